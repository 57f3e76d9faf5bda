/*
 * Shows server pages in a WebView with a thin load-progress bar and lets page scripts call back
 * into the app through an object named "customermanager". Script calls arrive off the main thread
 * and are posted to a Handler, then ViewInfo dispatches them: a shop index is fetched and saved to
 * the local database, a URL is opened with ACTION_VIEW, or a music value goes to the parent.
 * AddView must run before Loadurl because it creates the WebView.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ShopVideoManagerActivity;

public class ShopVidWebView {
	static final int ADDSHOP = 1;
	static final int HTTPERROR = 2;
	ShopVideoManagerActivity mParent;
	LinearLayout mainLayout;
	/**
	 * Created with the object; the bridge methods post Runnables here so dialogs and parent calls
	 * run on this handler's thread.
	 */
	private final Handler handler = new Handler();
	WebView webview = null;
	ProgressBar iprocess = null;
	public ShopVidWebView(ShopVideoManagerActivity parent,LinearLayout layout) {
		mParent = parent;
		mainLayout = layout;
	}
	
	public void AddView(){
		// The bar is 10 scaled dp high and stays hidden until a page reports progress.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mParent.getDpi(10));
		iprocess = new ProgressBar(mParent,null,android.R.attr.progressBarStyleHorizontal);
		iprocess.setLayoutParams(params);
		mainLayout.addView(iprocess);
		iprocess.setVisibility(View.GONE);
		
		
		// The WebView takes the screen height less 40 scaled dp.
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, mParent.nScreenY-mParent.getDpi(40));
		
		webview = new WebView(mParent);
		webview.setLayoutParams(params1);
		mainLayout.addView(webview);
		
		
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view,int newProgress){
				// Progress above 90 hides the bar, e.g. 95 hides it and 40 shows it at 40.
				if(newProgress>90){
					iprocess.setVisibility(View.GONE);
				}else{
					iprocess.setVisibility(View.VISIBLE);
					iprocess.setProgress(newProgress);
				}
			}
		});
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl(String url){
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
		
		
	}
	
	public void SetError(String errorMessage){
  		AlertDialog.Builder alert_box = new AlertDialog.Builder(mParent);
  		
  		alert_box.setTitle("모두함께")
  		.setMessage(errorMessage)
  		.setIcon(R.drawable.header_logo)
  		.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				
			}
		})
		.show();
	}
	
	void GetShopInfo(String indata){
		String[] array = indata.split("</>");
		
		if(!array[0].contentEquals("1")){
			SetError(indata);
			
			return;
		}
		
		
		String shopIdx = array[1];
		String shopName= array[2];
		String logoname = array[3];
		String shopTel = array[4];
		String street = array[5];
		
		String[] loca = street.split("@");
		String latitude = loca[0];
		String longitude = loca[1];
		
		String shopAddress = array[6];
		mParent.dbManager.SetShopData(shopIdx, shopName, shopTel, shopAddress, logoname, latitude, longitude, "0");
		mParent.LoadShopList();
		
	}	
	
	Handler webhandler = new Handler(){
		@Override
		public void dispatchMessage(@NonNull Message msg){
			if(msg.what==ADDSHOP){
				String outmsg = (String)msg.obj;
				GetShopInfo(outmsg);
			}else if(msg.what==HTTPERROR){
				SetError("네트워크 오류가 발생했습니다.");
			}
		}
	};
	
	/**
	 * Switches the parent to its main view before requesting the shop's details.
	 */
	void AddShop(String shopIdx){
		mParent.ShowMain();
		String strurl = "https://";
		strurl += HappyString.hString.getHostaddress();
		strurl += "/moduhamge10/getshopvideoinfo.php";
		
		HttpProcess process = new HttpProcess(strurl, webhandler, ADDSHOP,HTTPERROR,10);
		process.AddArgment("deviceid", mParent.dbManager.getDeviceId());
		process.AddArgment("shopidx", shopIdx);
		process.start();
	}
	
	
	
	/**
	 * Messages are command</>argument, e.g. "shoprecord</>12" calls AddShop("12"); any other
	 * command is ignored.
	 */
	public void ViewInfo(String indata){
		
		String[] array = indata.split("</>");
		if(array[0].contentEquals("shoprecord")){
			AddShop(array[1]);
		}else if(array[0].contentEquals("navigate")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(array[1]));
			mParent.startActivity(intent);
		}else if(array[0].contentEquals("selectmusic")){
			mParent.OnSelectMusic(array[1]);
		}
	
	}

	private class AndroidBridge {
		  @JavascriptInterface
		  public void seterror(final String data) { 
		     handler.post(new Runnable() {
		           public void run() {
		        	   SetError(data);
		        	   
		        	   
		           }
		     });
		  }

		  @JavascriptInterface
		  public void viewinfo(final String data) { 

		     handler.post(new Runnable() {
		           public void run() {
		        	   ViewInfo(data);
		        	   
		           }
		     });

		  }

		 
		}	
}
