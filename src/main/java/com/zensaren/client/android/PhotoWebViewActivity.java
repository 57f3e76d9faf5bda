package com.zensaren.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zensaren.apifunc.HappyString;

/**
 * Shows the photo at the "filename" URL in a zoomable web view. A "thunmail" other than "0" shows
 * under it until the full photo has loaded; chat rooms name it by its file in the cache folder.
 */
public class PhotoWebViewActivity extends Activity {

	WebView webview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_web_view);
		HappyString.hString.topActivity = this;

		webview = (WebView) findViewById(R.id.photowebview);
		WebSettings set = webview.getSettings();
		set.setBuiltInZoomControls(true);
		set.setDisplayZoomControls(false);

		String filename = getIntent().getStringExtra("filename");
		String thunmail = getIntent().getStringExtra("thunmail");
		String thumbstyle = "";
		if(thunmail != null && !thunmail.contentEquals("0"))
			thumbstyle = "background:url(" + TextUtils.htmlEncode(thunmail) + ") no-repeat;background-size:100%;";
		String html = "<html><body style='margin:0;background:#000000;'><img src='" + TextUtils.htmlEncode(filename)
				+ "' style='width:100%;" + thumbstyle + "'></body></html>";
		set.setAllowFileAccess(true);
		webview.loadDataWithBaseURL("file://" + getExternalCacheDir() + "/zensaren/", html, "text/html", "utf-8", null);
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}
}
