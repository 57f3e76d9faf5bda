package com.zensaren.frame;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.FileUpload;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.MhPlayer;
import com.zensaren.client.android.CameraCaptureActivity;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.QrcodeView;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Screen-side actions for WebviewActivity: D-coin info and transfer, clipboard copy, content and
 * document viewing, photo upload, content editing and lecture playback.
 */
public class WebViewFrame extends ZensarenFrame {

    HappyString hString = HappyString.hString;
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;

    WebviewActivity mParent = null;

    double mydcoin = 0;
    String bankname = "";
    String bankuser = "";
    String banknumber = "";

    //========file upload =============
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

    LinearLayout moneyinfolayout;
    LinearLayout moneywaitlayout;
    TextView moneytext;

    LinearLayout trcoinok_layout;
    LinearLayout trmoneylayout;

    /**
     * Server replies are "</>"-separated and a first field of "1" counts as success. Any other
     * reply is shown whole through SetError.
     */
    Handler nullhandler = new Handler() {
        public void dispatchMessage(Message msg) {
            String toastmsg = (String) msg.obj;

            String args[] = toastmsg.split("</>");

            if (args[0].contentEquals("1") == false) {
                SetError(toastmsg);
            }
        }
    };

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

        LinearLayout workview1 = new LinearLayout(Parent);
        workview1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), getDpi(240)));
        workview1.setOrientation(LinearLayout.VERTICAL);
        workview1.setGravity(Gravity.CENTER_HORIZONTAL);
        workview1.setBackgroundColor(Color.WHITE);

        workview.addView(workview1);

        TextView titlename = new TextView(Parent);
        titlename.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), getDpi(50)));
        titlename.setBackgroundColor(Color.BLACK);
        titlename.setTextColor(Color.WHITE);
        titlename.setGravity(Gravity.CENTER);
        titlename.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titlename.setText(exbook);

        workview1.addView(titlename);

        TextView spacetext = new TextView(Parent);
        spacetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300),getDpi(30)));

        workview1.addView(spacetext);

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
        if(fileupload_loarurlargment.contentEquals("0") == false)
        {
            argment = "&" + fileupload_loarurlargment;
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

        HttpProcess httpprocess = new HttpProcess(httpdown, genHandler, 4, -1, 10);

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
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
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

        fileupload.SetEvent(1,2,3,-1);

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
        fileupload_loarurlargment = photoupload[6];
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

        HttpProcess httpprocess = new HttpProcess(httpdown,genHandler,5,-1,20);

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
        contenteditorintent.putExtra("infocode",content_infocode);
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

        // onbackargment has no "0" check here, so every "&" piece must be a key=value pair.
        String onbackvar[] = onbackargment.split("&");

        for(int i = 0;i<onbackvar.length;i++)
        {
            String temptext[] = onbackvar[i].split("=");

            httpprocess.AddArgment(temptext[0], temptext[1]);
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
        if (Build.VERSION.SDK_INT >= 23 ) {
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
        if (Build.VERSION.SDK_INT >= 23 ) {
            if(Parent.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                mParent.CheckPermissionDisk();
            }
        }

        StatFs mstats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availcapcity = 0;

        if(Build.VERSION.SDK_INT >= 18)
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
}
