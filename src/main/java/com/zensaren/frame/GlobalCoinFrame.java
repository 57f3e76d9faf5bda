/*
 * Builds a coin screen inside a CoinActivity: a title bar, a three-tab strip and a WebView, then
 * loads a server page into that WebView and lets the page call back into the app. AddView must run
 * before Loadurl, because Loadurl uses the webview field that AddView creates. The page reaches
 * the app through the bridge registered as "customermanager". Each bridge call is reposted to
 * handler, so SetError, ViewInfo and SetPrev run on that handler's thread. The first and third
 * tabs hand control back to CoinActivity, which fetches its coin data and switches views.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.CoinActivity;
import com.zensaren.client.android.WebviewActivity;

public class GlobalCoinFrame extends ZensarenFrame {
    /*
        모두코인 JSInterface로 받음
     */
    private final Handler handler = new Handler();

    ScrollView CoinList = null;
    LinearLayout Listlayout = null;

    WebView webview = null;

    DbManager dbManager = null;

    public GlobalCoinFrame(Activity pParent, FrameLayout proot, LinearLayout pIncludeLayout, int i) {
        super(pParent, proot, pIncludeLayout, i);

        // The cast ties this frame to a CoinActivity parent; any other Activity makes construction
        // throw ClassCastException.
        dbManager = ((CoinActivity)Parent).dbManager;
    }

    @Override
    public void AddView() {
        //Title 설정
        //setTitlelayoutCoin(제목, 이전페이지 보이기, 메뉴 보이기, "")
        setTitlelayoutCoin("모두코인", CANCELVISIBLE, MENUVISIBLE,"");
        // The back control finishes the whole hosting activity, not just this frame.
        cancellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parent.finish();
            }
        });
        // The menu control opens a separate WebviewActivity for an intro page, passing the page
        // address and title as intent extras.
        tmenulayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Parent, WebviewActivity.class);
                intent.putExtra("url", "https://www.coinhost.example/moduhamge10/intromoducoin.php");
                intent.putExtra("title", "모두코인");
                Parent.startActivity(intent);
            }
        });

        LinearLayout tablayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(50));
        tablayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tablayout);

        TextView txtmycoin = new TextView(Parent);
        // Each tab gets a third of the screen width; with nScreenX 1080, ntabwidth is 360.
        int ntabwidth = nScreenX/3;
        param = new LinearLayout.LayoutParams(ntabwidth, getDpi(50));
        txtmycoin.setLayoutParams(param);
        txtmycoin.setTextColor(0xff999999);
        txtmycoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 18);
        txtmycoin.setBackgroundColor(0xff3a3a3a);
        txtmycoin.setGravity(Gravity.CENTER);
        txtmycoin.setText("내모두코인");
        tablayout.addView(txtmycoin);
        // Selecting this tab asks CoinActivity to fetch the user's own coin data and then switch
        // to its main view.
        txtmycoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinActivity pactivity = (CoinActivity)Parent;
                pactivity.GetMyModucoin();
                pactivity.SetMainView();
            }
        });

        // The middle tab stands for this screen, so it is drawn highlighted and gets no click
        // listener.
        TextView modulist = new TextView(Parent);
        param = new LinearLayout.LayoutParams(ntabwidth, getDpi(50));
        modulist.setLayoutParams(param);
        modulist.setTextColor(Color.WHITE);
        modulist.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 18);
        modulist.setBackgroundColor(0xffae8a2e);
        modulist.setGravity(Gravity.CENTER);
        modulist.setText("코인광장");
        tablayout.addView(modulist);



        TextView divider = new TextView(Parent);
        param = new LinearLayout.LayoutParams(getDpi(1), getDpi(50));
        divider.setLayoutParams(param);
        divider.setBackgroundColor(Color.WHITE);
        divider.setTextColor(Color.WHITE);
        tablayout.addView(divider);

        TextView txtusercoin = new TextView(Parent);
        // The divider's width is taken off the last tab so the row still totals nScreenX: 360 +
        // 360 + d + (360 - d) = 1080.
        param = new LinearLayout.LayoutParams(ntabwidth-getDpi(1), getDpi(50));
        txtusercoin.setLayoutParams(param);
        txtusercoin.setTextColor(0xff999999);
        txtusercoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 18);
        txtusercoin.setBackgroundColor(0xff3a3a3a);
        txtusercoin.setGravity(Gravity.CENTER);
        txtusercoin.setText("D코인");
        tablayout.addView(txtusercoin);
        txtusercoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinActivity pactivity = (CoinActivity)Parent;
                pactivity.GetUserModucoin();
                pactivity.SetUserView();
            }
        });

        int WebViewY = nScreenY;
        int panheight = getDpi(70);

        webview = new WebView(Parent);
        LinearLayout.LayoutParams wvparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(wvparam);
        root.addView(webview);

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl(){
        // The device id from DbManager becomes the deviceid query parameter, which is how the
        // server page knows which device is asking.
        String deviceid = dbManager.getDeviceId();
        String url = "https://" + hString.getHostaddress() + "/moduhamge10/coinbbs_new.php?deviceid=" + deviceid;
        // Cache and history are cleared so each call fetches the page afresh and back navigation
        // cannot return to an earlier load.
        webview.clearCache(true);
        webview.clearHistory();

        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        // Script on the page calls the bridge methods as customermanager.seterror,
        // customermanager.viewinfo and customermanager.setprev.
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    /**
     * Methods marked JavascriptInterface are invoked on a WebView background thread, so each one
     * only posts a Runnable to handler and does its work there.
     */
    private class AndroidBridge {
        @JavascriptInterface
        public void seterror(final String arg) { // must be final
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SetError(arg);
                }
            });
        }

        @JavascriptInterface
        public void viewinfo(final String str) { // must be final
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewInfo(str);
                }
            });
        }

        @JavascriptInterface
        public void setprev() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SetPrev();
                }
            });
        }
    }



    public void SetError(String msg){
        Toast toast = Toast.makeText(Parent, msg, Toast.LENGTH_SHORT);
        // The toast is centred vertically and shifted by 20 pixels on each axis.
        toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
        toast.show();
    }

    public  void SendResult(String msg){
        Log.e("TAG", msg);
    }


    /**
     * The page sends one string whose fields are separated by the literal "</>", and only the
     * first field, the action name, is compared. For "sendcoin</>5", infsplit[0] is "sendcoin".
     * Input without the separator yields a one-element array, so infsplit[0] is then the whole
     * string.
     */
    public void ViewInfo(String jinfo){
        String[] infsplit = jinfo.split("</>");
        if(infsplit[0].contentEquals("sendcoin")) {
            //코인 보내기
        }else if(infsplit[0].contentEquals("reloadcoin")) {
            //코인 재구매
        }else if(infsplit[0].contentEquals("cancelcoin")) {
            //코인 재매입
        }else if(infsplit[0].contentEquals("noticeerror")) {
            //알림에러 받기
        }
    }



    public void SetPrev() {
    }

    public void ReceiveData(String jdata){
    }

}
