/*
 * Renders a fixed 200 dp by 50 dp chat bubble that shows a phone number with a phone icon, ordered
 * and aligned by UserMode. AddView(String) stores the number, sets imagewidth, calls the inherited
 * AddView(int), then fills datalayout. A tap opens the dialer with the number filled in via
 * ACTION_DIAL, which lets the user place the call rather than placing it. A long press opens
 * MainFrame.MytelObjectMenuDlg.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseMytelObject extends ChatMBaseChatObject {

	int imagewidth = 0;
	/**
	 * Phone number text; it is shown as the label and used to build the tel: URI on tap.
	 */
	String mytelstr = "";
	public ChatMBaseMytelObject(Activity _a, MultiChatframe frame,
			int _mode) {
		super(_a, frame, _mode);
	}
	@Override
	public void SetWidth() {
		basewidth = imagewidth;
	}
	@Override
	public  void DeleteThis() {
		// Idx is held as a string, so it is parsed to the integer row key before delChatData; the
		// base DeleteThis runs after that.
		int _idx = hString.parseInt(Idx);
		dbManager.delChatData(_idx);
		super.DeleteThis();
	}
	
	/**
	 * Unlike DeleteThis, this calls DeleteTextObject and removes root from mainlayout directly
	 * without calling the base DeleteThis.
	 */
	public void DeleteThisop() {
		int _idx = hString.parseInt(Idx);
		dbManager.DeleteTextObject(_idx);

		mainlayout.removeView(root);

	}
	public void AddView(String _mytelstr) {
		mytelstr = _mytelstr;
		// Assigned before the inherited AddView(int), so any SetWidth call made during that call
		// sees 200 dp rather than 0.
		imagewidth = getDpi(200);
		AddView(getDpi(50));
		
		if (UserMode == ME) {
			datalayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	
	
			LinearLayout layout1 = new LinearLayout(Parent);
			// The row is 200 dp less 17 dp and ARROWWIDTH dp; the 50 dp icon, 12 dp margin and 120
			// dp label take 182 dp, and the label's 12 dp top and bottom margins sit inside a 50
			// dp row.
			layout1.setLayoutParams(new LayoutParams(
					getDpi(200) - getDpi(17 + ARROWWIDTH), getDpi(50)));
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			datalayout.addView(layout1);
	
			ImageView  telicon= new ImageView(Parent);
			telicon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50),
					getDpi(50)));
			telicon.setScaleType(ScaleType.CENTER_INSIDE);
			telicon.setImageResource(R.drawable.shopinfo_icon_tel);
			layout1.addView(telicon);
			
			TextView cmessage= new TextView(Parent);
			LinearLayout.LayoutParams mLayoutParams =  new LinearLayout.LayoutParams(getDpi(120),getDpi(50));
			mLayoutParams.leftMargin = getDpi(12);
			mLayoutParams.topMargin = getDpi(12);
			mLayoutParams.bottomMargin = getDpi(12);
			
			cmessage.setLayoutParams(mLayoutParams);
			cmessage.setText(mytelstr);
			cmessage.setTextColor(Color.rgb(51, 51, 51));
			cmessage.setGravity(Gravity.LEFT); 
			cmessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	
			layout1.addView(cmessage);
		}else{
			
			// On the other side the bubble is right-aligned and the label comes before the icon,
			// mirroring the ME layout.
			datalayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					
		
				LinearLayout layout1 = new LinearLayout(Parent);
				layout1.setLayoutParams(new LayoutParams(
						getDpi(200) - getDpi(17 + ARROWWIDTH), getDpi(50)));
				layout1.setOrientation(LinearLayout.HORIZONTAL);
				datalayout.addView(layout1);
		
				
				
				TextView cmessage= new TextView(Parent);
				LinearLayout.LayoutParams mLayoutParams =  new LinearLayout.LayoutParams(getDpi(120),getDpi(50));
				mLayoutParams.leftMargin = getDpi(12);
				mLayoutParams.topMargin = getDpi(12);
				mLayoutParams.bottomMargin = getDpi(12);
				
				cmessage.setLayoutParams(mLayoutParams);
				cmessage.setText(mytelstr);
				cmessage.setTextColor(Color.rgb(51, 51, 51));
				cmessage.setGravity(android.view.Gravity.LEFT); 
				cmessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				layout1.addView(cmessage);
	
				
				ImageView  telicon= new ImageView(Parent);
	
			LinearLayout.LayoutParams mLayoutParams2 =  new LinearLayout.LayoutParams(getDpi(50),
			getDpi(50));
			
			telicon.setLayoutParams(mLayoutParams2);
			telicon.setScaleType(ScaleType.CENTER_INSIDE);
			telicon.setImageResource(R.drawable.shopinfo_icon_tel);
			layout1.addView(telicon);
			
			
		}
		
		datalayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The stored text is appended as is, so "021234567" becomes "tel:021234567".
				String url = "tel:" + mytelstr ;
				Parent.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				
			}});
		datalayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long press, so after the menu opens, the
				// release does not also run the dial click.
				MainFrame.MytelObjectMenuDlg(ChatMBaseMytelObject.this);
					return true;
			}});

	}

	
}
