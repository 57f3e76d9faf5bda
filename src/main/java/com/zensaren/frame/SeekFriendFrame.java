/*
 * Shows a friend-search web page inside the frame supplied by ZensarenFrame and lets that page
 * open the phone's contact picker. AddView must run before Loadurl or SetTeldata, since it creates
 * the WebView they load into; the cancel icon and cancel text both return to the main screen. A
 * viewinfo call of phonebook starts the picker for a result with request code SEEKFRAMETEL, and
 * SetTeldata loads a page with its argument URL-encoded as the seektel value.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SeekFriendFrame extends ZensarenFrame {
	/**
	 * Bound to the constructing thread's Looper; bridge calls are posted here to leave the
	 * WebView's JavaScript thread.
	 */
	private final Handler handler = new Handler();
	DbManager dbManager = null;
	HappyString hString = null;
	WebView webview = null;
	
	public SeekFriendFrame(Activity parent, FrameLayout layout,
			LinearLayout mainlayout,int nFlag) {
		super(parent, layout, mainlayout,nFlag);
		// Parent must be a HappyMainActivity; the cast supplies its shared dbManager.
		dbManager = ((HappyMainActivity)Parent).dbManager;
		hString = HappyString.hString;
	}
	
	public void AddView()
	{
		setTitlelayout(hString.getstrSeekfriend(),1,0,"");
		icancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).ShowMain();
			}
		});

		canceltext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).ShowMain();
			}
		});
		
		LinearLayout.LayoutParams paramswebView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webview = new WebView(Parent);
		webview.setLayoutParams(paramswebView);
		root.addView(webview);
	}
	
	@SuppressLint("SetJavaScriptEnabled") public void Loadurl()
	{
		String deviceId = dbManager.getDeviceId();
		String url = "https://" + hString.getHostaddress()+"/moduhamge10/seekfriend_new.php?deviceid="+deviceId;
		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}	
	
	public void SetTeldata(String strData)
	{
		String deviceId = dbManager.getDeviceId();
		// Uri.encode escapes the value, so characters such as spaces or + in a number reach the
		// server unchanged.
		String url = "https://" + hString.getHostaddress()+"/moduhamge10/"+hString.getstrSeekfriendweb()+"?deviceid="+deviceId+"&seektel="+Uri.encode(strData);
		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	
	public void ViewInfo(String strData) {
		// Only the exact string phonebook is acted on; any other message is ignored.
		if(strData.contentEquals("phonebook")) {		
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			// This MIME type asks the picker for a single phone entry; the result is delivered to
			// the activity, not to this frame.
			i.setType("vnd.android.cursor.item/phone_v2");
			Parent.startActivityForResult(i, HappyMainActivity.SEEKFRAMETEL);            
		}
	}
	
	public void SetError(String strData)
	{
		@SuppressLint("ShowToast") Toast toast = Toast.makeText(Parent, strData, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}	
	
	/**
	 * True only when the current URL's encoded authority equals hString's host address ignoring
	 * case; a null URL gives false.
	 */
	private boolean isHostPage() {
		String current = webview.getUrl();
		if(current == null)
			return false;
		String authority = Uri.parse(current).getEncodedAuthority();
		return authority != null && authority.equalsIgnoreCase(hString.getHostaddress());
	}
	
	private class AndroidBridge {
		@JavascriptInterface
		public void viewinfo(final String strData) { // must be final
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(isHostPage())
						ViewInfo(strData);
				}
			});
		}
		@JavascriptInterface
		public void seterror(final String strData) { // must be final
			handler.post(new Runnable() {
				@Override
				public void run() {
					SetError(strData);
				}
			});
		}
	}
}
