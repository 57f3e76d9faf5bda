/*
 * Shows a fixed title over a WebView that loads the store sign-up agreement page for a device id,
 * and lets that page drive the app through a JavaScript bridge. Page calls to customermanager
 * arrive on AndroidBridge, are posted to the frame's Handler and are sent by ViewInfo to an error
 * dialog, to a first login in HappyMainActivity, or to a request for a confirmation code. That
 * request runs through HttpProcess, and its reply on httphandler goes back into the page as a call
 * to setcercode. AddView must run before either Loadurl, because only AddView creates the WebView.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;

public class StoreJoinFrame extends ZensarenFrame
{
	/**
	 * Null until AddView builds it; both Loadurl methods and httphandler use it.
	 */
	WebView webview = null;
	DbManager	dbManager = null;
	private final Handler handler = new Handler();
	/**
	 * Same object as Parent, held as HappyMainActivity for the FirstLogin call in ViewInfo.
	 */
	HappyMainActivity mParent = null;

	public StoreJoinFrame(Activity _Parent, FrameLayout _Parentbase, LinearLayout _root, int _Framenum)
	{
		super(_Parent, _Parentbase, _root, _Framenum);
		
		HappyMainActivity mParent = (HappyMainActivity)Parent;
		dbManager = mParent.dbManager;
		
		this.mParent = mParent;
	}

	public void AddView()
	{
		////////////////////    타이틀 셑팅
		LinearLayout.LayoutParams paramss;
		TextView  text = new TextView(Parent);
		paramss = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(40));
		text.setLayoutParams(paramss);
		text.setText("모두함께에 오신것을 환영합니다.");
		text.setTextColor(0xff505050);
		text.setBackgroundColor(0xffffffff);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
		root.addView(text);

		webview = new WebView(Parent);
		LinearLayout.LayoutParams webviewparams =(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(800)));
		webview.setLayoutParams(webviewparams);
		root.addView(webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		// Cache and history are cleared before each load, so the agreement page is fetched anew
		// and back navigation cannot reach an earlier page.
		webview.clearCache(true);
		webview.clearHistory();
		// The device id comes from DbManager here; the overload below takes it from the caller
		// instead.
		String lurl = "https://www.storeservice.example/moduhamge10/firstagree_android_new.php?deviceid="+dbManager.getDeviceId();
		webview.loadUrl(lurl);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(newAgreeClient());                //자신의 웹뷰 클라이언트

        // Page scripts reach the bridge under the name customermanager, and seterror and viewinfo
        // are the methods they can call.
        webview.addJavascriptInterface(
                new AndroidBridge(), "customermanager");
	}
	
	public void Loadurl(String deviceid)
	{
		webview.clearCache(true);
		webview.clearHistory();
		String lurl = "https://www.storeservice.example/moduhamge10/firstagree_android_new.php?deviceid="+deviceid;
		webview.loadUrl(lurl);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(newAgreeClient());                //자신의 웹뷰 클라이언트

        webview.addJavascriptInterface(
                new AndroidBridge(), "customermanager");
	}
	
	/**
	 * Shows _str in a dialog with one button, and that button only closes the dialog.
	 */
	void SetError(String _str)
	{
		new AlertDialog.Builder(Parent).setTitle("모두함께 메세지")
		.setMessage(_str).setIcon(R.drawable.header_logo)
		.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
			}
		}).show();
	}
	
	private WebViewClient newAgreeClient()
	{
		// Links to the service host over https stay in the WebView (false). Any other URL goes to
		// an external app through ACTION_VIEW, and the WebView does not load it (true). When no
		// app can open the URL, the exception is swallowed and nothing happens.
		return new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Uri uri = Uri.parse(url);
				if ("https".equals(uri.getScheme()) && "www.storeservice.example".equals(uri.getHost()))
					return false;
				try
				{
					Parent.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
				catch (ActivityNotFoundException e)
				{
				}
				return true;
			}
		};
	}
	
	void SetCancel()
	{
		HappyMainActivity ParentActivity = (HappyMainActivity)Parent;
		ParentActivity.SetStorejoinCancel();
	}
	
	/**
	 * 77 is the code that SendCerCode gives HttpProcess, and other messages are ignored. The reply
	 * is split on "</>", and its third field is passed to the page's setcercode before a dialog
	 * confirms the send. A reply with fewer than three fields throws here.
	 */
	Handler httphandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) {
	        if (msg.what == 77)
	        {
	        	String str1 = (String)msg.obj;
	        	String[] strParams;
	        	strParams = str1.split("</>");
	        	
	        	String str = "javascript:setcercode(" + toJsString(strParams[2]) +")";
	    		webview.loadUrl(str);
	    		SetError("인증번호를 발송 했습니다.");
	        }	
		}
	};
	
	private static String toJsString(String value)
	{
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int)c));
		}
		return sb.append('"').toString();
	}
	
	/**
	 * Posts deviceid and tel to the code-sending endpoint, and the reply comes back on httphandler
	 * with what 77.
	 */
	void SendCerCode(String devicestring, String telstring)
	{
		HttpProcess http = new HttpProcess("https://www.storeservice.example/moduhamge10/sendcercode_new.php", httphandler, 77, -1, 10);
		http.AddArgment("deviceid", devicestring);
		http.AddArgment("tel", telstring);
		http.start();
	}
	
	void SetStorejoin(String str1, String str2, String str3, String str4)
	{
		HappyMainActivity ParentActivity = (HappyMainActivity)Parent;
		ParentActivity.SetStorejoin(str1, str2, str3, str4);
	}
	
	/**
	 * The message is fields joined by "</>", and the first field is a command. seterror</>text
	 * shows the text, gostart</>a</>b calls FirstLogin(a, b), and sendcercode</>device</>tel
	 * requests a code. Unknown commands do nothing, and too few fields throw
	 * ArrayIndexOutOfBoundsException.
	 */
	void ViewInfo(String loadmessage)
	{
		String[] strParams;
    	strParams = loadmessage.split("</>");

    	if(strParams[0].contentEquals("seterror")) SetError(strParams[1]);
    	else if(strParams[0].contentEquals("gostart")) 
    	{
    		mParent.FirstLogin(strParams[1], strParams[2]);
    	}
    	else if(strParams[0].contentEquals("sendcercode")) SendCerCode(strParams[1], strParams[2]);
	}

    /**
     * The WebView calls these methods on a background thread, so each one posts its work to
     * handler. The work then runs on the thread that built the frame, where the dialogs and
     * WebView calls are made.
     */
    private class AndroidBridge {
    	
    	@JavascriptInterface
        public void seterror(final String arg) { // must be final
    		handler.post(new Runnable() {
    			public void run() {
    				SetError(arg);
    			}
    		});
    	}

    	@JavascriptInterface
        public void viewinfo(final String arg) { // must be final
    		handler.post(new Runnable() {
    			public void run() {
    				ViewInfo(arg);
    			}
    		});
    	}
    }
}
