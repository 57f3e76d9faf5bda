/*
 * Shows an address-picking web page inside a WebView and relays the page's choices back to the
 * hosting HappyMainActivity. AddView must run before Loadurl, because Loadurl uses the WebView
 * that AddView creates. The page calls the bridge registered as myaddress. Each bridge call is
 * re-posted through the handler, so SetAddress, SetError and SetCancel run on the thread that
 * built this frame.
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
import com.zensaren.client.android.HappyMainActivity;

public class AddressFrame extends ZensarenFrame {
	WebView webview = null;
	DbManager dbManager = null;

	/**
	 * Bound to the looper of the thread that constructs the frame. JavaScript bridge methods are
	 * called on a WebView thread, so their work is posted here before it touches activity or UI
	 * objects.
	 */
	private final Handler handler = new Handler();
	
	public AddressFrame(Activity activity, FrameLayout parent, LinearLayout root, int i) {
		super(activity, parent, root, i);
		// Parent is set by the superclass constructor, and this cast fails unless the activity is
		// a HappyMainActivity.
		dbManager = ((HappyMainActivity) Parent).dbManager;
	}

	@Override
	public void AddView() {
		setTitlelayout("", 0);
		webview = addWebview(this.root, LinearLayout.LayoutParams.MATCH_PARENT, 1);
	}

	void SetAddress( String sido, String gungu) {
		((HappyMainActivity) Parent).SetAddress(sido, gungu);
	}
	
	void SetError(String strerr) {
		Toast toast = Toast.makeText(Parent, strerr, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}

	void SetCancel()
	{
		((HappyMainActivity) Parent).SetAddressCancel();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl() {
		String userid = dbManager.getDeviceId();
		// The device id read from dbManager goes into the deviceid query parameter of the page
		// address.
		String Address = "https://" + hString.getHostaddress() + "/moduhamge10/" + hString.getstrModifyaddressweb() + "?deviceid="
				+ userid;
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(Address);
		webview.getSettings().setJavaScriptEnabled(true);
		// The client keeps the app's own pages inside this WebView and passes other sites' links to
		// an external browser.
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "myaddress");
	}

	private class AndroidBridge {
		@JavascriptInterface
		public void setaddress(final String post, final String data) { // 必须包provide注解
			handler.post(new Runnable() {
				public void run() {
					SetAddress(post, data);					
				}
			});
		}

		@JavascriptInterface
		public void seterror(final String strerr) { // 必须包provide注解
			handler.post(new Runnable() {
				public void run() {
					SetError(strerr);					
				}
			});
		}
		
		@JavascriptInterface
		public void addresscancel() { // 必须包provide注解
			handler.post(new Runnable() {
				public void run() {
					SetCancel();					
				}
			});
		}		
	}  	
}
