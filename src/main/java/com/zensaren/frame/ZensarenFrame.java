/*
 * Provides the base for frames. It holds the hosting activity, the outer FrameLayout whose
 * visibility it toggles, and the LinearLayout into which its builder methods append views in call
 * order. All sizes are given in dp and converted through getDpi. The constructor stores the
 * display density in the static m_iDPI and the screen size in pixels, and the title-bar builders
 * use both to size the centred title. setTitlelayout and its Web and Coin variants build a header
 * row and keep its parts in fields, while addShell builds label-and-content rows indexed into
 * arrays that subclasses allocate. OnHttpResult splits a server reply into dataArray and then
 * calls the overridable OnResult hook.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.R;

import java.util.StringTokenizer;

public class ZensarenFrame {

	/**
	 * Static ints with no initializer start at 0, so CANCELGONE and MENUGONE are 0 while the
	 * VISIBLE values are 1. The title builders compare their isshowleft and isshowright arguments
	 * against the VISIBLE values.
	 */
	public static int			CANCELGONE;
	public static int			CANCELHEIGHT		= 40;
	public static int			CANCELVISIBLE		= 1;
	public static int			CANCELWIDTH			= 40;
	public static int			MENUGONE;
	public static int			MENUVISIBLE			= 1;
	/**
	 * Counted in dp in the space that the title builders reserve to the right of the title.
	 */
	public static int			MENUWIDTH			= 25;
	public static int			TITLEBACKGROUND		= 0x50303030;
	public static int			TITLEHEIGHT			= 40;
	public static int			TITLETEXTHEIGHT		= 16;
 
	/**
	 * Every view built here is created with this activity as its Context.
	 */
	protected Activity				Parent 		= null;
	protected FrameLayout 			frFrame 	= null;
	/**
	 * Builders append to this layout, so the order of calls sets the on-screen order from top to
	 * bottom.
	 */
	protected LinearLayout  		root		= null;
	protected boolean 				visible		= false;
	protected int			  		Framenum	= 0;
	protected HappyString			hString		= null;

	static public final int	VERTICALMARGIN = (10);
	
	/**
	 * Screen size in raw pixels, filled once by the constructor.
	 */
	protected int					nScreenX			= 0;
	protected int					nScreenY			= 0;

	/**
	 * Static, so each new frame's constructor overwrites it for every frame; getDpi multiplies by
	 * it.
	 */
	public static float 		m_iDPI;                    //dpi factor

	protected ImageView 	    icancel			= null;
	protected TextView 			canceltext		= null;
	protected TextView 			canceltop		= null;
	protected ImageView 	    imenu		 	= null;
	protected TextView 			menutext		= null;
	/**
	 * These arrays are not allocated here. A subclass must create them with room for every nindex
	 * it passes before calling addShell, addContentview or the indexed addTextview, or those calls
	 * throw.
	 */
	protected TextView 			textlist[]		= null;
	protected TextView 			contentlist[]	= null;
	protected TextView 			Title			= null;
	
	/**
	 * Must be allocated with at least 30 slots, or as many as the reply can hold, before
	 * OnHttpResult runs.
	 */
	public String				dataArray[]		= null;
	
	protected EditText 			editlist[]		= null;


	/**
	 * Only setTitlelayoutWeb and setTitlelayoutCoin assign tmenulayout, and only
	 * setTitlelayoutCoin assigns cancellayout; otherwise both stay null.
	 */
	LinearLayout  tmenulayout		= null;
	LinearLayout  cancellayout		= null;
		 
	@SuppressLint("NewApi")
	public ZensarenFrame(Activity activity, FrameLayout	 rootpage, LinearLayout framelayout, int nframe) {
		
		Parent = activity;
	    frFrame = rootpage;	  
	    root = framelayout;
	    Framenum = nframe;
	    m_iDPI = Parent.getResources().getDisplayMetrics().density;
	    hString = HappyString.hString;
		 // From API 17, getRealSize reports the full display including system bars; older versions
		 // use getSize, which excludes them.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			 Display display= ((WindowManager)Parent. getSystemService(Context.WINDOW_SERVICE)). getDefaultDisplay();
			 Point size = new Point();
			 display.getRealSize(size);
			 nScreenX = size. x;
			 nScreenY = size. y;
			} else {
				 Display display=((WindowManager)Parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				 Point size= new Point();
				 display.getSize(size);
				 nScreenX = size.x;
				 nScreenY = size.y;
			}
	 
	}

	
	/**
	 * When the width is MATCH_PARENT, the height argument is ignored and both sides match the
	 * parent. Otherwise both are dp, so 100 by 50 at density 2 gives 200 by 100 px.
	 */
	WebView addWebview(LinearLayout	layout, int	layoutwidth, int	layoutheight)
	{
		WebView wview = new WebView(Parent);
		LinearLayout.LayoutParams layparams = null;
		// The width is compared before getDpi, because MATCH_PARENT is -1 and scaling it would
		// lose that meaning.
		if(layoutwidth == LinearLayout.LayoutParams.MATCH_PARENT )
		{
			layparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		else
		{
			layparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));	
		}
		
		wview.setLayoutParams(layparams);
		layout.addView(wview);
		return wview;
	}
	
	
	/**
	 * When scaletype is null, the ImageView keeps its default scale type. The width and height are
	 * given in dp.
	 */
	ImageView addImageview(LinearLayout	root, int	layoutwidth, int	layoutheight, int	layoutimage, ImageView.ScaleType scaletype)
	{		
		ImageView imageview = new ImageView(Parent);		
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		imageview.setLayoutParams(layoutparams);		
		imageview.setImageResource(layoutimage);
		if(scaletype != null)
			imageview.setScaleType(scaletype);	
		root.addView(imageview);
		return imageview;
	}
	
	/**
	 * Builds and returns the text view without adding it to any layout, so the caller must attach
	 * it.
	 */
	TextView addTextview(LinearLayout root, int	layoutwidth, int	layoutheight, int	textsize, String text) 
	{
		TextView textview = new TextView(Parent);		
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		textview.setLayoutParams(layoutparams);
		textview.setText(text);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textsize);
		return textview;

	}

	/**
	 * Width, height and text size are all in dp, and the button is appended to the given layout.
	 */
	Button addButton(LinearLayout root, int	layoutwidth, int	layoutheight, String	buttontext, int	textSize)
	{
		Button button = new Button(Parent);		
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		
		button.setLayoutParams(layoutparams);
		button.setText(buttontext);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);		
		root.addView(button);
		return button;
	}
	
	/**
	 * Appends one horizontal row to root, ordered image, gap, label, gap, content, all horzgap dp
	 * gaps and height dp tall. The label goes into textlist[nindex], and the content goes into
	 * contentlist[nindex] with editlist[nindex] beside it.
	 */
	LinearLayout addShell(int	nindex, int	imagewidth, int	textwidth, int	contentwidth, int	height, int	textSize, int	horzgap, int	textcolor, int	contentcolor, int linecolor, String	textstring,String	contentstring,int	resimage)
	{
		LinearLayout subItem = new LinearLayout(Parent);
		LinearLayout.LayoutParams lpSubItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(height));
    	subItem.setLayoutParams(lpSubItem);
    	subItem.setOrientation(LinearLayout.HORIZONTAL);
    	
    	root.addView(subItem);		
		addImageview(subItem,imagewidth, height, resimage, null);
		setHorzblank(subItem,horzgap,height);
		addTextview(subItem, nindex, textwidth, height, textSize, textstring, textcolor);
		setHorzblank(subItem,horzgap,height);
		addContentview(subItem, nindex, contentwidth, height, textSize, contentstring, contentcolor);
		// The 2 dp line is added to root, not to the row, so it spans the full width directly
		// below the row.
		setVerticalline(root,2,linecolor);	
		return subItem;
		
	}


	/**
	 * A FrameLayout stacks a hidden EditText and a visible TextView in the same cell, so a caller
	 * can switch between showing and editing a value by swapping their visibility.
	 */
	public void addContentview(LinearLayout	root, int	nindex, int	layoutwidth, int	layoutheight, int	textsize, String text, int textcolor) 
	{
		FrameLayout flayout = new FrameLayout(Parent);			
		LinearLayout.LayoutParams flayoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		flayout.setLayoutParams(flayoutparams);
		root.addView(flayout);
	
		// Reusing an nindex replaces the array entry, but the earlier views stay in the layout.
		editlist[nindex] = new EditText(Parent);		
		LinearLayout.LayoutParams elayoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		editlist[nindex].setLayoutParams(elayoutparams);
		// A colour of 0 means keep the default text colour, because 0 cannot be told apart from
		// "no colour given".
		if(textcolor!=0)
			editlist[nindex].setTextColor(textcolor);
		editlist[nindex].setTextSize(TypedValue.COMPLEX_UNIT_DIP,textsize);
		editlist[nindex].setVisibility(View.GONE);
		editlist[nindex].setBackgroundColor(0xFFFFFFFF);
		editlist[nindex].setGravity(Gravity.CENTER_VERTICAL);
		flayout.addView(editlist[nindex]);	
		
		contentlist[nindex] = new TextView(Parent);		
		LinearLayout.LayoutParams tlayoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		contentlist[nindex].setLayoutParams(tlayoutparams);
		contentlist[nindex].setText(text);
		contentlist[nindex].setGravity(Gravity.CENTER_VERTICAL);
		if(textcolor!=0)
			contentlist[nindex].setTextColor(textcolor);
		contentlist[nindex].setTextSize(TypedValue.COMPLEX_UNIT_DIP,textsize);	
		flayout.addView(contentlist[nindex]);
		
		
	}


	/**
	 * Unlike the five-argument overload, this one stores the view in textlist[nindex] and adds it
	 * to the given layout.
	 */
	public void addTextview(LinearLayout	root,int	nindex,  int	layoutwidth, int	layoutheight, int	textsize, String text, int textcolor) 
	{
		
		textlist[nindex] = new TextView(Parent);		
		LinearLayout.LayoutParams tlayoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		textlist[nindex].setLayoutParams(tlayoutparams);
		textlist[nindex].setText(text);
		if(textcolor!=0)
			textlist[nindex].setTextColor(textcolor);
		textlist[nindex].setTextSize(TypedValue.COMPLEX_UNIT_DIP,textsize);
		textlist[nindex].setGravity(Gravity.CENTER_VERTICAL);
		root.addView(textlist[nindex]);
	
	}


	/**
	 * An empty TextView used as a fixed-size spacer of layoutwidth by layoutheight dp.
	 */
	public void setHorzblank(LinearLayout root, int	layoutwidth, int	layoutheight) {

		TextView line = new TextView(Parent);		
		LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(getDpi(layoutwidth), getDpi(layoutheight));
		line.setLayoutParams(linelayoutparams);	
		root.addView(line);
	
	}

	
	/**
	 * Appends a full-width bar layoutheight dp tall, filled with linecolor, to the given layout.
	 */
	public void setVerticalline(LinearLayout root, int layoutheight, int linecolor) {

		TextView line = new TextView(Parent);		
		LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(layoutheight));
		line.setLayoutParams(linelayoutparams);
		line.setBackgroundColor(linecolor);
		root.addView(line);
	
	}

	/**
	 * Appends a full-width empty spacer layoutheight dp tall.
	 */
	public void setVerticalblank(LinearLayout root,  int layoutheight) {
		
		TextView line = new TextView(Parent);		
		LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(layoutheight));
		line.setLayoutParams(linelayoutparams);
		root.addView(line);
	
	}


	
	/**
	 * Builds a title row in this order: a 10 dp blank, an optional back-arrow column, a 25 dp
	 * spacer, the title sized to fill the remaining width, and an optional text-and-arrow menu. It
	 * then adds a 1 dp line to root under the row. The parts are kept in icancel, canceltop,
	 * canceltext, Title, menutext and imenu.
	 */
	public LinearLayout setTitlelayout(String	 strtitle,int	isshowleft, int	isshowright, String	 strtxt){

		LinearLayout  titlelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(TITLEHEIGHT));
		int initleft = 0;
		titlelayout.setLayoutParams(lp);
		
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(titlelayout);
		
		TextView tblank1 = new TextView(Parent);		
		LinearLayout.LayoutParams tlayoutparams = new LinearLayout.LayoutParams(getDpi(VERTICALMARGIN), getDpi(50));	
		tblank1.setLayoutParams(tlayoutparams);
		titlelayout.addView(tblank1);
		
		// The arrow column appears only when isshowleft equals 1; any other value leaves it out.
		if(isshowleft == CANCELVISIBLE)
		{
			LinearLayout  cancelayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams lpcancel = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(TITLEHEIGHT));
			cancelayout.setLayoutParams(lpcancel);
			cancelayout.setOrientation(LinearLayout.VERTICAL);
			titlelayout.addView(cancelayout);
			
			canceltop = new TextView(Parent);		
			// These sizes are raw pixels, not dp, so this top spacer is 1 by 1 px at any density.
			LinearLayout.LayoutParams cancellayoutparams = new LinearLayout.LayoutParams(1, 1);
			canceltop.setLayoutParams(cancellayoutparams);
			cancelayout.addView(canceltop);
			
			icancel = new ImageView(Parent);		
			LinearLayout.LayoutParams imgcancellayoutparams = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(49));
			icancel.setLayoutParams(imgcancellayoutparams);		
			icancel.setImageResource(R.drawable.header_arrow_prev2);
			cancelayout.addView(icancel);
			// Tracks the dp width already used on the left, so the title width below can subtract
			// it.
			initleft=initleft + CANCELWIDTH;
		}

		
		// The 25 dp spacer is always added, and the width calculation subtracts a matching
		// getDpi(25).
		canceltext = new TextView(Parent);		
		LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(getDpi(25), getDpi(TITLEHEIGHT));
		canceltext.setLayoutParams(linelayoutparams);
		titlelayout.addView(canceltext);
	
		
		// Widths are in dp except VERTICALMARGIN*2, which is subtracted as raw pixels. Example at
		// density 2, nScreenX 1080, back arrow shown, strtxt "Edit": gap = 40+25+64 = 129 dp = 258
		// px, so width = 1080-258-20-50 = 752 px. On a narrow screen this can go negative, and -1
		// or -2 would be read as MATCH_PARENT or WRAP_CONTENT.
		int titlegapRight = initleft + MENUWIDTH + strtxt.length()*16;
		int titlewidth = nScreenX - getDpi(titlegapRight) - VERTICALMARGIN*2 - getDpi(25);

		Title = new TextView(Parent);		
		LinearLayout.LayoutParams titlelayoutparams = new LinearLayout.LayoutParams(titlewidth, getDpi(TITLEHEIGHT));
		Title.setLayoutParams(titlelayoutparams);
		Title.setText(strtitle);
		Title.setTextColor(0xFF808080);
		Title.setGravity(Gravity.CENTER);
		Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TITLETEXTHEIGHT);		
		titlelayout.addView(Title);
		
	// When shown, the menu text takes strtxt.length()*16 dp, followed by a 40 dp column with a 15
	// dp top spacer and a 15 by 20 dp arrow.
	if(isshowright == MENUVISIBLE)
	{
		menutext = new TextView(Parent);		
		// strtxt must not be null; its length is read for the title width even when the menu is
		// hidden.
		LinearLayout.LayoutParams menuTilelayoutparams = new LinearLayout.LayoutParams(getDpi(strtxt.length()*16), getDpi(TITLEHEIGHT));
		menutext.setLayoutParams(menuTilelayoutparams);
		menutext.setText(strtxt);
		menutext.setTextColor(0xFF505050);
		menutext.setGravity(Gravity.LEFT);
		menutext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titlelayout.addView(menutext);

 	
		
		LinearLayout  menulayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lpmenu = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(TITLEHEIGHT));
		menulayout.setLayoutParams(lpmenu);
		menulayout.setOrientation(LinearLayout.VERTICAL);
		titlelayout.addView(menulayout);
		
		TextView menutop = new TextView(Parent);		
		LinearLayout.LayoutParams menulayoutparams = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(15));
		menutop.setLayoutParams(menulayoutparams);
		menulayout.addView(menutop);
		
		 imenu = new ImageView(Parent);		
		LinearLayout.LayoutParams imglayoutparams = new LinearLayout.LayoutParams(getDpi(15), getDpi(20));
		imenu.setLayoutParams(imglayoutparams);		
		imenu.setImageResource(R.drawable.header_arrow2);
		menulayout.addView(imenu);
		
	}
		
		// The 1 dp line is appended to root, so it sits below the whole title row.
		TextView line = new TextView(Parent);		
		LinearLayout.LayoutParams linelayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(1));
		line.setLayoutParams(linelayout);
		line.setBackgroundColor(0xffff0000);
		root.addView(line);
		
		return titlelayout;
	}
	
	/**
	 * Builds the same row as setTitlelayout, but the right side is a 30 dp centred column with a
	 * single icon and no text, so 30 dp is subtracted instead of 25.
	 */
	public LinearLayout setTitlelayoutWeb(String	 strtitle,int	isshowleft, int	isshowright, String	 strtxt){

		LinearLayout  titlelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(TITLEHEIGHT));
		int initleft = 0;
		titlelayout.setLayoutParams(lp);
		
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(titlelayout);
		
		TextView tblank1 = new TextView(Parent);		
		LinearLayout.LayoutParams tlayoutparams = new LinearLayout.LayoutParams(getDpi(VERTICALMARGIN), getDpi(50));	
		tblank1.setLayoutParams(tlayoutparams);
		titlelayout.addView(tblank1);
		
		if(isshowleft == CANCELVISIBLE)
		{
			LinearLayout  cancelayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams lpcancel = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(TITLEHEIGHT));
			cancelayout.setLayoutParams(lpcancel);
			cancelayout.setOrientation(LinearLayout.VERTICAL);
			titlelayout.addView(cancelayout);
			
			canceltop = new TextView(Parent);		
			LinearLayout.LayoutParams cancellayoutparams = new LinearLayout.LayoutParams(1, 1);
			canceltop.setLayoutParams(cancellayoutparams);
			cancelayout.addView(canceltop);
			
			icancel = new ImageView(Parent);		
			LinearLayout.LayoutParams imgcancellayoutparams = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(49));
			icancel.setLayoutParams(imgcancellayoutparams);		
			icancel.setImageResource(R.drawable.header_arrow_prev2);
			cancelayout.addView(icancel);
			initleft=initleft + CANCELWIDTH;
		}

		
		canceltext = new TextView(Parent);		
		LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(getDpi(25), getDpi(TITLEHEIGHT));
		canceltext.setLayoutParams(linelayoutparams);
		titlelayout.addView(canceltext);
	
		
		// strtxt is still counted here even though this variant never shows it, so passing ""
		// reserves nothing for it.
		int titlegapRight = initleft + MENUWIDTH + strtxt.length()*16;
		// Example at density 2, nScreenX 1080, back arrow shown, strtxt "": gap = 40+25 = 65 dp =
		// 130 px, so the width is 1080-130-20-60 = 870 px.
		int titlewidth = nScreenX - getDpi(titlegapRight) - VERTICALMARGIN*2 - getDpi(30);

		Title = new TextView(Parent);		
		LinearLayout.LayoutParams titlelayoutparams = new LinearLayout.LayoutParams(titlewidth, getDpi(TITLEHEIGHT));
		Title.setLayoutParams(titlelayoutparams);
		Title.setText(strtitle);
		Title.setTextColor(0xFF808080);
		Title.setGravity(Gravity.CENTER);
		Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TITLETEXTHEIGHT);		
		titlelayout.addView(Title);
		
		
	if(isshowright == MENUVISIBLE)
	{
		    // Kept in the tmenulayout field, so later code can reach the right-hand column.
		    tmenulayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams lpmenu = new LinearLayout.LayoutParams(getDpi(30), getDpi(TITLEHEIGHT));
			tmenulayout.setLayoutParams(lpmenu);
			tmenulayout.setGravity(Gravity.CENTER);
			titlelayout.addView(tmenulayout);
			
			 imenu = new ImageView(Parent);		
			LinearLayout.LayoutParams imglayoutparams = new LinearLayout.LayoutParams(getDpi(15), getDpi(20));
			imenu.setLayoutParams(imglayoutparams);		
			imenu.setImageResource(R.drawable.icon_reflesh);
			tmenulayout.addView(imenu);
			
	}
		
		TextView line = new TextView(Parent);		
		LinearLayout.LayoutParams linelayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(1));
		line.setLayoutParams(linelayout);
		line.setBackgroundColor(0xffff0000);
		root.addView(line);
		
		return titlelayout;
	}


	
	/**
	 * Builds the same row again, but the back-arrow column is kept in the cancellayout field. The
	 * right side is a 40 dp centred column holding a 40 dp wide icon, and 40 dp is subtracted from
	 * the title width.
	 */
	public LinearLayout setTitlelayoutCoin(String	 strtitle,int	isshowleft, int	isshowright, String	 strtxt){

		LinearLayout  titlelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(TITLEHEIGHT));
		int initleft = 0;
		titlelayout.setLayoutParams(lp);
		
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(titlelayout);
		
		TextView tblank1 = new TextView(Parent);		
		LinearLayout.LayoutParams tlayoutparams = new LinearLayout.LayoutParams(getDpi(VERTICALMARGIN), getDpi(50));	
		tblank1.setLayoutParams(tlayoutparams);
		titlelayout.addView(tblank1);
		
		if(isshowleft == CANCELVISIBLE)
		{
			 cancellayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams lpcancel = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(TITLEHEIGHT));
			cancellayout.setLayoutParams(lpcancel);
			cancellayout.setOrientation(LinearLayout.VERTICAL);
			titlelayout.addView(cancellayout);
			
			canceltop = new TextView(Parent);		
			LinearLayout.LayoutParams cancellayoutparams = new LinearLayout.LayoutParams(1, 1);
			canceltop.setLayoutParams(cancellayoutparams);
			cancellayout.addView(canceltop);
			
			icancel = new ImageView(Parent);		
			LinearLayout.LayoutParams imgcancellayoutparams = new LinearLayout.LayoutParams(getDpi(CANCELWIDTH), getDpi(49));
			icancel.setLayoutParams(imgcancellayoutparams);		
			icancel.setImageResource(R.drawable.header_arrow_prev2);
			cancellayout.addView(icancel);
			initleft=initleft + CANCELWIDTH;
		}

		
		canceltext = new TextView(Parent);		
		LinearLayout.LayoutParams linelayoutparams = new LinearLayout.LayoutParams(getDpi(25), getDpi(TITLEHEIGHT));
		canceltext.setLayoutParams(linelayoutparams);
		titlelayout.addView(canceltext);
	
		
		int titlegapRight = initleft + MENUWIDTH + strtxt.length()*16;
		int titlewidth = nScreenX - getDpi(titlegapRight) - VERTICALMARGIN*2 - getDpi(40);

		Title = new TextView(Parent);		
		LinearLayout.LayoutParams titlelayoutparams = new LinearLayout.LayoutParams(titlewidth, getDpi(TITLEHEIGHT));
		Title.setLayoutParams(titlelayoutparams);
		Title.setText(strtitle);
		Title.setTextColor(0xFF808080);
		Title.setGravity(Gravity.CENTER);
		Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TITLETEXTHEIGHT);		
		titlelayout.addView(Title);
		
		
	if(isshowright == MENUVISIBLE)
	{
		    tmenulayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams lpmenu = new LinearLayout.LayoutParams(getDpi(40), getDpi(TITLEHEIGHT));
			tmenulayout.setLayoutParams(lpmenu);
			tmenulayout.setGravity(Gravity.CENTER);
			titlelayout.addView(tmenulayout);
			
			 imenu = new ImageView(Parent);		
			// Each part is converted and truncated separately, so at density 1.5 the height is
			// 60-7 = 53 px, whereas getDpi(35) would give 52.
			LinearLayout.LayoutParams imglayoutparams = new LinearLayout.LayoutParams(getDpi(40), getDpi(TITLEHEIGHT)-getDpi(5));
			imenu.setLayoutParams(imglayoutparams);		
			imenu.setImageResource(R.drawable.icon_txtview);
			tmenulayout.addView(imenu);
			
	}
		
		TextView line = new TextView(Parent);		
		LinearLayout.LayoutParams linelayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(1));
		line.setLayoutParams(linelayout);
		line.setBackgroundColor(0xffff0000);
		root.addView(line);
		
		return titlelayout;
	}
	/**
	 * Delegates with the back arrow shown and the menu off, because MENUGONE (0) never equals
	 * MENUVISIBLE (1). It passes an empty strtxt, so nothing is reserved for menu text.
	 */
	public LinearLayout setTitlelayout(String strtitle, int		istextvisible) 
	{

		return setTitlelayout(strtitle, CANCELVISIBLE, MENUGONE, "");
	}



	
	/**
	 * 
	 * @method name : getFrame
	 * @param : 
	 * @return :
	 * @description :  to get the main framelayout
	 */
	public FrameLayout getFrame()
	{		
		return frFrame;
	}

	
	/**
	 * A default hook that returns 0; subclasses override it.
	 */
	public int  OnCreate() {
		return 0;
	}
	
	/**
	 * A default hook that returns 1 without sending anything.
	 */
	public int  SendHttpPost() {
		
		return 1;
		
	}
	
	/**
	 * A default hook that OnHttpResult calls after filling dataArray.
	 */
	public void  OnResult() {
		
	}
	
	/**
	 * A default hook that subclasses override to build their views into root.
	 */
	public void  AddView() {
		
	}
	
	public void  OnHandelMessage(Message msg) {
	}
	
	/**
	 * The cast truncates toward zero, so 25 dp at density 1.5 gives 37 px, not 38.
	 */
	public int getDpi(int size)
	{
		return  (int) (size * m_iDPI);
	}

	/**
	 * 
	 * @method name : IsVisible
	 * @param : 
	 * @return : boolean
	 * @description :   page's  state.
	 */
	boolean IsVisible()
	{
		return visible;
	}
	
	/**
	 * 
	 * @method name : setVisibility
	 * @param : 
	 * @return : none
	 * @description :   to setting this frame state.
	 */	
	public void setVisibility(int state)
	{
		// Only View.VISIBLE sets visible to true; INVISIBLE and GONE both set it to false.
		if(state==View.VISIBLE)
			this.visible = true;
		else  
			this.visible = false;
		
		// Toggles the outer frame passed to the constructor, not the inner root layout.
		frFrame.setVisibility(state);	
	}
	
		
	/**
	 * 
	 * @method name : OnHttpResult
	 * @param : 
	 * @return : none
	 * @description : Splits the http result into dataArray (at most 30 fields) and then calls OnResult,
	 *  						which inheriting frames override.
	 */	
    public void OnHttpResult(String strResultdata) {
    	
    	// The tokenizer uses whitespace delimiters and only tests for blank input. Fields are
    	// split at the whole sequence "</>". For example, "a</>b</>c" gives "a", "b", "c", and
    	// empty fields between adjacent delimiters are dropped. A null argument throws here.
    	StringTokenizer stringTokenizer = new StringTokenizer(strResultdata);
		
	    // nradix counts the stored fields and is also the next dataArray slot to fill.
	    int nradix = 0;
		 	// Blank input ends the loop at once, and OnResult still runs with dataArray unchanged.
		 	// Input made only of "</>" sequences passes this check but stores nothing.
		 	if (stringTokenizer.hasMoreTokens())
		 	for (String strField : strResultdata.split("</>")){
		 		if (strField.length() == 0) continue;
		 		// Slots after the last field stored keep whatever an earlier call left there,
		 		// because dataArray is never cleared.
		 		dataArray[nradix] = strField;
	            nradix++;
	            
	            // At most 30 fields are stored, so a reply with 35 fields keeps only the first 30.
	            if(nradix >= 30){
	            	break;
	            }
		 	}
		 	
		 	// OnResult runs on every call, including when nothing was stored.
		 	OnResult();	 
	 }
	 
	

}
