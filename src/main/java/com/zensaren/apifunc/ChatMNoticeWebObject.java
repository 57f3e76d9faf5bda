/*
 * Shows a host web page inside a 450dp chat notice and lets that page trigger app actions. AddView
 * builds a URL on the host with the device id and loads it into a WebView. Loadurl clears the
 * cache and history and enables JavaScript. It also exposes an AndroidBridge as customermanager.
 * Bridge calls arrive off the main thread and are posted to handler. viewinfo then passes its
 * "command</>argument" string to ViewInfo only while the WebView is on an https page of the host.
 * ViewInfo starts a browser, video player, web view or lecture activity, or shows a toast.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.MultiChatframe;

public class ChatMNoticeWebObject extends ChatMBaseObject{
	/**
	 * The handler binds to the Looper of the thread that constructs this object, and the bridge
	 * posts its work there.
	 */
	private final Handler handler = new Handler();
	LinearLayout noticelayout = null;
	WebView webview;

	public ChatMNoticeWebObject(Activity activity, MultiChatframe mainframe) {
		super(activity, mainframe);
	}
	public void AddView(String path)
	{
		super.AddView(getDpi(450));
		LayoutParams layoutParams = (LayoutParams) contentlayout.getLayoutParams();
		layoutParams.height = getDpi(450);
		contentlayout.setLayoutParams(layoutParams);
		contentlayout.requestLayout();
		contentlayout.setBackgroundColor(0x00FFFFFF);
		noticelayout = new LinearLayout(this.Parent);
		noticelayout.setLayoutParams(layoutParams);
		noticelayout.setOrientation(LinearLayout.VERTICAL);
		noticelayout.setGravity(Gravity.CENTER_HORIZONTAL);
		noticelayout.setBackgroundColor(0xC0EEEEEE);
		contentlayout.addView(noticelayout);
		LayoutParams webparams = new LayoutParams(layoutParams.width, getDpi(450));
		webview = new WebView(this.Parent);
		webview.setLayoutParams(webparams);
		noticelayout.addView(webview);
		// The device id is joined with '&', so it forms a query parameter only when path already
		// contains a '?'.
		String url = "https://" + hString.getHostaddress() + "/moduhamge10/" + path + "&deviceid=" + dbManager.getDeviceId();
		Loadurl(url);
	}
	
    @SuppressLint("SetJavaScriptEnabled")    
	public  void Loadurl(String url)
	{
    	// The cache and back history are cleared before each load, so the view neither reuses
    	// cached content nor keeps pages from an earlier load to go back to.
    	webview.clearCache(true);
    	webview.clearHistory();
    	webview.loadUrl(url);
    	WebSettings set = webview.getSettings(); 
    	set.setJavaScriptEnabled(true); //웹뷰 JavaScript 사용 활성화 
    	webview.setWebViewClient(new HostWebViewClient());//페이지 이동시 새창을 띄우지 않기위해
    	webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	
	private boolean isHostPage()
	{
		String current = webview.getUrl();
		if(current == null)
			return false;
		Uri uri = Uri.parse(current);
		String authority = uri.getAuthority();
		return "https".equalsIgnoreCase(uri.getScheme()) && authority != null
				&& authority.equalsIgnoreCase(hString.getHostaddress());
	}
	
	public void SetError(String ErrorMsg)
	{
    	Toast toast = Toast.makeText(Parent, ErrorMsg, Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
    	toast.show(); 
	}
	
	public void ViewInfo(String InfoMsg)
	{
		// The message is split on "</>". The command in the first part selects the action, and the
		// second part is its argument. An unknown command does nothing.
		String[] strInfo = InfoMsg.split("</>");
		if(strInfo[0].contentEquals("navigate"))
		{
			Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(strInfo[1]));
			Parent.startActivity(browse);
		}
		else if(strInfo[0].contentEquals("videoplay"))
		{
			Intent intent = new Intent(Parent, ViceoPlayerActivity.class);
			intent.putExtra("path", strInfo[1]);
			Parent.startActivity(intent);
		}
		else if(strInfo[0].contentEquals("loadweb"))
		{
			Intent intent = new Intent(Parent, WebviewActivity.class);
			intent.putExtra("url", strInfo[1]);
			intent.putExtra("title", hString.getstrTheenchat());
			Parent.startActivity(intent);
		}
		else if(strInfo[0].contentEquals("loadinweb"))
		{
			Intent intent = new Intent(Parent, WebviewActivity.class);
			// loadinweb prefixes its argument with the host's moduhamge10 path. loadweb, above,
			// passes its argument through as the full URL.
			String url = String.format("https://%s/moduhamge10/%s", hString.getHostaddress(), strInfo[1]);
			intent.putExtra("url", url);
			intent.putExtra("title", hString.getstrTheenchat());
			Parent.startActivity(intent);
		}
		else if(strInfo[0].contentEquals("seterror"))
		{
			SetError(strInfo[1]);
		}
		else if(strInfo[0].contentEquals("golectureroom"))
		{
			Intent intent = new Intent(Parent, LecturePlayer.class);
			intent.putExtra("url", strInfo[1]);
			// golectureroom always starts LecturePlayer with mode 2.
			intent.putExtra("mode", 2);
			Parent.startActivity(intent);
		}
	}
	
    private class AndroidBridge
    {
        @JavascriptInterface
        public void viewinfo(final String info)
        {
            // Methods marked @JavascriptInterface run on a WebView thread, not the main thread, so
            // the work is posted to handler. The host check runs inside the Runnable, because
            // WebView methods such as getUrl must be called on the view's thread.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	if(isHostPage())
                		ViewInfo(info);
                }
            });
        }

        @JavascriptInterface
        public void seterror(final String info)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	// seterror shows the toast without the isHostPage check that viewinfo applies.
                	SetError(info);
                }
            });
        }
    }
}
