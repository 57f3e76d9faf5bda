/*
 * Shows a portrait screen that either records a voice clip or plays one back through a
 * VoiceRecordManager, chosen by the intent's "mode" extra. onCreate builds two parallel view
 * columns in code, one in mainlayout for recording and one in playlayout for playback, then hides
 * the frame of the unused mode. A CheckTimeProcess thread posts elapsed time to m_Handler every
 * 200 ms, and the handler updates the matching label on the UI thread. The shared recording flag
 * keeps that loop alive, and clearing it ends the loop. RecordStop returns the clip length in
 * seconds as the "rtime" result extra.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.RecordButton;
import com.zensaren.apifunc.VoiceRecordManager;

public class RecordActivity extends Activity {
    ImageView record=null;
    ImageView recordstop=null;
    VoiceRecordManager vrm=null;
    /**
     * Values of the "mode" extra; a missing extra defaults to RECORDMODE.
     */
    public static final int RECORDMODE=0;
    public static final int PLAYMODE=1;
    /**
     * 1 while recording or playback runs; CheckTimeProcess keeps looping only while this is 1,
     * checked after each 200 ms sleep.
     */
    int recording=0;
    LinearLayout mainlayout=null;
    FrameLayout mainframe=null;
    LinearLayout playlayout=null;
    FrameLayout playframe=null;
    RecordButton recordbut=null;
    ImageView mikeimage=null;
    ImageView mikeimage2=null;
    int Mode=0;
    TextView timeview=null;
    TextView timeview2=null;
    /**
     * 1 when the "webplay" extra asks for vrm.Playweb instead of vrm.Playinit before playing.
     */
    int Webplay=0;
    HappyString hString=HappyString.hString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_record);
        // Must be stored before any getDpi call below, since getDpi multiplies by it; a density of
        // 2.0 turns getDpi(150) into 300 pixels.
        m_iDPI = getResources().getDisplayMetrics().density;
        Intent intent = getIntent();
        Mode=intent.getIntExtra("mode",RECORDMODE);
        // May be null in record mode; it is only passed to VoiceRecordManager in play mode.
        String filepath=intent.getStringExtra("file");
        Webplay=intent.getIntExtra("webplay",0);

        mainframe=(FrameLayout) findViewById(R.id.mainframe);
        mainlayout=(LinearLayout) findViewById(R.id.mainlayout);
        playframe=(FrameLayout) findViewById(R.id.playframe);
        playlayout=(LinearLayout) findViewById(R.id.playlayout);

        // The record column is built top to bottom: a 20 dp spacer, a 150 dp row with the
        // microphone icon and time label, the instruction text, then the record button row, with
        // spacers between.
        TextView spacer=new TextView(this);
        LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(20));
        spacer.setLayoutParams(layout);
        mainlayout.addView(spacer);

        LinearLayout line=new LinearLayout(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(150));
        line.setLayoutParams(layout);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        mainlayout.addView(line);

        LinearLayout.LayoutParams iv=new LinearLayout.LayoutParams(
                getDpi(100),getDpi(100));
        mikeimage=new ImageView(this);
        mikeimage.setLayoutParams(iv);
        mikeimage.setImageResource(R.drawable.chat_icon_voice);
        mikeimage.setScaleType(ImageView.ScaleType.FIT_XY);
        line.addView(mikeimage);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                getDpi(10),getDpi(50));
        spacer.setLayoutParams(layout);
        line.addView(spacer);

        timeview=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                getDpi(120),getDpi(100));
        timeview.setLayoutParams(layout);
        timeview.setTextColor(0xffffffff);
        timeview.setBackgroundColor(0x00ffffff);
        timeview.setGravity(Gravity.CENTER_VERTICAL);
        timeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,42);
        // Starts as "0" followed by the seconds suffix; m_Handler later replaces it with values in
        // tenths of a second.
        timeview.setText("0"+hString.getstrSec());
        line.addView(timeview);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(10));
        spacer.setLayoutParams(layout);
        mainlayout.addView(spacer);

        line=new LinearLayout(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(60));
        line.setLayoutParams(layout);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        mainlayout.addView(line);

        TextView message=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                getDpi(250),getDpi(60));
        message.setLayoutParams(layout);
        message.setTextColor(0xffffffff);
        message.setBackgroundColor(0x00ffffff);
        message.setGravity(Gravity.CENTER_VERTICAL);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        message.setText(hString.getstrRecordmethod());
        line.addView(message);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(10));
        spacer.setLayoutParams(layout);
        mainlayout.addView(spacer);

        line=new LinearLayout(this);
        layout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,getDpi(50));
        line.setLayoutParams(layout);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        mainlayout.addView(line);

        recordbut=new RecordButton(this);
        // The button reuses its row's params, so it asks for full width and 50 dp height inside
        // that row.
        recordbut.setLayoutParams(layout);
        recordbut.setImageResource(R.drawable.button_record);
        line.addView(recordbut);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(30));
        spacer.setLayoutParams(layout);
        mainlayout.addView(spacer);

        // The play column mirrors the record column, but its label is timeview2 and it ends in a
        // stop button instead of the record button.
        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(20));
        spacer.setLayoutParams(layout);
        playlayout.addView(spacer);

        line=new LinearLayout(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(150));
        line.setLayoutParams(layout);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        playlayout.addView(line);

        iv=new LinearLayout.LayoutParams(
                getDpi(100),getDpi(100));
        mikeimage2=new ImageView(this);
        mikeimage2.setLayoutParams(iv);
        mikeimage2.setImageResource(R.drawable.chat_icon_voice);
        mikeimage2.setScaleType(ImageView.ScaleType.FIT_XY);
        line.addView(mikeimage2);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                getDpi(10),getDpi(50));
        spacer.setLayoutParams(layout);
        line.addView(spacer);

        timeview2=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                getDpi(120),getDpi(100));
        timeview2.setLayoutParams(layout);
        timeview2.setTextColor(0xffffffff);
        timeview2.setBackgroundColor(0x00ffffff);
        timeview2.setGravity(Gravity.CENTER_VERTICAL);
        timeview2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,42);
        timeview2.setText("0"+hString.getstrSec());
        line.addView(timeview2);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(10));
        spacer.setLayoutParams(layout);
        playlayout.addView(spacer);

        line=new LinearLayout(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(60));
        line.setLayoutParams(layout);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        playlayout.addView(line);

        message=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                getDpi(250),getDpi(60));
        message.setLayoutParams(layout);
        message.setTextColor(0xffffffff);
        message.setBackgroundColor(0x00ffffff);
        message.setGravity(Gravity.CENTER_VERTICAL);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        message.setText(hString.getstrPlaymsg());
        line.addView(message);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(10));
        spacer.setLayoutParams(layout);
        playlayout.addView(spacer);

        line=new LinearLayout(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(50));
        line.setLayoutParams(layout);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        playlayout.addView(line);

        recordstop=new ImageView(this);
        // Like recordbut, this shares the row's full-width, 50 dp params.
        recordstop.setLayoutParams(layout);
        recordstop.setImageResource(R.drawable.button_stop);
        line.addView(recordstop);

        spacer=new TextView(this);
        layout=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,getDpi(30));
        spacer.setLayoutParams(layout);
        playlayout.addView(spacer);
        // Only one frame stays visible. Record mode writes to "temp.3gp" and waits for
        // RecordStart; play mode starts playback at once and sets recording to 1 before launching
        // the timer, so the thread does not leave its loop after the first sleep.
        if(Mode==RECORDMODE){
            playframe.setVisibility(View.GONE);
            vrm=new VoiceRecordManager(this,"temp.3gp");
        }
        else{
            mainframe.setVisibility(View.GONE);
            vrm=new VoiceRecordManager(this,filepath);
            if(Webplay==1)
                vrm.Playweb();
            else
                vrm.Playinit();
            vrm.Play();
            recording=1;
            CheckTimeProcess tp=new CheckTimeProcess();
            tp.start();
        }

        recordstop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing the flag first lets the play timer thread leave its loop; the
                // one-second sleep then runs on the UI thread before the screen closes.
                recording=0;
                vrm.Stop();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        // Set only after the views and vrm exist, and cleared again in onDestroy.
        HappyString.hString.topActivity=this;
    }
    public static float m_iDPI;
    @Override
    protected void onDestroy() {
        HappyString.hString.topActivity=null;
        super.onDestroy();
    }

    int getDpi(int size){
        return (int)(m_iDPI*(float)size);
    }
    @Override
    protected void onPause() {
        // A recording still in progress is stopped without setting a result, and recording is
        // reset so the timer thread ends. In play mode only vrm.Stop is called; if vrm.IsPlaying
        // then reports false, the timer thread's SENDPLAYDONE closes the screen.
        if(Mode==RECORDMODE){
            if(recording==1) {
                vrm.RecordStop();
                recording=0;
            }
        }
        else{
            vrm.Stop();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Marks recording active, starts vrm recording and stamps start for the returned length. The
     * timer thread keeps its own start time, taken a moment later when it is constructed, so the
     * shown time and the returned time can differ slightly.
     */
    public void RecordStart(){
        recording=1;
        vrm.Record();
        start=System.currentTimeMillis();
        CheckTimeProcess tp=new CheckTimeProcess();
        tp.start();
    }
    public void RecordStop(){
        // A zero from vrm.RecordStop closes the screen with no result set. Otherwise the length is
        // whole seconds, truncated: a start of 1000 ms and an end of 4500 ms give 3500 / 1000 =
        // "3".
        if(vrm.RecordStop()==0){
            finish();
            return;
        }
        recording=0;
        end=System.currentTimeMillis();
        String result=""+((end-start)/1000);
        Intent resultintent=new Intent();
        resultintent.putExtra("rtime",result);
        setResult(Activity.RESULT_OK, resultintent);
        finish();
    }
    long start,end;
    /**
     * Message codes sent from CheckTimeProcess to m_Handler; arg1 carries elapsed time in tenths
     * of a second.
     */
    protected static final int SENDRECORDTIME = 0x1;
    protected static final int SENDPLAYTIME = 0x2;
    private static final int SENDPLAYDONE = 0x3;
    /**
     * Background ticker: each pass measures the time since construction, posts it to m_Handler,
     * sleeps 200 ms and stops once recording is 0. In play mode it ends as soon as vrm reports
     * that playback is over, posting SENDPLAYDONE once.
     */
    public class CheckTimeProcess extends Thread{
        long starttime;
        public CheckTimeProcess(){
            starttime=System.currentTimeMillis();
        }
        @Override
        public void run() {
            while(true) {
                long timevar = System.currentTimeMillis() - starttime;
                // elapsed time in tenths of a second
                timevar = timevar / 100;
                Message msg=new Message();
                if(Mode==RECORDMODE) {
                    msg.what = SENDRECORDTIME;
                }
                else {
                    msg.what = SENDPLAYTIME;
                    if(!vrm.IsPlaying()){
                        msg.what = SENDPLAYDONE;
                        msg.arg1=(int)timevar;
                        m_Handler.sendMessage(msg);
                        return;
                    }
                }
                // For example, 2350 ms elapsed becomes 23 here, and m_Handler shows it as 2.3
                // followed by the seconds suffix.
                msg.arg1=(int)timevar;
                m_Handler.sendMessage(msg);
                try {
                    this.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flag is read after the sleep, so one more update can be posted after
                // stopping.
                if(recording==0)break;
            }
        }
    }
    /**
     * Bound to the thread that creates the activity, so the labels are only changed there; the
     * timer thread only sends messages.
     */
    public final Handler m_Handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SENDRECORDTIME:
                    float time1=((float)msg.arg1)/10;
                    timeview.setText(time1+hString.getstrSec());
                    break;
                case SENDPLAYTIME:
                    float time2=((float)msg.arg1)/10;
                    timeview2.setText(time2+hString.getstrSec());
                    break;
                // Playback ended by itself: stop vrm and close the screen.
                case SENDPLAYDONE:
                    vrm.Stop();
                    finish();
                    break;
            }
        }
    };
}
