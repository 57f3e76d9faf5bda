/*
 * Shows a server page for editing the user's details in a fixed-height web view under a title, and
 * hands the page's results to HappyMainActivity. Loadurl needs AddView to run first, because
 * AddView creates the web view. The page talks back through a "detail" script bridge: setdetail
 * passes phone, name, birth and a fourth value to setDetail, detailcancel calls SetDetailCancel,
 * and seterror shows a toast. Each call is posted to the Handler and dropped unless the web view
 * is on a page of the app's host.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.HappyMainActivity;

public class DetailFrame extends ZensarenFrame {
	WebView webview=null;
	DbManager dbManager=null;
	private final Handler handler = new Handler();
	public DetailFrame(Activity activity,FrameLayout layout,LinearLayout stateView,int version) {
		super(activity, layout, stateView, version);
		// The host activity must be a HappyMainActivity; otherwise the cast throws.
		HappyMainActivity hActivity=(HappyMainActivity)Parent;
		dbManager=hActivity.dbManager;
	}
	public void AddView()
	{
		// Stacks a 40dp title, a 50dp blank spacer and then the 230dp web view in root.
		TextView ttitle=new TextView(Parent);
		LinearLayout.LayoutParams layparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));
		ttitle.setLayoutParams(layparams);
		ttitle.setText(hString.getstrMypagetitle());
		ttitle.setTextColor(0xff505050);
		ttitle.setBackgroundColor(0x50303030);
		ttitle.setGravity(Gravity.CENTER);
		ttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		root.addView(ttitle);

		TextView ilineup=new TextView(Parent);
		layparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(50));
		ilineup.setLayoutParams(layparams);
		root.addView(ilineup);
		
		webview=new WebView(Parent);
		layparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(230));
		webview.setLayoutParams(layparams);
		root.addView(webview);
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		String strDeviceid=dbManager.getDeviceId();
		String strurl="https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrModifydetailweb()+"?deviceid="+strDeviceid;

		// Cache and history are cleared so every load starts fresh, with no way back to earlier
		// pages.
		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(strurl);
		WebSettings set=webview.getSettings();
		set.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),"detail");

	}
	/**
	 * Passes the four values unchanged to the activity, which decides what to do with them.
	 */
	void setDetail(String strphone,String strname,String strbirth,String glb)
	{
		HappyMainActivity hActivity=(HappyMainActivity)Parent;
		hActivity.setDetail(strphone,strname,strbirth,glb);
	}
	void SetError(String strerror)
	{
		 Toast error=Toast.makeText(Parent,strerror,Toast.LENGTH_SHORT);
		 error.setGravity(Gravity.CENTER_VERTICAL,20,20);
		 error.show();
	}
	/**
	 * True only when the current URL starts with the host and a '/'; a null URL, before any load,
	 * fails too.
	 */
	private boolean isHostPage()
	{
		String strurl=webview.getUrl();
		return strurl!=null && strurl.startsWith("https://"+hString.getHostaddress()+"/");
	}
	void SetCancel()
	{
		HappyMainActivity hActivity=(HappyMainActivity)Parent;
		hActivity.SetDetailCancel();
	}
	/**
	 * Script methods run off the main thread; each posts its work to handler and checks the page
	 * when that work runs.
	 */
	private class AndroidBridge {
				@JavascriptInterface
		        public void setdetail(final String phonenumber,final String strname, final String strbirth,final String glb) {
					 handler.post(new Runnable() {
						 @Override
						 public void run() {
							 if(!isHostPage()) return;
							 setDetail(phonenumber,strname,strbirth,glb);
						 }
					 });
		        }
				@JavascriptInterface
				public void seterror(final String strerr)
				{
					 handler.post(new Runnable() {
						 @Override
						 public void run() {
							 if(!isHostPage()) return;
							 SetError(strerr);
						 }
					 });
				}
				@JavascriptInterface
				public void detailcancel()
				{
					 handler.post(new Runnable() {
						 @Override
						 public void run() {
							 if(!isHostPage()) return;
							 SetCancel();
						 }
					 });
				}

	}
}
