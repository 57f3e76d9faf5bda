package com.zensaren.frame;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;

public class WebViewFrame extends ZensarenFrame {

	AlertDialog sendcoindlg;
	AlertDialog sendinfodlg;
	AlertDialog sendmcoindlg;
	AlertDialog inpassworddlg;

	EditText Send_Mcoin;
	EditText Send_Password;
	EditText Asign_Code;

	EditText edit_sendmembertel;

	HappyString hString = HappyString.hString;
	DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;

	int nogoback = 0;
	String Asign_date = "";

	EditText in_password = null;

	String send_memberidx = "";
	String send_membername = "";
	String send_membernickname = "";

	int sendcoinmode = 0; // 1=mcoin, 2=dcoin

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
		

		TextView speacetxt1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1 = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		speacetxt1.setLayoutParams(spacepara1);
		backlinear.addView(speacetxt1);
		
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

		TextView speacetxt1_1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1_1 = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(120));
		speacetxt1_1.setLayoutParams(spacepara1_1);
		backlinear.addView(speacetxt1_1);

		

		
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
		

		TextView speacetxt1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1 = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		speacetxt1.setLayoutParams(spacepara1);
		backlinear.addView(speacetxt1);
		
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
		
	


		TextView speacetxt5 = new TextView(Parent);
		LinearLayout.LayoutParams spac5para = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		speacetxt5.setLayoutParams(spac5para);
		backlinear.addView(speacetxt5);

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

		TextView speacetxt6 = new TextView(Parent);
		LinearLayout.LayoutParams spac6para = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		speacetxt6.setLayoutParams(spac6para);
		backlinear.addView(speacetxt6);

		TextView SIGargeofcontext = new TextView(Parent);
		LinearLayout.LayoutParams sigchargepara = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(50));
		SIGargeofcontext.setLayoutParams(sigchargepara);
		SIGargeofcontext.setTextColor(0xffa0a0a0);
		SIGargeofcontext.setTextSize(16f);
		SIGargeofcontext.setGravity(Gravity.CENTER);
		SIGargeofcontext.setText("   약 5분 안에 채팅에 결과가 전송 됩니다.");
		backlinear.addView(SIGargeofcontext);

		TextView speacetxt7 = new TextView(Parent);
		LinearLayout.LayoutParams spac7para = new LinearLayout.LayoutParams(
				getDpi(250), getDpi(20));
		speacetxt7.setLayoutParams(spac7para);
		backlinear.addView(speacetxt7);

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
		
		TextView speacetxt1 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara1 = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
		speacetxt1.setLayoutParams(spacepara1);
		backlinear.addView(speacetxt1);
		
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
		
		TextView speacetxt3 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara3 = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
		speacetxt3.setLayoutParams(spacepara3);
		backlinear.addView(speacetxt3);
		
		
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
		
		TextView speacetxt4 = new TextView(Parent);
		LinearLayout.LayoutParams spacepara4 = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
		speacetxt4.setLayoutParams(spacepara4);
		backlinear.addView(speacetxt4);
		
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
}
