package com.zensaren.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensaren.apifunc.HappyString;

/**
 * Shows the page at the "url" extra (a shop's order page) and follows its links in place; back
 * steps back through them before it closes the screen.
 */
public class WebRoopActivity extends Activity {

	WebView webview = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_roop);
		HappyString.hString.topActivity = this;

		webview = (WebView) findViewById(R.id.roopwebview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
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
}
