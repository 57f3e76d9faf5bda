/*
 * Lists the subfolders of one of three storage locations as tappable rows in a scrolling white
 * column built by AddView. LoadForder, LoadModuhamgeForder and LoadOpenForder each clear the list,
 * set the title text and nLoadMode, and then add one ListShell row per subdirectory. A row's click
 * handler reads nLoadMode to pick which LectureActivity method receives the folder path: an image
 * list, a media list, or opening the project and returning to the main frame. AddView must run
 * before any load method, because they use titleview and forder_root.
 */
package com.zensaren.frame;

import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

import java.io.File;

public class LectureForderFrame {

	LectureActivity mParent;  
	LinearLayout Root,forder_root;
	TextView titleview;
	ScrollView forder_list;
	
	DbManager dbManager;
	HappyString hString = HappyString.hString;
	    
	/**
	 * Static, so every instance shares the density written by the latest constructor.
	 */
	public static float m_iDPI  = 0;   
	
	/**
	 * Selects the row click action: 0 for DCIM folders, 1 for moduhamge on external storage, 2 for
	 * moduhamge under the app's external cache directory.
	 */
	int nLoadMode = 0;
	
	public LectureForderFrame (LectureActivity activity,LinearLayout Contents)
	{
		mParent = activity;
		
		Root =  Contents ;
		m_iDPI  = mParent.getResources().getDisplayMetrics().density;
		
		dbManager = mParent.dbManager;
	}

	public void AddView()
	{
		
		LinearLayout.LayoutParams MainFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));  	    		 
		titleview = new TextView(mParent);
		titleview.setLayoutParams(MainFrameParams);
		titleview.setGravity(Gravity.CENTER_VERTICAL);
		titleview.setBackgroundColor(0xFF4169E1);   
		titleview.setTextColor(0xFFFFFFFF);
		titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		titleview.setText("   갤러리(DCIM)폴더의 하부 폴더에 있는 사진 전체를 로드 합니다.");
		Root.addView(titleview);	 
		
		
		forder_list = new ScrollView(mParent);
		MainFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);  	        
		forder_list.setLayoutParams(MainFrameParams);  		
		Root.addView(forder_list);	
		
		// The ScrollView accepts a single child, so all rows go into this vertical column.
		forder_root = new LinearLayout(mParent);
		MainFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);  	        
		forder_root.setLayoutParams(MainFrameParams);  
		forder_root.setOrientation(LinearLayout.VERTICAL);
		forder_root.setGravity(Gravity.CENTER_HORIZONTAL);
		forder_root.setBackgroundColor(0xFFFFFFFF);		
		forder_list.addView(forder_root);	
		
	}
	
	/**
	 * Converts dp to pixels by truncation; at density 2.0, 40 becomes 80 px.
	 */
	int getDpi(int size)
	{
		return (int)((float)size*m_iDPI);
	}
	
	public void LoadForder()
	{
		titleview.setText("   갤러리(DCIM)폴더의 하부 폴더에 있는 사진 전체를 로드 합니다.");
		
		nLoadMode = 0;
		
		// Clearing first keeps rows from an earlier load, which belong to another mode, out of the
		// list.
		forder_root.removeAllViews();
		
		String SDPath = Environment.getExternalStorageDirectory().toString()+"/DCIM";
		File f = new File(SDPath);
		File[] files=f.listFiles();
		// missing or unreadable folder
		if(files == null)
			return;
		
		// Walks the listing backwards; with 3 entries the indexes visited are 2, 1 and 0.
		int nNm = files.length - 1;		
		for(int i=0;i<files.length;i++)
		{
			File file = files[nNm-i];
			// Plain files are skipped, so only directories become rows.
			if(file.isDirectory())
			{
				String fname = file.getName();
				String path = file.getPath(); 
				new ListShell(path,fname);
			}
		}					
		
	}
	
	public void LoadModuhamgeForder()
	{
		titleview.setText("   moduhamge 폴더의 하부폴더의 MP3,MP4 를 모두 로드합니다.");
		
		nLoadMode = 1;
		
		forder_root.removeAllViews();
		
		File f;
	
		String SDPath = Environment.getExternalStorageDirectory().toString()+"/moduhamge";
		f = new File(SDPath);
		
		File[] files=f.listFiles();
		// missing or unreadable folder
		if(files == null)
			return;
		
		int nNm = files.length - 1;	
		for(int i=0;i<files.length;i++)
		{
			File file = files[nNm-i];
			if(file.isDirectory())
			{
				String fname = file.getName();
				String path = file.getPath(); 
				new ListShell(path,fname);
			}
		}					
		
	}
	
	public void LoadOpenForder()
	{
		titleview.setText("   프로젝트 폴더를 선택하세요.");
		
		nLoadMode = 2;
		forder_root.removeAllViews();
		File cacheDir = mParent.getExternalCacheDir();
		// shared storage unavailable
		if(cacheDir == null)
			return;
		// Unlike LoadModuhamgeForder, this reads moduhamge inside the app's external cache
		// directory, not the storage root.
		String SDPath = cacheDir.toString()+"/moduhamge";
		File f = new File(SDPath);
		File[] files=f.listFiles();
		// missing or unreadable folder
		if(files == null)
			return;
		
		int nNm = files.length - 1;	
		for(int i=0;i<files.length;i++)
		{
			File file = files[nNm-i];
			if(file.isDirectory())
			{
				String fname = file.getName();
				String path = file.getPath(); 
				new ListShell(path,fname);
			}
		}		
	}
	
	
	/**
	 * One folder row; the constructor adds its views to forder_root itself, so callers do not keep
	 * the object.
	 */
	class ListShell
	{		
		LinearLayout list_root;
		
		String strPath;
		String strForder;
		
		public ListShell(String path,String fname)
		{							
			strPath = path;
			strForder = fname;
			
			// The row leaves a 50 dp margin; on a 1080 px screen at density 2.0 it is 980 px wide.
			int width = mParent.nScreenX - getDpi(50);
			
			list_root = new LinearLayout(mParent);
			list_root.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			list_root.setOrientation(LinearLayout.HORIZONTAL);
			list_root.setGravity(Gravity.CENTER_VERTICAL);
			list_root.setBackgroundColor(0xFFFFFFFF);
			forder_root.addView(list_root);
			
			ImageView forder_image = new ImageView(mParent);
			forder_image.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			forder_image.setBackgroundColor(0xFFFFFFFF);
			forder_image.setImageResource(R.drawable.forder_image);		        					
			list_root.addView(forder_image);				
			
			TextView forder_title = new TextView(mParent);
			forder_title.setLayoutParams(new LinearLayout.LayoutParams(mParent.nScreenX-getDpi(40), getDpi(40)));
			forder_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
			forder_title.setGravity(Gravity.CENTER_VERTICAL);
			forder_title.setTextColor(0xFF000000);
			forder_title.setBackgroundColor(0xFFFFFFFF);
			forder_title.setText(fname);
			list_root.addView(forder_title);
			
			
			list_root.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{ 
					// nLoadMode is read at click time, but every load clears the rows, so it still
					// matches the mode that built this row.
					if(nLoadMode == 0)
						mParent.SetImgListFrame(path);	
					else if(nLoadMode == 1)
						mParent.LoadMediaList(path);	
					else if(nLoadMode == 2)
					{
						mParent.OpenMlk(path,fname);
						// After the project is opened, the activity switches back to its main
						// frame.
						mParent.SetMainFrame();
					}
				}
			});
					
		}
		
	}
	
	
	
};
