/*
 * Builds an Android drawing screen with a title bar, a ten-item toolbar and an EditView that
 * paints a scaled bitmap with user shapes on top. Shapes are DrawObject nodes in a doubly linked
 * list that starts at the sentinel pRoot. Toolbar buttons append a shape sized from the current
 * image area and select it, and the delete button unlinks the selected one. The frame and the view
 * share the selection: pCurrent names the selected shape, EditView.bSelect says whether the
 * Tracker is shown, and touch drags reshape the Tracker's rectangle and copy it back into
 * pCurrent. onDraw paints the bitmap that setImageBitmap stores, and the toolbar listeners call
 * into editview, which AddView creates.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.client.android.R;

/**
 * Parent, root, nScreenX, nScreenY and getDpi come from ZensarenFrame. AddView appends rows to
 * root in call order, so the title bar, its divider, the toolbar, a second divider and the editor
 * stack from top to bottom.
 */
public class ContentEditorFrame extends ZensarenFrame {


	/**
	 * Set by AddTitleBarView when it builds the title bar.
	 */
	LinearLayout title_layout;
	LinearLayout back_layout;
	LinearLayout title_text_layout;
	LinearLayout menu_layout;
	
	/**
	 * Created by AddView after AddMainMenu has run. The toolbar click listeners dereference it, so
	 * it has to be set before any toolbar item is tapped.
	 */
	EditView editview;
	
	/**
	 * Holds the dialog that SizeDialog showed last. Each SizeDialog call builds and shows a new
	 * dialog and replaces this reference.
	 */
	AlertDialog linewidthdialog;

	LinearLayout mainmenu_layout;
	
	
    /**
     * Frame-wide drawing defaults. AddObject does not pass them to new shapes, which start from
     * DrawObject's own field initialisers instead.
     */
    int linecolor = Color.BLACK;
    int fillcolor = Color.WHITE;
    int textcolor = Color.BLACK;
    int linewidth = 1;
    

    int objectmode = 0;
    int trackermode = 0;
    
    /**
     * Shape styles kept in DrawObject.style and switched on in DrawObject.OnDraw. The toolbar
     * listeners also pass them straight to EditView.SetTracker as tracker styles.
     */
    static final int LINE =1;
    static final int BOX =2;
    static final int TEXT =3;
    static final int ROUNDBOX =4;
    static final int ARC =5;
    
    /**
     * Tracker styles. LINEMODE equals LINE and BOXMODE equals BOX, so a shape style can be used as
     * a tracker style: a LINE shape gets the three-handle line tracker, and every other style
     * falls through to the full box tracker.
     */
    static final int LINEMODE =1;
    static final int BOXMODE =2;
    
    /**
     * Sentinel head of the shape list. Its zero rect and style 0 match no OnDraw case, and every
     * traversal starts at pRoot.next, so it is never drawn or hit-tested. Because it is always
     * there, each real node has a non-null prev.
     */
    DrawObject pRoot = new DrawObject(0,0,0,0,0);
    /**
     * The selected shape, or null. AddObject and a touch hit in onTouchEvent set it. A press that
     * misses the tracker clears it, and so does the delete listener, which unlinks whatever it
     * points to.
     */
    DrawObject pCurrent;

	public ContentEditorFrame(Activity p,FrameLayout user_root,LinearLayout root,int parent_frame_id) {
		super(p,user_root,root,parent_frame_id);
	}
	
	/**
	 * Builds the whole screen in order: title bar, toolbar, a grey strip, then the editor view
	 * filling the remaining height.
	 */
	public void AddView()
	{
		AddTitleBarView();
		
		AddMainMenu();
		
		// The same nScreenY - getDpi(105) expression appears in setImageBitmap and onDraw. The
		// editor height, the portrait image height and the black background all come from it, so
		// change all three together.
		int totalheight = nScreenY - getDpi(105);

    	// 5dp grey divider between the toolbar and the editor.
    	int leftblank = getDpi(5) ;  
    	TextView blank0 = new TextView(Parent);
    	LinearLayout.LayoutParams blankLayoutParam0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, leftblank);
    	blank0.setLayoutParams(blankLayoutParam0);
    	blank0.setBackgroundColor(0xffe0e0e0);
    	
    	root.addView(blank0);
		
		LinearLayout.LayoutParams introParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalheight);
		editview = new EditView(Parent);
		
		editview.setLayoutParams(introParam);
		
		root.addView(editview);
		
	}
	
	/**
	 * Appends a new shape at the tail by walking from pRoot, so each call costs time linear in the
	 * list length. Tail insertion makes list order the draw order: later shapes paint over earlier
	 * ones, and FindObject returns the earliest match. The shape is also made current, so the next
	 * drags edit it.
	 */
	public void AddObject(int style,int x,int y,int x2,int y2)
	{
		DrawObject pNew = new DrawObject(x,y,x2,y2,style);


		DrawObject pLast=pRoot;

		while(pLast.next != null)
		{
			pLast = pLast.next;
		}
		
		pLast.next = pNew;
		pNew.prev = pLast;
		pCurrent = pNew;    // the newly added object becomes the current one
	}
	
	/**
	 * Adds a 60dp white toolbar row with ten items. Each item is a vertical layout holding a 40dp
	 * icon over a 20dp label. Click listeners are attached to the line, box, arc, round-box and
	 * delete items.
	 */
	public void AddMainMenu()
	{
		
		LinearLayout.LayoutParams mainmenuLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
		mainmenu_layout = new LinearLayout(Parent);
		mainmenu_layout.setLayoutParams(mainmenuLayoutParams);
		mainmenu_layout.setBackgroundColor(0xffffffff);
		mainmenu_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mainmenu_layout.setOrientation(LinearLayout.HORIZONTAL);

		root.addView(mainmenu_layout);
		
		// Splits the screen width into ten equal slots with integer division. For example,
		// nScreenX 1080 gives 108 px per item; 1085 also gives 108, which leaves 5 px empty at the
		// right end.
		int itemwidth = nScreenX / 10;
		
		
		LinearLayout.LayoutParams itemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout item = new LinearLayout(Parent);
		item.setLayoutParams(itemlayoutparams);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(item);
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Copies the rect because GetImageRect returns the view's live object. Insetting
				// it in place would shrink the image area used by onDraw and by the drag bounds.
				Rect imagerect = new Rect(editview.GetImageRect());
				
				// Places a horizontal line across the middle fifth of the image. With image rect
				// (0,100,1000,600), the width 1000 gives an inset of 200, so left is 200 and right
				// is 800. top becomes 100 + 500/2 = 350 and bottom is set equal to it, giving a
				// line from (200,350) to (800,350).
				int centerx = imagerect.right - imagerect.left;
				
				centerx /= 5;
				
				imagerect.left += centerx;
				imagerect.right -= centerx;

				imagerect.top += (imagerect.bottom - imagerect.top) / 2;
				imagerect.bottom = imagerect.top;

				AddObject(LINE,imagerect.left,imagerect.top,imagerect.right,imagerect.bottom);
				// LINE doubles as LINEMODE, so the new line gets the tracker with only endpoint
				// and centre handles. AddObject has already set pCurrent, so drags on this tracker
				// update the new shape.
				editview.SetTracker(imagerect,LINE);
			}
		});


		LinearLayout.LayoutParams itemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView img = new ImageView(Parent);
		img.setLayoutParams(itemimageLP);
		img.setScaleType(ScaleType.FIT_XY);
		img.setImageResource(R.drawable.myinfoeditor_icon_addtext);

		item.addView(img);

		LinearLayout.LayoutParams titletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView title = new TextView(Parent);
		title.setText("라인");
		title.setTextColor(0xff333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		item.addView(title);


		LinearLayout.LayoutParams boxitemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout boxitem = new LinearLayout(Parent);
		boxitem.setLayoutParams(boxitemlayoutparams);
		boxitem.setGravity(Gravity.CENTER_HORIZONTAL);
		boxitem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(boxitem);
		boxitem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Insets the image rect by a fifth of its size on every side. Image rect
				// (0,100,1000,600) has insets of 200 and 100 and becomes (200,200,800,500).
				Rect imagerect = new Rect(editview.GetImageRect());
				
				int centerx = imagerect.right - imagerect.left;
				int centery = imagerect.bottom - imagerect.top;
				
				centerx /= 5;
				centery /= 5;
				
				imagerect.left += centerx;
				imagerect.right -= centerx;

				imagerect.top += centery;
				imagerect.bottom -= centery;

				AddObject(BOX,imagerect.left,imagerect.top,imagerect.right,imagerect.bottom);
				editview.SetTracker(imagerect,BOX);
			}
		});



		LinearLayout.LayoutParams boxitemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView boximg = new ImageView(Parent);
		boximg.setLayoutParams(boxitemimageLP);
		boximg.setScaleType(ScaleType.FIT_XY);
		boximg.setImageResource(R.drawable.shopinfo_icon_photo2);

		boxitem.addView(boximg);

		LinearLayout.LayoutParams boxtitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView boxtitle = new TextView(Parent);
		boxtitle.setText("박스");
		boxtitle.setTextColor(0xff333333);
		boxtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		boxtitle.setGravity(Gravity.CENTER_HORIZONTAL);
		boxitem.addView(boxtitle);
		
		

		LinearLayout.LayoutParams arcitemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout arcitem = new LinearLayout(Parent);
		arcitem.setLayoutParams(arcitemlayoutparams);
		arcitem.setGravity(Gravity.CENTER_HORIZONTAL);
		arcitem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(arcitem);
		arcitem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Uses the same inset rect as the box item. OnDraw then fits the largest circle
				// into it: (200,200,800,500) draws a circle centred at (500,350) with radius 150.
				Rect imagerect = new Rect(editview.GetImageRect());
				
				int centerx = imagerect.right - imagerect.left;
				int centery = imagerect.bottom - imagerect.top;
				
				centerx /= 5;
				centery /= 5;
				
				imagerect.left += centerx;
				imagerect.right -= centerx;

				imagerect.top += centery;
				imagerect.bottom -= centery;

				AddObject(ARC,imagerect.left,imagerect.top,imagerect.right,imagerect.bottom);
				editview.SetTracker(imagerect,ARC);
			}
		});



		LinearLayout.LayoutParams arcitemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView arcimg = new ImageView(Parent);
		arcimg.setLayoutParams(arcitemimageLP);
		arcimg.setScaleType(ScaleType.FIT_XY);
		arcimg.setImageResource(R.drawable.chat_icon_voice);

		arcitem.addView(arcimg);

		LinearLayout.LayoutParams arctitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView arctitle = new TextView(Parent);
		arctitle.setText("원");
		arctitle.setTextColor(0xff333333);
		arctitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		arctitle.setGravity(Gravity.CENTER_HORIZONTAL);
		arcitem.addView(arctitle);

		LinearLayout.LayoutParams roundboxitemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout roundboxitem = new LinearLayout(Parent);
		roundboxitem.setLayoutParams(roundboxitemlayoutparams);
		roundboxitem.setGravity(Gravity.CENTER_HORIZONTAL);
		roundboxitem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(roundboxitem);
		roundboxitem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Same inset as the box item. ROUNDBOX is not a tracker mode, so the selection
				// gets the full nine-handle tracker.
				Rect imagerect = new Rect(editview.GetImageRect());
				
				int centerx = imagerect.right - imagerect.left;
				int centery = imagerect.bottom - imagerect.top;
				
				centerx /= 5;
				centery /= 5;
				
				imagerect.left += centerx;
				imagerect.right -= centerx;

				imagerect.top += centery;
				imagerect.bottom -= centery;

				AddObject(ROUNDBOX,imagerect.left,imagerect.top,imagerect.right,imagerect.bottom);
				editview.SetTracker(imagerect,ROUNDBOX);
			}
		});



		LinearLayout.LayoutParams roundboxitemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView roundboximg = new ImageView(Parent);
		roundboximg.setLayoutParams(roundboxitemimageLP);
		roundboximg.setScaleType(ScaleType.FIT_XY);
		roundboximg.setImageResource(R.drawable.chat_icon_video);

		roundboxitem.addView(roundboximg);

		LinearLayout.LayoutParams roundboxtitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView roundboxtitle = new TextView(Parent);
		roundboxtitle.setText("원형박스");
		roundboxtitle.setTextColor(0xff333333);
		roundboxtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		roundboxtitle.setGravity(Gravity.CENTER_HORIZONTAL);
		roundboxitem.addView(roundboxtitle);

		LinearLayout.LayoutParams textitemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout textitem = new LinearLayout(Parent);
		textitem.setLayoutParams(textitemlayoutparams);
		textitem.setGravity(Gravity.CENTER_HORIZONTAL);
		textitem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(textitem);

		LinearLayout.LayoutParams textitemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView textimg = new ImageView(Parent);
		textimg.setLayoutParams(textitemimageLP);
		textimg.setScaleType(ScaleType.FIT_XY);
		textimg.setImageResource(R.drawable.chat_icon_upfile);

		textitem.addView(textimg);

		LinearLayout.LayoutParams texttitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView texttitle = new TextView(Parent);
		texttitle.setText("문자");
		texttitle.setTextColor(0xff333333);
		texttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		texttitle.setGravity(Gravity.CENTER_HORIZONTAL);
		textitem.addView(texttitle);

		LinearLayout.LayoutParams linecoloritemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout linecoloritem = new LinearLayout(Parent);
		linecoloritem.setLayoutParams(linecoloritemlayoutparams);
		linecoloritem.setGravity(Gravity.CENTER_HORIZONTAL);
		linecoloritem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(linecoloritem);

		LinearLayout.LayoutParams linecoloritemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView linecolorimg = new ImageView(Parent);
		linecolorimg.setLayoutParams(linecoloritemimageLP);
		linecolorimg.setScaleType(ScaleType.FIT_XY);
		linecolorimg.setImageResource(R.drawable.chat_icon_saved);

		linecoloritem.addView(linecolorimg);

		LinearLayout.LayoutParams linecolortitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView linecolortitle = new TextView(Parent);
		linecolortitle.setText("선색");
		linecolortitle.setTextColor(0xff333333);
		linecolortitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		linecolortitle.setGravity(Gravity.CENTER_HORIZONTAL);
		linecoloritem.addView(linecolortitle);


		LinearLayout.LayoutParams backcoloritemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout backcoloritem = new LinearLayout(Parent);
		backcoloritem.setLayoutParams(backcoloritemlayoutparams);
		backcoloritem.setGravity(Gravity.CENTER_HORIZONTAL);
		backcoloritem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(backcoloritem);

		LinearLayout.LayoutParams backcoloritemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView backcolorimg = new ImageView(Parent);
		backcolorimg.setLayoutParams(backcoloritemimageLP);
		backcolorimg.setScaleType(ScaleType.FIT_XY);
		backcolorimg.setImageResource(R.drawable.chat_icon_saved);

		backcoloritem.addView(backcolorimg);

		LinearLayout.LayoutParams backcolortitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView backcolortitle = new TextView(Parent);
		backcolortitle.setText("배경색");
		backcolortitle.setTextColor(0xff333333);
		backcolortitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		backcolortitle.setGravity(Gravity.CENTER_HORIZONTAL);
		backcoloritem.addView(backcolortitle);


		LinearLayout.LayoutParams textcoloritemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout textcoloritem = new LinearLayout(Parent);
		textcoloritem.setLayoutParams(textcoloritemlayoutparams);
		textcoloritem.setGravity(Gravity.CENTER_HORIZONTAL);
		textcoloritem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(textcoloritem);

		LinearLayout.LayoutParams textcoloritemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView textcolorimg = new ImageView(Parent);
		textcolorimg.setLayoutParams(textcoloritemimageLP);
		textcolorimg.setScaleType(ScaleType.FIT_XY);
		textcolorimg.setImageResource(R.drawable.chat_icon_saved);

		textcoloritem.addView(textcolorimg);

		LinearLayout.LayoutParams textcolortitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView textcolortitle = new TextView(Parent);
		textcolortitle.setText("문자색");
		textcolortitle.setTextColor(0xff333333);
		textcolortitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textcolortitle.setGravity(Gravity.CENTER_HORIZONTAL);
		textcoloritem.addView(textcolortitle);

		LinearLayout.LayoutParams linewidthitemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout linewidthitem = new LinearLayout(Parent);
		linewidthitem.setLayoutParams(linewidthitemlayoutparams);
		linewidthitem.setGravity(Gravity.CENTER_HORIZONTAL);
		linewidthitem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(linewidthitem);

		LinearLayout.LayoutParams linewidthitemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView linewidthimg = new ImageView(Parent);
		linewidthimg.setLayoutParams(linewidthitemimageLP);
		linewidthimg.setScaleType(ScaleType.FIT_XY);
		linewidthimg.setImageResource(R.drawable.chat_icon_saved);

		linewidthitem.addView(linewidthimg);

		LinearLayout.LayoutParams linewidthtitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView linewidthtitle = new TextView(Parent);
		linewidthtitle.setText("선굵기");
		linewidthtitle.setTextColor(0xff333333);
		linewidthtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		linewidthtitle.setGravity(Gravity.CENTER_HORIZONTAL);
		linewidthitem.addView(linewidthtitle);

		LinearLayout.LayoutParams deleteitemlayoutparams = new LinearLayout.LayoutParams(itemwidth, getDpi(60));
		LinearLayout deleteitem = new LinearLayout(Parent);
		deleteitem.setLayoutParams(deleteitemlayoutparams);
		deleteitem.setGravity(Gravity.CENTER_HORIZONTAL);
		deleteitem.setOrientation(LinearLayout.VERTICAL);

		mainmenu_layout.addView(deleteitem);
		// Removes the selected shape from the list. It does nothing if no shape is selected.
		deleteitem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				DrawObject pRemoved = pCurrent;
				if (pRemoved == null)
					return;
				
				DrawObject pNext,pPrev;
				
				// pPrev is never null, because AddObject links every node behind at least
				// pRoot. Only the neighbours are relinked; the removed node keeps its own next and
				// prev.
				pPrev = pRemoved.prev;
				pNext = pRemoved.next;
				
				pPrev.next = pNext;
				if(pNext != null)
					pNext.prev = pPrev;
				// Clearing bSelect hides the tracker at once. The repaint no longer shows the
				// removed shape, because onDraw walks the list from pRoot.next.
				pCurrent = null;
				editview.bSelect = 0;
				editview.invalidate();
				
			}
		});

		LinearLayout.LayoutParams deleteitemimageLP = new LinearLayout.LayoutParams(itemwidth, getDpi(40));
		ImageView deleteimg = new ImageView(Parent);
		deleteimg.setLayoutParams(deleteitemimageLP);
		deleteimg.setScaleType(ScaleType.FIT_XY);
		deleteimg.setImageResource(R.drawable.chat_icon_saved);

		deleteitem.addView(deleteimg);

		LinearLayout.LayoutParams deletetitletextparam = new LinearLayout.LayoutParams(itemwidth, getDpi(20));
		TextView deletetitle = new TextView(Parent);
		deletetitle.setText("삭제");
		deletetitle.setTextColor(0xff333333);
		deletetitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		deletetitle.setGravity(Gravity.CENTER_HORIZONTAL);
		deleteitem.addView(deletetitle);
	}
	
	
	
    /**
     * Builds the 40dp title bar: a 60dp back area, a centred title area and a 40dp menu area. The
     * title area is nScreenX - 100dp wide, so 60dp + (nScreenX - 100dp) + 40dp fills the screen
     * width exactly.
     */
    void AddTitleBarView() {
		LinearLayout.LayoutParams titlebarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
		title_layout = new LinearLayout(Parent);
		title_layout.setLayoutParams(titlebarLayoutParams);
		title_layout.setBackgroundColor(0xffffffff);
		title_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		title_layout.setOrientation(LinearLayout.HORIZONTAL);
		
		root.addView(title_layout);

		LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(getDpi(60), getDpi(40));
		back_layout = new LinearLayout(Parent);
		back_layout.setLayoutParams(backLayoutParams);
		back_layout.setGravity(Gravity.CENTER);
		back_layout.setOrientation(LinearLayout.HORIZONTAL);
		
		title_layout.addView(back_layout);

		LinearLayout.LayoutParams backimageLP = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		ImageView img = new ImageView(Parent);
		img.setLayoutParams(backimageLP);
		img.setImageResource(R.drawable.btn_header_back);
		img.setScaleType(ScaleType.CENTER_INSIDE);
		
		back_layout.addView(img);
		
		back_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
			}
		});

		// Sized to take up whatever width the back and menu areas leave. With nScreenX 1080 and a
		// scale where 100dp is 300 px, this area is 780 px.
		LinearLayout.LayoutParams titletextLayoutParams = new LinearLayout.LayoutParams(nScreenX - getDpi(100), getDpi(40));
		title_text_layout = new LinearLayout(Parent);
		title_text_layout.setLayoutParams(titletextLayoutParams);
		title_text_layout.setBackgroundColor(0xffffffff);
		title_text_layout.setGravity(Gravity.CENTER);
		title_text_layout.setOrientation(LinearLayout.HORIZONTAL);
		
		title_layout.addView(title_text_layout);

		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView title= new TextView(Parent);
		
		title.setLayoutParams(textLayoutParams);
		title.setText("콘텐트 에디터");
		title.setTextColor(0xff333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		title_text_layout.addView(title);

		
		LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		menu_layout = new LinearLayout(Parent);
		menu_layout.setLayoutParams(menuLayoutParams);
		menu_layout.setGravity(Gravity.CENTER);
		menu_layout.setOrientation(LinearLayout.HORIZONTAL);
		
		title_layout.addView(menu_layout);

		LinearLayout.LayoutParams menuimageLP = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		ImageView menuimg = new ImageView(Parent);
		menuimg.setLayoutParams(menuimageLP);
		menuimg.setImageResource(R.drawable.btn_header_more);
		menuimg.setScaleType(ScaleType.CENTER_INSIDE);
		
		menu_layout.addView(menuimg);
		
		menu_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
			}
		});
		
		//////////////////////////블랭크//////////////////////////////////////////////////////////////////////////////
    	TextView blank1 = new TextView(Parent);
    	// 5dp grey divider under the title bar. AddView adds a matching one under the toolbar.
    	LinearLayout.LayoutParams blankLayoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(5));
    	blank1.setLayoutParams(blankLayoutParam1);
    	blank1.setBackgroundColor(0xffe0e0e0);
    	
    	root.addView(blank1);
		//////////////////////////블랭크//////////////////////////////////////////////////////////////////////////////

    }
	
    
	/**
	 * Editor surface. onDraw paints the black background, the bitmap, the tracker and then every
	 * shape. onTouchEvent turns presses and drags into selection changes and tracker edits, and
	 * writes the result back into the frame's pCurrent.
	 */
	public class EditView extends ImageView {
		/**
		 * 1 while the tracker is shown and drags edit it; 0 when nothing is selected. SetTracker
		 * and a hit on ACTION_DOWN set it, and a tracker miss or a delete clears it.
		 */
		int bSelect = 0;
		/**
		 * Code returned by Tracker.isPtinRect on the last press made while a selection was shown:
		 * 0 for a miss, 1 to 9 for a handle or the body. ACTION_MOVE uses it to choose the edit.
		 */
		int SelectMode = 0;
		/**
		 * Position of the last drag event. (0,0) means no position has been recorded yet in the
		 * current gesture.
		 */
		int oldx = 0,oldy = 0;
		/**
		 * Bitmap shown by onDraw. setImageBitmap recycles the previous one when it replaces it.
		 */
		Bitmap	imagebitmap = null;
		
		/**
		 * imagerect is where the bitmap is drawn in view coordinates, and it also bounds drags in
		 * ACTION_MOVE. srcrect always covers the whole bitmap.
		 */
		Rect	imagerect;
		Rect	srcrect;
		
		
		Tracker tracker;
		


		/**
		 * Calls SetRect(0,0,0,0) right away, which fills all nine trackbox entries. Tracker.OnDraw
		 * and Tracker.isPtinRect read every entry, so they never see a null handle.
		 */
		public EditView(Context context) {
			super(context);
			tracker = new Tracker();
			
			tracker.SetRect(0,0,0,0);
			
			imagerect = new Rect();
			srcrect = new Rect();
		}
		
		/**
		 * Stores the caller's Rect itself, not a copy. Later changes the caller makes to that
		 * object move the image area.
		 */
		public void SetImageRect(Rect rect)
		{
			imagerect = rect;
		}
		
		/**
		 * Changes the existing imagerect in place, so any holder of the GetImageRect result sees
		 * the new values.
		 */
		public void SetImageRect(int left,int top,int right,int bottom)
		{
			imagerect.left = left;
			imagerect.top = top;
			imagerect.right = right;
			imagerect.bottom = bottom;
			
		}
		
		/**
		 * Shows a selection with the given bounds and style. Tracker.SetRect copies the
		 * coordinates, so the caller may go on changing rect afterwards.
		 */
		public void SetTracker(Rect rect,int style)
		{
			tracker.SetRect(rect.left,rect.top,rect.right,rect.bottom);
			tracker.SetStyle(style);
			bSelect = 1;
			invalidate();
		}
			
		public void SetTracker(int left,int top,int right,int bottom,int style)
		{
			tracker.SetRect(left,top,right,bottom);
			tracker.SetStyle(style);
			bSelect = 1;
			invalidate();
		}
		
		/**
		 * Returns the live rect. The toolbar listeners copy it before changing it.
		 */
		public Rect GetImageRect()
		{
			return imagerect;
		}
		
        /**
         * Overrides ImageView.setImageBitmap without calling the super method, so the bitmap
         * appears only through onDraw, which maps srcrect onto imagerect. A wide bitmap is fitted
         * to the screen width; a tall or square one is fitted to the editor height.
         */
        public void setImageBitmap(Bitmap bm) {
    		int totalheight = nScreenY - getDpi(105);
        	
            // release the previously shown bitmap
            if (imagebitmap != null) {
            	// Recycling frees the old pixels. A caller must not keep drawing with a bitmap it
            	// handed in earlier once it has been replaced.
            	imagebitmap.recycle();
            }
            	
        	imagebitmap = bm;
            
            int width,height;
            
            // bm is dereferenced here, so a null argument throws.
            width = imagebitmap.getWidth();
            height = imagebitmap.getHeight();
            
            srcrect.left = 0;
            srcrect.right = width;
            srcrect.top = 0;
            srcrect.bottom = height;
            
            
            
            if (width > height) { 
	            // Landscape case. A 2000x1000 bitmap with nScreenX 1080 scales by 0.54 to height
	            // 540. With nScreenY 1920 it is centred vertically at top (1920 - 540)/2 = 690,
	            // giving imagerect (0,690,1080,1230). The centring uses nScreenY, not totalheight.
	            int scaledwidth = nScreenX;
	            int scaledheight = (int)(height * ((float)scaledwidth/ (float)width));
	            
	            
	            this.SetImageRect(0,(nScreenY - scaledheight ) / 2,nScreenX,(nScreenY - scaledheight ) / 2 + scaledheight);
            }
            else {
	            // Portrait or square case. A 1000x2000 bitmap with totalheight 1600 scales by 0.8
	            // to width 800. With nScreenX 1080 it is centred horizontally at left (1080 -
	            // 800)/2 = 140, giving imagerect (140,0,940,1600).
	            int scaledwidth = (int)(width * ((float)totalheight/ (float)height));
	            int scaledheight = totalheight;
	           
	            
	            this.SetImageRect((nScreenX - scaledwidth ) / 2,0,(nScreenX - scaledwidth ) / 2 + scaledwidth,scaledheight);
            	
            }
            
        }
        
        
		/**
		 * Paints in layers: a black fill over the editor area, the bitmap scaled from srcrect into
		 * imagerect, the tracker, and then each shape in list order. Shapes are painted after the
		 * tracker, so a filled shape covers the tracker's outline and handles. New Paint objects
		 * are allocated on every draw, which the lint suppression allows.
		 */
		@SuppressLint("DrawAllocation")
		protected void onDraw(Canvas canvas) {
			
			Paint rectpaint = new Paint();
	        rectpaint.setStyle(Paint.Style.FILL);
	        rectpaint.setColor(Color.BLACK); 
			canvas.drawRect(new Rect(0,0,nScreenX,nScreenY-getDpi(105)), rectpaint);
			
			
			Paint bitmappaint = new Paint();
			
			canvas.drawBitmap(imagebitmap,srcrect,imagerect,bitmappaint);
			
			// The tracker is drawn only while a selection is shown.
			if (bSelect == 1)
			{
				tracker.OnDraw(canvas);
			}
			
            // Starts after the sentinel, so pRoot is never drawn. Later shapes are painted over
            // earlier ones.
            DrawObject draw_temp=pRoot.next;

            while (draw_temp != null) {
            	
            	draw_temp.OnDraw(canvas);
            	draw_temp = draw_temp.next;
            }
            
			
		}
		
		
		
		/**
		 * Handles only ACTION_DOWN and ACTION_MOVE and always returns true. Returning true on the
		 * down event makes Android keep delivering the rest of the gesture to this view.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
            int evt = event.getAction();
            
            int x,y;
            
            if (evt == MotionEvent.ACTION_DOWN) {
            	    x = (int) event.getX();
            		y = (int) event.getY();
            		// Resetting the position to the (0,0) marker makes the first move of a new
            		// gesture only record where the finger is, so a drag never jumps by the
            		// distance from the previous gesture.
            		oldx = 0;
            		oldy = 0;
 
            		
            	// With no selection, a press selects the earliest-added shape under the finger.
            	// With a selection, a press hit-tests only the tracker. A press that misses the
            	// tracker deselects and does not look for another shape, so picking a different
            	// shape takes a second tap.
            	if (bSelect == 0)		
            	{  
            		pCurrent = FindObject(x,y);
            		if (pCurrent != null)
            		{
            			// Tracker.SetRect copies the coordinates, so the tracker does not share
            			// the shape's rect. SelectMode is not set on this branch; it keeps the
            			// value from the last press that was tested against the tracker.
            			tracker.SetRect(pCurrent.drawrect);
            			tracker.SetStyle(pCurrent.GetStyle());
            			
            			bSelect = 1;
                    	

            		}    		
            	}
            	else {
    
            		// Tracker.isPtinRect returns 0 for a miss, the handle index plus one for any of
            		// the nine handles and 5 for inside the body. A miss clears both the selection
            		// and pCurrent.
            		SelectMode = tracker.isPtinRect(x, y);
            		if (SelectMode == 0)
            		{
            			bSelect = 0;
                    	pCurrent = null; 
            		}
            		
            		
            	}
            	
            	this.invalidate();

            }
            if (evt == MotionEvent.ACTION_MOVE)
            {
        		x = (int) event.getX();
        		y = (int) event.getY();       
        		
        		// Drags do nothing without a selection or with a miss code.
        		if (bSelect == 0)		
            		return true;
            	
        		if (SelectMode == 0)
                    return true;
        		
        		// The first move after a press only records its position. A real touch exactly at
        		// (0,0) looks the same as the reset marker and is also just recorded.
        		if (oldx == 0 && oldy == 0) {
        			oldx = x;
        			oldy = y;
                    return true;
        		}
        		
        		// Edges are inclusive. A move outside the image area is dropped, not clamped, and
        		// oldx/oldy are not updated. The tracker stays put until the finger comes back
        		// inside, and the next offset is then measured from the last point that was
        		// inside.
        		if (x > imagerect.right)
                	return true;
        		
        		if (x < imagerect.left)
                	return true;
        		
        		if (y > imagerect.bottom)
                	return true;
        		
        		if (y < imagerect.top)
                	return true;
        		
 
        		
            	// SelectMode picks the edit. 1 moves the top-left corner, 2 the top edge, 3 the
            	// top-right corner, 4 the left edge, 6 the right edge, 7 the bottom-left corner,
            	// 8 the bottom edge and 9 the bottom-right corner.
            	switch(SelectMode)
            	{
            		case 1:
                	    // Coordinates are taken as given and never reordered. Dragging the
                	    // top-left handle past the right edge leaves left greater than right;
                	    // DrawObject.isPtinRect then never matches that shape, and OnDraw draws
                	    // from the swapped corners.
                	    tracker.SetRect(x,y,tracker.GetRight(),tracker.GetBottom());
                	break;
            		case 2:
                	    tracker.SetRect(tracker.GetLeft(),y,tracker.GetRight(),tracker.GetBottom());
                	break;
            		case 3:
                	    tracker.SetRect(tracker.GetLeft(),y,x,tracker.GetBottom());
                	break;
            		case 4:
                	    tracker.SetRect(x,tracker.GetTop(),tracker.GetRight(),tracker.GetBottom());
                	break;
            		case 5:
            			// Moves the whole rect by the offset since the last event. From oldx, oldy
            			// at (300,300) to (310,295), movex is 10 and movey is -5, so
            			// (200,200,800,500) becomes (210,195,810,495).
            			int movex = x - oldx;
            			int movey = y - oldy;
                	    tracker.SetRect(tracker.GetLeft() + movex,tracker.GetTop() + movey,tracker.GetRight() + movex,tracker.GetBottom() + movey);
                	break;
            		case 6:
                	    tracker.SetRect(tracker.GetLeft(),tracker.GetTop(),x,tracker.GetBottom());
                    	break;
            		case 7:
                	    tracker.SetRect(x,tracker.GetTop(),tracker.GetRight(),y);
                    	break;
            		case 8:
                	    tracker.SetRect(tracker.GetLeft(),tracker.GetTop(),tracker.GetRight(),y);
                    	break;
            		case 9:
                	    tracker.SetRect(tracker.GetLeft(),tracker.GetTop(),x,y);
                    	break;
            	}
        		// Gives the shape a copy, because the tracker changes its own rect in place. If
        		// they shared one object, the shape would go on following the tracker after
        		// another shape is selected.
        		if (pCurrent !=null)
        			pCurrent.SetRect(new Rect(tracker.GetRect()));
        			
        		// remember the position so the next move uses a per-event offset
        		oldx = x;
        		oldy = y;
        		
        		
    
            	this.invalidate();

            }
            
            // Any other action, such as ACTION_UP, is consumed without any change.
            return true;

		}
        /**
         * Returns the earliest-added shape whose rect contains the point, border included, which is the
         * bottom-most one, or null.
         */
        DrawObject FindObject(int x,int y)
        {
            // Starts after the sentinel and walks forward. Hit-testing uses the shape's bounding
            // rect for every style, including lines and circles.
            DrawObject draw_temp=pRoot.next;

            while (draw_temp != null) {
            	
            	if (draw_temp.isPtinRect(x, y) == 1)
            	{
            		
            		return draw_temp;
            	}
            	
            	draw_temp = draw_temp.next;
            }
            
    		return null;
            
        }
	}
	

	

	    /**
	     * One shape and one node of the frame's doubly linked list. It holds its style, its own
	     * colours and widths, optional text and a bounding rect. EditView.onDraw calls OnDraw on
	     * each node, and FindObject calls isPtinRect.
	     */
	    public class DrawObject {
	    	
	    	/**
	    	 * One of LINE, BOX, TEXT, ROUNDBOX or ARC; any other value draws nothing.
	    	 */
	    	int style;
	    	
	    	/**
	    	 * List links. AddObject sets both; the delete listener relinks only the neighbours.
	    	 */
	    	public DrawObject next = null;
	    	public DrawObject prev = null;

	    	/**
	    	 * Per-shape properties. They shadow the frame's fields of the same names, and
	    	 * AddObject does not copy the frame's values into them.
	    	 */
	    	int linecolor = Color.BLACK;
	    	int fillcolor = Color.WHITE;
	    	/**
	    	 * Both are set in pixels by the constructor: 16dp for text size and 1dp for line
	    	 * width.
	    	 */
	    	int textsize = 0;
	    	int textcolor = Color.BLACK;
	    	int linewidth = 0;
	        /**
	         * Null until SetText is called; OnDraw draws text only for TEXT shapes whose text is
	         * not null.
	         */
	        String text = null;
	    	
	        /**
	         * For LINE the rect holds the two endpoints, (left,top) and (right,bottom). For every
	         * style it is also the hit-test area and the rect the tracker edits.
	         */
	        Rect drawrect;
	      

	        
	        /**
	         * The rect is built from the arguments as given, with no reordering. getDpi is the
	         * outer frame's method, so a node can only be made through a frame instance.
	         */
	        public DrawObject(int x,int y,int x1,int y1,int sstyle)
	        {
	        	drawrect = new Rect(x,y,x1,y1);
	        	style = sstyle;
	        	textsize = getDpi(16);
	        	linewidth = getDpi(1);
	        }
	       
	        
	        
	        /**
	         * Returns 1 or 0, and FindObject compares against 1. A horizontal line has top equal
	         * to bottom, so for (200,350)-(800,350) only a point with y exactly 350 and x from 200
	         * to 800 hits. A rect with left greater than right never hits.
	         */
	        public int isPtinRect(int x,int y)
	        {
	        	// Inclusive comparisons, so a point on the border is inside.
	        	if (drawrect.left <= x && drawrect.right >= x && drawrect.top <= y && drawrect.bottom >= y)
	        		return 1;
	        	
	        	return 0;
	        	
	        }
	        
			/**
			 * Draws the shape with new stroke and fill paints built from this node's colours and
			 * line width. For filled styles the fill goes first and the stroke second, so the
			 * outline stays visible.
			 */
			public void OnDraw(Canvas canvas) { 
	            Paint draw_linepaint = new Paint();
	            draw_linepaint.setStyle(Paint.Style.STROKE);
	            draw_linepaint.setColor(linecolor); 
	            draw_linepaint.setStrokeWidth(linewidth);
	            
	            Paint draw_fillpaint = new Paint();
	            draw_fillpaint.setStyle(Paint.Style.FILL);
	            draw_fillpaint.setColor(fillcolor); 
	            
				switch (style) {
				case LINE:
					canvas.drawLine(drawrect.left,drawrect.top,drawrect.right,drawrect.bottom, draw_linepaint);
					break;
				case BOX:
					canvas.drawRect(drawrect, draw_fillpaint);
					canvas.drawRect(drawrect, draw_linepaint);
					break;
				// Draws the same box as BOX; the text, if set, is added after the switch.
				case TEXT:
					canvas.drawRect(drawrect, draw_fillpaint);
					canvas.drawRect(drawrect, draw_linepaint);
					
					break;
				case ROUNDBOX:
					float rx;
					float ry;
					
					// Integer division happens before the conversion to float. A 600x300 rect
					// gives corner radii of 120 and 60.
					rx = (drawrect.right - drawrect.left) / 5;
					ry = (drawrect.bottom - drawrect.top) / 5;
					
					RectF round2webrect = new RectF(drawrect.left, drawrect.top, drawrect.right,drawrect.bottom);
					canvas.drawRoundRect(round2webrect, rx, ry, draw_fillpaint);
					canvas.drawRoundRect(round2webrect, rx, ry, draw_linepaint);
					break;
				case ARC:
					// Centre of the rect. For (200,200,800,500) this is (500,350).
					float cx = drawrect.left + (drawrect.right - drawrect.left) / 2;
					float cy = drawrect.top + (drawrect.bottom - drawrect.top) / 2;
					
					float r;
					
					r = (drawrect.right - drawrect.left) / 2;
					float rr = (drawrect.bottom - drawrect.top) / 2;
					
					// Takes the smaller half-side, so the circle fits inside the rect. For 600x300
					// the radius is min(300,150) = 150.
					if (r > rr)r = rr;
					
					canvas.drawCircle(cx, cy, r,draw_fillpaint);
					canvas.drawCircle(cx, cy, r,draw_linepaint);
					break;
				}
							

				if (style == TEXT)
				{
					if(text != null)
					{
						Paint draw_textpaint = new Paint();
						draw_textpaint.setColor(textcolor);
						draw_textpaint.setTextSize(textsize);
						// Canvas.drawText treats y as the text baseline, so the text sits above
						// the box's top edge rather than inside it.
						canvas.drawText(text, drawrect.left, drawrect.top, draw_textpaint);
					}
				}
				
			}
			
			
	        
	        
	       
	        /**********Set Property*******************/
	        
	        public void SetRect(Rect rect)
	        {
	        	// Stores the Rect itself. onTouchEvent passes a fresh copy of the tracker's rect
	        	// for this reason.
	        	drawrect = rect;
	        }
	        
	        public Rect GetRect()
	        {
	        	// Returns the live rect. EditView copies it into the tracker with Tracker.SetRect,
	        	// which copies the values.
	        	return drawrect;
	        }

	        public void SetLineWidth(int width)
	        {
	        	linewidth = width;
	        }
	        
	        public void SetLineColor(int color)
	        {
	        	linecolor = color;
	        }
	        
	        public void SetFillColor(int color)
	        {
	        	fillcolor = color;
	        }

	        
	        public void SetStyle(int tstyle)
	        {
	        	style = tstyle;
	        }
	        
	        public void SetText(String ttext)
	        {
	        	text = ttext;
	        }
	        
	        public void SetTextColor(int color)
	        {
	        	textcolor = color;
	        }
	        
	       /**********Get Property*******************/
	        
	        public int GetLineColor()
	        {
	        		return linecolor;
	        }
	        
	        public int GetFillColor()
	        {
	        		return fillcolor;
	        }
	        
	        public int GetTextColor()
	        {
	        		return textcolor;
	        }
	        
	        public String GetText()
	        {
	        		return text;
	        }
	        public int GetStyle()
	        {
	        		return style;
	        }
	        
	        public int GetLineWidth()
	        {
	        	return linewidth;
	        }
	        

	    }


		
	    /**
	     * Selection overlay: a bounding rect plus nine square handles rebuilt on every SetRect.
	     * EditView draws it, hit-tests presses with isPtinRect, and reshapes it during drags with
	     * the SetRect and getter methods.
	     */
	    public class Tracker {
			/**
			 * Half the side of each handle square in raw pixels, not scaled by getDpi, so every
			 * handle is 40 px across.
			 */
			final static int TRACKWIDTH = 20;
			
	    	/**
	    	 * Stroke width in pixels and ARGB colour used by OnDraw.
	    	 */
	    	int width;
	    	int color;
	    	/**
	    	 * LINEMODE shows only handles 0, 4 and 8 and no outline; any other value shows the
	    	 * outline and all nine handles.
	    	 */
	    	int style;
	    	
	        /**
	         * Handles in row-major order, index = row*3 + column, over the top, middle and bottom
	         * rows and the left, centre and right columns. The entries stay null until the first
	         * SetRect, which EditView's constructor calls.
	         */
	        Rect trackbox[] = new Rect[9];
	        Rect drawrect;
	      
	        
	        /**
	         * Starts with a 10 px stroke and LINEMODE style; the rect stays empty until SetRect is
	         * called.
	         */
	        public Tracker() {
	        	width = 10;
	        	color = 0xff402020;
	        	drawrect = new Rect();
	        	style = LINEMODE;
	        }
	        
	        
	        
			public void OnDraw(Canvas canvas) {
				
	            // Stroke-only paint, so handles and the outline are drawn as hollow squares.
	            Paint tracker_paint = new Paint();
	            tracker_paint.setStyle(Paint.Style.STROKE);
	            tracker_paint.setColor(color); 
	            tracker_paint.setStrokeWidth(width);
	
	            
	            int i;
	            
	            // SetTracker passes shape styles in here. LINE has the same value as LINEMODE, so
	            // a line shows only its two endpoint handles and the middle one, with no outline.
	            // Every other style draws the outline and all nine handles.
	            if (style == LINEMODE) {
		            canvas.drawRect(trackbox[0], tracker_paint);
		            canvas.drawRect(trackbox[4], tracker_paint);
		            canvas.drawRect(trackbox[8], tracker_paint);
	            }
	            else {
		            canvas.drawRect(drawrect, tracker_paint);
		            for(i = 0; i<9; i++)
		            {
		        		canvas.drawRect(trackbox[i], tracker_paint);
		            }
	            }
				
			}
			
			/**
			 * Tests the handles first, in index order, and returns the first hit as index + 1, so
			 * the lowest index wins where handles overlap on a small rect. The centre handle
			 * returns 5, the same as the body, so both move the shape. Comparisons are strict, so
			 * a point on a handle's edge misses it.
			 */
			public int isPtinRect(int x,int y)
	        {
	            int i;
	            
	            for(i = 0; i<9; i++) {
		            if (style == LINEMODE && i % 4 != 0)
		            	continue;	// a line shows only handles 0, 4 and 8
		        	if (trackbox[i].left < x && trackbox[i].right > x && trackbox[i].top < y && trackbox[i].bottom > y)
		        		return i + 1;
	            }
	            
	            // The body test is strict as well. A horizontal line has top equal to bottom and
	            // can never match here, so it can only be grabbed by its handles.
	            if (drawrect.left < x && drawrect.right > x && drawrect.top < y && drawrect.bottom > y)
	        		return 5;
	            
	        	
	        	return 0;
	        	
	        }

			
	        
	        /**********Set Property*******************/
	        
	        public void SetRect(Rect rect)
	        {
	        	// Copies the coordinates into the tracker's own drawrect, so the tracker never
	        	// shares the caller's Rect. It then rebuilds all nine handles around the new
	        	// bounds.
	        	int left;
	        	int right;
	        	int top;
	        	int bottom;
	        	
	        	left = rect.left;
	        	right = rect.right;
	        	top = rect.top;
	        	bottom = rect.bottom;
	        	
	        	drawrect.left = left;
	        	drawrect.right = right;
	        	drawrect.top = top;
	        	drawrect.bottom = bottom;
	        	
	        	
	        	// Each handle is a 40 px square centred on a corner or an edge midpoint. For
	        	// (200,200,800,500), handle 0 is (180,180,220,220) and handle 4, at the centre
	        	// (500,350), is (480,330,520,370).
	        	trackbox[0] = new Rect(left - TRACKWIDTH,top - TRACKWIDTH,left + TRACKWIDTH,top + TRACKWIDTH);
	        	trackbox[1] = new Rect(left +(right - left) / 2 - TRACKWIDTH,top - TRACKWIDTH,left +(right - left) / 2 + TRACKWIDTH,top + TRACKWIDTH);
	        	trackbox[2] = new Rect(right - TRACKWIDTH,top - TRACKWIDTH,right + TRACKWIDTH,top + TRACKWIDTH);
	        	trackbox[3] = new Rect(left - TRACKWIDTH,top +(bottom - top) / 2 - TRACKWIDTH,left + TRACKWIDTH,top +(bottom - top) / 2 + TRACKWIDTH);
	        	trackbox[4] = new Rect(left +(right - left) / 2 - TRACKWIDTH,top +(bottom - top) / 2  - TRACKWIDTH,left +(right - left) / 2 + TRACKWIDTH,top +(bottom - top) / 2 + TRACKWIDTH);
	        	trackbox[5] = new Rect(right - TRACKWIDTH,top +(bottom - top) / 2 -  TRACKWIDTH,right + TRACKWIDTH,top +(bottom - top) / 2 + TRACKWIDTH);
	        	trackbox[6] = new Rect(left - TRACKWIDTH,bottom - TRACKWIDTH,left + TRACKWIDTH,bottom + TRACKWIDTH);
	        	trackbox[7] = new Rect(left +(right - left) / 2 - TRACKWIDTH,bottom - TRACKWIDTH,left +(right - left) / 2 + TRACKWIDTH,bottom + TRACKWIDTH);
	        	trackbox[8] = new Rect(right - TRACKWIDTH,bottom - TRACKWIDTH,right + TRACKWIDTH,bottom + TRACKWIDTH);
	
	        }
	        /**
	         * Same as SetRect(Rect) but takes coordinates. The two bodies compute the handles
	         * identically and have to be kept in step.
	         */
	        public void SetRect(int Left,int Top,int Right,int Bottom)
	        {
	        	int left;
	        	int right;
	        	int top;
	        	int bottom;
	        	
	        	left = Left;
	        	right = Right;
	        	top = Top;
	        	bottom = Bottom;
	        	
	        	drawrect.left = left;
	        	drawrect.right = right;
	        	drawrect.top = top;
	        	drawrect.bottom = bottom;
	        	
	        	
	        	trackbox[0] = new Rect(left - TRACKWIDTH,top - TRACKWIDTH,left + TRACKWIDTH,top + TRACKWIDTH);
	        	trackbox[1] = new Rect(left +(right - left) / 2 - TRACKWIDTH,top - TRACKWIDTH,left +(right - left) / 2 + TRACKWIDTH,top + TRACKWIDTH);
	        	trackbox[2] = new Rect(right - TRACKWIDTH,top - TRACKWIDTH,right + TRACKWIDTH,top + TRACKWIDTH);
	        	trackbox[3] = new Rect(left - TRACKWIDTH,top +(bottom - top) / 2 - TRACKWIDTH,left + TRACKWIDTH,top +(bottom - top) / 2 + TRACKWIDTH);
	        	trackbox[4] = new Rect(left +(right - left) / 2 - TRACKWIDTH,top +(bottom - top) / 2  - TRACKWIDTH,left +(right - left) / 2 + TRACKWIDTH,top +(bottom - top) / 2 + TRACKWIDTH);
	        	trackbox[5] = new Rect(right - TRACKWIDTH,top +(bottom - top) / 2 -  TRACKWIDTH,right + TRACKWIDTH,top +(bottom - top) / 2 + TRACKWIDTH);
	        	trackbox[6] = new Rect(left - TRACKWIDTH,bottom - TRACKWIDTH,left + TRACKWIDTH,bottom + TRACKWIDTH);
	        	trackbox[7] = new Rect(left +(right - left) / 2 - TRACKWIDTH,bottom - TRACKWIDTH,left +(right - left) / 2 + TRACKWIDTH,bottom + TRACKWIDTH);
	        	trackbox[8] = new Rect(right - TRACKWIDTH,bottom - TRACKWIDTH,right + TRACKWIDTH,bottom + TRACKWIDTH);
	
	        }
	        
	        /**
	         * Returns the live rect, which SetRect changes in place. onTouchEvent copies it before
	         * giving it to a shape.
	         */
	        public Rect GetRect()
	        {
	        	return drawrect;
	        }
	
	        
	        public void SetStyle(int tstyle)
	        {
	        	style = tstyle;
	        }
	        
	        public int GetStyle()
	        {
	        	return style;
	        }
	        
	        
	        public void SetColor(int tcolor)
	        {
	        	color = tcolor;
	        }
	        public int GetColor()
	        {
	        	return color;
	        }
	        
	        /**
	         * Current bounds, read by onTouchEvent so that a drag changes only the edges tied to
	         * the grabbed handle.
	         */
	        public int GetLeft()
	        {
	        	return drawrect.left;
	        }
	        
	        public int GetRight()
	        {
	        	return drawrect.right;
	        }
	        
	        public int GetTop()
	        {
	        	return drawrect.top;
	        }
	        
	        public int GetBottom()
	        {
	        	return drawrect.bottom;
	        }
	        
	    }

		/**
		 * Builds and shows a dialog containing a header with an icon and a scrolling list of 30
		 * sample bars. Row i shows a black bar i dp tall, previewing line widths 1 to 30. No click
		 * listeners are attached to the rows here.
		 */
		public void SizeDialog()
		{
			LinearLayout superlayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams  superparam = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			superlayout.setLayoutParams(superparam);
			superlayout.setOrientation(LinearLayout.VERTICAL);
			superlayout.setBackgroundColor(0xffffffff);
			
			LinearLayout bodylayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams bodyparam = 
				new LinearLayout.LayoutParams(getDpi(280),getDpi(280));
			bodylayout.setLayoutParams(bodyparam);
			bodylayout.setOrientation(LinearLayout.VERTICAL);
			bodylayout.setBackgroundColor(0xffffffff);
			bodylayout.setGravity(Gravity.CENTER_HORIZONTAL);
			superlayout.addView(bodylayout);
	        
			LinearLayout layoutlinehead = new LinearLayout(Parent);
	        LinearLayout.LayoutParams headlayoutparameter = 
	        	new LinearLayout.LayoutParams(getDpi(280),getDpi(30));
	        layoutlinehead.setLayoutParams(headlayoutparameter);
	        layoutlinehead.setOrientation(LinearLayout.HORIZONTAL);
	        bodylayout.addView(layoutlinehead);
			
	        TextView titletext = new TextView(Parent);
	        
	        LinearLayout.LayoutParams titletextparam = 
	        	new LinearLayout.LayoutParams(getDpi(250),getDpi(30));
	 
	        titletext.setLayoutParams(titletextparam);
	        titletext.setTextColor(0xff909090); 
	        titletext.setText("라인굵기");
	        titletext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	        layoutlinehead.addView(titletext);
	        
	        LinearLayout.LayoutParams imgparam = 
	        	new LinearLayout.LayoutParams(getDpi(30),getDpi(30));
	 
	        ImageView img = new ImageView(Parent);
	        img.setLayoutParams(imgparam);
	        img.setImageResource(R.drawable.textclean);
	        img.setScaleType(ScaleType.FIT_XY);
	        layoutlinehead.addView(img);
	        
			TextView line = new TextView(Parent);
			LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(getDpi(280),getDpi(1));
	        line.setLayoutParams(lp);
	        line.setBackgroundColor(0xff303030);
	        bodylayout.addView(line);

			TextView line1 = new TextView(Parent);
			LinearLayout.LayoutParams lp1 = 
				new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
	        line1.setLayoutParams(lp1);
	        line1.setBackgroundColor(0xffffffff);
	        bodylayout.addView(line1);

			ScrollView scroll = new ScrollView(Parent);
			LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(
					getDpi(280),LinearLayout.LayoutParams.WRAP_CONTENT);
			scroll.setLayoutParams(scrollLayoutParams);
			
			bodylayout.addView(scroll);
			
			LinearLayout vlayout = new LinearLayout(Parent);
		
			LinearLayout.LayoutParams vlayoutparam = new LinearLayout.LayoutParams(
					getDpi(280),LinearLayout.LayoutParams.WRAP_CONTENT);
		
			vlayout.setLayoutParams(vlayoutparam);
			vlayout.setOrientation(LinearLayout.VERTICAL);
			
			scroll.addView(vlayout);
	        
			// i runs from 1 to 30. Each pass adds a 30dp grey row and then a 5dp grey gap, so the
			// list is 30 * 35 = 1050dp tall.
			for (int i = 1;i < 31;i++)
			{
				LinearLayout hlayout = new LinearLayout(Parent);
			
				LinearLayout.LayoutParams hlayoutparam = new LinearLayout.LayoutParams(
						getDpi(280),getDpi(30));
			
				hlayout.setLayoutParams(hlayoutparam);
				hlayout.setBackgroundColor(0xffc0c0c0);
				hlayout.setGravity(Gravity.CENTER_VERTICAL);
		
				vlayout.addView(hlayout);
	
				TextView linetext = new TextView(Parent);
				
				LinearLayout.LayoutParams linetextparam = 
					new LinearLayout.LayoutParams(getDpi(270),getDpi(i));
				linetext.setLayoutParams(linetextparam);
		 
				linetext.setBackgroundColor(0xff000000); 
	
				hlayout.addView(linetext);

				TextView line2 = new TextView(Parent);
				LinearLayout.LayoutParams lp2 = 
					new LinearLayout.LayoutParams(getDpi(280),getDpi(5));
		        line2.setLayoutParams(lp2);
		        line2.setBackgroundColor(0xffc0c0c0);
		        vlayout.addView(line2);
	
	
			}
	        
	        // show() creates and displays the dialog in a single call, and the returned dialog is
	        // kept in linewidthdialog.
	        linewidthdialog = new AlertDialog.Builder(Parent)
	        .setView(superlayout)
	        .show();   
		}

}
