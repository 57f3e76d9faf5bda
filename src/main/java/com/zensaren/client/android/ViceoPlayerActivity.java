/*
 * Plays one video file, whose path comes from the launching intent, on a SurfaceView sized to fit
 * the screen. It adds a tap-toggled overlay with play/pause, a seek bar and a time readout, and
 * returns an end time, plus per-minute watch marks in study mode, as the activity result. Views
 * are built on the main thread through vhandler: onCreate shows a progress dialog and starts
 * LoadVideoInfo, whose message 777 after 500 ms calls LoadVideoSet. LoadVideoSet probes the video
 * size, picks the orientation, sizes the surface and builds the controls. Once the surface exists,
 * surfaceCreated prepares mediaPlayer and starts PlayPosProc, whose message 555 every 200 ms
 * refreshes the screen through SetPlayPos. With a start time, StartPlayProc waits and starthandler
 * begins playback; onStop stops the player, surfaceCreated resumes it, and a back press, or
 * completion when no start time was given, returns the result and finishes.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zensaren.apifunc.HappyString;

/**
 * Implements SurfaceHolder.Callback so that surfaceCreated runs once the SurfaceView added in
 * LoadVideoSet has a surface; the player is only created and given a display at that point.
 */
public class ViceoPlayerActivity extends Activity implements SurfaceHolder.Callback {

    SurfaceView surfaceView ;
    SurfaceHolder surfaceHolder;
    VideoView Video = null ;
    /**
     * Created in surfaceCreated and released in onDestroy; SetPlayTime, GoPlayPos and SetPlayPos
     * return early while it is null.
     */
    MediaPlayer mediaPlayer = null ;
    /**
     * Separate player used only in LoadVideoSet to read the video's pixel size before any surface
     * exists; it is reset there and released in onDestroy.
     */
    MediaPlayer mediaInfo = null ;
    /**
     * Its exit flag doubles as a marker that the player was stopped: onStop sets it,
     * surfaceCreated checks it to decide whether to prepare again, and StartPlayProc and
     * starthandler test it before starting playback.
     */
    PlayPosProc playposproc = null ;
    LinearLayout controllayout ;
    FrameLayout controlframe ;
    LinearLayout waitlayout ;
    FrameLayout waitframe ;
    TextView playtimeshow ;
    VideoProgress Videoprogress ; // 비디오 진행사태를 보여준다.
    /**
     * Set to the screen width minus 180 dp in SetControlView; VideoProgress converts positions to
     * and from fractions of this width.
     */
    int Videoprogresswidth = 0 ; // 비디오 객체 폭
    int nScreenX = 0 ;
    int nScreenY = 0 ;
    /**
     * Surface size computed in LoadVideoSet so the video keeps its aspect ratio within the screen.
     */
    int nViewWidth = 0 ;
    int nViewHeight = 0 ;
    int vwidth = 0 ;
    int vheight = 0 ;
    ProgressDialog progressDialog ;
    ImageView StoppauseButton ;
    /**
     * Height in px of the bottom control strip: 100 dp for landscape videos, 150 dp for portrait
     * ones.
     */
    int bottompos = 0 ;
    Boolean controlVisible = false ; // 컨트롤뷰 토글 변수
    /**
     * True whenever the intent carries a starttime extra; it also keeps the completion listener
     * from finishing the activity.
     */
    Boolean bTimeDelay = false ; // 시작시 대기 유무

    /**
     * Parsed from string extras and set to -1 when the text is not a number; StartPlayProc
     * compares nStarttime against local time plus nDistance.
     */
    long nStarttime = 0 ;
    long nDistance = 0 ;
    /**
     * Position in ms to seek to after a delayed start; 0 or a negative value means no seek.
     */
    long setPos = 0 ;
    int nStudyMode = 0 ; // 학습여부
    int nStopPos = 0 ; // onStop 때의 재생 위치
    Boolean bStopPlaying = false ; // onStop 때 재생 중이었는지

    String SrcPath ;

    /**
     * Pixels per dp for the display, read in onCreate and used by getDpi.
     */
    public static float m_iDPI;	// 해상도
    /**
     * Static reference set in onCreate and cleared in onDestroy.
     */
    public static ViceoPlayerActivity playActivity ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_viceo_player);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        m_iDPI = dm.density;

        HappyString.hString.vidplayActivity = this ;
        playActivity = this ;

        // Keeps the display on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent=getIntent();
        String strPath=intent.getStringExtra("path");
        String strStarttime=intent.getStringExtra("starttime");
        String strDistance=intent.getStringExtra("distance");
        setPos=intent.getLongExtra("setpos",0);
        nStudyMode=intent.getIntExtra("study",0);


        // No starttime extra means immediate playback; when it is present, a missing or malformed
        // distance parses to -1.
        if( strStarttime == null ) {
            bTimeDelay = false ;
        }
        else {
            bTimeDelay = true ;
            nStarttime = parseLong(strStarttime);
            nDistance = parseLong(strDistance);
        }

        SrcPath = strPath ;

        HappyString.hString.topActivity = this ;

        // Empty spinner dialog that stays up until surfaceCreated has prepared the player.
        progressDialog = progressDialog.show(this, "", "");
        progressDialog.show();

        // LoadVideoSet runs 500 ms later on the main thread through vhandler, not inline here.
        new LoadVideoInfo().start() ;

    }

    /**
     * Long.parseLong throws NumberFormatException for null too, so both null and bad text give -1.
     * A starttime of -1 minus the current time is negative, so surfaceCreated then starts playback
     * at once.
     */
    public long parseLong(String str) {
        try {
            return Long.parseLong(str) ;
        } catch (NumberFormatException e) {
            return -1L ;
        }
    }

    @Override
    protected  void onResume() {
        super.onResume();
    }

    @Override
    protected  void onStop() {
        super.onStop();
        // Stops the player and the position ticker so that no further 555 messages arrive once the
        // activity is hidden. Where it was and whether it played are kept for surfaceCreated, which
        // prepares the player again when the activity comes back.
        if( mediaPlayer != null ) {
            nStopPos = mediaPlayer.getCurrentPosition() ;
            bStopPlaying = mediaPlayer.isPlaying() ;
            mediaPlayer.stop() ;
        }
        if( playposproc != null ) {
            playposproc.Exit();
        }
    }


    @Override
    protected  void onDestroy() {
        // Clears the static references set in onCreate.
        HappyString.hString.topActivity = null ;
        playActivity = null ;
        // onStop only stopped the players; their decoders are freed here, once the activity is done.
        if( mediaPlayer != null ) {
            mediaPlayer.release() ;
            mediaPlayer = null ;
        }
        if( mediaInfo != null ) {
            mediaInfo.release() ;
        }
        super.onDestroy();
    }

    // 처음에 비디오를 초기화하고 플레이어 테스트한다. 500MS 후에 호출된다.
    void LoadVideoSet() {
        // prepare is synchronous, so the width and height are known when it returns; any failure,
        // such as a bad path or an unsupported file, shows the error dialog and skips building the
        // views.
        mediaInfo = new MediaPlayer();
        try {
            mediaInfo.setDataSource(SrcPath);
            mediaInfo.prepare();
            vheight = mediaInfo.getVideoHeight();
            vwidth = mediaInfo.getVideoWidth();
            mediaInfo.stop();
            mediaInfo.reset();
        } catch (Exception e) {
            SetError("잘못된 주소 경로 입니다. 동영상을 로드할수가 없습니다.");
            return;
        }

        // Square or wider videos lock landscape and taller ones portrait; for example, 1920x1080
        // gives landscape and a 100 dp bottom strip.
        if (vwidth >= vheight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//Landscape mode
            bottompos = getDpi(100);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Portrait mode
            bottompos = getDpi(150);
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // On API 17 and later getRealSize includes the system bar areas, while getSize gives only
        // the usable area.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        }
        else {
            display.getSize(size);
        }

        nScreenX = size.x ;
        nScreenY = size.y ;

        // Scales to the screen height first and falls back to the width if that overflows. A
        // 1280x720 video on a 2400x1080 screen gives 1080/720 = 1.5 and a width of 1920, which
        // fits, so the view is 1920x1080. A 1000x400 video on a 1920x1080 screen gives 2.7 and a
        // width of 2700, so it scales by 1.92 to 1920x768.
        float fScreenPer = (float)nScreenY/vheight ;
        int nScreenXX = (int)(fScreenPer*vwidth) ;
        if( nScreenXX > nScreenX ) {
            fScreenPer = (float)nScreenX/vwidth ;
            nViewWidth = nScreenX ;
            nViewHeight = (int)(fScreenPer*vheight) ;
        }
        else {
            nViewWidth = nScreenXX ;
            nViewHeight = nScreenY ;
        }


        // The black, centered main layout holds the surface and also takes the tap that toggles
        // the overlay.
        LinearLayout layout = (LinearLayout) findViewById(R.id.mainlayout);
        layout.setBackgroundColor(0xff000000);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(nViewWidth,nViewHeight);
        surfaceView = new SurfaceView(this);
        surfaceView.setLayoutParams(pt);
        layout.addView(surfaceView) ;

        controlframe = (FrameLayout) findViewById(R.id.controlframe) ;
        controllayout = (LinearLayout) findViewById(R.id.controllayout) ;
        waitframe = (FrameLayout) findViewById(R.id.waitframe) ;
        waitlayout = (LinearLayout) findViewById(R.id.watinglayout) ;

        // The spinner sits in waitframe, which SetPlayPos shows whenever the position stops
        // advancing.
        waitlayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(this);
        LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
        progressBar.setLayoutParams(pb);
        waitlayout.addView(progressBar);

        // A tap shows the overlay and the play/pause button and starts PlayButHideProc, which
        // hides only the button after 2 s while the overlay stays; the next tap hides the overlay.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View m) {
                if( !controlVisible ) {
                    controlframe.setVisibility(View.VISIBLE);
                    StoppauseButton.setVisibility(View.VISIBLE);
                    controlVisible = true ;
                    new PlayButHideProc().start() ;
                }
                else {
                    controlframe.setVisibility(View.GONE) ;
                    controlVisible = false ;
                }
            }
        });

        // Registering the callback is what leads to surfaceCreated and so to the player being
        // created.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        // Needs nScreenX, nScreenY and bottompos, which are computed above.
        SetControlView() ;
    }

    // 컨트롤뷰를 설정한다.
    void SetControlView() {
        // Splits the overlay vertically. The upper area, screen height minus the bottom strip,
        // centers the play/pause button. The strip below, bottompos high, holds a rewind icon, the
        // seek bar and the time text.
        int nStatusBottom = bottompos ;
        LinearLayout.LayoutParams wr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nScreenY-nStatusBottom);
        LinearLayout lay1 = new LinearLayout(this) ;
        lay1.setLayoutParams(wr) ;
        lay1.setGravity(Gravity.CENTER) ;
        controllayout.addView(lay1) ;


        wr = new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
        StoppauseButton = new ImageView(this) ;
        StoppauseButton.setLayoutParams(wr);
        StoppauseButton.setImageResource(R.drawable.button_stop);

        lay1.addView(StoppauseButton) ;

        // Toggles on the player's own playing state and swaps the icon: the stop image shows while
        // playing and the other image while paused.
        StoppauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View m) {
                if( mediaPlayer.isPlaying() ) {
                    mediaPlayer.pause() ;
                    StoppauseButton.setImageResource(R.drawable.button_aniemoti);
                }
                else {
                    mediaPlayer.start() ;
                    StoppauseButton.setImageResource(R.drawable.button_stop);
                }
            }
        });

        // 컨트롤 제일 하단부 버튼 생성
        LinearLayout bottlay1 = new LinearLayout(this) ;
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nStatusBottom);
        bottlay1.setLayoutParams(p1) ;
        bottlay1.setOrientation(LinearLayout.HORIZONTAL);
        bottlay1.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL) ;

        controllayout.addView(bottlay1) ;

        // Left column: an empty 40 dp TextView takes up space above the 30 dp icon.
        LinearLayout leftlayout = new LinearLayout(this) ;
        p1= new LinearLayout.LayoutParams(getDpi(50),nStatusBottom);
        leftlayout.setLayoutParams(p1);
        leftlayout.setOrientation(LinearLayout.VERTICAL) ;
        bottlay1.addView(leftlayout) ;

        p1= new LinearLayout.LayoutParams(getDpi(50),getDpi(40));
        TextView tvd = new TextView(this) ;
        tvd.setLayoutParams(p1) ;
        leftlayout.addView(tvd) ;

        ImageView ivd = new ImageView(this) ;
        p1= new LinearLayout.LayoutParams(getDpi(30),getDpi(30));
        ivd.setLayoutParams(p1) ;
        ivd.setImageResource(R.drawable.chat_icon_video);
        leftlayout.addView(ivd) ;

        // Seeks back to the start, a fraction of 0.
        ivd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View m) {
                if( mediaPlayer != null ) {
                    GoPlayPos(0.0F);
                }
            }
        });


        // The 180 dp covers the 50 dp left column and the 100 dp time text, leaving 30 dp spare.
        Videoprogresswidth = nScreenX-getDpi(180) ;
        Videoprogress = new VideoProgress(this);
        LinearLayout.LayoutParams viewProgressParam = new LinearLayout.LayoutParams(Videoprogresswidth,nStatusBottom);
        Videoprogress.setLayoutParams(viewProgressParam);
        // Color 0 is fully transparent, so only what onDraw paints is visible.
        Videoprogress.setBackgroundColor(0);
        bottlay1.addView(Videoprogress);

        playtimeshow=  new TextView(this) ;
        LinearLayout.LayoutParams playtimeparam=new LinearLayout.LayoutParams(getDpi(100),getDpi(50));
        playtimeshow.setLayoutParams(playtimeparam);
        playtimeshow.setTextColor(0xffffffff);
        playtimeshow.setBackgroundColor(0) ;
        playtimeshow.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12) ;
        // The top line is the current position and the bottom line the duration, as SetPlayTime
        // later writes them.
        playtimeshow.setText("00:00:00.0\n00:00:00.0");

        bottlay1.addView(playtimeshow);

    }


    // 플레이 시간을 세팅한다.
    public void SetPlayTime() {
        if( mediaPlayer == null ) return ;
        int ntime = mediaPlayer.getCurrentPosition() ;
        int Duration = mediaPlayer.getDuration() ;
        // Splits milliseconds into h:m:s.tenths without zero padding: 3723450 ms gives 1:2:3.4.
        int sec = ntime/1000 ;
        int min = sec/60 ;
        int hour = min/60 ;
        String sPlay = hour+":"+(min-hour*60)+":"+(sec-min*60)+"."+(int)((ntime-sec*1000)/100.0f) ;

        sec = Duration/1000 ;
        min = sec/60 ;
        hour = min/60 ;
        String sDuration = hour+":"+(min-hour*60)+":"+(sec-min*60)+"."+(int)((Duration-sec*1000)/100.0f) ;
        playtimeshow.setText(sPlay+"\n"+sDuration) ;
    }

    // 플레이 위치를 이동 시킨다.
    public void GoPlayPos(float fPos) {
        if( mediaPlayer == null ) return ;
        // fPos is a fraction of the duration: for a 600000 ms video, 0.25 seeks to 150000 ms.
        // Values outside 0 to 1 reach seekTo unchanged.
        int ntime = mediaPlayer.getDuration() ;
        ntime = (int)(ntime*fPos) ;
        mediaPlayer.seekTo(ntime);
    }

    // 플레이 위치를 갱신시킨다.
    int oldpos = 0 ;
    void SetPlayPos() {
        if( mediaPlayer == null ) return ;
        int ntime = mediaPlayer.getCurrentPosition() ;
        // Fraction of the duration played, which places the seek-bar pointer.
        float fPos = (float)ntime/mediaPlayer.getDuration() ;

        Videoprogress.SetPos(fPos) ;
        SetPlayTime() ;

        // 멈추었는지를 검사한다.
        if(  ntime <= oldpos ) {
            waitframe.setVisibility(View.VISIBLE);
        }
        else {
            waitframe.setVisibility(View.GONE);
        }
        oldpos = ntime ;
        // Each minute reached marks its slot, so 65000 ms sets index 1. For a 150000 ms video the
        // array has 2 slots, so the trailing partial minute (index 2) is never marked.
        if( nStudyMode == 1 ) {
            if (StudyBlock != null) {
                int nIndex = ntime / 60000;
                if (nIndex < StudyBlock.length) {
                    StudyBlock[nIndex] = "1";
                }
            }
        }


    }



    /**
     * Modal message whose OK button finishes the activity; it is shown when the video cannot be
     * loaded or prepared.
     */
    public void SetError(String msg) {
        new AlertDialog.Builder(this).setTitle("모두함께").setMessage(msg).setIcon(R.drawable.header_logo)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .show();
    }

    // study 정보를 초기화한다.
    String[] StudyBlock = null ;
    void InitStudyBlock() {
        // Must run after prepare, since it reads the duration; a video shorter than one minute
        // gives an empty array.
        if( nStudyMode != 1 ) return ;
        StudyBlock = new String[mediaPlayer.getDuration()/60000] ;
        for( int i=0 ; i<StudyBlock.length ; i++ ) {
            StudyBlock[i] = "0";
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface recreation calls this again, and this guard keeps a single player. Coming back
        // after onStop, the new surface is attached, and the player that onStop stopped (its ticker
        // ended) is prepared again where it was and plays on if it played.
        if( mediaPlayer != null ) {
            mediaPlayer.setDisplay(surfaceHolder);
            // A set exit flag means onStop ran; a surface recreated without onStop only needs the
            // new display.
            if( playposproc != null && playposproc.exit ) {
                try {
                    mediaPlayer.prepare();
                    mediaPlayer.seekTo(nStopPos);
                    if( bStopPlaying ) mediaPlayer.start() ;
                }
                catch (Exception e) {
                    SetError("잘못된 주소 경로 입니다. 동영상을 로드할수가 없습니다.");
                    return ;
                }
                playposproc = new PlayPosProc() ;
                playposproc.start() ;
            }
            return ;
        }
        // First creation: it prepares synchronously on the main thread, then hides the dialog and
        // starts the 200 ms ticker before deciding when playback begins.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(SrcPath);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare();

            progressDialog.hide();

            playposproc = new PlayPosProc() ;
            playposproc.start() ;

            // Plays at once when no start time was given or when nStarttime is already past by the
            // local clock alone; only StartPlayProc's wait adds nDistance.
            if( !bTimeDelay ) {
                InitStudyBlock() ;
                mediaPlayer.start() ;
            }
            else {
                long lCurtime = System.currentTimeMillis() ;
                if( nStarttime-lCurtime < 0 ) {
                    InitStudyBlock() ;
                    mediaPlayer.start() ;
                }
                else {
                    new StartPlayProc().start() ;
                }
            }
            // Only when no start time was given does completion end the activity. It stops the
            // ticker and player and returns the end time in epoch milliseconds as a string, plus
            // the joined study marks in study mode. With a start time, the activity stays open
            // after the video ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    if( !bTimeDelay ) {
                        playposproc.Exit();
                        long lCurtime = System.currentTimeMillis();
                        mediaPlayer.stop();
                        Intent intent = new Intent();
                        intent.putExtra("endtime", "" + lCurtime);
                        if( nStudyMode == 1 ) {
                            if (StudyBlock != null) {
                                String sBlock = "";
                                for (int i = 0; i < StudyBlock.length; i++) {
                                    if (i == 0) sBlock = StudyBlock[i];
                                    else sBlock = sBlock + "," + StudyBlock[i];
                                }
                                intent.putExtra("studyresult", sBlock);
                            }
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }) ;
        }
        catch (Exception e) {
            // Any exception while setting up, prepare included, ends here.
            SetError("잘못된 주소 경로 입니다. 동영상을 로드할수가 없습니다.");
        }



    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Converts dp to px, truncating: at density 2.75, 50 dp gives 137 px.
     */
    int getDpi(int dpi) {
        return (int)(dpi*m_iDPI) ;
    }

    /**
     * Hand-drawn seek bar: a 10 dp bar across Videoprogresswidth, 50 dp from the top, with a 10 dp
     * pointer whose left edge sits at pos. A press seeks to the touched fraction.
     */
    class VideoProgress extends ImageView {
        int pos = 0 ;
        public VideoProgress(Context context) {
            super(context);
        }

        public void SetPos(float fPos) {
            // For example, 0.5 on a 900 px bar puts the pointer's left edge at 450 px; at 1.0 the
            // pointer extends 10 dp past the bar's end.
            pos = (int)(fPos*Videoprogresswidth) ;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int nPointerWidth = getDpi(10) ;
            int nPointerTop = getDpi(50) ;

            Paint pt = new Paint() ;
            int nBarHeight = getDpi(10) ;

            pt.setColor(0xff3cb371);
            canvas.drawRoundRect(0,nPointerTop,Videoprogresswidth,nPointerTop+nBarHeight,10,10,pt);
            pt.setColor(0xfffffacd);
            canvas.drawRoundRect(pos,nPointerTop,pos+nPointerWidth,nPointerTop+nBarHeight,10,10,pt);

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if( event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the initial press seeks and dragging does not; returning true keeps the
                // rest of the gesture coming to this view.
                float fPos = event.getX()/Videoprogresswidth ;
                GoPlayPos(fPos);
            }
            return true ;
        }
    }

    /**
     * One-shot delay. Its message goes through vhandler so that LoadVideoSet runs on the main
     * thread, where views may be built.
     */
    class LoadVideoInfo extends Thread {
        public void run() {
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            vhandler.sendEmptyMessage(777);
        }
    }

    /**
     * Ticker that posts 555 every 200 ms until Exit. It is not restarted once it has exited, so
     * surfaceCreated creates a new one.
     */
    class PlayPosProc extends Thread {
        Boolean exit = false ;
        public void Exit() { exit = true ; }
        public void run() {
            while( !exit ) {
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                vhandler.sendEmptyMessage(555);
            }
        }
    }

    /**
     * Started only from surfaceCreated, when the start time still lies ahead.
     */
    class StartPlayProc extends Thread {
        public void run() {
            while( !isDestroyed() ) {
                // Polls every 10 ms until the local clock plus nDistance reaches nStarttime. For
                // example, with starttime 10000 and distance 2000, playback starts at local time
                // 8000. While the player is stopped (its ticker ended) it waits on, and it ends
                // once the activity is destroyed.
                if( !playposproc.exit && (System.currentTimeMillis()+nDistance) >= nStarttime ) {
                    break ;
                }
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Sent whichever way the loop ended; starthandler checks the ticker flag again before
            // starting.
            starthandler.sendEmptyMessage(1) ;

        }
    }

    /**
     * Hides the play/pause button 2 s after a tap has shown the overlay.
     */
    class PlayButHideProc extends Thread {
        public void run() {
            try {
                sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            vhandler.sendEmptyMessage(888);
        }
    }

    /**
     * Runs on the main thread and routes thread messages: 777 builds the views after the first
     * delay, 888 hides the play/pause button and 555 refreshes the position. Any other code is
     * ignored.
     */
    Handler vhandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if( msg.what == 777 ) {
                LoadVideoSet() ;
            }
            else if( msg.what == 888 ) {
                StoppauseButton.setVisibility(View.GONE);
            }
            else if( msg.what == 555 ) {
                SetPlayPos() ;
            }
        }
    };

    /**
     * Separate handler that only StartPlayProc posts to.
     */
    Handler starthandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if( msg.what == 1 && !playposproc.exit ) {
                // The seek to setPos happens after start, and only for positive values, in
                // milliseconds. The study array is created after playback begins. A player stopped
                // since the message was sent is not started.
                mediaPlayer.start() ;
                if( setPos > 0 ) {
                    mediaPlayer.seekTo((int)setPos);
                }
                InitStudyBlock() ;

            }

        }
    };

    /**
     * Replaces the default back handling. It stops the ticker and player and returns RESULT_OK
     * with the end time, plus the study marks if study mode built them, in the same form as the
     * completion listener, whether or not a start time was given.
     */
    @Override
    public void onBackPressed() {
        if( playposproc != null ) {
            playposproc.Exit() ;
        }
        if( mediaPlayer != null ) {
            mediaPlayer.stop();
        }
        long lCurtime = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.putExtra("endtime", "" + lCurtime);
        if( nStudyMode == 1 ) {
            if (StudyBlock != null) {
                String sBlock = "";
                for (int i = 0; i < StudyBlock.length; i++) {
                    if (i == 0) sBlock = StudyBlock[i];
                    else sBlock = sBlock + "," + StudyBlock[i];
                }
                intent.putExtra("studyresult", sBlock);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
