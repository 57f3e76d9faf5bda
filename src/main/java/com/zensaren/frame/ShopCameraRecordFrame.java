/*
 * Records video from the back camera into a file, with a preview on a SurfaceView added to the
 * given layout. InitRecord opens and unlocks the camera, passes it to a MediaRecorder set to the
 * QVGA profile, then prepares and starts recording. CloseCamera stops the recorder and releases
 * both the recorder and the camera. The preview is the screen width minus 50 dp, scaled by the
 * activity's DPI factor.
 */
package com.zensaren.frame;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.zensaren.client.android.ShowVidRecordActivity;

import java.io.IOException;

public class ShopCameraRecordFrame implements SurfaceHolder.Callback {
	/**
	 * Static, so every instance shares it. It is copied from ShowVidRecordActivity.m_iDPI in each
	 * constructor.
	 */
	public static float				m_iDPI			 = 0;
	ShowVidRecordActivity 			mParent			 = null;
	SurfaceHolder					CameraHolder	 = null;
	MediaRecorder					mediaRecorder;
	private Camera					mCamera;
	LinearLayout					mainFrame;
	SurfaceView						cameraView;
	public ShopCameraRecordFrame(ShowVidRecordActivity parent,LinearLayout mainframe) {
		mParent = parent;
		mainFrame= mainframe;
		m_iDPI = ShowVidRecordActivity.m_iDPI;	
		int scrX = mParent.nScreenX-getDpi(50);
		cameraView	 = new SurfaceView(mParent);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scrX,LinearLayout.LayoutParams.MATCH_PARENT);
		cameraView.setLayoutParams(lp);		
		mainFrame.addView(cameraView);
	}
	public void CloseCamera()
	{		
		// No camera is held before InitRecord runs or after it fails, so this early return is the
		// only thing keeping stop and release off an unstarted recorder.
		if(mCamera == null) return;
		mediaRecorder.stop();
		mediaRecorder.release();
		mCamera.stopPreview();
		mCamera.release();
		CameraHolder.removeCallback(this);
	}
	public boolean InitRecord(String filename)
	{		
		mediaRecorder = new MediaRecorder();				
		mCamera 		 = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
		// Unlocking the camera before setCamera lets MediaRecorder take control of it.
		mCamera.unlock();			
		mediaRecorder.setCamera(mCamera);
		
		CameraHolder 	 = cameraView.getHolder();
		CameraHolder.addCallback(this);
		
		// Sources are set before setProfile, and setProfile before setOutputFile, as MediaRecorder
		// requires; changing the order makes these calls throw IllegalStateException.
		CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);		
		mediaRecorder.setProfile(profile);	
		mediaRecorder.setOutputFile(filename);
		mediaRecorder.setPreviewDisplay(CameraHolder.getSurface());
		// On failure both objects are released and mCamera is nulled, so a later CloseCamera
		// returns without touching them.
		if(prepareRecorder()==false) {
			mediaRecorder.release();
			mCamera.release();
			mCamera = null;
			CameraHolder.removeCallback(this);
			return false;
		}
		mediaRecorder.start();		
		return true;
	}
	/**
	 * Turns both prepare exceptions into false after printing the stack trace.
	 */
	Boolean prepareRecorder(){
		try {
			mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Reads the camera parameters and writes them back unchanged whenever the preview surface is
	 * created.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if(mCamera!=null)
		{
			Camera.Parameters params = mCamera.getParameters();
			mCamera.setParameters(params);
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	/**
	 * Truncates toward zero. For example, with m_iDPI 2.0, getDpi(50) returns 100 pixels.
	 */
	public int getDpi(int dp)
	{
		return (int)(dp*m_iDPI);
	}	
}
