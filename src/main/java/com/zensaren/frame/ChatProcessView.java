/*
 * Draws a red bar from the left edge to pos pixels wide, inset 5 pixels from the top and bottom of
 * the height passed to SetSize. SetPart moves pos into firstpart and resets it to 0; SetOffset
 * only requests a redraw.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

public class ChatProcessView extends ImageView{	
	int totalsize = 0;
	int firstpart = 0;
	
	int width = 0;
	int height = 0;
	
	int pos = 0;
	public ChatProcessView(Context context) {
		super(context);
	}
	
	public void SetSize(int w, int h, int v)
	{
		width = w;
		height = h;
		totalsize = v;
	}	
	
	public void SetPart()
	{
		firstpart = pos;
		pos =0;
	}
	
	public void SetOffset(int amt)
	{
		invalidate();
	}

	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(0xffff0000);			
		canvas.drawRect(0, 5, pos
				, height-5, paint);			
		
		super.onDraw(canvas);		
	}
	
}
