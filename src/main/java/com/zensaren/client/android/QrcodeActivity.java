/*
 * Routes a scanned code to a destination. onCreate reads the format, type and text extras, then
 * tests the text against a chain of fixed URL prefixes. The store-info prefix keeps the activity
 * open and builds the QrcodeMainFrame and QrocdeCancelFrame panels in place. Other known prefixes
 * build an https page address with the device id from DbManager, open WebviewActivity and finish.
 * Text matching nothing goes to ACTION_VIEW; nProcess then records which panel is shown, and
 * onBackPressed asks ShowMain whether to close.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.QrcodeMainFrame;
import com.zensaren.frame.QrocdeCancelFrame;

public class QrcodeActivity extends Activity 
{

	/**
	 * The three values read from the launching intent's extras.
	 */
	String barcodeformat=null;
	String barcodetype=null;
	String metadatatext=null;
	HappyString hString = null;
	FrameLayout frMain = null;
	LinearLayout Mainlayout = null;
	QrcodeMainFrame Mainframe = null;
	public DbManager dbManager = null;
	/**
	 * Text after the store-info prefix, handed to Mainframe.
	 */
	String Storeidx = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_qrcode);
		
		hString = HappyString.hString;
		dbManager = new DbManager(this);
		
		// 넘어온 파라미터 확인
	 	Intent intent = getIntent();
    	// All three extras must be present: get returns null for a missing key, and toString then
    	// throws.
    	barcodeformat = intent.getExtras().get("BarcodeFormat").toString(); // QR/Bar
    	barcodetype = intent.getExtras().get("BarcodeType").toString(); // 인식 type
    	metadatatext = intent.getExtras().get("BarcodeMetadata").toString(); //  문자열
    	
    	// The first prefix found wins, and only this branch keeps the activity open.
    	if(metadatatext.contains("http://www.store-server.example/storeinfo.php?storenum="))
    	{	// 가맹점 정보 
	    	int len = "http://www.store-server.example/storeinfo.php?storenum=".length();
	    	// Takes everything after the prefix length, so text ending in storenum=15 gives 15.
	    	Storeidx = metadatatext.substring(len);
	    	
	    //////// 가맹점 정보 페이지
	    //
	 		frMain = (FrameLayout)findViewById(R.id.mainframe);
			Mainlayout = (LinearLayout)findViewById(R.id.mainlayout);    		
			Mainframe = new QrcodeMainFrame(this, frMain, Mainlayout, 0);	
			Mainframe.OnCreate();
			Mainframe.setStoreidx(Storeidx);
			Mainframe.GetResult();
		
	 		// 마일리지 사용 Frame생성
	 		frPosusemilege = (FrameLayout)findViewById(R.id.milegeuseframe);
			Posusemilegelayout = (LinearLayout)findViewById(R.id.milegeuselayout); 
			
			// 마일리지 취소 Frame생성 
			frQrcodecancel =(FrameLayout)findViewById(R.id.cancelframe); 
			Qrcodecancellayout = (LinearLayout)findViewById(R.id.cancellayout); 
			// The cancel frame is built now but stays hidden until ShowQrcodecancelframe.
			Qrcodecancelframe = new QrocdeCancelFrame(this,frQrcodecancel,Qrcodecancellayout,0); 
			Qrcodecancelframe.OnCreate();
		
			
	
    	}
    	//모두인 세미나 참가확인
    	else if(metadatatext.contains("http://www.store-server.example/moduhamge10/moduinattend.php"))
    	{
    		// The scanned address keeps its own query, gains deviceid and is switched to https.
    		String url = metadatatext+"&deviceid="+dbManager.getDeviceId();
    		url = url.replace("http://", "https://");
    		//QR코드
			Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);	
			intentweb.putExtra("title", "모두인 세미나 참가확인");	
			startActivity(intentweb);
	    	// finish closes this screen so back from the web page skips it, and return skips
	    	// registering topActivity.
	    	finish();
	    	return;
    	}
    	/////////////  친구 명함 정보
    	else if(metadatatext.contains("http://www.store-server.example/myinfo.php?idx="))
    	{
    		int len = "http://www.store-server.example/myinfo.php?idx=".length();
    		String valuestr = metadatatext.substring(len);
    		
    		// The friend index is appended to a page path from hString, together with deviceid and
    		// chkdata=1.
    		String url = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrIdcardshowweb()
    				+"&friendidx="+valuestr
    				+"&deviceid="+dbManager.getDeviceId()
    				+"&chkdata=1";
			Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);	
			intentweb.putExtra("title", hString.getstrQrcodefriend());	
			startActivity(intentweb);
	    	finish();	
	    	return;
    	}
    	/////// 매장 정보
    	else if(metadatatext.contains("http://www.store-server.example/theeninfo.php?storenum="))
    	{
 
    		int len = "http://www.store-server.example/theeninfo.php?storenum=".length();
    		String valuestr = metadatatext.substring(len);
    		String url = "https://"+ hString.getHostaddress()+"/moduhamge10/"+hString.getstrStoreweb()+"&deviceid="+dbManager.getDeviceId()+"&storeidx="+valuestr+"&adddata=1";
    		Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);	
			intentweb.putExtra("title", hString.getstrTheenweb());	
			startActivity(intentweb);
	    	finish();
	    	return;
    	}
    	// 모두함께 광장
    	else if(metadatatext.contains("http://www.store-server.example/moduhamge/mdsquare.php?midx="))
    	{
    		// Adding 5 skips the five characters of midx=, and splitting on @ keeps only what
    		// precedes the first @, so midx=42@abc yields 42.
    		int index = metadatatext.indexOf("midx=")+5;
    		String valuestr = metadatatext.substring(index);
    		
    		String []valueparts = valuestr.split("@");
    		valuestr = valueparts[0];
    	////메일 확인 페이지로 이동
    		String url =  "https://"+hString.getHostaddress()+"/moduhamge10/thenview_android_new2.php?deviceid="+dbManager.getDeviceId()+"&mailidx="+valuestr;  // 뷰페이지
    		
    		Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);		
			 intentweb.putExtra("title", "모두함께 광장");					
			startActivity(intentweb);
	    	finish();
    	}
    	
    	else if(metadatatext.contains("http://www.store-server.example/buyqrcode.php?data="))
    	{
    		// data= is also five characters long; the rest of the text is passed unsplit as
    		// memberidx.
    		int index = metadatatext.indexOf("data=")+5;
    		String valuestr = metadatatext.substring(index);
    		
    		String url =  "https://"+hString.getHostaddress()+"/moduhamge10/shop_buygoos_shop.php?deviceid="+dbManager.getDeviceId()+"&memberidx="+valuestr;
    		
    		Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);		
			 intentweb.putExtra("title", "결재 정보");					
			startActivity(intentweb);
	    	finish();
    	}
    	else if(metadatatext.contains("http://www.store-server.example/moduhamge/mdsquare.php?midx="))
    	{
    		int index = metadatatext.indexOf("midx=")+5;
    		String valuestr = metadatatext.substring(index);
    		
    		String []valueparts = valuestr.split("@");
    		valuestr = valueparts[0];
    	////메일 확인 페이지로 이동
    		String url =  "https://"+hString.getHostaddress()+"/moduhamge10/thenview_android_new2.php?deviceid="+dbManager.getDeviceId()+"&mailidx="+valuestr;  // 뷰페이지
    		
    		Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);		
			 intentweb.putExtra("title", "모두함께 광장");					
			startActivity(intentweb);
	    	finish();
    	}
    	else if(metadatatext.contains("http://www.store-server.example/moduhamge/mdmyshop.php?midx="))
    	{
    		int index = metadatatext.indexOf("midx=")+5;
    		String valuestr = metadatatext.substring(index);
    		
    		String []valueparts = valuestr.split("@");
    		valuestr = valueparts[0];
    		
    		String url =  "https://"+hString.getHostaddress()+"/moduhamge10/myshopview.php?deviceid="+dbManager.getDeviceId()+"&myshopidx="+valuestr;  // 뷰페이지
    		Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);		
			 intentweb.putExtra("title", "모두함께 마이샵");					
			startActivity(intentweb);
	    	finish();
    	}
    	else if(metadatatext.contains("http://www.store-server.example/squareid.php?data="))
    	{
    		int index = metadatatext.indexOf("data=")+5;
    		String valuestr = metadatatext.substring(index);
    		
    		String url =  "https://"+hString.getHostaddress()+"/moduhamge10/thenview_android_new2.php?deviceid="+dbManager.getDeviceId()+"&mailidx="+valuestr;  // 뷰페이지
    		Intent intentweb = new Intent(this, WebviewActivity.class);
			intentweb.putExtra("url", url);		
			 intentweb.putExtra("title", "모두함께 광장");					
			startActivity(intentweb);
	    	finish();
    	}
    	else
    	{
	    	Intent intent1 = new Intent(Intent.ACTION_VIEW);
	 		intent1.setData(Uri.parse(metadatatext));
			// If no app can open the text, ActivityNotFoundException is swallowed and the screen
			// still closes.
			try {
				startActivity(intent1);
			} catch (ActivityNotFoundException e) {
				// 처리할 앱이 없음
			}
	    	finish();
	    	return;
    	}
    	
    	// Registers this activity as the shared topActivity; onDestroy clears it.
    	HappyString.hString.topActivity=this;
	}
	
	@Override
	protected void onDestroy() 
	{
		 HappyString.hString.topActivity=null;
		 super.onDestroy();
	}

    /**
     * Tells Mainframe to exit, then returns 0, letting back close the activity, when nProcess is 0
     * or USEMILEGE, and 1 otherwise.
     */
    public int ShowMain( )
    {
 		Mainframe.setExit();
 	
 
		if(nProcess == 0)	// 가맹점정보 Main화면
 			return 0;
 		else if(nProcess == USEMILEGE) // 마일리지사용 화면
 		return 0;
  		return 1;
    }
    
	@Override
	public void onBackPressed() 
	{
		// When ShowMain returns nonzero, the back press is consumed and the activity stays open.
		if(ShowMain( ) == 0)
		{
 			HappyMainActivity.hMainActivity.SetMainframeinfo();
 			super.onBackPressed();
		}
	}
	
   	//Qrcodecancelframe
 	FrameLayout frQrcodecancel = null;
    LinearLayout Qrcodecancellayout = null;
 	QrocdeCancelFrame Qrcodecancelframe = null;

 	public void ShowQrcodecancelframe()
 	{
  		frQrcodecancel.setVisibility(View.VISIBLE);
  		frMain.setVisibility(View.GONE);
  		
 		// Hands the main frame's dataArray to the cancel frame.
 		Qrcodecancelframe.setDataArray((Mainframe).dataArray);
 	}
 	
    
  //PosusemilegeView
 	FrameLayout frPosusemilege = null;
    LinearLayout Posusemilegelayout = null;

  // 세팅
    int nProcess = 0;
 	public static final int USEMILEGE = 1; 
 	int other = 0;
 	
 	
 	public void ShowPosusemilegeframe()
 	{
 		frPosusemilege.setVisibility(View.VISIBLE);
 		frMain.setVisibility(View.GONE);
 		
 		// Marks the mileage panel as shown, so ShowMain returns 0 for it.
 		nProcess = USEMILEGE;
 	}
}
