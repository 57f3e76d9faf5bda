/*
 * Shows the chat-room list screen: a six-button bottom bar, a scrolling list of room rows read
 * from the local database, a hidden menu dialog and a hidden room-search dialog. AddView builds
 * all of it, then either draws rows straight from the room table or, when the table is empty,
 * starts LoadRoomlistProc. That background thread pulls room pages and member photos over HTTPS
 * into the database and a cache folder, and reports back through RoomlistLoadHandler. Rows are
 * drawn as Roomshell objects, at most maxlist at a time, and scrolling to either edge shifts that
 * window by up to addlist rows. The sort clause in orderstring is shared by every list reload.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.PhoneBookActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Frame drawn into the root layout supplied by the base class. The constructor only caches the
 * owning activity and its database manager, so AddView must run before any other method here
 * touches a view, dialog or badge field.
 */
public class RoomlistFrame extends ZensarenFrame 
{
	/**
	 * Message codes understood by RoomlistLoadHandler. LOADFINISH redraws the list, LOADERROR
	 * changes nothing, and LOADPROGRESS carries a percentage in arg1.
	 */
	static final int LOADFINISH = 1;
	static final int LOADERROR = 2;
	static final int LOADPROGRESS = 3;
	
	LinearLayout bottombar_layout;
	LinearLayout mainbut_layout;
	LinearLayout chatbut_layout;
	LinearLayout multichat_layout;
	LinearLayout friendbut_layout;
	LinearLayout groupbut_layout;
	LinearLayout menubut_layout;
	LinearLayout back_layout;
	LinearLayout title_layout;
	LinearLayout title_text_layout;
	LinearLayout menu_layout;
	LinearLayout room_list_layout;
	ScrollView   room_list;
	LinearLayout progresslayout;
	/**
	 * Both dialogs are built once during AddView, kept hidden and reused with show() and hide(),
	 * so each menu or search action finds the views it filled last time.
	 */
	AlertDialog menudlg;
	AlertDialog seekroomdlg;
	
	ScrollView seekroomlist;
	LinearLayout seekroomlist_layout;
	
	/**
	 * Badge-capable icons for the group-chat and biz-chat buttons. SetBageNum and SetMultiChatNum
	 * write to them, so those calls need AddView to have run first.
	 */
	BadgeImageView multiChat = null; 
	BadgeImageView bizChat = null; 
	
	/**
	 * A new bar is created by each GetAllroominfo call, and LOADPROGRESS messages update whichever
	 * bar was created last.
	 */
	ProgressBar loadprogress;
	
	HappyMainActivity mParent;
	
	/**
	 * Markers beside the three sort entries. A sort click shows the ok icon on its own entry and
	 * the plain check icon on the other two.
	 */
	ImageView chkorder;
	ImageView chkname;
	ImageView chkpart;
	
	
	/**
	 * Taken from the parent activity. Every room, member-photo and unread-count record read or
	 * written by this frame goes through it.
	 */
	DbManager dbManager;
	
	HappyString hString = HappyString.hString;
	
	public RoomlistFrame(Activity parent, FrameLayout root, LinearLayout bar, int frameid) 
	{
		super(parent, root, bar, frameid);
		
		// The activity passed in must be a HappyMainActivity; both casts throw ClassCastException
		// otherwise.
		dbManager = ((HappyMainActivity)parent).dbManager;
		
		mParent = (HappyMainActivity) parent;
	}
	
	@Override
	public void AddView() 
	{
		// The bar is 70dp high and holds six vertical buttons, each an icon of 42dp above a 15dp
		// label.
		bottombar_layout = new LinearLayout(Parent);		
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(70) );
		bottombar_layout.setLayoutParams(lParam);
		
		bottombar_layout.setOrientation(LinearLayout.HORIZONTAL);		
		bottombar_layout.setBackgroundColor(Color.WHITE);
		root.addView(bottombar_layout);
		
		// A 5dp grey strip separates the bar from the list below it.
		TextView backText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(5));
		backText.setLayoutParams(lParam);		
		backText.setBackgroundColor(0xffe0e0e0);
		root.addView(backText);
		
		
		room_list = new ScrollView(Parent);
		// The list takes the screen height minus 105dp; the bar and the separator account for 75dp
		// of that.
		lParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nScreenY - getDpi(105));
		room_list.setLayoutParams(lParam);
		
		root.addView(room_list);
		
		// Every room row and its 1dp separator line is added to this vertical layout, and the
		// scroll listener compares its bottom edge with the visible height.
		room_list_layout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		room_list_layout.setOrientation(LinearLayout.VERTICAL);
		room_list_layout.setLayoutParams(lParam);
		room_list.addView(room_list_layout);
		
		// Six equal buttons share the width; on a 1080-pixel-wide screen each one gets 180 pixels.
		int nButWidth = nScreenX/6;
		
		mainbut_layout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(70) );
		mainbut_layout.setLayoutParams(lParam);
		mainbut_layout.setOrientation(LinearLayout.VERTICAL);						//add vertical	
		mainbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(mainbut_layout);
		
		ImageView imgicon = new ImageView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(42) );
		imgicon.setLayoutParams(lParam);
		imgicon.setImageResource(R.drawable.part3_menuicon0);
		mainbut_layout.addView(imgicon);
		
		TextView txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(15) );
		txtText.setLayoutParams(lParam);
		txtText.setText("홈으로");
		txtText.setTextSize(12);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL);
		txtText.setTextColor(Color.BLACK);
		mainbut_layout.addView(txtText);
		
		// Home hands control back to the activity's main screen.
		mainbut_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				((HappyMainActivity)Parent).ShowMain();
			}
		});
		
		chatbut_layout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(70) );
		chatbut_layout.setLayoutParams(lParam);
		chatbut_layout.setOrientation(LinearLayout.VERTICAL);						//add vertical	
		chatbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(chatbut_layout);
		
		imgicon = new ImageView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(42) );
		imgicon.setLayoutParams(lParam);
		// The chat button is drawn with the _o icon and a teal label, unlike the other five
		// buttons, and it gets no click listener.
		imgicon.setImageResource(R.drawable.part3_menuicon1_o);
		chatbut_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(15) );
		txtText.setLayoutParams(lParam);
		txtText.setText("채팅");
		txtText.setTextSize(12);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL);
		txtText.setTextColor(0xff28c3c3);
		chatbut_layout.addView(txtText);
		
		multichat_layout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(70) );
		multichat_layout.setLayoutParams(lParam);
		multichat_layout.setOrientation(LinearLayout.VERTICAL);						//add vertical	
		multichat_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(multichat_layout);
		
		multiChat = new BadgeImageView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(42) );
		multiChat.setLayoutParams(lParam);
		multiChat.setImageResource(R.drawable.part3_menuicon2);
		
		multichat_layout.addView(multiChat);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(15) );
		txtText.setLayoutParams(lParam);
		txtText.setText("단체채팅");
		txtText.setTextSize(12);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL);
		txtText.setTextColor(Color.BLACK);
		multichat_layout.addView(txtText);
		
		// Group chat is opened by the parent activity; the badge count on multiChat is only
		// changed through SetBageNum or SetMultiChatNum.
		multichat_layout.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				mParent.ShowMultiroom();
			}
		});
		
		friendbut_layout = new LinearLayout(Parent);							//	친구버튼을 만든다.
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(70) );
		friendbut_layout.setLayoutParams(lParam);
		friendbut_layout.setOrientation(LinearLayout.VERTICAL);						//add vertical	
		friendbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(friendbut_layout);
		
		imgicon = new ImageView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(42) );
		imgicon.setLayoutParams(lParam);
		imgicon.setImageResource(R.drawable.part3_menuicon3);
		friendbut_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(15) );
		txtText.setLayoutParams(lParam);
		txtText.setText("친구목록");
		txtText.setTextSize(12);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL);
		txtText.setTextColor(Color.BLACK);
		friendbut_layout.addView(txtText);
		
		// Friend list switches the activity to its friend screen; the same call is reachable from
		// the menu dialog.
		friendbut_layout.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).SetFriend();
			}
		});
		groupbut_layout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(70) );
		groupbut_layout.setLayoutParams(lParam);
		groupbut_layout.setOrientation(LinearLayout.VERTICAL);						//add vertical	
		groupbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(groupbut_layout);
		
		// The biz-chat button calls SetChatStore, the same call as the menu entry for interest
		// groups.
		groupbut_layout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).SetChatStore();
			}
		});
		
		bizChat = new BadgeImageView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(42) );
		bizChat.setLayoutParams(lParam);
		bizChat.setImageResource(R.drawable.part3_menuicon4);
		// The biz badge starts at zero, which Badge-style drawing treats as nothing to show.
		bizChat.setBadgenum(0);
		
		groupbut_layout.addView(bizChat);
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(15) );
		txtText.setLayoutParams(lParam);
		txtText.setText("비즈채팅");
		txtText.setTextSize(12);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL);
		txtText.setTextColor(Color.BLACK);
		groupbut_layout.addView(txtText);
		
		menubut_layout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(70) );
		menubut_layout.setLayoutParams(lParam);
		menubut_layout.setOrientation(LinearLayout.VERTICAL);						//add vertical	
		menubut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(menubut_layout);
		
		// Opens the menu dialog that MenuDialog built and hid, so MenuDialog must already have
		// run.
		menubut_layout.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				menudlg.show();
			}
		});
		
		imgicon = new ImageView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(42) );
		imgicon.setLayoutParams(lParam);
		imgicon.setImageResource(R.drawable.part3_menuicon5);
		menubut_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(nButWidth, getDpi(15) );
		txtText.setLayoutParams(lParam);
		txtText.setText("메뉴");
		txtText.setTextSize(12);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL);
		txtText.setTextColor(Color.BLACK);
		menubut_layout.addView(txtText);
		
		// Both branches set the same sizes: at most 40 rows are on screen, and scrolling to an
		// edge moves the window by up to 20 rows.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			maxlist = 40;
			addlist = 20;
		}
		else
		{
			maxlist = 40;
			addlist = 20;
		}
		// Holds the Roomshell objects of the rows currently drawn; LoadRoomList never writes more
		// than maxlist slots.
		Roomlist= new Roomshell[maxlist];
		
		// The dialogs are built before the first load, so the menu and search entries already have
		// their target views when the list appears.
		MenuDialog();
		SeekRoomDlg();
		// A null cursor or an empty room table means nothing has been downloaded yet, so the list
		// is fetched from the server; otherwise it is drawn from the table at once.
		Cursor cursor = dbManager.GetRoomTotal();
		int nTotal = 0;
		if(cursor != null)
		{				
			nTotal = cursor.getCount();
		}
		if(nTotal == 0)
		{
			GetAllroominfo();
		}
		else
		{
			LoadRoomList();
			
			// nThreadStart guards ThreadStart so it runs once; the LOADFINISH branch of the
			// handler applies the same check after a download.
			if(HappyMainActivity.hMainActivity.nThreadStart == 0)
			{
				HappyMainActivity.hMainActivity.ThreadStart();
			}
		}
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates this frame. LoadRoomlistProc sends messages here, so list and progress-bar
	 * changes run on that thread rather than on the worker.
	 */
	Handler RoomlistLoadHandler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			switch(msg.what)
			{
			case LOADFINISH:				
				// Redraws the rows from the table the worker has just filled, using the current
				// sort clause.
				LoadRoomList();
				if(HappyMainActivity.hMainActivity.nThreadStart == 0)
				{
					HappyMainActivity.hMainActivity.ThreadStart();
				}
				break;
			case LOADERROR:
				// An error message changes nothing on screen; the worker sends LOADFINISH
				// afterwards anyway, so the list shows whatever rows reached the table.
				break;
			case LOADPROGRESS:
				// The worker computes arg1 per phase: roughly 0–33 for own rooms, 33–66 for
				// visited rooms and 66–100 for photos.
				loadprogress.setProgress(msg.arg1);
				break;
			}
		}
	};
	/**
	 * Sets both bottom-bar badges together; the group-chat badge can also be set alone through
	 * SetMultiChatNum.
	 */
	public void SetBageNum(int nChat, int nBiz)
	{
		multiChat.setBadgenum(nChat);
		bizChat.setBadgenum(nBiz);
	}
	
	/**
	 * Builds the room-search dialog: a nickname field with a search icon above a 270dp scrolling
	 * result area. The whole top row is the click target; an empty field does nothing, and any
	 * other text runs LoadSeekList.
	 */
	void SeekRoomDlg()
	{
		LinearLayout FullLayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(nScreenX, LayoutParams.MATCH_PARENT);
		FullLayout.setLayoutParams(lParam);
		FullLayout.setOrientation(LinearLayout.VERTICAL);
		FullLayout.setBackgroundColor(Color.BLACK);
		
		LinearLayout menu_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(nScreenX, getDpi(360));
		menu_layout.setLayoutParams(lParam);
		menu_layout.setOrientation(LinearLayout.VERTICAL);		
		menu_layout.setBackgroundColor(0xff505050);
		
		LinearLayout menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(60));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setGravity(Gravity.CENTER);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu_layout.addView(menu0_layout);
		
		FullLayout.addView(menu_layout);
		
		// Declared final so the click listener below can read its text when the row is tapped.
		final EditText seekedit = new EditText(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(220), getDpi(50));	
		seekedit.setLayoutParams(lParam);
		seekedit.setHint("찾을 닉네임을 입력하세요.");
		seekedit.setTextColor(Color.BLACK);
		menu0_layout.addView(seekedit);	
		
		LinearLayout searchlayout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(60), getDpi(50));			
		searchlayout.setLayoutParams(lParam);
		searchlayout.setOrientation(LinearLayout.HORIZONTAL);
		searchlayout.setGravity(Gravity.CENTER);
		menu0_layout.addView(searchlayout);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				String strdata = seekedit.getText().toString();
				if(strdata.length() > 0)
				{
					LoadSeekList(strdata);
				}
			}
		});
		
		ImageView imgicon = new ImageView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setLayoutParams(lParam);
		imgicon.setImageResource(R.drawable.main_icon_search);
		searchlayout.addView(imgicon);
		
		TextView txt_text = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(20));
		txt_text.setLayoutParams(lParam);
		menu_layout.addView(txt_text);	
		
		// Search results are added here by Roomshell.AddSeekView, not to the main room list.
		seekroomlist = new ScrollView(Parent);
		lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(270));
		seekroomlist.setLayoutParams(lParam);
		menu_layout.addView(seekroomlist);
		//	검색된 톡방에대한 정보를 표시하는 방법.
		
		seekroomlist_layout = new LinearLayout(Parent);
		lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		seekroomlist_layout.setOrientation(LinearLayout.VERTICAL);	
		seekroomlist_layout.setLayoutParams(lParam);
		seekroomlist.addView(seekroomlist_layout);
		
		// show() followed by hide() creates the dialog window once, so later show() calls from the
		// menu reuse it along with its last results.
		seekroomdlg = new AlertDialog.Builder(Parent).setView(FullLayout).show();
		seekroomdlg.hide();
	}
	
	
	/**
	 * Sets only the group-chat badge; multiChat exists only after AddView.
	 */
	public void SetMultiChatNum(int nNum)
	{
		multiChat.setBadgenum(nNum);
	}
	
	/**
	 * Builds the menu dialog as a 250dp column of 40dp rows separated by 1dp lines, with 3dp lines
	 * between groups. Each entry hides the dialog first and then acts: it opens a web page, opens
	 * another activity, calls the parent activity, or changes the sort and reloads.
	 */
	@SuppressLint("RtlHardcoded")
	void MenuDialog()
	{
		LinearLayout FullLayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FullLayout.setLayoutParams(lParam);
		FullLayout.setOrientation(LinearLayout.VERTICAL);
		FullLayout.setBackgroundColor(Color.BLACK);
		
		LinearLayout menu_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(448));
		menu_layout.setLayoutParams(lParam);
		menu_layout.setOrientation(LinearLayout.VERTICAL);		
		menu_layout.setBackgroundColor(0xff505050);
		
		LinearLayout menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		FullLayout.addView(menu_layout);
		
		ImageView imgicon = new ImageView(Parent);
		LinearLayout.LayoutParams nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu0);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		TextView txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 친구찾기");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				Intent mIntent = new Intent(Parent, WebviewActivity.class);
		        // The page host comes from HappyString, and the user is identified by the device
		        // id in the query string. WebviewActivity receives the address and title as the
		        // url and title extras.
		        String strsrc = "https://"+hString.getHostaddress()+"/moduhamge10/seekfriend_new.php"; 
				strsrc+="?deviceid="+dbManager.getDeviceId();
		        mIntent.putExtra("url", strsrc);
		        mIntent.putExtra("title", hString.getstrSeekfriend());
				Parent.startActivity(mIntent);
			}
		});
		
		TextView line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu1);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 친구초대하기");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				// PhoneBookActivity is started with sendmode 1 and argment "0" as extras.
				Intent mIntent = new Intent(Parent, PhoneBookActivity.class);
				mIntent.putExtra("sendmode", 1);
				mIntent.putExtra("argment", "0");
				Parent.startActivity(mIntent);
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu1);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 친구목록");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				((HappyMainActivity)Parent).SetFriend();
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu1);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 관심단체");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				((HappyMainActivity)Parent).SetChatStore();
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu2);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 모두읽음(빨간풍선지우기)");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				// Marks every stored message read, lets the activity refresh its chat status, and
				// then redraws the list so that every row badge, which comes from
				// GetCountReceiveChat, returns zero.
				dbManager.SetTotalReaded();
				((HappyMainActivity)Parent).SetChatStatus();
				LoadRoomList();
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(3));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		chkorder = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		chkorder.setImageResource(R.drawable.icon_chat_menu3);
		chkorder.setScaleType(ScaleType.CENTER_INSIDE);
		
		chkorder.setLayoutParams(nLParam);
		menu0_layout.addView(chkorder);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 최근도착순으로 정렬");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				// orderstring is passed to dbManager.GetRoomList on every later reload, so this
				// choice lasts until another sort entry is picked. The highest idate, the newest,
				// comes first.
				orderstring = "order by idate desc";
				
				chkorder.setImageResource(R.drawable.photoedit_icon_ok);
				chkname.setImageResource(R.drawable.icon_check);
				chkpart.setImageResource(R.drawable.icon_check);
				LoadRoomList();
				
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		chkname = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		chkname.setImageResource(R.drawable.icon_chat_menu4);
		chkname.setScaleType(ScaleType.CENTER_INSIDE);
		
		chkname.setLayoutParams(nLParam);
		menu0_layout.addView(chkname);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 이름순으로 정렬");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				// Sorts rows by nickname; the check icons swap so the name entry shows the ok
				// icon.
				orderstring = "order by nickname";
				
				chkorder.setImageResource(R.drawable.icon_check);
				chkname.setImageResource(R.drawable.photoedit_icon_ok);
				chkpart.setImageResource(R.drawable.icon_check);
				LoadRoomList();
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		chkpart = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		chkpart.setImageResource(R.drawable.icon_chat_menu5);
		chkpart.setScaleType(ScaleType.CENTER_INSIDE);
		
		chkpart.setLayoutParams(nLParam);
		menu0_layout.addView(chkpart);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 채팅방 분류로 정렬");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				// Sorts rows by style, the room category, and marks this entry as the selected
				// one.
				orderstring = "order by style";
				
				chkorder.setImageResource(R.drawable.icon_check);
				chkname.setImageResource(R.drawable.icon_check);
				chkpart.setImageResource(R.drawable.photoedit_icon_ok);
				LoadRoomList();
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(3));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu6);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 채팅방 찾기");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				// The search dialog reappears with the text and results left from its last use.
				seekroomdlg.show();
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu6);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 채팅방 상세 검색");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				String strsrc = "https://"+hString.getHostaddress()+"/moduhamge10/seekchat_detail.php"; 
				strsrc+="?deviceid="+dbManager.getDeviceId();
				
				 Intent mIntent = new Intent(Parent, WebviewActivity.class); 
				 mIntent.putExtra("url", strsrc); 
				 mIntent.putExtra("title", "채팅방 상세 검색");
				 
				 // Started with request code SEEKCHATDETAIL, so the outcome comes back to the
				 // activity's result handling rather than to this frame.
				 Parent.startActivityForResult(mIntent, HappyMainActivity.SEEKCHATDETAIL);
			}
		});
		
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		imgicon.setImageResource(R.drawable.icon_chat_menu7);
		imgicon.setScaleType(ScaleType.CENTER_INSIDE);
		
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText(" 채팅방 정보 새로고침");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				// Refresh repeats the first-start path: it clears the list, shows a progress bar,
				// and the worker rebuilds the room table from the server.
				GetAllroominfo();
			}
		});
		
		line = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(getDpi(300), getDpi(1));
		line.setLayoutParams(lParam);
		menu_layout.addView(line);	
		
		menu0_layout = new LinearLayout(Parent);		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(40));
		menu0_layout.setLayoutParams(lParam);
		menu0_layout.setOrientation(LinearLayout.HORIZONTAL);	
		menu0_layout.setBackgroundColor(Color.BLACK);
		menu0_layout.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL);
		menu_layout.addView(menu0_layout);
		
		imgicon = new ImageView(Parent);
		nLParam = new LinearLayout.LayoutParams(getDpi(35), getDpi(35));
		
		imgicon.setImageResource(R.drawable.icon_chat_menu8);
		imgicon.setScaleType(ScaleType.CENTER_CROP);
		imgicon.setLayoutParams(nLParam);
		menu0_layout.addView(imgicon);
		
		
		txtText = new TextView(Parent);
		lParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		txtText.setLayoutParams(lParam);
		txtText.setText("  수신차단 관리");
		txtText.setTextColor(0xffeeeeee);
		txtText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		txtText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		menu0_layout.addView(txtText);
		
		menu0_layout.setOnClickListener(new OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				menudlg.hide();
				String deviceid = dbManager.getDeviceId();
				// Opens the block-list management page for this device id in the web view.
				String strsrc = "https://"+hString.getHostaddress()+"/moduhamge10/managerblacklist.php"; 
				strsrc+="?deviceid="+deviceid;
				Intent mIntent = new Intent(Parent, WebviewActivity.class); 
				mIntent.putExtra("url", strsrc); 
				mIntent.putExtra("title", "수신 차단 관리");
				
				 Parent.startActivity(mIntent);
			}
		});
		
		// Built visible and hidden at once so menubut_layout can simply call show().
		menudlg = new AlertDialog.Builder(Parent).setView(FullLayout).show();
		menudlg.hide();
	}
	
	/**
	 * Replaces the list content with a progress bar and a waiting message, then starts the worker.
	 * Rows come back only when LOADFINISH makes the handler call LoadRoomList.
	 */
	void GetAllroominfo()
	{
		room_list_layout.removeAllViews();
		
		progresslayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lParam= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(100));
		progresslayout.setLayoutParams(lParam);
		progresslayout.setOrientation(LinearLayout.VERTICAL);
		progresslayout.setGravity(Gravity.CENTER);			
	
		room_list_layout.addView(progresslayout);
		
		// The horizontal style gives a determinate bar with the default maximum of 100, which
		// matches the percentages the worker sends.
		loadprogress =   new ProgressBar(Parent, null, android.R.attr.progressBarStyleHorizontal);
		
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(10));
		loadprogress.setLayoutParams(lParam);
		progresslayout.addView(loadprogress);
		
		TextView txt = new TextView(Parent);			//	문자열을 출력한다.
		lParam = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));	
		txt.setLayoutParams(lParam);
		txt.setTextColor(0xffb0b0b0);
		txt.setText("서버에서 정보를 얻어 옵니다. 잠시기다리세요.");
		progresslayout.addView(txt);
		
		// No reference to the thread is kept; it reports only through RoomlistLoadHandler.
		new LoadRoomlistProc().start();
	}
	
	/**
	 * Worker that fills the room table from the server. run() calls GetMyRoom, GetVisitRoom and
	 * CheckMemberPhoto in that order; the first recreates the table, so the second only adds to
	 * it. Argname and Argvalue hold the form fields for HttpProcess, and resultstring holds the
	 * body of the last response.
	 */
	class LoadRoomlistProc extends Thread
	{
		String[] Argname = null;
		String[] Argvalue = null;
		
		String resultstring = "";
		
		public LoadRoomlistProc()
		{
			// There are ten slots, but only slot 0 (deviceid) and slot 1 (roomnum) are ever
			// filled; HttpProcess sends the first nParamnum pairs.
			Argname = new String[10];
			Argvalue = new String[10];
			
			Argname[0] = "deviceid";
			Argvalue[0] = dbManager.getDeviceId();
		}
		
		@Override
		public void run() 
		{
			// A failed phase only posts LOADERROR; the next phase still runs.
			if(GetMyRoom() == 0)
			{
				RoomlistLoadHandler.sendEmptyMessage(LOADERROR);
			}
			if(GetVisitRoom() == 0)
			{
				RoomlistLoadHandler.sendEmptyMessage(LOADERROR);
			}
			
			CheckMemberPhoto();
			
			// Sent after all three steps whatever they returned, which makes the handler redraw
			// the list and start the main thread if needed.
			RoomlistLoadHandler.sendEmptyMessage(LOADFINISH);
		}
		
		/**
		 * Pages through the visited rooms one row per request. The total call returns the count
		 * and the first row. Each next call sends the roomnum of the row just stored and receives
		 * the row after it, until the count is used up or a request fails. Returns 0 only when the
		 * first call fails.
		 */
		public int GetVisitRoom()
		{
			if(HttpProcess("getvisitroomtotal.php", 1) == 0)
			{
				return 0;
			}
			
			// A reply is a set of fields split on "</>": status, total count, then one row whose
			// 12 values are split on "<@>". Any status other than "1" ends the phase.
			String rvArray[] = resultstring.split("</>");
			Message msg;
			if(rvArray[0].contentEquals("1") == false)
			{
				return 0;
			}
			
			String roomnum = "";
			
			int totalnum = hString.parseInt(rvArray[1]);
			
			if(totalnum>0)
			{
				String roomdata[] = rvArray[2].split("<@>");
				// Each row is stored with its 12 server fields plus a thirteenth value of "0".
				dbManager.AddRoomData(roomdata[0], roomdata[1], roomdata[2], roomdata[3], roomdata[4], roomdata[5],
						roomdata[6],roomdata[7],roomdata[8],roomdata[9],roomdata[10],roomdata[11],"0");
				roomnum = roomdata[0];
				// From here totalnum counts the rows still to fetch after the first one.
				totalnum = totalnum - 1;
				// Progress for this phase starts above 33; with 10 rows left the first message
				// carries (1/10)·33+33 = 36.
				int nPercent = (int)((1.0f/totalnum) * 33 + 33);
				msg = new Message();
				msg.what = LOADPROGRESS;
				msg.arg1 = nPercent;
				RoomlistLoadHandler.sendMessage(msg);
			}
			for(int ii = 0; ii<totalnum; ii++)
			{
				Argname[1] = "roomnum";
				Argvalue[1] = roomnum;
				
				if(HttpProcess("getnextvisitroom.php", 2) == 0)
				{
					// A failed or refused page stops the loop and keeps the rows already stored;
					// the method still returns 1.
					break;
				}
				
				String strItemArray[] = resultstring.split("</>"); 
				if(strItemArray[0].contentEquals("1")==false)
				{
					break;
				}
				
				String realrow = strItemArray[2];
				String roomdata[] = realrow.split("<@>");
				dbManager.AddRoomData(roomdata[0], roomdata[1], roomdata[2], roomdata[3], roomdata[4], roomdata[5],
						roomdata[6],roomdata[7],roomdata[8],roomdata[9],roomdata[10],roomdata[11],"0");
				
				msg = new Message();
				msg.what = LOADPROGRESS;
				// With 10 rows left, the pass at ii 4 reports (6/10)·33+33 = 52.
				int nPercent = (int)((float)(ii+2)/totalnum * 33 + 33);
				msg.arg1 = nPercent;
				RoomlistLoadHandler.sendMessage(msg);
				
				roomnum = roomdata[0];
			}
			return 1;
		}
		
		/**
		 * Downloads member photos for the rooms in the table. The user's own photo is fetched
		 * first. Then, for each row whose photo number is not "0", the number is recorded in the
		 * member-photo table, and the photo is downloaded when the number is new, has changed, or
		 * the cached file is missing. Returns 0 for an empty table, else 1.
		 */
		public int CheckMemberPhoto()
		{
			Cursor cursor = dbManager.GetRoomTotal();
			int nTotal = cursor.getCount();
			
			if(cursor.moveToNext() == false)
			{
				return 0;
			}
			
			// The own photo uses the file host from HappyString and the user's own index as the
			// member id.
			PhotoFileDown(hString.getstrFilehostadress(), dbManager.getIdx());
			
			for(int ii = 0; ii<nTotal; ii++)
			{
				// Column 1 is the member index, column 3 the photo number, and column 7 supplies
				// the host part of the download address.
				String strmemberidx = cursor.getString(1);
				String Photonum = cursor.getString(3);
				
				String photopath = cursor.getString(7);
				if(Photonum.contentEquals("0")==false)
				{	
					Cursor memcursor = dbManager.getMemberPhotonum(strmemberidx);
					
					boolean bDownload = false;
					
					// A null cursor means no photo number is stored for this member yet, so one is
					// added and a download follows.
					if(memcursor == null)
					{
						dbManager.AddMemPhoto(strmemberidx,Photonum);
						if(Photonum.contentEquals("0") == false)
						{
							bDownload = true;
						}
					}
					else 
					{
						// The stored int is turned into decimal text and compared as a string with
						// the row's photo number.
						String chk = ""+memcursor.getInt(1);
						if(Photonum.contentEquals(chk)==false)
						{
							dbManager.UpdateMemPhoto(strmemberidx, Photonum);
							if(Photonum.contentEquals("0") == false)
							{
								bDownload = true;
							}
						}
					}
					
					// download again when the cached file is missing
					if( bDownload == false)
					{
						if(IsLocate(strmemberidx)==0)
						{
							bDownload = true;
						}
					}
					
					if(bDownload == true)
					{
						PhotoFileDown(photopath, strmemberidx);
					}
							
					// Photos fill 66–100; with 10 rows, the pass at ii 4 reports (5/10)·34+66 =
					// 83. Rows whose photo number is "0" send no progress.
					int nPercent =(int) ((float)(ii+1)/nTotal * 34 + 66);
					Message msg = new Message();
					msg.what = LOADPROGRESS;
					msg.arg1 = nPercent;
					RoomlistLoadHandler.sendMessage(msg);
				}
				// The cursor is advanced at the end of each pass, so it stands on row ii during
				// pass ii; a false return ends the walk before nTotal passes.
				if(cursor.moveToNext()== false)
				{
					break;
				}
			}
			return 1;
		}
		
		/**
		 * Same paging scheme as GetVisitRoom for the user's own rooms, but run first: once the
		 * total call answers with status "1", the room table is emptied and recreated before any
		 * row is added. Returns 0 only if that first call fails.
		 */
		public int GetMyRoom()
		{
			if(HttpProcess("getmyroomtotal.php", 1) == 0)
			{
				return 0;
			}
			String rvArray[] = resultstring.split("</>");
			Message msg;
			if(rvArray[0].contentEquals("1") == false)
			{
				return 0;
			}
			// The table is recreated empty once the server has answered, so rows from an earlier
			// load never mix with the new ones.
			dbManager.DropTable("roomlist");
			dbManager.CreateRoomListTable();
			
			String roomnum = "";
			
			int totalnum = hString.parseInt(rvArray[1]);
			
			if(totalnum>0)
			{
				String roomdata[] = rvArray[2].split("<@>");
				
				dbManager.AddRoomData(roomdata[0], roomdata[1], roomdata[2], roomdata[3], roomdata[4], roomdata[5],
						roomdata[6],roomdata[7],roomdata[8],roomdata[9],roomdata[10],roomdata[11],"0");
				
				roomnum = roomdata[0];
				totalnum = totalnum - 1;
				// Own rooms fill 0–33; with 10 rows left the first message carries (1/10)·33 = 3.
				int nPercent = (int)((1.0f/totalnum) * 33);
				msg = new Message();
				msg.what = LOADPROGRESS;
				msg.arg1 = nPercent;
				
				RoomlistLoadHandler.sendMessage(msg);
			}
			
			 try 
			 {
				// The worker pauses 5 ms before paging starts and again after each row stored.
				sleep(5);
			 } 
			 catch (InterruptedException e1) 
			 {
				e1.printStackTrace();
			 }
			
			for(int ii = 0; ii<totalnum; ii++)
			{
				Argname[1] = "roomnum";
				Argvalue[1] = roomnum;
				
				if(HttpProcess("getnextmyroom.php", 2) == 0)
				{
					break;
				}
				String strItemArray[] = resultstring.split("</>"); 
				
				if(strItemArray[0].contentEquals("1")==false)
				{
					break;
				}
				
				String realrow = strItemArray[2];
				String roomdata[] = realrow.split("<@>");
				
				dbManager.AddRoomData(roomdata[0], roomdata[1], roomdata[2], roomdata[3], roomdata[4], roomdata[5],
						roomdata[6],roomdata[7],roomdata[8],roomdata[9],roomdata[10],roomdata[11],"0");
				
				roomnum = roomdata[0];
				
				try 
				{
					sleep(5);
				} 
				catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
				
				// With 10 rows left, the pass at ii 4 reports (6/10)·33 = 19.
				int nPercent =(int)((float)(ii+2)/totalnum * 33);
				msg = new Message();
				msg.what = LOADPROGRESS;
				msg.arg1 = nPercent;
				RoomlistLoadHandler.sendMessage(msg);
			}
			return 1;
		}
		
		
		
		/**
		 * Copies one member photo from URLStr into the cache folder. Returns 1 after the copy, or
		 * 0 when the address cannot be parsed, the connection or local file cannot be opened, or a
		 * stream error occurs.
		 */
		int PhotoFileDown(String URLStr, String memberidx)
		{
			// The local copy keeps the same mem<idx>.jpg name that IsLocate and LoadPhoto look
			// for, so these three must change together.
			String strUrl = "https://"+URLStr+"/image/memberphoto/mem"+memberidx+".jpg";
			String strfile = "mem"+memberidx+".jpg"; 
			URL myFileUrl = null;
			try 
			{
				strUrl = strUrl.replace("203.0.113.49", "www.roomhost.example");
				strUrl = strUrl.replace("http://", "https://");
				myFileUrl = new URL(strUrl);
			} 
			catch (MalformedURLException e) 
			{
				return 0;
			}
			
			InputStream is = null;
			long totalsize = 0;
			try 
			{
				URLConnection conn = myFileUrl.openConnection();
				is = conn.getInputStream();
				// The length is -1 when the server sends none; then only the end of the stream
				// ends the copy loop.
				totalsize = conn.getContentLength();
			} 
			catch (IOException e) 
			{
				return 0;
			}
			
			String filename = "";
			// The file goes to the app's external cache directory under a zensaren subfolder.
			filename = Parent.getExternalCacheDir().toString();
			filename += File.separator+"zensaren";
			filename += File.separator+strfile;
			
			int ntotal = 0;
			
			dbManager.getIdx();
			File outputfile = new File(filename);
			
			OutputStream outstream;
			try 
			{
				// An existing file with the same name is overwritten; if the file cannot be
				// opened, the input stream is closed and 0 is returned.
				outstream = new FileOutputStream(outputfile);
			} 
			catch (FileNotFoundException e) 
			{
				closeQuiet(is);
				return 0;
			}
			
			int len1 = 0;
			byte[] buffer = new byte[4096];
			try 
			{
				// The loop reads up to 4096 bytes at a time, with a 2 ms sleep after each read,
				// and writes only the bytes actually read.
				do
				{ 
					len1 = is.read(buffer, 0, 4096);
					try 
					{
					    Thread.sleep(2);
					} 
					catch (InterruptedException e) 
					{
					    e.printStackTrace();
					}
					
					if(len1>0)
					{
						outstream.write(buffer, 0, len1);
						ntotal = ntotal+len1;
					} 
					else if(len1<0)
					{
						break;
					}
					// The loop stops once the byte count reaches the announced length; a
					// 10000-byte photo stops after reads of 4096, 4096 and 1808 bytes.
					if(totalsize == ntotal)
					{
						break;
					}
				}while(true);
				
				outstream.close();
				is.close();
				
				return 1;
			} 
			catch (IOException e) 
			{
				// Both streams are closed on a stream error; the partly written file is left in
				// place.
				closeQuiet(outstream);
				closeQuiet(is);
	    		return 0;
			}
		}
		
		/**
		 * Closes without throwing; a null argument is ignored, and a close failure is only logged.
		 */
		private void closeQuiet(Closeable c)
		{
			if(c == null)
			{
				return;
			}
			try 
			{
				c.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns 1 when a file named mem<memberidx>.jpg exists in the cache folder,
		 * and 0 otherwise.
		 */
		int IsLocate(String memberidx)
		{
			// Builds the same path as PhotoFileDown and LoadPhoto, so a change to the folder or
			// name must be made in all three.
			String photofile = "mem"+memberidx+".jpg";
			String filestring = Parent.getExternalCacheDir().toString();
			filestring += File.separator+"zensaren";
			filestring += File.separator + photofile;
			
			File file = new File(filestring);
			if(file.exists())
			{
				return 1;
			}
			return 0;
		}
		
		/**
		 * POSTs the first nParamnum form fields to a page under the chat host and stores the whole
		 * reply in resultstring. Returns 0 when setup, connection or sending fails, and 1
		 * otherwise.
		 */
		int HttpProcess(String url, int nParamnum)
		{
			String strUrl = "https://"+hString.chataddress+"/moduhamge10/"+url;
			
			URL sUrl = null; 
			String paramstr = "";
			try 
			{
				// The body is name=value pairs joined by &, with values URL-encoded in UTF-8; with
				// nParamnum 2 it reads deviceid=<id>&roomnum=<n>.
				paramstr = Argname[0]+"="+URLEncoder.encode(Argvalue[0],"UTF-8");
				
				for(int i=1; i<nParamnum; i++) 
				{
					paramstr = paramstr +"&"+Argname[i];
					paramstr = paramstr +"="+URLEncoder.encode(Argvalue[i],"UTF-8");
				}
			} 
			catch (UnsupportedEncodingException e1) 
			{					
				return 0;
			}
			
			try 
			{					
				sUrl = new URL(strUrl);
			} 
			catch (MalformedURLException e) 
			{
				return 0;
			}
			
			HttpsURLConnection urlConnection = null;
			
			try 
			{														//network로 접속을 기도한다.
				urlConnection = (HttpsURLConnection)sUrl.openConnection();
			} 
			catch (IOException e) 
			{				
				e.printStackTrace();
				return 0;
			}
			
			SSLContext sslcontext =		null;
			try 
			{
				// Initialising a TLS context with null key and trust managers uses the platform
				// defaults.
				sslcontext = SSLContext.getInstance("TLS");
			}  
			catch (NoSuchAlgorithmException e) 
			{
				e.printStackTrace();
				return 0;
			}
			
			try 
			{
				sslcontext.init(null, null, new SecureRandom());
			} 
			catch (KeyManagementException e) 
			{
				e.printStackTrace();
				return 0;
			}
			
			urlConnection.setSSLSocketFactory(sslcontext.getSocketFactory()); 
			// Connect and read timeouts are 600000 ms each, which is ten minutes.
			urlConnection.setConnectTimeout(600000);
			urlConnection.setReadTimeout(600000);
			urlConnection.setDoOutput(true);
			try 
			{
				urlConnection.setRequestMethod("POST");
			} 
			catch (ProtocolException e) 
			{
				e.printStackTrace();
				return 0;
			}
			
			// The URL-encoded body is plain ASCII, so its byte count equals the characters the
			// PrintWriter writes.
			urlConnection.setFixedLengthStreamingMode(paramstr.getBytes().length);
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
			
			PrintWriter out;
			try 
			{
				out = new PrintWriter(urlConnection.getOutputStream());
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				return 0;
			}
			
			out.print(paramstr);
			out.close();

			InputStream txtInput;
			String response = "";
			
			try 
			{
				// The reply lines are concatenated without their line breaks, so the field
				// separators must not rely on newlines.
				txtInput = urlConnection.getInputStream();			
				BufferedReader in = new BufferedReader(new InputStreamReader(txtInput));
				
				String line;
	
				while ((line = in.readLine()) != null) 
				{
					response += line ;
				}
				in.close();
			} 
			catch (IOException e) 					
			{
				// A read failure is only logged; the method still returns 1, with whatever text
				// was read so far, possibly empty, stored in resultstring.
				e.printStackTrace();
			}
			
			urlConnection.disconnect();
			resultstring = response;
			
			return 1;
		}
	}
	
	/**
	 * Edge guards: each is set to 1 when its edge shift runs and cleared when the list is scrolled
	 * away from both edges, so staying at an edge shifts the window once.
	 */
	int scrollbottomprocess = 0;
	int scrolltopprocess = 0;
	
	/**
	 * totalroom is counted by LoadRoomList(); realaddlist is how many rows the last bottom shift
	 * moved.
	 */
	int totalroom = 0;
	int realaddlist = 0;
	
	/**
	 * currentpos is the table row shown first; lastpos is one past the last row loaded.
	 */
	int currentpos = 0;
	int maxlist = 0;
	int addlist = 0;
	int lastpos = 0;
	Roomshell Roomlist[] = null;
	
	/**
	 * The default sort puts the newest rooms first; this clause is passed to GetRoomList as it
	 * stands.
	 */
	String orderstring = "order by idate desc";
	
	/**
	 * Slides the window down by up to addlist rows. With 70 rooms, currentpos 0 and lastpos 40, it
	 * loads rows 20–59 and sets lastpos to 60; the next shift moves only 10, loading rows 30–69,
	 * and after that lastpos 70 stops further shifts.
	 */
	void RoomListBottomProcess()
	{
		scrollbottomprocess = 1;
		Log.e("TAB", "bottom");
		if(lastpos>=totalroom)
		{
			return;
		}
		
		if((totalroom - lastpos) < addlist)
		{
			realaddlist= totalroom - lastpos;
		}
		else
		{
			realaddlist= addlist;
		}
		
		int calcurrent = currentpos + realaddlist;
		
		room_list_layout.removeAllViews();
		LoadRoomList(calcurrent);
		
		currentpos = calcurrent;
		
		// Each row is 80dp high plus a 1dp separator line. Backing up realaddlist rows from the new bottom keeps the
		// previously last row near the bottom of the viewport.
		final int spos = room_list_layout.getBottom() - room_list.getHeight() - (realaddlist*(getDpi(80)+getDpi(1)));
		
		room_list.post(new Runnable(){
			@Override
			public void run() 
			{
				room_list.setScrollY(spos);
			}
		});
	}
	
	/**
	 * Slides the window up by up to addlist rows. With currentpos 20 it loads from row 0, then
	 * scrolls down 20 × 81dp, so the row that was on top stays on top.
	 */
	void RoomListTopProcess()
	{
		scrolltopprocess = 1;
		
		Log.e("TAB", "top");
		if(currentpos<=0)
		{
			return;
		}
		
		int realdelete = 0;
		
		// realdelete is at most addlist: currentpos 30 backs up 20 rows to 10, while currentpos 10
		// backs up all 10 rows to 0.
		if((currentpos - addlist) < 0)
		{
			realdelete= currentpos;
		}
		else
		{
			realdelete= addlist;
		}
		
		int calcurrent = currentpos - realdelete;
		
		room_list_layout.removeAllViews();
		LoadRoomList(calcurrent);
		
		currentpos = calcurrent;		
		
		// Each row is 80dp plus a 1dp line, so backing up 20 rows scrolls down 20 × 81dp.
		final int spos = realdelete * (getDpi(80)+getDpi(1));
		
		room_list.post(new Runnable(){
			@Override
			public void run() 
			{
				room_list.setScrollY(spos);
			}
		});
	}
	
	/**
	 * Created once and re-registered on each load; holding it in a field lets the old registration
	 * be removed.
	 */
	ViewTreeObserver.OnScrollChangedListener roomScrollListener = null;
	
	/**
	 * Attaches the edge-detection listener to the main list's view tree. Both LoadRoomList() and
	 * LoadSeekList call it.
	 */
	void AddRoomlistChangeListener()
	{
		if(roomScrollListener == null)
		{
		roomScrollListener = new ViewTreeObserver.OnScrollChangedListener() 
		{
			
			@Override
			public void onScrollChanged() 
			{
				// The bottom edge is reached when the content's bottom is no lower than the
				// visible height plus the scroll offset; the top edge is reached at scroll offset
				// 0.
				if(room_list.getChildAt(0).getBottom()<= (room_list.getHeight() + room_list.getScrollY()) )
				{		
					if(scrollbottomprocess == 0)
					{
						RoomListBottomProcess();
					}
				}
				else if(room_list.getScrollY() == 0)
				{
					if(scrolltopprocess == 0)
					{
						RoomListTopProcess();
					}
				}
				else
				{
					// Clearing both guards in the middle area lets the next arrival at an edge
					// shift the window again.
					scrollbottomprocess = 0;
					scrolltopprocess = 0;
				}
			}
		};
		}
		// Removing before adding keeps the listener registered at most once, however often the
		// list is reloaded.
		room_list.getViewTreeObserver().removeOnScrollChangedListener(roomScrollListener);
		room_list.getViewTreeObserver().addOnScrollChangedListener(roomScrollListener);
	}
	
	/**
	 * Draws up to maxlist rows starting at row pos of the sorted table into room_list_layout,
	 * which the caller has cleared. The first moveToNext puts the cursor on row 0 and each skip
	 * advances one row, so it stands on row pos; if the table ends sooner, nothing is drawn.
	 * totalroom is not recounted here.
	 */
	void LoadRoomList(int pos)
	{
		Cursor cursor = dbManager.GetRoomList(orderstring);
		if(cursor==null)
		{
			return;
		}
		if(cursor.moveToNext() == false)
		{
			cursor.close();
			return;
		}
		
		int fixedlistnum = maxlist;
		
		for(int ii = 0; ii<pos; ii++)
		{
			if(cursor.moveToNext() == false)
			{
				cursor.close();
				return;
			}
		}
		
		// lastpos becomes pos plus maxlist; with pos 30 it is 70.
		lastpos = pos + fixedlistnum;
		
		for(int ii = 0;ii<fixedlistnum; ii++)
		{			
			// Columns: 0 room number, 1 member index, 2 time in seconds, 3 photo number, 4 last
			// message, 5 writer name.
			String roomnum = ""+cursor.getInt(0);
			String memberidx = cursor.getString(1);
			
			// The badge is the unread count the database reports for this room number.
			int nBadge = dbManager.GetCountReceiveChat(Integer.parseInt(roomnum));
			String writer = cursor.getString(5);
			String content = cursor.getString(4);
			
			int idate = cursor.getInt(2);
			
			String profilestring = cursor.getString(3);
			int pnum = hString.parseInt(profilestring);
			
			SimpleDateFormat dateFormat = null;	
			dateFormat = new SimpleDateFormat ( "yyyy-MM-dd HH:mm");				//객체생성	
			
			// Seconds are multiplied as a long; 1,500,000,000 × 1000 would overflow an int.
			Date tempdate = new Date(idate * (long)(1000));			
		    String strdate = dateFormat.format(tempdate);
			
			Roomshell rs = new Roomshell(roomnum, memberidx, pnum, nBadge, writer, content, strdate);
			
			Roomlist[ii] = rs;
			Roomlist[ii].AddView(room_list_layout);
			
			if(cursor.moveToNext() == false)
			{
				cursor.close();
				return;
			}
		}
		cursor.close();
	}
	
	/**
	 * Fills the search dialog with rooms whose nickname contains Seekstring, in the table's order,
	 * with no row limit, then scrolls the results to the top.
	 */
	@SuppressLint("SimpleDateFormat")
	void LoadSeekList(String Seekstring)
	{		
		// Single quotes are doubled so they stay inside the quoted LIKE pattern. This local
		// variable shadows the field, so a search leaves the chosen sort untouched.
		String orderstring = " where nickname like '%"+Seekstring.replace("'", "''")+"%'"; 
		
		seekroomlist_layout.removeAllViews();
		
		Cursor cursor = dbManager.GetRoomList(orderstring);
		if(cursor==null)
		{
			return;
		}
		// seektotal bounds the loop; the cursor's own end also stops it.
		seektotal = cursor.getCount();		
		if(cursor.moveToNext() == false)
		{
			cursor.close();
			return;
		}		
		
		for(int ii = 0;ii<seektotal; ii++)
		{			
			String roomnum = ""+cursor.getInt(0);
			String memberidx = cursor.getString(1);
			
			int nBadge = dbManager.GetCountReceiveChat(Integer.parseInt(roomnum));
			String writer = cursor.getString(5);
			String content = cursor.getString(4);
			
			int idate = cursor.getInt(2);
			
			String profilestring = cursor.getString(3);
			int pnum = hString.parseInt(profilestring);
			
			SimpleDateFormat dateFormat = null;	
			dateFormat = new SimpleDateFormat ( "yyyy-MM-dd HH:mm");				//객체생성	
			
			Date tempdate = new Date(idate * (long)(1000));			
		    String strdate = dateFormat.format(tempdate);
			
			Roomshell rs = new Roomshell(roomnum, memberidx, pnum, nBadge, writer, content, strdate);
			
			// Results beyond maxlist are drawn but not kept in Roomlist.
			if(ii < Roomlist.length)
			{
				Roomlist[ii] = rs;
			}
			rs.AddSeekView(seekroomlist_layout);
			
			if(cursor.moveToNext() == false)
			{
				break;
			}
		}
		
		cursor.close();
		
		seekroomlist.post(new Runnable(){
			@Override
			public void run() 
			{
				seekroomlist.setScrollY(0);
			}
		});
		
		// The edge listener is re-attached to the main list, not to the search results.
		AddRoomlistChangeListener();
	}
	int seektotal = 0;
	
	/**
	 * Redraws the list from row 0: it recounts totalroom, draws the first min(totalroom, maxlist)
	 * rows, sets lastpos to that count and scrolls to the top. With 70 rooms it draws 40 and sets
	 * lastpos to 40; with 12 it draws 12.
	 */
	@SuppressLint("SimpleDateFormat")
	public void LoadRoomList()
	{
		room_list_layout.removeAllViews();
		currentpos = 0;
		Cursor cursor = dbManager.GetRoomList(orderstring);
		if(cursor==null)
		{
			return;
		}
		
		totalroom = cursor.getCount();
		
		if(cursor.moveToNext() == false)
		{
			cursor.close();
			return;
		}
		
		int fixedlistnum = totalroom;
		
		if(totalroom>maxlist)
		{
			fixedlistnum = maxlist;
		}
		
		lastpos = fixedlistnum;
		
		for(int ii = 0;ii<fixedlistnum; ii++)
		{			
			String roomnum = ""+cursor.getInt(0);
			String memberidx = cursor.getString(1);			
			int nBadge = dbManager.GetCountReceiveChat(Integer.parseInt(roomnum));
			
			String writer = cursor.getString(5);
			String content = cursor.getString(4);
			
			int idate = cursor.getInt(2);			
			
			String profilestring = cursor.getString(3);
			
			int pnum = hString.parseInt(profilestring);
			
			SimpleDateFormat dateFormat = null;	
			dateFormat = new SimpleDateFormat ( "yyyy-MM-dd HH:mm");				//객체생성	
			
			Date tempdate = new Date(idate * (long)(1000));			
		    String strdate = dateFormat.format(tempdate);
			
			Roomshell rs = new Roomshell(roomnum, memberidx, pnum, nBadge, writer, content, strdate);
			
			Roomlist[ii] = rs;
			
			Roomlist[ii].AddView(room_list_layout);
			
			if(cursor.moveToNext() == false)
			{
				break;
			}
		}
		
		cursor.close();
		
		// Posted so the scroll reset runs after the new rows have been laid out.
		room_list.post(new Runnable(){
			@Override
			public void run() 
			{
				room_list.setScrollY(0);
			}
		});
		AddRoomlistChangeListener();
	}
	
	/**
	 * One room row. It keeps the values read from the table and, once AddView or AddSeekView runs,
	 * the views drawn for it. Both layouts place the photo with its unread badge on the left, and
	 * the name and last message on the right; the main list also shows the date.
	 */
	@SuppressLint("NewApi")
	class Roomshell 
	{
		LinearLayout shell_layout;
		LinearLayout photo_layout;						//프로파일사진을 놓는것이다.
		LinearLayout badge_layout;
		LinearLayout info_layout;
		LinearLayout topinfo_layout;
				
		LinearLayout bottominfo_layout;
		
		ImageView photoimage;
		FrameLayout photo_frame;
		Badge badge;
		
		Bitmap m_MemberPhotoBitmap;
		
		String Memberidx;
		String Roomnum;
		String Namestr;
		String Content;
		
		String Datestr;
		int Photonum = 0;
		int Badgenum = 0;
		
		public Roomshell(String roomnum, String memberidx, int photonum, int badgenum, String namestr, String contents, String datestr)
		{
			Memberidx = memberidx;
			Photonum = photonum;
			Badgenum = badgenum;
			
			Namestr = namestr;
			Roomnum = roomnum;
			// The last message is cut to its first 23 characters before any layout sees it.
			if(contents.length() > 23 )
			{
	 			contents = contents.substring(0,23);
	 		}
			Datestr = datestr;			
			Content = contents;
		}
		
		@SuppressLint("NewApi")
		public void AddSeekView(LinearLayout rList)
		{
			LinearLayout.LayoutParams nParam =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDpi(80));
			shell_layout = new LinearLayout(Parent);
			shell_layout.setLayoutParams(nParam);
			shell_layout.setBackgroundColor(Color.WHITE);
			shell_layout.setOrientation(LinearLayout.HORIZONTAL);
			rList.addView(shell_layout);	
			
			photo_frame = new FrameLayout(Parent);
			LayoutParams nLParam = new LinearLayout.LayoutParams(getDpi(60), getDpi(80));
			photo_frame.setLayoutParams(nLParam);
			shell_layout.addView(photo_frame);
			
			photo_layout = new LinearLayout(Parent);
			nLParam = new LinearLayout.LayoutParams( getDpi(60), getDpi(80));
			photo_layout.setLayoutParams(nLParam);
			photo_layout.setOrientation(LinearLayout.VERTICAL);
			photo_layout.setGravity(Gravity.CENTER);
			photo_frame.addView(photo_layout);
			
			photoimage = new ImageView(Parent);
			LayoutParams nLLParam = new LinearLayout.LayoutParams(	getDpi(50), getDpi(50));
			photoimage.setLayoutParams(nLLParam);
			
			// A photo number of 0 shows the default icon without looking for a file.
			if(Photonum == 0)
			{
				photoimage.setImageResource(R.drawable.main_icon_photo);
			}
			else
			{
				if(LoadPhoto() == 0)
				{
					//	 원패스의 경우 디파트 프로파일 사진을 가져온다.
					photoimage.setImageResource(R.drawable.main_icon_photo);
				}
				else
				{
					if(m_MemberPhotoBitmap!=null)
					{
						photoimage.setImageBitmap(m_MemberPhotoBitmap);
					}
					else
					{
						photoimage.setImageResource(R.drawable.main_icon_photo);
					}
				}
			}
			
			 
			int sdkVer = Build.VERSION.SDK_INT;
			photoimage.setScaleType(ScaleType.FIT_XY);
			// The oval clip is applied from API 22 here, and from API 21 in AddView.
			if(sdkVer >= Build.VERSION_CODES.LOLLIPOP_MR1)
			{
	            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
	            photoimage.setBackground(drawable);
	            photoimage.setClipToOutline(true);
			}
			photo_layout.addView(photoimage);
			
			badge_layout = new LinearLayout(Parent);
			nLParam = new LinearLayout.LayoutParams( getDpi(60), getDpi(80));
			badge_layout.setLayoutParams(nLParam);
			badge_layout.setOrientation(LinearLayout.HORIZONTAL);
			photo_frame.addView(badge_layout);
			
			// The 30dp spacer pushes the badge into the right half of the 60dp photo frame, over
			// the photo's corner.
			TextView emtview = new TextView(Parent);
			emtview.setLayoutParams(new LinearLayout.LayoutParams( getDpi(30), getDpi(30)));
			badge_layout.addView(emtview);
			
			badge = new Badge(Parent);			
			LayoutParams nLLParam1 = new LinearLayout.LayoutParams( getDpi(30), getDpi(30));
			badge.setLayoutParams(nLLParam1);
			badge.SetBadgeNum(Badgenum);
			badge_layout.addView(badge);
			
			TextView e_view = new TextView(Parent);
			e_view.setLayoutParams(new LinearLayout.LayoutParams( getDpi(5), getDpi(80)));
			shell_layout.addView(e_view);
			
			info_layout = new LinearLayout(Parent);
			int realwidthspace = getDpi(240);
			LinearLayout.LayoutParams nLinearParam = new LinearLayout.LayoutParams(realwidthspace, getDpi(80));
			info_layout.setLayoutParams(nLinearParam);
			info_layout.setOrientation(LinearLayout.VERTICAL);
			shell_layout.addView(info_layout);
			
			// Tapping the text area opens the room. Without a stored room record nothing happens
			// and the dialog stays open.
			info_layout.setOnClickListener(
					new OnClickListener() 
					{							
						@Override
						public void onClick(View v) 
						{
							Cursor c = dbManager.GetRoomData(Roomnum);
							if(c == null)
							{
								return;
							}
							seekroomdlg.hide();
							
							
							String t = c.getString(8);
							String rn = c.getString(7);								
							String rm = c.getString(9);
							String sv = c.getString(10);
							String cc = c.getString(11);
							
							c.close();
							
							Badgenum = 0;
							badge.SetBadgeNum(Badgenum);
							badge.invalidate();
							
							HappyMainActivity main = (HappyMainActivity)Parent;
							
							// The room is opened between Waiting and WaitingEnd on the activity.
							main.Waiting();
							
							// Column 8 chooses the open call: "5" and "3" go to SetAlbaChatRoom
							// with two extra columns, and anything else goes to SetChatRoom.
							if(t.contentEquals("5"))
							{
								main.SetAlbaChatRoom(Roomnum, Memberidx, Photonum+"", rn, t, Namestr, rm, sv, cc);
							}
							else if(t.contentEquals("3"))
							{
								main.SetAlbaChatRoom(Roomnum, Memberidx, Photonum+"", rn, t, Namestr, rm, sv, cc);
							}
							else
							{
								main.SetChatRoom(Roomnum, Memberidx, Photonum+"", rn, t, Namestr, rm);
							}
							main.WaitingEnd();
						}
					}
				);
			
			topinfo_layout = new LinearLayout(Parent);
			nLinearParam = new LinearLayout.LayoutParams(realwidthspace, getDpi(35));
			topinfo_layout.setLayoutParams(nLinearParam);
			topinfo_layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			topinfo_layout.setOrientation(LinearLayout.HORIZONTAL);
			info_layout.addView(topinfo_layout);			
			
			bottominfo_layout = new LinearLayout(Parent);
			nLinearParam = new LinearLayout.LayoutParams( realwidthspace, getDpi(45));
			bottominfo_layout.setLayoutParams(nLinearParam);
			bottominfo_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			bottominfo_layout.setOrientation(LinearLayout.HORIZONTAL);
			info_layout.addView(bottominfo_layout);		
			
			int contentswidth=realwidthspace- getDpi(20);
			
			String shortcontent = Content;
			// Search rows cut the message further to 20 characters, because their text area is
			// fixed at 240dp.
			if( Content.length() > 20 )
 			{
				shortcontent = Content.substring(0,20);
 			}
 			
 			// changeToEmoticon turns the text into a span that may carry emoticon images.
 			final SpannableString span = ((HappyMainActivity)Parent).changeToEmoticon(shortcontent);
			TextView t_text = new TextView(Parent);
			t_text.setLayoutParams(new LinearLayout.LayoutParams(contentswidth, getDpi(30)));				
			t_text.setTextSize(13);
			t_text.setTypeface(null, Typeface.BOLD);
			
			t_text.setText(span) ;
			t_text.setTextColor(0xffbbbbbb);			
			bottominfo_layout.addView(t_text);
			
			int namewidth = realwidthspace - getDpi(20);
			
			t_text = new TextView(Parent);
			t_text.setLayoutParams(new LinearLayout.LayoutParams(namewidth, getDpi(40)));				
			t_text.setTextSize(16);
			t_text.setTypeface(null, Typeface.BOLD);
			t_text.setText(Namestr);
			t_text.setTextColor(Color.BLACK);
			t_text.setGravity(Gravity.BOTTOM);
			topinfo_layout.addView(t_text);
			
			TextView txt_line = new TextView(Parent);
			// Each row ends with a 1dp line, which makes a row 81dp tall; the scroll offsets in
			// the edge shifts rely on that height.
			LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(1));
			
			txt_line.setLayoutParams(lParam);
			txt_line.setBackgroundColor(0xffb0b0b0);
			rList.addView(txt_line);
		}
		
		/**
		 * Draws this room as a row of the main list, with a tappable photo that opens the member's
		 * card and a tappable text area that opens the room.
		 */
		@SuppressLint("NewApi")
		public void AddView(LinearLayout rList)
		{
			LinearLayout.LayoutParams nParam =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDpi(80));
			shell_layout = new LinearLayout(Parent);
			shell_layout.setLayoutParams(nParam);
			shell_layout.setBackgroundColor(Color.WHITE);
			shell_layout.setOrientation(LinearLayout.HORIZONTAL);
			rList.addView(shell_layout);			
			
			photo_frame = new FrameLayout(Parent);
			LayoutParams nLParam = new LinearLayout.LayoutParams(getDpi(60), getDpi(80));
			
			photo_frame.setLayoutParams(nLParam);
			shell_layout.addView(photo_frame);
			// Opens the member's card page, passing this device id and the row's member index as
			// friendidx.
			photo_frame.setOnClickListener(new OnClickListener() 
			{			
				@Override
				public void onClick(View v) 
				{
					String deviceid = dbManager.getDeviceId();
					String strsrc = "https://"+hString.getHostaddress()+"/moduhamge10/myidcard.php?deviceid="+deviceid+"&friendidx="+Memberidx;
					
					Intent mIntent = new Intent(Parent, WebviewActivity.class); 
					mIntent.putExtra("url", strsrc); 
					mIntent.putExtra("title", "모두함께"); 
					Parent.startActivity(mIntent);
				}
			});
			
			photo_layout = new LinearLayout(Parent);
			nLParam = new LinearLayout.LayoutParams( getDpi(60), getDpi(80));
			photo_layout.setLayoutParams(nLParam);
			photo_layout.setOrientation(LinearLayout.VERTICAL);
			photo_layout.setGravity(Gravity.CENTER);
			photo_frame.addView(photo_layout);
			
			photoimage = new ImageView(Parent);
			LayoutParams nLLParam = new LinearLayout.LayoutParams(	getDpi(50), getDpi(50));
			photoimage.setLayoutParams(nLLParam);
			
			// A missing file, a read error or an undecodable file all fall back to the default
			// icon.
			if(LoadPhoto() == 0 || m_MemberPhotoBitmap == null)
			{
				photoimage.setImageResource(R.drawable.main_icon_photo);
			}
			else
			{
				photoimage.setImageBitmap(m_MemberPhotoBitmap);
			}
			 
			int sdkVer = Build.VERSION.SDK_INT;
			photoimage.setScaleType(ScaleType.FIT_XY);
			if(sdkVer >= Build.VERSION_CODES.LOLLIPOP)
			{
	            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
	            photoimage.setBackground(drawable);
	            photoimage.setClipToOutline(true);
			}
			photo_layout.addView(photoimage);
			
			badge_layout = new LinearLayout(Parent);
			nLParam = new LinearLayout.LayoutParams( getDpi(60), getDpi(80));
			badge_layout.setLayoutParams(nLParam);
			badge_layout.setOrientation(LinearLayout.HORIZONTAL);
			photo_frame.addView(badge_layout);
			
			TextView emtview = new TextView(Parent);
			emtview.setLayoutParams(new LinearLayout.LayoutParams( getDpi(30), getDpi(30)));
			badge_layout.addView(emtview);
			
			badge = new Badge(Parent);			
			LayoutParams nLLParam1 = new LinearLayout.LayoutParams( getDpi(30), getDpi(30));
			badge.setLayoutParams(nLLParam1);
			badge.SetBadgeNum(Badgenum);
			badge_layout.addView(badge);
			
			TextView e_view = new TextView(Parent);
			e_view.setLayoutParams(new LinearLayout.LayoutParams( getDpi(5), getDpi(80)));
			shell_layout.addView(e_view);
			
			info_layout = new LinearLayout(Parent);
			// The text area takes the screen width minus 65dp: 60dp for the photo frame and 5dp
			// for the spacer.
			int realwidthspace = nScreenX - getDpi(65);
			
			LinearLayout.LayoutParams nLinearParam = new LinearLayout.LayoutParams(realwidthspace, getDpi(80));
			info_layout.setLayoutParams(nLinearParam);
			info_layout.setOrientation(LinearLayout.VERTICAL);
			shell_layout.addView(info_layout);
			
			info_layout.setOnClickListener(
					new OnClickListener() 
					{							
						@Override
						public void onClick(View v) 
						{
							Cursor c = dbManager.GetRoomData(Roomnum);
							if(c == null)
							{
								return;
							}
							
							
							String t = c.getString(8);
							String rn = c.getString(7);								
							String rm = c.getString(9);
							String sv = c.getString(10);
							String cc = c.getString(11);
							
							// Only the drawn badge is cleared here; the stored unread count is not
							// changed by this click.
							Badgenum = 0;
							badge.SetBadgeNum(Badgenum);
							badge.invalidate();
							
							c.close();
							HappyMainActivity main = (HappyMainActivity)Parent;
							if(t.contentEquals("5"))
							{
								main.SetAlbaChatRoom(Roomnum, Memberidx, Photonum+"", rn, t, Namestr, rm, sv, cc);
							}
							else if(t.contentEquals("3"))
							{
								main.SetAlbaChatRoom(Roomnum, Memberidx, Photonum+"", rn, t, Namestr, rm, sv, cc);
							}
							else
							{
								main.SetChatRoom(Roomnum, Memberidx, Photonum+"", rn, t, Namestr, rm);
							}
						}
					}
				);
			
			topinfo_layout = new LinearLayout(Parent);
			nLinearParam = new LinearLayout.LayoutParams(realwidthspace, getDpi(35));
			topinfo_layout.setLayoutParams(nLinearParam);
			topinfo_layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			topinfo_layout.setOrientation(LinearLayout.HORIZONTAL);
			info_layout.addView(topinfo_layout);			
			
			bottominfo_layout = new LinearLayout(Parent);
			nLinearParam = new LinearLayout.LayoutParams( realwidthspace, getDpi(45));
			bottominfo_layout.setLayoutParams(nLinearParam);
			bottominfo_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			bottominfo_layout.setOrientation(LinearLayout.HORIZONTAL);
			info_layout.addView(bottominfo_layout);		
			
			int contentswidth=realwidthspace- getDpi(20);
			
 			final SpannableString span = ((HappyMainActivity)Parent).changeToEmoticon(Content);
			TextView t_text = new TextView(Parent);
			t_text.setLayoutParams(new LinearLayout.LayoutParams(contentswidth, getDpi(30)));				
			t_text.setTextSize(13);
			t_text.setTypeface(null, Typeface.BOLD);
			
			t_text.setText(span) ;
			t_text.setTextColor(0xffbbbbbb);			
			bottominfo_layout.addView(t_text);
			// The name leaves 120dp at the right of the top line for the date.
			int namewidth = realwidthspace - getDpi(120);
			
			t_text = new TextView(Parent);
			t_text.setLayoutParams(new LinearLayout.LayoutParams(namewidth, getDpi(40)));				
			t_text.setTextSize(16);
			t_text.setTypeface(null, Typeface.BOLD);
			t_text.setText(Namestr);
			t_text.setTextColor(Color.BLACK);
			t_text.setGravity(Gravity.BOTTOM);
			topinfo_layout.addView(t_text);
			
			
			t_text = new TextView(Parent);
			t_text.setLayoutParams(new LinearLayout.LayoutParams(getDpi(120), getDpi(40)));
			t_text.setTextSize(12);
			t_text.setTypeface(null, Typeface.BOLD);
			t_text.setText(Datestr);
			t_text.setTextColor(0xffbbbbbb);
			t_text.setGravity(Gravity.BOTTOM);
			topinfo_layout.addView(t_text);
			
			TextView txt_line = new TextView(Parent);
			LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(	ViewGroup.LayoutParams.MATCH_PARENT, getDpi(1));
			
			txt_line.setLayoutParams(lParam);
			txt_line.setBackgroundColor(0xffb0b0b0);
			rList.addView(txt_line);
		}
		
		/**
		 * Loads the cached photo for Memberidx into m_MemberPhotoBitmap. It tries mem<idx>.jpg
		 * first and then the name without an extension. Returns 1 when a file was opened and read,
		 * and 0 when no file exists or reading fails.
		 */
		public int LoadPhoto()
		{			
			if(m_MemberPhotoBitmap != null)
			{
				// Any earlier bitmap is recycled before a new one is loaded, so a reused Roomshell
				// does not keep two.
				m_MemberPhotoBitmap.recycle();
				m_MemberPhotoBitmap = null;
			}
			
			String filename = String.format("mem%s.jpg",Memberidx);
			String cachedir = Parent.getExternalCacheDir().toString();
			String filestring = cachedir;
			filestring += File.separator+"zensaren";
			filestring +=File.separator+filename;
			
			File file = new File(filestring);
			
			if(file.exists()==true)
			{
				InputStream in;
				try 
				{
					in = new FileInputStream(file);
					// decodeStream returns null for data it cannot decode, yet the method still
					// returns 1, so callers also check the bitmap for null.
					m_MemberPhotoBitmap = BitmapFactory.decodeStream(in);
					in.close();
					return 1;
				} 
				catch (IOException ms) 
				{
					return 0;
				}			
			}
			
			// fall back to the file name without extension
			filestring = cachedir + File.separator + "zensaren" + File.separator + String.format("mem%s", Memberidx);
			file = new File(filestring);
			
			if(file.exists()==true)
			{
				InputStream in;
				try 
				{
					in = new FileInputStream(file);
					m_MemberPhotoBitmap = BitmapFactory.decodeStream(in);
					in.close();
					return 1;
				} 
				catch (IOException ms) 
				{
					return 0;
				}			
			}
			
			return 0;
		}
		
	}
	
	/**
	 * Red rounded count drawn over a room photo; the number and its width class are set with
	 * SetBadgeNum.
	 */
	class Badge extends ImageView
	{
		int sizemode = 0;
		int badgenum = 0;
		public Badge(Context context) 
		{
			super(context);
		}
		
		/**
		 * Picks the width class from the count: below 9 is narrow, 9 to 98 is medium, and 99 or
		 * more is wide; 5 gives 0, 42 gives 1, 120 gives 2.
		 */
		public void SetBadgeNum(int Num)
		{
			if(Num < 9)
			{
				sizemode = 0;				
			}
			else if(Num<99)
			{
				sizemode = 1;
			}
			else 
			{
				sizemode = 2;
			}
			
			badgenum = Num;
		}
		
		
		@Override
		@SuppressLint("DrawAllocation")
		protected void onDraw(Canvas canvas) 
		{
			super.onDraw(canvas);
			
			// A count of zero draws only the underlying image, so clearing a badge means setting 0
			// and invalidating.
			if(badgenum == 0)
			{
				return;
			}

			Paint mpaint = new Paint();
			RectF badgeRect = new RectF();
			int xpos = 0;
			int ypos = getDpi(18);
			
			// Wider classes move the left edge left while the right edge stays at 27dp, so a
			// longer number grows toward the left.
			if(sizemode == 0)
			{
				badgeRect.left = getDpi(10);
				xpos = getDpi(15);
			}
			else if(sizemode == 1)
			{
				badgeRect.left = getDpi(5);
				xpos = getDpi(9);
			}
			else if(sizemode == 2)
			{
				badgeRect.left = getDpi(1);					//	rect에 사각형구도에 대하여 left을 지정하는것이다.
				xpos = getDpi(4);
			}
			
			badgeRect.top = getDpi(5);
			badgeRect.right = getDpi(27);
			badgeRect.bottom = getDpi(22);
			
			mpaint.setStrokeWidth(getDpi(1));
			mpaint.setAntiAlias(true);
			
			mpaint.setColor(Color.RED);
			
			canvas.drawRoundRect(badgeRect, getDpi(10), getDpi(10), mpaint);
			Paint spaint=new Paint();
			spaint.setColor(Color.WHITE);
			spaint.setTextSize(getDpi(13));
			spaint.setFakeBoldText(true); 
			
			// The number is drawn in white 13dp bold text at the class's x offset, with its
			// baseline 18dp from the top.
			canvas.drawText(""+ badgenum, xpos, ypos, spaint);
		}
	}
}
