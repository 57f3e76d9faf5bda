package com.zensaren.frame;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;

public class WebViewFrame extends ZensarenFrame{
	
	HappyString hString = HappyString.hString;
	DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;

	AlertDialog trcoindlg;
	EditText edtrmoney;
	LinearLayout trmoneylayout;
	TextView moneytext;
	LinearLayout moneywaitlayout;
	LinearLayout moneyinfolayout;
	ProgressBar moneywaitprogress;
	LinearLayout trcoinok_layout;
	double mydcoin = 0.0;
	double trdcoin = 0.0;
	
	EditText trbankname;
	EditText trbanknumber;
	EditText trbankuser;
	AlertDialog confirmdlg;
	EditText sendpassword;
	String bankname = "";
	String bankuser = "";
	String banknumber = "";
	String trmoney = "";
	String ipassword = "";
	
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
		
		TextView spcace06 = new TextView(Parent);
		spcace06.setLayoutParams(new LayoutParams(getDpi(20),getDpi(30)));
		infodig_ly.addView(spcace06);
		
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
}
