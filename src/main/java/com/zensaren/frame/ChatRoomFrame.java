/*
 * Shared base for a chat room screen. AddRoomView builds the screen: a title bar, a scrolling
 * message list, a hidden attachment panel and a send bar. Their clicks and scrolls go to the
 * abstract hooks each room implements. The list, panel and edit box exist only after AddRoomView,
 * so SetScrollEnd and ShowBackImage must come later. The helpers load member photos from the
 * external cache, turn "|tag|" text into images, and open web pages or the content editor;
 * DownLoadOutContent also needs dbManager set first.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.ChatSelectcolor;
import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.WebviewActivity;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the 1:1 room (Chatframenew) and the group room (MultiChatframe) share: the message list
 * under a ScrollView, the "+" panel and the send bar, member photos, emoticons, the background
 * picture and the pages and editor a room opens.
 */
public abstract class ChatRoomFrame extends ZensarenFrame {

	static final int MINTEXTSIZE=12;
	static final int MAXTEXTSIZE=30;
	static final int MAXTEXTSPACING=10;
	// background colour of the list by colour mode 0..11 (the bubble colours of ChatBaseChatObject)
	static final int[] BACKCOLORS={0xffb2c7d9,0xffff8da7,0xfffec5e5,0xffffc58d,0xffffe89c,0xffcbe174,
			0xff83eab8,0xff9adbef,0xffc4c9f1,0xffe1b2e8,0xffeeeeee,0xffffffff};

	/**
	 * Stays null until a subclass assigns it; DownLoadOutContent reads the device id from it.
	 */
	public DbManager dbManager=null;
	/**
	 * Created in AddRoomView together with mainlayout, chatedit and attachlayout; all four are
	 * null before that call.
	 */
	ScrollView mainscroll=null;
	LinearLayout mainlayout=null;
	EditText chatedit=null;
	LinearLayout attachlayout=null;

	public ChatRoomFrame(Activity parent, FrameLayout object, LinearLayout InputObject, int intRoomNum) {
		super(parent, object, InputObject, intRoomNum);
	}

	/**
	 * Called by the views AddRoomView builds: OnSendText only when the edit box holds non-blank
	 * text, OnSecrollEnd on each scroll change, RoomMenuDlg from the title menu, AttachMenu with
	 * the pressed panel item's index.
	 */
	abstract void OnSendText();
	abstract void OnSecrollEnd();
	abstract void RoomMenuDlg();
	abstract void AttachMenu(int menu);

	public LinearLayout getMainLayout() {
		return mainlayout;
	}

	public ScrollView getMainScroll() {
		return mainscroll;
	}

	/**
	 * The title bar with its menu, the list on the given background colour, the "+" panel with
	 * the items four to a line, and the send bar.
	 */
	void AddRoomView(String menulabel,String[] items,String sendlabel,int backcolor) {
		setTitlelayout("",CANCELVISIBLE,MENUVISIBLE,menulabel);
		icancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Parent.onBackPressed();
			}
		});
		View.OnClickListener menuclick=new View.OnClickListener() {
			public void onClick(View v) {
				RoomMenuDlg();
			}
		};
		menutext.setOnClickListener(menuclick);
		imenu.setOnClickListener(menuclick);

		mainscroll=new ScrollView(Parent);
		// Height 0 with weight 1 lets the list take whatever height the panel and send bar leave
		// over.
		mainscroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1.0f));
		mainscroll.setBackgroundColor(backcolor);
		root.addView(mainscroll);
		mainlayout=new LinearLayout(Parent);
		mainlayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainscroll.addView(mainlayout);
		// The tree observer reports every scroll change, not only reaching the bottom, so the hook
		// runs often while the list moves.
		mainscroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			public void onScrollChanged() {
				OnSecrollEnd();
			}
		});

		attachlayout=new LinearLayout(Parent);
		attachlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		attachlayout.setOrientation(LinearLayout.VERTICAL);
		attachlayout.setBackgroundColor(0xfff0f0f0);
		// Starts hidden; the "+" button toggles it and any item press hides it again.
		attachlayout.setVisibility(View.GONE);
		root.addView(attachlayout);
		LinearLayout line=null;
		for(int i=0;i<items.length;i++){
			// A new row starts at every fourth item. With 6 items, the first row holds items 0 to
			// 3 and the second holds 4 and 5, each stretched to half the width by weight 1.
			if(i%4==0){
				line=new LinearLayout(Parent);
				line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(50)));
				line.setOrientation(LinearLayout.HORIZONTAL);
				attachlayout.addView(line);
			}
			Button item=new Button(Parent);
			item.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
			item.setText(items[i]);
			item.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
			// Copied into a final local so each button passes its own index rather than the loop's
			// last value.
			final int menu=i;
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					attachlayout.setVisibility(View.GONE);
					AttachMenu(menu);
				}
			});
			line.addView(item);
		}

		LinearLayout sendbar=new LinearLayout(Parent);
		sendbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(50)));
		sendbar.setOrientation(LinearLayout.HORIZONTAL);
		sendbar.setGravity(Gravity.CENTER_VERTICAL);
		sendbar.setBackgroundColor(0xffffffff);
		root.addView(sendbar);
		Button plus=new Button(Parent);
		plus.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50),LinearLayout.LayoutParams.MATCH_PARENT));
		plus.setText("+");
		plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(attachlayout.getVisibility()==View.VISIBLE) attachlayout.setVisibility(View.GONE);
				else attachlayout.setVisibility(View.VISIBLE);
			}
		});
		sendbar.addView(plus);
		chatedit=new EditText(Parent);
		chatedit.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
		chatedit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		chatedit.setMaxLines(4);
		sendbar.addView(chatedit);
		Button send=new Button(Parent);
		send.setLayoutParams(new LinearLayout.LayoutParams(getDpi(70),LinearLayout.LayoutParams.MATCH_PARENT));
		send.setText(sendlabel);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty or whitespace-only input such as "   " trims to length 0 and never reaches
				// OnSendText.
				if(chatedit.getText().toString().trim().length()==0) return;
				OnSendText();
			}
		});
		sendbar.addView(send);
	}

	public void SetScrollEnd() {
		// Posting defers the scroll until queued layout has run, so rows just added to mainlayout
		// are measured and the list reaches the true bottom.
		mainscroll.post(new Runnable() {
			public void run() {
				mainscroll.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * A member's photo as RoomlistFrame keeps it: cache/zensaren/mem<idx>.jpg (or without .jpg).
	 */
	public Bitmap FindUserImage(String memberidx) {
		String folder=Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator;
		File file=new File(folder+"mem"+memberidx+".jpg");
		// Falls back to the name without an extension. For memberidx "17" it tries mem17.jpg, then
		// mem17.
		if(!file.exists())
			file=new File(folder+"mem"+memberidx);
		// Null when neither file exists; decodeFile also yields null for a file it cannot decode.
		if(!file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * "|tag|" becomes the drawable of that name where the app has one.
	 */
	public SpannableString changeToEmoticon(String text) {
		SpannableString span=new SpannableString(text);
		// Matches one or more pipes, lowercase letters or digits, then one pipe. "hi |smile|"
		// gives "|smile|", and "||ab|" gives "ab" once every pipe is stripped.
		Matcher m=Pattern.compile("[|]+[a-z0-9]+[|]").matcher(text);
		while(m.find()){
			String name=m.group().replace("|","");
			int resid=Parent.getResources().getIdentifier(name,"drawable",Parent.getPackageName());
			// getIdentifier returns 0 when no drawable has that name, so the tag stays as plain
			// text.
			if(resid==0)
				continue;
			Drawable d=Parent.getResources().getDrawable(resid);
			d.setBounds(0,0,getDpi(24),getDpi(24));
			// The span covers the whole tag, so the 24dp image is drawn in place of its
			// characters.
			span.setSpan(new ImageSpan(d),m.start(),m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * A page of the app's host in WebviewActivity; its result comes back under requestcode when
	 * there is one.
	 */
	void OpenWeb(String page,String title,int requestcode) {
		String url=String.format("https://%s/moduhamge10/%s",hString.getHostaddress(),page);
		Intent intent=new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url",url);
		intent.putExtra("title",title);
		// A requestcode of 0 or below opens the page without expecting a result.
		if(requestcode>0)
			Parent.startActivityForResult(intent,requestcode);
		else
			Parent.startActivity(intent);
	}

	/**
	 * Adds a label and a colour selector 40dp high. Mode is one-based, so mode 3 selects index 2,
	 * and 0 or below leaves nothing selected. The selector is returned so the caller can read the
	 * choice.
	 */
	ChatSelectcolor AddColorRow(LinearLayout layout,String label,int width,int mode) {
		TextView text=new TextView(Parent);
		text.setText(label);
		layout.addView(text);
		ChatSelectcolor select=new ChatSelectcolor(Parent);
		select.setLayoutParams(new LinearLayout.LayoutParams(width,getDpi(40)));
		select.SetWidth(width);
		if(mode>0)
			select.SetSelect(mode-1);
		layout.addView(select);
		return select;
	}

	/**
	 * The room's background picture; "" or the "0" of a room without one leaves the colour.
	 */
	void ShowBackImage(String path) {
		// A length below 2 covers both "" and "0", keeping the colour set in AddRoomView.
		if(path==null || path.length()<2)
			return;
		BitmapFactory.Options options=new BitmapFactory.Options();
		// A sample size of 2 decodes at half width and height, a quarter of the pixels.
		options.inSampleSize=2;
		Bitmap bitmap=BitmapFactory.decodeFile(path,options);
		// An unreadable file gives null, and the background colour stays.
		if(bitmap!=null)
			mainscroll.setBackground(new BitmapDrawable(Parent.getResources(),bitmap));
	}

	/**
	 * "sender<@>imgtag<@>title<@>fileserver" of a shared content opens in the editor.
	 */
	public void DownLoadOutContent(String strContent) {
		// Fields map as 0 to useridx, 1 to imgtag, 2 to title and 3 to fileaddress. Fewer than
		// four fields opens nothing, and extra fields are ignored.
		String[] content=strContent.split("<@>");
		if(content.length<4)
			return;
		Intent intent=new Intent(Parent,ContentEditorActivity.class);
		intent.putExtra("imgtag",content[1]);
		intent.putExtra("mode","open");
		intent.putExtra("forder","mailbox");
		intent.putExtra("title",content[2]);
		intent.putExtra("deviceid",dbManager.getDeviceId());
		intent.putExtra("useridx",content[0]);
		intent.putExtra("fileaddress",content[3]);
		Parent.startActivity(intent);
	}
}
