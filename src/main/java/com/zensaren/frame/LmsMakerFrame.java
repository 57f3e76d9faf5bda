/*
 * Runs a lecture-recording screen: a whiteboard with a background photo, pen drawing and
 * microphone capture, where each action is logged into an LmsObject timeline that can later be
 * saved, played or uploaded. AddView builds the header, a progress strip, a six-slot tool bar and
 * the board, and it builds the menu, pen-width and pen-color dialogs once. A session starts at the
 * record button, goes through SetSubject to OnRecordingStart, and then alternates between
 * OnRecordPause and OnRecording. Photo picks, pen strokes, color, width and erase calls each stamp
 * an event with the running recordtime. Upload writes the timeline file and starts UpLoadProcess,
 * a thread that sends that file and every image and voice file over a socket and reports back
 * through upload_handler.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.FtpUpload;
import com.zensaren.apifunc.LmemakerView;
import com.zensaren.apifunc.LmsObject;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.LmePlayerActivity;
import com.zensaren.client.android.LmsManagerActivity;
import com.zensaren.client.android.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

public class LmsMakerFrame extends ZensarenFrame
{
	/**
	 * Set to 1 while a recording session is live, and pen, color, width and erase events are
	 * logged only then. It stays 1 while the photo picker is open, even though the voice recorder
	 * is stopped at that point.
	 */
	int Recording = 0;
	/**
	 * OnRecordingStart sets this to 1 once a subject has been entered. While it is 0 the record
	 * button opens SetSubject; after that the button resumes with OnRecording. FileNew sets it
	 * back to 0.
	 */
	int NewFile = 0;
	/**
	 * Set to 1 only while mediarecord is running: VoiceRecord sets it and a successful
	 * VoiceRecordStop clears it. PlayLms and Upload test it so they can stop the recorder before
	 * saving.
	 */
	int bRecord = 0;
	/**
	 * Lecture title from the subject dialog. It is shown in the header, passed to the player and
	 * sent along with the uploaded lecture's URL.
	 */
	String strSubject = "";
	
	/**
	 * The drawing board. Its pen count, point arrays, color and width are read whenever an event
	 * is logged.
	 */
	LmemakerView lmsview = null;
	/**
	 * Holds the upload progress bar. It is hidden at the end of AddView, shown by Upload, and
	 * hidden again by upload_handler on finish or error.
	 */
	LinearLayout processlayout = null;
	ProgressBar iprogress = null;
	LinearLayout bottommenulayout = null;
	
	TextView titletext = null;
	ImageView recordimage = null;
	TextView recordtext = null;	
	/**
	 * A TextView used as a color swatch; its background is repainted each time a pen color is
	 * picked.
	 */
	TextView penimage = null;
	TextView pentext = null;
	/**
	 * Label in the menu dialog that MenuHideShow rewrites. MakeMenuDialog creates it, so
	 * MakeMenuDialog must run before the first MenuHideShow.
	 */
	TextView hidemenutext = null;
	
	EditText ed_title = null;
	
	/**
	 * menudialog, pencolordialog and penwidthdialog are built once in AddView and then shown and
	 * hidden repeatedly. subjectdlg and makenewdlg are rebuilt each time their method runs.
	 */
	AlertDialog menudialog = null;
	AlertDialog subjectdlg = null;
	AlertDialog pencolordialog = null;
	AlertDialog penwidthdialog = null;
	AlertDialog makenewdlg = null;
	
	/**
	 * VoiceRecord creates a new recorder on every call, and VoiceRecordStop stops and releases it,
	 * so each voice segment has its own recorder and its own file.
	 */
	protected MediaRecorder mediarecord = null;
	
	/**
	 * Name of the timeline file, built in OnRecordingStart. It is empty until the first recording
	 * starts, and while it is empty PlayLms and Upload return at once.
	 */
	String imgtag = "";
	/**
	 * Board height divided by screen width, times ten and truncated. It is copied into each
	 * LmsObject this frame creates.
	 */
	int PanRatio = 0;
	
	/**
	 * These sizes are passed through getDpi before they are used as layout dimensions.
	 */
	static final int HEADTITLEHEIGHT = 40;
	static final int BOTTOMMENUHEIGHT = 60;
	static final int BOTTOMMENUIMAGEHEIGHT = 40;
	static final int BOTTOMMENUTEXTHEIGHT = 20;
	/**
	 * Board size recorded by AddView, in the same units as nScreenX and the board's layout params.
	 */
	int View_width = 0;
	int View_height = 0;
	/**
	 * Message codes for upload_handler: a failed send, a progress step whose arg1 is the count of
	 * items handled, and the end of the upload.
	 */
	static final int UPLOADERROR = 1;
	static final int SENDDATA = 2;
	static final int SENDFINISH = 3;
	/**
	 * Item count from GetTotalObject, taken just before the upload thread starts. SetProgress
	 * divides by it.
	 */
	int sendtotal = 0;
	
	/**
	 * 1 while the tool bar is hidden; MenuHideShow flips it.
	 */
	int menuhide = 0;
	
	/**
	 * Start, in milliseconds, of the segment being timed now. Each logging method adds the time
	 * elapsed since this value into recordtime.
	 */
	long starttime = 0;
	/**
	 * Recorded time in milliseconds, excluding paused spans and time spent in the picker. Every
	 * logged event carries this value as its second time argument.
	 */
	long recordtime = 0;
	/**
	 * Only OnRecordingStart assigns this, and it assigns 0, so every event in this class gets 0 as
	 * its first time argument.
	 */
	long parttime = 0;
	/**
	 * Time at which the current stroke began, set by PenStart.
	 */
	long penmarktime = 0;
	/**
	 * Pen count when the current stroke began. PenStop logs the entries from here up to the count
	 * at that moment.
	 */
	int prevPos = 0;
	
	/**
	 * Current board picture. SaveImage writes it as a JPEG for each image event, and OnPhotoResult
	 * recycles and replaces it.
	 */
	Bitmap photo = null;
	
	/**
	 * Field initializers run after super() returns, so Parent must already be set by the
	 * ZensarenFrame constructor and must be a HappyMainActivity, or this cast throws.
	 */
	DbManager dbManager = ((HappyMainActivity) Parent).dbManager; 
	/**
	 * Timeline for the lecture being made. FileNew swaps in a fresh object.
	 */
	LmsObject lmsobject = new LmsObject();
	
	/**
	 * Field initializers, lmsobject and dbManager among them, run after super returns and before
	 * this body, so lmsobject already exists when it is given the activity here.
	 */
	public LmsMakerFrame(Activity parent, FrameLayout mainframe,
			LinearLayout menulayout, int mode)
	{
		super(parent, mainframe, menulayout, mode);
		lmsobject.SetActivity(parent);
	}
	
	/**
	 * Adds rows to root from top to bottom: header, a divider, the progress strip, a white spacer,
	 * the tool bar, another divider, and last the board. The board is therefore under the tool
	 * bar. The listeners set here refer to dialogs that are only built at the end of this method;
	 * they cannot fire before AddView returns.
	 */
	@Override
	public void AddView()
	{
		LinearLayout headlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams
        (LinearLayout.LayoutParams.FILL_PARENT, getDpi(HEADTITLEHEIGHT));
		headlayout.setOrientation(LinearLayout.HORIZONTAL);
		headlayout.setLayoutParams(layoutparams);
		headlayout.setBackgroundColor(Color.WHITE);
		root.addView(headlayout);
		
		TextView lineview = new TextView(Parent);		
		LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams
        (nScreenX,getDpi(1));
		lineview.setLayoutParams(lineparams);
		lineview.setBackgroundColor(0xff303030);
		root.addView(lineview);
		
		// The progress strip is sized and filled here but set to GONE at the end of AddView, so it
		// takes no space until Upload shows it.
		processlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams processparams = new LinearLayout.LayoutParams
        (nScreenX,getDpi(10));
		processlayout.setLayoutParams(processparams);
		processlayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(processlayout);
		
		iprogress = new ProgressBar(Parent, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams iprogressparams = new LinearLayout.LayoutParams
        (nScreenX,getDpi(10));
		iprogress.setLayoutParams(iprogressparams);
		processlayout.addView(iprogress);
		
		TextView linetextview = new TextView(Parent);		
		LinearLayout.LayoutParams linetextparams = new LinearLayout.LayoutParams
        (nScreenX,getDpi(5));
		linetextview.setLayoutParams(linetextparams);
		linetextview.setBackgroundColor(Color.WHITE);
		root.addView(linetextview);
		
		LinearLayout backlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams backparams = new LinearLayout.LayoutParams
        (getDpi(BOTTOMMENUHEIGHT),getDpi(HEADTITLEHEIGHT));
		backlayout.setGravity(Gravity.CENTER);
		backlayout.setOrientation(LinearLayout.HORIZONTAL);
		backlayout.setLayoutParams(backparams);
		headlayout.addView(backlayout);
		
		ImageView backimg = new ImageView(Parent);
		LinearLayout.LayoutParams backimgparams = new LinearLayout.LayoutParams
        (getDpi(15),getDpi(20));
		backimg.setLayoutParams(backimgparams);
		backimg.setScaleType(ImageView.ScaleType.FIT_XY);
		backimg.setImageResource(R.drawable.header_arrow_prev);
		backlayout.addView(backimg);
		// The back area hands control to the activity's ShowMain and does not stop a live
		// recording itself.
		backlayout.setOnClickListener(new View.OnClickListener() 
		 {
            @Override
            public void onClick(View v) 
            {
            	((HappyMainActivity) Parent).ShowMain();          	
            }			
		  });
		
		// The title area takes the width that the back area (BOTTOMMENUHEIGHT wide) and the menu
		// area (50 wide) leave, so the three header cells add up to nScreenX.
		int HeadChatMidWidth = nScreenX - getDpi(50) - getDpi(60);
		LinearLayout middle = new LinearLayout(Parent);
		LinearLayout.LayoutParams MidLayoutParam = new LinearLayout.LayoutParams
        (HeadChatMidWidth,getDpi(HEADTITLEHEIGHT));
		middle.setLayoutParams(MidLayoutParam);
		middle.setGravity(Gravity.CENTER);
		middle.setOrientation(LinearLayout.HORIZONTAL);
		headlayout.addView(middle);

		titletext = new TextView(Parent);
		LinearLayout.LayoutParams titlepram = new LinearLayout.LayoutParams
        (HeadChatMidWidth,getDpi(HEADTITLEHEIGHT));
		titletext.setLayoutParams(titlepram);
		titletext.setGravity(Gravity.CENTER);
		titletext.setText("강의 제작기");
		titletext.setTextSize(20);		
		middle.addView(titletext);

		LinearLayout homelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams homeparams = new LinearLayout.LayoutParams
        (getDpi(50),getDpi(HEADTITLEHEIGHT));
		homelayout.setLayoutParams(homeparams);
		homelayout.setOrientation(LinearLayout.VERTICAL);
		homelayout.setGravity(Gravity.CENTER);
		headlayout.addView(homelayout);
		
		ImageView homeimgview = new ImageView(Parent);
		LinearLayout.LayoutParams homeimgparams = new LinearLayout.LayoutParams
        (getDpi(30),getDpi(30));
		homeimgview.setLayoutParams(homeimgparams);
		homeimgview.setScaleType(ImageView.ScaleType.FIT_XY);
		homeimgview.setImageResource(R.drawable.main_icon_more);
		homelayout.addView(homeimgview);	
		// menudialog is assigned further down by MakeMenuDialog. The tap can only arrive after
		// that, so the field is set by then.
		homelayout.setOnClickListener(new View.OnClickListener() 
		 {
            @Override
            public void onClick(View v) 
            {
            	menudialog.show();
            }			
		  });		
		/////////////////////////////////////////////////////////
		bottommenulayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams btmenuparms = new LinearLayout.LayoutParams
                (nScreenX, getDpi(BOTTOMMENUHEIGHT));
		bottommenulayout.setLayoutParams(btmenuparms);
		bottommenulayout.setOrientation(LinearLayout.HORIZONTAL);
		bottommenulayout.setGravity(Gravity.TOP);
		bottommenulayout.setBackgroundColor(Color.WHITE);
		root.addView(bottommenulayout);
		
		// The tool bar holds six equal slots. The integer division drops any remainder, e.g. 1080
		// / 6 = 180 with nothing left over, but 1081 / 6 = 180 leaves one pixel unused.
		int bottomitem = nScreenX / 6;
		/////////////////////////////////////////////////////////
		LinearLayout recordlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams recordlayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUHEIGHT));
		recordlayout.setLayoutParams(recordlayoutparams);
		recordlayout.setOrientation(LinearLayout.VERTICAL);
		recordlayout.setGravity(Gravity.CENTER_VERTICAL);
		bottommenulayout.addView(recordlayout);
		
		LinearLayout recordimglayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams recordimglayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		recordimglayout.setLayoutParams(recordimglayoutparams);
		recordimglayout.setOrientation(LinearLayout.VERTICAL);
		recordimglayout.setGravity(Gravity.CENTER);
		recordlayout.addView(recordimglayout);		

		recordimage = new ImageView(Parent);	
		LinearLayout.LayoutParams recordimageparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		recordimage.setLayoutParams(recordimageparams);
		recordimage.setImageResource(R.drawable.button_record);
		recordimglayout.addView(recordimage);
		
		LinearLayout recordtextlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams recordtextlayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		recordtextlayout.setLayoutParams(recordtextlayoutparams);
		recordtextlayout.setOrientation(LinearLayout.VERTICAL);
		recordtextlayout.setGravity(Gravity.CENTER_VERTICAL);
		recordlayout.addView(recordtextlayout);

		recordtext = new TextView(Parent);
		LinearLayout.LayoutParams recordtextparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		recordtext.setLayoutParams(recordtextparams);
		recordtext.setGravity(Gravity.CENTER);
		recordtext.setText("녹음시작");
		recordtextlayout.addView(recordtext);
		// The record slot acts as a three-way switch. With no subject yet it asks for one, and
		// OnRecordingStart runs after the dialog's OK. With a subject already set it resumes
		// through OnRecording. While recording it pauses.
		recordlayout.setOnClickListener(new View.OnClickListener() 
		 {
            @Override
            public void onClick(View v) 
            {
            	if(Recording == 0)
            	{
            		if(NewFile == 0)
            			SetSubject();
            		else
            			OnRecording();            			
            	}
            	else
            	{
            		OnRecordPause();
            	}           		
            }			
		  });	
		
		LinearLayout photolayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams photolayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUHEIGHT));
		photolayout.setLayoutParams(photolayoutparams);
		photolayout.setOrientation(LinearLayout.VERTICAL);
		photolayout.setGravity(Gravity.CENTER_VERTICAL);
		bottommenulayout.addView(photolayout);
		
		LinearLayout photoimglayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams photoimgparam = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));		
		photoimglayout.setLayoutParams(photoimgparam);
		photoimglayout.setOrientation(LinearLayout.VERTICAL);
		photoimglayout.setGravity(Gravity.CENTER);
		photolayout.addView(photoimglayout);

		// The photo slot opens the image picker through SetPhoto, which also stops the voice
		// segment when a session is live.
		photolayout.setOnClickListener(new View.OnClickListener() 
		 {
           @Override
           public void onClick(View v) 
           {
        	   SetPhoto();            	
           }			
		  });		
        
		ImageView photoimage = new ImageView(Parent);
		LinearLayout.LayoutParams photoimageparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		photoimage.setLayoutParams(photoimageparams);		
		photoimage.setImageResource(R.drawable.btn_chat_function_1);
		photoimglayout.addView(photoimage);
		
		
		LinearLayout phototextlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams phototextlayoutparams = new LinearLayout.LayoutParams
        (nScreenX,getDpi(BOTTOMMENUTEXTHEIGHT));
		phototextlayout.setLayoutParams(phototextlayoutparams);
		phototextlayout.setOrientation(LinearLayout.VERTICAL);
		phototextlayout.setGravity(Gravity.CENTER_VERTICAL);
		photolayout.addView(phototextlayout);

		TextView phototext = new TextView(Parent);
		LinearLayout.LayoutParams phototextparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		phototext.setLayoutParams(phototextparams);
		phototext.setText("사진");
		phototext.setGravity(Gravity.CENTER);
		phototextlayout.addView(phototext);
		/////////////////////////////////////////////////////////
		LinearLayout videolayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams videolayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUHEIGHT));
		videolayout.setLayoutParams(videolayoutparams);
		videolayout.setOrientation(LinearLayout.VERTICAL);
		videolayout.setGravity(Gravity.CENTER_VERTICAL);
		bottommenulayout.addView(videolayout);
		
		LinearLayout videoimglayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams videoimgparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		videoimglayout.setLayoutParams(videoimgparams);
		videoimglayout.setOrientation(LinearLayout.VERTICAL);
		videoimglayout.setGravity(Gravity.CENTER);
		videolayout.addView(videoimglayout);				
		
		photolayout.setOnClickListener(new View.OnClickListener() 
		 {
           @Override
           public void onClick(View v) 
           {
        	   SetPhoto();            	
           }			
		  });		
		ImageView videoimage = new ImageView(Parent);
		LinearLayout.LayoutParams videoimageparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		videoimage.setLayoutParams(videoimageparams);		
		videoimage.setImageResource(R.drawable.chat_icon_video);
		videoimglayout.addView(videoimage);
		
		
		LinearLayout videotextlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams vidotextparams = new LinearLayout.LayoutParams
        (nScreenX,getDpi(BOTTOMMENUTEXTHEIGHT));
		videotextlayout.setLayoutParams(vidotextparams);
		videotextlayout.setOrientation(LinearLayout.VERTICAL);
		videotextlayout.setGravity(Gravity.CENTER_VERTICAL);
		videolayout.addView(videotextlayout);

		TextView videotext = new TextView(Parent);
		LinearLayout.LayoutParams videotextparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		videotext.setLayoutParams(videotextparams);
		videotext.setText("동영상");
		videotext.setGravity(Gravity.CENTER);
		videotextlayout.addView(videotext);
		/////////////////////////////////////////////////////////
		LinearLayout lwidthlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lwidthlayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUHEIGHT));
		lwidthlayout.setLayoutParams(lwidthlayoutparams);
		lwidthlayout.setOrientation(LinearLayout.VERTICAL);
		lwidthlayout.setGravity(Gravity.CENTER_VERTICAL);
		bottommenulayout.addView(lwidthlayout);
		
		// Shows the prebuilt width dialog; the chosen row sets the width and logs it.
		lwidthlayout.setOnClickListener(new View.OnClickListener() 
		 {
           @Override
           public void onClick(View v) 
           {
        	   penwidthdialog.show();      	
           }			
		  });		
		
		LinearLayout lwidthimglayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lwidthimgparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		lwidthimglayout.setLayoutParams(lwidthimgparams);
		lwidthimglayout.setOrientation(LinearLayout.VERTICAL);
		lwidthimglayout.setGravity(Gravity.CENTER);
		lwidthlayout.addView(lwidthimglayout);
		
		ImageView lwidthimage = new ImageView(Parent);
		LinearLayout.LayoutParams lwidthimageparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		lwidthimage.setLayoutParams(lwidthimageparams);
		
		lwidthimage.setImageResource(R.drawable.shopinfo_icon_edit);
		lwidthimglayout.addView(lwidthimage);		
		
		LinearLayout lwidthtextlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lwidthtextlayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		lwidthtextlayout.setLayoutParams(lwidthtextlayoutparams);
		lwidthtextlayout.setOrientation(LinearLayout.VERTICAL);
		lwidthtextlayout.setGravity(Gravity.CENTER_VERTICAL);
		lwidthlayout.addView(lwidthtextlayout);

		TextView lwidthtext = new TextView(Parent);
		LinearLayout.LayoutParams lwidthtextparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		lwidthtext.setLayoutParams(lwidthtextparams);
		lwidthtext.setText("펜굵기");
		lwidthtext.setGravity(Gravity.CENTER);
		lwidthtextlayout.addView(lwidthtext);
		/////////////////////////////////////////////////////////
        LinearLayout lcolorlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lcolorlayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUHEIGHT));
		lcolorlayout.setLayoutParams(lcolorlayoutparams);
		lcolorlayout.setOrientation(LinearLayout.VERTICAL);
		lcolorlayout.setGravity(Gravity.CENTER);
		bottommenulayout.addView(lcolorlayout);
		
		// Shows the prebuilt color dialog; the chosen row sets the color, repaints penimage and
		// logs it.
		lcolorlayout.setOnClickListener(new View.OnClickListener() 
		 {
          @Override
          public void onClick(View v) 
          {
       	        pencolordialog.show();           	
          }			
		  });		
		
		LinearLayout lcolorimglayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lcolorimglayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		lcolorimglayout.setLayoutParams(lcolorimglayoutparams);
		lcolorimglayout.setOrientation(LinearLayout.VERTICAL);
		lcolorimglayout.setGravity(Gravity.CENTER);
		lcolorlayout.addView(lcolorimglayout);
		
		// The swatch starts black. The color dialog's rows repaint it to match the color they give
		// lmsview.
		penimage = new TextView(Parent);
		LinearLayout.LayoutParams colorimageparams = new LinearLayout.LayoutParams
		(getDpi(30),getDpi(BOTTOMMENUIMAGEHEIGHT-5));		
		penimage.setLayoutParams(colorimageparams);
		penimage.setBackgroundColor(Color.BLACK);
		lcolorimglayout.addView(penimage);
		
		LinearLayout colortextlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colortextlayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		colortextlayout.setLayoutParams(colortextlayoutparams);
		colortextlayout.setOrientation(LinearLayout.VERTICAL);
		colortextlayout.setGravity(Gravity.CENTER_VERTICAL);
		lcolorlayout.addView(colortextlayout);

		pentext = new TextView(Parent);
		LinearLayout.LayoutParams colortextparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		pentext.setLayoutParams(colortextparams);
		pentext.setText("색선택");
		pentext.setGravity(Gravity.CENTER);
		colortextlayout.addView(pentext);
		/////////////////////////////////////////////////////////
        LinearLayout lerageanlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lerageanlayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUHEIGHT));
		lerageanlayout.setLayoutParams(lerageanlayoutparams);
		lerageanlayout.setOrientation(LinearLayout.VERTICAL);
		lerageanlayout.setGravity(Gravity.CENTER);
		bottommenulayout.addView(lerageanlayout);
		
		// Clears the strokes on the board first; PenErage then logs a PENERAGE event, but only if
		// a session is live.
		lerageanlayout.setOnClickListener(new View.OnClickListener() 
		 {
         @Override
         public void onClick(View v) 
         {
      	     lmsview.EragePen();
      	     PenErage();
         }			
		  });			
		
		LinearLayout lerageanimglayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lerageanimglayoutparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT));
		lerageanimglayout.setLayoutParams(lerageanimglayoutparams);
		lerageanimglayout.setOrientation(LinearLayout.VERTICAL);
		lerageanimglayout.setGravity(Gravity.CENTER);
		lerageanlayout.addView(lerageanimglayout);
		
		ImageView lerageanimage = new ImageView(Parent);
		LinearLayout.LayoutParams lerageanimageparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUIMAGEHEIGHT - 10));
		lerageanimage.setLayoutParams(lerageanimageparams);
		lerageanimage.setImageResource(R.drawable.textclean);
		lerageanimglayout.addView(lerageanimage);
		
		LinearLayout lerageantextlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lerageantextparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		lerageantextlayout.setLayoutParams(lerageantextparams);
		lerageantextlayout.setOrientation(LinearLayout.VERTICAL);
		lerageantextlayout.setGravity(Gravity.CENTER_VERTICAL);
		lerageanlayout.addView(lerageantextlayout);

		TextView lerageantextview = new TextView(Parent);
		LinearLayout.LayoutParams lerageantextviewparams = new LinearLayout.LayoutParams
        (bottomitem,getDpi(BOTTOMMENUTEXTHEIGHT));
		lerageantextview.setLayoutParams(lerageantextviewparams);
		lerageantextview.setText("펜지우기");
		lerageantextview.setGravity(Gravity.CENTER);
		lerageantextlayout.addView(lerageantextview);
		/////////////////////////////////////////////////////////
		TextView lineview1 = new TextView(Parent);		
		LinearLayout.LayoutParams lineparams1 = new LinearLayout.LayoutParams
        (nScreenX,getDpi(1));
		lineview1.setLayoutParams(lineparams1);
		lineview1.setBackgroundColor(0xff303030);
		root.addView(lineview1);
		// Only the header and tool-bar heights are taken off the screen height; the thin divider,
		// strip and spacer rows are not subtracted.
		int TopTotalHeight = nScreenY - getDpi(HEADTITLEHEIGHT) - getDpi(BOTTOMMENUHEIGHT);
		// Example: if TopTotalHeight is 1620 and nScreenX is 1080, 1620 / 1080 = 1.5, times 10
		// gives PanRatio 15; a ratio of 1.49 would truncate to 14.
		PanRatio = (int)(((float)TopTotalHeight / (float)nScreenX) * 10.0f);
		lmsobject.PanRatio = PanRatio;
		
		LinearLayout lmsviewlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams lmsviewlayoutparams = new LinearLayout.LayoutParams
        (nScreenX,TopTotalHeight);
		lmsviewlayout.setLayoutParams(lmsviewlayoutparams);
		lmsviewlayout.setOrientation(LinearLayout.VERTICAL);
		lmsviewlayout.setBackgroundColor(Color.WHITE);		
		root.addView(lmsviewlayout);
		
		lmsview = new LmemakerView(Parent);		
		lmsview.SetFrame(this);
		// Board size stored for later use; it equals the layout params given just below.
		View_width = nScreenX;
		View_height = TopTotalHeight;
		LinearLayout.LayoutParams lmsviewparams = new LinearLayout.LayoutParams
	    (nScreenX,TopTotalHeight);
		lmsview.setLayoutParams(lmsviewparams);
		lmsview.setImageResource(R.drawable.background);
		lmsview.setScaleType(ImageView.ScaleType.FIT_XY);
		lmsviewlayout.addView(lmsview);
		
		// The starting width is the same getDpi(3) that the second row of the width dialog sets.
		lmsview.SetPenWidth(getDpi(3));
		
		
		// The dialogs are built after lmsview and penimage exist, because their row listeners
		// change those views.
		MakeMenuDialog();
		PenWidthDialog();
		PenColorDialog();	
		
		// Hidden until Upload makes it visible.
		processlayout.setVisibility(View.GONE);
	}
	/**
	 * Turns the count of items handled into a percentage of sendtotal. With sendtotal 12 and cnt
	 * 3, 3 / 12 * 100 = 25. Float math keeps the fraction, where integer division would give 0 for
	 * any cnt below sendtotal. The ProgressBar keeps its default maximum of 100.
	 */
	public void SetProgress(int cnt)
	{
		float ftotal = (float)sendtotal;
		float fprog = (float)cnt;
		float fper = (fprog/ftotal) * (float)100;
		int iper = (int)fper;
		iprogress.setProgress(iper);
	}	
	/**
	 * Back handling: a live recording is paused first, so the recorder stops and a PAUSE event
	 * closes the timeline. The method always returns 1.
	 */
	public int OnBackProcess()
	{
		if(Recording == 1)
		{
			OnRecordPause();
		}
		return 1;
	}
	/**
	 * Starts a new voice file named from the user idx and the current millisecond. Returns 0 if
	 * prepare fails; the recorder is then not started and bRecord is unchanged. The zensaren
	 * folder under the external cache directory has to exist already for the output file to open.
	 */
	public int VoiceRecord()
	{
		// The current millisecond makes each segment's file name differ from the ones before it in
		// the session.
		long mmsec = System.currentTimeMillis();
		String fileName = dbManager.getIdx() + mmsec + ".3gp";
		mediarecord = new MediaRecorder();
		mediarecord.reset();
		// MediaRecorder needs this order: audio source, then output format, then encoder and
		// output file, then prepare, then start. Here that gives 44.1 kHz, 96 kbit/s AAC in a 3GPP
		// container.
		mediarecord.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediarecord.setAudioSamplingRate(44100);
		mediarecord.setAudioEncodingBitRate(96000);
		mediarecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediarecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		
		String sd = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + fileName;
		File outputFile = new File(sd);
		
		// Set up Media Recorder
        try
		{
        	mediarecord.setOutputFile(outputFile.getAbsolutePath());
			
			mediarecord.prepare();
		} 
        catch (IOException e)
        {
			e.printStackTrace();
			return 0;
		}    
        catch (Exception e) 
		{
        	e.printStackTrace();
			return 0;
		}
		// start only runs after prepare succeeded; the early returns above skip it.
		mediarecord.start();
		
		bRecord = 1;
		
		// When a session is live, starttime restarts here and the VOICEFILE event takes the
		// recordtime reached so far. Time spent paused or picking a photo before this call is
		// therefore never added to recordtime.
		if(Recording == 1)
		{
			starttime = System.currentTimeMillis();
			lmsobject.AddVoice(LmsObject.VOICEFILE, parttime, recordtime, fileName);
		}		
		return 1;
	}
	/**
	 * Stops and releases the recorder and clears bRecord. Any RuntimeException returns 0 and
	 * leaves bRecord as it was. That covers stop on a recorder that has already been released and,
	 * since NullPointerException is a RuntimeException, a mediarecord that was never created.
	 */
	public int VoiceRecordStop()
	{
		try
		{
			mediarecord.stop();
			mediarecord.release();
		}
		catch(RuntimeException e)
		{
			return 0;
		}
		bRecord = 0;
		return 1;
	}
	/**
	 * Starts a blank lecture. A live recording is paused first, so its PAUSE event lands in the
	 * old timeline. The title and subject are cleared and NewFile goes back to 0, so the next
	 * record tap asks for a subject. lmsobject is replaced and gets the same PanRatio and activity
	 * setup that the constructor and AddView gave the first one.
	 */
	public void FileNew()
	{
		if(Recording == 1)
			OnRecordPause();
		titletext.setText("모두함께 강의 제작기");
		strSubject = "";
		NewFile = 0;
		lmsobject = new LmsObject();
		lmsobject.PanRatio = PanRatio;
		lmsobject.SetActivity(Parent);
		lmsview.setImageResource(R.drawable.lmsbacimg);
		lmsview.EragePen();
	}
	/**
	 * Toggles the tool bar between GONE and VISIBLE and swaps the menu label to the opposite
	 * action. Only the menu dialog's hide entry calls it.
	 */
	public void MenuHideShow()
	{
		if(menuhide == 0)
		{
			menuhide = 1;
			bottommenulayout.setVisibility(View.GONE);
			hidemenutext.setText("메뉴보이기");
		}
		else
		{
			menuhide = 0;
			bottommenulayout.setVisibility(View.VISIBLE);
			hidemenutext.setText("메뉴감추기");
		}
		
	}
	/**
	 * Puts the new photo on the board and clears the strokes. During a session it also saves the
	 * photo, logs IMAGE and then PENERAGE at the current recordtime, and starts a new voice
	 * segment, since SetPhoto stopped the last one. VoiceRecord resets starttime, so the time
	 * spent in the picker is left out.
	 */
	public void NewPhoto()
	{
		lmsview.setImageBitmap(photo);
		lmsview.EragePen();
		
		if(Recording == 1)
		{
			long mmsec = System.currentTimeMillis();
			String fileName = dbManager.getId() + mmsec + ".jpg" ;
					
			SaveImage(fileName);
			
			lmsobject.AddImage(LmsObject.IMAGE, parttime, recordtime, fileName);
			lmsobject.AddEvent(LmsObject.PENERAGE, parttime, recordtime);
			
			VoiceRecord();
		}	
	}
	/**
	 * Adds the time since starttime into recordtime and logs PAUSE. Unlike OnRecordPause it leaves
	 * the recorder, Recording and starttime as they are.
	 */
	public void Pause()
	{
		long nowtime = System.currentTimeMillis();
		long time = nowtime - starttime;
		recordtime += time;
			
		lmsobject.AddEvent(LmsObject.PAUSE, parttime, recordtime);	
	}
	/**
	 * During a session, stops the voice segment and adds its elapsed time into recordtime before
	 * the picker opens. starttime is left alone; VoiceRecord resets it once NewPhoto or
	 * SetPictureError resumes recording.
	 */
	public void SetPhoto()
	{
		if(Recording == 1)
		{
			VoiceRecordStop();
			
			long nowtime = System.currentTimeMillis();		
			long time = nowtime - starttime;
			recordtime += time;
		}
		
		// The picker's result goes back to Parent with request code PIC_FROM_ALBUM_LMG.
		// OnPhotoResult takes the returned Intent.
		Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        Parent.startActivityForResult(intent, HappyMainActivity.PIC_FROM_ALBUM_LMG);
	}
	/**
	 * Used when a pick yields no file: restarts the voice segment that SetPhoto stopped, so the
	 * session goes on with the board unchanged.
	 */
	public void SetPictureError()
	{		
		if(Recording == 1)
		{
			VoiceRecord();
		}
	}
	public void SaveFile()
	{
		// The timeline is written under the name in imgtag. PlayLms and Upload call this after
		// pausing, so the final PAUSE is included.
		lmsobject.SaveFile(imgtag);
	}
	/**
	 * Needs a lecture that has been started, because imgtag is set only by OnRecordingStart. A
	 * running recorder is paused so the last segment is closed. The file is saved, then the player
	 * opens with the file name, mode 0 and the title.
	 */
	public void PlayLms()
	{		
		if(imgtag.length() == 0)
			return;
		
		if(bRecord == 1)
			OnRecordPause();
		
		SaveFile();
		
		Intent intent = new Intent(Parent, LmePlayerActivity.class);
		intent.putExtra("file", imgtag);
		intent.putExtra("mod", 0);
		intent.putExtra("title", strSubject);
		Parent.startActivity(intent);
	}
	/**
	 * Opens a new timeline. It names the .lms file, marks the session live, and sets recordtime
	 * and parttime to 0. At time 0 it logs the current photo as the first IMAGE, the pen color and
	 * width, and any strokes already on the board as one PENDRAW. Voice starts last.
	 */
	public void OnRecordingStart()
	{			
		// The start time in milliseconds followed by the user idx and ".lms".
		imgtag = System.currentTimeMillis() + dbManager.getIdx() + ".lms";
		Recording = 1;	
		
		NewFile = 1;
				
		recordimage.setImageResource(R.drawable.recordstop);
		recordtext.setText("녹음중");
		
		titletext.setText(strSubject);
		
		starttime = System.currentTimeMillis();
		recordtime = 0;
		parttime = 0;
		
		String fileName = dbManager.getIdx() + starttime + ".jpg" ; 
		
		// SaveImage needs a non-null photo, so a board that never had a picked photo saves the
		// background resource.
		if(photo == null)
			photo = BitmapFactory.decodeResource(Parent.getResources(),R.drawable.background); 
		
		SaveImage(fileName);
	
		lmsobject.AddImage(LmsObject.IMAGE, parttime, recordtime, fileName);
		lmsobject.AddEvent(LmsObject.PENCOLOR, parttime, recordtime).SetPenColor(lmsview.getPencolor());
		lmsobject.AddEvent(LmsObject.PENWIDTH, parttime, recordtime).SetPenWidth(lmsview.getPenwidth());
		// Strokes drawn before recording began are logged, so playback starts from the same board.
		if(lmsview.getPenNum() > 0)
		{
			lmsobject.AddEvent(LmsObject.PENDRAW, parttime, recordtime).SetPenInfo(lmsview.getPenNum(),lmsview.Mx,lmsview.My);
		}
		VoiceRecord();
	}
	/**
	 * Resumes a paused session. The board is cleared and PENERAGE is logged at the recordtime
	 * reached at the last pause, then a new voice segment starts. VoiceRecord resets starttime
	 * there, so the paused span is not counted.
	 */
	public void OnRecording()
	{
		lmsview.EragePen();
		lmsobject.AddEvent(LmsObject.PENERAGE, parttime, recordtime);
		Recording = 1;
		recordimage.setImageResource(R.drawable.recordstop);
		recordtext.setText("녹음중");
		VoiceRecord();
	}
	/**
	 * Closes the current segment: the recorder stops, the time since starttime is added, and PAUSE
	 * is logged at the new total. Example: starttime 10000, now 13500 and recordtime 2000 give
	 * recordtime 5500.
	 */
	public void OnRecordPause()
	{
		VoiceRecordStop();
		
		long nowtime = System.currentTimeMillis();		
		long time = nowtime - starttime;		
		recordtime += time;
		Recording = 0;
			
		lmsobject.AddEvent(LmsObject.PAUSE, parttime, recordtime);
			
		recordimage.setImageResource(R.drawable.button_record);
		recordtext.setText("녹음");
	}
	/**
	 * At the start of a stroke during a session, notes the pen count and folds the elapsed time
	 * into recordtime. starttime moves to now, so PenStop can stamp the stroke with the moment it
	 * began.
	 */
	public void PenStart()
	{
		if(Recording == 0)
			return;
			
		prevPos = lmsview.getPenNum();
		penmarktime = System.currentTimeMillis();
		
		long time = penmarktime - starttime;
		recordtime += time;
		starttime = penmarktime;
	}
	/**
	 * Logs one PENDRAW for the pen entries from prevPos up to the current count, with the board's
	 * point arrays. The stamp is the recordtime set in PenStart. starttime is not moved here, so
	 * the stroke's own duration goes into the next fold.
	 */
	public void PenStop()
	{
		if(Recording == 0)
			return;
			
		lmsobject.AddEvent(LmsObject.PENDRAW, parttime, recordtime).SetPenData(prevPos,lmsview.getPenNum(),lmsview.Mx,lmsview.My);
	}
	/**
	 * Fold-and-stamp pattern used by the pen methods: add the elapsed time into recordtime, log at
	 * that total, then move starttime to now so the span is not counted twice. Example: starttime
	 * 1000, now 1800 and recordtime 500 give recordtime 1300 and starttime 1800.
	 */
	public void PensColor()
	{
		if(Recording == 0)
			return;
		long nowtime = System.currentTimeMillis();		
		long time = nowtime - starttime;		
		recordtime += time;
		
		lmsobject.AddEvent(LmsObject.PENCOLOR, parttime, recordtime).SetPenColor(lmsview.getPencolor());
		starttime = nowtime;		
	}
	/**
	 * Same fold-and-stamp pattern as PensColor, logging the board's current width. The width
	 * dialog calls it after setting the new width, so the logged value is the new one.
	 */
	public void PenWidth()
	{
		if(Recording == 0)
			return;
		long nowtime = System.currentTimeMillis();		
		long time = nowtime - starttime;		
		recordtime += time;
		
		lmsobject.AddEvent(LmsObject.PENWIDTH, parttime, recordtime).SetPenWidth(lmsview.getPenwidth());
		starttime = nowtime;	
	}
	/**
	 * Same fold-and-stamp pattern, logging PENERAGE. The eraser slot calls it after the board is
	 * already cleared.
	 */
	public void PenErage()
	{
		if(Recording == 0)
			return;
		long nowtime = System.currentTimeMillis();		
		long time = nowtime - starttime;		
		recordtime += time;
		
		lmsobject.AddEvent(LmsObject.PENERAGE, parttime, recordtime);
		starttime = nowtime;
	}
	public void LmsManager()
	{
		// The manager activity's result comes back to Parent with request code
		// HappyMainActivity.LMSMANAGER.
		Intent LmsManagerIntent = new Intent(Parent,
                LmsManagerActivity.class);
		Parent.startActivityForResult(LmsManagerIntent, HappyMainActivity.LMSMANAGER);	
	}
	
	/**
	 * Writes photo as a quality-100 JPEG into the zensaren cache folder. photo must not be null.
	 * IO and memory errors are swallowed, so callers still add the image event even when no file
	 * was written.
	 */
	public void SaveImage(String filename)
	{
		// Same cache folder that VoiceRecord writes to and FileUpload reads from, so a name logged
		// in the timeline points to a file there.
		String sd = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator+ filename;
        File uploadFile = new File(sd);
       
        try 
        {
        	OutputStream outStream = new FileOutputStream(uploadFile);
        	photo.compress(Bitmap.CompressFormat.JPEG,100, outStream);
			outStream.close();
		} catch (IOException e) 
		{
			e.printStackTrace();
			return;
		}
        catch (java.lang.OutOfMemoryError e)
        {
        	return;
        }
	}
	/**
	 * Builds a fixed-size dialog with a title bar, a prompt, a title field and two orientation
	 * rows, and shows it at once. makenewdlg refers to the dialog and ed_title to its text field.
	 * A new dialog is made on every call.
	 */
	public void MakeNewLecture()
	{		
		/////////////////////////////////////
		LinearLayout dialogback = new LinearLayout(Parent);
		LinearLayout.LayoutParams dialogbackparams = new LinearLayout.LayoutParams
        (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		dialogback.setLayoutParams(dialogbackparams);
		dialogback.setOrientation(LinearLayout.VERTICAL);
		dialogback.setBackgroundColor(Color.WHITE);
		
		LinearLayout subjectlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams subjectparams = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(350));
		subjectlayout.setLayoutParams(subjectparams);
		subjectlayout.setOrientation(LinearLayout.VERTICAL);
		subjectlayout.setBackgroundColor(Color.WHITE);
		subjectlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		dialogback.addView(subjectlayout);
		
		TextView titletext = new TextView(Parent);
		LinearLayout.LayoutParams titletextparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.MATCH_PARENT,getDpi(50));
		titletext.setLayoutParams(titletextparams);
		titletext.setBackgroundColor(Color.BLACK);
		titletext.setTextColor(Color.WHITE);
		titletext.setGravity(Gravity.CENTER);
		titletext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titletext.setText("새 강의 만들기");
		subjectlayout.addView(titletext);
		
		TextView emptytext = new TextView(Parent);
		LinearLayout.LayoutParams emptytextparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.MATCH_PARENT,getDpi(20));
		emptytext.setLayoutParams(emptytextparams);
		subjectlayout.addView(emptytext);
				
		TextView titlename = new TextView(Parent);
		LinearLayout.LayoutParams titlenameparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(70));
		titlename.setLayoutParams(titlenameparams);
		titlename.setBackgroundColor(Color.WHITE);
		titlename.setTextColor(Color.BLACK);
		titlename.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titlename.setText("강의 제목을 입력하여 주십시오.\n강의 제목은 중복되지 말아야 합니다.");
		subjectlayout.addView(titlename);
		
		TextView emptytext1 = new TextView(Parent);
		LinearLayout.LayoutParams emptytext1params = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.MATCH_PARENT,getDpi(20));
		emptytext1.setLayoutParams(emptytext1params);
		subjectlayout.addView(emptytext1);
		
		ed_title = new EditText(Parent);
		LinearLayout.LayoutParams edtitleparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		ed_title.setLayoutParams(edtitleparams);
		ed_title.setBackgroundColor(0xffa0a0a0);
		ed_title.setTextColor(Color.BLACK);
		ed_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		ed_title.setHint("강의 제목");
		subjectlayout.addView(ed_title);
		
		TextView emptytext2 = new TextView(Parent);
		LinearLayout.LayoutParams emptytext2params = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.MATCH_PARENT,getDpi(20));
		emptytext2.setLayoutParams(emptytext2params);
		subjectlayout.addView(emptytext2);
		
		LinearLayout verticallayout = new LinearLayout(Parent);
	    LinearLayout.LayoutParams verticalnameparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		verticallayout.setLayoutParams(verticalnameparams);
		verticallayout.setOrientation(LinearLayout.HORIZONTAL);
		verticallayout.setGravity(Gravity.CENTER);
		subjectlayout.addView(verticallayout);
			
		ImageView coinimage = new ImageView(Parent);
		LinearLayout.LayoutParams coinimageparams = new LinearLayout.LayoutParams
	    (getDpi(30),getDpi(30));
		coinimage.setLayoutParams(coinimageparams);
		coinimage.setImageResource(R.drawable.icon_coin_on);
		verticallayout.addView(coinimage);
			
		TextView verticalname = new TextView(Parent);
		LinearLayout.LayoutParams verticalnamepparams = new LinearLayout.LayoutParams
	    (getDpi(220),getDpi(30));
		verticalname.setLayoutParams(verticalnamepparams);
		verticalname.setBackgroundColor(Color.WHITE);
		verticalname.setTextColor(Color.BLACK);
		verticalname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		verticalname.setText("  세로형 (PORTRAIT)");
		verticallayout.addView(verticalname);
		
		LinearLayout holizenlayout = new LinearLayout(Parent);
	    LinearLayout.LayoutParams holizennameparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		holizenlayout.setLayoutParams(holizennameparams);
		holizenlayout.setOrientation(LinearLayout.HORIZONTAL);
		holizenlayout.setGravity(Gravity.CENTER);
		subjectlayout.addView(holizenlayout);
		
		ImageView holizenimage = new ImageView(Parent);
		LinearLayout.LayoutParams holizenimageparams = new LinearLayout.LayoutParams
	    (getDpi(30),getDpi(30));
		holizenimage.setLayoutParams(holizenimageparams);
		holizenimage.setImageResource(R.drawable.icon_coin_off);
		holizenlayout.addView(holizenimage);
			
		TextView holizenname = new TextView(Parent);
		LinearLayout.LayoutParams holizennamepparams = new LinearLayout.LayoutParams
	    (getDpi(220),getDpi(30));
		holizenname.setLayoutParams(holizennamepparams);
		holizenname.setBackgroundColor(Color.WHITE);
		holizenname.setTextColor(Color.BLACK);
		holizenname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		holizenname.setText("  가로형 (LANDSCAPE)");
		holizenlayout.addView(holizenname);
			
		makenewdlg = new AlertDialog.Builder(Parent).setView(dialogback).show();
	}
	/**
	 * Builds a fresh title dialog on each call, with the field prefilled from strSubject. Cancel
	 * only hides the dialog. OK does nothing while the field is empty; otherwise it stores the
	 * title, hides the keyboard and starts recording through OnRecordingStart.
	 */
	public void SetSubject()
	{
		/////////////////////////////////////
		LinearLayout dialogback = new LinearLayout(Parent);
		LinearLayout.LayoutParams dialogbackparams = new LinearLayout.LayoutParams
        (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		dialogback.setLayoutParams(dialogbackparams);
		dialogback.setOrientation(LinearLayout.VERTICAL);
		dialogback.setBackgroundColor(Color.WHITE);
		
		LinearLayout subjectlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams subjectparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(230));
		subjectlayout.setLayoutParams(subjectparams);
		subjectlayout.setOrientation(LinearLayout.VERTICAL);
		subjectlayout.setBackgroundColor(Color.WHITE);
		dialogback.addView(subjectlayout);
		
		TextView emprytext = new TextView(Parent);		
		LinearLayout.LayoutParams emprytextparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.MATCH_PARENT,getDpi(20));
		emprytext.setLayoutParams(emprytextparams);		
		subjectlayout.addView(emprytext);
		
		LinearLayout middlelay = new LinearLayout(Parent);		
		LinearLayout.LayoutParams middlelayparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(70));
		middlelay.setLayoutParams(middlelayparams);
		middlelay.setOrientation(LinearLayout.HORIZONTAL);
		middlelay.setBackgroundColor(Color.WHITE);
		middlelay.setGravity(Gravity.CENTER);
		subjectlayout.addView(middlelay);
		
		TextView emptytext = new TextView(Parent);		
		LinearLayout.LayoutParams emptytextparams = new LinearLayout.LayoutParams
	    (getDpi(20),getDpi(70));
		emptytext.setLayoutParams(emptytextparams);		
		middlelay.addView(emptytext);
		
		TextView subtitle = new TextView(Parent);		
		LinearLayout.LayoutParams subtitleparams = new LinearLayout.LayoutParams
	    (getDpi(240),getDpi(70));
		subtitle.setLayoutParams(subtitleparams);
		subtitle.setTextColor(Color.BLACK);
		subtitle.setTextSize(20);
		subtitle.setText("제목을 입력하세요.");
		middlelay.addView(subtitle);	
		
		LinearLayout sbtitleco = new LinearLayout(Parent);		
		LinearLayout.LayoutParams sbtitlecoparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(60));
		sbtitleco.setLayoutParams(sbtitlecoparams);
		sbtitleco.setOrientation(LinearLayout.HORIZONTAL);
		sbtitleco.setBackgroundColor(Color.WHITE);
		sbtitleco.setGravity(Gravity.CENTER_VERTICAL);
		subjectlayout.addView(sbtitleco);
		
		TextView emptytext2 = new TextView(Parent);		
		LinearLayout.LayoutParams emptytext2params = new LinearLayout.LayoutParams
	    (getDpi(20),getDpi(30));
		emptytext2.setLayoutParams(emptytext2params);		
		sbtitleco.addView(emptytext2);
		
		LinearLayout sbtitleand = new LinearLayout(Parent);		
		LinearLayout.LayoutParams sbtitleandparams = new LinearLayout.LayoutParams
	    (getDpi(200),getDpi(50));
		sbtitleand.setLayoutParams(sbtitleandparams);
		sbtitleand.setGravity(Gravity.CENTER);
		sbtitleand.setBackgroundColor(Color.BLACK);
		sbtitleco.addView(sbtitleand);
		
		final EditText subjecttext = new EditText(Parent);		
		LinearLayout.LayoutParams subjecttextparams = new LinearLayout.LayoutParams
	    (getDpi(198),getDpi(48));
		subjecttext.setLayoutParams(subjecttextparams);
		subjecttext.setTextColor(Color.BLACK);
		subjecttext.setBackgroundColor(Color.WHITE);
		subjecttext.setTextSize(25f);
		subjecttext.setText(strSubject);
		sbtitleand.addView(subjecttext);
		
		TextView emptytext3 = new TextView(Parent);		
		LinearLayout.LayoutParams emptytext3params = new LinearLayout.LayoutParams
	    (getDpi(20),getDpi(30));
		emptytext3.setLayoutParams(emptytext3params);
		subjectlayout.addView(emptytext3);
		
		LinearLayout buttonlayout = new LinearLayout(Parent);		
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(60));
		buttonlayout.setLayoutParams(buttonparams);
		buttonlayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonlayout.setBackgroundColor(Color.WHITE);
		buttonlayout.setGravity(Gravity.CENTER);
		subjectlayout.addView(buttonlayout);
		
		LinearLayout cancellayout = new LinearLayout(Parent);		
		LinearLayout.LayoutParams cancellayoutparams = new LinearLayout.LayoutParams
	    (getDpi(125),getDpi(60));
		cancellayout.setLayoutParams(cancellayoutparams);
		cancellayout.setOrientation(LinearLayout.HORIZONTAL);
		cancellayout.setBackgroundColor(Color.WHITE);
		cancellayout.setGravity(Gravity.CENTER);
		buttonlayout.addView(cancellayout);
		
		ImageView cancel = new ImageView(Parent);
		LinearLayout.LayoutParams cancelparams = new LinearLayout.LayoutParams
	    (getDpi(125),getDpi(60));
		cancel.setLayoutParams(cancelparams);
		cancel.setImageResource(R.drawable.btn_coin_cancel);
		cancellayout.addView(cancel);
		cancellayout.setOnClickListener(new View.OnClickListener() 
		 {
         @Override
         public void onClick(View v) 
         {
                	subjectdlg.hide();
                	
         }			
		  });		
		LinearLayout oklayout = new LinearLayout(Parent);		
		LinearLayout.LayoutParams oklayoutparams = new LinearLayout.LayoutParams
	    (getDpi(125),getDpi(60));
		oklayout.setLayoutParams(oklayoutparams);
		oklayout.setOrientation(LinearLayout.HORIZONTAL);
		oklayout.setBackgroundColor(Color.WHITE);
		oklayout.setGravity(Gravity.CENTER);
		buttonlayout.addView(oklayout);
		oklayout.setOnClickListener(new View.OnClickListener() 
		 {
         @Override
         public void onClick(View v) 
         {
                // An empty title leaves the dialog open and starts nothing.
                if(subjecttext.getText().toString().length() == 0)
         	       return;
         	
                subjectdlg.hide();
                strSubject = subjecttext.getText().toString();
                // The soft keyboard is closed using the text field's window token before the
                // recording screen changes.
                InputMethodManager imm = (InputMethodManager) Parent.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(subjecttext.getWindowToken(), 0);
                OnRecordingStart();
             }			
		  });	
		
		ImageView ok = new ImageView(Parent);
		LinearLayout.LayoutParams okparams = new LinearLayout.LayoutParams
	    (getDpi(125),getDpi(60));
		ok.setLayoutParams(okparams);
		ok.setImageResource(R.drawable.btn_coin_next);
		oklayout.addView(ok);
		
		// A new AlertDialog on every call; subjectdlg always refers to the latest one, which the
		// button listeners hide.
		subjectdlg = new AlertDialog.Builder(Parent).setView(dialogback).show();
		
	}
	/**
	 * Rotates around the bitmap's centre; createBitmap with the matrix sizes the result to the
	 * rotated bounds, so 90 or 270 degrees swap width and height. The input is recycled only when
	 * a different bitmap came back. With degrees 0, a null bitmap, or an OutOfMemoryError, the
	 * input comes back unchanged.
	 */
	public Bitmap rotate(Bitmap bitmap, int degrees)
	 {
	    if ( degrees != 0 && bitmap != null ) 
	    {
	        Matrix m = new Matrix();
	        m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
	        try 
	        {
	            Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	            if ( bitmap != converted ) 
	            {
	                bitmap.recycle();
	                bitmap = converted;
	            }
	        }
	        catch(OutOfMemoryError ex) 
	        {
	        }
	    }
	    return bitmap;
	}
	public void SetError(String msg)
	{
		// A short toast centred vertically, offset 20 by 20. Upload results and photo-load
		// failures are reported through it.
		Toast t = Toast.makeText(Parent, msg, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER_VERTICAL, 20, 20);	
		t.show();
	}
	/**
	 * Builds six rows, three opaque marker colors and three highlighter colors. Each row sets
	 * lmsview's pen color, repaints the swatch, hides the dialog and then calls PensColor, which
	 * logs PENCOLOR only during a session.
	 */
	public void PenColorDialog()
	{
		/////////////////////////////////////
		LinearLayout coloralerlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams coloralerlayoutparams = new LinearLayout.LayoutParams
        (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		coloralerlayout.setLayoutParams(coloralerlayoutparams);
		coloralerlayout.setOrientation(LinearLayout.VERTICAL);
		coloralerlayout.setBackgroundColor(Color.WHITE);
		
		LinearLayout colorlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colorparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(245));
		colorlayout.setLayoutParams(colorparams);
		colorlayout.setOrientation(LinearLayout.VERTICAL);
		colorlayout.setBackgroundColor(0xff505050);
		coloralerlayout.addView(colorlayout);

		LinearLayout colorblacklayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colorblackparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		colorblacklayout.setLayoutParams(colorblackparams);
		colorblacklayout.setOrientation(LinearLayout.HORIZONTAL);
		colorblacklayout.setBackgroundColor(Color.WHITE);
		colorblacklayout.setGravity(Gravity.CENTER_VERTICAL);
		colorlayout.addView(colorblacklayout);
		
		colorblacklayout.setOnClickListener(new View.OnClickListener() 
		 {
         @Override
         public void onClick(View v) 
         {
      	    lmsview.SetPenColor(Color.BLACK);
      	    penimage.setBackgroundColor(Color.BLACK);
      	    pencolordialog.hide();      	    
      	    PensColor();
         }			
		  });	
		
		TextView colorblackbackimg = new TextView(Parent);
		LinearLayout.LayoutParams colorblackbackimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorblackbackimg.setLayoutParams(colorblackbackimgparams);		
		colorblacklayout.addView(colorblackbackimg);
		
		TextView colorblackimg = new TextView(Parent);
		LinearLayout.LayoutParams colorblackimgparams = new LinearLayout.LayoutParams
	    (getDpi(50),getDpi(30));
		colorblackimg.setLayoutParams(colorblackimgparams);
		colorblackimg.setBackgroundColor(Color.BLACK);
		colorblacklayout.addView(colorblackimg);
		
		TextView colorblackback = new TextView(Parent);
		LinearLayout.LayoutParams colorblackbackparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorblackback.setLayoutParams(colorblackbackparams);		
		colorblacklayout.addView(colorblackback);
		
		TextView colorblacktext = new TextView(Parent);
		LinearLayout.LayoutParams colorblacktextparams = new LinearLayout.LayoutParams
	    (getDpi(210),getDpi(40));
		colorblacktext.setLayoutParams(colorblacktextparams);
		colorblacktext.setGravity(Gravity.CENTER_VERTICAL);
		colorblacktext.setText("검정 보드마커");
		colorblacklayout.addView(colorblacktext);
		
		TextView colorline1 = new TextView(Parent);
		LinearLayout.LayoutParams colorline1params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		colorline1.setLayoutParams(colorline1params);
		colorline1.setBackgroundColor(Color.BLACK);
		colorlayout.addView(colorline1);
		
		LinearLayout colorrelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colorreparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		colorrelayout.setLayoutParams(colorreparams);
		colorrelayout.setOrientation(LinearLayout.HORIZONTAL);
		colorrelayout.setBackgroundColor(Color.WHITE);
		colorrelayout.setGravity(Gravity.CENTER_VERTICAL);
		colorlayout.addView(colorrelayout);
		
		colorrelayout.setOnClickListener(new View.OnClickListener() 
		 {
        @Override
        public void onClick(View v) 
        {
     	    lmsview.SetPenColor(Color.RED);
     	    penimage.setBackgroundColor(Color.RED);
     	    pencolordialog.hide();     
     	    PensColor();
        }			
		  });	
		
		TextView colorbackreimg = new TextView(Parent);
		LinearLayout.LayoutParams colorbackreimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorbackreimg.setLayoutParams(colorbackreimgparams);		
		colorrelayout.addView(colorbackreimg);
		
		TextView colorreimg = new TextView(Parent);
		LinearLayout.LayoutParams colorreimgparams = new LinearLayout.LayoutParams
	    (getDpi(50),getDpi(30));
		colorreimg.setLayoutParams(colorreimgparams);
		colorreimg.setBackgroundColor(Color.RED);
		colorrelayout.addView(colorreimg);
		
		TextView colorrebackimg = new TextView(Parent);
		LinearLayout.LayoutParams colorrebackimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorrebackimg.setLayoutParams(colorrebackimgparams);		
		colorrelayout.addView(colorrebackimg);
		
		TextView colorteimg = new TextView(Parent);
		LinearLayout.LayoutParams colorteimgparams = new LinearLayout.LayoutParams
	    (getDpi(210),getDpi(40));
		colorteimg.setLayoutParams(colorteimgparams);
		colorteimg.setText("빨강 보드마커");
		colorteimg.setGravity(Gravity.CENTER_VERTICAL);
		colorrelayout.addView(colorteimg);
		
		TextView colorline2 = new TextView(Parent);
		LinearLayout.LayoutParams colorline2params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		colorline2.setLayoutParams(colorline2params);
		colorline2.setBackgroundColor(Color.BLACK);
		colorlayout.addView(colorline2);
		
		LinearLayout colorbllayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colorblparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		colorbllayout.setLayoutParams(colorblparams);
		colorbllayout.setOrientation(LinearLayout.HORIZONTAL);
		colorbllayout.setBackgroundColor(Color.WHITE);
		colorbllayout.setGravity(Gravity.CENTER_VERTICAL);
		colorlayout.addView(colorbllayout);
		
		colorbllayout.setOnClickListener(new View.OnClickListener() 
		 {
        @Override
        public void onClick(View v) 
        {
    	  lmsview.SetPenColor(Color.BLUE);
    	  penimage.setBackgroundColor(Color.BLUE);
    	  pencolordialog.hide();  
    	  PensColor();
        }			
		 });	
		
		TextView colorblimg = new TextView(Parent);
		LinearLayout.LayoutParams colorblimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorblimg.setLayoutParams(colorblimgparams);
		
		colorbllayout.addView(colorblimg);
		
		TextView colorblimg1 = new TextView(Parent);
		LinearLayout.LayoutParams colorblimg1params = new LinearLayout.LayoutParams
	    (getDpi(50),getDpi(30));
		colorblimg1.setLayoutParams(colorblimg1params);
		colorblimg1.setBackgroundColor(Color.BLUE);
		colorbllayout.addView(colorblimg1);
		
		TextView colorblimg2 = new TextView(Parent);
		LinearLayout.LayoutParams colorblimg2params = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorblimg2.setLayoutParams(colorblimg2params);
		colorbllayout.addView(colorblimg2);
		
		TextView colorblimg3 = new TextView(Parent);
		LinearLayout.LayoutParams colorblimg3params = new LinearLayout.LayoutParams
	    (getDpi(210),getDpi(40));
		colorblimg3.setLayoutParams(colorblimg3params);
		colorblimg3.setText("파랑 보드마커");
		colorblimg3.setGravity(Gravity.CENTER_VERTICAL);
		colorbllayout.addView(colorblimg3);
		
		TextView colorline3 = new TextView(Parent);
		LinearLayout.LayoutParams colorline3params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		colorline3.setLayoutParams(colorline3params);
		colorline3.setBackgroundColor(Color.BLACK);
		colorlayout.addView(colorline3);
		
		LinearLayout colorrunlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colorrunparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		colorrunlayout.setLayoutParams(colorrunparams);
		colorrunlayout.setOrientation(LinearLayout.HORIZONTAL);
		colorrunlayout.setBackgroundColor(Color.WHITE);
		colorrunlayout.setGravity(Gravity.CENTER_VERTICAL);
		colorlayout.addView(colorrunlayout);
		
		colorrunlayout.setOnClickListener(new View.OnClickListener() 
		 {
        @Override
        public void onClick(View v) 
        {
    	  // The highlighter colors carry alpha 0x60 out of 0xff, so their strokes let the board
    	  // show through.
    	  lmsview.SetPenColor(0x60ffff00);
    	  penimage.setBackgroundColor(0x60ffff00);
    	  pencolordialog.hide(); 
    	  PensColor();
        }			
		 });	
		 
		TextView colorbackrunimg = new TextView(Parent);
		LinearLayout.LayoutParams colorbackrunimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorbackrunimg.setLayoutParams(colorbackrunimgparams);		
		colorrunlayout.addView(colorbackrunimg);
		
		TextView colorrunimg = new TextView(Parent);
		LinearLayout.LayoutParams colorrunimgparams = new LinearLayout.LayoutParams
	    (getDpi(50),getDpi(30));
		colorrunimg.setLayoutParams(colorrunimgparams);
		colorrunimg.setBackgroundColor(0x60ffff00);
		colorrunlayout.addView(colorrunimg);
		
		TextView colorrunbackimg = new TextView(Parent);
		LinearLayout.LayoutParams colorrunbackimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorrunbackimg.setLayoutParams(colorrunbackimgparams);		
		colorrunlayout.addView(colorrunbackimg);
		
		TextView colorrunimg2 = new TextView(Parent);
		LinearLayout.LayoutParams colorrunimg2params = new LinearLayout.LayoutParams
	    (getDpi(210),getDpi(40));
		colorrunimg2.setLayoutParams(colorrunimg2params);
		colorrunimg2.setText("노랑 형광펜");
		colorrunimg2.setGravity(Gravity.CENTER_VERTICAL);
		colorrunlayout.addView(colorrunimg2);
		
		TextView colorline4 = new TextView(Parent);
		LinearLayout.LayoutParams colorline4params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		colorline4.setLayoutParams(colorline4params);
		colorline4.setBackgroundColor(Color.BLACK);
		colorlayout.addView(colorline4);		
		/////////////////////////////////////////////////////////////
		
        LinearLayout colormalayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colormaparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		colormalayout.setLayoutParams(colormaparams);
		colormalayout.setOrientation(LinearLayout.HORIZONTAL);
		colormalayout.setBackgroundColor(Color.WHITE);
		colormalayout.setGravity(Gravity.CENTER_VERTICAL);
		colorlayout.addView(colormalayout);
		
		colormalayout.setOnClickListener(new View.OnClickListener() 
		 {
      @Override
      public void onClick(View v) 
      {
   	    lmsview.SetPenColor(0x60ff00ff);
   	    penimage.setBackgroundColor(0x60ff00ff);
   	    pencolordialog.hide(); 
   	    PensColor();
      }			
		 });	
		
		TextView colorbackmaimg = new TextView(Parent);
		LinearLayout.LayoutParams colorbackmaimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorbackmaimg.setLayoutParams(colorbackmaimgparams);		
		colormalayout.addView(colorbackmaimg);
		
		TextView colormaimg = new TextView(Parent);
		LinearLayout.LayoutParams colormaimgparams = new LinearLayout.LayoutParams
	    (getDpi(50),getDpi(30));
		colormaimg.setLayoutParams(colormaimgparams);
		colormaimg.setBackgroundColor(0x60ff00ff);
		colormalayout.addView(colormaimg);
		
		TextView colormabackimg = new TextView(Parent);
		LinearLayout.LayoutParams colormabackimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colormabackimg.setLayoutParams(colormabackimgparams);		
		colormalayout.addView(colormabackimg);
		
		TextView colormaimg2 = new TextView(Parent);
		LinearLayout.LayoutParams colormaimg2params = new LinearLayout.LayoutParams
	    (getDpi(210),getDpi(40));
		colormaimg2.setLayoutParams(colormaimg2params);
		colormaimg2.setText("분홍 형광펜");
		colormaimg2.setGravity(Gravity.CENTER_VERTICAL);
		colormalayout.addView(colormaimg2);
		
		TextView colorline5 = new TextView(Parent);
		LinearLayout.LayoutParams colorline5params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		colorline5.setLayoutParams(colorline5params);
		colorline5.setBackgroundColor(Color.BLACK);
		colorlayout.addView(colorline5);		
		/////////////////////////////////////////////////////////////////////
		LinearLayout colorptlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams colorptparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		colorptlayout.setLayoutParams(colorptparams);
		colorptlayout.setOrientation(LinearLayout.HORIZONTAL);
		colorptlayout.setBackgroundColor(Color.WHITE);
		colorptlayout.setGravity(Gravity.CENTER_VERTICAL);
		colorlayout.addView(colorptlayout);
		
		colorptlayout.setOnClickListener(new View.OnClickListener() 
		 {
       @Override
       public void onClick(View v) 
       {
    	  lmsview.SetPenColor(0x60ff0000);
    	  penimage.setBackgroundColor(0x60ff0000);
    	  pencolordialog.hide(); 
    	  PensColor();
       }			
		 });	
		
		TextView colorbackptimg = new TextView(Parent);
		LinearLayout.LayoutParams colorbackptimgparams = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorbackptimg.setLayoutParams(colorbackptimgparams);		
		colorptlayout.addView(colorbackptimg);
		
		TextView colorptimg = new TextView(Parent);
		LinearLayout.LayoutParams colorptimgparams = new LinearLayout.LayoutParams
	    (getDpi(50),getDpi(30));
		colorptimg.setLayoutParams(colorptimgparams);
		colorptimg.setBackgroundColor(0x60ff0000);
		colorptlayout.addView(colorptimg);
		
		TextView colorbackimg2 = new TextView(Parent);
		LinearLayout.LayoutParams colorbackimg2params = new LinearLayout.LayoutParams
	    (getDpi(10),getDpi(40));
		colorbackimg2.setLayoutParams(colorbackimg2params);		
		colorptlayout.addView(colorbackimg2);
		
		TextView colorptimg2 = new TextView(Parent);
		LinearLayout.LayoutParams colorptimg2params = new LinearLayout.LayoutParams
	    (getDpi(210),getDpi(40));
		colorptimg2.setLayoutParams(colorptimg2params);
		
		colorptimg2.setText("빨강 형광펜");
		colorptimg2.setGravity(Gravity.CENTER_VERTICAL);
		colorptlayout.addView(colorptimg2);
		
		// show followed by hide builds the dialog window once; the tool bar later calls show on
		// this same object.
		pencolordialog = new AlertDialog.Builder(Parent).setView(coloralerlayout).show();
		pencolordialog.hide();
	}
	
	/**
	 * Builds four rows that set widths of getDpi 1, 3, 5 and 10. Each row's white bar is as tall
	 * as the width it sets, as a preview. A row hides the dialog, sets the width and then calls
	 * PenWidth so the change is logged at the right time.
	 */
	public void PenWidthDialog()
	{
		/////////////////////////////////////
		LinearLayout widthalerlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams widhtalertlayoutparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		widthalerlayout.setLayoutParams(widhtalertlayoutparams);
		widthalerlayout.setOrientation(LinearLayout.VERTICAL);
		widthalerlayout.setBackgroundColor(Color.BLACK);
				
		LinearLayout widthlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams widthparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(163));
		widthlayout.setLayoutParams(widthparams);
		widthlayout.setOrientation(LinearLayout.VERTICAL);
		widthlayout.setBackgroundColor(0xff505050);
		widthalerlayout.addView(widthlayout);
		
		LinearLayout widthonelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams widthoneparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		widthonelayout.setLayoutParams(widthoneparams);
		widthonelayout.setOrientation(LinearLayout.HORIZONTAL);
		widthonelayout.setBackgroundColor(Color.BLACK);
		widthonelayout.setGravity(Gravity.CENTER);
		widthlayout.addView(widthonelayout);
		TextView widthonetext = new TextView(Parent);
		LinearLayout.LayoutParams widthonetextparams = new LinearLayout.LayoutParams
	    (getDpi(200),getDpi(1));
		widthonetext.setLayoutParams(widthonetextparams);
		widthonetext.setBackgroundColor(Color.WHITE);
		widthonelayout.addView(widthonetext);
		
		widthonelayout.setOnClickListener(new View.OnClickListener() 
		 {
      @Override
      public void onClick(View v) 
      {
   	   penwidthdialog.hide();                	
   	   lmsview.SetPenWidth(getDpi(1));
   	   PenWidth();
      }			
		 });	
		
		
		TextView width1 = new TextView(Parent);
		LinearLayout.LayoutParams width1params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		width1.setLayoutParams(width1params);
		widthlayout.addView(width1);
		
		LinearLayout widthtwolayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams widthtwoparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		widthtwolayout.setLayoutParams(widthtwoparams);
		widthtwolayout.setOrientation(LinearLayout.HORIZONTAL);
		widthtwolayout.setBackgroundColor(Color.BLACK);
		widthtwolayout.setGravity(Gravity.CENTER);
		widthlayout.addView(widthtwolayout);
		
		TextView widthtwotext = new TextView(Parent);
		LinearLayout.LayoutParams widthtwotextparams = new LinearLayout.LayoutParams
	    (getDpi(200),getDpi(3));
		widthtwotext.setLayoutParams(widthtwotextparams);
		widthtwotext.setBackgroundColor(Color.WHITE);
		widthtwolayout.addView(widthtwotext);
		widthtwolayout.setOnClickListener(new View.OnClickListener() 
		 {
      @Override
      public void onClick(View v) 
      {
   	    penwidthdialog.hide();                	
        lmsview.SetPenWidth(getDpi(3));
        PenWidth();
      }			
	  });		
		
		TextView width2 = new TextView(Parent);
		LinearLayout.LayoutParams width2params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		width2.setLayoutParams(width2params);
		widthlayout.addView(width2);
		
		LinearLayout widththreelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams widththreeparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		widththreelayout.setLayoutParams(widththreeparams);
		widththreelayout.setOrientation(LinearLayout.HORIZONTAL);
		widththreelayout.setBackgroundColor(Color.BLACK);
		widththreelayout.setGravity(Gravity.CENTER);
		widthlayout.addView(widththreelayout);
		
		widththreelayout.setOnClickListener(new View.OnClickListener() 
		 {
      @Override
      public void onClick(View v) 
      {
    	 penwidthdialog.hide();                	
         lmsview.SetPenWidth(getDpi(5));
         PenWidth();
      }			
		 });	
		
		TextView widththreetext = new TextView(Parent);
		LinearLayout.LayoutParams widththreetextparams = new LinearLayout.LayoutParams
	    (getDpi(200),getDpi(5));
		widththreetext.setLayoutParams(widththreetextparams);
		widththreetext.setBackgroundColor(Color.WHITE);
		widththreelayout.addView(widththreetext);
		
		TextView width3 = new TextView(Parent);
		LinearLayout.LayoutParams width3params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		width3.setLayoutParams(width3params);
		widthlayout.addView(width3);
		
		LinearLayout widthfourlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams widthfourparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		widthfourlayout.setLayoutParams(widthfourparams);
		widthfourlayout.setOrientation(LinearLayout.HORIZONTAL);
		widthfourlayout.setBackgroundColor(Color.BLACK);
		widthfourlayout.setGravity(Gravity.CENTER);
		widthlayout.addView(widthfourlayout);
		
		widthfourlayout.setOnClickListener(new View.OnClickListener() 
		 {
      @Override
      public void onClick(View v) 
      {
    	 penwidthdialog.hide();                	
    	 lmsview.SetPenWidth(getDpi(10));
    	 PenWidth();
      }			
		 });	

		TextView widthfourtext = new TextView(Parent);
		LinearLayout.LayoutParams widthfourtextparams = new LinearLayout.LayoutParams
	    (getDpi(200),getDpi(10));
		widthfourtext.setLayoutParams(widthfourtextparams);
		widthfourtext.setBackgroundColor(Color.WHITE);
		widthfourlayout.addView(widthfourtext);
		
		TextView width4 = new TextView(Parent);
		LinearLayout.LayoutParams width4params = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(1));
		width4.setLayoutParams(width4params);
		widthlayout.addView(width4);
		
		// Built once and hidden, like the color dialog; the width slot in the tool bar shows it
		// again.
		penwidthdialog = new AlertDialog.Builder(Parent).setView(widthalerlayout).show();
		penwidthdialog.hide();
	}
	/**
	 * Builds the header menu with five entries: save (Upload), new (FileNew), lecture list
	 * (LmsManager), hide or show the tool bar (MenuHideShow), and play (PlayLms). Each entry hides
	 * the menu before running its action.
	 */
	public void MakeMenuDialog()
	{
		/////////////////////////////////////
		LinearLayout alerlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams allaertlayoutparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		alerlayout.setLayoutParams(allaertlayoutparams);
		alerlayout.setOrientation(LinearLayout.VERTICAL);
		alerlayout.setBackgroundColor(Color.BLACK);
		
		
		LinearLayout alertlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alertlayoutparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(204));
		alertlayout.setLayoutParams(alertlayoutparams);
		alertlayout.setOrientation(LinearLayout.VERTICAL);
		alertlayout.setBackgroundColor(0xff505050);
		alerlayout.addView(alertlayout);
		
		LinearLayout alertsavelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alertsaveparams = new LinearLayout.LayoutParams
	    (getDpi(250),getDpi(40));
		alertsavelayout.setLayoutParams(alertsaveparams);
		alertsavelayout.setOrientation(LinearLayout.HORIZONTAL);
		alertsavelayout.setBackgroundColor(Color.BLACK);
		alertsavelayout.setGravity(Gravity.LEFT | Gravity.CENTER);
		alertlayout.addView(alertsavelayout);
		
		ImageView alertsaveimage = new ImageView(Parent);
		LinearLayout.LayoutParams alertsaveimageparams = new LinearLayout.LayoutParams
	    (getDpi(40),getDpi(40));
		alertsaveimage.setImageResource(R.drawable.setup);
		alertsaveimage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		alertsaveimage.setLayoutParams(alertsaveimageparams);
		alertsavelayout.addView(alertsaveimage);
		
		
		TextView alertsaveText = new TextView(Parent);
		LinearLayout.LayoutParams alertsavetextparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		alertsaveText.setLayoutParams(alertsavetextparams);
		alertsaveText.setText("저장하기");
		alertsaveText.setTextColor(0xffeeeeee);
		alertsaveText.setGravity(Gravity.CENTER);
		alertsaveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		alertsavelayout.addView(alertsaveText);
		
		alertsavelayout.setOnClickListener(new View.OnClickListener() 
		 {
          @Override
          public void onClick(View v) 
          {
        	  menudialog.hide();
              Upload();               	
          }			
		 });
		
		
		
		
		TextView line1 = new TextView(Parent);
		LinearLayout.LayoutParams line1params = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(1));
		line1.setLayoutParams(line1params);
		alertlayout.addView(line1);
		
		
		LinearLayout alertmakenewlayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alertmakenewparams = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(40));
		alertmakenewlayout.setLayoutParams(alertmakenewparams);
		alertmakenewlayout.setOrientation(LinearLayout.HORIZONTAL);
		alertmakenewlayout.setBackgroundColor(Color.BLACK);
		alertmakenewlayout.setGravity(Gravity.CENTER_VERTICAL);
		alertlayout.addView(alertmakenewlayout);
		
		ImageView alertmakenewimage = new ImageView(Parent);
		LinearLayout.LayoutParams alertmakenewimagepramas = new LinearLayout.LayoutParams
	    (getDpi(40),getDpi(40));
		alertmakenewimage.setLayoutParams(alertmakenewimagepramas);
		alertmakenewimage.setImageResource(R.drawable.setup);
		alertmakenewimage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		alertmakenewlayout.addView(alertmakenewimage);
		
		TextView alertmakenewTEXT = new TextView(Parent);
		LinearLayout.LayoutParams alertmakenewTEXTparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		alertmakenewTEXT.setLayoutParams(alertmakenewTEXTparams);
		alertmakenewTEXT.setText("새로만들기");
		alertmakenewTEXT.setTextColor(0xffeeeeee);
		alertmakenewTEXT.setGravity(Gravity.CENTER);
		alertmakenewlayout.addView(alertmakenewTEXT);
		
        alertmakenewlayout.setOnClickListener(new View.OnClickListener() 
		 {
         @Override
         public void onClick(View v) 
         {
        	 menudialog.hide();          	
           FileNew();
         }			
		 });
        

        TextView line2 = new TextView(Parent);
		LinearLayout.LayoutParams line2params = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(1));
		line2.setLayoutParams(line2params);
		alertlayout.addView(line2);

		LinearLayout alertlecturelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alertlecturelayoutparams = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(40));
		alertlecturelayout.setLayoutParams(alertlecturelayoutparams);
		alertlecturelayout.setOrientation(LinearLayout.HORIZONTAL);
		alertlecturelayout.setBackgroundColor(Color.BLACK);
		alertlecturelayout.setGravity(Gravity.LEFT | Gravity.CENTER);
		alertlayout.addView(alertlecturelayout);
		
		alertlecturelayout.setOnClickListener(new View.OnClickListener() 
		 {
          @Override
          public void onClick(View v) 
          {
      		 menudialog.hide();
          	 LmsManager(); 
          }			
		 });	

		ImageView alertlectureimg = new ImageView(Parent);
		LinearLayout.LayoutParams alertlectureimgparams = new LinearLayout.LayoutParams
	    (getDpi(40),getDpi(40));
		alertlectureimg.setLayoutParams(alertlectureimgparams);
		alertlectureimg.setImageResource(R.drawable.setup);
		alertlectureimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		alertlecturelayout.addView(alertlectureimg);
		
		TextView alertlecturetext = new TextView(Parent);
		LinearLayout.LayoutParams alertlecturetextparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		alertlecturetext.setLayoutParams(alertlecturetextparams);
		alertlecturetext.setText("강의리스트");
		alertlecturetext.setTextColor(0xffeeeeee);
		alertlecturetext.setGravity(Gravity.CENTER);
		alertlecturelayout.addView(alertlecturetext);
		
		TextView line3 = new TextView(Parent);
		LinearLayout.LayoutParams line3params = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(1));
		line3.setLayoutParams(line3params);
		alertlayout.addView(line3);
		
		LinearLayout alerhidelayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alerthidelayoutparams = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(40));
		alerhidelayout.setLayoutParams(alerthidelayoutparams);
		alerhidelayout.setOrientation(LinearLayout.HORIZONTAL);
		alerhidelayout.setBackgroundColor(Color.BLACK);
		alerhidelayout.setGravity(Gravity.CENTER_VERTICAL);
		alertlayout.addView(alerhidelayout);
		
		alerhidelayout.setOnClickListener(new View.OnClickListener() 
		 {
       @Override
       public void onClick(View v) 
       {
    	   menudialog.hide();     
           MenuHideShow();
       }			
		 });	
		
		ImageView alerthideimg = new ImageView(Parent);
		LinearLayout.LayoutParams alerthideimgparams = new LinearLayout.LayoutParams
	    (getDpi(40),getDpi(40));
		alerthideimg.setLayoutParams(alerthideimgparams);
		alerthideimg.setImageResource(R.drawable.setup);
		alerthideimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		alerhidelayout.addView(alerthideimg);
		
		// Kept as a field, unlike the other labels, because MenuHideShow rewrites it.
		hidemenutext = new TextView(Parent);
		LinearLayout.LayoutParams hidemenutextparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		hidemenutext.setLayoutParams(hidemenutextparams);
		
		hidemenutext.setText("메뉴감추기");  
		hidemenutext.setTextColor(0xffeeeeee);
		hidemenutext.setGravity(Gravity.CENTER);
		alerhidelayout.addView(hidemenutext);
	
		
		TextView line4 = new TextView(Parent);
		LinearLayout.LayoutParams line4params = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(1));
		line4.setLayoutParams(line4params);
		alertlayout.addView(line4);
		
		LinearLayout alerplaylayout = new LinearLayout(Parent);
		LinearLayout.LayoutParams alerplaylayoutparams = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(40));
		alerplaylayout.setLayoutParams(alerplaylayoutparams);
		alerplaylayout.setOrientation(LinearLayout.HORIZONTAL);
		alerplaylayout.setBackgroundColor(Color.BLACK);
		alerplaylayout.setGravity(Gravity.CENTER_VERTICAL);
		alertlayout.addView(alerplaylayout);
		alerplaylayout.setOnClickListener(new View.OnClickListener() 
		 {
        @Override
        public void onClick(View v) 
        {
        	 menudialog.hide();     
             PlayLms();            	
        }			
		 });	
		
		ImageView alerplayimg = new ImageView(Parent);
		LinearLayout.LayoutParams alerplayimgparams = new LinearLayout.LayoutParams
	    (getDpi(40),getDpi(40));
		alerplayimg.setLayoutParams(alerplayimgparams);	
		alerplayimg.setImageResource(R.drawable.setup);
		alerplayimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		alerplaylayout.addView(alerplayimg);
		
		TextView alerplaytext = new TextView(Parent);
		LinearLayout.LayoutParams alerplaytextparams = new LinearLayout.LayoutParams
	    (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		alerplaytext.setLayoutParams(alerplaytextparams);	
		alerplaytext.setText("재생하기");
		alerplaytext.setTextColor(0xffeeeeee);
		alerplaytext.setGravity(Gravity.CENTER);
		alerplaylayout.addView(alerplaytext);
		
		
		TextView line5 = new TextView(Parent);
		LinearLayout.LayoutParams line5params = new LinearLayout.LayoutParams
	    (getDpi(300),getDpi(1));
		line5.setLayoutParams(line5params);
		alertlayout.addView(line5);
		
		
		// Built and hidden at once, like the other prebuilt dialogs; the header's menu area shows
		// it.
		menudialog = new AlertDialog.Builder(Parent).setView(alerlayout).show();
		menudialog.hide();
	}

	/**
	 * The previous photo is recycled before the new one is loaded. The picked content URI is
	 * resolved to a file path through its DATA column so EXIF orientation can be read from the
	 * file; a pick with no file path is taken as no photo, and the board keeps its photo.
	 */
	public void OnPhotoResult(Intent imagedata)
	{
		Uri uri = imagedata.getData();

        // Parsing the Uri's own string gives an equivalent Uri for the query.
        Cursor cursor = Parent.getContentResolver().query(Uri.parse(uri.toString()), null, null, null, null);
        int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        // A missing DATA column or an empty cursor leaves srFile null; only the first row is read.
        String srFile = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
       
        cursor.close();
        // Without a file path, SetPictureError resumes voice during a session, and the board and
        // photo stay as they were.
        if(srFile == null)
        {
        	SetPictureError();
        	return;
        }
        
		// The recycle happens only after a file path was found, so a pick with no file keeps the
		// old photo usable.
		if(photo != null)
			photo.recycle();
			
        int exifdegree = 0;
		ExifInterface exif;
		try 
		{
			exif = new ExifInterface(srFile);
			// A missing orientation tag reads as -1, which maps to 0 degrees, so no rotation is
			// applied.
			int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			exifdegree = exifOrientationToDegrees(exifOrientation);
		} catch (IOException e)
		{
		}
		
		try
		{
			photo = BitmapFactory.decodeFile(srFile);
			// If the file does not decode, photo ends up null and NewPhoto is not called.
			if(photo == null)
			{
				return;
			}
			if (exifdegree != 0) 
			{				
				photo = rotate(photo , exifdegree);
			}
		}
		catch(java.lang.OutOfMemoryError e)
		{
			SetError("메모리 부족으로 사진을 로드 할수 없습니다.");
			// The previous photo is already recycled, so the board goes on with the background.
			photo = BitmapFactory.decodeResource(Parent.getResources(),R.drawable.background);
		}
		
		// Runs after both a good load and the background fallback. NewPhoto shows the picture and,
		// during a session, logs it and resumes voice.
		NewPhoto();
	}	
	/**
	 * Returns at once until a lecture has been started. A running recorder is paused and the
	 * timeline saved, so the first file sent is up to date. sendtotal is read before the thread
	 * starts, and the thread then runs alongside the UI, reporting only through upload_handler.
	 */
	public void Upload()
	{
		if(imgtag.length() == 0)
			return;
			
		if(bRecord == 1)
			OnRecordPause();
			
		SaveFile();
		
		processlayout.setVisibility(View.VISIBLE);
			
		sendtotal = lmsobject.GetTotalObject();
			
		UpLoadProcess upprog = new UpLoadProcess();
		upprog.start(); 		
	}
	/**
	 * Parses a server reply whose fields are separated by "</>". A first field of "1" means the
	 * lecture was stored. Any other reply shows its second field in the error toast, so a failure
	 * reply needs at least two fields.
	 */
	public void OnAddLms(String msg)
	{
		String[] substr = msg.split("</>");
		if(substr[0].contentEquals("1"))
		{
			SetError("서버에 저장하였습니다.");
		}
		else
		{
			SetError("전송 에러입니다.:"+substr[1]);
		}
	}
	/**
	 * Maps the three rotation tags to 90, 180 and 270 degrees. Every other value gives 0,
	 * including -1 for a missing tag and the mirrored orientations.
	 */
	public int exifOrientationToDegrees(int exifOrientation) 
	{
	    if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
		{
	        return 90;
	    } 
	    else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
	    {
	        return 180;
	    } 
	    else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) 
	    {
	        return 270;
	    }            
	    return 0;
	}
	/////////////////////////////////////////////////////////////////////////////////
	public class UpLoadProcess extends Thread
	{
		/**
		 * Server port for FileUpload; each file opens its own connection to it.
		 */
		final static int SOCKETPORT = 2000;
		/**
		 * Size of the fixed header block and of each data chunk in FileUpload.
		 */
		int DEFAULTBUFFERSIZE = 2048;
		
		/**
		 * Remote folder, computed when the thread object is created. Example: idx "42" becomes
		 * "lmsbox/0000000042".
		 */
		String forder = String.format("lmsbox/%010d",hString.parseInt(dbManager.getIdx()));
		
		/**
		 * Sends one cache file with FtpUpload to image/<forder>/<filename> on the same host, using
		 * hString's ftp id and password, and waits 500 ms after a good send. Returns 0 when the
		 * file is missing or the upload throws MalformedURLException or IOException. An
		 * interrupted wait still returns 1.
		 */
		public int FileUploadFtp(String path,String filename)
		{
			String hostname = hString.getstrFilehostadress();
			
			String filepath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator+ path;
			File file = new File(filepath);
			if(file.exists() == false)
				return 0;
			
			FtpUpload ftpupload = new FtpUpload(); 
			String targetname = String.format("image/%s/%s",forder,filename);
			try 
	        {
	        	ftpupload.upload(hostname,hString.ftpid,hString.ftppw,targetname,file,null,1);
			} catch (MalformedURLException e) 
			{
				e.printStackTrace();
				return 0;
			}  
	        catch (IOException e)
	        {
				e.printStackTrace();
				return 0;
			}				
			try {
				sleep(500);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			
			return 1;
		}
		public int FileUpload(String path,String filename)
		{
			// Sends one file from the zensaren cache directory as a header block followed by its
			// raw bytes. Returns 0 when the connection, the output stream or the local file cannot
			// be opened, and when the header write or a read fails. Returns 1 once the whole
			// length has been sent.
			Socket uploadSocket = null;
			
			String hostname = hString.getstrFilehostadress();
			try
			{
				// A new socket per file; the host comes from hString, as in the finished-upload
				// URL.
				uploadSocket = new Socket(hostname, SOCKETPORT);
			}
			catch(UnknownHostException uhe)
			{
				return 0;
			}
			catch(IOException ioe)
			{				
				return 0;
			}
			
			BufferedOutputStream bos = null;
					
			try 
			{
				bos = new BufferedOutputStream(uploadSocket.getOutputStream());
			} 
			catch (IOException e) 
			{
				try 
				{
					uploadSocket.close();
					return 0;
				}
				catch(IOException e1)
				{
					return 0;
				}				
			}
			String filepath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator+ path;
			File file = new File(filepath);
			if(file.exists() == false)
			{
				try
				{
				    uploadSocket.close();
					return 0;
				}
				catch(IOException e)
				{					
					return 0;
				}				
			}
			FileInputStream fis = null;
		        
	        try 
	        {
				fis = new FileInputStream(file);
			} 
	        catch (FileNotFoundException e1)
	        {
				try
				{
				    uploadSocket.close();
				    return 0;
				}
				catch(IOException e)
				{					
					return 0;
				}	
			}	
	        BufferedInputStream bis = new BufferedInputStream(fis);
	        
	        // The length is taken before sending and goes into the header, so the receiver knows
	        // how many raw bytes follow.
	        long filelen = file.length();
	        
	        byte[] buf = new byte[DEFAULTBUFFERSIZE];
	        
	        // fixed-size header block: "<length> <folder> <filename>"
	        String strheader = filelen + " " + forder + " " + filename;

	        // The header bytes use the platform default charset. They must fit in
	        // DEFAULTBUFFERSIZE, or the copy loop below throws ArrayIndexOutOfBoundsException.
	        int headerlen = strheader.getBytes().length;
	        byte[] header = strheader.getBytes();
	        
	        for(int i = 0;i < headerlen;i++)
	        { 
	        	buf[i] = header[i];
	        }  
	        try 
	        {
				// The whole 2048-byte block is written even though the header is shorter. buf is a
				// new array, so the bytes after the header are zeros, and the receiver always
				// reads a fixed-size header.
				bos.write(buf,0,DEFAULTBUFFERSIZE);
				bos.flush();
	        } 
	        catch (IOException e)
	        {
				try
				{
				    uploadSocket.close();
				    bis.close();
				    return 0;
				}
				catch(IOException e1)
				{					
					return 0;
				}	
			}
       
			
	        int rcnt = 0;
	        // Chunk size for the reads below. It shrinks to the remaining byte count so the last
	        // read never asks for more than the file still holds.
	        int readcnt = DEFAULTBUFFERSIZE;  
			int total = (int) filelen;
				
			while(total > 0)
			{				
				try 
				{
						rcnt = bis.read(buf,0,readcnt);
				} 
				catch (IOException e) 
				{
					return 0;
				}
				// End of stream before the header's length has been sent returns 0.
				if(rcnt < 0)
					return 0;

				if(rcnt > 0)
				{			
					total -= rcnt;
					// Example for a 5000-byte file: reads of 2048 leave 2952, then 904; 904 is
					// below 2048, so the last read asks for 904 and total reaches 0, which ends
					// the loop.
					if(total < DEFAULTBUFFERSIZE)
						readcnt = total;
					
					try 
					{
						bos.write(buf,0,rcnt);
						bos.flush();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
						return 0;
					}
				}
				 try 
				{
					// Sleeps 5 ms after each pass of the loop, including passes that read nothing.
					Thread.sleep(5);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			
			try 
			{
				bis.close();
				bos.close();
				uploadSocket.close();
			} 
			catch (IOException e) 
			{
				// A failure while closing still returns 1, because every byte had already been
				// written by then.
				return 1;
			}
			return 1;
		 }
		/**
		 * Sends the timeline file first and posts progress 1, then walks the nodes after the root
		 * in order, posting a progress message after each one. The first failed send posts
		 * UPLOADERROR and ends the thread, and no SENDFINISH follows.
		 */
		@Override
		public void run() 
		{			
			// Each file is sent under the same name it has in the cache folder.
			if(FileUpload(imgtag,imgtag) == 0) 
			{
        		upload_handler.sendEmptyMessage(UPLOADERROR);
				return;
			}
			
			int sended = 1;
			Message message = new Message(); 
    		message.what = SENDDATA ; 
    		message.arg1 = sended;
    		upload_handler.sendMessage(message);
    		
			// The walk starts at the node after the root, so the root node itself is never sent or
			// counted.
			LmsObject.rObject item = lmsobject.GetRoot().next;
			// A timeline with no nodes after the root finishes right after the timeline file.
			if(item == null)
			{
				Message messagefinish = new Message(); 
				messagefinish.what = SENDFINISH ; 
				messagefinish.arg1 = sended;
				upload_handler.sendMessage(messagefinish);

				return;
			}
			while(item != null)
			{
				// Only IMAGE and VOICEFILE nodes carry a file to send. Every other node is still
				// counted in sended.
				if(item.GetStyle() == LmsObject.IMAGE)
				{
					if(FileUpload(item.imagefile,item.imagefile) == 0)
					{
		       		    upload_handler.sendEmptyMessage(UPLOADERROR);
						return;
					}
				}
				else if(item.GetStyle() == LmsObject.VOICEFILE)
				{
					if(FileUpload(item.voicefile,item.voicefile) == 0)
					{
						upload_handler.sendEmptyMessage(UPLOADERROR);
						return;
					}
				}
				// sended starts at 1 for the timeline file, so after n nodes it is n + 1.
				// SetProgress divides it by sendtotal.
				sended++;				
				Message message1 = new Message(); 
	    		message1.what = SENDDATA ; 
	    		message1.arg1 = sended;
	    		upload_handler.sendMessage(message1);
	    		
				item = item.next;
			}
			// The handler does not read arg1 for SENDFINISH, so the value 1 here has no effect.
			Message messagefinish = new Message();
 			messagefinish.what = SENDFINISH ; 
 			messagefinish.arg1 = 1;
 			upload_handler.sendMessage(messagefinish);		
		}
	}
	/**
	 * A Handler made with no Looper argument binds to the Looper of the thread that constructs
	 * this frame, so messages from UpLoadProcess are handled on that thread, where the views can
	 * be changed. Overriding dispatchMessage means every message is handled here, not through
	 * handleMessage.
	 */
	protected Handler upload_handler = new Handler()
	{
	    @Override
	    public void dispatchMessage(Message msg)
	    {
	        // On a failed send the strip is hidden and an error toast shown; the lecture stays in
	        // the cache and Upload can be called again.
	        if(msg.what == UPLOADERROR)
	        {
	        	SetError("네트워크 전송 에러 입니다. 잠시후 다시 사용하세요.");
	        	processlayout.setVisibility(View.GONE);
	        }
	        else if(msg.what == SENDDATA)
	        {
	        	// The strip moves to the share of sendtotal given in arg1.
	        	SetProgress(msg.arg1);
	        }
	        else if(msg.what == SENDFINISH)
	        {
	        	// On the end of the upload the strip is hidden and the lecture's address is passed
	        	// to the activity's AddLmsHttp along with the title.
	        	processlayout.setVisibility(View.GONE);
	           
	    		HappyMainActivity main = (HappyMainActivity)Parent;
	           
	    		int lmsidx = hString.parseInt(dbManager.getIdx());
	           
	    		String url = String.format("http://%s/image/lmsbox/%010d/%s",hString.getstrFilehostadress(),lmsidx,imgtag);
	    		main.AddLmsHttp(url,strSubject);
	        }	        
	    }
	};
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
