/*
 * Takes one photo with the device camera, saves it as a JPEG, uploads it to a file server over a
 * plain socket and then reports the photo's address to an HTTP endpoint, returning the reply to
 * the calling activity. onCreate reads the settings from the intent and AddView builds the screen.
 * The first button tap calls CameraOn to open the preview, and later taps call TakeCameraPicture.
 * From there control passes through caphandler to UpLoadServer and the Upload thread, then through
 * messagehandler to SendHttp and finally to the result branch that finishes the activity.
 * CaptureFile, ServerPath, mCamera and the two upload counters are shared by these steps, so each
 * step reads what the one before it wrote.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

public class CameraCaptureActivity extends Activity implements SurfaceHolder.Callback{

    /**
     * Shared HappyString instance. onCreate registers this activity as its topActivity, and
     * onDestroy clears it.
     */
    HappyString hString = HappyString.hString;

    LinearLayout mainlayout = null;
    DbManager dbManager = null;

    /**
     * Screen size in pixels, taken in onCreate. Only nScreenX is used, to size the preview.
     */
    int nScreenX = 0;
    int nScreenY = 0;

    String strMessage = "";
    SurfaceView cameraView = null;
    SurfaceHolder cameraHolder = null;
    Camera mCamera = null;

    /**
     * Copied from the intent in onCreate: nMode picks the camera, and nCaptureWidth is the saved
     * photo's width before rotation (0 keeps the camera's own size).
     */
    int nMode = 0;
    int nCameraWidth = 0;
    int nCameraHeight = 0;
    LinearLayout camerapan;
    boolean bCameraOn = false;
    int nCaptureWidth = 0;
    /**
     * Upload targets from the intent: Fileserver is the socket host, and Forder is the folder name
     * sent in the upload header and used in ServerPath.
     */
    String Fileserver = "";
    String Forder = "";
    String CaptureFile = "";
    String ServerFile = "";
    String HttpAddress = "";
    String Argment = "";
    String ServerPath = "";

    /**
     * What messages mean for caphandler. HTTPERROR and FILEUPSUCESS are also posted to
     * messagehandler, where codes 1 and 2 mean Upload.FILESTART and FILEPROCESSING instead.
     */
    static final int CAPTUREERROR = 1;
    static final int FILEUPLOADING = 2;
    static final int HTTPERROR = -1;
    static final int FILEUPSUCESS = 3;


    /**
     * Created on the main thread, so it handles messages there. It is fed from the picture
     * callback. Code 1 (CAPTUREERROR) means capture or decode failed, 2 starts the upload, and -1
     * means the file could not be written.
     */
    Handler caphandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            // After takePicture the Camera API leaves the preview stopped. On any failure it is
            // restarted here so the user can tap again.
            if(msg.what == CAPTUREERROR || msg.what == HTTPERROR)
                mCamera.startPreview();
            if(msg.what == CAPTUREERROR)
                SetError("쵤영에 실패 하였습니다. 다시 클릭해 주세요.");
            else if(msg.what == FILEUPLOADING)
                UpLoadServer();
            else if(msg.what == HTTPERROR)
                SetError("사진을 저장하는데 에러가 발생 했습니다.");
        }
    };


     TextView capButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked because the layout code below swaps preview width and height and
        // rotates captures on the assumption of a 90 degree camera.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera_capture);

        Intent intent = getIntent();
        strMessage = intent.getStringExtra("message");
        nMode = intent.getIntExtra("mode",0);
        nCaptureWidth = intent.getIntExtra("width",0);
        Fileserver = intent.getStringExtra("fileserver");
        Forder = intent.getStringExtra("forder");
        HttpAddress = intent.getStringExtra("address");
        Argment = intent.getStringExtra("argment");


        mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
        // Density must be set before AddView, because getDpi multiplies by this static field.
        m_iDPI = getResources().getDisplayMetrics().density;
        dbManager = new DbManager(this);

        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();

        // getRealSize (API 17+) includes system bars. Older versions only report the usable area.
        if(Build.VERSION.SDK_INT>=17)
            display.getRealSize(point);
        else
            display.getSize(point);

        nScreenX = point.x;
        nScreenY = point.y;

        AddView();
        HappyString.hString.topActivity = this;

    }

    @Override
    protected void onDestroy() {

        // Releases the camera so other apps can open it. The holder callback is also removed
        // there.
        CloseCamera();
        HappyString.hString.topActivity = null;
        super.onDestroy();
    }

    /**
     * Builds the screen in order: spacer, message text, hidden progress bar, camera panel with its
     * SurfaceView, spacer, and the capture button. Uses nScreenX and m_iDPI, so it must run after
     * both are set.
     */
    void AddView(){
        TextView space = new TextView(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDpi(20)));
        mainlayout.addView(space);

        mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView message = new TextView(this);
        message.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDpi(80)));
        message.setTextColor(0xFFFA8072);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        message.setText(strMessage);
        message.setGravity(Gravity.CENTER);
        mainlayout.addView(message);

        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDpi(300), getDpi(40));
        progressBar.setLayoutParams(params);
        mainlayout.addView(progressBar);
        progressBar.setVisibility(View.GONE);


        // The preview first gets a 4:3 box 20dp narrower than the screen. For example, 1080 px at
        // density 3 gives 1080-60=1020 wide and 765 high. CameraOn resizes it once the real
        // preview size is known.
        nCameraWidth = nScreenX - getDpi(40);
        int cameraHeight = (int)(nCameraWidth*0.75f);

        camerapan = new LinearLayout(this);
        // The panel is 20dp taller than the preview, so centring leaves 10dp above and below.
        LinearLayout.LayoutParams panparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDpi(20)+cameraHeight);
        camerapan.setLayoutParams(panparam);
        camerapan.setOrientation(LinearLayout.VERTICAL);
        camerapan.setGravity(Gravity.CENTER);
        mainlayout.addView(camerapan);

        cameraView = new SurfaceView(this);
        LinearLayout.LayoutParams cameraparam = new LinearLayout.LayoutParams(nCameraWidth,cameraHeight);
        cameraView.setLayoutParams(cameraparam);
        camerapan.addView(cameraView);

        space = new TextView(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDpi(20)));
        mainlayout.addView(space);

        LinearLayout butlay = new LinearLayout(this);
        butlay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getDpi(60)));
        butlay.setOrientation(LinearLayout.VERTICAL);
        butlay.setGravity(Gravity.CENTER);
        mainlayout.addView(butlay);

        capButton = new TextView(this);
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(getDpi(300), getDpi(60));
        capButton.setLayoutParams(parm);
        capButton.setBackgroundColor(0xFFDC143C);
        capButton.setTextColor(0xFFFFFACD);
        capButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        capButton.setGravity(Gravity.CENTER);
        capButton.setText("카메라 열기");
        butlay.addView(capButton);

        capButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap that opens the camera turns this button into the shutter. Every
                // later tap shows the progress bar and takes a picture.
                if (!bCameraOn) {
                    if (!CameraOn())
                        return;
                    capButton.setBackgroundColor(0xFF228B22);
                    capButton.setTextColor(0xFFFFFACD);
                    capButton.setText("사진찍기");
                    bCameraOn = true;
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    TakeCameraPicture();
                }
            }
        });



    }

    ProgressBar progressBar;

    AlertDialog notpermissiongps;
    /**
     * Shows a custom dialog with a heading, instructions and a button. The close icon and the
     * button both only hide the dialog held in notpermissiongps.
     */
    public void NotPermissionCamera()
    {
        LinearLayout mframe = new LinearLayout(this);
        mframe.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mframe.setOrientation(LinearLayout.VERTICAL);
        mframe.setBackgroundColor(0xFFFFFFFF);

        LinearLayout ml=new LinearLayout(this);
        ml.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(400)));
        ml.setOrientation(LinearLayout.VERTICAL);
        ml.setBackgroundColor(0xFFFFFFFF);
        ml.setGravity(Gravity.CENTER_HORIZONTAL);

        mframe.addView(ml);

        LinearLayout controlb = new LinearLayout(this);
        controlb.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280),getDpi(30)));
        controlb.setOrientation(LinearLayout.HORIZONTAL);

        ml.addView(controlb);

        TextView control = new TextView(this);
        LinearLayout.LayoutParams vparam = new LinearLayout.LayoutParams(getDpi(250),getDpi(30));
        control.setLayoutParams(vparam);
        control.setTextColor(0xFF909090);
        control.setText("위치정보 권한 없음");
        control.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        controlb.addView(control);

        ImageView ivControl = new ImageView(this);
        ivControl.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30),getDpi(30)));
        ivControl.setImageResource(R.drawable.textclean);
        ivControl.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        controlb.addView(ivControl);

        ivControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notpermissiongps.hide();
            }
        });

        TextView xline = new TextView(this);
        xline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
        xline.setBackgroundColor(0xFF303030);
        ml.addView(xline);

        TextView space = new TextView(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
        space.setBackgroundColor(0xFFFFFFFF);
        ml.addView(space);

        LinearLayout splay = new LinearLayout(this);
        splay.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(230)));
        splay.setOrientation(LinearLayout.HORIZONTAL);
        splay.setGravity(Gravity.CENTER);
        ml.addView(splay);

        TextView message = new TextView(this);
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(getDpi(260), getDpi(230));
        String strMessage = "본 앱은 위치정보(GPS)에 접근하려는 권한이 없게 하셨습니다." +
                "\n권한을 주시려면 다음과 같이 해야 합니다." +
                "\n1.스마트폰의 설정을 실행 시킵니다." +
                "\n2.애플리케이션을 선택합니다." +
                "\n3.우측 상단 3점 메뉴를 클릭합니다." +
                "\n4.앱권한을 클릭합니다." +
                "\n5.위치를 클릭함니다." +
                "\n6.모두함께 앱에 권한 활성화 시킵니다." +
                "\n7.모두함께를 다시 실행 시킵니다.\n";
        message.setText(strMessage);
        message.setTextColor(0xFF303030);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        splay.addView(message);



        space = new TextView(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
        space.setBackgroundColor(0xFFFFFFFF);
        ml.addView(space);

        LinearLayout buttlay = new LinearLayout(this);
        buttlay.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(135)));
        buttlay.setGravity(Gravity.CENTER);
        buttlay.setOrientation(LinearLayout.VERTICAL);
        ml.addView(buttlay);

        space = new TextView(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
        space.setBackgroundColor(0xFFFFFFFF);
        buttlay.addView(space);

        TextView button1 = new TextView(this);
        LinearLayout.LayoutParams button1_params = new LinearLayout.LayoutParams(getDpi(240), getDpi(40));
        button1.setText("알겠습니다. 권한을 추가할께요.");
        button1.setTextColor(0xFFFFffff);
        button1.setBackgroundColor(0xFF3D9AE0);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        buttlay.addView(button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notpermissiongps.hide();
            }
        });

        space = new TextView(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
        space.setBackgroundColor(0xFFFFFFFF);
        buttlay.addView(space);

        space = new TextView(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
        space.setBackgroundColor(0xFFFFFFFF);
        buttlay.addView(space);

        // The dialog is shown at once and kept in the field so the click listeners above can hide
        // it.
        notpermissiongps = new AlertDialog.Builder(this).setView(mframe).show();

    }

    /**
     * Only forwards to super. When permission is granted here the camera does not open on its own,
     * so the user taps the button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Opens and configures the camera and starts the preview. Returns false when permission is
     * missing or no camera object is returned, which leaves the button in its "open" state.
     */
    public boolean CameraOn() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so this call gives up now and the next tap checks
            // again.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1000);
            return false;

        }

        // Stops and releases a camera that is already open before another one is opened.
        if(mCamera != null)
        {
            mCamera.stopPreview();
            mCamera.release();
        }

        // nMode 0 (the intent's default) is camera 0; 1 is the front camera, wherever the phone
        // lists it.
        int nId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; nMode != 0 && i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                nId = i;
                break;
            }
        }
        mCamera = Camera.open(nId);

        if(mCamera == null)
            return false;

        // The surface callback is registered only once, however often the camera is reopened.
        if(cameraHolder == null) {
            cameraHolder = cameraView.getHolder();
            cameraHolder.addCallback(this);
            cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }




        Camera.Parameters parms = mCamera.getParameters();
        List<Camera.Size> sizes = parms.getSupportedPreviewSizes();

        // Sets the rotation recorded for JPEG pictures. The preview rotation is set separately at
        // the end.
        parms.setRotation(90);

        // Uses the first preview size the camera lists and scales its height to the view width.
        // For example, a 1920x1080 size and a 960 px width give fxrate 0.5 and nCameraHeight 540.
        int nCameraXWidth = sizes.get(0).width;
        float fxrate = nCameraWidth/(float)nCameraXWidth;
        nCameraHeight = (int)(sizes.get(0).height*fxrate);


        parms.setPreviewSize(nCameraXWidth,sizes.get(0).height);
        mCamera.setParameters(parms);



        // Width and height are swapped because the preview is shown turned 90 degrees: in the
        // example the view becomes 540 wide and 960 high.
        LinearLayout.LayoutParams cameraparam = new LinearLayout.LayoutParams(nCameraHeight,nCameraWidth);
        cameraView.setLayoutParams(cameraparam);

        // The panel height follows the new, taller view height.
        LinearLayout.LayoutParams panparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,nCameraWidth);
        camerapan.setLayoutParams(panparam);


        try {
            mCamera.setPreviewDisplay(cameraHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Turns the shown preview 90 degrees to fit portrait. It has no effect on the captured
        // bytes.
        mCamera.setDisplayOrientation(90);

        return true;
    }
    /**
     * Runs on the main thread and receives the Upload thread's progress and result, then the HTTP
     * outcome, and updates the UI or finishes the activity.
     */
    Handler messagehandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            if(msg.what == Upload.FILEPROCESSING)
            {
                // Adds up the bytes sent and shows a percentage of the size from FILESTART. For
                // example, 2048 of 5000 bytes gives (int)40.96 = 40.
                upingsize +=msg.arg1;
                int rate = (int)(upingsize/(float)upfilesize*100);

                progressBar.setProgress(rate);
            }
            else if(msg.what == Upload.FILESTART)
                upfilesize = msg.arg1;
            else if(msg.what == FILEUPSUCESS)
                SendHttp();
            else if(msg.what == HTTPERROR && mCamera != null)
            {
                // Only acts while the camera is open. It hides progress and restarts the preview
                // for another try.
                progressBar.setVisibility(View.GONE);
                mCamera.startPreview();
                SetError("업로드에 실패 하였습니다. 다시 클릭해 주세요.");
            }
            else if(msg.what == 4)
            {
                // Code 4 carries the HTTP reply as a String in msg.obj. The camera is released and
                // the local file path, the server URL and the reply are returned with RESULT_OK.
                CloseCamera();
                String result = (String)msg.obj;

                Intent intent = new Intent();

                intent.putExtra("result",result);
                intent.putExtra("localpath",CaptureFile);
                intent.putExtra("serverpath",ServerPath);

                setResult(Activity.RESULT_OK,intent);


                finish();
            }
        }
    };

    /**
     * Called from caphandler after the JPEG is saved. It builds the server names, then starts the
     * socket upload on a new thread so the main thread is not blocked.
     */
    void UpLoadServer()
    {

        // The server name is the database id followed by the current epoch milliseconds, which
        // keeps repeated captures from reusing a name.
        ServerFile = dbManager.getId()+System.currentTimeMillis()+".jpg";
        ServerPath = "http://"+Fileserver+"/image/"+Forder+"/"+ServerFile;
        // Upload reads CaptureFile, which the picture callback just wrote.
        Upload upload = new Upload(Fileserver,Forder,CaptureFile,ServerFile);
        upload.start();
    }
    /**
     * Progress counters used by messagehandler: the total from FILESTART, and the bytes added up
     * from each FILEPROCESSING.
     */
    int upfilesize = 0;
    int upingsize = 0;
    /**
     * Shows a simple dialog with the given text. Its button does nothing beyond the default
     * dismiss.
     */
    public void SetError(String error)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("모두함께");
        dialog.setMessage(error);
        dialog.setIcon(R.drawable.header_logo);
        dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }
    /**
     * Asks the camera for a JPEG only: no shutter or raw callbacks. The callback decodes,
     * optionally scales, rotates and saves the image, then tells caphandler whether to upload or
     * report an error.
     */
    void TakeCameraPicture() {
        Camera.PictureCallback capture = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The same path is used for every capture, so each photo overwrites the last.
                // FileOutputStream fails with FileNotFoundException when the zensaren folder does
                // not exist, and that is reported as HTTPERROR.
                String savepath = getExternalCacheDir().toString()+ File.separator+"zensaren"+File.separator+"cameratake.jpg";
                CaptureFile = savepath;

                // A null result means the bytes could not be decoded as an image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
                if(bitmap == null)
                {
                    caphandler.sendEmptyMessage(CAPTUREERROR);
                    return;
                }
                // Width 0 keeps the camera's resolution and only rotates the image before saving
                // at JPEG quality 100.
                if(nCaptureWidth == 0)
                {
                    // The rotation is 270 degrees, the same as 90 degrees counterclockwise.
                    bitmap = rotate(bitmap,270);

                    File file = new File(savepath);


                    try {
                        OutputStream fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.close();
                    } catch (FileNotFoundException e) {
                        caphandler.sendEmptyMessage(HTTPERROR);
                        return;
                    } catch (IOException e) {
                        caphandler.sendEmptyMessage(HTTPERROR);
                        return;
                    }

                    caphandler.sendEmptyMessage(FILEUPLOADING);
                    return;
                }


                // Keeps the aspect ratio when scaling to the requested width. For example,
                // 3264x2448 with width 800 gives fwrate about 0.245 and height (int)600.0 = 600.
                // After the turn the saved image is 600 wide and 800 high.
                int wdt = bitmap.getWidth();
                float fwrate = nCaptureWidth/(float)wdt;
                int hig = (int)(bitmap.getHeight()*fwrate);


                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,nCaptureWidth,hig,false);
                if(scaledBitmap == null) {
                    caphandler.sendEmptyMessage(CAPTUREERROR);
                }
                Bitmap rotatedBitmap = rotate(scaledBitmap,270);
                // The full-size decode is freed once the scaled copy exists. rotate frees the
                // scaled one itself when it makes a new bitmap.
                bitmap.recycle();

                File file = new File(savepath);


                try {
                    OutputStream fOut = new FileOutputStream(file);
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.close();
                } catch (FileNotFoundException e) {
                    caphandler.sendEmptyMessage(HTTPERROR);
                    return;
                } catch (IOException e) {
                    caphandler.sendEmptyMessage(HTTPERROR);
                    return;
                }

                caphandler.sendEmptyMessage(FILEUPLOADING);
            }
        };

        // takePicture throws RuntimeException when the camera cannot take a picture right then.
        // The catch waits a second on the calling thread before reporting, so the next attempt is
        // not immediate.
        try
        {
            mCamera.takePicture(null,null,capture);
        }catch(RuntimeException e)
        {
            try
            {
                Thread.sleep(1000);
            }catch(InterruptedException ei)
            {
                ei.printStackTrace();
            }

            caphandler.sendEmptyMessage(CAPTUREERROR);
        }
    }




    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    /**
     * Re-applies the camera's current parameters once the surface exists. The preview display
     * itself is set in CameraOn.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // 카메라 객체를 사용할 수 있게 연결
        if (mCamera != null) {
            Camera.Parameters parms = mCamera.getParameters();
            mCamera.setParameters(parms);

        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }


    /**
     * Screen density, shared by all instances because it is static. getDpi truncates, so at
     * density 1.5 getDpi(25) is (int)37.5 = 37.
     */
    public static float m_iDPI;
    public int getDpi(int size)
    {
        return (int)(size *m_iDPI);
    }


    /**
     * Turns the bitmap about its centre. For 0 degrees or a null bitmap the input is returned
     * unchanged.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees)
    {
        if(degrees != 0 && bitmap != null)
        {
            Matrix m = new Matrix();
            // createBitmap with filtering builds the turned copy. For 90 or 270 degrees its width
            // and height are swapped.
            m.setRotate(degrees,(float)bitmap.getWidth()/2,(float)bitmap.getHeight()/2);
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), m, true);

                // The source is freed only when a new bitmap came back. If memory runs out, the
                // catch below keeps and returns the original.
                if(bitmap != rotatedBitmap)
                {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            } catch (OutOfMemoryError ex)
            {
            }
        }
        return bitmap;
    }

    public void CloseCamera()
    {
        // Only a null camera skips this. mCamera is set to null after release.
        if(mCamera == null)
            return;

        // Stops the preview before release, then drops the reference so the null check above
        // catches a second call.
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        // cameraHolder is never null here, because CameraOn sets it whenever it leaves mCamera
        // set.
        cameraHolder.removeCallback(this);

    }

    /**
     * Runs on the main thread after a successful upload. It sends the device id, the public photo
     * URL and each pair from Argment, then starts the request.
     */
    void SendHttp()
    {

        // 4 and -1 are the codes messagehandler handles as the HTTP reply (String in msg.obj) and
        // as failure.
        HttpProcess httpProcess = new HttpProcess(HttpAddress,messagehandler,4,-1,10);
        httpProcess.AddArgment("deviceid",dbManager.getDeviceId());
        httpProcess.AddArgment("photopath",ServerPath);

        // Argment must be "key=value" pairs joined by '&'. A pair without '=' or with an empty
        // value is sent with an empty value, and an empty key is skipped.
        String[] argpairs = Argment.split("&");

        for(int index=0;index<argpairs.length;index++)
        {
            // Only the text before the second '=' is kept, so "a=1=2" sends a=1. "b=" splits to
            // one element and sends an empty value, and an empty Argment yields one empty key that
            // is skipped.
            String[] keyvalue = argpairs[index].split("=");
            if(keyvalue[0].length() == 0)
                continue;
            httpProcess.AddArgment(keyvalue[0],keyvalue.length > 1 ? keyvalue[1] : "");
        }

        httpProcess.start();

    }

    /**
     * Worker thread that sends the saved file to FileHost on port 2000 and reports to
     * messagehandler: FILESTART with the size, FILEPROCESSING for each chunk, then FILEUPSUCESS or
     * HTTPERROR.
     */
    class Upload extends Thread
    {
        /**
         * The port is fixed. The chunk size is also the exact length of the header block.
         */
        static final int SOCKETPORT = 2000;
        int DEFAULTBUFFERSIZE = 2048;
        String FileHost = "";
        String Forder = "";
        long TotalSize = 0;
        String Srcfile = "";
        String Desfile = "";

        public static final int FILESTART = 1;
        public static final int FILEPROCESSING = 2;

        public Upload(String host,String forder,String  srcfile,String desfile)
        {
            FileHost = host;
            Forder = forder;
            Srcfile = srcfile;
            Desfile = desfile;
        }
        @Override
        public void run() {
            // FileUpload returns 0 on failure and 1 otherwise. 1 leads to
            // the HTTP step.
            if(FileUpload(Srcfile,Desfile) == 0) {
                messagehandler.sendEmptyMessage(HTTPERROR);
                return;
            }
            messagehandler.sendEmptyMessage(FILEUPSUCESS);
        }




        /**
         * Returns 1 once every byte has been sent, and 0 on any connect, open, header or write
         * failure. Most failure paths close the socket and file before returning.
         */
        public int FileUpload(String srcfile,String desfile)
        {
            Socket socket = null;

            try {
                // Connects on this thread. An unknown host or refused connection simply fails the
                // upload.
                socket = new Socket(FileHost,SOCKETPORT);
            } catch (UnknownHostException e) {

                return 0;
            } catch (IOException e) {

                return 0;
            }

            BufferedOutputStream out =  null;

            try {
                out = new BufferedOutputStream(socket.getOutputStream());
            } catch (IOException e) {

                try {
                    socket.close();
                } catch (IOException e1) {

                }
                return 0;
            }

            File file = new File(srcfile);

            if(!file.exists()) {

                try {
                    socket.close();
                } catch (IOException e1) {

                }
                return 0;
            }

            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {

                try {
                    socket.close();
                } catch (IOException e1) {

                }

                return 0;
            }

            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

            // The length is narrowed to int for the progress message and the loop counter.
            long filelength = file.length();
            int totalsize = (int)filelength;


            Message message = new Message();
            message.what = FILESTART;
            message.arg1 = totalsize;
            message.obj = srcfile;
            // Sent before any data so messagehandler knows the total before the first chunk
            // arrives.
            messagehandler.sendMessage(message);

            // header block: file size, folder and target name, padded to the buffer size
            byte[] tempBuffer = new byte[DEFAULTBUFFERSIZE];
            String fileinfo = filelength + " " +Forder +" "+desfile;
            // Encoded with the platform's default charset. A header longer than 2048 bytes cannot
            // fit the fixed block, so the upload fails.
            byte[] strbuffer = fileinfo.getBytes();
            int fileinfosize = strbuffer.length;
            if(fileinfosize > DEFAULTBUFFERSIZE)
            {
                try {
                    socket.close();
                    bufferedInputStream.close();
                } catch (IOException e1) {

                }
                return 0;
            }
            // Bytes after the header text stay zero, because a new byte array starts zeroed.
            for(int si =0 ;si<fileinfosize;si++)
            {
                tempBuffer[si] = strbuffer[si];

            }



            try {
                // The whole 2048-byte block is always sent, whatever the header's length, so the
                // receiver can read a fixed size.
                out.write(tempBuffer,0,DEFAULTBUFFERSIZE);
                out.flush();
            } catch (IOException e) {

                try {
                    socket.close();
                    bufferedInputStream.close();
                } catch (IOException e1) {

                }
                return 0;
            }

                // leftsize counts down to zero. sendbuffersize limits each read to what remains:
                // with 5000 bytes, reads of 2048 and 2048 leave 904, which the third read takes
                // exactly.
                int leftsize = totalsize;
                int readsize = 0;
                int sendbuffersize = DEFAULTBUFFERSIZE;

                // The loop ends only when the byte count is reached. A read of 0 loops again, and
                // end of file before that counts as failure.
                while(leftsize>0)
                {
                    try {
                        readsize = bufferedInputStream.read(tempBuffer,0,sendbuffersize);
                    } catch (IOException e) {

                        return 0;
                    }
                    if(readsize<0)
                        return 0;

                    if(readsize>0)
                    {
                        leftsize -= readsize;

                        // Once less than a chunk remains, the next read asks for only that many
                        // bytes. After the last chunk it becomes 0, which ends the loop.
                        if(leftsize<DEFAULTBUFFERSIZE)
                            sendbuffersize = leftsize;

                        try
                        {
                            // A failed write closes the connection and ends the upload as a
                            // failure.
                            out.write(tempBuffer,0,readsize);
                            out.flush();

                        }catch(IOException e)
                        {
                            e.printStackTrace();
                            try {
                                socket.close();
                                bufferedInputStream.close();
                            } catch (IOException e1) {

                            }
                            return 0;
                        }

                        // One progress message per chunk. arg1 holds the bytes just sent, which
                        // messagehandler adds up.
                        Message msg = new Message();
                        msg.what = FILEPROCESSING;
                        msg.arg1 = readsize;
                        msg.arg2 = totalsize;
                        messagehandler.sendMessage(msg);
                    }

                    try {
                        // Pauses briefly between chunks.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // All data was already sent, so a failure while closing still counts as success.
                try {
                    bufferedInputStream.close();
                    out.close();
                    socket.close();
                } catch (IOException e) {
                    return 1;
                }
                return 1;
        }
    }

}
