/*
 * Builds a web-based rider screen inside a given LinearLayout: a thin progress bar above a WebView
 * that loads the host's rider page, tagged with the device id. Pages call a JavaScript bridge
 * named "customermanager". Its calls are posted to the UI handler, checked against the host URL,
 * and routed by ViewInfo to toasts, URL loads, new activities or parent methods. File uploads
 * report start, progress and completion to timecheckhandler, which drives the progress bar and
 * then notifies the server or the parent. AddView must run before LoadMain, any upload or any
 * bridge call, since it creates the WebView and progress bar.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.HttpUpload;
import com.zensaren.client.android.HamgeRider;
import com.zensaren.client.android.RecordActivity;
import com.zensaren.client.android.WebviewActivity;

import java.io.File;

public class HamgeRiderTextFrame {
    HamgeRider mParent = null;
    float  m_iDPI =0;

    /**
     * Message codes passed to HttpUpload and HttpProcess and matched in timecheckhandler. Talk
     * uploads use 5, 4 and 3 for start, progress and done; generic uploads use 9, 8 and 6; both
     * pass -1 as their error code.
     */
    final static int HTTPERROR = -1;
    final static int SENDTALKDATA = 3;
    final static int TALKSENDING = 4;
    final static int TALKSENDSTART = 5;
    final static int UPLOADDATA = 6;
    final static int TALKHTTP = 7;
    final static int UPLOADDATAING = 8;
    final static int UPLOADDATASTART = 9;

    /**
     * Bound to the looper of the thread that constructs this object, so posted bridge work and the
     * delayed UploadFinish call run there.
     */
    private final Handler handler = new Handler();;
    WebView webview = null;
    HappyString hString = HappyString.hString;
    ProgressBar iprocess = null;
    DbManager dbManager = null;
    LinearLayout mainlayout = null;
    /**
     * Stays empty until AddView builds it, so LoadMain before AddView would load an empty URL.
     */
    public String mainUrl= "";

    String talkReceiveIdx = "";
    String recordFile = "";
    /**
     * Sent as the shopidx argument by onUploadFinish and left empty unless a caller assigns it.
     */
    public String Shopidx = "";

    /**
     * Only copies the parent's dependencies and DPI scale; no views exist until AddView runs.
     */
    public HamgeRiderTextFrame(HamgeRider parents,LinearLayout view) {
        mainlayout = view;
        mParent = parents;
        dbManager = mParent.dbManager;
        m_iDPI =mParent.m_iDPI;
    }

    public void AddView (){
        // Sizes are scaled by getDpi: with m_iDPI 2.0 the bar is 20 px tall, and with nScreenY
        // 1600 the WebView gets 1600 - 200 = 1400 px.
        LinearLayout.LayoutParams mpro = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(10));
        iprocess = new ProgressBar(mParent,null, android.R.attr.progressBarStyleHorizontal);
        iprocess.setLayoutParams(mpro);
        mainlayout.addView(iprocess);
        iprocess.setVisibility(View.GONE);
        int webheight = mParent.nScreenY - getDpi(100);
        LinearLayout.LayoutParams mweb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webheight);
        webview = new WebView(mParent);
        webview.setLayoutParams(mweb);
        mainlayout.addView(webview);
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides once progress passes 90, so it is gone before the page reports
                // 100.
                if (progress > 90)  // 로딩바
                    iprocess.setVisibility(View.GONE);
                else {
                    iprocess.setVisibility(View.VISIBLE);
                    iprocess.setProgress(progress);
                }
            }
        });

        mainUrl= "https://" + hString.getHostaddress() + "/moduhamge10/bedal_ridermain_text_new.php?deviceid=" + dbManager.getDeviceId();
    }

    public void LoadMain()
    {
        Loadurl(mainUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public  void Loadurl(String url){
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);	//Javascript 사용 여부
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    public void SetError(String str){

        // Centered vertically and shifted 20 px on each axis.
        Toast toast = Toast.makeText(mParent, str, Toast.LENGTH_LONG);
        int offsetX = 20;
        int offsetY = 20;
        toast.setGravity(Gravity.CENTER_VERTICAL, offsetX, offsetY);
        toast.show();
    }

    public void OnSendTalk(String receiveidx)
    {
        // This is kept until onUploadFinish sends it as receiveidx.
        talkReceiveIdx = receiveidx;
        Intent intent = new Intent(mParent, RecordActivity.class);
        mParent.startActivityForResult(intent,HamgeRider.TALKRESULTTEXT);
    }

    public  void OnRecordFinish()
    {
        // The upload name is "talk" + idx + millis + ".3gp". recordFile keeps the public URL so
        // onUploadFinish can send it as vpath. A later upload overwrites it.
        String sendname = "talk"+dbManager.getIdx()+System.currentTimeMillis()+".3gp";
        String host = HappyString.hString.getstrFilehostadress();
        // Every recording is read from the same fixed temp.3gp under the cache's zensaren
        // directory.
        String filename  = mParent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + "temp.3gp";
        recordFile =  "https://" + host + "/image/talkdata/"+sendname;
        HttpUpload  hUp = new HttpUpload(filename,sendname,host,"talkdata",timecheckhandler,TALKSENDSTART,TALKSENDING,SENDTALKDATA,HTTPERROR);
        hUp.start();
    }

    /**
     * Reads the named file from the same cache zensaren directory. Completion arrives as
     * UPLOADDATA, which calls the parent's UploadFinish instead of onUploadFinish; recordFile is
     * still overwritten.
     */
    public void OnUploadData(String filename,String sendname,String dirname)
    {
        String host = HappyString.hString.getstrFilehostadress();
        String  sfilename  = mParent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename;
        recordFile =  "https://" + host + "/image/"+dirname+"/"+sendname;
        HttpUpload  hUp = new HttpUpload(sfilename,sendname,host,dirname,timecheckhandler,UPLOADDATASTART,UPLOADDATAING,UPLOADDATA,HTTPERROR);
        hUp.start();
    }
    /**
     * Tells the server which uploaded file belongs to which receiver; the server's reply comes
     * back as TALKHTTP.
     */
    void onUploadFinish(){
        iprocess.setVisibility(View.GONE);
        String url = "https://" + HappyString.hString.getHostaddress() + "/moduhamge10/bedal_uploadedtalk.php";
        HttpProcess httpProcess = new HttpProcess(url,timecheckhandler,TALKHTTP,HTTPERROR,10);
        httpProcess.AddArgment("deviceid",dbManager.getDeviceId());
        httpProcess.AddArgment("shopidx",Shopidx );
        httpProcess.AddArgment("vpath",recordFile);
        httpProcess.AddArgment("receiveidx",talkReceiveIdx);
        httpProcess.start();
    }
    /**
     * Shared by both upload kinds, so only one upload's progress can be tracked at a time.
     */
    int sendTotalsize = 0;
    int sendedSize = 0;
    Handler timecheckhandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            if (msg.what == TALKSENDSTART) {
                UploadStart(msg.arg1);
            } else if (msg.what == TALKSENDING) {
                Uploading(msg.arg1);
            } else if (msg.what == SENDTALKDATA) {
                onUploadFinish();
            } else if (msg.what == TALKHTTP) {
                String result = (String) msg.obj;
                // The reply is split on "</>", and a first field of "1" counts as success;
                // otherwise the whole raw reply is toasted, for example "0</>fail" unchanged.
                String [] sArray = result.split("</>");
                if(!sArray[0].contentEquals("1")) SetError(result);
            }else if (msg.what == UPLOADDATASTART) {

                UploadStart(msg.arg1);
            } else if (msg.what == UPLOADDATAING) {
                Uploading(msg.arg1);
            } else if ( msg.what == UPLOADDATA) {

                iprocess.setVisibility(View.GONE);
                // Waits 1000 ms after hiding the bar before telling the parent the upload is done.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mParent.UploadFinish();
                    }
                }, 1000);
            }
        }
    };

    void UploadStart(int n){
        sendTotalsize = n;
        sendedSize = 0;
        iprocess.setVisibility(View.VISIBLE);
        iprocess.setProgress(0);
    }
    void Uploading(int n ){
        sendedSize += n;
        // The percentage is cumulative: with a total of 2000, two chunks of 500 give 1000/2000*100
        // = 50. With a total of 0 the float division gives NaN or infinity, which the cast turns
        // into 0 or Integer.MAX_VALUE.
        iprocess.setProgress((int)((float)sendedSize/sendTotalsize*100));

    }

    /**
     * Messages have the form command</>arg1</>arg2..., and unknown commands are ignored. A known
     * command sent with fewer fields than it reads throws ArrayIndexOutOfBoundsException.
     */
    void ViewInfo(String msg){

        String [] sMsg = msg.split("</>");
        if(sMsg[0].contentEquals("seterror"))
        {
            SetError(sMsg[1]);
        } else if(sMsg[0].contentEquals("dockingman")) {
            OnSendTalk(sMsg[1]);
        }else if(sMsg[0].contentEquals("newwebview")) {
            NewWebView(sMsg[1],sMsg[2],sMsg[3]);
        }else if(sMsg[0].contentEquals("loadurl")) {
            String url = "https://" + HappyString.hString.getHostaddress() + "/moduhamge10/" +sMsg[1] + "?deviceid=" + dbManager.getDeviceId() + "&" + sMsg[2];
            Loadurl(url);
        }else if(sMsg[0].contentEquals("mapmode")) {
            mParent.SetMapmode();
        }else if(sMsg[0].contentEquals("nomessage")) {
            mParent.SetMessageFlag(true);
        }else if(sMsg[0].contentEquals("onmessage")) {
            mParent.SetMessageFlag(false);
        }else if(sMsg[0].contentEquals("exewithphoto")) {
            mParent.ExecWidthPhoto(sMsg[1]);
        }else if(sMsg[0].contentEquals("bedaladdress")) {
            // Opens the fixed delivery-address page, using the message's second field as its query
            // string.
            NewWebView("bedal_dstaddressonly_new.php",sMsg[1],"배달지 주소 등록");
        }


    }



    /**
     * WebView invokes these methods on a background thread, so each one only posts its work to
     * handler.
     */
    private class AndroidBridge {

        @JavascriptInterface
        public void seterror(final String data){

            handler.post(new Runnable() { // 자바스크립트 쓰레드가 아닌 handler 쓰레드에서 처리
                public void run() {
                    // The check runs at dispatch time, so a call from a page that has navigated
                    // away from the host is dropped.
                    if (!isHostPage()) return;
                    SetError (data );
                }
            });
        }
        @JavascriptInterface
        public void viewinfo(final String data){
            handler.post(new Runnable() { // 자바스크립트 쓰레드가 아닌 handler 쓰레드에서 처리
                public void run() {
                    if (!isHostPage()) return;
                    ViewInfo (data );
                }
            });
        }
    }

    /**
     * True only for an https URL whose authority equals the host address, ignoring case. Because
     * the authority includes any port, "host:443" matches only if getHostaddress returns it the
     * same way.
     */
    private boolean isHostPage() {
        if (webview == null) return false;
        String current = webview.getUrl();
        if (current == null) return false;
        Uri uri = Uri.parse(current);
        String authority = uri.getAuthority();
        return "https".equalsIgnoreCase(uri.getScheme()) && authority != null
                && authority.equalsIgnoreCase(hString.getHostaddress());
    }

    /**
     * Absolute addresses get the device id and param appended; bare page names are placed under
     * the host's moduhamge10 path.
     */
    public void NewWebView(String addr,String param,String title){
        String url;
        if(addr.contains("http://") || addr.contains("https://")){
            url = addr+"?deviceid=" + dbManager.getDeviceId() +"&"+param;
        }else {
            url = "http://" + HappyString.hString.getHostaddress() + "/moduhamge10/" +addr+ "?deviceid=" + dbManager.getDeviceId() +"&"+param;
        }
        url = url.replace("http://","https://");
        Intent intent = new Intent(mParent, WebviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        mParent.startActivity(intent);
    }
    public int getDpi(int val){
        // The result is truncated: 10 at scale 2.75 gives 27.
        return (int)(val * m_iDPI);
    }

}
