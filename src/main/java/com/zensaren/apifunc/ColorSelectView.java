/*
 * Colour swatch text view that reports its stored colour to the hosting colour selection activity
 * when pressed.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zensaren.client.android.ColorSelectActivity;

public class ColorSelectView extends TextView{

	public int  color = 0;
	ColorSelectActivity Parent = null;
	public ColorSelectView(Context context) {
		super(context);
		// The context must be a ColorSelectActivity, otherwise this cast throws.
		Parent = (ColorSelectActivity)context;
	}
	
	public void SetColor(int setcolor)
	{
		color = setcolor;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			 Parent.SelectColor(color);
			 // Returning true consumes the press so this view receives the rest of the gesture.
			 return true;
		}	
		return super.onTouchEvent(event);
	}
}
