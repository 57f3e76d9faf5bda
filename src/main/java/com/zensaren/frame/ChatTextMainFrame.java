/*
 * Shows the saved chat texts as a scrollable list under a title bar, reading the rows from the
 * database manager's saved-text cursor. Each row is a black 20dp TextView followed by a dark gray
 * divider. Tapping a row returns that row's id to the calling activity under the "idx" extra and
 * closes it. A long press opens a popup menu whose delete item removes the row from the database
 * and then calls DeleteText on the hosting ChatTextActivity.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.ChatTextActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;

public class ChatTextMainFrame extends ZensarenFrame {
	DbManager dbManager = null;
	HappyString hString = null;
	ScrollView scrollview = null;
	LinearLayout layout = null;
	/**
	 * Holds the id of the row being built; each listener copies it into its own index field when
	 * created, so it keeps its row's id after later loop passes overwrite this one.
	 */
	int idx = 0 ;
	public ChatTextMainFrame(Activity activity, FrameLayout rootframe,
			LinearLayout root, int type) {
		super(activity, rootframe, root, type);
		Parent = activity;
		// The database manager and string holder come from static instances, so the main activity
		// and HappyString must be set up before this frame is built.
		dbManager = HappyMainActivity.hMainActivity.dbManager;
		hString = HappyString.hString;
	}
	@Override
	public void AddView()
	{
		// Clears the root so calling AddView again rebuilds the list instead of adding a second
		// copy.
		root.removeAllViews();
		// title 만들기.
		setTitlelayout(hString.getstrChattexttitle(), CANCELVISIBLE, 0,"");
		scrollview = new ScrollView(Parent);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		scrollview.setLayoutParams(param);
		root.addView(scrollview);
		layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(param2);
		layout.setOrientation(LinearLayout.VERTICAL);
		scrollview.addView(layout);
		Cursor cursor = dbManager.getSaveText();
		// With no cursor the frame keeps only the title and an empty scroll view.
		if(cursor==null) return;
		int count = cursor.getCount();
		// Reads column 0 as the row id and column 1 as the text, then advances the cursor at the
		// end of each pass.
		for(int i=0;i<count;i++)
		{
			idx = cursor.getInt(0);
			String str = cursor.getString(1);
			TextView chatText = new TextView(Parent);
			LinearLayout.LayoutParams paramc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			chatText.setLayoutParams(paramc);
			chatText.setText(str);
			chatText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			chatText.setTextColor(Color.BLACK);
			layout.addView(chatText);
			chatText.setOnLongClickListener(new OnLongClickListener(){
				int index = idx;
				@Override
				public boolean onLongClick(View arg0) {
					// 해당 아이템 삭제
					PopupMenu popup = new PopupMenu(Parent,layout);
					MenuInflater inflater = popup.getMenuInflater();
					inflater.inflate(R.menu.chattextmenu, popup.getMenu());
					popup.setOnMenuItemClickListener(new OnMenuItemClickListener(){
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							int id = item.getItemId();
							switch(id)
							{
								case R.id.savetextdel:
								{
									// Only the delete item acts; any other menu item is consumed
									// with no effect.
									dbManager.delChatText(index);
									((ChatTextActivity)Parent).DeleteText();
								}
							}
							return true;
						}
					});
					popup.show();
					// Returning true consumes the long press, so the click listener does not also
					// finish the activity.
					return true;
				}
			});
			chatText.setOnClickListener(new OnClickListener(){
				int index = idx;
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("idx",index);
					// The caller receives RESULT_OK with the row id under "idx".
					Parent.setResult(Activity.RESULT_OK, intent);
					Parent.finish();
				}
			});
			TextView borderText = new TextView(Parent);
			// The divider spans the full width, and its height comes from getDpi(1).
			LinearLayout.LayoutParams paramb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(1));
			borderText.setLayoutParams(paramb);
			borderText.setBackgroundColor(0xff505050);
			layout.addView(borderText);
			// Stops early if the cursor runs out before count rows.
			if(!cursor.moveToNext()) break;
		}
		cursor.close();
	}
}
