/*
 * Builds one chat row inside the frame's main LinearLayout: a vertical root holding a top spacer,
 * a horizontal content row and a bottom spacer. The content row holds a left spacer, a left avatar
 * column, a fixed-width content area and a right avatar column. The constructor captures screen
 * size and display density, and getDpi scales the dp constants by that density. AddView builds the
 * tree and calls SetHeight, SetContentGravity and ShowUser along the way, so subclasses that
 * override those hooks run against partly built views. SetInsert must be called before AddView
 * because it decides whether the row goes first or last.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseObject {

	public String ServerIdx="";
	public String Idx="";
	public String Useridx="";
	public int Style=0;
	/**
	 * Links to neighbouring message objects; nothing in this class sets or reads them.
	 */
	public ChatMBaseObject next=null;
	public ChatMBaseObject prev=null;
	
	Activity Parent=null;
	DbManager dbManager=HappyMainActivity.hMainActivity.dbManager;
	HappyString hString=HappyString.hString;
	MultiChatframe MainFrame=null;
	LinearLayout mainlayout=null;
	ScrollView mainscroll=null;
	public LinearLayout root=null;
	LinearLayout topblank=null;
	LinearLayout bottomblank=null;
	
	static final int TOPBOTTOMBLANK=10;
	static final int USERTOPMARGIN=35;
	static final int USERPANWIDTH=40;
	static final int USERWIDTH=40;
	static final int USERWIDTHBLANK=5;
	static final int STATUSHEIGHT=40;
	
	protected int nScreenX=0;
	protected int nScreenY=0;
	protected int contentwidth=0;
	protected int Totalheight=0;
	protected int RealHeight=0;
	protected int contentgravity=Gravity.LEFT;
	ImageView userbitmap=null;
	int userbackcolor=Color.WHITE;
	/**
	 * Read only by AddView: true puts the row at index 0 of the main layout, false appends it.
	 */
	Boolean Insert=false;
	
	LinearLayout visitorlayout=null;
	LinearLayout mylayout=null;
	LinearLayout contentlayout=null;
	LinearLayout contentmain=null;
	LinearLayout visitorpan=null;
	LinearLayout mypan=null;
	
	/**
	 * Static, so every instance shares one value; each constructor overwrites it with the current
	 * density.
	 */
	public static float m_iDPI;
	
	public ChatMBaseObject(Activity parent,MultiChatframe frame)
	{
		Parent=parent;
		MainFrame=frame;
		mainlayout=MainFrame.getMainLayout();
		mainscroll=MainFrame.getMainScroll();
		// Full display size in pixels; nScreenX later sets the content area width.
		Display display = ((WindowManager) parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		nScreenX=size.x;
		nScreenY=size.y;
		m_iDPI = parent.getResources().getDisplayMetrics().density;
	}
	
	public void SetUpPos(int y)
	{
		
	}
	
	public void SetIdx(String s,String s_idx)
	{
		ServerIdx=s;
		Idx=s_idx;
	}
	
	public void SetInsert(Boolean v)
	{
		Insert=v;
	}
	
	public void SetUserIdx(String s)
	{
		Useridx=s;
	}
	
	public void SetSended()
	{
		
	}
	
	public void SendError()
	{
		
	}
	
	public void Sending()
	{
		
	}
	
	public void Free()
	{
		
	}
	
	public void UploadStart(int count)
	{
		
	}
	
	/**
	 * Truncates toward zero, e.g. 10 dp at density 2.75 gives 27 px.
	 */
	int getDpi(int dp)
	{
		return (int)(dp*m_iDPI);
	}
	
	void SetContentGravity()
	{
		
	}
	
	/**
	 * Removes only the root view; root stays null until AddView has run.
	 */
	public void DeleteThis()
	{
		mainlayout.removeView(root);
	}
	
	public void SetHeight()
	{
		
	}
	
	/**
	 * Base version hides both avatar panels; AddView calls it last, after every panel exists.
	 */
	public void ShowUser()
	{
		mypan.setVisibility(View.GONE);
		visitorpan.setVisibility(View.GONE);
	}
	
	public void AddView(int H)
	{
		
		// A fixed height adds two spacers and the status strip, e.g. H=300 at density 2 gives
		// Totalheight 300+40+80=420 with RealHeight 300; WRAP_CONTENT is kept as is so the layout
		// sizes itself.
		if(H!=LayoutParams.WRAP_CONTENT)
		{
			Totalheight=H+getDpi(TOPBOTTOMBLANK*2)+getDpi(STATUSHEIGHT);
			RealHeight=H;
		}
		else
		{
			Totalheight=H;
			RealHeight=H;
		}
		
		// Runs after both heights are set so an override can read Totalheight and RealHeight.
		SetHeight();
		
		LayoutParams LLP;
		
		LLP=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		root=new LinearLayout(Parent);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(LLP);
		
		// The root is attached to the main layout before any of its children are added.
		if(Insert==true)
		{
			mainlayout.addView(root,0);
		}
		else
		{
			mainlayout.addView(root);
		}
		
		//원래패널생성
		LLP=new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(TOPBOTTOMBLANK));
		topblank=new LinearLayout(Parent);
		topblank.setLayoutParams(LLP);
		topblank.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(topblank);
		
		contentmain=new LinearLayout(Parent);
		if(H!=LayoutParams.WRAP_CONTENT)
		{
			// Content row height is the body plus the status strip, 300+80=380 px in the example
			// above.
			LLP=new LayoutParams(LayoutParams.MATCH_PARENT,RealHeight+getDpi(STATUSHEIGHT));
		}
		else
		{
			LLP=new LayoutParams(LayoutParams.MATCH_PARENT,H);
		}
		contentmain.setLayoutParams(LLP);
		contentmain.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(contentmain);
		
		LLP=new LayoutParams(LayoutParams.MATCH_PARENT,getDpi(TOPBOTTOMBLANK));
		bottomblank=new LinearLayout(Parent);
		bottomblank.setLayoutParams(LLP);
		bottomblank.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(bottomblank);
		
		LLP=new LayoutParams(getDpi(USERWIDTHBLANK),getDpi(USERTOPMARGIN));
		LinearLayout blank=new LinearLayout(Parent);
		blank.setLayoutParams(LLP);
		blank.setOrientation(LinearLayout.HORIZONTAL);
		contentmain.addView(blank);
		
		LLP=new LayoutParams(getDpi(USERWIDTH),Totalheight);
		visitorlayout=new LinearLayout(Parent);
		visitorlayout.setLayoutParams(LLP);
		visitorlayout.setOrientation(LinearLayout.VERTICAL);
		contentmain.addView(visitorlayout);

		// Idx is read when the column is tapped, not when the listener is made.
		visitorlayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainFrame.ViewNamecard(Idx);
			}
		});

		// Called before contentlayout is created, so an override that changes contentgravity takes
		// effect at setGravity below.
		SetContentGravity();
		
		// Leaves room for both avatar columns and their spacers, 90 dp in all; e.g. 1080 px wide
		// at density 3 gives 1080-270=810 px.
		contentwidth=nScreenX-getDpi((USERWIDTH+USERWIDTHBLANK)*2);

		
		contentlayout=new LinearLayout(Parent);
		// RealHeight equals H here, so this repeats the content row's height choice.
		if(RealHeight!=LayoutParams.WRAP_CONTENT)
		{
			LLP=new LayoutParams(contentwidth,RealHeight+getDpi(STATUSHEIGHT));
		}
		else
		{
			LLP=new LayoutParams(contentwidth,RealHeight);
		}
		contentlayout.setLayoutParams(LLP);
		contentlayout.setGravity(contentgravity);
		contentlayout.setOrientation(LinearLayout.VERTICAL);
		contentlayout.setBackgroundColor(Color.WHITE);
		contentmain.addView(contentlayout);
		
		LLP=new LayoutParams(getDpi(USERWIDTH),Totalheight);
		mylayout=new LinearLayout(Parent);
		mylayout.setLayoutParams(LLP);
		mylayout.setOrientation(LinearLayout.VERTICAL);
		contentmain.addView(mylayout);
		
		// A 35 dp empty TextView above each panel pushes the 40 dp avatar panel down inside its
		// column.
		LLP=new LayoutParams(getDpi(USERPANWIDTH-5),getDpi(USERPANWIDTH-5));
		TextView tex=new TextView(Parent);
		tex.setLayoutParams(LLP);
		visitorlayout.addView(tex);
		
		LLP=new LayoutParams(getDpi(USERPANWIDTH),getDpi(USERPANWIDTH));
		visitorpan=new LinearLayout(Parent);
		visitorpan.setLayoutParams(LLP);
		visitorpan.setOrientation(LinearLayout.VERTICAL);
		visitorlayout.addView(visitorpan);
		
		LLP=new LayoutParams(getDpi(USERPANWIDTH-5),getDpi(USERPANWIDTH-5));
		tex=new TextView(Parent);
		tex.setLayoutParams(LLP);
		mylayout.addView(tex);
		
		LLP=new LayoutParams(getDpi(USERPANWIDTH),getDpi(USERPANWIDTH));
		mypan=new LinearLayout(Parent);
		mypan.setLayoutParams(LLP);
		mypan.setOrientation(LinearLayout.VERTICAL);
		mylayout.addView(mypan);
		
		//유져표시
		ShowUser();
	}
	
}
