/*
 * Hosts a shopping web page in a WebView and tracks the page the user is on, so back presses can
 * move within it. The page calls AndroidBridge methods, and each one is posted to the handler to
 * change nProcess. setgoodsidx stores an item index and marks the item view. setgoodsbuying marks
 * the buy step, and setgoodsbuyingdo returns to the item view. LoadUrl(String) opens another page
 * and marks OTHERURL. Backpress reads nProcess to decide what to reload, and returns 0 when the
 * host should handle the press.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zensaren.client.android.HappyMainActivity;

public class ShopMainFrame extends ZensarenFrame {
	/**
	 * Values of nProcess. 0, which has no constant, means the main shop page.
	 */
	public static final int 	GOODSVIEW		= 1;
	public static final int 	GOODSBUYING		= 2;	
	public static final int     OTHERURL         = 3;
	private final Handler 		handler  		= new Handler();
	DbManager					dbManager    	= null;
	HappyString					hString      	= null;
	Activity 					Parent			= null;
	WebView						webview			= null;
	int							nProcess		= 0;
	/**
	 * Set by the page through setgoodsidx and read by LoadGoods to rebuild the item page when
	 * leaving the buy step.
	 */
	String						Goodsidx		= null;
	
	/**
	 * WebView calls these on its own thread. Posting to handler means nProcess and Goodsidx only
	 * change on the frame's thread.
	 */
	private class AndroidBridge {		
		@JavascriptInterface
		public void seterror(final String data)
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					SetError(data);					
				}
			});
		}
		@JavascriptInterface
		public void setgoodsidx(final String data)
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					SetGoodsIdx(data);
				}
			});
		}
		@JavascriptInterface
		public void setgoodsbuying()
		{
			handler.post(new Runnable() {				
				@Override
				public void run() {					
					SetGoodsBuying();
				}
			});
		}
		@JavascriptInterface
		public void setgoodsbuyingdo()
		{
			handler.post(new Runnable() {				
				@Override
				public void run() {					
					SetGoodsEnd();
				}
			});
		}
	}
	public ShopMainFrame(Activity context,FrameLayout parent,LinearLayout scroll,int init) {
		super(context, parent,scroll,init);
		Parent  = context;
		dbManager = ((HappyMainActivity)Parent).dbManager;
		hString = HappyString.hString;
	}	
	public void AddView() {		
		setTitlelayout(hString.getstrHappyshopping(),CANCELVISIBLE,MENUVISIBLE,hString.getstrMenu());
		icancel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				((HappyMainActivity)Parent).ShowMain();				
			}
		});	
		imenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0)
			{
				((HappyMainActivity)Parent).ShowMenu();
			}
		});
		menutext.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0)
			{
				((HappyMainActivity)Parent).ShowMenu();
			}
		});
		webview   = addWebview(root,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);			   
	}
	public void SetError(String msg)
	{
		Toast toast = Toast.makeText(Parent,msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();	
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadGoods()
	{
		String m_In  = dbManager.getDeviceId();
		// Here '?' starts the query, then the device id and goodsidx follow, both unencoded.
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrGoodsviewweb()+"?deviceid="+m_In+"&goodsidx="+Goodsidx;
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);   		
	    webview.getSettings().setJavaScriptEnabled(true);   		    
	    webview.setWebViewClient(new HostWebViewClient());   		    
	    webview.addJavascriptInterface(new AndroidBridge(),"customermanager");		
	}	
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadUrl()
	{
		String m_In = dbManager.getDeviceId();
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrShopmainweb()+"?deviceid="+m_In;
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);   		
	    webview.getSettings().setJavaScriptEnabled(true);   		    
	    webview.setWebViewClient(new HostWebViewClient());   		    
	    webview.addJavascriptInterface(new AndroidBridge(),"customermanager");
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadUrl(String className)
	{
		String m_In = dbManager.getDeviceId();
		// className is used as a page name in the same server folder. Marking OTHERURL makes the
		// next back press return to the main shop page.
		String url = "https://"+hString.getHostaddress()+"/moduhamge10/"+className+"?deviceid="+m_In;
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);   		
	    webview.getSettings().setJavaScriptEnabled(true);   		    
	    webview.setWebViewClient(new HostWebViewClient());   		    
	    webview.addJavascriptInterface(new AndroidBridge(),"customermanager");
	    // Unlike the other two loaders, this one sets the state itself.
	    nProcess = OTHERURL;
	}
	public void SetGoodsIdx(String data)
	{
		Goodsidx = data;
		nProcess = GOODSVIEW;		
	}
	public void SetGoodsBuying()
	{
		nProcess = GOODSBUYING;
	}
	public void SetGoodsEnd()
	{
		nProcess = GOODSVIEW;
	}
	/**
	 * Example: on an item page, setgoodsbuying sets state 2. Back calls LoadGoods and sets state
	 * 1. Back again calls LoadUrl and sets state 0. A third back returns 0 to the host.
	 */
	public int Backpress()
	{		
		if(nProcess == 0) return 0;
		if(nProcess ==  OTHERURL)
		{
			// LoadUrl() leaves nProcess alone, so each branch resets the state itself after
			// reloading.
			LoadUrl();
			nProcess = 0;
			return 1;
		}
		if(nProcess == GOODSVIEW)
		{	
			LoadUrl();
	    	nProcess = 0;
	    	return 1;
		}
		if(nProcess == GOODSBUYING)
		{
			// Reloads the item page using the stored Goodsidx, which puts the user one step back
			// from buying.
			LoadGoods();	
			nProcess = GOODSVIEW;
			return 1;
		}
		// Reached only for a value that is not 0 and not any of the three constants.
		return 0;
	}
}
