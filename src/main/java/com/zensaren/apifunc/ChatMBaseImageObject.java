/*
 * Turns a picked photo into a chat image. MakeThumnail reads the EXIF rotation, decodes and
 * rotates the file, shrinks it to at most 1000 pixels wide and saves it. It then saves a thumbnail
 * whose longer side is 100 pixels; both JPEGs go under the cache's zensaren folder, named from the
 * user index and the current time. AddView(String) runs that and then the three-path AddView,
 * which reloads the thumbnail from disk, sizes the bubble from its aspect ratio and shows it.
 * Image_thumnail is shared state: Loadthumnail and MakeThumnail replace it and Free recycles it.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zensaren.frame.MultiChatframe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChatMBaseImageObject extends ChatMBaseChatObject {
	/**
	 * Target length in pixels of the thumbnail's longer side.
	 */
	static final int IMAGEDEFALUTSIZE = 100;
	/**
	 * Maximum width in pixels of the saved full image; the height follows the aspect ratio.
	 */
	static final int MAXPHOTOSIZE = 1000;
	public String	Image_path = "";
	public String	Image_thum_path = "";
	Bitmap 		Image_thumnail = null;
	
	ImageView Image = null;
	int Image_height = 0;
	int Image_rotate = 0;
	int imagewidth = 0;
	String Image_serverpath = "";
	/**
	 * Path handed to the photo viewer: the server path when it contains "http", otherwise the
	 * local image name.
	 */
	String Image_viewpath = "";
	
	
	public ChatMBaseImageObject(Activity p, MultiChatframe mf, int usermode) {
		super(p, mf, usermode);
	}

	public void SetWidth() {
		basewidth = imagewidth;
	}
	
	public void Free() {
		// Recycles the shared thumbnail, and does nothing if none was loaded.
		if (Image_thumnail == null) return;
		Image_thumnail.recycle();
	}
	
	public void Loadthumnail(String path) {
		// The old bitmap is recycled before the field is replaced.
		if (Image_thumnail != null) {
			Image_thumnail.recycle();
		}
		Image_thumnail = null;
		Image_thum_path = path;
		// path is a bare file name, relative to the zensaren folder in the external cache.
		String loadfile = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + Image_thum_path;
		File file = new File(loadfile);
		InputStream in;
		try {
			in = new FileInputStream(file);
			// The field stays null if the file is missing or cannot be decoded, which makes
			// AddView skip the whole view.
			Image_thumnail =  BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			Image_thumnail = null;
		}
	}
	
	public void MakeThumnail(String path , int Rotate) {
		/* 저장할 폴더 */
		String Folder = Parent.getExternalCacheDir().toString();
		
		/* 이미지 회전값 */
		int rotate = 0;
        try {
		 	ExifInterface exif = new ExifInterface(path);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            // Any orientation other than 90, 180 or 270 degrees, including a missing tag, counts
            // as 0.
            rotate = exifOrientationToDegrees(exifOrientation);
        } catch (IOException e) {
           // If the EXIF data cannot be read, the method returns before writing anything, so
           // Image_path and Image_thum_path keep their earlier values.
           return;
        } 
        File file = new File(path);
		InputStream in;
		Bitmap PictureBitmap ;
		try {
			in = new FileInputStream(file);
			PictureBitmap =  BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		if (PictureBitmap == null) return;
		/* rotate */
		PictureBitmap = rotate(PictureBitmap, rotate);
        if(Rotate != 0){
        	PictureBitmap = rotate(PictureBitmap,Rotate);
        }
        /* scale down */
		float pscale ;
        if (PictureBitmap.getWidth() > MAXPHOTOSIZE) {
        	// Example: a 4000x3000 photo gives pscale 0.25 and is stored at 1000x750.
        	pscale = (float)MAXPHOTOSIZE / (float) PictureBitmap.getWidth(); 
        	Bitmap oldbitmap = PictureBitmap;
        	PictureBitmap = Bitmap.createScaledBitmap(PictureBitmap, (int)(PictureBitmap.getWidth() * pscale), 
        																			 (int)(PictureBitmap.getHeight() * pscale), false);
        	oldbitmap.recycle();
        }
        long	currenttime = System.currentTimeMillis();
        
        // save
        Image_path = Useridx + currenttime;
        String filename = Folder + File.separator + "zensaren" + File.separator + Image_path;
        File file1 = new File(filename);
		OutputStream fos ;
		 try {
		       fos = new FileOutputStream(file1);
		       PictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
		       fos.close();
		     }catch (IOException e) {
		       e.printStackTrace();
		 }
		 
	     // thumnail
	     int tnsize = IMAGEDEFALUTSIZE;
	     if (PictureBitmap.getWidth() > PictureBitmap.getHeight()) {
	    	 // Scales the longer side to 100: 1000x750 gives pscale 0.1 and a 100x75 thumbnail,
	    	 // while 750x1000 gives 75x100.
	    	 pscale =  (float)tnsize / (float)PictureBitmap.getWidth();
	     } else pscale =  (float)tnsize / (float)PictureBitmap.getHeight();
	     Bitmap oldbitmap = PictureBitmap;
	     PictureBitmap = Bitmap.createScaledBitmap(oldbitmap, (int)(oldbitmap.getWidth() * pscale), 
 				 				(int)(oldbitmap.getHeight() * pscale), false);
	     // The full-size bitmap is recycled here, so only the thumbnail stays in memory.
	     oldbitmap.recycle();
	     
	     // save
	     Image_thum_path = "c" + Useridx + currenttime;
	     filename = Folder + File.separator + "zensaren" + File.separator + Image_thum_path;
	     file1 = new File(filename);
		 try {
		       fos = new FileOutputStream(file1);
		       PictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
		       fos.close();
		     }catch (IOException e) {
		       e.printStackTrace();
		 }
		 Image_thumnail =  PictureBitmap;
		 
		 /* server path */
		 // 디렉토리 /image/chatdata
		 Image_serverpath = "http://" +  hString.getstrFilehostadress() + "/image/chatdata/" + Image_path; 
	}
	
	public void AddView(final String upfile) {
		// Zero extra rotation, so only the EXIF orientation applies.
		MakeThumnail(upfile,0);
		AddView(Image_path, Image_thum_path, Image_serverpath);
	}

	public void DeleteThis() {
		/* db 에서 지우기 */
		int sidx = hString.parseInt(Idx);
		dbManager.delChatData(sidx);
		super.DeleteThis();
	}
	
	public void DeleteThisop() {
		int sidx = hString.parseInt(Idx);
		dbManager.DeleteTextObject(sidx);
		mainlayout.removeView(root);	
	}
	
	public void AddView(final String imagepath, String thumPath, String serverpath) {
		Image_path = imagepath;
		Image_thum_path = thumPath;
		Image_viewpath = imagepath;
		if(serverpath.contains("http")){
			Image_viewpath = serverpath;
		}
		Loadthumnail(Image_thum_path);
		// Without a decodable thumbnail, nothing is added to the layout.
		if (Image_thumnail == null) return;
        
        float pscale = (float)Image_thumnail.getHeight() / (float)Image_thumnail.getWidth() ;
        imagewidth = nScreenX / 3;
        // Width is a third of the screen and height keeps the thumbnail's ratio: a 100x75
        // thumbnail on a 1080-pixel screen gives 360x270.
        Image_height = (int)(imagewidth * pscale);
        
        super.AddView(Image_height);
        
		datalayout.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams Imageparams = new LinearLayout.LayoutParams(basewidth -  getDpi(ChatMBaseChatObject.ARROWWIDTH + 17), (Image_height - getDpi(10)));
		Image = new ImageView(Parent);
		Image.setLayoutParams(Imageparams);
		Image.setScaleType(ScaleType.FIT_XY);
		Image.setImageBitmap(Image_thumnail);
		datalayout.addView(Image);
		datalayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the viewer path and the thumbnail name chosen above.
				MainFrame.ShowPhoto(Image_viewpath, Image_thum_path);
			}
		});
		
		datalayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				MainFrame.ImageObjectMenuDlg(ChatMBaseImageObject.this);
				return true;			
			}
		});
	}
	/** 
     * Rotate an image if required. 
     * @param img The image bitmap 
     * @param degree Rotation in degrees 
     * @return The resulted Bitmap after manipulation 
     */ 
    public Bitmap rotate(Bitmap img, int degree) { 
        // Zero degrees or a null bitmap returns the input unchanged.
        if(degree != 0 && img != null){ 
            Matrix matrix = new Matrix(); 
            matrix.postRotate(degree, (float) img.getWidth()/2, (float) img.getHeight()/2); 
            // If memory runs out, the error is caught and the original, unrotated bitmap is
            // returned.
            try { 
                Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true); 
                // createBitmap can hand back the same object, so the source is recycled only when
                // a new bitmap was made.
                if(img != rotatedImg) img.recycle();  
                img = rotatedImg; 
            } catch(OutOfMemoryError ex) { 
            }   
        } 
        return img; 
    } 

    /** 
     * Converts an EXIF orientation value to degrees of rotation. 
     * @param exifOrientation The EXIF orientation tag value 
     * @return 90, 180, 270 or 0 
     */ 
    public int exifOrientationToDegrees(int exifOrientation) { 
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { 
            return 90; 
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) { 
            return 180; 
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) { 
            return 270; 
        } 
        return 0; 
    } 

}
