/*
 * Shows a lecture played by the shared MhPlayer: an upper pane stacks player, graphic, video,
 * part-video, menu and wait layers, and a WebView below it loads the lecture's host page. MhPlayer
 * reports errors and playback events by posting Message codes to revMhPlayer, which switches
 * panes, redraws frames or shows errors on the main thread. Video starts in two steps:
 * prepareViewPan or preparePartPan set bVideoPlay and rebuild a SurfaceView, and surfaceCreated
 * then attaches that surface to the MediaPlayer and starts it. The orientation flag and the player
 * live in the HappyString singleton, and onCreate reads them back to rebuild the current block's
 * surface; bChangePan marks an orientation switch so onPause does not stop playback.
 */
package com.zensaren.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.MhPlayer;
import com.zensaren.frame.MhGrapicFrame;
import com.zensaren.frame.MhMenuFrame;
import com.zensaren.frame.MhPlayerFrame;
import com.zensaren.frame.MhWaitFrame;

public class MhContentPlayerActivity extends Activity implements SurfaceHolder.Callback {
	/**
	 * Message.what codes read by revMhPlayer; negative values are errors and 100 and above are
	 * playback events.
	 */
	public static final int GETINFOHTTPERROR = -1;
	public static final int GETINFOHTTPFORMATERROR = -2;
	public static final int MLKDOWNERROR = -3;
	public static final int MLKFILEFORMATERROR = -4;
	public static final int LOADCONTENTERROR = -5;
	public static final int SOUNDFINDBLOCKERROR = -6;
	public static final int VOLUMEBLOCKERROR = -7;
	public static final int SOUNDFILEERROR = -8;
	
	public static final int PLAYVIDEO = 100;
	public static final int CURRENTBLOCKINFO = 101;
	public static final int PLAYPARTVIDEO = 102;
	public static final int JAMAKCHANGE = 103;
	public static final int DRAWCHANGE = 104;
	public static final int SHOWPLAYPOS = 105;
	public static final int SEEKTOPOS = 106;
	public static final int SETREPLAY = 107;//재시작
	public static final int MEDIASTART = 108;
	
	FrameLayout mainframe;
	LinearLayout mainlayout;//모든 프레임의
	WebView webview;
	
	LinearLayout videoLayout;
	LinearLayout partvideolayout;
	
	FrameLayout playpanframe;
	MhPlayerFrame Playerframe;//화면 하단에 버튼같은거 있는부분
	
	/**
	 * Created with the activity on the main thread, so AndroidBridge uses it to move JavaScript
	 * calls, which arrive on a WebView background thread, onto the UI thread.
	 */
	private final Handler handler = new Handler();
	
	/**
	 * Display density set in onCreate; getDpi multiplies by it, so 50 becomes 150 pixels at
	 * density 3.0.
	 */
	public static float m_iDPI;
	
	/**
	 * Screen size in pixels from onCreate; every pane and surface size is derived from these.
	 */
	public int nScreenX = 0;
	public int nScreenY = 0;
	
	DbManager dbManager = null;
	HappyString hString = HappyString.hString;
	
	MhPlayer mhPlayer;//큰틀에서 컨텐츠 플레이 하고 제어하는 부분
	MhMenuFrame Menuframe;
	MhGrapicFrame grapicFrame;
	MhWaitFrame waitFrame;
	
	SurfaceView partfaceView = null;
	SurfaceHolder partfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	
	SurfaceHolder surfaceHolder = null;
	SurfaceView surfaceView = null;
	
	/**
	 * Built on the main thread, so every branch below can touch views even when MhPlayer posts
	 * from elsewhere.
	 */
	Handler revMhPlayer = new Handler(){
		@Override
		public void dispatchMessage(Message msg){
			if(msg.what == GETINFOHTTPERROR){
				//Http 데이타 수신문제
				SetErrorDlg("네트워크 장애로 서버 접속에 실패 했습니다.");
			}else if(msg.what == GETINFOHTTPFORMATERROR){
				//데이타 추출시 형식이 맞지않음
				SetErrorDlg((String)msg.obj);
			}else if(msg.what == MLKDOWNERROR){
				//mlk 다운 실패
				SetErrorDlg("미디어 파일 경로가 잘못되어있습니다. 파일을 찾을수 없습니다.");
			}else if(msg.what == MLKFILEFORMATERROR){
				// For both format errors, msg.obj carries the message text as a String.
				SetErrorDlg((String)msg.obj);
			}else if(msg.what == PLAYVIDEO){
				//화면에 비디오를 뿌려준다.
				prepareViewPan();
			}else if(msg.what == LOADCONTENTERROR){
				// Uses a toast rather than a dialog, then brings the menu frame back.
				SetError("네트워크가 끊어져 비디오 로드가 불가능합니다.");
				Menuframe.Show();
			}else if(msg.what == CURRENTBLOCKINFO){
				// arg1 carries the block type that SetCurrentBlockPan switches on.
				SetCurrentBlockPan(msg.arg1);
			}else if(msg.what == PLAYPARTVIDEO){
				//부분비디오 처리
				preparePartPan();
			}else if(msg.what == SOUNDFINDBLOCKERROR){
				SetError("사운드와 일치하는 블럭을 찾을수 없습니다.");
			}else if(msg.what == VOLUMEBLOCKERROR){
				SetError("볼륨과 일치하는 블럭을 찾을수 없습니다.");
			}else if(msg.what == SOUNDFILEERROR){
				SetError("사운드 데이터가 없습니다.");
			}else if(msg.what == JAMAKCHANGE){
				// JAMAKCHANGE and DRAWCHANGE both only redraw the graphic frame.
				grapicFrame.InvalidatePan();
			}else if(msg.what == DRAWCHANGE){
				grapicFrame.InvalidatePan();
			}else if(msg.what == SHOWPLAYPOS){
				// Position updates are dropped while the menu is hidden.
				if(Menuframe.bMenuShow){
					Menuframe.InvalidatePos();
				}
			}else if(msg.what == SEEKTOPOS){
				// The position arrives in the int arg1 and is widened to long.
				long pos = msg.arg1;
				mhPlayer.SeekTo(pos);
			}else if(msg.what == SETREPLAY){
				Menuframe.SetRePlay();
			}else if(msg.what == MEDIASTART){
				Start();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//타이틀 없애기
		
		if(hString.mhPortrait){//화면 가로 세로 정하기
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.activity_mh_content_player);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		// getRealSize includes system bars; before API 17 getSize is used, which excludes them, so
		// heights can differ.
		if(Build.VERSION.SDK_INT>=17)
			display.getRealSize(size);
		else
			display.getSize(size);
			
		m_iDPI = getResources().getDisplayMetrics().density;
		
		dbManager = new DbManager(this);
		nScreenX = size.x;
		nScreenY = size.y;
		
		mainframe = (FrameLayout)findViewById(R.id.mainframe);
		mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
		
		LinearLayout.LayoutParams subLparam;
		
		// Portrait pane height is a third of the screen, e.g. 1920 gives 640.
		int nPlayerY = nScreenY/3;
		
		playpanframe = new FrameLayout(this);
		
		if(hString.mhPortrait){
			subLparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nPlayerY);
		}else{
			// Landscape pane fills the height less 50dp, e.g. 1080 - 150 = 930 at density 3.
			subLparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nScreenY - getDpi(50));
		}
		
		mhPlayer = hString.mhPlayer;
		// With no shared player nothing can play; returning here keeps the rest of onCreate from
		// dereferencing mhPlayer.
		if(mhPlayer == null){
			SetErrorDlg("플레이어 정보가 없습니다.");
			finish();
			return;
		}else{
			// Points MhPlayer's messages at this activity instance.
			mhPlayer.setSndActivityHandler(revMhPlayer);
		}
		
		playpanframe.setLayoutParams(subLparam);
		mainlayout.addView(playpanframe);
		
		Playerframe = new MhPlayerFrame(this,playpanframe);
		Playerframe.AddView();
		
		grapicFrame = new MhGrapicFrame(this,playpanframe);
		grapicFrame.AddView();
		
		videoLayout = new LinearLayout(this);
		LinearLayout.LayoutParams vLparam = null;
		if(hString.mhPortrait){
			vLparam = new LinearLayout.LayoutParams(nScreenX, nPlayerY);
		}else{
			vLparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nScreenY - getDpi(50));
		}
		videoLayout.setLayoutParams(vLparam);
		videoLayout.setOrientation(LinearLayout.VERTICAL);
		videoLayout.setGravity(Gravity.CENTER);
		videoLayout.setBackgroundColor(Color.BLACK);
		
		// Later children of a FrameLayout draw on top, so the order of these additions to
		// playpanframe decides layering.
		playpanframe.addView(videoLayout);
		
		partvideolayout = new LinearLayout(this);
		LinearLayout.LayoutParams partLparam = null;
		if(!hString.mhPortrait){
			partLparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nScreenY - getDpi(50));
		}else{
			partLparam = new LinearLayout.LayoutParams(nScreenX, nPlayerY);
		}
		partvideolayout.setLayoutParams(partLparam);
		partvideolayout.setOrientation(LinearLayout.VERTICAL);
		partvideolayout.setGravity(Gravity.CENTER);
		
		playpanframe.addView(partvideolayout);
		// Replaces the CENTER gravity set above, pinning the part surface to the bottom right.
		partvideolayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);//오른쪽 정렬 . 아래 배치
		
		// Zero means nothing is playing yet; otherwise the surface for the current block is
		// rebuilt, and with bVideoPlay still false surfaceCreated only reattaches the display.
		if(mhPlayer.getCurrentPlay() == 0){
			videoLayout.setVisibility(View.GONE);
			partvideolayout.setVisibility(View.GONE);
		}else{
			if(mhPlayer.getCurrentPlay() == MhPlayer.VIDEOBLOCK){
				partvideolayout.setVisibility(View.GONE);
				if(mhPlayer.mediaPlayer != null){
					CreateSurface();
				}
			}else if(mhPlayer.getCurrentPlay() == MhPlayer.PARTVIDEOBLOCK){
				videoLayout.setVisibility(View.GONE);
				if(mhPlayer.mediaPlayer != null){
					CreatePartSurface();
				}
			}
		}
		
		Menuframe = new MhMenuFrame(this,playpanframe);
		Menuframe.AddView();
		
		// Only the first entry shows the menu and marks the player loaded; later rebuilds start
		// with the menu hidden.
		if(mhPlayer.getLoaded()){//mediaplayer초기화 다됐을때
			Menuframe.Hide();
		}else{
			Menuframe.Show();
			mhPlayer.SetLoaded();
		}
		
		waitFrame = new MhWaitFrame(this,playpanframe);
		waitFrame.AddView();
		waitFrame.Hide();
		
		// Portrait WebView takes the rest of the screen less 10dp, e.g. 1920 - 640 - 30 = 1250;
		// landscape keeps it at 50dp.
		int webTopY = nScreenY - nPlayerY - getDpi(10);
		
		if(!hString.mhPortrait)//랜드스케이프 상태에서는 웹뷰 안보여주기때문에 get드렸다. 
			webTopY = getDpi(50);
		
		webview = new WebView(this);
		LinearLayout.LayoutParams urlparam = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, webTopY);
		webview.setLayoutParams(urlparam);
		mainlayout.addView(webview);
		
		// Cleared once the layout is rebuilt so the next onPause is treated as a real pause.
		mhPlayer.bChangePan = false;
		
		String lectureidx = mhPlayer.getIdx();
		
		String url = "https://" +  hString.getHostaddress() + "/moduhamge10/mhplayer_web.php?deviceid=" + dbManager.getDeviceId() 
				+ "&lectureidx=" + lectureidx;
		Loadurl(url);
		// Registered here and cleared in onDestroy.
		HappyString.hString.topActivity = this;
	}
	
	protected void onDestroy(){
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}
	/**
	 * Fits the part video, keeping its aspect, into a box half the pane's width and height by
	 * scaling with the smaller ratio. Example: pane 1080x640 gives box 540x320; for 640x360 video
	 * the ratios are 0.889 and 0.844, so height becomes 303 and the surface is 540x303.
	 */
	public void CreatePartSurface(){
		mediaPlayer = mhPlayer.mediaPlayer;
		int nPlayerY = nScreenY/3;
		if(!hString.mhPortrait)
			nPlayerY = nScreenY-getDpi(50);
		int mHeight = nPlayerY/2;
		int mWidth = nScreenX/2;
		
		// Drops the previous surface so repeated calls do not stack views.
		partvideolayout.removeAllViews();
		partfaceView = new SurfaceView(this);//화면 뿌리는 뷰
		
		int nVideoWidth = mhPlayer.getPartvideoWidth();
		int nVideoHeight = mhPlayer.getPartvideoHeight();
		
		float fScreenRate = mHeight/(float)nVideoHeight;
		float fScreenWidthRate = mWidth/(float)nVideoWidth;
		
		if(fScreenRate < fScreenWidthRate){
			mWidth = (int)(nVideoWidth * fScreenRate);
		}else{
			mHeight = (int)(nVideoHeight * fScreenWidthRate);
		}
		
		LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(mWidth, mHeight);
		partfaceView.setLayoutParams(videoParam);
		
		partvideolayout.addView(partfaceView);
		partfaceHolder = partfaceView.getHolder();
		// The MediaPlayer is attached only once surfaceCreated fires for this holder.
		partfaceHolder.addCallback(this);
	}
	
	/**
	 * Same aspect fit as CreatePartSurface but into the whole pane. Example: landscape 1920x1080
	 * at density 3 gives pane 1920x930; for 1280x720 video the height ratio 1.29 is smaller, so
	 * the surface is 1653x930.
	 */
	public void CreateSurface(){
		mediaPlayer = mhPlayer.mediaPlayer;
		
		int nPlayerY = nScreenY/3;
		if(!hString.mhPortrait)
			nPlayerY = nScreenY-getDpi(50);
		int mHeight = nPlayerY;
		int mWidth = nScreenX;
		
		videoLayout.removeAllViews();
		surfaceView = new SurfaceView(this);//화면 뿌리는 뷰
		
		int nVideoWidth = mhPlayer.getVideoWidth();
		int nVideoHeight = mhPlayer.getVideoHeight();
		
		float fScreenRate = mHeight/(float)nVideoHeight;
		float fScreenWidthRate = mWidth/(float)nVideoWidth;
		
		if(fScreenRate < fScreenWidthRate){
			mWidth = (int)(nVideoWidth * fScreenRate);
		}else{
			mHeight= (int)(nVideoHeight * fScreenWidthRate);
		}
		
		LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(mWidth, mHeight);
		surfaceView.setLayoutParams(videoParam);
		
		videoLayout.addView(surfaceView);
		
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}
	
	/**
	 * Picks the holder field for the current block rather than the parameter; only a pending
	 * bVideoPlay starts playback, so a surface recreated later just reattaches.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if(mhPlayer.getCurrentPlay() == MhPlayer.VIDEOBLOCK){
			mediaPlayer.setDisplay(surfaceHolder);//surphaceholder crate해줘야함
			if(bVideoPlay){
				mediaPlayer.start();
				// Cleared so a later surface creation does not restart playback.
				bVideoPlay = false;
				mhPlayer.VideoPlayProc();
			}
		}else if(mhPlayer.getCurrentPlay() == MhPlayer.PARTVIDEOBLOCK){
			mediaPlayer.setDisplay(partfaceHolder);//surphaceholder crate해줘야함
			if(bVideoPlay){
				mediaPlayer.start();
				bVideoPlay = false;
				mhPlayer.VideoPlayProc();
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	public void Start(){
		mhPlayer.Play();
	}
	
	public void Pause(){
		mhPlayer.Pause();
	}
	
	/**
	 * The callback is removed first so the old full-size holder does not react during the switch;
	 * bChangePan keeps onPause from pausing playback.
	 */
	public void LandToPortrait(){//가로,세로 변환
		if(surfaceHolder != null){
			surfaceHolder.removeCallback(this);//화면 변경전에 콜백해지
		}
		if(hString.mhPortrait){
			hString.mhPortrait = false;
			mhPlayer.bChangePan = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			hString.mhPortrait = true;
			mhPlayer.bChangePan = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * Pauses player and menu only when the pause is not caused by an orientation switch.
	 */
	protected void onPause() {
		if(!mhPlayer.bChangePan){
			Pause();
			Menuframe.Pause();
		}
		super.onPause();
	}

	/**
	 * In landscape, Back returns to portrait and stays; in portrait it closes the player and then
	 * leaves.
	 */
	public void onBackPressed(){
		if(!hString.mhPortrait){
			mhPlayer.bChangePan = true;
			hString.mhPortrait = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return;
		}else{
			mhPlayer.Close();
		}
		super.onBackPressed();
	}
	
	/**
	 * Lets other components post the codes above to this activity.
	 */
	public Handler getMainHandler(){
		return revMhPlayer;
	}
	
	/**
	 * Set by prepareViewPan and preparePartPan, consumed by surfaceCreated.
	 */
	Boolean bVideoPlay = false;
	
	/**
	 * A sound block hides both video layers; unknown values keep current visibility, and the
	 * slider reloads in every case.
	 */
	void SetCurrentBlockPan(int curAreaIdx){
		if(curAreaIdx == MhPlayer.SOUNDBLOCK){
			partvideolayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
		}else if(curAreaIdx == MhPlayer.VIDEOBLOCK){
			partvideolayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
		}else if(curAreaIdx == MhPlayer.PARTVIDEOBLOCK){
			videoLayout.setVisibility(View.GONE);
			partvideolayout.setVisibility(View.VISIBLE);
		}
		Playerframe.LoadSlider();
	}
	
	void prepareViewPan(){
		
		partvideolayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.VISIBLE);

		mediaPlayer = mhPlayer.mediaPlayer;
	
		// Set before the surface is built so surfaceCreated sees it.
		bVideoPlay = true;

		CreateSurface();
		
	}
	
	void preparePartPan(){
		partvideolayout.setVisibility(View.VISIBLE);
		videoLayout.setVisibility(View.GONE);
		
		mediaPlayer = mhPlayer.mediaPlayer;
	
		bVideoPlay = true;
		
		CreatePartSurface();
	}
	
	/**
	 * Informational dialog; its button only dismisses it.
	 */
	void SetErrorDlg(String strError){
		AlertDialog.Builder builder = 
				new AlertDialog.Builder(MhContentPlayerActivity.this);
			
			builder.setTitle("모두함께 메세지").setMessage(strError).setIcon(R.drawable.header_logo);

			builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.show();
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	public void Loadurl(String url){
		// Clearing cache and history keeps a previous lecture's pages out of this view.
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		// Page script reaches AndroidBridge through the name customermanager.
		webview.addJavascriptInterface(new AndroidBridge() ,"customermanager");
	}
	
	
	/**
	 * Converts dp to pixels, truncating toward zero.
	 */
	public int getDpi(int orgdpi){
		return (int)(orgdpi*m_iDPI);
	}
	
	private boolean isHostPage(){
		String current = webview.getUrl();
		String prefix = "https://" + hString.getHostaddress() + "/";
		return current != null && current.regionMatches(true, 0, prefix, 0, prefix.length());
	}
	
	public void SetError(String strError) {
		Toast toast = Toast.makeText(this, strError, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}
	
	public void NewWebView(String loadurl, String posturl, String title){
		String url = "";
		if(loadurl.contains("http://") || loadurl.contains("https://")){
			url = loadurl + "?deviceid=" + dbManager.getDeviceId() + "&" + posturl;
		}else{
			url = "http://" + hString.getHostaddress() + "/moduhamge10/" + loadurl
					+ "?deviceid=" + dbManager.getDeviceId() + "&" + posturl;
		}

		url = url.replace("http://", "https://");
		
		Intent browserIntent = new Intent(this, WebviewActivity.class);
		browserIntent.putExtra("url", url);
		browserIntent.putExtra("title", title);
		startActivity(browserIntent);
	}
	
	public void ViewInfo(String strInfo){
		// Fields are split on "</>" with limit -1 so empty trailing fields are kept; newwebview
		// needs at least four parts.
		String subInfo[] = strInfo.split("</>", -1);
		if(subInfo[0].contentEquals("newwebview")){
			if(subInfo.length > 3){
				NewWebView(subInfo[1],subInfo[2],subInfo[3]);
			}
		}else if(subInfo[0].contentEquals("lectureplay")){
			LecturePlay(subInfo[1]);
		}
	}
	
	/**
	 * Closes the current player and this activity, then puts a new player for the given lecture in
	 * the singleton and starts it fetching lecture info.
	 */
	public void LecturePlay(String strLectureIdx){
		mhPlayer.Close();
		finish();
		hString.mhPlayer = new MhPlayer(strLectureIdx,this);
		hString.mhPlayer.GetLectureInfo();
	}
	
	private class AndroidBridge{
		@JavascriptInterface
		public void seterror(final String data){
			handler.post(new Runnable(){
				@Override
				public void run() {
					SetError(data);
				}
			});
		}
		@JavascriptInterface
		public void viewinfo(final String data){
			handler.post(new Runnable(){
				@Override
				public void run() {
					// The host check runs on the main thread against the page shown at that
					// moment.
					if(isHostPage()){
						ViewInfo(data);
					}
				}});
		}
	}
}
