/*
 * Shows a 450dp web notice panel inside a chat frame and lets the loaded page drive the app
 * through a JavaScript bridge. AddView builds the layouts and a WebView, forms the page address
 * from the host and device id, and hands it to Loadurl, which resets the WebView and registers the
 * bridge. Bridge calls arrive off the UI thread and are posted to the shared handler. Once posted,
 * viewinfo must pass isTrustedPage before ViewInfo parses a command and starts an activity, while
 * seterror shows a toast.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

public class ChatNoticeWebObject extends ChatBaseObject{

	/**
	 * Created during construction, so it posts to the looper of the thread that built this object.
	 */
	private final Handler handler = new Handler();
	WebView webview;
	LinearLayout noticelayout = null;
	public ChatNoticeWebObject(Activity mainactivity, Chatframenew frame) {
		super(mainactivity, frame);
	}

	public void AddView( String url)
	{
		// The base panel is given 450dp, and the same height is then forced onto its existing
		// layout params.
		super.AddView(getDpi(450));
		LinearLayout.LayoutParams layoutparam = (android.widget.LinearLayout.LayoutParams) contentlayout.getLayoutParams();
		layoutparam.height = getDpi(450);
		contentlayout.setLayoutParams(layoutparam);
		contentlayout.requestLayout();
		// 0xffffff has no alpha byte, so this colour is fully transparent; the visible tint comes
		// from noticelayout.
		contentlayout.setBackgroundColor(0xffffff);
		
		noticelayout = new LinearLayout(Parent);
		// Shares the content layout's params object, so both layouts take the same width and
		// height.
		noticelayout.setLayoutParams(layoutparam);
		noticelayout.setOrientation(LinearLayout.VERTICAL);
		noticelayout.setGravity(Gravity.CENTER_HORIZONTAL);
		noticelayout.setBackgroundColor(0xC0eeeeee);
		contentlayout.addView(noticelayout);
		
		LinearLayout.LayoutParams layoutparam1 = new LinearLayout.LayoutParams(layoutparam.width,getDpi(450));
		webview = new WebView(Parent);
		webview.setLayoutParams(layoutparam1);
		noticelayout.addView(webview);
		// The device id is joined with '&', so url is expected to carry its own query string, e.g.
		// "notice?id=5" gives ".../notice?id=5&deviceid=...".
		String strurl = String.format("https://%s/moduhamge10/%s&deviceid=%s",
				hString.getHostaddress(),url ,dbManager.getDeviceId());
		Loadurl(strurl);
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl(String url)
	{
		
		// Cache and history are cleared before each load so the panel fetches the page afresh.
		webview.clearCache(true); // 캐시 삭제
		webview.clearHistory(); // 히스토리 삭제		
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		
		webview.setWebViewClient(new HostWebViewClient());
		// Page scripts reach AndroidBridge under the name customermanager.
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	
    private class AndroidBridge {
    	@JavascriptInterface
        public void viewinfo(final String data) {
    		handler.post(new Runnable() {
        	      @Override
                    public void run() {
        	    	  // Checked inside the runnable because WebView.getUrl must be called on the
        	    	  // UI thread.
        	    	  if (isTrustedPage())
        	    		  ViewInfo(data);
        	      }
    		});    	  
        }
    	@JavascriptInterface
        public void seterror(final String data) {
    		handler.post(new Runnable() {
        	      @Override
                    public void run() {
        	    	  SetError(data);
        	      }
    		});    	  
        }
    }	
    public void SetError(String errrstr)
    {
    	Toast toast = Toast.makeText(Parent, errrstr, Toast.LENGTH_SHORT);	
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
    }
	private boolean isTrustedPage()
	{
		// Uses the address the WebView currently shows, which after redirects or link navigation
		// can differ from the one first loaded.
		String current = webview.getUrl();
		if (current == null) return false;
		Uri uri = Uri.parse(current);
		return "https".equalsIgnoreCase(uri.getScheme()) && hString.getHostaddress().equalsIgnoreCase(uri.getAuthority());
	}
	public void ViewInfo(String msg)
	{
		// Messages are "command</>argument", e.g. "videoplay</>clip.mp4" opens the video player
		// with path "clip.mp4"; a command matching no branch does nothing.
		String[] datavalue = msg.split("</>");
		if(datavalue[0].contentEquals("navigate"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(datavalue[1]));
			Parent.startActivity(intent);			
		}
		else 
		if(datavalue[0].contentEquals("videoplay"))
		{
		    Intent intent= new Intent(Parent, ViceoPlayerActivity.class);
	    	intent.putExtra("path", datavalue[1]);
	    	Parent.startActivity(intent);
		}
		else
		if(datavalue[0].contentEquals("loadweb"))
		{
		    Intent intent= new Intent(Parent, WebviewActivity.class);
	    	intent.putExtra("url", datavalue[1]);
	    	intent.putExtra("title", hString.getstrTheenchat());
	    	Parent.startActivity(intent);			
		}
		else
		if(datavalue[0].contentEquals("loadinweb"))
		{
		    Intent intent= new Intent(Parent, WebviewActivity.class);
	    	// Unlike loadweb, the argument here is a path joined to the configured host.
	    	String path = String.format("https://%s/moduhamge10/%s", hString.getHostaddress(),datavalue[1]);
		    intent.putExtra("url", path);
	    	intent.putExtra("title", hString.getstrTheenchat());
	    	Parent.startActivity(intent);			
		}
		else
		if(datavalue[0].contentEquals("seterror"))
		{
			// The hosting activity must be a HappyMainActivity, otherwise this cast throws.
			HappyMainActivity activity = (HappyMainActivity)Parent;
			activity.SetError(datavalue[1]);
    	}
		else 
		if(datavalue[0].contentEquals("golectureroom"))
		{
		    Intent intent= new Intent(Parent, LecturePlayer.class);
	    	intent.putExtra("url", datavalue[1]);
	    	intent.putExtra("mode", 2);
	    	Parent.startActivity(intent);
		}
	}
}
