/*
 * Builds a centered notice banner in a chat list: a transparent content layout holding a
 * translucent grey vertical layout. That layout stacks an empty 20dp spacer, the grey centered
 * message text and another 20dp spacer. Height wraps the text.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.frame.MultiChatframe;

public class ChatMNoticeObject extends ChatMBaseObject {

	LinearLayout noticelayout = null;
	TextView noticetext = null;

	public ChatMNoticeObject(Activity activity, MultiChatframe mainframe) {
		super(activity, mainframe);
	}

	public void AddView(String Text) {
		super.AddView(LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutParams layoutParams = (LayoutParams) contentlayout
				.getLayoutParams();
		// The height is switched to WRAP_CONTENT after super.AddView so the banner grows with the
		// notice text.
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		contentlayout.setLayoutParams(layoutParams);
		contentlayout.requestLayout();
		contentlayout.setBackgroundColor(0x00FFFFFF);
		noticelayout = new LinearLayout(this.Parent);
		// noticelayout is given the same LayoutParams object as contentlayout, so both share one
		// width and height, and a later change to that object affects both views.
		noticelayout.setLayoutParams(layoutParams);
		noticelayout.setOrientation(LinearLayout.VERTICAL);
		noticelayout.setGravity(Gravity.CENTER_HORIZONTAL);
		noticelayout.setBackgroundColor(0xC0EEEEEE);
		contentlayout.addView(noticelayout);
		TextView tview = null;
		LayoutParams rowparams = null;
		rowparams = new LayoutParams(layoutParams.width, this.getDpi(20));
		tview = new TextView(this.Parent);
		tview.setLayoutParams(rowparams);
		noticelayout.addView(tview);
		// The message row is 30dp narrower than the banner. The empty TextViews before and after
		// it pad the text by 20dp above and below.
		rowparams = new LayoutParams(layoutParams.width - getDpi(30), LayoutParams.WRAP_CONTENT);
		noticetext = new TextView(this.Parent);
		noticetext.setLayoutParams(rowparams);
		noticetext.setText(Text);
		noticetext.setTextColor(0xFF909090);
		noticetext.setGravity(Gravity.CENTER);
		noticetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		noticelayout.addView(noticetext);
		rowparams = new LayoutParams(layoutParams.width, this.getDpi(20));
		tview = new TextView(this.Parent);
		tview.setLayoutParams(rowparams);
		noticelayout.addView(tview);
	}
}
