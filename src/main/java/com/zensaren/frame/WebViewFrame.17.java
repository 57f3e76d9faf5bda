package com.zensaren.frame;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WebViewFrame extends ZensarenFrame{
	
	WebView webview = null;
	HappyString hString = HappyString.hString;
	DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;
	int capture=0;
	int canprev=0;
	int Process=0;
	String Deviceid="";
	WebviewActivity mParent=null;
	String firsturl="";
	int nogoback = 0;
	
	String contractfinishurl="";
	
	int sendcoinmode=0;
	
	EditText Send_Mcoin;
	EditText Send_Password;
	EditText Asign_Code;
	AlertDialog sendmcoindlg;
	
	String findtheenidargment="";
	String sendjobname="";
	String sendjobtel = "";
	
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
		HttpProcess httpProcess =  new HttpProcess(hostAddress,goodsbaghandler,1233,-1, 10);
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
		HttpProcess httpProcess =  new HttpProcess(hostAddress,goodsbaghandler,1232,-1, 10);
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
		HttpProcess httpProcess =  new HttpProcess(hostAddress,goodsbaghandler,1231,-1, 10);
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
		Process=53;
		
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
		
		Process = 52;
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
	
	String prevlist[];
	public void SetPrev()
	{
		canprev++;
	}
	
	public void SetBackUrl(String str)
	{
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
			if(FileDownLoad()==1) docdownhandler.sendEmptyMessage(345);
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
	
	
}
