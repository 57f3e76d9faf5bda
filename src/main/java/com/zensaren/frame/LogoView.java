/*
 * Draws the logo bitmap into a destination rectangle that starts as a tiny box at the centre of a
 * 270×250 dp area. Each Inc call grows that rectangle and invalidates the view, so onDraw
 * stretches the fixed source region into a larger box, giving a zoom-out effect.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.zensaren.client.android.R;

public class LogoView extends ImageView {
	
	Bitmap bitmap = null;
	Activity Parent = null;
	Rect m_SrcRect = null;
	Rect m_DesRect = null;
	public static float m_iDPI;
	int pos = 1;
	public LogoView(Context context) {
		super(context);
		Parent = (Activity) context;
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
		m_SrcRect = new Rect(0,0,getDpi(270),getDpi(250));
		// pos starts at 1 px, so at density 2 the box is (268,248)-(272,252) around the centre
		// point (135,125) dp.
		m_DesRect = new Rect(getDpi(135)-pos,getDpi(125)-pos,getDpi(135)+pos,getDpi(125)+pos);
		LoadBitmap();
	}
	public void LoadBitmap() {
		bitmap = BitmapFactory.decodeResource(Parent.getResources(), R.drawable.newlogo);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		// The source is always the top-left 270×250 dp of the bitmap, measured in bitmap pixels.
		canvas.drawBitmap(bitmap, m_SrcRect, m_DesRect, paint);
		super.onDraw(canvas);
	}
	// Grows the destination rectangle by one dp on each side, clamped to the logo bounds
	public void Inc() {
		// One dp in pixels, so at density 2 each call widens every side by 2 px until the box
		// reaches the clamps.
		pos = getDpi(1);
		m_DesRect.left = m_DesRect.left - pos;
		if(m_DesRect.left < 0) 
			m_DesRect.left = 0;
		m_DesRect.top = m_DesRect.top - pos;
		if(m_DesRect.top < 0) m_DesRect.top=0;
		m_DesRect.right = m_DesRect.right + pos;
		if(m_DesRect.right > getDpi(270)) 
			m_DesRect.right = getDpi(270);
		m_DesRect.bottom = m_DesRect.bottom + pos;
		if(m_DesRect.bottom > getDpi(250)) 
			m_DesRect.bottom = getDpi(250);
		invalidate();
	}
	int getDpi(int dp)
	{
		return (int) (dp*m_iDPI);
	}
}
