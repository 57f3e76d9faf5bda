package com.zensaren.frame;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.WebviewActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import android.util.TypedValue;
import com.zensaren.apifunc.HttpProcess;
import android.widget.ImageView.ScaleType;
import android.content.Context;
import android.text.InputType;
import android.widget.Toast;
import com.zensaren.client.android.PhotoActivity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import com.zensaren.apifunc.ChatBlock;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.QrcodeView;
import com.zensaren.client.android.RecordActivity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import com.zensaren.client.android.CaptureActivity;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.view.ViewGroup;
import com.zensaren.apifunc.FileUpload;
import com.zensaren.apifunc.MhPlayer;
import com.zensaren.client.android.CameraCaptureActivity;
import com.zensaren.client.android.LecturePlayer;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import android.support.v4.app.ActivityCompat;
import com.zensaren.client.android.HamgeRider;
import com.zensaren.client.android.RoadManagerActivity;
import com.zensaren.apifunc.MhVideo;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.LmePlayerActivity;
import com.zensaren.client.android.PhoneBookActivity;
import com.zensaren.client.android.PhotoWebViewActivity;
import com.zensaren.client.android.RiderActivity;
import com.zensaren.client.android.ShopVideoManagerActivity;
import com.zensaren.client.android.ViceoPlayerActivity;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import android.webkit.JavascriptInterface;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class WebViewFrame extends ZensarenFrame {
    /**
     * Every other handler here also overrides dispatchMessage without super, so post() Runnables
     * never run on them; only this one keeps the default dispatch. All are built with the
     * no-argument constructor while the frame is being created, so that thread needs a Looper.
     */
    private final Handler handler = new Handler();
    WebView webview = null;
    String title = "";
    /**
     * Set by Uploadphoto from its fifth field and read by OnFinishResult. "self" reloads firsturl,
     * and any other value is a path under the host.
     */
    String Reloadargment = "";
    public String storyinfo = "";
    public String storyidx = "";
    /**
     * Message codes repeat across groups; for example, 2 is CHECKCERNUMBER, STOREALLPHOFINISH,
     * SETCHOICE, NOTFINDGPS, COINASIGNCODE, FILESENDDOING, DIRECTBACKUP and DOWNTEXT. A value
     * alone does not tell which group it belongs to.
     */
    public static final int CHECKCERNUMBER = 2;
    public static final int WRITETEXT = 4;
    public static final int SENDCERCODE = 1;
    public static final int SENDINTTHENPUSHMSG = 3;

	/**
	 * These are read from shared instances when the frame is created, so
	 * HappyMainActivity.hMainActivity must exist by then.
	 */
    HappyString hString = HappyString.hString;
    /**
     * Read once when the frame is created, so HappyMainActivity.hMainActivity and its dbManager
     * must already exist by then.
     */
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;

    int capture = 0;
    /**
     * Reset to 0 when OnFinishResult handles Process 16.
     */
    int canprev = 0;

    /**
     * Still null until something assigns it. OnFinishResult calls it when Process is 12, so it
     * must be set before Process becomes 12.
     */
    ProgressBar iprocess = null;
    /**
     * Written as 41 just before a chat request is sent.
     */
    /**
     * OnFinishResult checks for 12 and 16 and resets this to 0 after either one, so a mode is used
     * for only one result.
     */
    int Process = 0;

    ProgressDialog progressDialog = null;
    EditText edittel;
    EditText senddcoin;
    String mProvider;

    String Deviceid = "";
    String Fileaddress = "";
    String Useridx = "";
    String Storeidx = "";

    // 플레이어
    LinearLayout player_layout = null;

    ModuPlayerFrame moduPlayerFrame = null;

    WebviewActivity mParent = null;
    /**
     * Overrides dispatchMessage without calling super, so every Message and every Runnable given
     * to post() on this handler is dropped unprocessed.
     */
    Handler playscreenhandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
        };
    };
    String firsturl = "";

    int sendfilesize = 0;
    int sendedsize = 0;

    public static final int TEXTEXEHTTP = 24;
    public static final int UPLOADVOCFILE = 25;
    public static final int VOICEHTTPFINISH = 26;
    public static final int DOCHTTPFINISH = 27;
    public static final int UPLOADPASTEIMAGE = 28;
    public static final int UPLOADPASTESUBNAIL = 29;
    public static final int PASTEDATAHTTP = 30;
    public static final int UPDATESTOREINFO = 31;
    public static final int SENDASKSMS = 32;
    public static final int UPLOADMYPHOTO = 33;
    public static final int UPLOADMYPHOTOTHUMNAIL = 34;
    public static final int SENDMYPHOTOHTTP = 35;

    String textinfoidx = "";

    // 복사기능 정보
	// execwidthphoto backvalue
    public String execwidthphotoidx = "";
    public String copystyle = "";
    public String copymemberidx = "";
    public String copyfileaddress = "";
    public String copycontent = "";
    public String copyconfig = "";
    public String copydatastyle = "";
    public String copyfiletag = "";

    int nogoback = 0;

    // 텍스트 수정및 입력
    String mtext_url = "";
    String mtext_argment = "";
    String mtext_text = "";
    String mtext_title = "";
    String mtext_buttitle = "";
    String mtext_loadurl = "";
    String mtext_loadargment = "";
    EditText mtext_edit;
    AlertDialog mtextdialog;

    // 텍스트 저장 결과: 성공이면 다시 불러오고, 아니면 에러 표시
    Handler texteditorhandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            // Both branches cast msg.obj to String, so the sender must put a String there.
            if (msg.what == 12) {
                String result = (String) msg.obj;
                // Replies are "</>"-separated with a status field first. Only "1" counts as
                // success. Anything else, including an empty reply, goes to SetError whole.
                if (result.split("</>")[0].contentEquals("1")) {
                    OnTextLoadUrl();
                } else {
                    SetError(result);
                }
            } else if (msg.what == 1) {
                Log.e("TAG", (String) msg.obj);
            }
        }
    };

    String receivenumber = "";
    String phonenumber = "";
    String saleidx = "";
    AlertDialog salepasswordlg;
    String backurl = null;
    // 스토리 사진 업로드
    String phototempidx = "";
    public String addkey = "";
    public String thstoretel = "";
    /////////////writestorephoto////////////////////
    public String subnail = "";
    public String afterurl = "";

    public String execurl = "";
    public String execurlargment = "";
    public String finishurl = "";
    public String finishurlargment = "";
    public String photosendfile = "";
    public String photoforder = "";
    public String mainphotosize = "";
    public String subnailsize = "";
    public String squareflag = "";
    String viewstoryweb = "";

    // 스토리 정보
    /////////////writenewstroe//////////////////////
    public String storeallidx = "";
    public int uploadprocess = 0;

    // 인포정보
    public int infonum = 0;
    public String allstorekey = "";
    public static final int SAVESTORYDATA = 17;
    public static final int ADDTHSTOREFINISH = 16;
    public static final int ADDTHSTORE = 15;
    public static final int DELETESTORY = 18;
    public static final int SAVESTORYDATANEW = 55;

    public static final int UPLOADPHOTOFILE = 20;
    public static final int UPLOADSUMNAILPHOTOFILE = 21;

    public static final int EXECWIDTHPHOTOFINISHHTTP = 22;

    public static final int INFOEXEHTTP = 23;
    public static final int GETCOPYDATA = 8;
    public static final int DELETETHENMSG = 6;
    public static final int DELETETHENVIEW = 5;
    public static final int AGREECONSERTANT = 7;
    public static final int DEENASAY = 14;
    public static final int LIKETHEEN = 13;
    public static final int SENDSTOREPHOTO = 12;
    public static final int FILEDOWNLOAD = 9;
    public static final int FILEDOWNSUCESS = 10;
    public static final int FILEDOWNERROR = 11;
    public static final int STOREALLPHOTOMAIN = 1;
    public static final int STOREALLPHOFINISH = 2;

    public static final int STOREALLINFOMAIN = 3;

    // 텍스트 정보
    ////Contenteditor
    public String texttag = "";
    public String textexeurl = "";
    public String textexeargment = "";
    public String textloadurl = "";
    public String textforder = "";
    public String textbackurl = "";
    public String textbackurlargment = "";
    // 인포정보
    public String infotag = "";
    public String infotitle = "";
    public String infoexeurl = "";
    public String infoexeargment = "";
    public String infoloadurl = "";
    public String infostyle = "";
    public String infoforder = "";
    public String infomode = "";
    public String infobackurl = "";
    public String infobackurlargment = "";
    public String infosumary = "";

    static final int EXESETNUM = 6;

    public String vockey = "";
    public String vocexecurl = "";
    public String vocexeargment = "";
    public String vocloadurl = "";
    public String vocforder = "";
    public String vocbackurl = "";
    public String vocbackurlargment = "";
    public String vocidx = "";

    public String docexeurl = "";
    public String docexeargment = "";
    public String docloadurl = "";
    public String docbackurl = "";
    public String docbackargment = "";
    public String docidx = "";

    // 붙여넣기 정보 url
    ////Paste data
    public String pasteexeurl = "";
    public String pasteexeargment = "";
    public String pasteforder = "";
    public String pasteloadurl = "";
    public String pastebackurl = "";
    public String pastebackargment = "";
    public String pastesubnail = "";
    public String pastemaxsize = "";
    public String pastesubsize = "";
    public String pastefile = "";
    public String pasteidx = "";

    String barcodeurl = "";
    String barcodeargment = "";

    // 구매 코인 메세지
    TextView buymasigncode = null;
    LinearLayout buym_mainlayout;
    LinearLayout buym_waitlayout;
    LinearLayout moneyinfolayout;
    LinearLayout moneywaitlayout;
    ProgressBar moneywaitprogress;
    TextView moneytext;
	/**
	 * Each dialog builder resets this to 0, and the click handlers read it when tapped rather than
	 * when built. Setting it to 1 while a dialog is open turns the same button from requesting a
	 * code into calling BuyMCoin.
	 */
    int buym_chkmode = 0;
    String buym_asigncode;
    String buym_buymode;
    TextView buym_oksend;
    AlertDialog buycoindialog;

    Handler buymcoinhandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            // Each branch passes the raw reply string to its result method without parsing it.
            if (msg.what == BUYMCOINGETASIGNCODE) {
                String result;
                result = (String) msg.obj;

                BuyMcoinAsignCodeResult(result);

            } else if (msg.what == BUYMCOIN) {
                String result;
                result = (String) msg.obj;

                BuyMCoinResult(result);
            } else if (msg.what == BANKERBUYMCOINASIGNCODE) {
                String result;
                result = (String) msg.obj;

                BankerBuyMcoinAsignCodeResult(result);
            } else if (msg.what == MODUINBUYMCOINASIGNCODE) {
                String result;
                result = (String) msg.obj;

                ModuinBuyMcoinAsignCodeResult(result);
            }
        }
    };

    // 확인 메세지
    public String yesnohttp = "";
    public String yesnoargment = "";
    public String yesnoloadurl = "";
    public String yesnourlargment = "";
    public String yesnomsg = "";
    public String yestitle = "";
    public String notitle = "";
    AlertDialog yesnodialog;
    public static final int YESNODIALOG = 46;
    public static final int JOINMYSHOPUPDATE = 44;
    public static final int JOINMYSHOP = 43;
    static final int SENDCOINERROR = -1;
    /**
     * These four are static but not final, and buymcoinhandler compares msg.what against their
     * current values, 100 to 103 as initialised.
     */
    static int BUYMCOINGETASIGNCODE = 100;
    static int BUYMCOIN = 101;
    static int BANKERBUYMCOINASIGNCODE = 102;
    static int MODUINBUYMCOINASIGNCODE = 103;

    public static final int SENDDCOIN = 51;
    public static final int GETNAMEUSETEL = 50;
    public static final int TRANSDCOIN = 49;
    public static final int CHKTHEENID = 48;
    public static final int BIZCHATASKING = 41;
    public static final int BUYCHAT = 42;
    public static final int CHATASK = 47;
    public static final int SALEINCOME = 45;

    public static final int EXEASKYES = 54;
    int SendDcoinMode = 0;
    String askpassword_title = "";
    String askpassword_msg = "";
    String askpassword_data = "";
    String askpassword_http = "";
    String askpassword_argment = "";
    String askpassword_loadurl = "";
    EditText askpassword_intext;
    AlertDialog askpasswordlg;
    Handler exepasswordhandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {

            // Only message 1 is handled; any other code is ignored.
            if (msg.what == 1) {
                ExeAskPasswordHttpLoadUrl();
            }
        }
    };

    String askyes_http = "";
    String askyes_arg = "";
    String askyes_loadurl = "";
    String askyes_loadarg = "";

    String askyes_msg = "";

    AlertDialog takecoindlg = null;

    Handler takecoinhandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            // Codes 30, 60, 70 and 80 are literals here rather than the named constants. Each
            // branch passes the reply string to its result method unparsed.
            if (msg.what == 30) {
                String result = (String) msg.obj;

                ResultTakeCoin(result);
            } else if (msg.what == 60) {
                String result = (String) msg.obj;

                SendDCoinresult(result);
            } else if (msg.what == 70) {
                String result;
                result = (String) msg.obj;

                SetDcoinInfo(result);
            } else if (msg.what == 80) {
                String result;
                result = (String) msg.obj;
                ResultPointChange(result);
            }
        }
    };

    // 수금 계좌 정보
    double mydcoin = 0;
    double trdcoin = 0;
    String bankname = "";
    String bankuser = "";
    String banknumber = "";
    String trmoney = "";

    // 구매 비번
    String ipassword = "";

    // 파일 업로드
    Handler genHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            // Message 1 must come before any message 2, because it sets the total from arg1 and
            // resets the sent counter. iprocess must be non-null before the first message arrives.
            if (msg.what == FILESENDSTART) { // 파일 업로드 토탈크기
                iprocess.setProgress(0);
                iprocess.setVisibility(View.VISIBLE);
                fileupload_totalsize = msg.arg1;
                fileupload_sendedsize = 0;

            } else if (msg.what == FILESENDDOING) { // 보낸파일 토탈 크기
                // arg1 is the size of one chunk, not a running total, so the chunks are summed
                // here.
                fileupload_sendedsize = fileupload_sendedsize + msg.arg1;
                // Percentage sent so far: 250000 of 1000000 bytes gives 0.25, shown as 25. With a
                // total of 0, the float division yields NaN (0/0) or Infinity, which the int cast
                // turns into 0 or Integer.MAX_VALUE.
                float per = (float) fileupload_sendedsize / (float) fileupload_totalsize;
                per = per * 100;
                iprocess.setProgress((int) per);
            } else if (msg.what == FILESENDERROR) {
                iprocess.setVisibility(View.GONE);
                SetError("파일을 업로드하는데 에러가 발생 하였습니다.");
            } else if (msg.what == FILESENDFINISH) {
                // The bar is hidden before PhotoUploadHttp starts the follow-up request.
                iprocess.setVisibility(View.GONE);

                PhotoUploadHttp();
            } else if (msg.what == FILESENDHTTP) {
                PhotoUploadLoadUrl();
            } else if (msg.what == CONTENTEDITORHTTP) {
                ContentEditorLoadUrl();
            }
        };
    };

    //========file upload =============
    String fileupload_name = "";
    String fileupload_forder = "";
    String fileupload_address = "";
    String fileupload_http = "";
    String fileupload_httpargment = "";
    String fileupload_loadurl = "";
    String fileupload_loadurlargment = "";
    String fileupload_finishhttp = "";
    String fileupload_finishargment = "";
    int fileupload_port = 0;
    int fileupload_maxwidth = 0;
    int fileupload_totalsize = 0;
    int fileupload_sendedsize = 0;

    public static final int CONTENTEDITORHTTP = 5;
    String content_infocode = "";
    String content_openmode = "";
    String content_useridx = "";
    String content_forder = "";
    String content_fileaddress = "";
    String content_infokey = "";
    String content_http = "";
    String content_httpargment = "";
    String content_loadurl = "";
    String content_urlargment = "";
    String content_finishhttp = "";
    String content_finishargment = "";
    String content_title = "";

    // 파일 업로드 끝

    /**
     * Server replies are "</>"-separated and a first field of "1" counts as success. Any other
     * reply is shown whole through SetError.
     */
    Handler nullhandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {

            // Only failures are acted on; a reply whose first field is "1" produces no action. A
            // null obj throws here.
            String httpdata = (String) msg.obj;
            String[] arrstring = httpdata.split("</>");
            if (arrstring[0].contentEquals("1")) {

            } else {
                SetError(httpdata);
            }
        };
    };

    String chataskidx = "";

    String contractfinishurl = "";
    AlertDialog confirmdlg;

    AlertDialog chataskdlg;

    String Choice_str = "";
    String Choice_idx = "";
    String Choice_http = "";
    String Choice_url = "";

    String Choice_urlargment = "";
    int Choice_num = 0;
    ScrollView choicelist;
    TextView choicemsg;
    LinearLayout choiceroot;
    ScrollView choice_result;
    LinearLayout choice_result_root;

    ResultShell resultroot = null;
    String bagresultdata = "";

    static final int SETOPTION = 3;
    static final int SETCHOICE = 2;

    public static final int EXEWIDTHPHOTOEXEHTTP = 19;

    public static final int DELETESQUARE = 56;

    static final int FINDGPS = 1;
    static final int NOTFINDGPS = 2;
    static final int GPSDISABLE = 3;
    public static final int LOCATIONCHANGE = 1;

    int setgoodsnum = 0;
    String bagidx = "";
    EditText editgoodsnum;
    AlertDialog setgoodsnumdlg;

    String exenumhttp = "";
    String exenumargment = "";
    String exenumloadurl = "";
    String exenumloadurlargment = "";

    Handler askyeshandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {

            if (msg.what == SETCHOICE) {
                String url = "https://" + hString.getHostaddress() + "/moduhamge10/" + Choice_url + "?deviceid="
                        + dbManager.getDeviceId() + "&" + Choice_urlargment;
                Loadurl(url);
            } else if (msg.what == SETOPTION) {

                String url = "https://" + hString.getHostaddress() + "/moduhamge10/" + Choice_url + "?deviceid="
                        + dbManager.getDeviceId() + "&" + Choice_urlargment;
                Loadurl(url);
            } else if (msg.what == DIRECTBAG) {
                String result = (String) msg.obj;
                DirectBagLoad(result);
            } else if (msg.what == EXESETNUM) {
                GoodsnumLoadUrl();
            } else if (msg.what == MYBAGBUY) {
                String result = (String) msg.obj;
                MyBatBuyResult(result);
            }
        }
    };

    static final int MYBAGBUY = 7;

    // 좌표값
    double Lat = 0;
    double Lot = 0;
    /**
     * 0 until a result arrives, 1 once Lat and Lot hold a fix, -1 after the provider is disabled.
     */
    int findgps = 0;

    LocationManager locationmanager = null;
    int LocationUse = 0;
    String Location_url = "";
    String Location_argment = "";

    Handler GpsHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            // Both outcomes stop location updates and hide the dialog; progressDialog must exist
            // before any of these messages arrive.
            if (msg.what == FINDGPS) {
                StopLocation();
                progressDialog.hide();
            } else if (msg.what == NOTFINDGPS) {
                progressDialog.hide();
                StopLocation();
            } else if (msg.what == GPSDISABLE) {
                progressDialog.hide();
                SetError("GPS가 켜져 있지 않습니다. GPS를 켜 주십시오.");
            }
        };
    };

    LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.e("TAG", "onLocationChange");
            Lat = location.getLatitude();
            Lot = location.getLongitude();
            findgps = 1;
            GpsHandler.sendEmptyMessage(FINDGPS);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle b) {
            Log.e("TAG", "onstatuschanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("TAG", "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e("TAG", "onProviderDisabled");
            findgps = -1;
            GpsHandler.sendEmptyMessage(GPSDISABLE);
        }
    };

    // 대기화면 쓰레드
    Handler waitbedalshophandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {

            if (msg.what == 100) {

                // Tells the page how much of 180 is left: an arg1 of 30 calls setwaittime(150).
                // Every tick also polls CheckAskShop, whose reply comes back as message 102.
                String waitresult = "javascript:setwaittime(" + (180 - msg.arg1) + ")";

                webview.loadUrl(waitresult);

                CheckAskShop();

            } else if (msg.what == 101) {
                Log.e("TAG", (String) msg.obj);
            } else if (msg.what == 102) {
                String result = (String) msg.obj;
                CheckAskShopResult(result);
            }

        };
    };

    String bedal_orderidx = "";
    public boolean bBedalThread = false;

    // 상용구
    String directcontent_http = "";
    String directcontent_argment = "";
    String directcontent_url = "";
    String directcontent_urlargment = "";
    String directcontent_backhttp = "";
    String directcontent_backhttpargment = "";
    String directcontent_idx = "";
    String directcontent_php = "";
    String directcontent_phpargment = "";
    String directcontent_title = "";
    Handler directhandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            // Only message 1 is handled; its String obj goes to DirectContentLoadUrl.
            if (msg.what == DIRECTSUCESS) {
                String result = (String) msg.obj;
                DirectContentLoadUrl(result);
            }
        };
    };

    TextView chkname;
    EditText Send_Mcoin;
    EditText Send_Password;
    EditText Asign_Code;
    String Asign_date = "";

    Handler sendcoinhandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            if (msg.what == 1) {
                String result = (String) msg.obj;
                GetSendMemberResult(result);
            } else if (msg.what == 2) {
                String result = (String) msg.obj;
                Log.e("TAG", result);
                String[] data = result.split("</>");
                // On success, field 1 is the code and field 2 its date, so the reply needs at
                // least three fields.
                if (data[0].contentEquals("1")) {
                    Asign_Code.setText(data[1]);
                    Asign_date = data[2];
                } else {
                    SetError(result);
                }
            } else if (msg.what == 3) {
                // Waiting ends before the reply is parsed, so it also ends when the send fails.
                Watingend();
                String result = (String) msg.obj;
                Log.e("TAG", result);

                String[] data = result.split("</>");

                if (data[0].contentEquals("1")) {
                    sendmcoindlg.hide();
                    // Success needs at least five "</>" fields. Field 1 is passed last, after
                    // fields 2 to 4. On failure only field 1 is shown, not the whole reply.
                    SendResult(data[2], data[3], data[4], data[1]);
                } else {
                    SetError(data[1]);
                }
            } else if (msg.what == 4) {
                String result = (String) msg.obj;
                ChangeDcoinResult(result);
            }
        };

    };

    AlertDialog sendmcoindlg;
    AlertDialog sendcoindlg;
    AlertDialog sendinfodlg;

    EditText trbankname;
    EditText trbankuser;
    EditText trbanknumber;
    EditText edtrmoney;
    EditText in_password = null;
    EditText in_textbox;

    String send_memberidx = "";
    String send_membername = "";
    String send_membernickname = "";
    EditText edit_sendmembertel;

    int sendcoinmode = 0;

    Handler goodsbaghandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            // Codes 1231 to 1233 keep these goods replies apart from the small codes used by the
            // other handlers.
            if (msg.what == GOODSHTTPSUCESS) {
                String result = (String) msg.obj;

                GoodsBagResult(result);
            } else if (msg.what == GOODBUYSUCESS) {
                String result = (String) msg.obj;

                GoodsBuyResult(result);

            } else if (msg.what == ADDBUYBAG) {
                String result = (String) msg.obj;
                GoodsBagBuyResult(result);
            }
        };
    };

    public static final int SETPASSWORD = 36;
    static final int GOODHTTPERROR = -1;
    static final int GOODSHTTPSUCESS = 1231;
    static final int GOODBUYSUCESS = 1232;
    static final int ADDBUYBAG = 1233;
    public static final int SETPHONENUMBER = 37;
    AlertDialog passworddlg;
    AlertDialog inpassworddlg;
    AlertDialog phonenumberdlg;

    public static final int DELETEADVER = 53;
    public static final int FINDTHEENID = 52;

    String findtheenidargment = "";

    String sendjobname = "";
    String sendjobtel = "";
    String payprice = "";
    String paykey = "";
    String payurl = "";
    String payargment = "";

    public static final int SETMYINFO = 38;
    public static final int SETMYID = 39;
    public static final int SETMYNICKNAME = 40;
	/**
	 * Shared by SetNicknameDlg and SetIdDlg. Whichever was opened last owns this reference, and
	 * the Cancel and OK handlers of both read it at click time.
	 */
    AlertDialog iddlg;
    LinearLayout info_name_layout;
    LinearLayout info_tel_layout;

    String acountidx = "";

    int downfilemode = 0;
    static final int DOWNIMAGE = 1;
    static final int DOWNTEXT = 2;
    static final int DODOWNFINISH = 345;

    public static final int FILESENDFINISH = 3;
    public static final int FILESENDERROR = -1;
    public static final int FILESENDSTART = 1;
    public static final int FILESENDDOING = 2;
    public static final int FILESENDHTTP = 4;

    static final int GETTELMEMBER = 1;

    static final int DIRECTSUCESS = 1;
    static final int DIRECTBACKUP = 2;
    static final int DIRECTBAG = 5;

    static final int COINASIGNCODE = 2;
    static final int COINSENDMCOIN = 3;

    static final int TRANSFERDCOIN = 4;

    AlertDialog chatconnectdlg;

    LinearLayout trmoneylayout;
    LinearLayout trcoinok_layout;
    AlertDialog trcoindlg;
    EditText sendpassword;
    LinearLayout senddcoin_layout;
    AlertDialog senddcoindlg;

    public WebViewFrame(Activity mparent, FrameLayout root, LinearLayout preventlayout, int pframemode) {
        super(mparent, root, preventlayout, pframemode);
        mParent = (WebviewActivity) mparent;
        prevlist = new String[30];
    }

    String[] prevlist;

    public void SetTitle(String ptitle) {
        title = ptitle;
    }

    public void SetUserInfo(String pDeviceid, String pUseridx, String pFileaddress, String pStoreidx) {
        Deviceid = pDeviceid;
        Useridx = pUseridx;
        Fileaddress = pFileaddress;
        Storeidx = pStoreidx;
    }

    public void AddView() {
        progressDialog = ProgressDialog.show(Parent, "", "");
        progressDialog.hide();

        /////////// header ////////////////
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
        LinearLayout headerlayout = new LinearLayout(Parent);
        headerlayout.setLayoutParams(llparams);
        headerlayout.setBackgroundColor(Color.WHITE);
        headerlayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(headerlayout);

        LinearLayout.LayoutParams logoparams = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
        ImageView imgprev = new ImageView(Parent);
        imgprev.setLayoutParams(logoparams);
        imgprev.setImageResource(R.drawable.header_arrow_prev2);
        headerlayout.addView(imgprev);

        int nleft = nScreenX - getDpi(40) - getDpi(40);
        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(nleft, getDpi(40));
        TextView textv = new TextView(Parent);
        textv.setLayoutParams(textparams);
        textv.setTextColor(0xff303030);
        textv.setTextSize(20f);
        textv.setGravity(Gravity.CENTER);
        textv.setText(title);
        headerlayout.addView(textv);
        Title = textv;

        imgprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoBack();
            }
        });

        LinearLayout.LayoutParams xparams = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
        ImageView clsbtn = new ImageView(Parent);
        clsbtn.setLayoutParams(xparams);
        clsbtn.setImageResource(R.drawable.movieicon_close);
        headerlayout.addView(clsbtn);

        clsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (capture == 1) { Capture(); return; }
                Intent intent = new Intent();
                intent.putExtra("result", "");
                bBedalThread = false;
                Parent.setResult(Activity.RESULT_OK, intent);
                Parent.finish();
            }
        });

        /////////// movie  /////////
        player_layout = new LinearLayout(Parent);
        int ngutter = (int) ((float) nScreenX * 9.0f / 16.0f);
        ngutter += getDpi(40);
        LinearLayout.LayoutParams playerparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        player_layout.setLayoutParams(playerparams);
        player_layout.setOrientation(LinearLayout.VERTICAL);
        root.addView(player_layout);

        moduPlayerFrame = new ModuPlayerFrame(Parent, playscreenhandler, HappyMainActivity.hMainActivity.Mainframe.playmediahandler, player_layout, ngutter);

        player_layout.setVisibility(View.GONE);

        LinearLayout.LayoutParams prgparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(10));
        iprocess = new ProgressBar(Parent, null, android.R.attr.progressBarStyleHorizontal);
        iprocess.setLayoutParams(prgparams);
        root.addView(iprocess);
        iprocess.setVisibility(View.GONE);

        FrameLayout webframe = new FrameLayout(Parent);
        LinearLayout.LayoutParams wlparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webframe.setLayoutParams(wlparams);
        root.addView(webframe);

        LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WebView webviewwaiting = new WebView(mParent);
        webviewwaiting.setLayoutParams(vparams);
        webframe.addView(webviewwaiting);
        String waiturl = "https://" + hString.getHostaddress() + "/moduhamge10/fuwait.php";
        webviewwaiting.loadUrl(waiturl);

        webview = new WebView(Parent);
        vparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(vparams);
        webframe.addView(webview);
        webview.setVisibility(View.INVISIBLE);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress > 90) {
                    iprocess.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                } else {
                    iprocess.setVisibility(View.VISIBLE);
                    iprocess.setProgress(newProgress);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl(String purl) {
        webview.setVisibility(View.INVISIBLE);
        firsturl = purl;
        webview.clearCache(true);
        webview.clearHistory();

        WebSettings Ws = webview.getSettings();
        Ws.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && (host.equalsIgnoreCase(Uri.parse(firsturl).getHost())
                        || host.equalsIgnoreCase(Uri.parse("https://" + hString.getHostaddress()).getHost()))) {
                    return false;
                }
                try {
                    Parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (android.content.ActivityNotFoundException e) {
                    Log.e("TAG", "no activity for url");
                }
                return true;
            }
        });
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
        webview.loadUrl(purl);
    }

    public void Waiting() {
        progressDialog.show();
    }

    public void Watingend() {
        progressDialog.hide();
    }

    public void SetProcess(int pprocss) {
        Process = pprocss;
    }

    public void GoBack() {
        paybreak = 0;

        if (nogoback == 1) {
            nogoback = 0;
            paybreak = 0;

            bBedalThread = false;
            Intent intent = new Intent();
            intent.putExtra("mode", 1);
            intent.putExtra("result", "");
            Parent.setResult(Activity.RESULT_OK, intent);
            Parent.finish();
        } else {
            if (backurl != null) {
                int ntp = backurl.indexOf("://");
                if (backurl.contentEquals("self")) {
                    Loadurl(firsturl);
                } else {
                    if (ntp > 0) {
                        Loadurl(backurl);
                    } else {
                        String backurl1 = "https://" + hString.getHostaddress() + "/moduhamge10/" + backurl;
                        Loadurl(backurl1);
                    }
                }
                backurl = null;
                canprev = 0;
            } else if (nogoback == 1) {
                nogoback = 0;
                paybreak = 0;

                Intent intent = new Intent();
                intent.putExtra("mode", 1);
                intent.putExtra("result", "");
                Parent.setResult(Activity.RESULT_OK, intent);
                Parent.finish();
            } else {
                if (webview.canGoBack()) {
                    webview.goBack();
                    canprev--;
                } else {
                    paybreak = 0;

                    Intent intent = new Intent();
                    intent.putExtra("mode", 1);
                    intent.putExtra("result", "");
                    Parent.setResult(Activity.RESULT_OK, intent);
                    Parent.finish();
                }
            }
        }
    }

    public void SetError(String strmsg) {
        AlertDialog.Builder ad = new AlertDialog.Builder(Parent);
        ad.setTitle("모두함께");
        ad.setMessage(strmsg);
        ad.setIcon(R.drawable.header_logo);
        ad.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ad.show();
    }

    public void OnSendFileSize(int nsize) {
        iprocess.setVisibility(View.VISIBLE);
        sendfilesize = nsize;
        sendedsize = 0;
    }

    public void OnSendData(int ndata) {
        sendedsize += ndata;
        float ntemp = (float) sendedsize / (float) sendfilesize * 100.0f;
        int nvalue = (int) ntemp;
        iprocess.setProgress(nvalue);

    }

    public void OnFinishSendFile() {
        iprocess.setProgress(100);
        iprocess.setVisibility(View.GONE);
    }

    public void ModifyContent(String filetag) {
        String ftag = filetag.replace(".sml", "");
        String rbox = String.format("mailbox/%010d", hString.parseInt(Useridx));
        Intent intent = new Intent(Parent, ContentEditorActivity.class);
        intent.putExtra("imgtag", ftag);
        intent.putExtra("mode", "open");
        intent.putExtra("forder", "mailbox");
        intent.putExtra("title", hString.getstrModifytheentext());
        intent.putExtra("deviceid", Deviceid);
        intent.putExtra("useridx", Useridx);
        intent.putExtra("fileaddress", Fileaddress);

        Parent.startActivityForResult(intent, 3);
    }

    public void Modifyfinish() {
        iprocess.setProgress(100);
        iprocess.setVisibility(View.GONE);
        Loadurl(firsturl);
    }

    public void SetThStoredata() {
        iprocess.setProgress(100);
        iprocess.setVisibility(View.GONE);
        Process = ADDTHSTORE;
        ((WebviewActivity) Parent).AddThstore(phototempidx);
    }

    public void OnModifyRoom(String mode, String roomidx) {
        ((WebviewActivity) Parent).contentsendprocess = 13;
    }

    public void JoinMyShop(String url, String title) {
        Process = JOINMYSHOP;
        ((WebviewActivity) Parent).JoinMyShop(url, title);
    }

    public void JoinMyShopUpdate(String url, String title, String sidx) {
        Process = JOINMYSHOPUPDATE;
        ((WebviewActivity) Parent).JoinMyShopUpdate(url, title, sidx);
    }

    public void GetCopyData(String ctag) {
        Process = GETCOPYDATA;
        ((WebviewActivity) Parent).GetCopyData(ctag);
    }

    public void SetTextInfoidx(String pidx) {
        textinfoidx = pidx;
    }

    public void ExewithTextLoadurl() {
        String urltemp = "";
        int ngut = textloadurl.indexOf("?");
        if (ngut > 0) {
            urltemp = "https://" + hString.getHostaddress() + "/moduhamge10/" + textloadurl + "&deviceid=" + Deviceid + "&info=" + textinfoidx;
        } else {
            urltemp = "https://" + hString.getHostaddress() + "/moduhamge10/" + textloadurl + "?deviceid=" + Deviceid + "&info=" + textinfoidx;
        }
        Loadurl(urltemp);
        if (!textbackurl.contentEquals("0")) {
            ((WebviewActivity) Parent).TextBackHttp(textinfoidx);
        }
    }

    public void CopyText(String ptext) {
        ClipData clip = ClipData.newPlainText("text", ptext);
        ClipboardManager cmnClipboardManager = (ClipboardManager) Parent.getSystemService(Parent.CLIPBOARD_SERVICE);
        cmnClipboardManager.setPrimaryClip(clip);
        SetError("클립보드로 복사했습니다.");
    }

    public void LoadUrlwidthphoto() {
        Watingend();
        iprocess.setVisibility(View.GONE);
        String urlsmall = String.format("https://%s/moduhamge10/%s?deviceid=%s&sendfile=%s&forder=%s&idx=%s", hString.getHostaddress(), afterurl, Deviceid, photosendfile, photoforder, execwidthphotoidx);

        boolean brtn = afterurl.contains("?");
        if ((brtn)) {
            urlsmall = String.format("https://%s/moduhamge10/%s&deviceid=%s&sendfile=%s&forder=%s&idx=%s", hString.getHostaddress(), afterurl, Deviceid, photosendfile, photoforder, execwidthphotoidx);
        }
        Loadurl(urlsmall);
    }

    public void CopyClipboard() {
        Process = FILEDOWNLOAD;
        int nposition = 0;
        if (copystyle.contains("2")) {
            String deststring = String.format("mailbox/%010d", hString.parseInt(copymemberidx));
            downfilemode = 1;
            Reloadargment = copycontent;
            DownProcess downprocess = new DownProcess(copycontent, copyfileaddress, deststring);
            downprocess.start();
        } else if (copystyle.contentEquals("100")) {
            String deststring = String.format("mailbox/%010d", hString.parseInt(copymemberidx));
            downfilemode = 2;
            Reloadargment = "temp.txt";
            DownProcess downprocess = new DownProcess(copyfiletag + ".txt", copyfileaddress, deststring);
            downprocess.start();
        } else if (copystyle.contentEquals("103")) {
            String mbox = Useridx;
            progressDialog.hide();
            hString.ClipData = copycontent;
            hString.ClipMode = 5;
            progressDialog.hide();
            SetError(hString.getstrCopyclipboard());
        } else if (copystyle.contentEquals("101")) {
            if (Useridx.contentEquals(copymemberidx)) {
                hString.ClipData = copyconfig;
                hString.ClipMode = 4;
                progressDialog.hide();
                SetError(hString.getstrCopyclipboard());
            } else {
                String mbox = String.format("mailbox/%010d", hString.parseInt(copymemberidx));
                downfilemode = 2;
                Reloadargment = "temp.txt";
                DownProcess downprocess = new DownProcess(copyfiletag + ".txt", copyfileaddress, mbox);
                downprocess.start();
            }
        } else if (copystyle.contentEquals("102")) {
            String deststring = String.format("mailbox/%010d", hString.parseInt(copymemberidx));
            downfilemode = 1;
            Reloadargment = copycontent;
            DownProcess downprocess = new DownProcess(copycontent, copyfileaddress, deststring);
            downprocess.start();
        } else if (copystyle.contentEquals("104")) {
            hString.ClipData = copycontent;
            hString.ClipMode = 3;
            progressDialog.hide();
            SetError(hString.getstrCopyclipboard());
        } else if (copystyle.contains("1")) {
            ClipData clip = ClipData.newPlainText("text", copycontent);
            ClipboardManager cmnClipboardManager = (ClipboardManager) Parent.getSystemService(Parent.CLIPBOARD_SERVICE);
            cmnClipboardManager.setPrimaryClip(clip);
            nposition = copycontent.indexOf("<font");
            if (nposition > 0) {
                nposition = copycontent.indexOf(">", nposition + 1);
                int nend = copycontent.indexOf("<", nposition + 1);
                if (nend < 0) {
                    nend = copycontent.length();
                    SetError(hString.getstrCopytextlarge());
                }
                String cutstring = copycontent.substring(nposition + 1, nend);
                Log.e("TAG", "cutstring=" + cutstring);
                hString.ClipData = cutstring;
            } else {
                hString.ClipData = copycontent;
            }

            hString.ClipMode = 1;
            progressDialog.hide();
            SetError(hString.getstrCopyclipboard());
        } else if (copystyle.contains("3")) {
            String infostr = copyconfig + "|" + copydatastyle + "|" + copycontent + "|ext";
            hString.ClipData = infostr;
            hString.ClipMode = 3;
            progressDialog.hide();
            SetError(hString.getstrCopyclipboard());
        }
    }

    public void LoadInfoUrl(String ptag) {
        String urltemp = "";
        int ngut = infoloadurl.indexOf("?");
        if (ngut > 0) {
            urltemp = "https://" + hString.getHostaddress() + "/moduhamge10/" + infoloadurl + "&deviceid=" + Deviceid + "&info=" + ptag;
        } else {
            urltemp = "https://" + hString.getHostaddress() + "/moduhamge10/" + infoloadurl + "?deviceid=" + Deviceid + "&info=" + ptag;
        }
        Loadurl(urltemp);

        if (!infobackurl.contentEquals("0")) {
            ((WebviewActivity) Parent).InfoBackHttp(ptag);
        }
    }

    final public Handler m_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FILEDOWNSUCESS:
                    progressDialog.hide();
                    if (downfilemode == 1) {
                        hString.ClipData = Reloadargment;
                        hString.ClipMode = 2;
                        hString.ClipNum = 1;
                        SetError(hString.getstrCopyclipboard());
                    } else if (downfilemode == 2) {
                        String destpath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + copyfiletag + ".txt";
                        String Readstring = "";
                        FileInputStream is = null;
                        try {
                            is = new FileInputStream(destpath);
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            Readstring = new String(buffer, "UTF-8");
                            is.close();
                        } catch (FileNotFoundException e) {
                            progressDialog.hide();
                            SetError(hString.getstrFail());
                            break;
                        } catch (IOException e) {
                            if (is != null) {
                                try { is.close(); } catch (IOException ce) { }
                            }
                            progressDialog.hide();
                            SetError(hString.getstrFail());
                            break;
                        }
                        ClipData clip = ClipData.newPlainText("text", Readstring);
                        ClipboardManager cmnClipboardManager = (ClipboardManager) Parent.getSystemService(Parent.CLIPBOARD_SERVICE);
                        cmnClipboardManager.setPrimaryClip(clip);
                        hString.ClipData = Readstring;
                        hString.ClipMode = 1;
                        hString.ClipNum = 1;
                        if (copystyle.contentEquals("101"))
                            SetError(hString.getstrCopyOnlytext());
                        else
                            SetError(hString.getstrCopyclipboard());

                    }
                    break;

                case FILEDOWNERROR:
                    progressDialog.hide();
                    SetError(hString.getstrFail());
                    break;
            }
        }
    };


    final public Handler m_LocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCATIONCHANGE:
                    String urlstring = String.format("https://%s/moduhamge10/%s?deviceid=%s&gpsx=%f&gpsy=%f", hString.getHostaddress(), hString.getstrStorealladdweb(), Deviceid, HappyMainActivity.hMainActivity.Lot, HappyMainActivity.hMainActivity.Lat);
                    Loadurl(urlstring);
                    break;
            }
        }
    };

    public final Handler PayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String urlstring = String.format("https://%s/moduhamge10/%s?deviceid=%s&%s", hString.getHostaddress(), payurl, dbManager.getDeviceId(), payargment);
                    Loadurl(urlstring);
                    break;
            }
        }
    };

    public int paybreak = 0;

    Handler docdownhandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case DODOWNFINISH:
                    SetError("문서파일이 moduhamge 폴더에 저장되었습니다. 폰의 내파일 앱을 이용하여 보실수 있습니다.");
                    break;
            }
        }
    };
	
	// Handles the server response according to the pending request code in Process.
	public void OnHttpFinish(String result) {
		Log.e("TAG", "result received");
		// String.split drops trailing empty fields, so a response that ends in empty values yields
		// a shorter array. Each branch indexes fields it assumes are present and throws
		// ArrayIndexOutOfBoundsException if the server sends fewer.
		String[]	parse = result.split("</>");
		if(Process == CHECKCERNUMBER ) {
			if(parse[0].contentEquals("0")) {
				SetError(hString.getstrNocercode());
				return;
			}else {
				String	szDeenaCode;
				szDeenaCode = parse[6];
				
				szDeenaCode = parse[15];
				
				// Field 3 goes in the second position and field 2 in the third. Keep this order if
				// fields are added.
				dbManager.chkCreateAllTable(	parse[1], 	parse[3], 	parse[2], parse[4],
												parse[5], 	parse[6], 	parse[7], parse[8],
												parse[9], 	parse[10],	parse[11],parse[12],
												parse[13], 	parse[14],	parse[15],parse[16],
												parse[17],	parse[18],	parse[19],parse[20],
												parse[21],	parse[22],	parse[23],parse[24]
											); 
				HappyMainActivity.hMainActivity.ReloadMyPage();
				// The reply must carry at least 37 fields, since indexes 31 to 36 are read here.
				hString.SetHostAddress(parse[31], parse[32], parse[33], parse[34]);
				String	happyfighter 	= parse[35];		
				String	happygrade 		= parse[36];

				hString.Happyfighter = happyfighter;
				hString.Happygrade = happygrade;
				
				paybreak = 0;
				hString.firstload = 0;
				// The read thread is started only when it is not already running, so repeated
				// logins never start a second one.
				if(HappyMainActivity.hMainActivity.nThreadStart == 0) {
					HappyMainActivity.hMainActivity.ReadThreadStart();
				}
				Parent.finish();
			}
		}
		else if(Process ==  DELETESQUARE) {
			Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/theenarealist_191201.php?deviceid="+dbManager.getDeviceId());
		}
		else if(Process ==  FINDTHEENID) {
			FindTheenIdResult(parse[1]);
		}
		else if(Process ==  EXEASKYES) {
			ExeAskYesLoadUrl();
		}
		else if(Process ==  DELETEADVER) {
			DeleteAdverResult(result);
		}
		else if(Process == SENDCERCODE ) {
			SetError("인증코드를 전송 했습니다.");
		}
		else if(Process == CHKTHEENID) {
			SetError(parse[1]);
		}
		else if(Process == GETNAMEUSETEL) {
			SetSendDcoinName(parse[1], parse[2]);
		}
		else if(Process == SENDDCOIN) {
			if(parse[0].contentEquals("0"))
				SetError(parse[2]);
			else if(parse[0].contentEquals("1"))
				SetError("전송햇습니다.");
		}
		else if(Process == CHATASK) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[1]);
				return;
			}else {
				SetError("내용을 전송했습니다.");				
			}
		}
		else if(Process == YESNODIALOG) {
			String	url = yesnoloadurl+"?deviceid="+Deviceid;
			// A value of "0" means no extra query arguments.
			if(!yesnourlargment.contentEquals("0"))
				url += "&"+yesnourlargment;
			
			Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+url);			
		}
		else if(Process ==  SALEINCOME) {
			if(!parse[0].contentEquals("1")) {
				SetError(result);
				return;
			}
			else
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/mybuy.php?deviceid=" + Deviceid );				
		}
		else if(Process == JOINMYSHOPUPDATE) {
			if(!parse[0].contentEquals("1")) {
				SetError(result);
				return;
			}
		}
		else if(Process == JOINMYSHOP) {
			if(!parse[0].contentEquals("1")) {
				SetError(result);
				return;
			}
			else {
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/thenview_android_new2.php"+"?deviceid=" + Deviceid + "&mailidx=" + parse[2] ); 	
				if(parse[1].contentEquals("1")) {
					JoinMyShopUpdate(parse[3], parse[4], parse[5]);
					return;
				}					
			}
		}
		else if(Process == BUYCHAT) {
			Watingend();
			paybreak = 0;
			Intent inte = new Intent();
			inte.putExtra("mode", 1);
			inte.putExtra("result", parse[1]);
			Parent.setResult(Activity.RESULT_OK, inte);				
			Parent.finish();
		}
		else if(Process == UPDATESTOREINFO) {
			Modifyfinish();
		}
		else if(Process == DELETESTORY) {
			Intent inte = new Intent();
			inte.putExtra("result", "OK");
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process ==  SAVESTORYDATANEW) {
			Intent	inte = new Intent();
			inte.putExtra("result", "OK");
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process ==  SAVESTORYDATA) {
			// The warning does not stop the step. The progress bar is still closed and the story
			// page is reloaded.
			if(hString.strScontent.length() < 2) {
				SetError("제목만 있는 콘텐트는 업로드가 안됩니다.");
			}
			iprocess.setProgress(100);
			iprocess.setVisibility(View.GONE);
			canprev = 0;
			// History is cleared so back navigation cannot return to the pages shown before the
			// upload.
			webview.clearHistory();
			nogoback = 1;
			Loadurl(String.format("https://%s/moduhamge10/%s?deviceid=%s", hString.getHostaddress(),hString.getstrStoryweb(),Deviceid));
		}
		else if(Process == ADDTHSTORE ) {
			// This sets the next request code and returns, skipping the reset at the end of this
			// method, so the upload's reply is dispatched as code 16.
			Process = ADDTHSTOREFINISH;
			((WebviewActivity)Parent).Uploadthstorephoto(addkey, parse[1]);
			return;
		}			
		else if(Process == SENDINTTHENPUSHMSG ) {
			Loadurl(firsturl);
		}
		else if(Process == DEENASAY ) {
			if(Reloadargment.contentEquals("self"))
				Loadurl(firsturl);
			else
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+Reloadargment);
		}
		else if(Process == WRITETEXT ) {
			// "self" reloads the frame's first page. Any other value is a page path relative to
			// the app directory on the host.
			if(Reloadargment.contentEquals("self"))
				Loadurl(firsturl);
			else
				Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+Reloadargment);
			// The page is reloaded before this check, so the reload happens in both outcomes.
			if(parse[2].contentEquals("1678")) {
				SetError(hString.getstrDeenaSay()); 
				// This returns with code 14, so the reply to DeenaSay goes through the reload
				// branch above instead of being dropped by the final reset.
				Process = DEENASAY;
				((WebviewActivity)Parent).DeenaSay(parse[1]);
				return;
			}
			else {
				HappyMainActivity.hMainActivity.UpdateTheenText(parse[1], parse[2]);
			}
		}			
		else if(Process == DELETETHENVIEW ) {
			paybreak = 0;
			HappyMainActivity.hMainActivity.DeleteThenUpdate(parse[1], parse[2], parse[3]);
			Intent	inte = new Intent();
			inte.putExtra("mode", 1);
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process == DELETETHENMSG ) {
			Loadurl(firsturl);
		}
		else if(Process == LIKETHEEN) {
			SetError(hString.getstrRegisterstore()); 
		}
		else if(Process == AGREECONSERTANT) {
			if(!parse[0].contentEquals("1")) {
				SetError("php error!");
			}else {
				SetError(hString.getstrRegister());
			}
		}
		else if(Process == PASTEDATAHTTP) {
			pasteidx = parse[1];
			PasteLoadurl();
		}
		else if(Process == EXEWIDTHPHOTOEXEHTTP ) {
			iprocess.setVisibility(View.GONE);
			progressDialog.hide();  
			if(parse[0].contentEquals("0")) {
				Log.e("TAG", parse[1]);
				SetError(parse[1]);
			}
			else {
				photosendfile 	= parse[1];
				photoforder 	= parse[2];
				execwidthphotoidx = parse[3];
				
				Process 		= 0;
				
				String 	url_str;
				// A "?" later in the URL means a query already exists, so the extra parameters are
				// joined with "&". A "?" at index 0 is treated as absent.
				if(afterurl.indexOf("?") > 0) {
					url_str = String.format("https://%s/moduhamge10/%s&deviceid=%s&photo=%s&forder=%s&idx=%s", hString.getHostaddress(), afterurl, Deviceid, photosendfile, photoforder, execwidthphotoidx);
				}
				else {
					url_str = String.format("https://%s/moduhamge10/%s?deviceid=%s&photo=%s&forder=%s&idx=%s", hString.getHostaddress(), afterurl, Deviceid, photosendfile, photoforder, execwidthphotoidx);					
				}
							
				Loadurl(url_str);
				((WebviewActivity)Parent).ExecWidthphotoBackHttp();
			}
		}
		else if(Process == INFOEXEHTTP) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[0]);
				return;
			}
			else {
				String infoloadurl_str;
				if(infoloadurl.indexOf("?") > 0)
					infoloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+infoloadurl + "&deviceid=" + Deviceid + "&info=" + parse[1];
				else
					infoloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+infoloadurl + "?deviceid=" + Deviceid + "&info=" + parse[1] ;
				 
				Loadurl(infoloadurl_str);
				// A value of "0" means no back call to the activity.
				if(!infobackurl.contentEquals("0")) {
					((WebviewActivity)Parent).InfoBackHttp(parse[1]);
				}				
			}
		}
		else if(Process == VOICEHTTPFINISH) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[0]);
				return;
			}
			else {
				vocidx = parse[1];
				LoadVocUrl();
			}
		}
		else if(Process == TEXTEXEHTTP) {
			if(!parse[0].contentEquals("1")) {
				SetError(parse[0]);
				return;
			}
			else {
				String	textloadurl_str;
				if(textloadurl.indexOf("?") > 0)
					textloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+textloadurl + "&deviceid=" + Deviceid + "&info=" + parse[1];
				else
					textloadurl_str = "https://" +hString.getHostaddress() +"/moduhamge10/"+textloadurl + "?deviceid=" + Deviceid + "&info=" + parse[1] ;				
				Loadurl(textloadurl_str);
				if(!textbackurl.contentEquals("0")) {
					((WebviewActivity)Parent).TextBackHttp(parse[1]);						
				}
				
			}
		}
		else if(Process == DOCHTTPFINISH) {
			docidx = parse[1];
			ExeWithDocLoadurl();
		}
		else if(Process ==  GETCOPYDATA) {
			int	length = parse.length;
			copystyle = parse[1];
			copymemberidx = parse[2];
			copyfileaddress = parse[3];
			copycontent = parse[4];
			copyconfig = "";
			// Fields 5 to 7 are optional. The config is cleared when it is absent, but the data
			// style and file tag keep their previous values.
			if(length > 5)
				copyconfig = parse[5];
			
			if(length > 6)
				copydatastyle = parse[6];
			
			if(length > 7)
				copyfiletag = parse[7];				
			
			CopyClipboard();
		}
		else if(Process ==  SENDASKSMS) {
			paybreak = 0;
			Intent inte = new Intent();
			inte.putExtra("mode", 0);
			inte.putExtra("result", chataskidx);
			Parent.setResult(Activity.RESULT_OK, inte);
			Parent.finish();
		}
		else if(Process ==  SENDMYPHOTOHTTP) {
			iprocess.setProgress(100);
			iprocess.setVisibility(View.GONE);
			canprev = 0;
			nogoback = 1;
			Loadurl(firsturl);
			((WebviewActivity)Parent).ChangePhoto();
		}
		else if(Process ==  SETPASSWORD) {
			if(!parse[0].contentEquals("1")) {
				SetError("비밀번호 수정에 에러가 발생 하였습니다.");
			}
			else {
				if(parse[1].contentEquals("1")) {
					// The locally stored password is updated only when the server reports success
					// in field 1.
					dbManager.UpdatePassword(parse[2]);
					SetError(hString.getstrModified());
				}
				else{
					SetError(parse[2]);
				}					
			}
		}
		else if(Process ==  SETPHONENUMBER) {
			if(parse[0].contentEquals("1")) {
				SetError(hString.getstrModified());
				Loadurl(firsturl);
				// The phone number dialog closes only on success, so it stays open for another try
				// after a failure.
				phonenumberdlg.hide();
			}
			else
				SetError(hString.getstrNocercode());
		}	
		else if(Process ==  SETMYINFO) {
			Loadurl(firsturl);
		}
		else if(Process ==  SETMYID) {
			if(parse[0].contentEquals("1")) {
				Loadurl(firsturl);
			}else {
				SetError(hString.getstrSameid());
			}
		}
		else if(Process ==  SETMYNICKNAME) {				
			Loadurl(firsturl);
		}
		else if(Process ==  BIZCHATASKING) {
			if(parse[0].contentEquals("0")){
				if(parse[1].contentEquals("1"))
					SetError("영업 채팅을 요청한 상태로 30분이 안되었습니다. 30분이 지난후 다시 요청 가능합니다.");
				else if(parse[1].contentEquals("2"))
					SetError("상대방과 이미 채팅 중입니다.");
			}
			else {
				SetError("영업 채팅을 요청 하였습니다.");
			}
		}
		// Every branch that falls through clears the pending code here. Branches that return early
		// keep their code, so a later reply is dispatched the same way again.
		Process = 0;
	}

	public void OnAddBroadMessage(String castidx, String lectureidx)
	{
		String	url;
		
		url = "https://" + hString.getHostaddress() + "/moduhamge10/addbrocastchk.php";
		HttpProcess	httpAddBrocastChk;
		httpAddBrocastChk = new HttpProcess(url, this.texteditorhandler, 1, -1, 10);
		httpAddBrocastChk.AddArgment("deviceid", dbManager.getDeviceId());
		httpAddBrocastChk.AddArgment("castidx", castidx);
		httpAddBrocastChk.AddArgment("lectureidx", lectureidx);
		httpAddBrocastChk.start();		
	}
		
	public void OnTextLoadUrl() {
		// This always starts a new query with "?deviceid=", so mtext_loadurl must not already
		// contain one.
		Loadurl("https://" +hString.getHostaddress() +"/moduhamge10/"+mtext_loadurl + "?deviceid=" +dbManager.getDeviceId() + "&" + mtext_loadargment);
								
	}
	
	public void OnTextHttp() {
		String	url = "https://" + hString.getHostaddress() +"/moduhamge10/"+mtext_url;
		HttpProcess	http = new HttpProcess(url, texteditorhandler, 12, -1, 10);
		http.AddArgment("deviceid", dbManager.getDeviceId());
		// Quotes, angle brackets and semicolons are removed before sending. For example, "a<b>;c"
		// becomes "abc".
		http.AddArgment("mtextdata", mtext_edit.getText().toString().replace("<", "").replace(">", "").replace("'", "").replace("\"", "").replace(";", ""));
		// Extra arguments use "k=v&k2=v2" form. For example, "a=1&b=2" adds a=1 and b=2. Pairs
		// without a value or with an empty key are skipped, and "k=x=y" sends only k=x.
		String[] args = mtext_argment.split("&");
		for(int i=0;i<args.length;i++) {
			String	keyvalue[] = args[i].split("=");
			if(keyvalue.length > 1 && !keyvalue[0].contentEquals("")) {
				http.AddArgment(keyvalue[0], keyvalue[1]);
			}
		}
		http.start();
	}
	
	public void OnTextEditor(String datas) {
		// Field 0 is ignored, and at least 8 fields are required.
		String[] parse = datas.split("</>");
		mtext_url 		= parse[1];
		mtext_argment 	= parse[2];
		mtext_text 		= parse[3];
		mtext_title 	= parse[4];
		mtext_buttitle 	= parse[5];
		mtext_loadurl 	= parse[6];
		mtext_loadargment= parse[7];
		// The server sends "0" for no initial text.
		if(mtext_text.contentEquals("0"))
			mtext_text = "";
		
		LinearLayout dlgmain = new LinearLayout(Parent);
		dlgmain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dlgmain.setOrientation(LinearLayout.VERTICAL);
		dlgmain.setBackgroundColor(0xFF000000);
		
		LinearLayout dlgparent = new LinearLayout(Parent);
		dlgparent.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(300)));
		dlgparent.setOrientation(LinearLayout.VERTICAL);
		dlgparent.setBackgroundColor(0xFFE0FFFF);
		dlgparent.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgmain.addView(dlgparent);
		
		TextView tvTitle = new TextView(Parent);
		tvTitle.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		tvTitle.setBackgroundColor(0xFF000000);
		tvTitle.setTextColor(0xFFFFFFFF);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText(mtext_title);
		dlgparent.addView(tvTitle);
		TextView tv_titlespace = new TextView(Parent);
		tv_titlespace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(10)));
		dlgparent.addView(tv_titlespace);
		
		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(220)));
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setGravity(Gravity.CENTER);
		dlgparent.addView(linearlayout);
		
		mtext_edit = new EditText(Parent);
		LinearLayout.LayoutParams	params = new LinearLayout.LayoutParams(getDpi(260), getDpi(130));
		mtext_edit.setLayoutParams(params);
		mtext_edit.setBackgroundColor(0xFFFFFFFF);
		mtext_edit.setTextColor(0xFF000000);
		mtext_edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mtext_edit.setText(mtext_text);
		linearlayout.addView(mtext_edit);
		
		TextView tv_editspace = new TextView(Parent);
		tv_editspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(10)));
		linearlayout.addView(tv_editspace);
		
		TextView tvInput = new TextView(Parent);
		tvInput.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(50)));
		tvInput.setBackgroundColor(0xFF4169E1);
		tvInput.setTextColor(0xFFFFFFFF);
		tvInput.setGravity(Gravity.CENTER);
		tvInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tvInput.setText(mtext_buttitle);		
		linearlayout.addView(tvInput);
		tvInput.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Empty input is ignored and the dialog stays open.
				if(mtext_edit.getText().toString().length() == 0)
					return;
				mtextdialog.hide();
				OnTextHttp();
			}
		});
		// The dialog is kept in a field so the button listener can close it.
		mtextdialog = new AlertDialog.Builder(Parent).setView(dlgmain).show();
	}

	/**
	 * Builds its dialogs in code rather than from layout resources. Each dialog is kept in a field so
	 * that its own button listeners can hide it later.
	 */

	/**
	 * Shows a message prompt for a chat request. biz_default_message must not be null, since
	 * contentEquals is called on it; the value "0" means no default text, and any other value
	 * pre-fills the input.
	 */
	public void ChatAskMsgDlg(final String askidx,final String biz_price_charge,String biz_default_message) {
		if(biz_default_message.contentEquals("0")){
			biz_default_message="";
		}		
		LinearLayout backdrop = new LinearLayout(Parent);
		backdrop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		backdrop.setOrientation(LinearLayout.VERTICAL);
		backdrop.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout dlgbox = new LinearLayout(Parent);
	  	// Outer box is 280x180 dp. Its children stack to 10 + 100 + 10 + 50 = 170 dp, which leaves
	  	// 10 dp of slack.
	  	dlgbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(180)));
	  	dlgbox.setOrientation(LinearLayout.VERTICAL);
	  	dlgbox.setBackgroundColor(0xFF505050);
	  	dlgbox.setGravity(Gravity.CENTER_HORIZONTAL);
	  	backdrop.addView(dlgbox);

	  	TextView topspace = new TextView(Parent);
	  	topspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	topspace.setBackgroundColor(Color.TRANSPARENT);
  		dlgbox.addView(topspace);

  		LinearLayout inputrow = new LinearLayout(Parent);
  		inputrow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(100)));
	  	inputrow.setOrientation(LinearLayout.VERTICAL);
  		inputrow.setGravity(Gravity.CENTER_HORIZONTAL);
	  	dlgbox.addView(inputrow);

	  	TextView prompttext = new TextView(Parent);
	  	prompttext.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getDpi(60)));
	  	prompttext.setText("상대방에게 보낼 메세지를 입력해 주세요."); 
	  	prompttext.setTextColor(0xFFeeeeee);
	  	prompttext.setGravity(Gravity.CENTER);
	  	prompttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	  	inputrow.addView(prompttext);	
	  	//EditText in
	  	final EditText message_in = new EditText(Parent);
	  	message_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	  	message_in.setText(biz_default_message);
	  	message_in.setTextColor(0xFF000000);
	  	// The input is only 40 dp tall, so at 16 dp text only the first of the three allowed lines
	  	// shows fully.
	  	message_in.setMaxLines(3);
	  	message_in.setBackgroundColor(0xFFFFFFFF);
	  	message_in.setGravity(Gravity.CENTER_VERTICAL);
	  	message_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	inputrow.addView(message_in);

	  	TextView bottomspace = new TextView(Parent);
		bottomspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
		bottomspace.setBackgroundColor(Color.TRANSPARENT);
		dlgbox.addView(bottomspace);
  			
  		LinearLayout buttonrow = new LinearLayout(Parent);
		buttonrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	buttonrow.setOrientation(LinearLayout.HORIZONTAL);
		buttonrow.setGravity(Gravity.CENTER);
		buttonrow.setBackgroundColor(0xFFeeeeee);
	  	dlgbox.addView(buttonrow);
    	  	
    	FrameLayout cancelframe = new FrameLayout(Parent);
    	cancelframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(cancelframe);
    	
    	// The label is added after the image, so it sits on top of it. The label has no listener,
    	// so taps fall through to the image underneath.
    	ImageView cancelimg = new ImageView(Parent);
  		cancelimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		cancelimg.setImageResource(R.drawable.btn_gray);
  		cancelframe.addView(cancelimg);
  			
  		TextView canceltext = new TextView(Parent);
  		canceltext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		canceltext.setText(hString.getstrCancel());
  		canceltext.setTextColor(0xFFffffff);
  		canceltext.setGravity(Gravity.CENTER);
  		canceltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		cancelframe.addView(canceltext);
  			
  		// Reads the field when tapped. It is assigned in the show() chain at the end of this
  		// method, before any tap can arrive.
  		cancelimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			chatconnectdlg.hide();
    		}
    	});
  		
  		FrameLayout okframe = new FrameLayout(Parent);
    	okframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(okframe);
    	
    	ImageView okimg = new ImageView(Parent);
  		okimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		okimg.setImageResource(R.drawable.btn_mint);
  		okframe.addView(okimg);
  			
  		TextView oktext = new TextView(Parent);
  		oktext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		oktext.setText(hString.getstrOkbut());
  		oktext.setTextColor(0xFFffffff);
  		oktext.setGravity(Gravity.CENTER);
  		oktext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		okframe.addView(oktext);
  			
  		okimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			// The total is the base plus 20%, truncated by the int cast. For example, a base
    			// of 100 gives 100 + 20 = 120, and a base of 7 gives 7 + (int)1.4 = 8.
    			int t = hString.parseInt("0");
    			int contract =t;
    			contract = t + (int) (contract*0.20F);           			
    			String contract_price_ = ""+ contract;

    			
    			// Sent as typed, and may be empty; this dialog does not check its input.
    			String askmassage=message_in.getText().toString();
    			// Parent must be a WebviewActivity, or this cast throws when the button is tapped.
    			WebviewActivity myParent = (WebviewActivity)Parent;
    			
    			// Set before BizChatAsking runs, so anything that reads Process during that call
    			// already sees 41.
    			Process=BIZCHATASKING;
    	          	   				
    			myParent.BizChatAsking( askidx, contract_price_,askmassage);
    			chatconnectdlg.hide();
    		}
    	});
    	   	
  		// Each call builds a new view tree and dialog and replaces the stored reference. hide() on
  		// the old one is no longer reachable through this field.
  		chatconnectdlg = new AlertDialog.Builder(Parent)
	        .setView(backdrop)
	        .show();

	}


	
	/**
	 * Asks for a nickname and passes it to the activity. Outer box is 260x130 dp; its children
	 * total 10 + 40 + 10 + 50 = 110 dp.
	 */
	public void SetNicknameDlg() {
		LinearLayout backdrop = new LinearLayout(Parent);
		backdrop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		backdrop.setOrientation(LinearLayout.VERTICAL);
		backdrop.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout dlgbox = new LinearLayout(Parent);
	  	dlgbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(130)));
	  	dlgbox.setOrientation(LinearLayout.VERTICAL);
	  	dlgbox.setBackgroundColor(0xFF505050);
	  	dlgbox.setGravity(Gravity.CENTER_HORIZONTAL);
	  	backdrop.addView(dlgbox);

	  	TextView topspace = new TextView(Parent);
	  	topspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	topspace.setBackgroundColor(Color.TRANSPARENT);
  		dlgbox.addView(topspace);

  		LinearLayout inputrow = new LinearLayout(Parent);
		inputrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	inputrow.setOrientation(LinearLayout.HORIZONTAL);
		inputrow.setBackgroundColor(0xFF505050);
	  	dlgbox.addView(inputrow);
  			
	  	TextView nicknametext = new TextView(Parent);
	  	nicknametext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	nicknametext.setText(hString.getstrNickname()); 
	  	nicknametext.setTextColor(0xFFeeeeee);
	  	nicknametext.setGravity(Gravity.CENTER);
	  	nicknametext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	inputrow.addView(nicknametext);	
	  	//EditText in
	  	final EditText nickname_in = new EditText(Parent);
	  	nickname_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	nickname_in.setTextColor(0xFF000000);
	  	nickname_in.setBackgroundColor(0xFFFFFFFF);
	  	nickname_in.setGravity(Gravity.CENTER_VERTICAL);
	  	nickname_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	inputrow.addView(nickname_in);

	  	TextView bottomspace = new TextView(Parent);
  		bottomspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
  		bottomspace.setBackgroundColor(Color.TRANSPARENT);
  		dlgbox.addView(bottomspace);
  			
  		LinearLayout buttonrow = new LinearLayout(Parent);
		buttonrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	buttonrow.setOrientation(LinearLayout.HORIZONTAL);
		buttonrow.setGravity(Gravity.CENTER);
		buttonrow.setBackgroundColor(0xFFeeeeee);
	  	dlgbox.addView(buttonrow);
    	  	
    	FrameLayout cancelframe = new FrameLayout(Parent);
    	cancelframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(cancelframe);
    	
    	ImageView cancelimg = new ImageView(Parent);
  		cancelimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		cancelimg.setImageResource(R.drawable.btn_gray);
  		cancelframe.addView(cancelimg);
  			
  		TextView canceltext = new TextView(Parent);
  		canceltext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		canceltext.setText(hString.getstrCancel());
  		canceltext.setTextColor(0xFFffffff);
  		canceltext.setGravity(Gravity.CENTER);
  		canceltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		cancelframe.addView(canceltext);
  			
  		cancelimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			iddlg.hide();
    		}
    	});
  		
  		FrameLayout okframe = new FrameLayout(Parent);
    	okframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(okframe);
    	
    	ImageView okimg = new ImageView(Parent);
  		okimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		okimg.setImageResource(R.drawable.btn_mint);
  		okframe.addView(okimg);
  			
  		TextView oktext = new TextView(Parent);
  		oktext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		oktext.setText(hString.getstrOkbut());
  		oktext.setTextColor(0xFFffffff);
  		oktext.setGravity(Gravity.CENTER);
  		oktext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		okframe.addView(oktext);
  			
  		okimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			// The text is not trimmed, so input made only of spaces passes the empty check.
    			String idt=nickname_in.getText().toString();
    			// With empty input, OK does nothing and the dialog stays open.
    			if(idt.length()==0) return;    			
    			
    			
    			WebviewActivity  wa=(WebviewActivity)Parent;
    			wa.SetMyNickname(idt);
    			iddlg.hide();
    		}
    	});
    	   	
  		// Stored in iddlg, the same field SetIdDlg uses.
  		iddlg = new AlertDialog.Builder(Parent)
	        .setView(backdrop)
	        .show();

	}
	
	
	/**
	 * Same layout and checks as SetNicknameDlg, but the label and the target call are for the id.
	 */
	public void SetIdDlg() {
		LinearLayout backdrop = new LinearLayout(Parent);
		backdrop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		backdrop.setOrientation(LinearLayout.VERTICAL);
		backdrop.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout dlgbox = new LinearLayout(Parent);
	  	dlgbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(130)));
	  	dlgbox.setOrientation(LinearLayout.VERTICAL);
	  	dlgbox.setBackgroundColor(0xFF505050);
	  	dlgbox.setGravity(Gravity.CENTER_HORIZONTAL);
	  	backdrop.addView(dlgbox);

	  	TextView topspace = new TextView(Parent);
	  	topspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	topspace.setBackgroundColor(Color.TRANSPARENT);
  		dlgbox.addView(topspace);

  		LinearLayout inputrow = new LinearLayout(Parent);
		inputrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	inputrow.setOrientation(LinearLayout.HORIZONTAL);
		inputrow.setBackgroundColor(0xFF505050);
	  	dlgbox.addView(inputrow);
  			
	  	TextView idtext = new TextView(Parent);
	  	idtext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	idtext.setText(hString.getstrId()); 
	  	idtext.setTextColor(0xFFeeeeee);
	  	idtext.setGravity(Gravity.CENTER);
	  	idtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	inputrow.addView(idtext);	
	  	//EditText in
	  	final EditText id_in = new EditText(Parent);
	  	id_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	id_in.setTextColor(0xFF000000);
	  	id_in.setBackgroundColor(0xFFFFFFFF);
	  	id_in.setGravity(Gravity.CENTER_VERTICAL);
	  	id_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	inputrow.addView(id_in);

	  	TextView bottomspace = new TextView(Parent);
  		bottomspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
  		bottomspace.setBackgroundColor(Color.TRANSPARENT);
  		dlgbox.addView(bottomspace);
  			
  		LinearLayout buttonrow = new LinearLayout(Parent);
		buttonrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	buttonrow.setOrientation(LinearLayout.HORIZONTAL);
		buttonrow.setGravity(Gravity.CENTER);
		buttonrow.setBackgroundColor(0xFFeeeeee);
	  	dlgbox.addView(buttonrow);
    	  	
    	FrameLayout cancelframe = new FrameLayout(Parent);
    	cancelframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(cancelframe);
    	
    	ImageView cancelimg = new ImageView(Parent);
  		cancelimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		cancelimg.setImageResource(R.drawable.btn_gray);
  		cancelframe.addView(cancelimg);
  			
  		TextView canceltext = new TextView(Parent);
  		canceltext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		canceltext.setText(hString.getstrCancel());
  		canceltext.setTextColor(0xFFffffff);
  		canceltext.setGravity(Gravity.CENTER);
  		canceltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		cancelframe.addView(canceltext);
  			
  		cancelimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			iddlg.hide();
    		}
    	});
  		
  		FrameLayout okframe = new FrameLayout(Parent);
    	okframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(okframe);
    	
    	ImageView okimg = new ImageView(Parent);
  		okimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		okimg.setImageResource(R.drawable.btn_mint);
  		okframe.addView(okimg);
  			
  		TextView oktext = new TextView(Parent);
  		oktext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		oktext.setText(hString.getstrOkbut());
  		oktext.setTextColor(0xFFffffff);
  		oktext.setGravity(Gravity.CENTER);
  		oktext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		okframe.addView(oktext);
  			
  		okimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			String idt=id_in.getText().toString();
    			// With empty input, OK does nothing and the dialog stays open.
    			if(idt.length()==0) return;    			
    			
    			WebviewActivity  wa=(WebviewActivity)Parent;
    			wa.SetMyId(idt);
    			iddlg.hide();
    		}
    	});
    	   	
  		// Overwrites iddlg, so Cancel and OK in an earlier nickname dialog will act on this dialog
  		// instead.
  		iddlg = new AlertDialog.Builder(Parent)
	        .setView(backdrop)
	        .show();

	}

	/**
	 * Two-field dialog. cercode_in, labelled with getstrCernumber, holds the code; phonenumber_in,
	 * labelled as the phone number, holds the number. Outer box is 260x160 dp; its children total
	 * 10 + 40 + 40 + 10 + 50 = 150 dp.
	 */
	public void SetPhonenumberDlg() {
		LinearLayout backdrop = new LinearLayout(Parent);
		backdrop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		backdrop.setOrientation(LinearLayout.VERTICAL);
		backdrop.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout dlgbox = new LinearLayout(Parent);
	  	dlgbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(160)));
	  	dlgbox.setOrientation(LinearLayout.VERTICAL);
	  	dlgbox.setBackgroundColor(0xFF505050);
	  	dlgbox.setGravity(Gravity.CENTER_HORIZONTAL);
	  	backdrop.addView(dlgbox);

	  	TextView topspace = new TextView(Parent);
	  	topspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	topspace.setBackgroundColor(Color.TRANSPARENT);
  		dlgbox.addView(topspace);

  		LinearLayout inputrow = new LinearLayout(Parent);
		inputrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	inputrow.setOrientation(LinearLayout.HORIZONTAL);
		inputrow.setBackgroundColor(0xFF505050);
	  	dlgbox.addView(inputrow);
  			
	  	TextView cernumbertext = new TextView(Parent);
	  	cernumbertext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	cernumbertext.setText(hString.getstrCernumber()); 
	  	cernumbertext.setTextColor(0xFFeeeeee);
	  	cernumbertext.setGravity(Gravity.CENTER);
	  	cernumbertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	inputrow.addView(cernumbertext);	
	  	//EditText in
	  	final EditText cercode_in = new EditText(Parent);
	  	cercode_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	cercode_in.setTextColor(0xFF000000);
	  	cercode_in.setBackgroundColor(0xFFFFFFFF);
	  	cercode_in.setGravity(Gravity.CENTER_VERTICAL);
	  	cercode_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	inputrow.addView(cercode_in);

	  	
  		LinearLayout telrow = new LinearLayout(Parent);
		telrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	telrow.setOrientation(LinearLayout.HORIZONTAL);
		telrow.setBackgroundColor(0xFF505050);
	  	dlgbox.addView(telrow);
  			
	  	TextView teltext = new TextView(Parent);
	  	teltext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	teltext.setText(hString.getstrTel()); // 전화번호
	  	teltext.setTextColor(0xFFeeeeee);
	  	teltext.setGravity(Gravity.CENTER);
	  	teltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	telrow.addView(teltext);	
	  	//EditText in
	  	final EditText phonenumber_in = new EditText(Parent);
	  	phonenumber_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	phonenumber_in.setTextColor(0xFF000000);
	  	phonenumber_in.setBackgroundColor(0xFFFFFFFF);
	  	phonenumber_in.setGravity(Gravity.CENTER_VERTICAL);
	  	phonenumber_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	telrow.addView(phonenumber_in);

	  	TextView bottomspace = new TextView(Parent);
  		bottomspace.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
  		bottomspace.setBackgroundColor(Color.TRANSPARENT);
  		dlgbox.addView(bottomspace);
  			
  		LinearLayout buttonrow = new LinearLayout(Parent);
		buttonrow.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	buttonrow.setOrientation(LinearLayout.HORIZONTAL);
		buttonrow.setGravity(Gravity.CENTER);
		buttonrow.setBackgroundColor(0xFFeeeeee);
	  	dlgbox.addView(buttonrow);
    	  	
    	FrameLayout requestframe = new FrameLayout(Parent);
    	// The button row holds three buttons: 85 + 59 + 59 = 203 dp wide, inside the 250 dp row.
    	requestframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(85), getDpi(40)));
    	buttonrow.addView(requestframe);
    	
    	ImageView requestimg = new ImageView(Parent);
  		requestimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(85), getDpi(40)));
  		requestimg.setImageResource(R.drawable.btn_mint);
  		// Stretches the image to the full 85x40 dp. The 59 dp buttons keep the default scale type.
  		requestimg.setScaleType(ScaleType.FIT_XY);
  		requestframe.addView(requestimg);
  			
  		TextView requesttext = new TextView(Parent);
  		requesttext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(85), getDpi(40)));
  		requesttext.setText("인증번호요청");  
  		requesttext.setTextColor(0xFFffffff);
  		requesttext.setGravity(Gravity.CENTER);
  		requesttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
  		requestframe.addView(requesttext);
  			
  		// Reads only the phone field; the code field is not needed to request a code.
  		requestimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			String certt=phonenumber_in.getText().toString();
    			// With no number, an error is shown and nothing is sent.
    			if(certt.contentEquals("")==true){
    				SetError(hString.getstrNotel());
    				return;
    			}
    			// SetError is called after the send request with a prompt message, not an error,
    			// so the same call serves both outcomes.
    			SendCerCode(certt);
    			SetError(hString.getstrReceiveNumberAsk());
    		}
    	});
    	    		
    	FrameLayout cancelframe = new FrameLayout(Parent);
    	cancelframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(cancelframe);
    	
    	ImageView cancelimg = new ImageView(Parent);
  		cancelimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		cancelimg.setImageResource(R.drawable.btn_gray);
  		cancelframe.addView(cancelimg);
  			
  		TextView canceltext = new TextView(Parent);
  		canceltext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		canceltext.setText(hString.getstrCancel());
  		canceltext.setTextColor(0xFFffffff);
  		canceltext.setGravity(Gravity.CENTER);
  		canceltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		cancelframe.addView(canceltext);
  			
  		cancelimg.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			phonenumberdlg.hide();
    		}
    	});
  		
  		FrameLayout okframe = new FrameLayout(Parent);
    	okframe.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	buttonrow.addView(okframe);
    	
    	ImageView okimg = new ImageView(Parent);
  		okimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		okimg.setImageResource(R.drawable.btn_mint);
  		okframe.addView(okimg);
  			
  		TextView oktext = new TextView(Parent);
  		oktext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		oktext.setText(hString.getstrOkbut());
  		oktext.setTextColor(0xFFffffff);
  		oktext.setGravity(Gravity.CENTER);
  		oktext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		okframe.addView(oktext);
  			
  		// Both fields are required; if either is empty, OK does nothing. This handler does not
  		// hide the dialog, so it stays up until Cancel is tapped or the stored reference is used
  		// elsewhere.
  		okimg.setOnClickListener(new View.OnClickListener(){
		    public void onClick(View v) {
				String idt=cercode_in.getText().toString();
				if(idt.length()==0) return;
				    			
				String t2=phonenumber_in.getText().toString();
				if(t2.length()==0) return;
				    			
				WebviewActivity  wa=(WebviewActivity)Parent;
				// The phone number goes first and the code second, which is the reverse of the
				// field order on screen.
				wa.SetPhonenumber(t2,idt);
			}
    	});
    	   	
  		// Kept in its own field, separate from iddlg, so this dialog does not disturb the nickname
  		// and id dialogs.
  		phonenumberdlg = new AlertDialog.Builder(Parent)
	        .setView(backdrop)
	        .show();

	}

	/**
	 * Frame that builds its dialogs in code and starts the photo and editor activities. Several
	 * methods cast Parent to WebviewActivity, so it must be one or those calls throw
	 * ClassCastException.
	 */

	/**
	 * Asks for the sale password. The layout is fixed in dp: 10 spacer + 60 row + 10 spacer + 50
	 * buttons = 130 of the 140 panel height. The 100 label and 150 field fill the 250 inner width.
	 */
	public void SalePasswordDlg() {
		int dlgwidth= 260;
		int dlgheight = 140;
		
		LinearLayout dlgpanel;
		LinearLayout infopanel;
		LinearLayout buttonpanel;
		LinearLayout.LayoutParams param;
		
		AlertDialog.Builder dlgbuilder;
		
		TextView bodyIn;
		FrameLayout frame;
		ImageView button,button1;
		TextView buttext,buttext1;
		TextView topmen;
		
		// Full-size black backdrop that holds the fixed-size panel, because the dialog takes this
		// view as its whole content.
		LinearLayout filter= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		filter.setLayoutParams(param);
		filter.setOrientation(LinearLayout.VERTICAL);
		filter.setBackgroundColor(0xFF000000);
		
		dlgpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth), getDpi(dlgheight));
		dlgpanel.setLayoutParams(param);
		dlgpanel.setOrientation(LinearLayout.VERTICAL);
		dlgpanel.setBackgroundColor(0xFF505050);
		dlgpanel.setGravity(Gravity.CENTER_HORIZONTAL);
		filter.addView(dlgpanel);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(60));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(50));
		bodyIn.setLayoutParams(param);
		bodyIn.setText(hString.getstrPassword());
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		infopanel.addView(bodyIn);
		
		final EditText password_in;
		password_in=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(50));
		password_in.setLayoutParams(param);
		password_in.setTextColor(0xFF000000);
		password_in.setBackgroundColor(0xFFFFFFFF);
		password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		password_in.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		infopanel.addView(password_in);
		
		TextView tempinfo;
		tempinfo=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		tempinfo.setLayoutParams(param);
		tempinfo.setBackgroundColor(0x00000000);
		dlgpanel.addView(tempinfo);
		
		buttonpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(50));
		buttonpanel.setLayoutParams(param);
		buttonpanel.setOrientation(LinearLayout.HORIZONTAL);
		buttonpanel.setGravity(Gravity.CENTER);
		buttonpanel.setBackgroundColor(0xFFEEEEEE);
		dlgpanel.addView(buttonpanel);
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_gray);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText(hString.getstrCancel());
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		// The label sits above the image in the FrameLayout. Because it has no listener, taps
		// should pass through to the image below, which holds the listener.
		frame.addView(buttext);
		
		button.setOnClickListener(new View.OnClickListener()
		{
			// hide() keeps the dialog object. Each call to this method builds a new dialog and
			// overwrites the field.
			public void onClick(View v) {salepasswordlg.hide();}
		});		
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button1 = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button1.setLayoutParams(param);
		button1.setImageResource(R.drawable.btn_mint);
		frame.addView(button1);		
		
		buttext1= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext1.setLayoutParams(param);
		buttext1.setText(hString.getstrOkbut());
		buttext1.setTextColor(0xFFFFFFFF);
		buttext1.setGravity(Gravity.CENTER);
		buttext1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext1);

		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String temp;
				
				temp = password_in.getText().toString();
				// An empty entry is turned away with the not-match message. Any other text is sent
				// with saleidx without further checks.
				if(temp.length() == 0)
				{
					SetError(hString.getstrNotmatch());
					return;
				}
				
				((WebviewActivity)Parent).SetSaleIncome(saleidx , temp);
				salepasswordlg.hide();
			}
		});		
		
		dlgbuilder=new AlertDialog.Builder(Parent);
		// The click handlers read salepasswordlg, which is only set here. This is fine because no
		// click can arrive before show() returns.
		salepasswordlg = dlgbuilder.setView(filter).show();
	}
	
	/**
	 * Sends askidx and the typed question. Panel height: 10 + 150 + 10 + 50 = 220 of 240.
	 */
	public void ChatAskDlg(final String askidx) {
		int dlgwidth= 260;
		int dlgheight = 240;
		
		LinearLayout dlgpanel;
		LinearLayout infopanel;
		LinearLayout buttonpanel;
		LinearLayout.LayoutParams param;
		
		AlertDialog.Builder dlgbuilder;
		
		TextView bodyIn;
		FrameLayout frame;
		ImageView button,button1;
		TextView buttext,buttext1;
		TextView topmen;
		
		LinearLayout filter= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		filter.setLayoutParams(param);
		filter.setOrientation(LinearLayout.VERTICAL);
		filter.setBackgroundColor(0xFF000000);
		
		dlgpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth), getDpi(dlgheight));
		dlgpanel.setLayoutParams(param);
		dlgpanel.setOrientation(LinearLayout.VERTICAL);
		dlgpanel.setBackgroundColor(0xFF505050);
		dlgpanel.setGravity(Gravity.CENTER_HORIZONTAL);
		filter.addView(dlgpanel);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(150));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.VERTICAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(70));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("문의하고자 하는 내용을 입력하세요.\n판매자에게 전송하면서 채팅방을 만들어 놓겠습니다.");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);
		
		final EditText chatindata;
		chatindata=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(100));
		chatindata.setLayoutParams(param);
		chatindata.setTextColor(0xFF000000);
		chatindata.setBackgroundColor(0xFFFFFFFF);
		chatindata.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		infopanel.addView(chatindata);
		
		TextView tempinfo;
		tempinfo=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		tempinfo.setLayoutParams(param);
		tempinfo.setBackgroundColor(0x00000000);
		dlgpanel.addView(tempinfo);
		
		buttonpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(50));
		buttonpanel.setLayoutParams(param);
		buttonpanel.setOrientation(LinearLayout.HORIZONTAL);
		buttonpanel.setGravity(Gravity.CENTER);
		buttonpanel.setBackgroundColor(0xFFEEEEEE);
		dlgpanel.addView(buttonpanel);
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_gray);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText(hString.getstrCancel());
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext);
		
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {chataskdlg.hide();}
		});		
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button1 = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button1.setLayoutParams(param);
		button1.setImageResource(R.drawable.btn_mint);
		frame.addView(button1);		
		
		buttext1= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext1.setLayoutParams(param);
		buttext1.setText(hString.getstrOkbut());
		buttext1.setTextColor(0xFFFFFFFF);
		buttext1.setGravity(Gravity.CENTER);
		buttext1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext1);

		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String askmessage;
		
				// There is no empty check here, unlike the password dialogs, so blank text is
				// still forwarded.
				askmessage = chatindata.getText().toString();
				
				((WebviewActivity)Parent).SetChatAsk(askidx , askmessage);
				chataskdlg.hide();
			}
		});		
		
		dlgbuilder=new AlertDialog.Builder(Parent);
		chataskdlg = dlgbuilder.setView(filter).show();	
	}
							
	/**
	 * Sets a new password with a certification code. Panel height: 10 + 10 + 30 + 30 + 10 + 30 +
	 * 30 + 50 = 200 of 240.
	 */
	public void SetPasswordDlg() {
		int dlgwidth= 260;
		int dlgheight = 240;
		
		LinearLayout dlgpanel;
		LinearLayout infopanel;
		LinearLayout buttonpanel;
		LinearLayout.LayoutParams param;
		
		AlertDialog.Builder dlgbuilder;
		
		TextView bodyIn;
		FrameLayout frame;
		ImageView button,button1;
		TextView buttext,buttext1;
		TextView topmen;
		
		LinearLayout filter= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		filter.setLayoutParams(param);
		filter.setOrientation(LinearLayout.VERTICAL);
		filter.setBackgroundColor(0xFF000000);
		
		dlgpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth), getDpi(dlgheight));
		dlgpanel.setLayoutParams(param);
		dlgpanel.setOrientation(LinearLayout.VERTICAL);
		dlgpanel.setBackgroundColor(0xFF505050);
		dlgpanel.setGravity(Gravity.CENTER_HORIZONTAL);
		filter.addView(dlgpanel);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("새비밀번호");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setGravity(Gravity.CENTER);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);
		
		final EditText password_in;
		password_in=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(30));
		password_in.setLayoutParams(param);
		password_in.setTextColor(0xFF000000);
		password_in.setBackgroundColor(0xFFFFFFFF);
		password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		password_in.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		infopanel.addView(password_in);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("비밀번호 확인");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setGravity(Gravity.CENTER);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);
		
		final EditText password_in2; 
		password_in2=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(30));
		password_in2.setLayoutParams(param);
		password_in2.setTextColor(0xFF000000);
		password_in2.setBackgroundColor(0xFFFFFFFF);
		password_in2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		password_in2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		infopanel.addView(password_in2);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("인증번호");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setGravity(Gravity.CENTER);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);

		final EditText cercode_in;
		cercode_in=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(30));
		cercode_in.setLayoutParams(param);
		cercode_in.setTextColor(0xFF000000);
		cercode_in.setBackgroundColor(0xFFFFFFFF);
		cercode_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		infopanel.addView(cercode_in);
		
		TextView tempinfo;
		tempinfo=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		tempinfo.setLayoutParams(param);
		tempinfo.setBackgroundColor(0x00000000);
		dlgpanel.addView(tempinfo);
		
		buttonpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(50));
		buttonpanel.setLayoutParams(param);
		buttonpanel.setOrientation(LinearLayout.HORIZONTAL);
		buttonpanel.setGravity(Gravity.CENTER);
		buttonpanel.setBackgroundColor(0xFFEEEEEE);
		dlgpanel.addView(buttonpanel);
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_mint);
		button.setScaleType(ImageView.ScaleType.FIT_XY);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText("인증번호요청");
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		frame.addView(buttext);
		
		// The listener is on the frame rather than the image, so a tap anywhere on the 80 by 40
		// button requests a code for the number stored in dbManager.
		frame.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				String phonenum = dbManager.getTel();
				SendCerCode(phonenum);
			}
		});	
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_gray);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText(hString.getstrCancel());
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext);
		
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {passworddlg.hide();}
		});		
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button1 = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button1.setLayoutParams(param);
		button1.setImageResource(R.drawable.btn_mint);
		frame.addView(button1);		
		
		buttext1= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext1.setLayoutParams(param);
		buttext1.setText(hString.getstrOkbut());
		buttext1.setTextColor(0xFFFFFFFF);
		buttext1.setGravity(Gravity.CENTER);
		buttext1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext1);

		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String temp , temp1, cercode;
				
				// The checks run in order (password not empty, both entries equal, code not
				// empty), and only the first one that fails is reported.
				temp = password_in.getText().toString();
				if(temp.length() == 0)
				{
					SetError(hString.getstrNotmatch());
					return;
				}
				
				temp1 = password_in2.getText().toString();
				// contentEquals compares exact characters, so a trailing space in one field makes
				// the entries differ.
				if(temp.contentEquals(temp1) == false)
				{
					SetError(hString.getstrNotmatch());
					return;
				}
				
				cercode = cercode_in.getText().toString();
				if(cercode.contentEquals(""))
				{
					SetError("인증코드를 입력하지 않으셨습니다.");
					return;
				}
				
				((WebviewActivity)Parent).SetPassword(temp , cercode);
				passworddlg.hide();
			}
		});		
		
		dlgbuilder=new AlertDialog.Builder(Parent);
		passworddlg = dlgbuilder.setView(filter).show();
	}
	
	/**
	 * Handles the reply to the last request. The Process modes are checked before the result is
	 * parsed, so in those modes the result text is never read.
	 */
	public void OnFinishResult(String result) {
	    if(  Process == SENDSTOREPHOTO) {
            Process = 0;
            iprocess.setProgress(100);
            iprocess.setVisibility(View.GONE);
            Loadurl(firsturl);
            return;
        }
        if(Process == ADDTHSTOREFINISH) {
            Process=0;
            // The current time in milliseconds, so each load gets a new addkey unless two fall in
            // the same millisecond.
            addkey = ""+System.currentTimeMillis();
            canprev = 0;
            String address = String.format("https://%s/moduhamge10/%s?deviceid=%s&addkey=%s",hString.getHostaddress(), hString.getstrAddnewtheenweb(), Deviceid, addkey);
            Loadurl(address);
            return;
        }
        Log.e("TAG", "result"+result);
        // The reply is fields split by "</>", and only a first field of exactly "1" counts as
        // success. An empty result splits to [""], so it goes to the toast branch.
        String[] param1s = result.split("</>");
        String msg;
        if( (param1s[0].contentEquals("1")) == true) {
            if(Reloadargment.contentEquals("self"))
                Loadurl(firsturl);
            else {
                String addr_temp ="https://"+hString.getHostaddress()+"/moduhamge10/" + Reloadargment;
                Loadurl(addr_temp);
            }
        }
        else {
            Context context = Parent;
            // The toast shows the whole raw reply, separators and all, not only the first field.
            msg = result;
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
            toast.show();
        }
    }
    public void MakeMyInfo() {
		Intent intent;
		
		String.format("mailbox/%010d",hString.parseInt(Useridx));
		// Useridx is zero-padded to 12 digits, so "42" gives "mem000000000042". Integer.parseInt
		// throws NumberFormatException if Useridx is empty or not a number, and it starts as "".
		String imageTag =String.format("mem%012d",Integer.parseInt(Useridx));
		
		intent= new Intent(Parent,ContentEditorActivity.class);
		intent.putExtra("imgtag",  imageTag);
		intent.putExtra("mode","new");
		intent.putExtra("forder","mailbox");
		intent.putExtra("title", hString.getstrMakemyinfo());
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);
		intent.putExtra("fileaddress", Fileaddress);
		// Request code 27 marks a new profile. ModifyInfo uses 28 with mode "open", so the result
		// handler can tell the two apart.
		Parent.startActivityForResult(intent,27);	
	}
	
	public void ReloadUrl() {
		 // Loads whatever finishurl holds. It starts as "", so it must be set before this is
		 // called.
		 Loadurl(finishurl);
	 }
    public void ModifyInfo() {
		Intent intent;
		String imageTag;
		String.format("mailbox/%010d",hString.parseInt(Useridx));
		// Same tag format as MakeMyInfo, so both open the same stored item for one user.
		imageTag=String.format("mem%012d",Integer.parseInt(Useridx));
		intent= new Intent(Parent,ContentEditorActivity.class);
		intent.putExtra("imgtag",  imageTag);
		intent.putExtra("mode","open");
		intent.putExtra("forder", "mailbox");
		intent.putExtra("title",  hString.getstrMakemyinfo());
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);
		intent.putExtra("fileaddress", Fileaddress);
		Parent.startActivityForResult(intent,28);	
	}
	
    /**
     * source is comma separated with at least six fields: capture mode, area flag, upload file,
     * query argument, reload target and send folder. With fewer fields this throws
     * ArrayIndexOutOfBoundsException, and no field can contain a comma.
     */
    public void Uploadphoto(String source)
    {
        Intent intent;
        WebviewActivity webviewActivity = (WebviewActivity)Parent;
        String[] param;
        param = source.split(",");

        intent= new Intent(Parent,PhotoActivity.class);
        // Only the exact word "gallery" opens the album. Any other value opens the camera.
        if(param[0].contentEquals("gallery")==true)intent.putExtra("mode", "startalbum");
        else							intent.putExtra("mode", "camera");
        intent.putExtra("filename", "temp.jpg");

        // Any other value leaves "areamode" off the intent.
        if(param[1].contentEquals("area"))			intent.putExtra("areamode", 1);

        // The upload state is stored on the activity before the photo activity starts, so it is in
        // place when request 1 returns.
        webviewActivity.SetQueryHttpFile(param[2]);

        // The literal text "null" stands for no argument, because an empty slot cannot be told
        // apart from a blank value.
        if(param[3].contentEquals("null"))	webviewActivity.SetQueryArgment(null);
        else									webviewActivity.SetQueryArgment(param[3]);
        webviewActivity.SetThumnail(0);
        Reloadargment = param[4];

        webviewActivity.SetSendForder(param[5]);

        Parent.startActivityForResult(intent, 1);
    }
    /**
     * Mode 0 opens the album and any other value opens the camera. Request code 18 keeps this
     * result apart from Uploadphoto's request code 1.
     */
    public void SetAllstorephoto(int mode) {
		Intent intent;
		WebviewActivity webviewActivity = (WebviewActivity)Parent;
		
		intent= new Intent(Parent,PhotoActivity.class);
		if(mode == 0)   intent.putExtra("mode", "startalbum");
		else			intent.putExtra("mode", "camera");
		
		intent.putExtra("filename", "temp.jpg");
		
		Parent.startActivityForResult(intent, 18);	
	}

	public void SetAllstoreinfo(int Processkind) {
		WebviewActivity mParent=(WebviewActivity) Parent;

        Intent intent=new Intent(Parent,PhotoActivity.class);
        if(Processkind==0) {
        	intent.putExtra("mode","startalbum");	
		}
        else{
           intent.putExtra("mode","camera");
		}	
        intent.putExtra("filename","temp.jpg");  	           
 	   Parent.startActivityForResult(intent,19);		
	}
	

	public  void SetPhoto(String strVal) {
		WebviewActivity mParent=(WebviewActivity) Parent;
		String[] strList=strVal.split(",");
		phototempidx=strList[0];
		addkey=strList[1];
		if(strList.length>3) {
			if(strList[3].length()>0) SetError(strList[3]);
		}
		
		Intent intent=new Intent(Parent,PhotoActivity.class);		
		
	    if(strList[2].contentEquals("gallery"))   intent.putExtra("mode","startalbum");
	    else  intent.putExtra("mode","camera");
	    intent.putExtra("filename","temp.jpg");
		
		Parent.startActivityForResult(intent,11);
	}
	
	
	public void SetWebTitle(String strData) {
		Title.setText(strData);
	}
	
	
	public void PasteText(String strData) {
		Process=WRITETEXT;
		WebviewActivity mParent=(WebviewActivity) Parent;
		mParent.SetQueryHttpFile("thwritetext.php");

		mParent.SetContent(hString.ClipData,"0", strData);
		Reloadargment="self";
		mParent.SendText();		
	}
	
	public void PasetDoc(String strDoc) {
		Process=WRITETEXT;
		WebviewActivity mParent=(WebviewActivity) Parent;
		mParent.SetQueryHttpFile("thwritedoc.php");
		mParent.SetContent(hString.ClipData,"0", strDoc);
		Reloadargment="self";
		mParent.SendText();		
	}
	
	public void WriteDoc(String filename, String strDoc) {
		Process=WRITETEXT;
		WebviewActivity mParent=(WebviewActivity) Parent;
		mParent.SetQueryHttpFile("thwritedoc.php");
		mParent.SetContent(strDoc,"0", filename);
		Reloadargment="self";
		mParent.SendText();		
	}	
	
	public void PasteImage(String strVal) {
		WebviewActivity mParent=(WebviewActivity) Parent;
		
		String mailstyle=Useridx;
		String Forder=String.format("%s/%010d","mailbox",hString.parseInt(mailstyle));
		Reloadargment="self";

		String ArgmentList=String.format("mailidx=%s",strVal);			
		mParent.SetThumnail(1);
		mParent.SetSendForder(Forder);
		mParent.SetQueryArgment(ArgmentList);
		String strPath="";		
		if(hString.ClipNum==2) {
			String [] arrPath=hString.ClipData.split("</>");
			strPath=arrPath[0];
		}
		else strPath=hString.ClipData;
		mParent.SetQueryHttpFile("upimagethen.php");		
		mParent.PastePhotoSend(strPath);
	}	
	
	
	public void Uploadphotothumnail(String info) {

		WebviewActivity mParent=(WebviewActivity) Parent;

		String[] strList=info.split(",");
		int listi=0;	
		Intent intent=new Intent(Parent,PhotoActivity.class);

        if(strList[listi].contentEquals("gallery"))  intent.putExtra("mode","startalbum");
        else  intent.putExtra("mode","camera");
        intent.putExtra("filename","temp.jpg");  	        
        
        listi++;
        if(strList[listi].contentEquals("area"))   intent.putExtra("areamode",1);		

		listi++;
		mParent.SetQueryHttpFile(strList[listi]);

		listi++; // 쿼리 패러미터 위치
		if(strList[listi].contentEquals("null")) mParent.SetQueryArgment(null);
		else mParent.SetQueryArgment(strList[listi]);

		mParent.SetThumnail(1);
		
		listi++; // 리로드 패러미터 위치
		Reloadargment=strList[listi];
		
		listi++; // 폴더 위치
		String strFolder=strList[listi];
		mParent.SetSendForder(strFolder);
		
		Parent.startActivityForResult(intent,1);
	}
	
	
	public void UploadStorePhoto(String info) {

		WebviewActivity mParent=(WebviewActivity) Parent;

		String[] strList=info.split(",");
		int listi=0;
		
		Intent intent=new Intent(Parent,PhotoActivity.class);

   	   if(strList[listi].contentEquals("gallery"))   intent.putExtra("mode","startalbum");
   	   else  intent.putExtra("mode","camera");
   	   intent.putExtra("filename","temp.jpg");  	        
       
       listi++;
       if(strList[listi].contentEquals("area"))   intent.putExtra("areamode",1);		

		listi++;
		mParent.SetQueryHttpFile(strList[listi]);

		listi++; // 쿼리 패러미터 위치
		if(strList[listi].contentEquals("null")) mParent.SetQueryArgment(null);
		else mParent.SetQueryArgment(strList[listi]);

		mParent.SetThumnail(1);
		
		listi++; // 리로드 패러미터 위치
		Reloadargment=strList[listi];
		
		listi++; // 폴더 위치
		String strFolder=strList[listi];
		mParent.SetSendForder(strFolder);
		
		Parent.startActivityForResult(intent,9);
	}	
	
	public void FinAsk(String strVal) {
		Process=0;
		
		String strHttp=String.format("http://%s/moduhamge10/askconnect.php", hString.getHostaddress());	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("friendidx", strVal);
		mainHttp.start();			
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		strHttp=String.format("http://%s/moduhamge10/askconnect.php", hString.getHostaddress());	
		mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("friendidx", "10033");
		mainHttp.start();		
	}
	
	public  void SendSmsMessage(String strHttp, String strData) {
		Process=SENDCERCODE;
		
		String strCompleteHttp=String.format("http://%s/sms_client_v10/%s", hString.getHostaddress(),"sendordersms.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strCompleteHttp);
		mainHttp.AddArgment("tel", strHttp);
		mainHttp.AddArgment("msg", strData);
		mainHttp.start();			
	}
	
	public void SendCerCode(String strCermode) {
		Process=SENDCERCODE;		
		String strHttp=String.format("http://%s/sms_client_v10/%s", hString.getHostaddress(), hString.getstrSendcercode());		
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("tel",strCermode);
		mainHttp.start();
	}

    public void SendAskArrived(String strPhtel)  {
    	Process=SENDASKSMS;
    	String strHttp=String.format("http://%s/sms_client_v10/%s", hString.getHostaddress(),hString.getstrAsksmsweb());		
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("idx", strPhtel);
		mainHttp.start();	
    }	
	
	
	public void CheckCerNumber(String strTel, String Cernumber) {
		Process=CHECKCERNUMBER;
		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getstrMainHost(),hString.getstrChecktelnumberweb());		
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("tel", strTel);
		mainHttp.AddArgment("cernumber", Cernumber);
		mainHttp.start();	
	}	
	
	public void DeleteThenMsgDlg(final String totelIdx) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
	    builder.setTitle(hString.getstrOpiniondeletetitle());
	    builder.setMessage(hString.getstrOpiniondelete());
	    builder.setIcon(R.drawable.header_logo);			            
	    
	    builder.setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
	    	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeleteThenMsg(totelIdx);
				}
			});
	    
	    builder.setNegativeButton(hString.getstrCancel(), null);
	    builder.show();
	}
	
	
	public  void DeleteThenMsg(String strHttp) {
		Process=DELETETHENMSG;
		String strCompleteHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"deletemsg.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strCompleteHttp);
		mainHttp.AddArgment("mailidx", strHttp);	
		mainHttp.start();			
	}
	
// 광장 데이터 삭제 다이얼로그	
	
	public void DeleteSquareDlg(final String mailidx) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
	    builder.setTitle("광장 전체 삭제");
	    builder.setMessage("광장전체를 삭제 하시면 하부의 많은 광장들이 모두 삭제 됩니다. 삭제 하시겠습니까?");
	    builder.setIcon(R.drawable.header_logo);			            
	    
	    builder.setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
	    	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeleteSquare(mailidx);
				}
			});
	    
	    builder.setNegativeButton(hString.getstrCancel(), null);
	    builder.show();
	}	
	
	public  void DeleteSquare(String strHttp) {
		Process=DELETESQUARE;
		String strCompleteHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"deltesquare.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strCompleteHttp);
		mainHttp.AddArgment("mailidx", strHttp);	
		mainHttp.start();			
	}	

	public void DeleteThenViewDlg(final String totelIdx) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
	    builder.setTitle(hString.getstrDeletesquare());
	    builder.setMessage(hString.getstrDeletesquaremsg());
	    builder.setIcon(R.drawable.header_logo);			            
	    
	    builder.setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
	    	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeleteThenView(totelIdx);
				}
			});
	    
	    builder.setNegativeButton(hString.getstrCancel(), null);
	    builder.show();
	}	
	
	public  void DeleteThenView(String strHttp) {
		Process=DELETETHENVIEW;
		String strCompleteHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"deletethenview.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strCompleteHttp);
		mainHttp.AddArgment("mailidx", strHttp);	
		mainHttp.start();			
	}
	
	
	public void WriteText(String strVal) {
		Process=WRITETEXT;
		WebviewActivity mParent=(WebviewActivity) Parent;

		String[] strList=strVal.split(",");
		
		// 메일 인덱스 위치 메일 인덱스를 세팅
		mParent.SetMailIdx(strList[1].split("=")[1]);		
		
		// 쿼리 파일 위치 
		mParent.SetQueryHttpFile(strList[0]);
		
		// 리로드 패러미터 위치
		Reloadargment=strList[2];
		
		Long clock=System.currentTimeMillis();
		String imageTag=String.format("%s%d", Deviceid, clock);
		
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", imageTag);
		intent.putExtra("mode", "new");		
		intent.putExtra("forder", "mailbox");			
		intent.putExtra("onlytext",1);

		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);
		intent.putExtra("fileaddress", Fileaddress);

		Parent.startActivityForResult(intent, 2);	
	}

	
	public void ModifyText(String strVal) {
		Process=WRITETEXT;
		WebviewActivity mParent=(WebviewActivity) Parent;

		String[] strList=strVal.split(",");
		
		// 메일 인덱스 위치 메일 인덱스를 세팅
		mParent.SetMailIdx(strList[0]);		
		
		// 쿼리 파일 위치 
		mParent.SetQueryHttpFile(strList[2]);
		
		// 리로드 패러미터 위치
		Reloadargment=strList[3];
		
		String imageTag=strList[1].replace(".tml","");
		
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", imageTag);
		intent.putExtra("mode", "open");
		intent.putExtra("forder", "mailbox");			
		intent.putExtra("onlytext",2);

		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);
		intent.putExtra("fileaddress", Fileaddress);
		
		Parent.startActivityForResult(intent, 2);		
	}	
	
	public void SendIntThenPush(String strVal) {
		Process=SENDINTTHENPUSHMSG;
		String[] values = strVal.split(",");
		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"sendintthenpushmsg.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("mailidx", values[0]);	
		mainHttp.AddArgment("storeidx", values[1]);		
		mainHttp.start();		
	}
	
	public void AgreeConsertantt(String strVal) {
		Process=AGREECONSERTANT;
		String[] values = strVal.split(",");
		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"agreeconsertant.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("deviceid", values[0]);	
		mainHttp.AddArgment("storeidx", values[1]);		
		mainHttp.start();		
	}	
	
	public void SetSeekTel(String strTel) {
		Loadurl(firsturl+"&seektel="+Uri.encode(strTel));
	}
	
	
	public void ModifyStoreInfo(String fileID) {
		String filestyle=Useridx;
		String.format("%s/%010d","mailbox",hString.parseInt(filestyle));
				
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", fileID);
		intent.putExtra("mode", "open");		
		intent.putExtra("forder", "mailbox");
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);		
		intent.putExtra("infostyle", "story");
		intent.putExtra("fileaddress", Fileaddress);
		
		Parent.startActivityForResult(intent, 8);
	}	
	
	
	public void SendSms(String strTel, String strMsg) {
		
		strMsg=strMsg.replace("<br>", "\n");		
	    String smsTel="smsto:"+strTel;
	    Intent msg = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsTel));
	    msg.putExtra("sms_body",strMsg);
	    Parent.startActivity(msg);
	    Parent.finish();
	}

	
	public void CallDial(String strTel) {
		
		String smsTel="tel:"+strTel;
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(smsTel));
		Parent.startActivity(callIntent);
	}
	
	
	public void CheckEmailNumber(String strVal) {
		String[] strList=strVal.split(",");
		CheckCerNumber(strList[0],strList[1]);		
	}

	
	public void Setphotofile(String strPhoto) {		
		String url=String.format("https://%s/moduhamge10/%s?deviceid=%s&idx=%s&photo=%s&process=2",
				hString.getHostaddress(),hString.getstrAddnewtheenweb(),Deviceid, phototempidx,strPhoto); 		
		Loadurl(url);
	}
	
	public void Setphotoview(String fileName) {
		String jpgName=fileName +".jpg";
        Intent intent=new Intent(Parent,PhotoActivity.class);
        intent.putExtra("mode","justview");
        intent.putExtra("filename",jpgName);
        Parent.startActivity(intent);
	}
	
	public void Setstoreinfofile() {		
		String url=String.format("https://%s/moduhamge10/%s?deviceid=%s&addkey=%s&infofile=%s&process=4&storetel=%s",
				hString.getHostaddress(),hString.getstrAddnewtheenweb(),Deviceid, addkey,addkey,thstoretel); 		
		Loadurl(url);
	}
	
	
	public String GetSubnailmode() {
		return subnail;
	}


//  버전 마시멜로우 권한 체크   		
	public void ExecWidthPhoto(String strVal) {	
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			if(mParent.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
				mParent.CheckPermissionDisk();
				return;
			}
        }      		
		
		String[] strList=strVal.split(",");
		int listi=0;
		
		if(strList.length<14) {
			Log.e("TAG","ExecWidthPhoto argment small");
			SetError("argment small");
			return;
		}
		// 0-응답키
		addkey=strList[listi];
		
		//1-실행url
		listi++;
		execurl=strList[listi];
		
		//2-실행아규멘트
		listi++;
		execurlargment=strList[listi];		
		
		//3-사진 업로드 후 실행url
		listi++;
		afterurl=strList[listi];
		
		//4-썸내일 유형
		listi++;
		subnail=strList[listi];				
		
		//5-카메라 자동 갤러리 선택
		listi++;		
		
		//6-사진 업로드 파일명
		listi++;
		photosendfile=strList[listi];
		
		//7-사진 업로드 폴더명
		listi++;
		photoforder=strList[listi];
		
		//8-요청인덱스
		listi++;
		execwidthphotoidx=strList[listi];		
		
		//9-메인 사진사이즈
		listi++;
		mainphotosize=strList[listi];		
		
		//10-서브사진 사이즈
		listi++;
		subnailsize=strList[listi];
		
		//11-완료시 호출 url
		listi++;
		finishurl=strList[listi];
		
		//12-완료리로드 아규멘트url
		listi++;
		finishurlargment=strList[listi];
		
		//13-광장인덱스값
		listi++;
		squareflag=strList[listi];
		
		if(photosendfile.contentEquals("0")) photosendfile=String.format("%s.jpg",addkey);		
		
		Process=EXEWIDTHPHOTOEXEHTTP;  		
		WebviewActivity mParent=(WebviewActivity) Parent;
		if(strList[5].contentEquals("0")) {
	        Intent intent = new Intent(Intent.ACTION_PICK);
	        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
	        Parent.startActivityForResult(intent, 30);
		}
		else {
	        Intent intent=new Intent();
	        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
	        File photoFile=new File(Parent.getExternalCacheDir()+File.separator+"zensaren","temp.jpg");
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
	        Parent.startActivityForResult(intent,31);
		}
	}
	
	public void Makethstoreinfo(String strVal) {
		
		String[] strList=strVal.split(",");
		int listcount=strList.length;
		
		addkey=strList[0];		
		String id=dbManager.getId();
		int parseId=hString.parseInt(id);
		
		int pTelidx=1;		
		
		phototempidx=strList[pTelidx];

		pTelidx++;
		thstoretel=strList[pTelidx];
		
		if(listcount>3) {
			if(strList[3]!=null) SetError(strList[3]);
		}
		
		String imageTag=String.format("st%s",addkey);
		String.format("mailbox/%010d",parseId);
		String FileForder="mailbox";
		
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", imageTag);
		intent.putExtra("mode", "open");
		intent.putExtra("forder", FileForder);	
		
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);		
		intent.putExtra("infostyle", "story");
		intent.putExtra("fileaddress", Fileaddress);
		
		Parent.startActivityForResult(intent, 12);		
	}
	
	
	public void ModifyStoryinfo(String imgTag) {
		addkey=imgTag.replace( ".sml", "");
		String FileForder="story";
		
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", addkey);
		intent.putExtra("mode", "open");
		intent.putExtra("forder", FileForder);
		intent.putExtra("story", 1);
		
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);		
		
		intent.putExtra("fileaddress", Fileaddress);
		
		Parent.startActivityForResult(intent, 17);		
	}
	
	public void ModifyStoryinfoNew(String imgTag, String storestyle) {
		addkey=imgTag.replace( ".sml", "");		
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", addkey);
		intent.putExtra("mode", "open");
		
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);		
		
		intent.putExtra("fileaddress", Fileaddress);
		
		if(storestyle.contentEquals("style")) {
			String FileForder="story";
			intent.putExtra("forder", FileForder);
			intent.putExtra("story", 1);
			intent.putExtra("infostyle", "story");
			Parent.startActivityForResult(intent, 17);	
		}
		else {
			intent.putExtra("infostyle", "nstory");
			intent.putExtra("forder", "mailbox");
			Parent.startActivityForResult(intent, 35);		
		}
	}	
	
	public void MakeStoryinfo() {
		
		Long clock=System.currentTimeMillis();
		int sec=(int)(clock/1000);
		
		addkey=String.format("%s%d",dbManager.getIdx(), sec);		
		
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", addkey);
		intent.putExtra("mode", "new");
		
		intent.putExtra("forder", "story");
		intent.putExtra("story", 1);
		
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);		
		
		intent.putExtra("fileaddress", Fileaddress);
		intent.putExtra("infostyle", "story");
		
		Parent.startActivityForResult(intent, 15);		
	}
	
	
	public void LoadWritestoryweb() {
		String strSimage=hString.strImage;
		int parseUserIdx=hString.parseInt(Useridx);
		
		String imagefile="";		

		if(strSimage.length()>0) {		
			String Forder=String.format("story/%010d",parseUserIdx);
		    imagefile=String.format("http://%s/image/%s/%s",Fileaddress,Forder,strSimage);		
		}
		
		String loadurl=String.format("https://%s/moduhamge10/%s?deviceid=%s&info=%s&simage=%s&scontent=%s", hString.getHostaddress(),hString.getstrWritestoryweb(),Deviceid,storyinfo,imagefile,hString.strScontent);	
		Loadurl(loadurl);
	}	
	
	
	public void SaveStorydata(String key) {
		Process=SAVESTORYDATA;		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"savestory.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("deviceid", Deviceid);
		mainHttp.AddArgment("idx", key);
		mainHttp.AddArgment("info", storyinfo);
		mainHttp.AddArgment("scontent", hString.strScontent);
		String Simage=hString.strImage;
		if(Simage.length()>0) Simage=String.format("http://%s/image/story/%s",Fileaddress,Simage);
		
		mainHttp.AddArgment("simage", Simage);	
		mainHttp.start();		
	}
	
	public void ModifyStoryHttp() {
		iprocess.setProgress(100);
		iprocess.setVisibility(View.GONE);		
		
		Process=SAVESTORYDATA;		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"savestory.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("deviceid", Deviceid);
		mainHttp.AddArgment("idx", storyidx);
		mainHttp.AddArgment("info", storyinfo);
		mainHttp.AddArgment("scontent", hString.strScontent);
		String Simage=hString.strImage;
		if(Simage.length()>0) Simage=String.format("http://%s/image/story/%s",Fileaddress,Simage);
		
		mainHttp.AddArgment("simage", Simage);	
		mainHttp.start();		
	}	
	
	public void ModifyStorywebNew() {
		iprocess.setProgress(100);
		iprocess.setVisibility(View.GONE);		
		
		Process=SAVESTORYDATANEW;		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"modifystory.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("deviceid", Deviceid);
		mainHttp.AddArgment("idx", storyidx);
		mainHttp.AddArgment("info", storyinfo);
		mainHttp.start();		
	}		
    public void ModifyLoadStoryweb() {
        iprocess.setProgress(100);
        iprocess.setVisibility(View.GONE);

        Process = SAVESTORYDATA;
        WebviewActivity.HttpProcess httpProcess = ((WebviewActivity) Parent).NewProcess(
                "http://"+hString.getHostaddress()+"/moduhamge10/savestory.php"

        );

        httpProcess.AddArgment("deviceid" ,Deviceid);
        httpProcess.AddArgment("idx",storyidx);
        httpProcess.AddArgment("info", storyinfo);
        httpProcess.AddArgment("scontent",hString.strScontent);

        String simage = hString.strImage;
        String addstr = "";
        if (simage.length()>0){
            addstr =  "http://"+Fileaddress + "/image/story/"+simage;

        }
        httpProcess.AddArgment("simage",addstr);
        httpProcess.start();

    }

    public void LoadViewStoryweb() {
        backurl = hString.getstrStoryweb() + "?deviceid=" + Deviceid;
        iprocess.setProgress(100);
        iprocess.setVisibility(View.GONE);
        this.Loadurl(viewstoryweb);
    }

    public void ViewStory(String idx) {
        viewstoryweb = "https://" + hString.getHostaddress() + "/moduhamge10/viewstory_new.php?deviceid=" + Deviceid + "&storyidx=" + idx;
        Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",  viewstoryweb);
        intent.putExtra("title","스토리보기");
        Parent.startActivity(intent);
    }

    public void ViewStore(String idx) {

       String storeweb = "https://" + hString.getHostaddress() + "/moduhamge10/storeinfo.php?deviceid=" + Deviceid + "&storeidx=" + idx;
         Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",  storeweb);
        intent.putExtra("title","단체정보");
        Parent.startActivity(intent);
    }

    public void NewWebView(String url2 , String Argment ){
        String nurl;
        if (url2.contains("http://") || url2.contains("https://")){
            nurl = url2+"?deviceid="+Deviceid+"&" + Argment;
        }else {
            nurl = "http://" + hString.getHostaddress() + "/moduhamge10/" + url2 + "?deviceid=" + Deviceid + "&" + Argment;
        }
           nurl = nurl.replace("http://","https://");
        Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",  nurl);
        intent.putExtra("title","모두함께");
        Parent.startActivity(intent);
    }
    public void NewWebView(String url2 , String Argment,String title ){
        String nurl;
        if (url2.contains("http://") || url2.contains("https://")){
            nurl = url2+"?deviceid="+Deviceid+"&" + Argment;
        }else {
            nurl = "http://" + hString.getHostaddress() + "/moduhamge10/" + url2 + "?deviceid=" + Deviceid + "&" + Argment;
        }
        nurl = nurl.replace("http://","https://");
        Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",  nurl);
        intent.putExtra("title",title);
        Parent.startActivity(intent);
    }
    public void ShowQrcode(String argment){
        String[] argm = argment.split(",");
        Intent intent = new Intent(Parent,QrcodeView.class);
        intent.putExtra("mode",4);
        intent.putExtra("webaddress",argm[0]);
        intent.putExtra("message",argm[1]);
        intent.putExtra("title",argm[2]);
        Parent.startActivity(intent);
    }
public void PointChangM(){
    new AlertDialog.Builder(Parent)
            .setTitle("모두코인")
            .setMessage("포인트 코인전환을 시작 합니다. 코인이 생성되는 것이 아니라 본사가 보유한 코인을 지급하는 것입니다.\n모두코인 M은 더이상 생성되지 않습니다.\n전환에 약 5분 이상의 시간이 소요됩니다.")
            .setIcon(R.drawable.header_logo)
            .setPositiveButton("전환", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PointChangeProcess();
                }
            })
            .setNegativeButton(hString.getstrCancel(), null)
            .show();
}
    public void ResultPointChange(String argment){
       String [] args = argment.split("</\\>");
       if (args[0].contentEquals("0")){
           this.SetError("코인 전환에 연결 에러 입니다. 잠시후에 다시 시도 하세요.");
           return;
       }
        nogoback = 1;
        Loadurl("https://" + hString.getHostaddress() + "/moduhamge10/pointbank.php?deviceid=" + dbManager.getDeviceId());

    }
    public void PointChangeProcess(){
        String address = "http://"+hString.getHostaddress()+"/moduhamge10/pointchangem.php";
        long atime = System.currentTimeMillis()/1000;
        String messagestat =  "ahendlsemfdlqnwkehlrpgowntpdy";
        messagestat += "$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+atime+"$"+dbManager.GetPassword();
        ChatBlock chat = new ChatBlock(messagestat);
        String resultstr = chat.CreateCoinData();
        HttpProcess httpProcess = new HttpProcess(address,takecoinhandler,80,-1,10);
        httpProcess.AddArgment("argment",resultstr);
        httpProcess.start();
    }
    public void ModuCoinBank() {
        long atime = System.currentTimeMillis() / 1000;
        String messstr = "gkskslaehdhkwntpdy"+"$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+atime;
        messstr += "$"+dbManager.GetPassword();
        ChatBlock chat = new ChatBlock(messstr);
        String resultcipher = chat.CreateCoinData();
        String url = "https://" + hString.getHostaddress() + "/moduhamge10/modubank.php?argment="+resultcipher;


        Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",  url);

        intent.putExtra("title","모두함께");
        Parent.startActivity(intent);
    }

    public void SaveBank(){
        long atime = System.currentTimeMillis()/1000;
        String messtext = "ahendlsemfdlqnwkehlrpgowntpdy"+"$"+dbManager.getDeviceId()+"$"+dbManager.getIdx();
        messtext+="$"+atime+"$"+dbManager.GetPassword();
        String argment = new ChatBlock(messtext).CreateCoinData();
        this.Loadurl("https://" + hString.getHostaddress() + "/moduhamge10/mcoinsave.php?argment="+argment);
    }

    public void ModuDCoinBank() {
        long atime = System.currentTimeMillis() / 1000;
        String messstat =  "ahendlsemfdlqnwkehlrpgowntpdy";
        messstat+= "$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+atime+"$"+dbManager.GetPassword();
        String resultcipher = new ChatBlock(messstat).CreateCoinData();
        String url = "https://" + hString.getHostaddress() + "/moduhamge10/moducoindbank_new.php?argment="+resultcipher;
        nogoback = 1;
        this.Loadurl(url);
    }

    public void ModuRCoinBank() {
        long atime = System.currentTimeMillis() / 1000;
        String messstat =  "ahendlsemfdlqnwkehlrpgowntpdy";
        messstat+= "$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+atime+"$"+dbManager.GetPassword();
        String resultcipher = new ChatBlock(messstat).CreateCoinData();
        String url = "https://" + hString.getHostaddress() + "/moduhamge10/moducoinrock.php?argment="+resultcipher;
        Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",  url);
        intent.putExtra("title","모두함께");
        Parent.startActivity(intent);
    }

    public void ModuMCoinBank(){
        long atime = System.currentTimeMillis() / 1000;
        String messstat =  "ahendlsemfdlqnwkehlrpgowntpdy";
        messstat+= "$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+atime+"$"+dbManager.GetPassword();
        String resultcipher = new ChatBlock(messstat).CreateCoinData();
        String url = "https://" + hString.getHostaddress() + "/moduhamge10/moducoinmbank.php?argment="+resultcipher;
        Intent intent = new Intent(Parent, WebviewActivity.class);
        intent.putExtra("url",  url);
        intent.putExtra("title","모두함께");
        Parent.startActivity(intent);

    }
    public void LoadStoryWeb() {

        Loadurl("https://" + hString.getHostaddress() + "/moduhamge10/" + hString.getstrStoryweb() + "?deviceid=" + Deviceid);
    }

    public void SetUploadFileProcess(int value) {
        uploadprocess = value;
    }

    public void DeleteStory(String idx){
        new AlertDialog.Builder(Parent)
                .setTitle(hString.getstrOpiniondeletetitle())
                .setMessage(hString.getstrOpiniondelete())
                .setIcon(R.drawable.header_logo)
                .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Process = DELETESTORY;
                        ((WebviewActivity)Parent).DeleteStory(idx);
                    }
                })
                .setNegativeButton(hString.getstrCancel(), null)
                .show();
    }
    public void OnFileUploadFinish() {
        WebviewActivity webviewActivity = (WebviewActivity) Parent;
        if (uploadprocess == STOREALLPHOTOMAIN) {
            iprocess.setVisibility(View.GONE);
            int imgnum = hString.parseInt(storeallidx);
            String fileformat = String.format("%09d.jpg", imgnum);
            String filepath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" +
                    File.separator + fileformat;
            File file = new File(filepath);
            file.delete();

            String stfilepath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" +
                    File.separator + String.format("s%s.jpg", fileformat);
            file = new File(stfilepath);
            file.delete();

            allstorekey = ""+System.currentTimeMillis();
            String url =    "https://" + hString.getHostaddress() +"/moduhamge10/addstoreallinfo.php?deviceid="+Deviceid;
            url += "&addkey="+allstorekey+"&photonum="+infonum;
            this.Loadurl(url);

        }else  if (uploadprocess == STOREALLINFOMAIN) {
            iprocess.setVisibility(View.GONE);
            infonum++;
            String url =    "https://" + hString.getHostaddress() +"/moduhamge10/addstoreallinfo.php?deviceid="+Deviceid;
            url += "&addkey="+allstorekey+"&photonum="+infonum;
         this.Loadurl(url);
        }else if (uploadprocess==UPLOADPASTEIMAGE){
            if (pastesubnail.contentEquals("0")==false){
                webviewActivity.PastesubnailSendFile();
            }else{
                webviewActivity.PasteHttp();
            }

        }
        else if (uploadprocess==UPLOADPASTESUBNAIL){
            webviewActivity.PasteHttp();
        }
        else  if (uploadprocess==UPLOADPHOTOFILE){
            if (subnail.contentEquals("0")==false){
             webviewActivity.ExecWidthphotoSendSumnail();
            }else{
            webviewActivity.ExecWidthphotoFinishHttp();
            }
        }
        else if (uploadprocess==UPLOADVOCFILE){
            iprocess.setVisibility(View.GONE) ;
          if (vocexecurl.contentEquals("0")==false){
              Process = VOICEHTTPFINISH;
              webviewActivity.ExecWithVocHttp();
          }
          else LoadVocUrl();
        }
        else  if (uploadprocess==UPLOADSUMNAILPHOTOFILE){
            webviewActivity.ExecWidthphotoFinishHttp();
        }else if (uploadprocess==UPLOADMYPHOTO){
            webviewActivity.SendMyphotoThumnail();
        }else if(uploadprocess==UPLOADMYPHOTOTHUMNAIL){
            webviewActivity.MyPhotoHttp();
        }

    }
    public void LoadVocUrl(){
        String vurl = null;
       if( vocloadurl.indexOf("?")>0){
            vurl = String.format("https://%s/moduhamge10/%s&deviceid=%s&vocfile=%s&forder=%s&idx=%s",
                    hString.getHostaddress(),
                    vocloadurl,
                    Deviceid,
                    vockey,
                    vocforder,
                    vocidx
            );
        }else{
            vurl = String.format("https://%s/moduhamge10/%s?deviceid=%s&vocfile=%s&forder=%s&idx=%s",
                    hString.getHostaddress(),
                    vocloadurl,
                    Deviceid,
                    vockey,
                    vocforder,
                    vocidx
            );
        }
        Loadurl(vurl);
        WebviewActivity webviewActivity = (WebviewActivity) Parent;
        if (vocbackurl.contentEquals("0")==false){
          webviewActivity.VocBackHttp(vocidx);
        }
    }

    public  void ExeWithText(String argment){
        WebviewActivity webviewActivity = (WebviewActivity) Parent;
        String [] arg = argment.split(",");
        texttag = arg[0];
        textexeurl = arg[1];
        textexeargment = arg[2];
        textloadurl = arg[3];
        textforder = arg[4];
        textbackurl = arg[6];
        textbackurlargment = arg[7];
        Intent intent = new Intent(Parent, ContentEditorActivity.class);
        intent.putExtra("imgtag",texttag);
        if (arg[5].contentEquals("1")){
           intent.putExtra("mode","open");
            intent.putExtra("onlytext",2);
        }else{
            intent.putExtra("mode","new");
            intent.putExtra("onlytext",1);
        }
        intent.putExtra("forder","mailbox");
        intent.putExtra("deviceid",Deviceid);
        intent.putExtra("useridx",Useridx);
        intent.putExtra("fileaddress",Fileaddress);
        Parent.startActivityForResult(intent, 22);
    }
    public  void ExeWithInfo(String argment){
        String [] arg = argment.split(",");
        if (arg.length<11){
            SetError("argment error");
            return;
        }
        infotag = arg[0];
        int idx = infotag.indexOf(".");
        if (idx>0){
            infotag = infotag.substring(0,idx);
        }
        infotitle = arg[1];
        infoexeurl = arg[2];
        infoexeargment = arg[3];
        infoloadurl = arg[4];
        infostyle = arg[5];
        infoforder = arg[6];
        infomode = arg[7];
        infobackurl = arg[8];
        infobackurlargment = arg[9];
        infosumary = arg[10];

        Intent intent = new Intent(Parent, ContentEditorActivity.class);
        intent.putExtra("imgtag",infotag);
        if (infomode.contentEquals("1")){
            intent.putExtra("mode","open");
        }else{
            intent.putExtra("mode","new");
        }
        intent.putExtra("forder","mailbox");
        intent.putExtra("infostyle",infostyle);
        intent.putExtra("deviceid",Deviceid);
        intent.putExtra("useridx",Useridx);
        intent.putExtra("fileaddress",Fileaddress);
        Parent.startActivityForResult(intent, 21);
    }
    public void OnFileDownfinish(){
        progressDialog.hide();
        Watingend();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Parent, RecordActivity.class);
        intent.putExtra("mode",1);
        intent.putExtra("file","temp.3gp");
        Parent.startActivity(intent);

        Watingend();
    }
    public void  ExeWithVoc(String argment){
        String [] arg = argment.split(",");
        if (arg.length<7){
            SetError("argment small");
            return;
        }
        vockey = arg[0];
        vocexecurl = arg[1];
        vocexeargment = arg[2];
        vocloadurl = arg[3];
        vocforder = arg[4];
        vocbackurl = arg[5];
        vocbackurlargment = arg[6];
        Intent intent = new Intent(Parent, RecordActivity.class);
        intent.putExtra("mode",0);
        Parent.startActivityForResult(intent,23);
    }
    public void ExeWithDocLoadurl(){
        Process = 0;
        String vurl;
        if(docloadurl.indexOf("?")>0){
            vurl = String.format("https://%s/moduhamge10/%s&deviceid=%s&idx=%s",hString.getHostaddress(),
                    docloadurl,
                    Deviceid,
                    docidx);
        }else{
            vurl = String.format("https://%s/moduhamge10/%s?deviceid=%s&idx=%s",hString.getHostaddress(),
                    docloadurl,
                    Deviceid,
                    docidx);
        }
       Loadurl(vurl);
       ((WebviewActivity)Parent).ExeWithDocback();
    }
    public  void ExeWithDoc(String argment){
       String [] docargs = argment.split(",");
        docexeurl = docargs[0];
        docexeargment = docargs[1];
        docloadurl = docargs[2];
        docbackurl = docargs[3];
        docbackargment = docargs[4];
        Intent intent = new Intent(Parent, DocumentActivity.class);
        Parent.startActivityForResult(intent,10);
    }
    public void PasteLoadurl(){
        Process = 0;
         String vurl;
         int pidx= pasteloadurl.indexOf("?");
        iprocess.setVisibility(View.GONE);
        progressDialog.hide();
        WebviewActivity webviewActivity = (WebviewActivity) Parent;
        if(pidx>0){
            vurl = String.format("https://%s/moduhamge10/%s&deviceid=%s&idx=%s",hString.getHostaddress(),
                    pasteloadurl,
                    Deviceid,
                    pasteidx);
        }else{
            vurl = String.format("https://%s/moduhamge10/%s?deviceid=%s&idx=%s",hString.getHostaddress(),
                    pasteloadurl,
                    Deviceid,
                    pasteidx);
        }
         Loadurl(vurl);
         webviewActivity.PateBackHttp();
     }
    public void PasteData(String message){
        WebviewActivity webviewActivity;
        if (hString.ClipMode == 0 ){
          SetError(hString.getstrNoclipdata());
            return;
        }else  if (hString.ClipMode == 1 ){
            SetError(hString.getstrCliptextuse());
            return;
        }
        else {
            String[] argstr = message.split(",");
            if (argstr.length<9){
                SetError("argment is small");
                return;
            }

            pasteexeurl = argstr[0];
            pasteexeargment = argstr[1];
            pasteforder = argstr[2];
            pasteloadurl = argstr[3];
            pastebackurl = argstr[4];
            pastebackargment = argstr[5];
            pastesubnail = argstr[6];
            pastemaxsize = argstr[7];
            pastesubsize = argstr[8];

            Waiting();
            webviewActivity = (WebviewActivity) Parent;
            if (hString.ClipMode == 2 ){
              pastefile = hString.ClipData;
                webviewActivity.PastephotoSendFile();
            }else {
                webviewActivity.PasteHttp();
            }
        }
    }

    public void WebLoadUrl(String url){
        String vurl;
        int pidx= url.indexOf("?");
        if(pidx>0){
            vurl = String.format("https://%s/moduhamge10/%s&deviceid=%s",hString.getHostaddress(),
                    url,
                    Deviceid);

        }else{
            vurl = String.format("https://%s/moduhamge10/%s?deviceid=%s",hString.getHostaddress(),
                    url,
                    Deviceid);
        }
        Loadurl(vurl);
    }
    public void MyPhotoUpload() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        Parent.startActivityForResult(intent, 25);
    }

    public void OnBarcode(String code){
        String url = String.format("https://%s/moduhamge10/%s?deviceid=%s&%s&code=%s",
                hString.getHostaddress(),
                barcodeurl,Deviceid,barcodeargment,code);
         Loadurl(url);

    }

	/**
	 * Frame that plays alert sounds, starts barcode capture and builds the coin purchase dialogs. The
	 * buym_ fields always point at the views of the most recently built dialog, so once a second
	 * dialog opens they no longer reach the first one.
	 */

	/**
	 * Plays the sound for mode "0" to "7". "0" is the device's default notification sound, and "1"
	 * to "7" are resources inside the app, addressed by numeric id. Any other value plays nothing,
	 * and a null mode throws NullPointerException at contentEquals.
	 */
	public void AlarmSound(String soundMode) {
		if (soundMode.contentEquals("0")) { // 기본
			Ringtone r = RingtoneManager.getRingtone(Parent,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			r.play();
		} else if (soundMode.contentEquals("1")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492872"));
			r.play();
		} else if (soundMode.contentEquals("2")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492874"));
			r.play();
		} else if (soundMode.contentEquals("3")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492871"));
			r.play();
		} else if (soundMode.contentEquals("4")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492870"));
			r.play();
		} else if (soundMode.contentEquals("5")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492868"));
			r.play();
		} else if (soundMode.contentEquals("6")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492869"));
			r.play();
		} else if (soundMode.contentEquals("7")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492873"));
			r.play();
		}
	}
	
	public void SetBarcode() { // 카메라치고

		// The result returns through Parent's onActivityResult under request code 32, so that
		// number must match what the handler there checks for.
		Intent newactivity = new Intent(Parent, CaptureActivity.class);
		newactivity.putExtra("mode", "barcode");
		Parent.startActivityForResult(newactivity, 32);
	
	}


	public void BuyModucoinD(String m_CoinType, String m_ChargeType) { // 유형에 맞는 모두코인 구매 다이얼로그를 띄움
		int mCoinType = hString.parseInt(m_CoinType);
		int mChargeType = hString.parseInt(m_ChargeType);
		// Charge type 10 covers every coin type from 0 up: 0 and anything above 3 get the
		// buyer-phone dialog, 1 and 2 the Moduin dialog, and 3 the Banker dialog. Charge type 1
		// handles only coin types 1 to 3, and charge type 2 only coin type 3. Any other pair,
		// including a negative coin type, opens nothing.
		if (mCoinType > 3 && mChargeType == 10) {
			getPeopleBuyMcoinDialog();
		}
		else if (mCoinType == 0 && mChargeType == 10) {
			getPeopleBuyMcoinDialog();
		}
		else if (mCoinType == 1 && mChargeType == 10) {
			getModuinBuyMcoinDialog();
		}
		else if (mCoinType == 2 && mChargeType == 10) {
			getModuinBuyMcoinDialog();
		}
		else if (mCoinType == 3 && mChargeType == 10) {
			getBankerBuyMcoinDialog();
		}
		else if (mCoinType > 0 && mCoinType < 3  && mChargeType == 1) {
			getModuinBuyMcoinDialog();
		}
		else if (mCoinType == 3 && mChargeType == 1) {
			getBankerBuyMcoinDialog();
		}
		else if (mCoinType == 3 && mChargeType == 2) {
			getBankerBuyMcoinDialog();
		}

	}


	/**
	 * Dialog for coin types 1 and 2. It matches getBankerBuyMcoinDialog except that the first tap
	 * calls ModuinBuyMcoinGetAsignCode.
	 */
	public void getModuinBuyMcoinDialog() {
		int Main_width = getDpi(260);
		int Main_height = getDpi(250);

		// Reset so a freshly built dialog always starts by requesting an approval code, whatever
		// mode the previous dialog was left in.
		buym_chkmode = 0;
		LinearLayout main_layout = new LinearLayout(Parent);
		main_layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setBackgroundColor(Color.BLACK);

		LinearLayout main_layout_h = new LinearLayout(Parent);
		main_layout_h.setLayoutParams(new LinearLayout.LayoutParams(Main_width,
				Main_height));
		main_layout_h.setOrientation(LinearLayout.VERTICAL);
		main_layout_h.setBackgroundColor(0xff2F4F4F);
		main_layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout.addView(main_layout_h);

		// The FrameLayout stacks the input view and the wait view in the same box. Only one is
		// visible at a time: the wait view starts GONE and the click handler swaps them.
		FrameLayout main_layout_frame = new FrameLayout(Parent);
		main_layout_frame.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		main_layout_h.addView(main_layout_frame);
		
		buym_mainlayout = new LinearLayout(Parent);
		buym_mainlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_mainlayout.setOrientation(LinearLayout.VERTICAL);

		buym_mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout_frame.addView(buym_mainlayout);

		buym_waitlayout = new LinearLayout(Parent);
		buym_waitlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_waitlayout.setOrientation(LinearLayout.VERTICAL);
		buym_waitlayout.setGravity(Gravity.CENTER);
		main_layout_frame.addView(buym_waitlayout);
		
		TextView amounttext = new TextView(Parent);
		// Children are 20 narrower than the 260 container and centred by its gravity, leaving 10
		// on each side. Their heights add to 100+40+10+40+10+40 = 240, inside the container's 250.
		amounttext.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		amounttext.setGravity(Gravity.CENTER_VERTICAL);
		amounttext.setTextColor(0xffB0E0E6);
		amounttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		amounttext.setText("구매할 모두코인 M 액수를 입력해 주세요.");
		buym_mainlayout.addView(amounttext);

		
		//edittext1
		final EditText buymcoin = new EditText(Parent);
		buymcoin.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymcoin.setBackgroundColor(0xffFAFAD2);
		buymcoin.setTextColor(0xff191970);
		buymcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymcoin.setGravity(Gravity.CENTER_VERTICAL);
		// TYPE_CLASS_NUMBER without signed or decimal flags asks for a digits-only keyboard, so no
		// sign or decimal point is offered.
		buymcoin.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		buymcoin.setHint("모두코인 금액");
		buym_mainlayout.addView(buymcoin);

		TextView amountspace = new TextView(Parent);
		// Empty 10-high spacer between the amount field and the approval code box.
		amountspace.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(amountspace);

		// Kept in a field, unlike the other labels, so the code box can be reached after this
		// method returns. Each new dialog replaces it.
		buymasigncode = new TextView(Parent);
		buymasigncode.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymasigncode.setBackgroundColor(0xffFAFAD2);
		buymasigncode.setTextColor(0xff191970);
		buymasigncode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymasigncode.setGravity(Gravity.CENTER);
		buymasigncode.setText("승인코드");
		buym_mainlayout.addView(buymasigncode);

		TextView codespace = new TextView(Parent);
		codespace.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(codespace);

		//승인코드 발급 받기
		buym_oksend = new TextView(Parent);
		buym_oksend.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buym_oksend.setGravity(Gravity.CENTER);
		buym_oksend.setTextColor(0xffFFD700);
		buym_oksend.setBackgroundColor(0xffFF4500);
		buym_oksend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buym_oksend.setText("승인코드 받기");
		buym_mainlayout.addView(buym_oksend);

		buym_oksend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String buycoin = buymcoin.getText().toString();

				if(buym_chkmode == 0) {
					if (buycoin.length() == 0) {
						SetError("구매할 코인 수를 넣어 주세요.");
					} else {
						// Switching to the wait view hides the button along with the input view,
						// so no second tap can send another request while the wait view is shown.
						buym_waitlayout.setVisibility(View.VISIBLE);
						buym_mainlayout.setVisibility(View.GONE);
						ModuinBuyMcoinGetAsignCode(buycoin);
					}
				}
				else if(buym_chkmode == 1) {
					// In mode 1 the amount is sent as it stands, without the empty check that mode
					// 0 applies.
					buym_waitlayout.setVisibility(View.VISIBLE);
					buym_mainlayout.setVisibility(View.GONE);
					BuyMCoin(buycoin);	
				}
			}
		});
		
		TextView waittext = new TextView(Parent);
		
		waittext.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		waittext.setGravity(Gravity.CENTER);
		waittext.setTextColor(0xffB0E0E6);
		waittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		waittext.setText("잠시 기다리세요.\n코인 정산은 최대 10분이 걸릴수 있습니다.");
		buym_waitlayout.addView(waittext);
		ProgressBar pbar = new ProgressBar(Parent);
		pbar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		buym_waitlayout.addView(pbar);
		
		// Hidden only after its children are added, so the dialog first shows the input view.
		buym_waitlayout.setVisibility(View.GONE);

		// Only the most recently shown dialog is kept. Opening another overwrites this reference
		// together with the buym_ view fields.
		buycoindialog = new AlertDialog.Builder(Parent).setView(main_layout).show();
		
		
		
		
	}
	
	
	
	
	/**
	 * Dialog for coin type 3 under charge types 1, 2 and 10. It matches getModuinBuyMcoinDialog
	 * except that the first tap calls BankerBuyMcoinGetAsignCode.
	 */
	public void getBankerBuyMcoinDialog() {
		int Main_width = getDpi(260);
		int Main_height = getDpi(250);

		buym_chkmode = 0;
		LinearLayout main_layout = new LinearLayout(Parent);
		main_layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setBackgroundColor(Color.BLACK);

		LinearLayout main_layout_h = new LinearLayout(Parent);
		main_layout_h.setLayoutParams(new LinearLayout.LayoutParams(Main_width,
				Main_height));
		main_layout_h.setOrientation(LinearLayout.VERTICAL);
		main_layout_h.setBackgroundColor(0xff2F4F4F);
		main_layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout.addView(main_layout_h);

		FrameLayout main_layout_frame = new FrameLayout(Parent);
		main_layout_frame.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		main_layout_h.addView(main_layout_frame);
		
		buym_mainlayout = new LinearLayout(Parent);
		buym_mainlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_mainlayout.setOrientation(LinearLayout.VERTICAL);

		buym_mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout_frame.addView(buym_mainlayout);

		buym_waitlayout = new LinearLayout(Parent);
		buym_waitlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_waitlayout.setOrientation(LinearLayout.VERTICAL);
		buym_waitlayout.setGravity(Gravity.CENTER);
		main_layout_frame.addView(buym_waitlayout);
		
		TextView amounttext = new TextView(Parent);
		amounttext.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		amounttext.setGravity(Gravity.CENTER_VERTICAL);
		amounttext.setTextColor(0xffB0E0E6);
		amounttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		amounttext.setText("구매할 모두코인 M 액수를 입력해 주세요.");
		buym_mainlayout.addView(amounttext);

		
		//edittext1
		final EditText buymcoin = new EditText(Parent);
		buymcoin.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymcoin.setBackgroundColor(0xffFAFAD2);
		buymcoin.setTextColor(0xff191970);
		buymcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymcoin.setGravity(Gravity.CENTER_VERTICAL);
		buymcoin.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		buymcoin.setHint("모두코인 금액");
		buym_mainlayout.addView(buymcoin);

		TextView amountspace = new TextView(Parent);
		amountspace.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(amountspace);

		buymasigncode = new TextView(Parent);
		buymasigncode.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymasigncode.setBackgroundColor(0xffFAFAD2);
		buymasigncode.setTextColor(0xff191970);
		buymasigncode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymasigncode.setGravity(Gravity.CENTER);
		buymasigncode.setText("승인코드");
		buym_mainlayout.addView(buymasigncode);

		TextView codespace = new TextView(Parent);
		codespace.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(codespace);

		//승인코드 발급 받기
		buym_oksend = new TextView(Parent);
		buym_oksend.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buym_oksend.setGravity(Gravity.CENTER);
		buym_oksend.setTextColor(0xffFFD700);
		buym_oksend.setBackgroundColor(0xffFF4500);
		buym_oksend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buym_oksend.setText("승인코드 받기");
		buym_mainlayout.addView(buym_oksend);

		buym_oksend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String buycoin = buymcoin.getText().toString();

				if(buym_chkmode == 0) {
					if (buycoin.length() == 0) {
						SetError("구매할 코인 수를 넣어 주세요.");
					} else {
						buym_waitlayout.setVisibility(View.VISIBLE);
						buym_mainlayout.setVisibility(View.GONE);
						BankerBuyMcoinGetAsignCode(buycoin);
					}
				}
				else if(buym_chkmode == 1) {
					buym_waitlayout.setVisibility(View.VISIBLE);
					buym_mainlayout.setVisibility(View.GONE);
					BuyMCoin(buycoin);	
				}
						
			}
		});
		
		TextView waittext = new TextView(Parent);
		
		waittext.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		waittext.setGravity(Gravity.CENTER);
		waittext.setTextColor(0xffB0E0E6);
		waittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		waittext.setText("잠시 기다리세요.\n코인 정산은 최대 10분이 걸릴수 있습니다.");
		buym_waitlayout.addView(waittext);
		ProgressBar pbar = new ProgressBar(Parent);
		pbar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		buym_waitlayout.addView(pbar);
		
		buym_waitlayout.setVisibility(View.GONE);

		buycoindialog = new AlertDialog.Builder(Parent).setView(main_layout).show();
		
		
		
		
	}
	
	
	/**
	 * Dialog with an extra, optional buyer phone field, used for coin type 0 or above 3 with
	 * charge type 10.
	 */
	public void getPeopleBuyMcoinDialog() {

		int Main_width = getDpi(260);
		int Main_height = getDpi(390);

		buym_chkmode = 0;
		LinearLayout main_layout = new LinearLayout(Parent);
		main_layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setBackgroundColor(Color.BLACK);

		LinearLayout main_layout_h = new LinearLayout(Parent);
		main_layout_h.setLayoutParams(new LinearLayout.LayoutParams(Main_width,Main_height));
		main_layout_h.setOrientation(LinearLayout.VERTICAL);
		main_layout_h.setBackgroundColor(0xff2F4F4F);
		main_layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout.addView(main_layout_h);

		FrameLayout main_layout_frame = new FrameLayout(Parent);
		main_layout_frame.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		main_layout_h.addView(main_layout_frame);
		
		buym_mainlayout = new LinearLayout(Parent);
		buym_mainlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_mainlayout.setOrientation(LinearLayout.VERTICAL);

		buym_mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout_frame.addView(buym_mainlayout);

		buym_waitlayout = new LinearLayout(Parent);
		buym_waitlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_waitlayout.setOrientation(LinearLayout.VERTICAL);
		buym_waitlayout.setGravity(Gravity.CENTER);
		main_layout_frame.addView(buym_waitlayout);
		
		TextView teltext = new TextView(Parent);
		// Heights here add to 100+40+100+40+10+40+10+40 = 340, which is why this dialog's
		// container is 390 tall rather than 250.
		teltext.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		teltext.setGravity(Gravity.CENTER_VERTICAL);
		teltext.setTextColor(0xffB0E0E6);
		teltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		teltext.setText("구매자의 전화번호를 입력하여 주십시오.\n구매자 전화번호가 없으면 입력하지 않습니다.");
		buym_mainlayout.addView(teltext);

		//edittext
		final EditText inbuytel = new EditText(Parent);
		inbuytel.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		inbuytel.setBackgroundColor(0xffFAFAD2);
		inbuytel.setTextColor(0xff191970);
		inbuytel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		inbuytel.setGravity(Gravity.CENTER_VERTICAL);
		// Same digits-only class for the phone number, so separators such as '-' or '+' are not
		// offered.
		inbuytel.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		inbuytel.setHint("구매자 전화번호");
		buym_mainlayout.addView(inbuytel);

		TextView amounttext = new TextView(Parent);
		amounttext.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		amounttext.setGravity(Gravity.CENTER_VERTICAL);
		amounttext.setTextColor(0xffB0E0E6);
		amounttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		amounttext.setText("구매할 모두코인 M 액수를 입력해 주세요.");
		buym_mainlayout.addView(amounttext);

		//edittext2
		final EditText buymcoin = new EditText(Parent);
		buymcoin.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymcoin.setBackgroundColor(0xffFAFAD2);
		buymcoin.setTextColor(0xff191970);
		buymcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymcoin.setGravity(Gravity.CENTER_VERTICAL);
		buymcoin.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		buymcoin.setHint("모두코인 금액");
		buym_mainlayout.addView(buymcoin);
		
		TextView amountspace = new TextView(Parent);
		amountspace.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(amountspace);
		
		buymasigncode = new TextView(Parent);
		buymasigncode.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymasigncode.setBackgroundColor(0xffFAFAD2);
		buymasigncode.setTextColor(0xff191970);
		buymasigncode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymasigncode.setGravity(Gravity.CENTER);
		buymasigncode.setText("승인코드");
		buym_mainlayout.addView(buymasigncode);

		TextView codespace = new TextView(Parent);
		codespace.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(codespace);

		//button
		buym_oksend = new TextView(Parent);
		buym_oksend.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buym_oksend.setGravity(Gravity.CENTER);
		buym_oksend.setTextColor(0xffFFD700);
		buym_oksend.setBackgroundColor(0xffFF4500);
		buym_oksend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buym_oksend.setText("승인코드 받기");
		buym_mainlayout.addView(buym_oksend);

		buym_oksend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String buycoin = buymcoin.getText().toString();
				String usertel = inbuytel.getText().toString();

				if(buym_chkmode == 0) {
					if (buycoin.length() == 0) {
						SetError("구매할 코인 수를 넣어 주세요.");
					} else {
						
						// An empty phone field is sent as "0", matching the prompt that says the
						// buyer's number may be left out.
						if (usertel.length() == 0) {
							usertel = "0";
						}
						
						buym_waitlayout.setVisibility(View.VISIBLE);
						buym_mainlayout.setVisibility(View.GONE);
						BuyMcoinGetAsignCode(usertel, buycoin);
					}
				}
				else if(buym_chkmode == 1) {
					buym_waitlayout.setVisibility(View.VISIBLE);
					buym_mainlayout.setVisibility(View.GONE);
					BuyMCoin(buycoin);	
				}
			}
		});

		//대기 창
		TextView waittext = new TextView(Parent);
		
		waittext.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		waittext.setGravity(Gravity.CENTER);
		waittext.setTextColor(0xffB0E0E6);
		waittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		waittext.setText("잠시 기다리세요.\n코인 정산은 최대 10분이 걸릴수 있습니다.");
		buym_waitlayout.addView(waittext);
		ProgressBar pbar = new ProgressBar(Parent);
		pbar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		buym_waitlayout.addView(pbar);
		
		buym_waitlayout.setVisibility(View.GONE);

		buycoindialog = new AlertDialog.Builder(Parent).setView(main_layout).show();

	}
    
	
	void BuyMCoinResult(String result)
	{
		buycoindialog.hide();
		String[] parts=result.split("</>");
		if(!parts[0].contentEquals("1")){SetError(parts[1]); return;}
		
		SetError("\uad6c\ub9e4 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
		ModuDCoinBank();
	}
	
	void BuyMCoin(String value)
	{
		// The buy mode received with the assign code selects the server page
		String page=null;
		if(buym_buymode.contentEquals("2")) page="buymcoin_people_grade1.php";
		else if(buym_buymode.contentEquals("3")) page="buymcoin_people_grade1_banker.php";
		else if(buym_buymode.contentEquals("4")) page="buymcoin_people_grade2.php";
		else if(buym_buymode.contentEquals("1")) page="buymcoin_people_banker.php";
		else if(buym_buymode.contentEquals("0")) page="buymcoin_people_moduhamge.php";
		else if(buym_buymode.contentEquals("7")) page="buymcoin_banker_grade2.php";
		else if(buym_buymode.contentEquals("6")) page="buymcoin_banker_grade1.php";
		else if(buym_buymode.contentEquals("5")) page="buymcoin_banker.php";
		else if(buym_buymode.contentEquals("9")) page="buymcoin_moduin_grade1.php";
		else if(buym_buymode.contentEquals("8")) page="buymcoin_moduin.php";
		if(page==null) return;
		
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+buym_asigncode+"$"+value+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/"+page;
		HttpProcess process=new HttpProcess(url, buymcoinhandler, BUYMCOIN, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	void ModuinBuyMcoinAsignCodeResult(String result)
	{
		String[] parts=result.split("</>");
		if(parts[0].contentEquals("0"))
		{
			SetError(parts[1]);
			buycoindialog.hide();
			return;
		}
		buym_chkmode=1;
		buym_asigncode=parts[1];
		buymasigncode.setText(parts[1]);
		buym_buymode=parts[2];
		buym_oksend.setText("\uad6c\ub9e4\ud558\uae30");
		buym_oksend.setBackgroundColor(0xff4169e1);
		buym_oksend.setTextColor(0xffffffff);
		buym_waitlayout.setVisibility(View.GONE);
		buym_mainlayout.setVisibility(View.VISIBLE);
	}
	
	void BankerBuyMcoinAsignCodeResult(String result)
	{
		String[] parts=result.split("</>");
		if(parts[0].contentEquals("0"))
		{
			SetError(parts[1]);
			buycoindialog.hide();
			return;
		}
		buym_chkmode=1;
		buym_asigncode=parts[1];
		buymasigncode.setText(parts[1]);
		buym_buymode=parts[2];
		buym_oksend.setText("\uad6c\ub9e4\ud558\uae30");
		buym_oksend.setBackgroundColor(0xff4169e1);
		buym_oksend.setTextColor(0xffffffff);
		buym_waitlayout.setVisibility(View.GONE);
		buym_mainlayout.setVisibility(View.VISIBLE);
	}
	
	void BuyMcoinAsignCodeResult(String result)
	{
		String[] parts=result.split("</>");
		if(parts[0].contentEquals("0"))
		{
			SetError(parts[1]);
			buycoindialog.hide();
			return;
		}
		buym_chkmode=1;
		buym_asigncode=parts[1];
		buymasigncode.setText(parts[1]);
		buym_buymode=parts[2];
		buym_oksend.setText("\uad6c\ub9e4\ud558\uae30");
		buym_oksend.setBackgroundColor(0xff4169e1);
		buym_oksend.setTextColor(0xffffffff);
		buym_waitlayout.setVisibility(View.GONE);
		buym_mainlayout.setVisibility(View.VISIBLE);
	}
	
	void BuyMcoinGetAsignCode(String first,String second)
	{
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+first+"$"+second+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/buymcoingetasigncode.php";
		HttpProcess process=new HttpProcess(url, buymcoinhandler, BUYMCOINGETASIGNCODE, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	void BankerBuyMcoinGetAsignCode(String value)
	{
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+value+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/bankerbuymcoinasigncode.php";
		HttpProcess process=new HttpProcess(url, buymcoinhandler, BANKERBUYMCOINASIGNCODE, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	void ModuinBuyMcoinGetAsignCode(String value)
	{
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+value+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/moduinbuymcoinasigncode.php";
		HttpProcess process=new HttpProcess(url, buymcoinhandler, MODUINBUYMCOINASIGNCODE, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	public void YesnoDialog()
	{
		LinearLayout ly_1=new LinearLayout(this.Parent);
		ly_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		ly_1.setOrientation(LinearLayout.VERTICAL);
		ly_1.setBackgroundColor(Color.BLACK);
		
		LinearLayout ly_2=new LinearLayout(this.Parent);
		ly_2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(160)));
		ly_2.setOrientation(LinearLayout.VERTICAL);
		ly_2.setBackgroundColor(0xff505050);
		ly_2.setGravity(Gravity.CENTER_HORIZONTAL);
		ly_1.addView(ly_2);
		
		TextView ly_2_margin=new TextView(this.Parent);
		ly_2_margin.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
		ly_2_margin.setBackgroundColor(0);
		ly_2.addView(ly_2_margin);
		
		LinearLayout ly_2_title=new LinearLayout(this.Parent);
		ly_2_title.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(80)));
		ly_2_title.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_title.setBackgroundColor(0xff505050);
		ly_2.addView(ly_2_title);
		
		TextView ly_2_title_text=new TextView(this.Parent);
		ly_2_title_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(80)));
		ly_2_title_text.setText(yesnomsg);
		ly_2_title_text.setTextColor(0xffeeeeee);
		ly_2_title_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		
		ly_2_title.addView(ly_2_title_text);
		
		TextView ly_2_margin2=new TextView(this.Parent);
		ly_2_margin2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
		ly_2_margin2.setBackgroundColor(0);
		ly_2.addView(ly_2_margin2);
		
		LinearLayout ly_2_yesno=new LinearLayout(this.Parent);
		ly_2_yesno.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
		ly_2_yesno.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_yesno.setGravity(Gravity.CENTER);
		ly_2_yesno.setBackgroundColor(0xffeeeeee);
		ly_2.addView(ly_2_yesno);
		
		FrameLayout ly_2_frame1=new FrameLayout(this.Parent);
		ly_2_frame1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_yesno.addView(ly_2_frame1);
		
		ImageView ly_2_frame1_back=new ImageView(this.Parent);
		ly_2_frame1_back.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame1_back.setImageResource(R.drawable.btn_gray);
		ly_2_frame1.addView(ly_2_frame1_back);
		
		TextView ly_2_frame1_text=new TextView(this.Parent);
		ly_2_frame1_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame1_text.setText(this.notitle);
		ly_2_frame1_text.setTextColor(0xffffffff);
		ly_2_frame1_text.setGravity(Gravity.CENTER);
		ly_2_frame1_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		ly_2_frame1.addView(ly_2_frame1_text);
		
		ly_2_frame1_back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
            	yesnodialog.hide();
            }
        });
		
		
		FrameLayout ly_2_frame2=new FrameLayout(this.Parent);
		ly_2_frame2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_yesno.addView(ly_2_frame2);
		
		ImageView ly_2_frame2_back=new ImageView(this.Parent);
		ly_2_frame2_back.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame2_back.setImageResource(R.drawable.btn_mint);
		ly_2_frame2.addView(ly_2_frame2_back);
		
		TextView ly_2_frame2_text=new TextView(this.Parent);
		ly_2_frame2_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame2_text.setText(this.yestitle);
		ly_2_frame2_text.setTextColor(0xffffffff);
		ly_2_frame2_text.setGravity(Gravity.CENTER);
		ly_2_frame2_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		ly_2_frame2.addView(ly_2_frame2_text);
		
		ly_2_frame2_back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
            	((WebviewActivity)Parent).YesNoHttp(yesnohttp, yesnoargment);
            	yesnodialog.hide();
            }
        });
		
		
		
	    yesnodialog=new AlertDialog.Builder(Parent).setView(ly_1).show();
		
	}

	void GiveDCoinDialog()
	{
		SendDcoinMode=0;
		LinearLayout ly_1=new LinearLayout(this.Parent);
		ly_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		ly_1.setOrientation(LinearLayout.VERTICAL);
		ly_1.setBackgroundColor(0xffffffff);;
		
		LinearLayout ly_2=new LinearLayout(this.Parent);
		ly_2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(300)));
		ly_2.setOrientation(LinearLayout.VERTICAL);
		ly_2.setBackgroundColor(0xffffffff);
		ly_1.addView(ly_2);
		
		TextView ly_2_space=new TextView(this.Parent);
		ly_2_space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(20)));
		ly_2.addView(ly_2_space);
		
		FrameLayout ly_2_info=new FrameLayout(this.Parent);
		ly_2_info.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(80)));
		ly_2.addView(ly_2_info);
		
		info_tel_layout=new LinearLayout(this.Parent);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getDpi(250), getDpi(80));
		info_tel_layout.setLayoutParams(param);
		info_tel_layout.setOrientation(LinearLayout.VERTICAL);
		info_tel_layout.setGravity(Gravity.CENTER);
		ly_2_info.addView(info_tel_layout);
		
		edittel=new EditText(this.Parent);
		LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(getDpi(200), getDpi(40));
		edittel.setLayoutParams(param2);
		edittel.setTextColor(Color.BLACK);
		edittel.setBackgroundColor(0xffb0b0b0);
		edittel.setTextSize(20);
		edittel.setHint("전화번호");
		edittel.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		info_tel_layout.addView(edittel);
		
		info_name_layout=new LinearLayout(this.Parent);
		LinearLayout.LayoutParams param3=new LinearLayout.LayoutParams(getDpi(250), getDpi(80));
		info_name_layout.setLayoutParams(param3);
		info_name_layout.setOrientation(LinearLayout.VERTICAL);
		info_name_layout.setGravity(Gravity.CENTER);
		ly_2_info.addView(info_name_layout);
		
		chkname=new TextView(this.Parent);
		chkname.setLayoutParams(param3);
		chkname.setTextColor(Color.BLACK);
		chkname.setBackgroundColor(0xffb0b0b0);
		chkname.setTextSize(20);
		chkname.setText("");
		info_name_layout.addView(chkname);
		
		info_name_layout.setVisibility(View.GONE);
		
		senddcoin_layout=new LinearLayout(this.Parent);
		LinearLayout.LayoutParams param4=new LinearLayout.LayoutParams(getDpi(250), getDpi(120));
		senddcoin_layout.setLayoutParams(param4);
		senddcoin_layout.setOrientation(LinearLayout.VERTICAL);
		senddcoin_layout.setGravity(Gravity.CENTER);
		ly_2.addView(senddcoin_layout);
		
		TextView info_dcoin=new TextView(this.Parent);
		info_dcoin.setLayoutParams(new LinearLayout.LayoutParams(getDpi(200), getDpi(40)));
		info_dcoin.setTextColor(Color.BLACK);
		info_dcoin.setTextSize(20);
		info_dcoin.setText("D코인");
		senddcoin_layout.addView(info_dcoin);
		
		senddcoin=new EditText(this.Parent);
		LinearLayout.LayoutParams param5=new LinearLayout.LayoutParams(getDpi(200), getDpi(40));
		senddcoin.setLayoutParams(param5);
		senddcoin.setTextColor(Color.BLACK);
		senddcoin.setBackgroundColor(0xffb0b0b0);
		senddcoin.setTextSize(20);
		
		senddcoin.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		senddcoin_layout.addView(senddcoin);
		
		sendpassword=new EditText(this.Parent);
		LinearLayout.LayoutParams param6=new LinearLayout.LayoutParams(getDpi(200), getDpi(40));
		sendpassword.setLayoutParams(param6);
		sendpassword.setTextColor(Color.BLACK);
		sendpassword.setBackgroundColor(0xffb0b0b0);
		sendpassword.setTextSize(20);
		sendpassword.setHint("비밀번호");
		senddcoin_layout.addView(sendpassword);
		
		TextView ly_2_space2=new TextView(this.Parent);
		ly_2_space2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(20)));
		ly_2.addView(ly_2_space2);
		
		LinearLayout ly_2_bottom=new LinearLayout(this.Parent);
		ly_2_bottom.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(60)));
		ly_2_bottom.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_bottom.setBackgroundColor(0xffffffff);
		ly_2_bottom.setGravity(Gravity.CENTER);
		ly_2.addView(ly_2_bottom);
		
		LinearLayout ly_2_bottom_left=new LinearLayout(this.Parent);
		ly_2_bottom_left.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		ly_2_bottom_left.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_bottom_left.setBackgroundColor(0xffffffff);
		ly_2_bottom_left.setGravity(Gravity.CENTER);
		ly_2_bottom.addView(ly_2_bottom_left);
		
		ImageView back=new ImageView(this.Parent);
		back.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		back.setImageResource(R.drawable.btn_coin_cancel);
		ly_2_bottom_left.addView(back);
		
		ly_2_bottom_left.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				senddcoindlg.hide();
			}
		});
		
		
		LinearLayout ly_2_bottom_right=new LinearLayout(this.Parent);
		ly_2_bottom_right.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		ly_2_bottom_right.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_bottom_right.setBackgroundColor(0xffffffff);
		ly_2_bottom_right.setGravity(Gravity.CENTER);
		ly_2_bottom.addView(ly_2_bottom_right);
		
		// First click looks up the receiver by phone number, second click sends the coins
		ly_2_bottom_right.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
            	if(SendDcoinMode==0)
            	{
            		String tel=edittel.getText().toString();
            		
            		((WebviewActivity)Parent).GetInfoUseTel(tel);
                    
            	}
            	else if(SendDcoinMode==1)
            	{
            		senddcoindlg.hide();
            		SendDcoin();
            		
            	}
            }
        });
		
		
		ImageView next=new ImageView(this.Parent);
		next.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		next.setImageResource(R.drawable.btn_coin_next);
		ly_2_bottom_right.addView(next);
		
		
	    senddcoindlg=new AlertDialog.Builder(Parent).setView(ly_1).show();
		
	    
	}
	
	void SendDcoin()
	{
		String dcoin=senddcoin.getText().toString();
		String send_tel=edittel.getText().toString();
		String bpass=sendpassword.getText().toString();
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+dcoin+"$"+send_tel+"$"+bpass;
		String en_data=new ChatBlock(click_data).CreateCoinData();
		((WebviewActivity)Parent).SendDCoin(en_data);
	}
	
	void SetSendDcoinName(String key,String name)
	{
		if(key.contentEquals("0")){SetError("등록되지 않은 전화번호 입니다."); return;}
		
		String n=key+"("+name+")";
		chkname.setText(n);
		info_tel_layout.setVisibility(View.GONE);
		info_name_layout.setVisibility(View.VISIBLE);
		SendDcoinMode=1;
	}

	/**
	 * Web view frame: password and yes/no confirmation dialogs, message dialogs,
	 * and the coin registration flow.
	 */
	
	void ExeAskPasswordHttpLoadUrl() {
		 String url="https://"+hString.getHostaddress()+"/moduhamge10/"+askpassword_loadurl;
		 if(url.contains("?")) {  url+="&deviceid="+dbManager.getDeviceId();}   	
		 else{  url+="?deviceid="+dbManager.getDeviceId();}  
		 Loadurl(url);
	}
	
	void ExeAskHttp() {
		   String url="http://"+hString.getHostaddress()+"/moduhamge10/"+askpassword_http;
		   HttpProcess http = new HttpProcess(url,exepasswordhandler,1, -1, 10);
		   http.AddArgment("deviceid", dbManager.getDeviceId());
		   if(!askpassword_argment.contentEquals("0")) {
		   String param[] = askpassword_argment.split("&");
		   for(int k=0; k<param.length;++k) {
			  String one=param[k];
			  String p[] = one.split("=");
			  http.AddArgment(p[0],p.length > 1 ? p[1] : "");
		   }
		   }
		   http.start();		
	}	
	
   // Arguments: http,argument,title,message,password,loadurl
   public void ExeAskPaswword(String arg) {
	   String param[] = arg.split(",");
	   if(param.length<6) {
	      SetError("인수가 잘못 되었습니다.");
	      return;
	   }
	   askpassword_http=param[0];
	   askpassword_argment=param[1];
	   askpassword_title=param[2];
	   askpassword_msg=param[3];
	   askpassword_data=param[4];
	   askpassword_loadurl=param[5];	   
	   ExeAskPasswordDlg();
   }
	
   public void ExeAskPasswordDlg() {
     LinearLayout msgLayout = new LinearLayout(Parent); 
     msgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
     msgLayout.setOrientation(LinearLayout.VERTICAL);
     msgLayout.setBackgroundColor(0xff000000);     
     
     LinearLayout layout = new LinearLayout(Parent);
     layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(320)));
     layout.setOrientation(LinearLayout.VERTICAL);
     layout.setBackgroundColor(0xffffffff);
     layout.setGravity(Gravity.CENTER_HORIZONTAL);
     msgLayout.addView(layout);

   //////////////////////////////////////////////////////   
     TextView txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(40)));
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
     txt.setTextColor(0xff000000);
     txt.setText(askpassword_title);
     txt.setGravity(Gravity.CENTER);
     layout.addView(txt);
   //////////////////////////////////////////////////////   
     TextView linev = new TextView(Parent);
     linev.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(1)));
     linev.setBackgroundColor(0xff303030);
     layout.addView(linev);     
   //////////////////////////////////////////////////////     
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(20)));
     layout.addView(txt);
   //////////////////////////////////////////////////////     
     LinearLayout layout_opt = new LinearLayout(Parent); 
     LinearLayout.LayoutParams layoutparam=new LinearLayout.LayoutParams(getDpi(300),getDpi(80));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setOrientation(LinearLayout.VERTICAL);
     layout.addView(layout_opt);

     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260),getDpi(80)));
     txt.setText(askpassword_msg);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
     txt.setTextColor(0xff000000);
     layout_opt.addView(txt);
   //////////////////////////////////////////////////////   
     layout_opt = new LinearLayout(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(300),getDpi(50));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setOrientation(LinearLayout.VERTICAL);
     layout.addView(layout_opt);
   //////////////////////////////////////////////////////   
     askpassword_intext= new EditText(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(260),getDpi(50));
     askpassword_intext.setLayoutParams(layoutparam);
     askpassword_intext.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
     askpassword_intext.setGravity(Gravity.CENTER_VERTICAL);
     askpassword_intext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
     askpassword_intext.setTextColor(0xff000000);
     askpassword_intext.setBackgroundColor(0xffa0a0a0);
     layout_opt.addView(askpassword_intext);
   //////////////////////////////////////////////////////
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(20)));
     layout.addView(txt);     
   //////////////////////////////////////////////////////    
     layout_opt = new LinearLayout(Parent); 
     layoutparam=new LinearLayout.LayoutParams(getDpi(300),getDpi(50));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setOrientation(LinearLayout.VERTICAL);
     layout.addView(layout_opt);

     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260),getDpi(50)));
     txt.setTextColor(0xffffffff);
     txt.setBackgroundColor(0xff3d9ae0);
     txt.setGravity(Gravity.CENTER);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
     txt.setText("확인");
     layout_opt.addView(txt);
     txt.setOnClickListener(new View.OnClickListener(){
   		@Override
   		public void onClick(View view){
   			String intext = askpassword_intext.getText().toString();
   			if(intext.contentEquals(askpassword_data)) {
   				askpasswordlg.hide();
   				ExeAskHttp();
   			}
   			else {
   				askpasswordlg.hide();
   				SetError("비밀번호가 맞지 않습니다.");
   			}
   		}
   	});     
   //////////////////////////////////////////////////////     
     AlertDialog.Builder db= new AlertDialog.Builder(Parent);
     db.setView(msgLayout);  
     askpasswordlg = db.show();
   }

   void ExeAskYes(String arg) {
		   
	  String param[] = arg.split(",");
	  askyes_http=param[0];
	  askyes_arg=param[1];
	  askyes_loadurl=param[2];
	  askyes_loadarg=param[3];
	  askyes_msg=param[4];

      ExeAskYesDlg();
   }
   
   void ExeAskYesLoadUrl() {
	   
      String url="https://"+hString.getHostaddress()+"/moduhamge10/"+askyes_loadurl;
    
     if(askyes_loadarg.contentEquals("0")) {  url+="?deviceid="+dbManager.getDeviceId();}
   	 else { url+="?deviceid="+dbManager.getDeviceId()+"&"+askyes_loadarg;}   	
     Loadurl(url);
   }
   
   void ExeAskYesHttp() {
	  if(askyes_http.contentEquals("0")) { ExeAskYesLoadUrl(); return;}
	  
	  Process=EXEASKYES;
	  String address = "http://"+hString.getHostaddress()+"/moduhamge10/"+askyes_http;
	  WebviewActivity.HttpProcess http =((WebviewActivity)Parent).NewProcess(address);
	  if(!askyes_arg.contentEquals("0")) {
	     String param[] = askyes_arg.split("&");
	     for(int k=0; k<param.length;++k) { 
	        String p[] = param[k].split("=");
	        http.AddArgment(p[0], p.length > 1 ? p[1] : "");
	     }
	  }
	  http.start();
   }
   public void ExeAskYesDlg() {
	    
	    new AlertDialog.Builder(Parent)
        .setTitle("모두함께") 
        .setMessage(askyes_msg)
        .setIcon(R.drawable.header_logo) 
        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
        	  ExeAskYesHttp();
           }
       })
	   .setNegativeButton("취소",null).show();   
   }	
 
    public void FinishMessageDlg(String msg) {
	    
	    new AlertDialog.Builder(Parent)
       .setTitle("모두함께 메세지") 
       .setMessage(msg)
       .setIcon(R.drawable.header_logo) 
       .setPositiveButton("확인", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
        	  Parent.finish();
          }
      })
	  .setNegativeButton(hString.getstrCancel(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
        	  Parent.finish();
          }
      }).show();   
   }	
   
   public void ResultTakeCoin(String resultmsg) {
	  String token[] = resultmsg.split("</>");
	  if(token[0].contains("1")==false) {
		 FinishMessageDlg(resultmsg);
		 return;
	  }
	  if(token[1].contains("0")) {
	     FinishMessageDlg(token[2]);
		 return;
      }
      FinishMessageDlg("등록 되었습니다. 총 모두코인은 "+token[2]+"입니다.");
   }
     
   public void TakeModucoin(String name,String pnumber,String password) {
	  String tel=dbManager.getTel();
	  String url = "https://"+hString.getHostaddress()+"/moduhamge10/takecoinmoduin.php";
      HttpProcess http = new HttpProcess(url,takecoinhandler,30, -1, 10);
	  http.AddArgment("deviceid", dbManager.getDeviceId());    	   
	  http.AddArgment("name", name);
	  http.AddArgment("pnumber", pnumber);
	  http.AddArgment("phonenum", tel);
	  http.AddArgment("password",password);
	  http.start();    	   
   }
   public void TakeCoin() {
     LinearLayout msgLayout = new LinearLayout(Parent); 
     msgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
     msgLayout.setOrientation(LinearLayout.VERTICAL);
     msgLayout.setBackgroundColor(0xff000000);     
     
     LinearLayout layout = new LinearLayout(Parent);
     layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(320)));
     layout.setOrientation(LinearLayout.VERTICAL);
     layout.setBackgroundColor(0xff505050);
     layout.setGravity(Gravity.CENTER_HORIZONTAL);
     msgLayout.addView(layout);

   //////////////////////////////////////////////////////     
     TextView txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
     txt.setBackgroundColor(0);
     layout.addView(txt);         	   
   //////////////////////////////////////////////////////   	  
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(80)));
     txt.setTextColor(0xffffffff);
     txt.setText("계약시에 등록한 주민번호와 이름을 입력하십시오."+
                 "주민번호는 - 없이 숫자만 입력해 주십시오.\n"+
                 "수령이 안될경우 본사로 문의 바랍니다.");
     txt.setBackgroundColor(0);
     layout.addView(txt);
   //////////////////////////////////////////////////////     
     txt = new TextView(Parent);
     txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
     txt.setBackgroundColor(0);
     layout.addView(txt);          
   //////////////////////////////////////////////////////     
     LinearLayout secondlayout = new LinearLayout(Parent); 
     LinearLayout.LayoutParams layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
     secondlayout.setLayoutParams(layoutparam);
     secondlayout.setOrientation(LinearLayout.HORIZONTAL);
     secondlayout.setBackgroundColor(0xff505050);
     layout.addView(secondlayout);

     TextView txt2 = new TextView(Parent);
     layoutparam = new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
     txt2.setLayoutParams(layoutparam);
     txt2.setText("비밀번호");
     txt2.setTextColor(0xffeeeeee);
     txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
     secondlayout.addView(txt2);
     
     final EditText password_in= new EditText(Parent);
     layoutparam = new LinearLayout.LayoutParams(getDpi(150),getDpi(40));
     password_in.setLayoutParams(layoutparam);
     password_in.setTextColor(0xff000000);
     password_in.setBackgroundColor(0xffffffff);
     password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
     password_in.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
     secondlayout.addView(password_in);
     
     //////////////////////////////////////////////////////     
          txt = new TextView(Parent);
          txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
          txt.setBackgroundColor(0);
          layout.addView(txt);          
 //////////////////////////////////////////////////////     
          secondlayout = new LinearLayout(Parent); 
          layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
          secondlayout.setLayoutParams(layoutparam);
          secondlayout.setOrientation(LinearLayout.HORIZONTAL);
          secondlayout.setBackgroundColor(0xff505050);
          layout.addView(secondlayout);

          txt2 = new TextView(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
          txt2.setLayoutParams(layoutparam);
          txt2.setText("주민번호");
          txt2.setTextColor(0xffeeeeee);
          txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
          secondlayout.addView(txt2);
          
          final EditText pnumber_in= new EditText(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(150),getDpi(40));
          pnumber_in.setLayoutParams(layoutparam);
          pnumber_in.setTextColor(0xff000000);
          pnumber_in.setBackgroundColor(0xffffffff);
          pnumber_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          secondlayout.addView(pnumber_in);
          
     //////////////////////////////////////////////////////     
          txt = new TextView(Parent);
          txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(10)));
          txt.setBackgroundColor(0);
          layout.addView(txt);          
 //////////////////////////////////////////////////////     
          secondlayout = new LinearLayout(Parent); 
          layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
          secondlayout.setLayoutParams(layoutparam);
          secondlayout.setOrientation(LinearLayout.HORIZONTAL);
          secondlayout.setBackgroundColor(0xff505050);
          layout.addView(secondlayout);

          txt2 = new TextView(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
          txt2.setLayoutParams(layoutparam);
          txt2.setText("이름");
          txt2.setTextColor(0xffeeeeee);
          txt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
          secondlayout.addView(txt2);
          
          final EditText name_in= new EditText(Parent);
          layoutparam = new LinearLayout.LayoutParams(getDpi(150),getDpi(40));
          name_in.setLayoutParams(layoutparam);
          name_in.setTextColor(0xff000000);
          name_in.setBackgroundColor(0xffffffff);
          name_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
          secondlayout.addView(name_in);          
          
    //////////////////////////////////////////////////////     
          txt = new TextView(Parent);
          txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
          txt.setBackgroundColor(0);
          layout.addView(txt);                    
   //////////////////////////////////////////////////////   
     LinearLayout layout_opt = new LinearLayout(Parent); 
     layoutparam=new LinearLayout.LayoutParams(getDpi(250),getDpi(50));
     layout_opt.setLayoutParams(layoutparam);
     layout_opt.setOrientation(LinearLayout.HORIZONTAL);
     layout_opt.setGravity(Gravity.CENTER);
     layout_opt.setBackgroundColor(0xffeeeeee);
     layout.addView(layout_opt);
     
     FrameLayout frame= new FrameLayout(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));    
     frame.setLayoutParams(layoutparam);
     layout_opt.addView(frame);
     
     ImageView im = new ImageView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     im.setLayoutParams(layoutparam);
     im.setImageResource(R.drawable.btn_gray);
     frame.addView(im);

     txt = new TextView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     txt.setLayoutParams(layoutparam);
     txt.setText(hString.getstrCancel());
     txt.setTextColor(0xffffffff);
     txt.setGravity(Gravity.CENTER);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
     frame.addView(txt);
         
     im.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View view) {
			takecoindlg.hide();
		}		
	 });
     /////////////////////////////////////////////////////       
     frame= new FrameLayout(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));    
     frame.setLayoutParams(layoutparam);
     layout_opt.addView(frame);
     
     im = new ImageView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     im.setLayoutParams(layoutparam);
     im.setImageResource(R.drawable.btn_mint);
     frame.addView(im);

     txt = new TextView(Parent);
     layoutparam=new LinearLayout.LayoutParams(getDpi(59),getDpi(40));
     txt.setLayoutParams(layoutparam);
     txt.setText(hString.getstrOkbut());
     txt.setTextColor(0xffffffff);
     txt.setGravity(Gravity.CENTER);
     txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
     frame.addView(txt);
     
     im.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View view) {
			String password=password_in.getText().toString();
			String name=name_in.getText().toString();
			String pnumber=pnumber_in.getText().toString();			
			String savedPassword=dbManager.GetPassword();
			if(password.contentEquals(savedPassword) ==false) {
				SetError("비밀번호가 맞지 않습니다.");				
			    return;
			}
            if(name.length()>0) {
            	if(pnumber.length()>0) {
            	   TakeModucoin(name,pnumber,password);
            	   takecoindlg.hide();	
                   return;
            	}
            	else {
            		SetError("주민번호를 입력하지 않았습니다.");
            		return;
            	}
            }
            else {
            	SetError("이름을 입력하지 않았습니다.");
            	return;
            }			
		}		
	 });
 //////////////////////////////////////////////////////     
     AlertDialog.Builder db= new AlertDialog.Builder(Parent);
     db.setView(msgLayout);  
     takecoindlg = db.show();
   
   }
	
	public void TransMoneyDialog()
	{
		LinearLayout totdig_ly = new LinearLayout(Parent);
		totdig_ly.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		totdig_ly.setOrientation(LinearLayout.VERTICAL);
		totdig_ly.setBackgroundColor(Color.WHITE);

		LinearLayout infodig_ly = new LinearLayout(Parent);
		infodig_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(250)));
		infodig_ly.setOrientation(LinearLayout.VERTICAL);
		infodig_ly.setBackgroundColor(Color.WHITE);
		totdig_ly.addView(infodig_ly);
		
		TextView space00 = new TextView(Parent);
		space00.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(20)));
		infodig_ly.addView(space00);
		
		FrameLayout moneyly = new FrameLayout(Parent);
		moneyly.setLayoutParams(new LayoutParams(getDpi(250), getDpi(60)));
		infodig_ly.addView(moneyly);
		
		moneywaitlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams mwlparam = new LayoutParams(getDpi(250), getDpi(60));
		moneywaitlayout.setLayoutParams(mwlparam);
		moneywaitlayout.setOrientation(LinearLayout.HORIZONTAL);
		moneyly.addView(moneywaitlayout);
		
		TextView space00_1 = new TextView(Parent);
		space00_1.setLayoutParams(new LayoutParams(getDpi(20),getDpi(60)));
		moneywaitlayout.addView(space00_1);
		
		moneywaitprogress = new ProgressBar(Parent);
		LinearLayout.LayoutParams mwprog = new LayoutParams(getDpi(60),getDpi(60));
		moneywaitprogress.setLayoutParams(mwprog);
		moneywaitlayout.addView(moneywaitprogress);
		
		TextView txt_wait = new TextView(Parent);
		txt_wait.setLayoutParams(new LayoutParams(getDpi(150),getDpi(60)));
		txt_wait.setTextColor(Color.BLACK);
		txt_wait.setTextSize(20);
		txt_wait.setText("잠시만 기다려 주세요.");
		moneywaitlayout.addView(txt_wait);
		
		moneyinfolayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams mnlparam = new LayoutParams(getDpi(250), getDpi(60));
		moneyinfolayout.setLayoutParams(mnlparam);
		moneyinfolayout.setOrientation(LinearLayout.HORIZONTAL);
		moneyinfolayout.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		moneyly.addView(moneyinfolayout);
		
		moneytext = new TextView(Parent);
		LinearLayout.LayoutParams seedParam = new LayoutParams(getDpi(210),getDpi(60));
		moneytext.setLayoutParams(seedParam);
		moneytext.setTextColor(Color.BLACK);
		moneytext.setTextSize(20);
		moneytext.setText("");
		moneyinfolayout.addView(moneytext);
		moneyinfolayout.setVisibility(View.GONE);
		
		TextView txt_trmoney = new TextView(Parent);
		txt_trmoney.setLayoutParams(new LayoutParams(getDpi(250),getDpi(60)));
		txt_trmoney.setTextColor(Color.BLACK);
		txt_trmoney.setTextSize(20);
		txt_trmoney.setGravity(Gravity.CENTER);
		txt_trmoney.setText("매도 액을 입력 하세요.");
		infodig_ly.addView(txt_trmoney);

		trmoneylayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams mnlparam_s1 = new LayoutParams(getDpi(250), getDpi(60));
		trmoneylayout.setLayoutParams(mnlparam_s1);
		trmoneylayout.setOrientation(LinearLayout.HORIZONTAL);
		trmoneylayout.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		infodig_ly.addView(trmoneylayout);
		
		edtrmoney = new EditText(Parent);
		LinearLayout.LayoutParams edseedParam = new LayoutParams(getDpi(150),getDpi(40));
		edtrmoney.setLayoutParams(edseedParam);
		edtrmoney.setTextColor(Color.BLACK);
		edtrmoney.setBackgroundColor(0xFFb0b0b0);
		edtrmoney.setTextSize(20);
		edtrmoney.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		trmoneylayout.addView(edtrmoney);
		
		TextView coinsymbol = new TextView(Parent);
		LinearLayout.LayoutParams dParam = new LayoutParams(getDpi(40),getDpi(40));
		coinsymbol.setTextColor(Color.BLACK);
		coinsymbol.setBackgroundColor(Color.WHITE);
		coinsymbol.setTextSize(25);
		coinsymbol.setText("D");
		trmoneylayout.addView(coinsymbol);
		trmoneylayout.setVisibility(View.GONE);
		
		LinearLayout cmlparam_ly = new LinearLayout(Parent);
		LinearLayout.LayoutParams mnlparamc = new LayoutParams(getDpi(250), getDpi(60));
		cmlparam_ly.setLayoutParams(mnlparamc);
		cmlparam_ly.setOrientation(LinearLayout.HORIZONTAL);
		cmlparam_ly.setBackgroundColor(Color.WHITE);
		cmlparam_ly.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		infodig_ly.addView(cmlparam_ly);
		
		LinearLayout cmlparamc_p_ly = new LinearLayout(Parent);
		LinearLayout.LayoutParams mnlparamc_p = new LayoutParams(getDpi(125), getDpi(60));
		cmlparamc_p_ly.setLayoutParams(mnlparamc_p);
		cmlparamc_p_ly.setOrientation(LinearLayout.HORIZONTAL);
		cmlparamc_p_ly.setBackgroundColor(Color.WHITE);
		cmlparamc_p_ly.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		cmlparam_ly.addView(cmlparamc_p_ly);
		
		ImageView btn_cancel = new ImageView(Parent);
		btn_cancel.setLayoutParams(new LayoutParams(getDpi(125),getDpi(60)));
		btn_cancel.setImageResource(R.drawable.btn_coin_cancel);
		cmlparamc_p_ly.addView(btn_cancel);
		
		cmlparamc_p_ly.setOnClickListener(new View.OnClickListener() {
			         public void onClick(View view)
			         {
			        	 trcoindlg.hide();
			         }
		});
		
		trcoinok_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams mclparam_ly = new LayoutParams(getDpi(125), getDpi(60));
		trcoinok_layout.setLayoutParams(mclparam_ly);
		trcoinok_layout.setOrientation(LinearLayout.HORIZONTAL);
		trcoinok_layout.setBackgroundColor(Color.WHITE);
		trcoinok_layout.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		cmlparam_ly.addView(trcoinok_layout);
		
		trcoinok_layout.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View view)
	         {
	        	 String checkcoin_str = edtrmoney.getText().toString();
	        	 if(checkcoin_str.length() == 0)
	        	 {
	        		 SetError("환전액을 입력하여 주세요");
	        		 return;
	        	 }
	        	 trdcoin = hString.parseDouble(checkcoin_str);
	        	 if(trdcoin > mydcoin)
	        	 {
	        		 SetError("보유코인을 초과 합니다.");
	        		 return;
	        	 }
	        	 if(trdcoin == 0)
	        		 return;
	        	 trcoindlg.hide();
	        	 ConfirmDialog();
	         }
		});
		
		ImageView btn_ok = new ImageView(Parent);
		btn_ok.setLayoutParams(new LayoutParams(getDpi(125),getDpi(60)));
		btn_ok.setImageResource(R.drawable.btn_coin_next);
		trcoinok_layout.addView(btn_ok);
		
		trcoinok_layout.setVisibility(View.GONE);
		trcoindlg = new AlertDialog.Builder(Parent).setView(totdig_ly).show();
		
		GetDcoinInfo();
	}
	
	public void ConfirmDialog()
	{
		trmoney = edtrmoney.getText().toString();
		// amount in won for the entered D coins
		int money = (int)(trdcoin * 200);
		
		LinearLayout totdig_ly = new LinearLayout(Parent);
		totdig_ly.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		totdig_ly.setOrientation(LinearLayout.VERTICAL);
		totdig_ly.setBackgroundColor(Color.WHITE);

		LinearLayout infodig_ly = new LinearLayout(Parent);
		infodig_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(430)));
		infodig_ly.setOrientation(LinearLayout.VERTICAL);
		infodig_ly.setBackgroundColor(Color.WHITE);
		totdig_ly.addView(infodig_ly);
		
		TextView space00 = new TextView(Parent);
		space00.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(20)));
		infodig_ly.addView(space00);
		
		LinearLayout H0_ly = new LinearLayout(Parent);
		H0_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(30)));
		H0_ly.setOrientation(LinearLayout.HORIZONTAL);
		H0_ly.setBackgroundColor(Color.WHITE);
		H0_ly.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		infodig_ly.addView(H0_ly);
		
		TextView space01 = new TextView(Parent);
		space01.setLayoutParams(new LayoutParams(getDpi(20), getDpi(30)));
		H0_ly.addView(space01);
		
		TextView textl = new TextView(Parent);
		LinearLayout.LayoutParams textll = new LayoutParams(getDpi(220), getDpi(30));
		textl.setLayoutParams(textll);
		textl.setTextColor(0xFFb0b0b0);
		textl.setTextSize(14);
		textl.setText("|환전 내역 확인|");
		H0_ly.addView(textl);
		
		TextView space02 = new TextView(Parent);
		space02.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(10)));
		infodig_ly.addView(space02);
		
		
		LinearLayout H00_ly = new LinearLayout(Parent);
		H00_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(30)));
		H00_ly.setOrientation(LinearLayout.HORIZONTAL);
		H00_ly.setBackgroundColor(Color.WHITE);
		H00_ly.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		infodig_ly.addView(H00_ly);
		
		TextView textl00 = new TextView(Parent);
		LinearLayout.LayoutParams textll00 = new LayoutParams(getDpi(250), getDpi(30));
		textl00.setLayoutParams(textll00);
		textl00.setTextColor(Color.BLACK);
		textl00.setTextSize(20);
		textl00.setText(trmoney + " D(" + money + "원)");
		textl00.setGravity(Gravity.CENTER_HORIZONTAL);
		H00_ly.addView(textl00);
		
		LinearLayout H1_ly = new LinearLayout(Parent);
		H1_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(50)));
		H1_ly.setOrientation(LinearLayout.HORIZONTAL);
		infodig_ly.addView(H1_ly);
		
		TextView textbn = new TextView(Parent);
		LinearLayout.LayoutParams textbnparam = new LayoutParams(getDpi(85), getDpi(45));
		textbn.setLayoutParams(textbnparam);
		textbn.setTextColor(Color.BLACK);
		textbn.setTextSize(18);
		textbn.setText(" 은행명");
		H1_ly.addView(textbn);
		
		trbankname = new EditText(Parent);
		LinearLayout.LayoutParams edbankParam = new LayoutParams(getDpi(150),getDpi(45));
		trbankname.setLayoutParams(edbankParam);
		trbankname.setTextColor(Color.BLACK);
		trbankname.setBackgroundColor(0xFFb0b0b0);
		trbankname.setTextSize(16);
		trbankname.setText(bankname);
		H1_ly.addView(trbankname);

		
		LinearLayout H2_ly = new LinearLayout(Parent);
		H2_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(50)));
		H2_ly.setOrientation(LinearLayout.HORIZONTAL);
		infodig_ly.addView(H2_ly);
		
		TextView textbn1 = new TextView(Parent);
		LinearLayout.LayoutParams textbnparam1 = new LayoutParams(getDpi(85), getDpi(45));
		textbn1.setLayoutParams(textbnparam1);
		textbn1.setTextColor(Color.BLACK);
		textbn1.setTextSize(18);
		textbn1.setText(" 계좌번호");
		H2_ly.addView(textbn1);
		
		trbanknumber = new EditText(Parent);
		LinearLayout.LayoutParams edbanknumParam = new LayoutParams(getDpi(150),getDpi(45));
		trbanknumber.setLayoutParams(edbanknumParam);
		trbanknumber.setTextColor(Color.BLACK);
		trbanknumber.setBackgroundColor(0xFFb0b0b0);
		trbanknumber.setTextSize(16);
		trbanknumber.setText(banknumber);
		H2_ly.addView(trbanknumber);
		
		LinearLayout H3_ly = new LinearLayout(Parent);
		H3_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(50)));
		H3_ly.setOrientation(LinearLayout.HORIZONTAL);
		infodig_ly.addView(H3_ly);
		
		TextView textbn2 = new TextView(Parent);
		LinearLayout.LayoutParams textbnparam2 = new LayoutParams(getDpi(85), getDpi(45));
		textbn2.setLayoutParams(textbnparam2);
		textbn2.setTextColor(Color.BLACK);
		textbn2.setTextSize(18);
		textbn2.setText(" 계좌성명");
		H3_ly.addView(textbn2);
		
		trbankuser = new EditText(Parent);
		LinearLayout.LayoutParams edbanknumParam1 = new LayoutParams(getDpi(150),getDpi(45));
		trbankuser.setLayoutParams(edbanknumParam1);
		trbankuser.setTextColor(Color.BLACK);
		trbankuser.setBackgroundColor(0xFFb0b0b0);
		trbankuser.setTextSize(16);
		trbankuser.setText(bankuser);
		H3_ly.addView(trbankuser);
		
		
		TextView space03 = new TextView(Parent);
		space03.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(20)));
		infodig_ly.addView(space03);

		LinearLayout H4_ly = new LinearLayout(Parent);
		H4_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(30)));
		H4_ly.setOrientation(LinearLayout.HORIZONTAL);
		H4_ly.setBackgroundColor(Color.WHITE);
		H4_ly.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		infodig_ly.addView(H4_ly);
		
		TextView space04 = new TextView(Parent);
		space04.setLayoutParams(new LayoutParams(getDpi(20), getDpi(10)));
		H4_ly.addView(space04);
		
		TextView textline2 = new TextView(Parent);
		LinearLayout.LayoutParams textline2param = new LayoutParams(getDpi(220), getDpi(30));
		textline2.setLayoutParams(textline2param);
		textline2.setTextColor(Color.BLACK);
		textline2.setTextSize(20);
		textline2.setText("비밀번호를 입력하세요.");
		H4_ly.addView(textline2);
		
		LinearLayout H5_ly = new LinearLayout(Parent);
		H5_ly.setLayoutParams(new LayoutParams(getDpi(250),getDpi(60)));
		H5_ly.setOrientation(LinearLayout.HORIZONTAL);
		H5_ly.setBackgroundColor(Color.WHITE);
		H5_ly.setGravity(Gravity.CENTER_VERTICAL);
		infodig_ly.addView(H5_ly);
		
		TextView space05 = new TextView(Parent);
		space05.setLayoutParams(new LayoutParams(getDpi(20),getDpi(30)));
		H5_ly.addView(space05);
		
		LinearLayout p_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams playparam = new LayoutParams(getDpi(200), getDpi(50));
		p_layout.setLayoutParams(playparam);
		p_layout.setGravity(Gravity.CENTER);
		p_layout.setBackgroundColor(Color.BLACK);
		H5_ly.addView(p_layout);
		
		sendpassword = new EditText(Parent);
		LinearLayout.LayoutParams seedParam = new LayoutParams(getDpi(198),getDpi(48));
		sendpassword.setLayoutParams(seedParam);
		sendpassword.setTextColor(Color.BLACK);
		sendpassword.setBackgroundColor(Color.WHITE);
		sendpassword.setTextSize(20);
		sendpassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		p_layout.addView(sendpassword);
		
		TextView space06 = new TextView(Parent);
		space06.setLayoutParams(new LayoutParams(getDpi(20),getDpi(30)));
		infodig_ly.addView(space06);
		
		LinearLayout blay = new LinearLayout(Parent);
		LinearLayout.LayoutParams blayparam = new LayoutParams(getDpi(250), getDpi(60));
		blay.setLayoutParams(blayparam);
		blay.setOrientation(LinearLayout.HORIZONTAL);
		blay.setBackgroundColor(Color.WHITE);
		blay.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		infodig_ly.addView(blay);
		
		LinearLayout bl = new LinearLayout(Parent);
		LinearLayout.LayoutParams blparam = new LayoutParams(getDpi(125), getDpi(60));
		bl.setLayoutParams(blparam);
		bl.setOrientation(LinearLayout.HORIZONTAL);
		bl.setBackgroundColor(Color.WHITE);
		bl.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		blay.addView(bl);
		
		ImageView btn_cancel = new ImageView(Parent);
		LinearLayout.LayoutParams btn_cparam = new LayoutParams(getDpi(125),getDpi(60));
		btn_cancel.setLayoutParams(btn_cparam);
		btn_cancel.setImageResource(R.drawable.btn_coin_cancel);
		bl.addView(btn_cancel);
		
		bl.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View view)
	         {
	        	 confirmdlg.hide();
	         }
		});
		
		LinearLayout bl1 = new LinearLayout(Parent);
		LinearLayout.LayoutParams blparam1 = new LayoutParams(getDpi(125), getDpi(60));
		bl1.setLayoutParams(blparam1);
		bl1.setOrientation(LinearLayout.HORIZONTAL);
		bl1.setBackgroundColor(Color.WHITE);
		bl1.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		blay.addView(bl1);
		
		bl1.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View view)
	         {
	        	bankname = trbankname.getText().toString();
	        	if(bankname.length() == 0)
	        	{
	        		SetError("은행명을 입력해 주세요.");
	        		return;
	        	}

	        	banknumber = trbanknumber.getText().toString();
	        	if(banknumber.length() == 0)
	        	{
	        		SetError("계좌번호를 입력해 주세요.");
	        		return;
	        	}
	        	
	        	bankuser = trbankuser.getText().toString();
	        	if(bankuser.length() == 0)
	        	{
	        		SetError("계좌 성명을 입력해주세요.");
	        		return;
	        	}
	        	
	        	ipassword = sendpassword.getText().toString();
	        	String registpassword = dbManager.GetPassword();
	        	if(ipassword.contentEquals(registpassword) == false)
	        	{
	        		SetError("비밀번호가 맞지 않습니다.");
	        		return;
	        	}
	        	
	        	confirmdlg.hide();
	        	SendTransMoney();
	         }
		});
		
		ImageView btn_ok = new ImageView(Parent);
		btn_ok.setLayoutParams(new LayoutParams(getDpi(125),getDpi(60)));
		btn_ok.setImageResource(R.drawable.btn_coin_send);
		bl1.addView(btn_ok);
		
		confirmdlg = new AlertDialog.Builder(Parent).setView(totdig_ly).show();
	}
	
	public void SendTransDCoin(String argment)
	{
		String sendurl = "http://" + hString.getHostaddress() + "/moduhamge10/sendtransdcoin.php";
		HttpProcess httpProcess = new HttpProcess(sendurl, takecoinhandler, 60, -1, 10);
		httpProcess.AddArgment("argment", argment);
		httpProcess.start();
	}
	public void SendTransMoney()
	{
		long reqtime = System.currentTimeMillis()/1000;
		String deviceid = dbManager.getDeviceId();
		
		String argment = String.format("%d$%s$%s$%s$%s$%s$%s", reqtime, deviceid, ipassword, trmoney,
				bankname, banknumber, bankuser);
		
		ChatBlock cbBlock = new ChatBlock(argment);
		argment = cbBlock.CreateCoinData();
		
		SendTransDCoin(argment);
	}
	
	public void SendDCoinresult(String result)
	{
		String[] blocks = result.split("</>");
		String errstr = "";
		if(blocks[0].contentEquals("0"))
		{
			if(blocks[1].contentEquals("1"))
				errstr = "디바이스 아이디 에러로 환전 불가능 합니다.";
			else if(blocks[1].contentEquals("2"))
				errstr = "환전 코인 값이 에러입니다";
			else if(blocks[1].contentEquals("3"))
				errstr = "전송시간이 늦어 졌습니다. 환전 취소 되었습니다.";
			else if(blocks[1].contentEquals("4"))
				errstr = "사용자 확인 불가. 환전 취소 되었습니다.";
			else if(blocks[1].contentEquals("5"))
				errstr = "비밀번호가 맞지 않습니다. 환전 취소 되었습니다.";
			else if(blocks[1].contentEquals("6"))
				errstr = "보유 D 코인 보다 환전 금액이 큽니다. 환전 취소 되었습니다.";
			SetError(errstr);
		}
		else if(blocks[0].contentEquals("1"))
		{
			FinishMessageDlg("매도 되었습니다. 6시간 아내에 회원님의 통장으로 입금 됩니다.");
		}
	}

	/**
	 * Screen-side actions for WebviewActivity: D-coin info and transfer, clipboard copy, content and
	 * document viewing, photo upload, content editing and lecture playback.
	 */

    public void GetDcoinInfo()
    {
        String http = "http://" + hString.getHostaddress() + "/moduhamge10/getdcoininfo.php";

        HttpProcess httpprocess = new HttpProcess(http,takecoinhandler,70, -1,10);
        httpprocess.AddArgment("deviceid",dbManager.getDeviceId());
        httpprocess.start();
    }

    /**
     * Expects at least five "</>" fields: index 1 is the coin balance, 2 to 4 are the bank name,
     * number and holder. Fewer fields throw ArrayIndexOutOfBoundsException.
     */
    public void SetDcoinInfo(String info)
    {
        String infoarg [] = info.split("</>");

        mydcoin = hString.parseDouble(infoarg[1]);
        bankname = infoarg[2];
        banknumber = infoarg[3];
        bankuser = infoarg[4];

        // The server sends "0" for an unset bank field, so it is stored as an empty string.
        if(bankname.contentEquals("0"))
        {
            bankname = "";
        }

        if(banknumber.contentEquals("0"))
        {
            banknumber = "";
        }

        if(bankuser.contentEquals("0"))
        {
            bankuser = "";
        }

        String msg = "사용가능 D코인: "+infoarg[1]+"D";

        moneytext.setText(msg);

        // Only after the data arrives is the waiting panel swapped for the info and transfer
        // panels.
        moneywaitlayout.setVisibility(View.GONE);
        moneyinfolayout.setVisibility(View.VISIBLE);

        trcoinok_layout.setVisibility(View.VISIBLE);
        trmoneylayout.setVisibility(View.VISIBLE);
    }

    void TransDcoin(String moneyarg)
    {
        // This replaces the balance loaded by SetDcoinInfo with the amount passed in, before the
        // dialog opens.
        mydcoin = hString.parseDouble(moneyarg);

        String passwd = dbManager.GetPassword();
        // A stored password of "0" means none is set, so the transfer dialog is not shown.
        if(passwd.contentEquals("0"))
        {
            SetError("비밀번호가 맞지 않습니다.");
            return;
        }

        TransMoneyDialog();
    }

    void CopyAddress(String weblink)
    {
        ClipboardManager clipboard = (ClipboardManager) Parent.getSystemService(Parent.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text",weblink);
        clipboard.setPrimaryClip(clip);

        String toastmsg = "웹주소:\n"+weblink+"\n클립보드로 복사되었습니다.";

        SetError(toastmsg);
    }

    void ContentView(String contentidx,String contentname)
    {
        String weblink = "https://" + hString.getHostaddress() + "/moduhamge10/contentview_notitle.php?idx=" + contentidx;

        Intent contentview = new Intent(Parent,WebviewActivity.class);
        contentview.putExtra("url",weblink);
        contentview.putExtra("title",contentname);
        Parent.startActivity(contentview);
    }

    void MyGoodsBag()
    {
        String sendurl = "mygoodsbagweb.php";

        String argment = "n=1";

        NewWebView(sendurl,argment);
    }

    void DocumentDownView(String address,String filename)
    {
        // The viewer is opened on the remote address right away, and the download into "moduhamge"
        // runs in parallel. Neither waits for the other.
        Intent pdfview = new Intent(Intent.ACTION_VIEW);
        pdfview.setData(Uri.parse(address));
        Parent.startActivity(pdfview);

        DocumentDownProcess documentdownprocess = new DocumentDownProcess(address,filename,"moduhamge");
        documentdownprocess.start();
    }

    public void TextBoxDlg(String weblink,String exbook)
    {
        LinearLayout workview = new LinearLayout(Parent);
        workview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        workview.setOrientation(LinearLayout.VERTICAL);
        workview.setBackgroundColor(Color.BLACK);

        LinearLayout dlgbox = new LinearLayout(Parent);
        dlgbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), getDpi(240)));
        dlgbox.setOrientation(LinearLayout.VERTICAL);
        dlgbox.setGravity(Gravity.CENTER_HORIZONTAL);
        dlgbox.setBackgroundColor(Color.WHITE);

        workview.addView(dlgbox);

        TextView titlename = new TextView(Parent);
        titlename.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), getDpi(50)));
        titlename.setBackgroundColor(Color.BLACK);
        titlename.setTextColor(Color.WHITE);
        titlename.setGravity(Gravity.CENTER);
        titlename.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titlename.setText(exbook);

        dlgbox.addView(titlename);

        TextView spacetext = new TextView(Parent);
        spacetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(30)));

        dlgbox.addView(spacetext);

        new LinearLayout(Parent);
    }

    //=================================================================
    //사진 업로드
    //=================================================================
    public void PhotoUploadLoadUrl()
    {
        String argment = "";

        // In all these argument strings "0" means absent. Any other value is appended after "&" as
        // raw query text.
        if(fileupload_loadurlargment.contentEquals("0") == false)
        {
            argment = "&" + fileupload_loadurlargment;
        }

        String loadweb = "https://" + hString.getHostaddress() + "/moduhamge10/" + fileupload_loadurl + "?deviceid=" + dbManager.getDeviceId() +argment ;

        Loadurl(loadweb);


        // The page is loaded before the finish request is sent, so the two run independently. No
        // finish request is sent when fileupload_finishhttp is "0".
        if(fileupload_finishhttp.contentEquals("0"))
        {
            return;
        }

        String httpdown = "http://" + hString.getHostaddress() + "/moduhamge10/" + fileupload_finishhttp;

        HttpProcess httpprocess = new HttpProcess(httpdown,genHandler,0,-1,10);

        httpprocess.AddArgment("deviceid", dbManager.getDeviceId());

        if(fileupload_finishargment.contentEquals("0") == false)
        {
            // Each "&" piece must contain "=". A piece without one leaves index 1 out of range. In
            // "k=a=b" only "a" is sent.
            String endfileuploadargment [] = fileupload_finishargment.split("&");

            for(int i = 0;i<endfileuploadargment.length;i++)
            {
                String tempargment [] = endfileuploadargment[i].split("=");

                httpprocess.AddArgment(tempargment[0],tempargment[1]);
            }
        }

        httpprocess.start();
    }

    public void PhotoUploadHttp()
    {
        // With no server step configured, the flow jumps straight to loading the result page.
        if (fileupload_http.contentEquals("0")) {
            PhotoUploadLoadUrl();
            return;
        }

        String httpdown = "http://" + hString.getHostaddress() + "/moduhamge10/" + fileupload_http;

        HttpProcess httpprocess = new HttpProcess(httpdown, genHandler, FILESENDHTTP, -1, 10);

        httpprocess.AddArgment("deviceid", dbManager.getDeviceId());

        if (fileupload_httpargment.contentEquals("0") == false) {
            String fileuploadvar[] = fileupload_httpargment.split("&");

            for (int i = 0; i < fileuploadvar.length; i++) {
                String temptext[] = fileuploadvar[i].split("=");

                httpprocess.AddArgment(temptext[0], temptext[1]);
            }
        }

        httpprocess.start();
    }

    public void PhotoUploadDoing(Bitmap photobitmap)
    {

        int fileuploadwidth = fileupload_maxwidth;
        int fileuploadheight = 0;

        // Scaling happens only when a positive max width is set and the photo is wider than it. A
        // max width of 0 keeps the original size. With max 800 and a 3200x2400 photo, m = 0.25 and
        // the result is 800x600.
        if(fileuploadwidth > 0 && fileuploadwidth < photobitmap.getWidth()) {
            float m = (float) fileuploadwidth / photobitmap.getWidth();

            fileuploadheight = (int) (photobitmap.getHeight() * m);

            Bitmap bitsum = Bitmap.createScaledBitmap(photobitmap, fileuploadwidth, fileuploadheight, false);

            // The source bitmap is freed as soon as the scaled copy exists. From here on, only the
            // scaled bitmap is valid.
            photobitmap.recycle();

            photobitmap = bitsum;
        }

        try {
            String basestr = Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
            String tmpstr = basestr + File.separator + fileupload_name;
            File f = new File(tmpstr);

            // fileupload_name comes from the page, so the resolved path must stay under
            // cache/zensaren. Names such as "../x" resolve outside it and are rejected here.
            if (!f.getCanonicalPath().startsWith(new File(basestr).getCanonicalPath() + File.separator)) {
                throw new IOException("잘못된 파일 이름입니다.");
            }

            try {
                OutputStream outStream = new FileOutputStream(f);
                photobitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();
            } catch(OutOfMemoryError e)
            {
                Log.e("TAB", "null pointer error");
                throw e;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        } catch(Exception e)
        {
            // A rejected name or another failure is shown to the user and stops the upload before
            // FileUpload starts.
            SetError(e.getMessage());
            return;
        }
        catch(OutOfMemoryError memoryError)
        {
            SetError(memoryError.getMessage());
            return;
        }

        // The same name is used for both the local cache file and the remote file.
        FileUpload fileupload = new FileUpload(fileupload_name,fileupload_name,fileupload_forder,fileupload_address,fileupload_port,genHandler,Parent);

        fileupload.SetEvent(FILESENDSTART,FILESENDDOING,FILESENDFINISH,FILESENDERROR);

        fileupload.start();
    }

    void PhotoUpload(String webtext)
    {
        // Needs 11 comma-separated fields, so no field may contain a comma. The last two are
        // parsed as max width and port.
        String photoupload[] = webtext.split(",");

        if(photoupload.length < 11)
        {
            SetError("매개변수가 잘못 되었습니다.");
            return;
        }

        fileupload_name = photoupload[0];
        fileupload_forder = photoupload[1];
        fileupload_address = photoupload[2];
        fileupload_http = photoupload[3];
        fileupload_httpargment = photoupload[4];
        fileupload_loadurl = photoupload[5];
        fileupload_loadurlargment = photoupload[6];
        fileupload_finishhttp = photoupload[7];
        fileupload_finishargment = photoupload[8];
        fileupload_maxwidth = hString.parseInt(photoupload[9]);
        fileupload_port = hString.parseInt(photoupload[10]);

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
        // Request code 37. The picked image comes back through the activity result, not through
        // this method.
        Parent.startActivityForResult(intent, 37);
    }

    public void ContentEditorLoadUrl()
    {
        // Unlike the photo flow, the argument is appended only when it is not "0", with the same
        // result.
        String loadweb = "https://" + hString.getHostaddress() + "/moduhamge10/" + content_loadurl + "?deviceid=" + dbManager.getDeviceId() ;

        if(content_urlargment.contentEquals("0") == false)
        {
            loadweb += "&" +content_urlargment;
        }

        Loadurl(loadweb);


        if(content_finishhttp.contentEquals("0"))
        {
            return;
        }

        String httpdown = "http://" + hString.getHostaddress() + "/moduhamge10/" + content_finishhttp;

        HttpProcess httpprocess = new HttpProcess(httpdown,genHandler,0,-1,20);

        httpprocess.AddArgment("deviceid", dbManager.getDeviceId());

        if(content_finishargment.contentEquals("0") == false)
        {
            String endcontentargment [] = content_finishargment.split("&");

            for(int i = 0;i< endcontentargment.length;i++)
            {
                String tempcontentargment [] = endcontentargment[i].split("=");

                httpprocess.AddArgment(tempcontentargment[0],tempcontentargment[1]);
            }
        }

        httpprocess.start();
    }

    public void ContentEditorHttp(String content_content)
    {
        if(content_http.contentEquals("0"))
        {
            ContentEditorLoadUrl();
            return;
        }

        String httpdown = "http://" + hString.getHostaddress() + "/moduhamge10/" + content_http;

        HttpProcess httpprocess = new HttpProcess(httpdown,genHandler,CONTENTEDITORHTTP,-1,20);

        httpprocess.AddArgment("deviceid",dbManager.getDeviceId());

        // The editor output is sent as the "info" argument, alongside the device id and any
        // configured pairs.
        httpprocess.AddArgment("info",content_content);

        if(content_httpargment.contentEquals("0") == false)
        {
            String contentvar [] = content_httpargment.split("&");

            for(int i = 0;i < contentvar.length;i++)
            {
                String temptext [] = contentvar [i].split("=");

                httpprocess.AddArgment(temptext [0],temptext [1]);
            }
        }

        httpprocess.start();
    }

    void LoadContentEditer(String editarg)
    {
        // Needs 13 comma-separated fields in a fixed order, ending with the title, so none of them
        // may contain a comma.
        String dparg [] = editarg.split(",");

        if(dparg.length < 13)
        {
            SetError("잘못된 인수 입니다.");
            return;
        }

        content_infocode = dparg[0];
        content_openmode = dparg[1];
        content_useridx = dparg[2];
        content_forder = dparg[3];
        content_fileaddress = dparg[4];
        content_infokey = dparg[5];

        content_http = dparg[6];
        content_httpargment = dparg [7];
        content_loadurl = dparg[8];
        content_urlargment = dparg[9];

        content_finishhttp = dparg[10];
        content_finishargment = dparg[11];

        content_title = dparg[12];

        Intent contenteditorintent = new Intent(Parent,ContentEditorActivity.class);
        contenteditorintent.putExtra("version",2);        //버젼 2
        contenteditorintent.putExtra("imgtag",content_infocode);
        contenteditorintent.putExtra("mode",content_openmode);
        contenteditorintent.putExtra("forder",content_forder);
        contenteditorintent.putExtra("title",content_title);
        contenteditorintent.putExtra("useridx",content_useridx);
        contenteditorintent.putExtra("fileaddress",content_fileaddress);
        contenteditorintent.putExtra("infostyle",content_infokey);

        // Request code 38. The edited content comes back through the activity result.
        Parent.startActivityForResult(contenteditorintent, 38);
    }

    public void OnBackHttp(String onbackhttp,String onbackargment)
    {
        String httpdown = "http://" + hString.getHostaddress() + "/moduhamge10/" + onbackhttp;

        // The reply goes to nullhandler, so a failure appears only as an error message.
        HttpProcess httpprocess = new HttpProcess(httpdown,nullhandler,1,-1,10);

        httpprocess.AddArgment("deviceid", dbManager.getDeviceId());

        // onbackargment has no "0" check here; a "&" piece without "=" goes with an empty value.
        String onbackvar[] = onbackargment.split("&");

        for(int i = 0;i<onbackvar.length;i++)
        {
            String temptext[] = onbackvar[i].split("=", 2);

            httpprocess.AddArgment(temptext[0], temptext.length > 1 ? temptext[1] : "");
        }

        httpprocess.start();
    }

    //===============================================================
    //학습등록
    //================================================================
    public void WantStudyDlgMsg(final String lectureidx)
    {
        String msg = "수업듣기 안드로이드 권장 버전은 8.0 이상 입니다. 해당 폰은 메모리 부족으로 재생 도중 멈출수도 있습니다.";

        AlertDialog.Builder mDialog = new AlertDialog.Builder(Parent);
        mDialog.setTitle("메모리 부족");
        mDialog.setMessage(msg);
        mDialog.setIcon(R.drawable.header_logo);
        // Confirming only leads on to the normal study dialog. Cancelling ends the flow.
        mDialog.setPositiveButton("수업실행", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                WantStudyDlg(lectureidx);
            }
        }).setNegativeButton("취소", null).show();
    }

    public void WantStudyDlg(final String lectureidx)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // When the permission is missing, it is requested and this call ends. The user has to
            // start the study again after granting it.
            if(Parent.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                mParent.CheckPermissionDisk();
                return;
            }
        }

        String message = "스마트폰 카메라로 본인 인증을 하시면 수업 기록이 됩니다. 본인 인증을 하시겠습니까?";

        AlertDialog.Builder mDialog = new AlertDialog.Builder(Parent);
        mDialog.setTitle("수업 정보 기록");
        mDialog.setMessage(message);
        mDialog.setIcon(R.drawable.header_logo);
        mDialog.setPositiveButton("본인인증", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String hostname = hString.getstrFilehostadress();

                // The user index is zero-padded to ten digits: index 42 gives
                // "mailbox/0000000042".
                String forder = String.format("mailbox/%010d", hString.parseInt(dbManager.getIdx()));

                Intent contentintent = new Intent(Parent, CameraCaptureActivity.class);
                contentintent.putExtra("message", "수업용 인증 사진을 촬영 합니다.\n화면에 얼굴 중앙에 놓고 촬영하시면 됩니다.");
                contentintent.putExtra("mode", 1);
                contentintent.putExtra("fileserver", hostname);
                contentintent.putExtra("forder", forder);
                contentintent.putExtra("width", 320);

                String address = "https://" + hString.getHostaddress() + "/moduhamge10/chkphotoforstudy.php";

                contentintent.putExtra("address", address);
                contentintent.putExtra("argment", "lectureidx=" + lectureidx);

                // Request code 39. The capture activity uploads the photo and checks it against
                // chkphotoforstudy.php.
                Parent.startActivityForResult(contentintent, 39);
            }
        })
                .setNegativeButton("수업만듣기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Listen only" skips the camera check and passes the lecture index as the
                        // url extra.
                        Intent playintent = new Intent(Parent, LecturePlayer.class);

                        playintent.putExtra("url",lectureidx);
                        playintent.putExtra("mode",1);

                        Parent.startActivity(playintent);
                    }
                }).show();
    }

    void PlayLectureMsg(final String url)
    {
        String msg = "강의 재생의 권장사항은 안드로이드 버전 8 이상입니다. 재생도중 메모리 부족으로 멈춤 현상이 있을 수도 있습니다.";


        AlertDialog.Builder mdialog = new AlertDialog.Builder(Parent);
        mdialog.setTitle("내부메모부리 부족");
        mdialog.setMessage(msg);
        mdialog.setIcon(R.drawable.header_logo);
        mdialog.setPositiveButton("시청합니다.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                PlayLecture(url);
            }
        }).setNegativeButton("취소합니다.", null).show();

    }


    void PlayLecture(final String url)
    {
        // Unlike WantStudyDlg, this does not return after requesting the permission, so playback
        // continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if(Parent.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                mParent.CheckPermissionDisk();
            }
        }

        StatFs mstats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availcapcity = 0;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // The long getters exist only from API 18. The older branch casts to long before
            // multiplying so the int product cannot overflow.
            availcapcity = mstats.getBlockSizeLong() * mstats.getAvailableBlocksLong();
        } else {
            availcapcity = (long) mstats.getBlockSize() * mstats.getAvailableBlocks();
        }

        // For 50,000,000 bytes this gives 47, so the message can show a value below 50 even at the
        // threshold.
        long availmega = availcapcity / (1024 * 1024);

        // threshold is in bytes, the message shows megabytes
        if (availcapcity < 50000000L) {

            String msg = "사용가능한 내부메모리가 총 "+availmega+"메가 입니다. 50메가 정도의 내부메모리가 필요합니다. 용량부족으로 재생 중간에 멈출수도 있습니다. 시청 하시겠습니까?";


            AlertDialog.Builder mdialog = new AlertDialog.Builder(Parent);
            mdialog.setTitle("내부메모부리 부족");

            mdialog.setMessage(msg);

            mdialog.setIcon(R.drawable.header_logo);
            mdialog.setPositiveButton("시청합니다.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The player is kept in the shared hString.mhPlayer, replacing any earlier
                    // one, in both branches.
                    hString.mhPlayer = new MhPlayer(url,Parent);

                    hString.mhPlayer.GetLectureInfo();
                }
            }).setNegativeButton("취소합니다.", null).show();
        }
        else
        {
            hString.mhPlayer = new MhPlayer(url,Parent);

            hString.mhPlayer.GetLectureInfo();
        }
    }

    void AttendQrcode(String lectureidx)
    {
        Intent makeqrcode = new Intent(Parent, QrcodeView.class);
        makeqrcode.putExtra("mode", 5);    //수업출석 QR Code 만들기
        makeqrcode.putExtra("argment",lectureidx);

        Parent.startActivity(makeqrcode);
    }

	void SetOptionDlg(String optionList,String idx,
						String http,String url,String urlArgment){
		Choice_str=optionList;
		Choice_idx=idx;
		Choice_http=http;
		Choice_url=url;
		Choice_urlargment=urlArgment;

		LinearLayout dlgLayout=new LinearLayout(Parent);
		dlgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		dlgLayout.setBackgroundColor(0xffA9A9A9);
		LinearLayout popuproot=new LinearLayout(Parent);
		popuproot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(450)));
		popuproot.setOrientation(LinearLayout.VERTICAL);
		popuproot.setBackgroundColor(0xffE0FFFF);
		popuproot.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgLayout.addView(popuproot);
		LinearLayout selectroot=new LinearLayout(mParent);
		selectroot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(400)));
		selectroot.setOrientation(LinearLayout.VERTICAL);
		selectroot.setGravity(Gravity.CENTER_HORIZONTAL);
		popuproot.addView(selectroot);
		choicelist=new ScrollView(mParent);
		LinearLayout.LayoutParams choiceParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(400));
		choicelist.setLayoutParams(choiceParams);
		choicelist.setBackgroundColor(0xffE0FFFF);
		selectroot.addView(choicelist);
		choiceroot=new LinearLayout(mParent);
		LinearLayout.LayoutParams choicerootParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(400));
		choiceroot.setLayoutParams(choicerootParams);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		choicelist.addView(choiceroot);
		String[] selectStr=Choice_str.split("<br>");
		OptionShell aShell;
		for(int i=0;i<selectStr.length;i++){
			String[] dataStr=selectStr[i].split("@");
			if(dataStr.length>=4){
				aShell=new OptionShell(dataStr[0],dataStr[1],
						dataStr[2],dataStr[3]);
			}
		}
		TextView bottomspace=new TextView(mParent);
		LinearLayout.LayoutParams bottomspaceParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(10));
		bottomspace.setLayoutParams(bottomspaceParams);
		popuproot.addView(bottomspace);
		setgoodsnumdlg=new AlertDialog.Builder(Parent).setView(dlgLayout).show();
	}

	void SetChoiceDlg(String choiceList,String idx,String num,
						String http,String url,String urlArgment){
		Choice_str=choiceList;
		Choice_num=hString.parseInt(num);
		Choice_idx=idx;
		Choice_http=http;
		Choice_url=url;
		Choice_urlargment=urlArgment;
		resultroot=new ResultShell();

		LinearLayout dlgLayout=new LinearLayout(Parent);
		dlgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		dlgLayout.setBackgroundColor(0xffA9A9A9);
		LinearLayout popuproot=new LinearLayout(Parent);
		popuproot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(450)));
		popuproot.setOrientation(LinearLayout.VERTICAL);
		popuproot.setBackgroundColor(0xffFFFFFF);
		popuproot.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgLayout.addView(popuproot);
		choicemsg=new TextView(mParent);
		LinearLayout.LayoutParams choicemsgParams=
				new LinearLayout.LayoutParams(getDpi(250),getDpi(50));
		choicemsg.setLayoutParams(choicemsgParams);
		choicemsg.setTextColor(0xff0000CD);
		choicemsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		choicemsg.setText(Choice_num+"개의 상품의 선택사양을 정하셔야 합니다.");
		popuproot.addView(choicemsg);
		LinearLayout selectroot=new LinearLayout(mParent);
		selectroot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(130)));
		selectroot.setOrientation(LinearLayout.VERTICAL);
		selectroot.setGravity(Gravity.CENTER_HORIZONTAL);
		popuproot.addView(selectroot);
		choicelist=new ScrollView(mParent);
		LinearLayout.LayoutParams choiceParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choicelist.setLayoutParams(choiceParams);
		choicelist.setBackgroundColor(0xffE0FFFF);
		selectroot.addView(choicelist);
		choiceroot=new LinearLayout(mParent);
		LinearLayout.LayoutParams choicerootParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choiceroot.setLayoutParams(choicerootParams);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		choicelist.addView(choiceroot);
		String[] selectStr=Choice_str.split("<br>");
		ChoiceShell aShell;
		for(int i=0;i<selectStr.length;i++){
			String[] dataStr=selectStr[i].split("@");
			if(dataStr.length>=4){
				aShell=new ChoiceShell(dataStr[0],dataStr[1],
						dataStr[2],dataStr[3]);
			}
		}
		TextView listspace=new TextView(mParent);
		LinearLayout.LayoutParams listspaceParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(10));
		listspace.setLayoutParams(listspaceParams);
		popuproot.addView(listspace);
		TextView resulttitle=new TextView(mParent);
		LinearLayout.LayoutParams resulttitleParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(30));
		resulttitle.setLayoutParams(resulttitleParams);
		resulttitle.setLayoutParams(resulttitleParams);
		resulttitle.setTextColor(0xff0000CD);
		resulttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		resulttitle.setGravity(Gravity.CENTER_VERTICAL);
		resulttitle.setText("선택된 항목");
		popuproot.addView(resulttitle);
		choice_result=new ScrollView(mParent);
		LinearLayout.LayoutParams ResultParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choice_result.setLayoutParams(ResultParams);
		choice_result.setBackgroundColor(0xff90EE90);
		popuproot.addView(choice_result);
		choice_result_root=new LinearLayout(mParent);
		LinearLayout.LayoutParams resultrootParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(130));
		choice_result_root.setLayoutParams(resultrootParams);
		choice_result_root.setOrientation(LinearLayout.VERTICAL);
		choice_result.addView(choice_result_root);
		TextView resultspace=new TextView(mParent);
		LinearLayout.LayoutParams resultspaceParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(10));
		resultspace.setLayoutParams(resultspaceParams);
		popuproot.addView(resultspace);
		TextView okbtn=new TextView(mParent);
		LinearLayout.LayoutParams okbtnParams=
				new LinearLayout.LayoutParams(
						getDpi(250),getDpi(40));
		okbtn.setLayoutParams(okbtnParams);
		okbtn.setBackgroundColor(0xff4169E1);
		okbtn.setTextColor(0xffFFFFFF);
		okbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		okbtn.setGravity(Gravity.CENTER);
		okbtn.setText("확인");
		popuproot.addView(okbtn);
		okbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setgoodsnumdlg.hide();
				SendBagChoice();
			}
		});
		setgoodsnumdlg=new AlertDialog.Builder(Parent).setView(dlgLayout).show();
	}

	void OnSetChoice(String _comment,int _price,int _takeprice,int _panprice) {
		if(Choice_num==0) {
			SetError("더이상 선택할 상품이 없습니다.");
			return;
		}
		ResultShell aShell=findResult(_comment);
		if(aShell!=null) {
			aShell.AddSnum();
			Choice_num--;
			choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
			return;
		}
		aShell=resultroot;
		int Number=0;
		while(aShell!=null){
			aShell.SetNumber(Number);
			Number++;
			aShell=aShell.next;
		}
		aShell=resultroot;
		while(aShell.next!=null){
			aShell=aShell.next;
		}
		ResultShell thisShell=new ResultShell(_comment,_price,_takeprice,_panprice);
		aShell.next=thisShell;
		thisShell.prev=aShell;
		Choice_num--;
		choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
	}

	ResultShell findResult(String _comment){
		ResultShell aShell=resultroot.next;
		while(aShell!=null){
			if(aShell.comment.contentEquals(_comment)){
				return aShell;
			}
			aShell=aShell.next;
		}
		return null;
	}

	void SendBagOption(String selectData){
		String urlString="http://"+hString.getHostaddress()+"/moduhamge10/"+Choice_http;
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,SETOPTION,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("bagidx",Choice_idx);
		aProcess.AddArgment("data",selectData);
		aProcess.start();
	}

	void SendBagChoice(){
		ResultShell bagthis=resultroot.next;
		int i=0;
		String resultstr;
		while(bagthis!=null){
			resultstr=bagthis.comment+"@"+bagthis.price+"@"+bagthis.takeprice+"@"+bagthis.panprice+"@"+bagthis.snum;
			if(i==0) bagresultdata=resultstr;
			else bagresultdata+="</>"+resultstr;
			bagthis=bagthis.next;
			i++;
		}
		String urlString="http://"+hString.getHostaddress()+"/moduhamge10/"+Choice_http;
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,SETCHOICE,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("bagidx",Choice_idx);
		aProcess.AddArgment("data",bagresultdata);
		aProcess.start();
	}

	ResultShell findResult(int num){
		ResultShell aShell=resultroot.next;
		while(aShell!=null){
			if(aShell.Number==num){
				return aShell;
			}
			aShell=aShell.next;
		}
		return null;
	}

	void OnDeleetChoice(int num) {
		ResultShell thiShell = findResult(num);
		if (thiShell == null) return;
		ResultShell prevShell = thiShell.prev;
		ResultShell nextShell = thiShell.next;
		Choice_num += thiShell.snum;
		prevShell.next = nextShell;
		if (nextShell != null)
			nextShell.prev = prevShell;
		//다시뿌린다
		choice_result_root.removeAllViews();
		ResultShell aShell = resultroot.next;
		int Idx = 1;
		while (aShell != null) {
			aShell.SetNumber(Idx);
			Idx++;
			aShell.AddView();
			aShell = aShell.next;
		}
		choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
	}

	void ExeGoodsNum(String selectData){
		String[] ResultStr=selectData.split("</>");
		setgoodsnum=hString.parseInt(ResultStr[1]);	
		exenumhttp=ResultStr[2];
		exenumargment=ResultStr[3];
		exenumloadurl=ResultStr[4];
		exenumloadurlargment=ResultStr[5];
		SetGoodsNumDlg();
	}

	void SetGoodsNumDlg() {
		LinearLayout dlgLayout=new LinearLayout(Parent);
		dlgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		dlgLayout.setBackgroundColor(0xffA9A9A9);
		LinearLayout popuproot=new LinearLayout(Parent);
		popuproot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(120)));
		popuproot.setOrientation(LinearLayout.VERTICAL);
		popuproot.setBackgroundColor(0xffffffff);
		popuproot.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgLayout.addView(popuproot);
		LinearLayout goodsnumroot=new LinearLayout(Parent);
		goodsnumroot.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(300),getDpi(60)));
		goodsnumroot.setOrientation(LinearLayout.HORIZONTAL);
		goodsnumroot.setGravity(Gravity.CENTER);
		popuproot.addView(goodsnumroot);
		ImageView setgoodsnum_minus=new ImageView(mParent);
		LinearLayout.LayoutParams minuspara=
				new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		setgoodsnum_minus.setLayoutParams(minuspara);
		setgoodsnum_minus.setImageResource(R.drawable.chat_icon_del_gray);
		goodsnumroot.addView(setgoodsnum_minus);
		setgoodsnum_minus.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String alltext=editgoodsnum.getText().toString();
				setgoodsnum=hString.parseInt(alltext);
				if(setgoodsnum==1) return;
				setgoodsnum--;
				editgoodsnum.setText(""+setgoodsnum);
			}
		});
		editgoodsnum=new EditText(mParent);
		LinearLayout.LayoutParams editgoodsnumpara=
				new LinearLayout.LayoutParams(getDpi(100),getDpi(50));
		editgoodsnum.setLayoutParams(editgoodsnumpara);
		editgoodsnum.setGravity(Gravity.CENTER);
		editgoodsnum.setInputType(InputType.TYPE_CLASS_NUMBER);
		editgoodsnum.setTextColor(0xff000000);
		editgoodsnum.setBackgroundColor(0xfffff8dc);
		editgoodsnum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		editgoodsnum.setText(""+setgoodsnum);
		goodsnumroot.addView(editgoodsnum);
		ImageView setgoodsnum_plus=new ImageView(mParent);
		LinearLayout.LayoutParams plusparams=
				new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		setgoodsnum_plus.setLayoutParams(plusparams);
		setgoodsnum_plus.setImageResource(R.drawable.chat_icon_add);
		goodsnumroot.addView(setgoodsnum_plus);
		setgoodsnum_plus.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String alltext=editgoodsnum.getText().toString();
				setgoodsnum=hString.parseInt(alltext);
				setgoodsnum++;
				editgoodsnum.setText(""+setgoodsnum);
			}
		});
		TextView endspace=new TextView(mParent);
		LinearLayout.LayoutParams endspaceParams=
				new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		endspace.setLayoutParams(endspaceParams);
		goodsnumroot.addView(endspace);
		TextView okbtn=new TextView(mParent);
		LinearLayout.LayoutParams okbtnParams=
				new LinearLayout.LayoutParams(getDpi(250),getDpi(50));
		okbtn.setLayoutParams(okbtnParams);
		okbtn.setBackgroundColor(0xff4169E1);
		okbtn.setTextColor(0xffffffff);
		okbtn.setGravity(Gravity.CENTER);
		okbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		okbtn.setText("확인");
		popuproot.addView(okbtn);
		okbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String alltext=editgoodsnum.getText().toString();
				setgoodsnum=hString.parseInt(alltext);
				setgoodsnumdlg.hide();
				SetBagGoodsNum();
			}
		});
		setgoodsnumdlg=new AlertDialog.Builder(Parent).setView(dlgLayout).show();
	}

	void SetBagGoodsNum() {
		if(exenumhttp.contentEquals("0")){
			String urlString="https://"+hString.getHostaddress()+
					"/moduhamge10/"+exenumloadurl
					+"?deviceid="+dbManager.getDeviceId()+"&snum="+setgoodsnum
					+"&"+exenumloadurlargment;
			Loadurl(urlString);
			return;
		}
		String urlString="http://"+hString.getHostaddress()+
				"/moduhamge10/"+exenumhttp;
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,EXESETNUM,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("snum",""+setgoodsnum);
		String[] DataStr=exenumargment.split("&");
		for(int i=0;i<DataStr.length;i++){
			String[] ResultStr=DataStr[i].split("=");
			if(ResultStr.length>1){
				aProcess.AddArgment(ResultStr[0],ResultStr[1]);
			}
		}
		aProcess.start();
	}

	void GoodsnumLoadUrl(){
		String urlString="https://"+hString.getHostaddress()+
				"/moduhamge10/"+exenumloadurl
				+"?deviceid="+dbManager.getDeviceId()+"&snum="+setgoodsnum
				+"&"+exenumloadurlargment;
		Loadurl(urlString);
	}

	private boolean qrcodesaved = false;

	void MakeQrcode(String alltext,String fileName){
		QRCodeWriter writer = new QRCodeWriter();
		qrcodesaved = false;
		try {
			BitMatrix bitMatrix = writer.encode(alltext, BarcodeFormat.QR_CODE, 500, 500);
			Bitmap bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
			for (int x = 0; x < 500; x++) {
				for (int y = 0; y < 500; y++) {
					bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			String extstr=Parent.getExternalCacheDir().toString();
			File baseDir=new File(extstr+File.separator+"zensaren");
			File file=new File(baseDir,fileName);
			if(!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath()+File.separator)){
				throw new IOException("Invalid file name: "+fileName);
			}
			OutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			qrcodesaved = true;
		} catch (WriterException e) {
			e.printStackTrace();
			SetError(hString.getstrFail());
		} catch (IOException e) {
			e.printStackTrace();
			SetError(hString.getstrFail());
		}
	}

	void MyBatBuyResult(String selectData){
		String[] DataStr=selectData.split("</>");
		if(DataStr[0].contentEquals("1")==false){
			SetError(selectData);
			return;
		}
		String buyidx=DataStr[1];
		String qrpwmd5=DataStr[2];
		String alltext="http://www.store-server.example/buyqrcode.php?data="+buyidx;
		int thisidx=hString.parseInt(dbManager.getIdx());

		addkey=qrpwmd5;
		execurl="0";
		execurlargment="0";
		subnail="0";
		photosendfile=addkey+".jpg";
		afterurl="shop_takegoodsresult.php?buyidx="+buyidx+"&qrphoto="+photosendfile;
		photoforder=String.format("%s/%010d",hString.fileforder,thisidx);
		execwidthphotoidx="0";
		mainphotosize="0";
		subnailsize="0";
		finishurl="0";
		finishurlargment="0";
		squareflag="0";
		MakeQrcode(alltext,photosendfile);
		if(!qrcodesaved) return;
		mParent.ExecWidthphotoSendFile();
	}

	void MyBagBuy(){
		String urlString="http://"+hString.getHostaddress()+
				"/moduhamge10/shop_bagtobuy.php";
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,MYBAGBUY,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.start();
	}

	void DirectBagLoad(String selectData){
		String[] DataStr=selectData.split("</>");
		if(DataStr[0].contentEquals("1")==false){
			SetError(selectData);
			return;
		}
		String buyidx=DataStr[1];
		String qrpwmd5=DataStr[2];
		String alltext="http://www.store-server.example/buyqrcode.php?data="+buyidx;
		int thisidx=hString.parseInt(dbManager.getIdx());

		addkey=qrpwmd5;
		execurl="0";
		execurlargment="0";
		subnail="0";
		photosendfile=addkey+".jpg";
		afterurl="shop_takegoodsresult.php?buyidx="+buyidx+"&qrphoto="+photosendfile;
		photoforder=String.format("%s/%010d",hString.fileforder,thisidx);
		execwidthphotoidx="0";
		mainphotosize="0";
		subnailsize="0";
		finishurl="0";
		finishurlargment="0";
		squareflag="0";
		MakeQrcode(alltext,photosendfile);
		if(!qrcodesaved) return;
		mParent.ExecWidthphotoSendFile();
	}

	void DirectBag(String idx){
		String urlString="http://"+hString.getHostaddress()+
				"/moduhamge10/shop_directtobuy.php";
		HttpProcess aProcess=new HttpProcess(urlString,askyeshandler,DIRECTBAG,-1,10);
		aProcess.AddArgment("deviceid",dbManager.getDeviceId());
		aProcess.AddArgment("bagidx",idx);
		aProcess.start();
	}

	public void StopLocation(){
		if(LocationUse==0) return; //사용하지 않는다.
		LocationManager lm=(LocationManager)Parent.getSystemService(Context.LOCATION_SERVICE);
		lm.removeUpdates(mListener);
		String urlString="https://"+hString.getHostaddress()+
				"/moduhamge10/"+Location_url+"?deviceid="+dbManager.getDeviceId()+
				"&lat="+Lat+"&lng="+Lot+"&"+Location_argment;
		Loadurl(urlString);
	}

	/**
	 * Frame for a WebviewActivity. It handles location requests, the wait for a shop's answer to an
	 * order, and loading of "direct content" pages. All server pages sit under /moduhamge10/ on
	 * hString's host.
	 */

    public void ExecGetLocation(String callback)
    {
        String[] spl = callback.split(",");
        // url, argument and gps flag are all required
        if(spl.length < 3)
        {
            SetError("구문 에러 "+ callback);
            return;
        }

        Location_url = spl[0];
        Location_argment = spl[1];
        findgps = hString.parseInt(spl[2]);
        // A flag of 0 asks the user first. Any other value starts location at once. Choosing
        // cancel requests nothing and reports nothing back.
        if(findgps==0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
            builder.setTitle("위치정보 사용");
            builder.setMessage("앱이 위치정보를 사용하려 합니다. 허가하시겠습니까?")
                    .setIcon(R.drawable.header_logo)
                    .setPositiveButton("허가함", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            StartLocation();
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which)
                {

                }
            }).show();
        }
        else
            StartLocation();

    }

    public void StartLocation()
    {
        // On API 23 and later this stops only when both fine and coarse location are denied.
        // Either one being granted is enough to go on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(mParent, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mParent, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            SetError("GPS 사용이 허가 되지 않았습니다. 스마트폰 설정에 애플리케이션에 우측 상단 메뉴에서 앱 권한을 선택하신후 위치 항목에 모두함께를 허가해 주세요.");
            return;
        }
        Activity ac = Parent;
        Activity ac2 = Parent;
        locationmanager = (LocationManager) ac.getSystemService(Context.LOCATION_SERVICE);

        // Both providers feed the same mListener, at most every 3000 ms or 2 m. The first fix may
        // come from either provider.
        if (locationmanager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationmanager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 2, mListener);
        if (locationmanager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 2, mListener);

        Log.e("TAG", "StartLocation");
        // progressDialog starts as null, so it must be assigned before this runs.
        progressDialog.show();
        LocationUse = 1;

    }

    /**
     * Ticks once a second and posts what=100 with the elapsed seconds to waitbedalshophandler. It
     * ends when bBedalThread is cleared, or right after posting a count above 180, which is 181.
     */
    class waitbedalshop extends Thread
    {
        long starttime = 0;
        public void run()
        {
            starttime = System.currentTimeMillis();
            bBedalThread = true;
            while(bBedalThread)
            {
                Sleep(1000);
                long now = System.currentTimeMillis();
                long seconds = (now - starttime)/(1000);
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = (int)seconds;
                waitbedalshophandler.sendMessage(msg);
                if(seconds >180)
                    return;
            }
        }

        /**
         * An interrupt is swallowed, so only the flag or the timeout ends the loop.
         */
        void Sleep(long time)
        {
            try
            {
                sleep(time);
            }
            catch(InterruptedException e)
            {

            }
        }
    }

    /**
     * The reply is split on "</>". Field 0 must be "1", or the whole reply is shown as an error.
     * Field 1 of "1" means the shop accepted; anything else keeps waiting.
     */
    void CheckAskShopResult(String result)
    {
        String[] rec = result.split("</>");

        if(!rec[0].contentEquals("1"))
        {
            SetError(result);
            return;
        }

        if(!rec[1].contentEquals("1"))
            return;


        if(!bBedalThread)
            return;

        // Clearing the flag stops the wait thread and makes any later reply return above, so the
        // payment page opens once.
        bBedalThread = false;
        Intent intent = new Intent("android.intent.action.VIEW");
        String url = "https://"+hString.getHostaddress() + "/moduhamge10/bedal_inicispay.php?deviceid="+ dbManager.getDeviceId()+"&orderidx="+bedal_orderidx;
        intent.setData(Uri.parse(url));
        Parent.startActivity(intent);
    }

    void CheckAskShop()
    {
        String url = "https://"+ hString.getHostaddress()+"/moduhamge10/bedal_chkaskshop.php";
        HttpProcess process = new HttpProcess(url,waitbedalshophandler,102,-1,10);
        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("orderidx", bedal_orderidx);
        process.start();
    }

    void WaitBedalShop(String orderidx)
    {
        bedal_orderidx = orderidx;

        // The timer starts before the request, so the 180 s limit covers the server round trip.
        waitbedalshop bs = new waitbedalshop();
        bs.start();

        String url = "https://"+ hString.getHostaddress()+"/moduhamge10/bedal_askshoporder.php";
        HttpProcess process = new HttpProcess(url,waitbedalshophandler,101,-1,10);
        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("orderidx", orderidx);
        process.start();
    }

    void DirectContentLoadUrl(String result)
    {
        String[] rec = result.split("</>");

        if(!rec[0].contentEquals("1"))
        {
            SetError(result);
            return;
        }

        String url = "";
        if(directcontent_urlargment.contentEquals("0"))
            url = "https://"+hString.getHostaddress()+"/moduhamge10/"+ directcontent_url+"?deviceid="+dbManager.getDeviceId()+"&contentidx="+directcontent_idx;
        else
            url = "https://"+hString.getHostaddress()+"/moduhamge10/"+ directcontent_url+"?deviceid="+dbManager.getDeviceId()+"&"+directcontent_urlargment+"&contentidx="+directcontent_idx;

        // Set before Loadurl so the page being loaded sees it.
        nogoback = 1;
        Loadurl(url);

        if(directcontent_backhttp.contentEquals("0"))
            return;

        url = "https://"+hString.getHostaddress()+"/moduhamge10/" + directcontent_backhttp;
        // what=2 is ignored by directhandler, so this follow-up call is sent but its reply is
        // dropped.
        HttpProcess process = new HttpProcess(url,directhandler,DIRECTBACKUP,-1,10);

        if(!directcontent_backhttpargment.contentEquals("0"))
        {
            // Pairs are "name=value" joined by '&'. A pair without a value goes with an empty one,
            // and a value keeps any further '='. For example, "a=1&b=x=y" sends a=1 and b=x=y.
            String[] bsl = directcontent_backhttpargment.split("&");
            for(int a=0;a < bsl.length;a++)
            {
                String[] fsl = bsl[a].split("=", 2);
                process.AddArgment(fsl[0],fsl.length > 1 ? fsl[1] : "");
            }
        }

        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("contentidx",directcontent_idx);
        process.start();

    }

    void SelectDirectContent(String param)
    {
        // param needs nine comma-separated fields, so no field can contain a comma. They are
        // stored for DirectContentHttp and DirectContentLoadUrl.
        String[] spl = param.split(",");

        directcontent_http = spl[0];
        directcontent_argment = spl[1];
        directcontent_url = spl[2];
        directcontent_urlargment = spl[3];
        directcontent_backhttp = spl[4];
        directcontent_backhttpargment = spl[5];
        directcontent_php = spl[6];
        directcontent_phpargment = spl[7];
        directcontent_title = spl[8];


        String url = "";
        if(directcontent_phpargment.contentEquals("0")) {
            url = "https://" + hString.getHostaddress() + "/moduhamge10/" + directcontent_php + "?deviceid=" + dbManager.getDeviceId();
        }
        else
        {
            url = "https://" + hString.getHostaddress() + "/moduhamge10/"+directcontent_php+"?deviceid="+dbManager.getDeviceId()+"&"+ directcontent_phpargment;
        }

        Intent webviewintent = new Intent(Parent, WebviewActivity.class);
        webviewintent.putExtra("url", url);
        webviewintent.putExtra("title",directcontent_title);
        Parent.startActivityForResult(webviewintent, 40);

    }

    public void DirectContentHttp(String directcontent_idx)
    {
        // With no http step, this goes straight to loading the page.
        if(directcontent_http.contentEquals("0"))
        {
            DirectContentLoadUrl("1</>0</>");
            return;
        }

        String url = "https://"+hString.getHostaddress() + "/moduhamge10/"+directcontent_http;
        // Stored before the request, because DirectContentLoadUrl reads the field when the reply
        // arrives.
        this.directcontent_idx = directcontent_idx;
        HttpProcess process = new HttpProcess(url,directhandler,DIRECTSUCESS,-1,10);

        if(!directcontent_argment.contentEquals("0"))
        {
            String[] spl = directcontent_argment.split("&");
            for(int a=0;a < spl.length;a++)
            {
                String name,value;
                String[] spl2 = spl[a].split("=");
                name = spl2[0];
                value = spl2[1];
                process.AddArgment(name,value);
            }
        }

        process.AddArgment("deviceid",dbManager.getDeviceId());
        process.AddArgment("contentidx",this.directcontent_idx);
        process.start();
    }


    void BedalCard(String orderidx)
    {
        String url = "https://"+ hString.getHostaddress()+"/moduhamge10/bedal_inicispay.php?deviceid="+dbManager.getDeviceId()+"&hostaddress="+ hString.getHostaddress()+"&orderidx="+orderidx;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        Parent.startActivity(intent);
        // The payment page opens in an outside viewer, and this activity closes.
        mParent.finish();

    }

    public void HamgeRider()
    {
        Intent roadmanagerintent = new Intent(Parent, HamgeRider.class);
        Parent.startActivity(roadmanagerintent);
    }

    public void RoadManager()
    {
        Intent roadmanagerintent = new Intent(Parent, RoadManagerActivity.class);
        Parent.startActivity(roadmanagerintent);
    }
	    
		public class LocationProcess extends Thread
		{
			public void run()
			{
		    	for(int i=0;i<1;i++)
		    	{
		    		HappyMainActivity.hMainActivity.GetCurrentLocation();
		    		try {
		    			Thread.sleep(1000L);
		    		} catch (InterruptedException e) {
		    			e.printStackTrace();}
		    		Message message=new Message();
		    		message.what=LOCATIONCHANGE;
		    		m_LocationHandler.sendMessage(message);
		    	}		
				super.run();
			}
		}	    
		// Dispatches a "</>"-separated command string sent from the web page
		public void ViewInfo(String info)
		{
		   String viewinfo=info.replace("<></a>", "</>").replace("<></td>","</>");
		   String[] Infodata=viewinfo.split("</>");
		   Log.e("TAG","viewinfo="+viewinfo);
		   if(Infodata[0].contentEquals("setbackurl"))
				{
				SetBackUrl(Infodata[1]);
				}			   
		   else if(Infodata[0].contentEquals("roadmanager"))
		   {
			   RoadManager();
		   }
		   else if(Infodata[0].contentEquals("finishbedaladdress"))
		   {
				 if(hString.rideHandler!=null)
				 {
				    hString.rideHandler.sendEmptyMessage(101);
				    mParent.finish();
				 }
		   }
		   else if(Infodata[0].contentEquals("hamgerider"))
		   {
			   HamgeRider();
		   }
		   else if(Infodata[0].contentEquals("bedalcard"))
			{
			 BedalCard(Infodata[1]);
			}			   		   
		   else if(Infodata[0].contentEquals("exewithgps"))
		   {
			   ExecGetLocation(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("ridermain"))
		   {
			   Intent intent=new Intent(mParent,RiderActivity.class);
		   	   mParent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("deletesquare"))
		   {
			   DeleteSquareDlg(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("mhvideo"))
		   {
			   String sendaddress=Infodata[1];
			   String videourl=Infodata[2];
			   String lading=Infodata[3];
		       new MhVideo(mParent,sendaddress,false,false,videourl,lading);
		   }
		   else if(Infodata[0].contentEquals("shoprecord"))
		   {
			   Intent intent=new Intent(Parent,ShopVideoManagerActivity.class);
			   mParent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("bedalorder"))
		   {
			WaitBedalShop(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("lecturestudy"))
			{
		    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
		        	WantStudyDlgMsg(Infodata[1]);
		        else
		        	WantStudyDlg(Infodata[1]);

			}			   		   
		   else if(Infodata[0].contentEquals("directcontent"))
			{
		    	SelectDirectContent(Infodata[1]);
			}			   		   
		   else if(Infodata[0].contentEquals("buymcoin"))
			{
		    	BuyModucoinD(Infodata[1],Infodata[2]);
			}			   		   		   
		   else if(Infodata[0].contentEquals("choicedata"))
			{
		    	SetChoiceDlg(Infodata[1],Infodata[2],Infodata[3],Infodata[4],Infodata[5],Infodata[6]);
			}			   		   		   		   
		   else if(Infodata[0].contentEquals("optiondata"))
			{
		    	SetOptionDlg(Infodata[1],Infodata[2],Infodata[3],Infodata[4],Infodata[5]);
			}			   		   		   		   		   
		   else if(Infodata[0].contentEquals("attendqrcode"))
			{
		    	AttendQrcode(Infodata[1]);
			}			   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("onaddbradcast"))
			{
		    	OnAddBroadMessage(Infodata[1],Infodata[2]);
			}			   		   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("onbroadcastroom"))
			{
			   	String roomidx=Infodata[1];
			   	String opendevice=Infodata[2];
			   	String filename=Infodata[3];
			   	if(!opendevice.contentEquals(dbManager.getIdx()))
			   	{
			   		Intent intent=new Intent(Parent,LecturePlayer.class);
			        intent.putExtra("url", roomidx);
			        intent.putExtra("mode", 3);
			   		Parent.startActivity(intent);
			   	}
			   	else
			   	{
			   		Intent intent=new Intent(Parent,LectureActivity.class);
					intent.putExtra("open", 2);
					intent.putExtra("filename",filename);
					intent.putExtra("roomidx", roomidx);
					Parent.startActivity(intent);
			   	}
			}			   		   		   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("changedcoin"))
			{
		    	ChangeModuCoin();
			}	
		   else if(Infodata[0].contentEquals("onlectureroom"))
			{
		    	String roomidx=Infodata[1];
		    	String opendevice=Infodata[2];
		    	String filename=Infodata[3];
		    	if(!opendevice.contentEquals(dbManager.getIdx()))
		    	{
		    		Intent intent=new Intent(Parent,LecturePlayer.class);
		    		intent.putExtra("url", roomidx);
		    		intent.putExtra("mode", 2);
		    		Parent.startActivity(intent);
		    	}
		    	else
		    	{
		    		Intent intent=new Intent(Parent,LectureActivity.class);
					intent.putExtra("open", 1);
					intent.putExtra("filename",filename);
					intent.putExtra("roomidx", roomidx);
					Parent.startActivity(intent);
		    	}
			}			   		   		   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("golectureroom"))
			{
				Intent intent=new Intent(Parent,LecturePlayer.class);
				intent.putExtra("url", Infodata[1]);
				intent.putExtra("mode", 2);
				Parent.startActivity(intent);
			}			   
		   else if(Infodata[0].contentEquals("lectureplay"))
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
		        	PlayLectureMsg(Infodata[1]);
		        else
		        	PlayLecture(Infodata[1]);		
			}			   		
		   else if(Infodata[0].contentEquals("selectlectureroom"))
			{
			   	Intent intent=new Intent();
				intent.putExtra("result", Infodata[1]);
				Parent.setResult(Parent.RESULT_OK, intent);
				Parent.finish();
			}			   				   
		   else if(Infodata[0].contentEquals("backhttp"))
		   {
			   OnBackHttp(Infodata[1],Infodata[2]);
		   }
		   else if(Infodata[0].contentEquals("photoupload"))
		   {
			   PhotoUpload(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("contenteditor"))
		   {
			   LoadContentEditer(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("nogoback"))
		   {
			   nogoback=1;
		   }
		   else if(Infodata[0].contentEquals("exeaskpassword"))
		   {
			   ExeAskPaswword(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("docdownview"))
		   {
			   DocumentDownView(Infodata[1],Infodata[2]);
		   }
		   else if(Infodata[0].contentEquals("contentview"))
			{
				ContentView(Infodata[1],Infodata[2]);
			}			   		   
		   else if(Infodata[0].contentEquals("pointchange"))
			{
				PointChangM();
			}			   		   		   
		   else if(Infodata[0].contentEquals("moducoinmbank"))
			{
				ModuMCoinBank();
			}			   		   		   		   
		   else if(Infodata[0].contentEquals("moducoindbank"))
			{
				ModuDCoinBank();
			}			   		   		   		   		   
		   else if(Infodata[0].contentEquals("moducoinrbank"))
			{
				ModuRCoinBank();
			}			   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("transdcoin"))
			{
				TransDcoin(Infodata[1]);
			}			   		   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("savebank"))
			{
				SaveBank();
			}			   		   		   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("takecoin"))
			{
				TakeCoin();
			}
		   else if(Infodata[0].contentEquals("showqrcode"))
		   {
			   ShowQrcode(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("myidcard"))
		   {
			   NewWebView("myidcard.php","friendidx="+Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("viewcontent"))
		   {
			   NewWebView("contentview.php","idx="+Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("exeaskyes"))
		   {
			   ExeAskYes(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("senddcoin"))
		   {
			   GiveDCoinDialog();
		   }
		   else if(Infodata[0].contentEquals("mindmap"))
		   {
			   NewWebView("mindmapview.php","addkey="+Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("gosquare"))
		   {
		     String[] data=Infodata[1].split(",");	
			   NewWebView("thenview_android_new2.php","mailidx="+data[0]+"&rootidx="+data[1]);
		   }
		   else if(Infodata[0].contentEquals("chktheenid"))
		   {
			   ((WebviewActivity)Parent).SetChkTheenId(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("copytext"))
		   {	
			   CopyText(Infodata[1].replace("##","\n"));
		   }
		   else if(Infodata[0].contentEquals("chatask"))
		   {	
			   ChatAskDlg(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("yesnodialog"))
		   {	
			   yesnohttp=Infodata[1];
			   yesnoargment=Infodata[2];
			   yesnoloadurl=Infodata[3];
			   yesnourlargment=Infodata[4];
			   yesnomsg=Infodata[5];
			   yestitle=Infodata[6];
			   notitle=Infodata[7];
			   YesnoDialog();
		   }		   
		   else if(Infodata[0].contentEquals("confinmoney"))
		   {	
			saleidx=Infodata[1];
			((WebviewActivity)Parent).SetSaleIncome(saleidx,"850209A");
		   }	   
		   else if(Infodata[0].contentEquals("calldial"))
			{
				CallDial(Infodata[1]);
			}			   
		   else if(Infodata[0].contentEquals("sendsms"))
			{
				SendSms(Infodata[1],Infodata[2]);
			}			   		
		   else if(Infodata[0].contentEquals("sndsms"))
			{
				SendSmsMessage(Infodata[1],Infodata[2]);
			}			   		
		   else if(Infodata[0].contentEquals("joinmyshop"))
		   {
			   JoinMyShop(Infodata[1],Infodata[2]);
		   }
		   else if(Infodata[0].contentEquals("sendintthenpush"))
		   {
			   SendIntThenPush(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("doalarmsound"))
		   {
			   AlarmSound(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("lmsmaker"))
			{
				HappyMainActivity.hMainActivity.SetLmsmaker();
				
		    	Intent intent=new Intent();
		    	intent.putExtra("result", "");
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();
			}			   
		   else if(Infodata[0].contentEquals("loadcontent"))
			{
			   	Intent intent=new Intent();
			   	intent.putExtra("result", Infodata[1]);
			   	Parent.setResult(Parent.RESULT_OK, intent);
				Parent.finish();
			}			   
		   else if(Infodata[0].contentEquals("setalarmfile"))
		   {
			   dbManager.SetAlarmSoundFile(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("checkemailnumber"))
		   {
			   CheckEmailNumber(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("setthphoto"))
		   {
			   SetPhoto(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("viewsetphoto"))
		   {
			   Setphotoview(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("newwebview"))
		   {
			   if(Infodata.length>3)
			   NewWebView(Infodata[1],Infodata[2],Infodata[3]);
			   else
				   NewWebView(Infodata[1],Infodata.length>2 ? Infodata[2] : "");   
		   }
		   else if(Infodata[0].contentEquals("makeadv"))
		   {
			   NewWebView("advermain_new.php","adverdata=1");
		   }
		   else if(Infodata[0].contentEquals("waiting"))
		   {
			   Waiting();
		   }
		   else if(Infodata[0].contentEquals("waitingend"))
		   {
			   Watingend();
		   }
		   else if(Infodata[0].contentEquals("modifystory"))
		   {
			   storyidx=Infodata[2];
			   ModifyStoryinfo(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("modifystorynew"))
		   {
			   storyidx=Infodata[2];
			   ModifyStoryinfoNew(Infodata[1],Infodata[3]);
		   }
		   else if(Infodata[0].contentEquals("makestory"))
		   {
			   MakeStoryinfo();
		   }
		   else if(Infodata[0].contentEquals("viewstory"))
		   {
			   ViewStory(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("deletestory"))
		   {
			   DeleteStory(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("onaddstory"))
		   {
			   canprev=0;
			   phototempidx=Infodata[1];
			   SaveStorydata(phototempidx);
		   }
		   else if(Infodata[0].contentEquals("addstorynew"))
		   {
			   iprocess.setProgress(100);
			   iprocess.setVisibility(View.GONE);
			   canprev=0;
			   webview.clearHistory();
			   nogoback=1;
			   Loadurl(String.format("https://%s/moduhamge10/%s?deviceid=%s",hString.getHostaddress(),hString.getstrStoryweb(),Deviceid));
		   }
		   else if(Infodata[0].contentEquals("makestoreinfo"))
		   {
			   Makethstoreinfo(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("writetext"))
		   {
			   WriteText(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("modifycontent"))
		   {
			   ModifyContent(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("modifytext"))
		   {
			   ModifyText(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("removethenview"))
			{
			   	DeleteThenViewDlg(Infodata[1]);
			}			   
		   else if(Infodata[0].contentEquals("delthenmsg"))
		   {
			   DeleteThenMsgDlg(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("agreeconsertant"))
			{
			   	AgreeConsertantt(Infodata[1]);
			}			   
		   else if(Infodata[0].contentEquals("agreefighter"))
			{
			   	HappyMainActivity.hMainActivity.SetMainframeinfo();
			   	SetPrev();
			   	Loadurl("https://"+hString.getHostaddress()+"/moduhamge10/agreefighter.php?deviceid="+Deviceid);
			}			   
		   else if(Infodata[0].contentEquals("phonebook"))
		   {
					Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
					intent1.setType(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					Parent.startActivityForResult(intent1,7);	 
		   }
		   else if(Infodata[0].contentEquals("theenphonebook"))
		   {
			  Intent intent=new Intent(Parent,PhoneBookActivity.class);
			  intent.putExtra("sendmode", 2);
			  intent.putExtra("argment", Infodata[1]);
			  Parent.startActivity(intent);
		   }
		   else  if(Infodata[0].contentEquals("cooperphonebook"))
		   {
			  Intent intent=new Intent(Parent,PhoneBookActivity.class);
			  intent.putExtra("sendmode", 3);
			  intent.putExtra("argment", "cooper");
			  Parent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("managerinvest"))
		   {
			  Intent intent=new Intent(Parent,PhoneBookActivity.class);
			  intent.putExtra("sendmode", 4);
			  intent.putExtra("argment", "invest");
			  Parent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("intfighter"))
		   {
			  Intent intent=new Intent(Parent,PhoneBookActivity.class);
			  intent.putExtra("sendmode", 5);
			  intent.putExtra("argment", "fighter");
			  Parent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("invitcooper"))
		   {
			  Intent intent=new Intent(Parent,PhoneBookActivity.class);
			  intent.putExtra("sendmode", 6);
			  intent.putExtra("argment", "intcooper");
			  Parent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("paste"))
		   {
			   if(hString.ClipMode==0)
			   {
				   Toast toast=Toast.makeText(Parent, hString.getstrNoclipdata(), Toast.LENGTH_LONG);
				   toast.setGravity(Gravity.CENTER_VERTICAL,20,20);
				   toast.show();
			   }
			   else
			   {
				   // clip mode: 1 text, 2 image, 3 document
				   if(hString.ClipMode==2)
					   PasteImage(Infodata[1]);
				   else if(hString.ClipMode==1)
					   PasteText(Infodata[1]);
				   else if(hString.ClipMode==3)
						   PasetDoc(Infodata[1]);
			   }
		   }
		   else if(Infodata[0].contentEquals("theeninfo"))
		   {
			   ModifyStoreInfo(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("copydata"))
		   {
			   Waiting();
			   GetCopyData(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("storephoto"))
		   {
			   Process=SENDSTOREPHOTO;
			   UploadStorePhoto(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("liketheen"))
		   {
			   Process=LIKETHEEN;
			   ((WebviewActivity)Parent).LikeTheen(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("document"))
		   {
			   Intent intent = new Intent(Intent.ACTION_VIEW);
			   intent.setData(Uri.parse(Infodata[1]));
			   Parent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("photoview"))
			{
				Intent intent=new Intent(Parent,PhotoWebViewActivity.class);
				intent.putExtra("filename", Infodata[1]);
				intent.putExtra("thunmail", "0");
				Parent.startActivity(intent);
			}			   
		   else if(Infodata[0].contentEquals("copyaddress"))
			{
				CopyAddress(Infodata[1]);
			}			   
		   else if(Infodata[0].contentEquals("loaddoc"))
		   {
			   ((WebviewActivity)Parent).tempmailidx=Infodata[1];
			   Intent intent=new Intent(Parent,DocumentActivity.class);
			   Parent.startActivityForResult(intent,10);
		   }
		   else if(Infodata[0].contentEquals("navigate"))
		   {
			   Intent intent = new Intent(Intent.ACTION_VIEW);
			   intent.setData(Uri.parse(Infodata[1]));
			   Parent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("voiceplay"))
		   {
		 	  Intent intent=new Intent(Intent.ACTION_VIEW);
		 	  intent.setData(Uri.parse(Infodata[1]));
		 	  Parent.startActivity(intent);
		   }
		   else if(Infodata[0].contentEquals("lmsplay"))
			{
			 Intent intent=new Intent(Parent,LmePlayerActivity.class);
			 intent.putExtra("title", "모두함께 강의 재생기");
			 intent.putExtra("mode", 1);
			 intent.putExtra("file", Infodata[1]);
			 Parent.startActivity(intent);
			}			   		   		   		   
		   else if(Infodata[0].contentEquals("videoplay"))
			{
				Intent intent=new Intent(Parent,ViceoPlayerActivity.class);
				intent.putExtra("path", Infodata[1]);
				Parent.startActivity(intent);
			}			   		 		   		   
		   else if(Infodata[0].contentEquals("gpsstart"))
		   {
			   LocationProcess process=new LocationProcess();
			   process.start();
		   }
		   else if(Infodata[0].contentEquals("storephotoall"))
			{
			   storeallidx=Infodata[1];
			   Loadurl("https://"+hString.getHostaddress()+"/moduhamge10/addstoreallphoto.php?deviceid="+Deviceid+"&storeidx="+storeallidx);
			}			   		   		   
		   else if(Infodata[0].contentEquals("storeallphotogallery"))
			{
				uploadprocess=STOREALLPHOTOMAIN;
				SetAllstorephoto(0);
			}			   		   		   		   
		   else if(Infodata[0].contentEquals("storeallphotocamera"))
			{
				uploadprocess=STOREALLPHOTOMAIN;
				SetAllstorephoto(1);
			}			   		   		   		   		   
		   else if(Infodata[0].contentEquals("storeallinfogallery"))
			{
				uploadprocess=STOREALLINFOMAIN;
				SetAllstoreinfo(0);
			}			   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("storeallinfocamera"))
			{
				uploadprocess=STOREALLINFOMAIN;
				SetAllstoreinfo(1);
			}			   		   		   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("finishinfo"))
			{
			   uploadprocess=0;
			   Loadurl("https://"+hString.getHostaddress()+"/moduhamge10/theenaddnewall.php?deviceid="+Deviceid+"&storeidx="+storeallidx+"&addkey="+allstorekey+"&infocount="+infonum+"&process=2");
			   storeallidx="";
			}			   		   
		   else if(Infodata[0].contentEquals("exewithphoto"))
		   {
			   ExecWidthPhoto(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("exewithinfo"))
			{
			   ExeWithInfo(Infodata[1]);
			}			   		   
		   else if(Infodata[0].contentEquals("exewithtext"))
			{
			   ExeWithText(Infodata[1]);
			}			   		   		   
		   else if(Infodata[0].contentEquals("exewithvoc"))
			{
			   ExeWithVoc(Infodata[1]);
			}			   		   		   		   
		   else if(Infodata[0].contentEquals("exewithdoc"))
			{
			   ExeWithDoc(Infodata[1]);
			}			   		   		   		   		   
		   else if(Infodata[0].contentEquals("pastedata"))
		   {
			   PasteData(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("loadurl"))
		   {
			   backurl=firsturl;
			   WebLoadUrl(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("inviteroom"))
		   {
			   canprev=0;
			   Loadurl(backurl);
			   backurl=null;
			   ((WebviewActivity)Parent).InvitTheenBack(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("sendnotice"))
		   {
			   WebviewActivity activity=(WebviewActivity)Parent;
			   String[] adata=Infodata[1].split(",");
			   activity.SendNotice(adata[0],adata[1],adata[2]);
			   SetError(hString.getstrSendnotice());
			   GoBack();
		   }
		  else if(Infodata[0].contentEquals("goback"))
		  {
			   GoBack();  
		  }
		  else if(Infodata[0].contentEquals("finask"))
		  {
			   FinAsk(Infodata[1]);  
		  }
		  else if(Infodata[0].contentEquals("selectmind"))
		  {
            	Intent intent=new Intent();
            	intent.putExtra("result", Infodata[1]);
            	Parent.setResult(Parent.RESULT_OK, intent);
            	Parent.finish();
		  }
		  else if(Infodata[0].contentEquals("sendgps"))
		  {
			  	Intent intent=new Intent();
		    	intent.putExtra("result", Infodata[1]);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();
		  }
		  else if(Infodata[0].contentEquals("invitmysquare"))
		  {
			  	Intent intent=new Intent();
		    	intent.putExtra("result", Infodata[1]);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();  
		  }
		  else if(Infodata[0].contentEquals("askconnect"))
		  {
			  String[] askarray=Infodata[1].split(",");
			  if ( askarray.length <2)
					return;
			  SendAskArrived(askarray[1]);
			  chataskidx=askarray[1];
		  }
		  else if(Infodata[0].contentEquals("myphotoupload"))
		  {
			  MyPhotoUpload();
		  }
		  else if(Infodata[0].contentEquals("mypassword"))
		  {
			  SetPasswordDlg();
		  }
		  else if(Infodata[0].contentEquals("myphonenumber"))
		  {
			  SetPhonenumberDlg();
		  }
		  else if(Infodata[0].contentEquals("setmyid"))
		  {
			  SetIdDlg();
		  }
		  else if(Infodata[0].contentEquals("setnickname"))
		  {
			  SetNicknameDlg();
		  }
		  else if(Infodata[0].contentEquals("setprev"))
		  {
			  SetPrev();
		  }
		  else if(Infodata[0].contentEquals("copytext2"))
		  {
            ClipData clip = ClipData.newPlainText("text", Infodata[1]+hString.getstrLargsmsdata());
            ClipboardManager cm=(ClipboardManager)Parent.getSystemService(Parent.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(clip);
            SetError(hString.getstrCopyclipboard());
		  }
		  else if(Infodata[0].contentEquals("gobizarea"))
		  {
			  Loadurl(String.format("https://%s/moduhamge10/businessarea.php?deviceid=%s",hString.getHostaddress(),Deviceid));  
		  }
		  else if(Infodata[0].contentEquals("viewclose"))
		  {
			  ViewClose();
		  }		  
		  else if(Infodata[0].contentEquals("chatsendmsg"))
		  {
			  if(Infodata[1].contentEquals(Useridx))
		      {
				  SetError("본인과는 채팅을 할수 없습니다.");
		    	  return;
		      }
			  ChatAskMsgDlg(Infodata[1],Infodata[2],Infodata[3]);
		  }		  		  
		  else if(Infodata[0].contentEquals("seterror"))
		  {
			  SetError(Infodata[1]);
		  }		  		  
		  else if(Infodata[0].contentEquals("barcode"))
			{
			    String[] bdata=Infodata[1].split(",");
			    barcodeurl=bdata[0];
			    barcodeargment=bdata[1];
			    SetBarcode();
			}
		  else if(Infodata[0].contentEquals("gobuychat"))
		    {
		    	acountidx=Infodata[1];
		    	((WebviewActivity)Parent).BuygoodsChat(acountidx);
		    	Waiting();
		    }		  		  		  
		  else if(Infodata[0].contentEquals("infoqrcode"))
		    {
		    	String thecoperidx=dbManager.getDeviceId();
		    	Intent intent=new Intent(Parent,QrcodeView.class);
		    	intent.putExtra("deviceid", thecoperidx);
		    	intent.putExtra("mode", 2);
		    	Parent.startActivity(intent);
		    }
		  else if(Infodata[0].contentEquals("milegeqrcode"))
		    {
		    	String thecoperidx=dbManager.getDeviceId();
		    	Intent intent=new Intent(Parent,QrcodeView.class);
		    	intent.putExtra("deviceid", thecoperidx);
		    	Parent.startActivity(intent);
		    }		  		  		  
		  else if(Infodata[0].contentEquals("mysetting"))
		  {
			  SetPrev();
			  String pushcheck=dbManager.getPush();
			  String alarmsound=dbManager.getAsound();
			  String alarmvr=dbManager.getVb();
			  String alarmfile=dbManager.GetAlarmSoundFile();

              String url=String.format("https://%s/moduhamge10/mysetting_new.php?deviceid=%s&pushagree=%s&alarmsound=%s&alarmvr=%s&alarmfile=%s",hString.getHostaddress(),dbManager.getDeviceId(),pushcheck,alarmsound,alarmvr,alarmfile);
              Loadurl(url);
		  }
		  else if(Infodata[0].contentEquals("setpush"))
		  {
             dbManager.PushSetup(Infodata[1]);
		  }
		  else if(Infodata[0].contentEquals("setalarmsound"))
		  {
			  String alarmvr=dbManager.getVb();
              dbManager.SetupData(Infodata[1],alarmvr);
		  }		  		  		  
		  else if(Infodata[0].contentEquals("setalarmvr"))
		  {
			  String alarmsound=dbManager.getAsound();
              dbManager.SetupData(alarmsound,Infodata[1]);
		  }
		  else if(Infodata[0].contentEquals("mpaysys"))
		  {
			  Intent intent=new Intent(Intent.ACTION_VIEW);
			  String[] paysysarry=Infodata[1].split(",");
			  payprice=paysysarry[0];
			  paykey=paysysarry[1];
			  payurl=paysysarry[2];
			  payargment=paysysarry[3];
			  intent.setData(Uri.parse(String.format("https://www.app-host.example/moduhamge10/mpaysys.php?deviceid=%s&productpay=%s&addkey=%s",dbManager.getDeviceId(),payprice,paykey)));
			  Parent.startActivity(intent);
	     	  PaysysProcess process=new PaysysProcess();
	     	  process.start();
		  }		  		  
		  else if(Infodata[0].contentEquals("jobphonebook"))
		   {
					Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
					intent1.setType(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					Parent.startActivityForResult(intent1,33);	 
		   }
		   else if(Infodata[0].contentEquals("sendsmsjob"))
		   {
			   SendSmsAskjob(Infodata[1]);
		   }
		  else if(Infodata[0].contentEquals("meetphonebook"))
		   {
					Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
					intent1.setType(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					Parent.startActivityForResult(intent1,34);	 
		   }
		   else if(Infodata[0].contentEquals("sendsmsmeet"))
		   {
			   SendSmsMeet(Infodata[1]);
		   }	
		   else if(Infodata[0].contentEquals("moducoin"))
			{
				ModuCoinBank();
			}			   	
		   else if(Infodata[0].contentEquals("storeinfoview"))
			{
			   	ViewStore(Infodata[1]);
			}			   		 
		   else if(Infodata[0].contentEquals("storyseek"))
			{
			   	StorySeek(Infodata[1],Infodata[2]);
			}			   		   		
		   else if(Infodata[0].contentEquals("repeatday"))
			{
			    Intent intent=new Intent();
		    	intent.putExtra("result", viewinfo);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();  
			}			   		   	
		   else if(Infodata[0].contentEquals("repeatweek"))
			{
			    Intent intent=new Intent();
		    	intent.putExtra("result", viewinfo);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();  
			}			   		   	
		   else if(Infodata[0].contentEquals("repeatmonth"))
			{
				Intent intent=new Intent();
		    	intent.putExtra("result", viewinfo);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();
			}	
		   else if(Infodata[0].contentEquals("makemultichat"))
			{
				Intent intent=new Intent();
		    	intent.putExtra("result", Infodata[1]);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();
			}	
		   else if(Infodata[0].contentEquals("ownertrans"))
			{
				Intent intent=new Intent();
		    	intent.putExtra("result", Infodata[1]);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();
			}	
		   else if(Infodata[0].contentEquals("stoptalk"))
		   {
	            if(hString.Talkhandler!=null)
	            {
	            	hString.Talkhandler.sendEmptyMessage(HamgeRiderMainFrame.ONTALKSTOP);
	            }
		   }
		   else if(Infodata[0].contentEquals("multichattotalk"))
			{
			    Intent intent=new Intent();
		    	intent.putExtra("result", viewinfo);
		    	Parent.setResult(Parent.RESULT_OK, intent);
		    	Parent.finish();  
			}					   		   	
				   else if(Infodata[0].contentEquals("gooutmroom"))
					{
					    Intent intent=new Intent();
				    	intent.putExtra("result", viewinfo);
				    	Parent.setResult(Parent.RESULT_OK, intent);
				    	Parent.finish();  
					}					   		   	
				   else if(Infodata[0].contentEquals("mapresult"))
					{
					    Intent intent=new Intent();
				    	intent.putExtra("result", Infodata[1]);
				    	Parent.setResult(Parent.RESULT_OK, intent);
				    	Parent.finish();  
					}					   		   	
				   else if(Infodata[0].contentEquals("chatseleccontent"))
					{
					    Intent intent=new Intent();
				    	intent.putExtra("result", Infodata[1]);
				    	Parent.setResult(Parent.RESULT_OK, intent);
				    	Parent.finish();  
					}					   	
				   else if(Infodata[0].contentEquals("talkdata"))
					{
					    Intent intent=new Intent();
				    	intent.putExtra("result", Infodata[1]);
				    	Parent.setResult(Parent.RESULT_OK, intent);
				    	Parent.finish();  
					}					   					   		   				  		   		   			    
			  else if(Infodata[0].contentEquals("chkplazaid")) {
		    	   findtheenidargment=Infodata[2];
		    	   FindTheenId(Infodata[1]);
			 }
			   else if(Infodata[0].contentEquals("deleteadver")) {
				   DeleteAdverMsg(Infodata[1]);
			 }		
			   else if(Infodata[0].contentEquals("goodsbag")) {
				   GoodsBag(Infodata[1]);
			 } 
			   else if(Infodata[0].contentEquals("goodsbuy")) {
				   GoodsBuy(Infodata[1]);
			 }
			   else if(Infodata[0].contentEquals("inipay")) {
				   IniPay(Infodata[1]);
			 }
			   else if(Infodata[0].contentEquals("sendmcoin")) {
				   sendcoinmode=1;
			       GetSendMemberTel();
			}
			   else if(Infodata[0].contentEquals("senddcoinprotect")) {
				   sendcoinmode=2;
			       GetSendMemberTel();
			} 			   
			   else if(Infodata[0].contentEquals("mygoodsbag")) {
				   MyGoodsBag();
			} 
			
			   else if(Infodata[0].contentEquals("goodsbagbuy")) {
				   GoodsBagBuy();
			} 
			  else if(Infodata[0].contentEquals("mtexteditor")) {
				   OnTextEditor(viewinfo);
			}
			  else if(Infodata[0].contentEquals("setgoodsnum")) {
				   ExeGoodsNum(viewinfo);
			} 			  
			  else if(Infodata[0].contentEquals("mybagbuy")) {
				   MyBagBuy();
			}    
			  else if(Infodata[0].contentEquals("directbuy")) {
				   DirectBag(Infodata[1]);
			}    
			  else if(Infodata[0].contentEquals("squareqrcode")) {
				 Intent intent=new Intent(Parent,QrcodeView.class);
				 intent.putExtra("title", "모두함께 광장 초대 큐알코드 입니다.");
				 intent.putExtra("argment", "http://www.store-server.example/squareid.php?data="+Infodata[1]);
				 intent.putExtra("mode", 6);
				 Parent.startActivity(intent);
			}   
			  else if(Infodata[0].contentEquals("qrcodedata")) {
					 Intent intent=new Intent(Parent,QrcodeView.class);
					 intent.putExtra("title", Infodata[1]);
					 intent.putExtra("argment", Infodata[2]);
					 intent.putExtra("mode", 6);
					 Parent.startActivity(intent);
				}   
			  
		}    	

	void GetSendMemberTel()
	{
		LinearLayout conlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams conpara = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		conlinear.setLayoutParams(conpara);
		conlinear.setOrientation(LinearLayout.VERTICAL);
		conlinear.setBackgroundColor(Color.BLACK);

		int viewhei = getDpi(440);
	
		LinearLayout backlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams backlay = new LinearLayout.LayoutParams(
				getDpi(300), viewhei);
		backlinear.setLayoutParams(backlay);
		backlinear.setOrientation(LinearLayout.VERTICAL);
		backlinear.setGravity(Gravity.CENTER_HORIZONTAL);
		backlinear.setBackgroundColor(Color.WHITE);
		conlinear.addView(backlinear);

		LinearLayout barlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams barpara = new LinearLayout.LayoutParams(
				getDpi(300), getDpi(40));
		barlinear.setLayoutParams(barpara);
		barlinear.setOrientation(LinearLayout.HORIZONTAL);
		barlinear.setBackgroundColor(Color.BLACK);
		barlinear.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		backlinear.addView(barlinear);
		
		String titletext = "   모두코인 M 전송";
		if (sendcoinmode == 2) titletext = "   모두코인 D 전송";

		TextView titletxt = new TextView(Parent);
		LinearLayout.LayoutParams titletxtpara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(30));
		titletxt.setLayoutParams(titletxtpara);
		titletxt.setTextSize(20f);
		titletxt.setTextColor(Color.WHITE);
		titletxt.setText(titletext);
		barlinear.addView(titletxt);
		

		TextView spacetxt1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1 = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		spacetxt1.setLayoutParams(spacepara1);
		backlinear.addView(spacetxt1);
		
		TextView giveinfotxt1 = new TextView(Parent);
		LinearLayout.LayoutParams givepar1 = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(60));
		giveinfotxt1.setLayoutParams(givepar1);
		giveinfotxt1.setTextColor(0xff3d9ae0);
		giveinfotxt1.setTextSize(16f);
		giveinfotxt1.setText("보낼 사람의 전화번호를 정확하게 입력해 주세요.");
		backlinear.addView(giveinfotxt1);
		
		edit_sendmembertel = new EditText(Parent);
		LinearLayout.LayoutParams editmtcoinpara = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		edit_sendmembertel.setLayoutParams(editmtcoinpara);
		edit_sendmembertel.setTextSize(18f);
		edit_sendmembertel.setGravity(Gravity.CENTER_VERTICAL);
		edit_sendmembertel.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edit_sendmembertel.setHint("전화번호");
		backlinear.addView(edit_sendmembertel);

		TextView spacetxt1_1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1_1 = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(120));
		spacetxt1_1.setLayoutParams(spacepara1_1);
		backlinear.addView(spacetxt1_1);

		

		
		TextView OKBtn = new TextView(Parent);
		LinearLayout.LayoutParams buttonparams1 = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
		OKBtn.setLayoutParams(buttonparams1);
		OKBtn.setBackgroundColor(0xffbf974d);
		OKBtn.setTextColor(Color.WHITE);
		OKBtn.setTextSize(18f);
		OKBtn.setGravity(Gravity.CENTER);
		OKBtn.setText("확인");		
		backlinear.addView(OKBtn);

		OKBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				String memberphonenb = edit_sendmembertel.getText().toString();
				if (memberphonenb.length() == 0)
				{
					SetError("전화번호를 입력하지 않았습니다.");
					return;
				}
				GetSendMemberHttp(memberphonenb);
			}
		});
		
		

		sendcoindlg = new AlertDialog.Builder(Parent).setView(conlinear)
				.show();
	}
	
	public void ChangeDcoinResult(String txtret)
	{
		String[] steps = txtret.split("</>");
		if (!steps[0].contentEquals("1"))
		{
			SetError(steps[1]);
			return;
		}
        String weburl = "https://"+hString.getHostaddress()+"/moduhamge10/maingrade1.php?deviceid=" + dbManager.getDeviceId();
        
		nogoback = 1;
		Loadurl(weburl);
	}
	
	public void ChangeModuCoin()
	{
		LinearLayout conlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams conpara = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		conlinear.setLayoutParams(conpara);
		conlinear.setOrientation(LinearLayout.VERTICAL);
		conlinear.setBackgroundColor(Color.BLACK);

		int viewhei = getDpi(400);
	
		LinearLayout backlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams backlay = new LinearLayout.LayoutParams(
				getDpi(300), viewhei);
		backlinear.setLayoutParams(backlay);
		backlinear.setOrientation(LinearLayout.VERTICAL);
		backlinear.setGravity(Gravity.CENTER_HORIZONTAL);
		backlinear.setBackgroundColor(Color.WHITE);
		conlinear.addView(backlinear);
		
		TextView ChangeTitle = new TextView(Parent);
		LinearLayout.LayoutParams changelay = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getDpi(60));
		ChangeTitle.setLayoutParams(changelay);
		ChangeTitle.setGravity(Gravity.CENTER);
		ChangeTitle.setBackgroundColor(0xff556b2f);
		ChangeTitle.setTextColor(Color.WHITE);
		ChangeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		ChangeTitle.setText("Transfer Moducoin D");
		backlinear.addView(ChangeTitle);
		
		TextView spacetxt1 = new  TextView(Parent);
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(30));
		spacetxt1.setLayoutParams(lay);
		backlinear.addView(spacetxt1);
		
		
		LinearLayout infolinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams infolay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(100));
		infolinear.setLayoutParams(infolay);
		infolinear.setGravity(Gravity.CENTER_VERTICAL);
		infolinear.setOrientation(LinearLayout.VERTICAL);
		backlinear.addView(infolinear);
		
		TextView infotxt = new TextView(Parent);
		lay = new LinearLayout.LayoutParams(getDpi(280), getDpi(100));
		infotxt.setLayoutParams(lay);
		infotxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		infotxt.setText("비밀번호를 입력해 주세요.");
		infolinear.addView(infotxt);
		
		LinearLayout passlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams passlay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(60));
		passlinear.setLayoutParams(passlay);
		passlinear.setGravity(Gravity.CENTER_VERTICAL);
		passlinear.setOrientation(LinearLayout.VERTICAL);
		backlinear.addView(passlinear);
		
		in_password = new EditText(Parent);
		lay = new LinearLayout.LayoutParams(getDpi(280), getDpi(50));
		in_password.setLayoutParams(lay);
		in_password.setGravity(Gravity.CENTER_VERTICAL);
		in_password.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		in_password.setHint("비밀번호");
		passlinear.addView(in_password);
		

		TextView spacetxt2 = new  TextView(Parent);
		lay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(30));
		spacetxt2.setLayoutParams(lay);

		LinearLayout btnlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams btnlay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(60));
		btnlinear.setLayoutParams(btnlay);
		btnlinear.setOrientation(LinearLayout.VERTICAL);
		btnlinear.setGravity(Gravity.CENTER);
		backlinear.addView(btnlinear);
		
		TextView okbtn = new TextView(Parent);
		lay = new LinearLayout.LayoutParams(getDpi(280), getDpi(50));
		okbtn.setLayoutParams(lay);
		okbtn.setGravity(Gravity.CENTER);
		okbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		okbtn.setBackgroundColor(0xff800080);
		okbtn.setTextColor(0xfffffacd);
		okbtn.setText("확인");
		btnlinear.addView(okbtn);
		
		okbtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				String checkpass = in_password.getText().toString();
				if (checkpass.length() == 0)
				{
					SetError("비밀번호를 입력해 주세요.");
					return;
				}
				inpassworddlg.hide();
				ChangeDcoin();				
			}
		});

		inpassworddlg = new AlertDialog.Builder(Parent).setView(conlinear)
				.show();
	}
	
	public void ChangeDcoin()
	{
		long now = System.currentTimeMillis()/1000;

		String checkpass = in_password.getText().toString();
		String keyvalue = now+"$zhdlsrpdlxmahenzhdls$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+dbManager.getId()+"$"+checkpass;
		ChatBlock chatblock = new ChatBlock(keyvalue);
		String  resultvalue = chatblock.CreateCoinData();
        
		String mHostUrl="https://"+hString.getHostaddress()+"/moduhamge10/transferdcoin.php";	
		HttpProcess httpprocess = new HttpProcess(mHostUrl, sendcoinhandler, 4, -1, 10);
		httpprocess.AddArgment("argment", resultvalue);
		httpprocess.start();
	}
	
	public void SendMcoinProtected()
	{
		long now = System.currentTimeMillis()/1000;
		
		String checkpassword = Send_Password.getText().toString();
		String dbpassword = dbManager.GetPassword();


		if (!checkpassword.contentEquals(dbpassword))
		{
			SetError("비밀번호가 맞지 않습니다.");
			return;
		}
		Waiting();

		String keyvalue = "AHENGKARPRKTKDRNRRKDMLDHKDDMSGKSKSLADLEK$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+Send_Mcoin.getText().toString()+"$"
		+checkpassword+"$"+now+"$"+Asign_Code.getText().toString()+"$"+Asign_date+"$"+send_memberidx;

		ChatBlock chatblock = new ChatBlock(keyvalue);
		String  resultvalue = chatblock.CreateCoinData();
	
		String mHostUrl = "";

		if (sendcoinmode == 1)
			mHostUrl="http://"+hString.chataddress+"/moduhamge10/sendmcoin_qr_new.php";
		else if (sendcoinmode == 2)
			mHostUrl="http://"+hString.chataddress+"/moduhamge10/senddcoinprotect_qr.php";
		
		HttpProcess httpprocess = new HttpProcess(mHostUrl, sendcoinhandler, 3, -1, 10);
		httpprocess.AddArgment("argment", resultvalue);
		httpprocess.start();
	}

	public void AskAsigncode(int default_mode, int mcoinval)
	{
        long now = System.currentTimeMillis()/1000;
        
    	String keyvalue = "";
    	String mHostUrl = "";
    	if (default_mode == 1)
    	{
            keyvalue = "AHENGKARPSMSGKSKSLARPDUDRHKDEHFFLSEK$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+mcoinval+"$"+dbManager.GetPassword()+"$"+now;  
            mHostUrl="http://"+hString.chataddress+"/moduhamge10/getasigncode.php";                   
    	}
    	else if (default_mode == 2)
    	{
            keyvalue = "AHENGKARPSMSGKSKSLARPDUDRHKDEHFFLSEK$"+dbManager.getDeviceId()+"$"+dbManager.getIdx()+"$"+mcoinval+"$"+dbManager.GetPassword()+"$"+now;  
            mHostUrl="http://"+hString.chataddress+"/moduhamge10/getasigndcode.php";                   
    	}
        
        
		ChatBlock chatblock = new ChatBlock(keyvalue);
		String  resultvalue = chatblock.CreateCoinData();


		HttpProcess httpprocess = new HttpProcess(mHostUrl, sendcoinhandler, 2, -1, 10);
		httpprocess.AddArgment("argment", resultvalue);
		httpprocess.start();
	}	
	
	public void SendResult(String mname, String nickname, String Asign_code, String mcoinamt)
	{
		LinearLayout conlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams conpara = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		conlinear.setLayoutParams(conpara);
		conlinear.setOrientation(LinearLayout.VERTICAL);
		conlinear.setBackgroundColor(Color.BLACK);
		
		int viewhei = getDpi(440);
		
		LinearLayout backlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams backlay = new LinearLayout.LayoutParams(
				getDpi(300), viewhei);
		backlinear.setLayoutParams(backlay);
		backlinear.setOrientation(LinearLayout.VERTICAL);
		backlinear.setGravity(Gravity.CENTER_HORIZONTAL);
		backlinear.setBackgroundColor(Color.WHITE);
		conlinear.addView(backlinear);

		LinearLayout barlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams barpara = new LinearLayout.LayoutParams(
				getDpi(300), getDpi(40));
		barlinear.setLayoutParams(barpara);
		barlinear.setOrientation(LinearLayout.HORIZONTAL);
		barlinear.setBackgroundColor(Color.BLACK);
		barlinear.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		backlinear.addView(barlinear);
		
		String titletext = "   모두코인 M 전송 완료";
		String activationtxt = mcoinamt+" M";
		if (sendcoinmode == 2)
		{
			titletext = "   모두코인 D 전송 완료";
			activationtxt = mcoinamt+" D";
		}
		TextView titletxt = new TextView(Parent);
		LinearLayout.LayoutParams titletxtpara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(30));
		titletxt.setLayoutParams(titletxtpara);
		titletxt.setTextSize(20f);
		titletxt.setTextColor(Color.WHITE);
		titletxt.setText(titletext);
		barlinear.addView(titletxt);
		

		TextView spacetxt1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1 = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		spacetxt1.setLayoutParams(spacepara1);
		backlinear.addView(spacetxt1);
		
		TextView activationcodetxt = new TextView(Parent);
		LinearLayout.LayoutParams actcodepara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(40));
		activationcodetxt.setLayoutParams(actcodepara);
		activationcodetxt.setTextColor(Color.BLACK);
		activationcodetxt.setTextSize(22f);
		activationcodetxt.setGravity(Gravity.CENTER);
		activationcodetxt.setText(activationtxt);
		backlinear.addView(activationcodetxt);
		

		TextView sactxt2 = new TextView(Parent);
		LinearLayout.LayoutParams sac2para = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(30));
		sactxt2.setLayoutParams(sac2para);
		sactxt2.setTextColor(0xffa0a0a0);
		sactxt2.setTextSize(16f);
		sactxt2.setGravity(Gravity.CENTER);
		sactxt2.setText("승인코드:"+Asign_code);
		backlinear.addView(sactxt2);
		
	


		TextView spacetxt5 = new TextView(Parent);
		LinearLayout.LayoutParams spac5para = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		spacetxt5.setLayoutParams(spac5para);
		backlinear.addView(spacetxt5);

		TextView sendmembername = new TextView(Parent);
		LinearLayout.LayoutParams sendmemberpara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(40));
		sendmembername.setLayoutParams(sendmemberpara);
		sendmembername.setTextColor(0xffbf974d);
		sendmembername.setTextSize(18f);
		sendmembername.setGravity(Gravity.CENTER_VERTICAL);
		sendmembername.setText("   이름:   "+mname);
		backlinear.addView(sendmembername);

		TextView sendmembernickname = new TextView(Parent);
		LinearLayout.LayoutParams sendmembernicnapara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(30));
		sendmembernickname.setLayoutParams(sendmembernicnapara);
		sendmembernickname.setTextColor(0xffbf974d);
		sendmembernickname.setTextSize(18f);
		sendmembernickname.setGravity(Gravity.CENTER_VERTICAL);
		sendmembernickname.setText("   닉네임:   "+nickname);
		backlinear.addView(sendmembernickname);

		TextView spacetxt6 = new TextView(Parent);
		LinearLayout.LayoutParams spac6para = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		spacetxt6.setLayoutParams(spac6para);
		backlinear.addView(spacetxt6);

		TextView SIGargeofcontext = new TextView(Parent);
		LinearLayout.LayoutParams sigchargepara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(50));
		SIGargeofcontext.setLayoutParams(sigchargepara);
		SIGargeofcontext.setTextColor(0xffa0a0a0);
		SIGargeofcontext.setTextSize(16f);
		SIGargeofcontext.setGravity(Gravity.CENTER);
		SIGargeofcontext.setText("   약 5분 안에 채팅에 결과가 전송 됩니다.");
		backlinear.addView(SIGargeofcontext);

		TextView spacetxt7 = new TextView(Parent);
		LinearLayout.LayoutParams spac7para = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		spacetxt7.setLayoutParams(spac7para);
		backlinear.addView(spacetxt7);

		TextView okbtn = new TextView(Parent);
		LinearLayout.LayoutParams okbtnpara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(30));
		okbtn.setLayoutParams(okbtnpara);
		okbtn.setTextColor(Color.WHITE);
		okbtn.setBackgroundColor(0xff3d9ae0);
		okbtn.setTextSize(18f);
		okbtn.setGravity(Gravity.CENTER);
		okbtn.setText("확인");
		backlinear.addView(okbtn);

		okbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				sendmcoindlg.hide();
			}
		});

		okbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				sendmcoindlg.hide();
			}
		});
		
		sendmcoindlg = new AlertDialog.Builder(Parent).setView(conlinear)
				.show();
	}		


	void GetSendMemberResult(String txtret)
	{
		String[] memberinfo = txtret.split("</>");
		if (!memberinfo[0].contentEquals("1"))
		{
			SetError(memberinfo[1]);
			return;
		}
		sendcoindlg.hide();
		
		send_memberidx = memberinfo[1];
		send_membername = memberinfo[2];
		send_membernickname = memberinfo[3];
		
		LinearLayout conlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams conpara = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		conlinear.setLayoutParams(conpara);
		conlinear.setOrientation(LinearLayout.VERTICAL);
		conlinear.setBackgroundColor(Color.BLACK);

		int viewhei = getDpi(440);
	
		LinearLayout backlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams backlay = new LinearLayout.LayoutParams(
				getDpi(300), viewhei);
		backlinear.setLayoutParams(backlay);
		backlinear.setOrientation(LinearLayout.VERTICAL);
		backlinear.setGravity(Gravity.CENTER_HORIZONTAL);
		backlinear.setBackgroundColor(Color.WHITE);
		conlinear.addView(backlinear);

		LinearLayout barlinear = new LinearLayout(Parent);
		LinearLayout.LayoutParams barpara = new LinearLayout.LayoutParams(
				getDpi(300), getDpi(40));
		barlinear.setLayoutParams(barpara);
		barlinear.setOrientation(LinearLayout.HORIZONTAL);
		barlinear.setBackgroundColor(Color.BLACK);
		barlinear.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		backlinear.addView(barlinear);
		
		TextView titletxt = new TextView(Parent);
		LinearLayout.LayoutParams titletxtpara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(30));
		titletxt.setLayoutParams(titletxtpara);
		titletxt.setTextSize(20f);
		titletxt.setTextColor(Color.WHITE);
		titletxt.setText("  수신자 정보");
		barlinear.addView(titletxt);
		
		TextView spacetxt1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1 = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
		spacetxt1.setLayoutParams(spacepara1);
		backlinear.addView(spacetxt1);
		
		String senname = send_membername+"["+send_membernickname+"]";
		TextView sendnametxt = new TextView(Parent);
		LinearLayout.LayoutParams sendnamepara = new LinearLayout.LayoutParams(getDpi(250), getDpi(30));
		sendnametxt.setLayoutParams(sendnamepara);
		sendnametxt.setTextSize(20f);
		sendnametxt.setTextColor(0xff303030);
		sendnametxt.setText(senname);
		backlinear.addView(sendnametxt);
		
		TextView spacetxt2 = new TextView(Parent);
		LinearLayout.LayoutParams spacetxt2para = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
		spacetxt2.setLayoutParams(spacetxt2para);
		backlinear.addView(spacetxt2);
		
		TextView infotxt = new TextView(Parent);
		LinearLayout.LayoutParams infopara = new LinearLayout.LayoutParams(getDpi(250), getDpi(80));
		infotxt.setLayoutParams(infopara);
		infotxt.setTextSize(18f);
		infotxt.setTextColor(0xffff3030);
		infotxt.setText("수신자 정보를 정확하게 확인하여 주십시오.\n수신자 정보가 맞습니까?");
		backlinear.addView(infotxt);
		
		TextView spacetxt3 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara3 = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
		spacetxt3.setLayoutParams(spacepara3);
		backlinear.addView(spacetxt3);
		
		
		TextView okbutton = new TextView(Parent);
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
		okbutton.setLayoutParams(buttonparams);
		okbutton.setBackgroundColor(0xffbf974d);
		okbutton.setTextColor(Color.WHITE);
		okbutton.setTextSize(18f);
		okbutton.setGravity(Gravity.CENTER);
		okbutton.setText("수신자 맞음");
				
		backlinear.addView(okbutton);		
		
		okbutton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				sendinfodlg.hide();
				SendMCoin(send_membername, send_membernickname);
			}
		});
		
		TextView spacetxt4 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara4 = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
		spacetxt4.setLayoutParams(spacepara4);
		backlinear.addView(spacetxt4);
		
		TextView canceltxt = new TextView(Parent);
		LinearLayout.LayoutParams cancelpara = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
		canceltxt.setLayoutParams(cancelpara);
		canceltxt.setTextSize(18f);
		canceltxt.setGravity(Gravity.CENTER);
		canceltxt.setTextColor(0xffff3030);
		canceltxt.setBackgroundColor(0xffa0a0a0);
		canceltxt.setText("취소");
		backlinear.addView(canceltxt);
		
		canceltxt.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				sendinfodlg.hide();
			}
		});
		
		
		sendinfodlg = new AlertDialog.Builder(Parent).setView(conlinear).show();		
	}
	
	public void SendMCoin(String name,String nickname) {
		
		LinearLayout linear = new LinearLayout(Parent);
		linear.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundColor(Color.BLACK);
		
		int dialog_size_y = getDpi(440);
		
		LinearLayout linear3 = new LinearLayout(Parent);
		linear3.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), dialog_size_y));
		linear3.setOrientation(LinearLayout.VERTICAL);
		linear3.setGravity(Gravity.CENTER_HORIZONTAL);
		linear3.setBackgroundColor(Color.WHITE);
		linear.addView(linear3);
		
		LinearLayout linear2 = new LinearLayout(Parent);
		linear2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), getDpi(40)));
		linear2.setOrientation(LinearLayout.HORIZONTAL);
		linear2.setBackgroundColor(Color.BLACK);
		linear2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		linear3.addView(linear2);
		
		String title="   모두코인 M 전송";
		if(sendcoinmode == 2) title = "   모두코인 D 전송";
		
		TextView codetext;
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
		codetext.setText(title);
		codetext.setTextSize(20);
		codetext.setTextColor(Color.WHITE);
		linear2.addView(codetext);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(20)));
		linear3.addView(codetext);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
		codetext.setTextColor(0xffBF974D);
		codetext.setTextSize(18);
		codetext.setGravity(Gravity.CENTER_VERTICAL);
		codetext.setText("   이름:   "+name);
		linear3.addView(codetext);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
		codetext.setTextColor(0xffBF974D);
		codetext.setTextSize(18);
		codetext.setGravity(Gravity.CENTER_VERTICAL);
		codetext.setText("   닉네임:   "+nickname);
		linear3.addView(codetext);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(20)));
		linear3.addView(codetext);
		
		Send_Mcoin = new EditText(Parent);
		Send_Mcoin.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(40)));
		Send_Mcoin.setTextSize(18);
		Send_Mcoin.setGravity(Gravity.CENTER_VERTICAL);
		Send_Mcoin.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		Send_Mcoin.setHint("전송금액");
		linear3.addView(Send_Mcoin);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(20)));
		linear3.addView(codetext);
		
		Send_Password = new EditText(Parent);
		Send_Password.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(40)));
		Send_Password.setTextSize(18);
		Send_Password.setGravity(Gravity.CENTER_VERTICAL);
		Send_Password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Send_Password.setHint("비밀번호");
		linear3.addView(Send_Password);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(20)));
		linear3.addView(codetext);
		
		Asign_Code = new EditText(Parent);
		Asign_Code.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(40)));
		Asign_Code.setTextSize(18);
		Asign_Code.setGravity(Gravity.CENTER_VERTICAL);
		Asign_Code.setHint("승인번호");
		Asign_Code.setEnabled(false);
		linear3.addView(Asign_Code);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(20)));
		linear3.addView(codetext);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
		codetext.setTextColor(Color.WHITE);
		codetext.setBackgroundColor(0xffBF974D);
		codetext.setTextSize(18);
		codetext.setGravity(Gravity.CENTER);
		codetext.setText("승인번호 받기");
		linear3.addView(codetext);
		codetext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String sendenergy = Send_Mcoin.getText().toString();
				
				int send_energy = hString.parseInt(sendenergy);
				if(send_energy==0)
				{
					SetError("전송금액을 입력한후 승인번호 받기를 누르십시오.");
					return;
				}
				
				AskAsigncode(sendcoinmode,send_energy);
				
			}
		});
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(20)));
		linear3.addView(codetext);
		
		codetext = new TextView(Parent);
		codetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(30)));
		codetext.setTextColor(Color.WHITE);
		codetext.setBackgroundColor(0xff3D9AE0);
		codetext.setTextSize(18);
		codetext.setGravity(Gravity.CENTER);
		codetext.setText("보내기");
		codetext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SendMcoinProtected();
			}
		});
		linear3.addView(codetext);
		
		sendmcoindlg = (new AlertDialog.Builder(Parent)).setView(linear).show();
	}
	
	void GetSendMemberHttp(String tel)
	{
		long currenttime = System.currentTimeMillis()/1000;
		
		Waiting();
		String ins = "AHENGKARPRKTKDRNRRKDMLDHKDDMSGKSKSLADLEK" + "$" + dbManager.getDeviceId() + "$" + dbManager.getIdx() + "$" + currenttime + "$" + tel + "$" + dbManager.GetPassword();
		ChatBlock cBlock = new ChatBlock(ins);

		String data = cBlock.CreateCoinData();

		String hostAddress= "http://"+hString.getHostaddress()+"/moduhamge10/getmembertel.php";
		
		HttpProcess httpProcess = new HttpProcess(hostAddress,sendcoinhandler,1,-1,10);
        httpProcess.AddArgment("argment", data);
		httpProcess.start();
	}
	
	void IniPay(String str)
	{
		String []params =  str.split(","); 
		String payaddress = "http://"+hString.getHostaddress()+"/moduhamge10/inispay_real.php?";
		String payurl = payaddress+"addkey="+params[0]+"&totalpay="+params[1]+"&rname="+params[2]+"&rtel="+params[3]+"&totalvat="+params[4];
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(payurl));
		Parent.startActivity(intent);
		Parent.finish();
	}
	
	void GoodsBagBuyResult(String str)
	{
		String[] params = str.split("</>");
		
		if(params[0].contentEquals("1")==false){
			SetError(str);
			return;
		}
		
		String strurl = "https://"+hString.getHostaddress()+"/moduhamge10/buystep1.php";
		
		String addkey = params[1];
		
		strurl+="?deviceid="+dbManager.getDeviceId()+"&addkey="+addkey;
		
		Loadurl(strurl);
	}
	
	void GoodsBagBuy()
	{
		String hostAddress= "http://"+hString.getHostaddress()+"/moduhamge10/addbuybag.php";
		HttpProcess httpProcess =  new HttpProcess(hostAddress,goodsbaghandler,ADDBUYBAG,-1, 10);
		httpProcess.AddArgment("deviceid", dbManager.getDeviceId());
		
		httpProcess.start();
	}
	
	public void GoodsBuyResult(String str)
	{
		String[] params = str.split("</>");
		
		if(params[0].contentEquals("1")==false){
			SetError(str);
			return;
		}
		
		String strurl = "https://"+hString.getHostaddress()+"/moduhamge10/buystep1.php";
		
		String addkey = params[1];
		
		strurl+="?deviceid="+dbManager.getDeviceId()+"&addkey="+addkey;
		nogoback=1;
		Loadurl(strurl);
	}
	
	public void GoodsBuy(String argment)
	{
		String []params =  argment.split(",");
		
		String hostAddress= "http://"+hString.getHostaddress()+"/moduhamge10/addbuygoods.php";
		HttpProcess httpProcess =  new HttpProcess(hostAddress,goodsbaghandler,GOODBUYSUCESS,-1, 10);
		httpProcess.AddArgment("deviceid", dbManager.getDeviceId());
		httpProcess.AddArgment("goodsidx", params[0]);
		httpProcess.AddArgment("myshopidx", params[1]);
		httpProcess.AddArgment("goodsnum", params[2]);
		httpProcess.AddArgment("optionname", params[3]);
		
		httpProcess.start();
		
	}

	public void GoodsBagResult(String str)
	{
		String[] params = str.split("</>");
		
		if(params[0].contentEquals("1")==true)
		{
			
			SetError("장바구니에 등록 하였습니다.\n마이샵 메뉴에 장바구니에서 확인 하실수 있습니다.");
			
		}
		
	}
	
	public void GoodsBag(String argment)
	{
		String []params =  argment.split(",");
		String hostAddress= "http://"+hString.getHostaddress()+"/moduhamge10/addgoodsbag.php";
		HttpProcess httpProcess =  new HttpProcess(hostAddress,goodsbaghandler,GOODSHTTPSUCESS,-1, 10);
		httpProcess.AddArgment("deviceid", dbManager.getDeviceId());
		httpProcess.AddArgment("goodsidx", params[0]);
		httpProcess.AddArgment("myshopidx", params[1]);
		httpProcess.AddArgment("goodsnum", params[2]);
		httpProcess.AddArgment("option", params[3]);
		httpProcess.start();
		
	}
	
	
	public void DeleteAdverResult(String str)
	{
		String []params = str.split("</>");
		if(params[1].contentEquals("1")==false) return;
		
		String strurl = "https://"+hString.getHostaddress()+"/moduhamge10/advermain_new.php";
		
		strurl+="?deviceid="+dbManager.getDeviceId();
		
		Loadurl(strurl);
	}
	
	public void DeleteAdver(String adidx)
	{
		Process=DELETEADVER;
		
		WebviewActivity wActivity=(WebviewActivity)Parent;
		
		String str="http://"+hString.getHostaddress()+"/moduhamge10/deladver.php";
		com.zensaren.client.android.WebviewActivity.HttpProcess httpProcess = wActivity.NewProcess(str);
		httpProcess.AddArgment("adidx", adidx);
		httpProcess.start();
	}
	
	public void DeleteAdverMsg(final String adidx)
	{
		(new AlertDialog.Builder(Parent)).setTitle("모두함께").setMessage("마이샵 루트를 삭제하면 기존의 광장및 모든 데이터가 삭제 됩니다. 삭제 하시겠습니까?").setIcon(R.drawable.header_logo).setPositiveButton("삭제", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DeleteAdver(adidx);
			}
		}).setNegativeButton("취소", null).show();
		
	}
	
	public void FindTheenIdResult(String result)
	{
		String sendstr = "";
		
		String chktheen="1";
		
		if(result.contentEquals("0")==true)
		{
			SetError("사용가능합니다.");
			chktheen="1";
		}
		else
		{
			SetError("이미 사용하는 아이디 입니다.");
			chktheen="0";
		}
		String []params= findtheenidargment.split("<@>");
		sendstr = "https://"+hString.getHostaddress()+"/moduhamge10/makeadver_new.php?deviceid="+dbManager.getDeviceId()+"&result="+result+"&title="+params[0]+"&tel="+params[1]+"&plazaid="+params[2]+"&goodsstyle="+params[3]+"&delyvery="+params[4]+"&mindely="+params[5]+"&chktheen="+chktheen;
		Loadurl(sendstr);
		nogoback=1;
		
	}
	
	public void FindTheenId(String findid)
	{
		
		Process = FINDTHEENID;
		WebviewActivity wActivity=(WebviewActivity)Parent;
		String url="http://"+hString.getHostaddress()+"/moduhamge10/findtheenid.php";
		com.zensaren.client.android.WebviewActivity.HttpProcess httpProcess = wActivity.NewProcess(url);
		httpProcess.AddArgment("id", findid);
		httpProcess.start();
	}
	
	public void StorySeek(String seekstyle,String argment)
	{
		String sendstr = "https://%s/moduhamge10/storymain_seek.php?deviceid=%s&seekstyle=%s&argment=%s";
		sendstr = String.format(sendstr, hString.getHostaddress(),Deviceid,seekstyle,argment);
		canprev = 0;
		Loadurl(sendstr);
	}
	
	public void SendSmsMeet(String phone)
	{
		String draft = "미팅 요청 메세지 입니다.\n";
		draft += "모두함께 앱을 다운 받으셔서 미팅 요청 수락을 부탁드립니다.";
		draft += " 상세한 내용은 앱을 다운 받으시면 볼 수 있습니다.\n안드로이드 플레이이스토아:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android \n아이폰은\n  itms://itunes.apple.com/app/id0000000000 \n 를 방문하시면 다운 받으실 수 있습니다.";
		String p = "smsto:"+sendjobtel;
		Intent send = new Intent(Intent.ACTION_SENDTO,Uri.parse(p));
		send.putExtra("sms_body", draft);
		Parent.startActivity(send);
		
		Intent intent=new Intent();
		intent.putExtra("result","");
		Parent.setResult(Activity.RESULT_OK, intent);
		Parent.finish();
	}
	
	public void TelSetMeeting(String username,String phone)
	{
		sendjobname = username;
		sendjobtel = phone;
		String sendstr = String.format("https://%s/moduhamge10/setmeeting_tel.php?deviceid=%s&friendtel=%s&friendname=%s", hString.getHostaddress(),dbManager.getDeviceId(),sendjobtel,sendjobname);
		Loadurl(sendstr);
	}
	
	public void SendSmsAskjob(String draft)
	{
		String msg = "업무 요청 메세지 입니다.\n내용:\n"+draft+"\n모두함께 앱을 다운 받으셔서 업무 요청 수락을 부탁드립니다.";
		
		msg += "\n안드로이드 플레이이스토아:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android \n아이폰은\n  itms://itunes.apple.com/app/id0000000000 \n 를 방문하시면 다운 받으실 수 있습니다.";
		String p = "smsto:"+sendjobtel;
		Intent send = new Intent(Intent.ACTION_SENDTO,Uri.parse(p));
		send.putExtra("sms_body", msg);
		Parent.startActivity(send);
		
		
		Intent intent=new Intent();
		intent.putExtra("result","");
		Parent.setResult(Activity.RESULT_OK, intent);
		Parent.finish();
	}
	
	public void TelJobAsk(String username,String phone)
	{
		sendjobname = username;
		sendjobtel = phone;
		String sendstr = String.format("https://%s/moduhamge10/setorder_tel.php?deviceid=%s&friendtel=%s&friendname=%s", hString.getHostaddress(),dbManager.getDeviceId(),sendjobtel,sendjobname);
		Loadurl(sendstr);
	}
	
	public void LoadContractFinishurl()
	{
		String sendstr = "https://%s/moduhamge10/%s?deviceid=%s";
		sendstr = String.format(sendstr, hString.getHostaddress(),contractfinishurl,Deviceid);
		Loadurl(sendstr);
	}
	
	void ViewClose()
	{
		
		Intent intent=new Intent();
		intent.putExtra("result","");
		Parent.setResult(Activity.RESULT_OK, intent);
		Parent.finish();
		
	}
	
	
	public void setCaputer(int c)
	{
		capture=c;
	}
	public void SetPrev()
	{
		canprev++;
	}
	
	public void SetBackUrl(String str)
	{
		this.backurl = str;
		String backurl = "http://%s/moduhamge10/%s";
		backurl = String.format(backurl,hString.getHostaddress(),str);
		
		if(canprev>10) return;
		
		if(canprev<0) canprev=0;
		
		if(str.contentEquals("self")==true)
		{
			prevlist[canprev]=firsturl;
			canprev++;
			return;
		}
		
		prevlist[canprev]=backurl;
		canprev++;
	}
	
	public void Capture()
	{
		webview.buildDrawingCache();
		Bitmap captureView = webview.getDrawingCache();
		
		String fileaddress = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+"temp.jpg";
		
		File filecacheitem = new File(fileaddress);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(filecacheitem);
			captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Intent intent=new Intent();
		intent.putExtra("result","");
		Parent.setResult(Activity.RESULT_OK, intent);
		Parent.finish();
		
	}
	
	public void PhotoSelectResult()
	{
		
		
	}
	
	
	public class DocumentDownProcess extends Thread
	{
		static final int BUFFERSIZE  = 2048;
		
		String Path="";
		String Filename="";
		String Forder="";
		
		public DocumentDownProcess(String path,String filename,String forder)
		{
			Path = path;
			Filename = filename;
			Forder = forder;
		}
		
		@Override
		public void run() {
			if(FileDownLoad()==1) docdownhandler.sendEmptyMessage(DODOWNFINISH);
		}
		
		@SuppressWarnings("resource")
		public int FileDownLoad()
		{
			InputStream input = null;
	        OutputStream fis = null; 
	        
	        int incount = 0;
	        try 
	        {
	        	// download from the secure host instead of the raw address
	        	String sendpath = Path.replace("203.0.113.49", "www.download-host.example");
	        	sendpath = sendpath.replace("http://", "https://");
	        	
	            File cachedir = mParent.getExternalCacheDir();
	            String cachefilepath = cachedir.toString()+"/"+Forder;
	        	
	            File fdir = new File(cachefilepath+File.separator+Filename);
	            
	            String basepath = cachedir.getCanonicalPath();
	            if(!fdir.getCanonicalPath().startsWith(basepath+File.separator)) return 0;
	            
	            //URL 접속 객체
	            URL url =new URL(sendpath);
	            //URLConnection 객체
	            URLConnection urlconn = url.openConnection();
	            
	            input = urlconn.getInputStream();
	            int count =urlconn.getContentLength();
	            
	            fis =new FileOutputStream(fdir);
	            
	            byte[] by = new byte[BUFFERSIZE];   
	            
	            int byteRead = 0;
	            
	            int s_size=0;
	             
	            while(true) 
	            {
	                byteRead = input.read(by,0,BUFFERSIZE);  
	                
	                try{
		            	Thread.sleep(2);
		 	     		}catch(InterruptedException e)
		 	     		{
		 	     			e.printStackTrace();
		 	     			
		 	     		}
	                
	                if(byteRead>0)
	                {
	                    fis.write(by,0,byteRead);
	                    
	                    s_size=s_size+byteRead;
	                }
	                //입력한게 없다면...
	                else if(byteRead<0) {
	                    break;
	                }
	                
	                if(count==s_size) break;
	            }
	            fis.close();
	            incount=1;
				input.close();
	            
	        } catch (MalformedURLException e) {
	        	incount = 0;
	        } catch (IOException e) {
	        	incount = 0;
	        } 
	        
	        
			
			return incount;
		}
		
		
	}
    
    public class DownProcess extends Thread {
		// constants
		static final int BUFFERSIZE = 2048;
		String DFile = "";
		String Host = "";
		String Forder = "";

		public DownProcess(String theFile, String Ahost, String Aforder) {
			DFile = theFile;
			Host = Ahost;
			Forder = Aforder;
		}

		public void run() {
			int state = 0;
			// Message 10 reports a finished download and 11 any failure.
			state = FileDownLoad(DFile, Host, Forder);
			if (state == 1) {
				Message msg = new Message();
				msg.what = FILEDOWNSUCESS;
				m_Handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = FILEDOWNERROR;
				m_Handler.sendMessage(msg);
			}
		};

		/**
		 * Returns 1 only after the whole body is copied and both streams are closed. Any failure
		 * along the way returns 0.
		 */
		public int FileDownLoad(String theFile, String Ahost, String Aforder) {
			int state = 0;

			String mfile = "http://" + Ahost + "/image/" + Aforder + "/" + theFile;
			
			InputStream input = null;
			int m_httpFileSize = 0;
			OutputStream output = null;
			try {
				// The host is swapped and the scheme forced to https before the connection opens,
				// so the Ahost given to the constructor may not be the one contacted.
				mfile = mfile.replace("203.0.113.49","www.store-images.example");
				mfile = mfile.replace("http://","https://");
				URL url = new URL(mfile);
				URLConnection connection = url.openConnection();
				input = connection.getInputStream();
				m_httpFileSize = connection.getContentLength();
			} catch (MalformedURLException e) {
				return state;
			} catch (IOException e) {
				return state;
			}
			// FileOutputStream does not create missing folders, so the zensaren folder in the
			// external cache must already exist. Otherwise this returns 0.
			String DFile = Parent.getExternalCacheDir().toString()
					+ java.io.File.separator + "zensaren"
					+ java.io.File.separator + theFile;

			File outputFile = new File(DFile);

			try {
				output = new FileOutputStream(outputFile);
			} catch (FileNotFoundException e) {
				try { input.close(); } catch (IOException ce) { }
				return state;
			}

			byte data[] = new byte[BUFFERSIZE];
			int totalSize = 0;
			int mcount = 0;
			try {
				while (true) {
					// A read of 0 bytes writes nothing and loops again.
					mcount = input.read(data, 0, BUFFERSIZE);
					try {
						// 2 ms pause per chunk of up to 2048 bytes. A 1,048,576-byte file takes
						// 512 reads, which adds about one second.
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (mcount > 0) {
						output.write(data, 0, mcount);
						totalSize += mcount;
					} else if (mcount < 0)
						break;
					// Stops once Content-Length bytes are written. When the length is unknown it
					// is -1, which never matches, so only a read of -1 ends the loop.
					if (m_httpFileSize == totalSize)
						break;
				}

				output.close();
				input.close();

			} catch (IOException e) {
				try { output.close(); } catch (IOException ce) { }
				try { input.close(); } catch (IOException ce) { }
				return state;
			}
			state = 1;
			return state;
		}
	}
	
    public class PaysysProcess extends Thread {
    	
		public void run() {
			// Setting paybreak here means a stop request made before the thread starts is
			// overwritten.
			paybreak = 1;
			// Polls once a second until another thread sets paybreak to 0. Every successful check
			// posts message 1 again, so one payment can post it many times.
			while(paybreak != 0){
				int mres = sendHttpData();
				if( mres == 1 ){
					PayHandler.sendEmptyMessage(1);
				}
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		public int sendHttpData() {
	        int m_res = 0;
	        String ssts = "";
	        URL url;
	        try {
	        	ssts = "deviceid=" + URLEncoder.encode(Deviceid, "UTF-8") + "&addkey=" + URLEncoder.encode(paykey, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	        	m_res = 0;
	        	return m_res;
	        }
	        try {
				url = new URL("https://www.store-pay.example/moduhamge10/checkpay.php");

			} catch (MalformedURLException e1) {
				m_res = 0;
				return m_res;
			}
	        
	        HttpsURLConnection connection = null;
	        try {
				connection = (HttpsURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
	        
			SSLContext sslcon = null;
			try {
				sslcon = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			try {
				// Null key and trust managers make TLS use the platform defaults.
				sslcon.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			connection.setSSLSocketFactory(sslcon.getSocketFactory());
			// 10 * 60 * 1000 = 600000 ms for both connect and read.
			connection.setConnectTimeout(10 * 60 * 1000); // 타임아웃 10분
			connection.setReadTimeout(10 * 60 * 1000); // 타임아웃 10분
			connection.setDoOutput(true);
			try {
				connection.setRequestMethod("POST");
			} catch (ProtocolException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			// URLEncoder output is plain ASCII, so this byte count matches the characters the
			// PrintWriter sends. A mismatch would make the fixed-length stream fail.
			connection.setFixedLengthStreamingMode(ssts.getBytes().length);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			PrintWriter out = null;
			try {
				out = new PrintWriter(connection.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				m_res = 0;
				return m_res;
			}
			out.print(ssts);
			out.close();
			InputStream inputStream = null;
			String returnStr1 = "";
			try {
				inputStream = connection.getInputStream();

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));

				while (true) {
					String temp = bufferedReader.readLine();
					if (temp == null) {
						break;
					}
					returnStr1 += temp;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Response lines are joined without separators, then split on "</>". Only the first
			// field counts, and it must be exactly "1". An empty or failed read leaves [""], which
			// gives 0.
			String[] recvdata = returnStr1.split("</>");
			String ResultCode = recvdata[0];
			if(ResultCode.contentEquals("1"))
				return 1;
			else
				return 0;
		}
		
    }
    
    // Bridge exposed to the page's JavaScript; every call is forwarded to the UI thread.
    private class AndroidBridge {
    	@JavascriptInterface
    	public void viewinfo(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				ViewInfo(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void seterror(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				SetError(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void checkcernumber(final String tel, final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				CheckCerNumber(tel, data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void writetext(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				WriteText(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void settitle(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				SetWebTitle(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void viewclose() {
    		handler.post(new Runnable() {
    			public void run() {
    				// Ends the activity with RESULT_OK and an empty "result" extra.
    				Intent intent = new Intent();
    				intent.putExtra("result", "");
    				Parent.setResult(Activity.RESULT_OK, intent);
    				Parent.finish();
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void sendcercode(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				SendCerCode(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void uploadphotothumnail(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				Uploadphotothumnail(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void uploadphoto(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				Uploadphoto(data);
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void modifyinfo() {
    		handler.post(new Runnable() {
    			public void run() {
    				ModifyInfo();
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
    	
    	@JavascriptInterface
    	public void makemyinfo() {
    		handler.post(new Runnable() {
    			public void run() {
    				MakeMyInfo();
    			}
    		});
    	}
    	
    	@JavascriptInterface
    	public void calldial(final String data) {
    		handler.post(new Runnable() {
    			public void run() {
    				CallDial(data);
    			}
    		});
    	}
    }
	
    /**
     * Adds one row (label plus an add button) and a 1 dp divider to choiceroot. choiceroot must
     * already be set up when this is built.
     */
    class ChoiceShell {
    	public int price = 0;
    	public int takeprice = 0;
    	public int panprice = 0;
    	public String comment;
    	public ChoiceShell( String Acomment , String Aprice , String Ataprice , String Aprnprice ) {
    		LinearLayout.LayoutParams l;
    		comment = Acomment;
    		price = hString.parseInt(Aprice);
    		takeprice = hString.parseInt(Ataprice);
    		panprice = hString.parseInt(Aprnprice);
    		LinearLayout row = new LinearLayout(mParent);
    		l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
    		row.setLayoutParams(l);
    		row.setOrientation(LinearLayout.HORIZONTAL);
    		row.setGravity(Gravity.CENTER);
    		choiceroot.addView(row);
			
			TextView text = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(180), getDpi(50));
			text.setLayoutParams(l);
			text.setBackgroundColor(0xffe0ffff);
			text.setTextColor(0xff000000);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setText(" " + comment);
			row.addView(text);
			
			TextView sumit = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(50), getDpi(40));
			sumit.setLayoutParams(l);
			sumit.setBackgroundColor(0xff1e90ff);
			sumit.setTextColor(0xffffffff);
			sumit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			sumit.setGravity(Gravity.CENTER);
			sumit.setText("추가");
			row.addView(sumit);
			sumit.setOnClickListener( new View.OnClickListener ()
			{
				@Override
				public void onClick(View v) {
					// Passes the values parsed at build time, not the raw strings.
					OnSetChoice( comment , price , takeprice , panprice );
				}
			});
			
			
			TextView divider = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(1));
			divider.setLayoutParams(l);
			divider.setBackgroundColor(0xff5f9ea0);			
			choiceroot.addView(divider);
			
    	}
    }
	
	
    
    /**
     * Adds a label, a count field starting at 1, a select button and a divider to choiceroot.
     */
    class OptionShell {
    	public int price = 0;
    	public int takeprice = 0;
    	public int panprice = 0;
    	public int buynum = 0;
    	public String comment;
    	EditText edoptionum;
    	public OptionShell( String Acomment , String Aprice , String Ataprice , String Aprnprice ) {
    		LinearLayout.LayoutParams l;
    		buynum = 1;
    		comment = Acomment;
    		price  = hString.parseInt(Aprice);
    		takeprice  = hString.parseInt(Ataprice);
    		panprice  = hString.parseInt(Aprnprice);
			TextView text = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
			text.setLayoutParams(l);
			text.setBackgroundColor(0xffe0ffff);
			text.setTextColor(0xff000000);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setText(" " + comment);
			choiceroot.addView(text);
			
			LinearLayout row = new LinearLayout(mParent);
    		l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
    		row.setLayoutParams(l);
    		row.setOrientation(LinearLayout.HORIZONTAL);
    		row.setGravity(Gravity.CENTER);
    		choiceroot.addView(row);
    		
    		edoptionum = new EditText(mParent);
			l = new LinearLayout.LayoutParams( getDpi(80), getDpi(40));
			edoptionum.setLayoutParams(l);
			edoptionum.setGravity(Gravity.CENTER_VERTICAL);
			edoptionum.setInputType(InputType.TYPE_CLASS_NUMBER );
			edoptionum.setBackgroundColor(0xffb0e0e6);
			edoptionum.setTextColor(0xff000000);
			edoptionum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			edoptionum.setText(buynum+"");
			row.addView(edoptionum);
			
			TextView unitlabel = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(50), getDpi(50));
			unitlabel.setLayoutParams(l);
			unitlabel.setText("개");
			unitlabel.setTextColor(0xff000000);
			unitlabel.setGravity(Gravity.CENTER_VERTICAL);
			unitlabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			row.addView(unitlabel);
			
			TextView choice = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(80), getDpi(40));
			choice.setLayoutParams(l);
			choice.setBackgroundColor(0xff1e90ff);
			choice.setTextColor(0xffffffff);
			choice.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			choice.setGravity(Gravity.CENTER);
			choice.setText("선택");
			row.addView(choice);
			choice.setOnClickListener( new View.OnClickListener ()
			{
				@Override
				public void onClick(View v) {
					// Hides the count dialog before sending, so it closes even if sending fails.
					setgoodsnumdlg.hide();
					String thecomment = comment;
					String theprice = price+"";
					String thetakeprice = takeprice+"";
					String thepanprice = panprice+"";
					String optnum = edoptionum.getText().toString();
					// Format is comment@price@takeprice@panprice@count. count is the raw field
					// text and may be empty. An "@" inside comment shifts every later field.
					String strupdate = thecomment + "@" + theprice + "@" + thetakeprice + "@" + thepanprice + "@" + optnum;
					SendBagOption( strupdate );
				}
			});
			
			TextView divider = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(1));
			divider.setLayoutParams(l);
			divider.setBackgroundColor(0xff5f9ea0);			
			choiceroot.addView(divider);
			
    	}
    }
    
    /**
     * One picked item in choice_result_root. prev and next are left for the caller to link.
     */
    class ResultShell{
    	public int price = 0;
    	public int takeprice = 0;
    	public int panprice = 0;
    	public int snum = 0;
    	public String comment;
    	public int Number = 0;
    	TextView selectbut = null;
    	public ResultShell prev = null;
    	public ResultShell next = null;
    	/**
    	 * Builds no views, so selectbut stays null and AddSnum would throw until AddView runs.
    	 */
    	public ResultShell( ) {
    		
    	}
    	public ResultShell( String Acomment , int Aprice , int Ataprice , int Aprnprice ) {
    		price = Aprice;
    		takeprice = Ataprice;
    		panprice = Aprnprice;
    		comment = Acomment;
    		// A new pick starts with a count of 1.
    		snum  = 1;
    		AddView();
    	}
    	
    	public void AddView()
    	{
    		LinearLayout.LayoutParams l;
    		LinearLayout row = new LinearLayout(mParent);
    		l = new LinearLayout.LayoutParams( getDpi(250), getDpi(50));
    		row.setLayoutParams(l);
    		row.setOrientation(LinearLayout.HORIZONTAL);
    		row.setGravity(Gravity.CENTER);
    		choice_result_root.addView(row);
			
    		TextView comment_tv = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(160), getDpi(50));
			comment_tv.setLayoutParams(l);
			comment_tv.setBackgroundColor(0xff90ee90);
			comment_tv.setTextColor(0xff000000);
			comment_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			comment_tv.setGravity(Gravity.CENTER_VERTICAL);
			comment_tv.setText("   " + comment);
			row.addView(comment_tv);
			
			selectbut = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(50), getDpi(50));
			selectbut.setLayoutParams(l);
			selectbut.setBackgroundColor(0xff90ee90);
			selectbut.setTextColor(0xff000000);
			selectbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			selectbut.setGravity(Gravity.CENTER);
			selectbut.setText(""+snum+" 개");
			row.addView(selectbut);
			
			ImageView deletebut = new ImageView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(40), getDpi(40));
			deletebut.setLayoutParams(l);
			deletebut.setImageResource(R.drawable.chat_icon_del_red);
			row.addView(deletebut);
			deletebut.setOnClickListener( new View.OnClickListener ()
			{
				@Override
				public void onClick(View v) {
					// Number is read when the click happens, so a later SetNumber changes which
					// entry is deleted. It is 0 until set.
					OnDeleetChoice( Number );
				}
			});
			
			TextView divider = new TextView(mParent);
			l = new LinearLayout.LayoutParams( getDpi(250), getDpi(1));
			divider.setLayoutParams(l);
			divider.setBackgroundColor(0xff5f9ea0);
			choice_result_root.addView(divider);
    	}
    	
    	/**
    	 * Needs AddView to have run first, since selectbut is created there.
    	 */
    	public void AddSnum()
    	{
    		snum++;
    		selectbut.setText(""+snum+" 개");
    	}
    	
    	public void SetNumber( int thenum )
    	{
    		Number = thenum;
    	}
    	
    }

}
