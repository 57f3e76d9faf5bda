/*
 * Lists the device's JPEG and PNG images newest first, lays them out as a vertically scrolling
 * grid cut into screen-high pages, and lets the user pick up to SelectMaxPhoto of them, view them
 * one at a time full screen, and mark a rotation for each. getAllImagePath builds a doubly linked
 * list of ImageShell nodes behind the empty root sentinel. SetPageLayout groups that list into
 * PageShell pages and flags the first two pages for loading. A background getImagePathproc thread
 * cycles the list, decodes each flagged shell, and posts its number to loadhandler, which adds the
 * picture to the grid on the UI thread. Scroll-end polling threads feed two handlers that flag
 * pages or swap the full-screen panels, and confirming hands the selection to HappyString and
 * finishes with RESULT_OK.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.ThenImageView;

import java.io.IOException;

public class GalleryActivity extends Activity {
	   
	/**
	 * Set to the running instance in onCreate and cleared in onDestroy only while it still points
	 * at that instance, so destroying an older instance does not wipe a newer one's handle.
	 */
	public static GalleryActivity hGalleryActivity = null;

	/**
	 * Returns the sentinel root, whose next is the first real photo; after freeallphoto this is
	 * null.
	 */
	public ImageShell getImageShell(){
		
		return root;
		
	}
	
	/**
	 * Views from activity_gallery: mainscroll holds the grid built inside mainlayout, and
	 * viewlayout is the full-screen viewer shown over it.
	 */
	ScrollView mainscroll = null;
	LinearLayout mainlayout = null;
	LinearLayout titlelayout = null;
	LinearLayout viewlayout = null;

	LinearLayout viewtitlelayout = null;
	LinearLayout photoviewlayout = null;
	/**
	 * Shown while a panel swap or rotation is in progress and hidden again when it is done.
	 */
	LinearLayout watinglayout = null;
	
	HorizontalScrollView photoscroll = null;
	

	/**
	 * Side of one square grid cell in pixels, set in onCreate to screen width / PHOTOCOLUMNNUM; a
	 * 1080-pixel-wide screen gives 360.
	 */
	int PHOTOSHELLSIZE = 0;
	/**
	 * Whole rows that fit below the title bar. With a 1920-pixel-high screen at density 3 the
	 * title is 180 px, so (1920 - 180) / 360 = 4, with the fraction dropped.
	 */
	int PHOTOROWNUM = 0;
	/**
	 * Count of accepted images; each new shell takes the current value as its number, so numbers
	 * run 0, 1, 2… in list order.
	 */
	int TotalPicture = 0;
	/**
	 * root and pageroot are empty sentinels that hold no photo or page themselves; real entries
	 * start at their next.
	 */
	ImageShell root = null;
	PageShell pageroot = null;
	/**
	 * Page treated as on screen; it and its next page have been flagged for loading.
	 */
	PageShell pagecurrent = null;
	
	
	/**
	 * Height of the title bar and bottom bar in dp, turned into pixels through getDpi.
	 */
	int TITLESIZE = 60;
	
	int PHOTOCOLUMNNUM = 3;
	
	/**
	 * Cells per page, recomputed in onCreate as columns × rows, for example 3 × 4 = 12. It is
	 * static, so every instance shares one value.
	 */
	public  static int PHOTOPAGEINTOTAL = 24;
	
	
	int PHOTOTOTALPAGE = 0;
	
	int nScreenX, nScreenY;
	
	/**
	 * Shown at start and hidden once SetPageLayout has laid out the pages or found none.
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * 0 while the grid is shown and VIEWPHOTOMODE while the viewer is open; onBackPressed branches
	 * on it.
	 */
	int Process = 0;
	int TotalPhoto = 0;
	/**
	 * Cached count of selected shells, refreshed by GetSelectTotal. The selection limit checks
	 * compare against it, so it must be refreshed after each toggle, which SetTitleLayout does.
	 */
	int SelectPhoto = 0;
	int SelectMaxPhoto = 12;
	String TitleStr = "";
	
	HappyString hString = HappyString.hString;
	
	
	
	LinearLayout backbutlayout = null;
	LinearLayout titlestrlayout = null;
	LinearLayout sendphotolayout = null;
	LinearLayout choosemedia = null;
	
	ImageView backbut = null;
	ImageView choosebut = null;
	
	LinearLayout vbackbutlayout = null;
	LinearLayout vtitlestrlayout = null;
	LinearLayout vsendphotolayout = null;
	LinearLayout vchoosemedia = null;
	
	ImageView vbackbut = null;
	ImageView vchoosebut = null;
	
	/**
	 * Read by the loader thread, hence volatile. Set to 1 to stop that thread; onDestroy also uses
	 * it to tell whether freeallphoto already ran.
	 */
	volatile int exitflag = 0;
	
	protected static final int PHOTOMSGSETLAYOUT = 1;

	/**
	 * Values for ImageShell.status: PHOTOLOADEDASK marks a shell for the loader thread, and
	 * PHOTOLOADED marks it done. The next four are message codes for ScrollEndHandler, a separate
	 * range even where the numbers match.
	 */
	private static final int PHOTONOTLOAD = 0;
	private static final int PHOTOLOADEDASK = 1;
	private static final int PHOTOLOADED = 2;
	private static final int SCROLLEND = 1;
	private static final int SCROLLCHECK = 2;
	private static final int SHOWWAITING = 3;
	private static final int HIDEWAITING = 4;
	
	/**
	 * Value of Process while the full-screen viewer is open.
	 */
	public static final int VIEWPHOTOMODE = 1;
	
	/**
	 * Created during field initialisation on the UI thread, so its messages run there. The loader
	 * thread sends PHOTOMSGSETLAYOUT with arg1 set to a shell number, and the lookup returns null
	 * once freeallphoto has cleared root.
	 */
	protected Handler loadhandler = new Handler() {
		public void dispatchMessage(Message msg) {

			if (msg.what == PHOTOMSGSETLAYOUT) {
				// 넘어온 메시지 비트맵의 사이즈를 구해서 resize 한다.
				ImageShell image = FindShell(msg.arg1);
				if (image == null)
					return;
				image.SetImage();
			}
		}
	};

	/**
	 * Request code for the system image picker, matched in onActivityResult.
	 */
	public static final int PICK_FROM_ALBUM = 2;
	// 페이지 처리
	int current_page = 0;
	// 스크롤 End 처리
	protected Handler ScrollEndHandler = new Handler() {
		// SCROLLCHECK is sent when a finger lifts from the grid and starts a polling thread. That
		// thread sends SCROLLEND once the scroll has settled, and PhotoScrollEnd then picks which
		// pages to load.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case SCROLLEND:
				Log.e("TAG", "g scall end "+mainscroll.getScrollY());
				PhotoScrollEnd();
				break;

			case SCROLLCHECK:
				
				// Each finger lift starts its own thread, so several can run and each sends a
				// SCROLLEND. PhotoScrollEnd returns early when the page has not changed.
				ScrollEndLintener check = new ScrollEndLintener();
				check.start();
				break;
			case HIDEWAITING:
				progressDialog.hide();
				break;
			default:
				break;
			}

		}
	};

	
	/**
	 * 스크롤 End 처리
	 */
	protected class ScrollEndLintener extends Thread {
		
		/**
		 * Read once at construction on the UI thread, then read again when run starts.
		 */
		int startpos = mainscroll.getScrollY();
		
		public ScrollEndLintener() {
		}
		
		/**
		 * Polls every 200 ms and treats two equal readings in a row as a settled scroll. It then
		 * sends SCROLLEND and ends; until that happens, it loops.
		 */
		public void run() {
			startpos = mainscroll.getScrollY();
			while (true) {
				try {
					// An interrupt is only printed; polling carries on.
					this.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int currpos = mainscroll.getScrollY();
				
				if( currpos == startpos ){
					ScrollEndHandler.sendEmptyMessage(SCROLLEND);		
					return;
				}
				startpos = currpos;
			}	
		}
	}
	
	/**
	 * Registered on mainscroll's view tree observer by SetScrollEvent; scroll end itself is found
	 * by polling.
	 */
	final ViewTreeObserver.OnScrollChangedListener onScrollChangelistener = new
	          ViewTreeObserver.OnScrollChangedListener() {
		
	          public void onScrollChanged() {
	          }
	      };

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		
		// The cell size, rows and page height are computed once from the display size below, so
		// the orientation is fixed to keep them valid.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_gallery);
		
		// Density must be set before any getDpi call, including the row count computed below.
		m_iDPI = getResources().getDisplayMetrics().density;
		
		// The dialog has an empty title and stays up until SetPageLayout or SetBitmap hides it.
		progressDialog = ProgressDialog.show(GalleryActivity.this,
				"", null);
		
		
		hGalleryActivity = this;
		

	    // Display size in pixels; every layout size in the class derives from nScreenX and
	    // nScreenY.
	    Display display = ((WindowManager)  getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    
	    nScreenX = size.x;
	    nScreenY = size.y;
		
		
		TitleStr = hString.getstrChoosePhoto();
		
		// Both sentinels must exist before getAllImagePath appends to root and SetPageLayout
		// appends to pageroot.
		root = new ImageShell();
		pageroot = new PageShell();
		
		
		PHOTOSHELLSIZE = nScreenX/PHOTOCOLUMNNUM;
		
		// Page height is the screen minus one title bar; PageShell.AddView and PhotoScrollEnd use
		// the same height.
		PHOTOROWNUM = (nScreenY-getDpi(TITLESIZE))/PHOTOSHELLSIZE;
		
		PHOTOPAGEINTOTAL = PHOTOCOLUMNNUM*PHOTOROWNUM;
		
		mainscroll = (ScrollView) findViewById(R.id.mainscroll);
		mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		titlelayout = (LinearLayout) findViewById(R.id.titlelayout);
		viewlayout = (LinearLayout) findViewById(R.id.viewlayout);

		
		photoscroll = (HorizontalScrollView) findViewById(R.id.photoviewscroll);
		viewtitlelayout = (LinearLayout) findViewById(R.id.viewtitlelayout);
		
		photoviewlayout = (LinearLayout) findViewById(R.id.photoviewlayout);
		watinglayout = (LinearLayout) findViewById(R.id.watinglayout);

		hString.topActivity = this;
		
		// Order matters: getAllImagePath fills the list, SetPageLayout needs the list and sizes
		// and flags the first pages, and the loader thread is started last so it finds those
		// flags.
		SetScrollEvent();
		
		getAllImagePath();
		
		SetPageLayout();
		
		
		SetTitleLayout();
		
		getImagePathproc getdataproc = new getImagePathproc();
		getdataproc.start();

	}
	

	
	/**
	 * Walks the whole list counting bSelect, stores the count in SelectPhoto and returns it. root
	 * must not be null.
	 */
	int GetSelectTotal(){
	
		ImageShell image = root.next;

		int Total = 0;
		
		while( image !=  null ){
			if( image.bSelect == true){
				Total++;
			}
			image = image.next;	
		}
			
		SelectPhoto = Total;
		return Total;
	}
	
	
	/**
	 * Rebuilds the viewer's title bar from scratch: back button, title and send button. When
	 * anything is selected, the send button widens from 50 to 90 dp and the title shrinks by the
	 * same amount. At 1080 px and density 3, the title gets 1080 - 90 - 270 = 720 px and the
	 * button 270 - 30 = 240 px. It reads SelectPhoto as is, so GetSelectTotal must run first.
	 */
	void SetViewTitleLayout() {
		

		viewtitlelayout.removeAllViews();
		
		LinearLayout.LayoutParams vbackbutparam = new LinearLayout.LayoutParams(
				getDpi(30), getDpi(TITLESIZE));
		
		vbackbutlayout = new LinearLayout(this);
		vbackbutlayout.setLayoutParams(vbackbutparam);
		vbackbutlayout.setOrientation(LinearLayout.VERTICAL);
		vbackbutlayout.setGravity(Gravity.CENTER);

		vbackbut = new ImageView(this);
		LinearLayout.LayoutParams vbackparam = new LinearLayout.LayoutParams(
				getDpi(30), getDpi(30));
		vbackbut.setLayoutParams(vbackparam);
		vbackbut.setImageResource(R.drawable.btn_header_back_white);
		vbackbut.setScaleType(ScaleType.CENTER_INSIDE);

		vbackbutlayout.addView(vbackbut);
		viewtitlelayout.addView(vbackbutlayout);
		
		// Leaves viewer mode and frees the main panel's bitmap; the grid underneath is untouched.
		vbackbutlayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Process = 0;
				viewlayout.setVisibility(android.view.View.GONE);;
				FreeViewPhoto();
				
			}
		});
		

		LinearLayout.LayoutParams vtitlestrparam;
		
		String sendstr = "";
		LinearLayout.LayoutParams vsendphotoparam;
		
		if( SelectPhoto > 0){
			vtitlestrparam = new LinearLayout.LayoutParams(
					nScreenX-getDpi(30)-getDpi(90), getDpi(TITLESIZE));
			vsendphotoparam = new LinearLayout.LayoutParams(
					getDpi(90)-getDpi(10), getDpi(25));	
			// Label shows the count against the limit, for example the OK text followed by "
			// 3/12".
			sendstr = hString.getstrOkbut()+" "+SelectPhoto+"/"+SelectMaxPhoto;
			
		}
		else{
			sendstr = hString.getstrOkbut();
			vtitlestrparam = new LinearLayout.LayoutParams(
					nScreenX-getDpi(30)-getDpi(50), getDpi(TITLESIZE));
			vsendphotoparam = new LinearLayout.LayoutParams(
					getDpi(50)-getDpi(10), getDpi(25));
		}
		
		
		vtitlestrlayout = new LinearLayout(this);
		vtitlestrlayout.setLayoutParams(vtitlestrparam);
		vtitlestrlayout.setOrientation(LinearLayout.HORIZONTAL);
		vtitlestrlayout.setGravity(Gravity.CENTER);
		viewtitlelayout.addView(vtitlestrlayout);
		
		
		TextView tview = new TextView(this);
		tview.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tview.setTextColor(Color.WHITE);
		tview.setText(hString.getstrViewPhoto());
		tview.setGravity(Gravity.CENTER);
		tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		vtitlestrlayout.addView(tview);
		
		
		//보내기
		vsendphotoparam.topMargin = getDpi(7);
		vsendphotolayout = new LinearLayout(this);
		vsendphotolayout.setLayoutParams(vsendphotoparam);
		vsendphotolayout.setOrientation(LinearLayout.HORIZONTAL);
		vsendphotolayout.setGravity(Gravity.CENTER);
		
		Resources res = getResources(); 
		// Blue background when anything is selected, dimmed otherwise.
		if( SelectPhoto > 0 ){
			vsendphotolayout.setBackgroundDrawable(res.getDrawable(R.drawable.roundblue));
		}
		else{
			vsendphotolayout.setBackgroundDrawable(res.getDrawable(R.drawable.roundbluedim));
		}

		// Refreshes the count first, so a tap with nothing selected does nothing.
		vsendphotolayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		

				if( GetSelectTotal() ==  0)
					return;
	
				watinglayout.setVisibility(android.view.View.VISIBLE);
				
				// exitflag stops the loader thread. freeallphoto then waits on the lock that
				// thread holds while decoding.
				exitflag = 1;
				String sendmsg = "";
				ImageShell sen_image = root.next;

				
				// Each selected shell in list order, which is newest first, adds
				// "photopath,thumbnail,rotate=", with an empty thumbnail written as "0". Two picks
				// give "a.jpg,t.jpg,0=b.png,0,90=".
				while( sen_image !=  null ){
					if( sen_image.bSelect == true ){
						String thumbnail = sen_image.thumbnailpath;
						if( thumbnail.length() == 0 )
							thumbnail = "0";
						
						sendmsg = sendmsg+sen_image.photopath+","+thumbnail+","+sen_image.getrotate()+"=";
					}
					sen_image = sen_image.next;
				}
		
				// The selection goes through HappyString; the result intent itself carries only
				// data = "OK".
				hString.SetImageSelectList(sendmsg);
				
				Intent intent = new Intent();
				intent.putExtra("data", "OK");
				setResult(Activity.RESULT_OK, intent);
				
				freeallphoto();
				finish();
			
			
			}
		});
		
		tview = new TextView(this);
		tview.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tview.setText(sendstr);
			
		if( SelectPhoto > 0)
			tview.setTextColor(Color.WHITE);
		else
			tview.setTextColor(0xffa3a3a3);
		
		tview.setGravity(Gravity.CENTER);
		tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		vsendphotolayout.addView(tview);
		viewtitlelayout.addView(vsendphotolayout);
		

	}
	
	
	/**
	 * Rebuilds the grid title bar from scratch after every selection change, then rebuilds the
	 * viewer bar so both show the same count. GetSelectTotal runs first so SelectPhoto is current.
	 */
	void SetTitleLayout() {

		GetSelectTotal();
	
		titlelayout.removeAllViews();
		
		LinearLayout.LayoutParams backparam = new LinearLayout.LayoutParams(
				getDpi(30), getDpi(TITLESIZE));
		
		backbutlayout = new LinearLayout(this);
		backbutlayout.setLayoutParams(backparam);
		backbutlayout.setOrientation(LinearLayout.VERTICAL);
		backbutlayout.setGravity(Gravity.CENTER);

		backbut = new ImageView(this);
		LinearLayout.LayoutParams backparambut = new LinearLayout.LayoutParams(
				getDpi(30), getDpi(30));
		backbut.setLayoutParams(backparambut);
		backbut.setImageResource(R.drawable.btn_header_back_white);
		backbut.setScaleType(ScaleType.CENTER_INSIDE);

		backbutlayout.addView(backbut);
		titlelayout.addView(backbutlayout);
		
		// Finishes without setResult, so the caller gets the default RESULT_CANCELED.
		backbutlayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				freeallphoto();
				finish();
			}
		});
		
		
		LinearLayout.LayoutParams picchoose = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		choosemedia = new LinearLayout(this);
		choosemedia.setLayoutParams(picchoose);
		choosemedia.setOrientation(LinearLayout.VERTICAL);
		choosemedia.setGravity(Gravity.CENTER);
		titlelayout.addView(choosemedia);

		choosebut = new ImageView(this);
		LinearLayout.LayoutParams chooseparambut = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		choosebut.setLayoutParams(chooseparambut);
		choosebut.setImageResource(R.drawable.btn_chat_folder);
		choosebut.setScaleType(ScaleType.CENTER_INSIDE);
		
		choosemedia.addView(choosebut);
		
		// Opens the system image picker; the chosen image comes back through onActivityResult with
		// PICK_FROM_ALBUM.
		choosemedia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
				startActivityForResult(intent, PICK_FROM_ALBUM);
				
			}
		});
		
		
		LinearLayout.LayoutParams titlestrparam;
		
		String sendstr = "";
		LinearLayout.LayoutParams sendphotoparam;
		
		// The title width is 160 dp in both branches; only the send button's width changes. Its
		// height here is 40 dp, against 25 dp in the viewer bar.
		if( SelectPhoto > 0){
			
			titlestrparam = new LinearLayout.LayoutParams(
					getDpi(160), getDpi(TITLESIZE));
			sendphotoparam = new LinearLayout.LayoutParams(
					getDpi(90)-getDpi(10), getDpi(40));	
			sendstr = hString.getstrOkbut()+" "+SelectPhoto+"/"+SelectMaxPhoto;
			
		}
		else{
			sendstr = hString.getstrOkbut();
			titlestrparam = new LinearLayout.LayoutParams(
					getDpi(160), getDpi(TITLESIZE));
			sendphotoparam = new LinearLayout.LayoutParams(
					getDpi(50)-getDpi(10), getDpi(40));
		}
		
		
		titlestrlayout = new LinearLayout(this);
		titlestrlayout.setLayoutParams(titlestrparam);
		titlestrlayout.setOrientation(LinearLayout.HORIZONTAL);
		titlestrlayout.setGravity(Gravity.CENTER_VERTICAL);
		titlelayout.addView(titlestrlayout);
		
		
		TextView tview = new TextView(this);
		tview.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tview.setTextColor(Color.WHITE);
		tview.setText("갤러리");
		tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titlestrlayout.addView(tview);
		

		// Tapping the title opens the same picker as the folder button.
		titlestrlayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
				startActivityForResult(intent, PICK_FROM_ALBUM);
				
			}
		});
		
		sendphotoparam.topMargin = getDpi(7);
		sendphotolayout = new LinearLayout(this);
		sendphotolayout.setLayoutParams(sendphotoparam);
		sendphotolayout.setOrientation(LinearLayout.HORIZONTAL);
		sendphotolayout.setGravity(Gravity.CENTER);

		Resources res = getResources(); 
		
		if( SelectPhoto > 0 ){
			sendphotolayout.setBackgroundDrawable(res.getDrawable(R.drawable.roundblue));
		}
		else{
			sendphotolayout.setBackgroundDrawable(res.getDrawable(R.drawable.roundbluedim));
		}

		
		
		// Same send logic as the viewer bar's button: stop the loader, build the selection string,
		// free and finish.
		sendphotolayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		

				if( GetSelectTotal() ==  0)
					return;
	
				watinglayout.setVisibility(android.view.View.VISIBLE);
				
				exitflag = 1;
				String sendmsg = "";
				ImageShell sen_image = root.next;

				
				while( sen_image !=  null ){
					if( sen_image.bSelect == true ){
						String thumbnail = sen_image.thumbnailpath;
						if( thumbnail.length() == 0 )
							thumbnail = "0";
						
						sendmsg = sendmsg+sen_image.photopath+","+thumbnail+","+sen_image.getrotate()+"=";
					}
					sen_image = sen_image.next;
				}
		
				hString.SetImageSelectList(sendmsg);
				
				Intent intent = new Intent();
				intent.putExtra("data", "OK");
				setResult(Activity.RESULT_OK, intent);
				
				freeallphoto();
				finish();
			
			
			}
		});
		
		tview = new TextView(this);
		tview.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tview.setText(sendstr);
			
		if( SelectPhoto > 0)
			tview.setTextColor(Color.WHITE);
		else
			tview.setTextColor(0xffa3a3a3);
		tview.setGravity(Gravity.CENTER);
		tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		sendphotolayout.addView(tview);
		titlelayout.addView(sendphotolayout);
		
		SetViewTitleLayout();
	}
	
	// 뒤로 가기 처리
	@Override
	public void onBackPressed() {

		
		// In the viewer, back closes it and returns to the grid. On the grid, back stops the
		// loader, frees every bitmap and lets the default handling finish with RESULT_CANCELED.
		if ( Process == VIEWPHOTOMODE){
			FreeViewPhoto();
			viewlayout.setVisibility(android.view.View.GONE);
			watinglayout.setVisibility(android.view.View.GONE);
			Process = 0;
		}
		else{
			exitflag = 1;
			freeallphoto();
			super.onBackPressed();
		}
	}

	
	/**
	 * Builds every page view up front; only loading is deferred.
	 */
	protected void SetPageLayout(){
		
		
		// Page count is TotalPicture / per-page + 1: 30 photos at 12 per page gives 3. With
		// exactly 24, the formula gives 3, but the loop below stops after page 1 because SetShell
		// returns null at the list's end.
		PHOTOTOTALPAGE = TotalPicture/PHOTOPAGEINTOTAL;
		PHOTOTOTALPAGE++;
		
		int position = 0;
		
		PageShell page = pageroot;
		ImageShell image = root.next;
		
		// With no photos, pagecurrent stays null, so SetBitmap and PhotoScrollEnd do nothing
		// later.
		if( image == null ) {
			progressDialog.hide();
			return;
		}
		
		while ( position < PHOTOTOTALPAGE) {

			// Pages are appended in order, so page n starts at n × (nScreenY - title height) in
			// the scroll view.
			PageShell addpage = new PageShell(this, mainlayout, position);
			image = addpage.SetShell(image);
			addpage.AddView();
			
			addpage.prev = page;
			page.next = addpage;
			page = page.next;
			
			if( image == null )
				break;
			
			position++;
		}
		
		
		// The first page becomes current, and SetBitmap flags it and the second page for the
		// loader.
		pagecurrent = pageroot.next;
		progressDialog.hide();
		SetBitmap();
		
	}

	
	/**
	 * Screen density, static and set in onCreate; getDpi returns 0 until then.
	 */
	public static float m_iDPI = 0f;

	/**
	 * scale 에 맞게 값을 변경한다.
	 * 
	 * @param dp
	 */
	int getDpi(int dp) {
		// Truncates toward zero: 30 dp at density 2.625 gives 78.75, returned as 78.
		return (int) (dp * m_iDPI);
	}

	/**
	 * scale 에 맞춘 값을 원래 값으로 되돌린다.
	 * 
	 * @param dp
	 */
	int getReDpi(int dp) {
		// Inverse of getDpi, also truncating.
		return (int) (dp / m_iDPI);
	}

	
	/**
	 * Returns at once when already freed, so a second call does nothing.
	 */
	public void freeallphoto() {
		
		if( root == null )
			return;
		
		// Runs on the calling thread, the UI thread from every caller here, before taking the
		// lock.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// The loader thread holds this same lock while decoding, so bitmaps are never recycled
		// under a running decode.
		synchronized (this) {
		mainlayout.removeAllViews();
		
		ImageShell image = root.next;
		// iamgeshell 의 이미지를 모두 삭제

		
		while (image != null) {
			image.removephoto();
			image = image.next;
		}
		// With root null, FindShell returns null and the loader thread exits on its next check.
		root = null;
		}
	}
	
	/**
	 * 외부 저장소의 사진 목록을 만들어서 root에 등록해 놓는다<br>
	 * 사진의 정보를 Shell로 등록한다.
	 */
	public void getAllImagePath() {
		
		// Asks for file path and _ID, newest first by DATE_ADDED; shell numbers follow that order.
		String path = "";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        
        String[] projection = {MediaStore.Images.Media.DATA,
        		MediaStore.Images.Media._ID};
        String sortOrder = MediaStore.Images.Media.DATE_ADDED+" DESC";

        Cursor imageCursor = getContentResolver().query(uri, projection, null, null, sortOrder);
        
		// TotalPhoto counts every row, including those rejected below; TotalPicture counts only
		// accepted ones.
		TotalPhoto = imageCursor.getCount();
		
		int fileNameColumn = imageCursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		
		int imageidColumn = imageCursor
				.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

		int extensionIndex = 0;

		// Appends through a tail pointer. The first accepted shell's prev is root, which the
		// viewer's prev.prev checks rely on.
		ImageShell last = root;
		String suffix = "";
		
		while (imageCursor.moveToNext()) {
			path = imageCursor.getString(fileNameColumn);
			long imageid =imageCursor.getLong(imageidColumn);
			
			String extension = "*";
			
			// The extension is all the text after the last dot of the whole path, compared in
			// lower case. Only an exact "jpg" or "png" keeps the file.
			extensionIndex = path.lastIndexOf(".");
			// A dot at index 0, or no dot, keeps the extension "*", which is rejected.
			// "/sdcard/a.JPG" becomes "jpg" and is kept; "a.jpeg" is rejected.
			if (extensionIndex > 0) {
				suffix = path.substring(extensionIndex + 1);
				extension = suffix.toLowerCase();
			}

			boolean exist = false;
			if (extension.contentEquals("jpg") || extension.contentEquals("png")) {
				exist = true;
			} else {
				Log.e("TAG", "not image"+path);
				exist = false;
			}

			// A path containing "zensaren" anywhere after its first character is skipped.
			if ( path.indexOf("zensaren") > 0) {
				exist = false;
			}
			
			if (exist) {
				// The shell's number is TotalPicture before the increment below.
				ImageShell shell = new ImageShell(this, path, TotalPicture, imageid);
				shell.prev = last;
				last.next = shell;
				last = last.next;
				TotalPicture++;
			}
		}
		imageCursor.close();
		
		return;
	}
	
	
	
	/**
	 * Linear scan from the first real shell. Numbers rise along the list, so a lookup costs up to
	 * n steps. Returns null when root is freed or nothing matches.
	 */
	ImageShell FindShell(int index) {

		if (root == null)
			return null;

		ImageShell image = root.next;
		
		while (image != null) {
			if (image.number == index) {
				return image;
			} else {
				image = image.next;
			}
		}

		return null;
	}
	
	/**
	 * Only flags shells for the loader thread; no decoding happens here.
	 */
	protected void SetBitmap() {
		
		if (pagecurrent == null)
			return;
		
		pagecurrent.SetBitmap();
		
		if (pagecurrent.next != null)
			pagecurrent.next.SetBitmap();
		
		progressDialog.hide();
	}
	
	/**
	 * Linear scan of pages by number, null when none matches.
	 */
	PageShell FindPage(int index) {
		
		PageShell page = pageroot.next;
		
		while (page != null) {
			if (page.number == index)
				return page;
			page = page.next;
		}
		
		return null;
	}
	
	/**
	 * 스크롤이 멈춘 위치의 페이지와 다음 페이지의 사진을 불러온다.
	 */
	protected void PhotoScrollEnd() {
		
		// pagecurrent is null when there were no photos.
		if (pagecurrent == null)
			return;
		
		// The page index is the scroll offset divided by page height: at height 1740, scrollY 3600
		// gives page 2.
		int page = mainscroll.getScrollY() / (nScreenY - getDpi(TITLESIZE));
		Log.e("TAG", "current page=" + page);
		
		if (pagecurrent.number == page)
			return;
		
		// Moving exactly one page forward: advance, and flag the page after the new current.
		if (pagecurrent.number == page - 1) {
			if (pagecurrent.next != null) {
				pagecurrent.RemoveImage();
				pagecurrent = pagecurrent.next;
				if (pagecurrent.next != null)
					pagecurrent.next.SetBitmap();
			}
			return;
		}
		
		// Any other jump, including moving back, goes to the found page and flags it and its next.
		// Pages flagged before return at once because their setimage stays 1.
		PageShell findpage = FindPage(page);
		if (findpage == null)
			return;
		
		current_page = page;
		
		pagecurrent.RemoveImage();
		if (pagecurrent.next != null)
			pagecurrent.next.RemoveImage();
		
		pagecurrent = findpage;
		pagecurrent.SetBitmap();
		if (pagecurrent.next != null)
			pagecurrent.next.SetBitmap();
	}
	
	/**
	 * Short toast centred vertically and offset 20 px on each axis.
	 */
	public void SetError(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();
	}
	
	/**
	 * 사진의 정보를 가지고 있는 클래스
	 * removephoto 해서 비트맵 해제 
	 * 다시 LoadPhoto로 비트맵 값을 생성할 수 있다.
	 */
	public class ImageShell {

		public int status; // 상태 0: 비트맵 비활성 1: 비트맵 활성화 2: 비트맵 UI등록
		/**
		 * batanglayout is the black square cell. framelayout stacks panlayout, which holds the
		 * thumbnail on grey, under forlayout, which holds the check icon.
		 */
		LinearLayout batanglayout = null;
		LinearLayout forlayout = null;
		LinearLayout panlayout = null;
		FrameLayout framelayout = null;
		
		
		ImageView chkimage = null;
		
		public ImageShell next = null; // 다음 사진

		public ImageShell prev = null; // 이전 사진
		
		public String photopath = "";
		/**
		 * Set only by LoadPhoto for Camera paths that have a mini thumbnail; it is empty
		 * otherwise, and the selection string sends "0" in its place.
		 */
		public String thumbnailpath = "";
		
		
		Bitmap photo = null; // 썸네일
		
		LinearLayout main = null;
		
		/**
		 * Only 0, 90 or 270, set absolutely by the three methods below, and sent in the selection
		 * string.
		 */
		int rotate = 0;
		
		public boolean bSelect = false;
		
		Activity Parent;
		long imageid;
		/**
		 * Position in list order, used by loadhandler to find the shell again from a message.
		 */
		public int number;
		
		
		/**
		 * Sets, not adds: calling it twice still gives 90.
		 */
		public void rotateleft(){
			rotate = 90;
		}
		
		public void rotateright(){
			rotate= 270;
		}
		
		public void setoriginal(){
			rotate= 0;
		}
		public int getrotate(){
			return rotate;
		}
		
		/**
		 * Used for the root sentinel, which carries no photo.
		 */
		public ImageShell() {
		};

		public ImageShell(Activity activity, String path, int number, long imageid) {
			Parent = activity;
			photopath = path;
			this.number = number;
			this.imageid = imageid;
		};

		public void SetStatus(int Status) {
			status = Status;
		}

		public String getphotopath() {
			return photopath;
		}

		/**
		 * Builds this shell's cell in the given row without a picture. The check overlay stays
		 * hidden until SetImage runs.
		 */
		public void AddLayout(LinearLayout layout) {
			main = layout;
			batanglayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams batangparam = new LinearLayout.LayoutParams(
					PHOTOSHELLSIZE, PHOTOSHELLSIZE);
			batanglayout.setLayoutParams(batangparam);
			batanglayout.setBackgroundColor(Color.BLACK);
			batanglayout.setGravity(Gravity.CENTER);
			batanglayout.setOrientation(LinearLayout.HORIZONTAL);
			main.addView(batanglayout);

			
			framelayout = new FrameLayout(Parent);

			// The inner frame is 2 dp smaller and centred, leaving a 1 dp black border: a 360 px
			// cell at density 3 gets a 354 px frame.
			LinearLayout.LayoutParams frameparam = new LinearLayout.LayoutParams(
					PHOTOSHELLSIZE-getDpi(2), PHOTOSHELLSIZE-getDpi(2));
			framelayout.setLayoutParams(frameparam);
			batanglayout.addView(framelayout);
			
			
			panlayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams panparam = new LinearLayout.LayoutParams(
					PHOTOSHELLSIZE-getDpi(2), PHOTOSHELLSIZE-getDpi(2));
			panlayout.setLayoutParams(panparam);
			panlayout.setBackgroundColor(0xff999999);
			panlayout.setGravity(Gravity.CENTER);
			panlayout.setOrientation(LinearLayout.VERTICAL);
			framelayout.addView(panlayout);
			
			forlayout = new LinearLayout(Parent);
			LinearLayout.LayoutParams forparam = new LinearLayout.LayoutParams(
					PHOTOSHELLSIZE-getDpi(2), PHOTOSHELLSIZE-getDpi(2));
			forlayout.setLayoutParams(forparam);
			forlayout.setBackgroundColor(0x00999999);
			forlayout.setGravity(Gravity.RIGHT);
			forlayout.setOrientation(LinearLayout.VERTICAL);
			framelayout.addView(forlayout);
	
			
			chkimage = new ImageView(Parent);
			LinearLayout.LayoutParams chkparambut = new LinearLayout.LayoutParams(
					getDpi(30), getDpi(30));
			chkparambut.topMargin = getDpi(5);
			chkparambut.rightMargin = getDpi(5);
			chkimage.setLayoutParams(chkparambut);
			chkimage.setImageResource(R.drawable.icon_chat_uncheck);
			chkimage.setScaleType(ScaleType.CENTER_INSIDE);

			forlayout.addView(chkimage);
			forlayout.setVisibility(android.view.View.GONE);

		}
		
		/**
		 * Brings the grid cell's check icon and shade in line with bSelect after the viewer
		 * toggles it.
		 */
		public void SetChkImage(){
			
				if( bSelect ){
					chkimage.setImageResource(R.drawable.icon_chat_checked);
					forlayout.setBackgroundColor(0x55000000);
				}
				else{
					chkimage.setImageResource(R.drawable.icon_chat_uncheck);
					forlayout.setBackgroundColor(0x00000000);
				}
		}

		
		/**
		 * Runs on the UI thread through loadhandler and returns when decoding failed. The shorter
		 * side is set to PHOTOSHELLSIZE and the longer side overflows and is clipped: a 400×300
		 * bitmap in a 360 cell becomes 480×360, and a square becomes 360×360.
		 */
		public void SetImage() {
			
			
			if ( photo == null ) {
				return;
			}
			
			int imagewidth = 0;
			int imageheight = 0;
			
			if (photo.getWidth() > photo.getHeight()) {
				float ratio = (float) photo.getWidth() / (float) photo.getHeight();
				imageheight = PHOTOSHELLSIZE;
				imagewidth = (int)(imageheight*ratio);
			}
			else{
				float ratio = (float) photo.getHeight() / (float) photo.getWidth();
				imagewidth = PHOTOSHELLSIZE;
				imageheight = (int)(imagewidth*ratio);
			}
			
		
			forlayout.setVisibility(android.view.View.VISIBLE);
			
			LinearLayout.LayoutParams shellparam = new LinearLayout.LayoutParams(
					imagewidth, imageheight);
			
			ImageView image = new ImageView(Parent);
			image.setLayoutParams(shellparam);
			image.setImageBitmap(photo);
			// FIT_XY is used because the layout size already keeps the aspect ratio.
			image.setScaleType(ScaleType.FIT_XY);

			panlayout.addView(image);
			
			
			// Deselecting is always allowed. Selecting stops at SelectMaxPhoto, and SetTitleLayout
			// refreshes SelectPhoto after each toggle so the next check sees the new count.
			chkimage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if( bSelect == false){
						
						if( SelectPhoto >= SelectMaxPhoto)
							return;
						
						bSelect = true;
						
						chkimage.setImageResource(R.drawable.icon_chat_checked);
						forlayout.setBackgroundColor(0x55000000);
					}
					else{
						bSelect = false;
						chkimage.setImageResource(R.drawable.icon_chat_uncheck);
						forlayout.setBackgroundColor(0x00000000);
					}
					SetTitleLayout();
				}
			});
			
			
			// Opens the full-screen viewer on this shell.
			image.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					
					selectimage = ImageShell.this;
					
					SetPhotoView();
				}
			});
		}

		/**
		 * Runs on the loader thread while it holds the activity lock. Returns 0 on an EXIF read
		 * error or out of memory, and 1 otherwise, even when the file could not be decoded and
		 * photo stays null.
		 */
		public int LoadPhoto() {
			
			// 카메라 사진이면 축소판 사진의 경로를 읽어온다.
			if( photopath.indexOf("Camera") > 0){
				// Only paths containing "Camera" after their first character reach this
				// mini-thumbnail query.
				try {
					Cursor MiniThumb = android.provider.MediaStore.Images.Thumbnails.queryMiniThumbnail(
							getContentResolver(), imageid,
							android.provider.MediaStore.Images.Thumbnails.MINI_KIND, null);
					;
					// The query can return a null cursor, so the cursor is read and closed only
					// when present.
					if (MiniThumb != null) {
						if (MiniThumb != null && MiniThumb.getCount() > 0) {
							MiniThumb.moveToFirst();
							thumbnailpath = MiniThumb.getString(MiniThumb.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						}
						MiniThumb.close();
					}
				}
				catch( CursorIndexOutOfBoundsException e ){
					
				}
			}
			
			//썸네일 경로가 있으면 썸네일을 읽는다
			if( thumbnailpath.length() != 0) {
				
				// Out of memory while decoding the thumbnail leaves the shell unloaded.
				try {
					photo = BitmapFactory.decodeFile(thumbnailpath);//image 읽기
				} catch (OutOfMemoryError e) {
					photo = null;
					status = PHOTONOTLOAD;
					return 0;
				}
			}
			
			//썸네일이 없으면 원본을 사이즈를 줄여서 읽어온다
			if( photo == null ){
				
				//이미지 회전값을 가져옵니다.
				int exifOrientation = 0; 
				// An unreadable file throws IOException here and the load gives up with 0. A
				// missing orientation tag gives -1, which maps to 0 degrees.
				ExifInterface exif = null;
				
				try { 
					exif = new ExifInterface(photopath); 
					exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1); 
				} catch (IOException e) {
					return 0;
				}
				
				//exif 정보를 회전각도로 변환 
				int exifDegree = exifOrientationToDegrees(exifOrientation);
				
				try {
					// Decodes at full resolution, then shrinks below.
					photo = BitmapFactory.decodeFile(photopath);

					if( photo == null )
						return 1;
					
					int width = photo.getWidth();
					int height = photo.getHeight();
					
					float scale = 1;
					int resizewidth = 0;
					int resizeheight = 0;
					
	                // Scales so the shorter side becomes 50 px: 3000×4000 gives scale 0.0167 and
	                // 50×66, and 4000×3000 gives 66×50.
	                if( width < height ){
	                	 scale = (float)50 / (float)width;
	                
	                	 resizewidth = (int)(width * scale);
	                	 resizeheight = (int)(height * scale);
	                }
	                else{
	                	scale = (float)50 / (float)height;
	               
	                	resizewidth = (int)(width * scale);
	                	resizeheight = (int)(height * scale);
	                }
					
					// The scale is exactly 1 only when the shorter side is already 50 px; that
					// bitmap is kept as decoded and is not rotated.
					if( scale != 1 ){
						Bitmap hResizebitmap = Bitmap.createScaledBitmap(photo, resizewidth, resizeheight, false);
						photo.recycle();
						photo = hResizebitmap;
						
						// The EXIF rotation is applied to the small bitmap only.
						if( exifDegree !=0 )
							photo = rotate( photo, exifDegree);
						 
					}


				} catch (OutOfMemoryError e) {
					photo = null;
					status = PHOTONOTLOAD;
					return 0;
				}
			}
			return 1;
		}
		
		/**
		 * Recycles and drops the bitmap; a second call returns at once.
		 */
		public void removephoto() {

			if (photo == null ) {
				return;
			}

			photo.recycle();

			photo = null;
		}
		
		
		/**
		 * Rotates about the centre; createBitmap with the matrix returns a bitmap with rotated
		 * dimensions. The input is recycled when a new bitmap comes back, and on out of memory it
		 * is returned unchanged.
		 */
		public Bitmap rotate(Bitmap bitmap, int degrees) { 

			if(degrees != 0 && bitmap != null) { 
				Matrix m = new Matrix();
				m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2); 
				try { 
					Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true); 
					if(bitmap != converted) {
						bitmap.recycle();
						bitmap = converted;
					}
				} 
				catch(OutOfMemoryError ex) { 
				} 
			} 
			return bitmap; 
		} 
		
		/**
		* EXIF 정보를 회전각도로 변환하는 메서드
		* @param exifOrientation EXIF 회전각
		* @return 실제 각도
		*/ 
		public int exifOrientationToDegrees(int exifOrientation) { 
			// Only the 90, 180 and 270 orientations map to an angle; flips, transposes and -1 all
			// give 0.
			if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { 
					return 90; 
			} else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) { 
					return 180; 
			} else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) { 
					return 270; 
			} return 0; 
		}
	}
	
	/**
	 * 페이지 단위로 페이지를 고속 처리한다.
	 */
	protected class PageShell {

		
		/**
		 * One screen-high column of rows, added to mainlayout by AddView.
		 */
		LinearLayout pagelayout;
		
		/**
		 * Shell is the first shell on this page, and totalshell is the count SetShell assigned to
		 * it.
		 */
		ImageShell Shell = null;
		int totalshell = 0;

		PageShell next = null; // 다음 페이지

		PageShell prev = null; // 이전 페이지

		int number = 0;

		/**
		 * 0 until SetBitmap first runs, then 1 for good, so later calls do nothing.
		 */
		int setimage = 0;
		Activity Parent;
		LinearLayout main;
		
		public PageShell() {
		}

		/**
		 * 페이지 번호와 페이지를 붙일 레이아웃을 지정한다.
		 * @param activity
		 * @param main
		 * @param pagenum
		 */
		public PageShell(Activity activity, LinearLayout main, int pagenum) {
			Parent = activity;
			this.main = main;
			number = pagenum;

		}

		public void AddView() {
			
			// Page height matches the divisor in PhotoScrollEnd, so page n starts at n × height.
			LinearLayout.LayoutParams pageparam = new LinearLayout.LayoutParams(
					nScreenX, (nScreenY-getDpi(TITLESIZE)));
			pagelayout = new LinearLayout(Parent);
			pagelayout.setLayoutParams(pageparam);
			pagelayout.setOrientation(LinearLayout.VERTICAL);
			main.addView(pagelayout);
			
			
				ImageShell image = Shell;
			
				// Fills PHOTOROWNUM rows of PHOTOCOLUMNNUM cells starting at Shell, the same count
				// SetShell gave this page. A short last page ends with a partial row. Shell must
				// not be null.
				for( int iy=0; iy<PHOTOROWNUM; iy++){
					
					// One horizontal row, PHOTOSHELLSIZE high, per iteration.
					LinearLayout batanglayout = new LinearLayout(Parent);
					LinearLayout.LayoutParams batangparam = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, PHOTOSHELLSIZE);
					batanglayout.setLayoutParams(batangparam);
					batanglayout.setOrientation(LinearLayout.HORIZONTAL);
					pagelayout.addView(batanglayout);
					
					for( int ix=0; ix<PHOTOCOLUMNNUM; ix++){
						image.AddLayout(batanglayout);
						image = image.next;
						if( image == null )
							break;
					}
					
					if( image == null )
						break;
				}
		}

		/**
		 * Marks this page's totalshell shells PHOTOLOADEDASK for the loader thread; nothing is
		 * decoded here.
		 */
		public void SetBitmap() {

			if (setimage == 1)
				return;
			
			setimage = 1;
			
			ImageShell image = Shell;
			
			if( image == null)
				return;
			
			for( int ix=0; ix<totalshell; ix++){				
				image.SetStatus(PHOTOLOADEDASK);
				image = image.next;
			}
		}

		/**
		 * Records the page start and steps forward up to PHOTOPAGEINTOTAL shells. It returns the
		 * first shell of the next page, or null at the list's end; with 12 per page and 5 left,
		 * totalshell becomes 5 and it returns null.
		 */
		public ImageShell SetShell(ImageShell image) {
			
			if ( image == null)
				return null;
			
			Shell = image;
			for (int index = 0; index < PHOTOPAGEINTOTAL; index++) {

				image = image.next;
				totalshell++;
				if( image == null)
					return null;
			}
			
			return image;
		}

		public void RemoveImage() {
			
		}
	}
	
	
	
	/**
	 * 이미지 로드 쓰레드
	 */
	private class getImagePathproc extends Thread {

		public getImagePathproc() {
		}

		/**
		 * 독립 수행 쓰레드
		 */
		public void run() {

			// Returns at once when the list is empty.
			ImageShell loadphoto = root.next;

			if (loadphoto == null)
				return;

			// Cycles the list endlessly, wrapping to the first shell, and loads whatever has been
			// flagged. It stops when exitflag is set or root is cleared.
			while (true) {

				if (exitflag == 1) {
					break;
				}
				else if (loadphoto.status == PHOTOLOADEDASK) {
					// Shares the lock with freeallphoto. exitflag and root are checked again
					// inside because either may have changed while waiting.
					synchronized (GalleryActivity.this) {
					if (exitflag == 1 || root == null)
						break;
					loadphoto.LoadPhoto();
					Message msg = new Message();
					msg.what = PHOTOMSGSETLAYOUT;
					msg.arg1 = loadphoto.number;
					loadhandler.sendMessage(msg);
					// Set after the message is sent and whatever LoadPhoto returned, so a shell is
					// never loaded twice.
					loadphoto.SetStatus(PHOTOLOADED);
					}
				}
				
			
				// At the list's end, starts again from the first shell unless root has been freed.
				loadphoto = loadphoto.next;
				
				if (loadphoto == null) {
					if (root == null)
						return;
					else
						loadphoto = root.next;
				}
				if (root == null)
					return;
			}
		}
	}
	
	// 보는 화면 처리
	ImageShell selectimage = null;
	
	/**
	 * The viewer keeps up to three panels, each nScreenX wide, side by side in photoviewlayout
	 * inside photoscroll: prev, main and next. Only the main panel holds a ThenImageView and
	 * bottom_bar; the others are empty grey panels that give the scroll view room to swipe.
	 */
	ThenImageView photo_view_main = null;
	ThenImageView photo_view_prev = null;
	ThenImageView photo_view_next = null;

	LinearLayout photo_view_main_layout = null;
	LinearLayout photo_view_prev_layout = null;
	LinearLayout photo_view_next_layout = null;

	LinearLayout bottom_bar = null;

	/**
	 * A finger lift on the grid sends SCROLLCHECK to ScrollEndHandler, and one on the viewer sends
	 * it to ViewScrollEndHandler.
	 */
	void SetScrollEvent(){
		
		mainscroll.setOnTouchListener(new View.OnTouchListener() {

			private ViewTreeObserver observer;

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					mainscroll.getScrollY();
					ScrollEndHandler.sendEmptyMessage(SCROLLCHECK);
					break;
				default:
					break;
				}

				// 스크롤 변경 리스너를 현재 살아있는 ViewTreeObserver에 등록한다.
				if (observer == null) {
					observer = mainscroll.getViewTreeObserver();
					observer.addOnScrollChangedListener(onScrollChangelistener);
				}
				else if (!observer.isAlive()) {
					observer.removeOnScrollChangedListener(onScrollChangelistener);
					observer = mainscroll.getViewTreeObserver();
					observer.addOnScrollChangedListener(onScrollChangelistener);
				}
				// Returning false leaves the scroll view to handle the touch and scroll as usual.
				return false;
			}
		});
		
		photoscroll.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					Log.e("TAG", "photo scroll up");
					ViewScrollEndHandler.sendEmptyMessage(SCROLLCHECK);
					break;
				default:
					break;
				}
				return false;
			}
		});
	
	}
	
	/**
	 * Enters viewer mode for selectimage, which the tapped grid image set just before. A tap on
	 * the title bar outside its buttons also closes the viewer.
	 */
	void SetPhotoView(){
		
		Process = VIEWPHOTOMODE;
		
		viewlayout.setVisibility(android.view.View.VISIBLE);

		viewtitlelayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				photo_view_main.RemoveBitmap();
				
				if( photo_view_prev != null )
					photo_view_prev.RemoveBitmap();
				
				photoviewlayout.removeAllViews();
					
				photo_view_main = null;
				photo_view_prev = null;
				Process = 0;
				
				viewlayout.setVisibility(android.view.View.GONE);
				
			}
		});
		
		AddPhotoView();
		
	}
	
	/**
	 * photo_view_main must not be null when this is called.
	 */
	void FreeViewPhoto(){
		photo_view_main.RemoveBitmap();
		photoviewlayout.removeAllViews();
		selectimage = null;
	}
	
	/**
	 * Runs after a net swipe toward the next panel. The old main loses its image and bar and
	 * becomes the empty prev panel, the old next becomes main, a fresh next is appended if there
	 * is a further shell, and the scroll is reset to centre the main panel. Returns early when
	 * there is no next panel or no next shell.
	 */
	void ViewScrollRight() {

		if (photo_view_next_layout == null)
			return;

		if (selectimage.next == null)
			return;
		
		watinglayout.setVisibility(android.view.View.VISIBLE);

		selectimage = selectimage.next;

		photo_view_main.RemoveBitmap();
		bottom_bar.removeAllViews();

		photo_view_main_layout.removeView(bottom_bar);
		photo_view_main_layout.removeView(photo_view_main);

		photo_view_main = null;

		// The old prev is dropped so that no more than three panels exist.
		if (photo_view_prev_layout != null)
			photoviewlayout.removeView(photo_view_prev_layout);

		photo_view_prev_layout = photo_view_main_layout;

		photo_view_main_layout = photo_view_next_layout;
		photo_view_next_layout = null;

		if (selectimage.next != null) {

			photo_view_next_layout = new LinearLayout(this);
			LinearLayout.LayoutParams viewnextparam = new LinearLayout.LayoutParams(
					nScreenX, LinearLayout.LayoutParams.FILL_PARENT);

			photo_view_next_layout.setLayoutParams(viewnextparam);
			photo_view_next_layout.setBackgroundColor(0xff333333);
			photo_view_next_layout.setOrientation(LinearLayout.VERTICAL);
			photoviewlayout.addView(photo_view_next_layout);
			// Posted so the scroll is set after the layout pass that places the new panel.
			photoscroll.post(new Runnable() {
				
			    public void run() {
			    	photoscroll.setScrollX(nScreenX);
			    }
			});
		}

		// The image area is the screen minus 3 × TITLESIZE dp; the bottom bar below takes one
		// TITLESIZE. At density 3, 1920 - 540 = 1380 px.
		photo_view_main = new ThenImageView(this);

		LinearLayout.LayoutParams viewmainparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, nScreenY - getDpi(TITLESIZE*3));

		photo_view_main.setLayoutParams(viewmainparam);

		photo_view_main.SetSize(nScreenX, nScreenY - getDpi(TITLESIZE*3));
		// Given the whole shell, so the view can use its path and rotation.
		photo_view_main.LoadPath(selectimage);

		photo_view_main_layout.addView(photo_view_main);

		photo_view_main_layout.setVisibility(android.view.View.VISIBLE);

		
		// 버튼 써리당 구현
		bottom_bar = new LinearLayout(this);

		LinearLayout.LayoutParams vimageparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, getDpi(TITLESIZE));
		bottom_bar.setLayoutParams(vimageparam);
		bottom_bar.setOrientation(LinearLayout.HORIZONTAL);
		bottom_bar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		photo_view_main_layout.addView(bottom_bar);
		
		
		LinearLayout vlayoutleft = new LinearLayout(this);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				nScreenX/2, getDpi(TITLESIZE));
		vlayoutleft.setLayoutParams(lparam);
		vlayoutleft.setOrientation(LinearLayout.HORIZONTAL);
		vlayoutleft.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		bottom_bar.addView(vlayoutleft);
		
		LinearLayout vlayoutright = new LinearLayout(this);
		LinearLayout.LayoutParams rparam = new LinearLayout.LayoutParams(
				nScreenX/2, getDpi(TITLESIZE));
		vlayoutright.setLayoutParams(rparam);
		vlayoutright.setOrientation(LinearLayout.HORIZONTAL);
		vlayoutright.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		bottom_bar.addView(vlayoutright);
		
		LinearLayout select_but_holder = new LinearLayout(this);
		select_but_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		select_but_holder.setOrientation(LinearLayout.HORIZONTAL);
		select_but_holder.setGravity(Gravity.CENTER);
		vlayoutright.addView(select_but_holder);
		
		
		final ImageView select_image = new ImageView(this);
		LinearLayout.LayoutParams rightbut = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(30));
		select_image.setLayoutParams(rightbut);
		
		
		// Icons start from the shell's current selection and rotation.
		if (selectimage.bSelect == false)
			select_image.setImageResource(R.drawable.icon_chat_uncheck);
		else
			select_image.setImageResource(R.drawable.icon_chat_checked);
		
		select_image.setScaleType(ScaleType.CENTER_INSIDE);
		select_but_holder.addView(select_image);
		
		// Same limit as the grid check. SetChkImage mirrors the change onto the grid cell, and
		// SetTitleLayout refreshes the count.
		select_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (selectimage.bSelect == true) {
					selectimage.bSelect = false;
					select_image.setImageResource(R.drawable.icon_chat_uncheck);
				} 
				else {

					if( SelectPhoto >= SelectMaxPhoto)
						return;
					
					selectimage.bSelect = true;
					select_image.setImageResource(R.drawable.icon_chat_checked);
				}
				//닫힌 이미지를 동시에 바꿔준다.
				selectimage.SetChkImage();
					
			 	SetTitleLayout();
			}
			
		});
		
		LinearLayout left_rotate_holder = new LinearLayout(this);
		left_rotate_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		left_rotate_holder.setOrientation(LinearLayout.HORIZONTAL);
		left_rotate_holder.setGravity(Gravity.CENTER);
		vlayoutleft.addView(left_rotate_holder);
		
		
		final ImageView left_rotate  = new ImageView(this);
		LinearLayout.LayoutParams leftbut = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		left_rotate.setLayoutParams(leftbut);
		if (selectimage.getrotate() == 90)
			left_rotate.setImageResource(R.drawable.btn_chat_rotatecw_on);
		else
			left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
		
		left_rotate.setScaleType(ScaleType.CENTER_INSIDE);
		left_rotate_holder.addView(left_rotate);
		
		LinearLayout right_rotate_holder = new LinearLayout(this);
		right_rotate_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		right_rotate_holder.setOrientation(LinearLayout.HORIZONTAL);
		right_rotate_holder.setGravity(Gravity.CENTER);
		vlayoutleft.addView(right_rotate_holder);
		
		final ImageView right_rotate  = new ImageView(this);
		LinearLayout.LayoutParams rightbut2 = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		right_rotate.setLayoutParams(rightbut2);
		if (selectimage.getrotate() == 270)
			right_rotate.setImageResource(R.drawable.btn_chat_rotateccw_on);
		else
			right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
		right_rotate.setScaleType(ScaleType.CENTER_INSIDE);
		right_rotate_holder.addView(right_rotate);
		

		
		
		// If any rotation is set, the left button resets it to 0 and reloads; otherwise it sets
		// 90. From 270, reaching 90 takes two taps: the first to 0, the second to 90.
		left_rotate_holder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_LOAD);
				
				if (selectimage.getrotate() != 0) {
					selectimage.setoriginal();
					photo_view_main.LoadPath(selectimage);
				
					left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
					right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
					
					ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
					return;
				}
				
				selectimage.rotateleft();

				photo_view_main.rotatechange();
				
				right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
				left_rotate.setImageResource(R.drawable.btn_chat_rotatecw_on);
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
			}
		});
		
		
		// Mirror of the left button for 270. On the reset path only WAITING_STOP is sent.
		right_rotate_holder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (selectimage.getrotate() != 0) {
					selectimage.setoriginal();
					photo_view_main.LoadPath(selectimage);
				
					right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
					left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
					ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
					return;
				}
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_LOAD);
				
				selectimage.rotateright();

				photo_view_main.rotatechange();
				left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
				right_rotate.setImageResource(R.drawable.btn_chat_rotateccw_on);
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
			}
		});
		// Hides the waiting layer shown when the swap began.
		watinglayout.setVisibility(android.view.View.GONE);
	}

	/**
	 * Message codes for ViewScrollEndHandler; it also handles SCROLLCHECK.
	 */
	static final int SCROLL_LEFT = 100;
	static final int SCROLL_RIGHT = 101;
	static final int WAITING_LOAD = 102;
	static final int WAITING_STOP = 103;
	
	
	
	/**
	 * 뷰 넘김 스크롤 end 처리
	 */
	protected class ViewScrollEndLintener extends Thread {
		
		/**
		 * firstpos is where the swipe ended its drag, and startpos tracks the last reading until
		 * two readings match.
		 */
		int startpos = photoscroll.getScrollX();
		int firstpos;
		
		public ViewScrollEndLintener() {
		}
		
		public void run() {
			
			firstpos = photoscroll.getScrollX();
			startpos = photoscroll.getScrollX();
			while (true) {
				
				try {
					this.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int currpos = photoscroll.getScrollX();
				if( currpos == startpos ){
					
					// Any net movement counts as a page turn. Example: starting at 1080 and
					// settling at 1000 gives gap 80, a move toward the previous panel. No movement
					// sends WAITING_STOP to hide the waiting layer shown when the check began.
					int gap = firstpos-currpos;
					
					if( gap > 0 )
						ViewScrollEndHandler.sendEmptyMessage(SCROLL_LEFT);
					else if( gap < 0 )
						ViewScrollEndHandler.sendEmptyMessage(SCROLL_RIGHT);
					else
						ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
					return;
				}
				startpos = currpos;
			}	
		}
	}
	
	
	
	/**
	 * View 스크롤 End 처리
	 */
	protected Handler ViewScrollEndHandler = new Handler() {
		// SCROLLCHECK shows the waiting layer and starts the polling thread, which ends with
		// SCROLL_LEFT, SCROLL_RIGHT or WAITING_STOP.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			
			case SCROLL_LEFT:
				Log.e("TAG", "PHOTO scroll Left");
				ViewScrollLeft();
				break;
				
			case SCROLL_RIGHT:
				
				Log.e("TAG", "PHOTO scroll Right");
				ViewScrollRight();
				break;
				
			case SCROLLCHECK:
				watinglayout.setVisibility(android.view.View.VISIBLE);
				ViewScrollEndLintener check = new ViewScrollEndLintener();
				check.start();
				break;
				
			case WAITING_LOAD:
				watinglayout.setVisibility(android.view.View.VISIBLE);
				break;
			case WAITING_STOP:
				watinglayout.setVisibility(android.view.View.GONE);
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Mirror of ViewScrollRight toward the previous photo.
	 */
	void ViewScrollLeft() {

		if (photo_view_prev_layout == null)
			return;

		// The first real photo's prev is the root sentinel, so prev.prev being null means there is
		// nothing earlier to show. From the second photo, prev.prev is root, so the move is
		// allowed.
		if (selectimage.prev.prev == null)
			return;
		
		watinglayout.setVisibility(android.view.View.VISIBLE);
		
		selectimage = selectimage.prev;

		bottom_bar.removeAllViews();

		photo_view_main_layout.removeView(bottom_bar);
		photo_view_main.RemoveBitmap();

		photo_view_main_layout.removeView(photo_view_main);

		photo_view_main = null;

		if (photo_view_next_layout != null)
			photoviewlayout.removeView(photo_view_next_layout);

		photo_view_next_layout = photo_view_main_layout;
		photo_view_main_layout = photo_view_prev_layout;
		photo_view_prev_layout = null;

		// After moving onto the first real photo, no new prev panel is made.
		if (selectimage.prev.prev != null) {

			photo_view_prev_layout = new LinearLayout(this);

			LinearLayout.LayoutParams viewprevparam = new LinearLayout.LayoutParams(
					nScreenX, LinearLayout.LayoutParams.FILL_PARENT);

			photo_view_prev_layout.setLayoutParams(viewprevparam);
			photo_view_prev_layout.setBackgroundColor(0xff333333);
			photo_view_prev_layout.setOrientation(LinearLayout.VERTICAL);
			// Index 0 puts the panel leftmost. Inserting it pushes the main panel one width right,
			// and the posted scroll to nScreenX brings it back into view.
			photoviewlayout.addView(photo_view_prev_layout, 0);
			photoscroll.post(new Runnable() {
				    public void run() {
				    	photoscroll.setScrollX(nScreenX);
				    }
			});
		}

		photo_view_main = new ThenImageView(this);

		LinearLayout.LayoutParams viewmainparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, nScreenY - getDpi(TITLESIZE*3));

		photo_view_main.setLayoutParams(viewmainparam);

		photo_view_main.SetSize(nScreenX, nScreenY - getDpi(TITLESIZE*3));
		photo_view_main.LoadPath(selectimage);

		photo_view_main_layout.addView(photo_view_main);

		photo_view_main_layout.setVisibility(android.view.View.VISIBLE);

		// 버튼 써리당 구현
		bottom_bar = new LinearLayout(this);

		LinearLayout.LayoutParams vimageparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, getDpi(TITLESIZE));
		bottom_bar.setLayoutParams(vimageparam);
		bottom_bar.setOrientation(LinearLayout.HORIZONTAL);
		bottom_bar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		photo_view_main_layout.addView(bottom_bar);
		
		
		LinearLayout vlayoutleft = new LinearLayout(this);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				nScreenX/2, getDpi(TITLESIZE));
		vlayoutleft.setLayoutParams(lparam);
		vlayoutleft.setOrientation(LinearLayout.HORIZONTAL);
		vlayoutleft.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		bottom_bar.addView(vlayoutleft);
		
		LinearLayout vlayoutright = new LinearLayout(this);
		LinearLayout.LayoutParams rparam = new LinearLayout.LayoutParams(
				nScreenX/2, getDpi(TITLESIZE));
		vlayoutright.setLayoutParams(rparam);
		vlayoutright.setOrientation(LinearLayout.HORIZONTAL);
		vlayoutright.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		bottom_bar.addView(vlayoutright);
		
		LinearLayout select_but_holder = new LinearLayout(this);
		select_but_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		select_but_holder.setOrientation(LinearLayout.HORIZONTAL);
		select_but_holder.setGravity(Gravity.CENTER);
		vlayoutright.addView(select_but_holder);
		
		
		final ImageView select_image = new ImageView(this);
		LinearLayout.LayoutParams rightbut = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(30));
		select_image.setLayoutParams(rightbut);
		
		
		if (selectimage.bSelect == false)
			select_image.setImageResource(R.drawable.icon_chat_uncheck);
		else
			select_image.setImageResource(R.drawable.icon_chat_checked);
		
		select_image.setScaleType(ScaleType.CENTER_INSIDE);
		select_but_holder.addView(select_image);
		
		// Same toggle as in ViewScrollRight.
		select_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (selectimage.bSelect == true ) {
					selectimage.bSelect = false;
					select_image.setImageResource(R.drawable.icon_chat_uncheck);
				} 
				else {

					if( SelectPhoto >= SelectMaxPhoto)
						return;
					
					selectimage.bSelect = true;
					select_image.setImageResource(R.drawable.icon_chat_checked);
				}
				//닫힌 이미지를 동시에 바꿔준다.
				selectimage.SetChkImage();
					
				SetTitleLayout();
			}
			
		});
		
		LinearLayout left_rotate_holder = new LinearLayout(this);
		left_rotate_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		left_rotate_holder.setOrientation(LinearLayout.HORIZONTAL);
		left_rotate_holder.setGravity(Gravity.CENTER);
		vlayoutleft.addView(left_rotate_holder);
		
		
		final ImageView left_rotate  = new ImageView(this);
		LinearLayout.LayoutParams leftbut = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		left_rotate.setLayoutParams(leftbut);
		
		if (selectimage.getrotate() == 90)
			left_rotate.setImageResource(R.drawable.btn_chat_rotatecw_on);
		else
			left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
		
		left_rotate.setScaleType(ScaleType.CENTER_INSIDE);
		left_rotate_holder.addView(left_rotate);
		
		LinearLayout right_rotate_holder = new LinearLayout(this);
		right_rotate_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		right_rotate_holder.setOrientation(LinearLayout.HORIZONTAL);
		right_rotate_holder.setGravity(Gravity.CENTER);
		vlayoutleft.addView(right_rotate_holder);
		
		final ImageView right_rotate  = new ImageView(this);
		LinearLayout.LayoutParams rightbut2 = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		right_rotate.setLayoutParams(rightbut2);
		if (selectimage.getrotate() == 270)
			right_rotate.setImageResource(R.drawable.btn_chat_rotateccw_on);
		else
			right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
		right_rotate.setScaleType(ScaleType.CENTER_INSIDE);
		right_rotate_holder.addView(right_rotate);
		

		
		
		// Same reset-or-rotate toggle as in ViewScrollRight.
		left_rotate_holder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_LOAD);
				
				if (selectimage.getrotate() != 0) {
					selectimage.setoriginal();
					photo_view_main.LoadPath(selectimage);
				
					left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
					right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
					
					ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
					return;
				}
				
				selectimage.rotateleft();

				
				photo_view_main.rotatechange();
				
				right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
				left_rotate.setImageResource(R.drawable.btn_chat_rotatecw_on);
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
				
			}
		});
		
		
		right_rotate_holder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (selectimage.getrotate() != 0) {
					selectimage.setoriginal();
					photo_view_main.LoadPath(selectimage);
				
					right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
					left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
					
					ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
					return;
				}
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_LOAD);
				
				selectimage.rotateright();

				photo_view_main.rotatechange();
				left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
				right_rotate.setImageResource(R.drawable.btn_chat_rotateccw_on);
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
				
			}
		});
		watinglayout.setVisibility(android.view.View.GONE);
	}
	/**
	 * Builds the first set of panels for selectimage: a prev panel when a real photo comes before
	 * it, the main panel, and a next panel when one follows.
	 */
	void AddPhotoView(){
		
		if( selectimage == null )
			return;
		
		// prev.prev is null only for the first real photo, whose prev is the root sentinel.
		if (selectimage.prev.prev != null) {

			photo_view_prev_layout = new LinearLayout(this);
			LinearLayout.LayoutParams viewprevparam = new LinearLayout.LayoutParams(
					nScreenX, LinearLayout.LayoutParams.FILL_PARENT);

			photo_view_prev_layout.setLayoutParams(viewprevparam);
			photo_view_prev_layout.setBackgroundColor(0xff333333);
			photo_view_prev_layout.setOrientation(LinearLayout.VERTICAL);
			
			photoviewlayout.addView(photo_view_prev_layout);
		}
		else{
			photo_view_prev_layout = null;
		}
		
		
		photo_view_main_layout = new LinearLayout(this);
		LinearLayout.LayoutParams viewnainparam = new LinearLayout.LayoutParams(
				nScreenX, LinearLayout.LayoutParams.FILL_PARENT);
		
		photo_view_main_layout.setLayoutParams(viewnainparam);
		photo_view_main_layout.setBackgroundColor(0xff333333);
		photo_view_main_layout.setVisibility(android.view.View.VISIBLE);
		photo_view_main_layout.setOrientation(LinearLayout.VERTICAL);
		photoviewlayout.addView(photo_view_main_layout);
		
		
		
		if (selectimage.next != null) {
			
			photo_view_next_layout = new LinearLayout(this);
			LinearLayout.LayoutParams viewnextparam = new LinearLayout.LayoutParams(
					nScreenX, LinearLayout.LayoutParams.FILL_PARENT);

			photo_view_next_layout.setLayoutParams(viewnextparam);
			photo_view_next_layout.setBackgroundColor(0xff333333);
			photo_view_next_layout.setOrientation(LinearLayout.VERTICAL);
			photoviewlayout.addView(photo_view_next_layout);
		}
		else{
			photo_view_next_layout = null;
		}
	
		// Posted so that it runs after the panels are laid out. The offset is nScreenX when a prev
		// panel sits to the left and 0 otherwise, as for the first photo.
		photoscroll.post(new Runnable() {
			public void run() {
				
				if (photo_view_prev_layout != null) {
					photoscroll.setScrollX(nScreenX);
				}
				else{
					photoscroll.setScrollX(0);
				}
			}
		});
		
		// The main image area is sized as in ViewScrollRight.
		photo_view_main = new ThenImageView(this);
		
		
		LinearLayout.LayoutParams viewmainparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, nScreenY - getDpi(TITLESIZE*3));
		
		photo_view_main.setLayoutParams(viewmainparam);
		
		photo_view_main.SetSize(nScreenX, nScreenY - getDpi(TITLESIZE*3));
		photo_view_main.LoadPath(selectimage);
		
		photo_view_main_layout.addView(photo_view_main);
		
		// 버튼 써리당 구현
		bottom_bar = new LinearLayout(this);

		LinearLayout.LayoutParams vimageparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, getDpi(TITLESIZE));
		bottom_bar.setLayoutParams(vimageparam);
		bottom_bar.setOrientation(LinearLayout.HORIZONTAL);
		bottom_bar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		photo_view_main_layout.addView(bottom_bar);
		
		LinearLayout vlayoutleft = new LinearLayout(this);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				nScreenX/2, getDpi(TITLESIZE));
		vlayoutleft.setLayoutParams(lparam);
		vlayoutleft.setOrientation(LinearLayout.HORIZONTAL);
		vlayoutleft.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		bottom_bar.addView(vlayoutleft);
		
		LinearLayout vlayoutright = new LinearLayout(this);
		LinearLayout.LayoutParams rparam = new LinearLayout.LayoutParams(
				nScreenX/2, getDpi(TITLESIZE));
		vlayoutright.setLayoutParams(rparam);
		vlayoutright.setOrientation(LinearLayout.HORIZONTAL);
		vlayoutright.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		bottom_bar.addView(vlayoutright);
		
		
		LinearLayout select_but_holder = new LinearLayout(this);
		select_but_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		select_but_holder.setOrientation(LinearLayout.HORIZONTAL);
		select_but_holder.setGravity(Gravity.CENTER);
		vlayoutright.addView(select_but_holder);
		
		
		final ImageView select_image = new ImageView(this);
		LinearLayout.LayoutParams rightbut = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(30));
		select_image.setLayoutParams(rightbut);
		
		if (selectimage.bSelect == false)
			select_image.setImageResource(R.drawable.icon_chat_uncheck);
		else
			select_image.setImageResource(R.drawable.icon_chat_checked);
		
		select_image.setScaleType(ScaleType.CENTER_INSIDE);
		select_but_holder.addView(select_image);
		
		select_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (selectimage.bSelect == true) {
					selectimage.bSelect = false;
					select_image.setImageResource(R.drawable.icon_chat_uncheck);
				} 
				else {

					if( SelectPhoto >= SelectMaxPhoto)
						return;
					
					selectimage.bSelect = true;
					select_image.setImageResource(R.drawable.icon_chat_checked);
				}
				//닫힌 이미지를 동시에 바꿔준다.
				selectimage.SetChkImage();
					
			 	SetTitleLayout();
			}
			
		});
		
		LinearLayout left_rotate_holder = new LinearLayout(this);
		left_rotate_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		left_rotate_holder.setOrientation(LinearLayout.HORIZONTAL);
		left_rotate_holder.setGravity(Gravity.CENTER);
		vlayoutleft.addView(left_rotate_holder);
		
		
		final ImageView left_rotate  = new ImageView(this);
		LinearLayout.LayoutParams leftbut = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		left_rotate.setLayoutParams(leftbut);
		if (selectimage.getrotate() == 90)
			left_rotate.setImageResource(R.drawable.btn_chat_rotatecw_on);
		else
			left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
		left_rotate.setScaleType(ScaleType.CENTER_INSIDE);
		left_rotate_holder.addView(left_rotate);
		
		LinearLayout right_rotate_holder = new LinearLayout(this);
		right_rotate_holder.setLayoutParams(new LinearLayout.LayoutParams(
						getDpi(50), getDpi(TITLESIZE)));
		right_rotate_holder.setOrientation(LinearLayout.HORIZONTAL);
		right_rotate_holder.setGravity(Gravity.CENTER);
		vlayoutleft.addView(right_rotate_holder);
		
		final ImageView right_rotate  = new ImageView(this);
		LinearLayout.LayoutParams rightbut2 = new LinearLayout.LayoutParams(
				getDpi(50), getDpi(TITLESIZE));
		right_rotate.setLayoutParams(rightbut2);
		if (selectimage.getrotate() == 270)
			right_rotate.setImageResource(R.drawable.btn_chat_rotateccw_on);
		else
			right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
		right_rotate.setScaleType(ScaleType.CENTER_INSIDE);
		right_rotate_holder.addView(right_rotate);
		

		
		
		// Same reset-or-rotate toggle as in the other two panel builders.
		left_rotate_holder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_LOAD);
				
				if (selectimage.getrotate() != 0) {
					selectimage.setoriginal();
					photo_view_main.LoadPath(selectimage);
				
					ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
					right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
					left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
					return;
				}
				
				selectimage.rotateleft();

				photo_view_main.rotatechange();
				
				left_rotate.setImageResource(R.drawable.btn_chat_rotatecw_on);
				right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
			}
		});
		
		
		right_rotate_holder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				if (selectimage.getrotate() != 0) {
					selectimage.setoriginal();
					photo_view_main.LoadPath(selectimage);
				
					ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
					right_rotate.setImageResource(R.drawable.btn_chat_rotateccw);
					left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
					return;
				}
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_LOAD);
				
				selectimage.rotateright();

				photo_view_main.rotatechange();
				
				right_rotate.setImageResource(R.drawable.btn_chat_rotateccw_on);
				left_rotate.setImageResource(R.drawable.btn_chat_rotatecw);
				
				ViewScrollEndHandler.sendEmptyMessage(WAITING_STOP);
				
			}
		});

	}
	
	
	
	/**
	 * Any non-OK result returns without change, logging only when data came back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if ( resultCode != Activity.RESULT_OK ){
			
			if (data != null) {  // 예외적 상황이 발생한 로깅
			    Log.e("TAG", "resultCode : "+resultCode+" Error!!! ");
			}
			return;
		}
		

		if (requestCode == PICK_FROM_ALBUM) {
			
			// Resolves the picked URI to a file path through its DATA column.
			Uri photoUri = data.getData();
			Cursor cursor = getContentResolver().query(
					Uri.parse(photoUri.toString()), null, null, null, null);
			
			// Moves to the first row, which the code treats as the picked image.
			cursor.moveToNext();
			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			cursor.close();
		
			Intent intent = new Intent();
			intent.putExtra("data", "Album");
			intent.putExtra("path", path);
			setResult(Activity.RESULT_OK, intent);
			finish();

		}
		
		// The superclass is also called on the picker path, after finish has been requested.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Clears the global references.
	 */
	@Override
	protected void onDestroy() {

		HappyString.hString.topActivity = null;
		if (hGalleryActivity == this)
			hGalleryActivity = null;
	
		// Still 0 only if no exit path stopped the loader. The grid's back button frees without
		// setting exitflag, so freeallphoto runs again here and returns at once because root is
		// already null.
		if( exitflag == 0){
			exitflag = 1;
			freeallphoto();
		}
		
		super.onDestroy();
		
	}

}
