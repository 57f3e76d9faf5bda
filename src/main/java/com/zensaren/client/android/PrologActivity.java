/*
 * Plays a timed intro sequence over a portrait screen with a top spacer and a PrologImage band.
 * onCreate starts a Downfile thread in info mode that saves a script file to the external cache.
 * On success, m_DownHandler parses the script on the main thread into the object and action
 * tables. It then starts a second Downfile that fetches each listed object. Once the first two
 * objects are stored, an ActionThread polls every 100 ms for due actions and posts them to
 * actionhandler, which drives the image view; m_Exit stops that loop.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.PrologImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PrologActivity extends Activity 
{
	/**
	 * Screen density scale from display metrics; getDpi multiplies by it to turn dp into pixels.
	 */
	float m_iDPI=0;
	public int nScreenX=0;
	public int nScreenY=0;
	public int image_height=0;
	LinearLayout mainlayout;
	PrologImage mainimage;
	
	/**
	 * Set by onDestroy and onBackPressed; ActionThread loops until it reads true, and PlaySound
	 * returns at once when it is set.
	 */
	Boolean m_Exit=false;

	/**
	 * Holds at most one player: PlaySound stops and releases the previous one before creating
	 * another, and onDestroy releases the last.
	 */
	protected MediaPlayer mediaplayer = null;


	
	/**
	 * One timed script step: starttime is milliseconds after ActionThread starts, action picks the
	 * branch in DoAction, objectname is the file or text used, and actiondo marks it done so
	 * CheckAction skips it.
	 */
	public class PrologAction
	{
		public long starttime=0;
		public String action="";
		public String objectname="";
		public Boolean actiondo=false;
		
		int m_nY=0;
		int m_nNum=0;
		
		public PrologAction(long start, String acti, String obj, int nY, int num)
		{
			starttime=start;
			action=acti;
			objectname=obj;
			
			m_nY=nY;
			m_nNum=num;
		}
	}
	
	/**
	 * One file to fetch: Src is the remote path, filename the local name inside the cache folder,
	 * and Style is PROIMAGE or PROMP3.
	 */
	public class PrologObject
	{
		public String Src="";
		public String filename="";
		public int Style=0;
		
		public PrologObject(String src, String file, int style)
		{
			Src=src;
			filename=file;
			Style=style;
		}
	}
	/**
	 * Filled in order by ReadObject and ReadAction; m_nReadPos and m_nReadActionPos count the used
	 * slots.
	 */
	PrologObject [] m_Object;
	PrologAction [] m_Action;

	@Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
	     super.onCreate(savedInstanceState);
	     
	     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	     setContentView(R.layout.activity_prolog);
	     
	     // 레이아웃 생성
	     mainlayout=(LinearLayout)findViewById(R.id.mainlayout);
	     
	     // 스크린 구하기
	     Display display = ((WindowManager) this.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
	     Point size = new Point();
	     // getRealSize (API 17 and up) includes the system bars; older releases use getSize, which
	     // leaves them out.
	     if(Build.VERSION.SDK_INT>=17)
	     {
	     	display.getRealSize(size);
	     }
	     else
	     {
	    	display.getSize(size);
	     }
	     nScreenX=size.x;
	     nScreenY=size.y;
        
  	      
	     m_iDPI=this.getResources().getDisplayMetrics().density;  // dpi 구하기
	     
	     // 이미지 영역 세로 길이
	     image_height=(int)((float)nScreenY*0.6f);

	     int side=(nScreenY-image_height)/2;
	     
	     // 상단 여백
	     LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(nScreenX, side);
	     TextView topspace=new TextView(this);
	     topspace.setLayoutParams(params);
	     mainlayout.addView(topspace);
	     
	     // 사진올리기
	     LinearLayout.LayoutParams  paramsimg=new LinearLayout.LayoutParams(nScreenX, image_height);
	     // SetPan gives the view its drawing size, matching the layout params set next.
	     mainimage=new PrologImage(this);
	     mainimage.SetPan(nScreenX, image_height);
	     mainimage.setLayoutParams(paramsimg);

	     mainlayout.addView(mainimage);
	
	 	// 객체 배열
	     m_Object=new PrologObject[100];
	     m_Action=new PrologAction[100];
	     
	     // Starts the chain: this thread fetches the script, then m_DownHandler parses it and
	     // starts the object download.
	     Downfile downfile=new Downfile(true);  // 화면 데이터 받기
	     downfile.start();
	     
	     // Registers this activity as the shared topActivity; onDestroy clears it.
	     HappyString.hString.topActivity=this;
	     
	}
	@Override
	protected void onDestroy() 
	{
		 HappyString.hString.topActivity=null;
		 m_Exit=true;
		 if(mediaplayer!=null)
		 {
			 mediaplayer.release();
			 mediaplayer=null;
		 }
		 super.onDestroy();
	}

	// 파일 다운로드
	class Downfile extends Thread
	{
		String Src="";
		String filename="";
		Boolean getinfo=false;  // 화면 데이터 가져오기
		@Override
		public void run() 
		{
			// In info mode only the script is fetched, and LOGFILEDOWN is posted on success;
			// otherwise each parsed object is downloaded in table order.
			if(getinfo==true)
			{
				if(DownLogFile()==0) return;
				m_DownHandler.sendEmptyMessage(LOGFILEDOWN);
			}
			else
			{
				for(int i=0;i<m_nReadPos;i++)
				{
					Src=m_Object[i].Src;
					filename=m_Object[i].filename;
					
					FileDownload();
					// ACTIONSTART is posted once: after the second object, or after the first when
					// the table has only one. The remaining objects keep loading while actions
					// run.
					if(i==1 || m_nReadPos==1)
						m_DownHandler.sendEmptyMessage(ACTIONSTART);	// 두번째 객체까지 받으면 Action시작
				}
			}
		
		}
		static final int BUFFERSIZE=4096;
		public Downfile(Boolean getinfo)
		{
			this.getinfo=getinfo;
		}
		
		
		// log파일 받기
		int DownLogFile()
		{
			Src="https://www.store-server.example/moduhamge10/game/prolog.txt";
			filename="prolog.txt";
			if(FileDownload()==0) return 0;
			return 1;
		}
		
		// 파일 다운로드하기
		int FileDownload()
		{
			InputStream is;
			OutputStream ous;
			int nFileLength=0;
			int nReadSize=0;
			byte[] buf=new byte[BUFFERSIZE];
			// Every download lands in the zensaren subfolder of the external cache; ReadProlog and
			// PlaySound read from the same folder.
			String filePath=""+ getExternalCacheDir().toString();
			filePath+=File.separator+"zensaren";
			
			 File file=new File(filePath+File.separator+filename);
			 // Rejects a name such as ../x that resolves outside the cache folder, posting
			 // DOWNERROR and writing nothing.
			 if(!isInsideFolder(new File(filePath), file))
			 {
				Message msg=new Message();
				msg.what=DOWNERROR;
				msg.arg1=0;
				m_DownHandler.sendMessage(msg);
				return 0;
			 }

		
			URL url;
			URLConnection urlcon;
			
			try 
			{
		 		// Swaps one fixed host in the source path for another and forces https before
		 		// connecting.
		 		String addr=Src.replace("203.0.113.49", "www.mirror-server.example");
		 		addr=addr.replace("http://", "https://");
		 		
				url=new URL(addr);
				urlcon=url.openConnection();
				
				is=urlcon.getInputStream();
				// getContentLength returns -1 when the server sends no length; the loop then ends
				// only at end of stream.
				nFileLength=urlcon.getContentLength();
			} 
			catch (MalformedURLException e2) 
			{
				Message msg=new Message();
				msg.what=DOWNERROR;
				msg.arg1=0;
				m_DownHandler.sendMessage(msg);
				return 0;
			}
			 catch (IOException e) 
			{
				Message msg=new Message();
				msg.what=DOWNERROR;
				msg.arg1=0;
				m_DownHandler.sendMessage(msg);
				return 0;
			}
			 
			// 출력할 파일 생성
			try 
			{
				ous=new FileOutputStream(file);
			} catch (FileNotFoundException e1) 
			{
				try { is.close(); } catch (IOException e3) { }
				Message msg=new Message();
				msg.what=DOWNERROR;
				msg.arg1=0;
				m_DownHandler.sendMessage(msg);
				return 0;
			}
			 
			// 파일 데이터 쓰기
			try 
			{
				int doneSize=0;
				
				do
				{
			
					nReadSize=is.read(buf, 0, BUFFERSIZE); // 스트림으로 버퍼 읽어들임
					  try {
						// Pauses 2 ms after each read of up to 4096 bytes.
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					 if( nReadSize > 0 ) // DOWNLOADING
					 {
						 doneSize+=nReadSize;
						 ous.write(buf, 0, nReadSize);
					 }
					 else if( nReadSize < 0 ) // END of Stream
					 {
						 break;
					 }
					 // Stops as soon as the byte count equals the announced length, without
					 // waiting for a -1 read. A 10000-byte file ends after reads of 4096, 4096 and
					 // 1808.
					 if(nFileLength==doneSize) break;	// 다운받기 완료
				}while(true);
				
				 ous.close();
				 is.close();
			} 
			catch (IOException e) 
			{
				// On a read or write failure, both streams are closed and the partial file is
				// deleted, so no truncated file stays in the cache.
				try { ous.close(); } catch (IOException e3) { }
				try { is.close(); } catch (IOException e3) { }
				file.delete();
				Message msg=new Message();
				msg.what=DOWNERROR;
				msg.arg1=0;
				m_DownHandler.sendMessage(msg);
				return 0;
			}
			
			return 1;
		}
	}
	 /**
	  * DOWNERROR, LOGFILEDOWN and ACTIONSTART are posted to m_DownHandler; FADEACTION,
	  * FADEACTIONDOING, GIFACTION, COMMENT and SCROLLACTION are posted to actionhandler.
	  */
	 public static final int DOWNERROR=-1;
	 public final static int LOGFILEDOWN=2;
	 public final static int FADEACTION=3;
	 public final static int FADEACTIONDOING=4;
	 public final static int GIFACTION=6;
	 public final static int COMMENT=7;
	 public final static int SCROLLACTION=8;
	 public final static int ACTIONSTART=5;
	 
	 static int FADEMODE=1;  // FadeInMode 값
	 
	
	 
	 
		// 다운로드 결과 처리
		Handler m_DownHandler=new Handler()
		{
			
			// Created as an activity field, this handler is bound to the main thread's looper, so
			// ReadProlog and the ActionThread start run there although Downfile posts from its own
			// thread. Other codes, DOWNERROR included, are dropped.
			public void dispatchMessage(android.os.Message msg) 
			{
				if(msg.what==LOGFILEDOWN)
				{
					 ReadProlog();
				}
				else if(msg.what==ACTIONSTART)
				{
					  ActionThread  actionthread=new ActionThread();
					  actionthread.start();	// 이벤트 Thread 시작
				}
			};
			
		};
		
		
		// 이벤트 처리 Thread
		public class ActionThread extends Thread
		{
			int pos=0;
			long starttime=0;
			
			@Override
			public void run()
			{
				 // Action start times count from this moment, not from activity creation.
				 starttime=System.currentTimeMillis();
				 
				 do
				 {
					 long curtime=System.currentTimeMillis();		// 현재 시간 확인
					 long passtime=curtime-starttime;
					 
					 
					// While CurrentAction equals FADEACTION no action is checked; only
					// FADEACTIONDOING is posted, and actionhandler does nothing with it.
					if(CurrentAction==FADEACTION)  // 페이드 진행 중
					{
						actionhandler.sendEmptyMessage(FADEACTIONDOING);
					}
					else
					{
						// At most one action starts per 100 ms tick.
						int ret=CheckAction(passtime);	// 구동시켜야할 모션이 있는지 구한다.
						if(ret>-1)
						{
							DoAction(ret);	// 이벤트 처리
						}
					}
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}   
				 }while(m_Exit!=true);
			}
			
			
		
			// 이벤트 시작하기
			int DoAction(int nPos)
			{
				// Sound plays directly on this worker thread. The other kinds post the table index
				// in arg1 to actionhandler, so the view calls run on the main thread.
				if(m_Action[nPos].action.contentEquals("play"))  // 사운드 표시
				{
					// actiondo is set here, before the message is handled, so the next tick cannot
					// pick the same entry again.
					m_Action[nPos].actiondo=true;	// 이벤트 종료
					
					String wavname=m_Action[nPos].objectname;
					PlaySound(wavname);  
				}
				else if(m_Action[nPos].action.contentEquals("fade"))  // 페이드 인 아웃 처리
				{
					m_Action[nPos].actiondo=true;	// 이벤트 종료
					Message msg=new Message();
					msg.what=FADEACTION;
					msg.arg1=nPos;
					actionhandler.sendMessage(msg);
				}
				else if(m_Action[nPos].action.contentEquals("comment"))  // 한줄 자막 처리
				{
					m_Action[nPos].actiondo=true;	// 이벤트 종료
					Message msg=new Message();
					msg.what=COMMENT;
					msg.arg1=nPos;
					actionhandler.sendMessage(msg);
				}
				else if(m_Action[nPos].action.contentEquals("gif"))  // 애니메이션 gif 처리
				{
					m_Action[nPos].actiondo=true;	// 이벤트 종료
					Message msg=new Message();
					msg.what=GIFACTION;
					msg.arg1=nPos;
					actionhandler.sendMessage(msg);
				}
				else if(m_Action[nPos].action.contentEquals("scroll"))  // 스크롤 애니 처리
				{
					m_Action[nPos].actiondo=true;	// 이벤트 종료
					Message msg=new Message();
					msg.what=SCROLLACTION;
					msg.arg1=nPos;
					actionhandler.sendMessage(msg);
				}
				return 1;
			}
			
			
			// 실행시켜야할 이벤트 있는지 구한다.
			int CheckAction(long passtime)
			{
				// Scans in table order and returns the first pending entry whose time has come. If
				// entries at 3000 and 1000 ms are both due, the one listed first runs first.
				for(int i=0;i<m_nReadActionPos;i++)
				{
					if(m_Action[i].actiondo==false)	// 아직 실행안된 이벤트일때에만 검출
					{
						if(m_Action[i].starttime<=passtime)
						{
							return i;
						}
					}
				}
				
				return -1;
			}
		}
	  int CurrentFade=0; // 현재 페이드 정도
	  int CurrentAction=0;  // 현재 실행중인 id
	  /**
	   * Like m_DownHandler, this handler is bound to the main looper, so the PrologImage calls
	   * below touch the view on the UI thread.
	   */
	  Handler actionhandler=new Handler()  // 이벤트 처리 Handler
	  {
		  public void dispatchMessage(android.os.Message msg) // 핸들러 처리 함수
		  {
			if(msg.what==FADEACTION)
			{
				FadeAction(msg.arg1);
			}
			
			else if(msg.what==FADEACTIONDOING)
			{
				// 처리 없음
			}
			else if(msg.what==GIFACTION)
			{
				GifAction(msg.arg1);
			}
			else if(msg.what==COMMENT)
			{
				CommentAction(msg.arg1);
			}
			else if(msg.what==SCROLLACTION)
			{
				ScrollAction(msg.arg1);
			}
		};
	  };
	   
	  /**
	   * Each of these four methods passes the entry's objectname and m_nY to PrologImage;
	   * ScrollAction also passes m_nNum.
	   */
	  void FadeAction(int nPos)
	  {
			mainimage.SetImage(m_Action[nPos].objectname, m_Action[nPos].m_nY);
			m_Action[nPos].actiondo=true;
	  }
	  
	  void GifAction(int nPos)
	  {
			mainimage.SetGif(m_Action[nPos].objectname, m_Action[nPos].m_nY);
			m_Action[nPos].actiondo=true;
	  }
	  
	  void CommentAction(int nPos)
	  {
			mainimage.SetComment(m_Action[nPos].objectname, m_Action[nPos].m_nY);
			m_Action[nPos].actiondo=true;

	  }
	  
	  void ScrollAction(int nPos)
	  {
			mainimage.SetScrollAction(m_Action[nPos].objectname, m_Action[nPos].m_nY, m_Action[nPos].m_nNum);
			m_Action[nPos].actiondo=true;
	  }
	 
	// 파일이 기준 폴더 안에 있는지 확인
	private static boolean isInsideFolder(File base, File file)
	{
		try
		{
			// Adding the separator stops a sibling folder from matching: a base of /c/zensaren
			// would otherwise accept /c/zensarenX/a.
			String basePath=base.getCanonicalPath()+File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	// dp 값을 픽셀로 변환
	public int getDpi(int im)
	{
		// 10 dp at density 2.0 gives 20 px; any fraction is truncated.
		return (int)((float)im*m_iDPI); 
	}
	public int parseInt(String value) 
	{
		   // Non-numeric text, null included, yields 0 instead of throwing, so bad script fields
		   // become zero; parseLong below follows the same rule.
		   try 
		   {
		       return Integer.parseInt(value);
		   } 
		   catch (NumberFormatException e) 
		   {
		       return 0;
		   }
	}

	public long parseLong(String value) 
	{
		   try 
		   {
		       return Long.parseLong(value);
		   } 
		   catch (NumberFormatException e) 
		   {
		       return 0;
		   }
	 }
	 
	 int PROIMAGE=1;
	 int PROMP3=2;
	 
	// Object 읽기
	 int m_nReadPos=0;
	int ReadObject(String strTxt)
	{
		// Line format is type, local name, source; the types s and i each add one entry.
		String strFields[] = strTxt.split(",");
		if(strFields[0].contentEquals("s"))
		{
			m_Object[m_nReadPos]=new PrologObject(strFields[2],strFields[1], PROMP3);
			m_nReadPos++;
		}
		else if(strFields[0].contentEquals("i"))
		{
			m_Object[m_nReadPos]=new PrologObject(strFields[2],strFields[1], PROIMAGE);
			m_nReadPos++;
		}
		// Gif 처리 Image List 처리
		else if(strFields[0].contentEquals("ig"))
		{
			// ig expands into numbered frames: ig,walk,3,base gives Src base/walk01.png to
			// base/walk03.png with local names walk01.png to walk03.png. Any other type adds
			// nothing.
			int nCount=parseInt(strFields[2]);
			for(int i=0;i<nCount;i++)
			{
				String filename=String.format("%s/%s%02d.png", strFields[3], strFields[1], i+1);
				String objectname=String.format("%s%02d.png", strFields[1], i+1);
				
				m_Object[m_nReadPos]=new PrologObject(filename,objectname, PROIMAGE);
				m_nReadPos++;
			}
		}
		return 1;
	}
	
	// Action 읽기
	int m_nReadActionPos=0;
	int ReadAction(String strTxt)
	{
		// Expects five comma fields: start ms, action name, object name, Y position, number. For
		// example, 1500,fade,bg.png,40,0 runs a fade of bg.png at Y 40 after 1.5 s.
		String strFields[] = strTxt.split(",");
		long starttime=parseLong(strFields[0]);
		String action=strFields[1];
		String objectname=strFields[2];
		int nY=parseInt(strFields[3]); // Y 위치
		int nNum=parseInt(strFields[4]);
		m_Action[m_nReadActionPos]=new PrologAction(starttime,action, objectname, nY, nNum);
		m_nReadActionPos++;
		
		return 1;
	}
	
	int READOBJECTMODE=1;
	int READACTIONMODE=2;
	// log 파일 읽기
	int ReadProlog()
	{
		String filePath=""+ getExternalCacheDir().toString();
		filePath+=File.separator+"zensaren";
		
		// Reads the file that the info-mode Downfile saved.
		File logfile=new File(filePath+File.separator+"prolog.txt" );
		FileInputStream logfis=null;
		try
		{
			logfis = new FileInputStream(logfile);
			BufferedReader in = new BufferedReader(new InputStreamReader(logfis));
			   
			   String strLine="";
			   int mode=0;
			   
			   while(true)
			   {
				   strLine=in.readLine();
				   if(strLine==null)	// 파일 끝
				   {
					   break;
				   }
				   // Closing tags reset the mode before the line is parsed, so the tag line itself
				   // is never read as data.
				   if(strLine.contains("</object>")||strLine.contains("</action>"))
				   {
					   mode=0;
				   }
				   else if(strLine.contains("<end>"))
				   {
					   break;
				   }
				   
				   
				   // Lines outside any section, where mode is 0, are skipped.
				   if(mode==READOBJECTMODE)
				   {
					   ReadObject(strLine);
				   }
				   else if(mode==READACTIONMODE)
				   {
					   ReadAction(strLine);
				   }
				   
				   // Opening tags are checked after parsing, so the tag line is not taken as data
				   // and the following lines use the new mode.
				   if(strLine.contains("<object>"))
				   {
					   mode=READOBJECTMODE;
				   }
				   else if(strLine.contains("<action>"))
				   {
					   mode=READACTIONMODE;
				   }
			   }
			   
			   
		} catch (FileNotFoundException e1) 
		{
			return 0;
		} catch (IOException e) 
		{
			if(logfis!=null)
			{
				try { logfis.close(); } catch (IOException e3) { }
			}
			return 0;
		}
		
		
	      try 
	      {
			logfis.close();
		} catch (IOException e3) 
		{
			e3.printStackTrace();
		}
	      
	      // The object download starts only after the whole script is parsed, so m_nReadPos is
	      // final when its loop reads it.
	      Downfile downfile=new Downfile(false);
	      downfile.start();
		
		return 1;
	}
	
    // Sound play
    public void PlaySound(String file)
    {
    	if(m_Exit==true) return;
    	
    	// Called from ActionThread through DoAction; a player left from an earlier sound is
    	// stopped and released before the new one is made.
    	if(mediaplayer!=null)
    	{
    		mediaplayer.stop();
    		mediaplayer.release();
    	}
    	 
    	mediaplayer = new MediaPlayer();
        String filePath=""+ getExternalCacheDir().toString();
		filePath+=File.separator+"zensaren";
       
        File soundfile=new File(filePath+File.separator+file );
        // A name that resolves outside the cache folder returns here, leaving the new player
        // unprepared.
        if(!isInsideFolder(new File(filePath), soundfile)) return;
        try {
			mediaplayer.setDataSource(soundfile.getAbsolutePath());
			// prepare blocks until the file is ready. On any failure the player is released and
			// set to null, so onDestroy does not release it again.
			mediaplayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mediaplayer.release();
			mediaplayer = null;
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			mediaplayer.release();
			mediaplayer = null;
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mediaplayer.release();
			mediaplayer = null;
			return;
		} catch (IOException e) {
			e.printStackTrace();
			mediaplayer.release();
			mediaplayer = null;
			return;
		}
    	
    	mediaplayer.start();
    	// Tells onBackPressed that a sound has been started.
    	bSound=true;
    }
    
    Boolean bSound=false;
    
	@Override
	public void onBackPressed()
	{
		m_Exit=true;
		// Stops playback only if a sound was started; the player is released later in onDestroy.
		if(bSound && mediaplayer!=null)
			mediaplayer.stop();
		super.onBackPressed();
	}
}
