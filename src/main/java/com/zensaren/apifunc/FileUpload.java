/*
 * Sends one cached file to a file host over a raw socket on a background thread. It then confirms
 * the upload by fetching the file's URL and comparing the reported length with the local size.
 * SetEvent must be called before start to set the start, progress, finish and error codes the
 * Handler receives. run ends with either the finish code or the error code. On the wire, a fixed
 * 2048-byte header block is followed by the raw file bytes.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

public class FileUpload extends Thread{
	final static int DEFAULTBUFFERSIZE=1024*2;
	int SOCKETPORT=2000;
	String filehostaddress;
	long upFileSize;
	String SrcFile;
	String SendFile;
	String Forder;
	int nSendStartMsg;
	int nSendDoingMsg;
	int nSendFinishMsg;
	int nSendErrorMsg;
	Handler m_Handler;
	Activity Parent;
	String Url;  // get upload file size
	public FileUpload(String SrcFile,String SendFile,String Folder,String filehost,int socketport,Handler handler,Activity Parent)
	{
		this.SrcFile=SrcFile;
		this.SendFile=SendFile;
		this.Forder=Folder;
		this.filehostaddress=filehost;
		this.m_Handler=handler;
		this.Parent=Parent;
		this.SOCKETPORT=socketport;
		// GetFileSize fetches this path after the upload to read the stored file's length.
		Url = "http://" + this.filehostaddress + "/image/" + Forder + "/" + SendFile;
	}
	public void SetEvent(int start,int doing,int finish,int error)
	{
		nSendStartMsg=start;
		nSendDoingMsg=doing;
		nSendFinishMsg=finish;
		nSendErrorMsg=error;
	}
	@Override
	public void run() {
		if(Upload()==0){
			m_Handler.sendEmptyMessage(nSendErrorMsg);
			return;
		}
		else
		{	
			long posFileSize = GetFileSize();
			// A mismatch is reported as an error even though every byte was sent; this includes a
			// failed lookup, which returns 0 for a non-empty file.
			if(posFileSize!=upFileSize)
			{
				m_Handler.sendEmptyMessage(nSendErrorMsg);
				return;
			}
		}
		m_Handler.sendEmptyMessage(nSendFinishMsg);
	}
	// Get upload pos file size ,, Server -> Cliend
	long GetFileSize()
	{
		// Only the response's Content-Length is used, and the body is closed unread. Returns 0 on
		// a connection error and -1 when the server sends no length.
		InputStream inputStream = null;
		long fileLength;

		try {
			String address = Url.replace("203.0.113.49", "www.filehost.example");
			  	address = address.replace("http://", "https://");
	          URL url2 = new URL(address);
	          URLConnection urlConnection2 = url2.openConnection();
	          inputStream =urlConnection2.getInputStream();
	          fileLength = urlConnection2.getContentLength();
	          inputStream.close();
	          return fileLength;
	          
	        }
			catch (MalformedURLException e)
			{
	           return 0;
	        }
			catch (IOException e)
			{
	            return 0;
	        }
	}
	
	public int Upload()
	{
		Socket socket = null;
		final BufferedOutputStream bos; 
		try{
			// If the connection fails, 0 is returned before anything is sent or reported.
			socket = new Socket(this.filehostaddress,SOCKETPORT);
		}
		catch (UnknownHostException e)
		{
			return 0;
		}
		catch (IOException e)
		{
			return 0;
		}
		try{
			bos = new BufferedOutputStream(socket.getOutputStream());
		}
		catch (IOException e)
		{
			try {
				socket.close();
				return 0;
			} catch (IOException f) {
				return 0;
			}
		}
		
		String SourceFile=this.Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+SrcFile;
		File myFile = new File(SourceFile);
		if(myFile.exists()==false){
			try {
				socket.close();
				return 0;
			} catch (IOException f) {
				return 0;
			}
		}
		FileInputStream FIS = null;
		try {
			FIS = new FileInputStream( myFile );
		} catch (FileNotFoundException e) {
			try {
				socket.close();
				return 0;
			} catch (IOException f) {
				return 0;
			}
		}
	 	BufferedInputStream BIS = new BufferedInputStream( FIS );
	 	long FileLength=myFile.length();
	 	// Kept so run can compare it with the length the server reports afterwards.
	 	upFileSize=FileLength;
	 	int FileSize=(int)FileLength;
		int last =DEFAULTBUFFERSIZE;
    	// The start message carries the total size in arg1, cast to int.
    	Message	msg = new Message();
		msg.what=nSendStartMsg;
		msg.arg1=FileSize;
		m_Handler.sendMessage(msg);
		int count=0;
		byte[] bytearray = new byte[DEFAULTBUFFERSIZE];
		// The header is the length, folder and remote name separated by spaces, e.g. "5000 f
		// a.jpg" for a 5000-byte file. It is copied into a fresh zero-filled buffer and the whole
		// 2048 bytes are written, so the receiver reads a fixed-size block with a zero tail.
		String header=FileLength+" "+Forder+" "+SendFile;   //File sise , Group Code , File pos Name
		byte[] buf = header.getBytes();
		count=buf.length;
		for(int n=0;n<count;n++)
		{
			bytearray[n]=buf[n];
		}
		// with MesageFlag Temp data
		try {
			bos.write( bytearray , 0 ,DEFAULTBUFFERSIZE );
			bos.flush();
			count=0;
		} catch (IOException f) {
			try {
				socket.close();
				BIS.close();
				return 0;
			} catch (IOException g) {
				return 0;
			}
		}
		// FileSize counts the bytes still to send. Once that falls below one buffer, last shrinks
		// to the remainder so no read goes past the captured length; 5000 bytes are read as 2048,
		// 2048, then 904.
		while(FileSize>0)
		{
			try {
				count = BIS.read(bytearray, 0 ,last );
			} catch (IOException f) {
				count = -1;
			}
			if(count<0)
			{
				try {
					socket.close();
					BIS.close();
				} catch (IOException g) {
				}
				return 0;
			}
		    // A zero-length read sends nothing, and the loop tries again.
		    if(count>0)
		    {
		    	FileSize-=count;
		    	if(FileSize<DEFAULTBUFFERSIZE)
		    	{
		    		last=FileSize;
		    	}
		    	try {
		    		bos.write( bytearray , 0 , count);
		    		bos.flush();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    		try {
		    			socket.close();
		    			BIS.close();
		    		} catch (IOException g) {
		    		}
		    		return 0;
		    	}
		    	msg = new Message();
		    	msg.what=nSendDoingMsg;
		    	msg.arg1=count;
		    	m_Handler.sendMessage(msg);
		    }
		    try {
				// A 5 ms pause after every iteration paces the transfer.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			BIS.close();
			bos.close();
			socket.close();
	    } catch (IOException e) {
	  	    // Errors while closing, after all data was written, still count as success.
	  	    return 1;
	  	}
	    return 1;
	}
}
