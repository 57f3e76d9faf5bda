/*
 * Records freehand pen input into fixed arrays of 2000 slots, storing coordinates divided by
 * screen density, and multiplies them back when drawing. A slot whose x is 0 marks a pen break:
 * ACTION_DOWN writes such a marker, calls Frame.PenStart and advances; MOVE appends points;
 * ACTION_UP writes a marker without advancing and calls Frame.PenStop. onDraw joins only
 * neighbouring slots whose x values are both non-zero, so separate strokes stay apart. SetFrame
 * must be called before any touch, because DOWN and UP call into Frame.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.frame.LmsMakerFrame;

public class LmemakerView extends ImageView {
	public int[] Mx = null;
	public int[] My = null;
	int Pos = 0;
	int Press = 0;
	int Penwidth = 10;
	int Pencolor = Color.BLACK;

	/**
	 * Static, so the density written by the most recently built instance is shared by all of them.
	 */
	public static float m_iDPI;

	LmsMakerFrame Frame;

	public LmemakerView(Context context) {
		super(context);
		Mx = new int[2000];
		My = new int[2000];
		Pos = 0;
		m_iDPI = getResources().getDisplayMetrics().density;
	}

	public void SetFrame(LmsMakerFrame frame)
	{
		Frame = frame;
	}
	
	public int getPencolor() {
		return Pencolor;
	}

	public int getPenwidth() {
		return Penwidth;
	}

	public int getPenNum() {
		return Pos;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(Pencolor);
		paint.setStrokeWidth(Penwidth);

		// Nothing is drawn until more than two slots are used.
		if (Pos > 2) {
			for (int i = 0; i < Pos - 1; i++) {
				if (Mx[i] != 0 && Mx[i + 1] != 0)
					canvas.drawLine(this.getPixel(Mx[i]), this.getPixel(My[i]),
							this.getPixel(Mx[i + 1]), this.getPixel(My[i + 1]),
							paint);
			}

		}
	}

	public int getDpi(int value) {
		// Divides by density with truncation: at density 2.0, touch x 301 is stored as 150 and
		// drawn at 300.
		return (int) (value / m_iDPI);
	}

	public int getPixel(int value) {
		return (int) (value * m_iDPI);
	}

	public void SetPenColor(int color) {
		Pencolor = color;
		invalidate();
	}

	public void SetPenWidth(int width) {
		Penwidth = width;
		invalidate();
	}

	public void EragePen() {
		Pos = 0;
		invalidate();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent me) {

		int action = me.getAction();
		// Once Pos passes 1999, touches are ignored until EragePen resets it.
		if (Pos > 1999)
			return true;
		if (action == MotionEvent.ACTION_DOWN) {
			Frame.PenStart();
			Mx[Pos] = 0;
			My[Pos] = 0;
			Press = 1;
			Pos++;
			invalidate();
		}

		if (action == MotionEvent.ACTION_MOVE) {
			// An x that converts to 0 is stored as 1, so a real point is not taken for a break
			// marker.
			Mx[Pos] = this.getDpi( (int) me.getX()) == 0 ? 1 : this.getDpi( (int) me.getX());
			My[Pos] = this.getDpi((int) me.getY());
			Log.e("TAG", "" + Mx[Pos] + My[Pos]);
			Pos++;
			invalidate();
		}

		if (action == MotionEvent.ACTION_UP) {
			Frame.PenStop();
			Press = 0;
			// The marker is written without advancing Pos, so the next DOWN overwrites this same
			// slot.
			Mx[Pos] = 0;
			My[Pos] = 0;
		}

		return true;
	}

}
