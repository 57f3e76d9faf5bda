/*
 * Shows a store list web page in the frame's WebView and lets that page call back into native
 * code. Loadurl loads the list page for this device and registers an AndroidBridge under the name
 * "customermanager". WebView calls the bridge methods on its own thread, so each one posts its
 * work to the frame's handler. A store pick opens a separate WebviewActivity, and a phone number
 * opens the dialer. nProcess records whether BackPress should step the WebView back.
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
import com.zensaren.client.android.WebviewActivity;

public class SeekStoreFrame extends ZensarenFrame {
	/**
	 * Built with the frame, so it posts to the looper of the thread that constructed the frame.
	 * Bridge calls therefore show Toasts and start activities on that thread, not on the WebView's
	 * calling thread.
	 */
	private final Handler handler = new Handler();
	DbManager				dbManager    		= null;
	HappyString				hString      		= null;
	Activity 				Parent				= null;
	WebView					webview				= null;
	/**
	 * 0 means back presses are not handled here. Any other value, set through SetProcess, makes
	 * the next BackPress call goBack once.
	 */
	int						nProcess			= 0;

	/**
	 * Every method only forwards its string to the matching frame method through the handler, so
	 * the page can't touch views directly from the bridge thread.
	 */
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String data)
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					SetError(data);					
				}
			});
		}
		@JavascriptInterface
		public void storeinfo(final String data)
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					LoadUrl(data);					
				}
			});
		}
		@JavascriptInterface
		public void calldial(final String data)
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					CallDial(data);					
				}
			});
		}
		
		
	}	
	public SeekStoreFrame(Activity context,FrameLayout parent,LinearLayout scroll,int init) {
		super(context, parent,scroll,init);
		Parent  = context;
		// The cast throws ClassCastException unless the activity is a HappyMainActivity.
		dbManager = ((HappyMainActivity)Parent).dbManager;
		hString = HappyString.hString;
	}	
	public void SetError(String msg)
	{
		Toast toast = Toast.makeText(Parent,msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();	
	}
	public void AddView() {		
		setTitlelayout(hString.getstrStoremaintitle(),1,0,"");
		icancel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				((HappyMainActivity)Parent).ShowMain();				
			}
		});	
		webview   = addWebview(root,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);	
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadUrl(String storeidx)
	{		
		String deviceId = dbManager.getDeviceId();
		// The device id and store index are joined with '&' straight after the page value, and no
		// '?' is added here; storeidx goes into the URL unencoded.
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrStoreweb()+"&deviceid="+deviceId+"&storeidx="+storeidx;
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "업체정보");
		Parent.startActivity(intent);
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		String deviceId = dbManager.getDeviceId();
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrStoremainweb()+"&deviceid="+deviceId;
		// Clearing the cache and history before each load means goBack can only return to pages
		// opened since this load.
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);   		
	    webview.getSettings().setJavaScriptEnabled(true);   		    
	    webview.setWebViewClient(new HostWebViewClient());   		    
	    webview.addJavascriptInterface(new AndroidBridge(),"customermanager");
 	    // Reset so a back press right after a reload falls through to the host's default handling.
 	    nProcess = 0;
	}
	public void CallDial(String number)
	{		
		String m_uri = "tel:"+number;
		Parent.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(m_uri)));
	}
	public void SetProcess(int init)
	{
		nProcess = init;
	}
	/**
	 * Returns 1 when the press was used and 0 otherwise. For example, after SetProcess(2) the
	 * first call goes back and returns 1, and a second call returns 0.
	 */
	public int BackPress()
	{
		if(nProcess == 0) return 0;
		webview.goBack();
		nProcess = 0;		
		return 1;
	}
}
