/*
 * Shows the user's group chat rooms as a scrolling list read from the local database and lets the
 * user open, create, find or rebuild them. AddView builds a six-button bottom bar and the list,
 * then fills the list with LoadRoomList; a scroll listener swaps in the next or previous window of
 * rows when the user reaches either end. Room creation posts to the server and returns through
 * HttpHandler to OnMakedMultiChat, which stores the new room and opens its chat screen. The
 * list-rebuild option runs LoadRoomlistProc on a worker thread, which replaces the local room
 * table with the server's rows and reports progress and completion through RoomlistLoadHandler.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.MultiChatActivity;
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
 * Screen frame for the group chat tab; it shares its database manager with the hosting
 * HappyMainActivity, and AddView must run before any badge setter or list method, since those use
 * the views it creates.
 */
public class MultiRoomListFrame extends ZensarenFrame {

	/**
	 * Message codes for HttpHandler: HTTPMAKEMULTIROOM carries the server reply to a room-creation
	 * request, and HTTPERROR is the error code handed to HttpProcess, which this handler ignores.
	 */
	public static final int HTTPERROR 				= -1;
	public static final int HTTPMAKEMULTIROOM	= 1;
	/**
	 * Message codes the rebuild thread sends to RoomlistLoadHandler: finish, error, and progress
	 * with the percentage in arg1.
	 */
	static final int							LOADFINISH 			= 1;
	static final int							LOADERROR  			= 2;	
	static final int							LOADPROGRESS  			= 3;
	
	LinearLayout back_layout;
	LinearLayout title_layout;
	LinearLayout title_text_layout;
	LinearLayout menu_layout;
	LinearLayout progresslayout;
	ProgressBar loadprogress;
	
	LinearLayout bottombar_layout;
	LinearLayout mainbut_layout;
	LinearLayout menubut_layout;
	LinearLayout multichat_layout;
	LinearLayout chatbut_layout;	
	LinearLayout friendbut_layout;
	LinearLayout groupbut_layout;
	
	/**
	 * Built anew each time MenuDialog runs; every menu row dismisses it first, so it must be
	 * assigned before any row can be clicked.
	 */
	AlertDialog menudlg;
	
	DbManager dbManager;
	/**
	 * The same activity as Parent, kept under its concrete type so its room, badge and navigation
	 * methods can be called without casting.
	 */
	HappyMainActivity mParent;
	BadgeImageView multiChat = null;
	BadgeImageView Chatbut = null;
	BadgeImageView bizChat = null;
	HappyString hString = HappyString.hString;
	
	/**
	 * Bound to the looper of the thread that builds the frame, so replies from HttpProcess run
	 * there and can touch views; only HTTPMAKEMULTIROOM is acted on.
	 */
	Handler HttpHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what==HTTPMAKEMULTIROOM) {
				String result = (String)msg.obj;				
				OnMakedMultiChat(result);	
			}
		}
	};
	
	// 방 정보를 위한 변수들
	ScrollView room_list;
	/**
	 * Vertical container inside room_list; each RoomShell adds its own row to it, so clearing it
	 * removes every shown room.
	 */
	LinearLayout room_list_layout;
	/**
	 * Holds the RoomShell objects of the current window at indexes 0 to maxlist-1; it is allocated
	 * once in AddView with maxlist slots.
	 */
	RoomShell[] Roomlist = null;
	/**
	 * Passed to the database as the ordering clause, so the newest rooms by idate come first and
	 * row indexes stay stable between windows.
	 */
	String orderstring = "order by idate desc";
	/**
	 * Cursor index of the first row in the current window; LoadRoomList() resets it to 0 and the
	 * scroll handlers move it by realaddlist.
	 */
	int currentpos = 0;
	/**
	 * Number of rooms in the table at the last full reload; the window handlers use it to stop
	 * paging past the end.
	 */
	int totalroom = 0;
	/**
	 * Rows shown at once and the size of Roomlist; each window load reads at most this many rows.
	 */
	int maxlist = 40;
	/**
	 * Step size for moving the window; with both set to 40, a move down from rows 0-39 loads rows
	 * 40-79.
	 */
	int addlist = 40;
	/**
	 * Nominal index one past the last row of the window: set to the shown count on a full reload
	 * and to nPos+maxlist on a window load.
	 */
	int lastpos = 0;
	/**
	 * Set to 1 when a bottom or top load fires and back to 0 when the list is scrolled away from
	 * both ends, so each arrival at an end loads only once.
	 */
	int scrollbottomprocess = 0;
	int scrolltopprocess = 0;
	/**
	 * How many rows the last downward move advanced, at most addlist.
	 */
	int realaddlist = 0;
	/**
	 * The ScrollView that already has the scroll listener, so repeated reloads do not stack
	 * listeners.
	 */
	ScrollView listenedroom_list = null;
	
	/**
	 * Runs on the UI thread for messages from LoadRoomlistProc; LOADFINISH rebuilds the list from
	 * the database, replacing the progress views that GetAllRoominfo put in it.
	 */
	Handler RoomlistLoadHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			if (msg.what == LOADFINISH) {
				// Also reached after a failed rebuild, because the thread sends LOADFINISH after
				// LOADERROR; the list then shows whatever the table holds.
				LoadRoomList();
			} else if (msg.what == LOADERROR) {

			} else if (msg.what == LOADPROGRESS) {
				// Uses the bar created by GetAllRoominfo, so this code must only arrive while that
				// bar exists.
				loadprogress.setProgress(msg.arg1);
			}
		};
	};
	
	/**
	 * The parent must be a HappyMainActivity; the cast fails with ClassCastException otherwise.
	 */
	public MultiRoomListFrame(Activity parent, FrameLayout framelayout, LinearLayout rootlayout, int nPageNo) {
		super(parent, framelayout, rootlayout, nPageNo);
		HappyMainActivity happymainparent = (HappyMainActivity)parent;
		dbManager = happymainparent.dbManager;
		mParent = happymainparent;
	}

	/**
	 * Builds the bottom bar, a 5 dp grey divider and the room list, then loads the first window of
	 * rooms; run once per frame, since it adds to root each time.
	 */
	@Override
	public void AddView() {
		bottombar_layout = new LinearLayout(Parent);
		// The bar is 70 dp tall and each button below uses the same 70 dp height.
		LinearLayout.LayoutParams bottom_layout_layoutparms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(70));
		bottombar_layout.setLayoutParams(bottom_layout_layoutparms);
		bottombar_layout.setOrientation(LinearLayout.HORIZONTAL);
		bottombar_layout.setBackgroundColor(Color.WHITE);
		root.addView(bottombar_layout);
		
		TextView shadowview = new TextView(Parent);
		LinearLayout.LayoutParams Shadowparms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(5));
		shadowview.setLayoutParams(Shadowparms);
		shadowview.setBackgroundColor(0xffe0e0e0);
		root.addView(shadowview);
		
		room_list = new ScrollView(Parent);
		// The list gets the screen height less 110 dp; for a 1920 px screen at a scale of 3 that
		// is 1920 - 330 = 1590 px.
		int nListheight = nScreenY - getDpi(110);
		LinearLayout.LayoutParams scroll_layoutparms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,nListheight);
		room_list.setLayoutParams(scroll_layoutparms);
		root.addView(room_list);
		
		room_list_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams inner_layoutparms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		room_list_layout.setOrientation(LinearLayout.VERTICAL);
		room_list_layout.setLayoutParams(inner_layoutparms);
		room_list_layout.setBackgroundColor(Color.WHITE);
		room_list.addView(room_list_layout);
		
		// 하단바 처리
		int width = nScreenX / 6;
		// Each of the six bottom buttons is a sixth of the screen width; on a 1080 px wide screen
		// that is 180 px.
		int height = 70;
		
		mainbut_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams mainbut_layoutParams = new LinearLayout.LayoutParams(width,getDpi(height));
		mainbut_layout.setLayoutParams(mainbut_layoutParams);
		mainbut_layout.setOrientation(LinearLayout.VERTICAL);
		mainbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(mainbut_layout);
		
		int nimageheight = 42;
		ImageView imageview = new ImageView(Parent);
		LinearLayout.LayoutParams imageviewParms = new LinearLayout.LayoutParams(width,getDpi(nimageheight));
		imageview.setLayoutParams(imageviewParms);
		imageview.setImageResource(R.drawable.part3_menuicon0);
		mainbut_layout.addView(imageview);
		
		int ntextheight = 15;
		TextView basictext_main = new TextView(Parent);
		LinearLayout.LayoutParams basictextParams_Main = new LinearLayout.LayoutParams(width,getDpi(ntextheight));
		basictext_main.setLayoutParams(basictextParams_Main);
		basictext_main.setText("홈으로");
		basictext_main.setTextSize(12);
		basictext_main.setGravity(Gravity.CENTER_HORIZONTAL);
		basictext_main.setTextColor(Color.BLACK);
		mainbut_layout.addView(basictext_main);
		
		// Home button: asks the activity to show its main panel.
		mainbut_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mParent.SetMainPan();
			}
		});
		
		chatbut_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams chatbut_layoutParams = new LinearLayout.LayoutParams(width,getDpi(height));
		chatbut_layout.setLayoutParams(chatbut_layoutParams);
		chatbut_layout.setOrientation(LinearLayout.VERTICAL);
		chatbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(chatbut_layout);
		
		Chatbut = new BadgeImageView(Parent);
		LinearLayout.LayoutParams Chatbut_Parms = new LinearLayout.LayoutParams(width,getDpi(nimageheight));
		Chatbut.setLayoutParams(Chatbut_Parms);
		Chatbut.setImageResource(R.drawable.part3_menuicon1);
		chatbut_layout.addView(Chatbut);
		Chatbut.setBadgenum(0);
		
		TextView basictext_Chat = new TextView(Parent);
		LinearLayout.LayoutParams basictextParams_Chat = new LinearLayout.LayoutParams(width,getDpi(ntextheight));
		basictext_Chat.setLayoutParams(basictextParams_Chat);		
		basictext_Chat.setText("채팅");
		basictext_Chat.setTextSize(12);
		basictext_Chat.setGravity(Gravity.CENTER_HORIZONTAL);
		basictext_Chat.setTextColor(Color.BLACK);
		chatbut_layout.addView(basictext_Chat);
		
		// Chat button: only hides this group chat frame, returning to what the activity shows
		// beneath it.
		chatbut_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mParent.HideMultiroom();
			}
		});		
		
		
		
		multichat_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams multichat_layoutParams = new LinearLayout.LayoutParams(width,getDpi(height));
		multichat_layout.setLayoutParams(multichat_layoutParams);
		multichat_layout.setOrientation(LinearLayout.VERTICAL);
		multichat_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(multichat_layout);
		
		multiChat = new BadgeImageView(Parent);
		LinearLayout.LayoutParams multichatimageviewParms = new LinearLayout.LayoutParams(width,getDpi(nimageheight));
		multiChat.setLayoutParams(multichatimageviewParms);
		// This frame's own tab uses the highlighted icon and teal label, and its click handler
		// does nothing because the tab is already open.
		multiChat.setImageResource(R.drawable.part3_menuicon2_o);
		multichat_layout.addView(multiChat);
		
		TextView basictext_multichat = new TextView(Parent);
		LinearLayout.LayoutParams basictextParams_multichat = new LinearLayout.LayoutParams(width,getDpi(ntextheight));
		basictext_multichat.setLayoutParams(basictextParams_multichat);
		basictext_multichat.setText("단체채팅");
		basictext_multichat.setTextSize(12);
		basictext_multichat.setGravity(Gravity.CENTER_HORIZONTAL);
		basictext_multichat.setTextColor(0xFF28C3C3);
		multichat_layout.addView(basictext_multichat);
		
		multichat_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
			}
		});
		
		friendbut_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams friendbut_layoutParams = new LinearLayout.LayoutParams(width,getDpi(height));
		friendbut_layout.setLayoutParams(friendbut_layoutParams);
		friendbut_layout.setOrientation(LinearLayout.VERTICAL);
		friendbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(friendbut_layout);
		
		ImageView imageview_friend = new ImageView(Parent);
		LinearLayout.LayoutParams imageviewfriendParms = new LinearLayout.LayoutParams(width,getDpi(nimageheight));
		imageview_friend.setLayoutParams(imageviewfriendParms);
		imageview_friend.setImageResource(R.drawable.part3_menuicon3);
		friendbut_layout.addView(imageview_friend);
		
		TextView basictext_friend = new TextView(Parent);
		LinearLayout.LayoutParams basictextParams_friend = new LinearLayout.LayoutParams(width,getDpi(ntextheight));
		basictext_friend.setLayoutParams(basictextParams_friend);
		basictext_friend.setText("친구목록");
		basictext_friend.setTextSize(12);
		basictext_friend.setGravity(Gravity.CENTER_HORIZONTAL);
		basictext_friend.setTextColor(Color.BLACK);
		friendbut_layout.addView(basictext_friend);
		
		// Friends button: hides this frame before switching the activity to the friend list, so
		// the two do not overlap.
		friendbut_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mParent.HideMultiroom();
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetFriend();
			}
		});
		
		groupbut_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams groupbut_layoutParams = new LinearLayout.LayoutParams(width,getDpi(height));
		groupbut_layout.setLayoutParams(groupbut_layoutParams);
		groupbut_layout.setOrientation(LinearLayout.VERTICAL);
		groupbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(groupbut_layout);
		
		// Business chat button: hides this frame and opens the activity's chat store screen.
		groupbut_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mParent.HideMultiroom();
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetChatStore();
			}
		});
		
		
		bizChat = new BadgeImageView(Parent);		
		LinearLayout.LayoutParams bizChat_imageviewparms = new LinearLayout.LayoutParams(width,getDpi(nimageheight));
		bizChat.setLayoutParams(bizChat_imageviewparms);
		bizChat.setImageResource(R.drawable.part3_menuicon4);
		groupbut_layout.addView(bizChat);
		bizChat.setBadgenum(0);
		
		TextView basictext_group = new TextView(Parent);
		LinearLayout.LayoutParams basictextParams_group = new LinearLayout.LayoutParams(width,getDpi(ntextheight));
		basictext_group.setLayoutParams(basictextParams_group);
		basictext_group.setText("비즈채팅");
		basictext_group.setTextSize(12);
		basictext_group.setGravity(Gravity.CENTER_HORIZONTAL);
		basictext_group.setTextColor(Color.BLACK);
		groupbut_layout.addView(basictext_group);
		
		
		// Menu button: opens the four-row menu built by MenuDialog.
		menubut_layout = new LinearLayout(Parent);
		LinearLayout.LayoutParams menubut_layoutParams = new LinearLayout.LayoutParams(width,getDpi(height));
		menubut_layout.setLayoutParams(menubut_layoutParams);
		menubut_layout.setOrientation(LinearLayout.VERTICAL);
		menubut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(menubut_layout);
		
		menubut_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MenuDialog();
			}
		});
		
		ImageView imageview_menu = new ImageView(Parent);
		LinearLayout.LayoutParams imageviewmenuParms = new LinearLayout.LayoutParams(width,getDpi(nimageheight));
		imageview_menu.setLayoutParams(imageviewmenuParms);
		imageview_menu.setImageResource(R.drawable.part3_menuicon5);
		menubut_layout.addView(imageview_menu);
		
		TextView basictext_menu = new TextView(Parent);
		LinearLayout.LayoutParams basictextParams_menu = new LinearLayout.LayoutParams(width,getDpi(ntextheight));
		basictext_menu.setLayoutParams(basictextParams_menu);
		basictext_menu.setText("메뉴");
		basictext_menu.setTextSize(12);
		basictext_menu.setGravity(Gravity.CENTER_HORIZONTAL);
		basictext_menu.setTextColor(Color.BLACK);
		menubut_layout.addView(basictext_menu);
		
		// Roomlist must be allocated before the first load, since every load stores its RoomShell
		// objects in it.
		Roomlist = new RoomShell[maxlist];		
		LoadRoomList();
		
	}
	
	/**
	 * Sets only the group chat badge; needs AddView to have run, as multiChat is null before that.
	 */
	public void SetMultiChatNum(int Counts) {
		multiChat.setBadgenum(Counts);		
	}
	
	/**
	 * Updates the chat, group chat and business chat badges together; like SetMultiChatNum it
	 * needs AddView to have run first.
	 */
	public void SetBadgNum(int ChatNum, int MultiChatNum, int bizChatNum)
	{
		Chatbut.setBadgenum(ChatNum);
		multiChat.setBadgenum(MultiChatNum);
		bizChat.setBadgenum(bizChatNum);
	}
	
	/**
	 * Builds the menu from scratch on each call: four 40 dp rows separated by 1 dp lines, so the
	 * 164 dp inner box is 4×40 + 4×1.
	 */
	@SuppressLint("RtlHardcoded")
	void MenuDialog() {
		LinearLayout Menu = new LinearLayout(Parent);
		LinearLayout.LayoutParams menu_layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		Menu.setLayoutParams(menu_layoutparams);
		Menu.setOrientation(LinearLayout.VERTICAL);
		Menu.setBackgroundColor(Color.BLACK);
		
		LinearLayout menu  = new LinearLayout(Parent);
		LinearLayout.LayoutParams menulayoutparms = new LinearLayout.LayoutParams(getDpi(250),getDpi(164));
		menu.setLayoutParams(menulayoutparms);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(0xFF505050);
		Menu.addView(menu);
		
		LinearLayout MakeRoom  = new LinearLayout(Parent);
		LinearLayout.LayoutParams Makeroomlayoutparms = new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
		MakeRoom.setLayoutParams(Makeroomlayoutparms);
		MakeRoom.setOrientation(LinearLayout.HORIZONTAL);
		MakeRoom.setBackgroundColor(Color.BLACK);
		MakeRoom.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		menu.addView(MakeRoom);
		
		ImageView imageview_makeroom = new ImageView(Parent);		
		LinearLayout.LayoutParams imageviewmakeroomParms = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		imageview_makeroom.setImageResource(R.drawable.icon_chat_menu1);
		imageview_makeroom.setScaleType(ScaleType.CENTER_INSIDE);
		imageview_makeroom.setLayoutParams(imageviewmakeroomParms);
		MakeRoom.addView(imageview_makeroom);
		
		TextView textview_makeroom = new TextView(Parent);
		LinearLayout.LayoutParams Setlayoutparms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textview_makeroom.setLayoutParams(Setlayoutparms);
		textview_makeroom.setText(" 방만들기");
		textview_makeroom.setTextColor(0xFFeeeeee);
		textview_makeroom.setGravity(Gravity.CENTER);
		textview_makeroom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);	
		MakeRoom.addView(textview_makeroom);
		
		// Make room: opens a web page with the device id and expects its result through the
		// activity's MAKEMULTICHATROOM request code.
		MakeRoom.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				menudlg.dismiss();
				Intent intent = new Intent(Parent, WebviewActivity.class);
				String url = "https://"+hString.getHostaddress()+"/moduhamge10/makemultichat.php?"+
						              "deviceid="+dbManager.getDeviceId();
				intent.putExtra("url", url);
				intent.putExtra("title", "모두함께 단체 채팅");
				// MAKEMULTICHATROOM marks results coming back from the web page screens.
				Parent.startActivityForResult(intent,HappyMainActivity.MAKEMULTICHATROOM);
			}
		});
		
		
		
		TextView Shadow0 = new TextView(Parent);
		LinearLayout.LayoutParams shadowlayoutparms = new LinearLayout.LayoutParams(getDpi(300),getDpi(1));
		Shadow0.setLayoutParams(shadowlayoutparms);		
		menu.addView(Shadow0);
		
		
		LinearLayout SeekRoom  = new LinearLayout(Parent);
		LinearLayout.LayoutParams setlayoutparms = new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
		SeekRoom.setLayoutParams(setlayoutparms);
		SeekRoom.setOrientation(LinearLayout.HORIZONTAL);
		SeekRoom.setBackgroundColor(Color.BLACK);
		SeekRoom.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		menu.addView(SeekRoom);
		
		ImageView imageview_seekroom = new ImageView(Parent);		
		LinearLayout.LayoutParams imageviewseekroomParms = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		imageview_seekroom.setImageResource(R.drawable.icon_chat_menu0);
		imageview_seekroom.setScaleType(ScaleType.CENTER_INSIDE);
		imageview_seekroom.setLayoutParams(imageviewseekroomParms);
		SeekRoom.addView(imageview_seekroom);
		
		TextView textview_seekroom = new TextView(Parent);
		LinearLayout.LayoutParams settextlayoutparms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textview_seekroom.setLayoutParams(settextlayoutparms);
		textview_seekroom.setText(" 방찾기");
		textview_seekroom.setTextColor(0xFFeeeeee);
		textview_seekroom.setGravity(Gravity.CENTER);
		textview_seekroom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		SeekRoom.addView(textview_seekroom);
		
		// Find room: the same web view flow as make room, with a search page and the same request
		// code, so the activity handles both results the same way.
		SeekRoom.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menudlg.dismiss();
				Intent intent = new Intent(Parent, WebviewActivity.class);
				String url = "https://"+hString.getHostaddress()+"/moduhamge10/seekmultiroom.php?"+
						              "deviceid="+dbManager.getDeviceId();
				intent.putExtra("url", url);
				intent.putExtra("title", "단체 채팅방 찾기");
				Parent.startActivityForResult(intent,HappyMainActivity.MAKEMULTICHATROOM);
			}
		});
		
		TextView Shadow = new TextView(Parent);
		LinearLayout.LayoutParams shadow2layoutparms = new LinearLayout.LayoutParams(getDpi(300),getDpi(1));
		Shadow.setLayoutParams(shadow2layoutparms);		
		menu.addView(Shadow);
		
		LinearLayout ReadAll  = new LinearLayout(Parent);
		LinearLayout.LayoutParams readalllayoutparms = new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
		ReadAll.setLayoutParams(readalllayoutparms);
		ReadAll.setOrientation(LinearLayout.HORIZONTAL);
		ReadAll.setBackgroundColor(Color.BLACK);
		ReadAll.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		menu.addView(ReadAll);
		
		ImageView imageview_readall = new ImageView(Parent);		
		LinearLayout.LayoutParams imageviewreadallParms = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		imageview_readall.setImageResource(R.drawable.icon_chat_menu2);
		imageview_readall.setScaleType(ScaleType.CENTER_INSIDE);
		imageview_readall.setLayoutParams(imageviewreadallParms);
		ReadAll.addView(imageview_readall);
		
		TextView textview_readall = new TextView(Parent);
		LinearLayout.LayoutParams settextlayoutparms2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textview_readall.setLayoutParams(settextlayoutparms2);
		textview_readall.setText(" 모두읽음(빨간풍선지우기)");
		textview_readall.setTextColor(0xFFeeeeee);
		textview_readall.setGravity(Gravity.CENTER);
		textview_readall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		ReadAll.addView(textview_readall);
		
		// Read all: marks every room read in the database, refreshes the activity's chat count,
		// then reloads the list so each row's badge is recomputed.
		ReadAll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menudlg.dismiss();
				dbManager.SetAllRoomReaded();
				mParent.SetChatNum();
				LoadRoomList();
			}
		});
		
		TextView Shadow2 = new TextView(Parent);
		LinearLayout.LayoutParams shadow3layoutparms = new LinearLayout.LayoutParams(getDpi(300),getDpi(1));
		Shadow2.setLayoutParams(shadow3layoutparms);		
		menu.addView(Shadow2);
		
		LinearLayout Recovery  = new LinearLayout(Parent);
		LinearLayout.LayoutParams recoverylayoutparms = new LinearLayout.LayoutParams(getDpi(250),getDpi(40));
		Recovery.setLayoutParams(recoverylayoutparms);
		Recovery.setOrientation(LinearLayout.HORIZONTAL);
		Recovery.setBackgroundColor(Color.BLACK);
		Recovery.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		menu.addView(Recovery);
		
		ImageView imageview_recovery = new ImageView(Parent);		
		LinearLayout.LayoutParams imageviewrecoveryParms = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		imageview_recovery.setImageResource(R.drawable.icon_chat_menu7);
		imageview_recovery.setScaleType(ScaleType.CENTER_INSIDE);
		imageview_recovery.setLayoutParams(imageviewrecoveryParms);
		Recovery.addView(imageview_recovery);
		
		TextView textview_recovery = new TextView(Parent);
		LinearLayout.LayoutParams settextlayoutparms3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textview_recovery.setLayoutParams(settextlayoutparms3);
		textview_recovery.setText(" 방리스트 복구");
		textview_recovery.setTextColor(0xFFeeeeee);
		textview_recovery.setGravity(Gravity.CENTER);
		textview_recovery.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		Recovery.addView(textview_recovery);		
		
		// Rebuild the list: replaces the list with a progress bar and fetches every room from the
		// server on a worker thread.
		Recovery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menudlg.dismiss();
				GetAllRoominfo();
			}
		});
		
		TextView Shadow3 = new TextView(Parent);
		LinearLayout.LayoutParams shadow4layoutparms = new LinearLayout.LayoutParams(getDpi(300),getDpi(1));
		Shadow3.setLayoutParams(shadow4layoutparms);		
		menu.addView(Shadow3);

		// show() both builds and displays the dialog; keeping the result in menudlg lets the row
		// handlers dismiss it.
		menudlg =new AlertDialog.Builder(Parent).setView(Menu).show();
	}
	

	/**
	 * Shows a message box whose OK and Cancel buttons both just close it.
	 */
	public void MessageDlg( String strMsg) {
		new AlertDialog.Builder(Parent)           
		.setTitle("모두함께")        
		.setMessage(strMsg)           
		.setIcon(R.drawable.header_logo)        
		.setPositiveButton(hString.getstrOkbut(), new DialogInterface.OnClickListener() {   
			public void onClick(DialogInterface dialog, int whichButton){     
				
			     }   
		}
			)  
		.setNegativeButton(hString.getstrCancel(),null)  
		.show();
	}
	
	/**
	 * Handles the server reply to a room-creation request. The reply is split on "</>" into twelve
	 * fields, with field 0 as the result code; any code other than "1" shows the whole reply to
	 * the user and stops.
	 */
	public void OnMakedMultiChat(String str) {
		String[] values = str.split("</>");
		
		String resultCode = values[0];		
		if(!resultCode.contentEquals("1")) {
			MessageDlg(str);
			return;
		}
		
		String roomnum = values[1];
		String makeidx = values[2];
		String nickname = values[3];
		String roomtitle = values[4];
		String capture = values[5];
		String invite = values[6];
		String option = values[7];
		String password = values[8];
		String holdmem = values[9];
		String maxmember = values[10];
		String roomcontent = values[11];
		// Quotes in the room description are replaced with spaces before it is stored.
		roomcontent = roomcontent.replace("'", " ");
		roomcontent = roomcontent.replace("\"", " ");
		// The capture field is "address#filename"; only the file name is stored. With fewer than
		// two parts the name becomes "0", which RoomShell shows as the default room icon.
		String[] captureparts = capture.split("#");		
		if(captureparts.length<2) {
			captureparts = new String[]{"0","0"};
		}
		// The room is stored locally before the list reloads, so the new room appears in the
		// rebuilt list.
		dbManager.InsertMultichatlist(roomnum, nickname, roomtitle, makeidx, captureparts[1], invite, option, password, maxmember, roomcontent);
		// Lets the activity recount its unread totals now that the room table has changed.
		mParent.GetMessageTotal();
		LoadRoomList();
		// The new room is recorded as the current one before its chat screen opens with request
		// code LOADMULTIROOMLIST.
		mParent.multichatroomnum = roomnum;
		
		Intent intent = new Intent(Parent, MultiChatActivity.class);
		intent.putExtra("roomidx",roomnum);
		Parent.startActivityForResult(intent,HappyMainActivity.LOADMULTIROOMLIST);
	}
	
	/**
	 * Takes a comma-separated string of title, capture, option and invite, in that order, and
	 * posts them with the device id; the reply comes back through HttpHandler as
	 * HTTPMAKEMULTIROOM.
	 */
	public void OnMakeMultiChat(String str) { // 단체채팅방 만들기 http통신을 이용
		// The string needs at least four comma-separated parts, or reading values[3] throws
		// ArrayIndexOutOfBoundsException; a title containing a comma shifts every later field.
		String[] values = str.split(",");
		
		String roomtitle = values[0];
		String capture = values[1];
		String option = values[2];
		String invite = values[3];
		
		String url = "http://"+hString.getHostaddress()+"/moduhamge10/makemultiroom.php";		
		HttpProcess http = new HttpProcess(url,HttpHandler,HTTPMAKEMULTIROOM,HTTPERROR,10);
		http.AddArgment("deviceid", dbManager.getDeviceId());
		http.AddArgment("roomtitle", roomtitle);
		// The capture value is sent as "imagefile" and the option value as "capture", matching
		// what the server expects for these names.
		http.AddArgment("imagefile", capture);
		http.AddArgment("capture", option);
		http.AddArgment("invite", invite);
		http.start();		
	}
	
	
	// nPos 위치부터 방 정보를 읽어들인다
	void LoadRoomList(int nPos) {
		// Loads a window of at most maxlist rooms starting at cursor row nPos without clearing the
		// list; callers clear room_list_layout first. totalroom and currentpos are left for the
		// caller to keep.
		Cursor cursor= dbManager.GetMultiRoomList(orderstring);
		if(cursor==null) return;
		// The first moveToNext puts the cursor on row 0; an empty table ends the load with nothing
		// added.
		if(!cursor.moveToNext()) { cursor.close(); return; }
		int addpos = maxlist;
		int i;
		
		// Skips nPos more rows, so with nPos 40 the cursor lands on row 40; if the table has fewer
		// rows the load ends with the list left empty.
		for(i=0;i<nPos;i++) {
			if(!cursor.moveToNext()) { cursor.close(); return; }
		}
		
		// Set to nPos+maxlist even when fewer rows remain, so it can exceed totalroom near the end
		// of the table.
		lastpos = nPos+addpos;
		
		// Reads rows until maxlist are shown or the cursor runs out; the break after moveToNext
		// stops at the last row.
		for(i=0;i<addpos;i++) {
			String roomnum = cursor.getString(1); 
			String makeidx = cursor.getString(2);
			String nickname = cursor.getString(3);
			String roomtitle = cursor.getString(4);
			String roomphoto = cursor.getString(5);
			// Column 7 holds the last-activity time in seconds, and columns 1 to 5, 8 and 15 hold
			// the room fields read here.
			int nLastdate = cursor.getInt(7);
			String roomcontent = cursor.getString(8);			
			int nTotalmember = cursor.getInt(15);			
			
			SimpleDateFormat fm = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
			// The seconds are multiplied as a long so large values do not overflow int: 3,000,000
			// s × 1000 is 3,000,000,000 ms, past the int limit of 2,147,483,647.
			String roomdate = fm.format(new Date(nLastdate*1000L));
			int nBadgenum = dbManager.GetCountMultiRoomReceive(roomnum);
			
			RoomShell roomshell = new RoomShell(room_list_layout,roomnum, nickname, roomphoto, roomtitle, roomcontent,roomdate,nBadgenum,nTotalmember,makeidx);
			// Creating the RoomShell also adds its row to room_list_layout, so the row shows even
			// if the array slot is not read later.
			Roomlist[i] = roomshell;
			if(!cursor.moveToNext()) break;
		}
		// The cursor is closed on every path out of the method, including the early returns above.
		cursor.close();
	}
	
	/**
	 * Rebuilds the list from the top: clears the rows, resets the window to start at 0, reads up
	 * to maxlist rooms and scrolls back to the top.
	 */
	@SuppressLint("SimpleDateFormat")
	public void LoadRoomList() {
		// Clearing comes first, so an empty table or a null cursor leaves an empty list.
		room_list_layout.removeAllViews();
		currentpos = 0;
		Cursor cursor= dbManager.GetMultiRoomList(orderstring);
		if(cursor==null) return;
		// Read before moving the cursor so the paging handlers know the table size; a null cursor
		// leaves the previous value in place.
		totalroom = cursor.getCount();
		if(!cursor.moveToNext()) { cursor.close(); return; }
		int addpos = maxlist;
		// Caps the window at the table size: 25 rooms gives addpos 25 and lastpos 25; 100 rooms
		// gives 40 and 40.
		if(totalroom<=addpos) {
			addpos = totalroom;
		}
		lastpos = addpos;
		
		int i;
		for(i=0;i<addpos;i++) {
			String roomnum = cursor.getString(1); 
			String makeidx = cursor.getString(2);
			String nickname = cursor.getString(3);
			String roomtitle = cursor.getString(4);
			String roomphoto = cursor.getString(5);
			int nLastdate = cursor.getInt(7);
			String roomcontent = cursor.getString(8);			
			int nTotalmember = cursor.getInt(15);
			
			SimpleDateFormat fm = new SimpleDateFormat ("yyyy-MM-dd HH:mm");			
			String roomdate = fm.format(new Date(nLastdate*1000L));
			int nBadgenum = dbManager.GetCountMultiRoomReceive(roomnum);
			
			RoomShell roomshell = new RoomShell(room_list_layout,roomnum, nickname, roomphoto, roomtitle, roomcontent,roomdate,nBadgenum,nTotalmember,makeidx);
			Roomlist[i] = roomshell;
			if(!cursor.moveToNext()) break;
		}
		
		cursor.close();
		// Posted to run after the new rows are added, so the scroll reset applies to the rebuilt
		// content.
		room_list.post(new Runnable() {            
            @SuppressLint("NewApi")
            public void run() {
            	room_list.setScrollY(0);
            }            
        }); 
		
		// Called on every full reload; the scroll listener is registered only once per list view.
		AddRoomlistChangeListener();
		
	}	
	
	/**
	 * Moves the window down when the list is scrolled to its bottom. It stops if lastpos has
	 * reached totalroom; otherwise it advances by the remaining rows or addlist, whichever is
	 * smaller.
	 */
	void RoomListBottomProcess() {
		// Set before the end check, so reaching the bottom of a fully shown list is also recorded
		// and does not retry until the user scrolls away.
		scrollbottomprocess = 1;
		Log.e("TAB","bottom");
		if(lastpos>=totalroom) return;
		
		// Example with 100 rooms: after the first load lastpos is 40, remaining is 60 and the step
		// is 40; after that lastpos is 80, remaining is 20 and the step is 20.
		int remaining = totalroom - lastpos;
		if(remaining<addlist) {
			this.realaddlist = remaining;
		} else {
			this.realaddlist = addlist;
		}
		
		// With currentpos 0 and step 40, newpos is 40, so rows 40-79 are loaded.
		int newpos = currentpos + this.realaddlist;
		
		// The old window is removed before the new one is added, so only maxlist rows exist at a
		// time.
		room_list_layout.removeAllViews();
		LoadRoomList(newpos);
		
		currentpos = newpos;
		               		
		// The new scroll target subtracts the height of the added rows from the bottom offset,
		// each row being 125 dp; with a step of 40 that is 40 × 125 dp.
		int spos = room_list_layout.getBottom()-room_list.getHeight()-(this.realaddlist*getDpi(125));
				
		room_list.post(new Runnable() {            
            @SuppressLint("NewApi")
            public void run() {
            	room_list.setScrollY(spos);
            }            
        }); 		
	}
	
	/**
	 * Moves the window up when the list is scrolled to its top, by addlist or by currentpos if
	 * smaller, then scrolls to where the earlier first row now sits.
	 */
	void RoomListTopProcess() {
		scrolltopprocess = 1;
		Log.e("TAB","top");	
		// At currentpos 0 the list is already at the first room, so nothing loads.
		if(currentpos<=0) return;
		// This local step is separate from the realaddlist field, so a move up does not change the
		// value a move down last recorded.
		int realaddlist = 0;
		if(currentpos-addlist<0) {
			realaddlist = currentpos;
		} else {
			realaddlist = addlist;
		}
		// Example: currentpos 60 gives a step of 40 and newpos 20, loading rows 20-59.
		int newpos = currentpos-realaddlist;
		
		room_list_layout.removeAllViews();
		LoadRoomList(newpos);
		
		currentpos = newpos;
		           
		// The earlier first row is now step rows down, each 125 dp high; with a step of 40 that
		// offset is 40 × 125 dp.
		int spos = (realaddlist*getDpi(125));
		
		room_list.post(new Runnable() {            
            @SuppressLint("NewApi")
            public void run() {
            	room_list.setScrollY(spos);
            }            
        }); 
	}
	
	/**
	 * Registers one scroll listener per ScrollView; it calls the bottom handler when the list's
	 * end is visible and the top handler at scroll position 0.
	 */
	void AddRoomlistChangeListener() {
		// LoadRoomList() calls this after every reload; the check keeps one listener on room_list.
		if(listenedroom_list == room_list) return;
		listenedroom_list = room_list;
		room_list.getViewTreeObserver().addOnScrollChangedListener(			
        		new OnScrollChangedListener() {
					
					@Override
					public void onScrollChanged() {						
						// The content's bottom edge compared with the scroll offset plus the view
						// height tells whether the last row is visible.
						int viewHeight = room_list.getChildAt(0).getBottom();
						int visibleBottom = room_list.getHeight()+room_list.getScrollY();
						
						// A short list that fits on screen also counts as at the bottom, so it
						// reaches RoomListBottomProcess, which returns because lastpos equals
						// totalroom.
						if(viewHeight<=visibleBottom) {
							if(scrollbottomprocess==0) {
								RoomListBottomProcess();
							}
						} else {
							if(room_list.getScrollY()==0) {
								if(scrolltopprocess==0) {
									RoomListTopProcess();
								}
							} else {
								// Leaving both ends clears the flags, so the next arrival at an
								// end triggers one more load.
								scrollbottomprocess = 0;
								scrolltopprocess = 0;
							}
						}
					}
				});
	}
	
	/**
	 * Replaces the list with a progress bar and a waiting message, then starts the worker thread;
	 * RoomlistLoadHandler later rebuilds the list from the refreshed table.
	 */
	void GetAllRoominfo() {
		room_list_layout.removeAllViews();
		
		progresslayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams progresslayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(100));
		progresslayout.setLayoutParams(progresslayoutParams);
		progresslayout.setOrientation(LinearLayout.VERTICAL);
		progresslayout.setGravity(Gravity.CENTER);
		// These views live in room_list_layout, so the LoadRoomList() that follows LOADFINISH
		// removes them.
		room_list_layout.addView(progresslayout);
		
		loadprogress = new ProgressBar(Parent,null,  android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams loadprogressparms = new LinearLayout.LayoutParams(getDpi(250),getDpi(10));				
		loadprogress.setLayoutParams(loadprogressparms);
		progresslayout.addView(loadprogress);
		
		TextView textview = new TextView(Parent);
		LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(getDpi(250),getDpi(20));
		textview.setLayoutParams(textviewParams);
		textview.setTextColor(0xffb0b0b0);
		textview.setText("서버에서 정보를 얻어 옵니다. 잠시기다리세요.");
		progresslayout.addView(textview);
		
		// Runs on its own thread so the network requests and file downloads stay off the UI
		// thread; results reach the UI only through RoomlistLoadHandler messages.
		LoadRoomlistProc load = new LoadRoomlistProc();
		load.start();
	}
	
	
	/**
	 * Worker thread that downloads every room of the device from the server into the local room
	 * table and caches room photos; it posts progress, error and finish codes to
	 * RoomlistLoadHandler.
	 */
	class LoadRoomlistProc extends Thread {
		/**
		 * Parallel name and value arrays for the POST body; HttpProcess sends the first nCount
		 * pairs, with slot 0 always the device id and slot 1 set for the paging request.
		 */
		String Argname[] = null;
		String Argvalue[] = null;
		String resultstring = "";
		
		/**
		 * The device id is read once at creation and reused by every request this thread makes.
		 */
		public LoadRoomlistProc() {
			Argname = new String[10];
			Argvalue = new String[10];
			Argname[0] = "deviceid";
			Argvalue[0] = dbManager.getDeviceId();
		}
		
		/**
		 * LOADFINISH is sent whether or not the download succeeded, so the list is always rebuilt
		 * when the thread ends.
		 */
		public void run() {			
			if(GetMyRoom()==0) RoomlistLoadHandler.sendEmptyMessage(LOADERROR);
			RoomlistLoadHandler.sendEmptyMessage(LOADFINISH);
		}
		
		/**
		 * Fetches the first room with the total count, then pages through the rest one room per
		 * request, each asking for the room after the last index received. Returns 0 if the first
		 * request fails or its code is not "1", and 1 otherwise.
		 */
		public int GetMyRoom() {
			if (HttpProcess("getmymroomtotal.php", 1) == 0)
				return 0;			
			
			// The reply is split on "</>" into result code, total count, last room index and one
			// room record.
			String[] twodataarray = resultstring.split("</>");			
			String resultcode = twodataarray[0];
			
			if(!resultcode.contentEquals("1")) return 0;			
			int totalcnt = 0;			
			// The table is dropped and recreated once the server has answered, so rooms inserted
			// by the download are the only rows left.
			dbManager.DropTable("multichatlist");
			dbManager.CreateMultiChatlistTable();
			totalcnt = hString.parseInt(twodataarray[1]);
			String lastidx = twodataarray[2];
			
			int count = totalcnt;
			if(count>0) {
				// The room record is split on "<@>"; field 4 is "address#filename" and the other
				// fields are passed to InsertMultichatlist in the same parameter order
				// OnMakedMultiChat uses.
				String[] dataArray = twodataarray[3].split("<@>");				
				String[] filearray = dataArray[4].split("#");//주소#파일명
				if(filearray.length<2) {
					filearray = new String[]{"0","0"};
				}
				
				dbManager.InsertMultichatlist(dataArray[0], dataArray[1], dataArray[2], dataArray[3], filearray[1], dataArray[9], dataArray[10], dataArray[8], dataArray[6], dataArray[7]);
				// A photo already in the cache folder is not downloaded again.
				if (IsLocate(filearray[1]) == 0) {
					PhotoFileDown("http://" + filearray[0], filearray[1]);
				}
				count--; 
		
				// Progress is scaled to 33 and sent in arg1 for the bar.
				int nPercent = (int)((1.0f/(float)count)*33);				
				Message msg = new Message();
				msg.what = LOADPROGRESS;
				msg.arg1 = nPercent;
				RoomlistLoadHandler.sendMessage(msg);
			}
				
			// A short pause before the paging requests; an interrupt is printed and the work
			// continues.
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
			
			// count is reassigned from every response, so the loop is bounded by the first total
			// less the room already read. A count of 0 or a failed request ends the paging.
			for(int i=0;i<totalcnt-1;i++) {
				// Each request asks for the room after lastidx, which the previous reply supplied.
				Argname[1] = "roomnum";
				Argvalue[1] = lastidx;
				
				if (HttpProcess("getnextmymroom.php", 2) == 0) break;
				
				twodataarray = resultstring.split("</>");
				
				resultcode = twodataarray[0];
				if(!resultcode.contentEquals("1")) break;
				
				// The count from each reply replaces the earlier value and is used to scale the
				// progress below.
				count = hString.parseInt(twodataarray[1]);
				if(count==0) break;
				
				lastidx = twodataarray[2];
				String[] dataArray = twodataarray[3].split("<@>");
				String[] filearray = dataArray[4].split("#");//주소#파일명
				
				if(filearray.length<2) {
					filearray = new String[]{"0","0"};
				}
				
				dbManager.InsertMultichatlist(dataArray[0], dataArray[1], dataArray[2], dataArray[3], filearray[1], dataArray[9], dataArray[10], dataArray[8], dataArray[6], dataArray[7]);
				if (IsLocate(filearray[1]) == 0) {
					PhotoFileDown("http://" + filearray[0], filearray[1]);
				}		
				// Example: at i = 2 with a count of 10, fraction is 4/10, so 0.4 × 33 gives 13 as
				// the percentage sent.
				float fraction = (float)(i+2)/(float)count;					
				int nPercent = (int)(fraction*33);
				Message msg = new Message();
				msg.what = LOADPROGRESS;
				msg.arg1 = nPercent;
				RoomlistLoadHandler.sendMessage(msg);
			}
			return 1;			
		}
		
		/**
		 * Downloads one photo into the zensaren cache folder under photofile. Returns 1 on
		 * success and 0 on any failure.
		 */
		int PhotoFileDown(String url,String photofile)
		{
			// The canonical folder path gets a trailing separator before the check, so a sibling
			// folder whose name starts with "zensaren" does not pass.
			File photoDir = new File(mParent.getExternalCacheDir().toString()+File.separator+"zensaren");
			try {
				String dirPath = photoDir.getCanonicalPath() + File.separator;
				// Rejects a file name whose canonical path falls outside the zensaren folder,
				// such as one containing "../".
				if (!new File(photoDir, photofile).getCanonicalPath().startsWith(dirPath)) {
					return 0;
				}
			} catch (IOException e) {
				return 0;
			}

			URLConnection conn = null;
			InputStream is = null;
			int totalfsize = 0;

			try {
				// The host in the URL is rewritten and the scheme switched to https before
				// connecting, so callers may pass plain http addresses.
				String str = url.replace("203.0.113.49", "www.photohost.example");
				str = str.replace("http://", "https://");
				URL ul = new URL(str);
				conn = ul.openConnection();
				is = conn.getInputStream(); // InputStream 값 가져오기
				// getContentLength gives -1 when the server sends no length; the loop then runs
				// until end of stream.
				totalfsize = conn.getContentLength(); // 파일 크기
			} catch (MalformedURLException mue) {
				return 0;
			} catch (IOException ioe) {
				return 0;
			}

			String thumbnailFName = mParent.getExternalCacheDir().toString()+File.separator +
					                                         "zensaren"+File.separator+photofile;
			OutputStream outFile = null;
			File file = new File(thumbnailFName);
			try {
				outFile = new FileOutputStream(file);
			} catch (FileNotFoundException e) {				
				closeQuietly(is);
				return 0;
			}

			// Copies in 4096-byte chunks; a 10,000-byte file arrives as 4096, 4096 and 1808 bytes,
			// after which total equals the length and the loop ends.
			byte[] data = new byte[4096];
			int length = 0;
			int total = 0;
			try {
				while (true) {
					length = is.read(data, 0, 4096);
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (length > 0) {
						outFile.write(data, 0, length);
						total += length;								
					} else if (length < 0) {
						break;
					}
					// Stops as soon as the declared length has been read, without waiting for end
					// of stream.
					if (totalfsize == total) {
						break;
					}
				}
				// The streams are closed on success here and on failure in the catch, which
				// returns 0.
				outFile.close();
				is.close();
			} catch (IOException ie) {				
				closeQuietly(outFile);
				closeQuietly(is);
				return 0;
			}
			return 1;
		}
		
		/**
		 * Closes anything Closeable, ignoring null and swallowing the IOException, so it can run
		 * on cleanup paths.
		 */
		private void closeQuietly(Closeable c) {
			if (c == null) return;
			try {
				c.close();
			} catch (IOException e) {
			}
		}
		
		/**
		 * Returns 1 if the named file is already in the zensaren cache folder and 0 if not; the
		 * caller uses it to skip downloads.
		 */
		int IsLocate(String strPhotoFile) { //해당 파일이 현재 위치해 있는지 여부를 결정한다.
			String path = mParent.getExternalCacheDir().toString()+File.separator +
                               "zensaren"+File.separator+strPhotoFile;
			
			File file = new File(path);
			if (file.exists()) {
				return 1;
			} else {
				return 0;
			}			
		}
		
		/**
		 * POSTs the first nCount name/value pairs, form-encoded in UTF-8, to the named page on the
		 * app's host over HTTPS and stores the reply in resultstring. Returns 0 on a setup or
		 * connection failure; a failure while reading still returns 1 with whatever text arrived.
		 */
		int HttpProcess(String strurl, int nCount) {
			String param = "", buffer = "";
			String httpAddress = "https://" + hString.getHostaddress()+ "/moduhamge10/" + strurl;

			try {
				// With nCount 2 the body becomes "deviceid=<encoded>&roomnum=<encoded>"; values
				// are URL-encoded so the separators stay unambiguous.
				param = Argname[0] + "=" + URLEncoder.encode(Argvalue[0], "UTF-8");
				for (int i = 1; i < nCount; i++) {
					param += "&" + Argname[i] + "=" + URLEncoder.encode(Argvalue[i], "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {				
				return 0;
			}

			URL url = null;
			try {
				url = new URL(httpAddress);
			} catch (MalformedURLException e) {				
				return 0;
			}
			HttpsURLConnection urlConnection = null;
			try {
				// The cast holds because the address is always built with https.
				urlConnection = (HttpsURLConnection) url.openConnection();
			} catch (IOException e1) {				
				e1.printStackTrace();
				return 0;
			}

			SSLContext sslContext = null;
			try {
				// A fresh TLS context per request; null key and trust managers make init use the
				// platform defaults.
				sslContext = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e1) {				
				e1.printStackTrace();
				return 0;
			}
			try {
				sslContext.init(null, null, new SecureRandom());
			} catch (KeyManagementException e1) {				
				e1.printStackTrace();
				return 0;
			}

			urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());			

			// Connect and read timeouts of 600,000 ms, which is ten minutes each.
			urlConnection.setConnectTimeout(600000);
			urlConnection.setReadTimeout(600000);

			urlConnection.setDoOutput(true);
			try {
				urlConnection.setRequestMethod("POST");
			} catch (ProtocolException e) {				
				e.printStackTrace();
				return 0;
			}
			// The body is ASCII after URL encoding, so its byte count equals its character count
			// and matches the fixed length set here.
			urlConnection.setFixedLengthStreamingMode(param.getBytes().length);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			PrintWriter out;
			try {
				out = new PrintWriter(urlConnection.getOutputStream());
			} catch (IOException e) {				
				e.printStackTrace();
				return 0;
			}

			out.print(param);
			out.close();

			InputStream in = null;
			String inputLine = "";
			try {
				in = urlConnection.getInputStream();
				// Lines are appended without separators, so the reply is one string and the "</>"
				// and "<@>" splits see it whole.
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				while ((inputLine = br.readLine()) != null) {
					buffer += inputLine;
				}
			} catch (IOException e) {				
				e.printStackTrace();
			} finally {
				closeQuietly(in);
				urlConnection.disconnect();
			}

			// Callers read resultstring right after a return of 1; an empty reply splits into a
			// single empty field whose code is not "1", so GetMyRoom returns 0.
			resultstring = buffer;
			return 1;
		}
	};
	
	/**
	 * One row of the room list. Its constructor builds the whole 125 dp row into the given
	 * container and wires the click that opens the room; only the data fields and the badge image
	 * are kept.
	 */
	private class RoomShell {
		String m_Roomnum = "";
		String m_Roomphoto =  "";
		String m_Roomtitle = "";
		String m_Roomcontent = "";
		String m_Roomdate = "";
		String m_Makeidx = "";
		String m_Nickname = "";
		int m_nBadgenum = 0;
		int m_nTotalmember = 0;
		
		LinearLayout Root = null;
		LinearLayout Shellmain = null;
		LinearLayout Photo_layout = null;
		LinearLayout Info_layout = null;
		LinearLayout Roominfo_layout = null;
		LinearLayout sendinfo_layout = null;
		LinearLayout Toplayout = null;		
		LinearLayout Roomdata_layout = null;
		LinearLayout Memberphoto_layout = null;
		LinearLayout Roomtitle_layout = null;
		LinearLayout owner_layout = null;
		LinearLayout membertotal_layout = null;
		LinearLayout chatdate_layout = null;
				
		BadgeImageView m_RoomImage = null;
		
		public RoomShell(LinearLayout root,String roomnum, String nickname, String roomphoto, String roomtitle,
				String roomcontent, String roomdate, int nBadgenum, int totalmember,String makeidx) {
			// The row is added to root during construction, so creating a RoomShell is what shows
			// the room.
			Root = root;
			m_Roomnum = roomnum;
			m_Nickname = nickname;
			m_Roomphoto = roomphoto;			
			m_Roomtitle = roomtitle;
			m_Roomcontent  = roomcontent;
			m_Roomdate = roomdate;
			m_nTotalmember = totalmember;
			m_nBadgenum = nBadgenum;
			
			// A null photo name becomes "0", the same value used for "no photo", so the check
			// below needs no null test.
			if(m_Roomphoto == null) {
				m_Roomphoto = "0";
			}
			m_Makeidx = makeidx;
			
			// Row height is 125 dp: 120 dp of content, then a 2 dp white and a 1 dp black line,
			// with 2 dp spare; the scroll handlers assume 125 dp per row.
			LinearLayout.LayoutParams mainlayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(125));
			Toplayout = new LinearLayout(mParent);
			Toplayout.setLayoutParams(mainlayoutparams);
			Toplayout.setGravity(Gravity.CENTER_VERTICAL);
			Toplayout.setOrientation(LinearLayout.VERTICAL);
			Root.addView(Toplayout);
			
			// Opening a room records it as the current multi-chat room before starting the chat
			// screen with request code LOADMULTIROOMLIST.
			Toplayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mParent.SetMultiChatRoomnum(m_Roomnum);
					Intent intent = new Intent(Parent, MultiChatActivity.class);
					intent.putExtra("roomidx",m_Roomnum);
					Parent.startActivityForResult(intent,HappyMainActivity.LOADMULTIROOMLIST);					
				}
			});
			
			// The content is a photo column of 80 dp and an info column taking the rest of the
			// screen width.
			LinearLayout.LayoutParams mainShellParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(120));
			Shellmain = new LinearLayout(mParent);
			Shellmain.setLayoutParams(mainShellParams);
			Shellmain.setOrientation(LinearLayout.HORIZONTAL);
			Toplayout.addView(Shellmain);
			
			LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(getDpi(80),getDpi(120));
			Photo_layout = new LinearLayout(mParent);
			Photo_layout.setLayoutParams(photoParams);
			Photo_layout.setOrientation(LinearLayout.VERTICAL);
			Photo_layout.setGravity(Gravity.CENTER);
			Shellmain.addView(Photo_layout);
			
			m_RoomImage = new BadgeImageView(Parent); // 방 이미지
			LinearLayout.LayoutParams m_RoomImage_Params = new LinearLayout.LayoutParams(getDpi(60),getDpi(80));
			m_RoomImage.setLayoutParams(m_RoomImage_Params);
			// "0" means no room photo and shows the default icon; a file that is missing or cannot
			// be decoded shows the same icon.
			if(m_Roomphoto.contentEquals("0")) {
				m_RoomImage.setImageResource(R.drawable.icon_chat_navi2_on);
			} else {
				Bitmap bitmap = LoadPhoto(m_Roomphoto);
				if(bitmap==null) {
					m_RoomImage.setImageResource(R.drawable.icon_chat_navi2_on);
				} else {
					m_RoomImage.setImageBitmap(bitmap);
				}
			}
			
			Photo_layout.addView(m_RoomImage);
			m_RoomImage.setBadgenum(m_nBadgenum);
			
			// On a 1080 px screen at a scale of 3, the info column is 1080 - 240 = 840 px.
			int nwidth = nScreenX -getDpi(80);
			int nheight = 120;
			
			LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(nwidth,getDpi(nheight));
			Info_layout = new LinearLayout(mParent);
			Info_layout.setLayoutParams(infoParams);
			Info_layout.setOrientation(LinearLayout.VERTICAL);
			Shellmain.addView(Info_layout);
			
			// The info column splits its 120 dp into 90 dp of room details above a 30 dp line with
			// the last message.
			LinearLayout.LayoutParams m_RoomLayoutParms = new LinearLayout.LayoutParams(nwidth,getDpi(nheight-30));
			Roominfo_layout = new LinearLayout(mParent);
			Roominfo_layout.setLayoutParams(m_RoomLayoutParms);
			Roominfo_layout.setOrientation(LinearLayout.HORIZONTAL);
			Info_layout.addView(Roominfo_layout);
			
			LinearLayout.LayoutParams sendLayoutParms = new LinearLayout.LayoutParams(nwidth,getDpi(30));
			sendinfo_layout = new LinearLayout(mParent);
			sendinfo_layout.setLayoutParams(sendLayoutParms);
			sendinfo_layout.setOrientation(LinearLayout.HORIZONTAL);
			Info_layout.addView(sendinfo_layout);
			
			// The activity turns emoticon codes in the last message into images for display.
			SpannableString ss = mParent.changeToEmoticon(m_Roomcontent);
			TextView sendcontent = new TextView(mParent);
			sendcontent.setLayoutParams(sendLayoutParms);
			sendcontent.setTextColor(0xffa0a0a0);
			sendcontent.setTextSize(15);
			sendcontent.setText(ss);			
			sendinfo_layout.addView(sendcontent);
			
			int Roomdata_layout_width = nwidth-getDpi(60);
			int Roomdata_layout_height =  90;
			
			LinearLayout.LayoutParams m_RoomdataParms = new LinearLayout.LayoutParams(Roomdata_layout_width,getDpi(Roomdata_layout_height));
			Roomdata_layout = new LinearLayout(mParent);
			Roomdata_layout.setLayoutParams(m_RoomdataParms);
			Roomdata_layout.setOrientation(LinearLayout.VERTICAL);
			Roominfo_layout.addView(Roomdata_layout);
			
			int roomtitle_height = 50;
			LinearLayout.LayoutParams m_RoomtitleParms = new LinearLayout.LayoutParams(Roomdata_layout_width,getDpi(roomtitle_height));
			Roomtitle_layout = new LinearLayout(mParent);
			Roomtitle_layout.setLayoutParams(m_RoomtitleParms);
			Roomtitle_layout.setOrientation(LinearLayout.VERTICAL);
			Roomtitle_layout.setGravity(Gravity.CENTER_VERTICAL);
			Roomdata_layout.addView(Roomtitle_layout);
			
			TextView Roomtitle  = new TextView(mParent);
			LinearLayout.LayoutParams Roomtitleparms = new LinearLayout.LayoutParams(Roomdata_layout_width,getDpi(roomtitle_height));
			Roomtitle.setLayoutParams(Roomtitleparms);
			Roomtitle.setGravity(Gravity.CENTER_VERTICAL);
			Roomtitle.setTextSize(20);
			Roomtitle.setTextColor(Color.BLACK);
			Roomtitle.setText(m_Roomtitle);
			Roomtitle_layout.addView(Roomtitle);
			
			LinearLayout.LayoutParams m_OwnerParms = new LinearLayout.LayoutParams(Roomdata_layout_width,getDpi(20));
			owner_layout = new LinearLayout(mParent);
			owner_layout.setLayoutParams(m_OwnerParms);
			owner_layout.setOrientation(LinearLayout.VERTICAL);
			Roomdata_layout.addView(owner_layout);
			
			TextView author = new TextView(mParent);
			LinearLayout.LayoutParams authorParms = new LinearLayout.LayoutParams(Roomdata_layout_width,getDpi(20));
			author.setLayoutParams(authorParms);
			author.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			author.setTextSize(14);
			author.setTextColor(0xffa0a0a0);
			author.setText("개설자: "+m_Nickname);
			owner_layout.addView(author);
			
			LinearLayout totalLayout = new LinearLayout(mParent);
			LinearLayout.LayoutParams totalLayoutParms = new LinearLayout.LayoutParams(Roomdata_layout_width,getDpi(20));
			totalLayout.setLayoutParams(totalLayoutParms);
			totalLayout.setOrientation(LinearLayout.HORIZONTAL);
			Roomdata_layout.addView(totalLayout);
			
			membertotal_layout = new LinearLayout(mParent);
			LinearLayout.LayoutParams m_MemberParms = new LinearLayout.LayoutParams(Roomdata_layout_width/2,getDpi(20));
			membertotal_layout.setLayoutParams(m_MemberParms);
			membertotal_layout.setOrientation(LinearLayout.VERTICAL);
			totalLayout.addView(membertotal_layout);
			
			TextView membertotal = new TextView(mParent);
			LinearLayout.LayoutParams membertotal_Parms = new LinearLayout.LayoutParams(Roomdata_layout_width/2,getDpi(20));
			membertotal.setLayoutParams(membertotal_Parms);
			membertotal.setGravity(Gravity.CENTER_VERTICAL);
			membertotal.setTextSize(12);
			membertotal.setTextColor(0xffa0a0a0);
			membertotal.setText("참여인원: "+m_nTotalmember+"명");
			membertotal_layout.addView(membertotal);	

			chatdate_layout = new LinearLayout(mParent);
			LinearLayout.LayoutParams m_LastdateParms = new LinearLayout.LayoutParams(Roomdata_layout_width/2,getDpi(20));
			chatdate_layout.setLayoutParams(m_LastdateParms);
			chatdate_layout.setOrientation(LinearLayout.VERTICAL);
			totalLayout.addView(chatdate_layout);
			
			TextView lastdate = new TextView(mParent);
			LinearLayout.LayoutParams lastdate_Parms = new LinearLayout.LayoutParams(Roomdata_layout_width/2,getDpi(20));
			lastdate.setLayoutParams(lastdate_Parms);
			lastdate.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			lastdate.setTextSize(12);
			lastdate.setTextColor(0xffa0a0a0);
			lastdate.setText(m_Roomdate);
			chatdate_layout.addView(lastdate);
			
			LinearLayout.LayoutParams Memberphoto_param = new LinearLayout.LayoutParams(getDpi(60),getDpi(Roomdata_layout_height));
			Memberphoto_layout = new LinearLayout(mParent);
			Memberphoto_layout.setLayoutParams(Memberphoto_param);
			Memberphoto_layout.setOrientation(LinearLayout.VERTICAL);
			Memberphoto_layout.setGravity(Gravity.CENTER);
			Roominfo_layout.addView(Memberphoto_layout);
			
			ImageView Memberphoto = new ImageView(Parent);
			LinearLayout.LayoutParams memberphoto_param = new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
			Memberphoto.setLayoutParams(memberphoto_param);
			// Creator photos are cached as "mem" plus the creator index plus ".jpg", so index 12
			// gives "mem12.jpg"; a missing file shows the default photo.
			String makestring = "mem"+m_Makeidx+".jpg";
		
			Bitmap bm = LoadPhoto(makestring); // 개설자 사진을 불러온다
			
			if(bm==null) {
				Memberphoto.setImageResource(R.drawable.main_icon_photo);
			} else {
				Memberphoto.setImageBitmap(bm);
			}
			
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			
			Memberphoto.setScaleType(ScaleType.FIT_XY);
			
			// The oval clip is applied only on API level 22 and above; older devices show the
			// photo square.
			if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1){					
				Memberphoto.setBackground(new ShapeDrawable(new OvalShape()));
				Memberphoto.setClipToOutline(true);
			}
			
			Memberphoto_layout.addView(Memberphoto);
			
			
			
			// A 2 dp white line then a 1 dp black line under each row act as the row divider.
			TextView shadow_1 = new TextView(Parent);
			LinearLayout.LayoutParams shadow_1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(2));
			shadow_1.setLayoutParams(shadow_1Params);
			shadow_1.setBackgroundColor(Color.WHITE);
			Toplayout.addView(shadow_1);
			
			TextView shadow_2 = new TextView(Parent);
			LinearLayout.LayoutParams shadow_2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,getDpi(1));
			shadow_2.setLayoutParams(shadow_2Params);
			shadow_2.setBackgroundColor(Color.BLACK);
			Toplayout.addView(shadow_2);
		}
		
		/**
		 * Reads a cached image from the zensaren cache folder, returning null if the file is
		 * missing, cannot be read or memory runs out.
		 */
		public Bitmap LoadPhoto(String filename) {
			String path = mParent.getExternalCacheDir().toString()+File.separator +
	                "zensaren"+File.separator+filename;
			
			FileInputStream in;
			try {
				in = new FileInputStream(path);
				// decodeStream returns null for data it cannot decode, and callers treat that the
				// same as a missing file.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (IOException e) {
				Log.e("Tab", "SetBitmap Error");
				return null;
			} catch (OutOfMemoryError e) {
			
				return null;
			}			
		}
	}
}
