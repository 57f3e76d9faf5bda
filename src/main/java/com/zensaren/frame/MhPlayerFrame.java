/*
 * Shows the player's slide content in a WebView over a black background inside the given
 * FrameLayout. AddView fills the frame with a centered layout and adds a WebView sized to the
 * player's aspect ratio, the same way as the overlay frames, then loads the first image URL from
 * the player. LoadSlider repeats that load later, and Loadurl does the actual loading for both.
 * AddView must run first, since the other methods use the layout and WebView it creates.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.MhPlayer;
import com.zensaren.client.android.MhContentPlayerActivity;

public class MhPlayerFrame {

	MhContentPlayerActivity mParent = null;
	
    FrameLayout Playframe = null;					
    LinearLayout Playlayout = null;					

	MhPlayer mhPlayer = null;
	
    int frameWidth = 0;
    int frameHeight = 0;
    WebView webview = null;

	public MhPlayerFrame(MhContentPlayerActivity parent, FrameLayout playframe)
	{
		mParent = parent;

		Playframe = playframe;
	
		mhPlayer = HappyString.hString.mhPlayer;
	}

	public void Hide()
	{
		Playlayout.setVisibility(View.GONE);
	}
	public void Show()
	{
		Playlayout.setVisibility(View.VISIBLE);
	}
// 단말에 AddView
	public void AddView()
	{
		if ( mhPlayer == null) return;

		int playerwidth, playerheight;
        int	mwidth,mheight;
       
        LayoutParams layoutParams = (LayoutParams) Playframe.getLayoutParams();
 
        frameWidth = layoutParams.width;
        // A negative layout size means MATCH_PARENT or WRAP_CONTENT, so the activity's screen size
        // is used.
        if ( frameWidth < 0 )
            	frameWidth = mParent.nScreenX;
        
        frameHeight = layoutParams.height;
        if ( frameHeight < 0 )
            	frameHeight = mParent.nScreenY;
           
        LayoutParams layoutPanmain = new LayoutParams(
	                	frameWidth, 
	            		frameHeight);

        Playlayout = new LinearLayout(mParent);
        Playlayout.setLayoutParams( layoutPanmain );
        Playlayout.setBackgroundColor(Color.BLACK);
        Playlayout.setOrientation(LinearLayout.VERTICAL);
        Playframe.addView(Playlayout);
        Playlayout.setGravity(Gravity.CENTER);
        
        
        
        playerwidth = mhPlayer.getWidth();
        playerheight = mhPlayer.getHeight();
        // Fits the player's aspect ratio inside the frame along the tighter axis, leaving black
        // bars on the other axis.
        if ((float)frameHeight/playerheight  < (float)frameWidth/playerwidth ) {
            mheight = frameHeight;
            mwidth = (int) (playerwidth * (frameHeight/(float)playerheight));
        } else  {
            mwidth = frameWidth;
            mheight =  (int) (playerheight * (frameWidth/(float)playerwidth));
        }

        LayoutParams layoutParamLoop = new LayoutParams(
         	mwidth, 
       		mheight);

    	webview = new WebView(mParent);
    	webview.setLayoutParams(layoutParamLoop);

    	Playlayout.addView(webview);
    	String loadurl = mhPlayer.GetFirstImage();
    	// An empty URL from the player means nothing is loaded and the WebView stays blank.
    	if ( loadurl.length() > 0 )
    		Loadurl(loadurl);
     
	}
	
	public void LoadSlider()
	{
		String loadurl = mhPlayer.GetFirstImage();
    	if ( loadurl.length() > 0 )
    		Loadurl(loadurl);
	}
	
    @SuppressLint("SetJavaScriptEnabled")
	public void Loadurl(String s)
	{
		webview.loadUrl(s);
		// Overview mode with a wide viewport lets the WebView scale the page to fit its width.
		webview.getSettings().setLoadWithOverviewMode(true);
	    webview.getSettings().setUseWideViewPort(true);

	}
	
	

}
