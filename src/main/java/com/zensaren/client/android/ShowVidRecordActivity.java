/*
 * Landscape camera screen that records one video into the app's external files directory, under
 * the name given in the "filename" extra. A 50dp black menu column holding a record toggle is
 * added to the horizontal layout before the camera frame is created. The first tap starts
 * recording and notes the time. The second tap stops the camera and finishes with RESULT_OK and
 * the elapsed milliseconds in a "distance" extra.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.ShopCameraRecordFrame;

public class ShowVidRecordActivity extends Activity {
	public static float m_iDPI;
	DbManager dbManager;
	public int nScreenX=0,nScreenY=0;
	LinearLayout Mainframe=null;
	LinearLayout Menuframe=null;
	ImageView Menu_button=null;
	ImageView Record_button=null;
	ShopCameraRecordFrame cameraFrame=null;
	/**
	 * Overwritten by the intent extra in onCreate, which may set it to null.
	 */
	String fileName="";
	/**
	 * Toggle state: false before recording, true while recording.
	 */
	Boolean bRecord=false;
	/**
	 * Wall-clock milliseconds marking the start and stop of recording.
	 */
	long nStarttime=0,nEndtime=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_show_vid_record);
		m_iDPI=getResources().getDisplayMetrics().density;
		dbManager=new DbManager(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent=getIntent();
		fileName=intent.getStringExtra("filename");
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size);
		} else {
			display.getSize(size);
		}
		nScreenX = size.x;
		nScreenY = size.y;
		Mainframe=(LinearLayout)findViewById(R.id.mainlayout);
		Mainframe.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(getDpi(50), LinearLayout.LayoutParams.MATCH_PARENT);
		Menuframe=new LinearLayout(this);
		Menuframe.setLayoutParams(params);
		Menuframe.setOrientation(LinearLayout.VERTICAL);
		Menuframe.setBackgroundColor(0xff000000);
		Mainframe.addView(Menuframe);
		// Runs before cameraFrame is created, so the menu column is the layout's first child.
		this.AddMenuLayout();
		cameraFrame=new ShopCameraRecordFrame(this,Mainframe);
		HappyString.hString.topActivity=this;
	}
	@Override
	protected void onDestroy(){
		HappyString.hString.topActivity=null;
		super.onDestroy();
	}
	void AddMenuLayout(){
		Menu_button=new ImageView(this);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		Menu_button.setLayoutParams(params);
		Menu_button.setImageResource(R.drawable.myshop_menuicon3_o);
		Menuframe.addView(Menu_button);

		Record_button=new ImageView(this);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getDpi(50),getDpi(50));
		Record_button.setLayoutParams(param);
		Record_button.setImageResource(R.drawable.button_record);
		Menuframe.addView(Record_button);
		Record_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!bRecord){//레코딩을 하지 않기에 레코딩을 시작한다.
					// For example, a filename of "a.mp4" records to <external files dir>/a.mp4.
					String strPath=getExternalFilesDir(null).getPath()+"/"+fileName;
					cameraFrame.InitRecord(strPath);
					nStarttime=System.currentTimeMillis();
					bRecord=true;
					Record_button.setImageResource(R.drawable.button_stop);
				}else{//레코딩을 중지한다.
					bRecord=false;
					cameraFrame.CloseCamera();
					nEndtime=System.currentTimeMillis();
					// For example, starting at 1000 ms and stopping at 6500 ms reports 5500.
					long distance=nEndtime-nStarttime;
					Intent intent=new Intent();
					intent.putExtra("result","ok");
					intent.putExtra("distance",distance);
					// Leaving with Back skips this, so the caller gets RESULT_CANCELED and no
					// distance.
					setResult(Activity.RESULT_OK,intent);
					finish();
				}
			}
		});
	}
	public int getDpi(int dpi){
		return (int)((float)dpi*m_iDPI);
	}
}
