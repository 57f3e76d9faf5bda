/*
 * Shows a web link as a sized chat bubble and opens it when tapped. AddView first measures the
 * display text with a detached TextView to set TextWidth, which SetWidth caps at contentwidth. It
 * then builds the visible TextView and the click listeners. An address containing "deviceid"
 * switches to a protected mode. In that mode a fixed message is shown, and tapping opens a host
 * URL in WebviewActivity. Other addresses open in the video player when they end in MP4, and
 * otherwise through a system view intent.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseWeblinkObject extends ChatMBaseChatObject {
	/**
	 * The defaults are in dp. AddView uses them both to measure the text and to style the visible
	 * view.
	 */
	public final static float DEFAULTTEXTSPACING = (float) 3.0;
	public final static int DEFAULTTEXTSIZE = 18;
	int imagewidth = 0;
	String webaddress = "";
	int TextWidth = 0;
	float TextSpacing = DEFAULTTEXTSPACING;
	int TextSize = DEFAULTTEXTSIZE;
	String ObjectText = null;
	/**
	 * When promode is 1 the field address holds the URL to open, and webaddress holds only the
	 * text shown.
	 */
	int promode = 0;
	String address = "";
	public ChatMBaseWeblinkObject(Activity activity, MultiChatframe mainframe,
			int usermode) {
		super(activity, mainframe, usermode);
	}

	@Override
	public void SetWidth()
	{
		// basewidth is the smaller of the measured width and contentwidth, so a link measured at
		// 400 against a contentwidth of 300 gives 300, and its text wraps.
		if (TextWidth < contentwidth)
			basewidth = TextWidth;
		else
			basewidth = contentwidth;
	}
	@Override
	public void DeleteThis()
	{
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
	
	public String getWebaddress() {
		return webaddress;
	}

	public void AddView(String address) {
		// "deviceid" must occur after index 0. The parameter address shadows the field, so
		// this.address is needed to store the built URL, which gets the device id appended
		// directly after the address.
		if(address.indexOf("deviceid") > 0){
			promode = 1;
			this.address = String.format("https://%s/moduhamge10/%s%s", hString.getHostaddress(), address, dbManager.getDeviceId());
			webaddress = "보호 모드 웹데이터 입니다. 클릭하시면 보실수 있습니다.";
		}
		else
			webaddress = address;

			// The else covers only the webaddress assignment, so every step from here runs in both
			// modes. In plain mode the field address stays empty.
			LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
			// This TextView only measures, at the display text size, and is never added to the
			// layout. It measures webaddress, the text that is shown.
			TextView tview = new TextView(this.Parent);
			tview.setLayoutParams(layoutParams);
			tview.setText(webaddress);
			tview.setTextColor(0xFF333333);
			tview.setGravity(Gravity.LEFT);
			float linespacing = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, this.TextSpacing, Parent
							.getResources().getDisplayMetrics());
			tview.setLineSpacing(linespacing, 1);
			tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					this.TextSize);
			tview.requestLayout();
			Rect textbound = new Rect();
			TextPaint textPaint = tview.getPaint();
			textPaint.getTextBounds(webaddress, 0, webaddress.length(), textbound);
			// TextWidth is the text's pixel width plus (ARROWWIDTH + 30)dp of room. It is set
			// before super.AddView so any SetWidth call made from there sees the measured value
			// rather than 0.
			TextWidth = textbound.width() + getDpi(ChatMBaseChatObject.ARROWWIDTH + 30);
			super.AddView(LayoutParams.WRAP_CONTENT);
			LayoutParams layout = (LayoutParams) datalayout.getLayoutParams();
			// Height is forced to WRAP_CONTENT so text that wraps to several lines makes the
			// bubble taller.
			layout.height = LayoutParams.WRAP_CONTENT;
			datalayout.setLayoutParams(layout);
			// The visible text is (ARROWWIDTH + 17)dp narrower than the bubble set up by
			// super.AddView.
			layout = new LayoutParams(layout.width - getDpi(ChatMBaseChatObject.ARROWWIDTH + 17), LayoutParams.WRAP_CONTENT);
			tview = new TextView(this.Parent);
			layout.leftMargin = this.getDpi(12);
			layout.topMargin = this.getDpi(12);
			layout.bottomMargin = this.getDpi(12);
			tview.setLayoutParams(layout);
			tview.setText(this.webaddress);
			tview.setTextColor(0xFF333333);
			tview.setGravity(Gravity.LEFT);
			linespacing = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, this.TextSpacing, Parent
							.getResources().getDisplayMetrics());
			tview.setLineSpacing(linespacing, 1);
			tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					this.TextSize);
			datalayout.addView(tview);
			datalayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(promode == 1){
						Intent intent = new Intent(Parent, WebviewActivity.class);
						intent.putExtra("title", "상담 문의");
						intent.putExtra("url", ChatMBaseWeblinkObject.this.address);
						Parent.startActivity(intent);
					}
					else
					{
						// Plain links are routed by their last three characters, uppercased. For
						// example, ".../clip.mp4" gives "MP4" and opens ViceoPlayerActivity with
						// the raw address. Anything else goes to an ACTION_VIEW intent, and the
						// system chooses what handles it.
						String extension = webaddress.substring(webaddress.length() - 3).toUpperCase();
						if(extension.contentEquals("MP4")){
							Intent intent = new Intent(Parent, ViceoPlayerActivity.class);
							intent.putExtra("path", webaddress);
							Parent.startActivity(intent);
						}
						else{
							Intent browse = new Intent(Intent.ACTION_VIEW, Uri
									.parse(webaddress));
							Parent.startActivity(browse);
						}
					}
				}
			});
			datalayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View arg0) {
					// Returning true keeps the click listener from firing after a long press.
					MainFrame.WebObjectMenuDlg(ChatMBaseWeblinkObject.this);
					return true;
				}});
	}
}
