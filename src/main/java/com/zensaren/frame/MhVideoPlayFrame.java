/*
 * Builds and runs a layered video player inside a host LinearLayout. A FrameLayout stacks four
 * layers: the video surface, a title card, an overlay for drawn shapes, text and photos, and a
 * touch control panel. In portrait mode an optional WebView sits below it. AddView hands this
 * frame to the MhVideo held in the shared HappyString through SetPlayer. The public video, title,
 * drawing and timer methods then update the views on request, and progress and endings go back to
 * MhVideo through AddPlayPosition and its framehandler. HappyString also carries mode, play state
 * and position across the fullscreen toggle, and AddView must run first because it creates the
 * views the other methods use.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.zensaren.apifunc.MhVideo;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MhVideoPlayFrame implements SurfaceHolder.Callback {

    /**
     * Shape codes stored in grStyle by the jaDraw methods and matched in JamakImage.onDraw.
     * DRAWROUNDRECT and DRAWBOX draw a fill plus an outline, while the STROCK variants and
     * DRAWLINE draw the outline only.
     */
    public static final int DRAWROUNDRECT = 1;
    public static final int DRAWROUNDRECTSTROCK = 2;
    public static final int DRAWBOX = 3;
    public static final int DRAWBOXSTROCK = 4;
    public static final int DRAWLINE = 5;
    /**
     * Shared singleton that carries the MhVideo instance, the host address, and the mode, play
     * flag and position read back by AddView.
     */
    HappyString hString = HappyString.hString;
    MhVideo mhVideo;
    FrameLayout playFrame;
    LinearLayout videoLayout;
    JamakImage jamakImage;
    TitleImage titleImage;
    LinearLayout controlLayout;
    /**
     * Created fresh in surfaceCreated and released in Close, when the next surface is created, or
     * when loading fails. It is null until a video has started and again after a load failure.
     */
    MediaPlayer videoPlayer = null;
    SurfaceHolder videoHolder;
    SurfaceView videoView;
    /**
     * Player size in pixels, set by AddView; every percentage coordinate passed to the ja methods
     * is scaled against these.
     */
    public int nWidth = 0;
    public int nHeight = 0;
    WebView webview = null;
    Activity mParent;
    LinearLayout mainlayout;
    /**
     * Full display size measured in the constructor, used to size the WebView below the player.
     */
    int nScreenX = 0;
    /**
     * Screen density shared by all instances through getDpi; the most recently constructed frame
     * sets it.
     */
    public static float m_iDPI;
    int nScreenY = 0;
    //웹로딩 진행바표현
    ProgressBar iprocess = null;
    //재생 버튼
    ImageView playbut = null;
    //재생바크기
    int playbarWidth = 0;
    /**
     * Baseline the PlayBar measures its drawing up from, set to getDpi(50) in AddControlFrame,
     * while the bar view itself gets the full bottom strip height.
     */
    int playbarHeight = 0;
    PlayBar Playbar = null;
    Handler mainHandler;
    /**
     * bPlay mirrors the play button state. bPause becomes true after a pause, so the next press
     * resumes with reStart instead of Start.
     */
    Boolean bPlay = false;
    Boolean bPause = false;
    /**
     * videoFile and videoSeekpos are set by videoPlay or videoPosPlay and read later in
     * surfaceCreated, once the new surface exists.
     */
    String videoFile = "";
    int videoSeekpos = 0;
    /**
     * Last player position read by GetVideoPos, as returned by MediaPlayer, so only the change
     * since the previous reading is reported.
     */
    int videoPrevPos = 0;
    /**
     * Bound to the thread that constructs this frame. AndroidBridge posts through it so bridge
     * calls run there rather than on the thread JavaScript called from.
     */
    private final Handler handler = new Handler();
    final static int VIDEOINFO = 1;
    final static int VIDEOPLAY = 2;
    final static int HTTPERROR = -1;
    DbManager dbManager;

    /**
     * 플레이타임표시
     */
    String playTime = "0";
    /**
     * State for the single current shape on the overlay, already converted to pixels. Each jaDraw
     * call overwrites it, so only the latest shape is drawn.
     */
    Boolean bDrawgraphic = false;
    int grStyle = 0;
    int grX = 0;
    int grY = 0;
    int grX2 = 0;
    int grY2 = 0;
    int grCx = 0;
    int grCy = 0;
    int grStwidth = 0;
    int grStColor = 0;
    int grColor = 0;
    /**
     * State for the overlay text block; jaStr may hold several lines separated by <p>.
     */
    Boolean bDrawText = false;
    int jaX = 0;
    int jaY = 0;
    int jaColor = 0;
    int jaoColor = 0;
    int jafSize = 0;
    String jaStr = "";
    //이미지표현
    Boolean bDrawPhoto = false;
    /**
     * Photo position and size in pixels. pDrawphoto is null when the file could not be read or
     * decoded, and then nothing is drawn even while bDrawPhoto is true.
     */
    int pX = 0;
    int pY = 0;
    int pWidth = 0;
    int pHeight = 0;
    Bitmap pDrawphoto = null;
    /**
     * Background image for the title card, stretched to the full player size; null shows only the
     * black background.
     */
    Bitmap titlePhoto = null;

    /**
     * Only reads the density, measures the screen and creates the DbManager; no views exist until
     * AddView is called.
     */
    public MhVideoPlayFrame(Activity mParent, LinearLayout mainlayout) {
        this.mParent = mParent;
        this.mainlayout = mainlayout;
        /**
         * 기기코드취득
         * */
        dbManager = new DbManager(mParent);
        m_iDPI = mParent.getResources().getDisplayMetrics().density;
        WindowManager winManager = (WindowManager) this.mParent.getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();

        Point size = new Point();
        // getRealSize includes the system bars and exists from API 17; older devices fall back to
        // getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else { // below 4.2
            display.getSize(size);
        }

        this.nScreenX = size.x;
        this.nScreenY = size.y;
    }

    //동영상플레이어표시
    public void AddView(int nWidth, int nHeight, Handler mainHandler) {
        // Children added to playFrame stack in order, so later ones draw on top. The video is at
        // the bottom, then the title card, then the transparent overlay, then the control panel.
        this.nWidth = nWidth;
        this.nHeight = nHeight;
        this.mainHandler = mainHandler;
        mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams playlay = new LinearLayout.LayoutParams(this.nWidth, this.nHeight);
        playFrame = new FrameLayout(mParent);
        playFrame.setLayoutParams(playlay);
        mainlayout.addView(playFrame);
        LinearLayout.LayoutParams videolay = new LinearLayout.LayoutParams(this.nWidth, this.nHeight);
        videoLayout = new LinearLayout(mParent);
        videoLayout.setLayoutParams(videolay);
        videoLayout.setOrientation(LinearLayout.VERTICAL);
        playFrame.addView(videoLayout);
        LinearLayout.LayoutParams titlelay = new LinearLayout.LayoutParams(this.nWidth, this.nHeight);
        titleImage = new TitleImage(mParent);
        titleImage.setLayoutParams(titlelay);
        titleImage.setBackgroundColor(Color.BLACK);
        playFrame.addView(titleImage);
        LinearLayout.LayoutParams jamaklay = new LinearLayout.LayoutParams(this.nWidth, this.nHeight);
        jamakImage = new JamakImage(mParent);
        jamakImage.setLayoutParams(jamaklay);
        jamakImage.setBackgroundColor(Color.TRANSPARENT);
        playFrame.addView(jamakImage);
        jamakImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the overlay shows the controls when hidden and hides them when shown;
                // the play button also hides them after a press.
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    controlLayout.setVisibility(View.GONE);
                } else {
                    controlLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // mhVideo must already be set in HappyString. SetPlayer registers this frame with it, and
        // bPlay is restored from the value the fullscreen toggle saved.
        mhVideo = hString.mhVideo;
        mhVideo.SetPlayer(this);
        bPlay = HappyString.hString.mhVideobPlay;
        //컨트롤판넬추가
        LinearLayout.LayoutParams contlay = new LinearLayout.LayoutParams(this.nWidth, this.nHeight);
        controlLayout = new LinearLayout(mParent);
        controlLayout.setLayoutParams(contlay);
        controlLayout.setOrientation(LinearLayout.VERTICAL);
        controlLayout.setBackgroundColor(Color.TRANSPARENT);
        playFrame.addView(controlLayout);
        // AddControlFrame reads bPlay to pick the play or pause icon, so bPlay has to be restored
        // before this call.
        AddControlFrame();
        //웹html표시
        if (mhVideo.webUrl.length() > 0 && hString.mhVideoMode == 0) {
            // The web area appears only in mode 0 and only when MhVideo supplies a page path; mode
            // 1 shows the player alone.
            LinearLayout.LayoutParams contlay2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(10));
            iprocess = new ProgressBar(mParent, null, android.R.attr.progressBarStyleHorizontal);
            iprocess.setLayoutParams(contlay2);
            mainlayout.addView(iprocess);
            // Starts hidden; the chrome client shows it while a page loads.
            iprocess.setVisibility(View.GONE);
            // WebView height is what remains of the real screen height after the player and
            // getDpi(80). For example, a 1920 px screen, a 600 px player and density 3 give 1920 -
            // 600 - 240 = 1080 px.
            int hp = this.nScreenY - this.nHeight - getDpi(80);
            LinearLayout.LayoutParams wvlay = new LinearLayout.LayoutParams(this.nScreenX, hp);
            webview = new WebView(mParent);
            webview.setLayoutParams(wvlay);
            mainlayout.addView(webview);
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress above 90 hides the bar, so it disappears a little before loading
                    // reaches 100.
                    if (newProgress > 90) {
                        iprocess.setVisibility(View.GONE);
                    } else {
                        iprocess.setVisibility(View.VISIBLE);
                        iprocess.setProgress(newProgress);
                    }
                }
            });
            // Fixed white strip getDpi(100) high placed under the WebView.
            LinearLayout.LayoutParams textlay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(100));
            TextView textline = new TextView(mParent);
            textline.setLayoutParams(textlay);
            textline.setBackgroundColor(Color.WHITE);
            mainlayout.addView(textline);

            // The page URL combines the host address, the fixed path prefix, MhVideo's page path,
            // the device id as a query parameter, and MhVideo's extra query string.
            Loadurl("https://" + hString.getHostaddress() + "/moduhamge10/" + mhVideo.webUrl + "?deviceid=" + dbManager.getDeviceId() + "&" + mhVideo.webArgment);
        }
        // A saved position above zero, such as the one PanChangeStop stores, makes playback resume
        // through reStart without waiting for a press.
        if (HappyString.hString.mhVideoPos > 0) {
            this.mhVideo.reStart();
        }
    }

    /**
     * Loads the page into the WebView made by AddView and attaches the client and the JavaScript
     * bridge under the name customermanager. webview must be non-null, so this only works after
     * the web branch of AddView has run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl(String strUrl) {
        webview.loadUrl(strUrl);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    /**
     * Methods callable from page JavaScript. Each posts its work to handler, and when that work
     * runs it first checks the WebView's current URL, dropping the call unless the page is https
     * on the host address.
     */
    private class AndroidBridge {
        /**
         * Compares scheme and authority only, and a null WebView or URL counts as no match.
         * String.valueOf turns a null host into the text null rather than throwing.
         */
        private boolean isHostPage() {
            if (webview == null) return false;
            String url = webview.getUrl();
            if (url == null) return false;
            Uri uri = Uri.parse(url);
            return "https".equalsIgnoreCase(uri.getScheme())
                    && String.valueOf(hString.getHostaddress()).equalsIgnoreCase(uri.getAuthority());
        }

        @JavascriptInterface
        public void seterror(final String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The check runs when the posted task runs, on the handler's thread, so it
                    // sees the URL at that moment rather than when JavaScript made the call.
                    if (!isHostPage()) return;
                    SetError(data);
                }
            });

        }

        @JavascriptInterface
        public void viewinfo(final String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isHostPage()) return;
                    ViewInfo(data);
                }
            });
        }
    }

    /**
     * Splits the control panel vertically into three strips. The top 10% of nHeight holds the
     * fullscreen toggle, the middle 70% the play/pause button, and the bottom 20% the PlayBar; for
     * nHeight 600 that is 60, 420 and 120 px.
     */
    void AddControlFrame() {
        int imW;
        int imH;
        //상단
        int lbtop = (int) (nHeight * 0.1);
        LinearLayout.LayoutParams toplay = new LinearLayout.LayoutParams(this.nWidth, lbtop);
        LinearLayout toplayout = new LinearLayout(mParent);
        toplayout.setLayoutParams(toplay);
        toplayout.setGravity(Gravity.RIGHT);
        toplayout.setOrientation(LinearLayout.HORIZONTAL);
        controlLayout.addView(toplayout);
        // The fullscreen icon is a square as tall as the top strip.
        imW = lbtop;
        imH = lbtop;
        ImageView imovie = new ImageView(mParent);
        LinearLayout.LayoutParams imlay = new LinearLayout.LayoutParams(imW, imH);
        imovie.setLayoutParams(imlay);

            imovie.setImageResource(R.drawable.icon_fullscreen);

        toplayout.addView(imovie);

            // Stops playback and saves the position first. It then flips mhVideoMode and records
            // bPlay in HappyString before requesting the new orientation, so AddView can read them
            // back when the player is built again.
            imovie.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PanChangeStop();
                    if (HappyString.hString.mhVideoMode == 0) {
                        HappyString.hString.mhVideoMode = 1;
                        HappyString.hString.mhVideobPlay = bPlay;
                        mParent.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        HappyString.hString.mhVideoMode = 0;
                        HappyString.hString.mhVideobPlay = bPlay;
                        mParent.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });


        // Empty spacer the same size as the icon, added after it so the icon stays one icon width
        // away from the right edge.
        TextView txline = new TextView(mParent);
        LinearLayout.LayoutParams txlay = new LinearLayout.LayoutParams(imW, imH);
        txline.setLayoutParams(txlay);
        toplayout.addView(txline);

        //정중
        int lbheight = (int) (nHeight * 0.7);

        LinearLayout.LayoutParams mlay = new LinearLayout.LayoutParams(this.nWidth, lbheight);

        LinearLayout middlelay = new LinearLayout(mParent);
        middlelay.setLayoutParams(mlay);
        middlelay.setOrientation(LinearLayout.HORIZONTAL);
        middlelay.setGravity(Gravity.CENTER);
        controlLayout.addView(middlelay);


        // The play button is a square one fifth of the player width, centered in the middle band;
        // for nWidth 800 it is 160 px.
        imW = (int) (nWidth * 0.2);
        imH = (int) (nWidth * 0.2);


        LinearLayout.LayoutParams imlay2 = new LinearLayout.LayoutParams(imW, imH);
        playbut = new ImageView(mParent);
        playbut.setLayoutParams(imlay2);
        if (!bPlay) {

                playbut.setImageResource(R.drawable.chat_icon_video);
        } else {

                playbut.setImageResource(R.drawable.lecture_icon_pause);
        }
        middlelay.addView(playbut);
        // Toggles between playing and paused. Play hides the controls and calls reStart if a pause
        // happened before, otherwise Start. Pause sets bPause, pauses MhVideo, ends the title
        // thread and stops the MediaPlayer.
        playbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bPlay == false) {
                    bPlay = true;

                        playbut.setImageResource(R.drawable.lecture_icon_pause);

                    controlLayout.setVisibility(View.GONE);
                    if (bPause) {
                        mhVideo.reStart();
                    } else {
                        mhVideo.Start();
                    }
                } else {
                    bPlay = false;
                    bPause = true;

                        playbut.setImageResource(R.drawable.chat_icon_video);

                    controlLayout.setVisibility(View.GONE);
                    mhVideo.Pause();
                    // bExit ends a running title thread at its next check, so the title stops
                    // advancing the play position during the pause.
                    titleImage.bExit = true;
                    if (videoPlayer != null) videoPlayer.stop();
                }
            }
        });


        //하부재생표시
        int lbbuttom = (int) (nHeight * 0.2);
        LinearLayout.LayoutParams lblay = new LinearLayout.LayoutParams(this.nWidth, lbbuttom);
        LinearLayout buttomlay = new LinearLayout(mParent);
        buttomlay.setLayoutParams(lblay);
        buttomlay.setOrientation(LinearLayout.VERTICAL);
        controlLayout.addView(buttomlay);
        //플레이바화면
        playbarWidth = this.nWidth;
        // The bar's drawing positions are measured up from playbarHeight, independent of the strip
        // height the view is given.
        playbarHeight = getDpi(50);
        LinearLayout.LayoutParams ilay3 = new LinearLayout.LayoutParams(this.nWidth, lbbuttom);
        Playbar = new PlayBar(mParent);
        Playbar.setLayoutParams(ilay3);
        buttomlay.addView(Playbar);
    }

    /**
     * Stops video and title playback, then stores MhVideo's pauseDistance, truncated to int, as
     * the position AddView resumes from when it is above zero.
     */
    public void PanChangeStop() {
        mhVideo.Pause();
        titleImage.bExit = true;
        if (videoPlayer != null) videoPlayer.stop();
        HappyString.hString.mhVideoPos = (int) mhVideo.pauseDistance;
    }

    /**
     * Shows the title card again, since videoPlay hides it, and passes the text on.
     */
    public void SetTitle(String strTitle) {
        titleImage.setVisibility(View.VISIBLE);
        titleImage.SetTitle(strTitle);
    }

    /**
     * Seeks by stopping whatever is playing, the video through the MediaPlayer and the title
     * through bExit. It then leaves the move to MhVideo.MovePos, with the target on the same scale
     * as nTotalTime, as PlayBar computes it.
     */
    public void MovePos(int position) {

        mhVideo.Pause();
        titleImage.bExit = true;
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        mhVideo.MovePos(position);

    }

    /**
     * 제목플레이
     */
    public void TitlePlay() {
        titleImage.Play();
    }

    public void TitlePosPlay(int position) {
        // position is the starting step of PlayProc, not a time. Each step is 20 ms, so 50 skips
        // the first second of the hold phase.
        titleImage.PosPlay(position);
    }

    /**
     * 동영상볼륨설정
     *
     * @param nVolume
     */
    public void SetVideoVolume(float nVolume) {
        // Volume is applied to both channels. With no player yet the call does nothing, and a new
        // player takes mhVideo.micvolume in surfaceCreated instead.
        if (videoPlayer != null) {
            videoPlayer.setVolume(nVolume, nVolume);
        }
    }

    /**
     * 동영상플레이
     *
     * @param strFilePath
     */
    public void videoPlay(String strFilePath) {
        // Replaces any previous surface with a new SurfaceView and registers this class as its
        // callback. The MediaPlayer is built later in surfaceCreated, once the surface exists; a
        // seek position of zero means start from the beginning.
        videoSeekpos = 0;
        titleImage.setVisibility(View.GONE);
        videoLayout.removeAllViews();
        this.videoFile = strFilePath;
        LinearLayout.LayoutParams ilay3 = new LinearLayout.LayoutParams(this.nWidth, this.nHeight);
        videoView = new SurfaceView(mParent);
        videoView.setLayoutParams(ilay3);
        videoLayout.addView(videoView);
        videoHolder = videoView.getHolder();
        videoHolder.addCallback(this);
    }

    /**
     * 동영상플레이
     *
     * @param strFilePath
     */
    public void videoPosPlay(String strFilePath, int position) {
        // Same as videoPlay, except surfaceCreated seeks to position after starting and
        // GetVideoPos counts progress from there.
        videoSeekpos = position;
        titleImage.setVisibility(View.GONE);
        videoLayout.removeAllViews();
        this.videoFile = strFilePath;
        LinearLayout.LayoutParams ilay3 = new LinearLayout.LayoutParams(this.nWidth, this.nHeight);
        videoView = new SurfaceView(mParent);
        videoView.setLayoutParams(ilay3);
        videoLayout.addView(videoView);
        videoHolder = videoView.getHolder();
        videoHolder.addCallback(this);
    }

    /**
     * 플레이위치얻기
     */
    public void GetVideoPos() {
        if (videoPlayer == null) {
            return;
        }
        int nPos = videoPlayer.getCurrentPosition();
        // Reports only the advance since the previous call: if the last reading was 5000 and the
        // player is now at 5400, AddPlayPosition receives 400.
        int nStep = nPos - videoPrevPos;
        mhVideo.AddPlayPosition(nStep);
        videoPrevPos = nPos;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceCreated can run again for a new surface, so any earlier player is released before
        // a new one is made.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = new MediaPlayer();
        try {
            videoPlayer.setDataSource(this.videoFile);
            videoPlayer.setVolume(mhVideo.micvolume, mhVideo.micvolume);
            videoPlayer.setDisplay(this.videoHolder);
            // prepare blocks until the file is ready, so start and the seek below follow it on
            // this thread.
            videoPlayer.prepare();
            videoPlayer.start();
            // Seeking happens after start, and zero skips it. videoPrevPos is set to the seek
            // target so the first GetVideoPos does not count the skipped part as played time.
            if (videoSeekpos > 0) {
                videoPlayer.seekTo(videoSeekpos);
            }
            videoPrevPos = videoSeekpos;
            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // VIDEOFINISH to mhVideo's frame handler marks the end of the video;
                    // TITLEFINISH is sent when a title finishes.
                    mhVideo.framehandler.sendEmptyMessage(MhVideo.VIDEOFINISH);
                }
            });
        } catch (IOException e) {
            // On failure the player is released and the video is reported as ended.
            e.printStackTrace();
            videoPlayer.release();
            videoPlayer = null;
            mhVideo.framehandler.sendEmptyMessage(MhVideo.VIDEOFINISH);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Shows a message dialog with the given text and one button that only closes it.
     */
    public void SetError(String str) {
        AlertDialog.Builder msgbox = new AlertDialog.Builder(mParent);
        msgbox.setTitle("모두함께");
        msgbox.setMessage(str);
        msgbox.setIcon(R.drawable.header_logo);
        msgbox.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        msgbox.show();
    }

    public void Close() {
        // Stops and releases the video, and stops the title thread and mhVideo's timing.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
        titleImage.Close();
        mhVideo.Stop();
    }

    /**
     * Stores the time as text for the overlay clock and redraws the overlay. The PlayBar is
     * redrawn only while the control panel is visible.
     */
    public void jamakSettime(int ntimer) {
        playTime = "" + ntimer;
        jamakImage.invalidate();
        if (controlLayout.getVisibility() == View.VISIBLE)
            Playbar.invalidate();
    }

    public void RedrawTitleimage() {
        titleImage.invalidate();
    }

    //그라프에지움
    public void jaDrawHide() {
        // Clears only the shape; text and photo stay.
        bDrawgraphic = false;
        jamakImage.invalidate();
    }

    //선그리기
    public void jaDrawLine(int x1, int y1, int x2, int y2, int sWidth, int sColor) {
        // All jaDraw coordinates are percentages of the player, with x values and stroke width
        // scaled by nWidth and y values by nHeight. With nWidth 800, x1 25 gives 200 px; with
        // nHeight 450, y1 40 gives 180 px.
        grStyle = DRAWLINE;
        grX = (int) ((float) nWidth * ((float) x1 / (float) 100));
        grY = (int) ((float) nHeight * ((float) y1 / (float) 100));
        grX2 = (int) ((float) nWidth * ((float) x2 / (float) 100));
        grY2 = (int) ((float) nHeight * ((float) y2 / (float) 100));
        // Stroke width scales with nWidth: 1 on an 800 px player gives 8 px.
        grStwidth = (int) ((float) nWidth * ((float) sWidth / (float) 100));
        grStColor = sColor;
        bDrawgraphic = true;
        jamakImage.invalidate();
    }

    //스트록사각형
    public void jaDrawBoxStrock(int x1, int y1, int x2, int y2, int sWidth, int sColor) {
        // Same conversion as jaDrawLine. This style draws only an outline, so grColor keeps
        // whatever an earlier fill call left and plays no part.
        grStyle = DRAWBOXSTROCK;
        grX = (int) ((float) nWidth * ((float) x1 / (float) 100));
        grY = (int) ((float) nHeight * ((float) y1 / (float) 100));
        grX2 = (int) ((float) nWidth * ((float) x2 / (float) 100));
        grY2 = (int) ((float) nHeight * ((float) y2 / (float) 100));
        grStwidth = (int) ((float) nWidth * ((float) sWidth / (float) 100));
        grStColor = sColor;
        bDrawgraphic = true;
        jamakImage.invalidate();
    }

    //사각형
    public void jaDrawBox(int x1, int y1, int x2, int y2, int sWidth, int sColor, int fColor) {
        grStyle = DRAWBOX;
        grX = (int) ((float) nWidth * ((float) x1 / (float) 100));
        grY = (int) ((float) nHeight * ((float) y1 / (float) 100));
        grX2 = (int) ((float) nWidth * ((float) x2 / (float) 100));
        grY2 = (int) ((float) nHeight * ((float) y2 / (float) 100));
        grStwidth = (int) ((float) nWidth * ((float) sWidth / (float) 100));
        grStColor = sColor;
        grColor = fColor;
        bDrawgraphic = true;
        jamakImage.invalidate();
    }

    //스트록둥근사각형
    public void jaDrawRoundRectStrock(int x1, int y1, int x2, int y2, int cx, int cy, int sWidth, int sColor) {
        // cx and cy are corner radii, in percent of width and height respectively.
        grStyle = DRAWROUNDRECTSTROCK;
        grX = (int) ((float) nWidth * ((float) x1 / (float) 100));
        grY = (int) ((float) nHeight * ((float) y1 / (float) 100));
        grX2 = (int) ((float) nWidth * ((float) x2 / (float) 100));
        grY2 = (int) ((float) nHeight * ((float) y2 / (float) 100));
        grCx = (int) ((float) nWidth * ((float) cx / (float) 100));
        grCy = (int) ((float) nHeight * ((float) cy / (float) 100));
        grStwidth = (int) ((float) nWidth * ((float) sWidth / (float) 100));
        grStColor = sColor;
        bDrawgraphic = true;
        jamakImage.invalidate();
    }

    //타원
    public void jaDrawArc(int x1, int y1, int x2, int y2, int cx, int cy, int sWidth, int sColor, int fColor) {
        // Stores a DRAWROUNDRECT, a filled rounded rectangle plus outline. It looks like an
        // ellipse when cx and cy are half the box's width and height percentages.
        grStyle = DRAWROUNDRECT;
        grX = (int) ((float) nWidth * ((float) x1 / (float) 100));
        grY = (int) ((float) nHeight * ((float) y1 / (float) 100));
        grX2 = (int) ((float) nWidth * ((float) x2 / (float) 100));
        grY2 = (int) ((float) nHeight * ((float) y2 / (float) 100));
        grCx = (int) ((float) nWidth * ((float) cx / (float) 100));
        grCy = (int) ((float) nHeight * ((float) cy / (float) 100));
        grStwidth = (int) ((float) nWidth * ((float) sWidth / (float) 100));
        grStColor = sColor;
        grColor = fColor;
        bDrawgraphic = true;
        jamakImage.invalidate();
    }

    //글그리기
    public void jaDrawText(int x, int y, int fColor, int sColor, int fSize, String inpstr) {
        // Font size is a percentage of the player height, so fSize 5 on a 600 px player gives 30
        // px. The first baseline is at (jaX, jaY) and later lines move down by jafSize + 10.
        jaX = (int) ((float) nWidth * ((float) x / (float) 100));
        jaY = (int) ((float) nHeight * ((float) y / (float) 100));
        jaColor = fColor;
        jaoColor = sColor;
        jafSize = (int) ((float) nHeight * ((float) fSize / (float) 100));
        jaStr = inpstr;
        bDrawText = true;
        jamakImage.invalidate();
    }

    //사진이동하기
    public void jaMovePhoto(int x, int y) {
        // Moves only a photo that is both shown and loaded; the size stays as jaDrawPhoto set it.
        if (pDrawphoto == null) return;
        if (!bDrawPhoto) return;
        pX = (int) ((float) nWidth * ((float) x / (float) 100));
        pY = (int) ((float) nHeight * ((float) y / (float) 100));
        jamakImage.invalidate();
    }

    //사진지우기
    public void jaPhotoHide() {
        bDrawPhoto = false;
        jamakImage.invalidate();
    }

    //사진그리기
    public void jaDrawPhoto(int x, int y, int width, int height, String Filename) {
        // Position and size are percentages like the other overlay calls. The bitmap is read on
        // the calling thread; a missing file leaves pDrawphoto null so nothing is drawn, although
        // bDrawPhoto is still set.
        pX = (int) ((float) nWidth * ((float) x / (float) 100));
        pY = (int) ((float) nHeight * ((float) y / (float) 100));
        pWidth = (int) ((float) nWidth * ((float) width / (float) 100));
        pHeight = (int) ((float) nHeight * ((float) height / (float) 100));
        // Files are read from "zensaren" under the app's external cache directory.
        String strPath = mParent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + Filename;
        File mfile = new File(strPath);
        try {
            InputStream is = new FileInputStream(mfile);
            pDrawphoto = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            pDrawphoto = null;
        }
        bDrawPhoto = true;
        jamakImage.invalidate();
    }

    //글지우기
    public void jaTextHide() {
        bDrawText = false;
        jamakImage.invalidate();
    }

    //모든 효과지우기
    public void JamakClear() {
        // Turns off all three overlay layers without invalidate, so they vanish at the next
        // redraw, for example the next jamakSettime.
        bDrawPhoto=false;
        bDrawgraphic=false;
        bDrawText = false;

    }

    //제목사진그리기
    public void SetTitlePhoto(String Filename) {
        // Loads the title background from the same cache folder as jaDrawPhoto; a read failure
        // leaves titlePhoto null, which shows no image.
        String strPath = mParent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + Filename;
        File mfile = new File(strPath);
        try {
            InputStream is = new FileInputStream(mfile);
            titlePhoto = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            titlePhoto = null;
        }
        titleImage.invalidate();
    }

    //제목사진지우기
    public void EraseTitlePhoto() {
        titlePhoto = null;
        titleImage.invalidate();
    }

    //동영상변화시제목변환
    public void SetTitleColor() {
        titleImage.SetTitleColor();
    }

    //동영상변화시제목외곽선변화
    public void SetTitleOutColor() {
        titleImage.SetTitleOutColor();
    }

    /**
     * Transparent overlay above the title card. onDraw paints in a fixed order (photo, shape fill,
     * shape outline, clock, text), so later items cover earlier ones.
     */
    class JamakImage extends ImageView {
        public JamakImage(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bDrawPhoto) {
                if (pDrawphoto != null) {
                    Paint photoPaint = new Paint();
                    android.graphics.Rect srcRect = new android.graphics.Rect(0, 0, pDrawphoto.getWidth(), pDrawphoto.getHeight());
                    android.graphics.RectF dstRect = new android.graphics.RectF(pX, pY, (pX + pWidth), (pY + pHeight));
                    canvas.drawBitmap(pDrawphoto, srcRect, dstRect, photoPaint);
                }
            }
            // The fill uses grColor and is drawn only for DRAWROUNDRECT and DRAWBOX. The outline
            // pass below gets a new Paint, so the fill style does not carry over.
            if (bDrawgraphic) {
                Paint p = new Paint();
                p.setStyle(Paint.Style.FILL);
                p.setColor(grColor);
                if (grStyle == DRAWROUNDRECT) {
                    canvas.drawRoundRect(grX, grY, grX2, grY2, grCx, grCy, p);
                } else if (grStyle == DRAWBOX) {
                    canvas.drawRect(grX, grY, grX2, grY2, p);
                }
                p = new Paint();
                p.setStyle(Paint.Style.STROKE);
                p.setColor(grStColor);
                p.setStrokeWidth(grStwidth);
                if (grStyle == DRAWROUNDRECT || grStyle == DRAWROUNDRECTSTROCK) {
                    canvas.drawRoundRect(grX, grY, grX2, grY2, grCx, grCy, p);
                } else if (grStyle == DRAWBOX || grStyle == DRAWBOXSTROCK) {
                    canvas.drawRect(grX, grY, grX2, grY2, p);
                } else if (grStyle == DRAWLINE) {
                    canvas.drawLine(grX, grY, grX2, grY2, p);
                }
            }
            // The clock is drawn at a fixed 30 px size and 60 px baseline, starting 80% across the
            // width, without density scaling.
            if (mhVideo.bShowTime) {
                int tx = (int) (nWidth * 0.8);
                int ty = 60;
                Paint fpaint = new Paint();
                Paint opaint = new Paint();

                opaint.setTextSize(30);
                opaint.setStrokeWidth(8);
                opaint.setColor(Color.BLUE);
                opaint.setStyle(Paint.Style.STROKE );
                fpaint.setTextSize(30);
                fpaint.setColor(Color.WHITE);
                // The outline stroke is drawn first and the fill text on top at the same spot,
                // giving outlined text; the overlay text and the title card use the same two
                // passes.
                canvas.drawText(playTime, tx, ty, opaint);
                canvas.drawText(playTime, tx, ty, fpaint);
            }

            if (bDrawText) {
                int xp = jaX;
                int yp = jaY;

                Paint fpaint = new Paint();
                Paint opaint = new Paint();
                opaint.setTextSize(jafSize);
                opaint.setStrokeWidth(8);
                opaint.setColor(jaoColor);
                opaint.setStyle(Paint.Style.STROKE );
                fpaint.setTextSize(jafSize);
                fpaint.setColor(jaColor);


                // Lines split on <p>; a string without it draws as one line.
                String[] titleList = jaStr.split("<p>");
                for (int i = 0; i < titleList.length; i++) {
                    canvas.drawText(titleList[i], xp, yp, opaint);
                    canvas.drawText(titleList[i], xp, yp, fpaint);
                    yp = yp + jafSize + 10;
                }


            }
        }
    }

    /**
     * Title card that draws an optional stretched background photo and centered multi-line text.
     * It runs a PlayProc thread that holds the title, fades it, and then reports the finish to
     * MhVideo; bExit stops that thread at its next check.
     */
    class TitleImage extends ImageView {
        String Title = "";
        String[] titleList = null;
        int curColor = Color.WHITE;
        int curOutColor = Color.BLUE;
        /**
         * These flags belong to the title card, separate from the frame's bPlay and bPause, and
         * are polled by PlayProc.
         */
        Boolean bPause = false;
        Boolean bExit = false;

        public TitleImage(Context context) {
            super(context);
        }

        public void SetPause(Boolean bPause) {
            this.bPause = bPause;
        }

        public void SetTitleColor() {
            curColor = mhVideo.titleColor - 16777216;
            invalidate();
        }

        public void SetTitleOutColor() {
            // Does not invalidate; the new outline color appears on the next redraw.
            curOutColor = mhVideo.titleoutColor - 16777216;
        }

        /**
         * Splits the text on <br> into lines and redraws; the colors are reset from MhVideo each
         * time, replacing any faded values.
         */
        public void SetTitle(String strTitle) {
            curColor = mhVideo.titleColor - 16777216;
            curOutColor = mhVideo.titleoutColor - 16777216;
            Title = strTitle;
            titleList = Title.split("<br>");
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (titlePhoto != null) {
                Paint photoPaint = new Paint();
                android.graphics.Rect srcRect = new android.graphics.Rect(0, 0, titlePhoto.getWidth(), titlePhoto.getHeight());
                android.graphics.RectF dstRect = new android.graphics.RectF(0, 0, nWidth, nHeight);
                canvas.drawBitmap(titlePhoto, srcRect, dstRect, photoPaint);
            }
            // An empty title draws only the photo. This return also keeps the loop away from
            // titleList, which stays null until SetTitle runs.
            if (Title.length() == 0) return;
            Paint fpaint = new Paint();
            Paint opaint = new Paint();

            opaint.setTextSize(mhVideo.titleSize);
            opaint.setStrokeWidth(mhVideo.titleOutStrock);
            opaint.setColor(curOutColor);
            opaint.setStyle(Paint.Style.STROKE );
            fpaint.setTextSize(mhVideo.titleSize);
            fpaint.setColor(curColor);
            // Lines are centered inside a block titleWidth wide, which is itself centered in the
            // player. nWidth 800 and titleWidth 600 give xPos 100, and a 400 px line gets xStep
            // 100, so it is drawn at x 200; lines wider than the block start at its left edge.
            int xPos = (nWidth-mhVideo.titleWidth)/2;
            int yPos = mhVideo.titlePosY;
            for (int i = 0; i < titleList.length; i++) {
                android.graphics.Rect bounds = new android.graphics.Rect();
                fpaint.getTextBounds(titleList[i], 0, titleList[i].length(), bounds);
                int lineHeight = bounds.height() + 10;
                int lineWidth = bounds.width();
                int  xStep = (mhVideo.titleWidth -lineWidth)/2;
                if(xStep < 0) xStep = 0;
                canvas.drawText(titleList[i], xPos + xStep, yPos, opaint);
                canvas.drawText(titleList[i], xPos + xStep, yPos, fpaint);
                // lineHeight already includes 10, so lines are spaced by text height + 20 px.
                yPos = yPos + lineHeight+10;
            }
        }

        public void Play() {
            bExit = false;
            bPause = false;
            new PlayProc(0).start();
        }

        public void PosPlay(int position) {
            bExit = false;
            bPause = false;
            new PlayProc(position).start();
        }

        public void Close() {
            bExit = true;
        }

        /**
         * Steps in 20 ms ticks and adds 20 to MhVideo's play position each tick. Steps 0 to 149
         * hold the title for 3000 ms and steps 150 to 199 fade it over 1000 ms. A start step of
         * 200 or more skips both phases and reports the finish at once.
         */
        class PlayProc extends Thread {
            int trvalue = 255;
            int nStart = 0;

            public PlayProc(int nStart) {
                this.nStart = nStart;
            }

            @Override
            public void run() {
                curColor = mhVideo.titleColor - 16777216;
                int i;
                // Hold phase with no redraw and no pause check, only exit checks; a bPause set now
                // takes effect when the fade begins.
                for (i = nStart; i < 150; i++) {
                    if (bExit) return;
                    try {
                        sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mhVideo.AddPlayPosition(20);
                }
                trvalue = 255;
                // 255 / 50 is 5 in integer division, so a full fade takes trvalue from 255 down to
                // 5 over 50 steps.
                int sstep = trvalue / 50;
                // fade-out phase continues from the current step
                for (; i < 200; i++) {
                    if (bExit) return;
                    if (bPause) Pause();
                    trvalue = trvalue - sstep;
                    // Colors are recomputed each step from trvalue and MhVideo's current colors.
                    curColor = trvalue * 16777216 + mhVideo.titleColor;
                    curOutColor = trvalue * 16777216 + mhVideo.titleoutColor;

                    // The redraw goes through playhandler because invalidate must run on the UI
                    // thread, not on this worker thread.
                    playhandler.sendEmptyMessage(1);
                    try {
                        sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked again after the sleep, so a stop during the wait does not add one
                    // more tick to the position.
                    if (bExit) return;
                    mhVideo.AddPlayPosition(20);
                }
                if (bExit) return;

                // Reached only when both phases ran to the end without bExit. TITLEFINISH tells
                // mhVideo's frame handler that the title finished.
                mhVideo.framehandler.sendEmptyMessage(MhVideo.TITLEFINISH);
            }

            /**
             * Blocks the title thread in 100 ms sleeps while bPause is set, returning early if
             * bExit is raised; run then continues the fade where it stopped.
             */
            void Pause() {
                while (bPause) {
                    if (bExit) return;
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Created with the view, so its messages are handled on the thread that built TitleImage;
         * message 1 only requests a redraw.
         */
        Handler playhandler = new Handler() {
            @Override
            public void dispatchMessage(@NonNull Message msg) {
                if (msg.what == 1) invalidate();
            }
        };
    }

    /**
     * Progress bar in the bottom control strip. It draws the track, the played part and a knob
     * from MhVideo's playPosition against nTotalTime, along with elapsed and total times.
     * Releasing a touch on the bar seeks through MovePos.
     */
    public class PlayBar extends ImageView {
        int touchX = 0;
        int touchY = 0;
        RectF posRect = null;
        float bar_left = 0;
        float bar_right = 0;
        String strTotaltime = "";

        public PlayBar(Context context) {
            super(context);
            // Total time is formatted once here as minutes, seconds and hundredths. 125340 gives
            // xs 125, xp 34, xm 2, then xs 5, shown as 002:05:34; a later change to nTotalTime
            // does not update the text.
            int nTotal = mhVideo.nTotalTime;
            int xs = nTotal / 1000;
            int xp = (nTotal - 1000 * xs) / 10;
            int xm = xs / 60;
            xs = xs - 60 * xm;
            strTotaltime = String.format("%03d:%02d:%02d", xm, xs, xp);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // 배경 설정
            Paint fpaint = new Paint();
            fpaint.setColor(0xFF1A5276);
            // The track runs from getDpi(30) to nWidth minus getDpi(60); with nWidth 1080 and
            // density 3 that is 90 to 900 px, 810 px long.
            int xBuff = getDpi(30);
            int xRight = nWidth - xBuff - getDpi(30);
            bar_left = xBuff;
            bar_right = xRight;
            canvas.drawRoundRect(bar_left, (playbarHeight - getDpi(15)), bar_right, (playbarHeight - getDpi(10)), 10, 10, fpaint);
            // posRect is the touch area: the track's horizontal span and the top getDpi(50) px of
            // the view. onTouchEvent uses the copy from the latest draw.
            posRect = new RectF(bar_left, 0, bar_right, getDpi(50));
            long playPos = mhVideo.playPosition;
            int playWidth = (xRight - xBuff);
            // The played length is the played fraction of the track, so halfway through gives 405
            // px on the 810 px track above.
            float spos = (float) playPos / (float) mhVideo.nTotalTime;
            float xPos = playWidth * spos;
            int xs = (int) (playPos / 1000);
            int xp = ((int) playPos - 1000 * xs) / 10;
            int xm = xs / 60;
            xs = xs - 60 * xm;
            String playMinTime = String.format("%03d:%02d:%02d", xm, xs, xp);
            //캔버스참조점 0,0 top left
            float sleft = bar_left + xPos;
            fpaint.setColor(0xFFF9E79F);
            canvas.drawRoundRect(bar_left, (playbarHeight - getDpi(15)), sleft, (playbarHeight - getDpi(10)), 10, 10, fpaint);
            // The knob is getDpi(15) square and starts getDpi(7) left of the fill end, so it sits
            // roughly centered on it.
            float knobLeft = bar_left + xPos - getDpi(7);
            float knobTop = playbarHeight - getDpi(20);
            float knobRight = knobLeft + getDpi(15);
            float knobBottom = knobTop + getDpi(15);
            fpaint = new Paint();
            fpaint.setColor(0xFFE74C3C);
            canvas.drawRoundRect(knobLeft, knobTop, knobRight, knobBottom, 20, 20, fpaint);
            fpaint = new Paint();
            fpaint.setColor(0xFFFEE9E7);
            fpaint.setTextSize(getDpi(15));
            // Elapsed time sits at the track's left end and the total near its right end, both
            // getDpi(20) above playbarHeight, formatted as in the constructor.
            canvas.drawText(playMinTime, bar_left, (playbarHeight - getDpi(20)), fpaint);
            canvas.drawText(strTotaltime, xRight - getDpi(50), (playbarHeight - getDpi(20)), fpaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float wTX = event.getX();
                float wTY = event.getY();
                // posRect is rebuilt in onDraw, so hits are tested against the last drawn bar.
                // Example: a 900 px bar released 225 px right of its left edge gives fraction
                // 0.25, which seeks to a quarter of nTotalTime.
                if (posRect.contains(wTX, wTY)) {
                    float fraction = (wTX - posRect.left) / posRect.width();
                    int nPos = (int) ((float) mhVideo.nTotalTime * fraction);
                    MovePos(nPos);
                }
            }
            // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
            // coming to this view, which is what lets ACTION_UP arrive.
            return true;
        }


    }

    /**
     * Converts dp to pixels with the stored density, truncating: getDpi(15) at density 2.75 gives
     * 41.
     */
    public int getDpi(int d) {
        return (int) (d * m_iDPI);
    }

    public void ViewInfo(String data) {
        // Parses a command from the page as fields separated by </>, and the -1 limit keeps empty
        // trailing fields so their positions stay fixed. newwebview reads a path, a query string
        // and a title, seterror reads a message, and navigate reads a URI. Unknown commands fall
        // through and are ignored.
        String[] inValue = data.split("</>", -1);
        if (inValue[0].contentEquals("newwebview")) {
            // Builds the URL the same way AddView does: "newwebview</>page</>a=1</>Info" opens
            // WebviewActivity on page with the device id and a=1, titled Info.
            String strUrl = "https://" + hString.getHostaddress() + "/moduhamge10/" + inValue[1] + "?deviceid=" + dbManager.getDeviceId() + "&" + inValue[2];
            Intent intent = new Intent(mParent, WebviewActivity.class);
            intent.putExtra("url", strUrl);
            intent.putExtra("title", inValue[3]);
            mParent.startActivity(intent);
        } else if (inValue[0].contentEquals("seterror")) {
            SetError(inValue[1]);
        } else if (inValue[0].contentEquals("navigate")) {
            // ACTION_VIEW lets the system choose which app opens the given URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(inValue[1]));
            mParent.startActivity(intent);

        }
    }
}
