/*
 * Shows a photo full screen for viewing or light editing, and can return the result to the
 * activity that started it. The "mode" extra chooses the source: a camera capture, a gallery pick,
 * a file in the app's external cache folder, or an absolute path. Camera and gallery images come
 * back through onActivityResult, where they are scaled so the shorter side is DEFAULTIMAGESIZE and
 * turned upright from their EXIF orientation. The result is handed to a PhotoView built under a
 * toolbar made in code. The nosave flag is shared by the menu, OK handler and Saved(), and decides
 * whether OK saves through PhotoView or just returns.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.ZensarenFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoActivity extends Activity {
	Button	imgstyle=null;								// 文字スタイル
	Button	imgok=null;									// OK
	Button	imgsizeS=null;								// サイズS
	Button	imgsizeL=null;								// サイズL
	Button	imagecancel=null;							// Cancel
	RadioButton leftalign=null;
	RadioButton centeralign=null;
	RadioButton rightalign=null;
	
	/**
	 * The PhotoView that holds the shown bitmap. It is created in onCreate and used by every menu
	 * and OK handler. Its m_Processing field is non-zero while it is busy, and OK waits for it to
	 * be zero.
	 */
	PhotoView imageView = null;
	LinearLayout photolayout=null;	// image表示場所
	/**
	 * The decoded source bitmap. A non-null value is the test the rotation handlers use, and the
	 * activity recycles it before a new image is loaded and again in onDestroy.
	 */
	Bitmap photo=null;

	private Uri mImageCaptureUri;

	private static final int PICK_FROM_ALBUM = 1;
	private static final int PICK_FROM_CAMERA = 2;

	private static final String TAG = "TAG";

	/**
	 * The launch mode from the "mode" extra, checked once at the end of onCreate: camera,
	 * startalbum, justview, viewpath, or anything else for a cached file.
	 */
	String modestr="";
	String	filename="";
	String	subnail="";
	/**
	 * The "cutsize" extra. Any positive value makes onCreate start PhotoView in area-selection
	 * mode.
	 */
	int cutsize;
	/**
	 * When 1, OK returns RESULT_OK with an empty intent and saves nothing. It is set by a zero
	 * cutsize and by every non-capture mode, and cleared by popup edits and Saved().
	 */
	int nosave=0;
	/**
	 * Set to 1 only in the justview and viewpath modes, then passed to PhotoView.setNomessage
	 * before the bitmap is set.
	 */
	int nomessage=0;
	int okclick=0;
	/**
	 * When 1, the image from the camera or album is shown and then switched to area selection.
	 */
	int areamode=0;
	int savemode=0;
	HappyString hString;
	public static final int SMALL_DEVICE=1;
	public static final int SMALL_DEVICE_AREA=860000;
	public static final int SMALL_DEVICE_IMAGE_AREA=3244800;
	private int smalldevicechk=0;
	/**
	 * Target length in pixels of the shorter side of camera and album images. A 3000x4000 photo is
	 * scaled to 1000x1333, and a 4000x3000 one to 1333x1000. Smaller images are enlarged to reach
	 * it.
	 */
	public static final float DEFAULTIMAGESIZE=(float)1000.0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_photo);

		Intent i = getIntent();

		modestr=i.getStringExtra("mode");
		filename=i.getStringExtra("filename");
		subnail=i.getStringExtra("subnail");
		cutsize=i.getIntExtra("cutsize", 0);
		areamode=i.getIntExtra("areamode", 0);	// 1のとき領域指定モードで開始する

		// With no cutsize the activity starts read-only. OK then returns without saving until a
		// popup edit or Saved() resets nosave to 0.
		if(cutsize==0){
			nosave=1;					// かき替え禁止
		}
		// Shared HappyString instance that supplies every user-visible string here: caption,
		// toasts and error messages.
		hString = HappyString.hString;
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		Point sizeC = new Point();
		disp.getSize(sizeC);
		int slayoutSizeWIdth=sizeC.x;		// スマホ横サイズ
		int slayoutSizeHeight=sizeC.y;		// スマホ縦サイズ;

		smalldevicechk=0;

		photolayout = (LinearLayout)findViewById(R.id.layoutphoto);
		// layoutFrameWork
		LinearLayout layoutFrame = new LinearLayout(this);
		// Each toolbar size is a dp-like value multiplied by ZensarenFrame.m_iDPI, so the 40-unit
		// bar keeps the same height on screens of different density.
		LinearLayout.LayoutParams layoutFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , (int) (40.0F * ZensarenFrame.m_iDPI) );
		layoutFrame.setLayoutParams(layoutFrameParams);
		layoutFrame.setOrientation(LinearLayout.VERTICAL);
		photolayout.addView(layoutFrame);
		// The FrameLayout stacks a plain dark TextView under the button row, so the whole 40-unit
		// bar keeps the 0xFF202020 background.
		FrameLayout frameStyle = new FrameLayout(this);
		LinearLayout.LayoutParams frameStyleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40.0F * ZensarenFrame.m_iDPI) );
		frameStyle.setBackgroundColor(0xFF202020);
		frameStyle.setLayoutParams(frameStyleParams);
		layoutFrame.addView(frameStyle);
		TextView textFrame = new TextView(this);
		LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, (int) (40.0F * ZensarenFrame.m_iDPI) );
		textFrame.setBackgroundColor(0xFF202020);
		textFrame.setLayoutParams(layoutParams11);
		frameStyle.addView(textFrame);

		LinearLayout layoutFrameBtn = new LinearLayout(this);
		LinearLayout.LayoutParams layoutFrameBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40.0F * ZensarenFrame.m_iDPI) );
		layoutFrameBtn.setLayoutParams(layoutFrameBtnParams);
		layoutFrameBtn.setOrientation(LinearLayout.HORIZONTAL);
		frameStyle.addView(layoutFrameBtn);

		final ImageView cancelbut=new ImageView(this);
		LinearLayout.LayoutParams layoutParamsCan = new LinearLayout.LayoutParams(
				(int) (30.0F * ZensarenFrame.m_iDPI),
				(int) (30.0F * ZensarenFrame.m_iDPI)
		);
		cancelbut.setBackgroundColor(0xFF202020);
		cancelbut.setLayoutParams(layoutParamsCan);
		cancelbut.setImageResource(R.drawable.cancel);
		cancelbut.setScaleType(ImageView.ScaleType.CENTER);
		layoutFrameBtn.addView(cancelbut);

		LinearLayout.LayoutParams layoutParamsCap = new LinearLayout.LayoutParams(
				(int) (220.0F * ZensarenFrame.m_iDPI),
				(int) (40.0F * ZensarenFrame.m_iDPI)
		);
		TextView capTxt=new TextView(this);
		capTxt.setBackgroundColor(0xFF202020);
		capTxt.setLayoutParams(layoutParamsCap);
		capTxt.setText(hString.getstrPhotoeditor());
		capTxt.setGravity(Gravity.CENTER);
		capTxt.setTextSize(20);
		layoutFrameBtn.addView(capTxt);

		final ImageView okbut=new ImageView(this);
		LinearLayout.LayoutParams layoutParamsOK = new LinearLayout.LayoutParams(
				(int) (40.0F * ZensarenFrame.m_iDPI),
				(int) (40.0F * ZensarenFrame.m_iDPI)
		);
		okbut.setBackgroundColor(0xFF202020);
		okbut.setLayoutParams(layoutParamsOK);
		okbut.setImageResource(R.drawable.photook);
		okbut.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		layoutFrameBtn.addView(okbut);

		LinearLayout.LayoutParams layoutMenu = new LinearLayout.LayoutParams(
				(int) (40.0F * ZensarenFrame.m_iDPI),
				(int) (40.0F * ZensarenFrame.m_iDPI)
		);
		// An empty 40-unit TextView used only as a spacer, which pushes the menu icon to the right
		// of OK.
		capTxt=new TextView(this);
		capTxt.setBackgroundColor(0xFF202020);
		capTxt.setLayoutParams(layoutMenu);
		layoutFrameBtn.addView(capTxt);

		final ImageView menu=new ImageView(this);
		LinearLayout.LayoutParams layoutMenuImage = new LinearLayout.LayoutParams(
				(int) (30.0F * ZensarenFrame.m_iDPI),
				(int) (30.0F * ZensarenFrame.m_iDPI)
		);
		menu.setBackgroundColor(0xFF202020);
		menu.setLayoutParams(layoutMenuImage);
		menu.setImageResource(R.drawable.menu);
		menu.setScaleType(ImageView.ScaleType.FIT_END);
		layoutFrameBtn.addView(menu);

		// The view is built the same way in both branches. The only difference is that a positive
		// cutsize turns on area selection straight away.
		if(cutsize>0){
			imageView = new PhotoView(this,0);			// 切り取り指定する。
			//	切り取りモードのときは、切り取り枠を表示する。
			imageView.setAreaMethod();
			cutsize=0;		// OK時の切り取り保存を行わない。
		}else{
			imageView = new PhotoView(this,0);		// 表示、切り取り表示をしない。
		}
		LinearLayout.LayoutParams frameImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		// Weight 1 lets the image take all height left below the fixed 40-unit toolbar.
		frameImageParams.weight=1.0f;
		imageView.setLayoutParams(frameImageParams);

		photolayout.addView(imageView);				// 写真表示場所

		// メニュー（戻り）処理
		cancelbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {	// 画面遷移
				finish();
			}
		});

		// メニュー処理
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is anchored to the OK button okbut, not to the menu icon that opens it.
				PopupMenu popup=new PopupMenu(PhotoActivity.this,okbut);
				popup.getMenuInflater().inflate(R.menu.photo, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						int id=item.getItemId();
						// Each rotation is passed to PhotoView only when a bitmap is loaded.
						// Clearing nosave makes the next OK save the edited image.
						if(id==R.id.rotation90){
							if(photo!=null){
								imageView.Rotate90Thread();
								nosave=0;
							}
							return true;
						}else if(id==R.id.rotationm90){
							if(photo!=null){
								imageView.RotateM90Thread();
								nosave=0;
							}
							return true;
						}else if(id==R.id.rotatehorz){
							if(photo!=null){
								imageView.RotateHorzThread();
								nosave=0;
							}
							return true;
						}else if(id==R.id.rotatemirror){
							if(photo!=null){
								imageView.RotateMirrorThread();
								nosave=0;
							}
							return true;
						}else if(id==R.id.areaset){
							if(nosave==1){
								Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrUseteditmode(), Toast.LENGTH_SHORT );
								toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
								toast.show();
							}else {
								if (photo != null) {
									imageView.setAreaMethod();
									nosave = 0;
								}
							}
							return true;
						}

						return true;
					}
				} );
				popup.show();
			}
		});

		// OK処理
		okbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// okclick stays 1 after the first tap, so repeated taps cannot save or finish
				// twice. A tap while a rotation runs is ignored, as the view would not save.
				if(okclick!=0 || imageView.m_Processing!=0){
					return;
				}
				okclick=1;
				// Save path: PhotoView writes the image, or the selected area, as temp.jpg. The
				// caller gets the original filename under "data".
				if(nosave==0) {
					String mess = filename;
					if (cutsize > 0) {
						// A zero from IsCutSmall closes the activity at once, with no result set
						// and nothing saved.
						if( imageView.IsCutSmall()==0 ){
							finish();
							return;
						}
						if( imageView.IsCutArea()==0 ){
							Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrNocutarea(), Toast.LENGTH_SHORT );
							toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
							toast.show();
							return;
						}
						// 切り取り範囲を保存する
						imageView.SaveCutImage("temp.jpg");
					} else {
						imageView.SaveImage("temp.jpg");
					}
					Bundle	bd = new Bundle();
					Intent	resultintent = new Intent();
					bd.putString("data",mess);
					resultintent.putExtras(bd);
					setResult(RESULT_OK,resultintent);
					finish();
				}else{
					// returnする。。
					Intent	resultintent = new Intent();
					setResult(RESULT_OK,resultintent);
					finish();
				}
			}
		});

		// Camera and album modes only start another activity here, and the image appears later in
		// onActivityResult. The other modes decode a file at once.
		if( modestr.compareTo("camera")==0 ) {
			CameraInit();
		}else if( modestr.contentEquals("startalbum") ) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
			startActivityForResult(intent, PICK_FROM_ALBUM);
		}else if( modestr.contentEquals("justview") ){			// 保存しない。
			nosave=1;
			nomessage=1;
			// Cached images live under getExternalCacheDir()/zensaren. The same folder receives
			// temp.jpg from the camera and album paths.
			String imgpath=getExternalCacheDir().toString() +File.separator + "zensaren" + File.separator +filename;
			File file=new File(imgpath);
			try {

				InputStream	istream;
				istream = new FileInputStream(file);
				photo = BitmapFactory.decodeStream(istream);
				istream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			if(photo!=null){
				imageView.SetLayoutSize(0,0);
				imageView.setNomessage(nomessage);
				imageView.SetBitmap(photo,0);
			}
		}else if( modestr.contentEquals("viewpath") ) {			// 保存しない。
			nosave=1;
			nomessage=1;
			// In viewpath mode filename is used as a full path, not resolved against the cache
			// folder.
			File file=new File(filename);
			try {
				InputStream	istream;
				istream = new FileInputStream(file);
				photo = BitmapFactory.decodeStream(istream);
				istream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			if(photo!=null){
				imageView.SetLayoutSize(0,0);
				imageView.setNomessage(nomessage);
				imageView.SetBitmap(photo,0);
			}
		}else{
			// Default mode: show the cached file named by filename read-only. If it cannot be
			// decoded, the thumbnail named by the "subnail" extra is tried from the same folder.
			nosave=1;
			String imgpath=getExternalCacheDir().toString() +File.separator + "zensaren" + File.separator +filename;
			File file=new File(imgpath);
			try {

				InputStream	istream;
				istream = new FileInputStream(file);
				photo = BitmapFactory.decodeStream(istream);
				istream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			if(photo!=null){
				imageView.SetLayoutSize(0,0);
				imageView.SetBitmap(photo);
			}else{
				Log.e(TAG, "error=file"+filename);	// 保存データがない。
				// 保存データがなかったときは、サムネールデータを使って作成する。
				String imgpath2=getExternalCacheDir().toString() +File.separator +"zensaren" + File.separator +subnail;
				File file2=new File(imgpath2);
				try {
					InputStream istream;
					istream = new FileInputStream(file2);
					photo = BitmapFactory.decodeStream(istream);
					istream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (photo != null) {
					imageView.SetLayoutSize(0,0);
					imageView.SetBitmap(photo);
				}
			}
		}
		// The current instance is published through HappyString while it is alive. onDestroy
		// clears it again before calling super.
		HappyString.hString.topActivity = this;
	}

	/**
	 * Marks the image as saved-and-editable. Every mode except justview resets nosave to 0, so the
	 * next OK takes the save path and area selection is no longer refused.
	 */
	public void Saved(){		// photoactivity 内で保存済みのとき

		if( modestr.compareTo("justview")!=0 ) {
			nosave=0;					// 編集後、保存済みにする。
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo, menu);
		return true;
	}

	/**
	 * Handles the same four rotation items as the popup menu, but unlike the popup it leaves
	 * nosave unchanged.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.rotation90) {
			if(photo!=null){
				imageView.Rotate90Thread();
			}
			return true;
		}else if(id==R.id.rotationm90){
			if(photo!=null){
				imageView.RotateM90Thread();
			}
			return true;

		}else if(id==R.id.rotatehorz){
			if(photo!=null){
				imageView.RotateHorzThread();
			}
			return true;
		}else if(id==R.id.rotatemirror){
			if(photo!=null){
				imageView.RotateMirrorThread();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// 回転させる
	public Bitmap rotate(Bitmap a, int rot){
		if(0 != rot && null != a){
			Matrix m = new Matrix();
			m.setRotate(rot, (float)a.getWidth() / 2, (float)a.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(
						a, 0, 0, a.getWidth(), a.getHeight(), m, true);
				if (a != b2) {
					a.recycle();
					a = b2;
				}
			} catch (OutOfMemoryError ex) {
				/* 例外発生。何もしない */
			}
		}
		return a;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.e(TAG, "OnActivityResult="+resultCode);
		// Cancelling the camera or the gallery also closes this activity, because in those modes
		// there is nothing else to show.
		if(resultCode==Activity.RESULT_CANCELED) {
			finish();
			return;
		}
		// Any other non-OK code is only logged, and only when an intent came back. The activity
		// stays open with whatever it already shows.
		if(resultCode!= Activity.RESULT_OK)  {
			if(intent != null  )
				Log.e(TAG, "resultCode : " + resultCode + " Error!!! ");
			return;
		}
		String path;
		int secondImageSize=(int)DEFAULTIMAGESIZE;
		int firstImageSize=(int)DEFAULTIMAGESIZE;
	    Bitmap fixbitmap;
		switch(requestCode)
		{
			case PICK_FROM_CAMERA: {
				// The previous bitmap is recycled first, as the decode below replaces it.
				if(photo!=null){
					photo.recycle();
				}
				int	exifOrientation;
				int	exifRotateDegree=0;
				// The capture was written here by CameraInit through its FileProvider URI. The
				// EXIF orientation is read from the file before decoding, because decoded bitmaps
				// carry no orientation.
				String imgpath=getExternalCacheDir().toString() +File.separator + "zensaren" + File.separator +"temp.jpg";
				File file=new File(imgpath);
				try {
					ExifInterface exif = new ExifInterface(imgpath);
					exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
					exifRotateDegree = exifOrientationToDegrees(exifOrientation);
				}catch(IOException e){
					/* 向き情報なし。回転しない */
				}
				try{

					InputStream	istream;
					istream = new FileInputStream(file);
					photo = BitmapFactory.decodeStream(istream);
					istream.close();

				}catch(IOException ee) {
					Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrLoadImageError(), Toast.LENGTH_LONG );
					toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
					toast.show();
					finish();
					return;
				}catch( OutOfMemoryError e) {
					Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrLoadImageError(), Toast.LENGTH_LONG );
					toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
					toast.show();
					Bundle	bd = new Bundle();
					Intent	resultintent = new Intent();
					bd.putString("data","temp.jpg");
					resultintent.putExtras(bd);
					setResult(RESULT_OK,resultintent);
					finish();
					return;
				}

				if (photo != null) {
					/* リサイズ */
					int width = photo.getWidth();
					int height = photo.getHeight();
					// The shorter side becomes DEFAULTIMAGESIZE and the longer one keeps the
					// aspect ratio. The call takes width then height, so secondImageSize is the
					// width and firstImageSize the height. Example: 3000x4000 gives width 1000 and
					// height (int)(1000/3000*4000) = 1333.
					if (width < height) {
						secondImageSize = firstImageSize;
						firstImageSize = (int)((float)secondImageSize / (float)width * height);
					} else {
						secondImageSize = (int)((float)firstImageSize / (float)height * width);
					}
					try {
						Bitmap resizeimage  = Bitmap.createScaledBitmap(photo,secondImageSize, firstImageSize, false);
						photo.recycle();
						photo=resizeimage;
						photo = rotate(photo, exifRotateDegree);
					}catch(OutOfMemoryError e){
						Log.e(TAG,"camera capture out of memory");
					}
				}
				if(photo!=null){
					imageView.SetLayoutSize(0,0);
					imageView.SetBitmap(photo,imageView.FIT_CENTER);		// Centerで表示させる。
					if(areamode==1) {
						imageView.setAreaMethod();
					}
				}else{
					Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrLoadImageError(), Toast.LENGTH_LONG );
					toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
					toast.show();
					finish();
				}

				break;
			}
			case PICK_FROM_ALBUM: {
				int exifOrientation;
				int exifRotateDegree=0;
				if(photo!=null){
					photo.recycle();
				}
				// The gallery returns a content URI. The file path is read from its DATA column,
				// and path is null when the column is missing or the cursor is empty.
				mImageCaptureUri = intent.getData();
				Cursor cursor = getContentResolver().query(Uri.parse(mImageCaptureUri.toString()), null, null, null, null);
				int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				path = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
				cursor.close();

				try {
					// A null or unreadable path throws here and is caught, so the rotation stays
					// 0.
					ExifInterface exif = new ExifInterface(path);
					exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
					exifRotateDegree = exifOrientationToDegrees(exifOrientation);
				}catch(Exception e) {
					/* 向き情報なし。回転しない */
				}
				try{
					photo = BitmapFactory.decodeFile(path);

					if(photo==null){
						Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrLoadImageError(), Toast.LENGTH_LONG );
						toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
						toast.show();
						finish();
						return;
					}

					int width = photo.getWidth();
					int height = photo.getHeight();
					if(width <height) {
						secondImageSize=firstImageSize;
						firstImageSize=(int)((float)secondImageSize / (float)width * height);
					}else{
						secondImageSize=(int)((float)firstImageSize / (float)height * width);
					}
					// Same shorter-side scaling as the camera case, so both sources give images of
					// the same size.
					fixbitmap=Bitmap.createScaledBitmap(photo,secondImageSize, firstImageSize, false );
					photo.recycle();
					photo=fixbitmap;
					if (exifRotateDegree != 0) {
						photo = rotate(photo, exifRotateDegree);
					}
					// The scaled, upright image is written to temp.jpg at JPEG quality 100, so the
					// gallery path leaves the same cache file that a camera capture produces.
					String imgpath=getExternalCacheDir().toString() +File.separator + "zensaren" + File.separator +"temp.jpg";
					File file=new File(imgpath);
					try {
						OutputStream out= new FileOutputStream(file);
						photo.compress( Bitmap.CompressFormat.JPEG,100,out);
						out.close();
					}catch(OutOfMemoryError ea){
						Log.e("TAB","null pointer error");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}catch(Exception ee){
					Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrLoadImageError(), Toast.LENGTH_LONG );
					toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
					toast.show();
					finish();
				}catch( OutOfMemoryError e ) {
					Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrLoadImageError(), Toast.LENGTH_LONG );
					toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
					toast.show();
					finish();
					return;
				}
				if(photo!=null){
					imageView.SetLayoutSize(0,0);
					imageView.SetBitmap(photo,imageView.FIT_CENTER);		// Centerで表示させる。
					if(areamode==1) {
						imageView.setAreaMethod();
					}
				}else{
					Toast toast=Toast.makeText(PhotoActivity.this, hString.getstrLoadImageError(), Toast.LENGTH_LONG );
					toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
					toast.show();
					finish();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * The camera writes its result to cache/zensaren/temp.jpg. The method always returns 1.
	 */
	int CameraInit(){
		// The capture intent gets a FileProvider URI for cache/zensaren/temp.jpg. The authority is
		// the package name plus ".fileprovider" and has to match the provider declared for the
		// app. The write-permission flag lets the camera app write to that URI.
		Intent	myintent = new Intent();
		myintent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// 保存ファイル名を指定する。
		myintent.putExtra( MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName()+".fileprovider", new File(getExternalCacheDir() + File.separator + "zensaren", "temp.jpg")) );
		myintent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(myintent, PICK_FROM_CAMERA);
		return 1;
	}

	@Override
	protected void onDestroy() {
		// Releases the HappyString reference first, then recycles the bitmap so its pixel memory
		// is freed once the activity is gone.
		HappyString.hString.topActivity = null;
		super.onDestroy();
		if(photo!=null){
			photo.recycle();
			photo=null;
		}
	}
	/**
	 * Only the three pure rotation tags map to an angle. A missing tag (-1), normal, and the flip
	 * or transpose tags all give 0, so those images are not rotated.
	 */
	public int exifOrientationToDegrees(int exifOrientation) {
		if(exifOrientation==ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		}else if(exifOrientation==ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		}else if(exifOrientation==ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}
}
