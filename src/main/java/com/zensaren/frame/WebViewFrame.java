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

public class WebViewFrame extends ZensarenFrame {
    /**
     * Every other handler here also overrides dispatchMessage without super, so post() Runnables
     * never run on them; only this one keeps the default dispatch. All are built with the
     * no-argument constructor while the frame is being created, so that thread needs a Looper.
     */
    private final Handler handler = new Handler();
    WebView webview = null;
    String title = "";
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

    HappyString hString = HappyString.hString;
    /**
     * Read once during construction; HappyMainActivity.hMainActivity must already be set, or this
     * field initializer throws NullPointerException.
     */
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;

    int capture = 0;
    int canprev = 0;

    ProgressBar iprocess = null;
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
    Handler exepaswordhandler = new Handler() {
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
            if (msg.what == 1) { // 파일 업로드 토탈크기
                iprocess.setProgress(0);
                iprocess.setVisibility(View.VISIBLE);
                fileupload_totalsize = msg.arg1;
                fileuplaod_sendedsize = 0;

            } else if (msg.what == 2) { // 보낸파일 토탈 크기
                // arg1 is the size of one chunk, not a running total, so the chunks are summed
                // here.
                fileuplaod_sendedsize = fileuplaod_sendedsize + msg.arg1;
                // Percentage sent so far: 250000 of 1000000 bytes gives 0.25, shown as 25. With a
                // total of 0, the float division yields NaN (0/0) or Infinity, which the int cast
                // turns into 0 or Integer.MAX_VALUE.
                float per = (float) fileuplaod_sendedsize / (float) fileupload_totalsize;
                per = per * 100;
                iprocess.setProgress((int) per);
            } else if (msg.what == 11) {
                iprocess.setVisibility(View.GONE);
                SetError("파일을 업로드하는데 에러가 발생 하였습니다.");
            } else if (msg.what == 3) {
                // The bar is hidden before PhotoUploadHttp starts the follow-up request.
                iprocess.setVisibility(View.GONE);

                PhotoUploadHttp();
            } else if (msg.what == 4) {
                PhotoUploadLoadUrl();
            } else if (msg.what == 5) {
                ContentEditorLoadUrl();
            }
        };
    };

    String fileupload_name = "";
    String fileupload_forder = "";
    String fileupload_address = "";
    String fileupload_http = "";
    String fileupload_httpargment = "";
    String fileupload_loadurl = "";
    String fileupload_loarurlargment = "";
    String fileupload_finishhttp = "";
    String fileupload_finishargment = "";
    int fileupload_port = 0;
    int fileupload_maxwidth = 0;
    int fileupload_totalsize = 0;
    int fileuplaod_sendedsize = 0;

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
    static final int GPSDESABLE = 3;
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

            if (msg.what == 2) {
                String url = "https://" + hString.getHostaddress() + "/moduhamge10/" + Choice_url + "?deviceid="
                        + dbManager.getDeviceId() + "&" + Choice_urlargment;
                Loadurl(url);
            } else if (msg.what == 3) {

                String url = "https://" + hString.getHostaddress() + "/moduhamge10/" + Choice_url + "?deviceid="
                        + dbManager.getDeviceId() + "&" + Choice_urlargment;
                Loadurl(url);
            } else if (msg.what == 5) {
                String result = (String) msg.obj;
                DirectBagLoad(result);
            } else if (msg.what == 6) {
                GoodsnumLoadUrl();
            } else if (msg.what == 7) {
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
            } else if (msg.what == GPSDESABLE) {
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
            GpsHandler.sendEmptyMessage(GPSDESABLE);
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
    boolean bBedalThread = false;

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
            if (msg.what == 1) {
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

    AlertDialog chatconnetcdlg;

    LinearLayout trmoneylayout;
    LinearLayout trcoinok_layout;
    AlertDialog trcoindlg;
    EditText sendpassword;
    LinearLayout senddcoin_layout;
    AlertDialog senddcoindlg;

}
