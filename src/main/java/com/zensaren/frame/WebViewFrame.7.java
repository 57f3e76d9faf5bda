package com.zensaren.frame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.QrcodeView;
import com.zensaren.client.android.R;
import com.zensaren.client.android.RecordActivity;
import com.zensaren.client.android.WebviewActivity;
import java.io.File;

public class WebViewFrame extends ZensarenFrame {



    public String storyinfo = "";
    public String storyidx = "";
    HappyString hString = HappyString.hString;
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;
    ProgressBar iprocess = null;
    int Process = 0;
    ProgressDialog progressDialog = null;

    String Deviceid = "";
    String Fileaddress = "";
    String Useridx = "";
    int nogoback = 0;
    String backurl = null;

    /////////////writestorephoto////////////////////
    public String subnail = "";
    String viewstoryweb = "";

    /////////////writenewstroe//////////////////////
    public String storeallidx = "";
    public int uploadprocess = 0;
    public int infonum = 0;
    public String allstorekey = "";
    ////Contenteditor
    public String texttag = "";
    public String textexeurl = "";
    public String textexeargment = "";
    public String textloadurl = "";
    public String textforder = "";
    public String textbackurl = "";
    public String textbackurlargment = "";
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
    public void ModifyLoadStoryweb() {
        iprocess.setProgress(100);
        iprocess.setVisibility(View.GONE);

        Process = 17;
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
        if (url2.contains("http://")){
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
        if (url2.contains("http://")){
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
                        Process = 18;
                        ((WebviewActivity)Parent).DeleteStory(idx);
                    }
                })
                .setNegativeButton(hString.getstrCancel(), null)
                .show();
    }
    public void OnFileUploadFinish() {
        WebviewActivity webviewActivity = (WebviewActivity) Parent;
        if (uploadprocess == 1) {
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
            String Loadurl =    "https://" + hString.getHostaddress() +"/moduhamge10/addstoreallinfo.php?deviceid="+Deviceid;
            Loadurl += "&addkey="+allstorekey+"&photonum="+infonum;
            this.Loadurl(Loadurl);

        }else  if (uploadprocess == 3) {
            iprocess.setVisibility(View.GONE);
            infonum++;
            String Loadurl =    "https://" + hString.getHostaddress() +"/moduhamge10/addstoreallinfo.php?deviceid="+Deviceid;
            Loadurl += "&addkey="+allstorekey+"&photonum="+infonum;
         this.Loadurl(Loadurl);
        }else if (uploadprocess==28){
            if (pastesubnail.contentEquals("0")==false){
                webviewActivity.PastesubnailSendFile();
            }else{
                webviewActivity.PasteHttp();
            }

        }
        else if (uploadprocess==29){
            webviewActivity.PasteHttp();
        }
        else  if (uploadprocess==20){
            if (subnail.contentEquals("0")==false){
             webviewActivity.ExecWidthphotoSendSumnail();
            }else{
            webviewActivity.ExecWidthphotoFinishHttp();
            }
        }
        else if (uploadprocess==25){
            iprocess.setVisibility(View.GONE) ;
          if (vocexecurl.contentEquals("0")==false){
              Process = 26;
              webviewActivity.ExecWithVocHttp();
          }
          else LoadVocUrl();
        }
        else  if (uploadprocess==21){
            webviewActivity.ExecWidthphotoFinishHttp();
        }else if (uploadprocess==33){
            webviewActivity.SendMyphotoThumnail();
        }else if(uploadprocess==34){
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
            vurl = String.format("https://%s/moduhamge10/%s?deviceid=%s&photo=%s&forder=%s&idx=%s",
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
}
