/*
 * Records a rider's route while a server page is shown and uploads the stored points one at a
 * time. AddView builds the menu strip, progress bar and WebView, loads the route page and starts
 * RoopThread, which posts CHECKPOSITION each second to timecheckhandler; while bStart is set,
 * CheckPos stores new positions through dbManager and draws them with the page's addpos. The page
 * drives recording and upload through the viewinfo bridge. Upload replies return as UPLOADING or
 * HTTPERROR messages, and each reply sends the next row until the cursor is used up.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.RoadManagerActivity;

public class RoadManagerMainFrame {
	/**
	 * Message codes for timecheckhandler: UPLOADING and HTTPERROR are handed to HttpProcess for
	 * its replies, CHECKPOSITION comes from RoopThread.
	 */
	final static int HTTPERROR = 4;
	final static int CHECKPOSITION = 2;
	final static int UPLOADING = 3;
	LinearLayout mainlayout = null;
	RoadManagerActivity mParent = null;
	float m_iDPI = 0.0f;
	private final Handler handler = new Handler();
	WebView webview = null;
	HappyString hString = HappyString.hString;
	ProgressBar iprocess = null;
	DbManager dbManager = null;
	LinearLayout menulayout = null;
	Boolean bStart = false;
	/**
	 * Bound to the constructing thread's Looper, so CheckPos, the upload chain and all view
	 * changes run there rather than on RoopThread or the HTTP worker.
	 */
	Handler timecheckhandler = new Handler() {
		public void dispatchMessage(@NonNull Message msg) {
			if(msg.what==CHECKPOSITION) {
				if(bStart) {
					CheckPos();
				}
			}
			else if(msg.what==UPLOADING) {
				String strRes = (String)msg.obj;
				// A reply whose first </>-field is 1 sends the next point; any other reply is
				// shown whole as a toast and ends the upload.
				String[] strS = strRes.split("</>");
				if(strS[0].contentEquals("1"))
					UploadingRoad();
				else {
					SetError(strRes);
					endUpload();
				}
			}
			else if(msg.what==HTTPERROR) {
				SetError("네트워크 장애 입니다. 잠시후 다시 시도 하세요");
				endUpload();
			}
					
		};
	};
	
	
	/**
	 * Upload state: Shopidx is sent with every point, Startpos counts points sent out of
	 * Totaldata, and loadCursor sits on the next row to send or is null once finished.
	 */
	String Shopidx = "";
	int Totaldata = 0;
	int Startpos = 0;	
	Cursor loadCursor = null;
	/**
	 * Last accepted position; 0 means none yet, which CheckPos treats as a fresh start.
	 */
	double prevLat = 0.0;
	double prevLng = 0.0;
	
	
	public RoadManagerMainFrame(RoadManagerActivity mParent,
			LinearLayout mainlayout) {
		this.mainlayout = mainlayout;
		this.mParent = mParent;
		dbManager = this.mParent.dbManager;
		m_iDPI = RoadManagerActivity.m_iDPI;
	}

	public void AddView() {
		LinearLayout.LayoutParams paramsmenu = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getDpi(70));
		menulayout = new LinearLayout(mParent);
		menulayout.setOrientation(LinearLayout.HORIZONTAL);
		menulayout.setLayoutParams(paramsmenu);
		mainlayout.addView(menulayout);
		
		LinearLayout.LayoutParams paramsProcess = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(10));
		iprocess = new ProgressBar(mParent,null,android.R.attr.progressBarStyleHorizontal);
		iprocess.setLayoutParams(paramsProcess);
		mainlayout.addView(iprocess);
		iprocess.setVisibility(View.GONE);
		
		// Leaves 100 dp for the 70 dp menu strip and 10 dp progress bar above the WebView.
		int nWebHeight = mParent.nScreenY - getDpi(100);
		
		LinearLayout.LayoutParams paramswebView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				nWebHeight);
		webview = new WebView(mParent);
		webview.setLayoutParams(paramswebView);
		mainlayout.addView(webview);
		
		webview.setWebChromeClient(new WebChromeClient(){
		    public void onProgressChanged(WebView view, int newProgress){
		        if(newProgress>90)
		        	iprocess.setVisibility(View.GONE);
		        else {
		        	iprocess.setVisibility(View.VISIBLE);
		        	iprocess.setProgress(newProgress);
		        }
		    }
		});


		String url = "https://" + hString.getHostaddress()+"/moduhamge10/bedal_roadpos.php?deviceid="+dbManager.getDeviceId();
		Loadurl(url);		
		// The loop in RoopThread has no exit, so ticks keep arriving while bStart is false and are
		// ignored then.
		new RoopThread().start();			
	}

	@SuppressLint("SetJavaScriptEnabled") public void Loadurl(String url)
	{
		// No cache clearing or https rewrite here; CheckPos also passes javascript:addpos(...)
		// URLs through this method, which run in the current page.
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
	}

	public void SetError(String strData)
	{
		@SuppressLint("ShowToast") Toast toast = Toast.makeText(mParent, strData, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}
	
	/**
	 * Shared exit for failed uploads: releases the cursor and brings the menu back in place of the
	 * progress bar.
	 */
	private void endUpload() {
		if(loadCursor!=null) {
			loadCursor.close();
			loadCursor = null;
		}
		menulayout.setVisibility(View.VISIBLE);
		iprocess.setVisibility(View.GONE);
	}
	
	void ViewInfo(String strData) {
		// Without a limit, split drops trailing empty fields, so start, stop and delall need no
		// argument.
		String[] strS = strData.split("</>");
		if(strS[0].contentEquals("seterror"))
			SetError(strS[1]);
		else if(strS[0].contentEquals("start")) {
			prevLat = 0.0;
			prevLng = 0.0;
			bStart = true;
		}
		else if(strS[0].contentEquals("stop")) {
			bStart = false;
		}
		else if(strS[0].contentEquals("delall")) {
			dbManager.DropTable("roadinfo");
			dbManager.CreateRoadInfo();
		}
		else if(strS[0].contentEquals("upload")) {
			UpLoadGpsData(strS[1]);
		}
	}

	
	public void UploadingRoad() {
		double dLat,dLng;
		// Reached on the reply to the last point: once Startpos equals Totaldata the UI is
		// restored and nothing more is sent.
		if(Startpos==Totaldata) {
			menulayout.setVisibility(View.VISIBLE);
			iprocess.setVisibility(View.GONE);
			return;
		}
		if(loadCursor==null) {
			menulayout.setVisibility(View.VISIBLE);
			iprocess.setVisibility(View.GONE);
			return;
		}
		// Reads columns 1 and 2 of the current row as latitude and longitude, sent as decimal
		// strings.
		dLat = loadCursor.getDouble(1);
		dLng = loadCursor.getDouble(2);
		
	    String url = "https://" + hString.getHostaddress() + "/moduhamge10/bedal_uploadloadpos.php";
	    HttpProcess httpProcess = new HttpProcess(url,timecheckhandler,UPLOADING, HTTPERROR, 10);

	    httpProcess.AddArgment("deviceid",  dbManager.getDeviceId());
	    httpProcess.AddArgment("shopidx",  Shopidx);
	    httpProcess.AddArgment("lat",  ""+dLat);
	    httpProcess.AddArgment("lng",  ""+dLng);
	    httpProcess.start();		
	    Startpos++;
	    // Percent of points sent; Totaldata 8 and Startpos 2 give 25.
	    int nPercent = (int)(((float)Startpos / (float)Totaldata) * 100.0f);
	    iprocess.setProgress(nPercent);
		// With no next row the cursor is closed and nulled; the reply to this last request then
		// meets the Startpos equals Totaldata check.
		if(loadCursor.moveToNext()==false) {
			loadCursor.close();
			loadCursor = null;
		}
	}	
	
	public void UpLoadGpsData(String strData) {
		//전체 dbdata 를 가져와서 응답이 올 때마다 한 건씩 올려준다...
		
		Shopidx = strData;
		// Only the first row is sent from here; each later row goes out when the previous reply
		// arrives as UPLOADING, so one request is in flight at a time.
		loadCursor = dbManager.GetRoadData();
		if(loadCursor==null)
			return;
		Totaldata = loadCursor.getCount();
		Startpos = 0;
		if(Totaldata==0) {
			loadCursor.close();
			loadCursor = null;
			return;
		}
		menulayout.setVisibility(View.GONE);
		iprocess.setVisibility(View.VISIBLE);
		iprocess.setProgress(0);
		UploadingRoad();
	}
	
	class RoopThread extends Thread {
		public RoopThread() {
		}

		@Override
		public void run() {
			// An interruption is printed and the loop carries on.
			while(true) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				timecheckhandler.sendEmptyMessage(CHECKPOSITION);
			}
		}

    }	
	
	void CheckPos()
	{
		// With a previous point, a move beyond either fixed threshold in latitude or longitude
		// returns without saving and leaves the previous point unchanged; smaller moves become the
		// new previous point.
		if(prevLat >0) {
			double dLatD = prevLat - hString.RiderLat;
			double dLngD = prevLng - hString.RiderLng;
			if(dLatD < 0)
				dLatD = dLatD * -1.0;
			if(dLngD < 0)
				dLngD = dLngD * -1.0;
			
			if(dLatD > 0.00045006833633873006)
				return;
			if(dLngD > 0.0005635234603975501)
				return;
			
			prevLat = hString.RiderLat;
			prevLng = hString.RiderLng;			
		}
		else {
			prevLat = hString.RiderLat;
			prevLng = hString.RiderLng;			
		}
		
		// The point is saved and drawn only when CheckRoadPos returns 0; any other result leaves
		// both untouched.
		int nret = dbManager.CheckRoadPos(hString.RiderLat, hString.RiderLng);
		if(nret == 0) {
			dbManager.AddRoadPos(hString.RiderLat, hString.RiderLng);
			// The doubles are concatenated into the javascript: URL, for example addpos(1.5,2.25).
			Loadurl("javascript:addpos("+hString.RiderLat+","+hString.RiderLng+")");
		}
	}

	/**
	 * Scales by m_iDPI and truncates: 70 with m_iDPI 2.75 gives 192.
	 */
	public int getDpi(int i) {
		return (int) (i * m_iDPI);
	}
	
	/**
	 * True only when the current URL's encoded authority matches hString's host address ignoring
	 * case; a null URL gives false.
	 */
	private boolean isHostPage() {
		String current = webview.getUrl();
		if(current == null)
			return false;
		String authority = Uri.parse(current).getEncodedAuthority();
		return authority != null && authority.equalsIgnoreCase(hString.getHostaddress());
	}
	
	/**
	 * Exposed to page JavaScript as customermanager; calls are posted to handler so they run off
	 * the WebView's JavaScript thread, and only viewinfo is host-checked.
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
					if(isHostPage())
						ViewInfo(strData);
				}
			});
		}
	}	
}
