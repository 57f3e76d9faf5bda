/*
 * Builds an invitation screen with three parts: an editable SMS text prefilled by country mode, a
 * list of receivers, and a switch for the separator placed between numbers. The receivers are kept
 * as a doubly linked chain of TelList nodes hanging off an empty head node, and each node draws
 * its own row into Mainlayout. AddView must run first because it creates rootlist, Mainlayout,
 * Smstext and totalframe, which every other method reads. A contact is added in two steps:
 * SetPhoneData screens out duplicates and stores pName/pTel, then OnResultHttp appends those
 * values as a new node. DeleteTel unlinks a node and redraws all rows, and SendSms builds an
 * smsto: URI from the receivers and hands it to the messaging app.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.PhoneBookActivity;
import com.zensaren.client.android.R;

public class PhoneBookFrame extends ZensarenFrame{
	final static public  int  SENDCHAT=1;
	final static public  int  SENDTHEN=2;
	final static public  int  COOPER=3;
	final static public  int  INVEST=4;
	final static public  int  INTCOOPER=6;
	ScrollView Scrollview = null;
	LinearLayout Mainlayout=null;
	EditText Smstext=null;
	EditText Septext=null;
	DbManager dbManager=null;
	ImageView addTel=null;
	ImageView sendMsg=null;
	TextView addText=null;
	TextView sendText=null;
	ImageView addCoop=null;
	TextView  addCooptext=null;
	CheckBox  Intchk=null;
	/**
	 * Pending contact, written by SetPhoneData when it returns 1 and read by the next
	 * OnResultHttp.
	 */
	String pName;
	String pTel;
	/**
	 * Head node with empty Name and Tel and number 0. It never gets a row, so real entries start
	 * at rootlist.next. AddView replaces it, which drops every earlier entry.
	 */
	TelList   rootlist=null;
	String Message="";
	/**
	 * Copied once from the activity's static sendmode at construction, so later changes to that
	 * static are not seen here.
	 */
	int  SendMode=0;
	/**
	 * 0 means ";" is the separator and the switch shows ON; 1 means "," and OFF. AddView derives
	 * it from hString.telsep, and the switch writes both back.
	 */
	int splitmode=0;
	TextView totalframe=null;
	TextView onofftext=null;
	ImageView onoffimage=null;
	/**
	 * One receiver node together with the views of its row. It also serves as the list head when
	 * built with the empty constructor.
	 */
	public class TelList {
		public TelList next=null;
		public TelList prev=null;
		TextView nametext=null;
		TextView teltext=null;
		ImageView delbut=null;
		ImageView addimage=null;
		LinearLayout rowLayout = null;
		/**
		 * Id given as the predecessor's number plus one, so appending after the head (0) gives 1
		 * and then 2. The row's delete button passes it to DeleteTel to find this node. Nodes are
		 * only appended at the tail, so ids stay unique within the list.
		 */
		int number=0;
		/**
		 * 1 when the server reply marked this number as already joined. SendSms skips such
		 * entries, and the row shows the joined label.
		 */
		int joined=0;
		/**
		 * Set to 1 only when IsAdd reports the checkbox as present and checked at construction
		 * time.
		 */
		int added=0;
		String Name="";
		String Tel="";
		/**
		 * Used for the head node only: it builds no views and is not counted.
		 */
		public TelList()
		{
		}
		/**
		 * Draws its row immediately, so Mainlayout must already exist. The row lands after
		 * whatever is already in Mainlayout, which keeps the screen in list order.
		 */
		public TelList(String name,String tel,int join,int num)
		{
			Name=name;
			Tel=tel;
			number=num;
			joined=join;
			if(IsAdd()==1) added=1;
			AddView();
			
		}
		/**
		 * Appends two views to Mainlayout: the row, then a 1dp black divider. The row's fixed
		 * widths are 25 (blank spacer) + 200 (name over number) + 90 (join label) + 30 (delete
		 * icon) = 345dp. DeleteTel calls this again for every node after clearing Mainlayout.
		 */
		public void AddView()
		{
			LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(60));			
			rowLayout = new LinearLayout(Parent);
			rowLayout.setLayoutParams(linearParam);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			Mainlayout.addView(rowLayout);
			
			LinearLayout.LayoutParams frameParam = new LinearLayout.LayoutParams(getDpi(25), getDpi(60));			
			TextView calicon=new TextView(Parent);
			calicon.setLayoutParams(frameParam);
			rowLayout.addView(calicon);
			
			frameParam = new LinearLayout.LayoutParams(getDpi(200), getDpi(60));			
			LinearLayout callayout=new LinearLayout(Parent);
			callayout.setOrientation(LinearLayout.VERTICAL);
			callayout.setLayoutParams(frameParam);
			rowLayout.addView(callayout);

			frameParam = new LinearLayout.LayoutParams(getDpi(200), getDpi(30));						
			nametext =new TextView(Parent);
			nametext.setLayoutParams(frameParam);
			nametext.setTextColor(Color.BLACK);
			nametext.setText(Name);
			nametext.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			nametext.setGravity(Gravity.LEFT|Gravity.BOTTOM);
			callayout.addView(nametext);
	
			frameParam = new LinearLayout.LayoutParams(getDpi(200), getDpi(30));						
			teltext =new TextView(Parent);
			teltext.setLayoutParams(frameParam);
			teltext.setTextColor(Color.BLACK);
			teltext.setText(Tel);
			teltext.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			teltext.setGravity(Gravity.LEFT|Gravity.TOP);
			callayout.addView(teltext);
			
			// Defaults to the not-joined label and switches to the joined label only when joined
			// is exactly 1.
			String joinlabel=hString.getstrJoinno();
			if(joined==1) joinlabel=hString.getstrJoinyes();
				
			frameParam = new LinearLayout.LayoutParams(getDpi(90), getDpi(60));						
			TextView jointext =new TextView(Parent);
			jointext.setLayoutParams(frameParam);
			jointext.setTextColor(Color.BLACK);
			jointext.setText(joinlabel);
			jointext.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			jointext.setGravity(Gravity.CENTER);
			rowLayout.addView(jointext);
			
			
			frameParam = new LinearLayout.LayoutParams(getDpi(30), getDpi(60));						
			LinearLayout imagelayout=new LinearLayout(Parent);
			imagelayout.setOrientation(LinearLayout.VERTICAL);
			imagelayout.setLayoutParams(frameParam);
			imagelayout.setGravity(Gravity.CENTER_VERTICAL);
			rowLayout.addView(imagelayout);
			
			delbut=new ImageView(Parent);
			frameParam = new LinearLayout.LayoutParams(getDpi(30),getDpi(30));
			delbut=new ImageView(Parent);
			delbut.setLayoutParams(frameParam);				
			delbut.setImageResource(R.drawable.icon_delete);
			imagelayout.addView(delbut);
			// The listener reads this node's number when clicked, so a redraw by DeleteTel keeps
			// pointing at the same entry.
			delbut.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View arg0) {
					DeleteTel(number);
				}
			});
			frameParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(1));			
			TextView linetext =new TextView(Parent);
			linetext.setBackgroundColor(Color.BLACK);
			linetext.setLayoutParams(frameParam);
			Mainlayout.addView(linetext);
		}

	}

	/**
	 * Parent is cast to PhoneBookActivity here and in several listeners, so this frame only works
	 * inside that activity.
	 */
	public PhoneBookFrame(Activity parent,FrameLayout frame,LinearLayout layout,int framenum)
	{
		super(parent,frame,layout,framenum);
		dbManager=((PhoneBookActivity)Parent).dbManager;
		SendMode=PhoneBookActivity.sendmode;
	}

	/**
	 * Reads the message from Smstext at send time, so user edits are included. Each entry with
	 * joined==0 is added followed by the separator. For example, numbers 111 and 222 with ";" give
	 * "smsto:111;222;", and an empty list gives just "smsto:". The activity is finished right
	 * after the composer is started.
	 */
	public void SendSms()
	{
		String sms="smsto:";
		TelList cur=rootlist.next;
		String text=Smstext.getText().toString();
		String sep=hString.telsep;
		while(cur!=null)
		{
			if(cur.joined==0)
			{
				sms=sms+cur.Tel+sep;
			}
			cur=cur.next;
		}
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(sms));
		sendIntent.putExtra("sms_body",text);
		Parent.startActivity(sendIntent);
		Parent.finish();

	}
	/**
	 * Expects a reply of fields joined by "</>". The first field must be "1" or nothing is added.
	 * A second field of "0" adds pName/pTel as not joined, and any other value adds it as joined.
	 * For example, "1</>0" appends an entry with joined=0.
	 */
	public void OnResultHttp(String str)
	{
		String sp[]=str.split("</>");
		if(sp[0].contentEquals("1")==false) return;
		TelList last=rootlist; 
		while(last.next!=null) last=last.next;
		if(sp[1].contentEquals("0"))
		{
			last.next=new TelList(pName, pTel, 0, last.number+1);
		}
		else
		{
			last.next=new TelList(pName,pTel,1,last.number+1);
		}
		// Back link needed by DeleteTel, which unlinks through prev.
		last.next.prev=last;
		SetTotalStr();
	}
		
	/**
	 * Rebuilds the whole screen from scratch: it clears root, recreates every view and starts a
	 * fresh empty list at rootlist.
	 */
	@Override
	public void AddView()
	{
		TextView textview=null;

		LinearLayout.LayoutParams linearParam=null;
		// Any separator other than ";" counts as mode 1, which shows OFF.
		if(hString.telsep.contentEquals(";")) splitmode=0;
		else splitmode=1;
		root.removeAllViews();
		
		setTitlelayout(hString.getstrInvitation(),1,0,"");
		// KOREA, CHINA and ENGLISH pick the default invitation text. Any other value leaves Message
		// as it was, which is empty on the first build.
		if(HappyString.countrymode==HappyString.KOREA)
		{
			// When the country mode is none of the three, Message keeps its previous value. Text
			// the user typed into Smstext is never copied back into Message, so a rebuild shows
			// the default text again.
			Message =dbManager.getUserName()+"님이 귀하를 모두함께 채팅에 초대 하셨습니다.\n 앱스토어에서 모두함께를 다운 받으셔서 접속하시면 "+dbManager.getUserName()+"님과 채팅을 하실수 있습니다.\n\n안드로이드 플레이이스토아:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android \n아이폰은\n  itms://itunes.apple.com/app/id1218141705 \n 를 방문하시면 다운 받으실 수 있습니다.";
		}
		else if(HappyString.countrymode==HappyString.CHINA)
		{
			Message =dbManager.getUserName()+"邀请你和你聊天,在Theen App。可在以下地址下载App。\n iPhone: \nitms://itunes.apple.com/app/id1261207365.\n Android 手機:\n http://www.apps.example/apk/Zensaren.apk ";
		}
		else if(HappyString.countrymode==HappyString.ENGLISH)
		{
			Message =dbManager.getUserName()+" invite you for chatting with you in Theen App. you\u00a0can\u00a0down\u00a0load\u00a0Theen\u00a0program\u00a0on\u00a0APP\u00a0store. \nAndroid Playstore:\n https://play.google.com/store/apps/details?id=com.zensaren.client.android \niPhone :\n itms://itunes.apple.com/app/id1218141705";
		}
		// icancel comes from the parent class. Cancel is delegated to the activity.
		icancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((PhoneBookActivity)Parent).AllCancel();
			}
		});
		
		// Full-width red bar that sends the SMS when tapped.
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(50));		
		textview=new TextView(Parent);
		textview.setLayoutParams(linearParam);
		textview.setBackgroundColor(0xffff293e);
		textview.setTextColor(Color.WHITE);
		textview.setText(hString.getstrSendsms());
		textview.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		textview.setGravity(Gravity.CENTER);
		root.addView(textview);
		textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SendSms();
			}
		});
		
		// Body takes the screen height minus 125dp for the title and send bar above it.
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nScreenY-getDpi(125));		
		LinearLayout bodylayout=new LinearLayout(Parent);
		bodylayout.setLayoutParams(linearParam);
		bodylayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(bodylayout);

		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(35));		
		LinearLayout smsname=new LinearLayout(Parent);
		smsname.setLayoutParams(linearParam);
		smsname.setBackgroundColor(0xffeeeeee);
		smsname.setOrientation(LinearLayout.HORIZONTAL);
		bodylayout.addView(smsname);

		linearParam = new LinearLayout.LayoutParams(getDpi(25), getDpi(35));		
		TextView smsicon = new TextView(Parent);
		smsicon.setLayoutParams(linearParam);
		smsicon.setTextColor(Color.BLACK);
		smsname.addView(smsicon);
		
		linearParam = new LinearLayout.LayoutParams(getDpi(120), getDpi(35));		
		TextView smstext=new TextView(Parent);
		smstext.setLayoutParams(linearParam);
		smstext.setTextColor(0xff333333);
		smstext.setText(hString.getstrSmsstring());
		smstext.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		smstext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		smsname.addView(smstext);
		
		// The message box is nested layouts that form a dark 1dp border. The 135dp gray block
		// holds a 1dp top strip and a 134dp row, that row holds a 1dp left strip, and the EditText
		// is 133dp tall and 2dp narrower than the block. Gray therefore shows on all four sides.
		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(15), getDpi(155));		
		LinearLayout smslayout=new LinearLayout(Parent);
		smslayout.setLayoutParams(linearParam);
		smslayout.setBackgroundColor(Color.WHITE);
		smslayout.setOrientation(LinearLayout.HORIZONTAL);
		bodylayout.addView(smslayout);

		linearParam = new LinearLayout.LayoutParams(getDpi(15), getDpi(155));		
		TextView smsleft =new TextView(Parent);
		smsleft.setLayoutParams(linearParam);
		smsleft.setBackgroundColor(Color.WHITE);
		smsleft.setTextColor(Color.BLACK);
		smslayout.addView(smsleft);

		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(30), getDpi(155));		
		LinearLayout smsframe=new LinearLayout(Parent);
		smsframe.setLayoutParams(linearParam);
		smsframe.setBackgroundColor(Color.WHITE);
		smsframe.setOrientation(LinearLayout.VERTICAL);
		smslayout.addView(smsframe);
		
		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(30), getDpi(10));		
		TextView smstop =new TextView(Parent);
		smstop.setLayoutParams(linearParam);
		smstop.setBackgroundColor(Color.WHITE);
		smstop.setTextColor(Color.BLACK);
		smsframe.addView(smstop);
		
		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(30), getDpi(135));		
		LinearLayout smsgraylayout=new LinearLayout(Parent);
		smsgraylayout.setLayoutParams(linearParam);
		smsgraylayout.setBackgroundColor(0xff333333);
		smsgraylayout.setOrientation(LinearLayout.VERTICAL);
		smsframe.addView(smsgraylayout);
		
		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(30), getDpi(1));		
		TextView smsedge =new TextView(Parent);
		smsedge.setLayoutParams(linearParam);
		smsedge.setBackgroundColor(0xff333333);
		smsedge.setTextColor(Color.BLACK);
		smsgraylayout.addView(smsedge);
		
		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(30), getDpi(134));		
		LinearLayout smsgray2=new LinearLayout(Parent);
		smsgray2.setLayoutParams(linearParam);
		smsgray2.setBackgroundColor(0xff333333);
		smsgray2.setOrientation(LinearLayout.HORIZONTAL);
		smsgraylayout.addView(smsgray2);
		
		linearParam = new LinearLayout.LayoutParams(getDpi(1), getDpi(134));		
		TextView smsedge2 =new TextView(Parent);
		smsedge2.setLayoutParams(linearParam);
		smsedge2.setBackgroundColor(0xff333333);
		smsedge2.setTextColor(Color.BLACK);
		smsgray2.addView(smsedge2);
				
		Smstext=new EditText(Parent);
		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(32), getDpi(133));		
		Smstext.setLayoutParams(linearParam);
		Smstext.setTextColor(Color.BLACK);
		Smstext.setBackgroundColor(Color.WHITE);
		Smstext.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		// Prefilled with Message, which is empty unless one of the three country modes set it.
		Smstext.setText(Message);
		smsgray2.addView(Smstext);
		
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(35));
		LinearLayout toname=new LinearLayout(Parent);
		toname.setLayoutParams(linearParam);
		toname.setBackgroundColor(0xffeeeeee);
		toname.setOrientation(LinearLayout.HORIZONTAL);
		bodylayout.addView(toname);
		
		linearParam = new LinearLayout.LayoutParams(getDpi(25), getDpi(35));		
		TextView toicon = new TextView(Parent);
		toicon.setLayoutParams(linearParam);
		toicon.setTextColor(Color.BLACK);
		toname.addView(toicon);

		linearParam = new LinearLayout.LayoutParams(getDpi(120), getDpi(35));		
		TextView totext=new TextView(Parent);
		totext.setLayoutParams(linearParam);
		totext.setTextColor(0xff333333);
		totext.setText(hString.getstrReceiver());
		totext.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		totext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		toname.addView(totext);

		// Receiver area: a 50dp header with the count and add button, a divider, then the
		// scrolling list.
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nScreenY-getDpi(410)-getDpi(40));
		LinearLayout totallayout=new LinearLayout(Parent);
		totallayout.setLayoutParams(linearParam);
		totallayout.setBackgroundColor(Color.WHITE);
		totallayout.setOrientation(LinearLayout.VERTICAL);
		bodylayout.addView(totallayout);

		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(50));
		LinearLayout tolayout=new LinearLayout(Parent);
		tolayout.setLayoutParams(linearParam);
		tolayout.setBackgroundColor(Color.WHITE);
		tolayout.setOrientation(LinearLayout.HORIZONTAL);
		totallayout.addView(tolayout);
				
		linearParam = new LinearLayout.LayoutParams(getDpi(25), getDpi(50));		
		TextView fronticon = new TextView(Parent);
		fronticon.setLayoutParams(linearParam);
		fronticon.setTextColor(Color.BLACK);
		tolayout.addView(fronticon);
		
		totalframe=new TextView(Parent);
		linearParam = new LinearLayout.LayoutParams(getDpi(180), getDpi(50));		
		totalframe.setLayoutParams(linearParam);
		totalframe.setTextColor(0xff333333);
		totalframe.setText("");
		totalframe.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		totalframe.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		tolayout.addView(totalframe);

		// The add button is a FrameLayout that stacks an image and a transparent overlay holding
		// the label. Only the overlay label has a click listener.
		linearParam = new LinearLayout.LayoutParams(getDpi(140), getDpi(50));		
		FrameLayout addbuttonlayout= new FrameLayout(Parent);
		addbuttonlayout.setLayoutParams(linearParam);
		addbuttonlayout.setBackgroundColor(Color.WHITE);
		tolayout.addView(addbuttonlayout);

		linearParam = new LinearLayout.LayoutParams(getDpi(140), getDpi(50));		
		LinearLayout addtextlayout= new LinearLayout(Parent);
		addtextlayout.setLayoutParams(linearParam);
		addtextlayout.setBackgroundColor(Color.WHITE);
		addtextlayout.setOrientation(LinearLayout.HORIZONTAL);
		addtextlayout.setGravity(Gravity.CENTER_VERTICAL);
		addbuttonlayout.addView(addtextlayout);

		linearParam = new LinearLayout.LayoutParams(getDpi(140), getDpi(30));
		addTel=new ImageView(Parent);
		addTel.setLayoutParams(linearParam);	
		addTel.setImageResource(R.drawable.button_addmember);
		addTel.setScaleType(ImageView.ScaleType.FIT_XY);
		addtextlayout.addView(addTel);
		
		// transparent overlay on top of the add button image
		linearParam = new LinearLayout.LayoutParams(getDpi(140), getDpi(50));		
		LinearLayout addlayout= new LinearLayout(Parent);
		addlayout.setLayoutParams(linearParam);
		addlayout.setBackgroundColor(0x00ffffff);
		addlayout.setOrientation(LinearLayout.HORIZONTAL);
		addlayout.setGravity(Gravity.CENTER_VERTICAL);
		addbuttonlayout.addView(addlayout);
		
		android.widget.TextView addicon = new android.widget.TextView(Parent);
		LinearLayout.LayoutParams addic = new LinearLayout.LayoutParams(getDpi(40), getDpi(50));
		addicon.setLayoutParams(addic);
		addicon.setTextColor(0xff000000);
		addlayout.addView(addicon);

		TextView addview=new TextView(Parent); 
		android.widget.LinearLayout.LayoutParams addtext=new LinearLayout.LayoutParams(getDpi(100), getDpi(50));
		addview.setLayoutParams(addtext);
		addview.setTextColor(Color.WHITE);
		addview.setText(hString.getstrAddReceiver());
		addview.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		addview.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		addlayout.addView(addview);
			
		// Opens the contact picker for phone numbers with request code PHONEBOOKRET. The picked
		// contact comes back through the activity's result callback, not through this frame.
		addview.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				Parent.startActivityForResult(intent, PhoneBookActivity.PHONEBOOKRET);	
			}
		});
		
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(1));
		TextView totext2=new TextView(Parent);
		totext2.setLayoutParams(linearParam);
		totext2.setBackgroundColor(Color.BLACK);
		totext2.setTextColor(Color.BLACK);
		totallayout.addView(totext2);
		
		// Receiver rows scroll inside this view. Mainlayout below gets the same height and
		// receives every row added by TelList.AddView.
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nScreenY-getDpi(410)-getDpi(51));
		Scrollview=new ScrollView(Parent);
		Scrollview.setLayoutParams(linearParam);
	    Scrollview.setBackgroundColor(0xffffffff);
		totallayout.addView(Scrollview);	
		
		
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nScreenY-getDpi(410)-getDpi(51));
		Mainlayout=new LinearLayout(Parent);
		Mainlayout.setLayoutParams(linearParam);
		Mainlayout.setOrientation(LinearLayout.VERTICAL);
		Scrollview.addView(Mainlayout);
		// Fresh head node, so after a rebuild the count and list start empty even though the
		// activity may hold earlier numbers.
		rootlist=new TelList();
	
		// Yellow notice bar explaining the separator setting, with the ON/OFF switch at its right.
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(60));		
		LinearLayout splitadd=new LinearLayout(Parent);
		splitadd.setLayoutParams(linearParam);
		splitadd.setBackgroundColor(0xffffe89c);
		splitadd.setOrientation(LinearLayout.HORIZONTAL);
		bodylayout.addView(splitadd);
		
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(60));		
		FrameLayout splitlayout= new FrameLayout(Parent);
		splitlayout.setLayoutParams(linearParam);
		splitlayout.setBackgroundColor(0xffffe89c);
		splitadd.addView(splitlayout);

		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(60));		
		LinearLayout splitlayout2= new LinearLayout(Parent);
		splitlayout2.setLayoutParams(linearParam);
		splitlayout2.setBackgroundColor(0xffffe89c);
		splitlayout2.setOrientation(LinearLayout.VERTICAL);
		splitlayout.addView(splitlayout2);
	
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(3));		
		TextView splitlin=new TextView(Parent);
		splitlin.setLayoutParams(linearParam);
		splitlin.setBackgroundColor(0xffffe89c);
		splitlin.setTextColor(Color.BLACK);
		splitlayout2.addView(splitlin);
			
		linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(50));		
		LinearLayout splitlayout3= new LinearLayout(Parent);
		splitlayout3.setLayoutParams(linearParam);
		splitlayout3.setBackgroundColor(0xffffe89c);
		splitlayout3.setOrientation(LinearLayout.HORIZONTAL);
		splitlayout2.addView(splitlayout3);
				
		TextView split4=new TextView(Parent);
		linearParam = new LinearLayout.LayoutParams(getDpi(10), getDpi(10));		
		split4.setLayoutParams(linearParam);
		split4.setBackgroundColor(0xffffe89c);
		split4.setTextColor(Color.BLACK);
		splitlayout3.addView(split4);
				
		ImageView split2=new ImageView(Parent);
		linearParam = new LinearLayout.LayoutParams(getDpi(20), getDpi(20));		
		split2.setLayoutParams(linearParam);
	    split2.setImageResource(R.drawable.icon_notice);
		split2.setScaleType(ImageView.ScaleType.FIT_XY);
		splitlayout3.addView(split2);	
			
		TextView split1=new TextView(Parent);
		linearParam = new LinearLayout.LayoutParams(nScreenX-getDpi(140), getDpi(50));		
		split1.setLayoutParams(linearParam);
		split1.setTextColor(0xff333333);
		split1.setText(hString.getstrSmssplitchange());
		split1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		split1.setGravity(Gravity.LEFT);
		splitlayout3.addView(split1);
			
		TextView split5=new TextView(Parent);
		linearParam = new LinearLayout.LayoutParams(getDpi(10), getDpi(10));		
		split5.setLayoutParams(linearParam);
		split5.setBackgroundColor(0xffffe89c);
		split5.setTextColor(Color.BLACK);
		splitlayout3.addView(split5);
			
		// Same stacking as the add button: the switch image sits under a transparent text view,
		// and the text view takes the clicks.
		linearParam = new LinearLayout.LayoutParams(getDpi(80), getDpi(60));		
		FrameLayout onofflayout= new FrameLayout(Parent);
		onofflayout.setLayoutParams(linearParam);
		onofflayout.setBackgroundColor(0xffffe89c);
		splitlayout3.addView(onofflayout);
			
		linearParam = new LinearLayout.LayoutParams(getDpi(80), getDpi(60));		
		LinearLayout onofflayout2= new LinearLayout(Parent);
		onofflayout2.setLayoutParams(linearParam);
		onofflayout2.setBackgroundColor(0xffffe89c);
		onofflayout2.setOrientation(LinearLayout.HORIZONTAL);
		onofflayout2.setGravity(Gravity.CENTER_VERTICAL);
		onofflayout.addView(onofflayout2);
		

		linearParam = new LinearLayout.LayoutParams(getDpi(80), getDpi(30));
		onoffimage=new ImageView(Parent);
		onoffimage.setLayoutParams(linearParam);	
		// Initial image follows splitmode as derived from hString.telsep above.
		if(splitmode==0) onoffimage.setImageResource(R.drawable.button_on);
		else onoffimage.setImageResource(R.drawable.button_off);
		onoffimage.setScaleType(ImageView.ScaleType.FIT_XY);
		onofflayout2.addView(onoffimage);

		linearParam = new LinearLayout.LayoutParams(getDpi(80), getDpi(60));		
		LinearLayout onofflayout3= new LinearLayout(Parent);
		onofflayout3.setLayoutParams(linearParam);
		onofflayout3.setBackgroundColor(0x00ff0000);
		onofflayout3.setOrientation(LinearLayout.HORIZONTAL);
		onofflayout3.setGravity(Gravity.CENTER_VERTICAL);
		onofflayout.addView(onofflayout3);

		onofftext=new TextView(Parent);
		linearParam = new LinearLayout.LayoutParams(getDpi(80), getDpi(60));		
		onofftext.setLayoutParams(linearParam);
		onofftext.setBackgroundColor(0x00ff0000);
		onofftext.setTextColor(Color.WHITE);
		if(splitmode==0)
		{
			onofftext.setText("ON");
		}
		else
		{
			onofftext.setText("OFF");
		}
		onofftext.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		onofftext.setGravity(Gravity.CENTER);
		onofflayout3.addView(onofftext);
			
		// toggles the separator placed between SMS recipients
		onofftext.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View arg0) {
				// Flips between 0 and 1 and writes hString.telsep. That value is shared, so the
				// next SendSms uses it, and a later AddView derives splitmode from it again.
				splitmode=1-splitmode;
				if(splitmode==0)
				{
					onofftext.setText("ON");
					hString.telsep=";";
					onoffimage.setImageResource(R.drawable.button_on);
				}
				else
				{
					onofftext.setText("OFF");
					hString.telsep=",";
					onoffimage.setImageResource(R.drawable.button_off);
				}
			}
		});

	
		// Called last so the count reads 0 for the fresh list.
		SetTotalStr();
	}
	/**
	 * Counts the entries after the head node, so an empty list shows 0. The fighter frame, built
	 * by its own AddView, has no total line.
	 */
	public void SetTotalStr()
	{
		// totalframe is null until AddView has built the header, so calls made before that do
		// nothing.
		if(totalframe==null) return;
		TelList cur=rootlist.next;
		int num=0;
		while(cur!=null)
		{
			num++;
			cur=cur.next;
		}
		// For example, three entries show "3" followed by the friend-count label.
		String text=num+hString.getstrMfriend();
		totalframe.setText(text);
	}
  	/**
  	 * Searches by number rather than by position, so the click handler's id stays valid after
  	 * earlier deletions. prev is never null because the head node always precedes real entries.
  	 */
  	public void  DeleteTel(int number)
	{
		TelList cur=rootlist.next;
		while(cur!=null)
		{
			if(cur.number==number)
			{
				((PhoneBookActivity)Parent).DeletePhoneNumber(cur.Tel);
				TelList next=cur.next;
				TelList prev=cur.prev;
				prev.next=next;
				if(next!=null) next.prev=prev;
				break;
			}
			cur=cur.next;
		}
		// Each node added two views (row and divider), so all rows are cleared and redrawn in list
		// order instead of removing single views. This also runs when no number matched.
		Mainlayout.removeAllViews();
		cur=rootlist.next;
		while(cur!=null)
		{
			cur.AddView();
			cur=cur.next;
		}
		SetTotalStr();
	}
	/**
	 * Returns 0 when an entry with exactly the same Tel string exists, and leaves pName/pTel
	 * unchanged in that case. The match is a plain string comparison, so "010 1" and "0101" count
	 * as different. On 1 the caller may proceed, since OnResultHttp will append the stored pair.
	 */
	public int  SetPhoneData(String name, String tel)
	{
		TelList cur=rootlist.next;
		while(cur!=null)
		{
			if(cur.Tel.contentEquals(tel)) return 0;
			cur=cur.next;
		}
		pName=name;
		pTel=tel;
		return 1;
	}
	/**
	 * Returns 1 only when Intchk exists and is checked; otherwise 0.
	 */
	public int IsAdd()
	{
		if(Intchk==null)
		{
			return 0;
		}
		else if(Intchk.isChecked()==false)
		{
			return 0;
		}
		return 1;
	}
	/**
	 * Shows an information dialog whose only button closes it, because its listener is null.
	 */
	public void AddComment()
	{
		new AlertDialog.Builder(Parent)
		.setTitle(hString.getstrRegint())
		.setMessage(hString.getstrRegintext())
		.setIcon(R.drawable.header_logo)
		.setNegativeButton(hString.getstrOkbut(),
		(DialogInterface.OnClickListener) null)
		.show();
	}
}
