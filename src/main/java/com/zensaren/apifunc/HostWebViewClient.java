package com.zensaren.apifunc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client for the views that expose the page bridge: pages on the current page's host
 * and on the app host stay in the view, any other link is handed to an outside app.
 */
public class HostWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String host = Uri.parse(url).getHost();
		if (host != null && (host.equalsIgnoreCase(Uri.parse(String.valueOf(view.getUrl())).getHost())
				|| host.equalsIgnoreCase(HappyString.hString.getHostaddress())))
			return false;
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Log.e("TAG", "no activity for url");
		}
		return true;
	}
}
