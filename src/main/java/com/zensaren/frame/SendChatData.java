/*
 * Drains two local queues of outgoing chat rows on a background thread and delivers each row to
 * the chat server. run alternates SendChat, which takes one row from getSendData and branches on
 * its style number, with SendMultiChat, which takes one row from getMultiSendData and branches on
 * its send type. Rows that carry files first stream them over a raw socket to SOCKETPORT, and
 * single-chat files are then registered through UploadCloudDriveChatImage before the text request.
 * Every HTTP request goes through HttpProcess, which posts the shared Argname/Argvalue slots and
 * replaces dataArray with the split reply, so callers read dataArray only after their own request.
 * Progress and results go to the screens as Handler messages on mHandler and mMultiHandler, and
 * PushMessage sends a Firebase Cloud Messaging notification built from fields of the latest reply.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.FtpUpload;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.HappyMainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Every field except exit is plain instance state with no locking; the send methods write and read
 * it in sequence on this thread, so one step's output (dataArray, Argname, phpfile, sendtitle) is
 * the next step's input.
 */
public class SendChatData extends Thread {

	/**
	 * Only read in the constructor, to pick up its chatsendhandler.
	 */
	Chatframenew Parent = null;
	
	DbManager dbManager = null;
	
	/**
	 * Holds the most recent server reply split on "</>" and is null-filled until the first reply.
	 * Indices 1 and 2 are parsed as numbers for Handler messages and dbManager updates, and
	 * indices 4 to 6 feed PushMessage.
	 */
	String[] dataArray;
	/**
	 * Argname and Argvalue are parallel name/value slots for the next form post. Slot 0 is set
	 * once in the constructor and never rewritten, so every request begins with deviceid; each
	 * request method rewrites slots from 1 upward and passes HttpProcess the number of slots to
	 * send.
	 */
	String[] Argname;
	String[] Argvalue;
	
	String deviceid = null;
	
	HappyString hString = null;
	
	/**
	 * volatile so a setExit call from another thread is seen by the run loop; only the value 1
	 * ends it.
	 */
	volatile int exit = 0;
	int errornum = 0;
	
	/**
	 * mHandler comes from the parent frame; mMultiHandler is public, is assigned from outside, and
	 * is null-checked before every use.
	 */
	Handler mHandler = null;
	public Handler mMultiHandler = null;
	
	/**
	 * Server script used by SendText and SendMultiHttp. SendChat picks it per row and
	 * SendMultiChat switches it to the multi script, so it always reflects the branch that last
	 * ran.
	 */
	String phpfile = "chatsendtext_new3.php";
	
	/**
	 * Used only for getExternalCacheDir; local files resolve to "<external
	 * cache>/zensaren/<name>".
	 */
	Activity m_Parent = HappyMainActivity.hMainActivity;	
	
	/**
	 * Reset to 0 by SendChat. In UploadFileFtp, a value of 1 means the filename is already a full
	 * path and the remote name is taken from dataArray[2].
	 */
	int videofile = 0;
	
	/**
	 * Sent as the "title" slot by SendText. Branches that don't assign it send whatever the
	 * previous branch left.
	 */
	String sendtitle = "";
	
	String sendUser= "";
	String ReceiveUser = "";
	
	/**
	 * Style number of the current single-chat row; UploadFileFtp also reads it to choose a file
	 * extension.
	 */
	int Style = 0;
	
	int Badrepeat = 0;
	
	/**
	 * Last decoded content that SendText sent.
	 */
	String prevContent = "";
	
	/**
	 * DATASENDING is handed to FtpUpload.chatupload as the message code for its progress.
	 */
	public static final int DATASENDING = 3;	
	public static final int SEND_SIEZE = 2;
	public static final int SEND_FINISH = 1;
	public static final int OBJECTTOTALSIZE = 4;
	
	/**
	 * SLEEPTIME is the pause after most rows. LONGSLEEP*2 gives the 2000 ms pause after an FTP
	 * upload. DEFAULTBUFFERSIZE is both the fixed header block size and the largest data chunk in
	 * the socket uploads.
	 */
	public static final int SLEEPTIME = 500;
	public static final int LONGSLEEP = 1000;
	public static final int DEFAULTBUFFERSIZE = 2048;
	
	/**
	 * Static and non-final, so one value is shared by every instance and every socket upload.
	 */
	public static int SOCKETPORT = 2000;
	
	/**
	 * Requires HappyMainActivity.hMainActivity, its dbManager and HappyString.hString to exist
	 * already, and reads the device id once. The three 20-slot arrays bound every request to at
	 * most 20 fields.
	 */
	public SendChatData(Chatframenew parent)
	{
		Parent = parent;
		
		dbManager = HappyMainActivity.hMainActivity.dbManager;
		
		dataArray = new String[20];
		Argname = new String[20];
		Argvalue = new String[20];	
	
		hString = HappyString.hString;
		
		deviceid = dbManager.getDeviceId();		
		
		Argname[0] = "deviceid";	
		Argvalue[0] = deviceid;
		
		// Captured once; later changes to the parent's chatsendhandler are not seen.
		mHandler = Parent.chatsendhandler;
	}
	
	/**
	 * Interruption is caught and only printed, so an interrupt shortens one pause but never stops
	 * the thread; only setExit(1) does.
	 */
	void Sleep(int period)
	{
		try {
			Thread.sleep(period);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void setExit(int value)
	{
		exit = value;
	}
	
	/**
	 * Has no pause of its own. Pacing comes from the sleeps inside the two send methods: an empty
	 * single queue sleeps 500 ms and an empty multi queue 100 ms, so an idle pass takes about 600
	 * ms.
	 */
	public void run()
	{
		
		while(exit != 1)
		{
			SendChat();
			SendMultiChat();
		}
	}
	
	/**
	 * Returns 0 only when a file upload fails. It returns 1 for an empty queue, an invalid row, an
	 * unknown type, and even a failed final post. Row columns used: 0 index, 1 room, 3 data, 4
	 * send type, 5 date. All early returns still pass through the finally block that closes the
	 * cursor.
	 */
	public int SendMultiChat()
	{
		dbManager.getIdx();
		Cursor cursor = dbManager.getMultiSendData();
		
		if(cursor == null) {
			Sleep(100);
			return 1;
		}
		try {
		
		int sendIdx = cursor.getInt(0);
		String strSendStyle = cursor.getString(4);
		String strSendData = cursor.getString(3);				
		
		
		if(sendIdx == 0 ) return 1; //다여 있는게 틀려서 전송을 스톱한다.
		if(strSendStyle == null ) return 1;
		if(strSendData == null ) return 1;
		
		if(strSendStyle.length() == 0 ) return 1;
		if(strSendData.length() == 0 ) return 1;
		
		String strValue[];
		
		// SendChat reassigns phpfile for every row that passes its checks, before any request, so
		// this value never carries over into single-chat sends.
		phpfile = "chatsendtext_multi.php";
		
		int sendtype = hString.parseInt(strSendStyle);		
		
		// Names are written before the uploads because UploadMultiFile and UploadMultiVideoFile
		// never touch Argname, and SendMultiHttp fills only the values. Slots 1 to 7 therefore
		// pair idx, roomidx, content, style, sendidx, title and idate.
		Argname[1] = "idx";
		Argname[2] = "roomidx";
		Argname[3] = "content";		
		Argname[4] = "style";
		Argname[5] = "sendidx";
		Argname[6] = "title";
		Argname[7] = "idate";
		
		int totalsendsize = 0; //전송전 전체 사이즈 넘겨준다.		
		
		if(sendtype == 3)
		{
			sendtitle = hString.getstrPhoto();
			
			// Marks the attempt before any upload, so a row whose upload fails keeps that mark.
			dbManager.SenedMultiTry(sendIdx);
					
			strValue = strSendData.replace("|", "@").split("@");
        	if(strValue.length <2) return 1;
        	String sFilename = strValue[0];
        	String tFilename = strValue[1];
        	
        	String CacheFolder = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
        	File file = new File(CacheFolder +  File.separator + sFilename);
        	long sfilesize = file.length();
        	
        	file = new File(CacheFolder +  File.separator + tFilename);
        	long tfilesize = file.length();        	
        	// File.length returns 0 for a missing file. Example: sizes 300000 and 20000 give an
        	// announced total of 320000.
        	totalsendsize = (int)sfilesize + (int)tfilesize;
        	
        	if (mMultiHandler != null) {						
				Message message = new Message();					
				message.what =  MultiChatframe.UPLOADSTART;
				message.arg1 = sendIdx;
				message.arg2 = totalsendsize;
				mMultiHandler.sendMessage(message);
			}
        					        	
        	// Files go one after another, and the first failure returns 0 without trying the
        	// second.
        	if(this.UploadMultiFile(sFilename,sendIdx) == 0) return 0; //전송하고 tran에 진행상태 표시
					        		
    		if(this.UploadMultiFile(tFilename,sendIdx) == 0) return 0; //전송하고 tran에 진행상태 표시
    		
    		// Stores the local index as an interim value until the server index is known. The
    		// UPLOADED message below reads dataArray[1] from whichever reply this thread received
    		// last, since no request has run yet in this branch.
    		dbManager.SenedMulti(sendIdx,""+sendIdx);
    		if (mMultiHandler != null) {						
				Message message = new Message();					
				message.what =  MultiChatframe.UPLOADED;
				message.arg1 = hString.parseInt(dataArray[1]);
				message.arg2 = sendIdx;
				mMultiHandler.sendMessage(message);
			}
    		
    		Sleep(SLEEPTIME);
    		
    		// On success the row is updated again, now with the server's index from the fresh
    		// reply, and a second UPLOADED message is sent. On failure the interim value stays and
    		// 1 is still returned.
    		if(this.SendMultiHttp(cursor) == 1) //처리 끝나고 상태값 변경한다.
    		{
    			dbManager.SenedMulti(sendIdx,dataArray[1]);
    			if (mMultiHandler != null) {						
    				Message message = new Message();					
    				message.what =  MultiChatframe.UPLOADED;
    				message.arg1 = hString.parseInt(dataArray[1]);
    				message.arg2 = sendIdx;
    				mMultiHandler.sendMessage(message);
    			}
    		}
    				
    		
    		Sleep(SLEEPTIME);
		}
		else if(sendtype == 4)
		{
			// Type 4 uploads a single file, the first part of the data, with the same
			// interim-then-final status updates as type 3.
			sendtitle = "음성";
			
			dbManager.SenedMultiTry(sendIdx);
			
			strValue = strSendData.replace("|", "@").split("@");
        	if(strValue.length == 0) return 1;
        	
        	String sFilename = strValue[0];
        	String CacheFolder = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
        	File file = new File(CacheFolder +  File.separator + sFilename);
        	long sfilesize = file.length();		   					        	
        			        	       					        	
        	if (mMultiHandler != null) {						
				Message message = new Message();					
				message.what =  MultiChatframe.UPLOADSTART;
				message.arg1 = sendIdx;
				message.arg2 = (int)sfilesize;
				mMultiHandler.sendMessage(message);
			}
        	
        	if(this.UploadMultiFile(sFilename ,sendIdx) == 0) return 0;
        	
        	dbManager.SenedMulti(sendIdx,""+sendIdx);
        	if (mMultiHandler != null) {						
        		Message message = new Message();					
        		message.what =  MultiChatframe.UPLOADED;
        		message.arg1 = hString.parseInt(dataArray[1]);
        		message.arg2 = sendIdx;
        		mMultiHandler.sendMessage(message);
        	}
        	
        	Sleep(SLEEPTIME);			
        	
			if(this.SendMultiHttp(cursor) == 1)
	        {
        		dbManager.SenedMulti(sendIdx,dataArray[1]);
        		if (mMultiHandler != null) {						
    				Message message = new Message();					
    				message.what =  MultiChatframe.UPLOADED;
    				message.arg1 = hString.parseInt(dataArray[1]);
    				message.arg2 = sendIdx;
    				mMultiHandler.sendMessage(message);
    			}
	        }
	        
	        Sleep(SLEEPTIME);
	        
		}
		else if(sendtype == 7)
		{
			sendtitle = "비디오";
			 
			dbManager.SenedMultiTry(sendIdx);
			
			
			// Type 7 splits on commas only. Part 0 is a name in the cache folder, part 1 the
			// remote name and part 2 a full local path. Example: "t.jpg,v1.mp4,/sdcard/x.mp4"
			// sends t.jpg, then /sdcard/x.mp4 stored as v1.mp4.
			strValue = strSendData.split(",");
        	
        	String CacheFolder = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
						        	
        	File file = new File(CacheFolder +  File.separator +  strValue[0]);        	
        	long sfilesize = file.length();
        		
        	file = new File(strValue[2]);
        	long tfilesize = file.length();
        						        	
        	totalsendsize = (int)sfilesize + (int)tfilesize;
        						        	
        	if (mMultiHandler != null) {						
        		Message message = new Message();					
        		message.what =  MultiChatframe.UPLOADSTART;
        		message.arg1 = sendIdx;
        		message.arg2 = totalsendsize;
        		mMultiHandler.sendMessage(message);
        	}
        						        	
        	if(this.UploadMultiFile(strValue[0],sendIdx) == 0) return 0;//전송
        						        		
        	// The video is read from the full path in part 2 but announced to the server under the
        	// name in part 1.
        	if(this.UploadMultiVideoFile(strValue[2], strValue[1], sendIdx) == 0 ) return 0; //전송
        	//전송끝난경우에는 다시 전송상태 값을 바꿔줘야 한다.
        	dbManager.SenedMulti(sendIdx,""+sendIdx);	        	        						        
        						        	
        	if (mMultiHandler != null) {						
        		Message message = new Message();					
        		message.what =  MultiChatframe.UPLOADED;
        		message.arg1 = hString.parseInt(dataArray[1]);
        		message.arg2 = sendIdx;
        		mMultiHandler.sendMessage(message);
        	}		
        	
        	Sleep(SLEEPTIME);
        	
        	if(this.SendMultiHttp(cursor) == 1)
        						        	
        	{
	        	dbManager.SenedMulti(sendIdx,dataArray[1]);
				if (mMultiHandler != null) {						
					Message message = new Message();					
					message.what =  MultiChatframe.UPLOADED;
					message.arg1 = hString.parseInt(dataArray[1]);
					message.arg2 = sendIdx;
					mMultiHandler.sendMessage(message);
				}
        	}
        						        	
			Sleep(SLEEPTIME);		
		}
			
		return 1;
		} finally {
			cursor.close();
		}
	}
		

	/**
	 * Returns 0 for a null cursor or a failed post and 1 otherwise; on success dataArray holds the
	 * reply. The slot names must already be set, as SendMultiChat does.
	 */
	public int SendMultiHttp(Cursor cursor)
	{
		if(cursor == null) return 0;
		
		int sendIdx = cursor.getInt(0);
		String strSendStyle = cursor.getString(4);
		String strroomIdx = cursor.getString(1);
		String strSendData = cursor.getString(3);	
		
		String idate = cursor.getString(5);
		
		strSendData = strSendData.replace("$@lt", "'").replace("$@lp", "\""); //디비에는 '를 $@lt, "를 $@lp로 저장하므로 전송시에는 원래 문자로 되돌린다.
				
		Argvalue[1] = ""+sendIdx;
		Argvalue[2] = strroomIdx;
		Argvalue[3] = strSendData;		
		Argvalue[4] = strSendStyle;										
		// The sender slot is the current user's index from dbManager, not a column of the row.
		Argvalue[5] = dbManager.getIdx();
		Argvalue[6] = "사진"; //title or filename
		Argvalue[7] = idate;
		
		String addr = "http://"+hString.chataddress+"/moduhamge10/" + phpfile;
				
		if(this.HttpProcess(addr,8) == 0) return 0;
						
		return 1;
	}
	
	/**
	 * Returns 0 only when a branch's send fails before it finishes; empty queues, rejected rows
	 * and unknown styles return 1. Row columns: 0 index, 1 room, 2 sender, 3 receiver, 4 content
	 * or "@"-joined file fields, 5 style. Rows rejected by the checks below keep their status, so
	 * getSendData may hand them back on a later pass.
	 */
	public int SendChat()
	{	
				
		videofile = 0;
		
		Cursor cursor = dbManager.getSendData();		
		if(cursor == null) {
			Sleep(500);
			return 1;
		}
		try {
		
		String strStyle = cursor.getString(5);
		Style = hString.parseInt(strStyle);
		sendUser = cursor.getString(2);
		ReceiveUser = cursor.getString(3);
		
		if(Style == 0 ) return 1;
		
		if(this.sendUser == null) return 1;
		if(this.ReceiveUser == null) return 1;
		if(this.sendUser.length() == 0) return 1;
		if(this.ReceiveUser.length() == 0) return 1;
		
		// Receiver indices 17505 to 17514 select chatsendtext_mind.php. For example, "17510" takes
		// that script, while "17504" or "17515" takes chatsendtext_new3.php.
		int receiveridx = hString.parseInt(this.ReceiveUser);
        if(receiveridx > 17504 && receiveridx < 17515)
        {
        	phpfile = "chatsendtext_mind.php";
        }
        else
        {
        	phpfile = "chatsendtext_new3.php";
        }

		// Styles 1 and 15 send SENDED with the local index as arg1; most other branches use the
		// reply's dataArray[2].
		if(Style == 1)
		{
			sendtitle = cursor.getString(4);
			
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 0) { //디비로부터 가져온 값을 인자로 넘겨준다.
				Sleep(SLEEPTIME);
				return 0;
			}
			
			//전송이 성공한 경우에만 전송완료로 값을 변경하고 화면에 뿌려준다.
			//그리고 현재화면과 채팅윈도우에 메세지를 띄워준다. 전송이 보낸시간까지 일단 아래에 띄워준다.
			Message message = new Message();					
			message.what =  Chatframenew.SENDED;
			message.arg1 = sendIdx;
			message.arg2 = hString.parseInt(dataArray[1]);		
			mHandler.sendMessage(message);
			// Argvalue[6] still holds the sender index that SendText just wrote, because nothing
			// writes the slots between the two calls.
			dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
			
			Sleep(SLEEPTIME);
		}
		else if(Style == 15) { // document type
			sendtitle = this.hString.getstrDocument();
			
			int sendIdx = cursor.getInt(0);
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 0) { //디비로부터 가져온 값을 인자로 넘겨준다.
				Sleep(SLEEPTIME);
				return 0;
			}
			
			//전송이 성공한 경우에만 전송완료로 값을 변경하고 화면에 뿌려준다.
			//그리고 현재화면과 채팅윈도우에 메세지를 띄워준다. 전송이 보낸시간까지 일단 아래에 띄워준다.
			Message message = new Message();					
			message.what =  Chatframenew.SENDED;
			message.arg1 = sendIdx;
			message.arg2 = hString.parseInt(dataArray[1]);		
			mHandler.sendMessage(message);
			dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
			
			PushMessage("문서파일");
		}
		else if(Style == 14){
			// On success the local row is removed by the reply's index in dataArray[2]. No screen
			// message or pause follows.
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			dbManager.DeleteChatData(dataArray[2]); //cidx
		}
		else if(Style == 10){
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				dbManager.delChatData(cursor.getInt(0)); //성공하면 삭제하고 실패하면 다시 보낸다. 즉 dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]); 해주지 않는다.
			}
			
			Sleep(SLEEPTIME);
		}
		else if(Style == 9){
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				String roomidx = cursor.getString(1); //채팅방 삭제하고
				hString.parseInt(dataArray[1]);
				dbManager.DeleteChatRoom(roomidx);
				dbManager.delChatData(cursor.getInt(0)); //성공하면 삭제하고 실패하면 다시 보낸다. 즉 dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]); 해주지 않는다.
				Message message = new Message();					
				message.what =  Chatframenew.ROOMCLOSED;
				message.arg1 = sendIdx;
				message.arg2 = hString.parseInt(dataArray[1]);
				mHandler.sendMessage(message);
			}
			
			Sleep(SLEEPTIME);
			
		}
		else if(Style == 155){
			this.sendtitle = "강의";
			
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				Message message = new Message();					
					message.what =  Chatframenew.SENDED;
					message.arg1 = hString.parseInt(dataArray[2]);
					message.arg2 = resultidx;		
					mHandler.sendMessage(message);
			}
			this.PushMessage("프리젠테이션");
			
			Sleep(SLEEPTIME);
			
		}
		else if(Style == 6)
		{
			sendtitle = hString.getstrMytel();
			
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				Message message = new Message();					
					message.what =  Chatframenew.SENDED;
					message.arg1 = hString.parseInt(dataArray[2]);
					message.arg2 = resultidx;		
					mHandler.sendMessage(message);
			}
			this.PushMessage("전화번호");
						
			Sleep(SLEEPTIME);
			
		}
		else if(Style == 150)
		{
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				Message message = new Message();					
					message.what =  Chatframenew.SENDED;
					message.arg1 = hString.parseInt(dataArray[2]);
					message.arg2 = resultidx;		
					mHandler.sendMessage(message);
			}
			
			Sleep(SLEEPTIME);
			
		}
		else if(Style == 101)
		{
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
						
			//보내면서 푸시메세지 보낸다.
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				Message message = new Message();					
					message.what =  Chatframenew.SENDED;
					message.arg1 = hString.parseInt(dataArray[2]);
					message.arg2 = resultidx;		
					mHandler.sendMessage(message);
			}
			
			Sleep(SLEEPTIME);
			
			this.PushMessage("공지사항");	
		}
		else if(Style == 100)
		{
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
						
			//보내면서 푸시메세지 보낸다.
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				Message message = new Message();					
					message.what =  Chatframenew.SENDED;
					message.arg1 = hString.parseInt(dataArray[2]);
					message.arg2 = resultidx;		
					mHandler.sendMessage(message);
			}
			
			Sleep(SLEEPTIME);
			
			this.PushMessage("공지사항");
		}
		else if(Style == 16)
		{
			sendtitle = hString.getstrWeblinktitle();
			
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			if(this.SendText(cursor) == 1) //디비로부터 가져온 값을 인자로 넘겨준다.
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				Message message = new Message();					
					message.what =  Chatframenew.SENDED;
					message.arg1 = hString.parseInt(dataArray[2]);
					message.arg2 = resultidx;		
					mHandler.sendMessage(message);
			}
			
			Sleep(SLEEPTIME);
			
			//보내면서 푸시메세지 보낸다.
			this.PushMessage("웹주소");
		}
		else if(Style == 3)
		{
			sendtitle = hString.getstrPhoto();
			
			int sendIdx = cursor.getInt(0);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			String[] strTmpValue = cursor.getString(4).split("@");
			
			String sFilename = strTmpValue[0];
			String tFilename = strTmpValue[1];
			String uploadhost = strTmpValue[2];
			String uploadfolder = strTmpValue[3];
			
			String CacheFolder = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
  			File file = new File(CacheFolder +  File.separator +  sFilename);
  			long sfilesize = file.length();
  			
  			String fullfilename = CacheFolder +  File.separator +  sFilename;
  			
  			file = new File(CacheFolder +  File.separator +  tFilename);
  			long tfilesize = file.length();
  			
  			// Each size is cast separately. For example, 300000 and 20000 are announced as 320000,
  			// which is the sum of the UPLOADING chunk sizes that follow.
  			int totalsendsize = (int)sfilesize + (int)tfilesize;						
  			
  			Message message = new Message();					
			message.what =  Chatframenew.UPLOADSTART;
			message.arg1 = sendIdx;
			message.arg2 = totalsendsize;
			mHandler.sendMessage(message);
			
			int filecheck = 0;
			
			fullfilename = CacheFolder +  File.separator +  tFilename;
			filecheck = this.UploadFile(tFilename,fullfilename, sendIdx,uploadfolder,uploadhost);
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0;
			}
			
			fullfilename = CacheFolder +  File.separator +  sFilename;			
			filecheck = this.UploadFile(sFilename,fullfilename, sendIdx,uploadfolder,uploadhost);
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0;
			}
			
			// Column 1 (the room) is passed in the cusersidx parameter, and "JPG" tags the entry.
			filecheck = this.UploadCloudDriveChatImage(sFilename ,tFilename , uploadhost,uploadfolder,sfilesize,tfilesize,cursor.getString(1),"JPG");
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0;
			}
			
			// UploadCloudDriveChatImage rewrote Argname, and SendText sets the names back before
			// posting, so this order is required.
			filecheck = this.SendText(cursor);
	        if(filecheck == 1)
	        {
	        	dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				message = new Message();					
				message.what =  Chatframenew.SENDED;
				message.arg1 = hString.parseInt(dataArray[2]);
				message.arg2 = resultidx;		
				mHandler.sendMessage(message);	
	        }
	        
	        //보내면서 푸시메세지 보낸다.
	        this.PushMessage("사진");
	        
			Sleep(SLEEPTIME);								
		}
		else if(Style == 4) { //audio			
			this.sendtitle = hString.getstrSelectVoice();
			
			int sendIdx = cursor.getInt(0);
			String[] strTmpValue = cursor.getString(4).split("@");
												
			String audiofile = strTmpValue[0]; 			
			String uploadhost = strTmpValue[2];
			String uploadfolder = strTmpValue[3];
			String audiofileurlpath = "http://"+strTmpValue[2]+"/image/"+uploadfolder+ "/" +strTmpValue[0];
			
			String CacheFolder = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
			File file = new File(CacheFolder +  File.separator +  audiofile);			
			long sfilesize = file.length();
			
			Message message = new Message();					
			message.what =  Chatframenew.UPLOADSTART;
			message.arg1 = sendIdx;
			message.arg2 = (int)sfilesize;
			mHandler.sendMessage(message);
			
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
			
			int filecheck = this.UploadFile(audiofile,CacheFolder +  File.separator +  audiofile, sendIdx, uploadfolder,uploadhost);
			
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0;
			}
									
			// No thumbnail exists for this style, so "0" and a size of 0 fill those fields.
			filecheck = this.UploadCloudDriveChatImage(audiofile ,"0" , uploadhost,uploadfolder,sfilesize,0,cursor.getString(1),"VOC");
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0;
			}
										
			filecheck = this.SendText(cursor);
			if(filecheck == 1)
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				message = new Message();					
				message.what =  Chatframenew.SENDED;
				message.arg1 = hString.parseInt(dataArray[2]);
				message.arg2 = resultidx;		
				mHandler.sendMessage(message);							
			}
			
			Sleep(SLEEPTIME);
			
			//보내면서 푸시메세지 보낸다.
			this.PushMessage("음성");
		}
		else if(Style == 7) { //video						
			sendtitle = hString.getstrVideo();
			
			int sendIdx = cursor.getInt(0);
			dbManager.SendedData2(""+sendIdx); //문자전송전에 일단 전송중 이라고 상태값 변경한다.
							
			String[] strValue =  cursor.getString(4).split("@"); 
			
			String pathfilename = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren" +  File.separator + strValue[0];
			
			File file = new File(pathfilename);						
			long sfilesize = file.length();				
			
			file = new File(strValue[4]);
			long tfilesize = file.length();		
			
			Message message = new Message();					
			message.what =  Chatframenew.UPLOADSTART;
			message.arg1 = sendIdx;
			message.arg2 = (int)(sfilesize+ tfilesize);
			mHandler.sendMessage(message);
			
			int filecheck = this.UploadFile(strValue[0],pathfilename, sendIdx, strValue[3],strValue[2]);
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0; //전송하고 tran에 진행상태 표시
			}
						
			// The second upload reads the full path in part 4 and sends it under the name in part
			// 1.
			filecheck = this.UploadFile(strValue[1],strValue[4], sendIdx, strValue[3], strValue[2]);						
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0;
			}
							
			// The file from part 4, stored as part 1, is registered as the main file and the cache
			// file as its thumbnail. The two sizes are passed in the matching swapped order.
			filecheck = this.UploadCloudDriveChatImage(strValue[1] ,strValue[0] , strValue[2],strValue[3],tfilesize,sfilesize,cursor.getString(1),"MP4");
			if(filecheck == 0) {
				Sleep(SLEEPTIME);
				return 0; //전송하고 tran에 진행상태 표시
			}
			
			
			filecheck = this.SendText(cursor);
			if(filecheck == 1)
			{
				dbManager.SendedData(dataArray[2],dataArray[1], Argvalue[6]);
				int resultidx = hString.parseInt(dataArray[1]);
				
				message = new Message();					
				message.what =  Chatframenew.SENDED;
				message.arg1 = hString.parseInt(dataArray[2]);
				message.arg2 = resultidx;		
				mHandler.sendMessage(message);
				
			}
			
			
			Sleep(SLEEPTIME);
			
			
			//보내면서 푸시메세지 보낸다.
			this.PushMessage("동영상");
		}// end else if(Style == 7) {
		
		return 1;
		} finally {
		// Reached by every path, including early returns.
		cursor.close();					
		}
	}
	
	/**
	 * Fills the same slots as SendText, with the content supplied by the caller, and passes a
	 * count of 7. HttpProcess therefore sends slots 0 to 6, from deviceid through sendidx.
	 */
	int SendVideo(Cursor cursor, String Content) {
		int sendIdx = cursor.getInt(0);
		String senderidx = cursor.getString(2);
		String roomIdx = cursor.getString(1);
		String ReceiveUser = cursor.getString(3);
		String strStyle = cursor.getString(5);

		Argname[1] = "idx";
		Argname[2] = "roomidx";
		Argname[3] = "receiveidx";
		Argname[4] = "content";
		Argname[5] = "style";
		Argname[6] = "sendidx";
		Argname[7] = "title";
		
		Argvalue[1] = "" + sendIdx;
		Argvalue[2] = roomIdx;
		Argvalue[3] = ReceiveUser;
		Argvalue[4] = Content;
		Argvalue[5] = strStyle;
		Argvalue[6] = senderidx;
		Argvalue[7] = this.sendtitle;
		
		if (this.HttpProcess(phpfile,7) == 0)
			return 0;
		
		return 1;
	}
	
	
	/**
	 * Posts nine slots to cloud_addchatimage.php on getHostaddress, sending both sizes as decimal
	 * strings. It leaves Argname holding these nine names, so the next request method must rewrite
	 * its own names, as SendText does.
	 */
	int UploadCloudDriveChatImage(String strfilename, String strthumname ,String server,String folder,long sfilesize,long tfilesize,String cusersidx, String sendtype)
	{
		//Cloud Server의 chat에 등록하기 위한 부분
		Argname[1] = "filename";
		Argname[2] = "thumname";
		Argname[3] = "filesize";
		Argname[4] = "thumsize";
		Argname[5] = "roomidx";
		Argname[6] = "server";
		Argname[7] = "forder";
		Argname[8] = "ext";

		Argvalue[1] = strfilename; 
		Argvalue[2] = strthumname;
		Argvalue[3] = ""+sfilesize;
		Argvalue[4] = ""+tfilesize;	
		Argvalue[5] = cusersidx;
		Argvalue[6] = server;//파일이 올라간 서버 정보를 넘겨준다.
		Argvalue[7] = folder;
		Argvalue[8] = sendtype; //MP4는 동영상, VOC는 음성데이터, JPG는 사진을 의미한다.
		
		String addr = "http://"+hString.getHostaddress() + "/moduhamge10/cloud_addchatimage.php";
				
		if(this.HttpProcess(addr,9) == 0) return 0;
		
		return 1;
	}
	
	/**
	 * Depends on the caller having set phpfile and sendtitle for this row. Returns 0 for a null
	 * cursor or a failed post; on 1, dataArray holds this request's reply.
	 */
	int SendText(Cursor cursor)
	{
		if(cursor == null) return 0;
		
		int sendIdx = cursor.getInt(0);
		String senderidx = cursor.getString(2);
		String strroomIdx = cursor.getString(1);
		String receiveidx = cursor.getString(3);
		String strSendData = cursor.getString(4);	
		String strSendStyle = cursor.getString(5);
		
		strSendData = strSendData.replace("$@lt", "'").replace("$@lp", "\""); //디비에는 '를 $@lt, "를 $@lp로 저장하므로 전송시에는 원래 문자로 되돌린다.
		
		// Keeps the decoded text, after the stored markers have been turned back into quotes.
		this.prevContent = strSendData;
				
		Argname[1] = "idx";
		Argname[2] = "roomidx";
		Argname[3] = "receiveidx";
		Argname[4] = "content";
		Argname[5] = "style";
		Argname[6] = "sendidx";
		Argname[7] = "title";
		
		Argvalue[1] = ""+sendIdx;
		Argvalue[2] = strroomIdx;
		Argvalue[3] = receiveidx;
		Argvalue[4] = strSendData;
		
		Argvalue[5] = strSendStyle;
		Argvalue[6] = senderidx;
		Argvalue[7] = sendtitle;
		
		
		
		// Host comes from hString.chataddress and the script from phpfile; HttpProcess upgrades
		// the scheme to https.
		String addr = "http://"+hString.chataddress+"/moduhamge10/" + phpfile;
			
		if(this.HttpProcess(addr,8) == 0) return 0;
		
		return 1;
	}
	
	/**
	 * Returns 0 when the local file doesn't exist, before any network work, or when chatupload
	 * throws. Otherwise it returns 1 after a 2 s pause.
	 */
	int UploadFileFtp(String filename, int Idx)
	{
		boolean mailbox = false;
		String uploadfolder  = "chatdata"; //chatting
		
		String ftp = hString.getstrFilehostadress();
		String imgPath= ""; 
		if(videofile == 1) {			
			imgPath =  filename;
		}
		else {
			imgPath = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren" +  File.separator + filename;
		}
				
		File myFile =new File(imgPath);    	
    	if(myFile.exists() == false) return 0; 
    	
    	myFile.length();
            	    	
		// The receiver indices 17505 to 17514, plus 2274, send the file to a per-sender folder
		// instead of "chatdata".
		int receiveridx = hString.parseInt(this.ReceiveUser);
        if(receiveridx > 17504 && receiveridx < 17515)
        {
        	mailbox = true;
        }
        
        if(receiveridx == 2274) //그래도 대접사는 예외다.
        {
        	mailbox = true;
        }
        
        if(mailbox == true) { //메세지함도 일반채팅방이랑 같이 처리하자.
        	// The sender index is padded to ten digits: sendUser "42" gives "mailbox/0000000042".
        	// That folder is created under "image" before the upload.
        	uploadfolder = String.format("mailbox/%010d", hString.parseInt(sendUser));             	        	
        	FtpUpload ftpupload = new FtpUpload();
        	ftpupload.makedirectoy(ftp, hString.ftpid, hString.ftppw, "image", uploadfolder);
        	
        	// In a mailbox upload, styles 4 and 3 add ".3gp" and ".jpg". Style 7 adds ".jpg" only
        	// when videofile isn't 1.
        	if(Style == 4) {
        		filename = filename + ".3gp";
        	}
        	else if(Style == 3) {
        		filename = filename + ".jpg";
        	}
        	else if(Style == 7) {
        		if(videofile != 1) { //이미지인경우에는.
        			filename = filename + ".jpg";
        		}
        			
        	}
        }
        
        String strFile = filename;
                		        
        // For video uploads the remote name is the reply's index in dataArray[2], not the local
        // file name.
        if(videofile == 1)
        {
        	strFile = dataArray[2]; //cidx        	
        }        	
        
        FtpUpload ftpupload = new FtpUpload();
    	
    	// For example, folder "chatdata" and file "a.jpg" give the remote path
    	// "image/chatdata/a.jpg".
    	String realtarget = String.format("image/%s/%s",  uploadfolder , strFile);
    	
    	try {
			ftpupload.chatupload(ftp, hString.ftpid ,hString.ftppw, realtarget, myFile,mHandler,DATASENDING,Idx); 
		} catch (MalformedURLException e) {			
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
					
		Sleep(LONGSLEEP*2);
		
		return 1;	    	
    	
	}
		
	/**
	 * Each close has its own try, so a failure closing one stream still lets the others and the
	 * socket close. Null arguments are skipped.
	 */
	private void closeUpload(Socket socket, BufferedInputStream in, BufferedOutputStream out) {
		try {
			if (in != null) in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (out != null) out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens a new socket to targetip:SOCKETPORT for each file. It sends a fixed header block and
	 * then the file in chunks, posting UPLOADING to mHandler after each chunk. Returns 1 only when
	 * every byte was written and every close succeeded.
	 */
	int UploadFile(String fileName, String filepath, int Idx, String folder, String targetip) {
		
		hString.getstrFilehostadress();
		
		Socket fileSocket = null;
        BufferedOutputStream buffOut = null;
        BufferedInputStream buffIn = null;
        FileInputStream fis = null;
        
        byte[]  buffer=new byte[DEFAULTBUFFERSIZE];
        
        try {
			fileSocket  = new Socket(targetip, this.SOCKETPORT);			
            buffOut = new BufferedOutputStream(fileSocket.getOutputStream());            
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();		
			return 0;
		}
		
		File file = new File(filepath);
		// File.length gives 0 for a missing file, but the FileInputStream below then fails and the
		// method returns 0 anyway.
		long fileSize = file.length();				
        
        try {
			fis = new FileInputStream(file);
			buffIn = new BufferedInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			closeUpload(fileSocket, buffIn, buffOut);
			return 0;
		}
        
        //헤더: 파일크기 디렉토리명 파일명
        String headerStr = fileSize+" "+folder+" "+fileName;
        // Header "5000 chatdata a.jpg" takes 19 bytes in the platform default charset. The buffer
        // is freshly allocated, so the remaining 2029 bytes of the block are zero.
        int headerlen = headerStr.getBytes().length;
        
        byte[] headerBy=headerStr.getBytes();
        
        for(int i=0;i<headerlen;i++)
           	buffer[i]=headerBy[i];
        
        try {
			// The full 2048-byte block is always written, so the file data always starts at a
			// fixed offset after the header.
			buffOut.write(buffer, 0, DEFAULTBUFFERSIZE);
			buffOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
			closeUpload(fileSocket, buffIn, buffOut);
			return 0;
		}
                
      // Trace for a 5000-byte file: after reading 2048, 2952 bytes are left; after another 2048,
      // 904 are left, which is below a block, so the read size shrinks to 904; that read brings
      // the count to 0 and the loop ends. Shrinking the read size keeps reads from going past the
      // announced length.
      int leftFile=(int)fileSize;   //剩余文件长度      
      int dataPackSize=DEFAULTBUFFERSIZE;  //数据块大小
      int readReallyLen=0;
      while(leftFile>0)  //分块发送
      {
    	  try {
      			readReallyLen=buffIn.read(buffer, 0, dataPackSize);      			
      			// End of stream before the announced length has been sent means the file shrank
      			// after it was measured; the upload is abandoned with 0.
      			if(readReallyLen<0) {
      				closeUpload(fileSocket, buffIn, buffOut);
      				return 0;
      			}
      			if(readReallyLen>0)
      			{
      				leftFile-=readReallyLen;
      			   if(leftFile<DEFAULTBUFFERSIZE)  //未读入文件长度不足一个数据块
      				{
      				  dataPackSize=leftFile;
      				}
      				
      				fileSocket.isClosed();     				
      				buffOut.write(buffer, 0, readReallyLen);
      				buffOut.flush();
      				
      				if(this.mHandler != null)
      				{
						Message message = new Message();
						// arg2 is the byte count of this chunk. Summed over every chunk of a row,
						// it matches the total announced in UPLOADSTART.
						message.what =  Chatframenew.UPLOADING;
						message.arg1 = Idx;
						message.arg2 = readReallyLen;
						this.mHandler.sendMessage(message);		
      				}
      				
      				// A 5 ms pause per chunk adds about 2.5 s of waiting to a 1 MB file, which is
      				// 512 chunks.
      				Sleep(5);
      			}
      		} catch (IOException e) {        		
      			e.printStackTrace();
      			closeUpload(fileSocket, buffIn, buffOut);
      			return 0;
      		}
      		
      }
      
      // A close failure here returns 0 even though every byte was already written.
      try {
    	  buffIn.close();
          buffOut.close();
          fileSocket.close();    				
      } catch (IOException e) {
			e.printStackTrace();
			return 0;
      }
                	
		return 1;
    }
	
	/**
	 * Uses the same header and chunk protocol as UploadFile, but the host is always
	 * getstrFilehostadress, the folder is always "chatdata", the file is always read from the
	 * cache folder, and progress goes to mMultiHandler.
	 */
	int UploadMultiFile(String filename ,int sendIdx) {
		String transip = hString.getstrFilehostadress(); 	//이미지 서버의 ip주소			
      
      Socket fileSocket = null;
      BufferedOutputStream buffOut = null;
      BufferedInputStream buffIn = null;
      FileInputStream fis = null;
              
      byte[]  buffer=new byte[DEFAULTBUFFERSIZE];
      
       try {
			fileSocket  = new Socket(transip, this.SOCKETPORT);			
	      	buffOut = new BufferedOutputStream(fileSocket.getOutputStream());
				
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();		
			return 0;
		}
			
		String CacheFolder = m_Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
      
  		String SdFilename =  CacheFolder +  File.separator +  filename;						
      
  		File file = new File(SdFilename);
      
      	String folder = "chatdata";
      
      try {
			fis = new FileInputStream(file);
			buffIn = new BufferedInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			closeUpload(fileSocket, buffIn, buffOut);
			return 0;
		}
      			
      	// Measured after the stream opened, so a missing file has already returned 0 by this
      	// point.
      	long fileSize = file.length();				
      	
      	String headerStr = fileSize+" "+folder+" "+filename;
      	int headerlen = headerStr.getBytes().length;
          
      	byte[] headerBy=headerStr.getBytes();
	       
      	for(int i=0;i<headerlen;i++)
	       	buffer[i]=headerBy[i];
        
	     
	    try {
				buffOut.write(buffer, 0, DEFAULTBUFFERSIZE);
				buffOut.flush();
	    	} catch (IOException e) {
				e.printStackTrace();
				closeUpload(fileSocket, buffIn, buffOut);
				return 0;
			}
          
        
	    int leftFile=(int)fileSize;   //剩余文件长度      
	    int dataPackSize=DEFAULTBUFFERSIZE;  //数据块大小
	    int readReallyLen=0;
	    while(leftFile>0)  //分块发送
	    {
	    	  try {
	      			readReallyLen=buffIn.read(buffer, 0, dataPackSize);      			
	      			if(readReallyLen<0) {
	      				closeUpload(fileSocket, buffIn, buffOut);
	      				return 0;
	      			}
	      			if(readReallyLen>0)
	      			{
	      				leftFile-=readReallyLen;
	      			   if(leftFile<DEFAULTBUFFERSIZE)  //未读入文件长度不足一个数据块
	      				{
	      				  dataPackSize=leftFile;
	      				}
	      				
	      				fileSocket.isClosed();     				
	      				buffOut.write(buffer, 0, readReallyLen);
	      				buffOut.flush();
	      				
	      				if(this.mMultiHandler != null)
	      				{
							Message message = new Message();
							message.what =  MultiChatframe.UPLOADING;
							message.arg1 = sendIdx;
							message.arg2 = readReallyLen;
							this.mMultiHandler.sendMessage(message);		
	      				}
	      				
	      				Sleep(5);
	      			}
	      		} catch (IOException e) {        		
	      			e.printStackTrace();
	      			closeUpload(fileSocket, buffIn, buffOut);
	      			return 0;
	      		}
	      		
	      }
	         
 	      try {
	    	  buffIn.close();
	          buffOut.close();
	          fileSocket.close();    				
	      } catch (IOException e) {
				e.printStackTrace();
				return 0;
	      }
                		
		return 1;
    }
	
	/**
	 * Same protocol as UploadMultiFile, except the file is read from a full path instead of the
	 * cache folder.
	 */
	int UploadMultiVideoFile(String videopath, String remotename , int sendIdx) {
		String transip = hString.getstrFilehostadress(); 	//이미지 서버의 ip주소			
      
      Socket fileSocket = null;
      BufferedOutputStream buffOut = null;
      BufferedInputStream buffIn = null;
      FileInputStream fis = null;
              
      byte[]  buffer=new byte[DEFAULTBUFFERSIZE];
      
       try {
			fileSocket  = new Socket(transip, this.SOCKETPORT);			
	      	buffOut = new BufferedOutputStream(fileSocket.getOutputStream());
				
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();		
			return 0;
		}
      			
      	File file = new File(videopath);
      
      	String folder = "chatdata";
      
      	try {
			fis = new FileInputStream(file);
			buffIn = new BufferedInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			closeUpload(fileSocket, buffIn, buffOut);
			return 0;
		}
      			
      	long fileSize = file.length();				
      	 
      	// The header carries remotename, not the local video name, so the server stores the video
      	// under that name.
      	String headerStr = fileSize+" "+folder+" "+remotename;
      	int headerlen = headerStr.getBytes().length;
          
      	byte[] headerBy=headerStr.getBytes();
	       
      	for(int i=0;i<headerlen;i++)
	       	buffer[i]=headerBy[i];
        
	     
	    try {
				buffOut.write(buffer, 0, DEFAULTBUFFERSIZE);
				buffOut.flush();
	    	} catch (IOException e) {
				e.printStackTrace();
				closeUpload(fileSocket, buffIn, buffOut);
				return 0;
			}
          
        
	    int leftFile=(int)fileSize;   //剩余文件长度      
	    int dataPackSize=DEFAULTBUFFERSIZE;  //数据块大小
	    int readReallyLen=0;
	    while(leftFile>0)  //分块发送
	    {
	    	  try {
	      			readReallyLen=buffIn.read(buffer, 0, dataPackSize);      			
	      			if(readReallyLen<0) {
	      				closeUpload(fileSocket, buffIn, buffOut);
	      				return 0;
	      			}
	      			if(readReallyLen>0)
	      			{
	      				leftFile-=readReallyLen;
	      			   if(leftFile<DEFAULTBUFFERSIZE)  //未读入文件长度不足一个数据块
	      				{
	      				  dataPackSize=leftFile;
	      				}
	      				
	      				fileSocket.isClosed();     				
	      				buffOut.write(buffer, 0, readReallyLen);
	      				buffOut.flush();
	      				
	      				if(this.mMultiHandler != null)
	      				{
							Message message = new Message();
							message.what =  MultiChatframe.UPLOADING;
							message.arg1 = sendIdx;
							message.arg2 = readReallyLen;
							this.mMultiHandler.sendMessage(message);		
	      				}
	      				
	      				Sleep(5);
	      			}
	      		} catch (IOException e) {        		
	      			e.printStackTrace();
	      			closeUpload(fileSocket, buffIn, buffOut);
	      			return 0;
	      		}
	      		
	      }
	         
 	      try {
	    	  
	    	  buffIn.close();
	          buffOut.close();
	          fileSocket.close();    				
	      } catch (IOException e) {
				e.printStackTrace();
				return 0;
	      }
                		
		return 1;
    }

	/**
	 * Build.VERSION_CODES.O is API 26, so API 27 and above take PushMessageNew; both paths build
	 * the same payload. Nothing is sent when dataArray[4] is "0". The method returns 0 only when
	 * executing the request throws.
	 */
	int PushMessage(String pushContents)
	{
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
			return this.PushMessageNew(pushContents);
		} else {
			// These three values come from whichever reply HttpProcess stored last.
			String onesignalid = dataArray[4];
			String username = dataArray[5];
			String soundfile = dataArray[6];


			// The notification body becomes "<dataArray[5]>:<pushContents>".
			username += ":" + pushContents;

			if (onesignalid.contentEquals("0") == false) {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost("https://fcm.googleapis.com/fcm/send");

				HttpParams params = client.getParams();
				// Connecting and waiting for data are each limited to 6 seconds.
				HttpConnectionParams.setConnectionTimeout(params, 6000);
				HttpConnectionParams.setSoTimeout(params, 6000);

				try {
					JSONObject notification =  new JSONObject();
					notification.put("title", "모두함께:채팅");
					notification.put("body", username);
					notification.put("sound", soundfile);
					notification.put("badge", "1");

					JSONObject json = new JSONObject();
					json.put("to", onesignalid);
					json.put("notification", notification);
					json.put("priority", "high");


					// The UTF-8 bytes are re-read as ISO-8859-1 text, one char per byte.
					// StringEntity's default ISO-8859-1 encoding then writes those same bytes
					// back, so non-Latin text arrives as UTF-8. A 3-byte UTF-8 character stays 3
					// bytes.
					byte[] contents = json.toString().getBytes("UTF-8");
					String entityString = new String(contents, "ISO-8859-1");

					StringEntity entity = new StringEntity(entityString);
					post.setEntity(entity);

					post.setHeader("Content-type", "application/json;charset=UTF-8");
					post.setHeader("Authorization", "key=YOUR_FCM_SERVER_KEY");
				} catch (Exception e) {
				}
				try {
					client.execute(post);
				} catch (ClientProtocolException e) {
					client.getConnectionManager().shutdown();
					return 0;
				} catch (IOException e) {
					client.getConnectionManager().shutdown();
					return 0;
				}

				client.getConnectionManager().shutdown();
			}

			return 1;
		}
	}

	/**
	 * Builds its own client on a SingleClientConnManager with only https registered on port 443.
	 * Send rules and return values match PushMessage.
	 */
	int PushMessageNew(String pushContents)
	{
		String onesignalid = dataArray[4];
		String username = dataArray[5];
		String soundfile = dataArray[6];
		
		username += ":" + pushContents;
				
		if(onesignalid.contentEquals("0") == false) {			
			SchemeRegistry supportedSchemes = new SchemeRegistry();
			supportedSchemes.register(new Scheme("https",  SSLSocketFactory.getSocketFactory(), 443));			
			HttpParams params = new BasicHttpParams();
			SingleClientConnManager cm = new SingleClientConnManager(params, supportedSchemes);			
			HttpClient client = new DefaultHttpClient(cm, params);						
			HttpPost post = new HttpPost("https://fcm.googleapis.com/fcm/send");
						
            HttpConnectionParams.setConnectionTimeout(params, 6000);
            HttpConnectionParams.setSoTimeout(params, 6000);
                
			try {
				JSONObject notification =  new JSONObject();
				notification.put("title", "모두함께:채팅");
				notification.put("body", username);
				notification.put("sound", soundfile);
				notification.put("badge", "1") ;


	            JSONObject json = new JSONObject();
	            json.put("to", onesignalid);
	            json.put("notification", notification);
	            json.put("priority", "high");
	            
	            byte[] contents = json.toString().getBytes("UTF-8");
                String entityString = new String(contents, "ISO-8859-1");
	            
	            StringEntity entity = new StringEntity(entityString);
	            post.setEntity(entity);
                            
                post.setHeader("Content-type", "application/json;charset=UTF-8");
                post.setHeader("Authorization", "key=YOUR_FCM_SERVER_KEY");
	        }
	        catch (Exception e) {			            
	        }
			try {
				client.execute(post);
			} catch (ClientProtocolException e) {
			     client.getConnectionManager().shutdown();
			     return 0;
			} catch (IOException e) {
			     client.getConnectionManager().shutdown();
			     return 0;
			}
			
			// The connection manager is shut down on every path that reaches execute, whether it
			// succeeds or throws.
			client.getConnectionManager().shutdown();
		}
		
		return 1;
	}
	
	/**
	 * Posts the first num name/value slots as a URL-encoded form to Address over HTTPS. On success
	 * it replaces dataArray with the reply and returns 1; any failure along the way returns 0 and
	 * leaves dataArray unchanged.
	 */
	int HttpProcess(String Address, int num) {
		String result=""; // 수신 데이터
		
		Address = Address.replace("http://", "https://");				
	
		//params을 만듭니다
		String param = "";
		
		//엔코드처리		
		try{
			// With num 3 the body is "deviceid=<v0>&idx=<v1>&roomidx=<v2>", each value URL-encoded
			// as UTF-8.
			param = Argname[0]+"="+URLEncoder.encode(Argvalue[0],"UTF-8");
			for(int i=1;i<num;i++) {
				param +="&"+Argname[i]+"="+URLEncoder.encode(Argvalue[i],"UTF-8");				
			}
		}catch(UnsupportedEncodingException e) {
			return 0;
		}
		
		URL url = null; 
		HttpsURLConnection connection = null; 
	
        try { 
            url =new URL(Address);
        } 
        catch (MalformedURLException e) {
        	 return 0;
        } 
        
        try { 
            connection=(HttpsURLConnection) url.openConnection();
        } catch (IOException e) {
        	e.printStackTrace();
        	return 0;
        }
        SSLContext sslContext = null; 
        try { 
            sslContext =SSLContext.getInstance("TLS");
         } catch (NoSuchAlgorithmException e) { 
                 e.printStackTrace(); 
                 return 0;
         }
        
        try { 
            // Null key and trust managers make TLS use the platform defaults.
            sslContext.init(null,null,new SecureRandom());
         } catch (KeyManagementException e) {
                 e.printStackTrace(); 
                 return 0;
         }
        
         connection.setSSLSocketFactory(sslContext.getSocketFactory());
         // Both timeouts are 600000 ms, which is ten minutes.
         connection.setConnectTimeout(600000);
         connection.setReadTimeout(600000);
         connection.setDoOutput(true);
         try {
			connection.setRequestMethod("POST");
		} catch (ProtocolException e) {			
			e.printStackTrace();
			return 0;
		}
         // After URL encoding the body is plain ASCII, so its byte count equals its character
         // count and matches the bytes the PrintWriter writes.
         connection.setFixedLengthStreamingMode(param.getBytes().length);
         connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
         
     	 PrintWriter out = null;
		 try {
				out = new PrintWriter(connection.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
         out.print(param);
         // Closing the writer flushes the body; the response can only be read after that.
         out.close();
         
        try { 
            InputStream is = connection.getInputStream();
            BufferedReader  reader =new BufferedReader(new InputStreamReader(is));
            String line = "";
            while ((line =reader.readLine()) != null) {
               result += line;
            }
            reader.close();
         } 
         
        catch (IOException e) {
        	e.printStackTrace(); 
        	return 0;
          } 
        finally {
        	connection.disconnect();
        }
        
        // Every HTTP call that reads a reply replaces dataArray with the server reply split on "</>". Later reads of
        // dataArray[1], [2] and [4] to [6] therefore see only the most recent reply. Response
        // lines are joined with no separator before the split. If reading fails, the method
        // returns 0 and dataArray keeps the previous reply.
        dataArray = result.split("</>");  //응답은 </>로 구분된다.
                
		// Returns 1 once any reply has been read and split, whatever its content. Callers judge
		// success by the return value alone.
		return 1;
	}
	
}
