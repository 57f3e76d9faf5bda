/*
 * Plays back a recorded drawing-and-voice lesson from a chain of rObject records. The file is
 * either loaded from a local path or downloaded along with its image and voice assets into a cache
 * folder. A PlayThread walks the chain by elapsed time and posts each due record's number to
 * play_handler on the UI thread. There PlayData adds stroke points to PlayerView, clears it,
 * changes the pen, loads a background bitmap or starts a MediaPlayer voice clip. The buttons steer
 * the thread only through the shared volatile flags bPlay, PlayAction and bThreadExit, and pRoot,
 * totaltime and the bar widths must be set before any thread starts.
 */
package com.zensaren.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.LmsObject;
import com.zensaren.apifunc.LmsObject.rObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class LmePlayerActivity extends Activity {

    /**
     * Heights in dp of the title bar and the bottom control bar; converted with getDpi and
     * subtracted from the screen height to size the drawing view.
     */
    static final int	HEADTITLEHEIGHT = 40;
    static final int	BOTTOMMENUHEIGHT = 60;

    /**
     * Message codes for play_handler: CHKTIME carries a record number in arg1, PLAYPOS carries
     * elapsed playback ms in arg1, and ENDPOS resets the player to the start.
     */
    static final int CHKTIME = 1;
    static final int PLAYPOS = 2;
    static final int ENDPOS = 3;

    /**
     * Values held in bPlay; Play switches between PLAY and PAUSE and starts a fresh thread from
     * STOP.
     */
    static final int STATUSPAUSE = 1;
    static final int STATUSPLAY = 2;
    static final int STATUSSTOP = 3;

    LinearLayout root;
    LinearLayout titlelayout;
    LinearLayout controllayout;
    PlayerView playview;
    ImageView playerimage;
    ImageView playstop;
    ImageView playnext;
    ImageView playprev;
    TextView   timetext;

    PlayProgress progressimage;
    /**
     * 0 loads lmsfile directly in onCreate, 1 downloads it in Filedownprocess; DOWNSUCESS sets it
     * back to 0, which is what lets PlayThread act on the next button.
     */
    int internet = 0;   //현재 파일 mbox 파일인지 인터넷 상에 공유된 파일인지 구분
    long starttime = 0;    //플레이 시작시간
    protected MediaPlayer mediaplayer = null;

    protected int       nScreenX = 0;
    protected int       nScreenY = 0;
    public static float m_iDPI;

    /**
     * Written on the UI thread and polled by PlayThread. It starts at 0, which matches no STATUS
     * value, so Play does nothing until playback has been started.
     */
    volatile int bPlay = 0;

    /**
     * 1 while the title and control bars are visible; back presses leave the screen only in that
     * state and otherwise just bring the bars back.
     */
    int topmenushow = 1;    //top menu shown

    /**
     * Global time in ms of the last record, set by GetTotalTime and used as the divisor by both
     * SetProgress and SetDownProcess.
     */
    long totaltime = 0;     //전체 시간
    int progresswidth = 0;  //progress bar width

    static final int    ACTIONPREV = 1;
    static final int    ACTIONNEXT = 2;

    /**
     * Set by the prev and next buttons and reset to 0 by PlayThread when it handles the request on
     * its next loop pass.
     */
    volatile int PlayAction = 0;     //0 : play, 1:prev, 2:next

    String  lmsfile;
    String  strSubject;
    int     Version = 0;    //파일의 버젼
    int     PanRatio = 0;   //플레이 화면의 높이:폭 비율 (x10)
    float   Scale = 0;      //파일의 플레이 scale

    HappyString hString = HappyString.hString;

    /**
     * Right edge in pixels of the gold downloaded span drawn by PlayProgress; local files set it
     * to the full bar width.
     */
    int downpos = 0;    //파일 다운로드 위치
    /**
     * Setting 1 makes PlayThread return at its next check; Play clears it before starting a new
     * thread.
     */
    volatile int bThreadExit = 0;
    LmsObject lmsobject;
    /**
     * Head of the record chain; every walk starts at pRoot.next, and PlayThread treats a record
     * numbered 0 as the start when stepping back.
     */
    rObject pRoot;
    rObject pCurrent;
    PlayThread pThread;
    Bitmap photo = null;

    //data play handler
    protected Handler play_handler = new Handler() {
        // Runs on the main thread, so every view and MediaPlayer change that PlayThread asks for
        // happens here.
        @Override
        public void dispatchMessage(Message msg) {
            int number;

            if( msg.what == CHKTIME) {    //data stroke play
                number = msg.arg1;
                PlayData(number);
            } else if (msg.what == PLAYPOS) { //progress 위치 조정
                // After Stop sets bThreadExit, PLAYPOS messages already queued would still move
                // the thumb; this keeps it at 0 instead.
                if(bThreadExit == 0 ) {
                    SetProgress( msg.arg1);
                } else {
                    progressimage.SetPos(0);
                }
            } else if (msg.what == ENDPOS) { //play stop. 처음으로 이동
                // The thread has already returned when it sends ENDPOS; switching to STOP makes
                // the next Play press start a new thread from the first record.
                progressimage.SetPos(0);
                playerimage.setImageResource(R.drawable.pvicon_play);
                if( mediaplayer != null ) mediaplayer.stop();
                bPlay = STATUSSTOP;
            }
        }
    };

    //down load
    static final int    DOWNERROR=1;
    /**
     * Message codes that Filedownprocess posts to down_handler.
     */
    static final int    DOWNSUCESS=2;
    static final int    DOWNSTATUS=3;
    static final int    DOWNMAINFILE=4;
    /**
     * 0 until the first DOWNMAINFILE starts internet playback, and never reset afterwards.
     */
    int internetplay = 0;

    protected Handler down_handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            // Stop only sets flags and resets the UI; the download thread has already returned
            // after posting this.
            if( msg.what == DOWNERROR )
            {
                Stop();
                Toast.makeText(LmePlayerActivity.this, "다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
            }
            else
            if( msg.what == DOWNMAINFILE )
            {
                // DOWNMAINFILE is sent for every object after both an image and a voice file are
                // downloaded. This flag makes PlayInternet run only on the first one.
                if( internetplay == 1 ) return;
                internetplay = 1;
                PlayInternet();
            }
            else
            if( msg.what == DOWNSTATUS )
            {
                // Download progress is drawn only above SDK 21; on older versions these messages
                // are dropped and downpos stays 0.
                int version = android.os.Build.VERSION.SDK_INT;
                if( version <= 21 ) return;
                SetDownProcess(msg.arg1);
            }
            else
            if( msg.what == DOWNSUCESS )
            {
                // A next press made during the download is not cleared by PlayThread while
                // internet is 1, so it takes effect once this resets internet.
                internet=0;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_lme_player);

        // Density factor used by getDpi and getPixel. From SDK 17 the real display size is read,
        // which includes the system bars.
        m_iDPI = getResources().getDisplayMetrics().density;
        Display lDisplay = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point nSize = new Point();
        if (Build.VERSION.SDK_INT >= 17) { // 4.2 이상
            lDisplay.getRealSize(nSize);
        } else {
            lDisplay.getSize(nSize);
        }
        nScreenX = nSize.x;
        nScreenY = nSize.y;


        // The "file" extra is a local path or a URL depending on "mode"; "title" is shown in the
        // header.
        Intent intent = this.getIntent();
        lmsfile = intent.getStringExtra("file");
        internet = intent.getIntExtra("mode", 0); //open mbox file internet file
        strSubject = intent.getStringExtra("title");
        root = (LinearLayout)findViewById(R.id.mainlayout);
        titlelayout = new LinearLayout(this);
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(HEADTITLEHEIGHT));
        titlelayout.setOrientation(LinearLayout.HORIZONTAL);
        titlelayout.setLayoutParams(lparam);
        titlelayout.setBackgroundColor(0xffffffff);
        root.addView(titlelayout);

        TextView separatorline = new TextView(this);
        LinearLayout.LayoutParams lparam13 = new LinearLayout.LayoutParams(nScreenX, getDpi(1));
        separatorline.setLayoutParams(lparam13);
        separatorline.setBackgroundColor(0xff303030);
        root.addView(separatorline);

        LinearLayout backbtnlayout = new LinearLayout(this);
        LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams( getDpi( 60 ), getDpi(HEADTITLEHEIGHT));
        backbtnlayout.setGravity(Gravity.CENTER);
        backbtnlayout.setOrientation(LinearLayout.HORIZONTAL);
        backbtnlayout.setLayoutParams(lparam2);
        titlelayout.addView(backbtnlayout);

        ImageView imageback = new ImageView(this);
        LinearLayout.LayoutParams lparam3 = new LinearLayout.LayoutParams( getDpi( 15 ), getDpi(20));
        imageback.setLayoutParams(lparam3);
        imageback.setScaleType(ImageView.ScaleType.FIT_XY);
        imageback.setImageResource(R.drawable.header_arrow_prev);
        backbtnlayout.addView(imageback);
        backbtnlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logic as onBackPressed: stop and leave when the bars are shown, otherwise
                // restore them.
                if( topmenushow == 1 ) {
                    bThreadExit = 1;
                    if( mediaplayer != null ) mediaplayer.stop();
                    finish();
                } else {
                    titlelayout.setVisibility(View.VISIBLE);
                    controllayout.setVisibility(View.VISIBLE);
                    topmenushow = 1;
                }
            }
        });

        //middle
        int textwidth = nScreenX - getDpi(50) - getDpi(60);
        // The title text gets the width left over after the 60 dp back button and the 50 dp
        // full-screen button.
        LinearLayout titlelayout2 = new LinearLayout(this);
        LinearLayout.LayoutParams lparam4 = new LinearLayout.LayoutParams( textwidth, getDpi(HEADTITLEHEIGHT));
        titlelayout2.setLayoutParams(lparam4);
        titlelayout2.setGravity(Gravity.CENTER);
        titlelayout2.setOrientation(LinearLayout.HORIZONTAL);
        titlelayout.addView(titlelayout2);

        TextView textview = new TextView(this);
        LinearLayout.LayoutParams lparam5 = new LinearLayout.LayoutParams( textwidth, getDpi(HEADTITLEHEIGHT));
        textview.setLayoutParams(lparam5);
        textview.setGravity(Gravity.CENTER);
        textview.setText(strSubject);
        textview.setTextSize(20);
        titlelayout2.addView(textview);

        LinearLayout fullscreenlayout = new LinearLayout(this);
        LinearLayout.LayoutParams lparam6 = new LinearLayout.LayoutParams( getDpi(50), getDpi(HEADTITLEHEIGHT));
        fullscreenlayout.setLayoutParams(lparam6);
        fullscreenlayout.setOrientation(LinearLayout.VERTICAL);
        fullscreenlayout.setGravity(Gravity.CENTER);
        titlelayout.addView(fullscreenlayout);

        imageback = new ImageView(this);
        if( Build.VERSION.SDK_INT <= 21 ) {
            lparam3 = new LinearLayout.LayoutParams( getDpi( 30 ), getDpi(30));
        } else {
            lparam3 = new LinearLayout.LayoutParams( getDpi( 30 ), getDpi(30));
        }
        imageback.setLayoutParams(lparam3);
        imageback.setScaleType(ImageView.ScaleType.FIT_XY);
        imageback.setImageResource(R.drawable.icon_full);
        fullscreenlayout.addView(imageback);
        fullscreenlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both bars; the drawing view keeps the height fixed in onCreate and only
                // moves up.
                topmenushow = 0;
                titlelayout.setVisibility(View.GONE);
                controllayout.setVisibility(View.GONE);
            }
        });

        controllayout = new LinearLayout(this);
        LinearLayout.LayoutParams lparam7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(BOTTOMMENUHEIGHT));
        controllayout.setLayoutParams(lparam7);
        controllayout.setOrientation(LinearLayout.HORIZONTAL);
        if( Build.VERSION.SDK_INT <= 21 ) {
            controllayout.setBackgroundColor(0xff909090);
        } else {
            controllayout.setBackgroundColor(0xff909090);
        }
        root.addView(controllayout);

        LinearLayout playbutton = new LinearLayout(this);
        LinearLayout.LayoutParams lparam8 = new LinearLayout.LayoutParams(getDpi(80), getDpi(BOTTOMMENUHEIGHT));
        playbutton.setLayoutParams(lparam8);
        playbutton.setOrientation(LinearLayout.VERTICAL);
        playbutton.setGravity(Gravity.CENTER);
        controllayout.addView(playbutton);

        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Play();
            }
        });

        // Shows the stop icon while playing and the play icon otherwise; Play, Stop and ENDPOS
        // swap it.
        playerimage = new ImageView(this);
        LinearLayout.LayoutParams lparam16 = new LinearLayout.LayoutParams(getDpi(60),getDpi(60));
        playerimage.setLayoutParams(lparam16);
        if( Build.VERSION.SDK_INT <= 21 ) {
            playerimage.setImageResource(R.drawable.pvicon_stop);
        } else {
            playerimage.setImageResource(R.drawable.pvicon_stop);
        }
        playbutton.addView(playerimage);

        // Width of the area to the right of the 80 dp play button: screen width minus 80 dp minus
        // 20 px.
        textwidth = nScreenX - getDpi(BOTTOMMENUHEIGHT+20) - 20;
        LinearLayout controllayout2 = new LinearLayout(this);
        LinearLayout.LayoutParams lparam9 = new LinearLayout.LayoutParams(textwidth, getDpi(BOTTOMMENUHEIGHT));
        controllayout2.setLayoutParams(lparam9);
        controllayout2.setOrientation(LinearLayout.VERTICAL);
        controllayout.addView(controllayout2);

        LinearLayout controllayout3 = new LinearLayout(this);
        LinearLayout.LayoutParams lparam10 = new LinearLayout.LayoutParams(textwidth, getDpi(15));
        controllayout3.setOrientation(LinearLayout.VERTICAL);
        controllayout3.setLayoutParams(lparam10);
        controllayout2.addView(controllayout3);

        // progresswidth is the pixel span onto which SetProgress and SetDownProcess map totaltime.
        progresswidth = textwidth - getDpi(20);
        int progressheight = getDpi(10);
        // Empty 9 dp spacer that pushes the 3 dp progress bar down inside its 15 dp row.
        TextView tline = new TextView(this);
        LinearLayout.LayoutParams lparamline = new LinearLayout.LayoutParams(textwidth-getDpi(20), getDpi(9));
        tline.setLayoutParams(lparamline);
        controllayout3.addView(tline);

        progressimage = new PlayProgress(this);
        progressimage.setWSize(progresswidth,progressheight);
        LinearLayout.LayoutParams lparam11 = new LinearLayout.LayoutParams(textwidth-getDpi(20), getDpi(3));
        progressimage.setLayoutParams(lparam11);
        controllayout3.addView(progressimage);

        LinearLayout controllayout4 = new LinearLayout(this);
        LinearLayout.LayoutParams lparam12 = new LinearLayout.LayoutParams(textwidth, getDpi(45));
        controllayout4.setLayoutParams(lparam12);
        controllayout4.setOrientation(LinearLayout.HORIZONTAL);
        controllayout4.setGravity(Gravity.CENTER_VERTICAL);
        controllayout2.addView(controllayout4);

        playstop = new ImageView(this);
        LinearLayout.LayoutParams lparam15 = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
        playstop.setLayoutParams(lparam15);
        if( Build.VERSION.SDK_INT <= 21 ) {
            playstop.setImageResource(R.drawable.pvicon_pause);
        } else {
            playstop.setImageResource(R.drawable.pvicon_pause);
        }
        controllayout4.addView(playstop);

        playstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Stop();
            }
        });

        TextView tpprev = new TextView(this);
        LinearLayout.LayoutParams lparam17 = new LinearLayout.LayoutParams(getDpi(10),getDpi(40));
        tpprev.setLayoutParams(lparam17);
        controllayout4.addView(tpprev);

        playnext = new ImageView(this);
        LinearLayout.LayoutParams lparam18 = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
        playnext.setLayoutParams(lparam18);
        if( Build.VERSION.SDK_INT <= 21 ) {
            playnext.setImageResource(R.drawable.pvicon_next);
        } else {
            playnext.setImageResource(R.drawable.pvicon_next);
        }
        controllayout4.addView(playnext);

        // Only records the request; PlayThread performs the jump on its next pass.
        playnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayAction = ACTIONNEXT;
            }
        });

        tpprev = new TextView(this);
        lparam17 = new LinearLayout.LayoutParams(getDpi(10),getDpi(40));
        tpprev.setLayoutParams(lparam17);
        controllayout4.addView(tpprev);

        playprev = new ImageView(this);
        LinearLayout.LayoutParams lparam19 = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
        playprev.setLayoutParams(lparam19);
        if( Build.VERSION.SDK_INT <= 21 ) {
            playprev.setImageResource(R.drawable.pvicon_prev);
        } else {
            playprev.setImageResource(R.drawable.pvicon_prev);
        }
        controllayout4.addView(playprev);

        playprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayAction = ACTIONPREV;
            }
        });

        tpprev = new TextView(this);
        lparam17 = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
        tpprev.setLayoutParams(lparam17);
        controllayout4.addView(tpprev);

        // Shows the total duration set by GetTotalTime, not the elapsed time.
        timetext = new TextView(this);
        LinearLayout.LayoutParams lparam20 = new LinearLayout.LayoutParams(getDpi(80),getDpi(40));
        timetext.setLayoutParams(lparam20);
        timetext.setGravity(Gravity.CENTER_VERTICAL);
        controllayout4.addView(timetext);
        //view layout configure take part
        int playviewheight = nScreenY - getDpi(HEADTITLEHEIGHT) - getDpi(BOTTOMMENUHEIGHT);
        // Height-to-width ratio of the drawing view times ten, truncated; e.g. 1600 px tall and
        // 1000 px wide gives 16.
        PanRatio = (int)((float)playviewheight/(float)nScreenX*10.0f);
        playview = new PlayerView(this);
        LinearLayout.LayoutParams lparam14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playviewheight);
        playview.setLayoutParams(lparam14);
        playview.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(playview);

        //lm2 file open
        lmsobject = new LmsObject();
        lmsobject.SetActivity(this);
        // Local mode loads the file and starts the thread right here, while internet mode hands
        // off to Filedownprocess, whose DOWNMAINFILE message later reaches PlayInternet.
        if( internet == 0 ) {
            // A local file is fully present, so the whole bar is drawn as downloaded.
            downpos = progresswidth;
            lmsobject.LoadFile(lmsfile);
            // Ratio of this screen's PanRatio to the file's; e.g. 16 over 20 gives 0.8, which
            // shrinks the y coordinates of version 2 and later strokes.
            Scale = (float)PanRatio/(float)lmsobject.PanRatio;
            Version = lmsobject.GetVersion();

            pRoot = lmsobject.GetRoot();
            // Must run before the thread starts so that SetProgress divides by the real duration;
            // it also fills timetext.
            GetTotalTime();
            pCurrent = pRoot;
            pThread = new PlayThread();
            starttime =  System.currentTimeMillis();
            pThread.start();
            bPlay = STATUSPLAY;
        } else if( internet == 1 ) {   //from internet

            Filedownprocess filedownprocess = new Filedownprocess();
            filedownprocess.start();
        }

        // Registers this screen in the shared HappyString object; onDestroy clears it.
        HappyString.hString.topActivity = this;
    }

    @Override
    protected void onDestroy() {
        HappyString.hString.topActivity = null;
        // Frees the native player and drops the reference so later null checks skip it.
        if( mediaplayer != null ) {
            mediaplayer.release();
            mediaplayer = null;
        }
        super.onDestroy();
    }

    /**
     * Same start sequence as local mode in onCreate, run on the main thread once Filedownprocess
     * has loaded lmsobject and cached enough assets.
     */
    void PlayInternet()
    {
        pRoot = lmsobject.GetRoot();
        GetTotalTime();
        pCurrent = pRoot;

        pThread = new PlayThread();
        starttime =  System.currentTimeMillis();
        pThread.start();
        bPlay = STATUSPLAY;
    }

    /**
     * Ends the thread only indirectly through bThreadExit, which the thread checks after its
     * sleeps, then resets the bar and icon. bThreadExit stays 1 until Play restarts from STOP.
     */
    public void Stop()
    {
        bThreadExit = 1;//자연스럽게 스레드가 죽도록 함.
        progressimage.SetPos(0);
        playerimage.setImageResource(R.drawable.pvicon_play);
        if( mediaplayer != null ) mediaplayer.stop();
        bPlay = STATUSSTOP;
    }
    /**
     * Three-way toggle on bPlay: playing pauses the voice, paused resumes it, and stopped clears
     * bThreadExit and starts a new PlayThread from the first record.
     */
    public void Play()
    {
        if( bPlay == STATUSPLAY )
        {
            bPlay = STATUSPAUSE;
            playerimage.setImageResource(R.drawable.pvicon_play);
            if( mediaplayer != null ) mediaplayer.pause();

        } else if ( bPlay == STATUSPAUSE ) {
            if( mediaplayer != null ) mediaplayer.start();
            bPlay = STATUSPLAY;
            playerimage.setImageResource(R.drawable.pvicon_stop);
        } else if ( bPlay == STATUSSTOP ) { //다시 플레이 실행
            bThreadExit = 0;
            pThread = new PlayThread();
            starttime =  System.currentTimeMillis();
            pThread.start();
            bPlay = STATUSPLAY;
            playerimage.setImageResource(R.drawable.pvicon_stop);
        }
    }

    /**
     * Takes the globaltime of the last record as the duration and formats it as hh:mm:ss; e.g.
     * 3725000 ms is 3725 s, 62 min 5 s, then 1 h 2 min, shown as 01:02:05. With no records it
     * returns and totaltime stays 0.
     */
    public void GetTotalTime()
    {
        String strTime="";

        rObject pObject = pRoot.next;
        if( pObject == null ) return;
        while(pObject.next != null ) {
            pObject = pObject.next;
        }
        totaltime = pObject.globaltime;

        long sec = totaltime/1000;
        long min = sec/60;
        sec = sec%60;
        long hour = min/60;
        min = min%60;
        strTime = String.format("%02d:%02d:%02d", hour,min, sec);
        timetext.setText(strTime);
    }

    /**
     * Maps elapsed ms to bar pixels; e.g. 30000 of 120000 ms on a 600 px bar gives 150. With
     * totaltime 0 the float division gives infinity or NaN, which the int cast turns into
     * Integer.MAX_VALUE or 0.
     */
    public void SetProgress(long lPos)
    {
        float ratio = (float)lPos/(float)totaltime;
        int pos = (int)((float)progresswidth * ratio);
        progressimage.SetPos(pos);
    }

    /**
     * Truncates rather than rounds; e.g. 15 dp at density 2.75 is 41.25, cast to 41 px.
     */
    public int getDpi(int dpi)
    {
        return (int)(((float)dpi * m_iDPI));
    }

    /**
     * Linear search from pRoot.next; on no match it returns null, and PlayData then ignores the
     * message. Each CHKTIME therefore costs a walk of the chain.
     */
    rObject FindObject(int number)
    {
        rObject pObject = pRoot.next;
        if( pObject == null ) return null;
        while( pObject != null ) {
            if( pObject.number == number ) return pObject;
            pObject = pObject.next;
        }
        return null;
    }

    void PlayData(int number)
    {
        rObject pObject;
        pObject = FindObject(number);

        if( pObject == null ) return;
        // Style codes as tagged: 2 adds stroke points, 3 erases strokes by resetting the point
        // count, 1 erases them and loads a background, 4 and 5 set the pen, and 6 plays a voice
        // clip. Other codes do nothing. PlayerView draws every stored point with one paint, so a
        // pen change also restyles strokes already shown.
        switch(pObject.GetStyle())
        {
            case    2:  //stroke
                playview.AddPoint(pObject.Pos, pObject.Mx, pObject.My);
                break;
            case    3:  //clear
                playview.Pos = 0;
                playview.invalidate();
                break;
            case    1:  //background image
                playview.Pos = 0;
                playview.invalidate();
                LoadImage(pObject.imagefile);
                break;
            case    4:  //pen width
                playview.Penwidth = pObject.penwidth;
                playview.invalidate();
                break;
            case    5:  //pen color
                playview.Pencolor = pObject.pencolor;
                playview.invalidate();
                break;
            case    6:  //voice
                PlayVoice(pObject.voicefile);
                break;
        }
        pObject = null;
    }

    public void StopVoice()
    {
        mediaplayer.stop();
    }

    /**
     * Replaces any previous player with a new one for the cached file, whose name resolveCacheFile
     * keeps inside the cache folder. On a setup failure it logs the error and returns without
     * starting.
     */
    public void PlayVoice(String strFilePath)
    {
        // The old player is released before the field is overwritten, so its native resources are
        // not left behind.
        if( mediaplayer != null ) {
            mediaplayer.stop();
            mediaplayer.release();
        }
        mediaplayer = new  MediaPlayer();
        try {
            File mediaFile = resolveCacheFile(strFilePath);
            mediaplayer.setDataSource(mediaFile.getAbsolutePath());
            mediaplayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        } catch (SecurityException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaplayer.start();
    }


    /**
     * Resolves a name under external cache/zensaren and throws if the canonical result, after
     * following .. and symlinks, is not strictly inside it; e.g. "../x" lands beside the folder.
     * The folder itself also fails because of the trailing separator.
     */
    private File resolveCacheFile(String fileName) throws IOException
    {
        File base = new File(getExternalCacheDir().toString() + File.separator + "zensaren").getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        if( !target.getPath().startsWith(base.getPath() + File.separator) ) {
            throw new IOException("File is outside the cache folder: " + fileName);
        }
        return target;
    }

    /**
     * Decodes the cached image into photo and sets it as the drawing view's background. On
     * IOException it shows a toast and reapplies the previous photo, decodeStream returns null for
     * undecodable data, and an OutOfMemoryError returns without touching the view.
     */
    public void LoadImage(String strFilePath)
    {
        File mediaFile = null;
        FileInputStream fis = null;
        try {
            mediaFile = resolveCacheFile(strFilePath);
            fis = new FileInputStream( mediaFile );
            photo = BitmapFactory.decodeStream( fis );
        }catch(IOException ex) {
            ex.printStackTrace();
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_SHORT).show();
        }catch(OutOfMemoryError ex) {	// 이미지가 너무 크면 발생
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }finally {
            // Runs on every path, including the OutOfMemoryError return, so the stream is always
            // closed once opened.
            if( fis != null ) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        playview.setImageBitmap(photo);
        mediaFile = null;
    }

    /**
     * Same conversion as getDpi; PlayerView uses it for version 2 and later stroke coordinates.
     */
    public int getPixel(int dp)
    {
        return	(int)((float)dp*m_iDPI);
    }

    /**
     * Back leaves the player only when the bars are visible; in full-screen mode it restores them
     * instead.
     */
    @Override
    public void onBackPressed() {
        if( topmenushow == 1 ) {
            bThreadExit = 1;
            if( mediaplayer != null ) mediaplayer.stop();
            finish();
        } else {
            titlelayout.setVisibility(View.VISIBLE);
            controllayout.setVisibility(View.VISIBLE);
            topmenushow = 1;
        }
    }

    /**
     * Bar drawn from the setWSize values rather than its own layout size: a black track, a gold
     * span up to the outer downpos, and a 20 px white thumb whose left edge is at Pos.
     */
    public class PlayProgress  extends ImageView {

        int width = 0;
        int height = 0 ;
        int Pos = 0;

        public PlayProgress(Context context) {
            super(context);
        }

        public void setWSize(int bWidth,int bHeight)
        {
            this.width = bWidth;
            this.height = bHeight;
        }

        public void SetPos(int bPos) {
            Pos = bPos;
            invalidate();
        }

        @Override
        @SuppressLint({ "DrawAllocation", "NewApi" })
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Rect rect = new Rect();
            rect.bottom = height;
            rect.right = width;

            if(Build.VERSION.SDK_INT <=  21) {
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                canvas.drawRect(rect,paint);
            } else {
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                canvas.drawRect(rect,paint);
            }

            //draw download status
            Rect rectstatus = new Rect();
            rectstatus.bottom = height;
            rectstatus.right = downpos;
            Paint paintstatus = new Paint();
            paintstatus.setColor(0xffcfa75d);
            canvas.drawRect(rectstatus,paintstatus);

            Paint paint2 = new Paint();
            paint2.setColor(Color.WHITE);
            if(Build.VERSION.SDK_INT <=  21) {
                canvas.drawRect(Pos, 0, Pos+20, height, paint2);
            } else {
                // Newer SDKs draw the thumb with rounded corners of radius 3.
                canvas.drawRoundRect(Pos, 0, Pos+20, height, 3, 3, paint2);
            }
        }
    }

    /**
     * Drawing surface: the ImageView shows the background bitmap and onDraw joins consecutive
     * stored points with straight lines. Points live in fixed 2000-entry arrays, and setting Pos
     * to 0 erases the strokes on the next draw.
     */
    public class PlayerView extends ImageView {
        public int []Mx = null;
        public int []My = null;
        int Pos = 0;
        int Press = 0;

        int Penwidth = 10;
        int Pencolor = Color.BLACK;

        public PlayerView(Context context) {
            super(context);
            Mx = new int[2000];
            My = new int[2000];
            Pos = 0;
        }

        /**
         * Appends nCount points and drops any beyond 2000. Version 2 and later treat the points as
         * dp, converting x with getPixel and scaling y also by Scale; e.g. y 100 at density 2 and
         * Scale 0.8 gives 200, then 160 px.
         */
        public void AddPoint(int nCount, int []XX, int []YY) {

            int tx=0; int ty=0;
            for( int i=0; i<nCount; i++ ) {
                if( Pos < 2000 ) {
                    // Version is the activity's field, so every record is converted according to
                    // the file's version.
                    if( Version < 2 ) {
                        tx = XX[i]; ty = YY[i];
                    }
                    else {
                        tx = getPixel(XX[i]);
                        ty = (int) ((float) getPixel(YY[i]) * Scale);
                    }
                    Mx[Pos] = tx;
                    My[Pos] = ty;
                    Pos++;
                }
            }
            invalidate();
        }

        @Override
        @SuppressLint("DrawAllocation")
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            super.onDraw(canvas);

            Paint paint2 = new Paint();
            paint2.setColor(Pencolor);
            paint2.setStrokeWidth(Penwidth);
            // Lines are drawn only when more than two points exist, and a point whose x is 0 draws
            // no line on either side, so it separates strokes.
            if( Pos > 2 ) {
                for (int i = 0; i < Pos-1; i++) {
                    if( Mx[i] != 0 && Mx[i+1] != 0 )
                        canvas.drawLine(Mx[i],My[i],Mx[i+1],My[i+1],paint2);
                }
            }
        }
    }

    /**
     * Timer that replays records. tPeriod holds elapsed playback ms and is advanced by wall-clock
     * deltas about every 10 ms, and each record whose globaltime falls below it is posted as
     * CHKTIME, one per loop pass. It reads bPlay, PlayAction, bThreadExit and internet, all
     * written by the UI thread.
     */
    public class PlayThread extends Thread {

        @Override
        public void run() {

            long curtime;
            long lptime = 0;
            long tPeriod = 0;
            boolean fCon = false;

            // Each thread starts at the first record with tPeriod 0, so restarting from STOP
            // replays from the beginning.
            rObject pObject = pRoot.next;

            if( pObject == null ) return;
            lptime = System.currentTimeMillis();
            while(true) {
                // While paused it polls every 50 ms and still honours bThreadExit; fCon marks that
                // a pause happened.
                if( bPlay == STATUSPAUSE) {
                    if( bThreadExit == 1) return;
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    fCon = true;
                    continue;
                }

                // Prev walks backward from the current record and posts each background-image
                // record (style 1) it passes. At the second one it stops and rewinds tPeriod to
                // that record's time, so playback resumes from the image before the current one.
                // Reaching the record numbered 0 ends playback through ENDPOS instead.
                if( PlayAction == ACTIONPREV ) { //이전 버튼을 누른 경우
                    PlayAction = 0;
                    int ncnt = 0;
                    while( true ) {
                        if( pObject.number > 0 ) {
                            if( pObject.GetStyle()==1) {
                                Message msg = new Message();
                                msg.what = CHKTIME;
                                msg.arg1 = pObject.number;
                                play_handler.sendMessage(msg);
                                ncnt++;
                                if( ncnt == 2 ) break;
                            }
                        } else {
                            break;
                        }
                        pObject = pObject.prev;
                        if( pObject.number == 0 ) {  //처음 시작 점을 만났으면 이 위치에서 종료 시킨다.
                            play_handler.sendEmptyMessage(ENDPOS);
                            return;
                        }
                    }
                    tPeriod = pObject.globaltime;
                    lptime = System.currentTimeMillis();
                }
                // Next is handled only for local files and otherwise stays pending. It walks
                // forward posting each background image, stops at the next voice record (style 6),
                // posts it and jumps tPeriod to its time, and stroke records passed over are not
                // drawn. With no voice record left, playback ends.
                if( PlayAction == ACTIONNEXT && internet == 0 ) {
                    PlayAction = 0;
                    //다음 플레이 음성 버튼 누름

                    while( true ) {
                        if( pObject != null ) {
                            if( pObject.GetStyle()==6) {
                                Message msg = new Message();
                                msg.what = CHKTIME;
                                msg.arg1 = pObject.number;
                                play_handler.sendMessage(msg);
                                break;
                            } else if( pObject.GetStyle()==1) {
                                Message msg = new Message();
                                msg.what = CHKTIME;
                                msg.arg1 = pObject.number;
                                play_handler.sendMessage(msg);
                            }
                            pObject = pObject.next;
                        } else {  //찾지 못한 경우 그냥 종료해버린다.
                            break;
                        }
                    }
                    if( pObject == null ) {
                        play_handler.sendEmptyMessage(ENDPOS);
                        return;
                    }
                    tPeriod = pObject.globaltime;
                    lptime = System.currentTimeMillis();
                }
                // Resets the wall-clock reference after a pause so that the paused time is not
                // added to tPeriod.
                if( fCon == true ) {
                    lptime = System.currentTimeMillis();
                    fCon = false;
                }

                // A record is due once tPeriod passes its globaltime, but it is posted only when
                // Locate is 1, which Filedownprocess sets after fetching an image or voice asset.
                // Until then the thread waits here without advancing tPeriod, so playback stalls
                // rather than skipping.
                if( pObject.globaltime < tPeriod ) {//다운로드가 끝나지 않은 객체는 Locate로 체크한다.
                    if( pObject.Locate == 1 ) {
                        Message msg = new Message();
                        msg.what = CHKTIME;
                        msg.arg1 = pObject.number;
                        play_handler.sendMessage(msg);
                        // Only one record is advanced per pass, and this branch does not sleep, so
                        // several overdue records go out on consecutive passes.
                        pObject = pObject.next;
                        if( pObject == null ) {
                            play_handler.sendEmptyMessage(ENDPOS);
                            return;
                        }
                    } else {
                        try {
                            sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if( bThreadExit == 1) return;
                    }
                } else {
                    // Nothing is due yet: the thread sleeps, reports the position and adds the
                    // elapsed wall time; e.g. lptime 1000 and curtime 1012 add 12 ms.
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if( bThreadExit == 1) return;
                    Message msg2 = new Message();
                    msg2.what = PLAYPOS;
                    msg2.arg1 = (int)tPeriod;
                    play_handler.sendMessage(msg2);
                    curtime = System.currentTimeMillis();
                    tPeriod += curtime - lptime;
                    lptime = System.currentTimeMillis();
                }//else
            }//while
        }//run proc
        public void StopThread() {
        }
    }

    //파일 다운로드 관련

    void SetDownProcess(int bPos) {
        // Places the last downloaded record's time on the bar the same way SetProgress does; e.g.
        // 60000 of 120000 ms on a 600 px bar gives 300. It returns until PlayInternet has run
        // GetTotalTime and set totaltime.
        if( totaltime <= 0 ) return;
        float ratio = (float)bPos/(float)(totaltime);
        downpos = (int)((float)progresswidth * ratio);
        progressimage.invalidate();
    }

    /**
     * Internet-mode download: it fetches and loads the record file, then walks the records,
     * caching each image (style 1) and voice (style 6) in order. Each record's time is reported as
     * DOWNSTATUS, and DOWNMAINFILE is signalled once at least one of each is present. Any failed
     * download posts DOWNERROR and ends the thread.
     */
    protected class Filedownprocess extends Thread {
        /**
         * Set after the first image and the first voice file are cached; both must be 1 before
         * early playback is signalled.
         */
        int 	imagedn = 0;
        int 	voicedn = 0;
        public static final int BUFFERSIZE = 4096;
        public Filedownprocess() {
        }

        @Override
        public void run() {

            //파일 다운(mbox) 파일
            if( FileDownload( lmsfile,"temp.lms") == 0 ) { //downloadfile
                down_handler.sendEmptyMessage(DOWNERROR);
                return;
            }

            // The record file was saved as temp.lms in the cache folder, and LoadInternetFile is
            // given that same name.
            lmsobject.LoadInternetFile("temp.lms");
            // Written from this thread; the values are read later by the UI-thread drawing code.
            Scale = (float)PanRatio/(float)lmsobject.PanRatio;
            Version = lmsobject.GetVersion();

            rObject object = lmsobject.GetRoot();
            if( object.next == null ) return;
            while( object != null ) {

                if( object.GetStyle() == 1 ) { //그림 파일 처리
                    String file;
                    int idx = 0;
                    // The owner index goes into the asset path as ten zero-padded digits; e.g. 42
                    // becomes 0000000042.
                    idx = hString.parseInt(lmsobject.OwnerIdx);

                    file = String.format("http://%s/image/lmsbox/%010d/%s",lmsobject.FileServer,idx,object.imagefile);

                    if( FileDownload( file,object.imagefile) == 0 ) { //downloadfile
                        down_handler.sendEmptyMessage(DOWNERROR);
                        return;
                    }
                    // Setting Locate to 1 lets PlayThread post this record once it is due.
                    object.Locate = 1;
                    imagedn = 1;

                } else if( object.GetStyle() == 6 ) { //음성 파일 처리
                    String file;
                    int idx = 0;
                    idx = hString.parseInt(lmsobject.OwnerIdx);
                    file = String.format("http://%s/image/lmsbox/%010d/%s",lmsobject.FileServer,idx,object.voicefile);
                    if( FileDownload( file,object.voicefile) == 0 ) { //downloadfile
                        down_handler.sendEmptyMessage(DOWNERROR);
                        return;
                    }
                    object.Locate = 1;
                    voicedn = 1;
                }
                // Internet playback starts when at least one image and one voice file are in
                // the cache, while the rest keep downloading behind it, or else once all are done.
                if( voicedn == 1 && imagedn == 1 ) down_handler.sendEmptyMessage(DOWNMAINFILE);

                Message msg = new Message();
                msg.what = DOWNSTATUS;
                // Progress is reported as the record's globaltime so that SetDownProcess can place
                // it on the same scale as playback.
                msg.arg1 = (int)object.globaltime;
                down_handler.sendMessage(msg);

                object = object.next;
            }
            // This final DOWNMAINFILE starts playback for files lacking an image or a voice
            // record; if playback already started, down_handler ignores it.
            down_handler.sendEmptyMessage(DOWNMAINFILE);
            down_handler.sendEmptyMessage(DOWNSUCESS);
        }


        /**
         * Streams a URL into a cache file in 4096-byte chunks and returns 1 on success or 0 on any
         * failure. The target name is checked by resolveCacheFile before any network access.
         */
        int FileDownload(String strURL,String fileName) {
            InputStream is;
            OutputStream os;
            int nreadsize;
            int httpFileSize=0;

            File vv;
            try {
                vv = resolveCacheFile(fileName);
            } catch (IOException ex) {
                return 0;
            }

            try {

                // Rewrites one fixed host in the URL to another and switches the scheme from http
                // to https before connecting.
                strURL = strURL.replace("203.0.113.49", "www.filehost.example");
                strURL = strURL.replace("http://", "https://");
                URL m_URL = new URL(strURL);

                URLConnection urlConn = m_URL.openConnection();
                is = urlConn.getInputStream();
                // getContentLength returns -1 when the server gives no length.
                httpFileSize = urlConn.getContentLength();

            } catch (MalformedURLException ex) {
                return 0;
            } catch (IOException ex) {
                return 0;
            }
            try {
                os = new FileOutputStream(vv);
            } catch (FileNotFoundException ex) {
                // The input stream is already open, so it is closed here before the failure
                // return.
                try { is.close(); } catch (IOException e) { }
                return 0;
            }

            int commsize = 0;
            byte[] buffer = new byte[BUFFERSIZE];
            try {

                // The loop ends when the byte count equals the announced length or at end of
                // stream, with a 2 ms pause per chunk. With a length of -1 only end of stream
                // stops it, and a stream that ends early still returns 1.
                do {
                    nreadsize = is.read(buffer,0,BUFFERSIZE);

                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if( nreadsize > 0 ){
                        os.write( buffer,0,nreadsize );
                        commsize += nreadsize;
                    } else if( nreadsize < 0 ){
                        break;
                    }
                } while( httpFileSize != commsize );
                os.close();
                is.close();
                return 1;
            } catch (IOException ex) {
                try { os.close(); } catch (IOException e) { }
                try { is.close(); } catch (IOException e) { }
                return 0;
            }
        }
    }
}
