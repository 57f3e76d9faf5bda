/*
 * Shows the help pages bundled in the locale's asset folder inside a WebView, restores the page
 * and its history after the activity is recreated, and uses Back for in-page history first. The
 * activity is stored as topActivity on HappyString while alive.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zensaren.apifunc.HappyString;

public final class HelpActivity extends Activity {

    /**
     * Computed once when the class loads, so a language change later in the same process does not
     * move it to another folder.
     */
    private static final String BASE_URL = "file:///android_asset/html-" +LocaleManager.getTranslatedAssetLanguage() + "/";

    private WebView webView;

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.help);

        webView = (WebView) findViewById(R.id.help_contents);

        // A null bundle means a fresh start, which opens index.html; otherwise the saved WebView
        // state, including history, is restored.
        if (icicle == null) {
            webView.loadUrl(BASE_URL + "index.html");
        } else {
            webView.restoreState(icicle);
        }
        HappyString.hString.topActivity = this;
    }

    protected void onDestroy() {
        HappyString.hString.topActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String url = webView.getUrl();
        // State is saved only after a page has loaded, so a recreated activity without it gets a
        // null-safe empty bundle restore.
        if (url != null && !url.isEmpty()) {
            webView.saveState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first, and only when none is left does the
        // default behaviour close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
