/*
 * Fetches a lecture's details from the server, downloads its title image into the external cache,
 * and reports the image path or an error to the caller's handlers. The constructor sends an
 * HttpProcess request whose result comes back to mainhandler; SetInfo parses the reply and starts
 * FirstImageDown on a background thread. That thread saves the image with FileDownLoad, then posts
 * the local path to screenHandler and, if one is set, to subscreenHandler. Errors pass through
 * SetError, which shows a toast and forwards HTTPERROR with the text to mediaHandler.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.zensaren.client.android.HappyMainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ModuPlayData
{

	Handler screenHandler = null;
	Handler mediaHandler = null;
	Handler subscreenHandler = null;
	
	String lectureIdx = "";
	HappyString hString = HappyString.hString;
	DbManager dbManager = null;
	

	public static final int BUFFERSIZE = 4096;

	public static final int GETLECTUREINFO = 1;
	public static final int HTTPERROR = -1;
	public static final int DOWNFIRSTIMAGE = 3;
	public static final int ERRORMESSAGE = -2;

	
	
	/**
	 * Built in a field initializer, so it runs on the thread that constructs this object; it
	 * receives the server reply and background-thread errors, and it ignores DOWNFIRSTIMAGE.
	 */
	Handler mainhandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg)
		{
			if (msg.what == GETLECTUREINFO) {
				SetInfo((String)msg.obj);
			}
			else if(msg.what == ERRORMESSAGE)
			{
				SetError((String)msg.obj);
			}
			else if(msg.what == HTTPERROR)
			{
				SetError("강의 정보를 가져오지 못했습니다.");
			}
		}

	};

	String ServerFile = "";
	String Forder = "";
	String FirstImage = "";
	String FileHost = "";
	String DownUrl = "";
	
	String FirstImagePath = "";
	
	Activity Parent;
	


	public ModuPlayData(Activity parent, Handler _screenHandler, Handler _mediaHandler, String idx)
	{
		
		// Must be set before GetLectureInfo, because the request reads the device id from it.
		dbManager = HappyMainActivity.hMainActivity.dbManager;
		screenHandler = _screenHandler;
		mediaHandler = _mediaHandler;
		lectureIdx = idx;
		Parent = parent;
		GetLectureInfo();

		
		String outstoragestr = Parent.getExternalCacheDir().toString()+"/moduhamgedata";
		File outstoragefile = new File(outstoragestr);
		// mkdir also returns false when the folder already exists, so this log line does not
		// always mean a failure.
		if(!outstoragefile.mkdir())
		{
			Log.e("TAG", "outstroage false");
		}
		GetLectureInfo();
	}

	public void setSubScreenHandler(Handler _subscreenHandler)
	{
		subscreenHandler = _subscreenHandler;
	}
	


	void GetLectureInfo()
	{
		String addr = "http://"+ hString.getHostaddress() + "/moduhamge10/getlectureinfo.php";
		// GETLECTUREINFO and HTTPERROR are the two codes that mainhandler handles for a reply and
		// for a failed request.
		HttpProcess process = new HttpProcess(addr, mainhandler, GETLECTUREINFO, HTTPERROR, 10);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		process.AddArgment("idx", lectureIdx);
		process.start();
	}

	public void SetError(String error)
	{
		Toast toast = Toast.makeText(Parent, error, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
		toast.show();

		Message msg = new Message();
		msg.what = HTTPERROR;
		msg.obj = error;
		// mediaHandler receives HTTPERROR with the error text in obj, the same code that
		// mainhandler uses for request failures.
		mediaHandler.sendMessage(msg);
	}


	void SetInfo(String info)
	{
		String[] arr = info.split("</>");
		if(arr[0].contentEquals("0"))
		{
			SetError("강의 정보가 잘못 되었습니다.");
			return;
		}
		
		if(arr.length < 5)
		{
			SetError("강의 정보가 잘못 되었습니다.");
			return;
		}


		ServerFile = arr[1];
		Forder = arr[2];
		FileHost = arr[3];
		FirstImage = arr[4];
		
		DownUrl = "http://"+FileHost +"/image/" + Forder +"/" + ServerFile;
		
		// The download runs off the calling thread because Android forbids network access on the
		// main thread.
		new FirstImageDown().start();
	}

	class FirstImageDown extends Thread
	{
		
		public void run()
		{
			int namestart = FirstImage.lastIndexOf("/");
			namestart++;
			String firstimage = FirstImage.substring(namestart);
			String path = Parent.getExternalCacheDir().toString() + File.separator + "zensaren"
					+File.separator + firstimage;
			FirstImagePath = path;
			// Overwrite is true, so any earlier copy at this path is replaced.
			int bret = FileDownLoad(FirstImage, path, true);
			
			if(bret == 0)
			{
				Message msg = new Message();
				msg.what = ERRORMESSAGE;
				msg.obj = "타이틀 이미지 정보가 잘못되었습니다.";
				// The error is routed through mainhandler so that SetError and its toast run on
				// that handler's thread, not on this worker.
				mainhandler.sendMessage(msg);
			
				return;
			}
			
				Message msg = new Message();
				msg.what = GETLECTUREINFO;
				msg.obj = FirstImagePath;
				screenHandler.sendMessage(msg);
				if(subscreenHandler != null)
				{
					// a queued message cannot be sent again, so send a copy
					subscreenHandler.sendMessage(Message.obtain(msg));
				}

				mainhandler.sendEmptyMessage(DOWNFIRSTIMAGE);	

		}
	}

	
	/**
	 * Returns 1 on success, or when the file exists and overwrite is false; returns 0 on any
	 * connect, open or read failure. The connection is opened before the existence check.
	 */
	int FileDownLoad(String url, String path, boolean overwrite)
	{
		java.net.URL u;
		URLConnection conn = null;
		InputStream is = null;
		int contentLength = 0;

		try
		{
			// Rewrites one fixed address to a host name and switches the scheme to https. URLs
			// without those substrings pass through unchanged.
			url = url.replace("203.0.113.49", "www.files.example");
			url = url.replace("http://","https://");
			 u = new URL(url);
			 conn = u.openConnection();
			 is = conn.getInputStream();
			 contentLength = conn.getContentLength();
		}
		catch (MalformedURLException e)
		{
			return 0;
		}
		catch (IOException e)
		{
			return 0;
		}

		File destFile = new File(path);
		if (destFile.exists())
		{
			if (overwrite == false)
			{
				closeQuietly(is);
				return 1;
			}
		}

		OutputStream outstream;
		try
		{
			 outstream = new FileOutputStream(destFile);
		}
		catch (FileNotFoundException e1)
		{
			closeQuietly(is);
	
			return 0;
		}

		byte buf[] = new byte[BUFFERSIZE];

		int totalSize = 0;
		int len1;

		try
		{
			// Reads in 4096-byte chunks until the byte total equals the Content-Length or read
			// returns -1. When the length is unknown, getContentLength gives -1, so only end of
			// stream stops the loop.
			do
			{
				len1 = is.read(buf, 0, BUFFERSIZE);
	
				try
				{
					Thread.sleep(1);
				}
				catch (InterruptedException e)
				{

					e.printStackTrace();
				}

				if (len1 > 0)
				{
					outstream.write(buf, 0, len1);
					totalSize += len1;
				}
				else if (len1 < 0)
				{
					break;
				}
			}
			while (contentLength != totalSize);
			outstream.close();
			is.close();
		}
		catch (IOException ex)
		{
			// Both streams are closed on a read or write error before failure is reported.
			closeQuietly(outstream);
			closeQuietly(is);
			return 0;
		}

		return 1;
	}

	/**
	 * Skips null and swallows close errors, so cleanup paths never throw.
	 */
	private static void closeQuietly(java.io.Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		}
		catch (IOException e)
		{
		}
	}
	
}
