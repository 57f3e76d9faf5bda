/*
 * A vertical volume slider: a rounded grey panel with a track and a draggable bar. The constructor
 * reads the current and maximum volume of the music stream. SetWidthHeight or
 * SetWidthHeithMainVolume must then size the panel and build the drawing rects through
 * RecalPostion before the first draw or touch. A drag moves the bar between 36dp and the panel
 * height minus 80dp. On release, the bar position becomes a percentage handed to the
 * LectureActivity, which broadcasts it, sends it to the room or applies it locally.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

public class RVolumButton extends ImageView {

	int PanWidth = 0, PanHeight = 0;
	int nVolume = 0, maxVolume = 0;
	boolean bPlayMode = false;
	boolean bPlay = false;
	AudioManager audioManager = null;
	Bitmap volumeback;
	Bitmap volumebar;	
	Bitmap stopbutton, playbutton;
	Rect playbuttonrect;
	Rect stopbuttondrawrect;
	Rect stopbuttonrect;
	Rect volumebackdrawrect;
	Rect volumebackrect;
	Rect vardrawrect;
	Rect varrect;
	long setvolumetime=0;
	LectureActivity mParent;
	int nPlayPos = 1;
	
	public RVolumButton(Context context) {
		super(context);
		mParent = (LectureActivity)context;
	
		volumeback= BitmapFactory.decodeResource(mParent.getResources(), R.drawable.volumelange);
		volumebar= BitmapFactory.decodeResource(mParent.getResources(), R.drawable.volumebar);
		audioManager = (AudioManager)mParent.getSystemService(Context.AUDIO_SERVICE);
		nVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	public void SetWidthHeight(int width, int height, int iDPI){
		PanWidth = width;
		PanHeight = height;
		// add play button
		stopbutton= BitmapFactory.decodeResource(mParent.getResources(), R.drawable.button_stop);
		playbutton = BitmapFactory.decodeResource(mParent.getResources(), R.drawable.chat_icon_video);
		playbuttonrect = new Rect(0,0,playbutton.getWidth(), playbutton.getHeight());
		bPlayMode = true;
		RecalPostion();
	}
	
	public void SetWidthHeithMainVolume(int width, int height, int iDPI){
		PanWidth = width;
		PanHeight = height;
		stopbutton= BitmapFactory.decodeResource(mParent.getResources(), R.drawable.chat_icon_voice);
		RecalPostion();		
	}
	
	public void RecalPostion(){
		float f = (float)nVolume / (float)maxVolume;
		int nTop = 0, nBottom = 0;
		
		nTop = mParent.getDpi(36);
		nBottom=PanHeight - mParent.getDpi(80);
		
		// Louder volume puts the bar higher. With nTop 108 px, nBottom 960 px and volume 5/15:
		// nDis 284 and vstartpos 676.
		int nDis = (int)((nBottom - nTop) * f);
		int vstartpos = nBottom - nTop -nDis;
		vstartpos += nTop;
		
		varrect = new Rect(0,0,volumebar.getWidth(), volumebar.getHeight());
		volumebackrect = new Rect(0, 0, volumeback.getWidth(), volumeback.getHeight());		
		stopbuttonrect = new Rect(0,0, stopbutton.getWidth(), stopbutton.getHeight());
		
		stopbuttondrawrect = new Rect(mParent.getDpi(5), mParent.getDpi(5),mParent.getDpi(30), mParent.getDpi(30));
		volumebackdrawrect = new Rect(0, mParent.getDpi(60),mParent.getDpi(40), PanHeight -mParent.getDpi(40));
		// The bar is 60dp tall, and its top marks the volume; SendVolume reads that same top back.
		vardrawrect =new Rect(0, vstartpos, mParent.getDpi(40), vstartpos + mParent.getDpi(60));
	}
	
	public void SetVolume(int ypos){
		int varheight = mParent.getDpi(36);
		int cpos = ypos - varheight;
		cpos = ypos;
		int nTop = mParent.getDpi(36);
		int nBottom=PanHeight;
		nBottom -= mParent.getDpi(80);
		nBottom = maxVolume;
	}
	/**
	 * Turns the bar top into a percentage, 100 at nTop and 0 at nBottom. For example, nTop 108,
	 * nBottom 960 and ypos 534 give cpos 426, Dis 852 and 50.
	 */
	public void SendVolume(int ypos ){
		int nTop = mParent.getDpi(36);// Volume Top
		int cpos = ypos - nTop;
		
		nTop = mParent.getDpi(36);
		int nBottom=PanHeight - mParent.getDpi(80);
		int Dis = nBottom - nTop;

		float Percent = (1.0f - ((float)cpos / (float)Dis )) * 100.0f;
		int Val = (int)Percent;
		String msg = "" +Val;			

		// Broadcasting takes priority over the room. Only outside both is the volume applied
		// locally, as a fraction with a floor of 0, so 50 becomes 0.5.
		if(mParent.bBroadcast) {
			mParent.broadcast_YouMusicvolume = Val;	
			mParent.SendBroadComment(5, "0");
		}
		else if(mParent.bInRoom) {
			mParent.SendRoom("5", msg);							
		}
		else {
			Percent /=100.0f;
			if(Percent<0.0f) Percent = 0.0f;
			mParent.SetSoundVolume(Percent);			
		}	
	}

	@Override
	protected void onDraw(Canvas canvas){
		Paint paint = new Paint();

		paint.setColor(0xFF616061);
		canvas.drawRoundRect(0, 0, PanWidth, PanHeight, 50, 50, paint);
		
		canvas.drawBitmap(volumeback, volumebackrect, volumebackdrawrect, paint);
		canvas.drawBitmap(volumebar, varrect, vardrawrect, paint);
	}
	
	boolean bVarClick = false;
	boolean bPlayClick = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
    {
        int event_type = event.getAction();
        int event_x   = (int)event.getX();
        int event_y = (int)event.getY();
      
        // A drag starts only when the press lands on the bar; presses elsewhere move nothing.
        if(event_type == MotionEvent.ACTION_DOWN){        	
        	if(vardrawrect.contains(event_x, event_y) == true) {
        		bVarClick = true;
        		bPlayClick = false;
        	}
        }
        if(event_type == MotionEvent.ACTION_MOVE){
    		if(bVarClick == true ){
    			// Places the bar top 30dp above the finger and clamps it to between 36dp and the
    			// panel height minus 80dp, the range SendVolume maps to 100 down to 0.
    			int ypos = event_y - mParent.getDpi(30);
    			if(ypos < mParent.getDpi(36)) ypos=mParent.getDpi(36);
    			if(ypos >(PanHeight-mParent.getDpi(80))) ypos =PanHeight-mParent.getDpi(80);
    			
    			vardrawrect.top = ypos;
    			vardrawrect.bottom = vardrawrect.top + mParent.getDpi(60);
    			invalidate();	
    		}
        }
        if(event_type == MotionEvent.ACTION_UP){ 
        	if(bPlayClick == true ){ 
		   	        return true;
        	}
        	if(bVarClick == true) {
        		// SetVolume gets back the 30dp subtracted during ACTION_MOVE; SendVolume takes the bar top.
        		SetVolume(vardrawrect.top + mParent.getDpi(30));
        		bVarClick = false;
        		SendVolume(vardrawrect.top);
        	}
        }        
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
