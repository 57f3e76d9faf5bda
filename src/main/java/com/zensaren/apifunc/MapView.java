/*
 * Shows a server-supplied map image that the user can zoom and drag, with castle markers drawn on
 * top. GetInfo starts a FileDownload thread. That thread asks the server for map info, downloads
 * the map image into the external cache and decodes it into panbitmap. It then fetches the castle
 * list page by page into m_Castle and reports back through m_DownHandler, which redraws or enables
 * castle drawing. onDraw scales the bitmap to the view width times mScaleFactor and shifts it by
 * m_nStartX/m_nStartY; drags and pinches change these values. A tap hits the button rectangle or a
 * castle's last-drawn rectangle and opens another activity. Until panbitmap exists, only a title
 * image is drawn and touches are ignored.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.PrologActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class MapView extends ImageView {

	/**
	 * Hosting activity, cast from the constructor's context, so this view can only be created from
	 * a HappyMainActivity.
	 */
	HappyMainActivity Parent;
	/**
	 * True while a drag that began on empty map is in progress; tapping the button or a castle
	 * sets it false so the following MOVE events do not pan.
	 */
	Boolean click;
	int m_clickx;
	int	m_clicky;
	/**
	 * Last touch position; each MOVE pans by the difference from it and then stores the new
	 * position.
	 */
	int mouse_x;
	int mouse_y;
	/**
	 * Zoom relative to the fit-to-width size, kept between 1 and 10 by onScale.
	 */
	private float mScaleFactor = 1.f;
	/**
	 * Display density, used by getDpi and for text sizes.
	 */
	float m_iDPI = 0;
	/**
	 * Drawing area set through SetPanSize; onDraw and the drag limits use these values rather than
	 * the view's measured size.
	 */
	int Width = 0;
	int Height = 0;
	/**
	 * Message codes handled by m_DownHandler.
	 */
	public final static int PANDOWNSUCESS = 1;
	public final static int GETMAPINFO = 2;
	public final static int DOWNERROR = -1;
	/**
	 * Cache file name that LoadPhoto decodes; GetInfo, run and PanimageDown each set it before a
	 * load.
	 */
	String imagefilename = "";
	Bitmap panbitmap = null; 
	/**
	 * Once set, PanimageDown returns 0 at once and no further map image is fetched.
	 */
	Boolean desableload = false;
	/**
	 * When 1, GetInfo picks the half-size map source.
	 */
	int downtrysmall = 0;

	Bitmap castleimage;	// 병영.
	Bitmap titleimage;	// 타이틀.

	HappyString hString = HappyString.hString;
	DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;

	/**
	 * Set only by SetCastle on the UI thread once the castle list is loaded; GetInfo clears it
	 * again.
	 */
	Boolean castledraw = false;
	/**
	 * Server-given width (results[4]) that spans the whole map in castle coordinates; onDraw
	 * divides by it to place markers.
	 */
	int	mainwidth = 0;
	/**
	 * One castle marker: server id, title, position in mainwidth units, and the screen rectangle
	 * from its last draw, used for hit testing.
	 */
	class Castle  {
    	
    	public Castle(String idx, String title, int x, int y)	{
    		Idx	= idx;
    		Title = title;
    		xpos = x;
    		ypos = y;
    	}
    	
    	public void SetRect(Rect b)	{
    		m_Rect = b;
    	}

    	/**
    	 * Uses strict comparisons, so points exactly on an edge miss; SetRect must have been
    	 * called first.
    	 */
    	public boolean	IsPtinRect(int x, int y) {
    		
    		if( (m_Rect.left < x) && (m_Rect.right > x) && (m_Rect.top < y) && (m_Rect.bottom > y) )	return true;
    		return	false;

    	}
    	
        public String Idx;
        public String Title;
        public int xpos;
        public int ypos;
        public Rect m_Rect;
    	
    }
    /**
     * Castle storage of fixed capacity 2000, filled by GetMapInfo; onDraw and FindCastle walk the
     * first Total_castle entries.
     */
    Castle[] m_Castle;

    private ScaleGestureDetector mScaleGestureDetector;
	
    
	public MapView(Context context) {
		super(context);
		Parent = (HappyMainActivity)context;
		m_iDPI	= Parent.getResources().getDisplayMetrics().density;
		castleimage = BitmapFactory.decodeResource(getResources(), R.drawable.castle);
		titleimage = BitmapFactory.decodeResource(getResources(), R.drawable.title_move);

		m_Castle = new Castle[2000];
		mScaleGestureDetector = new ScaleGestureDetector( context, new ScaleListener() );
		// Same area as the rounded button drawn in onDraw (x 0–60dp, y 10–30dp), so taps on the
		// drawn button are caught.
		prologbut = new Rect(0, getDpi(10), getDpi(60), getDpi(30));
	}
	
	   /**
	    * Pinch zoom: updates mScaleFactor and rescales the pan offset by the same ratio.
	    */
	   private class ScaleListener
	    	extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	       
		   //줌 인 줌 아웃을 적용시킨다.
	    @Override
	        public boolean onScale(ScaleGestureDetector detector) {
		   // The old factor is kept so the offset can be scaled by new/old; e.g. factor 8 and a
		   // pinch of 1.5 gives 12, clamped to 10, so the ratio is 1.25.
		   float scale = mScaleFactor;
	            mScaleFactor *= detector.getScaleFactor();
	               
	            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 10.0f));
	            scale	= mScaleFactor / scale;
	            // Multiplying the offsets by the ratio keeps the map point at the view's top-left
	            // corner fixed; e.g. at ratio 1.5 an offset of -100 becomes -150.
	            m_nStartY = (int)(m_nStartY * scale);
	            m_nStartX = (int)(m_nStartX * scale);
	            
	            invalidate();
	            return true;
	        }
	 }

	   //지도를 그릴 화면 크기를 설정한다.
	public void SetPanSize(int width, int height) {
		// Size comes from the caller and only triggers a redraw; the map layout is recomputed in
		// onDraw.
		Width = width;
		Height = height;

		invalidate();
	}
	

	public void GetInfo() {
		castledraw = false;
	       String	source;

	       	// Only the file name "mappan.png" and the message code go to the thread; the actual
	       	// map image names come from the server reply in run.
	       	if( downtrysmall == 1)		source = "https://www.mapserver.example/moduhamge10/game/map_half.png";
	       	else				source = "https://www.mapserver.example/moduhamge10/game/map.png";
    	   imagefilename = "mappan.png";
    	   FileDownload fileDownload = new FileDownload(source, imagefilename, PANDOWNSUCESS);
    	   fileDownload.start();

	}
	
	int m_nStartX = 0;
	int	m_nStartY = 0;
    /**
     * Draw order is map, black fill below it, castles, then the button, so the button stays on
     * top.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    	Rect	to = new Rect(0,0, Width, Height);
    	Paint	p = new Paint();
    	//배경화면 설정
    	if( panbitmap == null)	{
    		// Before the map loads, fills black and draws the title image at full width keeping
    		// its aspect; e.g. a 400x200 title with Width 1080 is drawn 540 high from y=120 to
    		// 660.
    		float	scale = ((float)titleimage.getHeight()) / titleimage.getWidth();
    		float	height = Width * scale;
    		p.setColor(0xff000000);
    		canvas.drawRect(to, p);
        	Rect	from2;
	    	from2 = new Rect(0,0,titleimage.getWidth(), titleimage.getHeight());
	    	to = new Rect(0,0+120,Width,(int)height+120);
    		canvas.drawBitmap(titleimage, from2, to, p);
    		return;
    	}
    	
    	Rect	from;
    	
    	// The map is stretched to Width*mScaleFactor wide and keeps its aspect; e.g. a 2000x3000
    	// bitmap, Width 1080, factor 2 gives 2160x3240 drawn at the pan offset.
    	float	scale = ((float)panbitmap.getHeight()) / panbitmap.getWidth();
    	//배경화면을 미리 지도 가로 세로 비율에 맞춰서 가로값에 맞춰서 길게한다.
    	float	height = Width * scale  * mScaleFactor;
    	float	width = Width * mScaleFactor;
    	
    	from = new Rect(0,0,panbitmap.getWidth(), panbitmap.getHeight());
    	//이미지 줄이기
    	to = new Rect(m_nStartX,m_nStartY,(int)width+m_nStartX,(int)height+m_nStartY);

    	//1. 지도 그리기
    	canvas.drawBitmap(panbitmap, from, to, p);
    	
    	//지도 밑에 배경화면 설정
    	to = new Rect(0,(int)height+m_nStartY,Width,Height);
		// Covers the area between the map's bottom and Height, so no stale content shows when the
		// map is shorter than the view.
		p.setColor(0xff000000);
		canvas.drawRect(to, p);
    	
    	if( castledraw)	{

    		// scaledraw reduces to Width/mainwidth*mScaleFactor; e.g. Width 1080, mainwidth 4000,
    		// factor 2 gives 0.54, so a castle at (1000,500) lands at (540,270) plus the offset,
    		// with an icon 54 px wide.
    		float	scale2 = ((float)panbitmap.getWidth()) / mainwidth;
    		float	scaledraw = ((float)Width) / panbitmap.getWidth() * scale2 * mScaleFactor;
    		
        	int	w = (int)(100.f * scaledraw);

        	// The icon size never drops below 5 px, so markers stay visible and tappable when
        	// zoomed out.
        	if( w < 5)	w = 5;
    		
    		for(int i = 0; i < Total_castle; i++)	{
    			float x = (float)m_Castle[i].xpos * scaledraw;
    			float y = (float)m_Castle[i].ypos * scaledraw;
    			
    			int	ix, iy;
    			ix = (int)x;
    			iy = (int)y;
    			
    			from = new Rect(0, 0, castleimage.getWidth(), castleimage.getHeight());
    			to = new Rect(ix+m_nStartX,iy+m_nStartY, ix+w+m_nStartX, iy+w+m_nStartY);
    			// FindCastle tests taps against these rectangles, so hits follow the positions
    			// from the last frame drawn.
    			m_Castle[i].SetRect(to);
    	    	canvas.drawBitmap(castleimage, from, to, p);

    	    	// 병영이 충분히 크게 그려질 때만 이름을 표시한다.
    	    	if( w > 100)	{
    		    	// Titles appear only when icons exceed 100 px, i.e. scaledraw above 1; the
    		    	// baseline sits 13dp above the icon's bottom.
    		    	Paint	pf = new Paint();
    		    	pf.setColor(0xffFFFFFF);
   		    		pf.setTextSize(13 * m_iDPI);
   		    		pf.setFakeBoldText(true); 
   		    		canvas.drawText(m_Castle[i].Title, ix+m_nStartX, iy+w+m_nStartY - 13 * m_iDPI, pf);
    	    	}
    			
    		}
    	}
    	
    	//프롤로그 버튼 만들기.
        Paint	pf = new Paint();
    	// The coordinates match prologbut so the drawn button and its touch area coincide.
    	pf.setColor(0xffBF974D);
    	RectF r = new RectF();
    	r.left = 0;
    	r.top = getDpi(10);
    	r.right = getDpi(60);
    	r.bottom = getDpi(30);
    	
    	canvas.drawRoundRect(r, 20, 20, pf);
    	Paint	pf2 = new Paint();
    	pf2.setColor(0xffFFFFFF);
		pf2.setTextSize( 13 * m_iDPI);
		pf2.setFakeBoldText(true); 
		canvas.drawText("프롤로그", getDpi(5), getDpi(23), pf2);
    }
    Rect	prologbut;
    
    /**
     * Truncates toward zero; e.g. 10dp at density 2.625 gives 26.
     */
    public int getDpi(int dip)	{
    	return (int)(dip * m_iDPI);
    }
    
    public void SetError(String str) {

		// Toast needs a thread with a Looper, so call SetError from the UI thread.
		Toast myToast = 
			    Toast.makeText(
			    	Parent, str, Toast.LENGTH_SHORT

			    	);
			
			//위치 조절
			myToast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
			myToast.show();
    	
    }
    
	/**
	 * Castle count announced by the server; written on the download thread and read by onDraw and
	 * FindCastle on the UI thread.
	 */
	int	Total_castle = 0;
    /**
     * mapimagefile is the primary map image name; mapimagefiles is the fallback PanimageDown tries
     * when the primary fails to decode.
     */
    String	mapimagefile = "";
    String	mapimagefiles = "";

	/**
	 * Background thread that runs the whole load sequence and posts results to m_DownHandler.
	 */
	class FileDownload extends Thread {
		
	    /**
	     * Read chunk size for FileDownload; also sets how often the 2 ms sleep happens.
	     */
	    int	BUFFERSIZE = 4096;
	    String	Src;
	    String	filename;
	    int		Sucessnum = 0;
	    
	    public FileDownload(String src, String file, int num)	{

	    	Src = src;
	    	filename = file;
	    	Sucessnum = num;
			// Up to 10 name/value pairs per request; callers set ArgPos to 0 before adding the
			// arguments for each new request.
			Argname = new String[10];
			Argvalue = new String[10];
			ArgPos = 0;


	    }
	    
	    String[]	Argname = null;
	    String[]	Argvalue = null;
		int			ArgPos = 0;
	    String		Result = "";
	    String 		Url = "";
	    
	    /**
	     * Runs map info, then the image download and decode, then the castle list; each step
	     * returns quietly when it fails.
	     */
	    public void run() {

	    	ArgPos = 0;
	    	Url = "http://" + hString.getHostaddress() + "/moduhamge10/getmatinfo.php";
	    	AddArgment( "deviceid", dbManager.getDeviceId() );

	    	if( HttpProcess() == 0)	{
	    		return;
	    	}

	    	// Expected reply: status</>castle count</>image name</>fallback name</>mainwidth,
	    	// where status "1" means success.
	    	String[] results = Result.split("</>");
	    	if( results[0].contentEquals("1") == false)	return;
	    	
	    	Total_castle = hString.parseInt(results[1]);
	    	mapimagefile = results[2];
	    	mapimagefiles = results[3];
	    	imagefilename = results[2];
	    	mainwidth = hString.parseInt(results[4]);
	    	
	    	// PanimageDown returns 0 only when loading was already disabled.
	    	if( PanimageDown() == 0)	return;
	    	

    		// Decodes the file PanimageDown tried last; LoadPhoto returns 0 only after running out
    		// of memory.
    		if( LoadPhoto() == 0)	{
    			desableload = true;
        		return;
    		}

    		
    		// The map is shown before the castle list is fetched, because the list may take
    		// several requests.
    		m_DownHandler.sendEmptyMessage(PANDOWNSUCESS);
    		
    		if( GetMapInfo() == 1)	{
    			// Makes the handler call SetCastle, which turns on marker drawing.
    			m_DownHandler.sendEmptyMessage(GETMAPINFO);
    		}

	    }
	    
	    /**
	     * Loads castles: a first page from getfirstmap, then further pages from getnextmap keyed
	     * by the last id received. Returns 1 when the loop ends or the count is reached, and 0 on
	     * any failed request or non-"1" status.
	     */
	    public int GetMapInfo()	{

	    	ArgPos = 0;
	    	Url = "http://" + hString.getHostaddress() + "/moduhamge10/getfirstmap.php";
	    	AddArgment( "deviceid", dbManager.getDeviceId() );

	    	if( HttpProcess() == 0)	{
	    		return	0;
	    	}

	    	//1</>3</>idx<@>제목<@>xpos<@>ypos</>idx<@>제목<@>xpos<@>ypos</>idx<@>제목<@>xpos<@>ypos

	    	String[] results = Result.split("</>");
	    	if( results[0].contentEquals("1") == false)	return 0;

	    	int	total = hString.parseInt(results[1]);

	    	int	idx = 0;
	    	String	lastidx = "";
	    	
	    	// Each record after the status and count fields reads idx<@>title<@>x<@>y.
	    	for(int i = 0; i < total; i++)	{
	    		String[] str = results[i+2].split("<@>");

	    		// The last id on a page becomes the startidx cursor for the next request.
	    		lastidx = str[0];
	    		m_Castle[idx] = new Castle(str[0], str[1], hString.parseInt(str[2]), hString.parseInt(str[3]));
	    		idx++;
	    	}
	    	
	    	if( idx >= Total_castle)	{
	    		return 1;
	    	}
	    	
	    	// Assumes 10 castles per page; e.g. Total 35 after a first page of 10 gives 25/10+1 =
	    	// 3 more requests, and the loop leaves early once idx reaches Total_castle.
	    	int	pagecount = (Total_castle - total)	/ 10 + 1;

	    	for(int i = 0; i < pagecount; i++)	{

		    	ArgPos = 0;
		    	Url = "http://" + hString.getHostaddress() + "/moduhamge10/getnextmap.php";
		    	AddArgment( "deviceid", dbManager.getDeviceId() );
		    	AddArgment( "startidx", lastidx  );

		    	if( HttpProcess() == 0)	return 0;
		    			    					    		
		    	results = Result.split("</>");
		    	if( results[0].contentEquals("1") == false)	return 0;

		    	total = hString.parseInt(results[1]);

		    	for(int k = 0; k < total; k++)	{
		    		String[] str = results[k+2].split("<@>");

		    		lastidx = str[0];
		    		m_Castle[idx] = new Castle(str[0], str[1], hString.parseInt(str[2]), hString.parseInt(str[3]));
		    		idx++;
		    	}
		    	
		    	if( idx >= Total_castle)	{
		    		return 1;
		    	}
	    	
	    	}
	    	
	    	// After pagecount pages it reports success whatever idx has reached.
	    	return 1;
	    	
	    	
	    }
	    
	    /**
	     * Downloads and decodes the primary image; if decoding fails, it tries the fallback image;
	     * if that fails too, it sets desableload. Download failures return 1 here and are reported
	     * only through DOWNERROR messages.
	     */
	    public int	PanimageDown() {
	    	
	    	if( desableload )					return 0;
	    	
	    	Src = "https://www.mapserver.example/moduhamge10/game/" + mapimagefile;
	    	filename = mapimagefile;
	    	imagefilename = filename;
	    	
	    	if( FileDownload() == 1)	{

	    		// LoadPhoto also returns 1 for a missing file, so the fallback is tried only when
	    		// decoding the first image ran out of memory.
	    		if( LoadPhoto() == 1)	{
	    			m_DownHandler.sendEmptyMessage(PANDOWNSUCESS);
	    		}else{
	    			
	        		Src = "https://www.mapserver.example/moduhamge10/game/" + mapimagefiles;
	        		filename = mapimagefiles;
	        		imagefilename = filename;
	        		
		        	if( FileDownload() == 1)	{
		        		if( LoadPhoto() == 1)	{
		        			m_DownHandler.sendEmptyMessage(PANDOWNSUCESS);
		        		}else{
		        			desableload = true;
		        		}
		        	}

	    		}
	    	}
	    	
	    	return 1;

	    }

	    /**
	     * Stores the pair at ArgPos and advances it; the first pair added becomes the first form
	     * field.
	     */
	    public void AddArgment(String name, String value)	{
	    	Argname[ArgPos] = name;
	    	Argvalue[ArgPos] = value;
	    	ArgPos++;
	    }
	    
	    /**
	     * Decodes the cached file named imagefilename into panbitmap. Returns 0 only on
	     * OutOfMemoryError; a missing file or an I/O error returns 1 with panbitmap null or
	     * unchanged.
	     */
	    int LoadPhoto()	{
	    	
	    	String str = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + imagefilename;
	    	File f = new File(str);
	    	if( f.exists() == false)	{
	    		return 1;
	    	}
	    	
	    	InputStream is = null;
	    	try {
				is = new FileInputStream(f);
		    	// panbitmap is written here on the download thread and read by onDraw; the redraw
		    	// is triggered afterwards through the handler.
		    	panbitmap = BitmapFactory.decodeStream(is);
		    	
				is.close();
			} catch (FileNotFoundException e) {
				panbitmap = null;
				return 1;
			} catch (IOException e) {
				panbitmap = null;
				return 1;
			} catch( OutOfMemoryError e) {
				try {
					is.close();
				} catch (IOException e2) {
				}
				// Deleting the file keeps FileDownload's cache check from reusing it, so the next
				// attempt downloads it again.
				f.delete();
				panbitmap = null;
				return 0;
			}
	    	return 1;
	    	
		}
	    
	    /**
	     * Fetches Src into the cache file named filename. Returns 1 when written or when a cached
	     * copy is already large enough; returns 0 after posting DOWNERROR on any failure.
	     */
	    int FileDownload() {
	    	int	totalsize = 0;
	    	int	readsize = 0;
			InputStream is;
			
			try {
				// Replaces a fixed numeric host in Src with a host name, then forces https before
				// connecting.
				String address = Src.replace("203.0.113.49", "www.gamehost.example" );
				String httpsAddress = address.replace("http://", "https://");
				
				URL u = new URL(httpsAddress);

					URLConnection conn = u.openConnection();
			    
					is = conn.getInputStream();
					// -1 when the server sends no length, which disables both the cache reuse and
					// the early stop below.
					totalsize = conn.getContentLength();
			
			} catch (MalformedURLException e1) {
				
				Message m;
				m = new Message();
				m.what = DOWNERROR;
				m.arg1 = 0;						
				m_DownHandler.sendMessage(m);

				return	0;
			} catch (IOException e)	{
				
				Message m;
				m = new Message();
				m.what = DOWNERROR;
				m.arg1 = 0;						
				m_DownHandler.sendMessage(m);
				
				return 0;
			}
		   
				//다운로드된 파일을 어디에 저장할지를 지정한다.
				String str = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename;

				//만약 이전에 다운로드 받은 파일이 있을 경우 이 하에 것은 모두 실행하지 않고 true 로 그냥 리턴한다.
				File f = new File(str);
				if( f.exists() == true)	{
					// A cached file is reused when it is at least the reported length; e.g. length
					// 500000 with a 500000-byte file skips reading the stream.
					if( totalsize >= 0 && f.length() >= totalsize)	{
						try {
							is.close();
						} catch (IOException e) {
						}
						return 1;
					}
				}
				
				OutputStream fo;

				try {
					// The zensaren directory must already exist, or this throws
					// FileNotFoundException; an existing file is truncated.
					fo = new FileOutputStream(f);
				} catch (FileNotFoundException e1) {
					Message m;
					m = new Message();
					m.what = DOWNERROR;
					m.arg1 = 0;						
					m_DownHandler.sendMessage(m);
					
					return 0;
				}
				
				byte[] buf = new byte[BUFFERSIZE];
				
				int downcount = 0;
				
				try {
					while(true)	{

						readsize = is.read(buf, 0, BUFFERSIZE);
						try {
						    // Adds at least 2 ms per chunk; e.g. 1 MB is about 256 chunks, so
						    // roughly half a second extra.
						    Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if( readsize > 0)	{
							fo.write(buf, 0, readsize);
							downcount += readsize;
						}else if( readsize < 0)	break;
						
						//전체 크기만큼 받으면 종료한다.
						if( totalsize == downcount)	{
							// Stops as soon as the byte count equals the content length; with an
							// unknown length (-1) the loop ends only when read returns -1.
							break;
						}
						
					} 
					fo.close();
					is.close();

				} catch (IOException e) {
					try {
						fo.close();
					} catch (IOException e2) {
					}
					try {
						is.close();
					} catch (IOException e2) {
					}
					Message m;
					m = new Message();
					m.what = DOWNERROR;
					m.arg1 = 0;						
					m_DownHandler.sendMessage(m);
					return 0;
				}
				
				return 1;
				
				
			
	    }
	    
	    
	    
	    /**
	     * Sends Argname/Argvalue as a form-encoded POST over TLS and stores the whole reply in
	     * Result. Returns 1 on success; returns 0 on any failure and leaves Result unchanged.
	     * Needs at least one argument, since pair 0 is always used.
	     */
	    int	HttpProcess() {
	    	// 프로토콜 변경 http -> https
	    	Url = Url.replace("http://", "https://");
	    	
	    	//파라메터를 설정한다. 주의할점은 한글이 들어간 글증어와 특수문자열은 utf-8로 인코딩을 한 후 보내기를 해야 한다~
	    	String	str;
	    	String	enstr;
	    	
	    	try {
				// Pair 0 is written without a leading "&", and later pairs are appended with one;
				// e.g. deviceid=abc&startidx=12.
				enstr = URLEncoder.encode(Argvalue[0], "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				return 0;
			}
	    	
	    	str = Argname[0] + "=" + enstr;
	    	
	    	try {
		    	for(int i = 1; i < ArgPos; i++)	{
					enstr = URLEncoder.encode(Argvalue[i], "UTF-8");
		  			str += "&" + Argname[i] + "=" + enstr;
		    	}
			} catch (UnsupportedEncodingException e) {
				return 0;
			}
	    	
		   	URL u;
		   	try {
				u = new URL(Url);
			} catch (MalformedURLException e) {
				return 0;
			}

		   	HttpsURLConnection conn;
			try {
				conn = (HttpsURLConnection)u.openConnection();
			} catch (IOException e) {
                 e.printStackTrace();
				return 0;
			}


            SSLContext context = null;
            try {
                context = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return 0;
            }
            try {
                // Null managers make the context use the platform's default key and trust
                // managers.
                context.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return 0;
            }

            conn.setSSLSocketFactory(context.getSocketFactory());

           	conn.setConnectTimeout(600000);
        	conn.setReadTimeout(600000);
		    conn.setDoOutput(true);
		    
		    
		    try {
				conn.setRequestMethod("POST");
			} catch (ProtocolException e) {
                e.printStackTrace();
				return 0;
			}
		    
		    // After URL encoding, the body is plain ASCII, so its default-charset byte count
		    // matches the bytes PrintWriter sends.
		    conn.setFixedLengthStreamingMode(str.getBytes().length);

		    //make some HTTP header nicety
		    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		    PrintWriter out;
			try {
				out = new PrintWriter(conn.getOutputStream());
			} catch (IOException e1) {
                e1.printStackTrace();
				return 0;
			}
		    out.print(str);

		    out.close();

		    
	  		InputStream inputStream;
		    String result = "";
		    
			BufferedReader reader = null;
			try {
				inputStream = conn.getInputStream();
		
			    reader = new BufferedReader(new InputStreamReader(inputStream));
		
			    String inputLine;
				// readLine drops line breaks, so a multi-line reply is joined into one string with
				// no separators.
				while ((inputLine = reader.readLine()) != null)
				    result += inputLine;
			} catch (IOException e) {
                e.printStackTrace();
				return 0;
			} finally {
				if( reader != null)	{
					try {
						reader.close();
					} catch (IOException e2) {
					}
				}
				// Runs on both the success and failure paths, releasing the connection.
				conn.disconnect();
			}
	    	
			Result = result;
			return 1;
	    }
	}
	
	  /**
	   * Runs on the Looper of the thread that builds the view, so the download thread's messages
	   * reach invalidate and SetCastle on the UI thread. Other codes, including DOWNERROR, have no
	   * effect.
	   */
	  @SuppressLint("HandlerLeak")
	  Handler m_DownHandler = new Handler()	{

		    @Override
		    public void dispatchMessage(Message msg) {

		    	if( msg.what == PANDOWNSUCESS)	{
		    		invalidate();
		    	}else if( msg.what == GETMAPINFO)	{
		    		SetCastle();
		    	}

		    }
	  };
	   	  

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	// Touches are consumed but ignored until a map bitmap exists.
    	if( panbitmap == null )	return true;
    	
    	int	action = event.getAction();
    	
    	if( action == MotionEvent.ACTION_DOWN )	{
    		
        	mouse_x = (int) event.getX();
           	mouse_y = (int) event.getY(); 

           	// The button is checked first, then castles, and only a tap on neither starts a drag.
           	if( prologbut.contains(mouse_x, mouse_y) )	{

           		Intent intent = new Intent(Parent, PrologActivity.class);
           		Parent.startActivity(intent);
           		
        		click = false;
        		
        		return true;
           	}
           	
           	if( castledraw )	{
           		int	idx = FindCastle(mouse_x, mouse_y);
           		if( idx >= 0 )	{
           			
           			String	url = "https://" + hString.getHostaddress() + "/moduhamge10/castleview.php?deviceid=" + dbManager.getDeviceId() + "&castleidx=" + m_Castle[idx].Idx;

           			Intent intent = new Intent(Parent, WebviewActivity.class);
           			intent.putExtra("url", url );
           			intent.putExtra("title", m_Castle[idx].Title);
           			Parent.startActivity(intent);
           			
           			click = false;
           			return true;
           		}
           	}
           	
        	click = true;

        	m_clickx = mouse_x;
        	m_clicky = mouse_y;
    		
    	}

    	if( action == MotionEvent.ACTION_MOVE	)	{

    		if( click )	{
    			
           		int x = (int) event.getX();
           		int y = (int) event.getY();

           		// The move is measured from the previous event, not from the press point.
           		int w = x	- mouse_x;
           		int h = y - mouse_y;
           		
           		m_nStartX = m_nStartX + w;
           		m_nStartY = m_nStartY + h;
           		
           		// Offsets stay at or below 0, so the map's left and top edges never move into the
           		// view.
           		if(	m_nStartY > 0 )	m_nStartY = 0;
           		if( m_nStartX > 0 )	m_nStartX = 0;
           		
           		// Right-edge limit; e.g. Width 1080 and factor 2 give 2160, and startX -1200
           		// leaves 960 < 1080, so it is pushed by 120 to -1080.
           		if( (int)( Width * mScaleFactor) + m_nStartX < Width )	{
           			//오른쪽으로 강제로 밀어낸다.
               		int	m = (Width - ((int)( Width * mScaleFactor) + m_nStartX));
               		m_nStartX += m;
           		}

           		if( (int)( Height * mScaleFactor) + m_nStartY < Height )	{
           			//아래쪽으로 강제로 밀어낸다.
               		int	m = (Height - ((int)( Height * mScaleFactor) + m_nStartY));
               		m_nStartY += m;
           		}
           		
           		
           		invalidate();
           		
           		mouse_x = x;
           		mouse_y = y;
    		}
    		
    	}

    	if( action == MotionEvent.ACTION_UP	)	{
    		click = false;
    	}
    	
    	// The scale detector sees every event after the pan logic, so pinches and drags both
    	// update the offset.
    	mScaleGestureDetector.onTouchEvent(event);
       
    	return	true;
    }

    /**
     * Returns the first castle whose last-drawn rectangle contains the point, or -1 if none does.
     */
    int FindCastle(int x, int y)	{

    	for(int i = 0; i < Total_castle; i++)	{
    		if( m_Castle[i].IsPtinRect(x, y) )	return	i;
    	}
    	
    	return	-1;
    }
    
    /**
     * Called from m_DownHandler; does nothing until the map has loaded.
     */
    void	SetCastle()	{
    	
    	if( panbitmap == null )	return;
    	castledraw	= true;
    	invalidate();
    }
    
}
