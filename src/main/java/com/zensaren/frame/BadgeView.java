/*
 * Paints a fixed red rounded badge with white edging and the digit 8, always at 22–40dp
 * horizontally and 0–18dp vertically.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

public class BadgeView extends ImageView {
	Activity Parent = null;
	float m_iDPI = 0;

	public BadgeView(Context context) {
		super(context);
		Parent = (Activity) context;
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
	}

	@Override 
	protected void onDraw(Canvas canvas) {
		RectF rectOuter = new RectF(); 
	    RectF rectText = new RectF(); 
	    
		rectOuter.left = 22 * m_iDPI;
		rectOuter.right = 40 * m_iDPI; 
		rectOuter.top = 0 * m_iDPI;
		rectOuter.bottom = 18 * m_iDPI;

		// The red rectangle is inset 1dp on every side of the white one, leaving a 1dp white
		// border.
		rectText.left = 23 * m_iDPI;
		rectText.right = 39 * m_iDPI;
		rectText.top = 1 * m_iDPI;
		rectText.bottom = 17 * m_iDPI;

		Paint paint = new Paint();

		paint.setStrokeWidth((int)(m_iDPI * 2));

		paint.setAntiAlias(true);// 设置画笔的抗锯齿效果 
		paint.setColor(Color.WHITE);// 设置大圆角矩形的颜色 

		canvas.drawRoundRect(rectOuter, (int) (7 * m_iDPI), (int) (7 * m_iDPI),
				paint);// 绘制大圆角矩形
    
		paint.setColor(Color.RED);// 设置小圆角矩形的颜色 
		canvas.drawRoundRect(rectText, (int) (7 * m_iDPI),
				(int) (7 * m_iDPI), paint);// 绘制小圆角矩形

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);// 设置字体的颜色
		textPaint.setTextSize(13 * m_iDPI);// 设置字的大小
		textPaint.setFakeBoldText(true);// 设置字的加粗
		 // The text baseline at 13dp sits inside the 1–17dp red band.
		 canvas.drawText("8", 27 * m_iDPI, 13 * m_iDPI, textPaint);

	}
}
