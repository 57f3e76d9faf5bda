/*
 * Hosts three frames (phone book, investor and fighter) in one portrait activity, showing only the
 * one chosen by the launching intent's sendmode. Contact picks come back through onActivityResult,
 * are normalised and handed to the matching frame. Server calls set httpprocess, build an
 * HttpProcess and start it. The thread posts the response text to m_Handler, which routes it back
 * to a frame on the UI thread by the request kind captured when the thread was built.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.HappyfighterFrame;
import com.zensaren.frame.InvesterFrame;
import com.zensaren.frame.PhoneBookFrame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class PhoneBookActivity extends Activity {
	/**
	 * Request kinds stored in httpprocess and carried in msg.arg1; they share values with the
	 * sendmode and request-code constants below, which are read in different places.
	 */
	public static final int SENDCHAT = 1;
	public static final int SENDTHEN = 2;
	public static final int TELCHECK = 4;
	public static final int TELDELETE = 5;
	public static final int ALLCANCEL = 6;

	
	/**
	 * Values compared against sendmode and against startActivityForResult request codes in
	 * onActivityResult.
	 */
	public static final int COOPER = 3;
	public static final int MANAGEINVEST = 4;
	public static final int HAPPYFIGHTER = 5;
	public static final int INTCOOPER = 6;
	public static final int INVESTRET = 7;
	public static final int INVESTCHK = 8;
	public static final int FIGHTERPHONE=9;
	public static final int FIGHTERCHK = 10;
	
	public static final int ONHTTPFINISH = 3;
	
	public static final int PHONEBOOKRET  = 2;
	public static final int COOPERJOIN = 1;
	
	/**
	 * Static, so the latest launched instance's values are what every request sends as sendmode
	 * and argument.
	 */
	public static int sendmode;
	public static String argment = "";
	/**
	 * Set once per activity instance from the clock and sent as marktag, tying this screen's
	 * server-side entries together so AllCancel and deletes can target them.
	 */
	long marktag;

	PhoneBookFrame Phonebookframe = null;
	FrameLayout frPhonebook = null;
	LinearLayout Phonelayout = null;
	
	InvesterFrame Investerframe = null;
	FrameLayout frInvester = null;
	LinearLayout Investerlayout = null;
	
	HappyfighterFrame Happyfighterframe = null;
	FrameLayout frHappyfighter = null;
	LinearLayout Happyfighterlayout = null;
	String queryResult="";
	HappyString hString = HappyString.hString;
	
	public DbManager dbManager = null;
	
	/**
	 * Must be assigned before NewProcess, because each HttpProcess copies it into its own process
	 * field at construction.
	 */
	int httpprocess = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All three frames are built and initialised every time; the sendmode branch below only
		// decides which one is visible.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_phone_book);
		
		Intent intent = getIntent();
		sendmode = intent.getIntExtra("sendmode", 0);
		argment = intent.getStringExtra("argment");

		// Borrows the database manager from the main activity's static instance, which must
		// already exist, for the device id sent with each request.
		dbManager = HappyMainActivity.hMainActivity.dbManager;
		frPhonebook=(FrameLayout)findViewById(R.id.phonebookframe);		
		Phonelayout=(LinearLayout)findViewById(R.id.phonebooklayout);
		Phonebookframe = new PhoneBookFrame(this, frPhonebook, Phonelayout,1);
		Phonebookframe.AddView();
		Phonebookframe.OnCreate();
		marktag = System.currentTimeMillis();
		
		frInvester=(FrameLayout)findViewById(R.id.investframe);		
		Investerlayout=(LinearLayout)findViewById(R.id.investlayout);
		Investerframe = new InvesterFrame(this, frInvester, Investerlayout,2);
		Investerframe.AddView();
		Investerframe.OnCreate();
		
		frHappyfighter=(FrameLayout)findViewById(R.id.happyfighterframe);		
		Happyfighterlayout=(LinearLayout)findViewById(R.id.happyfighterlayout);
		Happyfighterframe = new HappyfighterFrame(this, frHappyfighter, Happyfighterlayout,2);
		Happyfighterframe.AddView();
		Happyfighterframe.OnCreate();
		
		if(sendmode == MANAGEINVEST) {
			frInvester.setVisibility(View.VISIBLE);
			frPhonebook.setVisibility(View.GONE);
			frHappyfighter.setVisibility(View.GONE);
		}
		else if(sendmode == HAPPYFIGHTER) {
			frInvester.setVisibility(View.GONE);
			frPhonebook.setVisibility(View.GONE);
			frHappyfighter.setVisibility(View.VISIBLE);
		}
		else {
			frInvester.setVisibility(View.GONE);
			frPhonebook.setVisibility(View.VISIBLE);
			frHappyfighter.setVisibility(View.GONE);
		}
		
		// Registered as the top activity here and cleared in onDestroy.
		HappyString.hString.topActivity = this;
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled pick is logged only when an intent came back, then returns early without
		// calling super.
		if (resultCode != Activity.RESULT_OK) {
			if (intent != null) {
				Log.e("TAG", "resultCode : " + resultCode + " Error!!! ");
			}
			return;
		}

		// Each contact branch reads the first row of the picked entry and strips dashes and
		// spaces, so "12-34 56" becomes "123456" before reaching the frame.
		if(requestCode == FIGHTERPHONE) {
			Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
			cursor.moveToFirst();
			String strphone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String strname = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

			strphone = strphone.replace("-", "");
			strphone = strphone.replace(" ", "");
			Happyfighterframe.SetFighter(strname, strphone);
		}
		else if(requestCode == INVESTRET) {
			Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
			cursor.moveToFirst();
			String strphone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String strname = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		
			strphone = strphone.replace("-", "");
			strphone = strphone.replace(" ", "");
					
			Investerframe.SetInvester(strname, strphone);
		}
		else if (requestCode == PHONEBOOKRET) {
			Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
			cursor.moveToFirst();
			String strphone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String strname = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

			strphone = strphone.replace("-", "");
			strphone = strphone.replace(" ", "");
					
			// A zero from SetPhoneData shows a toast with the getstrAlreadreg text; any other
			// value sends the number to the server check.
			int nret=Phonebookframe.SetPhoneData(strname, strphone);
			if(nret==0) {
				Toast toast = Toast.makeText(this, hString.getstrAlreadreg(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
				toast.show();
			}
			else CheckPhoneNumber(strphone,strname);
		}
		else if (requestCode == COOPERJOIN)
			Phonebookframe.AddView();
		// Reached only for RESULT_OK; the COOPERJOIN branch re-adds the phone book frame's view.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Runs on the UI thread once the ALLCANCEL response, or its send failure, is handled.
	 */
	public void AllCancelResult() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly; the activity closes only after the server round trip in
		// AllCancel posts its result.
		AllCancel();
	}

	public void AllCancel() {
		httpprocess = ALLCANCEL;
		
		// Posts the device id and this instance's marktag.
		HttpProcess hproc = NewProcess ( "http://"+hString.getHostaddress()+"/moduhamge10/telfralldel.php");
		hproc.AddArgment("deviceid",dbManager.getDeviceId());
		hproc.AddArgment("marktag",""+marktag);
		hproc.start();
	}

	public void DeletePhoneNumber(String strdel) {
		httpprocess = TELDELETE;
		
		HttpProcess hproc = NewProcess ( "http://"+hString.getHostaddress()+"/moduhamge10/telfrdelete.php");
		
		hproc.AddArgment("deviceid",dbManager.getDeviceId());
		hproc.AddArgment("tel",strdel);
		hproc.AddArgment("marktag",""+marktag);
		hproc.start();
	}
	
	/**
	 * Unlike the overload above, posts to a different script and uses the caller's mark tag
	 * instead of this instance's; TELDELETE results are ignored by the handler.
	 */
	public void DeletePhoneNumber(String strdel,String markTag) {
		httpprocess = TELDELETE;
		
		HttpProcess hproc = NewProcess ( "http://"+hString.getHostaddress()+"/moduhamge10/delinvtel.php");

		hproc.AddArgment("deviceid",dbManager.getDeviceId());
		hproc.AddArgment("tel",strdel);
		hproc.AddArgment("marktag",""+markTag);
		hproc.start();
	}
	
	/**
	 * Always sends added=1, and the argment parameter here hides the static field of the same
	 * name.
	 */
	public void CheckFighter(String strphone,String strname,String argment) {
		httpprocess = FIGHTERCHK;
		
		HttpProcess hproc = NewProcess ( "http://"+hString.getHostaddress()+"/moduhamge10/checktel.php");

		hproc.AddArgment("deviceid",dbManager.getDeviceId());
		hproc.AddArgment("tel",strphone);
		hproc.AddArgment("name", strname);
		hproc.AddArgment("marktag",""+marktag);
		hproc.AddArgment("added","1");
		hproc.AddArgment("argument",argment);
		hproc.AddArgment("sendmode",""+sendmode);
		hproc.start();
	}
	
	public void CheckPhoneNumber(String strphone,String strname) {
		httpprocess = TELCHECK;
		
		HttpProcess hproc = NewProcess ( "http://"+hString.getHostaddress()+"/moduhamge10/checktel.php");

		hproc.AddArgment("deviceid",dbManager.getDeviceId());
		hproc.AddArgment("tel",strphone);
		hproc.AddArgment("name", strname);
		hproc.AddArgment("marktag",""+marktag);
		// Sends "0" only when IsAdd returns 0, otherwise "1".
		hproc.AddArgment("added",(Phonebookframe.IsAdd()==0)?"0":"1");
		hproc.AddArgment("argument",argment);
		hproc.AddArgment("sendmode",""+sendmode);
		hproc.start();
	}
	
	/**
	 * Uses the caller's mark tag rather than marktag; the reply goes to
	 * Investerframe.OnResultInvest.
	 */
	public void AddInvest(String strphone,String strname,String argment,String markTag) {
		httpprocess = INVESTCHK;
		
		HttpProcess hproc = NewProcess ( "http://"+hString.getHostaddress()+"/moduhamge10/addinvest.php");

		hproc.AddArgment("deviceid",dbManager.getDeviceId());
		hproc.AddArgment("tel",strphone);
		hproc.AddArgment("name", strname);
		hproc.AddArgment("marktag",markTag);
		hproc.AddArgment("added","1");
		hproc.AddArgment("argument",argment);
		hproc.AddArgment("sendmode",""+sendmode);
		hproc.start();
	}
	
    public HttpProcess NewProcess ( String Url ) {
    	return new HttpProcess (Url);
    }

    /**
     * One-shot background request: callers add name/value pairs, then start(); run posts exactly
     * one ONHTTPFINISH unless it fails before the body is written.
     */
    public class HttpProcess extends Thread {

    	String [] Argment = null;
    	String [] ArgmentData = null;
    	String Url = null;
    	int argpos = 0;
    	/**
    	 * Field initialisers run during construction, so this captures httpprocess at NewProcess
    	 * time; later requests changing httpprocess do not alter this one's routing.
    	 */
    	int process = httpprocess;
    	
    	public HttpProcess ( String strUrl ) {
    		// Fixed capacity of 20 pairs; AddArgment has no bound check, so a 21st pair would
    		// throw.
    		Argment = new String [20];
    		ArgmentData = new String[20];
    		Url = strUrl;
    	}
    	
		public void run () {
			sendHttpData();
		}
		
    	public void AddArgment ( String str , String data) {
    		 Argment[argpos] = str;
    		 ArgmentData[argpos] = data;
    		 argpos ++;
    	}
    	
    	
		public int sendHttpData() {
			String strarg = "";

			// requests are always sent over HTTPS
			String strUrl = Url.replace("http://", "https://");

			
			try {
				// Builds an x-www-form-urlencoded body in insertion order, for example
				// "deviceid=X&marktag=Y" for AllCancel.
				strarg = Argment[0]+"="+ URLEncoder.encode(ArgmentData[0],"UTF-8");
				int i;
				for(i=1; i < argpos ; i ++) {
					strarg += "&"+Argment[i] + "=" + URLEncoder.encode(ArgmentData[i],"UTF-8");
				}
			} catch (UnsupportedEncodingException e1) {
				return 0;
			}

			HttpsURLConnection httpConn = null;
			URL url = null;

			try {
				url = new URL(strUrl);
			} catch (MalformedURLException e1) {
				return 0;
			}

			try {
				httpConn = (HttpsURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}

			SSLContext sc = null;
			try {
				sc = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return 0;
			}

			try {
				// Null key and trust managers make the context use the platform defaults.
				sc.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				return 0;
			}

			httpConn.setSSLSocketFactory(sc.getSocketFactory());
			// 600000 ms is ten minutes for both connecting and reading.
			httpConn.setConnectTimeout(600000);
			httpConn.setReadTimeout(600000);
			httpConn.setDoOutput(true);

			PrintWriter printout;
			try {
				httpConn.setRequestMethod("POST");
			} catch (ProtocolException e) {
				e.printStackTrace();
				return 0;
			}
			// URL encoding leaves the body ASCII, so this byte count matches what the PrintWriter
			// writes.
			httpConn.setFixedLengthStreamingMode(strarg.getBytes().length);
			httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				printout = new PrintWriter(httpConn.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				httpConn.disconnect();
				if (process == ALLCANCEL) m_Handler.sendMessage(m_Handler.obtainMessage(ONHTTPFINISH, process, 0, ""));
				return 0;
			}

			printout.print(strarg);
			printout.close();
			InputStream inputstream = null;
			String result = "";
			// A read failure still posts ONHTTPFINISH with whatever text was read, possibly empty.
			// Failures before the body is written return 0 and post nothing, so no frame callback
			// runs; an AllCancel request that cannot send still posts so the activity closes.
			try {
				inputstream = httpConn.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream));
				String line = "";
				while ((line = bufferedReader.readLine()) != null) {
					result += line;
				}
			} catch (IOException e) { e.printStackTrace(); }
			if (inputstream != null) {
				try { inputstream.close(); } catch (IOException e) { e.printStackTrace(); }
			}
			httpConn.disconnect();

			// The result and the request's process travel in the message; queryResult is set
			// on the UI thread when the message is handled.
			Message msg = new Message();
			msg.what = ONHTTPFINISH;
			msg.arg1 = process;
			msg.obj = result;
			// The return value is discarded by run; the message is the only signal back to the
			// activity.
			m_Handler.sendMessage(msg);

			return 1;
		}    	
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch the frames.
     */
    final public Handler m_Handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				
				case ONHTTPFINISH:
					// Dispatch uses the process recorded when the request was created, so each
					// result reaches the frame that asked for it.
					queryResult = (String)msg.obj;
					switch(msg.arg1) {
					case TELCHECK:
						Phonebookframe.OnResultHttp(queryResult);break;
					case TELDELETE:
						// Delete responses are accepted but produce no UI change.
						break;
					case ALLCANCEL:
						AllCancelResult();break;
					case INVESTCHK:
						Investerframe.OnResultInvest(queryResult);
						break;
					case FIGHTERCHK:
						Happyfighterframe.OnResultHttp(queryResult);break;
					default:;
					}
					break;	
			}
		}
    };
}
