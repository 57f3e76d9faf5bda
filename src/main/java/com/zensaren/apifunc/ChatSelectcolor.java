/*
 * Draws a horizontal strip of colour swatches from a bitmap resource and marks the chosen swatch
 * with a red rounded rectangle. SetWidth must run before the first draw, because it sets the cell
 * width and creates the highlight rect; a touch turns its x position into a cell index.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.client.android.R;

public class ChatSelectcolor extends ImageView{

	Bitmap  mbitmap = null; 
	Rect   outRect = new Rect();
	Rect  srcRect = new Rect();
	float  width = 0;
	float rectwidth = 0;
	int   selectpos = 0;
	RectF  srect;
	
	public ChatSelectcolor( Context context) {
		super(context);
		mbitmap = BitmapFactory.decodeResource( getResources(), R.drawable.img_colors);
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = mbitmap.getWidth();
		srcRect.bottom = mbitmap.getHeight();
	}
	public void SetWidth(int appWidth)
	{
		float bwidth = srcRect.width();
		// With an 1100px view and a 550px bitmap, width = 2*11 = 22 and rectwidth = (1100-22)/11 =
		// 98.
		width = ((float) appWidth / bwidth)*11;
		rectwidth = ((float)appWidth - width)/11;
		srect = new RectF();
	}
	public int GetSelect()
	{
		return selectpos;
	}
	public void SetSelect(int pos)
	{
		selectpos = pos;
	}
	public void Setpos(int pos)
	{
		getDrawingRect(outRect);
		float wpos = ((float)pos*rectwidth);
		srect.left = wpos;
		// For pos 3 in that example the highlight spans 294 to 414, one cell plus the extra width.
		srect.right = srect.left + rectwidth + width; 
		srect.top = 0;
		srect.bottom = outRect.height();
	}
	protected void onDraw( Canvas canvas)
	{
		Paint paint = new Paint();	
		paint.setColor(Color.RED);
		Setpos(selectpos);
		canvas.drawRoundRect(srect, rectwidth/10, rectwidth/10, paint);
		
		Paint pt = new Paint();
		// Drawn after the highlight, so the bitmap lies on top of it, stretched to the view's
		// drawing rect.
		canvas.drawBitmap( mbitmap, srcRect, outRect, pt);
	}
	public boolean onTouchEvent(MotionEvent event) {
		switch( event.getAction()){
		case MotionEvent.ACTION_DOWN:
			
			// Integer division of x by the cell width, so x = 300 with rectwidth 98 selects cell
			// 3.
			selectpos =(int)( event.getX()/rectwidth);
			invalidate();
			break;
		}
		return super.onTouchEvent(event);			
	}
}
