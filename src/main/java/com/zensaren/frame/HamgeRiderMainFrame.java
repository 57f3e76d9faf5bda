/*
 * Builds the rider screen inside a given LinearLayout: a thin horizontal progress bar above a
 * WebView that loads a server page and exposes a JavaScript bridge named customermanager. Three
 * Handlers bring work back onto the thread that created them. timecheckhandler takes the
 * per-second ticks from RoopThread and the results of HTTP requests and uploads, talkhandler
 * drives voice playback and position polling, and messagehandler, registered on the shared
 * HappyString, reacts to rider messages. Queued voice clips from DbManager play one after another
 * through one MediaPlayer, each completion asking for the next. AddView must run first, since it
 * creates the webview and iprocess that most methods use.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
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
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.RecordActivity;
import com.zensaren.client.android.WebviewActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class HamgeRiderMainFrame {

    static final int HTTPERROR = -1;
    /**
     * RIDERMSG is 100, the same as ONTALK, but it is only matched in messagehandler while ONTALK
     * goes to talkhandler, so the two do not clash.
     */
    public static final int RIDERMSG = 100;
    /**
     * These codes are matched in timecheckhandler. The TALK values belong to the voice upload and
     * the UPLOADDATA values to the generic upload; both upload pairs share UploadStart and
     * Uploading.
     */
    static final int CHECKPOSITION = 2;
    static final int SENDTALKDATA = 3;
    static final int TALKSENDING = 4;
    static final int TALKSENDSTART = 5;
    static final int GETRIDERCOMP = 6;
    static final int TALKHTTP = 7;
    static final int UPLOADDATA = 8;
    static final int UPLOADDATAING = 9;
    static final int UPLOADDATASTART = 10;

    /**
     * The owning activity; it supplies the Context, screen height, dbManager, textFrame and the
     * alarm and upload callbacks.
     */
    HamgeRider mParent = null;
    float m_iDPI = 0;

    /**
     * Created when this object is constructed. The bridge methods post through it so that ViewInfo
     * and SetError run on this thread, not on the WebView's JavaScript thread.
     */
    private final Handler handler = new Handler();
    WebView webview = null;

    /**
     * Shared HappyString instance: it supplies host addresses and the rider's coordinates, and
     * AddView stores two of this class's handlers in it.
     */
    HappyString hString = HappyString.hString;

    ProgressBar iprocess = null;
    DbManager dbManager = null;

    LinearLayout mainlayout = null;
    public String mainUrl = "";
    /**
     * Set by OnSendTalk and sent later as receiveidx by onUploadFinish, so it must survive the
     * whole record-and-upload round trip.
     */
    String talkReceiveIdx = "";
    String recordFile = "";
    /**
     * Progress counters for the current upload, reset by UploadStart and accumulated by Uploading.
     */
    int sendTotalsize = 0;
    int sendedSize = 0;
    /**
     * At most one of these two flags is true. They choose which position request OnDockingmanpos
     * repeats after each reply.
     */
    Boolean bCheckreceive = false;
    Boolean bChecksender = false;

    /**
     * When true, a rider message with arg1 0 no longer reloads the pages. The page sets it with
     * the nomessage command and clears it with onmessage.
     */
    public Boolean bNomsg = false;
    /**
     * Filled from the getRiderComp reply, copied to textFrame, and sent as shopidx with every talk
     * upload report.
     */
    String Shopidx = "";

    public  MediaPlayer mediaPlayer = null;
    /**
     * Keeps OnReceiveVoice from starting a second clip while one is playing; reset when the queue
     * is empty or a clip fails to load.
     */
    Boolean talkplaying = false;

    /**
     * Only TalkStop sets this and nothing here clears it, so once set, both playback entry points
     * return immediately.
     */
    Boolean bTalkStop = false;


    /**
     * Only stores references; views are built later in AddView. The parent's dbManager is read
     * here, so it must already be set.
     */
    public HamgeRiderMainFrame(HamgeRider parent,LinearLayout mlayout)
    {
        mainlayout = mlayout;
        mParent = parent;
        dbManager = mParent.dbManager;
        m_iDPI = HamgeRider.m_iDPI;

    }

    public void AddView()
    {
        // The bar is 10 dp high and starts hidden; page loads and uploads both show it.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(10));

        iprocess = new ProgressBar(mParent, null, android.R.attr.progressBarStyleHorizontal);
        iprocess.setLayoutParams(param);
        mainlayout.addView(iprocess);
        iprocess.setVisibility(View.GONE);

        // Example: with nScreenY 1920 and m_iDPI 3, the webview is 1920 - 300 = 1620 px tall.
        int webheight = mParent.nScreenY-getDpi(100);
        LinearLayout.LayoutParams webview_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,webheight);
        webview = new WebView(mParent);
        webview.setLayoutParams(webview_param);

        mainlayout.addView(webview);

        webview.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view,int newProgress)
            {
                // Above 90 percent the bar hides. Because the bar is shared with uploads, a page
                // load during an upload also moves it.
                if (newProgress > 90)
                {
                    iprocess.setVisibility(View.GONE);
                }
                else
                {
                    iprocess.setVisibility(View.VISIBLE);
                    iprocess.setProgress(newProgress);
                }
            }
        });

        // Lets code that holds the shared HappyString post ONTALK, ONTALKSTOP and the other talk
        // codes here.
        hString.Talkhandler = talkhandler;

        // This is only the default URL. The page loads only after the server reply reaches
        // onGetRiderComp, which may swap in the older page variant.
        mainUrl = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_ridermain_grapic_new.php?deviceid="+dbManager.getDeviceId();
        getRiderComp();

        hString.rideHandler = messagehandler;

        // Starts the per-second loop. OnReceiveVoice then plays any clip already queued when the
        // screen opens.
        RoopThread thread = new RoopThread();
        thread.start();
        OnReceiveVoice();
    }

    public void LoadMain()
    {
        Loadurl(mainUrl);
    }
    /**
     * Serves both real page URLs and javascript: URLs that call page functions. Each call
     * re-enables JavaScript, installs a new HostWebViewClient and re-adds the bridge, including on
     * every once-per-second position tick.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl(String url)
    {
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    /**
     * ONDOCKINGMANPOS carries the reply body of CheckDockingmanpos or CheckSenderpos in obj.
     * ONGETMESSAGE comes from RoopThread.
     */
    Handler talkhandler = new Handler()
    {
        public void dispatchMessage(final @NonNull Message msg)
        {
            if (msg.what == ONTALK) {

               OnReceiveVoice();
            }
            else if (msg.what == ONTALKSTOP)
            {
                TalkStop();
            }
            else if (msg.what == ONNEXTTALK)
            {
                OnNextVoice();
            }
            else if (msg.what == ONDOCKINGMANPOS)
            {
                String msgBody = (String)msg.obj;
                OnDockingmanpos(msgBody);
            }
            else if (msg.what == ONGETMESSAGE)
            {
                 HappyMainActivity.hMainActivity.GetMessageTotal();
            }

        }
    };

    /**
     * Public codes so that other classes can post to talkhandler through HappyString.Talkhandler.
     * ONNEXTTALK is also matched by messagehandler, where it reloads the pages instead of playing
     * audio.
     */
    static public int ONTALK = 100;
    static public int ONNEXTTALK = 101;
    static public int ONDOCKINGMANPOS = 102;
    static public int ONGETMESSAGE = 103;
    static public int ONTALKSTOP = 104;

    Handler messagehandler = new Handler()
    {
        public void dispatchMessage(final @NonNull Message msg)
        {
            // arg1 0 reloads this page and the text page unless bNomsg is set. Values 77 and 44
            // only show a toast and raise an alarm on the parent; any other arg1 is ignored.
            if (msg.what == RIDERMSG)
            {
                if (msg.arg1==0)
                {
                    if (!bNomsg)
                    {
                        SetError("새로운 주문 메세지가 왔습니다.");
                        LoadMain();
                        mParent.textFrame.LoadMain();
                    }
                }
                else if (msg.arg1==77)
                {
                    SetError("도킹입니다.!");
                    mParent.SetAlarm("도킹입니다. 그자리에서 멈추고  도킹 기사님을 기다려 주십시오.");
                }
                else if (msg.arg1==44)
                {
                    SetError("배달이 취소 되었습니다.");
                    mParent.SetAlarm("배달이 취소 되었습니다. 확인해 주십시오.");
                }
            }
            else if (msg.what == ONNEXTTALK)
            {
                String url = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_ridermain_grapic_new.php?deviceid="+dbManager.getDeviceId();

                Loadurl(url);
                mParent.textFrame.LoadMain();
            }

        }

    };


    /**
     * Shows a long toast centred vertically; callers pass both fixed texts and raw server replies.
     */
    public void SetError(String Msg)
    {
        Toast error = Toast.makeText(mParent, Msg, Toast.LENGTH_LONG);
        error.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
        error.show();
    }

    /**
     * The page calls customermanager.seterror or customermanager.viewinfo. Each call is reposted
     * through handler because bridge methods do not run on the thread that owns the views.
     */
    private class AndroidBridge
    {
        @JavascriptInterface
        public void seterror(final String data)
        {
            handler.post(new Runnable() {
                public void run() {
                    SetError(data);

                }
            });
        }

        @JavascriptInterface
        public void viewinfo(final String data)
        {
            handler.post(new Runnable() {
                public void run() {
                    ViewInfo(data);

                }
            });
        }

    }

    // Updates the rider position every second and refreshes the message total about every 30 seconds
    class RoopThread extends Thread
    {
        /**
         * The loop ends once the rider screen is destroyed. An interrupt only cuts the current
         * sleep short.
         */
        int count = 0;
        public void run()
        {
            while (!mParent.isDestroyed())
            {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Posts instead of calling Loadurl directly, since the WebView must not be touched
                // from this thread.
                timecheckhandler.sendEmptyMessage(CHECKPOSITION);
                count++;

                // The count resets on its 31st increment, so with one-second sleeps the message
                // total refreshes every 31 ticks.
                if (count>30)
                {
                    count = 0;
                    talkhandler.sendEmptyMessage(ONGETMESSAGE);
                }


            }
        }
    }

    /**
     * Opens RecordActivity for a result. The receiver index waits in talkReceiveIdx until
     * onUploadFinish sends it.
     */
    public void OnSendTalk(String receiveIdx)
    {
        talkReceiveIdx = receiveIdx;
        Intent talksendintent = new Intent(mParent, RecordActivity.class);
        mParent.startActivityForResult(talksendintent,HamgeRider.TALKRESULT);
    }

    public void OnRecordFinish()
    {
        // The destination name is "talk" plus the device idx plus the current milliseconds, which
        // keeps names apart between recordings; for example, idx 12 and millis 500 give
        // talk12500.3gp.
        String strDateth = System.currentTimeMillis()+"";
        String destFileName = "talk" +dbManager.getIdx()+ strDateth + ".3gp";
        String host = hString.getstrFilehostadress();
        String sourceFileName = mParent.getExternalCacheDir().toString() + File.separator +"zensaren" + File.separator + "temp.3gp";

        // The public URL is fixed before the upload starts, and onUploadFinish sends it as vpath.
        // OnUploadData overwrites the same field.
        recordFile = "https://"+host+"/image/talkdata/"+destFileName;

        // The upload reports start, progress and finish to timecheckhandler as TALKSENDSTART,
        // TALKSENDING and SENDTALKDATA.
        HttpUpload upload = new HttpUpload(sourceFileName,destFileName,host,"talkdata",timecheckhandler,TALKSENDSTART,TALKSENDING,SENDTALKDATA,HTTPERROR);
        upload.start();
    }

    Handler timecheckhandler = new Handler()
    {
        public void dispatchMessage(final @NonNull Message msg)
        {
            if (msg.what == CHECKPOSITION) {

                // The rider's coordinates are inserted into the script as they are, on every tick.
                String js = "javascript:changepos("+hString.RiderLat+","+hString.RiderLng+")";
                Loadurl(js);
            }
            else if (msg.what == TALKSENDSTART)
            {
                UploadStart(msg.arg1);
            }
            else if (msg.what  == TALKSENDING)
            {
                Uploading(msg.arg1);
            }
            else if (msg.what == GETRIDERCOMP)
            {
                String msgBody = (String)msg.obj;
                onGetRiderComp(msgBody);
            }
            else if (msg.what == SENDTALKDATA)
            {
                onUploadFinish();
            }
            else if (msg.what == TALKHTTP)
            {
                String msgBody = (String)msg.obj;
                // The reply is fields split on "</>"; a first field of "1" means success and is
                // silent, and anything else shows the whole body.
                String[] infoArray = msgBody.split("</>");
                if (!( infoArray[0].contentEquals("1")))
                {
                    SetError(msgBody);
                }
            }
            else if (msg.what == UPLOADDATASTART)
            {
                UploadStart(msg.arg1);
            }
            else if (msg.what == UPLOADDATAING)
            {
                Uploading(msg.arg1);
            }
            else if (msg.what == UPLOADDATA)
            {
                // Hides the bar now, and after a 1000 ms delay tells the parent that the generic
                // upload has finished.
                iprocess.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mParent.UploadFinish();
                    }
                }, 1000);
            }

        }

    };

    /**
     * iMax is the total that Uploading divides by; the counters restart so that a new upload
     * begins at 0 percent.
     */
    void UploadStart(int iMax)
    {
        sendTotalsize = iMax;
        sendedSize = 0;
        iprocess.setVisibility(View.VISIBLE);
        iprocess.setProgress(0);
    }

    void Uploading(int iCnt)
    {
        sendedSize += iCnt;
        // Example: with a total of 2000 and chunks of 500, the percentages are 25, 50, 75 and 100.
        // A total of 0 makes the float division NaN or infinite, which the int cast turns into 0
        // or Integer.MAX_VALUE.
        float fPercent = ((float)sendedSize)/sendTotalsize*100;
        iCnt = (int)fPercent;
        iprocess.setProgress(iCnt);

    }

    void ViewInfo(String msg)
    {
        // Commands look like name</>arg</>arg. A command with too few fields throws
        // ArrayIndexOutOfBoundsException here, and unknown names are ignored.
        String[] array = msg.split("</>");
        if(array[0].contentEquals("seterror"))
        {
            SetError(array[1]);
        }
        else if (array[0].contentEquals("dockingman"))
        {
            OnSendTalk(array[1]);
        }
        else if (array[0].contentEquals("checksendrider"))
        {
            // Exactly one flag is set before the first request, so OnDockingmanpos repeats the
            // matching request.
            bCheckreceive = false;
            bChecksender = true;
            CheckSenderpos();
        }
        else if (array[0].contentEquals("checkreceiverider"))
        {
            bCheckreceive = true;
            bChecksender = false;
            CheckDockingmanpos();
        }
        else if (array[0].contentEquals("checkfree"))
        {
            CheckPosFree();
        }
        else if (array[0].contentEquals("newwebview"))
        {
            NewWebView(array[1],array[2],array[3]);
        }
        else if (array[0].contentEquals("loadurl"))
        {
            String url = "https://"+hString.getHostaddress()+"/moduhamge10/"+array[1]+"?deviceid="+dbManager.getDeviceId()+"&"+array[2];
            Loadurl(url);
        }
        else if (array[0].contentEquals("textmode"))
        {
            mParent.SetTextMode();
        }
        else if (array[0].contentEquals("nomessage"))
        {
            bNomsg = true;
        }
        else if (array[0].contentEquals("onmessage"))
        {
            bNomsg = false;
        }
        else if (array[0].contentEquals("exewithphoto"))
        {
            mParent.ExecWidthPhoto(array[1]);
        }
        else if (array[0].contentEquals("bedaladdress"))
        {
            NewWebView("bedal_dstaddressonly_new.php",array[1],"배달지 주소 등록");
        }
    }

    public void NewWebView(String url,String param,String title)
    {
        int n = url.indexOf("http://");
        if (n < 0) n = url.indexOf("https://");
        if (n>=0)
        {
            url = url +"?deviceid="+dbManager.getDeviceId()+"&"+param;
        }
        else
        {
            url = "http://"+hString.getHostaddress()+"/moduhamge10/"+url+"?deviceid="+dbManager.getDeviceId()+"&"+param;
        }

        url = url.replace("http://","https://");

        Intent intent = new Intent(mParent, WebviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);

        mParent.startActivity(intent);
    }

    void getRiderComp()
    {
        String url = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_getridercomp.php";
        // The reply arrives at timecheckhandler as GETRIDERCOMP and is handled by onGetRiderComp.
        HttpProcess http = new HttpProcess(url,timecheckhandler,GETRIDERCOMP,HTTPERROR,10);
        http.AddArgment("deviceid",dbManager.getDeviceId());
        http.start();
    }

    void onGetRiderComp(String msg)
    {
        // The expected reply is 1</>shopidx</>flag, for example 1</>7</>0. Flag "0" switches both
        // frames to the older page variants before loading them; if the first field is not "1",
        // the body is shown and neither page loads.
        String[] array = msg.split("</>");
        if (array[0].contentEquals("1"))
        {
            Shopidx = array[1];
            mParent.textFrame.Shopidx = Shopidx;
            if (array[2].contentEquals("0"))
            {
                mainUrl = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_ridermain_grapic.php?deviceid="+dbManager.getDeviceId();
                String textUrl = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_ridermain_text.php?deviceid="+dbManager.getDeviceId();
                mParent.textFrame.mainUrl = textUrl;
            }
            LoadMain();
            mParent.textFrame.LoadMain();
        }
        else
        {
            SetError(msg);
        }
    }

    /**
     * Tells the server where the recording was stored, using the URL fixed in OnRecordFinish and
     * the receiver chosen in OnSendTalk.
     */
    void onUploadFinish()
    {
        iprocess.setVisibility(View.GONE);
        String url = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_uploadedtalk.php";
        HttpProcess http = new HttpProcess(url,timecheckhandler,TALKHTTP,HTTPERROR,10);
        http.AddArgment("deviceid",dbManager.getDeviceId());
        http.AddArgment("shopidx",Shopidx);
        http.AddArgment("vpath",recordFile);
        http.AddArgment("receiveidx",talkReceiveIdx);
        http.start();

    }

   /**
    * Continues the playback chain: unlike OnReceiveVoice it skips the talkplaying check and the
    * ringtone. An empty path from getTalk(0) means the queue is empty and ends the chain.
    */
   void OnNextVoice()
   {
       if (bTalkStop) return;
       String filename = dbManager.getTalk(0);
       if (filename.length()==0)
       {
           talkplaying = false;
           return;
       }

       talkplaying = true;
       // Releases the previous player before a new one is made, so only one MediaPlayer is held at
       // a time.
       if (mediaPlayer!=null) mediaPlayer.release();
       mediaPlayer= new MediaPlayer();
       try {
           mediaPlayer.setDataSource(filename);
       } catch (IOException e) {
           talkplaying = false;
           return;
       }
       try {
           mediaPlayer.prepare();
       } catch (IOException e) {
           talkplaying = false;
           return;
       }
       mediaPlayer.start();
       // Each completion posts ONNEXTTALK, which calls this method again for the next queued clip.
       mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
           @Override
           public void onCompletion(MediaPlayer arg0) {
               talkhandler.sendEmptyMessage(ONNEXTTALK);
           }
       });
   }

   /**
    * setTalked runs on the queue, and the player is paused rather than released. talkplaying stays
    * as it was.
    */
   void TalkStop()
   {
        bTalkStop = true;
       dbManager.setTalked();
       if (mediaPlayer!=null)  mediaPlayer.pause();
   }
   void OnReceiveVoice()
    {
        // Checks the stop flag, reads the queue, then returns if a clip is already playing. This
        // lets repeated ONTALK messages arrive without restarting audio.
        if (bTalkStop) return;
        String filename = dbManager.getTalk(0);
        if (talkplaying) return;
        if (filename.length()==0)
        {
            talkplaying = false;
            return;
        }

        // The ringtone plays alongside the clip; the clip starts without waiting for the ringtone
        // to finish.
        Uri notification = Uri.parse("android.resource://com.zensaren.client.android/" + R.raw.call);
        Ringtone r = RingtoneManager.getRingtone(mParent, notification);
        r.play();
        talkplaying = true;
        if (mediaPlayer!=null) mediaPlayer.release();
        mediaPlayer= new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filename);
        } catch (IOException e) {
            // Failures reset talkplaying, so the next ONTALK tries the queue again.
            talkplaying = false;
            return;
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            talkplaying = false;
            return;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer arg0) {
                talkhandler.sendEmptyMessage(ONNEXTTALK);
            }
        });
    }

    public void OnUploadData(String filename,String destFileName,String folder)
    {
        String host = hString.getstrFilehostadress();
        // The source file is read from the zensaren folder in the external cache. The finish code
        // UPLOADDATA leads to mParent.UploadFinish, not to a server report.
        String sourceFileName = mParent.getExternalCacheDir().toString() + File.separator +"zensaren" + File.separator + filename;

        recordFile = "https://"+host+"/image/"+folder+"/"+destFileName;

        HttpUpload upload = new HttpUpload(sourceFileName,destFileName,host,folder,timecheckhandler,UPLOADDATASTART,UPLOADDATAING,UPLOADDATA,HTTPERROR);
        upload.start();
    }


    void OnDockingmanpos(String msg)
    {
        // The expected reply is 1</>flag</>lat</>lng</>third. Flag "0" returns before the re-poll
        // below, which ends the polling chain.
        String[] array = msg.split("</>");
        if (array[0].contentEquals("1"))
        {
            if (array[1].contentEquals("0"))
            {
                return;
            }
            else
            {
                String lat = jsNumber(array[2]);
                String lng = jsNumber(array[3]);
                String third = jsNumber(array[4]);
                // If any value is not numeric, the marker is skipped but polling still continues.
                if (lat != null && lng != null && third != null)
                {
                    String js = "javascript:setdockman("+lat+","+lng+","+third+")";
                    Loadurl(js);
                }
            }

            // Each reply starts the next request, so polling runs back-to-back for as long as a
            // flag stays set and replies begin with "1".
            if (bCheckreceive) CheckDockingmanpos();
            if (bChecksender) CheckSenderpos();
        }
        else
        {
            SetError(msg);
        }

    }

    /**
     * Returns the trimmed text only if BigDecimal parses it, so only a numeric literal reaches the
     * script. For example, " 37.5 " gives "37.5", while "abc" or null gives null.
     */
    private static String jsNumber(String value)
    {
        if (value == null) return null;
        String v = value.trim();
        try {
            new BigDecimal(v);
        } catch (NumberFormatException e) {
            return null;
        }
        return v;
    }

    /**
     * A request already in flight still arrives, but with both flags clear it is not repeated.
     */
    public void CheckPosFree()
    {
        bCheckreceive = false;
        bChecksender = false;
    }
    void CheckDockingmanpos()
    {
        String url = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_getdockmanpos.php";
        // Both position requests post their reply to talkhandler as ONDOCKINGMANPOS, so
        // OnDockingmanpos parses them the same way.
        HttpProcess http = new HttpProcess(url,talkhandler,ONDOCKINGMANPOS,HTTPERROR,10);
        http.AddArgment("deviceid",dbManager.getDeviceId());
        http.start();
    }
    void CheckSenderpos()
    {
        String url = "https://"+hString.getHostaddress()+"/moduhamge10/bedal_checksenderpos.php";
        HttpProcess http = new HttpProcess(url,talkhandler,ONDOCKINGMANPOS,HTTPERROR,10);
        http.AddArgment("deviceid",dbManager.getDeviceId());
        http.start();
    }
    public int getDpi(int pix)
    {
        // The cast truncates; for example, 10 dp at a scale of 2.75 gives 27 px.
        return (int)(pix * m_iDPI);
    }

}
