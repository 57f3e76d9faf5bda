/*
 * Runs a portrait shop screen that stays on and records the real screen size and density for
 * sizing views. It builds BedalShopMainFrame into mainlayout, then publishes bLoadBedalShop and
 * bedalshophandler on the shared HappyString.hString so other code can post ONASKBEDAL messages
 * here. onDestroy withdraws both, and the handler reacts to a message by showing a notice toast
 * and calling mainFrame.ShowOrder.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.BedalShopMainFrame;

public class BedalShopActivity extends Activity {
	public int nScreenX = 0;
	public int nScreenY = 0;	
	/**
	 * Static, so one density factor is shared by every instance and is refreshed on each onCreate.
	 */
	static public  float m_iDPI;
	public static final int ONASKBEDAL = 1;
	BedalShopMainFrame mainFrame;	
	LinearLayout mainlayout;
	public DbManager dbManager;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_bedal_shop);
		dbManager = new DbManager(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		// From API 17, getRealSize includes system decoration areas. Older versions fall back to
		// getSize, which can report less than the physical display.
		if (Build.VERSION.SDK_INT >= 17) {
			//new pleasant way to get real metrics
			display.getRealSize(size);         
		} else {
			display.getSize(size);
		}
		nScreenX = size.x;
		nScreenY = size.y;
		m_iDPI = getResources().getDisplayMetrics().density;
		
		mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
		mainFrame = new BedalShopMainFrame(this,mainlayout);
		mainFrame.AddView();	
		
		// Registration comes after mainFrame exists, so a message arriving through the handler
		// never finds mainFrame unset.
		HappyString.hString.bLoadBedalShop = true;
		HappyString.hString.bedalShopHandler = bedalshophandler;
	}
	@Override
	protected void onDestroy() {
		// Both fields are cleared before teardown, so other code stops seeing this screen as
		// loaded.
		HappyString.hString.bLoadBedalShop = false;
		HappyString.hString.bedalShopHandler = null;
		super.onDestroy();
	}
	public void SetError(String strError)
	{
		Toast toast = Toast.makeText(this, strError,Toast.LENGTH_LONG);
		// Offsets are raw pixels, not scaled through getDpi.
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}
	public int getDpi(int iPixel)
	{
		// Scales by density and truncates, e.g. getDpi(11) at density 1.5 gives 16.5, cast to 16.
		return (int) (iPixel*m_iDPI);
	}
	/**
	 * The handler overrides dispatchMessage rather than handleMessage, so any Runnable posted to
	 * it is also routed here.
	 */
	Handler bedalshophandler = new Handler()
	{
		@Override
		public void dispatchMessage(@NonNull Message msg) {
			// Only ONASKBEDAL is acted on; any other message is silently dropped.
			if(msg.what == ONASKBEDAL)
			{
		                  SetError("음식 주문이 왔습니다.");  
				mainFrame.ShowOrder();
			}				
		}
	
	};
}
