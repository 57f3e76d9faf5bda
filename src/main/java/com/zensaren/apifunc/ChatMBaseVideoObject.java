/*
 * Shows a video chat message as a thumbnail with a centered play icon, sized to a third of the
 * screen width with the thumbnail's aspect ratio; a tap opens the player activity. Both AddView
 * overloads load the thumbnail first and return without building any view if it cannot be read.
 * AddView(path, thumbpath) reads it from the "moduwork" cache folder and plays the given path,
 * while AddView(txt) splits a comma list, reads from the "zensaren" cache folder and plays a
 * rewritten https address. The thumbnail bitmap is held here and Free recycles it; SaveThumnail
 * writes it back under a fresh name in "moduwork".
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zensaren.client.android.R;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.frame.MultiChatframe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChatMBaseVideoObject extends ChatMBaseChatObject {
	
	public String Image_thum_path="";
	Bitmap Image_thumnail=null;
	ImageView Image=null;;
	int Image_height=0;
	String videopath="";
	int imagewidth=0;
	String internetpath="";
	
	public ChatMBaseVideoObject(Activity parent,MultiChatframe frame,int usermode)
	{
		super(parent,frame,usermode);
	}
	
	/**
	 * The field is not cleared, so Image_thumnail stays non-null after this.
	 */
	public void Free()
	{
		if(Image_thumnail==null) return;
		
		Image_thumnail.recycle();
	}
	
	/**
	 * Recycles any earlier thumbnail first, then leaves Image_thumnail null when the file is
	 * missing, unreadable or not decodable, which AddView checks.
	 */
	public void Loadthumnail(String path)
	{
		if(Image_thumnail!=null)
		{
			Image_thumnail.recycle();
		}
		Image_thumnail=null;
		
		String rPath=Parent.getExternalCacheDir().toString()+File.separator+"moduwork";
		
		// Stored before reading, so the name is kept even when loading fails.
		Image_thum_path=path;
		
		String filepath=rPath+File.separator+Image_thum_path;
		
		File f=new File(filepath);
		
		InputStream in=null;
		try {
			in = new FileInputStream(f);
			Image_thumnail = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			Image_thumnail=null;
			return;
		}
	}
	
	/**
	 * Bubble width is the thumbnail width chosen in AddView, not the content width.
	 */
	public void SetWidth()
	{
		basewidth=imagewidth;
	}
	
	void SaveThumnail()
	{
		if(Image_thumnail==null) return;
		
		// The name is the user index followed by the millisecond clock, so repeated saves produce
		// new files.
		long systime=System.currentTimeMillis();
		Image_thum_path=Useridx+systime;
		
		String rPath=Parent.getExternalCacheDir().toString()+File.separator+"moduwork";
		String filepath=rPath+File.separator+Image_thum_path;
		
		File cacheFile = new File(filepath);
		OutputStream out=null;
		
		try {
			out = new FileOutputStream(cacheFile);
			// JPEG at quality 100; failures are only printed, leaving Image_thum_path naming a
			// file that may not exist.
			Image_thumnail.compress(Bitmap.CompressFormat.JPEG, 100, out); 
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void AddView(String path, String thumbpath)
	{
		
		videopath=path;
		
		Loadthumnail(thumbpath);//이미지를 파일이름을 받아서 실제 데이타를 올린다.
		
		if(Image_thumnail==null)
		{
			return;
		}
	
		// E.g. a 640x480 thumbnail on a 1080 px screen gives ratio 0.75, imagewidth 360 and
		// Image_height 270.
		float ratio=(float)Image_thumnail.getHeight()/Image_thumnail.getWidth();
		imagewidth=nScreenX/3;
		
		Image_height=(int)(imagewidth*ratio);

		// Resolves to the inherited int overload, which builds the row with this fixed height.
		AddView(Image_height);
		
		datalayout.setGravity(Gravity.CENTER);

		// Frame, thumbnail and icon all share the bubble width less the arrow and 17 dp, and the
		// height less 10 dp, so the icon overlays the image exactly.
		LinearLayout.LayoutParams LLP=new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17),Image_height-getDpi(10));
		FrameLayout lineframe=new FrameLayout(Parent);
		lineframe.setLayoutParams(LLP);
		datalayout.addView(lineframe);

		LLP=new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17),Image_height-getDpi(10));
		Image=new ImageView(Parent);
		Image.setLayoutParams(LLP);
		// FIT_XY stretches the thumbnail to the box; the icon below uses CENTER, so it keeps its
		// own size in the middle.
		Image.setScaleType(ScaleType.FIT_XY);
		Image.setImageBitmap(Image_thumnail);
		lineframe.addView(Image);//이미지썸네일을 화면에 배치한다.

		LLP=new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17),Image_height-getDpi(10));
		ImageView playicon=new ImageView(Parent);
		playicon.setLayoutParams(LLP);
		playicon.setScaleType(ScaleType.CENTER);
		playicon.setImageResource(R.drawable.chat_icon_video);
		lineframe.addView(playicon);
		
		
		datalayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				if(UserMode==ME)
				{
					Intent mainIntent = new Intent(Parent, ViceoPlayerActivity.class);
					mainIntent.putExtra("path", videopath);
					Parent.startActivity(mainIntent);
				}
				else
				{
					Intent mainIntent = new Intent(Parent, ViceoPlayerActivity.class);
					mainIntent.putExtra("path", videopath);
					Parent.startActivity(mainIntent);
				}
			}
		});

	}
	
	public void DeleteThis()
	{
		// Deletes the stored row by the numeric Idx before removing the view through the parent
		// chain.
		int nIdx=hString.parseInt(Idx);
		dbManager.delChatData(nIdx);  
		
		super.DeleteThis();
	}
	
	public void DeleteThisop()
	{
		int nIdx=hString.parseInt(Idx);
		// Removes the stored record through DeleteTextObject keyed by Idx, then drops the root
		// without calling the parent.
		dbManager.DeleteTextObject(nIdx);
		mainlayout.removeView(root);
	}
	
	/**
	 * Unlike Loadthumnail, this does not recycle an earlier bitmap, and it also turns
	 * OutOfMemoryError into a null thumbnail.
	 */
	public void LoadBitmap(String path)
	{
		String rPath=Parent.getExternalCacheDir().toString()+File.separator+"zensaren";
		String filepath=rPath+File.separator+path;
		
		File f=new File(filepath);
		
		InputStream in=null;
		try {
			in = new FileInputStream(f);
			Image_thumnail = BitmapFactory.decodeStream(in);
			in.close();
		} catch (FileNotFoundException e) {
			Image_thumnail=null;
			return;
		} catch (IOException e) {
			Image_thumnail=null;
			return;
		} catch (java.lang.OutOfMemoryError e){
			Image_thumnail=null;
            return;
        }
		
		if(Image_thumnail==null) return;
	}
	
	public void AddView(String txt)
	{
		// Field 0 is the thumbnail file name, field 2 the local video path and field 3 the network
		// address; fewer than four fields throws ArrayIndexOutOfBoundsException.
		String[] nfo = txt.split(",");
		videopath=nfo[2];
		
		LoadBitmap(nfo[0]);
		
		internetpath=nfo[3];
		
		// Swaps one fixed host for another and then forces https; the result is what a tap plays.
		internetpath=internetpath.replace("203.0.113.10","www.media-host.example");
		
		internetpath=internetpath.replace("http://","https://");
		
		if(Image_thumnail==null)
		{
			return;
		}
	
		float ratio=(float)Image_thumnail.getHeight()/Image_thumnail.getWidth();
		imagewidth=nScreenX/3;
		
		Image_height=(int)(imagewidth*ratio);

		AddView(Image_height);
		
		datalayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams LLP=new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17),Image_height-getDpi(10));
		FrameLayout lineframe=new FrameLayout(Parent);
		lineframe.setLayoutParams(LLP);
		datalayout.addView(lineframe);

		LLP=new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17),Image_height-getDpi(10));
		Image=new ImageView(Parent);
		Image.setLayoutParams(LLP);
		Image.setScaleType(ScaleType.FIT_XY);
		Image.setImageBitmap(Image_thumnail);
		lineframe.addView(Image);//이미지썸네일을 화면에 배치한다.

		LLP=new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17),Image_height-getDpi(10));
		ImageView playicon=new ImageView(Parent);
		playicon.setLayoutParams(LLP);
		playicon.setScaleType(ScaleType.CENTER);
		playicon.setImageResource(R.drawable.chat_icon_video);
		lineframe.addView(playicon);
		
		
		// This overload plays internetpath, while AddView(path, thumbpath) plays the local
		// videopath.
		datalayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(Parent, ViceoPlayerActivity.class);
				mainIntent.putExtra("path", internetpath);
				Parent.startActivity(mainIntent);
			}
		});
		
		// Long press opens the frame's video menu with this object; returning true stops a click
		// from also firing.
		datalayout.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View arg0) {
				MainFrame.VideoObjectMenuDlg(ChatMBaseVideoObject.this);
				return true;
			}
		});
		
	}


}
