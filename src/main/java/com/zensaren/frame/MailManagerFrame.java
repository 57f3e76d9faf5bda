/*
 * Shows the mailbox as a scrolling list of StoreMailObject rows built from DbManager's mailbox
 * cursor. The title bar's cancel button returns to the main screen, and its menu text opens the
 * content editor to make a new room. AddView creates Scrollview and Mainlayout, so it must run
 * before LoadMailbox. LoadMailbox clears and rebuilds the list on every call, cancels
 * notifications, and skips any row whose id, read counts or photo value parse negative.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.StoreMailObject;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.HappyMainActivity;

public class MailManagerFrame extends ZensarenFrame {

	DbManager dbManager = null;
	HappyString hString = null;
	Activity Parent = null;
	ScrollView Scrollview = null;
	LinearLayout Mainlayout = null;
	
	public MailManagerFrame(Activity parent, FrameLayout root, LinearLayout Mainframe, int mylevel) {
		super(parent, root, Mainframe, mylevel);
		Parent = parent;
		dbManager = ((HappyMainActivity)Parent).dbManager;
		hString = HappyString.hString;
	}
	@Override
	public void AddView() {
		
		setTitlelayout(hString.getstrMailboxtitle(),CANCELVISIBLE,MENUVISIBLE,"광장만들기");
		
		icancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).ShowMain();
			}
		});
		menutext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e("TAG", "make room");
				MakeRoom();
			}
		});
		imenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("TAG", "make room");
			}
		});
		
		LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Scrollview = new ScrollView(Parent);
		Scrollview.setLayoutParams(LinearParams); 

		root.addView(Scrollview);		

		LinearLayout.LayoutParams LinearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Mainlayout = new LinearLayout(Parent);
		Mainlayout.setLayoutParams(LinearParams2);
		Mainlayout.setOrientation(LinearLayout.VERTICAL);
		Scrollview.addView(Mainlayout);
		
	}
	public void MakeRoom() {
		long itimer = System.currentTimeMillis();
		// The tag is "t", the user idx padded to 12 digits, then the current millis; e.g. idx 42
		// and millis 123 give "t000000000042123".
		String imgtag = String.format("t%012d%d", hString.parseInt(dbManager.getIdx()),itimer);
		// The folder is the user idx padded to 10 digits, e.g. "mailbox/0000000042".
		String forder = String.format("mailbox/%010d", hString.parseInt(dbManager.getIdx()));
		Intent intent = new Intent(Parent, ContentEditorActivity.class);
		intent.putExtra("imgtag", imgtag);
		intent.putExtra("mode", "new");
		intent.putExtra("forder", forder);
		intent.putExtra("title", "광장만들기");
		// MAKETHENROOM lets the activity tell this editor result apart from others.
		Parent.startActivityForResult(intent, HappyMainActivity.MAKETHENROOM);		
	}
	public void OnMakeRoom(String requestedtitle,String webpath) {
	}
	
	public void LoadMailbox() {
		// Clears the old rows first so that a reload does not duplicate entries.
		Mainlayout.removeAllViews();
		((HappyMainActivity)Parent).NotificationCancel();
		String storephoto,storeidx,storename,mailtitle,idate;

		Cursor cursor = dbManager.LoadMailbox();
		// With no cursor the list is left empty; there is nothing to close.
		if(cursor == null) return;
		int recordcount = cursor.getCount();
		// Reads the current row, then advances at the end of each pass, including skipped rows,
		// and stops early once moveToNext fails.
		for(int i=0;i<recordcount;i++) {
			storeidx = cursor.getString(2);
			// "&pc#" in stored text is turned back into an apostrophe.
			storename = cursor.getString(3).replace("&pc#", "'");
			storephoto = cursor.getString(4);
			mailtitle = cursor.getString(7).replace("&pc#", "'");
			idate = cursor.getString(9);
			cursor.getString(12);
			cursor.getString(6);
			int idx = hString.parseInt(cursor.getString(1));

			// Rows with an invalid value in any checked column are skipped
			if(idx < 0) {
				if(cursor.moveToNext() == false) break;
				continue;
			}
			int anstotal = dbManager.getMustReadMail(storeidx);
			if(anstotal < 0) {
				if(cursor.moveToNext() == false) break;
				continue;
			}
			int storeanstotal = dbManager.GetStoreAnstotal(storeidx);
			if(storeanstotal < 0) {
				if(cursor.moveToNext() == false) break;
				continue;
			}
			// The count passed to each row is the mail-to-read count plus the store's answer
			// count.
			anstotal = anstotal + storeanstotal;
			int nStorephoto = hString.parseInt(storephoto);
			if(nStorephoto < 0) {
				if(cursor.moveToNext() == false) break;
				continue;
			}
			
			// Each row object receives Mainlayout as its container.
			StoreMailObject mObject = new StoreMailObject(Parent,this,Mainlayout);
			mObject.MakeObject(storename,mailtitle,idate,hString.parseInt(storeidx),idx,anstotal);
			// A storephoto of "0" means the mail has no image to load.
			if(!storephoto.contentEquals("0")) {
				mObject.LoadBitmap();
			}
			if(cursor.moveToNext() == false) break;
		}
		// Closed only after the loop, when the method has not returned early.
		cursor.close();
	}
}
