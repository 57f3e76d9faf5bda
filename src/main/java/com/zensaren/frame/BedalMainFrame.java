/*
 * Builds the delivery screen inside the host activity's root layout: a row of six menu blocks, a
 * divider, a load progress bar, and a frame where a waiting page sits under the main WebView.
 * Pages load from the service hosts and talk back through the "customermanager" JavaScript bridge,
 * whose commands ViewInfo dispatches. Location flows from StartBedal or a page command to
 * StartLocation, then mListener, then locationhandler. That handler stops updates, stores the
 * coordinates through dbManager and reloads the main page through GetAddress. Lat, Lot, bMainPan
 * and bShopOwner are shared between these paths. AddView must run after the constructor and before
 * any location, bridge or badge call, because it creates progressDialog, webview, btChat and
 * btShop.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.BedalActivity;
import com.zensaren.client.android.BedalShopActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.MyshopActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

/**
 * Screen controller owned by a BedalActivity. While its screen is active, hString.hBedalMainframe
 * points to this instance, so code outside this class can reach it; each exit path in the class
 * sets that reference back to null before finishing the activity.
 */
public class BedalMainFrame {
    FrameLayout frFrame =null;
    LinearLayout root =null;
    /**
     * Full display size in physical pixels, filled by the constructor. nScreenX sets the width of
     * each menu block, and nScreenY sets the height of the web area.
     */
    int nScreenX = 0;
    int nScreenY = 0;
    /**
     * Screen density multiplier, read from the display metrics in the constructor and used by
     * getDpi. It is static, so the most recently constructed frame sets it for every instance.
     */
    public static float  m_iDPI;
    DbManager dbManager = null;
    ProgressBar iprocess = null;
    ProgressDialog progressDialog =null;
    /**
     * True while the main delivery page is shown and false after a sub-page loads, such as a shop
     * list or the position setup page. OnGoBack uses it to choose between reloading the main page
     * and closing the activity.
     */
    Boolean   bMainPan = true;

    LinearLayout menulayout = null;
    LinearLayout mainpanlayout = null;
    LinearLayout bedallayout = null;
    LinearLayout orderlayout = null;
    LinearLayout cuponlayout = null;
    LinearLayout chatlayout = null;

    LinearLayout shoplayout = null;
    ImageView btMain = null;
    ImageView btBedal = null;
    ImageView btOrder = null;
    ImageView btCupon = null;
    BadgeImageView  btChat = null;
    BadgeImageView  btShop = null;
    TextView        shoptext = null;

    /**
     * Set by GetOwnerInfo from the server reply. It is read when the shop block is clicked, so it
     * is false, and the block opens MyshopActivity, until a reply marks the user as an owner.
     */
    boolean bShopOwner = false;





    WebView webview;


    HappyString hString;
    /**
     * Message codes for locationhandler; mListener sends FINDGPS after each location fix.
     */
    final static int FINDGPS = 1;
    final static int GPSDISABLE = 2;
    LocationManager locationmanager;
    String mProvider;

    /**
     * Receives the owner-info reply. AddView passes this handler and the value 1 to HttpProcess,
     * and only messages with what equal to 1 are handled; their obj is read as the reply String.
     */
    Handler infohandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            if(msg.what == 1)
            {
                String data = (String)msg.obj;
                GetOwnerInfo(data);
            }
        }
    };



    /**
     * Current coordinates, both starting at 0. They are filled from the stored GPS row, the
     * location listener or the "updategps" bridge command, and each delivery URL embeds them as
     * decimal text.
     */
    public double Lat = 0;
    public double Lot = 0;

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built the frame. The FINDGPS branch hides the wait dialog first and stops
     * location updates next, then saves the fix and reloads the main page with it.
     */
    Handler locationhandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == FINDGPS) {
                progressDialog.hide();
                StopLocation();
                UpdateGpsInfo();
                GetAddress();



            } else if (msg.what == GPSDISABLE) {
                progressDialog.hide();
                SetError("GPS 가 꺼져 있습니다. GPS를 켜주십시오. ");
            }
        }
    };


    /**
     * One listener is registered for both the network and the GPS provider. Each callback
     * overwrites Lat and Lot and sends one FINDGPS message, so the first fix from either provider
     * drives the reload.
     */
    LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // 여기서 위치값이 갱신되면 이벤트가 발생한다.
            Log.e( "TAG", "onLocationChange" );

            Lat = location.getLatitude();
            Lot = location.getLongitude();

            locationhandler.sendEmptyMessage(FINDGPS);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("TAG", "onstatuschanged");
        }
        @Override
        public void onProviderEnabled(String provider) {
            Log.e( "TAG", "onProviderEnabled" );
        }
        @Override
        public void onProviderDisabled(String provider) {
            Log.e( "TAG", "onProviderDisabled" );
        }
    };





    /**
     * Parent and mParent hold the same activity. The cast requires the activity to be a
     * BedalActivity, or construction throws ClassCastException; mParent supplies dbManager,
     * finish() and CheckPermissionGps().
     */
    Activity Parent;
    BedalActivity mParent;
    public BedalMainFrame(Activity activity, FrameLayout mainFrame, LinearLayout lRoot) {
       Parent = activity;
       mParent = (BedalActivity)Parent;
       dbManager = mParent.dbManager;
       frFrame= mainFrame;
       root = lRoot;
       // Density scales dp to pixels in getDpi; on a device with density 3.0, getDpi(70) gives 210
       // pixels.
       m_iDPI =  Parent.getResources().getDisplayMetrics().density;
        hString = HappyString.hString;

        Display display = ((WindowManager) Parent.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // From API 17 on, getRealSize includes system decorations such as the navigation bar.
        // Older devices use getSize, which excludes them, so the stored height can be smaller
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            display.getRealSize(size);
        }
        else{
            Point point = new Point();
            display.getSize(point);
            size.set(point.x,point.y);
        }

        nScreenX = size.x;
        nScreenY = size.y;



    }





    /**
     * Builds the whole screen once: it adds the menu row, divider, progress bar and web frame to
     * root in that order. It then loads the first page, registers this frame globally and requests
     * the owner info.
     */
    public void AddView()
    {

        // The dialog is created and hidden at once, so StartLocation can show it and
        // locationhandler can hide it later without building a new one.
        progressDialog = ProgressDialog.show(Parent, "", "");
        progressDialog.hide();;
        // 액션바 통째로
        LinearLayout.LayoutParams mainbar = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(70));
        menulayout = new LinearLayout(Parent);
        menulayout.setLayoutParams(mainbar);
        menulayout.setBackgroundColor(Color.WHITE);
        menulayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(menulayout);

        // Six blocks share the screen width with integer division. For example, 1080 pixels gives
        // 180 per block, and 1081 would leave 1 pixel unused at the right end.
        int blocksize =nScreenX/6;

        // Each block is 70dp tall and holds a 42dp icon above a 15dp label strip; CENTER gravity
        // places the pair vertically in the remaining space.
        LinearLayout.LayoutParams mainpanbar = new  LinearLayout.LayoutParams(blocksize,getDpi(70));
        mainpanlayout = new LinearLayout(Parent);
        mainpanlayout.setLayoutParams(mainpanbar);
        mainpanlayout.setBackgroundColor(Color.WHITE);
        mainpanlayout.setOrientation(LinearLayout.VERTICAL);
        mainpanlayout.setGravity(Gravity.CENTER);
        menulayout.addView(mainpanlayout);




        btMain = new ImageView(Parent);
        LinearLayout.LayoutParams imagebar = new LinearLayout.LayoutParams(blocksize,getDpi(42));
        btMain.setLayoutParams(imagebar);
        btMain.setImageResource(R.drawable.part4_menuicon0);
        btMain.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mainpanlayout.addView(btMain);

        LinearLayout space = new LinearLayout(Parent);
        LinearLayout.LayoutParams aspace = new  LinearLayout.LayoutParams(blocksize,getDpi(15));
        LinearLayout tspace = new LinearLayout(Parent);
        tspace.setLayoutParams(aspace);
        tspace.setBackgroundColor(Color.WHITE);
        tspace.setOrientation(LinearLayout.VERTICAL);
        tspace.setGravity(Gravity.CENTER);
        mainpanlayout.addView(tspace);

        TextView tMain= new TextView(Parent);
        LinearLayout.LayoutParams textbar = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tMain.setLayoutParams(textbar);
        tMain.setTextColor(0xff303030);
        tMain.setText("모두함께");
        tMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tspace.addView(tMain);

        // The global reference is cleared before finishing, so other code holding
        // hString.hBedalMainframe no longer reaches this closing frame.
        mainpanlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hString.hBedalMainframe = null;
                mParent.finish();
            }
        });


        /*찜한 상점*/
        LinearLayout.LayoutParams bb = new  LinearLayout.LayoutParams(blocksize,getDpi(70));
        bedallayout = new LinearLayout(Parent);
        bedallayout.setLayoutParams(bb);
        bedallayout.setBackgroundColor(Color.WHITE);
        bedallayout.setOrientation(LinearLayout.VERTICAL);
        bedallayout.setGravity(Gravity.CENTER);
        menulayout.addView(bedallayout);


            btBedal = new ImageView(Parent);
        LinearLayout.LayoutParams imagehit = new LinearLayout.LayoutParams(blocksize,getDpi(42));
        btBedal.setLayoutParams(imagehit);
        btBedal.setImageResource(R.drawable.part4_menuicon4);
        btBedal.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bedallayout.addView(btBedal);

        LinearLayout space1 = new LinearLayout(Parent);
        LinearLayout.LayoutParams aspace1 = new  LinearLayout.LayoutParams(blocksize,getDpi(15));
        LinearLayout tspace1 = new LinearLayout(Parent);
        tspace1.setLayoutParams(aspace1);
        tspace1.setBackgroundColor(Color.WHITE);
        tspace1.setOrientation(LinearLayout.VERTICAL);
        tspace1.setGravity(Gravity.CENTER);
        bedallayout.addView(tspace1);

        TextView tBedal= new TextView(Parent);
        LinearLayout.LayoutParams tbb = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tBedal.setLayoutParams(tbb);
        tBedal.setTextColor(0xff303030);
        tBedal.setText("찜한상점");
        tBedal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tspace1.addView(tBedal);

        // Opens the liked-shops page in a separate WebviewActivity. The device id in the query
        // string identifies the user to the server, and the title extra is the header text for
        // that activity.
        bedallayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="";
                url = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_mylikeshop.php?deviceid="+dbManager.getDeviceId();
                Intent intent = new Intent(mParent, WebviewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title","찜한 상점");
                Parent.startActivity(intent);
            }
        });


        /*주문내역보기*/
        LinearLayout.LayoutParams bd = new  LinearLayout.LayoutParams(blocksize,getDpi(70));
        orderlayout = new LinearLayout(Parent);
        orderlayout.setLayoutParams(bd);
        orderlayout.setBackgroundColor(Color.WHITE);
        orderlayout.setOrientation(LinearLayout.VERTICAL);
        orderlayout.setGravity(Gravity.CENTER);
        menulayout.addView(orderlayout);


        btOrder = new ImageView(Parent);
        LinearLayout.LayoutParams imageac = new LinearLayout.LayoutParams(blocksize,getDpi(42));
        btOrder.setLayoutParams(imageac);
        btOrder.setImageResource(R.drawable.myshop_menuicon3);
        btOrder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        orderlayout.addView(btOrder);

        LinearLayout space2 = new LinearLayout(Parent);
        LinearLayout.LayoutParams aspace2 = new  LinearLayout.LayoutParams(blocksize,getDpi(15));
        LinearLayout tspace2 = new LinearLayout(Parent);
        tspace2.setLayoutParams(aspace2);
        tspace2.setBackgroundColor(Color.WHITE);
        tspace2.setOrientation(LinearLayout.VERTICAL);
        tspace2.setGravity(Gravity.CENTER);
        orderlayout.addView(tspace2);

        TextView tOrder= new TextView(Parent);
        LinearLayout.LayoutParams tac = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tOrder.setLayoutParams(tac);
        tOrder.setTextColor(0xff303030);
        tOrder.setText("주문내역");
        tOrder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tspace2.addView(tOrder);

        // Order history opens the same way as the liked-shops block, with its own page and title.
        orderlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="";
                url = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_myorder.php?deviceid="+dbManager.getDeviceId();
                Intent intent = new Intent(mParent, WebviewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title","내 주문내역");
                Parent.startActivity(intent);
            }
        });


        /*쿠폰*/
        LinearLayout.LayoutParams cpbar = new  LinearLayout.LayoutParams(blocksize,getDpi(70));
        cuponlayout = new LinearLayout(Parent);
        cuponlayout.setLayoutParams(cpbar);
        cuponlayout.setBackgroundColor(Color.WHITE);
        cuponlayout.setOrientation(LinearLayout.VERTICAL);
        cuponlayout.setGravity(Gravity.CENTER);
        menulayout.addView(cuponlayout);


        btCupon= new ImageView(Parent);
        LinearLayout.LayoutParams imagecp = new LinearLayout.LayoutParams(blocksize,getDpi(42));
        btCupon.setLayoutParams(imagecp);
        btCupon.setImageResource(R.drawable.myshop_menuicon5);
        btCupon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cuponlayout.addView(btCupon);

        LinearLayout space3 = new LinearLayout(Parent);
        LinearLayout.LayoutParams aspace3 = new  LinearLayout.LayoutParams(blocksize,getDpi(15));
        LinearLayout tspace3 = new LinearLayout(Parent);
        tspace3.setLayoutParams(aspace3);
        tspace3.setBackgroundColor(Color.WHITE);
        tspace3.setOrientation(LinearLayout.VERTICAL);
        tspace3.setGravity(Gravity.CENTER);
        cuponlayout.addView(tspace3);

        TextView tCpon= new TextView(Parent);
        LinearLayout.LayoutParams cpbb = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tCpon.setLayoutParams(cpbb);
        tCpon.setTextColor(0xff303030);
        tCpon.setText("내 쿠폰");
        tCpon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tspace3.addView(tCpon);

        // The coupon page opens the same way, with its own page and title.
        cuponlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="";
                url= "https://"+hString.getHostaddress()+"/moduhamge10/bedal_mycupon.php?deviceid="+dbManager.getDeviceId();
                Intent intent = new Intent(mParent, WebviewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title","내쿠폰");
                Parent.startActivity(intent);
            }
        });



        /*배달채팅*/
        LinearLayout.LayoutParams chatbar = new  LinearLayout.LayoutParams(blocksize,getDpi(70));
        chatlayout = new LinearLayout(Parent);
        chatlayout.setLayoutParams(chatbar);
        chatlayout.setBackgroundColor(Color.WHITE);
        chatlayout.setOrientation(LinearLayout.VERTICAL);
        chatlayout.setGravity(Gravity.CENTER);
        menulayout.addView(chatlayout);

        // The badge starts from the main activity's bizChatNum, so HappyMainActivity.hMainActivity
        // must be set when AddView runs; SetBadgeNum updates the badge afterwards.
        btChat= new BadgeImageView(Parent);
        LinearLayout.LayoutParams imagechat = new LinearLayout.LayoutParams(blocksize,getDpi(42));
        btChat.setLayoutParams(imagechat);
        btChat.setImageResource(R.drawable.part1_menuicon1);
        btChat.setText("배달채팅");
        btChat.setBadgenum(HappyMainActivity.hMainActivity.bizChatNum);
        chatlayout.addView(btChat);

        LinearLayout space4 = new LinearLayout(Parent);
        LinearLayout.LayoutParams aspace4 = new  LinearLayout.LayoutParams(blocksize,getDpi(15));
        LinearLayout tspace4 = new LinearLayout(Parent);
        tspace4.setLayoutParams(aspace4);
        tspace4.setBackgroundColor(Color.WHITE);
        tspace4.setOrientation(LinearLayout.VERTICAL);
        tspace4.setGravity(Gravity.CENTER);
        chatlayout.addView(tspace4);

        TextView tChat= new TextView(Parent);
        LinearLayout.LayoutParams chatbb = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tChat.setLayoutParams(chatbb);
        tChat.setTextColor(0xff303030);
        tChat.setText("배달채팅");
        tChat.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tspace4.addView(tChat);

        // Chat is handled by the main activity. The order here is: clear the global reference,
        // tell the main activity to switch to the chat store, then finish this activity so the
        // main one shows.
        chatlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hString.hBedalMainframe = null;
                HappyMainActivity.hMainActivity.SetChatStore();
                mParent.finish();
            }
        });





        /*함께쇼핑 / 사장님항목*/
        LinearLayout.LayoutParams shoparg= new  LinearLayout.LayoutParams(blocksize,getDpi(70));
        // The shop block starts in shopper form; GetOwnerInfo may later change its icon and text
        // to owner form.
        shoplayout = new LinearLayout(Parent);
        shoplayout.setLayoutParams(shoparg);
        shoplayout.setBackgroundColor(Color.WHITE);
        shoplayout.setOrientation(LinearLayout.VERTICAL);
        shoplayout.setGravity(Gravity.CENTER);
        menulayout.addView(shoplayout);


        btShop = new BadgeImageView(Parent);
        LinearLayout.LayoutParams imagebuy = new LinearLayout.LayoutParams(blocksize,getDpi(42));
        btShop.setLayoutParams(imagebuy);
        btShop.setImageResource(R.drawable.part4_menuicon4);
        btShop.setText("함께쇼핑");
        btShop.setBadgenum(0);
        shoplayout.addView(btShop);

        LinearLayout.LayoutParams aspace5 = new  LinearLayout.LayoutParams(blocksize,getDpi(15));
        LinearLayout tspace5 = new LinearLayout(Parent);
        tspace5.setLayoutParams(aspace5);
        tspace5.setBackgroundColor(Color.WHITE);
        tspace5.setOrientation(LinearLayout.VERTICAL);
        tspace5.setGravity(Gravity.CENTER);
        shoplayout.addView(tspace5);

        shoptext = new TextView(Parent);
        LinearLayout.LayoutParams hitbb = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        shoptext.setLayoutParams(hitbb);
        shoptext.setTextColor(0xff303030);
        shoptext.setText("함께쇼핑");
        shoptext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tspace5.addView(shoptext);

        // The target activity is chosen when the block is clicked, not when it is built. A click
        // before the owner-info reply arrives therefore opens MyshopActivity.
        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bShopOwner == true){
                    Intent intent = new Intent(mParent, BedalShopActivity.class);
                    Parent.startActivity(intent);
                }else{
                    Intent intent = new Intent(Parent, MyshopActivity.class);
                    Parent.startActivity(intent);
                }


            }
        });






        // A 1dp black line separates the menu row from the content below.
        LinearLayout.LayoutParams toplinep = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(1));
        TextView toplinet = new TextView(mParent);
        toplinet.setLayoutParams(toplinep);
        toplinet.setBackgroundColor(Color.BLACK);
        root.addView(toplinet);


        // The horizontal progress bar stays GONE until the WebChromeClient reports progress of 90
        // or less.
        LinearLayout.LayoutParams ibar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(10));
        iprocess = new ProgressBar(Parent,null, android.R.attr.progressBarStyleHorizontal);
        iprocess.setLayoutParams(ibar);
        root.addView(iprocess);
        iprocess.setVisibility(View.GONE);


        // Only the 70dp menu row is subtracted from the screen height. For example, 1920 minus 210
        // at density 3.0 gives 1710 pixels for each WebView.
        int ysize = nScreenY-getDpi(70);
        LinearLayout.LayoutParams mcp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ysize);
        // The FrameLayout stacks two WebViews: the waiting page is added first and lies
        // underneath, and webview is added second and lies on top. Keeping webview INVISIBLE while
        // it loads lets the waiting page show through.
        FrameLayout hiddenframe = new FrameLayout(mParent);
        hiddenframe.setLayoutParams(mcp);
        root.addView(hiddenframe);



        LinearLayout.LayoutParams webviewlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ysize);
        WebView surfaceview = new WebView(mParent);
        surfaceview.setLayoutParams(webviewlp);
        hiddenframe.addView(surfaceview);
        String url="https://"+hString.getHostaddress()+"/moduhamge10/fuwait.php";
        surfaceview.loadUrl(url);

        webview = new WebView(Parent);
        LinearLayout.LayoutParams wvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ysize);
        webview.setLayoutParams(wvlp);
        hiddenframe.addView(webview);

        webview.setVisibility(View.INVISIBLE);
        // Progress above 90 counts as loaded: the bar is hidden and the page is revealed. For
        // example, 95 reveals it, while 90 still shows the bar at 90.
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress > 90) {
                   iprocess.setVisibility(View.GONE);
                   webview.setVisibility(View.VISIBLE);
                } else {
                    iprocess.setVisibility(View.VISIBLE);
                    iprocess.setProgress(progress);
                }
            }
        });
        // If a stored GPS row exists, columns 2 and 3 are read as latitude and longitude, and the
        // first page becomes delivery_gps on secondhost with those coordinates. Otherwise
        // delivery.php on the main host loads without coordinates.
        Cursor c = dbManager.GetGpsInfo();
        url="https://"+hString.getHostaddress()+"/moduhamge10/delivery.php?deviceid="+dbManager.getDeviceId();

        if(c!=null){
            String lat = c.getString(2);
            String lng = c.getString(3);
            Lat = hString.parseDouble(lat);
            Lot = hString.parseDouble(lng);
            c.close();
            url="https://"+HappyString.secondhost+"/moduhamge10/delivery_gps.php?deviceid="+dbManager.getDeviceId()+"&lat="+Lat+"&lng="+Lot;
        }
        LoadUrl(url);
        // The frame is registered globally only after its views exist, so code reaching it through
        // hString can use webview and the buttons.
        hString.hBedalMainframe = this;

        // Sends the device id to the owner-info script. The reply comes back through infohandler
        // to GetOwnerInfo.
        String gburl="http://"+hString.getHostaddress()+"/moduhamge10/getshopownereinfo.php";
        HttpProcess httpProcess = new HttpProcess(gburl,infohandler,1,-1,10);
        httpProcess.AddArgment("deviceid", dbManager.getDeviceId());
        httpProcess.start();




    }

    /**
     * Parses a reply whose fields are split on "</>". The reply is acted on only when the first
     * field is exactly "1", and then it must carry a second field. For example, "1</>0" clears
     * bShopOwner, and "1</>5" switches the shop block to owner mode. A reply starting with
     * anything other than "1" leaves everything unchanged.
     */
    public void GetOwnerInfo(String data){
        String parse[] = data.split("</>");
        if(parse[0].contentEquals("1") == false)
            return;

        if(parse[1].contentEquals("0") == false)
        {
            btShop.setImageResource(R.drawable.part1_menuicon0);
            btShop.setText("사장님항목");
            shoptext.setText("사장님항목");
            shoptext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            bShopOwner = true;


        }else{
            bShopOwner = false;

        }


    }






    /**
     * Requires AddView to have run first, because btChat is created there.
     */
    public void SetBadgeNum(int num){
        btChat.setBadgenum(num);
    }



    /**
     * On a sub-page, back returns to the main delivery page, and GetAddress sets bMainPan back to
     * true. On the main page, back clears the global reference and closes the activity.
     */
    public  void OnGoBack()
    {
        if(bMainPan == false){
            GetAddress();
        }else {
            hString.hBedalMainframe = null;
            mParent.finish();
        }
    }

    /**
     * Every load hides webview again, so the waiting page shows until progress passes 90. Cache
     * and history are cleared first, which leaves back navigation to OnGoBack rather than WebView
     * history. JavaScript, the client and the bridge named "customermanager" are set on each call.
     */
    @SuppressLint("JavascriptInterface")
    void LoadUrl(String url){

        webview.setVisibility(View.INVISIBLE);
        webview.clearCache(true);
        webview.clearHistory();
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    /**
     * Bridge methods are called on a WebView background thread. Posting to this handler moves
     * their work to the thread that built the frame, where views and dialogs can be touched.
     */
    private final Handler handler = new Handler();

    /**
     * Returns true only when the current page's authority equals the main host or secondhost,
     * ignoring case. A null URL or authority gives false. The authority includes any port, so a
     * page at host:port matches only if the configured host string has the same port.
     */
    private boolean isServicePage() {
        String current = webview.getUrl();
        if (current == null)
            return false;
        String authority = Uri.parse(current).getAuthority();
        if (authority == null)
            return false;
        String host = hString.getHostaddress();
        String second = HappyString.secondhost;
        return (host != null && authority.equalsIgnoreCase(host))
                || (second != null && authority.equalsIgnoreCase(second));
    }

    /**
     * Both methods check the page when the posted Runnable runs, not when the script calls. If the
     * WebView has moved to another host by then, the request is dropped.
     */
    private class AndroidBridge {
        @JavascriptInterface
        public void seterror( final String data){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isServicePage())
                        return;
                    SetError(data);
                }
            });
        }

        @JavascriptInterface
        public void viewinfo( final String data){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isServicePage())
                        return;
                    ViewInfo(data);
                }
            });
        }

    }





    /**
     * The cursor is used only to test whether a stored position exists, so it is closed at once.
     * With no stored position, the user confirms before StartLocation runs, and choosing cancel
     * closes the activity. With a stored position, nothing happens here.
     */
    public void StartBedal(){
        Cursor c = dbManager.GetGpsInfo();
        if(c != null)
            c.close();
        if(c == null){
            new AlertDialog.Builder(Parent).setTitle("위치정보 사용")
                    .setMessage("스마트폰의 위치정보를 사용합니다. 위치정보를 이용하여 음식점 정보를 검색합니다. 위치정보를 사용하시겠습니까?")
                    .setIcon(R.drawable.header_logo)
                    .setPositiveButton("위지청보 사용함", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            StartLocation();
                        }
                    })
                    .setNegativeButton(hString.getstrCancel(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mParent.finish();
                        }
                    }).show();
        }



    }






    AlertDialog notpermissiongps;
    /**
     * Builds a new dialog on each call that explains how to grant the location permission. It
     * offers two ways forward: set the position by address, or close the dialog and grant the
     * permission.
     */
    public void NotPermissionGps()
    {
        LinearLayout.LayoutParams mcp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout mframe = new LinearLayout(Parent);
        mframe.setLayoutParams(mcp);
        mframe.setOrientation(LinearLayout.VERTICAL);
        mframe.setBackgroundColor(Color.WHITE);

        // A fixed 280 by 400dp panel holds the title row, a divider, the instruction text and the
        // two buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getDpi(280), getDpi(400));
        LinearLayout frame = new LinearLayout(Parent);
        frame.setLayoutParams(lp);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackgroundColor(0xffffffff);
        frame.setGravity(Gravity.CENTER_HORIZONTAL);
        mframe.addView(frame);


        LinearLayout.LayoutParams fltp = new LinearLayout.LayoutParams(getDpi(280), getDpi(30));
        LinearLayout fltpframe = new LinearLayout(Parent);
        fltpframe.setLayoutParams(fltp);
        fltpframe.setOrientation(LinearLayout.HORIZONTAL);
        frame.addView(fltpframe);

        TextView tHost= new TextView(Parent);
        LinearLayout.LayoutParams tvsp = new  LinearLayout.LayoutParams(getDpi(250),getDpi(30));
        tHost.setLayoutParams(tvsp);
        tHost.setTextColor(0xff909090);
        tHost.setText("위치정보 권한 없음");
        tHost.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        fltpframe.addView(tHost);


        ImageView hclean = new ImageView(Parent);
        LinearLayout.LayoutParams hc = new LinearLayout.LayoutParams(getDpi(30),getDpi(30));
        hclean.setLayoutParams(hc);
        hclean.setImageResource(R.drawable.textclean);
        hclean.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fltpframe.addView(hclean);
        // The close icon hides the dialog. The listener reads notpermissiongps when clicked, by
        // which time the final line of this method has assigned it.
        hclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notpermissiongps.hide();
            }
        });


        TextView linep = new TextView(Parent);
        LinearLayout.LayoutParams lppb = new LinearLayout.LayoutParams(getDpi(280),getDpi(1));
        linep.setLayoutParams(lppb);
        linep.setBackgroundColor(0xff303030);
        frame.addView(linep);

        TextView spbar = new TextView(Parent);
        LinearLayout.LayoutParams scvbar = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
        spbar.setLayoutParams(scvbar);
        spbar.setBackgroundColor(Color.WHITE);
        frame.addView(spbar);


        LinearLayout pscontent = new LinearLayout(Parent);
        LinearLayout.LayoutParams layout2= new LinearLayout.LayoutParams(getDpi(280),getDpi(230));
        pscontent.setLayoutParams(layout2);
        pscontent.setOrientation(LinearLayout.HORIZONTAL);
        pscontent.setGravity(Gravity.CENTER);
        frame.addView(pscontent);

        TextView scv = new TextView(Parent);
        LinearLayout.LayoutParams scvp = new LinearLayout.LayoutParams(getDpi(260),getDpi(230));
        scv.setText("본 앱은 위치정보(GPS)에 접근하려는 권한이 없게 하셨습니다.\n권한을 주시려면 다음과 같이 해야 합니다.\n" +
                "1.스마트폰의 설정을 실행 시킵니다.\n" +
                "2.애플리케이션을 선택합니다.\n"+
                "3.우측 상단 3점 메뉴를 클릭합니다.\n"+
                "4.앱권한을 클릭합니다.\n"+
                "5.위치를 클릭함니다.\n"+
                "6.모두함께 앱에 권한 활성화 시킵니다.\n"+
                "7.모두함께를 다시 실행 시킵니다.\n"
        );
        scv.setTextColor(0xff303030);
        scv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        pscontent.addView(scv);

        spbar = new TextView(Parent);
        scvbar = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
        spbar.setLayoutParams(scvbar);
        spbar.setBackgroundColor(Color.WHITE);
        frame.addView(spbar);

        LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(getDpi(260), getDpi(135));
        LinearLayout fringv = new LinearLayout(Parent);
        fringv.setLayoutParams(lpb);
        fringv.setGravity(Gravity.CENTER);
        fringv.setOrientation(LinearLayout.VERTICAL);
        frame.addView(fringv);



        TextView tjusor= new TextView(Parent);
        LinearLayout.LayoutParams tsa = new  LinearLayout.LayoutParams(getDpi(240),getDpi(40));
        tjusor.setText("주소로 위치를 등록 할께요.");
        tjusor.setTextColor(Color.WHITE);
        tjusor.setBackgroundColor(0xffbf974d);
        tjusor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        fringv.addView(tjusor);
        // Entering an address instead of using GPS: the dialog hides, the position setup page
        // loads on secondhost, and bMainPan becomes false so back returns to the main page.
        tjusor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notpermissiongps.hide();
                String url="https://"+HappyString.secondhost+"/moduhamge10/bedal_setgpsposition.php?deviceid="+dbManager.getDeviceId();
                LoadUrl(url);
                bMainPan = false;
            }
        });


        spbar = new TextView(Parent);
        scvbar = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
        spbar.setLayoutParams(scvbar);
        spbar.setBackgroundColor(Color.WHITE);
        fringv.addView(spbar);

        TextView tchk= new TextView(Parent);
        LinearLayout.LayoutParams tca = new  LinearLayout.LayoutParams(getDpi(240),getDpi(40));
        tchk.setText("알겠습니다. 권한을 추가할께요.");
        tchk.setTextColor(Color.WHITE);
        tchk.setBackgroundColor(0xff3d9ae0);
        tchk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
       fringv.addView(tchk);
        // This button only dismisses the dialog; the user then follows the listed steps outside
        // the app.
        tchk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notpermissiongps.hide();
            }
        });


        spbar = new TextView(Parent);
        scvbar = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
        spbar.setLayoutParams(scvbar);
        spbar.setBackgroundColor(Color.WHITE);
        fringv.addView(spbar);

        spbar = new TextView(Parent);
        scvbar = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
        spbar.setLayoutParams(scvbar);
        spbar.setBackgroundColor(Color.WHITE);
        fringv.addView(spbar);

        // Keeps the shown dialog so the button listeners above can hide it.
        notpermissiongps =  new AlertDialog.Builder(Parent).setView(mframe).show();
    }



    /**
     * getBestProvider with an empty Criteria and enabledOnly set to true returns null when no
     * provider is enabled; in that case the activity's permission check handles it. Otherwise,
     * updates are requested from network and GPS where the device has them, at most every 3000 ms
     * or every 2 metres. The wait dialog stays up until the first FINDGPS. The dialog must already
     * exist from AddView.
     */
    public void StartLocation(){
        locationmanager =  (LocationManager)Parent.getSystemService(Parent.LOCATION_SERVICE);
        Criteria c = new Criteria();
        mProvider = locationmanager.getBestProvider(c,true);
        if(mProvider == null){
            mParent.CheckPermissionGps();
            return;
        }
        long gt = 3000;
        float dt = 2;
        if(locationmanager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationmanager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, gt, dt, mListener);
        if(locationmanager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gt, dt, mListener);
        Log.e("TAG","StartLocation");
        progressDialog.show();
    }


    /**
     * A single removeUpdates call detaches mListener from both providers, because the same
     * listener object was registered for each.
     */
    public void StopLocation()
    {
        LocationManager lm = (LocationManager)Parent.getSystemService(Parent.LOCATION_SERVICE);
        lm.removeUpdates(mListener);
    }


    /**
     * Marks the main page as current and loads delivery_gps with the current coordinates. Doubles
     * are joined with Double.toString, so 0 becomes "0.0" and 37.5 becomes "37.5".
     */
    public void GetAddress()
    {
        bMainPan = true;
        String url="";
        url="https://"+HappyString.secondhost+"/moduhamge10/delivery_gps.php?deviceid="+dbManager.getDeviceId()+"&lat="+Lat+"&lng="+Lot;
        LoadUrl(url);

    }

    /**
     * Stores the coordinates as their Double.toString text, the same form used in the URLs.
     */
    public void UpdateGpsInfo()
    {
        dbManager.UpdateGpsInfo(""+Lat,""+Lot);
    }


    /**
     * Builds a main-host URL from a page-supplied script name and query. The query is appended
     * after "&" as given. For example, php "a.php" with argment "id=3" gives
     * ".../moduhamge10/a.php?deviceid=<device id>&id=3".
     */
    public void NewWebView(String php, String argment,String title)
    {
        String url="";
        url="https://"+hString.getHostaddress()+"/moduhamge10/"+php+"?deviceid="+dbManager.getDeviceId()+"&"+argment;
        Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        Parent.startActivity(intent);
    }


    /**
     * Dispatches bridge commands. The first "</>" field names the command, and the remaining
     * fields are its arguments. A split limit of -1 keeps trailing empty fields, so
     * "selectpart</>" gives an empty part. Each command needs as many fields as it reads. Unknown
     * command names are ignored.
     */
    public void ViewInfo(String data) {
            String parse[] = data.split("</>", -1);
        if (parse[0].contentEquals("seterror")) {
            SetError(parse[1]);
        } else if(parse[0].contentEquals("startgps"))
        {
            StartBedal();
        }else if(parse[0].contentEquals("selectpart"))
        {
            // Loads the shop list for the chosen category near the current coordinates and marks a
            // sub-page, so back returns to the main page.
            LoadUrl("https://"+HappyString.secondhost+"/moduhamge10/bedal_shoplist.php?deviceid="+dbManager.getDeviceId()+"&lat="+Lat+"&lng="+Lot+"&part="+parse[1]);
            bMainPan = false;
        }else if(parse[0].contentEquals("newwebview")){ //php, argment, title
            NewWebView(parse[1],parse[2],parse[3]);
        }else if(parse[0].contentEquals("reloadgps")){
            // Reopens the position setup page, the same page the address button of the permission
            // dialog loads.
            LoadUrl("https://"+HappyString.secondhost+"/moduhamge10/bedal_setgpsposition.php?deviceid="+dbManager.getDeviceId());
            bMainPan = false;
        }else if(parse[0].contentEquals("updategps")){
            // "updategps</>lat</>lng" takes coordinates chosen on a page, saves them and reloads
            // the main page with them.
            Lat = hString.parseDouble(parse[1]);
            Lot = hString.parseDouble(parse[2]);
            UpdateGpsInfo();
            bMainPan = true;
            GetAddress();
        }else if(parse[0].contentEquals("recheckpos")){
            // Asks the device for a new location fix. The fix then saves itself and reloads the
            // main page through locationhandler.
            StartLocation();
        }
    }


    /**
     * A new alert is shown on each call; both buttons only dismiss it.
     */
    public  void SetError(String data)
    {
        new AlertDialog.Builder(Parent).setTitle("모두함께")
                .setMessage(data)
                .setIcon(R.drawable.header_logo)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                    }
                })
                .setNegativeButton("취소", null).show();
    }


    /**
     * Scales dp by density and truncates toward zero. For example, 70 at density 2.625 is 183.75,
     * which becomes 183 pixels.
     */
    int getDpi(int data)
    {
        return (int)((float)data*m_iDPI);
    }



}
