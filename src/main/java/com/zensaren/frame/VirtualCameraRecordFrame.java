/*
 * Fills a lecture screen's overlay at its bottom-right in one of two forms, chosen by the parent's
 * m_nLoadMode. Mode 1 shows a camera name label, filled by SetInfo, and a stop button that passes
 * the stored camera id to VirtualCameraStop. Mode 0 adds a preview surface and hands Record a
 * timestamped mp4 path in the external cache. Recording needs Record, initRecorder and
 * prepareRecorder in that order. Record stores the path and surface holder, initRecorder opens and
 * configures the camera and recorder, and prepareRecorder binds the preview and prepares.
 */
package com.zensaren.frame;

import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

import java.io.File;
import java.io.IOException;

public class VirtualCameraRecordFrame
{
	LinearLayout Root = null;
	public SurfaceView  cameraView = null;
	public SurfaceHolder   Holder;
	/**
	 * Copied from LectureActivity at construction; because it is static, every instance sees the
	 * last value copied.
	 */
	public static float m_iDPI;

	String cameraid = "";
	String cameraname = "";
	TextView cameranametext;
	ImageView Stopbutton;

	Camera camera;
	MediaRecorder recorder;
	/**
	 * 1 opens the front camera; any other value, including the default 0, opens the back camera.
	 */
	int Mode = 0;
	String recordPath = "";
	long start_time = 0;

	LectureActivity  mParent = null;

	public VirtualCameraRecordFrame(LectureActivity _Parent, LinearLayout _root)
	{
		mParent = _Parent;
		Root = _root;
		m_iDPI = LectureActivity.m_iDPI;
	}

	public void AddView()
	{
		Root.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
		Root.setOrientation(LinearLayout.VERTICAL);
		Root.setBackgroundColor(0x00000000);

		// Values other than 0 and 1 add no views.
		if(mParent.m_nLoadMode == 1)
		{
			cameranametext = new TextView(mParent);
			LinearLayout.LayoutParams paramss;
			paramss = new LinearLayout.LayoutParams(mParent.nScreenX, getDpi(100));
			cameranametext.setLayoutParams(paramss);
			cameranametext.setGravity(Gravity.CENTER);
			cameranametext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
			cameranametext.setTextColor(Color.WHITE);
			Root.addView(cameranametext);

			Stopbutton = new ImageView(mParent);
			paramss = new LinearLayout.LayoutParams(getDpi(80),getDpi(80));
			Stopbutton.setLayoutParams(paramss);
			Stopbutton.setImageResource(R.drawable.button_stop);
			Root.addView(Stopbutton);
			Stopbutton.setOnClickListener(new ImageView.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					mParent.VirtualCameraStop(cameraid);
				}
			});
		}
		else if(mParent.m_nLoadMode == 0)
		{
			// Preview width is the screen width over 2.5, and the height is three quarters of that
			// width; a 1080 px screen gives 432 by 324.
			double widthx = (float)mParent.nScreenX/2.5;
			int widthx_int = (int)widthx;
			cameraView = new SurfaceView(mParent);
			LinearLayout.LayoutParams paramss;
			paramss = new LinearLayout.LayoutParams(widthx_int, (int)(widthx_int*0.75f));
			cameraView.setLayoutParams(paramss);
			Root.addView(cameraView);

			long nowtime = System.currentTimeMillis();
			// Naming the file by the current time in milliseconds gives each recording its own
			// name.
			String writename = ""+nowtime;

			String outpath = mParent.getExternalCacheDir().toString() + File.separator + "moduhamge" + File.separator + writename + ".mp4";
			Record(outpath);
		}
	}

	void initRecorder() {

		recorder = new MediaRecorder();

		if(Mode == 1)
		{
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
		}
		else
		{
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
		}
		// The camera must be unlocked before MediaRecorder can take it through setCamera.
		camera.unlock();

		recorder.setCamera(camera);
	    
		CamcorderProfile cpLow = CamcorderProfile
				.get(CamcorderProfile.QUALITY_LOW);
		
		// Source comes before output format, and format before encoder, as MediaRecorder requires.
		// The settings come from the low-quality profile, except the size, which is fixed at 320
		// by 240.
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		
		recorder.setOutputFormat(cpLow.fileFormat);
		recorder.setVideoEncoder(cpLow.videoCodec);
		recorder.setVideoEncodingBitRate(cpLow.videoBitRate);
		recorder.setVideoFrameRate(cpLow.videoFrameRate);
		recorder.setVideoSize(320, 240);

		recorder.setOutputFile(recordPath);
	}

	/**
	 * Needs Record to have set Holder and initRecorder to have built the recorder. Returns false
	 * when prepare fails, with the recorder and the camera released.
	 */
	Boolean prepareRecorder() {

		recorder.setPreviewDisplay(Holder.getSurface());

		try {
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			camera.release();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			camera.release();
			return false;
		}
		return true;
	}

	public void Record(String path)
	{
		recordPath = path;
		Holder = cameraView.getHolder();
	}

	/**
	 * Needs the mode 1 branch of AddView to have run first, because only that branch creates
	 * cameranametext.
	 */
	public void SetInfo(String id, String name)
	{
		cameraid = id;
		cameraname = name;
		String str = "녹음 카메라: " + cameraname;
		cameranametext.setText(str);
	}
	
	/**
	 * Scales a dp value by m_iDPI and truncates the result; 40 at 2.0 gives 80.
	 */
	public int getDpi(int input)
	{
		return (int)(input*m_iDPI);
	}
}
