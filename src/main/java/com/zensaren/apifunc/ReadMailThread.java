/*
 * Polls several chat and mail web endpoints from a background thread, stores what they return in
 * the local database through DbManager, downloads any referenced images or media into a subfolder
 * of the external cache directory, and reports each change to the UI by posting android.os.Message
 * codes to the activity's Handler. Every request goes through HttpProcess, which POSTs form fields
 * from the shared Argname/Argvalue arrays to hostAddress and leaves the split response in the
 * shared dataArray for the caller to read. run() loops until SetExit(1): each pass asks for
 * one-to-one chat, then one more endpoint in a three-step rotation, with a 500 ms pause after each
 * step. Downloads take their host from FileHost, and FileDownLoad also reads albamode, objstyle
 * and sendidx, all left behind by the latest parsed response.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ReadMailThread extends Thread {
	int DEFALUTSLEEP = 1000;

	/**
	 * Host activity; it is cast to HappyMainActivity for the database and handler, and its
	 * external cache directory is the download root.
	 */
	Activity Parent = null;
	DbManager dbManager = null;

	/**
	 * Fields of the most recent server response, split on "</>", with index 0 the status flag.
	 * HttpProcess replaces the whole array on each successful read, so a caller must take every
	 * value it needs before issuing its next request.
	 */
	String dataArray[] = null;
	/**
	 * UI handler that receives every status code posted by this thread; messages are sent, never
	 * handled here.
	 */
	Handler mHandler = null;

	
	String Deviceid = null;
	
	/**
	 * Set to FILECONNECTERROR by the download methods and to PHPERROR by HttpProcess; nothing in
	 * this class resets it.
	 */
	int errornum = 0;

	/**
	 * Values 50 to 53 are error codes; those from 300 upward are Message.what codes posted to
	 * mHandler.
	 */
	public static final int UNSUPPORTEDENCODING = 50;
	public static final int THENAREA = 308;
	public static final int RECEIVEPCCHAT = 309;
	public static final String CHANGEPCHAR = "&pc#";
	public static final String POCHAR = "'";
	public static final int PHPERROR = 52;
	public static final int CONNECTHTTPERROR = 51;
	public static final int FILECONNECTERROR = 53;
	public static final int MESSAGESEND = 300;
	public static final int MESSAGEGETASKCHAT = 301;
	public static final int MESSAGECONNECTCHECK = 302;
	public static final int RECEIVECHATDATA = 303;
	public static final int MESSAGEGETASKCHATALERADY = 304;
	public static final int PHOTOCHANGE = 305;
	public static final int LOADMAINURL = 306;
	public static final int REPLAYRECEIVE = 307;

	public static final int DELETETEXT = 311;
	public static final int NICKNAMECHANGE = 310;
	public static final int CLOSEROOM = 304;
	public static final int STORYNUM = 312;
	public static final int RECEIVECOINCHK = 313;
	public static final int MULTICHATRECEIVE = 314;
	public static final int MULCHANGEMEMPHOTO = 315;
	public static final int MULTICHATGOOUT = 316;
	
	
	
	/**
	 * Rotation index for run(): 0 reads messages, 1 polls group chat, 2 polls the second chat
	 * endpoint, then it wraps back to 0.
	 */
	int Process = 0;
	/**
	 * Request parameter names and values sent by HttpProcess; slot 0 always carries the device id
	 * and slot 1 holds the single per-request parameter, and only the first argcount slots are
	 * sent.
	 */
	String[] Argname = null;
	String[] Argvalue = null;
	
	/**
	 * Host for member, store and chat-data downloads; it is overwritten from a response field
	 * before most downloads, so a download uses whichever host the last such response supplied.
	 */
	String FileHost = "";

	/**
	 * Volatile so a SetExit call from another thread is seen by the loop in run() without extra
	 * locking.
	 */
	volatile int exit = 0;
	int count = 0;
	int Telexit = 0;
	
	Cursor telbook = null;
	Cursor mailrep = null;

	/**
	 * Set by SetDatabase when a member photo or store photo has changed, then consumed and cleared
	 * by ReadMail after downloading.
	 */
	int photodown = 0;
	int storephotodown = 0;

	String[] arrProjection = { "_id",
								"display_name",
								};

	String[] arrPhoneProjection = {
			"data1", };
	
	int myshopchk = 0;
	int morningchk = 0;
	int lunchchk = 0;
	int eveningchk = 0;

	/**
	 * Static instance shared with the rest of the app; it supplies host names and endpoint names
	 * and holds counters this thread reads and writes.
	 */
	HappyString hString = HappyString.hString;
	/**
	 * These four fields are set by GetReceiveChat from the current message and then read by
	 * FileDownLoad to pick the album-mode URL and file extension.
	 */
	int albamode = 0;
	int objstyle = 0;
	int videoimage = 0;
	String sendidx = "";

	/**
	 * Host used by HttpProcess; run() swaps it to a chat server for each poll and restores the
	 * default afterwards.
	 */
	String hostAddress = "";
	
	/**
	 * Chunk size in bytes for each read in the download loops.
	 */
	public static final int BUFFERSIZE = 4096;
	/**
	 * Requires parent to be a HappyMainActivity, otherwise the casts throw ClassCastException. The
	 * device id is fixed into parameter slot 0 once, so every later request carries it, and the
	 * reply-list cursor is opened here for ReadReplayNum to walk.
	 */
	public ReadMailThread(Activity parent) {
		Parent = parent;
		dbManager = ((HappyMainActivity) Parent).dbManager;
		dataArray = new String[25];
		mHandler = ((HappyMainActivity) Parent).m_Handler;

		Deviceid = dbManager.getDeviceId();
		Argname = new String[10];
		Argvalue = new String[10];
		
		Argname[0] = "deviceid";
		Argvalue[0] = Deviceid;
		
		exit = 0;
		
		// Cursor walked one row per ReadReplayNum call; it is closed at the end of run().
		mailrep = dbManager.GetReplayList();
		hostAddress = hString.getHostaddress();
		
	}
	
	/**
	 * Checks one mail per call: it advances the cursor one row, sends that mail id, and stores the
	 * returned reply count. When the cursor is past its last row it is closed and reopened, and 0
	 * is returned, so the next call starts again from the first row. Posts REPLAYRECEIVE only when
	 * the database reports a positive result.
	 */
	int ReadReplayNum(){
		int ret=0;
		int mailidx=0;
		if(mailrep==null) return 0;

		if(mailrep.moveToNext()==false){
			mailrep.close();
			mailrep = dbManager.GetReplayList();
			return 0;
		}
		
		mailidx = mailrep.getInt(0);

		Argname[1] = "mailidx";
		Argvalue[1] = "" + mailidx;

		// Argument count 2 sends deviceid and mailidx; a failed request leaves the stored count
		// unchanged.
		if (HttpProcess("chkmailreplay.php", 2) == 0)
			return 0;

		// Argvalue[1] still holds the mail id sent above, and dataArray[1] is the reply count from
		// the response.
		ret = dbManager.SetReplayReadnum(Argvalue[1], dataArray[1]);

		if (ret > 0) {
			android.os.Message msg = new android.os.Message();
			msg.what = REPLAYRECEIVE;
			msg.arg1 = mailidx;
			mHandler.sendMessage(msg);
		}
		return ret;
	}

	/**
	 * Fetches one pending mail, stores it, downloads any changed photos, tells the UI, and
	 * confirms the mail id to the server. The confirmation is also sent when the database write
	 * fails, but then no photos are fetched and no message is posted. FileHost is not set here, so
	 * downloads use the host left by the last response that set it.
	 */
	void ReadMail() {
		if (SendHttp() == 1) {

			// SetDatabase sets the photo flags as a side effect, which is why it must run before
			// the download checks below.
			if (SetDatabase() == 0) {
				Argname[1] = "mailidx";
				Argvalue[1] = dataArray[1];
				HttpProcess("mailconfirm.php", 2);
				return;
			}

			if (storephotodown == 1) {
				// Store photo name is "s" plus the mailbox id padded to nine digits, e.g. field
				// "42" gives "s000000042.jpg".
				FileDownLoad(String.format("s%09d.jpg", hString.parseInt(dataArray[3])), 1);
			}
			if (photodown == 1) {
				FileDownLoad(String.format("mem%s.jpg", dataArray[2]), 0);
			}
			// Clear both flags so the next mail starts with no pending downloads.
			storephotodown = 0;
			photodown = 0;

			// Mail id is read before the confirmation request, which replaces dataArray.
			int mailidx = hString.parseInt(dataArray[1]);
			android.os.Message msg = new android.os.Message();
			msg.what = MESSAGESEND;
			msg.arg1 = mailidx;
			mHandler.sendMessage(msg);

			Argname[1] = "mailidx";
			Argvalue[1] = dataArray[1];
			HttpProcess("mailconfirm.php", 2);
		}

	}

	/**
	 * Returns 1 only when the request succeeds and field 12 of the response is exactly "OK".
	 */
	int SendHttp() {

		if (HttpProcess(hString.getstrMailthreadweb(), 1) == 0)
			return 0;

		if (!dataArray[12].contentEquals("OK"))
			return 0;

		return 1;
	}

	/**
	 * Reads three counters: field 1 is posted as THENAREA (in both arg1 and arg2), field 2 as
	 * STORYNUM, and field 3 is stored straight into hString.WantReadNum for other code to read.
	 */
	int ReadMsg() {
		int thenarea;
		int storynum;

		if (HttpProcess("readmsg_new.php", 1) == 0)
			return 0;

		thenarea = hString.parseInt(dataArray[1]);
		storynum = hString.parseInt(dataArray[2]);
		hString.WantReadNum = hString.parseInt(dataArray[3]);

		android.os.Message msg = new android.os.Message();
		msg.what = THENAREA;
		msg.arg1 = thenarea;
		msg.arg2 = thenarea;
		mHandler.sendMessage(msg);

		android.os.Message msg2 = new android.os.Message();
		msg2.what = STORYNUM;
		msg2.arg1 = storynum;
		mHandler.sendMessage(msg2);

		return 1;
	}

	/**
	 * Inserts the mailbox keyed by field 3 when it is new, or updates it when it exists, and sets
	 * the download flags. For a new mailbox a nonzero photo number in field 10 (store) or field 9
	 * (member) requests a download; for an existing one a download is requested whenever the
	 * stored number differs from the received one. Returns 0 only when the insert or update fails.
	 */
	int SetDatabase() {
		if (dbManager.FindMailBox(dataArray[3]) == 0) {
			if (dbManager.InsertMailbox(dataArray) == 0)
				return 0;
			
			// Photo numbers are compared as strings, so "0" means no photo.
			if (!dataArray[10].contentEquals("0"))
				storephotodown = 1;
			if (!dataArray[9].contentEquals("0"))
				photodown = 1;

		} else {
			String photonum;
			String imagenum;

			imagenum = dbManager.getStorePhotonum(dataArray[3]);
			photonum = dbManager.getPhotonum(dataArray[2]);

			// Example: stored image number "3" and received "4" differ, so storephotodown becomes
			// 1 and ReadMail fetches the store photo again.
			if (!imagenum.contentEquals(dataArray[10]))
				storephotodown = 1;
			if (!photonum.contentEquals(dataArray[9]))
				photodown = 1;

			if (dbManager.UpdateMailbox(dataArray) == 0) {
				return 0;
			}
		}

		return 1;
	}

	/**
	 * Handles one chat-connection result. A field 12 of "1" marks the room (field 2) for deletion;
	 * otherwise the connecting member (field 4) is saved to the room, their photo is downloaded
	 * and MESSAGECONNECTCHECK is posted with the room id. Both paths confirm the room id to the
	 * server.
	 */
	int ConnectCheck() {
		int idx;

		// A failed request returns 1, the same value as success, so callers cannot tell the two
		// apart.
		if (ReadConnectRet() == 0)
			return 1;
		
		// Field 14 is the file host for the member photo download below.
		FileHost = dataArray[14];

		if (dataArray[12].contentEquals("1")) {
			dbManager.ChatDelCheck(dataArray[2]);
		}else{

			idx = hString.parseInt(dataArray[2]);
	
			dbManager.SetConnect(dataArray[2], dataArray[4]);

			String mempath = "mem" + dataArray[4] + ".jpg";
			FileDownLoad(mempath, 0);

			android.os.Message msg = new android.os.Message();
			msg.what = MESSAGECONNECTCHECK;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
		}

		// The room id is read from dataArray before the confirmation request replaces it.
		Argname[1] = "roomidx";
		Argvalue[1] = dataArray[2];
		HttpProcess("chatconnectconfirm.php", 2);

		return 1;
	}

	/**
	 * Returns 1 when HttpProcess succeeds, 0 otherwise; the response stays in dataArray.
	 */
	int ReadConnectRet() {

		if (HttpProcess(hString.getstrChatconnectretweb(), 1) == 0)
			return 0;

		return 1;
	}

	/**
	 * Handles one incoming chat request for room id field 2 from member field 3, with field 15 as
	 * file host. If the member already has a room as maker, it only confirms. If the member is
	 * known as visitor, it fetches their photo, posts MESSAGEGETASKCHAT and confirms through a
	 * different endpoint. Otherwise it creates the room from fields 3 to 11 and 13, fetches the
	 * photo, posts, and confirms. When the room cannot be created it logs and confirms without
	 * posting.
	 */
	void ReadChatAsk() {
		int idx =0;
		String makeidx;

		if (GetChatAsk() == 0)
			return;
		
		idx = hString.parseInt(dataArray[2]);
		makeidx = dataArray[3];
		
		FileHost = dataArray[15];
		
		// getChatMakeidx returning 0 means no existing room made by this member.
		if(dbManager.getChatMakeidx(makeidx)==0){

			// A member id of "0" means no photo to download.
			if(dbManager.getChatVisitidx(makeidx)!=0){
				if (!dataArray[3].contentEquals("0"))
				{
					String mempath = "mem" + dataArray[3] + ".jpg";
					FileDownLoad(mempath, 0);
				}
				
				android.os.Message msg2 = new android.os.Message();
				msg2.what = MESSAGEGETASKCHAT;
				msg2.arg1 = idx;
				mHandler.sendMessage(msg2);

				Argname[1] = "roomidx";
				Argvalue[1] = dataArray[2];
				HttpProcess("chataskconfirm2.php", 2);
				
				return;
			}
			
		}else{
			Argname[1] = "roomidx";
			Argvalue[1] = dataArray[2];
			HttpProcess("chataskconfirm.php", 2);
			return;
			}

		// Room creation takes the numeric room id plus the raw response fields in a fixed order
		// that must match AddChatRoom2's parameters.
		if (dbManager.AddChatRoom2(idx, dataArray[3], dataArray[4], dataArray[5], dataArray[6], dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[13]) == 0) {
			Log.e("TAB", "AddChatRoom=" + dataArray[2] + dataArray[3] );
			Argname[1] = "roomidx";
			Argvalue[1] = dataArray[2];
			HttpProcess("chataskconfirm.php", 2);
			return;
		}

		if (!dataArray[3].contentEquals("0"))
		{
			String mempath = "mem" + dataArray[3] + ".jpg";
			FileDownLoad(mempath, 0);
		}

		android.os.Message msg = new android.os.Message();
		msg.what = MESSAGEGETASKCHAT;
		msg.arg1 = idx;
		mHandler.sendMessage(msg);

		Argname[1] = "roomidx";
		Argvalue[1] = dataArray[2];
		HttpProcess("chataskconfirm.php", 2);

	}

	int GetChatAsk() {
		return HttpProcess(hString.getstrGetchataskweb(), 1);
	}
	
	/**
	 * Sends two requests 100 ms apart with only the device id; the responses are not read, and the
	 * method returns 1 either way.
	 */
	int GetRcoinCheck(){
		HttpProcess("myrevco.php", 1);
		
		try {
			sleep(100);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		
		HttpProcess("chkmcoind.php", 1);
		
		return 1;
	}

	/**
	 * Sends the locally counted hString.modupoint as "roomnum" and posts any status the server
	 * returns. The counter and its stored copy are reset to zero before the result is checked, so
	 * they are cleared even when the request fails.
	 */
	int GetReceiveCoinCheck() {
		String temp;
		int res=0;
		
		temp = "" + hString.modupoint;

		Argname[1] = "roomnum";
		Argvalue[1] = temp;

		res = HttpProcess("getchatstatus.php", 2);
		
		
		hString.modupoint=0;
		dbManager.SetModupointvalue("0");
		
		if (res == 0)
			return 0;
		
		
		
		// A field 1 of "0" means nothing to report.
		if (dataArray[1].contentEquals("0"))
			return 0;

		if (dataArray.length < 5)
			return 0;

		// Fields 2 to 4 are rejoined with the response separator for the handler, e.g. "a", "b",
		// "c" becomes "a</>b</>c".
		String typestr = dataArray[2]
				+ "</>" + dataArray[3]
				+ "</>" + dataArray[4];

		android.os.Message msg = new android.os.Message();
		msg.what = RECEIVECOINCHK;
		msg.obj = (Object) typestr;
		mHandler.sendMessage(msg);
		
		return 1;
	}

	
	/**
	 * Receives one chat item sent from a PC, with field 7 as its style. Styles 1 and 15 are stored
	 * directly; style 3 carries two file names in field 6 that must both download before it is
	 * stored. Each stored item posts RECEIVEPCCHAT with field 2. Any other style is ignored yet
	 * still returns 1.
	 */
	int GetReceivePCChat() {
		int res;
		int style;
		int mailidx;

		res = HttpProcess("receivechatsendpc.php", 1);
		if(res==0) return 0;

		if (dataArray[1].contentEquals("0"))
			return 0;
		
		// Field 12 is the file host for the style-3 downloads.
		FileHost = dataArray[12];
		

		style = hString.parseInt(dataArray[7]);

		if (style == 1) {
			mailidx = hString.parseInt(dataArray[3]);
			dbManager.ReceiveText(mailidx, dataArray[2], dataArray[4], dataArray[5], dataArray[6], dataArray[9], style);


			android.os.Message msg = new android.os.Message();
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVEPCCHAT;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
		}else if (style == 15) {
			mailidx = hString.parseInt(dataArray[3]);
			dbManager.ReceiveText(mailidx, dataArray[2], dataArray[4], dataArray[5], dataArray[6], dataArray[9], style);
			

			android.os.Message msg = new android.os.Message();
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVEPCCHAT;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
		}else if (style == 3) {
			// Field 6 is "name1|name2"; nextToken throws NoSuchElementException if the second name
			// is absent.
			StringTokenizer st = new StringTokenizer(dataArray[6]);
			String fileName = st.nextToken("|");
			String fileName2 = st.nextToken("|");
				
			// Either download failing returns 0 before anything is written to the database.
			if(FileDownLoad(fileName,2)==0)return 0;
			if(FileDownLoad(fileName2,2)==0)return 0;
			
			mailidx = hString.parseInt(dataArray[3]);
			dbManager.ReceiveText(mailidx, dataArray[2], dataArray[4], dataArray[5], dataArray[6], dataArray[9], style);
			
			android.os.Message msg = new android.os.Message();
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVEPCCHAT;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
		}
		return 1;
	}
	
	/**
	 * Returns 1 when "mem" plus name already exists in the cache subfolder; name is used as given,
	 * with no extension added, matching the file name MemPhotoDownLoad writes.
	 */
	int IsLocate(String name){
		String fimgname;
		int ret=0;
		
		fimgname = "mem" + name;
		String filePath = Parent.getExternalCacheDir().toString() 
				+ File.separator + "zensaren" 
				+ File.separator + fimgname;

		File file = new File(filePath);
		ret = 0;
		if (file.exists()) {
			ret = 1;
		}
		return ret;
	}
	
	/**
	 * Downloads the member photo only when no cached copy exists; always returns 1 whatever the
	 * download result.
	 */
	int CheckMemphoto(String id , String url){
		if(IsLocate(id)==0){
			MemPhotoDownLoad(id);
		}

		return 1;
	}
	
	/**
	 * Creates or updates the one-to-one room (key field 3) whose preview becomes stnum, then makes
	 * sure the sender's photo is cached. When the sender (field 4) is this user only the preview
	 * is updated; otherwise fields 13 and 14 are also written. Returns 0 only when a new room is
	 * needed but fewer than 19 fields arrived.
	 */
	int CheckRoomList(String stnum){
		// Truncation happens before newlines are removed, so "abc\ndef" gives "abcdef" and a
		// stored preview can be shorter than 27 characters.
		if(stnum.length()>27)stnum = stnum.substring(0,27);
		stnum = stnum.replace("\n", "");
		Cursor tel = dbManager.GetRoomData(dataArray[3]);
		if(tel==null){
			if(dataArray.length < 19) return 0;
			dbManager.AddRoomData(dataArray[3],dataArray[4],dataArray[14],dataArray[16],stnum,dataArray[13],"1",dataArray[9],dataArray[15],"0",dataArray[17],dataArray[18],"0");
			CheckMemphoto(dataArray[4],dataArray[16]);
		}else{
			if(dbManager.getIdx().contentEquals(dataArray[4])){
				dbManager.UpdateRoomData(dataArray[3],stnum);
				
			}else{
				dbManager.UpdateRoomData(dataArray[3],stnum,dataArray[13],dataArray[14]);
			}
			CheckMemphoto(dataArray[4],dataArray[16]);
		}
		
		// GetRoomData returns null when the room is absent, so the cursor is closed only when one
		// was returned.
		if(tel!=null)tel.close();
		
		return 1;
	}
	
	/**
	 * Creates or updates a group room (key field 2) from the current response and caches its room
	 * photo and the sender's photo. The preview is field 4, cut to 27 characters, or a fixed
	 * Korean label when style field 5 names a media or special type. Returns 1 with nothing done
	 * when no database manager exists, and 0 when fewer than 17 fields arrived.
	 */
	int CheckMultiRoomList() {
		int style=0;
		
		if(dbManager==null) return 1;
		if(dataArray.length < 17) return 0;
		
		String name = dataArray[4];
		if(name.length()>27)name = name.substring(0,27);
		name = name.replace("\n", "");
		
		
		Cursor tel = dbManager.GetMultiRoomData(dataArray[2]);
		
		// Field 13 is "host/path#filename"; with fewer than two parts both become "0", which skips
		// the room-photo download.
		String photonum[] = dataArray[13].split("#");
		if(photonum.length<2){
			photonum = new String[2];
			photonum[0]="0";
			photonum[1]="0";
		}
		
		// The styles mapped to labels here are the same non-text codes handled by
		// GetReceiveMultiChat.
		style = hString.parseInt(dataArray[5]);
		if(style==3){
			name = "사진";
		}else if(style==4){
			name = "음성";
		}else if(style==7){
			name = "비디오";
		}else if(style==15){
			name = "문서";
		}else if(style==17){
			name = "위치";
		}else if(style==174){
			name = "콘텐트";
		}else if(style==176){
			name = "마인드맵";
		}else if(style==155){
			name = "강의";
		}else if(style==6){
			name = "내전화번호";
		}else if(style==16){
			name = "웹주소";
		}else if(style==180){
			name = "강의실";
		}
		
		if(tel==null){
			dbManager.InsertMultichatlist(dataArray[2],dataArray[10],dataArray[11],dataArray[12],photonum[1],dataArray[15],dataArray[16],dataArray[14],dataArray[6],name);
		}else{
			
			dbManager.UpdateMultiRoomContent(dataArray[2],name,dataArray[6],dataArray[14],dataArray[12],dataArray[16],dataArray[15],dataArray[11],photonum[1]);
		}

		String memnum = dataArray[8];
		// Passing false keeps an existing cached file, so each room photo is fetched only once.
		if(!photonum[0].contentEquals("0")){
			String fstr= "http://"+photonum[0];
			String fname=photonum[1];
			
			MultiFileDownLoad(fstr,fname,false);
		}
		// Field 8 of "0" means the sender has no photo; otherwise the URL is built from host field
		// 9 and member id field 3.
		if(!memnum.contentEquals("0")){
			String fstr= String.format("http://%s/image/memberphoto/mem%s.jpg",dataArray[9],dataArray[3]);
			String fname= "mem" + dataArray[3] + ".jpg";
			
			
			MultiFileDownLoad(fstr,fname,false);
		}
		
		if(tel!=null)tel.close();
		return 1;
	}
	
	/**
	 * Polls for one group-chat event and dispatches on style field 5. Most styles update the room
	 * list, store the message and post MULTICHATRECEIVE with the insert result; some store under
	 * style "100"; 160 to 162 only change photos or delete data; 3, 4 and 7 must download their
	 * files first. Returns 0 when the poll fails, reports no event, arrives short, or a required
	 * download fails.
	 */
	int GetReceiveMultiChat() {
		int res=0;
		int style; 
		boolean startchat = false;
		
		res = HttpProcess("getreceivemultichat.php", 1);

		if(res==0) return 0;

		// Only a field 1 of "1" means an event is present.
		if (dataArray[1].contentEquals("1"))
		{
		}
		else
		{
			return 0;
		}
		
		
		// Style 162 deletes a message, so the room list is left untouched.
		if(hString.parseInt(dataArray[5])==162)
		{
			startchat = true;
		}
		
		// Style 164 packs "member@#text" into field 4. Example: "123@#bye" rewrites field 4 to
		// "bye"; if this user's id is "123" the room is deleted and MULTICHATGOOUT posted,
		// otherwise processing continues and the event is stored below as a style-100 message.
		if(hString.parseInt(dataArray[5])==164){
			String temp[] = dataArray[4].split("@#");
			dataArray[4] = temp[1];
			if(temp[0].contentEquals(dbManager.getIdx())){
				dbManager.DeleteMultiChatRoom(dataArray[2]);
				
				android.os.Message msg0 = new android.os.Message();
				msg0.what = MULTICHATGOOUT;
				msg0.arg1 = hString.parseInt(dataArray[2]);
				mHandler.sendMessage(msg0);
				
				return 1;
			}
		}

		if(startchat==false){
			
			CheckMultiRoomList();
			
		}
		
		

		style = hString.parseInt(dataArray[5]);
		
		// Styles 160 to 162 need only the leading fields; every other style reads up to field 19.
		if(dataArray.length < 20 && style != 160 && style != 161 && style != 162) return 0;
		if(style==100){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==1){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==176){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==16){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==6){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==155){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==180){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==174){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==15){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==17){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],dataArray[5],dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==157){
			// Styles 157, 158 and 164 are stored with style "100" rather than their own code.
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],"100",dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==158){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],"100",dataArray[6],"0",dataArray[19],dataArray[9],0);
			// Fields 10 and 11 carry the new owner details for the room.
			dbManager.UpdateMultiRoomOwner(dataArray[2], dataArray[10], dataArray[11]);
			sendbro(res);
		}else if(style==160){
			// Passing true overwrites the cached photo, because this event reports that the photo
			// changed.
			String mempath = "mem" + dataArray[3] + ".jpg";
			String fstr= String.format("http://%s/image/memberphoto/mem%s.jpg",dataArray[9],dataArray[3]);
			MultiFileDownLoad(fstr,mempath,true);

			android.os.Message msg = new android.os.Message();
			msg.what = MULCHANGEMEMPHOTO;
			mHandler.sendMessage(msg);
		}else if(style==161){
			android.os.Message msg = new android.os.Message();
			msg.what = MULCHANGEMEMPHOTO;
			mHandler.sendMessage(msg);
		}else if(style==162){
			// Field 4 is "a,b"; both parts go to DeleteMChatData, and a missing comma throws
			// ArrayIndexOutOfBoundsException.
			String str = dataArray[4];
			String temp[] = str.split(",");
			dbManager.DeleteMChatData(temp[0],temp[1]);
		}else if(style==164){
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],"100",dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==3){
			// Field 9 is the file host for the downloads in styles 3, 4 and 7.
			FileHost = dataArray[9];
			String str=dataArray[4];
			StringTokenizer st = new StringTokenizer(str);
			String fileName = st.nextToken("|");
			String fileName2 = st.nextToken("|");
				
			
			if(FileDownLoad(fileName,2)==0)return 0;
			if(FileDownLoad(fileName2,2)==0)return 0;
			
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],""+style,dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==4){
			FileHost = dataArray[9];
			String fstr= dataArray[4];
			StringTokenizer st = new StringTokenizer(fstr);
			String fileName = st.nextToken("|");
			
			if(FileDownLoad(fileName,2)==0)return 0;
			
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],""+style,dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}else if(style==7){
			FileHost = dataArray[9];
			String fstr= dataArray[4];
			String fileName[] = fstr.split(",");
			
			// Only the first comma-separated name in field 4 is downloaded for a video.
			if(FileDownLoad(fileName[0],2)==0)return 0;
			
			res = dbManager.InsertMultiChatData(dataArray[2],dataArray[3],dataArray[7],dataArray[4],""+style,dataArray[6],"0",dataArray[19],dataArray[9],0);
			sendbro(res);
		}
		
		return 1;
	}
	/**
	 * Posts MULTICHATRECEIVE carrying the insert result in arg1; a result of 0 or below posts
	 * nothing.
	 */
	void sendbro(int res)
	{
		if(res>0){
			android.os.Message msg = new android.os.Message();
			msg.what = MULTICHATRECEIVE;
			msg.arg1 = res;			
			mHandler.sendMessage(msg);
		}
	
	}
	
	/**
	 * Polls one chat endpoint and handles a single message, dispatching on style field 7. Most
	 * styles refresh the room list, store the message with fields 2 to 12, post RECEIVECHATDATA
	 * with message id field 2, and acknowledge that id through receiveok. On a failed insert some
	 * styles acknowledge before returning 0 and others return 0 without acknowledging. The return
	 * value is the last insert or update result, or 1 from the poll for styles that store nothing.
	 */
	int GetReceiveChat(String file) {
		int res;
		int style;
		String temp;

		res = HttpProcess(file, 1);
		if(res==0) return 0;

		if (dataArray[1].contentEquals("0"))
			return 0;

		int count = dataArray.length;
		Log.e("Tag", "receive num=" + count);
		
		// Every branch below reads fields up to 12 and CheckRoomList reads up to 16, so at least
		// 17 fields are required.
		if(count<17){
			return 0;
		}
		

		// These shared fields steer FileDownLoad: field 15 of "5" switches it to album mode with
		// sender field 4 and this style, and videoimage is cleared for each message.
		style = hString.parseInt(dataArray[7]);
		videoimage = 0;
		objstyle = style;
		
		FileHost = dataArray[9];
		sendidx = dataArray[4];
		if(dataArray[15].contentEquals("5")){
			albamode = 1;
		}else{
			albamode = 0;
		}

		// Styles 1 and 100 use the message text as preview; the other stored styles use a fixed
		// Korean label instead.
		if (style == 1) {
			CheckRoomList(dataArray[6]);
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6], dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			// Acknowledging even on a failed insert.
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 159) {
			CheckRoomList("링크 텍스트");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 158) {
			CheckRoomList("콘텐트");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			
			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 17) {
			CheckRoomList("위치정보");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}

			android.os.Message msg = new android.os.Message();
			
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 100) {
			CheckRoomList(dataArray[6]);
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}

			android.os.Message msg = new android.os.Message();
			
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 150) {
			CheckRoomList("복사허가");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			
			android.os.Message msg = new android.os.Message();
			
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 101) {
			CheckRoomList("공지사항");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			
			android.os.Message msg = new android.os.Message();
			
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 160) {
			CheckRoomList("디나알림");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			
			android.os.Message msg = new android.os.Message();
			
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 16) {
			CheckRoomList("웹주소");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			
			android.os.Message msg = new android.os.Message();
			
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 15) {
			CheckRoomList("문서파일");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			
			android.os.Message msg = new android.os.Message();
			
			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 14) {
			int roomkey =0;
			// Field 6 is the id of the message to delete; the room key comes back from the delete.
			roomkey = dbManager.DeleteChatDataGetRoom(dataArray[6]);
			int idx = hString.parseInt(dataArray[6]);

			// Values for DELETETEXT are computed before this acknowledgement, which replaces
			// dataArray.
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
			android.os.Message msg = new android.os.Message();
			msg.what = DELETETEXT;
			msg.arg1 = roomkey;
			msg.arg2 = idx;
			mHandler.sendMessage(msg);
		} else if (style == 13) {
			// Nickname change: field 3 is the room id and field 6 the new nickname, which is also
			// passed to the handler as msg.obj.
			res = dbManager.UpdateRoomNickname(dataArray[3], dataArray[6]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}

			int idx = hString.parseInt(dataArray[3]);

			android.os.Message msg = new android.os.Message();
			msg.what = NICKNAMECHANGE;
			msg.arg1 = idx;
			msg.obj = (Object) dataArray[6];
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 12) {
			CheckRoomList("친구초대");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			// The member photo is downloaded before the insert result is checked, so it is fetched
			// even when storing fails.
			String mempath = "mem" + dataArray[4] + ".jpg";
			FileDownLoad(mempath, 0);
			
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 11) {
			CheckRoomList("친구초대");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 10) {
			CheckRoomList("사진변경");

			int idx = hString.parseInt(dataArray[4]);
			
			// Saved as "mem" plus member id with no extension, the same name IsLocate checks; the
			// download result is not checked.
			String filename = "mem"+dataArray[4];

			// "@" in the received path stands for "/"
			FileDownLoadNew(dataArray[6].replace("@", "/"),filename);

			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			android.os.Message msg = new android.os.Message();
			msg.what = PHOTOCHANGE;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 9) {
			// Closing a room removes it locally and posts CLOSEROOM with room id field 3; res
			// stays 1 from the poll.
			int roomnum = hString.parseInt(dataArray[3]);
			dbManager.DeleteRoomData(dataArray[3]);
			android.os.Message msg = new android.os.Message();
			msg.what = CLOSEROOM;
			msg.arg1 = roomnum;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 155) {
			CheckRoomList("강의");

			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			// From this style through style 5, a failed insert returns 0 without sending
			// receiveok.
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 6) {
			CheckRoomList("전화번호");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 157) {
			CheckRoomList("모두코인 D 받음");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 152) {
			CheckRoomList("모두코인 받음");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 156) {
			CheckRoomList("모두코인 D 전송");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 151) {
			CheckRoomList("모두코인 전송");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 153) {
			CheckRoomList("모두코인 전송 에스크로");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 154) {
			CheckRoomList("모두코인 받음 에스크로");
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}else if (style == 5) {
			CheckRoomList("애니메이션");

			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);

			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 2) {
			CheckRoomList("텍스트파일");
			
			// Style 2 downloads the file named in field 6 from the chat-data folder first; only a
			// failed download is acknowledged.
			if(FileDownLoad(dataArray[6],2)==0){
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				return 0;
			}
			
			res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
					dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
			if (res == 0) {
				return 0;
			}

			android.os.Message msg = new android.os.Message();

			int idx = hString.parseInt(dataArray[2]);
			msg.what = RECEIVECHATDATA;
			msg.arg1 = idx;
			mHandler.sendMessage(msg);
			
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		} else if (style == 3) {
			temp = dataArray[6];

			// Without "@" the message is neither stored nor acknowledged, and 1 is returned.
			if(temp.contains("@")){
				CheckRoomList("사진");

				// fields: file name @ ... @ host @ image folder
				String str[] = temp.split("@");
				// Example: "p.jpg@x@h@chatdata" downloads from host h, folder chatdata, file
				// p.jpg, and saves it as p.jpg.
				String fileName = str[0];

				if(FileDownLoadNew("http://"+str[2]+"/image/"+str[3]+"/"+fileName, fileName)==0){
					Argname[1] = "idx";
					Argvalue[1] = dataArray[2];
					HttpProcess("receiveok.php", 2);
					return 0;
				}
				
				res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
						dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
				if (res == 0) {
					return 0;
				}
				
				android.os.Message msg = new android.os.Message();
				
				int idx = hString.parseInt(dataArray[2]);
				msg.what = RECEIVECHATDATA;
				msg.arg1 = idx;
				mHandler.sendMessage(msg);
				
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
			}else{
				return 1;
			}
		} else if (style == 4) {
			CheckRoomList("음성");
			
			temp = dataArray[6];
			// For voice and video the room list is updated before the "@" check, and a field
			// without "@" returns 0 unacknowledged.
			if(temp.contains("@")){
				String str[] = temp.split("@");
				String fileName = str[0];
				if(FileDownLoadNew("http://"+str[2]+"/image/"+str[3]+"/"+fileName, fileName)==0){
					Argname[1] = "idx";
					Argvalue[1] = dataArray[2];
					HttpProcess("receiveok.php", 2);
					return 0;
				}
				res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
						dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
				if (res == 0) {
					Argname[1] = "idx";
					Argvalue[1] = dataArray[2];
					HttpProcess("receiveok.php", 2);
					return 0;
				}
				
				android.os.Message msg = new android.os.Message();
				
				int idx = hString.parseInt(dataArray[2]);
				msg.what = RECEIVECHATDATA;
				msg.arg1 = idx;
				mHandler.sendMessage(msg);
				
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
				
			}else{
				return 0;
			}
		} else if (style == 7) {
			CheckRoomList("비디오");
			
			temp = dataArray[6];

			if(temp.contains("@")){
				String str[] = temp.split("@");
				String fileName = str[0];

				if(FileDownLoadNew("http://"+str[2]+"/image/"+str[3]+"/"+fileName, fileName)==0){

					Argname[1] = "idx";
					Argvalue[1] = dataArray[2];
					HttpProcess("receiveok.php", 2);
					return 0;
				}
				
				res = dbManager.InsertChatData(dataArray[2], dataArray[3], dataArray[4], dataArray[5], dataArray[6],
						dataArray[7], dataArray[8], dataArray[9], dataArray[10], dataArray[11], dataArray[12]);
				if (res == 0) {
					Argname[1] = "idx";
					Argvalue[1] = dataArray[2];
					HttpProcess("receiveok.php", 2);
					return 0;
				}
				
				android.os.Message msg = new android.os.Message();
				
				int idx = hString.parseInt(dataArray[2]);
				msg.what = RECEIVECHATDATA;
				msg.arg1 = idx;
				mHandler.sendMessage(msg);
				
				Argname[1] = "idx";
				Argvalue[1] = dataArray[2];
				HttpProcess("receiveok.php", 2);
			}else{
				return 0;
			}
		} else {
			// Unknown styles are acknowledged and otherwise ignored.
			Argname[1] = "idx";
			Argvalue[1] = dataArray[2];
			HttpProcess("receiveok.php", 2);
		}

		return res;
	}

	/**
	 * Fixed 500 ms pause between polls; an interrupt is printed and swallowed, so only SetExit
	 * stops the loop.
	 */
	void Sleep() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void SetDefalutSleep(int mode) {

	}

	/**
	 * Passing 1 stops run() at the start of its next pass; the pass already running finishes
	 * first.
	 */
	public void SetExit(int i) {
		exit=i;
	}
	
	/**
	 * Each pass polls the main chat endpoint, waits, polls one rotating endpoint, then waits
	 * again, so each rotating endpoint is visited every third pass. hostAddress is pointed at the
	 * right server for each poll and restored to the default host afterwards for methods that use
	 * it. After the loop ends the reply-list cursor is closed.
	 */
	@Override
	public void run() {
		// exit is only read here, so a pass blocked in a network call can delay shutdown up to the
		// request timeouts.
		while (exit != 1) {
			
			hostAddress = hString.chataddress;
			GetReceiveChat("getreceivechat_new.php");
			hostAddress = hString.getHostaddress();
			
			Sleep();
			
			// poll one further server per pass, in rotation
			if(Process == 0)
			{
				hostAddress = hString.chataddress;
				ReadMsg();
				hostAddress = hString.getHostaddress();
				Process = 1;
			}
			else if(Process == 1)
			{
				hostAddress = hString.multichatserver;
				GetReceiveMultiChat();
				hostAddress = hString.getHostaddress();
				Process = 2;
			}
			else if(Process == 2)
			{
				hostAddress = hString.deenaserver;
				GetReceiveChat("getreceivedchat.php");
				hostAddress = hString.getHostaddress();
				Process = 0;
			}
			// The second sleep spaces the rotating poll from the next pass's main poll.
			Sleep();

		}
		if(mailrep!=null) mailrep.close();
		Log.e("tag", "exit thread");
	}

	/**
	 * Returns the current hour in the default time zone as two digits from "00" to "23", e.g.
	 * 14:05 gives "14".
	 */
	String getCurrentTime(){
		SimpleDateFormat sdfNow;
		long now = System.currentTimeMillis();
		String time = "";
		
		sdfNow = new SimpleDateFormat("HH");
		
		Date date = new Date(now);
			
		time = sdfNow.format(date);
			
			
		return time;
	}
	

	/**
	 * Confirms that filename resolves to a file directly or deeper inside the cache subfolder.
	 * Canonical paths resolve ".." and links, so "../a.jpg" resolves outside the folder and
	 * returns false, while "mem12" returns true. An I/O error while resolving also returns false.
	 */
	private boolean isInCacheFolder(String filename) {
		File base = new File(Parent.getExternalCacheDir().toString() + File.separator + "zensaren");
		File file = new File(base, filename);
		try {
			// The appended separator makes the folder path itself, or a sibling folder sharing its
			// name prefix, fail the test.
			return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Downloads member photo "mem<name>.jpg" from FileHost and saves it as "mem" plus name without
	 * the extension. Returns 1 on success and 0 on a rejected name, connection failure, an
	 * unopenable file or a read/write error; a read/write error deletes the partial file.
	 */
	int MemPhotoDownLoad(String name){
		int filesize;
		InputStream instream = null;
		OutputStream outstream = null;
		
		String filename = "mem"+name;
		if (!isInCacheFolder(filename)) {
			return 0;
		}
		String httpUrl = "http://" + FileHost + "/image/memberphoto/mem"+name+".jpg";
		try {
			
			// Rewrites one fixed host to another and forces https before connecting; the same
			// rewrite appears in every download method.
			httpUrl = httpUrl.replace("203.0.113.49", "www.chatfiles.example");
			httpUrl = httpUrl.replace("http://", "https://");
			
			URL u = new URL(httpUrl);
			URLConnection c = u.openConnection();
			instream = c.getInputStream();
			// Content length is -1 when the server sends none; the loop below then runs until end
			// of stream because the total never equals -1.
			filesize = c.getContentLength();
		} catch (MalformedURLException e) {
			errornum = FILECONNECTERROR;
			return 0;
		} catch (IOException e) {
			errornum = FILECONNECTERROR;
			return 0;
		}
		
		// The output file is created only after the connection opens, so a failed connection
		// leaves no file behind.
		String filePath = Parent.getExternalCacheDir().toString() 
				+ File.separator + "zensaren" 
				+ File.separator + filename;

		File file = new File(filePath);

		try {
			outstream = new FileOutputStream(file);

		} catch (FileNotFoundException e) {
			closeQuietly(instream);
			return 0;
		}

		byte[] buffer = new byte[BUFFERSIZE];
		int len=0;
		int total_len=0;
		
		try {
			// Reads up to 4096 bytes, pauses 2 ms, and writes what arrived, until the expected
			// length is reached or the stream ends. Example: a 1,048,576-byte file needs at least
			// 256 reads, so at least 512 ms of pauses.
			do{
				len=instream.read(buffer,0,BUFFERSIZE);
	
				try {
					sleep(2);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				
				if(len>0){
					outstream.write(buffer,0,len);
					total_len+=len;
				} else if (len<0){
					break;
				}
			}while (filesize != total_len);

			outstream.close();
			instream.close();
			} catch (IOException e) {
			closeQuietly(outstream);
			closeQuietly(instream);
			file.delete();
			return 0;
		}
		return 1;
	}
	
	/**
	 * Downloads a full URL into the cache subfolder under filename. With bOverwrite false an
	 * existing file counts as success and nothing is fetched. Unlike the other download methods
	 * the output file is opened before connecting, so a connection failure closes and deletes it.
	 */
	int MultiFileDownLoad(String httpurl , String filename , Boolean bOverwrite){
		int filesize;
		InputStream instream = null;
		OutputStream outstream = null;
		
	
		String filePath = Parent.getExternalCacheDir().toString() 
				+ File.separator + "zensaren" 
				+ File.separator + filename;

		File file = new File(filePath);
		
		if (!isInCacheFolder(filename)) {
			return 0;
		}

		// Returns 1 without touching the network when the file is already cached and overwriting
		// is off.
		if( !bOverwrite && true == file.exists() )
		{
			return 1;
		}
		
		try {
			outstream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			return 0;
		}

		try {
			String httpUrlSt = httpurl.replace("203.0.113.49", "www.chatfiles.example");
			httpUrlSt = httpUrlSt.replace("http://", "https://");
			
			URL u = new URL(httpUrlSt);
			URLConnection c = u.openConnection();
			instream = c.getInputStream();
			filesize = c.getContentLength();
		} catch (MalformedURLException e) {
			errornum = FILECONNECTERROR;
			closeQuietly(outstream);
			file.delete();
			return 0;
		} catch (IOException e) {
			errornum = FILECONNECTERROR;
			closeQuietly(outstream);
			file.delete();
			return 0;
		}
		
		
		byte[] buffer = new byte[BUFFERSIZE];
		int len=0;
		int total_len=0;
		
		try {
			do{
				len=instream.read(buffer,0,BUFFERSIZE);
	
				try {
					sleep(2);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				
				if(len>0){
					outstream.write(buffer,0,len);
					total_len+=len;
				} else if (len<0){
					break;
				}
			}while (filesize != total_len);

			outstream.close();
			instream.close();
			} catch (IOException e) {
			closeQuietly(outstream);
			closeQuietly(instream);
			file.delete();
			return 0;
		}
		return 1;
	}
	
	
	/**
	 * Downloads a full URL into the cache subfolder under filename, always overwriting; returns 1
	 * on success and 0 on any failure.
	 */
	int FileDownLoadNew(String url , String filename){
		int filesize;
		InputStream instream = null;
		OutputStream outstream = null;

		if (!isInCacheFolder(filename)) {
			return 0;
		}
		
		try {
			String httpUrlSt = url.replace("203.0.113.49", "www.chatfiles.example");
			httpUrlSt = httpUrlSt.replace("http://", "https://");
			
			URL u = new URL(httpUrlSt);
			URLConnection c = u.openConnection();
			instream = c.getInputStream();
			filesize = c.getContentLength();
		} catch (MalformedURLException e) {
			errornum = FILECONNECTERROR;
			return 0;
		} catch (IOException e) {
			errornum = FILECONNECTERROR;
			return 0;
		}
		
		String filePath = Parent.getExternalCacheDir().toString() 
				+ File.separator + "zensaren" 
				+ File.separator + filename;

		File file = new File(filePath);

		try {
			outstream = new FileOutputStream(file);

		} catch (FileNotFoundException e) {
			closeQuietly(instream);
			return 0;
		}

		byte[] buffer = new byte[BUFFERSIZE];
		int len=0;
		int total_len=0;
		
		try {
			do{
				len=instream.read(buffer,0,BUFFERSIZE);
	
				try {
					sleep(2);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				
				if(len>0){
					outstream.write(buffer,0,len);
					total_len+=len;
				} else if (len<0){
					break;
				}
			}while (filesize != total_len);

			outstream.close();
			instream.close();
			} catch (IOException e) {
			closeQuietly(outstream);
			closeQuietly(instream);
			file.delete();
			return 0;
		}
		return 1;
	}
	
	/**
	 * Downloads filename from FileHost into the cache subfolder. foldertype 0 selects member
	 * photos, 1 store photos and 2 chat data; any other value leaves the URL empty, the URL
	 * constructor throws MalformedURLException, and 0 is returned. The local file keeps filename
	 * without any extension the URL adds.
	 */
	int FileDownLoad(String filename , int foldertype){
		int filesize;
		InputStream instream = null;
		OutputStream outstream = null;
		String httpUrl = "";

		if (!isInCacheFolder(filename)) {
			return 0;
		}
		
		if(foldertype==0){
			httpUrl = "http://" + FileHost + "/image/memberphoto/" + filename;
		}else if(foldertype==1){
			httpUrl = "http://" + FileHost + "/image/storephoto/" + filename;
		}else if(foldertype==2){
			httpUrl = "http://" + FileHost + "/image/chatdata/" + filename;
		}
		
		// album mode reads from the sender's mailbox folder instead
		if(this.albamode ==1){
			// Album mode replaces the URL with the sender's mailbox folder. Example: sendidx "57",
			// style 3, file "a" gives "/image/mailbox/0000000057/a.jpg".
			int chidx = hString.parseInt(this.sendidx);
			String stype="";
			
			// Voice adds ".3gp", photo ".jpg", video ".jpg" only when videoimage is 1; every other
			// case adds nothing.
			if(this.objstyle==4) stype=".3gp";
			else if(this.objstyle==3) stype=".jpg";
			else if(this.objstyle==7&&this.videoimage==1) stype=".jpg";
			
			httpUrl = String.format("http://%s/image/mailbox/%010d/%s%s",FileHost,chidx,filename,stype);
		}
		
		URL u;
		try {
			String httpUrlSt = httpUrl.replace("203.0.113.49", "www.chatfiles.example");
			httpUrlSt = httpUrlSt.replace("http://", "https://");
			u = new URL(httpUrlSt);
			URLConnection c = u.openConnection();
			instream = c.getInputStream();
			filesize = c.getContentLength();
		} catch (MalformedURLException e) {
			errornum = FILECONNECTERROR;
			
			return 0;
			
		} catch (IOException e1) {
			errornum = FILECONNECTERROR;
			return 0;
		}

		// Local path is built after the connection succeeds, so a failed connection creates no
		// file.
		String filePath = Parent.getExternalCacheDir().toString() 
				+ File.separator + "zensaren" 
				+ File.separator + filename;

		File file = new File(filePath);

		try {
			outstream = new FileOutputStream(file);

		} catch (FileNotFoundException e) {
			closeQuietly(instream);
			return 0;
		}

		byte[] buffer = new byte[BUFFERSIZE];
		int len=0;
		int total_len=0;
		
		try {
			do{
				len=instream.read(buffer,0,BUFFERSIZE);
	
				try {
					sleep(2);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				
				if(len>0){
					outstream.write(buffer,0,len);
					total_len+=len;
				} else if (len<0){
					break;
				}
			}while (filesize != total_len);

			outstream.close();
			instream.close();
			} catch (IOException e) {
			closeQuietly(outstream);
			closeQuietly(instream);
			file.delete();
			return 0;
		}
		return 1;
	}

	/**
	 * POSTs the first argcount parameter pairs to the named script on hostAddress and parses the
	 * reply. The whole response body is joined line by line without newlines and split on "</>"
	 * into dataArray. Returns 1 only when field 0 is "1"; a "0" returns 0 quietly, any other first
	 * field sets errornum to PHPERROR, and every network or setup failure returns 0 with dataArray
	 * left from the previous request.
	 */
	int HttpProcess(String php, int argcount) {
		String strPage;
		String body = "";

		// The script name is placed under a fixed path segment on whichever host run() or the
		// constructor selected.
		strPage = "https://"+hostAddress+"/moduhamge10/"+php;
		
		String params = "";
		
		try {
			// Values are URL-encoded as UTF-8, so the body is pure ASCII and its byte length
			// equals its character length.
			params = Argname[0] + "=" + URLEncoder.encode(Argvalue[0], "UTF-8");
			for(int ij=1;ij<argcount;ij++){
				params = params + "&" + Argname[ij]+"="+URLEncoder.encode(Argvalue[ij],"UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		
		URL url ;
		
		    try {
		    	url = new URL(strPage);
		    } catch (MalformedURLException e) {
		    	
		    	 return 0;
		    }
		    HttpsURLConnection conn;

		   
			
			try {
				conn = (HttpsURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
			
			SSLContext sc;
			try {
				// A fresh TLS context with the platform default key and trust managers is created
				// for every request.
				sc = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return 0;
			}
			try {
				// Null managers mean the default ones are used.
				sc.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				return 0;
			}
			conn.setSSLSocketFactory(sc.getSocketFactory());
			
			
			// Connect and read timeouts are each 10 minutes, so one stalled request can hold the
			// polling loop that long.
			conn.setConnectTimeout(10 * 60 * 1000);
			conn.setReadTimeout(10 * 60 * 1000);
			conn.setDoOutput(true);
			try {
				conn.setRequestMethod("POST");
			} catch (ProtocolException e1) {
				e1.printStackTrace();
				return 0;
			}

			
			
			
			// Fixed-length streaming needs the exact byte count up front; it matches the printed
			// body because the body is ASCII.
			conn.setFixedLengthStreamingMode(params.getBytes().length);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			PrintWriter out;
			try {
				out = new PrintWriter(conn.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}  
			
			
			
			out.print(params);  
			out.close();  

			try {
				InputStream is = conn.getInputStream(); 
				BufferedReader in = new BufferedReader(new InputStreamReader(is));

				String strTemp = "";
				// readLine drops line breaks, so a multi-line response is merged into one string
				// before splitting.
				while((strTemp = in.readLine()) != null) {
				    body += strTemp;
				}
				in.close();
				conn.disconnect();

			} catch (IOException e) {
				e.printStackTrace();
				conn.disconnect();
				return 0;
			}

			// response fields are separated by "</>"
			dataArray = body.split("</>");
			
			// A leading "0" is treated as "nothing to do" and does not touch errornum.
			if(dataArray[0].contentEquals("0")) return 0;
			
			if(!dataArray[0].contentEquals("1")){
				  errornum=PHPERROR;
				  return 0;
			  }
			
			
			
			// A field 1 of "1" logs the raw body; an index error occurs here if the response has
			// only one field.
			if(dataArray[1].contentEquals("1")){
				
				Log.e("TAG",body);
			}
			
		// On success dataArray holds the new fields for the caller to read immediately.
		return 1;
	}

	/**
	 * Closes c if not null and ignores any IOException, so cleanup paths never throw.
	 */
	private void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	int SetFriendInfo() {
		return 1;
	}

}
