package com.zensaren.frame;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.MhVideo;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.LmePlayerActivity;
import com.zensaren.client.android.PhoneBookActivity;
import com.zensaren.client.android.PhotoWebViewActivity;
import com.zensaren.client.android.QrcodeView;
import com.zensaren.client.android.RiderActivity;
import com.zensaren.client.android.ShopVideoManagerActivity;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.client.android.WebviewActivity;

public class WebViewFrame extends ZensarenFrame {
	    WebView webview=null;
	   public String storyidx="";
	    HappyString hString=HappyString.hString;
	    DbManager dbManager=HappyMainActivity.hMainActivity.dbManager;
	    int canprev=0;
	    ProgressBar iprocess=null;
	    int Process=0;
	    String Deviceid="";
	    String Useridx="";
	    WebviewActivity mParent=null;
	    String firsturl="";
	    int nogoback=0;
	    String saleidx="";
	    String backurl=null;
	    String phototempidx="";
	    public String storeallidx="";
	    public int uploadprocess=0;
	    public int infonum=0;
	    public String allstorekey="";
	    String barcodeurl="";
	    String barcodeargment="";
	    public String yesnohttp="";
	    public String yesnoargment="";
	    public String yesnoloadurl="";
	    public String yesnourlargment="";
	    public String yesnomsg="";
	    public String yestitle="";
	    public String notitle="";
	    String chataskidx="";
	    int sendcoinmode=0;
	    String findtheenidargment="";
	    String payprice="";
	    String paykey="";
	    String payurl="";
	    String payargment="";
	    String acountidx="";
	    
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
		    		message.what=1;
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
			   String viedourl=Infodata[2];
			   String lading=Infodata[3];
		       new MhVideo(mParent,sendaddress,false,false,viedourl,lading);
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
		    	if (Build.VERSION.SDK_INT < 25)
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
				if (Build.VERSION.SDK_INT < 25)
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
			   AlramSound(Infodata[1]);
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
				   NewWebView(Infodata[1],Infodata[2]);   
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
			   Process=12;
			   UploadStorePhoto(Infodata[1]);
		   }
		   else if(Infodata[0].contentEquals("liketheen"))
		   {
			   Process=13;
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
				uploadprocess=1;
				SetAllstorephoto(0);
			}			   		   		   		   
		   else if(Infodata[0].contentEquals("storeallphotocamera"))
			{
				uploadprocess=1;
				SetAllstorephoto(1);
			}			   		   		   		   		   
		   else if(Infodata[0].contentEquals("storeallinfogallery"))
			{
				uploadprocess=3;
				SetAllstoreinfo(0);
			}			   		   		   		   		   		   
		   else if(Infodata[0].contentEquals("storeallinfocamera"))
			{
				uploadprocess=3;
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
			  String alramfile=dbManager.GetAlarmSounFile();

              String url=String.format("https://%s/moduhamge10/mysetting_new.php?deviceid=%s&pushagree=%s&alarmsound=%s&alarmvr=%s&alarmfile=%s",hString.getHostaddress(),dbManager.getDeviceId(),pushcheck,alarmsound,alarmvr,alramfile);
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
			  String alearmsound=dbManager.getAsound();
              dbManager.SetupData(alearmsound,Infodata[1]);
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
				 intent.putExtra("argment", "http://www.invite-host.example/squareid.php?data="+Infodata[1]);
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
}
