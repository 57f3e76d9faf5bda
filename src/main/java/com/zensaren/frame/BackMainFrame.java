/*
 * Displays a status line and a horizontal progress bar while chat room data is received for
 * BackupActivity. AddView builds both rows and only then asks the activity to fetch the chat list,
 * so the views exist before progress calls arrive. The expected order is StartReceive to set the
 * total, then SetRevPos for each room received, while SetStart resets the status text. Status and
 * iprocess stay null until AddView runs.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.BackupActivity;
import com.zensaren.client.android.HappyMainActivity;

public class BackMainFrame extends ZensarenFrame {
	TextView Status = null;
	ProgressBar iprocess = null;
	/**
	 * Read from the static HappyMainActivity instance when this frame is constructed, so that
	 * instance must already exist.
	 */
	DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;
	public BackMainFrame(Activity activity, FrameLayout parent,
			LinearLayout root, int i) {
		super(activity, parent, root, i);

	}

	@Override
	public void AddView() {
		setTitlelayout(hString.getstrRecoverroomtitle(), 1, 0, "");
		icancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Parent.finish();
			}
		});
		// First row, 100dp high: a 20dp spacer, then a 260dp-wide centred status label.
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getDpi(100));
		LinearLayout LinearLayout1 = new LinearLayout(Parent);
		LinearLayout1.setLayoutParams(ilp);
		LinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(LinearLayout1);

		// space
		TextView space = new TextView(Parent);
		space.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20),
				getDpi(40)));
		LinearLayout1.addView(space);

		Status = new TextView(Parent);
		ilp = new LinearLayout.LayoutParams(getDpi(260), getDpi(40));
		Status.setLayoutParams(ilp);
		Status.setTextColor(Color.BLACK);
		Status.setText(hString.getstrReceiveroominfo());
		Status.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		Status.setGravity(Gravity.CENTER);
		LinearLayout1.addView(Status);

		// Second row, 30dp high: the same 20dp spacer keeps the 260dp progress bar aligned under
		// the label.
		ilp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getDpi(30));
		LinearLayout1 = new LinearLayout(Parent);
		LinearLayout1.setLayoutParams(ilp);
		LinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(LinearLayout1);

		// space
		space = new TextView(Parent);
		space.setLayoutParams(new LinearLayout.LayoutParams(getDpi(20),
				getDpi(30)));
		LinearLayout1.addView(space);

		ilp = new LinearLayout.LayoutParams(getDpi(260), getDpi(10));
		iprocess = new ProgressBar(Parent, null,
				android.R.attr.progressBarStyleHorizontal);
		iprocess.setLayoutParams(ilp);
		LinearLayout1.addView(iprocess);
		// 获取数据
		((BackupActivity) Parent).GetChatListInfo();

	}

	public void SetStart() {
		Status.setText(hString.getstrReceiveroominfo());
	}

	public void StartReceive(int ProgressInfo) {
		iprocess.setMax(ProgressInfo);
	}

	public void SetRevPos(int RevRoomPos) {
		iprocess.setProgress(RevRoomPos);
		// For example, SetRevPos(3) moves the bar to 3 and shows "3 " followed by the receive-info
		// string.
		Status.setText("" + RevRoomPos + " " + hString.getstrReceiveroominfo());

	}
}
