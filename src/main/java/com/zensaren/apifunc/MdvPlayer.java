/*
 * Plays a file of length-prefixed compressed audio blocks through a streaming 16-bit stereo 44.1
 * kHz AudioTrack on its own thread. LoadFile must succeed before start() so fis is open. run reads
 * a 4-byte length and then that many bytes, decompresses them with VoiceCompressor, writes the
 * result to the track and posts PLAYPOS with the block index. It ends with PLAYFINISH at end of
 * file or on a short block, or with PLAYERROR on a bad length or I/O error, then stops and
 * releases the track, so each instance plays once.
 */
package com.zensaren.apifunc;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MdvPlayer extends Thread {

	/**
	 * Message codes sent to the handler passed in the constructor.
	 */
	public static final int PLAYFINISH = 1;
	public static final int PLAYPOS = 2;
	public static final int PLAYERROR = -1;

	public static final int DEFAULTSAMPLERATE = 44100;
	/**
	 * 88200 bytes is half a second of 16-bit stereo at 44100 Hz (44100*2*2 = 176400 bytes per
	 * second).
	 */
	public static final int DEFAULTBUFFERSIZE = 88200;
	private int	mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO; 
	private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT; 
	private int mBufferSize = DEFAULTBUFFERSIZE;
	private int mSampleRate = DEFAULTSAMPLERATE; 



	
	String	m_strPath = "";
	VoiceCompressor voiceUnCompressor = null;
	AudioTrack	maudioPlayer = null;
	
	/**
	 * Sized by GetDefaultSize; a block announcing more bytes than this is rejected as an error.
	 */
	byte[]	readData;
	
	
	public MdvPlayer(String path, Handler handler) {
		
		m_Handler = handler;
		m_strPath = path;
		voiceUnCompressor = new VoiceCompressor(2);
		
		maudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize,AudioTrack.MODE_STREAM);

		readData = new byte[voiceUnCompressor.GetDefaultSize()];
	}
	
	public boolean isPlay()	{
		return	bPlay;
	}
	FileInputStream fis = null;
	public boolean LoadFile()	{
		
		try {
			fis = new FileInputStream(m_strPath);
		} catch (FileNotFoundException e) {
			return false;
		}

		return true;
	}


	byte[] sizebyte = new byte[4];
	/**
	 * Loop condition for run, set false when playback ends; isPlay reports it.
	 */
	boolean bPlay = true;
	Handler m_Handler = null;
	
	@Override
	public void run() {
		
		maudioPlayer.play();
		int	position = 0;
		
		while(bPlay)	{
			
			try {
	    		//파일 길이를 읽어와야 한다~;;
				if( (fis.read(sizebyte, 0, 4)) <= 0)	{
					m_Handler.sendEmptyMessage(PLAYFINISH);
					break;
				}
				
	        	// ByteBuffer reads big-endian by default; e.g. bytes 00 00 01 00 give 256.
	        	ByteBuffer wrapped = ByteBuffer.wrap(sizebyte); 
	        	int length = wrapped.getInt();
	        	if( length < 0 || length > readData.length )	{
					m_Handler.sendEmptyMessage(PLAYERROR);
	        		break;
	        	}
	        	//데이터 불러오기
	        	int readTotal = 0;
	        	int readCount;
	        	// Repeats partial reads until the whole block arrives or the stream ends.
	        	while( readTotal < length && (readCount = fis.read(readData, readTotal, length - readTotal)) > 0 )	{
	        		readTotal += readCount;
	        	}
	        	// A truncated last block, or a length of 0, ends playback as a normal finish
	        	// rather than an error.
	        	if( readTotal <= 0 || readTotal < length )	{
					m_Handler.sendEmptyMessage(PLAYFINISH);
	        		break;
	        	}

	        	//현재 읽은 프로그래스를 보여준다
				Message msg = new Message();
				msg.what = PLAYPOS;
				// The block index is posted before the block is decoded and written.
				msg.arg1 = position;
				
				m_Handler.sendMessage(msg);

				//데이터를 Decompress해준다
				byte[]	d = voiceUnCompressor.UnCompress(readData, length);
				
				//풀어낸 데이터를 buffer에 넣어줘서 보여준다.
				maudioPlayer.write(	d, 0, voiceUnCompressor.GetUnCompressSize() );
				
				position++;
			} catch (IOException e) {
				m_Handler.sendEmptyMessage(PLAYERROR);
				break;
			}
			
		}

		bPlay = false;

		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Releasing the track means this player cannot be restarted.
		maudioPlayer.stop();
		maudioPlayer.release();
		
	}
	

}
