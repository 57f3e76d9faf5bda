package com.zensaren.frame;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.PhotoActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

/**
 * Frame that builds its dialogs in code and starts the photo and editor activities. Several
 * methods cast Parent to WebviewActivity, so it must be one or those calls throw
 * ClassCastException.
 */
public class WebViewFrame extends ZensarenFrame
{
    /**
     * Set by Uploadphoto from its fifth field and read by OnFinishResult. "self" reloads firsturl,
     * and any other value is a path under the host.
     */
    String Reloadargment = "";

    HappyString hString = HappyString.hString;
    /**
     * Read once when the frame is created, so HappyMainActivity.hMainActivity and its dbManager
     * must already exist by then.
     */
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;

    /**
     * Reset to 0 when OnFinishResult handles Process 16.
     */
    int canprev = 0;
    /**
     * Still null until something assigns it. OnFinishResult calls it when Process is 12, so it
     * must be set before Process becomes 12.
     */
    ProgressBar iprocess = null;
    /**
     * OnFinishResult checks for 12 and 16 and resets this to 0 after either one, so a mode is used
     * for only one result.
     */
    int Process = 0;
    String Deviceid = "";
    String Fileaddress = "";
    String Useridx = "";
    String firsturl = "";
    String saleidx = "";

    public String addkey = "";
    public String finishurl = "";

    AlertDialog salepasswordlg;
    AlertDialog chataskdlg;
    AlertDialog passworddlg;

	/**
	 * Asks for the sale password. The layout is fixed in dp: 10 spacer + 60 row + 10 spacer + 50
	 * buttons = 130 of the 140 panel height. The 100 label and 150 field fill the 250 inner width.
	 */
	public void SalePasswordDlg() {
		int dlgwidth= 260;
		int dlgheight = 140;
		
		LinearLayout dlgpanel;
		LinearLayout infopanel;
		LinearLayout buttonpanel;
		LinearLayout.LayoutParams param;
		
		AlertDialog.Builder dlgbuilder;
		
		TextView bodyIn;
		FrameLayout frame;
		ImageView button,button1;
		TextView buttext,buttext1;
		TextView topmen;
		
		// Full-size black backdrop that holds the fixed-size panel, because the dialog takes this
		// view as its whole content.
		LinearLayout filter= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		filter.setLayoutParams(param);
		filter.setOrientation(LinearLayout.VERTICAL);
		filter.setBackgroundColor(0xFF000000);
		
		dlgpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth), getDpi(dlgheight));
		dlgpanel.setLayoutParams(param);
		dlgpanel.setOrientation(LinearLayout.VERTICAL);
		dlgpanel.setBackgroundColor(0xFF505050);
		dlgpanel.setGravity(Gravity.CENTER_HORIZONTAL);
		filter.addView(dlgpanel);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(60));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(50));
		bodyIn.setLayoutParams(param);
		bodyIn.setText(hString.getstrPassword());
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		infopanel.addView(bodyIn);
		
		final EditText password_in;
		password_in=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(50));
		password_in.setLayoutParams(param);
		password_in.setTextColor(0xFF000000);
		password_in.setBackgroundColor(0xFFFFFFFF);
		password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		password_in.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		infopanel.addView(password_in);
		
		TextView tempinfo;
		tempinfo=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		tempinfo.setLayoutParams(param);
		tempinfo.setBackgroundColor(0x00000000);
		dlgpanel.addView(tempinfo);
		
		buttonpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(50));
		buttonpanel.setLayoutParams(param);
		buttonpanel.setOrientation(LinearLayout.HORIZONTAL);
		buttonpanel.setGravity(Gravity.CENTER);
		buttonpanel.setBackgroundColor(0xFFEEEEEE);
		dlgpanel.addView(buttonpanel);
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_gray);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText(hString.getstrCancel());
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		// The label sits above the image in the FrameLayout. Because it has no listener, taps
		// should pass through to the image below, which holds the listener.
		frame.addView(buttext);
		
		button.setOnClickListener(new View.OnClickListener()
		{
			// hide() keeps the dialog object. Each call to this method builds a new dialog and
			// overwrites the field.
			public void onClick(View v) {salepasswordlg.hide();}
		});		
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button1 = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button1.setLayoutParams(param);
		button1.setImageResource(R.drawable.btn_mint);
		frame.addView(button1);		
		
		buttext1= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext1.setLayoutParams(param);
		buttext1.setText(hString.getstrOkbut());
		buttext1.setTextColor(0xFFFFFFFF);
		buttext1.setGravity(Gravity.CENTER);
		buttext1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext1);

		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String temp;
				
				temp = password_in.getText().toString();
				// An empty entry is turned away with the not-match message. Any other text is sent
				// with saleidx without further checks.
				if(temp.length() == 0)
				{
					SetError(hString.getstrNotmatch());
					return;
				}
				
				((WebviewActivity)Parent).SetSaleIncome(saleidx , temp);
				salepasswordlg.hide();
			}
		});		
		
		dlgbuilder=new AlertDialog.Builder(Parent);
		// The click handlers read salepasswordlg, which is only set here. This is fine because no
		// click can arrive before show() returns.
		salepasswordlg = dlgbuilder.setView(filter).show();
	}
	
	/**
	 * Sends askidx and the typed question. Panel height: 10 + 150 + 10 + 50 = 220 of 240.
	 */
	public void ChatAskDlg(final String askidx) {
		int dlgwidth= 260;
		int dlgheight = 240;
		
		LinearLayout dlgpanel;
		LinearLayout infopanel;
		LinearLayout buttonpanel;
		LinearLayout.LayoutParams param;
		
		AlertDialog.Builder dlgbuilder;
		
		TextView bodyIn;
		FrameLayout frame;
		ImageView button,button1;
		TextView buttext,buttext1;
		TextView topmen;
		
		LinearLayout filter= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		filter.setLayoutParams(param);
		filter.setOrientation(LinearLayout.VERTICAL);
		filter.setBackgroundColor(0xFF000000);
		
		dlgpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth), getDpi(dlgheight));
		dlgpanel.setLayoutParams(param);
		dlgpanel.setOrientation(LinearLayout.VERTICAL);
		dlgpanel.setBackgroundColor(0xFF505050);
		dlgpanel.setGravity(Gravity.CENTER_HORIZONTAL);
		filter.addView(dlgpanel);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(150));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.VERTICAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(70));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("문의하고자 하는 내용을 입력하세요.\n판매자에게 전송하면서 채팅방을 만들어 놓겠습니다.");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);
		
		final EditText chatindata;
		chatindata=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(100));
		chatindata.setLayoutParams(param);
		chatindata.setTextColor(0xFF000000);
		chatindata.setBackgroundColor(0xFFFFFFFF);
		chatindata.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		infopanel.addView(chatindata);
		
		TextView tempinfo;
		tempinfo=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		tempinfo.setLayoutParams(param);
		tempinfo.setBackgroundColor(0x00000000);
		dlgpanel.addView(tempinfo);
		
		buttonpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(50));
		buttonpanel.setLayoutParams(param);
		buttonpanel.setOrientation(LinearLayout.HORIZONTAL);
		buttonpanel.setGravity(Gravity.CENTER);
		buttonpanel.setBackgroundColor(0xFFEEEEEE);
		dlgpanel.addView(buttonpanel);
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_gray);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText(hString.getstrCancel());
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext);
		
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {chataskdlg.hide();}
		});		
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button1 = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button1.setLayoutParams(param);
		button1.setImageResource(R.drawable.btn_mint);
		frame.addView(button1);		
		
		buttext1= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext1.setLayoutParams(param);
		buttext1.setText(hString.getstrOkbut());
		buttext1.setTextColor(0xFFFFFFFF);
		buttext1.setGravity(Gravity.CENTER);
		buttext1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext1);

		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String temp;
		
				// There is no empty check here, unlike the password dialogs, so blank text is
				// still forwarded.
				temp = chatindata.getText().toString();
				
				((WebviewActivity)Parent).SetChatAsk(askidx , temp);
				chataskdlg.hide();
			}
		});		
		
		dlgbuilder=new AlertDialog.Builder(Parent);
		chataskdlg = dlgbuilder.setView(filter).show();	
	}
							
	/**
	 * Sets a new password with a certification code. Panel height: 10 + 10 + 30 + 30 + 10 + 30 +
	 * 30 + 50 = 200 of 240.
	 */
	public void SetPasswordDlg() {
		int dlgwidth= 260;
		int dlgheight = 240;
		
		LinearLayout dlgpanel;
		LinearLayout infopanel;
		LinearLayout buttonpanel;
		LinearLayout.LayoutParams param;
		
		AlertDialog.Builder dlgbuilder;
		
		TextView bodyIn;
		FrameLayout frame;
		ImageView button,button1;
		TextView buttext,buttext1;
		TextView topmen;
		
		LinearLayout filter= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		filter.setLayoutParams(param);
		filter.setOrientation(LinearLayout.VERTICAL);
		filter.setBackgroundColor(0xFF000000);
		
		dlgpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth), getDpi(dlgheight));
		dlgpanel.setLayoutParams(param);
		dlgpanel.setOrientation(LinearLayout.VERTICAL);
		dlgpanel.setBackgroundColor(0xFF505050);
		dlgpanel.setGravity(Gravity.CENTER_HORIZONTAL);
		filter.addView(dlgpanel);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("새비밀번호");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setGravity(Gravity.CENTER);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);
		
		final EditText password_in;
		password_in=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(30));
		password_in.setLayoutParams(param);
		password_in.setTextColor(0xFF000000);
		password_in.setBackgroundColor(0xFFFFFFFF);
		password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		password_in.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		infopanel.addView(password_in);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("비밀번호 확인");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setGravity(Gravity.CENTER);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);
		
		final EditText password_in2; 
		password_in2=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(30));
		password_in2.setLayoutParams(param);
		password_in2.setTextColor(0xFF000000);
		password_in2.setBackgroundColor(0xFFFFFFFF);
		password_in2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		password_in2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		infopanel.addView(password_in2);
		
		topmen= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(10));
		topmen.setLayoutParams(param);
		topmen.setBackgroundColor(0x00000000);
		dlgpanel.addView(topmen);
		
		infopanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		infopanel.setLayoutParams(param);
		infopanel.setOrientation(LinearLayout.HORIZONTAL);
		infopanel.setBackgroundColor(0xFF505050);
		dlgpanel.addView(infopanel);
		
		bodyIn=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
		bodyIn.setLayoutParams(param);
		bodyIn.setText("인증번호");
		bodyIn.setTextColor(0xFFEEEEEE);
		bodyIn.setGravity(Gravity.CENTER);
		bodyIn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		infopanel.addView(bodyIn);

		final EditText cercode_in;
		cercode_in=new EditText(Parent);
		param=new LinearLayout.LayoutParams(getDpi(150), getDpi(30));
		cercode_in.setLayoutParams(param);
		cercode_in.setTextColor(0xFF000000);
		cercode_in.setBackgroundColor(0xFFFFFFFF);
		cercode_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		infopanel.addView(cercode_in);
		
		TextView tempinfo;
		tempinfo=new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(30));
		tempinfo.setLayoutParams(param);
		tempinfo.setBackgroundColor(0x00000000);
		dlgpanel.addView(tempinfo);
		
		buttonpanel= new LinearLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(dlgwidth-10), getDpi(50));
		buttonpanel.setLayoutParams(param);
		buttonpanel.setOrientation(LinearLayout.HORIZONTAL);
		buttonpanel.setGravity(Gravity.CENTER);
		buttonpanel.setBackgroundColor(0xFFEEEEEE);
		dlgpanel.addView(buttonpanel);
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_mint);
		button.setScaleType(ImageView.ScaleType.FIT_XY);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText("인증번호요청");
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		frame.addView(buttext);
		
		// The listener is on the frame rather than the image, so a tap anywhere on the 80 by 40
		// button requests a code for the number stored in dbManager.
		frame.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				String phonenum = dbManager.getTel();
				SendCerCode(phonenum);
			}
		});	
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button.setLayoutParams(param);
		button.setImageResource(R.drawable.btn_gray);
		frame.addView(button);
		
		buttext= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext.setLayoutParams(param);
		buttext.setText(hString.getstrCancel());
		buttext.setTextColor(0xFFFFFFFF);
		buttext.setGravity(Gravity.CENTER);
		buttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext);
		
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {passworddlg.hide();}
		});		
		
		frame= new FrameLayout(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		frame.setLayoutParams(param);
		buttonpanel.addView(frame);
		
		button1 = new ImageView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		button1.setLayoutParams(param);
		button1.setImageResource(R.drawable.btn_mint);
		frame.addView(button1);		
		
		buttext1= new TextView(Parent);
		param=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		buttext1.setLayoutParams(param);
		buttext1.setText(hString.getstrOkbut());
		buttext1.setTextColor(0xFFFFFFFF);
		buttext1.setGravity(Gravity.CENTER);
		buttext1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		frame.addView(buttext1);

		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String temp , temp1, cercode;
				
				// The checks run in order (password not empty, both entries equal, code not
				// empty), and only the first one that fails is reported.
				temp = password_in.getText().toString();
				if(temp.length() == 0)
				{
					SetError(hString.getstrNotmatch());
					return;
				}
				
				temp1 = password_in2.getText().toString();
				// contentEquals compares exact characters, so a trailing space in one field makes
				// the entries differ.
				if(temp.contentEquals(temp1) == false)
				{
					SetError(hString.getstrNotmatch());
					return;
				}
				
				cercode = cercode_in.getText().toString();
				if(cercode.contentEquals(""))
				{
					SetError("인증코드를 입력하지 않으셨습니다.");
					return;
				}
				
				((WebviewActivity)Parent).SetPassword(temp , cercode);
				passworddlg.hide();
			}
		});		
		
		dlgbuilder=new AlertDialog.Builder(Parent);
		passworddlg = dlgbuilder.setView(filter).show();
	}
	
	/**
	 * Handles the reply to the last request. The Process modes are checked before the result is
	 * parsed, so in those modes the result text is never read.
	 */
	public void OnFinishResult(String result) {
	    if(  Process == 12) {
            Process = 0;
            iprocess.setProgress(100);
            iprocess.setVisibility(View.GONE);
            Loadurl(firsturl);
            return;
        }
        if(Process == 16) {
            Process=0;
            // The current time in milliseconds, so each load gets a new addkey unless two fall in
            // the same millisecond.
            addkey = ""+System.currentTimeMillis();
            canprev = 0;
            String address = String.format("https://%s/moduhamge10/%s?deviceid=%s&addkey=%s",hString.getHostaddress(), hString.getstrAddnewtheenweb(), Deviceid, addkey);
            Loadurl(address);
            return;
        }
        Log.e("TAG", "result"+result);
        // The reply is fields split by "</>", and only a first field of exactly "1" counts as
        // success. An empty result splits to [""], so it goes to the toast branch.
        String[] param1s = result.split("</>");
        String msg;
        if( (param1s[0].contentEquals("1")) == true) {
            if(Reloadargment.contentEquals("self"))
                Loadurl(firsturl);
            else {
                String addr_temp ="https://"+hString.getHostaddress()+"/moduhamge10/" + Reloadargment;
                Loadurl(addr_temp);
            }
        }
        else {
            Context context = Parent;
            // The toast shows the whole raw reply, separators and all, not only the first field.
            msg = result;
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
            toast.show();
        }
    }
    public void MakeMyInfo() {
		Intent intent;
		
		String.format("mailbox/%010d",hString.parseInt(Useridx));
		// Useridx is zero-padded to 12 digits, so "42" gives "mem000000000042". Integer.parseInt
		// throws NumberFormatException if Useridx is empty or not a number, and it starts as "".
		String temp =String.format("mem%012d",Integer.parseInt(Useridx));
		
		intent= new Intent(Parent,ContentEditorActivity.class);
		intent.putExtra("imgtag",  temp);
		intent.putExtra("mode","new");
		intent.putExtra("forder","mailbox");
		intent.putExtra("title", hString.getstrMakemyinfo());
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);
		intent.putExtra("fileaddress", Fileaddress);
		// Request code 27 marks a new profile. ModifyInfo uses 28 with mode "open", so the result
		// handler can tell the two apart.
		Parent.startActivityForResult(intent,27);	
	}
	
	public void ReloadUrl() {
		 // Loads whatever finishurl holds. It starts as "", so it must be set before this is
		 // called.
		 Loadurl(finishurl);
	 }
    public void ModifyInfo() {
		Intent intent;
		String temp;
		String.format("mailbox/%010d",hString.parseInt(Useridx));
		// Same tag format as MakeMyInfo, so both open the same stored item for one user.
		temp=String.format("mem%012d",Integer.parseInt(Useridx));
		intent= new Intent(Parent,ContentEditorActivity.class);
		intent.putExtra("imgtag",  temp);
		intent.putExtra("mode","open");
		intent.putExtra("forder", "mailbox");
		intent.putExtra("title",  hString.getstrMakemyinfo());
		intent.putExtra("deviceid", Deviceid);
		intent.putExtra("useridx", Useridx);
		intent.putExtra("fileaddress", Fileaddress);
		Parent.startActivityForResult(intent,28);	
	}
	
    /**
     * source is comma separated with at least six fields: capture mode, area flag, upload file,
     * query argument, reload target and send folder. With fewer fields this throws
     * ArrayIndexOutOfBoundsException, and no field can contain a comma.
     */
    public void Uploadphoto(String source)
    {
        Intent intent;
        WebviewActivity webviewActivity = (WebviewActivity)Parent;
        String[] param;
        param = source.split(",");

        intent= new Intent(Parent,PhotoActivity.class);
        // Only the exact word "gallery" opens the album. Any other value opens the camera.
        if(param[0].contentEquals("gallery")==true)intent.putExtra("mode", "startalbum");
        else							intent.putExtra("mode", "camera");
        intent.putExtra("filename", "temp.jpg");

        // Any other value leaves "areamode" off the intent.
        if(param[1].contentEquals("area"))			intent.putExtra("areamode", 1);

        // The upload state is stored on the activity before the photo activity starts, so it is in
        // place when request 1 returns.
        webviewActivity.SetQueryHttpFile(param[2]);

        // The literal text "null" stands for no argument, because an empty slot cannot be told
        // apart from a blank value.
        if(param[3].contentEquals("null"))	webviewActivity.SetQueryArgment(null);
        else									webviewActivity.SetQueryArgment(param[3]);
        webviewActivity.SetThumnail(0);
        Reloadargment = param[4];

        webviewActivity.SetSendForder(param[5]);

        Parent.startActivityForResult(intent, 1);
    }
    /**
     * Mode 0 opens the album and any other value opens the camera. Request code 18 keeps this
     * result apart from Uploadphoto's request code 1.
     */
    public void SetAllstorephoto(int mode) {
		Intent intent;
		WebviewActivity webviewActivity = (WebviewActivity)Parent;
		
		intent= new Intent(Parent,PhotoActivity.class);
		if(mode == 0)   intent.putExtra("mode", "startalbum");
		else			intent.putExtra("mode", "camera");
		
		intent.putExtra("filename", "temp.jpg");
		
		Parent.startActivityForResult(intent, 18);	
	}
}
