/*
 * Hosts a WebView whose page talks to the app through a JavaScript object named "customermanager".
 * Loadurl records the scheme, host and port of the address it loads. Bridge calls arrive off the
 * UI thread and are posted to a Handler. A viewinfo command is dispatched only while the WebView's
 * current URL still has that recorded origin. ViewInfo splits each command string and forwards it
 * to LectureActivity methods. AddView must run before Loadurl because it creates the WebView.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

public class LectureWebFrame {
	LectureActivity mParent = null;
	LinearLayout Root = null;
	public static float m_iDPI;
	/**
	 * Created with the constructing thread's looper, so posted bridge work runs on that thread.
	 */
	private final Handler handler = new Handler();
	HappyString hString = HappyString.hString;
	WebView webview = null;
	DbManager dbManager = null;
	String pageOrigin = null;

	public LectureWebFrame(LectureActivity parent,LinearLayout root) {
		mParent = parent;
		Root = root;
		// Static, so the density from the most recently built frame is the one every instance
		// uses.
		m_iDPI = mParent.getResources().getDisplayMetrics().density;
		dbManager = mParent.dbManager;
	}
	public void AddView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webview = new WebView(mParent);
		webview.setLayoutParams(params);
		Root.addView(webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient()); 
				
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl(String url) {
		pageOrigin = originOf(url);
		webview.loadUrl(url);
	}
	private static String originOf(String url) {
		if(url == null) return null;
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		return (scheme == null ? "" : scheme.toLowerCase(java.util.Locale.US)) + "://"
				+ (host == null ? "" : host.toLowerCase(java.util.Locale.US)) + ":" + uri.getPort();
	}
	private boolean isLoadedPage() {
		// False before any Loadurl, so page commands are dropped until a URL has been loaded.
		if(webview == null || pageOrigin == null) return false;
		return pageOrigin.equals(originOf(webview.getUrl()));
	}
	public void SetError(String message) {
		new AlertDialog.Builder(mParent)
				.setTitle("모두함께").setMessage(message)
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	int getDpi(int dp)
	{
		return (int) (dp*m_iDPI);
	}
	
	// Commands from the page arrive as "command</>arg1</>arg2"
	public void ViewInfo(String webviewinfo) {
		// A limit of -1 keeps trailing empty parts, so "seterror</>" yields ["seterror", ""]. Each
		// branch reads fixed indexes, and a command with fewer parts raises
		// ArrayIndexOutOfBoundsException. An unknown command matches no branch and does nothing.
		String[] info = webviewinfo.split("</>", -1);
		if(info[0].contentEquals("seterror")) {
			SetError(info[1]);
		} else if(info[0].contentEquals("loadforder")) {
			mParent.LoadForder();
		} else if(info[0].contentEquals("oncancel")) {
			mParent.SetMainFrame();
		} else if(info[0].contentEquals("recordstart")) {
			// Spaces are stripped from the argument before recording starts, and the main frame is
			// then restored.
			info[1] = info[1].replace(" ", "");
			mParent.RecordStart(info[1]);
			mParent.SetMainFrame();
		} else if(info[0].contentEquals("loadsquare")) {
			mParent.SetContent(info[1],2);
		} else if(info[0].contentEquals("setcontent")) {
			mParent.SelectContent(info[1],3);
		} else if(info[0].contentEquals("onaddress")) {
			mParent.SetWebAddress(info[1],4);
		} else if(info[0].contentEquals("golectureroom")) {
			mParent.InRoom(info[1]);
		} else if(info[0].contentEquals("setcamera")) {
			mParent.AddCamera(info[1],info[2]);
		} else if(info[0].contentEquals("savelecture")) {
			mParent.SaveOnly(info[1]);
		} else if(info[0].contentEquals("asksay")) {
			mParent.AskSay(info[1]);
			mParent.SetMainFrame();
		} else if(info[0].contentEquals("askstop")) {
			mParent.AskStop();
			mParent.SetMainFrame();
		} else if(info[0].contentEquals("gooutmember")) {
			mParent.GoOutMember(info[1]);
			mParent.SetMainFrame();
		} else if(info[0].contentEquals("askcamera")) {
			// The camera commands restore the main frame before acting, while the other closing
			// commands restore it afterwards.
			mParent.SetMainFrame();
			mParent.AskCamera(info[1],info[2]);
		} else if(info[0].contentEquals("visitcamerastop")) {
			mParent.SetMainFrame();
			mParent.StopVisitCamera();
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
		public void viewinfo(final String message) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Drops the command when the WebView has navigated away from the origin given
					// to Loadurl.
					if(!isLoadedPage()) return;
					ViewInfo(message);
				}
			});
		}

	}
}
