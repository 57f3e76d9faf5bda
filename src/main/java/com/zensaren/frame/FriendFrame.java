/*
 * Builds the friend-list screen: a six-column bottom bar of navigation buttons, a thin grey
 * divider, and a WebView that loads the server's friend-list page for this device. The page drives
 * the app through a JavaScript bridge registered as "customermanager". Bridge calls are reposted
 * to the frame's handler and then open detail pages, launch comment or delete screens for a
 * result, start a chat-connect request, or run a confirm, request and reload sequence.
 * Chat-connect replies return through connecthandler to onPostExecute, which opens the chat room
 * in the main activity. AddView must run before Loadurl or any badge setter, because those use the
 * views it creates.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.GpsMapActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

public class FriendFrame extends ZensarenFrame  {

	public static final int CMENUWIDTH=60;
	public static final int CMENUHEIGHT=70;

	public static final int CSHELLHEIGHT=60;
	public static final int MENUMARGIN=20;
	public static final int MENUIMHEIGHT=45;
	
	/**
	 * Bound to the looper of the thread that constructs the frame; bridge methods run on a WebView
	 * background thread and post their work here so views are touched on this thread.
	 */
	private final Handler handler = new Handler();

	HappyMainActivity mParent;
 	LinearLayout bottombar_layout;
 	LinearLayout mainbut_layout;
	LinearLayout chatbut_layout;
	LinearLayout friendbut_layout;
	LinearLayout groupbut_layout;
	LinearLayout menubut_layout;
	LinearLayout back_layout;
	LinearLayout title_layout;
	LinearLayout title_text_layout;
	LinearLayout menu_layout;
	LinearLayout multichat_layout;
	BadgeImageView multiChat=null;
	BadgeImageView chatimage=null;
 	BadgeImageView bizChat=null;
 	LinearLayout room_list_layout;

 	
 	HappyString hString =HappyString.hString;
 	DbManager dbManager;
 	
 	LinearLayout main=null;
 	
 	WebView webview=null;
 	/**
 	 * Fields of the latest chat-connect reply, split on "</>"; onPostExecute sets this and
 	 * MakeChatRoom reads it straight after.
 	 */
 	String[] dataArray=null;
 	
 	BadgeImageView askimage=null;
 	
 	static final int EXEASKYES=1;
 	
 	/**
 	 * Counts setprev calls from the page since the last load; both Loadurl overloads reset it to
 	 * zero.
 	 */
 	int nPrev=0;
 	
 	public FriendFrame(Activity parent,FrameLayout root,LinearLayout bottom,int nSize)
	{
		super(parent,root,bottom,nSize);
		Parent=parent;
		// Parent must be a HappyMainActivity, or this cast throws ClassCastException; its
		// dbManager reference is read once here and kept.
		HappyMainActivity mainview=(HappyMainActivity)parent;
 		dbManager=mainview.dbManager;		
		mParent=mainview;
	}
	public void AddView()
	{
		bottombar_layout=new LinearLayout(Parent);
		LinearLayout.LayoutParams lpbottombar=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(CMENUHEIGHT));	
		bottombar_layout.setLayoutParams(lpbottombar);
		bottombar_layout.setOrientation(LinearLayout.HORIZONTAL);
		bottombar_layout.setBackgroundColor(0xffffffff);	
		// Added to root before the divider and the WebView, so the children end up in the order
		// bar, grey line, page.
		root.addView(bottombar_layout);	

		TextView top_line=new TextView(Parent);
		LinearLayout.LayoutParams lptopline=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(5));
		top_line.setLayoutParams(lptopline);
		top_line.setBackgroundColor(0xffe0e0e0);
		root.addView(top_line);
		
		int nBottomHeight=getDpi(105);
		// The page height is the screen height less getDpi(105); for example, nScreenY 1920 with
		// getDpi(105) returning 315 gives 1605. The weight of 1 lets the layout stretch or shrink
		// it to the space left.
		int nmidHeight=nScreenY-nBottomHeight;
		
		webview=new WebView(Parent);
		LinearLayout.LayoutParams lpwebview=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nmidHeight);
		lpwebview.weight=1.0f;
		webview.setLayoutParams(lpwebview);
		root.addView(webview);
		
		// Six columns share the screen width by integer division, so any remainder is unused; for
		// example, 1080/6 is 180, while 1000/6 is 166, leaving 4 pixels.
		int MENU_WIDTH=nScreenX/6;
		mainbut_layout=new LinearLayout(Parent);
		LinearLayout.LayoutParams lpmainbut=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(CMENUHEIGHT));	
		mainbut_layout.setLayoutParams(lpmainbut);
		mainbut_layout.setOrientation(LinearLayout.VERTICAL);
		mainbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(mainbut_layout);
		
		ImageView mainmenuim=new ImageView(Parent);
		LinearLayout.LayoutParams lpmainmenu=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(42));	
		mainmenuim.setLayoutParams(lpmainmenu);
		mainmenuim.setImageResource(R.drawable.part3_menuicon0);
		mainbut_layout.addView(mainmenuim);
		
		TextView mainmenu=new TextView(Parent);
		LinearLayout.LayoutParams lpmainmenu2=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(15));	
		mainmenu.setLayoutParams(lpmainmenu2);
		mainmenu.setText("홈으로");
		mainmenu.setTextSize(12);
		mainmenu.setGravity(Gravity.CENTER_HORIZONTAL);
		mainmenu.setTextColor(0xff000000);
		mainbut_layout.addView(mainmenu);	
		mainbut_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).ShowMain();
			}
		});	
		
		chatbut_layout=new LinearLayout(Parent);
		chatbut_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mParent.SetChatList();
			}
		});	
			
		LinearLayout.LayoutParams lpchat=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(CMENUHEIGHT));	
		chatbut_layout.setLayoutParams(lpchat);
		chatbut_layout.setOrientation(LinearLayout.VERTICAL);
		chatbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(chatbut_layout);
		
		// Kept in a field so SetBadgeNum and SetChatNum can change its count later; it starts at
		// zero.
		chatimage=new BadgeImageView(Parent);
		LinearLayout.LayoutParams lpmypi=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(42));	
		chatimage.setLayoutParams(lpmypi);
		chatimage.setImageResource(R.drawable.part3_menuicon1);
		chatimage.setBadgenum(0);
		chatbut_layout.addView(chatimage);
		
		TextView chatmenu=new TextView(Parent);
		LinearLayout.LayoutParams lpchatmenu=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(15));	
		chatmenu.setLayoutParams(lpchatmenu);
		chatmenu.setText("채팅");
		chatmenu.setTextSize(12);
		chatmenu.setGravity(Gravity.CENTER_HORIZONTAL);
		chatmenu.setTextColor(0xff000000);
		chatbut_layout.addView(chatmenu);	
		
		
		multichat_layout=new LinearLayout(Parent);
		LinearLayout.LayoutParams lpmultichat=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(CMENUHEIGHT));	
		multichat_layout.setLayoutParams(lpmultichat);
		multichat_layout.setOrientation(LinearLayout.VERTICAL);
		multichat_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(multichat_layout);
		
		multiChat=new BadgeImageView(Parent);
		LinearLayout.LayoutParams lpmMultiChat=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(42));	
		multiChat.setLayoutParams(lpmMultiChat);
		multiChat.setImageResource(R.drawable.part3_menuicon2);
		multichat_layout.addView(multiChat);
		
		TextView multichatmenu=new TextView(Parent);
		LinearLayout.LayoutParams lpmultichatmenu=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(15));	
		multichatmenu.setLayoutParams(lpmultichatmenu);
		multichatmenu.setText("단체채팅");
		multichatmenu.setTextSize(12);
		multichatmenu.setGravity(Gravity.CENTER_HORIZONTAL);
		multichatmenu.setTextColor(0xff000000);
		multichat_layout.addView(multichatmenu);	
		multichat_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mParent.ShowMultiroom();
			}
		});	
		
		friendbut_layout=new LinearLayout(Parent);
		LinearLayout.LayoutParams lpfriend=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(CMENUHEIGHT));	
		friendbut_layout.setLayoutParams(lpfriend);
		friendbut_layout.setOrientation(LinearLayout.VERTICAL);
		friendbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(friendbut_layout);
		
		ImageView friendimage=new ImageView(Parent);
		LinearLayout.LayoutParams lpmyim=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(42));	
		friendimage.setLayoutParams(lpmyim);
		// This column alone uses the _o icon and the teal label colour, and its click handler
		// below is empty, so tapping it does nothing.
		friendimage.setImageResource(R.drawable.part3_menuicon3_o);
		friendbut_layout.addView(friendimage);
		
		TextView friendmenu=new TextView(Parent);
		LinearLayout.LayoutParams lpfriendmenu=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(15));	
		friendmenu.setLayoutParams(lpfriendmenu);
		friendmenu.setText("친구목록");
		friendmenu.setTextSize(12);
		friendmenu.setGravity(Gravity.CENTER_HORIZONTAL);
		friendmenu.setTextColor(0xff28c3c3);
		friendbut_layout.addView(friendmenu);	
		
		friendbut_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});	
		
		groupbut_layout=new LinearLayout(Parent);
		LinearLayout.LayoutParams lpscan=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(CMENUHEIGHT));	
		groupbut_layout.setLayoutParams(lpscan);
		groupbut_layout.setOrientation(LinearLayout.VERTICAL);
		groupbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(groupbut_layout);
		
		// The column showing the business-chat badge and label opens the chat store through the
		// main activity.
		groupbut_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				((HappyMainActivity)Parent).SetChatStore();
			}
		});	
		
		bizChat=new BadgeImageView(Parent);
		LinearLayout.LayoutParams lpbizChat=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(42));	
		bizChat.setLayoutParams(lpbizChat);
		bizChat.setImageResource(R.drawable.part3_menuicon4);
		bizChat.setBadgenum(0);
		groupbut_layout.addView(bizChat);
		
		TextView scanmenu=new TextView(Parent);
		LinearLayout.LayoutParams lpscanmenu=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(15));	
		scanmenu.setLayoutParams(lpscanmenu);
		scanmenu.setText("비즈채팅");
		scanmenu.setTextSize(12);
		scanmenu.setGravity(Gravity.CENTER_HORIZONTAL);
		scanmenu.setTextColor(0xff000000);
		groupbut_layout.addView(scanmenu);	
		
		menubut_layout=new LinearLayout(Parent);
		LinearLayout.LayoutParams lpset=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(CMENUHEIGHT));	
		menubut_layout.setLayoutParams(lpset);
		menubut_layout.setOrientation(LinearLayout.VERTICAL);
		menubut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(menubut_layout);	
		menubut_layout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mParent.setSeekFriend();
			}
		});	
		
		ImageView setmenuim=new ImageView(Parent);
		LinearLayout.LayoutParams lpsetmain=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(42));	
		setmenuim.setLayoutParams(lpsetmain);
		setmenuim.setImageResource(R.drawable.part3_menuicon5);
		menubut_layout.addView(setmenuim);
		
		TextView setmenu=new TextView(Parent);
		LinearLayout.LayoutParams lpsetmenu=new LinearLayout.LayoutParams(MENU_WIDTH, getDpi(15));	
		setmenu.setLayoutParams(lpsetmenu);
		setmenu.setText("메뉴");
		setmenu.setTextSize(12);
		setmenu.setGravity(Gravity.CENTER_HORIZONTAL);
		setmenu.setTextColor(0xffd0d0d0);
		menubut_layout.addView(setmenu);	

	}
	/**
	 * Updates the three badge views built in AddView; they are null until then, so a call before
	 * AddView throws NullPointerException.
	 */
	public void SetBadgeNum(int nChatTotal,int nMultiChatTotal,int nBizTotal)
	{
		chatimage.setBadgenum(nChatTotal);
		multiChat.setBadgenum(nMultiChatTotal);
		bizChat.setBadgenum(nBizTotal);
	}
	public void SetAskNum(int nTotal)
	{
	}
 	public void SetChatNum(int nTotal)
	{
 		// Changes only the one-to-one chat badge and leaves the group and business badges as they
 		// were.
 		chatimage.setBadgenum(nTotal);
	}
 	public void SetError(String error)
 	{
 		Toast toast = Toast.makeText(Parent,error, Toast.LENGTH_SHORT);
 		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
 		toast.show();
 	}
 	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl()
 	{
 		nPrev=0;
 		String strDeviceid=dbManager.getDeviceId();	
 		String strUrl1="friendlist_new.php";
		String strUrl=new String("https://"+hString.getHostaddress()+"/moduhamge10/"+strUrl1+"?deviceid="+strDeviceid); 	
		webview.clearCache(true);
		webview.clearHistory();
		webview.loadUrl(strUrl);	
		// JavaScript, the link client and a new bridge object are set on every call;
		// "customermanager" is the name the page's scripts call into.
		webview.getSettings().setJavaScriptEnabled(true);	
		webview.setWebViewClient(hostClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");		
 	}
 	@SuppressLint("SetJavaScriptEnabled")
	public void Loadurl(String strUrl)
 	{	
 		nPrev=0;
 		webview.clearCache(true);
 		webview.clearHistory();
		webview.loadUrl(strUrl);	 		
		webview.getSettings().setJavaScriptEnabled(true);	 		
		webview.setWebViewClient(hostClient());
		webview.addJavascriptInterface(new AndroidBridge(), "customermanager");		
 	}
	private WebViewClient hostClient()
	{
		// Only a URL whose host equals the app host exactly (case-sensitive String.equals) stays
		// in the WebView, because returning false lets it load there. Any other link, including
		// one with no host, is handed to the system as ACTION_VIEW and cancelled in the WebView by
		// returning true; if no app can open it, only a log line is written.
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(hString.getHostaddress().equals(Uri.parse(url).getHost()))
					return false;
				try { Parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); }
				catch (android.content.ActivityNotFoundException e) { Log.e("TAG", "no activity for url"); }
				return true;
			}
		};
	}
	Handler connecthandler = new Handler() {
		public void dispatchMessage(Message msg) {
			// ChatConnect passes 1 as the message code, so only what==1 is handled, and obj must
			// hold the reply text as a String.
			if(msg.what==1)
				onPostExecute((String)msg.obj);
		}
	};
	public void ChatConnect(String strInfo)
	{
		// Sends deviceid and friendidx over plain http to the chat-connect page; the reply arrives
		// on connecthandler.
		HttpProcess process=new HttpProcess("http://"+hString.getHostaddress()+"/moduhamge10/"+hString.getstrChatconnectweb(),connecthandler,1,-1,10);
		process.AddArgment("deviceid",dbManager.getDeviceId());
		process.AddArgment("friendidx",strInfo);
		process.start();
	}
	public void SetPrev()
	{
		nPrev++;
	}
	public void SetFriendComment()
	{
		// Reloads the list from scratch, dropping any page the WebView had moved to.
		Loadurl();
	}
	public void FriendInfo(String strIdx)
	{
		String strDeviceid=dbManager.getDeviceId();
    	// The QR web name is prepended as it is, with no scheme added, so its value decides the
    	// scheme and host; chkdata is fixed at 0.
    	String strQrcode=hString.getstrQrcodewebname()+"/moduhamge10/myidcard.php?&friendidx="+strIdx+"&chkdata=0&deviceid="+strDeviceid;
    	String title=hString.getstrFriendinfo();
    	Intent intent = new Intent (Parent,WebviewActivity.class);
    	intent.putExtra("url", strQrcode);
    	intent.putExtra("title", title);
    	Parent.startActivity(intent);			
	}
	/**
	 * Builds the meeting page the same way as FriendInfo, with a fixed title; note that the
	 * bridge's friendmeet call goes to mParent.SetFriendMeet, not to this method.
	 */
	public void FriendMeet(String strIdx)
	{
		String strDeviceid=dbManager.getDeviceId();
    	String strQrcode=hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrFriendmeetframe()+"?friendidx="+strIdx+"&chkdata=0&deviceid="+strDeviceid;
    	Intent intent = new Intent (Parent,WebviewActivity.class);
    	intent.putExtra("url", strQrcode);
    	intent.putExtra("title", "친구만남정보");
    	Parent.startActivity(intent);			
	}
	public void WriteComment(String strIdx)
	{
		String strDeviceid=dbManager.getDeviceId();
    	// Parameters are appended with '&' and no '?', so a well-formed query depends on the
    	// page-name value already opening one; the result comes back to the activity under
    	// FRIENDCOMMENT.
    	String strQrcode=hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrFriendcommentweb()+"&deviceid="+strDeviceid+"&friendidx="+strIdx;
    	Intent intent = new Intent (Parent,GpsMapActivity.class);
    	intent.putExtra("url", strQrcode);
    	intent.putExtra("height", 150);
    	Parent.startActivityForResult(intent,HappyMainActivity.FRIENDCOMMENT);			
	}
	public void FriendDelete(String strIdx)
	{
		String strDeviceid=dbManager.getDeviceId();
    	// Uses the same GpsMapActivity flow and the same FRIENDCOMMENT request code as
    	// WriteComment, so the activity handles both results through one code.
    	String strQrcode=hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrFrienddeleteweb()+"&deviceid="+strDeviceid+"&friendidx="+strIdx;
    	Intent intent = new Intent (Parent,GpsMapActivity.class);
    	intent.putExtra("url", strQrcode);
    	intent.putExtra("height", 150);
    	Parent.startActivityForResult(intent,HappyMainActivity.FRIENDCOMMENT); 			
	}
	/**
	 * State for one confirmation, shared by ExeAskYes, the dialog, ExeAskYesHttp and
	 * ExeAskYesLoadUrl; a new exeaskyes request overwrites it even while an earlier one is still
	 * pending.
	 */
	String askyes_http="";
	String askyes_arg="";
	String askyes_loadurl="";
	String askyes_loadarg="";
	String askyes_msg="";
	
	Handler genhandler = new Handler() {
		public void dispatchMessage(Message msg) {
			// Fires when the confirmed request finishes under code EXEASKYES; the reply text is
			// ignored and the page is simply reloaded.
			if(msg.what==EXEASKYES)
				ExeAskYesLoadUrl();
		}
    };
    
	// strInfo holds "http,arg,loadurl,loadarg,msg" separated by commas
	void ExeAskYes(String strInfo)
	{
		// Commas cannot appear inside a field, and at least five fields are read; for example,
		// "do.php,a=1&b=2,list.php,0,Sure?" sets http do.php, arg a=1&b=2, loadurl list.php,
		// loadarg 0, msg Sure?.
		String[] strings=strInfo.split(",");
		askyes_http=strings[0];
		askyes_arg=strings[1];
		askyes_loadurl=strings[2];
		askyes_loadarg=strings[3];
		askyes_msg=strings[4];
		ExeAskYesDlg();
	}
	void ExeAskYesLoadUrl()
	{
		String strUrl=new String("https://"+hString.getHostaddress()+"/moduhamge10/"+askyes_loadurl); 
		if(askyes_loadarg.contentEquals("0"))
			strUrl+="?deviceid="+dbManager.getDeviceId();
		else
			strUrl+="?deviceid="+dbManager.getDeviceId()+"&"+askyes_loadarg;
		Loadurl(strUrl);		
	}
	void ExeAskYesHttp()
	{
		// An http value of "0" skips the server request and goes straight to the reload.
		if(askyes_http.contentEquals("0"))
		{
			ExeAskYesLoadUrl();
		}
		else
		{
			String strUrl=new String("http://"+hString.getHostaddress()+"/moduhamge10/"+askyes_http); 		
			HttpProcess playprocess=new HttpProcess(strUrl,genhandler, EXEASKYES, -1,10);
			
			playprocess.AddArgment("deviceid",dbManager.getDeviceId());
			// Each '&' part becomes one posted argument after deviceid; for example, "a=1&b" posts
			// a=1 and b with an empty value, and in "x=1=2" only the text up to the second '=' is
			// kept, giving x=1.
			String[] strings=askyes_arg.split("&");
			for(int i=0;i<strings.length;i++)
			{
				String[] arginfo=strings[i].split("=");
				playprocess.AddArgment(arginfo[0],arginfo.length > 1 ? arginfo[1] : "");
			}
				
			playprocess.start();
		}
	}

	public void ExeAskYesDlg() 
	{
        AlertDialog.Builder ad = new AlertDialog.Builder(this.Parent);
        ad.setTitle("모두함께"); 
        ad.setMessage(askyes_msg);
		ad.setIcon(R.drawable.header_logo);

       // Only the confirm button starts the request; cancel (null listener) just closes the dialog
       // and leaves the askyes fields set.
       ad.setPositiveButton("확인", new DialogInterface.OnClickListener() { 
        	public void onClick(DialogInterface dialog, int which) { 
                    ExeAskYesHttp();
              }
	     });
       ad.setNegativeButton("취소",null);
        ad.show();
    }
	public void ViewInfo(String strInfo)
	{	
		// The command is the first "</>"-separated field; unknown commands are ignored. For
		// example, "newwebview</>page.php</>a=1</>Title" opens page.php with a=1 under that title.
		String[] strings=strInfo.split("</>");
		if(strings[0].contentEquals("onchatlist"))
		{
			((HappyMainActivity)Parent).SetChatList();
		}
		else if(strings[0].contentEquals("onstore"))
		{
			((HappyMainActivity)Parent).SetChatStore();
		}
		else if(strings[0].contentEquals("newwebview"))
		{
			// Needs three more fields after the command: address, query text and title.
			NewWebView(strings[1],strings[2],strings[3]);	
		}
		else if(strings[0].contentEquals("exeaskyes"))
		{
			// Only the second field is passed on, and ExeAskYes then splits it on commas.
			ExeAskYes(strings[1]);
		}
		else if(strings[0].contentEquals("gettotalmsg"))
		{
			mParent.GetMessageTotal();	
		}		
	}
	public void NewWebView(String strAddr,String strvalue,String title)
	{
		String strUrl;
		// The check looks for a scheme anywhere in the string. Absolute URLs on the app or QR host
		// get deviceid, other absolute URLs get only strvalue, and relative names are placed under
		// the app host with deviceid.
		if(strAddr.contains("http://") || strAddr.contains("https://"))
		{
			if(isAppHost(strAddr))
				strUrl =strAddr+"?deviceid="+dbManager.getDeviceId()+"&"+strvalue;
			else
				strUrl =strAddr+"?"+strvalue;
		}
		else
			strUrl ="http://"+hString.getHostaddress()+"/moduhamge10/"+strAddr+"?deviceid="+dbManager.getDeviceId()+"&"+strvalue;
		
		strUrl=strUrl.replace("http://", "https://");
		Intent intent = new Intent (Parent,WebviewActivity.class);
		intent.putExtra("url", strUrl);
		intent.putExtra("title", title);
		Parent.startActivity(intent);			    	
    }
	private boolean isAppHost(String strUrl)
	{
		// Compares authorities case-insensitively, so host and any port must both match; a URL
		// with no authority never counts as the app host.
		String authority=Uri.parse(strUrl).getAuthority();
		if(authority==null)
			return false;
		if(authority.equalsIgnoreCase(hString.getHostaddress()))
			return true;
		String qrAuthority=Uri.parse(hString.getstrQrcodewebname()).getAuthority();
		return qrAuthority!=null && authority.equalsIgnoreCase(qrAuthority);
	}
	public void onPostExecute(String strInfo)
	{		
		// A first field of "0" is only logged, "1" builds the room, and any other value is
		// ignored.
		dataArray=strInfo.split("</>");	  		
		if(dataArray[0].contentEquals("0"))
      		Log.e("TAG","PHP error");
		else if(dataArray[0].contentEquals("1"))
			MakeChatRoom();
	}
	void MakeChatRoom()
	{
		// Field 2 is the room index, and a negative value stops here before anything is stored;
		// the reply must carry at least 17 fields, because index 16 is read.
		int nRoomIndex=hString.parseInt(dataArray[2]);
		if(nRoomIndex<0)	
			return;
   		dbManager.AddRoomInfo(nRoomIndex,10,6,11,"0",18,3,0);
   		
   		String strFilset=dataArray[13];
   		String strName=dataArray[14];		
   		String strMsgState=dataArray[16];
		
   		HappyMainActivity activity=(HappyMainActivity)Parent;
   		// Fields 3 and 4 are compared against this user's idx, so the other participant's value is
   		// whichever one does not match.
   		String strOtherName=dataArray[3].contentEquals(dbManager.getIdx())?dataArray[4]:dataArray[3];

		activity.SetChatRoom(dataArray[2],strOtherName,strName,strMsgState,"0",strFilset,"0");	
	}
	/**
	 * Each method posts to handler instead of acting directly, because JavaScript calls arrive off
	 * the UI thread; the page reaches these through the name customermanager.
	 */
	private class AndroidBridge {
		@JavascriptInterface
		public void seterror(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  SetError(data);
		          }
			});
		}		
		@JavascriptInterface
		public void viewinfo(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  ViewInfo(data);
		          }
			});
		}
		@JavascriptInterface
		public void setprev() {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  SetPrev();
		          }
			});
		}			
		@JavascriptInterface
		public void friendinfo(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  FriendInfo(data);
		          }
			});
		}			
		@JavascriptInterface
		public void friendmeet(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  // Routed to the main activity's SetFriendMeet rather than to this frame's
		        	  // FriendMeet.
		        	  mParent.SetFriendMeet(data);
		          }
			});
		}
		@JavascriptInterface
		public void writecomment(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  WriteComment(data);
		          }
			});
		}			
		@JavascriptInterface
		public void frienddelete(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  FriendDelete(data);
		          }
			});		
		}			
		@JavascriptInterface
		public void chatconnect(final String data) {
			handler.post(new Runnable() {
		          @Override 
		          public void run() {
		        	  ChatConnect(data);
		          }
			});		
		}			
	}	
}
