/*
 * Reads the screen size and density into fields before building the view, then decodes the file
 * and hands it to a PhotoScaleView with this activity; a file that can't be decoded ends the
 * activity at once.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.PhotoScaleView;

/**
 * Shows the local photo named by the "filename" extra full screen in a PhotoScaleView, which
 * zooms and pans it.
 */
public class PhotoViewActivity extends Activity {

	public int nScreenX = 0;
	public int nScreenY = 0;
	/**
	 * Static, so it is set again by every onCreate and shared by all instances.
	 */
	public static float m_iDPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_photo_view);
		HappyString.hString.topActivity = this;
		m_iDPI = getResources().getDisplayMetrics().density;

		Point point = new Point();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
		nScreenX = point.x;
		nScreenY = point.y;

		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("filename"));
		// decodeFile gives null for a missing or unreadable path.
		if(bitmap == null) {
			finish();
			return;
		}
		PhotoScaleView photoview = new PhotoScaleView(this);
		photoview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The screen fields and m_iDPI are already set before this call.
		photoview.SetBitmap(bitmap, this);
		((LinearLayout) findViewById(R.id.mainlayout)).addView(photoview);
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}

	/**
	 * Truncates: 10 at density 2.75 gives 27.
	 */
	public int getDpi(int size) {
		return (int) (size * m_iDPI);
	}
}
