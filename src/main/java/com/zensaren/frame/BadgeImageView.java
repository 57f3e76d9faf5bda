/*
 * Draws a red rounded count badge with white edging and a white number near the top-right of an
 * ImageView, widening it leftward as the count gains digits. setBadgenum stores the count and
 * invalidates, so the badge is repainted on the next draw. A count of zero or below draws only the
 * image.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

public class BadgeImageView extends ImageView {
	Bitmap bitmap= null;
	String text = "";
	Activity Parent = null;
	/**
	 * Screen density factor; every badge coordinate is given in dp and multiplied by this.
	 */
	float m_iDPI = 0;
	int badgenum = 0;
	public BadgeImageView(Context context) {
		super(context);
		Parent = (Activity) context;
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
	}
	
	@SuppressLint("DrawAllocation")
	@Override 
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas); 

		Paint paint = new Paint();

		if (badgenum>0) {
			RectF rectOuter = new RectF(); 
		    RectF rectInner = new RectF(); 
		    
		    float x1 = 0;
		    float x2 = 0;
		    float textX = 0;
		    String strRevchatNum = "" + badgenum;
		    // 数字位数越多，角标向左延伸越长
		    if (strRevchatNum.length() == 1) {
		    	x1 = 42 * m_iDPI;
		    	x2 = 60 * m_iDPI;
		    	textX = 47 * m_iDPI;
		    }
		    else
		    	if (strRevchatNum.length() == 2)	 {
			    	x1 = 38 * m_iDPI;
			    	x2 = 60 * m_iDPI;   
			    	textX = 41 * m_iDPI;
		    	}
		    else {     
				x1 = 33 * m_iDPI;
				x2 = 60 * m_iDPI;
				textX = 35 * m_iDPI;
		    }
		    
			rectOuter.left = x1;
			rectOuter.right = x2; 
			rectOuter.top = 0 * m_iDPI;
			rectOuter.bottom = 18 * m_iDPI;

			// The inner rectangle shares the outer left edge but is inset 1dp on the right, top
			// and bottom, so white shows as a border only on those three sides.
			rectInner.left = x1;
			rectInner.right = 59 * m_iDPI;
			rectInner.top = 1 * m_iDPI;
			rectInner.bottom = 17 * m_iDPI;

			
			paint.setStrokeWidth((int)(m_iDPI * 2));

		    paint.setAntiAlias(true);// 设置画笔的抗锯齿效果 
				paint.setColor(Color.WHITE);// 设置大圆角矩形的颜色 

				canvas.drawRoundRect(rectOuter, (int) (7 * m_iDPI), (int) (7 * m_iDPI),
						paint);// 绘制大圆角矩形
	    
				paint.setColor(Color.RED);// 设置小圆角矩形的颜色 
				canvas.drawRoundRect(rectInner, (int) (7 * m_iDPI),
						(int) (7 * m_iDPI), paint);// 绘制小圆角矩形

				Paint p2 = new Paint();
				p2.setColor(Color.WHITE);// 设置字体的颜色
				p2.setTextSize(13 * m_iDPI);// 设置字的大小
				p2.setFakeBoldText(true);// 设置字的加粗
			    canvas.drawText(strRevchatNum, textX, 13 * m_iDPI,p2); 
		}
	}

	public void setBitmap(int resid){
		bitmap=BitmapFactory.decodeResource(getResources(), resid);
		invalidate();
	}
	public void setText(String str){
		text = str;
	}

    public void setBadgenum(int num)
    {
    	this.badgenum=num;
		invalidate();
    }


}
