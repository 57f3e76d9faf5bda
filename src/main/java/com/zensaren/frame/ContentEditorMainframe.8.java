package com.zensaren.frame;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.client.android.R;

/**
 * Content editor screen built entirely in code. It has a title bar, a row of seven action tiles
 * and a line editing row of ten icons that act on CurrentObject.
 */
public class ContentEditorMainframe extends ZensarenFrame{
	LinearLayout title_layout, back_layout, title_text_layout, mainmenu_layout, submenu_layout, menu_layout;
	
	FrameLayout menuframe , submenuframe;
	/**
	 * Null until AddLineSubMenu runs.
	 */
	LinearLayout linesubmenu = null;
	
	/**
	 * The line submenu buttons act on this object; while it is null, those that use it do nothing.
	 */
	ContentTextObject CurrentObject = null;
	
	/**
	 * Starts at 0; the line color and line width buttons set it to 7.
	 */
	int editmode = 0;

	/**
	 * Set to 1 by the line color button. Nothing in this file sets it otherwise, so it stays at
	 * the default 0 until that button is used.
	 */
	int selectcolormode;
	
	/**
	 * Passed to UploadContent by both save buttons; it starts as an empty string.
	 */
	String imgtag = "";
	
	/**
	 * Null until AddTitleBarView runs.
	 */
	TextView maintitle = null;
	
	/**
	 * Builds the seven tile row inside menuframe: photo, record, video, document, lecture, mind
	 * map and save. Each tile is a vertical container holding an icon and a label.
	 */
	public void AddMainMenu(){
		android.widget.LinearLayout.LayoutParams mainparam =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
		mainmenu_layout = new LinearLayout(Parent);
		mainmenu_layout.setLayoutParams(mainparam);
		mainmenu_layout.setBackgroundColor(Color.WHITE);
		mainmenu_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mainmenu_layout.setOrientation(LinearLayout.HORIZONTAL);	
		// menuframe is read here, not created, so it has to be assigned before this method runs.
		menuframe.addView(mainmenu_layout);
		
		// st splits the screen width into seven equal tile widths, one per tile added below.
		// Integer division drops the remainder: with 1080, st is 154, the seven tiles take 1078
		// and 2 pixels stay empty on the right. Adding or removing a tile needs this divisor
		// changed to match.
		int st = nScreenX / 7;
		
		android.widget.LinearLayout.LayoutParams lm =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout addphoto = new LinearLayout(Parent);
		addphoto.setLayoutParams(lm);
		addphoto.setGravity(Gravity.CENTER_HORIZONTAL);
		addphoto.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(addphoto);
		
		// The listener is on the tile container, so a tap on either the icon or the label counts.
		// Button.OnClickListener and the plain OnClickListener used elsewhere name the same View
		// interface.
		addphoto.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadPhoto();					
			}				
		});
		
		// Each tile is 60 tall: a 40 icon above a 20 label.
		android.widget.LinearLayout.LayoutParams addphotoview =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView img_addphoto = new ImageView(Parent);
		img_addphoto.setLayoutParams(addphotoview);
		img_addphoto.setScaleType(ScaleType.CENTER_INSIDE);
		img_addphoto.setImageResource(R.drawable.editor_photo);
		addphoto.addView(img_addphoto);	
		
		android.widget.LinearLayout.LayoutParams addphototext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView text1 = new TextView(Parent);
		text1.setText("사진추가");
		text1.setTextColor(0xff333333);
		text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text1.setGravity(Gravity.CENTER_HORIZONTAL);
		addphoto.addView(text1);
		
		
		android.widget.LinearLayout.LayoutParams lm2 =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout recordlace = new LinearLayout(Parent);
		recordlace.setLayoutParams(lm2);
		recordlace.setGravity(Gravity.CENTER_HORIZONTAL);
		recordlace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(recordlace);
		
		recordlace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadRecord();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams recordvoice =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgrecord = new ImageView(Parent);
		imgrecord.setLayoutParams(recordvoice);
		imgrecord.setScaleType(ScaleType.CENTER_INSIDE);
		imgrecord.setImageResource(R.drawable.editor_record);
		recordlace.addView(imgrecord);	
		
		android.widget.LinearLayout.LayoutParams recordvoicetext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView text2 = new TextView(Parent);
		text2.setText("음성녹음");
		text2.setTextColor(0xff333333);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text2.setGravity(Gravity.CENTER_HORIZONTAL);
		recordlace.addView(text2);
		
		
		android.widget.LinearLayout.LayoutParams lm3 =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout movielace = new LinearLayout(Parent);
		movielace.setLayoutParams(lm3);
		movielace.setGravity(Gravity.CENTER_HORIZONTAL);
		movielace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(movielace);
		
		movielace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadVideo();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams moviephoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgmoview = new ImageView(Parent);
		imgmoview.setLayoutParams(moviephoto);
		imgmoview.setScaleType(ScaleType.CENTER_INSIDE);
		imgmoview.setImageResource(R.drawable.editor_movie);
		movielace.addView(imgmoview);	
		
		android.widget.LinearLayout.LayoutParams movietext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView text3 = new TextView(Parent);
		text3.setText("동영상");
		text3.setTextColor(0xff333333);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text3.setGravity(Gravity.CENTER_HORIZONTAL);
		movielace.addView(text3);
		
		android.widget.LinearLayout.LayoutParams lm4 =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout documentlace = new LinearLayout(Parent);
		documentlace.setLayoutParams(lm4);
		documentlace.setGravity(Gravity.CENTER_HORIZONTAL);
		documentlace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(documentlace);
		
		documentlace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				SelectDocumentLoad();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams documentphoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgdocument = new ImageView(Parent);
		imgdocument.setLayoutParams(documentphoto);
		imgdocument.setScaleType(ScaleType.CENTER_INSIDE);
		imgdocument.setImageResource(R.drawable.editor_docu);
		documentlace.addView(imgdocument);	
		
		android.widget.LinearLayout.LayoutParams documenttext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView text4 = new TextView(Parent);
		text4.setText("문서");
		text4.setTextColor(0xff333333);
		text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text4.setGravity(Gravity.CENTER_HORIZONTAL);
		documentlace.addView(text4);
		
		android.widget.LinearLayout.LayoutParams lm5 =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout lmslace = new LinearLayout(Parent);
		lmslace.setLayoutParams(lm5);
		lmslace.setGravity(Gravity.CENTER_HORIZONTAL);
		lmslace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(lmslace);
		
		lmslace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadLms();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams lmsphoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imglms = new ImageView(Parent);
		imglms.setLayoutParams(lmsphoto);
		imglms.setScaleType(ScaleType.CENTER_INSIDE);
		imglms.setImageResource(R.drawable.editor_lecture);
		lmslace.addView(imglms);	
		
		android.widget.LinearLayout.LayoutParams lmstext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView text5 = new TextView(Parent);
		text5.setText("강의");
		text5.setTextColor(0xff333333);
		text5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text5.setGravity(Gravity.CENTER_HORIZONTAL);
		lmslace.addView(text5);
		
		android.widget.LinearLayout.LayoutParams lm6 =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout mindmaplace = new LinearLayout(Parent);
		mindmaplace.setLayoutParams(lm6);
		mindmaplace.setGravity(Gravity.CENTER_HORIZONTAL);
		mindmaplace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(mindmaplace);
		
		mindmaplace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				LoadMindmap();					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams mindphoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgmind = new ImageView(Parent);
		imgmind.setLayoutParams(mindphoto);
		imgmind.setScaleType(ScaleType.CENTER_INSIDE);
		imgmind.setImageResource(R.drawable.editor_mindmap);
		mindmaplace.addView(imgmind);	
		
		android.widget.LinearLayout.LayoutParams mindmaptext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView text6 = new TextView(Parent);
		text6.setText("마인드맵");
		text6.setTextColor(0xff333333);
		text6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text6.setGravity(Gravity.CENTER_HORIZONTAL);
		mindmaplace.addView(text6);
		
		
		android.widget.LinearLayout.LayoutParams lm7 =  new android.widget.LinearLayout.LayoutParams(st, getDpi(60));
		LinearLayout savelace = new LinearLayout(Parent);
		savelace.setLayoutParams(lm7);
		savelace.setGravity(Gravity.CENTER_HORIZONTAL);
		savelace.setOrientation(LinearLayout.VERTICAL);
		mainmenu_layout.addView(savelace);
		
		savelace.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				// imgtag is read when the tile is tapped, not when the listener is created, so
				// later changes to the field are picked up. The title bar save button makes the
				// same call.
				UploadContent(imgtag);					
			}				
		});
		
		android.widget.LinearLayout.LayoutParams savephoto =  new android.widget.LinearLayout.LayoutParams(st, getDpi(40));
		ImageView imgsave = new ImageView(Parent);
		imgsave.setLayoutParams(savephoto);
		imgsave.setScaleType(ScaleType.CENTER_INSIDE);
		imgsave.setImageResource(R.drawable.editor_save);
		savelace.addView(imgsave);	
		
		android.widget.LinearLayout.LayoutParams savetext =  new android.widget.LinearLayout.LayoutParams(st, getDpi(20));
		TextView text7 = new TextView(Parent);
		text7.setText("저장");
		text7.setTextColor(0xff333333);
		text7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text7.setGravity(Gravity.CENTER_HORIZONTAL);
		savelace.addView(text7);
		
	}
	
	/**
	 * Creates the frame that holds the line editing row and appends it to root. The row itself is
	 * added later by AddLineSubMenu.
	 */
	void AddSubMenuFrame()
	{
		android.widget.LinearLayout.LayoutParams lm =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));	
		submenu_layout = new LinearLayout(Parent);
		submenu_layout.setLayoutParams(lm);
		submenu_layout.setOrientation(LinearLayout.VERTICAL);
		
		android.widget.LinearLayout.LayoutParams fmm =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
		submenuframe = new FrameLayout(Parent);
		submenuframe.setLayoutParams(fmm);
		// The frame is appended to root, so its position among root's children follows the order
		// in which the Add methods are called.
		root.addView(submenuframe);
	}
	
	
	/**
	 * Builds the title bar and appends it to root, followed by a grey border strip. From left to
	 * right the bar holds back, the centered title, save and more.
	 */
	void AddTitleBarView()
	{
		android.widget.LinearLayout.LayoutParams lm =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));	
		title_layout = new LinearLayout(Parent);
		title_layout.setLayoutParams(lm);
		title_layout.setBackgroundColor(Color.WHITE);
		title_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title_layout.setOrientation(LinearLayout.HORIZONTAL);		
		root.addView(title_layout);
		
		//back button
		android.widget.LinearLayout.LayoutParams backlp =  new android.widget.LinearLayout.LayoutParams(getDpi(60), getDpi(40));
		back_layout = new LinearLayout(Parent);
		back_layout.setLayoutParams(backlp);
		back_layout.setGravity(Gravity.CENTER);
		back_layout.setOrientation(LinearLayout.HORIZONTAL);		
		title_layout.addView(back_layout);
		
		android.widget.LinearLayout.LayoutParams imgbacklp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		ImageView img1 = new ImageView(Parent);
		img1.setLayoutParams(imgbacklp);
		img1.setImageResource(R.drawable.btn_header_back);
		img1.setScaleType(ScaleType.CENTER_INSIDE);
		back_layout.addView(img1);
		
		back_layout.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				OnBackPressed();					
			}				
		});
		
		
		//가운데 타이틀 텍스트
		int pp = nScreenX - getDpi(140);
		// pp is the screen width minus getDpi(140). The 140 matches the widths given to the other
		// three title children: back 60, save 40 and more 40. The centered title fills what is
		// left, so if any of those widths change, this 140 has to change with them or the row no
		// longer adds up to the screen width.
		android.widget.LinearLayout.LayoutParams textlp =  new android.widget.LinearLayout.LayoutParams(pp , getDpi(40));
		title_text_layout = new LinearLayout(Parent);
		title_text_layout.setLayoutParams(textlp);
		title_text_layout.setBackgroundColor(Color.WHITE);
		title_text_layout.setGravity(Gravity.CENTER);
		title_text_layout.setOrientation(LinearLayout.HORIZONTAL);		
		title_layout.addView(title_text_layout);
		
		maintitle = new TextView(Parent);				
		android.widget.LinearLayout.LayoutParams text_p =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		maintitle.setLayoutParams(text_p);			
					
		maintitle.setText("콘텐트 에디터");
		maintitle.setTextColor(0xff333333);
		maintitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);				
		title_text_layout.addView(maintitle);
		
		
		//컨텐트 저장하기 버튼
		LinearLayout saveLayout = new LinearLayout(Parent);		
		android.widget.LinearLayout.LayoutParams savebtnp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		saveLayout.setLayoutParams(savebtnp);
		saveLayout.setOrientation(LinearLayout.HORIZONTAL);
		saveLayout.setGravity(Gravity.CENTER);
		title_layout.addView(saveLayout);
		
		android.widget.LinearLayout.LayoutParams savelp =  new android.widget.LinearLayout.LayoutParams(getDpi(30), getDpi(30));
		ImageView img6 = new ImageView(Parent);
		img6.setLayoutParams(savelp);
		img6.setImageResource(R.drawable.icon_bar_save);		
		// FIT_XY stretches the icon to fill the 30 by 30 box without keeping its proportions,
		// unlike the CENTER_INSIDE icons elsewhere.
		img6.setScaleType(ScaleType.FIT_XY);
		saveLayout.addView(img6);
		
		saveLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UploadContent(imgtag);									
			}
		});
		
		
		//더 보기 버튼
		android.widget.LinearLayout.LayoutParams morelp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		menu_layout = new LinearLayout(Parent);
		menu_layout.setLayoutParams(morelp);
		menu_layout.setGravity(Gravity.CENTER);
		menu_layout.setOrientation(LinearLayout.HORIZONTAL);		
		title_layout.addView(menu_layout);
		
		android.widget.LinearLayout.LayoutParams imgmorelp =  new android.widget.LinearLayout.LayoutParams(getDpi(40), getDpi(40));
		ImageView img = new ImageView(Parent);
		img.setLayoutParams(imgmorelp);
		img.setImageResource(R.drawable.btn_header_more);
		img.setScaleType(ScaleType.CENTER_INSIDE);
		menu_layout.addView(img);
		
		menu_layout.setOnClickListener(new Button.OnClickListener() {				
			public void onClick(View v) {					
				MenuDlg();					
			}				
		});
		
		//textview child
		TextView border = new TextView(Parent);
		// This 5 high grey strip is added to root right after the title bar. It sits directly
		// below the bar only as long as nothing else is added to root in between.
		android.widget.LinearLayout.LayoutParams tp =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(5));
		border.setLayoutParams(tp);
		border.setBackgroundColor(0xffe0e0e0);
		root.addView(border);
		
	}

	/**
	 * Adds the line editing icons to submenuframe. In order they are move left, right, up and
	 * down, narrower, wider, line color, line width, front, back and rotate.
	 */
	public void AddLineSubMenu()
	{
		android.widget.LinearLayout.LayoutParams lp =  new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));	
		linesubmenu = new LinearLayout(Parent);
		linesubmenu.setLayoutParams(lp);		
		linesubmenu.setOrientation(LinearLayout.HORIZONTAL);
		// submenuframe is created in AddSubMenuFrame, so that method has to run before this one or
		// this call throws a NullPointerException. Each call adds another row and points
		// linesubmenu at the newest one.
		submenuframe.addView(linesubmenu);		
		
		// ss is a fourteenth of the screen width, but only ten icons are added, so the row fills
		// ten fourteenths and the rest stays empty. With 1080, ss is 77 and the icons take 770. Up
		// to four more icons fit before the divisor must change.
		int ss = nScreenX / 14;
		
		android.widget.LinearLayout.LayoutParams imgps =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgleft = new ImageView(Parent);
		imgleft.setLayoutParams(imgps);
		imgleft.setScaleType(ScaleType.CENTER_INSIDE);
		imgleft.setImageResource(R.drawable.editor_s_left);
		linesubmenu.addView(imgleft);	
		
		imgleft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// Nothing happens while CurrentObject is null. The move, size, layer and rotate
				// buttons below follow the same rule.
				if (CurrentObject != null){
					CurrentObject.editview.LeftDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps1 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgright = new ImageView(Parent);
		imgright.setLayoutParams(imgps1);
		imgright.setScaleType(ScaleType.CENTER_INSIDE);
		imgright.setImageResource(R.drawable.editor_s_right);
		linesubmenu.addView(imgright);	
		
		imgright.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.RightDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps2 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgup = new ImageView(Parent);
		imgup.setLayoutParams(imgps2);
		imgup.setScaleType(ScaleType.CENTER_INSIDE);
		imgup.setImageResource(R.drawable.editor_s_up);
		linesubmenu.addView(imgup);	
		
		imgup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.UpDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps3 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgdown = new ImageView(Parent);
		imgdown.setLayoutParams(imgps3);
		imgdown.setScaleType(ScaleType.CENTER_INSIDE);
		imgdown.setImageResource(R.drawable.editor_s_down);
		linesubmenu.addView(imgdown);	
		
		imgdown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.DownDown();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps4 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgowidthwd = new ImageView(Parent);
		imgowidthwd.setLayoutParams(imgps4);
		imgowidthwd.setScaleType(ScaleType.CENTER_INSIDE);
		imgowidthwd.setImageResource(R.drawable.editor_s_compress_w);
		linesubmenu.addView(imgowidthwd);	
		
		imgowidthwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.WidthSmall();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps5 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView imgwidthup = new ImageView(Parent);
		imgwidthup.setLayoutParams(imgps5);
		imgwidthup.setScaleType(ScaleType.CENTER_INSIDE);
		imgwidthup.setImageResource(R.drawable.editor_s_expand_w);
		linesubmenu.addView(imgwidthup);	
		
		imgwidthup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.WidthLarge();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps6 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView image8 = new ImageView(Parent);
		image8.setLayoutParams(imgps6);
		image8.setScaleType(ScaleType.CENTER_INSIDE);
		image8.setImageResource(R.drawable.editor_s_linecolor);
		linesubmenu.addView(image8);	
		
		image8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// editmode and selectcolormode are assigned before ColorDialog() is called, so
				// they already hold these values while it runs.
				editmode = 7;
				selectcolormode = 1;
				ColorDialog();								
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps7 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView image14 = new ImageView(Parent);
		image14.setLayoutParams(imgps7);
		image14.setScaleType(ScaleType.CENTER_INSIDE);
		image14.setImageResource(R.drawable.editor_s_linescale);
		linesubmenu.addView(image14);	
		
		image14.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// Only editmode is set here. selectcolormode keeps whatever value the line color
				// button or other code last stored.
				editmode = 7;
				WidthDialog();								
			}
		});
		
		
		android.widget.LinearLayout.LayoutParams imgps8 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView image9 = new ImageView(Parent);
		image9.setLayoutParams(imgps8);
		image9.setScaleType(ScaleType.CENTER_INSIDE);
		image9.setImageResource(R.drawable.editor_s_movefront);
		linesubmenu.addView(image9);	
		
		image9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.ObjectFront();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps9 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView image10 = new ImageView(Parent);
		image10.setLayoutParams(imgps9);
		image10.setScaleType(ScaleType.CENTER_INSIDE);
		image10.setImageResource(R.drawable.editor_s_moveback);
		linesubmenu.addView(image10);	
		
		image10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.ObjectBack();
				}				
			}
		});
		
		android.widget.LinearLayout.LayoutParams imgps10 =  new android.widget.LinearLayout.LayoutParams( ss, getDpi(40));	
		ImageView image11 = new ImageView(Parent);
		image11.setLayoutParams(imgps10);
		image11.setScaleType(ScaleType.CENTER_INSIDE);
		image11.setImageResource(R.drawable.editor_s_rocate);
		linesubmenu.addView(image11);	
		
		image11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				if (CurrentObject != null){
					CurrentObject.editview.LineRotate();
				}				
			}
		});
		
	}
	
}
