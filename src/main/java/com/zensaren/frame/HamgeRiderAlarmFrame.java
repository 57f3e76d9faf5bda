/*
 * Shows a full-screen alarm overlay for a HamgeRider activity and repeats an alarm sound until the
 * rider confirms. AddView builds the dimmed backdrop, the message panel and the confirm button
 * into the supplied layout, and it must run before SetAlarmText, which writes to msgtext.
 * SetAlarmText starts an alarmthread that sends message 1 to alarmhandler every three seconds, and
 * alarmhandler plays the sound on its own thread. The loop stops when the button sets bExit or
 * when a newer SetAlarmText call replaces curalarmth.
 */
package com.zensaren.frame;

import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HamgeRider;

public class HamgeRiderAlarmFrame {
    HamgeRider mParent = null;
    /**
     * Scale factor copied from HamgeRider at construction; getDpi multiplies sizes by it.
     */
    float m_iDPI = 0;
    private final Handler handler = new Handler();
    HappyString hString = HappyString.hString;
    DbManager dbManager = null;

    LinearLayout mainlayout = null;
    LinearLayout alarmpanlayout = null;
    TextView msgtext = null;

    TextView okbut = null;

    /**
     * Only message code 1 is handled, and it plays the sound once per message, so the repeats come
     * from the thread sending it again.
     */
    Handler alarmhandler = new Handler(){
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1: {
                    SetAlarmSound();
                    break;
                }
            }
        }
    };

    /**
     * Shared stop flag: SetAlarmText clears it, the confirm button sets it, and alarmthread checks
     * it on every pass.
     */
    Boolean bExit = false;

    /**
     * The most recently started alarmthread; an older thread ends once it is no longer this one.
     */
    volatile alarmthread curalarmth = null;

    public HamgeRiderAlarmFrame(HamgeRider pparent, LinearLayout playout){
        mainlayout = playout;
        mParent = pparent;
        dbManager = mParent.dbManager;

        m_iDPI = HamgeRider.m_iDPI;
    }

    public void AddView(){
        // 0x80000000 is black at half opacity, which dims whatever lies beneath the overlay.
        mainlayout.setBackgroundColor(0x80000000);
        mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The panel is narrower than the screen by getDpi(100): with nScreenX 1080 and m_iDPI
        // 2.75, it is 1080 - 275 = 805.
        int nwidth = mParent.nScreenX - getDpi(100);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(nwidth, getDpi(30));
        TextView tsp = new TextView(mParent);
        tsp.setLayoutParams(param);
        mainlayout.addView(tsp);

        param = new LinearLayout.LayoutParams(nwidth, getDpi(500));
        alarmpanlayout = new LinearLayout(mParent);
        alarmpanlayout.setLayoutParams(param);
        alarmpanlayout.setOrientation(LinearLayout.VERTICAL);
        alarmpanlayout.setBackgroundColor(0xffd0d0d0);
        mainlayout.addView(alarmpanlayout);

        param = new LinearLayout.LayoutParams(nwidth, getDpi(300));
        msgtext = new TextView(mParent);
        msgtext.setLayoutParams(param);
        msgtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        msgtext.setTextColor(Color.RED);
        msgtext.setBackgroundColor(Color.WHITE);
        msgtext.setGravity(Gravity.CENTER);
        msgtext.setText("");
        alarmpanlayout.addView(msgtext);

        param = new LinearLayout.LayoutParams(nwidth, getDpi(30));
        tsp = new TextView(mParent);
        tsp.setLayoutParams(param);
        alarmpanlayout.addView(tsp);

        param = new LinearLayout.LayoutParams(nwidth, getDpi(50));
        okbut = new TextView(mParent);
        okbut.setLayoutParams(param);
        okbut.setBackgroundColor(0xffbf974d);
        okbut.setGravity(Gravity.CENTER);
        okbut.setTextColor(Color.WHITE);
        okbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        okbut.setText("확인");
        alarmpanlayout.addView(okbut);

        // The thread only sees bExit after it wakes, so stopping takes effect within three seconds
        // without another sound.
        okbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //알람 중지
                bExit = true;
                mParent.HideAlarm();
            }
        });

    }

    void SetAlarmSound(){
        // raw alarm sound resource of the app package
        Uri alarmsound = Uri.parse("android.resource://com.zensaren.client.android/2131492870");
        // Each call builds a new Ringtone and keeps no reference to it, so nothing here can stop a
        // sound once it has started.
        Ringtone ringtone = RingtoneManager.getRingtone(mParent, alarmsound);
        ringtone.play();
    }
    public void SetAlarmText(String strtext){
        // bExit is cleared before the new thread starts; otherwise an earlier confirm would end
        // the new loop at once.
        bExit = false;
        msgtext.setText(strtext);
        alarmthread alarmth = new alarmthread();
        // Assigning curalarmth before start lets the new thread pass its first check and makes any
        // older thread exit after its current sleep.
        curalarmth = alarmth;
        alarmth.start();
    }

    public int getDpi(int pixel) {
        // The product is truncated: with m_iDPI 2.75, getDpi(1) is 2 and getDpi(50) is 137.
        return (int)(pixel * m_iDPI);
    }

    class alarmthread extends Thread{
        public void run(){
           // The sound is requested first and the wait comes after, so the first sound plays at
           // once and later ones every 3000 ms.
           while (!bExit && curalarmth == this){
               alarmhandler.sendEmptyMessage(1);
               try {
                   sleep(3000);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
           }
        }

    }
}
