/*
 * Drives the coin screen of a CoinActivity: AddView builds a three-tab header, a balance label and
 * a WebView, and Loadurl fills the WebView with a host page requested for this device. The page
 * calls back through a JavaScript bridge whose calls are posted to the UI thread, and viewinfo
 * commands from a host page are routed by ViewInfo to send, cancel, report, reload or claim
 * actions. Send, cancel and report pack a time-stamped payload with the device id, pass it through
 * ChatBlock to another activity, and then show a dialog whose confirm button reloads the page.
 * Result strings split on "</>" are parsed by ReloadCoin, ReceiveData and ResultTakeCoin to update
 * the balance label or show a message. AddView must run before Loadurl and the result handlers,
 * since they use the views it creates.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.CoinActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

public class CoinMainFrame extends ZensarenFrame {
	/**
	 * Created on the thread that builds the frame, so posted work runs on that thread's looper;
	 * the bridge relies on this to move page callbacks onto the UI thread, which holds only if the
	 * frame is constructed on the main thread.
	 */
	private final Handler handler = new Handler();
	
	ScrollView CoinList = null;
	LinearLayout Listlayout = null;
	WebView		webview = null;
	TextView mycoinvalue;
	TextView totalcoinvalue;
	/**
	 * Balance label created in AddView and rewritten by ReloadCoin and ReceiveData as a
	 * comma-grouped number followed by " M".
	 */
	TextView usecoinvalue;
	
	DbManager dbManager = null;
	/**
	 * Last code handed to SendCoin; calling again with the same code shows a toast and sends
	 * nothing, so a double tap in the page cannot send twice.
	 */
	String prevcode = "";
	/**
	 * Claim dialog built by TakeCoin; its cancel and confirm buttons close it through this field.
	 */
	AlertDialog takecoindlg = null;
	
	public CoinMainFrame(Activity parent,FrameLayout rootlayout, LinearLayout root,int layout_id) {
		super(parent,rootlayout,root,layout_id);
		
		// Parent must be a CoinActivity or this cast throws ClassCastException; the frame reuses
		// that activity's database manager for the device id and the password check.
		dbManager = ((CoinActivity) Parent).dbManager;
	}
	public void AddView() {
		setTitlelayoutCoin("모두코인",ZensarenFrame.CANCELVISIBLE,ZensarenFrame.MENUVISIBLE,"");
		// The title-bar cancel button closes the whole activity, not just this frame.
		cancellayout.setOnClickListener(new View.OnClickListener() {	public void onClick(View v) {Parent.finish();}});
		tmenulayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent wIntent = new Intent(Parent,WebviewActivity.class);
		    	wIntent.putExtra("url", "https://www.sample-host.example/moduhamge10/intromoducoin.php");
		    	wIntent.putExtra("title", "모두코인");
		    	Parent.startActivity(wIntent);
			}
		});
		
		
		LinearLayout tablayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lpap=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(50));
		tablayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(tablayout);
		
		
		TextView textview = new TextView(Parent);
		// Each tab gets a third of the screen width, with integer division: a width of 1080 px
		// gives 360 px per tab, and 1000 px gives 333 px, leaving 1 px unused.
		int tabwidth = nScreenX/3;
		lpap=new LinearLayout.LayoutParams(tabwidth, getDpi(50));
		textview.setLayoutParams(lpap);
		textview.setTextColor(0xffffffff);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
		textview.setBackgroundColor(0xffae8a2e);
		textview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		textview.setText("내모두코인");
		tablayout.addView(textview);
		
		textview = new TextView(Parent);
		lpap=new LinearLayout.LayoutParams(tabwidth, getDpi(50));
		textview.setLayoutParams(lpap);
		textview.setTextColor(0xff999999);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
		textview.setBackgroundColor(0xff3a3a3a);
		textview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		textview.setText("코인광장");
		tablayout.addView(textview);
		
		// The second tab asks the activity for the totals first and then switches it to the global
		// view.
		textview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CoinActivity sActivity = (CoinActivity) Parent;
				sActivity.GetTotalModucoin();
				sActivity.SetGlobalView();
			}
		});
		

		textview = new TextView(Parent);
		// A 1 dp white strip that separates the second and third tabs.
		lpap=new LinearLayout.LayoutParams(getDpi(1), getDpi(50));
		textview.setLayoutParams(lpap);
		textview.setBackgroundColor(0xffffffff);
		textview.setTextColor(0xffffffff);
		tablayout.addView(textview);
		
		textview = new TextView(Parent);
		// The third tab is narrowed by the divider's width, so the three tabs plus the divider add
		// up to 3 × tabwidth and never run past the screen edge.
		lpap=new LinearLayout.LayoutParams(tabwidth-getDpi(1), getDpi(50));
		textview.setLayoutParams(lpap);
		textview.setTextColor(0xff999999);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
		textview.setBackgroundColor(0xff3a3a3a);
		textview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		textview.setText("D코인");
		tablayout.addView(textview);
		
		// The third tab fetches this user's coins and then switches the activity to the user view.
		textview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				CoinActivity sActivity = (CoinActivity) Parent;
				sActivity.GetUserModucoin();
				sActivity.SetUserView();
			}
		});
		
		int layheight = nScreenY;
		layheight -=getDpi(60);
		
		usecoinvalue = new TextView(Parent);
		usecoinvalue.setTextColor(0xffae8a2e);
		usecoinvalue.setGravity(Gravity.CENTER);
		root.addView(usecoinvalue);
		
		webview = new WebView(Parent);
		lpap=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(lpap);
		root.addView(webview);
		
		
		
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		String deviceid = dbManager.getDeviceId();
		// The device id is appended as the deviceid query parameter, so the page is requested for
		// this device.
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/coinescro_new2.php"+"?deviceid="+deviceid;
		
		// Cache and history are cleared on every call, so each reload after a coin action fetches
		// the page anew instead of showing a cached copy.
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		
		webview.getSettings().setJavaScriptEnabled(true);
		// Links to the host stay inside the WebView; any other URL is handed to the system
		// instead.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isHostPage(url)) {
					return false;
				}
				try {
					// Opens the foreign URL with ACTION_VIEW; if no app can handle it, the failure
					// is only logged, and returning true keeps the WebView from loading it either
					// way.
					Parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					Log.e("TAG", "no activity for " + url);
				}
				return true;
			}
		});
		// Page scripts reach the AndroidBridge methods through the global name customermanager.
		// Loadurl runs again after every confirmed dialog, so the bridge is registered anew each
		// time.
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	private boolean isHostPage(String url)
	{
		if (url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri base = Uri.parse("https://" + hString.getHostaddress() + "/");
		return "https".equalsIgnoreCase(page.getScheme())
				&& base.getHost() != null
				&& base.getHost().equalsIgnoreCase(page.getHost())
				&& base.getPort() == page.getPort();
	}
	public void SetError(String error)
	{
		int yoffset = 20;
		Toast toast = Toast.makeText(Parent, error, Toast.LENGTH_SHORT);
		// Centres the toast vertically and shifts it 20 px on both axes.
		toast.setGravity(Gravity.CENTER_VERTICAL, yoffset, yoffset);
		toast.show();
	}
	public void SendCoin(String code)
	{
		// Only the immediately preceding code is remembered, so codes A, B, A are all sent, while
		// A, A sends A just once.
		if(prevcode.contentEquals(code))
		{
			SetError("진행중입니다.");
			return;
		}
		prevcode = code;
		// Whole seconds since the epoch, not milliseconds.
		long currenttime = System.currentTimeMillis()/1000;
		// Payload layout is "<seconds>$<deviceId>$<code>"; ChatBlock turns it into the string that
		// is actually sent.
		String coindata = currenttime+"$"+dbManager.getDeviceId()+"$"+code;
		ChatBlock cMan = new ChatBlock(coindata);
		coindata  = cMan.CreateCoinData();
		
		// Uses the static HappyMainActivity instance, which must already be set; the confirmation
		// dialog appears right after the handoff, without waiting for a result.
		HappyMainActivity.hMainActivity.SendCoin(coindata);
		SendCoinFinish();
	}
	public void CancelCoin(String code)
	{
		// Builds the same payload as SendCoin but has no duplicate-code guard, so every request is
		// passed on.
		long currenttime = System.currentTimeMillis()/1000;
		String coindata = currenttime+"$"+dbManager.getDeviceId()+"$"+code;
		ChatBlock cMan = new ChatBlock(coindata);
		coindata  = cMan.CreateCoinData();
		
		HappyMainActivity.hMainActivity.SendCoCancel(coindata);
		CancelCoinFinish();
	}
	public void NoticError(String code)
	{
		long currenttime = System.currentTimeMillis()/1000;
		String coindata = currenttime+"$"+dbManager.getDeviceId()+"$"+code;
		ChatBlock cMan = new ChatBlock(coindata);
		coindata  = cMan.CreateCoinData();
		
		CoinActivity mActivity = (CoinActivity) Parent;
		// Incident reports go through the CoinActivity, whereas send and cancel go through
		// HappyMainActivity.
		mActivity.SendNoitceError(coindata);
		
		AlertDialog.Builder db = new AlertDialog.Builder(Parent);
		db.setTitle("사고신고 접수 완료")
		.setMessage("사고 신고가 접수되었습니다. 문제를 조사하여 48시간안에 고객님에게 연락을 드리겠습니다. 문제가 해결되지 전까지 코인은 안전하게 보관됩니다.")
		.setIcon(R.drawable.header_logo)
		.setPositiveButton("확인",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Confirming reloads the page so it reflects the reported state.
				Loadurl();
		}}).show();
	}
	public void ReceiveNotic(String code)
	{
		String[] divcode = code.split("</>");
		if(divcode[0].contentEquals("1"))
		{
			
		}
	}
	public void CancelCoinFinish()
	{
		AlertDialog.Builder db = new AlertDialog.Builder(Parent);
		db.setTitle("모두코인 양도 취소 완료")
			.setMessage("코인 양도취소 전송되었습니다. 코인 블록 체인을 수정하는 시간이 걸립니다. 최소 1분에서 최대 20분까지 진행됩니다. 전송 결과는 채팅창에 알려 드립니다. 전송결과를 알려 드릴때 까지 모두함께를 종료 하지 마십시오.")
			.setIcon(R.drawable.header_logo)
			.setPositiveButton("확인",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Loadurl();
			}}).show();
	}
	/**
	 * Shown straight after a send is handed off; pressing the positive button reloads the coin
	 * page.
	 */
	public void SendCoinFinish()
	{
		AlertDialog.Builder db = new AlertDialog.Builder(Parent);
		db.setTitle("모두코인 양도 완료")
			.setMessage("코인 양도가 전송되었습니다. 코인 블록 체인을 수정하는 시간이 걸립니다. 최소 1분에서 최대 20분까지 진행됩니다. 전송 결과는 채팅창에 알려 드립니다. 전송결과를 알려 드릴때 까지 모두함께를 종료 하지 마십시오.")
			.setIcon(R.drawable.header_logo)
			.setPositiveButton("확인",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Loadurl();
			}}).show();
		

	}
	public void SendResult(String result)
	{
		Log.e("TAG", result);
	}
	public void ResultTakeCoin(String result)
	{
		// Expects "status</>flag</>text". A status without "1" shows the raw string; otherwise a
		// flag containing "0" shows the text, and any other flag treats the text as the new total.
		// For example, "1</>1</>5000" reports 5000 and reloads the page.
		String[] divcode = result.split("</>");
		// contains, not equality, so a status such as "10" also counts as success; with that
		// status, fewer than three fields throws ArrayIndexOutOfBoundsException.
		if(!divcode[0].contains("1"))
		{
			MessageDlg(result);
		}
		else
		{
			if(divcode[1].contains("0"))
			{
				MessageDlg(divcode[2]);
			}
			else
			{
				String mess = "등록 되었습니다. 총 모두코인은 "+ divcode[2]+"입니다.";
				MessageDlg(mess);
				Loadurl();
			}
		}
	}
	public void MessageDlg(String message)
	{
		// Both buttons only close the dialog; no action follows either choice.
		AlertDialog.Builder db = new AlertDialog.Builder(Parent);
		db.setTitle("모두함께 메세지")
		.setMessage(message)
		.setIcon(R.drawable.header_logo)
		.setPositiveButton("확인",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				
		}}).setNegativeButton(hString.getstrCancel(), null).show();
		
	}
	public void TakeCoin()
	{
		// A full-size black container holding a 280 × 320 dp grey panel; the fixed-height empty
		// TextViews below act as vertical spacers between rows.
		LinearLayout paylayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lpap2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		paylayout.setLayoutParams(lpap2);
		paylayout.setOrientation(LinearLayout.VERTICAL);
		paylayout.setBackgroundColor(0xff000000);
		
		LinearLayout paylayout_sub = new LinearLayout(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(280),getDpi(320));
		paylayout_sub.setLayoutParams(lpap2);
		paylayout_sub.setOrientation(LinearLayout.VERTICAL);
		paylayout_sub.setBackgroundColor(0xff505050);
		paylayout_sub.setGravity(Gravity.CENTER_HORIZONTAL);
		paylayout.addView(paylayout_sub);

		TextView textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(10));
		textview.setLayoutParams(lpap2);
		textview.setBackgroundColor(0x00000000);
		paylayout_sub.addView(textview);
		
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(80));
		textview.setLayoutParams(lpap2);
		textview.setTextColor(0xffffffff);
		textview.setText("계약시에 등록한 주민번호와 이름을 입력하십시오."+
						"주민번호는 - 없이 숫자만 입력해 주십시오.\n"+
						"수령이 안될경우 본사로 문의 바랍니다." );
		textview.setBackgroundColor(0x00000000);
		paylayout_sub.addView(textview);
		
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(10));
		textview.setLayoutParams(lpap2);
		textview.setBackgroundColor(0x00000000);
		paylayout_sub.addView(textview);
		
		////////////////////////////////////////////////////////////////////////////
		LinearLayout pointlayout = new LinearLayout(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		pointlayout.setLayoutParams(lpap2);
		pointlayout.setOrientation(LinearLayout.HORIZONTAL);
		pointlayout.setBackgroundColor(0xff505050);
		paylayout_sub.addView(pointlayout);
		
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(100), getDpi(40));
		textview.setLayoutParams(lpap2);
		textview.setText("비밀번호");
		textview.setTextColor(0xffeeeeee);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.0f);
		pointlayout.addView(textview);
		
		// The password entered here is compared with the stored password before anything is sent.
		final EditText password_in = new EditText(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(150), getDpi(40));
		password_in.setLayoutParams(lpap2);
		password_in.setTextColor(0xff000000);
		password_in.setBackgroundColor(0xffffffff);
		password_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
		password_in.setInputType(0x00000081);
		pointlayout.addView(password_in);
		
		////////////////////////////////////////////////////////////////////////////
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(10));
		textview.setLayoutParams(lpap2);
		textview.setBackgroundColor(0x00000000);
		paylayout_sub.addView(textview);
		
		////////////////////////////////////////////////////////////////////////////
		LinearLayout emaillayout = new LinearLayout(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		emaillayout.setLayoutParams(lpap2);
		emaillayout.setOrientation(LinearLayout.HORIZONTAL);
		emaillayout.setBackgroundColor(0xff505050);
		paylayout_sub.addView(emaillayout);
				
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(100), getDpi(40));
		textview.setLayoutParams(lpap2);
		textview.setText("주민번호");
		textview.setTextColor(0xffeeeeee);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.0f);
		emaillayout.addView(textview);
		
		// The identity-number field sets no input type, so any text is accepted and only emptiness
		// is checked.
		final EditText pnumber_in = new EditText(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(150), getDpi(40));
		pnumber_in.setLayoutParams(lpap2);
		pnumber_in.setTextColor(0xff000000);
		pnumber_in.setBackgroundColor(0xffffffff);
		pnumber_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
		emaillayout.addView(pnumber_in);
		
		////////////////////////////////////////////////////////////////////////////
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(10));
		textview.setLayoutParams(lpap2);
		textview.setBackgroundColor(0x00000000);
		paylayout_sub.addView(textview);
		
		////////////////////////////////////////////////////////////////////////////
		LinearLayout nicklayout = new LinearLayout(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		nicklayout.setLayoutParams(lpap2);
		nicklayout.setOrientation(LinearLayout.HORIZONTAL);
		nicklayout.setBackgroundColor(0xff505050);
		paylayout_sub.addView(nicklayout);
		
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(100), getDpi(40));
		textview.setLayoutParams(lpap2);
		textview.setText("이름");
		textview.setTextColor(0xffeeeeee);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.0f);
		nicklayout.addView(textview);
		
		final EditText name_in = new EditText(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(150), getDpi(40));
		name_in.setLayoutParams(lpap2);
		name_in.setTextColor(0xff000000);
		name_in.setBackgroundColor(0xffffffff);
		name_in.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
		nicklayout.addView(name_in);

		////////////////////////////////////////////////////////////////////////////
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(30));
		textview.setLayoutParams(lpap2);
		textview.setBackgroundColor(0x00000000);
		paylayout_sub.addView(textview);
	
		////////////////////////////////////////////////////////////////////////////
		LinearLayout select_cancellayout = new LinearLayout(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
		select_cancellayout.setLayoutParams(lpap2);
		select_cancellayout.setOrientation(LinearLayout.HORIZONTAL);
		select_cancellayout.setGravity(Gravity.CENTER);
		select_cancellayout.setBackgroundColor(0xffeeeeee);
		paylayout_sub.addView(select_cancellayout);
		
		FrameLayout cancellayout = new FrameLayout(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		cancellayout.setLayoutParams(lpap2);
		select_cancellayout.addView(cancellayout);
		////////////////////////////////////////////
		final ImageView cancel_button = new ImageView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		cancel_button.setLayoutParams(lpap2);
		cancel_button.setImageResource(R.drawable.btn_gray);
		cancellayout.addView(cancel_button);
		
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		textview.setLayoutParams(lpap2);
		textview.setText(hString.getstrCancel());
		textview.setTextColor(0xffffffff);
		textview.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		cancellayout.addView(textview);
		
		cancel_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismisses through the field, which is set when the dialog is shown, before this
				// button can be pressed.
				takecoindlg.dismiss();
			}
		});
		////////////////////////////////////////
		FrameLayout okbuttonlayout = new FrameLayout(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		okbuttonlayout.setLayoutParams(lpap2);
		select_cancellayout.addView(okbuttonlayout);
		
		final ImageView ok_button = new ImageView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		ok_button.setLayoutParams(lpap2);
		ok_button.setImageResource(R.drawable.btn_mint);
		okbuttonlayout.addView(ok_button);
		
		textview = new TextView(Parent);
		lpap2=new LinearLayout.LayoutParams(getDpi(59), getDpi(40));
		textview.setLayoutParams(lpap2);
		textview.setText(hString.getstrOkbut());
		textview.setTextColor(0xffffffff);
		textview.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		okbuttonlayout.addView(textview);
		////////////////////////////////////////
		ok_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String password = password_in.getText().toString();
				String name = name_in.getText().toString();
				String pnumber = pnumber_in.getText().toString();
				
				// Checks run in order (password, then name, then identity number), and the first
				// failure shows a toast and returns, leaving the dialog open with its input
				// intact.
				if(!password.contentEquals(dbManager.GetPassword()))
				{
					SetError("비밀번호가 맞지 않습니다.");
					return;
				}
				if(name.length() == 0)
				{
					SetError("이름을 입력하지 않았습니다.");
					return;
				}
				if(pnumber.length() == 0)
				{
					SetError("주민번호를 입력하지 않았습니다.");
					return;
				}
				CoinActivity cActivity = (CoinActivity) Parent;
				// Only reached when all three checks pass; the dialog is dismissed after handing off.
				cActivity.TakeModucoin(name, pnumber, password);
				takecoindlg.dismiss();
			}
		});
		// Assigned after the button listeners are created; they can only fire once the dialog is
		// showing, by which point this field holds it.
		takecoindlg = new AlertDialog.Builder(Parent)
		.setView(paylayout)
		.show();
	}
	public void ViewInfo(String code)
	{
		// The limit of -1 keeps trailing empty fields, so "sendcoin</>" yields ["sendcoin", ""]
		// and SendCoin receives an empty code instead of indexing past the end. A command with no
		// "</>" at all still has no second field, and unknown commands are ignored.
		String[]divcode = code.split("</>", -1);
		if(divcode[0].contentEquals("sendcoin"))
		{
			SendCoin(divcode[1]);
		}
		else if(divcode[0].contentEquals("reloadcoin"))
		{
			CoinActivity coinActivity = (CoinActivity) Parent;
			coinActivity.ReloadMycoin();
		}
		else if(divcode[0].contentEquals("cancelcoin"))
		{
			CancelCoin(divcode[1]);
		}
		else if(divcode[0].contentEquals("noticeerror"))
		{
			NoticError(divcode[1]);
		}
		else if(divcode[0].contentEquals("takecoin"))
		{
			// The takecoin command needs no argument; it only opens the claim dialog.
			TakeCoin();
		}
	}
	@SuppressLint("DefaultLocale") 
	public void ReloadCoin(String value)
	{
		// Only a first field of exactly "1" updates the label; any other status leaves it
		// unchanged.
		String[] data = value.split("</>");
		if(!data[0].contentEquals("1"))
		{
			return;
		}
		// Formats with grouping separators: a second field of "1234567" is shown as "1,234,567 M".
		String strvalue = String.format("%,d", hString.parseInt(data[1]));
		strvalue +=" M";
		usecoinvalue.setText(strvalue);
	}
	public void ReceiveData(String value)
	{
		String[] data = value.split("</>");
		if(!data[0].contentEquals("1"))
		{
			return;
		}
		// Needs at least four fields, because field 3 is parsed before anything is displayed; only
		// field 2 reaches the label.
		int modevalue = hString.parseInt(data[3]);
		int usevalue = hString.parseInt(data[2]);
		int totalvalue = hString.parseInt(data[1]);
		
		// Same display format as ReloadCoin, using field 2: "1</>9</>2500</>0" shows "2,500 M".
		String strvalue = String.format("%,d", usevalue);
		strvalue +=" M";
		usecoinvalue.setText(strvalue);
	}
	public void SetPrev()
	{
	}
	/**
	 * Methods called from page JavaScript. Those calls arrive on a WebView thread rather than the
	 * UI thread, so each method posts its work to the handler before touching views or dialogs.
	 */
	private class AndroidBridge {
		@JavascriptInterface 
		public void seterror(final String arg) { // must be final
			handler.post(new Runnable() {
				public void run() {
					SetError(arg);
				}
			});
		}
		@JavascriptInterface 
		public void viewinfo(final String arg) { // must be final
			handler.post(new Runnable() {
				public void run() {
					// Reads the current URL on the UI thread and drops the command unless a host
					// page is loaded, so only host pages can trigger send, cancel, report, reload
					// or claim.
					if (!isHostPage(webview.getUrl())) {
						return;
					}
					ViewInfo(arg);
				}
			});
		}
		
		@JavascriptInterface 
		public void setprev() {
			// Runs SetPrev on the UI thread without the host-page check that viewinfo applies.
			handler.post(new Runnable() {
				public void run() {
					SetPrev();
				}
			});
		}
	}
}
