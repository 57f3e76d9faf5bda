/*
 * Draws a vertical volume slider inside a round-cornered panel, with a button at the top left and
 * a draggable thumb. In play mode the button toggles playback and shows a small moving bar while
 * playing. One of the two setup methods must run before the view is drawn or touched. They set the
 * panel size and the button bitmap, then build every rectangle through RecalPostion. Releasing a
 * drag turns the thumb's top into a 0..1 fraction for the parent activity. The play toggle starts
 * a ticker thread whose messages animate the bar on the handler's thread.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

public class VolumeButton extends ImageView{
	
	
	
	/**
	 * The constructor casts its context to LectureActivity, so creating the view from any other
	 * context throws ClassCastException; all sizing goes through that activity's getDpi.
	 */
	LectureActivity mParent=null;
	

	Bitmap volumeback;   // 뒤배경
    Bitmap volumebar;   // 슬라이드

    /**
     * Source rectangles cover each whole bitmap, so drawBitmap scales every image to fit its draw
     * rectangle.
     */
    Rect varrect;
    Rect volumebackrect;
    Rect stopbuttonrect;

    /**
     * Draw rectangles are in view coordinates and are rebuilt by RecalPostion; onTouchEvent also
     * moves vardrawrect directly while dragging.
     */
    Rect volumebackdrawrect;
    Rect vardrawrect;
    Rect stopbuttondrawrect;
    
    Bitmap stopbutton;
    Bitmap playbutton;
    Rect playbuttonrect;
    
    int PanWidth=0;
    int PanHeight=0;
    
    int nVolume=0;
    int maxVolume=0;
    
    /**
     * True only after SetWidthHeight; only then does a tap on the button toggle playback.
     */
    boolean bPlayMode=false;
    /**
     * Both are volatile because the ticker thread reads them while the UI thread changes them.
     */
    volatile boolean bPlay=false;
    volatile Thread playProc=null;
    
	AudioManager audioManager=null;
	
	
	/**
	 * Reads the music stream's current and maximum volume once; RecalPostion turns their ratio
	 * into the thumb's starting position.
	 */
	public VolumeButton(Context context) {
		super(context);
		mParent = (LectureActivity) context;
		volumeback=BitmapFactory.decodeResource(mParent.getResources(), R.drawable.volumelange);
		volumebar=BitmapFactory.decodeResource(mParent.getResources(), R.drawable.volumebar);
		
		audioManager = (AudioManager)mParent.getSystemService(Context.AUDIO_SERVICE);
		
		nVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	
	/**
	 * Sets the panel size and loads both play-mode icons before RecalPostion, which needs
	 * stopbutton's size; playbuttonrect is built here because only this mode draws playbutton.
	 */
	public void SetWidthHeight(int nWidth,int nHeight,int idx) {
		PanWidth=nWidth;
		PanHeight=nHeight;
		stopbutton=BitmapFactory.decodeResource(mParent.getResources(), R.drawable.button_stop);
		playbutton=BitmapFactory.decodeResource(mParent.getResources(), R.drawable.chat_icon_video);
		
		playbuttonrect=new Rect(0,0,playbutton.getWidth(),playbutton.getHeight());
		bPlayMode=true;
		RecalPostion();
	}
	
	/**
	 * Volume-only setup loads a single icon into stopbutton and leaves bPlayMode unchanged, so on
	 * a fresh view the button is only drawn and taps on it start nothing.
	 */
	public void SetWidthHeithMainVolume(int nWidth,int nHeight,int idx) {
		PanWidth=nWidth;
		PanHeight=nHeight;
		stopbutton=BitmapFactory.decodeResource(mParent.getResources(), R.drawable.chat_icon_voice);
		RecalPostion();
	}
	
	/**
	 * Builds new Rect objects on every call, so calling it again also puts a dragged thumb back at
	 * the stored stream volume.
	 */
	public void RecalPostion() {
		float fgrid=0;

		fgrid=(float)nVolume/maxVolume;

		int ntoppos=mParent.getDpi(36);
		int nbasepos=PanHeight-mParent.getDpi(80);
		int nlen=nbasepos-ntoppos;
		// Full volume puts npos at nbasepos-nlen once ntoppos is added. For example, PanHeight 400
		// at scale 1 gives nbasepos 320 and nlen 284. A fraction of 0.5 then gives 320-36-142=142,
		// and adding ntoppos gives 178.
		int npos=nbasepos-ntoppos-(int)(nlen*fgrid);
		npos+=ntoppos;
		
		int top = npos;
		int bottom = mParent.getDpi(60)+npos;
		


		varrect=new Rect(0,0,volumebar.getWidth(),volumebar.getHeight());
		volumebackrect=new Rect(0,0,volumeback.getWidth(),volumeback.getHeight());

		stopbuttonrect=new Rect(0,0,stopbutton.getWidth(),stopbutton.getHeight());

		stopbuttondrawrect=new Rect(mParent.getDpi(5),mParent.getDpi(5),mParent.getDpi(30),mParent.getDpi(30));

		volumebackdrawrect=new Rect(0,mParent.getDpi(60),mParent.getDpi(40),PanHeight-mParent.getDpi(40));	//40 right mergin
		// The thumb is getDpi(60) tall, and its top runs from ntoppos at full volume to nbasepos
		// at zero, the same range onTouchEvent clamps to.
		vardrawrect=new Rect(0,top,mParent.getDpi(40),bottom);
	}
	
	public void SetVolume(int ntop) {
		
		int nstartpos=mParent.getDpi(36);
		int nbasepos=PanHeight-mParent.getDpi(80);
		int nlen=nbasepos-nstartpos;
		
		// Inverse of the mapping in RecalPostion: a top at getDpi(36) gives 1.0 and a top at
		// PanHeight-getDpi(80) gives 0.0. With PanHeight 400 at scale 1, a top of 178 gives
		// 1-142/284 = 0.5.
		float fgrid=1.0f-(float)(ntop-nstartpos)/(float)nlen;

     	
    	int newnVolume=maxVolume;
		
    	// The fraction goes to the parent's SetSoundVolume; nVolume is not updated here.
    	mParent.SetSoundVolume(fgrid);
    	
	}
	
	/**
	 * Bar length in pixels; each tick adds getDpi(5) and the length restarts at 1 once it passes
	 * getDpi(30), so at scale 1 it runs 1, 6, 11, 16, 21, 26 and then 1 again.
	 */
	int nPlayPos=1;
	
	@Override
	protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        
        paint.setColor(0xff616061);
        // The panel is painted first so the icons and slider land on top of it.
        canvas.drawRoundRect(0,0,PanWidth,PanHeight, 50,50, paint);
        
        
        
        if(bPlayMode == true)
        {
        	if(bPlay==false)
        	{
        		canvas.drawBitmap(playbutton, playbuttonrect, stopbuttondrawrect,paint);	//재생버튼
        	}
        	else 
        	{
        		canvas.drawBitmap(stopbutton, stopbuttonrect, stopbuttondrawrect,paint);	//정지버튼
        		//### 재생중 상태
        		
        		// 재생시간 표시bar
        		Paint p = new Paint();
        		
        		// The bar sits just below the button and starts at the button's left edge.
        		Rect barrect=new Rect(mParent.getDpi(5),mParent.getDpi(35),mParent.getDpi(5)+nPlayPos,mParent.getDpi(40));
        		p.setColor(0xffff0000);
        		
        		canvas.drawRect(barrect, p);
        		
        		
        	}
        }
        else
        {
        	canvas.drawBitmap(stopbutton, stopbuttonrect, stopbuttondrawrect,paint);
        }
        
       

        canvas.drawBitmap(volumeback, volumebackrect, volumebackdrawrect,paint);
        canvas.drawBitmap(volumebar, varrect, vardrawrect,paint);
		
		
	}
	
	/**
	 * Created while the view is being built, so messages are handled on that thread's looper; the
	 * redraw happens there and not on the ticker thread.
	 */
	Handler playhandler = new Handler()
    {
		
		public void dispatchMessage(android.os.Message msg) {
			
			
			if(msg.what==0x01)
			{
				
				nPlayPos+=mParent.getDpi(5);
				if(nPlayPos>mParent.getDpi(30))
				{
					nPlayPos=1;
				}
				invalidate();
			}

		};
    	
    };

    /**
     * Ticks every 200 ms while playing. The playProc==this check makes a thread replaced by a
     * newer toggle exit on its next pass instead of doubling the tick rate.
     */
    class PlayProc extends Thread
    {
    	public void run() {
			
			while(bPlay==true && playProc==this)
			{
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				playhandler.sendEmptyMessage(0x01);
			}
			
			
		}
    	
    }

    
    boolean bVarClick=false;
    boolean bPlayClick=false;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
		
    	int action = event.getAction();

        int x = (int)event.getX();
        int y = (int)event.getY();
        
        if(action == MotionEvent.ACTION_DOWN)
        {
        	// A press records which target it hit, and the later move and up events act only on
        	// that flag.
        	if(vardrawrect.contains(x, y) == true)
        	{
        		bVarClick=true;
        		bPlayClick=false;
        	}
        	else if(stopbuttondrawrect.contains(x, y) ==true)
        	{
        		bPlayClick=true;
        		bVarClick=false;
        		
        
        		if(bPlayMode==true)
        		{
        			if(bPlay==true)
        			{
        				bPlay=false;
        				mParent.StopMedia();
        				
        			}
        			else
        			{
        				// If the parent reports media not ready, the press is consumed without
        				// changing state or redrawing.
        				if(mParent.IsMedisPlayReady()==false)
        				{
        					return true;
        				}
        				// bPlay is set before the thread starts so that its first loop check
        				// passes.
        				bPlay=true;
        				playProc=new PlayProc();
        				playProc.start();
        				mParent.PlayMedia();
        				
        			}
        			
        			invalidate();
        			return true;
        		}
        		

        		
        	}
        }
        
        if(action == MotionEvent.ACTION_MOVE)
        {
        	if(bVarClick==true)
        	{
        		// Subtracting half the getDpi(60) thumb height centers the thumb on the finger;
        		// the clamps match the range RecalPostion uses.
        		int npos=y-mParent.getDpi(30);
        		
        		int nstartpos=mParent.getDpi(36);
        		int nlimitpos=PanHeight-mParent.getDpi(80);
        		
        		if(npos<nstartpos)
        		{
        			npos=nstartpos;
        		}
        		
        		if(npos>nlimitpos)
        		{
        			npos=nlimitpos;
        		}
        		
        		vardrawrect.top=npos;
        		vardrawrect.bottom=npos+mParent.getDpi(60);
        		invalidate();
        	}
        }

        if(action == MotionEvent.ACTION_UP)
        {
        	if(bPlayClick==true)
        	{
        		return true;
        	}
        	
        	if(bVarClick==true)
        	{
        		// Passes the thumb top, which the move kept within the track.
        		SetVolume(vardrawrect.top);
        		bVarClick=false;
        	}
        }
		
		
		
		// Returning true for every event keeps the rest of each gesture coming to this view.
		return true;
	}
	
	
	
	
	
}
