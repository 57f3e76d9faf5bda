package com.zensaren.frame;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

public class WebViewFrame extends ZensarenFrame {
	static int BANKERBUYMCOINASIGNCODE=102;
	static int BUYMCOIN=101;
	static int BUYMCOINGETASIGNCODE=100;
	static int MODUINBUYMCOINASIGNCODE=103;
	
	AlertDialog buycoindialog;
	String buym_asigncode;
	String buym_buymode;
	LinearLayout buym_mainlayout;
	TextView buym_oksend;
	LinearLayout buym_waitlayout;
	TextView buymasigncode=null;
	int buym_chkmode=0;
	
	HappyString hString=HappyString.hString;
	DbManager dbManager=HappyMainActivity.hMainActivity.dbManager;
	
    AlertDialog yesnodialog;
	
	AlertDialog senddcoindlg;
	LinearLayout info_tel_layout;
	LinearLayout info_name_layout;
	LinearLayout senddcoin_layout;
	EditText edittel;
	TextView chkname;
	EditText senddcoin;
	EditText sendpassword;
	int SendDcoinMode;
	

	public String yesnohttp="";
	public String yesnoargment="";
    public String yesnomsg="";
    public String yestitle="";
    public String notitle="";
    
	
	void BuyMCoinResult(String result)
	{
		buycoindialog.hide();
		String[] parts=result.split("</>");
		if(!parts[0].contentEquals("1")){SetError(parts[1]); return;}
		
		SetError("\uad6c\ub9e4 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
		ModuDCoinBank();
	}
	
	void BuyMCoin(String value)
	{
		// The buy mode received with the assign code selects the server page
		String page=null;
		if(buym_buymode.contentEquals("2")) page="buymcoin_people_grade1.php";
		else if(buym_buymode.contentEquals("3")) page="buymcoin_people_grade1_banker.php";
		else if(buym_buymode.contentEquals("4")) page="buymcoin_people_grade2.php";
		else if(buym_buymode.contentEquals("1")) page="buymcoin_people_banker.php";
		else if(buym_buymode.contentEquals("0")) page="buymcoin_people_moduhamge.php";
		else if(buym_buymode.contentEquals("7")) page="buymcoin_banker_grade2.php";
		else if(buym_buymode.contentEquals("6")) page="buymcoin_banker_grade1.php";
		else if(buym_buymode.contentEquals("5")) page="buymcoin_banker.php";
		else if(buym_buymode.contentEquals("9")) page="buymcoin_moduin_grade1.php";
		else if(buym_buymode.contentEquals("8")) page="buymcoin_moduin.php";
		if(page==null) return;
		
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+buym_asigncode+"$"+value+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/"+page;
		HttpProcess process=new HttpProcess(url, buymcoinhandler, BUYMCOIN, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	void ModuinBuyMcoinAsignCodeResult(String result)
	{
		String[] parts=result.split("</>");
		if(parts[0].contentEquals("0"))
		{
			SetError(parts[1]);
			buycoindialog.hide();
			return;
		}
		buym_chkmode=1;
		buym_asigncode=parts[1];
		buymasigncode.setText(parts[1]);
		buym_buymode=parts[2];
		buym_oksend.setText("\uad6c\ub9e4\ud558\uae30");
		buym_oksend.setBackgroundColor(0xff4169e1);
		buym_oksend.setTextColor(0xffffffff);
		buym_waitlayout.setVisibility(View.GONE);
		buym_mainlayout.setVisibility(View.VISIBLE);
	}
	
	void BankerBuyMcoinAsignCodeResult(String result)
	{
		String[] parts=result.split("</>");
		if(parts[0].contentEquals("0"))
		{
			SetError(parts[1]);
			buycoindialog.hide();
			return;
		}
		buym_chkmode=1;
		buym_asigncode=parts[1];
		buymasigncode.setText(parts[1]);
		buym_buymode=parts[2];
		buym_oksend.setText("\uad6c\ub9e4\ud558\uae30");
		buym_oksend.setBackgroundColor(0xff4169e1);
		buym_oksend.setTextColor(0xffffffff);
		buym_waitlayout.setVisibility(View.GONE);
		buym_mainlayout.setVisibility(View.VISIBLE);
	}
	
	void BuyMcoinAsignCodeResult(String result)
	{
		String[] parts=result.split("</>");
		if(parts[0].contentEquals("0"))
		{
			SetError(parts[1]);
			buycoindialog.hide();
			return;
		}
		buym_chkmode=1;
		buym_asigncode=parts[1];
		buymasigncode.setText(parts[1]);
		buym_buymode=parts[2];
		buym_oksend.setText("\uad6c\ub9e4\ud558\uae30");
		buym_oksend.setBackgroundColor(0xff4169e1);
		buym_oksend.setTextColor(0xffffffff);
		buym_waitlayout.setVisibility(View.GONE);
		buym_mainlayout.setVisibility(View.VISIBLE);
	}
	
	void BuyMcoinGetAsignCode(String first,String second)
	{
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+first+"$"+second+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/buymcoingetasigncode.php";
		HttpProcess process=new HttpProcess(url, buymcoinhandler, BUYMCOINGETASIGNCODE, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	void BankerBuyMcoinGetAsignCode(String value)
	{
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+value+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/bankerbuymcoinasigncode.php";
		HttpProcess process=new HttpProcess(url, buymcoinhandler, BANKERBUYMCOINASIGNCODE, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	void ModuinBuyMcoinGetAsignCode(String value)
	{
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+value+"$SECRET_SALT_PLACEHOLDER";
		String en_data=new ChatBlock(click_data).CreateCoinData();
		String url="http://"+hString.getHostaddress()+"/moduhamge10/moduinbuymcoinasigncode.php";
		HttpProcess process=new HttpProcess(url, buymcoinhandler, MODUINBUYMCOINASIGNCODE, -1, 5);
		process.AddArgment("argment", en_data);
		process.start();
	}
	
	public void YesnoDialog()
	{
		LinearLayout ly_1=new LinearLayout(this.Parent);
		ly_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		ly_1.setOrientation(LinearLayout.VERTICAL);
		ly_1.setBackgroundColor(Color.BLACK);
		
		LinearLayout ly_2=new LinearLayout(this.Parent);
		ly_2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(160)));
		ly_2.setOrientation(LinearLayout.VERTICAL);
		ly_2.setBackgroundColor(0xff505050);
		ly_2.setGravity(Gravity.CENTER_HORIZONTAL);
		ly_1.addView(ly_2);
		
		TextView ly_2_margin=new TextView(this.Parent);
		ly_2_margin.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
		ly_2_margin.setBackgroundColor(0);
		ly_2.addView(ly_2_margin);
		
		LinearLayout ly_2_title=new LinearLayout(this.Parent);
		ly_2_title.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(80)));
		ly_2_title.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_title.setBackgroundColor(0xff505050);
		ly_2.addView(ly_2_title);
		
		TextView ly_2_title_text=new TextView(this.Parent);
		ly_2_title_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(80)));
		ly_2_title_text.setText(yesnomsg);
		ly_2_title_text.setTextColor(0xffeeeeee);
		ly_2_title_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		
		ly_2_title.addView(ly_2_title_text);
		
		TextView ly_2_margin2=new TextView(this.Parent);
		ly_2_margin2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
		ly_2_margin2.setBackgroundColor(0);
		ly_2.addView(ly_2_margin2);
		
		LinearLayout ly_2_yesno=new LinearLayout(this.Parent);
		ly_2_yesno.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
		ly_2_yesno.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_yesno.setGravity(Gravity.CENTER);
		ly_2_yesno.setBackgroundColor(0xffeeeeee);
		ly_2.addView(ly_2_yesno);
		
		FrameLayout ly_2_frame1=new FrameLayout(this.Parent);
		ly_2_frame1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_yesno.addView(ly_2_frame1);
		
		ImageView ly_2_frame1_back=new ImageView(this.Parent);
		ly_2_frame1_back.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame1_back.setImageResource(R.drawable.btn_gray);
		ly_2_frame1.addView(ly_2_frame1_back);
		
		TextView ly_2_frame1_text=new TextView(this.Parent);
		ly_2_frame1_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame1_text.setText(this.notitle);
		ly_2_frame1_text.setTextColor(0xffffffff);
		ly_2_frame1_text.setGravity(Gravity.CENTER);
		ly_2_frame1_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		ly_2_frame1.addView(ly_2_frame1_text);
		
		ly_2_frame1_back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
            	yesnodialog.hide();
            }
        });
		
		
		FrameLayout ly_2_frame2=new FrameLayout(this.Parent);
		ly_2_frame2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_yesno.addView(ly_2_frame2);
		
		ImageView ly_2_frame2_back=new ImageView(this.Parent);
		ly_2_frame2_back.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame2_back.setImageResource(R.drawable.btn_mint);
		ly_2_frame2.addView(ly_2_frame2_back);
		
		TextView ly_2_frame2_text=new TextView(this.Parent);
		ly_2_frame2_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
		ly_2_frame2_text.setText(this.yestitle);
		ly_2_frame2_text.setTextColor(0xffffffff);
		ly_2_frame2_text.setGravity(Gravity.CENTER);
		ly_2_frame2_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		ly_2_frame2.addView(ly_2_frame2_text);
		
		ly_2_frame2_back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
            	((WebviewActivity)Parent).YesNoHttp(yesnohttp, yesnoargment);
            	yesnodialog.hide();
            }
        });
		
		
		
	    yesnodialog=new AlertDialog.Builder(Parent).setView(ly_1).show();
		
	}

	void GiveDCoinDialog()
	{
		SendDcoinMode=0;
		LinearLayout ly_1=new LinearLayout(this.Parent);
		ly_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		ly_1.setOrientation(LinearLayout.VERTICAL);
		ly_1.setBackgroundColor(0xffffffff);;
		
		LinearLayout ly_2=new LinearLayout(this.Parent);
		ly_2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(300)));
		ly_2.setOrientation(LinearLayout.VERTICAL);
		ly_2.setBackgroundColor(0xffffffff);
		ly_1.addView(ly_2);
		
		TextView ly_2_space=new TextView(this.Parent);
		ly_2_space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(20)));
		ly_2.addView(ly_2_space);
		
		FrameLayout ly_2_info=new FrameLayout(this.Parent);
		ly_2_info.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(80)));
		ly_2.addView(ly_2_info);
		
		info_tel_layout=new LinearLayout(this.Parent);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getDpi(250), getDpi(80));
		info_tel_layout.setLayoutParams(param);
		info_tel_layout.setOrientation(LinearLayout.VERTICAL);
		info_tel_layout.setGravity(Gravity.CENTER);
		ly_2_info.addView(info_tel_layout);
		
		edittel=new EditText(this.Parent);
		LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(getDpi(200), getDpi(40));
		edittel.setLayoutParams(param2);
		edittel.setTextColor(Color.BLACK);
		edittel.setBackgroundColor(0xffb0b0b0);
		edittel.setTextSize(20);
		edittel.setHint("전화번호");
		edittel.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		info_tel_layout.addView(edittel);
		
		info_name_layout=new LinearLayout(this.Parent);
		LinearLayout.LayoutParams param3=new LinearLayout.LayoutParams(getDpi(250), getDpi(80));
		info_name_layout.setLayoutParams(param3);
		info_name_layout.setOrientation(LinearLayout.VERTICAL);
		info_name_layout.setGravity(Gravity.CENTER);
		ly_2_info.addView(info_name_layout);
		
		chkname=new TextView(this.Parent);
		chkname.setLayoutParams(param3);
		chkname.setTextColor(Color.BLACK);
		chkname.setBackgroundColor(0xffb0b0b0);
		chkname.setTextSize(20);
		chkname.setText("");
		info_name_layout.addView(chkname);
		
		info_name_layout.setVisibility(View.GONE);
		
		senddcoin_layout=new LinearLayout(this.Parent);
		LinearLayout.LayoutParams param4=new LinearLayout.LayoutParams(getDpi(250), getDpi(120));
		senddcoin_layout.setLayoutParams(param4);
		senddcoin_layout.setOrientation(LinearLayout.VERTICAL);
		senddcoin_layout.setGravity(Gravity.CENTER);
		ly_2.addView(senddcoin_layout);
		
		TextView info_dcoin=new TextView(this.Parent);
		info_dcoin.setLayoutParams(new LinearLayout.LayoutParams(getDpi(200), getDpi(40)));
		info_dcoin.setTextColor(Color.BLACK);
		info_dcoin.setTextSize(20);
		info_dcoin.setText("D코인");
		senddcoin_layout.addView(info_dcoin);
		
		senddcoin=new EditText(this.Parent);
		LinearLayout.LayoutParams param5=new LinearLayout.LayoutParams(getDpi(200), getDpi(40));
		senddcoin.setLayoutParams(param5);
		senddcoin.setTextColor(Color.BLACK);
		senddcoin.setBackgroundColor(0xffb0b0b0);
		senddcoin.setTextSize(20);
		
		senddcoin.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		senddcoin_layout.addView(senddcoin);
		
		sendpassword=new EditText(this.Parent);
		LinearLayout.LayoutParams param6=new LinearLayout.LayoutParams(getDpi(200), getDpi(40));
		sendpassword.setLayoutParams(param6);
		sendpassword.setTextColor(Color.BLACK);
		sendpassword.setBackgroundColor(0xffb0b0b0);
		sendpassword.setTextSize(20);
		sendpassword.setHint("비밀번호");
		senddcoin_layout.addView(sendpassword);
		
		TextView ly_2_space2=new TextView(this.Parent);
		ly_2_space2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(20)));
		ly_2.addView(ly_2_space2);
		
		LinearLayout ly_2_bottom=new LinearLayout(this.Parent);
		ly_2_bottom.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(60)));
		ly_2_bottom.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_bottom.setBackgroundColor(0xffffffff);
		ly_2_bottom.setGravity(Gravity.CENTER);
		ly_2.addView(ly_2_bottom);
		
		LinearLayout ly_2_bottom_left=new LinearLayout(this.Parent);
		ly_2_bottom_left.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		ly_2_bottom_left.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_bottom_left.setBackgroundColor(0xffffffff);
		ly_2_bottom_left.setGravity(Gravity.CENTER);
		ly_2_bottom.addView(ly_2_bottom_left);
		
		ImageView back=new ImageView(this.Parent);
		back.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		back.setImageResource(R.drawable.btn_coin_cancel);
		ly_2_bottom_left.addView(back);
		
		ly_2_bottom_left.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				senddcoindlg.hide();
			}
		});
		
		
		LinearLayout ly_2_bottom_right=new LinearLayout(this.Parent);
		ly_2_bottom_right.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		ly_2_bottom_right.setOrientation(LinearLayout.HORIZONTAL);
		ly_2_bottom_right.setBackgroundColor(0xffffffff);
		ly_2_bottom_right.setGravity(Gravity.CENTER);
		ly_2_bottom.addView(ly_2_bottom_right);
		
		// First click looks up the receiver by phone number, second click sends the coins
		ly_2_bottom_right.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
            	if(SendDcoinMode==0)
            	{
            		String tel=edittel.getText().toString();
            		
            		((WebviewActivity)Parent).GetInfoUseTel(tel);
                    
            	}
            	else if(SendDcoinMode==1)
            	{
            		senddcoindlg.hide();
            		SendDcoin();
            		
            	}
            }
        });
		
		
		ImageView next=new ImageView(this.Parent);
		next.setLayoutParams(new LinearLayout.LayoutParams(getDpi(125), getDpi(60)));
		next.setImageResource(R.drawable.btn_coin_next);
		ly_2_bottom_right.addView(next);
		
		
	    senddcoindlg=new AlertDialog.Builder(Parent).setView(ly_1).show();
		
	    
	}
	
	void SendDcoin()
	{
		String dcoin=senddcoin.getText().toString();
		String send_tel=edittel.getText().toString();
		String bpass=sendpassword.getText().toString();
		String click_data=(System.currentTimeMillis()/1000)+"$"+dbManager.getDeviceId()+"$"+dcoin+"$"+send_tel+"$"+bpass;
		String en_data=new ChatBlock(click_data).CreateCoinData();
		((WebviewActivity)Parent).SendDCoin(en_data);
	}
	
	void SetSendDcoinName(String key,String name)
	{
		if(key.contentEquals("0")){SetError("등록되지 않은 전화번호 입니다."); return;}
		
		String n=key+"("+name+")";
		chkname.setText(n);
		info_tel_layout.setVisibility(View.GONE);
		info_name_layout.setVisibility(View.VISIBLE);
		SendDcoinMode=1;
	}
	
}
