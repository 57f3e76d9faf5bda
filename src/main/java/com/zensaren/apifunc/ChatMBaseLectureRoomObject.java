/*
 * Renders a fixed 200 dp chat bubble that stands for an online lecture room and, when a non-ME
 * user taps it, opens LecturePlayer on the stored path. AddView(String) stores the path, sets
 * imagewidth, calls the inherited AddView(int) for a 70 dp-high row, then fills datalayout with an
 * icon and a fixed label. UserMode sets the order and alignment of the icon and label. The click
 * listener reads lmspath at tap time, so it uses the value from the latest AddView(String) call.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.MultiChatActivity;
import com.zensaren.client.android.R;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseLectureRoomObject extends ChatMBaseChatObject {

	/**
	 * Bubble width in pixels; it stays 0 until AddView(String) sets it to 200 dp, and SetWidth
	 * copies it into basewidth.
	 */
	int imagewidth = 0;
	String mytelstr = "";
	String lmspath = "";
	boolean bNewLms = false;
	public ChatMBaseLectureRoomObject(Activity _a, MultiChatframe frame,
			int _mode) {
		super(_a, frame, _mode);
	}
	@Override
	public void SetWidth() {
		basewidth = imagewidth;
	}
	@Override
	public  void DeleteThis() {
		// Idx is held as a string, so it is parsed to the integer row key before the database
		// delete; the base DeleteThis runs only after the row is deleted.
		int _idx = hString.parseInt(Idx);
		dbManager.delChatData(_idx);
		super.DeleteThis();
	}
	
	/**
	 * Unlike DeleteThis, this calls DeleteTextObject and detaches root from mainlayout itself
	 * instead of calling the base DeleteThis.
	 */
	public void DeleteThisop() {
		int _idx = hString.parseInt(Idx);
		dbManager.DeleteTextObject(_idx);

		mainlayout.removeView(root);

	}
	public void AddView(String _lmspath) {
		lmspath = _lmspath;
		mytelstr =  "온라인강의실 클릭하세요";
		// Assigned before the inherited AddView(int), so any SetWidth call made during that call
		// sees 200 dp instead of 0.
		imagewidth = getDpi(200);
		AddView(getDpi(70));
		
		if (UserMode == ME) {
			datalayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	
	
			LinearLayout layout1 = new LinearLayout(Parent);
			// The inner row is the 200 dp bubble less 17 dp and ARROWWIDTH dp; the 50 dp icon plus
			// the 120 dp label and its 12 dp left margin take 182 dp of it.
			layout1.setLayoutParams(new LayoutParams(
					getDpi(200) - getDpi(17 + ARROWWIDTH), getDpi(70)));
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			datalayout.addView(layout1);
	
			ImageView  lmsicon= new ImageView(Parent);
			lmsicon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50),
					getDpi(50)));
			lmsicon.setScaleType(ScaleType.CENTER_INSIDE);
			lmsicon.setImageResource(R.drawable.mypage_icon_edit);
			layout1.addView(lmsicon);
			
			TextView cmessage= new TextView(Parent);
			LinearLayout.LayoutParams mLayoutParams =  new LinearLayout.LayoutParams(getDpi(120),getDpi(70));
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
			// mirroring the ME layout; here the label is 50 dp high while the icon is 70 dp.
			datalayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					
		
				LinearLayout layout1 = new LinearLayout(Parent);
				layout1.setLayoutParams(new LayoutParams(
						getDpi(200) - getDpi(17 + ARROWWIDTH), getDpi(70)));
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
	
				
				ImageView  lmsicon= new ImageView(Parent);
	
			LinearLayout.LayoutParams mLayoutParams2 =  new LinearLayout.LayoutParams(getDpi(50),
			getDpi(70));
			
			lmsicon.setLayoutParams(mLayoutParams2);
			lmsicon.setScaleType(ScaleType.CENTER_INSIDE);
			lmsicon.setImageResource(R.drawable.mypage_icon_edit);
			layout1.addView(lmsicon);
			
			
		}
		
		datalayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The ME side only gets an error message; every other user starts LecturePlayer in
				// mode 2 with lmspath as url.
				if (UserMode == ME) {
					MultiChatActivity mActivity = (MultiChatActivity) Parent;
					mActivity.SetError("개설자는 토론광장의 강의를 이용하세요.");
				}else{
					Intent subplay = new Intent(Parent, LecturePlayer.class);
					subplay.putExtra("url", lmspath);
					subplay.putExtra("mode",2);
					Parent.startActivity(subplay);
				}
				
				
			}});

	}

	
}
