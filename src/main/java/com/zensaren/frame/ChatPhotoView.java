/*
 * An ImageView that paints its own bitmap inset by 1dp inside the width and height given to
 * SetSize, plus a short text label and an optional badge. A positive badgenum draws a red count
 * pill at the top right; a negative value draws a grey pill lower down carrying the getstrChatask
 * string. The setters store state and all but setText invalidate. The bitmap must be set before
 * the first draw, because onDraw reads its size directly.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.zensaren.apifunc.HappyString;

public class ChatPhotoView  extends ImageView{
	Bitmap bitmap = null;
	String text = "";
	Activity Parent = null;
	/**
	 * Display density used to turn dp offsets into pixels; at 2.0 the 62dp label baseline lands at
	 * 124 pixels.
	 */
	float m_iDPI = 0.0f;	
	int badgenum = 0;
	/**
	 * Drawing area set by SetSize rather than the measured view size; both stay 0 until SetSize is
	 * called.
	 */
	int width = 0;
	int height = 0;
	
	public ChatPhotoView(Context context) {
		super(context);   
		Parent = (Activity) context;
		m_iDPI = Parent.getResources().getDisplayMetrics().density;
	}
	
	@SuppressLint("DrawAllocation") 
	@Override
	protected void onDraw(Canvas canvas) {
			Paint paint = new Paint();
			Rect src = new Rect();
			Rect dst = new Rect();

			src.left = 0;
			src.right = bitmap.getWidth();
			src.top = 0;
			src.bottom = bitmap.getHeight();
			
			// Scales the whole bitmap into the area minus a 1dp border on each side.
			dst.left = (int)((float)1*m_iDPI);
			dst.right = width-(int)((float)1*m_iDPI);
			dst.top = (int)((float)1*m_iDPI);
			dst.bottom = height-(int)((float)1*m_iDPI);		
			canvas.drawBitmap(bitmap, src, dst, paint);
			
			paint.setColor(0xFF3F3F3F);
			paint.setTextSize((float)14*m_iDPI);
			
			float x = 0;						
			
			// Places short labels by hand: three characters start 3dp in, two start 10dp in, and
			// any other length starts at 0.
			if(text.length() == 3)
				 x = (float)3*m_iDPI;
			else if (text.length() == 2)
				 x = (float)10*m_iDPI;
			
			canvas.drawText(text, x, (float)62*m_iDPI, paint);
			
			
			if(badgenum > 0)
			{    
				RectF badgebar = new RectF();
				RectF badgebarin = new RectF();
				
				String strval = "" + badgenum;
				float fposx = 0.0f;
				float ftextposx = 0.0f;
				
				// The pill grows leftwards with the digit count while its right edge stays at
				// 50dp. A count of 7 gives a pill from 32dp to 50dp with text at 37dp; 42 starts
				// at 28dp; 100 or more starts at 23dp.
				if(strval.length() == 1)
				{
					fposx = (float)32*m_iDPI;
					ftextposx = (float)37*m_iDPI;
				}
				else if(strval.length() == 2)
				{
					fposx = (float)28*m_iDPI;
					ftextposx = (float)31*m_iDPI;
				}
				else
				{
					fposx = (float)23*m_iDPI;
					ftextposx = (float)25*m_iDPI;
				}				
				
	            badgebar.left = fposx;
	            badgebar.right = (float)50*m_iDPI;
	            badgebar.top =0.0f;
	            badgebar.bottom = (float)18*m_iDPI;
	           
	            badgebarin.left = fposx;
	            badgebarin.right = (float)49*m_iDPI;
	            badgebarin.top = (float)1*m_iDPI;
	            badgebarin.bottom = (float)17*m_iDPI;
	            
	            paint.setStrokeWidth( (int)((float)2*m_iDPI));
	            paint.setAntiAlias(true); 
	            
	            // The white pill is drawn first and the red one inside it is 1dp smaller at top,
	            // bottom and right, leaving a white rim. The corner radius is 7dp truncated to
	            // whole pixels.
	            paint.setColor(0xffffffff);
	            canvas.drawRoundRect(badgebar,(int)((float)7*m_iDPI),(int)((float)7*m_iDPI),paint);
				paint.setColor(0xffff0000);
				canvas.drawRoundRect(badgebarin,(int)((float)7*m_iDPI),(int)((float)7*m_iDPI),paint);	
				
				Paint paintnew = new Paint();
				paintnew.setColor(0xffffffff);
				paintnew.setTextSize((float)13*m_iDPI);				
				paintnew.setFakeBoldText(true);
				canvas.drawText("" + badgenum, ftextposx , (float)13*m_iDPI, paintnew);			
				
			}
			else if(badgenum < 0)
			{
				// Any negative value shows the fixed label pill, 30dp to 48dp from the top,
				// instead of a count; zero draws no badge.
				RectF badgebar = new RectF();
				RectF badgebarin = new RectF();
				
				float fposx = (float)5*m_iDPI;
				float ftextposx = (float)7*m_iDPI;								
				
	            badgebar.left = fposx;
	            badgebar.right = (float)50*m_iDPI;
	            badgebar.top = (float)30*m_iDPI;
	            badgebar.bottom = (float)48*m_iDPI;
	           
	            badgebarin.left = fposx;
	            badgebarin.right = (float)49*m_iDPI;
	            badgebarin.top = (float)31*m_iDPI;
	            badgebarin.bottom = (float)47*m_iDPI;
	            
	            paint.setStrokeWidth( (int)((float)2*m_iDPI));
	            paint.setAntiAlias(true); 
	            
	            paint.setColor(0xffffffff);
	            canvas.drawRoundRect(badgebar,(int)((float)7*m_iDPI),(int)((float)7*m_iDPI),paint);
				paint.setColor(0xFFA0A0A0);
				canvas.drawRoundRect(badgebarin,(int)((float)7*m_iDPI),(int)((float)7*m_iDPI),paint);	
				
				Paint paintnew = new Paint();
				paintnew.setColor(0xffffffff);
				paintnew.setTextSize((float)11*m_iDPI);				
				paintnew.setFakeBoldText(true);
				canvas.drawText(HappyString.hString.getstrChatask() , ftextposx , (float)43*m_iDPI, paintnew);							
			}
						
			// Called last, so any drawable set through ImageView paints over the custom drawing.
			super.onDraw(canvas);
	}
	
	public void SetSize(int w,int h)
	{
		width = w;
		height = h;
	}
	
	public void setBitmap(int imageid) 
	{
		bitmap = BitmapFactory.decodeResource(getResources(), imageid);
		invalidate();
	}
	
	public void setBitmap(Bitmap bm) 
	{
		bitmap = bm;
		invalidate();
	}
	
	/**
	 * Does not invalidate; the new label appears on the next redraw, such as one caused by
	 * setBitmap or setBadgenum.
	 */
	public void setText(String value)
	{
		text = value;
	}
	
	public void setBadgenum(int num)
	{
		badgenum = num;
		invalidate();
	}
}
