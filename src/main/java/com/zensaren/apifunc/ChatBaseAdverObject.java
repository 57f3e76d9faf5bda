/*
 * Shows a 90 dp web panel inside a chat frame, loaded from a page under the host's /moduhamge10/
 * path with the device id added to the query. The page calls back through a JavaScript object
 * named customermanager. Its calls are moved to the handler's thread and acted on only while the
 * WebView shows an https page on the host. ViewInfo reads each call as a command: it opens a URI,
 * a video, or a web page in another activity, or it posts form data to the host and shows any
 * error reply as a toast.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

public class ChatBaseAdverObject extends ChatBaseObject {
	public ChatBaseAdverObject(Activity parent,Chatframenew frame) {
		super(parent,frame);
	}
	
	private final Handler handler = new Handler();
	LinearLayout noticelayout = null;
	WebView webview;
	
	/**
	 * Sizes the base panel and its content layout to 90 dp and lays a translucent grey layout over
	 * it holding a WebView of the same height.
	 */
	public void AddView(String URL)
	{
		super.AddView(getDpi(90));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  contentlayout.getLayoutParams();
		layoutParams.height = getDpi(90);
		contentlayout.setLayoutParams(layoutParams);
		contentlayout.requestLayout();
		contentlayout.setBackgroundColor(0x00FFFFFF);
		
		noticelayout = new LinearLayout(Parent);
		noticelayout.setLayoutParams(layoutParams);
		noticelayout.setOrientation(LinearLayout.VERTICAL);
		noticelayout.setGravity(Gravity.CENTER_HORIZONTAL);
		noticelayout.setBackgroundColor(0xC0EEEEEE);
			
		
		contentlayout.addView(noticelayout);
		
		LinearLayout.LayoutParams weblayoutparam = new LinearLayout.LayoutParams(layoutParams.width, getDpi(90));
		webview = new WebView(Parent);
		webview.setLayoutParams(weblayoutparam);
		noticelayout.addView(webview);
		
	    Loadurl("https://"+hString.getHostaddress()+"/moduhamge10/" +URL+"&deviceid="+dbManager.getDeviceId());
	}
	/**
	 * Clears the cache and history before each load, so every load fetches the page again with
	 * nothing to go back to.
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	public void Loadurl(String URL)
	{
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.loadUrl(URL);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	/**
	 * Each method returns at once and posts its work, and the host check runs when the posted task
	 * executes rather than when the page calls.
	 */
	private class AndroidBridge {
        @JavascriptInterface
        public void viewinfo(final String arg) { 
             handler.post(new Runnable() {
                 public void run() {
                	 if (isHostPage())
                		 ViewInfo(arg);
                 }
             });
        }
        
        @JavascriptInterface
        public void seterror(final String arg) { 
             handler.post(new Runnable() {
                 public void run() {
                	 if (isHostPage())
                		 SetError(arg);
                 }
             });
        }
	}
	/**
	 * True only for an https page whose authority matches the host address, ignoring case. A page
	 * on another host, or one loaded over plain http, cannot open activities or send requests.
	 */
	private boolean isHostPage()
	{
		String current = webview.getUrl();
		if (current == null)
			return false;
		Uri uri = Uri.parse(current);
		return "https".equalsIgnoreCase(uri.getScheme())
				&& hString.getHostaddress().equalsIgnoreCase(uri.getAuthority());
	}
	public void SetError(String string)
	{
		Toast msgToast = Toast.makeText(Parent, string, Toast.LENGTH_SHORT);  
        msgToast.setGravity(Gravity.CENTER_VERTICAL, 20, 20); 
        msgToast.show(); 
	}
	/**
	 * Receives the HttpProcess result as a String in msg.obj.
	 */
	Handler nullhandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			String responcetext = (String) msg.obj;

			String[] responcestring = responcetext.split("</>");

			// A reply whose first "</>" field is "1" is success and shows nothing. Any other reply
			// is shown whole as a toast.
			if (responcestring[0].contentEquals("1")) {
				
			}
			else
			{
				SetError(responcetext);
			}
		};
	};
	/**
	 * Posts to the host path with the device id followed by the pairs from strpost, and handles
	 * the reply in nullhandler.
	 */
	public void OnBackHttp(String url,String strpost)
	{
		String URL = "https://"+hString.getHostaddress()+"/moduhamge10/"+url;
		
		HttpProcess process = new HttpProcess(URL,nullhandler,1,-1,10);
		process.AddArgment("deviceid", dbManager.getDeviceId());

		// strpost has the form "a=1&b=2". A pair without "=" goes with an empty value, and values
		// are passed on as they stand.
		String[] poststrs = strpost.split("&");
		for(int i=0;i<poststrs.length;i++)
		{
			// With a limit of 2, only the first "=" splits, so "b=x=y" sends the name b with the
			// value "x=y".
			String[] tempstrs = poststrs[i].split("=", 2);
			process.AddArgment(tempstrs[0], tempstrs.length > 1 ? tempstrs[1] : "");
		}
		
		process.start();
	}
    /**
     * Expects "command</>argument", with a second argument for backhttp, as in
     * "backhttp</>save.php</>a=1&b=2". Any other command is ignored.
     */
    public void ViewInfo(String infostr)
    {
    	String[] strs = infostr.split("</>");
    	if(strs[0].contentEquals("navigate"))
    	{
    		// Create a Uri from an intent string. Use the result to create an Intent.
    		Uri gmmIntentUri = Uri.parse(strs[1]);
    		// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
    		Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
    		// Attempt to start an activity that can handle the Intent
    		Parent.startActivity(mapIntent);
    	}
    	else if(strs[0].contentEquals("videoplay"))
    	{
    		Intent intent = new Intent(Parent,ViceoPlayerActivity.class);
    		intent.putExtra("path",strs[1]);
    		Parent.startActivity(intent);
    	}
    	else if(strs[0].contentEquals("loadweb"))
    	{
    		Intent intent = new Intent(Parent,WebviewActivity.class);
    		intent.putExtra("url",strs[1]);
    		intent.putExtra("title", hString.getstrTheenchat());
    		Parent.startActivity(intent);
    	} 
    	else if(strs[0].contentEquals("loadinweb"))
    	{
    		Intent intent = new Intent(Parent,WebviewActivity.class);
    		intent.putExtra("url","https://"+hString.getHostaddress()+"/moduhamge10/"+strs[1]);//경로
    		intent.putExtra("title", hString.getstrTheenchat());
    		Parent.startActivity(intent);
    	}
        else if(strs[0].contentEquals("backhttp"))
            OnBackHttp(strs[1],strs[2]);
    }
}
