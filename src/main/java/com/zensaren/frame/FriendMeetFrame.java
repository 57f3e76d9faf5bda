/*
 * Shows one friend's meeting page in a WebView under a title bar whose cancel icon and cancel text
 * both return to the main screen. SetFriendIdx stores which friend to show, and Loadurl builds the
 * page address from it, so AddView and SetFriendIdx must come before Loadurl. The page calls back
 * through the "customermanager" JavaScript bridge to show an error toast, open a map of a meeting
 * place, or launch the comment screen for a result.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.GpsMapActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.WebviewActivity;

public class FriendMeetFrame extends ZensarenFrame  {

	public static final int CMENUWIDTH=60;
	public static final int CMENUHEIGHT=70;

	public static final int CSHELLHEIGHT=60;
	public static final int MENUMARGIN=20;
	public static final int MENUIMHEIGHT=45;
	
	/**
	 * Bound to the constructing thread's looper so bridge calls, which arrive on a WebView
	 * background thread, run their UI work there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Stays empty until SetFriendIdx runs, in which case Loadurl sends friendidx with no value.
	 */
	String Friendidx="";
	
	DbManager dbManager=null;
	 	
	HappyString hString=null;
	 	
	LinearLayout main=null;
	
	WebView webview=null;
	BadgeImageView askimage=null;
	
 	public FriendMeetFrame(Activity parent,FrameLayout root,LinearLayout bottom,int nSize)
	{
		super(parent,root,bottom,nSize);	
		Parent=parent;
		HappyMainActivity activity=(HappyMainActivity)Parent;
		dbManager=activity.dbManager;
		hString=HappyString.hString;		
	}
 	public void AddView()
	{
 		// icancel and canceltext are used right after this call, so it must run first; the cancel
 		// control is shown and the menu hidden.
 		setTitlelayout(hString.getstrDianfriend(),CANCELVISIBLE,MENUGONE,"");
 		
		icancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).ShowMain();		

			}
		});	
		canceltext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).ShowMain();		
			}
		});	
		webview=new WebView(Parent);
		// MATCH_PARENT with weight 1 makes the page fill the space left under the title bar.
		LinearLayout.LayoutParams lpwebview=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lpwebview.weight=1.0f;
		webview.setLayoutParams(lpwebview);
		root.addView(webview);	
	}	
 	public void SetError(String error)
 	{
 		Toast toast = Toast.makeText(Parent,error, Toast.LENGTH_SHORT);
 		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
 		toast.show();
 	}
 	public void SetAskNum(int nTotal)
	{
	}
 	public void SetFriendIdx(String strIdx)
	{
		// Read only by the next Loadurl, so changing it has no effect on a page that is already
		// showing.
		Friendidx=strIdx;
	}


 	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
 	{
 		String strDeviceid=dbManager.getDeviceId();
 		String strUrl1=hString.getstrFriendmeetframe();
		String strUrl=new String("https://"+hString.getHostaddress()+"/moduhamge10/"+strUrl1+"?deviceid="+strDeviceid+"&friendidx="+Friendidx); 
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(strUrl);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");		
 	}
 	public void FriendGps(String strLat,String strlng)
 	{
    	Intent intent = new Intent (Parent,WebviewActivity.class);
    	// The latitude and longitude strings go into the query exactly as the page sent them, with
    	// no parsing.
    	intent.putExtra("url", hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrGpsmapweb()+"?latvalue="+strLat+"&lngvalue="+strlng);
    	intent.putExtra("title", "만난 위치 보기");
    	Parent.startActivity(intent);
 	}
 	public void WriteMeet(String strIdx)
 	{
 		String strDeviceid=dbManager.getDeviceId();
    	// Parameters start with '&', so a well-formed query depends on the page-name value already
    	// opening one; the result returns under MEETCOMMENT.
    	String strQrcode=hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrMeetcommentweb()+"&deviceid="+strDeviceid+"&idx="+strIdx;
    	Intent intent = new Intent (Parent,GpsMapActivity.class);
    	intent.putExtra("url", strQrcode);
    	intent.putExtra("height", 150);
    	Parent.startActivityForResult(intent,HappyMainActivity.MEETCOMMENT);		
 	}
 	/**
 	 * findgps takes two strings from the page, unlike the other one-argument calls, and passes
 	 * both on to FriendGps in the same order.
 	 */
 	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  SetError(data);
		          }
			});
		}		
		@JavascriptInterface
		public void findgps(final String strLat, final String strlng) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  FriendGps(strLat, strlng);
		          }
			});
		}		
		@JavascriptInterface
		public void writemeet(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  WriteMeet(data);
		          }
			});
		}		
 	}
}
