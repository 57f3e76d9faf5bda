/*
 * Builds a rider screen in which a WebView shows server pages picked from a small overlay menu,
 * and lets those pages call back into the app. AddView must run first: it creates every view the
 * other methods touch and loads the first page. Menu taps record the shown page in nShowNum and
 * load its URL through Loadurl. Page JavaScript reaches AndroidBridge, whose calls are moved to
 * the handler's thread; viewinfo messages are then split by ViewInfo into a dialog, a dialer or a
 * new WebviewActivity.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.R;
import com.zensaren.client.android.RiderActivity;
import com.zensaren.client.android.WebviewActivity;

public class RiderMainFrame {
	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper; bridge
	 * calls are posted here so dialogs and intents run on that thread rather than on the WebView's
	 * JavaScript thread.
	 */
	private final Handler handler = new Handler();
	WebView webview = null;
	ProgressBar iprocess = null;
	HappyString hString = HappyString.hString;
	FrameLayout mainFrame = null;
	LinearLayout weblayout = null;
	LinearLayout menulayout = null;
	LinearLayout topmenulayout = null;
	LinearLayout menulistlayout = null;
	ImageView menutoggle = null;
	/**
	 * Tracks whether the item row is shown; the toggle flips it, and each menu item sets it back
	 * to false as it hides the row.
	 */
	Boolean bMenu = false;
	/**
	 * Which page is loaded: 1 for the startup page and the first menu item, 2 and 3 for the second
	 * and third items; ShowAsk reloads only when it is 1.
	 */
	int nShowNum = 0;
	RiderActivity mParent;
	LinearLayout mainLayout;
	DbManager dbManager;
	
	public RiderMainFrame(RiderActivity mParent, LinearLayout mainLayout) {
		this.mParent = mParent;
		this.mainLayout = mainLayout;
		dbManager = this.mParent.dbManager;
	}
	
	public void AddView() {
		LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// A FrameLayout stacks its children, so menulayout, added after weblayout, is drawn over
		// the top of the web content.
		mainFrame = new FrameLayout(mParent);
		mainFrame.setLayoutParams(paramsMain);
		mainLayout.addView(mainFrame);
		
		LinearLayout.LayoutParams paramsWeb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		weblayout = new LinearLayout(mParent);
		weblayout.setLayoutParams(paramsWeb);
		weblayout.setOrientation(LinearLayout.VERTICAL);
		mainFrame.addView(weblayout);

		LinearLayout.LayoutParams paramsMenuMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		menulayout = new LinearLayout(mParent);
		menulayout.setLayoutParams(paramsMenuMain);
		menulayout.setOrientation(LinearLayout.HORIZONTAL);
		mainFrame.addView(menulayout);
		
		LinearLayout.LayoutParams paramsProcess = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.getDpi(10));
		iprocess = new ProgressBar(mParent,null,android.R.attr.progressBarStyleHorizontal);
		iprocess.setLayoutParams(paramsProcess);
		weblayout.addView(iprocess);
		iprocess.setVisibility(View.GONE);

		// The WebView height is nScreenY minus 50 dp rather than MATCH_PARENT; the progress bar
		// above it takes another 10 dp of weblayout when visible.
		LinearLayout.LayoutParams paramsWebView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - mParent.getDpi(50));
		webview = new WebView(mParent);
		webview.setLayoutParams(paramsWebView);
		weblayout.addView(webview);
		
		webview.setWebChromeClient(new WebChromeClient(){
		    public void onProgressChanged(WebView view, int newProgress){
		        // Progress above 90 hides the bar before the load ends: a report of 95 hides it,
		        // while 40 shows it at 40 percent.
		        if(newProgress>90)
		        	iprocess.setVisibility(View.GONE);
		        else {
		        	iprocess.setVisibility(View.VISIBLE);
		        	iprocess.setProgress(newProgress);
		        }
		    }
		});

		//메뉴레이아웃
		
		LinearLayout.LayoutParams paramsTopMenu = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.getDpi(50));
		topmenulayout = new LinearLayout(mParent);
		topmenulayout.setLayoutParams(paramsTopMenu);
		topmenulayout.setGravity(Gravity.RIGHT);
		topmenulayout.setOrientation(LinearLayout.HORIZONTAL);
		menulayout.addView(topmenulayout);

		// The item row takes the screen width less 100 dp; the 50 dp toggle follows it, and the
		// right gravity of topmenulayout pushes both to the right edge.
		LinearLayout.LayoutParams paramsMenu = new LinearLayout.LayoutParams(mParent.nScreenX - mParent.getDpi(100), mParent.getDpi(50));
		menulistlayout = new LinearLayout(mParent);
		menulistlayout.setLayoutParams(paramsMenu);
		menulistlayout.setOrientation(LinearLayout.HORIZONTAL);
		menulistlayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		topmenulayout.addView(menulistlayout);
		
		LinearLayout.LayoutParams paramsMenuToggle = new LinearLayout.LayoutParams(mParent.getDpi(50), mParent.getDpi(50));
		menutoggle = new ImageView(mParent);
		menutoggle.setLayoutParams(paramsMenuToggle);
		menutoggle.setImageResource(R.drawable.icon_chat_menu5);
		topmenulayout.addView(menutoggle);
		menutoggle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the item row when it is hidden and hides it when shown, keeping bMenu in
				// step with its visibility.
				if(!bMenu) {
					bMenu = true;
					menulistlayout.setVisibility(View.VISIBLE);					
				}
				else {
					bMenu = false;
					menulistlayout.setVisibility(View.GONE);					
				}
			}
		});
				
		//메뉴추가부분
		int nWidth = (mParent.nScreenX - mParent.getDpi(100))/4;
		
		//배달요청
		LinearLayout.LayoutParams paramsMenuRequest = new LinearLayout.LayoutParams(nWidth, mParent.getDpi(40));
		TextView menurequest = new TextView(mParent);
		menurequest.setLayoutParams(paramsMenuRequest);
		menurequest.setBackgroundColor(0xFFD68910);
		menurequest.setTextColor(Color.WHITE);
		menurequest.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		menurequest.setGravity(Gravity.CENTER);
		menurequest.setText("배달요청");
		menulistlayout.addView(menurequest);
		menurequest.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row is hidden and bMenu cleared before loading, so the next toggle tap
					// opens the row again.
					bMenu = false;
					menulistlayout.setVisibility(View.GONE);
					nShowNum = 1;
					String url = "https://" + hString.getHostaddress()+"/moduhamge10/bedal_ridermain.php?deviceid="+dbManager.getDeviceId();
					Loadurl(url);
					
				}
			
		});
		
		//배달할것
		
		LinearLayout.LayoutParams paramsMenuWork = new LinearLayout.LayoutParams(nWidth, mParent.getDpi(40));
		TextView menuwork = new TextView(mParent);
		menuwork.setLayoutParams(paramsMenuWork);
		menuwork.setBackgroundColor(0xFFD68910);
		menuwork.setTextColor(Color.WHITE);
		menuwork.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		menuwork.setGravity(Gravity.CENTER);
		menuwork.setText("배달할것");
		menulistlayout.addView(menuwork);
		menuwork.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bMenu = false;
					menulistlayout.setVisibility(View.GONE);
					nShowNum = 2;
					String url = "https://" + hString.getHostaddress()+"/moduhamge10/mybedal_work.php?deviceid="+dbManager.getDeviceId();
					Loadurl(url);
				}
			
		});

		LinearLayout.LayoutParams paramsMenuAccount = new LinearLayout.LayoutParams(nWidth, mParent.getDpi(40));
		TextView menuaccount = new TextView(mParent);
		menuaccount.setLayoutParams(paramsMenuAccount);
		menuaccount.setBackgroundColor(0xFFD68910);
		menuaccount.setTextColor(Color.WHITE);
		menuaccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		menuaccount.setGravity(Gravity.CENTER);
		menuaccount.setText("정산");
		menulistlayout.addView(menuaccount);
		menuaccount.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bMenu = false;
					menulistlayout.setVisibility(View.GONE);					
					nShowNum = 3;
					String url = "https://" + hString.getHostaddress()+"/moduhamge10/bedal_mywork_acount.php?deviceid="+dbManager.getDeviceId();
					Loadurl(url);					
				}
			
		});

		
		// Starts with the item row hidden, matching bMenu false, and loads the same page as the
		// first menu item.
		menulistlayout.setVisibility(View.GONE);
		nShowNum = 1;
		String url = "https://" + hString.getHostaddress()+"/moduhamge10/bedal_ridermain.php?deviceid="+dbManager.getDeviceId();
		Loadurl(url);
	}	
	
	/**
	 * Reloads only while the first page is shown (nShowNum 1); on the other pages it does nothing.
	 */
	public void ShowAsk() {
		
		if(nShowNum==1) {
			String url = "https://" + hString.getHostaddress()+"/moduhamge10/bedal_ridermain.php?deviceid="+dbManager.getDeviceId();
			Loadurl(url);					
		}
			
	}
	
	
	@SuppressLint("SetJavaScriptEnabled") public void Loadurl(String url)
	{
		url = url.replace("http://","https://");
		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(url);
		// JavaScript, the client and the bridge are set after loadUrl on every call, and a new
		// AndroidBridge is registered under the name customermanager each time.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}

	public void CallDial(String strPhone) {
		String uri = "tel:" + strPhone;
		// ACTION_DIAL opens the dialer with the number filled in; the call itself is not placed.
		mParent.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
	}

	/**
	 * Opens a page in a separate WebviewActivity under a fixed title: a full URL is used as given,
	 * otherwise the name is placed under the host's moduhamge10 path; strWeb page.php with
	 * strparam a=1 ends in page.php?deviceid=<id>&a=1.
	 */
	public void NewWebView(String strWeb,String strparam) {
		String url = "";
		if(strWeb.contains("http://") || strWeb.contains("https://")) {
			url = strWeb + "?deviceid=" + dbManager.getDeviceId() + "&"+strparam;
		}
		else {
			url = "http://" + hString.getHostaddress()+"/moduhamge10/" + strWeb + "?deviceid=" + dbManager.getDeviceId() + "&"+strparam;
		}

		url = url.replace("http://","https://");

		Intent intent = new Intent(mParent, WebviewActivity.class);
		intent.putExtra("url",url);
		intent.putExtra("title","모두함께");
		mParent.startActivity(intent);
	}

	/**
	 * Same steps as the two-argument form, but passes strTitle as the activity's title extra.
	 */
	public void NewWebView(String strWeb,String strparam,String strTitle) {
		String url = "";
		if(strWeb.contains("http://") || strWeb.contains("https://")) {
			url = strWeb + "?deviceid=" + dbManager.getDeviceId() + "&"+strparam;
		}
		else {
			url = "http://" + hString.getHostaddress()+"/moduhamge10/" + strWeb + "?deviceid=" + dbManager.getDeviceId() + "&"+strparam;
		}

		url = url.replace("http://","https://");

		Intent intent = new Intent(mParent, WebviewActivity.class);
		intent.putExtra("url",url);
		intent.putExtra("title",strTitle);
		mParent.startActivity(intent);
	}

	void ViewInfo(String strData) {
		// Messages are fields joined by </>; the -1 limit keeps trailing empty fields, so
		// newwebview</>page.php</>a=1</> gives four parts and takes the titled form with an empty
		// title.
		String[] strS = strData.split("</>", -1);
		if(strS[0].contentEquals("seterror"))
			SetError(strS[1]);
		else if(strS[0].contentEquals("calldial")){
			// For example calldial</>123 opens the dialer with 123.
			CallDial(strS[1]);
		}
		else if(strS[0].contentEquals("newwebview")){
			// Exactly three parts use the fixed title; four or more use the fourth part as the
			// title and ignore any later parts.
			if(strS.length > 3)
				NewWebView(strS[1],strS[2],strS[3]);
			else
				NewWebView(strS[1],strS[2]);
		}
	}

	void SetError(String strData)
	{
		// The single button has an empty handler; pressing it only dismisses the dialog through
		// the builder's default button behaviour.
		new AlertDialog.Builder(mParent).setTitle("모두함께").setMessage(strData).setIcon(R.drawable.header_logo).setPositiveButton("확인",
	  			new DialogInterface.OnClickListener(){
	                       @Override
	                       public void onClick(DialogInterface dialog,	int which){
	                       }
	    }).show();
	}
	
	/**
	 * True only when the current URL's encoded authority equals hString's host address ignoring
	 * case; a null URL, another host, or an authority carrying a port the host address lacks gives
	 * false.
	 */
	private boolean isHostPage() {
		String current = webview.getUrl();
		if(current == null)
			return false;
		String authority = Uri.parse(current).getEncodedAuthority();
		return authority != null && authority.equalsIgnoreCase(hString.getHostaddress());
	}
	
	/**
	 * Methods exposed to page JavaScript as customermanager; they are called on a WebView thread,
	 * so each posts its work to handler.
	 */
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String strData) { // must be final
			handler.post(new Runnable() {
				@Override
				public void run() {
					SetError(strData);
				}
			});
		}
		@JavascriptInterface
		public void viewinfo(final String strData) { // must be final
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The host check runs when the post executes, so it reads the page loaded at
					// that moment.
					if(isHostPage())
						ViewInfo(strData);
				}
			});
		}
	}

}
