/*
 * Runs a landscape lecture player: it reads the load mode, study flag and capture settings from
 * the launching intent, then builds the main pane, video frame, control bar, camera overlay and
 * broadcast overlay. After that it asks LectureData to open or download the lecture. LectureData
 * and the frames call back into the public methods here to play block sound and video, draw
 * subtitles, move the slider and update the control bar. Background sound is shared between the
 * main thread and a SoundThread, which waits for a wall-clock start time, posts the start to
 * soundhandler, then polls the player position to post subtitle blocks. In broadcast mode
 * BroadListen carries incoming audio and BroadCasting carries this user's answer, and the shared
 * state fields are sent out as one "##"-joined chat command. In capture mode a MediaRecorder is
 * prepared, screen-capture consent is requested, and the consent result mirrors the display into
 * the recorder and starts playback.
 */
package com.zensaren.client.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.BroadCasting;
import com.zensaren.apifunc.BroadListen;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.JamakApi;
import com.zensaren.apifunc.LMediaPlayer;
import com.zensaren.apifunc.LectureData;
import com.zensaren.apifunc.PlayCameraDataView;
import com.zensaren.apifunc.PointBlockList;
import com.zensaren.frame.LecturePlayerControlView;
import com.zensaren.frame.LecturePlayterMainFrame;
import com.zensaren.frame.LectureVideoPlayFrame;
import com.zensaren.frame.PlayerBroadcastFrame;

import java.io.File;
import java.io.IOException;

/**
 * Registers itself as HappyString.hString.topActivity at the end of onCreate and clears that
 * reference in onDestroy.
 */
public class LecturePlayer extends Activity {

	public LecturePlayterMainFrame Mainframe;
	LectureVideoPlayFrame VideoFrame;
	LecturePlayerControlView ControlFrame;

	LectureData Lecturerecord;

	FrameLayout mainframe;
	LinearLayout mainlayout;

	FrameLayout videoframe;
	LinearLayout videolayout;

	LinearLayout cameraDataViewlayout;
	PlayCameraDataView cameraDataView;

	FrameLayout controlframe;
	LinearLayout controllayout;

	String strPath = "";
	/**
	 * Read from the "mode" extra, where a missing value gives 0, which is LOCAL. It selects the
	 * LectureData load path in onCreate and changes tap and close behaviour later.
	 */
	public int nLoadMode = LOCAL;

	/**
	 * Real display size in pixels. It sizes the two overlay layouts, the recorded video and the
	 * virtual display.
	 */
	public int nScreenX = 0;
	public int nScreenY = 0;

	MediaRecorder mMediaRecorder = null;
	/**
	 * Set only after mMediaRecorder.start() in onActivityResult. onDestroy calls stop() only when
	 * it is set, because MediaRecorder.stop() throws on a recorder that never started.
	 */
	boolean bRecordStarted = false;
	VirtualDisplay mVirtualDisplay;

	/**
	 * True when the "capture" extra is 1. In that case CapturePath holds the MP4 output file and
	 * OnPlayFinish ends recording and closes the activity.
	 */
	public Boolean bCapture = false;
	String CapturePath = "";

	/**
	 * LOCAL and INTERNET are load modes. FINISHVIDEO and FINISHSQUARE are load modes and also
	 * startActivityForResult request codes. STOPVIDEORECORD and SCREENPERMISION are used here only
	 * as request codes.
	 */
	public static final int LOCAL = 0;
	public static final int INTERNET = 1;
	public static final int FINISHVIDEO = 2;
	public static final int FINISHSQUARE = 3;
	public static final int STOPVIDEORECORD = 4;
	public static final int SCREENPERMISION = 5;


	public DbManager dbManager = null;
	public HappyString hString = HappyString.hString;

	LinearLayout broadcast_layout = null;
	PlayerBroadcastFrame broadCastframe = null;


	/**
	 * 1 selects study mode: the study download, InitStudy before Start, the "study" extra for the
	 * video activity, checking the video result and uploading progress on close.
	 */
	public int nStudyMode = 0;
	public String Studyidx = "";

	/**
	 * Offset added to System.currentTimeMillis() whenever the time is compared with a scheduled
	 * sound start. BroadPlaySound resets it to 0.
	 */
	public long NDistance = 0;

	BroadListen broadListen = null;
	BroadCasting answerCasting = null;

	public int broadRoom = 0;

	/**
	 * Display density factor used by getDpi. It is static, so every instance shares the value last
	 * set in onCreate.
	 */
	public static float m_iDPI;

	/**
	 * Handles BroadListen status on the main thread. A listen connection shows the broadcast
	 * overlay, starts its frame and resets the slider to 0. A protocol error opens a dialog, and
	 * losing the main connection goes through CloseBoard, which finishes the activity once
	 * confirmed.
	 */
	Handler listenhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == BroadListen.CONNECTLISTEN) {
				broadcast_layout.setVisibility(View.VISIBLE);
				broadCastframe.Start();
				BroadSliderChange(0);
			} else if (msg.what == BroadListen.ANSWER || msg.what == BroadListen.CONNECTERROR) {
				// no reconnect attempt
			} else if (msg.what == BroadListen.COMUNICATIONERROR) {
				SetError("\ud504\ub85c\ud1a0\ud074 \uc5d0\ub7ec\uc785\ub2c8\ub2e4.");
			} else if (msg.what == BroadListen.CONNECTMAINERROR) {
				CloseBoard();
			}
		}
	};

	/**
	 * Handles status for this user's answer connection. On success it records the own idx as
	 * answeridx, sets Answer to 1 and reports the new state with SendChatCommand(12, "0").
	 * ANSWERCLOSE drops the reference, so a later AnswerClose does nothing.
	 */
	Handler casthandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 9) {
				// no reconnect attempt
			} else if (msg.what == BroadCasting.SUCESSCONNECT) {
				ToastMessage("\uc5f0\uacb0\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
				answeridx = dbManager.getIdx();
				Answer = 1;
				SendChatCommand(12, "0");
			} else if (msg.what == BroadCasting.CMUNICATIONERROR) {
				SetError("\ud504\ub85c\ud1a0\ud074\uc774 \ub9de\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
			} else if (msg.what == BroadCasting.CONNECTERROR) {
				SetError("\uc5f0\uacb0\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
			} else if(msg.what==BroadCasting.ANSWERCLOSE){
				answerCasting=null;
			}
		}
	};

	/**
	 * The volume and echo fields are percentages: they are divided by 100 to give player gains, so
	 * 100 becomes 1.0 and 20 becomes 0.2. Together with the file, start time, slider, answer and
	 * capture fields below, they make up the state that SendChatCommand sends.
	 */
	public int MyVolume = 100;
	int MyEcho = 20;
	int YouVolume = 100;
	int YouEcho = 20;
	int MusicVolume = 100;
	int Answer = 0;
	long Musicstart = 0;
	long Videostart = 0;
	int SliderNum = 0;
	int VideoCap = 0;
	int Visitcamera = 0;

	String VideoCapFile = "";
	String VisitCapFile = "";

	String musicfile = "";
	String videofile = "";
	String answeridx = "";

	String command = "";

	/**
	 * True after BrPlayVideo launches the broadcast video activity. StopBrVideo clears it, and
	 * getVideoChk reports it.
	 */
	boolean videoPlay = false;

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_lecture_player);

		ChkCameraPermision();

		Intent intent = getIntent();

		strPath = intent.getStringExtra("url");
		nLoadMode = intent.getIntExtra("mode", 0);
		nStudyMode = intent.getIntExtra("study", 0);
		Studyidx = intent.getStringExtra("studyidx");

		// When the name lacks ".mp4" the extension is appended, so "lesson" becomes "lesson.mp4".
		// Any name that already contains ".mp4" anywhere is kept as it is.
		int ncapture = intent.getIntExtra("capture", 0);
		if (ncapture == 1) {
			bCapture = true;
			String ncapfile = intent.getStringExtra("filename");
			if (!ncapfile.contains(".mp4")) {
				ncapfile = ncapfile + ".mp4";
			}
			CapturePath = getExternalCacheDir().toString() + "/moduhamge/" + ncapfile;
		} else {
			bCapture = false;
		}

		m_iDPI = getResources().getDisplayMetrics().density;

		dbManager = new DbManager(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		// getRealSize gives the full physical display size from API 17 on. Older versions fall
		// back to getSize.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size);
		} else {
			display.getSize(size);
		}

		nScreenX = size.x;
		nScreenY = size.y;

		mainframe = (FrameLayout) findViewById(R.id.mainframe);
		mainlayout = (LinearLayout) findViewById(R.id.mainlayout);

		// A LOCAL lecture is opened here so that nPanWidth and nPanHeight are set before both
		// frames are sized with them. AddViewLoadLecture passes the pane size to both frames
		// again.
		Lecturerecord = new LectureData(this);
		if (nLoadMode == LOCAL) {
			Lecturerecord.OpenLocal(strPath);
		}

		// Both overlays are full-screen children of mainframe. The broadcast layout is added
		// second, so FrameLayout draws it above the camera layer. It stays hidden until
		// listenhandler receives CONNECTLISTEN.
		cameraDataViewlayout = new LinearLayout(this);
		LinearLayout.LayoutParams cameraparams = new LinearLayout.LayoutParams(nScreenX, nScreenY);
		cameraDataViewlayout.setLayoutParams(cameraparams);
		mainframe.addView(cameraDataViewlayout);
		cameraDataView = new PlayCameraDataView(this, cameraDataViewlayout);
		cameraDataView.AddView();

		broadcast_layout = new LinearLayout(this);
		LinearLayout.LayoutParams broadparams = new LinearLayout.LayoutParams(nScreenX, nScreenY);
		broadcast_layout.setLayoutParams(broadparams);
		mainframe.addView(broadcast_layout);
		broadCastframe = new PlayerBroadcastFrame(this, broadcast_layout);
		broadCastframe.AddView();
		broadcast_layout.setVisibility(View.GONE);


		Mainframe = new LecturePlayterMainFrame(this, mainlayout);
		Mainframe.AddView(Lecturerecord.nPanWidth, Lecturerecord.nPanHeight);

		videoframe = (FrameLayout) findViewById(R.id.videoframe);
		videolayout = (LinearLayout) findViewById(R.id.videolayout);
		VideoFrame = new LectureVideoPlayFrame(this, videolayout);
		VideoFrame.AddView(Lecturerecord.nPanWidth, Lecturerecord.nPanHeight);
		videoframe.setVisibility(View.GONE);

		// Taps on the video toggle the control bar. controlframe is assigned only further down,
		// which works because the listener runs on a click after onCreate has returned.
		videolayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(controlframe.getVisibility()==View.VISIBLE){
					controlframe.setVisibility(View.GONE);
				}
				else if(controlframe.getVisibility()==View.GONE){
					controlframe.setVisibility(View.VISIBLE);
				}
			}
		});

		controlframe = (FrameLayout) findViewById(R.id.controlframe);
		controllayout = (LinearLayout) findViewById(R.id.controllayout);
		ControlFrame = new LecturePlayerControlView(this, controllayout);
		ControlFrame.AddView();

		mainlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// nLoadMode is read at click time, so in FINISHVIDEO mode taps on the main pane
				// never toggle the control bar.
				if(nLoadMode==FINISHVIDEO)return;
				if(controlframe.getVisibility()==View.VISIBLE){
					controlframe.setVisibility(View.GONE);
				}
				else if(controlframe.getVisibility()==View.GONE){
					controlframe.setVisibility(View.VISIBLE);
				}
			}
		});

		// LOCAL shows the first block and switches the controls to play mode. INTERNET downloads
		// the lecture, using the study variant when nStudyMode is 1. The two room modes set the
		// in-room download style before downloading. Any other mode loads nothing.
		if (nLoadMode == LOCAL) {
			Lecturerecord.FirstShow();
			ControlFrame.SetPlayMode();
		} else if (nLoadMode == INTERNET) {
			if(nStudyMode==1){
				Lecturerecord.DownLoadStudy(strPath);
			}
			else{
				Lecturerecord.DownLoad(strPath);
			}
		} else if (nLoadMode == FINISHVIDEO) {
			ControlFrame.SetInRoomDownStyle();
			Lecturerecord.DownForRoom(strPath);
		}
		else if (nLoadMode == FINISHSQUARE) {
			ControlFrame.SetInRoomDownStyle();
			Lecturerecord.DownForBroadcast(strPath);
		}

		HappyString.hString.topActivity = this;
	}

	/**
	 * Shows the video frame and starts the stream at MyVolume. PlayCameraPos does the same and
	 * then seeks to pos, narrowed to int milliseconds.
	 */
	public void PlayCamera(String mediaurl) {
		videoframe.setVisibility(View.VISIBLE);
		VideoFrame.LoadVideo(mediaurl);
		VideoFrame.Start();
		VideoFrame.SetVolume(MyVolume);
	}

	public void PlayCameraPos(String mediaurl, long pos) {
		videoframe.setVisibility(View.VISIBLE);
		VideoFrame.LoadVideo(mediaurl);
		VideoFrame.Start();
		VideoFrame.SetVolume(MyVolume);
		VideoFrame.SetPos((int) pos);
	}

	/**
	 * The request uses code 1000 and onCreate does not wait for it. onRequestPermissionsResult
	 * only forwards to super, so the outcome is not acted on here.
	 */
	public void ChkCameraPermision() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
			}
		}
	}

	/**
	 * Lets download code deliver its progress messages straight to the control bar's handler.
	 */
	public Handler GetDownInfoHandler() {
		return ControlFrame.downloadhandler;
	}


	//  camcoder //
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void InitRecoder() {
		// MediaRecorder requires this order: sources, then output format, then encoders and size,
		// then prepare. The bit rate is 512 * 1000 = 512000 bit/s at 30 frames/s, and the frame
		// size equals the screen size.
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setVideoEncodingBitRate(512 * 1000);
		mMediaRecorder.setVideoFrameRate(30);
		mMediaRecorder.setVideoSize(nScreenX, nScreenY);
		mMediaRecorder.setOutputFile(CapturePath);
		PrepareRecord();
		// PrepareRecord nulls the recorder on failure, so no consent request is made and the
		// capture flow stops here.
		if (mMediaRecorder == null) return;
		// Recording does not begin here: the consent result arrives in onActivityResult under
		// SCREENPERMISION, which starts playback and the recorder.
		getScreenShotPermission();
	}

	/**
	 * Only acts in capture mode: it stops and saves the recording, then closes the player.
	 */
	public void OnPlayFinish() {
		if (bCapture) {
			RecordStop();
			galleryAddPic(CapturePath);
			finish();
		}
	}

	private void galleryAddPic(String videoUri) {
	}

	/**
	 * On either exception the recorder is released and the field nulled, which InitRecoder checks
	 * straight after.
	 */
	public void PrepareRecord() {
		try {
			mMediaRecorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private VirtualDisplay createVirtualDisplay() {
		// getDpi(1) truncates the density to whole pixels per dip, and the screen width is divided
		// by it. For example, density 3.0 and width 2340 give 780.
		int iDpi = getDpi(1);
		int virtualDpi = nScreenX / iDpi;

		// AUTO_MIRROR copies the default display into the recorder's input surface. getSurface is
		// valid only after the recorder was prepared, which InitRecoder does first.
		return mediaProjection.createVirtualDisplay("LecturePlayer", nScreenX, nScreenY, virtualDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mMediaRecorder.getSurface(), null, null);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void getScreenShotPermission() {
		// The manager is kept in a field because onActivityResult needs it to turn the consent
		// result into a MediaProjection.
		mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
		startActivityForResult(captureIntent, SCREENPERMISION);
	}

	/**
	 * Holds a clone of the consent result intent. It is static, so it outlives this activity
	 * instance.
	 */
	private static Intent screenshotPermission = null;

	protected static void setScreenshotPermission(Intent permission) {
		screenshotPermission = permission;
	}

	MediaProjectionManager mediaProjectionManager;
	MediaProjection mediaProjection;

	/**
	 * The recorder is stopped before release so the MP4 file is finalized. The virtual display and
	 * projection are torn down afterwards and nulled so they are not released twice.
	 */
	public void RecordStop() {
		mMediaRecorder.stop();
		mMediaRecorder.release();
		mMediaRecorder = null;
		if (mVirtualDisplay != null) {
			mVirtualDisplay.release();
			mVirtualDisplay = null;
		}
		if (mediaProjection != null) {
			mediaProjection.stop();
			mediaProjection = null;
		}
	}

	public void AddViewLoadLecture() {
		Mainframe.AddPer(Lecturerecord.nPanWidth, Lecturerecord.nPanHeight);
		VideoFrame.AddPer(Lecturerecord.nPanWidth, Lecturerecord.nPanHeight);
	}

	public void GetVisitVideo(String VisitCapInfo) {
		String [] CamInfoes = VisitCapInfo.split("I");
		if(CamInfoes.length<4)return;
		if(dbManager.getIdx().contentEquals(CamInfoes[3]))return;
	}

	/**
	 * Turns on the chosen camera and publishes where its images can be fetched. The info is four
	 * fields joined by the letter "I": width, height, image URL and own idx. The file name
	 * zero-pads the idx to ten digits, so idx 42 gives "mailbox/0000000042".
	 */
	public void OkAskCamera(final int nCapid) {
		cameraDataView.CameraOn(nCapid);
		String VisitCamfile = String.format("mailbox/%010d", hString.parseInt(dbManager.getIdx()));
		String VisitCapInfo =     cameraDataView.nCameraWidth + "I"
				+ cameraDataView.nCameraHeight + "I"
				+ "http://" + hString.getstrFilehostadress() + "/image/" + VisitCamfile + "I"
				+ dbManager.getIdx();
		Visitcamera=1;
		VisitCapFile = VisitCapInfo;
		// Same 18-field layout as SendChatCommand, with 28 as the command number and the stored
		// command as the second field. The result is the same as SendChatCommand(28, command) once
		// Visitcamera and VisitCapFile are updated.
		String commandchat = "28##" + command + "##" + MusicVolume + "##" + MyVolume + "##" + MyEcho + "##" + YouVolume + "##" + YouEcho + "##" + musicfile + "##" + Musicstart + "##" + videofile + "##" + Videostart + "##" + SliderNum + "##" + Answer + "##" + answeridx+"##"+VideoCap+"##"+VideoCapFile
				+"##"+ Visitcamera + "##" + VisitCapFile;
		broadCastframe.SendChatInfo(77, commandchat);
	}

	/**
	 * nCapid 0 selects one label and any other value the second label for the same prompt. Only
	 * the confirm button turns the camera on and publishes it; cancel does nothing.
	 */
	public void AskCamera(final int nCapid) {
		String strqu = "\ud6c4\ubc29\uce74\uba54\ub77c";
		if (nCapid != 0) {
			strqu = "\uc804\ubc29 \uce74\uba54\ub77c";
		}

		String strmsg = strqu + " \uc624\ud508 \uc694\uccad\uc774 \uc788\uc2b5\ub2c8\ub2e4. \ud655\uc778\uc744 \ud074\ub9ad\ud558\uc2dc\uba74 \uce74\uba54\ub77c\uac00 \uc624\ud508\ub418\uba70 \ucd2c\uc601\uc774 \ub41c \uc815\ubcf4\uac00 \ubc29\uc1a1\uc5d0 \ucd9c\ub825\ub429\ub2c8\ub2e4.";
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("\ubaa8\ub450\ud568\uaed8");
		ad.setMessage(strmsg).setIcon(R.drawable.header_logo)
				.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OkAskCamera(nCapid);
					}
				})
				.setNegativeButton("\ucde8\uc18c", null).show();
	}

	/**
	 * Confirming records the own idx as answeridx before opening the answer connection, so the
	 * state sent on success names this user.
	 */
	public void AskSay() {

		String strmsg = "\ubc1c\uc5b8 \uc694\uccad\uc774 \uc788\uc2b5\ub2c8\ub2e4. \ud655\uc778\uc744 \ud074\ub9ad\ud558\uc2dc\uba74 \uc74c\uc131\uc774 \ubc29\uc1a1\uc73c\ub85c \uc804\ud30c \ub429\ub2c8\ub2e4.";
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("\ubaa8\ub450\ud568\uaed8");
		ad.setMessage(strmsg).setIcon(R.drawable.header_logo)
				.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answeridx = dbManager.getIdx();
						AnswerConnect();
					}
				})
				.setNegativeButton("\ucde8\uc18c", null).show();
	}

	/**
	 * A single button that only dismisses the dialog; errors never close the player.
	 */
	public void SetError(String ErrStrng) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("\ubaa8\ub450\ud568\uaed8");
		ad.setMessage(ErrStrng).setIcon(R.drawable.header_logo)
				.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.show();
	}

	public void SetDownData(long totTime, long downTime) {
		ControlFrame.SetDownData(totTime, downTime);
	}

	/**
	 * The only button stops the lecture and finishes the activity, so confirming always ends
	 * playback.
	 */
	public void CloseBoard() {
		AlertDialog.Builder udad = new AlertDialog.Builder(this);
		udad.setTitle("\ubaa8\ub450\ud568\uaed8 \ubc29\uc1a1");
		udad.setMessage("\ubc29\uc1a1\uc11c\ubc84\uc640 \uc5f0\uacb0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ud6c4\uc5d0 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694.")
				.setIcon(R.drawable.header_logo)
				.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Lecturerecord.Stop();
						finish();
					}
				})
				.show();
	}


	/**
	 * Expects at least three "I"-separated fields: width, height and a third field. Info whose
	 * third field equals the own idx is ignored. For example, "640I480Ix" starts a visitor view of
	 * 640 by 480 with "x".
	 */
	public void VisitImageOn(String VisitCapInfo) {
		String [] CamInfoes = VisitCapInfo.split("I");
		if(CamInfoes.length<3)return;
		if(dbManager.getIdx().contentEquals(CamInfoes[2]))return;
		int nCamWidth = hString.parseInt(CamInfoes[0]);
		int nCamheight = hString.parseInt(CamInfoes[1]);
		cameraDataView.VisitStart(nCamWidth,nCamheight,CamInfoes[2]);
	}

	public void VisitImageOff() {
		cameraDataView.VisitClose();
	}

	/**
	 * Closes both the own camera and the visitor view, unlike VisitImageOff, which closes only the
	 * visitor view.
	 */
	public void VisitCameraStop(){
		cameraDataView.CloseCamera();
		cameraDataView.VisitClose();
	}

	/**
	 * Room comment listening and the broadcast control style are set before connecting. Connection
	 * results arrive in listenhandler. Every broadListen call below needs this method to have run
	 * first.
	 */
	public void ListenBroad(int RoomNum) {
		Lecturerecord.ListenRoomComment();
		ControlFrame.SetBroadCastingMode();
		broadRoom = RoomNum;
		broadListen = new BroadListen(hString.getstrFilehostadress(), 2000, broadRoom, listenhandler);
		broadListen.Connect();
	}


	public void ListenAnswer() {
		// The Answer flag stops repeat calls from connecting twice. SetAllVolume and
		// AnswerListenClose reset it to 0. A YouVolume of 100 gives gain 1.0.
		if (Answer == 1)return;
		Answer =1;
		broadListen.AnswerConnect();
		float volume = (float)this.YouVolume/100;
		broadListen.setAnswerVolume(volume);
	}

	public void SetAnswerEcho() {
		float answerEcho =(float)this.YouEcho/100;
		broadListen.setAnswerEcho(answerEcho);
	}

	public void SetAnswerEchoFree() {
		broadListen.setAnswerEchoFree();
	}

	public void SetAnswerVolume(float volume) {
		broadListen.setAnswerVolume(volume);
	}

	public void SetAnswerEchoVolume(float volume) {
		broadListen.setAnswerEchoVolume(volume);
	}

	public void ToastMessage(String errmsg) {
		Toast toast = Toast.makeText(this, errmsg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}

	/**
	 * Switches the speaker mode to 1 before opening an ANSWER connection to the same room. The
	 * result goes to casthandler, and AnswerClose switches the mode back to 0.
	 */
	public void AnswerConnect() {
		broadListen.SpeakerChange(1);
		answerCasting = new BroadCasting(casthandler, hString.getstrFilehostadress(), 2000, "moduhamge");
		answerCasting.Connect(BroadCasting.ANSWER, broadRoom);
	}

	/**
	 * The parameter shadows the SliderNum field, so the field sent by SendChatCommand is left
	 * unchanged.
	 */
	public void BroadSliderChange(int SliderNum) {
		Lecturerecord.BroadSliderChange(SliderNum);
	}

	public void AnswerClose() {
		// answerCasting is not nulled here; only casthandler's ANSWERCLOSE branch clears it.
		if (answerCasting == null)return;
		broadListen.SpeakerChange(0);
		answerCasting.Close();
	}

	public void AnswerListenClose() {
		Answer=0;
		broadListen.AnswerStop();
	}

	public void CapVideoOn(String CapFileInfo){
		// VideoCap and the info string are set before the field check. A string with fewer than
		// three fields is therefore still stored and reported by SendChatCommand, and further
		// calls return early until StopCap.
		if(VideoCap==1)return;
		VideoCapFile = CapFileInfo;
		VideoCap = 1;
		String [] CamInfoes = VideoCapFile.split("I");
		if(CamInfoes.length<3)return;
		int nCamWidth = hString.parseInt(CamInfoes[0]);
		int nCamheight = hString.parseInt(CamInfoes[1]);
		cameraDataView.Start(nCamWidth,nCamheight,CamInfoes[2]);
	}

	public void StopCap(){
		// The VideoCap guard means Stop is called only while a capture is marked active.
		if(VideoCap==0)return;
		VideoCapFile = "";
		VideoCap = 0;
		cameraDataView.Stop();
	}

	public void SendChatCommand(int nCommand, String strCommand){
		// Eighteen fields in a fixed order: command number, command text, music, my, my echo, your
		// and your echo volumes, music file and start, video file and start, slider, answer flag,
		// answer idx, video capture flag and info, visit camera flag and info. Empty strings leave
		// adjacent separators. With the defaults, SendChatCommand(12, "0") starts
		// "12##0##100##100##20##100##20##".
		String commandchat = nCommand + "##" + strCommand + "##" + MusicVolume + "##" + MyVolume + "##" + MyEcho + "##" + YouVolume + "##" + YouEcho + "##" + musicfile + "##" + Musicstart + "##" + videofile + "##" + Videostart + "##" + SliderNum + "##" + Answer + "##" + answeridx+"##"+VideoCap+"##"+VideoCapFile
				+"##"+ Visitcamera + "##" + VisitCapFile;
		broadCastframe.SendChatInfo(77, commandchat);
	}
	/**
	 * Only overwrites state, without sending it; the next SendChatCommand or OkAskCamera reports
	 * it. The parameter order differs from the field order, so callers must follow the signature.
	 */
	public void SetAllInfo(int SlideNum, String strMusicFile, String strVideoFile, String answerid, String strCommand, long Mstart, long Vstart
			,int videodata, String Videoinfo,int camdata, String Camerainfo){

		command = strCommand;
		musicfile = strMusicFile;
		videofile = strVideoFile;
		answeridx = answerid;
		Musicstart = Mstart;
		Videostart = Vstart;
		SliderNum = SlideNum;
		VideoCap = videodata;
		VideoCapFile = Videoinfo;
		Visitcamera = camdata;
		VisitCapFile = Camerainfo;
	}

	/**
	 * Also clears Answer. The broadcast gain is MyVolume / 100 snapped at the ends: 5 becomes 0,
	 * 50 stays 0.5, and 90 becomes 1.
	 */
	public void SetAllVolume(int pmyvolume, int pmyecho, int pyouvol, int pyouecho, int pmusicvol, int pvideovol) {

		MyVolume = pmyvolume;
		MyEcho = pmyecho;
		YouVolume = pyouvol;
		YouEcho = pyouecho;
		MusicVolume = pmusicvol;
		Answer = 0;
		if (broadListen != null) {
			float nvol = (float) MyVolume / 100;
			if (nvol < 0.1) {
				nvol = 0;
			} else if (nvol > 0.85) {
				nvol = 1;
			}
			broadListen.setVolume(nvol);
		}
	}

	public void Listen() {
		Mainframe.Playpan.RunTestThread();
		Lecturerecord.ListenRoomComment();
		controlframe.setVisibility(View.GONE);
	}

	/**
	 * The play button appears only in FINISHVIDEO mode; otherwise the method just shows the first
	 * block.
	 */
	public void HideControl() {
		Lecturerecord.FirstShow();
		if(nLoadMode==FINISHVIDEO){
			ControlFrame.ShowPlayButton();
		}
	}

	public void ShowPlayButton(){
		Lecturerecord.FirstShow();
		ControlFrame.ShowPlayButton();
	}

	public void HideControlBar() {
		controlframe.setVisibility(View.GONE);
	}

	public void AddJamakText(PointBlockList pointBlockList) {
		VideoFrame.SetJamak(pointBlockList);
	}

	public void SetVideoFrame() {
		videoframe.setVisibility(View.VISIBLE);
		mainframe.setVisibility(View.GONE);
	}

	/**
	 * Video is paused only while its frame is shown. RePlay restarts the same parts under the same
	 * check.
	 */
	public void Pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		Lecturerecord.Pause();
		Mainframe.Playpan.Pause();
		if (videoframe.getVisibility() == View.VISIBLE) {
			VideoFrame.Pause();
		}
	}

	public void RePlay() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		Lecturerecord.RePlay();
		Mainframe.Playpan.ReStart();
		if (videoframe.getVisibility() == View.VISIBLE) {
			VideoFrame.Start();
		}

	}

	public void SetMainFrame() {
		videoframe.setVisibility(View.GONE);
		mainframe.setVisibility(View.VISIBLE);
	}

	/**
	 * The start extra is the wall-clock moment playback would have begun. With now at 1000000 and
	 * time 30000 it is 970000, and setpos carries the 30000 offset itself.
	 */
	public void PlayVideoPos(String path, long time) {
		long nnowtime = System.currentTimeMillis();
		long startingt = nnowtime - time;
		Intent intent = new Intent(this, ViceoPlayerActivity.class);
		intent.putExtra("path", path); // String
		intent.putExtra("starttime", "" + startingt); // String
		intent.putExtra("distance", "0"); // String
		intent.putExtra("setpos", time);
		if (nStudyMode == 1) {
			intent.putExtra("study", 1);
		}
		// Launched for a result with FINISHVIDEO, so onActivityResult advances to the next block
		// when the video activity returns RESULT_OK.
		startActivityForResult(intent, FINISHVIDEO);
	}

	public void PlayVideo(String path) {
		Intent intent = new Intent(this, ViceoPlayerActivity.class);
		intent.putExtra("path", path); // String
		if (nStudyMode == 1) {
			intent.putExtra("study", 1);
		}

		startActivityForResult(intent, FINISHVIDEO);
	}

	public boolean getVideoChk(){
		return videoPlay;
	}

	/**
	 * Restores the broadcast gain to MyVolume / 100 without the end snapping that SetAllVolume
	 * applies.
	 */
	public void StopBrVideo() {
		if(ViceoPlayerActivity.playActivity!=null){
			ViceoPlayerActivity.playActivity.finish();
		}
		videoPlay = false;

		float volume = (float)this.MyVolume/100;
		broadListen.setVolume(volume);
	}

	public void BrPlayVideo(String path, String videoUrl, boolean bLocalAudio, long startime){
		// Broadcast audio is muted while the video plays; StopBrVideo restores it.
		broadListen.setVolume(0);

		long nnowtime = System.currentTimeMillis();
		// The offset into the video is how long ago the broadcast started, clamped at 0 for a
		// start in the future. A start 5000 ms ago gives setpos 5000.
		long elapsed = nnowtime - startime;
		if(elapsed<=0)elapsed = 0;

		Intent intent = new Intent(this, ViceoPlayerActivity.class);


		if(bLocalAudio){
			intent.putExtra("path", path); // String
		}else{
			intent.putExtra("path", videoUrl); // String
		}

		intent.putExtra("starttime", "" + startime); // String
		intent.putExtra("distance", "0"); // String
		intent.putExtra("setpos", elapsed);

		// Started without a result request, so its return does not advance a lecture block.
		startActivity(intent);
		videoPlay = true;
	}


	/**
	 * Reports only whether a background player exists, not whether it is playing.
	 */
	public boolean getSoundChk(){
		if(mediaPlayer==null)return false;
		return true;
	}
	public void SetSoundVolume(float volume) {
		if(mediaPlayer==null)return;
		mediaPlayer.setVolume(volume, volume);
	}

	public boolean getDownChk(String strUrl) {
		return Lecturerecord.GetDownChk(strUrl);
	}

	public String getSoundUrl(String FilePath){
		return Lecturerecord.FindSoundUrl(FilePath);
	}

	public void BroadMyEcho(float echoRatio) {
		broadListen.setEcho(echoRatio);
	}

	public void BroadMyEchoFree(){
		broadListen.setEchoFree();
	}

	public void BroadMyEchoVolume(float volume){
		broadListen.setEchoVolume(volume);
	}

	/**
	 * Continues BroadPlaySound after its subtitle file has been downloaded, using the url,
	 * subtitle name and start time saved in the broadsound fields.
	 */
	public void BroadPlaySoundwithJamak() {
		long nplaytime = broadsoundstarttime;
		Jamakapi = new JamakApi(broadsound_jamak);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		mediaPlayer = new LMediaPlayer();

		boolean ok = mediaPlayer.setDataSource(broadsound_url);
		if (!ok) return;
		ok = mediaPlayer.prepare();
		if (!ok) return;
		float nvol = (float) MusicVolume / 100;

		mediaPlayer.setVolume(nvol, nvol);
		playstarttime = nplaytime;

		// The old thread is only told to exit; it notices bExit on its next loop or ends when it
		// sees the released player.
		if (sound_thread != null) {
			sound_thread.bExit = true;
		}

		sound_thread = new SoundThread();

		long nnow = System.currentTimeMillis();

		// If the start time has already passed, playback starts now and seeks by the delay.
		// Starting 2500 ms late seeks to 2500, and Played() lets the new thread skip its waiting
		// phase.
		if (nnow > nplaytime) {
			mediaPlayer.start();
			int seekpos = (int) (nnow - nplaytime);
			mediaPlayer.seekTo(seekpos);
			sound_thread.Played();
		}
		sound_thread.start();
	}

	/**
	 * Saved by BroadPlaySound when a remote sound has subtitles, so the download callback can
	 * resume playback.
	 */
	String broadsound_url = "";
	String broadsound_jamak= "";
	long broadsoundstarttime = 0;

	public void BroadPlaySound(String file, String playpath, long nplaytime, boolean bLocalAudio) {
		String jamak = Lecturerecord.FindJamak(file);
		NDistance = 0;
		// An empty subtitle name is turned into "0", the value meaning no subtitles.
		if (jamak.contentEquals("")) {
			jamak = "0";
		}

		if (!jamak.contentEquals("0")) {
			// A remote sound with subtitles is deferred: the subtitle file is downloaded first,
			// and jamaksoundhandler starts playback once the download reports message 1.
			if(!bLocalAudio){
				// download the subtitle file first; playback starts from jamaksoundhandler
				broadsound_jamak = jamak;
				broadsound_url = playpath;
				broadsoundstarttime = nplaytime;
				String jamakurl = Lecturerecord.FindJamakUrl(file);
				Lecturerecord.DownOneFile(jamakurl, jamak, jamaksoundhandler, 1, -1);
				return;
			}
			else{
				Jamakapi = new JamakApi(jamak);
			}
		} else {
			Jamakapi = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		mediaPlayer = new LMediaPlayer();

		String url = playpath;
		// Local audio plays the file itself; otherwise the remote playpath is used.
		if(bLocalAudio){
			url = file;
		}
		boolean ok = mediaPlayer.setDataSource(url);
		if (!ok) return;
		ok = mediaPlayer.prepare();
		if (!ok) return;
		playstarttime = nplaytime;

		if (sound_thread != null) {
			sound_thread.bExit = true;
		}

		sound_thread = new SoundThread();

		long nnow = System.currentTimeMillis();
		// Same late-start handling as BroadPlaySoundwithJamak: start now and seek by the delay, or
		// leave the start to the thread.
		if (nnow > nplaytime) {

			mediaPlayer.start();
			int seekpos = (int) (nnow - nplaytime);
			mediaPlayer.seekTo(seekpos);
			sound_thread.Played();
		}
		sound_thread.start();
	}

	/**
	 * Only message 1 resumes playback; other download messages are ignored.
	 */
	Handler jamaksoundhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 1) {
				BroadPlaySoundwithJamak();
			}
		}
	};

	/**
	 * An unchanged value does nothing; a new one goes to both the lecture audio and the video
	 * frame.
	 */
	public void PlayVolume(int nvol) {
		if(MyVolume==nvol)return;
		MyVolume = nvol;
		Lecturerecord.SetPlayVolume(nvol);
		VideoFrame.SetVolume(nvol);
	}

	public void PlayEchoVolume(int nvol) {
		if(MyEcho==nvol)return;
		MyEcho = nvol;
		Lecturerecord.SetPlayEchoVolume(nvol);
	}

	/**
	 * Nulling the field makes a running SoundThread return at its next poll.
	 */
	public void PlayMusicStop() {
		if (mediaPlayer == null) return;
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
	}

	public void PlayAnswerEcho(int nvol) {
		if(answerPlayer==null)return;
		// 1 turns the answer echo on; any other value turns it off.
		if (nvol == 1) {
			answerPlayer.SetEcho();
		} else {
			answerPlayer.SetEchoFree();
		}
	}

	public void PlayAnswerVolume(int nvol) {
		// The value is stored even without a player, so the next AnswerPlay starts at it.
		if(YouVolume==nvol)return;
		YouVolume = nvol;
		if (answerPlayer != null) {
			float volrev = (float) nvol / 100;
			answerPlayer.setVolume(volrev, volrev);
		}

	}

	public void AnswerPlayStop() {
		answerPlayer.stop();
		answerPlayer.release();
		answerPlayer = null;
	}

	LMediaPlayer answerPlayer = null;

	/**
	 * When the source or prepare fails, the new player stays in the field unstarted.
	 */
	public void AnswerPlay(String answerpath) {
		if (answerPlayer != null) {
			answerPlayer.stop();
			answerPlayer.release();
		}
		answerPlayer = new LMediaPlayer();

		boolean ok = answerPlayer.setDataSource(answerpath);
		if (!ok) return;
		ok = answerPlayer.prepare();
		if (!ok) return;
		float nvol = (float) YouVolume / 100;
		answerPlayer.setVolume(nvol, nvol);
		answerPlayer.start();
	}

	public void PlayMyEchoOn(int mode) {
		Lecturerecord.MyEchoOn(mode);
	}

	public LectureData getLectureData(){
		return Lecturerecord;
	}

	/**
	 * Shares its name with the MusicVolume field it updates; the player gain is the new value
	 * divided by 100.
	 */
	public void MusicVolume(int nvol) {
		if(MusicVolume==nvol)return;
		MusicVolume = nvol;
		if (mediaPlayer != null) {
			float volume = (float) MusicVolume / 100;
			mediaPlayer.setVolume(volume, volume);
		}
	}

	public boolean PlayPartSoundPos(String filepath, long pos) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		// In INTERNET mode GetDownChk is called, but its result is not used; playback always uses
		// the resolved url.
		String url = Lecturerecord.FindSoundUrl(filepath);
		if (Lecturerecord.nLoadMode == LectureData.INTERNET) {
			Lecturerecord.GetDownChk(url);
		}
		mediaPlayer = new LMediaPlayer();
		boolean ok = mediaPlayer.setDataSource(url);
		// On a failed source, a second player with the same url is left in the field, unprepared,
		// and false is returned.
		if (!ok) {
			mediaPlayer = new LMediaPlayer();
			mediaPlayer.setDataSource(url);
			return false;
		}
		ok = mediaPlayer.prepare();
		if (!ok) return false;
		// Playback starts before the seek to pos, narrowed to int milliseconds.
		mediaPlayer.start();

		mediaPlayer.seekTo((int) pos);
		float nvol = (float) MusicVolume / 100;
		mediaPlayer.setVolume(nvol, nvol);
		return true;
	}

	public boolean PlayPartSound(String filepath) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		String url = Lecturerecord.FindSoundUrl(filepath);
		String playpath = filepath;
		// In INTERNET mode the local filepath is played only when GetDownChk reports it
		// downloaded, and the remote url otherwise. LOCAL mode always plays filepath.
		if (Lecturerecord.nLoadMode == LectureData.INTERNET) {
			boolean bdown = Lecturerecord.GetDownChk(filepath);
			if (!bdown) {
				playpath = url;
			}
		}
		mediaPlayer = new LMediaPlayer();

		boolean ok = mediaPlayer.setDataSource(playpath);

		if (!ok) {
			mediaPlayer = new LMediaPlayer();
			mediaPlayer.setDataSource(url);
			return false;
		}
		ok = mediaPlayer.prepare();
		if (!ok) return false;

		mediaPlayer.start();
		float nvol = (float) MusicVolume / 100;
		mediaPlayer.setVolume(nvol, nvol);
		return true;
	}

	/**
	 * Volatile because SoundThread reads both fields from its own thread. bSoundStarted tells the
	 * thread that the posted start has run on the main thread.
	 */
	volatile LMediaPlayer mediaPlayer = null;
	volatile boolean bSoundStarted = false;
	/**
	 * 1 starts the prepared player, 2 shows the subtitle at index arg1, and 4 shows the song
	 * title. Both text blocks take their colours, position and size from Jamakapi, with Align 1
	 * when its alignment contains "center".
	 */
	Handler soundhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 1) {
				mediaPlayer.start();
				bSoundStarted = true;
			} else if (msg.what == 2) {
				int blockPos = msg.arg1;
				PointBlockList nBlock = new PointBlockList();
				nBlock.title = Jamakapi.JamakList[blockPos].Title;
				nBlock.Color = Jamakapi.slider_color;
				nBlock.BColor = Jamakapi.slider_backcolor;
				nBlock.mX = Jamakapi.slider_X;
				nBlock.mY = Jamakapi.slider_Y;
				if (Jamakapi.Align.contains("center")) {
					nBlock.Align = 1;
				} else {
					nBlock.Align = 0;
				}
				nBlock.Size = Jamakapi.slider_Size;
				Mainframe.Playpan.AddTextBlockOnRoom(nBlock);
			} else if (msg.what == 4) {
				PointBlockList nBlock = new PointBlockList();
				nBlock.title = Jamakapi.Song_title;
				nBlock.Color = Jamakapi.slider_color;
				nBlock.BColor = Jamakapi.slider_backcolor;
				nBlock.mX = Jamakapi.slider_X;
				nBlock.mY = Jamakapi.slider_Y;
				if (Jamakapi.Align.contains("center")) {
					nBlock.Align = 1;
				} else {
					nBlock.Align = 0;
				}
				nBlock.Size = Jamakapi.slider_Size;
				Mainframe.Playpan.AddTextBlockOnRoom(nBlock);
			}
		}
	};
	String prevpath = "";
	SoundThread sound_thread = null;
	/**
	 * Wall-clock milliseconds at which SoundThread starts the player, compared after adding
	 * NDistance.
	 */
	long playstarttime = 0;
	/**
	 * Subtitle data for the current sound, or null when it has none.
	 */
	JamakApi Jamakapi = null;

	public boolean PlaySound(String path, long nplaytime) {
		// Only a start that is still in the future is scheduled. With NDistance 0, a request at
		// time 1000 for 900 returns false.
		if (System.currentTimeMillis()+NDistance > nplaytime) {
			return false;
		}

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		mediaPlayer = new LMediaPlayer();

		String playpath = new File(path).getAbsolutePath();
		boolean ok = mediaPlayer.setDataSource(playpath);

		if (!ok) {
			return false;
		}
		ok = mediaPlayer.prepare();
		if (!ok){
			return false;
		}
		// Subtitles are looked up only after prepare succeeds, so a failed source leaves the
		// previous Jamakapi in place.
		String jamak = Lecturerecord.FindJamak(path);
		if (jamak.length() > 0) {
			Jamakapi = new JamakApi(jamak);
		} else {
			Jamakapi = null;
		}

		playstarttime = nplaytime;

		if (sound_thread != null) {
			sound_thread.bExit = true;
		}

		sound_thread = new SoundThread();

		// The player is prepared but not started; the new thread starts it when playstarttime is
		// reached.
		sound_thread.start();
		return true;
	}


	public void SoundStop() {
		// Subtitles are erased even when no sound thread exists, before the early return.
		Mainframe.Playpan.ErageJamak();
		if (sound_thread == null) return;
		sound_thread.bExit = true;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	/**
	 * bPlay false means the thread is still waiting for playstarttime. JamakList is taken from
	 * Jamakapi when playback begins, so later changes to Jamakapi do not affect this thread.
	 */
	class SoundThread extends Thread {
		Boolean bPlay = false;
		public volatile boolean bExit = false;
		JamakApi.JamakShell[] JamakList;

		/**
		 * Called on the main thread after it has already started the player, so it marks both
		 * flags and takes the subtitle list directly.
		 */
		public void Played() {
			bPlay = true;
			bSoundStarted = true;
			if (Jamakapi != null) {
				JamakList = Jamakapi.JamakList;
			}
		}

		@Override
		public void run() {
			while (!bExit) {
				if (!bPlay) {
					// wait until the scheduled start time, then start playback
					if(System.currentTimeMillis()+NDistance>=playstarttime){
						bPlay = true;
						bSoundStarted = false;
						// The start and the title message are posted in that order, so the main
						// thread starts the player before drawing the title. A sound without
						// subtitles ends the thread here, with no position polling.
						soundhandler.sendEmptyMessage(1);
						if (Jamakapi == null) return;
						JamakList = Jamakapi.JamakList;
						soundhandler.sendEmptyMessage(4);
					}
					Sleep(50);
					continue;
				} else {
					// The start is only posted to the main thread, so the player is polled once that has
					// run.
					if (!bSoundStarted) {
						Sleep(50);
						continue;
					}
					// A local copy, so the null check and the calls below use the same player even
					// if the main thread replaces the field meanwhile.
					LMediaPlayer player = mediaPlayer;
					if (player == null) return;
					int curpos;
					try {
						if (!player.isPlaying()) return;
						curpos = player.getCurrentPosition();
					} catch (IllegalStateException e) {
						// a released player was replaced or stopped by the main thread
						return;
					}
					// The reached index is posted on every 100 ms tick, so the same subtitle block
					// is added repeatedly until the next one is reached.
					int ntimePos = CheckPosition(curpos);
					if (ntimePos != -1) {
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = ntimePos;
						soundhandler.sendMessage(msg);
					}
					Sleep(100);
				}
			}

		}

		// index of the last subtitle whose position has been reached, or -1
		int CheckPosition(int curpos) {
			if(JamakList==null)return -1;
			int i;
			// Scans from the last entry down. With Pos values 0, 3000 and 7000 and curpos 5000,
			// index 2 fails and index 1 is returned. Any curpos below every Pos gives -1. The
			// result is the current subtitle only if Pos ascends.
			int JSize = JamakList.length - 1;
			for (i = 0; i < JamakList.length; i++) {
				int nPos = JamakList[JSize].Pos;
				if (nPos <= curpos) {
					return JSize;
				}
				JSize--;
			}
			return -1;
		}

		/**
		 * An interrupt is only printed; the loop ends only through bExit or the returns in run.
		 */
		void Sleep(long ntime) {
			try {
				sleep(ntime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void SetJamak(String RiceText) {
		// Seven "<#>" fields: x, y, size, colour, background colour, alignment and text. Shorter
		// input is ignored and extra fields are dropped. Spaces are removed from the alignment, so
		// " center " gives Align 1.
		String [] JamTexts = RiceText.split("<#>");
		if(JamTexts.length<7)return;
		PointBlockList nBlock = new PointBlockList();
		nBlock.title = JamTexts[6];
		nBlock.Color = hString.parseInt(JamTexts[3]);
		nBlock.BColor = hString.parseInt(JamTexts[4]);
		nBlock.mX = hString.parseInt(JamTexts[0]);
		nBlock.mY = hString.parseInt(JamTexts[1]);
		nBlock.Size = hString.parseInt(JamTexts[2]);
		if (JamTexts[5].replace(" ","").contentEquals("center")) {
			nBlock.Align = 1;
		} else {
			nBlock.Align = 0;
		}
		Mainframe.Playpan.AddTextBlockOnRoom(nBlock);

	}

	public void ShowSquare(String SqInfo)
	{
		// Expects "mail,root": the first two comma fields are the mail and root idx, and shorter
		// input is ignored. The values go into the query unencoded.
		String [] SqInfoes = SqInfo.split(",");
		if(SqInfoes.length<2)return;
		String url = "https://" + hString.getHostaddress() + "/moduhamge10/thenview_android_new2.php?";
		String dataquery = "deviceid=" + dbManager.getDeviceId()+ "&mailidx="+SqInfoes[0]+"&rootidx="+SqInfoes[1];
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url", url + dataquery);
		intent.putExtra("title", "\ubaa8\ub450\ud568\uaed8\uad11\uc7a5");
		// The FINISHSQUARE request code makes a RESULT_OK return advance to the next block, as do
		// ShowContent and SetWebAddress.
		startActivityForResult(intent, FINISHSQUARE);
	}

	public void ShowContent(String jsonidx){
		String url = "https://" + hString.getHostaddress() + "/moduhamge10/contentviewact.php?";
		String dataquery = "deviceid=" + dbManager.getDeviceId()+ "&idx="+jsonidx;

		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url", url + dataquery);
		intent.putExtra("title", "\ubaa8\ub450\ud568\uaed8\ucf58\ud150\ud2b8");

		startActivityForResult(intent, FINISHSQUARE);
	}

	public void SetWebAddress(String URLAddress){
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url", URLAddress);
		intent.putExtra("title", "\ubaa8\ub450\ud568\uaed8\ucf58\ud150\ud2b8");
		startActivityForResult(intent, FINISHSQUARE);
	}

	public void MovePosSlder(float pos){
		Lecturerecord.MovePosSlider(pos);
	}

	public void MovePos(float pos){
		Lecturerecord.MovePos(pos);
	}

	public void PlayBlockVideoonPos(String filepath,long pos){
		// Block video paths are relative to the lecture's DirPath.
		String path = Lecturerecord.DirPath+"/"+filepath;
		VideoFrame.LoadVideo(path,pos);
		SetVideoFrame();
	}

	public void PlayBlockVideo(String filepath) {
		String path = Lecturerecord.DirPath+"/"+filepath;
		VideoFrame.LoadVideo(path);
		// Blocks the calling thread for 500 ms between loading and showing the video frame.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SetVideoFrame();
	}

	public void StartVideo(){
		VideoFrame.Start();
		SetVideoFrame();
	}

	public void ErageJamak(){
		VideoFrame.ErageJamak();
	}

	public void VideoStop(){
		VideoFrame.Stop();
		// Switches back to the main pane only if the video frame was showing.
		if(videoframe.getVisibility()==View.VISIBLE){
			SetMainFrame();
		}
	}

	public void ChkVideoPan(){
		boolean bVideoStop = VideoFrame.bVideoEnd;
	}

	/**
	 * Becomes true once StartPlay has run.
	 */
	public boolean bPlayStart = false;

	public void StartPlay() {
		HideControlBar();
		// Study state is initialized before Start so the first block is already tracked.
		if (nStudyMode == 1) {
			Lecturerecord.InitStudy();
		}
		Lecturerecord.Start();
		bPlayStart = true;
	}

	public void SetPlayPos(float fRatio,long nSecond,long nTotalSecond){
		ControlFrame.SetPlayPos(fRatio,nSecond,nTotalSecond);
	}

	public int getDpi(int dip){
		// Truncates toward zero, so 10 dip at density 2.75 gives 27 pixels.
		return (int)((float)dip * m_iDPI);
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		if(Mainframe!=null){
			Mainframe.DrawClose();
		}
		// A recorder that never started is released without stop(), since stop() would throw.
		if (bCapture && mMediaRecorder != null) {
			if (bRecordStarted) {
				mMediaRecorder.stop();
			}
			mMediaRecorder.release();
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		// The answer stream is stopped before the main listen connection.
		if (broadListen != null) {
			broadListen.AnswerStop();
			broadListen.Stop();
		}
		if (broadCastframe != null) {
			broadCastframe.Stop();
		}
		super.onDestroy();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results return before super is called. A screen-capture refusal
		// leaves playback unstarted in capture mode.
		if (resultCode != RESULT_OK) {
			if (data != null) {
				Log.e("TAG", "resultCode : " + resultCode + " Error!!! ");
			}
			return;
		}
		if (requestCode == FINISHVIDEO) {
			// In study mode the video's result is checked before the lecture moves on to the next
			// block.
			if (nStudyMode == 1) {
				String result = data.getStringExtra("studyresult");
				if (result != null) {
					Lecturerecord.CheckVideoStudy(result);
				}
			}

			Lecturerecord.NextBlock();
		}

		if (requestCode == FINISHSQUARE) {
			Lecturerecord.NextBlock();
		}
		if (requestCode == STOPVIDEORECORD) {
			// The returned start time string is handed to LectureData to update the video record.
			String strtime = data.getStringExtra("starttime");
			Lecturerecord.UpdateVideoRecord(strtime);
		}

		if (requestCode == SCREENPERMISION) {
			setScreenshotPermission((Intent) data.clone());
			mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
			// From target SDK 34 a capture needs a registered callback before its virtual display.
			mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);
			/* create virtual display depending on device width / height */
			mVirtualDisplay = createVirtualDisplay();
			// The virtual display already feeds the recorder surface when playback and recording
			// begin, and the flag lets onDestroy stop it.
			StartPlay();
			mMediaRecorder.start();
			bRecordStarted = true;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Confirming closes the player; cancel leaves it open.
	 */
	public void CloseForNoRoom(){
		String strmsg = "\ubc29\uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.";
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("\ubaa8\ub450\ud568\uaed8");
		ad.setMessage(strmsg).setIcon(R.drawable.header_logo)
				.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton("\ucde8\uc18c", null).show();
	}

	void UpdateStudyInfo(String infostr,int nPercent){
		String url = "http://" + hString.getHostaddress() + "/moduhamge10/updatestudy.php";
		// Sends device id, progress text, percent, the lecture url from the intent and the study
		// idx. Message 1 on studyhandler then closes the player.
		HttpProcess  updateStudyProcess= new HttpProcess(url, studyhandler,1, -1, 10);
		updateStudyProcess.AddArgment("deviceid", dbManager.getDeviceId());
		updateStudyProcess.AddArgment("process", infostr);
		updateStudyProcess.AddArgment("percent",nPercent+"");
		updateStudyProcess.AddArgment("lectureidx", strPath);
		updateStudyProcess.AddArgment("studyidx", Studyidx);
		updateStudyProcess.start();
	}

	Handler studyhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Only message 1 closes the player; other results leave it open.
			if (msg.what == 1) {
				CloseAllDo();
			}
		}
	};

	/**
	 * 1 while the broadcast chat is enlarged; the next back press shrinks it instead of closing.
	 */
	public int BroadChatWide = 0;

	public void CloseAll() {
		if(BroadChatWide==1){
			broadCastframe.ChatSmall();
			BroadChatWide =0;
			return;
		}

		String ninfo = Lecturerecord.getStudyResult();
		String CloseStrMsg = "\ud50c\ub808\uc774\uc5b4\ub97c \uc885\ub8cc \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
		// In study mode the prompt also shows the study percent, and confirming uploads progress
		// before closing.
		if(nStudyMode==1){
			CloseStrMsg = CloseStrMsg+Lecturerecord.nStudyPercent+"% \uacf5\ubd80\ud558\uc168\uc2b5\ub2c8\ub2e4.";
		}
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("\ubaa8\ub450\ud568\uaed8");
		// Copied into an effectively final variable so the click listener can capture it.
		String finalNinfo = ninfo;
		ad.setMessage(CloseStrMsg).setIcon(R.drawable.header_logo)
				.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(nStudyMode==1){
							UpdateStudyInfo(finalNinfo,Lecturerecord.nStudyPercent);
						}
						else{
							CloseAllDo();
						}
					}
				})
				.setNegativeButton("\ucde8\uc18c", null).show();
	}

	public void CloseAllDo() {
		// Downloads are stopped and the downloaded media folder is deleted only for non-LOCAL
		// modes, so local lecture files are kept.
		if (nLoadMode != LOCAL) {
			Lecturerecord.DownExit();
		}
		VideoFrame.Stop();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		if (answerPlayer != null) {
			answerPlayer.stop();
		}

		Lecturerecord.ThreadStop();
		Lecturerecord.Stop();
		if (nLoadMode != LOCAL) {
			Lecturerecord.DeleteMediaForder();
		}

		// In the broadcast room mode the leave message (type 14) is sent before the broadcast
		// frame is stopped. The references are nulled so onDestroy does not stop them again.
		if (nLoadMode == FINISHSQUARE) {
			if(answerCasting!=null){
				answerCasting.Close();
			}
			String chatmsg = dbManager.getNickName() + " ## " + dbManager.getNickName() + "\ub2d8\uc774 \ub098\uac00\uc168\uc2b5\ub2c8\ub2e4.";
			broadCastframe.SendChatInfo(14, chatmsg);
			if (broadListen != null) {
				broadListen.AnswerStop();
				broadListen.Stop();
				broadListen = null;
			}
			if (broadCastframe != null) {
				broadCastframe.Stop();
				broadCastframe = null;
			}
		}

		AlertDialog.Builder closeDlg = new AlertDialog.Builder(this);
		closeDlg.setTitle("\ubaa8\ub450\ud568\uaed8");
		closeDlg.setMessage("\ud50c\ub808\uc774\uc5b4\uac00 \uc885\ub8cc \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
		// Every path ends in this dialog, and only its button finishes the activity.
		closeDlg.setIcon(R.drawable.header_logo)
				.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LecturePlayer.this.finish();
					}
				}).show();
	}

	public void RealClose() {
	}

	@Override
	public void onBackPressed() {
		CloseAll();
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void CheckPermissionDisk() {
		// Uses request code 1001; the result, like the camera request, is only forwarded to super.
		this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
