/*
 * Loads a scripted video show from the server, parses its page list and timed command script, and
 * plays it as titles, per-page videos, music and drawn overlays. GetInfo's reply reaches OnGetInfo
 * through httphandler, which fills the page arrays and a linked list of MhCommand nodes after the
 * pRoot sentinel, then starts the play activity. PlayProc is a background thread that polls
 * playPosition every 100 ms and hands each due command to commandhandler, which applies it to
 * playFrame on the handler's thread. Seeking goes through SetPosition and PosProc, which replay
 * every command up to the target time into posprocehandler and then, on message 999, resume play
 * with a fresh PlayProc. playPosition, pselectCommand, the volumes and the title settings are
 * shared by these threads and handlers.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.MhVideoPlayActivity;
import com.zensaren.client.android.R;
import com.zensaren.frame.MhVideoPlayFrame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MhVideo {
	HappyString hString = HappyString.hString;
	/**
	 * Read from the main activity when the object is built, so HappyMainActivity.hMainActivity
	 * must already be set.
	 */
	DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;
	/**
	 * Set by SetPlayer; Start, SetPosition and every draw step call into it, so they need
	 * SetPlayer first.
	 */
	MhVideoPlayFrame playFrame = null;
	/**
	 * Sentinel head of the command list: its own Command is 1, but it never runs, since both
	 * players begin at pRoot.next.
	 */
	MhCommand pRoot = null;
	/**
	 * One player shared by the front music, the background music and script sounds; frMusicPlay
	 * and MusicPlay stop the old one before replacing it.
	 */
	MediaPlayer musicPlayer=null;
	/**
	 * When true, page videos are read from the app's external files folder instead of the server.
	 */
	Boolean bLocal=false;
	public Boolean bShowTime= false;
	public String webUrl="";
	public String webArgment="";
	/**
	 * Resets the shared video state in hString and starts the info request at once; everything
	 * else is filled in when the reply arrives.
	 */
	public MhVideo(Activity mParent, String videoIdx, Boolean baLocal,Boolean baTime,String aurl,String aarg) {
		super();
		this.mParent = mParent;
		this.videoIdx = videoIdx;
		pRoot = new MhCommand(0, 0, "","");
		hString.mhVideoMode=0;
		hString.mhVideoPos=0;
		hString.mhVideobPlay=false;
		bLocal=baLocal;
		bShowTime=baTime;
		webUrl=aurl;
		webArgment=aarg;
		GetInfo();
	}
	/**
	 * Plays from zero: shows the first title, starts the command thread and the front music.
	 * Background music starts later, from NextVideoPlay on page 0.
	 */
	public void Start()
	{
		playPosition=0;
		playFrame.TitlePlay();
		starttime=System.currentTimeMillis();
		playProc = new PlayProc();
		playProc.start();
		frMusicPlay();
	}
	/**
	 * Adds elapsed milliseconds to playPosition; PlayProc compares script times against it and the
	 * TIMESHOW display reads it.
	 */
	public void AddPlayPosition(int atime)
	{
		playPosition+=atime;
	}
	/**
	 * Plays the front track synchronously: prepare() blocks the calling thread until the stream is
	 * ready. Only the part before the first "<@>" is the address.
	 */
	public void frMusicPlay()
	{
		if(musicPlayer!=null)
		{
			musicPlayer.stop();
		}
		musicPlayer = new MediaPlayer();
		String mName = frMusic.split("<@>")[0];
		// The same two rewrites are applied to every media address in this class.
		mName=mName.replace("http://", "https://");
		mName=mName.replace("203.0.113.10", "www.media-host.example");
		try {
			musicPlayer.setDataSource(mName);
			musicPlayer.prepare();
			musicPlayer.setVolume(frvolume, frvolume);
			musicPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Starts backMusic, which is either the server's background track or the sound set by a
	 * loadsound command.
	 */
	public void MusicPlay()
	{
		if(musicPlayer!=null)
		{
			musicPlayer.stop();
		}
		musicPlayer = new MediaPlayer();
		String mName = backMusic.split("<@>")[0];
		mName=mName.replace("http://", "https://");
		mName=mName.replace("203.0.113.10", "www.media-host.example");
		try {
			musicPlayer.setDataSource(mName);
			// The stream loads off the main thread and starts once ready, unless it was replaced,
			// paused or stopped meanwhile.
			musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer player) {
					if(player!=musicPlayer || playProc==null || playProc.bExit)
						return;
					player.setVolume(backvolume, backvolume);
					player.start();
				}
			});
			musicPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The thread is only flagged; it leaves its loop at its next check, within about one 100 ms
	 * sleep.
	 */
	public void Stop()
	{
		if(musicPlayer!=null)
			musicPlayer.stop();
		if(playProc!=null)
			playProc.SetExit();
	}
	
	/**
	 * Walks the command list against playPosition. Each instance runs once: Start and
	 * FinishSeekPos build a new one, and old ones are ended with SetExit.
	 */
	class PlayProc extends Thread {
		int BUFFERSIZE = 8192;
		/**
		 * Written from other threads and polled by run().
		 */
		Boolean bExit = false;
		Boolean bPause = false;
		/**
		 * Next command not yet run; null once the list is used up.
		 */
		MhCommand pPlaypos = null;
		Boolean bSeek=false;
		public PlayProc() {
			pPlaypos = pRoot.next;
			bExit = false;
			bSeek=false;
		}
		/**
		 * Skips every command at or before aSeektime, since PosProc has already replayed them, and
		 * marks a seek so run() does not fire the time-0 commands again. It must come before
		 * start(), as run() reads bSeek once. E.g. times 0, 500 and 3000 with aSeektime 500 leave
		 * pPlaypos on the 3000 command.
		 */
		public void SetPos(int aSeektime)
		{
			while (pPlaypos != null) {
				if (pPlaypos.timepos <= aSeektime)
				{
					pPlaypos = pPlaypos.next;
				}
				else
				{
					break;
				}
			}
			bSeek=true;
		}
		public void SetPause(Boolean abPause) {
			bPause = abPause;
		}

		public void SetExit() {
			bExit = true;
		}
		/**
		 * Runs all time-0 commands at once before the first tick, rather than one per 100 ms tick
		 * as the loop would.
		 */
		void FirstSetting()
		{
			if(pPlaypos==null)
				return;
			while(pPlaypos!=null)
			{
				if(pPlaypos.timepos==0)
				{
					CheckCommand(pPlaypos);
					pPlaypos=pPlaypos.next;
				}
				else
				{
					break;
				}
			}
		}

		@Override
		public void run() {
			int now_time = 0;
			if(bSeek==false)
			{
				FirstSetting();
			}
			while (bExit == false) {
				if (bPause) {
					Sleep();
				} else {
					// Read once per tick so the message and the comparison use the same value.
					now_time = playPosition;
					Message msg = new Message();
					msg.what = TIMESHOW;
					msg.arg1 = now_time;
					framehandler.sendMessage(msg);
					if (pPlaypos != null) {
						// Commands are expected in ascending time: a command listed later with an
						// earlier time waits behind the one before it.
						if (pPlaypos.timepos <= now_time) {
							CheckCommand(pPlaypos);
							pPlaypos = pPlaypos.next;
						}
					}
					Sleep();
				}
			}
		}

		/**
		 * Runs on the play thread, so photo downloads happen here and not on the handler's thread.
		 * Each command becomes a message whose what is the command id (commandlist index plus
		 * one); value commands pass argnum[0] in arg1.
		 */
		void CheckCommand(MhCommand pselectCommand) {
			switch (pselectCommand.Command) {
			case 1: { // settitlephoto
				String strdata = pselectCommand.strdata;
				// The cache file name is the last path segment, e.g. "a/b/c.png" gives "c.png";
				// with no slash lastIndexOf gives -1 and the whole string is kept.
				int findPos=strdata.lastIndexOf("/");
				strdata=strdata.substring(findPos+1);
				// The title photo is shown only if the download or cache lookup succeeded.
				if (FileDownLoad(strdata, pselectCommand.strdata) == 1) {
					Message msg = new Message();
					msg.what = pselectCommand.Command;
					msg.obj = strdata;
					commandhandler.sendMessage(msg);
				}
				break;
			}
			case 2: // erasetitlephoto
			{
				commandhandler.sendEmptyMessage(2);
				break;
			}
			case 3: // drawtext
			{
				// Each draw message carries its command, since several may be posted before the
				// first is handled.
				commandhandler.sendMessage(commandhandler.obtainMessage(3, pselectCommand));
				break;
			}
			case 4: // texthide
			{
				commandhandler.sendEmptyMessage(4);
				break;
			}
			case 5: // drawphoto
			{
				String strdata = pselectCommand.strdata;
				int findPos=strdata.lastIndexOf("/");
				strdata=strdata.substring(findPos+1);
				if (FileDownLoad(strdata, pselectCommand.strdata) == 1) {
					Message msg = new Message();
					msg.what = pselectCommand.Command;
					// Unlike case 1, the whole command is sent because drawing needs its position
					// and size; the handler works out the file name again.
					msg.obj = pselectCommand;
					commandhandler.sendMessage(msg);
				}
				break;
			}
			case 6: // photohide
			{
				commandhandler.sendEmptyMessage(6);
				break;
			}
			case 7: // drawroundrect
			{
				commandhandler.sendMessage(commandhandler.obtainMessage(7, pselectCommand));
				break;
			}
			case 8: // drawroundrectstrock
			{
				commandhandler.sendMessage(commandhandler.obtainMessage(8, pselectCommand));
				break;
			}
			case 9: // drawbox
			{
				commandhandler.sendMessage(commandhandler.obtainMessage(9, pselectCommand));
				break;
			}
			case 10: // drawboxstrock
			{
				commandhandler.sendMessage(commandhandler.obtainMessage(10, pselectCommand));
				break;
			}
			case 11: // drawline
			{
				commandhandler.sendMessage(commandhandler.obtainMessage(11, pselectCommand));
				break;
			}
			case 12: // drawhide
			{
				commandhandler.sendEmptyMessage(12);
				break;
			}
			case 13: // setbmvolume
			{
				// With no numbers in the parentheses this is the default -1.
				int nVolume = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 13;
				msg.arg1 = nVolume;
				commandhandler.sendMessage(msg);
				break;
			}
			case 14: // setfmvolume
			{
				int nVolume = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 14;
				msg.arg1 = nVolume;
				commandhandler.sendMessage(msg);
				break;
			}
			case 15: // setvideovolume
			{
				int nVolume = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 15;
				msg.arg1 = nVolume;
				commandhandler.sendMessage(msg);
				break;
			}
			case 16: // loadsound
			{
				String strdata = pselectCommand.strdata;
				Message msg = new Message();
				msg.what = 16;
				msg.obj = strdata;
				commandhandler.sendMessage(msg);
				break;
			}
			case 17: // soundstop
			{
				commandhandler.sendEmptyMessage(17);
				break;
			}
			case 18: // 18 : settitlepos
			{
				int nPos = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 18;
				msg.arg1 = nPos;
				commandhandler.sendMessage(msg);
				break;
			}
			case 19: // settitlesize
			{
				int nSize = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 19;
				msg.arg1 = nSize;
				commandhandler.sendMessage(msg);
				break;
			}
			case 20: // settitlecolor:
			{
				int nColor = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 20;
				msg.arg1 = nColor;
				commandhandler.sendMessage(msg);
				break;
			}
			case 21: // settitlestrockcolor:
			{
				int nColor = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 21;
				msg.arg1 = nColor;
				commandhandler.sendMessage(msg);
				break;
			}
			case 22: // settitlestrockwidth
			{
				int nSize = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 22;
				msg.arg1 = nSize;
				commandhandler.sendMessage(msg);
				break;
			}
			case 23: // movephoto
			{
				commandhandler.sendMessage(commandhandler.obtainMessage(23, pselectCommand));
				break;
			}

			default:
				break;
			}
		}

		/**
		 * Sets the tick length; an interrupt is only logged and the loop goes on.
		 */
		void Sleep() {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns 1 when the file is already in the cache folder or was fully written, and 0 on
		 * any failure.
		 */
		public int FileDownLoad(String aFilename, String aUrl) {
			byte[] data = new byte[BUFFERSIZE]; // 8K의 바이트 버퍼
			URLConnection connection = null;
			InputStream in = null;
			FileOutputStream out = null;
			File mFile = null;
			String strUrl = aUrl.replace("203.0.113.10", "www.media-host.example");
			strUrl = strUrl.replace("http://", "https://");

			try {
				URL url = new URL(strUrl);
				connection = url.openConnection();
				in = connection.getInputStream();
				
				// getContentLength gives -1 when the server sends no length; the loop below then
				// runs until the stream ends.
				int nLen =connection.getContentLength();
				
				// Cached by the last path segment of the URL, so two URLs ending in the same file
				// name share one file. The zensaren folder must already exist, or opening the
				// output fails and 0 is returned.
				mFile = new File(
						mParent.getExternalCacheDir().toString()
								+ File.separator + "zensaren"
								+ File.separator + aFilename);
				
				// already cached
				if(mFile.exists())
				{
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return 1;
				}
				
				try {
					out = new FileOutputStream(mFile);
				} catch (FileNotFoundException e) {
					return 0;
				}
				int count = 0;
				int total = 0;
				// Reads until the byte total reaches the announced length or read() reports the
				// end; a read of 0 just loops again. Each chunk is followed by a 2 ms pause.
				do {
					count = in.read(data, 0, BUFFERSIZE);
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (count > 0) {
						out.write(data, 0, count);
						total += count;
					} else
					if (count < 0)
					{
						break;
					}
				
				} while(nLen  != total);
				
				try {
					out.close();
					in.close();
				} catch (IOException ex) {
					return 0;
					
				}
				return 1;
			} catch (IOException e) {
				// A download broken off partway leaves no file to be taken as cached later.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e1) {
					}
					// mFile is always set once out is, so the guard above keeps this from being
					// null.
					mFile.delete();
				}
				return 0;
			}
		}

	}

	
	
	/**
	 * One script line: its time, command id, number arguments and quoted text, linked in script
	 * order after pRoot.
	 */
	class MhCommand {
		String strdata = "";
		String argment = "";
		// Parentheses with no numbers leave one -1, as a number that can't be read gives.
		int[] argnum = {-1};
		int timepos;
		int Command = 0;
		MhCommand next = null;
		MhCommand prev = null;

		public MhCommand(int atimepos, int aCom, String aArgment,String aStrdata) {
			super();
			timepos = atimepos;
			// Stored as the commandlist index plus one, matching the case numbers the players
			// switch on; e.g. "drawtext" at index 2 becomes 3.
			Command = aCom+1;
			strdata=aStrdata;
			argment = aArgment;// string argment
			if (argment.length() > 0) {
				ParseArgment();
			}
		}

		/**
		 * Splits on commas and drops spaces; a part containing "0x" is read as hex from its third
		 * character. E.g. "10, 20,0xff" gives {10, 20, 255}, and a part that isn't a number gives
		 * -1. split drops trailing empty parts, so "1,2," gives two numbers.
		 */
		void ParseArgment() {
			String[] strs = argment.split(",");
			argnum = new int[strs.length];
			for (int i = 0; i < strs.length; i++) {
				String strData = strs[i].replace(" ", "");
				if (strData.contains("0x")== true) { // hex
					argnum[i] = parseHex(strData.substring(2));
				} else {
					argnum[i] = parseInt(strData);
				}
			}
		}
	}
	
	/**
	 * Sent as idx in the info request.
	 */
	String videoIdx;
	/**
	 * Length of each page's video in ms, taken from the page list.
	 */
	long[] pageDistance;
	Activity mParent;
	/**
	 * Show time in ms, on the scale ParseData uses for nTotalTime and SetPosition walks.
	 */
	public int playPosition = 0;
	String[] commandlist;
	/**
	 * The command a draw step reads; each handler sets it from the message's obj just before its
	 * switch.
	 */
	MhCommand pselectCommand = null;
	/**
	 * Drives page order: a finished title starts that page's video and a finished video moves on
	 * to the next page's title. These codes are separate from VIDEOINFO, which goes to
	 * httphandler, though both are 1.
	 */
	public Handler framehandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what==TITLEFINISH)
			{
				NextVideoPlay();
			}
			else
			if(msg.what==VIDEOFINISH)
			{
				NextTitlePlay();
			}
			else
			if(msg.what==TIMESHOW)
			{
					// Shows the current playPosition rather than msg.arg1, so it may be newer than
					// the tick's value.
					playFrame.jamakSettime(playPosition);
					playFrame.GetVideoPos();
			}
		}
	};

	/**
	 * Applies commands during normal play. Built with the no-argument Handler constructor, so it
	 * runs on the looper of the thread that created this object.
	 */
	Handler commandhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Draw messages carry their own command; the Draw methods read it from pselectCommand.
			if (msg.obj instanceof MhCommand)
				pselectCommand = (MhCommand) msg.obj;
			switch(msg.what)
			{
			case 1: { // settitlephoto
				// obj is the cache file name here, not a command, so pselectCommand is left
				// unchanged.
				String strdata = (String)msg.obj;
				SetTitlePhoto(strdata);
				break;
			}
			case 2: // erasetitlephoto
			{
				playFrame.EraseTitlePhoto();
				break;
			}
			case 3: // drawtext
			{
				DrawText();
				break;
			}
			case 4: // texthide
			{
				playFrame.jaTextHide();
				break;
			}
			case 5: // drawphoto
			{
				// Works out the same last-segment file name the play thread downloaded to.
				String strdata = pselectCommand.strdata.substring(pselectCommand.strdata.lastIndexOf("/")+1);
				DrawPhoto(strdata);
				break;
			}
			case 6: // photohide
			{
				playFrame.jaPhotoHide();
				break;
			}
			case 7: // drawroundrect
			{
				DrawArc();
				break;
			}
			case 8: // drawroundrectstrock
			{
				DrawRoundStrock();
				break;
			}
			case 9: // drawbox
			{
				DrawBox();
				break;
			}
			case 10: // drawboxstrock
			{
				DrawBoxStrock();
				break;
			}
			case 11: // drawline
			{
				DrawLine();
				break;
			}
			case 12: // drawhide
			{
				playFrame.jaDrawHide();
				break;
			}
			case 13: // setbmvolume
			{
				int nVolume = msg.arg1;
				SetBmVolume(nVolume);
				break;
			}
			case 14: // setfmvolume
			{
				int nVolume = msg.arg1;
				SetFmVolume(nVolume);
				break;
			}
			case 15: // setvideovolume
			{
				int nVolume = msg.arg1;
				SetVideoVolume(nVolume);
				break;
			}
			case 16: // loadsound
			{
				String strdata = (String)msg.obj;
				// Replaces the background track and starts it at once.
				LoadSound(strdata);
				break;
			}
			case 17: // soundstop
			{
				SetSoundStop();
				break;
			}
			case 18: // 18 : settitlepos
			{
				int nPos = msg.arg1;
				SetTitlePos(nPos);
				break;
			}
			case 19: // settitlesize
			{
				int nSize = msg.arg1;
				SetTitleSize(nSize);
				break;
			}
			case 20: // settitlecolor:
			{
				int nColor = msg.arg1;
				SetTitleColor(nColor);
				break;
			}
			case 21: // settitlestrockcolor:
			{
				int nColor = msg.arg1;
				SetTitleOutColor(nColor);
				break;
			}
			case 22: // settitlestrockwidth
			{
				int nSize = msg.arg1;
				SetTitleStrockWidth(nSize);
				break;
			}
			case 23: // movephoto
			{
				MovePhoto();
				break;
			}
			}
		}
	};

	String posVideo="";
	String posMusic="";
	long posStartMusicTime=0;
	long posStartVideoTime=0;
	int posCurrentBlock=0;
	int posTitlepos=0;
	int posTime=0;
	Boolean posbTitle=false;
	/**
	 * Takes the replay from PosProc. Visual and volume commands are applied as in commandhandler,
	 * but sounds are only recorded, so only the last one loaded is left to start at the seek
	 * point; 999 marks the end of the replay.
	 */
	Handler posprocehandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Draw messages carry their own command; the Draw methods read it from pselectCommand.
			if (msg.obj instanceof MhCommand)
				pselectCommand = (MhCommand) msg.obj;
			switch(msg.what)
			{
			case 1: { // settitlephoto
				String strdata = (String)msg.obj;
				SetTitlePhoto(strdata);
				break;
			}
			case 2: // erasetitlephoto
			{
				playFrame.EraseTitlePhoto();
				break;
			}
			case 3: // drawtext
			{
				DrawText();
				break;
			}
			case 4: // texthide
			{
				playFrame.jaTextHide();
				break;
			}
			case 5: // drawphoto
			{
				String strdata = pselectCommand.strdata.substring(pselectCommand.strdata.lastIndexOf("/")+1);
				DrawPhoto(strdata);
				break;
			}
			case 6: // photohide
			{
				playFrame.jaPhotoHide();
				break;
			}
			case 7: // drawroundrect
			{
				DrawArc();
				break;
			}
			case 8: // drawroundrectstrock
			{
				DrawRoundStrock();
				break;
			}
			case 9: // drawbox
			{
				DrawBox();
				break;
			}
			case 10: // drawboxstrock
			{
				DrawBoxStrock();
				break;
			}
			case 11: // drawline
			{
				DrawLine();
				break;
			}
			case 12: // drawhide
			{
				playFrame.jaDrawHide();
				break;
			}
			case 13: // setbmvolume
			{
				int nVolume = msg.arg1;
				SetBmVolume(nVolume);
				break;
			}
			case 14: // setfmvolume
			{
				int nVolume = msg.arg1;
				SetFmVolume(nVolume);
				break;
			}
			case 15: // setvideovolume
			{
				int nVolume = msg.arg1;
				SetVideoVolume(nVolume);
				break;
			}
			case 16: // loadsound
			{
				String strdata = (String)msg.obj;
				// arg1 here is the command's own script time, used to work out how far into the
				// sound to start.
				int starttime=msg.arg1;
				PosLoadSound(strdata,starttime);
				break;
			}
			case 17: // soundstop
			{
				PosSoundStop();
				break;
			}
			case 18: // 18 : settitlepos
			{
				int nPos = msg.arg1;
				SetTitlePos(nPos);
				break;
			}
			case 19: // settitlesize
			{
				int nSize = msg.arg1;
				SetTitleSize(nSize);
				break;
			}
			case 20: // settitlecolor:
			{
				int nColor = msg.arg1;
				SetTitleColor(nColor);
				break;
			}
			case 21: // settitlestrockcolor:
			{
				int nColor = msg.arg1;
				SetTitleOutColor(nColor);
				break;
			}
			case 22: // settitlestrockwidth
			{
				int nSize = msg.arg1;
				SetTitleStrockWidth(nSize);
				break;
			}
			case 23: // movephoto
			{	
				MovePhoto();
				break;
			}
			// PosProc sends this after all its replayed messages to this handler, so it is handled
			// after them.
			case 999: // seek finished
			{
				FinishSeekPos();
				break;
			}
			}
			
		}
	};
	/**
	 * Whole show length in ms, set by ParseData.
	 */
	public int nTotalTime = 0;

	String[] pageTitle;
	String[] pageVideo;
	/**
	 * Advances to the next page. After the last page it ends the music and the play thread; a page
	 * with no title goes straight to its video.
	 */
	void NextTitlePlay()
	{
		PageNum++;
		if(PageNum==pageVideo.length)
		{
			if(musicPlayer!=null)
			{
				musicPlayer.stop();
				playProc.SetExit();
				playProc=null;
			}
			return;
		}
		if(pageTitle[PageNum].length()==0)
		{
			NextVideoPlay();
			return;
		}
		playFrame.SetTitle(pageTitle[PageNum]);
		playFrame.TitlePlay();
	}
	/**
	 * Plays page PageNum's video. Background music starts only when page 0's video begins, taking
	 * over from the front track used during the first title.
	 */
	void NextVideoPlay()
	{
		if(PageNum==0) // finish title play,first video playing.
		{
			MusicPlay();
		}
		String videoName="";
		if(bLocal)
		{
			// Local videos sit in the app's external files folder under the page's file name;
			// remote ones are under /image/ and the folder on strServer.
			videoName=mParent.getExternalFilesDir(null).getPath()+"/"+pageVideo[PageNum];
		}
		else
		{
			videoName="https://"+strServer+"/image/"+strForder+"/"+pageVideo[PageNum];
			videoName=videoName.replace("203.0.113.10", "www.media-host.example");
		}
		playFrame.videoPlay(videoName);
	}

	/**
	 * Index of the page being played; NextTitlePlay and the seek code move it.
	 */
	int PageNum = 0;
	/**
	 * Gains from 0 to 1, made by dividing percent values by 100.
	 */
	public float backvolume = 0;
	public float frvolume = 0;
	public float micvolume = 0;
	String serverPath = "", backMusic = "", frMusic = "";
	public int titleWidth = 0;
	public int titleSize = 0;
	/**
	 * Plain RGB ints; script commands replace them with their first number.
	 */
	public int titleColor = 0xffffff;
	public int titleoutColor = 0x0000ff;
	public int titlePosY = 0;
	public int titleOutStrock = 8;

	/**
	 * Restores the volumes from the info reply so a seek replays volume commands from the starting
	 * values.
	 */
	void FirstVolume()
	{
		backvolume = or_backvolume;
		frvolume = or_frvolume;
		micvolume = or_micvolume;
	}
	/**
	 * Attaches the frame and, when no saved position is set in hString, derives the title layout
	 * from the frame size; e.g. 1280 by 720 gives width 1024, size 90 and posY 180.
	 */
	public void SetPlayer(MhVideoPlayFrame aplayer) {
		playFrame = aplayer;

		if(hString.mhVideoPos==0)
		{
			titleWidth = (int) (playFrame.nWidth * 0.8f);
			titleSize = (int) (playFrame.nHeight / 8.f);
			titlePosY = (titleSize * 2);
			
			String title = pageTitle[PageNum];
			if(title.length()==0)
				title="타이틀을 넣어주세요";
			playFrame.SetTitle(title);
		}
	}

	/**
	 * Play only resumes after PosProc's replay has finished.
	 */
	public void MovePos(int aTime) {
		// Pause ends the running thread before SetPosition starts a replay from the new time.
		Pause();
		playPosition=aTime;
		SetPosition(aTime);
	}

	public long pauseDistance = 0;
	/**
	 * Resumes from where Pause stopped by replaying up to that time; Pause comes first, since this
	 * starts a new play thread.
	 */
	public void reStart() {
		SetPosition((int) pauseDistance);
	}

	/**
	 * Keeps the time, then ends the thread and the music; nothing is held in place, and the thread
	 * is replaced on resume.
	 */
	public void Pause() {
		pauseDistance=playPosition;
					
			if (playProc != null) {
				playProc.SetExit();
			}
			if(musicPlayer!=null)
			{
				musicPlayer.stop();
			}
	}

	/**
	 * Shows aMsg in a one-button dialog; the button only closes it.
	 */
	void SetError(String aMsg) {
		new AlertDialog.Builder(mParent).setTitle("모두함께 메세지")
				.setMessage(aMsg).setIcon(R.drawable.header_logo)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/* web */
	Handler httphandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Only VIDEOINFO is handled; any other code sent here is ignored.
			if (msg.what == VIDEOINFO) {
				String strResult = (String) msg.obj;
				OnGetInfo(strResult);
			}
		}
	};
	/**
	 * Server host and folder used to build remote video addresses.
	 */
	String strServer="";
	String strForder="";
	String errMsg = "";
	/**
	 * Quoted text of the line being parsed, passed into the new MhCommand.
	 */
	String string_data = "";
	/**
	 * The server's background track, kept so SetPosition can undo a loadsound's replacement.
	 */
	String orgbackmusic="";
	float or_backvolume=0;
	float or_frvolume=0;
	float or_micvolume=0;
	 /**
	  * Parses the info reply, split on "</>": 0 status, 1 path, 2 background music, 3 front music,
	  * 4 to 6 volume percents, 7 page list, 8 script, 9 server, 10 folder, 11 upload flag. Any
	  * failed check shows a dialog and returns before the play activity starts.
	  */
	 void OnGetInfo(String response) {

			// Must come before ParseScript, whose findCommand searches this list.
			SetCommandList();
			String[] strs = response.split("</>");
			// Any status other than "1" shows the whole reply as the message.
			if (strs[0].contentEquals("1")==false) {
				SetError(response);
				return;
			}

			serverPath = strs[1];

			backMusic = strs[2];
			orgbackmusic=backMusic;

			frMusic = strs[3];
			// volume

			backvolume = hString.parseInt(strs[4]) / 100.f;
			frvolume = hString.parseInt(strs[5]) / 100.f;
			micvolume = hString.parseInt(strs[6]) / 100.f;
			// Percent values become 0..1 player gains, e.g. 80 gives 0.8. The originals are kept
			// so FirstVolume can restore them on a seek.
			or_backvolume = backvolume;
			or_frvolume = frvolume;
			or_micvolume = micvolume;

			String dataResult = strs[7];
			String strscript = strs[8];
			strServer=strs[9];
			strForder=strs[10];
			String bupload=strs[11];

			// The upload and server checks apply only to remote play.
			if(bLocal==false)
			{
				if(bupload.contentEquals("1")==false)
				{
					SetError("서버에 동영상이 업로드 되지 않았습니다.");
					return;
				}
				if(strServer.length()==0)
				{
					SetError("서버주소가 없습니다.");
					return;
				}
			}

			// "0" in the page field means there are no pages.
			if (dataResult.contentEquals("0")==true) {
				SetError("등록된 데이터가 하나도 없습니다.\n"+
		               "녹화 버튼을 클릭하여 한개의 동영상이라도 녹화 되어야 합니다.");
				return;
			}

			ParseData(dataResult);
			// "0" means no script; play then has only titles, videos and music.
			if (strscript.contentEquals("0")==false) {
				ParseScript(strscript);
			}
			this.PageNum=0;

			// Publishes this instance in the shared HappyString before the play activity starts.
			hString.mhVideo=this;
			
			Intent intent = new Intent(mParent, MhVideoPlayActivity.class);
			mParent.startActivity(intent);
		}

	final static int VIDEOINFO = 1;
	final static int HTTPERROR = -1;
	public static final int TITLEFINISH = 1;
	public static final int VIDEOFINISH = 2;
	public static final int TIMESHOW = 3;

	/**
	 * Posts the device id and videoIdx; the reply comes back on httphandler under VIDEOINFO, with
	 * HTTPERROR given to HttpProcess as the failure code.
	 */
	void GetInfo() {
		String aUrl = "https://" + hString.getHostaddress()
				+ "/moduhamge10/getmhvideoinfo.php";
		HttpProcess ahpp = new HttpProcess(aUrl, httphandler, VIDEOINFO,HTTPERROR,10);
		ahpp.AddArgment("deviceid", dbManager.getDeviceId());
		ahpp.AddArgment("idx", videoIdx);
		ahpp.start();

	}

	/**
	 * Page list format: the count, then one entry per page, separated by "<BL>", each
	 * "video<@>title<@>ms". A title of "0" means none, and the codes &#39 and &#34 in titles
	 * become ' and ".
	 */
	void ParseData(String aData) {
		String[] strPages = aData.split("<BL>");
		int nPages = HappyString.hString.parseInt(strPages[0]);
		pageTitle=new String[nPages];
		pageVideo=new String[nPages];
		pageDistance=new long[nPages];
		
		long addDistance=0;
		// Entries start at index 1 because index 0 holds the count.
		for(int i=1;i<nPages+1;i++)
		{
			String strDatas=strPages[i];
			String[] strDatas1=strDatas.split("<@>");
			String ntitle="";
			if(strDatas1[1].contentEquals("0")==true)
			{
				ntitle="";
			}
			else
			{
			ntitle=strDatas1[1];
			ntitle=ntitle.replace("&#39", "'");
			ntitle=ntitle.replace("&#34", "\"");
			}
			long ntime=HappyString.hString.parseInt(strDatas1[2]);
			
			pageTitle[i-1]=ntitle;
			pageVideo[i-1]=strDatas1[0];
			pageDistance[i-1]=ntime;
			// a title page takes 4 seconds
			if(ntitle.length()>0)
				addDistance+=4000;
			addDistance+=ntime;
		}
		// The total adds 4000 per titled page, e.g. titled 10000 plus untitled 5000 gives 19000.
		// SetPosition walks pages with the same rule.
		nTotalTime = (int) addDistance;
	}

	/**
	 * Lines end with ';', and "<br>" breaks are removed first. Lines of two characters or fewer
	 * and lines starting with "//" are skipped; the first bad line shows its 1-based number and
	 * errMsg and ends parsing, keeping the commands before it.
	 */
	void ParseScript(String aScript) {
		String strScript = aScript.replace("<br>", "");
		String[] strlines = strScript.split(";");
		for (int ln = 0; ln < strlines.length; ln++) {
			if (strlines[ln].length() > 2) {
				String subs = strlines[ln].substring(0, 2);
				if (!subs.contains("//")) {
					if (ParseCommand(strlines[ln]) == false) {
						SetError((ln + 1) + "번째:[" + strlines[ln] + "] "
								+ errMsg);
						return;
					}
				}
			}
		}
	}

	/**
	 * Script names by index; the command id stored in MhCommand is the index plus one.
	 */
	void SetCommandList() {
		commandlist = new String[23];
		commandlist[0] = "settitlephoto";
		commandlist[1] = "erasetitlephoto";
		commandlist[2] = "drawtext";
		commandlist[3] = "texthide";
		commandlist[4] = "drawphoto";
		commandlist[5] = "photohide";
		commandlist[6] = "drawroundrect";
		commandlist[7] = "drawroundrectstrock";
		commandlist[8] = "drawbox";
		commandlist[9] = "drawboxstrock";
		commandlist[10] = "drawline";
		commandlist[11] = "drawhide";
		commandlist[12] = "setbmvolume";
		commandlist[13] = "setfmvolume";
		commandlist[14] = "setvideovolume";
		commandlist[15] = "loadsound";
		commandlist[16] = "soundstop";
		commandlist[17] = "settitlepos";
		commandlist[18] = "settitlesize";
		commandlist[19] = "settitlecolor";
		commandlist[20] = "settitlestrockcolor";
		commandlist[21] = "settitlestrockwidth";
		commandlist[22] = "movephoto";
	}

	/**
	 * Reads one line of the form ms:name(numbers,"text"), e.g.
	 * 1000:drawtext(10,20,2,30,0xffffff,"hi"), and appends it to the tail of the list. Returns
	 * false with errMsg set on a format error; an empty line or "0" is accepted and adds nothing.
	 */
	Boolean ParseCommand(String aLine) {
		if (aLine.length() == 0)
			return true;
		if (aLine.contentEquals("0"))
			return true;
		int idx1 = aLine.indexOf(":");
		// A result below 1 also rejects a colon at the start, where the time would be empty.
		if (idx1 < 1)
		{
			errMsg = "시간 숫자와 ':' 문자가 설정되어 있어야 합니다.";
			return false;
		}
		int nTime = parseInt(aLine.substring(0, idx1));
		// A time that isn't a number parses to -1 and is rejected here.
		if (nTime < 0) {
			errMsg = "시간 숫자가 잘못되었습니다.";
			return false;
		}
		String strParseCommand = aLine.substring(idx1 + 1);
		idx1 = strParseCommand.indexOf("(");
		if (idx1 < 0) {
			errMsg = "함수에 '(' 가 없습니다.";
			return false;
		}
		// The first ')' ends the arguments.
		int idx2 = strParseCommand.indexOf(")");
		if (idx2 < 0) {
			errMsg = "함수에 ')' 가 없습니다.";
			return false;
		}
		String funcName = strParseCommand.substring(0, idx1);
		funcName = funcName.replace(" ", "");
		String strARg = strParseCommand.substring(idx1 + 1, idx2);

		int nIdCommand = findCommand(funcName);
		if (nIdCommand < 0) {
			errMsg = "함수 " + funcName + " 가 존재하지 않습니다.";
			return false;
		}
		// quoted string argument
		idx1 = strARg.indexOf("\"");

		// Numbers are whatever comes before the first quote, and the text runs to the last quote;
		// in the example strARg becomes "10,20,2,30,0xffffff," and the text is hi.
		if (idx1 >= 0)
		{
			String strargment = strARg.substring(idx1 + 1);
			strARg = strARg.substring(0, idx1);
			int eIndex = strargment.lastIndexOf("\"");
			if (eIndex < 0)
			{
				errMsg = "함수 " + funcName + "의 인수에 문자열 종료 \" 코드가 없습니다";
				return false;
			}
			string_data = strargment.substring(0, eIndex);
		}
		// Walks to the tail so commands keep script order, which the players take to be ascending
		// time.
		MhCommand mhpcom = pRoot;
		while (mhpcom.next != null) {
			mhpcom = mhpcom.next;
		}
		mhpcom.next = new MhCommand(nTime, nIdCommand, strARg, string_data);
		mhpcom.next.prev = mhpcom;
		return true;
	}

	/**
	 * Exact, case-sensitive match; -1 when the name is unknown.
	 */
	int findCommand(String aCommandName) {
		for (int i = 0; i < commandlist.length; i++) {
			if (aCommandName.contentEquals(commandlist[i]) == true) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * -1 stands for unreadable input, so a literal -1 can't be told apart from an error.
	 */
	public int parseInt(String s){
		try{
			return Integer.parseInt(s);
		}catch(NumberFormatException e){
			return -1;
		}
	}
	/**
	 * Parsed as a long and then cut to int, so eight hex digits with the top bit set still fit;
	 * e.g. ff00ff00 becomes -16711936.
	 */
	public int parseHex(String s){
		try{
			return (int)Long.parseLong(s,16);
		}catch(NumberFormatException e){
			return -1;
		}
	}
	/**
	 * Finds which page and part, title or video, aTime falls in and which track should play, then
	 * starts PosProc to replay the script up to aTime. Titled pages count 4000 ms before their
	 * video, as in ParseData.
	 */
	void SetPosition(int aTime)
	{
		FirstVolume();
		playFrame.JamakClear();
		posTime=aTime;
		long atime=aTime;
		long nowdistance=0;
		Boolean bTitle=false;
		int nBlock=0;
		// Restores the server's background track in case a loadsound replaced it.
		this.backMusic=this.orgbackmusic;
		for(int i=0;i<pageVideo.length;i++)
		{
			if(pageTitle[i].length()>0)
			{
				long nTitledistance=nowdistance+4000;
				if(nTitledistance>atime)
				{
					nBlock=i;
					// Example: a titled first page with aTime 2000 lands in the title, and
					// posTitlepos becomes 2000 / 20 = 100, kept in steps of 20 ms.
					posTitlepos=(int)(atime-nowdistance);
					posTitlepos/=20;
					bTitle=true;
					posVideo = "";
					// The front track covers only the first 4000 ms of the whole show; later times
					// use the background track, offset by 4000.
					if(atime<4000)
					{
						posMusic = frMusic;
						posStartMusicTime=0;
					}
					else
					{
						posMusic = backMusic;
						posStartMusicTime=4000;
					}
					break;
				}
				nowdistance+=4000;
			}
			nowdistance+=pageDistance[i];
			if(nowdistance>atime)
			{
				nBlock=i;
				bTitle=false;
				// With a titled first page of 10000 ms and aTime 12000, nowdistance reaches 14000,
				// so the video starts at 4000 and plays from 8000.
				posStartVideoTime=nowdistance-pageDistance[i];
				posVideo=pageVideo[i];
				if(atime<4000)
				{
					posMusic = frMusic;
					posStartMusicTime=0;
				}
				else
				{
					posMusic = backMusic;
					posStartMusicTime=4000;
				}
				break;
			}
		}
		posCurrentBlock=nBlock;
		posbTitle=bTitle;
		// The replay runs on its own thread because photo commands download files.
		new PosProc().start();
	}
	/**
	 * One-shot replay thread: runs every command timed at or before posTime, in order and without
	 * waiting, then sends 999.
	 */
	class PosProc extends Thread
	{
		MhCommand pPos=null;
		public PosProc()
		{
			super();
			pPos = pRoot.next;
		}
		@Override
		public void run() 
		{
			while(pPos!=null)
			{
				if(pPos.timepos<=posTime)
				{
					CheckCommand(pPos);
					pPos = pPos.next;
				}
				else
				{
					break;
				}
			}
			posprocehandler.sendEmptyMessage(999);
		}
		/**
		 * Same mapping as PlayProc.CheckCommand, except that loadsound also passes its script time
		 * and most messages go to posprocehandler; movephoto goes to commandhandler.
		 */
		void CheckCommand(MhCommand pselectCommand) {
			switch (pselectCommand.Command) {
			case 1: { // settitlephoto
				String strdata = pselectCommand.strdata;
				int findPos=strdata.lastIndexOf("/");
				strdata=strdata.substring(findPos+1);
				if (FileDownLoad(strdata, pselectCommand.strdata) == 1) {
					Message msg = new Message();
					msg.what = pselectCommand.Command;
					msg.obj = strdata;
					posprocehandler.sendMessage(msg);
				}
				break;
			}
			case 2: // erasetitlephoto
			{
				posprocehandler.sendEmptyMessage(2);
				break;
			}
			case 3: // drawtext
			{
				posprocehandler.sendMessage(posprocehandler.obtainMessage(3, pselectCommand));
				break;
			}
			case 4: // texthide
			{
				posprocehandler.sendEmptyMessage(4);
				break;
			}
			case 5: // drawphoto
			{
				String strdata = pselectCommand.strdata;
				int findPos=strdata.lastIndexOf("/");
				strdata=strdata.substring(findPos+1);
				if (FileDownLoad(strdata, pselectCommand.strdata) == 1) {
					Message msg = new Message();
					msg.what = pselectCommand.Command;
					msg.obj = pselectCommand;
					posprocehandler.sendMessage(msg);
				}
				break;
			}
			case 6: // photohide
			{
				posprocehandler.sendEmptyMessage(6);
				break;
			}
			case 7: // drawroundrect
			{
				posprocehandler.sendMessage(posprocehandler.obtainMessage(7, pselectCommand));
				break;
			}
			case 8: // drawroundrectstrock
			{
				posprocehandler.sendMessage(posprocehandler.obtainMessage(8, pselectCommand));
				break;
			}
			case 9: // drawbox
			{
				posprocehandler.sendMessage(posprocehandler.obtainMessage(9, pselectCommand));
				break;
			}
			case 10: // drawboxstrock
			{
				posprocehandler.sendMessage(posprocehandler.obtainMessage(10, pselectCommand));
				break;
			}
			case 11: // drawline
			{
				posprocehandler.sendMessage(posprocehandler.obtainMessage(11, pselectCommand));
				break;
			}
			case 12: // drawhide
			{
				posprocehandler.sendEmptyMessage(12);
				break;
			}
			case 13: // setbmvolume
			{
				int nVolume = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 13;
				msg.arg1 = nVolume;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 14: // setfmvolume
			{
				int nVolume = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 14;
				msg.arg1 = nVolume;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 15: // setvideovolume
			{
				int nVolume = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 15;
				msg.arg1 = nVolume;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 16: // loadsound
			{
				String strdata = pselectCommand.strdata;
				Message msg = new Message();
				msg.what = 16;
				msg.obj = strdata;
				msg.arg1=pselectCommand.timepos;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 17: // soundstop
			{
				posprocehandler.sendEmptyMessage(17);
				break;
			}
			case 18: // 18 : settitlepos
			{
				int nPos = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 18;
				msg.arg1 = nPos;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 19: // settitlesize
			{
				int nSize = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 19;
				msg.arg1 = nSize;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 20: // settitlecolor:
			{
				int nColor = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 20;
				msg.arg1 = nColor;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 21: // settitlestrockcolor:
			{
				int nColor = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 21;
				msg.arg1 = nColor;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 22: // settitlestrockwidth
			{
				int nSize = pselectCommand.argnum[0];
				Message msg = new Message();
				msg.what = 22;
				msg.arg1 = nSize;
				posprocehandler.sendMessage(msg);
				break;
			}
			case 23: // movephoto
			{
				commandhandler.sendMessage(commandhandler.obtainMessage(23, pselectCommand));
				break;
			}
			default:
				break;
			}
		}

		/**
		 * Same result as PlayProc's version, 1 for a cached or fully written file and 0 on
		 * failure; here connection errors are caught before the cache check.
		 */
		public int FileDownLoad(String aFilename, String aUrl) {
			byte[] data = new byte[8192]; // 8K의 바이트 버퍼
			URLConnection connection = null;
			InputStream in = null;
			FileOutputStream out = null;
			String strUrl = aUrl.replace("203.0.113.10", "www.media-host.example");
			strUrl = strUrl.replace("http://", "https://");
			try {
 				URL url = new URL(strUrl);
				connection = url.openConnection();
				in = connection.getInputStream();
			} catch (MalformedURLException e) {
				return 0;
			} catch (IOException e) {
				return 0;
			}		
			File mFile = new File(
					mParent.getExternalCacheDir().toString()
							+ File.separator + "zensaren"
							+ File.separator + aFilename);
			
			// already cached
			if(mFile.exists())
			{
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return 1;
			}
			
			try {
				out = new FileOutputStream(mFile);
			} catch (FileNotFoundException e) {
				return 0;
			}
			try {
				 int nLen = connection.getContentLength();
				int count = 0;
				int total = 0;
				do {
					count = in.read(data, 0, 8192);
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (count > 0) {
						out.write(data, 0, count);
						total += count;
					} else
					if (count < 0)
					{
						break;
					}
				} while(nLen  != total);
			} catch (IOException e) {
				// A download broken off partway leaves no file to be taken as cached later.
				try {
					out.close();
				} catch (IOException e1) {
				}
				mFile.delete();
				return 0;
			}
			try {
				out.close();
				in.close();
			} catch (IOException ex) {
				return 0;
			}
			return 1;

		}

	}
	/**
	 * Re-enters the title of page posCurrentBlock at posTitlepos.
	 */
	void PosTitlePlay()
	{
		PageNum=posCurrentBlock;
		playFrame.SetTitle(pageTitle[PageNum]);
		playFrame.TitlePosPlay(posTitlepos);
	}
	void PosVideoPlay()
	{
		// Offset into the page's video, e.g. 12000 - 4000 = 8000 ms.
		int nstartTime=posTime-(int)posStartVideoTime;
		PageNum=posCurrentBlock;
		
		String videoName="";
		if(bLocal)
		{
			videoName=mParent.getExternalFilesDir(null).getPath()+"/"+pageVideo[PageNum];
		}
		else
		{
			videoName="https://"+strServer+"/image/"+strForder+"/"+pageVideo[PageNum];
			videoName=videoName.replace("203.0.113.10", "www.media-host.example");
		}
		playFrame.videoPosPlay(videoName,nstartTime);
	}
	/**
	 * Starts posMusic at posTime minus its start, prepared synchronously; if the track is no
	 * longer than that offset it stays silent. E.g. a sound loaded at 6000 and a seek to 9000
	 * start 3000 ms in.
	 */
	void PosMusicPlay()
	{
		if(posMusic.length()==0)
			return;
		int nStartTime=posTime-(int)posStartMusicTime;
		musicPlayer = new MediaPlayer();
		String mName = posMusic.split("<@>")[0];
		mName=mName.replace("http://", "https://");
		mName=mName.replace("203.0.113.10", "www.media-host.example");
		try {
			musicPlayer.setDataSource(mName);
			musicPlayer.prepare();
			musicPlayer.setVolume(backvolume, backvolume);
			if(musicPlayer.getDuration()>nStartTime)
			{
				musicPlayer.seekTo(nStartTime);
				musicPlayer.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * During replay a sound is only noted; the text after "<@>" is cut off again when it plays.
	 */
	void PosLoadSound(String aSound,int aSTime)
	{
		posStartMusicTime=aSTime;
		posMusic = aSound+"<@>possound";
	}
	
	/**
	 * A replayed soundstop leaves nothing to start at the seek point.
	 */
	void PosSoundStop()
	{
		posStartMusicTime=0;
		posMusic = "";
	}
	
	/**
	 * Runs once the replay's messages are handled: shows the title or the video, starts the music,
	 * then a new PlayProc that skips the replayed commands.
	 */
	void FinishSeekPos()
	{
		if(posbTitle)
		{
			PosTitlePlay();
		}
		else
		{
			PosVideoPlay();
		}
		PosMusicPlay();
		starttime=System.currentTimeMillis()-posTime;
		playProc = new PlayProc();
		// SetPos comes before start(), so run() skips the time-0 pass.
		playProc.SetPos(posTime);
		playProc.start();
	}
	
	/************************* playing command ***************/

	void SetTitlePos(int aPercent)
	{
		// Percent of frame height; e.g. 25 on a frame 720 high gives 180.
		titlePosY=(int)(playFrame.nHeight*(aPercent/100f));
		playFrame.RedrawTitleimage();
	}
	
	void SetTitleSize(int aPercent)
	{
		titleSize=(int)(playFrame.nHeight*(aPercent/100f));
		playFrame.RedrawTitleimage();
	}
	
	void SetTitleColor(int aColor)
	{
		titleColor=aColor;
		playFrame.SetTitleColor();
	}

	void SetTitleOutColor(int aColor)
	{
		titleoutColor=aColor;
		playFrame.SetTitleOutColor();
	}
	
	void SetTitleStrockWidth(int aSize)
	{
		titleOutStrock=aSize;
		playFrame.RedrawTitleimage();
	}
	
	void SetTitlePhoto(String aPhoto) {
		playFrame.SetTitlePhoto(aPhoto);
	}
	long starttime=0;
	PlayProc playProc = null;
	/**
	 * Needs five numbers (x, y, outline width, size, color) plus the quoted text; with fewer, or
	 * with no command yet, nothing is drawn.
	 */
	void DrawText()
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<5)
			return;
		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		int outwidth=pselectCommand.argnum[2];
		int size=pselectCommand.argnum[3];
		int color=pselectCommand.argnum[4];
		playFrame.jaDrawText(posx,posy,outwidth,size,color,pselectCommand.strdata);
	}
	/**
	 * Needs x, y, width and height; aPhoto is the cached file name.
	 */
	void DrawPhoto(String aPhoto)
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<4)
			return;
		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		int width=pselectCommand.argnum[2];
		int height=pselectCommand.argnum[3];
		playFrame.jaDrawPhoto(posx, posy, width, height, aPhoto);
	}
	/**
	 * Needs nine numbers; with fewer nothing is drawn.
	 */
	void DrawArc()
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<9)
			return;
		

		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		int width=pselectCommand.argnum[2];
		int startangle=pselectCommand.argnum[3];
		int sweepangle=pselectCommand.argnum[4];
		int aAlpha=pselectCommand.argnum[5];
		int width2=pselectCommand.argnum[6];
		int height2=pselectCommand.argnum[7];
		int color=pselectCommand.argnum[8];
		playFrame.jaDrawArc(posx, posy, width, startangle, sweepangle,aAlpha,width2,height2,color);
		
	}
	/**
	 * Needs eight numbers, the last being the color.
	 */
	void DrawRoundStrock()
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<8)
			return;
		
		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		int widthx=pselectCommand.argnum[2];
		int widthy=pselectCommand.argnum[3];
		int alpha=pselectCommand.argnum[4];
		int width2=pselectCommand.argnum[5];
		int height2=pselectCommand.argnum[6];
		int color=pselectCommand.argnum[7];
		playFrame.jaDrawRoundRectStrock(posx, posy, widthx, widthy, alpha, width2, height2, color);
	}
	/**
	 * Needs seven numbers; it takes no color.
	 */
	void DrawBox()
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<7)
			return;
		
	
		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		int widthx=pselectCommand.argnum[2];
		int widthy=pselectCommand.argnum[3];
		int alpha=pselectCommand.argnum[4];
		int width2=pselectCommand.argnum[5];
		int height2=pselectCommand.argnum[6];
		
		playFrame.jaDrawBox(posx, posy, widthx, widthy, alpha, width2, height2);
	}
	/**
	 * Needs six numbers, the last being the color.
	 */
	void DrawBoxStrock()
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<6)
			return;
		
		
		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		int widthx=pselectCommand.argnum[2];
		int widthy=pselectCommand.argnum[3];
		int alpha=pselectCommand.argnum[4];
		int color=pselectCommand.argnum[5];
		
		playFrame.jaDrawBoxStrock(posx, posy, widthx, widthy, alpha, color);		
	}
	/**
	 * Needs six numbers, the last being the color.
	 */
	void DrawLine()
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<6)
			return;
		
	
		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		int widthx=pselectCommand.argnum[2];
		int widthy=pselectCommand.argnum[3];
		int alpha=pselectCommand.argnum[4];
		int color=pselectCommand.argnum[5];
		playFrame.jaDrawLine(posx,posy,widthx,widthy,alpha,color);
	}
	/**
	 * Needs the new x and y.
	 */
	void MovePhoto()
	{
		if(pselectCommand==null)
			return;
		if(pselectCommand.argnum.length<2)
			return;
		
		int posx=pselectCommand.argnum[0];
		int posy=pselectCommand.argnum[1];
		playFrame.jaMovePhoto(posx, posy);		
	}
	
	
	/**
	 * Stops the current track, whichever it is; a later track makes a new player.
	 */
	void SetSoundStop()
	{
		if(musicPlayer!=null)
			musicPlayer.stop();
	}
	
	/**
	 * Replaces the background track for the rest of play; MusicPlay drops the "<@>" suffix again.
	 */
	void LoadSound(String aSound)
	{
		backMusic=aSound+"<@>loadsound";
		MusicPlay();
	}
	
	void SetBmVolume(int aVol)
	{
		// E.g. 50 gives gain 0.5, applied to whatever track is playing.
		backvolume=aVol/100f;
		if(musicPlayer!=null)
			musicPlayer.setVolume(backvolume,backvolume);
	}
	
	/**
	 * Also applied to the one music player, so it changes the current track, whichever it is.
	 */
	void SetFmVolume(int aVol)
	{
		float volume=aVol/100f;
		frvolume=volume;
		if(musicPlayer!=null)
			musicPlayer.setVolume(volume,volume);
	}
	void SetVideoVolume(int aVol)
	{
		// Percent becomes a 0 to 1 gain handed to the frame's video.
		micvolume=aVol/100f;
		playFrame.SetVideoVolume(micvolume);
	}
}
