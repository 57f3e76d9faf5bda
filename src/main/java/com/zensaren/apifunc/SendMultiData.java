/*
 * Sends pending chat messages with photo, voice or video attachments in a background pass. For
 * each cursor row from DbManager it streams the files over a plain socket to a file host,
 * registers them with an HTTPS form POST, posts the chat text, records the result in the database
 * and sends an FCM push. Upload progress and completion go to UI Handlers as Messages. Every POST
 * goes through HttpProcess. Callers fill the shared Argname/Argvalue slots first, and HttpProcess
 * leaves the split reply in dataArray for later steps to read, so each push or database update
 * must follow the request whose reply it uses.
 */
package com.zensaren.apifunc;

import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.frame.ChatManagerFrame;
import com.zensaren.frame.Chatframenew;
import com.zensaren.frame.MultiChatframe;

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
 * Each instance is one send pass. Its fields are working state shared by the steps of that pass,
 * so one instance should not run two passes at once.
 */
public class SendMultiData extends Thread {
	
	public static final int DATASENDING=3;
	/**
	 * Sets both the size of the fixed header block sent before each file and the largest chunk
	 * read and written per loop turn.
	 */
	public static final int DEFAULTBUFFERSIZE=2048;
	public static final int LONGSLEEP=1000;
	public static final int OBJECTTOTALSIZE=4;
	public static final int SEND_FINISH=1;
	public static final int SEND_SIEZE=2;
	public static final int SLEEPTIME=500;
	/**
	 * Static and not final, so a change here affects the port used by every later upload in the
	 * process.
	 */
	public static int SOCKETPORT=2000;
	
	Chatframenew Parent=null;
	DbManager dbManager=null;
	/**
	 * Holds the last HTTP reply split on "</>". Slot 0 is the status. Later slots are read by
	 * callers: 1 and 2 as server indices, 3 as a count, and 4 to 6 as push token, nickname and
	 * sound.
	 */
	String dataArray[]=null;
	/**
	 * Argname and Argvalue are parallel arrays. Slot 0 is always deviceid. Slots 1 to 8 are
	 * overwritten before each request, and HttpProcess encodes slots 0 to size-1.
	 */
	String Argname[]=null;
	String Argvalue[]=null;
	String deviceid=null;
	HappyString hString=null;
	
	int exit=0,errornum=0;
	
	/**
	 * Receives UPLOADSTART, UPLOADING and SENDED for single chats. It stays null when no parent
	 * frame is given.
	 */
	Handler mHandler=null;
	
	/**
	 * Public and assigned from outside. Every use below checks it for null first.
	 */
	public Handler mMultiHandler=null;
	
	/**
	 * Script name appended to the chat address by SendText and SendMultiHttp. SendChat and
	 * SendMultiChat reassign it per row.
	 */
	String phpfile="chatsendtext_new3.php";
	HappyMainActivity mParent=HappyMainActivity.hMainActivity;
	
	/**
	 * Label of the row being sent. It goes out as the "title" argument and as the body of
	 * multi-chat pushes.
	 */
	String sendtitle="";
	
	int Mode=0;
	
	/**
	 * The 20-slot arrays cover the at most 9 argument slots any request uses. The device id is
	 * fixed in slot 0 once here and never changes.
	 */
	public SendMultiData(Chatframenew parent,int mode)
	{
		Mode=mode;
		Parent=parent;
		dbManager=HappyMainActivity.hMainActivity.dbManager;
		dataArray=new String[20];
		Argname=new String[20];
		Argvalue=new String[20];
		
		hString=HappyString.hString;
		deviceid=dbManager.getDeviceId();
		Argname[0]="deviceid";
		Argvalue[0]=deviceid;
		
		// With no parent the chat-manager frame is only read into a local, so mHandler stays null.
		if(parent==null)
		{
			ChatManagerFrame tframe=HappyMainActivity.hMainActivity.Htelframe;
		}
		else 
		{
			mHandler=Parent.chatsendhandler;
		}
		
	}
	
	/**
	 * Swallows interruption, so interrupting the thread does not end a pass early.
	 */
	void Sleep(int time)
	{
		try {
			sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only mode 0 does any work, and it runs the single-chat pass.
	 */
	@Override
	public void run() {
		
		if(Mode==0) SendChat();
		
	}
	
	/**
	 * Walks the multi-send rows from the cursor's current position. Columns used are 0 idx, 1
	 * room, 3 file names or text, 4 style, 5 date. It returns 0 when an upload fails and 1 in
	 * every other case, including when a malformed row ends the pass.
	 */
	int SendMultiChat()
	{
		Cursor cu=dbManager.getMultiSendData();
		
		if(cu==null) return 1;
		
		int n=cu.getCount();
		
		int idx;
		String exten;
		String sendstr;
		for(int i=0;i<n;i++)
		{
			idx=cu.getInt(0);
			exten=cu.getString(4);
			sendstr=cu.getString(3);
			
			// Any missing or empty field ends the whole pass, not just this row, unlike SendChat
			// which skips such rows.
			if(idx==0) return 1;
			if(exten==null) return 1;
			if(sendstr==null) return 1;
			if(exten.length()==0) return 1;
			if(sendstr.length()==0) return 1;
			
			phpfile="chatsendtext_multi.php";
			
			int stylenum=hString.parseInt(exten);
		
			// Sets names for slots 1 to 7 only. SendMultiHttp later fills the matching values and
			// relies on these names being in place.
			Argname[1]="idx";
			Argname[2]="roomidx";
			Argname[3]="content";
			Argname[4]="style";
			Argname[5]="sendidx";
			Argname[6]="title";
			Argname[7]="idate";
			
			if(stylenum==3)	//사진
			{
				sendtitle="사진";
				
				int ret;
				
				// The attempt is recorded before any upload, so a row is marked even if the upload
				// below fails.
				dbManager.SenedMultiTry(idx);
			
				// "|" is treated like "@", so "a.jpg|b" and "a.jpg@b" both give the two names
				// a.jpg and b.
				String sss=sendstr.replace("|", "@");
				String ss[]=sss.split("@");
				if(ss.length<2) return 1;
				
				String file=ss[0];
				String file2=ss[1];
				
				long sec_send_total=0;
			
				String readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file;
				File nSendFile = new File(readstr);
				// File.length() is 0 for a missing file, so the total only counts files present.
				// The int cast below wraps for totals over Integer.MAX_VALUE.
				sec_send_total=nSendFile.length();
				
				readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file2;
				nSendFile= new File(readstr);
				sec_send_total+=nSendFile.length();
				
				if(mMultiHandler!=null)
				{
					Message msg=new Message();
					msg.what=MultiChatframe.UPLOADSTART;
					msg.arg1=idx;
					msg.arg2=(int)sec_send_total;
					mMultiHandler.sendMessage(msg);
				}	
				
				// The first name is sent as is. The second is sent with jpeg set, so its header
				// name gets ".jpg" added.
				ret=UploadMultiFile(file,idx,false);		//전송
				if(ret==0) return 0;
				
				ret=UploadMultiFile(file2,idx,true);
				if(ret==0) return 0;
				else if(ret==1)
				{
					dbManager.SenedMulti(idx,"" + idx);
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADED;
						msg.arg1=hString.parseInt(dataArray[1]);
						msg.arg2=idx;
						mMultiHandler.sendMessage(msg);
					}
				}
				
				// On success the reply's slot 1 is the server-side index that replaces the local
				// one recorded just above.
				ret=SendMultiHttp(cu);
				if(ret==1)
				{
					dbManager.SenedMulti(idx,dataArray[1]);
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADED;
						msg.arg1=hString.parseInt(dataArray[1]);
						msg.arg2=idx;
						mMultiHandler.sendMessage(msg);
					}
					
					// Slot 3 is the recipient count and slot 4 the push tokens. The length check
					// keeps a short reply from indexing past the array.
					if(dataArray.length>4) SetSendedMulti(dataArray[3],dataArray[4]);
				}
			}
			else if(stylenum==4)	//음성
			{
				sendtitle="음성";
				
				int ret;
				dbManager.SenedMultiTry(idx);
				
				String sss=sendstr.replace("|", "@");
			
				String ss[]=sss.split("@");
				if(ss.length==0) return 1;
				
				String file=ss[0];
				long sec_send_total=0;
			
				String readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file;
				File nSendFile = new File(readstr);
				sec_send_total=nSendFile.length();
				
				if(mMultiHandler!=null)
				{
					Message msg=new Message();
					msg.what=MultiChatframe.UPLOADSTART;
					msg.arg1=idx;
					msg.arg2=(int)sec_send_total;
					mMultiHandler.sendMessage(msg);
				}	
				
				ret=UploadMultiFile(file,idx,false);		//전송
				if(ret==0) return 0;
				else if(ret==1)
				{
					dbManager.SenedMulti(idx, "" + idx);
					
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADED;
						msg.arg1=hString.parseInt(dataArray[1]);
						msg.arg2=idx;
						mMultiHandler.sendMessage(msg);
					}
				}
				
				ret=SendMultiHttp(cu);
				if(ret==1)
				{
					dbManager.SenedMulti(idx,dataArray[1]);
					
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADED;
						msg.arg1=hString.parseInt(dataArray[1]);
						msg.arg2=idx;
						mMultiHandler.sendMessage(msg);
					}
					
					if(dataArray.length>4) SetSendedMulti(dataArray[3],dataArray[4]);
				}
			}
			else if(stylenum==7)		//비디오
			{
				sendtitle="비디오";
				
				int ret;
				dbManager.SenedMultiTry(idx);
				
				// Video rows are comma separated. Field 0 is a cache-dir file, field 1 the name
				// announced to the file host, field 2 a full path. At least three fields are
				// needed.
				String ss[]=sendstr.split(",");
				
				String readstr;
				
				long sec_send_total=0;
				File nSendFile;
				
				readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+ss[0];
				nSendFile = new File(readstr);
				sec_send_total=nSendFile.length();
				
				readstr=ss[2];
				nSendFile = new File(readstr);
				sec_send_total+=nSendFile.length();
				
				if(mMultiHandler!=null)
				{
					Message msg=new Message();
					msg.what=MultiChatframe.UPLOADSTART;
					msg.arg1=idx;
					msg.arg2=(int)sec_send_total;
					mMultiHandler.sendMessage(msg);
				}	
				
				ret=UploadMultiFile(ss[0],idx,false);		//전송
				if(ret==0) return 0; 
				
				// The video is read from its full path in field 2 but announced under the name in
				// field 1.
				ret=UploadMultiVideoFile(ss[2],ss[1],idx);
				if(ret==0) return 0;
				else if(ret==1)
				{
					dbManager.SenedMulti(idx,"" + idx);
					
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADED;
						msg.arg1=hString.parseInt(dataArray[1]);
						msg.arg2=idx;
						mMultiHandler.sendMessage(msg);
					}
				}
				
				ret=SendMultiHttp(cu);
				if(ret==1)
				{
					dbManager.SenedMulti(idx,dataArray[1]);
					
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADED;
						msg.arg1=hString.parseInt(dataArray[1]);
						msg.arg2=idx;
						mMultiHandler.sendMessage(msg);
					}
					
					if(dataArray.length>4) SetSendedMulti(dataArray[3],dataArray[4]);
				}
			}
			
			// Moves to the next row. Running out of rows ends the pass with 1.
			if(!cu.moveToNext()) return 1;
		}
		
		return 1;
	}
	
	/**
	 * A count below 1 sends nothing. Tokens are split on "<#>" and pushed in order, stopping at
	 * the first empty one; for example "a<#>b" sends two pushes.
	 */
	void SetSendedMulti(String snum,String token) 
	{
		int num=hString.parseInt(snum);
		if(num<1) return;
		
		String stoken[]=token.split("<#>");
		for(int i=0;i<stoken.length;i++)
		{
			if(stoken[i].length()==0) return;
			PushMultiMessage(sendtitle,stoken[i]);
		}
		
	}
	
	/**
	 * Processes queued single-chat rows with the same cursor layout SendText reads: 0 idx, 1 room,
	 * 2 sender, 3 receiver, 4 content, 5 style. The finally block closes the cursor on every exit,
	 * including the early returns.
	 */
	int SendChat()
	{
		Cursor cu=dbManager.getSendData();
		
		if(cu==null) return 1;
		
		int n=cu.getCount();
		
		try {
		String st_style;
		int stylenum;
		String sroomidx;
		String receiveidx;
		int receivenum;
		
		// The cursor advances in the loop update, so continue moves to the next row.
		for(int i=0;i<n;i++,cu.moveToNext())
		{
			st_style=cu.getString(5);
			stylenum=hString.parseInt(st_style);
			sroomidx=cu.getString(2);
			receiveidx=cu.getString(3);
			
			// Rows with style 0 or an empty column 2 or 3 are skipped without being marked.
			if(stylenum==0) continue;
			if(sroomidx==null) continue;
			if(receiveidx==null) continue;
			if(sroomidx.length()==0) continue;
			if(receiveidx.length()==0) continue;
			
			receivenum=hString.parseInt(receiveidx);
			
			// Receiver indices 17505 through 17514 post to a different script. All others use the
			// default one.
			if(receivenum>17504 && receivenum<17515) 
				phpfile="chatsendtext_mind.php";
			else phpfile="chatsendtext_new3.php";
			
			if(stylenum==3)	//사진
			{
				sendtitle=hString.getstrPhoto();
				
				int ret,idx;
				String stridx;
				
				idx=cu.getInt(0);
				stridx=""+idx;
				dbManager.SendedData2(stridx);
				String sss=cu.getString(4);
			
				String ss[]=sss.split("@");
				String file=ss[0];
				String file2=ss[1];
				String hostadress=ss[2];
				String folderno=ss[3];
				
				long ldata=0;
				long rdata=0;
				
				String readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file;	
				
				File nSendFile = new File(readstr);
				ldata=nSendFile.length();
				
				readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file2;
				nSendFile= new File(readstr);
				rdata=nSendFile.length();
			
				Message msg=new Message();
				msg.what=Chatframenew.UPLOADSTART;
				msg.arg1=idx;
				msg.arg2=(int)(ldata+rdata);
				mHandler.sendMessage(msg);
				
				// At this point readstr was last set to file2's path, so file2 goes first. The
				// path for file is rebuilt just below.
				ret=UploadFile(file2,readstr,idx,folderno,hostadress);		//전송
				
				// A failed upload moves on to the next row. The row has already been marked by
				// SendedData2 above.
				if(ret==0) continue;
				
				String ridx=cu.getString(1);
				
				readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file;
				ret=UploadFile(file,readstr,idx,folderno,hostadress);
				if(ret==0) continue;
				
				// Registers file2 as the file and file as the thumbnail, with their sizes swapped
				// to match (rdata, then ldata).
				ret=UploadCloudDriveChatImage(file2,file,hostadress,folderno,rdata,ldata,ridx,"JPG");
				if(ret==0) continue;
				
				// SendText overwrites slots 1 to 7, so Argvalue[6] below is the sender index from
				// the cursor, not the host set by the registration call.
				ret=SendText(cu);
				if(ret==1)
				{
					dbManager.SendedData(dataArray[2],dataArray[1],Argvalue[6]);
					receivenum=hString.parseInt(dataArray[1]);
					
					Message msg2=new Message();
					msg2.what=Chatframenew.SENDED;
					msg2.arg1=hString.parseInt(dataArray[2]);
					msg2.arg2=receivenum;
					mHandler.sendMessage(msg2);
				}
			
				// PushMessage reads the token, nickname and sound from the reply that SendText
				// just left in dataArray.
				ret=PushMessage(" 사진 ");
				Sleep(500);
				if(cu.isLast()) return 1;
			}
			else if(stylenum==4)	//음성
			{
				sendtitle=hString.getstrSelectVoice();
					
				int ret,idx;
				String stridx;
				
				idx=cu.getInt(0);
				
				String sss=cu.getString(4);
				String ss[]=sss.split("@");
				String file=ss[0];
				// Voice has no thumbnail. The literal "0" and a size of 0 fill the thumbnail
				// fields of the registration.
				String filerealname="0";
				String hostadress=ss[2];
				String folderno=ss[3];
				
				String dwneurl="http://"+hostadress+"/image/"+folderno+"/"+file;
				
				long ldata=0;
				long rdata=0;
				
				String readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file;
				
				File nSendFile = new File(readstr);
				ldata=nSendFile.length();
				
				Message msg=new Message();
				msg.what=Chatframenew.UPLOADSTART;
				msg.arg1=idx;
				msg.arg2=(int)ldata;
				mHandler.sendMessage(msg);
				
				stridx=""+idx; 
				dbManager.SendedData2(stridx);
				
				ret=UploadFile(file,readstr,idx,folderno,hostadress);
				if(ret==0) continue;
				
				ret=UploadCloudDriveChatImage(file,filerealname,hostadress,folderno,ldata,rdata,cu.getString(1),"VOC");
				if(ret==0) continue;
				
				ret=SendText(cu);
				if(ret==1)
				{
					dbManager.SendedData(dataArray[2],dataArray[1],Argvalue[6]);
					receivenum=hString.parseInt(dataArray[1]);
					
					Message msg2=new Message();
					msg2.what=Chatframenew.SENDED;
					msg2.arg1=hString.parseInt(dataArray[2]);
					msg2.arg2=receivenum;
					mHandler.sendMessage(msg2);
				}
			
				Sleep(500);
				ret=PushMessage("음성");
				if(cu.isLast()) return 1;
			}
			
			else if(stylenum==7)		//비디오
			{
				sendtitle=hString.getstrVideo();
				
				int ret,idx;
				String stridx;
				
				idx=cu.getInt(0);
				
				stridx=""+idx;
				dbManager.SendedData2(stridx);
								
				String sss=cu.getString(4);
				
				String ss[]=sss.split("@");
				String file=ss[0];
				String file2=ss[1];
				String hostadress=ss[2];
				String folderno=ss[3];
				// Field 4 is a full path to the video. Field 0 is read from the cache directory
				// instead.
				String vpath=ss[4];
				
				long ldata=0;
				long rdata=0;
				
				String readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+file;
				
				File nSendFile = new File(readstr);
				ldata=nSendFile.length();
				
				rdata=new File(vpath).length();
				
				Message msg=new Message();
				msg.what=Chatframenew.UPLOADSTART;
				msg.arg1=idx;
				msg.arg2=(int)(ldata+rdata);
				mHandler.sendMessage(msg);
				
				ret=UploadFile(file,readstr,idx,folderno,hostadress);
				// Unlike photo and voice, a video failure ends the whole pass. The finally block
				// still closes the cursor.
				if(ret==0)
				{
					Sleep(500);
					return 0;
				}
				
				ret=UploadFile(file2,vpath,idx,folderno,hostadress);
				if(ret==0)
				{
					Sleep(500);
					return 0;
				}
				
				ret=UploadCloudDriveChatImage(file2,file,hostadress,folderno,rdata,ldata,cu.getString(1),"MP4");
				if(ret==0)
				{
					Sleep(500);
					return 0;
				}
				
				ret=SendText(cu);
				if(ret==1)
				{
					dbManager.SendedData(dataArray[2],dataArray[1],Argvalue[6]);
					receivenum=hString.parseInt(dataArray[1]);
					
					Message msg2=new Message();
					msg2.what=Chatframenew.SENDED;
					msg2.arg1=hString.parseInt(dataArray[2]);
					msg2.arg2=receivenum;
					mHandler.sendMessage(msg2);
				}
				
				Sleep(500);
				ret=PushMessage("동영상");
				if(cu.isLast()) return 1;
			}
		}
		
		return 1;
		} finally {
			cu.close();
		}
	}
	
	/**
	 * Builds a notification for the reply's token and sends it to the FCM send endpoint. A token
	 * of "0" means there is no recipient, and the method reports success without sending. It
	 * returns 0 only when execute throws.
	 */
	int PushMessage(String msg)
	{
		// Above API 26 the variant with an explicit HTTPS-only connection manager is used.
		if(Build.VERSION.SDK_INT>26) return PushMessageNew(msg);
		
		String Push_token=dataArray[4];
		String nickname=dataArray[5];
		String sound=dataArray[6];
		
		msg=nickname+":"+msg;
		
		if(Push_token.contentEquals("0")==true) return 1;
		
		HttpClient client=new DefaultHttpClient();
		
		HttpPost post=new HttpPost("https://fcm.googleapis.com/fcm/send");
		
		HttpParams httpParams=client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
		HttpConnectionParams.setSoTimeout(httpParams, 6000);
		
		try{
			JSONObject json=new JSONObject();
			json.put("title", "모두함께:채팅");
			json.put("body",msg );
			json.put("sound",sound);
			json.put("badge", "1");
			
			JSONObject json2=new JSONObject();
			json2.put("to",Push_token);
			json2.put("notification",json);
			json2.put("priority", "high");
			
			// StringEntity(String) writes with ISO-8859-1 by default. Decoding the UTF-8 bytes as
			// ISO-8859-1 first makes the entity send the original UTF-8 bytes unchanged.
			byte[] enc = json2.toString().getBytes("UTF-8");
			String res = new String(enc,"ISO-8859-1");
			
			post.setEntity(new StringEntity(res));
			post.setHeader("Content-type","application/json;charset=UTF-8");
	
			post.setHeader("Authorization","key=YOUR_FCM_SERVER_KEY");
		}catch(Exception ex)
		{
		}
		
		try {
            client.execute(post);  // 해당 주소로 post 방식 페이지 요청을 보낸다.
        } catch (ClientProtocolException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        } catch (IOException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        }
		
		// Each call shuts down its own client's connection manager on every path, so no connection
		// outlives the call.
		client.getConnectionManager().shutdown();
		
		return 1;
	}
	
	/**
	 * Same as PushMessage, but the caller supplies the token. The nickname comes from the database
	 * and the sound name is fixed.
	 */
	int PushMultiMessage(String msg,String Push_token)
	{
		if(Build.VERSION.SDK_INT>26) return PushMultiMessageNew(msg,Push_token);
		
		msg=dbManager.getNickName()+":"+msg;
		
		if(Push_token.contentEquals("0")==true) return 1;
		
		HttpClient client=new DefaultHttpClient();
		
		HttpPost post=new HttpPost("https://fcm.googleapis.com/fcm/send");
		
		HttpParams httpParams=client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
		HttpConnectionParams.setSoTimeout(httpParams, 6000);
		
		try{
			JSONObject json=new JSONObject();
			json.put("title", "모두함께:멀티채팅");
			json.put("body",msg );
			json.put("sound","modumodu6");
			json.put("badge", "1");
			
			JSONObject json2=new JSONObject();
			json2.put("to",Push_token);
			json2.put("notification",json);
			json2.put("priority", "high");
			
			byte[] enc = json2.toString().getBytes("UTF-8");
			String res = new String(enc,"ISO-8859-1");
			
			post.setEntity(new StringEntity(res));
			post.setHeader("Content-type","application/json;charset=UTF-8");
	
			post.setHeader("Authorization","key=YOUR_FCM_SERVER_KEY");
		}catch(Exception ex)
		{
		}
		
		try {
            client.execute(post);  // 해당 주소로 post 방식 페이지 요청을 보낸다.
        } catch (ClientProtocolException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        } catch (IOException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        }
		
		client.getConnectionManager().shutdown();
		
		return 1;
	}
	
	/**
	 * Pre-26 logic with a SchemeRegistry that only registers https on port 443, served by a
	 * single-connection manager.
	 */
	int PushMultiMessageNew(String msg,String Push_token)
	{
		msg=dbManager.getNickName()+":"+msg;
		
		if(Push_token.contentEquals("0")==true) return 1;
		
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();	
		supportedSchemes.register(new Scheme("https", sslSocketFactory, 443));
		
		BasicHttpParams params = new BasicHttpParams();
		
		SingleClientConnManager mgr = new SingleClientConnManager(params, supportedSchemes);
		HttpClient client=new DefaultHttpClient(mgr,params);
		
		HttpPost post=new HttpPost("https://fcm.googleapis.com/fcm/send");
		
		// The timeouts go on the same params object handed to the client above.
		HttpConnectionParams.setConnectionTimeout(params, 6000);
		HttpConnectionParams.setSoTimeout(params, 6000);
		
		try{
			JSONObject json=new JSONObject();
			json.put("title", "모두함께:멀티채팅");
			json.put("body",msg );
			json.put("sound","modumodu6");
			json.put("badge", "1");
			
			JSONObject json2=new JSONObject();
			json2.put("to",Push_token);
			json2.put("notification",json);
			json2.put("priority", "high");
			
			byte[] enc = json2.toString().getBytes("UTF-8");
			String res = new String(enc,"ISO-8859-1");
			
			post.setEntity(new StringEntity(res));
			post.setHeader("Content-type","application/json;charset=UTF-8");
	
			post.setHeader("Authorization","key=YOUR_FCM_SERVER_KEY");
		}catch(Exception ex)
		{
		}
		
		try {
            client.execute(post);  // 해당 주소로 post 방식 페이지 요청을 보낸다.
        } catch (ClientProtocolException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        } catch (IOException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        }
		
		client.getConnectionManager().shutdown();
		
		return 1;
	}
	
	/**
	 * Same request as PushMessage, built on the HTTPS-only single-connection client.
	 */
	int PushMessageNew(String msg)
	{
		String Push_token=dataArray[4];
		String nickname=dataArray[5];
		String sound=dataArray[6];
		
		msg=nickname+":"+msg;
		
		if(Push_token.contentEquals("0")==true) return 1;
		
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();	
		supportedSchemes.register(new Scheme("https", sslSocketFactory, 443));
		
		BasicHttpParams params = new BasicHttpParams();
		
		SingleClientConnManager mgr = new SingleClientConnManager(params, supportedSchemes);
		HttpClient client=new DefaultHttpClient(mgr,params);
			
		HttpPost post=new HttpPost("https://fcm.googleapis.com/fcm/send");
		
		HttpConnectionParams.setConnectionTimeout(params, 6000);
		HttpConnectionParams.setSoTimeout(params, 6000);
		
		try{
			JSONObject json=new JSONObject();
			json.put("title", "모두함께:채팅");
			json.put("body",msg );
			json.put("sound",sound);
			json.put("badge", "1");
			
			JSONObject json2=new JSONObject();
			json2.put("to",Push_token);
			json2.put("notification",json);
			json2.put("priority", "high");
			
			byte[] enc = json2.toString().getBytes("UTF-8");
			String res = new String(enc,"ISO-8859-1");
			
			post.setEntity(new StringEntity(res));
			post.setHeader("Content-type","application/json;charset=UTF-8");
	
			post.setHeader("Authorization","key=YOUR_FCM_SERVER_KEY");
		}catch(Exception ex)
		{
		}
		
		try {
            client.execute(post);  // 해당 주소로 post 방식 페이지 요청을 보낸다.
        } catch (ClientProtocolException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        } catch (IOException e1) {
            client.getConnectionManager().shutdown();
            return 0;
        }
		
		client.getConnectionManager().shutdown();
		
		return 1;
	}
	
	/**
	 * Streams a file from a full path to the file host and announces it under vname. It returns 1
	 * when all bytes are written and closed, and 0 on any failure.
	 */
	int UploadMultiVideoFile(String filepath,String vname,int idx)
	{
		String hostadress=hString.getstrFilehostadress();
	
		byte[] buffer;
		buffer=new byte[DEFAULTBUFFERSIZE];
		Socket nSocket;
		BufferedOutputStream out;
		try {
			nSocket=new Socket(hostadress, SOCKETPORT);
			out=new BufferedOutputStream(nSocket.getOutputStream());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		String readstr=filepath;
		BufferedInputStream buffoffile=null;
		
		File nSendFile=new File(readstr);
		
		try {
			FileInputStream offile=new FileInputStream(nSendFile);
			buffoffile=new BufferedInputStream(offile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		
		long tdata=nSendFile.length();
		// header block: "<size> chatdata <name>" padded to 2048 bytes
		readstr=tdata+" chatdata "+vname;
		byte[] namebuff;
		namebuff=readstr.getBytes();
		
		int strlen=namebuff.length;
		int rread=0;
		
		for(int i=0;i<strlen;i++)
			buffer[i]=namebuff[i];
		
		try {
			out.write(buffer,0,DEFAULTBUFFERSIZE);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		// retread shrinks to the remaining count so no more than the announced size is sent. For
		// 5000 bytes: 2048 leaves 2952, then 2048 leaves 904, then 904 leaves 0.
		int retread=DEFAULTBUFFERSIZE;
		
		while(tdata>0)
		{
			try {
				rread=buffoffile.read(buffer,0,retread);
				// A negative read means the file ended before its earlier length, so the upload is
				// aborted.
				if(rread<0)
				{
					closeUpload(buffoffile,out,nSocket);
					return 0;
				}
				if(rread>0)
				{
					tdata-=rread;
					if(tdata<DEFAULTBUFFERSIZE) retread=(int)tdata;
					
					nSocket.isClosed();
					out.write(buffer,0,rread);
					out.flush();
					
					// Each message carries this chunk's byte count, so the UI can add it toward
					// the UPLOADSTART total.
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADING;
						msg.arg1=idx;
						msg.arg2=rread;
						mMultiHandler.sendMessage(msg);
					}

					// A short pause after each chunk spaces out writes and progress messages.
					Sleep(5);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				closeUpload(buffoffile,out,nSocket);
				return 0;
			}
		}
		
		try {
			buffoffile.close();
			out.close();
			nSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Same protocol as UploadMultiVideoFile, but the file comes from the cache subfolder and keeps
	 * its own name. jpeg only appends ".jpg" to the name in the header.
	 */
	int UploadMultiFile(String filepath,int idx,boolean jpeg)
	{
		String hostadress=hString.getstrFilehostadress();
	
		byte[] buffer;
		buffer=new byte[DEFAULTBUFFERSIZE];
		Socket nSocket;
		BufferedOutputStream out;
		try {
			nSocket=new Socket(hostadress, SOCKETPORT);
			out=new BufferedOutputStream(nSocket.getOutputStream());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}	
		
		String readstr=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filepath;
		BufferedInputStream buffoffile=null;
		
		File nSendFile=new File(readstr);
		
		try {
			FileInputStream offile=new FileInputStream(nSendFile);
			buffoffile=new BufferedInputStream(offile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}  catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		long tdata=nSendFile.length();
		
		if(jpeg) readstr=tdata+" chatdata "+filepath+".jpg";
		else readstr=tdata+" chatdata "+filepath;
		byte[] namebuff;
		namebuff=readstr.getBytes();
		
		int strlen=namebuff.length;
		int rread=0;
		
		for(int i=0;i<strlen;i++)
			buffer[i]=namebuff[i];
		
		try {
			out.write(buffer,0,DEFAULTBUFFERSIZE);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		int retread=DEFAULTBUFFERSIZE;
		
		while(tdata>0)
		{
			try {
				rread=buffoffile.read(buffer,0,retread);
				if(rread<0)
				{
					closeUpload(buffoffile,out,nSocket);
					return 0;
				}
				if(rread>0)
				{
					tdata-=rread;
					if(tdata<DEFAULTBUFFERSIZE) retread=(int)tdata;
					
					nSocket.isClosed();
					out.write(buffer,0,rread);
					out.flush();
					
					if(mMultiHandler!=null)
					{
						Message msg=new Message();
						msg.what=MultiChatframe.UPLOADING;
						msg.arg1=idx;
						msg.arg2=rread;
						mMultiHandler.sendMessage(msg);
					}
					
					Sleep(5);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				closeUpload(buffoffile,out,nSocket);
				return 0;
			}
		}
		
		try {
			buffoffile.close();
			out.close();
			nSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Registers uploaded files with the cloud script. It fills slots 1 to 8, and size 9 encodes
	 * slots 0 to 8. It returns 0 on transport failure or a status other than "1".
	 */
	int UploadCloudDriveChatImage(String imgname,String imgrealname,String hostadres,String folderno,long sec_size,long first_size,String roomindex,String exname)
	{
		Argname[1]="filename";
		Argname[2]="thumname";
		Argname[3]="filesize";
		Argname[4]="thumsize";
		Argname[5]="roomidx";
		Argname[6]="server";
		Argname[7]="forder";
		Argname[8]="ext";
		
		Argvalue[1]=imgname;
		Argvalue[2]=imgrealname;
		Argvalue[3]=""+sec_size;
		Argvalue[4]=""+first_size;
		Argvalue[5]=roomindex;
		Argvalue[6]=hostadres;
		Argvalue[7]=folderno;
		Argvalue[8]=exname;
		
		String httpaddres="http://"+hString.getHostaddress()+"/moduhamge10/cloud_addchatimage.php";
		int n=HttpProcess(httpaddres,9);
		if(n==0) return 0;
		
		return 1;
	}
	
	int SendText(Cursor cu)
	{
		if(cu==null) return 0;
		
		int idx=cu.getInt(0);
		String sendidx=cu.getString(2);
		String roomidx=cu.getString(1);
		String receiveidx=cu.getString(3);
		String text=cu.getString(4);
		String style=cu.getString(5);
		
		//중요 ''(기호 변환)
		text=text.replace("$@lt","\'");
		text=text.replace("$@lp", "\"");
		
		Argname[1]="idx";
		Argname[2]="roomidx";
		Argname[3]="receiveidx";
		Argname[4]="content";
		Argname[5]="style";
		Argname[6]="sendidx";
		Argname[7]="title";
		
		Argvalue[1]=""+idx;
		Argvalue[2]=roomidx;
		Argvalue[3]=receiveidx;
		Argvalue[4]=text;
		Argvalue[5]=style;
		Argvalue[6]=sendidx;
		Argvalue[7]=sendtitle;
		
		String httpaddress="http://"+hString.chataddress+"/moduhamge10/"+phpfile;
		int n=HttpProcess(httpaddress,8);
		if(n==0) return 0;
		
		return 1;
	}
	
	/**
	 * Streams a file from a full path to the given host. The header is "<size> <folder> <name>"
	 * instead of the "chatdata" form, and progress goes to mHandler.
	 */
	int UploadFile(String filename,String filepath,int idx,String folderno,String hostadress)
	{
		byte[] buffer;
		buffer=new byte[DEFAULTBUFFERSIZE];
		Socket nSocket;
		BufferedOutputStream out;
		
		hString.getstrFilehostadress();
		
		try {
			nSocket=new Socket(hostadress, SOCKETPORT);
			out=new BufferedOutputStream(nSocket.getOutputStream());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		String readstr=filepath;
		BufferedInputStream buffoffile=null;
		
		File nSendFile=new File(readstr);
		
		try {
			FileInputStream offile=new FileInputStream(nSendFile);
			buffoffile=new BufferedInputStream(offile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		
		long tdata=nSendFile.length();
		readstr=tdata+" "+folderno+" "+filename;
		byte[] namebuff;
		namebuff=readstr.getBytes();
		
		int strlen=namebuff.length;
		int rread=0;
		
		for(int i=0;i<strlen;i++)
			buffer[i]=namebuff[i];
		
		try {
			out.write(buffer,0,DEFAULTBUFFERSIZE);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		int retread=DEFAULTBUFFERSIZE;
		
		while(tdata>0)
		{
			try {
				rread=buffoffile.read(buffer,0,retread);
				if(rread<0)
				{
					closeUpload(buffoffile,out,nSocket);
					return 0;
				}
				if(rread>0)
				{
					tdata-=rread;
					if(tdata<DEFAULTBUFFERSIZE) retread=(int)tdata;
					
					// Stops before writing if the socket is already closed, and releases the
					// stream and socket.
					if(nSocket.isClosed())
					{
						closeUpload(buffoffile,out,nSocket);
						return 0;
					}
					
					out.write(buffer,0,rread);
					out.flush();
					
					if(mHandler!=null)
					{
						Message msg=new Message();
						msg.what=Chatframenew.UPLOADING;
						msg.arg1=idx;
						msg.arg2=rread;
						mHandler.sendMessage(msg);
					}
					
					Sleep(5);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				closeUpload(buffoffile,out,nSocket);
				return 0;
			}
		}
		
		try {
			buffoffile.close();
			out.close();
			nSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Closes each resource in its own try, so one failing close does not skip the others.
	 */
	private void closeUpload(BufferedInputStream in,BufferedOutputStream out,Socket sock)
	{
		try { in.close(); } catch (IOException e) { e.printStackTrace(); }
		try { out.close(); } catch (IOException e) { e.printStackTrace(); }
		try { sock.close(); } catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Posts a multi-chat row. The names for slots 1 to 7 must already have been set by
	 * SendMultiChat. Slot 5 is this user's index from the database.
	 */
	public int SendMultiHttp(Cursor cu)
	{
		if(cu==null) return 0;
		
		int idx=cu.getInt(0);
		String exten=cu.getString(4);
		String sendstr=cu.getString(1);
		String text=cu.getString(3);
		String idate=cu.getString(5);
		
		//중요 ''(기호 변환)
		text=text.replace("$@lt","\'");
		text=text.replace("$@lp", "\"");
		
		Argvalue[1]=""+idx;
		Argvalue[2]=sendstr;
		Argvalue[3]=text;
		Argvalue[4]=exten;
		Argvalue[5]=dbManager.getIdx();
		Argvalue[6]=sendtitle;
		Argvalue[7]=idate;
		
		String httpaddress="http://"+hString.chataddress+"/moduhamge10/"+phpfile;
		int n=HttpProcess(httpaddress,8);
		if(n==0) return 0;
		
		return 1;
		
	}
	
	/**
	 * Posts slots 0 to size-1 as a URL-encoded form over HTTPS, for example
	 * "deviceid=..&idx=..&...&title=..". Every slot below size must be non-null, since URLEncoder
	 * throws on null. It returns 1 only when the reply's first field is "1".
	 */
	int HttpProcess(String addresshttp,int size)
	{
		String mystr="";
		String getstr="";
		
		addresshttp=addresshttp.replace("http://", "https://");
		
		try {									//인코딩
			mystr=Argname[0]+"="+URLEncoder.encode(Argvalue[0],"UTF-8");
			for(int i=1;i<size;i++)
				mystr+="&"+Argname[i]+"="+URLEncoder.encode(Argvalue[i], "UTF-8");
		} catch (UnsupportedEncodingException e2) {
			return 0;
		}
		
		URL url;
		
		try {
			url = new URL(addresshttp);
		} catch (MalformedURLException e1) {
			return 0;
		}
		
		HttpsURLConnection urlcon;
		
		try {
			urlcon=(HttpsURLConnection)url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
			return 0;
		}
		
		// A fresh TLS context with the default managers replaces the connection's socket factory.
		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLS");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return 0;
		}
		
		try {
			ctx.init(null, null, new SecureRandom());
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
			return 0;
		}
		urlcon.setSSLSocketFactory(ctx.getSocketFactory());
		
		// Both timeouts are 600000 ms, or ten minutes.
		urlcon.setConnectTimeout(600000);
		urlcon.setReadTimeout(600000);
		
		urlcon.setDoOutput(true);
		
		try {
			urlcon.setRequestMethod("POST");
		} catch (ProtocolException e1) {
			e1.printStackTrace();
			return 0;
		}
		
		// After URL encoding the body is ASCII, so this byte count matches what the PrintWriter
		// writes.
		urlcon.setFixedLengthStreamingMode(mystr.getBytes().length);
		urlcon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		PrintWriter out=null;
		
		try {
			out=new PrintWriter(urlcon.getOutputStream());
		} catch (IOException e1) {
			e1.printStackTrace();
			return 0;
		}
		
		out.print(mystr);
		out.close();
		
		StringBuilder builder=new StringBuilder();
		
		try {
			InputStream is=urlcon.getInputStream();

			BufferedReader buffo=new BufferedReader(new InputStreamReader(is));
			String line;
		
			// Reply lines are joined without separators, so a "</>" split across lines would not
			// be found.
			while((line=buffo.readLine())!=null)
			{
				builder.append(line);
			}
			buffo.close();
			
		} catch (IOException e) {
			e.printStackTrace();
			urlcon.disconnect();
			return 0;
		}
		urlcon.disconnect();
		
		getstr=builder.toString();
		
		Log.e("TAG",getstr);
		
		// response fields are separated by "</>"
		dataArray=getstr.split("</>");
		// dataArray is replaced even when the status is not "1", so later readers see this reply.
		if(!dataArray[0].contentEquals("1")) return 0;
		
		return 1;
	}
}
