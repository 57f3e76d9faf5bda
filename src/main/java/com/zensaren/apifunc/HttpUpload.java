/*
 * Uploads a local file to a host over a raw TCP socket on port 2000 from a background thread and
 * reports progress to a Handler. Upload first sends one 2048-byte header block, then the file
 * bytes in chunks of up to 2048. It posts msgFirst with the total size and msgSending with each
 * chunk size, and run posts msgFinish or msgFail once Upload returns. The handler must be
 * non-null, since every send uses it unchecked.
 */
package com.zensaren.apifunc;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/****
 * 큰 파일을 업로드할때 사용한다.
 *
 */
public class HttpUpload extends Thread{

	final static int DEFAULTBUFFERSIZE=2048;
	int		SOCKETPORT=2000;
	String	strSrc="";														//처리할 파일명
	String	strDes="";														//처리할 파일명
	String	strHost="";														//보내기 호스트
	String	strForder="";
	Handler	m_Handler=null;
	int		msgFirst=0;
	int		msgSending=0;
	int		msgFinish=0;
	int		msgFail=0;
	public HttpUpload(String strSrc,String strDes,String strHost,String strForder,Handler m_Handler,int first,int sending,int finish,int fail)
	{
		this.strSrc=strSrc;
		this.strDes=strDes;
		this.strHost=strHost;
		this.strForder=strForder;
		this.m_Handler=m_Handler;
		this.msgFirst=first;
		this.msgSending=sending;
		this.msgFinish=finish;
		this.msgFail=fail;
		
	}
	
	
	
	public void run()
	{
		if(Upload()==0)
		{
			m_Handler.sendEmptyMessage(msgFail);
		}else{
			m_Handler.sendEmptyMessage(msgFinish);
		}	
	}
	
	/***
	 * 
	 * 업로드 된다.
	 * 
	 */
	
	public int Upload()
	{
		Socket sock=null;
		try {
			sock=new Socket(strHost,SOCKETPORT);
		} catch (UnknownHostException e2) {
			return 0;
		} catch (IOException e2) {
			return 0;
		}
		BufferedOutputStream bos=null;
		try {
			bos=new BufferedOutputStream(sock.getOutputStream());
		} catch (IOException e1) {
			try {
				sock.close();
			} catch (IOException e) {
				
			}
			return 0;
		}
		
		//1. 파일 읽기
		File file=new File(strSrc);
		if(!file.exists())
		{
			try {
				sock.close();
			} catch (IOException e) {
				return 0;
			}
			return 0;
		}
		
		FileInputStream fis;
		try {
			fis=new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			try {
				sock.close();
			} catch (IOException e) {
				return 0;
			}
			return 0;
		}
		BufferedInputStream bis=new BufferedInputStream(fis);
		
		long totalsize=file.length();
		// The size is cast to int for the loop counter and msg.arg1, so the counts hold only for
		// files below 2 GiB.
		int fileMaxTotalbytes=(int)totalsize;
		Message msg=new Message();
		msg.what=msgFirst;
		msg.arg1=fileMaxTotalbytes;
		m_Handler.sendMessage(msg);
		
		int readbyte = DEFAULTBUFFERSIZE;
		byte[] buf=new byte[DEFAULTBUFFERSIZE];
		// Header text is "size folder dest" separated by single spaces, e.g. "5000 docs a.mp4"; it
		// is copied into the fresh zero-filled buffer, cut at 2048 bytes, and the full 2048-byte
		// block is written, so the receiver reads a fixed-size header padded with zeros.
		String strSize=totalsize+" "+strForder+" "+strDes;
		//첫번째는 파일의 크기를 보내야한다.
		byte[]	bytSize=strSize.getBytes();
		int nLen=Math.min(bytSize.length,DEFAULTBUFFERSIZE);
		for(int i=0;i<nLen;i++)
			buf[i]=bytSize[i];

		try {
			bos.write(buf,0,DEFAULTBUFFERSIZE);
			bos.flush();
		} catch (IOException e) {
			try {
				sock.close();
				bis.close();
			} catch (IOException e1) {
				return 0;
			}
			return 0;
		}
		int sendBytes=0;
		// An empty file skips the loop: only the header is sent and Upload still returns 1.
		while(fileMaxTotalbytes>0)
		{
			try {
				sendBytes=bis.read(buf,0,readbyte);
			} catch (IOException e) {
				sendBytes=-1;
			} //파일 읽기
			if(sendBytes<0)
			{
				try {
					sock.close();
					bis.close();
				} catch (IOException e1) {
				}
				return 0;
			}
			if(sendBytes>0)
			{
				fileMaxTotalbytes-=sendBytes;
				// readbyte shrinks to what remains, so reads stop at the announced size: for 5000
				// bytes the reads are 2048, 2048 and 904, after which the counter is 0 and the
				// loop ends.
				if(fileMaxTotalbytes<DEFAULTBUFFERSIZE) readbyte=fileMaxTotalbytes;
				try {
					bos.write(buf,0,sendBytes);
					bos.flush();
				} catch (IOException e) {
					e.printStackTrace();
					try {
						sock.close();
						bis.close();
					} catch (IOException e1) {
					}
					return 0;
				}
				//메시지 보내기
				msg=new Message();
				msg.what=msgSending;
				msg.arg1=sendBytes;
				m_Handler.sendMessage(msg);
			}
			try{
				// A 5 ms pause after each pass paces the sending loop.
				Thread.sleep(5);
			}catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		
		try {
			bis.close();
			bos.close();
			sock.close();
		} catch (IOException e) {
			
		}
		
		
		return 1;
	}
}
