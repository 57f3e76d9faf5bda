/*
 * Runs one background pass that fetches pending messages for this device and applies them locally.
 * It posts the device id to a server script and keeps the reply in ResultData. It then splits the
 * reply into tagged sections and sends each one to a parser. The parsers write chat rows, room
 * lists, read status and talk rows through DbManager, and download any referenced media into the
 * "zensaren" folder under the external cache directory. The UI hears about each change through
 * Message objects posted to the parent's handler, using the int codes declared below. Section
 * parsers set bAlarm, and after all sections are read it triggers AlarmSound.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.zensaren.client.android.HappyMainActivity;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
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

/**
 * Extends Thread so the network and database work runs off the caller's thread. run performs a
 * single fetch-and-dispatch pass, so each pass needs a new instance started again.
 */
public class ReadMessageTotal extends Thread {

	/**
	 * Values placed in Message.what for mHandler. Handlers in the parent activity switch on these
	 * numbers, so changing a value changes which UI branch reacts.
	 */
	public static final int MESSAGESEND = 300;						// 문자 보냄					
	public static final int MESSAGEGETASKCHAT = 301;				// 요청 메세지
	public static final int MESSAGECONNECTCHECK = 302;				// 연결 체크
	public static final int RECEIVECHATDATA = 303;
	public static final int MESSAGEGETASKCHATALERADY = 304;
	public static final int CLOSEROOM = 304;
	public static final int PHOTOCHANGE = 305;
	public static final int LOADMAINURL = 306;
	public static final int REPLAYRECEIVE = 307;
	public static final int THENAREA = 308;
	public static final int RECEIVEPCCHAT = 309;
	public static final int NICKNAMECHANGE = 310;
	public static final int DELETETEXT = 311;
	public static final int STORYNUM = 312;
	public static final int RECEIVECOINCHK = 313;
	public static final int MULTICHATRECEIVE = 314;
	public static final int MULCHANGEMEMPHOTO = 315;
	public static final int MULTICHATGOOUT = 316;
	public static final int BEDALMSG = 317;
	public static final int RIDERMSG = 318;
	public static final int MTALKMSG = 319;

	/**
	 * Error codes kept in their own range below the 300-range message codes.
	 */
	public static final int UNSUPPORTEDENCODING = 50;
	public static final int CONNECTHTTPERROR = 51;
	public static final int PHPERROR = 52;
	public static final int FILECONNECTERROR = 53;
	/**
	 * The same object as Parent, cast once. The constructor throws ClassCastException if the
	 * activity passed in is not a HappyMainActivity.
	 */
	HappyMainActivity mParent;
	DbManager dbManager;
	Handler mHandler ;
	Activity Parent;
	public static final String POCHAR = "'";
	public static final String CHANGEPCHAR = "&pc#";
	/**
	 * Shared helper instance. getMessage writes its WantReadNum field, and parseInt from it turns
	 * every numeric field of the reply into an int.
	 */
	HappyString hString = HappyString.hString;
	/**
	 * Chunk size in bytes for each read in FileDown (4 * 1024 = 4096).
	 */
	public static final int BUFFERSIZE = 1024 * 4;
	String Deviceid, hostAddress;
	boolean bExit = false;
	/**
	 * Parallel name/value slots for the POST body. HttpProcess encodes the first ArgCount pairs,
	 * and the constructor fills slot 0 with the device id.
	 */
	String Argname[] = new String[20];
	String Argvalue[] = new String[20];
	/**
	 * Raw reply body from the last HttpProcess call that succeeded. A failed call leaves the old
	 * value in place.
	 */
	String ResultData = "";
	/**
	 * Set by sections that carry new content. GetMessageTotal reads it once, after parsing, to
	 * decide whether to play the alert.
	 */
	boolean bAlarm=false;

	/**
	 * The parent must already have dbManager and m_Handler set, because both are read here, as is
	 * the device id from the database. A later change in the parent is not seen by this instance.
	 */
	public ReadMessageTotal(Activity parent) {
		Parent = parent;
		mParent = (HappyMainActivity) Parent;
		
		dbManager = mParent.dbManager;
		mHandler = mParent.m_Handler;
		
		Deviceid = dbManager.getDeviceId();
		hostAddress = hString.chataddress;
		
		// Every slot is set to an empty string so that URLEncoder.encode never receives null,
		// whatever ArgCount HttpProcess is given.
		for(int i=0;i<20;i++) {
			Argname[i] ="";
			Argvalue[i] = "";
		}
		Argname[0] = "deviceid";
		Argvalue[0] = Deviceid;
	
	}

	public void SetExit(boolean result) {
		bExit = result;

	}

	/**
	 * Parses a "getmsg" record: fields 1–3 are a user index, a last-message index and a count. For
	 * example, "getmsg<m@>12<m@>345<m@>6" gives uidx 12, lastmsgidx 345 and wantreadnum 6.
	 */
	int getMessage(String chJson) {
		int nResult = 1;
		int uidx = 0, lastmsgidx = 0;
		int wantreadnum = 0;
		
		String[] aRet = chJson.split("<m@>");
		// A record with fewer than four fields is skipped, but still returns 1, the same value as
		// a parsed record.
		if(aRet.length<4) return 1;  

		uidx = hString.parseInt(aRet[1]);
		lastmsgidx = hString.parseInt(aRet[2]);
		wantreadnum = hString.parseInt(aRet[3]);
	
	
		hString.WantReadNum = wantreadnum;
		
		// THENAREA carries uidx in both arg1 and arg2. A new Message is built for each send
		// because a Message object cannot be queued twice.
		Message msgTmp = new Message();
		msgTmp.what = THENAREA;
		msgTmp.arg1 = uidx;
		msgTmp.arg2 = uidx;
		
		mHandler.sendMessage(msgTmp);
		// STORYNUM is posted after THENAREA on the same handler, so the UI receives them in that
		// order.
		Message msgStory = new Message();
		msgStory.what = STORYNUM;
		msgStory.arg1 = lastmsgidx;
		mHandler.sendMessage(msgStory);


		return nResult;
	}

	/**
	 * Returns 1 if the file already exists under <external cache>/zensaren/, otherwise 0. FileDown
	 * builds the same path, so the two must stay in step.
	 */
	int IsLocate(String filename)
	{
		String ME_FILE_LOC;
		ME_FILE_LOC = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator;
  		
  		String fpath = ME_FILE_LOC+filename;
		File file = new File(fpath);
		if(file.exists()){
			return 1;
		}
		return 0;
	}
	int CheckMemphoto(String msg) 
	{
		if(msg==null) return 0;
		if(msg.length()==0) return 0;
			
		String aPart[] = msg.split("@");
		if(aPart.length<2) return 0;
		
		String filename = aPart[1];
		String serverurl = msg.replace("@","/");
		if(IsLocate(filename)==0)
		{
			FileDown(serverurl,filename);
		}
		return 1;
	}	
	/**
	 * Same parsing as CheckMemphoto, but it always downloads. A changed photo stored under the
	 * same name therefore overwrites the cached copy.
	 */
	int PhotoDown(String msg) 
	{
		if(msg==null) return 0;
		if(msg.length()==0) return 0;
			
		String aPart[] = msg.split("@");
		if(aPart.length<2) return 0;
		
		String filename = aPart[1];
		String serverurl = msg.replace("@","/");
		FileDown(serverurl,filename);
		return 1;
	}	

	/**
	 * Updates the one-to-one room list entry for the record in aPart, which reads indices up to
	 * 16. oldcont is the preview text: the raw content for text types, or a fixed label for other
	 * types.
	 */
	int CheckRoomList(String oldcont,String aPart[]) 
	{
		String cont;
		cont = oldcont;
		// Previews are cut to 27 chars before newlines are stripped, so a preview containing
		// newlines ends up shorter than 27.
		if(cont.length()>27)
			cont = cont.substring(0,27);
	
		// For type "2" the preview uses the second "<##>" piece of the full content. For example,
		// "abc<##>hello" shows "hello", cut to 27 chars.
		if(aPart[5].contentEquals("2"))
		{
			String tmpitem[]  = oldcont.split("<##>");
			if(tmpitem.length>1)
				cont = tmpitem[1].length()>27 ? tmpitem[1].substring(0,27) : tmpitem[1];
		}
		cont = cont.replace("\n","");
		Cursor roomcursor = dbManager.GetRoomData(aPart[1]);
		
		// No cursor means the room is not stored yet. A new row is added with unread/state values
		// fixed at "1"/"0", and the member photo in aPart[14] is fetched if missing.
		if(roomcursor==null)
		{
			dbManager.AddRoomData(aPart[1],  aPart[2], aPart[12], aPart[14], cont,aPart[11],"1",aPart[7],aPart[13],"0",aPart[15],aPart[16],"0");
			CheckMemphoto(aPart[14]);
		}
		else {
			
			String myidx =  dbManager.getIdx();
			
			String nickname = aPart[11];
			String idate = aPart[12];
			// 보낸 사람이 나이면 내용만 갱신
			if(myidx.contentEquals(aPart[2]))
			{
				dbManager.UpdateRoomData(aPart[1],cont);
			}
			else {
				dbManager.UpdateRoomData(aPart[1],cont,nickname,idate);
			}
			CheckMemphoto(aPart[14]);
		}
		// The cursor is only used as an existence test, so it is closed here on both paths.
		if(roomcursor!=null) roomcursor.close();
		
		return 1;
		
	}	
	/**
	 * Parses one "</>"-separated one-to-one chat record, which needs at least 16 fields, and
	 * branches on the type in aPart[5]. Most types update the room list, insert fields 0–10 as a
	 * chat row, and post RECEIVECHATDATA with the room index from aPart[0]. It returns 0 when an
	 * insert or a media download fails, and 1 otherwise, including for unknown types, which are
	 * ignored.
	 */
	int getChatPartData(String chJson) {

		int nResult = 1;

		String[] aPart = chJson.split("</>");
		if(aPart.length<16) return 0;

		int msgtype = hString.parseInt(aPart[5]);
		if (msgtype == 1) {			// 일반 채팅
			// The room list is updated before the insert, so the preview changes even when
			// InsertChatData then returns 0.
			CheckRoomList(aPart[4],aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
			
		
		} else if (msgtype == 2) {		// 리켓
			CheckRoomList(aPart[4],aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 159) {	//	 링크
			// Non-text types pass a fixed label as the preview instead of the raw content field.
			CheckRoomList("링크 텍스트",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 158) {	// 컨텐츠
			CheckRoomList("콘텐트",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 17) {		//	 위치
			CheckRoomList("위치정보",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 100) {	// PC CHAT
			CheckRoomList(aPart[4],aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 101) {	//	 공지사항
			CheckRoomList("공지사항",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 16) {		//	 웹주소
			CheckRoomList("웹주소",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 15) {		//	 문서
			CheckRoomList("문서파일",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;
			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 14) {		//	 내용물 삭제 
			// Here aPart[4] holds the uid of the message to remove. The delete call returns the
			// room it belonged to, and that room goes out with the uid in DELETETEXT.
			String tmpuid = aPart[4];

			int roomidx = dbManager.DeleteChatDataGetRoom(tmpuid);
			
			int uid = hString.parseInt(tmpuid);
			Message tmpMsg = new Message();
			tmpMsg.what = DELETETEXT;
			tmpMsg.arg1 = roomidx;
			tmpMsg.arg2 = uid;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 13) {	// 상대방 별명 변경
			// aPart[1] is the room key for the nickname update, and the new nickname in aPart[4]
			// also travels as the message obj.
			String tmpuid = aPart[1];
			String nick = aPart[4];

			nResult = dbManager.UpdateRoomNickname(tmpuid, nick);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			tmpMsg.what = NICKNAMECHANGE;
			int roomidx = hString.parseInt(aPart[1]);
			tmpMsg.arg1 = roomidx;
			tmpMsg.obj = aPart[4];
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 10) {	// 사진 변경
			// PHOTOCHANGE carries the sender index from aPart[2], not the room index. PhotoDown
			// forces a fresh download of aPart[14].
			int uid = hString.parseInt(aPart[2]);
			CheckRoomList("사진변경",aPart);
			PhotoDown(aPart[14]);
			
			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			tmpMsg.what = PHOTOCHANGE;
			tmpMsg.arg1 = uid;
			mHandler.sendMessage(tmpMsg);

		} else if (msgtype == 9) {		// 방정보 지우기
			// Removes the room row and posts CLOSEROOM with the room index from aPart[1]. No chat
			// row is inserted for this type.
			int uid = hString.parseInt(aPart[1]);
			dbManager.DeleteRoomData(aPart[1]);
			Message tmpMsg = new Message();
			tmpMsg.what = CLOSEROOM;
			tmpMsg.arg1 = uid;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 155) {		 // 방송 채팅
			CheckRoomList("방송",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 6) {	// 폰번호내전화번호
			CheckRoomList("전화번호",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 157) {	// 모두코인 D
			CheckRoomList("모두코인 D 받음",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 152) {	// 모두코인
			CheckRoomList("모두코인 받음",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 156) {	// 모두코인 D
			CheckRoomList("모두코인 D 전송",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 151) {	// 모두코인
			CheckRoomList("모두코인 전송",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 3) {	 // 그림
			//aPart[4]파일명@view or bring@s11@zensaren;
			String tmpStr = aPart[4];
			String tmpitem[];
			String filename, filerootUrl,filesubdir;
			
			// A picture record with no '@' is skipped with result 1. The voice and video branches
			// below return 0 in the same case.
			if(!tmpStr.contains("@")) return 1;
			tmpitem = tmpStr.split("@");
			filename = tmpitem[0];
			filerootUrl = tmpitem[2];
			filesubdir =  tmpitem[3];
			String fileurl = "http://"+filerootUrl +"/image/"+filesubdir + "/"+ filename;
			
			// The download runs before the room list update and the insert, so a failed download
			// leaves the database unchanged for this record.
			if (FileDown(fileurl, filename) == 0)
				return 0;

			CheckRoomList("사진",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} else if (msgtype == 4) { // 음성
			//aPart[4]파일명@view or bring@s11@zensaren;
			
			String tmpStr = aPart[4];
			String tmpitem[];
			String filename, filerootUrl;
			
			if(!tmpStr.contains("@")) return 0;
			tmpitem = tmpStr.split("@");
			filename = tmpitem[0];
			filerootUrl = tmpitem[2];
			String fileurl = "http://"+filerootUrl + "/image/"+tmpitem[3]+"/"+ filename; 
			if (FileDown(fileurl, filename) == 0)
				return 0;

			CheckRoomList("음성",aPart);

			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);

		} else if (msgtype == 7) {	 // 동영상
			String tmpStr = aPart[4];
			String tmpitem[];
			String filename, filerootUrl;
			
			if(!tmpStr.contains("@")) return 0;
			tmpitem = tmpStr.split("@");
			filename = tmpitem[0];
			filerootUrl = tmpitem[2];
			String fileurl = "http://"+filerootUrl + "/image/"+tmpitem[3]+"/"
					+ filename; 
				
			if (FileDown(fileurl, filename) == 0)
				return 0;

			CheckRoomList("동영상",aPart);			
			nResult = dbManager.InsertChatData(aPart[0], aPart[1], aPart[2],
					aPart[3], aPart[4], aPart[5], aPart[6], aPart[7],
					aPart[8], aPart[9], aPart[10]);
			if (nResult == 0)
				return 0;

			Message tmpMsg = new Message();
			int roomidx = hString.parseInt(aPart[0]);
			tmpMsg.what = RECEIVECHATDATA;
			tmpMsg.arg1 = roomidx;
			mHandler.sendMessage(tmpMsg);
		} 
		return 1;
	}

	/**
	 * Inserts or updates the group room row for a multi-chat record. A non-"0" aPart[18] selects
	 * the business-room tables, and "0" selects the multi-room tables. The preview is aPart[2] cut
	 * to 27 chars without newlines, or a fixed label chosen from the type in aPart[3]. It also
	 * fetches a missing room photo and a missing member photo.
	 */
	int CheckMultiRoomList(String aPart[]) 
	{
		String msg;
		// Without a database manager nothing is recorded, and the result is still 1.
		if(dbManager==null) return 1;
		String content;
		content = aPart[2];
		if(content.length()>27)
			content = content.substring(0,27);
		content = content.replace("\n","");
		msg = content;
		
	
		Cursor roomcursor = null;
		if(!aPart[18].contentEquals("0"))
		{
			roomcursor = dbManager.GetBizRoomData(aPart[0]);
		}
		else {
			roomcursor = dbManager.GetMultiRoomData(aPart[0]);
		}
		
		String tmpStr = aPart[11];
		String tmpitem[] = tmpStr.split("#");
		if(tmpitem.length<2)
		{
			tmpitem = new String[2];
			tmpitem[0] = "0";
			tmpitem[1] = "0";
					
		}
		
		int nmsgtype = hString.parseInt(aPart[3]);
		if(nmsgtype==3)	//photo send
		{
			msg = "사진";
		}
		else if(nmsgtype==4)	//voice send
		{
			msg = "음성";
		}
		else if(nmsgtype==7)	//movie send
		{
			msg = "비디오";
		}
		else if(nmsgtype==15)	//doc send
		{
			msg = "문서";
		}
		else if(nmsgtype==17)	//loc send
		{
			msg = "위치";
		}
		else if(nmsgtype==174)	//콘테트 send
		{
			msg = "콘텐트";
		}
		else if(nmsgtype==176)	// 마인드맵
		{
			msg = "마인드맵";
		}
		else if(nmsgtype==155) // 방송
		{
			msg = "방송";
		}
		else if(nmsgtype==6) // 내전화번호
		{
			msg = "내전화번호";
		}
		else if(nmsgtype==16) // 웹주소
		{
			msg = "웹주소";
		}
		else if(nmsgtype==180) // 강의실
		{
			msg = "강의실";
		}
		else if(nmsgtype==101) // 웹 콘텐트
		{
			msg = "웹 콘텐트";
		}
		else if(nmsgtype==2) // 리켓
		{
			// Type 2 shows the second "<##>" piece, as the one-to-one list does. If there is no
			// such piece, the truncated content stays.
			String[] aTmp = aPart[2].split("<##>");
			if(aTmp.length>1)
				msg = aTmp[1].length()>27 ? aTmp[1].substring(0,27) : aTmp[1];
		}
		
		
		if(roomcursor==null)
		{
			if(!aPart[18].contentEquals("0"))
			{
				dbManager.InsertBizchatlist(aPart[0],aPart[8],aPart[9],aPart[10],tmpitem[1],aPart[13],aPart[14],aPart[12],aPart[4],msg,aPart[18],aPart[19]) ;
			}
			else {
				dbManager.InsertMultichatlist(aPart[0],aPart[8],aPart[9],aPart[10],tmpitem[1],aPart[13],aPart[14],aPart[12],aPart[4],msg) ;
			}
			
		}
		else {
			if(!aPart[18].contentEquals("0"))
			{
				dbManager.UpdateBizRoomContent(aPart[0],  msg, aPart[4],aPart[12],aPart[10],aPart[14],aPart[13],aPart[9],tmpitem[1]);
			}
			else {
				dbManager.UpdateMultiRoomContent(aPart[0],  msg, aPart[4],aPart[12],aPart[10],aPart[14],aPart[13],aPart[9],tmpitem[1]);
			}
		}

		// aPart[6] is the sender's photo reference, and "0" means none.
		String tmpphoto = aPart[6];
		if(!tmpitem[0].contentEquals("0"))
		{
			String roomphoto = "https://"+tmpitem[0];
			if(IsLocate(tmpitem[1])==0)
			{
				FileDown(roomphoto,tmpitem[1]);
			}
		}

		
		if(!tmpphoto.contentEquals("0"))
		{
			tmpitem = tmpphoto.split("@");
			if(tmpitem.length>1)
			{
				String photourl = tmpphoto.replace("@","/");
				// The cache file name goes through the same host and scheme rewriting that
				// FileDown applies to URLs, so the existence check and the saved file use one
				// name.
				String photofile = tmpitem[1].replace("203.0.113.49","www.chatserver.example");
				photofile = photofile.replace("http://","https://");
				if(IsLocate(photofile)==0)
				{
					FileDown(photourl,photofile);
				}
			}
		}
		if(roomcursor!=null) roomcursor.close();
		
		return 1;
	}
	/**
	 * Parses one multi-chat record, which needs at least 21 fields, and branches on the type in
	 * aPart[3]. Stored types insert a row and post MULTICHATRECEIVE with the value
	 * InsertMultiChatData returned. Some types only change membership or photos. It returns 0 on a
	 * malformed record or a failed required download, and 1 otherwise.
	 */
	int getPartMultiChatData(String chJson) 
	{
		int nResult = 1;
		String tmpitem[];

		String[] aPart = chJson.split("</>");
		
		if(aPart.length<21) return 0;
		boolean bUpdateRoomList = true;
		int nmsgtype = hString.parseInt(aPart[3]);
		// Type 162 marks a member leaving a room. It must not refresh the room preview, because
		// that type deletes data further down.
		if(nmsgtype==162)	//대화창 나가기
			bUpdateRoomList = false;
		
		// For type 164, aPart[2] is "<member>@#<room>". If we are the member, the room is dropped
		// and MULTICHATGOOUT is posted. Otherwise aPart[2] is reduced to the room part and
		// processing continues, so the later insert stores it as a type "100" row.
		if(nmsgtype==164)	//강제 나가기
		{
			tmpitem = aPart[2].split("@#");
			if(tmpitem.length<2) return 0;
			aPart[2] =tmpitem[1];
			if(tmpitem[0].contentEquals(dbManager.getIdx()))	//강제나가신청자이면 리스트에서 삭제
			{
				dbManager.DeleteMultiChatRoom(aPart[2]);
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATGOOUT;
				int roomidx = hString.parseInt(aPart[2]);
				tmpMsg.arg1 = roomidx;
				mHandler.sendMessage(tmpMsg);
				return 1;
			}
		}
		// For type 181, aPart[2] is "<room><@><member>". The room is removed from both the multi
		// and business tables only when the member is us. The method returns 1 without storing a
		// chat row either way.
		if(nmsgtype==181)	//비지니스방 삭제 
		{
			tmpitem = aPart[2].split("<@>");
			
			String memidx = tmpitem[1];
			String room = tmpitem[0];
			
			if(memidx.contentEquals(dbManager.getIdx()))
			{
				dbManager.DeleteMultiChatRoom(room);
				dbManager.DeleteBizChatRoom(room);
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATGOOUT;
				int roomidx = hString.parseInt(room);
				tmpMsg.arg1 = roomidx;
				mHandler.sendMessage(tmpMsg);
			}
			return 1;
		}
		
		if(bUpdateRoomList)
			CheckMultiRoomList(aPart);
		
		int InsertRow = 0;
		// MULTICHATRECEIVE is posted only when the insert reports a positive value. arg1 carries
		// that value, not the room index.
		if (nmsgtype == 100) {			// 일반 채팅
			// 받은 메세지만
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 101) {	//	 공지사항
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		}else if (nmsgtype == 1) {			// 일반 채팅
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 2) {		// 리켓
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 176) {	//	 마인드맵
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 16) {		//	 웹주소
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 6) {		//	 내전화번호
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 155) {		// 방송채팅
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 180) {		//	강의실 콘텐트
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 174) {	// 컨텐츠
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 15) {		//	 문서
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 17) {		//	 위치
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 157) {	// 모두코인
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], aPart[3], aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 158) {	// 방장 변경
			// An owner change is stored as type "100", and the owner fields aPart[8] and aPart[9]
			// are written to the room whatever the insert result.
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], "100", aPart[4], "0",
					aPart[17], aPart[7],0);
			dbManager.UpdateMultiRoomOwner(aPart[0],aPart[8],aPart[9]);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 160) {	// 멤버 사진변경
		
			String memidx = aPart[1];
			String fileurl = "https://"+aPart[7]+ "/image/memberphoto/mem"+memidx+".jpg";
			String filename = "mem"+memidx+".jpg";
			fileurl = fileurl.replace("203.0.113.49","www.chatserver.example");
			FileDown(fileurl, filename);
			mHandler.sendEmptyMessage(MULCHANGEMEMPHOTO);
			
		
		} else if (nmsgtype == 161) {	// 대화방 사진변경
			mHandler.sendEmptyMessage(MULCHANGEMEMPHOTO);
		} else if (nmsgtype == 162) {	// 대화방 나가기

			// aPart[2] is "<room>,<member>", and the matching rows are deleted with no UI message.
			String memidx = "0";
			tmpitem = aPart[2].split(",");
			if(tmpitem.length<2) return 0;
			String room = tmpitem[0];
			memidx = tmpitem[1];
			dbManager.DeleteMChatData(room,memidx);
		} else if (nmsgtype == 164) {	//강제 나가기
		
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], "100", aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 3) {	// 유통방사진처리
			tmpitem = aPart[2].replace("|","@").split("@");
			if(tmpitem.length<3) return 0;
			
			String fn = tmpitem[0];
			tmpitem = tmpitem[2].replace("//","@").replace("/","@").split("@");
			
			String imgurl;
			if(tmpitem[3].contentEquals("chatdata"))
				imgurl =  "https://"+tmpitem[1]+ "/image/chatdata/"+fn;
			else
				imgurl = "https://"+tmpitem[1]+ "/image/"+tmpitem[3]+"/"+tmpitem[4]+"/"+fn;
			imgurl = imgurl.replace("203.0.113.49", "www.chatserver.example");
			
			if (FileDown(imgurl, fn) == 0)
				return 0;
			
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], "" + nmsgtype, aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 4) {	// 유통방음성처리
			// The file name is the first piece of aPart[2], and the host comes from aPart[7]. A
			// failed download returns 0 before the row is stored.
			tmpitem = aPart[2].replace("|","@").split("@");			
			if(tmpitem.length<1) return 0;
			
			String fn = tmpitem[0];
			String imgurl = "http://"+aPart[7]+ "/image/chatdata/"+fn;
						
			if (FileDown(imgurl, fn) == 0)
				return 0;

			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], "" + nmsgtype, aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		} else if (nmsgtype == 7) {		// 유통방동영상처리
			
			// For video, the file name is the first comma-separated piece of aPart[2].
			tmpitem = aPart[2].split(",");			
			String fn = tmpitem[0]; 
			String imgurl = "http://"+aPart[7]+ "/image/chatdata/"+fn;
							
			// 다운로드 실패해도 메세지는 저장
			FileDown(imgurl, fn);
						
			InsertRow = dbManager.InsertMultiChatData(aPart[0], aPart[1],
					aPart[5], aPart[2], "" + nmsgtype, aPart[4], "0",
					aPart[17], aPart[7],0);
			if (InsertRow > 0) {
				Message tmpMsg = new Message();
				tmpMsg.what = MULTICHATRECEIVE;
				tmpMsg.arg1 = InsertRow;
				mHandler.sendMessage(tmpMsg);
			}
		}
		
		
		return nResult;
		
	}
	/**
	 * Splits a block of one-to-one records on "<#>" and parses each piece. If the piece count
	 * differs from the announced size, nothing is processed and it returns 0. Results of the
	 * individual records are ignored. Because String.split drops trailing empty strings,
	 * "a<#>b<#>" counts as 2.
	 */
	int getChatData(String biz, int size) {
		String[] tmpitem;
		if (biz == null) {
			return 0;
		} else if (biz.length() == 0) {
			return 0;
		}
		tmpitem = biz.split("<#>");     
		if(tmpitem.length!=size) return 0;
		for (int i = 0; i < tmpitem.length; i++) {
			if (tmpitem[i] == null) {
				return 0;
			} else if (tmpitem[i].length() == 0) {
				continue;
			}
			getChatPartData(tmpitem[i]);				
		}
		return 1;
	}
	/**
	 * Same block rules as getChatData, but each piece is a multi-chat record.
	 */
	int getMultiChatData(String biz, int size) {
		String[] tmpitem;
		if (biz == null) {
			return 0;
		} else if (biz.length() == 0) {
			return 0;
		}
		tmpitem = biz.split("<#>");     
		if(tmpitem.length!=size) return 0;
		for (int i = 0; i < tmpitem.length; i++) {
			if (tmpitem[i] == null) {
				return 0;
			} else if (tmpitem[i].length() == 0) {
				continue;
			}
			getPartMultiChatData(tmpitem[i]);				
		}
		return 1;
	}
	/**
	 * Passes the first five "</>" fields of a read-status record to InsertMchatReadInfo, in order.
	 */
	int getPartStatusData(String chJson)
	{
		String[] aPart = chJson.split("</>");
		
		
		dbManager.InsertMchatReadInfo(aPart[0],aPart[1],aPart[2],aPart[3],aPart[4]);
		
		
		return 1;
		
	}
	/**
	 * Same block rules as getChatData, used for read-status records.
	 */
	int getMchatStatusData(String biz, int size) {
		String[] tmpitem;
		if (biz == null) {
			return 0;
		} else if (biz.length() == 0) {
			return 0;
		}
		tmpitem = biz.split("<#>");     
		if(tmpitem.length!=size) return 0;
		for (int i = 0; i < tmpitem.length; i++) {
			if (tmpitem[i] == null) {
				return 0;
			} else if (tmpitem[i].length() == 0) {
				continue;
			}
			getPartStatusData(tmpitem[i]);				
		}
		return 1;
	}

	/**
	 * Fetches the reply, then walks its "<bl>" sections. The first "<m@>" piece of each section is
	 * a tag that picks the parser, and "end" stops the walk. It returns 0 on request failure, an
	 * empty body or a body without "msgdata</>". Otherwise it returns 1. For example,
	 * "…<bl>chatdata<m@>2<m@>r1<#>r2<bl>end" leads to getChatData("r1<#>r2", 2).
	 */
	int GetMessageTotal()
	{
		int nResult = 1;

		// An ArgCount of 1 sends only the deviceid pair.
		nResult =  HttpProcess("getmessagetotal.php",1);
		
		
		
		if(nResult ==0)	return 0;
		else if(ResultData.length()==0) return 0;
		if(!ResultData.contains("msgdata</>")) return 0;
		String[] aData,aData2;
		aData = ResultData.split("<bl>");
		
		for(int i=0;i<aData.length;i++){
				if(aData[i].length()==0) continue;
		
			aData2  = aData[i].split("<m@>");
			if(aData2[0].contentEquals("end"))
				break;
			// msgdata<m@>getmsg<m@>19095<m@>4373530<m@>previtem
			if(aData2[0].contentEquals("getmsg"))
			{
				getMessage(aData[i]);
			}
			else if(aData2[0].contentEquals("chatdata")) //chatdata<m@>4<m@>
			{
				if(aData2.length<3) continue;
				int mchatsize = hString.parseInt(aData2[1]);
				if(mchatsize>0)
				{
					getChatData(aData2[2],mchatsize);
					// The alert is requested once the count is positive, even if the block is then
					// rejected for a count mismatch.
					bAlarm = true;
				}
			}

			else if(aData2[0].contentEquals("multichat")) //multichat<m@>4<m@>
			{
				if(aData2.length<3) continue;
				int mchatsize = hString.parseInt(aData2[1]);
				if(mchatsize>0)
				{
					getMultiChatData(aData2[2],mchatsize);
					bAlarm = true;
				}
			}
			else if(aData2[0].contentEquals("mstatus")) //멀티챗읽은수
			{
				// Read-status updates never set bAlarm.
				if(aData2.length<3) continue;
				int mchatsize = hString.parseInt(aData2[1]);
				if(mchatsize>0)
				{
					getMchatStatusData(aData2[2],mchatsize);
				}
			}
			else if(aData2[0].contentEquals("bedalmsg")) 
			{
				// For this tag only the count is used, and the record text in aData2[2] is not
				// parsed.
				if(aData2.length<3) continue;
				int mchatsize = hString.parseInt(aData2[1]);
				if(mchatsize>0)
					getBedalMsg(mchatsize);
			}
			else if(aData2[0].contentEquals("ridermsg")) 
			{
				if(aData2.length<3) continue;
				int mchatsize = hString.parseInt(aData2[1]);
				if(mchatsize>0)
					getRiderMsg(aData2[2],mchatsize);
			}
			else if(aData2[0].contentEquals("mtalk")) 
			{
				if(aData2.length<3) continue;
				int mchatsize = hString.parseInt(aData2[1]);
				if(mchatsize>0)
					getTalkData(aData2[2],mchatsize);
			}
			
		} 
		// At most one alert per pass, however many sections set bAlarm.
		if(bAlarm)
			AlarmSound();
				
		return 1;

	}
	/**
	 * Stores one talk record. A record with fewer than six "</>" fields is skipped.
	 */
	void partalkData(String chJson)
	{
		String tmpitem[];
		// idx, useridx, msg, regdate, to memberidx, status
		tmpitem = chJson.split("</>");
		if(tmpitem.length<6) return;

		dbManager.InsertTalk(tmpitem[0],tmpitem[1],tmpitem[2],tmpitem[3],tmpitem[4],tmpitem[5]);
	}
	/**
	 * Stores the first cnt "<#>" pieces, then posts one MTALKMSG with cnt. This path does not set
	 * bAlarm.
	 */
	void getTalkData(String chJson, int cnt)
	{
		String tmpitem[];
		tmpitem = chJson.split("<#>");
		for(int i=0;i<cnt;i++)
		{
			partalkData(tmpitem[i]);
		}
		Message tmpMsg = new Message();
		tmpMsg.what = MTALKMSG;
		tmpMsg.arg1 = cnt;
		mHandler.sendMessage(tmpMsg);
	}
	/**
	 * Iterates every "<#>" piece regardless of cnt. Each record with at least two fields sets
	 * bAlarm and posts its own RIDERMSG carrying the second field.
	 */
	void getRiderMsg(String chJson,int cnt)
	{
		String tmpitem[];
		tmpitem = chJson.split("<#>");
		for(int i=0;i<tmpitem.length;i++)
		{
			String[] track = tmpitem[i].split("</>");
			if(track.length<2) continue;
			int ridi = hString.parseInt(track[1]);
			bAlarm = true;

			Message tmpMsg = new Message();
			tmpMsg.what = RIDERMSG;
			tmpMsg.arg1 = ridi;
			mHandler.sendMessage(tmpMsg);
		}
	}
	/**
	 * Posts a single RIDERMSG carrying only the count, and requests the alert.
	 */
	void getRiderMsg(int cnt)
	{
		bAlarm = true;

		Message tmpMsg = new Message();
		tmpMsg.what = RIDERMSG;
		tmpMsg.arg1 =  cnt;
		mHandler.sendMessage(tmpMsg);
	}
	/**
	 * Posts BEDALMSG with the count from the section header and requests the alert.
	 */
	void getBedalMsg(int cnt)
	{
		bAlarm = true;

		Message tmpMsg = new Message();
		tmpMsg.what = BEDALMSG;
		tmpMsg.arg1 =  cnt;
		mHandler.sendMessage(tmpMsg);
	}
	/**
	 * Interruption is printed and swallowed. Thread.sleep clears the interrupt flag when it
	 * throws, so callers will not see it.
	 */
	void Sleep(int value)
	{
		try {
			sleep(value);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
	}
	@Override
	public void run()  {
		GetMessageTotal();
		mParent.nThreadStart = 0;
	}
	
	/**
	 * Downloads fileUrl into <external cache>/zensaren/<cutFile> and overwrites any existing file.
	 * The URL's host is rewritten and http is turned into https before connecting. It returns 1 on
	 * success and 0 on any failure. If reading or writing fails midway, the partial file is
	 * deleted.
	 */
	int FileDown(String fileUrl,String cutFile)
	{
		fileUrl = fileUrl.replace("203.0.113.49","www.chatserver.example");
		fileUrl = fileUrl.replace("http://","https://");
    	URL myFileUrl =null;          
    	try {
    
    		myFileUrl= new URL(fileUrl);
    	} catch (MalformedURLException e) {
    		return 0;
    	}
    	InputStream is;
    	int filesize;
    	try {
    		URLConnection imgURLConnection = myFileUrl.openConnection(); 	
     		is = imgURLConnection.getInputStream();
    		// getContentLength returns -1 when the length is unknown. In that case the loop below
    		// never matches curRead and stops only at end of stream.
    		filesize = imgURLConnection.getContentLength();
    	} catch (IOException e) {
    		return 0;
    	}
    	File outf;
    		String ME_FILE_LOC;
    		// This folder is not created here. If it is missing, FileOutputStream fails and the
    		// method returns 0.
    		ME_FILE_LOC = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator;
    		
      		String fpath = ME_FILE_LOC+cutFile;
    		outf= new File(fpath);
    	try {
    		// The canonical target must start with the canonical folder plus a separator, so a
    		// name containing ".." that resolves outside the folder returns 0 before any write.
    		String basePath = new File(ME_FILE_LOC).getCanonicalPath() + File.separator;
    		if(!outf.getCanonicalPath().startsWith(basePath)) {
    			is.close();
    			return 0;
    		}
    	} catch (IOException e) {
    		closeQuietly(is);
    		return 0;
    	}
    	OutputStream os;
    	try {
    		os = new FileOutputStream(outf);
    	} catch (FileNotFoundException e1) {
    		closeQuietly(is);
    		return 0;
    	}
    	
    	byte[] buf = new byte[BUFFERSIZE];            
    	int read = 0; 
    	int curRead = 0; 
    	while(true) { 
    		try {
    			// Reads in 4096-byte chunks and sleeps 2 ms after each read. For example, a
    			// 10000-byte body usually arrives as 4096 + 4096 + 1808, and the loop ends when
    			// curRead reaches 10000.
    			read = is.read(buf, 0, BUFFERSIZE);
    		} catch (IOException e) {
    			closeQuietly(os);
    			closeQuietly(is);
    			outf.delete();
    			return 0;
    		}             
    		try {
    			Thread.sleep(2);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    		if(read > 0) {
    			try {
    				os.write(buf,0,read);
    			} catch (IOException e) {
    				closeQuietly(os);
    				closeQuietly(is);
    				outf.delete();
    				return 0;
    			}
    			{ 
    				curRead += read; 
    			} 
    		} 
    		else if(read < 0) { 
    			break; 
    		}
    		// Stops as soon as the declared length has been read, without waiting for end of
    		// stream.
    		if(filesize == curRead) break;
    	}
    	
    	try {
    		os.close();

    		is.close();
    	} catch (IOException e) {
    		closeQuietly(is);
    		return 0;
    	}

    	return 1;
	}
	/**
	 * Closes c and ignores any IOException. Null is allowed.
	 */
	private void closeQuietly(Closeable c)
	{
		if(c==null) return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}
	int HttpProcess(String phpName, int ArgCount)
	{
		String surl = "https://"+hostAddress + "/moduhamge10/"+phpName;
		URL url;		
		String parm,line;
	
		try{
		// Builds "deviceid=<encoded id>" and appends "&name=value" for slots 1 to ArgCount-1. Only
		// the values are URL-encoded.
		parm = Argname[0]+"="+ URLEncoder.encode(Argvalue[0],"UTF-8");
		for(int i=1;i<ArgCount;i++)
			parm = parm + "&"+Argname[i]+"="+URLEncoder.encode(Argvalue[i],"UTF-8");
		}catch(UnsupportedEncodingException e){
			return 0;
		}
		
		try{
			url = new URL(surl);
		}catch(MalformedURLException e){
			return 0;
		}
		
		HttpsURLConnection conn = null;
		
		try {
			conn = (HttpsURLConnection) url.openConnection();
		} catch (IOException e2) {
			e2.printStackTrace();
			return 0;
		}
		
		SSLContext context = null;
		
		try {
			context = SSLContext.getInstance("TLS");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return 0;
		}
		
		try {
			// Null key and trust managers make SSLContext use the platform defaults.
			context.init(null, null, new SecureRandom());
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
			return 0;
		}
		
		conn.setSSLSocketFactory(context.getSocketFactory());
		
		// Both timeouts are 600000 ms, which is 10 minutes.
		conn.setConnectTimeout(600000);
		conn.setReadTimeout(600000);
		conn.setDoOutput(true);
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e1) {
			e1.printStackTrace();
			return 0;
		}
		// After URL encoding, the body is ASCII, so its byte length matches what the PrintWriter
		// writes. The fixed length must match exactly, or the request fails.
		conn.setFixedLengthStreamingMode(parm.getBytes().length);
		//make some HTTP header nicety
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		
		//open
		PrintWriter out;
		try {
			out = new PrintWriter(conn.getOutputStream());
			
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		//setup send
		out.print(parm);
		out.close();
		
		String Listdata= "";

		try {
			InputStream ins = conn.getInputStream();
			
			BufferedReader buff = new BufferedReader(new InputStreamReader(ins));
			// Reply lines are joined with no separator, so line breaks in the body are lost.
			// Parsers rely only on the text delimiters.
			while ((line = buff.readLine()) != null) {
				Listdata = Listdata + line;
			} 
			buff.close();
 		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			// Runs on success and on failure alike, so the connection is released on every path
			// past this point.
			conn.disconnect();
		}
		ResultData = Listdata;
		
		return 1;
	}
	/**
	 * If the database sound flag is "1", plays the notification sound chosen by the stored
	 * setting: "0" is the system default, and "1" to "7" are bundled resources addressed by
	 * numeric id. Any other value plays nothing. Vibration for 300 ms is controlled separately by
	 * the vibrate flag.
	 */
	public void AlarmSound()
	{
		if(dbManager.getAsound().contentEquals("1"))
		{
			String sound = dbManager.GetAlarmSoundFile();
		
			if(sound.contentEquals("0"))
			{
				Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
			else if(sound.contentEquals("1"))
			{
				Uri uri = Uri.parse("android.resource://com.zensaren.client.android/2131492872");
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
			else if(sound.contentEquals("2"))
			{
				Uri uri = Uri.parse("android.resource://com.zensaren.client.android/2131492874");
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
			else if(sound.contentEquals("3"))
			{
				Uri uri = Uri.parse("android.resource://com.zensaren.client.android/2131492871");
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
			else if(sound.contentEquals("4"))
			{
				Uri uri = Uri.parse("android.resource://com.zensaren.client.android/2131492870");
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
			else if(sound.contentEquals("5"))
			{
				Uri uri = Uri.parse("android.resource://com.zensaren.client.android/2131492868");
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
			else if(sound.contentEquals("6"))
			{
				Uri uri = Uri.parse("android.resource://com.zensaren.client.android/2131492869");
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
			else if(sound.contentEquals("7"))
			{
				Uri uri = Uri.parse("android.resource://com.zensaren.client.android/2131492873");
				Ringtone rt = RingtoneManager.getRingtone(mParent, uri);
				rt.play();
			}
		}
		if(dbManager.getVb().contentEquals("1"))
		{
			// Vibration does not depend on the sound setting, so both can happen in one call.
			Vibrator vibrator = (Vibrator)Parent.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(300);
		}
	}
}
