/*
 * Shows the portrait-only online shop screen. It opens a DbManager, builds an
 * OnlineMyShopMainFrame over the layout's mainframe and mainlayout views and adds its views, and
 * keeps HappyString's topActivity pointing here until onDestroy clears it.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.OnlineMyShopMainFrame;

public class OnlineMyShopActivity extends Activity {

    /**
     * Created in onCreate, and null before it runs.
     */
    public DbManager dbManager = null;

    FrameLayout frMain;
    LinearLayout mainlayout;

    OnlineMyShopMainFrame Mainframe;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_online_my_shop);

        dbManager= new DbManager(this);

        frMain = (FrameLayout)findViewById(R.id.mainframe);
        mainlayout = (LinearLayout)findViewById(R.id.mainlayout);

        Mainframe = new OnlineMyShopMainFrame(this,frMain,mainlayout);
        Mainframe.AddView();

        HappyString.hString.topActivity= this;
    }

    @Override
    protected void onDestroy(){
        HappyString.hString.topActivity= null;
        super.onDestroy();
    }
}
