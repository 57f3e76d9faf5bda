/*
 * Plays a video through MhVideoPlayFrame inside mainlayout, sized from the real screen size: full
 * width at 4:3 height in portrait when HappyString.mhVideoMode is 0, otherwise full height at 4:3
 * width in landscape. The control layout is hidden and the shared topActivity points here while
 * the activity exists.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.MhVideoPlayFrame;

public class MhVideoPlayActivity extends Activity {
	
	LinearLayout mainLayout;
	LinearLayout controlLayout;
	MhVideoPlayFrame mhPlayer;
	public static float m_iDPI;
	
	public int nScreenX = 0;
	public int nScreenY = 0;
	
	public DbManager dbManager;
	
	/**
	 * Empty handler handed to the frame in AddView.
	 */
	Handler playerHandler = new Handler(){
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Overrides the portrait request above whenever mhVideoMode is nonzero.
		if(HappyString.hString.mhVideoMode == 0)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//가로 고정

		setContentView(R.layout.activity_mh_video_play);
		
		m_iDPI = getResources().getDisplayMetrics().density;
		
		dbManager = new DbManager(this);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		Point size = new Point();
		
		if(Build.VERSION.SDK_INT>=17)
			display.getRealSize(size);
		else
			display.getSize(size);
		
		nScreenX = size.x;
		nScreenY = size.y;
		
		mainLayout = (LinearLayout)findViewById(R.id.mainlayout);
		controlLayout = (LinearLayout)findViewById(R.id.controllayout);
		controlLayout.setVisibility(View.GONE);
		
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		mhPlayer = new MhVideoPlayFrame(this, mainLayout);
		if(HappyString.hString.mhVideoMode == 0){
			// Height is three quarters of the width, e.g. 1080 wide gives 810.
			float fHeightpercent = (float)0.75;
			int height = (int)(nScreenX * fHeightpercent);
			mhPlayer.AddView(nScreenX, height, playerHandler);
		}else{
			
			// Width is height * 320 / 240, e.g. 1080 high gives 1440.
			int width = (int)(nScreenY / (float)240 * (float)320);
			mhPlayer.AddView(width, nScreenY, playerHandler);
		}
		HappyString.hString.topActivity = this;
	}
	
	protected void onDestroy(){
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}
	
	public void onBackPressed(){
		// Closes the frame's player before the activity finishes.
		mhPlayer.Close();
		super.onBackPressed();
	}
	
	public int getDpi(int orgdpi){
		return (int)(orgdpi*m_iDPI);
	}
}
