/*
 * Downloads one file on a background thread into a subfolder of the external cache directory and
 * reports progress through a Handler. The caller supplies three message codes: one sent per chunk
 * with the byte count in arg1, one for success and one for failure. run ends by sending either the
 * success code or the failure code. IsLocate and FileDown build the same local path, so a file
 * that exists is treated as already downloaded.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownProcess extends Thread{
	String Url="";
	String filename;
	int Success=0;
	int Error=0;
	int Step=0;
	Boolean Overwrite=false;
	Handler m_Handler;
	Activity Parent;
	public FileDownProcess(Activity Parent, String url,String filename,Handler handler,int Success,int Error,int ProcMsg,Boolean Overwrite) {
        Url = url;
        this.filename=filename;
        m_Handler=handler;
        this.Parent=Parent;
        this.Success=Success;
        this.Error=Error;
        this.Step=ProcMsg;
        this.Overwrite=Overwrite;
	}
	@Override
	public void run() {
		// Without overwrite, a file that already exists counts as done and nothing is fetched,
		// whatever its size.
		if(Overwrite==false)
		{
			if(IsLocate()==true)
			{
				  m_Handler.sendEmptyMessage(Success);
				  return;
			}
		}
	
		if (this.FileDown()==0)
		{
			m_Handler.sendEmptyMessage(Error);
		}
		else
		{
			m_Handler.sendEmptyMessage(Success);
		} 
	}
	int FileDown()
	{
		  InputStream inputStream = null;
		  int fileLength;
	      
	      try {
	    	  // Swaps one fixed numeric host for a hostname and forces https before connecting.
	    	  String address = Url.replace("203.0.113.49", "www.filehost.example");
	    	  address = address.replace("http://", "https://");
	    	  URL Uri = new URL(address);
	    	  URLConnection urlConnection = Uri.openConnection();
	          inputStream = urlConnection.getInputStream();
	          // getContentLength returns -1 when the server sends no length; the length check
	          // below then never matches, and the loop runs to end of stream.
	          fileLength = urlConnection.getContentLength();
	          
	        }catch (MalformedURLException e) {
	            return 0;
	        } catch (IOException e) {
	            return 0;
	        }
	      // The subfolder is not created here; if it is missing, FileOutputStream throws and the
	      // download reports failure.
	      String FileName=this.Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename;
	      File file = new File(FileName);
	      OutputStream fileOutputStream=null;
	      try {
				fileOutputStream = new FileOutputStream(file);
		 } catch (FileNotFoundException e) {
		        try { inputStream.close(); } catch (IOException e1) {}
		        return 0;
		 }
	      byte[] buffer = new byte[1024*4];
	      int downloadSize= 0;
	      int bytesRead = 0; 
	      try {
	          while( (bytesRead = inputStream.read(buffer, 0 , buffer.length)) != -1)
	          {
	        	try {
	    	        Thread.sleep(2);  //강제적으로 2밀리초만큼 딜레이시킨다.
	    	    }
	        	catch(InterruptedException e)
	            {
	    	        e.printStackTrace();
	    	    }
	            if(bytesRead > 0)
	            {
	                // Each chunk's size goes to the Handler with the progress code so the receiver
	                // can add them up. A 10000-byte file whose reads fill the buffer yields 4096,
	                // 4096 and 1808.
	                fileOutputStream.write(buffer, 0, bytesRead);
	                Message	msg = new Message();
	    			msg.what=Step;
	    			msg.arg1=bytesRead;
	    			m_Handler.sendMessage(msg);            			            			
	    			downloadSize+=bytesRead;
	            }
	            else
	            	if(bytesRead < 0 ){
	            		break;
	            	}
	            // Stops as soon as the declared length has arrived, without waiting for the stream
	            // to end.
	            if(fileLength==downloadSize)
	            {
	            	break;
	            }
	          }  
	          fileOutputStream.close();
	          inputStream.close();
	          return 1;
	     } catch (IOException e)
	     {
	        try { fileOutputStream.close(); } catch (IOException e1) {}
	        try { inputStream.close(); } catch (IOException e1) {}
	        // The partial file is removed on a read or write error so that a later non-overwrite
	        // run does not take it as complete.
	        file.delete();
	        return 0;
	     }
	} 
   /**
    * Tests only that the target path exists.
    */
   Boolean IsLocate()
   {
	   String FileName=this.Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename;
	   File file = new File(FileName);
	   if(file.exists())
	   {
		   return true;
	   }
	   return false;
   }
}
