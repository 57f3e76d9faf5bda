/*
 * Runs a portrait rider screen that keeps the display on, builds its content through
 * RiderMainFrame and keeps the rider's position in step with a server. onCreate first fetches the
 * stored position with GetMyGps; its reply, handled by locationHandler, seeds Lat and Lot and only
 * then starts location updates. Each changed fix from mListener is posted with UpdateGps. While
 * the screen exists it publishes riderhandler and bLoadRider through HappyString so other code can
 * ask it to show a delivery request. onDestroy withdraws both and removes the location listener.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.frame.RiderMainFrame;

public class RiderActivity extends Activity {
    public int nScreenX=0;
    public int nScreenY=0;
    LinearLayout mainlayout;
    RiderMainFrame mainFrame;
    public DbManager dbManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_rider);
        dbManager=new DbManager(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        // From API 17 the real size is used, which includes the system bars; older versions fall
        // back to getSize.
        if (Build.VERSION.SDK_INT >= 17) { display.getRealSize(outSize); }
        else {
            display.getSize(outSize);
        }
        nScreenX=outSize.x;
        nScreenY=outSize.y;
        m_iDPI = getResources().getDisplayMetrics().density;
        mainlayout=(LinearLayout) findViewById(R.id.mainlayout);
        mainFrame=new RiderMainFrame(this,mainlayout);
        mainFrame.AddView();
        GetMyGps();
        HappyString.hString.bLoadRider=true;
        // Published only after mainFrame exists, because riderhandler calls mainFrame.ShowAsk.
        HappyString.hString.rideHandler=riderhandler;
    }
    Handler riderhandler=new Handler(){
        // Overrides dispatchMessage rather than handleMessage, so every message arrives here
        // directly; codes other than ONASKRIDER and 101 are ignored.
        public void dispatchMessage(@NonNull Message msg) {
            // HappyMainActivity sends ONASKRIDER on a rider message; WebViewFrame sends 101 when
            // the delivery address page is done.
            if(msg.what==ONASKRIDER){
                SetErrorT("배달 요청이 왔습니다.");
                mainFrame.ShowAsk();
            }
            else if(msg.what==101)
                mainFrame.ShowAsk();
        }
    };
    /**
     * Modal alert with a single button whose click does nothing beyond closing it.
     */
    void SetError(String message){
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle("우리상점")
                .setMessage(message)
                .setIcon(R.drawable.header_logo)
                .setPositiveButton("확인",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).show();
    }
    public static final int ONASKRIDER=100;
    static final int GETMYGPS=1;
    static final int UPDATEGPS=2;
    public double Lat=0;
    public double Lot=0;
    void OnGetMyGps(String aResult){
        // Replies are fields joined by "</>" with "1" first on success; "1</>37.5</>127.0" yields
        // Lat 37.5 and Lot 127.0. Any other reply is shown whole in an alert, and no updates
        // start.
        String[] token=aResult.split("</>");
        if(!token[0].contentEquals("1")){
            SetError(aResult);
            return;
        }
        Lat=HappyString.hString.parseDouble(token[1]);
        Lot=HappyString.hString.parseDouble(token[2]);
        // Starting only now seeds Lat and Lot from the server, so a first fix equal to them is not
        // re-sent. A screen already left (onDestroy has removed the updates) starts none.
        if(isDestroyed()) return;
        StartLocation();
    }
    Handler locationHandler=new Handler(){
        public void dispatchMessage(@NonNull Message msg) {
            if(msg.what==GETMYGPS) {
                OnGetMyGps((String) msg.obj);
            }
            else if(msg.what==UPDATEGPS){
                // Only failures are acted on; a successful update reply is dropped.
                String result = (String) msg.obj;
                String[] token = result.split("</>");
                if (!token[0].contentEquals("1")) {
                    SetError(result);
                    return;
                }
            }
        }
    };
    void GetMyGps(){
        String url = "https://" + HappyString.hString.getHostaddress() + "/ourstore10/getmyridergps.php";
        HttpProcess nHttpProcess = new HttpProcess(url,locationHandler, GETMYGPS,-1,10);
        nHttpProcess.AddArgment("deviceid", dbManager.getDeviceId());
        nHttpProcess.start();
    }
    void UpdateGps(){
        String url = "https://" + HappyString.hString.getHostaddress() + "/ourstore10/updateridergps.php";
        HttpProcess nHttpProcess = new HttpProcess(url, locationHandler, UPDATEGPS,-1,10);
        nHttpProcess.AddArgment("deviceid", dbManager.getDeviceId());
        nHttpProcess.AddArgment("lat",""+Lat);
        nHttpProcess.AddArgment("lng",""+Lot);
        nHttpProcess.start();
    }
    LocationManager locationmanager = null;
    String mProvider = "";
    /**
     * Returns early, with no updates requested, when no enabled provider matches the empty
     * criteria, or on API 23+ when neither fine nor coarse location permission is granted.
     * Otherwise it registers mListener with both the network and GPS providers, each limited to
     * one update per 3000 ms and 2 m of movement. mProvider serves only to check that some
     * provider is enabled.
     */
    public void StartLocation() {
        locationmanager = (LocationManager)getSystemService(LOCATION_SERVICE);
        Criteria mCriteria = new Criteria();
        mProvider = locationmanager.getBestProvider(mCriteria, true);
        if (mProvider == null) return;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SetError("GPS 사용이 허가 되지 않았습니다. 스마트폰 설정에 애플리케이션에 우측 상단 메뉴에서 앱 권한을 선택하신후 위치 항목에 모두함께를 허가해 주세요.");
            return;
        }
        locationmanager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 2, mListener);
        locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 2, mListener);
    }
    public void StopLocation() {
        // Looks the service up afresh, so it also works when StartLocation never ran.
        LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);

        if(locationManager!=null)
            locationManager.removeUpdates(mListener);
    }
    LocationListener mListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.e("TAG", "onLocationChange");
            double lat=location.getLatitude();
            double lng=location.getLongitude();
            // Identical coordinates are skipped. Both providers feed this listener, so a network
            // fix and a GPS fix that differ each trigger an upload.
            if(lat==Lat && lng==Lot)return;
            Lat=lat;
            Lot=lng;
            UpdateGps();
        }
        public void onProviderDisabled(String provider) {
            Log.e("TAG", "onProviderDisabled");
        }
        public void onProviderEnabled(String provider) {
            Log.e("TAG", "onProviderEnabled");
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("TAG", "onstatuschanged");
        }
    };
    @Override
    protected void onDestroy() {
        // Cleared before location stops, so other code no longer finds this screen through
        // HappyString.
        HappyString.hString.bLoadRider=false;
        HappyString.hString.rideHandler=null;
        StopLocation();
        super.onDestroy();
    }
    public static float m_iDPI;
    public void SetErrorT(String message){
        Toast toast = Toast.makeText(this,message,Toast.LENGTH_LONG);
        // Centred vertically and offset by 20 px on each axis.
        toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
        toast.show();
    }
    /**
     * Converts dp to pixels with the density saved in onCreate, truncating the result; before
     * onCreate it returns 0.
     */
    public int getDpi(int size){
        return (int)(m_iDPI*(float)size);
    }
}
