/*
 * Lays a transparent overlay over the given FrameLayout and draws strokes and subtitle text on it,
 * scaled from the player's coordinate space to the on-screen size. AddView builds a full-frame
 * LinearLayout, then a GrapicPan child that keeps the player's aspect ratio, and stores that
 * child's size in grapicWidth and grapicHeight. GrapicPan.onDraw reads the shared player's point
 * list and current subtitle on every redraw, so InvalidatePan is how callers refresh it. AddView
 * must run before Hide, Show or InvalidatePan, because those use views created there.
 */
package com.zensaren.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.MhPlayer;
import com.zensaren.client.android.MhContentPlayerActivity;

public class MhGrapicFrame {

    /**
     * Playframe is the host supplied by the caller; Overlaylayout is created and attached to it
     * only in AddView.
     */
    FrameLayout Playframe = null;					
    LinearLayout Overlaylayout = null;					
	
	MhPlayer mhPlayer = null;

	MhContentPlayerActivity mParent = null;
	
    int frameWidth = 0;
    int frameHeight = 0;
    /**
     * Size actually given to the GrapicPan, in pixels; both drawing routines divide these by the
     * player's size to get their scale factors.
     */
    int grapicWidth = 0;
    int grapicHeight = 0;
    
    GrapicPan     grapicPan;
   

	public MhGrapicFrame(MhContentPlayerActivity parent, FrameLayout playframe)
	{
		mParent = parent;
		Playframe = playframe;
	
	    // The player comes from the shared HappyString.hString holder at construction time;
	    // AddView returns early when it is null.
	    mhPlayer = HappyString.hString.mhPlayer;
	}

	/**
	 * Hide and Show use Overlaylayout, which exists only after AddView.
	 */
	public void Hide()
	{
		Overlaylayout.setVisibility(View.GONE);
	}
	public void Show()
	{
		Overlaylayout.setVisibility(View.VISIBLE);
	}
// 단말에 AddView
	public void AddView()
	{
		if ( mhPlayer == null) return;

		int playerwidth, playerheight;
        int	mwidth,mheight;
       
        LayoutParams layoutParams = (LayoutParams) Playframe.getLayoutParams();
 
        frameWidth = layoutParams.width;
        // A negative layout width is MATCH_PARENT (-1) or WRAP_CONTENT (-2), not a real size, so
        // the activity's screen width is used instead.
        if ( frameWidth < 0 )
            	frameWidth = mParent.nScreenX;
        
        frameHeight = layoutParams.height;
        if ( frameHeight < 0 )
            	frameHeight = mParent.nScreenY;
           
        LayoutParams layoutPanmain = new LayoutParams(
	                	frameWidth, 
	            		frameHeight);

        // The overlay fills the frame and centers its single child, so a letterboxed GrapicPan
        // sits in the middle.
        Overlaylayout = new LinearLayout(mParent);
        Overlaylayout.setLayoutParams( layoutPanmain );
        Overlaylayout.setBackgroundColor(Color.TRANSPARENT);
        Overlaylayout.setOrientation(LinearLayout.VERTICAL);
        Playframe.addView(Overlaylayout);
        Overlaylayout.setGravity(Gravity.CENTER);
        
        playerwidth = mhPlayer.getWidth();
        playerheight = mhPlayer.getHeight();
        // Fits the player's aspect ratio inside the frame along the tighter axis, e.g. frame
        // 1080x1920 and player 800x600: 1920/600=3.2 is not below 1080/800=1.35, so width becomes
        // 1080 and height 600*(1080/800)=810.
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

        grapicPan = new GrapicPan(mParent);
        grapicPan.setLayoutParams(layoutParamLoop);
        Overlaylayout.addView(grapicPan);
        grapicPan.setBackgroundColor(Color.TRANSPARENT);

        // Kept so onDraw can map player coordinates to view pixels.
        grapicHeight = mheight;
        grapicWidth = mwidth;
	}
	
	public void InvalidatePan()
	{
		grapicPan.invalidate();
	}

	public class GrapicPan extends ImageView
	{
        public GrapicPan(Context context) 
	    {
	        super(context);

	    }
	 
        @Override
	    protected void onDraw(Canvas canvas)
        {
        	super.onDraw(canvas);
        	
        	OnDrawPoints(canvas);
        	
        	// Subtitle text is drawn only when there is a non-empty current subtitle; strokes are
        	// always drawn first, so text lands on top of them.
        	if ( mhPlayer.currentJamak.length() > 0 )
        		OnDrawText(canvas);
        }

        void OnDrawPoints(Canvas canvas)
        {
    	    // Drawing starts at the node after pointList, so the head node itself is never drawn.
    	    MhPlayer.PointList pointList = mhPlayer.pointList.next;
   	    
    	    if ( pointList == null) return;

    	    // Scale factors from player coordinates to view pixels, e.g. an 810px-high pan over a
    	    // 600-high player gives yRatio 1.35.
    	    float yRatio = (float)grapicHeight/mhPlayer.getHeight();
	        float xRatio = (float)grapicWidth/mhPlayer.getWidth();

    	    while (pointList != null) {
        	   
    	        // Each node gets its own paint, so stroke width and color apply per block.
    	        Paint paint = new Paint();
    	        paint.setStrokeWidth(pointList.drawBlock.Width);
    	        paint.setColor(pointList.drawBlock.Color);
    	        
    	        MhPlayer.DrawPoint[] drawPoint = pointList.drawBlock.Drawpoint;
    	        // A block with no point array is skipped; the list still advances so the loop
    	        // ends.
    	        if ( drawPoint == null ) {
    	        	pointList = pointList.next;
    	        	continue;
    	        }
    	        // Joins each pair of consecutive points with a line, so n points give n-1 segments
    	        // and a single-point block draws nothing.
    	        for(int i=0; i<(drawPoint.length - 1); i++)
      	           canvas.drawLine(drawPoint[i].Xpos*xRatio,drawPoint[i].Ypos*yRatio, drawPoint[i+1].Xpos*xRatio, drawPoint[i+1].Ypos*yRatio, paint);
         
    	        pointList = pointList.next;
    	    }

        }

        void OnDrawText(Canvas canvas)
        {
        	float fSize;
        	int jWidth,jHeight,jSize;
        	String[] textLines=null;
        	int max_size = 0;

        	float cellHeight;

     	    float yRatio = (float)grapicHeight/mhPlayer.getHeight();
	        float xRatio = (float)grapicWidth/mhPlayer.getWidth();

     	    if (mhPlayer.mhJamak == null) return;
    	    
     	    // Subtitle position and size come from the subtitle settings, converted by the
     	    // activity's getDpi and then scaled like the strokes.
     	    jWidth = (int) (MhGrapicFrame.this.mParent.getDpi(mhPlayer.mhJamak.slider_X)*xRatio);
     	    jHeight = (int) (MhGrapicFrame.this.mParent.getDpi(mhPlayer.mhJamak.slider_Y)*yRatio);
        	Paint paint = new Paint();
        	
        	jSize = (int) (MhGrapicFrame.this.mParent.getDpi(mhPlayer.mhJamak.slider_Size)*yRatio);
        
        	if (mhPlayer.currentJamak == null) return;
        	if (mhPlayer.currentJamak.length() == 0) return;

     	    // Each "<br>" in the subtitle starts a new drawn line.
     	    textLines = mhPlayer.currentJamak.split("<br>");

     	    fSize = (float) jSize;

			paint.setTextSize(fSize);
			paint.setColor(mhPlayer.mhJamak.slider_color);

     	    // The box spans the pan width minus jWidth on both sides, so the left margin is
     	    // mirrored on the right.
     	    int boxWidth = grapicWidth - (2*jWidth);
     	    // Height allows one text size plus getDpi(5) per line.
     	    int boxHeight = jSize + ( textLines.length * MhGrapicFrame.this.mParent.getDpi(5));
	        // The background box is drawn only for a non-zero color, so 0 (fully transparent)
	        // means no box.
	        if ( mhPlayer.mhJamak.slider_backcolor != 0)
	        {
	            Paint backpaint = new Paint();
	        	backpaint.setColor(mhPlayer.mhJamak.slider_backcolor);
	            canvas.drawRect(new Rect(jWidth, jHeight, jWidth+boxWidth, jHeight+boxHeight), backpaint);
	        	
	        }

            for (int i = 0; i < textLines.length; i++) {
                 Rect bounds =new Rect();
                 Paint tpaint = new Paint();
                 tpaint.setTextSize(fSize);
                 tpaint.getTextBounds(textLines[i],0,textLines[i].length(), bounds);
                 // Line height is the measured glyph height plus 10 pixels of spacing.
                 cellHeight = bounds.height();
                 cellHeight = cellHeight + 10;
                 int textWidth = bounds.width();
                 
                 // max_size is the tallest line seen so far, so a later tall line does not move
                 // earlier baselines.
                 if ( max_size < cellHeight ) max_size = (int)cellHeight;

                 if ( mhPlayer.mhJamak.Align.contains("center") ) {
                	// Centers the line inside the box; a line wider than the box gets offset 0 and
                	// starts at the left margin.
                	int offset = (boxWidth-textWidth)/2;
                	if ( offset < 0 ) offset = 0;
                	canvas.drawText(textLines[i],jWidth+offset,jHeight + max_size*(i+1) + (MhGrapicFrame.this.mParent.getDpi(5)*i), paint);
                 }
                 else
                	canvas.drawText(textLines[i],jWidth,jHeight + max_size*(i+1) + (MhGrapicFrame.this.mParent.getDpi(5)*i), paint);
           
           }
        }

	}

}
