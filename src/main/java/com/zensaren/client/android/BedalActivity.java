/*
 * Hosts a BedalMainFrame on a portrait-locked screen with its own DbManager, registers itself as
 * HappyString's top activity and clears that slot when destroyed. Back presses go to the frame's
 * OnGoBack instead of the default handling. The location helper requests fine and coarse location
 * only when fine location is not yet granted.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.BedalMainFrame;

public class BedalActivity extends Activity {
	public DbManager dbManager;
	
	BedalMainFrame Mainframe;
	
	FrameLayout frMain;
	LinearLayout mainlayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.activity_bedal);
		
		dbManager = new DbManager(BedalActivity.this);
		
		frMain = (FrameLayout) findViewById(R.id.mainframe);	
		mainlayout = (LinearLayout) findViewById(R.id.mainlayout);	
		
		Mainframe = new BedalMainFrame(BedalActivity.this,frMain,mainlayout);
		
		Mainframe.AddView();

		HappyString.hString.topActivity = this;
	}
	@Override
	protected void onDestroy() {
		// Clears the shared slot unconditionally, whatever activity it holds by then.
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// The base method is not called, so back does not finish this activity unless OnGoBack
		// does so.
		Mainframe.OnGoBack();
		
	}	
	
	public void CheckPermissionGps()
	{

		// Only fine location is checked, but both are requested together under code 13, and the
		// result goes only to the base class.
		int hasPermission = ActivityCompat.checkSelfPermission(BedalActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BedalActivity.this, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    13);
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	    //This method will be called when the user will tap on allow or deny
			    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}
	
	
	
}
