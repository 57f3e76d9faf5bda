/*
 * Plays audio either through the platform MediaPlayer or, for paths whose extension is MDV in any
 * letter case, by loading the whole file into memory and streaming decoded blocks to two
 * AudioTrack outputs from a background thread. setDataSource fixes PlayMode, and each public
 * control method branches on it. MDV data is read as a run of blocks, each a 4-byte big-endian
 * length followed by that many compressed bytes. Each block counts as 500 ms. SoundProc threads
 * share soundData, nTotalSize, Position, CurrentBytePos and bPlay with the outer class. A stopped
 * thread is replaced by a new one rather than restarted, so the expected order is setDataSource,
 * prepare, then start.
 */
package com.zensaren.apifunc;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class LMediaPlayer {
	MediaPlayer mediaPlayer = null;
	/**
	 * 0 selects the MediaPlayer path and 1 the MDV path; set only by setDataSource.
	 */
	int PlayMode = 0;
	int nTotalSize = 0;
	byte[] soundData = null;
	VoiceCompressor voiceUnCompressor = null;
	AudioTrack maudioPlayer = null, echoPlayer = null;
	public static final int DEFAULTSAMPLERATE = 44100;
	/**
	 * 88200 bytes is half a second of 16-bit stereo at 44100 Hz (44100 frames × 4 bytes = 176400
	 * bytes per second), the same span as one MDV block.
	 */
	public static final int DEFAULTBUFFERSIZE = 44100 * 2;

	private int mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO,
			mAudioFormat = AudioFormat.ENCODING_PCM_16BIT,
			mBufferSize = DEFAULTBUFFERSIZE, mSampleRate = DEFAULTSAMPLERATE;
	boolean bEcho = false;
	SoundProc soundProc = null;
	boolean bPlay = false;
	boolean bPlayed = false;
	public LMediaPlayer() {
		mediaPlayer = new MediaPlayer();
	}
	int Volume = 100;
	int EchoVolume = 20;
	/**
	 * Byte offset into soundData where the next SoundProc begins; written by seekTo and by a
	 * thread when it stops.
	 */
	int CurrentBytePos = 0;
	/**
	 * Number of blocks played or skipped; getCurrentPosition reports it as Position × 500 ms.
	 */
	int Position = 0;

	public boolean setDataSource(String path) {
		// The extension is everything after the last dot, so "a.b.mdv" selects MDV playback.
		String extension = path.substring(path.lastIndexOf(".") + 1);
		// A path with no dot gives lastIndexOf -1, so the whole path becomes the "extension" and
		// normally selects MediaPlayer.
		if (!extension.toUpperCase().contentEquals("MDV") == true) {
			try {
				PlayMode = 0;
				mediaPlayer.setDataSource(path);
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		{
			PlayMode = 1;
			voiceUnCompressor = new VoiceCompressor(2);
			maudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
					mSampleRate, mChannelConfig, mAudioFormat, mBufferSize,
					AudioTrack.MODE_STREAM);
			// Second track with the same format; when echo is on it receives the same decoded
			// block 200 ms after the main track.
			echoPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
					mChannelConfig, mAudioFormat, mBufferSize,
					AudioTrack.MODE_STREAM);

			// Defaults give 100/100 = 1.0f for the main track and 20/100 = 0.2f for the echo
			// track.
			float fvol = Volume/100f;
			maudioPlayer.setVolume(fvol);
			float fechovol = EchoVolume/100f;
			echoPlayer.setVolume(fechovol);
			soundProc = new SoundProc(0);
			return ReadMdv(path);
		}
	}

	/**
	 * Stops at the end of either array, so an out-of-range request copies fewer bytes instead of
	 * throwing.
	 */
	void ByteCopy(byte[] dst, int dpos, byte[] src, int spos, int len) {
		for (int i = 0; i < len; i++) {
			if (i + spos >= src.length)
				break;
			if (i + dpos >= dst.length)
				break;
			dst[i + dpos] = src[i + spos];
		}
	}

	boolean ReadMdv(String filepath) {
		int mdvsize = 0;
		File mdvfile = new File(filepath);
		// nTotalSize bounds every later block-header and block-body read.
		mdvsize = (int) mdvfile.length();
		nTotalSize = mdvsize;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filepath);
		} catch (FileNotFoundException e) {
			return false;
		}

		soundData = new byte[mdvsize];

		try {
			fis.read(soundData);
			fis.close();
			fis = null;
		} catch (IOException e) {
			return false;
		}

		return true;
	}

	public void pause() {
		if (PlayMode == 0) {
			mediaPlayer.pause();
		} else {
			// Stopping ends the thread after its current block; a later start builds a new
			// SoundProc from CurrentBytePos.
			soundProc.Stop();
		}
	}

	public boolean prepare() {
		if (PlayMode != 0) {
			// Decodes the first block synchronously so run can write it at once.
			soundProc.Prepare();
		} else {
			try {
				mediaPlayer.prepare();
			} catch (IOException e) {
				return false;
			}
		}
		return true;

	}

	public void SetVolume(int vol) {
		if (Volume == vol)
			return;
		// 0~100으로 들어온다
		Volume = vol;

		float fvol = Volume / 100f;
		if (PlayMode == 0)// mp3,ogg 일때
		{
			if (mediaPlayer == null)
				return;
			mediaPlayer.setVolume(fvol, fvol);
		} else// mini. mdv polayer 일때
		{
			if (maudioPlayer == null)
				return;
			maudioPlayer.setVolume(fvol);
		}
	}

	public void SetEchoVolume(int vol) {
		if (PlayMode != 0)// mini. mdv polayer 일때
		{
			if (EchoVolume == vol)
				return;
			EchoVolume = vol;

			float fvol = EchoVolume / 100f;
			// echoPlayer exists only on the MDV path, hence the PlayMode guard.
			echoPlayer.setVolume(fvol);
		}
	}

	@RequiresApi(api = 21)
	public void setVolume(float left, float right) {
		if (PlayMode == 0) {
			mediaPlayer.setVolume(left, right);
		} else {
			// AudioTrack.setVolume takes one gain for all channels, so right is not used here.
			maudioPlayer.setVolume(left);
		}
	}

	public void SetEcho() {
		bEcho = true;
	}

	public void SetEchoFree() {
		bEcho = false;
	}

	public void SetEchoVolume(float left) {
		if (PlayMode == 0) {
		} else {
			echoPlayer.setVolume(left);
		}
	}

	public void start() {
		if (PlayMode == 0) {
			mediaPlayer.start();
		} else {
			// A Thread can be started only once, so after the first play each start creates and
			// prepares a fresh SoundProc at the saved offset.
			if (bPlayed == false) {
				soundProc.start();
				bPlay = true;
				bPlayed = true;
			} else {
				soundProc = new SoundProc(CurrentBytePos);
				soundProc.Prepare();
				soundProc.start();
				bPlay = true;
			}
		}
	}

	public void release() {
		if (PlayMode == 0) {
			mediaPlayer.release();
		} else {
			soundProc.Stop();
			try {
				// Waits for the loop to exit before releasing the tracks it writes to.
				soundProc.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			maudioPlayer.release();
			echoPlayer.release();
			// The constructor always creates mediaPlayer, so it is released on the MDV path as
			// well.
			mediaPlayer.release();
		}
	}

	public void stop() {
		if (PlayMode == 0) {
			mediaPlayer.stop();
		} else {
			soundProc.Stop();
		}
	}

	public void seekTo(int pos) {
		if (PlayMode == 0) {
			mediaPlayer.seekTo(pos);
		} else {
			// Captured before Stop because the stopping thread clears bPlay.
			boolean wasPlaying = bPlay;
			
			soundProc.Stop();

			try {
				// Gives the old thread time to see bExit; one Play pass can sleep up to 500 ms.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// 블록 하나가 500ms: 4바이트 크기 + 압축 데이터
			int nIndex = (pos / 500);

			Position = 0;
			int readbytepos = 0;
			byte[] sizebuf = new byte[4];

			for (int i = 0; i < nIndex; i++) 
			{
				if (readbytepos + 4 > nTotalSize)
					break;

				sizebuf[0] = soundData[readbytepos + 0];
				sizebuf[1] = soundData[readbytepos + 1];
				sizebuf[2] = soundData[readbytepos + 2];
				sizebuf[3] = soundData[readbytepos + 3];
				
				int blocksize = ByteBuffer.wrap(sizebuf).getInt();
				// A negative or oversized length ends the walk, leaving the offset at the last
				// valid block boundary.
				if (blocksize < 0 || blocksize > nTotalSize - readbytepos - 4)
					break;
				// Example: block sizes 100 and 120 move readbytepos to 104, then 228.
				readbytepos += (blocksize + 4);
				Position++;
			}
			CurrentBytePos = readbytepos;
			soundProc = new SoundProc(CurrentBytePos);
			soundProc.Prepare();
			if(wasPlaying) {
				soundProc.start();
				bPlay = true;
			}
		}
	}

	public boolean isPlaying() {
		if(PlayMode == 0) {
			return mediaPlayer.isPlaying();
		}
		else {
			return bPlay;
		}
		 
	}

	public int getCurrentPosition() {
		if (PlayMode == 0)
			return mediaPlayer.getCurrentPosition();

		return Position * 500;

	}

	/**
	 * One playback pass from a byte offset: Prepare decodes the first block, then run alternates
	 * play() calls with Play until Play returns false.
	 */
	class SoundProc extends Thread {
		int Bytepos = 0;
		byte[] readsizebyte = new byte[4];
		byte[] currentblock = null;
		int currentblocksize = 0;
		byte[] uncompressdata = null;
		boolean bExit = false;
		
		public SoundProc(int currentpos) {
			Bytepos = currentpos;

		}

		public void Prepare() {
			{// 처음블럭 압축 풀기 준엇
				// With an invalid header or length, Bytepos jumps to the end and uncompressdata
				// stays null, so the first Play call ends the thread.
				if (Bytepos < 0 || Bytepos + 4 > nTotalSize) {
					Bytepos = nTotalSize;
					return;
				}

				readsizebyte[0] = soundData[Bytepos + 0];
				readsizebyte[1] = soundData[Bytepos + 1];
				readsizebyte[2] = soundData[Bytepos + 2];
				readsizebyte[3] = soundData[Bytepos + 3];
				int blocksize = ByteBuffer.wrap(readsizebyte).getInt();

				if (blocksize <= 0 || blocksize > 22050
						|| blocksize > nTotalSize - Bytepos - 4) {
					Bytepos = nTotalSize;
					return;
				}

				currentblocksize = blocksize;
				currentblock = new byte[currentblocksize];

				Bytepos += 4;
				ByteCopy(currentblock, 0, soundData, Bytepos, blocksize);

				uncompressdata = voiceUnCompressor.UnCompress(currentblock,
						currentblocksize);
				Bytepos += blocksize;
			}
		}

		public void Stop() {
			bExit = true;
		}

		public void run() {
			do {
				maudioPlayer.play();
				echoPlayer.play();
			} while (Play());
		}

		/**
		 * Writes the already decoded block, decodes the next one, then sleeps out the rest of 500
		 * ms. Returns false on stop, end of data or an invalid block.
		 */
		boolean Play() {
			if (bExit) {
				CurrentBytePos = Bytepos;
				bPlay = false;
				return false;
			}

			// 끝에 도달했을때
			if (uncompressdata == null) {
				bPlay = false;
				return false;
			}
			long start = System.currentTimeMillis();
			
			maudioPlayer.write(uncompressdata, 0, voiceUnCompressor.GetUnCompressSize());
			
			if(bEcho)
			{
				// The 200 ms echo delay counts against the same 500 ms budget, because start was
				// taken before it.
				Sleep(200);
				echoPlayer.write(uncompressdata, 0, voiceUnCompressor.GetUnCompressSize());
			}
			Position++;
			uncompressdata = null;

			// With fewer than 4 bytes left, no next block is decoded, and the null check below
			// ends the loop after this block's sleep.
			if (Bytepos + 4 <= nTotalSize)
			{
				readsizebyte[0] = soundData[Bytepos + 0];
				readsizebyte[1] = soundData[Bytepos + 1];
				readsizebyte[2] = soundData[Bytepos + 2];
				readsizebyte[3] = soundData[Bytepos + 3];
				int blocksize = ByteBuffer.wrap(readsizebyte).getInt();

				if(blocksize <= 0)
				{
					bPlay = false;
					return false;	
				}
				
				if(blocksize >22050)
				{
					bPlay = false;
					return false;	
				}
				currentblocksize = blocksize;
				currentblock = new byte[currentblocksize];

				Bytepos += 4;
				if(Bytepos + blocksize > nTotalSize)
				{
					
					bPlay = false;
					return false;	
				}
				
				ByteCopy(currentblock, 0, soundData, Bytepos, blocksize);

				uncompressdata = voiceUnCompressor.UnCompress(currentblock,
						currentblocksize);
				Bytepos += blocksize;
			}
		
			
			long end = System.currentTimeMillis();
			// Example: if the write and decode take 120 ms, the thread sleeps 380 ms, keeping
			// about one block per 500 ms.
			long sleeptime = 500 - (end - start);
			if(sleeptime > 0)
			{
				Sleep(sleeptime);
			}
			
			if (uncompressdata == null)
			{
				bPlay = false;
				return false;
			}
			return true;
		}
		
		/**
		 * An interruption is printed and swallowed, so the block schedule continues.
		 */
		void Sleep(long slptm)
		{
			try {
				sleep(slptm);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
