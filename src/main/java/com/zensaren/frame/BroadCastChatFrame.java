/*
 * Builds a broadcast chat panel inside the host activity's layout and keeps it fed from a chat
 * server. AddView stacks a compact bottom strip and a larger main view in one FrameLayout, and
 * icon clicks switch between them. Start launches ReceiveChatData, which fetches a first reply and
 * then polls for messages and commands in turn. Each successful reply is posted to m_Handler,
 * which calls onReceiveChatData or onReceiveChatCommand on the handler's looper. Chat entries live
 * in a doubly linked list behind the sentinel shellRoot, and every addition rebuilds both views
 * from that list. AddView must run before the first reply arrives, because the handlers write into
 * bottomchatroot and mainchatroot.
 */
package com.zensaren.frame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class BroadCastChatFrame {
	/**
	 * Scale factor copied from LectureActivity in the constructor and read by getDpi. Because it
	 * is static, every instance shares it.
	 */
	static public float		m_iDPI = 0;
	LectureActivity 		mParent;
	LinearLayout			Root;
	LinearLayout			bottomchat_layout;
	ScrollView				bottomchatlist;
	LinearLayout			bottomchatroot;
	LinearLayout 			mainchat_layout;
	/**
	 * Sentinel head of the chat list with empty fields. It is never drawn, because every walk that
	 * builds views starts at shellRoot.next.
	 */
	ChatShell				shellRoot = null;
	
	/**
	 * Panel width in pixels, set in AddView to the screen width minus 60 dp. Every row width and
	 * list width is derived from it.
	 */
	int						nPanWidth = 0;
	ImageView				chatwide = null;
	ImageView				memberinfo = null;
	ImageView				chatsmall = null;
	ImageView				volumebar = null;
	TextView				bottomblank = null;
	
	ImageView				down_chatlist = null;
	ImageView				mainmemberinfo = null;
	ImageView				mainvolumebar = null;
	ScrollView				mainchatlist = null;
	LinearLayout			mainchatroot = null;
	
	public static final int	ASKSAYOK	=	12;
	public static final int MEMBEROUT	=	14;
	/**
	 * Values of Message.what that ReceiveChatData posts and m_Handler dispatches on.
	 */
	static final int		DATAARRIVE	=	1;
	static final int		COMMENDARRIVE	=	2;
	/**
	 * Cap used by AddChatShell when trimming the oldest entry.
	 */
	static final int		MAXCHATLIST	=	30;
	
	public BroadCastChatFrame(LectureActivity Parent,LinearLayout	root)
	{
		mParent = Parent;
		Root = root;
		
		m_iDPI = LectureActivity.m_iDPI;

		shellRoot = new ChatShell("","","",Root);
		
	}

	/**
	 * Both layouts fill the same FrameLayout cell, so only one is shown at a time. The main layout
	 * starts GONE, and chatwide and down_chatlist swap the two.
	 */
	public void AddView()
	{
		// For example, with nScreenX 1080 and m_iDPI 3.0, the width is 1080 - 180 = 900 px.
		nPanWidth = mParent.nScreenX-getDpi(60);
		
		FrameLayout	root = new FrameLayout(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,mParent.nScreenY);
			root.setLayoutParams(p);
			Root.addView(root);
		}

		bottomchat_layout = new LinearLayout(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,mParent.nScreenY);
			bottomchat_layout.setLayoutParams(p);
			bottomchat_layout.setOrientation(LinearLayout.VERTICAL);
			bottomchat_layout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			root.addView(bottomchat_layout);
		}
		mainchat_layout = new LinearLayout(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,mParent.nScreenY);
			mainchat_layout.setLayoutParams(p);
			root.addView(mainchat_layout);
			mainchat_layout.setOrientation(LinearLayout.VERTICAL);
			mainchat_layout.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		}
		// These two calls must come after bottomchat_layout and mainchat_layout exist, since each
		// adds its children into one of them.
		AddBottomChat();
		AddMainChat();
		mainchat_layout.setVisibility(View.GONE);
	}
	
	void AddBottomChat()
	{
		// A right-aligned icon row, 100 dp narrower than the panel and 20 dp tall, holding the
		// volume, member and size icons.
		LinearLayout	others_layout = new LinearLayout(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( nPanWidth-getDpi(100),getDpi(20));
			others_layout.setLayoutParams(p);
			others_layout.setOrientation(LinearLayout.HORIZONTAL);
			others_layout.setGravity(Gravity.RIGHT);
			bottomchat_layout.addView(others_layout);
		}

		volumebar = new ImageView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(getDpi(20),getDpi(20));
			volumebar.setLayoutParams(p);
			volumebar.setImageResource(R.drawable.volumebar);
			others_layout.addView(volumebar);
		}
		volumebar.setOnClickListener(new ImageView.OnClickListener()	
		{
			public void onClick(View paramView) 
			{
				mParent.ShowVolumeVar();
			}

		});
		memberinfo = new ImageView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( getDpi(20),getDpi(20));
			memberinfo.setLayoutParams(p);
			memberinfo.setImageResource(R.drawable.chat_icon_imhere);
			others_layout.addView(memberinfo);
		}
		
		chatwide = new ImageView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( getDpi(20),getDpi(20));
			chatwide.setLayoutParams(p);
			chatwide.setImageResource(R.drawable.chat_icon_upfile);
			others_layout.addView(chatwide);
		}
		chatwide.setOnClickListener(new ImageView.OnClickListener()	
		{
			public void onClick(View paramView) 
			{
				bottomchat_layout.setVisibility(View.GONE);
				mainchat_layout.setVisibility(View.VISIBLE);
			}

		});

		chatsmall = new ImageView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( getDpi(20),getDpi(20));
			chatsmall.setLayoutParams(p);
			chatsmall.setImageResource(R.drawable.chat_icon_del_red);
			others_layout.addView(chatsmall);
		}
		// Collapses or expands the bottom list and switches the icon to match. Collapsing also
		// shows the 25 dp spacer so the strip keeps some height.
		chatsmall.setOnClickListener(new ImageView.OnClickListener()	
		{
			public void onClick(View paramView) 
			{
				if(bottomchatlist.getVisibility()==View.VISIBLE)
				{
					chatsmall.setImageResource(R.drawable.chat_icon_add);
					bottomchatlist.setVisibility(View.GONE);
					bottomblank.setVisibility(View.VISIBLE);
				}
				else
				{
					chatsmall.setImageResource(R.drawable.chat_icon_del_red);
					bottomchatlist.setVisibility(View.VISIBLE);
				}
			}

		});	
		// Fixed 60 dp scrolling list. Its single child bottomchatroot receives the name and text
		// rows.
		bottomchatlist = new ScrollView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,getDpi(60));
			bottomchatlist.setLayoutParams(p);
			bottomchatlist.setBackgroundColor(0xFFFAFAD2);
			bottomchat_layout.addView(bottomchatlist);
		}
		bottomchatroot = new LinearLayout(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,getDpi(60));
			bottomchatroot.setLayoutParams(p);
			bottomchatroot.setOrientation(LinearLayout.VERTICAL);
			bottomchatroot.setBackgroundColor(0xFFFAFAD2);
			bottomchatlist.addView(bottomchatroot);
		}
		bottomblank = new TextView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,getDpi(25));
			bottomblank.setLayoutParams(p);
			bottomchat_layout.addView(bottomblank);
		}
	}
	
	/**
	 * Builds the same icon row and list as AddBottomChat at 40 dp icon size. The list is sized to
	 * the screen height minus 120 dp.
	 */
	void AddMainChat()
	{
		LinearLayout	others_layout = new LinearLayout(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( nPanWidth-getDpi(100),getDpi(40));
			others_layout.setLayoutParams(p);
			others_layout.setOrientation(LinearLayout.HORIZONTAL);
			others_layout.setGravity(Gravity.RIGHT);
			mainchat_layout.addView(others_layout);
		}

		mainvolumebar = new ImageView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
			mainvolumebar.setLayoutParams(p);
			mainvolumebar.setImageResource(R.drawable.volumebar);
			others_layout.addView(mainvolumebar);
		}
		mainvolumebar.setOnClickListener(new ImageView.OnClickListener()	
		{
			public void onClick(View paramView) 
			{
				mParent.ShowVolumeVar();
			}

		});
		mainmemberinfo = new ImageView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( getDpi(40),getDpi(40));
			mainmemberinfo.setLayoutParams(p);
			mainmemberinfo.setImageResource(R.drawable.chat_icon_imhere);
			others_layout.addView(mainmemberinfo);
		}

		down_chatlist = new ImageView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( getDpi(40),getDpi(40));
			down_chatlist.setLayoutParams(p);
			down_chatlist.setImageResource(R.drawable.broad_down);
			others_layout.addView(down_chatlist);
		}
		// Returns from the main view to the bottom strip.
		down_chatlist.setOnClickListener(new ImageView.OnClickListener()	
		{
			public void onClick(View paramView) 
			{
				mainchat_layout.setVisibility(View.GONE);
				bottomchat_layout.setVisibility(View.VISIBLE);
			}

		});	
		mainchatlist = new ScrollView(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth-getDpi(100),mParent.nScreenY-getDpi(120));
			mainchatlist.setLayoutParams(p);
			mainchatlist.setBackgroundColor(0xFFFAFAD2);
			mainchat_layout.addView(mainchatlist);
		}
		mainchatroot = new LinearLayout(mParent);
		{
			LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth-getDpi(100),mParent.nScreenY-getDpi(120));
			mainchatroot.setLayoutParams(p);
			mainchatroot.setOrientation(LinearLayout.VERTICAL);
			mainchatlist.addView(mainchatroot);
		}
	}
	
	/**
	 * Converts dp to pixels and truncates toward zero. For example, 20 dp at a factor of 2.75
	 * gives (int) 55.0 = 55.
	 */
	public int getDpi(int a)
	{
		return (int)(a*m_iDPI);
	}
	/**
	 * The scroll runs through post so that it happens after the views just added have been laid
	 * out. Scrolling to the child's full height puts the view at its end, because ScrollView
	 * clamps the offset to its maximum.
	 */
	public void ScrollEnd()
	{
		bottomchatlist.post(new Runnable() {
			@Override
			public void run() {
				int off = bottomchatlist.getChildAt(0).getHeight();
				bottomchatlist.setScrollY(off);
			}
		});
		mainchatlist.post(new Runnable() {
			@Override
			public void run() {
				int off = mainchatlist.getChildAt(0).getHeight();
				mainchatlist.setScrollY(off);
			}
		});
	}
	/**
	 * Counts the entries after the sentinel by walking the whole list, so the cost is linear in
	 * its length.
	 */
	int getChatCount()
	{
		int k = 0;
		ChatShell nowShell = shellRoot.next;
		while(nowShell!=null)
		{
			nowShell = nowShell.next;
			k++;

		}	
		return k;
	}
	/**
	 * Appends one entry and redraws both chat views from the whole list.
	 */
	void AddChatShell(String memberidx,String style,String content )
	{
		// drop the oldest entry once the list grows past the limit
		if(getChatCount()>MAXCHATLIST)
		{
			// Unlinks the first real entry. A count above 30 guarantees that shellRoot.next.next
			// exists. The check runs before the append, so 30 entries grow to 31, and the next
			// call trims 31 to 30 and appends back to 31.
			shellRoot.next = shellRoot.next.next;
			shellRoot.next.prev = shellRoot;
		}
		ChatShell nowShell = shellRoot;
		while(nowShell.next!=null)
		{
			nowShell = nowShell.next;
		}		
		
		// The new entry's own root is bottomchatroot, and its AddView also writes into
		// mainchatroot.
		ChatShell	newShell = new ChatShell(memberidx,style,content,bottomchatroot);
		nowShell.next = newShell;
		newShell.prev = nowShell;
		
		// Both views are cleared and every entry is re-added, so the rows always match the list
		// after trimming.
		bottomchatroot.removeAllViews();
		mainchatroot.removeAllViews();
		
		nowShell = shellRoot.next;
		while(nowShell!=null)
		{
			nowShell.AddView();
			nowShell = nowShell.next;
		}		
		ScrollEnd();   		
	}
	
	/**
	 * Reply fields are separated by "</>". Fields 2, 3 and 4 are the member index, style and
	 * content. For example, "1</>57</>m9</>1</>name##hi" adds entry m9 with content "name##hi".
	 * Only style "1" is shown, and replies with fewer than five fields are ignored.
	 */
	void onReceiveChatData(String content)
	{
		String[] 		items;

		items = content.split("</>");
		if(items.length < 5)
			return;
		String memberidx = items[2];
		String style = items[3];
		content = items[4];
		
		
		if(style.contentEquals("1"))
			 AddChatShell(memberidx,style,content);
	}
	
	/**
	 * Index of the last command handled. A command reply whose field 1 equals it is skipped, so a
	 * repeated poll result runs once.
	 */
	String prevChatidx = "";
	
	void onReceiveChatCommand(String reply)
	{
		String[] 		items;

		items = reply.split("</>");
		if(items.length < 5)
			return;
		
		if(prevChatidx.contentEquals(items[1]))
			return;
		
		prevChatidx = items[1];
		String memberidx = items[2];
		String style = items[3];
		String content = items[4];
				
		// Style 77 carries a "##"-separated command whose first field is its type.
		if(style.contentEquals("77"))
		{
			String[] 		contentfields;
			contentfields = content.split("##");
	 		// contentfields[0] always exists because split returns at least one element. The length checks
	 		// guard the indexes used: type 12 needs at least 14 fields (index 13) and type 28
	 		// needs at least 18 (index 17).
	 		if(contentfields[0].contentEquals("12") && contentfields.length > 13)
			{
				// Type 12 notifies the activity, shows a status message, and stores field 13 as
				// broadcast_answeridx.
				mParent.OkAskSay();
				mParent.SetError("발언자가 연결되었습니다.");
				mParent.broadcast_answeridx = contentfields[13];
			} else if(contentfields[0].contentEquals("28") && contentfields.length > 17){
				// Type 28 passes field 17 to the activity as a camera index.
				String	cameraidx = contentfields[17];
				mParent.VisitCameraOn(cameraidx);
			}
				
		}      

	}

										
	/**
	 * Polling thread. Its fields are used only on this thread, except bExit, which is volatile so
	 * that a Close call from another thread is seen by the loop.
	 */
	class ReceiveChatData extends Thread 
	{
		int ArgPos = 0;
		String Url= "";
		volatile boolean bExit = false;
		String Roomidx = "";
		String Result = "";
		
		String	PrevIdx = "" ;
		
		/**
		 * Request argument slots. Each request resets ArgPos to 0 and adds at most three
		 * arguments.
		 */
		String[]	Argname = new String[10];
		String[]	Argvalue = new String[10];
		
		public ReceiveChatData()
		{
			ArgPos = 0;
			// The room index is read once here, so a later change to nBroacastRoom does not reach
			// a running thread.
			Roomidx =  "" + mParent.nBroacastRoom;
		}
		
		public void Close()
		{
			bExit = true;
		}
		
		@Override
		public void run()
		{
			// If the first fetch fails or returns a non-"1" status, the thread ends without
			// polling.
			if(GetFirstMessage() == false)
				return;

			Sleep(500);
			// bExit is checked once per cycle. A Close call therefore takes effect only after the
			// current requests and sleeps finish; one cycle is at least 500 ms plus two requests.
			for(;;)
			{
				if(bExit==true)
					break;

				getChatMessage();
				Sleep(250);
				getChatCommend();
				Sleep(250);
			}
			return;
		}
		
		public void SetExit()
		{
			this.bExit = true;
		}

		/**
		 * An interrupt only cuts the sleep short. The exception is caught, so the loop carries on.
		 */
		void Sleep(long tl)
		{
			try {
				sleep(tl);
			} catch (InterruptedException e) {
				e.printStackTrace(); 
			}
		}
		
		void getChatMessage()
		{
			Message	msg;
			String	items[];
			
			// Built as http, but HttpProcess rewrites it to https before connecting.
			Url = "http://"+HappyString.hString.multichatserver+"/moduhamge10/getbroadcastmessage.php";
			
			ArgPos = 0;
			AddArgment("deviceid", mParent.dbManager.getDeviceId());

			AddArgment("roomidx",Roomidx);
			// Sends the last message index seen and replaces it with field 1 of each successful
			// reply.
			AddArgment("previdx",PrevIdx);
			
			if(this.HttpProcess()!=1)
				return;

			items = Result.split("</>");
			// split always returns at least one element, so items[0] exists even for an empty
			// Result.
			if(items[0].contentEquals("1") == false || items.length < 2)
				return;
			
			PrevIdx = items[1];
			
			msg =  new Message();
			msg.what = BroadCastChatFrame.DATAARRIVE;
			msg.obj = Result;
			m_Handler.sendMessage(msg);
		}
		
		void getChatCommend()
		{
			Message	msg;
			String	items[];
			
			Url = "http://"+HappyString.hString.multichatserver+"/moduhamge10/getbroadcastcommend.php";
			
			ArgPos = 0;
			AddArgment("deviceid", mParent.dbManager.getDeviceId());
			AddArgment("roomidx",Roomidx);
	
			if(this.HttpProcess()!=1)
				return;

			items = Result.split("</>");
			// Only the status is checked here. The field count and duplicate check are handled in
			// onReceiveChatCommand.
			if(items[0].contentEquals("1") == false)
				return;

			
			 msg =  new Message();
			msg.what = BroadCastChatFrame.COMMENDARRIVE;
			msg.obj = Result;
			m_Handler.sendMessage(msg);
		}		

		
		boolean GetFirstMessage()
		{
			Message	msg;
			String	items[];
			
			Url = "http://"+HappyString.hString.multichatserver+"/moduhamge10/getbroadcastfirstmessage.php";
			
			ArgPos = 0;
			AddArgment("deviceid", mParent.dbManager.getDeviceId());
			AddArgment("roomidx",Roomidx);
	
			// HttpProcess returns only 0 or 1, so this test matches the != 1 tests in the polling
			// methods.
			if(this.HttpProcess()==0)
				return false;

			items = Result.split("</>");
			if(items[0].contentEquals("1") == false || items.length < 2)
				return false;
			
			PrevIdx = items[1];
			
			// Field 5 is the command index; carried in field 1, it seeds prevChatidx so the
			// command in this reply is not run again when the first command poll returns it.
			if(items.length > 5)
				items[1] = items[5];
			msg =  new Message();
			// The first reply is posted as COMMENDARRIVE, not DATAARRIVE, so it goes through
			// onReceiveChatCommand and seeds prevChatidx.
			msg.what = BroadCastChatFrame.COMMENDARRIVE;
			// The fields are re-joined with the same separator so that onReceiveChatCommand can
			// split them as usual.
			msg.obj = TextUtils.join("</>", items);
			m_Handler.sendMessage(msg);
			return true;
		}
		/**
		 * Stores a name/value pair in the next slot and advances ArgPos.
		 */
		void AddArgment(String name,String value)
		{
			Argname[ArgPos]=name;
			Argvalue[ArgPos]=value;
			ArgPos++;
		}
		
		// posts the collected arguments to Url over https; returns 1 and fills Result, or 0 on failure
		int HttpProcess()
		{
			URL 			url;
			String 			sUrl = "";
			String			param="";
			HttpsURLConnection conn;
			PrintWriter 	out=null;
			String			str = "";
			int				i;
			
			sUrl = Url.replace("http://", "https://");
			
		    try 
		    {
		    	// Argname[0] is read without a check, so callers must add at least one argument.
		    	// Each shown caller adds two or three. Values are form-encoded as UTF-8.
		    	param =  Argname[0]+"=" + URLEncoder.encode(Argvalue[0], "UTF-8");
		    	for(i=1;i<ArgPos;i++)
		    	{
		    		param += "&" + Argname[i]+"=" + URLEncoder.encode(Argvalue[i], "UTF-8"); 
		    	}
		    } catch (UnsupportedEncodingException uee) {
				return 0;
		    } 	
		    
			try {
				url = new URL(sUrl);

			} catch (MalformedURLException e) {
				return 0;
			}
			
			try {
				conn = (HttpsURLConnection)url.openConnection();
			} catch (IOException e) {
				e.printStackTrace(); 
				return 0;
			}

			SSLContext sslContext = null;
			try {
				sslContext = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return 0;
			}

			try {
				// Null key and trust managers make the context use the platform defaults.
				sslContext.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace(); 
				return 0;
			}
			
			conn.setSSLSocketFactory(sslContext.getSocketFactory());
			
			// Both timeouts are 600000 ms, which is ten minutes.
			conn.setConnectTimeout(600000);
			conn.setReadTimeout(600000);
			
			conn.setDoOutput(true);
		
		    try {
				conn.setRequestMethod("POST");
			} catch (ProtocolException e1) {
				e1.printStackTrace();
				return 0;
			}
		    
			// After URL encoding the body is ASCII, so its byte length equals its character count
			// and matches what PrintWriter writes.
			conn.setFixedLengthStreamingMode(param.getBytes().length);
		  
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				out = new PrintWriter(conn.getOutputStream());
			} catch (IOException e1) {
				e1.printStackTrace();
				return 0;
			}
		  
			out.print(param);
			out.close();
			
			str = "";

			InputStream es;

			try {
				es = conn.getInputStream();
				// readLine drops line terminators, so a multi-line reply is joined into one string
				// before being split on "</>".
				BufferedReader in = new BufferedReader(new InputStreamReader(es));
				String line;
				while ((line = in.readLine()) != null) {
					str += line;
				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			} finally {
				// Runs on both success and failure, releasing the connection.
				conn.disconnect();
			}
			
			Result = str;

			return 1;
		}
		
	}		   

	/**
	 * List node for one chat entry. It keeps the raw fields and the layout its bottom rows go
	 * into.
	 */
	class ChatShell
	{
		String			Memberidx = "";
		String			Style= "";
		String			Content = "";
		LinearLayout	ShellRoot = null;
		public ChatShell next =null;
		public ChatShell prev =null;
		
		public ChatShell(String memberidx,String style,String content, LinearLayout	root)
		{
			Memberidx = memberidx;
			Style = style;
			Content = content;
			ShellRoot = root;
		}
		/**
		 * Content is split on "##" into a name and a text. Without "##" the text is empty. Two
		 * rows go to ShellRoot and two identical rows go to mainchatroot, each 18 dp tall and
		 * nPanWidth wide.
		 */
		public void AddView()
		{
			String[] items = this.Content.split("##");
			String name = items[0];
			String text = items.length > 1 ? items[1] : "";
			TextView	nameview = new TextView(mParent);
			{
				LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( nPanWidth,getDpi(18) );
				nameview.setLayoutParams(p);
				nameview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				nameview.setTextColor(0xFF4169E1);
				
				nameview.setText(" "+name+" ");
				ShellRoot.addView(nameview);
			}

			
			
			TextView	textview = new TextView(mParent);
			{
				LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,getDpi(18));
				textview.setLayoutParams(p);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				textview.setTextColor(0xFF000000);
				textview.setText(" "+text+" ");
				ShellRoot.addView(textview);
			}
		
			TextView	mainnameview = new TextView(mParent);
			{
				LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams( nPanWidth,getDpi(18) );
				mainnameview.setLayoutParams(p);
				mainnameview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				mainnameview.setTextColor(0xFF4169E1);
				
				mainnameview.setText(" "+name+" ");
				mainchatroot.addView(mainnameview);
			}	
			
			TextView	maintextview = new TextView(mParent);
			{
				LinearLayout.LayoutParams	p = new LinearLayout.LayoutParams(nPanWidth,getDpi(18));
				maintextview.setLayoutParams(p);
				maintextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				maintextview.setTextColor(0xFF000000);
				maintextview.setText(" "+text+" ");
				mainchatroot.addView(maintextview);
			}			
		}
	}		
	
	/**
	 * The default constructor binds the handler to the looper of the thread that creates the
	 * frame. View updates therefore run there, not on the polling thread. dispatchMessage is
	 * overridden directly, so any callback set on a Message is not run.
	 */
	Handler m_Handler = new Handler() {
		 
		@Override
	    public void dispatchMessage(Message msg) 
		{

			if(msg.what==DATAARRIVE)
			{
				 onReceiveChatData((String) msg.obj);
			} else if(msg.what==COMMENDARRIVE)
			{
				onReceiveChatCommand((String) msg.obj);
			}

		}
	};	
	
	ReceiveChatData chatthread = null;
	
	/**
	 * Each call starts a new thread and overwrites chatthread, so Close only signals the most
	 * recent one.
	 */
	public void Start()
	{
		chatthread = new ReceiveChatData();
		chatthread.start();
	}
	public void Close()
	{
		// Requires a prior Start, since chatthread is null until then.
		chatthread.Close();
	}
}
