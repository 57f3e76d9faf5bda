/*
 * Node of a doubly linked list that caches one member's photo by member number. LoadBitmap decodes
 * mem<number>.jpg from the zensaren folder of the external cache into bitmap. It returns 1 on
 * success and 0 when the file is missing, unreadable, undecodable or too large for memory. The
 * public next/prev links are maintained by callers.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zensaren.client.android.HappyMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MemberPhotoList {

	int	Membernum = 0;
	Bitmap bitmap = null;
	public MemberPhotoList next = null;
	public MemberPhotoList prev = null;
	Activity Parent = HappyMainActivity.hMainActivity;

	public MemberPhotoList(int num)	{

		Membernum = num;
	
	}
	
	public Bitmap getBitmap()	{
		return bitmap;
	}
	
	/**
	 * Returns 1 on a match and 0 otherwise, rather than a boolean.
	 */
	public int	IsNum(int num) {
		
		if( Membernum == num )	return 1;
		return	0;
	}
	
	public int	LoadBitmap()	{

    	// e.g. member 42 gives mem42.jpg.
    	String filename = String.format("mem%d.jpg", Membernum);
    	String path = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename;

    	File f = new File(path);
    	if( f.exists() == false)	{
    		return 0;
    	}
    	
    	try {
			InputStream is = new FileInputStream(f);
			// The inner finally closes the stream even when decoding throws.
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
	    	
		} catch (FileNotFoundException e) {
			bitmap = null;
			return 0;
		} catch (IOException e) {
			bitmap = null;
			return 0;
		} catch( OutOfMemoryError e)	{
			bitmap = null;
			return 0;
		}
    	
    	// decodeStream returns null for data it cannot decode, so that case also counts as
    	// failure.
    	if( bitmap == null )	return 0;
    	
    	return 1;
	}
}
