/*
 * Hosts three switchable coin panels (main, global and donation) and carries out their server
 * requests. Each request method sets a request-kind code in httpprocess, builds an HttpProc with
 * form arguments and starts it on its own thread. That thread posts the response text to
 * HttpHandler, which passes it to the panel method for that kind. A coin lookup instead starts a
 * Filedownprocess thread, which saves a file under the external cache's zensaren directory and
 * signals Filedownhandler. On success, CoinViewDialog validates that file and shows it.
 * progressDialog is created hidden in onCreate and must exist before any method that shows it
 * runs.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.ModuCoin;
import com.zensaren.frame.CoinMainFrame;
import com.zensaren.frame.CoinTransFrame;
import com.zensaren.frame.GlobalCoinFrame;

import java.io.BufferedReader;
import java.io.File;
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
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class CoinActivity extends Activity {
	/**
	 * Request-kind codes. HttpProc copies the current one into procType, carries it back in
	 * msg.arg2, and HttpHandler dispatches on it.
	 */
	static final int GETMYMODUCOIN = 1; // 나의 무듀코인 정보 요구
	static final int GETTOTALMODUCOIN = 2; // 전체 무듀코인 정보 요구
	static final int GETUSERMODUCOIN = 3;  // 유저 무듀코인 정보 요구
	static final int SENDCOIN = 4;         // 코인전송 결과
	static final int RELOADMYCOIN = 5;     // 나의 코인 정보 다시 적재된 결과
	static final int NOTICEERROR = 6;      // 코인에러 정보전송 결과
	static final int TRANSDCOIN = 7;       // 기부 코인 정보 요구
	static final int SENDTRANSDCOIN = 9;   // 기부코인 전송 결과
	static final int TAKEMODUCOIN = 10;    // 무듀코인 가져가오 요구 결과 
	/**
	 * This is the only message code HttpHandler acts on. Any other code only hides the progress
	 * dialog.
	 */
	public static final int ONHTTPFINISH = 101;
	
	/**
	 * These codes go to Filedownhandler, not HttpHandler, so reusing 1 and 2 here does not clash
	 * with the request kinds.
	 */
	static final int FILEDOWNOK = 1;       // 코인 파일다운로드 결과
	static final int FILEDOWNERROR = 2;    // 코인 파일다운로드 오류
	
	// 각 인터페이스 클래스들
	CoinMainFrame  Mainframe = null; // 메인 인터페이스
	FrameLayout frMainframe = null; // 메인 인터페이스 프래임 
	LinearLayout Mainlayout= null;
	
	// 신뢰 인터페이스
	GlobalCoinFrame Globalframe = null; // 신뢰 인터페이스 
	FrameLayout frGlobalframe = null;
	LinearLayout Globallayout = null;
	
	// 기부 인터페이스
	CoinTransFrame Userframe = null;
	FrameLayout frUserframe = null;
	LinearLayout Userlayout = null;
	
	/**
	 * Shared instance that supplies the server host, number parsing and the topActivity slot that
	 * this activity sets and clears.
	 */
	HappyString hString = HappyString.hString;
	public DbManager dbManager = null;
	
	ProgressDialog progressDialog = null; // 대기처리를 로딩처리
	int httpprocess = 0; // 처리중인 HTTP 요구 종류 (GETMYMODUCOIN, SENDCOIN 등)
	
	String coinkey =""; // 코인의키 
	String coinuser = ""; // 코인주인
	String queryResult = ""; // 수신정보 질의
	AlertDialog menudlg = null; // 메뉴 다이얼로그
	
	/**
	 * Runs on the main thread and hides the progress dialog for every message, including replies
	 * to requests that never showed it.
	 */
	public final Handler HttpHandler = new Handler() { // 일반 처리 핸들러 
		public void handleMessage(Message msg) {
			progressDialog.hide();
			if (msg.what ==  ONHTTPFINISH) {
				// Routing uses the kind carried in the message rather than the field, so a request
				// started before this reply arrives does not redirect it. An empty string arrives
				// when the connection failed.
				httpprocess = msg.arg2;
				queryResult = (String) msg.obj;
				if (httpprocess == GETMYMODUCOIN) {
					Mainframe.ReceiveData(queryResult);
				} else if (httpprocess == GETTOTALMODUCOIN) { // 전체코인 정보 결과 처리
					Globalframe.ReceiveData(queryResult);
				} else if (httpprocess == GETUSERMODUCOIN) { // 사용자 코인 정보 결과는 처리하지 않음
				} else if (httpprocess == SENDCOIN) { // 코인 전송결과 처리
					Mainframe.SendResult(queryResult);
				} else if (httpprocess == RELOADMYCOIN) { // 코인정보 리로드
					Mainframe.ReloadCoin(queryResult);
				} else if (httpprocess == NOTICEERROR) { // 코인 에러 정보 전송결과 처리
					Mainframe.ReceiveNotic(queryResult);
				} else if (httpprocess == TRANSDCOIN) {
					Userframe.SetDcoinInfo(queryResult);
				} else if (httpprocess == SENDTRANSDCOIN) { // 기부 코인 전송 결과 처리
					Userframe.SendDCoinresult(queryResult);
				} else if (httpprocess == TAKEMODUCOIN) { // 무듀코인 가져오기 결과 처리
					Mainframe.ResultTakeCoin(queryResult);
				}
			}
		}
	};	
	
	public final Handler Filedownhandler = new Handler() { // 코인정보 다운로드 처리 핸들러 
		// On success, CoinViewDialog hides the dialog itself. On failure the dialog is only hidden
		// and nothing is shown.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case FILEDOWNOK: // 코인정보 다운로드 완료 
				CoinViewDialog();
				break;
			case FILEDOWNERROR: // 코인정보 다운로드 오류
				  progressDialog.hide();
				break;
			}
		};
	};	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_coin);
	 	
		dbManager = new DbManager(this);
		
		// 메인인터페이스 
		frMainframe = (FrameLayout) findViewById(R.id.mainframe);
		Mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		Mainframe  = new CoinMainFrame(this, frMainframe, Mainlayout, 0);
		Mainframe.AddView(); // 뷰 .. 클라스에 추가
		Mainframe.Loadurl();
		
		// 신뢰인터페이스
		frGlobalframe = (FrameLayout) findViewById(R.id.globalframe);
		
		Globallayout = (LinearLayout) findViewById(R.id.globallayout);
		Globalframe = new GlobalCoinFrame(this, frGlobalframe, Globallayout, 1);
		Globalframe.AddView(); // 뷰 .. 클라스에 추가
		// Only the main panel starts visible. The global and donation panels are built now but
		// stay hidden until SetGlobalView or SetUserView.
		Globalframe.setVisibility(View.GONE);
		
		// 기부 인터페이스
		frUserframe = (FrameLayout) findViewById(R.id.userframe);
		
		Userlayout = (LinearLayout) findViewById(R.id.userlayout);
		Userframe = new CoinTransFrame(this, frUserframe, Userlayout, 1);
		Userframe.AddView(); // 뷰 .. 클라스에 추가
		Userframe.setVisibility(View.GONE);
		
		// Showing and then hiding creates the dialog once, so later calls only toggle it. Every
		// request method that calls show relies on this object being non-null.
		progressDialog = ProgressDialog.show(this, "", ""); // 다이얼로그 초기화 
		progressDialog.hide();
	    
		// Issued only after the dialog exists, because GetMyModucoin shows it.
		GetMyModucoin();
		hString.topActivity = this;
	}

	/**
	 * Posts the device id, and the reply goes to Mainframe.ReceiveData. GetUserModucoin posts the
	 * same endpoint and argument, but the handler ignores its reply.
	 */
	public void GetMyModucoin() { // 나의 무듀코인 정보 요구
		progressDialog.show();
		httpprocess = GETMYMODUCOIN;
		String ipaddr = hString.getHostaddress();
		String Url = "http://"+ipaddr+"/moduhamge10/user2018850209wjwkd.php";
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("deviceid", dbManager.getDeviceId());
		httpproc.start();
	}
	
	@Override
	protected void onDestroy () {
		// Dismissing here keeps the dialogs from outliving the window they are attached to.
		hString.topActivity = null;
		if (progressDialog != null) progressDialog.dismiss();
		if (menudlg != null) menudlg.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Only the donation view reloads its content on every switch. SetGlobalView and SetMainView
	 * only toggle visibility.
	 */
	public void SetUserView() { // 사용자 코인 정보로 설정
		frUserframe.setVisibility(View.VISIBLE);
		frMainframe.setVisibility(View.GONE);
		frGlobalframe.setVisibility(View.GONE);
		Userframe.Loadurl();
	}
	
	public void SetGlobalView() { 
		frMainframe.setVisibility(View.GONE);
		frGlobalframe.setVisibility(View.VISIBLE);			
		frUserframe.setVisibility(View.GONE);
	}
	
	public void SetMainView() { 
		frMainframe.setVisibility(View.VISIBLE);
		frGlobalframe.setVisibility(View.GONE);
		frUserframe.setVisibility(View.GONE);
	}
	
	/**
	 * Unlike SendNoitceError this does not show the progress dialog, though the handler still
	 * hides it when the reply arrives.
	 */
	public void SendTransDCoin(String SendArg) { // 기부 무듀코인 전송처리 
		httpprocess = SENDTRANSDCOIN;		
		String ipaddr = hString.getHostaddress();
		String Url = "http://"+ipaddr+"/moduhamge10/sendtransdcoin.php";
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("argment", SendArg);
		httpproc.start();
	}
	
	public void SendNoitceError(String SendArg) { // 코인에러 정보를 관리자에게 전송 
		progressDialog.show();
		httpprocess = NOTICEERROR;    
		String ipaddr = hString.getHostaddress();
		String Url = "http://"+ipaddr+"/moduhamge10/noticerror_new.php"; 
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("argment", SendArg);
		httpproc.start();
	}
	
	public void ReloadMycoin() { // 코인정보 리로딩
		progressDialog.show();
		httpprocess = RELOADMYCOIN;    
		String ipaddr = hString.getHostaddress();
		String Url = "http://"+ipaddr+"/moduhamge10/reloadmycoin.php"; 
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("deviceid", dbManager.getDeviceId());
		httpproc.start();
	}
	
	public void SendCoin(String SendArg) { // 코인 전송 처리 
		httpprocess = SENDCOIN;    
		String ipaddr = hString.getHostaddress();
		String Url = "http://"+ipaddr+"/moduhamge10/desendcoin.php"; 
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("argment", SendArg);
		httpproc.start();
	}
	
	public void GetDcoinInfo() { // 무듀코인의 기부코인 현황 요구 
		httpprocess = TRANSDCOIN;    
		String ipaddr = hString.getHostaddress();
		String Url = "http://"+ipaddr+"/moduhamge10/getdcoininfo.php"; 
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("deviceid", dbManager.getDeviceId());
		httpproc.start();
	}
	
	/**
	 * Delegates entirely to the global panel and does not set httpprocess itself.
	 */
	public void GetTotalModucoin() { // 전체 무듀코인 적재
		Globalframe.Loadurl();
	}
	
	/**
	 * Posts the three given values plus the phone number read from DbManager. The reply goes to
	 * Mainframe.ResultTakeCoin.
	 */
	public void TakeModucoin( // 신뢰에서 무듀코인 등록하기 
			String coinid, String license, String passwd) {
		String myphone = dbManager.getTel(); 
		httpprocess = TAKEMODUCOIN;    
		String ipaddr = hString.getHostaddress();
		String Url = "http://"
				+ipaddr+"/moduhamge10/takecoinmoduin.php"; 
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("name", coinid);
		httpproc.AddArgment("pnumber", license);
		httpproc.AddArgment("phonenum", myphone);
		httpproc.AddArgment("password", passwd);
		
		httpproc.start();
	}
	
	public void GetUserModucoin() { // 특정 사용자 무듀코인 정보적재 
		progressDialog.show();
		httpprocess = GETUSERMODUCOIN;		
		String ipaddr = hString.getHostaddress();
		String Url = "http://"+ipaddr+"/moduhamge10/user2018850209wjwkd.php";
		
		HttpProc httpproc = new HttpProc(Url);
		httpproc.AddArgment("deviceid", dbManager.getDeviceId());
		httpproc.start();
	}
			
	/* 모두의 코인의 정보를 요구하는 함수 
	 * 사용자 명, 등록번호, 호스트 정보를 이용하여 파일다운로드 결과 표시
	 */	
	public void GetModucoininfo(String username, String LICcense, String hostinfo) {
		// coinuser and coinkey are kept here because CoinViewDialog, which runs later from
		// Filedownhandler, checks the downloaded record against them.
		progressDialog.show();
		this.coinuser = username;
		// The user name is parsed as a number and zero-padded to ten digits for the directory. For
		// example, name 42 gives mailbox/0000000042, followed by the license as the file name.
		int usnum = hString.parseInt(username);
		this.coinkey = LICcense;
		
		String coinurl = "http://" + hostinfo + "/image/" 
					+ String.format("mailbox/%010d", usnum)+ "/" + LICcense;
		
		// The license also serves as the cache file name, and mode 0 allows overwriting.
		Filedownprocess abcprocess = new Filedownprocess(coinurl, LICcense, 0);
		abcprocess.start();
	}		
	
	/**
	 * Validates the first record of the file downloaded for coinkey and shows it in a dialog. Any
	 * mismatch, or a failed read, returns without showing anything and leaves the file in place.
	 */
	public void CoinViewDialog() {
		progressDialog.hide();
		ModuCoin moducoin = new ModuCoin(null);
		moducoin.SetKey(this.coinkey);
		if (moducoin.ReadModucion() != 0) {
			// Only the first record is used. It must hold at least five '='-separated fields, in
			// the order marker, user, amount, time, license.
			String coinrec = moducoin.coinlist[0];
			String coinfields[] = coinrec.split("=");
			String moducode = coinfields[0];
			String username = coinfields[1];
			String amount = coinfields[2];
			String wTimebuf = coinfields[3];
			String licensenum = coinfields[4];
			
			long Wslong = hString.parseInt(wTimebuf);
			// Converts seconds to milliseconds in long arithmetic, so 1600000000 becomes
			// 1600000000000 without int overflow.
			Wslong = Wslong * 1000L;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			String datestring = simpleDateFormat.format(new Date(Wslong));
			
			// 위변조된 코인은 표시하지 않음
			if (!moducode.contentEquals("MDC")) {
				// All three checks must pass: the marker must be MDC, the owner must match the one
				// passed to GetModucoininfo, and the license must match the one requested.
				return;
			}
			if (!username.contentEquals(this.coinuser)) {
				return;
			}									
			if (!this.coinkey.contentEquals(licensenum)) {
				return;
			}
			
			// The file is deleted once validated, before the dialog appears, so each view of a
			// coin needs a fresh download.
			String fullpath = getExternalCacheDir().toString() + File.separator+ "zensaren" + File.separator + licensenum;
			File file = new File(fullpath);
			file.delete();		
			
			// 다이얼로그 생성 
			LinearLayout mainlayout = new LinearLayout(this);
			LinearLayout.LayoutParams param1;
			param1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mainlayout.setLayoutParams(param1);
			mainlayout.setOrientation(LinearLayout.VERTICAL);
			mainlayout.setBackgroundColor(0xffffffff);
			
			// 서브 레이아웃 생성
			LinearLayout sublayout = new LinearLayout(this);
			LinearLayout.LayoutParams param2;
			// The sublayout is four rows of getDpi(60) each (60*4 = 240 before scaling), holding
			// the title, amount, license and close rows.
			param2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60*4));
			sublayout.setLayoutParams(param2);
			sublayout.setOrientation(LinearLayout.VERTICAL);
			sublayout.setBackgroundColor(0xffffffff);
			mainlayout.addView(sublayout);
			
			// 타이틀 영역 
			LinearLayout titlelayout = new LinearLayout(this);
			LinearLayout.LayoutParams param3;
			param3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
			titlelayout.setLayoutParams(param3);
			titlelayout.setOrientation(LinearLayout.VERTICAL);
			titlelayout.setBackgroundColor(0xffae8a2e);
			sublayout.addView(titlelayout);
		
			// 텍스트 뷰
			TextView ttitle = new TextView(this);
			LinearLayout.LayoutParams tparam; 
			tparam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getDpi(60));
			ttitle.setLayoutParams(tparam);
			ttitle.setTextColor(0xffffffff);
			ttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			ttitle.setBackgroundColor(0xffae8a2e);
			ttitle.setGravity(Gravity.CENTER);
			ttitle.setText("모두코인 정보");
			titlelayout.addView(ttitle);
		
			// 수량 영역 
			LinearLayout contensub = new LinearLayout(this);
			LinearLayout.LayoutParams param4;
			param4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
			contensub.setLayoutParams(param4);
			contensub.setBackgroundColor(0xffffffff);
			contensub.setOrientation(LinearLayout.HORIZONTAL);
			sublayout.addView(contensub);
						
			// 수량 표시 
			TextView tcontent = new TextView(this);
			LinearLayout.LayoutParams contentparam; 
			contentparam = new LinearLayout.LayoutParams(
					getDpi(60+20), getDpi(60));
			tcontent.setLayoutParams(contentparam);
			tcontent.setTextColor(0xff3a3a3a);
			tcontent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tcontent.setBackgroundColor(0xffffffff);
			tcontent.setGravity(Gravity.CENTER);
			tcontent.setText("수량");
			contensub.addView(tcontent);
			
			// The amount is shown with an M suffix, so 500 becomes 500M.
			String amountstring = amount + "M";
			tcontent = new TextView(this);
			contentparam = new LinearLayout.LayoutParams(
					getDpi(60+20), getDpi(60));
			tcontent.setLayoutParams(contentparam);
			tcontent.setTextColor(0xffae8a2e);
			tcontent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tcontent.setBackgroundColor(0xffffffff);
			tcontent.setGravity(Gravity.CENTER);
			tcontent.setText(amountstring);
			contensub.addView(tcontent);
			
			tcontent = new TextView(this);
			contentparam = new LinearLayout.LayoutParams(
					getDpi(60+20), getDpi(60));
			tcontent.setLayoutParams(contentparam);
			tcontent.setTextColor(0xff3a3a3a);
			tcontent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tcontent.setBackgroundColor(0xffffffff);
			tcontent.setGravity(Gravity.CENTER);
			tcontent.setText("검증완료");
			contensub.addView(tcontent);
		
			// 등록번호 영역 
			LinearLayout licensesub = new LinearLayout(this);
			param4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
			licensesub.setLayoutParams(param4);
			licensesub.setBackgroundColor(0xffffffff);
			licensesub.setOrientation(LinearLayout.HORIZONTAL);
			sublayout.addView(licensesub);
		
			// 등록번호
			TextView tlicense = new TextView(this);
			LinearLayout.LayoutParams licenseparam; 
			licenseparam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getDpi(60));
			tlicense.setLayoutParams(licenseparam);
			tlicense.setTextColor(0xffae8a2e);
			tlicense.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tlicense.setBackgroundColor(0xffffffff);
			tlicense.setGravity(Gravity.CENTER);
			tlicense.setText(licensenum);
			licensesub.addView(tlicense);
		
			LinearLayout menusub = new LinearLayout(this);
			param4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
			menusub.setLayoutParams(param4);
			menusub.setBackgroundColor(0xff3a3a3a);
			menusub.setOrientation(LinearLayout.HORIZONTAL);
			sublayout.addView(menusub);
		
			// 닫기 메뉴  
			TextView closemenu = new TextView(this);
			LinearLayout.LayoutParams closemenuparam; 
			closemenuparam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getDpi(60));
			closemenu.setLayoutParams(closemenuparam);
			closemenu.setTextColor(0xffffffff);
			closemenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			closemenu.setBackgroundColor(0xff3a3a3a);
			closemenu.setGravity(Gravity.CENTER);
			closemenu.setText("닫기");
			menusub.addView(closemenu);
			
			// The listener sits on the whole bottom row, so a tap anywhere in it hides the dialog.
			// menudlg is assigned below, before any tap can happen.
			menusub.setOnClickListener(new View.OnClickListener() { // 닫기 누를때 처리
				public void onClick(View v) { // 이곳을 누를때 호출된다						
					menudlg.hide();
				}
			});		
			
			// 코인 정보 표시 대화상자 생성
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// menudlg is replaced on each call, so onDestroy dismisses only the latest dialog.
			menudlg = builder.setView(mainlayout).show();
			
		}
	}
	

	/**
	 * Downloads one URL into the zensaren cache directory on its own thread and reports the
	 * outcome to Filedownhandler.
	 */
	protected class Filedownprocess extends Thread {
		public static final int BUFFERSIZE = 4096;
		String path = ""; // URL
		String outfile = ""; // 파일명
		int overmode = 0; // 0=덮어쓰기 1=덮어쓰기금지
		
		public Filedownprocess(String inpath, String inoutfile, int inovermode) 
		{
			path = inpath; // URL
			outfile = inoutfile; // 파일명
			overmode = inovermode;			
		}
			
		@Override public void run() {
			int filedownres = 0;
			// FileDownload returns 1 on success and 0 on any failure.
			filedownres = FileDownload(path, outfile, overmode);
			if (filedownres == 0) {
				Message msg = new Message();
				msg.what = FILEDOWNERROR;
				Filedownhandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = FILEDOWNOK;
				Filedownhandler.sendMessage(msg);				
			}		
		}
		
		int FileDownload(String path, String fname, int overmode) {
			int returnok = 0;
			int licencesize;
			String filepath, fullpath;
			InputStream input;
			OutputStream output;
			byte data[];
			try {
				// Swaps a fixed numeric host for a host name and forces https before opening the
				// connection.
				String gg = path.replace("203.0.113.10", "www.coinserver.example"); // IP Address 변경
				path = gg.replace("http://", "https://"); 
				URL url = new URL(path);
				URLConnection connection = url.openConnection();
				input = connection.getInputStream();    
				// The length is -1 when the server sends none. The read loop below then stops only
				// at end of stream.
				licencesize = connection.getContentLength();
			} catch(MalformedURLException e) {
				return returnok; 
			} catch(IOException e1) {			
				return returnok;
			}		
			
			filepath = getExternalCacheDir().toString() + File.separator+ "zensaren";	// 디렉토리명
			fullpath = filepath + File.separator + fname;
			
			File file = new File(fullpath);
			try {
				// Canonical paths resolve '..' and links, so a file name that would land outside
				// the zensaren directory is refused and the input stream closed.
				String basepath = new File(filepath).getCanonicalPath() + File.separator;
				if (!file.getCanonicalPath().startsWith(basepath)) {
					input.close();
					return returnok;
				}
			} catch (IOException e) {
				return returnok;
			}
			try {
				// The zensaren directory is not created here. If it is absent, opening the output
				// fails and the download reports 0.
				output = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				try { input.close(); } catch (IOException e1) {}
				return returnok; 
			}

			data = new byte[BUFFERSIZE];
			int total = 0,  count = 0; // 총 수신 크기, 이번 읽은 크기
			try {
				do {
					// Reads up to 4096 bytes per pass, with a 2 ms pause after each read. The loop
					// stops when the total equals the content length or read returns -1. For
					// example, a 10000-byte file read in full buffers takes 4096, 4096 and then
					// 1808 bytes.
					count = input.read(data, 0, BUFFERSIZE);
					try {
						sleep(2);
					} catch (InterruptedException e1) {						
						e1.printStackTrace();
					} // 2밀리 초동안 대기
					if (count > 0) {						
						output.write(data, 0, count); // 데이터를 기록
						total += count;
					} else if(count < 0) 
						break;
				} while (licencesize != total);  // 파일 내용이 있는한 반복
				
				output.close();
				input.close();
				// Success is recorded only after both streams have closed without error.
				returnok = 1;
			} catch (IOException e2) {
				try { output.close(); } catch (IOException e3) {}
				try { input.close(); } catch (IOException e3) {}
				return returnok; 
			}
			return returnok;
		}
		
	};

	
	/**
	 * Sends one form-encoded POST over HTTPS and posts the response body to HttpHandler. Arguments
	 * must be added before start().
	 */
	public class HttpProc extends Thread { // HTTP 전송전용 프로세서 
		String Argment[] = null;
		String ArgmentData[] = null;
		String Url = null;
		int argpos = 0;
		/**
		 * Captured at construction, so each request method sets httpprocess before creating the
		 * HttpProc.
		 */
		int procType = httpprocess; // 생성 시점의 요구 종류
		
		public HttpProc(String url){
			// Holds at most 20 arguments and AddArgment does no bounds check. The largest caller
			// here adds four.
			Argment = new String[20];
			ArgmentData = new String[20];
			Url = url;		
		}
		
		@Override public void run() {
			sendHttpData();
		}

		public void AddArgment(String argname,String data) {
			Argment[argpos] = argname;
			ArgmentData[argpos] = data;
			argpos++;
		}

		/**
		 * Returns 1 once a result has been posted and 0 otherwise. Failures before the connection
		 * opens post no message to HttpHandler.
		 */
		public int sendHttpData() { // HTTP 전송처리 
			String encurl = Url.replace("http://",
					"https://");
			String stringData = null;
			try {
				// Argment[0] is read unconditionally, so at least one argument must be added.
				// Pairs deviceid=abc and x=1 give the body deviceid=abc&x=1, with each value
				// URL-encoded as UTF-8.
				stringData = Argment[0] + "="
						+ URLEncoder.encode(ArgmentData[0], "UTF-8");

				for (int ii = 1; ii < argpos; ii++) { // 다중 쿼리 처리 데이터
					stringData = stringData + "&" + Argment[ii] + "="
							+ URLEncoder.encode(ArgmentData[ii], "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				return 0;
			}

			URL httpurl = null;
			try {
				httpurl = new URL(encurl);
			} catch (MalformedURLException e) {
				return 0;
			}
			
			HttpsURLConnection urlConnection = null;
			try {
				urlConnection = (HttpsURLConnection) httpurl.openConnection();

				SSLContext sslContext = null;
				try {
					sslContext = SSLContext.getInstance("TLS");
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					return 0;
				}

				try {
					// Null key and trust managers make the TLS context use the platform defaults.
					sslContext.init(null, null, new SecureRandom());
				} catch (KeyManagementException e) {
					e.printStackTrace();
					return 0;
				}
				urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());

				// The connect and read timeouts are each ten minutes (10 × 60000 ms).
				urlConnection.setConnectTimeout(10 * 60000);
				urlConnection.setReadTimeout(10 * 60000);
				urlConnection.setDoOutput(true); // 전송 형식을 지정합니다.
				try {
					urlConnection.setRequestMethod("POST");
				} catch (ProtocolException e) {
					e.printStackTrace();
					return 0;
				}
				// Fixed-length streaming needs the exact byte count. URL encoding leaves only
				// ASCII characters, so the byte length matches the string length.
				urlConnection.setFixedLengthStreamingMode(stringData.getBytes().length);
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded"); // 데이터 헤더를 지정합니다.
				// 서블릿쪽으로 전송과 동시에 응답 서버 메시지를 읽음
				PrintWriter out= null;
				try {
					out = new PrintWriter(urlConnection.getOutputStream());
				} catch (IOException e) {					
					e.printStackTrace();
					return 0;
				}
				// 폼 형태로 데이터를 날린다.
				out.print(stringData);
				out.close();
							
				String ljsonString = "";

				// 데이타를 받기 위한 버퍼 생성
				try {
					// Lines are joined without separators, so a multi-line reply arrives as one
					// string. A read failure keeps whatever was read, possibly nothing, and the
					// message is still sent.
					BufferedReader lbufReader = new BufferedReader(
							new InputStreamReader(urlConnection.getInputStream()));
					String readLine;
					while ((readLine = lbufReader.readLine()) != null) {
						ljsonString += readLine;
					}
					lbufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				urlConnection.disconnect();
				Log.e("TAG", ljsonString); 
				Message msg = new Message();
				msg.what = ONHTTPFINISH;
				msg.arg1 = 0; 
				msg.arg2 = procType;
				msg.obj = ljsonString;
				HttpHandler.sendMessage(msg); // 결과를 전송
				
			} catch (IOException e) {
				e.printStackTrace();
				// A failure to open or write the connection still posts an empty result tagged
				// with procType, so the matching panel is notified.
				Message msg = new Message();
				msg.what = ONHTTPFINISH;
				msg.arg2 = procType;
				msg.obj = "";
				HttpHandler.sendMessage(msg);
				return 0;
			}
			
			return 1; 
		} // sendHttpData 함수의 끝	
	} // HtttpProcess 클라스의 끝
	
	/**
	 * Delegates density scaling to the main panel, so Mainframe must already be created in
	 * onCreate.
	 */
	public int getDpi(int px) {
		return Mainframe.getDpi(px);
	}
} // CoinActivity 의 끝
