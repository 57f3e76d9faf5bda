package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WebViewFrame extends ZensarenFrame {
    WebView webview = null;
    String title = "";
    String Reloadargment = "";
    HappyString hString = HappyString.hString;
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;
    int canprev = 0;
    ProgressBar iprocess = null;
    int Process = 0;
    ProgressDialog progressDialog = null;
    String Deviceid = "";
    String Fileaddress = "";
    String Useridx = "";
    String Storeidx = "";
    LinearLayout player_layout = null;
    ModuPlayerFrame moduPlayerFrame = null;
    WebviewActivity mParent = null;
    Handler playscreenhandler = new Handler() {
        public void dispatchMessage(Message msg) {
        }
    };

    String firsturl = "";

    int sendfilesize = 0;
    int sendedsize = 0;

    String textinfoidx = "";
    public String execwidthphotoidx = "";
    public String copystyle = "";
    public String copymemberidx = "";
    public String copyfileaddress = "";
    public String copycontent = "";
    public String copyconfig = "";
    public String copydatastyle = "";
    public String copyfiletag = "";
    int nogoback = 0;
    String backurl = null;
    String phototempidx = "";
    public String afterurl = "";

    public String photosendfile = "";
    public String photoforder = "";
    public String textloadurl = "";
    public String infoloadurl = "";
    public String infobackurl = "";


    double Lat = 0;
    double Lot = 0;

    boolean bBedalThread = false;

    String payurl = "";
    String payargment = "";

    int downfilemode = 0;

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

        FrameLayout webflame = new FrameLayout(Parent);
        LinearLayout.LayoutParams wlparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webflame.setLayoutParams(wlparams);
        root.addView(webflame);

        LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WebView webviewwaiting = new WebView(mParent);
        webviewwaiting.setLayoutParams(vparams);
        webflame.addView(webviewwaiting);
        String waiturl = "https://" + hString.getHostaddress() + "/moduhamge10/fuwait.php";
        webviewwaiting.loadUrl(waiturl);

        webview = new WebView(Parent);
        vparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(vparams);
        webflame.addView(webview);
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
        webview.setWebViewClient(new WebViewClient());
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
                int ntp = backurl.indexOf("tp://");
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
        Process = 15;
        ((WebviewActivity) Parent).AddThstore(phototempidx);
    }

    public void OnModifyRoom(String mode, String roomidx) {
        ((WebviewActivity) Parent).contentsendprocess = 13;
    }

    public void JoinMyShop(String url, String title) {
        Process = 43;
        ((WebviewActivity) Parent).JoinMyShop(url, title);
    }

    public void JoinMyShopUpdate(String url, String title, String sidx) {
        Process = 44;
        ((WebviewActivity) Parent).JoinMyShopUpdate(url, title, sidx);
    }

    public void GetCopyData(String ctag) {
        Process = 8;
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
        if (!infobackurl.contentEquals("0")) {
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
        Process = 9;
        int nposition = 0;
        if (copystyle.contains("2")) {
            String deststirng = String.format("mailbox/%010d", hString.parseInt(copymemberidx));
            downfilemode = 1;
            Reloadargment = copycontent;
            DownProcess downpross = new DownProcess(copycontent, copyfileaddress, deststirng);
            downpross.start();
        } else if (copystyle.contentEquals("100")) {
            String deststirng = String.format("mailbox/%010d", hString.parseInt(copymemberidx));
            downfilemode = 2;
            Reloadargment = "temp.txt";
            DownProcess downpross = new DownProcess(copyfiletag + ".txt", copyfileaddress, deststirng);
            downpross.start();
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
                DownProcess downpross = new DownProcess(copyfiletag + ".txt", copyfileaddress, mbox);
                downpross.start();
            }
        } else if (copystyle.contentEquals("102")) {
            String deststirng = String.format("mailbox/%010d", hString.parseInt(copymemberidx));
            downfilemode = 1;
            Reloadargment = copycontent;
            DownProcess downpross = new DownProcess(copycontent, copyfileaddress, deststirng);
            downpross.start();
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
                case 10:
                    progressDialog.hide();
                    if (downfilemode == 1) {
                        hString.ClipData = Reloadargment;
                        hString.ClipMode = 2;
                        hString.ClipNum = 1;
                        SetError(hString.getstrCopyclipboard());
                    } else if (downfilemode == 2) {
                        String destpath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + copyfiletag + ".txt";
                        String Readstring = "";
                        try {
                            FileInputStream is = new FileInputStream(destpath);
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

                case 11:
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
                case 1:
                    String urlstring = String.format("https://%s/moduhamge10/%s?deviceid=%s&gpsx=%f&gpsy=%f", hString.getHostaddress(), hString.getstrStorealladdweb(), Deviceid, HappyMainActivity.hMainActivity.Lot, HappyMainActivity.hMainActivity.Lat);
                    Loadurl(urlstring);
                    break;
            }
        }
    };

    public final Handler PayHandleer = new Handler() {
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

    int paybreak = 0;

    Handler docdownhandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 345:
                    SetError("문서파일이 moduhamge 폴더에 저장되었습니다. 폰의 내파일 앱을 이용하여 보실수 있습니다.");
                    break;
            }
        }
    };

}
