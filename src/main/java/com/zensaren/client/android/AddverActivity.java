/*
 * Hosts an AdversquareFrame on a portrait-locked screen and registers itself as HappyString's top
 * activity. onCreate builds its own DbManager and hands the frame the layout's two views. Camera
 * results (request 10) and gallery results (request 11) make the frame reload through Loadurl. The
 * permission helpers only issue requests, and their results go to the base class.
 */
package com.zensaren.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.AdversquareFrame;

public class AddverActivity extends Activity {
	public DbManager dbManager;
	
	AdversquareFrame Mainframe;
	
	FrameLayout frMain;
	LinearLayout mainlayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.activity_addver);
		
		// This DbManager is created on this activity and is not shared with the main activity.
		dbManager = new DbManager(AddverActivity.this);
		
		frMain = (FrameLayout) findViewById(R.id.mainframe);	
		mainlayout = (LinearLayout) findViewById(R.id.mainlayout);	
		
		// The frame takes both views from the inflated layout, so it can only be created after
		// setContentView.
		Mainframe = new AdversquareFrame(AddverActivity.this,frMain,mainlayout);
		
		Mainframe.AddView();
		

		HappyString.hString.topActivity = this;
	}
	@Override
	protected void onDestroy() {
		// Clears the slot only while it still points here.
		if (HappyString.hString.topActivity == this) {
			HappyString.hString.topActivity = null;
		}
		super.onDestroy();
	}	
	
	//activity 간의 데이터 교환
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   
	    if(resultCode == RESULT_OK) {

			// The camera path reloads without reading data, so a null Intent does no harm here.
			if(requestCode == 10)	//카메라로 촬영후 입력방법
			{
				Mainframe.Loadurl();
			}
			if(requestCode == 11)	//갤러리에서 이미지 선택
			{
				// The gallery result must carry a non-empty "result" extra; a null or empty value
				// returns without reloading. The value itself is not passed on, since Loadurl
				// takes no argument.
				String url=data.getStringExtra("result");
				if(url == null)
				{
					return;
				}
				if(url.length()==0)
				{
					return;
				}
				Mainframe.Loadurl();
			}
			
		} else {
			// cancel Action
			if (data != null /*null이 아닐 때 에러 메시지 출력*/) {
				Log.e("TAG", "resultCode : " + resultCode + " Error!!! ");
			}
			
		}
	}	
	/**
	 * Requires API 23 because requestPermissions is an Activity method from that level, so callers
	 * must check the version first; storage uses request code 1001.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void CheckPermissionDisk()
	{

		requestPermissions(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, },
                1001);
	        //After this point you wait for callback in onRequestPermissionsResult(int, String[], int[]) overriden method

	}
	/**
	 * Camera uses request code 1003 and audio uses 1002; neither checks whether the permission is
	 * already held.
	 */
	public void CheckPermissionCamera()
	{

        ActivityCompat.requestPermissions(AddverActivity.this, new String[]{android.Manifest.permission.CAMERA},
                1003);

	}
	public void CheckPermissionAudio()
	{

        ActivityCompat.requestPermissions(AddverActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO},
                1002);

	}
	/**
	 * Only forwards to the base class, so no request code gets handling here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	    //This method will be called when the user will tap on allow or deny
			    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}
	
	
	
}
