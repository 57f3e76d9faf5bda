/*
 * Hosts three stacked panels (main, text and alarm), each filled by a frame object, and shows one
 * at a time, while nCurrentPan remembers main (0) or text (1) so the alarm panel can return to it.
 * It also runs a photo pipeline. ExecWidthPhoto stores a 14-field argument and opens the gallery
 * or camera, onActivityResult writes the chosen image to temp.jpg in the cache, and GetPhotoImage
 * builds the send file and an optional thumbnail and hands them to the active frame for upload.
 * UploadFinish then uploads the thumbnail or calls execurl, and httphandler's result reloads the
 * page at afterurl and may call finishurl. The string fields carry state between these steps, so
 * ExecWidthPhoto must run before the rest.
 */
package com.zensaren.client.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.frame.HamgeRiderAlarmFrame;
import com.zensaren.frame.HamgeRiderMainFrame;
import com.zensaren.frame.HamgeRiderTextFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class HamgeRider extends Activity
{
    /**
     * Message codes for httphandler. Their values overlap the request codes below and
     * EXEWITHPHOTO, but each set is only compared in its own place: message what, onActivityResult
     * requestCode, or nProcess.
     */
    static final int HTTPFINISH = 1;
    static final int HTTPERROR = -1;
    static final int HTTPNOACTION = 4;
    static final int EXEWITHPHOTO = 3;
    public static final int PICK_FROM_ALBUM = 3;
    public static final int PICK_FROM_CAMERA = 4;

    public static final int TALKRESULT = 1;
    public static final int TALKRESULTTEXT = 2;

    public DbManager dbManager = null;

    public int nScreenX = 0;
    public int nScreenY = 0;

    public HappyString hString = HappyString.hString;
    public static float m_iDPI;

    LinearLayout mainlayout = null;
    LinearLayout textlayout = null;
    LinearLayout alarmlayout = null;

    HamgeRiderMainFrame mainFrame = null;
    public HamgeRiderTextFrame textFrame = null;
    HamgeRiderAlarmFrame alarmFrame = null;

    /**
     * Also decides which frame receives photo uploads and page reloads; a value other than 0 or 1
     * sends them nowhere.
     */
    int nCurrentPan = 0; // 0:main 1:text

    public String addkey = "";
    public String subnail = "";
    public String afterurl = "";
    public String execurl = "";
    public String execurlargment = "";
    public String finishurl = "";
    public String finishurlargment = "";
    public String photosendfile = "";
    public String photoforder = "";
    public String mainphotosize = "";
    public String subnailsize = "";
    public String squareflag = "";
    public String execwidthphotoidx = "";

    /**
     * Set to EXEWITHPHOTO once a photo is handed over for upload; UploadFinish and OnHttpFinish do
     * nothing until then.
     */
    int nProcess = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_hamge_rider);

        dbManager = new DbManager( this );

        // 화면 켜있음 유지시키기
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Get window size.
        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point displaySize = new Point();
        // From API 17 the real size includes system bars; older devices fall back to getSize,
        // which leaves out screen decorations.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            display.getRealSize(displaySize);
        }else{
            display.getSize(displaySize);
        }
        nScreenX = displaySize.x;
        nScreenY = displaySize.y;
        m_iDPI = this.getResources().getDisplayMetrics().density;

        mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
        textlayout = (LinearLayout)findViewById(R.id.textlayout);
        alarmlayout = (LinearLayout)findViewById(R.id.alarmlayout);

        mainFrame = new HamgeRiderMainFrame( this, mainlayout );
        mainFrame.AddView();
        // The text panel is the starting view, so main and alarm are built but hidden and
        // nCurrentPan starts at 1.
        mainlayout.setVisibility(View.GONE);

        textFrame = new HamgeRiderTextFrame( this, textlayout );
        textFrame.AddView();
        nCurrentPan = 1;

        alarmFrame = new HamgeRiderAlarmFrame( this, alarmlayout );
        alarmFrame.AddView();
        alarmlayout.setVisibility(View.GONE);

        HappyString.hString.bLoadRider = true;
    }

    public void SetAlarm( String szText )
    {
        // Both main and text frames are reloaded before the alarm covers them, so either one is
        // fresh when HideAlarm returns to it.
        mainFrame.LoadMain();
        textFrame.LoadMain();
        alarmFrame.SetAlarmText( szText );
        textlayout.setVisibility(View.GONE);
        mainlayout.setVisibility(View.GONE);
        alarmlayout.setVisibility(View.VISIBLE);
    }

    public void HideAlarm()
    {
        // Returns to whichever panel was last chosen by SetMapmode or SetTextMode.
        if( nCurrentPan == 0 )
            SetMapmode();
        else
            SetTextMode();
    }

    public void SetMessageFlag( boolean bFlag )
    {
        mainFrame.bNomsg = bFlag;
    }

    public void SetMapmode()
    {
        mainFrame.bNomsg = false;
        nCurrentPan = 0;
        mainFrame.LoadMain();
        textlayout.setVisibility(View.GONE);
        mainlayout.setVisibility(View.VISIBLE);
        alarmlayout.setVisibility(View.GONE);
    }

    public void SetTextMode()
    {
        mainFrame.bNomsg = false;
        nCurrentPan = 1;
        textFrame.LoadMain();
        textlayout.setVisibility(View.VISIBLE);
        mainlayout.setVisibility(View.GONE);
        alarmlayout.setVisibility(View.GONE);
    }

    public void SetError(String szError)
    {
        new AlertDialog.Builder(HamgeRider.this)
                .setTitle("모두함께")
                .setMessage(szError)
                .setIcon(R.drawable.header_logo)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    public void ExecWidthPhoto( String szArgment )
    {
        // From API 23 storage read permission is checked at run time, and without it no picker
        // opens.
        if( Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                SetError("앱권한에서 저장장치 접속 권한이 없습니다.");
                return;
            }
        }

        // addkey, execurl, argment, afterurl, subnailflag, photoflag, sendfile, photoforder, photoidx, photosize, subfotosize, finishurl, finishurlargment, squareflag
        String tokens[] = szArgment.split(",");
        if( tokens.length < 14 )
        {
            Log.e("TAG", "ExecWidthPhoto argment small" );
            SetError( "argment small" );
            return;
        }

        addkey = tokens[0];
        execurl = tokens[1];
        execurlargment = tokens[2];
        afterurl = tokens[3];
        subnail = tokens[4];

        photosendfile = tokens[6];
        photoforder = tokens[7];
        execwidthphotoidx = tokens[8];
        mainphotosize = tokens[9];
        subnailsize = tokens[10];

        finishurl = tokens[11];
        finishurlargment = tokens[12];
        squareflag = tokens[13];

        // The default send name comes from addkey, for example addkey "77" gives "77.jpg".
        if( photosendfile.contentEquals("0") )
            photosendfile = String.format("%s.jpg",addkey);

        // Field 5 "0" opens the gallery, and any other value opens the camera.
        if( tokens[5].contentEquals("0") )
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            startActivityForResult(intent, PICK_FROM_ALBUM);
        }
        else
        {
            Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureFromCameraIntent, PICK_FROM_CAMERA);
        }
    }

    /**
     * Overrides dispatchMessage, so every message is handled here directly rather than routed
     * through handleMessage.
     */
    Handler httphandler = new Handler(){
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            if( msg.what == HTTPFINISH )
            {
                OnHttpFinish((String)msg.obj);
            }
            else if( msg.what == HTTPNOACTION )
            {
                String szResult = (String)msg.obj;
                // For example, "1</>ok" stays silent, while "0</>denied" shows the whole string
                // "0</>denied" in the dialog.
                String tokens[] = szResult.split("</>");
                if( !tokens[0].contentEquals("1") )
                    SetError( szResult );
            }
            else if( msg.what == HTTPERROR )
            {
                SetError( hString.getstrNetwordnotconnect() );
            }
        }
    };

    public void OnHttpFinish( String szResult )
    {
        if( nProcess == EXEWITHPHOTO )
        {
            ExeWithPhotoUpdated();
        }
    }

    void ExeWithPhotoUpdated()
    {
        // The deviceid is appended with & when the path already has a query, for example
        // "list.php?id=3" becomes "list.php?id=3&deviceid=…", and with ? otherwise.
        String szGetUrl = String.format("https://%s/moduhamge10/%s",hString.getHostaddress(),afterurl);
        if( szGetUrl.contains("?") )
            szGetUrl = String.format("%s&deviceid=%s",szGetUrl,dbManager.getDeviceId());
        else
            szGetUrl = String.format("%s?deviceid=%s",szGetUrl,dbManager.getDeviceId());

        if( nCurrentPan == 1 )
            textFrame.Loadurl( szGetUrl );
        else if( nCurrentPan == 0 )
            mainFrame.Loadurl( szGetUrl );

        if( finishurl.contentEquals("0") )
        {
            // none action.
        }
        else
        {
            szGetUrl = String.format("https://%s/moduhamge10/%s",hString.getHostaddress(),finishurl);
            HttpProcess process = new HttpProcess( szGetUrl, httphandler, HTTPNOACTION, HTTPERROR,10 );
            process.AddArgment("deviceid",dbManager.getDeviceId() );
            if( !finishurlargment.contentEquals("0") )
            {
                // Each "&"-separated pair becomes a request argument, and a pair without "=" gets
                // an empty value, so "a=1&b" sends a=1 and b="".
                String szToken[] =finishurlargment.split("&");
                for( int i = 0; i < szToken.length; i++ )
                {
                    String szSubToken[] = szToken[i].split("=");
                    process.AddArgment( szSubToken[0], szSubToken.length > 1 ? szSubToken[1] : "" );
                }
            }
            process.start();
        }
    }

    /**
     * Runs after each upload. If a thumbnail is pending, it is uploaded next and subnail is reset
     * to "0", so the following upload completion moves on to execurl. A reply of HTTPFINISH then
     * leads to ExeWithPhotoUpdated through OnHttpFinish.
     */
    public void ExewithPhotoUploadFinish()
    {
        if( subnail.contentEquals("1") )
        {
            String szFileName = String.format("s%s.jpg",addkey);
            if( nCurrentPan == 1 )
            {
                textFrame.OnUploadData(szFileName, szFileName, photoforder);
                subnail = "0";
            }
            else if( nCurrentPan == 0 )
            {
                mainFrame.OnUploadData(szFileName, szFileName, photoforder);
                subnail = "0";
            }
        }
        else
        {
            // With no execurl, the page reload and finishurl step run at once instead of after a
            // server reply.
            if( execurl.contentEquals("0") )
                ExeWithPhotoUpdated();
            else
            {
                String szPostUrl = String.format("https://%s/moduhamge10/%s", hString.getHostaddress(), execurl);
                HttpProcess process = new HttpProcess(szPostUrl, httphandler, HTTPFINISH, HTTPERROR, 10);
                process.AddArgment("deviceid", dbManager.getDeviceId() );
                if (!execurlargment.contentEquals("0")) {
                    String szToken[] = execurlargment.split("&");
                    for (int i = 0; i < szToken.length; i++) {
                        String szSubToken[] = szToken[i].split("=");
                        process.AddArgment(szSubToken[0], szSubToken.length > 1 ? szSubToken[1] : "");
                    }
                }
                process.start();
            }
        }
    }

    public void UploadFinish()
    {
        if( nProcess == EXEWITHPHOTO )
        {
            ExewithPhotoUploadFinish();
        }
    }

    void GetPhotoImage()
    {
        String szPhotoSendFile = photosendfile;
        // temp.jpg is the working copy written by onActivityResult, and the send file is placed
        // beside it in the same cache folder.
        String szWorkFileName = getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + "temp.jpg";
        String szSaveFileName = getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + szPhotoSendFile;
        Bitmap bitmap = null;
        File copyWorkFile = new File(szWorkFileName );
        File copySaveFile = new File(szSaveFileName );
        if( mainphotosize.contentEquals("0") )
        {
            // A size of "0" keeps the picture as is: the whole file is read into one buffer and
            // written out unchanged.
            byte [] readBytes = new byte[(int)copyWorkFile.length()];
            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            try {
                inStream = new FileInputStream(copyWorkFile);
                outStream = new FileOutputStream(copySaveFile);
                inStream.read(readBytes);
                outStream.write(readBytes);
                inStream.close();
                outStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if( inStream != null )
                        inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if( outStream != null )
                        outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            try {
                szPhotoSendFile = photosendfile;
                bitmap = BitmapFactory.decodeFile(szWorkFileName);
                // Scales the image so its shorter side equals mainphotosize. For example,
                // 4000x3000 with size 1000 gives a ratio of 0.333 and an output of 1333x1000.
                int wid = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
                float dWidthRatio = (float)hString.parseInt(mainphotosize)/(float)(wid);
                int iWidth = (int)((float)bitmap.getWidth()*dWidthRatio);
                int iHeight = (int)((float)bitmap.getHeight()*dWidthRatio);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,iWidth,iHeight,false);
                if( resizedBitmap != null )
                {
                    bitmap.recycle();
                    bitmap = resizedBitmap;
                }
                OutputStream saveFile = new FileOutputStream(szSaveFileName );
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveFile);
                saveFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch(OutOfMemoryError e) {
                // Running out of memory here abandons the photo, and no upload starts.
                return;
            }
        }

        if( subnail.contentEquals("1") )
        {
            try {
                String szSubnailFile = String.format("s%s.jpg", addkey);
                // When the main image was copied rather than scaled, no bitmap is in memory yet,
                // so temp.jpg is decoded again. Otherwise the resized bitmap is reused.
                if( bitmap == null )
                    bitmap = BitmapFactory.decodeFile(szWorkFileName);
                int wid = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
                int iImageSize = 200;// 리사이즈 비율
                int iSubnailSize = 200;// 리사이즈 비율
                if( !subnailsize.contentEquals("0") )
                {
                    iSubnailSize = hString.parseInt( subnailsize );
                    iImageSize = iSubnailSize;
                }
                else
                {
                    iImageSize = 200;// 리사이즈 비율
                    iSubnailSize = 200;// 리사이즈 비율
                }

                // Same shorter-side rule as the main image, using subnailsize or 200 when it is
                // "0". For example, 1333x1000 at 200 gives 266x200.
                float dWidthRatio = ((float) iImageSize / (float) (wid));
                int iWidth = (int) ((float) bitmap.getWidth() * dWidthRatio);
                int iHeight = (int) ((float) bitmap.getHeight() * dWidthRatio);

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, iWidth, iHeight, false);
                if( resizedBitmap != null )
                {
                    bitmap.recycle();
                    bitmap = resizedBitmap;
                }
                int cutWidth = (iWidth-iSubnailSize)/2;
                int cutHeight = (iHeight-iSubnailSize)/2;

                String localFolder = getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator;
                File file = new File(localFolder , szSubnailFile );

                OutputStream saveFile = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveFile);
                saveFile.close();
                bitmap.recycle();
                bitmap = null;
            } catch (IOException e) {
                // A failed thumbnail write clears the flag, so ExewithPhotoUploadFinish skips the
                // thumbnail stage and goes straight to execurl.
                subnail = "0";
                e.printStackTrace();
            } catch(OutOfMemoryError e) {
                subnail = "0";
                return;
            }
        }

        // Must be set before the upload starts, or UploadFinish would ignore its completion.
        nProcess = EXEWITHPHOTO;

        // 사진보내기.
        if( nCurrentPan == 1 )
            textFrame.OnUploadData(szPhotoSendFile,szPhotoSendFile,photoforder);
        else if( nCurrentPan == 0 )
            mainFrame.OnUploadData(szPhotoSendFile,szPhotoSendFile,photoforder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Bitmap bitmap = null;

        // Cancelled or failed pickers and recordings are dropped without any message to the user.
        if( resultCode != RESULT_OK )
        {
            if( data != null )
                Log.e("TAG","resultCode : " + resultCode +  " Error!!! " );
            return;
        }

        if( requestCode == TALKRESULT )
        {
            String rtime = data.getStringExtra("rtime");
            // rtime holds the recording length in seconds, so "0.6" is discarded while "1.0" or
            // longer is forwarded.
            if (HappyString.hString.parseDouble(rtime) >= 1.0) // n초이상만 보낸다.
            {
                mainFrame.OnRecordFinish();
            }
        }
        else if( requestCode == TALKRESULTTEXT )
        {
            String rtime = data.getStringExtra("rtime");
            if( HappyString.hString.parseDouble(rtime) >= 1.0 ) // n초이상만 보낸다.
            {
                textFrame.OnRecordFinish();
            }
        }
        else if (requestCode == PICK_FROM_CAMERA)
        {
            // Without an output URI the camera returns only a small bitmap in the "data" extra,
            // and that bitmap is what gets saved.
            bitmap = (Bitmap) data.getExtras().get("data");
            String szWorkFileName = getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + "temp.jpg";
            FileOutputStream workFile;
            File file = new File(szWorkFileName );
            try
            {
                workFile = new FileOutputStream(file);
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                workFile = null;
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, workFile);
            try {
                workFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            GetPhotoImage();
        }
        else if (requestCode == PICK_FROM_ALBUM)
        {
            Uri photoUri = data.getData();
            Cursor cursor = null;

            // The gallery URI is resolved to a file path through the DATA column, and a picked
            // image without such a path is silently ignored.
            cursor = getContentResolver().query(Uri.parse(photoUri.toString()), null, null, null, null);
            String absolutePath = null;
            if( cursor != null )
            {
                if( cursor.moveToNext() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0 )
                    absolutePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                cursor.close();
            }

            if( absolutePath == null )
                return;

            try {
                bitmap = BitmapFactory.decodeFile(absolutePath);
            }
            catch(Exception e)
            {
                return;
            }
            catch(OutOfMemoryError e) {
                return;
            }

            if( bitmap == null )
                return;

            String szWorkFileName = getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + "temp.jpg";
            FileOutputStream workFile;
            File file = new File(szWorkFileName );
            try
            {
                workFile = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, workFile);
                workFile.close();
            }
            catch(OutOfMemoryError e) {
                Log.e( "TAB", "null pointer error" );
                return;
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                return;
            }
            catch (IOException e) {
                e.printStackTrace();
                return;
            }

            GetPhotoImage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared HappyString references and flags, so other code sees that the rider
        // screen is gone.
        mainFrame.CheckPosFree();
        HappyString.hString.Talkhandler = null;
        HappyString.hString.bLoadRider = false;
        HappyString.hString.rideHandler = null;
    }
}
