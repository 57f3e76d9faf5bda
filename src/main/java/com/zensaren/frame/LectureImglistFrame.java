/*
 * Builds and runs a screen for putting lecture images in order: a title bar, a row of seven
 * equal-width controls, and a horizontal strip with one framed picture per image. The images are
 * held in two parallel arrays: ImgList holds shells that own a bitmap, its frame layout and its
 * position Number, and realpath holds file paths. Every edit keeps both arrays in the same order
 * as the strip's child views. Tapping a frame sets SelectPos; the move, delete and insert methods
 * then reorder arrays and views together and report the change through mParent.SetModify. AddView
 * must run first, because it creates imageroot and the settings dialog that the other methods use.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Holds the edited image list for the hosting LectureActivity; every view it creates uses mParent
 * as its context and ends up under Root.
 */
public class LectureImglistFrame {
	LectureActivity mParent;
	LinearLayout Root;
	/**
	 * Screen density, shared by all instances because it is static; getDpi multiplies by it, so
	 * the constructor must set it before any layout is sized.
	 */
	static public float m_iDPI;
	
	LinearLayout imageroot;
	EditText incameravalue;
	TextView titleview;
	HorizontalScrollView imagelist;
	ImageView nouseremocon;
	ImageView userremocon;
	ImageView userremoconfront;
	
	ImageView nodownmedia;

    HappyString hString=HappyString.hString;
    /**
     * Number of images in the strip; UnSelectAll and the move guards read it, so it must not
     * exceed the filled slots of ImgList.
     */
    int Imagetotal=0;
    /**
     * Index of the selected shell, or -1 for none; a frame's click handler copies the shell's
     * Number into it, and DeleteImage resets it to -1.
     */
    int SelectPos=-1;
    int nAnimationMode=0;
    /**
     * Shells in display order: entry i carries Number i, and its frame is child i of imageroot.
     */
    Imagelistshell[] ImgList;
    
    DbManager dbManager;
    /**
     * Next slot that AddImage fills; InitImage sets it back to 0.
     */
    int nInitPos=0;
    /**
     * Image file paths, index-aligned with ImgList; this array, in this order, is what gets handed
     * to the activity.
     */
    String[] realpath;
    
    /**
     * Settings dialog, built once by SetSetupDlg and then only shown or hidden.
     */
    AlertDialog menudialog;

	public LectureImglistFrame(LectureActivity	parent,LinearLayout	root )
	{
		mParent=parent;
		Root=root;
		
		// Density must be read here, before AddView, because every size below goes through getDpi.
		m_iDPI=mParent.getResources().getDisplayMetrics().density;
		dbManager=mParent.dbManager;
	}
	
	/**
	 * Builds the whole screen under Root from top to bottom: title bar, control row, then the
	 * scrolling image strip. It ends by building the settings dialog. It must be called once
	 * before any method that touches imageroot or menudialog.
	 */
	public void AddView()
	{
		LinearLayout.LayoutParams temp;
		int ny;			
		int nx;
		
		// Each of the two top rows is 40dp high; the strip below uses the rest of the screen
		// height.
		ny=getDpi(40);		
		temp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ny);
		titleview=new TextView(mParent);
		titleview.setLayoutParams(temp);
		titleview.setGravity(Gravity.CENTER_VERTICAL);
		titleview.setBackgroundColor(0xff4169e1);
		titleview.setTextColor(0xffffffff);
		titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		titleview.setText("   사진을 순서대로 정리 하세요.");
		Root.addView(titleview);
		
		LinearLayout  tlayout;
		LinearLayout avalue;
		LinearLayout.LayoutParams layoutParams;
		ImageView valueimage;
		TextView txtview;
		
		ny=getDpi(40);
		temp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ny);
		tlayout=new LinearLayout(mParent);
		tlayout.setLayoutParams(temp);
		tlayout.setOrientation(LinearLayout.HORIZONTAL);
		Root.addView(tlayout);
		
		// The control row holds seven cells of equal width: front, back, delete, add, settings,
		// confirm and cancel-all. For example, nScreenX 1080 gives nx 154 pixels per cell.
		nx=mParent.nScreenX/7;
		avalue=new LinearLayout(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx,getDpi(40));
		avalue.setLayoutParams(layoutParams);
		avalue.setOrientation(LinearLayout.HORIZONTAL);
		tlayout.addView(avalue);
		valueimage=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		valueimage.setLayoutParams(layoutParams);
		valueimage.setImageResource(R.drawable.editor_s_movefront);
		avalue.addView(valueimage);
		
		txtview=new TextView(mParent);
		// The label gets what is left of the cell after the 40dp icon; with nx 154 at density 2.0
		// that is 154 - 80 = 74 pixels.
		layoutParams=new LinearLayout.LayoutParams(nx-getDpi(40),getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		txtview.setGravity(Gravity.CENTER_VERTICAL);
		txtview.setText("앞으로");
		avalue.addView(txtview);
		avalue.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	 	view)
			{	
				FrontImage();
			}
		});
		
		avalue=new LinearLayout(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx,getDpi(40));
		avalue.setLayoutParams(layoutParams);		
		avalue.setOrientation(LinearLayout.HORIZONTAL);
		tlayout.addView(avalue);
		valueimage=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		valueimage.setLayoutParams(layoutParams);
		valueimage.setImageResource(R.drawable.editor_s_moveback);
		avalue.addView(valueimage);
		
		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx-getDpi(40),getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		txtview.setGravity(Gravity.CENTER_VERTICAL);
		txtview.setText("뒤로");
		avalue.addView(txtview);
		avalue.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				BackImage();
			}
		});
		
		avalue=new LinearLayout(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx,getDpi(40));
		avalue.setLayoutParams(layoutParams);		
		avalue.setOrientation(LinearLayout.HORIZONTAL);
		tlayout.addView(avalue);
		valueimage=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		valueimage.setLayoutParams(layoutParams);
		valueimage.setImageResource(R.drawable.editor_delete_b);
		avalue.addView(valueimage);		
		
		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx-getDpi(40),getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		txtview.setGravity(Gravity.CENTER_VERTICAL);
		txtview.setText("삭제");
		avalue.addView(txtview);	
		avalue.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				DeleteImage();
			}
		});
		
		
		avalue=new LinearLayout(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx,getDpi(40));
		avalue.setLayoutParams(layoutParams);		
		avalue.setOrientation(LinearLayout.HORIZONTAL);
		tlayout.addView(avalue);
		valueimage=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		valueimage.setLayoutParams(layoutParams);
		valueimage.setImageResource(R.drawable.editor_photo);
		avalue.addView(valueimage);		
		
		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx-getDpi(40),getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		txtview.setGravity(Gravity.CENTER_VERTICAL);
		txtview.setText("추가");
		avalue.addView(txtview);
		avalue.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				AddPhoto();
			}
		});
		
		avalue=new LinearLayout(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx,getDpi(40));
		avalue.setLayoutParams(layoutParams);		
		avalue.setOrientation(LinearLayout.HORIZONTAL);
		tlayout.addView(avalue);
		valueimage=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
		valueimage.setLayoutParams(layoutParams);
		valueimage.setImageResource(R.drawable.icon_main_setting);
		avalue.addView(valueimage);		
		
		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx-getDpi(40),getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		txtview.setGravity(Gravity.CENTER_VERTICAL);
		txtview.setText("설정");
		avalue.addView(txtview);
		avalue.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				// menudialog is created by SetSetupDlg at the end of AddView, so it exists before
				// this listener can fire.
				menudialog.show();
			}
		});
		

				
		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx,getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setGravity(Gravity.CENTER);
		txtview.setBackgroundColor(0xff1e90ff);
		txtview.setTextColor(0xffffffff);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		txtview.setText("확인");
		tlayout.addView(txtview);
		txtview.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				// With no picture in the list there are no slides to hand on. realpath is passed
				// in its current on-screen order.
				if(Imagetotal==0)
					return;
				mParent.AddImageList(realpath);
				mParent.SetMainFrame();
			}
		});
		
		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(nx,getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setGravity(Gravity.CENTER);
		txtview.setBackgroundColor(0xffa0a0a0);
		txtview.setTextColor(0xffffffff);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		txtview.setText("모두취소");
		tlayout.addView(txtview);
		txtview.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				// Clears the strip and frees each bitmap before dropping the list, then tells the
				// activity to release its copy and go back to the main frame.
				imageroot.removeAllViews();
								
				for(int i=0;i<ImgList.length;i++)
				{
					ImgList[i].FreeBitmap();

				}
				
				Imagetotal=0;
				realpath=null;
							
				mParent.FreeImageList();
				mParent.SetMainFrame();
			}
		});

		
		// Strip height is the screen height minus the two 40dp rows above it. LoadBitmap uses the
		// same value as the picture height, so each image fills the strip vertically.
		int nheight=mParent.nScreenY-getDpi(80);
		imagelist=new HorizontalScrollView(mParent);
		temp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,nheight);
		imagelist.setLayoutParams(temp);	
		Root.addView(imagelist);
		
		imageroot=new LinearLayout(mParent);
		temp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		imageroot.setLayoutParams(temp);	
		imageroot.setOrientation(LinearLayout.HORIZONTAL);
		// imageroot is the strip's single child; shells add their frames to it, and ScrollEnd
		// measures its width.
		imagelist.addView(imageroot);
		
		// Built last, so that menudialog exists once AddView returns.
		SetSetupDlg();
	}
	
	/**
	 * Hands the current path order to the activity without changing frames; LoadImageList does the
	 * same and then switches to the main frame.
	 */
	public void SetMainImage()
	{
		mParent.AddImageList(realpath);
	}
	
	public void AddPhoto()
	{
		  // Opens the system image picker with request code 1; Android returns the result to the
		  // activity's onActivityResult.
		  Intent intent = new Intent(Intent.ACTION_PICK);
		  intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);

		  mParent.startActivityForResult(intent, 1);
	
	}
	
	/**
	 * ImgList can still be null before any list has been loaded; in that case the count is 0.
	 */
	public int GetTotalSlider()
	{
		if(ImgList==null)
			return 0;
	
		return ImgList.length;
	}
	
	/**
	 * Moves the selected image one place later. The last image cannot move further back, and
	 * nothing moves when no image is selected.
	 */
	public void BackImage()
	{
		if(SelectPos<0||SelectPos>=Imagetotal-1)
			return;

		Imagelistshell temp;
		// InsertBack must run before the swap, because it reads Number, which is still the old
		// index.
		ImgList[SelectPos].InsertBack();
		temp=ImgList[SelectPos];
		// Swaps the shell and its path with the next slot, so the arrays stay aligned with the
		// view order that InsertBack just set.
		ImgList[SelectPos]=ImgList[SelectPos+1];
		ImgList[SelectPos+1]=temp;
		String rpath=realpath[SelectPos];
		realpath[SelectPos]=realpath[SelectPos+1];
		realpath[SelectPos+1]=rpath;
		
		// Renumbers every shell to its new index and moves SelectPos to wherever the shell with
		// bSelect set now sits, so the moved image stays selected.
		for(int i=0;i<ImgList.length;i++)
		{
			ImgList[i].Number=i;
			if(ImgList[i].bSelect)
				SelectPos=i;
		}		
		
		mParent.SetModify();
	}
	
	public void FrontImage()
	{
		// Rejects both the first image (SelectPos 0), which cannot move further forward, and the
		// no-selection case (-1).
		if(SelectPos<1)
			return;
		
		Imagelistshell temp;
		// Called before the swap for the same reason as in BackImage: InsertFront places the view
		// using the old Number.
		ImgList[SelectPos].InsertFront();
		temp=ImgList[SelectPos];
		ImgList[SelectPos]=ImgList[SelectPos-1];
		ImgList[SelectPos-1]=temp;
		String rpath=realpath[SelectPos];
		realpath[SelectPos]=realpath[SelectPos-1];
		realpath[SelectPos-1]=rpath;
		
		for(int i=0;i<ImgList.length;i++)
		{
			ImgList[i].Number=i;
			if(ImgList[i].bSelect)
				SelectPos=i;
		}

		mParent.SetModify();
	}

	public void DeleteImage()
	{
		// Needs a selection; UnSelectAll below clears the highlight and the bSelect flags but
		// leaves SelectPos, which the copy loop still uses.
		if(SelectPos<0)
			return;
		
		UnSelectAll();
		// Number -1 marks the removed shell as no longer part of the list.
		ImgList[SelectPos].Number=-1;
		LinearLayout	shelllayout;
		shelllayout=ImgList[SelectPos].shelllayout;	
		imageroot.removeView(shelllayout);
		Imagetotal--;
		
		String tmpfile[]=new String[Imagetotal];
		String tmppath[]=new String[Imagetotal];
		Imagelistshell tmp[]=new Imagelistshell[Imagetotal];
		
		// Copies every entry except the selected one into the shorter arrays. For example, with 4
		// images and SelectPos 1, indexes 0, 2 and 3 land in slots 0, 1 and 2, and the loop stops
		// once point reaches the new total of 3.
		int point=0;
		for(int i=0;i<realpath.length;i++)
		{
			if(i==SelectPos)
				continue;
			
			tmpfile[point]=realpath[i];
			tmp[point]=ImgList[i];
			point++;
			if(point==Imagetotal)
				break;
		}
		
		// No image is selected after a delete, and each remaining shell is renumbered to its new
		// index.
		SelectPos=-1;
		realpath=tmpfile;

		ImgList=tmp;
		for(int i=0;i<realpath.length;i++)
		{
			ImgList[i].Number=i;
		}
		
		mParent.SetModify();
	}

	

	/**
	 * Adds the image at path to the strip. If an image is selected, the new one goes into the
	 * selected slot and the rest shift one place later; otherwise it is appended and the strip
	 * scrolls to the end. Unreadable or undecodable files are ignored without any change.
	 */
	public void InsertPhoto(String path)
	{
		File			tmpfile;
		FileInputStream fistream;
		Bitmap	Temp;
		
		tmpfile=new File(path);
		try 
		{
			fistream=new FileInputStream(tmpfile);
			// A full decode, used only to test that the file is a readable image; the bitmap is
			// recycled right after, and LoadBitmap decodes the file again.
			Temp=BitmapFactory.decodeStream(fistream);
			fistream.close();
		} 
		catch (FileNotFoundException e)
		{
			// File not found
			return;
		}
		catch (IOException e)
		{
			// read error
			return;
		}
		catch (OutOfMemoryError e)
		{
			return;
		}
		
		if(Temp==null)
			return;
		Temp.recycle();
		// UnSelectAll runs before the count grows, so it only touches the existing shells.
		UnSelectAll();
		Imagetotal++;
		
		int point=0;
		int pos=0;
		Boolean bfind=false;
		Imagelistshell shell;
		// Clears the strip and re-adds every frame in the new order, because LoadBitmap can only
		// append the new frame at the end of imageroot.
		imageroot.removeAllViews();
		Imagelistshell[] imglist=new Imagelistshell[Imagetotal];
		String[] imgFile=new String[Imagetotal];
		String imgFilename[]=new String[Imagetotal]; 
		
		for(int i=0;i<Imagetotal;i++)
		{
			// Worked example: 3 images and SelectPos 1 give a new total of 4. Slot 0 gets old 0,
			// slot 1 the new shell, slot 2 old 1 and slot 3 old 2. Each old shell's frame is
			// re-added as its turn comes, so the new frame lands between them.
			if(SelectPos==i)
			{
				shell=new Imagelistshell(path,pos);
				if(shell.LoadBitmap()==false)
				{
					// The old shells not yet placed go back and the count drops again, so the
					// strip stays as it was.
					for(int j=point;j<Imagetotal-1;j++)
						ImgList[j].AddView();
					Imagetotal--;
					return;
				}
				imglist[pos]=shell;	
				imgFile[pos]=path;
				imgFilename[pos]="";
				bfind=true;
			}
			else
			{
				// point only reaches Imagetotal - 1 when every old shell has been placed; the
				// leftover slot is then filled by the append branch below.
				if(point<Imagetotal-1)
				{
					imglist[pos]=ImgList[point];	
					imglist[pos].Number=pos;
					imglist[pos].AddView();
					imgFile[pos]=realpath[point];
					point++;
				}
			}
			pos++;
		}
		
		// With no selection (SelectPos -1), no slot matched. All old shells now sit in slots 0 to
		// Imagetotal-2, and the new one goes into the last slot.
		if(bfind==false)
		{
			shell=new Imagelistshell(path,Imagetotal-1);
			if(shell.LoadBitmap()==false)
			{
				Imagetotal--;
				return;
			}
			imglist[Imagetotal-1]=shell;	
			imgFile[Imagetotal-1]=path;
			imgFilename[Imagetotal-1]="";		
			// The new frame is at the right end, so the strip scrolls there to show it.
			ScrollEnd();
		}
		
		// The fields are replaced only after every load has succeeded, so an early return leaves
		// the old arrays untouched.
		realpath=imgFile;
		ImgList=imglist;
		mParent.SetModify();
	}
	
	public void ScrollEnd()
	{
		// Posted to the view's queue so it runs after layout, when the newly added frame is
		// included in the child's width. That width is used as the scroll target for the right
		// end.
		imagelist.post(new Runnable(){			
		    public void run() {
				int x;
				x=imagelist.getChildAt(0).getWidth();
				imagelist.setScrollX(x);
		    }			    
		});
	}
	


	/**
	 * Needs SetSetupDlg to have run, which AddView does; before that, menudialog is null.
	 */
	public void SetupDlg()
	{
		menudialog.show();
	}
	
	/**
	 * Builds the settings view: a camera delay value, three mutually exclusive remote-control
	 * modes, and a media download switch. Changes are written straight into the shared hString
	 * object.
	 */
	public void SetSetupDlg()
	{
		LinearLayout.LayoutParams	layoutParams;
		LinearLayout tlayout;

		tlayout=new LinearLayout(mParent);
		tlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));		
		tlayout.setOrientation(LinearLayout.VERTICAL);
		tlayout.setBackgroundColor(0xff000000);
		
		LinearLayout nslayout=new LinearLayout(mParent);
		nslayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(400), getDpi(300)));				
		nslayout.setOrientation(LinearLayout.VERTICAL);
		nslayout.setGravity(Gravity.CENTER_HORIZONTAL);
		nslayout.setBackgroundColor(0xfffffacd);
		tlayout.addView(nslayout);

		TextView txtview=new TextView(mParent);
		txtview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(400), getDpi(40)));		
		txtview.setBackgroundColor(0xff008b8b);
		txtview.setTextColor(0xffffffff);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		txtview.setGravity(Gravity.CENTER_VERTICAL);
		txtview.setText("  강의 제작기 환경설정");
		nslayout.addView(txtview);
				
		txtview=new TextView(mParent);
		txtview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(400), getDpi(1)));				
		nslayout.addView(txtview);				

		txtview=new TextView(mParent);
		txtview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(400), getDpi(80)));		
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		txtview.setGravity(Gravity.CENTER_VERTICAL);
		txtview.setText("카메라보정시수는 폰의 카메라와 마이크를 동기화 하는 지수입니다. 숫자가 높을수록 동영상이 빨리 출력됩니다.");
		nslayout.addView(txtview);		
		
		LinearLayout slayout=new LinearLayout(mParent);
		slayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(380), getDpi(40)));				
		slayout.setOrientation(LinearLayout.HORIZONTAL);
		nslayout.addView(slayout);
		
		
		incameravalue=new EditText(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(100),getDpi(40));
		incameravalue.setLayoutParams(layoutParams);
		incameravalue.setBackgroundColor(0xffffffff);
		incameravalue.setTextColor(0xff000000);
		incameravalue.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		// The field starts with the current delay value and is only read back when the confirm
		// label beside it is tapped.
		incameravalue.setText(""+hString.Camera_delaytime);
		
		slayout.addView(incameravalue);

		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xffffefd5);
		txtview.setBackgroundColor(0xff006400);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		txtview.setGravity(Gravity.CENTER);
		txtview.setText("확인");
		slayout.addView(txtview);		
		txtview.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{
				long svalue;				
				// Text that is not a number, including an empty field, is stored as -1 (see
				// parseLong). For example, "250" stores 250 and "abc" stores -1.
				svalue=parseLong(incameravalue.getText().toString());
				
				hString.Camera_delaytime=svalue;
				
				// hide keeps the dialog object, so the settings button can show it again with its
				// current contents.
				menudialog.hide();
			}
		});
		
		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(400),getDpi(10));
		txtview.setLayoutParams(layoutParams);
		nslayout.addView(txtview);
		
		slayout=new LinearLayout(mParent);
		slayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(380), getDpi(30)));				
		slayout.setOrientation(LinearLayout.HORIZONTAL);
		nslayout.addView(slayout);
		
		
		nouseremocon=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(80),getDpi(30));
		nouseremocon.setLayoutParams(layoutParams);
		// The three remote-control rows act as a radio group for Useremocon values 0, 1 and 2.
		// Each row's icon is on only when the value equals its own number.
		if(hString.Useremocon!=0)
			nouseremocon.setImageResource(R.drawable.icon_coin_off);
		else
			nouseremocon.setImageResource(R.drawable.icon_coin_on);
		slayout.addView(nouseremocon);

		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(300),getDpi(30));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		txtview.setText(" 리모콘 사용안함");
		slayout.addView(txtview);
		
		slayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				// Each row's handler sets its value and redraws all three icons, so exactly one
				// shows as on.
				nouseremocon.setImageResource(R.drawable.icon_coin_on);
				hString.Useremocon=0;
				userremocon.setImageResource(R.drawable.icon_coin_off);
				userremoconfront.setImageResource(R.drawable.icon_coin_off);
			}
		});
		
		LinearLayout rlayout=new LinearLayout(mParent);
		rlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(380), getDpi(30)));				
		rlayout.setOrientation(LinearLayout.HORIZONTAL);
		nslayout.addView(rlayout);
		
		userremocon=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(80),getDpi(30));
		userremocon.setLayoutParams(layoutParams);
		if(hString.Useremocon!=1)
			userremocon.setImageResource(R.drawable.icon_coin_off);
		else
			userremocon.setImageResource(R.drawable.icon_coin_on);
		rlayout.addView(userremocon);

		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(300),getDpi(30));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		txtview.setText(" 리모콘 사용 후면 카메라");
		rlayout.addView(txtview);
		
		rlayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				nouseremocon.setImageResource(R.drawable.icon_coin_off);
				hString.Useremocon=1;
				userremocon.setImageResource(R.drawable.icon_coin_on);
				userremoconfront.setImageResource(R.drawable.icon_coin_off);
				
				
			}
		});
		
		
		rlayout=new LinearLayout(mParent);
		rlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(380), getDpi(30)));				
		rlayout.setOrientation(LinearLayout.HORIZONTAL);
		nslayout.addView(rlayout);
		
		userremoconfront=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(80),getDpi(30));
		userremoconfront.setLayoutParams(layoutParams);
		if(hString.Useremocon!=2)
			userremoconfront.setImageResource(R.drawable.icon_coin_off);
		else
			userremoconfront.setImageResource(R.drawable.icon_coin_on);
		rlayout.addView(userremoconfront);

		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(300),getDpi(30));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		txtview.setText(" 리모콘 사용 전면 카메라");
		rlayout.addView(txtview);		
		
		rlayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				nouseremocon.setImageResource(R.drawable.icon_coin_off);
				hString.Useremocon=2;
				userremocon.setImageResource(R.drawable.icon_coin_off);
				userremoconfront.setImageResource(R.drawable.icon_coin_on);
			}
		});

		LinearLayout nlayout=new LinearLayout(mParent);
		nlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(380), getDpi(20)));				
		nlayout.setOrientation(LinearLayout.HORIZONTAL);
		nslayout.addView(nlayout);
		
		nodownmedia=new ImageView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(80),getDpi(20));
		nodownmedia.setLayoutParams(layoutParams);
		// Only the value 1 counts as on; any other value starts with the icon off, and the first
		// tap sets it to 1.
		if(hString.NoDownMedia!=1)
			nodownmedia.setImageResource(R.drawable.icon_coin_off);
		else
			nodownmedia.setImageResource(R.drawable.icon_coin_on);
		nlayout.addView(nodownmedia);

		txtview=new TextView(mParent);
		layoutParams=new LinearLayout.LayoutParams(getDpi(300),getDpi(20));
		txtview.setLayoutParams(layoutParams);
		txtview.setTextColor(0xff000000);
		txtview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		txtview.setText(" 미디어 파일 다운 받지 않음(악기연주 전용)");
		nlayout.addView(txtview);		

		nlayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View	view)
			{	
				// Toggles between 0 and 1 and keeps the icon in step with the value.
				if(hString.NoDownMedia==1)
				{
					hString.NoDownMedia=0;
					nodownmedia.setImageResource(R.drawable.icon_coin_off);
				}
				else
				{
					hString.NoDownMedia=1;
					nodownmedia.setImageResource(R.drawable.icon_coin_on);
				}
				
			}
		});
		
				
		// show() is what creates the dialog from the builder; the hide() right after keeps it
		// built but off screen until the settings button calls show() again.
		menudialog=new AlertDialog.Builder(mParent).setView(tlayout).show();
		menudialog.hide();
	}
	
	/**
	 * Returns -1 for any string that Long.parseLong rejects, so callers get a number either way.
	 */
	public long parseLong(String value)
	{
		try{
			return  Long.parseLong(value);
		}
		catch(NumberFormatException e)
		{
			return -1;
		}
	}
	
	public void LoadImageList()
	{
		mParent.AddImageList(realpath);
		
		mParent.SetMainFrame();
	}
	
	/**
	 * Writes the bundled lecture_back image as a JPEG at quality 100 into a zensaren folder under
	 * the external cache, then makes it the only image in the list. If writing fails, including
	 * when the folder does not exist, it returns before the list is touched.
	 */
	public void MakeBlankImage()
	{
		String blankpath= mParent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+"lectureblank.jpg";
		Bitmap temp= BitmapFactory.decodeResource( mParent.getResources(), R.drawable.lecture_back);
		
		File blankfile=new File(blankpath);
		try {
			OutputStream	outStream;
			outStream = new FileOutputStream(blankfile);
				  
			temp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.close();
		} catch (OutOfMemoryError e) {
			//메모리오류면...
			return;
		} catch (FileNotFoundException e) {
			//File not found
			return;
		} catch (IOException e) {
			return;
		}
		
		// The blank image becomes a one-slot list through the same InitImage and AddImage path
		// used for batch loading.
		InitImage(1);
		AddImage(blankpath);
		
	}
	
	
	/**
	 * Prepares a batch of exactly size slots. After this call AddImage may be called while
	 * nInitPos stays below size; the strip is emptied so that LoadBitmap can append the frames in
	 * order.
	 */
	public void InitImage(int size)
	{
		ImgList=new Imagelistshell[size];
		realpath=new String[size];

		imageroot.removeAllViews();
		nInitPos=0;
	}
	
	public void AddImage(String path)
	{
		// The path is written before the load. If the load fails, nInitPos does not advance, and
		// the next call overwrites the same slot.
		realpath[nInitPos]=path;
		Imagelistshell shell;
		shell=new Imagelistshell(path,nInitPos);
		if(shell.LoadBitmap())
		{
			ImgList[nInitPos]=shell;
			nInitPos++;
		}
		
		// Imagetotal counts only the loaded images, so it can be smaller than the arrays created
		// by InitImage.
		Imagetotal=nInitPos;
	}

	//get path of all images.
	public void LoadImage(String loadpath)
	{
		imageroot.removeAllViews();
		
		String fname="";
		String fpath="";
		String ftemp="";
		
		File		tmpfile;
		File		Path;
		Path=new File(loadpath);
		
		// Lists every entry of the folder; only names with a .jpg or .png extension, in any letter
		// case, are kept.
		File imgFiles[] = Path.listFiles();
		String tmpFiles[]=new String[imgFiles.length];
		
		int point=0;
		for(int i=0;i<imgFiles.length;i++)
		{
			tmpfile=imgFiles[i];
			fname=tmpfile.getName();
			fpath=tmpfile.getPath();
			
			int index=0;
			// The extension is taken from the first dot. "photo.JPG" gives ".JPG" and is kept,
			// "a.b.jpg" gives ".B.JPG" and is skipped, and a name that starts with a dot is
			// skipped because index is then 0.
			index = fname.indexOf("."); 
			
			ftemp="";
			if( index > 0 ) 
			{
				ftemp = fname.substring(index);
				ftemp=ftemp.toUpperCase();
			}
			
			if( ftemp.contentEquals(".JPG")==false && ftemp.contentEquals(".PNG")==false)
			{
				continue;
			}
			tmpFiles[point]=fpath;
			point++;
		}
		
		String[] imgFile=new String[point];
		for(int i=0;i<imgFile.length;i++)
		{
			imgFile[i]=tmpFiles[i];
		}
		
		realpath=imgFile;
		// Slides are ordered by full path, ignoring letter case, so "B.jpg" comes after "a.jpg".
		Arrays.sort(realpath, String.CASE_INSENSITIVE_ORDER);
		
		ImgList=new Imagelistshell[imgFile.length];
		Imagelistshell shell;

		point=0;
		// Images that fail to load are skipped: each loaded shell and its path move up to the next
		// free slot, and both arrays are cut to the loaded count.
		for(int i=0;i<realpath.length;i++)
		{
			// Each shell gets the compacted index point as its Number, so numbering stays gap-free
			// even when earlier files failed.
			shell=new Imagelistshell(realpath[i],point);
			if(shell.LoadBitmap()==false)
				continue;
			
			realpath[point]=realpath[i];
			ImgList[point++]=shell;				
		}
		realpath=Arrays.copyOf(realpath,point);
		ImgList=Arrays.copyOf(ImgList,point);
		
		Imagetotal=point;
		
		mParent.SetModify();
	}

	
	

	/**
	 * Converts dp to whole pixels by truncation: 40 gives 80 at density 2.0 and 105 at density
	 * 2.625.
	 */
	int getDpi(int size)
	{
		return (int)((float)size*m_iDPI);
	}
	
	/**
	 * Walks only the first Imagetotal entries, so those slots of ImgList must hold loaded shells.
	 */
	public void UnSelectAll()
	{
		for(int i=0;i<Imagetotal;i++)
		{
			ImgList[i].UnSelect();			
		}
	}
	
	/**
	 * One image in the strip: its path, decoded bitmap, black frame layout and selection state.
	 * The frame only exists after LoadBitmap succeeds, so AddView, InsertFront, InsertBack and
	 * UnSelect need that first.
	 */
	class Imagelistshell
	{
		/**
		 * Index of this shell in ImgList and in imageroot's children; the owning frame's methods
		 * renumber it after every reorder.
		 */
		public int Number=0;
		Boolean bSelect=false;
		Bitmap image=null;
		LinearLayout	shelllayout;
		String strPath;
		public void FreeBitmap()
		{
			if(image!=null)
			{
				image.recycle();
			}			
		}
		public Imagelistshell(String path,int number)
		{
			Number=number;
			strPath=path;
		}
		
		public void AddView()
		{
			imageroot.addView(shelllayout);
		}
		
		/**
		 * Removing first shrinks the child list, so inserting at Number-1 puts the frame just
		 * before its former neighbour. For example, [A,B,C] with C at 2 becomes [A,C,B].
		 */
		public void InsertFront()
		{			
			imageroot.removeView(shelllayout);			
			imageroot.addView(shelllayout,Number-1);
			
		}
		
		/**
		 * After the removal, index Number+1 is just past the former next frame. For example,
		 * [A,B,C] with A at 0 becomes [B,A,C].
		 */
		public void InsertBack()
		{			
			imageroot.removeView(shelllayout);			
			imageroot.addView(shelllayout,Number+1);
			
		}
		

		
		/**
		 * Decodes the file, builds a frame sized to the strip and appends it to imageroot, then
		 * wires the click that selects it. It returns false, with no frame added, when the file is
		 * missing, unreadable, not an image, or too large for memory.
		 */
		public Boolean LoadBitmap()
		{
			File			tmpfile;
			FileInputStream fistream;
			
			tmpfile=new File(strPath);
			try 
			{
				fistream=new FileInputStream(tmpfile);
				image=BitmapFactory.decodeStream(fistream);
				fistream.close();
			} 
			catch (FileNotFoundException e)
			{
				// File not found
				return false;
			}
			catch (IOException e)
			{
				// read error
				return false;
			}
			catch (OutOfMemoryError e)
			{
				return false;
			}
			
			// not a decodable image
			if(image==null)
				return false;
			
			int		imgsizeW;
			int		imgsizeH;

			imgsizeH=mParent.nScreenY-getDpi(80);
			// Width keeps the image's aspect ratio at the strip height. For example, a strip
			// height of 1000 pixels and a 400x300 image give a width of 1000 / 300 * 400 = 1333.
			imgsizeW=(int)(((float)imgsizeH/(float)image.getHeight())*(float)image.getWidth());

			shelllayout=new LinearLayout(mParent);
			LinearLayout.LayoutParams	layoutParams;
			// The frame is 6dp larger than the picture in each direction, and the picture is
			// centred in it, so a 3dp border of the frame's colour shows on each side.
			layoutParams=new LinearLayout.LayoutParams(imgsizeW+getDpi(6), imgsizeH+getDpi(6));
			shelllayout.setLayoutParams(layoutParams);
			shelllayout.setOrientation(LinearLayout.VERTICAL);
			shelllayout.setGravity(Gravity.CENTER);
			shelllayout.setBackgroundColor(0xff000000);
			
			// Always appended at the end, so callers must load shells in display order.
			imageroot.addView(shelllayout);
			
			ImageView img=new ImageView(mParent);
			layoutParams=new LinearLayout.LayoutParams(imgsizeW, imgsizeH);
			img.setLayoutParams(layoutParams);
			img.setImageBitmap(image);

			shelllayout.addView(img);

			shelllayout.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View	view)
				{	
					UnSelectAll();
					// Number is read at click time, so a frame moved by reordering still reports
					// its current index.
					SelectPos=Number;
					bSelect=true;
					// Red marks the selected frame; UnSelect turns it back to black.
					shelllayout.setBackgroundColor(0xffff0000);
				}
			});

			return true;
		}
		
		public void UnSelect()
		{
			bSelect=false;
			shelllayout.setBackgroundColor(0xff000000);
		}		

	}

}
