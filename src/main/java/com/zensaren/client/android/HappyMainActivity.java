/*
 * Runs the app's main screen as one activity that owns every in-app panel. It shows one panel at a
 * time by toggling visibility and records which one is showing in nProcess, so ShowMain can step
 * back through them. Startup goes from onCreate either to LogIn for a device that is already
 * registered, or through the ChkPermission chain to FirstWeb registration. The login reply reaches
 * LoginHandler, whose SetMyInfo or SetMyNewInfo stores the server settings and then calls
 * LoadAllFrame and ReadThreadStart. Worker threads for HTTP, coin requests, socket upload,
 * download, message polling and GPS polling report back through Handlers on the main thread;
 * HttpProc replies travel through the shared queryResult and httpprocenum fields.
 */
package com.zensaren.client.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.FtpUpload;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.ModuCoin;
import com.zensaren.apifunc.ProcessView;
import com.zensaren.apifunc.ReadMessageTotal;
import com.zensaren.apifunc.RiderGpsRun;
import com.zensaren.frame.ChatAskFrame;
import com.zensaren.frame.ChatManagerFrame;
import com.zensaren.frame.ChatStoreFrame;
import com.zensaren.frame.FirstFrame;
import com.zensaren.frame.FriendFrame;
import com.zensaren.frame.FriendMeetFrame;
import com.zensaren.frame.HamgeRiderMainFrame;
import com.zensaren.frame.HappyMainFrame;
import com.zensaren.frame.LmsMakerFrame;
import com.zensaren.frame.MultiRoomListFrame;
import com.zensaren.frame.RoomlistFrame;
import com.zensaren.frame.SeekFriendFrame;
import com.zensaren.frame.SetupFrame;
import com.zensaren.frame.StoreJoinFrame;
import com.zensaren.frame.TheenListFrame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HappyMainActivity extends Activity {
	public int nProcessnum = 0;
	public DbManager dbManager = null;
	/**
	 * Each panel is held as three fields: a FrameLayout looked up from the layout, an inner
	 * LinearLayout handed to its frame object, and the frame object itself. onCreate fills the
	 * first-frame trio, FirstWeb fills the store-join trio, and LoadAllFrame fills most of the
	 * others, so these fields stay null until those calls have run.
	 */
	FrameLayout   frMain = null;
	LinearLayout  Mainlayout = null;
	public HappyMainFrame Mainframe = null;
	FrameLayout   frMultiRoomlist = null;
	LinearLayout  Multiroomlayout = null;
	MultiRoomListFrame Multiroomframe = null;
	FrameLayout   frHtel = null;
	LinearLayout  Htellayout = null;
	public ChatManagerFrame Htelframe = null;
	FrameLayout   frStorejoin = null;
	LinearLayout  Storejoinlayout = null;
	StoreJoinFrame  Storejoinframe = null;
	FrameLayout   frMailmanager = null;
	LinearLayout  Mailmanagerlayout = null;
	TheenListFrame  Mailmanagerframe = null;
	FrameLayout   frProcess = null;
	FrameLayout   frChatlist = null;
	LinearLayout  Chatlistlayout = null;
	RoomlistFrame  Chatlistframe = null;
	FrameLayout   frFriend = null;
	LinearLayout  Friendlayout = null;
	FriendFrame  Friendframe = null;
	FrameLayout   frChatstore = null;
	LinearLayout  Chatstorelayout = null;
	ChatStoreFrame  Chatstoreframe = null;
	FrameLayout   frChatask = null;
	LinearLayout  Chatasklayout = null;
	ChatAskFrame  Chataskframe = null;
	FrameLayout   frFriendmeet = null;
	LinearLayout  Friendmeetlayout = null;
	FriendMeetFrame  Friendmeetframe = null;
	FrameLayout   frFirst = null;
	LinearLayout  Firstframelayout = null;
	FirstFrame  Firstframe = null;
	FrameLayout   frSetup = null;
	LinearLayout  Setupframelayout = null;
	SetupFrame  Setupframe = null;
	FrameLayout frSeekfriend = null;
	LinearLayout  Seekfriendlayout = null;
	SeekFriendFrame  Seekfriendframe = null;
	FrameLayout frLmsmaker = null;
	LinearLayout  Lmsmakerlayout = null;
	LmsMakerFrame  Lmsmakerframe = null;
	/**
	 * Latest coordinates, written by the location listener and by GetCurrentLocation; both stay 0
	 * until a fix arrives.
	 */
	public double Lat = 0, Lot = 0;
	NotificationManager notificationManager = null;
	/**
	 * Panels remembered by the navigation helpers; setMyPage hides Next when it has been set.
	 */
	FrameLayout Prev = null;
	FrameLayout Next = null;
	int nFrame = 0;
	/**
	 * nProcess names the panel now showing, using the screen codes below, with 0 for the main
	 * panel. ShowMain switches on it to decide what Back does. nPrevProcess keeps one earlier
	 * value for HideProcessView.
	 */
	int nProcess = 0,nPrevProcess = 0;
	/**
	 * Set in onCreate to the newest instance so other classes can call back into the activity.
	 */
	public static HappyMainActivity hMainActivity;
	/**
	 * Set to 1 in onPause; ReceiveChatData reads it.
	 */
	int Pause = 0;
	HappyString hString = null;
	ProcessView Processview = null;
	ReadMessageTotal rthread=null;
	Boolean bLoadSquare = false;
	String mProvider;
	Bitmap bitmap = null;
	boolean newVersion = false;
	/**
	 * The constants below serve three roles: login reply codes read by LoginHandler, values stored
	 * in nProcess to name the showing panel, and request codes for startActivityForResult matched
	 * in onActivityResult. What a number means depends on which of those places reads it.
	 */
	public static final  int LOGINSUCESS = 1;
	public static final  int LOGINNEWSUCESS = 2;
	public static final  int LOGINERROR=-1;
	public final static int VIEWPASSWORD = 3;
	public final static int VIEWHTELWEB = 4;
	public final static int VIEWADDRESS = 5;
	public final static int MEMBERPHOTO = 6;
	public final static int COOPERJOINRESULT = 7;
	public final static int STOREJOIN = 1;
	public final static int MAILMANAGER = 8;
	public final static int LOADMENU = 16;
	public final static int ANIMATIONSELECT = 19;
	public final static int VOICERECORD = 20;
	public final static int MYINFOMAKE = 21;
	public final static int PROCESS =22;
	public final static int MYQRCODESHOW = 23;
	public final static int CHATLIST = 23;
	public final static int FRIEND =24;
	public final static int CHATSTORE =25;
	public final static int CHATASK =26;
	public final static int FRIENDMEET =27;
	public final static int CHATVIEW  =17;
	public final static int CHATPAGEPHOTO  =18;
	public final static int CHATSAVETEXT  =32;
	public final static int MYPOSITIONMAP  =31;
	public final static int DELETESTORE  =30;
	public final static int MEETCOMMENT  =29;
	public final static int FRIENDCOMMENT  =28;
	public final static int MYSTORE = 11;
	public final static int SET_CHATTIME = 51;
	public final static int SHOPMAIN = 15;
	public final static int VIEWMAIL = 10;
	public final static int STOREMAIL = 9;
	public final static int SEEKSTORE = 12;
	public final static int SEEKFRAMETEL = 40;
	public final static int THEENAREAVIEW = 41;
	public final static int SEEKSTOREMAIL = 14;
	public final static int SEEKFIRSTSTORE = 13;
	public final static int MYPAGE =7;
	public final static int MYPAGE_PHOTO =1;
	public final static int MYPHOTOUPLOAD =35;
	public final static int SETUP = 34;
	private final static int VIDEOSET=33;
	public final static int SEEKFRIEND = 36;
	public final static int UPLOADFINISH  =1;// 파일업로드신호
	public static int MEMBERPHOTOUPLOAD  =1;
	public final static int MYINFODETAIL = 2;
	public final static int MYINFOLOAD = 37;
	public final static int MAKETHENROOM = 38;
	public final static int DOCUMENTMANAGER = 39;
	public final static int EXEWIDTHPHOTO = 42;
	public final static int PICK_FROM_ALBUM_BACKCHATING =43;//채팅방 배경사진 가져오기
	public final static int PICK_FROM_GALLERY =44;//갤러리사진
	public final static int PIC_FROM_CAMERA_CHAT =45;//카메라 사진찍기
	public final static int PIC_DOCUMENT_CHAT =46;
	public final static int PIC_GPSINFO =47;
	public final static int INVITSQUARE =48;
	public final static int LOADTHEEN =49;
	public final static int PIC_GPSINFOFORSTORE =50;
	public final static int LMSMAKER =52;
	public final static int PIC_FROM_ALBUM_LMG =52;
	public final static int LMSMANAGER =314;
	public final static int MAKESQUARE =317;
	public final static int MAKEMULTICHATROOM =318;
	public final static int LOADMULTIROOMLIST =319;
	public final static int PIC_MYPOSITION =321;
	public final static int PICK_QRCODE =323;
	public final static int CHANGEMAILBOX =324;
	public final static int LOADBIZROOMLIST =327;
	public final static int SEEKCHATDETAIL =328;
	/**
	 * Permission steps run from 1000 to 1005 in the order ChkPermission walks them.
	 * startpermission++ moves to the next step, and PERMISSION_OK is reached once all five steps
	 * are granted or were already held.
	 */
	public final static  int PERMISSION_OK=1005;
	public final static  int ACCESS_NOTIFICATION_POLICY=1004;
	public final static  int ACCESS_FINE_LOCATION=1003;
	public final static  int CAMERA=1002;
	public final static  int RECORD_AUDIO=1001;
	public final static  int READ_EXTERNAL_STORAGE=1000;
	public final static int MODUPLAYERPAN = 326;


	/**
	 * Reads the current push token. Only when it differs from the copy saved in DbManager does it
	 * save the new token and post it with the device id. A null token makes the method do nothing.
	 * tokenhandler only logs the reply.
	 */
	public void  SetDeviceToken() {
		FirebaseInstanceId.getInstance().getToken();
		if(FirebaseInstanceId.getInstance().getToken()!=null) {
			String token = FirebaseInstanceId.getInstance().getToken();
			if (!token.contentEquals(dbManager.getTocken())) {
				dbManager.SetTocken(token);
				String url = "http://" + hString.getHostaddress() + "/moduhamge10/setandroidtoken.php";
				HttpProcess process = new HttpProcess(url, tokenhandler, 29, -1, 10);
				process.AddArgment("deviceid", dbManager.getDeviceId());
				process.AddArgment("token", token);
				process.start();
			}
		}
	}

	/**
	 * Unlike SetDeviceToken, this posts the token whenever it is non-null and saves it locally
	 * only when it changed. SetMyInfo calls it when the token the server holds differs from the
	 * device's current token.
	 */
	public void  UpdateDeviceToken() {
		FirebaseInstanceId.getInstance().getToken();
		if(FirebaseInstanceId.getInstance().getToken()!=null) {
			String token = FirebaseInstanceId.getInstance().getToken();
			if (!token.contentEquals(dbManager.getTocken())) {
				dbManager.SetTocken(token);
			}
			String url = "http://" + hString.getHostaddress() + "/moduhamge10/setandroidtoken.php";
			HttpProcess process = new HttpProcess(url, tokenhandler, 29, -1, 10);
			process.AddArgment("deviceid", dbManager.getDeviceId());
			process.AddArgment("token", token);
			process.start();
		}
	}
	/**
	 * Receives the token-post reply under code 29, the same number passed to HttpProcess, and only
	 * logs it.
	 */
	Handler tokenhandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what==29){
				Log.e("TAG",(String)msg.obj);
			}
		}
	};

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void CheckPermissionDisk(){
		this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
				RECORD_AUDIO);
	}

	//권한체크: 저장소, 오디오, 카메라, 위치, 알림정책 순서로 요청한다
	int startpermission=READ_EXTERNAL_STORAGE;
	/**
	 * Walks the permission steps in order. It advances startpermission past each permission that
	 * is already held and stops at the first missing one by sending a request. Each later block
	 * compares against the value that was not advanced, so the remaining steps are skipped until
	 * onRequestPermissionsResult increments it and calls back here. Example: storage held and
	 * audio missing moves 1000 to 1001, audio is requested, and the camera block sees 1001 and
	 * does nothing. Reaching 1005 starts FirstWeb.
	 */
	public void ChkPermission() {
		if(startpermission==READ_EXTERNAL_STORAGE) {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Both branches send the same request, so the rationale check does not change what
				// happens.
				if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)){
					this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
							READ_EXTERNAL_STORAGE);
				}else{
					this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
							READ_EXTERNAL_STORAGE);
				}
			}else{
				startpermission++;
			}
		}
		if(startpermission== RECORD_AUDIO) {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(HappyMainActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
			} else {
				startpermission++;
			}
		}
		if(startpermission== CAMERA) {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(HappyMainActivity.this, new String[]{android.Manifest.permission.CAMERA}, CAMERA);
			}else{
				startpermission++;
			}
		}
		if(startpermission== ACCESS_FINE_LOCATION) {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				// This request uses code 13 rather than the step constant. The result handler
				// ignores the code, so the chain still advances on a grant.
				ActivityCompat.requestPermissions(HappyMainActivity.this,
						new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 13);
			}else{
				startpermission++;
			}
		}
		if(startpermission== ACCESS_NOTIFICATION_POLICY) {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_NOTIFICATION_POLICY)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(HappyMainActivity.this,
						new String[]{android.Manifest.permission.ACCESS_NOTIFICATION_POLICY, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 13);
			}else{
				startpermission++;
			}
		}
		if(startpermission== PERMISSION_OK) {
			FirstWeb(); //최종체크
		}
	}
	public static float m_iDPI=0;
	/**
	 * Converts dp to pixels with the density stored in onCreate; for example, 280 at density 3.0
	 * gives 840. It returns 0 if called before onCreate has set m_iDPI.
	 */
	int getDpi(int size){
		return (int)(size*m_iDPI);
	}
	AlertDialog upgradedlg=null;
	/**
	 * Builds the upgrade prompt in code. The layout is a 280dp column with a title row and close
	 * icon, a divider, the message, two store buttons and a small footnote. The close icon only
	 * hides the dialog, so the app keeps running. Either store button opens the listing in another
	 * app and finishes this activity. SetMyInfo shows the prompt when the server reports a newer
	 * version.
	 */
	public void UpgradeDlg(){

		LinearLayout mainlayout = new LinearLayout(this);
		LinearLayout.LayoutParams mainparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT );
		mainlayout.setLayoutParams(mainparam);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(Color.WHITE);
		LinearLayout waittinglayout = new LinearLayout(this);
		// Every size goes through getDpi, so the dialog keeps the same dp dimensions on any screen
		// density.
		LinearLayout.LayoutParams waittingparam = new LinearLayout.LayoutParams(getDpi(280),getDpi(280));
		waittinglayout.setLayoutParams(waittingparam);
		waittinglayout.setOrientation(LinearLayout.VERTICAL);
		waittinglayout.setBackgroundColor(Color.WHITE);
		waittinglayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(waittinglayout);
		LinearLayout toplayout = new LinearLayout(this);
		LinearLayout.LayoutParams toparam = new LinearLayout.LayoutParams(getDpi(280), getDpi(30));
		toplayout.setLayoutParams(toparam);
		toplayout.setOrientation(LinearLayout.HORIZONTAL);
		waittinglayout.addView(toplayout);
		TextView textview = new TextView(this);
		LinearLayout.LayoutParams txtparam = new LinearLayout.LayoutParams(getDpi(250),getDpi(30));
		textview.setLayoutParams(txtparam);
		textview.setTextColor(0xff909090);
		textview.setText("업그레이드 알림");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16);
		toplayout.addView(textview);
		ImageView imgview = new ImageView(this);
		LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(
				getDpi(30),getDpi(30));
		imgview.setLayoutParams(imgparam);
		imgview.setImageResource(R.drawable.textclean);
		imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		toplayout.addView(imgview);
		imgview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hide keeps the dialog object, so upgradedlg stays non-null after the dialog is
				// closed.
				upgradedlg.hide();
			}
		});
		TextView cutline = new TextView(this);
		LinearLayout.LayoutParams cutparam = new LinearLayout.LayoutParams(getDpi(280), getDpi(1));
		cutline.setLayoutParams(cutparam);
		cutline.setBackgroundColor(0xff303030);
		waittinglayout.addView(cutline);
		TextView emptyview = new TextView(this);
		LinearLayout.LayoutParams emptyparam = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
		emptyview.setLayoutParams(emptyparam);
		emptyview.setBackgroundColor(Color.WHITE);
		waittinglayout.addView(emptyview);
		LinearLayout messlayout = new LinearLayout(this);
		LinearLayout.LayoutParams messparam = new LinearLayout.LayoutParams(getDpi(280), getDpi(120));
		messlayout.setLayoutParams(messparam);
		messlayout.setOrientation(LinearLayout.HORIZONTAL);
		messlayout.setGravity(Gravity.CENTER);
		waittinglayout.addView(messlayout);
		TextView msgview = new TextView(this);
		LinearLayout.LayoutParams msgparam = new LinearLayout.LayoutParams(getDpi(260), getDpi(120));
		msgview.setText("모두함께가 업그레이드가 되었습니다. 원스토어 또는 구글 플레이 스토어에서 앱을 업그레이드 하세요.");
		msgview.setTextColor(0xff303030);
		msgview.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,18);
		messlayout.addView(msgview);
		TextView emptyview2 = new TextView(this);
		LinearLayout.LayoutParams emptyparam2 = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
		emptyview2.setLayoutParams(emptyparam2);
		emptyview2.setBackgroundColor(Color.WHITE);
		waittinglayout.addView(emptyview2);
		LinearLayout btnlayout = new LinearLayout(this);
		LinearLayout.LayoutParams btnparam = new LinearLayout.LayoutParams(getDpi(260), getDpi(135));
		btnlayout.setLayoutParams(btnparam);
		btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		btnlayout.setOrientation(LinearLayout.VERTICAL);
		waittinglayout.addView(btnlayout);
		TextView btnview1 = new TextView(this);
		LinearLayout.LayoutParams btnparam1 = new LinearLayout.LayoutParams(getDpi(240), getDpi(60));
		btnview1.setText("원스토어에서 업그레이드");
		btnview1.setTextColor(Color.WHITE);
		btnview1.setBackgroundColor(0xffBF974D);
		btnview1.setGravity(Gravity.CENTER);
		btnview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,20);
		btnlayout.addView(btnview1);
		btnview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing right after starting the view intent closes this version of the app
				// while the store page opens.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://onesto.re/0000750901"));
				startActivity(intent);
				finish();
			}
		});
		TextView nemptyview = new TextView(this);
		LinearLayout.LayoutParams nemptyparam = new LinearLayout.LayoutParams(getDpi(280),getDpi(15));
		nemptyview.setLayoutParams(nemptyparam);
		nemptyview.setBackgroundColor(Color.WHITE);
		btnlayout.addView(nemptyview);
		TextView btnview2 = new TextView(this);
		LinearLayout.LayoutParams btnparam2 = new LinearLayout.LayoutParams(getDpi(240), getDpi(40));
		btnview2.setText("구글 플레이스토어에서 업그레이드");
		btnview2.setTextColor(Color.WHITE);
		btnview2.setBackgroundColor(0xff3D9AE0);
		btnview2.setGravity(Gravity.CENTER_HORIZONTAL);
		btnview2.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16);
		btnlayout.addView(btnview2);
		btnview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zensaren.client.android"));
				startActivity(intent);
				finish();
			}
		});
		TextView nemptyview2 = new TextView(this);
		LinearLayout.LayoutParams nemptyparam2 = new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
		nemptyview2.setLayoutParams(nemptyparam2);
		nemptyview2.setBackgroundColor(Color.WHITE);
		btnlayout.addView(nemptyview2);
		TextView btnview3 = new TextView(this);
		LinearLayout.LayoutParams btnparam3 = new LinearLayout.LayoutParams(getDpi(240), getDpi(15));
		btnview3.setLayoutParams(btnparam3);
		btnview3.setBackgroundColor(Color.WHITE);
		btnview3.setTextColor(Color.RED);
		btnview3.setGravity(Gravity.RIGHT);
		btnview3.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,10);
		btnview3.setText(" 업그레이드는 원스토어를 기준으로 합니다.");
		btnlayout.addView(btnview3);
		// show returns the dialog it creates; the dialog is kept so the close icon can hide it.
		upgradedlg = new AlertDialog.Builder(this).setView(mainlayout).show();

	}

	/**
	 * Shown when any step of the permission chain is refused. Its only button finishes the
	 * activity, because the chain has no path forward without the grant.
	 */
	public void FinishMessageDlg() {
		new AlertDialog.Builder(this)
				.setTitle("모두함께 메세지")         // 제목 설정
				.setMessage("모두함께는 저장장치,위치접근,오디오,카메라 등을 허가하지 못하면 사용이 불가능합니다. 감사합니다.\n다시 묻지 않음을 체크 하셨다면 앱을 삭제하고 다시 설치 하셔야 합니다.")        // 메세지 설정
				.setIcon(R.drawable.header_logo)    // 아이콘 설정
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
						finish();
					}
				}).show();
	}
	/**
	 * Only the first grant result is checked, so for the two-permission storage and location
	 * requests the first listed permission decides the outcome. A refusal leads to
	 * FinishMessageDlg. A grant advances startpermission by one and re-enters ChkPermission for
	 * the next step. The request code is not read.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(grantResults[0]!=PackageManager.PERMISSION_GRANTED){
			FinishMessageDlg();
		}else{
			startpermission++;
			ChkPermission();
		}
	}
	/**
	 * Sets up a portrait window without a title and records the physical screen size and density,
	 * which are used later for screen recording and dp conversion. It then opens DbManager and the
	 * HappyString singleton, creates the cache folders and shows the first panel. A stored profile
	 * table leads to LogIn. Without one, the permission chain runs on API 23 and later, while
	 * older devices, which have no runtime permissions, go straight to FirstWeb.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_happy_main);
		Display display = ((WindowManager) (getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
		Point realSize = new Point();
		// getRealSize includes the system bars and needs API 17; older devices fall back to
		// getSize, which leaves the bars out. These values become the recording size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(realSize);
		} else {
			display.getSize(realSize);
		}
		nScreenX = realSize.x;
		nScreenY = realSize.y;
		m_iDPI = getResources().getDisplayMetrics().density;
		dbManager= new DbManager(this);
		// Constructing HappyString fills its static hString, which the next line reads.
		new HappyString(1);
		hString=HappyString.hString;
		hMainActivity = this;
		// Clears the launcher badge at start by broadcasting a count of 0.
		updateIconBadgeCount();
		String folderpath = getExternalCacheDir().getAbsolutePath();
		String foldername = "zensaren";
		File zensarenDir = new File(folderpath,foldername);
		// mkdir also returns false when the folder already exists, so this log line appears on
		// every later launch and is not a failure by itself.
		if(!zensarenDir.mkdir()){
			Log.e("TAG","false");
		}
		String outstorageDirectory =getExternalCacheDir().toString();
		zensarenDir = new File(outstorageDirectory+"/moduhamge");
		if(!zensarenDir.mkdir()){
			Log.e("TAG","outstroage false");
		}
		zensarenDir = new File(outstorageDirectory+"/moduhamgedata");
		if(!zensarenDir.mkdir()){
			Log.e("TAG","outstroage false");
		}
		frFirst = (FrameLayout)findViewById(R.id.firstframe);
		Firstframelayout = (LinearLayout)findViewById(R.id.firstlayout);
		Firstframe = new FirstFrame(this,frFirst,Firstframelayout,0);
		Firstframe.AddView();
		// IsExistTable returns 1 when the profile table is present, which marks a device that
		// registered before.
		if(dbManager.IsExistTable("myinfo")==1){
			LogIn();
		}else {
			if(Build.VERSION.SDK_INT>=23){
				ChkPermission();
			}else{
				FirstWeb();
			}
		}
	}

	/**
	 * Creates the remaining panels once the profile is known, hides the first panel and shows the
	 * main one. Creation order matters here. SetAskNum needs the meet, ask and friend frames.
	 * SetChatNum needs the multi-room, chat store, main, friend and chat list frames, which is why
	 * the chat list frame is built just before it is called. The method also pre-creates the
	 * progress dialog, posts the push token, registers a screen on/off receiver and checks the
	 * rider status.
	 */
	public void LoadAllFrame(){
		frFirst.setVisibility(View.GONE);
		frMain =(FrameLayout)findViewById(R.id.mainframe);
		Mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
		Mainframe = new HappyMainFrame(this,frMain,Mainlayout,0);
		Mainframe.AddView();
		Mainframe.OnCreate();
		frMain.setVisibility(View.VISIBLE);
		frHtel = (FrameLayout)findViewById(R.id.htelframe);
		Htellayout = (LinearLayout)findViewById(R.id.htellayout);
		Htelframe = new ChatManagerFrame(this,frHtel,Htellayout,3);
		Htelframe.AddView();
		Htelframe.OnCreate();
		frMailmanager = (FrameLayout)findViewById(R.id.mailboxframe);
		Mailmanagerlayout = (LinearLayout)findViewById(R.id.mailboxlayout);
		Mailmanagerframe = new TheenListFrame(this,frMailmanager,Mailmanagerlayout,7);
		Mailmanagerframe.AddView();
		Mailmanagerframe.OnCreate();
		frMultiRoomlist = (FrameLayout)findViewById(R.id.multiroomframe);
		Multiroomlayout = (LinearLayout)findViewById(R.id.multiroomlayout);
		Multiroomframe = new MultiRoomListFrame(this,frMultiRoomlist,Multiroomlayout,15);
		Multiroomframe.AddView();
		// The process panel and the LMS maker panel are the same view, so showing or hiding either
		// one affects both.
		frProcess = (FrameLayout)findViewById(R.id.processframe);
		frLmsmaker = (FrameLayout)findViewById(R.id.processframe);
		Lmsmakerlayout = (LinearLayout)findViewById(R.id.processlayout);
		Lmsmakerframe = new LmsMakerFrame(this,frLmsmaker,Lmsmakerlayout,13);
		Lmsmakerframe.AddView();
		frFriend = (FrameLayout)findViewById(R.id.friendframe);
		Friendlayout = (LinearLayout)findViewById(R.id.friendlayout);
		Friendframe = new FriendFrame(this,frFriend,Friendlayout,14);
		Friendframe.AddView();
		frChatstore=(FrameLayout)findViewById(R.id.chatdianframe);
		Chatstorelayout =(LinearLayout)findViewById(R.id.chatdianlayout);
		Chatstoreframe = new ChatStoreFrame(this,frChatstore,Chatstorelayout,14);
		Chatstoreframe.AddView();
		frChatask=(FrameLayout)findViewById(R.id.chataskframe);
		Chatasklayout =(LinearLayout)findViewById(R.id.chatasklayout);
		Chataskframe = new ChatAskFrame(this,frChatask,Chatasklayout,14);
		Chataskframe.AddView();
		frFriendmeet=(FrameLayout)findViewById(R.id.friendmeetframe);
		Friendmeetlayout =(LinearLayout)findViewById(R.id.friendmeetlayout);
		Friendmeetframe = new FriendMeetFrame(this,frFriendmeet,Friendmeetlayout,14);
		Friendmeetframe.AddView();
		frSetup=(FrameLayout)findViewById(R.id.setupframe);
		Setupframelayout =(LinearLayout)findViewById(R.id.setuplayout);
		Setupframe = new SetupFrame(this,frSetup,Setupframelayout,14);
		Setupframe.AddView();
		frSeekfriend=(FrameLayout)findViewById(R.id.seekfriendframe);
		Seekfriendlayout =(LinearLayout)findViewById(R.id.seekfriendlayout);
		Seekfriendframe = new SeekFriendFrame(this,frSeekfriend,Seekfriendlayout,15);
		Seekfriendframe.AddView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		updateIconBadgeCount(0);
		SetIconBadge();
		SetAskNum(dbManager.getCountAskconnect());
		frChatlist = (FrameLayout)findViewById(R.id.chatlistframe);
		Chatlistlayout = (LinearLayout)findViewById(R.id.chatlistlayout);
		Chatlistframe = new RoomlistFrame(this,frChatlist,Chatlistlayout,14);
		Chatlistframe.AddView();
		// Shows and at once hides a progress dialog so that progressDlg is non-null for WaitingEnd
		// before any Waiting call.
		progressDlg = ProgressDialog.show(this, "", "");
		progressDlg.hide();
		SetChatNum();
		Mainframe.setMessagenum();
		SetDeviceToken();
		HappyString.hString.topActivity = this;
		// A screen-on broadcast restarts message polling through GetMessageTotal, which does
		// nothing while the reader thread is marked as started.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentfilter.addAction(Intent.ACTION_SCREEN_ON);
		BroadcastReceiver screenreceiver=  new BroadcastReceiver() {
			public static final String ScreenOff = "android.intent.action.SCREEN_OFF";
			public static final String ScreenOn = "android.intent.action.SCREEN_ON";
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(ScreenOff)){
					Log.e("MainActivity", "Screen Off");
				}else if(intent.getAction().equals(ScreenOn)){
					Log.e("MainActivity", "Screen On");
					GetMessageTotal();
				}
			}
		};
		// Registered at runtime because the platform delivers screen on/off broadcasts only to
		// receivers registered this way.
		registerReceiver(screenreceiver,intentfilter);
		CheckRider();
	}

	/**
	 * Reply fields are separated by "</>". A first field other than "1" is shown whole as a toast.
	 * A second field of "0" means the device has no rider role. Anything else starts GPS tracking
	 * through RiderGpsRun. For example, "1</>0" does nothing and "1</>1" starts tracking.
	 */
	void OnCheckRiderResult(String result){
		String[] item = result.split("</>");
		if(!item[0].contentEquals("1")){
			SetError(result);
			return;
		}
		if(item[1].contentEquals("0")==true){
			return;
		}
		new RiderGpsRun(this).StartLocation();
	}

	/**
	 * COINHTTPFINISH is 1, the same code CheckRider passes to HttpProcess.
	 */
	Handler chkriderhandler = new Handler(){
		@Override
		public void dispatchMessage(@NonNull Message msg) {
			if(msg.what==COINHTTPFINISH){
				OnCheckRiderResult((String)msg.obj);
			}
		}
	};

	/**
	 * Asks the server whether this device belongs to a rider; the answer arrives through
	 * chkriderhandler.
	 */
	void CheckRider(){
		String url = "https://"+ HappyString.hString.getHostaddress()+"/moduhamge10/bedal_checkrider.php";
		HttpProcess process = new HttpProcess(url, chkriderhandler, COINHTTPFINISH, -1, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.start();
	}

	/**
	 * Starts registration for a new device. It builds the store-join panel, shows it over the main
	 * panel and loads it with a freshly made device id. The id joins ANDROID_ID, the current time
	 * in milliseconds and a random number from 0 to 199 as text; for example, "ab" + 1234 + 57
	 * gives "ab123457". nProcess becomes STOREJOIN, so Back finishes the activity.
	 */
	public  void FirstWeb(){
		frStorejoin = (FrameLayout)findViewById(R.id.storejoinframe);
		Storejoinlayout = (LinearLayout)findViewById(R.id.storejoinlayout);
		Storejoinframe = new StoreJoinFrame(this,frStorejoin,Storejoinlayout,6);
		Storejoinframe.AddView();
		Storejoinframe.OnCreate();
		String androidid,newdeviceid;
		androidid= Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		Random random = new Random();
		int rand = random.nextInt(200);
		newdeviceid = androidid + System.currentTimeMillis()+rand;
		nProcess = STOREJOIN;
		FrameLayout mainFrame = (FrameLayout) findViewById(R.id.mainframe);
		frStorejoin.setVisibility(View.VISIBLE);
		mainFrame.setVisibility(View.GONE);
		Storejoinframe.Loadurl(newdeviceid);
	}
	/**
	 * Shown for LOGINERROR. OK finishes the activity; Cancel leaves it open on the current panel.
	 */
	public void NetworkError() {
		new AlertDialog.Builder(this)
				.setTitle("Network Error")         // 제목 설정
				.setMessage("네트워크 연결이 되지 않고 있습니다. 네트워크를 확인하고 다시 시도 하여 주십시오.")        // 메세지 설정
				.setIcon(R.drawable.header_logo)    // 아이콘 설정
				.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
						finish();
					}
				})
				.setNegativeButton(hString.getstrCancel(), null)
				.show();
	}
	public void SetMessage(String message) {
		new AlertDialog.Builder(this)
				.setTitle("모두함께")         // 제목 설정
				.setMessage(message)        // 메세지 설정
				.setIcon(R.drawable.header_logo)    // 아이콘 설정
				.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){}
				})
				.setNegativeButton(hString.getstrCancel(), null)
				.show();
	}

	/**
	 * Handles the first-login reply, code 2 from FirstLogin. Unlike SetMyInfo, it does not check
	 * the status field. It recreates every local table from fields 1 to 24, passed in the order 1,
	 * 3, 2, 4 and on through 24. It then stores the hosts and file-server login from fixed
	 * positions up to 49, builds all panels, starts the reader thread and shows the main panel.
	 */
	public void SetMyNewInfo(final  String mydata){
		String[] item = mydata.split("</>");
		dbManager.reCreateAllTable(item[1],item[3],item[2],item[4],item[5],item[6],item[7],
				item[8],item[9],item[10],item[11],item[12],item[13],item[14],item[15],item[16],item[17],
				item[18],item[19],item[20],item[21],item[22],item[23],item[24]);
		hString.SetHostAddress(item[31],item[32],item[33],item[34]);
		dbManager.SetupHost(item[31],item[32]);
		hString.deenaserver= item[44];
		hString.multichatserver = item[34];
		hString.chataddress =item[45];
		hString.fileforder = item[49];
		hString.ftpid = item[39];
		hString.ftppw = item[40];
		LoadAllFrame();
		ReadThreadStart();
		frStorejoin.setVisibility( View.GONE);
		frMain.setVisibility( View.VISIBLE);
		nProcess = 0;
	}

	/**
	 * Handles the reply to a registered device's login, code 1 from LogIn. Status "1" refreshes
	 * the tables and host settings from fixed field positions, so the reply must carry at least 53
	 * fields. Status "0" means the server no longer knows the device, so local tables are dropped
	 * and the user is asked to restart. Any other status is reported as a format error. Only
	 * status "1" goes on to LoadAllFrame, ReadThreadStart and the IP check.
	 */
	public  void SetMyInfo(final  String mydata){
		String[] item = mydata.split("</>");
		if(item[0].contentEquals("1")==true){
			dbManager.chkCreateAllTable(item[1],item[3],item[2],item[4],item[5],item[6],item[7],
					item[8],item[9],item[10],item[11],item[12],item[13],item[14],item[15],item[16],item[17],
					item[18],item[19],item[20],item[21],item[22],item[23],item[24]);
			// One fixed server address in the reply is replaced by a host name before it is
			// stored.
			item[32] = item[32].replace("203.0.113.49","www.chatapp7.example");//메인서버주소바꾸기
			hString.SetHostAddress(item[31],item[32],item[33],item[34]);
			dbManager.SetupHost(item[31],item[32]);
			hString.deenaserver= item[44];
			hString.multichatserver = item[34];
			hString.chataddress =item[45];
			hString.fileforder = item[49];
			hString.ftpid = item[39];
			hString.ftppw = item[40];
			String lastVersion = item[50];
			hString.Happyfighter = item[52];
			String tocken = item[46];
			// Field 46 is the token the server holds; a different local token is posted again
			// through UpdateDeviceToken.
			FirebaseInstanceId.getInstance().getToken();
			if(FirebaseInstanceId.getInstance().getToken()!=null){
				if(!FirebaseInstanceId.getInstance().getToken().contentEquals(tocken)){
					UpdateDeviceToken();
				}
			}
			// Versions are compared as integers: local 40 against server 41 shows the dialog.
			// Loading continues below either way, so the dialog appears over a working app.
			if(hString.parseInt(HappyString.versionCode)<hString.parseInt(lastVersion)){	//버전업에 따라서 업그레이드 다이얼로그를
				newVersion = true;
				UpgradeDlg();
			}
		}else if(item[0].contentEquals("0")==true){
			dbManager.DropAllTable();
			SetMessage("기존의 정보를 제거하고 새로 시작합니다. 다시 실행 시켜주세요.");
			return;
		}else{
			SetMessage("logoin formait error!");
			return;
		}
		LoadAllFrame();
		ReadThreadStart();//로그인후 시작
		Mainframe.GetChkIp();
	}

	/**
	 * Reloads the multi-room list and shows it in place of the chat list. nProcess is not changed
	 * here, and ShowMain's CHATLIST case also hides this list.
	 */
	public void ShowMultiroom(){

		Multiroomframe.LoadRoomList();
		frChatlist.setVisibility(View.GONE);
		frMultiRoomlist.setVisibility(View.VISIBLE);
		frFriend.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
	}
	public void HideMultiroom(){
		frChatlist.setVisibility(View.VISIBLE);
		frMultiRoomlist.setVisibility(View.GONE);
		frFriend.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
	}
	/**
	 * Posts a photo-related page action back to the server. data names the script, and the literal
	 * "0" means there is nothing to send. front is an "a=1&b=2" string whose pairs become extra
	 * arguments. A piece without "=" is skipped, and for "k=v=w" only v is sent. Reply code 0
	 * reaches the last branch of LoginHandler, which only logs it.
	 */
	public void ExecWidthphotoBackHttp(String data, String photo,String forder,String kind , String front){
		if(data.contentEquals("0")==true)
			return;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/"+data;
		HttpProcess process = new HttpProcess(url,LoginHandler,0, -1,10);//로그인과 동일
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("photo",photo);
		process.AddArgment("forder",forder);
		process.AddArgment("idx",kind);
		String[] argitem = front.split("&");
		for(int i=0;i<argitem.length;i++){
			String[] argdata = argitem[i].split("=");
			if(argdata.length>1)
				process.AddArgment(argdata[0],argdata[1]);
		}
		process.start();
	}
	/**
	 * Routes login replies by code. LOGINERROR shows NetworkError, LOGINSUCESS from LogIn goes to
	 * SetMyInfo, and LOGINNEWSUCESS from FirstLogin goes to SetMyNewInfo. Any other code, such as
	 * 0 from the page call-backs, is only logged.
	 */
	public final Handler LoginHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==LOGINERROR){
				NetworkError();
			}else if(msg.what==LOGINSUCESS){
				SetMyInfo((String)msg.obj);
			}else if(msg.what==LOGINNEWSUCESS){
				SetMyNewInfo((String)msg.obj);
			}else{
				Log.e("TAG",(String)msg.obj);
			}
		}

	};
	/**
	 * Same request shape as ExecWidthphotoBackHttp with only the device id fixed; front equal to
	 * "0" adds no extra arguments.
	 */
	public void PateBackHttp(String data, String front){
		if(data.contentEquals("0")==true)
			return;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/"+data;
		HttpProcess process = new HttpProcess(url,LoginHandler,0, -1,10);//로그인과 동일
		process.AddArgment("deviceid",dbManager.getDeviceId());
		if(front.contentEquals("0")==false){
			String[] argitem = front.split("&");
			for(int i=0;i<argitem.length;i++){
				String[] argdata = argitem[i].split("=");
				if(argdata.length>1)
					process.AddArgment(argdata[0],argdata[1]);
			}
		}
		process.start();
	}
	/**
	 * Adds voc under the key idx, then adds the front pairs as PateBackHttp does.
	 */
	public void VocBackHttp(String voc, String data, String front){
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/"+data;
		HttpProcess process = new HttpProcess(url,LoginHandler,0, -1,10);
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("idx",voc);
		if(front.contentEquals("0")==false){
			String[] argitem = front.split("&");
			for(int i=0;i<argitem.length;i++){
				String[] argdata = argitem[i].split("=");
				if(argdata.length>1)
					process.AddArgment(argdata[0],argdata[1]);
			}
		}
		process.start();
	}
	/**
	 * Same as PateBackHttp, with ginfo sent under the key info.
	 */
	public void InfoBackHttp(String ginfo, String data, String front){
		if(data.contentEquals("0")==true)
			return;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/"+data;
		HttpProcess process = new HttpProcess(url,LoginHandler,0, -1,10);
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("info",ginfo);
		if(front.contentEquals("0")==false){
			String[] argitem = front.split("&");
			for(int i=0;i<argitem.length;i++){
				String[] argdata = argitem[i].split("=");
				if(argdata.length>1)
					process.AddArgment(argdata[0],argdata[1]);
			}
		}
		process.start();
	}
	/**
	 * Called after registration with the new device id and host. It hides the join panel and logs
	 * in against that host with code 2, so the reply reaches SetMyNewInfo.
	 */
	public void FirstLogin(String deviceid, String newhost){
		String loginurl = "http://"+newhost+"/moduhamge10/mobilelogin_new5.php";
		frStorejoin.setVisibility(View.GONE);
		HttpProcess process = new HttpProcess(loginurl,LoginHandler,2, -1,10);
		process.AddArgment("deviceid",deviceid);
		process.start();
	}
	/**
	 * Returns early when no profile table exists. Otherwise it builds the login address from the
	 * host stored in DbManager, rewrites a fixed set of older server addresses to host names and
	 * posts with code 1, whose reply reaches SetMyInfo.
	 */
	public void  LogIn(){
        String maincenter = hString.getstrMainHost();
        String loginurl = "http://"+maincenter+"/moduhamge10/mobilelogin_new4.php";
		if(dbManager.IsExistTable("myinfo")==0)
			return;
		String fHost = dbManager.getHost();
		loginurl = "http://"+fHost+"/moduhamge10/mobilelogin_new5.php";
		String deviceid = dbManager.getDeviceId();
		// Each replace leaves the URL unchanged when that address does not appear in it.
		loginurl = loginurl.replace("203.0.113.94","www.chathub.example");
		loginurl = loginurl.replace("203.0.113.95","www.chatapp1.example");
		loginurl = loginurl.replace("203.0.113.96","www.chatapp4.example");
		loginurl = loginurl.replace("203.0.113.97","www.chatapp6.example");
		loginurl = loginurl.replace("203.0.113.98","www.chatapp3.example");
		loginurl = loginurl.replace("203.0.113.110","www.chatapp5.example");
		loginurl = loginurl.replace("203.0.113.111","www.chatapp6.example");
		HttpProcess process = new HttpProcess(loginurl, LoginHandler, 1, -1, 10);
		process.AddArgment("deviceid", deviceid);
		process.start();
	}
	public void AskDownMoil(){
		new AlertDialog.Builder(this)
				.setTitle("모일 안내")
				.setMessage("모두함께 일하자의 앱은 이제 종료되고 안으로 내장됩니다.")
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
					}
				})
				.setNegativeButton(hString.getstrCancel(), null)
				.show();
	}
	/**
	 * Lists every launcher activity and returns true at the first one whose package starts with
	 * the fixed prefix. An exception during the scan is swallowed and leads to false.
	 */
	public boolean IsMoilInstalled() {
		boolean isExist = false;
		PackageManager pkgMgr = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> mApps;
		mApps = pkgMgr.queryIntentActivities(mainIntent, 0);
		try {
			for (int i = 0; i < mApps.size(); i++) {
				if (mApps.get(i).activityInfo.packageName
						.startsWith("com.moduin.moduwork")) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return isExist;
	}
	public void DownMoil() {
		// 플레이스토어 이동..
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.moduin.moduwork")));
	}
	public void RunMoil() {
		// getLaunchIntentForPackage returns null when the package is not installed, so this
		// expects IsMoilInstalled to have returned true.
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.moduin.moduwork");
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}


	ProgressDialog progressDlg;

	/**
	 * Each call creates a new dialog and overwrites progressDlg, so WaitingEnd hides only the
	 * latest one; calls are meant to be paired.
	 */
	public void Waiting(){
		progressDlg = ProgressDialog.show(this, "", "");
	}
	public void WaitingEnd(){
		progressDlg.hide();
	}

	/**
	 * Always starts the chat frame's sender. It starts the ReadMessageTotal reader only while
	 * nThreadStart is not 1, then sets it to 1. GetMessageTotal applies the same guard without the
	 * sender step.
	 */
	public void ReadThreadStart(){
		if(Htelframe!=null){
			Htelframe.SendProcStart();
		}
		if(nThreadStart==1)
			return;
		rthread=new ReadMessageTotal(this);
		rthread.start();
		nThreadStart=1;
	}
	public void GetMessageTotal(){
		if(nThreadStart==1)
			return;
		rthread=new ReadMessageTotal(this);
		rthread.start();
		nThreadStart=1;
	}
	public void ReloadMyPage(){
		Mailmanagerframe.LoadMailbox();
	}
	/**
	 * A stored phone value of "0" means registration is not finished, so FirstWeb starts and 0 is
	 * returned; otherwise the method returns 1.
	 */
	public int SetTelData(){
		String strTel = dbManager.getTel();
		if(strTel.contentEquals("0")==true){
			FirstWeb();
			return 0;
		}
		return 1;
	}
	public int nThreadStart=0;
	/**
	 * Receives the reply to the push reset sent from onDestroy and ignores it.
	 */
	Handler endhandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
		}
	};
	/**
	 * While bLoadMain is false, the resume only sets it, because onCreate is already driving the
	 * loading. Later resumes restart message polling.
	 */
	@Override
	protected void onResume() {
		Log.e("TAG","Resume");
		if(HappyString.hString.bLoadMain)
			GetMessageTotal();
		else
			HappyString.hString.bLoadMain = true;
		super.onResume();
	}
	@Override
	protected void onRestart() {
		Log.e("TAG","Restart");
		super.onRestart();
	}
	@Override
	protected void onPostResume() {
		Log.e("TAG","postresume");
		super.onPostResume();
	}
	@Override
	protected void onStart() {
		Log.e("TAG","onstart");
		super.onStart();
	}
	@Override
	protected void onPause() {
		Log.e("TAG","onpause");
		Pause = 1;
		super.onPause();
	}
	@Override
	protected void onStop() {
		Log.e("TAG","onstop");
		super.onStop();
	}
	/**
	 * Clears the shared top-activity reference and asks the server to reset chat push for this
	 * device before the activity goes away; the reply is ignored.
	 */
	@Override
	protected void onDestroy() {//화면종료
		HappyString.hString.topActivity = null;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/reloadchatpush.php";
		HttpProcess process = new HttpProcess(url, endhandler, 1, -1,10);
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.start();
		super.onDestroy();
	}
	/**
	 * Back never takes the default path. ShowMain decides, and it finishes the activity only from
	 * the main panel or the join panel.
	 */
	@Override
	public void onBackPressed() {
		ShowMain();
	}

	/**
	 * Moves one step back from the panel named by nProcess and sets nProcess to the panel now
	 * showing. From 0 it finishes and returns 1; in every other state it returns 0. The mail
	 * manager and chat view steps back only when the frame's GoBack or Backpress returns 0, which
	 * lets those frames close their inner pages first. For example, SEEKFRIEND reloads and shows
	 * the friend panel and sets FRIEND, and LMSMAKER returns to the mail manager.
	 */
	public int ShowMain(){
		// Polls messages before every back step; this does nothing while the reader thread is
		// marked as started.
		GetMessageTotal();
		if(nProcess==0)
		{	finish(); 	return 1; }
		switch(nProcess) {
			case STOREJOIN:
				finish();
				break;
			case VIEWHTELWEB:
				frHtel.setVisibility(View.GONE);
				// VIEWHTELWEB steps back to the MYPAGE state, whose own Back then shows the main
				// panel again.
				nProcess = MYPAGE;
				break;
			case MYPAGE:
				frMain.setVisibility(View.VISIBLE);
				nProcess = 0;
				break;
			case MAILMANAGER :
				if(Mailmanagerframe.GoBack()==0){
					Mainframe.setMessagezero();
					frMain.setVisibility(View.VISIBLE);
					frMailmanager.setVisibility(View.GONE);
					Mailmanagerframe.LoadMailbox();
					Mainframe.setMessagenum();
					nProcess = 0;
				}
				break;
			case LOADMENU:
				HideMenu();
				break;
			case CHATVIEW:
				if(Htelframe.Backpress()==0){
					Htelframe.setVisibility(View.GONE);
					frChatlist.setVisibility(View.VISIBLE);
					Chatlistframe.LoadRoomList();
					nProcess=CHATLIST;
				}
				break;
			case PROCESS :
				nProcess = MYPAGE;
				frProcess.setVisibility(View.GONE);
				break;
			case CHATLIST:
				frMain.setVisibility(View.VISIBLE);
				frMultiRoomlist.setVisibility(View.GONE);
				frChatlist.setVisibility(View.GONE);
				nProcess = 0;
				break;
			case FRIEND:
				frFriend.setVisibility(View.GONE);
				frChatlist.setVisibility(View.VISIBLE);
				nProcess=CHATLIST;
				break;
			case CHATSTORE:
				frChatstore.setVisibility(View.GONE);
				frChatlist.setVisibility(View.VISIBLE);
				nProcess=CHATLIST;
				break;
			case CHATASK:
				frChatask.setVisibility(View.GONE);
				frMain.setVisibility(View.VISIBLE);
				nProcess = 0;
				break;
			case FRIENDMEET:
				frFriendmeet.setVisibility(View.GONE);
				// SetFriend hides the meet panel again and sets nProcess to FRIEND itself.
				SetFriend();
				break;
			case SETUP:
				Setupframe.SetData();
				frSetup.setVisibility(View.GONE);
				nProcess = MYPAGE;
				break;
			case MYPHOTOUPLOAD :
				frProcess.setVisibility(View.GONE);
				nProcess = MYPAGE;
				break;
			case SEEKFRIEND:
				frFriend.setVisibility(View.VISIBLE);
				frSeekfriend.setVisibility(View.GONE);
				Friendframe.Loadurl();
				nProcess = FRIEND;
				break;
			case LMSMAKER:
				Lmsmakerframe.OnBackProcess();
				frLmsmaker.setVisibility(View.GONE);
				frMailmanager.setVisibility(View.VISIBLE);
				frMain.setVisibility(View.GONE);
				nProcess = MAILMANAGER;
				break;
			default :
				break;
		}
		return 0;
	}
	public void Htelpagehide(){
		frHtel.setVisibility(View.GONE);
		Prev=frMain;
		nFrame = 0;
		nProcess = 0;
	}
	/**
	 * The data argument is not read; only the panel and state change.
	 */
	public void Htelpageok(String data){
		frHtel.setVisibility(View.GONE);
		Prev=frMain;
		nFrame = 0;
		nProcess = VIEWHTELWEB;
	}
	public void  ReloadThen(){
		Mailmanagerframe.LoadMailbox();
	}
	/**
	 * Opens the friend's card page in WebviewActivity over HTTPS, passing the friend and device
	 * ids as query parameters.
	 */
	public void  ViewFriendInfo(String friendidx){
		String title = hString.getstrQrcodefriend();
		String strpage = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrIdcardshowweb()+"&friendidx="+friendidx+"&deviceid="+dbManager.getDeviceId()+"&chkdata=0";
		Intent intent = new Intent(this,WebviewActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("url",strpage);
		startActivity(intent);
	}
	public void SetStorejoin(String storestatus, String storename, String company, String photo){
		SetStorejoinCancel();

	}
	/**
	 * Stores the current state in nPrevProcess so HideProcessView can return to it. Only one level
	 * is kept, so a second call before hiding overwrites it. The mail manager is hidden under the
	 * process panel and shown again on return.
	 */
	public void  SetProcessView(){
		nPrevProcess = nProcess;
		nProcess = PROCESS;
		frProcess.setVisibility(View.VISIBLE);
		if(nPrevProcess==MAILMANAGER){
			frMailmanager.setVisibility(View.GONE);
		}
		sendimagenum=1;
	}
	public void  HideProcessView(){
		nProcess = nPrevProcess;
		frProcess.setVisibility(View.GONE);
		if(nProcess==MAILMANAGER){//mail manager
			frMailmanager.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Adds the setup frame's views each time setup opens; Back saves the data through SetData
	 * before hiding.
	 */
	public void SetSetup(){
		frSetup.setVisibility(View.VISIBLE);
		Setupframe.AddView();
		nProcess = SETUP;
	}
	/**
	 * Shows the LMS maker in place of the mail manager; ShowMain's LMSMAKER case reverses this.
	 */
	public void SetLmsmaker(){
		frMailmanager.setVisibility(View.GONE);
		frLmsmaker.setVisibility(View.VISIBLE);
		nProcess = LMSMAKER;
	}
	/**
	 * Shows the mail manager over the main panel and reloads it, then stops location updates if
	 * they were started.
	 */
	public void  SetMailManager(){
		Captureon();
		frMain.setVisibility( View.GONE);
		frMailmanager.setVisibility(View.VISIBLE);
		Mailmanagerframe.LoadMailbox();
		nProcess = MAILMANAGER;
		if(GPS==1){
			StopLocation();
			GPS=0;
		}
	}
	/**
	 * COINREJOINRESULT has the same value as MYPAGE, so Back from here takes the MYPAGE case: it
	 * shows the main panel and resets nProcess to 0.
	 */
	public void SetStorejoinCancel(){
		Captureon();
		frStorejoin.setVisibility( View.GONE);
		Prev=frMain;
		nFrame = 0;
		nProcess = COOPERJOINRESULT;
	}
	/**
	 * Reopens the join panel with its default page; STOREJOIN makes Back finish the activity.
	 */
	public void  ViewStorejoin(){
		Captureon();
		frStorejoin.setVisibility(View.VISIBLE);
		Storejoinframe.Loadurl();
		Next=frStorejoin;
		nFrame =0;
		nProcess = STOREJOIN;
	}
	public void  ViewHtelweb(){
		Captureon();
		frHtel.setVisibility(View.VISIBLE);
		Next=frHtel;
		nFrame =0;
		nProcess = VIEWHTELWEB;
	}
	public void  SetAddress(String sido, String gungu){
		Captureon();
		SetAddressCancel();
	}
	public void  SetAddressCancel(){
	}
	/**
	 * Hides the main panel and whichever panel Next names, stops location updates and enters
	 * MYPAGE; ShowMain brings the main panel back from there.
	 */
	public void  setMyPage(){
		Captureon();
		if(Next!=null){
			Next.setVisibility(View.GONE);
		}
		if(GPS==1){
			StopLocation();
			GPS=0;
		}
		frMain.setVisibility( View.GONE);
		Prev=frMain;
		nFrame = 0;
		nProcess = MYPAGE;
	}
	public void LoadStoreSeek(){
		Captureon();
	}
	public void SetShoptestMain(){
	}
	public void SetStoremail(int product){
	}
	/**
	 * Opens the story page for this device in WebviewActivity.
	 */
	public void SetShopMain(){
		String strStory=hString.getstrStoryweb() +"?deviceid="+dbManager.getDeviceId();
		String strpage = "http://"+hString.getHostaddress()+"/moduhamge10/"+strStory;
		Intent intent = new Intent(this,WebviewActivity.class);
		intent.putExtra("url",strpage);
		intent.putExtra("title",hString.getstrTheenstory());
		startActivity(intent);
	}
	public void SetMainframeinfo() { }

	/**
	 * Pushes the pending-request count to the three panels that show it. Those frames must already
	 * exist, so this runs only after LoadAllFrame has created them.
	 */
	public void SetAskNum(int cnt){
		Captureoff();
		Friendmeetframe.SetAskNum(cnt);
		Chataskframe.SetAskNum(cnt);
		Friendframe.SetAskNum(cnt);
	}
	/**
	 * Hides the chat-side panels and marks CHATVIEW; SetChatRoom is what makes the chat frame
	 * itself visible.
	 */
	public void SetChatView(){
		Captureoff();
		frFriendmeet.setVisibility(View.GONE);
		frChatask.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frFriend.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		nProcess = CHATVIEW;
	}
	/**
	 * Makes the chat list the only visible panel of those listed, reloads its rooms and stops
	 * location updates.
	 */
	public void SetChatList(){
		Captureoff();
		frFriendmeet.setVisibility(View.GONE);
		frChatask.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frFriend.setVisibility(View.GONE);
		frMain.setVisibility( View.GONE);
		frChatlist.setVisibility(View.VISIBLE);
		frHtel.setVisibility(View.GONE);

		Chatlistframe.LoadRoomList();
		nProcess = CHATLIST;
		if(GPS==1){
			StopLocation();
			GPS=0;
		}
	}
	public void  setSeekFriend(){
		frFriend.setVisibility(View.GONE);
		frSeekfriend.setVisibility(View.VISIBLE);
		Seekfriendframe.Loadurl();
		nProcess = SEEKFRIEND;
	}
	/**
	 * Shows the friend panel alone among the chat-side panels and reloads its page.
	 */
	public void  SetFriend(){
		Captureoff();
		frFriendmeet.setVisibility(View.GONE);
		frChatask.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		frFriend.setVisibility(View.VISIBLE);
		Friendframe.Loadurl();
		nProcess = FRIEND;
	}
	public SpannableString changeToEmoticon(String text){
		return Htelframe.changeToEmoticon(text);
	}
	public void  SetChatStore(){
		Captureoff();
		frFriendmeet.setVisibility(View.GONE);
		frChatask.setVisibility(View.GONE);
		frFriend.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		frMain.setVisibility(View.GONE);
		frChatstore.setVisibility(View.VISIBLE);
		Chatstoreframe.LoadRoomList();
		nProcess = CHATSTORE;
	}
	/**
	 * Marks the chat rooms as read in the local database and refreshes the counts and badge before
	 * showing the request panel.
	 */
	public void  SetChatAsk(){
		Captureoff();
		dbManager.SetChatRoomRead();
		SetChatStatus();
		frFriendmeet.setVisibility(View.GONE);
		frFriend.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frChatask.setVisibility(View.VISIBLE);
		Chataskframe.Loadurl();
		nProcess = CHATASK;
	}
	/**
	 * Sets the friend index on the meet frame before it loads, then marks FRIENDMEET.
	 */
	public void  SetFriendMeet(String friendidx){
		Captureoff();
		frFriend.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frChatask.setVisibility(View.GONE);
		frFriendmeet.setVisibility(View.VISIBLE);
		Friendmeetframe.SetFriendIdx(friendidx);
		Friendmeetframe.Loadurl();
		nProcess = FRIENDMEET;
	}
	/**
	 * The room index is compared as text with the chat frame's open room, so 12 matches "12". If
	 * the closed room is the open one, the view falls back to the chat list.
	 */
	public void  CloseRoom(int roomidx){
		String roomnum = ""+roomidx;
		Chatlistframe.LoadRoomList();
		if(Htelframe.m_Roomnum.contentEquals(roomnum)){
			SetChatList();
		}
	}
	public void  SetMainPan(){
		frMain.setVisibility(View.VISIBLE);
		frMultiRoomlist.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frHtel.setVisibility(View.GONE);
		nProcess = 0;
	}
	/**
	 * Reads the ISFRIEND reply in queryResult, and status "1" is required. If field 1 is "1", the
	 * friend card for chkfriendidx opens. Otherwise the store page for the store index in field 2
	 * opens in WebviewActivity.
	 */
	public  void LoadFriendInfo(){
		String[] item = queryResult.split("</>");
		if(item[0].contentEquals("1")==false)
			return;
		if(item[1].contentEquals("1")==true){
			String storyweb = hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrIdcardshowweb()+"&friendidx="+chkfriendidx+"&chkdata=0"+"&deviceid="+dbManager.getDeviceId();
			String title = hString.getstrFriendinfo();
			Intent intent = new Intent(this,WebviewActivity.class);
			intent.putExtra("url",storyweb);
			intent.putExtra("title",title);
			startActivity(intent);
		}else{
			String storyweb = hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrStoreweb()+"&deviceid="+dbManager.getDeviceId()+"&storeidx="+item[2];
			String title = hString.getstrStoreinfo();
			Intent intent = new Intent(this,WebviewActivity.class);
			intent.putExtra("url",storyweb);
			intent.putExtra("title",title);
			startActivity(intent);
		}
	}
	public void setDetail(String idx, String update, String store, String theen){
	}
	public void SetDetailCancel(){
	}
	public void SeekStore(){
	}
	public void  ViewStore(String idx){
	}
	public void  ViewDetail(){
	}
	public void  LoadStroeInfo(String idx){
	}
	public void  SetMystore(){
	}
	public void  SetStoreInfo(String idx){
	}
	public void  MakeChatRoom(int idx){ }
	public void  MakeChatRoom2(int idx){ }
	/**
	 * Passes the handler on only once the chat frame exists.
	 */
	public void  SetMultiHandler(Handler mhandler){ if(Htelframe!=null) Htelframe.sendchat.mMultiHandler = mhandler; }

	public void ViewMail(int idx){
	}
	public void SetPhonnumber(String telnum){
	}
	public void  ViewMemberPhoto (){
	}
	public void  onPhotoUpload (){ 	}

	public void  ViewAddress(){
	}
	public void  SetTel(String telnum){ }
	public void  sendChangePhoto(){
	}
	public void  ViewPassword(){
	}
	public void  Passwordpagehide(){ }
	public void  Passwordpageok(String passwrd){ }

	public void ShowMenu(){ }
	public void HideMenu(){ }
	public void LoadMenu(String menu){ }
	public void MenuSelect(String menu){ }

	public void SetConnectRet(int ret){
	}
	public void  NotificationCancel(){
	}
	/**
	 * ReadMsgNum holds the last count seen. A changed count refreshes the badge total of pending
	 * requests plus cnt plus unread chat. Only a rise also plays the alarm, vibrates and reloads
	 * the mailbox. For example, a stored 3 and a cnt of 5 trigger the alarm, while a cnt of 2 only
	 * updates the badge and stores 2. The pause argument is not read.
	 */
	public void ThenAlarm(int pause, int cnt){
		int nnew=0;
		if(ReadMsgNum!=cnt){
			if(ReadMsgNum<cnt)
				nnew=1;
			int iconcnt = dbManager.getCountAskconnect()+cnt+dbManager.GetCountReceiveChatData();
			updateIconBadgeCount(iconcnt+0);
		}
		ReadMsgNum = cnt;
		if(nnew==0)
			return;
		AlarmSound();
		if(dbManager.getVb().contentEquals("1")){
			Vibrator  mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			mVibrator.vibrate(300);
		}
		int iconcnt = ReadMsgNum+dbManager.getCountAskconnect()+dbManager.GetCountReceiveChatData();
		updateIconBadgeCount(iconcnt+0);
		Mailmanagerframe.LoadMailbox();
	}
	public  void  AlarmSound(){
		AlarmSoundNew();
	}
	/**
	 * When the sound setting is "1", the stored choice picks the tone. "0" plays the system
	 * default notification sound, "1" to "7" play bundled sounds by resource URI, and any other
	 * value plays nothing. A 300 ms vibration follows whenever the vibration setting is "1",
	 * whatever the sound setting is.
	 */
	public void  AlarmSoundNew(){ 		//알람사운드만 처리
		if(dbManager.getAsound().contentEquals("1")==true){
			String filename = dbManager.GetAlarmSoundFile();
			Uri notification;
			Ringtone r;
			if(filename.contentEquals("0")) {
				notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				r = RingtoneManager.getRingtone(this ,notification);
				r.play();
			}else if(filename.contentEquals("1")) {
				notification = Uri.parse("android.resource://com.zensaren.client.android/2131492872");
				r = RingtoneManager.getRingtone(this , notification);
				r.play();
			}else if(filename.contentEquals("2")) {
				notification = Uri.parse("android.resource://com.zensaren.client.android/2131492874");
				r = RingtoneManager.getRingtone(this , notification);
				r.play();
			}else if(filename.contentEquals("3")) {
				notification = Uri.parse("android.resource://com.zensaren.client.android/2131492871");
				r = RingtoneManager.getRingtone(this , notification);
				r.play();
			}else if(filename.contentEquals("4")) {
				notification = Uri.parse("android.resource://com.zensaren.client.android/2131492870");
				r = RingtoneManager.getRingtone(this , notification);
				r.play();
			}else if(filename.contentEquals("5")) {
				notification = Uri.parse("android.resource://com.zensaren.client.android/2131492868");
				r = RingtoneManager.getRingtone(this , notification);
				r.play();
			}else if(filename.contentEquals("6")) {
				notification = Uri.parse("android.resource://com.zensaren.client.android/2131492869");
				r = RingtoneManager.getRingtone(this , notification);
				r.play();
			}else if(filename.contentEquals("7")) {
				notification = Uri.parse("android.resource://com.zensaren.client.android/2131492873");
				r = RingtoneManager.getRingtone(this , notification);
				r.play();
			}
		}
		if(dbManager.getVb().contentEquals("1")){
			Vibrator  mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			mVibrator.vibrate(300);
		}
	}
	/**
	 * Broadcasts a launcher badge update with count 0 for this package and its launcher class,
	 * which clears the badge on launchers that listen for this action. The stopped-packages flag
	 * lets receivers in the stopped state get it on newer platform versions.
	 */
	public void updateIconBadgeCount() {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count_package_name", this.getPackageName());
		intent.putExtra("badge_count_class_name", getLauncherClassName());
		intent.putExtra("badge_count", 0);

		if (android.os.Build.VERSION.SDK_INT > 10) { // only >= 3.1
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		sendBroadcast(intent);
	}
	public void updateIconBadgeCount(int count) {
	}

	/**
	 * The badge shows the unread chat count; the two += 0 lines leave it unchanged.
	 */
	public void  SetIconBadge(){
		int ncount = dbManager.GetCountReceiveChatData();
		ncount+=0;
		ncount+=0;
		updateIconBadgeCount(ncount);
	}
	/**
	 * Limiting the launcher query to this package returns only this app's launcher activities. The
	 * first one's class name is used, or an empty string when there is none.
	 */
	private String getLauncherClassName() {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// receive explicit intents only
		intent.setPackage(getPackageName());

		List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, 0);
		if (infos != null && infos.size() > 0) {
			return infos.get(0).activityInfo.name;
		} else {
			return "";
		}
	}
	/**
	 * Used on API 26 and later, where a notification needs a channel. The channel is created on
	 * the first call for this activity instance, with sound and vibration turned off. The fixed id
	 * 15 makes each notification replace the previous one. The content intent reopens this
	 * activity; CLEAR_TOP with SINGLE_TOP reuses the running instance, and FLAG_ONE_SHOT lets the
	 * intent fire only once.
	 */
	@SuppressLint("NewApi")
	void  SendNotificationNew(String title, String message){
		dbManager.getAsound();
		Intent intent = new Intent(getApplicationContext(), HappyMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,intent, PendingIntent.FLAG_ONE_SHOT);
		Notification notification = new Notification.Builder(this)
				.setContentTitle(title)
				.setContentText(message)
				.setSmallIcon(R.drawable.logo_top)
				.setChannelId("my_channel_05")
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();
		if(createchannel==0){
			createchannel = 1;
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			String strchannel = "my_channel_05";
			String strname = "moduhamge";
			int nimportance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(strchannel, strname,nimportance);
			channel.setDescription("모두함께 메세지");
			channel.setSound(null, null);
			channel.enableLights(true);
			channel.enableVibration(false);
			notificationManager.createNotificationChannel(channel);
		}
		notificationManager.notify(15, notification);
	}

	@SuppressLint("InlinedApi")
	void  SendNotificationOld(String title, String message){
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(getApplicationContext(), HappyMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,intent, PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
				.setSmallIcon(R.drawable.header_logo)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setCategory(Notification.CATEGORY_MESSAGE)
					.setPriority(Notification.PRIORITY_HIGH)
					.setVisibility(Notification.VISIBILITY_PUBLIC);
		}
		notificationManager.notify(1, builder.build());
	}
	void  SendNotification(String title, String message){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			SendNotificationNew(title,message);
		}else{
			SendNotificationOld(title,message);
		}
	}
	public int GetCopyMode(){
		return Htelframe.GetCopyMode();
	}
	/**
	 * Same as SetChatRoom, and also passes the member's device id and store index to the chat
	 * frame.
	 */
	public void  SetAlbaChatRoom(String idx,String memberidx,String photo,String fileaddress,String style,String nickname,String starttime,String deviceid,String storeidx){

		Htelframe.setVisibility(View.VISIBLE);
		frFriendmeet.setVisibility(View.GONE);
		frChatask.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frFriend.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		nProcess = CHATVIEW;
		Htelframe.ChangeInRoom(idx,memberidx,photo,fileaddress,style,nickname);
		Htelframe.SetStartTime(starttime);
		Htelframe.SetMemberDeviceid(deviceid);
		Htelframe.SetMemberStoreidx(storeidx);
	}
	/**
	 * Shows the chat frame over the chat-side panels, marks CHATVIEW so Back returns to the chat
	 * list, and switches the frame to the given room and its start time.
	 */
	public void  SetChatRoom(String idx,String memberidx,String photo,String fileaddress,String style,String nickname,String starttime){
		Htelframe.setVisibility(View.VISIBLE);
		frFriendmeet.setVisibility(View.GONE);
		frChatask.setVisibility(View.GONE);
		frChatstore.setVisibility(View.GONE);
		frFriend.setVisibility(View.GONE);
		frChatlist.setVisibility(View.GONE);
		nProcess = CHATVIEW;
		Htelframe.ChangeInRoom(idx,memberidx,photo,fileaddress,style,nickname);
		Htelframe.SetStartTime(starttime);
	}
	public void  ChatConnect(int idx){
		dbManager.SetChatConnect(idx);
	}
	int nScreenX=0,nScreenY=0;
	/**
	 * Starts location updates and at once builds the map page from Lat and Lot as they stand,
	 * which is the last fix received, or 0,0 if there is none yet. Mode 0 opens the map at that
	 * point; any other mode opens the search page without coordinates. The result comes back under
	 * MYPOSITIONMAP.
	 */
	public void  MyPositionWeb(int mode){
		GetLocation();
		String strLat = ""+Lat;
		String strLot = ""+Lot;
		String url="";
		if(mode==0){
			url = hString.getstrQrcodewebname()+"/moduhamge10/" + hString.getstrGpsmapweb()+ "?latvalue="+strLat+"&lngvalue="+strLot;
		}else{
			url = hString.getstrQrcodewebname()+"/moduhamge10/" + hString.getstrSeekgpsweb();
		}

		Intent intent = new Intent(this,WebviewActivity.class);
		intent.putExtra("url",url);
		intent.putExtra("title","만난 위치 보기");
		intent.putExtra("caputer",1);
		startActivityForResult(intent, MYPOSITIONMAP);
	}
	/**
	 * Opens the saved-text picker; the choice returns under CHATSAVETEXT.
	 */
	public  void  setTextSave(){
		Intent intent = new Intent(this,ChatTextActivity.class);
		startActivityForResult(intent, CHATSAVETEXT);
	}
	MediaRecorder mMediaRecorder = null;
	String capture_file = "";
	void Captureon(){
	}
	void  Captureoff(){
	}
	/**
	 * Gets the picked video's file path from the media column _data; without a path nothing is
	 * sent. Only names ending in .mp4, in any letter case, are accepted: clip.MP4 passes and
	 * clip.mov gets a toast. A mini thumbnail is made from the file and sent with the path through
	 * the chat frame.
	 */
	public void VideoCap(Uri uri){
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		int column = cursor.getColumnIndex("_data");
		String path = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
		cursor.close();
		if(path == null)
			return;
		if(!path.substring(path.lastIndexOf(".")).toUpperCase().contentEquals(".MP4")){
			SetError("mp4 만가능합니다.");
			return;
		}
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		Htelframe.OnVideoSend(path, thumbnail);
	}
	/**
	 * Plays an LMS file in LmePlayerActivity in mode 1, with the subject as the title.
	 */
	public void LmsPlayer(String subject,String filename){
		Intent intent = new Intent(this,LmePlayerActivity.class);
		intent.putExtra("title",subject);
		intent.putExtra("mode",1);
		intent.putExtra("file",filename);
		startActivity(intent);
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void  InitRecoder(String filename){
		capture_file = filename;
		// Reset here so that CaptureStop knows whether this recorder was actually started.
		bRecordStarted = false;
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setVideoEncodingBitRate(512 * 1000);
		mMediaRecorder.setVideoFrameRate(30);
		mMediaRecorder.setVideoSize(nScreenX, nScreenY);
		mMediaRecorder.setOutputFile(filename);
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int orientation = ORIENTATIONS.get(rotation + 90);
		mMediaRecorder.setOrientationHint(orientation);
		PrepareRecord();
		if (mMediaRecorder == null) return;
		getScreenShotPermission();
	}

	private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
	private static Intent screenshotPermission = null;


	//녹화파일을 미디어스캐너에 등록한다.
	private void galleryAddPic(String filename) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(filename);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}
	public  void  CaptureStop(){
		if (mMediaRecorder == null) return;
		// A refused capture request leaves the recorder prepared but never started.
		if (bRecordStarted) {
			mMediaRecorder.stop();
			mVirtualDisplay.release();
			mediaProjection.stop();
		}
		// The recorder is released in both cases, and galleryAddPic then registers the output
		// file.
		mMediaRecorder.release();
		galleryAddPic(capture_file);
	}
	/**
	 * On either failure the recorder is released and set to null, which is the signal InitRecoder
	 * checks before going on.
	 */
	public void  PrepareRecord(){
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

	VirtualDisplay mVirtualDisplay;
	boolean bRecordStarted = false;
	MediaProjection mediaProjection;
	/**
	 * The density passed is the screen width divided by Mainframe.getDpi(1); for example, a width
	 * of 1080 and a result of 3 give 360. The virtual display mirrors the screen into the
	 * recorder's surface, so it needs a prepared recorder and a granted projection.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private VirtualDisplay createVirtualDisplay() {
		int screendensity = Mainframe.getDpi(1);
		screendensity = nScreenX/screendensity;
		return mediaProjection.createVirtualDisplay("HappyMainActivity",
				nScreenX, nScreenY, screendensity,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
				mMediaRecorder.getSurface(), null, null);
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void getScreenShotPermission() {
		mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
		startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), SCREENPERMISION);
	}
	MediaProjectionManager mediaProjectionManager;
	/**
	 * Keeps the consent intent in a static field that lasts beyond this instance.
	 */
	protected static void setScreenshotPermission(Intent permission) {
		screenshotPermission = permission;
	}


	/**
	 * Opens the video picker; the chosen item returns under VIDEOSET and goes to VideoCap.
	 */
	public void  LoadVideo(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(MediaStore.Video.Media.CONTENT_TYPE);
		intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, VIDEOSET);
	}

	public void  YouPhotoChange(int roomnum){
		Chatlistframe.LoadRoomList();
	}
	static final int SCREENPERMISION = 6764;
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		if(resultCode!=RESULT_OK){
			if(HappyMainActivity.this.nProcess==LMSMAKER) {
				Lmsmakerframe.SetPictureError();
			}
			if (data != null){
				Log.e("TAG","resultCode : "+resultCode+" Error!!! ");
			}
			return;
		}
		switch(requestCode){
			case FRIENDCOMMENT:
				Friendframe.SetFriendComment();
				break;
			case MEETCOMMENT:
				Friendmeetframe.Loadurl();
				break;
			case DELETESTORE:
				break;
			case MYPOSITIONMAP:
				Htelframe.SelectPosition();
				break;
			case CHATSAVETEXT : { //문서함에서 받아오기
				// The picker returns an index into the saved texts; 0 is used when the extra is
				// missing.
				int chatidx = data.getIntExtra("idx",0);
				String chattext = dbManager.getChatText(chatidx);
				Htelframe.OnSendText(chattext);
				break;
			}
			case VIDEOSET:
				VideoCap(data.getData());
				break;
			case VOICERECORD:
				Htelframe.OnVoiceSend(data.getStringExtra("rtime"));
				break;
			case 	MYINFOLOAD:{
				int nMode = data.getIntExtra("mode",0);
				// Modes 1 and 2 both lead to the MYPAGE state; other modes do nothing.
				if(nMode==1){
					setMyPage();
				}else if(nMode==2){
					setMyPage();
				}
				break;
			}
			case 	MAKETHENROOM: {
				String infoidx = data.getStringExtra("infoidx");
				Mailmanagerframe.OnMakeRoom(infoidx);
				break;
			}
			case SEEKFRAMETEL: {
				Uri contactData = data.getData();
				// Reads the picked contact row directly. Dashes and spaces are removed from the
				// number, so "12-34 56" becomes "123456".
				Cursor phCursor = managedQuery(contactData, null, null, null, null);
				phCursor.moveToFirst();
				String number = phCursor.getString(phCursor.getColumnIndexOrThrow( ContactsContract.CommonDataKinds.Phone.NUMBER));
				phCursor.getString(phCursor.getColumnIndexOrThrow( ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				number = number.replace("-","").replace(" ","");
				Seekfriendframe.SetTeldata(number);
				break;
			}
			case THEENAREAVIEW:
				Mailmanagerframe.LoadMailList();
				break;
			case EXEWIDTHPHOTO:
				Mailmanagerframe.ExecWidthPhoto();
				break;
			case PICK_FROM_ALBUM_BACKCHATING : { // 배경 이미지선택
				Uri uri = data.getData();
				// Gets the picked image's file path from the _data column; without one the
				// background stays unchanged.
				Cursor cursor = getContentResolver().query(Uri.parse(uri
						.toString()), null, null, null, null);
				int column = cursor.getColumnIndex("_data");
				String path = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
				cursor.close();
				if(path != null)
					Htelframe.SetBackImage(path);
				break;
			}
			case PICK_FROM_GALLERY : { // 갤러리에서 이동
				String chdata = (String)data.getCharSequenceExtra("data");
				// A data extra of "OK" means several images were picked and is passed on as it is;
				// otherwise the single path extra is used.
				if(chdata.contentEquals("OK")==true){  // 다건
					Htelframe.SelectImageList(chdata);
					break;
				}
				String path = (String)data.getCharSequenceExtra("path");
				Htelframe.SelectImage(path);
				break;
			}
			case PIC_FROM_CAMERA_CHAT : { //카메라에서 받아오기
				// The camera writes to a fixed temp.jpg in the zensaren cache folder, so the
				// result carries no path.
				String strPath = getExternalCacheDir().toString()+ File.separator + "zensaren" + File.separator + "temp.jpg";
				Htelframe.SelectImage(strPath);
				break;
			}
			case PIC_DOCUMENT_CHAT : {
				String result = data.getStringExtra("result");
				Log.e("TAG",result);
				if(result.contentEquals("")==true)
					return;
				if(result.contentEquals("")==false){
					Htelframe.OnSendDoc(result);
				}
				break;
			}
			case PIC_GPSINFO : {
				String result = data.getStringExtra("result");
				if(result.contentEquals("")==true)
					return;
				Log.e("TAG",result);
				if(result.contentEquals("")==false){
					Htelframe.OnSendGps(result);
				}
				break;
			}
			case INVITSQUARE : {
				String result = data.getStringExtra("result");
				Htelframe.OnSendInvite(result);
				break;
			}
			case LOADTHEEN : {
				String result = data.getStringExtra("result");
				// The result is a comma list. Mode 0 opens the chat store. Mode 1 opens the chat
				// list and then the room built from the first six fields, with field 6 as the
				// account index; "5,9,p.jpg,f,1,nick,3" opens room 5 with account 3.
				if(result.length()==0)
					return;
				int nMode = data.getIntExtra("mode",0);
				if(nMode==0){
					SetChatStore();
				}else if(nMode==1){
					SetChatList();
					String[] item = result.split(",");
					SetChatRoom(item[0],item[1],item[2],item[3],item[4],item[5],"0");
					Htelframe.SetAcountIdx(item[6]);
				}
				break;
			}
			case PIC_GPSINFOFORSTORE : {
				String result = data.getStringExtra("result");
				if(result.contentEquals("")==true)
					return;
				Log.e("TAG",result);
				Mainframe.LoadThenUseAddress(result);
				break;
			}
			case MAKEMULTICHATROOM: {
				String result = data.getStringExtra("result");
				if(result.contentEquals("")==true)
					return;
				Multiroomframe.OnMakeMultiChat(result);
				break;
			}
			case LOADMULTIROOMLIST:
				Multiroomframe.LoadRoomList();
				SetChatNum();
				break;
			case SELECTCONTENT: {
				String result = data.getStringExtra("result");
				if(result.contentEquals("")==true)
					return;
				Log.e("TAG",result);
				Htelframe.OnSendContent(result);
				break;
			}
			case PIC_MYPOSITION: {
				String result = data.getStringExtra("result");
				if(result.contentEquals("")==true)
					return;
				Log.e("TAG",result);
				Htelframe.LocationWeb = 0;
				Htelframe.OnSendGps(result);
				break;
			}
			case  PICK_QRCODE: {
				data.getStringExtra("BarcodeFormat");
				data.getStringExtra("BarcodeType");
				String qrval = data.getStringExtra("BarcodeMetadata");
				Log.e("TAG",qrval);
				// A value that holds this key is a coin pocket code, and the text after the key is
				// the index: the key followed by 42 gives "42".
				final String searchkey = "/mypocket.php?idx=";
				if(!qrval.contains(searchkey)) {	// every other code QrcodeActivity routes
					startActivity(new Intent(this, QrcodeActivity.class).putExtras(data));
					break;
				}
				String qridx = qrval.substring(qrval.indexOf(searchkey)+searchkey.length());
				Mainframe.SetSendIdx(qridx);
				Mainframe.GetCoinInfo();
				break;
			}
			case CHANGEMAILBOX:
				Mailmanagerframe.LoadMailList();
				break;
			case CHATLECTUREROOM: {
				String retvalue = data.getStringExtra("result");
				if(retvalue==null)
					return;
				Htelframe.OnSendLectureRoom(retvalue);
				break;
			}
			case LOADBIZROOMLIST:
				Chatstoreframe.LoadRoomList();
				SetChatNum();
				break;
			case SEEKCHATDETAIL: {
				String roomnum = data.getStringExtra("result");
				if(roomnum==null)
					return;
				// The room row supplies the member index (column 1), photo (3), nickname (5), file
				// address (7), style (8) and start time (9). A missing room means nothing opens.
				Cursor room = dbManager.GetRoomData(roomnum);
				if(room==null)
					return;
				String memberidx = room.getString(1);
				String nickname = room.getString(5);
				String photo = room.getString(3);
				String style = room.getString(8);
				SetChatRoom(roomnum, memberidx, photo, room.getString(7), style, nickname, room.getString(9));
				break;
			}
			case COOPERJOINRESULT:
				Prev=frMain;
				break;
			case MYQRCODESHOW:
				ViewFriendInfo(data.getStringExtra("friendidx"));
				break;
			case PIC_FROM_ALBUM_LMG:
				Lmsmakerframe.OnPhotoResult(data);
				break;
			case CHATLMSSELECT: {
				String result = data.getStringExtra("result");
				if(result.contentEquals("")==true)
					return;
				Htelframe.OnSendLms(result);
				break;
			}
			case MAKESQUARE:
				Mailmanagerframe.LoadMailbox();
				break;
			case LMSMANAGER: {
				// The result holds the subject and the file separated by "</>".
				String[] lms = data.getStringExtra("result").split("</>");
				LmsPlayer(lms[0], lms[1]);
				break;
			}
			case SCREENPERMISION:
				// Consent was granted: the projection and a virtual display over the recorder's
				// surface are created, then the recorder starts. bRecordStarted tells CaptureStop
				// that stop is needed. This case relies on InitRecoder having prepared
				// mMediaRecorder first.
				setScreenshotPermission((Intent) data.clone());
				mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
				mVirtualDisplay = createVirtualDisplay();
				mMediaRecorder.start();
				bRecordStarted = true;
				Mainframe.SetCapture();
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * Last message count seen by ThenAlarm, used to tell whether a new count is higher.
	 */
	public int ReadMsgNum = 0;
	int createchannel=0;
	int sendimagenum = 0;
	private int currentstoreidx=0;
	private Bitmap memphoto =null;
	public void  setProcessnum(int nProcess){
		nProcessnum = nProcess;
	}
	public void Setsendimagenum(int nproc){
		sendimagenum = nproc;
	}

	public void  LoadRoomList(){
		Chatlistframe.LoadRoomList();
	}
	public void  ReloadChatList(){}

	public void  SetChatStatus(){
		SetChatNum();
		SetIconBadge();
		NotificationCancel();
	}
	/**
	 * Gathers the single, multi and business unread counts and passes them to each panel that
	 * shows badges. The main panel shows their sum, for example 2 + 3 + 1 = 6. The business badge
	 * on the delivery screen is updated only when that frame is registered.
	 */
	public void SetChatNum(){
		int total = dbManager.GetCountReceiveChatData();
		int multitotal = dbManager.GetCountMultiBizReceiveChatData();
		bizChatNum = dbManager.BizCount;
		Multiroomframe.SetBadgNum(total,multitotal,bizChatNum);
		Chatlistframe.SetBageNum(multitotal,bizChatNum);
		Chatstoreframe.SetBadeNum(total,multitotal,bizChatNum);
		Mainframe.setChatnum(total+multitotal+bizChatNum);
		Friendframe.SetBadgeNum(total,multitotal,bizChatNum);
		if(hString.hBedalMainframe!=null){
			hString.hBedalMainframe.SetBadgeNum(bizChatNum);
		}
	}

	/**
	 * Records the open multi-chat room number that GoOutMRoom and ReceiveMultiChatData compare
	 * incoming events against.
	 */
	public void SetMultiChatRoomnum(String room){
		multichatroomnum = room;
	}
	public int bizChatNum = 0;
	public MultiChatActivity multichatactivity = null;
	public String multichatroomnum="0";

	/**
	 * If the open multi-chat screen shows the room being left, it is closed through its own Back
	 * handling. Both room lists reload in every case.
	 */
	public void GoOutMRoom(int roomidx){
		String roomnum = ""+roomidx;
		if(multichatactivity!=null ){
			if(roomnum.contentEquals(multichatroomnum)==true)
				multichatactivity.onBackPressed();
		}
		Multiroomframe.LoadRoomList();
		Chatstoreframe.LoadRoomList();
	}
	/**
	 * Looks up the room of the received row in column 1; unknown rows are ignored. The alarm plays
	 * for every known row. The open multi-chat screen gets the data only when it shows that room,
	 * and then the list and badges refresh.
	 */
	public void ReceiveMultiChatData(int receiveidx){
		Cursor cursor = dbManager.GetReceiveDataMulti(receiveidx);
		if(cursor==null)
			return;
		String roomnum = cursor.getString(1);
		cursor.close();
		AlarmSound();
		if(multichatactivity!=null ){
			if(roomnum.contentEquals(multichatroomnum)==true)
				multichatactivity.OnReceiveData(roomnum,receiveidx);
		}
		Multiroomframe.LoadRoomList();
		SetChatNum();
	}
	/**
	 * Compares the row's room with the chat frame's open room. A match hands the data to the
	 * frame; otherwise the room list reloads. The alarm plays when the room is open or known
	 * locally. Counts and badges refresh in both cases.
	 */
	public void  ReceiveChatData(int receiveidx){
		Cursor cursor = dbManager.GetReceiveData(receiveidx);
		if(cursor==null)
			return;
		String roomnum = cursor.getString(1);
		cursor.close();
		if(roomnum.contentEquals(Htelframe.m_Roomnum)==true){
			Htelframe.OnReceiveData(receiveidx);
			AlarmSound();
		}else{
			Chatlistframe.LoadRoomList();
			Cursor room = dbManager.GetRoomData(roomnum);
			if(room!=null) {
				AlarmSound();
			}
		}
		SetChatStatus();
		SetChatNum();
		if(Pause==1){
			final int country = HappyString.countrymode;
			if(country==HappyString.KOREA){
			}else if(country==HappyString.CHINA){
			}
		}
	}

	/**
	 * Opens the rider screen when it is not loaded. When the rider handler is registered, it also
	 * forwards the message with the code in arg1.
	 */
	void OnRiderMsg(int nMsg){
		if(hString.bLoadRider==false) {
			Intent intent = new Intent(this, HamgeRider.class);
			startActivity(intent);
		}
		if(hString.rideHandler!=null) {
			Message msg = new Message();
			msg.what = HamgeRiderMainFrame.RIDERMSG;
			msg.arg1 = nMsg;
			hString.rideHandler.sendMessage(msg);
		}
	}

	/**
	 * Launches the shop screen when it is not loaded and stops there; the request reaches the
	 * shop's handler only when the screen is already loaded.
	 */
	void OnBedalMsg(){
		if(hString.bLoadBedalShop==false) {
			Intent intent = new Intent(this, BedalShopActivity.class);
			startActivity(intent);
			return;
		}
		if(hString.bedalShopHandler!=null) {
			hString.bedalShopHandler.sendEmptyMessage(BedalShopActivity.ONASKBEDAL);
		}
	}

	private String coinkey = "";
	private String coinidate = "";
	private String coinpoint = "";
	private int storynum = 0;

	// ReadMessageTotal 등에서 보내는 수신 알림 처리
	public final Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread for messages posted by ReadMessageTotal, and msg.arg1
			// carries the index or count each case needs. The literal 306 equals COINPROCESS and
			// starts location updates. The literal 313 equals RECEIVECOINCHK and carries the coin
			// reply text in msg.obj.
			switch (msg.what){
				case ReadMessageTotal.MESSAGESEND:
					Mainframe.setMessagenum();
					Mailmanagerframe.LoadMailbox();
					AlarmSound();
					break;
				case ReadMessageTotal.MESSAGEGETASKCHAT:
					SetChatNum();
					break;
				case ReadMessageTotal.MESSAGECONNECTCHECK:
					SetConnectRet(msg.arg1);
					AlarmSound();
					break;
				case ReadMessageTotal.RECEIVECHATDATA:
					ReceiveChatData(msg.arg1);
					break;
				case ReadMessageTotal.CLOSEROOM:
					CloseRoom(msg.arg1);
					break;
				case ReadMessageTotal.PHOTOCHANGE:
					YouPhotoChange(msg.arg1);
					break;
				case 306:
					StartLocation();
					break;
				case ReadMessageTotal.REPLAYRECEIVE:
					Mainframe.setMessagenum();
					AlarmSound();
					break;
				case ReadMessageTotal.THENAREA:
					ThenAlarm(msg.arg1, msg.arg2);
					Mainframe.setMessagenum();
					break;
				case ReadMessageTotal.NICKNAMECHANGE:
					Chatlistframe.LoadRoomList();
					break;
				case ReadMessageTotal.DELETETEXT:
					Htelframe.OnDeleteData(msg.arg2);
					break;
				case ReadMessageTotal.STORYNUM:
					// The story badge is redrawn only when the count changes.
					if(storynum!=msg.arg1){
						storynum = msg.arg1;
						Mainframe.SetStoryBadgnum(storynum);
					}
					break;
				case 313: {
					String result = (String)msg.obj;
					MakeModucoin(result);
					break;
				}
				case ReadMessageTotal.MULTICHATGOOUT:
					GoOutMRoom(msg.arg1);
					break;
				case ReadMessageTotal.MULTICHATRECEIVE:
					ReceiveMultiChatData(msg.arg1);
					break;
				case ReadMessageTotal.MULCHANGEMEMPHOTO:
					Multiroomframe.LoadRoomList();
					break;
				case ReadMessageTotal.BEDALMSG:
					OnBedalMsg();
					break;
				case ReadMessageTotal.RIDERMSG:
					OnRiderMsg(msg.arg1);
					break;
				case ReadMessageTotal.MTALKMSG:
					OnMtalkMsg();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Parses the coin reply. On success it saves the key, date and points for SendModucoinInfo and
	 * uploads the file named by the key into the user's mailbox folder. The user index is padded
	 * to ten digits, so 42 becomes "mailbox/0000000042". The coin info is posted only after the
	 * upload thread reports UPLOADFINISH.
	 */
	private void  MakeModucoin(String result){
		ModuCoin modu = new ModuCoin(result);
		if(modu.MakeModucoin()==0)
			return;
		String addkey = modu.GetAddKey();
		coinkey = addkey;
		coinidate = modu.Getidate();
		coinpoint = modu.GetCoinpoint();
		String ftpdir = String.format("mailbox/%010d",hString.parseInt(dbManager.getIdx()));
		new FileUploaProcess(addkey,addkey,ftpdir).start();
	}

	/**
	 * Posts the three coin values saved by MakeModucoin. The reply reaches m_HttpHandler under
	 * whatever httpprocenum was last set.
	 */
	void SendModucoinInfo(){
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/mo2018850209.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("addkey",coinkey);
		proc.AddArgment("idate",coinidate);
		proc.AddArgment("point",coinpoint);
		proc.start();
	}

	/**
	 * Forwards a talk notice only when a talk handler is registered.
	 */
	void OnMtalkMsg(){
		if(hString.Talkhandler!=null){
			hString.Talkhandler.sendEmptyMessage(HamgeRiderMainFrame.ONTALK);
		}
	}

	/*************************************** GPS 처리*************************************/
	int GPS=0;
	public void  GetLocation(){
		StartLocation();
	}
	public int prevfind = 0;
	int findgps = 0;
	public long gpsgettime = 0;
	LocationManager locationmanager = null;
	/**
	 * Each fix stores the coordinates and time and sets findgps to FINDGPS, which GetGpsPro
	 * watches. Disabling the provider sets findgps to -1, so the poller stops early.
	 */
	LocationListener mListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			Log.e("TAG","onLocationChange");
			Lat = location.getLatitude();
			Lot = location.getLongitude();
			findgps = FINDGPS;
			prevfind = 1;
			gpsgettime = System.currentTimeMillis();
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.e("TAG","onstatuschanged");
		}
		@Override
		public void onProviderEnabled(String provider) {
			Log.e("TAG","onProviderEnabled");
		}
		@Override
		public void onProviderDisabled(String provider) {
			Log.e("TAG","onProviderDisabled");
			findgps = -1;
		}
	};
	int IconBadgeCount = 0;

	public void  SetError(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}

	/**
	 * Registers GPS updates every 3 seconds or 2 metres and starts GetGpsPro, which stops the
	 * updates after the first fix or after about 10 seconds. The best provider's name is stored in
	 * mProvider, while the request itself names the GPS provider.
	 */
	public void  StartLocation(){
		locationmanager =(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		mProvider = locationmanager.getBestProvider(criteria, true);
		locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000,2, mListener);
		GPS=1;
		Log.e("TAG","StartLocation");
		new GetGpsPro().start();
	}
	/**
	 * Uses the last GPS fix the system knows, without waiting; Lat and Lot keep their old values
	 * when there is none.
	 */
	public void  GetCurrentLocation(){
		Location location = ((LocationManager)getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(location!=null){
			Lat = location.getLatitude();
			Lot = location.getLongitude();
			Log.e("TAG",Lat+","+Lot);
		}else{
			Log.e("TAG","gps no");
		}
	}
	static final int FINDGPS=1;
	static final int NOTFINDGPS=2;
	/**
	 * Returns at once when updates are not running, so repeated calls unregister the listener only
	 * once.
	 */
	public  void StopLocation(){
		if(GPS==0)
			return;
		((LocationManager)getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mListener);
		GPS=0;
	}
	/**
	 * Both outcomes stop updates; after NOTFINDGPS, Lat and Lot keep their earlier values.
	 */
	Handler GpsHandler= new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what==FINDGPS){
				StopLocation();
			}else if(msg.what==NOTFINDGPS){
				StopLocation();//내위치 미표시
			}
		}
	};

	/**
	 * Polls findgps every 500 ms for up to 20 rounds, about 10 seconds. It reports FINDGPS on a
	 * fix, NOTFINDGPS when the provider is disabled, and NOTFINDGPS at timeout. findgps is reset
	 * to 0 at the start so that a fix from an earlier run does not count.
	 */
	public class GetGpsPro extends Thread{
		@Override
		public void run() {
			int ntime = 0;
			findgps = 0;
			while (ntime<20){
				if(findgps==FINDGPS){
					GpsHandler.sendEmptyMessage(FINDGPS);
					return;
				}else if(findgps==-1){
					GpsHandler.sendEmptyMessage(NOTFINDGPS);
					return;
				}
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				++ntime;
			}
			GpsHandler.sendEmptyMessage(NOTFINDGPS);
		}
	}

	/**
	 * Creates the user's remote folders over FTP. mailbox, story and lmsbox use the index padded
	 * to ten digits. historyphoto gets one folder named by the raw index and one named "store"
	 * plus the store check value.
	 */
	public class MakeUserDir extends Thread{
		@Override
		public void run() {
			String uidx = String.format("%010d",hString.parseInt(dbManager.getIdx()));
			String storeidx = "store"+dbManager.getStorechk();
			FtpUpload ftpUpload = new FtpUpload();
			ftpUpload.mkuserdirectory(hString.getstrFilehostadress(),hString.ftpid, hString.ftppw, "mailbox", uidx);
			ftpUpload.mkuserdirectory(hString.getstrFilehostadress(),hString.ftpid, hString.ftppw, "story", uidx);
			ftpUpload.mkuserdirectory(hString.getstrFilehostadress(),hString.ftpid, hString.ftppw, "lmsbox", uidx);
			ftpUpload.mkuserdirectory(hString.getstrFilehostadress(),hString.ftpid, hString.ftppw, "historyphoto", dbManager.getIdx());
			ftpUpload.mkuserdirectory(hString.getstrFilehostadress(),hString.ftpid, hString.ftppw, "historyphoto", storeidx);
		}
	}
	/***************************************************************************************************************************/

	public void  GetLocationProvider(){
		// For diagnosis only: logs every provider name, the best provider with no accuracy or
		// power requirement, and whether the GPS and network providers are on.
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		//사용가능한 모든 위치 공급자의 목록을 구합니다.
		List<String> providers = manager.getProviders(false);
		String providersValue = "";
		//사용가능한 모든 공급자를 로그에 출력합니다.
		for (int i=0; i<providers.size(); i++) providersValue += providers.get(i);
		Log.e("TAG",providersValue);
		//기준 정보를 정의합니다.
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.NO_REQUIREMENT);
		criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
		criteria.setAltitudeRequired(false);
		//공급자 정보를 이용해 최적의 위치 공급자를 구합니다.
		String provider = manager.getBestProvider(criteria, true);
		//gps, network 사용가능 여부 알아오기
		String gps = ""+manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		String network = ""+manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		//로그에 출력합니다.
		Log.e("TAG","best="+provider);
		Log.e("TAG","gps="+gps);
		Log.e("TAG","net="+network);
	}

	/**
	 * UPLOADFINISH from FileUploaProcess triggers SendModucoinInfo, so the coin info is posted
	 * only after the file has been sent.
	 */
	public final Handler FileuploadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==UPLOADFINISH) {
				SendModucoinInfo();
			}
		}
	};

	// 헤더(크기, 폴더, 파일명)를 먼저 보낸 뒤 파일 본문을 소켓으로 전송한다
	public class FileUploaProcess extends Thread {
		/**
		 * Port the upload socket connects to on the file host.
		 */
		public static final int SOCKETPORT = 2000;
		int DEFAULTBUFFERSIZE = 2048;
		String SendFile="";
		String TargetFile="";
		String Forder = "";
		public FileUploaProcess(String sendfile, String targetfile, String forder){
			SendFile = sendfile;
			TargetFile=targetfile;
			Forder = forder;
		}
		@Override
		public void run() {
			FileUpload();
		}
		/**
		 * Sends one file over a plain socket. First comes a fixed 2048-byte header holding "size
		 * folder name" padded with zero bytes, then the file body in chunks of up to 2048 bytes.
		 * Any failure closes what is open and returns 0 without notifying anyone. Success waits
		 * two seconds and then posts UPLOADFINISH. The file must lie inside the zensaren cache
		 * folder.
		 */
		public   int  FileUpload() {
			Socket socket = null;
			String hostadd = hString.getstrFilehostadress();
			try {
				socket = new Socket(hostadd, SOCKETPORT);
			} catch (UnknownHostException e) { // 소켓 생성시 사용. 호스트의 IP 주소 결정 불가능.
				return 0;
			} catch (IOException e) {  // 소켓 생성시 사용.
				return 0;
			}
			BufferedOutputStream bos = null;
			InputStream is = null;
			BufferedInputStream bis = null;
			try {
				bos = new BufferedOutputStream(socket.getOutputStream());
			} catch (IOException e) {
				try {
					socket.close();
				} catch (IOException e1) {
				}
				return 0;
			}
			String fullpath2 = getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator + TargetFile;
			File myFile = new File(fullpath2);
			// The canonical-path check rejects names such as "../x" that resolve outside the cache
			// folder.
			if (!myFile.exists() || !isInsideDir(new File(getExternalCacheDir(), "zensaren"), myFile)) {
				try {
					socket.close();
				} catch (IOException e1) {
				}
				return 0;
			}
			try {
				is = new FileInputStream(myFile);
			} catch (FileNotFoundException e) {
				try {
					socket.close();
				} catch (IOException e1) {
				}
				return 0;
			}
			bis = new BufferedInputStream(is);
			long lengthToSend = myFile.length();
			// A new byte array starts zeroed, so the header bytes after the text are 0.
			byte[] mybytearray = new byte[DEFAULTBUFFERSIZE];
			String strjong = lengthToSend + " " + Forder + " " + SendFile;
			int nlength = strjong.length();
			byte[] strbyte = strjong.getBytes();
			for (int i = 0; i < nlength; i++)
				mybytearray[i] = strbyte[i];
			try {
				// The full 2048-byte block is always written, so the header has the same size
				// whatever the length of its text.
				bos.write(mybytearray, 0, DEFAULTBUFFERSIZE);
				bos.flush();
			} catch (IOException e) {
				try {
					socket.close();
					bis.close();
				} catch (IOException e1) {
				}
				return 0;
			}
			// Near the end, nbufferlen shrinks to the remaining byte count, so the last read stops
			// at the announced size. With a 5000-byte file, two reads of 2048 leave 904, the
			// buffer length drops to 904, and the last read takes exactly that many. An empty file
			// sends only the header.
			int nbufferlen = DEFAULTBUFFERSIZE;
			int nReadbyte = (int) lengthToSend;
			int readbyte = 0;
			while (nReadbyte > 0) {
				try {
					readbyte = bis.read(mybytearray, 0, nbufferlen);
				} catch (IOException e) {
					readbyte = -1;
				}
				if (readbyte < 0) {
					try {
						socket.close();
						bis.close();
					} catch (IOException e1) {
					}
					return 0;
				}
				if (readbyte > 0) {
					nReadbyte -= readbyte;
					if (nReadbyte < DEFAULTBUFFERSIZE)
						nbufferlen = nReadbyte;
					try {
						bos.write(mybytearray, 0, readbyte);
						bos.flush();
					} catch (IOException e) {
						e.printStackTrace();
						try {
							socket.close();
							bis.close();
						} catch (IOException e1) {
						}
						return 0;
					}
				}
				try {
					// A 10 ms pause after each chunk paces the upload.
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				is.close();
				bis.close();
				bos.close();
				socket.close();
			} catch (IOException e) {
				return 1;
			}
			try {
				// Waits two seconds after closing before announcing that the upload has finished.
				sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = UPLOADFINISH;
			msg.arg1 = 0;
			FileuploadHandler.sendMessage(msg);
			return 1;
		}
	}

	/**
	 * Downloads a document into the zensaren cache folder on a worker thread. It reports
	 * FILEDOWNSUCESS or FILEDOWNERROR to m_HttpHandler, which opens the file on success.
	 */
	public class FileDownProc extends Thread {
		static final int BUFFERSIZE =2048;
		String strPath = "";
		String strFilename = "";
		public FileDownProc(String path, String filename){
			strPath = path;
			strFilename = filename;
		}
		@Override
		public void run() {
			if(FileDownLoad()==1){
				Message msg = new Message();
				msg.what = FILEDOWNSUCESS;
				m_HttpHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = FILEDOWNERROR;
				m_HttpHandler.sendMessage(msg);
			}
		}
		public  int  FileDownLoad() {
			int len;
			InputStream in;
			int total=0;
			try {
				// One fixed server address is replaced by a host name, and plain http becomes
				// https before connecting.
				URL url = new URL(strPath.replace("203.0.113.49","www.chatapp7.example").replace("http://","https://"));
				URLConnection urlconn = url.openConnection();
				in = urlconn.getInputStream();
				len = urlconn.getContentLength();
			} catch (MalformedURLException e) {
				return 0;
			} catch (IOException e) {
				return 0;
			}
			String fullpath = getExternalCacheDir().toString()+ File.separator + "zensaren" + File.separator + strFilename;
			File newfile=new File(fullpath);
			// The target must stay inside the zensaren cache folder; a name that resolves
			// elsewhere ends the download with 0.
			if(!isInsideDir(new File(getExternalCacheDir(), "zensaren"), newfile)){
				try {
					in.close();
				} catch (IOException e) {
				}
				return 0;
			}
			OutputStream fo;
			try {
				fo = new FileOutputStream(newfile);
			} catch (FileNotFoundException e1) {
				return 0;
			}
			// Set before the copy, so downfilepath names the file even if the copy later fails;
			// the handler reads it only on success.
			downfilepath = fullpath;
			byte[] buffer= new byte[BUFFERSIZE];
			int readbyte = 0;
			try {
				// The loop ends when the byte total equals the content length or the stream ends.
				// With an unknown length of -1, only the end of the stream stops it. For a length
				// of 5000 it ends once the reads add up to 5000.
				do {
					readbyte = in.read(buffer, 0, BUFFERSIZE);
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(readbyte>0){
						fo.write(buffer,0,readbyte);
						total += readbyte;
					}else if(readbyte<0)
						break;
				} while (len != total);
				fo.close();
				in.close();
			} catch (IOException e) {
				return 0;
			}
			return 1;
		}
	}

	/**
	 * Dispatches ONHTTPFINISH replies from HttpProc on httpprocenum, the value set by the last
	 * request method, and reads the reply from queryResult. Requests are therefore meant to run
	 * one at a time. FILEDOWNSUCESS opens the downloaded file.
	 */
	public final Handler m_HttpHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==ONHTTPFINISH){
				String result = queryResult;
				Log.e("TAG",result);
				if(httpprocenum==ISFRIEND)
					LoadFriendInfo();
				else if(httpprocenum==ADDLMSPROCESS)
					Lmsmakerframe.OnAddLms(queryResult);
				else if(httpprocenum==SAVEMYDOCUMENT)
					SaveMyDocResult();
				else if(httpprocenum==SET_CHATTIME)
					ReloadChatList();
				else if(httpprocenum==MEMBERHOST){
					String[] item = result.split("</>");
					if(item[0].contentEquals("1")==true)
						AddMemberHost(item[1],item[2]);
				}else if(httpprocenum==CHATSTATUSCO){
					// Coin status replies carry "1</>data</>deviceid". The echoed device id must
					// equal this device's id before the data reaches the chat frame; otherwise an
					// error toast is shown.
					String[] retitem = result.split("</>");
					if(retitem[0].contentEquals("1")!=true){
						SetError("네트워크 전송 에러 입니다. 잠시후 다시 시도 하세요.");
						return;
					}
					String deviceid = dbManager.getDeviceId();
					String value = retitem[2];
					if(value.contentEquals(deviceid)!=true){
						SetError("보안 에러 입니다. 잠시후 다시 시도하세요.");
						return;
					}
					Htelframe.SetCoData(retitem[1]);
				}else if(httpprocenum==CHATDCOININFO){
					String[] retitem = result.split("</>");
					if(retitem[0].contentEquals("1")!=true){
						SetError("네트워크 전송 에러 입니다. 잠시후 다시 시도 하세요.");
						return;
					}
					String deviceid = dbManager.getDeviceId();
					String value = retitem[2];
					if(value.contentEquals(deviceid)!=true){
						SetError("보안 에러 입니다. 잠시후 다시 시도하세요.");
						return;
					}
					Htelframe.SetDcoinData(retitem[1]);
				}
			}else if(msg.what==FILEDOWNSUCESS){
				File file = new File(downfilepath);
				Log.e("TAG","dpath="+downfilepath);
				Uri uri = Uri.fromFile(file);
				int npos = downfilepath.lastIndexOf(".");
				String extension;
				if(npos>0)
					extension = downfilepath.substring(npos+1);
				else
					extension = "*";
				Log.e("TAG",downfilepath+",extage="+extension);
				String ext = extension.toLowerCase();
				String type;
				if(ext.contentEquals("pdf"))
					type = "pdf";
				else if(ext.contentEquals("xlsx"))
					type = "*";
				else if(ext.contentEquals("xls"))
					type = "*";
				else if(ext.contentEquals("hwp"))
					type = "hwp";
				else if(ext.contentEquals("pptx"))
					type = "*";
				else if(ext.contentEquals("ppt"))
					type = "*";
				else if(ext.contentEquals("docx"))
					type = "docx";
				else if(ext.contentEquals("doc"))
					type = "doc";
				else
					type = "3gp";
				type = type.toLowerCase();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/"+type);
				startActivity(intent);
			}
		}
	};
	/**
	 * Compares canonical paths, which resolve ".." and links. The trailing separator stops a
	 * sibling such as zensaren2 from matching zensaren. An IOException counts as outside.
	 */
	private boolean isInsideDir(File base, File file){
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Shared by HttpProc threads and m_HttpHandler: a request method sets httpprocenum, the thread
	 * writes queryResult, and the handler reads both.
	 */
	String queryResult="";
	String chkfriendidx="";
	int httpprocenum=0;

	/**
	 * The reply is checked in m_HttpHandler's CHATSTATUSCO branch and then passed to the chat
	 * frame.
	 */
	public void GetChatStatusCo(){
		httpprocenum = CHATSTATUSCO;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/getchatstatusinfo_new.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("deviceid",dbManager.getDeviceId());
		proc.start();
	}
	public void GetDCoinInfo(){
		httpprocenum = CHATDCOININFO;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/getchatdcoininfo.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("deviceid",dbManager.getDeviceId());
		proc.start();
	}
	/**
	 * A reply of "1</>memberidx</>host" is saved through AddMemberHost.
	 */
	public void GetMemberHost(String roomidx, String memberidx){
		httpprocenum = MEMBERHOST;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/getserverinfo.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("roomidx",roomidx);
		proc.AddArgment("memberidx",memberidx);
		proc.start();
	}
	public void AddLmsHttp(String file, String subject){
		httpprocenum = ADDLMSPROCESS;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/addlms.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("file",file);
		proc.AddArgment("subject",subject);
		proc.start();
	}
	/**
	 * UPDATETHEEN has no branch in m_HttpHandler, so the reply is only logged.
	 */
	public void UpdateTheenText(String info,String storeidx){
		httpprocenum = UPDATETHEEN;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/thwrtextupdate.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("info",info);
		proc.AddArgment("storeidx",storeidx);
		proc.start();
	}
	public void UpdateChattime(String roomidx, String chattime){
		httpprocenum = SET_CHATTIME;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/setchattime.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("roomidx",roomidx);
		proc.AddArgment("chattime",chattime);
		proc.start();
	}
	/**
	 * An httpprocenum of 0 matches no branch, so the reply is only logged.
	 */
	public void DeleteThenUpdate(String mode, String storeidx, String info){
		httpprocenum = 0;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/deletethenupdate.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("mode",mode);
		proc.AddArgment("storeidx",storeidx);
		proc.AddArgment("info",info);
		proc.start();
	}
	public void LoadChatFriendInfo(String friendidx){
		chkfriendidx = friendidx;
		httpprocenum = ISFRIEND;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/isfriend.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("friendidx",friendidx);
		proc.start();
	}
	public void SaveMyDocument(String path){
		httpprocenum = SAVEMYDOCUMENT;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/savemydoc.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("fullpath",path);
		proc.start();
	}
	public void SaveMyDocResult(){
		String[] item = queryResult.split("</>");
		if(item[0].contentEquals("1")==true){
			Toast toast = Toast.makeText(this, "문서함에 보관되었습니다.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
			toast.show();
		}else
			return;
	}
	/**
	 * Mode 1 switches to the second endpoint; any other mode uses the first.
	 */
	public void SetCallme(String callme, int mode){
		httpprocenum = 0;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/setcallme.php";
		if(mode==1)
			url = "http://"+hString.getHostaddress()+"/moduhamge10/setseccall.php";
		HttpProc proc = new HttpProc(url);
		proc.AddArgment("callme",callme);
		proc.start();
	}
	/**
	 * Updates the member's saved server when a row exists and inserts one otherwise.
	 */
	public void  AddMemberHost(String memberidx, String host){
		if(dbManager.FindMemberServer(memberidx)==1){
			dbManager.UpdateMemberServer(memberidx,host);
		}else{
			dbManager.InsertMemberServer(memberidx,host);
		}
	}
	public void  SetAllRead(){
		httpprocenum = 0;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/setchatallread.php";
		new HttpProc(url).start();
	}
	String downfilepath="";
	/**
	 * Sends a form POST over HTTPS on a worker thread with up to 20 key/value pairs. The URL is
	 * switched from http to https, and the values are URL-encoded as UTF-8 and joined as
	 * k1=v1&k2=v2. The reply lines are joined without line breaks into queryResult, and
	 * ONHTTPFINISH is posted even when reading failed, so the handler then sees an empty or
	 * partial reply. Setup failures return 0 without any message.
	 */
	public class HttpProc extends  Thread {
		String Argment[] =null;
		String ArgmentData[] = null;
		String Url = null;
		int argpos = 0;
		public HttpProc(String url){
			Argment = new String[20];
			ArgmentData = new String[20];
			Url = url;
		}
		@Override
		public void run() {
			sendHttpData();
		}
		public void AddArgment(String key, String data){
			Argment[argpos]= key;
			ArgmentData[argpos] = data;
			argpos++;
		}
		public  int  sendHttpData(){
			String sHttpurl1 = Url.replace("http://","https://");
			String httpval="";
			try {
				// With no arguments the body is empty and its fixed length is 0.
				if(argpos>0){
					httpval= Argment[0] + "=" + URLEncoder.encode(ArgmentData[0],"UTF-8");
					for(int i=1;i<argpos;i++)
						httpval+= "&" + Argment[i] + "=" + URLEncoder.encode(ArgmentData[i],"UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				return 0;
			}
			URL urlstr;
			try {
				urlstr = new URL(sHttpurl1);
			} catch (MalformedURLException e1) {
				return 0;
			}
			HttpsURLConnection https = null;
			try {
				https = (HttpsURLConnection) urlstr.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
			SSLContext context = null;
			try {
				context = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return 0;
			}
			try {
				context.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				return 0;
			}
			https.setSSLSocketFactory(context.getSocketFactory());
			// Connect and read timeouts are 600000 ms, ten minutes each.
			https.setConnectTimeout(600000);
			https.setReadTimeout(600000);
			https.setDoOutput(true);
			try {
				https.setRequestMethod("POST");
			} catch (ProtocolException e) {
				e.printStackTrace();
				return 0;
			}
			// The fixed length is the body's byte length; the encoded values are ASCII, so each
			// character counts as one byte.
			https.setFixedLengthStreamingMode(httpval.getBytes().length);
			https.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			PrintWriter out = null;
			try {
				out = new PrintWriter(https.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
			out.print(httpval);
			out.close();
			// Read responses
			String responseData = "";
			String resultLine;
			try {
				InputStream inputStream =   https.getInputStream();
				BufferedReader input = new BufferedReader(new InputStreamReader(inputStream));
				while((resultLine = input.readLine())!= null) {
					responseData += resultLine;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			queryResult = responseData;
			Message msg = new Message();
			msg.what = ONHTTPFINISH;
			msg.arg1 = 0;
			m_HttpHandler.sendMessage(msg);
			return 1;
		}
	}

	/**
	 * coinprocess tells m_CoinHandler which request the next reply belongs to; only SENDDCOIN and
	 * SENDCOIN replies are passed to the chat frame.
	 */
	public void  SendChatDcoin(String data){
		coinprocess = SENDDCOIN;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/chatsenddco.php";
		CoinProc proc = new CoinProc(url);
		proc.AddArgment("argment",data);
		proc.start();
	}


	public void  SendChatCo(String data){
		coinprocess = SENDCOIN;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/chatsendco_new.php";
		CoinProc proc = new CoinProc(url);
		proc.AddArgment("argment",data);
		proc.start();
	}

	/**
	 * Replies to SENDCOINCANCEL, and to SENDESCOIN below, are received but not passed on by
	 * m_CoinHandler.
	 */
	public void  SendCoCancel(String data){
		coinprocess = SENDCOINCANCEL;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/cancelsendcoin.php";
		CoinProc proc = new CoinProc(url);
		proc.AddArgment("argment",data);
		proc.start();
	}

	public void  SendCoin(String data){
		coinprocess = SENDESCOIN;
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/desendcoin.php";
		CoinProc proc = new CoinProc(url);
		proc.AddArgment("argment",data);
		proc.start();
	}

	/**
	 * Starts the download thread; the file opens when FILEDOWNSUCESS arrives.
	 */
	public void  DocFileDown(String path, String filename){
		new FileDownProc(path, filename).start();
	}
	public void ThreadStart(){
		ReadThreadStart();
	}

	public int ChatChangeRoom(int roomnum){
		return 0;
	}

	@SuppressLint({"InlinedApi", "NewApi"})
	void  notification_del(String roomnum){
	}

	/**
	 * The ONHTTPFINISH, FILEDOWNSUCESS and FILEDOWNERROR codes are msg.what values in
	 * m_HttpHandler, while ISFRIEND and the others are httpprocenum values. Equal numbers in these
	 * two groups are read in different places, so they do not clash.
	 */
	int coinprocess = 0;
	static final int SENDCOIN=1;
	static final int SENDESCOIN=2;
	static final int SENDCOINCANCEL=3;
	static final int SENDDCOIN=4;
	static final int COINHTTPFINISH=1;
	static final int COINHTTPERROR=2;
	static final int ONHTTPFINISH=300;
	static final int FILEDOWNSUCESS=301;
	static final int ISFRIEND=301;
	static final int FILEDOWNERROR=302;
	static final int SAVEMYDOCUMENT=302;
	static final int UPDATETHEEN=303;
	static final int MEMBERHOST=304;
	static final int CHATSTATUSCO=305;
	static final int COINPROCESS=306;
	static final int ADDLMSPROCESS=307;
	public final static int RECEIVECOINCHK = 313;
	public final static int  CHATLMSSELECT =315;
	public final static int  CHATDCOININFO =316;
	public final static int  SELECTCONTENT =320;
	public final static int  CHATLECTUREROOM =325;
	String coinresult="";
	/**
	 * COINHTTPFINISH passes coinresult to the chat frame for the two send types. COINHTTPERROR,
	 * posted only when CoinProc fails before sending, shows a toast.
	 */
	public final Handler m_CoinHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == COINHTTPFINISH){
				if(coinprocess==SENDCOIN) {
					Htelframe.ResultSendCo(coinresult);
				}else if(coinprocess==SENDDCOIN) {
					Htelframe.ResultSendCo(coinresult);
				}
			} else if (msg.what == COINHTTPERROR){
				SetError("네트워크 접속에 에러가 발생하였습니다. 잠시후 다시 시도하세요.");
			}
		}
	};
	/**
	 * Sends the same HTTPS form POST as HttpProc, but the reply goes to coinresult and
	 * m_CoinHandler, and a failure during setup is reported as COINHTTPERROR. At least one
	 * argument must be added before start, because the body is always built from the first pair.
	 */
	public class CoinProc extends  Thread {
		String  Argment[] =null ;
		String  ArgmentData[] = null;
		String	Url = null;
		int argpos = 0;
		public CoinProc(String Url){
			Argment = new String[20];
			ArgmentData = new String[20];
			this.Url= Url;
		}

		@Override
		public void run() {
			int nReturn = sendHttpData();
			if(nReturn==0){
				m_CoinHandler.sendEmptyMessage(COINHTTPERROR);
			}
		}
		public void AddArgment(String key, String data){
			Argment[argpos]= key;
			ArgmentData[argpos] = data;
			argpos++;
		}
		public  int  sendHttpData(){
			String sHttpurl=Url;
			String sHttpurl1 = sHttpurl.replace("http://","https://");
			String httpval="";
			try {
				httpval= Argment[0] + "=" + URLEncoder.encode(ArgmentData[0],"UTF-8");
				for(int i=1;i<argpos;i++)
					httpval+= "&" + Argment[i] + "=" + URLEncoder.encode(ArgmentData[i],"UTF-8");
			} catch (UnsupportedEncodingException e) {
				return 0;
			}
			URL urlstr;
			try {
				urlstr = new URL(sHttpurl1);
			} catch (MalformedURLException e1) {
				return 0;
			}
			HttpsURLConnection https = null;
			try {
				https = (HttpsURLConnection) urlstr.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
			SSLContext context = null;
			try {
				context = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return 0;
			}
			try {
				context.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				return 0;
			}
			https.setSSLSocketFactory(context.getSocketFactory());
			https.setConnectTimeout(600000);
			https.setReadTimeout(600000);
			https.setDoOutput(true);
			try {
				https.setRequestMethod("POST");
			} catch (ProtocolException e) {
				e.printStackTrace();
				return 0;
			}
			https.setFixedLengthStreamingMode(httpval.getBytes().length);
			https.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			PrintWriter out = null;
			try {
				out = new PrintWriter(https.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
			out.print(httpval);
			out.close();
			// Read responses
			String responseData = "";
			String resultLine;
			try {
				InputStream inputStream =   https.getInputStream();
				BufferedReader input = new BufferedReader(new InputStreamReader(inputStream));
				while((resultLine = input.readLine())!= null) {
					responseData += resultLine;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			coinresult = responseData;
			Message msg = new Message();
			msg.what = COINHTTPFINISH;
			msg.arg1 = 0;
			m_CoinHandler.sendMessage(msg);
			return 1;
		}
	}
}
