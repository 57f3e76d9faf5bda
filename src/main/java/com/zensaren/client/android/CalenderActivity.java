/*
 * Shows one of three calendar views chosen by the "mode" intent extra. Main, select and range
 * frames are each built into their own FrameLayout and LinearLayout pair, then all but the wanted
 * one are hidden. While alive, the activity is published as HappyString.hString.topActivity, and
 * onDestroy clears it again.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.CalendarRangeFrame;
import com.zensaren.frame.CalendarSelectFrame;
import com.zensaren.frame.CalenderMainframe;

public class CalenderActivity extends Activity {
	
	
	FrameLayout frMain = null;	
	CalenderMainframe Mainframe = null;
	LinearLayout mainlayout =null;
	
	
	FrameLayout frSelect = null;
	CalendarSelectFrame SelectFrame = null;
	LinearLayout selectlayout =null;
	
	
	FrameLayout frRange = null;
	CalendarRangeFrame RangeFrame = null;
	LinearLayout rangelayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calender);
		Intent intent = getIntent();
		String strMode = intent.getStringExtra("mode");
		// A missing extra is treated as "0", which shows the main calendar.
		if(strMode == null)
		strMode = "0";
		frMain = (FrameLayout)findViewById(R.id.mainframe);		
		mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
		// All three frames are built and added even though at most one stays visible.
		Mainframe = new CalenderMainframe(CalenderActivity.this,mainlayout,frMain);
		Mainframe.AddView();
		
		
		frSelect = (FrameLayout)findViewById(R.id.selectframe);		
		selectlayout = (LinearLayout)findViewById(R.id.selectlayout);
		SelectFrame = new CalendarSelectFrame(CalenderActivity.this,selectlayout,frSelect);
		SelectFrame.AddView(); 
		
		
		frRange = (FrameLayout)findViewById(R.id.rangeframe);		
		rangelayout = (LinearLayout)findViewById(R.id.rangelayout);
		RangeFrame = new CalendarRangeFrame(CalenderActivity.this,rangelayout,frRange);
		RangeFrame.AddView();
		
		
		// Only "0", "select" and "range" hide anything; any other string leaves all three frames
		// visible.
		if(strMode.contentEquals("0"))
		{
			frSelect.setVisibility(View.GONE);
			frRange.setVisibility(View.GONE);
		}
		else if(strMode.contentEquals("select"))
		{
			frRange.setVisibility(View.GONE);
			frMain.setVisibility(View.GONE);
		}
		else if(strMode.contentEquals("range"))
		{
			frMain.setVisibility(View.GONE);
			frSelect.setVisibility(View.GONE);
		}
		
		HappyString.hString.topActivity = CalenderActivity.this;
		
	}
	protected void onDestroy() {	
		
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}
	

	
	
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		
	}
	
	
	
}
