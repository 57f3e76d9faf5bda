/*
 * Shows a password-change web page inside this frame and relays the page's answer to the owning
 * HappyMainActivity. AddView lays out a translucent strip, a 230dp spacer and a 230dp WebView.
 * Loadurl must follow it, because it configures and loads that WebView. The page calls back
 * through a JavaScript object named mypassword. Its methods repost to handler, so Passwordpageok,
 * Passwordpagehide or the mismatch toast run on the handler's thread.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.HappyMainActivity;

public class PasswordFrame extends ZensarenFrame{
	
	WebView webview = null;
	
	/**
	 * The handler is bound to the looper of the thread that builds the frame. Work posted by the
	 * bridge therefore runs there, not on the WebView's JavaScript thread.
	 */
	private final Handler handler = new Handler();
	
	DbManager dbManager = null;
    
	public PasswordFrame(Activity activity, FrameLayout theSubFrame, LinearLayout theMainLayout, int theFrameNum) {
		super(activity, theSubFrame, theMainLayout, theFrameNum);
		// Requires the activity to be a HappyMainActivity. Loadurl reads the device id from this
		// manager.
		dbManager = ((HappyMainActivity)Parent).dbManager;
	}
	
	public void setPassword(String msg){
		((HappyMainActivity)Parent).Passwordpageok(msg);
	}
	public void setCancel(){
		((HappyMainActivity)Parent).Passwordpagehide();
	}
	
    @SuppressLint("SetJavaScriptEnabled")
	public void Loadurl(){
    	String deviceID = dbManager.getDeviceId();
    	// The device id is appended as the only query parameter.
    	String Url = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrModifypasswordweb()+"?deviceid="+deviceID;
    	webview.clearCache(true);
    	
    	webview.clearHistory();
    	
    	webview.getSettings().setJavaScriptEnabled(true);
    	webview.setWebViewClient(new HostWebViewClient());
    	// An added interface is visible only to pages loaded after the call, so it must be
    	// registered before loadUrl.
    	webview.addJavascriptInterface(new AndroidBridge(),"mypassword"); 
    	webview.loadUrl(Url);
    	
         
    }
    /**
     * Methods called from page script arrive on a background thread. Each one hands its work to
     * handler instead of touching the activity or views directly.
     */
    private class AndroidBridge {
    	@JavascriptInterface
    	public void passwordok(final String msg) {
    			handler.post(new Runnable() {
    				public void run() {
    					setPassword(msg);
    				}
    			});
    		}
    	@JavascriptInterface
    	public void passwordnot() {
    		handler.post(new Runnable() {
    			public void run() {
    				Passwordnot();
    			}
    		});
    	}
    	@JavascriptInterface
    	public void passwordcancel() {
    		handler.post(new Runnable() {
    			public void run() {
    				setCancel();
    			}
    		});
    	}
    }

	@Override
	public void AddView() {
		TextView theBlankText = new TextView(Parent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(40));
		theBlankText.setLayoutParams(params);
		theBlankText.setText("");
		theBlankText.setTextColor(0xFF505050);
		theBlankText.setBackgroundColor(0x50303030);
		theBlankText.setGravity(Gravity.CENTER);
		theBlankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);			
		root.addView(theBlankText);
		
		theBlankText = new TextView(Parent);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(230));
		theBlankText.setLayoutParams(params);
		root.addView(theBlankText);
		

		webview = new WebView(Parent);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(230));
		webview.setLayoutParams(params);
		root.addView(webview);
		
	}
	
	void Passwordnot(){
    	// Shown when the page reports that the passwords do not match. It is centered vertically
    	// with offsets of 20px.
    	Toast toast = Toast.makeText(Parent, hString.getstrNotsamepassword(), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL , 20, 20);
		toast.show();
    }

}
