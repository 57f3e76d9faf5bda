/*
 * Runs the coin-exchange screen of a CoinActivity: a tab row over a WebView that loads a server
 * page and exposes a JavaScript bridge to it. When the page sends the "transdcoin" command, the
 * frame either warns that no password is set or opens an amount dialog, then a confirm dialog for
 * bank details and password. The request is then handed to CoinActivity for sending. The activity
 * calls back into SetDcoinInfo with the balance and into SendDCoinresult with the outcome. The
 * dialogs share state through fields: the amount, balance and bank details carry from one step to
 * the next and into the request string.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.ChatBlock;
import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.CoinActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

/**
 * A frame whose host Activity must be a CoinActivity, because the constructor and several handlers
 * cast Parent to it.
 */
public class CoinTransFrame extends ZensarenFrame {
	
	/**
	 * Created on the thread that builds the frame, which must have a Looper. The bridge methods
	 * post through it so that UI work runs there and not on the thread WebView uses to call into
	 * Java.
	 */
	private final Handler handler = new Handler();
	/**
	 * Stays null until AddView runs, so AddView must come before Loadurl.
	 */
	WebView webview = null;
	EditText edtrmoney;
	LinearLayout moneyinfolayout;
	LinearLayout moneywaitlayout;
	ProgressBar moneywaitprogress;
	TextView moneytext;
	LinearLayout trmoneylayout;
	LinearLayout trcoinok_layout;
	AlertDialog trcoindlg;
	AlertDialog confirmdlg;
	AlertDialog passwordnoticdlg;
	DbManager dbManager = null;
	/**
	 * Balance parsed by SetDcoinInfo; the next button refuses any amount above it, and it stays 0
	 * until balance info arrives.
	 */
	double mydcoin = 0;
	/**
	 * Amount parsed when the next button is pressed; ConfirmDialog multiplies it to show the won
	 * figure.
	 */
	double trdcoin = 0;
	EditText trbankname;
	EditText trbanknumber;
	EditText trbankuser;
	/**
	 * Bank details prefilled from SetDcoinInfo, shown in the confirm dialog, overwritten from its
	 * edit fields on send, and placed in the request string.
	 */
	String bankname = "";
	String bankuser = "";
	String banknumber = "";
	EditText sendpassword;
	/**
	 * The amount exactly as typed, not the parsed double; this text is what goes into the request.
	 */
	String trmoney = "";
	/**
	 * Password as typed in the confirm dialog, checked locally and then included in the request.
	 */
	String ipassword = "";
	
	public CoinTransFrame(Activity Parent, FrameLayout parent, LinearLayout root,
			int frametype) {
		super(Parent, parent, root,frametype);
		
		// Throws ClassCastException at construction if Parent is not a CoinActivity.
		dbManager = ((CoinActivity) Parent).dbManager;
		
	}
	/**
	 * Builds the title bar handlers, a three-tab row and the WebView that fills the rest of root;
	 * the tab row is added first so it sits above the page.
	 */
	public void AddView()
	{
		setTitlelayoutCoin("모두코인", CANCELVISIBLE, MENUVISIBLE, "");
		
		// The cancel area closes the whole host activity, not just this frame.
		cancellayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				(Parent).finish();
			}
		});
		// The menu area opens a separate WebviewActivity, passing the page address and title as
		// extras.
		tmenulayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Parent, WebviewActivity.class); 
				intent.putExtra("url","https://www.coinvendor.example/moduhamge10/intromoducoin.php"); 
				intent.putExtra("title", "모두코인");
				Parent.startActivity(intent);
			}
		});
		
		LinearLayout.LayoutParams naviLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(50));
		
		LinearLayout taboxlayout = new LinearLayout(Parent);
		taboxlayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(taboxlayout);
		
		// Each tab is a third of the screen width; the third tab subtracts the 1dp bar so the row
		// adds up to nScreenX. For nScreenX 1080 and getDpi(1) of 3, the widths are 360 + 360 + 3
		// + 357 = 1080.
		LinearLayout.LayoutParams textparam = new LinearLayout.LayoutParams(nScreenX/3, getDpi(50));
		TextView mycoin = new TextView(Parent);
		mycoin.setLayoutParams(textparam);
		mycoin.setTextColor(0xff999999);
		mycoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mycoin.setBackgroundColor(0xff3a3a3a);
		mycoin.setGravity(Gravity.CENTER);
		mycoin.setText("내모두코인");
		taboxlayout.addView(mycoin);
		// Asks CoinActivity to fetch the user's own coins and then switch to its main view; the
		// order follows the calls as written.
		mycoin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((CoinActivity) Parent).GetMyModucoin();
				((CoinActivity) Parent).SetMainView();
			}
		});
		
		TextView marketcoin = new TextView(Parent);
		marketcoin.setLayoutParams(textparam);
		marketcoin.setTextColor(0xff999999);
		marketcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		marketcoin.setBackgroundColor(0xff3a3a3a);
		marketcoin.setGravity(Gravity.CENTER);
		marketcoin.setText("코인광장");
		taboxlayout.addView(marketcoin);
		// Same pattern as the first tab, fetching the total coins and then switching to the global
		// view.
		marketcoin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((CoinActivity) Parent).GetTotalModucoin();
				((CoinActivity) Parent).SetGlobalView();
			}
		});
		TextView vbar = new TextView(Parent);
		vbar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(1), getDpi(50)));
		vbar.setBackgroundColor(0xffffffff);
		vbar.setTextColor(0xffffffff);
		
		taboxlayout.addView(vbar);
		
		// Current tab: drawn in a highlight colour and given no click listener, so tapping it does
		// nothing.
		TextView dcoin = new TextView(Parent);
		dcoin.setLayoutParams(new LinearLayout.LayoutParams(nScreenX/3-getDpi(1), getDpi(50)));
		dcoin.setTextColor(0xffffffff);
		dcoin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		dcoin.setBackgroundColor(0xffae8a2e);
		dcoin.setGravity(Gravity.CENTER);
		dcoin.setText("D코인");
		taboxlayout.addView(dcoin);
		
		LinearLayout.LayoutParams wvlayoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT height takes the space left below the 50dp tab row.
		webview = new WebView(Parent);
		webview.setLayoutParams(wvlayoutparam);
		root.addView(webview);
	}
	/**
	 * Shown instead of the amount dialog when the stored password is "0", telling the user a
	 * password must be set before exchanging.
	 */
	public void MakePasswordNoticeDialog()
	{
		LinearLayout dialog_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams dlayoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dialog_layout.setLayoutParams(dlayoutparam);
		dialog_layout.setOrientation(LinearLayout.VERTICAL);
		dialog_layout.setBackgroundColor(0xff000000);
		
		LinearLayout alertlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alertlayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(320));
		alertlayout.setLayoutParams(alertlayoutparam);
		alertlayout.setOrientation(LinearLayout.VERTICAL);
		alertlayout.setBackgroundColor(0xff505050);
		dialog_layout.addView(alertlayout);
		
		LinearLayout titlelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams titlelayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		titlelayout.setLayoutParams(titlelayoutparam);
		titlelayout.setOrientation(LinearLayout.VERTICAL);
		titlelayout.setBackgroundColor(0xff000000);
		titlelayout.setGravity(Gravity.CENTER);
		alertlayout.addView(titlelayout);
		
		LinearLayout.LayoutParams paramtitletext = new LinearLayout.LayoutParams(getDpi(250), getDpi(30));
		TextView titletext = new TextView(Parent);
		titletext.setLayoutParams(paramtitletext);
		titletext.setTextColor(0xffffff00);
		titletext.setTextSize(16);
		titletext.setText("비밀번호를 설정해 주세요.");
	    titletext.setGravity(Gravity.CENTER_HORIZONTAL);
	    titlelayout.addView(titletext);

	    LinearLayout messagelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams messagelayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(180));
		messagelayout.setLayoutParams(messagelayoutparam);
		messagelayout.setOrientation(LinearLayout.VERTICAL);
		messagelayout.setBackgroundColor(0xff000000);
		messagelayout.setGravity(Gravity.CENTER);
		alertlayout.addView(messagelayout);
	    // second text
	    LinearLayout.LayoutParams parammessagetext = new LinearLayout.LayoutParams(getDpi(230), getDpi(180));
	    TextView messagetext = new TextView(Parent);
	    messagetext.setLayoutParams(parammessagetext);
	    messagetext.setTextColor(0xffb0b0b0);
	    messagetext.setTextSize(16);
	    messagetext.setText("모두코인을 환전 할경우 비밀번호를 입력합니다.\n비밀번호를 설정하지 않으셨습니다. 비밀번호를 설정하지 않으면 환전 하실 수 없습니다.\n 메인 화면의 [내정보 관리]->[상단 우측 '>']를 클릭하셔서 비밀번호를 설정해 주세요.");
	    messagelayout.addView(messagetext);

	    LinearLayout buttonlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams buttonlayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		buttonlayout.setLayoutParams(buttonlayoutparam);
		buttonlayout.setOrientation(LinearLayout.VERTICAL);
		buttonlayout.setBackgroundColor(0xff000000);
		buttonlayout.setGravity(Gravity.CENTER);
		alertlayout.addView(buttonlayout);

	    LinearLayout.LayoutParams ibtnparam = new LinearLayout.LayoutParams(getDpi(60), getDpi(30));
	    ImageView okbtn = new ImageView(Parent);
	    okbtn.setLayoutParams(ibtnparam);
	    okbtn.setImageResource(R.drawable.photook);
	    buttonlayout.addView(okbtn);

	    // The listener sits on the whole 40dp strip, so a tap anywhere in it closes the dialog,
	    // not only on the image.
	    buttonlayout.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	passwordnoticdlg.hide();
	        }
	    });

	    // Each call builds a fresh dialog and replaces the field; the listener above reads the
	    // field when tapped, so it closes the newest one.
	    passwordnoticdlg = new AlertDialog.Builder(Parent)
	            .setView(dialog_layout)
	            .show();
	}	
	/**
	 * Loads the exchange page for this device, turns on JavaScript and registers the bridge the
	 * page uses to call back into this frame.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		String DEVICEID = dbManager.getDeviceId();
		// The device id from DbManager goes in the query string, so the server picks the account
		// from it.
		final String url = "https://"+hString.getHostaddress()+"/moduhamge10/cointrans.php?deviceid="+DEVICEID;
		
		// Passing true also clears the disk cache, so the page is fetched afresh; SendDCoinresult
		// depends on this when it reloads after a successful exchange.
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		WebSettings websettings = webview.getSettings();
		websettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient()); 
		// The page reaches the bridge under the global name customermanager, for example
		// customermanager.viewinfo("transdcoin").
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}
	/**
	 * Shows a short toast centred vertically; used for validation errors, for server failure codes
	 * and for messages the page sends through the bridge.
	 */
	public void SetError(String msg)
	{
		Toast toast = Toast.makeText(Parent,
				msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}
	
	/**
	 * Builds the amount dialog in a waiting state: spinner shown, balance line, amount field and
	 * next button hidden until SetDcoinInfo reveals them. The fields it assigns (moneytext, the
	 * layouts, edtrmoney) are what SetDcoinInfo and ConfirmDialog later read.
	 */
	public void TransMoneyDialog()
	{
		LinearLayout dialog_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams dlayoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dialog_layout.setLayoutParams(dlayoutparam);
		dialog_layout.setOrientation(LinearLayout.VERTICAL);
		dialog_layout.setBackgroundColor(0xffffffff);
		
		LinearLayout alertlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alertlayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(240));
		alertlayout.setLayoutParams(alertlayoutparam);
		alertlayout.setOrientation(LinearLayout.VERTICAL);
		alertlayout.setBackgroundColor(0xffffffff);
		dialog_layout.addView(alertlayout);
		
		LinearLayout.LayoutParams paramspace0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(20));
	    TextView space0 = new TextView(Parent);
	    space0.setLayoutParams(paramspace0);
	    alertlayout.addView(space0);

	    // the waiting view and the balance view share the same slot
	    LinearLayout.LayoutParams parammoneyslot = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
	    
	    // A FrameLayout stacks both children in one 60dp slot; only one is visible at a time, so
	    // the dialog height does not change when the balance arrives.
	    FrameLayout moneyslot = new FrameLayout(Parent);
	    moneyslot.setLayoutParams(parammoneyslot);
	    
	    alertlayout.addView(moneyslot);
	    
	    moneywaitlayout = new LinearLayout(Parent);
	    LinearLayout.LayoutParams moneywaitlayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
	    moneywaitlayout.setLayoutParams(moneywaitlayoutparam);
	    moneywaitlayout.setOrientation(LinearLayout.HORIZONTAL);
	    
	    moneyslot.addView(moneywaitlayout);
	    
	    LinearLayout.LayoutParams moneyparamspace0 = new LinearLayout.LayoutParams(getDpi(20), getDpi(60));
	    TextView moneyspace0 = new TextView(Parent);
	    moneyspace0.setLayoutParams(moneyparamspace0);
	    
	    moneywaitlayout.addView(moneyspace0);
	    
	    moneywaitprogress = new ProgressBar(Parent);
	    LinearLayout.LayoutParams wpparam = new LinearLayout.LayoutParams(getDpi(60), getDpi(60));
	    moneywaitprogress.setLayoutParams(wpparam);
	    moneywaitlayout.addView(moneywaitprogress);
	    
	    LinearLayout.LayoutParams paramwaittext = new LinearLayout.LayoutParams(getDpi(150), getDpi(60));
	    TextView waittext = new TextView(Parent);
	    waittext.setLayoutParams(paramwaittext);
	    waittext.setTextColor(0xff000000);
	    waittext.setTextSize(20);
	    waittext.setText("잠시만 기다려 주세요.");
	    moneywaitlayout.addView(waittext);
	    
	    moneyinfolayout = new LinearLayout(Parent);
	    LinearLayout.LayoutParams moneyinfoparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
	    moneyinfolayout.setLayoutParams(moneyinfoparam);
	    moneyinfolayout.setOrientation(LinearLayout.HORIZONTAL);
	    moneyinfolayout.setGravity(Gravity.CENTER);
	    
	    moneyslot.addView(moneyinfolayout);
	    
	    moneytext = new TextView(Parent);
	    LinearLayout.LayoutParams mtextparam = new LinearLayout.LayoutParams(getDpi(210), getDpi(60));
	    moneytext.setLayoutParams(mtextparam);
	    moneytext.setTextColor(0xff000000);
	    moneytext.setTextSize(20);
	    moneytext.setText("");
	    moneyinfolayout.addView(moneytext);
	    // Hidden until SetDcoinInfo swaps it in for the waiting row.
	    moneyinfolayout.setVisibility(View.GONE);

	    LinearLayout.LayoutParams paramamountguide = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
	    TextView amountguide = new TextView(Parent);
	    amountguide.setLayoutParams(paramamountguide);
	    amountguide.setTextColor(0xff000000);
	    amountguide.setTextSize(20);
	    amountguide.setText("환전 액을 입력 하세요.");
	    amountguide.setGravity(Gravity.CENTER);
	    alertlayout.addView(amountguide);
	    
        trmoneylayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams trmoneyparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
        trmoneylayout.setLayoutParams(trmoneyparam);
        trmoneylayout.setOrientation(LinearLayout.HORIZONTAL);
        trmoneylayout.setGravity(Gravity.CENTER);
        
        alertlayout.addView(trmoneylayout);
        
        edtrmoney = new EditText(Parent);
        LinearLayout.LayoutParams eparam = new LinearLayout.LayoutParams(getDpi(150), getDpi(40));
        edtrmoney.setLayoutParams(eparam);
    	edtrmoney.setTextColor(0xff000000);
    	edtrmoney.setBackgroundColor(0xffb0b0b0);
    	edtrmoney.setTextSize(20);
    	// A numeric keypad with a decimal point limits input, but the field can still be left
    	// empty, which the next-button handler checks.
    	edtrmoney.setInputType(InputType.TYPE_CLASS_NUMBER |
    			  InputType.TYPE_NUMBER_FLAG_DECIMAL);
    	
    	trmoneylayout.addView(edtrmoney);
    	
    	LinearLayout.LayoutParams mcoinparam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
    	TextView mcoin = new TextView(Parent);
    	mcoin.setTextColor(0xff000000);
    	mcoin.setBackgroundColor(0xffffffff);
    	mcoin.setTextSize(25);
    	mcoin.setText("D");
    	trmoneylayout.addView(mcoin);
    	
    	// Kept hidden so no amount can be typed before the balance is known.
    	trmoneylayout.setVisibility(View.GONE);
    	
	    LinearLayout.LayoutParams parambuttonlayout = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
	    LinearLayout buttonlayout = new LinearLayout(Parent);
	    buttonlayout.setLayoutParams(parambuttonlayout);
	    buttonlayout.setOrientation(LinearLayout.HORIZONTAL);
	    buttonlayout.setBackgroundColor(0xffffffff);
	    buttonlayout.setGravity(Gravity.CENTER);
	    alertlayout.addView(buttonlayout);

	    LinearLayout.LayoutParams paramlayout = new LinearLayout.LayoutParams(getDpi(125), getDpi(60));
	    LinearLayout layout = new LinearLayout(Parent);
	    layout.setLayoutParams(paramlayout);
	    layout.setOrientation(LinearLayout.HORIZONTAL);
	    layout.setBackgroundColor(0xffffffff);
	    layout.setGravity(Gravity.CENTER);
	    buttonlayout.addView(layout);

	    LinearLayout.LayoutParams cancelbtnparam = new LinearLayout.LayoutParams(getDpi(125), getDpi(60));
	    ImageView cancelbtn = new ImageView(Parent);
	    cancelbtn.setLayoutParams(cancelbtnparam);
	    cancelbtn.setImageResource(R.drawable.btn_coin_cancel);
	    layout.addView(cancelbtn);

	    // Cancel only dismisses; typed text and stored fields stay as they are.
	    layout.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	trcoindlg.dismiss();
	        }
	    });

	    trcoinok_layout = new LinearLayout(Parent);
	    LinearLayout.LayoutParams trcoinok_layoutparam = new LinearLayout.LayoutParams(getDpi(125), getDpi(60));
	    trcoinok_layout.setLayoutParams(trcoinok_layoutparam);
	    trcoinok_layout.setOrientation(LinearLayout.HORIZONTAL);
	    trcoinok_layout.setBackgroundColor(0xffffffff);
	    trcoinok_layout.setGravity(Gravity.CENTER);
	    buttonlayout.addView(trcoinok_layout);

	    // Validates the amount before moving on. With mydcoin 10: empty text gives a toast; "12.5"
	    // exceeds the balance and gives a toast; "0" returns silently; "3" closes this dialog and
	    // opens the confirm dialog. The dialog stays open on every rejected case.
	    trcoinok_layout.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            String temp1 = edtrmoney.getText().toString();

	            if(temp1.length() == 0)
	            {
	                // 환전액을 입력해 주세요
	                SetError("환전액을 입력하여 주세요");
	                return;
	            }

	            trdcoin = hString.parseDouble(temp1);
	            // The balance check runs before the zero check, so an amount over the balance
	            // always gets a message, while zero gets none.
	            if(trdcoin > mydcoin)
	            {
	                SetError("보유코인을 초과 합니다.");
	                return;
	            }

	            if(trdcoin == 0)
	            {
	                return;
	            }

	            // Dismissing first leaves edtrmoney readable, so ConfirmDialog can still take the
	            // typed text from it.
	            trcoindlg.dismiss();

	            ConfirmDialog();
	        }
	    });

	    LinearLayout.LayoutParams nextbtnparam = new LinearLayout.LayoutParams(getDpi(125), getDpi(60));
	    ImageView nextbtn = new ImageView(Parent);
	    nextbtn.setLayoutParams(nextbtnparam);
	    nextbtn.setImageResource(R.drawable.btn_coin_next);
	    trcoinok_layout.addView(nextbtn);
	    
	    // Hidden along with the amount row until the balance is shown.
	    trcoinok_layout.setVisibility(View.GONE);
	    
	    trcoindlg = new AlertDialog.Builder(Parent)
	            .setView(dialog_layout)
	            .show();
	
	}
	/**
	 * Builds the confirm dialog showing the amount and its won value, with editable bank fields
	 * and a password field; its send button validates them and starts SendTransMoney.
	 */
	public void ConfirmDialog()
	{
	    // Copies the raw text while the amount field still holds what passed the checks in the
	    // next-button handler.
	    trmoney = edtrmoney.getText().toString();

	    // Multiplies by 200 and truncates toward zero: 2.5 gives 500, 1.99 gives 398.0 then 398,
	    // and 0.003 gives 0.6 then 0.
	    double krmoney = trdcoin*200;
	    int won = (int)krmoney;
	    
	    LinearLayout dialog_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams dlayoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dialog_layout.setLayoutParams(dlayoutparam);
		dialog_layout.setOrientation(LinearLayout.VERTICAL);
		dialog_layout.setBackgroundColor(0xffffffff);
		
		LinearLayout alertlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alertlayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(430));
		alertlayout.setLayoutParams(alertlayoutparam);
		alertlayout.setOrientation(LinearLayout.VERTICAL);
		alertlayout.setBackgroundColor(0xffffffff);
		dialog_layout.addView(alertlayout);
		
		LinearLayout.LayoutParams paramspace0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(20));
	    TextView space0 = new TextView(Parent);
	    space0.setLayoutParams(paramspace0);
	    alertlayout.addView(space0);

	    LinearLayout.LayoutParams infolayoutparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(30));
	    LinearLayout infolayout = new LinearLayout(Parent);
		infolayout.setLayoutParams(infolayoutparam);
		infolayout.setOrientation(LinearLayout.HORIZONTAL);
		infolayout.setBackgroundColor(0xffffffff);
		infolayout.setGravity(Gravity.CENTER);
		alertlayout.addView(infolayout);
		
		LinearLayout.LayoutParams infolayoutparam2 = new LinearLayout.LayoutParams(getDpi(20), getDpi(30));
	    TextView space1 = new TextView(Parent);
	    space1.setLayoutParams(infolayoutparam2);
	    infolayout.addView(space1);

	    TextView infotext = new TextView(Parent);
	    infotext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(30)));
	    infotext.setTextColor(0xffb0b0b0);
	    infotext.setTextSize(14);
	    infotext.setText("|환전 내역 확인|");
	    infolayout.addView(infotext);

	    LinearLayout.LayoutParams paramspace2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(10));
	    TextView space2 = new TextView(Parent);
	    space2.setLayoutParams(paramspace2);
	    alertlayout.addView(space2);

	    LinearLayout.LayoutParams paramamount = new LinearLayout.LayoutParams(getDpi(250), getDpi(30));
	            LinearLayout amountlayout = new LinearLayout(Parent);
                amountlayout.setLayoutParams(paramamount);
                amountlayout.setOrientation(LinearLayout.HORIZONTAL);
                amountlayout.setBackgroundColor(0xffffffff);
                amountlayout.setGravity(Gravity.CENTER);
                alertlayout.addView(amountlayout);
            	
            	LinearLayout.LayoutParams paramtrmoney = new LinearLayout.LayoutParams(getDpi(250), getDpi(30));
            	TextView amounttext = new TextView(Parent);
            	amounttext.setLayoutParams(paramtrmoney);
            	amounttext.setTextColor(0xff000000);
            	amounttext.setTextSize(20);
                // Shows the amount as typed, not reformatted, followed by the truncated won
                // figure, for example "2.5 D(500원)".
                amounttext.setText(trmoney+" D("+String.valueOf(won)+"원)");
                amounttext.setGravity(Gravity.CENTER_HORIZONTAL);
                amountlayout.addView(amounttext);
                

                LinearLayout.LayoutParams banknamparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
                LinearLayout banknamelayout = new LinearLayout(Parent);
                banknamelayout.setLayoutParams(banknamparam);
                banknamelayout.setOrientation(LinearLayout.HORIZONTAL);
                alertlayout.addView(banknamelayout);

                LinearLayout.LayoutParams banknamelabelparam = new LinearLayout.LayoutParams(getDpi(85), getDpi(45));
                TextView banknamelabel = new TextView(Parent);
                banknamelabel.setLayoutParams(banknamelabelparam);
                banknamelabel.setTextColor(0xff000000);
                banknamelabel.setTextSize(18);
                banknamelabel.setText(" 은행명");
                banknamelayout.addView(banknamelabel);

                LinearLayout.LayoutParams trbanknameparam = new LinearLayout.LayoutParams(getDpi(150), getDpi(45));
                trbankname = new EditText(Parent);
                trbankname.setLayoutParams(trbanknameparam);
                trbankname.setTextColor(0xff000000);
                trbankname.setBackgroundColor(0xffb0b0b0);
                trbankname.setTextSize(16);
                // Prefilled with values from SetDcoinInfo or from a previous send attempt; empty
                // when the server sent "0" for the field.
                trbankname.setText(bankname);
                banknamelayout.addView(trbankname);

                LinearLayout.LayoutParams banknumparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
                LinearLayout banknumelayout = new LinearLayout(Parent);
                banknumelayout.setLayoutParams(banknumparam);
                banknumelayout.setOrientation(LinearLayout.HORIZONTAL);
                alertlayout.addView(banknumelayout);

                LinearLayout.LayoutParams banknumlabelparam = new LinearLayout.LayoutParams(getDpi(85), getDpi(45));
                TextView banknumlabel = new TextView(Parent);
                banknumlabel.setLayoutParams(banknumlabelparam);
                banknumlabel.setTextColor(0xff000000);
                banknumlabel.setTextSize(18);
                banknumlabel.setText(" 계좌번호");
                banknumelayout.addView(banknumlabel);

                LinearLayout.LayoutParams trbanknumberparam = new LinearLayout.LayoutParams(getDpi(150), getDpi(45));
                trbanknumber = new EditText(Parent);
                trbanknumber.setLayoutParams(trbanknumberparam);
                trbanknumber.setTextColor(0xff000000);
                trbanknumber.setBackgroundColor(0xffb0b0b0);
                trbanknumber.setTextSize(16);
                trbanknumber.setText(banknumber);
                banknumelayout.addView(trbanknumber);

                LinearLayout.LayoutParams banknusparam = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
                LinearLayout bankuselayout = new LinearLayout(Parent);
                bankuselayout.setLayoutParams(banknusparam);
                bankuselayout.setOrientation(LinearLayout.HORIZONTAL);
                alertlayout.addView(bankuselayout);

                LinearLayout.LayoutParams bankuserlabelparam = new LinearLayout.LayoutParams(getDpi(85), getDpi(45));
                TextView bankuserlabel = new TextView(Parent);
                bankuserlabel.setLayoutParams(bankuserlabelparam);
                bankuserlabel.setTextColor(0xff000000);
                bankuserlabel.setTextSize(18);
                bankuserlabel.setText(" 계좌성명");
                bankuselayout.addView(bankuserlabel);

                LinearLayout.LayoutParams trbankuserparam = new LinearLayout.LayoutParams(getDpi(150), getDpi(45));
                trbankuser = new EditText(Parent);
                trbankuser.setLayoutParams(trbankuserparam);
                trbankuser.setTextColor(0xff000000);
                trbankuser.setBackgroundColor(0xffb0b0b0);
                trbankuser.setTextSize(16);
                trbankuser.setText(bankuser);
                bankuselayout.addView(trbankuser);

	    LinearLayout.LayoutParams paramspace3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(20));
	    TextView space3 = new TextView(Parent);
	    space3.setLayoutParams(paramspace3);
	    alertlayout.addView(space3);

	    LinearLayout.LayoutParams paramtextlayout = new LinearLayout.LayoutParams(getDpi(250), getDpi(30));
	    LinearLayout textlayout = new LinearLayout(Parent);
		textlayout.setLayoutParams(paramtextlayout);
		textlayout.setOrientation(LinearLayout.HORIZONTAL);
		textlayout.setBackgroundColor(0xffffffff);
		textlayout.setGravity(Gravity.CENTER);
		alertlayout.addView(textlayout);

		LinearLayout.LayoutParams paramspace4 = new LinearLayout.LayoutParams(getDpi(20), getDpi(10));
		TextView space4 = new TextView(Parent);
		space4.setLayoutParams(paramspace4);
		textlayout.addView(space4);
	    LinearLayout.LayoutParams parampasswordtext = new LinearLayout.LayoutParams(getDpi(220), getDpi(30));
	    TextView passwordtext = new TextView(Parent);
	    passwordtext.setLayoutParams(parampasswordtext);
	    passwordtext.setTextColor(0xff000000);
	    passwordtext.setTextSize(20);
	    passwordtext.setText("비밀번호를 입력하세요.");
	    textlayout.addView(passwordtext);

	    LinearLayout.LayoutParams parampasswordlayout = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
	    LinearLayout.LayoutParams parampasswordframe = new LinearLayout.LayoutParams(getDpi(200), getDpi(50));
	    LinearLayout.LayoutParams paramsendpassword = new LinearLayout.LayoutParams(getDpi(198), getDpi(48));
	    
	    
	    LinearLayout passwordlayout = new LinearLayout(Parent);
	    passwordlayout.setLayoutParams(parampasswordlayout);
	    passwordlayout.setOrientation(LinearLayout.HORIZONTAL);
	    passwordlayout.setBackgroundColor(0xffffffff);
	    passwordlayout.setGravity(Gravity.CENTER_VERTICAL);
	    alertlayout.addView(passwordlayout);
	    
        LinearLayout.LayoutParams paramspace5 = new LinearLayout.LayoutParams(getDpi(20), getDpi(30));
        TextView space5 = new TextView(Parent);
        space5.setLayoutParams(paramspace5);
        passwordlayout.addView(space5);

        LinearLayout passwordframe = new LinearLayout(Parent);
        passwordframe.setLayoutParams(parampasswordframe);
        passwordframe.setGravity(Gravity.CENTER);
        passwordframe.setBackgroundColor(0xff000000);
        passwordlayout.addView(passwordframe);

        sendpassword = new EditText(Parent);
        sendpassword.setLayoutParams(paramsendpassword);
        sendpassword.setTextColor(0xff000000);
        sendpassword.setBackgroundColor(0xffffffff);
        sendpassword.setTextSize(20);
        // The password variation masks the typed characters.
        sendpassword.setInputType(InputType.TYPE_CLASS_TEXT |
  			  InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        passwordframe.addView(sendpassword);
	    
	    LinearLayout.LayoutParams paramspace7 = new LinearLayout.LayoutParams(getDpi(20), getDpi(30));
        TextView space7 = new TextView(Parent);
        space7.setLayoutParams(paramspace7);
        alertlayout.addView(space7);
        
	    LinearLayout.LayoutParams paramlayout = new LinearLayout.LayoutParams(getDpi(250), getDpi(60));
	    LinearLayout layout = new LinearLayout(Parent);
	    layout.setLayoutParams(paramlayout);
	    layout.setOrientation(LinearLayout.HORIZONTAL);
	    layout.setBackgroundColor(0xffffffff);
	    layout.setGravity(Gravity.CENTER);
	    alertlayout.addView(layout);

	    LinearLayout.LayoutParams ibtnparam = new LinearLayout.LayoutParams(getDpi(125), getDpi(60));
	    
	    LinearLayout cancelbuttonlayout = new LinearLayout(Parent);
	    cancelbuttonlayout.setLayoutParams(ibtnparam);
	    cancelbuttonlayout.setOrientation(LinearLayout.HORIZONTAL);
	    cancelbuttonlayout.setBackgroundColor(0xffffffff);
	    cancelbuttonlayout.setGravity(Gravity.CENTER);
	    layout.addView(cancelbuttonlayout);
	    
	    ImageView cancelbtn = new ImageView(Parent);
	    cancelbtn.setLayoutParams(ibtnparam);
	    cancelbtn.setImageResource(R.drawable.btn_coin_cancel);
	    cancelbuttonlayout.addView(cancelbtn);

	    // Closing here drops the flow; the amount dialog is not reopened.
	    cancelbuttonlayout.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	confirmdlg.dismiss();
	        }
	    });

	    LinearLayout.LayoutParams sendlayoutparam = new LinearLayout.LayoutParams(getDpi(125), getDpi(60));
	    LinearLayout sendlayout = new LinearLayout(Parent);
	    sendlayout.setLayoutParams(sendlayoutparam);
	    sendlayout.setOrientation(LinearLayout.HORIZONTAL);
	    sendlayout.setBackgroundColor(0xffffffff);
	    sendlayout.setGravity(Gravity.CENTER);
	    layout.addView(sendlayout);
	    // Checks bank name, account number and account holder in that order, then the password;
	    // each field is stored before its check, so a later failure still keeps the earlier values
	    // for the next time the dialog opens. The dialog stays open on any failure.
	    sendlayout.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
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

	            // The typed password must match the locally stored one exactly via contentEquals;
	            // the server also checks it and can reply with failure code 5.
	            String password = dbManager.GetPassword();
	            if(ipassword.contentEquals(password) == false)
	            {
	                SetError("비밀번호가 맞지 않습니다.");
	                return;
	            }

	            // Only dismissed after every check passes, so the request is sent at most once per
	            // tap that passes.
	            confirmdlg.dismiss();

	            SendTransMoney();
	        }
	    });

	    LinearLayout.LayoutParams sendbtnparam = new LinearLayout.LayoutParams(getDpi(125), getDpi(60));
	    ImageView sendbtn = new ImageView(Parent);
	    sendbtn.setLayoutParams(sendbtnparam);
	    sendbtn.setImageResource(R.drawable.btn_coin_send);
	    sendlayout.addView(sendbtn);

	    // show() builds and displays the dialog; the field is set right after, before any button
	    // can be tapped.
	    confirmdlg = new AlertDialog.Builder(Parent)
	            .setView(dialog_layout)
	            .show();

	}
	/**
	 * Builds and hands off the exchange request from the fields filled by the two dialogs;
	 * ConfirmDialog's send handler must run first so they hold current values.
	 */
	public void SendTransMoney()
	{
		// Whole seconds since the epoch by integer division, for example 12,345 ms becomes 12; the
		// server can reject a stale time with failure code 3.
		long buydate = System.currentTimeMillis()/1000;
		
		String sdate = String.valueOf(buydate);
		
		String DEVICEID = dbManager.getDeviceId(); 
		
		// '$'-separated request, encoded by ChatBlock before sending
		String sendmessage = sdate+"$"+DEVICEID+"$"+ipassword+"$"+trmoney+"$"+bankname+"$"+banknumber+"$"+bankuser;

		ChatBlock cb = new ChatBlock(sendmessage);

		// The string CreateCoinData returns is what CoinActivity.SendTransDCoin receives, not the
		// plain message.
		String etext = cb.CreateCoinData();

		((CoinActivity)Parent).SendTransDCoin(etext);
	}
	
	/**
	 * Parses the server reply split on "</>": a first field of "0" means failure with a code in
	 * the second field, "1" means success; any other first field does nothing.
	 */
	public void SendDCoinresult(String result)
	{
		String split[] = result.split("</>");
		// Codes 1 to 6 each map to their own message and are shown as a toast.
		if(split[0].contentEquals("0"))
		{
			String msg = "";
			if(split[1].contentEquals("1"))
				msg = "디바이스 아이디 에러로 환전 불가능 합니다.";
			else if(split[1].contentEquals("2"))
				msg = "환전 코인 값이 에러입니다";
			else if(split[1].contentEquals("3"))
				msg = "전송시간이 늦어 졌습니다. 환전 취소 되었습니다.";
			else if(split[1].contentEquals("4"))
				msg = "사용자 확인 불가. 환전 취소 되었습니다.";
			else if(split[1].contentEquals("5"))
				msg = "비밀번호가 맞지 않습니다. 환전 취소 되었습니다.";
			else if(split[1].contentEquals("6"))
				msg = "보유 D 코인 보다 환전 금액이 큽니다. 환전 취소 되었습니다.";
			SetError(msg);
			return;
		}
		else if(split[0].contentEquals("1"))
		{
			// On success the page is reloaded with its cache cleared, so it is fetched again from
			// the server.
			Loadurl();
		}
	}
	/**
	 * Fills the amount dialog from a reply split on "</>": field 1 is the balance, fields 2 to 4
	 * are bank name, account number and account holder. The fields this touches come from
	 * TransMoneyDialog, which must have run first.
	 */
	public void SetDcoinInfo(String result)
	{
		String split[] = result.split("</>");
		// A failed request gives an empty result; the wait stays shown.
		if(split.length < 5)
			return;
		
		// For "x</>12.5</>0</>0</>0" this sets mydcoin to 12.5 and clears all three bank fields.
		mydcoin = hString.parseDouble(split[1]);
		
		bankname = split[2];
		banknumber = split[3];
		bankuser = split[4];

		// The server sends "0" for a bank field that is not set; it is turned into an empty string
		// so the confirm dialog's edit field starts blank.
		if(bankname.contentEquals("0"))
			bankname = "";
		if(banknumber.contentEquals("0"))
			banknumber = "";
		if(bankuser.contentEquals("0"))
			bankuser = "";

		// Uses the balance text as received, not the parsed double, so the label shows exactly
		// what the server sent.
		String msg = "사용가능 D코인: "+split[1]+"D";
		
		moneytext.setText(msg);
		
		// Swaps the spinner for the balance line and reveals the amount field and next button,
		// which makes the amount usable only once mydcoin is set.
		moneywaitlayout.setVisibility(View.GONE);
		moneyinfolayout.setVisibility(View.VISIBLE);
		trcoinok_layout.setVisibility(View.VISIBLE);
		trmoneylayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Entry point for the "transdcoin" command: a stored password of "0" means none is set, so
	 * only the notice is shown and no balance is requested.
	 */
	void TransDcoin()
	{
		String password = dbManager.GetPassword();
		if(password.contentEquals("0"))
		{
			MakePasswordNoticeDialog();
		}
		else
		{
			// The dialog is built before the balance request so that moneytext and the hidden
			// layouts exist when SetDcoinInfo updates them.
			TransMoneyDialog();
			((CoinActivity)Parent).GetDcoinInfo();
		}
	}
	
	/**
	 * Has no body, so the page's setprev call changes nothing.
	 */
	public void SetPrev()
	{
		
	}
	/**
	 * Only "transdcoin" in the first "</>" field is acted on; any other value, including an empty
	 * string, is ignored.
	 */
	public void ViewInfo(String value)
	{
		final String[] split = value.split("</>");
		if(split[0].contentEquals("transdcoin"))
		{
			this.TransDcoin();
		}
	}
	/**
	 * Object registered as customermanager; each method only posts its work to handler, so frame
	 * methods and views are touched on the handler's thread.
	 */
	private class AndroidBridge {
		   @JavascriptInterface
		   public void seterror(final String data) {
		      // The data string is final so the posted Runnable can read it after this method
		      // returns.
		      handler.post(new Runnable() {
		            public void run() {
		            	SetError(data);
		            }
		        });
		   }
		   @JavascriptInterface
		   public void viewinfo(final String data) {
		      // Forwards the page's command string to ViewInfo, which is how the exchange flow
		      // starts.
		      handler.post(new Runnable() {
		            public void run() {
		            	ViewInfo(data);
		            }
		        });
		   }
		   @JavascriptInterface
		   public void setprev() {
		      // Takes no data and forwards to the empty SetPrev.
		      handler.post(new Runnable() {
		            public void run() {
		            	SetPrev();
		            }
		        });
		   }
	}
}
