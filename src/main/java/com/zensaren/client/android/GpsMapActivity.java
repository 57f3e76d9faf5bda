/*
 * Shows a web page whose address arrives in the "url" intent extra, inside a WebView built at
 * runtime and added to the layout's mainlayout with a height taken from the "height" extra in dp.
 * Script on the page reaches the activity through the object named customermanager. Its two calls
 * are posted to the main-thread handler, where they either show a short toast or close the
 * activity with RESULT_OK. While the activity is alive it is stored as topActivity on the shared
 * HappyString instance, and onDestroy clears that entry.
 */
package com.zensaren.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.HappyString;

public class GpsMapActivity extends Activity {

    /**
     * Built while the activity is constructed on the main thread, so bridge calls that arrive on
     * the WebView's own thread can be posted back here to touch the UI.
     */
    private final Handler handler = new Handler();

    WebView webview = null;
    LinearLayout layout = null;
    HappyString hString = null;
    String Url = "";
    /**
     * Static and overwritten by every onCreate, so all instances share the density of the latest
     * one.
     */
    public static float m_iDPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); //타이틀바 제거
        setContentView(R.layout.activity_gps_map);

        m_iDPI = this.getResources().getDisplayMetrics().density;
        hString = HappyString.hString;

        Intent intent = getIntent();
        Url = intent.getStringExtra("url");
        // The height is in dp, and a missing extra gives 0, which makes the WebView zero pixels
        // high.
        int iHeight = intent.getIntExtra("height",0);
        layout = (LinearLayout)findViewById(R.id.mainlayout);
        // For example, a height of 300 at density 2.0 becomes 600 pixels, spanning the full parent
        // width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(iHeight));
        webview = new WebView(this);
        webview.setLayoutParams(lp);
        layout.addView(webview);

        Loadurl();

        HappyString.hString.topActivity = this;
    }

    protected void onDestroy() {
        HappyString.hString.topActivity = null;
        super.onDestroy();
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating the result, so 101
     * dp at density 1.5 gives 151 pixels.
     */
    int getDpi(int iDpi)
    {
        return (int)(iDpi*m_iDPI);
    }

    public void SetError(String szError)
    {
        Toast toast = Toast.makeText(GpsMapActivity.this, szError, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
        toast.show();
    }

    public void CloseWeb()
    {
        // An empty result intent is enough, because the caller only learns that the page asked to
        // close.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl()
    {
        // Cache and history are cleared first, so the page is fetched fresh and Back cannot return
        // to an earlier load.
        webview.clearCache(true);
        webview.clearHistory();

        webview.loadUrl(Url);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());

        //JavaScript가 window.customermanager 를 호출할 수 있도록 악세스 추가
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    private class AndroidBridge {
        @JavascriptInterface
        public void seterror(final String data) {
            // Must run this on UI thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SetError(data);
                }
            });
        }
        @JavascriptInterface
        public void closeweb() {
            // Must run this on UI thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CloseWeb();
                }
            });
        }
    }
}
