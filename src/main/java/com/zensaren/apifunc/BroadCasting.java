/*
 * Streams microphone audio to a TCP server as compressed blocks, and in broadcast style also saves
 * the blocks to a local file. Connect starts a socket thread that joins a room; on success it
 * posts SOCKETCONNECTOK to broadcasthandler, which starts recording. The record thread compresses
 * each buffer and posts it to broadcasthandler, which hands it to the socket thread for writing.
 * Close stops recording; the record thread then posts RECORDFINISH, whose handling closes the file
 * and the socket. Status codes go to the owner's Handler.
 */
package com.zensaren.apifunc;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zensaren.client.android.HappyMainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class BroadCasting {
	public final static int BROACAST = 1;	
	public final static int ANSWER = 3; 

	
	
	public final static int SUCESSCONNECT = 2;
	public final static int CMUNICATIONERROR = 3;
	public final static int SOCKETCONNECTOK = 4;
	public final static int DEFAULTCOMPRESSSIZE = 22050;
	/**
	 * 88200 bytes per read. Stereo 16-bit audio at 44100 Hz is 44100 × 2 channels × 2 bytes =
	 * 176400 bytes a second, so each read covers half a second.
	 */
	public final static int DEFAULTBUFFERSIZE = 44100 * 2;
	public final static int DEFAULTSAMPLERATE = 44100; 
	
	public final static int RECORDPAUSE = 5;
	public final static int RECORDRESTART = 6;
	public final static int CONNECTERROR = -1;
	public final static int SENDVOICEBLOCK = 1;
	public final static int RECORDFINISH = 8;
	public final static int ALLCLOSE = 9;
	public final static int SENDCHAT = 10;
	public final static int CASTCLOSE = 11;
	public final static int ANSWERCLOSE = 12;
	public final static int MAINCONNECTERROR = 44;
	public final static int RECONNECT = 45;
	
	Handler m_Handler = null; 
	String m_Server = "";
	int nPort = 0;

	String m_FileHeader = "mode";
	
	private int mAudioSource = MediaRecorder.AudioSource.MIC;
	private int mSampleRate = 44100;
	private int mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
	private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int mBufferSize = DEFAULTBUFFERSIZE; // 음성 버퍼 사이즈
	
	public AudioRecord mAudioRecord = null;
														
	int RoomNumber = -1;
	/**
	 * Written by RecordThread and copied in front of each queued block. It holds the little-endian size of
	 * the latest compressed block.
	 */
	byte[] m_Sizebyte = new byte[4];
	boolean bRecord = false;
	boolean bPause = false;
	int m_Style = 0;
	VoiceCompressor voiceCompressor = null;
	BroadCastSocket broadCastSocket = null;
	RecordThread recordThread = null;
	String m_recfilePath = "";
	/**
	 * Read once when the object is built, so the static activity and its dbManager must already
	 * exist.
	 */
	DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;;
	String recordFile = "";
	String Forder;
	public BroadCasting(Handler handler ,String server, int port ,String forder) {
		m_Handler = handler;
		m_Server = server;
		nPort = port;
		Forder = forder;		
		voiceCompressor = new VoiceCompressor(VoiceCompressor.COMPRESS);
	}
	public void setFileHeader(String s) {
		m_FileHeader = s;
	}
	
	public void Connect(int style,int wantRoom) {
		m_Style = style; 
		broadCastSocket = new BroadCastSocket(style,wantRoom);
		broadCastSocket.start(); 		
	}
	public int getRoomNumber() {
		return RoomNumber;
	}
	/**
	 * Only clears the flag. The record thread sees it at its next check, releases the recorder and
	 * posts RECORDFINISH, which closes the file and the socket.
	 */
	public void Close() {
		bRecord = false;				
	}
	public void SocketClose() {
		broadCastSocket.Close();
	}
	public void Record() {	
		// Guards against a second recorder: a reconnect posts SOCKETCONNECTOK again, and that
		// reaches here while recording goes on.
		if( bRecord == true ) return;
		bRecord = true;
		mAudioRecord = new AudioRecord(mAudioSource, mSampleRate,mChannelConfig, mAudioFormat, mBufferSize);
		mAudioRecord.startRecording(); 		 
		recordThread = new RecordThread(); // 녹음하는 쓰레드를 시작한다.
		recordThread.start(); 		
	}
	public void SetRecordFile(String name) {
		recordFile = name;
	}
	/**
	 * CloseFile comes first because OpenNewFile replaces the stream without closing it.
	 */
	public void RecordNext(String FileName) {
		recordFile = FileName;
		recordThread.CloseFile();
		recordThread.OpenNewFile();
	}
	public void Pause() {
		// While paused, recording keeps reading audio but drops it, so nothing is sent or written
		// until reStart.
		bPause = true;
		m_Handler.sendEmptyMessage(BroadCasting.RECORDPAUSE);	
	} 
	public void CloseFile() {
		// File switches through these two methods are ignored unless paused, so the record loop
		// writes nothing between the close and the reopen.
		if( bPause == false ) return;
		recordThread.CloseFile();
	}
	public void OpenNewRecordFile() {		
		if( bPause == false ) return;
		recordThread.OpenNewFile();
	}
	
	public void reStart() {
		bPause = false;	
	}
	
	public String getRecfile() {
		return m_recfilePath;
	}
	
	public void SendBroadChat(String Style,String Content) {
		// The reply returns to broadcasthandler as SENDCHAT, which only logs it. roomidx is -1
		// until a join succeeds.
		String szServer = "http://"+HappyString.hString.multichatserver+"/moduhamge10/sendbroadroomtext.php";
		HttpProcess httpProcess = new HttpProcess(szServer,broadcasthandler,
				SENDCHAT,-1,SENDCHAT);
				
		httpProcess.AddArgment("deviceid",dbManager.getDeviceId());
		httpProcess.AddArgment("roomidx",""+RoomNumber);
		httpProcess.AddArgment("style",Style);
		httpProcess.AddArgment("content",Content);
		httpProcess.start();
	}

	class RecordThread extends Thread {
		byte[] fsizebyte = new byte[4];
		byte[] readData = new byte[mBufferSize];

		FileOutputStream fos;

		public RecordThread() {
			// recordFile is read when recording starts after a successful join, so SetRecordFile
			// must be called before that. Any existing file of that name is deleted, so each
			// recording starts empty.
			String FileName = recordFile;
			if (m_Style == BROACAST) {
				File deleteFile = new File( FileName );
				deleteFile.delete();
				try { 
					fos = new FileOutputStream( FileName );
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					FileName = "";
				}
			}
			// Set even when no file was opened; empty if the style 1 file could not be opened.
			m_recfilePath = FileName;
		} 
		
		public boolean OpenNewFile() {
			if( m_Style != BROACAST ) return true;
			String FileName = recordFile;
			
			File deleteFile = new File( FileName );
			deleteFile.delete();
			try { 
				fos = new FileOutputStream( FileName );
			} catch (FileNotFoundException e) {
			return false;	
			} 
			m_recfilePath = FileName;
			return true;
		}
		void Sleep(long t) {
			try {
				sleep(t);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		public void run() {
			while (bRecord) {
				// This blocks until the buffer fills, about half a second at the defaults. It
				// still runs while paused, so the recorder keeps draining.
				mAudioRecord.read(readData, 0, mBufferSize);

				if( bPause == true ) {
					continue;
				}
				int size = voiceCompressor.Compress(readData);
				// The stream gets the size little-endian and the file gets it big-endian: a size
				// of 300 (0x12C) gives 2C 01 00 00 for the stream and 00 00 01 2C for the file.
				m_Sizebyte[0] = (byte) (size & 0x00ff);
				m_Sizebyte[1] = (byte) ((size >> 8) & 0x00ff);
				m_Sizebyte[2] = (byte) ((size >> 16) & 0x00ff);
				m_Sizebyte[3] = (byte) ((size >> 24) & 0x00ff);

				// 파일로 기록을 한다.
				fsizebyte[3] = m_Sizebyte[0];
				fsizebyte[2] = m_Sizebyte[1];
				fsizebyte[1] = m_Sizebyte[2];
				fsizebyte[0] = m_Sizebyte[3];

				// Checked after the blocking read and the compression, so a Close during them
				// sends no further block.
				if( bRecord == false ) break;
				
				Message message = new Message();
				message.what = SENDVOICEBLOCK;
				message.arg1 = size; 
				// A new array per block, so the socket thread sends from bytes this loop never
				// writes again.
				byte[] block = new byte[4 + size];
				System.arraycopy(m_Sizebyte, 0, block, 0, 4);
				System.arraycopy(voiceCompressor.GetCompressBlock(), 0, block, 4, size);
				message.obj = block;
				broadcasthandler.sendMessage(message);

				if( m_Style == BROACAST ) {
					if( fos != null ) {
						try {
							fos.write(fsizebyte, 0, 4);
							fos.write(voiceCompressor.GetCompressBlock(), 0,
									size);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Reached only after Close; RECORDFINISH then closes the file and the socket on the
			// handler's thread.
			mAudioRecord.stop();
			mAudioRecord.release();
			broadcasthandler.sendEmptyMessage(RECORDFINISH);
		}
		
		public void CloseFile() {
			if( m_Style != BROACAST ) return;
			if( fos == null ) return;
			try {
				fos.close();
				fos = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	class BroadCastSocket extends Thread{
		Socket socket = null;
		BufferedOutputStream os = null;
		BufferedInputStream is = null;
		int Command = 0;
		int Arg = 0; 
		int Style = 0;
		int wantRoom = -1;
		boolean bExit = false;
		volatile byte[] Block = null;
		
		public BroadCastSocket( int style, int nWantRoom ) {
			Style = style;
			wantRoom = nWantRoom;
		}
		
		public void run() {
			// A failed join ends the thread. CloseServer returns early if the socket was never
			// created, and then CASTCLOSE is not posted.
			if( ConnectServer() == 0 ) {
				CloseServer();
				return;
			}
			while( !bExit ) {
				// Polled every 1 ms; only the most recent SetCommand is seen. The block sent is
				// the copy queued with that command.
				if( Command == 1 ) {
					Command = 0;
					if(SendVoice() == 0 ) {
						break;
					}
				}
				if( bExit )break;
				Sleep();
			}
			CloseServer();
		}
		
		/**
		 * Sends the 4-byte size, then the compressed block copied when it was queued. It returns 0
		 * when a send fails and no reconnect was tried, which ends the loop.
		 */
		int SendVoice() {			
			try {
				byte[] temp = Block;
				os.write(temp, 0, 4);
				os.flush();
				os.write(temp, 4, temp.length - 4);
				os.flush();
			} catch (IOException e) {
				// An unbound or unconnected socket gets one reconnect attempt and a return of 1,
				// so the loop goes on. The block that failed is not resent.
				if( socket.isBound() == false  ) {
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					ConnectServer();
					return 1;
				}
				if( socket.isConnected() == false ) {
					ConnectServer();
					return 1;
				}				
				m_Handler.sendEmptyMessage( CONNECTERROR );
				return 0;
			}
			return 1;
		}
		
		public void Close() {
			// bExit stops the polling loop, and closing the socket makes any write that is blocked
			// fail.
			bExit = true;
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();  
			}
		}
		
		void Sleep() {
			try {
				sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		void CloseServer() {
			if( socket == null ) return;
			try {
				socket.close();
			} catch (IOException e) {			
				e.printStackTrace();
			}
			broadcasthandler.sendEmptyMessage(CASTCLOSE);
		}
		
		public void SetCommand(int command , int nArg ) {
			Command = command;
			Arg = nArg;
		}
		
		int ConnectServer() {
			byte[] Buffer = new byte[80];
			try {
				socket = new  Socket( m_Server, nPort );
				os = new  BufferedOutputStream( socket.getOutputStream() );
				is = new  BufferedInputStream( socket.getInputStream() );
			} catch (UnknownHostException e) { 
				m_Handler.sendEmptyMessage( CONNECTERROR );
				return 0;
			} catch (IOException e) { 
				m_Handler.sendEmptyMessage( MAINCONNECTERROR );
				return 0;
			}
			
			byte[] sendbyte = new byte[80];	
			// Header fields are space-separated and zero-padded to 80 bytes: style 1 asking for
			// room -1 sends "broad 1 -1 " followed by 69 zero bytes.
			byte[] headerbyte = ("broad "+Style+" "+wantRoom+" ").getBytes(); 
			System.arraycopy(headerbyte, 0, sendbyte, 0, headerbyte.length);
			try {
				os.write(sendbyte);
				os.flush();						
			} catch (IOException e) {
				m_Handler.sendEmptyMessage( CONNECTERROR );
			}  
			
			
			try {
				// One read of up to 80 bytes; the unfilled bytes stay zero. The reply holds
				// comma-separated fields ended by "</>". For example, "1,57</>" joins room 57, and
				// storing 57 in wantRoom makes a reconnect ask for the same room. The "</>" keeps
				// the zero bytes out of the last field, which parseInt would otherwise turn into
				// -1.
				is.read(Buffer);				
				String chars = new String( Buffer );
				String[] split = chars.split( "</>" );
				String[] reciperc = split[0].split( "," );
											
				if( parseInt(reciperc[0]) == 1 ) {
					RoomNumber =  parseInt(reciperc[1]);
					wantRoom = RoomNumber;
					Message message = new Message();
					message.what = SUCESSCONNECT;
					message.arg1 = Style;
					m_Handler.sendMessage(message);
					broadcasthandler.sendEmptyMessage( SOCKETCONNECTOK );
				} else {
					m_Handler.sendEmptyMessage( CMUNICATIONERROR );
					return 0;
				}
			} catch (IOException e) {
				m_Handler.sendEmptyMessage( CONNECTERROR );
				return 0;
			}
				
			return  1;
		}
		
		
	}
	
	/**
	 * Any string that is not a plain decimal integer, null included, gives -1, so a garbled status
	 * counts as a failed join.
	 */
	public int parseInt(String r) { 
		int intvalue = -1;
		
		try {
			intvalue = Integer.parseInt( r );
		}catch( NumberFormatException e ) {
			intvalue = -1;
		}
		
		return intvalue;
	}
	
	/**
	 * Created without a Looper, so it is bound to the thread that builds this object, and that
	 * thread must have one. Every branch runs on that thread, including Record and each hand-off
	 * of a block to the socket thread.
	 */
	Handler broadcasthandler = new Handler() {


		@Override
		public void dispatchMessage(Message msg) {
			if( msg.what == SENDVOICEBLOCK ) {
				int size = msg.arg1;

				broadCastSocket.Block = (byte[]) msg.obj;
				broadCastSocket.SetCommand( 1,size );
			}else if( msg.what == SOCKETCONNECTOK ) {
				
				Record();
			} else if( msg.what == RECORDFINISH ) {
				recordThread.CloseFile();
				broadCastSocket.Close();
			}else if( msg.what == SENDCHAT ) {
				Log.e("TAG",(String)msg.obj);
			}else if( msg.what == CASTCLOSE ) {
				// Only answer sessions report their close upward. The owner then drops this
				// object, so its recording is ended here too.
				if( m_Style == ANSWER ) { 
					Close();
					m_Handler.sendEmptyMessage( ANSWERCLOSE );
				}					
			} else if( msg.what == RECONNECT ) {
				// This rejoins the room last granted.
				Connect(m_Style,RoomNumber );
			}
		}
		
		
	};

}
