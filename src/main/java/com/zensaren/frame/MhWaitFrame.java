package com.zensaren.frame;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.client.android.MhContentPlayerActivity;

/**
 * Loading overlay over the MH player pan: a dimmed cover with a spinner, shown from AddView
 * until Hide.
 */
public class MhWaitFrame {

	MhContentPlayerActivity mParent = null;
	FrameLayout Playframe = null;
	LinearLayout Waitlayout = null;

	public MhWaitFrame(MhContentPlayerActivity parent, FrameLayout playframe)
	{
		mParent = parent;
		Playframe = playframe;
	}

	public void AddView()
	{
		Waitlayout = new LinearLayout(mParent);
		Waitlayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		Waitlayout.setOrientation(LinearLayout.VERTICAL);
		Waitlayout.setGravity(Gravity.CENTER);
		Waitlayout.setBackgroundColor(0x99000000);
		// the cover takes the touches meant for the pan below while it loads
		Waitlayout.setClickable(true);
		Playframe.addView(Waitlayout);

		ProgressBar progress = new ProgressBar(mParent);
		Waitlayout.addView(progress);

		TextView text = new TextView(mParent);
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text.setText("불러오는 중입니다.");
		Waitlayout.addView(text);
	}

	public void Hide()
	{
		Waitlayout.setVisibility(View.GONE);
	}
}
