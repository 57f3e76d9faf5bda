package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.MultiChatActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebRoopActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatStoreFrame extends ZensarenFrame 
{
	BadgeImageView multiChat=null;
	BadgeImageView bizChat=null;
	BadgeImageView Chatbut=null;
	
	HappyString hString=HappyString.hString;
	HappyMainActivity mParent;	 
	DbManager dbManager;
	
	ScrollView room_list;
	LinearLayout room_list_layout,title_layout,title_text_layout;
	LinearLayout bottombar_layout,chatbut_layout,mainbut_layout,multichat_layout,friendbut_layout,groupbut_layout,menubut_layout;
	LinearLayout menu_layout,back_layout;
	RoomShell Roomlist[]=null;
	String orderstring="order by idate desc";
	int currentpos=0,totalroom=0,maxlist=40,addlist=40,lastpos=0,scrollbottomprocess=0,scrolltopprocess=0,realaddlist=0;
	ViewTreeObserver.OnScrollChangedListener scrollListener=null;
	
	public ChatStoreFrame(Activity context, FrameLayout root, LinearLayout content, int frametype) 
	{
		super(context, root, content, frametype); 
		HappyMainActivity act= (HappyMainActivity)context;
		dbManager=act.dbManager;
		mParent=act;	
	}
	public void AddView()
	{
		bottombar_layout=new LinearLayout(Parent);
		LinearLayout.LayoutParams lp1=new LayoutParams(LayoutParams.MATCH_PARENT, getDpi(70));
		bottombar_layout.setLayoutParams(lp1);
		bottombar_layout.setOrientation(LinearLayout.HORIZONTAL);
		bottombar_layout.setBackgroundColor(Color.WHITE);
		// The bar is added to root before the divider and the list, so it sits above them in
		// root's order.
		root.addView(bottombar_layout);		
		
		TextView textview;
		 
		textview=new TextView(Parent);
		LinearLayout.LayoutParams lpp=new LayoutParams(LayoutParams.MATCH_PARENT, getDpi(5));
		textview.setLayoutParams(lpp);
		textview.setBackgroundColor(0xffe0e0e0);
		root.addView(textview);
		room_list=new ScrollView(Parent);
		// The list height is the screen height minus 110dp. The bottom bar alone takes 70dp and
		// the divider 5dp.
		int ylen=nScreenY-getDpi(110);
		LayoutParams lp2=new LayoutParams(LayoutParams.MATCH_PARENT, ylen);
		room_list.setLayoutParams(lp2); 
		root.addView(room_list);
		 
		room_list_layout=new LinearLayout(Parent);
		lp2=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		room_list_layout.setOrientation(LinearLayout.VERTICAL);
		room_list_layout.setLayoutParams(lp2);
		room_list_layout.setBackgroundColor(Color.WHITE); 
		room_list.addView(room_list_layout);
		 
		// Six buttons share the bar equally. A 1080px-wide screen gives 180px each.
		int buttonwidth=nScreenX/6;
		mainbut_layout=new LinearLayout(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(70));
		mainbut_layout.setLayoutParams(lp1);
		mainbut_layout.setOrientation(LinearLayout.VERTICAL);
		mainbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(mainbut_layout);
		
		ImageView imageview=new ImageView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(42));
		imageview.setLayoutParams(lp1);	
		imageview.setImageResource(R.drawable.part3_menuicon0);
		mainbut_layout.addView(imageview);
		
		textview=new TextView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(15));
		textview.setLayoutParams(lp1);
		textview.setText("홈으로");
		textview.setTextSize(12);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextColor(Color.BLACK);
		mainbut_layout.addView(textview);
		mainbut_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mParent.SetMainPan();
				}
			}); 
		
		chatbut_layout=new LinearLayout(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(70));
		chatbut_layout.setLayoutParams(lp1);
		chatbut_layout.setOrientation(LinearLayout.VERTICAL);
		chatbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(chatbut_layout);
		
		Chatbut=new BadgeImageView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(42));
		Chatbut.setLayoutParams(lp1);	
		Chatbut.setImageResource(R.drawable.part3_menuicon1);
		Chatbut.setBadgenum(0);
		chatbut_layout.addView(Chatbut);
		
		textview=new TextView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(15));
		textview.setLayoutParams(lp1);
		textview.setText("채팅");
		textview.setTextSize(12);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextColor(Color.BLACK);
		chatbut_layout.addView(textview);
		chatbut_layout.setOnClickListener(new View.OnClickListener() {// 1대1채팅방
				public void onClick(View v) {
					mParent.HideMultiroom();
				}
			});
		 
		multichat_layout=new LinearLayout(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(70));
		multichat_layout.setLayoutParams(lp1);
		multichat_layout.setOrientation(LinearLayout.VERTICAL);
		multichat_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(multichat_layout);
		  
		multiChat=new BadgeImageView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(42));
		multiChat.setLayoutParams(lp1);	
		multiChat.setImageResource(R.drawable.part3_menuicon2);
		multichat_layout.addView(multiChat);
		
		textview=new TextView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(15));
		textview.setLayoutParams(lp1);
		textview.setText("단체채팅");
		textview.setTextSize(12);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextColor(Color.BLACK);
		multichat_layout.addView(textview);
		
		multichat_layout.setOnClickListener(new View.OnClickListener() {// 단체채팅방
				public void onClick(View v) {
					mParent.ShowMultiroom();
				}
			});  
		
		friendbut_layout=new LinearLayout(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(70));
		friendbut_layout.setLayoutParams(lp1);
		friendbut_layout.setOrientation(LinearLayout.VERTICAL);
		friendbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(friendbut_layout);
		
		imageview=new ImageView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(42));
		imageview.setLayoutParams(lp1);	
		imageview.setImageResource(R.drawable.part3_menuicon3);
		friendbut_layout.addView(imageview);
		
		textview=new TextView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(15));
		textview.setLayoutParams(lp1);
		textview.setText("친구목록");
		textview.setTextSize(12);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextColor(Color.BLACK);
		friendbut_layout.addView(textview);
		friendbut_layout.setOnClickListener(new View.OnClickListener() {// 친구목록
				public void onClick(View v) {
					mParent.HideMultiroom();
					((HappyMainActivity)Parent).SetFriend();
				}
				
			});
		
		groupbut_layout=new LinearLayout(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(70));
		groupbut_layout.setLayoutParams(lp1);
		groupbut_layout.setOrientation(LinearLayout.VERTICAL);
		groupbut_layout.setGravity(Gravity.CENTER);
		bottombar_layout.addView(groupbut_layout); 
		// The biz-chat tab is the current screen. Tapping it rebuilds this frame through
		// SetChatStore.
		groupbut_layout.setOnClickListener(new View.OnClickListener() {// 비즈채팅
			public void onClick(View v) {
				mParent.HideMultiroom();
				((HappyMainActivity)Parent).SetChatStore();
			}
		});  
		 
		bizChat=new BadgeImageView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(42));
		bizChat.setLayoutParams(lp1);	
		bizChat.setImageResource(R.drawable.part3_menuicon4_o);
		bizChat.setBadgenum(0);
		groupbut_layout.addView(bizChat);
		
		textview=new TextView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(15));
		textview.setLayoutParams(lp1);
		textview.setText("비즈채팅");
		textview.setTextSize(12);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextColor(0xff28c3c3);
		groupbut_layout.addView(textview);
		
		menubut_layout=new LinearLayout(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(70));
		menubut_layout.setLayoutParams(lp1);
		menubut_layout.setOrientation(LinearLayout.VERTICAL);
		menubut_layout.setGravity(Gravity.CENTER); 
		bottombar_layout.addView(menubut_layout);
		menubut_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mParent.SetChatAsk();
			}
			
		});
		
		imageview=new ImageView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(42));
		imageview.setLayoutParams(lp1);	
		imageview.setImageResource(R.drawable.part3_menuicon5);
		menubut_layout.addView(imageview);
		
		textview=new TextView(Parent);
		lp1=new LayoutParams(buttonwidth, getDpi(15));
		textview.setLayoutParams(lp1);
		textview.setText("메뉴");
		textview.setTextSize(12);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextColor(Color.BLACK);
		menubut_layout.addView(textview);
		
		// The array holds one page of rows. Both loaders write only indexes below maxlist.
		Roomlist	=	new RoomShell[maxlist];
		// The list loads after the bottom bar exists, because row views go into room_list_layout
		// created above.
		LoadRoomList();
	}
	public void SetBadeNum(int chatnum, int multinum,int bizchatnum)
	{
		Chatbut.setBadgenum(chatnum);	//안읽은 메시지 개수 넣기
		multiChat.setBadgenum(multinum);
		bizChat.setBadgenum(bizchatnum);
	}
	public void SetError(String serror)
	{
		Toast toast= Toast.makeText(Parent,serror, Toast.LENGTH_SHORT);
		// The toast shows mid-screen, offset 20px on each axis.
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}
	
	@SuppressLint("SimpleDateFormat")
	public void LoadRoomList()
	{ 
		room_list_layout.removeAllViews();
		currentpos=0; 
		Cursor cursor=dbManager.GetBizRoomList(orderstring);
		if(cursor==null)
			return;
		 totalroom=cursor.getCount();
		// With an empty cursor this returns before the scroll listener is added, so no paging
		// happens until a later call finds rows.
		if(!cursor.moveToNext())
		{ 
			cursor.close();
			return;
		} 
		// At most maxlist rows are shown. With 100 rooms lastpos becomes 40; with 25 rooms it
		// becomes 25.
		int listnum=lastpos=totalroom>maxlist?maxlist:totalroom;
		for(int i=0;i<listnum;i++)
		{
			// The column indexes follow the row layout returned by GetBizRoomList. Changing that
			// query's column order shifts every field read here.
			String roomidx=cursor.getString(1);
			String benefit=cursor.getString(2);
			String tellnum=cursor.getString(3);
			String shopname=cursor.getString(4);
			String photo_one=cursor.getString(5);
			int	wdate=cursor.getInt(7);
			String warning=cursor.getString(8);
			String extra=cursor.getString(19);
			String shopidx=cursor.getString(20);
			int ownerdi=cursor.getInt(15);
			int Countreceive=dbManager.GetCountMultiRoomReceive(roomidx);
			SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm");
			// The seconds value is widened to milliseconds as a long. An int product would
			// overflow past about 2.1 billion ms.
			Date wtdate = new Date(wdate*1000L);
			dateFormat.format(wtdate);
			dbManager.GetCountMultiRoomReceive(roomidx);
			RoomShell shell=new RoomShell(shopname, warning, extra, shopidx, roomidx, Countreceive);
			Roomlist[i]=shell;
			if(!cursor.moveToNext())
				break;			
		} 
		cursor.close();
		// This is posted rather than run directly, so the reset happens after the new rows have
		// been laid out.
		room_list.post(new Runnable() {//스크롤 제일 위로 옮기기
	        @SuppressLint("NewApi")
			public void run() { 
	        	room_list.setScrollY(0);
	        } 
	});	
		// This runs on every full reload, and each call replaces the listener registered before
		// on the observer.
		AddRoomlistChangeListener();
	}
	 void RoomListBottomProcess()
		{
			// The flag is set before the early return. Staying at the bottom after the last page
			// then does nothing until the user scrolls away from the edge.
			scrollbottomprocess=1; 
			Log.e("TAB", "bottom");
			if(lastpos>=totalroom)
				return;
			 	int movepage=0;
				// The page size is min(addlist, rows left). With totalroom 100 and lastpos 40 it
				// moves 40; with lastpos 80 it moves 20.
				int finalpage=totalroom-lastpos;
				if(finalpage<addlist)
					movepage=finalpage;
				else
					movepage=addlist;
			
			realaddlist=movepage;
			int makepos=currentpos+movepage;
			room_list_layout.removeAllViews();
			LoadRoomList(makepos);
			currentpos=makepos;
			// Each row is its 100dp shell and 1dp line. The view is pulled up by the rows just paged
			// in, so the user stays near what was on screen. With realaddlist 40 that is the whole
			// page, and the view lands on the top edge, which then loads no page back. The bottom
			// is read right after the rows are rebuilt, before the new layout pass.
			scrolltopprocess=1;
			final int spos=room_list_layout.getBottom()-room_list.getHeight()-realaddlist*(getDpi(100)+getDpi(1));
			room_list.post(new Runnable() {
		        @SuppressLint("NewApi")
				public void run() { 
		        	room_list.setScrollY(spos);
		        } 
		});
		
		}
	 
	 void LoadRoomList(int startnum)
	 {
		 Cursor cursor=dbManager.GetBizRoomList(orderstring);
		 if(cursor==null)
				return;		
		  if(!cursor.moveToNext())
			{ 
				cursor.close();
				return;
			} 
		 int loadnum=maxlist;	 	
		
		// This skips startnum rows past the first. If the cursor runs out first, it returns
		// without adding any rows, and lastpos and Roomlist stay as they were.
		for(int i=0;i<startnum;i++)
		{		if(!cursor.moveToNext())
				{
					cursor.close();
					return;
				}
		}		
		int lastnum=startnum+loadnum;
		// lastpos is set to startnum plus maxlist even when fewer rows remain. It can pass
		// totalroom, and RoomListBottomProcess then stops paging.
		lastpos=lastnum;		
		// startnum counts cursor rows while i indexes Roomlist. i stays below maxlist, which is
		// the array length.
		for(int i=0;startnum<lastnum;startnum++,i++)
		{
			String roomidx=cursor.getString(1);
			String benefit=cursor.getString(2);
			String tellnum=cursor.getString(3);
			String shopname=cursor.getString(4);
			String photo_one=cursor.getString(5);
			int	wdate=cursor.getInt(7);
			String warning=cursor.getString(8);
			String extra=cursor.getString(19);
			String shopidx=cursor.getString(20);
				int ownerdi=cursor.getInt(15);

				dbManager.GetCountMultiRoomReceive(roomidx);
			SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm");
			// wdate is in seconds. Multiplying by 1000L makes the product a long, so 1,000,000,000
			// s becomes 1,000,000,000,000 ms without int overflow.
			Date wtdate = new Date(wdate*1000L);
			String wt=dateFormat.format(wtdate);
				int Countreceive=dbManager.GetCountMultiRoomReceive(roomidx);
			RoomShell shell=new RoomShell(shopname, warning, extra, shopidx, roomidx, Countreceive);
			Roomlist[i]=shell;
			if(!cursor.moveToNext())
				break;		 
		}  
		cursor.close();
	 }


	 
	 void RoomListTopProcess()
		{
			scrolltopprocess=1;
			int movepage=0;
			Log.e("TAB", "top");
			if(currentpos<=0)
				return;
				// This steps back min(addlist, currentpos) rows. At currentpos 40 it goes to 0; at
				// currentpos 20 it moves 20 and also lands at 0.
				movepage=currentpos-addlist<0?currentpos:addlist;
			int makepos=currentpos-movepage;
			room_list_layout.removeAllViews();
			LoadRoomList(makepos);
			currentpos=makepos;
		// The view scrolls down by the rows added above, again at 100dp and a 1dp line per row, so
		// the rows that were at the top stay where they were. A whole page lands on the bottom
		// edge, which then loads no page forward.
		scrollbottomprocess=1;
		final int spos=movepage*(getDpi(100)+getDpi(1));
		room_list.post(new Runnable() {
	        @SuppressLint("NewApi")
			public void run() { 
	        	room_list.setScrollY(spos);
	        } 
	});	
		
		}
		 
	 void AddRoomlistChangeListener()
	 {
		 if(scrollListener!=null)
			 room_list.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		 room_list.getViewTreeObserver().addOnScrollChangedListener(scrollListener=new ViewTreeObserver.OnScrollChangedListener() { 
			@Override
			public void onScrollChanged() {
				// Three states. At the bottom edge load the next page, at the top edge load the
				// previous one, and anywhere between clear both flags. The flags are cleared only
				// in the middle, so each arrival at an edge triggers at most one reload.
				if( room_list.getChildAt(0).getBottom() <= (room_list.getHeight() + room_list.getScrollY()) )
				{
					//scroll view is at bottom
				if(scrollbottomprocess==0) 
					RoomListBottomProcess() ; 
				}
				else
				if(room_list.getScrollY()==0)
				{ 
					if( scrolltopprocess==0)
					RoomListTopProcess();
				}
				else
				{
					scrollbottomprocess=0;	
					scrolltopprocess=0;
				}
			}
		});
	}
	
	/**
	 * Constructing a RoomShell appends its row and a 1px separator straight into room_list_layout.
	 * Rows appear in the order they are built.
	 */
	class RoomShell
	{	
		LinearLayout shelllayout=null,infolayout=null; 
 		WebView webView=null,infoView=null;
	  
		public RoomShell(String shopname,String welcome,String extra, String shopidx,String roomidx, int countreceive)
		{
			AddView(shopname, welcome, shopidx, roomidx, countreceive);
		}
	public void AddView(String shopname,String welcome,String shopidx,String roomidx, int countreceive)
	{
				LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, getDpi(100));
 				shelllayout=new LinearLayout(mParent);
				shelllayout.setLayoutParams(lp);
				shelllayout.setBackgroundColor(Color.YELLOW);
				shelllayout.setOrientation(LinearLayout.HORIZONTAL);  
				room_list_layout.addView(shelllayout);
				
				LinearLayout.LayoutParams photoframelp=new LayoutParams(getDpi(80),getDpi(100)); 
				FrameLayout layout=new FrameLayout(mParent);
				layout.setLayoutParams(photoframelp);
 				shelllayout.addView(layout);
 				
 				LinearLayout.LayoutParams photolp=new LayoutParams(getDpi(80),getDpi(100)); 
 				webView=new WebView(mParent);
 				webView.setLayoutParams(photolp);
				layout.addView(webView);
				String url="https://"+hString.getHostaddress()+"/moduhamge10/bedal_shopphoto.php?deviceid="
						+dbManager.getDeviceId()+"&shopidx="+shopidx;
				webView.loadUrl(url);
				
				final int imvw=80;
	 			final int imvh=100; 
	 			LinearLayout viewlayout=new LinearLayout(mParent);
	 			viewlayout.setLayoutParams(new LayoutParams(getDpi(imvw),getDpi(imvh)));
	 			viewlayout.setBackgroundColor(Color.TRANSPARENT);
	 			viewlayout.setGravity(Gravity.TOP|Gravity.RIGHT);
	 			layout.addView(viewlayout);
	  			
	  			// This transparent layer sits over the WebView in the same FrameLayout. It was
	  			// added after the WebView, so it is drawn on top and gets the tap before the
	  			// WebView does.
	  			viewlayout.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View view) {
						mParent.SetMultiChatRoomnum(roomidx);
					Intent intent=new Intent(Parent,MultiChatActivity.class);
					intent.putExtra("roomidx", roomidx);
 					intent.putExtra("bizchat", 1);
					// Every tap target in the row opens the same room with request code 327 and
					// bizchat set to 1. They must stay in step if one is changed.
					Parent.startActivityForResult(intent,HappyMainActivity.LOADBIZROOMLIST);
					}
				}); 
	  			
	  			// No badge is added for zero or negative counts.
	  			if(countreceive>0)
	  			{
	  				final int bwidth=20;
	  				final int bheight=20;
	  				 
		  			badgeview badge =new badgeview(mParent);
		  			badge.setLayoutParams(new LayoutParams(getDpi(bwidth),getDpi(bheight)));
		  			badge.SetSize(getDpi(bwidth),getDpi(bheight),getDpi(10),getDpi(10),countreceive,getDpi(16));
		  			viewlayout.addView(badge);
	  			}
			// The info column takes the width left after the 80dp photo column.
			int infowidth=nScreenX-getDpi(80);
			LayoutParams scrollviewlp=new LayoutParams(infowidth, getDpi(100));
			infolayout=new LinearLayout(mParent);
 			infolayout.setLayoutParams(scrollviewlp);
 			infolayout.setBackgroundColor(Color.CYAN);
 			infolayout.setOrientation(LinearLayout.VERTICAL);
 			
 			shelllayout.addView(infolayout);
			
 			{//타이틀 Start
 		 		LayoutParams textlp=new LayoutParams(infowidth,getDpi(24));
 		 		TextView textview=new TextView(mParent);
 				textview.setLayoutParams(textlp);
 				textview.setBackgroundColor(Color.WHITE);
 				textview.setTextColor(Color.BLACK);
 				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
 				textview.setText(shopname);
 				
 				infolayout.addView(textview);
 				
 				textview.setOnClickListener(new View.OnClickListener() { 
 					@Override
 					public void onClick(View view) {
 						mParent.SetMultiChatRoomnum(roomidx);
 					Intent intent=new Intent(Parent,MultiChatActivity.class);
 					intent.putExtra("roomidx", roomidx);
  					intent.putExtra("bizchat", 1);
 					Parent.startActivityForResult(intent,HappyMainActivity.LOADBIZROOMLIST);
 					}
 				});
 		 		
 				textlp=new LayoutParams(infowidth,getDpi(24));
 		 		textview=new TextView(mParent);
 				textview.setLayoutParams(textlp);
 				textview.setBackgroundColor(Color.WHITE);
 				textview.setTextColor(0xffb0b0b0);
 				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
 				textview.setGravity(Gravity.CENTER_VERTICAL);
 				textview.setText(welcome);
 				
 				textview.setOnClickListener(new View.OnClickListener() { 
 					@Override
 					public void onClick(View view) {
 						mParent.SetMultiChatRoomnum(roomidx);
 					Intent intent=new Intent(Parent,MultiChatActivity.class);
 					intent.putExtra("roomidx", roomidx);
  					intent.putExtra("bizchat", 1);
 					Parent.startActivityForResult(intent,HappyMainActivity.LOADBIZROOMLIST);
 					}
 				});
 				
 				infolayout.addView(textview);
 				
 				}//타이틀 END 
 				
 		LinearLayout inforow=new LinearLayout(mParent);
 		inforow.setLayoutParams(new LinearLayout.LayoutParams(infowidth,getDpi(52)));
 		inforow.setOrientation(LinearLayout.HORIZONTAL);
 		infolayout.addView(inforow);
 		
		// 60dp is kept on the right for the order-info button column.
		LayoutParams infoviewlp=new LayoutParams(infowidth-getDpi(60),getDpi(52));
		infoView=new WebView(mParent);
		infoView.setLayoutParams(infoviewlp);
		inforow.addView(infoView);
		String infourl="https://"+hString.getHostaddress()+"/moduhamge10/bedal_chatinfo.php?deviceid="
				+dbManager.getDeviceId()+"&shopidx="+shopidx+"&roomidx="+roomidx;;
		infoView.loadUrl(infourl);
		
				// This local shadows the field of the same name. The field still refers to the
				// outer info column.
				LinearLayout infolayout=new LinearLayout(mParent);
				infolayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(60), getDpi(52)));
				infolayout.setGravity(Gravity.CENTER_VERTICAL);
				infolayout.setOrientation(LinearLayout.VERTICAL);
				infolayout.setBackgroundColor(Color.WHITE);
				inforow.addView(infolayout);
				
 				TextView zoomview=new TextView(mParent);
 				zoomview.setLayoutParams(new LayoutParams(getDpi(40),getDpi(40)));
 				zoomview.setBackgroundColor(0xff00bfff);
 				zoomview.setTextColor(Color.WHITE);
 				zoomview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
 				zoomview.setText("주문정보");
 				zoomview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
 				zoomview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
 
						   String url="https://"+hString.getHostaddress()+"/moduhamge10/bedal_orderinfochat.php?deviceid="
									+dbManager.getDeviceId()+"&shopidx="+shopidx+"&roomidx="+roomidx;
							
						   // The order page opens as a plain activity, with no result expected,
						   // unlike the chat room.
						   Intent intent = new Intent(mParent, WebRoopActivity.class);
 						   intent.putExtra("url",url);
						   Parent.startActivity(intent);
					}
				});
 				infolayout.addView(zoomview);
 				
 				TextView line=new TextView(mParent);
 				line.setLayoutParams(new LayoutParams(nScreenX,getDpi(1)));
 				line.setBackgroundColor(0xffc0c0c0);
 				room_list_layout.addView(line);
 				
	 }
	}
	
	/**
	 * This draws a red rounded badge with the unread count. SetSize must be called before it is
	 * drawn; otherwise every size is 0 and nothing visible is drawn.
	 */
	class badgeview extends ImageView { //메시지 개수 배지 그리기
		 
		 int Width=0,Height=0,Rw=0,Hw=0,Bnum=0,Tsize=0;
	 
		public
		badgeview(Context c)
		 {
			super(c);
		} 
		public void SetSize(int wd,int hg,int rw,int hw,int bnum,int tsiz)
		{
			Width=wd;
			Height=hg;
			Rw=rw;
			Hw=hw;
			Bnum=bnum;
			Tsize=tsiz;
		}
		@Override
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint p = new Paint();
			p.setColor(Color.RED);
			canvas.drawRoundRect(0, 0, Width, Height, Rw, Hw, p);
			Paint pt = new Paint();
			pt.setTextSize(Tsize);
			pt.setColor(Color.WHITE);
			pt.setFakeBoldText(true);
			// A single digit is shifted 6dp right to sit near the middle of the 20dp badge. Two or
			// more digits start at the left edge.
			int titlex=Bnum<10?getDpi(6):0;

			// The text baseline is 5dp above the bottom edge of the badge.
			canvas.drawText(""+Bnum,titlex, Height-getDpi(5), pt);
		}
	}
}
