/*
 * Drives a square-list screen made of a row of six menu cells above a WebView, whose pages call
 * back into the app through a JavaScript bridge registered as "customermanager". Bridge calls are
 * posted to the frame's thread and mostly routed through ViewInfo, which turns a "</>"-separated
 * command into dialogs, activity launches or HTTPS form POSTs. Most POSTs run on an HttpProcess
 * thread that stores the reply in queryResult and signals HttpHandler, which picks the follow-up
 * from the httpprocess code set by whichever request method ran last. The photo flow chains
 * ExecWidthPhoto, local resizing, socket upload through FileUploaProcess and FileuploadHandler, an
 * optional server call, and finally loading afterurl. Progress counts pages opened below the last
 * Loadurl page, so back presses and the home cell can return there.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.FtpUpload;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.DiaryActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.PhotoActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Builds on ZensarenFrame, from which it uses Parent, root, Title, nScreenX, nScreenY and getDpi.
 * AddView must run before Loadurl, GoBack, Waiting or any upload callback, because webview,
 * iprocess and progressDialog stay null until then.
 */
public class TheenListFrame extends ZensarenFrame {
    /**
     * Bound to the looper of the thread that constructs the frame. AndroidBridge posts to it, so
     * JavaScript calls, which the WebView delivers on its own background thread, do their UI work
     * on this thread instead.
     */
    private final Handler                       handler                     = new Handler();
    /**
     * Values for resultprocess: MailView sets UPDATETHEEN and SetAllReaded sets SETALLREADED.
     * OnHttpResult acts only on SETALLREADED and on ONHTTPFINISH, which shares the value 1 with
     * DELETETHEENAREA.
     */
    private static final int                    UPDATETHEEN                 = 2;
    
    private static final int                    DELETETHEENAREA             = 1;

    private static final int                    SETALLREADED                = 3;
    
    /**
     * Selects what OnHttpResult does with a reply; 0 and UPDATETHEEN lead to no follow-up there.
     */
    int                                         resultprocess               = 0;

    /**
     * Created in AddView and reused for every page; Loadurl and Loadsuburl reinstall its client
     * and bridge on each call.
     */
    WebView                                     webview                     = null;

    String                                      title                       = "";

    HappyString                                 hString                      = HappyString.hString;

    DbManager                                   dbManager                   = null;

    ProgressBar                                 iprocess                    = null;

    ProgressDialog                              progressDialog              = null;

    /**
     * Depth of pages opened below the page last loaded through Loadurl. SetPrev and the setprev
     * and malilst commands add one, LoadMailList(String) sets it to 1, and GoBack and the home
     * cell reset it to 0 once they reload firsturl.
     */
    int                                         Progress                    = 0;
    
    LinearLayout                                title_layout                = null;

    LinearLayout                                back_layout                 = null;
    
    LinearLayout                                title_text_layout           = null;

    LinearLayout                                menu_layout                 = null;

    LinearLayout                                first_pan_layout            = null;

    LinearLayout                                gomain_layout               = null;

    LinearLayout                                mksquare_layout             = null;

    LinearLayout                                mindmap_layout              = null;

    LinearLayout                                seek_layout                 = null;

    LinearLayout                                sales_layout                = null;

    LinearLayout                                myshop_layout               = null;
    
    ImageView                                   btGomain                    = null;

    ImageView                                   btMksquare                  = null;

    ImageView                                   btMindmap                   = null;

    ImageView                                   btSeek                      = null;

    ImageView                                   btSales                     = null;

    ImageView                                   btMyShop                    = null;
    
    /**
     * Last URL passed to Loadurl. GoBack, the home cell and the DELETESQUARE reply reload it,
     * while Loadsuburl leaves it unchanged.
     */
    String                                      firsturl                    = "";
    
    /**
     * Which request HttpHandler is answering. It is read when the reply arrives, so it reflects
     * the request method called most recently; 0 means the reply is ignored.
     */
    int httpprocess = 0;
    
    String mailboxlistweb = "";
    
    /**
     * Set from the comma list given to ExecWidthPhoto(String). addkey names the local files
     * <addkey>.jpg and s<addkey>.jpg in the cache subfolder.
     */
    public      String       addkey               = "";

    public      String   thstoretel        = "";
    
    /**
     * The resize step builds a thumbnail only when this is exactly "1", while after the main
     * upload any value but "0" triggers a thumbnail upload.
     */
    public      String  subnail            = "";       // 썸네일 사용 여부

    public      String  afterurl           = "";       // 끝나고 불러올 url
    
    public      String  execurl            = "";       // 자신에게 처리하길 원하는것. 

    public      String  execurlargment     = "";       // 자신의 처리 argment. 

    public      String  finishurl          = "";       // 다 끝난후 실행할 url. 

    public      String  finishurlargment   = "";       // 다 끝난후 실행할 url 의 arg 
    
    /**
     * Remote name written into the upload header. ExecWidthPhoto replaces "0" with <addkey>.jpg,
     * and the EXEWIDTHPHOTOEXEHTTP reply overwrites it with the server's name.
     */
    public      String  photosendfile      = "";       // 보낼 파일 이름
    
    public      String  photoforder        = "";       // 보낼 파일 forder

    /**
     * "0" copies the picked file unchanged; any other value is the pixel length the shorter side
     * is scaled to.
     */
    public      String  mainphotosize      = "";

    /**
     * Thumbnail side length in pixels; "0" falls back to 200.
     */
    public      String  subnailsize        = "";

    public      String  execwidthphotoidx  = "";

    /**
     * Read only in the resize branch, so it has no effect when mainphotosize is "0".
     */
    public  String      squareflag         = "";

    public      int     Process            = 0;

    /**
     * Which file FileUploaProcess is sending, UPLOADPHOTOFILE or UPLOADSUMNAILPHOTOFILE, so that
     * OnFileUploadFinish knows the next step.
     */
    public      int     uploadprocess      = 0;

    /**
     * Reply handler for OnBackHttp requests. Overriding dispatchMessage handles every message
     * directly; a first "</>" field of "1" counts as success, and anything else toasts the whole
     * reply. It casts msg.obj to String, so the sender must put the reply text there.
     */
    Handler nullhandler = new Handler() {
        public void dispatchMessage(Message msg) {
            String result = (String) msg.obj;  // result 
            String[] results = result.split("</>");
            if (!results[0].contentEquals("1")) {
                SetError(result);
            }
        }
    };


    /**
     * Parent must be a HappyMainActivity, since its DbManager is taken through a cast. The frame's
     * title text comes from HappyString.
     */
    public TheenListFrame(Activity parent, FrameLayout root, LinearLayout fbroot, int index) {
        super(parent, root, fbroot, index);
        
        title = hString.getstrTeensquare();

        dbManager = ((HappyMainActivity) Parent).dbManager;
    }

    public void SetProgress(int progress) {
        Progress = progress;
    }

    /**
     * Returns 1 when it handled back. With Progress above 0 and WebView history present, it
     * reloads firsturl rather than stepping back one page, and resets Progress to 0. Otherwise it
     * returns 0, leaving Progress one lower if it was positive, so the caller handles back itself.
     */
    public int GoBack() {
        if (Progress > 0) {
           Progress--;
           if (Progress < 0) {
               Progress = 0;
           }
          
           if (webview.canGoBack() == true) {
               Loadurl(firsturl);
               Progress = 0;
               return 1;
           }
       }

       return 0;
    }

    @Override
    public void AddView() {
        // Created once and hidden at once, so Waiting and Watingend only toggle its visibility;
        // its title and message are empty.
        progressDialog = ProgressDialog.show(Parent, "", "");
        progressDialog.hide();

        // Heights go through getDpi, but old_icon_w is one sixth of nScreenX used as a raw layout
        // width, matching the width of each of the six cells.
        int old_base_h = 70;
        int old_icon_w = nScreenX / 6;
        int old_font_s = 12;

        // 상단 메뉴 버튼 6개.
        {
            LinearLayout.LayoutParams Param         = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(old_base_h));
            first_pan_layout                        = new LinearLayout(Parent);
            first_pan_layout.setLayoutParams(Param);
            first_pan_layout.setBackgroundColor(Color.WHITE);
            first_pan_layout.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(first_pan_layout);

            // Horizontal bar below the menu row. It stays hidden until the WebView reports
            // progress of 90 or less or an upload starts.
            LinearLayout.LayoutParams pParam        = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(10));
            iprocess                                = new ProgressBar(Parent,null,android.R.attr.progressBarStyleHorizontal);
            iprocess.setLayoutParams(pParam);
            root.addView(iprocess);
            iprocess.setVisibility(View.GONE);

            // 홈 버튼;
            {
                LinearLayout.LayoutParams workParam     = new LinearLayout.LayoutParams(nScreenX / 6, getDpi(old_base_h));
                gomain_layout                           = new LinearLayout(Parent);
                gomain_layout.setLayoutParams(workParam);
                gomain_layout.setBackgroundColor(Color.WHITE);
                gomain_layout.setOrientation(LinearLayout.VERTICAL);
                gomain_layout.setGravity(Gravity.CENTER);
                first_pan_layout.addView(gomain_layout);

                btGomain                                = new ImageView(Parent);
                workParam                               = new LinearLayout.LayoutParams(old_icon_w, getDpi(42));
                btGomain.setLayoutParams(workParam);
                btGomain.setImageResource(R.drawable.part4_menuicon0);
                btGomain.setScaleType(ScaleType.CENTER_INSIDE);
                gomain_layout.addView(btGomain);

                LinearLayout     titleL      = new LinearLayout(Parent);
                workParam                    = new LinearLayout.LayoutParams(old_icon_w, getDpi(15));
                titleL                       = new LinearLayout(Parent);
                titleL.setLayoutParams(workParam);
                titleL.setBackgroundColor(Color.WHITE);
                titleL.setOrientation(LinearLayout.VERTICAL);
                titleL.setGravity(Gravity.CENTER);
                gomain_layout.addView(titleL);

                TextView title              = new TextView(Parent);
                title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                title.setTextColor(0xff303030);
                title.setText("홈으로");
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, old_font_s);
                titleL.addView(title);

                // Same test as GoBack, but when there is nothing to reload it returns to the main
                // screen through HappyMainActivity.ShowMain instead of reporting 0.
                gomain_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (Progress > 0) {
                            Progress--;
                            if (Progress < 0) {
                                Progress = 0;
                            }

                            if (webview.canGoBack() == true) {
                                Loadurl(firsturl);
                                Progress = 0;
                            } else {
                                ((HappyMainActivity) Parent).ShowMain();
                            }
                        } else {
                            ((HappyMainActivity) Parent).ShowMain();
                        }
                    }
                });
            }

            // 광장개설.;
           {
                LinearLayout.LayoutParams workParam     = new LinearLayout.LayoutParams(nScreenX / 6, getDpi(old_base_h));
                mksquare_layout                         = new LinearLayout(Parent);
                mksquare_layout.setLayoutParams(workParam);
                mksquare_layout.setBackgroundColor(Color.WHITE);
                mksquare_layout.setOrientation(LinearLayout.VERTICAL);
                mksquare_layout.setGravity(Gravity.CENTER);
                first_pan_layout.addView(mksquare_layout);

                btMksquare                              = new ImageView(Parent);
                workParam                               = new LinearLayout.LayoutParams(old_icon_w, getDpi(42));
                btMksquare.setLayoutParams(workParam);
                btMksquare.setImageResource(R.drawable.part4_menuicon1);
                btMksquare.setScaleType(ScaleType.CENTER_INSIDE);
                mksquare_layout.addView(btMksquare);

                LinearLayout     titleL      = new LinearLayout(Parent);
                workParam                    = new LinearLayout.LayoutParams(old_icon_w, getDpi(15));
                titleL                       = new LinearLayout(Parent);
                titleL.setLayoutParams(workParam);
                titleL.setBackgroundColor(Color.WHITE);
                titleL.setOrientation(LinearLayout.VERTICAL);
                titleL.setGravity(Gravity.CENTER);
                mksquare_layout.addView(titleL);

                TextView title              = new TextView(Parent);
                title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                title.setTextColor(0xff303030);
                title.setText("광장개설");
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, old_font_s);
                titleL.addView(title);

                // Opens the square-creation page in WebviewActivity for a result under
                // HappyMainActivity.MAKESQUARE; the device id from DbManager is the only query
                // parameter.
                mksquare_layout.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View v) {
                        String deviceid = dbManager.getDeviceId();
                        String strUrl = String.format("https://%s/moduhamge10/makemailbox.php?deviceid=%s", hString.getHostaddress(),deviceid);
                        Intent i    = new Intent(Parent, WebviewActivity.class);
                        i.putExtra("url",strUrl);
                        i.putExtra("title","광장 만들기");
                        Parent.startActivityForResult(i,HappyMainActivity.MAKESQUARE);                        
                    }
                });
            }

            // 최근내용.;
            {
                LinearLayout.LayoutParams workParam     = new LinearLayout.LayoutParams(nScreenX / 6, getDpi(old_base_h));
                mindmap_layout                          = new LinearLayout(Parent);
                mindmap_layout.setLayoutParams(workParam);
                mindmap_layout.setBackgroundColor(Color.WHITE);
                mindmap_layout.setOrientation(LinearLayout.VERTICAL);
                mindmap_layout.setGravity(Gravity.CENTER);
                first_pan_layout.addView(mindmap_layout);

                btMindmap                               = new ImageView(Parent);
                workParam                               = new LinearLayout.LayoutParams(old_icon_w, getDpi(42));
                btMindmap.setLayoutParams(workParam);
                btMindmap.setImageResource(R.drawable.part4_menuicon2);
                btMindmap.setScaleType(ScaleType.CENTER_INSIDE);
                mindmap_layout.addView(btMindmap);

                LinearLayout     titleL      = new LinearLayout(Parent);
                workParam                    = new LinearLayout.LayoutParams(old_icon_w, getDpi(15));
                titleL                       = new LinearLayout(Parent);
                titleL.setLayoutParams(workParam);
                titleL.setBackgroundColor(Color.WHITE);
                titleL.setOrientation(LinearLayout.VERTICAL);
                titleL.setGravity(Gravity.CENTER);
                mindmap_layout.addView(titleL);

                TextView title              = new TextView(Parent);
                title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                title.setTextColor(0xff303030);
                title.setText("최근내용");
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, old_font_s);
                titleL.addView(title);

                // Opens squarelist.php in a separate WebviewActivity without asking for a result,
                // so nothing in this frame reacts when it closes.
                mindmap_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String deviceid = dbManager.getDeviceId();
                        String strUrl = String.format("https://%s/moduhamge10/squarelist.php?deviceid=%s", hString.getHostaddress(),deviceid);
                        Intent i    = new Intent(Parent, WebviewActivity.class);
                        i.putExtra("url",strUrl);
                        i.putExtra("title","최근 내용");
                        Parent.startActivity(i);
                    }
                });
            }
            
            // 광장검색.;
            {
                LinearLayout.LayoutParams workParam     = new LinearLayout.LayoutParams(nScreenX / 6, getDpi(old_base_h));
                seek_layout                             = new LinearLayout(Parent);
                seek_layout.setLayoutParams(workParam);
                seek_layout.setBackgroundColor(Color.WHITE);
                seek_layout.setOrientation(LinearLayout.VERTICAL);
                seek_layout.setGravity(Gravity.CENTER);
                first_pan_layout.addView(seek_layout);

                btSeek                                  = new ImageView(Parent);
                workParam                               = new LinearLayout.LayoutParams(old_icon_w, getDpi(42));
                btSeek.setLayoutParams(workParam);
                btSeek.setImageResource(R.drawable.part4_menuicon3);
                btSeek.setScaleType(ScaleType.CENTER_INSIDE);
                seek_layout.addView(btSeek);

                LinearLayout     titleL      = new LinearLayout(Parent);
                workParam                    = new LinearLayout.LayoutParams(old_icon_w, getDpi(15));
                titleL                       = new LinearLayout(Parent);
                titleL.setLayoutParams(workParam);
                titleL.setBackgroundColor(Color.WHITE);
                titleL.setOrientation(LinearLayout.VERTICAL);
                titleL.setGravity(Gravity.CENTER);
                seek_layout.addView(titleL);

                TextView title              = new TextView(Parent);
                title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                title.setTextColor(0xff303030);
                title.setText("검색");
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, old_font_s);
                titleL.addView(title);

                // Like the recent-content cell but for seeksquare.php; no result is requested.
                seek_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String deviceid = dbManager.getDeviceId();
                        String strUrl = String.format("https://%s/moduhamge10/seeksquare.php?deviceid=%s", hString.getHostaddress(),deviceid);
                        Intent i    = new Intent(Parent, WebviewActivity.class);
                        i.putExtra("url",strUrl);
                        i.putExtra("title","광장 찾기");
                        Parent.startActivity(i);                        
                    }
                });
            }
            
            // 마인드맵.;
            {
                // This cell opens mindmapfirst.php for a result under
                // HappyMainActivity.INVITSQUARE. Its icon is the same drawable as the
                // recent-content cell's.
                LinearLayout.LayoutParams workParam     = new LinearLayout.LayoutParams(nScreenX / 6, getDpi(old_base_h));
                myshop_layout                           = new LinearLayout(Parent);
                myshop_layout.setLayoutParams(workParam);
                myshop_layout.setBackgroundColor(Color.WHITE);
                myshop_layout.setOrientation(LinearLayout.VERTICAL);
                myshop_layout.setGravity(Gravity.CENTER);
                first_pan_layout.addView(myshop_layout);

                btMyShop                                = new ImageView(Parent);
                workParam                               = new LinearLayout.LayoutParams(old_icon_w, getDpi(42));
                btMyShop.setLayoutParams(workParam);
                btMyShop.setImageResource(R.drawable.part4_menuicon2);
                btMyShop.setScaleType(ScaleType.CENTER_INSIDE);
                myshop_layout.addView(btMyShop);

                LinearLayout     titleL      = new LinearLayout(Parent);
                workParam                    = new LinearLayout.LayoutParams(old_icon_w, getDpi(15));
                titleL                       = new LinearLayout(Parent);
                titleL.setLayoutParams(workParam);
                titleL.setBackgroundColor(Color.WHITE);
                titleL.setOrientation(LinearLayout.VERTICAL);
                titleL.setGravity(Gravity.CENTER);
                myshop_layout.addView(titleL);

                TextView title              = new TextView(Parent);
                title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                title.setTextColor(0xff303030);
                title.setText("마인드맵");
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, old_font_s);
                titleL.addView(title);

                myshop_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String deviceid = dbManager.getDeviceId();
                        String strUrl = String.format("https://%s/moduhamge10/mindmapfirst.php?deviceid=%s", hString.getHostaddress(),deviceid);
                        Intent i    = new Intent(Parent, WebviewActivity.class);
                        i.putExtra("url",strUrl);
                        i.putExtra("title","마인드맵");
                        Parent.startActivityForResult(i,HappyMainActivity.INVITSQUARE);                        
                    }
                });
            }

            // 일정관리.;
            {
                LinearLayout.LayoutParams workParam     = new LinearLayout.LayoutParams(nScreenX / 6, getDpi(old_base_h));
                sales_layout                            = new LinearLayout(Parent);
                sales_layout.setLayoutParams(workParam);
                sales_layout.setBackgroundColor(Color.WHITE);
                sales_layout.setOrientation(LinearLayout.VERTICAL);
                sales_layout.setGravity(Gravity.CENTER);
                first_pan_layout.addView(sales_layout);

                btSales                                 = new ImageView(Parent);
                workParam                               = new LinearLayout.LayoutParams(old_icon_w, getDpi(42));
                btSales.setLayoutParams(workParam);
                btSales.setImageResource(R.drawable.part1_menuicon0);
                btSales.setScaleType(ScaleType.CENTER_INSIDE);
                sales_layout.addView(btSales);

                LinearLayout     titleL      = new LinearLayout(Parent);
                workParam                    = new LinearLayout.LayoutParams(old_icon_w, getDpi(15));
                titleL                       = new LinearLayout(Parent);
                titleL.setLayoutParams(workParam);
                titleL.setBackgroundColor(Color.WHITE);
                titleL.setOrientation(LinearLayout.VERTICAL);
                titleL.setGravity(Gravity.CENTER);
                sales_layout.addView(titleL);

                TextView title              = new TextView(Parent);
                title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                title.setTextColor(0xff303030);
                title.setText("일정관리");
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, old_font_s);
                titleL.addView(title);

                // The schedule cell starts DiaryActivity directly, with no URL and no device id.
                sales_layout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Parent, DiaryActivity.class);
                        Parent.startActivity(intent);
                    }
                });
            }
        }

        // webview
        {
            // Full width, and a height of nScreenY less 110 dp, an allowance that includes the 70
            // dp menu row.
            LinearLayout.LayoutParams webParam      = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nScreenY - getDpi(110)); 
            webview                                 = new WebView(Parent);
            webview.setLayoutParams(webParam);
            root.addView(webview);
            
            webview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // 로딩이 거의 끝나면 진행 막대를 숨긴다.
                    if (progress > 90) {
                        iprocess.setVisibility(View.GONE);
                    } else {
                        // At 90 or below, the bar is shown and set to the page's percentage, so
                        // each new load makes it reappear.
                        iprocess.setVisibility(View.VISIBLE);
                        iprocess.setProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * Shows the empty ProgressDialog created in AddView. Watingend hides it rather than dismissing
     * it, so it can be shown again.
     */
    public void Waiting() {
        progressDialog.show();
    }

    public void Watingend() {
        progressDialog.hide();
    }

    /**
     * Records url as firsturl, the page that back and home return to. It then enables JavaScript
     * and installs a fresh HostWebViewClient and the AndroidBridge under "customermanager" before
     * loading, so the page can call back in.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl(String url) {
        firsturl = url;
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
        webview.loadUrl(url);
    }
    
    /**
     * Same setup as Loadurl, but firsturl stays as it was, so a back press reloads the parent page
     * rather than this one.
     */
    public void Loadsuburl(String url) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
        webview.loadUrl(url);
    }
    
    /**
     * Opens one item in WebviewActivity, expecting a result under THEENAREAVIEW. The link joins
     * HappyString's host and page name with the device id and the given index, and resultprocess
     * becomes UPDATETHEEN.
     */
    public  void  MailView(String idx) {
        Intent mailview_i = new Intent(Parent, WebviewActivity.class);
        String lnk = "https://" + hString.getHostaddress() + "/moduhamge10/" + hString.getstrTheenviewweb() + "?deviceid=" +  dbManager.getDeviceId() + "&mailidx=" + idx;
        mailview_i.putExtra("title", hString.getstrTeensquare());
        mailview_i.putExtra("url", lnk);
        Parent.startActivityForResult(mailview_i, HappyMainActivity.THEENAREAVIEW);

        resultprocess = UPDATETHEEN;
    }
    
    /**
     * Shows any message as a short toast centred vertically; the two offsets go straight to
     * Toast.setGravity, which takes them in pixels.
     */
    public void SetError(String error) {
        Toast toast = Toast.makeText(Parent, error, Toast.LENGTH_SHORT); // 토스트 메세지

        int dpiLeft  = 20;
        int dpiUp    = 20;

        toast.setGravity(Gravity.CENTER_VERTICAL , dpiLeft, dpiUp);
        toast.show(); // 토스트 메세지 띄우기
    }
    
    /**
     * MAKEROOM is an httpprocess value. ONHTTPFINISH and ONHTTPERROR are HttpHandler message
     * codes, and ONHTTPFINISH also serves as a resultprocess value.
     */
    static final int MAKEROOM = 1; 
    static final int ONHTTPFINISH = 1;
    static final int ONHTTPERROR = 2;

    /**
     * Needs a phone number first: when DbManager's tel is "0", it asks HappyMainActivity to
     * collect one and stops. Otherwise it opens ContentEditorActivity in new mode with an image
     * tag and a forder value built from the user index, for a result under MAKETHENROOM.
     */
    public void MakeRoom() {
        if (dbManager.getTel().contentEquals("0") ) {
            ((HappyMainActivity) Parent).SetTelData();
            return;
        }
        
        long t = System.currentTimeMillis();
        // %012d pads the user index to 12 digits and the millisecond clock follows unpadded. For
        // example, idx 42 at millisecond 1000 gives "t0000000000421000", and the forder value
        // becomes "mailbox/0000000042".
        String key = String.format("t%012d%d", hString.parseInt(dbManager.getIdx()), t);

        String forder = String.format("mailbox/%010d",hString.parseInt(dbManager.getIdx()));
        Intent intent = new Intent(Parent, ContentEditorActivity.class);
        intent.putExtra("imgtag", key);
        intent.putExtra("mode", "new");
        intent.putExtra("forder", forder);
        intent.putExtra("title", hString.getstrMakesquare());
        Parent.startActivityForResult(intent,HappyMainActivity.MAKETHENROOM);
    }

    /**
     * Posts the editor's info string. The MAKEROOM branch of HttpHandler toasts the second field
     * on status "0"; otherwise it opens that field with MailView and then calls MakeRoomUpdate.
     */
    public void OnMakeRoom(String strInfo) {
        httpprocess = MAKEROOM;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + "makethenrrom.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("info", strInfo);
        process.start();
    }
    
    /**
     * Sets httpprocess to 0 first so HttpHandler ignores this reply; no arguments are sent.
     */
    public void MakeRoomUpdate() {
        httpprocess = 0;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + "makeroomupdate.php";
        HttpProcess process = new HttpProcess(url);
        process.start();
    
    }

    
    /**
     * Shows the given index as the frame title and sets Progress to 1, so one back press returns
     * to the firsturl page.
     */
    public void LoadMailList(String mailidx) {
        Title.setText(mailidx);

        Progress = 1;
    }
    
    /**
     * Loads the list page named by HappyString through Loadurl, so it also becomes the new
     * firsturl.
     */
    public void LoadMailbox() {
    	
        Loadurl(String.format("https://%s/moduhamge10/%s?deviceid=%s", hString.getHostaddress(), hString.getstrArealistweb(), dbManager.getDeviceId()));
    	
    }

    /**
     * httpprocess values, one per request method, matched in HttpHandler.
     */
    static final int SETSQUARETITLE = 5;
    static final int UPDATESQUARETITLE = 6;
    static final int MAKETHEENID = 7;
    static final int GETTHEENID = 8;
    static final int SEEKTHEENID = 9;
    static final int ADDTHEENAREA = 10;

    /**
     * Sets resultprocess to ONHTTPFINISH. In that state OnHttpResult reloads the mailbox and, when
     * the second reply field is "1", also calls DeleteTheenUpdate with the third.
     */
    public void DeleteThenArea(String areaidx) {
        resultprocess = ONHTTPFINISH;
        String command = "deletetheenarea.php";
        String deviceid = dbManager.getDeviceId();
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + command;
    }
    
    public void DeleteTheenUpdate(String areaidx) {
        resultprocess = 0;
        String command = "deltheenareaupdate.php";
        String deviceid = dbManager.getDeviceId();
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + command;
    }
    
    /**
     * Sets resultprocess to SETALLREADED, for which OnHttpResult reloads the mailbox on any status
     * other than "0".
     */
    public void SetAllReaded(String storeidx) {
        resultprocess = SETALLREADED;
        String command = "thenallread.php";
        String deviceid = dbManager.getDeviceId();
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + command;
    }

    public void InvitTheen(String storeidx) {
        resultprocess = 0;
        String mapcmd = "invittheendo.php";
        String deviceid = dbManager.getDeviceId();

        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + mapcmd;
    }
    
    /**
     * Replies are fields joined by "</>" with a status first; "0" gives the generic error toast.
     * With ONHTTPFINISH, a second field of "0" just reloads, and "1" first hands the third field
     * to DeleteTheenUpdate, which sets resultprocess back to 0. With SETALLREADED the list is
     * reloaded.
     */
    @Override
    public void OnHttpResult(String query) {
        Log.e("TAG",query);
        String[] commands = query.split("</>");

        if (commands[0].contentEquals("0")) {
            SetError("http error");
            return;
        }

        if (resultprocess == ONHTTPFINISH) {
            if (commands[1].contentEquals("0")) {
                LoadMailbox();
            } else if (commands[1].contentEquals("1")) {
                DeleteTheenUpdate(commands[2]);
                LoadMailbox();
            }
        } else if (resultprocess == SETALLREADED) {
            LoadMailbox();

        }
    }
    
    /**
     * Called by the page through the bridge when it opens a deeper page, so back can return to
     * firsturl.
     */
    public void SetPrev() {
        Progress++;
    }

    /**
     * Uploads the main image. The local file is <addkey>.jpg in the cache subfolder, and the name
     * sent in the header is photosendfile. uploadprocess is set first so that OnFileUploadFinish
     * knows a thumbnail may follow.
     */
    public void ExecWidthphotoSendFile() {
        uploadprocess = UPLOADPHOTOFILE;

        String TargetFile = String.format("%s.jpg", addkey);
        String SendFile = String.format("%s",photosendfile);
        
        FileUploaProcess process = new FileUploaProcess(SendFile, TargetFile, photoforder);
        process.start();
    }

    
    /**
     * Turns the picked image, expected at temp.jpg in the cache subfolder, into <addkey>.jpg and
     * optionally a square thumbnail s<addkey>.jpg, then starts the upload. Waiting is shown first,
     * and every early return calls Watingend; on success the dialog stays up until a later step of
     * the chain hides it.
     */
    public void ExecWidthPhoto() {
        Waiting();
        
        String filename = String.format("%s.jpg",addkey);

        String path = Parent.getExternalCacheDir().toString();
        String tempfile = path + File.separator + "zensaren" + File.separator + "temp.jpg";
        String datafile = path + File.separator + "zensaren" + File.separator + filename;
        
        File temp = new File(tempfile);
        File targetfile = new File(datafile);
        // Rejects an addkey whose file would resolve outside the cache subfolder, such as one
        // containing "../", before anything is read or written.
        if (!isInsideFolder(new File(path + File.separator + "zensaren"), targetfile)) {
            Watingend();
            return;
        }
        Bitmap srcbitmap = null;
        // Decoding is skipped only when the main image is copied as is and the thumbnail flag
        // contains "0", since then no Bitmap is needed at all.
        boolean bDontLoadData = false;
        
        if (mainphotosize.contentEquals("0") ) {
            if ( subnail.contains("0") ) {
                bDontLoadData = true;
            }
        }
        
        if (bDontLoadData == false) {
            InputStream in = null;
            try {
                in = new FileInputStream(temp);
                srcbitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                Log.e("Tab", "SetBitmap Error");
                Watingend();
                return;
            }
            catch (OutOfMemoryError oom) {
                SetError(hString.getstrLoadImageError());
                Watingend();
                return;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        Bitmap srcresizemain = null;

        if (mainphotosize.contentEquals("0")) {                                 // 크기 지정이 없으면 그냥 복사.
            // The whole temp file is copied byte for byte to <addkey>.jpg. srcbitmap, which is
            // null when decoding was skipped, then stands in as the main image.
            byte[] buffer = new byte[(int) temp.length()];
            try {
                InputStream  in  = new FileInputStream(temp);
                OutputStream out = new FileOutputStream(targetfile);
                in.read(buffer);
                out.write(buffer);
                in.close();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            srcresizemain = srcbitmap;
        } else {
            try {
                String output_filename = String.format("%s.jpg", addkey);

                // Scales so the shorter side equals mainphotosize. A 3000x2000 image with size
                // "800" has minside 2000 and rate 0.4, and becomes 1200x800; the source is
                // recycled right after scaling.
                int minside = srcbitmap.getWidth() < srcbitmap.getHeight() ? srcbitmap.getWidth() : srcbitmap.getHeight();
                int realsize = hString.parseInt(mainphotosize);
                float rate = (float) realsize / minside;

                int realw = (int) (srcbitmap.getWidth() * rate);
                int realh = (int) (srcbitmap.getHeight() * rate);

                srcresizemain = Bitmap.createScaledBitmap(srcbitmap, realw,realh, false);
                srcbitmap.recycle();
                
                if (squareflag.contentEquals("1")) {
                    // Crops the centre square. For 1200x800 and size 800, cpyleft is 200 and
                    // cpytop is 0, giving an 800x800 bitmap.
                    int cpyleft = (realw - realsize) / 2;
                    int cpytop = (realh - realsize) / 2;
                    Bitmap dstbitmap =  Bitmap.createBitmap(srcresizemain, cpyleft, cpytop,  realsize, realsize);
                    srcresizemain.recycle();

                    srcresizemain = dstbitmap;
                } 
                
                String targetfullfile = path + File.separator + "zensaren" + File.separator + output_filename;

                targetfile = new File(targetfullfile);
                OutputStream os = new FileOutputStream(targetfile);
                // Written at JPEG quality 100 to the same <addkey>.jpg path checked above.
                srcresizemain.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                srcresizemain = srcbitmap;
            } catch (OutOfMemoryError oom) {
                SetError(hString.getstrLoadImageError());
                Watingend();
                return;
            }            
        }
        
        // The thumbnail is made from the main result and is always cropped square. With size 200
        // and a 1200x800 main image, the rate is 0.25, the scaled image is 300x200, and the crop
        // starts at x 50, y 0. The main bitmap is recycled once scaled.
        if (subnail.contentEquals("1")) {
            try
            {
                String output_filename = String.format("s%s.jpg", addkey);
                int minside = srcresizemain.getWidth() < srcresizemain.getHeight() ? srcresizemain.getWidth() : srcresizemain.getHeight();
                
                int realsize = 200;
                if (!subnailsize.contentEquals("0")) {
                    realsize = hString.parseInt(subnailsize);
                } 
                float rate = (float) realsize / minside;

                int realw = (int) (srcresizemain.getWidth() * rate);
                int realh = (int) (srcresizemain.getHeight() * rate);

                Bitmap srcresizethumbnail = null;

                srcresizethumbnail = Bitmap.createScaledBitmap(srcresizemain, realw, realh, false);
                srcresizemain.recycle();
                
                int cpyleft = (realw - realsize) / 2;
                int cpytop = (realh - realsize) / 2;
                Bitmap dstbitmap =  Bitmap.createBitmap(srcresizethumbnail, cpyleft, cpytop,  realsize, realsize);
                srcresizethumbnail.recycle();

                String targetfullfile = path + File.separator + "zensaren" + File.separator + output_filename;

                targetfile = new File(targetfullfile);
                OutputStream os = new FileOutputStream(targetfile);
                dstbitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();

                dstbitmap.recycle();
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom) {
                SetError(hString.getstrLoadImageError());
                Watingend();
                return;
            }
        } else {
            // Without a thumbnail, the main bitmap is released here; when decoding was skipped
            // there is none to release.
            if (bDontLoadData == false) srcresizemain.recycle();
        }

        // Starts the upload only after every local file is written; the thumbnail, when made, is
        // sent after the main file's SENDFINISH.
        ExecWidthphotoSendFile();
    }
    
    public String GetSubnailmode() {
        return subnail;
    }

    /**
     * Compares canonical paths, which resolve ".." and links, and adds a separator to the base so
     * a sibling folder whose name merely starts with the base name does not count as inside. Any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Parses a comma list of at least 14 fields: key, exec url, its arguments, after url,
     * thumbnail flag, source flag, send file, forder, index, main size, thumbnail size, finish
     * url, its arguments and square flag. Values cannot contain commas. A source flag of "0" opens
     * the album, anything else the camera, and the picker is given temp.jpg and returns under
     * EXEWIDTHPHOTO.
     */
    public void ExecWidthPhoto(String execwith) {
        String[] args = execwith.split(",");
        if (args.length < 14) {
            Log.e("TAG","ExecWidthPhoto argment small");
            SetError("argment small");
            return; 
        }

        addkey = args[0];  
        execurl =  args[1];   
        execurlargment =  args[2];
        afterurl = args[3];

        subnail = args[4];
        photosendfile = args[6];
        photoforder = args[7];
        execwidthphotoidx = args[8];
        mainphotosize = args[9];
        subnailsize = args[10];

        finishurl = args[11];
        finishurlargment = args[12];

        squareflag = args[13];  // "1" 이면 정사각형으로 자른다.

        if (photosendfile.contentEquals("0")) {
            photosendfile = String.format("%s.jpg",addkey);
        }

       
        // Set here, and set again by ExecWidthphotoFinishHttp before the HTTP request of this flow
        // goes out.
        httpprocess = EXEWIDTHPHOTOEXEHTTP;

        Intent intent = new Intent(Parent, PhotoActivity.class);
        if( args[5].contentEquals("0") == true ) {
            intent.putExtra("mode", "startalbum");
        } else {
            intent.putExtra("mode", "camera");
        }
        intent.putExtra("filename", "temp.jpg");
        Parent.startActivityForResult(intent, HappyMainActivity.EXEWIDTHPHOTO);

    }
    
    /**
     * Appends the device id to a relative page path, joining with "&" when "?" appears after the
     * first character. "list.php?a=1" becomes ".../list.php?a=1&deviceid=..." and "list.php"
     * becomes ".../list.php?deviceid=...". The result goes through Loadurl, so it becomes
     * firsturl.
     */
    public void WebLoadUrl(String urlpart) {
        String url;
        
        if ( urlpart.indexOf("?") > 0 ) {
            url = String.format("https://%s/moduhamge10/%s&deviceid=%s", hString.getHostaddress(),
                    urlpart, dbManager.getDeviceId());
        } else {
            url = String.format("https://%s/moduhamge10/%s?deviceid=%s", hString.getHostaddress(),
                    urlpart, dbManager.getDeviceId());
        }

        Loadurl(url);
    }
    
    /**
     * Index shared between GetIdHttp or GoinTheen and the later MakeTheenIdHttp call made from the
     * id dialog.
     */
    String idmailidx = "";

    /**
     * Posts the chosen id for a mail index. The MAKETHEENID branch toasts the server's message on
     * status "0" and a fixed confirmation otherwise.
     */
    public void MakeTheenIdHttp(String mailidx,String theenid) {
        httpprocess = MAKETHEENID;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/addtheenid.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("mailidx", mailidx);
        process.AddArgment("theenid", theenid);
        process.start();
    }
    
    /**
     * Fetches the current id for a mail index. The GETTHEENID reply hides the waiting dialog and,
     * on status "1", passes its third field to MakeTheenId as the prefilled value.
     */
    public void GetIdHttp(String mailidx) {
        idmailidx = mailidx;
        httpprocess = GETTHEENID;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/gettheenid.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("mailidx", mailidx);
        process.start();
    }
    
    /**
     * Id typed into the search dialog, kept so that AddTheenareaHttp can send it after the user
     * confirms joining.
     */
    String theenid = "";

    /**
     * The SEEKTHEENID reply branches: a status other than "1" is ignored, a second field of "0"
     * shows NotfoundTheen, a third of "0" shows AlreadyTheen, and otherwise the third field goes
     * to GoinTheen.
     */
    public void SeekIdHttp(String theenid) {
        this.theenid = theenid;
        httpprocess = SEEKTHEENID;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/seektheenid.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("theenid", theenid);
        process.start();
    }
    
    /**
     * Depends on SeekIdHttp having stored theenid. The ADDTHEENAREA reply hides the waiting dialog
     * and toasts success only on status "1".
     */
    public void AddTheenareaHttp() {
        httpprocess = ADDTHEENAREA;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/addthenarea_new.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("theenid", theenid);
        process.start();
    }
    
    public void NotfoundTheen() {
        new AlertDialog.Builder(Parent).setTitle("토론 광장 참여").setMessage("해당 아이디의  토론 광장이 존재하지 않습니다.").setIcon(R.drawable.header_logo)
        .setNegativeButton("확인", null).show();
    }
    
    public void AlreadyTheen() {
        new AlertDialog.Builder(Parent).setTitle("토론 광장 참여").setMessage("이미 참여된 광장 입니다.").setIcon(R.drawable.header_logo)
        .setNegativeButton("확인", null).show();
    }
    
    /**
     * strinfo needs at least three comma-separated fields: the mail index, which is stored in
     * idmailidx, and the name and creator shown in the prompt. Confirming shows the waiting dialog
     * and sends the join request.
     */
    public void GoinTheen(String strinfo) {
        String[] args = strinfo.split(",");
        idmailidx = args[0];
        
        String message = String.format("광장명:%s \n 개설자:%s \n 본 광장에 가입하시겠습니까?",args[1],args[2]);
        
        
        new AlertDialog.Builder(Parent).setTitle("토론 광장 참여").setMessage(message).setIcon(R.drawable.header_logo)
        .setPositiveButton("가입하기", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Waiting();  
                AddTheenareaHttp();
            }
        }).setNegativeButton("취소하기", null).show();
    }


    
    AlertDialog theeniddlg = null;
    
    
    /**
     * Builds a 250 dp wide custom dialog with a prompt, an id field framed by a 1 dp black border
     * from its black parent, and cancel and next image buttons. Next sends the typed id with
     * SeekIdHttp and then hides the dialog. A new dialog is built on every call.
     */
    public void SeekTheenId() {
        
        LinearLayout layoutmain = new LinearLayout(Parent);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutmain.setLayoutParams(lp); // 전체 Layout
        layoutmain.setOrientation(LinearLayout.VERTICAL);
        layoutmain.setBackgroundColor(Color.WHITE);
        
        LinearLayout dlg_pan = new LinearLayout(Parent);
        lp = new LinearLayout.LayoutParams(getDpi(250), getDpi(230));
        dlg_pan.setLayoutParams(lp); // Dialog Box
        dlg_pan.setOrientation(LinearLayout.VERTICAL);
        dlg_pan.setBackgroundColor(Color.WHITE);
        layoutmain.addView(dlg_pan);

        {
            {
                // Empty TextViews act as fixed-size spacers throughout these dialogs.
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(20)));
                dlg_pan.addView(tmp);
            }

            LinearLayout text_pan = new LinearLayout(Parent);
            text_pan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(70)));
            text_pan.setOrientation(LinearLayout.HORIZONTAL);
            text_pan.setBackgroundColor(Color.WHITE);
            text_pan.setGravity(Gravity.CENTER);
            dlg_pan.addView(text_pan);
            
            {
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20), getDpi(70)));
                text_pan.addView(tmp);
                TextView text = new TextView(Parent);
                text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(200), getDpi(70)));
                text.setTextColor(Color.BLACK);
                text.setTextSize(20);
                text.setText("찾는 광장 아이디를 입력하세요");
                text_pan.addView(text);
            }

            LinearLayout select_pan = new LinearLayout(Parent);
            select_pan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(60)));
            select_pan.setOrientation(LinearLayout.HORIZONTAL);
            select_pan.setBackgroundColor(Color.WHITE);
            select_pan.setGravity(Gravity.CENTER_VERTICAL);
            dlg_pan.addView(select_pan);
 
            {
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20), getDpi(30)));
                select_pan.addView(tmp);
            }
            LinearLayout edit_bg     = new LinearLayout(Parent);
            edit_bg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(200), getDpi(50)));
            edit_bg.setGravity(Gravity.CENTER);
            edit_bg.setBackgroundColor(Color.BLACK);
            select_pan.addView(edit_bg);
            final EditText   theenidedit   = new EditText(Parent);
            theenidedit.setLayoutParams(new LinearLayout.LayoutParams(getDpi(198), getDpi(48)));
            theenidedit.setTextColor(Color.BLACK);
            theenidedit.setBackgroundColor(Color.WHITE);
            theenidedit.setTextSize(25);
            edit_bg.addView(theenidedit);

            {
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20), getDpi(30)));
                dlg_pan.addView(tmp);
            }
            
            LinearLayout button_pan = new LinearLayout(Parent);
            button_pan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(60)));
            button_pan.setOrientation(LinearLayout.HORIZONTAL);
            button_pan.setBackgroundColor(Color.WHITE);
            button_pan.setGravity(Gravity.CENTER);
            dlg_pan.addView(button_pan);
            {
                {
                    // cancel button.
                    LinearLayout cancelpan = new LinearLayout(Parent);
                    cancelpan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    cancelpan.setOrientation(LinearLayout.HORIZONTAL);
                    cancelpan.setBackgroundColor(Color.WHITE);
                    cancelpan.setGravity(Gravity.CENTER);
                    button_pan.addView(cancelpan);
                    
                    ImageView iv = new ImageView(Parent);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    iv.setImageResource(R.drawable.btn_coin_cancel);
                    cancelpan.addView(iv);

                    cancelpan.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // The listener reads the field at click time, so it refers to the
                            // dialog assigned at the end of this method.
                            seektheeniddlg.hide();
                        }
                    });
                }

                {
                    // next button.
                    LinearLayout nextpan = new LinearLayout(Parent);
                    nextpan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    nextpan.setOrientation(LinearLayout.HORIZONTAL);
                    nextpan.setBackgroundColor(Color.WHITE);
                    nextpan.setGravity(Gravity.CENTER);
                    button_pan.addView(nextpan);

                    nextpan.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            SeekIdHttp(theenidedit.getText().toString());
                            seektheeniddlg.hide();
                        }
                    });
                    
                    ImageView iv = new ImageView(Parent);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    iv.setImageResource(R.drawable.btn_coin_next);
                    nextpan.addView(iv);
                }
            }
        }

        seektheeniddlg = new AlertDialog.Builder(Parent).setView(layoutmain).show();
    }

    AlertDialog seektheeniddlg               = null;
    
    /**
     * Same layout as SeekTheenId but shorter, and prefilled with theenid unless it is "0". Next
     * hides the dialog, then posts the typed id for idmailidx.
     */
    public void MakeTheenId(String theenid) {
        
        LinearLayout layoutmain = new LinearLayout(Parent);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutmain.setLayoutParams(lp); // 전체 Layout
        layoutmain.setOrientation(LinearLayout.VERTICAL);
        layoutmain.setBackgroundColor(Color.WHITE);
        
        LinearLayout dlg_pan = new LinearLayout(Parent);
        lp = new LinearLayout.LayoutParams(getDpi(250), getDpi(190));
        dlg_pan.setLayoutParams(lp); // Dialog Box
        dlg_pan.setOrientation(LinearLayout.VERTICAL);
        dlg_pan.setBackgroundColor(Color.WHITE);
        layoutmain.addView(dlg_pan);

        {
            {
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(20)));
                dlg_pan.addView(tmp);
            }

            LinearLayout text_pan = new LinearLayout(Parent);
            text_pan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
            text_pan.setOrientation(LinearLayout.HORIZONTAL);
            text_pan.setBackgroundColor(Color.WHITE);
            text_pan.setGravity(Gravity.CENTER);
            dlg_pan.addView(text_pan);
            
            {
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20), getDpi(30)));
                text_pan.addView(tmp);
                TextView text = new TextView(Parent);
                text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(240), getDpi(30)));
                text.setTextColor(Color.BLACK);
                text.setTextSize(20);
                text.setText("광장 아이디를 입력하세요");
                text_pan.addView(text);
            }

            LinearLayout select_pan = new LinearLayout(Parent);
            select_pan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(60)));
            select_pan.setOrientation(LinearLayout.HORIZONTAL);
            select_pan.setBackgroundColor(Color.WHITE);
            select_pan.setGravity(Gravity.CENTER_VERTICAL);
            dlg_pan.addView(select_pan);
 
            {
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20), getDpi(30)));
                select_pan.addView(tmp);
            }
            LinearLayout edit_bg     = new LinearLayout(Parent);
            edit_bg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(200), getDpi(50)));
            edit_bg.setGravity(Gravity.CENTER);
            edit_bg.setBackgroundColor(Color.BLACK);
            select_pan.addView(edit_bg);
            final EditText   theenidedit   = new EditText(Parent);
            theenidedit.setLayoutParams(new LinearLayout.LayoutParams(getDpi(198), getDpi(48)));
            theenidedit.setTextColor(Color.BLACK);
            theenidedit.setBackgroundColor(Color.WHITE);
            theenidedit.setTextSize(25);
            if ( !theenid.contentEquals("0") ) {
                theenidedit.setText(theenid);               
            }
            edit_bg.addView(theenidedit);

            {
                TextView tmp = new TextView(Parent);
                tmp.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20), getDpi(30)));
                dlg_pan.addView(tmp);
            }
            
            LinearLayout button_pan = new LinearLayout(Parent);
            button_pan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(60)));
            button_pan.setOrientation(LinearLayout.HORIZONTAL);
            button_pan.setBackgroundColor(Color.WHITE);
            button_pan.setGravity(Gravity.CENTER);
            dlg_pan.addView(button_pan);
            {
                {
                    // cancel button.
                    LinearLayout cancelpan = new LinearLayout(Parent);
                    cancelpan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    cancelpan.setOrientation(LinearLayout.HORIZONTAL);
                    cancelpan.setBackgroundColor(Color.WHITE);
                    cancelpan.setGravity(Gravity.CENTER);
                    button_pan.addView(cancelpan);
                    
                    ImageView iv = new ImageView(Parent);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    iv.setImageResource(R.drawable.btn_coin_cancel);
                    cancelpan.addView(iv);

                    cancelpan.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            theeniddlg.hide();
                        }
                    });
                }

                {
                    // next button.
                    LinearLayout nextpan = new LinearLayout(Parent);
                    nextpan.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    nextpan.setOrientation(LinearLayout.HORIZONTAL);
                    nextpan.setBackgroundColor(Color.WHITE);
                    nextpan.setGravity(Gravity.CENTER);
                    button_pan.addView(nextpan);

                    nextpan.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            theeniddlg.hide();
                            MakeTheenIdHttp(idmailidx, theenidedit.getText().toString());
                        }
                    });
                    
                    ImageView iv = new ImageView(Parent);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
                    iv.setImageResource(R.drawable.btn_coin_next);
                    nextpan.addView(iv);
                }
            }
        }

        theeniddlg = new AlertDialog.Builder(Parent).setView(layoutmain).show();
    }

    /**
     * Posts to the named page with the apifunc HttpProcess and reports through nullhandler, so
     * httpprocess and HttpHandler are untouched. The device id is added first. argment is split on
     * "&", and each pair on its first "=" only: "a=1&b=x=y&c" sends a=1, b=x=y and c as an empty
     * value.
     */
    public void OnBackHttp(String command,String argment) {
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + command;
        com.zensaren.apifunc.HttpProcess process = new com.zensaren.apifunc.HttpProcess(url, nullhandler, 1, -1, 10);
        process.AddArgment("deviceid", dbManager.getDeviceId());
        String[] org_argment_data = argment.split("&");

        for (int i = 0; i < org_argment_data.length; i++) {
            String[] keyvalue = org_argment_data[i].split("=", 2);
            process.AddArgment(keyvalue[0], keyvalue.length > 1 ? keyvalue[1] : "");
        }
        process.start();
    }
    
    /**
     * Asks for confirmation before DeleteSquare, warning that the squares below it are deleted
     * too.
     */
    public void DeleteSquareDlg(String idx) {
        new AlertDialog.Builder(Parent).setTitle("광장 전체 삭제").setMessage("광장전체를 삭제 하시면 하부의 많은 광장들이 모두 삭제 됩니다. 삭제 하시겠습니까?").setIcon(R.drawable.header_logo)
        .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DeleteSquare(idx);      
            }
        }).setNegativeButton(hString.getstrCancel(), null).show();
    }
    
    static final int DELETESQUARE = 11;
    
    /**
     * The DELETESQUARE reply reloads firsturl whatever the reply says.
     */
    public void DeleteSquare(String idx) {
        httpprocess = DELETESQUARE;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/deletesquare.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("deviceid", dbManager.getDeviceId());
        process.AddArgment("sendidx", idx);
        process.start();
    }

    
    /**
     * Dispatches a bridge command of the form name</>arg1</>arg2. Only deletethen and malilst
     * check how many fields arrived; the other commands that take arguments read them directly. So
     * a page must send every field they use: newwebview needs page, extra query and title, and
     * backhttp needs page and argument string.
     */
    public void ViewInfo(String info) {
        final String[] arrInfo = info.split("</>");

        if (arrInfo[0].contentEquals("deletethen")) {
          new AlertDialog.Builder(Parent).setTitle(hString.getstrDeletesquare()).setMessage(hString.getstrDeletesquaremsg()).setIcon(R.drawable.header_logo)
            .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A missing area index is sent as "0".
                    if (arrInfo.length < 2) {
                        DeleteThenArea("0");
                    } else {
                        DeleteThenArea(arrInfo[1]);                         
                    }
                }
            }).setNegativeButton(hString.getstrCancel(), null).show();
        } else if (arrInfo[0].contentEquals("setprev") ) {
            Progress++;
        } else if (arrInfo[0].contentEquals("navigate") ) {
            // Hands the URL to whichever app can view it, outside this WebView.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(arrInfo[1]));
            Parent.startActivity(intent);
        } else if (arrInfo[0].contentEquals("squaretitle") ) {
            SetSquareTitle();
        } else if (arrInfo[0].contentEquals("deletesquare") ) {
            DeleteSquareDlg(arrInfo[1]);
        } else if (arrInfo[0].contentEquals("addtheenid") ) {
            Waiting();  
            GetIdHttp(arrInfo[1]);
        } else if (arrInfo[0].contentEquals("exewithphoto") ) {
            ExecWidthPhoto(arrInfo[1]);
        } else if (arrInfo[0].contentEquals("inviteroom") ) {
            InvitTheen(arrInfo[1]);
        } else if (arrInfo[0].contentEquals("loadurl") ) {
            WebLoadUrl(arrInfo[1]);
        } else if (arrInfo[0].contentEquals("setallread") ) {
        	SetAllReaded(arrInfo[1]);
        } else if (arrInfo[0].contentEquals("malilst") ) {
        	// Remembers the store index for LoadMailList() and counts one level deeper; without an
        	// index the command is ignored.
        	if (arrInfo.length < 2 ) return;
            Progress++;
            mailstoreidx = arrInfo[1];
        } else if (arrInfo[0].contentEquals("mymainsquare") ) {
        	// Toasts straight away without waiting, since SetMyMainSquare sets httpprocess to 0
        	// and its reply is not acted on.
        	SetMyMainSquare(arrInfo[1]);
        	SetError(hString.getstrSetmymainsquare());
        } else if (arrInfo[0].contentEquals("setupmailbox") ) {
        	String deviceid = dbManager.getDeviceId();        	
        	
        	String strUrl;

            // The settings page returns under CHANGEMAILBOX, the same request code the web link
            // page below uses.
            strUrl = String.format("https://%s/moduhamge10/setupmailboxlist.php?deviceid=%s&mailboxidx=%s", hString.getHostaddress(),deviceid,arrInfo[1]);

            Intent i    = new Intent(Parent, WebviewActivity.class);
            i.putExtra("url",strUrl);
            i.putExtra("title","광장 환경설정");
            Parent.startActivityForResult(i,HappyMainActivity.CHANGEMAILBOX);

        	
        } else if (arrInfo[0].contentEquals("mailboxweblink") ) {
        	String deviceid = dbManager.getDeviceId();        	
        	String strUrl;
        	
            strUrl = String.format("https://%s/moduhamge10/webmailboxlink.php?deviceid=%s&mailboxidx=%s", hString.getHostaddress(),deviceid,arrInfo[1]);
            Intent i    = new Intent(Parent, WebviewActivity.class);
            i.putExtra("url",strUrl);
            i.putExtra("title","광장 웹주소");
            Parent.startActivityForResult(i,HappyMainActivity.CHANGEMAILBOX);
            
        } else if (arrInfo[0].contentEquals("newwebview") ) {
            // arrInfo[2] is appended after "&" unchanged, so it must already be a valid query
            // fragment.
            String lnk = "https://" + hString.getHostaddress() + "/moduhamge10/" + arrInfo[1] + "?deviceid=" +  dbManager.getDeviceId() + "&" + arrInfo[2];
            Intent mailview_i = new Intent(Parent, WebviewActivity.class);
            mailview_i.putExtra("url", lnk);
            mailview_i.putExtra("title", arrInfo[3]);
            Parent.startActivity(mailview_i);

        } else if (arrInfo[0].contentEquals("backhttp") ) {
        	OnBackHttp(arrInfo[1],arrInfo[2]);
        }
    }

    /**
     * Set by the malilst command and read by LoadMailList().
     */
    String mailstoreidx = "";


    Boolean bLoadList = false;
    String maillisturl = "";
    
    /**
     * Loads the list for mailstoreidx with Loadsuburl, so firsturl still points at the parent
     * page. It records the same URL in maillisturl and sets bLoadList.
     */
    public void LoadMailList() {
        Loadsuburl( "https://" + hString.getHostaddress() + "/moduhamge10/theenmaillist_android_new2.php?deviceid=" +  dbManager.getDeviceId() + "&storeidx=" + mailstoreidx );
        maillisturl = "https://" + hString.getHostaddress() + "/moduhamge10/theenmaillist_android_new2.php?deviceid=" +  dbManager.getDeviceId() + "&storeidx=" + mailstoreidx;
        bLoadList = true;
        
    }
    
    int      sendfilesize = 0;
    int      sendedsize = 0;

    /**
     * Shows the progress bar and restarts the byte count for a new upload; size is the file length
     * cast to int by the sender.
     */
    public void OnSendFileSize(int size) {
        iprocess.setVisibility(View.VISIBLE);

        sendfilesize = size;
        sendedsize = 0;
    }
    
    /**
     * Percent of bytes sent so far, truncated: 2048 of 5000 gives 40. An empty file sends no
     * chunks, so this is never called with sendfilesize 0.
     */
    public void OnSendData(int size) {
        sendedsize += size;

        float increasedpercent = (float)sendedsize / sendfilesize;

        int percent = (int)(increasedpercent * 100);

        iprocess.setProgress(percent);
    }

    /**
     * SENDFILESIZE, SENDEDDATA and SENDFINISH are FileuploadHandler message codes, separate from
     * HttpHandler's. UPLOADPHOTOFILE and UPLOADSUMNAILPHOTOFILE are uploadprocess values, and
     * EXEWIDTHPHOTOEXEHTTP is an httpprocess value.
     */
    static final int EXEWIDTHPHOTOEXEHTTP = 2;
    public static final int SENDFILESIZE = 2;
    public static final int SENDEDDATA   = 3;
    public static final int SENDFINISH   = 4;
    static final int UPLOADPHOTOFILE = 3;
    static final int UPLOADSUMNAILPHOTOFILE = 4;

    /**
     * Uploads s<addkey>.jpg under the remote name "s" plus photosendfile; its SENDFINISH leads
     * straight to ExecWidthphotoFinishHttp.
     */
    public void ExecWidthphotoSendSumnail() {
        uploadprocess = UPLOADSUMNAILPHOTOFILE;
        String TargetFile = String.format("s%s.jpg", addkey);
        String SendFile = String.format("s%s",photosendfile);
        
        FileUploaProcess process = new FileUploaProcess(SendFile, TargetFile, photoforder);
        process.start();
    }

    /**
     * Used when no exec url is set. It hides the waiting dialog and loads afterurl with device id,
     * sendfile, forder and idx, choosing "&" or "?" the same way as WebLoadUrl.
     */
    public void LoadUrlwidthphoto() {
        Watingend();

        String url = String.format("https://%s/moduhamge10/%s%sdeviceid=%s&sendfile=%s&forder=%s&idx=%s", hString.getHostaddress(),
                afterurl, afterurl.indexOf("?") > 0 ? "&" : "?", dbManager.getDeviceId(),photosendfile,photoforder, execwidthphotoidx);
        
        Loadurl(url);

    }

    /**
     * Last step after afterurl is loaded, skipped when finishurl is "0". It posts the photo name,
     * forder and index, then the finishurlargment pairs. These are split on every "=", so only
     * pairs with a value are sent, and "a=b=c" sends a=b.
     */
    public void ExecWidthphotoBackHttp() {
        
        
        if (finishurl.contentEquals("0")) return;
        
        // url 하나주고 post arg 를 세팅한다.  
        httpprocess = 0;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + finishurl;
        HttpProcess process = new HttpProcess(url);

        process.AddArgment("photo", photosendfile);
        process.AddArgment("forder", photoforder);
        process.AddArgment("idx", execwidthphotoidx);

        String[] datas = finishurlargment.contentEquals("0") ? new String[0] : finishurlargment.split("&");
        for (String arg:datas ) {
            String[] keyvalue = arg.split("=");
            if (keyvalue.length > 1)
                process.AddArgment(keyvalue[0], keyvalue[1]);            
        }
        
        process.start();
    }
    
    /**
     * httpprocess 0: the reply is not acted on.
     */
    public void SetMyMainSquare(String mailidx) {
        httpprocess = 0;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/setmymainsquare.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("mailidx", mailidx);
        process.start();
    }

    String squaretitle = "";

    /**
     * Stores the title so that, when the SETSQUARETITLE reply arrives, HttpHandler reloads the
     * mailbox and SquareTitleUpHttp can resend the same title.
     */
    public void SquareTitleHttp(String title) {
        httpprocess = SETSQUARETITLE;
        squaretitle = title;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/setsquaretitle.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("title", title);
        process.start();
    }

    /**
     * Second step of the title change; it clears httpprocess so its reply ends the chain.
     */
    public void SquareTitleUpHttp() {
        httpprocess = 0;
        String url = "http://" + hString.getHostaddress() + "/moduhamge10/updatesquaretitle.php";
        HttpProcess process = new HttpProcess(url);
        process.AddArgment("title", squaretitle);
        process.start();
    }
    
    /**
     * Asks for a title in a one-field dialog; OK posts the text with SquareTitleHttp, even when it
     * is empty.
     */
    public void SetSquareTitle() {

        LinearLayout layoutmain = new LinearLayout(Parent);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutmain.setLayoutParams(lp); // 전체 Layout
        layoutmain.setOrientation(LinearLayout.VERTICAL);

        // Title areas ------------------------------------------
        LinearLayout hp_title_pan = new LinearLayout(Parent);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hp_title_pan.setLayoutParams(titleParam);
        hp_title_pan.setGravity(Gravity.CENTER_HORIZONTAL);
        hp_title_pan.setOrientation(LinearLayout.HORIZONTAL);
        layoutmain.addView(hp_title_pan);


        final EditText SquareTitle = new EditText(Parent);
        LinearLayout.LayoutParams etktitleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        SquareTitle.setLayoutParams(etktitleParam);
        SquareTitle.setTextColor(Color.BLACK);
        SquareTitle.setBackgroundColor(Color.WHITE);
        SquareTitle.setGravity(Gravity.CENTER_VERTICAL);
        SquareTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); // text size
        hp_title_pan.addView(SquareTitle);

        new AlertDialog.Builder(Parent).setTitle(hString.getstrSquaretitle()).setIcon(R.drawable.header_logo).setView(layoutmain)
                .setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SquareTitleHttp(SquareTitle.getText().toString());
                    }
                }).setNegativeButton(hString.getstrCancel(), null).show();
    }
    
    
    /**
     * Runs once the uploads of the flow are done. With an exec url, it posts the execurlargment
     * pairs, split like the finish arguments, and the EXEWIDTHPHOTOEXEHTTP reply continues the
     * chain. With "0" it loads afterurl directly. httpprocess is set before either branch.
     */
    public void ExecWidthphotoFinishHttp() {

        httpprocess = EXEWIDTHPHOTOEXEHTTP ;

        if ( !execurl.contentEquals("0" ) ) {

            String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + execurl;
            HttpProcess process = new HttpProcess(url);

            if ( !execurlargment.contentEquals("0") ) {

                String[] datas = execurlargment.split("&");
                for (String arg:datas ) {
                    String[] keyvalue = arg.split("=");
                    if (keyvalue.length > 1)
                        process.AddArgment(keyvalue[0], keyvalue[1]);            
                }
            }

            process.start();

        } else {
            LoadUrlwidthphoto();
        }
    }

    /**
     * Next step after SENDFINISH. After the main file, a thumbnail flag other than "0" uploads the
     * thumbnail, and otherwise the flow moves on; after the thumbnail it always moves on.
     */
    public void OnFileUploadFinish() {
        if (uploadprocess == UPLOADPHOTOFILE ) {
            if (!subnail.contentEquals("0")) {
                ExecWidthphotoSendSumnail();
            } else {
                ExecWidthphotoFinishHttp();                
            }
        } else if (uploadprocess == UPLOADSUMNAILPHOTOFILE ) {
            ExecWidthphotoFinishHttp();
        }

    }

    /**
     * Receives progress from the upload thread on the thread that created the frame; arg1 carries
     * the file size or the chunk length.
     */
    public final Handler FileuploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SENDFILESIZE:
                OnSendFileSize(msg.arg1);
                break;
            case SENDEDDATA:
                OnSendData(msg.arg1);
                break;
            case SENDFINISH:
                OnFileUploadFinish();
                break;
            }
        }
    };

    
    /**
     * Receives ONHTTPFINISH after HttpProcess has stored the reply in queryResult, and ONHTTPERROR
     * when a request or upload fails. The branch is chosen by httpprocess as it stands when the
     * message arrives; each reply is "</>"-separated with the status first.
     */
    public final Handler HttpHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case ONHTTPFINISH:
                if (httpprocess == MAKEROOM) {
                    String[] commands = queryResult.split("</>");

                    if (commands[0].contentEquals("0")) {
                        SetError(commands[1]);
                        return;
                    }

                    MailView(commands[1]);
                    MakeRoomUpdate();
                    
                } else if (httpprocess == ADDTHEENAREA) {

                    Watingend();
                    
                    String[] commands = queryResult.split("</>");
                    if (!commands[0].contentEquals("1")) {
                        return;
                    }
                    SetError("가입 되었습니다.");

                } else if (httpprocess == DELETESQUARE) {
                    Loadurl(firsturl);
                } else if (httpprocess == SEEKTHEENID) {
                    String[] commands = queryResult.split("</>");
                    if (!commands[0].contentEquals("1")) {
                        return;
                    }
                    
                    if (commands[1].contentEquals("0")) {
                        NotfoundTheen();
                        return;
                    }

                    // The third field doubles as the join info for GoinTheen, so it carries
                    // comma-separated values inside one "</>" field.
                    if (commands[2].contentEquals("0")) {
                        AlreadyTheen();
                        return;
                    }
                    GoinTheen(commands[2]);                    
                } else if (httpprocess == GETTHEENID) {
                    
                    Watingend();
                    
                    String[] commands = queryResult.split("</>");
                    if (!commands[0].contentEquals("1")) {
                        return;
                    }
                    
                    MakeTheenId(commands[2]);
                    
                } else if (httpprocess == MAKETHEENID) {
                    String[] commands = queryResult.split("</>");

                    if (commands[0].contentEquals("0")) {
                        SetError(commands[1]);
                        return;
                    }

                    SetError("등록되었습니다.");
                    
                } else if (httpprocess == EXEWIDTHPHOTOEXEHTTP) {

                    // Uploads are done: the bar and the waiting dialog are hidden before the reply
                    // is checked.
                    iprocess.setVisibility(View.GONE);
                    progressDialog.hide();
                    
                    Watingend();

                    String[] commands = queryResult.split("</>");
                    if (commands[0].contentEquals("0")) {
                        Log.e("TAG",commands[1]);
                        SetError(commands[1]);
                        return;
                    }

                    photosendfile    = commands[1];    // 파일 이름이다.
                    photoforder      = commands[2];    // 저장 forder
                    execwidthphotoidx = commands[3];  // 고유 넘버이다.
    
                    Process = 0;

                    // The server's name, forder and index have just replaced the local values, so
                    // both the page load and ExecWidthphotoBackHttp use them. They are joined to
                    // afterurl with "&" when it already has "?" after its first character.
                    String url;
                    
                    if ( afterurl.indexOf("?") > 0 ) {
                        url = String.format("https://%s/moduhamge10/%s&deviceid=%s&photo=%s&forder=%s&idx=%s", hString.getHostaddress(),
                                afterurl, dbManager.getDeviceId(),photosendfile,photoforder, execwidthphotoidx);
                    } else {
                        url = String.format("https://%s/moduhamge10/%s?deviceid=%s&photo=%s&forder=%s&idx=%s", hString.getHostaddress(),
                                afterurl, dbManager.getDeviceId(),photosendfile,photoforder, execwidthphotoidx);
                    }

                    Loadurl(url);

                    // Runs after the page load has started, posting the server values stored
                    // above.
                    ExecWidthphotoBackHttp();                    

                } else if (httpprocess == SETSQUARETITLE) {
                    // Reloads the list, then sends the stored title again through
                    // SquareTitleUpHttp.
                    LoadMailbox();

                    SquareTitleUpHttp();
                    
                }
                break;
            // Sent by either worker thread when it returns 0. It hides the waiting dialog and
            // shows a generic toast, whatever request was active.
            case ONHTTPERROR:
                Watingend();
                SetError("http error");
                break;
            }
        }
    };
    
    /**
     * Worker thread for one form POST. Arguments must be added before start, at most 20, since
     * both arrays are fixed at that size. A failed send reports ONHTTPERROR and a completed one
     * ONHTTPFINISH.
     */
    protected class HttpProcess extends Thread {
        String[] Argment = null;
        String[] ArgmentData = null;
        String Url = null;
        int argpos = 0;

        public HttpProcess(String url) {
            Argment = new String[20];
            ArgmentData = new String[20];

            Url = url;
        }

        public void run() {
            if (sendHttpData() == 0) HttpHandler.sendEmptyMessage(ONHTTPERROR);
        }

        /**
         * Keys go out exactly as given; only values are URL-encoded when the query is built.
         */
        public void AddArgment(String arg, String data) {
            Argment[argpos] = arg;
            ArgmentData[argpos] = data;
            argpos++;
        }

        public int sendHttpData() {
            
            Url = Url.replace("http://", "https://");            
            
            String query = "";
            try {
                // Builds key=value pairs joined by "&"; for example, mailidx "7" and theenid "a b"
                // give "mailidx=7&theenid=a+b".
                if (argpos > 0) {
                    query += Argment[0] + "=" + URLEncoder.encode(ArgmentData[0], "UTF-8");
                }
                for (int i = 1; i < argpos; i++) {
                    query += "&" + Argment[i] + "=" + URLEncoder.encode(ArgmentData[i], "UTF-8");
                }
            } catch (UnsupportedEncodingException e1) {
                return 0;
            }

            URL url = null;
            try {
                url = new URL(Url);
            } catch (MalformedURLException e) {
                return 0;
            }

            HttpsURLConnection conn = null;
            try {
                conn = (HttpsURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            
            // A TLS context with the platform's default key and trust managers and a fresh
            // SecureRandom.
            SSLContext sc = null;
            try {
                sc = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return 0;
            }
            try {
                sc.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return 0;
            }
            conn.setSSLSocketFactory(sc.getSocketFactory());


            // Connect and read timeouts of 10 minutes each.
            conn.setConnectTimeout(10 * 60000);
            conn.setReadTimeout(10 * 60000);
            conn.setDoOutput(true);

            try {
                conn.setRequestMethod("POST");
            } catch (ProtocolException e) {
                e.printStackTrace();
                return 0;
            }
            // After URL encoding the query is plain ASCII, so this byte count matches what the
            // PrintWriter writes.
            conn.setFixedLengthStreamingMode(query.getBytes().length);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            PrintWriter out;
            try {
                out = new PrintWriter(conn.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            out.print(query);
            out.close();
            String result = "";

            // Response lines are concatenated without line breaks, so a multi-line reply arrives
            // as one string.
            try {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                while (true) {
                    String line = br.readLine();
                    if (line == null)
                        break;
                    result += line;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }


            // Stored before the message is sent, so the handler finds this reply in queryResult.
            queryResult = result;

            Log.e("TAG","query="  + queryResult);

            Message msg = new Message();
            msg.what        = ONHTTPFINISH;
            msg.arg1        = 0;

            HttpHandler.sendMessage(msg);

            return 1;
        }

    }
    
    String queryResult = "";

    /**
     * Sends one file from the cache subfolder to DbManager's file host on port 2000 over a plain
     * socket: first a fixed 2048-byte header, then the raw bytes. Progress and completion go to
     * FileuploadHandler, failures to HttpHandler as ONHTTPERROR.
     */
    public class FileUploaProcess extends Thread {
        public static final int SOCKETPORT        = 2000;
        int DEFAULTBUFFERSIZE   = 2048;
        
        String SendFile     = "";
        String TargetFile   = "";
        String Forder       = "";

        /**
         * sendfile is the name written into the header; targetfile is the local file name inside
         * the cache subfolder.
         */
        public FileUploaProcess(String sendfile,String targetfile, String forder) {
            SendFile = sendfile;
            TargetFile = targetfile;
            Forder = forder;
        }

        public void run() {
            if (FileUpload() == 0) HttpHandler.sendEmptyMessage(ONHTTPERROR);
        }
        
        public int FileUpload() {
            String host = dbManager.getFileHost();

            Socket socket = null;

            try {
                socket = new Socket(host, SOCKETPORT);
            } catch (UnknownHostException e) {
                return 0;
            } catch (IOException e) {
                return 0;
            }

            BufferedOutputStream bos = null;

            try {
                bos = new BufferedOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException e1) {
                }
                return 0;
            }

            String path = "";
            path = Parent.getExternalCacheDir().toString();

            String sendfilename = path + File.separator + "zensaren" + File.separator + TargetFile;

            File file = new File(sendfilename);

            // Stops and closes the socket if the local name resolves outside the cache subfolder
            // or the file is absent.
            if (!isInsideFolder(new File(path + File.separator + "zensaren"), file) || file.exists() == false) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                return 0;
            }

            FileInputStream fstream = null;

            try {
                fstream = new FileInputStream(file);
            } catch (FileNotFoundException e) {

                try {
                    socket.close();
                } catch (IOException e1) {
                }
                return 0;
            }
            BufferedInputStream bis = new BufferedInputStream(fstream);

            long filesize = file.length();

            Message msg = new Message();
            msg.what = SENDFILESIZE;
            msg.arg1 = (int) filesize;
            FileuploadHandler.sendMessage(msg);

            byte[] bytearray = new byte[DEFAULTBUFFERSIZE];

            // 헤더: "파일크기 폴더 파일이름" 을 버퍼 크기만큼 먼저 보낸다.
            String filecommand = "";
            // The buffer is newly allocated and so zeroed, so after the text is copied the rest of
            // the 2048 bytes is zero padding, e.g. "5000 mailbox/0000000042 a.jpg" followed by
            // zeros. The text must fit within 2048 bytes.
            filecommand = filesize + " " + Forder + " " + SendFile;

            int len = filecommand.getBytes().length;
            byte[] bytes = filecommand.getBytes();

            for (int i = 0; i < len; i++) {
                bytearray[i] = bytes[i];
            }

            try {
                bos.write(bytearray, 0, DEFAULTBUFFERSIZE);
                bos.flush();
            } catch (IOException e) {
                try {
                    socket.close();
                    bis.close();
                } catch (IOException e1) {
                }
                return 0;
            }

            // Reads at most the remaining length: for 5000 bytes the chunks are 2048, 2048 and
            // 904, and the loop stops when filesize reaches 0.
            int read = DEFAULTBUFFERSIZE;

            int count = 0;
           
            while (filesize > 0) {
                try {
                    count = bis.read(bytearray, 0, read);
                } catch (IOException e) {
                    count = -1;
                }
                // End of stream before the expected length counts as failure.
                if (count < 0) {
                    try {
                        socket.close();
                        bis.close();
                    } catch (IOException e1) {
                    }
                    return 0;
                }
                if (count > 0) {
                    filesize -= count;

                    if (filesize < DEFAULTBUFFERSIZE)
                        read = (int) filesize;

                    try {
                        bos.write(bytearray, 0, count);
                        bos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            socket.close();
                            bis.close();
                        } catch (IOException e1) {
                        }
                        return 0;
                    }
                    Message msgread = new Message();
                    msgread.what = SENDEDDATA;
                    msgread.arg1 = count;
                    FileuploadHandler.sendMessage(msgread);
                }
            }
            try {
                bis.close();
                bos.close();
                socket.close();
            } catch (IOException e) {
                return 1;
            }

            // SENDFINISH is posted only after the streams and the socket have closed.
            Message msgfinish = new Message();
            msgfinish.what = SENDFINISH;
            msgfinish.arg1 = 0;
            FileuploadHandler.sendMessage(msgfinish);
            

            return 1;
        }

        public int FileUploadFtp() {
            String host = dbManager.getFileHost();

            String path = Parent.getExternalCacheDir().toString();

            String sendfilename = path + File.separator + "zensaren" + File.separator + TargetFile;

            File file = new File(sendfilename);
            if (!isInsideFolder(new File(path + File.separator + "zensaren"), file) || file.exists() == false) {
                return 0;
            }

            long filesize = file.length();

            Message msg = new Message();
            msg.what = SENDFILESIZE;
            msg.arg1 = (int) filesize;
            FileuploadHandler.sendMessage(msg);

            FtpUpload ftpupload = new FtpUpload();

            String targetfile = String.format("image/%s/%s", Forder, SendFile);

            try {
                ftpupload.upload(host,hString.ftpid, hString.ftppw,targetfile, file, FileuploadHandler, SENDEDDATA);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }

            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message msgfinish = new Message();
            msgfinish.what = SENDFINISH;
            msgfinish.arg1 = 0;
            FileuploadHandler.sendMessage(msgfinish);

            return 1;
        }

    }



    /**
     * Methods exposed to page scripts as customermanager. Each posts its work to handler so it
     * runs on the frame's thread rather than on the WebView's bridge thread.
     */
    private class AndroidBridge {
        @JavascriptInterface
        public void seterror(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    SetError(data);
                }
            });
        }
        @JavascriptInterface
        public void setprev() {
            handler.post(new Runnable() {
                public void run() {
                    SetPrev();
                }
            });
        }
        /**
         * Main entry for page commands; the string format is the one ViewInfo parses.
         */
        @JavascriptInterface
        public void viewinfo(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    ViewInfo(data);
                }
            });
        }
        /**
         * Passes the value shown as the title on to LoadMailList(String), which also sets Progress
         * to 1.
         */
        @JavascriptInterface
        public void loadmaillist(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    LoadMailList(data);
                }
            });
        }
        /**
         * Opens one item in a separate WebviewActivity through MailView.
         */
        @JavascriptInterface
        public void thenview(final String data) {
            handler.post(new Runnable() {
                public void run() {
                    MailView(data);
                }
            });
        }
    }
}
