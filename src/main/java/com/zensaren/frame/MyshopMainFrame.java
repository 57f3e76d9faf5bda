/*
 * Builds the shop screen inside a MyshopActivity entirely in code and drives one WebView that
 * loads shop pages from hString.getHostaddress(), adding the device id from dbManager to every
 * request. AddView lays out a six-cell menu bar, a load progress bar, a hidden search panel, a
 * hidden ten-category panel and the WebView, then loads the main page. Pages call back through the
 * JavaScript object "customermanager"; each call is posted to the UI thread and ViewInfo
 * dispatches it on its first "</>" field to open a WebviewActivity, show a native dialog (search,
 * option, choice, quantity, confirm) or start an HttpProcess request. Request results return as
 * Message codes to myshophandler, askyeshandler or nullhandler, and server replies use
 * "</>"-separated fields with "1" in the first field meaning success. The constructor must run
 * before AddView, and AddView before any load or dialog method, because those use webview, the
 * layouts and progressDialog that AddView creates.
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
import com.zensaren.client.android.MyshopActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ShopQrcodeActivity;
import com.zensaren.client.android.WebviewActivity;

public class MyshopMainFrame {
	/**
	 * Message codes for myshophandler, passed to HttpProcess as its third (success) and fourth
	 * (error) constructor arguments. Each success code selects which result method parses the
	 * reply; MYSHOPHTTPERROR shows the generic network error dialog.
	 */
	final static int MYSHOPHTTPERROR = 1004;
	final static int DELGOOGSBAGHTTPSUCESS = 1000;
	final static int ADDBUYBAG = 1001;
	final static int GOODSHTTPSUCESS = 1002;
	final static int GOODBUYSUCESS = 1003;
	
	/**
	 * Message codes handled by askyeshandler. SETCHOICE and SETOPTION both reload the page stored
	 * in Choice_url, DIRECTBAG opens direct purchase, and EXESETNUM reloads the quantity page.
	 */
	final static int SETCHOICE = 2;
	final static int SETOPTION = 3;
	final static int SETBACKHTTP = 4;
	final static int DIRECTBAG = 5;
	final static int EXESETNUM = 6;
	
	/**
	 * Handled by askyeshandler, where it reloads the askyes_url page. OnBackHttp also passes it to
	 * nullhandler, which ignores the code and only checks the reply text.
	 */
	final static int EXEASKYES = 1;
	
	/**
	 * Values compared against selectpart in SetSeekButImage to decide which of the seven icons is
	 * drawn in its highlighted form; no constant uses the value 2.
	 */
	public static final int SEEK_ALL = 0;
	public static final int SEEK_AD = 1;
	public static final int SEEK_YU = 3;
	public static final int SEEK_ED = 4;
	public static final int SEEK_IF = 5;
	public static final int SEEK_BE = 6;
	public static final int SEEK_NEWS = 7;
	
	/**
	 * VIEWSTORY is the request code that MyshopView and SelectMyshoView pass to
	 * startActivityForResult, so the host activity can recognise results from those pages.
	 */
	public static final int WRITESTORY = 10;
	public static final int VIEWSTORY = 11;
	
	/**
	 * Message codes for GpsHandler; findgps also stores FINDGPS after a fix so later location
	 * requests skip the consent dialog.
	 */
	final static int FINDGPS = 1;
	final static int NOTFINDGPS = 2;
	final static int GPSDISABLE = 3;
	
	/**
	 * Display density, set by the constructor and read by getDpi to turn dp sizes into pixels. It
	 * is static, so every instance shares the value of the most recent constructor; before any
	 * constructor runs it is 0 and getDpi returns 0 for every size.
	 */
	public static float m_iDPI = 0.0f;
	/**
	 * Created on the thread that constructs this object (the activity's UI thread). AndroidBridge
	 * posts through it because JavaScript interface calls arrive on a WebView background thread,
	 * while dialogs and WebView calls must run on the UI thread.
	 */
	private final Handler handler = new Handler();
	Activity Parent = null;
	FrameLayout frFrame=null;
	LinearLayout root = null;
	/**
	 * Full physical screen size in pixels, measured once in the constructor; menu cells, sort
	 * cells and category cells are sized as fractions of nScreenX and the WebView height is
	 * derived from nScreenY.
	 */
	int nScreenX = 0;
	int nScreenY = 0;
	DbManager dbManager = null;
	
	ProgressBar	iprocess = null;
	ProgressDialog progressDialog = null;
	WebView webview=null;
	/**
	 * secondview mirrors whether the category panel is visible so the fourth menu button can
	 * toggle it; seekview is cleared together with the search panel when the second button resets
	 * the screen.
	 */
	Boolean secondview = false;
	Boolean seekview = false;
	Spinner seekselect = null;
	/**
	 * 1 while the spinner's second entry (position 1) is selected; the search button then calls
	 * LoadSeekMyshop instead of LoadSeekUrl.
	 */
	int search_myshop = 0;
	/**
	 * Sort flags sent as query parameters by LoadSeekUrl. orderprice is 0 for none, 1 for low
	 * price first, 2 for high price first; ordersale and orderrecently are independent 0/1
	 * toggles. SetPriceOrder, SetSaleOrder and SetRecentlyOrder repaint the buttons from these
	 * values.
	 */
	int orderprice = 0;
	int ordersale = 0;
	int orderrecently = 0;
	int mainstyle = 0;
	int secondstyle = 0;
	ImageView allview = null;
	ImageView newsview = null;
	ImageView adview = null;
	ImageView youmeview = null;
	ImageView infoview = null;
	ImageView relyview = null;
	ImageView eduview = null;
	
	
	/**
	 * Read by SetSeekButImage to decide which icon is highlighted; it is compared against the
	 * SEEK_ constants.
	 */
	int selectpart = 0;
	
	LinearLayout first_pan_layout = null;
	LinearLayout second_pan_layout = null;
	LinearLayout seek_pan_layout = null;
	LinearLayout search_layout = null;
	LinearLayout search_select_layout = null;
	
	LinearLayout gomain_layout = null;
	LinearLayout diary_layout = null;
	LinearLayout month_layout = null;
	LinearLayout repeat_layout = null;
	LinearLayout askjob_layout = null;
	LinearLayout askmeet_layout = null;
	
	ImageView btGomain;
	ImageView btDiary;
	ImageView btMonth;
	ImageView btRepeat;
	ImageView btAskjob;
	ImageView btMeet;
	
	/**
	 * Receives HttpProcess results for bag and purchase requests on the UI thread. For the three
	 * result codes msg.obj carries the reply string; after a successful delete the reply is
	 * ignored and the bag page is opened again through GoodsBag().
	 */
	Handler myshophandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) {
			
			if(msg.what == DELGOOGSBAGHTTPSUCESS)
				GoodsBag();
			else if(msg.what == ADDBUYBAG)
			{
				String result = (String) msg.obj;
				GoodsBagBuyResult(result);
			}
			else if(msg.what == GOODSHTTPSUCESS)
			{
				String result = (String) msg.obj;
				GoodsBagResult(result);
			}
			else if(msg.what == GOODBUYSUCESS)
			{
				String result = (String) msg.obj;
				GoodsBuyResult(result);
			}			
			else if(msg.what == MYSHOPHTTPERROR)
				SetError("네트워크 오류가 발생했습니다. 다시 시도해 주십시오.");
		};
	};
	
	/**
	 * Set by ModifyEventDay and read by ModifyEventWeb, so ModifyEventDay must run first for the
	 * edit URL to carry the right event index.
	 */
	public String eventidx = ""; 
	/**
	 * Completion handler used only by OnBackHttp. Success is silent; any reply whose first "</>"
	 * field is not exactly "1" is shown whole, so "0</>denied" produces a dialog showing
	 * "0</>denied".
	 */
	Handler nullhandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) {
			String result = (String) msg.obj;
			String[] parse =  result.split("</>");
		
			if(parse[0].contentEquals("1") == false)
				SetError(result);
		};
	};
	
	
	TextView	monthtext = null;
	TextView	highpriceorder = null;
	TextView	recentlyorder = null;
	TextView	lowpriceorder = null;
	TextView	saleorder = null;
	
	
	ScrollView choicelist = null;
	LinearLayout	choiceroot = null;
	
	ScrollView choice_result = null;
	LinearLayout	choice_result_root = null;
	
	TextView	choicemsg = null;
	
	EditText	editgoodsnum = null;
	
	EditText	editseek = null;
	AlertDialog seekdlg = null;
	AlertDialog setgoodsnumdlg = null;
	
	ImageView	part1 = null;
	ImageView	part2 = null;
	ImageView	part3 = null;
	ImageView	part4 = null;
	ImageView	part5 = null;
	ImageView	part6 = null;
	ImageView	part7 = null;
	ImageView	part8 = null;
	ImageView	part9 = null;
	ImageView	part10 = null;
	
	EditText edSeek = null;
	EditText edMinprice = null;
	EditText edMaxprice = null;
	/**
	 * Ten category names separated by '@', the same labels SetSecondLayout uses for its buttons.
	 * SeekDlg splits this string and reads indices 0 to 9, so it must keep at least ten entries,
	 * and the chosen name is sent to the search page as partname.
	 */
	String partarray = "패션의류@패션잡화@화장품/미용@디지털/가전@가구/인테리어@출산/유아@식품@스포츠/레저@생활/건강@여행/문화";
	/**
	 * Last raw inputs from the search dialog. LoadSeekData stores them before cleaning, and
	 * SeekDlg uses them to fill its fields the next time it opens.
	 */
	String p_seekdata = "";
	String p_minprice = "";
	String p_maxprice = "";
	
	/**
	 * Recreated by every SeekDlg call with all rows unselected. FindSelect and UnselectPart index
	 * entries 0 to 9, so they depend on SeekDlg having filled the array.
	 */
	PartSell[] partSell = null;
	
	/**
	 * State of the last choicedata or optiondata command. Choice_http is the page the selection is
	 * posted to, Choice_url plus Choice_urlargment is the page reloaded afterwards, Choice_idx is
	 * sent as bagidx, and Choice_num counts items the user still has to assign in the choice
	 * dialog.
	 */
	String Choice_str = "";
	String Choice_idx = "";
	String Choice_http = "";
	String Choice_url = "";
	String Choice_urlargment = "";
	int Choice_num = 0;
	
	/**
	 * Empty head node of a doubly linked list of ResultShell entries. Real picks start at
	 * resultroot.next, and SetChoiceDlg replaces the head, discarding earlier picks.
	 */
	ResultShell resultroot = null;
	
	
	/**
	 * Serialised choice list built by SendBagChoice: entries separated by "</>", fields by '@'.
	 */
	String bagresultdata = "";
	
	/**
	 * Quantity for the quantity dialog, first taken from the setgoodsnum command and then reread
	 * from the edit field on each button press.
	 */
	int setgoodsnum = 0;
	String bagidx = "";
	
	/**
	 * Fields 2 to 5 of a setgoodsnum command. exenumhttp "0" means skip the HTTP request and load
	 * exenumloadurl directly; otherwise exenumargment holds "&"-joined key=value pairs for the
	 * POST.
	 */
	String exenumhttp = "";
	String exenumargment = "";
	String exenumloadurl = "";
	String exenumloadurlargment = "";
	
	/**
	 * The five comma-separated fields of an exeaskyes command. askyes_http "0" skips the request,
	 * askyes_argment "0" sends only deviceid, and askyes_urlargment "0" loads askyes_url with only
	 * deviceid in its query.
	 */
	String askyes_http = "";
	String askyes_argment = "";
	String askyes_url = "";
	String askyes_urlargment = "";
	String askyes_msg = "";
	
	
	/**
	 * Completion handler for requests started with error code -1. Each success code leads either
	 * to loading a page in the WebView or, for DIRECTBAG, to reading the reply and opening the
	 * direct purchase screen.
	 */
	Handler askyeshandler = new Handler()
	{
	
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what == EXEASKYES)
				ExeAskYesLoadUrl();
			else if(msg.what == SETCHOICE)
			{
				// Built from the values captured when the dialog opened. For example, with
				// Choice_url "a.php" and Choice_urlargment "x=1" the path ends in
				// a.php?deviceid=<id>&x=1.
				String loadurl = "https://"+ hString.getHostaddress() + "/moduhamge10/" + Choice_url + "?deviceid="+dbManager.getDeviceId()+"&"+Choice_urlargment;
				LoadUrl(loadurl);
			}
			else if(msg.what == SETOPTION)
			{
				String loadurl = "https://"+ hString.getHostaddress() + "/moduhamge10/" + Choice_url + "?deviceid="+dbManager.getDeviceId()+"&"+Choice_urlargment;
				LoadUrl(loadurl);
				
			}
			else if(msg.what == DIRECTBAG)
			{
				String result = (String) msg.obj;
				DirectBagLoad(result);
			}
			else if(msg.what == EXESETNUM)
			{
				GoodsnumLoadUrl();
			}
		};
	};
	
	
	/**
	 * LocationUse becomes 1 once StartLocation registers the listener; until then StopLocation
	 * returns at once. Location_url and Location_argment come from the getlocation command and are
	 * used by LoadLocationUrl.
	 */
	LocationManager locationmanager = null;
	int LocationUse = 0;
	String Location_url = "";
	String Location_argment = "";
	/**
	 * Drives the location flow on the UI thread. A fix removes the updates, hides the wait dialog
	 * and opens the nearby-shop page; GPSDISABLE hides the wait dialog and shows a message asking
	 * the user to turn GPS on.
	 */
	Handler GpsHandler = new Handler()
	{
		public void dispatchMessage(Message msg) {
			
			if(msg.what == FINDGPS)
			{
				StopLocation();
				progressDialog.hide();
				LoadLocationUrl();
			}
			else if(msg.what == NOTFINDGPS)
			{
				progressDialog.hide();
				StopLocation();
			}
			else if(msg.what == GPSDISABLE)
			{
				progressDialog.hide();
				SetError("GPS가 켜져 있지 않습니다. GPS를 켜 주십시오.");
			}
		};
	};
	String mProvider;
	/**
	 * Latest coordinates written by mListener. findgps is 0 until the first fix or
	 * provider-disabled event, FINDGPS after a fix and -1 after a disable; ExecGetLocation shows
	 * its consent dialog only while it is 0.
	 */
	double Lat = 0;
	double Lot = 0;
	int findgps = 0;
	
	/**
	 * One listener registered for both the network and GPS providers. Each fix stores the
	 * coordinates and posts FINDGPS; a disabled provider posts GPSDISABLE. The remaining callbacks
	 * only log.
	 */
	LocationListener mListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			Log.e("TAG", "onLocationChange");
			
			Lat = location.getLatitude();
			Lot = location.getLongitude();
			findgps = FINDGPS;
			GpsHandler.sendEmptyMessage(FINDGPS);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.e("TAG", "onstatuschanged");
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.e("TAG", "onProviderEnabled");	
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.e("TAG", "onProviderDisabled");
			
			findgps = -1;
			GpsHandler.sendEmptyMessage(GPSDISABLE);
		}

	};
		
	/**
	 * The activity must be a MyshopActivity, because it is cast and its dbManager is reused. The
	 * constructor records density and physical screen size for later layout, and takes the shared
	 * hString instance used to build every host URL.
	 */
	public MyshopMainFrame(Activity activity,FrameLayout fr,LinearLayout ro)
	{
		Parent = activity;
		mParent = (MyshopActivity) Parent;
		dbManager = mParent.dbManager;
		
		frFrame = fr;
		root = ro;
		
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
		hString = HappyString.hString;
				
		@SuppressWarnings("deprecation")
		Display display = ((WindowManager)Parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		
		// getRealSize exists from API 17 and includes system bars; older devices fall back to
		// getSize, which excludes screen decorations, so nScreenY can be smaller there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            display.getRealSize(size);
		else
			display.getSize(size);
			    
		nScreenX = size.x;
		nScreenY = size.y;
		
	}
	
	/**
	 * Creates all views and must run once after the constructor. Children are added to root in
	 * display order: menu row, progress bar, two separator lines, search panel, category panel,
	 * WebView. SetSecondLayout and SetSeekLayout fill panels created above, and Loadurl runs last
	 * because it needs the WebView.
	 */
	public void AddView()
	{
		
		// Six equal menu cells; on a 1080 px wide screen each cell is 180 px.
		int nSizeX = nScreenX/6;
		
		LayoutParams laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(70));
		
		first_pan_layout = new LinearLayout(Parent);
		first_pan_layout.setLayoutParams(laypanel);
		first_pan_layout.setBackgroundColor(Color.WHITE);
		first_pan_layout.setOrientation(LinearLayout.HORIZONTAL);		
		root.addView(first_pan_layout);
		
		laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(10));
		iprocess = new ProgressBar(Parent, null, android.R.attr.progressBarStyleHorizontal);
		iprocess.setLayoutParams(laypanel);
		root.addView(iprocess);
		
		
		laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(1));
		TextView Bar0 = new TextView(Parent);
		Bar0.setLayoutParams(laypanel);
		Bar0.setBackgroundColor(0xffa0a0a0);
		root.addView(Bar0);
		
		laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(2));
		TextView Bar1 = new TextView(Parent);
		Bar1.setLayoutParams(laypanel);
		Bar1.setBackgroundColor(0xffffffff);
		root.addView(Bar1);
		
		laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(70));
		seek_pan_layout = new LinearLayout(Parent);
		seek_pan_layout.setLayoutParams(laypanel);
		seek_pan_layout.setBackgroundColor(Color.WHITE);
		seek_pan_layout.setOrientation(LinearLayout.VERTICAL);
		seek_pan_layout.setGravity(Gravity.CENTER);
		root.addView(seek_pan_layout);
		seek_pan_layout.setVisibility(View.GONE);
		
		laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(40));
		search_layout = new LinearLayout(Parent);
		search_layout.setLayoutParams(laypanel);
		search_layout.setOrientation(LinearLayout.HORIZONTAL);
		search_layout.setGravity(Gravity.CENTER);
		seek_pan_layout.addView(search_layout);
		
		laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(30));
		search_select_layout = new LinearLayout(Parent);
		search_select_layout.setLayoutParams(laypanel);
		search_select_layout.setOrientation(LinearLayout.HORIZONTAL);
		search_select_layout.setGravity(Gravity.CENTER);
		seek_pan_layout.addView(search_select_layout);
		
		
		laypanel = new LayoutParams(LayoutParams.MATCH_PARENT,this.getDpi(100));
		second_pan_layout = new LinearLayout(Parent);
		second_pan_layout.setLayoutParams(laypanel);
		second_pan_layout.setBackgroundColor(Color.WHITE);
		second_pan_layout.setOrientation(LinearLayout.VERTICAL);
		root.addView(second_pan_layout);
		second_pan_layout.setVisibility(View.GONE);
		
		nSizeX = nScreenX/6;
		
		laypanel = new LayoutParams(nSizeX,this.getDpi(70));
		
		gomain_layout = new LinearLayout(Parent);
		gomain_layout.setLayoutParams(laypanel);
		gomain_layout.setBackgroundColor(Color.WHITE);
		gomain_layout.setOrientation(LinearLayout.VERTICAL);
		gomain_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(gomain_layout);
		
		btGomain = new ImageView(Parent);
		LinearLayout.LayoutParams laybtn0 = new LinearLayout.LayoutParams(nSizeX,this.getDpi(42));
		btGomain.setLayoutParams(laybtn0);
		btGomain.setImageResource(R.drawable.myshop_menuicon0);
		btGomain.setScaleType(ScaleType.CENTER_INSIDE);
		gomain_layout.addView(btGomain);
		
		LinearLayout txtpanelmain = new LinearLayout(Parent);
		LayoutParams laytxtpanel = new LinearLayout.LayoutParams(nSizeX,this.getDpi(15));
		txtpanelmain = new LinearLayout(Parent);
		txtpanelmain.setLayoutParams(laytxtpanel);
		txtpanelmain.setBackgroundColor(Color.WHITE);
		txtpanelmain.setOrientation(LinearLayout.VERTICAL);	
		txtpanelmain.setGravity(Gravity.CENTER);
		gomain_layout.addView(txtpanelmain);
		
		
		
		TextView maintext = new TextView(Parent);
		LayoutParams laytxt0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		maintext.setLayoutParams(laytxt0);
		maintext.setTextColor(0xff303030);
		maintext.setText("메인으로");
		maintext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txtpanelmain.addView(maintext);
		
		// The first cell closes the host activity and returns to whatever screen launched it.
		OnClickListener clickmain = new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mParent.finish();
			}
		};
		gomain_layout.setOnClickListener(clickmain);	
		
		
		
		
		laypanel = new LayoutParams(nSizeX,this.getDpi(70));
		
		diary_layout = new LinearLayout(Parent);
		diary_layout.setLayoutParams(laypanel);
		diary_layout.setBackgroundColor(Color.WHITE);
		diary_layout.setOrientation(LinearLayout.VERTICAL);
		diary_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(diary_layout);
		
		btDiary = new ImageView(Parent);
		LinearLayout.LayoutParams laybtn1 = new LinearLayout.LayoutParams(nSizeX,this.getDpi(42));
		btDiary.setLayoutParams(laybtn1);
		btDiary.setImageResource(R.drawable.myshop_menuicon1);
		btDiary.setScaleType(ScaleType.CENTER_INSIDE);
		diary_layout.addView(btDiary);
		
		LinearLayout txtpaneldiary = new LinearLayout(Parent);
		laytxtpanel = new LinearLayout.LayoutParams(nSizeX,this.getDpi(15));
		txtpaneldiary = new LinearLayout(Parent);
		txtpaneldiary.setLayoutParams(laytxtpanel);
		txtpaneldiary.setBackgroundColor(Color.WHITE);
		txtpaneldiary.setOrientation(LinearLayout.VERTICAL);	
		txtpaneldiary.setGravity(Gravity.CENTER);
		diary_layout.addView(txtpaneldiary);
		
		TextView alltext = new TextView(Parent);
		LayoutParams laytxt1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		alltext.setLayoutParams(laytxt1);
		alltext.setTextColor(0xff303030);
		alltext.setText("전체");
		alltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txtpaneldiary.addView(alltext);
		
		// Resets the screen: hides both panels, clears the inline search text and reloads the main
		// page. editseek exists by click time because SetSeekLayout runs inside AddView.
		OnClickListener clickdiary = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				seekview = false;
				seek_pan_layout.setVisibility(View.GONE);
				editseek.setText("");
				second_pan_layout.setVisibility(View.GONE);
				secondview = false;
				Loadurl();
			}
		};
		diary_layout.setOnClickListener(clickdiary);
		
		
		laypanel = new LayoutParams(nSizeX,this.getDpi(70));
		
		month_layout = new LinearLayout(Parent);
		month_layout.setLayoutParams(laypanel);
		month_layout.setBackgroundColor(Color.WHITE);
		month_layout.setOrientation(LinearLayout.VERTICAL);	
		month_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(month_layout);
		
		btMonth = new ImageView(Parent);
		LinearLayout.LayoutParams laybtn2_0 = new LinearLayout.LayoutParams(nSizeX,this.getDpi(42));
		btMonth.setLayoutParams(laybtn2_0);
		btMonth.setImageResource(R.drawable.myshop_menuicon2);
		btMonth.setScaleType(ScaleType.CENTER_INSIDE);
		month_layout.addView(btMonth);
		
		LinearLayout txtpanelmonth = new LinearLayout(Parent);
		laytxtpanel = new LinearLayout.LayoutParams(nSizeX,this.getDpi(15));
		txtpanelmonth = new LinearLayout(Parent);
		txtpanelmonth.setLayoutParams(laytxtpanel);
		txtpanelmonth.setBackgroundColor(Color.WHITE);
		txtpanelmonth.setOrientation(LinearLayout.VERTICAL);	
		txtpanelmonth.setGravity(Gravity.CENTER);
		month_layout.addView(txtpanelmonth);
		
		laytxt1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		monthtext = new TextView(Parent);
		monthtext.setLayoutParams(laytxt1);
		monthtext.setTextColor(0xff303030);
		monthtext.setText("검색");
		monthtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txtpanelmonth.addView(monthtext);
		
		// Opens the modal search dialog (SeekDlg) rather than the inline search panel.
		OnClickListener clickmonth = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SeekDlg();
			}
		};
		month_layout.setOnClickListener(clickmonth);
		
		
		laypanel = new LayoutParams(nSizeX,this.getDpi(70));
		
		repeat_layout = new LinearLayout(Parent);
		repeat_layout.setLayoutParams(laypanel);
		repeat_layout.setBackgroundColor(Color.WHITE);
		repeat_layout.setOrientation(LinearLayout.VERTICAL);
		repeat_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(repeat_layout);
		
		btRepeat = new ImageView(Parent);
		LinearLayout.LayoutParams laybtn3 = new LinearLayout.LayoutParams(nSizeX,this.getDpi(42));
		btRepeat.setLayoutParams(laybtn3);
		btRepeat.setImageResource(R.drawable.myshop_menuicon3);
		btRepeat.setScaleType(ScaleType.CENTER_INSIDE);
		repeat_layout.addView(btRepeat);
		
		LinearLayout txtpanelrepeat = new LinearLayout(Parent);
		laytxtpanel = new LinearLayout.LayoutParams(nSizeX,this.getDpi(15));
		txtpanelrepeat = new LinearLayout(Parent);
		txtpanelrepeat.setLayoutParams(laytxtpanel);
		txtpanelrepeat.setBackgroundColor(Color.WHITE);
		txtpanelrepeat.setOrientation(LinearLayout.VERTICAL);	
		txtpanelrepeat.setGravity(Gravity.CENTER);
		repeat_layout.addView(txtpanelrepeat);
		
		TextView parttext = new TextView(Parent);
		LayoutParams laytxt3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		parttext.setLayoutParams(laytxt3);
		parttext.setTextColor(0xff303030);
		parttext.setText("품목별로");
		parttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txtpanelrepeat.addView(parttext);
		
		// Toggles the category panel, and secondview tracks its visibility.
		OnClickListener clickpart = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(secondview == true)
				{
					second_pan_layout.setVisibility(View.GONE);
					secondview = false;
				}
				else
				{
					second_pan_layout.setVisibility(View.VISIBLE);
					secondview = true;
				}
			}
		};
		repeat_layout.setOnClickListener(clickpart);
		
		laypanel = new LayoutParams(nSizeX,this.getDpi(70));
		
		askjob_layout = new LinearLayout(Parent);
		askjob_layout.setLayoutParams(laypanel);
		askjob_layout.setBackgroundColor(Color.WHITE);
		askjob_layout.setOrientation(LinearLayout.VERTICAL);	
		askjob_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(askjob_layout);
		
		btAskjob = new ImageView(Parent);
		LinearLayout.LayoutParams laybtn4 = new LinearLayout.LayoutParams(nSizeX,this.getDpi(42));
		btAskjob.setLayoutParams(laybtn4);
		btAskjob.setImageResource(R.drawable.myshop_menuicon4);
		btAskjob.setScaleType(ScaleType.CENTER_INSIDE);	
		askjob_layout.addView(btAskjob);
		
		LinearLayout txtpanelask = new LinearLayout(Parent);
		laytxtpanel = new LinearLayout.LayoutParams(nSizeX,this.getDpi(15));
		txtpanelask = new LinearLayout(Parent);
		txtpanelask.setLayoutParams(laytxtpanel);
		txtpanelask.setBackgroundColor(Color.WHITE);
		txtpanelask.setOrientation(LinearLayout.VERTICAL);	
		txtpanelask.setGravity(Gravity.CENTER);
		askjob_layout.addView(txtpanelask);

		TextView bagtext = new TextView(Parent);
		LayoutParams laytxt4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bagtext.setLayoutParams(laytxt4);
		bagtext.setTextColor(0xff303030);
		bagtext.setText("장바구니");
		bagtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txtpanelask.addView(bagtext);
		
		// Opens the bag page as a separate WebviewActivity.
		OnClickListener clickask = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GoodsBag();
			}
		};
		askjob_layout.setOnClickListener(clickask);
	
		
		
		laypanel = new LayoutParams(nSizeX,this.getDpi(70));
		
		askmeet_layout = new LinearLayout(Parent);
		askmeet_layout.setLayoutParams(laypanel);
		askmeet_layout.setBackgroundColor(Color.WHITE);
		askmeet_layout.setOrientation(LinearLayout.VERTICAL);	
		askmeet_layout.setGravity(Gravity.CENTER);
		first_pan_layout.addView(askmeet_layout);
		
		btMeet = new ImageView(Parent);
		LinearLayout.LayoutParams laybtn5 = new LinearLayout.LayoutParams(nSizeX,this.getDpi(42));
		btMeet.setLayoutParams(laybtn5);
		btMeet.setImageResource(R.drawable.myshop_menuicon5);
		btMeet.setScaleType(ScaleType.CENTER_INSIDE);	
		btMeet.setScaleType(ScaleType.CENTER_INSIDE);	
		askmeet_layout.addView(btMeet);
		
		LinearLayout txtpanelmeet = new LinearLayout(Parent);
		laytxtpanel = new LinearLayout.LayoutParams(nSizeX,this.getDpi(15));
		txtpanelmeet = new LinearLayout(Parent);
		txtpanelmeet.setLayoutParams(laytxtpanel);
		txtpanelmeet.setBackgroundColor(Color.WHITE);
		txtpanelmeet.setOrientation(LinearLayout.VERTICAL);	
		txtpanelmeet.setGravity(Gravity.CENTER);
		askmeet_layout.addView(txtpanelmeet);

		TextView myshoptext = new TextView(Parent);
		LayoutParams laytxt5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		myshoptext.setLayoutParams(laytxt5);
		myshoptext.setTextColor(0xff303030);
		myshoptext.setText("내쇼핑");
		myshoptext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txtpanelmeet.addView(myshoptext);
		
		// Opens the user's shopping-list page as a separate WebviewActivity.
		OnClickListener clickmeet = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadEvent();
			}
		};
		askmeet_layout.setOnClickListener(clickmeet);
		
				
		webview = new WebView(Parent);
		// The WebView fills the screen height minus 70 dp; with 1920 px and density 3 it gets 1920
		// - 210 = 1710 px.
		int nWebY = nScreenY -this.getDpi(70);
		LayoutParams bannermain = new LayoutParams(LayoutParams.MATCH_PARENT,nWebY);
		webview.setLayoutParams(bannermain);
		root.addView(webview);
	
		// Hides the bar once progress passes 90 and otherwise shows the current value; for example
		// 40 shows a bar at 40, and 95 hides it.
		webview.setWebChromeClient(new WebChromeClient()
		{
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress > 90)
					iprocess.setVisibility(View.GONE);
				else
				{
					iprocess.setVisibility(View.VISIBLE);
					iprocess.setProgress(newProgress);
				}
			}
		});
		
		// The dialog is created once and hidden at once so StartLocation and GpsHandler can later
		// call show and hide on it; a location request before AddView would find progressDialog
		// null.
		progressDialog = ProgressDialog.show(Parent, "", "");
		progressDialog .hide();
		
		SetSecondLayout();
		SetSeekLayout();
	
		Loadurl();
		
	}
	
	/**
	 * Fills the search panel: a mode spinner, a text field and a search button in search_layout,
	 * then the sort toggles in search_select_layout through SearchSelectLayout.
	 */
	public void SetSeekLayout()
	{
		// Example on a 1080 px screen with density 3: button 216 px, text field 1080 - 480 = 600
		// px, spinner 360 px.
		int nbtSizeX = nScreenX/5;
		int nEditSizeX = nScreenX - this.getDpi(160);
		
		int nPartX = this.getDpi(120);
		
		LayoutParams laySelect;
		LinearLayout.LayoutParams laypan = new LinearLayout.LayoutParams(nPartX, this.getDpi(40));
		
		seekselect = new Spinner(Parent);
		seekselect.setLayoutParams(laypan);
	
		seekselect.setDropDownVerticalOffset(this.getDpi(340));
		seekselect.setPrompt("검색선택");
		
		search_layout.addView(seekselect);
		
		// Entries come from the R.array.myshopseekselect resource; position 1 switches the search
		// button to the my-shop search.
		ArrayAdapter<CharSequence> seekadapter = ArrayAdapter.createFromResource(Parent, R.array.myshopseekselect, android.R.layout.simple_spinner_item);
		seekadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		seekselect.setAdapter(seekadapter); 
		seekselect.setSelection(0);
		
		seekselect.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int pos, long id) {
				
				// The spinner's first child is the view for the selected item, which
				// simple_spinner_item makes a TextView; setTextSize with no unit uses scaled
				// pixels.
				TextView spntxt = (TextView) arg0.getChildAt(0);
				spntxt.setTextSize(10);
				
				// INVISIBLE rather than GONE keeps the height of the sort row, so the panel does
				// not change size when the mode changes.
				if(pos == 1)
				{
					search_select_layout.setVisibility(View.INVISIBLE);
					search_myshop = 1;
				}
				else
				{
					search_select_layout.setVisibility(View.VISIBLE);
					search_myshop = 0;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		laySelect = new LinearLayout.LayoutParams(nEditSizeX, this.getDpi(40));
		editseek = new EditText(Parent);
		editseek.setLayoutParams(laySelect);
		editseek.setGravity(Gravity.CENTER_VERTICAL);
		editseek.setTextSize(20);
		editseek.setTextColor(0xff303030);
		search_layout.addView(editseek);
		
		
		laySelect = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(40));
		ImageView btnview = new ImageView(Parent);
		btnview.setLayoutParams(laySelect);
		btnview.setImageResource(R.drawable.shopinfo_icon_view);
		search_layout.addView(btnview);
				
		btnview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Hides the soft keyboard before loading so the results are not covered.
				InputMethodManager imm = (InputMethodManager)Parent.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editseek.getWindowToken(), 0);
				if(search_myshop == 0)
					LoadSeekUrl();
				else
					LoadSeekMyshop();
			}
		});
		
		SearchSelectLayout();
	}
	
	/**
	 * Shared load steps: clear cache and history, enable JavaScript, install a new
	 * HostWebViewClient, attach the bridge and load. The other load methods repeat the same steps;
	 * adding an interface under an existing name replaces the old object, and it becomes visible
	 * to pages from the next load.
	 */
	void LoadUrl(String postUrl)
	{
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl(postUrl);
	}
	
	void LoadPart(String part)
	{
		// The category name is appended to the query as given, without Uri.encode.
		String postUrl = "https://"+ hString.getHostaddress() + "/moduhamge10/shop_part.php?deviceid="+dbManager.getDeviceId();
		postUrl = postUrl + "&shoppart="+part;
		
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl(postUrl);
	}
	
	/**
	 * Search text is Uri-encoded so spaces or '&' cannot break the query; the three sort flags and
	 * two style values follow as plain numbers.
	 */
	void LoadSeekUrl()
	{
		String postUrl = "https://"+ hString.getHostaddress() + "/moduhamge10/myshop_seek.php?deviceid="+dbManager.getDeviceId();
		postUrl = postUrl + "&seekdata="+Uri.encode(editseek.getText().toString());
		postUrl = postUrl + "&priceorder="+orderprice;
		postUrl = postUrl + "&saleorder="+ordersale;
		postUrl = postUrl + "&recentlyorder="+orderrecently;
		postUrl = postUrl + "&mainstyle="+mainstyle;
		postUrl = postUrl + "&secondstyle="+secondstyle;
		
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl(postUrl);
	}
	
	/**
	 * 0 leaves both price buttons in the base colour, 1 highlights low price and 2 highlights high
	 * price; any other value leaves the colours unchanged.
	 */
	void SetPriceOrder()
	{
		
		if(orderprice == 0)
		{
			lowpriceorder.setBackgroundColor(0xffbf974d);
			highpriceorder.setBackgroundColor(0xffbf974d);
		}
		else if(orderprice == 1)
		{
			lowpriceorder.setBackgroundColor(0xff3d9ae0);
			highpriceorder.setBackgroundColor(0xffbf974d);
		}
		else if(orderprice == 2)
		{
			lowpriceorder.setBackgroundColor(0xffbf974d);
			highpriceorder.setBackgroundColor(0xff3d9ae0);
		}

	}
	
	/**
	 * ordersale 0 draws the base colour, any other value the highlight colour.
	 */
	void SetSaleOrder()
	{
		if(ordersale == 0)
			saleorder.setBackgroundColor(0xffbf974d);
		else
			saleorder.setBackgroundColor(0xff3d9ae0);
	}
	
	/**
	 * orderrecently 0 draws its base colour, any other value the highlight colour.
	 */
	void SetRecentlyOrder()
	{
		if(orderrecently == 0)
			recentlyorder.setBackgroundColor(0xffb7974d);
		else
			recentlyorder.setBackgroundColor(0xff3d9ae0);
	}
	
	/**
	 * Four sort cells, each a quarter of the screen, with a label three quarters of the cell wide;
	 * with 1080 px the cell is 270 px and the label (270/4)*3 = 67*3 = 201 px after integer
	 * division.
	 */
	void SearchSelectLayout()
	{
		LayoutParams ordercellpar;
		LinearLayout.LayoutParams eselect;
		int nbtSizeX = nScreenX/4;
		int nSelSize = (nbtSizeX/4) * 3;
		
		LinearLayout lowpricecell = null;
		LinearLayout highpricecell = null;
		LinearLayout salecell = null;
		LinearLayout recentlycell = null;
		
		ordercellpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
		lowpricecell = new LinearLayout(Parent);
		lowpricecell.setLayoutParams(ordercellpar);
		lowpricecell.setOrientation(LinearLayout.HORIZONTAL);
		lowpricecell.setGravity(Gravity.CENTER);
		search_select_layout.addView(lowpricecell);
		
		eselect = new LinearLayout.LayoutParams(nSelSize, this.getDpi(25));
		lowpriceorder = new TextView(Parent);
		lowpriceorder.setLayoutParams(eselect);
		lowpriceorder.setBackgroundColor(0xffbf974d);
		lowpriceorder.setText("저가순");
		lowpriceorder.setTextColor(Color.WHITE);
		lowpriceorder.setGravity(Gravity.CENTER);
		lowpricecell.addView(lowpriceorder);
	
		
		
		// Clicking low price while it is active clears it, and clicking it from any other state
		// sets 1, so low and high price can never be active together.
		lowpricecell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(orderprice == 1)
				{
					orderprice = 0;
					SetPriceOrder();
				}
				else
				{
					orderprice = 1;
					SetPriceOrder();
				}
			}
		});
		
		ordercellpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
		highpricecell = new LinearLayout(Parent);
		highpricecell.setLayoutParams(ordercellpar);
		highpricecell.setOrientation(LinearLayout.HORIZONTAL);
		highpricecell.setGravity(Gravity.CENTER);
		search_select_layout.addView(highpricecell);

		eselect = new LinearLayout.LayoutParams(nSelSize, this.getDpi(25));
		highpriceorder = new TextView(Parent);
		highpriceorder.setLayoutParams(eselect);
		highpriceorder.setBackgroundColor(0xffbf974d);
		highpriceorder.setText("고가순");
		highpriceorder.setTextColor(Color.WHITE);
		highpriceorder.setGravity(Gravity.CENTER);
		highpricecell.addView(highpriceorder);
	
		// Mirror of the low-price cell: toggles between 2 and 0, replacing low price if it was
		// set.
		highpricecell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(orderprice == 2)
				{
					orderprice = 0;
					SetPriceOrder();
				}
				else
				{
					orderprice = 2;
					SetPriceOrder();
				}
			}
		});
		
		
		ordercellpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
		salecell = new LinearLayout(Parent);
		salecell.setLayoutParams(ordercellpar);
		salecell.setOrientation(LinearLayout.HORIZONTAL);
		salecell.setGravity(Gravity.CENTER);
		search_select_layout.addView(salecell);
		
		eselect = new LinearLayout.LayoutParams(nSelSize, this.getDpi(25));
		saleorder = new TextView(Parent);
		saleorder.setLayoutParams(eselect);
		saleorder.setBackgroundColor(0xffbf974d);
		saleorder.setText("판매순");
		saleorder.setTextColor(Color.WHITE);
		saleorder.setGravity(Gravity.CENTER);
		salecell.addView(saleorder);
	
		
		
		
		// Sale order is an independent on/off toggle, not exclusive with the price order.
		salecell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(ordersale == 0)
					ordersale = 1; 
				else
					ordersale = 0;
			
				SetSaleOrder();
			}
		});
		
		ordercellpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
		recentlycell = new LinearLayout(Parent);
		recentlycell.setLayoutParams(ordercellpar);
		recentlycell.setOrientation(LinearLayout.HORIZONTAL);
		recentlycell.setGravity(Gravity.CENTER);
		search_select_layout.addView(recentlycell);

		eselect = new LinearLayout.LayoutParams(nSelSize, this.getDpi(25));
		recentlyorder = new TextView(Parent);
		recentlyorder.setLayoutParams(eselect);
		recentlyorder.setBackgroundColor(0xffbf974d);
		recentlyorder.setText("최근순");
		recentlyorder.setTextColor(Color.WHITE);
		recentlyorder.setGravity(Gravity.CENTER);
		recentlycell.addView(recentlyorder);
	
		
		
		
		// Recency order is also an independent on/off toggle.
		recentlycell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(orderrecently == 0)
					orderrecently = 1; 
				else
					orderrecently = 0;
			
				SetRecentlyOrder();
			}
		});

	}
	
	/**
	 * Draws all seven icons in their normal form and then the one matching selectpart in its
	 * highlighted form.
	 */
	public void SetSeekButImage()
	{
		allview.setImageResource(R.drawable.submenu2_icon0);
		newsview.setImageResource(R.drawable.submenu2_icon1);
		adview.setImageResource(R.drawable.submenu2_icon2);
		youmeview.setImageResource(R.drawable.submenu2_icon3);
		infoview.setImageResource(R.drawable.submenu2_icon4);
		relyview.setImageResource(R.drawable.submenu2_icon6);
		eduview.setImageResource(R.drawable.submenu2_icon5);
		
		if(selectpart == SEEK_ALL)
			allview.setImageResource(R.drawable.submenu2_icon0_o);
		
		if(selectpart == SEEK_NEWS)
			newsview.setImageResource(R.drawable.submenu2_icon1_o);
		
		if(selectpart == SEEK_AD)
			adview.setImageResource(R.drawable.submenu2_icon2_o);
		
		if(selectpart == SEEK_YU)
			youmeview.setImageResource(R.drawable.submenu2_icon3_o);
	
		if(selectpart == SEEK_IF)
			infoview.setImageResource(R.drawable.submenu2_icon4_o);
		
		if(selectpart == SEEK_ED)
			eduview.setImageResource(R.drawable.submenu2_icon5_o);
		
		if(selectpart == SEEK_BE)
			relyview.setImageResource(R.drawable.submenu2_icon6_o);
		
	}
	
	
	/**
	 * Two 50 dp rows of five category cells, each a fifth of the screen wide. Only the icon is
	 * clickable: it calls ResetImage with the cell index 1 to 10 and loads the category page with
	 * the same text shown in the cell's label.
	 */
	public void SetSecondLayout()
	{
	
			int nbtSizeX = nScreenX/5;
			LinearLayout.LayoutParams secondpan = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.getDpi(50));
			
			LinearLayout uppan = new LinearLayout(mParent);
			uppan.setLayoutParams(secondpan);
			uppan.setOrientation(LinearLayout.HORIZONTAL);
			second_pan_layout.addView(uppan);
		
			
			LinearLayout.LayoutParams secondpan0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.getDpi(50));
			LinearLayout downpan = new LinearLayout(mParent);
			downpan.setLayoutParams(secondpan0);
			downpan.setOrientation(LinearLayout.HORIZONTAL);
			second_pan_layout.addView(downpan);
			
			//1
			LinearLayout.LayoutParams partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout = new LinearLayout(Parent);
			partlayout.setLayoutParams(partlayoutpar);
			partlayout.setOrientation(LinearLayout.VERTICAL);
			uppan.addView(partlayout);

			LinearLayout.LayoutParams partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part1 = new ImageView(Parent);
			part1.setLayoutParams(partimgpar);
			part1.setImageResource(R.drawable.shopicon_00);
			partlayout.addView(part1);
			part1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(1);
					LoadPart("패션의류");
				}
			});
			
			LayoutParams partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			TextView partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("패션의류");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout.addView(partlabel);
			
			//2
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout1 = new LinearLayout(Parent);
			partlayout1.setLayoutParams(partlayoutpar);
			partlayout1.setOrientation(LinearLayout.VERTICAL);
			uppan.addView(partlayout1);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part2 = new ImageView(Parent);
			part2.setLayoutParams(partimgpar);
			part2.setImageResource(R.drawable.shopicon_01);
			partlayout1.addView(part2);
			part2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(2);
					LoadPart("패션잡화");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("패션잡화");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout1.addView(partlabel);
			
			//3
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout2 = new LinearLayout(Parent);
			partlayout2.setLayoutParams(partlayoutpar);
			partlayout2.setOrientation(LinearLayout.VERTICAL);
			uppan.addView(partlayout2);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part3 = new ImageView(Parent);
			part3.setLayoutParams(partimgpar);
			part3.setImageResource(R.drawable.shopicon_02);
			partlayout2.addView(part3);
			part3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(3);
					LoadPart("화장품/미용");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("화장품/미용");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout2.addView(partlabel);

			//4
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout3 = new LinearLayout(Parent);
			partlayout3.setLayoutParams(partlayoutpar);
			partlayout3.setOrientation(LinearLayout.VERTICAL);
			uppan.addView(partlayout3);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part4 = new ImageView(Parent);
			part4.setLayoutParams(partimgpar);
			part4.setImageResource(R.drawable.shopicon_03);
			partlayout3.addView(part4);
			part4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(4);
					LoadPart("디지털/가전");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("디지털/가전");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout3.addView(partlabel);
			
			//5
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout4 = new LinearLayout(Parent);
			partlayout4.setLayoutParams(partlayoutpar);
			partlayout4.setOrientation(LinearLayout.VERTICAL);
			uppan.addView(partlayout4);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part5 = new ImageView(Parent);
			part5.setLayoutParams(partimgpar);
			part5.setImageResource(R.drawable.shopicon_04);
			partlayout4.addView(part5);
			part5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(5);
					LoadPart("가구/인테리어");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("가구/인테리어");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout4.addView(partlabel);

			
			//6
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout5 = new LinearLayout(Parent);
			partlayout5.setLayoutParams(partlayoutpar);
			partlayout5.setOrientation(LinearLayout.VERTICAL);
			downpan.addView(partlayout5);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part6 = new ImageView(Parent);
			part6.setLayoutParams(partimgpar);
			part6.setImageResource(R.drawable.shopicon_05);
			partlayout5.addView(part6);

			part6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(6);
					LoadPart("출산/유아");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("출산/유아");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout5.addView(partlabel);
			

			//7
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout6 = new LinearLayout(Parent);
			partlayout6.setLayoutParams(partlayoutpar);
			partlayout6.setOrientation(LinearLayout.VERTICAL);
			downpan.addView(partlayout6);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part7 = new ImageView(Parent);
			part7.setLayoutParams(partimgpar);
			part7.setImageResource(R.drawable.shopicon_06);
			partlayout6.addView(part7);
			part7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(7);
					LoadPart("식품");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("식품");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout6.addView(partlabel);
			

			//8
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout7 = new LinearLayout(Parent);
			partlayout7.setLayoutParams(partlayoutpar);
			partlayout7.setOrientation(LinearLayout.VERTICAL);
			downpan.addView(partlayout7);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part8 = new ImageView(Parent);
			part8.setLayoutParams(partimgpar);
			part8.setImageResource(R.drawable.shopicon_07);
			partlayout7.addView(part8);
			part8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(8);
					LoadPart("스포츠/레저");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("스포츠/레저");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout7.addView(partlabel);
			
			//9
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout8 = new LinearLayout(Parent);
			partlayout8.setLayoutParams(partlayoutpar);
			partlayout8.setOrientation(LinearLayout.VERTICAL);
			downpan.addView(partlayout8);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part9 = new ImageView(Parent);
			part9.setLayoutParams(partimgpar);
			part9.setImageResource(R.drawable.shopicon_08);
			partlayout8.addView(part9);
			
			part9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(9);
					LoadPart("생활/건강");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("생활/건강");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout8.addView(partlabel);
			
			//10
			partlayoutpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(50));
			LinearLayout	partlayout9 = new LinearLayout(Parent);
			partlayout9.setLayoutParams(partlayoutpar);
			partlayout9.setOrientation(LinearLayout.VERTICAL);
			downpan.addView(partlayout9);

			partimgpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(30));
			part10 = new ImageView(Parent);
			part10.setLayoutParams(partimgpar);
			part10.setImageResource(R.drawable.shopicon_09);
			partlayout9.addView(part10);
			part10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ResetImage(10);
					LoadPart("여행/문화");
				}
			});
			
			partlabelpar = new LinearLayout.LayoutParams(nbtSizeX, this.getDpi(20));
			partlabel = new TextView(Parent);
			partlabel.setLayoutParams(partlabelpar);
			partlabel.setTextColor(0xff303030);
			partlabel.setTextSize(12);
			partlabel.setText("여행/문화");
			partlabel.setGravity(Gravity.CENTER_HORIZONTAL);
			partlayout9.addView(partlabel);


	}
	
	
	/**
	 * Loads the event page with process=3, the date range as numbers and eventidx, which
	 * ModifyEventDay must have stored beforehand.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void ModifyEventWeb(long startdate,long enddate)
	{
		
		String postUrl = "https://"+ hString.getHostaddress() + "/moduhamge10/myshopevent.php?deviceid="+dbManager.getDeviceId();
		postUrl = postUrl + "&startdate="+startdate;
		postUrl = postUrl + "&enddate="+enddate;
		postUrl = postUrl + "&eventidx="+eventidx;
		postUrl = postUrl + "&process=3";
		
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl(postUrl);
	}
	
	/**
	 * Loads the event creation page for the given date range in the embedded WebView.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void AddEventWeb(long startdate,long enddate)
	{
		
		String postUrl = "https://"+ hString.getHostaddress() + "/moduhamge10/makeevent.php?deviceid="+dbManager.getDeviceId();
		postUrl = postUrl + "&startdate="+startdate;
		postUrl = postUrl + "&enddate="+enddate;
		
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl(postUrl);
	}
	
	/**
	 * Opens the bag page in a new activity; myshophandler also calls this after a successful
	 * delete so the user sees the updated bag.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void GoodsBag()
	{
		String url = "https://"+ hString.getHostaddress() + "/moduhamge10/shop_goodsbag.php?deviceid="+dbManager.getDeviceId();
		Intent intent = new Intent(mParent,WebviewActivity.class);
		intent.putExtra("title", "장바구니");
		intent.putExtra("url",url);
		mParent.startActivity(intent);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadEvent()
	{
		
		String url = "https://"+ hString.getHostaddress() + "/moduhamge10/shop_myshopinglist.php?deviceid="+dbManager.getDeviceId();
		Intent intent = new Intent(mParent,WebviewActivity.class);
		intent.putExtra("title", "내쇼핑정보");
		intent.putExtra("url",url);
		mParent.startActivity(intent);
	}
	
	/**
	 * My-shop search sends only the encoded search text; the sort toggles are not included.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadSeekMyshop()
	{
		String postUrl = "https://"+ hString.getHostaddress() + "/moduhamge10/myshoplist_191201.php?deviceid="+dbManager.getDeviceId();
		postUrl = postUrl + "&seekdata="+Uri.encode(editseek.getText().toString());
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl(postUrl);
	}
	
	/**
	 * Main shop page, loaded at startup, by the second menu cell and by GoodsBagBuyResult before
	 * it opens checkout.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		String postUrl = "https://"+ hString.getHostaddress() + "/moduhamge10/shop_main_200826.php?deviceid="+dbManager.getDeviceId();
		webview.clearCache(true);
		webview.clearHistory();
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		webview.loadUrl(postUrl);
	}
	
	/**
	 * Opens one shop page in a WebviewActivity and uses VIEWSTORY so the result can be told apart
	 * from other launches.
	 */
	public void MyshopView(String Myshopidx)
	{
		String url = "https://"+ hString.getHostaddress() + "/moduhamge10/myshopview.php?deviceid="+dbManager.getDeviceId();
		url = url + "&myshopidx="+Myshopidx;
		
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "마이샵보기");
		Parent.startActivityForResult(intent, VIEWSTORY);
	}
	
	
	/**
	 * Expects "myshopidx,goodsidx"; for example "12,345" opens shop 12 focused on goods 345.
	 */
	public void SelectMyshoView(String Myshopidx)
	{
		String[] items = Myshopidx.split(",");
		String url = "https://"+ hString.getHostaddress() + "/moduhamge10/myshopview.php?deviceid="+dbManager.getDeviceId();
		url = url + "&myshopidx="+items[0];
		url = url + "&goodsidx="+items[1];
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "마이샵보기");
		Parent.startActivityForResult(intent, VIEWSTORY);
	}
	
	
	/**
	 * Opens any page under the host path with deviceid and the extra argument string, using
	 * request code 1.
	 */
	public void NewWebView(String page,String argment)
	{
		
		String url = "https://"+ hString.getHostaddress() + "/moduhamge10/" +page+ "?deviceid="+dbManager.getDeviceId();
		url+= "&" + argment;
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "모두함께");
		Parent.startActivityForResult(intent, 1);
	}
	
	/**
	 * Content page URL carries only idx, without deviceid; the title shown comes from the caller.
	 */
	void ContentView(String idx,String title)
	{
		String contenturl = "https://"+ hString.getHostaddress() + "/moduhamge10/contentview_notitle.php?idx="+idx;
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url", contenturl);
		intent.putExtra("title", title);
		Parent.startActivity(intent);
	}
	
	/**
	 * Card page for another user, sent as friendidx along with the device id.
	 */
	void ViewIdCard(String idcard)
	{
		String friendurl = "https://"+ hString.getHostaddress() + "/moduhamge10/myidcard.php?deviceid="+dbManager.getDeviceId();
		friendurl = friendurl + "&friendidx="+idcard;
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url", friendurl);
		intent.putExtra("title", "명함카드");
		Parent.startActivity(intent);
	}
	
	
	
	/**
	 * Asks for confirmation and only then posts deviceid and bagidx. The index is copied to a
	 * final local so the anonymous click listener can capture it, and the reply code
	 * DELGOOGSBAGHTTPSUCESS makes myshophandler reopen the bag page.
	 */
	public void DeleteGoodsBagDlg(String bidx)
	{
		final String delbidx = bidx;
		
		new AlertDialog.Builder(Parent).
				setTitle("모두함께").
				setMessage("상품을 장바구니에서 삭제 하시겠습니까?").
				setIcon(R.drawable.header_logo).
				setPositiveButton
				("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) 
					{
						String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/delgoodsbag.php";
						HttpProcess bagmanager = new HttpProcess(httprequest,myshophandler,DELGOOGSBAGHTTPSUCESS, MYSHOPHTTPERROR, 10);
						
						bagmanager.AddArgment("deviceid", dbManager.getDeviceId());
						bagmanager.AddArgment("bagidx", delbidx);
						
						bagmanager.start();
					}
				}).
				setNegativeButton("취소",null).show();
		
	}
	
	
	
	/**
	 * The reply must be "1</>addkey"; for "1</>ABC" checkout opens with addkey=ABC, while any
	 * other first field shows the whole reply as an error.
	 */
	public void GoodsBuyResult(String loadstr) 
	{
		String[] details = loadstr.split("</>");
		if(details[0].contentEquals("1") == false)
		{
			SetError(loadstr);
			return;
		}
		
		
		String addkey = details[1];
		String purl = "https://"+ hString.getHostaddress() + "/moduhamge10/buystep1.php?deviceid="+dbManager.getDeviceId();
		purl = purl+"&addkey="+addkey;
		
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url",purl);
		intent.putExtra("title", "마이샵 결재");
		Parent.startActivity(intent);
	}
	
	/**
	 * goodsinfo is "goodsidx,myshopidx,goodsnum,optionname", e.g. "5,7,2,red"; the reply comes
	 * back as GOODBUYSUCESS and GoodsBuyResult opens checkout.
	 */
	public void GoodsBuy(String goodsinfo)
	{
		String[] info = goodsinfo.split(",");
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/addbuygoods.php";
		HttpProcess bagmanager = new HttpProcess(httprequest, myshophandler, GOODBUYSUCESS, MYSHOPHTTPERROR, 10);
		
		bagmanager.AddArgment("deviceid", dbManager.getDeviceId());
		bagmanager.AddArgment("goodsidx", info[0]);
		bagmanager.AddArgment("myshopidx",info[1]);
		bagmanager.AddArgment("goodsnum", info[2]);
		bagmanager.AddArgment("optionname", info[3]);
		bagmanager.start();
	}
	
	/**
	 * On "1" shows the added-to-bag message, otherwise shows the second reply field as the error
	 * text.
	 */
	public void GoodsBagResult(String loadstr) 
	{
		String[] details = loadstr.split("</>");
		if(details[0].contentEquals("1"))
			SetError("장바구니에 등록 하였습니다.\n쇼핑몰 메뉴에 장바구니에서 확인 하실수 있습니다.");
		else
			SetError(details[1]);
		
	}
	
	
	
	/**
	 * goodsinfo is "goodsidx,adveridx"; the reply is handled by GoodsBagResult through
	 * GOODSHTTPSUCESS.
	 */
	public void GoodsBag(String goodsinfo) 
	{
		String[] info = goodsinfo.split(",");
	
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/shop_addgoodsbag.php";
		HttpProcess bagmanager = new HttpProcess(httprequest, myshophandler, GOODSHTTPSUCESS, MYSHOPHTTPERROR, 10);
		
		bagmanager.AddArgment("deviceid", dbManager.getDeviceId());
		bagmanager.AddArgment("goodsidx", info[0]);
		bagmanager.AddArgment("adveridx", info[1]);
		
		bagmanager.start();      
	}
	
	
	/**
	 * Delegates event creation to the host activity.
	 */
	void AddEvent()
	{
		mParent.SetEvent();
	}
	
	/**
	 * Stores the event index before asking the host activity to start the date edit, so
	 * ModifyEventWeb can read it later.
	 */
	void ModifyEventDay(String idx)
	{
		eventidx = idx;
		mParent.ModifyDayStart();
	}
	
	/**
	 * On success reloads the main page in this screen and opens checkout with the returned addkey
	 * in a new activity; on failure shows the whole reply.
	 */
	void GoodsBagBuyResult(String loadstr)
	{
		String[] details = loadstr.split("</>");
		if(details[0].contentEquals("1") == false)
		{
			SetError(loadstr);
			return;
		}
		String addkey = details[1];
		Loadurl();
		
		String purl = "https://"+ hString.getHostaddress() + "/moduhamge10/buystep1.php?deviceid="+dbManager.getDeviceId();
		purl = purl+"&addkey="+addkey;
		
		Intent intent = new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url", purl);
		intent.putExtra("title", "모두함께 마이샵");
		Parent.startActivity(intent);
	}
	
	/**
	 * Posts deviceid plus each '&'-separated pair of argment. The split limit of 2 keeps '='
	 * inside values, so "a=1&c=x=y" sends a=1 and c=x=y, and a pair without '=' is sent with an
	 * empty value. The reply goes to nullhandler, which stays silent on success.
	 */
	public void OnBackHttp(String page,String argment)
	{
	
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/" + page;
		
		HttpProcess jobmanager = new HttpProcess(httprequest, nullhandler,EXEASKYES, -1, 10);
				
		jobmanager.AddArgment("deviceid", dbManager.getDeviceId());
				
		String[] items = argment.split("&");
		for(int i=0;i<items.length;i++)
		{
			String[] pitems  = items[i].split("=", 2);
			jobmanager.AddArgment(pitems[0], pitems.length > 1 ? pitems[1] : "");
		}
				
		jobmanager.start();
				
	}
	
	/**
	 * Posts only the device id; the reply reaches GoodsBagBuyResult through ADDBUYBAG.
	 */
	void GoodsBagBuy()
	{
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/addbuybag.php";
		HttpProcess bagmanager = new HttpProcess(httprequest, myshophandler, ADDBUYBAG,MYSHOPHTTPERROR, 10);
		
		bagmanager.AddArgment("deviceid", dbManager.getDeviceId());
		
		bagmanager.start();
	}
	
	
	/**
	 * Builds a new search dialog on every call. The text and price fields are refilled from the p_
	 * fields, but category rows start unselected because partSell is recreated. The OK button
	 * dismisses the dialog and lets LoadSeekData read the fields.
	 */
	@SuppressLint("NewApi")
	void SeekDlg()
	{
		
		LayoutParams rootparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout rootlayout = new LinearLayout(Parent);
		rootlayout.setLayoutParams(rootparams);
		rootlayout.setOrientation(LinearLayout.VERTICAL);
		rootlayout.setBackgroundColor(0xffa9a9a9);
	
		LayoutParams viewparams = new LayoutParams(this.getDpi(330),this.getDpi(500));
		LinearLayout view = new LinearLayout(mParent);
		view.setLayoutParams(viewparams);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xfffaebd7);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		rootlayout.addView(view);
		
		LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(this.getDpi(330),this.getDpi(10));
		TextView bar = new TextView(mParent);
		bar.setLayoutParams(layparam);
		view.addView(bar);
		
		
		LinearLayout.LayoutParams layedit = new LinearLayout.LayoutParams(this.getDpi(300),this.getDpi(45));
		edSeek = new EditText(mParent);
		edSeek.setLayoutParams(layedit);
		edSeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		edSeek.setTextColor(0xff000000);
		edSeek.setBackgroundColor(0xffffffff);
		edSeek.setText(p_seekdata);
		edSeek.setHint("검색어");
		view.addView(edSeek);
		
		layparam = new LinearLayout.LayoutParams(this.getDpi(330),this.getDpi(10));
		bar = new TextView(mParent);
		bar.setLayoutParams(layparam);
		view.addView(bar);
		
		LinearLayout.LayoutParams pricerowparam = new LinearLayout.LayoutParams(this.getDpi(330),this.getDpi(35));
		LinearLayout minpricerow = new LinearLayout(mParent);
		minpricerow.setLayoutParams(pricerowparam);
		minpricerow.setOrientation(LinearLayout.HORIZONTAL);
		minpricerow.setGravity(Gravity.CENTER_HORIZONTAL);
		view.addView(minpricerow);
		
		LinearLayout.LayoutParams prtlaypam = new LinearLayout.LayoutParams(this.getDpi(80),this.getDpi(35));
		TextView ptxt = new TextView(mParent);
		ptxt.setLayoutParams(prtlaypam);
		ptxt.setTextColor(0xffa0a0a0);
		ptxt.setGravity(Gravity.CENTER_VERTICAL);
		ptxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		ptxt.setText("최저가");
		minpricerow.addView(ptxt);
		
		prtlaypam = new LinearLayout.LayoutParams(this.getDpi(200),this.getDpi(35));
		edMinprice = new EditText(mParent);
		edMinprice.setLayoutParams(prtlaypam);
		edMinprice.setBackgroundColor(0xffffffff);
		edMinprice.setTextColor(0xff000000);
		edMinprice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edMinprice.setGravity(Gravity.CENTER_VERTICAL);
		edMinprice.setInputType(InputType.TYPE_CLASS_NUMBER);
		edMinprice.setHint("최저가격");
		edMinprice.setText(p_minprice);
		minpricerow.addView(edMinprice);
		
		
		layparam = new LinearLayout.LayoutParams(this.getDpi(330),this.getDpi(10));
		bar = new TextView(mParent);
		bar.setLayoutParams(layparam);
		view.addView(bar);
		
		pricerowparam = new LinearLayout.LayoutParams(this.getDpi(330),this.getDpi(35));
		LinearLayout maxpricerow = new LinearLayout(mParent);
		maxpricerow.setLayoutParams(pricerowparam);
		maxpricerow.setOrientation(LinearLayout.HORIZONTAL);
		maxpricerow.setGravity(Gravity.CENTER_HORIZONTAL);
		view.addView(maxpricerow);
		
		prtlaypam = new LinearLayout.LayoutParams(this.getDpi(80),this.getDpi(35));
		ptxt = new TextView(mParent);
		ptxt.setLayoutParams(prtlaypam);
		ptxt.setTextColor(0xffa0a0a0);
		ptxt.setGravity(Gravity.CENTER_VERTICAL);
		ptxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		ptxt.setText("최고가");
		maxpricerow.addView(ptxt);
		
		prtlaypam = new LinearLayout.LayoutParams(this.getDpi(200),this.getDpi(35));
		edMaxprice = new EditText(mParent);
		edMaxprice.setLayoutParams(prtlaypam);
		edMaxprice.setBackgroundColor(0xffffffff);
		edMaxprice.setTextColor(0xff000000);
		edMaxprice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edMaxprice.setGravity(Gravity.CENTER_VERTICAL);
		edMaxprice.setInputType(InputType.TYPE_CLASS_NUMBER);
		edMaxprice.setHint("최고가격");
		edMaxprice.setText(p_maxprice);
		maxpricerow.addView(edMaxprice);
		
		
		//10개 카테고리만드는데...
		String[] parts = partarray.split("@");
		layparam = new LinearLayout.LayoutParams(this.getDpi(330),this.getDpi(10));
		bar = new TextView(mParent);
		bar.setLayoutParams(layparam);
		view.addView(bar);
		// One selectable row per category with a 5 dp spacer after each.
		partSell = new PartSell[10];
		
		for(int i=0;i<10;i++)
		{
			
			partSell[i] = new PartSell(parts[i], i, view);
			layparam = new LinearLayout.LayoutParams(this.getDpi(330),this.getDpi(5));
			bar = new TextView(mParent);
			bar.setLayoutParams(layparam);
			view.addView(bar);
		}
		
		LayoutParams btnlayout = new LayoutParams(this.getDpi(200),this.getDpi(30));
		TextView btnOk = new TextView(mParent);
		btnOk.setLayoutParams(btnlayout);
		btnOk.setBackgroundColor(0xff1e90ff);
		btnOk.setTextColor(0xffffffff);
		btnOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnOk.setGravity(Gravity.CENTER);
		btnOk.setText("확인");
		view.addView(btnOk);
		
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				seekdlg.dismiss();
				LoadSeekData();
			}
		});
	
		seekdlg =new AlertDialog.Builder(Parent).
				setView(rootlayout).show();
		
	}
	
	/**
	 * Returns the index of the first selected row or -1; at most one row is selected, because a
	 * click clears all rows before setting its own.
	 */
	int FindSelect()
	{
		int iselect = -1;
		
		for(int i=0;i<10;i++)
		{
			
			if(partSell[i].bSelect)
				return i;
		}
		return iselect;		
	}


	/**
	 * Stores the raw text for the next dialog, then removes '&', CR, LF and apostrophes and joins
	 * the non-empty space-separated words with '@'. For example "  red  shoes&" splits into "",
	 * "", "red", "", "shoes" and becomes "red@shoes".
	 */
	void LoadSeekData()
	{
		String seekdata = edSeek.getText().toString();
		p_seekdata = seekdata;
		seekdata = seekdata.replace("&", "");
		seekdata = seekdata.replace("\n", "");
		seekdata = seekdata.replace("\r", "");
		seekdata = seekdata.replace("'", "");
		
		String[] items = seekdata.split(" ");
		seekdata = "";
		
		for(int i=0;i<items.length;i++)
		{
			String word = items[i].replace(" ","");
			
			if(word.length() <= 0)
				continue;
			
			if(seekdata.length() == 0)
				seekdata=word;
			else
				seekdata+="@"+word;
		}
		
		
		int iselect = FindSelect();
		// "0" is sent as the category when no row is selected.
		String partname = "0";
		
		if(iselect >= 0)
			partname = partSell[iselect].Data;
		
		
		// Spaces are removed before parsing, so " 1 000" is parsed as "1000"; an empty field sends
		// 0.
		int minprice = 0;
		p_minprice = edMinprice.getText().toString();
		String minstr = p_minprice.replace(" ","");
		if(minstr.length() > 0)
			minprice = hString.parseInt(minstr);
		
		int maxprice = 0;
		p_maxprice = edMaxprice.getText().toString();
		String maxstr = p_maxprice.replace(" ", "");
		if(maxstr.length() > 0)
			maxprice = hString.parseInt(maxstr);
		
		String loadurl = "https://"+ hString.getHostaddress() + "/moduhamge10/shop_seek.php?deviceid="+dbManager.getDeviceId();
		loadurl+="&seekdata="+Uri.encode(seekdata);
		loadurl+="&minprice="+minprice;
		loadurl+="&maxprice="+maxprice;
		loadurl+="&partname="+Uri.encode(partname);

		LoadUrl(loadurl);
	}
	
	void UnselectPart()
	{
		for(int i=0;i<10;i++)
		{
			partSell[i].UnSelect();
		}
	}
	
	/**
	 * Lists each option with a quantity field and a select button. Selecting hides the dialog and
	 * posts the option through SendBagOption, and the SETOPTION reply reloads Choice_url. The
	 * dialog is kept in setgoodsnumdlg, the field shared with the other picker dialogs.
	 */
	@SuppressLint("NewApi")
	void SetOptionDlg(String choicestr,String bagidx,String http,String url,String argment)
	{
		this.Choice_str = choicestr;
		this.Choice_idx = bagidx;
		this.Choice_http = http;
		this.Choice_url = url;
		this.Choice_urlargment = argment;
		
		LayoutParams rootparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout rootlayout = new LinearLayout(Parent);
		rootlayout.setLayoutParams(rootparams);
		rootlayout.setOrientation(LinearLayout.VERTICAL);
		rootlayout.setBackgroundColor(0xffa9a9a9);
	
		LayoutParams viewparams = new LayoutParams(this.getDpi(300),this.getDpi(450));
		LinearLayout view = new LinearLayout(Parent);
		view.setLayoutParams(viewparams);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xffe0ffff);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		rootlayout.addView(view);
		
		LinearLayout.LayoutParams setchoicelounge = new LinearLayout.LayoutParams(this.getDpi(300),this.getDpi(400));
		LinearLayout choicedlg = new LinearLayout(mParent);
		choicedlg.setLayoutParams(setchoicelounge);
		choicedlg.setOrientation(LinearLayout.VERTICAL);
		choicedlg.setGravity(Gravity.CENTER_HORIZONTAL);
		view.addView(choicedlg);
		
		choicelist = new ScrollView(mParent);
		LinearLayout.LayoutParams scrollparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(400));
		choicelist.setLayoutParams(scrollparams);
		choicelist.setBackgroundColor(0xffe0ffff);
		choicedlg.addView(choicelist);  
		
		LinearLayout.LayoutParams choicerootparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(400));
		choiceroot = new LinearLayout(mParent);
		choiceroot.setLayoutParams(choicerootparams);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		this.choicelist.addView(choiceroot);  
		
		// Items are separated by "<br>" and each must be "comment@price@takeprice@panprice"; items
		// with fewer than four fields are skipped and extra fields ignored.
		// "Red@1000@900@100<br>Blue@1200@1000@200" gives two rows.
		String[] items = this.Choice_str.split("<br>");
		
		for(int i=0;i<items.length;i++)
		{
			String[] details = items[i].split("@");
			if(details.length < 4)
				continue;
			new OptionShell(details[0],details[1],details[2],details[3]);
		}
		
		
		LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(10));
		TextView bar = new TextView(mParent);
		bar.setLayoutParams(layparam);
		view.addView(bar);
		
		setgoodsnumdlg =new AlertDialog.Builder(Parent).
				setView(rootlayout).show();
	}
	
	/**
	 * Asks the user to distribute Choice_num items among the listed options. Picks accumulate in
	 * the result list under a fresh head node, and the OK button hides the dialog and sends the
	 * list through SendBagChoice.
	 */
	@SuppressLint("NewApi")
	void SetChoiceDlg(String choicestr,String bagidx,String num,String http,String url,String argment)
	{
		this.Choice_str = choicestr;
		this.Choice_num = hString.parseInt(num);
		this.Choice_idx = bagidx;
		this.Choice_http = http;
		this.Choice_url = url;
		this.Choice_urlargment = argment;

		resultroot = new ResultShell();
		
		
		LayoutParams rootparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout rootlayout = new LinearLayout(Parent);
		rootlayout.setLayoutParams(rootparams);
		rootlayout.setOrientation(LinearLayout.VERTICAL);
		rootlayout.setBackgroundColor(0xffa9a9a9);
	
		LayoutParams viewparams = new LayoutParams(this.getDpi(300),this.getDpi(450));
		LinearLayout view = new LinearLayout(Parent);
		view.setLayoutParams(viewparams);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xffffffff);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		rootlayout.addView(view);
		
		choicemsg = new TextView(mParent);
		LinearLayout.LayoutParams choicemsgparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(50));
		choicemsg.setLayoutParams(choicemsgparams);
		choicemsg.setTextColor(0xff0000cd); 
		choicemsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		choicemsg.setText(""+this.Choice_num+"개의 상품의 선택사양을 정하셔야 합니다.");
		view.addView(choicemsg);
		
		LinearLayout.LayoutParams setchoicelounge = new LinearLayout.LayoutParams(this.getDpi(300),this.getDpi(130));
		LinearLayout choicedlg = new LinearLayout(mParent);
		choicedlg.setLayoutParams(setchoicelounge);
		choicedlg.setOrientation(LinearLayout.VERTICAL);
		choicedlg.setGravity(Gravity.CENTER_HORIZONTAL);
		view.addView(choicedlg);
		
		choicelist = new ScrollView(mParent);
		LinearLayout.LayoutParams scrollparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(130));
		choicelist.setLayoutParams(scrollparams);
		choicelist.setBackgroundColor(0xffe0ffff);
		choicedlg.addView(choicelist);  
		
		LinearLayout.LayoutParams choicerootparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(130));
		choiceroot = new LinearLayout(mParent);
		choiceroot.setLayoutParams(choicerootparams);
		choiceroot.setOrientation(LinearLayout.VERTICAL);
		this.choicelist.addView(choiceroot);  
		
		String[] items = this.Choice_str.split("<br>");
		
		for(int i=0;i<items.length;i++)
		{
			String[] details = items[i].split("@");
			if(details.length < 4)
				continue;
			// Each ChoiceShell adds its own row to choiceroot, which must already be the container
			// created just above.
			new ChoiceShell(details[0],details[1],details[2],details[3]);
		}
		
		LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(10));
		TextView bar = new TextView(mParent);
		bar.setLayoutParams(layparam);
		view.addView(bar);
		
		TextView choicetxt = new TextView(mParent);
		LinearLayout.LayoutParams choicetxtparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(30));
		choicetxt.setLayoutParams(choicetxtparams);
		choicetxt.setLayoutParams(choicetxtparams);
		choicetxt.setTextColor(0xff0000cd); 
		choicetxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		choicetxt.setGravity(Gravity.CENTER_VERTICAL);
		choicetxt.setText("선택된 항목");
		view.addView(choicetxt);
		
		choice_result = new ScrollView(mParent);
		LinearLayout.LayoutParams resultscrollparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(130));
		choice_result.setLayoutParams(resultscrollparams);
		choice_result.setBackgroundColor(0xff90ee90);
		view.addView(choice_result);  
		
		LinearLayout.LayoutParams resultrootparams = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(130));
		choice_result_root = new LinearLayout(mParent);
		choice_result_root.setLayoutParams(resultrootparams);
		choice_result_root.setOrientation(LinearLayout.VERTICAL);
		choice_result.addView(choice_result_root);  
		
		layparam = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(10));
		bar = new TextView(mParent);
		bar.setLayoutParams(layparam);
		view.addView(bar);
		
		
		LayoutParams btnlayout = new LayoutParams(this.getDpi(250),this.getDpi(40));
		TextView btnOk = new TextView(mParent);
		btnOk.setLayoutParams(btnlayout);
		btnOk.setBackgroundColor(0xff4169e1);
		btnOk.setTextColor(0xffffffff);
		btnOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		btnOk.setGravity(Gravity.CENTER);
		btnOk.setText("확인");
		view.addView(btnOk);
		
		
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setgoodsnumdlg.hide();
				SendBagChoice();
			}
		});
		
		setgoodsnumdlg =new AlertDialog.Builder(Parent).
				setView(rootlayout).show();
	}
	
	/**
	 * Rejects picks once Choice_num reaches 0. A repeated comment only increases that entry's
	 * count. Otherwise the list is renumbered (head 0, entries 1, 2, ...) before the new entry is
	 * appended, so the newest entry keeps Number 0 until the next change; findResult(0) still
	 * reaches it because it skips the head and every earlier entry is numbered from 1.
	 */
	void OnSetChoice(String comment,int price,int takeprice,int panprice)
	{

		if(this.Choice_num == 0)
		{
			SetError("더이상 선택할 상품이 없습니다.");
			return;
		}
		
		ResultShell shell = findResult(comment);
		
		if(shell != null)
		{
			shell.AddSnum();
			Choice_num --;
			choicemsg.setText(""+this.Choice_num+"개의 상품의 선택사양을 정하셔야 합니다.");
			return;
		}
		
		
		ResultShell resultshell = resultroot;
		
		int iNumber = 0;
		while(resultshell != null)
		{
			resultshell.SetNumber(iNumber++);
			resultshell = resultshell.next;
		}
		
		resultshell = resultroot;
		
		while(resultshell.next != null)
			resultshell = resultshell.next;
		
		resultshell.next = new ResultShell(comment,price,takeprice,panprice);
		resultshell.next.prev = resultshell;
		
		Choice_num --;
		choicemsg.setText(""+this.Choice_num+"개의 상품의 선택사양을 정하셔야 합니다.");
	}
	
	/**
	 * Linear search from the first real entry for an exact comment match; the head node has no
	 * comment and is skipped.
	 */
	ResultShell findResult(String comment)
	{
		ResultShell resultshell = resultroot.next;
		
		while(resultshell != null)
		{
			if(resultshell.comment.contentEquals(comment) == true)
				return resultshell;
			resultshell = resultshell.next;
		}
		return null;
	}
	
	/**
	 * result is "comment@price@takeprice@panprice@quantity", with the quantity as typed; the
	 * SETOPTION reply reloads Choice_url.
	 */
	void SendBagOption(String result)
	{
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/" + this.Choice_http;
		
		HttpProcess jobmanager = new HttpProcess(httprequest,askyeshandler,SETOPTION, -1, 10);
		
		jobmanager.AddArgment("deviceid", dbManager.getDeviceId());
		jobmanager.AddArgment("bagidx", Choice_idx);
		jobmanager.AddArgment("data",result);
		jobmanager.start();
	}
	
	/**
	 * Serialises every picked entry as "comment@price@takeprice@panprice@count" joined by "</>";
	 * two entries give "Red@1000@900@100@2</>Blue@1200@1000@200@1", and an empty list sends an
	 * empty data value.
	 */
	void SendBagChoice()
	{
		String resultstr = "";
		bagresultdata = "";
		ResultShell shell = resultroot.next;
		int icount = 0;
		
		while(shell != null)
		{
			resultstr = shell.comment+"@"+shell.price+"@"+shell.takeprice+"@"+shell.panprice+"@"+shell.snum;
			
			if(icount == 0)
				bagresultdata = resultstr;
			else
				bagresultdata+="</>"+resultstr;
			
			shell = shell.next;
			icount ++;
		}
		
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/" + this.Choice_http;
		
		HttpProcess jobmanager = new HttpProcess(httprequest,askyeshandler,SETCHOICE, -1, 10);
		jobmanager.AddArgment("deviceid", dbManager.getDeviceId());
		jobmanager.AddArgment("bagidx", Choice_idx);
		jobmanager.AddArgment("data",bagresultdata);
		jobmanager.start();
	}
	
	/**
	 * Looks up an entry by its Number, starting after the head node.
	 */
	ResultShell findResult(int number)
	{
		ResultShell shell = resultroot.next;
		
		while(shell != null)
		{
			if(shell.Number == number)
				return shell;
			
			shell = shell.next;
		}
		return null;
	}
	
	/**
	 * Unlinks the entry and returns its count to Choice_num. prev is never null, because the head
	 * node precedes every real entry. The result views are then rebuilt: each remaining entry is
	 * renumbered from 1 and redraws its row, which also replaces its count label.
	 */
	void OnDeleetChoice(int number)
	{
		ResultShell shell = findResult(number);
	
		if(shell == null)
			return;
		
		ResultShell preshell = shell.prev;
		ResultShell aftershell = shell.next;
		
		Choice_num += shell.snum;
		
		preshell.next = aftershell;
		
		if(aftershell != null)
			aftershell.prev = preshell;
		
		choice_result_root.removeAllViews();
		
		ResultShell resultshell = resultroot.next;
		
		int iNumber=1;
		while(resultshell != null)
		{
			resultshell.SetNumber(iNumber++);
			resultshell.AddView();
			resultshell = resultshell.next;
		}
		
		choicemsg.setText(""+this.Choice_num+"개의 상품의 선택사양을 정하셔야 합니다.");
	}
	
	
	/**
	 * Receives the whole command string: field 1 is the quantity, field 2 the POST page or "0",
	 * field 3 the POST pairs, field 4 the page to load and field 5 that page's arguments.
	 */
	void ExeGoodsNum(String data)
	{
		String[] details = data.split("</>");
		
		setgoodsnum = hString.parseInt(details[1]); 
		exenumhttp = details[2];
		exenumargment = details[3];
		exenumloadurl = details[4];
		exenumloadurlargment = details[5];
		
		
		SetGoodsNumDlg();
	}
	
	/**
	 * Quantity dialog with minus, field and plus. Each button rereads the field so typed edits
	 * count; minus stops at 1, plus has no upper limit. OK reads the field, hides the dialog and
	 * applies the value with SetBagGoodsNum.
	 */
	@SuppressLint("NewApi")
	void SetGoodsNumDlg()
	{
		LayoutParams rootparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout rootlayout = new LinearLayout(Parent);
		rootlayout.setLayoutParams(rootparams);
		rootlayout.setOrientation(LinearLayout.VERTICAL);
		rootlayout.setBackgroundColor(0xffa9a9a9);
	
		LayoutParams viewparams = new LayoutParams(this.getDpi(300),this.getDpi(120));
		LinearLayout view = new LinearLayout(Parent);
		view.setLayoutParams(viewparams);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xffffffff);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		rootlayout.addView(view);
		
		LinearLayout.LayoutParams setgoodsguide = new LinearLayout.LayoutParams(this.getDpi(300),this.getDpi(60));
		LinearLayout editteam = new LinearLayout(Parent);
		editteam.setLayoutParams(setgoodsguide);
		editteam.setOrientation(LinearLayout.HORIZONTAL);
		editteam.setGravity(Gravity.CENTER);
		view.addView(editteam);
		
		LayoutParams linkbtnparams_3 = new LinearLayout.LayoutParams(this.getDpi(50),this.getDpi(50));
		ImageView btnsnumsub = new ImageView(mParent);
		btnsnumsub.setLayoutParams(linkbtnparams_3);
		btnsnumsub.setImageResource(R.drawable.chat_icon_del_gray);
		editteam.addView(btnsnumsub);
		
		btnsnumsub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String textsnum = editgoodsnum.getText().toString();
				setgoodsnum = hString.parseInt(textsnum);
				
				if(setgoodsnum <= 1)
					return;
				
				setgoodsnum--;
				editgoodsnum.setText(""+setgoodsnum);
			}
		});
		
		editgoodsnum = new EditText(mParent);
		LinearLayout.LayoutParams setgoodsparam = new LinearLayout.LayoutParams(this.getDpi(100),this.getDpi(50));  
		editgoodsnum.setLayoutParams(setgoodsparam);
		editgoodsnum.setGravity(Gravity.CENTER);
		editgoodsnum.setInputType(InputType.TYPE_CLASS_NUMBER);
		editgoodsnum.setTextColor(0xff000000);
		editgoodsnum.setBackgroundColor(0xfffff8dc);
		editgoodsnum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		editgoodsnum.setText(""+setgoodsnum);
		editteam.addView(editgoodsnum);
		
		
		ImageView linkadd = new ImageView(mParent);
		LinearLayout.LayoutParams linkaddparams = new LinearLayout.LayoutParams(this.getDpi(50),this.getDpi(50)); 
		linkadd.setLayoutParams(linkaddparams);
		linkadd.setImageResource(R.drawable.chat_icon_add);
		editteam.addView(linkadd);
		
		linkadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String textsnum = editgoodsnum.getText().toString();
				setgoodsnum = hString.parseInt(textsnum);
				setgoodsnum++;
				editgoodsnum.setText(""+setgoodsnum);
			}
		});
		
		
		TextView btnlayoutanchor = new TextView(mParent);
		LinearLayout.LayoutParams laynumlayanchor = new LinearLayout.LayoutParams(this.getDpi(50),this.getDpi(50));
		btnlayoutanchor.setLayoutParams(laynumlayanchor);
		editteam.addView(btnlayoutanchor);
		
		TextView btnOk = new TextView(mParent);
		LinearLayout.LayoutParams laynumlay = new LinearLayout.LayoutParams(this.getDpi(250),this.getDpi(50));
		btnOk.setLayoutParams(laynumlay);
		btnOk.setBackgroundColor(0xff4169e1);
		btnOk.setTextColor(0xffffffff);
		btnOk.setGravity(Gravity.CENTER);
		btnOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		btnOk.setText("확인");
		view.addView(btnOk);
		
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String textsnum = editgoodsnum.getText().toString();
				setgoodsnum = hString.parseInt(textsnum);
				setgoodsnumdlg.hide();
				SetBagGoodsNum();
			}
		});
		
		setgoodsnumdlg =new AlertDialog.Builder(Parent).
				setView(rootlayout).show();
	}
	
	/**
	 * With exenumhttp "0" the page loads at once, e.g. quantity 3, page "bag.php", arguments "x=1"
	 * gives bag.php?deviceid=<id>&snum=3&x=1. Otherwise deviceid, snum and each pair are posted;
	 * pairs without '=' are skipped, and because split has no limit only the text between the
	 * first two '=' is sent as the value. EXESETNUM then loads the same page URL.
	 */
	void SetBagGoodsNum()
	{
		if(exenumhttp.contentEquals("0"))
		{
			String loadurl = "https://"+ hString.getHostaddress() + "/moduhamge10/" + this.exenumloadurl + "?deviceid="+dbManager.getDeviceId();
			loadurl+="&snum="+setgoodsnum+"&"+exenumloadurlargment;
			LoadUrl(loadurl);
			return;
		}
		
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/" + this.exenumhttp;
		
		HttpProcess jobmanager = new HttpProcess(httprequest,askyeshandler,EXESETNUM, -1, 10);
		
		jobmanager.AddArgment("deviceid", dbManager.getDeviceId());
		jobmanager.AddArgment("snum", setgoodsnum+"");
		
		String[] items = exenumargment.split("&");
		for(int i=0;i<items.length;i++)
		{
			String[] pitems  = items[i].split("=");
			if(pitems.length < 2)
				continue;
			jobmanager.AddArgment(pitems[0], pitems[1]);
			
		}
		
		jobmanager.start();
	}
	
	/**
	 * Same URL as the direct branch of SetBagGoodsNum, using the quantity last read from the
	 * dialog.
	 */
	void GoodsnumLoadUrl()
	{
		String loadurl = "https://"+ hString.getHostaddress() + "/moduhamge10/" + this.exenumloadurl + "?deviceid="+dbManager.getDeviceId();
		loadurl+="&snum="+setgoodsnum+"&"+exenumloadurlargment;
		LoadUrl(loadurl);
	}
	
	
	/**
	 * A reply of "1</>bagidx" opens the direct purchase page for that bag entry; anything else
	 * shows the whole reply.
	 */
	void DirectBagLoad(String loadstr)
	{
		String[] details = loadstr.split("</>");
		
		if(details[0].contentEquals("1") == false)
		{
			SetError(loadstr);
			return;
		}
		
		String bagidx = details[1];
		
		String url = "https://"+ hString.getHostaddress() + "/moduhamge10/shop_directbuy.php?deviceid="+dbManager.getDeviceId();
		url = url+"&bagidx="+bagidx;
		
		Intent intent = new Intent(mParent,WebviewActivity.class);
		intent.putExtra("title", "구매하기");
		intent.putExtra("url",url);
		mParent.startActivity(intent);
		
	}
	
	
	/**
	 * Asks the server to create a one-item bag for the goods; the reply reaches DirectBagLoad
	 * through DIRECTBAG.
	 */
	void DirectBag(String goodsidx)
	{
		String httprequest = "http://"+ hString.getHostaddress() + "/moduhamge10/makedirectbag.php";
		
		HttpProcess jobmanager = new HttpProcess(httprequest,askyeshandler,DIRECTBAG, -1, 10);
	
		jobmanager.AddArgment("deviceid", dbManager.getDeviceId());
		jobmanager.AddArgment("goodsidx", goodsidx);
		jobmanager.start();
	
	}
	/**
	 * Loads askyes_url with only deviceid when askyes_urlargment is "0", otherwise with deviceid
	 * followed by the stored arguments.
	 */
	void ExeAskYesLoadUrl()
	{
		String loadurl = "https://"+ hString.getHostaddress() + "/moduhamge10/" + askyes_url;
		
		if(this.askyes_urlargment.contentEquals("0"))
		{
			String query = "deviceid="+dbManager.getDeviceId();
			loadurl = loadurl+"?"+query;
			LoadUrl(loadurl);
			return;
		}
		
		String query = "deviceid="+dbManager.getDeviceId()+"&"+askyes_urlargment;
		loadurl = loadurl+"?"+query;
		LoadUrl(loadurl);
	}
	
	
	/**
	 * data is split on every comma into http page, POST arguments, load page, load arguments and
	 * message; fields after the fifth are dropped, so the message shows only text up to the next
	 * comma.
	 */
	void ExeAskYes(String data) 
	{
		String[] details = data.split(",");
		askyes_http = details[0];
		askyes_argment = details[1];
		askyes_url = details[2];
		askyes_urlargment = details[3];
		askyes_msg = details[4]; 
		ExeAskDlg();
	}
	
	/**
	 * "0" as the POST page skips the request and loads the page at once. Otherwise deviceid and
	 * each '='-split pair are posted, a pair without '=' getting an empty value, and EXEASKYES
	 * loads the page when the reply arrives.
	 */
	void ExeAskYesHttp()
	{
		if(askyes_http.contentEquals("0"))
		{
			ExeAskYesLoadUrl();
			return;
		}
		
		String url = "http://" + hString.getHostaddress() + "/moduhamge10";
		url = url + "/" + askyes_http;
		
		HttpProcess jobmanager = new HttpProcess(url,askyeshandler,EXEASKYES, -1, 10);
		jobmanager.AddArgment("deviceid", dbManager.getDeviceId());
		
		if(askyes_argment.contentEquals("0") == false)
		{
			String[] items = askyes_argment.split("&");
			for(String item : items)
			{
				String[] pitems = item.split("=");
				jobmanager.AddArgment(pitems[0], pitems.length > 1 ? pitems[1] : "");
			}
		}
		
		jobmanager.start();
	}
	
	/**
	 * Confirmation dialog; only the positive button runs the stored action, and cancel just
	 * closes.
	 */
	void ExeAskDlg()
	{
		new AlertDialog.Builder(Parent).
				setTitle("모두함께").
				setMessage(askyes_msg).
				setIcon(R.drawable.header_logo).
				setPositiveButton
				("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) 
					{
						ExeAskYesHttp();
					}
				}).
				setNegativeButton("취소",null).show();
		
	}


	/**
	 * Unregisters mListener only after StartLocation has set LocationUse; a fresh LocationManager
	 * is fetched because the service returns the same manager the listener was registered with.
	 */
	public void StopLocation()
	{
		if(LocationUse == 0)
			return;
		
		LocationManager manager  = (LocationManager) Parent.getSystemService(Context.LOCATION_SERVICE);
		manager.removeUpdates(mListener);
	}

	/**
	 * info must be "page,arguments"; fewer than two fields shows a syntax error with the input.
	 * The consent dialog appears only while findgps is 0, and later requests start location at
	 * once.
	 */
	public void ExecGetLocation(String info)
	{
		String[] items = info.split(",");
		
		if(items.length < 2)
		{
			SetError("구문 에러 "+info);
			return; 
		}
		
		Location_url = items[0];
		Location_argment = items[1];
		
		if(findgps == 0)
		{
			new AlertDialog.Builder(Parent).
			setTitle("위치정보 사용").
			setMessage("앱이 위치정보를 사용하려 합니다. 허가하시겠습니까?").
			setIcon(R.drawable.header_logo).
			setPositiveButton("허가함", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					StartLocation();
				}
			}).
			
			setNegativeButton("취소", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int arg1) {
					return;
				}
			}).
			show();
			
		}else
		{
			StartLocation();
		}
		
	}
	/**
	 * On API 23+ continues only if fine or coarse location is granted, otherwise it shows
	 * instructions for granting the permission in settings. It registers mListener with each
	 * available provider at 3000 ms and 2 m minimum intervals, then shows the wait dialog until
	 * GpsHandler hides it.
	 */
	public void StartLocation()
	{
		if (Build.VERSION.SDK_INT >= 23 &&
		        ActivityCompat.checkSelfPermission(mParent, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
		        ActivityCompat.checkSelfPermission(mParent, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			
			SetError("GPS 사용이 허가 되지 않았습니다. 스마트폰 설정에 애플리케이션에 우측 상단 메뉴에서 앱 권한을 선택하신후 위치 항목에 모두함께를 허가해 주세요.");
		    return;
		}
		
		locationmanager =(LocationManager)Parent.getSystemService(Context.LOCATION_SERVICE);
		
		if (locationmanager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
			locationmanager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000L, 2,mListener);
		if (locationmanager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
			locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 2,mListener);
		
		Log.e("TAG", "StartLocation");
		
		progressDialog.show();
		LocationUse = 1;
	}
	/**
	 * Uses HappyString.secondhost rather than getHostaddress. With latitude 37.5 and longitude
	 * 127.0 the query gets "&lat=37.5&lng=127.0&" followed by the stored arguments.
	 */
	void LoadLocationUrl()
	{
		String loadurl = "https://"+ HappyString.secondhost + "/moduhamge10/" + Location_url + "?deviceid="+dbManager.getDeviceId();
		loadurl+="&lat="+Lat+"&lng="+Lot+"&";
		loadurl+=Location_argment;
		
		Intent intent = new Intent(mParent,WebviewActivity.class);
		intent.putExtra("title", "지역 상점 찾기");
		intent.putExtra("url",loadurl);
		mParent.startActivity(intent);
	}
	
	
	// 웹페이지의 자바스크립트에서 전달된 명령을 처리한다.
	public void ViewInfo(String item)
	{
	
		// The -1 limit keeps trailing empty fields, so "seterror</>" gives items[1] = "" instead
		// of a shorter array. Each command reads fixed positions and needs at least that many
		// fields from the page.
		String[] items = item.split("</>", -1);
	
		if(items[0].contentEquals("myshopview"))
			MyshopView(items[1]);
		else if(items[0].contentEquals("goodsbagbuy"))
			GoodsBagBuy();
		else if(items[0].contentEquals("goodsbag"))
			GoodsBag(items[1]);
		else if(items[0].contentEquals("selectmyshopview"))
			SelectMyshoView(items[1]);
		else if(items[0].contentEquals("seterror"))
			SetError(items[1]);
		else if(items[0].contentEquals("delgoodsbag"))
			DeleteGoodsBagDlg(items[1]);
		else if(items[0].contentEquals("contentview"))
			ContentView(items[1],items[2]);
		else if(items[0].contentEquals("navigate"))
		{
			// Opens the given URI with any app that handles ACTION_VIEW for it.
			String mapUrl = items[1];
			Intent mapint = new Intent(Intent.ACTION_VIEW);
			mapint.setData(Uri.parse(mapUrl));
			Parent.startActivity(mapint);
		}
		else if(items[0].contentEquals("myidcard"))
			ViewIdCard(items[1]);
		else if(items[0].contentEquals("addevent"))
			AddEvent();
		else if(items[0].contentEquals("modifyeventday"))
			ModifyEventDay(items[1]);
		else if(items[0].contentEquals("goodsbuy"))
			GoodsBuy(items[1]);
		else if(items[0].contentEquals("backhttp"))
			OnBackHttp(items[1],items[2]);
		else if(items[0].contentEquals("setgoodsnum"))
			ExeGoodsNum(item);
		else if(items[0].contentEquals("exeaskyes"))
			ExeAskYes(items[1]);
		else if(items[0].contentEquals("choicedata"))
			SetChoiceDlg(items[1],items[2],items[3],items[4],items[5],items[6]);
		else if(items[0].contentEquals("optiondata"))
			SetOptionDlg(items[1],items[2],items[3],items[4],items[5]);
		else if(items[0].contentEquals("buyqrcode"))
		{
			 Intent intent = new Intent(mParent,ShopQrcodeActivity.class);
			 intent.putExtra("qrdata",items[1]);
			 intent.putExtra("title",items[2]);
			 intent.putExtra("message",items[3]);
			 mParent.startActivity(intent);
		}
		else if(items[0].contentEquals("newwebview"))
		{
		 	// "0" as the argument means none, so the URL still ends with "&" after deviceid; the
		 	// fourth field becomes the window title.
		 	String viewargment = items[2];
			
		 	if(items[2].contentEquals("0"))
		 		viewargment = "";

			String url = "https://"+ hString.getHostaddress() + "/moduhamge10/" +items[1]+ "?deviceid="+dbManager.getDeviceId();
			url+= "&" + viewargment;
			String title = items[3];
			Intent intent = new Intent(Parent,WebviewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			Parent.startActivity(intent);
		}
		else if(items[0].contentEquals("directbag"))
			DirectBag(items[1]);
		else if(items[0].contentEquals("getlocation"))
			ExecGetLocation(items[1]);
		
	}
	/**
	 * Object exposed to page JavaScript as "customermanager"; both methods only forward their
	 * string to the UI thread through handler.
	 */
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String result) 
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					SetError(result);
				}
			});
		}

		@JavascriptInterface
		public void viewinfo(final String result) 
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					ViewInfo(result);
				}
			});
		}
	}
	

	void ResetImage(int select)
	{
		
	}
	
	/**
	 * Generic message box used for both errors and notices; both buttons just close it.
	 */
	public void SetError(String result) 
	{
			new AlertDialog.Builder(Parent).
					setTitle("모두함께").
					setMessage(result).
					setIcon(R.drawable.header_logo).
					setPositiveButton
					("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).
					setNegativeButton("취소",null).show();
		
	}
	
	/**
	 * Converts dp to pixels by multiplying with the density and truncating; at density 1.5,
	 * getDpi(25) is 37.5, which becomes 37.
	 */
	public int getDpi(int pixels)
	{
		return (int) (pixels*m_iDPI);
	}
	
	/**
	 * One option row in the choice dialog. Prices are parsed once with hString.parseInt, and the
	 * add button passes them with the comment to OnSetChoice. The row is added to the current
	 * choiceroot, so it must be created after SetChoiceDlg sets that container.
	 */
	class ChoiceShell {
		public int price = 0;
		public int takeprice = 0;
		public int panprice = 0;
		public String comment;
		
		public ChoiceShell(String comment,String sprice,String stakeprice,String spanprice)
		{
			this.comment = comment;
			price = hString.parseInt(sprice);
			takeprice = hString.parseInt(stakeprice);
			panprice = hString.parseInt(spanprice);
			
			LinearLayout line = new LinearLayout(mParent);
			line.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(50)));
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setGravity(Gravity.CENTER);
			choiceroot.addView(line);
			
			TextView commenttxt = new TextView(mParent);
			commenttxt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(180),getDpi(50)));
			commenttxt.setBackgroundColor(0xffe0ffff);
			commenttxt.setTextColor(0xff000000);
			commenttxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			commenttxt.setGravity(Gravity.CENTER_VERTICAL);
			commenttxt.setText(" "+this.comment);
			line.addView(commenttxt);
			
			TextView btnadd = new TextView(mParent);
			btnadd.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50),getDpi(40)));
			btnadd.setBackgroundColor(0xff1e90ff);
			btnadd.setTextColor(0xffffffff);
			btnadd.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			btnadd.setGravity(Gravity.CENTER);
			btnadd.setText("추가");
			line.addView(btnadd);
			
			btnadd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					OnSetChoice(ChoiceShell.this.comment,ChoiceShell.this.price,ChoiceShell.this.takeprice,ChoiceShell.this.panprice);
				}
			});
			
			TextView bar = new TextView(mParent);
			bar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(1)));
			bar.setBackgroundColor(0xff5f9ea0);
			choiceroot.addView(bar);
		}
	}
	
	/**
	 * One option in the option dialog with a quantity field starting at 1. Select hides the dialog
	 * and sends the field text as typed, without parsing, as the last '@' field.
	 */
	class OptionShell {
		public int price = 0;
		public int takeprice = 0;
		public int panprice = 0;
		public int buynum = 0;
		public String comment;
		EditText edoptionum;
		
		public OptionShell(String comment,String sprice,String stakeprice,String spanprice)
		{
			buynum = 1;
			this.comment = comment;
			price = hString.parseInt(sprice);
			takeprice = hString.parseInt(stakeprice);
			panprice = hString.parseInt(spanprice);
			
			TextView commenttxt = new TextView(mParent);
			commenttxt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(50)));
			commenttxt.setBackgroundColor(0xffe0ffff);
			commenttxt.setTextColor(0xff000000);
			commenttxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			commenttxt.setGravity(Gravity.CENTER_VERTICAL);
			commenttxt.setText(" "+this.comment);
			choiceroot.addView(commenttxt);
			
			LinearLayout line = new LinearLayout(mParent);
			line.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(50)));
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setGravity(Gravity.CENTER);
			choiceroot.addView(line);
			
			edoptionum = new EditText(mParent);
			LinearLayout.LayoutParams numparams = new LinearLayout.LayoutParams(getDpi(80),getDpi(40));
			edoptionum.setLayoutParams(numparams);
			edoptionum.setGravity(Gravity.CENTER_VERTICAL);
			edoptionum.setInputType(InputType.TYPE_CLASS_NUMBER);
			edoptionum.setBackgroundColor(0xffb0e0e6);
			edoptionum.setTextColor(0xff000000);
			edoptionum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			edoptionum.setText(""+buynum);
			line.addView(edoptionum);
			
			TextView unittxt = new TextView(mParent);
			unittxt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50),getDpi(50)));
			unittxt.setText("개");
			unittxt.setTextColor(0xff000000);
			unittxt.setGravity(Gravity.CENTER_VERTICAL);
			unittxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			line.addView(unittxt);
			
			TextView btnselect = new TextView(mParent);
			btnselect.setLayoutParams(new LinearLayout.LayoutParams(getDpi(80),getDpi(40)));
			btnselect.setBackgroundColor(0xff1e90ff);
			btnselect.setTextColor(0xffffffff);
			btnselect.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			btnselect.setGravity(Gravity.CENTER);
			btnselect.setText("선택");
			line.addView(btnselect);
			
			btnselect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setgoodsnumdlg.hide();
					String textnum = edoptionum.getText().toString();
					String result = OptionShell.this.comment+"@"+OptionShell.this.price+"@"+OptionShell.this.takeprice+"@"+OptionShell.this.panprice+"@"+textnum;
					SendBagOption(result);
				}
			});
			
			TextView bar = new TextView(mParent);
			bar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(1)));
			bar.setBackgroundColor(0xff5f9ea0);
			choiceroot.addView(bar);
		}
	}
	
	/**
	 * Node of the doubly linked pick list. The no-argument constructor makes the head node without
	 * any view; the other starts with count 1 and draws its row at once, so choice_result_root
	 * must already exist. Number identifies the node for the delete button.
	 */
	class ResultShell {
		public int price = 0;
		public int takeprice = 0;
		public int panprice = 0;
		public int snum = 0;
		public int Number = 0;
		TextView selectbut = null;
		public ResultShell prev = null;
		public ResultShell next = null;
		public String comment;
		
		public ResultShell()
		{
		}
		
		public ResultShell(String comment,int price,int takeprice,int panprice)
		{
			this.price = price;
			this.takeprice = takeprice;
			this.panprice = panprice;
			this.comment = comment;
			snum = 1;
			AddView();
		}
		
		public void AddView()
		{
			LinearLayout line = new LinearLayout(mParent);
			line.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(50)));
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setGravity(Gravity.CENTER);
			choice_result_root.addView(line);
			
			TextView commenttxt = new TextView(mParent);
			commenttxt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(160),getDpi(50)));
			commenttxt.setBackgroundColor(0xff90ee90);
			commenttxt.setTextColor(0xff000000);
			commenttxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			commenttxt.setGravity(Gravity.CENTER_VERTICAL);
			commenttxt.setText("   "+comment);
			line.addView(commenttxt);
			
			selectbut = new TextView(mParent);
			LinearLayout.LayoutParams selectparams = new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
			selectbut.setLayoutParams(selectparams);
			selectbut.setBackgroundColor(0xff90ee90);
			selectbut.setTextColor(0xff000000);
			selectbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			selectbut.setGravity(Gravity.CENTER);
			selectbut.setText(snum+" 개");
			line.addView(selectbut);
			
			ImageView btndel = new ImageView(mParent);
			btndel.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40),getDpi(40)));
			btndel.setImageResource(R.drawable.chat_icon_del_red);
			line.addView(btndel);
			
			btndel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					OnDeleetChoice(Number);
				}
			});
			
			TextView bar = new TextView(mParent);
			bar.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250),getDpi(1)));
			bar.setBackgroundColor(0xff5f9ea0);
			choice_result_root.addView(bar);
		}
		
		/**
		 * Updates the count label created by the most recent AddView of this node.
		 */
		public void AddSnum()
		{
			snum++;
			selectbut.setText(snum+" 개");
		}
		
		public void SetNumber(int number)
		{
			Number = number;
		}
	}
	
	/**
	 * One category row in the search dialog. A click remembers the old state, clears every row
	 * through UnselectPart and then toggles, so clicking the selected row deselects it and
	 * choosing another moves the selection.
	 */
	class PartSell {
		public int Number = 0;
		public String Data = "";
		boolean bSelect;
		ImageView imageView;
		TextView textView;
		
		public PartSell(String data,int number,LinearLayout parentlayout)
		{
			Number = number;
			Data = data;
			bSelect = false;
			
			LinearLayout partline = new LinearLayout(mParent);
			LinearLayout.LayoutParams partlineparams = new LinearLayout.LayoutParams(getDpi(300),getDpi(25));
			partline.setOrientation(LinearLayout.HORIZONTAL);
			partline.setGravity(Gravity.CENTER_HORIZONTAL);
			parentlayout.addView(partline);
			
			OnClickListener clickselect = new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					boolean wasSelect = bSelect;
					UnselectPart();
					if(wasSelect)
					{
						bSelect = false;
						imageView.setImageResource(R.drawable.icon_coin_off);
					}
					else
					{
						bSelect = true;
						imageView.setImageResource(R.drawable.icon_coin_on);
					}
				}
			};
			
			imageView = new ImageView(mParent);
			LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(getDpi(30),getDpi(25));
			imageView.setLayoutParams(imageparams);
			imageView.setImageResource(R.drawable.icon_coin_off);
			partline.addView(imageView);
			imageView.setOnClickListener(clickselect);
			
			LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(getDpi(200),getDpi(25));
			textView = new TextView(mParent);
			textView.setLayoutParams(textparams);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(0xff000000);
			textView.setText("  "+Data);
			partline.addView(textView);
			textView.setOnClickListener(clickselect);
		}
		
		public void UnSelect()
		{
			bSelect = false;
			imageView.setImageResource(R.drawable.icon_coin_off);
		}
	}
	
	/**
	 * mParent is the constructor's activity cast to MyshopActivity; hString is the shared instance
	 * taken from HappyString.hString and used to build every host URL.
	 */
	MyshopActivity mParent;
	HappyString		hString;
}
