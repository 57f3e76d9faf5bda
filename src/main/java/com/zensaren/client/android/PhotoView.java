/*
 * An image view that shows one bitmap fitted to the screen and lets the user drag it with one
 * finger or resize it with two, by moving the destination rectangle m_DesRect while m_SrcRect
 * keeps covering the whole bitmap. Two optional overlays exist: a fixed square crop frame (size
 * constructor) and a nine-handle selection area (setAreaMethod). Saving writes a JPEG into the
 * "zensaren" folder of the external cache, taken from the crop square in the source bitmap, the
 * selection area, or the visible image in the rendered view. Rotations and flips run on an
 * ImageProcess thread that posts progress and finish messages to m_Handler. m_Processing, nonzero
 * while a transform runs, blocks touches, saves and new transforms until the finish message clears
 * it and init() refits the new bitmap.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensaren.apifunc.HappyString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the bitmap, its screen placement and the touch state in package-private fields, so
 * PhotoActivity and the worker thread read and write them directly.
 */
public class PhotoView extends ImageView{
    static final int DEFAULT_SCREENX = 1440;
    static final int DEFAULT_SCREENY = 2236;
    HappyString hString;

    //表示モード
    public static int CUT_SIZEMODE = 1;
    public static int FIT_REALIMAGE;
    public static int FIT_CENTER = 1;
    public static int REAL_MODE;

    /**
     * The bitmap on display; SetBitmap(Bitmap, int) and the transforms recycle the previous one
     * before replacing it.
     */
    private Bitmap m_Bitmap = null ;
    /**
     * Always reloaded from m_Bitmap after each replacement, so every scale and crop calculation
     * uses the current bitmap size.
     */
    private int m_nWidth = 0;
    private int m_nHeight = 0;
    /**
     * Screen-space rectangle the whole bitmap is scaled into; dragging and resizing change only
     * this, and it may extend past the view on any side.
     */
    private Rect m_DesRect = new Rect(0,0,0,0);
    /**
     * Part of the bitmap that is drawn; init and SetBitmap make it the full bitmap, and only
     * SetImagePosition moves its left and top.
     */
    private Rect m_SrcRect = new Rect(0,0,0,0);
    /**
     * Start as the display size; onTouchEvent swaps in the view's own size only if these are still
     * zero.
     */
    private int m_LayoutWidth = 0;
    private int m_LayoutHeight = 0;
    /**
     * Drawing area: the full display width and the display height less 40dp. With a
     * 2400-pixel-high display at density 3 this gives 2400 - 120 = 2280.
     */
    private int m_ScreenX = 0;
    private int m_ScreenY = 0;

    /**
     * Becomes 1 when a multi-pointer move records its anchor, and blocks single-finger panning
     * until a single-pointer ACTION_UP resets it.
     */
    private int m_Press = 0;
    /**
     * Last single-pointer position; during a drag it is reset on every move so each MovePos call
     * gets only the step since the previous event. Area mode also stores the touch-down point
     * here.
     */
    private int m_nMouseDownX = 0;
    private int m_nMouseDownY = 0;
    private int m_nMouseUpX = 0;
    private int m_nMouseUpY = 0;

    /**
     * Anchor for a multi-pointer gesture, taken from event.getX()/getY() on its first move and
     * compared with later moves.
     */
    private int m_nMouseDownX2 = 0;	// マルチタッチ時の座標
    private int m_nMouseDownY2 = 0;
    private int m_nMouseUpX2 = 0;
    private int m_nMouseUpY2 = 0;
    private int firstlen = 0;
    private int lastlen = 0;
    private int inc = 0;
    private int oldinc = 0;

    /**
     * Nonzero while a pixel transform is running; the *Thread starters and the transforms set it,
     * and only the finish message in m_Handler clears it.
     */
    int m_Processing = 0;
    /**
     * Width of the blue progress bar. Each progress message adds m_ProcessingUnit, so after one
     * message per column (or row) it reaches about m_ScreenX - 60. Example: for a 4000-pixel-wide
     * image on a 1080-wide screen, the unit is 1020 / 4000 = 0.255.
     */
    private float m_ProcessingPos=0;
    private float m_ProcessingUnit=0;
    private int m_nStartX = 0;			// 画像の左上ポジション
    private int m_nStartY = 0;

    /**
     * Screen pixels per bitmap pixel, chosen by init when fitting; SetImagePosition uses it to
     * convert a drag into bitmap pixels.
     */
    private float m_nRatio = 1.0f;		// 実画像と画面表示用の画像の拡大率

    /**
     * When 1, and also when areaset is nonzero, onDraw skips preparing its red text paint.
     */
    private int	noMessage=0;			// メッセージ表示しない時は１
    /**
     * Index of the handle that FindMode picked on touch-down in area mode; -1 when no handle is
     * held, and then moves are ignored.
     */
    int mode;
    Activity m_Parent = null;
    /**
     * Display density multiplier, used to turn dp into pixels (getDpi and the 40dp reserved at the
     * bottom).
     */
    float	m_iDPI = 0;					// ピクセル密度
    /**
     * Screen-space square crop frame; only the size constructor builds it, when size > 0.
     */
    Rect	cutrect = null;				// 切抜き範囲
    int		cutsize = 0; 				// 切抜きサイズ
    /**
     * CUT_SIZEMODE turns on the dimming overlay and red frame in onDraw; 0 means no crop frame.
     */
    int		cutmode = 0;				// 切抜きモード
    /**
     * Set from the shared HappyString's screen-cut text at construction and replaced by setText.
     */
    String	strText = "";				// 追加表示文字列
    /**
     * 0 = no selection area; 1 = area active, so touches edit it and onDraw outlines it; 2 = set
     * by the save methods before capture so no outline is rendered.
     */
    int		areaset = 0;				// エリア選択
    /**
     * Selection rectangle in view coordinates, edited by AreaSetEvent.
     */
    Rect	mArea = null;				// エリア範囲
    /**
     * Nine handles, each a square of side 2*AREAWIDTH centred on a point of mArea: 0-3 are the
     * corners (top-left, top-right, bottom-left, bottom-right), 4 and 5 the top and bottom
     * midpoints, 6 and 7 the left and right midpoints, and 8 the centre.
     */
    Rect	mAreaPoint[] =null;			// エリア範囲制御ポイント

    // ****************************************
    // ****************************************
    // public定数
    // ****************************************
    // ****************************************
    public static final int AREAWIDTH = 50;
    public static final int JPG_QUALITY = 100;			// ＪＰＥＧの品質
    /**
     * Mode codes handed to ImageProcess. HORZCONV runs RotateH, which flips top to bottom;
     * MIRRORCONV runs rotatemirror, which flips left to right.
     */
    public static final int ROTATE90 = 1;				// Rotate ９０度
    public static final int ROTATEM90 = 2;				// Rotate −９０度
    public static final int HORZCONV = 3;
    public static final int MIRRORCONV = 4;
    /**
     * Handler message code for a finished transform; progress messages use the literal 2. The
     * value also equals ROTATE90, but the two are never compared with each other.
     */
    public static final int IMAGEPROCESSFINISH = 1;
    /****************************************
    *
    *	コンストラクタ
    *
    */
    PhotoView(Context context){
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; the Activity is
        // later used for resources, toasts, the cache directory and PhotoActivity calls.
        m_Parent =(Activity)context;
        m_iDPI = m_Parent.getResources().getDisplayMetrics().density;
        Display disp =((WindowManager)m_Parent.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
        Point ptSize = new Point();

        disp.getSize(ptSize);

        m_LayoutWidth = ptSize.x;
        m_LayoutHeight = ptSize.y;
        m_ScreenX = ptSize.x;
        // Reserves 40dp at the bottom of the display, so fitting and the area limits use a shorter
        // height than the full display.
        m_ScreenY = ptSize.y -(int)(m_iDPI*40);
        cutmode = 0;

        // Shared static instance; the crop text is read from it.
        hString = HappyString.hString;
        strText = hString.getstrScreencut();

        // The nine slots stay null until setAreaMethod fills them, and RecalArea and FindMode need
        // them filled.
        mAreaPoint = new Rect[9];
    }
	PhotoView(Context context,int size){
		super(context);
		m_Parent =(Activity)context;
        m_iDPI = m_Parent.getResources().getDisplayMetrics().density;
        hString = HappyString.hString;

        Display disp =((WindowManager)m_Parent.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
        Point ptSize = new Point();
        disp.getSize(ptSize);
        m_LayoutWidth = ptSize.x;
        m_LayoutHeight = ptSize.y;
        m_ScreenX = ptSize.x;
        m_ScreenY = ptSize.y -(int)(m_iDPI*40);

		// A positive size turns on crop mode with a size-pixel square, centred horizontally and,
		// after a further 40dp is taken off, vertically. Example: screen 1080x2280, density 3,
		// size 600 gives left (1080-600)/2 = 240 and top (2280-120-600)/2 = 780, so the frame is
		// 240..840 by 780..1380.
		if (size > 0) {
			cutmode = CUT_SIZEMODE;
			cutsize = size;
			cutrect = new Rect();
			cutrect.left = (m_ScreenX - cutsize)/ 2;
			cutrect.top = (m_ScreenY - (int)(m_iDPI*40) - cutsize)/ 2;
			cutrect.right = cutrect.left + cutsize;
			cutrect.bottom = cutrect.top + cutsize;
		} else {
			cutmode = 0;
		}
        hString = HappyString.hString;
        strText = hString.getstrScreencut();
        mAreaPoint = new Rect[9];
	}

    int getDpi(int pt)
    {
        // Converts dp to pixels, dropping the fraction: 50dp at density 2.625 gives 131.
        return (int)(pt*m_iDPI);
    }

    public void setNomessage(int flag)
    {
    	noMessage = flag;
    }

    public void setText(String str){
    	strText = str;
    }
    /****************************************
    *
    *	描画処理
    *
    */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint mPaint = null;

    	// With no bitmap only the default ImageView drawing runs.
    	if (m_Bitmap == null) {
    		super.onDraw(canvas);
    		return;
    	}
    	// While a transform runs, only the progress bar is drawn: a dark grey frame 2 pixels
    	// larger on each side, then a blue fill from x = 30 to 30 + m_ProcessingPos, between y =
    	// 50 and y = 150.
    	if(m_Processing !=0){
			mPaint = new Paint();
			Rect mBar= new Rect();
			mBar.left = 30 - 2;
			mBar.top = 50 - 2;
		    mBar.bottom = 150 + 2;
			mBar.right = m_ScreenX -30 + 2;
			mPaint.setAntiAlias(true);
			mPaint.setColor(Color.DKGRAY);
		    canvas.drawRect(mBar, mPaint);
			mPaint = new Paint();
			mBar= new Rect();
			mBar.left = 30;
			mBar.top = 50;
			mBar.bottom = 150;
			mBar.right = (int)m_ProcessingPos+30;
			mPaint.setAntiAlias(true);
			mPaint.setColor(Color.BLUE);
		    canvas.drawRect(mBar, mPaint);
    	} else {
    		mPaint = new Paint();
    		// Draws the m_SrcRect part of the bitmap scaled into m_DesRect; anything outside the
    		// view is clipped by the canvas.
    		canvas.drawBitmap(m_Bitmap, m_SrcRect,m_DesRect,mPaint);
	        // Four translucent black rectangles dim everything outside cutrect (above, left,
	        // right, below), with the bottom one reaching the full display height, and a 2-pixel
	        // red outline is drawn over the frame edges.
	        if (cutmode == CUT_SIZEMODE) {
    	    	mPaint = new Paint();
        		mPaint.setARGB(160, 0, 0, 0);
				canvas.drawRect(0, 0, m_ScreenX, cutrect.top, mPaint);
				canvas.drawRect(0, cutrect.top, cutrect.left, cutrect.bottom, mPaint);
				canvas.drawRect(cutrect.right, cutrect.top, m_ScreenX, cutrect.bottom, mPaint);
				canvas.drawRect(0, cutrect.bottom, m_ScreenX, m_ScreenY+(int)(m_iDPI*40), mPaint);
				
				mPaint.setARGB(255, 255, 0, 0);
				mPaint.setStrokeWidth(2);
				canvas.drawLine(cutrect.left, cutrect.top, cutrect.right, cutrect.top, mPaint);
				canvas.drawLine(cutrect.left, cutrect.bottom, cutrect.right, cutrect.bottom, mPaint);
				canvas.drawLine(cutrect.left, cutrect.top, cutrect.left, cutrect.bottom, mPaint);
				canvas.drawLine(cutrect.right, cutrect.top, cutrect.right, cutrect.bottom, mPaint);
		        mPaint.setColor(Color.RED);
		        mPaint.setTextSize((int)(m_iDPI*10));		        
	        } else {
	        	if (noMessage == 0 && areaset == 0){
			        mPaint = new Paint();
			        mPaint.setColor(Color.RED);
			        mPaint.setTextSize((int)(m_iDPI*12));
	        	}
            }

	        // Outlines the selection and its nine handles with a 5-pixel white stroke, reusing the
	        // Paint left by the branch above.
	        if (areaset == 1) {
	            mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(5);
	            mPaint.setColor(Color.WHITE);
	            canvas.drawRect(mArea,mPaint);
	            for (int i=0;i<9;i++) {
	            	canvas.drawRect(mAreaPoint[i],mPaint);
	            }
	        } 
	        
    	}
    	// Runs the normal ImageView drawing after the custom output, so any drawable held by
    	// ImageView is painted on top.
    	super.onDraw(canvas);
    }

    /*****************************************
    *
    *	SetBitmap（描画イメージをセット）
    *	args mBitmap = セットするBitmapオブジェクト
    *
    *		init() : 画像の初期化処理を行う
    *
    */
    int SetBitmap(Bitmap mBitmap, int layout)
    {
    	// A null bitmap is ignored and returns 0, leaving the current image and its placement
    	// unchanged.
    	if (mBitmap == null) {
    		return 0;
    	}
    	// The previous bitmap is recycled, so callers must not use it again after passing a new
    	// one.
    	if (m_Bitmap != null) { 
    		m_Bitmap.recycle();
    	}
    	m_Bitmap = mBitmap;
      	m_nWidth = m_Bitmap.getWidth();
      	m_nHeight = m_Bitmap.getHeight();

      	// Fits the new bitmap to the screen and redraws; returns 1.
      	init();
    	return 1;
    }

    /***************************************
    *
    *	初期処理
    *
    */
    void init()
    {
    	// Wider-than-tall images are fitted to the screen width and centred vertically. Example:
    	// 4000x3000 on 1080x2280 gives ratio 0.27, height 810, top (2280-810)/2 = 735, so the
    	// image is drawn at (0,735)-(1080,1545).
    	if (m_nWidth > m_nHeight) {
    		m_nRatio = (float)m_ScreenX / m_nWidth;
    		int out_h = (int)(m_nHeight * m_nRatio);
    		int sy = (m_ScreenY - out_h) / 2;

    		m_SrcRect.left = 0;
      		m_SrcRect.right = 0;
      		m_SrcRect.bottom = m_nHeight;
      		m_SrcRect.right = m_nWidth;
			m_DesRect.left = 0;
			m_DesRect.right = m_ScreenX;
			m_DesRect.top = sy;
			m_DesRect.bottom = out_h + sy;
			m_nStartX = 0;
			m_nStartY = sy;

    	} else {
    		// Tall or square images are fitted to the screen height and centred horizontally,
    		// which can overflow both sides. Example: 3000x4000 on 1080x2280 gives ratio 0.57,
    		// width 1710, left (1080-1710)/2 = -315, so the image spans -315..1395.
    		m_nRatio = (float)m_ScreenY / m_nHeight;
    		int out_w = (int)(m_nWidth * m_nRatio);
    		int sx = (m_ScreenX - out_w) / 2;

    		m_SrcRect.left = 0;
      		m_SrcRect.right = 0;
      		m_SrcRect.bottom = m_nHeight;
      		m_SrcRect.right = m_nWidth;
			m_DesRect.left = sx;
			m_DesRect.right = out_w + sx;
			m_DesRect.top = 0;
			m_DesRect.bottom = m_ScreenY;
			m_nStartX = m_DesRect.right;
			m_nStartY = 0;
     	}
      	invalidate();

    }

    /*****************************************
    *
    *	画像の移動
    *
    */
    int MovePos(int sx, int sy, int ex, int ey)
    {
    	int mx;
    	int my;

    	// Shifts the destination rectangle by the drag step with no bounds check, so the image can
    	// be dragged wholly off screen; always returns 1.
    	mx = ex - sx;
    	my = ey - sy;

    	m_DesRect.left = m_DesRect.left + mx;
    	m_DesRect.right = m_DesRect.right + mx;
    	m_DesRect.top = m_DesRect.top + my;
    	m_DesRect.bottom = m_DesRect.bottom + my;

		invalidate();
    	return 1;    	
    }


    /**
     * Unlike the two-argument overload, this shows the image at its native size from the view's
     * top-left with ratio 1, does not recycle the old bitmap and does not call init.
     */
    void SetBitmap(Bitmap mBitmap)
    {
    	//メインビットマップを設定
    	m_Bitmap = null;
    	m_Bitmap = Bitmap.createBitmap(mBitmap);
      	m_nWidth = m_Bitmap.getWidth();
      	m_nHeight = m_Bitmap.getHeight();
      	//	表示サイズ設定
      	m_SrcRect.left = 0;
      	m_SrcRect.right = 0;
      	m_SrcRect.bottom = m_nHeight;
      	m_SrcRect.right = m_nWidth;
		m_DesRect.left = 0;
		m_DesRect.top = 0;
		m_DesRect.bottom = m_nHeight;
		m_DesRect.right = m_nWidth;
     	m_nRatio = 1;
      	SetLayoutSize(0,0);
   		invalidate();
    }

    /*****************************************
    *
    *	タッチイベント処理
    *
    */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

    	// All touches are consumed and ignored while a transform runs.
    	if (m_Processing != 0) {
    		return true;
    	}
    	// In area mode touches edit the selection instead of moving the image.
    	if (areaset == 1) {
    		AreaSetEvent(event);
    		return true;
    	}

        // マルチタッチの数を取得
    	int nTouches = event.getPointerCount();
    	// getAction() is compared unmasked, so only the plain DOWN, MOVE and UP codes match;
    	// pointer-down and pointer-up events that carry a pointer index fall through.
    	int iAction = event.getAction();
        if (m_LayoutWidth == 0) {
            m_LayoutWidth = this.getWidth();
            m_LayoutHeight = this.getHeight();
        }

        // One pointer pans the image. Example: down at (100,200) then a move to (130,190) shifts
        // m_DesRect 30 right and 10 up, and (130,190) becomes the new anchor.
        if (nTouches ==1) {
        	//１点の場合はスクロール処理
    		if(iAction ==MotionEvent.ACTION_DOWN){
    			m_nMouseDownX = (int)event.getX(); 
    			m_nMouseDownY = (int)event.getY();
    			Log.e("TAG","1 mouse down" + m_nMouseDownX +"," + m_nMouseDownY);
    		}
    		if(iAction ==MotionEvent.ACTION_MOVE){
    			m_nMouseUpX = (int)event.getX();
    			m_nMouseUpY = (int)event.getY();
    			// No panning right after a two-finger gesture until a single-pointer UP clears
    			// m_Press, so the image does not jump when one finger lifts.
    			if (m_Press == 0 ) {
	        		MovePos(m_nMouseDownX, m_nMouseDownY,m_nMouseUpX, m_nMouseUpY);
    			}
    			m_nMouseDownX = (int)event.getX(); 
    			m_nMouseDownY = (int)event.getY();
    			invalidate();
    		}
    		if(iAction ==MotionEvent.ACTION_UP){
    			m_Press = 0;
    		}
    	} else {
			// The first multi-pointer move only records the anchor; later moves compare pointer
			// 0's position with that fixed anchor.
			if (iAction==MotionEvent.ACTION_MOVE) {
				if(m_Press ==0){
					m_Press =1;
					m_nMouseDownX2 = (int)event.getX();
					m_nMouseDownY2 =	(int)event.getY();
					firstlen =(int)Math.sqrt(
							((m_nMouseDownX2 -m_nMouseDownX)* (m_nMouseDownX2 -m_nMouseDownX))+
							((m_nMouseDownY2 -m_nMouseDownY)* (m_nMouseDownY2 -m_nMouseDownY)));
				} else {
					// Horizontal split line for the resize direction. Example: m_ScreenY 2280
					// gives (2280+20)/2 = 1150.
					int mymiddle = (m_ScreenY + 20)/2;

					  m_nMouseUpX2 = (int)event.getX();
					  m_nMouseUpY2 = (int)event.getY();

					  int mx = m_nMouseDownX2 - m_nMouseUpX2;
					  int my = m_nMouseDownY2 - m_nMouseUpY2;
					  // Moving left and down from the anchor grows the image by 15 if the anchor
					  // is below the split and shrinks it by 15 if above. Moving right and up
					  // grows it by 10 if above and shrinks it by 10 if below. Other directions
					  // change nothing, and since the anchor stays fixed, every further move event
					  // repeats the step.
					  if ((mx > 0) && (my < 0)) {
						  if (m_nMouseDownY2 > mymiddle) {
							  ResizeImages(15);
						  } else {
							  ResizeImages(-15);
						  }
					  } else {
						  if ((mx < 0) && (my > 0)) {
							  if (m_nMouseDownY2 < mymiddle) {
								  ResizeImages(10);
							  } else {
								  ResizeImages(-10);
							  }
						  }
					  }
					  Log.e("TAG","mx="+mx+",my="+my);
				}
			}
    	}

        // Every event is reported as handled, so it never reaches a parent or the default
        // handling.
        return true;
    }

    /******************************************************
     * Area操作の制御ポイントの判断
     *
     ******************************************************/
    int FindMode(int x,int y) {
    	int i;
    	// Returns the first handle whose interior strictly contains the point, so lower indices
    	// win where handles overlap on a small area; -1 means no handle was hit.
    	for (i=0;i<9;i++) {
    		if (
    				(mAreaPoint[i].left < x) && (mAreaPoint[i].right > x) &&
    				(mAreaPoint[i].top < y) && (mAreaPoint[i].bottom > y)
    			){
    			return i;
    		}
    	}
    	return -1;
    }
    
    /******************************************************
     * エリアセット処理
     *
     ******************************************************/
    private void AreaSetEvent(MotionEvent event) 
    {
      	int wid;
      	int hei;
      	int newwid;
      	int newhei;
    	int iAction = event.getAction();
	  	// Touch-down picks the handle to drag.
	  	if(iAction ==MotionEvent.ACTION_DOWN){
	  		m_nMouseDownX =(int)event.getX(); 
	  		m_nMouseDownY =(int)event.getY();
	  		mode = FindMode(m_nMouseDownX,m_nMouseDownY);
      		Log.e("TAG",mode +"," + m_nMouseDownX + m_nMouseDownY);

	  	}
	  	if(iAction ==MotionEvent.ACTION_MOVE){
			if (mode != -1) {
			  	m_nMouseUpX = (int)event.getX();
			  	m_nMouseUpY = (int)event.getY();		        		
			} else {
				return;
			}

			// Cases 0-3 move the two edges that meet at that corner, 4-7 move one edge, and 8
			// moves the whole area; each case then rebuilds the handles.
			switch(mode){
				case 0:
					mArea.left = m_nMouseUpX;
					mArea.top = m_nMouseUpY;
					RecalArea();
					break;
				case 1:
					mArea.right = m_nMouseUpX;
					mArea.top = m_nMouseUpY;
					RecalArea();
					break;
				case 2:
					mArea.left = m_nMouseUpX;
					mArea.bottom = m_nMouseUpY;
					RecalArea();
					break;
				case 3:
					mArea.right = m_nMouseUpX;
					mArea.bottom = m_nMouseUpY;
					RecalArea();
					break;
				case 4:
					mArea.top = m_nMouseUpY;
					RecalArea();
					break;
				case 5:
					mArea.bottom = m_nMouseUpY;
					RecalArea();
					break;
				case 6:
					mArea.left = m_nMouseUpX;
					RecalArea();
					break;
				case 7:
					mArea.right = m_nMouseUpX;
					RecalArea();
					break;
				case 8:
					// Recentres the area on the finger using half its size, and drops the move if
					// any edge would leave 0..m_ScreenX or 0..m_ScreenY. Example: an area 200 wide
					// (half 100) with the finger at x = 80 gives 80 - 100 < 0, so it stays put. A
					// width of 201 halves to 100 and becomes 200.
					wid = (mArea.right - mArea.left)/2;
					hei = (mArea.bottom - mArea.top)/2;
					
					newwid = m_nMouseUpX - wid;
					if (newwid < 0) {
						return;
					}
					newwid = m_nMouseUpX + wid;
					if (newwid > m_ScreenX) {
						return;
					}
					newhei = m_nMouseUpY -  hei;
					if (newhei < 0) {
						return;
					}
					newhei = m_nMouseUpY +  hei;
					if (newhei > m_ScreenY) {
						return;
					}
					mArea.left = m_nMouseUpX - wid;
					mArea.right = m_nMouseUpX +wid;
					mArea.top = m_nMouseUpY - hei;
					mArea.bottom = m_nMouseUpY +hei;
					RecalArea();
					break;
			}
			invalidate();
        }
	  	// Lifting the finger releases the handle, so the next move needs a new touch-down on a
	  	// handle.
	  	if(iAction ==MotionEvent.ACTION_UP){
	  		mode = -1;
		}
    }

    int ResizeImages(int len)
    {
    	float r;
    	int xw;

    	((PhotoActivity)m_Parent).Saved();
    	// Grows each vertical side by len and each horizontal side by len times the aspect ratio,
    	// keeping the shape. Example: 4000x3000 with len 15 gives xw = (int)(15*1.333) = 19, so
    	// the width grows by 38 and the height by 30. A negative len shrinks the image.
    	r = (float)m_nWidth / m_nHeight;
    	xw = (int)(len*r);

    	m_DesRect.left = m_DesRect.left - xw;
    	m_DesRect.top = m_DesRect.top - len;
    	m_DesRect.right = m_DesRect.right +xw;
    	m_DesRect.bottom = m_DesRect.bottom +len;
		invalidate();
    	return 1;    	
    }
    
    /*****************************************
    *
    *	画像の拡大・縮小
    *
    */
    void ResizeImage(int mode)
    {
    	// Mode 1 shrinks the image; any other value enlarges it.
    	if (mode == 1) {
    		ResizeImageSmall();
    	} else {
    		ResizeImageLarge();
    	}
    }
    
    void ResizeImageLarge() 
    {
    	float r;
    	int xw;

    	// Moves each vertical side by a fixed 50 pixels and each horizontal side by 50 times the
    	// aspect ratio, rounded. Example: 3000x4000 gives r 0.75 and xw = (int)(37.5 + 0.5) = 38.
    	r = (float)m_nWidth / m_nHeight;
    	xw = (int)(50*r +0.5f);

    	m_DesRect.left = m_DesRect.left - xw;
    	m_DesRect.top = m_DesRect.top - 50;
    	m_DesRect.right = m_DesRect.right +xw;
    	m_DesRect.bottom = m_DesRect.bottom +50;
		invalidate();
    }

    void ResizeImageSmall() 
    {
    	float r;
    	int xw;

    	// Mirrors ResizeImageLarge, moving the sides inward by the same amounts.
    	r = (float)m_nWidth / m_nHeight;
    	xw = (int)(50*r+0.5f);

    	m_DesRect.left = m_DesRect.left + xw;
    	m_DesRect.top = m_DesRect.top + 50;
    	m_DesRect.right = m_DesRect.right - xw;
    	m_DesRect.bottom = m_DesRect.bottom - 50;
		invalidate();
    }

    void SetImagePosition()
    {
    	float mX;
    	float mY;
    	int sx;
    	int sy;
    	int imgW;
    	int imgH;

    	// When the bitmap is smaller than the layout in both dimensions, nothing is moved; the
    	// view is only redrawn.
    	if (m_nWidth < m_LayoutWidth && m_nHeight < m_LayoutHeight) {
     		invalidate();
      		Log.e("TAG","no action position");
    		return;
    	}
    	// Turns the drag into bitmap pixels and moves the source window, clamped at 0, then
    	// anchors the drawn image at the view origin. Example: ratio 0.5 and a drag from x 300 to
    	// 200 gives 100 / 0.5 = 200 source pixels; with a 4000-wide bitmap imgW is 2000, so the
    	// right edge is 2000 - 100 = 1900.
    	mX = m_nMouseDownX - m_nMouseUpX;
    	mY = m_nMouseDownY - m_nMouseUpY;

    	mX = mX/m_nRatio;
  		mY = mY/m_nRatio;

  		sx = (int)mX + m_SrcRect.left;
  		sy = (int)mY + m_SrcRect.top;

  		if (sx <0) sx =0;
  		if (sy <0) sy =0;

  		m_SrcRect.left =sx;
  		m_SrcRect.top = sy;

  		sx = (int)(sx * m_nRatio);
  		sy = (int)(sy * m_nRatio);
  		imgW = (int)(m_nWidth * m_nRatio);
  		imgH = (int)(m_nHeight * m_nRatio);

      	m_DesRect.left = 0;
      	m_DesRect.top = 0;
      	m_DesRect.right = imgW - sx;
      	m_DesRect.bottom = imgH -sy;

   		invalidate();
    }
    
    /*****************************************
    *
    *	切抜きのサイズ判断
    */
    public int IsCutSmall()
    {
    	// Returns 0 if the bitmap, in its own pixels, is smaller than cutsize in either dimension,
    	// and 1 if it can hold the crop square.
    	if (m_nWidth < cutsize) return 0;
    	if (m_nHeight < cutsize) return 0;
    	return 1;
    }

    public int IsCutSmall(Bitmap bitmap)
    {
    	// Same test for any bitmap, for example one about to be shown.
    	if (bitmap.getWidth() < cutsize) return 0;
    	if (bitmap.getHeight() < cutsize) return 0;
    	return 1;
    }

    public int IsCutArea()
    {
    	// Returns 0 if the crop frame's left or top edge lies left of or above the drawn image;
    	// only these two edges are checked.
    	if (cutrect.left < m_DesRect.left) return 0;
    	if (cutrect.top < m_DesRect.top) return 0;
    	return 1;
    }
    /*****************************************
    *
    *	切抜き新規データでの保存
    *       args  savename = 保存ファイル名
    *       ディレクトリ　＝　外部キャッシュ／zensaren
    *
    */
    void SaveCutImage(String savename)
    {
        File file;
    	Bitmap sBitmap;
    	Bitmap dBitmap;

    	float mRatio;
    	Rect cutScr = new Rect();
    	Rect cutDes = new Rect();
    	int outsize;
    	int sx;
    	int sy;

      // Does nothing while a transform runs.
      if (m_Processing != 0) return;
      // Current screen pixels per bitmap pixel, taken from the drawn width, so it reflects any
      // resizing since init.
      mRatio = (float)((m_DesRect.right - m_DesRect.left)) / m_nWidth;

      if (m_DesRect.left < 0) {
      	  cutDes.left = -m_DesRect.left;
       	  cutDes.right = m_ScreenX + m_DesRect.left;

       	  // The crop frame's offset from the drawn image's top-left; the result is the same in
       	  // both branches.
       	  cutScr.left = cutrect.left - m_DesRect.left;
       	  cutScr.right = cutScr.left + cutsize;
      } else {
      	  cutDes.left = 0;
       	  cutDes.right = m_ScreenX - m_DesRect.left;

       	  cutScr.left = cutrect.left - m_DesRect.left;
       	  cutScr.right = cutScr.left + cutsize;
      }

      if (m_DesRect.top < 0) {
      	  cutDes.top = -m_DesRect.top;
       	  cutDes.bottom = m_ScreenY +m_DesRect.top;
       	  cutScr.top = cutrect.top -m_DesRect.top;
       	  cutScr.bottom = cutScr.top + cutsize;
      } else {
      	  cutDes.top = 0;
       	  cutDes.bottom = m_ScreenY -m_DesRect.top;
       	  cutScr.top = cutrect.top -m_DesRect.top;
       	  cutScr.bottom = cutScr.top + cutsize;
      }

       // The output side equals cutsize, so the saved file has the on-screen frame's pixel size.
       outsize = cutScr.right - cutScr.left;
       // Example: drawn image left -200, top 300, width 2000 for a 4000-wide bitmap gives mRatio
       // 0.5. A frame at (240,780) of size 600 becomes offset (440,480), so the source starts at
       // (880,960) and covers 1200x1200 bitmap pixels, which are scaled down to 600x600.
       sx =(int)((float)cutScr.left / mRatio);
       sy = (int)((float)cutScr.top / mRatio);

       try {
           // If the frame reaches beyond the bitmap, createBitmap throws IllegalArgumentException;
           // its message is shown as a toast and nothing is saved.
           sBitmap = Bitmap.createBitmap(m_Bitmap,sx,sy,(int)(cutsize / mRatio), (int)(cutsize / mRatio));
       } catch (IllegalArgumentException e) {
           e.printStackTrace();
           Toast.makeText(m_Parent,e.getMessage(),Toast.LENGTH_SHORT).show();
           return;
       }
       dBitmap = Bitmap.createScaledBitmap(sBitmap, outsize, outsize, false);

       // The file goes to <external cache>/zensaren/<savename>; the folder is not created here, so
       // a missing folder surfaces as an IOException toast.
       String path = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + savename;
       file = new File(path);
    	try {
     	   OutputStream out = new FileOutputStream(file);
     	   dBitmap.compress(Bitmap.CompressFormat.JPEG,JPG_QUALITY,out);
     	   out.close();
		}catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(m_Parent,e.getMessage(),Toast.LENGTH_SHORT).show();
		}
    }
   
    /***************************************************
 	*	エリアの保存　(新規ファイル)
 	*	args savename = 保存ファイル名
 	*	ディレクトリ　＝　外部キャッシュ／zensaren
 	*	       
 	*/
    void SaveAreaImage(String savename)
    {    
        File file; 
        Bitmap cacheBitmap;
        Bitmap saveBitmap;

    	// Setting areaset to 2 before the capture stops onDraw drawing the outline and handles,
    	// because buildDrawingCache re-renders the view with this state.
    	areaset = 2;

    	invalidate();
		try { 
            Thread.sleep(100); 
        } catch (InterruptedException e) { 
            e.printStackTrace(); 
		} 
		try {
        	buildDrawingCache();
    		cacheBitmap = getDrawingCache();
        	// The source bitmap is recycled after the capture, so afterwards the view has no image
        	// until a new one is set.
        	m_Bitmap.recycle();
            m_Bitmap = null;
                
        	int area_w = mArea.right - mArea.left;
        	int area_h = mArea.bottom -mArea.top;
        	// Crops the selection out of the rendered view; an area outside the view throws
        	// IllegalArgumentException, which is caught, and nothing is saved. Out-of-memory
        	// errors are swallowed silently.
        	saveBitmap = Bitmap.createBitmap(cacheBitmap, mArea.left, mArea.top, area_w, area_h);
        	cacheBitmap.recycle();

            String path = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + savename;
            file = new File(path);

    	    OutputStream out = new FileOutputStream(file);
    	    saveBitmap.compress(Bitmap.CompressFormat.JPEG,JPG_QUALITY,out);
    	    out.close();
    	    saveBitmap.recycle();
   	  	} catch (IOException e) {
   	  		e.printStackTrace();
    	} catch (IllegalArgumentException e) {
    		e.printStackTrace();
    	} catch (OutOfMemoryError e) {
    	}
    }

    /***************************************************
 	*	画像の保存　(新規ファイル)
 	*	return 1: success
    * 	return 0: false
 	*/
    int SaveVisibleImage(String savename)
    {    
        File file; 
        Bitmap cacheBitmap;
        Bitmap saveBitmap;

    	// Unlike SaveAreaImage, this replaces mArea with the visible part of the drawn image.
    	areaset = 2;
    	mArea = new Rect();

    	invalidate();
		try { 
            Thread.sleep(100); 
        } catch (InterruptedException e) { 
            e.printStackTrace(); 
		} 
		try {
        	buildDrawingCache();
    	} catch (NullPointerException e) {
        		Log.e("TAB","null pointer error");
        		return 0;
       	}
			
		cacheBitmap = getDrawingCache();
    	m_Bitmap.recycle();
       	m_Bitmap = null;

       	int view_w = cacheBitmap.getWidth();
       	int view_h = cacheBitmap.getHeight();

       	// Clips m_DesRect to the rendered view. Example: an image spanning -315..1395 in a
       	// 1080-wide view is saved from 0 to 1080.
       	if (m_DesRect.left < 0) {
       		mArea.left = 0;
       	} else {
       		mArea.left = m_DesRect.left;
       	}
       	if (m_DesRect.right > view_w) {
       		mArea.right = view_w;
       	} else {
       		mArea.right = m_DesRect.right;
       	}
       	
       	if (m_DesRect.top < 0) {
       		mArea.top = 0;
       	} else {
       		mArea.top = m_DesRect.top;
       	}
       	if (m_DesRect.bottom > view_h) {
       		mArea.bottom = view_h;
       	} else {
       		mArea.bottom = m_DesRect.bottom;
       	}
   		int area_w = mArea.right - mArea.left;
       	int area_h = mArea.bottom -mArea.top;
       	saveBitmap = null;
       	try {
       		// Any failure from here on returns 0 with the source bitmap already recycled; 1 means
       		// the JPEG was written.
       		saveBitmap = Bitmap.createBitmap(cacheBitmap, mArea.left, mArea.top, area_w, area_h);
       		cacheBitmap.recycle();

            String path = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + savename;
            file = new File(path);

    	    OutputStream out = new FileOutputStream(file);
    	    saveBitmap.compress(Bitmap.CompressFormat.JPEG,JPG_QUALITY,out);
    	    out.close();
       	} catch (IllegalArgumentException e) {
            return 0;
        } catch (OutOfMemoryError e) {
        	Log.e("TAB","null pointer error");
            return 0;
        } catch (FileNotFoundException e) {
    		e.printStackTrace();
    		return 0;
        } catch (IOException e) {
    		e.printStackTrace();
    		return 0;
        }
		saveBitmap.recycle();
		return 1;
    }

   /*
    * 画像の回転
    */
   public Bitmap rotate(Bitmap bitmap, int degrees) {

       // A zero angle or null bitmap is returned unchanged.
       if ((degrees == 0) || (bitmap == null)) {
           return bitmap;
       }

       // Rotates about the centre; createBitmap with a matrix sizes the result to the rotated
       // bounds, so 90 degrees swaps width and height.
       Matrix mtx = new Matrix();
       mtx.setRotate(degrees, (float) bitmap.getWidth() / 2,
               (float) bitmap.getHeight() / 2);

       try {
           Bitmap retbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                   bitmap.getHeight(), mtx, true);
           // The input is recycled when a new bitmap comes back, so callers must use the return
           // value. On out-of-memory the original bitmap is returned unrotated.
           if (bitmap != retbmp) {
               bitmap.recycle();
               bitmap = retbmp;
           }
       } catch (OutOfMemoryError e) {
       }

       return bitmap;
   }


   void SaveImage(String savename)
   {
	   if (m_Processing != 0) return;
	   // Saves the selection when area mode is on and the visible image otherwise; does nothing
	   // during a transform, and drops SaveVisibleImage's result.
	   if (areaset == 1) {
		   SaveAreaImage(savename);
   	   } else{
    		SaveVisibleImage(savename);
	   }
   }
   /*************************************************************
    *
    *	Rotate 90
    *	return = 0: error
    *	return = 1: 正常終了
    *
    *
    *************************************************************/
    int Rotate90()
    {
    	int w;
    	int h;
    	int p;
    	int mPix[];

   	  	// One progress step per source column, so the bar fills after m_nWidth steps.
   	  	m_ProcessingUnit = (float)(m_ScreenX -60) /m_nWidth;
   	  	m_ProcessingPos = 0;
   	  	m_Processing = 1;

    	p = m_nWidth * m_nHeight;

    	try {
        	// If the pixel buffer cannot be allocated, the finish message is still sent so
        	// m_Processing is cleared and the image is refitted; returns 0 with the bitmap
        	// unchanged.
        	mPix = new int[p];
    	} catch (OutOfMemoryError e) {
    		m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
    		return 0;
    	}
    	// Builds a bitmap m_nHeight wide and m_nWidth tall in row-major order: output row w,
    	// column h takes source pixel (w, H-1-h), a clockwise turn. Example: for a 3x2 source, the
    	// output top-left pixel is source (0,1), the bottom-left one.
    	for (w=0;w < m_nWidth;w++) {
    		for (h=0;h < m_nHeight;h++) {
    			mPix[m_nHeight*w+h] = m_Bitmap.getPixel(w, m_nHeight-1-h);
    		}
    		// プログレスバー更新
	  		m_Handler.sendEmptyMessage(2);
    	}
		m_Bitmap.recycle();
		m_Bitmap = null;

		// Width and height are swapped for the rotated pixel array.
		m_Bitmap = Bitmap.createBitmap(mPix, m_nHeight, m_nWidth,Bitmap.Config.ARGB_8888);
		m_nWidth = m_Bitmap.getWidth();
		m_nHeight = m_Bitmap.getHeight();
	  	// The handler clears m_Processing and calls init to fit the rotated bitmap.
	  	m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
        return 1;
    }

    /*************************************************************
     *
     *	Rotate -90 degrees
     *
     *************************************************************/
    int RotateM90()
    {
    	int w;
    	int h;
    	int p;
    	int mPix[];
    	   	  	
   	  	m_ProcessingUnit = (float)(m_ScreenX -60) /m_nWidth;
   	  	m_ProcessingPos = 0;
   	  	m_Processing = 1;

    	p = m_nWidth * m_nHeight;

    	try {
        	mPix = new int[p];
    	} catch (OutOfMemoryError e) {
    		m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
    		return 0;
    	}
    	for (w=0;w < m_nWidth;w++) {
    		for (h=0;h < m_nHeight;h++) {
    			// Output row w, column h takes source pixel (W-1-w, h), a counter-clockwise turn,
    			// with the same swapped output size.
    			mPix[m_nHeight*w+h] = m_Bitmap.getPixel(m_nWidth-w-1, h);
    		} 
    		m_Handler.sendEmptyMessage(2);
    	}
		m_Bitmap.recycle();    	
		m_Bitmap = null;
		m_Bitmap = Bitmap.createBitmap(mPix, m_nHeight, m_nWidth,Bitmap.Config.ARGB_8888);
		m_nWidth = m_Bitmap.getWidth();
		m_nHeight = m_Bitmap.getHeight();    		
    	m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
    	return 1;
    }

    /*************************************************************
     *	上下反転
     *************************************************************/
    int RotateH()
    {
    	int w;
    	int h;
    	int p;
    	int mPix[];
    	   	  	
   	  	// This loop runs over rows, so the progress unit is divided by the height.
   	  	m_ProcessingUnit = (float)(m_ScreenX -60) /m_nHeight;
   	  	m_ProcessingPos = 0;
   	  	m_Processing = 1;

    	p = m_nWidth * m_nHeight;

    	try {
        	mPix = new int[p];
    	} catch (OutOfMemoryError e) {
    		m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
    		return 0;
    	}
    	for (w=0;w < m_nHeight;w++) {
    		for (h=0;h < m_nWidth;h++) {
    			// Output row w copies source row H-1-w unchanged, flipping the image top to bottom
    			// at the same size.
    			mPix[m_nWidth*w+h] = m_Bitmap.getPixel(h, m_nHeight-1-w);
    		} 
    		m_Handler.sendEmptyMessage(2);
    	}
		m_Bitmap.recycle();
		m_Bitmap = null;

		m_Bitmap = Bitmap.createBitmap(mPix, m_nWidth, m_nHeight,Bitmap.Config.ARGB_8888);
		m_nWidth = m_Bitmap.getWidth();
		m_nHeight = m_Bitmap.getHeight();
    	m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
    	return 1;
    }

    /*************************************************************
     *	左右反転
     *************************************************************/
    int rotatemirror()
    {
    	int w;
    	int h;
    	int p;
    	int mPix[];
    	   	  	
   	  	m_ProcessingUnit = (float)(m_ScreenX -60) /m_nHeight;
   	  	m_ProcessingPos = 0;
   	  	m_Processing = 1;

    	p = m_nWidth * m_nHeight;

    	try {
        	mPix = new int[p];
    	} catch (OutOfMemoryError e) {
    		m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
    		return 0;
    	}
    	for (w=0;w < m_nHeight;w++) {
    		for (h=0;h < m_nWidth;h++) {
    			// Output row w, column h takes source pixel (W-1-h, w), flipping each row left to
    			// right at the same size.
    			mPix[m_nWidth*w+h] = m_Bitmap.getPixel(m_nWidth-1-h,w);
    		} 
    		m_Handler.sendEmptyMessage(2);
    	}
		m_Bitmap.recycle();
		m_Bitmap = null;

		m_Bitmap = Bitmap.createBitmap(mPix, m_nWidth,m_nHeight,Bitmap.Config.ARGB_8888);
		m_nWidth = m_Bitmap.getWidth();
		m_nHeight = m_Bitmap.getHeight();
    	m_Handler.sendEmptyMessage(IMAGEPROCESSFINISH);
    	return 1;
    }

    /********************************************************************
    *	画像変換スレッド
     */
    public void Rotate90Thread()
    {
        // Each starter ignores requests while a transform runs and sets the flag before starting
        // the thread, so a second request from the same thread is refused at once.
        if (m_Processing != 0) return;
        m_Processing = 1;
        // The transform runs off the calling thread; progress and completion come back only
        // through m_Handler.
        ImageProcess thread = new ImageProcess(ROTATE90);
        thread.start();
    }
    
    public void RotateM90Thread()
    {
        if (m_Processing != 0) return;
        m_Processing = 1;
        ImageProcess thread = new ImageProcess(ROTATEM90);
        thread.start();
    }
    
    public void RotateHorzThread()
    {
        if (m_Processing != 0) return;
        m_Processing = 1;
        ImageProcess thread = new ImageProcess(HORZCONV);
        thread.start();
    }
    
    public void RotateMirrorThread()
    {
        if (m_Processing != 0) return;
        m_Processing = 1;
        ImageProcess thread = new ImageProcess(MIRRORCONV);
        thread.start();
    }
    /********************************************************************
    *	プログレスバー表示
     */
    public void DrawProcess()
    {
        // Runs on the handler thread for each progress message.
        m_ProcessingPos += m_ProcessingUnit;
        invalidate();
    }
    
    /**
     * Worker thread that runs the transform for its mode code; a code outside the four constants
     * does nothing.
     */
    public class ImageProcess extends Thread {
        int mode;
        public ImageProcess(int mode) {
        	this.mode = mode;
        }
        @Override
        public void run() {
        	switch(this.mode) {
        	case ROTATE90:
        		Rotate90();
        		break;
        	
        	case ROTATEM90:
        		RotateM90();
        		break;
        		
        	case HORZCONV:
        		RotateH();
        		break;
        		
        	case MIRRORCONV:
        		rotatemirror();
        		break;
        	}
        }
    }

	// 2: プログレスバー更新, IMAGEPROCESSFINISH: 変換終了
	public final Handler m_Handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        // The no-argument Handler binds to the looper of the thread that constructs the view,
	        // so these updates run there.
	        switch (msg.what) {
	        case 2:
	            DrawProcess();
	            break;
	        // Clears the busy flag before init, so touches and saves work again once the refitted
	        // image is drawn.
	        case IMAGEPROCESSFINISH:
	        	m_Processing = 0;
	            init();
	            break;
	        }
	    }
	};

	/*****************************************************
	 *
	 *　レイアウトサイズの指定（処理なし）
	 *
	 *****************************************************/
	void SetLayoutSize(int px, int py){
	}

	/*****************************************************
	 * エリアでの矩形を再計算する。
	 *
	 *****************************************************/
    public void RecalArea() {
    	// Rebuilds the nine handles in place from mArea, with the same layout setAreaMethod
    	// creates; any change to mArea must be followed by this, or drawing and FindMode use stale
    	// handles.
    	mAreaPoint[0].left = mArea.left - AREAWIDTH;
    	mAreaPoint[0].top = mArea.top -AREAWIDTH;
    	mAreaPoint[0].right = mArea.left +AREAWIDTH;
    	mAreaPoint[0].bottom = mArea.top +AREAWIDTH;

    	mAreaPoint[1].left = mArea.right - AREAWIDTH;
    	mAreaPoint[1].top = mArea.top -AREAWIDTH;
    	mAreaPoint[1].right = mArea.right +AREAWIDTH;
    	mAreaPoint[1].bottom = mArea.top +AREAWIDTH;

    	mAreaPoint[2].left = mArea.left - AREAWIDTH;
    	mAreaPoint[2].top = mArea.bottom -AREAWIDTH;
    	mAreaPoint[2].right = mArea.left +AREAWIDTH;
    	mAreaPoint[2].bottom = mArea.bottom +AREAWIDTH;

    	mAreaPoint[3].left = mArea.right - AREAWIDTH;
    	mAreaPoint[3].top = mArea.bottom -AREAWIDTH;
    	mAreaPoint[3].right = mArea.right +AREAWIDTH;
    	mAreaPoint[3].bottom = mArea.bottom +AREAWIDTH;
    	
       	int wid = (mArea.right - mArea.left);
       	mAreaPoint[4].left = mArea.left + wid/2 -AREAWIDTH;
    	mAreaPoint[4].top = mArea.top -AREAWIDTH;
    	mAreaPoint[4].right = mArea.left + wid/2+AREAWIDTH;
    	mAreaPoint[4].bottom = mArea.top +AREAWIDTH;

    	mAreaPoint[5].left = mArea.left + wid/2 -AREAWIDTH;
    	mAreaPoint[5].top = mArea.bottom -AREAWIDTH;
    	mAreaPoint[5].right = mArea.left + wid/2+AREAWIDTH;
    	mAreaPoint[5].bottom = mArea.bottom +AREAWIDTH;
    	
       	int hei = (mArea.bottom - mArea.top);
    	mAreaPoint[6].left = mArea.left - AREAWIDTH;
    	mAreaPoint[6].top = mArea.top +hei/2 -AREAWIDTH;
    	mAreaPoint[6].right = mArea.left + AREAWIDTH;
    	mAreaPoint[6].bottom = mArea.top+hei/2 +AREAWIDTH;

    	mAreaPoint[7].left = mArea.right - AREAWIDTH;
    	mAreaPoint[7].top = mArea.top +hei/2 -AREAWIDTH;
    	mAreaPoint[7].right = mArea.right + AREAWIDTH;
    	mAreaPoint[7].bottom = mArea.top+hei/2 +AREAWIDTH;

    	mAreaPoint[8].left = mArea.left + wid/2 -AREAWIDTH;
    	mAreaPoint[8].top = mArea.top +hei/2 -AREAWIDTH;
    	mAreaPoint[8].right = mArea.left + wid/2 +AREAWIDTH;
    	mAreaPoint[8].bottom = mArea.top+hei/2 +AREAWIDTH;

    }

    /*****************************************************
     * エリアセットモード
     *
     *****************************************************/
    public void setAreaMethod() {
		// The selection starts as a square of side screen width minus 50dp, centred like the crop
		// frame. Example: width 1080 at density 3 gives 1080 - 150 = 930, left 75 and top
		// (2280-120-930)/2 = 615.
		int areasize = (m_ScreenX - getDpi(50));
    	if (areaset == 0) 	{

    		mArea = new Rect();
    		mArea.left = (m_ScreenX - areasize)/ 2;
			mArea.top = (m_ScreenY - (int)(m_iDPI*40) - areasize)/ 2;
			mArea.right = mArea.left + areasize;
			mArea.bottom = mArea.top + areasize;

			// Point start
			mAreaPoint[0] = 	new Rect(mArea.left - AREAWIDTH,
										mArea.top -AREAWIDTH,
										mArea.left +AREAWIDTH,
										mArea.top +AREAWIDTH);
			
			mAreaPoint[1] = 	new Rect(mArea.right - AREAWIDTH,
										mArea.top -AREAWIDTH,
										mArea.right +AREAWIDTH,
										mArea.top +AREAWIDTH);
			
			mAreaPoint[2] = 	new Rect(mArea.left - AREAWIDTH,
										mArea.bottom -AREAWIDTH,
										mArea.left +AREAWIDTH,
										mArea.bottom +AREAWIDTH);
			
			mAreaPoint[3] = 	new Rect(mArea.right - AREAWIDTH,
										mArea.bottom -AREAWIDTH,
										mArea.right +AREAWIDTH,
										mArea.bottom +AREAWIDTH);

			int wid = (mArea.right - mArea.left);
			mAreaPoint[4] =	new Rect(mArea.left + wid/2 -AREAWIDTH,
									mArea.top -AREAWIDTH,
									mArea.left + wid/2+AREAWIDTH,
									mArea.top +AREAWIDTH);

			mAreaPoint[5] =	new Rect(mArea.left + wid/2 -AREAWIDTH,
									mArea.bottom -AREAWIDTH,
									mArea.left + wid/2+AREAWIDTH,
									mArea.bottom +AREAWIDTH);

			int hei = (mArea.bottom - mArea.top);
			mAreaPoint[6] =	new Rect(
								mArea.left - AREAWIDTH,
								mArea.top +hei/2 -AREAWIDTH,
								mArea.left + AREAWIDTH,
								mArea.top+hei/2 +AREAWIDTH);

			mAreaPoint[7] =	new Rect(mArea.right - AREAWIDTH,
						mArea.top +hei/2 -AREAWIDTH,
						mArea.right + AREAWIDTH,
						mArea.top+hei/2 +AREAWIDTH);

			mAreaPoint[8] =	new Rect(mArea.left + wid/2 -AREAWIDTH,
									mArea.top +hei/2 -AREAWIDTH,
									mArea.left + wid/2 +AREAWIDTH,
									mArea.top+hei/2 +AREAWIDTH);
			areaset = 1;
    	} else {
    		// Turning area mode off keeps mArea and the handles but stops drawing them and routing
    		// touches to them.
    		areaset = 0;
    	}
    	invalidate();
    }
}
