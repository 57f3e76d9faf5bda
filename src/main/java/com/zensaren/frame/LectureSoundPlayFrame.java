/*
 * Plays one audio file with MediaPlayer and, when a Jamak file is given, shows its time-stamped
 * text lines in two overlaid text panels while the audio plays. AddView must run first, because
 * LoadSound fills the JamakRoot layout it creates. LoadSound parses the Jamak file, builds the
 * panels from the header's position, size and colour settings, and then calls PlaySound. PlaySound
 * replaces any earlier player and poll thread. The poll thread reads the playback position every
 * 100 ms and posts the matching JamakList index to jamakhandler, which sets that line's text on
 * both panels.
 */
package com.zensaren.frame;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.LectureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LectureSoundPlayFrame {

	LectureActivity mParent;
	LinearLayout Root;
	LinearLayout JamakRoot;
	TextView titleview;
	TextView sliderText;
	TextView videoText;
	public static float m_iDPI;
	HappyString hString = HappyString.hString;
	Boolean bJamak = false;
	
	DbManager dbManager;
	
	MediaPlayer mediaplayer =  null ;
	
	public LectureSoundPlayFrame(LectureActivity parent,LinearLayout root)
	{
		mParent = parent;
		Root = root;
		// m_iDPI is static, so every instance shares the density of the most recently constructed
		// one; getDpi scales dp values by it (density 2.0 turns 40 into 80 px).
		m_iDPI = mParent.getResources().getDisplayMetrics().density;		
		dbManager = mParent.dbManager;
	}
	

	SoundThread soundThread = null;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * SoundThread's messages run there and the TextView updates happen on that thread rather than
	 * on the poll thread.
	 */
	Handler jamakhandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if ( msg.what==1 ){
				SetJamakData(msg.arg1);
				
			}
		}
	};
	
	public void AddView()
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
		titleview = new TextView(mParent);
		titleview.setLayoutParams(lp);
		titleview.setGravity(Gravity.CENTER_VERTICAL);
		titleview.setBackgroundColor(0xff4169e1);
		titleview.setTextColor(Color.WHITE);
		titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleview.setText("   화면을 클릭하면 재생이 멈춥니다."); 
		Root.addView(titleview);
		
		
		JamakRoot = new LinearLayout(mParent);
		// Fills the screen below the 40 dp title bar; every caption layout inside it uses the same
		// height.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - getDpi(40));
		JamakRoot.setLayoutParams(lp);
		JamakRoot.setOrientation(LinearLayout.VERTICAL);
		JamakRoot.setBackgroundColor(Color.BLACK);
		Root.addView(JamakRoot);
		
		// Tapping stops playback and hands control back to the parent's media list; once isPlaying
		// turns false, the poll thread's loop ends on its own.
		JamakRoot.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if ( mediaplayer!=null )
				{
					mediaplayer.stop();
				}
				mParent.SetMediaList();
			}});
	}
	
	
	public void LoadSound(String filename,String jamakfile)
	{
		// Clears the previous load's views so repeated calls do not stack layouts; an empty
		// jamakfile string selects the plain "no text" screen below.
		JamakRoot.removeAllViews();
		if ( jamakfile.length() > 0)
		{
			// On a parse or read failure the message from ErrorString is shown and PlaySound is
			// never reached, so nothing plays.
			if ( LoadJamakFile(jamakfile) == false )
			{
				JamakRoot.setGravity(Gravity.CENTER_VERTICAL);
				TextView text = new TextView(mParent);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - getDpi(40));
				text.setLayoutParams(lp);
				text.setText(ErrorString);
				text.setTextColor(Color.WHITE);
				text.setBackgroundColor(Color.BLACK);
				JamakRoot.addView(text);
				return;
			}
			
			// Both child layouts fill the same FrameLayout, so the slider and video panels are
			// drawn over each other and each is placed only by its own top spacer.
			FrameLayout frame = new FrameLayout(mParent);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - getDpi(40));
			frame.setLayoutParams(lp);
			JamakRoot.addView(frame);
			
			LinearLayout slidelayout = new LinearLayout(mParent);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - getDpi(40));
			slidelayout.setLayoutParams(lp);
			slidelayout.setOrientation(LinearLayout.VERTICAL);
			frame.addView(slidelayout);
			
			LinearLayout videolayout = new LinearLayout(mParent);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - getDpi(40));
			videolayout.setLayoutParams(lp);
			videolayout.setOrientation(LinearLayout.VERTICAL);
			frame.addView(videolayout);
			
			
			//slide 자막
			TextView t = new TextView(mParent);
			// The spacer puts the panel slider_Y dp from the top of the screen, minus the 40 dp
			// title bar; at density 2 with slider_Y 100 it is 200 - 80 = 120 px.
			int gap =  getDpi(slider_Y) - getDpi(40);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gap);
			t.setLayoutParams(lp);
			slidelayout.addView(t); 
			
			// The panel height is four times the text size in dp, so the default size 40 gives a
			// 160 dp panel.
			int hSize = getDpi(slider_Size * 4);
			LinearLayout layout = new LinearLayout(mParent);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hSize);
			layout.setLayoutParams(lp);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			slidelayout.addView(layout);
			
			TextView leftempty = new TextView(mParent);
			lp = new LinearLayout.LayoutParams(getDpi(slider_X), hSize);
			leftempty.setLayoutParams(lp);
			layout.addView(leftempty);
			
			// The width leaves a slider_X margin on both sides; a 1080 px screen with X = 10 at
			// density 2 gives 1080 - 40 = 1040 px.
			int w = mParent.nScreenX - getDpi(slider_X) * 2;
			
			sliderText = new TextView(mParent);
			lp = new LinearLayout.LayoutParams(w, hSize);
			sliderText.setLayoutParams(lp);
			sliderText.setBackgroundColor(slider_backcolor);
			sliderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, slider_Size);
			sliderText.setTextColor(slider_color);
			// The header title is shown until the first timed line is reached.
			sliderText.setText(Song_title);
			layout.addView(sliderText);
			
			
			
			//video 자막
			TextView video_t = new TextView(mParent);
			gap =  getDpi(video_Y) - getDpi(40);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gap);
			video_t.setLayoutParams(lp);
			videolayout.addView(video_t);
						
			LinearLayout video_layout = new LinearLayout(mParent);
			// The video row height is three times its text size, for example 22 dp gives 66 dp.
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(video_Size*3));
			video_layout.setLayoutParams(lp);
			video_layout.setOrientation(LinearLayout.HORIZONTAL);
			videolayout.addView(video_layout);
			
			TextView video_leftempty = new TextView(mParent);
			lp = new LinearLayout.LayoutParams(getDpi(video_X), getDpi(video_Size+10));
			video_leftempty.setLayoutParams(lp);
			video_layout.addView(video_leftempty);
			
			int video_w = mParent.nScreenX - getDpi(video_X)*2;
			int video_h = getDpi(video_Size*3);
			
			videoText = new TextView(mParent);
			
			lp = new LinearLayout.LayoutParams(video_w,video_h);
			videoText.setLayoutParams(lp);
			videoText.setBackgroundColor(video_backcolor);
			videoText.setTextColor(video_color);
			videoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, video_Size);
			videoText.setText(Song_title);
			video_layout.addView(videoText);
			
			
			
			// PlaySound reads this flag to decide whether to start the poll thread, which needs
			// JamakList and both TextViews.
			bJamak = true;
		}
		else
		{
			JamakRoot.setGravity(Gravity.CENTER);
			TextView text = new TextView(mParent);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - getDpi(40));
			text.setLayoutParams(lp);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
			text.setGravity(Gravity.CENTER);
			text.setText("자막 없음");
			text.setTextColor(Color.WHITE);
			text.setBackgroundColor(Color.BLACK);
			JamakRoot.addView(text);
			bJamak = false;
		}
		
		PlaySound(filename);
	}
	
	void PlaySound(String filepath)
	{
		// The old thread is stopped before the player is released: bRun ends its loop, interrupt
		// cuts short its sleep, and join waits until it has stopped touching mediaplayer.
		if ( soundThread!=null )
		{
			soundThread.bRun = false;
			soundThread.interrupt();
			try {
				soundThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			soundThread = null;
		}
		if ( mediaplayer!=null )
		{
			mediaplayer.stop();
			mediaplayer.release();
		}
		
		mediaplayer = new MediaPlayer() ;
		
		
		
		
		File file = new File(filepath);
		
		// Any failure in setDataSource or prepare releases the new player and leaves mediaplayer
		// null with no poll thread; the click handler checks for that null.
		try {
			mediaplayer.setDataSource (file.getAbsolutePath());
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
		
		if (bJamak==true)
		{
			soundThread = new SoundThread();
			soundThread.start();
		}
	}
	
	void SetJamakData(int n)
	{
		// The poll thread posts the same index every 100 ms while a line is current, so the text
		// is simply set again; an index past the end is ignored.
		if ( n >= JamakList.length )
			return;
		String title = JamakList[n].Title;
		
		sliderText.setText(title);
		
		videoText.setText(title);
		

	}

	class SoundThread extends Thread
	{
		volatile boolean bRun = true;
		
		public void run() {
			
			// The loop ends when bRun is cleared or playback stops, either at the end of the file
			// or after stop(); an interrupt during sleep is caught, and the loop then checks bRun
			// again.
			while (bRun && mediaplayer.isPlaying()) {
				int n = CheckPosition(mediaplayer.getCurrentPosition());
				if ( n!=-1)
				{
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = n;					
					jamakhandler.sendMessage(msg);
				}
				
			
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Scans from the last entry backwards and returns the first whose Pos is at most s, the
		 * position in milliseconds, which gives the latest line already started when Pos values
		 * ascend. With Pos 0, 5000 and 9000, s = 6200 returns 1. It returns -1 before the first
		 * Pos or for an empty list.
		 */
		int CheckPosition(int s)
		{
			JamakShell list[] = JamakList;
			int id = list.length-1;
			for( int i=0;i<list.length;i++)
			{
				 if ( list[id].Pos <= s)
					 return id;
				 
				 id--;					
			}
			
			return -1;
		}

	}
	
	String version = "";
	/**
	 * Expects "<mdjamak>" on the first line and a version on the second, then "key: value" header
	 * lines up to "<start>", then "pos: text" lines up to "<end>" or the end of the input. Spaces
	 * are ignored in markers and keys, and at least six lines are required.
	 */
	public Boolean LoadJamakBlock( String src)
	{
		// Header errors append to ErrorString and entry errors overwrite it, so the reset here
		// keeps each load's message separate.
		ErrorString = "";
		
		if ( src == null)
			return false;
		
		src = src.replace("\r", "");
		String str[] = src.split("\n");
		
		if ( str[0].replace(" ", "").contentEquals("<mdjamak>") == false)
		{
			ErrorString = "<mdjamak> 헤더가 없습니다.";
			return false;
		}
		
		if ( str.length < 6  )
		{
			ErrorString = "기본 정보가 들어 있지 않습니다.";
			return false;
		}

		
		version = str[1].replace(" ", "");
		
		int i = 2;
		boolean bStart = false;
		while( i < str.length )
		{
		
			if ( str[i].replace(" ", "").contentEquals("<start>"))
			{
				i++;
				bStart = true;
				break;
			}
			// The limit of 2 splits only at the first colon, so title text and entry text may
			// themselves contain colons.
			String token[] = str[i].split(":", 2);
			if (token.length<2)
			{
				ErrorString += "잘못된 형식입니다. Line=" + (i+1) + "줄\n" ;
				return false;
			}
			
			String key = token[0].replace(" ", "");
			if ( key.contentEquals("slider"))
			{
				String st[] = token[1].split(",");
				if (st.length < 5)
				{
					ErrorString += "slider 은 x,y,글자크기 dp,글자색,배경색 형식이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				// parseInt returns -1 for non-numeric input, so this single < 0 check rejects both
				// negative and unparsable values.
				slider_X = parseInt( st[0].replace(" ", ""));
				if (slider_X < 0)
				{
					ErrorString += "slider X는 정수 이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				slider_Y = parseInt( st[1].replace(" ", ""));
				if (slider_Y < 0)
				{
					ErrorString += "slider Y는 정수 이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				slider_Size = parseInt(st[2].replace(" ", ""));
				if (slider_Size < 0)
				{
					ErrorString += "slider 글자크기는 정수 이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				// Colours are hex ARGB parsed through Long, so "ff000000" becomes opaque black
				// even though it exceeds the int range; unparsable hex becomes 0, which is fully
				// transparent.
				slider_color =  parseIntHex(st[3].replace(" ", ""));
				slider_backcolor =  parseIntHex(st[4].replace(" ", ""));
				
				
			}else if ( key.contentEquals("video"))
			{
				String st[] = token[1].split(",");
				if (st.length < 5)
				{
					ErrorString += "video 판은 x,y,글자크기 dp,글자색,배경색 형식이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				video_X = parseInt( st[0].replace(" ", ""));
				if (video_X < 0)
				{
					ErrorString += "video X는 정수 이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				video_Y = parseInt( st[1].replace(" ", ""));
				if (video_Y < 0)
				{
					ErrorString += "video Y는 정수 이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				video_Size = parseInt(st[2].replace(" ", ""));
				if (video_Size < 0)
				{
					ErrorString += "video 글자크기는 정수 이어야 합니다. 잘못된 형식입니다. Line="+(i+1)+"줄\n" + str[i];
					return false;
				}
				
				video_color =  parseIntHex(st[3].replace(" ", ""));
				video_backcolor =  parseIntHex(st[4].replace(" ", ""));
				
				
			}else if ( key.contentEquals("title"))
			{
				// Keeps everything after the first colon as it stands, including leading spaces.
				Song_title = token[1];
			}else if ( key.contentEquals("align"))
			{
				Align = token[1];
			}else
			{
				ErrorString += "잘못된 값입니다. Line="+(i+1)+"줄\n" + str[i];
				return false;
			}
			
			i++;
		}
		
		// without a <start> line the entries are read from line 2
		if ( bStart == false )
			i = 2;
		
		// A first pass counts the entry lines up to "<end>" so the array is sized exactly; the
		// fill loop stops on the same condition, so index never passes jcount.
		int jcount = 0;
		int j = i;
		while(j<str.length)
		{
			if ( str[j].replace(" ", "").contentEquals("<end>"))
			{
				break;
			}
			jcount++;
			j++;
		}
		
		JamakList = new JamakShell[jcount];
		int index = 0;
		while(i<str.length)
		{
			if ( str[i].replace(" ", "").contentEquals("<end>"))
			{
				break;
			}
			
			String token[] = str[i].split(":", 2);
			
			if (token.length<2)
			{
				ErrorString = "잘못된 형식입니다. Line=" + (i+1) + "줄\n" + str[i];
				return false;
			}
			// Entry positions are milliseconds compared with getCurrentPosition and must be
			// non-negative integers; the -1 from a bad parse is rejected here.
			int pos =  parseInt(token[0].replace(" ", ""));
			
			if ( pos<0 )
			{
				ErrorString = "잘못된 형식입니다. Line=" + (i+1) + "줄\n" + str[i];
				return false;
			}
			
			JamakList[index] = new JamakShell(pos,token[1]);
			index++;
			i++;
		}
		
		
		return true;
	}
	
	class JamakShell
	{
		public int Pos=0;
		public String Title="";
		
		public JamakShell(int pos,String title)
		{
			Pos = pos;
			Title = title;
		}
	}
	
	JamakShell JamakList[] = null;
	/**
	 * Reads the whole file into a buffer sized from available() and decodes it as UTF-8; a missing
	 * file and other I/O errors each get their own ErrorString.
	 */
	public Boolean LoadJamakFile(String path)
	{
		try {
			FileInputStream file = new FileInputStream(path);
			byte []b;
			try {
				b = new byte[file.available()];
				file.read(b);
			} finally {
				file.close();
			}
			
			String src = new String(b, "UTF-8");
			return LoadJamakBlock(src);
		} catch (FileNotFoundException e1) {
			ErrorString = "자막 파일이 존재 하지 않습니다";
			return false;
		} catch (IOException e) {
			ErrorString = "자막 파일을 로드하는데 에러가 발생 하였습니다";
			return false;
		}
	}
	String ErrorString = "";
	
	
	
	/**
	 * These defaults apply when the header omits slider or video; LoadJamakBlock never resets
	 * them, so values parsed by an earlier load carry into later ones.
	 */
	String Song_title = "";
	int slider_X = 10;
	int slider_Y = 100;
	int slider_Size = 40;
	int slider_color = 0xffffffff;
	int slider_backcolor = 0x00000000;
	
	int video_X = 10;
	int video_Y = 200;
	int video_Size = 22;
	int video_color = 0xffffffff;
	int video_backcolor = 0x00000000;
	
	String Align = "";
	
	
	
	int getDpi( int p )
	{
		// Truncates toward zero, so 15 dp at density 1.5 gives 22 px.
		return (int)(p * m_iDPI);
	}
	
	/**
	 * Returns -1 as the failure value, so an input of "-1" cannot be told apart from bad input;
	 * callers treat every negative result as an error.
	 */
	public int parseInt(String source)
	{
		try
		    {
			return Integer.parseInt(source);
		    }
		    catch ( NumberFormatException nfe )
		    {
		    return -1;
		    }
	}
	
	public int parseIntHex(String source)
	{
		try
		    {
			return (int)Long.parseLong(source,16);
		    }
		    catch ( NumberFormatException nfe )
		    {
		    return 0;
		    }
	}
}
