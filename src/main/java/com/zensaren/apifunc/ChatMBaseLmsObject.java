/*
 * Renders a 200 dp chat bubble for a comma-separated lecture payload and, on tap, routes to the
 * player or activity that matches the payload kind. AddView(String) parses the payload into
 * bNewLms, lmspath and the label mytelstr, then builds the bubble the same way as the other
 * fixed-size chat objects. The click listener branches on bNewLms and, for kinds 2 and 3, splits
 * lmspath again, since for those kinds it holds the whole payload. A long press hands the object
 * to MainFrame.LmsObjectMenuDlg.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.LmePlayerActivity;
import com.zensaren.client.android.R;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseLmsObject extends ChatMBaseChatObject {

	int imagewidth = 0;
	String mytelstr = "";
	String lmspath = "";
	/**
	 * Kind code set by AddView(String): 0 default or failed parse, 1 lecture, 2 lecture room, 3
	 * broadcast; the click listener branches on it.
	 */
	int bNewLms = 0;
	public ChatMBaseLmsObject(Activity _a, MultiChatframe frame,
			int _mode) {
		super(_a, frame, _mode);
	}
	@Override
	public void SetWidth() {
		basewidth = imagewidth;
	}
	@Override
	public  void DeleteThis() {
		int _idx = hString.parseInt(Idx);
		dbManager.delChatData(_idx);
		super.DeleteThis();
	}
	
	public void DeleteThisop() {
		int _idx = hString.parseInt(Idx);
		dbManager.DeleteTextObject(_idx);

		mainlayout.removeView(root);

	}
	public void AddView(String _lmspath) {
		// comma separated payload: the first field tells the kind of lecture entry
		String[] inputs = _lmspath.split(",");
		// split drops trailing empty fields, so "lecture,path," yields two fields and fails the
		// three required. That falls to the fallback label with bNewLms still 0 and lmspath still
		// empty. inputs[0] always exists because split returns at least one element, and an empty
		// payload gives length 1.
		if (inputs.length < 2 || inputs.length < requiredFields(inputs[0])) {
			mytelstr = "전송안됨";
		}else{
			if (inputs[0].contentEquals("lecture")) {
				bNewLms = 1;
				lmspath = inputs[1];
				mytelstr = inputs[2];
			}
			else if (inputs[0].contentEquals("lectureroom")) {
				bNewLms = 2;
				// Kinds 2 and 3 keep the whole payload because the click listener splits it again
				// for the room index, owner and open time.
				lmspath = _lmspath;
				mytelstr = "[강의실]" + inputs[3];
			}
			else if (inputs[0].contentEquals("broadcastroom")) {
				bNewLms = 3;
				lmspath = _lmspath;
				mytelstr = "[생방송]";
			}
			else {
				// For any other kind the first field is the label and the second the path; for
				// example "intro.mlk,clip" gives label "intro" and lmspath "clip".
				lmspath = inputs[1];
				mytelstr = inputs[0];
			}
			// The strip runs for every parsed kind, so "lecture,p,week1.mlk" shows "week1"; the
			// fallback label is not stripped.
			mytelstr = mytelstr.replace(".mlk", "");
		}
		imagewidth = getDpi(200);
		AddView(getDpi(70));
		
		if (UserMode == ME) {
			datalayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	
	
			LinearLayout layout1 = new LinearLayout(Parent);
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
			cmessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
	
			layout1.addView(cmessage);
		}else{
			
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
				if (bNewLms == 1) {
					hString.mhPlayer =  new MhPlayer( lmspath, Parent);
					hString.mhPlayer.GetLectureInfo();
					
				}
				else if (bNewLms == 2) {
					// The layout is lectureroom,roomidx,owneridx,opentime, and AddView only set
					// kind 2 after checking for four fields, so indices 1 to 3 exist.
					String[] inputs = lmspath.split(",");
					String roomidx = inputs[1];
					String owneridx = inputs[2];
					String opentime = inputs[3];
					int bOwnership = 0;
					// the owner opens the lecture room, everybody else watches it
					if (owneridx.contentEquals(dbManager.getIdx())) {
						bOwnership = 1;
						// The owner's intent carries open=1 with opentime as filename; other users
						// get LecturePlayer in mode 2 with roomidx as url.
						Intent intent = new Intent(Parent, LectureActivity.class);
					
						intent.putExtra("open", bOwnership);
						intent.putExtra("filename", opentime);
						intent.putExtra("roomidx", roomidx);
	
						Parent.startActivity(intent);

					}else{
						Intent subplay = new Intent(Parent, LecturePlayer.class);
						subplay.putExtra("url", roomidx);
						subplay.putExtra("mode",2);
						Parent.startActivity(subplay);
					}
					
				}
				else if (bNewLms == 3) {
					String[] inputs = lmspath.split(","); 
					String roomidx = inputs[1];					
					// Only non-ME users start the broadcast player in mode 3; on the ME side a tap
					// does nothing.
					if (UserMode != ME) {
						Intent subplay = new Intent(Parent, LecturePlayer.class);
						subplay.putExtra("url", roomidx);
						subplay.putExtra("mode",3);
						Parent.startActivity(subplay);
					}					
				}
				else {
					// Kind 0 also covers a failed parse, in which case lmspath is still empty and
					// the fallback label is passed as title.
					Intent subplay = new Intent(Parent, LmePlayerActivity.class);
					subplay.putExtra("title", mytelstr);
					subplay.putExtra("mode",1);
					subplay.putExtra("file",lmspath);
					Parent.startActivity(subplay);
				}
				
			}});
		datalayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				MainFrame.LmsObjectMenuDlg(ChatMBaseLmsObject.this);
					// Returning true consumes the long press, so the click listener does not also
					// run when the finger lifts.
					return true;
			}});

	}

	/**
	 * Minimum field count per kind, checked together with the general minimum of two: lecture
	 * reads inputs[2] and lectureroom reads inputs[3], so they need three and four.
	 */
	private static int requiredFields(String kind) {
		if (kind.contentEquals("lecture")) return 3;
		if (kind.contentEquals("lectureroom")) return 4;
		return 2;
	}

	
}
