/*
 * Builds the playback control overlay over the given FrameLayout and turns taps into player
 * commands. AddView stacks three rows in a full-frame vertical layout: a top row with the
 * view-change button, a middle area that toggles the controls and holds the play/pause button, and
 * a bottom row with a PlayBar. PlayBar redraws the progress from the player's times and turns a
 * knob drag into a SEEKTOPOS message to the activity's main handler. bMenuShow and bTouchdown are
 * shared between the frame's Hide/Show and PlayBar's drawing and touch handling. AddView must run
 * before any method that touches the buttons or Playbar.
 */
package com.zensaren.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.MhPlayer;
import com.zensaren.client.android.MhContentPlayerActivity;
import com.zensaren.client.android.R;

public class MhMenuFrame {

    FrameLayout Playframe = null;					
    LinearLayout Menulayout = null;					
    LinearLayout TopLayout = null;					
    LinearLayout Middlelayout = null;					
    LinearLayout Bottomlayout = null;					
    
    ImageView Pausebut = null;
    ImageView Changeviewbut = null;
    /**
     * Playbar is both the progress display and the seek control.
     */
    PlayBar     Playbar =null; 			// Play Time Status
	
	MhPlayer mhPlayer = null;

	MhContentPlayerActivity mParent = null;
	
    int frameWidth = 0;
    int frameHeight = 0;

    int playbarWidth = 0;
    int playbarHeight = 0;
    /**
     * Tracks whether the controls are visible, so a tap on the middle area knows whether to hide
     * or show them.
     */
    public Boolean bMenuShow = false;

    /**
     * True while the user is dragging the knob; PlayBar reads it when drawing and when handling
     * touches, and Hide/Show clear it.
     */
    Boolean bTouchdown = false;
    
	public MhMenuFrame(MhContentPlayerActivity parent, FrameLayout playframe)
	{
		mParent = parent;
		Playframe = playframe;
	
	    // The player comes from the shared HappyString.hString holder; AddView returns early when
	    // it is null.
	    mhPlayer = HappyString.hString.mhPlayer;
	}

	/**
	 * Hides only the three controls, not the layouts, so the middle area still receives taps and
	 * can call Show again; clearing bTouchdown also cancels any drag in progress.
	 */
	public void Hide()
	{
		bTouchdown = false;
		bMenuShow = false;
		Pausebut.setVisibility(View.GONE);
		Playbar.setVisibility(View.GONE);
        Changeviewbut.setVisibility(View.GONE);
	}
	public void Show()
	{
		bTouchdown = false;
		bMenuShow = true;
		Pausebut.setVisibility(View.VISIBLE);
		Playbar.setVisibility(View.VISIBLE);
        Changeviewbut.setVisibility(View.VISIBLE);
	}
// 단말에 AddView
	public void AddView()
	{
		if ( mhPlayer == null) return;

        LayoutParams layoutParams = (LayoutParams) Playframe.getLayoutParams();
 
        frameWidth = layoutParams.width;
        // A negative layout size is MATCH_PARENT or WRAP_CONTENT rather than pixels, so the
        // activity's screen size is used.
        if ( frameWidth < 0 )
            	frameWidth = mParent.nScreenX;
        
        frameHeight = layoutParams.height;
        if ( frameHeight < 0 )
            	frameHeight = mParent.nScreenY;
           
        LayoutParams layoutPanmain = new LayoutParams(
	                	frameWidth, 
	            		frameHeight);

        Menulayout = new LinearLayout(mParent);
        Menulayout.setLayoutParams( layoutPanmain );
        Menulayout.setBackgroundColor(Color.TRANSPARENT);
        Menulayout.setOrientation(LinearLayout.VERTICAL);
        Playframe.addView(Menulayout);
        Menulayout.setGravity(Gravity.CENTER);

        LayoutParams layoutPantop = new LayoutParams(
                frameWidth,
                mParent.getDpi(50));

        TopLayout = new LinearLayout(mParent);
        TopLayout.setLayoutParams( layoutPantop );
        TopLayout.setOrientation(LinearLayout.HORIZONTAL);
        TopLayout.setGravity(Gravity.TOP+Gravity.RIGHT);
        Menulayout.addView(TopLayout);
        
        int nsize;
        // Top buttons are 20dp in portrait and 50dp in landscape; the right pad uses the same
        // width so the button sits that far in from the right edge.
        if ( HappyString.hString.mhPortrait)
        	nsize = 20;
        else
        	nsize = 50;
   
        Changeviewbut = new ImageView(mParent);
        LayoutParams VideobtParmas = new LayoutParams(mParent.getDpi(nsize), mParent.getDpi(nsize));
        Changeviewbut.setLayoutParams(VideobtParmas);
        Changeviewbut.setImageResource(R.drawable.icon_fullscreen);
        TopLayout.addView(Changeviewbut);
        Changeviewbut.setOnClickListener(new View.OnClickListener() {
          	
            @Override
          	public void onClick(View v) {
        	   
        		// A tap on the view-change button hands off to the activity's LandToPortrait.
        		mParent.LandToPortrait();
        	}
        });	    

        TextView rightPad = new TextView(mParent);
        rightPad.setLayoutParams(new LayoutParams(mParent.getDpi(nsize), mParent.getDpi(40)));
        TopLayout.addView(rightPad);
        
        // The middle area takes what is left after the 50dp top row and the 50dp bottom row.
        int middleHeight = frameHeight - mParent.getDpi(100);
        
        LayoutParams layoutPanmiddle = new LayoutParams(
	                frameWidth,
	                middleHeight);

        Middlelayout = new LinearLayout(mParent);
        Middlelayout.setLayoutParams( layoutPanmiddle );
        Middlelayout.setOrientation(LinearLayout.HORIZONTAL);
        Middlelayout.setGravity(Gravity.CENTER);
        Menulayout.addView(Middlelayout);
        
        Middlelayout.setOnClickListener(new View.OnClickListener() {
        	
            @Override
        	public void onClick(View v) {
          		
          		// Any tap on the middle area outside the pause button toggles the controls.
          		if ( bMenuShow )
          		   Hide();
          		else
           		   Show();
            }
        });	    
        
        Pausebut =new ImageView(mParent);
        LayoutParams btParmas = new LayoutParams(mParent.getDpi(60), mParent.getDpi(60));
        Pausebut.setLayoutParams(btParmas);
        
        // The pause icon is shown only while playback is running (not first start and not paused);
        // in the other cases the video icon is shown.
        if ( mhPlayer.bFirst )
            Pausebut.setImageResource(R.drawable.chat_icon_video);
        else if ( mhPlayer.bPause == false )
            Pausebut.setImageResource(R.drawable.lecture_icon_pause);
        else if ( mhPlayer.bPause=true )	   
            Pausebut.setImageResource(R.drawable.chat_icon_video);

        Middlelayout.addView(Pausebut);
 	    
        Pausebut.setOnClickListener(new View.OnClickListener() {
        	
            @Override
        	public void onClick(View v) {
           		
        		// The controls hide on every tap of this button, before the action is sent.
        		Hide();
        		
        		// Both the first start and resume send MEDIASTART to the activity's main handler.
        		// The icon switches right away rather than on a reply.
        		if ( mhPlayer.bFirst ) {
        	   	    mParent.getMainHandler().sendEmptyMessage(MhContentPlayerActivity.MEDIASTART);
        	        Pausebut.setImageResource(R.drawable.lecture_icon_pause);
        		}
           		else if ( mhPlayer.bPause ) {
           		    mParent.getMainHandler().sendEmptyMessage(MhContentPlayerActivity.MEDIASTART);
           		    Pausebut.setImageResource(R.drawable.lecture_icon_pause);
           		}
           		else {				    
    				// While playing, the tap pauses through the activity, and the icon switches to
    				// the video icon.
    				mParent.Pause();
           		    Pausebut.setImageResource(R.drawable.chat_icon_video);
           		}
        	}
        });	    

        // The playbar spans the full frame width; its draw code reads these sizes for all its
        // positions.
        playbarWidth = frameWidth;
        playbarHeight = mParent.getDpi(50);
        
        LayoutParams layoutParambottom = new LayoutParams(
                playbarWidth,
                playbarHeight);

        Bottomlayout = new LinearLayout(mParent);
        Bottomlayout.setLayoutParams( layoutParambottom );
        Bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
        Bottomlayout.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.TOP);
        Menulayout.addView(Bottomlayout);

        
        
        LayoutParams playbarParmas = new LayoutParams(
                playbarWidth,
                playbarHeight);

        // 이부분으로 PlayBar의 Size를 조정한다.	    
        Playbar = new PlayBar(mParent);
        Playbar.setLayoutParams(playbarParmas);
        Bottomlayout.addView(Playbar);
        
        
	}
	
	/**
	 * Only switches the button to the pause icon; it sends nothing to the player.
	 */
	public void SetRePlay(  )
	{
	      Pausebut.setImageResource(R.drawable.lecture_icon_pause);
	}
	
	public void Pause()
	{
        Pausebut.setImageResource(R.drawable.chat_icon_video);

	}

	/**
	 * Redrawing makes PlayBar read the player's current times again, so calling this regularly is
	 * what moves the progress.
	 */
	public void InvalidatePos()
	{
		Playbar.invalidate();
	}
   
	public class PlayBar extends ImageView
	{
	    /**
	     * Last touch position from onTouchEvent; only touchX is read when drawing the dragged
	     * knob.
	     */
	    int touchX=0,touchY=0;
	    /**
	     * Hit area of the knob as last drawn; ACTION_DOWN starts a drag only inside it.
	     */
	    RectF posRect=null;
	    /**
	     * Track ends from the last draw, kept so onTouchEvent can turn an X position into a
	     * fraction of the total time.
	     */
	    float bar_left=0, bar_right=0 ;
	    
        public PlayBar(Context context) 
	    {
        	
	        super(context);

	    }

	    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
	    protected void onDraw(Canvas canvas)
	    {
	    	   super.onDraw(canvas);

	    	   Paint paint_base = new Paint();

	    	   paint_base.setColor(0xff1a5276);

	    	   float bar_x;

	    	   // The track is a 5dp band from playbarHeight-15dp to playbarHeight-10dp.
	    	   int bar_top = playbarHeight-MhMenuFrame.this.mParent.getDpi(15);
	    	   // Portrait insets the track 10dp on the left and 20dp on the right; landscape uses
	    	   // 30dp and 90dp, e.g. at 3px per dp and width 1080 the landscape track runs 90 to
	    	   // 810.
	    	   if ( HappyString.hString.mhPortrait ) {
	    		    bar_x = MhMenuFrame.this.mParent.getDpi(10);
	    		    bar_right = (playbarWidth - bar_x) - MhMenuFrame.this.mParent.getDpi(10);
	    	   } else {
	    		    bar_x = MhMenuFrame.this.mParent.getDpi(30);
	    		    bar_right = (playbarWidth - bar_x) - MhMenuFrame.this.mParent.getDpi(60);
	    	   }

	    	   bar_left = bar_x;

	    	   // draw base
	    	   canvas.drawRoundRect(bar_x, bar_top, bar_right, playbarHeight-MhMenuFrame.this.mParent.getDpi(10), 10, 10, paint_base);

	    	   // Total time in ms becomes hh:mm:ss, e.g. 3,725,000 ms is 3725 s, giving 05 s, 62
	    	   // min giving 02 min, and 1 h, so "01:02:05".
	    	   long temp  = mhPlayer.nTotalPlaytime/1000;
	    	   int second = (int) (temp % 60);  
	    	   temp /= 60;  
	    	   int minute = (int) (temp % 60);  
	    	   temp /= 60;  
	    	   int hour = (int) temp;  
             
	    	   String szTotal  = String.format("%02d:%02d:%02d", hour, minute, second);  

	    	   // draw amount
	    	   long nTotaltime = mhPlayer.nTotalPlaytime;
	    	   // Position is the block play time plus the position inside the current block.
	    	   long nTimer = mhPlayer.getBlockPlaytime() + mhPlayer.getnCurrentPos();
	    	   float fAmount = (float)nTimer / nTotaltime;
	    	   // The fraction is capped at 1 so the filled part never runs past the track end.
	    	   if (fAmount > 1.f)
	    		   fAmount = 1.f;

	    	   float bar_len = ((bar_right-bar_x)*fAmount);
	    	
	    	   temp = nTimer/1000;  
	    	   second = (int) (temp % 60);  
	    	   temp /= 60;  
	    	   minute = (int) (temp % 60);  
	    	   temp /= 60;  
	    	   hour = (int) temp;  

	    	   String szCurrent = String.format("%02d:%02d:%02d", hour, minute, second);

	    	   canvas.drawRoundRect(bar_left, bar_top, (bar_left + bar_len), playbarHeight-MhMenuFrame.this.mParent.getDpi(10), 10, 10, (new Paint( ) {
	    	       { 
	    		   	setColor(0xfff9e79f);	
	    	       }
	    	   }));

	    	   // The 15dp knob sits 7dp left of the filled end, so it straddles that end.
	    	   float knob_left = bar_left + bar_len - MhMenuFrame.this.mParent.getDpi(7);  
	    	   float knob_top = playbarHeight - MhMenuFrame.this.mParent.getDpi(20);
	    	   
	    	   float knob_right = knob_left+MhMenuFrame.this.mParent.getDpi(15);
	    	   float knob_bottom= knob_top + MhMenuFrame.this.mParent.getDpi(15);
	           
	    	   // While dragging, the knob follows the finger instead of the play position, kept
	    	   // between bar_left and bar_right.
	    	   if (bTouchdown)  {
	    		   
	    	       knob_left = touchX;
	    	       if ( knob_left < bar_left ) knob_left = bar_left;
	    	       if ( knob_left > bar_right ) knob_left = bar_right;	
	    		   knob_right = knob_left + MhMenuFrame.this.mParent.getDpi(15);
	    	   }
	    	   
	    	   // draw pos
               canvas.drawRoundRect(knob_left, knob_top, knob_right, knob_bottom, 20, 20, new Paint()
               {
            	   {
            		   setColor(0xffe74c3c);
            	   }
               });
               
               // Stored after each draw so the next touch is tested against where the knob
               // actually is.
               posRect = new RectF(knob_left, knob_top, knob_right, knob_bottom);
	    	   
	    	   // draw string
	    	   canvas.drawText(szCurrent, bar_x, playbarHeight - MhMenuFrame.this.mParent.getDpi(20), new Paint() {
	    		   
	    		   {
	    		       setColor(0xfffee9e7);
	    		       setTextSize( MhMenuFrame.this.mParent.getDpi(15));
	    		   }
	    	   });
	    	   
               // The total time is right-aligned by starting it 50dp before the track end, at the
               // same baseline as the current time.
               canvas.drawText(szTotal, bar_right-MhMenuFrame.this.mParent.getDpi(50), playbarHeight - MhMenuFrame.this.mParent.getDpi(20), new Paint(){
            	   
            	   {
            		   setColor(0xfffee9e7);
            		   setTextSize( MhMenuFrame.this.mParent.getDpi(15));
            	   }
               });
               
               // While dragging, a marker is drawn above the knob, from 10dp left of it to 15dp
               // right of its left edge.
               if (bTouchdown) {
            	   float fx2 = knob_left;
            	   float fx3 = knob_left+MhMenuFrame.this.mParent.getDpi(25);
            	   
            	   canvas.drawRoundRect(fx2-MhMenuFrame.this.mParent.getDpi(10), 0, fx3-MhMenuFrame.this.mParent.getDpi(10), MhMenuFrame.this.mParent.getDpi(30), 10, 10, new Paint() {
            		   {
            			   setColor(0xffe74c3c);
            		   }
            	   });	   
               }
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	 
	        int action = event.getAction();
	        // A drag begins only when the finger lands on the knob; touches elsewhere on the bar
	        // do nothing.
	        if(action == MotionEvent.ACTION_DOWN)
	        { 
	            float x = event.getX();
	            float y = event.getY();
	            if(posRect.contains(x, y))
	            {
	            	bTouchdown = true;
	                touchX = (int)event.getX();
	                touchY	= (int)event.getY();
	                invalidate();
	            }
	        }
	        if(action == MotionEvent.ACTION_MOVE)
	        { 
	            
	        	if (bTouchdown)
	        	{
	                touchX = (int)event.getX();
	                invalidate();
	        	}
	        }
	        
	        if(action == MotionEvent.ACTION_UP)
	        { 

	        	// Returning true in every case keeps this view receiving the move and up events
	        	// that follow a down.
	        	if(bTouchdown == false) {
	        		
	        		return true;
	        	}
	        	else {
	                touchX = (int)event.getX();

	        		float bar_len = bar_right - bar_left;
	        		// Drop point as a fraction of the track, e.g. track 90 to 810 and touchX 450
	        		// gives 360/720 = 0.5; points left of the track clamp to 0.
	        		float amount = (touchX-bar_left)/bar_len;
	        		if ( amount < 0.0f ) amount = 0.0f;
	        		
	        		// Releasing at or past the track end seeks nothing; the controls just hide,
	        		// and Hide clears bTouchdown.
	        		if ( amount >= 1.0f ) {
	        			Hide();
	        			return true;
	        		}
	        		
	                // e.g. fraction 0.5 of a 3,600,000 ms total seeks to 1,800,000 ms.
	                long seek = (long)(mhPlayer.nTotalPlaytime*amount);

	                // SEEKTOPOS carries the seek position in ms in arg1, narrowed from long to
	                // int.
	                Message message = new Message();
	     		    message.what = MhContentPlayerActivity.SEEKTOPOS;
	     		    message.arg1 = (int)seek;
	     		    MhMenuFrame.this.mParent.getMainHandler().sendMessage(message);

	     		    Hide();
	                
	        	      bTouchdown = false;
	        	}
	        	
	        	return true;
	        }  
	  
	        return true;
	        
	    }  	    
	    
  	  
	}

}
