/*
 * Shows a menu page from the server inside a sized web view and passes menu picks on to
 * CooperActivity. The calls must come in order: SetMenusize stores the menu size, LoadCooperMenu
 * builds the layout and the web view from that size, and Loadurl then loads the page into it.
 * Tapping any area around the web view calls HideMenu, and a pick reported by the page through
 * setloadurl becomes a MenuSelect call with the page's string. Script calls go through the Handler
 * and are dropped when the web view is not on the host.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.CooperActivity;
import com.zensaren.client.android.HappyMainActivity;

/**
 * Overlay menu: a web view sized by SetMenusize, with tap areas above, to the left and below it
 * that close the menu.
 */
public class CooperMenuFrame extends ZensarenFrame {
	public static final int SHOPMENU=1;
	/**
	 * Bound to the constructing thread, so bridge callbacks run there rather than on the web
	 * view's script thread.
	 */
	private final Handler handler = new Handler();
	DbManager dbManager=null;
	HappyString hString=null;
	/**
	 * Declared here as well, so code in this class reads this field, set in the constructor,
	 * instead of any inherited one of the same name.
	 */
	Activity Parent=null;
	WebView webview=null;
	/**
	 * Menu width and height as given to SetMenusize, before getDpi converts them.
	 */
	int ShopMenuMx=0;
	int ShopMenuMy=0;
	int Menupart=0;


	public CooperMenuFrame(Activity activity,FrameLayout layout,LinearLayout stateView,int version) {
		super(activity, layout, stateView, version);
		Parent=activity;
		CooperActivity cActivity=(CooperActivity)Parent;
		HappyMainActivity hMainActivity=HappyMainActivity.hMainActivity;
		dbManager=hMainActivity.dbManager;
		hString=HappyString.hString;

	}
	public void LoadCooperMenu()
	{

		// A 50dp strip across the top that closes the menu when tapped.
		LinearLayout.LayoutParams linearparams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(50));

		TextView ilsttop=new TextView(Parent);
		ilsttop.setLayoutParams(linearparams);
		root.addView(ilsttop);
		ilsttop.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CooperActivity mActivity=(CooperActivity)Parent;
				mActivity.HideMenu();
			}});
		
		LinearLayout maincenter=new LinearLayout(Parent);
		// ShopMenuMx and ShopMenuMy are passed through getDpi and must be set by SetMenusize
		// before this runs. At 0, the menu row and the web view have no size.
		linearparams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(ShopMenuMy));
		maincenter.setLayoutParams(linearparams);
		maincenter.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(maincenter);
		
		// The space beside the web view is the screen width less the menu width, e.g. 1080 px
		// minus getDpi(200) at 600 px leaves 480 px. It is added before the web view, so the menu
		// sits at the right edge.
		int nright=(nScreenX-getDpi(ShopMenuMx));
		TextView iright=new TextView(Parent);
		linearparams=new LinearLayout.LayoutParams(nright,getDpi(ShopMenuMy));
		iright.setLayoutParams(linearparams);
		maincenter.addView(iright);
		iright.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CooperActivity mActivity=(CooperActivity)Parent;
				mActivity.HideMenu();
			}});
		
		webview=new WebView(Parent);
		linearparams=new LinearLayout.LayoutParams(getDpi(ShopMenuMx),getDpi(ShopMenuMy));
		linearparams.setMargins(0, 0, 0, 0);
		webview.setLayoutParams(linearparams);
		maincenter.addView(webview);

		// A 300dp strip below the row that also closes the menu.
		TextView ibottom=new TextView(Parent);
		nright=getDpi(300);
		linearparams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,nright);
		ibottom.setLayoutParams(linearparams);
		root.addView(ibottom);
		ibottom.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CooperActivity mActivity=(CooperActivity)Parent;
				mActivity.HideMenu();
			}});

	}
	public void SetError(String strerror)
	{
		Toast error=Toast.makeText(Parent,strerror,Toast.LENGTH_SHORT);
		error.setGravity(Gravity.CENTER_VERTICAL,20,20);		
		error.show();
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		AddView();
		String strDeviceid=dbManager.getDeviceId();
		String strurl="https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrCoopermenuweb()+"?deviceid="+strDeviceid;

		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(strurl);
		WebSettings set=webview.getSettings();
		set.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),"customermanager");
	}
	/**
	 * Loads nothing itself: it passes the page's string to CooperActivity.MenuSelect.
	 */
	public void LoadUrl(String strurl)
	{
		CooperActivity activity=(CooperActivity)Parent;
		activity.MenuSelect(strurl);
	}
	/**
	 * Matches only URLs that start with the host followed by '/'; a null URL, before any load,
	 * also fails.
	 */
	private boolean isHostPage()
	{
		String strurl=webview.getUrl();
		return strurl!=null && strurl.startsWith("https://"+hString.getHostaddress()+"/");
	}
	/**
	 * Only stores the values; they take effect the next time LoadCooperMenu builds the layout.
	 */
	public void SetMenusize(int menu_x,int menu_y)
	{
		ShopMenuMx=menu_x;
		ShopMenuMy=menu_y;
	}
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String strerror) {
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 if(!isHostPage()) return;
					 SetError(strerror);
				 }
			 });
		}
		@JavascriptInterface
		public void setloadurl(final String strurl)  {
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 if(!isHostPage()) return;
					 LoadUrl(strurl);
				 }
			 });
        }
	}
}
