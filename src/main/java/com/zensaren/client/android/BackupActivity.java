/*
 * Backs up the user's chat rooms from a server into the local database and shows progress through
 * a BackMainFrame. GetChatListInfo starts an HttpProcess thread that posts the device id to get
 * the room list. That thread then fetches each room's details in turn, stores them through the
 * shared DbManager and downloads member photos into the external cache. It reports to the UI only
 * through m_Handler messages, which drive the frame's start, its progress and the closing dialog.
 * The worker and the handler share queryResult and the httpprocess mode.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.BackMainFrame;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public class BackupActivity extends Activity {

	/**
	 * Chunk size for photo downloads, 2048 bytes.
	 */
	public final static int BUFFERSIZE = 1024*2;
	/**
	 * These are the message kinds sent to m_Handler; BACKUPCHATLIST is instead the httpprocess
	 * value that lets those messages act.
	 */
	public final static int ONHTTPFINISH = 1;
	public final static int BACKUPCHATLIST = 2;
	
	public final static int STARTRECEIVE = 3;
	public final static int RECEIVEPOS = 4;
	public final static int BACKUPFINISHED = 5;
	/**
	 * An error code stored in errornum when a photo connection fails; it is not a message kind, so
	 * sharing the value 1 with ONHTTPFINISH causes no clash.
	 */
	public final static int FILECONNECTERROR = 1;
	
	int errornum = 0;

	/**
	 * Every m_Handler case checks this mode, and until GetChatListInfo sets it to BACKUPCHATLIST
	 * all messages are ignored.
	 */
	int httpprocess = 0;

	// fragment	
	BackMainFrame Mainframe = null;

	// layout
    FrameLayout frMain = null;
    LinearLayout Mainlayout=null;

    //db
    DbManager dbManager = null;

	HappyString hString = HappyString.hString;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.activity_backup);
		

		// Reuses the main activity's DbManager through its static reference, so that activity must
		// have been created first.
		dbManager = HappyMainActivity.hMainActivity.dbManager;
	    
	    frMain = (FrameLayout) findViewById(R.id.backupframe);       
	    Mainlayout=(LinearLayout)findViewById(R.id.backuplayout);
	    
	    Mainframe = new BackMainFrame(this, frMain,Mainlayout,1);
	    
	    Mainframe.AddView();
	    Mainframe.OnCreate();

		HappyString.hString.topActivity = this;
	    
	    
	}
	@Override
	protected void onDestroy() {
		// Empties the shared slot unconditionally, whatever activity it holds by then.
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}

	/**
	 * Confirming the dialog closes both this screen and the main activity.
	 */
	public void FinishDialog()
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle(hString.getstrBackuptitle())
               .setMessage(hString.getstrBackupfinish())
                .setIcon(R.drawable.header_logo)
                .setPositiveButton(hString.getstrOkbut(),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	
                        	finish();
                        	HappyMainActivity.hMainActivity.finish();
                        	
                        }
                    }).show();
		
	}
	
	/**
	 * Worker for the list request and the per-room requests after it. Parameters sit in two
	 * parallel arrays of 20, so more than 20 AddArgment calls between resets throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public class HttpProcess extends Thread {
		String[] Argment=null;
		String[] ArgmentData=null;
		
		String Url=null;
		int argpos=0;
		
		public HttpProcess(String turl) {
			
			Argment = new String[20];
			ArgmentData = new String[20];
			
			Url=turl;
		}
		/**
		 * The list request's return value is not checked here. OnResultHttp checks the reply's
		 * first field instead, and that check fails if the read left queryResult empty.
		 */
		public void run() {
			sendHttpData();
			OnResultHttp();
			
		}

		public void  AddArgment(String name,String data)
		{
			Argment[argpos] = name;
			ArgmentData[argpos] =data;
			
			argpos++;
		}

		private void closeQuietly(Closeable c) {
			if (c == null)
				return;
			try {
				c.close();
			} catch (IOException e) {
			}
		}
		
		/**
		 * Replies are fields joined by "</>": the list reply is "1", a count n, then n room ids.
		 * For example "1</>2</>7</>9" gives rooms 7 and 9 and a STARTRECEIVE of 2. A room whose
		 * request or reply fails is skipped without a RECEIVEPOS, and BACKUPFINISHED is sent after
		 * the loop either way.
		 */
		public void OnResultHttp() {
			String[] value = queryResult.split("</>");
			
			if (value[0].contentEquals("1") != true)
				return;
			
			int nlistcount = hString.parseInt(value[1]);

			Message msg = new Message();
			msg.what = STARTRECEIVE;
			msg.arg1 = nlistcount; 
			m_Handler.sendMessage(msg); 
			
			
			for(int i = 0;i < nlistcount; i++)
			{
				String sroomidx = value[ i + 2];
				String roomidx = "0";
				// Each room request reuses this thread object: argpos is reset, slots 0 and 1 and
				// the Url are overwritten.
				argpos = 0;
				
				Url = "http://" + hString.getHostaddress() + "/moduhamge10/getinforoom.php";
				AddArgment("deviceid", dbManager.getDeviceId());
				AddArgment("roomidx", sroomidx);

				// Each successful request also sends ONHTTPFINISH, so the frame's SetStart runs
				// once per room as well as once for the list.
				if (sendHttpData() != 1)
					continue;
				
				String[] roomvalue = queryResult.split("</>");
				String ppeercount = "0";
				String pipaddress = "";
				String proomtitle = "";
				String puseridx = "";
				String pnickname = "";
				
				String pyoutubeaddr = "";
				String pvideoaddr = "";
				String pwebtitle = "";
				String pwebaddr = "";
				String pnotice = "";
				String photometype = "0";
				String photoserver = "";						
				
				if(roomvalue[0].contentEquals("1") != true)
					continue;
				
				// A room reply needs at least 16 fields. Fields 11 and 12 are not read, and fields
				// 14 and 15 give the photo type and the photo server.
				roomidx = roomvalue[1];							
				pnickname = roomvalue[2];
				puseridx = roomvalue[3];
				pipaddress = roomvalue[4];
				ppeercount = roomvalue[5];
				proomtitle = roomvalue[6];
				pyoutubeaddr = roomvalue[7];	
				pvideoaddr = roomvalue[8];						
				pwebtitle = roomvalue[9];	
				pwebaddr = roomvalue[10];	
				pnotice = roomvalue[13];
				photometype = roomvalue[14];	
				photoserver = roomvalue[15];
				
				int nroomidx = hString.parseInt(roomidx);
				dbManager.AddChatRoomUpdate(
						nroomidx, 			//0
						pnickname,	// 1
						puseridx,		// 2
						pipaddress, 			// 3
						ppeercount, 			// 4
						proomtitle, 			// 5
						pyoutubeaddr, 		// 6
						pvideoaddr,			// 7
						pwebtitle,			// 8
						pwebaddr,			// 9
						pnotice) ;			// 10
				
				
				// Type "0" means no photo is downloaded. When the room's user idx equals
				// dbManager.getIdx(), the file is named from the nickname instead, as "mem" plus
				// the name plus ".jpg".
				if(photometype.contentEquals("0") !=true )
				{
					if(puseridx.contentEquals(dbManager.getIdx()) == true)
					{
						puseridx = pnickname;
					}
					
					
					String sPhotoname="mem"+puseridx+".jpg";
					FileDownLoad(sPhotoname,photoserver,"memberphoto");
				}

				
				Message msg1 = new Message();
				msg1.what = RECEIVEPOS;
				msg1.arg1 = i; 
				m_Handler.sendMessage(msg1); 						
				
			}
			
			msg = new Message();
			msg.what = BACKUPFINISHED;
			msg.arg1 = 0; 
			m_Handler.sendMessage(msg); 					
				
		}
		
		/**
		 * Returns 1 on success and 0 on any failure. The canonical path check rejects names that
		 * would leave the cache's zensaren folder, for example "../x.jpg".
		 */
		public int FileDownLoad(String sfilename,String addrstr,String type) {

				
				URL url;
				URLConnection connection;
				InputStream readfile;
				int nbyte = 0;
				int nlen = 0;
				FileOutputStream outfile;
				String url_str = "http://" + addrstr + "/image/" + type + "/" +  sfilename;
				
				String spath = getExternalCacheDir() + File.separator + "zensaren" + File.separator + sfilename;
				
				File pathname = new File(spath);
				try {
					String basepath = new File(getExternalCacheDir(), "zensaren").getCanonicalPath() + File.separator;
					if (!pathname.getCanonicalPath().startsWith(basepath)) {
						return 0;
					}
				} catch (IOException e) {
					return 0;
				}
				 
				try {
					
					// One fixed server address is replaced by a host name and the scheme is raised
					// to https before the connection opens.
					url_str = url_str.replace("203.0.113.49", "www.photoserver.example");
					url_str = url_str.replace("http://", "https://");
					url = new URL(url_str);
					connection = url.openConnection();
					readfile = connection.getInputStream();
					nlen = connection.getContentLength();
					 
				} catch (MalformedURLException e) {
					// Only connection failures set errornum; later failures just return 0.
					errornum=FILECONNECTERROR;
					return 0;
				} catch (IOException e) {
					errornum=FILECONNECTERROR;
					return 0;
				}
				
				try {
					outfile = new FileOutputStream(pathname);
				} catch (FileNotFoundException e) {
					
					// The input stream is already open at this point, so it is closed before
					// giving up.
					closeQuietly(readfile);
					return 0;
				}


				byte[] bData = new byte[BUFFERSIZE];
				int nRead = 0;
		
				try {
					// Stops when the byte count reaches the content length or read returns -1; a
					// read of 0 just loops again. With a length of 5000 and full reads, the totals
					// go 2048, 4096, 5000. When the length is unknown (-1), only the end of the
					// stream stops the loop.
					do
					{
						nRead = readfile.read(bData, 0, BUFFERSIZE);
						
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					
						if(nRead > 0)
						{
							outfile.write(bData, 0, nRead);
							nbyte = nbyte + nRead;
						}
						else if(0 > nRead)
						{
							
							break;
						}
						
					}while(nlen !=  nbyte);
					
					outfile.close();
					
					readfile.close();
				} catch (IOException e) {
					closeQuietly(outfile);
					closeQuietly(readfile);
					return 0;
				}
				
				return 1;
		
		}
		
		/**
		 * Posts the arguments as a form body over HTTPS and stores the joined reply lines in
		 * queryResult. Returns 0 on a setup or send failure. Once the body is sent it returns 1
		 * and sends ONHTTPFINISH even if reading the reply failed, leaving queryResult empty.
		 */
		public int sendHttpData()
		{
			String surl = Url.replace("http://", "https://");
			
			URL httpurl = null;
			String querystr="";
			
			try {
				// Argment[0] is read unconditionally, so at least one argument must be added
				// first. Only the values are URL-encoded; names go in as given.
				querystr = Argment[0]+"="+ URLEncoder.encode(ArgmentData[0], "UTF-8");
				
				for(int i = 1;i< argpos;i++)
				{
					querystr = querystr + "&" + Argment[i] + "=" + URLEncoder.encode(ArgmentData[i],"UTF-8");
				}
				
			}
			 catch (UnsupportedEncodingException e) {
				return 0;
			}
			
			try {
				httpurl = new URL(surl);
			} catch (MalformedURLException e) {
				return 0;
			}

			HttpsURLConnection urlconn;
			
			try {
				urlconn = (HttpsURLConnection) httpurl.openConnection();
			} catch (IOException e3) {
				e3.printStackTrace();
				return 0;
			}
			
			
			SSLContext sc;
			try {
				sc = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
				return 0;
			}
			try {
				// Null managers make the context use the platform's default key and trust
				// managers.
				sc.init(null, null, new SecureRandom());
			} catch (KeyManagementException e2) {
				e2.printStackTrace();
				return 0;
			}
			urlconn.setSSLSocketFactory(sc.getSocketFactory());

			// Both timeouts are 600,000 ms, which is ten minutes.
			urlconn.setConnectTimeout(600 * 1000);
			urlconn.setReadTimeout(600 * 1000);
			
			urlconn.setDoOutput(true);
			
			try {
				urlconn.setRequestMethod("POST");
			} catch (ProtocolException e2) {
				e2.printStackTrace();
				return 0;
			}
			// The body is URL-encoded ASCII, so its byte count matches what PrintWriter writes.
			urlconn.setFixedLengthStreamingMode(querystr.getBytes().length);
			
			urlconn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			PrintWriter out;
			try {
				out = new PrintWriter(urlconn.getOutputStream());
				
				
			} catch (IOException e) {
				
				e.printStackTrace();
				return 0;
			}
			out.print(querystr);
			out.close();

			BufferedReader stream = null;
			
			
			String result = "";
			
			String sline="";
			
			

				try {
					InputStream in = urlconn.getInputStream();
					stream = new BufferedReader(new InputStreamReader(in));
					
					while ((sline = stream.readLine()) != null) {
						// Lines are joined with no separator, so only "</>" splits the reply into
						// fields.
						result += sline;
					}

				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					closeQuietly(stream);
					urlconn.disconnect();
				}
			

			queryResult=result ;
			
			Message msg = new Message();
			msg.what = ONHTTPFINISH;
			msg.arg1 = 0; 
			m_Handler.sendMessage(msg); 
			
			return 1;
		}		
	}
	
	public HttpProcess NewProcess(String url)
	{
		return new HttpProcess(url);
	}
	public void GetChatListInfo()
	{
		
		httpprocess = BACKUPCHATLIST;
		String turl = "http://" + hString.getHostaddress() + "/moduhamge10/backupchatlist.php";
		HttpProcess dThread = NewProcess(turl);
		dThread.AddArgment("deviceid", dbManager.getDeviceId());
		
		dThread.start();
	}

	
	String queryResult="";

	
	/**
	 * Created with the activity on the UI thread, so these cases run there and can touch the frame
	 * and show dialogs.
	 */
	public final Handler m_Handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			

				
			case STARTRECEIVE:
			{
				if(httpprocess == BACKUPCHATLIST)
				{

					Mainframe.StartReceive(msg.arg1);
					
				}					
				break;
			}
			
			case RECEIVEPOS:
			{
				
				if(httpprocess == BACKUPCHATLIST)
				{

					Mainframe.SetRevPos(msg.arg1);

					
				}
				
				break;
			}
			
			case BACKUPFINISHED:
			{
				
				if(httpprocess == BACKUPCHATLIST)
				{

					FinishDialog();					
				}				
				
				break;
			}
			case ONHTTPFINISH:
				
				if(httpprocess == BACKUPCHATLIST)
				{
					Mainframe.SetStart();
					
				}
				
				break;

			}
		}
	};	
}
