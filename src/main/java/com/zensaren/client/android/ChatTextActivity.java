/*
 * Shows a portrait, untitled chat-text screen. It builds ChatTextMainFrame into the frame and
 * layout pair with a final argument of 0, then calls AddView before OnCreate.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.frame.ChatTextMainFrame;

public class ChatTextActivity extends Activity {
	FrameLayout frMain = null;
	LinearLayout Mainlayout = null; 
	ChatTextMainFrame Mainframe = null;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Both window settings come before setContentView; requestWindowFeature throws if called
		// after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_chat_text);
		
		
		frMain = (FrameLayout)findViewById(R.id.mainframe);		
		Mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
		Mainframe = new ChatTextMainFrame(this,frMain,Mainlayout,0);
		Mainframe.AddView();
		Mainframe.OnCreate();
		
	}
	
	
	/**
	 * Deleting text just calls AddView again on the existing frame.
	 */
	public void DeleteText()
	{
		Mainframe.AddView();
	}
}
