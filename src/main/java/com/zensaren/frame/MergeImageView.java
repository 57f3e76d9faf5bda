/*
 * Draws a back bitmap and, optionally, a front bitmap layered over it at a chosen offset. The set
 * methods only store each bitmap and its size. onDraw paints both after the ImageView's own
 * content. It draws nothing when no back image is set, and only the back image when no front image
 * is set.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public class MergeImageView extends ImageView {

	int backx = 0;
	int backy = 0;
	int backwidth = 0;
	int backheight = 0;

	int frontx = 0;
	int fronty = 0;
	int frontwidth = 0;
	int frontheight = 0;
	
	Bitmap m_Bitmap = null;
	Bitmap m_frontBitmap = null;
	
	public MergeImageView(Context context) {
		super(context);
	}
	public void SetBackImage(Bitmap InBitmap) {
		// Sizes are captured when the bitmap is set; a later change to the bitmap is not picked
		// up.
		backwidth = InBitmap.getWidth();
		backheight = InBitmap.getHeight();
		m_Bitmap = InBitmap;
	}
	public void SetFrontImage(Bitmap InBitmap,int x,int y) {
		frontx = x;
		fronty = y;
		frontwidth = InBitmap.getWidth();
		frontheight = InBitmap.getHeight();
		
		m_frontBitmap = InBitmap;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The superclass draws first, so both bitmaps appear over any ImageView drawable.
		super.onDraw(canvas);
		if(m_Bitmap == null) return;
		Paint paint = new Paint();
		Rect mrect = new Rect();
		mrect.left = backx;
		mrect.top = backy;
		// The same rectangle from (0,0) to the bitmap size serves as source and destination, so
		// the back image is drawn unscaled at the top-left.
		mrect.right = backwidth;
		mrect.bottom = backheight;
		canvas.drawBitmap(m_Bitmap, mrect, mrect, paint);

		if(m_frontBitmap == null) return;
		// The front image is drawn over the back image at its offset
		Rect orect = new Rect();
		orect.left = frontx;
		orect.top = fronty;
		orect.right = frontx+frontwidth;
		orect.bottom = fronty+frontheight;
		// A null source draws the whole front bitmap at its own size; e.g. 40×30 at (10,5) fills
		// (10,5)-(50,35).
		canvas.drawBitmap(m_frontBitmap, null, orect, paint);
	}

}
