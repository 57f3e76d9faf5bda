/*
 * Shows one mail in a WebView loaded from the server's mail view page, selected by device id and
 * mail index. The page can call back through a "customermanager" JavaScript object. Loadurl marks
 * the mail and its answers read in DbManager before loading. Bridge calls are posted to a Handler
 * so the toast and FunctionDo run on the frame's thread. AddView must come first because it
 * creates the webview.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;

public class MailViewFrame extends ZensarenFrame {

	DbManager dbManager = null;
	HappyString hString = null;
	Activity Parent = null;
	LinearLayout Mainlayout = null;
	WebView webview = null;
	private final Handler handler = new Handler();

	public MailViewFrame(Activity activity, FrameLayout layout, LinearLayout mainframe, int laststack) {
		super(activity, layout, mainframe, laststack);
		Parent = activity;
		dbManager = ((HappyMainActivity)Parent).dbManager;
		hString = HappyString.hString;
	}
	@Override
	public void AddView() {
		
		setTitlelayout(hString.getstrMailviewtitle(),CANCELVISIBLE);

		webview = new WebView(Parent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(params);
		root.addView(webview);
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl(int idx) {

		// The mail and its answers are marked read locally before the page is requested.
		dbManager.SetReadmail2(idx);
		dbManager.SetReadedAnswer(idx);

		String deviceid = dbManager.getDeviceId();

		String strurl = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrMailviewweb()+"?deviceid="+deviceid+"&mailidx="+idx;
		// Cache and history are cleared so each mail is fetched again and back navigation cannot
		// reach an earlier mail.
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(strurl);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient()); 

		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	public void SetError(String message) {
		Toast toast = Toast.makeText(Parent, message, Toast.LENGTH_SHORT);
		// Centred vertically, offset 20 px on each axis.
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}
	public void FunctionDo(int myfunctionno) {
		// Only function number 1 is handled; any other number is ignored.
		if(myfunctionno == 1) {
			((HappyMainActivity)Parent).SetMainframeinfo();
		}	
	}
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String message) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					SetError(message);
				}
			});
		}
		@JavascriptInterface
		public void functiondo(final int myfunctionno) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					FunctionDo(myfunctionno);
				}
			});
		}

	}
}
