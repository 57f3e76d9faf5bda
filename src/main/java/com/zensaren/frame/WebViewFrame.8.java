package com.zensaren.frame;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.CaptureActivity;

/**
 * Frame that plays alert sounds, starts barcode capture and builds the coin purchase dialogs. The
 * buym_ fields always point at the views of the most recently built dialog, so once a second
 * dialog opens they no longer reach the first one.
 */
public class WebViewFrame extends ZensarenFrame {

	HappyString hString = HappyString.hString;
	TextView buymasigncode = null;
	/**
	 * Each dialog builder resets this to 0, and the click handlers read it when tapped rather than
	 * when built. Setting it to 1 while a dialog is open turns the same button from requesting a
	 * code into calling BuyMCoin.
	 */
	int buym_chkmode = 0; // 0: 승인코드 요청, 1: 코인 구매
	AlertDialog buycoindialog;
	LinearLayout buym_mainlayout;
	TextView buym_oksend;
	LinearLayout buym_waitlayout;

	/**
	 * Plays the sound for mode "0" to "7". "0" is the device's default notification sound, and "1"
	 * to "7" are resources inside the app, addressed by numeric id. Any other value plays nothing,
	 * and a null mode throws NullPointerException at contentEquals.
	 */
	public void AlramSound(String soundMode) {
		if (soundMode.contentEquals("0")) { // 기본
			Ringtone r = RingtoneManager.getRingtone(Parent,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			r.play();
		} else if (soundMode.contentEquals("1")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492872"));
			r.play();
		} else if (soundMode.contentEquals("2")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492874"));
			r.play();
		} else if (soundMode.contentEquals("3")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492871"));
			r.play();
		} else if (soundMode.contentEquals("4")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492870"));
			r.play();
		} else if (soundMode.contentEquals("5")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492868"));
			r.play();
		} else if (soundMode.contentEquals("6")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492869"));
			r.play();
		} else if (soundMode.contentEquals("7")) {
			Ringtone r = RingtoneManager.getRingtone(Parent,
					Uri.parse("android.resource://com.zensaren.client.android/2131492873"));
			r.play();
		}
	}
	
	public void SetBarcode() { // 카메라치고

		// The result returns through Parent's onActivityResult under request code 32, so that
		// number must match what the handler there checks for.
		Intent newactivity = new Intent(Parent, CaptureActivity.class);
		newactivity.putExtra("mode", "barcode");
		Parent.startActivityForResult(newactivity, 32);
	
	}


	public void BuyModucoinD(String m_CoinType, String m_ChargeType) { // 유형에 맞는 모두코인 구매 다이얼로그를 띄움
		int mCoinType = hString.parseInt(m_CoinType);
		int mChargeType = hString.parseInt(m_ChargeType);
		// Charge type 10 covers every coin type from 0 up: 0 and anything above 3 get the
		// buyer-phone dialog, 1 and 2 the Moduin dialog, and 3 the Banker dialog. Charge type 1
		// handles only coin types 1 to 3, and charge type 2 only coin type 3. Any other pair,
		// including a negative coin type, opens nothing.
		if (mCoinType > 3 && mChargeType == 10) {
			getPeopleBuyMcoinDialog();
		}
		else if (mCoinType == 0 && mChargeType == 10) {
			getPeopleBuyMcoinDialog();
		}
		else if (mCoinType == 1 && mChargeType == 10) {
			getModuinBuyMcoinDialog();
		}
		else if (mCoinType == 2 && mChargeType == 10) {
			getModuinBuyMcoinDialog();
		}
		else if (mCoinType == 3 && mChargeType == 10) {
			getBankerBuyMcoinDialog();
		}
		else if (mCoinType > 0 && mCoinType < 3  && mChargeType == 1) {
			getModuinBuyMcoinDialog();
		}
		else if (mCoinType == 3 && mChargeType == 1) {
			getBankerBuyMcoinDialog();
		}
		else if (mCoinType == 3 && mChargeType == 2) {
			getBankerBuyMcoinDialog();
		}

	}


	/**
	 * Dialog for coin types 1 and 2. It matches getBankerBuyMcoinDialog except that the first tap
	 * calls ModuinBuyMcoinGetAsignCode.
	 */
	public void getModuinBuyMcoinDialog() {
		int Main_width = getDpi(260);
		int Main_height = getDpi(250);

		// Reset so a freshly built dialog always starts by requesting an approval code, whatever
		// mode the previous dialog was left in.
		buym_chkmode = 0;
		LinearLayout main_layout = new LinearLayout(Parent);
		main_layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setBackgroundColor(Color.BLACK);

		LinearLayout main_layout_h = new LinearLayout(Parent);
		main_layout_h.setLayoutParams(new LinearLayout.LayoutParams(Main_width,
				Main_height));
		main_layout_h.setOrientation(LinearLayout.VERTICAL);
		main_layout_h.setBackgroundColor(0xff2F4F4F);
		main_layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout.addView(main_layout_h);

		// The FrameLayout stacks the input view and the wait view in the same box. Only one is
		// visible at a time: the wait view starts GONE and the click handler swaps them.
		FrameLayout main_layout_frame = new FrameLayout(Parent);
		main_layout_frame.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		main_layout_h.addView(main_layout_frame);
		
		buym_mainlayout = new LinearLayout(Parent);
		buym_mainlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_mainlayout.setOrientation(LinearLayout.VERTICAL);

		buym_mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout_frame.addView(buym_mainlayout);

		buym_waitlayout = new LinearLayout(Parent);
		buym_waitlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_waitlayout.setOrientation(LinearLayout.VERTICAL);
		buym_waitlayout.setGravity(Gravity.CENTER);
		main_layout_frame.addView(buym_waitlayout);
		
		//textview1
		TextView textview1 = new TextView(Parent);
		// Children are 20 narrower than the 260 container and centred by its gravity, leaving 10
		// on each side. Their heights add to 100+40+10+40+10+40 = 240, inside the container's 250.
		textview1.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		textview1.setGravity(Gravity.CENTER_VERTICAL);
		textview1.setTextColor(0xffB0E0E6);
		textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textview1.setText("구매할 모두코인 M 액수를 입력해 주세요.");
		buym_mainlayout.addView(textview1);

		
		//edittext1
		final EditText buymcoin = new EditText(Parent);
		buymcoin.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymcoin.setBackgroundColor(0xffFAFAD2);
		buymcoin.setTextColor(0xff191970);
		buymcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymcoin.setGravity(Gravity.CENTER_VERTICAL);
		// TYPE_CLASS_NUMBER without signed or decimal flags asks for a digits-only keyboard, so no
		// sign or decimal point is offered.
		buymcoin.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		buymcoin.setHint("모두코인 금액");
		buym_mainlayout.addView(buymcoin);

		//textview2
		TextView textview2 = new TextView(Parent);
		// Empty 10-high spacer between the amount field and the approval code box.
		textview2.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(textview2);

		// Kept in a field, unlike the other labels, so the code box can be reached after this
		// method returns. Each new dialog replaces it.
		buymasigncode = new TextView(Parent);
		buymasigncode.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymasigncode.setBackgroundColor(0xffFAFAD2);
		buymasigncode.setTextColor(0xff191970);
		buymasigncode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymasigncode.setGravity(Gravity.CENTER);
		buymasigncode.setText("승인코드");
		buym_mainlayout.addView(buymasigncode);

		//textview4
		TextView textview4 = new TextView(Parent);
		textview4.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(textview4);

		//승인코드 발급 받기
		buym_oksend = new TextView(Parent);
		buym_oksend.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buym_oksend.setGravity(Gravity.CENTER);
		buym_oksend.setTextColor(0xffFFD700);
		buym_oksend.setBackgroundColor(0xffFF4500);
		buym_oksend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buym_oksend.setText("승인코드 받기");
		buym_mainlayout.addView(buym_oksend);

		buym_oksend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String buycoin = buymcoin.getText().toString();

				if(buym_chkmode == 0) {
					if (buycoin.length() == 0) {
						SetError("구매할 코인 수를 넣어 주세요.");
					} else {
						// Switching to the wait view hides the button along with the input view,
						// so no second tap can send another request while the wait view is shown.
						buym_waitlayout.setVisibility(View.VISIBLE);
						buym_mainlayout.setVisibility(View.GONE);
						ModuinBuyMcoinGetAsignCode(buycoin);
					}
				}
				else if(buym_chkmode == 1) {
					// In mode 1 the amount is sent as it stands, without the empty check that mode
					// 0 applies.
					buym_waitlayout.setVisibility(View.VISIBLE);
					buym_mainlayout.setVisibility(View.GONE);
					BuyMCoin(buycoin);	
				}
			}
		});
		
		TextView textview5 = new TextView(Parent);
		
		textview5.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		textview5.setGravity(Gravity.CENTER);
		textview5.setTextColor(0xffB0E0E6);
		textview5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textview5.setText("잠시 기다리세요.\n코인 정산은 최대 10분이 걸릴수 있습니다.");
		buym_waitlayout.addView(textview5);
		ProgressBar pbar = new ProgressBar(Parent);
		pbar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		buym_waitlayout.addView(pbar);
		
		// Hidden only after its children are added, so the dialog first shows the input view.
		buym_waitlayout.setVisibility(View.GONE);

		// Only the most recently shown dialog is kept. Opening another overwrites this reference
		// together with the buym_ view fields.
		buycoindialog = new AlertDialog.Builder(Parent).setView(main_layout).show();
		
		
		
		
	}
	
	
	
	
	/**
	 * Dialog for coin type 3 under charge types 1, 2 and 10. It matches getModuinBuyMcoinDialog
	 * except that the first tap calls BankerBuyMcoinGetAsignCode.
	 */
	public void getBankerBuyMcoinDialog() {
		int Main_width = getDpi(260);
		int Main_height = getDpi(250);

		buym_chkmode = 0;
		LinearLayout main_layout = new LinearLayout(Parent);
		main_layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setBackgroundColor(Color.BLACK);

		LinearLayout main_layout_h = new LinearLayout(Parent);
		main_layout_h.setLayoutParams(new LinearLayout.LayoutParams(Main_width,
				Main_height));
		main_layout_h.setOrientation(LinearLayout.VERTICAL);
		main_layout_h.setBackgroundColor(0xff2F4F4F);
		main_layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout.addView(main_layout_h);

		FrameLayout main_layout_frame = new FrameLayout(Parent);
		main_layout_frame.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		main_layout_h.addView(main_layout_frame);
		
		buym_mainlayout = new LinearLayout(Parent);
		buym_mainlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_mainlayout.setOrientation(LinearLayout.VERTICAL);

		buym_mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout_frame.addView(buym_mainlayout);

		buym_waitlayout = new LinearLayout(Parent);
		buym_waitlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_waitlayout.setOrientation(LinearLayout.VERTICAL);
		buym_waitlayout.setGravity(Gravity.CENTER);
		main_layout_frame.addView(buym_waitlayout);
		
		//textview1
		TextView textview1 = new TextView(Parent);
		textview1.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		textview1.setGravity(Gravity.CENTER_VERTICAL);
		textview1.setTextColor(0xffB0E0E6);
		textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textview1.setText("구매할 모두코인 M 액수를 입력해 주세요.");
		buym_mainlayout.addView(textview1);

		
		//edittext1
		final EditText buymcoin = new EditText(Parent);
		buymcoin.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymcoin.setBackgroundColor(0xffFAFAD2);
		buymcoin.setTextColor(0xff191970);
		buymcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymcoin.setGravity(Gravity.CENTER_VERTICAL);
		buymcoin.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		buymcoin.setHint("모두코인 금액");
		buym_mainlayout.addView(buymcoin);

		//textview2
		TextView textview2 = new TextView(Parent);
		textview2.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(textview2);

		buymasigncode = new TextView(Parent);
		buymasigncode.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymasigncode.setBackgroundColor(0xffFAFAD2);
		buymasigncode.setTextColor(0xff191970);
		buymasigncode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymasigncode.setGravity(Gravity.CENTER);
		buymasigncode.setText("승인코드");
		buym_mainlayout.addView(buymasigncode);

		//textview4
		TextView textview4 = new TextView(Parent);
		textview4.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(textview4);

		//승인코드 발급 받기
		buym_oksend = new TextView(Parent);
		buym_oksend.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buym_oksend.setGravity(Gravity.CENTER);
		buym_oksend.setTextColor(0xffFFD700);
		buym_oksend.setBackgroundColor(0xffFF4500);
		buym_oksend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buym_oksend.setText("승인코드 받기");
		buym_mainlayout.addView(buym_oksend);

		buym_oksend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String buycoin = buymcoin.getText().toString();

				if(buym_chkmode == 0) {
					if (buycoin.length() == 0) {
						SetError("구매할 코인 수를 넣어 주세요.");
					} else {
						buym_waitlayout.setVisibility(View.VISIBLE);
						buym_mainlayout.setVisibility(View.GONE);
						BankerBuyMcoinGetAsignCode(buycoin);
					}
				}
				else if(buym_chkmode == 1) {
					buym_waitlayout.setVisibility(View.VISIBLE);
					buym_mainlayout.setVisibility(View.GONE);
					BuyMCoin(buycoin);	
				}
						
			}
		});
		
		TextView textview5 = new TextView(Parent);
		
		textview5.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		textview5.setGravity(Gravity.CENTER);
		textview5.setTextColor(0xffB0E0E6);
		textview5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textview5.setText("잠시 기다리세요.\n코인 정산은 최대 10분이 걸릴수 있습니다.");
		buym_waitlayout.addView(textview5);
		ProgressBar pbar = new ProgressBar(Parent);
		pbar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		buym_waitlayout.addView(pbar);
		
		buym_waitlayout.setVisibility(View.GONE);

		buycoindialog = new AlertDialog.Builder(Parent).setView(main_layout).show();
		
		
		
		
	}
	
	
	/**
	 * Dialog with an extra, optional buyer phone field, used for coin type 0 or above 3 with
	 * charge type 10.
	 */
	public void getPeopleBuyMcoinDialog() {

		int Main_width = getDpi(260);
		int Main_height = getDpi(390);

		buym_chkmode = 0;
		LinearLayout main_layout = new LinearLayout(Parent);
		main_layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setBackgroundColor(Color.BLACK);

		LinearLayout main_layout_h = new LinearLayout(Parent);
		main_layout_h.setLayoutParams(new LinearLayout.LayoutParams(Main_width,Main_height));
		main_layout_h.setOrientation(LinearLayout.VERTICAL);
		main_layout_h.setBackgroundColor(0xff2F4F4F);
		main_layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout.addView(main_layout_h);

		FrameLayout main_layout_frame = new FrameLayout(Parent);
		main_layout_frame.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		main_layout_h.addView(main_layout_frame);
		
		buym_mainlayout = new LinearLayout(Parent);
		buym_mainlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_mainlayout.setOrientation(LinearLayout.VERTICAL);

		buym_mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		main_layout_frame.addView(buym_mainlayout);

		buym_waitlayout = new LinearLayout(Parent);
		buym_waitlayout.setLayoutParams(new LinearLayout.LayoutParams(Main_width, Main_height));
		buym_waitlayout.setOrientation(LinearLayout.VERTICAL);
		buym_waitlayout.setGravity(Gravity.CENTER);
		main_layout_frame.addView(buym_waitlayout);
		
		//textview1
		TextView textview1 = new TextView(Parent);
		// Heights here add to 100+40+100+40+10+40+10+40 = 340, which is why this dialog's
		// container is 390 tall rather than 250.
		textview1.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		textview1.setGravity(Gravity.CENTER_VERTICAL);
		textview1.setTextColor(0xffB0E0E6);
		textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textview1.setText("구매자의 전화번호를 입력하여 주십시오.\n구매자 전화번호가 없으면 입력하지 않습니다.");
		buym_mainlayout.addView(textview1);

		//edittext
		final EditText inbuytel = new EditText(Parent);
		inbuytel.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		inbuytel.setBackgroundColor(0xffFAFAD2);
		inbuytel.setTextColor(0xff191970);
		inbuytel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		inbuytel.setGravity(Gravity.CENTER_VERTICAL);
		// Same digits-only class for the phone number, so separators such as '-' or '+' are not
		// offered.
		inbuytel.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		inbuytel.setHint("구매자 전화번호");
		buym_mainlayout.addView(inbuytel);

		//textview2
		TextView textview2 = new TextView(Parent);
		textview2.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		textview2.setGravity(Gravity.CENTER_VERTICAL);
		textview2.setTextColor(0xffB0E0E6);
		textview2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textview2.setText("구매할 모두코인 M 액수를 입력해 주세요.");
		buym_mainlayout.addView(textview2);

		//edittext2
		final EditText buymcoin = new EditText(Parent);
		buymcoin.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymcoin.setBackgroundColor(0xffFAFAD2);
		buymcoin.setTextColor(0xff191970);
		buymcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymcoin.setGravity(Gravity.CENTER_VERTICAL);
		buymcoin.setInputType(InputType.TYPE_CLASS_NUMBER); //숫자 
		buymcoin.setHint("모두코인 금액");
		buym_mainlayout.addView(buymcoin);
		
		//textview3
		TextView textview3 = new TextView(Parent);
		textview3.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(textview3);
		
		buymasigncode = new TextView(Parent);
		buymasigncode.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buymasigncode.setBackgroundColor(0xffFAFAD2);
		buymasigncode.setTextColor(0xff191970);
		buymasigncode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		buymasigncode.setGravity(Gravity.CENTER);
		buymasigncode.setText("승인코드");
		buym_mainlayout.addView(buymasigncode);

		//textview5
		TextView textview5 = new TextView(Parent);
		textview5.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(10)));
		buym_mainlayout.addView(textview5);

		//button
		buym_oksend = new TextView(Parent);
		buym_oksend.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(40)));
		buym_oksend.setGravity(Gravity.CENTER);
		buym_oksend.setTextColor(0xffFFD700);
		buym_oksend.setBackgroundColor(0xffFF4500);
		buym_oksend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buym_oksend.setText("승인코드 받기");
		buym_mainlayout.addView(buym_oksend);

		buym_oksend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String buycoin = buymcoin.getText().toString();
				String usertel = inbuytel.getText().toString();

				if(buym_chkmode == 0) {
					if (buycoin.length() == 0) {
						SetError("구매할 코인 수를 넣어 주세요.");
					} else {
						
						// An empty phone field is sent as "0", matching the prompt that says the
						// buyer's number may be left out.
						if (usertel.length() == 0) {
							usertel = "0";
						}
						
						buym_waitlayout.setVisibility(View.VISIBLE);
						buym_mainlayout.setVisibility(View.GONE);
						BuyMcoinGetAsignCode(usertel, buycoin);
					}
				}
				else if(buym_chkmode == 1) {
					buym_waitlayout.setVisibility(View.VISIBLE);
					buym_mainlayout.setVisibility(View.GONE);
					BuyMCoin(buycoin);	
				}
			}
		});

		//대기 창
		TextView textview6 = new TextView(Parent);
		
		textview6.setLayoutParams(new LinearLayout.LayoutParams(Main_width - getDpi(20), getDpi(100)));
		textview6.setGravity(Gravity.CENTER);
		textview6.setTextColor(0xffB0E0E6);
		textview6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textview6.setText("잠시 기다리세요.\n코인 정산은 최대 10분이 걸릴수 있습니다.");
		buym_waitlayout.addView(textview6);
		ProgressBar pbar = new ProgressBar(Parent);
		pbar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		buym_waitlayout.addView(pbar);
		
		buym_waitlayout.setVisibility(View.GONE);

		buycoindialog = new AlertDialog.Builder(Parent).setView(main_layout).show();

	}

	
	
	
	
	
	
	
}
