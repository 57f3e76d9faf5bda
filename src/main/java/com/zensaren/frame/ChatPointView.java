/*
 * Draws a small speech-bubble tail: a shape filled in backcolor, 9dp tall and starting 10dp from
 * the top, with grey 1dp lines along its tip and slanted edges but not its flat side.
 * PointDirection 0 puts the tip on the left at x=3dp and the flat side at 11dp. Any other value
 * mirrors it, with the flat side at 0 and the tip at 8dp. SetPointDirect and SetColor only store
 * values, which take effect on the next redraw.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

public class ChatPointView extends ImageView{
	float m_iDPI = 0.0f;
	Activity Parent = null;		
	int PointDirection = 0;
	int backcolor = Color.WHITE;
	
	public ChatPointView(Context context) {
		super(context);
		Parent = (Activity) context;
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
	}

	/**
	 * Truncates each term separately, so sums can differ from a single conversion: at density 1.5,
	 * getDpi(3)+getDpi(5) is 4+7=11 pixels while getDpi(8) is 12.
	 */
	int getDpi(int baseDpi)
	{		
		return (int)(baseDpi * m_iDPI);
	}
	
	public void SetPointDirect(int point)
	{
		PointDirection = point;
	}
	
	public void SetColor(int color)
	{
		backcolor = color;
	}
	
	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) {
	
		Paint paint = new Paint();	
		if(PointDirection == 0)
		{			
			paint.setColor(backcolor);
			Path mPath1 = new Path();
			// The outline runs from a tip at y=14dp to 16dp, slants to y=10dp and y=19dp at x=8dp,
			// then squares off at x=11dp.
			mPath1.moveTo(getDpi(3) , getDpi(10)+getDpi(5));
			mPath1.lineTo(getDpi(3) , getDpi(10)+getDpi(4) );
			mPath1.lineTo(getDpi(3)+getDpi(5) , getDpi(10));
			mPath1.lineTo(getDpi(3)+getDpi(8) , getDpi(10));			
			mPath1.lineTo(getDpi(3)+getDpi(8) , getDpi(10)+getDpi(9));
			mPath1.lineTo(getDpi(3)+getDpi(5) , getDpi(10)+getDpi(9));
			mPath1.lineTo(getDpi(3) , getDpi(10)+getDpi(6));
			mPath1.lineTo(getDpi(3) , getDpi(10)+getDpi(5));		
			canvas.drawPath(mPath1, paint);	
			
			// The grey outline traces only the tip and the two slants, using the same points as
			// the path.
			paint.setColor(0xff909090);
			paint.setStrokeWidth(getDpi(1));
			canvas.drawLine(getDpi(3) , getDpi(10)+getDpi(5)
					,getDpi(3) , getDpi(10)+getDpi(4),paint);
			canvas.drawLine(getDpi(3) , getDpi(10)+getDpi(4)
					,getDpi(3)+getDpi(5) , getDpi(10) ,paint);
			canvas.drawLine(getDpi(3) , getDpi(10)+getDpi(5)
					,getDpi(3) , getDpi(10)+getDpi(6),paint);
			canvas.drawLine(getDpi(3) , getDpi(10)+getDpi(6)
					,getDpi(3)+getDpi(5) , getDpi(10)+getDpi(9),paint);			
		}
		else
		{
			paint.setColor(backcolor);
			Path mPath1 = new Path();
			mPath1.moveTo(getDpi(8)  + (float)0  , getDpi(10)+getDpi(5));
			mPath1.lineTo(getDpi(8) + (float)0  , getDpi(10)+getDpi(4) );
			mPath1.lineTo(getDpi(3) + (float)0 , getDpi(10));
			mPath1.lineTo(getDpi(0) + (float)0 , getDpi(10));			
			mPath1.lineTo(getDpi(0) + (float)0 , getDpi(10)+getDpi(9));
			mPath1.lineTo(getDpi(3) + (float)0 , getDpi(10)+getDpi(9));
			mPath1.lineTo(getDpi(8) + (float)0 , getDpi(10)+getDpi(6));
			mPath1.lineTo(getDpi(8) + (float)0 , getDpi(10)+getDpi(5));		
			canvas.drawPath(mPath1, paint);
			
			paint.setColor(0xff909090);
			paint.setStrokeWidth(getDpi(1));
			canvas.drawLine(getDpi(8) + (float)0 , getDpi(10)+getDpi(5)
					,getDpi(8) + (float)0  , getDpi(10)+getDpi(4),paint);
			canvas.drawLine(getDpi(8) + (float)0 , getDpi(10)+getDpi(4)
					,getDpi(3) + (float)0 , getDpi(10) ,paint);
			canvas.drawLine(getDpi(8) + (float)0 , getDpi(10)+getDpi(5)
					,getDpi(8) + (float)0 , getDpi(10)+getDpi(6),paint);
			canvas.drawLine(getDpi(8) + (float)0 , getDpi(10)+getDpi(6)
					,getDpi(3) + (float)0 , getDpi(10)+getDpi(9),paint);						
		}	   
		
		super.onDraw(canvas);	    
	}
	
}
