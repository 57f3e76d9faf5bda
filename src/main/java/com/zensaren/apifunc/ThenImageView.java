/*
 * Shows one photo loaded from a file path, drawn whole into a destination rectangle fitted to the
 * panel size. The photo is first turned upright from its EXIF orientation, and can then be turned
 * further by the angle held in a GalleryActivity.ImageShell. Call SetSize before loading: each
 * load or rotation rebuilds m_SrcRect as the full bitmap, derives m_DesRect from pan_width and
 * pan_height through SetDesRect, and then invalidates so that onDraw paints the result. The view
 * owns its bitmap, and loading, rotating and RemoveBitmap recycle the bitmap they replace.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensaren.client.android.GalleryActivity;

import java.io.IOException;

public class ThenImageView extends ImageView 
{
	Activity Parent;
	/**
	 * Static, so all instances share the density read by the most recently constructed one.
	 */
	public static float m_iDPI = 0; //定义机体象素密度
	Bitmap photo = null;
	String  photopath = "";
	Rect m_SrcRect = null;
	Rect m_DesRect = null;
	/**
	 * Held in density-independent units; SetDesRect multiplies them back to pixels with getDpi.
	 */
	int pan_width = 0;
	int pan_height = 0;
	
	GalleryActivity.ImageShell ImgShell = null;



	public ThenImageView(Context context){
		super(context);
		// The context must be an Activity, because it is cast here and later used for toasts; any
		// other Context throws ClassCastException.
		Parent = (Activity)context;
	    m_iDPI=this.getResources().getDisplayMetrics().density;//获取机体密度
	}
	
	@Override
	protected void onDraw (Canvas canvas)
	{
		if ( photo == null )
		{
			super.onDraw(canvas);
			return;
		}
		
		super.onDraw(canvas);
		
		Paint p = new Paint();
        canvas.drawBitmap(photo,m_SrcRect,m_DesRect,p); 
	}

	/**
	 * Takes pixel sizes, so with density 2, SetSize(400,300) stores 200 and 150.
	 */
	public void SetSize ( int width , int height)
	{
		pan_width = getReDpi(width);
		pan_height = getReDpi(height);
	}
	
	/**
	 * Needs a loaded photo, because both rects are created only by the loading and rotating
	 * methods. Wider photos fill the panel width and are centred vertically at a height scaled by
	 * the aspect ratio, while other photos start at the top.
	 */
	public void SetDesRect ( )
	{
		
		// With density 2, a 200x150 panel and an 800x600 photo, the ratio is 0.75 and newhei is
		// 112, so top is getDpi(19)=38, bottom is 38+224=262 and right is 400.
		if ( m_SrcRect.width() > m_SrcRect.height() )
		{
			float destscroll = 0;
			
			destscroll = (float)(m_SrcRect.height() )/(float)(m_SrcRect.width());
	
			
			 int newhei = (int) (pan_height*destscroll); 
			 m_DesRect.top =   getDpi((pan_height - newhei ) / 2);
			 m_DesRect.bottom = m_DesRect.top+ getDpi(newhei);
			 m_DesRect.left = 0;
			 m_DesRect.right = getDpi(pan_width);
		}
		else
		{
			// The same panel with a 600x800 photo gives a ratio of 1.333 and newhei 200, so bottom
			// is 400 pixels, taller than the 300-pixel panel.
			float destscroll = 0;
			destscroll = (float)(m_SrcRect.height() )/(float)(m_SrcRect.width());
			 int newhei = (int) (pan_height*destscroll); 
			 
			 m_DesRect.top =   0;
			 m_DesRect.bottom = getDpi(newhei);
			 m_DesRect.left = 0;
			 m_DesRect.right = getDpi(pan_width);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return super.onTouchEvent(event);
	}
	
	/**
	 * Once the bitmap is dropped, onDraw falls back to plain ImageView drawing.
	 */
	public void RemoveBitmap ()
	{
		if ( photo == null )
			return;
		photo.recycle();
		photo = null;
	}
	
	public void SetError ( String message )
	{
		Toast toast = Toast.makeText(Parent,message, Toast.LENGTH_SHORT);  
        toast.setGravity(Gravity.CENTER_VERTICAL, 20, 20); 
        toast.show();
	}
	
	public Bitmap getBitmap()
	{
		return photo;
	}
	
	/**
	 * Returns 1 on success and 0 when the EXIF header can't be read, decoding yields null, or
	 * memory runs out. In every failure case the previous photo has already been recycled, so none
	 * is left.
	 */
	public int  LoadPath( String path )
	{
		if ( photo != null )
			photo.recycle();
		photo = null;
		
		photopath = path;
		int imageOrientation = 0;
		
		try
		{
			ExifInterface exif = new ExifInterface( photopath);
			// A missing orientation tag gives -1, which maps to 0, so the photo is not rotated.
			imageOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			imageOrientation = exifOrientationToDegrees(imageOrientation);
		}
		catch(IOException e)
		{
			return 0;
		}
		
		
		try{
			 photo=BitmapFactory.decodeFile(photopath);
				
			if ( photo == null )
				return 0;

			if ( imageOrientation != 0 )
				photo = rotate ( photo , imageOrientation );
			
		}
		catch (OutOfMemoryError e) {
			SetError ( HappyString.hString.getstrLoadImageError() );
			return 0;
		}
		
		m_SrcRect = new Rect ();
		m_SrcRect.left = 0;
		m_SrcRect.top = 0;
		m_SrcRect.right = photo.getWidth();
		m_SrcRect.bottom = photo.getHeight();
		
		m_DesRect = new Rect ();
	
		
		SetDesRect ();
		
		invalidate();
		return 1;
	}
	
	/**
	 * When createBitmap returns a new bitmap, the input is recycled, so callers must keep only the
	 * returned one. With zero degrees, a null input or a failed allocation, the input comes back
	 * unchanged.
	 */
	public Bitmap rotate(Bitmap b, int degrees) {
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(
                        b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // We have no memory to rotate. Return the original bitmap.
            }
		}
		return b;
	}
	
	int getDpi(int dis)
	{
		// Truncates toward zero, as getReDpi does after dividing.
		return (int)(dis*m_iDPI);
	}
	
	int getReDpi(int dis)//转换
	{
		return (int)(dis/m_iDPI);
	}
	
	
	/**
	 * Rotates the current photo again by the shell's angle, so repeated calls add up. Does
	 * nothing without a loaded photo.
	 */
	public void rotatechange ()
	{
		if (  ImgShell == null || photo == null )
			return;
		
		photo = rotate ( photo , ImgShell.getrotate() );
		
		// A 90 or 270 degree turn swaps width and height, so both rects are rebuilt.
		m_SrcRect = new Rect ();
		m_SrcRect.left = 0;
		m_SrcRect.top = 0;
		m_SrcRect.right = photo.getWidth();
		m_SrcRect.bottom = photo.getHeight();
		
		m_DesRect = new Rect ();
		
		SetDesRect ();
		
		invalidate();
	}
	
	/**
	 * Adds the shell's angle on top of the EXIF rotation done by the path overload. Returns 1 even
	 * when that load fails, in which case photo stays null and no rotation is applied.
	 */
	public int  LoadPath ( GalleryActivity.ImageShell  shell )
	{
		SetSelect(shell);
		
		String path = ImgShell.getphotopath();
		
		LoadPath( path );
		
		if ( photo != null && ImgShell.getrotate() != 0 )
		{
			photo = rotate ( photo , ImgShell.getrotate() );
			
			m_SrcRect = new Rect ();
			m_SrcRect.left = 0;
			m_SrcRect.top = 0;
			m_SrcRect.right = photo.getWidth();
			m_SrcRect.bottom = photo.getHeight();
			
			m_DesRect = new Rect ();
			
			SetDesRect ();
			
			invalidate();
		}
		
		return 1;
	}
	
	void SetSelect ( GalleryActivity.ImageShell setming )
	{
		ImgShell = setming;
	}	
	
	/**
	 * Flip and transpose orientations, like any other value, give 0.
	 */
	public int exifOrientationToDegrees(int exifOrientation) { 
		if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; 
	        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) { return 180; 
	        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) { return 270; 
	} return 0; 
	}
}
