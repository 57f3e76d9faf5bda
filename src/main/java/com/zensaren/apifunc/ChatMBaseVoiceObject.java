/*
 * Shows a recorded voice message as a chat bubble with a speaker icon and a duration label, and
 * plays it when tapped. AddView builds the views and sets the click listeners. A tap creates a
 * VoiceRecordManager and starts a PlayProc thread that polls it. The thread posts PLAYING or
 * PLAYSTOP messages to playhandler, which cycles the three wave images on the handler's thread.
 * The fields vm, bplay and playstep are shared by the click listener, the thread and the handler,
 * and vm identifies which player a message belongs to.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseVoiceObject extends ChatMBaseChatObject {
	/**
	 * imagewidth stays 0 until AddView sets it to 150dp, and SetWidth copies it into basewidth, so
	 * a SetWidth call made before AddView yields a width of 0.
	 */
	int imagewidth = 0;
	/**
	 * The three wave images are stacked in one FrameLayout at the same 50dp size. At rest all
	 * three are visible together, and during playback the handler shows one at a time.
	 */
	ImageView wave1 = null;
	ImageView wave2 = null;
	ImageView wave3 = null;
	String vocpath = "";
	String recordtime = "";
	final static int PLAYING = 1;
	final static int PLAYSTOP = 2;
	VoiceRecordManager vm = null;
	/**
	 * bplay is read by the click listener, the polling thread and the handler. It is true from the
	 * click that starts playback until a second click or a PLAYSTOP message clears it.
	 */
	Boolean bplay = false;

	public ChatMBaseVoiceObject(Activity activity, MultiChatframe mainframe,
			int usermode) {
		super(activity, mainframe, usermode);
	}

	@Override
	public void SetWidth()
	{
		basewidth = imagewidth;
	}
	@Override
	public void DeleteThis()
	{
		// DeleteThis removes the record through delChatData and then runs the base class deletion.
		// DeleteThisop below uses DeleteTextObject and removes root from mainlayout itself,
		// without calling super.
		int key = hString.parseInt(Idx);
		dbManager.delChatData(key);
		super.DeleteThis();
	}
	
	public void DeleteThisop()
	{
		int key = hString.parseInt(Idx);
		dbManager.DeleteTextObject(key);
		mainlayout.removeView(root);
	}
	public void AddView(String Path, String RecordTime) {
		// vocpath must be stored here because the click listener reads it later to build the
		// player; recordtime becomes the label text.
		vocpath = Path;
		recordtime = RecordTime;
		imagewidth = this.getDpi(150);
		AddView(this.getDpi(50));
		LinearLayout dataview = null;
		LayoutParams layout = null;
		// For ME the content aligns left, with the icon first and the duration after it. Otherwise
		// it aligns right, with the duration first, and the icon uses the left-facing images.
		if (this.UserMode == ME) {
			this.datalayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			dataview = new LinearLayout(this.Parent);
			// The row is 150dp wide less (ARROWWIDTH + 17)dp. Its children ask for 50dp for the
			// icon and 82dp for the label, 70dp plus its 12dp left margin.
			layout = new LayoutParams(
					(this.getDpi(150) - getDpi(ARROWWIDTH + 17)),
					this.getDpi(50));
			dataview.setLayoutParams(layout);
			dataview.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams iconlayout = null;
			this.datalayout.addView(dataview);

			FrameLayout nlayout = new FrameLayout(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			nlayout.setLayoutParams(iconlayout);
			dataview.addView(nlayout);
			
			wave1 = new ImageView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			wave1.setLayoutParams(iconlayout);
			wave1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			wave1.setImageResource(R.drawable.icon_sound_right_1);
			nlayout.addView(wave1);
			
			wave2 = new ImageView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			wave2.setLayoutParams(iconlayout);
			wave2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			wave2.setImageResource(R.drawable.icon_sound_right_2);
			nlayout.addView(wave2);
			
			wave3 = new ImageView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			wave3.setLayoutParams(iconlayout);
			wave3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			wave3.setImageResource(R.drawable.icon_sound_right_3);
			nlayout.addView(wave3);
			
			TextView tview = new TextView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(70), this.getDpi(50));
			iconlayout.leftMargin = this.getDpi(12);
			iconlayout.topMargin = this.getDpi(12);
			iconlayout.bottomMargin = this.getDpi(12);
			tview.setLayoutParams(iconlayout);
			tview.setText(recordtime);
			tview.setTextColor(0xFF333333);
			tview.setGravity(Gravity.LEFT);
			tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					16);
			dataview.addView(tview);
		}
		else
		{
			this.datalayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			dataview = new LinearLayout(this.Parent);
			layout = new LayoutParams(
					(this.getDpi(150) - getDpi(ARROWWIDTH + 17)),
					this.getDpi(50));
			dataview.setLayoutParams(layout);
			dataview.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams iconlayout = null;
			this.datalayout.addView(dataview);
			TextView tview = new TextView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(70), this.getDpi(50));
			iconlayout.leftMargin = this.getDpi(12);
			iconlayout.topMargin = this.getDpi(12);
			iconlayout.bottomMargin = this.getDpi(12);
			tview.setLayoutParams(iconlayout);
			tview.setText(recordtime);
			tview.setTextColor(0xFF333333);
			tview.setGravity(Gravity.LEFT);
			tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					16);
			dataview.addView(tview);

			FrameLayout nlayout = new FrameLayout(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			nlayout.setLayoutParams(iconlayout);
			dataview.addView(nlayout);
			
			wave1 = new ImageView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			wave1.setLayoutParams(iconlayout);
			wave1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			wave1.setImageResource(R.drawable.icon_sound_left_1);
			nlayout.addView(wave1);
			
			wave2 = new ImageView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			wave2.setLayoutParams(iconlayout);
			wave2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			wave2.setImageResource(R.drawable.icon_sound_left_2);
			nlayout.addView(wave2);
			
			wave3 = new ImageView(this.Parent);
			iconlayout = new LayoutParams(this.getDpi(50), this.getDpi(50));
			wave3.setLayoutParams(iconlayout);
			wave3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			wave3.setImageResource(R.drawable.icon_sound_left_3);
			nlayout.addView(wave3);
		}

		datalayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap creates a fresh player, starts it and starts a PlayProc bound to
				// it. playstep is reset so the animation always begins at wave1.
				if(!bplay)
				{
					bplay = true;
					playstep = 0;
					vm = new  VoiceRecordManager(Parent, vocpath); 
					vm.Playinit();
					vm.Play();
					new PlayProc().start();
				}
				else
				{
					// A tap during playback restores all three waves at once. Setting vm to null
					// here also makes the handler ignore any PLAYING message still queued from the
					// old thread.
					wave1.setVisibility(View.VISIBLE);
					wave2.setVisibility(View.VISIBLE);
					wave3.setVisibility(View.VISIBLE);
					bplay = false;
					vm.Stop();
					vm = null;
				}
			}
		});
		datalayout.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long press, so the click listener does not run
				// when the finger lifts.
				MainFrame.VoiceObjectMenuDlg(ChatMBaseVoiceObject.this);
				return true;
			}});
	}

	/**
	 * playstep advances on each PLAYING message, 0 then 1 then 2 then back to 0, so one full wave
	 * cycle spans three polls, about 900ms.
	 */
	int playstep = 0;
	/**
	 * Polls the player every 300 ms off the UI thread and forwards its state to playhandler. It
	 * exits when vm is cleared or replaced, when bplay goes false, or when playback ends.
	 */
	private class PlayProc extends Thread
	{
		/**
		 * player is captured when the thread object is built inside onClick, right after vm is
		 * assigned. Comparing it with vm later tells the loop whether its player is still the
		 * current one.
		 */
		final VoiceRecordManager player = vm;
		@Override
        public void run() {
            while(vm == player)
            {
            	if(!bplay)
            		return;
            	if(!player.IsPlaying())
            	{
            		// The player is sent as msg.obj so the handler can tell which player the
            		// message came from.
            		playhandler.obtainMessage(PLAYSTOP, player).sendToTarget();
            		return;
            	}
            	playhandler.obtainMessage(PLAYING, player).sendToTarget();
            	try {
					sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
        }
	}
	
	/**
	 * The Handler binds to the Looper of the thread that constructs this object, so
	 * dispatchMessage changes the wave views on that thread rather than on PlayProc.
	 */
	private Handler playhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// A message whose obj is not the current vm is dropped. For example, a PLAYING posted
			// just before a second tap nulled vm leaves the waves as that tap restored them.
			if(msg.what == PLAYING && msg.obj == vm)
			{
				if(playstep == 0) {
					wave1.setVisibility(View.VISIBLE);
					wave2.setVisibility(View.GONE);
					wave3.setVisibility(View.GONE);
				}
				else if(playstep == 1) {
					wave1.setVisibility(View.GONE);
					wave2.setVisibility(View.VISIBLE);
					wave3.setVisibility(View.GONE);
				}
				else if(playstep == 2) {
					wave1.setVisibility(View.GONE);
					wave2.setVisibility(View.GONE);
					wave3.setVisibility(View.VISIBLE);
				}
				playstep++;
				if(playstep == 3)
					playstep = 0;
			}
			else if(msg.what == PLAYSTOP && msg.obj == vm)
			{
				// When playback ends on its own the waves are restored and bplay is cleared, but
				// vm is kept; the next tap replaces it with a new player.
				wave1.setVisibility(View.VISIBLE);
				wave2.setVisibility(View.VISIBLE);
				wave3.setVisibility(View.VISIBLE);
				bplay = false;
				vm.Stop();
			}
		}
	};
}
