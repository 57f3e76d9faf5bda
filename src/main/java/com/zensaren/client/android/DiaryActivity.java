/*
 * Shows the diary screen through a DiaryFrame and acts as the return point for the pickers that
 * frame launches. onActivityResult maps each request code to the frame method that consumes the
 * returned value. A handler lets other code show or hide a blocking progress dialog by message,
 * and the back key first closes the repeat view before leaving.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.DiaryFrame;

public class DiaryActivity extends Activity {

    /**
     * Message codes understood by waitinghandler.
     */
    public static final int STARTWAITING=1;
    public static final int STOPWAITING=2;

    public DbManager dbManager;
    DiaryFrame Mainframe;
    FrameLayout frMain;
    LinearLayout mainlayout;
    ProgressDialog progressDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_diary);
        dbManager=new DbManager(this);
        frMain = (FrameLayout) findViewById(R.id.mainframe);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        Mainframe = new DiaryFrame(this, frMain, mainlayout);
        Mainframe.AddView();
        HappyString.hString.topActivity=this;
    }

    @Override
    protected void onDestroy(){
        HappyString.hString.topActivity=null;
        // Dismissed here so the dialog does not outlive the activity's window.
        if( progressDlg != null )
            progressDlg.dismiss();
        super.onDestroy();
    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so every message comes straight here;
     * codes other than the two constants are ignored.
     */
    public Handler waitinghandler = new Handler(){
        @Override
        public void dispatchMessage(Message message){
            if( message.what == STARTWAITING)
                Waiting();
            if( message.what == STOPWAITING)
                WaitingEnd();
        }
    };

    /**
     * Dismissing any earlier dialog first keeps at most one on screen.
     */
    public void Waiting(){
        if( progressDlg != null )
            progressDlg.dismiss();
        progressDlg = ProgressDialog.show(this, "", "");
    }

    /**
     * Expects a prior Waiting call, since progressDlg is dismissed without a null check.
     */
    public void WaitingEnd(){
        progressDlg.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Cancelled or failed pickers return here without touching the frame; the log line appears
        // only when the picker still sent data.
        if (resultCode != RESULT_OK) { // -1 : OK
            if( data != null )
                Log.e("TAG", "resultCode : " + resultCode + " Error!!! ");
            return;
        }
        if( requestCode == 1 ){
            String selecttime = data.getStringExtra("select");
            Mainframe.SelectedDiaryTime(selecttime);
        } else
        if( requestCode == 2 ){
            String diaryidx = data.getStringExtra("infoidx");
            Mainframe.OnMakeDiaryData(diaryidx);
        } else
        if( requestCode == 3 ){
            String diaryidx = data.getStringExtra("infoidx");
            Mainframe.InfoExeHttp(diaryidx);
        } else
        if( requestCode == 4 ){ // 날자일자
            String sdate=data.getStringExtra("select");
            Mainframe.OnSelectedDay(sdate);
        } else
        if( requestCode == 5 ){ // 반복일자
            String repeat=data.getStringExtra("select");
            Mainframe.MakeDiaryRange(repeat);
        } else
        if( requestCode == 6 ){ // 반복 일자 구간
            String sdate=data.getStringExtra("infoidx");
            Mainframe.OnContentRangeDay(sdate);
        } else
        if( requestCode == 7 ){ // 날자 범위 선택
            // The result has the form "kind</>value". For "repeatweek</>abc", rarray is
            // ["repeatweek","abc"] and OnSelectedRangeWeek receives "abc"; an unknown kind is
            // ignored.
            String[] rarray=data.getStringExtra("result").split("</>");
            if( rarray[0].contentEquals("repeatday") )
                Mainframe.OnSelectedRangeDay(rarray[1]);
            else
            if( rarray[0].contentEquals("repeatweek") )
                Mainframe.OnSelectedRangeWeek(rarray[1]);
            else
            if( rarray[0].contentEquals("repeatmonth") )
                Mainframe.OnSelectedRangeMonth(rarray[1]);
        } else
        if( requestCode == 8 ){ // 반복 일자 구간
            String infoidx=data.getStringExtra("infoidx");
            Mainframe.OnContentRangeWeek(infoidx);
        } else
        if( requestCode == 9 ){ // 반복 일자 구간
            String infoidx=data.getStringExtra("infoidx");
            Mainframe.OnContentRangeMonth(infoidx);
        }
    }

    @Override
    public void onBackPressed(){
        // While the repeat view is showing, back reloads the frame's page and clears the flag
        // instead of closing the activity.
        if( Mainframe.diary_repeatshow==true ){
            Mainframe.Loadurl();
            Mainframe.diary_repeatshow=false;
        } else   {
            super.onBackPressed();
        }
    }
}
