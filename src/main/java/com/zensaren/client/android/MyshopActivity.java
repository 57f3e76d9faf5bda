/*
 * Runs a portrait-only shop screen made of two overlaid frames, a main frame and an event frame,
 * where each switching method shows one and hides the other. The event frame holds a start and an
 * end day. AddEvent and ModifyEvent switch back to the main frame and pass those days, divided by
 * 1000, to the main frame's add or modify call. HappyString's topActivity points at this activity
 * until onDestroy clears it.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.MyshopEventFrame;
import com.zensaren.frame.MyshopMainFrame;

public class MyshopActivity extends Activity {

    public static final int NEWWEBVIEW = 1;

    MyshopMainFrame Mainframe;
    MyshopEventFrame Eventframe;

    public DbManager dbManager = null;

    FrameLayout frMain;
    LinearLayout mainlayout;
    FrameLayout frEvent;
    LinearLayout eventlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_myshop);

        dbManager= new DbManager(this);

        frMain = (FrameLayout)findViewById(R.id.mainframe);
        mainlayout = (LinearLayout)findViewById(R.id.mainlayout);

        Mainframe = new MyshopMainFrame(this,frMain,mainlayout);
        Mainframe.AddView();

        frEvent= (FrameLayout)findViewById(R.id.eventframe);
        eventlayout= (LinearLayout)findViewById(R.id.eventlayout);

        Eventframe = new MyshopEventFrame(this,eventlayout,frEvent);
        Eventframe.AddView();

        HappyString.hString.topActivity= this;
    }

    @Override
    protected void onDestroy(){
        HappyString.hString.topActivity= null;
        super.onDestroy();
    }

    public void AddEvent(){

        frMain.setVisibility(View.VISIBLE);
        frEvent.setVisibility(View.GONE);

        // Long division drops the remainder, so 1500999 becomes 1500.
        long llstart = Eventframe.start_day/1000;
        long llend = Eventframe.end_day/1000;

        Mainframe.AddEventWeb(llstart,llend);
    }

    /**
     * Shows the event frame and has it begin editing the start day.
     */
    public void ModifyDayStart(){

        frEvent.setVisibility(View.VISIBLE);
        frMain.setVisibility(View.GONE);

        Eventframe.ModifyStart();
    }

    public void ModifyEvent(){
        frMain.setVisibility(View.VISIBLE);
        frEvent.setVisibility(View.GONE);

        long llstart = Eventframe.start_day/1000;
        long llend = Eventframe.end_day/1000;

        Mainframe.ModifyEventWeb(llstart,llend);
    }

    public void SetMainFrame(){
        frMain.setVisibility(View.VISIBLE);
        frEvent.setVisibility(View.GONE);
    }

    /**
     * Shows the event frame and starts a new event in it.
     */
    public void SetEvent(){
        frEvent.setVisibility(View.VISIBLE);
        frMain.setVisibility(View.GONE);

        Eventframe.StartEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Non-OK results are logged when data came back, and OK results need no handling.
        if (resultCode != RESULT_OK)
        {
            if (data != null) {
                Log.e("TAG", "resultCode : " + resultCode + " Error!!! ");
            }
            return;
        }
    }
}
