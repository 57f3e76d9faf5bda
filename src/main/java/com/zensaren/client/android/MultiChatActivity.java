/*
 * Runs the portrait-only group chat screen for the room whose index arrives in the launching
 * intent's "roomidx" extra. On creation it marks that room's messages read and blocks screenshots
 * unless the room's stored capture value is "1". It then builds a ChatMultiManagerFrame over the
 * layout and registers both itself and the frame's send handler with HappyMainActivity, which lets
 * incoming messages reach OnReceiveData. Back presses, new messages and results from started
 * screens are all passed on to the frame. When the screen is left, the registrations are cleared
 * and the room number is reset to "0".
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.ChatMultiManagerFrame;
import com.zensaren.frame.MultiChatframe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MultiChatActivity extends Activity{

    ChatMultiManagerFrame Mainframe;
    LinearLayout Mainlayout;
    FrameLayout frMain;

    HappyString hString = HappyString.hString;
    /**
     * Stays true while screenshots are allowed, and turns false once FLAG_SECURE has been added,
     * so the flag is set at most once by this class.
     */
    Boolean bcapture = true;
    /**
     * Taken from the "bizchat" extra, and 0 when the extra is absent.
     */
    public int bizChat = 0;

    public DbManager dbManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_multi_chat);

        dbManager = new DbManager(this);

        Intent intent = getIntent();
        String strRoom = intent.getStringExtra("roomidx");
        bizChat = intent.getIntExtra("bizchat",0);

        // The room goes to SetAllReadMulti as an int, while GetMultiCapture and ChangeInRoom take
        // the original string.
        int iRoom = hString.parseInt(strRoom);

        dbManager.SetAllReadMulti(iRoom);

        String strCheck = dbManager.GetMultiCapture(strRoom);

        // Any capture value other than "1" protects the room, and FLAG_SECURE keeps the window's
        // content out of screenshots.
        if (!strCheck.contentEquals("1")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            bcapture = false;
        }

        frMain = (FrameLayout)findViewById(R.id.mainframe);
        Mainlayout = (LinearLayout)findViewById(R.id.chaframe);

        // The frame is built and its views are added first, and only then is it pointed at the
        // room named in the intent.
        Mainframe = new ChatMultiManagerFrame(this,frMain,Mainlayout,3);
        Mainframe.AddView();

        Mainframe.ChangeInRoom(strRoom);

        // Registering here lets HappyMainActivity forward live messages to this screen, and both
        // onBackPressed and onDestroy undo the registration.
        HappyMainActivity.hMainActivity.multichatactivity = this;
        HappyMainActivity.hMainActivity.SetMultiHandler(Mainframe.chatsendhandler);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        HappyString.hString.topActivity = this;
    }

    @Override
    public void onBackPressed(){

        // Only a result of 0 from the frame ends the screen, and any other value leaves the
        // activity open.
        int Num = Mainframe.Backpress();

        if (Num == 0){

            HappyMainActivity.hMainActivity.SetMultiHandler(null);
            HappyMainActivity.hMainActivity.multichatactivity = null;
            HappyMainActivity.hMainActivity.multichatroomnum = "0";

            // The caller receives RESULT_OK with "result" set to "ok".
            Intent intent = new Intent();
            intent.putExtra("result", "ok");
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    protected void onDestroy(){
        // The same reset as the back path, repeated so that the registrations are also dropped
        // when the activity ends by some other route.
        HappyMainActivity.hMainActivity.SetMultiHandler(null);
        HappyMainActivity.hMainActivity.multichatactivity = null;
        HappyMainActivity.hMainActivity.multichatroomnum = "0";
        HappyString.hString.topActivity = null;
        super.onDestroy();
    }

    /**
     * Re-reads the capture value for strRoom on each new message, so a room that becomes protected
     * gets FLAG_SECURE while it is open. Nothing here ever clears the flag.
     */
    public void OnReceiveData(String strRoom, int ichat){

        String strCheck = dbManager.GetMultiCapture(strRoom);

        if (!strCheck.contentEquals("1") && bcapture) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            bcapture = false;
        }

        Mainframe.OnReceiveData(ichat);
    }

    /**
     * Finds the picked video's file path through the MediaStore DATA column and returns quietly
     * when that column or row is missing. It writes a MINI_KIND JPEG thumbnail into the external
     * cache's "zensaren" folder, then hands the frame both the video path and the thumbnail name.
     */
    public void VideoCap(Uri videoUri){

        Cursor cursor = getContentResolver().query(videoUri, null, null, null, null);
        int column = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        String path = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
        cursor.close();
        if (path == null)
            return;
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        long now = System.currentTimeMillis();

        // Name is "V", then getIdx(), then the current milliseconds, so an idx of 12 and a time of
        // 5000 give "V125000".
        String afile = "V" + dbManager.getIdx() + now;

        String filePath = getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + afile;

        File sourcefile = new File(filePath);

        // A failed write is only logged, and OnVideoSend still runs afterwards.
        try{
            OutputStream outputStream = new FileOutputStream(sourcefile);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100, outputStream);
            outputStream.close();
        } catch(IOException e) {
            e.printStackTrace();
        }

        Mainframe.OnVideoSend(path,afile);
    }

    public void SetError(String strErr){
        // Short toast centred vertically, with 20-pixel x and y offsets.
        Toast toast = Toast.makeText(this,strErr,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results that are not OK are dropped, and an error is logged only when an intent came
        // back with them.
        if (resultCode != RESULT_OK)
        {
            if (data != null) {
                Log.e("TAG", "resultCode : " + resultCode + " Error!!! ");
            }
            return;
        }

        // Request code 156 is accepted and needs no further handling.
        if (requestCode == 156)
        {
            return;
        }

        // This block stands outside the else-if chain below, so after it runs the chain is still
        // checked, though none of its codes match LECTUREROOM.
        if (requestCode == MultiChatframe.LECTUREROOM){
            String strTitle = data.getStringExtra("result");

            if (strTitle.contentEquals("")) {
                return;
            }

            Mainframe.OnSendLectureRoom(strTitle);
        }

        // From here on it is one else-if chain, and every branch that reads a "result" string
        // ignores an empty one.
        if (requestCode == MultiChatframe.OWNERTRANS){
            String strTitle = data.getStringExtra("result");

            if (strTitle.contentEquals("")) {
                return;
            }

            Mainframe.OnOwnerTrans(strTitle);
        }

        else if (requestCode == MultiChatframe.MEMBERLIST){

            String strSend = data.getStringExtra("result");

            if (strSend.contentEquals("")) {
                return;
            }

            // The result takes the form "command</>argument". With "multichattotalk</>a,b" the
            // frame gets MakeSendToText("a","b"), while "gooutmroom" passes its argument on
            // unchanged.
            String[] strSends = strSend.split("</>");

            if (strSends[0].contentEquals("multichattotalk")){

                String[] sSends = strSends[1].split(",");

                Mainframe.MakeSendToText(sSends[0],sSends[1]);
            }

            else if (strSends[0].contentEquals("gooutmroom")){

                Mainframe.GoOutMRoom(strSends[1]);
            }
        }

        else if (requestCode == MultiChatframe.BACKIMAGE){

            Uri uri = data.getData();

            // The background image path is read from the "_data" column of the picked content, and
            // nothing is set if no path is found.
            Cursor cursor = getContentResolver().query(Uri.parse(uri.toString()), null, null, null, null);

            int column = cursor.getColumnIndex("_data");
            String path = column >= 0 && cursor.moveToNext() ? cursor.getString(column) : null;
            cursor.close();

            if (path != null)
                Mainframe.SetBackImage(path);
        }

        else if (requestCode == MultiChatframe.GALLERY)
        {
            // A "data" extra of "OK" is passed on to SelectImageList. Otherwise the single image
            // path comes from the "path" extra.
            String strPath = (String)data.getCharSequenceExtra("data");

            if (strPath.contentEquals("OK")) {
                Mainframe.SelectImageList(strPath);
            }
            else {
                String strRealPath = (String)data.getCharSequenceExtra("path");
                Mainframe.SelectImage(strRealPath);
            }
        }

        else if (requestCode == MultiChatframe.VIDEOPICK){

            Uri videoUri = data.getData();
            VideoCap(videoUri);
        }

        else if (requestCode == MultiChatframe.CAMERA) {

            // The returned intent is not read here, and the image is taken from a fixed temp.jpg
            // in the cache's zensaren folder.
            String in_path = getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + "temp.jpg";
            Mainframe.SelectImage(in_path);
        }

        else if (requestCode == MultiChatframe.DOCUMENT){

            String strTitle = data.getStringExtra("result");
            Log.e("TAG",strTitle);

            if (strTitle.contentEquals("")) {
                return;
            }

            Mainframe.OnSendDoc(strTitle);
        }

        else if (requestCode == MultiChatframe.POSITION){
            String strTitle = data.getStringExtra("result");

            if (strTitle.contentEquals("")) {
                return;
            }

            Log.e("TAG",strTitle);

            // LocationWeb is reset to 0 before the location string is sent.
            Mainframe.LocationWeb = 0;
            Mainframe.OnSendGps(strTitle);
        }

        else if (requestCode == MultiChatframe.CONTENT){
            String strTitle = data.getStringExtra("result");

            if (strTitle.contentEquals("")) {
                return;
            }

            Log.e("TAG",strTitle);

            Mainframe.OnSendContent(strTitle);
        }

        else if (requestCode == MultiChatframe.MINDMAP){
            String strTitle = data.getStringExtra("result");

            if (strTitle.contentEquals("")) {
                return;
            }

            Log.e("TAG",strTitle);

            Mainframe.OnSendMindMap(strTitle);
        }

        else if (requestCode == MultiChatframe.LMS) {
            String strTitle = data.getStringExtra("result");

            if (strTitle.contentEquals("")) {
                return;
            }

            Mainframe.OnSendLms(strTitle);
        }

        else if (requestCode == MultiChatframe.SAVEDTEXT){
            // Looks up saved text by the "idx" extra, which defaults to 0, and sends nothing when
            // the stored text is empty.
            String strTitle = dbManager.getChatText(data.getIntExtra("idx",0));

            if (strTitle.contentEquals("")) {
                return;
            }

            Mainframe.OnSendText(strTitle);
        }
    }
}
