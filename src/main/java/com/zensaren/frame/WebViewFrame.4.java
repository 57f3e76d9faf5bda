package com.zensaren.frame;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

/**
 * Builds its dialogs in code rather than from layout resources. Each dialog is kept in a field so
 * that its own button listeners can hide it later.
 */
public class WebViewFrame extends ZensarenFrame {
	AlertDialog phonenumberdlg;
	AlertDialog chatconnetcdlg;
	/**
	 * Shared by SetNicknameDlg and SetIdDlg. Whichever was opened last owns this reference, and
	 * the Cancel and OK handlers of both read it at click time.
	 */
	AlertDialog iddlg;
	HappyString hString = HappyString.hString;
    /**
     * Written as 41 just before a chat request is sent.
     */
    int Process=0;

	/**
	 * Shows a message prompt for a chat request. biz_default_message must not be null, since
	 * contentEquals is called on it; the value "0" means no default text, and any other value
	 * pre-fills the input.
	 */
	public void ChatAskMsgDlg(final String askidx,final String biz_price_charge,String biz_default_message) {
		if(biz_default_message.contentEquals("0")){
			biz_default_message="";
		}		
		LinearLayout l = new LinearLayout(Parent);
		l.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		l.setOrientation(LinearLayout.VERTICAL);
		l.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout l1 = new LinearLayout(Parent);
	  	// Outer box is 280x180 dp. Its children stack to 10 + 100 + 10 + 50 = 170 dp, which leaves
	  	// 10 dp of slack.
	  	l1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(180)));
	  	l1.setOrientation(LinearLayout.VERTICAL);
	  	l1.setBackgroundColor(0xFF505050);
	  	l1.setGravity(Gravity.CENTER_HORIZONTAL);
	  	l.addView(l1);

	  	TextView dtv = new TextView(Parent);
	  	dtv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	dtv.setBackgroundColor(Color.TRANSPARENT);
  		l1.addView(dtv);

  		LinearLayout l2 = new LinearLayout(Parent);
  		l2.setLayoutParams(new LinearLayout.LayoutParams(-1, getDpi(100)));
	  	l2.setOrientation(LinearLayout.VERTICAL);
  		l2.setGravity(Gravity.CENTER_HORIZONTAL);
	  	l1.addView(l2);

	  	TextView tv2 = new TextView(Parent);
	  	tv2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getDpi(60)));
	  	tv2.setText("상대방에게 보낼 메세지를 입력해 주세요."); 
	  	tv2.setTextColor(0xFFeeeeee);
	  	tv2.setGravity(Gravity.CENTER);
	  	tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	  	l2.addView(tv2);	
	  	//EditText in
	  	final EditText massage_in = new EditText(Parent);
	  	massage_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	  	massage_in.setText(biz_default_message);
	  	massage_in.setTextColor(0xFF000000);
	  	// The input is only 40 dp tall, so at 16 dp text only the first of the three allowed lines
	  	// shows fully.
	  	massage_in.setMaxLines(3);
	  	massage_in.setBackgroundColor(0xFFFFFFFF);
	  	massage_in.setGravity(Gravity.CENTER_VERTICAL);
	  	massage_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	l2.addView(massage_in);

	  	TextView dtv1 = new TextView(Parent);
		dtv1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
		dtv1.setBackgroundColor(Color.TRANSPARENT);
		l1.addView(dtv1);
  			
  		LinearLayout l6 = new LinearLayout(Parent);
		l6.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	l6.setOrientation(LinearLayout.HORIZONTAL);
		l6.setGravity(Gravity.CENTER);
		l6.setBackgroundColor(0xFFeeeeee);
	  	l1.addView(l6);
    	  	
    	FrameLayout fl1 = new FrameLayout(Parent);
    	fl1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl1);
    	
    	// The label is added after the image, so it sits on top of it. The label has no listener,
    	// so taps fall through to the image underneath.
    	ImageView im4 = new ImageView(Parent);
  		im4.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im4.setImageResource(R.drawable.btn_gray);
  		fl1.addView(im4);
  			
  		TextView t7 = new TextView(Parent);
  		t7.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t7.setText(hString.getstrCancel());
  		t7.setTextColor(0xFFffffff);
  		t7.setGravity(Gravity.CENTER);
  		t7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl1.addView(t7);
  			
  		// Reads the field when tapped. It is assigned in the show() chain at the end of this
  		// method, before any tap can arrive.
  		im4.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			chatconnetcdlg.hide();
    		}
    	});
  		
  		FrameLayout fl2 = new FrameLayout(Parent);
    	fl2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl2);
    	
    	ImageView im5 = new ImageView(Parent);
  		im5.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im5.setImageResource(R.drawable.btn_mint);
  		fl2.addView(im5);
  			
  		TextView t8 = new TextView(Parent);
  		t8.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t8.setText(hString.getstrOkbut());
  		t8.setTextColor(0xFFffffff);
  		t8.setGravity(Gravity.CENTER);
  		t8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl2.addView(t8);
  			
  		im5.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			// The total is the base plus 20%, truncated by the int cast. For example, a base
    			// of 100 gives 100 + 20 = 120, and a base of 7 gives 7 + (int)1.4 = 8.
    			int t = hString.parseInt("0");
    			int contract =t;
    			contract = t + (int) (contract*0.20F);           			
    			String contract_price_ = ""+ contract;

    			
    			// Sent as typed, and may be empty; this dialog does not check its input.
    			String askmassage=massage_in.getText().toString();
    			// Parent must be a WebviewActivity, or this cast throws when the button is tapped.
    			WebviewActivity myParent = (WebviewActivity)Parent;
    			
    			// Set before BizChatAsking runs, so anything that reads Process during that call
    			// already sees 41.
    			Process=41;
    	          	   				
    			myParent.BizChatAsking( askidx, contract_price_,askmassage);
    			chatconnetcdlg.hide();
    		}
    	});
    	   	
  		// Each call builds a new view tree and dialog and replaces the stored reference. hide() on
  		// the old one is no longer reachable through this field.
  		chatconnetcdlg = new AlertDialog.Builder(Parent)
	        .setView(l)
	        .show();

	}


	
	/**
	 * Asks for a nickname and passes it to the activity. Outer box is 260x130 dp; its children
	 * total 10 + 40 + 10 + 50 = 110 dp.
	 */
	public void SetNicknameDlg() {
		LinearLayout l = new LinearLayout(Parent);
		l.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		l.setOrientation(LinearLayout.VERTICAL);
		l.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout l1 = new LinearLayout(Parent);
	  	l1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(130)));
	  	l1.setOrientation(LinearLayout.VERTICAL);
	  	l1.setBackgroundColor(0xFF505050);
	  	l1.setGravity(Gravity.CENTER_HORIZONTAL);
	  	l.addView(l1);

	  	TextView dtv = new TextView(Parent);
	  	dtv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	dtv.setBackgroundColor(Color.TRANSPARENT);
  		l1.addView(dtv);

  		LinearLayout l2 = new LinearLayout(Parent);
		l2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	l2.setOrientation(LinearLayout.HORIZONTAL);
		l2.setBackgroundColor(0xFF505050);
	  	l1.addView(l2);
  			
	  	TextView tv2 = new TextView(Parent);
	  	tv2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	tv2.setText(hString.getstrNickname()); 
	  	tv2.setTextColor(0xFFeeeeee);
	  	tv2.setGravity(Gravity.CENTER);
	  	tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	l2.addView(tv2);	
	  	//EditText in
	  	final EditText password_in = new EditText(Parent);
	  	password_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	password_in.setTextColor(0xFF000000);
	  	password_in.setBackgroundColor(0xFFFFFFFF);
	  	password_in.setGravity(Gravity.CENTER_VERTICAL);
	  	password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	l2.addView(password_in);

	  	TextView dtv1 = new TextView(Parent);
  		dtv1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
  		dtv1.setBackgroundColor(Color.TRANSPARENT);
  		l1.addView(dtv1);
  			
  		LinearLayout l6 = new LinearLayout(Parent);
		l6.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	l6.setOrientation(LinearLayout.HORIZONTAL);
		l6.setGravity(Gravity.CENTER);
		l6.setBackgroundColor(0xFFeeeeee);
	  	l1.addView(l6);
    	  	
    	FrameLayout fl1 = new FrameLayout(Parent);
    	fl1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl1);
    	
    	ImageView im4 = new ImageView(Parent);
  		im4.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im4.setImageResource(R.drawable.btn_gray);
  		fl1.addView(im4);
  			
  		TextView t7 = new TextView(Parent);
  		t7.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t7.setText(hString.getstrCancel());
  		t7.setTextColor(0xFFffffff);
  		t7.setGravity(Gravity.CENTER);
  		t7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl1.addView(t7);
  			
  		im4.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			iddlg.hide();
    		}
    	});
  		
  		FrameLayout fl2 = new FrameLayout(Parent);
    	fl2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl2);
    	
    	ImageView im5 = new ImageView(Parent);
  		im5.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im5.setImageResource(R.drawable.btn_mint);
  		fl2.addView(im5);
  			
  		TextView t8 = new TextView(Parent);
  		t8.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t8.setText(hString.getstrOkbut());
  		t8.setTextColor(0xFFffffff);
  		t8.setGravity(Gravity.CENTER);
  		t8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl2.addView(t8);
  			
  		im5.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			// The text is not trimmed, so input made only of spaces passes the empty check.
    			String idt=password_in.getText().toString();
    			int l=idt.length();
    			// With empty input, OK does nothing and the dialog stays open.
    			if(l==0) return;    			
    			
    			
    			WebviewActivity  wa=(WebviewActivity)Parent;
    			wa.SetMyNickname(idt);
    			iddlg.hide();
    		}
    	});
    	   	
  		// Stored in iddlg, the same field SetIdDlg uses.
  		iddlg = new AlertDialog.Builder(Parent)
	        .setView(l)
	        .show();

	}
	
	
	/**
	 * Same layout and checks as SetNicknameDlg, but the label and the target call are for the id.
	 */
	public void SetIdDlg() {
		LinearLayout l = new LinearLayout(Parent);
		l.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		l.setOrientation(LinearLayout.VERTICAL);
		l.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout l1 = new LinearLayout(Parent);
	  	l1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(130)));
	  	l1.setOrientation(LinearLayout.VERTICAL);
	  	l1.setBackgroundColor(0xFF505050);
	  	l1.setGravity(Gravity.CENTER_HORIZONTAL);
	  	l.addView(l1);

	  	TextView dtv = new TextView(Parent);
	  	dtv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	dtv.setBackgroundColor(Color.TRANSPARENT);
  		l1.addView(dtv);

  		LinearLayout l2 = new LinearLayout(Parent);
		l2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	l2.setOrientation(LinearLayout.HORIZONTAL);
		l2.setBackgroundColor(0xFF505050);
	  	l1.addView(l2);
  			
	  	TextView tv2 = new TextView(Parent);
	  	tv2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	tv2.setText(hString.getstrId()); 
	  	tv2.setTextColor(0xFFeeeeee);
	  	tv2.setGravity(Gravity.CENTER);
	  	tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	l2.addView(tv2);	
	  	//EditText in
	  	final EditText password_in = new EditText(Parent);
	  	password_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	password_in.setTextColor(0xFF000000);
	  	password_in.setBackgroundColor(0xFFFFFFFF);
	  	password_in.setGravity(Gravity.CENTER_VERTICAL);
	  	password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	l2.addView(password_in);

	  	TextView dtv1 = new TextView(Parent);
  		dtv1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
  		dtv1.setBackgroundColor(Color.TRANSPARENT);
  		l1.addView(dtv1);
  			
  		LinearLayout l6 = new LinearLayout(Parent);
		l6.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	l6.setOrientation(LinearLayout.HORIZONTAL);
		l6.setGravity(Gravity.CENTER);
		l6.setBackgroundColor(0xFFeeeeee);
	  	l1.addView(l6);
    	  	
    	FrameLayout fl1 = new FrameLayout(Parent);
    	fl1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl1);
    	
    	ImageView im4 = new ImageView(Parent);
  		im4.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im4.setImageResource(R.drawable.btn_gray);
  		fl1.addView(im4);
  			
  		TextView t7 = new TextView(Parent);
  		t7.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t7.setText(hString.getstrCancel());
  		t7.setTextColor(0xFFffffff);
  		t7.setGravity(Gravity.CENTER);
  		t7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl1.addView(t7);
  			
  		im4.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			iddlg.hide();
    		}
    	});
  		
  		FrameLayout fl2 = new FrameLayout(Parent);
    	fl2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl2);
    	
    	ImageView im5 = new ImageView(Parent);
  		im5.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im5.setImageResource(R.drawable.btn_mint);
  		fl2.addView(im5);
  			
  		TextView t8 = new TextView(Parent);
  		t8.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t8.setText(hString.getstrOkbut());
  		t8.setTextColor(0xFFffffff);
  		t8.setGravity(Gravity.CENTER);
  		t8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl2.addView(t8);
  			
  		im5.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			String idt=password_in.getText().toString();
    			int l=idt.length();
    			// With empty input, OK does nothing and the dialog stays open.
    			if(l==0) return;    			
    			
    			WebviewActivity  wa=(WebviewActivity)Parent;
    			wa.SetMyId(idt);
    			iddlg.hide();
    		}
    	});
    	   	
  		// Overwrites iddlg, so Cancel and OK in an earlier nickname dialog will act on this dialog
  		// instead.
  		iddlg = new AlertDialog.Builder(Parent)
	        .setView(l)
	        .show();

	}

	/**
	 * Two-field dialog. password_in, labelled with getstrCernumber, holds the code; password_in2,
	 * labelled as the phone number, holds the number. Outer box is 260x160 dp; its children total
	 * 10 + 40 + 40 + 10 + 50 = 150 dp.
	 */
	public void SetPhonenumberDlg() {
		LinearLayout l = new LinearLayout(Parent);
		l.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		l.setOrientation(LinearLayout.VERTICAL);
		l.setBackgroundColor(0xFF000000);
  		
	  	LinearLayout l1 = new LinearLayout(Parent);
	  	l1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(160)));
	  	l1.setOrientation(LinearLayout.VERTICAL);
	  	l1.setBackgroundColor(0xFF505050);
	  	l1.setGravity(Gravity.CENTER_HORIZONTAL);
	  	l.addView(l1);

	  	TextView dtv = new TextView(Parent);
	  	dtv.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
	  	dtv.setBackgroundColor(Color.TRANSPARENT);
  		l1.addView(dtv);

  		LinearLayout l2 = new LinearLayout(Parent);
		l2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	l2.setOrientation(LinearLayout.HORIZONTAL);
		l2.setBackgroundColor(0xFF505050);
	  	l1.addView(l2);
  			
	  	TextView tv2 = new TextView(Parent);
	  	tv2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	tv2.setText(hString.getstrCernumber()); 
	  	tv2.setTextColor(0xFFeeeeee);
	  	tv2.setGravity(Gravity.CENTER);
	  	tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	l2.addView(tv2);	
	  	//EditText in
	  	final EditText password_in = new EditText(Parent);
	  	password_in.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	password_in.setTextColor(0xFF000000);
	  	password_in.setBackgroundColor(0xFFFFFFFF);
	  	password_in.setGravity(Gravity.CENTER_VERTICAL);
	  	password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	l2.addView(password_in);

	  	
  		LinearLayout l3 = new LinearLayout(Parent);
		l3.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(40)));
	 	l3.setOrientation(LinearLayout.HORIZONTAL);
		l3.setBackgroundColor(0xFF505050);
	  	l1.addView(l3);
  			
	  	TextView tv3 = new TextView(Parent);
	  	tv3.setLayoutParams(new LinearLayout.LayoutParams(getDpi(100), getDpi(30)));
	  	tv3.setText(hString.getstrTel()); // 전화번호
	  	tv3.setTextColor(0xFFeeeeee);
	  	tv3.setGravity(Gravity.CENTER);
	  	tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  	l3.addView(tv3);	
	  	//EditText in
	  	final EditText password_in2 = new EditText(Parent);
	  	password_in2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(150), getDpi(35)));
	  	password_in2.setTextColor(0xFF000000);
	  	password_in2.setBackgroundColor(0xFFFFFFFF);
	  	password_in2.setGravity(Gravity.CENTER_VERTICAL);
	  	password_in2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	  	l3.addView(password_in2);

	  	TextView dtv1 = new TextView(Parent);
  		dtv1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(10)));
  		dtv1.setBackgroundColor(Color.TRANSPARENT);
  		l1.addView(dtv1);
  			
  		LinearLayout l6 = new LinearLayout(Parent);
		l6.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(50)));
	 	l6.setOrientation(LinearLayout.HORIZONTAL);
		l6.setGravity(Gravity.CENTER);
		l6.setBackgroundColor(0xFFeeeeee);
	  	l1.addView(l6);
    	  	
    	FrameLayout fl = new FrameLayout(Parent);
    	// The button row holds three buttons: 85 + 59 + 59 = 203 dp wide, inside the 250 dp row.
    	fl.setLayoutParams(new LinearLayout.LayoutParams(getDpi(85), getDpi(40)));
    	l6.addView(fl);
    	
    	ImageView im3 = new ImageView(Parent);
  		im3.setLayoutParams(new LinearLayout.LayoutParams(getDpi(85), getDpi(40)));
  		im3.setImageResource(R.drawable.btn_mint);
  		// Stretches the image to the full 85x40 dp. The 59 dp buttons keep the default scale type.
  		im3.setScaleType(ScaleType.FIT_XY);
  		fl.addView(im3);
  			
  		TextView t6 = new TextView(Parent);
  		t6.setLayoutParams(new LinearLayout.LayoutParams(getDpi(85), getDpi(40)));
  		t6.setText("인증번호요청");  
  		t6.setTextColor(0xFFffffff);
  		t6.setGravity(Gravity.CENTER);
  		t6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
  		fl.addView(t6);
  			
  		// Reads only the phone field; the code field is not needed to request a code.
  		im3.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			String certt=password_in2.getText().toString();
    			// With no number, an error is shown and nothing is sent.
    			if(certt.contentEquals("")==true){
    				SetError(hString.getstrNotel());
    				return;
    			}
    			// SetError is called after the send request with a prompt message, not an error,
    			// so the same call serves both outcomes.
    			SendCerCode(certt);
    			SetError(hString.getstrReceiveNumberAsk());
    		}
    	});
    	    		
    	FrameLayout fl1 = new FrameLayout(Parent);
    	fl1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl1);
    	
    	ImageView im4 = new ImageView(Parent);
  		im4.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im4.setImageResource(R.drawable.btn_gray);
  		fl1.addView(im4);
  			
  		TextView t7 = new TextView(Parent);
  		t7.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t7.setText(hString.getstrCancel());
  		t7.setTextColor(0xFFffffff);
  		t7.setGravity(Gravity.CENTER);
  		t7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl1.addView(t7);
  			
  		im4.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			phonenumberdlg.hide();
    		}
    	});
  		
  		FrameLayout fl2 = new FrameLayout(Parent);
    	fl2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
    	l6.addView(fl2);
    	
    	ImageView im5 = new ImageView(Parent);
  		im5.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		im5.setImageResource(R.drawable.btn_mint);
  		fl2.addView(im5);
  			
  		TextView t8 = new TextView(Parent);
  		t8.setLayoutParams(new LinearLayout.LayoutParams(getDpi(59), getDpi(40)));
  		t8.setText(hString.getstrOkbut());
  		t8.setTextColor(0xFFffffff);
  		t8.setGravity(Gravity.CENTER);
  		t8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
  		fl2.addView(t8);
  			
  		// Both fields are required; if either is empty, OK does nothing. This handler does not
  		// hide the dialog, so it stays up until Cancel is tapped or the stored reference is used
  		// elsewhere.
  		im5.setOnClickListener(new View.OnClickListener(){
		    public void onClick(View v) {
				String idt=password_in.getText().toString();
				int l=idt.length();
				if(l==0) return;
				    			
				String t2=password_in2.getText().toString();
				int l2=t2.length();
				if(l2==0) return;
				    			
				WebviewActivity  wa=(WebviewActivity)Parent;
				// The phone number goes first and the code second, which is the reverse of the
				// field order on screen.
				wa.SetPhonenumber(t2,idt);
			}
    	});
    	   	
  		// Kept in its own field, separate from iddlg, so this dialog does not disturb the nickname
  		// and id dialogs.
  		phonenumberdlg = new AlertDialog.Builder(Parent)
	        .setView(l)
	        .show();

	}

}
