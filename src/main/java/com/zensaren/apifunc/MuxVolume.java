/*
 * A custom view that draws a rounded panel with a play/stop toggle and a vertical volume slider,
 * and reports user actions to a Handler. The constructor loads the slider bitmaps and reads the
 * current and maximum music-stream volume. AddView must then be called before the first draw or
 * touch, since onDraw and onTouchEvent use the bitmaps and rectangles it builds through
 * RecalPostion. A tap on the button flips bPlayMode and sends PLAYBUTCLICK; dragging and releasing
 * the bar sends SETVOLUME with a percentage. Both messages carry this view's id in arg1.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

public class MuxVolume extends ImageView
{
	int PanWidth = 0;
	int PanHeight = 0;
	int nVolume = 0;
	int maxVolume = 0;
	int bPlayMode = 0;
	int Id = 0;
	AudioManager audioManager = null;
	long volumechangetime = 0;

	LectureActivity parent;
	Bitmap volumeback;
	Bitmap volumebar;
	Bitmap stopbutton;
	Bitmap playbutton;
	Rect playbuttonrect;
	Rect stopbuttonrect;
	Rect vardrawrect;
	Rect varrect;
	Rect volumebackrect;
	Rect stopbuttondrawrect;
	Rect volumebackdrawrect;
	boolean bVarClick = false;
	boolean bPlayClick = false;
	Handler m_Handler;
	public static final int SETVOLUME = 1;
	public static final int PLAYBUTCLICK= 2;

	public MuxVolume(Context context)
	{
		super(context);
		// The context must be a LectureActivity; any other context makes this cast throw
		// ClassCastException.
		parent = (LectureActivity)context;
		volumeback = BitmapFactory.decodeResource(parent.getResources(), R.drawable.volumelange);

		volumebar = BitmapFactory.decodeResource(parent.getResources(), R.drawable.volumebar);

		
		audioManager = (AudioManager)parent.getSystemService(parent.AUDIO_SERVICE);
		nVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

	}

	public void AddView(int width,int height, int playmode, int playbutid, int stopbutid, Handler _m_Handler, int id)
	{
		m_Handler = _m_Handler;
		PanWidth = width;
		PanHeight = height;
		Id = id;
		stopbutton = BitmapFactory.decodeResource(parent.getResources(), stopbutid);
		playbutton = BitmapFactory.decodeResource(parent.getResources(), playbutid);
		playbuttonrect = new Rect(0, 0, playbutton.getWidth(), playbutton.getHeight());
		bPlayMode = 0;
		RecalPostion();
	}

	public void RecalPostion()
	{
		// Places the bar top between 36dp and height minus 80dp, nearer the top for higher volume.
		// For example, at height 400 with a scale of 1 and volume 5 of 15: endpos is 320, offset
		// is 284 × 0.333 ≈ 94, and bartop is 226.
		float fraction = (float)nVolume / (float)maxVolume;

		int startpos =  parent.getDpi(36);
		int endpos = PanHeight - parent.getDpi(80);

		// 뺀다음에 곱함

		
		int offset = (int)((float)(endpos - startpos)*fraction);
		int bartop = endpos - offset;

		varrect = new Rect(0, 0, volumebar.getWidth(), volumebar.getHeight());
		volumebackrect = new Rect(0, 0, volumeback.getWidth(), volumeback.getHeight());

		stopbuttonrect = new Rect(0,0,stopbutton.getWidth(), stopbutton.getHeight());
		// The play and stop bitmaps share this draw rectangle; onDraw picks one of them.
		stopbuttondrawrect = new Rect(parent.getDpi(5), parent.getDpi(5),parent.getDpi(30),parent.getDpi(30));
		volumebackdrawrect = new Rect(0, parent.getDpi(60), parent.getDpi(40), PanHeight-parent.getDpi(40));
		vardrawrect = new Rect(0, bartop, parent.getDpi(40), bartop + parent.getDpi(60));
	}
	
	public void SetVolume(int posy)
	{
		long curms = System.currentTimeMillis();
		long elapsed = curms - volumechangetime;
		// Calls within 500 ms of the last accepted one are dropped.
		if(elapsed < 500)
		{
			return;
		}

		volumechangetime = curms;
		// posy is the bar top plus 30dp, so the offset is the bar top minus 36dp, over a 284-pixel
		// range at height 400 with a scale of 1. A bar top of 36 gives 100 percent and a bar top
		// of 320 gives 0.
		int offset = posy - parent.getDpi(30) - parent.getDpi(36) ;
		int startpos = parent.getDpi(36);
		int endpos =  PanHeight - parent.getDpi(80)-startpos;

		int percent = (int)((1.f-((float)offset/(float)endpos))*100);
		
		Message msg = new Message();
		msg.what = SETVOLUME;
		msg.arg1 = Id;
		msg.arg2 = percent;
		m_Handler.sendMessage(msg);
	}

	public void SetPlayMode()
	{
		Message msg = new Message();
		msg.what = PLAYBUTCLICK;
		msg.arg1 = Id;
		// arg2 carries the mode after the toggle: 0 or 1.
		msg.arg2 = bPlayMode;
		m_Handler.sendMessage(msg);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(0xff616061);
		canvas.drawRoundRect(0, 0, PanWidth, PanHeight,50,50, paint);

		if (bPlayMode == 0)
		{
			canvas.drawBitmap(playbutton, playbuttonrect, stopbuttondrawrect, paint);
		}
		else
		{
			canvas.drawBitmap(stopbutton, stopbuttonrect, stopbuttondrawrect, paint);
		}

		canvas.drawBitmap(volumeback, volumebackrect, volumebackdrawrect, paint);
		canvas.drawBitmap(volumebar, varrect, vardrawrect, paint);

		
	}

	public int GetPlayMode()
	{
		return bPlayMode;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();

		int rawx = (int) event.getX();
		int rawy = (int) event.getY();

		if (action == MotionEvent.ACTION_DOWN)
		{
			if(vardrawrect.contains(rawx, rawy))
			{
				bVarClick = true;
				bPlayClick = false;
			}
			else if (stopbuttondrawrect.contains(rawx, rawy))
			{
				bPlayClick = true;
				bVarClick = false;
				if (bPlayMode == 0)
					bPlayMode = 1;
				else
					bPlayMode = 0;

				SetPlayMode();
				invalidate();
				return true;
			}
		}

		if (action == MotionEvent.ACTION_MOVE)
		{
			if (bVarClick)
			{
				// Keeps the touch point at the middle of the 60dp bar, clamped to the same 36dp to
				// height-minus-80dp range that RecalPostion uses.
				int top = rawy - parent.getDpi(30);
				if (top < parent.getDpi(36))
				{
					top = parent.getDpi(36);
				}

				

				if (top >  (PanHeight - parent.getDpi(80)))
				{
					top = (PanHeight - parent.getDpi(80));
				}

				
				vardrawrect.top = top;
				vardrawrect.bottom = top + parent.getDpi(60);

				
				invalidate();
			}

		}

		if (action == MotionEvent.ACTION_UP)
		{
			

			if (bPlayClick)
			{
				return true;
			}
			else if (bVarClick)
			{
				bVarClick = false;
				// Only the release sends a volume, so dragging moves the bar without any messages.
				SetVolume(vardrawrect.top+parent.getDpi(30));
			}

			
		}


		// Always consuming the event keeps the move and up events of the gesture coming to this
		// view.
		return true;
	}
}
