package com.zensaren.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensaren.apifunc.HappyString;

/**
 * Lists the member's uploaded LMS lectures on the server's page, as DocumentActivity does for
 * documents. The page picks one with customermanager.viewinfo("selectlms</>subject</>path"), and
 * "subject</>path" goes back as "result", the plain-link form ContentLmsObject parses ("lecture",
 * "lectureroom" and "broadcastroom" forms pass through the same way).
 */
public class LmsManagerActivity extends Activity {

	HappyString hString = HappyString.hString;
	WebView webview = null;
	private final Handler handler = new Handler();

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_lms_manager);
		HappyString.hString.topActivity = this;

		webview = (WebView) findViewById(R.id.lmswebview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl("https://" + hString.getHostaddress() + "/moduhamge10/mylmsmanager.php?deviceid="
				+ HappyMainActivity.hMainActivity.dbManager.getDeviceId());
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(webview.canGoBack()) webview.goBack();
		else super.onBackPressed();
	}

	/**
	 * "selectlms</>..." returns everything after the command as "result"; "okclose" closes the
	 * screen; other commands are ignored.
	 */
	public void ViewInfo(String strInfo) {
		int sep = strInfo.indexOf("</>");
		String command = sep < 0 ? strInfo : strInfo.substring(0, sep);
		if(command.contentEquals("selectlms") && sep >= 0) {
			Intent intent = new Intent();
			intent.putExtra("result", strInfo.substring(sep + 3));
			setResult(RESULT_OK, intent);
			finish();
		}
		else if(command.contentEquals("okclose"))
			finish();
	}

	private class AndroidBridge {
		@JavascriptInterface
		public void viewinfo(final String strInfo) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Only the app's own host may pick for the caller, as in DocumentFrame.
					String strurl = webview.getUrl();
					if(strurl == null || !strurl.startsWith("https://" + hString.getHostaddress() + "/")) return;
					ViewInfo(strInfo);
				}
			});
		}
	}
}
