/*
 * Draws a captioned horizontal progress bar centred on the screen. The constructor reads the
 * screen size and density once, and it needs the context to be an Activity. Init sets the total
 * and the caption, setPos adds to the position and repaints, and onDraw paints a blue track with a
 * red fill in proportion to the position so far.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class ProcessView extends ImageView{
	Activity Parent;
	static int MARGIN = 100;
	long totalsize = 0;
	String strMsg="";
	int Sx=0, Sy=0;
	int Pos = 0;
	float unit = 0.0f;
	float m_iDPI = 0f;
	int Totalpos = 0;
	public ProcessView(Context context) {
		super(context);
		Parent = (Activity)context;
		Display display = ((WindowManager)Parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();       
		Point size = new Point();
		display.getSize(size);
		Sx = size.x;
		Sy = size.y;
    	m_iDPI = Parent.getResources().getDisplayMetrics().density;
	}

	public void Init(int total, String msg){
		totalsize = total;
		strMsg=msg;

		// Pixels per unit over the track width Sx-3*MARGIN, so Pos equal to total fills the track
		// to its right edge at Sx-2*MARGIN. For example, Sx 1080 and total 780 give 1.0.
		unit = (float)(Sx-(MARGIN*3)) / (float)totalsize;
		Pos = 0;
	}
	
	public void setStart(){
		// Adds the finished position to Totalpos and restarts the red fill from zero.
		Totalpos += Pos;
		Pos = 0;
	}
	
	public void setPos(int pos){
		Pos+=pos;
		this.invalidate();
	}
	
	@Override 
	protected void onDraw(Canvas canvas){		
		Paint paint = new Paint();
		// Top of a 70dp-high bar centred on the screen height; the caption baseline sits 50dp
		// above it.
		int top = (Sy - (int)(m_iDPI*70)) / 2;
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(m_iDPI*20);
		canvas.drawText(strMsg, MARGIN+ (int)(m_iDPI*20), top- (int)(m_iDPI*50) , paint);

		paint.setColor(Color.BLUE);
		canvas.drawRect(MARGIN, top+0, Sx-(MARGIN*2), top + (int)(m_iDPI*70), paint);

		int progresspos = (int)( unit * Pos);
		paint.setColor(Color.RED);
		canvas.drawRect(MARGIN, top+0, MARGIN+progresspos, top + (int)(m_iDPI*70), paint);

		super.onDraw(canvas);
	}		
}
