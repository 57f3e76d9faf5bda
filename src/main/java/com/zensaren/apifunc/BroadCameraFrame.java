package com.zensaren.apifunc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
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
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class BroadCameraFrame implements SurfaceHolder.Callback {
	public static float m_iDPI;
	SurfaceHolder CameraHolder=null;

	LectureActivity mParent;
	LinearLayout  Root;
	LinearLayout  mainPanLayout;
	LinearLayout  ControlLayout;
	LinearLayout  cameraMainpan;
	ImageView	  volumebarImage;
	ImageView	  photoImage;
	ImageView	  prevImage;
	ImageView	  nextImage;
	SurfaceView   myCamera;
	CasterView    visitorCamera;
	MediaRecorder recorder;
	int	nPanWidth=0;
	public  int nCameraWidth=0;
	public  int nCameraHeight=0;
	int nCameraPosY=0;
	String recordPath="";
	int Mode=0;
	public final static int BACKCAMERA=0;
	public final static int FRONTCAMERA=1;

	private Camera mCamera;
	public BroadCameraFrame(LectureActivity parent,LinearLayout Root)
	{
		mParent=parent;
		this.Root=Root;
		// m_iDPI is static, so each new frame resets the scale for all instances.
		m_iDPI=parent.m_iDPI;
	}
	public void AddView()
	{
		LinearLayout.LayoutParams Params=new LinearLayout.LayoutParams(getDpi(60),mParent.nScreenY);
		TextView text=new TextView(mParent);
		text.setLayoutParams(Params);
		Root.addView(text);
		mainPanLayout=new LinearLayout(mParent);
		nPanWidth=(mParent.nScreenX-getDpi(180));
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mParent.nScreenX-getDpi(60),mParent.nScreenY);
		mainPanLayout.setLayoutParams(params);
		mainPanLayout.setBackgroundColor(Color.TRANSPARENT);
		mainPanLayout.setVisibility(View.VISIBLE);
		mainPanLayout.setOrientation(LinearLayout.VERTICAL);
		Root.addView(mainPanLayout);
		// Camera width is half the pane; the control row takes the rest of the height above a
		// nCameraWidth-high strip. For a 1280x720 screen at scale 2: nPanWidth 920, nCameraWidth
		// 460, nCameraPosY 260.
		nCameraWidth=nPanWidth/2;
		nCameraPosY=mParent.nScreenY-nCameraWidth;
		ControlLayout=new LinearLayout(mParent);
		params=new LinearLayout.LayoutParams(mParent.nScreenX-getDpi(120),nCameraPosY);
		ControlLayout.setLayoutParams(params);
		ControlLayout.setOrientation(LinearLayout.HORIZONTAL);
		ControlLayout.setGravity(Gravity.RIGHT);
		mainPanLayout.addView(ControlLayout);
		photoImage=new ImageView(mParent);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		photoImage.setLayoutParams(param);
		photoImage.setImageResource(R.drawable.forder_image);
		ControlLayout.addView(photoImage);
		photoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mParent.IsRecording())
				{
					mParent.AddSlider();
				}
			}
		});
		prevImage=new ImageView(mParent);
		// Prev, next and volume buttons are squares as tall as the control row.
		param=new LinearLayout.LayoutParams(nCameraPosY,nCameraPosY);
		prevImage.setLayoutParams(param);
		prevImage.setImageResource(R.drawable.broad_prevbut);

		ControlLayout.addView(prevImage);
		prevImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mParent.PlayPrevImage();
			}
		});
		nextImage=new ImageView(mParent);
		param=new LinearLayout.LayoutParams(nCameraPosY,nCameraPosY);
		nextImage.setLayoutParams(param);
		nextImage.setImageResource(R.drawable.shopinfo_icon_arrow);
		ControlLayout.addView(nextImage);
		nextImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mParent.PlayNextImage();
			}
		});
		volumebarImage=new ImageView(mParent);
		param=new LinearLayout.LayoutParams(nCameraPosY,nCameraPosY);
		volumebarImage.setLayoutParams(param);
		volumebarImage.setImageResource(R.drawable.volumebar);
		ControlLayout.addView(volumebarImage);
		volumebarImage.setVisibility(View.GONE);
		volumebarImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				mParent.ShowVolumBarForRecord();
			}
		});

		CamcorderProfile profile=CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
		// Height follows the QVGA profile's aspect ratio; for a 320x240 profile rate is 0.75, so
		// width 460 gives height 345.
		float rate=(float)profile.videoFrameHeight/(float)profile.videoFrameWidth;
		nCameraHeight=(int)(nCameraWidth*rate);

		cameraMainpan=new LinearLayout(mParent);
		params=new LinearLayout.LayoutParams(mParent.nScreenX-getDpi(60),nCameraHeight);
		cameraMainpan.setLayoutParams(params);
		cameraMainpan.setOrientation(LinearLayout.HORIZONTAL);
		cameraMainpan.setGravity(Gravity.RIGHT);
		mainPanLayout.addView(cameraMainpan);
		visitorCamera=new CasterView(mParent);
		params=new LinearLayout.LayoutParams(nCameraWidth,nCameraHeight);
		visitorCamera.setLayoutParams(params);

		cameraMainpan.addView(visitorCamera);
		visitorCamera.setVisibility(View.GONE);
		myCamera=new SurfaceView(mParent);
		params=new LinearLayout.LayoutParams(nCameraWidth,nCameraHeight);
		myCamera.setLayoutParams(params);
		cameraMainpan.addView(myCamera);
		myCamera.setVisibility(View.GONE);

	}
	public void ShowPhotoImage()
	{
		photoImage.setVisibility(View.VISIBLE);
	}
	public void AddSurfaceView()
	{
		myCamera=new SurfaceView(mParent);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(nCameraWidth,nCameraHeight);
		myCamera.setLayoutParams(params);
		cameraMainpan.addView(myCamera);
	}
	public void ShowVolumeBar()
	{
		volumebarImage.setVisibility(View.VISIBLE);
	}
	public void HideVolumeBar()
	{
		volumebarImage.setVisibility(View.GONE);
	}
	public void HideVisitCamera()
	{
		visitorCamera.setVisibility(View.GONE);
	}
	class CasterView extends ImageView {
		Bitmap bitmap = null;
		boolean bd = false;

		@RequiresApi(api = 26)
		public CasterView(Context context) {
			super(context);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			Paint paint = new Paint();
			if (bitmap != null) {
				Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// The bitmap is stretched to the current nCameraWidth x nCameraHeight, so a resize
				// in VisitStart also changes how frames are drawn.
				Rect dst = new Rect(0, 0, nCameraWidth, nCameraHeight);
				canvas.drawBitmap(bitmap, src, dst, paint);
			}
		}

		public void SetCastBitmap(Bitmap bm) {
			// A null bitmap, such as a failed decode, keeps the last frame on screen.
			if(bm==null)
				return;
			bitmap = bm;
			this.invalidate();
		}
	}
	volatile int nCaputerNumber=0;
	static final int DOWNCASTERIMAGE=1;
	static final int DOWNVISITIMAGE=2;
	void TakeCameraPicture()
	{
		Camera.PictureCallback jpegHandler=new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] bytes, Camera camera) {
				String fullfilepath=mParent.getExternalCacheDir().toString()
						+File.separator+"zensaren"+File.separator+"cameratake.jpg";
				Bitmap bitmap= BitmapFactory.decodeByteArray(bytes,0,bytes.length);
				if(bitmap==null)
				{
					caphandler.sendEmptyMessage(1);
					return;
				}
				Bitmap smalbitmap=Bitmap.createScaledBitmap
						(bitmap,nCameraWidth/2,nCameraHeight/2,false);
				if(smalbitmap==null)
				{
					caphandler.sendEmptyMessage(1);
				}
                File file=new File(fullfilepath);
				boolean saved=false;
				try {
					OutputStream stream=new FileOutputStream(file);
					smalbitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
					stream.close();
					saved=true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
				}
                // Preview stops after takePicture, so it is restarted here before the next capture
                // is requested.
                mCamera.startPreview();
                caphandler.sendEmptyMessage(saved?2:1);
			}
		};
		try {
			mCamera.takePicture(null,null,jpegHandler);
		}
		catch(RuntimeException e)
		{
			// A failed takePicture is retried one second later, without holding up the handler's
			// thread, while the camera is open.
			if(mCamera!=null)
				caphandler.sendEmptyMessageDelayed(1,1000);
		}
	}
	boolean bPrepare=false;
	Handler caphandler=new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) {
			// what 1 (re)starts a capture and is also the retry path after any capture failure;
			// what 2 counts a picture saved to disk and releases the waiting CaptureProc.
			if(msg.what==1)
			{
				TakeCameraPicture();
			}
			else if(msg.what==2)
			{
					nCaputerNumber++;
			}
		}
	};
	CaptureProc  captureProc=null;
public void CloseCamera()
{
	if(mCamera==null)
		return;
	if(captureProc!=null)
	{
		captureProc.bExit=true;
	}
	if(mParent.m_nLoadMode!=0)
	{
		recorder.stop();
		recorder.release();
		mCamera.stopPreview();
		mCamera.release();
		CameraHolder.removeCallback(this);
		myCamera.setVisibility(View.GONE);
		mCamera=null;
		return;
	}
	// Recording path: the recorder is stopped and released before the camera it was given is
	// released. The SurfaceView is then replaced and CameraHolder cleared, so the next CameraOn
	// attaches the callback to the new view's holder.
	recorder.stop();
	recorder.release();
	CameraHolder.removeCallback(this);
	mCamera.stopPreview();
	mCamera.setPreviewCallback(null);
	mCamera.release();
	mCamera=null;
	cameraMainpan.removeView(myCamera);
	AddSurfaceView();
	CameraHolder=null;
	cameraMainpan.setVisibility(View.GONE);
}
public void ShowCameraPan()
{
	myCamera.setVisibility(View.VISIBLE);
	cameraMainpan.setVisibility(View.VISIBLE);
}
public void HideCameraPan()
{
	myCamera.setVisibility(View.GONE);
	cameraMainpan.setVisibility(View.GONE);
}
public boolean CameraRecord(int mode,String recordpath)
{
	Mode=mode;
	recordPath=recordpath;
	if(CameraOn(Mode)==false)
		return false;
	return true;
}

void initRecorder()
{
	recorder=new MediaRecorder();
	mCamera.unlock();
	recorder.setCamera(mCamera);
	CamcorderProfile profile=CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
	recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	recorder.setOutputFormat(profile.fileFormat);
	recorder.setVideoEncoder(profile.videoCodec);
	recorder.setVideoEncodingBitRate(profile.videoBitRate);
	recorder.setVideoFrameRate(profile.videoFrameRate);
	recorder.setVideoSize(profile.videoFrameWidth,profile.videoFrameHeight);
	recorder.setAudioSamplingRate(44100);
	recorder.setAudioEncodingBitRate(96000);
	recorder.setAudioEncoder(profile.audioCodec);
	recorder.setOutputFile(recordPath);
	recorder.setPreviewDisplay(CameraHolder.getSurface());
}
Boolean prepareRecorder()
{
	try {
		recorder.prepare();
	}
	catch (IllegalStateException e)
	{
		e.printStackTrace();
		return false;
	} catch (IOException e) {
		e.printStackTrace();
		return false;
	}
	return true;
}
public boolean CameraOn(int Mode)
{
    bPrepare=false;
	if(mCamera!=null)
	{
		recorder.release();
		mCamera.stopPreview();
		mCamera.release();
	}
	// Mode 0 is camera 0; any other Mode is the front camera, wherever the phone lists it.
	int nId=0;
	Camera.CameraInfo ci=new Camera.CameraInfo();
	for(int i=0;Mode!=0&&i<Camera.getNumberOfCameras();i++)
	{
		Camera.getCameraInfo(i,ci);
		if(ci.facing==Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			nId=i;
			break;
		}
	}
	mCamera=Camera.open(nId);
	if(mCamera==null)
	{
		return false;
	}
	// The holder must be set before initRecorder, which hands its surface to the recorder.
	if(CameraHolder==null)
	{
		CameraHolder=myCamera.getHolder();
		CameraHolder.addCallback(this);
		CameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	initRecorder();
	if(prepareRecorder()==false)
	{
		recorder.release();
		mCamera.release();
		mCamera=null;
		return false;
	}
	bPrepare=true;
	recorder.start();
	return true;
}
	public int parseInt(String str)
	{
		try {
			return Integer.parseInt(str);
		} catch(NumberFormatException e) {
			return -1;
		}
	}
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if(mCamera!=null)
		{
			Camera.Parameters params=mCamera.getParameters();
			mCamera.setParameters(params);
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder,int i,int nFrameX,int nFrameY)
	{
		if(mCamera!=null)
		{
			Camera.Parameters params=mCamera.getParameters();
			mCamera.setParameters(params);
		}
	}
	private static void closeQuietly(Closeable c)
	{
		try {
			c.close();
		} catch(IOException e) {
		}
	}
	int getDpi(int dp)
	{
		return (int)(dp*m_iDPI);
	}
	private boolean checkCameraHardware(Context context)
	{
		if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
			return true;
		return false;
	}
	DownImageProc downVisitProc=null;
	Handler downimagehandler=new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) {
			// DOWNVISITIMAGE is sent by DownImageProc with the local file path as obj.
			if(msg.what==DOWNVISITIMAGE)
			{
				String Filename=(String)msg.obj;
				Bitmap bitmap=BitmapFactory.decodeFile(Filename);
				visitorCamera.SetCastBitmap(bitmap);
			}
		}
	};
	public void VisitClose()
	{
		// Only sets the flag; the thread ends after its current poll.
		downVisitProc.bExit=true;
		HideVisitCamera();
	}
	public void VisitStart(int nWidth,int nHeight,String Path)
	{
		String Filename=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+"visitimage.jpg";
		// Layout is only redone when the height changes; the control row then leaves 30 dp below
		// the new image size.
		if(nCameraHeight!=nHeight)
		{
			nCameraPosY=mParent.nScreenY-nHeight-getDpi(30);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mParent.nScreenX-getDpi(120),nCameraPosY);
			ControlLayout.setLayoutParams(params);
			nCameraHeight=nHeight;
			nCameraWidth=nWidth;
			params=new LinearLayout.LayoutParams(nCameraWidth,nCameraHeight);
			visitorCamera.setLayoutParams(params);
		}
		visitorCamera.setVisibility(View.VISIBLE);
		// Each call stops the previous download thread and starts a new one in downVisitProc,
		// which VisitClose later stops.
		if(downVisitProc!=null)
			downVisitProc.bExit=true;
		downVisitProc=new DownImageProc(Path,Filename,DOWNVISITIMAGE,"visitcamera.cfg","visitcamera");
		downVisitProc.start();
	}
	class DownImageProc extends Thread
	{
		public DownImageProc(String Path,String Local,int Success,String Config,String Dnfile)
		{
			this.Path=Path;
			this.Local=Local;
			this.Config=Config;
			this.Dnfile=Dnfile;
			this.Success=Success;
		}
		int BUFFERSIZE=10240;
		String Path;
		String Local;
		boolean bExit=false;
		String tagValue="";
		String dfile="";
		int Success=0;
		String Config="";
		String Dnfile="";
		String prevFile="";

		@Override
		public void run() {
			// Polls the tag file and then the image about every 10 ms; the handler is told only
			// when a new image was written to Local.
			while(bExit==false)
			{
				ConfigDownLoad();
				if(FileDownLoad()==1)
				{
					Message myMessage=new Message();
					myMessage.what=Success;
					myMessage.obj=Local;
					downimagehandler.sendMessage(myMessage);
				}
				Sleep(10);
			}
		}
		void Sleep(long millis)
		{
			try {
				sleep(millis);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
		int ConfigDownLoad()
		{
			String Url=Path+"/"+Config;
			Url=Url.replace("203.0.113.49","www.mediahost.example");
			Url=Url.replace("http://","https://");
			URL url;
			try {
				url = new URL(Url);
			} catch(MalformedURLException e) {
				return 0;
			}
			URLConnection urlConnection;
			InputStream inputStream;
			try {
				urlConnection=url.openConnection();
				inputStream=urlConnection.getInputStream();
			} catch(IOException e) {
				return 0;
			}
			byte[] bufd=new byte[500];
			try {
				inputStream.read(bufd,0,500);
				inputStream.close();
			} catch(IOException e) {
				closeQuietly(inputStream);
				return 0;
			}
			// Only the first character of the reply is used, as a tag picked into the image file
			// name.
			String Tag=new String(bufd);
			tagValue=Tag.substring(0,1);
			return 1;
		}
		int FileDownLoad()
		{
			dfile=Path+"/"+Dnfile+tagValue+".jpg";
			// An unchanged URL returns 0, so the same image is not fetched twice. prevFile is
			// updated before downloading, so a failed fetch is not retried until the tag changes.
			if(prevFile.contentEquals(dfile)==true)
				return 0;
			prevFile=dfile;
			dfile=dfile.replace("203.0.113.49","www.mediahost.example");	// for image url
			dfile=dfile.replace("http://","https://");
			int FileLength=0;
			InputStream inputStream;
			URL url;
			try {
				url = new URL(dfile);
			} catch(MalformedURLException e) {
				return 0;
			}
			URLConnection urlConnection;
			try {
				urlConnection=url.openConnection();
				inputStream=urlConnection.getInputStream();
				FileLength=urlConnection.getContentLength();
			} catch(IOException e) {
				return 0;
			}
			File file=new File(Local);
			OutputStream outputStream;
			try {
				outputStream=new FileOutputStream(file);
			} catch(FileNotFoundException e) {
				closeQuietly(inputStream);
				return 0;
			}
			byte[] buf=new byte[BUFFERSIZE];
			int len=0;
			int sum=0;
			try {
				while((len=inputStream.read(buf,0,BUFFERSIZE))!=-1)
				{
					try {
						Thread.sleep(1);
					} catch(InterruptedException e) {
						e.printStackTrace();
					}
					if(len>0)
					{
						outputStream.write(buf,0,len);
						sum+=len;
						// Stops at the reported content length; when the length is unknown (-1)
						// the loop reads to end of stream.
						if(FileLength==sum)
						{
							break;
						}
					}
				}
				outputStream.close();
				inputStream.close();
			} catch(IOException e) {
				closeQuietly(outputStream);
				closeQuietly(inputStream);
				return 0;
			}
			return 1;
		}
	}
	class CaptureProc extends Thread
	{
		public CaptureProc(String srcPath,String desFilename,String forDer,String Host)
		{
			this.srcPath=srcPath;
			this.desFilename=desFilename;
			this.forDer=forDer;
			this.Host=Host;
			// Server-side path posted as "path" after each upload.
			httpfile="/www/image/"+forDer+"/videoupmain.cfg";
		}
		int DEFAULTBUFFERSIZE=2048;
		String srcPath="";
		String desFilename="";
		String forDer="";
		String Host="";
		int SOCKETPORT=2000;
		boolean bExit=false;
		String Url="http://"+HappyString.hString.getstrFilehostadress()+"/videoupconfig.php";
		String httpfile="";
		String Result="";
		int    upvalue=0;
		int    ArgPos=0;
        public void AddArgment(String Argn,String Argv)
        {
            Argname[ArgPos]=Argn;
            Argvalue[ArgPos]=Argv;
            ArgPos++;
        }
        String []Argname=new String[5];
        String []Argvalue=new String[5];
		@Override
		public void run() {
			while(bExit==false) {
				// Snapshot the counter, ask the handler thread to take a picture, then wait until
				// a saved picture bumps nCaputerNumber. bExit is checked while waiting so
				// CloseCamera can end the thread mid-capture.
				int nNumber=nCaputerNumber;
				caphandler.sendEmptyMessage(1);
				while(nNumber==nCaputerNumber)
				{
					if(bExit==true)
						return;
					Sleep(10);
				}
				if(bExit==true)
					return;
				UploadFile();
				// upvalue cycles 0 to 9, so uploads rotate through ten file names. The value
				// posted is the index just uploaded.
				ArgPos=0;
				AddArgment("path",httpfile);
				AddArgment("value",""+upvalue);
				HttpProcess();
				upvalue++;
				if(upvalue==10)
                upvalue=0;
			}
		}
		void Sleep(long millis)
		{
			try {
				sleep(millis);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
		int HttpProcess()
		{
			Url=Url.replace("http://","https://");
			String parameters="";
			try {
			    parameters=Argname[0]+"="+URLEncoder.encode(Argvalue[0], "UTF-8");
			    for(int i=1;i<ArgPos;i++)
                {
                    parameters=parameters+"&"+Argname[i]+"="+URLEncoder.encode(Argvalue[i],"UTF-8");
                }
			} catch(UnsupportedEncodingException e) {
				return 0;
			}
			URL url;
			try {
				url=new URL(Url);
			} catch(MalformedURLException e) {
				return 0;
			}
			HttpsURLConnection conn;
			try {
				conn=(HttpsURLConnection)url.openConnection();
			} catch(IOException e) {
				e.printStackTrace();
				return 0;
			}
			SSLContext sslContext;
			try {
				sslContext=SSLContext.getInstance("TLS");
			} catch(NoSuchAlgorithmException e) {
				e.printStackTrace();
				return 0;
			}
			try {
				// Null managers make TLS use the platform's default key and trust managers.
				sslContext.init(null,null,new SecureRandom());
			} catch(KeyManagementException e) {
				e.printStackTrace();
				return 0;
			}
			conn.setSSLSocketFactory(sslContext.getSocketFactory());
			// Connect and read timeouts are each ten minutes.
			conn.setConnectTimeout(10*60*1000);
			conn.setReadTimeout(10*60*1000);
			conn.setDoOutput(true);
			try {
				conn.setRequestMethod("POST");
			} catch(ProtocolException e) {
				e.printStackTrace();
				return 0;
			}
			// The fixed length must be the byte count of the body actually printed below.
			conn.setFixedLengthStreamingMode(parameters.getBytes().length);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			PrintWriter out;
			try {
				out=new PrintWriter(conn.getOutputStream());
			} catch(IOException e) {
				e.printStackTrace();
				return 0;
			}
			out.print(parameters);
			out.close();
			String response="";
			try {
				InputStream content=conn.getInputStream();
				BufferedReader reader=new BufferedReader(new InputStreamReader(content));
				String line;
				// Response lines are joined without separators. A read error keeps what was read,
				// and the method still returns 1.
				while((line=reader.readLine())!=null)
				{
					response+=line;
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
			Result=response;
			return 1;
		}
		private void closeUpload(Socket socket,InputStream input)
		{
			if(input!=null)
				closeQuietly(input);
			try {
				socket.close();
			} catch(IOException e) {
			}
		}
		int UploadFile()
		{
			OutputStream socketOutput;
			Socket cSocket;
			try {
				cSocket=new Socket(Host,SOCKETPORT);
				socketOutput=new BufferedOutputStream(cSocket.getOutputStream());
			} catch(UnknownHostException e) {
				e.printStackTrace();
				return 0;
			} catch(IOException e) {
				e.printStackTrace();
				return 0;
			}
			BufferedInputStream fileinput;
			String FullfilePath=mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+srcPath;
			File afile=new File(FullfilePath);
			try {
				FileInputStream fis=new FileInputStream(afile);
				fileinput=new BufferedInputStream(fis);
			} catch(FileNotFoundException e) {
				e.printStackTrace();
				closeUpload(cSocket,null);
				return 0;
			}
			long nLength;
			nLength=afile.length();
			byte[] buffer=new byte[DEFAULTBUFFERSIZE];
			// fixed-size header block: "<length> <folder> <filename>"
			String desfilename=desFilename+upvalue+".jpg";
			// The header is copied into the zero-filled 2048-byte buffer and the whole block is
			// always sent, so the receiver reads a fixed-size header before the file bytes. For a
			// 5000-byte file, folder "abc", name "cap" and upvalue 3, the block starts with "5000
			// abc cap3.jpg" and the rest is zero bytes.
			String header=nLength+" "+forDer+" "+desfilename;
			byte[] buf=header.getBytes();
			int rLength=buf.length;
			for(int i=0;i<rLength;i++)
				buffer[i]=buf[i];
			try {
				socketOutput.write(buffer,0,DEFAULTBUFFERSIZE);
				socketOutput.flush();
			} catch(IOException e) {
				e.printStackTrace();
				closeUpload(cSocket,fileinput);
				return 0;
			}
			// Reads shrink to the bytes still owed once fewer than one buffer remain, so no more
			// than nLength bytes are read. For 5000 bytes the reads are 2048, 2048, then 904.
			int rNumber=DEFAULTBUFFERSIZE;
			int totalNumber=(int)nLength;
			int len;
			while(totalNumber>0)
			{
				try {
					len=fileinput.read(buffer,0,rNumber);
					if(len<0)
					{
						closeUpload(cSocket,fileinput);
						return 0;
					}
					if(len>0)
					{
						totalNumber-=len;
						if(totalNumber<DEFAULTBUFFERSIZE)
							rNumber=totalNumber;
						if(cSocket.isClosed()==false) {
							socketOutput.write(buffer,0,len);
							socketOutput.flush();
						}
						Sleep(1);
					}
				} catch(IOException e) {
					e.printStackTrace();
					closeUpload(cSocket,fileinput);
					return 0;
				}
			}
			try {
				fileinput.close();
				socketOutput.close();
				cSocket.close();
			} catch(IOException e) {
				e.printStackTrace();
				closeUpload(cSocket,fileinput);
				return 0;
			}
			return 1;
		}
	}
}
