/*
 * Builds a shop screen around a WebView and runs the actions its pages request. The screen is a
 * row of six menu buttons, a progress bar, a hidden search panel, a hidden category grid and the
 * WebView, all added to a LinearLayout supplied by the host activity. Pages call a JavaScript
 * bridge whose viewinfo method passes a "</>"-separated command to ViewInfo. ViewInfo opens other
 * screens, shows dialogs or starts HTTP posts through HttpProcess. Each post is given one of three
 * Handlers and a pair of message codes, and those Handlers' branches load the follow-up page; the
 * choice, option, quantity and location flows store URL parts in fields between the request and
 * the reply. The constructor must run first, and AddView must run before any load method, because
 * they create the WebView and the views those methods use.
 */
package com.zensaren.frame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.OnlineMyShopActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ShopQrcodeActivity;
import com.zensaren.client.android.WebviewActivity;

public class OnlineMyShopMainFrame {

	/**
	 * Tab codes that SetSeekButImage compares with selectpart. The values skip 2, so a selectpart
	 * of 2 highlights none of the seven icons.
	 */
	public static final int SEEK_ALL = 0;
	public static final int SEEK_AD = 1;
	public static final int SEEK_YU = 3;
	public static final int SEEK_ED = 4;
	public static final int SEEK_IF = 5;
	public static final int SEEK_BE = 6;
	public static final int SEEK_NEWS = 7;

	/**
	 * Display density factor, set by the constructor and multiplied in getDpi. The field is
	 * static, so every instance uses the value written by the most recent constructor.
	 */
	public static float m_iDPI;

	/**
	 * VIEWSTORY is the request code that MyshopView and SelectMyshoView pass to
	 * startActivityForResult.
	 */
	public static final int WRITESTORY = 10;
	public static final int VIEWSTORY = 11;
	/**
	 * Message codes that myshophandler switches on. Each HttpProcess aimed at that handler is
	 * given one of these as its success code and MYSHOPHTTPERROR as its failure code.
	 */
	static final int DELGOOGSBAGHTTPSUCESS = 1000;
	static final int ADDBUYBAG = 1001;
	static final int GOODSHTTPSUCESS = 1002;
	static final int GOODBUYSUCESS = 1003;
	static final int MYSHOPHTTPERROR = 1004;
	/**
	 * Message codes for askyeshandler. They share numbers with the GPS codes below and with
	 * OnBackHttp's success code 1. The overlap does no harm because each set is used with a
	 * different Handler.
	 */
	static final int EXEASKYES = 1;
	static final int SETCHOICE = 2;
	static final int SETOPTION = 3;
	static final int SETBACKHTTP = 4;
	static final int DIRECTBAG = 5;
	static final int EXESETNUM = 6;
	/**
	 * Message codes for GpsHandler. FINDGPS is also one of the values stored in the findgps field.
	 */
	static final int FINDGPS = 1;
	static final int NOTFINDGPS = 2;
	static final int GPSDISABLE = 3;

	/**
	 * Parent and mParent refer to the same activity. The constructor casts Parent to
	 * OnlineMyShopActivity, so any other Activity type throws ClassCastException there.
	 */
	Activity Parent = null;
	FrameLayout frFrame = null;
	LinearLayout root = null;
	LinearLayout first_pan_layout = null;
	LinearLayout second_pan_layout = null;
	LinearLayout seek_pan_layout = null;
	LinearLayout search_layout = null;
	LinearLayout search_select_layout = null;

	OnlineMyShopActivity mParent;

	/**
	 * Full screen size in pixels, captured once by the constructor. AddView, SearchSelectLayout,
	 * SetSeekLayout and SetSecondLayout divide nScreenX to size cells, and nScreenY sets the
	 * WebView height.
	 */
	int nScreenX = 0;
	int nScreenY = 0;

	HappyString hString;
	DbManager dbManager = null;
	ProgressBar iprocess = null;
	ProgressDialog progressDialog = null;
	WebView webview = null;
	/**
	 * secondview is true while the category grid is showing. The category menu button toggles it,
	 * and the "all" button clears it.
	 */
	Boolean secondview = false;
	Boolean seekview = false;
	Spinner seekselect = null;
	/**
	 * 0 makes the search icon run LoadSeekUrl, which searches goods with the sort flags. 1 makes
	 * it run LoadSeekMyshop, which sends the search text only. The spinner in SetSeekLayout sets
	 * this value.
	 */
	int search_myshop = 0;
	/**
	 * orderprice is 0 for no price sort, 1 for low price first and 2 for high price first.
	 * ordersale and orderrecently are 0/1 flags. LoadSeekUrl sends all three as query parameters,
	 * and the Set*Order methods colour the buttons from them.
	 */
	int orderprice = 0;
	int ordersale = 0;
	int orderrecently = 0;
	int mainstyle = 0;
	int secondstyle = 0;
	EditText editseek = null;
	TextView lowpriceorder;
	TextView highpriceorder;
	TextView saleorder;
	TextView recentlyorder;
	String mProvider;

	LinearLayout gomain_layout;
	LinearLayout diary_layout;
	LinearLayout month_layout;
	LinearLayout repeat_layout;
	LinearLayout askjob_layout;
	LinearLayout askmeet_layout;

	ImageView btGomain;
	ImageView btDiary;
	ImageView btMonth;
	ImageView btRepeat;
	ImageView btAskjob;
	ImageView btMeet;

	ImageView part1;
	ImageView part2;
	ImageView part3;
	ImageView part4;

	ImageView part5;
	ImageView part6;
	ImageView part7;
	ImageView part8;

	ImageView part9;
	ImageView part10;

	TextView monthtext = null;

	ImageView allview = null;
	ImageView newsview = null;
	ImageView adview = null;
	ImageView youmeview = null;
	ImageView infoview = null;
	ImageView relyview = null;
	ImageView eduview = null;

	/**
	 * SetSeekButImage compares this with the SEEK_* constants to choose which tab icon uses its
	 * highlighted image.
	 */
	int selectpart = 0;

	/**
	 * setgoodsnumdlg is shared by the option, choice and quantity dialogs. It always holds
	 * whichever of them was built last, and their confirm buttons hide that dialog.
	 */
	AlertDialog seekdlg;
	AlertDialog setgoodsnumdlg;

	/**
	 * Receives HTTP replies for cart and purchase requests. A successful delete reopens the cart
	 * page, and the add and buy replies are parsed by their result methods. The three result
	 * branches cast msg.obj to String, so those messages must carry the reply text.
	 * MYSHOPHTTPERROR only shows a fixed network error alert.
	 */
	Handler myshophandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == DELGOOGSBAGHTTPSUCESS)
				GoodsBag();

			else if (msg.what == ADDBUYBAG) {
				GoodsBagBuyResult((String) msg.obj);
			} else if (msg.what == GOODSHTTPSUCESS) {
				GoodsBagResult((String) msg.obj);
			} else if (msg.what == GOODBUYSUCESS) {
				GoodsBuyResult((String) msg.obj);
			} else if (msg.what == MYSHOPHTTPERROR) {
				SetError("네트워크 오류가 발생했습니다. 다시 시도해 주십시오.");
			}
		}
	};

	/**
	 * Runs one command from the page bridge. The string is split on "</>", the first field selects
	 * the action, and the remaining fields are its arguments; for example "goodsbag</>12,34" calls
	 * GoodsBag("12,34"). If a command has fewer fields than its branch reads,
	 * ArrayIndexOutOfBoundsException is thrown, and an unknown command does nothing. "setgoodsnum"
	 * passes the whole string on because ExeGoodsNum splits it again itself.
	 */
	public void ViewInfo(String str) {
		String arr[] = str.split("</>");
		if (arr[0].contentEquals("myshopview"))
			MyshopView(arr[1]);
		else if (arr[0].contentEquals("goodsbagbuy"))
			GoodsBagBuy();
		else if (arr[0].contentEquals("goodsbag"))
			GoodsBag(arr[1]);
		else if (arr[0].contentEquals("selectmyshopview"))
			SelectMyshoView(arr[1]);
		else if (arr[0].contentEquals("seterror"))
			SetError(arr[1]);
		else if (arr[0].contentEquals("delgoodsbag"))
			DeleteGoodsBagDlg(arr[1]);
		else if (arr[0].contentEquals("contentview"))
			ContentView(arr[1], arr[2]);
		else if (arr[0].contentEquals("navigate")) {
			// Passes the page-supplied URI to any app that handles ACTION_VIEW for it. If no app
			// matches, startActivity throws ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(arr[1]));
			Parent.startActivity(intent);
		} else if (arr[0].contentEquals("myidcard"))
			ViewIdCard(arr[1]);
		else if (arr[0].contentEquals("addevent"))
			AddEvent();
		else if (arr[0].contentEquals("modifyeventday"))
			ModifyEventDay(arr[1]);
		else if (arr[0].contentEquals("goodsbuy"))
			GoodsBuy(arr[1]);
		else if (arr[0].contentEquals("backhttp"))
			OnBackHttp(arr[1], arr[2]);
		else if (arr[0].contentEquals("setgoodsnum"))
			ExeGoodsNum(str);
		else if (arr[0].contentEquals("exeaskyes"))
			ExeAskYes(arr[1]);
		else if (arr[0].contentEquals("choicedata"))
			SetChoiceDlg(arr[1], arr[2], arr[3], arr[4], arr[5], arr[6]);
		else if (arr[0].contentEquals("optiondata"))
			SetOptionDlg(arr[1], arr[2], arr[3], arr[4], arr[5]);
		else if (arr[0].contentEquals("buyqrcode")) {
			// The QR screen gets its data, title and message from fields 1 to 3 of the command.
			Intent shopqrcode = new Intent(mParent, ShopQrcodeActivity.class);
			shopqrcode.putExtra("qrdata", arr[1]);
			shopqrcode.putExtra("title", arr[2]);
			shopqrcode.putExtra("message", arr[3]);
			mParent.startActivity(shopqrcode);
		} else if (arr[0].contentEquals("newwebview")) {
			// An argument field of "0" means no extra query. For example,
			// "newwebview</>list.php</>0</>Title" builds host + path + "list.php?deviceid=<id>&"
			// with an empty tail after the "&", and opens it in WebviewActivity titled "Title".
			String args = arr[2];
			if (args.contentEquals("0"))
				args = "";
			String geturl = "https://" + hString.getHostaddress()
					+ "/moduhamge10/" + arr[1] + "?deviceid="
					+ dbManager.getDeviceId() + "&" + args;

			String title = arr[3];
			Intent intent = new Intent(Parent, WebviewActivity.class);
			intent.putExtra("url", geturl);
			intent.putExtra("title", title);
			Parent.startActivity(intent);
		} else if (arr[0].contentEquals("directbag"))
			DirectBag(arr[1]);
		else if (arr[0].contentEquals("getlocation"))
			ExecGetLocation(arr[1]);

	}

	/**
	 * Keeps references to the activity, the frame and the pane that AddView fills, and takes the
	 * shared DbManager and HappyString instances. No views are created here.
	 */
	public OnlineMyShopMainFrame(Activity mainactivity, FrameLayout layout,
			LinearLayout myshoppane) {
		Parent = mainactivity;
		mParent = (OnlineMyShopActivity) Parent;
		dbManager = mParent.dbManager;
		frFrame = layout;
		root = myshoppane;

		// Screen density used by getDpi. For example, a density of 3.0 turns 70 dp into 210 px.
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
		hString = HappyString.hString;

		Point point = new Point();

		Display display = ((WindowManager) Parent
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// On API 17 and later, getRealSize returns the whole display including system bars. Older
		// versions use getSize, which leaves out window decoration, so the height that AddView
		// uses for the WebView depends on the version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			display.getRealSize(point);
		else
			display.getSize(point);

		nScreenX = point.x;
		nScreenY = point.y;

	}

	/**
	 * Builds the whole screen in a fixed order: menu row, progress bar, separators, search panel,
	 * category grid, then the WebView. After that it fills the two panels and loads the main page.
	 * The menu buttons and panels are plain LinearLayouts sized from nScreenX, so the layout
	 * follows the screen width in pixels rather than any XML layout.
	 */
	public void AddView() {
		int n = 70;
		LayoutParams par = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(n));
		first_pan_layout = new LinearLayout(Parent);
		first_pan_layout.setLayoutParams(par);
		first_pan_layout.setBackgroundColor(Color.WHITE);
		first_pan_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(first_pan_layout);

		LayoutParams parprogress = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(10));
		// Horizontal progress bar, shown and advanced by the WebChromeClient below while a page
		// loads.
		iprocess = new ProgressBar(Parent, null,
				android.R.attr.progressBarStyleHorizontal);
		iprocess.setLayoutParams(parprogress);
		root.addView(iprocess);

		LayoutParams fillpar = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(1));
		TextView mfill = new TextView(Parent);
		mfill.setLayoutParams(fillpar);
		// A 1 dp gray rule followed by a 2 dp white spacer separate the progress bar from the
		// panels.
		mfill.setBackgroundColor(0xffa0a0a0);
		root.addView(mfill);

		fillpar = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(2));
		mfill = new TextView(Parent);
		mfill.setLayoutParams(fillpar);
		mfill.setBackgroundColor(Color.WHITE);
		root.addView(mfill);

		LayoutParams seekpanpar = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(70));
		seek_pan_layout = new LinearLayout(Parent);
		seek_pan_layout.setLayoutParams(seekpanpar);
		seek_pan_layout.setBackgroundColor(Color.WHITE);
		seek_pan_layout.setOrientation(LinearLayout.VERTICAL);
		seek_pan_layout.setGravity(Gravity.CENTER);
		root.addView(seek_pan_layout);
		// The search panel starts hidden. Its 70 dp height holds the 40 dp search row and the 30
		// dp sort row added next.
		seek_pan_layout.setVisibility(View.GONE);

		LayoutParams searchpar = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(40));
		search_layout = new LinearLayout(Parent);
		search_layout.setLayoutParams(searchpar);
		search_layout.setOrientation(LinearLayout.HORIZONTAL);
		search_layout.setGravity(Gravity.CENTER);
		seek_pan_layout.addView(search_layout);

		LayoutParams searchselectpar = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(30));
		search_select_layout = new LinearLayout(Parent);
		search_select_layout.setLayoutParams(searchselectpar);
		search_select_layout.setOrientation(LinearLayout.HORIZONTAL);
		search_select_layout.setGravity(Gravity.CENTER);
		seek_pan_layout.addView(search_select_layout);

		LayoutParams secondpanpar = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(100));
		second_pan_layout = new LinearLayout(Parent);
		second_pan_layout.setLayoutParams(secondpanpar);
		second_pan_layout.setBackgroundColor(Color.WHITE);
		second_pan_layout.setOrientation(LinearLayout.VERTICAL);
		root.addView(second_pan_layout);
		// The category grid starts hidden. Its 100 dp height holds the two 50 dp rows that
		// SetSecondLayout adds, and the category menu button toggles it.
		second_pan_layout.setVisibility(View.GONE);

		// Each of the six menu cells gets one sixth of the screen width, using integer division.
		// For example, 1080 px gives 180 px per cell, and 1000 px gives 166 px with 4 px left
		// over.
		n = 6;
		int nw = nScreenX / n;
		LayoutParams gomainpar = new LayoutParams(nw, getDpi(70));
		gomain_layout = new LinearLayout(Parent);
		gomain_layout.setLayoutParams(gomainpar);
		gomain_layout.setBackgroundColor(Color.WHITE);
		gomain_layout.setOrientation(LinearLayout.VERTICAL);
		gomain_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(gomain_layout);

		btGomain = new ImageView(Parent);
		LayoutParams gomainiconpar = new LayoutParams(nw, getDpi(42));
		btGomain.setLayoutParams(gomainiconpar);
		btGomain.setImageResource(R.drawable.myshop_menuicon0);
		btGomain.setScaleType(ScaleType.CENTER_INSIDE);
		gomain_layout.addView(btGomain);

		LayoutParams gomainpoolpar = new LayoutParams(nw, getDpi(15));
		LinearLayout gomainpool = new LinearLayout(Parent);
		gomainpool.setLayoutParams(gomainpoolpar);
		gomainpool.setBackgroundColor(Color.WHITE);
		gomainpool.setOrientation(LinearLayout.VERTICAL);
		gomainpool.setGravity(Gravity.CENTER);
		gomain_layout.addView(gomainpool);

		TextView ctext = new TextView(Parent);
		ctext.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ctext.setTextColor(0xff303030);
		ctext.setText("메인으로");
		ctext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		gomainpool.addView(ctext);

		gomain_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "Back to main" simply closes the host activity.
				mParent.finish();
			}
		});

		LayoutParams diarypar = new LayoutParams(nw, getDpi(70));
		diary_layout = new LinearLayout(Parent);
		diary_layout.setLayoutParams(diarypar);
		diary_layout.setBackgroundColor(Color.WHITE);
		diary_layout.setOrientation(LinearLayout.VERTICAL);
		diary_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(diary_layout);

		btDiary = new ImageView(Parent);
		LayoutParams diaryiconpar = new LayoutParams(nw, getDpi(42));
		btDiary.setLayoutParams(diaryiconpar);
		btDiary.setImageResource(R.drawable.myshop_menuicon1);
		btDiary.setScaleType(ScaleType.CENTER_INSIDE);
		diary_layout.addView(btDiary);

		LayoutParams diarypoolpar = new LayoutParams(nw, getDpi(15));
		LinearLayout diarypool = new LinearLayout(Parent);
		diarypool.setLayoutParams(diarypoolpar);
		diarypool.setBackgroundColor(Color.WHITE);
		diarypool.setOrientation(LinearLayout.VERTICAL);
		diarypool.setGravity(Gravity.CENTER);
		diary_layout.addView(diarypool);

		TextView diarytext = new TextView(Parent);
		diarytext.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		diarytext.setTextColor(0xff303030);
		diarytext.setText("전체");
		diarytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		diarypool.addView(diarytext);

		diary_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "All" resets the view: it hides both panels, clears the search text and reloads
				// the main page. It relies on editseek, which SetSeekLayout creates later in
				// AddView but before any tap can occur.
				seekview = false;
				seek_pan_layout.setVisibility(View.GONE);
				editseek.setText("");
				second_pan_layout.setVisibility(View.GONE);
				secondview = false;
				Loadurl();
			}

		});

		LayoutParams monthpar = new LayoutParams(nw, getDpi(70));
		month_layout = new LinearLayout(Parent);
		month_layout.setLayoutParams(monthpar);
		month_layout.setBackgroundColor(Color.WHITE);
		month_layout.setOrientation(LinearLayout.VERTICAL);
		month_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(month_layout);

		btMonth = new ImageView(Parent);
		LayoutParams monthiconpar = new LayoutParams(nw, getDpi(42));
		btMonth.setLayoutParams(monthiconpar);
		btMonth.setImageResource(R.drawable.myshop_menuicon2);
		btMonth.setScaleType(ScaleType.CENTER_INSIDE);
		month_layout.addView(btMonth);

		LayoutParams monthpoolpar = new LayoutParams(nw, getDpi(15));
		LinearLayout montapool = new LinearLayout(Parent);
		montapool.setLayoutParams(monthpoolpar);
		montapool.setBackgroundColor(Color.WHITE);
		montapool.setOrientation(LinearLayout.VERTICAL);
		montapool.setGravity(Gravity.CENTER);
		month_layout.addView(montapool);

		monthtext = new TextView(Parent);
		LayoutParams mont_txt_param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		monthtext.setLayoutParams(mont_txt_param);
		monthtext.setTextColor(0xff303030);
		monthtext.setText("검색");
		monthtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		montapool.addView(monthtext);

		month_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The search button opens the search dialog; it does not show the search panel.
				SeekDlg();
			}
		});

		LayoutParams repeatpar = new LayoutParams(nw, getDpi(70));
		repeat_layout = new LinearLayout(Parent);
		repeat_layout.setLayoutParams(repeatpar);
		repeat_layout.setBackgroundColor(Color.WHITE);
		repeat_layout.setOrientation(LinearLayout.VERTICAL);
		repeat_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(repeat_layout);

		btRepeat = new ImageView(Parent);
		LayoutParams repeaticonpar = new LayoutParams(nw, getDpi(42));
		btRepeat.setLayoutParams(repeaticonpar);
		btRepeat.setImageResource(R.drawable.myshop_menuicon3);
		btRepeat.setScaleType(ScaleType.CENTER_INSIDE);
		repeat_layout.addView(btRepeat);

		LayoutParams repeatpoolpar = new LayoutParams(nw, getDpi(15));
		LinearLayout repeatpool = new LinearLayout(Parent);
		repeatpool.setLayoutParams(repeatpoolpar);
		repeatpool.setBackgroundColor(Color.WHITE);
		repeatpool.setOrientation(LinearLayout.VERTICAL);
		repeatpool.setGravity(Gravity.CENTER);
		repeat_layout.addView(repeatpool);

		TextView rp_txt = new TextView(Parent);
		LayoutParams mrp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rp_txt.setLayoutParams(mrp);
		rp_txt.setTextColor(0xff303030);
		rp_txt.setText("품목별로");
		rp_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		repeatpool.addView(rp_txt);

		repeat_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows or hides the category grid and keeps secondview in step with it.
				if (secondview) {
					second_pan_layout.setVisibility(View.GONE);
					secondview = false;
				} else {
					second_pan_layout.setVisibility(View.VISIBLE);
					secondview = true;
				}
			}
		});

		LayoutParams askjobpar = new LayoutParams(nw, getDpi(70));
		askjob_layout = new LinearLayout(Parent);
		askjob_layout.setLayoutParams(askjobpar);
		askjob_layout.setBackgroundColor(Color.WHITE);
		askjob_layout.setOrientation(LinearLayout.VERTICAL);
		askjob_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(askjob_layout);

		btAskjob = new ImageView(Parent);
		LayoutParams askjobiconpar = new LayoutParams(nw, getDpi(42));
		btAskjob.setLayoutParams(askjobiconpar);
		btAskjob.setImageResource(R.drawable.myshop_menuicon4);
		btAskjob.setScaleType(ScaleType.CENTER_INSIDE);
		askjob_layout.addView(btAskjob);

		LayoutParams askjobpoolpar = new LayoutParams(nw, getDpi(15));
		LinearLayout jopool = new LinearLayout(Parent);
		jopool.setLayoutParams(askjobpoolpar);
		jopool.setBackgroundColor(Color.WHITE);
		jopool.setOrientation(LinearLayout.VERTICAL);
		jopool.setGravity(Gravity.CENTER);
		askjob_layout.addView(jopool);

		TextView jtxt = new TextView(Parent);
		LayoutParams parjob = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		jtxt.setLayoutParams(parjob);
		jtxt.setTextColor(0xff303030);
		jtxt.setText("장바구니");
		jtxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		jopool.addView(jtxt);

		askjob_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the cart page in a separate WebviewActivity.
				GoodsBag();
			}
		});

		LayoutParams layout_askmeet = new LayoutParams(nw, getDpi(70));
		askmeet_layout = new LinearLayout(Parent);
		askmeet_layout.setLayoutParams(layout_askmeet);
		askmeet_layout.setBackgroundColor(Color.WHITE);
		askmeet_layout.setOrientation(LinearLayout.VERTICAL);
		askmeet_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(askmeet_layout);

		btMeet = new ImageView(Parent);
		LayoutParams askmeeticonpar = new LayoutParams(nw, getDpi(42));
		btMeet.setLayoutParams(askmeeticonpar);
		btMeet.setImageResource(R.drawable.myshop_menuicon5);
		btMeet.setScaleType(ScaleType.CENTER_INSIDE);
		btMeet.setScaleType(ScaleType.CENTER_INSIDE);
		askmeet_layout.addView(btMeet);

		LayoutParams askmeetpoolpar = new LayoutParams(nw, getDpi(15));
		LinearLayout mpool = new LinearLayout(Parent);
		mpool.setLayoutParams(askmeetpoolpar);
		mpool.setBackgroundColor(Color.WHITE);
		mpool.setOrientation(LinearLayout.VERTICAL);
		mpool.setGravity(Gravity.CENTER);
		askmeet_layout.addView(mpool);

		TextView atext = new TextView(Parent);
		LayoutParams pmt = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		atext.setLayoutParams(pmt);
		atext.setTextColor(0xff303030);
		atext.setText("내쇼핑");
		atext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mpool.addView(atext);

		askmeet_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the "my shopping" list page in a separate WebviewActivity.
				LoadEvent();
			}
		});

		n = 70;
		// The WebView height is the screen height minus 70 dp. For example, 1920 px at density 3
		// gives 1920 − 210 = 1710 px.
		int webviewheight = nScreenY - getDpi(n);
		webview = new WebView(Parent);
		LayoutParams myshopmainpar = new LayoutParams(
				LayoutParams.MATCH_PARENT, webviewheight);
		webview.setLayoutParams(myshopmainpar);
		root.addView(webview);

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden once progress passes 90, so it never visibly reaches the end.
				if (newProgress > 90)
					iprocess.setVisibility(View.GONE);
				else {
					iprocess.setVisibility(View.VISIBLE);
					iprocess.setProgress(newProgress);
				}
			}
		});

		// Creates the progress dialog once and hides it at once, so that StartLocation and
		// GpsHandler can show and hide the same instance later.
		progressDialog = ProgressDialog.show(Parent, "", "");
		progressDialog.hide();
		// Order matters. SetSecondLayout fills second_pan_layout, SetSeekLayout fills
		// search_layout and creates editseek, and Loadurl needs the WebView created above.
		SetSecondLayout();
		SetSeekLayout();
		Loadurl();
	}

	/**
	 * Loads a complete URL into the embedded WebView. The cache and history are cleared first, so
	 * the back stack does not keep the previous page. JavaScript is then enabled,
	 * HostWebViewClient is set, and a new AndroidBridge is registered under the name
	 * "customermanager". Every WebView load method in this class repeats these same steps.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	void LoadUrl(String url) {
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),
				"customermanager");
	}

	/**
	 * Loads the category listing for partname, which is one of the ten labels in SetSecondLayout.
	 * It is added to the query without encoding.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	void LoadPart(String partname) {

		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/shop_part.php?deviceid="
				+ dbManager.getDeviceId() + "&shoppart=" + partname;
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),
				"customermanager");
	}

	/**
	 * Loads the goods search for editseek's text. The text is percent-encoded with Uri.encode and
	 * followed by the three sort flags; for example, low price plus sales order gives
	 * "&priceorder=1&saleorder=1&recentlyorder=0".
	 */
	@SuppressLint("SetJavaScriptEnabled")
	void LoadSeekUrl() {

		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/myshop_seek.php?deviceid="
				+ dbManager.getDeviceId() + "&seekdata="
				+ Uri.encode(editseek.getText().toString()) + "&priceorder=" + orderprice
				+ "&saleorder=" + ordersale + "&recentlyorder=" + orderrecently
				+ "&mainstyle=" + mainstyle + "&secondstyle=" + secondstyle;
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),
				"customermanager");
	}

	/**
	 * Colours the two price buttons from orderprice: neither is highlighted for 0, the low button
	 * for 1 and the high button for 2. Any other value leaves both colours as they were.
	 */
	void SetPriceOrder() {
		if (orderprice == 0) {
			lowpriceorder.setBackgroundColor(0xffbf974d);
			highpriceorder.setBackgroundColor(0xffbf974d);
		} else if (orderprice == 1) {
			lowpriceorder.setBackgroundColor(0xff3d9ae0);
			highpriceorder.setBackgroundColor(0xffbf974d);
		} else if (orderprice == 2) {
			lowpriceorder.setBackgroundColor(0xffbf974d);
			highpriceorder.setBackgroundColor(0xff3d9ae0);
		}
	}

	/**
	 * The sales button is highlighted whenever ordersale is not 0.
	 */
	void SetSaleOrder() {
		if (ordersale == 0)
			saleorder.setBackgroundColor(0xffbf974d);
		else
			saleorder.setBackgroundColor(0xff3d9ae0);
	}

	void SetRecentlyOrder() {
		if (orderrecently == 0)
			recentlyorder.setBackgroundColor(0xffb7974d);
		else
			recentlyorder.setBackgroundColor(0xff3d9ae0);
	}

	/**
	 * Adds four equal sort cells. Each label is three quarters of its cell, computed in integer
	 * steps. For example, 1080 px gives a cell of 270 px and a label of 270 / 4 * 3 = 67 * 3 = 201
	 * px.
	 */
	@SuppressLint("NewApi")
	void SearchSelectLayout() {
		int nx = nScreenX / 4;
		int keycount = 4;
		int orderwidth = nx / keycount * (keycount - 1);

		LayoutParams lowpricecellpar = new LayoutParams(nx, getDpi(30));
		LinearLayout lowpricecell = new LinearLayout(Parent);
		lowpricecell.setLayoutParams(lowpricecellpar);
		lowpricecell.setOrientation(LinearLayout.HORIZONTAL);
		lowpricecell.setGravity(Gravity.CENTER);
		search_select_layout.addView(lowpricecell);

		LayoutParams lowpricepar = new LayoutParams(orderwidth, getDpi(25));
		lowpriceorder = new TextView(Parent);
		lowpriceorder.setLayoutParams(lowpricepar);
		lowpriceorder.setBackgroundColor(0xffbf974d);
		lowpriceorder.setText("저가순");
		lowpriceorder.setTextColor(Color.WHITE);
		lowpriceorder.setGravity(Gravity.CENTER);

		lowpricecell.addView(lowpriceorder);
		lowpricecell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping low price while it is active clears the price sort. Otherwise low price
				// becomes active and high price is cleared, since both share orderprice.
				if (orderprice == 1) {
					orderprice = 0;
					SetPriceOrder();
				} else {
					orderprice = 1;
					SetPriceOrder();
				}
			}
		});

		LayoutParams highpricecellpar = new LayoutParams(nx, getDpi(30));
		LinearLayout highpricecell = new LinearLayout(Parent);
		highpricecell.setLayoutParams(highpricecellpar);
		highpricecell.setOrientation(LinearLayout.HORIZONTAL);
		highpricecell.setGravity(Gravity.CENTER);
		search_select_layout.addView(highpricecell);

		LayoutParams highpricepar = new LayoutParams(orderwidth, getDpi(25));
		highpriceorder = new TextView(Parent);
		highpriceorder.setLayoutParams(highpricepar);
		highpriceorder.setBackgroundColor(0xffbf974d);
		highpriceorder.setText("고가순");
		highpriceorder.setTextColor(Color.WHITE);
		highpriceorder.setGravity(Gravity.CENTER);
		highpricecell.addView(highpriceorder);
		highpricecell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same toggle as the low price cell, using the value 2 for high price.
				if (orderprice == 2) {
					orderprice = 0;
					SetPriceOrder();
				} else {
					orderprice = 2;
					SetPriceOrder();
				}
			}
		});

		LayoutParams salecellpar = new LayoutParams(nx, getDpi(30));
		LinearLayout salecell = new LinearLayout(Parent);
		salecell.setLayoutParams(salecellpar);
		salecell.setOrientation(LinearLayout.HORIZONTAL);
		salecell.setGravity(Gravity.CENTER);
		search_select_layout.addView(salecell);

		LayoutParams salepar = new LayoutParams(orderwidth, getDpi(25));
		saleorder = new TextView(Parent);
		saleorder.setLayoutParams(salepar);
		saleorder.setBackgroundColor(0xffbf974d);
		saleorder.setText("판매순");
		saleorder.setTextColor(Color.WHITE);
		saleorder.setGravity(Gravity.CENTER);
		salecell.addView(saleorder);
		salecell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flips the sales flag between 0 and 1, then recolours the button.
				if (ordersale == 0)
					ordersale = 1;
				else
					ordersale = 0;
				SetSaleOrder();
			}
		});

		LayoutParams recentlycellpar = new LayoutParams(nx, getDpi(30));
		LinearLayout recentlycell = new LinearLayout(Parent);
		recentlycell.setLayoutParams(recentlycellpar);
		recentlycell.setOrientation(LinearLayout.HORIZONTAL);
		recentlycell.setGravity(Gravity.CENTER);
		search_select_layout.addView(recentlycell);

		LayoutParams recentlypar = new LayoutParams(orderwidth, getDpi(25));
		recentlyorder = new TextView(Parent);
		recentlyorder.setLayoutParams(recentlypar);
		recentlyorder.setBackgroundColor(0xffbf974d);
		recentlyorder.setText("최근순");
		recentlyorder.setTextColor(Color.WHITE);
		recentlyorder.setGravity(Gravity.CENTER);
		recentlycell.addView(recentlyorder);
		recentlycell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flips the recent flag between 0 and 1, then recolours the button.
				if (orderrecently == 0)
					orderrecently = 1;
				else
					orderrecently = 0;
				SetRecentlyOrder();
			}
		});
	}

	/**
	 * Fills the 40 dp search row with a mode spinner, a text field and a search icon, then builds
	 * the sort row. The text field takes the width left after 160 dp, and the icon takes one fifth
	 * of the screen, so on narrow screens the row can be wider than the display.
	 */
	@SuppressLint("NewApi")
	public void SetSeekLayout() {
		// For example, 1080 px at density 3 gives 1080 − 480 = 600 px for the text field.
		int nx = nScreenX - getDpi(160);

		LayoutParams seekselectpar = new LayoutParams(getDpi(120),
				getDpi(40));
		seekselect = new Spinner(Parent);
		seekselect.setLayoutParams(seekselectpar);
		seekselect.setDropDownVerticalOffset(getDpi(340));
		seekselect.setPrompt("검색선택");
		search_layout.addView(seekselect);

		// The spinner entries come from the myshopseekselect array resource. Position 0 is
		// selected at start, so search_myshop begins at 0.
		ArrayAdapter<CharSequence> seekadapter = ArrayAdapter.createFromResource(Parent,
				R.array.myshopseekselect,
				android.R.layout.simple_spinner_item);

		seekadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		seekselect.setAdapter(seekadapter);
		seekselect.setSelection(0);
		seekselect.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((TextView) parent.getChildAt(0)).setTextSize(10.0f);
				// Position 1 switches to shop search and hides the sort row. INVISIBLE keeps the
				// row's space, so the panel height does not change. Every other position goes back
				// to goods search.
				if (position == 1) {
					search_select_layout.setVisibility(View.INVISIBLE);
					search_myshop = 1;
				} else {
					search_select_layout.setVisibility(View.VISIBLE);
					search_myshop = 0;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		LayoutParams ppeditx = new LayoutParams(nx, getDpi(40));
		editseek = new EditText(Parent);
		editseek.setLayoutParams(ppeditx);
		editseek.setGravity(Gravity.CENTER_VERTICAL);
		editseek.setTextSize(20);
		editseek.setTextColor(0xff303030);
		search_layout.addView(editseek);

		LayoutParams psearch = new LayoutParams(nScreenX / 5, getDpi(40));
		ImageView searchicon = new ImageView(Parent);
		searchicon.setLayoutParams(psearch);
		searchicon.setImageResource(R.drawable.shopinfo_icon_view);
		search_layout.addView(searchicon);
		searchicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hides the keyboard before loading so the results are not covered.
				InputMethodManager imm = (InputMethodManager) Parent
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editseek.getWindowToken(), 0);
				if (search_myshop == 0)
					LoadSeekUrl();
				else
					LoadSeekMyshop();
			}
		});

		SearchSelectLayout();

	}

	/**
	 * Resets all seven tab icons to their plain images, then switches the one matching selectpart
	 * to its "_o" image. Each check is a separate if, so at most one icon is changed, because
	 * selectpart holds one value.
	 */
	public void SetSeekButImage() {
		allview.setImageResource(R.drawable.submenu2_icon0);
		newsview.setImageResource(R.drawable.submenu2_icon1);
		adview.setImageResource(R.drawable.submenu2_icon2);
		youmeview.setImageResource(R.drawable.submenu2_icon3);
		infoview.setImageResource(R.drawable.submenu2_icon4);
		relyview.setImageResource(R.drawable.submenu2_icon6);
		eduview.setImageResource(R.drawable.submenu2_icon5);
		if (selectpart == SEEK_ALL)
			allview.setImageResource(R.drawable.submenu2_icon0_o);
		if (selectpart == SEEK_NEWS)
			newsview.setImageResource(R.drawable.submenu2_icon1_o);
		if (selectpart == SEEK_AD)
			adview.setImageResource(R.drawable.submenu2_icon2_o);
		if (selectpart == SEEK_YU)
			youmeview.setImageResource(R.drawable.submenu2_icon3_o);
		if (selectpart == SEEK_IF)
			infoview.setImageResource(R.drawable.submenu2_icon4_o);
		if (selectpart == SEEK_ED)
			eduview.setImageResource(R.drawable.submenu2_icon5_o);
		if (selectpart == SEEK_BE)
			relyview.setImageResource(R.drawable.submenu2_icon6_o);
	}

	/**
	 * Builds the category grid as two rows of five 50 dp cells, each one fifth of the screen wide.
	 * Each cell has a 30 dp icon and a 20 dp label. Tapping an icon passes its 1-based cell index
	 * to ResetImage and its label text to LoadPart, so the label shown and the category requested
	 * are the same string.
	 */
	public void SetSecondLayout() {

		int nx = nScreenX / 5;

		LayoutParams line1par = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(50));
		LinearLayout mLine1 = new LinearLayout(mParent);
		mLine1.setLayoutParams(line1par);
		mLine1.setOrientation(LinearLayout.HORIZONTAL);
		second_pan_layout.addView(mLine1);

		LayoutParams line2par = new LayoutParams(LayoutParams.MATCH_PARENT,
				getDpi(50));
		LinearLayout mLine2 = new LinearLayout(mParent);
		mLine2.setLayoutParams(line2par);
		mLine2.setOrientation(LinearLayout.HORIZONTAL);
		second_pan_layout.addView(mLine2);

		LayoutParams partcellpar1 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell1 = new LinearLayout(Parent);
		partcell1.setLayoutParams(partcellpar1);
		partcell1.setOrientation(LinearLayout.VERTICAL);
		mLine1.addView(partcell1);

		LayoutParams partimgpar1 = new LayoutParams(nx, getDpi(30));
		part1 = new ImageView(Parent);
		part1.setLayoutParams(partimgpar1);
		part1.setImageResource(R.drawable.shopicon_00);
		partcell1.addView(part1);
		part1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(1);
				LoadPart("패션의류");
			}
		});

		TextView partlabel1 = new TextView(Parent);
		LayoutParams partlabelpar1 = new LayoutParams(nx, getDpi(20));
		partlabel1.setLayoutParams(partlabelpar1);
		partlabel1.setTextColor(0xff303030);
		partlabel1.setTextSize(12);
		partlabel1.setText("패션의류");
		partlabel1.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell1.addView(partlabel1);

		LayoutParams partcellpar2 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell2 = new LinearLayout(Parent);
		partcell2.setLayoutParams(partcellpar2);
		partcell2.setOrientation(LinearLayout.VERTICAL);
		mLine1.addView(partcell2);

		LayoutParams partimgpar2 = new LayoutParams(nx, getDpi(30));
		part2 = new ImageView(Parent);
		part2.setLayoutParams(partimgpar2);
		part2.setImageResource(R.drawable.shopicon_01);
		partcell2.addView(part2);
		part2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(2);
				LoadPart("패션잡화");
			}
		});

		TextView partlabel2 = new TextView(Parent);
		LayoutParams partlabelpar2 = new LayoutParams(nx, getDpi(20));
		partlabel2.setLayoutParams(partlabelpar2);
		partlabel2.setTextColor(0xff303030);
		partlabel2.setTextSize(12);
		partlabel2.setText("패션잡화");
		partlabel2.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell2.addView(partlabel2);

		LayoutParams partcellpar3 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell3 = new LinearLayout(Parent);
		partcell3.setLayoutParams(partcellpar3);
		partcell3.setOrientation(LinearLayout.VERTICAL);
		mLine1.addView(partcell3);

		LayoutParams partimgpar3 = new LayoutParams(nx, getDpi(30));
		part3 = new ImageView(Parent);
		part3.setLayoutParams(partimgpar3);
		part3.setImageResource(R.drawable.shopicon_02);
		partcell3.addView(part3);
		part3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(3);
				LoadPart("화장품/미용");
			}
		});

		TextView partlabel3 = new TextView(Parent);
		LayoutParams partlabelpar3 = new LayoutParams(nx, getDpi(20));
		partlabel3.setLayoutParams(partlabelpar3);
		partlabel3.setTextColor(0xff303030);
		partlabel3.setTextSize(12);
		partlabel3.setText("화장품/미용");
		partlabel3.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell3.addView(partlabel3);

		LayoutParams partcellpar4 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell4 = new LinearLayout(Parent);
		partcell4.setLayoutParams(partcellpar4);
		partcell4.setOrientation(LinearLayout.VERTICAL);
		mLine1.addView(partcell4);

		LayoutParams partimgpar4 = new LayoutParams(nx, getDpi(30));
		part4 = new ImageView(Parent);
		part4.setLayoutParams(partimgpar4);
		part4.setImageResource(R.drawable.shopicon_03);
		partcell4.addView(part4);
		part4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(4);
				LoadPart("디지털/가전");
			}
		});

		TextView partlabel4 = new TextView(Parent);
		LayoutParams partlabelpar4 = new LayoutParams(nx, getDpi(20));
		partlabel4.setLayoutParams(partlabelpar4);
		partlabel4.setTextColor(0xff303030);
		partlabel4.setTextSize(12);
		partlabel4.setText("디지털/가전");
		partlabel4.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell4.addView(partlabel4);

		LayoutParams partcellpar5 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell5 = new LinearLayout(Parent);
		partcell5.setLayoutParams(partcellpar5);
		partcell5.setOrientation(LinearLayout.VERTICAL);
		mLine1.addView(partcell5);

		LayoutParams partimgpar5 = new LayoutParams(nx, getDpi(30));
		part5 = new ImageView(Parent);
		part5.setLayoutParams(partimgpar5);
		part5.setImageResource(R.drawable.shopicon_04);
		partcell5.addView(part5);
		part5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(5);
				LoadPart("가구/인테리어");
			}
		});

		TextView partlabel5 = new TextView(Parent);
		LayoutParams partlabelpar5 = new LayoutParams(nx, getDpi(20));
		partlabel5.setLayoutParams(partlabelpar5);
		partlabel5.setTextColor(0xff303030);
		partlabel5.setTextSize(12);
		partlabel5.setText("가구/인테리어");
		partlabel5.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell5.addView(partlabel5);

		LayoutParams partcellpar6 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell6 = new LinearLayout(Parent);
		partcell6.setLayoutParams(partcellpar6);
		partcell6.setOrientation(LinearLayout.VERTICAL);
		mLine2.addView(partcell6);

		LayoutParams partimgpar6 = new LayoutParams(nx, getDpi(30));
		part6 = new ImageView(Parent);
		part6.setLayoutParams(partimgpar6);
		part6.setImageResource(R.drawable.shopicon_05);
		partcell6.addView(part6);
		part6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(6);
				LoadPart("출산/유아");
			}
		});

		TextView partlabel6 = new TextView(Parent);
		LayoutParams partlabelpar6 = new LayoutParams(nx, getDpi(20));
		partlabel6.setLayoutParams(partlabelpar6);
		partlabel6.setTextColor(0xff303030);
		partlabel6.setTextSize(12);
		partlabel6.setText("출산/유아");
		partlabel6.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell6.addView(partlabel6);

		LayoutParams partcellpar7 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell7 = new LinearLayout(Parent);
		partcell7.setLayoutParams(partcellpar7);
		partcell7.setOrientation(LinearLayout.VERTICAL);
		mLine2.addView(partcell7);

		LayoutParams partimgpar7 = new LayoutParams(nx, getDpi(30));
		part7 = new ImageView(Parent);
		part7.setLayoutParams(partimgpar7);
		part7.setImageResource(R.drawable.shopicon_06);
		partcell7.addView(part7);
		part7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(7);
				LoadPart("식품");
			}
		});

		TextView partlabel7 = new TextView(Parent);
		LayoutParams partlabelpar7 = new LayoutParams(nx, getDpi(20));
		partlabel7.setLayoutParams(partlabelpar7);
		partlabel7.setTextColor(0xff303030);
		partlabel7.setTextSize(12);
		partlabel7.setText("식품");
		partlabel7.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell7.addView(partlabel7);

		LayoutParams partcellpar8 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell8 = new LinearLayout(Parent);
		partcell8.setLayoutParams(partcellpar8);
		partcell8.setOrientation(LinearLayout.VERTICAL);
		mLine2.addView(partcell8);

		LayoutParams partimgpar8 = new LayoutParams(nx, getDpi(30));
		part8 = new ImageView(Parent);
		part8.setLayoutParams(partimgpar8);
		part8.setImageResource(R.drawable.shopicon_07);
		partcell8.addView(part8);
		part8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(8);
				LoadPart("스포츠/레저");
			}
		});

		TextView partlabel8 = new TextView(Parent);
		LayoutParams partlabelpar8 = new LayoutParams(nx, getDpi(20));
		partlabel8.setLayoutParams(partlabelpar8);
		partlabel8.setTextColor(0xff303030);
		partlabel8.setTextSize(12);
		partlabel8.setText("스포츠/레저");
		partlabel8.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell8.addView(partlabel8);

		LayoutParams partcellpar9 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell9 = new LinearLayout(Parent);
		partcell9.setLayoutParams(partcellpar9);
		partcell9.setOrientation(LinearLayout.VERTICAL);
		mLine2.addView(partcell9);

		LayoutParams partimgpar9 = new LayoutParams(nx, getDpi(30));
		part9 = new ImageView(Parent);
		part9.setLayoutParams(partimgpar9);
		part9.setImageResource(R.drawable.shopicon_08);
		partcell9.addView(part9);
		part9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(9);
				LoadPart("생활/건강");
			}
		});

		TextView partlabel9 = new TextView(Parent);
		LayoutParams partlabelpar9 = new LayoutParams(nx, getDpi(20));
		partlabel9.setLayoutParams(partlabelpar9);
		partlabel9.setTextColor(0xff303030);
		partlabel9.setTextSize(12);
		partlabel9.setText("생활/건강");
		partlabel9.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell9.addView(partlabel9);

		LayoutParams partcellpar10 = new LayoutParams(nx, getDpi(50));
		LinearLayout partcell10 = new LinearLayout(Parent);
		partcell10.setLayoutParams(partcellpar10);
		partcell10.setOrientation(LinearLayout.VERTICAL);
		mLine2.addView(partcell10);

		LayoutParams partimgpar10 = new LayoutParams(nx, getDpi(30));
		part10 = new ImageView(Parent);
		part10.setLayoutParams(partimgpar10);
		part10.setImageResource(R.drawable.shopicon_09);
		partcell10.addView(part10);
		part10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ResetImage(10);
				LoadPart("여행/문화");
			}
		});

		TextView partlabel10 = new TextView(Parent);
		LayoutParams partlabelpar10 = new LayoutParams(nx, getDpi(20));
		partlabel10.setLayoutParams(partlabelpar10);
		partlabel10.setTextColor(0xff303030);
		partlabel10.setTextSize(12);
		partlabel10.setText("여행/문화");
		partlabel10.setGravity(Gravity.CENTER_HORIZONTAL);
		partcell10.addView(partlabel10);

	}

	/**
	 * Receives the 1-based index, from 1 to 10, of the category cell that was just tapped.
	 */
	void ResetImage(int nsel) {
	}

	@SuppressLint("SetJavaScriptEnabled")
	void AddEvent() {
	}

	/**
	 * Loads the event-change page with the given start and end values and the eventidx stored by
	 * the last "modifyeventday" command. eventidx is "" if no such command has arrived.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void ModifyEventWeb(long start, long end) {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/myshopevent.php?" + "deviceid="
				+ dbManager.getDeviceId() + "&startdate=" + start + "&enddate="
				+ end + "&eventidx=" + eventidx + "&process=3";
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),
				"customermanager");
	}

	/**
	 * Loads the event-creation page with the given start and end values, sent as plain decimal
	 * numbers.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void AddEventWeb(long start, long end) {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/makeevent.php?" + "deviceid="
				+ dbManager.getDeviceId() + "&startdate=" + start + "&enddate="
				+ end;
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),
				"customermanager");
	}

	/**
	 * Opens the cart page in its own WebviewActivity. myshophandler also calls this after a
	 * successful delete, so the cart is shown again with the item removed.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void GoodsBag() {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/shop_goodsbag.php?" + "deviceid="
				+ dbManager.getDeviceId();
		Intent intent = new Intent(mParent, WebviewActivity.class);
		intent.putExtra("title", "장바구니");
		intent.putExtra("url", url);
		mParent.startActivity(intent);
	}

	/**
	 * Opens the user's shopping list page in its own WebviewActivity, titled with the "my shopping
	 * info" label.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadEvent() {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/shop_myshopinglist.php?" + "deviceid="
				+ dbManager.getDeviceId();
		Intent intent = new Intent(mParent, WebviewActivity.class);
		intent.putExtra("title", "내쇼핑정보");
		intent.putExtra("url", url);
		mParent.startActivity(intent);
	}

	/**
	 * Loads the shop search: only the encoded search text is sent, and the sort flags are not
	 * used.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadSeekMyshop() {

		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/myshoplist_191201.php?deviceid="
				+ dbManager.getDeviceId() + "&seekdata="
				+ Uri.encode(editseek.getText().toString());
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),
				"customermanager");
	}

	/**
	 * Loads the shop main page for this device. It is the first page shown and the page that "all"
	 * and GoodsBagBuyResult return to.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl() {

		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/myshop_main.php?deviceid="
				+ dbManager.getDeviceId();
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),
				"customermanager");
	}

	/**
	 * str is the shop index sent by the page. The screen is opened for a result with VIEWSTORY as
	 * the request code.
	 */
	public void MyshopView(String str) {

		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/myshopview.php?deviceid="
				+ dbManager.getDeviceId() + "&myshopidx=" + str;
		Intent view = new Intent(Parent, WebviewActivity.class);
		view.putExtra("url", url);
		view.putExtra("title", "마이샵보기");
		Parent.startActivityForResult(view, VIEWSTORY);
	}

	/**
	 * Expects "shopIndex,goodsIndex"; for example, "5,88" gives myshopidx=5&goodsidx=88. Missing
	 * the comma throws ArrayIndexOutOfBoundsException.
	 */
	public void SelectMyshoView(String str) {
		String[] arr = str.split(",");
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/myshopview.php?deviceid="
				+ dbManager.getDeviceId() + "&myshopidx=" + arr[0]
				+ "&goodsidx=" + arr[1];

		Intent view = new Intent(Parent, WebviewActivity.class);
		view.putExtra("url", url);
		view.putExtra("title", "마이샵보기");
		Parent.startActivityForResult(view, VIEWSTORY);
	}

	/**
	 * Builds the URL from a page path and a query tail added after "&", then opens it for a result
	 * with request code 1.
	 */
	public void NewWebView(String geturl, String args) {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/" + geturl + "?" + "deviceid="
				+ dbManager.getDeviceId() + "&" + args;
		Intent view = new Intent(Parent, WebviewActivity.class);
		view.putExtra("url", url);
		view.putExtra("title", "모두함께");
		Parent.startActivityForResult(view, 1);
	}

	/**
	 * Receives replies from OnBackHttp. A reply whose first "</>" field is "1" is accepted
	 * silently; any other reply is shown whole in an alert. msg.what is not checked, so success
	 * and failure messages are treated the same way.
	 */
	Handler nullhandler = new Handler() {
		public void dispatchMessage(Message msg) {
			String str = (String) msg.obj;
			String arr[] = str.split("</>");
			if (arr[0].contentEquals("1"))
				;
			else
				SetError(str);
		}
	};

	/**
	 * Content pages are requested by index only, without the device id.
	 */
	void ContentView(String idx, String title) {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/contentview_notitle.php?idx=" + idx;
		Intent view = new Intent(Parent, WebviewActivity.class);
		view.putExtra("url", url);
		view.putExtra("title", title);
		Parent.startActivity(view);
	}

	/**
	 * Opens the card page of the given friend index for this device.
	 */
	void ViewIdCard(String friendidx) {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/myidcard.php?deviceid="
				+ dbManager.getDeviceId() + "&friendidx=" + friendidx;
		Intent view = new Intent(Parent, WebviewActivity.class);
		view.putExtra("url", url);
		view.putExtra("title", "명함카드");
		Parent.startActivity(view);
	}

	/**
	 * Asks for confirmation before deleting. Only the positive button posts the cart index, and on
	 * success myshophandler reopens the cart page.
	 */
	public void DeleteGoodsBagDlg(final String bagidx) {
		new AlertDialog.Builder(Parent)
				.setTitle("모두함께")
				.setMessage("상품을 장바구니에서 삭제 하시겠습니까?")
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								String murl = "http://"
										+ hString.getHostaddress()
										+ "/moduhamge10/delgoodsbag.php";
								HttpProcess process = new HttpProcess(
										murl, myshophandler,
										DELGOOGSBAGHTTPSUCESS,
										MYSHOPHTTPERROR, 10);
								process.AddArgment("deviceid",
										dbManager.getDeviceId());
								process.AddArgment("bagidx", bagidx);
								process.start();
							}
						}).setNegativeButton("취소", null).show();

	}

	/**
	 * Handles the reply to GoodsBuy. "1</>key" opens the first payment step with addkey=key; any
	 * other reply is shown whole in an alert.
	 */
	public void GoodsBuyResult(String str) {
		String[] arr = str.split("</>");
		if (arr[0].contentEquals("1"))
			;
		else {
			SetError(str);
			return;
		}
		String adminAddKey = arr[1];
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/buystep1.php?deviceid="
				+ dbManager.getDeviceId() + "&addkey=" + adminAddKey;
		Intent view = new Intent(Parent, WebviewActivity.class);
		view.putExtra("url", url);
		view.putExtra("title", "마이샵 결재");
		Parent.startActivity(view);
	}

	/**
	 * Expects "goodsIdx,shopIdx,quantity,optionName"; for example, "7,3,2,Red" posts goodsidx=7,
	 * myshopidx=3, goodsnum=2, optionname=Red. Fields are split on commas, so an option name with
	 * a comma is cut short.
	 */
	public void GoodsBuy(String str) {
		String arr[] = str.split(",");
		String murl = "http://" + hString.getHostaddress()
				+ "/moduhamge10/addbuygoods.php";
		HttpProcess process = new HttpProcess(murl, myshophandler,
				GOODBUYSUCESS, MYSHOPHTTPERROR, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.AddArgment("goodsidx", arr[0]);
		process.AddArgment("myshopidx", arr[1]);
		process.AddArgment("goodsnum", arr[2]);
		process.AddArgment("optionname", arr[3]);

		process.start();
	}

	/**
	 * Handles the reply to adding a cart item. Success shows a fixed confirmation. Failure shows
	 * the second "</>" field, so a failure reply must have at least two fields.
	 */
	public void GoodsBagResult(String str) {
		String[] arr = str.split("</>");
		if (arr[0].contentEquals("1")) {
			String strmsg = "장바구니에 등록 하였습니다.\n마이샵 메뉴에 장바구니에서 확인 하실수 있습니다.";
			SetError(strmsg);
		} else
			SetError(arr[1]);
	}

	/**
	 * Expects "goodsIdx,adverIdx". Both are posted with the device id, and the reply goes to
	 * GoodsBagResult through GOODSHTTPSUCESS.
	 */
	public void GoodsBag(String str) {
		String arr[] = str.split(",");
		String murl = "http://" + hString.getHostaddress()
				+ "/moduhamge10/addgoodsbag.php";

		HttpProcess process = new HttpProcess(murl, myshophandler,
				GOODSHTTPSUCESS, MYSHOPHTTPERROR, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.AddArgment("goodsidx", arr[0]);
		process.AddArgment("adveridx", arr[1]);

		process.start();
	}

	/**
	 * Only stores the event index; ModifyEventWeb sends it later.
	 */
	void ModifyEventDay(String str) {
		eventidx = str;
	}

	/**
	 * eventidx is set by ModifyEventDay and read by ModifyEventWeb. bagresultdata holds the last
	 * string built by SendBagChoice.
	 */
	public String eventidx = "";
	String bagresultdata = "";

	/**
	 * Handles the reply to buying the whole cart. On "1</>key" it first reloads the main page
	 * behind the new screen, then opens the payment step with that key. Any other reply is shown
	 * whole.
	 */
	void GoodsBagBuyResult(String str) {
		String arr[] = str.split("</>");
		if (arr[0].contentEquals("1"))
			;
		else {
			SetError(str);
			return;
		}
		String adminAddKey = arr[1];
		Loadurl();
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/buystep1.php?deviceid="
				+ dbManager.getDeviceId() + "&addkey=" + adminAddKey;
		Intent view = new Intent(Parent, WebviewActivity.class);
		view.putExtra("url", url);
		view.putExtra("title", "모두함께 마이샵");
		Parent.startActivity(view);
	}

	/**
	 * Posts to any page path under the host with the device id plus pairs parsed from argment. For
	 * example, "a=1&b=2" adds a=1 and b=2. The reply goes to nullhandler, which only reports
	 * failures.
	 */
	public void OnBackHttp(String url, String argment) {
		String murl = "http://" + hString.getHostaddress()
				+ "/moduhamge10/" + url;
		HttpProcess process = new HttpProcess(murl, nullhandler, 1,
				-1, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());

		String[] str = argment.split("&");
		for (int i = 0; i < str.length; i++) {
			// The limit of 2 keeps any later "=" inside the value: "q=x=y" gives key q and value
			// "x=y". A piece with no "=" gets an empty value.
			String[] v = str[i].split("=", 2);
			process.AddArgment(v[0], v.length > 1 ? v[1] : "");
		}
		process.start();
	}

	/**
	 * Asks the server to buy everything in the cart. Only the device id is sent, and the reply
	 * goes to GoodsBagBuyResult.
	 */
	void GoodsBagBuy() {
		String murl = "http://" + hString.getHostaddress()
				+ "/moduhamge10/addbuybag.php";
		HttpProcess process = new HttpProcess(murl, myshophandler,
				ADDBUYBAG, MYSHOPHTTPERROR, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.start();
	}

	/**
	 * The search dialog's fields. The p_ strings keep the last values entered, so reopening the
	 * dialog shows the previous query and price limits.
	 */
	EditText edSeek;
	EditText edMinprice;
	EditText edMaxprice;
	/**
	 * Ten category names separated by "@", the same labels as the grid in SetSecondLayout. SeekDlg
	 * reads exactly ten entries, so removing one would throw ArrayIndexOutOfBoundsException.
	 */
	String partarray = "패션의류@패션잡화@화장품/미용@디지털/가전@가구/인테리어@출산/유아@식품@스포츠/레저@생활/건강@여행/문화";
	String p_seekdata = "";
	String p_minprice = "";
	String p_maxprice = "";

	/**
	 * Builds the advanced search dialog: a search term, minimum and maximum price fields, ten
	 * single-choice category rows and a confirm button. Confirming runs LoadSeekData, which reads
	 * the dialog's fields, so those fields must be created here before any confirm.
	 */
	void SeekDlg() {
		LinearLayout lmaindlg = new LinearLayout(Parent);
		LayoutParams maindlg = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lmaindlg.setLayoutParams(maindlg);
		lmaindlg.setOrientation(LinearLayout.VERTICAL);
		lmaindlg.setBackgroundColor(0xffa9a9a9);

		LinearLayout lrootdlg = new LinearLayout(Parent);
		LayoutParams rootdlg = new LayoutParams(getDpi(330), getDpi(500));
		lrootdlg.setLayoutParams(rootdlg);
		lrootdlg.setOrientation(LinearLayout.VERTICAL);
		lrootdlg.setBackgroundColor(0xfffaebd7);
		lrootdlg.setGravity(Gravity.CENTER_HORIZONTAL);
		lmaindlg.addView(lrootdlg);

		LayoutParams parlin = new LayoutParams(getDpi(330), getDpi(10));
		TextView lline = new TextView(mParent);
		lline.setLayoutParams(parlin);
		lrootdlg.addView(lline);

		LayoutParams noticelay = new LayoutParams(getDpi(300), getDpi(45));
		edSeek = new EditText(mParent);
		edSeek.setLayoutParams(noticelay);
		edSeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		edSeek.setTextColor(0xff000000);
		edSeek.setBackgroundColor(0xffffffff);
		// Restores the text from the previous search so the user can refine it.
		edSeek.setText(p_seekdata);
		edSeek.setHint("검색어");
		lrootdlg.addView(edSeek);

		LayoutParams linepar = new LayoutParams(getDpi(330), getDpi(10));
		TextView wline = new TextView(mParent);
		wline.setLayoutParams(linepar);
		lrootdlg.addView(wline);

		// 가격정보
		LayoutParams minpricepar = new LayoutParams(getDpi(330), getDpi(35));
		LinearLayout minpricerow = new LinearLayout(mParent);
		minpricerow.setLayoutParams(minpricepar);
		minpricerow.setOrientation(LinearLayout.HORIZONTAL);
		minpricerow.setGravity(Gravity.CENTER_HORIZONTAL);

		lrootdlg.addView(minpricerow);

		LayoutParams minpricelabelpar = new LayoutParams(getDpi(80), getDpi(35));
		TextView minpricelabel = new TextView(mParent);
		minpricelabel.setLayoutParams(minpricelabelpar);
		minpricelabel.setTextColor(0xffa0a0a0);
		minpricelabel.setGravity(Gravity.CENTER_VERTICAL);
		minpricelabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		minpricelabel.setText("최저가");
		minpricerow.addView(minpricelabel);

		LayoutParams minpriceeditpar = new LayoutParams(getDpi(200), getDpi(35));
		edMinprice = new EditText(mParent);
		edMinprice.setLayoutParams(minpriceeditpar);
		edMinprice.setBackgroundColor(0xffffffff);
		edMinprice.setTextColor(0xff000000);
		edMinprice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edMinprice.setGravity(Gravity.CENTER_VERTICAL);
		edMinprice.setInputType(InputType.TYPE_CLASS_NUMBER);
		edMinprice.setHint("최저가격");
		edMinprice.setText(p_minprice);
		minpricerow.addView(edMinprice);

		linepar = new LayoutParams(getDpi(330), getDpi(10));
		wline = new TextView(mParent);
		wline.setLayoutParams(linepar);
		lrootdlg.addView(wline);

		// 가격정보
		LayoutParams maxpricepar = new LayoutParams(getDpi(330), getDpi(35));
		LinearLayout maxpricerow = new LinearLayout(mParent);
		maxpricerow.setLayoutParams(maxpricepar);
		maxpricerow.setOrientation(LinearLayout.HORIZONTAL);
		maxpricerow.setGravity(Gravity.CENTER_HORIZONTAL);
		lrootdlg.addView(maxpricerow);

		LayoutParams maxpricelabelpar = new LayoutParams(getDpi(80), getDpi(35));
		TextView maxpricelabel = new TextView(mParent);
		maxpricelabel.setLayoutParams(maxpricelabelpar);
		maxpricelabel.setTextColor(0xffa0a0a0);
		maxpricelabel.setGravity(Gravity.CENTER_VERTICAL);
		maxpricelabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		maxpricelabel.setText("최고가");
		maxpricerow.addView(maxpricelabel);

		LayoutParams maxpriceeditpar = new LayoutParams(getDpi(200), getDpi(35));
		edMaxprice = new EditText(mParent);
		edMaxprice.setLayoutParams(maxpriceeditpar);
		edMaxprice.setBackgroundColor(0xffffffff);
		edMaxprice.setTextColor(0xff000000);
		edMaxprice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edMaxprice.setGravity(Gravity.CENTER_VERTICAL);
		edMaxprice.setInputType(InputType.TYPE_CLASS_NUMBER);
		edMaxprice.setHint("최고가격");
		edMaxprice.setText(p_maxprice);
		maxpricerow.addView(edMaxprice);

		String[] p = partarray.split("@");
		linepar = new LayoutParams(getDpi(330), getDpi(10));
		wline = new TextView(mParent);
		wline.setLayoutParams(linepar);
		lrootdlg.addView(wline);

		// A new array is made each time the dialog opens, so the previous category choice is not
		// restored while the text fields are.
		partSell = new PartSell[10];
		int i = 0;
		for (; i < 10; i++) {
			partSell[i] = new PartSell(p[i], i, lrootdlg);
			linepar = new LayoutParams(getDpi(330), getDpi(5));
			wline = new TextView(mParent);
			wline.setLayoutParams(linepar);
			lrootdlg.addView(wline);
		}

		TextView btnclose = new TextView(mParent);
		btnclose.setLayoutParams(new LayoutParams(getDpi(200), getDpi(30)));
		btnclose.setBackgroundColor(0xff1e90ff);
		btnclose.setTextColor(0xffffffff);
		btnclose.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnclose.setGravity(Gravity.CENTER);
		btnclose.setText("확인");
		lrootdlg.addView(btnclose);

		btnclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The dialog is dismissed before LoadSeekData runs. Its EditText objects still
				// hold their text, so reading them afterwards still works.
				seekdlg.dismiss();
				LoadSeekData();

			}
		});

		// seekdlg is assigned only after show returns, but the confirm listener runs on a later
		// tap, so the field is set by then.
		seekdlg = new AlertDialog.Builder(Parent).setView(lmaindlg).show();
	}

	PartSell[] partSell;

	/**
	 * One selectable category row in the search dialog. Number is its index in partSell, Data is
	 * the category name sent to the server, and bSelect marks the single chosen row.
	 */
	class PartSell {
		public int Number = 0;
		public String Data = "";
		ImageView scimg;
		TextView lblpartname;
		boolean bSelect;

		public PartSell(String data, int number, LinearLayout parentlayout) {
			Number = number;
			Data = data;
			bSelect = false;
			LinearLayout partline = new LinearLayout(mParent);
			LayoutParams partlineparams = new LayoutParams(getDpi(300), getDpi(25));
			partline.setOrientation(LinearLayout.HORIZONTAL);
			partline.setGravity(Gravity.CENTER_HORIZONTAL);
			parentlayout.addView(partline);

			scimg = new ImageView(mParent);
			LayoutParams addimglay = new LayoutParams(getDpi(30), getDpi(25));
			scimg.setLayoutParams(addimglay);
			scimg.setImageResource(R.drawable.icon_coin_off);
			partline.addView(scimg);

			scimg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Acts like a radio button that can be turned off. The old state is saved, all
					// rows are cleared, and then this row is set to the opposite of its old state.
					// Tapping the chosen row again leaves no category selected.
					boolean wasSelect = bSelect;
					UnselectPart();
					if (wasSelect) {
						bSelect = false;
						scimg.setImageResource(R.drawable.icon_coin_off);
					} else {
						bSelect = true;
						scimg.setImageResource(R.drawable.icon_coin_on);
					}
				}
			});

			LayoutParams linestru = new LayoutParams(getDpi(200), getDpi(25));
			lblpartname = new TextView(mParent);
			lblpartname.setLayoutParams(linestru);
			lblpartname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			lblpartname.setGravity(Gravity.CENTER_VERTICAL);
			lblpartname.setTextColor(0xff000000);
			lblpartname.setText("  " + Data);
			partline.addView(lblpartname);
			lblpartname.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					boolean wasSelect = bSelect;
					UnselectPart();
					if (wasSelect) {
						bSelect = false;
						scimg.setImageResource(R.drawable.icon_coin_off);
					} else {
						bSelect = true;
						scimg.setImageResource(R.drawable.icon_coin_on);
					}
				}
			});

		}

		/**
		 * Clears this row's selection flag and icon; UnselectPart calls it for all ten rows.
		 */
		public void UnSelect() {
			bSelect = false;
			scimg.setImageResource(R.drawable.icon_coin_off);
		}
	}

	/**
	 * Turns the dialog inputs into a shop_seek query. The texts are saved to the p_ fields first
	 * so the dialog can show them again. The term is cleaned and joined with "@", the category is
	 * the selected name or "0", and each price becomes an integer, or 0 when blank.
	 */
	void LoadSeekData() {
		p_seekdata = edSeek.getText().toString();
		// Removes "&", line breaks and apostrophes from the term before it is split into words.
		String mdata = p_seekdata.replace("&", "");
		mdata = mdata.replace("\n", "");
		mdata = mdata.replace("\r", "");
		mdata = mdata.replace("'", "");

		String seekdata = "";
		String match = " ";
		// Splitting on single spaces leaves empty pieces for repeated spaces; these are skipped.
		// For example, "red  wool coat" becomes "red@wool@coat".
		String[] seekarray = mdata.split(match);
		for (int i = 0; i < seekarray.length; i++) {
			String mseek = seekarray[i].replace(" ", "");
			if (mseek.length() > 0) {
				if (seekdata.length() == 0)
					seekdata = mseek;
				else
					seekdata = seekdata + "@" + mseek;
			}
		}

		String partname = "";
		// The category is sent as "0" when no row is selected.
		int n = FindSelect();
		if (n >= 0)
			partname = partSell[n].Data;
		else
			partname = "0";

		p_minprice = edMinprice.getText().toString();
		String minstr = p_minprice.replace(" ", "");

		// Spaces are removed before parsing, and an empty field stays 0 without calling parseInt.
		int minprice = 0;
		if (minstr.length() > 0)
			minprice = hString.parseInt(minstr);

		p_maxprice = edMaxprice.getText().toString();
		String maxstr = p_maxprice.replace(" ", "");

		int maxprice = 0;
		if (maxstr.length() > 0)
			maxprice = hString.parseInt(maxstr);

		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/shop_seek.php?deviceid="
				+ dbManager.getDeviceId() + "&seekdata=" + Uri.encode(seekdata)
				+ "&minprice=" + minprice + "&maxprice=" + maxprice
				+ "&partname=" + Uri.encode(partname);
		LoadUrl(url);

	}

	/**
	 * Clears all ten rows. partSell must already have been filled by SeekDlg.
	 */
	void UnselectPart() {
		for (int i = 0; i < 10; i++) {
			partSell[i].UnSelect();
		}
	}

	/**
	 * Returns the first selected row, or −1. The clear-then-set rule in PartSell means at most one
	 * row is selected.
	 */
	int FindSelect() {
		for (int i = 0; i < 10; i++) {
			if (partSell[i].bSelect)
				return i;
		}
		return -1;
	}

	/**
	 * State shared by the choice and option flows. The dialog methods store the page's post path,
	 * cart index and follow-up URL here, and askyeshandler reads Choice_url and Choice_urlargment
	 * when the server replies. Choice_num counts the items that still need an option chosen.
	 */
	String Choice_str = "";
	int Choice_num = 0;
	String Choice_idx = "";
	String Choice_http = "";
	String Choice_url = "";
	String Choice_urlargment = "";
	/**
	 * Head node of the list of chosen options. It has no comment and no view; real entries start
	 * at resultroot.next.
	 */
	ResultShell resultroot = null;
	ScrollView choicelist;
	LinearLayout choiceroot;
	TextView choicemsg;
	ScrollView choice_result;
	LinearLayout choice_result_root;

	/**
	 * Shows a dialog with one row per option. Each row has its own quantity field and a select
	 * button that sends that one option straight away. str holds entries separated by "<br>", each
	 * "comment@price@take@pan"; entries with fewer than four fields are skipped.
	 */
	void SetOptionDlg(String str, String idx, String http, String gourl,
			String urlargment) {
		Choice_str = str;
		Choice_idx = idx;
		Choice_http = http;
		Choice_url = gourl;
		Choice_urlargment = urlargment;
		LinearLayout lmaindlg = new LinearLayout(Parent);
		LayoutParams maindlg = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lmaindlg.setLayoutParams(maindlg);
		lmaindlg.setOrientation(LinearLayout.VERTICAL);
		lmaindlg.setBackgroundColor(0xffa9a9a9);

		LinearLayout lrootdlg = new LinearLayout(Parent);
		LayoutParams rootdlg = new LayoutParams(getDpi(300), getDpi(450));
		lrootdlg.setLayoutParams(rootdlg);
		lrootdlg.setOrientation(LinearLayout.VERTICAL);
		lrootdlg.setBackgroundColor(0xffe0ffff);
		lrootdlg.setGravity(Gravity.CENTER_HORIZONTAL);
		lmaindlg.addView(lrootdlg);

		// choiceroot first holds the outer container and is then set again to the column inside
		// the scroll view. The OptionShell constructors add their rows to whatever choiceroot
		// refers to when they run, so the second assignment must come before the loop.
		choiceroot = new LinearLayout(mParent);
		LayoutParams cpar = new LayoutParams(getDpi(300), getDpi(400));
		choiceroot.setLayoutParams(cpar);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		choiceroot.setGravity(Gravity.CENTER_HORIZONTAL);
		lrootdlg.addView(choiceroot);

		choicelist = new ScrollView(mParent);
		LayoutParams parlist = new LayoutParams(getDpi(250), getDpi(400));
		choicelist.setLayoutParams(parlist);
		choicelist.setBackgroundColor(0xffe0ffff);
		choiceroot.addView(choicelist);

		choiceroot = new LinearLayout(mParent);
		LayoutParams choicepar = new LayoutParams(getDpi(250), getDpi(400));
		choiceroot.setLayoutParams(choicepar);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		choicelist.addView(choiceroot);

		// For example, "S@1000@900@800<br>M@1200@1100@900" creates two option rows, S and M.
		String[] strspl = Choice_str.split("<br>");
		for (int i = 0; i < strspl.length; i++) {
			String mstring = strspl[i];
			String[] spstr = mstring.split("@");
			if (spstr.length >= 4)
				new OptionShell(spstr[0], spstr[1], spstr[2], spstr[3]);
		}
		LayoutParams parmlin = new LayoutParams(getDpi(250), getDpi(10));
		TextView olin = new TextView(mParent);
		olin.setLayoutParams(parmlin);
		lrootdlg.addView(olin);

		setgoodsnumdlg = new AlertDialog.Builder(Parent).setView(lmaindlg)
				.show();

	}

	/**
	 * Shows a dialog where the user shares num items among the options in str. Options are added
	 * to a "selected" list, each with a count, and the confirm button posts the whole list. A new
	 * head node is made here, so any earlier selection is dropped.
	 */
	void SetChoiceDlg(String str, String idx, String num, String http,
			String gourl, String urlargment) {
		Choice_str = str;
		// Items left to assign; OnSetChoice counts it down and OnDeleetChoice adds back the count
		// of a removed entry.
		Choice_num = hString.parseInt(num);
		Choice_idx = idx;
		Choice_http = http;
		Choice_url = gourl;
		Choice_urlargment = urlargment;
		resultroot = new ResultShell();
		LinearLayout lmaindlg = new LinearLayout(Parent);
		LayoutParams maindlg = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lmaindlg.setLayoutParams(maindlg);
		lmaindlg.setOrientation(LinearLayout.VERTICAL);
		lmaindlg.setBackgroundColor(0xffa9a9a9);

		LinearLayout lrootdlg = new LinearLayout(Parent);
		LayoutParams rootdlg = new LayoutParams(getDpi(300), getDpi(450));
		lrootdlg.setLayoutParams(rootdlg);
		lrootdlg.setOrientation(LinearLayout.VERTICAL);
		lrootdlg.setBackgroundColor(0xffffffff);
		lrootdlg.setGravity(Gravity.CENTER_HORIZONTAL);
		lmaindlg.addView(lrootdlg);

		choicemsg = new TextView(mParent);
		LayoutParams ppm = new LayoutParams(getDpi(250), getDpi(50));
		choicemsg.setLayoutParams(ppm);
		choicemsg.setTextColor(0xff0000cd);
		choicemsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		choicemsg.setText(Choice_num
				+ "개의 상품의 선택사양을 정하셔야 합니다.");
		lrootdlg.addView(choicemsg);

		LayoutParams choicedlgpar = new LayoutParams(getDpi(300), getDpi(130));
		LinearLayout choicedlg = new LinearLayout(mParent);
		choicedlg.setLayoutParams(choicedlgpar);
		choicedlg.setOrientation(LinearLayout.VERTICAL);
		choicedlg.setGravity(Gravity.CENTER_HORIZONTAL);
		lrootdlg.addView(choicedlg);

		// Each option is added by ChoiceShell to the inner column choiceroot, inside the scroll
		// view choicelist.
		choicelist = new ScrollView(mParent);
		LayoutParams parlist = new LayoutParams(getDpi(250), getDpi(130));
		choicelist.setLayoutParams(parlist);
		choicelist.setBackgroundColor(0xffe0ffff);
		choicedlg.addView(choicelist);

		choiceroot = new LinearLayout(mParent);
		LayoutParams choicepar = new LayoutParams(getDpi(250), getDpi(130));
		choiceroot.setLayoutParams(choicepar);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		choicelist.addView(choiceroot);

		String[] strspl = Choice_str.split("<br>");
		for (int i = 0; i < strspl.length; i++) {
			String mstring = strspl[i];
			String[] spstr = mstring.split("@");
			if (spstr.length >= 4)
				new ChoiceShell(spstr[0], spstr[1], spstr[2], spstr[3]);
		}

		LayoutParams parmlin = new LayoutParams(getDpi(250), getDpi(10));
		TextView olin = new TextView(mParent);
		olin.setLayoutParams(parmlin);
		lrootdlg.addView(olin);

		LayoutParams ppt = new LayoutParams(getDpi(250), getDpi(30));
		TextView txt = new TextView(mParent);
		txt.setLayoutParams(ppt);
		txt.setLayoutParams(ppt);
		txt.setTextColor(0xff0000cd);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		txt.setGravity(Gravity.CENTER_VERTICAL);
		txt.setText("선택된 항목");
		lrootdlg.addView(txt);

		LayoutParams pm = new LayoutParams(getDpi(250), getDpi(130));
		choice_result = new ScrollView(mParent);
		choice_result.setLayoutParams(pm);
		choice_result.setBackgroundColor(0xff90ee90);
		lrootdlg.addView(choice_result);

		// choice_result_root must exist before any ResultShell is created, because the ResultShell
		// constructor adds its row here straight away.
		choice_result_root = new LinearLayout(mParent);
		LayoutParams pcoice_resu = new LayoutParams(getDpi(250), getDpi(130));
		choice_result_root.setLayoutParams(pcoice_resu);
		choice_result_root.setOrientation(LinearLayout.VERTICAL);
		choice_result.addView(choice_result_root);

		parmlin = new LayoutParams(getDpi(250), getDpi(10));
		olin = new TextView(mParent);
		olin.setLayoutParams(parmlin);
		lrootdlg.addView(olin);

		TextView buttonSelect = new TextView(mParent);
		buttonSelect.setLayoutParams(new LayoutParams(getDpi(250),
				getDpi(40)));
		buttonSelect.setBackgroundColor(0xff4169e1);
		buttonSelect.setTextColor(0xFFFFFFFF);
		buttonSelect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buttonSelect.setGravity(Gravity.CENTER);
		buttonSelect.setText("확인");
		lrootdlg.addView(buttonSelect);

		buttonSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is hidden before the post. The list is sent even if Choice_num is not
				// yet 0.
				setgoodsnumdlg.hide();
				SendBagChoice();
			}
		});

		setgoodsnumdlg = new AlertDialog.Builder(Parent).setView(lmaindlg)
				.show();
	}

	/**
	 * One option row in the choice dialog. The parsed price fields are kept so that the add button
	 * can pass them to OnSetChoice.
	 */
	class ChoiceShell {
		public String comment;
		public int price = 0;
		public int takeprice = 0;
		public int panprice = 0;

		public ChoiceShell(String mcoment, String pstring, String tstring,
				String ostring) {
			comment = mcoment;
			price = hString.parseInt(pstring);
			takeprice = hString.parseInt(tstring);
			panprice = hString.parseInt(ostring);

			LinearLayout lcomment = new LinearLayout(mParent);
			LayoutParams pcomment = new LayoutParams(getDpi(250),
					getDpi(50));
			lcomment.setLayoutParams(pcomment);
			lcomment.setOrientation(LinearLayout.HORIZONTAL);
			lcomment.setGravity(Gravity.CENTER);
			choiceroot.addView(lcomment);

			TextView butlab = new TextView(mParent);
			LayoutParams pcoment = new LayoutParams(getDpi(180),
					getDpi(50));
			butlab.setLayoutParams(pcoment);
			butlab.setBackgroundColor(0xffe0ffff);
			butlab.setTextColor(0xff000000);
			butlab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			butlab.setGravity(Gravity.CENTER_VERTICAL);
			butlab.setText(" " + comment);
			lcomment.addView(butlab);

			TextView buttonSelect = new TextView(mParent);
			LayoutParams mpar = new LayoutParams(getDpi(50), getDpi(40));
			buttonSelect.setLayoutParams(mpar);
			buttonSelect.setBackgroundColor(0xff1e90ff);
			buttonSelect.setTextColor(0xffffffff);
			buttonSelect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			buttonSelect.setGravity(Gravity.CENTER);
			buttonSelect.setText("추가");
			lcomment.addView(buttonSelect);
			buttonSelect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					OnSetChoice(comment, price, takeprice, panprice);
				}
			});

			LayoutParams parmlin = new LayoutParams(getDpi(250), getDpi(1));
			TextView olin = new TextView(mParent);
			olin.setLayoutParams(parmlin);
			olin.setBackgroundColor(0xff5f9ea0);
			choiceroot.addView(olin);
		}
	}

	/**
	 * Adds one item to the selected list. An option already in the list has its count raised;
	 * otherwise a new entry is appended with count 1. For example, with Choice_num 3: adding A
	 * gives A×1 and 2 left; adding A again gives A×2 and 1 left; adding B gives B×1 and 0 left; a
	 * fourth add shows the "no more items" alert and changes nothing.
	 */
	void OnSetChoice(String comment, int price, int takeprice, int panprice) {
		if (Choice_num == 0) {
			SetError("더이상 선택할 상품이 없습니다.");
			return;
		}

		// Matching uses the option's comment text, so two options with the same text share one
		// entry.
		ResultShell p = findResult(comment);
		if (p != null) {
			p.AddSnum();
			Choice_num--;
			choicemsg.setText(Choice_num
					+ "개의 상품의 선택사양을 정하셔야 합니다.");
			return;
		}

		// Renumbers every node from 0. The head gets 0, the entries get 1 to n, and the new entry
		// gets n+1, so the numbers stay in list order for the delete buttons.
		p = resultroot;
		int number = 0;
		while (p != null) {
			p.SetNumber(number);
			number++;
			p = p.next;
		}
		p = resultroot;
		// Walks to the last node; the head is never null, so the loop always ends on a real node
		// or on the head itself.
		while (p.next != null)
			p = p.next;

		p.next = new ResultShell(comment, price, takeprice, panprice);
		p.next.prev = p;
		p.next.SetNumber(number);
		Choice_num--;
		choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
	}

	/**
	 * Finds an entry by comment, starting after the head. Returns null when none matches.
	 */
	ResultShell findResult(String comment) {
		ResultShell p = resultroot.next;
		while (p != null) {
			if (p.comment.contentEquals(comment))
				return p;
			p = p.next;
		}
		return null;
	}

	/**
	 * Finds an entry by its position number, which is set by OnSetChoice and OnDeleetChoice.
	 * Starts after the head.
	 */
	ResultShell findResult(int number) {
		ResultShell p = resultroot.next;
		while (p != null) {
			if (p.Number == number)
				return p;
			p = p.next;
		}
		return null;
	}

	/**
	 * Removes one entry and returns its whole count to Choice_num. For example, deleting B×2 when
	 * 0 are left leaves 2 to assign. Unknown numbers are ignored.
	 */
	void OnDeleetChoice(int number) {
		ResultShell p = findResult(number);
		if (p == null)
			return;

		ResultShell prev = p.prev;
		ResultShell next = p.next;
		Choice_num += p.snum;
		// prev is never null because the head node always comes before a real entry.
		prev.next = next;
		if (next != null)
			next.prev = prev;

		// rebuild the selected list and renumber the remaining entries
		choice_result_root.removeAllViews();
		p = resultroot.next;
		int count = 1;
		while (p != null) {
			p.SetNumber(count);
			count++;
			p.AddView();
			p = p.next;
		}
		choicemsg.setText(Choice_num + "개의 상품의 선택사양을 정하셔야 합니다.");
	}

	/**
	 * State for the quantity dialog. ExeGoodsNum fills these fields from a page command, and
	 * SetBagGoodsNum and GoodsnumLoadUrl read them later to build the post and the follow-up URL.
	 */
	int setgoodsnum = 0;
	String bagidx = "";
	String exenumhttp = "";
	String exenumargment = "";
	String exenumloadurl = "";
	String exenumloadurlargment ="";

	/**
	 * Shows a quantity picker with minus and plus icons around a numeric field, starting at
	 * setgoodsnum. The confirm button parses the field and passes the value on through
	 * SetBagGoodsNum.
	 */
	void SetGoodsNumDlg() {

		LinearLayout lmaindlg = new LinearLayout(Parent);
		LayoutParams maindlg = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lmaindlg.setLayoutParams(maindlg);
		lmaindlg.setOrientation(LinearLayout.VERTICAL);
		lmaindlg.setBackgroundColor(0xffa9a9a9);

		LinearLayout lrootdlg = new LinearLayout(Parent);
		LayoutParams rootdlg = new LayoutParams(getDpi(300), getDpi(120));
		lrootdlg.setLayoutParams(rootdlg);
		lrootdlg.setOrientation(LinearLayout.VERTICAL);
		lrootdlg.setBackgroundColor(0xffffffff);
		lrootdlg.setGravity(Gravity.CENTER_HORIZONTAL);
		lmaindlg.addView(lrootdlg);

		LinearLayout pmaxmin = new LinearLayout(Parent);
		LayoutParams maxmin = new LayoutParams(getDpi(300), getDpi(60));
		pmaxmin.setLayoutParams(maxmin);
		pmaxmin.setOrientation(LinearLayout.HORIZONTAL);
		pmaxmin.setGravity(Gravity.CENTER);
		lrootdlg.addView(pmaxmin);

		ImageView imgmin = new ImageView(mParent);
		LayoutParams pimgmin = new LayoutParams(getDpi(50), getDpi(50));
		imgmin.setLayoutParams(pimgmin);
		imgmin.setImageResource(R.drawable.chat_icon_del_gray);
		pmaxmin.addView(imgmin);
		imgmin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The minus icon does nothing when the field's value is 1 or less, so the quantity
				// cannot be lowered below 1 this way, although the field itself can still be
				// edited.
				String str = editgoodsnum.getText().toString();
				setgoodsnum = hString.parseInt(str);
				if (setgoodsnum <= 1)
					return;

				setgoodsnum = setgoodsnum - 1;
				editgoodsnum.setText("" + setgoodsnum);

			}
		});

		editgoodsnum = new EditText(mParent);
		LayoutParams pxxx = new LayoutParams(getDpi(100), getDpi(50));
		editgoodsnum.setLayoutParams(pxxx);
		editgoodsnum.setGravity(Gravity.CENTER);
		editgoodsnum.setInputType(InputType.TYPE_CLASS_NUMBER);
		editgoodsnum.setTextColor(0xff000000);
		editgoodsnum.setBackgroundColor(0xfffff8dc);
		editgoodsnum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		editgoodsnum.setText("" + setgoodsnum);
		pmaxmin.addView(editgoodsnum);

		ImageView imgmax = new ImageView(mParent);
		LayoutParams pimgmax = new LayoutParams(getDpi(50), getDpi(50));
		imgmax.setLayoutParams(pimgmax);
		imgmax.setImageResource(R.drawable.chat_icon_add);
		pmaxmin.addView(imgmax);
		imgmax.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The plus icon has no upper limit.
				String str = editgoodsnum.getText().toString();
				setgoodsnum = hString.parseInt(str);
				setgoodsnum = setgoodsnum + 1;
				editgoodsnum.setText("" + setgoodsnum);
			}
		});

		TextView textSpace = new TextView(mParent);
		textSpace.setLayoutParams(new LayoutParams(getDpi(50), getDpi(50)));
		pmaxmin.addView(textSpace);

		TextView buttonSelect = new TextView(mParent);
		LayoutParams paty = new LayoutParams(getDpi(250), getDpi(50));
		buttonSelect.setLayoutParams(paty);
		buttonSelect.setBackgroundColor(0xff4169e1);
		buttonSelect.setTextColor(0xFFFFFFFF);
		buttonSelect.setGravity(Gravity.CENTER);
		buttonSelect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		buttonSelect.setText("확인");
		lrootdlg.addView(buttonSelect);

		buttonSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The typed text is parsed again here, so values entered by hand are used as well
				// as those set by the buttons.
				String str = editgoodsnum.getText().toString();
				setgoodsnum = hString.parseInt(str);
				setgoodsnumdlg.hide();
				SetBagGoodsNum();
			}
		});

		setgoodsnumdlg = new AlertDialog.Builder(Parent).setView(lmaindlg)
				.show();
	}

	/**
	 * When exenumhttp is "0", the follow-up page is loaded at once with snum. Otherwise the
	 * quantity is posted first, and askyeshandler's EXESETNUM branch then loads the same URL
	 * through GoodsnumLoadUrl.
	 */
	void SetBagGoodsNum() {
		if (exenumhttp.contentEquals("0")) {
			String url = "https://" + hString.getHostaddress()
					+ "/moduhamge10/" + exenumloadurl + "?deviceid="
					+ dbManager.getDeviceId() + "&snum=" + setgoodsnum + "&"
					+ exenumloadurlargment;
			LoadUrl(url);
		} else {
			String url = "http://" + hString.getHostaddress()
					+ "/moduhamge10/" + exenumhttp;
			HttpProcess process = new HttpProcess(url, askyeshandler,
					EXESETNUM, MYSHOPHTTPERROR, 10);
			process.AddArgment("deviceid", dbManager.getDeviceId());
			process.AddArgment("snum", "" + setgoodsnum);
			String[] str = exenumargment.split("&");
			for (int i = 0; i < str.length; i++) {
				// Unlike OnBackHttp, this splits without a limit and skips pieces with no value.
				// "a=1&flag" sends only a=1, and "q=x=y" sends q=x.
				String[] v = str[i].split("=");
				if (v.length <= 1)
					continue;
				process.AddArgment(v[0], v[1]);
			}
			process.start();
		}
	}

	/**
	 * Expects "setgoodsnum</>qty</>postPath</>postArgs</>pagePath</>pageArgs". For example,
	 * "setgoodsnum</>2</>0</>0</>bag.php</>id=9" opens the picker at 2 and later loads bag.php
	 * with snum and id=9 and no post.
	 */
	void ExeGoodsNum(String str) {
		String[] arr = str.split("</>");
		setgoodsnum = hString.parseInt(arr[1]);
		exenumhttp = arr[2];
		exenumargment = arr[3];
		exenumloadurl = arr[4];
		exenumloadurlargment = arr[5];
		SetGoodsNumDlg();
	}

	EditText editgoodsnum = null;

	/**
	 * Confirm-flow state that ExeAskYes fills and the dialog, post and reload methods read.
	 */
	String askyes_http = "";
	String askyes_argment = "";
	String askyes_url = "";
	String askyes_urlargment = "";
	String askyes_msg = "";

	/**
	 * Loads the follow-up page. An argument string of "0" means only the device id is sent.
	 */
	void ExeAskYesLoadUrl() {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/" + askyes_url;
		if (askyes_urlargment.contentEquals("0"))
			url = url + "?deviceid=" + dbManager.getDeviceId();
		else
			url = url + "?deviceid=" + dbManager.getDeviceId() + "&"
					+ askyes_urlargment;
		LoadUrl(url);
	}

	/**
	 * Expects five comma-separated fields: post path, post args, page path, page args and message.
	 * The message is the fifth field and ends at the next comma, so a message containing commas is
	 * cut short.
	 */
	void ExeAskYes(String str) {
		String[] arr = str.split(",");
		askyes_http = arr[0];
		askyes_argment = arr[1];
		askyes_url = arr[2];
		askyes_urlargment = arr[3];
		askyes_msg = arr[4];
		ExeAskDlg();
	}

	/**
	 * A post path of "0" skips the post and loads the page at once. Otherwise the post is sent,
	 * and EXEASKYES reloads the page when the reply arrives.
	 */
	void ExeAskYesHttp() {
		if (askyes_http.contentEquals("0"))
			ExeAskYesLoadUrl();
		else {

			String murl = "http://" + hString.getHostaddress()
					+ "/moduhamge10/" + askyes_http;
			HttpProcess process = new HttpProcess(murl,
					askyeshandler, EXEASKYES, MYSHOPHTTPERROR, 10);
			process.AddArgment("deviceid", dbManager.getDeviceId());

			if (!askyes_argment.contentEquals("0")) {
				String[] str = askyes_argment.split("&");
				for (int i = 0; i < str.length; i++) {
					// Splits without a limit; a piece with no "=" is sent with an empty value.
					String[] v = str[i].split("=");
					process.AddArgment(v[0], v.length > 1 ? v[1] : "");
				}
			}

			process.start();
		}
	}

	/**
	 * Shows the stored message with confirm and cancel buttons. Only confirm continues to
	 * ExeAskYesHttp.
	 */
	void ExeAskDlg() {
		new AlertDialog.Builder(Parent)
				.setTitle("모두함께")
				.setMessage(askyes_msg)
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								ExeAskYesHttp();
							}
						}).setNegativeButton("취소", null).show();
	}

	/**
	 * Receives replies for the confirm, choice, option, quantity and direct-buy posts. The first
	 * four branches only reload a page in the embedded WebView from the stored fields and do not
	 * read the reply text. DIRECTBAG passes the reply to DirectBagLoad. Codes with no branch here
	 * are ignored.
	 */
	Handler askyeshandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == EXEASKYES)
				ExeAskYesLoadUrl();
			else if (msg.what == SETCHOICE) {
				String url = "https://" + hString.getHostaddress()
						+ "/moduhamge10/" + Choice_url + "?deviceid="
						+ dbManager.getDeviceId() + "&"
						+ Choice_urlargment;
				LoadUrl(url);
			} else if (msg.what == SETOPTION) {
				String url = "https://" + hString.getHostaddress()
						+ "/moduhamge10/" + Choice_url + "?deviceid="
						+ dbManager.getDeviceId() + "&"
						+ Choice_urlargment;
				LoadUrl(url);
			} else if (msg.what == EXESETNUM) {
				GoodsnumLoadUrl();
			} else if (msg.what == DIRECTBAG) {
				DirectBagLoad((String) msg.obj);
			}
		}
	};

	/**
	 * Builds the same URL as the direct branch of SetBagGoodsNum, including the stored quantity as
	 * snum.
	 */
	void GoodsnumLoadUrl() {
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/" + exenumloadurl + "?deviceid="
				+ dbManager.getDeviceId() + "&snum=" + setgoodsnum + "&"
				+ exenumloadurlargment;
		LoadUrl(url);
	}

	/**
	 * Turns the selected list into "comment@price@take@pan@count" records joined by "</>". For
	 * example, A×2 and B×1 give "A@1000@900@800@2</>B@1200@1100@900@1". The list is posted with
	 * the cart index, and SETCHOICE then loads the follow-up page.
	 */
	void SendBagChoice() {
		bagresultdata = "";
		ResultShell p = resultroot.next;
		int i = 0;
		while (p != null) {
			String str = p.comment + "@" + p.price + "@" + p.takeprice + "@"
					+ p.panprice + "@" + p.snum;
			if (i == 0)
				bagresultdata = str;
			else
				bagresultdata = bagresultdata + "</>" + str;
			p = p.next;
			i++;
		}

		String url = "http://" + hString.getHostaddress()
				+ "/moduhamge10/" + Choice_http;
		HttpProcess process = new HttpProcess(url, askyeshandler,
				SETCHOICE, MYSHOPHTTPERROR, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.AddArgment("bagidx", Choice_idx);
		process.AddArgment("data", bagresultdata);
		process.start();

	}

	/**
	 * Posts one option record built by OptionShell, with the cart index from SetOptionDlg.
	 * SETOPTION then loads the follow-up page.
	 */
	void SendBagOption(String data) {
		String url = "http://" + hString.getHostaddress()
				+ "/moduhamge10/" + Choice_http;
		HttpProcess process = new HttpProcess(url, askyeshandler,
				SETOPTION, MYSHOPHTTPERROR, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.AddArgment("bagidx", Choice_idx);
		process.AddArgment("data", data);
		process.start();

	}

	/**
	 * A node in the doubly linked list of chosen options. Number is its position used by the
	 * delete button, snum is how many items use this option, and selectbut shows that count.
	 */
	class ResultShell {
		public String comment;
		public int price = 0;
		public int takeprice = 0;
		public int panprice = 0;
		public int snum = 0;
		public int Number = 0;
		TextView selectbut = null;

		public ResultShell prev = null;
		public ResultShell next = null;

		/**
		 * Used only for the head node, which has no row on screen.
		 */
		public ResultShell() {

		}

		/**
		 * A real entry starts with a count of 1 and adds its row straight away, so
		 * choice_result_root must already exist.
		 */
		public ResultShell(String mcomment, int pprice, int ptakeprice,
				int ppanprice) {
			price = pprice;
			takeprice = ptakeprice;
			panprice = ppanprice;
			comment = mcomment;
			snum = 1;
			AddView();
		}

		/**
		 * Adds this entry's row, with comment, count and delete icon, to choice_result_root.
		 * OnDeleetChoice calls it again when it rebuilds the list.
		 */
		public void AddView() {
			LinearLayout lcomment = new LinearLayout(mParent);
			LayoutParams pcomment = new LayoutParams(getDpi(250),
					getDpi(50));
			lcomment.setLayoutParams(pcomment);
			lcomment.setOrientation(LinearLayout.HORIZONTAL);
			lcomment.setGravity(Gravity.CENTER);
			choice_result_root.addView(lcomment);

			TextView butlab = new TextView(mParent);
			LayoutParams pcoment = new LayoutParams(getDpi(160),
					getDpi(50));
			butlab.setLayoutParams(pcoment);
			butlab.setBackgroundColor(0xff90ee90);
			butlab.setTextColor(0xff000000);
			butlab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			butlab.setGravity(Gravity.CENTER_VERTICAL);
			butlab.setText("   " + comment);
			lcomment.addView(butlab);

			selectbut = new TextView(mParent);
			LayoutParams mpar = new LayoutParams(getDpi(50),
					getDpi(50));
			selectbut.setLayoutParams(mpar);
			selectbut.setBackgroundColor(0xff90ee90);
			selectbut.setTextColor(0xff000000);
			selectbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			selectbut.setGravity(Gravity.CENTER);
			selectbut.setText(snum + " 개");
			lcomment.addView(selectbut);

			ImageView dbut = new ImageView(mParent);
			LayoutParams pdel = new LayoutParams(getDpi(40), getDpi(40));
			dbut.setLayoutParams(pdel);
			dbut.setImageResource(R.drawable.chat_icon_del_red);
			lcomment.addView(dbut);
			dbut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Number is read when the tap happens, not when the row is built, so
					// renumbering after a delete takes effect.
					OnDeleetChoice(Number);
				}
			});

			LayoutParams parmlin = new LayoutParams(getDpi(250), getDpi(1));
			TextView olin = new TextView(mParent);
			olin.setLayoutParams(parmlin);
			olin.setBackgroundColor(0xff5f9ea0);
			choice_result_root.addView(olin);
		}

		/**
		 * Raises the count and updates the most recently built count label.
		 */
		public void AddSnum() {
			snum++;
			selectbut.setText(snum + " 개");
		}

		public void SetNumber(int number) {
			Number = number;
		}
	}

	/**
	 * One row in the option dialog, with a quantity field that starts at 1 and a select button.
	 * The price fields are parsed here and sent back unchanged with the chosen quantity.
	 */
	class OptionShell {
		public String comment;
		public int price = 0;
		public int takeprice = 0;
		public int panprice = 0;
		public int buynum = 0;
		EditText edoptionum;

		public OptionShell(String mcoment, String pstring, String tstring,
				String ostring) {
			buynum = 1;
			comment = mcoment;
			price = hString.parseInt(pstring);
			takeprice = hString.parseInt(tstring);
			panprice = hString.parseInt(ostring);

			TextView butlab = new TextView(mParent);
			LayoutParams pcoment = new LayoutParams(getDpi(250),
					getDpi(50));
			butlab.setLayoutParams(pcoment);
			butlab.setBackgroundColor(0xffe0ffff);
			butlab.setTextColor(0xff000000);
			butlab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			butlab.setGravity(Gravity.CENTER_VERTICAL);
			butlab.setText(" " + comment);
			choiceroot.addView(butlab);

			LinearLayout lcomment = new LinearLayout(mParent);
			LayoutParams padd2 = new LayoutParams(getDpi(250),
					getDpi(50));
			lcomment.setLayoutParams(padd2);
			lcomment.setOrientation(LinearLayout.HORIZONTAL);
			lcomment.setGravity(Gravity.CENTER);
			choiceroot.addView(lcomment);

			edoptionum = new EditText(mParent);
			LayoutParams pxxx = new LayoutParams(getDpi(80), getDpi(40));
			edoptionum.setLayoutParams(pxxx);
			edoptionum.setGravity(Gravity.CENTER_VERTICAL);
			edoptionum.setInputType(InputType.TYPE_CLASS_NUMBER);
			edoptionum.setBackgroundColor(0xffb0e0e6);
			edoptionum.setTextColor(0xff000000);
			edoptionum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			edoptionum.setText("" + buynum);
			lcomment.addView(edoptionum);

			TextView textd = new TextView(mParent);
			LayoutParams pword = new LayoutParams(getDpi(50),
					getDpi(50));
			textd.setLayoutParams(pword);
			textd.setText("개");
			textd.setTextColor(0xff000000);
			textd.setGravity(Gravity.CENTER_VERTICAL);
			textd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			lcomment.addView(textd);

			TextView buttonSelect = new TextView(mParent);
			LayoutParams mpar = new LayoutParams(getDpi(80),
					getDpi(40));
			buttonSelect.setLayoutParams(mpar);
			buttonSelect.setBackgroundColor(0xff1e90ff);
			buttonSelect.setTextColor(0xffffffff);
			buttonSelect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			buttonSelect.setGravity(Gravity.CENTER);
			buttonSelect.setText("선택");
			lcomment.addView(buttonSelect);
			buttonSelect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The quantity text is sent exactly as typed, without being parsed, so an
					// empty field sends an empty last field.
					setgoodsnumdlg.hide();
					String mnumber = edoptionum.getText().toString();
					String data = comment + "@" + price + "@" + takeprice
							+ "@" + panprice + "@" + mnumber;
					SendBagOption(data);
				}
			});

			LayoutParams parmlin = new LayoutParams(getDpi(250), getDpi(1));
			TextView olin = new TextView(mParent);
			olin.setLayoutParams(parmlin);
			olin.setBackgroundColor(0xff5f9ea0);
			choiceroot.addView(olin);

		}
	}

	/**
	 * Handles the direct-buy reply. "1</>bagIdx" opens the direct purchase page for that cart
	 * index; any other reply is shown whole.
	 */
	void DirectBagLoad(String str) {
		String arr[] = str.split("</>");
		if (arr[0].contentEquals("1"))
			;
		else {
			SetError(str);
			return;
		}
		String bagidx = arr[1];
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/shop_directbuy.php?deviceid="
				+ dbManager.getDeviceId() + "&bagidx=" + bagidx;
		Intent view = new Intent(mParent, WebviewActivity.class);
		view.putExtra("title", "구매하기");
		view.putExtra("url", url);
		mParent.startActivity(view);
	}

	/**
	 * Creates a one-item cart for the given goods, and DIRECTBAG passes the reply to
	 * DirectBagLoad.
	 */
	void DirectBag(String goodsidx) {
		String url = "http://" + hString.getHostaddress()
				+ "/moduhamge10/makedirectbag.php";
		HttpProcess process = new HttpProcess(url, askyeshandler,
				DIRECTBAG, MYSHOPHTTPERROR, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.AddArgment("goodsidx", goodsidx);
		process.start();
	}

	/**
	 * Latitude and longitude from the last fix; LoadLocationUrl sends them as lat and lng.
	 */
	double Lat = 0;
	double Lot = 0;

	LocationManager locationmanager = null;
	/**
	 * Set to 1 once updates are requested, so StopLocation knows there is a listener to remove. No
	 * shown code sets it back to 0.
	 */
	int LocationUse = 0;
	String Location_url = "";
	String Location_argment = "";
	/**
	 * Each fix stores the coordinates, sets findgps and sends FINDGPS, and GpsHandler then stops
	 * updates and opens the page. If a provider is switched off, findgps becomes −1 and GPSDISABLE
	 * shows an alert.
	 */
	LocationListener mListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			Log.e("TAG", "onLocationChange");
			Lat = location.getLatitude();
			Lot = location.getLongitude();
			findgps = FINDGPS;
			GpsHandler.sendEmptyMessage(FINDGPS);
		}

		@Override
		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
			Log.e("TAG", "onstatuschanged");
		}

		@Override
		public void onProviderEnabled(String arg0) {
			Log.e("TAG", "onProviderEnabled");
		}

		@Override
		public void onProviderDisabled(String arg0) {
			Log.e("TAG", "onProviderDisabled");
			findgps = -1;
			GpsHandler.sendEmptyMessage(GPSDISABLE);
		}
	};

	/**
	 * 0 until the first fix or provider-off event. ExecGetLocation asks for consent only while it
	 * is 0; after that, requests start without asking.
	 */
	int findgps = 0;
	/**
	 * FINDGPS stops updates, hides the progress dialog and opens the location page. NOTFINDGPS
	 * only stops and hides. GPSDISABLE hides the dialog and shows an alert but leaves the updates
	 * registered.
	 */
	Handler GpsHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == FINDGPS) {
				StopLocation();
				progressDialog.hide();
				LoadLocationUrl();
			} else if (msg.what == NOTFINDGPS) {
				progressDialog.hide();
				StopLocation();
			} else if (msg.what == GPSDISABLE) {
				progressDialog.hide();
				SetError("GPS가 켜져 있지 않습니다. GPS를 켜 주십시오.");
			}
		}
	};

	/**
	 * Removes mListener from the location service if StartLocation ever registered it.
	 */
	public void StopLocation() {
		if (LocationUse == 0)
			return;
		LocationManager locationManager = (LocationManager) Parent
				.getSystemService(Activity.LOCATION_SERVICE);
		locationManager.removeUpdates(mListener);
	}

	/**
	 * Expects "pagePath,args". With fewer than two fields it shows a syntax error containing the
	 * input and stops. Otherwise the fields are stored for LoadLocationUrl, and location lookup
	 * starts, after a consent dialog on the first use.
	 */
	public void ExecGetLocation(String str) {
		String[] arr = str.split(",");
		if (arr.length < 2) {
			String merror = "구문 에러 " + str;
			SetError(merror);
			return;
		}

		Location_url = arr[0];
		Location_argment = arr[1];
		if (findgps == 0) {
			new AlertDialog.Builder(Parent)
					.setTitle("위치정보 사용")
					.setMessage("앱이 위치정보를 사용하려 합니다. 허가하시겠습니까?")
					.setIcon(R.drawable.header_logo)
					.setPositiveButton("허가함",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									StartLocation();
								}
							})
					.setNegativeButton("취소",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		} else
			StartLocation();
	}

	/**
	 * On API 23 and later, it stops with an alert when neither fine nor coarse location permission
	 * has been granted; either one is enough. It then requests updates every 3000 ms or 2 m from
	 * the network and GPS providers, whichever exist, shows the progress dialog and marks the
	 * listener as registered.
	 */
	public void StartLocation() {
		if (Build.VERSION.SDK_INT >= 23
				&& ActivityCompat.checkSelfPermission(mParent,
						Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(mParent,
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			SetError("GPS 사용이 허가 되지 않았습니다. 스마트폰 설정에 애플리케이션에 우측 상단 메뉴에서 앱 권한을 선택하신후 위치 항목에 모두함께를 허가해 주세요.");
			return;
		}
		locationmanager = (LocationManager) Parent
				.getSystemService(Context.LOCATION_SERVICE);
		// Both providers may be registered, and the first fix from either one ends the lookup
		// through GpsHandler.
		if (locationmanager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
			locationmanager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 3000, 2, mListener);
		if (locationmanager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
			locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					3000, 2, mListener);
		Log.e("TAG", "StartLocation");
		progressDialog.show();
		LocationUse = 1;

	}

	/**
	 * Opens the page with the coordinates added. For example, Lat 37.5 and Lot 127.0 with args
	 * "r=3" give "?deviceid=<id>&lat=37.5&lng=127.0&r=3".
	 */
	void LoadLocationUrl() {
		String mstring = "https://" + hString.getHostaddress()
				+ "/moduhamge10/" + Location_url + "?deviceid="
				+ dbManager.getDeviceId() + "&lat=" + Lat + "&lng=" + Lot + "&"
				+ Location_argment;
		Intent webintent = new Intent(mParent, WebviewActivity.class);
		webintent.putExtra("title", "지역 상점 찾기");
		webintent.putExtra("url", mstring);
		mParent.startActivity(webintent);
	}

	/**
	 * Object exposed to page JavaScript as "customermanager". Its two methods are the only ways a
	 * page can reach this class. Each call is posted to the handler's thread and then checked
	 * against the WebView's current URL before anything runs.
	 */
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String arg) {
			// JavascriptInterface methods are called on a thread owned by the WebView, not the UI
			// thread. Posting moves the work to the handler's thread, where webview.getUrl and the
			// dialog code may run.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!isHostPage(webview.getUrl()))
						return;
					SetError(arg);
				}
			});
		}

		@JavascriptInterface
		public void viewinfo(final String str) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!isHostPage(webview.getUrl()))
						return;
					ViewInfo(str);
				}
			});
		}
	}

	/**
	 * Returns true only for an http or https URL whose authority matches the configured host
	 * address, ignoring case. The authority includes any port or user info, so "host:8443" does
	 * not match "host". A null URL, or one with no scheme or no authority, returns false.
	 */
	private boolean isHostPage(String url) {
		if (url == null)
			return false;
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		if (scheme == null || authority == null)
			return false;
		if (!scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("http"))
			return false;
		return authority.equalsIgnoreCase(hString.getHostaddress());
	}

	/**
	 * Created with the default constructor, so it posts to the looper of the thread that
	 * constructs this object.
	 */
	private final Handler handler = new Handler();

	/**
	 * Shows str in a simple alert. Both buttons only close it, so it is purely a notice.
	 */
	public void SetError(String str) {
		new AlertDialog.Builder(Parent)
				.setTitle("모두함께")
				.setMessage(str)
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).setNegativeButton("취소", null).show();
	}

	/**
	 * Converts dp to pixels by multiplying by the stored density and dropping the fraction. For
	 * example, 70 dp at density 2.75 gives 192.5, which becomes 192.
	 */
	public int getDpi(int npx) {

		return (int) (npx * m_iDPI);
	}

}
