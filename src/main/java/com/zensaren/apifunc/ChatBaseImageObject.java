/*
 * Shows one photo message as a bubble sized from a small cached thumbnail, and prepares new photos
 * for sending. For a local file, AddView(String) calls MakeThumnail, which decodes, rotates and
 * shrinks the photo, saves a full JPEG and a thumbnail in the external cache's zensaren folder,
 * and sets Image_path to a server address. AddView(String, String) then reloads the thumbnail by
 * name through Loadthumnail and builds the view. A tap opens the photo, and a long press offers
 * forwarding or deletion. Image_thumnail is shared state: Loadthumnail and MakeThumnail assign it,
 * and Free recycles it.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.zensaren.client.android.PhotoViewActivity;
import com.zensaren.client.android.PhotoWebViewActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//이미지 대화 하나를 출력하는 클라스
public class ChatBaseImageObject extends ChatBaseChatObject
{
    /**
     * The widest photo kept, in pixels. Wider decodes are scaled down to this width.
     */
    static final int MAXPHOTOSIZE = 1000;
    /**
     * The longest side of the saved thumbnail, in pixels.
     */
    static final int IMAGEDEFALUTSIZE = 100;
    /**
     * Server address of the full photo, set by MakeThumnail or passed to AddView(String, String).
     * The tap handler tests it for "http".
     */
    public String Image_path = "";
    /**
     * Thumbnail file name, which Loadthumnail resolves against the zensaren cache folder.
     */
    public String Image_thum_path = "";
    Bitmap Image_thumnail = null;
    ImageView Image = null;
    int Image_height = 0;
    int Image_rotate = 0;
    int imagewidth = 0;
    /**
     * File name, without folder, of the full JPEG written by the last MakeThumnail.
     */
    public String saveFile = "";



    public ChatBaseImageObject(Activity act, Chatframenew frame, int usermode)
    {
        super(act,frame,usermode);
    }

    public void SetWidth()
    {
        basewidth = imagewidth;
    }

    public void Free()
    {
        // Returns at once when no thumbnail is loaded. After recycle the field still points at the
        // recycled bitmap.
        if(Image_thumnail==null)
            return;
        Image_thumnail.recycle();

    }


    /**
     * Replaces the current thumbnail with the file ipath under the zensaren folder of the
     * external cache. The old bitmap is recycled first. If the file can't be read, Image_thumnail
     * stays null.
     */
    public void Loadthumnail(String ipath)
    {

        if(Image_thumnail!=null)
            Image_thumnail.recycle();


        Image_thumnail = null;

        // The stored name changes before loading, so Image_thum_path is updated even when the file
        // turns out unreadable.
        Image_thum_path =ipath;
        String tpath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + Image_thum_path;

        File file = new File(tpath);
        try {
            InputStream in = new FileInputStream(file);
            // A missing file throws FileNotFoundException, which the IOException catch handles.
            // Data that is not an image makes decodeStream return null without throwing.
            Image_thumnail =  BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            Image_thumnail = null;
        }



    }



    /**
     * Decodes upfile, applies its EXIF rotation and then the extra rotate degrees, and caps the
     * width at MAXPHOTOSIZE. It writes a full JPEG and a "c"-prefixed thumbnail into the
     * zensaren cache folder. Both names share one timestamp so they pair up.
     */
    public void MakeThumnail(String upfile, int rotate)
    {



        Bitmap bitimage = null;
        String localFolder = Parent.getExternalCacheDir().toString();
        //회전수를 계산한다.
        int rotatecount = 0;
        try {

            // An IOException while reading EXIF aborts the whole method, leaving the paths and
            // files unchanged. A missing orientation tag gives -1, which maps to 0 degrees.
            ExifInterface exif = new ExifInterface(upfile);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            rotatecount = exifOrientationToDegrees(exifOrientation);
        } catch (IOException e) {
            return;
        }

        File file = new File(upfile);

        try {
            InputStream in = new FileInputStream(file);
            bitimage =  BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        // decodeStream returns null for unreadable image data, and then nothing is written.
        if(bitimage == null)
            return;
        // EXIF rotation is applied first, then the caller's extra degrees. rotate returns its
        // input unchanged when degrees is 0.
        bitimage = rotate(bitimage, rotatecount);
        if( rotate!=0)
            bitimage = rotate(bitimage, rotate);

        //이미지 사이즈를 조절한다.
        if( bitimage.getWidth() > MAXPHOTOSIZE) {
            float fscale = (float)MAXPHOTOSIZE / (float)bitimage.getWidth();
            Bitmap newbit = Bitmap.createScaledBitmap(bitimage, (int)(bitimage.getWidth() * fscale),(int)(bitimage.getHeight() * fscale), false);
            bitimage.recycle();
            bitimage = newbit;
        }

        // One timestamp names both files. For example, Useridx "12" with now 5000 gives
        // "125000.jpg" and thumbnail "c125000.jpg".
        long now = System.currentTimeMillis();
        File saveToFile = null;
        String filename = Useridx+ now + ".jpg";
        saveFile = filename;
        String fileforder = hString.fileforder;
        int userno = hString.parseInt( Useridx);
        // The server folder adds the user number padded to ten digits, so 12 becomes 0000000012.
        fileforder = String.format("%s/%010d", fileforder, userno);
        // Image_path is set to the server address built from the file host, the folder and the
        // name, while this method writes the JPEG only under the local cache.
        String serverfile ="http://" + hString.getstrFilehostadress() + "/image/" +fileforder +"/" + filename;
        String saveToFilepath = localFolder + File.separator + "zensaren" + File.separator + filename;
        Image_path = serverfile;

        saveToFile = new File(saveToFilepath);
        try
        {
            OutputStream fileOutputStream = new FileOutputStream(saveToFile);
            // Saved as a JPEG at quality 100. A write failure is only printed, and the method goes
            // on to make the thumbnail.
            bitimage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }


        // The thumbnail scale comes from the longer side, so 1000x750 scales by 0.1 to 100x75.
        int upload_size = bitimage.getWidth() > bitimage.getHeight() ? bitimage.getWidth() : bitimage.getHeight();

        float fscale =  (float)IMAGEDEFALUTSIZE / (float)upload_size;


        Bitmap resize = Bitmap.createScaledBitmap(bitimage, (int) (bitimage.getWidth() * fscale), (int) (bitimage.getHeight() * fscale), false);
        // The full bitmap is recycled here, leaving the thumbnail as the only bitmap kept.
        bitimage.recycle();
        String thumfile = "c" + Useridx + now + ".jpg";
        Image_thum_path = thumfile;
        saveToFilepath = localFolder + File.separator + "zensaren" + File.separator + thumfile;

        saveToFile = new File(saveToFilepath);
        try {
            OutputStream fileOutputStream = new FileOutputStream(saveToFile);
            resize.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The in-memory thumbnail is kept, but AddView(String) reloads it from disk right after
        // through Loadthumnail.
        Image_thumnail = resize;
    }


    public void AddView(String upfile)
    {
        // If MakeThumnail returns early, the paths keep their earlier values. With the initial
        // empty names, Loadthumnail opens the folder itself, which fails, so the two-argument
        // AddView returns without building anything.
        MakeThumnail(upfile, 0);
        AddView(Image_path, Image_thum_path);
    }


    public void DeleteThis()
    {
        int idx = hString.parseInt(Idx);
        dbManager.delChatData(idx);
        super.DeleteThis();
    }

    public void DeleteThisop()
    {
        int idx = hString.parseInt(Idx);
        dbManager.DeleteTextObject(idx);
        mainlayout.removeView(root);
    }



    public void AddView(String ipath, String thumpath)
    {
        Image_path = ipath;
        Image_thum_path = thumpath;

        Loadthumnail(Image_thum_path);

        // Without a readable thumbnail, no view is added at all.
        if(Image_thumnail==null)
            return;



        // The bubble keeps the thumbnail's aspect ratio. For example, a 100x75 thumbnail on a 1080
        // px screen gives width 360 and height 270.
        float ratio = (float)Image_thumnail.getHeight() / (float)Image_thumnail.getWidth();
        imagewidth = nScreenX / 3;
        Image_height =  (int)((float)imagewidth * ratio);
        // This class declares no int overload, so this call runs the parent's AddView(int) with
        // the computed height.
        AddView(Image_height);

            datalayout.setGravity(Gravity.CENTER);


        // The view is 10 dp shorter than the bubble and shows the thumbnail, not the full photo,
        // stretched with FIT_XY.
        LinearLayout.LayoutParams imagelp = new LinearLayout.LayoutParams(basewidth - getDpi(ARROWWIDTH + 17), Image_height - getDpi(10));
        Image = new ImageView(Parent);
        Image.setLayoutParams(imagelp);
        Image.setScaleType(ImageView.ScaleType.FIT_XY);
        Image.setImageBitmap(Image_thumnail);
        datalayout.addView(Image);

        datalayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // A path containing "http" is treated as remote. The fixed address and the
                        // scheme are rewritten to a host name over https, and both addresses go to
                        // PhotoWebViewActivity. Any other path opens PhotoViewActivity directly.
                        if(Image_path.contains("http")) {
                            //서버 IP 주소를 도메인의 https 주소로 바꾼다.
                            String imageurl = Image_path.replace("203.0.113.49", "www.photohost.example");
                            imageurl = imageurl.replace("http://", "https://");
                            String thumburl = Image_thum_path.replace("203.0.113.49", "www.photohost.example");
                            thumburl = thumburl.replace("http://", "https://");

                            Intent i = new Intent(Parent,PhotoWebViewActivity.class);
                            i.putExtra("filename",imageurl);
                            i.putExtra("thunmail",thumburl);
                            Parent.startActivity(i);
                        }else  {
                            Intent i = new Intent(Parent,PhotoViewActivity.class);
                            i.putExtra("filename",Image_path);
                            Parent.startActivity(i);
                        }
                    }
                });


        // A long press shows the chatimg menu, which has a forwarding item and a delete item,
        // unlike objectmenu used by the other bubbles.
        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {

                PopupMenu popup = new PopupMenu(Parent,datalayout );

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.chatimg, popup.getMenu());


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        // 메뉴 아이템의 아이디로 클릭 이벤트를 처리할 수 있다.
                        int id = item.getItemId();
                        if(id==R.id.imagecopy) {
                            // The format takes three strings in order: the device id, Image_path
                            // and Image_thum_path. The page opens in WebviewActivity.
                            String url = "https://"+  hString.getHostaddress() + "/moduhamge/chattrans.php?deviceid=%s&style=2&argment=%s&argment2=%s";
                            String uid = dbManager.getDeviceId();
                            String urls = String.format(url,uid,Image_path,Image_thum_path);
                            Intent it = new Intent(Parent, WebviewActivity.class);
                            it.putExtra("url", urls);
                            it.putExtra("title", "전달하기");
                            Parent.startActivity(it);
                            return true;
                        }

                        if(id==R.id.imagedelete) {
                            String strmessage = "";
                            // UserMode picks both the confirmation message and, on confirming,
                            // DeleteThisop for ME or DeleteThis otherwise.
                            if(UserMode==ME)
                                strmessage = hString.getstrDelchatop();
                            else
                                strmessage = hString.getstrDelchatopno();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
                            builder.setTitle(hString.getstrDelchat()).setMessage(strmessage)
                                    .setIcon(R.drawable.header_logo)
                                    .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            if(UserMode==ME)
                                                DeleteThisop();
                                            else
                                                DeleteThis();
                                        }
                                    }).setNegativeButton(hString.getstrCancel(), null).show();

                        }

                        // Items other than the two handled ones are still reported as consumed.
                        return true;
                    }
                });

                popup.show();



                // Consumes the long press so that the photo viewer does not also open.
                return true;
            }
        });



    }

    /**
     * Rotates around the bitmap's center and returns the result, so callers must use only the
     * return value. A 0 degree or null input comes back untouched. On success the source bitmap is
     * recycled when a new one was made. On OutOfMemoryError the unrotated original is returned.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees)
    {
        if(degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if(bitmap != converted) {
                    bitmap.recycle();
                    bitmap = converted;
                }
            }
            catch(OutOfMemoryError ex) {

            }
        }
        return bitmap;
    }


    public int exifOrientationToDegrees(int exifOrientation)
    {
        // Only the three rotation tags map to degrees. Flips, transposes, normal and missing tags
        // all give 0.
        if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
        return 0;
    }
}
