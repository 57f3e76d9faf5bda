/*
 * Shows a bitmap that the user pans by dragging and zooms by pinching. SetBitmap must run first:
 * it stores the bitmap and takes the view size from the activity's screen fields, and onDraw draws
 * nothing until it has run. onDraw paints the whole bitmap into a rectangle whose top-left corner
 * is the pan offset and whose width is the view width times the zoom, with the height following
 * the bitmap's aspect ratio. Drag and pinch handlers both change the shared offset and zoom, clamp
 * the offset, and invalidate to redraw.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.zensaren.client.android.PhotoViewActivity;

public class PhotoScaleView extends ImageView  {

	Bitmap m_Bitmap;
	PhotoViewActivity Parent;
	/**
	 * Zoom multiplier, kept between 1 and 10 by the scale listener; at 1 the image spans exactly
	 * the view width.
	 */
	private float mScaleFactor = 1.f;
	int m_nWidth = 0;
	int m_nHeight = 0;
	Rect mainpan = null;
	int m_nDesWidth = 0;
	int m_nDesHeight = 0;	
	Rect m_DesRect = null;
	Rect m_SrcRect = null;
	int m_nMouseDownX = 0;
	int m_nMouseDownY = 0;
	int m_Press = 0;
    private ScaleGestureDetector mScaleGestureDetector;


	/**
	 * Set on touch down and cleared on touch up; move events pan only while it is true.
	 */
	Boolean click;
	int m_clickx, m_clicky;
	int mouse_x, mouse_y;
	int Width = 0;
	int Height = 0;
	/**
	 * Pan offset of the image's top-left corner in view pixels; the drag clamping keeps it at zero
	 * or below.
	 */
	int m_nStartX = 0;
	int m_nStartY = 0;

	


	public PhotoScaleView(Context context) {
		super(context);
		mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
	}
	
	/**
	 * Fits the bitmap to the screen by its longer side: a 1600x1200 bitmap on an 800-wide screen
	 * gives fScale 0.5 and a 600-high target, while a portrait bitmap is fitted to the screen
	 * height minus Parent.getDpi(40).
	 */
	public void SetBitmap(Bitmap bmpRender,PhotoViewActivity ptemp)
	{
		m_Bitmap =bmpRender ;
		Parent = ptemp ;
		mainpan = new Rect(0,0, Parent.nScreenX ,Parent.nScreenY );
		
		m_nWidth = m_Bitmap.getWidth();
		m_nHeight = m_Bitmap.getHeight();
		Width = Parent.nScreenX;
		Height = Parent.nScreenY;
		if( m_nWidth > m_nHeight )
		{
			m_nDesWidth = Parent.nScreenX ;
			float f1,f2;
			f1 = m_nWidth;
			f2 = m_nDesWidth;
			float fScale = f2/f1;
			f1 = m_nHeight;
			m_nDesHeight = (int)(f1 * fScale);
			m_DesRect = new Rect(0,(Parent.nScreenY - m_nDesHeight )/2 ,m_nDesWidth,m_nDesHeight);
			m_SrcRect = new Rect( 0,0,m_nWidth,m_nHeight);
			
		}
		else
		{
			m_nDesHeight = Parent.nScreenY - Parent.getDpi(40);
			float f1,f2;
			f1 = m_nHeight;
			f2 = m_nDesHeight;
			float fScale = f2/f1;
			f1 = m_nWidth;
			m_nDesWidth = (int)(f1 * fScale);
			m_DesRect = new Rect((Parent.nScreenX - m_nDesWidth)/2 ,0,m_nDesWidth ,m_nDesHeight);
			m_SrcRect = new Rect(0,0,m_nWidth,m_nHeight);
		}
	}
	
	
	
	protected void onDraw(Canvas canvas) {
		if(m_Bitmap==null) return;
		
		Paint paint=new Paint();  
		
		// For a 1000x500 bitmap with Width 800 and zoom 2, this gives a 1600x800 target.
		float aspect = (float)m_Bitmap.getHeight() / (float)m_Bitmap.getWidth();
		float height = (float) Width * aspect * mScaleFactor;
        float width = (float) Width * mScaleFactor;

	    Rect dest = new Rect(0, 0, m_Bitmap.getWidth(),m_Bitmap.getHeight());  
	    
	    Rect src = new Rect(m_nStartX,m_nStartY, m_nStartX + (int)width,m_nStartY + (int)height); 

        // drawBitmap takes the source rectangle first, so dest selects the whole bitmap and src is
        // where it lands on screen.
        canvas.drawBitmap(m_Bitmap, dest, src, paint);

	}
	
	
	@Override    
	public boolean onTouchEvent(MotionEvent event) {        	        	  	        

		final int action = event.getAction();

		if( action == MotionEvent.ACTION_DOWN )
		{
			click = true;
			// The last touch point is remembered so that each move adds only the change since the
			// previous event.
			mouse_x = (int)event.getX();
			mouse_y = (int)event.getY();
			m_clickx = mouse_x;
			m_clicky = mouse_y;
		}
		if(action == MotionEvent.ACTION_MOVE && click)
		{
		    int new_x = (int)event.getX();
		    int new_y =(int) event.getY();
		    int dx = new_x - mouse_x;
		    int dy = new_y - mouse_y;
		    m_nStartX += dx;
		    m_nStartY +=dy;
			// Offsets never go above zero, and offset plus scaled size never falls below the view
			// size (vertically, the smaller of the view height and drawn image height). For example,
			// with Width 800, scale 2 and offset -900, the sum is 700, so the offset becomes -800.
			if( m_nStartY > 0 )
			{
				m_nStartY = 0 ;
			}

			if(m_nStartX > 0 )
			{
				m_nStartX = 0;
			}

			int i = m_nStartX + (int)(Width * mScaleFactor);

			if( i < Width )
			{
				m_nStartX +=  (Width - i ) ;
			}


			int drawnHeight = getDrawnHeight();
			int minBottom = Math.min(Height, drawnHeight);
			i = m_nStartY + drawnHeight;

			if( i < minBottom )
			{
				m_nStartY +=  (minBottom - i ) ;
			}
		    invalidate();
		    mouse_x = new_x;
		    mouse_y = new_y;

		}
		if(action==MotionEvent.ACTION_UP) click = false;

        // Every event also goes to the scale detector, so one gesture can both pan and zoom.
        mScaleGestureDetector.onTouchEvent(event);

        // Returning true keeps the later move and up events coming to this view.
        return true;        
	}

	/**
	 * Uses the same height formula as onDraw, so the clamping matches what is drawn.
	 */
	private int getDrawnHeight()
	{
		if( m_Bitmap == null ) return (int)(Height * mScaleFactor);
		float aspect = (float)m_Bitmap.getHeight() / (float)m_Bitmap.getWidth();
		return (int)((float) Width * aspect * mScaleFactor);
	}
	

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	    @Override
	    public boolean onScale(ScaleGestureDetector detector) {
	        float prevScale=mScaleFactor;
	    	mScaleFactor *= detector.getScaleFactor();


	        // Don't let the object get too small or too large.
	        mScaleFactor = Math.max(1.f, Math.min(mScaleFactor, 10.0f));

	        // Scales the offset by the zoom ratio so the image point at the view's top-left stays
	        // put; for example, offset -100 going from zoom 2 to 3 becomes -150.
	        float scaleFact=mScaleFactor/prevScale;
	    	m_nStartY = (int) (m_nStartY * scaleFact);
	    	m_nStartX = (int) (m_nStartX * scaleFact);
	    	int i = m_nStartX + (int)(Width * mScaleFactor);
	    	if( i < Width ) m_nStartX += (Width - i);
	    	int drawnHeight = getDrawnHeight();
	    	int minBottom = Math.min(Height, drawnHeight);
	    	i = m_nStartY + drawnHeight;
	    	if( i < minBottom ) m_nStartY += (minBottom - i);

            invalidate();

	        return true;
	    }
	}

}
