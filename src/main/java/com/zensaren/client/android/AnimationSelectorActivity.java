/*
 * Shows an AnimationSelectFrame on a portrait-locked screen and returns the chosen file name to
 * its caller. The frame is built on the layout's views, added, and then started with OnCreate.
 * SetResultData ends the activity with RESULT_OK and puts the name in the "data" extra.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.frame.AnimationSelectFrame;

public class AnimationSelectorActivity extends Activity {
	

    FrameLayout frMain = null;
    LinearLayout Mainlayout=null;
    
    AnimationSelectFrame Mainframe = null;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.activity_animation_selector);

		
	    frMain = (FrameLayout) findViewById(R.id.mainframe);       
	    Mainlayout=(LinearLayout)findViewById(R.id.mainlayout);
	    
	    Mainframe = new AnimationSelectFrame(this, frMain,Mainlayout,0); // frMain에 등록
	    
	    Mainframe.AddView();
	    Mainframe.OnCreate();
	    
	}
	
	/**
	 * The result is set before finish so that the caller's onActivityResult receives it.
	 */
	public void SetResultData(String filename)
	{
		Intent returnIntent = new Intent();
		returnIntent.putExtra("data",filename);
		        
		setResult(Activity.RESULT_OK, returnIntent);
		
		finish();
	}
	
}
