/*
 * Records video from a device camera into a file path set by CRecord or Record, showing the live
 * preview in a full-size SurfaceView that AddView builds. Recording starts from the SurfaceHolder
 * callbacks: once the surface exists, initRecorder opens a camera and configures a MediaRecorder
 * from the low-quality camcorder profile, prepareRecorder binds the preview surface, and
 * start_time is stamped. A tap on the preview or the control layer calls Stop, which ends
 * recording and returns the elapsed milliseconds to the calling activity. AddView must run before
 * CRecord or Record, because both read cameraView.
 */
package com.zensaren.frame;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.CameraRecordActivity;

import java.io.File;
import java.io.IOException;

public class LectureCameraRecordFrame implements SurfaceHolder.Callback{
	CameraRecordActivity mParent;  
	LinearLayout Root, ControlLayout;
	FrameLayout CameraFrame,ControlFrame;
	public SurfaceView cameraView;
	public SurfaceHolder Holder;
	Camera camera;
	/**
	 * Non-null only while a recording is set up or running; the surface callbacks and NoActionStop
	 * test it so the recorder is not started or released twice.
	 */
	MediaRecorder recorder;  
	
	DbManager dbManager;
	HappyString hString = HappyString.hString;
	/**
	 * Static, so every instance shares the screen density written by the latest constructor.
	 */
	public static float m_iDPI  = 0;   

	public int Mode = 0;  // 0=후면카메라, 1=전면카메라
	
	String recordPath="";
	/**
	 * Recording start in epoch milliseconds, moved earlier by hString.Camera_delaytime; Stop turns
	 * it into a duration and StopOutCamera returns it as text.
	 */
	long start_time = 0;
	
	
	
	
	
	public LectureCameraRecordFrame(CameraRecordActivity activity,LinearLayout Contents)
	{
		mParent = activity;
		
		Root =  Contents ;
		
		m_iDPI  = mParent.getResources().getDisplayMetrics().density;
		
		dbManager = mParent.dbManager;
	}

	public void AddView()
	{
		LinearLayout.LayoutParams MainFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);  	    		 
		CameraFrame = new FrameLayout(mParent);  
		CameraFrame.setLayoutParams(MainFrameParams);  
		Root.addView(CameraFrame);	
		// Tapping anywhere on the preview ends the recording and closes the activity.
		CameraFrame.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {	Stop();};
		});  
		
		MainFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);  	    		 
		ControlFrame = new FrameLayout(mParent);  
		ControlFrame.setLayoutParams(MainFrameParams);  
		Root.addView(ControlFrame);		
		cameraView = new SurfaceView(mParent);  
		MainFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);  	        
		cameraView.setLayoutParams(MainFrameParams);  
		CameraFrame.addView(cameraView);		
		
		
		
		MainFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);  	    		 
		ControlLayout = new LinearLayout(mParent);  
		ControlLayout.setLayoutParams(MainFrameParams);  
		ControlFrame.addView(ControlLayout);	
		// The control layer gets the same tap-to-stop handler, so a tap that lands on it still
		// stops recording.
		ControlLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {	Stop();};
		});  
	}
	
	public void CRecord()
	{	
		String filename = System.currentTimeMillis()+".mp4";
		// The file name is the current epoch milliseconds plus ".mp4", placed in a zensaren folder
		// inside the app's external cache directory.
		recordPath = mParent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename;		
		
		Holder = cameraView.getHolder();    
		// Registering the callback is what starts recording: surfaceCreated opens the camera once
		// the preview surface exists.
		Holder.addCallback(this); 
	}
	
	/**
	 * Asks the media scanner to index the file so gallery apps can list the video.
	 */
	private void galleryAddPic(String currentVideoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(currentVideoPath)));
        mParent.sendBroadcast(mediaScanIntent);
    }
	
	public void Record(String path_file){ 
		
		recordPath =  path_file;		
		
		Holder = cameraView.getHolder();    
		Holder.addCallback(this); 
	}
	
	/**
	 * Stops and releases the recorder and camera without touching the activity; clearing recorder
	 * turns a second call, such as surfaceDestroyed after Stop, into a no-op.
	 */
	public void NoActionStop()
	{    
		if (recorder != null)
		{
			recorder.stop();    
			recorder.release();   
			camera.stopPreview();    
			camera.release();
			recorder = null;
		}		
	}
	
	public void Stop()
	{    		
		// Computed before stopping, so it includes the delay already subtracted from start_time:
		// start 10000 with a 500 delay gives 9500, and a stop at 15000 reports 5500.
		int iDuration = (int)(System.currentTimeMillis() - start_time);
		hString.videoblock.starttime = start_time;
		
		NoActionStop();
		
		
		Intent data = new Intent();  // Intent 생성
		data.putExtra("duration",iDuration); //결과값 넣기
		
		mParent.setResult(mParent.RESULT_OK, data); // 결과 저장
        mParent.finish(); // 액티비티 종료
	}	
	
	public void StopOutCamera()
	{    
		
		NoActionStop();
		
		
		Intent data = new Intent();  // Intent 생성
		// This path reports the start time as a string instead of a duration.
		data.putExtra("starttime", ""+start_time); //결과값 넣기
		
		mParent.setResult(mParent.RESULT_OK, data); // 결과 저장
        mParent.finish(); // 액티비티 종료
	}	

	/**
	 * Returns the index of the first front-facing camera, or -1 when the device has none.
	 */
	public int getFrontCameraId() {
	    Camera.CameraInfo ci = new Camera.CameraInfo();
	    for (int i = 0 ; i < Camera.getNumberOfCameras(); i++) {
	        Camera.getCameraInfo(i, ci);
	        if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
	    }
	    return -1; // No front-facing camera found
	}
	
	void ChangeCamera()
	{
		camera = Camera.open(1);
		camera.unlock();
		recorder.setCamera(camera);
	}
	
	/**
	 * The calls follow MediaRecorder's required order: camera and video source first, then output
	 * format, then the encoder settings, then the output file; the camera is unlocked so the
	 * recorder can take it over.
	 */
	void initRecorder() { 
		 recorder = new MediaRecorder();    
		 
		 if(Mode == 1)
		 {
			 int frontId = getFrontCameraId();
			 // Mode 1 falls back to camera 0 when no front camera exists.
			 camera = Camera.open(frontId >= 0 ? frontId : 0);
		 }
		 else
		 {
			 getFrontCameraId();
			 
			 camera = Camera.open(0);
		 }
		 camera.unlock();
		 recorder.setCamera(camera);
	      recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);    
	      
	      // The QUALITY_LOW profile supplies format, codec, bit rate, frame rate and size; no
	      // audio source is set, so only video is recorded.
	      CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
	      	       
	      // 포맷 
	      recorder.setOutputFormat(profile.fileFormat);	    	   
	      
	      // 코덱 포맷 
	      recorder.setVideoEncoder(profile.videoCodec);
		 // 비트레이트 
	      recorder.setVideoEncodingBitRate(profile.videoBitRate);
	      
		 // 프레임 레이트 	 	   
	      recorder.setVideoFrameRate(profile.videoFrameRate);

	    	 // 사이즈 
	      recorder.setVideoSize(profile.videoFrameWidth,profile.videoFrameHeight);

		 // 파일 위치 설정. 
	      recorder.setOutputFile(recordPath);    
	  }  
	 
	 /**
	  * Returns false when prepare fails; callers then release both recorder and camera and leave
	  * recorder null.
	  */
	 Boolean prepareRecorder() {    
	  recorder.setPreviewDisplay(Holder.getSurface());    
	  try 
	  {    
		  recorder.prepare();    
	  } 
	  catch (IllegalStateException e) 
	  {    
		  e.printStackTrace();    
		  return false;    
	  } 
	  catch (IOException e) 
	  {    
		  e.printStackTrace();    
		  return false;    
	  }    
		    return true;  
	  }  
	  
	 
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {    
		// Sets up only when no recorder exists, for instance after surfaceCreated failed to
		// prepare.
		if (recorder != null)
			return;
		
		initRecorder();    
		if (!prepareRecorder()) {
			recorder.release();
			camera.release();
			recorder = null;
			return;
		}
		
		recorder.start();
		
		start_time =  System.currentTimeMillis();    		
		start_time = start_time - hString.Camera_delaytime;
	}

	@Override  
	public void surfaceCreated(SurfaceHolder holder) {    
		
		initRecorder();    
		if (!prepareRecorder()) {
			recorder.release();
			camera.release();
			recorder = null;
			return;
		}
		
		recorder.start();   
		
		start_time =  System.currentTimeMillis();    		
		start_time = start_time - hString.Camera_delaytime;
	}  
	 
	@Override  
	 public void surfaceDestroyed(SurfaceHolder holder) {    
		// The camera cannot keep recording once its preview surface is gone, so everything is
		// released here.
		NoActionStop();
	}
	
	int getDpi(int size)
	{
		return (int)((float)size*m_iDPI);
	} 
	
} ;
