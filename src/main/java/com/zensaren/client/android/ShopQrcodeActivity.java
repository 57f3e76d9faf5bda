/*
 * Shows a portrait screen with a QR code built from the "qrdata" intent extra, a title and a
 * message above it, and a close button below it. onCreate reads the extras and measures the
 * display. It calls MakeQrCode before building any views, because the image view reads the
 * finished bitmap. It then stacks the views in code in one vertical container, sizing them from
 * the screen width and density. While the activity is alive it is registered as HappyString's top
 * activity, and the reference is cleared in onDestroy.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zensaren.apifunc.HappyString;

public class ShopQrcodeActivity extends Activity {
	/**
	 * Density scale used by getDpi; it is static, so every onCreate of this class overwrites it.
	 */
	public static float m_iDPI;

	/**
	 * Full display size in pixels; on API 17 and later this includes the system bars.
	 */
	int nScreenX,nScreenY;
	/**
	 * Stays null if encoding fails, and the image view then shows nothing.
	 */
	Bitmap qrbitmap=null;

	LinearLayout Mainlayout=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_shop_qrcode);
		Intent intent=getIntent();
		String qrdata=intent.getStringExtra("qrdata");
		String title=intent.getStringExtra("title");
		String message=intent.getStringExtra("message");
		// Must be set before the first getDpi call below.
		m_iDPI=getResources().getDisplayMetrics().density;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// getRealSize exists only from API 17; older devices fall back to getSize, which excludes
		// window decorations.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size);
		} else {
			display.getSize(size);
		}
		nScreenX = size.x;
		nScreenY = size.y;
		MakeQrCode(qrdata);

		Mainlayout=(LinearLayout)findViewById(R.id.mainlayout);
		Mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		Mainlayout.setOrientation(LinearLayout.VERTICAL);
		Mainlayout.setBackgroundColor(0xfff5f5dc);

		TextView text=new TextView(this);
		// At density 2.0, getDpi(30) gives a 60 px high title bar.
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(30));
		text.setLayoutParams(params1);
		text.setBackgroundColor(0xffffffff);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		text.setTextColor(0xff0000cd);
		text.setText(title);
		Mainlayout.addView(text);

		TextView textend=new TextView(this);
		textend.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(1)));
		textend.setBackgroundColor(0xff000000);
		Mainlayout.addView(textend);

		TextView Textview=new TextView(this);
		// Leaves 60dp of the width unused; for example 1080 px at density 3.0 gives 1080 - 180 =
		// 900 px.
		LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(nScreenX-getDpi(60),getDpi(100));
		Textview.setLayoutParams(param1);
		Textview.setGravity(Gravity.CENTER_VERTICAL);
		Textview.setTextColor(0xff000000);
		Textview.setBackgroundColor(0xfff5f5dc);
		Textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		Textview.setText(message);
		Mainlayout.addView(Textview);

		// Empty view used only as a 30dp vertical gap.
		TextView textblock=new TextView(this);
		LinearLayout.LayoutParams paramblock=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(30));
		textblock.setLayoutParams(paramblock);
		Mainlayout.addView(textblock);

		ImageView qrimage=new ImageView(this);
		// Square image that is 100dp narrower than the screen; 1080 px at density 3.0 gives 780
		// px, and the 500 px bitmap is scaled to fit.
		qrimage.setLayoutParams(new LinearLayout.LayoutParams(nScreenX-getDpi(100),nScreenX-getDpi(100)));
		qrimage.setImageBitmap(qrbitmap);
		Mainlayout.addView(qrimage);

		TextView textblock2=new TextView(this);
		LinearLayout.LayoutParams paramblock2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(30));
		textblock2.setLayoutParams(paramblock2);
		Mainlayout.addView(textblock2);

		TextView Closebut=new TextView(this);
		LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(nScreenX-getDpi(100),getDpi(50));
		Closebut.setLayoutParams(param2);
		Closebut.setBackgroundColor(0xff4169e1);
		Closebut.setTextColor(0xffffffff);
		Closebut.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		Closebut.setGravity(Gravity.CENTER);
		Closebut.setText("닫기");
		Mainlayout.addView(Closebut);

		Closebut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		HappyString.hString.topActivity=this;
	}
	@Override
	protected void onDestroy(){
		// Cleared so the shared field stops pointing at this destroyed activity.
		HappyString.hString.topActivity=null;
		super.onDestroy();
	}
	/**
	 * Truncates toward zero; for example 1dp at density 1.5 becomes 1 px.
	 */
	int getDpi(int dpi){
		return (int)((float)dpi*m_iDPI);
	}

	/**
	 * Encodes str as a 500 by 500 QR matrix and copies it into a bitmap one pixel at a time. A
	 * WriterException is only logged, which leaves qrbitmap unchanged.
	 */
	public void MakeQrCode(String str){
		int size=500;
		QRCodeWriter writer=new QRCodeWriter();
		try{
			BitMatrix bmat=writer.encode(str, BarcodeFormat.QR_CODE,size,size);
			Bitmap bitmap=Bitmap.createBitmap(size, size,Bitmap.Config.ARGB_8888);
			for(int x=0;x<size;x++){
				for(int y=0;y<size;y++){
					// Set bits become opaque black and clear bits opaque white; this makes 250,000
					// setPixel calls.
					bitmap.setPixel(x, y,(bmat.get(x,y)?0xff000000:0xffffffff));
				}
			}
			qrbitmap=bitmap;
		}catch(WriterException e){e.printStackTrace();}
	}
}
