package com.zensaren.frame;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.PhotoActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import java.io.File;

public class WebViewFrame extends ZensarenFrame {
	String Reloadargment="";
	public String storyinfo="", storyidx="";
	HappyString hString=HappyString.hString;
	DbManager dbManager=HappyMainActivity.hMainActivity.dbManager;

	ProgressBar iprocess=null;
	int Process=0;	
	String Deviceid="", Fileaddress="", Useridx="";

	WebviewActivity mParent=null;
	String firsturl="";

	public String execwidthphotoidx="";
	String phototempidx="";
	public String addkey="";
	public String thstoretel="";
	
	public String subnail="", afterurl="", execurl="", execurlargment="", finishurl="", finishurlargment="";
	public String photosendfile="" , photoforder="", mainphotosize="", subnailsize="", squareflag="";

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
		Process=4;
		WebviewActivity mParent=(WebviewActivity) Parent;
		mParent.SetQueryHttpFile("thwritetext.php");

		mParent.SetContent(hString.ClipData,"0", strData);
		Reloadargment="self";
		mParent.SendText();		
	}
	
	public void PasetDoc(String strDoc) {
		Process=4;
		WebviewActivity mParent=(WebviewActivity) Parent;
		mParent.SetQueryHttpFile("thwritedoc.php");
		mParent.SetContent(hString.ClipData,"0", strDoc);
		Reloadargment="self";
		mParent.SendText();		
	}
	
	public void WriteDoc(String filename, String strDoc) {
		Process=4;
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
		Process=1;
		
		String strCompleteHttp=String.format("http://%s/sms_client_v10/%s", hString.getHostaddress(),"sendordersms.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strCompleteHttp);
		mainHttp.AddArgment("tel", strHttp);
		mainHttp.AddArgment("msg", strData);
		mainHttp.start();			
	}
	
	public void SendCerCode(String strCermode) {
		Process=1;		
		String strHttp=String.format("http://%s/sms_client_v10/%s", hString.getHostaddress(), hString.getstrSendcercode());		
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("tel",strCermode);
		mainHttp.start();
	}

    public void SendAskArrived(String strPhtel)  {
    	Process=32;
    	String strHttp=String.format("http://%s/sms_client_v10/%s", hString.getHostaddress(),hString.getstrAsksmsweb());		
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("idx", strPhtel);
		mainHttp.start();	
    }	
	
	
	public void CheckCerNumber(String strTel, String Cernumber) {
		Process=2;
		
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
		Process=6;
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
		Process=56;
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
		Process=5;
		String strCompleteHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"deletethenview.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strCompleteHttp);
		mainHttp.AddArgment("mailidx", strHttp);	
		mainHttp.start();			
	}
	
	
	public void WriteText(String strVal) {
		Process=4;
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
		Process=4;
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
		Process=3;
		String[] values = strVal.split(",");
		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"sendintthenpushmsg.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("mailidx", values[0]);	
		mainHttp.AddArgment("storeidx", values[1]);		
		mainHttp.start();		
	}
	
	public void AgreeConsertantt(String strVal) {
		Process=7;
		String[] values = strVal.split(",");
		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"agreeconsertant.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("deviceid", values[0]);	
		mainHttp.AddArgment("storeidx", values[1]);		
		mainHttp.start();		
	}	
	
	public void SetSeekTel(String strTel) {
		Loadurl(firsturl+"&seektel="+strTel);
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
		String Loadurl=String.format("https://%s/moduhamge10/%s?deviceid=%s&idx=%s&photo=%s&process=2",
				hString.getHostaddress(),hString.getstrAddnewtheenweb(),Deviceid, phototempidx,strPhoto); 		
		Loadurl(Loadurl);
	}
	
	public void Setphotoview(String fileName) {
		String jpgName=fileName +".jpg";
        Intent intent=new Intent(Parent,PhotoActivity.class);
        intent.putExtra("mode","justview");
        intent.putExtra("filename",jpgName);
        Parent.startActivity(intent);
	}
	
	public void Setstoreinfofile() {		
		String Loadurl=String.format("https://%s/moduhamge10/%s?deviceid=%s&addkey=%s&infofile=%s&process=4&storetel=%s",
				hString.getHostaddress(),hString.getstrAddnewtheenweb(),Deviceid, addkey,addkey,thstoretel); 		
		Loadurl(Loadurl);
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
		
		Process=19;  		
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
		Process=17;		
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
		
		Process=17;		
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
		
		Process=55;		
		String strHttp=String.format("http://%s/moduhamge10/%s", hString.getHostaddress(),"modifystory.php");	
		WebviewActivity.HttpProcess mainHttp=((WebviewActivity) Parent).NewProcess(strHttp);
		mainHttp.AddArgment("deviceid", Deviceid);
		mainHttp.AddArgment("idx", storyidx);
		mainHttp.AddArgment("info", storyinfo);
		mainHttp.start();		
	}		

}
