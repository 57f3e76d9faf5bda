/*
 * Builds and manages a media-file list screen inside the parent activity's layout: a title bar, a
 * bar of seven equal-width buttons, and a scrolling list with one row per MP3 or MP4 file. The
 * list lives in two parallel arrays, Medialist (row objects) and mediapath (paths), kept in the
 * same order and renumbered after each reorder or delete, so that a row's Number always equals its
 * array index. AddView must run first because it creates MediaRoot, which LoadMedia, InitMedia and
 * every MediaList constructor append rows to. A row click sets nSelectNum, which the move, delete,
 * subtitle and play buttons all read; while the parent's bRecordMode is set, a row click instead
 * hands that file to the parent and returns to the main frame. Subtitle files are picked from the
 * folder last given through LoadMedia or SetForder.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ViceoPlayerActivity;

import java.io.File;

public class LectureMedialistFrame {
    /**
     * Screen density, set in the constructor and read by getDpi; being static, the value is shared
     * by all instances.
     */
    public static float		m_iDPI;
    
    LectureActivity			mParent;
    LinearLayout			Root, MediaRoot, menulayout;
    TextView				titleview, playmenu;
    ScrollView				Media_List;
    String[]				mediapath;
    /**
     * Parallel to mediapath: index i in both arrays describes the same file, and
     * Medialist[i].Number is kept equal to i.
     */
    MediaList[]				Medialist;
    DbManager 				dbManager;

   	HappyString				hString = HappyString.hString;
   	
   	/**
   	 * Count of valid entries in both arrays.
   	 */
   	int						nMediatotal = 0;
   	/**
   	 * Index of the highlighted row, or -1 when nothing is selected; the button handlers return
   	 * early on -1.
   	 */
   	int						nSelectNum = -1;
   	int		    			nInitPos = 0;
   	/**
   	 * Folder whose files were listed and which the subtitle dialog searches.
   	 */
   	String					strForder = "";
   	/**
   	 * Kept in a field so that the row listeners built inside SelectJamakDlg can close the dialog
   	 * after it is shown.
   	 */
   	AlertDialog				menudialog;
   	ImageView				playimage;

    public LectureMedialistFrame( LectureActivity parent, LinearLayout layout ) {
		super();
		mParent = parent;
		Root = layout;
		
    	// Density is the dp-to-pixel ratio, for example 2.0 on a 320 dpi screen.
    	m_iDPI = mParent.getResources().getDisplayMetrics().density;
    	
    	dbManager = mParent.dbManager;
	}
    /**
     * Builds the static part of the screen: the title bar, the button bar, and an empty scroll
     * area whose MediaRoot container later receives one row per file.
     */
    public void AddView() {
    	LinearLayout.LayoutParams params;
    	
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(40));
		titleview = new TextView(mParent);
		titleview.setLayoutParams(params);
		titleview.setGravity( Gravity.CENTER_VERTICAL );
		titleview.setBackgroundColor( 0xff4169e1 );
		titleview.setTextColor( Color.WHITE );
		titleview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );	    
		titleview.setText("   음악은 MP3, 동영상은 MP4 만 가능합니다.");
		Root.addView(titleview);

		menulayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(40));
    	menulayout.setLayoutParams(params);
    	menulayout.setOrientation(LinearLayout.HORIZONTAL);
    	Root.addView(menulayout);

    	LinearLayout templayout;
    	ImageView imageview;
    	TextView textview;
    	// Seven cells share the screen width: five icon-and-label buttons, confirm, and
    	// cancel-all; on a 1080 px screen each cell is 154 px.
    	int  nMenuwidth = mParent.nScreenX / 7;

    	templayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams(nMenuwidth, getDpi(40));
    	templayout.setLayoutParams(params);
    	templayout.setOrientation(LinearLayout.HORIZONTAL);
    	menulayout.addView(templayout);

    	params = new LinearLayout.LayoutParams(getDpi(40),getDpi(40) );
    	imageview = new ImageView(mParent);
    	imageview.setLayoutParams(params);
    	imageview.setImageResource(R.drawable.editor_s_movefront);
    	templayout.addView(imageview);
    	
    	// The label takes the cell width minus the 40dp icon, so icon and label together fill the
    	// cell exactly.
    	params = new LinearLayout.LayoutParams( nMenuwidth-getDpi(40), getDpi(40) );
		textview = new TextView(mParent);
		textview.setLayoutParams(params);
		textview.setTextColor( Color.BLACK );
		textview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );	    
		textview.setGravity( Gravity.CENTER_VERTICAL );
		textview.setText("위로");
		templayout.addView(textview);
		
    	// Moves the selected row one place up in both the view and the arrays.
    	templayout.setOnClickListener(new View.OnClickListener() { 
    		public void onClick(View v) {
    			FrontMedia();
    		}}
    	); 

    	templayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( nMenuwidth, getDpi(40));
    	templayout.setLayoutParams(params);
    	templayout.setOrientation(LinearLayout.HORIZONTAL);
    	menulayout.addView(templayout);

    	params = new LinearLayout.LayoutParams(getDpi(40),getDpi(40) );
    	imageview = new ImageView(mParent);
    	imageview.setLayoutParams(params);
    	imageview.setImageResource(R.drawable.editor_s_moveback);
    	templayout.addView(imageview);
    	
    	params = new LinearLayout.LayoutParams( nMenuwidth-getDpi(40), getDpi(40) );
		textview = new TextView(mParent);
		textview.setLayoutParams(params);
		textview.setTextColor( Color.BLACK );
		textview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );	    
		textview.setGravity( Gravity.CENTER_VERTICAL );
		textview.setText("아래로");
		templayout.addView(textview);
		
    	// Moves the selected row one place down.
    	templayout.setOnClickListener(new View.OnClickListener() { 
    		public void onClick(View v) {
    			BackMedia();
    		}}
    	); 

    	templayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( nMenuwidth, getDpi(40));
    	templayout.setLayoutParams(params);
    	templayout.setOrientation(LinearLayout.HORIZONTAL);
    	menulayout.addView(templayout);

    	params = new LinearLayout.LayoutParams(getDpi(40),getDpi(40) );
    	imageview = new ImageView(mParent);
    	imageview.setLayoutParams(params);
    	imageview.setImageResource(R.drawable.editor_delete_b);
    	templayout.addView(imageview);
    	
    	params = new LinearLayout.LayoutParams( nMenuwidth-getDpi(40), getDpi(40) );
		textview = new TextView(mParent);
		textview.setLayoutParams(params);
		textview.setTextColor( Color.BLACK );
		textview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );	    
		textview.setGravity( Gravity.CENTER_VERTICAL );
		textview.setText("삭제");
		templayout.addView(textview);
		
    	templayout.setOnClickListener(new View.OnClickListener() { 
    		public void onClick(View v) {
    			DeleteMedia();
    		}}
    	); 

    	templayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( nMenuwidth, getDpi(40));
    	templayout.setLayoutParams(params);
    	templayout.setOrientation(LinearLayout.HORIZONTAL);
    	menulayout.addView(templayout);

    	params = new LinearLayout.LayoutParams(getDpi(40),getDpi(40) );
    	imageview = new ImageView(mParent);
    	imageview.setLayoutParams(params);
    	imageview.setImageResource(R.drawable.part1_menuicon1);
    	templayout.addView(imageview);
    	
    	params = new LinearLayout.LayoutParams( nMenuwidth-getDpi(40), getDpi(40) );
		textview = new TextView(mParent);
		textview.setLayoutParams(params);
		textview.setTextColor( Color.BLACK );
		textview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );	    
		textview.setGravity( Gravity.CENTER_VERTICAL );
		textview.setText("자막");
		templayout.addView(textview);
		
    	// Opens the subtitle picker for the selected audio row.
    	templayout.setOnClickListener(new View.OnClickListener() { 
    		public void onClick(View v) {
    			SelectJamakDlg();
    		}}
    	); 

    	templayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( nMenuwidth, getDpi(40));
    	templayout.setLayoutParams(params);
    	templayout.setOrientation(LinearLayout.HORIZONTAL);
    	menulayout.addView(templayout);

    	params = new LinearLayout.LayoutParams(getDpi(40),getDpi(40) );
    	// Kept in a field so the row click handler can switch this icon between audio and video to
    	// match the selection.
    	playimage = new ImageView(mParent);
    	playimage.setLayoutParams(params);
    	playimage.setImageResource(R.drawable.editor_record);
    	templayout.addView(playimage);
    	
    	params = new LinearLayout.LayoutParams( nMenuwidth-getDpi(40), getDpi(40) );
    	playmenu = new TextView(mParent);
    	playmenu.setLayoutParams(params);
    	playmenu.setTextColor( Color.BLACK );
    	playmenu.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );	    
    	playmenu.setGravity( Gravity.CENTER_VERTICAL );
    	playmenu.setText("재생");
		templayout.addView(playmenu);
		
    	// With nothing selected this does nothing; a video starts the player activity with the
    	// file path under the key "path", and audio is passed to the parent together with its
    	// subtitle path, which may be empty.
    	templayout.setOnClickListener(new View.OnClickListener() { 
    		public void onClick(View v) {
    			if( nSelectNum < 0 ) return;

    			if( Medialist[nSelectNum].bVideo ) {
					Intent	intent = new Intent(mParent, ViceoPlayerActivity.class);
					intent.putExtra( "path" , Medialist[nSelectNum].Path );
					mParent.startActivity(intent);
    			}
    			else {
	    			mParent.PlaySound( Medialist[nSelectNum].Path, Medialist[nSelectNum].Mtlpath );
    			}
    		}}
    	); 

		textview = new TextView(mParent);
		params = new LinearLayout.LayoutParams( nMenuwidth, getDpi(40));
    	textview.setLayoutParams(params);
    	textview.setGravity(Gravity.CENTER);
    	textview.setBackgroundColor( 0xff1e90ff );
    	textview.setTextColor( Color.WHITE );
    	textview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );	    
    	textview.setText("확인");
    	menulayout.addView(textview);

    	// Returns to the main frame and keeps the list as it is.
    	textview.setOnClickListener(new View.OnClickListener() { 
    		public void onClick(View v) {
    			mParent.SetMainFrame();
    		}}
    	); 

		textview = new TextView(mParent);
		params = new LinearLayout.LayoutParams( nMenuwidth, getDpi(40));
    	textview.setLayoutParams(params);
    	textview.setGravity(Gravity.CENTER);
    	textview.setBackgroundColor( 0xffa0a0a0 );
    	textview.setTextColor( Color.WHITE );
    	textview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );	    
    	textview.setText("모두취소");
    	menulayout.addView(textview);

    	// Clears the counters, the rows and both arrays before returning, so GetMediaTotal then
    	// reports 0.
    	textview.setOnClickListener(new View.OnClickListener() { 
    		public void onClick(View v) {
    			nMediatotal = 0;
    			nSelectNum = -1;
    			MediaRoot.removeAllViews();
    			Medialist = null;
    			mediapath = null;
    			mParent.SetMainFrame();
    		}}
    	); 
    	
    	// List height is the screen height less 120dp, the space left over for the title and
    	// button bars.
    	int nHeight = mParent.nScreenY - getDpi(120);
    	
    	Media_List = new ScrollView(mParent);
    	params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, nHeight );
    	Media_List.setLayoutParams(params);
    	Root.addView(Media_List);
    	MediaRoot = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
    	MediaRoot.setLayoutParams(params);
    	MediaRoot.setOrientation(LinearLayout.VERTICAL);
    	MediaRoot.setGravity(Gravity.CENTER);
    	Media_List.addView(MediaRoot);
    }

    /**
     * The getters below index Medialist directly, so index must be below GetMediaTotal().
     */
    public String GetMediaPath(int index)
    {
    	return Medialist[index].Path;
    }
    public String GetMediaJamak(int index)
    {
    	return Medialist[index].Mtlpath;
    }
    public boolean IsVideo(int index)
    {
    	return Medialist[index].bVideo;
    }
    public String GetMediaName(int index)
    {
    	return Medialist[index].FileName;
    }
    /**
     * Hides the button bar and changes the title to a prompt to pick a file; the row click handler
     * checks the parent's bRecordMode flag to pick its behaviour.
     */
    public void RecordingMode() {
    	menulayout.setVisibility(View.GONE);
    	titleview.setText("  파일을 선택 하세요");
    }
    public int GetMediaTotal() {
    	return nMediatotal;
    }
    /**
     * Swaps the selected entry with the next one; the last row (index nMediatotal-1) cannot move
     * down. The view is moved first, while Number still holds the old index: with rows [A,B,C] and
     * A selected, removing A gives [B,C] and adding it at 0+1 gives [B,A,C].
     */
    public void BackMedia() {
    	if( nSelectNum < 0 ) return;
    	if( nSelectNum >= nMediatotal-1 ) return;

    	Medialist[nSelectNum].InsertBack();
    	MediaList temp = Medialist[nSelectNum];
    	Medialist[nSelectNum] = Medialist[nSelectNum+1];
    	Medialist[nSelectNum+1] = temp;
    	
    	String strtemp = mediapath[nSelectNum];
    	mediapath[nSelectNum] = mediapath[nSelectNum+1];
    	mediapath[nSelectNum+1] = strtemp;
    	
    	// Renumbers every entry after the swap and finds the new selected index by scanning for
    	// the bSelect flag, which travelled with the row object.
    	for( int i = 0 ; i < Medialist.length ; i++ ) {
    		Medialist[i].Number = i;
    		if( Medialist[i].bSelect == true ) {
    			nSelectNum = i;
    		}
    	}
    }
    /**
     * Swaps the selected entry with the previous one; index 0 cannot move up. With [A,B,C] and C
     * selected, removing C gives [A,B] and adding it at 2-1 gives [A,C,B].
     */
    public void FrontMedia() {
    	if( nSelectNum < 1 ) return;

    	Medialist[nSelectNum].InsertFront();
    	MediaList temp = Medialist[nSelectNum];
    	Medialist[nSelectNum] = Medialist[nSelectNum-1];
    	Medialist[nSelectNum-1] = temp;
    	
    	String strtemp = mediapath[nSelectNum];
    	mediapath[nSelectNum] = mediapath[nSelectNum-1];
    	mediapath[nSelectNum-1] = strtemp;

    	for( int i = 0 ; i < Medialist.length ; i++ ) {
    		Medialist[i].Number = i;
    		if( Medialist[i].bSelect == true ) {
    			nSelectNum = i;
    		}
    	}
    }
    /**
     * Removes the selected entry from the view and rebuilds both arrays one slot shorter, leaving
     * nothing selected.
     */
    public void DeleteMedia() {
    	if( nSelectNum < 0 ) return;
    	
    	// Clears every highlight; nSelectNum still holds the index to delete.
    	UnSelectAll();

    	Medialist[nSelectNum].Number = -1;
    	
    	LinearLayout shelllayout = Medialist[nSelectNum].shelllayout;
    	MediaRoot.removeView(shelllayout);
    	
    	nMediatotal--;

    	String[] stemp;
    	stemp = new String[nMediatotal];
    	
    	MediaList[] mtemp = new MediaList[nMediatotal];
    	
    	int nCount = 0;
    	// Copies every entry except the deleted one in order: deleting index 1 of [p0,p1,p2] gives
    	// [p0,p2]. The loop stops once the smaller arrays are full.
    	for( int i = 0 ; i < mediapath.length ; i++ ) {
    		if( i == nSelectNum ) continue;
    		stemp[nCount] = mediapath[i];
    		mtemp[nCount] = Medialist[i];
    		nCount++;
    		
    		if( nCount == nMediatotal ) break;
    	}
    	nSelectNum = -1;
    	mediapath = stemp;
    	Medialist = mtemp;

    	// Restores the rule that each Number equals its new array index, which the move buttons
    	// and row clicks depend on.
    	for( int i = 0 ; i < Medialist.length ; i++ )
    		Medialist[i].Number = i;
    	
    }
    
    /**
     * Shows a dialog listing the .MTL and .TXT files in strForder; tapping one attaches it to the
     * selected audio row. Video rows get an error message instead.
     */
    public void SelectJamakDlg() {
    	if( nSelectNum < 0 ) return;
    	
    	if( Medialist[nSelectNum].bVideo ) {
    		mParent.SetError("동영상은 자막파일을 로드 하지 않습니다.");
    		return;
    	}

    	// Captured as final so each file listener attaches to this row even if the selection
    	// changes while the dialog is open.
    	final MediaList shell = Medialist[nSelectNum];
    	
    	LinearLayout.LayoutParams params;

    	LinearLayout layout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	layout.setLayoutParams(params);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	layout.setBackgroundColor(Color.BLACK);
    	
    	LinearLayout dlgLayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( getDpi(300), getDpi(300));
    	dlgLayout.setLayoutParams(params);
    	dlgLayout.setOrientation(LinearLayout.VERTICAL);
    	dlgLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	dlgLayout.setBackgroundColor(0xfffffacd);
    	layout.addView(dlgLayout);

    	TextView titleview = new TextView(mParent);
    	params = new LinearLayout.LayoutParams( getDpi(300), getDpi(40));
    	titleview.setLayoutParams(params);
    	titleview.setBackgroundColor( 0xff008b8b );
    	titleview.setTextColor( Color.WHITE );
    	titleview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );	    
    	titleview.setGravity( Gravity.CENTER_VERTICAL );
    	titleview.setText("  자막 파일을 선택 하세요.");
		dlgLayout.addView(titleview);

    	ScrollView scrollview = new ScrollView(mParent);
    	params = new LinearLayout.LayoutParams( getDpi(280), getDpi(250));
    	scrollview.setLayoutParams(params);
		dlgLayout.addView(scrollview);

    	LinearLayout templayout = new LinearLayout(mParent);
    	params = new LinearLayout.LayoutParams( getDpi(280), getDpi(250));
    	templayout.setLayoutParams(params);
    	templayout.setOrientation(LinearLayout.VERTICAL);
    	scrollview.addView(templayout);

    	File openfile;
    	String szFile, szExt;
    	TextView textview;
    	
    	openfile = new File(strForder);
    	File[] list = openfile.listFiles();
    	for( int i = 0 ; i < list.length ; i++ ) {
    		openfile = list[i];
    		szFile = openfile.getName();
    		final String szPath = openfile.getPath();
    		// The extension starts at the last dot, so a name like a.b.txt gives ".TXT".
    		int nPos = szFile.lastIndexOf( "." );
    		szExt = "";
    		if( nPos >= 0 ) szExt = szFile.substring( nPos ).toUpperCase();
    		
    		// The extension was upper-cased, so the match ignores case.
    		if( szExt.contentEquals(".MTL") || szExt.contentEquals(".TXT") ) {
	    		textview = new TextView(mParent);
				params = new LinearLayout.LayoutParams( getDpi(260), getDpi(40));
		    	textview.setLayoutParams(params);
		    	textview.setTextColor( Color.BLACK );
		    	textview.setBackgroundColor( 0xfffffacd );
		    	textview.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );	    
		    	textview.setGravity( Gravity.CENTER_VERTICAL );
		    	textview.setText(szFile);
		    	templayout.addView(textview);
	    		
	    		textview.setOnClickListener(new View.OnClickListener() { 
		    		public void onClick(View v) {
		    			// menudialog is read at click time, after the show() call below has set
		    			// it.
		    			shell.AddJamakFile(szPath);
		    			menudialog.dismiss();
		    		}}
		    	); 
    		}
    	}

    	AlertDialog.Builder adb = new AlertDialog.Builder(mParent);
    	adb.setView(layout);
    	menudialog = adb.show();
    }    

    /**
     * Prepares empty arrays of nItem slots for filling by AddMedia; it must run before AddMedia,
     * and nMediatotal already counts all nItem slots before they are filled.
     */
    public void InitMedia(int nItem) {
    	MediaRoot.removeAllViews();
    	nSelectNum = -1;
    	Medialist = new MediaList[nItem];
    	mediapath = new String[nItem];
    	nMediatotal = nItem;
    	nInitPos = 0;
    }
 
    public String GetForder() {
    	return strForder;
    }
    public void SetForder(String strFolder) {
    	this.strForder = strFolder;
    }
      
    /**
     * Stores a subtitle path without the subtitle label; because Mtlpath is then non-empty, a
     * later AddJamakFile only replaces the path and adds no label.
     */
    public void AddMedia( int itemnum, String filedir, String name, String jamakName ) {
    	MediaList Temp = new MediaList( filedir, name, itemnum );
    	Temp.Mtlpath = jamakName;
    	// The MediaList constructor appends its row to MediaRoot, so rows appear in call order,
    	// not itemnum order.
    	Medialist[itemnum] = Temp;
    	mediapath[itemnum] = filedir;
    } 
    
    /**
     * A subtitle argument of "0" means none; any other value goes through AddJamakFile, which also
     * shows the label.
     */
    public void AddMedia(String strDir, String strFile, String jamak, int itemnum ) {
    	MediaList Temp = new MediaList( strDir, strFile, itemnum );
    	Medialist[itemnum] = Temp;
    	mediapath[itemnum] = strDir;
    	if( jamak.contentEquals("0") == false )
    		Temp.AddJamakFile(jamak);
    }

    /**
     * Lists strDir and keeps only names ending in .MP3 or .MP4 in any case, then builds fresh
     * arrays and one row per kept file, numbered 0 upward.
     */
    public void LoadMedia( String strDir ) {
    	this.strForder = strDir;
    	
    	MediaRoot.removeAllViews();
    	nSelectNum = -1;

    	File openfile;
    	String szPath, szFile, szExt;
    	
    	openfile = new File(strDir);
    	File[] list = openfile.listFiles();
    	// Sized for every directory entry; only the first nIndex slots are filled, and these are
    	// copied into exact-size arrays below.
    	String[] stemp = new String[list.length];
    	String[] sname = new String[list.length];
    	int nIndex = 0;
    	
    	for( int i = 0 ; i < list.length ; i++ ) {
    		openfile = list[i];
    		szFile = openfile.getName();
    		szPath = openfile.getPath();
    		int nPos = szFile.lastIndexOf( "." );
    		szExt = "";
    		// nPos > 0 skips names with no dot and names whose only dot is the first character,
    		// such as ".mp3".
    		if( nPos > 0 ) szExt = szFile.substring( nPos ).toUpperCase();
    		if( szExt.contentEquals(".MP3") || szExt.contentEquals(".MP4") ) {
    			stemp[nIndex] = szPath;
    			sname[nIndex] = szFile;
    			nIndex++;
    		}
    	}
    	
    	mediapath = new String[nIndex];
    	for( int i = 0 ; i < nIndex ; i++ ) {
    		mediapath[i] = stemp[i]; 
    	}

    	Medialist = new MediaList[nIndex];
    	for( int i = 0 ; i < mediapath.length ; i++ ) {
        	Medialist[i] = new MediaList( mediapath[i], sname[i], i );
    	}    

    	nMediatotal = Medialist.length;
    }
    
    /**
     * Clears the flag and highlight on every entry up to nMediatotal.
     */
    public void UnSelectAll() {
    	for( int i = 0 ; i < nMediatotal ; i++ )
    		Medialist[i].UnSelect();
    }
    
    /**
     * One list row: a file path and name, an optional subtitle path, its current array index in
     * Number, and the LinearLayout shown in MediaRoot.
     */
    public class MediaList {
    	String Path = "";
    	String FileName = "";
    	String Mtlpath = "";
    	int Number = 0;
    	Boolean bSelect = false;
    	/**
    	 * Set true by AddView for any file whose extension is not .MP3.
    	 */
    	Boolean bVideo = false;
    	
    	LinearLayout shelllayout;

    	/**
    	 * Builds and appends the row view immediately, so MediaRoot must exist.
    	 */
    	public MediaList(String path, String filename, int num)
    	{
    		this.Path = path;
    		this.Number = num;
    		this.FileName = filename;
    		AddView();
    	}
    	
    	public void UnSelect()
    	{
    		this.bSelect = false;
    		shelllayout.setBackgroundColor( Color.WHITE );
    	}
    	
    	public void Select()
    	{
    		this.bSelect = true;
    		shelllayout.setBackgroundColor( 0xff6495ed );
    	}

    	/**
    	 * Moves this row's view to Number-1; the caller swaps the array entries and renumbers
    	 * afterwards.
    	 */
    	public void InsertFront() {
    		MediaRoot.removeView(shelllayout);
    		MediaRoot.addView( shelllayout, this.Number-1 );
    	}
    	/**
    	 * Moves this row's view to Number+1; after removal the remaining rows shift down one, so
    	 * this lands it directly after its former next neighbour.
    	 */
    	public void InsertBack() {
    		MediaRoot.removeView(shelllayout);
    		MediaRoot.addView( shelllayout, this.Number+1 );
    	}

    	public void AddView() {
        	LinearLayout.LayoutParams params;
        	ImageView imageview;
        	TextView  textView;
        	
        	shelllayout = new LinearLayout(mParent);
        	// Row width is the screen width less 10dp; the file name gets the screen width less
        	// 150dp.
        	params = new LinearLayout.LayoutParams( mParent.nScreenX-getDpi(10), getDpi(30));
        	shelllayout.setLayoutParams(params);
        	shelllayout.setOrientation(LinearLayout.HORIZONTAL);
        	MediaRoot.addView(shelllayout);
        	
        	imageview = new ImageView(mParent);
    		params = new LinearLayout.LayoutParams( getDpi(40), getDpi(40) );
    		imageview.setLayoutParams(params);
    		// The extension is taken from the last dot; only ".MP3" counts as audio, every other
    		// extension is treated as video.
    		int nPos = FileName.lastIndexOf( "." );
    		String strExt = FileName.substring( nPos ).toUpperCase();
    		if( strExt.contentEquals(".MP3") == true )
    			imageview.setImageResource(R.drawable.editor_record);
    		else {
    			imageview.setImageResource(R.drawable.editor_movie);
    			bVideo = true;
    		}
    		shelllayout.addView(imageview);
    		
    		textView = new TextView(mParent);
    		params = new LinearLayout.LayoutParams( mParent.nScreenX - getDpi(150), getDpi(30) );
    		textView.setLayoutParams(params);
    		textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );	    
    		textView.setTextColor( Color.BLACK );
    		textView.setGravity( Gravity.CENTER_VERTICAL );
	    	textView.setText( FileName );
	    	shelllayout.addView(textView);
    		
    		// In record mode a click loads the file into the parent, audio or video, and closes
    		// this screen. Otherwise it toggles: clicking the selected row clears the selection,
    		// and clicking another row clears every highlight, selects this one, stores its Number
    		// as nSelectNum and sets the play icon to match its type.
    		shelllayout.setOnClickListener(new View.OnClickListener() { 
	    		public void onClick(View v) {
	    			if( mParent.bRecordMode == true ) {
	    				if( bVideo ) {
	    					mParent.LoadVideoMedia(Path, Mtlpath);
	    					mParent.SetMainFrame();
	    				}
	    				else {
	    					mParent.LoadMedia(Path, Mtlpath);
	    					mParent.SetMainFrame();
	    				}
	    				return;
	    			}
	    			if( bSelect ) {
	    				UnSelect();
	    				nSelectNum = -1;
	    				playimage.setImageResource(R.drawable.editor_record);
	    			}
	    			else {
	    				UnSelectAll();
	    				Select();
	    				nSelectNum = Number;
	    				if( bVideo )
		    				playimage.setImageResource(R.drawable.editor_movie);
	    				else
	    					playimage.setImageResource(R.drawable.editor_record);
	    			}
	    		}}
	    	); 
    	}
    	
    	/**
    	 * The first call inserts a subtitle label at child index 1, between the icon and the name;
    	 * later calls only replace the path, so a row never shows more than one label.
    	 */
    	void AddJamakFile(String path) {
    		if( Mtlpath.length() > 0 ) {
    			Mtlpath = path;
    			return;
    		}
    		Mtlpath = path;
    		
    		TextView jamak = new TextView(mParent);
    		LinearLayout.LayoutParams params;
    		params = new LinearLayout.LayoutParams( getDpi(80), getDpi(30) );
    		jamak.setLayoutParams(params);
    		jamak.setGravity(Gravity.CENTER);
    		jamak.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );
    		jamak.setBackgroundColor( 0xffadff2f );
    		jamak.setTextColor( Color.BLACK );
    		jamak.setText("자막");
    		shelllayout.addView(jamak, 1);
    	}
    }

    /**
     * Converts dp to pixels, dropping the fraction: 40dp at density 2.0 gives 80 px and at 1.5
     * gives 60 px.
     */
    int getDpi(int dp) {
    	return (int)(dp*m_iDPI);
    }
}
