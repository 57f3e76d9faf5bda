/*
 * Runs a landscape, screen-on recording screen that starts capture as soon as it is created. The
 * "mode" int (default 0) and the "path" string from the intent go to LectureCameraRecordFrame,
 * which records at once. Back and both volume keys are redirected to CameraFrame.Stop instead of
 * their defaults. The static hCameraActivity and the public Stop method let other code reach the
 * newest instance and call StopOutCamera. Meanwhile HappyString.hString.topActivity points here
 * until onDestroy.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.LectureCameraRecordFrame;

public class CameraRecordActivity extends Activity {
	public int nScreenX = 0;
	public int nScreenY = 0;	
	static public  float m_iDPI;	
	LectureCameraRecordFrame CameraFrame;
	FrameLayout cameraframe;	
	LinearLayout cameralayout; 	
	HappyString hString = HappyString.hString;	
	public DbManager dbManager;	
	public int m_nMode=0;
	public String Path="";
	/**
	 * Assigned in each onCreate, so it always refers to the most recently created instance.
	 */
	public static CameraRecordActivity hCameraActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_camera_record);
		m_iDPI = getResources().getDisplayMetrics().density;
		dbManager = new DbManager(this);
		hCameraActivity = this;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= 17) {
			//new pleasant way to get real metrics
			display.getRealSize(size);         
		} else {
			display.getSize(size);
		}
		nScreenX = size.x;
		nScreenY = size.y;	
		
		cameraframe = (FrameLayout)findViewById(R.id.camerarecordframe);		
		cameralayout = (LinearLayout)findViewById(R.id.camerarecordlayout);		
		CameraFrame = new LectureCameraRecordFrame(CameraRecordActivity.this,cameralayout);
		CameraFrame.AddView();		
		Intent intent = getIntent();		

		// Mode and path are read only after CameraFrame.AddView has run.
		m_nMode = intent.getIntExtra("mode", 0);
		// A missing extra yields null, which is passed straight to Record.
		Path = intent.getStringExtra("path");

		// Mode is assigned before Record is called, so it is in place when recording begins.
		CameraFrame.Mode = m_nMode;
		CameraFrame.Record(Path);	

		HappyString.hString.topActivity = CameraRecordActivity.this;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	    case KeyEvent.KEYCODE_VOLUME_UP:
	            CameraFrame.Stop();
	            return true;
	    default:
	            return super.onKeyDown(keyCode, event);
	    }
	}
	
	@Override
	protected void onDestroy() {	
		
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}
	public void Stop()
	{
		CameraFrame.StopOutCamera();
	}
	@Override
	public void onBackPressed() {
		CameraFrame.Stop();		
	}

}
