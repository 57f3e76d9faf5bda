/*
 * Records microphone audio to, and plays audio from, a file in a zensaren folder under the
 * external cache directory, or plays a URL or path exactly as given. Play, Stop and IsPlaying need
 * Playweb or Playinit to have run first; otherwise they throw NullPointerException. Those two
 * methods release any earlier player, then create and prepare a new one synchronously. Record
 * starts a fresh recorder and RecordStop ends it.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

//语音录制播放管理器

public class VoiceRecordManager 
{
	protected String filename = null;
	
	protected  MediaRecorder mediarecord = null;
	protected  MediaPlayer mediaplayer = null;
	
	Activity Parent = null;
	
	/**
	 * path is a URL or file path for Playweb, and a file name under the cache's zensaren folder
	 * for Playinit and Record.
	 */
	public VoiceRecordManager( Activity parent , String path )
	{
		filename = path;
		Parent = parent;
	}
	
	public boolean IsPlaying ()
	{
		return mediaplayer.isPlaying();
	}
	
	public void Play ()
	{
		mediaplayer.start();
	}
	
	public void Stop ()
	{
		mediaplayer.stop();
	}
	
	//网络加载声音
	public void Playweb ()
	{
		// If setDataSource or prepare fails, the error is only printed and the player is left
		// unprepared.
		if (mediaplayer != null) mediaplayer.release();
		mediaplayer = new MediaPlayer();
		
		try {
			mediaplayer.setDataSource(filename);
			mediaplayer.prepare();
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	//初始化播放语音
	public void Playinit ()
	{
		if (mediaplayer != null) mediaplayer.release();
		mediaplayer = new MediaPlayer();
		
		// getExternalCacheDir returns null when shared storage is unavailable, and this line then
		// throws.
		String voicePath =  Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator + filename;
		
		File file = new File ( voicePath );
		
		try {
			mediaplayer.setDataSource(file.getAbsolutePath());
			
			mediaplayer.prepare();
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//开始录音
	public int Record ()
	{
		if (mediarecord != null) mediarecord.release();
		mediarecord = new MediaRecorder();
		
		// The setter order follows MediaRecorder's states: the source comes before the output
		// format, the format before the encoder, and all of them before prepare.
		mediarecord.reset();
		mediarecord.setAudioSource(MediaRecorder.AudioSource.MIC);
		
		mediarecord.setAudioSamplingRate(44100);
		
		mediarecord.setAudioEncodingBitRate(96000);
		
		mediarecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		
		mediarecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		
		
		String voicePath =  Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator + filename;
		
		File file = new File ( voicePath );
		
		try {
			mediarecord.setOutputFile(file.getAbsolutePath());
			
			mediarecord.prepare();
			
		} catch (IOException e) {
			e.printStackTrace();
			mediarecord.release();
			mediarecord = null;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			mediarecord.release();
			mediarecord = null;
			return 0;
		}
		

		mediarecord.start();
		
		return 1;
	}
	
	//录音结束
	public int RecordStop ()
	{
		// Returns 1 after a normal stop. Any RuntimeException returns 0, after releasing whatever
		// recorder exists: this includes stop() throwing when no valid audio was captured, and a
		// NullPointerException when Record never succeeded.
		try
		{
			mediarecord.stop();
			mediarecord.release();
			
			return 1;
		}
    
		catch (RuntimeException e) { if (mediarecord != null) mediarecord.release(); } 
		
		return 0;
		
	}
}
