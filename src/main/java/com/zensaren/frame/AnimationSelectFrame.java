/*
 * Hosts a web page for picking an animation and hands the page's result back to
 * AnimationSelectorActivity. AddView builds the title bar and WebView, wires the cancel icon to
 * finish the activity, then loads the page itself, so no separate Loadurl call is needed. The page
 * reports back through the bridge named customermanager. That call is posted through the handler
 * onto the thread that created the frame.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.AnimationSelectorActivity;

public class AnimationSelectFrame extends ZensarenFrame {
	private final Handler handler = new Handler();
	HappyString hString = null;
	Activity Parent = null;
	WebView webview = null;

	public AnimationSelectFrame(Activity activity, FrameLayout parent,
			LinearLayout root, int i) {
		super(activity, parent, root, i);
		// This class keeps its own Parent and hString fields, filled here after the superclass
		// constructor returns.
		Parent = activity;
		hString = HappyString.hString;
	}

	@Override
	public void AddView() {
		setTitlelayout(hString.getstrAnimationSelectortitle(), 1, 0, "");
		icancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Parent.finish();
			}
		});

		webview = addWebview(this.root, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		Loadurl();
	}

	public void SetError(String Status) {
		Toast toast = Toast.makeText(Parent, Status, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl() {
		String https = "https://" + hString.getHostaddress() + "/aniimage/"
				+ hString.getstrAnimationSelectorweb();
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(https);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}

	private class AndroidBridge {

		@JavascriptInterface
		public void seterror(final String data) {
			handler.post(new Runnable() {
				public void run() {
					((AnimationSelectorActivity) Parent).SetResultData(data);
				}
			});
		}

	}
}
