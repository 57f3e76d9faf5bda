/*
 * Shows a titled page whose lower part is a WebView that loads a server page for this device, and
 * passes that page's confirm or cancel back to the hosting activity. AddView must run before
 * Loadtelurl, because AddView creates the webview that Loadtelurl configures. Script calls on the
 * bridge named mypageframe are posted through the handler, so onok and oncancel run on the
 * handler's thread and then call into HappyMainActivity.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.HappyMainActivity;

public class HtelFrame extends ZensarenFrame {
	
	
	 /**
	  * A no-argument Handler binds to the looper of the thread that constructs the frame. The
	  * bridge posts to it because WebView delivers script interface calls on a background thread.
	  */
	 private final Handler handler = new Handler();
	 DbManager dbManager = null;
	 WebView webview = null;

	public HtelFrame(Activity activity, FrameLayout rootpage, LinearLayout framelayout, int nframe) {
		super(activity, rootpage, framelayout, nframe);
		// Parent must be a HappyMainActivity; any other activity throws ClassCastException here.
		dbManager = ((HappyMainActivity)Parent).dbManager;
	}
	
	  @Override
	  public void AddView()
	  {
			TextView Title = new TextView(Parent);		
			LinearLayout.LayoutParams titlelayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(40));
			Title.setLayoutParams(titlelayoutparams);
			Title.setText(hString.getstrMypagetitle());
			Title.setTextColor(0xFF505050);
			Title.setBackgroundColor(0x50303030);
			Title.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);		
			root.addView(Title);
			
			// An empty 195 dp spacer that pushes the web view below the title.
			TextView tempText = new TextView(Parent);		
			LinearLayout.LayoutParams dlglayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(195));
			tempText.setLayoutParams(dlglayoutparams);
			root.addView(tempText);
			
			webview = new WebView(Parent);
			LinearLayout.LayoutParams weblayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(195));
			webview.setLayoutParams(weblayoutparams);
			root.addView(webview);

	   }

	@SuppressLint("SetJavaScriptEnabled")
	public void Loadtelurl() {
		
		String url ="";
		String deviceid = dbManager.getDeviceId();
		
		url = "https://" + hString.getHostaddress() + "/moduhamge10/"+ hString.getstrModifytelweb()+"?deviceid="+deviceid;
		
		// Cache and history are cleared on each load, so back navigation cannot return to a page
		// from an earlier load.
		webview.clearCache(true);
		webview.clearHistory();
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		// Scripts on the loaded page see the bridge as the global object mypageframe and call
		// telok(data) or telcancel() on it.
		webview.addJavascriptInterface(new AndroidBridge(), "mypageframe");
		webview.loadUrl(url);
		
	     
	}//webview Load
	
	
	  public void oncancel()
	  {
		  ((HappyMainActivity)Parent).Htelpagehide();
	  }
	  
	  public void onok(String telnumber)
	  {
		  ((HappyMainActivity)Parent).Htelpageok(telnumber);
	  }
	  
	 // JavaScript Interface
	    private class AndroidBridge {
			
			@JavascriptInterface  
	        public void telok(final String data) {
				handler.post(new Runnable() {
	                @Override
					public void run() {
	                	onok(data);
	                }
	            });
	        }
			
			@JavascriptInterface  
	        public void telcancel() {
				handler.post(new Runnable() {
	                @Override
					public void run() {
	                	oncancel();
	                }
	            });
	        }
			
			
		}

}
