/*
 * Hosts a full-screen web view that shows a server page for the current device and wires its title
 * bar to CooperActivity: cancel calls ShowMain and menu calls ShowMenu. Pages reach the app
 * through a "customermanager" script bridge. Its calls are posted to the Handler created with the
 * frame and are dropped unless the web view is still on a page of the app's host. Only the first
 * menu size a page reports is forwarded to CooperActivity; later reports are ignored.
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
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.CooperActivity;
import com.zensaren.client.android.HappyMainActivity;

public class CooperMainFrame extends ZensarenFrame {
	HappyString hString=null;
	DbManager dbManager=null;
	WebView webview=null;
	/**
	 * Bound to the thread that builds the frame, so bridge calls posted here run on that thread
	 * instead of the web view's script thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Set to 1 once the first menu size has been forwarded.
	 */
	int menuset=0;
	/**
	 * Only the value 1 makes onBackPress reload the main page.
	 */
	int Process=0;
	public CooperMainFrame(Activity activity,FrameLayout layout,LinearLayout stateView,int version) {
		super(activity, layout, stateView, version);
		hString=HappyString.hString;
		HappyMainActivity hMainActivity=HappyMainActivity.hMainActivity;
		dbManager=hMainActivity.dbManager;
	}
	public void AddView()
	{
		setTitlelayout(hString.getstrDianconsertant(),CANCELVISIBLE,MENUVISIBLE,hString.getstrMenu());
		webview=addWebview(root,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		icancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CooperActivity activity=(CooperActivity)Parent;
				activity.ShowMain();
			}});
		canceltext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CooperActivity activity=(CooperActivity)Parent;
				activity.ShowMain();
			}});
		menutext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CooperActivity activity=(CooperActivity)Parent;
				activity.ShowMenu();
			}});
		imenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				CooperActivity activity=(CooperActivity)Parent;
				activity.ShowMenu();
			}});
	}
	public void SetError(String strerror)
	{
		Toast error=Toast.makeText(Parent,strerror,Toast.LENGTH_SHORT);
		error.setGravity(Gravity.CENTER_VERTICAL,20,20);		
		error.show();
	}
	/**
	 * Returns 1 when the back press was handled here by reloading the main page, or 0 to let the
	 * caller handle it.
	 */
	public int onBackPress()
	{
		if(Process==1) {
			LoadUrl();
			return 1;
		}
		return 0;
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadUrl()
	{
		String strDeviceid=dbManager.getDeviceId();
		String strurl="https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrCoopermainframeweb()+"?deviceid="+strDeviceid;

		// Dropping the cache and the history means each load starts fresh, and back navigation
		// cannot return to an earlier page.
		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(strurl);
		WebSettings set=webview.getSettings();
		set.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),"customermanager");
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadUrl(String strurl)
	{
		String strDeviceid=dbManager.getDeviceId();
		strurl="https://"+hString.getHostaddress()+"/moduhamge10/"+strurl+"?deviceid="+strDeviceid;

		webview.clearCache(true);
		webview.clearHistory();

		webview.loadUrl(strurl);
		WebSettings set=webview.getSettings();
		set.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(),"customermanager");
	}
	/**
	 * True only when the current URL starts with the host followed by '/', so a longer host name
	 * that merely begins with the same text does not match. A null URL, before any load, also
	 * fails.
	 */
	private boolean isHostPage()
	{
		String strurl=webview.getUrl();
		return strurl!=null && strurl.startsWith("https://"+hString.getHostaddress()+"/");
	}
	public void LoadMenuSize(int menux,int menuy)
	{
		if(menuset==1) return;
		menuset=1;
		CooperActivity activity=(CooperActivity)Parent;
		activity.setMenusize(menux,menuy);
	}
	/**
	 * Methods exposed to page scripts; each only queues work on the handler and checks the page
	 * when that work runs.
	 */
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
		public void menusize(final int menux,final int menuy) {
			 handler.post(new Runnable() {
				 @Override
				 public void run() {
					 if(!isHostPage()) return;
					 LoadMenuSize(menux,menuy);
				 }
			 });
		}
	}
}
