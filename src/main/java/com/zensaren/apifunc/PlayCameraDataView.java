/*
 * Lays out three equal panes in one row and feeds them from two directions. Each DownImageProc
 * thread polls a config file, downloads the picture it names and posts the local path to
 * downimagehandler, which decodes it into a CasterView on the handler's thread. caphandler runs
 * this device's camera as a loop: take a picture, upload it, write the config, then schedule the
 * next shot. AddView must run before any other call, since every other method uses the views it
 * creates.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensaren.client.android.LecturePlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Listener-side twin of BroadCameraFrame. Shows the caster's camera (Start/Stop) and a visiting
 * camera (VisitStart/VisitClose) by polling the pictures they upload, and, when the caster asks
 * this listener for its camera (CameraOn), takes pictures and uploads them as the visiting
 * camera: visitcamera<0..9>.jpg into mailbox/<idx> on port 2000, then videoupconfig.php writes
 * the number of the latest one into visitcamera.cfg.
 */
public class PlayCameraDataView implements SurfaceHolder.Callback {
	/**
	 * Copied from LecturePlayer in the constructor; getDpi scales by it.
	 */
	public static float m_iDPI;
	/**
	 * TAKEPICTURE, UPLOADFINISH and UPLOADERROR drive caphandler; DOWNCASTERIMAGE and
	 * DOWNVISITIMAGE tell downimagehandler which pane a download is for.
	 */
	static final int TAKEPICTURE = 1;
	static final int UPLOADFINISH = 2;
	static final int UPLOADERROR = 3;
	static final int DOWNCASTERIMAGE = 4;
	static final int DOWNVISITIMAGE = 5;

	LecturePlayer mParent;
	LinearLayout Root;
	LinearLayout cameraMainpan;
	CasterView casterCamera;
	CasterView visitorCamera;
	SurfaceView myCamera;
	/**
	 * Stays 0 until AddView; the capture size in TakeCameraPicture is derived from it.
	 */
	public int nCameraWidth = 0;
	public int nCameraHeight = 0;

	Camera mCamera = null;
	SurfaceHolder CameraHolder = null;
	boolean bCameraOn = false;
	/**
	 * Cycles 0..9 and names the uploaded file visitcamera<upvalue>.jpg; it changes only on
	 * UPLOADFINISH, so the value written to the config matches the file just uploaded.
	 */
	int upvalue = 0;
	String Forder = "";
	DownImageProc downCasterProc = null;
	DownImageProc downVisitProc = null;

	public PlayCameraDataView(LecturePlayer parent, LinearLayout root) {
		mParent = parent;
		Root = root;
		m_iDPI = LecturePlayer.m_iDPI;
	}

	public void AddView() {
		Root.setOrientation(LinearLayout.VERTICAL);
		Root.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		// Half the pane beside the 180dp of controls, at the 4:3 of the QVGA pictures.
		nCameraWidth = (mParent.nScreenX - getDpi(180)) / 2;
		nCameraHeight = nCameraWidth * 3 / 4;

		cameraMainpan = new LinearLayout(mParent);
		// Right gravity packs the visible panes against the right edge, so hidden ones leave no
		// gap.
		cameraMainpan.setLayoutParams(new LinearLayout.LayoutParams(mParent.nScreenX, nCameraHeight));
		cameraMainpan.setOrientation(LinearLayout.HORIZONTAL);
		cameraMainpan.setGravity(Gravity.RIGHT);
		Root.addView(cameraMainpan);

		// Added left to right as caster, visitor, then this device's preview, and all start
		// hidden.
		casterCamera = AddCasterView();
		visitorCamera = AddCasterView();
		myCamera = new SurfaceView(mParent);
		myCamera.setLayoutParams(new LinearLayout.LayoutParams(nCameraWidth, nCameraHeight));
		myCamera.setVisibility(View.GONE);
		cameraMainpan.addView(myCamera);
	}

	CasterView AddCasterView() {
		CasterView view = new CasterView(mParent);
		view.setLayoutParams(new LinearLayout.LayoutParams(nCameraWidth, nCameraHeight));
		view.setVisibility(View.GONE);
		cameraMainpan.addView(view);
		return view;
	}

	class CasterView extends ImageView {
		Bitmap bitmap = null;

		public CasterView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null)
				return;
			// The whole picture is stretched to the view's size, whatever its aspect.
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas.drawBitmap(bitmap, src, new Rect(0, 0, getWidth(), getHeight()), new Paint());
		}

		// A failed decode keeps the last picture on screen.
		public void SetCastBitmap(Bitmap bm) {
			if (bm == null)
				return;
			bitmap = bm;
			invalidate();
		}
	}

	String CachePath(String name) {
		// mkdirs runs on every call so the folder exists before any write; an existing folder is
		// left as it is.
		File dir = new File(mParent.getExternalCacheDir(), "zensaren");
		dir.mkdirs();
		return dir + File.separator + name;
	}

	// ---------------- the caster's and the visiting camera ----------------

	public void Start(int nWidth, int nHeight, String Path) {
		// The pane takes the caller's size, not the nCameraWidth from AddView.
		casterCamera.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		casterCamera.setVisibility(View.VISIBLE);
		// The old thread sees bExit on its next pass and ends; a fresh thread starts with an empty
		// prevFile, so the first picture at the new Path is always fetched.
		if (downCasterProc != null)
			downCasterProc.bExit = true;
		downCasterProc = new DownImageProc(Path, CachePath("casterimage.jpg"), DOWNCASTERIMAGE,
				"videoupmain.cfg", "videoupmain");
		downCasterProc.start();
	}

	public void Stop() {
		if (downCasterProc != null)
			downCasterProc.bExit = true;
		casterCamera.setVisibility(View.GONE);
	}

	public void VisitStart(int nWidth, int nHeight, String Path) {
		visitorCamera.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		visitorCamera.setVisibility(View.VISIBLE);
		if (downVisitProc != null)
			downVisitProc.bExit = true;
		downVisitProc = new DownImageProc(Path, CachePath("visitimage.jpg"), DOWNVISITIMAGE,
				"visitcamera.cfg", "visitcamera");
		downVisitProc.start();
	}

	public void VisitClose() {
		if (downVisitProc != null)
			downVisitProc.bExit = true;
		visitorCamera.setVisibility(View.GONE);
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that builds this object, so
	 * decoding and view updates run there.
	 */
	Handler downimagehandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			Bitmap bitmap = BitmapFactory.decodeFile((String) msg.obj);
			if (msg.what == DOWNCASTERIMAGE)
				casterCamera.SetCastBitmap(bitmap);
			else if (msg.what == DOWNVISITIMAGE)
				visitorCamera.SetCastBitmap(bitmap);
		}
	};

	/**
	 * Polls Path/Config, whose first character names the latest picture, and downloads
	 * Path/Dnfile<that>.jpg to Local each time it changes, until stopped or the player closes.
	 */
	class DownImageProc extends Thread {
		String Path, Local, Config, Dnfile;
		int Success;
		/**
		 * volatile so the UI thread's write is seen by the polling loop.
		 */
		volatile boolean bExit = false;
		String prevFile = "";

		DownImageProc(String Path, String Local, int Success, String Config, String Dnfile) {
			this.Path = Path;
			this.Local = Local;
			this.Success = Success;
			this.Config = Config;
			this.Dnfile = Dnfile;
		}

		@Override
		public void run() {
			// Example: Local casterimage.jpg keeps its config copy in casterimage.jpg.cfg.
			String cfg = Local + ".cfg";
			byte[] tag = new byte[1];
			while (!bExit && !mParent.isFinishing()) {
				try {
					// Polls every 100 ms; an interrupt ends the thread.
					sleep(100);
				} catch (InterruptedException e) {
					return;
				}
				// FileDown returning 0 counts as a failed download, and the loop retries on its
				// next pass.
				if (LectureData.FileDown(Path + "/" + Config, cfg) == 0)
					continue;
				try {
					FileInputStream in = new FileInputStream(cfg);
					// Only the first byte is read: a config holding "7" selects videoupmain7.jpg.
					int n = in.read(tag);
					in.close();
					if (n < 1)
						continue;
				} catch (IOException e) {
					continue;
				}
				String dfile = Path + "/" + Dnfile + (char) tag[0] + ".jpg";
				if (dfile.contentEquals(prevFile))
					continue;
				// prevFile is set before the download, so a failed fetch of this name is not
				// retried until the config names another picture.
				prevFile = dfile;
				// bExit is checked again after the download so a stopped thread posts nothing to
				// its pane.
				if (LectureData.FileDown(dfile, Local) == 0 || bExit)
					continue;
				Message msg = new Message();
				msg.what = Success;
				msg.obj = Local;
				downimagehandler.sendMessage(msg);
			}
		}
	}

	// ---------------- this listener's camera ----------------

	public void CameraOn(int nCapid) {
		// Closing first makes a second call switch to the camera nCapid.
		CloseCamera();
		try {
			// Camera.open throws RuntimeException when the camera is missing or in use; both end
			// with mCamera null.
			mCamera = Camera.open(nCapid);
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null)
			return;
		// Example: idx "42" gives "mailbox/0000000042".
		Forder = String.format("mailbox/%010d", HappyString.hString.parseInt(mParent.dbManager.getIdx()));
		bCameraOn = true;
		myCamera.setVisibility(View.VISIBLE);
		CameraHolder = myCamera.getHolder();
		CameraHolder.addCallback(this);
		// A callback added after the surface already exists is not told of its creation, so the
		// preview is started directly.
		if (CameraHolder.getSurface() != null && CameraHolder.getSurface().isValid())
			surfaceCreated(CameraHolder);
		// The first picture comes one second after the camera opens.
		caphandler.sendEmptyMessageDelayed(TAKEPICTURE, 1000);
	}

	public void CloseCamera() {
		// An upload still in flight may post UPLOADFINISH or UPLOADERROR later; the bCameraOn
		// check in caphandler drops them.
		bCameraOn = false;
		caphandler.removeMessages(TAKEPICTURE);
		if (CameraHolder != null)
			CameraHolder.removeCallback(this);
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		myCamera.setVisibility(View.GONE);
	}

	/**
	 * One picture at a time: take it, upload it, write the config, then take the next, until the
	 * camera is closed or the player closes.
	 */
	Handler caphandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Ends the loop and releases the camera once the player is finishing.
			if (bCameraOn && mParent.isFinishing())
				CloseCamera();
			if (!bCameraOn)
				return;
			if (msg.what == TAKEPICTURE) {
				TakeCameraPicture();
			} else if (msg.what == UPLOADFINISH) {
				String url = "http://" + HappyString.hString.getstrFilehostadress() + "/videoupconfig.php";
				HttpProcess http = new HttpProcess(url, null, 0, -1, 2);
				http.AddArgment("path", "/www/image/" + Forder + "/visitcamera.cfg");
				http.AddArgment("value", "" + upvalue);
				http.start();
				// Wraps 9 back to 0, so the server keeps ten file names.
				upvalue = (upvalue + 1) % 10;
				// 300 ms after a success, against 1000 ms after any failure.
				sendEmptyMessageDelayed(TAKEPICTURE, 300);
			} else if (msg.what == UPLOADERROR) {
				sendEmptyMessageDelayed(TAKEPICTURE, 1000);
			}
		}
	};

	void TakeCameraPicture() {
		Camera.PictureCallback jpegHandler = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] bytes, Camera camera) {
				// The camera stops its preview after takePicture, so it is restarted before the
				// next shot.
				if (mCamera != null)
					mCamera.startPreview();
				Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (bitmap == null) {
					caphandler.sendEmptyMessageDelayed(TAKEPICTURE, 1000);
					return;
				}
				// Example: a 360×270 pane gives a 180×135 picture, whatever the camera's aspect.
				Bitmap small = Bitmap.createScaledBitmap(bitmap, nCameraWidth / 2, nCameraHeight / 2, false);
				try {
					// The same local file is overwritten each time; only its name on the server
					// changes with upvalue.
					OutputStream stream = new FileOutputStream(CachePath("visitcamera.jpg"));
					small.compress(Bitmap.CompressFormat.JPEG, 90, stream);
					stream.close();
				} catch (IOException e) {
					caphandler.sendEmptyMessageDelayed(TAKEPICTURE, 1000);
					return;
				}
				FileUpload upload = new FileUpload("visitcamera.jpg", "visitcamera" + upvalue + ".jpg", Forder,
						HappyString.hString.getstrFilehostadress(), 2000, caphandler, mParent);
				// UPLOADFINISH and UPLOADERROR are the two codes caphandler acts on to continue
				// the loop.
				upload.SetEvent(0, 0, UPLOADFINISH, UPLOADERROR);
				upload.start();
			}
		};
		try {
			// Throws, for example, while an earlier picture is still pending; the loop retries in
			// one second.
			mCamera.takePicture(null, null, jpegHandler);
		} catch (RuntimeException e) {
			caphandler.sendEmptyMessageDelayed(TAKEPICTURE, 1000);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null)
			return;
		try {
			// On IOException the preview does not start, but picture taking still goes on.
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Nothing is done here; the camera is released only in CloseCamera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Truncates: 180 dp at density 1.5 gives 270.
	 */
	int getDpi(int dp) {
		return (int) (dp * m_iDPI);
	}
}
