/*
 * Shows prologue pictures from a zensaren folder in the app's external cache in three ways:
 * numbered frames in sequence (SetGif), one picture that fades in and out (SetComment, SetImage),
 * or numbered pictures scrolled upward end to end (SetScrollAction). Worker threads time each step
 * and post messages to handlers created with the view, so setImageBitmap, startAnimation and
 * invalidate run on that thread. The workers and onDraw share panbitmap, panbitmap2, imagefilename
 * and the scroll offsets. SetPan must set the size before any scrolling.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zensaren.client.android.PrologActivity;
import com.zensaren.client.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PrologImage extends ImageView {
	PrologActivity Parent;
	int Width, Height;
	int m_X, m_Y;
	Bitmap panbitmap, panbitmap2; // Init Image
	String imagefilename;

	Bitmap castleimage;
	int Start,End;
	String mainfilename;
	Animation fadein,fadeout;

	static final int SCROLLDO = 1000; 
	static final int NEXTPAGE = 1001; 

	/**
	 * SCROLLDO repaints after a scroll worker has moved the offsets. NEXTPAGE starts the next
	 * scroll picture in the slot given by arg2.
	 */
	Handler scrollhandler = new Handler(){
		@Override	 		
		public void dispatchMessage(Message m) {
			if(m.what == SCROLLDO) {
				invalidate();
				return;
			}
			if(m.what == NEXTPAGE) {
				SetNextPan(m.arg2);
				return;
			}
		}
	};
	/**
	 * Handles the steps AniThread sends: what 1 shows the next numbered frame, and what 2 fades
	 * the view out over 2 s and then clears its bitmap.
	 */
	Handler chghandler = new Handler(){
		@Override	 		
		public void dispatchMessage(Message m) {
			if(m.what == 1) {
				// GIF-Type Image
				Start++;
				{
					// Frame numbers are padded to two digits, so prefix "intro" with Start 3 gives
					// "intro03.png".
					imagefilename =String.format("%s%02d.png", mainfilename, Start);
					LoadPhoto();
					setImageBitmap(panbitmap);
					invalidate();										
				}
			}
			else if(m.what ==2 ) {//GIF-Type Image
				{
					fadeout = new AlphaAnimation(1 ,0);
					fadeout.setDuration(2000);
					fadeout.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {
							setImageBitmap(null);
						}
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationStart(Animation arg0) {
						}
					} );
					startAnimation(fadeout);
					
				}				
			}
		}
	};

	Handler commenthandler = new Handler(){
		@Override	 		
		public void dispatchMessage(Message m) {
			if(m.what == 1) {
				FadeOut();
			}
		}
	};


	public PrologImage(Context context) {
		super(context);
		panbitmap = null;
		panbitmap2 = null;
		imagefilename="";
		Parent =(PrologActivity)(context); 
				
		castleimage= BitmapFactory.decodeResource(getResources(), R.drawable.castle);
		
		Start=1; End=0;
		mainfilename="";
	}

	/**
	 * Width sets the drawn width of scrolled pictures, and Height sets the y at which each one
	 * starts, just below the view.
	 */
	public void SetPan(int w,int h) {
		Width =w;
		Height = h;
	}


	public void SetGif(String prefix, int lastframe ) {
		// Frame 1 appears with a 2 s fade-in, and AniThread steps through frames 2 to lastframe
		// only after that fade ends.
		Start=1;
		mainfilename =prefix;
		End =lastframe;
		imagefilename =String.format("%s%02d.png", mainfilename, Start);		
	
		LoadPhoto();
		setImageBitmap(panbitmap);	
		fadein = new AlphaAnimation(0,1);
		fadein.setDuration(2000);
		fadein.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {				
				new AniThread().start();				
			}
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		} );
		startAnimation(fadein);
			
	}
	/**
	 * Clears the bitmap when the fade ends, because the view returns to full opacity after an
	 * AlphaAnimation finishes.
	 */
	public void FadeOut() {
		fadeout = new AlphaAnimation(1,0);
		fadeout.setDuration(2000);
		fadeout.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				setImageBitmap(null);
			}
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		} );
		startAnimation(fadeout);
	}

	public void SetComment(String path, int delay) {
		imagefilename =path;
		m_X = 0;
		m_X =delay;		
		// LoadPhoto returns 0 only on OutOfMemoryError; in that case nothing is shown or faded.
		if(LoadPhoto() == 0) return;
		setImageBitmap(panbitmap);		
		fadein = new AlphaAnimation(0,1);
		fadein.setDuration(2000);
		fadein.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {				
					// CommentThread waits delay ms and then triggers FadeOut, so the picture stays
					// about delay + 4000 ms in all.
					new CommentThread(delay).start();	
			}
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		} );
		startAnimation(fadein);
	}

	public void SetImage(String path, int delay) {
		imagefilename =path;
		m_X = 0;
		m_X =delay;		
		if(LoadPhoto() == 0) return;

		setImageBitmap(panbitmap);		
		fadein = new AlphaAnimation(0,1);
		fadein.setDuration(2000);
		fadein.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// fadeout is assigned below, after this animation has started, and is ready by the
				// time the 2 s fade-in ends. The picture therefore fades straight back out with no
				// hold.
				startAnimation(fadeout);	
			}
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		} );
		startAnimation(fadein);	

		fadeout = new AlphaAnimation(1,0);
		fadeout.setDuration(2000);
		fadeout.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				setImageBitmap(null);
			}
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		} );

	}

	@Override
	protected void onDraw(Canvas canvas){
		// Outside scroll mode the ImageView draws the bitmap set by setImageBitmap; in scroll mode
		// only the two scroll slots are drawn.
		if(bScrollImage == false ){super.onDraw(canvas); return; }
		Paint paint = new Paint();
		int nHeight;
		// Copies the fields into locals because the scroll worker can null them between the null
		// check and the draw.
		Bitmap bmp = panbitmap;
		Bitmap bmp2 = panbitmap2;
		if(bmp !=null) {
			// Scales to the view width and keeps the aspect ratio, so a 540×1080 bitmap with Width
			// 1080 is drawn 2160 high starting at ScrYpos.
			float Scale = (float)Width / (float)bmp.getWidth();
			nHeight = (int)((float)bmp.getHeight() * Scale);
	
			Rect rect = new Rect(0,0,bmp.getWidth(),bmp.getHeight());
			Rect draw = new Rect(0, ScrYpos,Width, ScrYpos +nHeight);
			canvas.drawBitmap(bmp, rect, draw, paint);
		}
		
		if(bmp2 !=null) {
			float Scale2 = (float)Width / (float)bmp2.getWidth();
			int nHeight2 = (int)((float)bmp2.getHeight() * Scale2);
			Rect rect2 = new Rect(0,0,bmp2.getWidth(),bmp2.getHeight());
			Rect draw2 = new Rect(0, ScrYpos2,Width, ScrYpos2 +nHeight2);
			canvas.drawBitmap(bmp2, rect2, draw2, paint);
		}
	}
	/**
	 * Waits Delay ms off the UI thread and then asks commenthandler to fade the picture out; an
	 * interrupt only cuts the wait short.
	 */
	class CommentThread extends Thread{
		int Delay =0;
		public CommentThread(int delay) {
			Delay =delay;
		}
		public void run() {
			try {
				sleep(Delay);
			}catch (InterruptedException e) {
				e.printStackTrace();				
			}
			commenthandler.sendEmptyMessage(1);
		}
	};
	class AniThread extends Thread{
		public void run() {
			// Sends one frame step every 200 ms for frames 2 to End, so End 10 gives 9 steps over
			// 1.8 s. It then holds the last frame for 3 s before asking for the fade-out.
			for(int i = 2;i<End+1;i++) {
				chghandler.sendEmptyMessage(1);
				try {
					sleep(200);
				}catch (InterruptedException e) {
					e.printStackTrace();				
				}
			}
			try {
				sleep(3*1000);
			}catch (InterruptedException e) {
				e.printStackTrace();				
			}			
			chghandler.sendEmptyMessage(2);
		}
	}

	
	// Scroll Image
	Boolean bScrollImage = false;
	String sFile = "";
	int CurrentPan =0;
	int PlayImage = 1; 
	/**
	 * Height is still 0 when these initializers run, so both offsets start at 0 until a ScrollProc
	 * sets them.
	 */
	int ScrYpos = Height;
	int ScrYpos2 = Height;
	
	public void SetScrollAction(String pathname, int total, int roll){
		bScrollImage = true;
		sFile = pathname;
		PlayImage = 1;
		new ScrollProc(sFile, total, roll, CurrentPan, PlayImage).start();
	}
	
		
	
	 /**
	  * Flips the slot between 0 and 1 and starts a worker for the next picture alone; nothing
	  * starts once the count passes 29.
	  */
	 public void SetNextPan(int currentpan){							
		int nNext = 1 - currentpan;
		
		PlayImage++; 
		if(PlayImage > 29) return;
		new ScrollProc(sFile, 1, 1, nNext, PlayImage).start();		
	}
	
	 /**
	  * Loads picture Playimage into slot 0, starts it at y = Height, then runs ScrollImage.
	  */
	 class ScrollProc extends Thread {
		String mainfile = "";
		int Total = 0;
		int Delay = 0;
		int nHeight = 0;
		int nHeight2 = 0;
		int Pannum = 0;
		int Playimage = 0;
		int currentpan = 0;
		public ScrollProc(String file, int total, int delay, int pannum, int playImage) {
			mainfile = file;
			Total =total;
			Delay = delay;			
			Pannum = pannum;			
			Playimage = playImage;
		}
		public void run() {		
			// Always inserts a literal 0, so picture 1 gives base + "01.png".
			imagefilename =  mainfile + "0" +Playimage + ".png";
			LoadPhoto();		
			float Scale = (float)Width / (float)panbitmap.getWidth();
			nHeight = (int)((float)panbitmap.getHeight() * Scale);			
			ScrYpos = Height;
			ScrollImage();
		}
		
		 /**
		  * Every 20 ms, moves each loaded slot up 5 px (250 px/s) and asks for a repaint.
		  * currentpan marks the slot that holds the newest picture. When that picture's bottom
		  * edge comes into view, the next picture is loaded into the other slot at y = Height, so
		  * the pictures follow one another. A slot whose picture has fully left the top is
		  * cleared. For example, with Height 1920 and nHeight 2160, the next picture loads when
		  * ScrYpos ≤ -240, which is after 432 steps, about 8.6 s.
		  */
		 public int ScrollImage()
		     {
		         boolean bLoop = false;
		         while (bLoop == false)
		         {
		        	 if(panbitmap !=null )  ScrYpos -=5;
		        	 if(panbitmap2 !=null )  ScrYpos2 -=5;
		        	 
		        	 Message m = new Message();
		        	 m.what =SCROLLDO;
	         		scrollhandler.sendMessage(m);		        		                  
		             try {
		                 sleep(20);
		             }
		             catch (InterruptedException e) {
		                 e.printStackTrace();
		             }
		             if(panbitmap !=null ) {
		            	 if(ScrYpos + nHeight <= 0) {
			                 ScrYpos = Height;
			                 panbitmap = null;		                 
		            	 }
		             }
		             if(panbitmap2 !=null ) {
		            	 if(ScrYpos2 + nHeight2 <= 0) {	            		 	            		
			                 ScrYpos2 = Height;			                 
			                 panbitmap2 = null;
		            	 }
		             }		             
		             if(currentpan == 0) {
			             if(ScrYpos + nHeight  <= Height) {
		            		if(Total < Playimage+1) return 1;
		            		if(Playimage+1<10) {
		            			imagefilename = mainfile + "0" +(Playimage+1) + ".png";
		            		}
		            		else {
		            			imagefilename = mainfile + (Playimage+1) + ".png";
		            		}
		            		LoadPhoto2();
		            		currentpan = 1;
		            		ScrYpos2 = Height;		            		
			            	// If the slot is empty after loading, height 0 makes the next check
			            	// pass at once, so the following picture is tried.
			            	if(panbitmap2 != null) {
			            	float Scale = (float)Width / (float)panbitmap2.getWidth();
			    			nHeight2 = (int)((float)panbitmap2.getHeight() * Scale);
			            	} else {
			            		nHeight2 = 0;
			            	}
		            		if(Playimage+1 < Total+1)
		            		{
		            			Playimage++;
		            		}
		            		else {							
								return 1;
		            		}			             
		            	}
		            }
		         	else {
			            if(ScrYpos2 + nHeight2  <= Height) {
		            		if(Total < Playimage+1) return 1;
		            		if(Playimage+1<10) {
		            			imagefilename = mainfile + "0" +(Playimage+1) + ".png";
		            		}
		            		else {
		            			imagefilename = mainfile + (Playimage+1) + ".png";
		            		}
		            		LoadPhoto();
		            		currentpan = 0;
		            		ScrYpos = Height;
		            		if(panbitmap != null) {
		            		float Scale = (float)Width / (float)panbitmap.getWidth();
		            		nHeight = (int)((float)panbitmap.getHeight() * Scale);
		            		} else {
		            			nHeight = 0;
		            		}
		            		
		            		if(Playimage+1 < Total+1)
		            		{
		            			Playimage++;
		            		}
		            		else {							
								return 1;
		            		}			             
		            	}
		            }
		           
		         }
		         return 0;		 
		     }
	}
	
	/**
	 * Reads the file from the external cache's zensaren folder into panbitmap. Returns 0 only on
	 * OutOfMemoryError. A missing file returns 1 and leaves panbitmap unchanged; an IOException
	 * nulls it and still returns 1.
	 */
	int LoadPhoto(){
		String path = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" +File.separator + imagefilename;

		File f = new File(path);
		if(f.exists()){
			FileInputStream in =null;
			try {
				in = new FileInputStream(f);
				panbitmap = BitmapFactory.decodeStream(in);
	    		in.close();
			} catch (IOException e) {
				panbitmap = null;
			}
			catch(java.lang.OutOfMemoryError ome) {
				f.delete();
				panbitmap = null;
				return  0;
			}
			finally {
				if(in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return 1;
	}
	/**
	 * Works like LoadPhoto but fills panbitmap2, the second scroll slot.
	 */
	int LoadPhoto2(){
		String path = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" +File.separator + imagefilename;

		File f = new File(path);
		if(f.exists()){
			FileInputStream in =null;
			try {
				in = new FileInputStream(f);
				panbitmap2 = BitmapFactory.decodeStream(in);
	    		in.close();
			} catch (IOException e) {
				panbitmap2 = null;
			}
			catch(java.lang.OutOfMemoryError ome) {
				f.delete();
				panbitmap2 = null;
				return  0;
			}
			finally {
				if(in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return 1;
	}
}
