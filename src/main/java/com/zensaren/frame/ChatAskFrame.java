/*
 * Builds the one-on-one inquiry screen. At the top is a title bar whose cancel controls return to
 * the main screen, then a WebView filling the remaining height, a divider, and a bottom menu row
 * whose columns switch the host activity to the chat list, friends, store or this screen. Loadurl
 * builds the page address from the device id and the Process and roomidx fields, and registers
 * AndroidBridge so page scripts can report errors, reload for a room, delete a room or open it.
 * Each bridge call is re-posted through handler before it touches the frame. ChatConnectdo relies
 * on an earlier chatconnect having stored roomidx.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;

/**
 * Relies on ZensarenFrame for root, icancel, canceltext, setTitlelayout and getDpi. AddView must
 * run before Loadurl or SetAskNum, because it creates webview and askimage.
 */
public class ChatAskFrame extends ZensarenFrame{
		
	/**
	 * Sizes are in dp and pass through getDpi. A menu column is CMENUWIDTH wide and CMENUHEIGHT
	 * tall, split into a MENUIMHEIGHT icon and a MENUMARGIN label (45 + 20 leaves 5dp spare);
	 * MENUMARGIN also sets the spacer width.
	 */
	public static final int CSHELLHEIGHT = 60;
	public static final int CMENUHEIGHT = 70;
	public static final int CMENUWIDTH = 60;
	public static final int MENUIMHEIGHT = 45;
	public static final int MENUMARGIN = 20;
	
	/**
	 * Created on the thread that constructs the frame, so runnables posted from the JavaScript
	 * bridge run on that thread's looper instead of the thread WebView uses for bridge calls.
	 */
	private final Handler handler = new Handler();
	
	DbManager dbManager = null;
	HappyString hString = null;
		
	LinearLayout main = null;
	WebView webview = null;
	BadgeImageView askimage = null;	
	
	/**
	 * Query values for the next Loadurl. Process is 1 only while ChatConnect or ChatConnectDel
	 * reloads. roomidx carries the room reported by the page until ChatConnectdo or ChatConnectDel
	 * clears it.
	 */
	int Process = 0;
	String roomidx = "";	
	
	/**
	 * The parent must be a HappyMainActivity, since its dbManager is read through a cast here and
	 * every menu click casts it again.
	 */
	public ChatAskFrame(Activity parent, FrameLayout lay, LinearLayout frame, int parentheight) {
		super(parent, lay, frame, parentheight);
		Parent = parent;
		dbManager = ((HappyMainActivity)Parent).dbManager;
		hString = HappyString.hString;
	}
	
	@Override
	public void AddView()
	{
		// Uses the ask string as the title with the cancel control shown; both the cancel icon and
		// its text go back to the main screen.
		setTitlelayout(hString.getstrDiansask(),CANCELVISIBLE,0,"");
		icancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				((HappyMainActivity)Parent).ShowMain();
			}
		});
		canceltext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				((HappyMainActivity)Parent).ShowMain();
			}
		});
		//----------------------------------------------------------------------------
		//webview
		//----------------------------------------------------------------------------
		webview = new WebView(Parent);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the WebView take whatever height is left after the divider, the 70dp menu
		// row and the 5dp bottom strip that follow it in root.
		params1.weight = 1;
		webview.setLayoutParams(params1);
		root.addView(webview);
		// A 1dp grey TextView serves as the divider between the page and the menu row.
		TextView bartext = new TextView(Parent);		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getDpi(1));
		bartext.setBackgroundColor(0xFF909090);
		bartext.setLayoutParams(params2);
		root.addView(bartext);
		//----------------------------------------------------------------------------------------
		LinearLayout menurootlay = new LinearLayout(Parent);
		// Row width is a 20dp left margin plus four 60dp columns separated by three 20dp spacers:
		// 20 + 240 + 60 = 320dp.
		LinearLayout.LayoutParams rootmenu = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getDpi(CMENUHEIGHT));
		menurootlay.setLayoutParams(rootmenu);
		menurootlay.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(menurootlay);		
		//-----------------------------------------------------------------------------------
		TextView leftview = new TextView(Parent);
		leftview.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(MENUMARGIN),getDpi(MENUIMHEIGHT)));
		menurootlay.addView(leftview);
		//-----------------------------------------------------------------------------------
		//채팅
		//-----------------------------------------------------------------------------------
		LinearLayout chattopview = new LinearLayout(Parent);
		chattopview.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(CMENUHEIGHT)));
		chattopview.setOrientation(LinearLayout.VERTICAL);
		menurootlay.addView(chattopview);
		ImageView chatimage = new ImageView(Parent);
		LinearLayout.LayoutParams chatimparam = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(MENUIMHEIGHT));
		chatimage.setLayoutParams(chatimparam);
		chatimage.setImageResource(R.drawable.menu_icon_chat_off);
		chatimage.setScaleType(ScaleType.CENTER_INSIDE);
		chattopview.addView(chatimage);
		// Icon and label both open the chat list, so the whole column responds to clicks; the
		// other columns repeat this pairing for their own targets.
		chatimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetChatList();
			}
		});
		// Inactive columns use the off icon and a light grey label 0xFFA0A0A0. Only the ask column
		// below uses the on icon and the darker 0xFF505050 text, marking the current screen.
		TextView chattext = new TextView(Parent);
		LinearLayout.LayoutParams chpar = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(MENUMARGIN));
		chattext.setLayoutParams(chpar);
		chattext.setTextColor(0xFFA0A0A0);
		chattext.setText(hString.getstrDianchatlist());
		chattext.setGravity(Gravity.CENTER_HORIZONTAL);
		chattext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		chattopview.addView(chattext);
		chattext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetChatList();
			}
		});
		//---------------------------------------------------------------------------------------
		TextView middleview = new TextView(Parent);
		middleview.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(MENUMARGIN),getDpi(MENUIMHEIGHT)));
		menurootlay.addView(middleview);
		//---------------------------------------------------------------------------------------
		//친구모듬
		//---------------------------------------------------------------------------------------
		LinearLayout friendview = new LinearLayout(Parent);
		LinearLayout.LayoutParams friends = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(CMENUHEIGHT));
		friendview.setLayoutParams(friends);
		friendview.setOrientation(LinearLayout.VERTICAL);
		menurootlay.addView(friendview);		
		ImageView friendimage = new ImageView(Parent);
		LinearLayout.LayoutParams friendimparam = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(MENUIMHEIGHT));
		friendimage.setLayoutParams(friendimparam);
		friendimage.setImageResource(R.drawable.menu_icon_friends_off);
		friendimage.setScaleType(ScaleType.CENTER_INSIDE);
		friendview.addView(friendimage);
		friendimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetFriend();
			}
		});
		TextView friendtext = new TextView(Parent);
		LinearLayout.LayoutParams fripar = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(MENUMARGIN));
		friendtext.setLayoutParams(fripar);
		friendtext.setText(hString.getstrDianfriend());			
		friendtext.setGravity(Gravity.CENTER_HORIZONTAL);
		friendtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		friendtext.setTextColor(0xFFA0A0A0);
		friendview.addView(friendtext);
		friendtext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetFriend();
			}
		});
		//---------------------------------------------------------------------------------------
		TextView middleview2 = new TextView(Parent);
		middleview2.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(MENUMARGIN),getDpi(MENUIMHEIGHT)));
		menurootlay.addView(middleview2);
		//---------------------------------------------------------------------------------------
		//메인
		//---------------------------------------------------------------------------------------
		LinearLayout mainview = new LinearLayout(Parent);
		LinearLayout.LayoutParams mains = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(CMENUHEIGHT));
		mainview.setLayoutParams(mains);
		mainview.setOrientation(LinearLayout.VERTICAL);
		menurootlay.addView(mainview);		
		ImageView mainimage = new ImageView(Parent);
		LinearLayout.LayoutParams morparam = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(MENUIMHEIGHT));
		mainimage.setLayoutParams(morparam);
		mainimage.setImageResource(R.drawable.menu_icon_shop_off);
		mainimage.setScaleType(ScaleType.CENTER_INSIDE);
		mainview.addView(mainimage);
		mainimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetChatStore();
			}
		});
		TextView storetext = new TextView(Parent);
		LinearLayout.LayoutParams storeparam = new LinearLayout.LayoutParams(
						                  getDpi(CMENUWIDTH),getDpi(MENUMARGIN));
		storetext.setLayoutParams(storeparam);
		storetext.setText(hString.getstrDianstore());			
		storetext.setGravity(Gravity.CENTER_HORIZONTAL);
		storetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		storetext.setTextColor(0xFFA0A0A0);
		mainview.addView(storetext);
		storetext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetChatStore();
			}
		});
		//---------------------------------------------------------------------------------------
		TextView middleview3 = new TextView(Parent);
		middleview3.setLayoutParams(new LinearLayout.LayoutParams(
				getDpi(MENUMARGIN),getDpi(MENUIMHEIGHT)));
		menurootlay.addView(middleview3);
		//---------------------------------------------------------------------------------------
		//1대1문의-현재 해당화면					
		//---------------------------------------------------------------------------------------
		LinearLayout askview = new LinearLayout(Parent);
		LinearLayout.LayoutParams asks = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(CMENUHEIGHT));
		askview.setLayoutParams(asks);
		askview.setOrientation(LinearLayout.VERTICAL);
		menurootlay.addView(askview);
		// Kept in a field, unlike the other icons, because SetAskNum later sets its badge count.
		askimage = new BadgeImageView(Parent);
		LinearLayout.LayoutParams askparam = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(MENUIMHEIGHT));		
		askimage.setLayoutParams(askparam);
		askimage.setBitmap(R.drawable.menu_icon_1on1_on);		
		askimage.setScaleType(ScaleType.CENTER_INSIDE);
		askview.addView(askimage);
		askimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetChatAsk();
			}
		});
		TextView askertext = new TextView(Parent);
		LinearLayout.LayoutParams parasker = new LinearLayout.LayoutParams(
				getDpi(CMENUWIDTH),getDpi(MENUMARGIN));
		askertext.setLayoutParams(parasker);
		askertext.setTextColor(0xFF505050);
		askertext.setText(hString.getstrDiansask());			
		askertext.setGravity(Gravity.CENTER_HORIZONTAL);
		askertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		askview.addView(askertext);
		askertext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HappyMainActivity parent = (HappyMainActivity)Parent;
				parent.SetChatAsk();
			}
		});
		// This 5dp strip goes into root below the menu row, not inside the row.
		TextView bottomview = new TextView(Parent);	
		bottomview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,getDpi(5)));
		root.addView(bottomview);			
	}
	
	/**
	 * Shows a short toast centred vertically and offset 20 pixels on each axis; reached from the
	 * bridge's seterror after the post.
	 */
	public void SetError(String e)
	{
		Toast errToast = Toast.makeText(Parent, e, Toast.LENGTH_SHORT);
		errToast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		errToast.show();
	}
	
	/**
	 * Registered as customermanager in Loadurl, so page scripts call
	 * customermanager.seterror(text), chatconnect(room), chatdel(room) or chatconnectdo(). Each
	 * method only posts the matching frame method to handler, because WebView invokes these off
	 * the thread that owns the views.
	 */
	private class AndroidBridge {
		@JavascriptInterface
	    public void seterror(final String data)
		{
			handler.post(new Runnable() {
				public void run()
				{
					SetError(data);
				}
			});
		}
		@JavascriptInterface
	    public void chatconnect(final String data)
		{
			handler.post(new Runnable() {
				public void run()
				{
					ChatConnect(data);
				}
			});
		}
		@JavascriptInterface
	    public void chatdel(final String data)
		{
			handler.post(new Runnable() {
				public void run()
				{
					ChatConnectDel(data);
				}
			});
		}
		@JavascriptInterface
	    public void chatconnectdo()
		{
			handler.post(new Runnable() {
				public void run()
				{
					ChatConnectdo();
				}
			});
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
	{
		// The device id and the current Process and roomidx are appended as query parameters, for
		// example process=1&roomidx=12 while ChatConnect reloads for room 12.
		String deviceId = dbManager.getDeviceId();
		String url = "https://" + hString.getHostaddress()
				+ "/moduhamge10/" + hString.getstrChataskframe()
				+ "&deviceid=" + deviceId + "&process=" + Process + "&roomidx=" + roomidx;
		// Clearing the cache, including disk files, and the back history means each call fetches
		// the page anew and leaves no earlier page to navigate back to.
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(url);	
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HostWebViewClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");  
	}	
	
	/**
	 * askimage exists only after AddView has run, so call this afterwards.
	 */
	public void SetAskNum(int num)
	{
		askimage.setBadgenum(num);		
	}
	
	/**
	 * Stores the reported room and reloads with process=1 and that roomidx, then resets Process to
	 * 0 but keeps roomidx so a later chatconnectdo can open the room. Process is 1 only while
	 * Loadurl assembles the URL.
	 */
	public void ChatConnect(String data)
	{
		Process = 1;
		roomidx = data;		
		Loadurl();
		Process = 0;
	}
	
	/**
	 * Converts the stored room index with hString.parseInt and hands it to the activity's
	 * ChatConnect, then clears roomidx so the next reload does not send it.
	 */
	public void ChatConnectdo()
	{
		int idx = hString.parseInt(roomidx);
		((HappyMainActivity)Parent).ChatConnect(idx);
		roomidx = "";
	}
	/**
	 * Removes the room from the local database first, then reloads the page with process=1 and
	 * that index, and finally resets both values.
	 */
	public void ChatConnectDel(String data)
	{
		Process = 1;
		roomidx = data;		
		dbManager.DeleteChatRoom(roomidx);
		Loadurl();
		Process = 0;
		roomidx = "";
	}
}
