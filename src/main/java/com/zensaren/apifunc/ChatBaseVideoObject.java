/*
 * Renders a video chat message as a thumbnail with a play icon drawn on top; a tap opens
 * ViceoPlayerActivity with internetpath. The three-string AddView rewrites a remote URL and
 * delegates to the two-string AddView, which loads the thumbnail by name from the external cache
 * folder. AddView(String, Bitmap) builds a new file name and upload URL, saves the given bitmap
 * into that same folder as JPEG, and also attaches a long-press delete menu. Both paths size the
 * bubble to a third of the screen width at the thumbnail's aspect ratio, and build no view when
 * the thumbnail is null. Image_thumnail is recycled by Free and before each reload.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.zensaren.client.android.R;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.frame.Chatframenew;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChatBaseVideoObject extends ChatBaseChatObject {
    /**
     * File name relative to the cache folder, set by Loadthumnail or by SaveThumnail.
     */
    public String Image_thum_path="";
    Bitmap Image_thumnail=null;
    ImageView Image = null;
    int Image_height = 0;

    public String videopath = "";
    /**
     * Replaced with the given file name by the Bitmap-based AddView.
     */
    public String localpath = "0";
    public String internetpath = "";
    int imagewidth = 0;

    public ChatBaseVideoObject(Activity parent, Chatframenew frame,int usermode) {
        super(parent, frame,usermode);
    }

    public void Free()
    {
        if(Image_thumnail == null)
            return;
        Image_thumnail.recycle();
    }

    public void Loadthumnail(String path)
    {
        // The previous thumbnail is recycled before it is replaced.
        if (Image_thumnail != null)
        Image_thumnail.recycle();

        Image_thumnail = null;
        Image_thum_path = path;
        // Reads from a "zensaren" folder under the external cache dir, the same place SaveThumnail
        // writes.
        String cachePath = Parent.getExternalCacheDir().toString()+ File.separator+"zensaren"+File.separator+Image_thum_path;
        File f = new File(cachePath);
        try {
            InputStream in = new FileInputStream(f);
            // decodeStream returns null for undecodable data. A missing file throws
            // FileNotFoundException, which is an IOException, so either way Image_thumnail ends up
            // null.
            Image_thumnail = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException ex) {
            Image_thumnail = null;
        }
    }

    public void SetWidth()
    {
        // Equals the width computed in AddView, and 0 before AddView has sized the thumbnail.
        basewidth = imagewidth;
    }

    void SaveThumnail()
    {
        if(Image_thumnail == null)
            return;
        long now = System.currentTimeMillis();
        // The name joins Useridx and the current milliseconds; Useridx "7" with now 1234 gives
        // "71234.jpg".
        Image_thum_path = Useridx+now+".jpg";

        String cachePath = Parent.getExternalCacheDir().toString()+ File.separator+"zensaren"+File.separator+Image_thum_path;
        File file = new File(cachePath);
        try {

            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 100. A failed write is only logged, and Image_thum_path
            // keeps the new name.
            Image_thumnail.compress(Bitmap.CompressFormat.JPEG,100,out);
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void AddView(String internetpath,String videopath,String imageurl)
    {
        this.internetpath = internetpath;
        // Map the legacy server address to its host name and force https
        this.internetpath = this.internetpath.replace("203.0.113.49","www.videohost.example");
        this.internetpath = this.internetpath.replace("http://","https://");
        // internetpath is set before delegating because the two-string AddView leaves it unchanged
        // while its tap handler reads it.
        AddView(videopath,imageurl);
    }

    public void AddView(String vpath,String impath)
    {
        this.videopath = vpath;


        Loadthumnail(impath);

        // Without a decodable thumbnail, no bubble is built at all.
        if(Image_thumnail == null)
            return;
        float ratio = (float)Image_thumnail.getHeight() / (float)Image_thumnail.getWidth();
        imagewidth = nScreenX / 3;
        // A third of the screen width at the thumbnail's ratio: a 640x480 image with nScreenX 1080
        // gives imagewidth 360 and Image_height 270.
        Image_height = (int)(((float)imagewidth)*ratio);
        AddView(Image_height);
        datalayout.setGravity(Gravity.CENTER);



        // Shared params keep the thumbnail and the icon the same size. The icon is added second,
        // so the FrameLayout draws it on top, centered and unscaled.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17), Image_height-getDpi(10));
        FrameLayout framelayout = new FrameLayout(Parent);
        framelayout.setLayoutParams(params);
        datalayout.addView(framelayout);

        Image = new ImageView(Parent);
        Image.setLayoutParams(params);
        Image.setScaleType(ImageView.ScaleType.FIT_XY);
        Image.setImageBitmap(Image_thumnail);
        framelayout.addView(Image);

        ImageView Image2 = new ImageView(Parent);
        Image2.setLayoutParams(params);
        Image2.setScaleType(ImageView.ScaleType.CENTER);
        Image2.setImageResource(R.drawable.chat_icon_video);
        framelayout.addView(Image2);

        datalayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent;
                 intent = new Intent(Parent,ViceoPlayerActivity.class);
                intent.putExtra("path",internetpath);
                Parent.startActivity(intent);
            }
        });

    }
    public void DeleteThis()
    {
        int Index = hString.parseInt(Idx);
        dbManager.delChatData(Index);
        super.DeleteThis();
    }

    public void DeleteThisop()
    {
        int Index = hString.parseInt(Idx);
        dbManager.DeleteTextObject(Index);
        mainlayout.removeView(root);
    }

    public void AddView(String filename,Bitmap baseimage)
    {
        this.localpath = filename;

        long now = System.currentTimeMillis();
        int bidx = hString.parseInt(dbManager.getIdx());
        // Current milliseconds followed by the raw idx string, so now 1234 with idx "56" gives
        // "123456.mp4".
        videopath = now+dbManager.getIdx()+".mp4";
        // The folder is fileforder plus the idx padded with zeros to ten digits, so 56 becomes
        // "0000000056".
        String strpath = String.format("%s/%010d",hString.fileforder,bidx);

        internetpath = "https://"+hString.getstrFilehostadress()+"/image/"+strpath+"/"+videopath;
        // Adopts the caller's bitmap itself, which Free or Loadthumnail may later recycle.
        Image_thumnail = baseimage;
        // SaveThumnail takes its own timestamp, so the JPEG name need not match the video name.
        SaveThumnail();



        // A null bitmap skips saving and builds no bubble.
        if(Image_thumnail == null)
            return;
        float ratio = (float)Image_thumnail.getHeight() / (float)Image_thumnail.getWidth();
        imagewidth = nScreenX / 3;
        // Same sizing as the other path, a third of the screen width at the bitmap's aspect ratio.
        Image_height = (int)(((float)imagewidth)*ratio);

        AddView(Image_height);

        datalayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17), Image_height-getDpi(10));
        FrameLayout framelayout = new FrameLayout(Parent);
        framelayout.setLayoutParams(params);
        datalayout.addView(framelayout);

        Image = new ImageView(Parent);
        Image.setLayoutParams(params);
        Image.setScaleType(ImageView.ScaleType.FIT_XY);
        Image.setImageBitmap(Image_thumnail);
        framelayout.addView(Image);

        ImageView Image2 = new ImageView(Parent);
        Image2.setLayoutParams(params);
        Image2.setScaleType(ImageView.ScaleType.CENTER);
        Image2.setImageResource(R.drawable.chat_icon_video);
        framelayout.addView(Image2);

        datalayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent;
                intent = new Intent(Parent,ViceoPlayerActivity.class);
                intent.putExtra("path",internetpath);
                Parent.startActivity(intent);
            }
        });


        // Only this path attaches the delete menu.
        datalayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view)
            {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(Parent, datalayout);

                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.objectmenu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if ((item.getItemId() == R.id.objdelete)) {
                            String strmsg = "";

                            // Own messages get a different prompt and are deleted through
                            // DeleteThisop; other messages go through DeleteThis.
                            if(UserMode == ME)
                                strmsg = hString.getstrDelchatop();
                            else
                                strmsg  = hString.getstrDelchatopno();

                            new AlertDialog.Builder(Parent)
                                    .setTitle(hString.getstrDelchat())
                                    .setMessage(strmsg)
                                    .setIcon(R.drawable.header_logo)
                                    .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            if (UserMode == ME)
                                            {
                                                DeleteThisop();
                                            }
                                            else
                                            {
                                                DeleteThis();
                                            }
                                        }
                                    }).setNegativeButton(hString.getstrCancel(), null).show();

                        }
                        return true;
                    }
                });

                popup.show();//showing popup menu
                // Returning true consumes the long press, so releasing the finger does not also
                // open the player.
                return true;
            }
        });

    }

}
