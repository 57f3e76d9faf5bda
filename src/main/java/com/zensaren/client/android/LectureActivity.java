/*
 * Runs a landscape lecture screen that records slides, pen strokes, voice, music, video and camera
 * blocks through LectureRecord, and can also relay the session live through BroadCasting and
 * BroadListen or mirror it to a classroom through HTTP room messages. onCreate builds a narrow
 * control column on the left and, on the right, a mixer and chat overlay plus several stacked
 * content frames that the Set...Frame methods show and hide. The "open" extra picks the mode: 0
 * for a new lecture, 1 for an .mlk file in a classroom, 2 for an .mlk file broadcast live.
 * Broadcast start-up is a chain of handler callbacks: socket connect, openbrocast request,
 * listener connect, casterinroom request, then a server-time sync. The broadcast_* fields hold the
 * shared mixer and media state that SendBroadComment packs into each broadcast message, and a
 * worker thread starts music and shows subtitles against sound_start and the clock offset
 * Ndistance.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.BroadCameraFrame;
import com.zensaren.apifunc.BroadCasting;
import com.zensaren.apifunc.BroadListen;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.JamakApi;
import com.zensaren.apifunc.LectureCameraControl;
import com.zensaren.apifunc.LecturePanView;
import com.zensaren.apifunc.LectureRecord;
import com.zensaren.apifunc.MuxVolume;
import com.zensaren.apifunc.PointBlockList;
import com.zensaren.apifunc.RVolumButton;
import com.zensaren.apifunc.VolumeButton;
import com.zensaren.frame.BroadCastChatFrame;
import com.zensaren.frame.LectureEditorFrame;
import com.zensaren.frame.LectureForderFrame;
import com.zensaren.frame.LectureImglistFrame;
import com.zensaren.frame.LectureMedialistFrame;
import com.zensaren.frame.LectureSoundPlayFrame;
import com.zensaren.frame.LectureUploadFrame;
import com.zensaren.frame.LectureWebFrame;
import com.zensaren.frame.VirtualCameraRecordFrame;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LectureActivity extends Activity {
	/**
	 * Codes passed to HttpProcess and compared with msg.what in casthandler, in the same if-chain
	 * as BroadCasting's own message codes, so the first branch whose code matches handles the
	 * message.
	 */
	static final int BROCASTINGSTART = 1001;
	static final int CASTERINROOM = 1002;
	
	/**
	 * Pan shapes read by AddMainLayout: REGUALERPAN gives a 4:3 drawing area and WIDEPAN a 16:9
	 * one.
	 */
	static final int REGUALERPAN = 1;
	static final int WIDEPAN = 2;
	/**
	 * Request code for an album pick; onActivityResult turns the result into an image path and
	 * hands it to ImagelistFrame.InsertPhoto.
	 */
	static final public int PICK_FROM_ALBUM = 1;
	
	/**
	 * Identify the four mixer strips: each is passed as the last argument of MuxVolume.AddView and
	 * comes back as msg.arg1 in muxvolumehandler.
	 */
	public static final int MYVOLUME = 1;
	public static final int MYECHO = 2;
	public static final int YOUVOLUME = 3;
	public static final int YOUECHO = 4;
	/**
	 * Command codes placed in the first field of each SendBroadComment message. ADDSLIDER shares
	 * the value 5 with SOUNDVOLUME and is also the request code for the slide picker, so these
	 * values are only told apart within the place where each is used.
	 */
	public static final int STARTBROCAST = 2;
	public static final int SLIDERCHANGE = 3;
	public static final int SOUNDPLAY = 4;
	public static final int SOUNDVOLUME = 5;
	public static final int ADDSLIDER = 5;
	public static final int SETMYVOLUME = 6;
	public static final int STOPSOUND = 7;
	public static final int MYECHOSET = 8;
	public static final int MYECHOFREE = 9;
	public static final int MYECHOVOLUME = 10;
	public static final int ASKSAY = 11;
	
	public static final int ASKSTOP = 13;
	public static final int STOPVIDEORECORD = 2;
	public static final int STOPCONTENTVIEW = 3;
	public static final int STOPVIDEOPLAY = 4;
	
	public static final int GOOUTMEMBER = 15;
	public static final int ANSWERSTART = 16;
	public static final int SETYOUVOLUME = 17;
	public static final int SETYOUECHO = 18;
	public static final int SETYOUECHOFREE = 19;
	public static final int SETYOUECHOVOLUME = 20;
	public static final int VIDEOPLAY = 21;
	public static final int VIDEOSTOP = 22;
	public static final int BRPENDRAW = 24;
	public static final int CAPVIDEO = 25;
	public static final int STOPCAP = 26;
	public static final int ASKCAMERA = 27;
	public static final int OKASKCAMERA = 28;
	public static final int VISITCAMERASTOP = 29;
	public static final int ALLCLOSE = 30;
	
	/**
	 * Button styles for PenButton.onDraw: COLOR draws the current pen colour and width, WIDTH
	 * draws three sample bars.
	 */
	static final int PENBUTTON_COLOR = 1;
	static final int PENBUTTON_WIDTH = 2;
	/**
	 * Shared singleton that supplies host addresses, button labels, the remote-control setting and
	 * the topActivity slot that onCreate and onDestroy set and clear.
	 */
	public HappyString hString = HappyString.hString;
	/**
	 * Real display size in pixels, filled in by onCreate; every column, mixer strip and pan size
	 * is computed from these two values.
	 */
	public int nScreenX = 0;
	public int nScreenY = 0;
	/**
	 * Set to WIDEPAN in onCreate before AddMainLayout reads it to size the pan.
	 */
	int nBasePan = 0;
	boolean bFindNew = true;
	/**
	 * Becomes true once recording or broadcasting has started; from then on the Menu button opens
	 * playmenudialog instead of menudialog.
	 */
	public boolean bRecordMode = false;
	
	/**
	 * Display density scale used by getDpi. Field initializers that call getDpi, such as
	 * SelectWidth, run before onCreate sets this value, so onCreate recomputes SelectWidth
	 * afterwards.
	 */
	public static float m_iDPI;

	/**
	 * Device-side store that supplies the user idx and device id sent with every server request.
	 */
	public DbManager dbManager;
	FrameLayout controlframe;
	LinearLayout controllayout;
	LinearLayout MenuPanLayout;
	FrameLayout mainframe;
	LinearLayout mainlayout;
	FrameLayout webframe;
	LinearLayout weblayout;
	FrameLayout forderframe;
	LinearLayout forderlayout;
	FrameLayout imglistframe;
	LinearLayout imglistlayout;
	FrameLayout medialistframe;
	LinearLayout medialistlayout;
	FrameLayout soundplayframe;
	LinearLayout soundplaylayout;
	FrameLayout uploadframe;
	LinearLayout uploadlayout;
	FrameLayout camerarecordframe;
	LinearLayout camerarecordlayout;
	FrameLayout editorframe;
	LinearLayout editorlayout;
	
	/**
	 * Pop-up pickers placed in the record button column; each hides the neighbouring buttons while
	 * it is open and restores them when a choice is made.
	 */
	PenColorSelect Pencolorselect;
	PenWidthSelect Penwidthselect;

	ImageView Menu_button;
	/**
	 * Custom view that draws a record or stop image and blinks a red marker while recording; its
	 * bRecording flag is read as the recording state throughout the activity.
	 */
	RecordButton Record_button;
	ImageView Photo_button;
	ImageView Video_button;
	VolumeButton SoundVolumebutton;
	RVolumButton Volumebutton;
	/**
	 * Four mixer strips for own voice, own echo, answerer voice and answerer echo; all report to
	 * muxvolumehandler.
	 */
	MuxVolume myVolume;
	MuxVolume youVolume;
	MuxVolume myEcho;
	MuxVolume youEcho;

	ImageView volumehide;
	PenButton Pencolor_button;
	PenButton Penwidth_button;
	ImageView Media_button;
	ImageView Penerage_button;
	ImageView Camera_button;
	ImageView FrontCamera_button;

	AlertDialog menudialog;
	LecturePanView mPanView;

	LectureWebFrame WebFrame;
	LectureForderFrame ForderFrame;
	LectureImglistFrame ImagelistFrame;
	public LectureMedialistFrame MedialistFrame;
	public LectureUploadFrame UploadFrame;
	LectureSoundPlayFrame SoundPlayFrame;
	VirtualCameraRecordFrame VcameraFrame;
	LectureEditorFrame EditFrame;

	FrameLayout MakebuttonFrame;
	LinearLayout MakebuttonLayout;
	FrameLayout RecordbuttonFrame;
	LinearLayout RecordbuttonLayout;

	/**
	 * Stays null until RecordStart, SaveOnly or OpenMlk creates it; the menu items check it before
	 * use and show an error dialog when it is missing.
	 */
	LectureRecord Lecturerecord = null;
	/**
	 * Head node of the camera list. Its id "0" stands for the device's own camera; FindCameraId
	 * and GetOutCamera start from the node after it, so it is never counted as an outside camera.
	 */
	CameraList cameraroot = null;
	
	/**
	 * Stays null until ConnectBrocasting runs; SendBroadComment returns early while it is null, so
	 * outside a broadcast the mixer and camera calls send nothing.
	 */
	BroadCasting broadCasting = null;
	BroadListen  broadListen = null;
	LectureCameraControl cameraControl;
	
	/**
	 * Both layouts sit in the same FrameLayout and fill the same area; the code keeps one visible
	 * at a time, the mixer row or the broadcast chat.
	 */
	LinearLayout volume_layout=null;
	LinearLayout broad_layout=null;
	
	BroadCastChatFrame chatFrame = null;
	/**
	 * Copy of the "open" extra (0 new lecture, 1 classroom, 2 broadcast), read later to choose
	 * camera buttons, subtitle forwarding and recording of stop events.
	 */
	public int m_nLoadMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_lecture);
		
    	Resources res = getResources();
    	// Density must be known before any getDpi call below; for example, density 3.0 makes
    	// getDpi(60) return 180 pixels.
    	m_iDPI = res.getDisplayMetrics().density;
    	// Recomputed because the field initializer ran while m_iDPI could still be 0, which would
    	// give a pen width of 0; with density 2.0 this gives 6 pixels.
    	SelectWidth = getDpi(3);
    	dbManager = new DbManager(this);
    	// Creates the sentinel node for the device's own camera; AddCamera appends outside cameras
    	// after it.
    	cameraroot = new CameraList("0","내카메라");
    	
    	// Keeps the screen on for the whole lecture so recording and broadcasting are not cut off
    	// when the display would otherwise sleep.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);      
    	WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// getRealSize, available from API 17, includes system bar areas; older devices fall back
		// to getSize, which leaves them out, so the layout fits whichever size is found.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			display.getRealSize(size);
		}
		else
		{
			display.getSize(size);
		}
		nScreenX = size.x;
		nScreenY = size.y;
		nBasePan= LectureActivity.WIDEPAN;

		controlframe = (FrameLayout) findViewById(R.id.controlframe);
		// Horizontal root row: a 60 dp control column on the left, then bframe taking the rest of
		// the screen width.
		MenuPanLayout= (LinearLayout) findViewById(R.id.controllayout);
		MenuPanLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		controllayout= new LinearLayout(this);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				getDpi(60),nScreenY);
		controllayout.setLayoutParams(param2);
		controllayout.setOrientation(LinearLayout.VERTICAL);
		MenuPanLayout.addView(controllayout);
		
		// FrameLayout so volume_layout and broad_layout overlay each other in the same space to
		// the right of the control column.
		FrameLayout bframe = new FrameLayout(this);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				nScreenX-getDpi(60),nScreenY);
		bframe.setLayoutParams(param3);
		MenuPanLayout.addView(bframe);
		
		volume_layout= new LinearLayout(this);
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
				nScreenX-getDpi(60),nScreenY);
		volume_layout.setLayoutParams(param4);
		volume_layout.setOrientation(LinearLayout.HORIZONTAL);
		bframe.addView(volume_layout);
		
		broad_layout= new LinearLayout(this);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				nScreenX-getDpi(60),nScreenY);
		broad_layout.setLayoutParams(param5);
		bframe.addView(broad_layout);
		
		// Chat is built into broad_layout now but hidden; VisitBroadcast and the volumehide button
		// show it once a broadcast is running.
		chatFrame = new BroadCastChatFrame(this,broad_layout);
		chatFrame.AddView();
		broad_layout.setVisibility(View.GONE);

		// Mixer strips are 40 dp wide and full height, are added left to right into volume_layout,
		// and start hidden until ShowVolumeVar or ShowVolumBarForRecord reveals them.
		SoundVolumebutton = new VolumeButton(this);
		LinearLayout.LayoutParams param61 = new LinearLayout.LayoutParams(
				getDpi(40),nScreenY);
		SoundVolumebutton.setLayoutParams(param61);
		// Initial levels come from the broadcast_* fields, whose initializers have already run, so
		// each strip starts at its default of 100 or 20.
		SoundVolumebutton.SetWidthHeight(getDpi(40),nScreenY,broadcast_MyMusicvolume);
		volume_layout.addView(SoundVolumebutton);		
		SoundVolumebutton.setVisibility(View.GONE);
		
		Volumebutton = new RVolumButton(this);
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
				getDpi(40),nScreenY);
		Volumebutton.setLayoutParams(param6);
		Volumebutton.SetWidthHeithMainVolume(getDpi(40),nScreenY,broadcast_YouMusicvolume);
		volume_layout.addView(Volumebutton);
		Volumebutton.setVisibility(View.GONE);
		
		myVolume = new MuxVolume(this);
		LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
		getDpi(40),nScreenY);
		myVolume.setLayoutParams(param7);
		// The two drawables are the strip's button images; the handler and the MYVOLUME kind let
		// muxvolumehandler tell this strip apart from the other three.
		myVolume.AddView(getDpi(40),nScreenY,broadcast_Myvolume,R.drawable.button_record,R.drawable.chat_icon_voice, muxvolumehandler,MYVOLUME);
		volume_layout.addView(myVolume);
		myVolume.setVisibility(View.GONE);
		
		myEcho = new MuxVolume(this);
		LinearLayout.LayoutParams param71 = new LinearLayout.LayoutParams(
				getDpi(40),nScreenY);
		myEcho.setLayoutParams(param71);
		myEcho.AddView(getDpi(40),nScreenY,broadcast_MyEcho,R.drawable.button_speak,R.drawable.volume_echo, muxvolumehandler,MYECHO);
		volume_layout.addView(myEcho);
		myEcho.setVisibility(View.GONE);
		
		youVolume = new MuxVolume(this);
		LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(
				getDpi(40),nScreenY);
		youVolume.setLayoutParams(param8);
		youVolume.AddView(getDpi(40),nScreenY,broadcast_Youvolume,R.drawable.chat_icon_voice,R.drawable.chat_icon_voice, muxvolumehandler,YOUVOLUME);
		volume_layout.addView(youVolume);
		youVolume.setVisibility(View.GONE);

		youEcho = new MuxVolume(this);
		LinearLayout.LayoutParams param81 = new LinearLayout.LayoutParams(
				getDpi(40),nScreenY);
		youEcho.setLayoutParams(param81);
		youEcho.AddView(getDpi(40),nScreenY,broadcast_YouEcho,R.drawable.button_speak,R.drawable.volume_echo, muxvolumehandler,YOUECHO);
		volume_layout.addView(youEcho);
		youEcho.setVisibility(View.GONE);

		// Camera controls are appended to the same mixer row after the four strips and are shown
		// only by ShowVolumeVar.
		cameraControl = new LectureCameraControl(this,volume_layout);
		cameraControl.AddView();
		
		// Close button at the end of the mixer row; it hides the row and, during a broadcast,
		// brings the chat back in its place.
		volumehide = new ImageView(this);
		LinearLayout.LayoutParams param9= new LinearLayout.LayoutParams(
		getDpi(40),getDpi(40));
		volumehide.setLayoutParams(param9);
		volumehide.setImageResource(R.drawable.chat_icon_del_red);
		volume_layout.addView(volumehide);
		volumehide.setVisibility(View.GONE);
		volumehide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				volume_layout.setVisibility(View.GONE);
				if(bBroadcast)
				{
					broad_layout.setVisibility(View.VISIBLE);
				}
			}
		});
			
		mainframe = (FrameLayout) findViewById(R.id.mainframe);
		mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setGravity(Gravity.CENTER);
		
		// Camera preview area, also used to show a visiting camera's stream during a broadcast.
		CameraLayout = (LinearLayout) findViewById(R.id.cameralayout);
		CameraFrame = new BroadCameraFrame(this,CameraLayout);
		CameraFrame.AddView();

		// Each content area pairs a FrameLayout from the XML with an inner LinearLayout that a
		// helper frame fills; the Set...Frame methods switch the FrameLayouts, not the inner
		// layouts.
		webframe = (FrameLayout) findViewById(R.id.webframe);
		weblayout = (LinearLayout) findViewById(R.id.weblayout);
		WebFrame = new LectureWebFrame(this,weblayout);
		WebFrame.AddView();
		
		forderframe = (FrameLayout) findViewById(R.id.forderframe);
		forderlayout = (LinearLayout) findViewById(R.id.forderlayout);
		ForderFrame = new LectureForderFrame(this,forderlayout);
		ForderFrame.AddView();

		imglistframe = (FrameLayout) findViewById(R.id.listframe);
		imglistlayout = (LinearLayout) findViewById(R.id.listlayout);
		ImagelistFrame = new LectureImglistFrame(this,imglistlayout);
		ImagelistFrame.AddView();

		medialistframe= (FrameLayout) findViewById(R.id.medialistframe);
		medialistlayout = (LinearLayout) findViewById(R.id.medialistlayout);
		MedialistFrame = new LectureMedialistFrame(this,medialistlayout);
		MedialistFrame.AddView();
		
		soundplayframe= (FrameLayout) findViewById(R.id.soundplayframe);
		soundplaylayout = (LinearLayout) findViewById(R.id.soundplaylayout);
		SoundPlayFrame = new LectureSoundPlayFrame(this,soundplaylayout);
		SoundPlayFrame.AddView();
		
		uploadframe= (FrameLayout) findViewById(R.id.uploadframe);
		uploadlayout = (LinearLayout) findViewById(R.id.upladlayout);
		UploadFrame = new LectureUploadFrame(this,uploadlayout);
		UploadFrame.AddView();
		
		camerarecordframe = (FrameLayout) findViewById(R.id.camerarecordframe);
		camerarecordlayout = (LinearLayout) findViewById(R.id.camerarecordlayout);
		VcameraFrame = new VirtualCameraRecordFrame(this,camerarecordlayout);
		VcameraFrame.AddView();
		
		editorframe = (FrameLayout) findViewById(R.id.editorframe);
		editorlayout = (LinearLayout) findViewById(R.id.editorlayout);
		EditFrame = new LectureEditorFrame(this,editorlayout);
		EditFrame.AddView();
		
		// Order matters: AddMainLayout creates mPanView, which the control buttons and
		// SendBroadComment read, and the two menu dialogs must exist before Menu_button can show
		// them.
		AddMainLayout();
		AddControlLayout();
		MakeMenuDialog();
		PlayMenuDialog();

		Intent intent = getIntent();
		int nLoadMode = intent.getIntExtra("open", 0);

		m_nLoadMode = nLoadMode;
		// Modes 1 and 2 both expect a filename extra with an .mlk extension whose data sits in
		// cache/moduhamge/<name>/<filename>; they differ only in which confirmation dialog opens
		// it.
		if(nLoadMode == 1)
		{
			String filename = intent.getStringExtra("filename");
			
			// The extension starts at the first dot. For "talk.mlk", exnum is 4, the extension is
			// ".mlk", name is "talk" and the file must be cache/moduhamge/talk/talk.mlk. A name
			// such as "a.b.mlk" yields ".b.mlk" and is rejected, and a name with no dot or a
			// leading dot (exnum of 0 or less) is skipped with no dialog.
			int exnum = filename.indexOf(".");
			if(exnum > 0)
			{
				String exname = filename.substring(exnum);
				// Upper-casing the extension makes the check case-insensitive, so ".mlk" and
				// ".MLK" are both accepted.
				if(exname.toUpperCase().contentEquals(".MLK") == false)
				{
					SetError("MLK 파일이 아닙니다.");
					return;
				}
				String name = filename.substring(0,exnum);
				String Totalname = getExternalCacheDir().toString()+"/moduhamge/" + name + "/" + filename;
				String Forder= getExternalCacheDir().toString()+"/moduhamge/" + name;
				File checkfile = new File(Totalname);
				if(checkfile.exists() == false)
				{
					SetError("파일이 존재 하지 않습니다.");
					return;
				}
				// The file is opened only after the user confirms, and OpenDlg then also joins the
				// classroom named by the "roomidx" extra.
				OpenDlg(Forder,name);
			}
		}
		else if(nLoadMode ==2)
		{
			String filename = intent.getStringExtra("filename");
			
			int exnum = filename.indexOf(".");
			if(exnum > 0)
			{
				String exname = filename.substring(exnum);
				if(exname.toUpperCase().contentEquals(".MLK") == false)
				{
					SetError("MLK 파일이 아닙니다.");
					return;
				}
				String name = filename.substring(0,exnum);
				String Totalname = getExternalCacheDir().toString()+"/moduhamge/" + name + "/" + filename;
				String Forder= getExternalCacheDir().toString()+"/moduhamge/" + name;
				File checkfile = new File(Totalname);
				if(checkfile.exists() == false)
				{
					SetError("파일이 존재 하지 않습니다.");
					return;
				}
				// Broadcast mode only records the folder and name here; bBroadcast is set and the
				// file opened when the user confirms, and the broadcast itself starts from the
				// Record button.
				OpenBroadDlg(Forder,name);
			}
			
		}
		
		// In a new lecture the camera frame's volume bar is shown at once, since there is no file
		// to open first.
		if(m_nLoadMode == 0)
		{
			CameraFrame.ShowVolumeBar();			
		}
		
		// Registers this screen as the active one on the shared singleton; onDestroy clears it.
		HappyString.hString.topActivity = this;
	}
	
	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity= null;
		super.onDestroy();
	}
	
	public void CameraOn(int nCameraType) {
		
		// Nothing is announced when the camera fails to open, so listeners never receive a capture
		// address for a camera that isn't running.
		if(CameraFrame.CameraOn(nCameraType) == false)
		{
			return;
		}
		
		// Zero-pads the user idx to ten digits, so idx 123 gives "mailbox/0000000123".
		String path = String.format("mailbox/%010d",hString.parseInt(dbManager.getIdx()));
		broadcast_capfile = CameraFrame.nCameraWidth + "I" + CameraFrame.nCameraHeight + "Ihttp://"+hString.getstrFilehostadress()+"/image/"+path; 
		// The flag and the file are sent with every later broadcast message, not only with
		// CAPVIDEO.
		broadcast_Cap = 1;
		SendBroadComment(CAPVIDEO, "0");
		
	}

	public void CameraClose() {
		CameraFrame.CloseCamera();
		// Clearing the descriptor makes SendBroadComment send "0" in the capture file field from
		// now on.
		broadcast_capfile = "";
		broadcast_Cap = 0;
		SendBroadComment(STOPCAP, "0");
		
	}
	public void VisitCameraOn(String capfile)
	{
		// The state fields are set before the format check, so they stay set even when the
		// descriptor has fewer than three fields and no stream starts.
		broadcast_vcamerafile = capfile;
		broadcast_visitcamera = 1;
		String fields[] = capfile.split("I");
		if(fields.length < 3)
		{
			return;
		}
		// Fields are width, height and stream URL, as built by CameraOn; for "640I480Iurl" the
		// stream starts at 640 by 480.
		int width = hString.parseInt(fields[0]);
		int height = hString.parseInt(fields[1]);
		CameraFrame.VisitStart(width,height,fields[2]);
	}
	public void StopVisitCamera() {
		CameraFrame.VisitClose();
		broadcast_visitcamera = 0;
		broadcast_vcamerafile = "";
		SendBroadComment(LectureActivity.VISITCAMERASTOP, "0");
	}
	public void AskCamera(String idx,String name) {
		
		// The caster's own idx is refused, so a camera request always targets another participant.
		if( dbManager.getIdx().contentEquals(idx) == true)
		{
			SetError("방송자 항목이 아닙니다.");
			return;
		}
		
		// Only one visiting camera at a time; the current one has to be stopped through
		// StopVisitCamera first.
		if(broadcast_visitcamera==1)
		{
			SetError("현재 카메라가 설정되어 있습니다. 카메라를 먼저 중지 하여야 합니다.");
			return;
		}

		// Payload joins idx and name with "P", for example "42PKim" for idx 42.
		SendBroadComment(LectureActivity.ASKCAMERA,idx+"P"+name );
	}	
	
	public void SendBroadComment(int command,String comment)
	{
		// Outside a broadcast there is no socket, so every caller of this method is a no-op then.
		if(broadCasting==null) return;
		
		String musicfile = "0";
		String videofile = "0";
		String answeridx = "0";
		String capfile = "0";
		String vcamerafile = "0";
		
		musicfile = broadcast_musicfile;
		videofile = broadcast_videofile;
		answeridx = broadcast_answeridx;
		capfile = broadcast_capfile;
		vcamerafile = broadcast_vcamerafile;
		
		// Empty strings are replaced by "0" so no field of the "##"-joined message is empty and
		// each value keeps its position when the message is split.
		if(broadcast_musicfile.length() ==0)
		{
			musicfile = "0";
		}
		if(broadcast_videofile.length() ==0)
		{
			videofile = "0";
		}
		if(broadcast_answeridx.length()==0)
		{
			answeridx = "0";
		}
		if(capfile.length() ==0)
		{
			capfile = "0";
		}
		if(vcamerafile.length() ==0)
		{
			vcamerafile = "0";
		}
		 
		// Positional message of 18 fields: command, comment, answerer music volume, own volume,
		// own echo, answerer volume, answerer echo, music file, music start time, video file,
		// video start time, current slide, answer flag, answerer idx, capture flag, capture file,
		// visiting-camera flag and visiting-camera file. Adding or moving a field changes every
		// later position.
		String SendComment = ""+command+"##"+comment+
				"##"+broadcast_YouMusicvolume+"##"+broadcast_Myvolume+"##"+broadcast_MyEcho+
				"##"+broadcast_Youvolume+"##"+broadcast_YouEcho+"##"+musicfile+
				"##"+broadcast_musicstart+"##"+videofile+"##"+broadcast_videostart+
				"##"+mPanView.GetSliderNum()+"##"+broadcast_answer+"##"+answeridx+
				"##"+broadcast_Cap+"##"+capfile+"##"+broadcast_visitcamera+
				"##"+vcamerafile;
		// Every state message goes out on the "77" chat type, so a message carries a command plus
		// a full snapshot of the mixer and media state.
		broadCasting.SendBroadChat("77",SendComment);
	}
	public void AskStop()
	{
		// Clears the answerer before sending so the ASKSTOP message already carries answer flag 0
		// and answerer idx "0".
		broadcast_answer=0;
		broadcast_answeridx = "";
		SendBroadComment(LectureActivity.ASKSTOP,  "0");
		broadListen.AnswerStop();
		// Records the end of answering in the lecture file as event 8; needs Lecturerecord and
		// broadListen to exist.
		Lecturerecord.SetVolume(8, 0);
		
	}
	public void OkAskSay()
	{
		broadListen.AnswerConnect();
	}
	
	public void ShowVolumeVar()
	{
		// Full broadcast mixer: both music strips, all four voice and echo strips, the close
		// button and the camera controls, shown in place of the chat.
		Volumebutton.setVisibility(View.VISIBLE);
		SoundVolumebutton.setVisibility(View.VISIBLE);
		myVolume.setVisibility(View.VISIBLE);
		youVolume.setVisibility(View.VISIBLE);
		myEcho.setVisibility(View.VISIBLE);
		youEcho.setVisibility(View.VISIBLE);
		
		volumehide.setVisibility(View.VISIBLE);
		volume_layout.setVisibility(View.VISIBLE);
		broad_layout.setVisibility(View.GONE);
		cameraControl.Show();
		
	}
	public void ShowVolumBarForRecord()
	{
		// Recording-only subset: the music strips and the own-voice strip, without the echo or
		// answerer strips or the camera controls.
		volume_layout.setVisibility(View.VISIBLE);
		Volumebutton.setVisibility(View.VISIBLE);
		SoundVolumebutton.setVisibility(View.VISIBLE);
		myVolume.setVisibility(View.VISIBLE);
		
		volumehide.setVisibility(View.VISIBLE);
		
	}
	public void VisitBroadcast()
	{
			// Applies the own-voice level to the listener as a 0 to 1 factor, for example 80
			// becomes 0.8.
			float Value = (float)broadcast_Myvolume;
			Value = Value / 100.0f;
			broadListen.setVolume(Value);
			
			// Announces the caster in the room; the reply arrives as CASTERINROOM on casthandler,
			// which sends the first state message and syncs the clock.
			HttpProcess http = new HttpProcess(	"http://www.lecturehost.example/moduhamge10/casterinroom.php", 
					casthandler,CASTERINROOM, -1, 10);
		
			http.AddArgment("deviceid", dbManager.getDeviceId());
			http.AddArgment("roomidx", ""+ nBroacastRoom);
			http.start();
			broad_layout.setVisibility(View.VISIBLE);
	}
	public void SetListen()
	{
		// Runs after the openbrocast request succeeds; starts the chat and connects the listener
		// for the same room number the broadcast socket received.
		chatFrame.Start();
		broadListen = new BroadListen("www.lecturehost.example",2000, nBroacastRoom,listenhandler);
		// Points the listener at the recording directory so any answer files it makes land beside
		// the lecture's own blocks.
		broadListen.SetMaker(Lecturerecord.DirPath);
		broadListen.Connect();
		
		// The answer flag becomes 1 here, which makes AskSay refuse a new speaker until AskStop
		// clears it.
		broadcast_answer = 1;
		SendBroadComment(LectureActivity.ANSWERSTART,  "0");
		
	}
	/**
	 * Receives BroadListen events on the UI thread: a successful connect continues the broadcast
	 * start-up chain, an error shows a dialog, and a created answer file is handed to the
	 * recorder.
	 */
	Handler listenhandler= new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what == BroadListen.CONNECTLISTEN)
			{
				// Third step of the start-up chain after the socket connect and openbrocast
				// succeed.
				VisitBroadcast();
			}
			else if(msg.what == BroadListen.COMUNICATIONERROR)
			{
				SetError("프로토콜 에러입니다.");
			}
			else if(msg.what == BroadListen.CREATEANSFILE)
			{
				// msg.obj carries the answer file description, which the recorder stores as part
				// of the lecture.
				String strComment = (String)msg.obj;
				Lecturerecord.SetAnswer(strComment);
			}
			
		}
	};
	public void CloseBroadDlg()
	{
		// Asks before ending, because closing cannot be undone: BroadCastingClose sets
		// bBroadAllClose and the Record button then refuses to start a new broadcast.
		new AlertDialog.Builder(this)
		.setTitle("모두함께 방송")
		.setMessage("방송을 종료 하시겠습니까?")
		.setIcon(R.drawable.header_logo)
		.setPositiveButton("화인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				BroadCastingClose();
			}
		})
		.setNegativeButton("취소", null)
		.show();
	}
	public void BroadCastingClose()
	{
		// ALLCLOSE is sent first, while the socket is still open, so listeners are told before the
		// connection is closed below.
		SendBroadComment(LectureActivity.ALLCLOSE,"0");
		Record_button.Stop();
		chatFrame.Close();
		
		Lecturerecord.Stop();
		broadCasting.Close();
		broadListen.Stop();
		
		// Marks the broadcast as finished; the play menu's save, play, upload, export and edit
		// items check this flag before they run.
		bBroadAllClose = true;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/closebroadcast.php";
		HttpProcess http = new HttpProcess(	url, 
				casthandler, 444, -1, 10);
		
		http.AddArgment("deviceid", dbManager.getDeviceId());
		http.AddArgment("roomidx", ""+ nBroacastRoom);
		http.start();
		
	}
	public void SetBrocasting()
	{
		// Second step of the chain: registers the room number received from the socket together
		// with the classroom index RoomNum.
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/openbrocast.php";
		HttpProcess http = new HttpProcess(	url, 
				casthandler,BROCASTINGSTART, -1, 10);
		
		http.AddArgment("deviceid", dbManager.getDeviceId());
		http.AddArgment("roomidx", RoomNum);
		http.AddArgment("broadcastroom", ""+nBroacastRoom );
		
		http.start();

	}
	public void ReConnectBrocast()
	{
		// Needs both an open broadcast object and a recorder; reconnecting with nBroacastRoom
		// rejoins the same room rather than asking for a new one as ConnectBrocasting does with
		// -1.
		if(broadCasting==null) return;
		if(Lecturerecord==null) return;
		broadCasting.SocketClose();
		broadCasting.Connect(BroadCasting.BROACAST,nBroacastRoom);
	}
	/**
	 * Receives both BroadCasting socket events and HttpProcess replies. The success path runs
	 * SUCESSCONNECT, then BROCASTINGSTART, then SetListen, and after the listener connects,
	 * CASTERINROOM.
	 */
	Handler casthandler = new Handler(){

		public void dispatchMessage(Message msg) {
			if(msg.what == BroadCasting.SUCESSCONNECT)
			{
				// The room number comes from the server on connect and is then sent with every
				// broadcast request.
				nBroacastRoom = broadCasting.getRoomNumber();
				SetBrocasting();
			}
			else if(msg.what == BroadCasting.CMUNICATIONERROR)
			{
				SetError("프로토콜이 맞지 않습니다.");
			}
			else if(msg.what == BROCASTINGSTART)
			{
				String listinfo = (String)msg.obj;
				// Replies are split on "</>"; a first field of "0" means the server has no such
				// room, so the broadcast is shut down locally and marked closed.
				String[] fields = listinfo.split("</>");
				if(fields[0].contentEquals("0"))
				{
					bBroadAllClose = true;
					Record_button.Stop();
					broadCasting.Close();
					SetError("방정보가 없습니다. 방송이 종료된 방입니다.");
					return;
				}
				SetListen();
			}
			else if(msg.what == CASTERINROOM)
			{
				// Sends the first full state snapshot and then measures the clock offset used to
				// time music and video starts.
				SendBroadComment(LectureActivity.STARTBROCAST, "0");
				GetServerTime();
			}
			else if(msg.what== BroadCasting.MAINCONNECTERROR)
			{
				// Losing the main server connection shows a dialog whose OK button finishes the
				// activity.
				CloseBoard();
			}
			else if(msg.what == 444)
			{
				String listinfo = (String)msg.obj;
				Log.e("TAG",listinfo);
			}
		}
	};

	/**
	 * Mixer levels in percent, where 100 means full volume; echo levels start at 20.
	 */
	public int broadcast_Myvolume = 100;
	public int broadcast_MyEcho= 20;
	public int broadcast_Youvolume= 100;
	public int broadcast_YouEcho= 20;
	public int broadcast_MyMusicvolume= 100;
	public int broadcast_YouMusicvolume= 100;
	/**
	 * 0 or 1 flags for the caster's own capture camera and for a visiting camera; both are sent in
	 * every broadcast message.
	 */
	public int broadcast_Cap = 0;
	public int broadcast_visitcamera=0;
	/**
	 * An empty string means none; SendBroadComment sends "0" in its place.
	 */
	String broadcast_musicfile = "";
	String broadcast_videofile = "";
	String broadcast_capfile = "";
	String broadcast_vcamerafile = "";
	
	/**
	 * Wall-clock start times in milliseconds told to listeners, or 0 when nothing is playing.
	 */
	long broadcast_musicstart =0;
	long broadcast_videostart = 0;
	/**
	 * 1 while an answerer is connected through the listener, 0 otherwise; AskSay and
	 * SendBroadComment read it.
	 */
	public int broadcast_answer = 0;
	
	public String broadcast_answeridx = "";
	public int nBroacastRoom = 0;
	/**
	 * Set only when the user confirms OpenBroadDlg; it then changes the Record button, the mixer
	 * and the media start paths into their broadcast forms.
	 */
	public boolean bBroadcast = false;
	String broadPath = "";
	String broadName = "";
	
	/**
	 * nphonetime holds the time of the last server-time request; Ndistance is server time minus
	 * local time in milliseconds and is added to the local clock when timing classroom starts.
	 */
	long nphonetime = 0;
	public long Ndistance = 0;
	
	public void SetError(String strError)
	{
		// One shared OK-only dialog used for every error and notice in this screen.
		new AlertDialog.Builder(this)
		.setTitle("모두함께")
		.setMessage(strError)
		.setIcon(R.drawable.header_logo)
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	/**
	 * Mixer events from the four MuxVolume strips. For SETVOLUME, arg1 is the strip kind and arg2
	 * its level, with 100 meaning 1.0. For PLAYBUTCLICK, arg2 is 1 to switch echo (or mute) on and
	 * anything else to switch it off. Lecturerecord must already exist, and broadListen too for every
	 * branch except the MYVOLUME level.
	 */
	Handler muxvolumehandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what == MuxVolume.SETVOLUME)
			{
				int kind = msg.arg1;
				int Value = msg.arg2;
				if(kind == LectureActivity.MYVOLUME)
				{
					// The raw level is stored and broadcast before the clamp below, so only the
					// recorder and the listener get the clamped value.
					broadcast_Myvolume = Value;
					SendBroadComment(LectureActivity.SETMYVOLUME, "0");
					if(Value <0) Value =0;
					Lecturerecord.SetVolume(1,Value);
					float Fvolume = (float)Value;
					Fvolume = Fvolume /100.0f;
					// Snaps the ends of the range: 5 becomes 0.05 and then 0.0, 90 becomes 0.9 and
					// then 1.0, while 50 stays at 0.5.
					if(Fvolume <0.1)
					{
						Fvolume = 0.0f;
					}
					if(Fvolume > 0.85)
					{
						Fvolume = 1.0f;
					}
					if(broadListen!=null)
					{
						broadListen.setVolume(Fvolume);
					}
				}
				else if(kind == LectureActivity.MYECHO)
				{
					// Echo level is stored, recorded as channel 3, applied to the listener as a 0
					// to 1 factor and broadcast, in that order.
					broadcast_MyEcho = Value;
					Lecturerecord.SetVolume(3,Value);
					float Fvolume = (float)Value;
					broadListen.setEchoVolume(Fvolume/100.0f);
					SendBroadComment(LectureActivity.MYECHOVOLUME, "0");
					
				}
				else if(kind == LectureActivity.YOUVOLUME)
				{
					broadcast_Youvolume = Value;
					Lecturerecord.SetVolume(2,Value);
					float Fvolume = (float)Value;
					broadListen.setAnswerVolume(Fvolume/100.0f);
					SendBroadComment(LectureActivity.SETYOUVOLUME, "0");
					
				}
				else if(kind == LectureActivity.YOUECHO)
				{
					broadcast_YouEcho = Value;
					Lecturerecord.SetVolume(4,Value);
					float Fvolume = (float)Value;
					broadListen.setAnswerEchoVolume(Fvolume/100.0f);
					SendBroadComment(LectureActivity.SETYOUECHOVOLUME, "0");
					
				}
				
			}
			else if(msg.what == MuxVolume.PLAYBUTCLICK)
			{
				int kind = msg.arg1;
				int type = msg.arg2;
				
				if(kind == LectureActivity.MYECHO)
				{
					// Turning echo on reuses the stored echo level, for example 20 becomes 0.2;
					// SetVolume(6, 1 or 0) records the switch in the lecture file.
					float Fvolume = (float)broadcast_MyEcho;
					if(type ==1 ) //에코
					{
						broadListen.setEcho(Fvolume/100.0f);
						SendBroadComment(LectureActivity.MYECHOSET, "0");
						Lecturerecord.SetVolume(6, 1);
					}
					else //비에코 
					{
						broadListen.setEchoFree();
						SendBroadComment(LectureActivity.MYECHOFREE, "0");
						Lecturerecord.SetVolume(6, 0);
					}
				}
				else if(kind== LectureActivity.MYVOLUME)
				{
					// Muting only has a meaning during a broadcast; outside one the click is
					// ignored.
					if(bBroadcast==false) return;
					if(type ==1 )//mute
					{
						// type 1 pauses the listener's own-voice output and any other value
						// restarts it.
						broadListen.Pause();
					}
					else
					{
						broadListen.reStart();
					}			
				}
				else if(kind== LectureActivity.YOUECHO)
				{
					float Fvolume = (float)broadcast_YouEcho;
					if(type ==1 ) //에코
					{
						// Same pattern as the own-echo switch, applied to the answerer's audio and
						// recorded as event 7.
						broadListen.setAnswerEcho(Fvolume/100.0f);
						SendBroadComment(LectureActivity.SETYOUECHO, "0");
						Lecturerecord.SetVolume(7, 1);
					}
					else //비에코 
					{
						broadListen.setAnswerEchoFree();
						SendBroadComment(LectureActivity.SETYOUECHOFREE, "0");
						Lecturerecord.SetVolume(7, 0);
					}
				}
			}
		}
	};

	/**
	 * True once InRoom has run; from then on music, video, slide changes and subtitles are also
	 * sent to the classroom through SendRoom.
	 */
	public boolean bInRoom = false;
	String RoomNum = "";
	
	/**
	 * Handles classroom HTTP replies: code 1 comes from SendRoom and InRoom and triggers a clock
	 * resync, code 2 carries the server time.
	 */
	Handler roomhandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what ==1)
			{
				GetServerTime();
			}
			else if(msg.what == 2)
			{
				String datalist = (String)msg.obj;
				// Reply fields are split on "</>", and the second field holds the server time in
				// milliseconds; parseLong turns unreadable text into -1.
				String[] fields = datalist.split("</>");
				long nCurtime = System.currentTimeMillis();
				// nNowTime is the round trip since GetServerTime stored nphonetime, so after the
				// next line nphonetime equals the reply's arrival time.
				long nNowTime = nCurtime-nphonetime;
				nphonetime = nphonetime + nNowTime;
				// Offset is server time minus arrival time: a request sent at 1,000 that returns
				// at 1,300 with server time 5,000 gives Ndistance 3,700.
				Ndistance = parseLong(fields[1]) - nphonetime;
			}
		}
		
	};
	
	/**
	 * Path of the music currently loaded; PlayMedia sends it to the classroom with the start time.
	 */
	String PlaySound = "";
	MediaPlayer mediaPlayer = null;
	/**
	 * Set by StopMedia to tell the playproc thread to clear the subtitle and end.
	 */
	boolean bPlayExit = false;
	/**
	 * Set on the UI thread when the player really starts and read by the worker thread, so the
	 * worker does not mistake a player that has not started yet for one that has finished.
	 */
	volatile boolean bSoundStarted = false;
	/**
	 * Target start time in milliseconds, on the local clock plus Ndistance.
	 */
	long sound_start = 0;
	/**
	 * Parsed subtitle set for the current music, or null when there is none or it failed to parse.
	 */
	JamakApi Jamakapi = null;
	public void LoadMedia(String file,String jamak)
	{
		// Listeners and the recorder get the path with "/moduhamge/" replaced by
		// "/moduhamgedata/", while the local player uses the original path.
		broadcast_musicfile = file.replace("/moduhamge/","/moduhamgedata/");
		PlaySound = file;
		if(jamak.length() >0)
		{
			Jamakapi = new JamakApi(jamak);
			// A non-empty ErrorString means the subtitle data was rejected; the error is shown and
			// the music plays without subtitles.
			if(Jamakapi.ErrorString.length()>0)
			{
				SetError(Jamakapi.ErrorString);
				Jamakapi = null;
			}
		}
		else
		{
			Jamakapi = null;
		}
		
		if(bBroadcast)
		{
			ShowVolumeVar();
		}
		else
		{
			ShowVolumBarForRecord();
		}
		
		// Only prepares the player; nothing sounds until PlayMedia's worker sends message 1 at the
		// start time.
		PlaySound(file);
	}
	
	public void SetSoundVolume(float volume)
	{
		// With no prepared player the call does nothing, not even recording the level.
		if(mediaPlayer == null) return;
		// Records the level in percent, so 0.75 is stored as 75 on channel 5.
		Lecturerecord.SetVolume(5, (int)(volume*100.0f));
		mediaPlayer.setVolume(volume, volume);
	}
	
	public boolean PlaySound(String filename)
	{
		// A previous player is stopped and released first, so at most one MediaPlayer is held at a
		// time.
		if(mediaPlayer!= null)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		File file = new File(filename);
		try {
			// prepare runs synchronously here; on any listed failure the player is released and
			// the field left null, so IsMedisPlayReady reports false.
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		} catch (SecurityException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		}
		return true;
	}
	public void StopeSound()
	{
		// Safe to call repeatedly: after the first call the field is null and later calls return
		// at once.
		if(mediaPlayer == null) return;
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
	}
	public void StopMedia()
	{
		// The flag is set before the player is released so the worker thread ends and clears the
		// subtitle instead of reading a released player.
		bPlayExit = true;
		mPanView.ErageJamak();
		StopeSound();
		// In a broadcast the cleared music state is announced and recorded as event 9; otherwise
		// the music mixer strips are hidden.
		if(bBroadcast==true)
		{
			broadcast_musicfile = "";
			broadcast_musicstart = 0;
			SendBroadComment(LectureActivity.STOPSOUND,"0");
			Lecturerecord.SetVolume(9, 0);
		}
		else
		{
			SoundVolumebutton.setVisibility(View.GONE);
			Volumebutton.setVisibility(View.GONE);
		}
		// A new lecture also records the stop as event 9, so the saved lecture knows where the
		// music ended.
		if(m_nLoadMode==0)
		{
			Lecturerecord.SetVolume(9, 0);
		}
		// Tells the classroom to stop its copy with room message type 4.
		if(bInRoom == true)
		{
			SendRoom("4", "0");
		}
		
		
	}
	public void PlayMedia()
	{
		if(bBroadcast==true)
		{
			// Broadcast timing: listeners are told to start at now plus 1,000 ms while the caster
			// starts at now plus 2,000 ms, so at a local time of 10,000 the message says 11,000
			// and local playback starts at 12,000. Ndistance is reset so the worker compares
			// against the plain local clock.
			sound_start = System.currentTimeMillis()+1000;
			Ndistance = 0;
			broadcast_musicstart = sound_start;
			
			SendBroadComment(LectureActivity.SOUNDPLAY,"0");
			sound_start += 1000;
			
		}
		else if(bInRoom == true)
		{
			// Classroom timing uses server time: now plus Ndistance plus 2,000 ms, sent as
			// "path@time" with room type 1 so both sides aim at the same moment.
			sound_start = System.currentTimeMillis()+Ndistance+2000;
			String sendinfo = PlaySound + "@"+ sound_start;
			SendRoom("1",sendinfo);
		}
		else
		{
			sound_start = System.currentTimeMillis()+1000;
		}
		// Resetting these before the new thread starts makes it wait for a fresh start and record
		// the first subtitle line again.
		prevjamaknum = -1;
		bPlayExit = false;
		bSoundStarted = false;
		
		playproc proc = new playproc();
		proc.start();
	}
	int prevjamaknum = -1;
	/**
	 * Forwards the subtitle line to the classroom as room type 12 with seven "<#>"-separated
	 * fields; other modes return at once.
	 */
	public void SetJamak(int sliderx,int slidery, int slidersize,int slidercolor,int slidebackcolor,String align,String title)
	{
		if(m_nLoadMode != 1) return;
		String sendinfo = String.format("%d<#>%d<#>%d<#>%d<#>%d<#>%s<#>%s", 
				sliderx,slidery,slidersize,slidercolor,slidebackcolor,align,title);
		SendRoom("12",sendinfo);
	}
	/**
	 * Runs playproc's requests on the UI thread: 1 starts the player, 2 shows subtitle line arg1,
	 * 3 clears the subtitle, 4 shows the song title and 5 sends line arg1 to the classroom ahead
	 * of time.
	 */
	Handler playprochandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what == 1)
			{
				// bSoundStarted is set only after start(), so the worker begins polling the
				// position only once the player is running.
				mediaPlayer.start();
				bSoundStarted = true;
				// Music is recorded into the lecture both in a broadcast and outside a classroom;
				// inside a classroom it is not recorded here.
				if(bBroadcast)
				{
					Lecturerecord.SetSound(broadcast_musicfile, 0);
				}
				else if(bInRoom == false)
				{
					Lecturerecord.SetSound(broadcast_musicfile, 0);
				}
				
			}
			else if(msg.what == 3)
			{
				mPanView.ErageJamak();
			}
			else if(msg.what == 2)
			{
				int num = msg.arg1;
				JamakApi.JamakShell shell= Jamakapi.JamakList[num];
				// The on-screen subtitle and the classroom copy are refreshed on every poll, even
				// when the line has not changed.
				mPanView.SetJamak(Jamakapi.slider_X,Jamakapi.slider_Y
						,Jamakapi.slider_Size,Jamakapi.slider_color
						,Jamakapi.slider_backcolor,Jamakapi.Align
						,shell.Title);
				SetJamak(Jamakapi.slider_X,Jamakapi.slider_Y
						,Jamakapi.slider_Size,Jamakapi.slider_color
						,Jamakapi.slider_backcolor,Jamakapi.Align
						,shell.Title);
				// Recorded only when the line index changes, so each subtitle line is written to
				// the lecture once.
				if(prevjamaknum != num)
				{
					Lecturerecord.SetJamak(Jamakapi.slider_X,Jamakapi.slider_Y
							,Jamakapi.slider_Size,Jamakapi.slider_color
							,Jamakapi.slider_backcolor,Jamakapi.video_X
							,Jamakapi.video_Y,Jamakapi.video_Size
							,Jamakapi.video_color,Jamakapi.video_backcolor
							,Jamakapi.Align,shell.Title);
					prevjamaknum = num;
				}
				
			}
			else if(msg.what == 4)
			{
				// Shows the song title at the start, before the first timed line takes over.
				mPanView.SetJamak(Jamakapi.slider_X,Jamakapi.slider_Y
						,Jamakapi.slider_Size,Jamakapi.slider_color
						,Jamakapi.slider_backcolor,Jamakapi.Align
						,Jamakapi.Song_title);
				Lecturerecord.SetJamak(Jamakapi.slider_X,Jamakapi.slider_Y
						,Jamakapi.slider_Size,Jamakapi.slider_color
						,Jamakapi.slider_backcolor,Jamakapi.video_X
						,Jamakapi.video_Y,Jamakapi.video_Size
						,Jamakapi.video_color,Jamakapi.video_backcolor
						,Jamakapi.Align,Jamakapi.Song_title);
				
			}
			else if(msg.what == 5)
			{
				// Classroom-only early send from the worker's one-second look-ahead, so the room
				// receives a line before the caster's screen shows it.
				int num = msg.arg1;
				JamakApi.JamakShell shell= Jamakapi.JamakList[num];
				SetJamak(Jamakapi.slider_X,Jamakapi.slider_Y
						,Jamakapi.slider_Size,Jamakapi.slider_color
						,Jamakapi.slider_backcolor,Jamakapi.Align
						,shell.Title);
			}
			
		}
	};
	/**
	 * Worker with two phases: it waits until sound_start is reached and asks for playback, then
	 * polls the player every 100 ms to pick subtitle lines until the music stops or StopMedia sets
	 * bPlayExit.
	 */
	class playproc extends Thread
	{
		boolean bPlay = false;
		JamakApi.JamakShell[] JamakList= null;
		@Override
		public void run() {
			while(true)
			{
				if(bPlay==false)
				{
					// Local time plus Ndistance is compared with sound_start, which in a classroom
					// is in server time; outside a classroom Ndistance is 0 here or unused, so
					// this is plain local time.
					long ntime = System.currentTimeMillis()+Ndistance;
					if(sound_start <= ntime)
					{
						playprochandler.sendEmptyMessage(1);
						// Without subtitles there is nothing to follow, so the thread ends right
						// after asking for playback.
						if(Jamakapi == null) return;
						bPlay = true;
						JamakList= Jamakapi.JamakList;
						
						playprochandler.sendEmptyMessage(4);
						
					}
					// Message 1 is handled on the UI thread later. The following passes wait for
					// it before treating a player that is not playing as finished.
					Sleep(50);
					continue;
				}
				
				if(bPlayExit==true)
				{
					playprochandler.sendEmptyMessage(3);
					return;
				}
				if(bSoundStarted==false)
				{
					Sleep(50);
					continue;
				}
				// A local copy keeps this pass on one player even if StopeSound nulls the field
				// meanwhile; a player already released throws IllegalStateException, which is
				// caught below and ends the thread.
				MediaPlayer player = mediaPlayer;
				if(player==null) return;
				int Ncurpos;
				try {
					// A player that is not playing after it was started means the music has ended,
					// so the subtitle is cleared and the thread stops.
					if(player.isPlaying()==false)
					{
						playprochandler.sendEmptyMessage(3);
						return;
					}
					if(mediaPlayer==null) return;
					
					if(bPlayExit==true)
					{
						playprochandler.sendEmptyMessage(3);
						return;
					}
					Ncurpos = player.getCurrentPosition();
				} catch (IllegalStateException e) {
					playprochandler.sendEmptyMessage(3);
					return;
				}
				int num = CheckPosition(Ncurpos);
				
				if(num != -1)
				{
					Message msg = new Message();
					msg.what =2;
					msg.arg1 = num;
					playprochandler.sendMessage(msg);
				}
				if(m_nLoadMode == 1)
				{
					// Looks one second ahead in classroom mode: at position 4,200 ms it finds the
					// line active at 5,200 ms and sends it early as message 5.
					int nCheckpos = Ncurpos + 1000;
					if(nCheckpos < 0)
					{
						nCheckpos = 0;
					}
					
					num = CheckPosition(nCheckpos);
					if(num != -1)
					{
						Message msg = new Message();
						msg.what =5;
						msg.arg1 = num;
						playprochandler.sendMessage(msg);
					}
				}
				// Polls ten times a second, so a subtitle line can appear up to about 100 ms after
				// its time.
				Sleep(100);
			}
		}
		/**
		 * Scans the list from the end and returns the last index whose Pos is at or before the
		 * position, which works when Pos values rise with the index. For Pos values 0, 3000 and
		 * 7000, a position of 5000 gives 1; a position before the first Pos, or an empty list,
		 * gives -1.
		 */
		int CheckPosition(int Ncurpos)
		{
			int length = JamakList.length;
			int num = length -1;
			for(int i=0;i<length;i++)
			{
				if(JamakList[num].Pos <= Ncurpos)
				{
					return num;
				}
				num--;
			}
			return -1;
		}
		/**
		 * An interrupt only cuts the sleep short; the loop keeps running.
		 */
		void Sleep(long timesec)
		{
			try {
				sleep(timesec);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Set once the broadcast is closed or found missing on the server, and never cleared within
	 * this activity.
	 */
	boolean bBroadAllClose = false;
	public void CloseBoard()
	{
		new AlertDialog.Builder(this)
		.setTitle("모두함께 방송")
		.setMessage("방송서버와 연결되지 않습니다. 후에 다시 시도해 주세요.")
		.setIcon(R.drawable.header_logo)
		.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		})
		.show();
	}
	public void OpenBroadDlg(String Forder,String name)
	{
		// Folder and name are kept in fields for use by the dialog listener below.
		broadPath = Forder;
		broadName = name;
		new AlertDialog.Builder(this)
		.setTitle("모두함께 방송")
		.setMessage("녹음 버튼을 클릭하면 방송이 시작됩니다.")
		.setIcon(R.drawable.header_logo)
		.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Broadcast mode starts only on confirmation, and the file is opened with that
				// mode already set.
				bBroadcast = true;
				OpenMlk(broadPath,broadName);
			}
		})
		.show();
	}
	public void OpenDlg(String Forder,String name)
	{
		new AlertDialog.Builder(this)
		.setTitle("모두함께 강의장")
		.setMessage("녹음 버튼을 클릭하면 강의가 시작됩니다.")
		.setIcon(R.drawable.header_logo)
		.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				OpenMlk(Forder,name);
				
				// The classroom index comes from the "roomidx" extra; InRoom also switches to the
				// main frame.
				String roomidx = getIntent().getStringExtra("roomidx");
				InRoom(roomidx);
			}
		})
		.show();
	}

	/**
	 * Posts a classroom message with the current slide number. Types used in this class are 0, 1
	 * music start, 2 next block, 4 music stop, 6 video, 7 video stop, 11 visiting camera stop and
	 * 12 subtitle. Each reply arrives as code 1 on roomhandler and triggers a clock resync.
	 */
	public void SendRoom(String type,String message)
	{
		String url = "http://"+hString.multichatserver+"/moduhamge10/setroommessage.php";
		HttpProcess http = new HttpProcess(	url, 
				roomhandler, 1 , 0, 10);
		http.AddArgment("idx", RoomNum);
		http.AddArgment("style", type);
		http.AddArgment("slider",""+ GetSliderNum());
		http.AddArgment("argment", message);
		
		http.start();
	}
	public void GetServerTime()
	{
		String url = "http://"+HappyString.hString.multichatserver+"/moduhamge10/getservertime.php";
		HttpProcess http = new HttpProcess(	url, 
				roomhandler, 2,0, 10);
		http.AddArgment("deviceid", dbManager.getDeviceId());
		// Request time is stored before the request starts, so roomhandler can measure the round
		// trip from it.
		nphonetime = System.currentTimeMillis();
		http.start();
		
	}
	/**
	 * Returns -1 for text that is not a long, which then gives a negative server time in the
	 * offset calculation.
	 */
	public long parseLong(String str) {
		long Ivalue = 0;
		try {
			Ivalue = Long.parseLong(str);
		} catch (NumberFormatException Ex) {
			return -1;
		}
		return Ivalue;
	}
	
	/**
	 * Returns 0 for text that is not a float.
	 */
	public float parseFloat(String str) {
		float Ivalue = 0;
		try {
			Ivalue = Float.parseFloat(str);
		} catch (NumberFormatException Ex) {
			return 0;
		}
		return Ivalue;
	}
	
	public void InRoom(String studyroom)
	{
		// The flag and RoomNum are set before the join message is sent, and later SendRoom calls
		// reuse RoomNum.
		bInRoom = true;
		RoomNum  = studyroom;
		String url = "http://"+hString.multichatserver+"/moduhamge10/setroommessage.php";
		HttpProcess http = new HttpProcess(	url, 
				roomhandler, 1, 0, 10);
		http.AddArgment("idx", RoomNum);
		// Joining sends style 0 with empty arguments and slide 0; the reply triggers the first
		// clock sync.
		http.AddArgment("style", "0");
		http.AddArgment("slider", "0");
		http.AddArgment("argment", "0");
		http.start();
		SetMainFrame();
	}
	public void SetLectureName()
	{
		// Both naming and web address pages load inside the embedded web frame, keyed by device
		// id.
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/makelecture_name.php?deviceid="+dbManager.getDeviceId();
		SetWebFrame(url);
	}
	public void SetWebAddress()
	{
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/inwebaddress.php?deviceid="+dbManager.getDeviceId();
		SetWebFrame(url);
	}
	public void SetRecordMode()
	{
		// Replaces the build buttons (photo, video) with the recording tools (pen, media, erase,
		// cameras).
		bRecordMode= true;
		MakebuttonFrame.setVisibility(View.GONE);
		RecordbuttonFrame.setVisibility(View.VISIBLE);
	}
	public void RecordStart(String Title)
	{
		// Starts a fresh recording: a new LectureRecord replaces any earlier one, and its voice
		// recording starts at once.
		bRecordMode = true;
		MedialistFrame.RecordingMode();
		Record_button.Recording();
		MakebuttonFrame.setVisibility(View.GONE);
		RecordbuttonFrame.setVisibility(View.VISIBLE);
		Lecturerecord= new LectureRecord(this,Title);
		Lecturerecord.VoiceRecord();
	}
	
	public void LoadForder()
	{
		ForderFrame.LoadForder();
		SetForderFrame();
	}
	
	public String[] GetSliderList()
	{
		// Returns the pan's own array, so callers see the paths the pan currently holds.
		return mPanView.mImagePath;
	}
	public int GetSliderNum()
	{
		return mPanView.GetSliderNum();
	}
	
	/**
	 * Despite the name this only loads the sound into the sound-play frame and shows it; playback
	 * goes through LoadMedia and PlayMedia.
	 */
	public void PlaySound(String Title,String filename)
	{
		SoundPlayFrame.LoadSound(Title,filename);
		SetSoundPlay();
	}
	/**
	 * The frame switchers each make one content frame visible and set GONE on the others they
	 * name.
	 */
	public void SetSoundPlay()
	{
		imglistframe.setVisibility(View.GONE);
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.VISIBLE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.GONE);
		
	}
	public void SetForderFrame()
	{
		imglistframe.setVisibility(View.GONE);
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.VISIBLE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.GONE);
	}
	/**
	 * Starts a lecture with a blank slide, makes it the main image, then opens the naming page.
	 */
	void LoadMakeLecture()
	{
		ImagelistFrame.MakeBlankImage();
		ImagelistFrame.SetMainImage();
		SetLectureName();
	}
	public void SetImgListFrame(String Forder)
	{
		ImagelistFrame.LoadImage(Forder);
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.VISIBLE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.GONE);
	}
	public void SetImageList()
	{
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.VISIBLE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.GONE);
	}
	public void SetWebFrame(String url)
	{
		WebFrame.Loadurl(url);
		webframe.setVisibility(View.VISIBLE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.GONE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.GONE);
	}
	public void SetUploadFrame()
	{
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.GONE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.VISIBLE);
		editorframe.setVisibility(View.GONE);
	}
	public void SetMainFrame()
	{
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.VISIBLE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.GONE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.GONE);
	}
	public void SetVCameraFrame()
	{
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.GONE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.VISIBLE);
		editorframe.setVisibility(View.GONE);
	}
	public void SetEditorFrame()
	{
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.GONE);
		medialistframe.setVisibility(View.GONE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.VISIBLE);
	}
	public void SelectSquare()
	{
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/lectureselectsquare.php?deviceid="+dbManager.getDeviceId();
		SetWebFrame(url);
	}
	public void SelectContent()
	{
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/selectcontent.php?deviceid="+dbManager.getDeviceId();
		SetWebFrame(url);
		
	}
	public void SetContent(String url,int nGubun)
	{
		// The content is recorded into the lecture before the viewer opens.
		Lecturerecord.ShowContent(url,nGubun);
		SetMainFrame();
		
		// url must hold at least two comma-separated parts, mail idx then root idx, for example
		// "15,3"; with fewer parts fields[1] throws.
		String []fields = url.split(",");
		
		String query = "&mailidx="+fields[0]+"&rootidx="+fields[1];
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url","https://"+hString.getHostaddress()+"/moduhamge10/thenview_android_new2.php?deviceid="+dbManager.getDeviceId()+query);
		intent.putExtra("title","모두함께광장");
		// Request code 3 makes onActivityResult advance the pan to the next image when the viewer
		// closes with RESULT_OK.
		startActivityForResult(intent, 3);
	}
	public void SelectContent(String url,int nGubun)
	{
		Lecturerecord.ShowContent(url,nGubun);
		SetMainFrame();
		// Here url is a content idx passed straight into the query string.
		String query = "&idx="+url;
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url","https://"+hString.getHostaddress()+"/moduhamge10/contentviewact.php?deviceid="+dbManager.getDeviceId()+query);
		intent.putExtra("title","모두함께광장");
		startActivityForResult(intent, 3);
	}
	public void SetWebAddress(String url,int nGubun)
	{
		Lecturerecord.ShowContent(url,nGubun);
		SetMainFrame();
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url",url);
		intent.putExtra("title","모두함께");
		startActivityForResult(intent, 3);
	}
	public void LoadMediaList(String Forder)
	{
		MedialistFrame.LoadMedia(Forder);
		SetMediaList();
	}
	
	public void LoadVideoMedia(String Path,String filename)
	{
		String strtime = "";
		if(bBroadcast==true)
		{
			// Listeners get the data-folder path and a start 1,000 ms ahead, stored so later state
			// messages keep carrying the video.
			String filebroadpath = Path.replace("/moduhamge/","/moduhamgedata/");
			long nGoal = System.currentTimeMillis()+1000;
			strtime = "" + nGoal; 
			String SendInfo = filebroadpath+"@"+nGoal;
			
			broadcast_videofile = filebroadpath;
			broadcast_videostart = nGoal;
			SendBroadComment(LectureActivity.VIDEOPLAY,SendInfo);
		}
		if(bInRoom == true)
		{
			// The classroom gets a start 10,000 ms ahead in server time, a longer lead than in a
			// broadcast.
			long nGoal = System.currentTimeMillis()+Ndistance+10000;
			strtime = ""+nGoal; 
			String SendInfo = Path+"@"+nGoal;
			SendRoom("6", SendInfo);
		}		
		Lecturerecord.PlayVideo(Path);
		Intent intent = new Intent(this, ViceoPlayerActivity.class);
		intent.putExtra("path", Path);
		
		// Only classroom playback passes the start time and clock offset to the player so it can
		// wait for the agreed moment.
		if(bInRoom==true)
		{
			String strdist = ""+Ndistance;
			intent.putExtra("starttime", strtime);
			intent.putExtra("distance", strdist);
		}
		// Request code 4: onActivityResult clears the video state, announces the stop and advances
		// the slide.
		startActivityForResult(intent, 4);
	}
	
	public boolean IsMedisPlayReady()
	{
		if(mediaPlayer == null) return false;
		return true;
	}
	public void GoOutMember(String idx)
	{
		SendBroadComment(LectureActivity.GOOUTMEMBER,idx);
	}

	public void SetMediaList()
	{
		webframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.GONE);
		forderframe.setVisibility(View.GONE);
		imglistframe.setVisibility(View.GONE);
		medialistframe.setVisibility(View.VISIBLE);
		soundplayframe.setVisibility(View.GONE);
		uploadframe.setVisibility(View.GONE);
		camerarecordframe.setVisibility(View.GONE);
		editorframe.setVisibility(View.GONE);
	}
	public void SetCameraFrame(int nCamera)
	{
		Intent intent = new Intent(this,CameraRecordActivity.class);
		intent.putExtra("mode", nCamera);
		this.startActivity(intent);
	}

	/**
	 * Builds the left column: the Menu and Record buttons on top, then two same-sized frames that
	 * swap between build tools and recording tools.
	 */
	void AddControlLayout()
	{
		Menu_button = new ImageView(this);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(50));
		Menu_button.setLayoutParams(param1);
		Menu_button.setImageResource(R.drawable.myshop_menuicon3_o);
		controllayout.addView(Menu_button);
		Menu_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once recording has begun, the Menu button switches to the play menu.
				if(bRecordMode)
				{
					playmenudialog.show();
				}
				else
				{
					menudialog.show();
				}
			}
		});
		

		Record_button = new RecordButton(this);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(50));
		Record_button.setLayoutParams(param5);
		controllayout.addView(Record_button);
		Record_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In broadcast mode the Record button starts the broadcast once and afterwards
				// offers only to close it; a closed broadcast cannot be restarted.
				if(bBroadcast)
				{   //방송이 시작된 후에는 녹음 중지를 방송 중지로 처리함.
					if(bBroadAllClose==true)
					{
						SetError("방송이 종료 된 상태 입니다. 새롭게 방송을 하실수 없습니다.");
						return;
					}
					if(Record_button.IsRecording()==true)
					{
						CloseBroadDlg();
						return;
					}
					Record_button.Recording();
					// The camera button takes the volume-bar icon because in a broadcast it opens
					// the mixer instead of a camera.
					Camera_button.setImageResource(R.drawable.volumebar);
					MedialistFrame.RecordingMode();
					SetRecordMode();
					OpenBroad();
					return;
				}
				else
				{
					// Outside a broadcast: recording stops and any camera block closes; with no
					// slides a lecture is made; with slides but no recorder the naming page opens;
					// otherwise voice recording resumes at the first block.
					if(Record_button.IsRecording())
					{
						Record_button.Stop();
						Lecturerecord.Stop();
						CameraBlockClose();
					}
					else
					{
						if(mPanView.GetImageCount()==0)
						{
							 LoadMakeLecture();
						}
						else
						{
							if(Lecturerecord == null)
							{
								SetLectureName();
							}
							else
							{
								Lecturerecord.VoiceFirst();
								Record_button.Recording();
								SetRecordMode();
								MedialistFrame.RecordingMode();
							}
						}
					}
				}
			}
		});
		// Space under the two 50 dp buttons; at density 3 on a 1,080-pixel screen this is 1,080
		// minus 300, so 780.
		int height = nScreenY - getDpi(100);
		MakebuttonFrame= new FrameLayout(this);
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
				getDpi(50),height);
		MakebuttonFrame.setLayoutParams(param6);
		controllayout.addView(MakebuttonFrame);
		
		MakebuttonLayout = new LinearLayout(this);
		LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
				getDpi(50),height);
		MakebuttonLayout.setLayoutParams(param7);
		MakebuttonLayout.setOrientation(LinearLayout.VERTICAL);
		MakebuttonFrame.addView(MakebuttonLayout);
		
		RecordbuttonFrame= new FrameLayout(this);
		LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(
				getDpi(50),height);
		RecordbuttonFrame.setLayoutParams(param8);
		controllayout.addView(RecordbuttonFrame);

		RecordbuttonLayout = new LinearLayout(this);
		LinearLayout.LayoutParams param9= new LinearLayout.LayoutParams(
				getDpi(50),height);
		RecordbuttonLayout.setLayoutParams(param9);
		RecordbuttonLayout.setOrientation(LinearLayout.VERTICAL);
		RecordbuttonFrame.addView(RecordbuttonLayout);
		// Recording tools stay hidden until SetRecordMode or RecordStart swaps the two frames.
		RecordbuttonFrame.setVisibility(View.GONE);
		
		Photo_button = new ImageView(this);
		LinearLayout.LayoutParams param10= new LinearLayout.LayoutParams(
				getDpi(50),getDpi(50));
		Photo_button.setLayoutParams(param10);
		Photo_button.setImageResource(R.drawable.part5_menuicon5_o);
		MakebuttonLayout.addView(Photo_button);
		Photo_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no slides loaded the photo button opens the folder picker; otherwise it
				// shows the slide list.
				if(mPanView.GetImageCount()==0)
				{
					LoadForder();
				}
				else {
					SetImageList();
				}
			}
		});

		Video_button = new ImageView(this);
		LinearLayout.LayoutParams param11= new LinearLayout.LayoutParams(
				getDpi(50),getDpi(50));
		Video_button.setLayoutParams(param11);
		Video_button.setImageResource(R.drawable.part4_menuicon5_o);
		MakebuttonLayout.addView(Video_button);
		Video_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no media loaded the video button opens the media folder picker; otherwise
				// it shows the media list.
				if(MedialistFrame.GetMediaTotal()==0)
				{
					ForderFrame.LoadModuhamgeForder();
					SetForderFrame();
				}
				else {
					SetMediaList();
				}
			}
		});
		
		//Record Layout
		Pencolor_button = new PenButton(this);
		LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(40));
		Pencolor_button.setLayoutParams(param12);
		Pencolor_button.setImageResource(R.drawable.part2_menuicon1_o);
		Pencolor_button.SetButtonStyle(PENBUTTON_COLOR);
		RecordbuttonLayout.addView(Pencolor_button);
		
		Pencolor_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the colour picker hides the other tools below it so the picker can use
				// their space; PenColorSelectHide restores them.
				if(Pencolorselect.getVisibility()==View.VISIBLE)
				{
					PenColorSelectHide();
				}
				else
				{
					
					Penwidth_button.setVisibility(View.GONE);
					Media_button.setVisibility(View.GONE);
					Penerage_button.setVisibility(View.GONE);
					Pencolorselect.setVisibility(View.VISIBLE);
					Pencolorselect.Show();
					Camera_button.setVisibility(View.GONE);
					FrontCamera_button.setVisibility(View.GONE);
				}
			}
		});
		
		Penwidth_button = new PenButton(this);
		LinearLayout.LayoutParams param13 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(30));
		Penwidth_button.setLayoutParams(param13);
		Penwidth_button.setImageResource(R.drawable.part2_menuicon1_o);
		Penwidth_button.SetButtonStyle(PENBUTTON_WIDTH);
		RecordbuttonLayout.addView(Penwidth_button);
		Penwidth_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Penwidthselect.getVisibility()==View.VISIBLE)
				{
					PenWidthSelectHide();
				}
				else
				{
					Media_button.setVisibility(View.GONE);
					Penerage_button.setVisibility(View.GONE);
					Penwidthselect.setVisibility(View.VISIBLE);
					Camera_button.setVisibility(View.GONE);
					FrontCamera_button.setVisibility(View.GONE);
					
				}
			}
		});
		
		Media_button = new ImageView(this);
		LinearLayout.LayoutParams param14 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(30));
		Media_button.setLayoutParams(param14);
		Media_button.setImageResource(R.drawable.part4_menuicon5_o);
		RecordbuttonLayout.addView(Media_button);
		Media_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetMediaList();
			}
		});
		
		Penerage_button = new ImageView(this);
		LinearLayout.LayoutParams param15 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(30));
		Penerage_button.setLayoutParams(param15);
		Penerage_button.setImageResource(R.drawable.part2_menuicon3_o);
		RecordbuttonLayout.addView(Penerage_button);
		Penerage_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Splits the pen drawing into a new block, then confirms with a dialog.
				ErageBlock();
				SetError("블럭이 나누어졌습니다.");
				
			}
		});
		LinearLayout.LayoutParams param16 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(10));
		TextView barview = new TextView(this);
		barview.setLayoutParams(param16);
		RecordbuttonLayout.addView(barview);
		
		Pencolorselect = new PenColorSelect(this);	
		LinearLayout.LayoutParams param151= new LinearLayout.LayoutParams(
				getDpi(50),getDpi(150));
		Pencolorselect.setLayoutParams(param151);
		RecordbuttonLayout.addView(Pencolorselect);
		Pencolorselect.setVisibility(View.GONE);
		
		Penwidthselect = new PenWidthSelect(this);	
		LinearLayout.LayoutParams param18= new LinearLayout.LayoutParams(
				getDpi(50),getDpi(150));
		Penwidthselect.setLayoutParams(param18);
		RecordbuttonLayout.addView(Penwidthselect);
		Penwidthselect.setVisibility(View.GONE);
		
		Camera_button = new ImageView(this);
		LinearLayout.LayoutParams param19 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(30));
		Camera_button.setLayoutParams(param19);
		Camera_button.setImageResource(R.drawable.lec_icon_camera);
		RecordbuttonLayout.addView(Camera_button);
		Camera_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In a new lecture this opens the rear camera; in a broadcast it opens the mixer;
				// otherwise it records from the built-in or an outside camera.
				if(m_nLoadMode==0)
				{
					CameraRecordOnDlg(0);
					return;
				}
				
				if(bBroadcast)
				{
					ShowVolumeVar();
					return;
				}
				
				CameraRecord();
				
			}
		});
		
		param18 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(10));
			barview = new TextView(this);
		barview.setLayoutParams(param18);
		RecordbuttonLayout.addView(barview);
		
		FrontCamera_button = new ImageView(this);
		LinearLayout.LayoutParams param20 = new LinearLayout.LayoutParams(
				getDpi(50),getDpi(30));
		FrontCamera_button.setLayoutParams(param20);
		FrontCamera_button.setImageResource(R.drawable.lec_icon_frcamera);
		RecordbuttonLayout.addView(FrontCamera_button);
		FrontCamera_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// During a broadcast this button opens the room's page in the web frame instead of
				// a camera.
				if(bBroadcast)
				{
					String url= "https://www.lecturehost.example/moduhamge10/broadcastroom.php?deviceid="+dbManager.getDeviceId()+"&roomidx="+ nBroacastRoom;
					SetWebFrame(url);
					return;
				}
				
				// Classroom mode records a front camera block through the recorder, while a new
				// lecture asks first through CameraRecordOnDlg.
				if(m_nLoadMode == 1)
				{
					Lecturerecord.CameraRecord(1);
				}
				
				if(m_nLoadMode==0)
				{
					CameraRecordOnDlg(1);
					
				}
			}
		});
	}
	BroadCameraFrame CameraFrame;
	/**
	 * Only acts when a camera block is open, so callers can run it whether or not one is.
	 */
	void CameraBlockClose()
	{
		if(bCameraOn == false) return;
		
		CameraFrame.CloseCamera();
		bCameraOn = false;
	}
	LinearLayout CameraLayout;
	boolean bCameraOn = false;
	/**
	 * Works as a toggle: pressing again while a camera block is open closes it and returns to
	 * voice recording. NCam 0 means the rear camera and any other value the front.
	 */
	void CameraRecordOnDlg(int NCam)
	{
		if(bCameraOn == true)
		{
			CameraFrame.CloseCamera();
			bCameraOn = false;
			Lecturerecord.VoiceRecord();
			return;
		}
		
		String strDlg = "전방 카메라를 오픈합니다.";
		if(NCam == 0)
		{
			strDlg = "후방카메라를 오픈합니다.";
		}
		
		// The preview is shown before the dialog so the user sees the camera area; Cancel hides it
		// again.
		CameraFrame.ShowCameraPan();
		
		new AlertDialog.Builder(this)
		.setTitle("카메라 열기")
		.setMessage(strDlg)
		.setIcon(R.drawable.header_logo)
		.setPositiveButton(hString.getstrOkbut(),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CameraRecordOn(NCam);
			}
		})
		.setNegativeButton(hString.getstrCancel(), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CameraFrame.HideCameraPan();
			}
		})
		.show();
	}
	void CameraRecordOn(int NCam2)
	{
		// The current block is stopped before the camera takes over; if the camera then fails,
		// recording stays stopped and bCameraOn stays false.
		Lecturerecord.Stop();
		String path = Lecturerecord.CameraRecord();
		if(CameraFrame.CameraRecord(NCam2,path)==false) return;
		bCameraOn = true;
		Lecturerecord.SetCameraBlockTime();
	}
	void CameraRecord()
	{
		// Outside a classroom, or with no outside cameras registered, the built-in camera is
		// recorded; otherwise the user picks from the list.
		if(bInRoom==false)
		{
			Lecturerecord.CameraRecord(0);
			return;
		}
		
		if(GetOutCamera() == 0)
		{
			Lecturerecord.CameraRecord(0);
			return;
		}
		
		CameraSelectDlg();
		
	}
	public void PenWidthSelectHide()
	{
		Media_button.setVisibility(View.VISIBLE);
		Penerage_button.setVisibility(View.VISIBLE);
		Penwidthselect.setVisibility(View.GONE);
		Camera_button.setVisibility(View.VISIBLE);
		FrontCamera_button.setVisibility(View.VISIBLE);
		
	}
	public void PenColorSelectHide()
	{
		Penwidth_button.setVisibility(View.VISIBLE);
		Media_button.setVisibility(View.VISIBLE);
		Penerage_button.setVisibility(View.VISIBLE);
		Pencolorselect.setVisibility(View.GONE);
		Pencolorselect.Hide();
		Camera_button.setVisibility(View.VISIBLE);
		FrontCamera_button.setVisibility(View.VISIBLE);
	}
	/**
	 * Current pen colour and width in pixels, shared between the pickers and PenButton's preview.
	 */
	public int SelectColor = Color.RED;
	public int SelectWidth = getDpi(3);
	
	/**
	 * Draws an indicator in the 30 to 40 dp strip over its image: the WIDTH style shows bars of
	 * about 1, 2 and 3 dp, and the COLOR style shows a bar of SelectWidth in SelectColor with a
	 * white outline.
	 */
	class PenButton extends ImageView
	{

		int buttonstyle = PENBUTTON_COLOR;
		int pencolor = 0;
		int penwidth = 0;
		public PenButton(Context context) {
			super(context);
		}
		public void SetButtonStyle(int nbutton)
		{
			buttonstyle = nbutton;
		}
		public int getPencolor()
		{
			return pencolor;
		}
		public int getPenwidth()
		{
			return	penwidth;	
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint mainpaint= new Paint();
			if(buttonstyle == PENBUTTON_WIDTH)
			{
				mainpaint.setColor(0xffdaa520);
				canvas.drawRect(new Rect(getDpi(30), getDpi(20),getDpi(40),getDpi(21)), mainpaint);
				canvas.drawRect(new Rect(getDpi(30), getDpi(22),getDpi(40),getDpi(24)), mainpaint);
				canvas.drawRect(new Rect(getDpi(30), getDpi(25),getDpi(40),getDpi(28)), mainpaint);
			}
			else if(buttonstyle == PENBUTTON_COLOR)
			{
				mainpaint.setColor(SelectColor);
				Paint bpaint = new Paint();
				bpaint.setStyle(Style.STROKE );
				bpaint.setColor(Color.WHITE);
				
				// The filled bar and its outline share one rectangle, whose height is SelectWidth
				// pixels starting at 25 dp.
				canvas.drawRect(new Rect(getDpi(30), getDpi(25),getDpi(40),getDpi(25)+SelectWidth), mainpaint);
				canvas.drawRect(new Rect(getDpi(30), getDpi(25),getDpi(40),getDpi(25)+SelectWidth), bpaint);
			}
		}
	}
	/**
	 * One row of the camera choice dialog; Number is its position in the list, with 0 for the
	 * device's own camera.
	 */
	class camerashell
	{
		int Number = 0;
		String Id = "";
		String IdName = "";
		LinearLayout Root;
		public camerashell(String id,String name,LinearLayout root,int nNumber)
		{
			Id = id;
			IdName = name;
			Root = root;
			Number= nNumber;
		}
		void AddView()
		{
			LinearLayout baselayout= new LinearLayout(LectureActivity.this);
			LinearLayout.LayoutParams param01 = new LinearLayout.LayoutParams(
					getDpi(250),getDpi(100));
			baselayout.setLayoutParams(param01);
			baselayout.setOrientation(LinearLayout.HORIZONTAL);
			baselayout.setBackgroundColor(Color.WHITE);
			Root.addView(baselayout);
			
			ImageView image = new ImageView(LectureActivity.this);
			LinearLayout.LayoutParams param011 = new LinearLayout.LayoutParams(
					getDpi(100),getDpi(100));
			image.setLayoutParams(param011);
			image.setImageResource(R.drawable.icon_leccamera);
			baselayout.addView(image);
			
			TextView textview = new TextView(LectureActivity.this);
			LinearLayout.LayoutParams param012 = new LinearLayout.LayoutParams(
					getDpi(150),getDpi(100));
			textview.setLayoutParams(param012);
			textview.setTextColor(Color.BLACK);
			textview.setBackgroundColor(Color.WHITE);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			textview.setText(" "+IdName);
			baselayout.addView(textview);
			
			baselayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the list before acting, since SelectCamera may switch to another
					// frame.
					cameraselectdlg.hide();
					SelectCamera(Id,IdName,Number);
				}
			});
			
		}
		
	}	
	
	void SelectCamera(String id,String name,int nNumber)
	{
		// Position 0 is the built-in camera and records a normal camera block; any other position
		// records from that outside camera and opens the virtual camera frame.
		if(nNumber == 0)
		{
			Lecturerecord.CameraRecord(0);
			return;
		}
		
		Lecturerecord.CameraOutRecord(id);
		VcameraFrame.SetInfo(id,name);
		SetVCameraFrame();
	}
	
	public boolean IsRecording()
	{
		return Record_button.IsRecording();
	}
	
	/**
	 * Record button whose image shows the recording state; while recording, a helper thread
	 * toggles a small red marker once a second.
	 */
	class RecordButton extends ImageView
	{
		Boolean bRecording = false;
		public RecordButton(Context context) {
			super(context);
		}
		public void Recording()
		{
			bRecording = true;
			// Each call starts a new blink thread; a thread ends about a second after bRecording
			// turns false and sends one last redraw.
			recordingproc proc = new recordingproc();
			proc.start();
			invalidate();
		}
		public void Stop()
		{
			bRecording= false;
			invalidate();
		}
		public boolean IsRecording()
		{
			return bRecording;	
		}
		int ingpos =0;
		Handler recordhandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				if(msg.what==1)
				{
					// Flips between 0 and 1 so the marker shows on every other second.
					ingpos = 1- ingpos;
					invalidate();
				}
			}
		};
		
		Bitmap recorbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_record);
		Rect desrect = new Rect(0,0,getDpi(50),getDpi(50));
		Rect recordrect= new Rect(0,0,recorbitmap.getWidth(),recorbitmap.getHeight());
		/**
		 * Marker area: a 10 dp rounded square at the bottom-left of the 50 dp button.
		 */
		RectF rectdoingrect = new RectF(0,getDpi(40),getDpi(10),getDpi(50));
		Bitmap recordingbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_stop);
		Rect recordingrect= new Rect(0,0,recordingbitmap.getWidth(),recordingbitmap.getHeight());
		@Override
		protected void onDraw(Canvas canvas) {
			Paint mainpaint= new Paint();
			if(bRecording == true)
			{
				canvas.drawBitmap(recordingbitmap, recordingrect, desrect, mainpaint);
				if(ingpos == 1)
				{
					mainpaint.setAntiAlias(true);
					mainpaint.setColor(Color.RED);
					canvas.drawRoundRect(rectdoingrect,getDpi(5),getDpi(5), mainpaint);
				}
			}
			else
			{
				canvas.drawBitmap(recorbitmap, recordrect, desrect, mainpaint);
			}
		}
		
		class recordingproc extends Thread
		{
			@Override
			public void run() {
				while(true)
				{
					if(bRecording==false) break;
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					recordhandler.sendEmptyMessage(1);
				}
				recordhandler.sendEmptyMessage(1);
			}
		}
	}
	/**
	 * Colour picker with four 20 dp swatches stacked at 10, 35, 60 and 85 dp from the top; it
	 * draws nothing until Show is called.
	 */
	class PenColorSelect extends ImageView{
		boolean bShow = false;
		
		Rect blackpen = new Rect(getDpi(15),getDpi(10),getDpi(35),getDpi(30));
		Rect redpen = new Rect(getDpi(15),getDpi(35),getDpi(35),getDpi(55));
		Rect bluepen = new Rect(getDpi(15),getDpi(60),getDpi(35),getDpi(80));
		Rect yellowpen = new Rect(getDpi(15),getDpi(85),getDpi(35),getDpi(105));
		
		public PenColorSelect(Context context) {
			super(context);
		}
		public void Show()
		{
			bShow = true;
		}
		public void Hide()
		{
			bShow = false;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			if(bShow== false) return;
			Paint mainpaint= new Paint();
			Paint bpaint = new Paint();
			bpaint.setColor(Color.WHITE);
			bpaint.setStyle(Style.STROKE );
			
			mainpaint.setColor(Color.BLACK);
			mainpaint.setStyle(Style.FILL);
			canvas.drawRect(blackpen,mainpaint);
			canvas.drawRect(blackpen,bpaint);
			mainpaint.setColor(Color.RED);
			mainpaint.setStyle(Style.FILL);
			canvas.drawRect(redpen,mainpaint);
			canvas.drawRect(redpen,bpaint);
			mainpaint.setColor(Color.BLUE);
			mainpaint.setStyle(Style.FILL);
			canvas.drawRect(bluepen,mainpaint);
			canvas.drawRect(bluepen,bpaint);
			mainpaint.setColor(Color.YELLOW);
			mainpaint.setStyle(Style.FILL);
			canvas.drawRect(yellowpen,mainpaint);
			canvas.drawRect(yellowpen,bpaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action= event.getAction();
			int x = (int)event.getX();
			int y = (int)event.getY();
			// Only the first touch picks a colour; returning true keeps the rest of the gesture
			// from reaching views underneath.
			if(action == MotionEvent.ACTION_DOWN)
			{
				if(blackpen.contains(x, y)==true)
				{
					SelectColor = Color.BLACK;
					Pencolor_button.invalidate();
					PenColorSelectHide();
				}
				else if(redpen.contains(x, y)==true)
				{
					SelectColor = Color.RED;
					Pencolor_button.invalidate();
					PenColorSelectHide();
				}
				else if(bluepen.contains(x, y)==true)
				{
					SelectColor = Color.BLUE;
					Pencolor_button.invalidate();
					PenColorSelectHide();
				}
				else if(yellowpen.contains(x, y)==true)
				{
					SelectColor = Color.YELLOW;
					Pencolor_button.invalidate();
					PenColorSelectHide();
				}
				
			}
			return true;
		}
		
	}
	/**
	 * Width picker: line* are the drawn samples and sline* the touch areas, checked in order so
	 * the first area containing the touch wins.
	 */
	class PenWidthSelect extends ImageView{
		
		Rect line3= new Rect(getDpi(15),getDpi(10),getDpi(35),getDpi(13));
		Rect line5 = new Rect(getDpi(15),getDpi(30),getDpi(35),getDpi(35));
		Rect line10 = new Rect(getDpi(15),getDpi(50),getDpi(35),getDpi(60));
		Rect line15 = new Rect(getDpi(15),getDpi(70),getDpi(35),getDpi(86));
		
		Rect sline3= new Rect(getDpi(15),getDpi(10),getDpi(35),getDpi(13));
		Rect sline5 = new Rect(getDpi(15),getDpi(30),getDpi(35),getDpi(35));
		/**
		 * The 10-pixel touch area reaches down to 70 dp, covering the gap under its 60 dp sample.
		 */
		Rect sline10 = new Rect(getDpi(15),getDpi(50),getDpi(35),getDpi(70));
		Rect sline15 = new Rect(getDpi(15),getDpi(70),getDpi(35),getDpi(86));

		public PenWidthSelect(Context context) {
			super(context);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			Paint mainpaint= new Paint();
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Style.STROKE);
			mainpaint.setColor(0xffdaa520);
			mainpaint.setStyle(Style.FILL);
			canvas.drawRect(line3,mainpaint);
			canvas.drawRect(line3,paint);
			canvas.drawRect(line5,mainpaint);
			canvas.drawRect(line5,paint);
			canvas.drawRect(line10,mainpaint);
			canvas.drawRect(line10,paint);
			canvas.drawRect(line15,mainpaint);
			canvas.drawRect(line15,paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action= event.getAction();
			int x = (int)event.getX();
			int y = (int)event.getY();
			if(action == MotionEvent.ACTION_DOWN)
			{
				if(sline3.contains(x, y) ==true)
				{
					SelectWidth = getDpi(3); 
					// The colour button is redrawn because its preview bar shows the width too.
					Pencolor_button.invalidate();
					PenWidthSelectHide();
				}
				else if(sline5.contains(x, y)==true)
				{
					SelectWidth = getDpi(5);
					Pencolor_button.invalidate();
					PenWidthSelectHide();
				}
				else if(sline10.contains(x, y)==true)
				{
					SelectWidth = getDpi(10);
					Pencolor_button.invalidate();
					PenWidthSelectHide();
				}
				else if(sline15.contains(x, y)==true)
				{
					SelectWidth = getDpi(15);
					Pencolor_button.invalidate();
					PenWidthSelectHide();
				}
			}
			return true;
		}
	}
	
	/**
	 * Node of the doubly linked camera list that starts at cameraroot; AddCamera appends at the
	 * tail.
	 */
	class CameraList
	{
		CameraList next= null;
		CameraList prev= null;
		public String Id = "";
		public String Idname = "";
		public CameraList(String id,String name)
		{
			Id = id;
			Idname = name;
		}
	};
	public void AddImageList(String[] sListname)
	{
		mPanView.SetImageList(sListname);
	}
	
	public void FreeImageList()
	{
		mPanView.FreeImageList();
	}

	public void AddSlider()
	{
		// Opens the image picker; the result comes back as ADDSLIDER and adds the slide to both
		// the pan and the recorder.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
		startActivityForResult(intent,ADDSLIDER);
		
	}
	
	
	/**
	 * Builds the menu used before recording starts (load, save, upload, play, erase recording,
	 * export video, register camera, edit, settings) into a dialog that is created once and
	 * hidden.
	 */
	public void MakeMenuDialog()
	{
		LinearLayout lecturemenu = new LinearLayout(this);
		LinearLayout.LayoutParams param = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lecturemenu.setLayoutParams(param);
		lecturemenu.setOrientation(LinearLayout.VERTICAL);
		lecturemenu.setBackgroundColor(Color.BLACK);

		LinearLayout infromlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				getDpi(250),getDpi(253));
		infromlayout.setLayoutParams(param1);
		infromlayout.setOrientation(LinearLayout.VERTICAL);
		infromlayout.setBackgroundColor(0xff505050);
		lecturemenu.addView(infromlayout);
		
		TextView barview0 = new TextView(this);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview0.setLayoutParams(param2);
		infromlayout.addView(barview0);
		
		LinearLayout loadbutlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		loadbutlayout.setLayoutParams(param3);
		loadbutlayout.setOrientation(LinearLayout.HORIZONTAL);
		loadbutlayout.setBackgroundColor(Color.BLACK);
		loadbutlayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(loadbutlayout);
		
		ImageView loadiconview = new ImageView(this);
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		loadiconview.setImageResource(R.drawable.setup);
		loadiconview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		loadiconview.setLayoutParams(param4);
		loadbutlayout.addView(loadiconview);

		TextView barview = new TextView(this);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		barview.setLayoutParams(param5);
		barview.setText("불러오기");
		barview.setTextColor(0xffeeeeee);
		barview.setGravity(Gravity.CENTER);
		loadbutlayout.addView(barview);
		
		loadbutlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				ForderFrame.LoadOpenForder();
				SetForderFrame();
			}
		});
		
		TextView barview1 = new TextView(this);
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview1.setLayoutParams(param6);
		infromlayout.addView(barview1);
		
		LinearLayout savebutlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		savebutlayout.setLayoutParams(param7);
		savebutlayout.setOrientation(LinearLayout.HORIZONTAL);
		savebutlayout.setBackgroundColor(Color.BLACK);
		savebutlayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		infromlayout.addView(savebutlayout);
		savebutlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				// Saving with no recorder needs at least one slide and then opens the naming page;
				// with a recorder it saves directly.
				if(Lecturerecord==null)
				{
					if(ImagelistFrame.GetTotalSlider()==0)
					{
						SetError("슬라이드가 설정되어 있지 않아 저장할수 없습니다.");
						return;
					}
							
					String url = "https://"+hString.getHostaddress()+
							"/moduhamge10/setlecturename.php?deviceid="+dbManager.getDeviceId();
					SetWebFrame(url);
					return;
				}
				SaveLecture();
			}
		});
		
		ImageView saveiconview = new ImageView(this);
		LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		saveiconview.setImageResource(R.drawable.setup);
		saveiconview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		saveiconview.setLayoutParams(param8);
		savebutlayout.addView(saveiconview);
		TextView barview2 = new TextView(this);
		LinearLayout.LayoutParams param9 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		barview2.setLayoutParams(param9);
		barview2.setText("저장하기");
		barview2.setTextColor(0xffeeeeee);
		barview2.setGravity(Gravity.CENTER);
		savebutlayout.addView(barview2);

		TextView barview3 = new TextView(this);
		LinearLayout.LayoutParams param10 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview3.setLayoutParams(param10);
		infromlayout.addView(barview3);

		LinearLayout uploadbutlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		uploadbutlayout.setLayoutParams(param11);
		uploadbutlayout.setOrientation(LinearLayout.HORIZONTAL);
		uploadbutlayout.setBackgroundColor(Color.BLACK);
		uploadbutlayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(uploadbutlayout);
		uploadbutlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				if(Lecturerecord==null)
				{
					SetError("저장된 데이터가 없습니다.");
					return;
				}
				// Unsaved changes block the upload so the server receives the saved version.
				if(Modify == true)
				{
					SetError("정보가 수정되고 저장되지 않았습니다.");
					return;
				}
				Lecturerecord.Upload();
				SetUploadFrame();
			}
		});
		ImageView uploadiconview = new ImageView(this);
		LinearLayout.LayoutParams param12= new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		uploadiconview.setImageResource(R.drawable.setup);
		uploadiconview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		uploadiconview.setLayoutParams(param12);
		uploadbutlayout.addView(uploadiconview);
		hidemenutext= new TextView(this);
		LinearLayout.LayoutParams param13= new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		hidemenutext.setLayoutParams(param13);
		hidemenutext.setText("서버전송");
		hidemenutext.setTextColor(0xffeeeeee);
		hidemenutext.setGravity(Gravity.CENTER);
		uploadbutlayout.addView(hidemenutext);
		
		TextView barview3_1 = new TextView(this);
		LinearLayout.LayoutParams param10_1 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview3_1.setLayoutParams(param10_1);
		infromlayout.addView(barview3_1);

		LinearLayout playbutlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param11_1 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		playbutlayout.setLayoutParams(param11_1);
		playbutlayout.setOrientation(LinearLayout.HORIZONTAL);
		playbutlayout.setBackgroundColor(Color.BLACK);
		playbutlayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(playbutlayout);
		playbutlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				PlayLecture();
			}
		});
		ImageView playiconview = new ImageView(this);
		LinearLayout.LayoutParams param12_1= new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		playiconview.setImageResource(R.drawable.setup);
		playiconview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		playiconview.setLayoutParams(param12_1);
		playbutlayout.addView(playiconview);
		TextView playtext= new TextView(this);
		LinearLayout.LayoutParams param13_1= new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		playtext.setLayoutParams(param13_1);
		playtext.setText("재생하기");
		playtext.setTextColor(0xffeeeeee);
		playtext.setGravity(Gravity.CENTER);
		playbutlayout.addView(playtext);

		
		TextView barview4 = new TextView(this);
		LinearLayout.LayoutParams param14 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview4.setLayoutParams(param14);
		infromlayout.addView(barview4);
		
		LinearLayout erasebutlayout= new LinearLayout(this);
		LinearLayout.LayoutParams param15= new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		erasebutlayout.setLayoutParams(param15);
		erasebutlayout.setOrientation(LinearLayout.HORIZONTAL);
		erasebutlayout.setBackgroundColor(Color.BLACK);
		erasebutlayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(erasebutlayout);
		erasebutlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				if(Lecturerecord == null)
				{
					SetError("녹음된 데이터가 없습니다.");
					return;
				}
				// Clears the recorded blocks but keeps the recorder, so recording can start over
				// on the same lecture.
				Lecturerecord.InitRecordBlock();
				SetError("녹음 데이터가 삭제되고 초기화 되었습니다.");
			}
		});
		ImageView eraseview = new ImageView(this);
		LinearLayout.LayoutParams param16= new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		eraseview.setImageResource(R.drawable.setup);
		eraseview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		eraseview.setLayoutParams(param16);
		erasebutlayout.addView(eraseview);
		TextView erasetext= new TextView(this);
		LinearLayout.LayoutParams param17= new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		erasetext.setLayoutParams(param17);
		erasetext.setText("녹음데이터 지우기");
		erasetext.setTextColor(0xffeeeeee);
		erasetext.setGravity(Gravity.CENTER);
		erasebutlayout.addView(erasetext);

		TextView barview5 = new TextView(this);
		LinearLayout.LayoutParams param18 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview5.setLayoutParams(param18);
		infromlayout.addView(barview5);

		LinearLayout videorecordlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param19 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		videorecordlayout.setLayoutParams(param19);
		videorecordlayout.setOrientation(LinearLayout.HORIZONTAL);
		videorecordlayout.setBackgroundColor(Color.BLACK);
		videorecordlayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(videorecordlayout);
		
		videorecordlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				// Exporting to video is refused in a classroom and needs recorded data.
				if(bInRoom ==true)
				{
					SetError("강의실에서는 사용하실수 없습니다.");
					return;
				}
				if(Lecturerecord == null)
				{
					SetError("녹음된 데이터가 없습니다.");
					return;
				}
				
				VideoRecordDlg();
			}
		});
		ImageView videoiconview = new ImageView(this);
		LinearLayout.LayoutParams param20 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		videoiconview.setImageResource(R.drawable.setup);
		videoiconview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		videoiconview.setLayoutParams(param20);
		videorecordlayout.addView(videoiconview);

		TextView videotext= new TextView(this);
		LinearLayout.LayoutParams param21= new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		videotext.setLayoutParams(param21);
		videotext.setText("동영상으로 내보내기");
		videotext.setTextColor(0xffeeeeee);
		videotext.setGravity(Gravity.CENTER);
		videorecordlayout.addView(videotext);
		
		TextView barview6 = new TextView(this);
		LinearLayout.LayoutParams param22 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview6.setLayoutParams(param22);
		infromlayout.addView(barview6);
		
		LinearLayout videoconnectlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param23 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		videoconnectlayout.setLayoutParams(param23);
		videoconnectlayout.setOrientation(LinearLayout.HORIZONTAL);
		videoconnectlayout.setBackgroundColor(Color.BLACK);
		videoconnectlayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(videoconnectlayout);
		
		videoconnectlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				// Camera registration only works inside a classroom, since the page is keyed by
				// RoomNum and the current slide.
				if(bInRoom == false)
				{
					SetError("강의실에서 사용되는 항목입니다.강의실에 들어가서셔 사용하십시오.");
					return;
				}
				String url = "https://www.lecturehost.example/moduhamge10/setcamera.php?iphone=0&roomidx="+RoomNum+"&slider="+GetSliderNum();
				SetWebFrame(url);
			}
		});
		
		ImageView videoconnectview = new ImageView(this);
		LinearLayout.LayoutParams param24 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		videoconnectview.setImageResource(R.drawable.setup);
		videoconnectview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		videoconnectview.setLayoutParams(param24);
		videoconnectlayout.addView(videoconnectview);
		
		TextView videoconnecttext= new TextView(this);
		LinearLayout.LayoutParams param25= new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		videoconnecttext.setLayoutParams(param25);
		videoconnecttext.setText("카메라등록");
		videoconnecttext.setTextColor(0xffeeeeee);
		videoconnecttext.setGravity(Gravity.CENTER);
		videoconnectlayout.addView(videoconnecttext);
		
		TextView barview7 = new TextView(this);
		LinearLayout.LayoutParams param26 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview7.setLayoutParams(param26);
		infromlayout.addView(barview7);
		
		LinearLayout editlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param27 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		editlayout.setLayoutParams(param27);
		editlayout.setOrientation(LinearLayout.HORIZONTAL);
		editlayout.setBackgroundColor(Color.BLACK);
		editlayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(editlayout);
		
		editlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				if(bInRoom ==true)
				{
					SetError("강의실에서는 사용하실수 없습니다.");
					return;
				}
				if(Lecturerecord == null)
				{
					SetError("녹음된 데이터가 없습니다.");
					return;
				}
				// Editing needs at least one recorded block and no unsaved changes.
				if(Lecturerecord.GetRecordBlockCount()== 0)
				{
					SetError("녹음된 데이터가 없습니다.");
					return;
				}
				if(Modify == true)
				{
					SetError("저장하기 한후 사용하세요.");
					return;
				}
				EditFrame.SetRecordBlock(Lecturerecord);
				SetEditorFrame();
		
			}
		});
		
		ImageView editview = new ImageView(this);
		LinearLayout.LayoutParams param28 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		editview.setImageResource(R.drawable.setup);
		editview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		editview.setLayoutParams(param28);
		editlayout.addView(editview);
		
		TextView edittext= new TextView(this);
		LinearLayout.LayoutParams param29= new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		edittext.setLayoutParams(param29);
		edittext.setText("편집");
		edittext.setTextColor(0xffeeeeee);
		edittext.setGravity(Gravity.CENTER);
		editlayout.addView(edittext);
		
		TextView barview8 = new TextView(this);
		LinearLayout.LayoutParams param30 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(1));
		barview8.setLayoutParams(param30);
		infromlayout.addView(barview8);
		
		LinearLayout settinglayout = new LinearLayout(this);
		LinearLayout.LayoutParams param31 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(27));
		settinglayout.setLayoutParams(param31);
		settinglayout.setOrientation(LinearLayout.HORIZONTAL);
		settinglayout.setBackgroundColor(Color.BLACK);
		settinglayout.setGravity(Gravity.CENTER_VERTICAL);
		infromlayout.addView(settinglayout);
		settinglayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menudialog.hide();
				ImagelistFrame.SetupDlg();
			}
		});
		
		ImageView settingview = new ImageView(this);
		LinearLayout.LayoutParams param32 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(27));
		settingview.setImageResource(R.drawable.setup);
		settingview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		settingview.setLayoutParams(param32);
		settinglayout.addView(settingview);
		
		TextView settingtext= new TextView(this);
		LinearLayout.LayoutParams param33= new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		settingtext.setLayoutParams(param33);
		settingtext.setText("설정");
		settingtext.setTextColor(0xffeeeeee);
		settingtext.setGravity(Gravity.CENTER);
		settinglayout.addView(settingtext);
		
		// Shown and hidden at once so the dialog exists and later show() calls reuse it.
		menudialog = new AlertDialog.Builder(this).setView(lecturemenu).show();
		menudialog.hide();
	}
	TextView hidemenutext;
	/**
	 * Modify marks unsaved changes; upload, export, edit and play check it.
	 */
	public void SetModify()
	{
		Modify = true;
	}
	public void FreeModify()
	{
		Modify = false;
	}
	AlertDialog videorecorddlg;
	EditText invideofilename;
	public void VideoRecordDlg() {
		LinearLayout loginlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param00 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		loginlayout.setLayoutParams(param00);
		loginlayout.setOrientation(LinearLayout.VERTICAL);
		loginlayout.setBackgroundColor(Color.BLACK);
		
		LinearLayout layout1 = new LinearLayout(this);
		LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(285));
		layout1.setLayoutParams(param0);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setGravity(Gravity.CENTER_HORIZONTAL);
		layout1.setBackgroundColor(Color.BLACK);
		loginlayout.addView(layout1);
		
		TextView blankview = new TextView(this);
		LinearLayout.LayoutParams paramv02 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(20));
		blankview.setLayoutParams(paramv02);
		layout1.addView(blankview);
				
		TextView helpview = new TextView(this);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				getDpi(260),getDpi(140));
		helpview.setLayoutParams(param1);
		helpview.setTextColor(0xfff5f5dc);
		helpview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 18.0);
		helpview.setBackgroundColor(Color.BLACK);
		helpview.setText("저장할 MP4 파일명을 입력해 주세요\n moduhamge 폴더에 해당 파일로 동영상이 저장됩니다.\n 확장자 mp4는 쓰지 않습니다.\n기본으로 날짜로 정해져 있습니다.");
		layout1.addView(helpview);

		TextView blankview1 = new TextView(this);
		LinearLayout.LayoutParams param001= new LinearLayout.LayoutParams(
				getDpi(300),getDpi(10));
		blankview1.setLayoutParams(param001);
		layout1.addView(blankview1);
				
		// The default file name is "Video" followed by the current time in
		// year-month-day-hour-minute-second form, so each export gets a distinct name by default.
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		long time = System.currentTimeMillis();
		String strTime = sdfNow.format(new Date(time));
		strTime = "Video"+strTime+"";
		
		invideofilename= new EditText(this);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				getDpi(260),getDpi(50));
		invideofilename.setLayoutParams(param2);
		invideofilename.setHint("파일명");
		invideofilename.setTextColor(Color.BLACK);
		invideofilename.setBackgroundColor(0xffd3d3de);
		invideofilename.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 18.0);
		invideofilename.setGravity(Gravity.CENTER_VERTICAL);
		invideofilename.setText(strTime);
		layout1.addView(invideofilename);
				
		TextView blankview0 = new TextView(this);
		LinearLayout.LayoutParams param01= new LinearLayout.LayoutParams(
				getDpi(300),getDpi(10));
		blankview0.setLayoutParams(param01);
		layout1.addView(blankview0);
		
		TextView okview = new TextView(this);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				getDpi(260),getDpi(50));
		okview.setLayoutParams(param3);
		okview.setBackgroundColor(0xffdc143c);
		okview.setTextColor(Color.WHITE);
		okview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 22.0);
		okview.setGravity(Gravity.CENTER);
		okview.setText("확인");
		okview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				videorecorddlg.hide();
				MakeMp4();
			}
		});
		layout1.addView(okview);
		
		videorecorddlg = new AlertDialog.Builder(this).setView(loginlayout).show();
	}
	/**
	 * Hands the saved lecture to the player in capture mode with the chosen name; the text typed
	 * is used as is.
	 */
	public void MakeMp4()
	{
		String strfilename = invideofilename.getText().toString();
		
		Intent intent = new Intent(this,LecturePlayer.class);
		intent.putExtra("url",Lecturerecord.LocalPath);
		intent.putExtra("mode",LecturePlayer.LOCAL);
		intent.putExtra("capture",1);
		intent.putExtra("filename", strfilename);
		this.startActivity(intent);
	}
	public void AskPlayLecture()
	{
		new AlertDialog.Builder(this)
		.setTitle("모두함께")
		.setMessage("현재 데이터가 수정되었습니다. 저장하지 않고 재생하면 이전 데이터가 재생됩니다. 계속하시겠습니까?")
		.setIcon(R.drawable.header_logo)
		.setPositiveButton("계속진행", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PlayLecture();
			}
		})
		.setNegativeButton("취소", null)
		.show();
	}
	
	AlertDialog playmenudialog;
	/**
	 * Builds the menu used once recording has started (save, play, connect, content, video info,
	 * upload, export, camera registration, edit), created once and hidden like the first one.
	 */
	public void PlayMenuDialog()
	{
		LinearLayout lecturemenu = new LinearLayout(this);
		LinearLayout.LayoutParams param = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lecturemenu.setLayoutParams(param);
		lecturemenu.setOrientation(LinearLayout.VERTICAL);
		lecturemenu.setBackgroundColor(Color.BLACK);

		LinearLayout infromlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				getDpi(300),getDpi(285));
		infromlayout.setLayoutParams(param1);
		infromlayout.setOrientation(LinearLayout.VERTICAL);
		infromlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		infromlayout.setBackgroundColor(Color.BLACK);
		lecturemenu.addView(infromlayout);
//________________________________저장하기
		LinearLayout savebutlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		savebutlayout.setLayoutParams(param3);
		savebutlayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(savebutlayout);


		ImageView saveiconview = new ImageView(this);
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		saveiconview.setLayoutParams(param4);
		saveiconview.setImageResource(R.drawable.lec_voiice);
		savebutlayout.addView(saveiconview);
		
		TextView savetext = new TextView(this);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		savetext.setLayoutParams(param5);
		savetext.setGravity(Gravity.CENTER_VERTICAL);
		savetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		savetext.setText(" 저장하기");
		savetext.setTextColor(Color.WHITE);
		savebutlayout.addView(savetext);

		savebutlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				// During a live broadcast saving is refused until the broadcast is closed.
				if(bBroadcast && bBroadAllClose == false)
				{
					SetError("방송종료후에 사용 가능합니다.");
					return;
				}
				SaveLecture();
				// Clears the unsaved flag after saving, which unlocks upload, export and edit.
				Modify = false;
			}
		});
		
		TextView barview1 = new TextView(this);
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview1.setLayoutParams(param6);
		barview1.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview1);
		
//_____________________________재생하기
		LinearLayout playlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		playlayout.setLayoutParams(param7);
		playlayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(playlayout);


		ImageView playiconview = new ImageView(this);
		LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		playiconview.setLayoutParams(param8);
		playiconview.setImageResource(R.drawable.lec_voiice);
		playlayout.addView(playiconview);
		
		TextView playtext = new TextView(this);
		LinearLayout.LayoutParams param9 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		playtext.setLayoutParams(param9);
		playtext.setGravity(Gravity.CENTER_VERTICAL);
		playtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		playtext.setText(" 재생하기");
		playtext.setTextColor(Color.WHITE);
		playlayout.addView(playtext);

		playlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bBroadcast && bBroadAllClose == false)
				{
					SetError("방송종료후에 사용 가능합니다.");
					return;
				}
				
				// With unsaved changes the user is warned that the last saved version will play.
				if(Modify == true)
				{
					AskPlayLecture();
				}
				else
				{
					PlayLecture();
				}
			}
		});
		
		TextView barview2 = new TextView(this);
		LinearLayout.LayoutParams param10 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview2.setLayoutParams(param10);
		barview2.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview2);
		
//_______________________________광장연결
		LinearLayout squarelayout = new LinearLayout(this);
		LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		squarelayout.setLayoutParams(param11);
		squarelayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(squarelayout);


		ImageView squarView = new ImageView(this);
		LinearLayout.LayoutParams param12 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		squarView.setLayoutParams(param12);
		squarView.setImageResource(R.drawable.part3_menuicon5_o);
		squarelayout.addView(squarView);
		
		TextView squartext = new TextView(this);
		LinearLayout.LayoutParams param13 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		squartext.setLayoutParams(param13);
		squartext.setGravity(Gravity.CENTER_VERTICAL);
		squartext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		squartext.setText(" 광장연결");
		squartext.setTextColor(Color.WHITE);
		squarelayout.addView(squartext);

		squarelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bBroadcast == true)
				{
					SetError("생방송에서는 사용 되지 않습니다.");
					return;
				}
				// Linking a square or content only works while recording, since the item is
				// recorded into the current lecture.
				if(Record_button.IsRecording()==false)
				{
					SetError("녹음시에 사용가능합니다.");
					return;
				}
				
				SelectSquare();
			}
		});
		
		TextView barview3 = new TextView(this);
		LinearLayout.LayoutParams param14 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview3.setLayoutParams(param14);
		barview3.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview3);
		
//_______________________________콘텐트연결
		LinearLayout contentlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param15 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		contentlayout.setLayoutParams(param15);
		contentlayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(contentlayout);


		ImageView contenticonview = new ImageView(this);
		LinearLayout.LayoutParams param16 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		contenticonview.setLayoutParams(param16);
		contenticonview.setImageResource(R.drawable.part3_menuicon5_o);
		contentlayout.addView(contenticonview);
		
		TextView contenttext = new TextView(this);
		LinearLayout.LayoutParams param17 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		contenttext.setLayoutParams(param17);
		contenttext.setGravity(Gravity.CENTER_VERTICAL);
		contenttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		contenttext.setText(" 콘텐트연결");
		contenttext.setTextColor(Color.WHITE);
		contentlayout.addView(contenttext);

		
		contentlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bBroadcast == true)
				{
					SetError("생방송에서는 사용 되지 않습니다.");
					return;
				}
				if(Record_button.IsRecording()==false)
				{
					SetError("녹음시에 사용가능합니다.");
					return;
				}
				SelectContent();
			}
		});

		TextView barview4 = new TextView(this);
		LinearLayout.LayoutParams param18 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview4.setLayoutParams(param18);
		barview4.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview4);

//_______________________________비디오 정보 받기
		LinearLayout recvvideolayout = new LinearLayout(this);
		LinearLayout.LayoutParams param20 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		recvvideolayout.setLayoutParams(param20);
		recvvideolayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(recvvideolayout);


		ImageView recvvideoview = new ImageView(this);
		LinearLayout.LayoutParams param21 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		recvvideoview.setLayoutParams(param21);
		recvvideoview.setImageResource(R.drawable.part3_menuicon5_o);
		recvvideolayout.addView(recvvideoview);
		
		TextView recvvideotext = new TextView(this);
		LinearLayout.LayoutParams param22 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		recvvideotext.setLayoutParams(param22);
		recvvideotext.setGravity(Gravity.CENTER_VERTICAL);
		recvvideotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		recvvideotext.setText(" 비디오 정보 받기");
		recvvideotext.setTextColor(Color.WHITE);
		recvvideolayout.addView(recvvideotext);
		
		recvvideolayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bBroadcast == true)
				{
					SetError("생방송에서는 사용 되지 않습니다.");
					return;
				}
				// Video info can only be fetched inside a classroom, since the request is keyed by
				// RoomNum.
				if(bInRoom == false)
				{
					SetError("강의실에서만 사용되는 항목 입니다.");
					return;
				}
				
				GetVideoInfo();
			}
		});

		TextView barview5 = new TextView(this);
		LinearLayout.LayoutParams param19 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview5.setLayoutParams(param19);
		barview5.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview5);

//_______________________________서버전송
		LinearLayout serverlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param23 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		serverlayout.setLayoutParams(param23);
		serverlayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(serverlayout);


		ImageView serverview = new ImageView(this);
		LinearLayout.LayoutParams param24 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		serverview.setLayoutParams(param24);
		serverview.setImageResource(R.drawable.part3_menuicon5_o);
		serverlayout.addView(serverview);
		
		TextView servertext = new TextView(this);
		LinearLayout.LayoutParams param25 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		servertext.setLayoutParams(param25);
		servertext.setGravity(Gravity.CENTER_VERTICAL);
		servertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		servertext.setText(" 서버전송");
		servertext.setTextColor(Color.WHITE);
		serverlayout.addView(servertext);
		
		serverlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bBroadcast==true && bBroadAllClose == false)
				{
					SetError("방송 종료후에 사용가능합니다.");
					return;
				}
				// Uploading is refused while recording or with unsaved changes, so only finished,
				// saved data is sent.
				if(Record_button.IsRecording()==true)
				{
					SetError("녹음중에는 사용되지 않습니다.");
					return;
				}
				if(Modify == true)
				{
					SetError("저장되지 않았습니다.");
					return;
				}
				Lecturerecord.Upload();
				SetUploadFrame();
			}
		});
		
		TextView barview6 = new TextView(this);
		LinearLayout.LayoutParams param26 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview6.setLayoutParams(param26);
		barview6.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview6);

//_______________________________동영상으로내보내기
		LinearLayout recordvideolayout = new LinearLayout(this);
		LinearLayout.LayoutParams param27 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		recordvideolayout.setLayoutParams(param27);
		recordvideolayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(recordvideolayout);


		ImageView recordvideoview = new ImageView(this);
		LinearLayout.LayoutParams param28 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		recordvideoview.setLayoutParams(param28);
		recordvideoview.setImageResource(R.drawable.part3_menuicon5_o);
		recordvideolayout.addView(recordvideoview);
		
		TextView recordvideotext = new TextView(this);
		LinearLayout.LayoutParams param29 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		recordvideotext.setLayoutParams(param29);
		recordvideotext.setGravity(Gravity.CENTER_VERTICAL);
		recordvideotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		recordvideotext.setText(" 동영상으로 내보내기");
		recordvideotext.setTextColor(Color.WHITE);
		recordvideolayout.addView(recordvideotext);

		recordvideolayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bBroadcast==true && bBroadAllClose == false)
				{
					SetError("방송 종료후에 사용가능합니다.");
					return;
				}
				if(Record_button.IsRecording()==true)
				{
					SetError("녹음중에는 사용되지 않습니다.");
					return;
				}
				if(Modify == true)
				{
					SetError("저장되지 않았습니다.");
					return;
				}
				
				VideoRecordDlg();
				
			}
		});
		
		TextView barview7 = new TextView(this);
		LinearLayout.LayoutParams param30 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview7.setLayoutParams(param30);
		barview7.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview7);
		
//_______________________________카메라등록
		LinearLayout cameralayout = new LinearLayout(this);
		LinearLayout.LayoutParams param31 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		cameralayout.setLayoutParams(param31);
		cameralayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(cameralayout);


		ImageView cameraview = new ImageView(this);
		LinearLayout.LayoutParams param32 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		cameraview.setLayoutParams(param32);
		cameraview.setImageResource(R.drawable.part3_menuicon5_o);
		cameralayout.addView(cameraview);
		
		TextView cameratext = new TextView(this);
		LinearLayout.LayoutParams param33 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		cameratext.setLayoutParams(param33);
		cameratext.setGravity(Gravity.CENTER_VERTICAL);
		cameratext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		cameratext.setText(" 카메라등록");
		cameratext.setTextColor(Color.WHITE);
		cameralayout.addView(cameratext);

		cameralayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bInRoom == false)
				{
					SetError("강의실에서 사용하는 항목입니다.");
					return;
				}
				
				String url = "https://www.lecturehost.example/moduhamge10/setcamera.php?iphone=0&roomidx="+RoomNum+"&slider="+GetSliderNum();
				SetWebFrame(url);
			}
		});

		TextView barview8 = new TextView(this);
		LinearLayout.LayoutParams param34 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview8.setLayoutParams(param34);
		barview8.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview8);
		
//_______________________________편집
		LinearLayout editlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param35 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(30));
		editlayout.setLayoutParams(param35);
		editlayout.setOrientation(LinearLayout.HORIZONTAL);
		infromlayout.addView(editlayout);


		ImageView editview = new ImageView(this);
		LinearLayout.LayoutParams param36 = new LinearLayout.LayoutParams(
				getDpi(40),getDpi(30));
		editview.setLayoutParams(param36);
		editview.setImageResource(R.drawable.part3_menuicon5_o);
		editlayout.addView(editview);
		
		TextView edittext = new TextView(this);
		LinearLayout.LayoutParams param37 = new LinearLayout.LayoutParams(
				getDpi(240),getDpi(30));
		edittext.setLayoutParams(param37);
		edittext.setGravity(Gravity.CENTER_VERTICAL);
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
		edittext.setText(" 편집");
		edittext.setTextColor(Color.WHITE);
		editlayout.addView(edittext);
		
		editlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playmenudialog.hide();
				if(bBroadcast==true && bBroadAllClose == false)
				{
					SetError("방송 종료후에 사용가능합니다.");
					return;
				}
				if(Record_button.IsRecording()==true)
				{
					SetError("녹음중에는 사용할수 없습니다.");
					return;
				}
				if(Modify == true)
				{
					SetError("저장히기를 한후 사용하세요.");
					return;
				}
				// Editing is only allowed after recording has stopped and the lecture is saved.
				EditFrame.SetRecordBlock(Lecturerecord);
				SetEditorFrame();
			}
		});

		TextView barview9 = new TextView(this);
			LinearLayout.LayoutParams param030 = new LinearLayout.LayoutParams(
				getDpi(280),getDpi(1));
		barview9.setLayoutParams(param030);
		barview9.setBackgroundColor(Color.WHITE);
		infromlayout.addView(barview9);
		
		
		playmenudialog = new AlertDialog.Builder(this).setView(lecturemenu).show();
		playmenudialog.hide();
	}
	public void UpdateVideoList(String filename)
	{
		Lecturerecord.UpdateVideoList(filename);
	}
	
	public void GetVideoInfo()
	{
		// Fetches the classroom's video list; the reply on recvidhandler code 1 is stored in the
		// recorder.
		HttpProcess http = new HttpProcess(	"http://www.lecturehost.example/moduhamge10/recvideolist.php", 
				recvidhandler,1, -1, 10);
		http.AddArgment("roomidx", RoomNum);
		http.start();
	}
	Handler recvidhandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what == 1)
			{
				String liststr = (String)msg.obj;
				UpdateVideoList(liststr);
				SetError("비디오 정보가 수정되었습니다.");
			}
		}
	};
	
	public void PlayLecture()
	{
		// Plays the saved local copy, so unsaved changes are not included.
		if(Lecturerecord==null)
		{
			SetError("저장된 데이터가 없습니다.");
			return;
		}
		Intent intent = new Intent(this,LecturePlayer.class);
		intent.putExtra("url",Lecturerecord.LocalPath);
		intent.putExtra("mode",LecturePlayer.LOCAL);
		startActivity(intent);
	}
	
	public void SaveLecture()
	{
		// An active recording is stopped first so the current block is closed before saving.
		if(Record_button.bRecording==true) 
		{
			Record_button.Stop();
			Lecturerecord.Stop();
		}
		Lecturerecord.Save();
	}
	AlertDialog cameraselectdlg;
	public void CameraSelectDlg()
	{
		LinearLayout centerlayout = new LinearLayout(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		centerlayout.setLayoutParams(param);
		centerlayout.setOrientation(LinearLayout.VERTICAL);
		centerlayout.setBackgroundColor(Color.BLACK);
		
		LinearLayout sublayout = new LinearLayout(this);
		LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
				getDpi(250),getDpi(285));
		sublayout.setLayoutParams(param0);
		sublayout.setOrientation(LinearLayout.VERTICAL);
		sublayout.setBackgroundColor(0xff505050);
		centerlayout.addView(sublayout);
		
		ScrollView scrollview= new ScrollView(this);
		LinearLayout.LayoutParams param01= new LinearLayout.LayoutParams(
				getDpi(250),getDpi(285));
		scrollview.setLayoutParams(param01);
		sublayout.addView(scrollview);
		
		LinearLayout scrolllayout= new LinearLayout(this);
		LinearLayout.LayoutParams param1= new LinearLayout.LayoutParams(
				getDpi(250),LayoutParams.WRAP_CONTENT);
		scrolllayout.setLayoutParams(param1);
		scrolllayout.setOrientation(LinearLayout.VERTICAL);
		scrollview.addView(scrolllayout);
		
		// Lists every camera starting with the device's own at position 0, numbering them in list
		// order.
		CameraList cur = cameraroot;
		int nNumber = 0;
		while(cur!=null)
		{
			new camerashell(cur.Id,cur.Idname,scrolllayout,nNumber).AddView();
			cur = cur.next;
			nNumber++;
		}
		
		cameraselectdlg =  new AlertDialog.Builder(this).setView(centerlayout).show();
		
	}

	public void AddCamera(String Id,String Name)
	{
		// Duplicate ids are ignored; new cameras go at the end, so positions shown in the choice
		// dialog stay stable.
		if(FindCameraId(Id)==true)return;
		CameraList cur = new CameraList(Id,Name);
		CameraList root = cameraroot;
		
		while(root.next!=null)
		{
			root = root.next;
		}
		root.next = cur;
		cur.prev = root;
	}
	public boolean FindCameraId(String Id)
	{
		// Starts after the root, so the device's own camera id "0" is found only if it was also
		// added explicitly.
		CameraList cur = cameraroot.next;
		while(cur!=null)
		{
			if(cur.Id.contentEquals(Id) == true)
			{
				return true;
			}
			cur = cur.next;
		}
		return false;
	}
	/**
	 * Counts outside cameras only; 0 means CameraRecord uses the built-in camera without asking.
	 */
	int GetOutCamera()
	{
		int count = 0;
		CameraList cur = cameraroot.next;
		while(cur!=null)
		{
			count++;
			cur = cur.next;	
		}
		return count;
		
	}
	/**
	 * Returns 0 when already recording or when setup fails (the recorder is then released and
	 * cleared), and 1 once recording has started. Output is AAC in a 3GP file at 44.1 kHz and 96
	 * kbps, named from the user idx and the current time.
	 */
	public int VoiceRecord()
		{
			if(mediarecord !=null) return 0;

			long time = System.currentTimeMillis();
			String fname = dbManager.getIdx()+"" +time +".3gp";
			mediarecord =new MediaRecorder();
			mediarecord.reset();
			
			mediarecord.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediarecord.setAudioSamplingRate(44100);
			mediarecord.setAudioEncodingBitRate(96000);
			mediarecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediarecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			
			String saveFolder = getExternalCacheDir().toString()+File.separator +"moduhamge"+File.separator +fname;
			File saveFile = new File(saveFolder);
			try 
			{
				mediarecord.setOutputFile(saveFile.getAbsolutePath());
				mediarecord.prepare();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				mediarecord.release();
				mediarecord = null;
				return 0;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				mediarecord.release();
				mediarecord = null;
				return 0;
			}
			mediarecord.start();

			return 1;
		}
	public boolean IsPlay()
	{
		return Record_button.bRecording;
	}
	
	MediaRecorder mediarecord = null;
	/**
	 * Truncates toward zero, so 3 dp at density 2.625 gives 7 pixels.
	 */
	public int getDpi(int dp)
	{
		return (int)(dp * m_iDPI);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the remote setting at 0, keys behave as normal; otherwise volume keys record a
		// camera block while recording.
		if(hString.Useremocon == 0)
		{
			return super.onKeyDown(keyCode, event);
		}
		
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode== KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			if(Record_button.IsRecording()== false)
			{
				return super.onKeyDown(keyCode, event);
			}
				// Camera index is the setting minus one, so a setting of 2 records camera 1.
				int nCameraPos = hString.Useremocon-1;
				Lecturerecord.CameraRecord(nCameraPos);
				return true;			
		}
		return super.onKeyDown(keyCode, event);

	}
	
	public void SetPointsBlock(PointBlockList Pblocklist)
	{
		// Pen strokes are only stored while recording; otherwise they stay on screen only.
		if(Record_button.bRecording==false) return;
		Lecturerecord.SetPointsBlock(Pblocklist);
	}
	
	void AddMainLayout()
	{
		// Sizes the pan from the height: at 1,080 pixels tall and density 3 the margin is 120, so
		// Height is 960 and the 16:9 width is 1,706; if that exceeds the screen width the width is
		// clamped and the ratio no longer holds.
		int nHeightMargin = getDpi(40);
		int Height= nScreenY - nHeightMargin ;
		int Width = 0;
		if(nBasePan==REGUALERPAN)
		{
			Width = (int)((Height / 3.0f)*4.0f);
		}
		else if(nBasePan==WIDEPAN)
		{
			Width = (int)((Height / 9.0f)*16.0f);
		}
		
		if(Width > nScreenX)
		{
			Width = nScreenX;
		}
		nPanHeight = Height;
		nPanWidth = Width;
		mPanView = new LecturePanView(this);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(Width,Height);
		mPanView.setLayoutParams(param2);
		mPanView.setBackgroundColor(Color.WHITE);
		mainlayout.addView(mPanView);
		mPanView.SetPanWidthHeight(Width, Height);
	}
	public int nPanWidth = 0;
	public int nPanHeight = 0;
	Boolean Modify = false;
	
	public void SetFirstImage()
	{
		// Shows the recorder's first slide and its slide number after a lecture is opened.
		String filename = Lecturerecord.getFirstSlider();
		mPanView.SetFile(filename);
		mPanView.SetSliderNum(Lecturerecord.getSlidernum());
		
	}
	
	public void SetMediaForder(String forder)
	{
		MedialistFrame.SetForder(forder);
	}
	
	public void LoadImageList()
	{
		ImagelistFrame.LoadImageList();
	}
	public void InitImageShell(int nTotal)
	{
		ImagelistFrame.InitImage(nTotal);
	}
	public void AddImageShell(String InfotoMlk)
	{
		 ImagelistFrame.AddImage(InfotoMlk);
	}

	public void InitMedia(int nTotal)
	{
		 MedialistFrame.InitMedia(nTotal);
	}

	public void AddMedia(String Forder,String source,String target,int nKind)
	{
		 MedialistFrame.AddMedia(Forder,source,target,nKind);
	}
	public void OpenBroad()
	{
		// The classroom index comes from the "roomidx" extra and is later sent with openbrocast.
		RoomNum = getIntent().getStringExtra("roomidx");
		ConnectBrocasting();
	}
	
	public void ConnectBrocasting()
	{
		// A broadcast starts from an empty recording; the first record file becomes the first file
		// streamed.
		Lecturerecord.InitRecordBlock();
		String MyRecordFile = Lecturerecord.BroadRecord();
		broadCasting = new BroadCasting(casthandler, hString.getstrFilehostadress(), 2000,"moduhamge");

		broadCasting.SetRecordFile(MyRecordFile);
		broadCasting.setFileHeader(dbManager.getIdx());
		// Connects with room -1; the room number used afterwards is read from getRoomNumber when
		// SUCESSCONNECT arrives.
		broadCasting.Connect(BroadCasting.BROACAST,-1);
		
	}
	public void AskSay(String idx)
	{
		// The caster cannot pick itself, and only one speaker can be active at a time.
		if( idx.contentEquals(dbManager.getIdx()) == true)
		{
			SetError("본인을 발언자로 할수 없습니다.");
			return;
		}
		if(broadcast_answer == 1)
		{
			SetError("현재 발언자가 있습니다. 발언종료 하시고 실행하십시오.");
			return;
		}
		SendBroadComment(LectureActivity.ASKSAY, idx);
	}
	
	public void SaveOnly(String Title)
	{
		// Creates a recorder for the title, saves it at once without recording and returns to the
		// main frame.
		Lecturerecord = new LectureRecord(this,Title);
		Lecturerecord.Save();
		SetMainFrame();
	}
	
	public void OpenMlk(String Forder,String name)
	{
		// The .mlk file is expected as <folder>/<name>.mlk, matching the layout checked in
		// onCreate.
		String mlkpath = Forder + "/" + name + ".mlk";
		Lecturerecord = new LectureRecord(this,name);
		Lecturerecord.Open(mlkpath);
	}
	
	public void ErageBlock()
	{
		mPanView.EragePenBlock();
	}
	
	/**
	 * Called on a slide change while recording: in a broadcast it rotates the record file and
	 * announces SLIDERCHANGE; otherwise it tells the classroom, closes any camera block, and
	 * restarts voice recording as a new block.
	 */
	public void RecordNextBlock()
	{
		if(Lecturerecord==null) return;
		if(Record_button.bRecording==false) return;
		
		if(bBroadcast)
		{
			Lecturerecord.BroadStop();
			String MyRecordFile= Lecturerecord.BroadRecord();
			broadCasting.RecordNext(MyRecordFile);	
			SendBroadComment(LectureActivity.SLIDERCHANGE, "0");
			return;
		}
		
		if(bInRoom)
		{
			SendRoom("2", "0");
		}
		
		if(this.bCameraOn==true)
		{
			CameraBlockClose();
		}
		
		Lecturerecord.Stop();
		Lecturerecord.VoiceRecord();
	}
	public void AllFinish()
	{
		if(Lecturerecord != null)
		{
			Lecturerecord.Stop();
		}
		StopeSound();
		finish();
	}
	void DoFinishOk()
	{
		// In a classroom the leave message goes out first and a notice is shown; recording and
		// sound stop only when the user presses OK.
		if(bInRoom==true)
		{
			SendRoom("0", "0");
			new AlertDialog.Builder(this)
			.setTitle("모두함께")
			.setMessage("온라인 강의를 종료 합니다.")
			.setIcon(R.drawable.header_logo)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StopeSound();
					if(Lecturerecord != null)
					{
						Lecturerecord.Stop();
					}
					finish();
				}
			})
			.show();
			return;
		}
		
		if(Lecturerecord != null)
		{
			Lecturerecord.Stop();
		}
		StopeSound();
		finish();
	}
	
	
	
	@Override
	public void onBackPressed() {
		
		// A running broadcast must be closed with the Record button before Back can leave the
		// screen.
		if(bBroadcast==true)
		{
			if(Record_button.IsRecording()==true)
			{
				SetError("방송이 종료되지 않았습니다.");
				return;
			}
		}
		
		
		// Back only leaves from the main frame, asking first if there are unsaved changes; from
		// any other frame it returns to the main frame.
		if(mainframe.getVisibility() == View.VISIBLE)
		{
			if(this.Modify == true)
			{
				new AlertDialog.Builder(this)
				.setTitle("강의편집")
				.setMessage("데이터가 저장되지 않았습니다. 종료하시겠습니까?")
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("종료함", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DoFinishOk();
					}
				})
				.setNegativeButton("취소", null)
				.show();
				return;
				
			}
			else
			{
				if(bInRoom==true)
				{
					SendRoom("0", "0");
					new AlertDialog.Builder(this)
					.setTitle("모두함께")
					.setMessage("온라인 강의를 종료 합니다.")
					.setIcon(R.drawable.header_logo)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(Lecturerecord != null)
							{
								Lecturerecord.Stop();
							}
							StopeSound();
							finish();
						}
					})
					.show();
					return;
				}
				if(Lecturerecord != null)
				{
					Lecturerecord.Stop();
				}
				StopeSound();
				finish();
				return;
			}
		}
		
		SetMainFrame();
	}

	public void PlayNextImage()
	{
		mPanView.NextImage();
	}
	public void PlayPrevImage()
	{
		mPanView.PrevImage();
	}
	
	/**
	 * Returns to the main frame and tells the classroom, as room type 11, that the visiting camera
	 * stopped, with its info.
	 */
	public void VirtualCameraStop(String info)
	{
		SetMainFrame();
		SendRoom("11", info);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    		// Request codes: PICK_FROM_ALBUM 1 adds a photo to the slide list, ADDSLIDER 5 adds a
    		// slide and starts a new voice block, 4 ends video playback and 3 ends a web view; the
    		// last two advance the slide.
    		if(resultCode == Activity.RESULT_OK)
    		{
    			if(requestCode== PICK_FROM_ALBUM)
    			{
    				Uri dataUri=data.getData();
    				// The picked image is turned into a file path through the media DATA column;
    				// when the column is missing or the cursor is empty the result is ignored.
    				Cursor cursor = getContentResolver().query(Uri.parse(dataUri.toString()), null, null,null, null);
    				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
    				String photoPath = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
    				cursor.close();
    				if(photoPath == null)
    					return;
    				ImagelistFrame.InsertPhoto(photoPath);
    			}
    			else if(requestCode==ADDSLIDER)
    			{
    				Uri dataUri=data.getData();
    				Cursor cursor = getContentResolver().query(Uri.parse(dataUri.toString()), null, null,null, null);
    				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
    				String photoPath = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
    				cursor.close();
    				if(photoPath == null)
    					return;
    				mPanView.AddSlider(photoPath);
    				Lecturerecord.AddSlider(photoPath);
    				Lecturerecord.VoiceRecord();
    				
    			}
    			else if(requestCode == 4)
    			{
    				broadcast_videofile = "";
    				broadcast_videostart = 0;
    				// In a broadcast the video stop is announced and the slide is not advanced
    				// here; otherwise the classroom is told and the pan moves on.
    				if(bBroadcast)
    				{
	    				SendBroadComment(LectureActivity.VIDEOSTOP,"0");
	    				return;
    				}
    				if(bInRoom)
    				{
    					SendRoom("7", "0");
    				}
    				data.getIntExtra("duration", 0);
    				mPanView.NextImageAfterView();
    				
    			}
    			else if(requestCode == 3)
    			{
    				mPanView.NextImageAfterView();
    			}
    		}
    		else
    		{
    			// Cancelled or failed results are only logged, and return before the super call.
    			if(data !=null)
       			Log.e("TAG", "resultCode : " + resultCode + " Error!!! ");
    			return;
    		}
    		super.onActivityResult(requestCode, resultCode, data);
    }
}
