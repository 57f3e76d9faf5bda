package com.zensaren.frame;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HamgeRider;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.RoadManagerActivity;
import com.zensaren.client.android.WebviewActivity;

/**
 * Frame for a WebviewActivity. It handles location requests, the wait for a shop's answer to an
 * order, and loading of "direct content" pages. All server pages sit under /moduhamge10/ on
 * hString's host.
 */
public class WebViewFrame extends ZensarenFrame
{

    HappyString hString = HappyString.hString;
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;
    ProgressDialog progressDialog = null;
    WebviewActivity mParent = null;
    int nogoback = 0;

    public void ExecGetLocation(String callback)
    {
        String[] spl = callback.split(",");
        // url, argument and gps flag are all required
        if(spl.length < 3)
        {
            SetError("구문 에러 "+ callback);
            return;
        }

        Location_url = spl[0];
        Location_argment = spl[1];
        findgps = hString.parseInt(spl[2]);
        // A flag of 0 asks the user first. Any other value starts location at once. Choosing
        // cancel requests nothing and reports nothing back.
        if(findgps==0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
            builder.setTitle("위치정보 사용");
            builder.setMessage("앱이 위치정보를 사용하려 합니다. 허가하시겠습니까?")
                    .setIcon(R.drawable.header_logo)
                    .setPositiveButton("허가함", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            StartLocation();
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which)
                {

                }
            }).show();
        }
        else
            StartLocation();

    }

    int findgps = 0;
    LocationManager locationmanager = null;

    int LocationUse = 0;
    String Location_url = "";
    String Location_argment = "";

    public void StartLocation()
    {
        // On API 23 and later this stops only when both fine and coarse location are denied.
        // Either one being granted is enough to go on.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(mParent, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mParent, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            SetError("GPS 사용이 허가 되지 않았습니다. 스마트폰 설정에 애플리케이션에 우측 상단 메뉴에서 앱 권한을 선택하신후 위치 항목에 모두함께를 허가해 주세요.");
            return;
        }
        Activity ac = Parent;
        Activity ac2 = Parent;
        locationmanager = (LocationManager) ac.getSystemService(Context.LOCATION_SERVICE);

        // Both providers feed the same mListener, at most every 3000 ms or 2 m. The first fix may
        // come from either provider.
        locationmanager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, (float) 2, mListener);
        locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, (float) 2, mListener);

        Log.e("TAG", "StartLocation");
        // progressDialog starts as null, so it must be assigned before this runs.
        progressDialog.show();
        LocationUse = 1;

    }

    String bedal_orderidx = "";
    boolean bBedalThread = false;

    /**
     * Ticks once a second and posts what=100 with the elapsed seconds to waitbedalshophandler. It
     * ends when bBedalThread is cleared, or right after posting a count above 180, which is 181.
     */
    class waitbedalshop extends Thread
    {
        long starttime = 0;
        public void run()
        {
            starttime = System.currentTimeMillis();
            bBedalThread = true;
            while(bBedalThread)
            {
                Sleep(1000);
                long now = System.currentTimeMillis();
                long seconds = (now - starttime)/(1000);
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = (int)seconds;
                waitbedalshophandler.sendMessage(msg);
                if(seconds >180)
                    return;
            }
        }

        /**
         * An interrupt is swallowed, so only the flag or the timeout ends the loop.
         */
        void Sleep(long time)
        {
            try
            {
                sleep(time);
            }
            catch(InterruptedException e)
            {

            }
        }
    }

    /**
     * The reply is split on "</>". Field 0 must be "1", or the whole reply is shown as an error.
     * Field 1 of "1" means the shop accepted; anything else keeps waiting.
     */
    void CheckAskShopResult(String result)
    {
        String[] rec = result.split("</>");

        if(!rec[0].contentEquals("1"))
        {
            SetError(result);
            return;
        }

        if(!rec[1].contentEquals("1"))
            return;


        if(!bBedalThread)
            return;

        // Clearing the flag stops the wait thread and makes any later reply return above, so the
        // payment page opens once.
        bBedalThread = false;
        Intent intent = new Intent("android.intent.action.VIEW");
        String url = "https://"+hString.getHostaddress() + "/moduhamge10/bedal_inicispay.php?deviceid="+ dbManager.getDeviceId()+"&orderidx="+bedal_orderidx;
        intent.setData(Uri.parse(url));
        Parent.startActivity(intent);
    }

    void CheckAskShop()
    {
        String url = "https://"+ hString.getHostaddress()+"/moduhamge10/bedal_chkaskshop.php";
        HttpProcess process = new HttpProcess(url,waitbedalshophandler,102,-1,10);
        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("orderidx", bedal_orderidx);
        process.start();
    }

    void WaitBedalShop(String orderidx)
    {
        bedal_orderidx = orderidx;

        // The timer starts before the request, so the 180 s limit covers the server round trip.
        waitbedalshop bs = new waitbedalshop();
        bs.start();

        String url = "https://"+ hString.getHostaddress()+"/moduhamge10/bedal_askshoporder.php";
        HttpProcess process = new HttpProcess(url,waitbedalshophandler,101,-1,10);
        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("orderidx", orderidx);
        process.start();
    }


    String directcontent_http = "";
    String directcontent_argment = "";
    String directcontent_url = "";
    String directcontent_urlargment = "";
    String directcontent_backhttp = "";
    String directcontent_backhttpargment = "";

    String directcontent_idx = "";
    Handler directhandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            if(msg.what == 1)
            {
                String result = (String)msg.obj;
                DirectContentLoadUrl(result);
            }
        }
    };

    void DirectContentLoadUrl(String result)
    {
        String[] rec = result.split("</>");

        if(!rec[0].contentEquals("1"))
        {
            SetError(result);
            return;
        }

        String url = "";
        if(directcontent_urlargment.contentEquals("0"))
            url = "https://"+hString.getHostaddress()+"/moduhamge10/"+ directcontent_url+"?deviceid="+dbManager.getDeviceId()+"&contentidx="+directcontent_idx;
        else
            url = "https://"+hString.getHostaddress()+"/moduhamge10/"+ directcontent_url+"?deviceid="+dbManager.getDeviceId()+"&"+directcontent_urlargment+"&contentidx="+directcontent_idx;

        // Set before Loadurl so the page being loaded sees it.
        nogoback = 1;
        Loadurl(url);

        if(directcontent_backhttp.contentEquals("0"))
            return;

        url = "https://"+hString.getHostaddress()+"/moduhamge10/" + directcontent_backhttp;
        // what=2 is ignored by directhandler, so this follow-up call is sent but its reply is
        // dropped.
        HttpProcess process = new HttpProcess(url,directhandler,2,-1,10);

        if(!directcontent_backhttpargment.contentEquals("0"))
        {
            // Pairs are "name=value" joined by '&'. Every pair needs '=', and anything after a
            // second '=' is lost. For example, "a=1&b=x=y" sends a=1 and b=x.
            String[] bsl = directcontent_backhttpargment.split("&");
            for(int a=0;a < bsl.length;a++)
            {
                String[] fsl = bsl[a].split("=");
                process.AddArgment(fsl[0],fsl[1]);
            }
        }

        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("contentidx",directcontent_idx);
        process.start();

    }

    String directcontent_php = "";
    String directcontent_phpargment = "";
    String directcontent_title = "";

    void SelectDirectContent(String param)
    {
        // param needs nine comma-separated fields, so no field can contain a comma. They are
        // stored for DirectContentHttp and DirectContentLoadUrl.
        String[] spl = param.split(",");

        directcontent_http = spl[0];
        directcontent_argment = spl[1];
        directcontent_url = spl[2];
        directcontent_urlargment = spl[3];
        directcontent_backhttp = spl[4];
        directcontent_backhttpargment = spl[5];
        directcontent_php = spl[6];
        directcontent_phpargment = spl[7];
        directcontent_title = spl[8];


        String url = "";
        if(directcontent_phpargment.contentEquals("0")) {
            url = "https://" + hString.getHostaddress() + "/moduhamge10/" + directcontent_php + "?deviceid=" + dbManager.getDeviceId();
        }
        else
        {
            url = "https://" + hString.getHostaddress() + "/moduhamge10/"+directcontent_php+"?deviceid="+dbManager.getDeviceId()+"&"+ directcontent_phpargment;
        }

        Intent webviewintent = new Intent(Parent, WebviewActivity.class);
        webviewintent.putExtra("url", url);
        webviewintent.putExtra("title",directcontent_title);
        Parent.startActivityForResult(webviewintent, 40);

    }

    public void DirectContentHttp(String directcontent_idx)
    {
        // With no http step, this goes straight to loading the page.
        if(directcontent_http.contentEquals("0"))
        {
            DirectContentLoadUrl("1</>0</>");
            return;
        }

        String url = "https://"+hString.getHostaddress() + "/moduhamge10/"+directcontent_http;
        // Stored before the request, because DirectContentLoadUrl reads the field when the reply
        // arrives.
        this.directcontent_idx = directcontent_idx;
        HttpProcess process = new HttpProcess(url,directhandler,1,-1,10);

        if(!directcontent_argment.contentEquals("0"))
        {
            String[] spl = directcontent_argment.split("&");
            for(int a=0;a < spl.length;a++)
            {
                String name,value;
                String[] spl2 = spl[a].split("=");
                name = spl2[0];
                value = spl2[1];
                process.AddArgment(name,value);
            }
        }

        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("contentidx",this.directcontent_idx);
        process.start();
    }


    void BedalCard(String orderidx)
    {
        String url = "https://"+ hString.getHostaddress()+"/moduhamge10/bedal_inicispay.php?deviceid="+dbManager.getDeviceId()+"&hostaddress="+ hString.getHostaddress()+"&orderidx="+orderidx;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        Parent.startActivity(intent);
        // The payment page opens in an outside viewer, and this activity closes.
        mParent.finish();

    }

    public void HamgeRider()
    {
        Intent roadmanagerintent = new Intent(Parent, HamgeRider.class);
        Parent.startActivity(roadmanagerintent);
    }

    public void RoadManager()
    {
        Intent roadmanagerintent = new Intent(Parent, RoadManagerActivity.class);
        Parent.startActivity(roadmanagerintent);
    }



}
