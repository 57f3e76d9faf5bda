/*
 * Builds and drives a lecture editor screen inside a root layout owned by LectureActivity. AddView
 * lays out a menu bar above two scrolling panes and must run first; SetRecordBlock then fills the
 * left pane with one BlockShell tile per record block, chained in the same order as the record's
 * doubly linked RecordBlock list. Tapping a tile makes it pSelect, and onBlockSelectChange redraws
 * the right pane with that block's duration, its file and one PointInfo card per timed point in
 * its PointBlockList. Menu buttons and dialogs add, edit, reorder or delete blocks and points in
 * place and then rebuild the affected pane, most of them also reporting the change through
 * SetModify. A single MediaPlayer field is shared by every play control.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.LectureRecord;
import com.zensaren.apifunc.LectureRecord.MediaFile;
import com.zensaren.apifunc.LectureRecord.MultiFile;
import com.zensaren.apifunc.LectureRecord.RecordBlock;
import com.zensaren.apifunc.PointBlockList;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ViceoPlayerActivity;

import java.io.IOException;

public class LectureEditorFrame 
{
	/**
	 * Container handed in by the activity. AddView only appends to it, the menu bar first and the
	 * two-pane area second, and never clears it.
	 */
	LinearLayout Root;
	HappyString hString = HappyString.hString;
	/**
	 * Taken from the activity once in the constructor.
	 */
	DbManager dbManager;
	
    LinearLayout menulayout;
    /**
     * Left pane column. SetRecordBlock clears it, then each BlockShell appends its own tile, so
     * tile order on screen follows the shell list.
     */
    LinearLayout BlockList;
    /**
     * Right pane column. onBlockSelectChange empties and refills it for the selected block, and
     * SetRecordBlock empties it when a record is loaded.
     */
    LinearLayout InfoList;
    ScrollView   slideview;
    LinearLayout slideroot;
    /**
     * Shown by SetupSlideDlg and hidden by a Slide's select button once a slide is chosen.
     */
    AlertDialog  sliderdlg;
   
	/**
	 * Shared by AddJamak, AddVolume, SetupVolumeDlg and SetupVideoDlg. Each reassigns it when it
	 * shows its dialog, and the confirm handlers read it at click time, so they hide the dialog
	 * shown most recently.
	 */
	AlertDialog videocontroldlg;
    /**
     * Used only by SetupTextDlg.
     */
    AlertDialog jamakcontroldlg;
	
	//선택한 입력 미디어 선택기.
	AlertDialog addsoundlg;
	ScrollView  medialist;
	/**
	 * Column inside medialist; AddSoundDlg builds it anew on every opening with one MediaShell row
	 * and divider per media file.
	 */
	LinearLayout mediaroot;

    /**
     * Assigned after AddActionDlg registers its entry listeners, which is fine because they only
     * read it when tapped.
     */
    AlertDialog    actiondlg;
    
    /**
     * Supplies the Context for every view, the screen size in nScreenX and nScreenY, the
     * dbManager, SetError for messages and SetModify for change tracking.
     */
    LectureActivity pActParent;

    /**
     * Slide image entries; SetRecordBlock fills it and SetupSlideDlg rereads it from
     * pRecord.Multifile before listing slides.
     */
    MultiFile[] pMultifile;
    /**
     * File entries AddSoundDlg offers when adding a sound point; null means the list in that
     * dialog stays empty.
     */
    MediaFile[] pMediafile;

    /**
     * Head node of the record's block list. Shells start at pRoot.next, so the head itself never
     * gets a tile.
     */
    RecordBlock pRoot;
    
    /**
     * Record being edited. Its DirPath is joined with relative file names before playback, and
     * every block and point edit changes its lists in place.
     */
    LectureRecord pRecord;

    /**
     * Camera-overlay fields of SetupTextDlg, kept as fields so the confirm listener can read them
     * after the method returns.
     */
    EditText Vjamaktcolor; 
    EditText Vjamakbcolor;
    EditText Vjamaxpos;
    EditText Vjamaypos;
    EditText Vjamasize;    
    
    /**
     * Time field shared by AddStopSoundDlg and AddSoundDlg; whichever opened last owns it.
     */
    EditText ed_starttime;
    
    /**
     * Shared by four dialogs: it holds the caption in AddJamak, the volume in AddVolume and
     * SetupVolumeDlg, and the time in SetupVideoDlg.
     */
    EditText videoinvalue;
    
    /**
     * Slide-overlay subtitle fields of SetupTextDlg, read back by its confirm listener.
     */
    EditText jamatext;
    EditText jamaktcolor;
    EditText jamakbcolor;
    EditText jamaxpos;
    EditText jamaypos;
    EditText jamasize; 
    /**
     * Time field of SetupTextDlg, prefilled with the point's drawtime.
     */
    EditText jamatime; 
    
    /**
     * Carries the confirmed time from AddSoundDlg's confirm handler to AddPartSoundBlock, which
     * takes no arguments and reads this field instead.
     */
    long    drawstarttime = 0; 
    
    /**
     * Row picked in the sound dialog. AddSoundDlg resets it to null on each opening, and a
     * MediaShell tap sets it.
     */
    MediaShell pMSelect = null;
    
    /**
     * True while the menu play button shows its stop state; the menu3 handler uses it to choose
     * between starting and stopping.
     */
    boolean bSoundPlay = false;
    /**
     * Icon and label of the play button, swapped by SetPlaySound and restored by SetStopPlaySound.
     */
    ImageView playimage;
    TextView  playmenu;
   
    /**
     * Reads display density into the static m_iDPI before any getDpi call and creates the header
     * shell whose null block marks the start of the shell list. No views are built here; AddView
     * and then SetRecordBlock must follow.
     */
    public LectureEditorFrame(LectureActivity p, LinearLayout root)
    {
    	pActParent = p;
    	Root       = root;
   	
	    m_iDPI = pActParent.getResources().getDisplayMetrics().density;   
	    dbManager = pActParent.dbManager;
	    
	    pBlockRoot = new BlockShell(null);
    }
    
    /**
     * Set by AddView and read by BlockShell tiles and PointInfo cards; both stay 0 until AddView
     * runs, which would give those views zero width.
     */
    int blockwidth = 0;
    int infowidth  = 0;

    /**
     * Builds a 40dp top bar holding five icon buttons and a confirm button, each menuwidth wide,
     * and below it a left pane of 40 percent of the screen width and a right pane with the rest.
     */
    public void AddView()
    {
    	// 메뉴생성.
    	menulayout = new LinearLayout(pActParent);
		LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getDpi(40));
		menulayout.setLayoutParams(layoutparam);	
		menulayout.setBackgroundColor(Color.WHITE);
		menulayout.setOrientation(LinearLayout.HORIZONTAL);
		
		Root.addView(menulayout);    	
    	    	    	
    	// Six equal slots from the width left after 50dp. On a 1280 px screen at density 1.5,
    	// getDpi(50) is 75, so each slot is (1280-75)/6 = 200 px, with the remainder dropped by
    	// integer division.
    	int menuwidth = (pActParent.nScreenX-getDpi(50))/6;
        
	    LinearLayout menu0 = new LinearLayout(pActParent);
	    layoutparam =new LayoutParams(menuwidth, getDpi(40));
	    menu0.setLayoutParams(layoutparam);
	    menu0.setOrientation(LinearLayout.HORIZONTAL);
	    menulayout.addView(menu0);
	    
	    ImageView imageview = new ImageView(pActParent);
	    layoutparam =new LayoutParams(getDpi(40), getDpi(40));
	    imageview.setLayoutParams(layoutparam);
		imageview.setImageResource(R.drawable.editor_s_movefront);
		menu0.addView(imageview);
		
		TextView   textview = new TextView(pActParent);
	    // Label width is the slot minus the 40dp icon; with the numbers above that is 200-60 = 140
	    // px.
	    layoutparam =new LayoutParams(menuwidth-getDpi(40),getDpi(40));
	    textview.setLayoutParams(layoutparam);
		textview.setTextColor(Color.BLACK);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setText("위로");
		menu0.addView(textview);
		
		menu0.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// 블럭을 위로이동.	
				UpBlock();
			}			
		});
		
	    LinearLayout menu1 = new LinearLayout(pActParent);
	    layoutparam =new LayoutParams(menuwidth, getDpi(40));
	    menu1.setLayoutParams(layoutparam);
	    menu1.setOrientation(LinearLayout.HORIZONTAL);
		menulayout.addView(menu1);
		
		imageview = new ImageView(pActParent);
	    layoutparam =new LayoutParams(getDpi(40), getDpi(40));
	    imageview.setLayoutParams(layoutparam);
		imageview.setImageResource(R.drawable.editor_s_moveback);
		menu1.addView(imageview);
		
		textview = new TextView(pActParent);
	    layoutparam =new LayoutParams(menuwidth-getDpi(40),getDpi(40));
	    textview.setLayoutParams(layoutparam);
		textview.setTextColor(Color.BLACK);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setText("아래로");
		menu1.addView(textview);
		
		menu1.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// 블럭을 아래로이동.	
				DownBlock();
			}			
		});

	    LinearLayout menu2 = new LinearLayout(pActParent);
	    layoutparam =new LayoutParams(menuwidth, getDpi(40));
	    menu2.setLayoutParams(layoutparam);
	    menu2.setOrientation(LinearLayout.HORIZONTAL);
		menulayout.addView(menu2);
		
		imageview = new ImageView(pActParent);
	    layoutparam =new LayoutParams(getDpi(40), getDpi(40));
	    imageview.setLayoutParams(layoutparam);
		imageview.setImageResource(R.drawable.editor_delete_b);
		menu2.addView(imageview);
		
		textview = new TextView(pActParent);
	    layoutparam =new LayoutParams(menuwidth-getDpi(40),getDpi(40));
	    textview.setLayoutParams(layoutparam);
		textview.setTextColor(Color.BLACK);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setText("삭제");
		menu2.addView(textview);
		
		menu2.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// 블럭 삭제.	
				DeleteBlock();
			}			
		});

		// 재생버튼 추가.
	    LinearLayout menu3 = new LinearLayout(pActParent);
	    layoutparam =new LayoutParams(menuwidth, getDpi(40));
	    menu3.setLayoutParams(layoutparam);
	    menu3.setOrientation(LinearLayout.HORIZONTAL);
		menulayout.addView(menu3);
		
		// Kept in fields rather than locals because the play and stop methods change this icon and
		// label later.
		playimage = new ImageView(pActParent);
	    layoutparam =new LayoutParams(getDpi(40), getDpi(40));
	    playimage.setLayoutParams(layoutparam);
		playimage.setImageResource(R.drawable.editor_record);
		menu3.addView(playimage);
		
		playmenu = new TextView(pActParent);
	    layoutparam =new LayoutParams(menuwidth-getDpi(40),getDpi(40));
	    playmenu.setLayoutParams(layoutparam);
		playmenu.setTextColor(Color.BLACK);
		playmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		playmenu.setGravity(Gravity.CENTER_VERTICAL);
		playmenu.setText("재생");
		menu3.addView(playmenu);
		
		menu3.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
                // bSoundPlay decides the action, so the same button starts the selected block's
                // audio and later stops it.
                if(bSoundPlay==false)
                {
                  SetPlaySound();
                }
                else
                {
                	SetStopPlaySound();
                }  
			}			
		});

		// 액션버튼추가.
	    LinearLayout menu4 = new LinearLayout(pActParent);
	    layoutparam =new LayoutParams(menuwidth, getDpi(40));
	    menu4.setLayoutParams(layoutparam);
	    menu4.setOrientation(LinearLayout.HORIZONTAL);
		menulayout.addView(menu4);
		
		imageview = new ImageView(pActParent);
	    layoutparam =new LayoutParams(getDpi(40), getDpi(40));
	    imageview.setLayoutParams(layoutparam);
		imageview.setImageResource(R.drawable.broad_menuicon1);
		menu4.addView(imageview);
		
		textview = new TextView(pActParent);
	    layoutparam =new LayoutParams(menuwidth-getDpi(40),getDpi(40));
	    textview.setLayoutParams(layoutparam);
		textview.setTextColor(Color.BLACK);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setText("액션");
		menu4.addView(textview);
		
		menu4.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// AddActionDlg returns without a dialog when no block is selected.
				AddActionDlg();
			}
		});

		
	    TextView finishmenu = new TextView(pActParent);
	    layoutparam =new LayoutParams(menuwidth, getDpi(40));
	    finishmenu.setLayoutParams(layoutparam);
	    finishmenu.setGravity(Gravity.CENTER);
	    finishmenu.setBackgroundColor(0xff1E90FF);
	    finishmenu.setTextColor(Color.WHITE);
	    finishmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    finishmenu.setText("확인");
	    menulayout.addView(finishmenu);
	    
		// Block and point edits were already applied to pRecord in place; this handler only hands
		// control back to the activity through its two calls.
		finishmenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				pActParent.SetFirstImage();
				pActParent.SetMainFrame();		
			}
		});

    	
    	// Height for both panes: the screen less 80dp, 40dp of which is the menu bar. An 800 px
    	// screen at density 1.5 gives 800-120 = 680 px.
    	int blockheight = pActParent.nScreenY-getDpi(80);
    	
    	LinearLayout toplayout = new LinearLayout(pActParent);
    	layoutparam =new LayoutParams(pActParent.nScreenX,blockheight);
    	toplayout.setLayoutParams(layoutparam);
    	
    	toplayout.setOrientation(LinearLayout.HORIZONTAL);
    	Root.addView(toplayout);
    	
    	// Multiplying before dividing keeps precision: 1280*4/10 = 512 px for the tiles, leaving
    	// 768 px for infowidth.
    	int menu_width = pActParent.nScreenX*4/10;
    	blockwidth = menu_width;
    	
    	ScrollView lectureview = new ScrollView(pActParent);
    	layoutparam =new LayoutParams(menu_width,blockheight);
    	lectureview.setLayoutParams(layoutparam);
    	
    	toplayout.addView(lectureview);
    	
    	BlockList = new LinearLayout(pActParent);
    	layoutparam =new LayoutParams(menu_width,blockheight);
    	BlockList.setLayoutParams(layoutparam);
    	BlockList.setOrientation(LinearLayout.VERTICAL);
    	// BlockList lives inside a ScrollView, so tiles beyond blockheight scroll instead of being
    	// cut off.
    	lectureview.addView(BlockList);

    	infowidth = pActParent.nScreenX-menu_width;
    	
    	ScrollView infoview = new ScrollView(pActParent);
    	layoutparam =new LayoutParams(pActParent.nScreenX-menu_width,blockheight);
    	infoview.setLayoutParams(layoutparam);
    	
    	toplayout.addView(infoview);
    	
    	InfoList = new LinearLayout(pActParent);
    	layoutparam =new LayoutParams(pActParent.nScreenX-menu_width,blockheight);
    	InfoList.setLayoutParams(layoutparam);
    	InfoList.setOrientation(LinearLayout.VERTICAL);
    	// InfoList scrolls the same way, which lets a block carry more point cards than fit on
    	// screen.
    	infoview.addView(InfoList); 
    	
    }
    
    /**
     * Adds a subtitle point through RecordBlock.AddJamak with fixed starting positions, sizes and
     * colours, then redraws the info pane so its card appears. With no selected block it does
     * nothing, and the caller's SetModify still runs.
     */
    void AddJamakBlock(String str,long time)
    {
    	if(pSelect==null) return;
    	
    	pSelect.pBlock.AddJamak(10,50,30,Color.WHITE,Color.BLACK,10,300,20,Color.WHITE,Color.BLACK,"left",str,time);
    	
    	onBlockSelectChange();
    }
    
    /**
     * Inserts a Style 8 point, shown by AddViewVolume, into the selected block's point list in
     * drawtime order. vnum goes into mX as the kind code that picks the card's label, and value
     * into mY. The list begins with a header node that carries no point; when the block has none
     * it is created here, so the first insert also attaches the list to the block.
     */
    void AddVolumeBlock(long drawtime,int vnum,int value)
    {  
    	if(pSelect==null) return;
    	
    	PointBlockList pLast = pSelect.pBlock.getPointsBlock();
    	
    	if(pLast == null)
    	{
    		pLast = new PointBlockList();
    		pSelect.pBlock.SetPointBlockList(pLast); 		
    	}
        
        PointBlockList pp = pLast;
        
        // Walks from the header to the first node later than drawtime, stopping on the last node
        // if none is later. Nodes with an equal time are passed over, so with 1000, 3000 and 4000
        // present a new 3000 stops at 4000 and lands after the old 3000.
        while (true)
        {
        	if( pp.next==null) break;
        	
        	if(pp.drawtime>drawtime) break;
        		
        	pp = pp.next;
        }
        
        // 볼륨 블럭 추가하기 위함.
        PointBlockList newBlock = new PointBlockList();
        
        newBlock.drawtime = drawtime;
        // starttime records wall-clock creation in milliseconds; drawtime is the point's place on
        // the block's timeline that the cards show as start time.
        newBlock.starttime = System.currentTimeMillis();

        // Style 8 is the value PointInfo.AddView routes to the volume card.
        newBlock.Style = 8;
        newBlock.mX = vnum;
        newBlock.mY = value;
        
        
        // The new node is linked in just before pp, or right after pp when pp is the header
        // itself or no point is later. E.g. with points at 1000 and 3000 after the header, a point
        // at 2000 lands between them.
        PointBlockList prev,next;
        
        prev = pp.prev;
        
        // Appending case: with 1000 and 3000 present, a new 5000 stops at 3000, which is not
        // later, so prev is 3000, next is null and the new node becomes the tail.
        if(prev == null || pp.drawtime <= drawtime) prev = pp;
        
        next = prev.next;

        prev.next = newBlock;
        newBlock.prev = prev;
        
        newBlock.next = next;
        
        // next is null only when the new node is the tail, so there is no back link to set.
        if(next!=null)
        	next.prev = newBlock;
        
          
    	// Rebuilds the info pane from the list, so the new card appears at its sorted position.
    	onBlockSelectChange();
    }
    
    
    // 부분음악 재생블럭 생성.
    void AddPartSoundBlock()
    {
    	// Same ordered insertion as AddVolumeBlock but for a Style 5 sound point timed at
    	// drawstarttime. pMSelect must be set; AddSoundDlg's confirm handler checks it before
    	// calling.
    	if(pSelect==null) return;
    
    	PointBlockList pLast = pSelect.pBlock.getPointsBlock();
    	
    	if(pLast == null)
    	{
    		pLast = new PointBlockList();
    		pSelect.pBlock.SetPointBlockList(pLast); 		
    	}
        
        PointBlockList pp = pLast;
        
        while (true)
        {
        	if( pp.next==null) break;
        	
        	// Same walk as in AddVolumeBlock, keyed on drawstarttime, so equal times also go after
        	// existing points.
        	if(pp.drawtime>drawstarttime) break;
        		
        	pp = pp.next;
        }
        
        PointBlockList newBlock = new PointBlockList();
        
        newBlock.drawtime = drawstarttime;
        newBlock.starttime = System.currentTimeMillis();
        // Style 5 routes to AddViewSound in PointInfo.AddView.
        newBlock.Style = 5;
        
        // 데이타 디렉토리 경로로 바꾸어 기록.
        String strModuAudio = pMSelect.strPath.replace("/moduhamge/", "/moduhamgedata/");
        // The stored path carries the data directory segment; AddViewSound reverses this
        // replacement both for display and before playing the file.
        newBlock.title = strModuAudio;

        PointBlockList prev,next;
        
        prev = pp.prev;
        
        if(prev == null || pp.drawtime <= drawstarttime) prev = pp;
        
        next = prev.next;

        prev.next = newBlock;
        newBlock.prev = prev;
        
        newBlock.next = next;
        
        if(next!=null)
        	next.prev = newBlock;
        
        onBlockSelectChange();
    }

    
   /**
    * Asks for a time and adds a volume point of kind 9 with value 0, which AddViewVolume labels
    * without a value. It shares ed_starttime and addsoundlg with AddSoundDlg, and each opening
    * rebuilds and reassigns them.
    */
   void AddStopSoundDlg()
    {
    	LinearLayout soundlayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	soundlayout.setLayoutParams(layoutparam);
    	soundlayout.setOrientation(LinearLayout.VERTICAL);
    	soundlayout.setBackgroundColor(Color.BLACK);

    	LinearLayout inputlayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(500),getDpi(100)); 
    	inputlayout.setLayoutParams(layoutparam);
    	inputlayout.setOrientation(LinearLayout.VERTICAL);
    	inputlayout.setBackgroundColor(0xFF191970);
    	
    	soundlayout.addView(inputlayout);
    	
    	inputlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
  	    LinearLayout inputrow = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(500),getDpi(60)); 
	    inputrow.setLayoutParams(layoutparam);
	    inputrow.setGravity(Gravity.CENTER);
	    inputrow.setOrientation(LinearLayout.HORIZONTAL);
	    inputlayout.addView(inputrow);

  	    ed_starttime = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40));
	    ed_starttime.setLayoutParams(layoutparam);
	    ed_starttime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    ed_starttime.setGravity(Gravity.CENTER_VERTICAL);
	    ed_starttime.setTextColor(Color.BLACK);
	    ed_starttime.setBackgroundColor(Color.WHITE);
	    ed_starttime.setHint("실행시간 밀리초");
	    inputrow.addView(ed_starttime);
	    ed_starttime.setText("");

	    //확인
	    TextView confirm = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(40));
	    confirm.setLayoutParams(layoutparam);
	    confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    confirm.setGravity(Gravity.CENTER);
	    confirm.setTextColor(Color.WHITE);
	    confirm.setBackgroundColor(0xff1E90FF);
	    confirm.setText("확인");
	    inputrow.addView(confirm);
	    
	    confirm.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v) {
			    String time = ed_starttime.getText().toString();
			    
			    
			    // Empty text gets its own message. parseLong would also turn it into -1, which the
			    // next check catches under a different message.
			    if(time.length()==0)
			    {
			    	pActParent.SetError("출력시간을 설정하지 않았습니다.");
			    	return;
			    }
			   
			    // parseLong returns -1 for text it cannot read, so non-numeric and negative input
			    // both fail the ltime<0 test, while 0 is accepted.
			    long ltime = parseLong(time);
			    
			    if(ltime<0)
			    {
			    	pActParent.SetError("잘못된 출력 시간입니다.");
			    	return;
			    }
			    
			    // The dialog closes only after both checks pass; on an error it stays open for
			    // correction.
			    addsoundlg.hide();
			    
			    // Kind 9 with value 0; the value is not shown on the card for this kind.
			    AddVolumeBlock(ltime,9,0);
			    pActParent.SetModify();
	    	}    
	   });

	   // Assigned before any tap can reach the confirm listener, so its addsoundlg.hide() reaches
	   // this dialog.
	   addsoundlg =new AlertDialog.Builder(pActParent).setView(soundlayout).show();
    }
    
    /**
     * Lets the user pick one media file and a time, then adds a sound point. pMSelect is cleared
     * first so a row picked in an earlier opening cannot be used, and a fresh row list is built
     * from pMediafile every time.
     */
    void AddSoundDlg()
    {
    	pMSelect = null;
    	
    	LinearLayout soundlayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	soundlayout.setLayoutParams(layoutparam);
    	soundlayout.setOrientation(LinearLayout.VERTICAL);
    	soundlayout.setBackgroundColor(Color.BLACK);

    	LinearLayout inputlayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(500),getDpi(250)); 
    	inputlayout.setLayoutParams(layoutparam);
    	inputlayout.setOrientation(LinearLayout.VERTICAL);
    	inputlayout.setBackgroundColor(0xFF191970);
    	
    	soundlayout.addView(inputlayout);
    	
    	inputlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
  	    LinearLayout inputrow = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(500),getDpi(60)); 
	    inputrow.setLayoutParams(layoutparam);
	    inputrow.setGravity(Gravity.CENTER);
	    inputrow.setOrientation(LinearLayout.HORIZONTAL);
	    inputlayout.addView(inputrow);

  	    ed_starttime = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40));
	    ed_starttime.setLayoutParams(layoutparam);
	    ed_starttime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    ed_starttime.setGravity(Gravity.CENTER_VERTICAL);
	    ed_starttime.setTextColor(Color.BLACK);
	    ed_starttime.setBackgroundColor(Color.WHITE);
	    ed_starttime.setHint("출력시간 밀리초");
	    inputrow.addView(ed_starttime);
	    ed_starttime.setText("");

	    //확인
	    TextView confirm = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(40));
	    confirm.setLayoutParams(layoutparam);
	    confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    confirm.setGravity(Gravity.CENTER);
	    confirm.setTextColor(Color.WHITE);
	    confirm.setBackgroundColor(0xff1E90FF);
	    confirm.setText("확인");
	    inputrow.addView(confirm);
	    
	    confirm.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v) {
	    		
			    // The file choice is checked before the time, so with both missing only the file
			    // message shows.
			    if(pMSelect == null)
			    {
			    	pActParent.SetError("음악을 설정하지 않았습니다");
			    	return;
			    }
			    
			    String time = ed_starttime.getText().toString();
			    
			    if(time.length()==0)
			    {
			    	pActParent.SetError("출력시간을 설정하지 않았습니다.");
			    	return;
			    }
			   
			    long ltime = parseLong(time);
			    
			    if(ltime<0)
			    {
			    	pActParent.SetError("잘못된 출력 시간입니다.");
			    	return;
			    }
			    
			    // Set before AddPartSoundBlock because that method reads the time from this field
			    // rather than from a parameter.
			    drawstarttime = ltime;
			    
			    addsoundlg.hide();

			    // A tap after a successful add still sees pMSelect set, so a second confirm would
			    // add another point for the same file.
			    AddPartSoundBlock();
			    
			    pActParent.SetModify();
	    	}    
	   }); 
	   
	   medialist = new ScrollView(pActParent);
	   layoutparam =new LayoutParams(getDpi(480),getDpi(150));
	   medialist.setLayoutParams(layoutparam);
	   
	   inputlayout.addView(medialist);
	   
	   mediaroot = new LinearLayout(pActParent);
	   layoutparam =new LayoutParams(getDpi(480),getDpi(150));
	   mediaroot.setLayoutParams(layoutparam);
	   mediaroot.setOrientation(LinearLayout.VERTICAL);
	   medialist.addView(mediaroot);
		   
	   // With no media entries the list stays empty and every confirm stops at the no-music
	   // message.
	   if(pMediafile != null)
	   {
		   for(int i=0;i<pMediafile.length;i++)
		   {
			   // Each MediaShell adds its own row and divider to mediaroot in its constructor, so
			   // the object needs no local reference.
			   new MediaShell(pMediafile[i].Path,mediaroot);
		   }
	   }
	   
	   addsoundlg =new AlertDialog.Builder(pActParent).setView(soundlayout).show();
    }

    /**
     * Opens a menu of six point actions for the selected block. Each entry hides this menu before
     * opening its own dialog. The microphone and sound-volume entries differ only in the kind
     * code, 1 or 5, passed to AddVolume, which ends up in the point's mX.
     */
    void AddActionDlg()
    {
    	//선택된거 없으면 액션 못만듬.
    	if(pSelect == null) return;
    	
    	LinearLayout actionlayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	actionlayout.setLayoutParams(layoutparam);
    	actionlayout.setOrientation(LinearLayout.VERTICAL);
    	actionlayout.setBackgroundColor(Color.BLACK);
    	
    	LinearLayout acmenulayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(250),getDpi(240)); 
    	acmenulayout.setLayoutParams(layoutparam);
    	acmenulayout.setOrientation(LinearLayout.VERTICAL);
    	acmenulayout.setBackgroundColor(0xFF191970);
    	
    	actionlayout.addView(acmenulayout);
    	
    	acmenulayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	//슬라이드 변경
  	    TextView actionmenu = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40)); 
	    actionmenu.setLayoutParams(layoutparam);
	    actionmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    actionmenu.setTextColor(0xff7FFFD4);
	    actionmenu.setBackgroundColor(0xFF191970);
	    actionmenu.setText("슬라이드 변경");
	    actionmenu.setGravity(Gravity.CENTER);
	    acmenulayout.addView(actionmenu);
	    
	    actionmenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				actiondlg.hide();
				// The slide dialog ends in OnChangeSlider, which relies on the pSelect check at
				// the top of this method.
				SetupSlideDlg();
			}   	
	   });
	    
	    //사운드 추가
  	    actionmenu = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40)); 
	    actionmenu.setLayoutParams(layoutparam);
	    actionmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    actionmenu.setTextColor(0xff7FFFD4);
	    actionmenu.setBackgroundColor(0xFF191970);
	    actionmenu.setText("사운드");
	    actionmenu.setGravity(Gravity.CENTER);
	    acmenulayout.addView(actionmenu);
	    
	   actionmenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				actiondlg.hide();
				AddSoundDlg();
			}   	
	  });
	   
	   //마이크 볼륨 변화.
  	    actionmenu = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40)); 
	    actionmenu.setLayoutParams(layoutparam);
	    actionmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    actionmenu.setTextColor(0xff7FFFD4);
	    actionmenu.setBackgroundColor(0xFF191970);
	    actionmenu.setText("마이크볼륨");
	    actionmenu.setGravity(Gravity.CENTER);
	    acmenulayout.addView(actionmenu);
	    
	    actionmenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				actiondlg.hide();
				// Kind 1, which AddViewVolume labels as microphone volume.
				AddVolume(1);
			}   	
	    });

	    //사운드 볼륨 변화.
  	    actionmenu = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40)); 
	    actionmenu.setLayoutParams(layoutparam);
	    actionmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    actionmenu.setTextColor(0xff7FFFD4);
	    actionmenu.setBackgroundColor(0xFF191970);
	    actionmenu.setText("사운드 볼륨");
	    actionmenu.setGravity(Gravity.CENTER);
	    acmenulayout.addView(actionmenu);
	    
	    actionmenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				actiondlg.hide();
				// Kind 5, which AddViewVolume labels as music volume.
				AddVolume(5);
			}   	
	    });	    
	   
	    //사운드 정지.
  	    actionmenu = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40)); 
	    actionmenu.setLayoutParams(layoutparam);
	    actionmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    actionmenu.setTextColor(0xff7FFFD4);
	    actionmenu.setBackgroundColor(0xFF191970);
	    actionmenu.setText("사운드 정지");
	    actionmenu.setGravity(Gravity.CENTER);
	    acmenulayout.addView(actionmenu);
	    
	    actionmenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				actiondlg.hide();
				AddStopSoundDlg();
			}   	
	    });	    
	    
	    //자막
  	    actionmenu = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(300),getDpi(40)); 
	    actionmenu.setLayoutParams(layoutparam);
	    actionmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    actionmenu.setTextColor(0xff7FFFD4);
	    actionmenu.setBackgroundColor(0xFF191970);
	    actionmenu.setText("자막");
	    actionmenu.setGravity(Gravity.CENTER);
	    acmenulayout.addView(actionmenu);
	    
	   actionmenu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				actiondlg.hide();
				AddJamak();
			}   	
	   });
 
	   // Listeners above read actiondlg at tap time, after this assignment has run.
	   actiondlg =new AlertDialog.Builder(pActParent).setView(actionlayout).show();
    }

    // 자막 블럭 설정 수정.
    void SetupTextDlg(final PointBlockList pblock)
    {
    	// Edits every field of an existing subtitle point in place. The upper row holds the
    	// overlay on the slide (mX, mY, Color, BColor, Size) and the lower row the overlay on the
    	// camera picture (vX, vY, vColor, vBColor, vSize); text and time are shared.
    	LinearLayout jamaklayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	jamaklayout.setLayoutParams(layoutparam);
    	jamaklayout.setOrientation(LinearLayout.VERTICAL);
    	jamaklayout.setBackgroundColor(Color.BLACK);
        
    	LinearLayout inputlayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(600),getDpi(285)); 
    	inputlayout.setLayoutParams(layoutparam);
    	inputlayout.setOrientation(LinearLayout.VERTICAL);
    	inputlayout.setBackgroundColor(0xFF191970);
    	
    	jamaklayout.addView(inputlayout);
    	
    	inputlayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(10)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
	    
	    jamatext = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(500),getDpi(35));
	    jamatext.setLayoutParams(layoutparam);
	    jamatext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    jamatext.setGravity(Gravity.CENTER_VERTICAL);
	    jamatext.setBackgroundColor(0xFFFAFAD2);
	    // Prefilled from the point, so confirming without edits writes back the same text.
	    jamatext.setText(pblock.title);
	    inputlayout.addView(jamatext);
	    
	    TextView guide2 = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(580),getDpi(25)); 
	    guide2.setLayoutParams(layoutparam);
	    guide2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
	    guide2.setTextColor(Color.WHITE);
	    guide2.setText("슬라이더 위에 출력될 정보");
	    inputlayout.addView(guide2);
	    
	    // 슬라이더 위 자막 설정.
	    LinearLayout rowlayout = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(580),getDpi(35)); 
	    rowlayout.setLayoutParams(layoutparam);
	    rowlayout.setOrientation(LinearLayout.HORIZONTAL);
	    rowlayout.setGravity(Gravity.CENTER);
	    inputlayout.addView(rowlayout);
	    
	    TextView label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(70),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText("글자색 ");
	    rowlayout.addView(label);
	    
	    jamaktcolor = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(35));
	    jamaktcolor.setLayoutParams(layoutparam);
	    jamaktcolor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    jamaktcolor.setGravity(Gravity.CENTER_VERTICAL);
	    jamaktcolor.setBackgroundColor(0xFFFAFAD2);
	    // %08x prints the 32-bit colour as eight hex digits, so black, the int -16777216, shows as
	    // ff000000. The camera fields use plain %x, which drops leading zeros; parseHex reads both
	    // forms back to the same value.
	    jamaktcolor.setText(String.format("%08x", pblock.Color));
	    rowlayout.addView(jamaktcolor);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(70),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" 배경색 ");
	    rowlayout.addView(label);
	    
	    jamakbcolor = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(35));
	    jamakbcolor.setLayoutParams(layoutparam);
	    jamakbcolor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    jamakbcolor.setGravity(Gravity.CENTER_VERTICAL);
	    jamakbcolor.setBackgroundColor(0xFFFAFAD2);
	    jamakbcolor.setText(String.format("%08x", pblock.BColor));
	    rowlayout.addView(jamakbcolor);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" X좌표 ");
	    rowlayout.addView(label);
	    
	    jamaxpos = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35));
	    jamaxpos.setLayoutParams(layoutparam);
	    jamaxpos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    jamaxpos.setGravity(Gravity.CENTER_VERTICAL);
	    jamaxpos.setBackgroundColor(0xFFFAFAD2);
	    // Concatenation with an empty string turns the int into decimal text that parseInt reads
	    // back on confirm.
	    jamaxpos.setText(""+pblock.mX);
	    rowlayout.addView(jamaxpos);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" Y좌표 ");
	    rowlayout.addView(label);
	    
	    jamaypos = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35));
	    jamaypos.setLayoutParams(layoutparam);
	    jamaypos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    jamaypos.setGravity(Gravity.CENTER_VERTICAL);
	    jamaypos.setBackgroundColor(0xFFFAFAD2);
	    jamaypos.setText(""+pblock.mY);
	    rowlayout.addView(jamaypos);
	    
	    guide2 = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(580),getDpi(25)); 
	    guide2.setLayoutParams(layoutparam);
	    guide2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
	    guide2.setTextColor(Color.WHITE);
	    guide2.setText("카메라 촬영 위에 출력될 정보");
	    inputlayout.addView(guide2);
	    
	    // 카메라 촬영 위 자막 설정.
	    rowlayout = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(580),getDpi(35)); 
	    rowlayout.setLayoutParams(layoutparam);
	    rowlayout.setOrientation(LinearLayout.HORIZONTAL);
	    rowlayout.setGravity(Gravity.CENTER);
	    inputlayout.addView(rowlayout);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(70),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText("글자색 ");
	    rowlayout.addView(label);
	    
	    Vjamaktcolor = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(35));
	    Vjamaktcolor.setLayoutParams(layoutparam);
	    Vjamaktcolor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    Vjamaktcolor.setGravity(Gravity.CENTER_VERTICAL);
	    Vjamaktcolor.setBackgroundColor(0xFFFAFAD2);
	    // Plain %x here; for a colour with a zero alpha byte such as 0x00ff00 it shows ff00, still
	    // parsed back to the same number.
	    Vjamaktcolor.setText(String.format("%x", pblock.vColor));
	    rowlayout.addView(Vjamaktcolor);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(70),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" 배경색 ");
	    rowlayout.addView(label);
	    
	    Vjamakbcolor = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(35));
	    Vjamakbcolor.setLayoutParams(layoutparam);
	    Vjamakbcolor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    Vjamakbcolor.setGravity(Gravity.CENTER_VERTICAL);
	    Vjamakbcolor.setBackgroundColor(0xFFFAFAD2);
	    Vjamakbcolor.setText(String.format("%x", pblock.vBColor));
	    rowlayout.addView(Vjamakbcolor);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" X좌표 ");
	    rowlayout.addView(label);
	    
	    Vjamaxpos = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35));
	    Vjamaxpos.setLayoutParams(layoutparam);
	    Vjamaxpos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    Vjamaxpos.setGravity(Gravity.CENTER_VERTICAL);
	    Vjamaxpos.setBackgroundColor(0xFFFAFAD2);
	    Vjamaxpos.setText(""+pblock.vX);
	    rowlayout.addView(Vjamaxpos);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" Y좌표 ");
	    rowlayout.addView(label);
	    
	    Vjamaypos = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35));
	    Vjamaypos.setLayoutParams(layoutparam);
	    Vjamaypos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    Vjamaypos.setGravity(Gravity.CENTER_VERTICAL);
	    Vjamaypos.setBackgroundColor(0xFFFAFAD2);
	    Vjamaypos.setText(""+pblock.vY);
	    rowlayout.addView(Vjamaypos);
	    
	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(10)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
	    
	    // 글자크기, 출력시간.
	    rowlayout = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(580),getDpi(35)); 
	    rowlayout.setLayoutParams(layoutparam);
	    rowlayout.setOrientation(LinearLayout.HORIZONTAL);
	    rowlayout.setGravity(Gravity.CENTER);
	    inputlayout.addView(rowlayout);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(70),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" 글자크기");
	    rowlayout.addView(label);
	    
	    jamasize = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35));
	    jamasize.setLayoutParams(layoutparam);
	    jamasize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    jamasize.setGravity(Gravity.CENTER_VERTICAL);
	    jamasize.setBackgroundColor(0xFFFAFAD2);
	    jamasize.setText(""+pblock.Size);
	    rowlayout.addView(jamasize);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(80),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" 카메라글자크기");
	    rowlayout.addView(label);
	    
	    Vjamasize = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(50),getDpi(35));
	    Vjamasize.setLayoutParams(layoutparam);
	    Vjamasize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    Vjamasize.setGravity(Gravity.CENTER_VERTICAL);
	    Vjamasize.setBackgroundColor(0xFFFAFAD2);
	    Vjamasize.setText(""+pblock.vSize);
	    rowlayout.addView(Vjamasize);
	    
	    label = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(80),getDpi(35)); 
	    label.setLayoutParams(layoutparam);
	    label.setBackgroundColor(0xFF191970);
	    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    label.setGravity(Gravity.CENTER_VERTICAL);
	    label.setText(" 출력시간");
	    rowlayout.addView(label);
	    
	    jamatime = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(70),getDpi(35));
	    jamatime.setLayoutParams(layoutparam);
	    jamatime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    jamatime.setGravity(Gravity.CENTER_VERTICAL);
	    jamatime.setBackgroundColor(0xFFFAFAD2);
	    // Prefilled with drawtime so the time can be changed from this dialog as well as from
	    // SetupVideoDlg.
	    jamatime.setText(""+pblock.drawtime);
	    rowlayout.addView(jamatime);
	    
	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(10)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
	    
	    TextView OKBtn = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(50));
	    OKBtn.setLayoutParams(layoutparam);
	    OKBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    OKBtn.setGravity(Gravity.CENTER);
	    OKBtn.setBackgroundColor(0xFF90EE90);
	    OKBtn.setTextColor(0xFF006400);
	    OKBtn.setText("확인");
	    inputlayout.addView(OKBtn);
	    
	    // Every field is parsed and written even if untouched. parseHex and parseInt return -1 for
	    // text they cannot read, and that -1 is written into the point; for a colour field -1 has
	    // every bit set.
	    OKBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Example: "ff000000" parses as the long 4278190080 and the int cast gives
				// -16777216, the same bits that were formatted into the field.
				pblock.Color = parseHex(jamaktcolor.getText().toString());
				pblock.BColor = parseHex(jamakbcolor.getText().toString());
				pblock.mX = parseInt(jamaxpos.getText().toString());
				pblock.mY = parseInt(jamaypos.getText().toString());
				pblock.Size = parseInt(jamasize.getText().toString());
				// Only the time value changes; the node keeps its current place in the point list.
				pblock.drawtime = parseLong(jamatime.getText().toString());
				pblock.title = jamatext.getText().toString();
				pblock.vColor = parseHex(Vjamaktcolor.getText().toString());
				pblock.vBColor = parseHex(Vjamakbcolor.getText().toString());
				pblock.vSize = parseInt(Vjamasize.getText().toString());
				pblock.vX = parseInt(Vjamaxpos.getText().toString());
				pblock.vY = parseInt(Vjamaypos.getText().toString());
				
				// Closed before the refresh so the rebuilt card reflects the values written above.
				jamakcontroldlg.hide();
				
				// Rebuilds every card from the list, so the edited node's card shows the new
				// values.
				onBlockSelectChange();
				
				pActParent.SetModify();
			}   	
	    }); 

	    jamakcontroldlg =new AlertDialog.Builder(pActParent).setView(jamaklayout).show();
    }

    /**
     * Time field shared by AddJamak and AddVolume; each reassigns it when building its dialog.
     */
    EditText timepos;
    
    /**
     * Asks for subtitle text and a time, then adds the subtitle through AddJamakBlock. Time is
     * checked before the text, and on any error the dialog stays open for correction.
     */
    void AddJamak()
    {
    	LinearLayout jamaklayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	jamaklayout.setLayoutParams(layoutparam);
    	jamaklayout.setOrientation(LinearLayout.VERTICAL);
    	jamaklayout.setBackgroundColor(Color.BLACK);
        
    	LinearLayout inputlayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(300),getDpi(270)); 
    	inputlayout.setLayoutParams(layoutparam);
    	inputlayout.setOrientation(LinearLayout.VERTICAL);
    	inputlayout.setBackgroundColor(0xFF191970);
    	
    	jamaklayout.addView(inputlayout);
    	
    	inputlayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
    	
    	TextView guide2 = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(230),getDpi(40)); 
	    guide2.setLayoutParams(layoutparam);
	    guide2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	    guide2.setTextColor(Color.WHITE);
	    guide2.setText("자막 내용을 입력해 주세요.");
	    inputlayout.addView(guide2);
	    
	    LinearLayout videoinputlayout = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(60)); 
	    videoinputlayout.setLayoutParams(layoutparam);
	    videoinputlayout.setOrientation(LinearLayout.HORIZONTAL);
	    videoinputlayout.setGravity(Gravity.CENTER);
	    inputlayout.addView(videoinputlayout);
	    
	    videoinvalue = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    videoinvalue.setLayoutParams(layoutparam);
	    videoinvalue.setGravity(Gravity.CENTER);
	    videoinvalue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    videoinvalue.setBackgroundColor(0xFFFFFACD);
	    videoinvalue.setTextColor(Color.BLACK);
	    videoinputlayout.addView(videoinvalue);
	    
	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
    
	    LinearLayout inputtime = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(60)); 
	    inputtime.setLayoutParams(layoutparam);
	    inputtime.setOrientation(LinearLayout.HORIZONTAL);
	    inputtime.setGravity(Gravity.CENTER);
	    inputlayout.addView(inputtime);
	    
	    timepos = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    timepos.setLayoutParams(layoutparam);
	    timepos.setGravity(Gravity.CENTER);
	    timepos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    timepos.setBackgroundColor(0xFFFFFACD);
	    timepos.setTextColor(Color.BLACK);
	    // The keyboard allows a decimal point, but parseLong rejects such text, so "1.5" becomes
	    // -1 and is turned away below.
	    timepos.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    timepos.setHint("출력시간 밀리초");
	    inputtime.addView(timepos);
	    
	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
	    
	    
	    TextView OKBtn = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    OKBtn.setLayoutParams(layoutparam);
	    OKBtn.setGravity(Gravity.CENTER);
	    OKBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    OKBtn.setBackgroundColor(0xff1E90FF);
	    OKBtn.setTextColor(0xffFF2FD5);
	    OKBtn.setText("확인");
	    inputlayout.addView(OKBtn);
	    
	    OKBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
			    String time = timepos.getText().toString();
			    
			    if(time.length()==0)
			    {
			    	pActParent.SetError("출력시간을 입력하지 않았습니다.");
			    	return;
			    }
			   
			    // -1 from parseLong covers non-numeric text and negative numbers alike.
			    long ltime = parseLong(time);
			    
			    if(ltime<0)
			    {
			    	pActParent.SetError("출력시간은 숫자만 써야 합니다.");
			    	return;
			    }
			    
				// The caption is taken as typed; only an empty caption is turned away.
				String caption = videoinvalue.getText().toString();
				
				if(caption.length()==0)
				{
					pActParent.SetError("불륨 크기를 입력하지 않았습니다.");
					return;
				}
				
			    // 자막 추가하기.
			    AddJamakBlock(caption,ltime);
			    pActParent.SetModify();
			    // Hidden only on success, after the point has been added and the change reported.
			    videocontroldlg.hide();
			}   	
	    }); 

	    videocontroldlg =new AlertDialog.Builder(pActParent).setView(jamaklayout).show();
    }   
    
    /**
     * vnum is the kind code kept in the new point's mX; AddActionDlg passes 1 or 5. Time and
     * volume both go through the -1 sentinel parsers, so only empty, non-numeric or negative input
     * is turned away.
     */
    void AddVolume(final int vnum)
    {
    	LinearLayout jamaklayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	jamaklayout.setLayoutParams(layoutparam);
    	jamaklayout.setOrientation(LinearLayout.VERTICAL);
    	jamaklayout.setBackgroundColor(Color.BLACK);
        
    	LinearLayout inputlayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(250),getDpi(270)); 
    	inputlayout.setLayoutParams(layoutparam);
    	inputlayout.setOrientation(LinearLayout.VERTICAL);
    	inputlayout.setBackgroundColor(0xFF191970);
    	
    	jamaklayout.addView(inputlayout);
    	
    	inputlayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
    	
    	TextView guide2 = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(230),getDpi(40)); 
	    guide2.setLayoutParams(layoutparam);
	    guide2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	    guide2.setTextColor(Color.WHITE);
	    guide2.setText("볼륨크기(최대 100)");
	    inputlayout.addView(guide2);
	    
	    LinearLayout videoinputlayout = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(60)); 
	    videoinputlayout.setLayoutParams(layoutparam);
	    videoinputlayout.setOrientation(LinearLayout.HORIZONTAL);
	    videoinputlayout.setGravity(Gravity.CENTER);
	    inputlayout.addView(videoinputlayout);
	    
	    videoinvalue = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    videoinvalue.setLayoutParams(layoutparam);
	    videoinvalue.setGravity(Gravity.CENTER);
	    videoinvalue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    videoinvalue.setBackgroundColor(0xFFFFFACD);
	    videoinvalue.setTextColor(Color.BLACK);
	    // Numeric keyboard for the volume; text typed by other means still goes through parseInt.
	    videoinvalue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    videoinputlayout.addView(videoinvalue);
	    
	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
    
	    LinearLayout inputtime = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(60)); 
	    inputtime.setLayoutParams(layoutparam);
	    inputtime.setOrientation(LinearLayout.HORIZONTAL);
	    inputtime.setGravity(Gravity.CENTER);
	    inputlayout.addView(inputtime);
	    
	    timepos = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    timepos.setLayoutParams(layoutparam);
	    timepos.setGravity(Gravity.CENTER);
	    timepos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    timepos.setBackgroundColor(0xFFFFFACD);
	    timepos.setTextColor(Color.BLACK);
	    timepos.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    timepos.setHint("출력시간 밀리초");
	    inputtime.addView(timepos);
	    
	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
	    
	    
	    TextView OKBtn = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    OKBtn.setLayoutParams(layoutparam);
	    OKBtn.setGravity(Gravity.CENTER);
	    OKBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    OKBtn.setBackgroundColor(0xff1E90FF);
	    OKBtn.setTextColor(0xffFF2FD5);
	    OKBtn.setText("확인");
	    inputlayout.addView(OKBtn);
	    
	    OKBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
			    String time = timepos.getText().toString();
			    
			    if(time.length()==0)
			    {
			    	pActParent.SetError("출력시간을 입력하지 않았습니다.");
			    	return;
			    }
			   
			    long ltime = parseLong(time);
			    
			    if(ltime<0)
			    {
			    	pActParent.SetError("출력시간은 숫자만 써야 합니다.");
			    	return;
			    }
			    
				String avalue = videoinvalue.getText().toString();
				
				if(avalue.length()==0)
				{
					pActParent.SetError("불륨 크기를 입력하지 않았습니다.");
					return;
				}
				
				// parseInt gives -1 for text it cannot read, so the volume<0 test catches that as
				// well as negative numbers.
				int volume = parseInt(avalue);
				
				if(volume<0)
				{
					pActParent.SetError("불륨은 숫자만 입력 합니다.");
					return;
				}
			    // 음량 추가.
			    AddVolumeBlock(ltime,vnum,volume);
			    pActParent.SetModify();
			    // Hidden after the point is added, on the shared videocontroldlg this method
			    // assigned below.
			    videocontroldlg.hide();
			}   	
	    }); 

	    videocontroldlg =new AlertDialog.Builder(pActParent).setView(jamaklayout).show();
    }
        
    /**
     * Edits the value of an existing volume point, prefilled from mY. The confirm handler parses
     * with parseInt, writes the result straight into mY and closes the dialog in every case.
     */
    void SetupVolumeDlg(final PointBlockList pblock)
    {
    	LinearLayout jamaklayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	jamaklayout.setLayoutParams(layoutparam);
    	jamaklayout.setOrientation(LinearLayout.VERTICAL);
    	jamaklayout.setBackgroundColor(Color.BLACK);
        
    	LinearLayout inputlayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(250),getDpi(200)); 
    	inputlayout.setLayoutParams(layoutparam);
    	inputlayout.setOrientation(LinearLayout.VERTICAL);
    	inputlayout.setBackgroundColor(0xFF191970);
    	
    	jamaklayout.addView(inputlayout);
    	
    	inputlayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
    	
    	TextView guide2 = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(230),getDpi(40)); 
	    guide2.setLayoutParams(layoutparam);
	    guide2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	    guide2.setTextColor(Color.WHITE);
	    guide2.setText("볼륨크기(최대 100)");
	    inputlayout.addView(guide2);
	    
	    LinearLayout videoinputlayout = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(60)); 
	    videoinputlayout.setLayoutParams(layoutparam);
	    videoinputlayout.setOrientation(LinearLayout.HORIZONTAL);
	    videoinputlayout.setGravity(Gravity.CENTER);
	    inputlayout.addView(videoinputlayout);
	    
	    videoinvalue = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(40));
	    videoinvalue.setLayoutParams(layoutparam);
	    videoinvalue.setGravity(Gravity.CENTER);
	    videoinvalue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    videoinvalue.setBackgroundColor(0xFFFFFACD);
	    videoinvalue.setTextColor(Color.BLACK);

	    // mY is shown as decimal text so parseInt can read it back unchanged.
	    String volume =""+pblock.mY;
	    videoinvalue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    
	    videoinvalue.setText(volume);
	    videoinputlayout.addView(videoinvalue);

	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);	    
	    
	    TextView OKBtn = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    OKBtn.setLayoutParams(layoutparam);
	    OKBtn.setGravity(Gravity.CENTER);
	    OKBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    OKBtn.setBackgroundColor(0xff1E90FF);
	    OKBtn.setTextColor(0xffFF2FD5);
	    OKBtn.setText("확인");
	    inputlayout.addView(OKBtn);
	    
	    OKBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				String str = videoinvalue.getText().toString();
				
				// Text parseInt cannot read arrives here as -1 and is written as the new value.
				int value =parseInt(str);
				
				videocontroldlg.hide();
				
				pblock.mY = value;
				
				// Redraws the cards so the edited value shows on the volume card.
				onBlockSelectChange();
				
				pActParent.SetModify();
			}   	
	    }); 

	    
	    videocontroldlg =new AlertDialog.Builder(pActParent).setView(jamaklayout).show();	    	
    }
    
    /**
     * Edits the drawtime of any point; the video, volume, sound and subtitle cards all route their
     * time button here. The node keeps its place in the list, and text parseLong cannot read is
     * written as -1.
     */
    void SetupVideoDlg(final PointBlockList pblock)
    {
    	LinearLayout jamaklayout = new LinearLayout(pActParent);
    	LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	jamaklayout.setLayoutParams(layoutparam);
    	jamaklayout.setOrientation(LinearLayout.VERTICAL);
    	jamaklayout.setBackgroundColor(Color.BLACK);
        
    	LinearLayout inputlayout = new LinearLayout(pActParent);
    	layoutparam = new LayoutParams(getDpi(250),getDpi(200)); 
    	inputlayout.setLayoutParams(layoutparam);
    	inputlayout.setOrientation(LinearLayout.VERTICAL);
    	inputlayout.setBackgroundColor(0xFF191970);
    	
    	jamaklayout.addView(inputlayout);
    	
    	inputlayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	TextView guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);
    	
    	TextView guide2 = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(230),getDpi(40)); 
	    guide2.setLayoutParams(layoutparam);
	    guide2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	    guide2.setTextColor(Color.WHITE);
	    guide2.setText("출력 시간 변경(밀리초)");
	    inputlayout.addView(guide2);
	    
	    LinearLayout videoinputlayout = new LinearLayout(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(60)); 
	    videoinputlayout.setLayoutParams(layoutparam);
	    videoinputlayout.setOrientation(LinearLayout.HORIZONTAL);
	    videoinputlayout.setGravity(Gravity.CENTER);
	    inputlayout.addView(videoinputlayout);
	    
	    videoinvalue = new EditText(pActParent);
	    layoutparam = new LayoutParams(getDpi(100),getDpi(40));
	    videoinvalue.setLayoutParams(layoutparam);
	    videoinvalue.setGravity(Gravity.CENTER);
	    videoinvalue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    videoinvalue.setBackgroundColor(0xFFFFFACD);
	    videoinvalue.setTextColor(Color.BLACK);

	    // Prefilled with the current drawtime in milliseconds.
	    String strtime =""+pblock.drawtime;
	    videoinvalue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    
	    videoinvalue.setText(strtime);
	    videoinputlayout.addView(videoinvalue);

	    guide = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(250),getDpi(20)); 
	    guide.setLayoutParams(layoutparam);
	    inputlayout.addView(guide);	    
	    
	    TextView OKBtn = new TextView(pActParent);
	    layoutparam = new LayoutParams(getDpi(200),getDpi(40));
	    OKBtn.setLayoutParams(layoutparam);
	    OKBtn.setGravity(Gravity.CENTER);
	    OKBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    OKBtn.setBackgroundColor(0xff1E90FF);
	    OKBtn.setTextColor(0xffFF2FD5);
	    OKBtn.setText("확인");
	    inputlayout.addView(OKBtn);
	    
	    OKBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				String str = videoinvalue.getText().toString();
				
				long value =parseLong(str);
				
				videocontroldlg.hide();
				
				// Only the time changes; the node is not moved, so the list order stays as it was
				// before the edit.
				pblock.drawtime = value;
				
				onBlockSelectChange();
				
				pActParent.SetModify();
			}   	
	    }); 

	    
	    videocontroldlg =new AlertDialog.Builder(pActParent).setView(jamaklayout).show();	    	
    }
    
    
    
    /**
     * Returns -1 for any text Long.parseLong rejects, including empty text, so callers that accept
     * only non-negative values treat -1 as failure. A typed "-1" cannot be told apart from bad
     * input.
     */
    public long parseLong(String str)
    {
    	long value;
    	
		try {
		     	value = Long.parseLong(str);
			}catch (NumberFormatException e) {
				
				return -1;
		}
    	
        return value;	
    }
    
    /**
     * Same -1 sentinel as parseLong. Text outside the int range such as "3000000000" also throws
     * and becomes -1.
     */
    public int parseInt(String str)
    {
    	int value;
    	
		try {
		     	value = Integer.parseInt(str);
			}catch (NumberFormatException e) {
				
				return -1;
		}
    	
    	return value;
    }
    
    /**
     * Parses as a long so eight-digit colours with the top bit set fit:
     * Integer.parseInt("ff000000", 16) would throw, but the long 4278190080 cast to int gives
     * -16777216. The cast keeps the low 32 bits, so "ffffffff" yields -1, the same as the failure
     * value.
     */
    public int parseHex(String str)
    {
    	long value;
    	
		try {
		     	value = Long.parseLong(str,16);
			}catch (NumberFormatException e) {
				
				return -1;
		}
    	
        // Narrowing drops any bits above 32, so "1ff000000" gives the same int as "ff000000".
        return (int)value;	
    }
    
    /**
     * Unlinks the selected block from the record list and rebuilds every shell from pRecord. Runs
     * only from DeleteBlock's confirm button, which checks pSelect first. SetRecordBlock then
     * leaves pSelect on the last remaining shell, or null if none remain.
     */
    void DeleteBlockOk()
    {
    	pActParent.SetModify();

        RecordBlock pPrev = pSelect.pBlock.prev;
        RecordBlock pNext = pSelect.pBlock.next;
        
        // Bridging the neighbours is all that removal takes; the record list is the single source
        // the shells are rebuilt from.
        pPrev.next = pNext;
        
        if(pNext!=null)
        	pNext.prev = pPrev;
        
        // Overwritten by SetRecordBlock on the next line, which resets the cursor to the header
        // before rebuilding.
        pSelect = null;
    	
        SetRecordBlock(pRecord);  
    }
    
    /**
     * Swaps the selected block with the one after it: P, M, R, N becomes P, R, M, N. The shell
     * list mirrors the record list, so pSelect.next being null means M is last.
     */
    void DownBlock()
    {
        if(pSelect==null) return;
        
        // The shell list mirrors the record list, so a last shell also means the block has no next
        // to swap with.
        if(pSelect.next==null) return;
        
        pActParent.SetModify();
        
        RecordBlock pPrev = pSelect.pBlock.prev;
        RecordBlock pRight = pSelect.pBlock.next;
        // pNext may be null when pRight was the last block; pMove then becomes the tail.
        RecordBlock pNext = pRight.next;
        
        RecordBlock pMove = pSelect.pBlock;
        
        // Relinks P to R first, then R to M, then M to N; each pointer is read into a local before
        // any link changes, so the order of the assignments does not lose a node.
        pPrev.next = pRight;
        pRight.prev= pPrev;
       
        pRight.next = pMove;
        pMove.prev   = pRight;
        
        pMove.next = pNext;
        
        if(pNext!=null)
        {
        	pNext.prev = pMove;
        }
        
        pSelect = null;
    	
        // Rebuilds the tiles in the new order; the moved block is not reselected, and pSelect ends
        // on the last shell.
        SetRecordBlock(pRecord);      
    }
    
    /**
     * Swaps the selected block with the one before it: L, P, M, R becomes L, M, P, R.
     */
    void UpBlock()
    {
        if(pSelect==null) return;
        
        // Only the header shell has no prev, and it is never selected by a tap.
        if(pSelect.prev==null) return;
        
        // The first real shell's prev is the header pBlockRoot, whose prev is null, so the first
        // block never moves up.
        if(pSelect.prev.prev==null) return;
        
        pActParent.SetModify();
        
        RecordBlock pPrev = pSelect.pBlock.prev;
        RecordBlock pRight = pSelect.pBlock.next;
        // pLeft is the node before P; with the first shell guarded above, P is at least the first
        // block, so pLeft is the block before it or the node the record list starts from.
        RecordBlock pLeft  = pPrev.prev;
        
        RecordBlock pMove = pSelect.pBlock;
       
        pPrev.next = pRight;
       
        // pRight is null when M is the last block; P then becomes the tail.
        if(pRight!=null)
        	pRight.prev= pPrev;
       
        pMove.next = pPrev;
        pMove.prev = pLeft;

        pLeft.next = pMove;
        pPrev.prev = pMove;
        
        pSelect = null;
    	
        // Rebuilds tiles in the new order; as with DownBlock, pSelect ends on the last shell.
        SetRecordBlock(pRecord);  
    }
    
    void DeleteBlock()
    {
        if(pSelect==null) return;
      
        // The block is removed only from the positive button; the negative button has no listener
        // and just closes the dialog.
        new AlertDialog.Builder(pActParent).setTitle("강의편집")
        .setMessage("블록을 삭제 하시겠습니까?")
        .setIcon(R.drawable.header_logo)
        .setPositiveButton("삭제", new DialogInterface.OnClickListener(){
        	public void onClick(DialogInterface dialog, int whichButton)
        	{
        		DeleteBlockOk();
        	}
        })
        .setNegativeButton("취소", null)
        .show();   
    }
    
    /**
     * Plays the selected block's own recording. VOICE and CAMERA blocks play audio through
     * PlaySound and turn the menu button into a stop button; a VIDEO block opens the video player.
     */
    void SetPlaySound()
    {
    	if(pSelect==null)
    	{
    		pActParent.SetError("블럭이 선택되어 있지 않습니다.");
    		return;
    	}
    	
       // PlaySound also returns true when it only stops an existing player and sets mediaPlayer to
       // null, so the extra check switches the button to stop only when a new player is actually
       // running.
       if(pSelect.pBlock.Style==RecordBlock.VOICE) // 사운드 플레이.
       {
    	   String strSound =pSelect.pBlock.getRecordfile();
    	   if(PlaySound(pRecord.DirPath+"/"+strSound) && mediaPlayer!=null)
    	   {
           playimage.setImageResource(R.drawable.button_stop);
           playmenu.setText("중지");
           bSoundPlay = true;
    	   }
        }
        // A separate if rather than else-if; since Style holds one value, at most one of the three
        // branches runs.
        if(pSelect.pBlock.Style==RecordBlock.CAMERA) // 사운드 플레이.
        {
           String strSound =pSelect.pBlock.getRecordfile();
    	   if(PlaySound(pRecord.DirPath+"/"+strSound) && mediaPlayer!=null)
    	   {
           playimage.setImageResource(R.drawable.button_stop);
           playmenu.setText("중지");
           bSoundPlay = true;
    	   }
        }
        else if(pSelect.pBlock.Style==RecordBlock.VIDEO) // 영상.
        {
        	// The video branch passes getRecordfile() unchanged, while the audio branches and
        	// PlayPartVideo prefix pRecord.DirPath.
        	Intent intent = new Intent(pActParent,ViceoPlayerActivity.class);
 	    	intent.putExtra("path",pSelect.pBlock.getRecordfile());
 	    	pActParent.startActivity(intent);
        }

    }
    
    /**
     * strpath is relative to the record directory; the joined path goes to the player activity
     * under the "path" extra.
     */
    void PlayPartVideo(String strpath)
    {
    	String strPath = pRecord.DirPath+"/"+strpath;
    	
    	Intent intent = new Intent(pActParent,ViceoPlayerActivity.class);
    	intent.putExtra("path",strPath);
    	pActParent.startActivity(intent);
    }
    
    /**
     * With no player this returns at once and leaves the button and bSoundPlay as they are;
     * otherwise it ends playback and restores the idle play button.
     */
    void SetStopPlaySound()
    {
        if(mediaPlayer==null) return;

        mediaPlayer.stop();
        // After release the object cannot be reused, so the field is cleared for the next
        // PlaySound to create a new one.
        mediaPlayer.release();
        
        mediaPlayer = null;
        playimage.setImageResource(R.drawable.editor_record);
        playmenu.setText("재생");
        bSoundPlay = false;
    }
    /**
     * Loads a record and rebuilds both panes: the info pane is emptied and the block pane gets one
     * new shell per block after pRoot, numbered from 1 in list order. Old shells are dropped by
     * resetting pBlockRoot.next. Must follow AddView, which creates both panes and sets the widths
     * the tiles use.
     */
    public void SetRecordBlock(LectureRecord pRd)
    {
    	pRecord = pRd;
    	
        pRoot = pRecord.getRoot();
        
        pMultifile = pRecord.getMultifile();
        
        pMediafile = pRecord.Mediafile;
        
        //로드과정.		                
        InfoList.removeAllViews();
        BlockList.removeAllViews();

        // Starts after the head node, so an empty record gives no shells.
        RecordBlock pBlock = pRoot.next;
        
        // pSelect doubles as the append cursor here. After the loop it is the last shell, or
        // null when the record has no blocks, and actions apply to it until another shell is
        // tapped.
        pBlockRoot.next = null;
        pSelect = pBlockRoot;
        
        int Count = 1;
        
        while(pBlock!=null)
        {
            BlockShell pShell = new BlockShell(pBlock);

            pShell.Number = Count;
            Count++;
            
            // Builds the tile before linking; the tile's tap handler refers to this shell, not to
            // the list position.
            pShell.AddView();
            
            // Appending after the cursor keeps shell order equal to record order, which DownBlock,
            // UpBlock and UnSelectAll rely on.
            pSelect.next = pShell;
            pShell.prev  = pSelect;
            
            pSelect = pShell;
            
            pBlock = pBlock.next;
        }
        
        if(pSelect == pBlockRoot) pSelect = null;
    }
    
    /**
     * Walks from the first real shell, skipping the header, and clears every highlight; tap
     * handlers call it before highlighting the tapped tile.
     */
    void UnSelectAll()
    {
    	BlockShell pBlock = pBlockRoot.next;
    	
    	while(pBlock!=null)
    	{
    		pBlock.UnSelect();
    		pBlock = pBlock.next;
    	}
    }
    
    /**
     * Redraws the info pane for pSelect, which must be set. Playback is stopped first so sound
     * started for one block does not continue while another block's details show, and the play
     * button returns to idle.
     */
    void onBlockSelectChange()
    { 
       SetStopPlaySound();
    	
       //정보표시.
       InfoList.removeAllViews();
       
       PointBlockList pp;
        
       // getEndtime is the block's length in milliseconds, split below into minutes, seconds and
       // milliseconds.
       long NTime = pSelect.pBlock.getEndtime();
       
       // Splits milliseconds into minutes, seconds and milliseconds. For 125430, sec is 125 and
       // min is 2, giving 2 minutes, 5 seconds and 430 milliseconds.
       long sec = NTime / 1000;
       long min = sec/60;
      
   	   String strText ="  재생시간: "+min+"분 :"+( sec-(60*min))+ "초 : "+(NTime-(1000*sec))+" 밀리초";
   	   TextView infotext = new TextView(pActParent);
   	   LayoutParams layoutparam =new LayoutParams(infowidth, getDpi(30));
   	   infotext.setLayoutParams(layoutparam);
   	   infotext.setBackgroundColor(Color.BLACK);
   	   infotext.setTextColor(0xffEEE8AA);
   	   infotext.setText(strText);
   	   infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
   	   infotext.setGravity(Gravity.CENTER_VERTICAL);
   	   InfoList.addView(infotext);
   	   
   	   // The label prefix depends on Style; CONTENT, SQUARE and any other style fall into the
   	   // last, generic label.
   	   String recordfile = pSelect.pBlock.getRecordfile();
   	   
 	   if(pSelect.pBlock.Style==RecordBlock.VOICE)
 		   recordfile = "  사운드파일: "+recordfile;
 	   else if(pSelect.pBlock.Style==RecordBlock.VIDEO)
 		   recordfile = "  비디오파일: "+recordfile; 
 	   else if(pSelect.pBlock.Style==RecordBlock.CAMERA)
	       recordfile = "  카메라파일: "+recordfile;
 	   else
 		   recordfile = " 콘텐트 정보: "+recordfile;

  	   TextView infotext2 = new TextView(pActParent);
  	   layoutparam =new LayoutParams(infowidth, getDpi(60));
  	   infotext2.setLayoutParams(layoutparam);
  	   infotext2.setBackgroundColor(Color.BLACK);
  	   infotext2.setTextColor(0xffEEE8AA);
  	   infotext2.setText(recordfile);
  	   infotext2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
  	   infotext2.setGravity(Gravity.CENTER_VERTICAL);
   	   InfoList.addView(infotext2);
   	   
   	   
   	   PointInfo pi;
   	   
   	   // 포인트 블럭마다 정보 표시.
   	   pp = pSelect.pBlock.getPointsBlock();
   	   
   	   // pp is the header node and gets no card; a null list means the block has no points yet.
   	   if(pp!=null)
   	   {
   		   PointBlockList pn = pp.next;
   		   
   		   while(pn!=null)
   		   {
   			   // Each PointInfo adds its own card to InfoList, so cards appear in list order,
   			   // which is ascending drawtime for points inserted by this class.
   			   pi = new PointInfo(pn);
   			   
   			   pi.AddView();
   			   
   			   pn = pn.next;
   		   }
   	   }	
    }
    
    /**
     * Wraps one point node and builds its card in InfoList. Button listeners hold the node itself,
     * so edit dialogs and delete act on that node directly.
     */
    class PointInfo
    {
        PointBlockList pBlock;
        public PointInfo(PointBlockList pp)
        {
            pBlock = pp;
        }

        public void AddView()
        {
            // Styles 0, 1, 3, 5 and 8 have cards; a node of any other Style produces no view in
            // the pane.
            if(pBlock.Style == 0)
            {
                AddViewPen();
            }
            else if (pBlock.Style == 3)
            {
                AddViewVideo();
            }
            else if (pBlock.Style == 1)
            {
                AddViewText();
            }
            else if (pBlock.Style == 5)
            {
                AddViewSound();
            }
            else if (pBlock.Style == 8)
            {
                AddViewVolume();
            }
        }

        /**
         * Pen card: header, start time, and a delete button only. Height 100dp is 30 + 30 + 30 +
         * 10, the last being a black spacer before the next card.
         */
        public void AddViewPen()
        {
             int pwidth = infowidth-getDpi(4);

             LinearLayout penlayout = new LinearLayout(pActParent);
             LayoutParams layoutparam =new LayoutParams(pwidth, getDpi(100));
             penlayout.setLayoutParams(layoutparam);
             penlayout.setGravity(Gravity.CENTER_HORIZONTAL);
             penlayout.setBackgroundColor(0xFF006400);
             penlayout.setOrientation(LinearLayout.VERTICAL);
             InfoList.addView(penlayout);

             //펜그리기
             
 	   	     TextView infotext = new TextView(pActParent);
 	   	     layoutparam =new LayoutParams(infowidth, getDpi(30));
 	   	     infotext.setLayoutParams(layoutparam);
 	   	     infotext.setBackgroundColor(0xFF006400);
 	   	     infotext.setTextColor(0xFFF0E68C);
 	   	     infotext.setText("  펜그리기");
 	   	     infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
 	   	     penlayout.addView(infotext);
 		   
 	   	     // Same split as the duration line: 61005 ms gives sec 61 and min 1, shown as 1
 	   	     // minute, 1 second and 5 milliseconds.
 	   	     long NTime = pBlock.drawtime;
 	  
 	   	     long sec = NTime / 1000;
 	   	     long min = sec/60;
 	   	      
 	   	     String strText = " 시작시간: " + min + "분 " + (sec - (60 * min)) + "초 " + (NTime - (1000 * sec)) + "밀리초";
 		   
 		     infotext = new TextView(pActParent);
 		     layoutparam =new LayoutParams(pwidth, getDpi(30));
 		     infotext.setLayoutParams(layoutparam);
 		     infotext.setBackgroundColor(0xFF006400);
 		     infotext.setTextColor(0xFFF0E68C);
 		     infotext.setText(strText);
 		     infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
 		     penlayout.addView(infotext);
 		   
 		     //액션버튼
 		     
 		     LinearLayout httnlayout = new LinearLayout(pActParent);
 		     layoutparam =new LayoutParams(pwidth, getDpi(30));
 		     httnlayout.setLayoutParams(layoutparam);
 		     httnlayout.setOrientation(LinearLayout.HORIZONTAL);
 		     httnlayout.setGravity(Gravity.RIGHT);
 		     penlayout.addView(httnlayout);
 		   
 		     TextView delbtn = new TextView(pActParent);
 		     layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	     delbtn.setLayoutParams(layoutparam);
	   	     delbtn.setTextColor(0xFFA0A0A0);
	   	     delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	     delbtn.setBackgroundColor(Color.RED);
	   	     delbtn.setGravity(Gravity.CENTER);
	   	     delbtn.setText("삭제");
	   	     httnlayout.addView(delbtn);
	   	     
	   	     delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					// Removes the node from the list and redraws the whole pane, which also drops
					// this card.
					DeletePointBlock(pBlock);
				}	   	
	   	     }); 
	   	     
	   	     infotext  = new TextView(pActParent);
	   	     layoutparam = new LayoutParams(pwidth,getDpi(10));
	   	     infotext.setLayoutParams(layoutparam);
	   	     infotext.setBackgroundColor(Color.BLACK);
	   	     penlayout.addView(infotext);
	   	     

        }

        /**
         * Video card: header, file name, start time and three buttons. Height 130dp is 30 + 30 +
         * 30 + 30 + 10.
         */
        public void AddViewVideo()
        {
            int   pwidth = infowidth-getDpi(4);

            LinearLayout penlayout = new LinearLayout(pActParent);
            LayoutParams layoutparam =new LayoutParams(pwidth, getDpi(130));
            penlayout.setLayoutParams(layoutparam);
            penlayout.setGravity(Gravity.CENTER_HORIZONTAL);
            penlayout.setBackgroundColor(0xFF006400);
            penlayout.setOrientation(LinearLayout.VERTICAL);
            InfoList.addView(penlayout);
            
            //카메라 촬영
            
	   	    TextView infotext = new TextView(pActParent);
	   	    layoutparam =new LayoutParams(infowidth, getDpi(30));
	   	    infotext.setLayoutParams(layoutparam);
	   	    infotext.setBackgroundColor(0xFF006400);
	   	    infotext.setTextColor(0xFFF0E68C);
	   	    infotext.setText("  카메라 촬영");
	   	    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    penlayout.addView(infotext);
		   
		    infotext = new TextView(pActParent);
	   	    layoutparam =new LayoutParams(infowidth, getDpi(30));
	   	    infotext.setLayoutParams(layoutparam);
	   	    infotext.setBackgroundColor(0xFF006400);
	   	    infotext.setTextColor(0xFFF0E68C);
	   	    // title holds the file name relative to the record directory; PlayPartVideo prefixes
	   	    // DirPath before playing.
	   	    infotext.setText("  파일: "+pBlock.title);
	   	    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    penlayout.addView(infotext);

			long NTime = pBlock.drawtime;
		  
			long sec = NTime / 1000;
			long min = sec/60;
		      
			String strText = " 시작시간: "+min+"분 "+( sec-(60*min))+ "초 "+ (NTime-(1000*sec))+"밀리초";
		   
			infotext = new TextView(pActParent);
			layoutparam =new LayoutParams(pwidth, getDpi(30));
			infotext.setLayoutParams(layoutparam);
			infotext.setBackgroundColor(0xFF006400);
			infotext.setTextColor(0xFFF0E68C);
			infotext.setText(strText);
			infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			penlayout.addView(infotext);
		   
		   // 액션버튼...보기,시간수정,삭제
		   
		   LinearLayout httnlayout = new LinearLayout(pActParent);
		   layoutparam =new LayoutParams(pwidth, getDpi(30));
		   httnlayout.setLayoutParams(layoutparam);
		   httnlayout.setOrientation(LinearLayout.HORIZONTAL);
		   httnlayout.setGravity(Gravity.RIGHT);
		   penlayout.addView(httnlayout);
		   
		   TextView delbtn = new TextView(pActParent);
		   layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	   delbtn.setLayoutParams(layoutparam);
	   	   delbtn.setTextColor(Color.WHITE);
	   	   delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	   delbtn.setBackgroundColor(0xff6A5ACD);
	   	   delbtn.setGravity(Gravity.CENTER);
	   	   delbtn.setText("보기");
	   	   httnlayout.addView(delbtn);
	   	   
	   	   delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
				  PlayPartVideo(pBlock.title); 	
				}	   	
	   	   }); 
	   	     
		   delbtn = new TextView(pActParent);
		   layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	   delbtn.setLayoutParams(layoutparam);
	   	   delbtn.setTextColor(Color.WHITE);
	   	   delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	   delbtn.setBackgroundColor(0xff0000CD);
	   	   delbtn.setGravity(Gravity.CENTER);
	   	   delbtn.setText("시간수정");
	   	   httnlayout.addView(delbtn);
	   	   
	   	   delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
				 	// Opens the shared time editor for this node.
				 	SetupVideoDlg(pBlock);
 	
				}	   	
	   	   }); 
	   	
	   	   delbtn = new TextView(pActParent);
		   layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	   delbtn.setLayoutParams(layoutparam);
	   	   delbtn.setTextColor(0xFFA0A0A0);
	   	   delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	   delbtn.setBackgroundColor(Color.RED); 
	   	   delbtn.setGravity(Gravity.CENTER);
	   	   delbtn.setText("삭제");
	   	   httnlayout.addView(delbtn);
	   	   
	   	   delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					DeletePointBlock(pBlock);
				}	   	
	   	   }); 

	   	   infotext  = new TextView(pActParent);
	   	   layoutparam = new LayoutParams(pwidth,getDpi(10));
	   	   infotext.setLayoutParams(layoutparam);
	   	   infotext.setBackgroundColor(Color.BLACK);
	   	   penlayout.addView(infotext);

        }

        //볼륨 정보표시.
        public void AddViewVolume()
        {
            // Volume card of 160dp: 30 header, 60 for the label line, 30 start time, 30 buttons
            // and a 10dp spacer.
            int   pwidth = infowidth-getDpi(4);

            LinearLayout penlayout = new LinearLayout(pActParent);
            LayoutParams layoutparam =new LayoutParams(pwidth, getDpi(160));
            penlayout.setLayoutParams(layoutparam);
            penlayout.setGravity(Gravity.CENTER_HORIZONTAL);
            penlayout.setBackgroundColor(0xFF006400);
            penlayout.setOrientation(LinearLayout.VERTICAL);
            InfoList.addView(penlayout);
            
	   	    TextView infotext = new TextView(pActParent);
	   	    layoutparam =new LayoutParams(infowidth, getDpi(30));
	   	    infotext.setLayoutParams(layoutparam);
	   	    infotext.setBackgroundColor(0xFF006400);
	   	    infotext.setTextColor(0xFFF0E68C);
	   	    infotext.setText(" 볼륨조정");
	   	    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    penlayout.addView(infotext);
		   
		    //볼륨 종류와 값 표시.
		   
		    String strLabel = "";
		    // Stays empty for kinds that carry no value, so their line ends in " : ".
		    String strValue = "";
		    
		    // The label comes from mX. Kinds 1 and 5 are created by AddVolume and 9 by
		    // AddStopSoundDlg; the other kinds are only displayed here. An mX matching no branch
		    // shows just " : ".
		    if(pBlock.mX == 1)
		    {
		    	strLabel = "마이크볼륨";
		    	strValue = ""+pBlock.mY;
		    }	
		    else if(pBlock.mX ==5)
		    {
		    	strLabel = "음악볼룸";
		    	strValue =""+pBlock.mY;
		    }
		    else if(pBlock.mX ==9)
		    {
		    	strLabel = "음악중지";
		    }
		   else if(pBlock.mX ==6)
		   {
			   // For kind 6 the label is chosen by mY == 0, while kind 7 below tests mY == 1.
			   if(pBlock.mY == 0)
		           strLabel = "에코우 켬";
		       else
		    	   strLabel = "에코우 끔";
		   }
		   else if(pBlock.mX ==3)
		   {
			   strLabel = "에코우볼륨";
			   strValue = ""+pBlock.mY;
		   }	 
		   else if(pBlock.mX ==2)
		   {
			   strLabel = "방문자 볼륨";
			   strValue = ""+pBlock.mY;
		   }
		   else if(pBlock.mX==8)
		   {
			  strLabel = "방문자 소리종료";   
		   }
		   else if(pBlock.mX==7)
		   {
		      if(pBlock.mY == 1)
			     strLabel = "방문자 에코우 켬";
			  else
				 strLabel = "방문자 에코우 끔";
		   }
			
		   String str = " " + strLabel + " : " + strValue;
		   infotext = new TextView(pActParent);
		   layoutparam =new LayoutParams(infowidth, getDpi(60));
		   infotext.setLayoutParams(layoutparam);
		   infotext.setBackgroundColor(0xFF006400);
		   infotext.setTextColor(0xFFF0E68C);
		   infotext.setText(str);
		   infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		   penlayout.addView(infotext);
		   
		   long NTime = pBlock.drawtime;
		  
		   long sec = NTime / 1000;
		   long min = sec/60;
		      
		   String strText = " 시작시간: "+min+"분 "+( sec-(60*min))+ "초 "+ (NTime-(1000*sec))+"밀리초";
		   
		   infotext = new TextView(pActParent);
		   layoutparam =new LayoutParams(pwidth, getDpi(30));
		   infotext.setLayoutParams(layoutparam);
		   infotext.setBackgroundColor(0xFF006400);
		   infotext.setTextColor(0xFFF0E68C);
		   infotext.setText(strText);
		   infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		   penlayout.addView(infotext);
		   
		   // 액션버튼...볼륨수정,시간수정,삭제
		   
		   LinearLayout httnlayout = new LinearLayout(pActParent);
		   layoutparam =new LayoutParams(pwidth, getDpi(30));
		   httnlayout.setLayoutParams(layoutparam);
		   httnlayout.setOrientation(LinearLayout.HORIZONTAL);
		   httnlayout.setGravity(Gravity.RIGHT);
		   penlayout.addView(httnlayout);
		   
		   TextView delbtn = new TextView(pActParent);
		   layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	   delbtn.setLayoutParams(layoutparam);
	   	   delbtn.setTextColor(Color.WHITE);
	   	   delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	   delbtn.setBackgroundColor(0xffDDA0DD);
	   	   delbtn.setGravity(Gravity.CENTER);
	   	   delbtn.setText("볼륨수정");
	   	   httnlayout.addView(delbtn);
	   	   
	   	   delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					// Edits mY only; the kind in mX cannot be changed from the card.
					SetupVolumeDlg(pBlock);
					
				}	   	
	   	   });

	   	   delbtn = new TextView(pActParent);
		   layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	   delbtn.setLayoutParams(layoutparam);
	   	   delbtn.setTextColor(Color.WHITE);
	   	   delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	   delbtn.setBackgroundColor(0xff0000CD);
	   	   delbtn.setGravity(Gravity.CENTER);
	   	   delbtn.setText("시간수정");
	   	   httnlayout.addView(delbtn);
	   	   
	   	   delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
				 	SetupVideoDlg(pBlock);
 	
				}	   	
	   	   }); 

	   		   	
		   delbtn = new TextView(pActParent);
		   layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	   delbtn.setLayoutParams(layoutparam);
	   	   delbtn.setTextColor(0xFFA0A0A0);
	   	   delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	   delbtn.setBackgroundColor(Color.RED); 
	   	   delbtn.setGravity(Gravity.CENTER);
	   	   delbtn.setText("삭제");
	   	   httnlayout.addView(delbtn);
	   	   
	   	   delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					DeletePointBlock(pBlock);
				}	   	
	   	   }); 
	   	     
	   	   infotext  = new TextView(pActParent);
	   	   layoutparam = new LayoutParams(pwidth,getDpi(10));
	   	   infotext.setLayoutParams(layoutparam);
	   	   infotext.setBackgroundColor(Color.BLACK);
	   	   penlayout.addView(infotext);
	   	   
        }
        
        //음악재생 정보표시.
        public void AddViewSound()
        {
            // Sound card of 160dp: 30 header, 60 file line, 30 start time, 30 buttons and a 10dp
            // spacer.
            int   pwidth = infowidth-getDpi(4);

            LinearLayout penlayout = new LinearLayout(pActParent);
            LayoutParams layoutparam =new LayoutParams(pwidth, getDpi(160));
            penlayout.setLayoutParams(layoutparam);
            penlayout.setGravity(Gravity.CENTER_HORIZONTAL);
            penlayout.setBackgroundColor(0xFF006400);
            penlayout.setOrientation(LinearLayout.VERTICAL);
            InfoList.addView(penlayout);
            
	   	    TextView infotext = new TextView(pActParent);
	   	    layoutparam =new LayoutParams(infowidth, getDpi(30));
	   	    infotext.setLayoutParams(layoutparam);
	   	    infotext.setBackgroundColor(0xFF006400);
	   	    infotext.setTextColor(0xFFF0E68C);
	   	    infotext.setText(" 음악재생");
	   	    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    penlayout.addView(infotext);
		   
	   	    infotext = new TextView(pActParent);
	   	    layoutparam =new LayoutParams(infowidth, getDpi(60));
	   	    infotext.setLayoutParams(layoutparam);
	   	    infotext.setBackgroundColor(0xFF006400);
	   	    infotext.setTextColor(0xFFF0E68C);
	   	    // Reverses the data directory replacement made in AddPartSoundBlock, so the card shows
	   	    // the path as picked in the dialog.
	   	    String strFile = pBlock.title.replace("moduhamgedata", "moduhamge");
	   	    
	   	    infotext.setText("  파일: "+strFile);
	   	    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    penlayout.addView(infotext);
		   		   
		    long NTime = pBlock.drawtime;
		  
		    long sec = NTime / 1000;
		    long min = sec/60;
		      
		    String strText = " 시작시간: "+min+"분 "+( sec-(60*min))+ "초 "+ (NTime-(1000*sec))+"밀리초";
		   
		    infotext = new TextView(pActParent);
		    layoutparam =new LayoutParams(pwidth, getDpi(30));
		    infotext.setLayoutParams(layoutparam);
		    infotext.setBackgroundColor(0xFF006400);
		    infotext.setTextColor(0xFFF0E68C);
		    infotext.setText(strText);
		    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		    penlayout.addView(infotext);
		   
		    // 액션버튼...재생/중지,시간수정,삭제
		   
	   	    LinearLayout httnlayout = new LinearLayout(pActParent);
			layoutparam =new LayoutParams(pwidth, getDpi(30));
			httnlayout.setLayoutParams(layoutparam);
			httnlayout.setOrientation(LinearLayout.HORIZONTAL);
			httnlayout.setGravity(Gravity.RIGHT);
			penlayout.addView(httnlayout);
		   
			TextView delbtn = new TextView(pActParent);
			layoutparam =new LayoutParams(getDpi(100),getDpi(30));
		   	delbtn.setLayoutParams(layoutparam);
		   	delbtn.setTextColor(Color.WHITE);
		   	delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		   	delbtn.setBackgroundColor(0xff6A5ACD);
		   	delbtn.setGravity(Gravity.CENTER);
		   	delbtn.setText("재생/중지");
		   	httnlayout.addView(delbtn);
		   	   
		   	delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
				  	// Swaps the segment back before playing. PlaySound toggles, so a second tap
				  	// stops playback; the player is shared with the menu play button.
				  	String str = pBlock.title.replace("/moduhamgedata/", "/moduhamge/");
				  	
				  	// false means the player could not be set up for this path.
				  	if(PlaySound(str) == false)
				  	{
				  		pActParent.SetError("파일명이 한글이나 특수코드가 있어 재생이 안됩니다.");
				  	}
				}	   	
		   	}); 
		   	     
			delbtn = new TextView(pActParent);
			layoutparam =new LayoutParams(getDpi(100),getDpi(30));
		   	delbtn.setLayoutParams(layoutparam);
		   	delbtn.setTextColor(Color.WHITE);
		   	delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		   	delbtn.setBackgroundColor(0xff0000CD);
		   	delbtn.setGravity(Gravity.CENTER);
		   	delbtn.setText("시간수정");
		   	httnlayout.addView(delbtn);
		   	   
		   	delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
				 	SetupVideoDlg(pBlock);
 	
				}	   	
		   	}); 

		   	delbtn = new TextView(pActParent);
			layoutparam =new LayoutParams(getDpi(100),getDpi(30));
		   	delbtn.setLayoutParams(layoutparam);
		   	delbtn.setTextColor(0xFFA0A0A0);
		   	delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		   	delbtn.setBackgroundColor(Color.RED); 
		   	delbtn.setGravity(Gravity.CENTER);
		   	delbtn.setText("삭제");
		   	httnlayout.addView(delbtn);
		   	   
		   	delbtn.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					DeletePointBlock(pBlock);
				}	   	
		   	});

		   	   
		   	infotext  = new TextView(pActParent);
		   	layoutparam = new LayoutParams(pwidth,getDpi(10));
		   	infotext.setLayoutParams(layoutparam);
		   	infotext.setBackgroundColor(Color.BLACK);
		   	penlayout.addView(infotext);
	   	   
        }
        
        //글자 정보 표시.
        
        public void AddViewText()
        {
            // Subtitle card: header, start time, the subtitle text and three buttons, 130dp high.
            int   pwidth = infowidth-getDpi(4);

            LinearLayout penlayout = new LinearLayout(pActParent);
            LayoutParams layoutparam =new LayoutParams(pwidth, getDpi(130));
            penlayout.setLayoutParams(layoutparam);
            penlayout.setGravity(Gravity.CENTER_HORIZONTAL);
            penlayout.setBackgroundColor(0xFF006400);
            penlayout.setOrientation(LinearLayout.VERTICAL);
            InfoList.addView(penlayout);
            
	   	    TextView infotext = new TextView(pActParent);
	   	    layoutparam =new LayoutParams(infowidth, getDpi(30));
	   	    infotext.setLayoutParams(layoutparam);
	   	    infotext.setBackgroundColor(0xFF006400);
	   	    infotext.setTextColor(0xFFF0E68C);
	   	    infotext.setText("  자막");
	   	    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    penlayout.addView(infotext);
		   
	   	    long NTime = pBlock.drawtime;
			  
		    long sec = NTime / 1000;
		    long min = sec/60;
		      
		    String strText = " 시작시간: "+min+"분 "+( sec-(60*min))+ "초 "+ (NTime-(1000*sec))+"밀리초";
		   
		    infotext = new TextView(pActParent);
		    layoutparam =new LayoutParams(pwidth, getDpi(30));
		    infotext.setLayoutParams(layoutparam);
		    infotext.setBackgroundColor(0xFF006400);
		    infotext.setTextColor(0xFFF0E68C);
		    infotext.setText(strText);
		    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		    penlayout.addView(infotext);
		   
		    infotext = new TextView(pActParent);
		    layoutparam =new LayoutParams(pwidth, getDpi(30));
		    infotext.setLayoutParams(layoutparam);
		    infotext.setBackgroundColor(0xFF006400);
		    infotext.setTextColor(0xFFF0E68C);
		    // title holds the subtitle text itself, shown as typed.
		    infotext.setText(pBlock.title);
		    infotext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		    penlayout.addView(infotext);
		   
		    // 액션버튼...수정,시간수정,삭제
		   
		    LinearLayout httnlayout = new LinearLayout(pActParent);
		    layoutparam =new LayoutParams(pwidth, getDpi(30));
		    httnlayout.setLayoutParams(layoutparam);
		    httnlayout.setOrientation(LinearLayout.HORIZONTAL);
		    httnlayout.setGravity(Gravity.RIGHT);
		    penlayout.addView(httnlayout);
		   
		    TextView delbtn = new TextView(pActParent);
		    layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	    delbtn.setLayoutParams(layoutparam);
	   	    delbtn.setTextColor(Color.WHITE);
	   	    delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    delbtn.setBackgroundColor(0xff4B0082);
	   	    delbtn.setGravity(Gravity.CENTER);
	   	    delbtn.setText("수정");
	   	    httnlayout.addView(delbtn);
	   	   
	   	    delbtn.setOnClickListener(new OnClickListener(){
	   	    	public void onClick(View arg0) {
	   	    		// Opens the full subtitle editor for both overlays, text and time.
	   	    		SetupTextDlg(pBlock);
	   	    	}	   	
	   	    }); 
	   	     
	   	    delbtn = new TextView(pActParent);
		    layoutparam =new LayoutParams(getDpi(100),getDpi(30));
	   	    delbtn.setLayoutParams(layoutparam);
	   	    delbtn.setTextColor(Color.WHITE);
	   	    delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
	   	    delbtn.setBackgroundColor(0xff0000CD);
	   	    delbtn.setGravity(Gravity.CENTER);
	   	    delbtn.setText("시간수정");
	   	    httnlayout.addView(delbtn);
	   	   
	   	    delbtn.setOnClickListener(new OnClickListener(){
	   	    	public void onClick(View arg0) {
	   	    		SetupVideoDlg(pBlock);
	   	    	}	   	
	   	    }); 
	   	     
		   	delbtn = new TextView(pActParent);
		    layoutparam =new LayoutParams(getDpi(100),getDpi(30));
		   	delbtn.setLayoutParams(layoutparam);
		   	delbtn.setTextColor(0xFFA0A0A0);
		   	delbtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		   	delbtn.setBackgroundColor(Color.RED); 
		   	delbtn.setGravity(Gravity.CENTER);
		   	delbtn.setText("삭제");
		   	httnlayout.addView(delbtn);
		   	   
		   	delbtn.setOnClickListener(new OnClickListener(){
		   		public void onClick(View arg0) {
		   			DeletePointBlock(pBlock);
		   		}	   	
		   	}); 

		   	infotext  = new TextView(pActParent);
		   	layoutparam = new LayoutParams(pwidth,getDpi(10));
		   	infotext.setLayoutParams(layoutparam);
		   	infotext.setBackgroundColor(Color.BLACK);
		   	penlayout.addView(infotext);
	   	   
        }
    }
    
    /**
     * Unlinks one point node and redraws the pane. Points hang after a header node, so a point's
     * prev is the header or an earlier point.
     */
    void DeletePointBlock(PointBlockList pBlock)
    {
        PointBlockList pPrev = pBlock.prev;
        PointBlockList pNext = pBlock.next;
        
        pPrev.next = pNext;
        
        // next is null when the tail is removed; prev then becomes the tail.
        if(pNext!=null)
        	   pNext.prev = pPrev;

        onBlockSelectChange();
    }
    
    /**
     * One player for all audio in the editor; null when idle, which SetStopPlaySound and PlaySound
     * both test.
     */
    MediaPlayer mediaPlayer = null;
    
    /**
     * Toggles rather than switches: with a player already present it stops and releases it and
     * returns true without opening strPath, so a second call stops playback. Otherwise it prepares
     * synchronously and starts; any setup exception releases the new player, clears the field and
     * returns false.
     */
    public boolean PlaySound(String strPath)
    {
    	if(mediaPlayer!=null)
    	{
    		mediaPlayer.stop();
    		mediaPlayer.release();
    		mediaPlayer = null;
    		return true;
    	}
    	
       mediaPlayer = new  MediaPlayer();
       
		try {
			mediaPlayer.setDataSource(strPath);
			// prepare blocks until the source is ready, so start right after it is valid.
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		} catch (SecurityException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return false;
		}
		
		mediaPlayer.start();
    
    	return true;
    }
	
	/**
	 * Lists every slide image of the record with a select button under each; choosing one sets the
	 * selected block's slider through OnChangeSlider.
	 */
	void SetupSlideDlg()
	{
	   LinearLayout slidelayout = new LinearLayout(pActParent);	
	   LayoutParams layoutparam =new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	   slidelayout.setLayoutParams(layoutparam);
	   slidelayout.setOrientation(LinearLayout.VERTICAL);
	   slidelayout.setBackgroundColor(Color.BLACK);
		   
	   LinearLayout rowlayout = new LinearLayout(pActParent);
       layoutparam = new LayoutParams(getDpi(320),getDpi(285)); 
       rowlayout.setLayoutParams(layoutparam);
       rowlayout.setOrientation(LinearLayout.VERTICAL);
       rowlayout.setBackgroundColor(0xFF191970);
       slidelayout.addView(rowlayout);
       rowlayout.setGravity(Gravity.CENTER_HORIZONTAL);
       
	   // 슬라이드 목록 스크롤 뷰.
	   slideview = new ScrollView(pActParent);
	   layoutparam =new LayoutParams(getDpi(320),getDpi(285));
	   slideview.setLayoutParams(layoutparam);
	   
	   rowlayout.addView(slideview);
	   
	   slideroot = new LinearLayout(pActParent);
	   layoutparam =new LayoutParams(getDpi(320),getDpi(285));
	   slideroot.setLayoutParams(layoutparam);
	   slideroot.setOrientation(LinearLayout.VERTICAL);
	   
	   slideview.addView(slideroot);
	   
	   // Reread on each opening so the dialog reflects the record's current slide list.
	   pMultifile = pRecord.Multifile;
	   
	   
	   if(pMultifile != null)
	   {
		   for(int i=0;i<pMultifile.length;i++)
		   {
			   // 스크롤 추가.
			   new Slide(pMultifile[i].Path,i,slideroot);
		   }
	   }
	   
	   sliderdlg =new AlertDialog.Builder(pActParent).setView(slidelayout).show();
	}
	
	/**
	 * One selectable row in the sound dialog. Tapping makes it pMSelect and highlights it, after
	 * resetting the previous row, so at most one row is shown as picked.
	 */
	class MediaShell
	{
		String strPath;
		
		LinearLayout Root;
		
		TextView     textView;
		
		public MediaShell(String path,LinearLayout root)
		{
			strPath = path;
			Root = root;
			
			textView = new TextView(pActParent);
			LayoutParams layoutparam = new LayoutParams(getDpi(480),getDpi(60));
			textView.setLayoutParams(layoutparam);
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundColor(0xffFFFACD);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setText(strPath);
			root.addView(textView);
			
			textView.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {				
					 // The first tap after AddSoundDlg opens finds pMSelect null and has nothing
					 // to reset.
					 if(pMSelect != null)
					 {
						pMSelect.UnSelect(); 
					 }
					 
			    	 textView.setTextColor(Color.WHITE);
			    	 textView.setBackgroundColor(0xff228B22);
			    	 pMSelect = MediaShell.this;
				}			
			});
			
			// 1dp divider added after every row.
			TextView lineview = new TextView(pActParent);
			layoutparam = new LayoutParams(getDpi(480),getDpi(1));
			lineview.setLayoutParams(layoutparam);
			lineview.setBackgroundColor(Color.BLACK);
			root.addView(lineview);
		}
		
		public void UnSelect()
		{
			textView.setTextColor(Color.BLACK);
	   	    textView.setBackgroundColor(0xffFFFACD);
		}
	}
	
	/**
	 * slider is an index into pMultifile, set on the selected block and followed by a thumbnail
	 * reload. pSelect must be set; AddActionDlg checks it before the slide dialog can open.
	 */
	void OnChangeSlider(int slider)
	{
		pSelect.pBlock.setSlider(slider);
		pSelect.SetSlideImage();
	}
	
	/**
	 * Number is the position in pMultifile. It is kept even when other images fail to decode, so
	 * the index passed to OnChangeSlider always matches the array.
	 */
	class Slide
	{
		/**
		 * Position in pMultifile passed to OnChangeSlider when this slide's button is tapped.
		 */
		int Number =0;

		public Slide(String path,int i,LinearLayout layout)
		{
		   Number = i;
		   	
		   Bitmap img = BitmapFactory.decodeFile(path);
		   // An image that fails to decode adds neither picture nor button, so that slide cannot
		   // be chosen.
		   if(img == null) return;
		   
		   ImageView imageview = new ImageView(pActParent);
		   LayoutParams layoutparam = new LayoutParams(getDpi(320),getDpi(180));
		   imageview.setLayoutParams(layoutparam);
		   imageview.setImageBitmap(img);
		   layout.addView(imageview);
		   
		   TextView textView = new TextView(pActParent);
		   layoutparam = new LayoutParams(getDpi(320),getDpi(40));
		   textView.setLayoutParams(layoutparam);
		   textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		   textView.setBackgroundColor(0xFF4169E1);
		   textView.setTextColor(Color.WHITE);
		   textView.setGravity(Gravity.CENTER);
		   textView.setText("선택");
		   layout.addView(textView);
		   
		   textView.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v) {
					OnChangeSlider(Number);
					// The dialog closes only after the block and its tile have been updated.
					sliderdlg.hide();
				}
			});
		}
	}
    
    /**
     * Left-pane tile for one record block, linked by next and prev in the same order as the record
     * list. The header instance holds a null block and never gets a view.
     */
    class BlockShell
    {
        /**
         * Set on tap and cleared by UnSelect; the red background is what shows the selection.
         */
        boolean bSelect = false;

        LectureRecord.RecordBlock pBlock;

        LinearLayout shelllayout;

        BlockShell next = null;
        BlockShell prev = null;
        
        ImageView sliderimage;
        
        /**
         * 1-based position set by SetRecordBlock, starting at 1 for the block after pRoot.
         */
        public int Number = 0;

        public BlockShell(LectureRecord.RecordBlock pp)
        {
            pBlock = pp;
        }

        /**
         * VOICE and CAMERA blocks share the slide thumbnail view. A style without a case gets no
         * view, so its shell cannot be tapped.
         */
        void AddView()
        {
            if(pBlock ==null) return;

            if(pBlock.Style == RecordBlock.VOICE)
            {
                 AddSlider();
            }
            else if(pBlock.Style == RecordBlock.VIDEO)
            {
            	AddVideo();
            }
            else if(pBlock.Style == RecordBlock.CONTENT)
            {
            	AddContent("콘텐트");
            }
            else if(pBlock.Style == RecordBlock.SQUARE)
            {
            	AddContent("광장");
            }
            else if(pBlock.Style == RecordBlock.CAMERA)
            {
                AddSlider();
            }
        }

        void UnSelect()
        {
        	// The header shell has no block and no view, so there is nothing to reset.
        	if(pBlock==null) return;
        	
        	bSelect = false;

            // Shells whose style gets no view keep shelllayout null.
            if(shelllayout !=null)
                shelllayout.setBackgroundColor(Color.BLACK);

        }

        void AddSlider()
        {
            if(pBlock == null) return;

            shelllayout = new LinearLayout(pActParent); 
            // 16:9 tile: a 512 px wide pane gives 512*9/16 = 288 px.
            int height = blockwidth*9/16;
            LayoutParams layoutparam =new LayoutParams(blockwidth, height);
            shelllayout.setLayoutParams(layoutparam);
            shelllayout.setOrientation(LinearLayout.VERTICAL);
            shelllayout.setGravity(Gravity.CENTER);

            shelllayout.setBackgroundColor(Color.BLACK);

            BlockList.addView(shelllayout);

            // The listener is set before the thumbnail is decoded, so the tile stays tappable even
            // when no image loads.
            shelllayout.setOnClickListener(new OnClickListener(){
    			public void onClick(View arg0) {
                  // Clearing every tile first keeps this tile's red highlight from being undone by
                  // the reset.
                  UnSelectAll();
                  pSelect = BlockShell.this;
                  bSelect = true;
                  shelllayout.setBackgroundColor(Color.RED);
                  // Redraws the info pane, which also stops any playing audio.
                  onBlockSelectChange();
    			}   	
            });
            
            Bitmap img = BitmapFactory.decodeFile(pBlock.getSliderPath());
            // On a failed decode the tile stays a plain black box and sliderimage stays null.
            if(img == null) return;
            
            sliderimage = new ImageView(pActParent);
            // The picture is 4dp smaller than the centred tile, leaving a 2dp border on each side
            // where the red selection shows.
            layoutparam = new LayoutParams(blockwidth -getDpi(4), height-getDpi(4));
            sliderimage.setLayoutParams(layoutparam);
            sliderimage.setImageBitmap(img);
            shelllayout.addView(sliderimage);            
        }

        /**
         * Keeps the current image when the new file cannot be decoded or the shell has no
         * thumbnail view.
         */
        public void SetSlideImage()
        {
            Bitmap img = BitmapFactory.decodeFile(pBlock.getSliderPath());
            if(img == null || sliderimage == null) return;

            sliderimage.setImageBitmap(img);
        }
        /**
         * Text tile for a video block, showing its record file after a "VIDEO:" prefix; the tap
         * handler matches AddSlider's.
         */
        void AddVideo()
        {
            if(pBlock == null) return;
            
            shelllayout = new LinearLayout(pActParent); 
            int height = blockwidth*9/16;
            LayoutParams layoutparam =new LayoutParams(blockwidth, height);
            shelllayout.setLayoutParams(layoutparam);
            shelllayout.setOrientation(LinearLayout.VERTICAL);
            shelllayout.setGravity(Gravity.CENTER);

            shelllayout.setBackgroundColor(Color.BLACK);

            BlockList.addView(shelllayout);

            shelllayout.setOnClickListener(new OnClickListener(){
    			public void onClick(View arg0) {
    			  UnSelectAll();
                  pSelect = BlockShell.this;
                  bSelect = true;
                  shelllayout.setBackgroundColor(Color.RED);
                  onBlockSelectChange();
    			}   	
            });
            TextView textview = new TextView(pActParent);
            layoutparam =new LayoutParams(blockwidth-getDpi(4),height-getDpi(4));
            textview.setLayoutParams(layoutparam);
            textview.setTextColor(Color.WHITE);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            textview.setBackgroundColor(Color.BLACK);
            
            String str = pBlock.getRecordfile();
            str = "VIDEO:"+str;
            
            textview.setText(str);
      	    shelllayout.addView(textview);
        }

        /**
         * Text tile used by two styles; title is the only text it shows, and the tap handler
         * matches AddSlider's.
         */
        void AddContent(String title)
        {
            if(pBlock == null) return;

            shelllayout = new LinearLayout(pActParent); 
            int height = blockwidth*9/16;
            LayoutParams layoutparam =new LayoutParams(blockwidth, height);
            shelllayout.setLayoutParams(layoutparam);
            shelllayout.setOrientation(LinearLayout.VERTICAL);
            shelllayout.setGravity(Gravity.CENTER);

            shelllayout.setBackgroundColor(Color.BLACK);

            BlockList.addView(shelllayout);

            shelllayout.setOnClickListener(new OnClickListener(){
    			public void onClick(View arg0) {
    			  UnSelectAll();
                  pSelect = BlockShell.this;
                  bSelect = true;
                  shelllayout.setBackgroundColor(Color.RED);
                  onBlockSelectChange();
    			}   	
            });
            TextView textview = new TextView(pActParent);
            layoutparam =new LayoutParams(blockwidth-getDpi(4),height-getDpi(4));
            textview.setLayoutParams(layoutparam);
            textview.setTextColor(Color.WHITE);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            textview.setBackgroundColor(Color.BLACK);
            textview.setText(title);
      	    shelllayout.addView(textview);
        }
    }
    
    /**
     * Header of the shell list, created once in the constructor with a null block; SetRecordBlock
     * hangs new shells after it.
     */
    BlockShell pBlockRoot = null;
    /**
     * Selected shell and target of menu actions. Taps set it; SetRecordBlock leaves it on the last
     * shell, or null when there are no blocks.
     */
    BlockShell pSelect = null;
    
    /**
     * Static, so every instance shares the density set by the most recent constructor call.
     */
    public static float m_iDPI;

    /**
     * Converts dp to pixels by truncation: 40 at density 1.5 gives 60, and at 1.33 gives 53.2,
     * truncated to 53.
     */
    int getDpi(int r)
    {
    	return (int)(r*m_iDPI);
    }

}
