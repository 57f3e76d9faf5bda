/*
 * Builds a bottom control bar inside the player's root layout and keeps it in step with
 * LecturePlayer. Clicks and seek drags call into the player, and the player pushes back the play
 * position through SetPlayPos and the download progress through downloadhandler. Positions are
 * exchanged as ratios mapped onto a 0..1000 seek bar. The bar starts in the downloading style and
 * switches to play controls through SetPlayMode or ShowPlayButton. AddView must run before any
 * other method, since it creates every view these methods touch.
 */
package com.zensaren.frame;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensaren.client.android.LecturePlayer;

/**
 * The player's control bar: play/pause, a seek bar that also shows how much is downloaded, the
 * time, the block list (LectureListDlg) and close. In a lecture room the play button starts
 * following the teacher; in a broadcast only the state and close are shown.
 */
public class LecturePlayerControlView {
	public static final int DOWNPROGRESS = 1;

	LecturePlayer mParent;
	LinearLayout Root;
	LinearLayout Bar;
	/**
	 * Copied from LecturePlayer at construction and used by getDpi, which truncates: 70dp at 2.75
	 * gives 192 pixels.
	 */
	public static float m_iDPI;

	TextView playbut;
	TextView listbut;
	TextView closebut;
	TextView timetext;
	TextView statetext;
	SeekBar seekbar;
	/**
	 * bPause records whether the play button has paused playback. bTracking is true while the user
	 * drags, so that SetPlayPos does not move the thumb under the finger.
	 */
	boolean bPause = false;
	boolean bTracking = false;

	/**
	 * DOWNPROGRESS carries the downloaded play time in arg1 and the whole play time in arg2, both
	 * in ms.
	 */
	public Handler downloadhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == DOWNPROGRESS) {
				// The two arguments are swapped so that the total time comes first, as SetDownData
				// expects.
				SetDownData(msg.arg2, msg.arg1);
			}
		}
	};

	public LecturePlayerControlView(LecturePlayer parent, LinearLayout root) {
		mParent = parent;
		Root = root;
		m_iDPI = LecturePlayer.m_iDPI;
	}

	TextView AddButton(String text, int color) {
		TextView button = new TextView(mParent);
		// Each button has a fixed 70dp width and the full bar height, so the seek bar and state
		// text share the rest of the bar by weight.
		button.setLayoutParams(new LinearLayout.LayoutParams(getDpi(70), LinearLayout.LayoutParams.MATCH_PARENT));
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(color);
		button.setText(text);
		Bar.addView(button);
		return button;
	}

	public void AddView() {
		// a 50dp bar at the bottom of the control frame
		Root.setGravity(Gravity.BOTTOM);
		Bar = new LinearLayout(mParent);
		Bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(50)));
		Bar.setOrientation(LinearLayout.HORIZONTAL);
		Bar.setGravity(Gravity.CENTER_VERTICAL);
		Bar.setBackgroundColor(0xC0000000);
		Root.addView(Bar);

		playbut = AddButton("재생", 0xFF1E90FF);
		playbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnPlay();
			}
		});

		seekbar = new SeekBar(mParent);
		seekbar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		seekbar.setMax(1000);
		Bar.addView(seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Only user drags move the player, live through MovePosSlder; progress 500 means
				// ratio 0.5. Progress set from SetPlayPos arrives with fromUser false and is
				// ignored.
				if (fromUser)
					mParent.MovePosSlder(progress / 1000f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				bTracking = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				bTracking = false;
				// The final seek is committed once with MovePos when the finger lifts.
				mParent.MovePos(bar.getProgress() / 1000f);
				// a move plays on from the new place
				if (mParent.bPlayStart && bPause) {
					bPause = false;
					playbut.setText("멈춤");
				}
			}
		});

		statetext = new TextView(mParent);
		statetext.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		statetext.setTextColor(Color.WHITE);
		statetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		statetext.setPadding(getDpi(10), 0, 0, 0);
		statetext.setVisibility(View.GONE);
		Bar.addView(statetext);

		timetext = new TextView(mParent);
		timetext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(110), LinearLayout.LayoutParams.WRAP_CONTENT));
		timetext.setGravity(Gravity.CENTER);
		timetext.setTextColor(Color.WHITE);
		timetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		timetext.setText("0:00 / 0:00");
		Bar.addView(timetext);

		listbut = AddButton("목록", 0xFF006400);
		listbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LectureListDlg(mParent).DoModal();
			}
		});

		closebut = AddButton("닫기", 0xFFB22222);
		closebut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mParent.CloseAll();
			}
		});
		// the play button comes with the lecture: SetPlayMode or ShowPlayButton
		SetInRoomDownStyle();
		((View) Root.getParent()).setVisibility(View.VISIBLE);
	}

	void OnPlay() {
		// The checks run in order: lecture room, first start, resume, then pause. The label shows
		// the next action, "재생" while paused and "멈춤" while playing.
		if (mParent.nLoadMode == LecturePlayer.FINISHVIDEO) {
			// lecture room: follow the teacher
			mParent.Listen();
		} else if (!mParent.bPlayStart) {
			bPause = false;
			playbut.setText("멈춤");
			// With bCapture set, the first press starts the recorder instead of playback.
			if (mParent.bCapture)
				mParent.InitRecoder();
			else
				mParent.StartPlay();
		} else if (bPause) {
			bPause = false;
			playbut.setText("멈춤");
			mParent.RePlay();
		} else {
			bPause = true;
			playbut.setText("재생");
			mParent.Pause();
		}
	}

	public void SetPlayMode() {
		playbut.setVisibility(View.VISIBLE);
		seekbar.setVisibility(View.VISIBLE);
		timetext.setVisibility(View.VISIBLE);
		listbut.setVisibility(View.VISIBLE);
		statetext.setVisibility(View.GONE);
	}

	public void SetInRoomDownStyle() {
		playbut.setVisibility(View.GONE);
		seekbar.setVisibility(View.GONE);
		timetext.setVisibility(View.GONE);
		listbut.setVisibility(View.GONE);
		statetext.setVisibility(View.VISIBLE);
		statetext.setText("강의 자료를 받고 있습니다.");
	}

	public void SetBroadCastingMode() {
		SetInRoomDownStyle();
		statetext.setText("방송을 듣고 있습니다.");
	}

	public void SetDownData(long totTime, long downTime) {
		if (totTime <= 0)
			return;
		// Secondary progress is in thousandths: 30000 ms of 120000 gives 250. A total of zero or
		// less is skipped, so there is no division by zero.
		seekbar.setSecondaryProgress((int) (downTime * 1000 / totTime));
	}

	public void SetPlayPos(float fRatio, long nSecond, long nTotalSecond) {
		// The thumb is left alone while the user drags, but the time text still updates. For
		// example, 125 of 600 seconds shows "2:05 / 10:00".
		if (!bTracking)
			seekbar.setProgress((int) (fRatio * 1000));
		timetext.setText(String.format("%d:%02d / %d:%02d", nSecond / 60, nSecond % 60,
				nTotalSecond / 60, nTotalSecond % 60));
	}

	public void ShowPlayButton() {
		// Resets to the not-paused state with the play label. In a lecture room only the button
		// and a hint are shown; otherwise the full play controls appear.
		bPause = false;
		playbut.setText("재생");
		playbut.setVisibility(View.VISIBLE);
		if (mParent.nLoadMode == LecturePlayer.FINISHVIDEO) {
			statetext.setText("재생을 누르면 강의에 들어갑니다.");
		} else {
			SetPlayMode();
		}
		((View) Root.getParent()).setVisibility(View.VISIBLE);
	}

	int getDpi(int dp) {
		return (int) (dp * m_iDPI);
	}
}
