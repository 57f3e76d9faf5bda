/*
 * A 40dp title bar holds the contract title and an OK button, and the rest of the screen is a
 * SignView drawing area. OK snapshots the view's drawing cache and first sets the result to OK. It
 * then lets SaveFile turn the result into canceled if writing fails, and only then finishes. Title
 * and button labels come from the shared HappyString instance. That instance also tracks this
 * activity as its top activity until onDestroy.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.ZensarenFrame;
import com.zensaren.frame.SignView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Landscape signature pad; OK saves the drawing as a JPEG in the external cache and returns
 * RESULT_OK with no data, or RESULT_CANCELED when the file cannot be written.
 */
public class SignActivity extends Activity {

	/**
	 * Local reference to the shared HappyString instance, used for the label strings.
	 */
	HappyString hString;
	float m_iDPI=0;
	SignView image = null;
	/**
	 * Stays 1 after the first OK tap, so later taps do nothing while the activity finishes.
	 */
	int click = 0; // 클릭이벤트 체크
	public String contracttext=null;//계약문서
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    setContentView(R.layout.activity_sign);
		Intent intent=getIntent();
		contracttext=intent.getStringExtra("contracttext");
	    hString=HappyString.hString;
		m_iDPI=getResources().getDisplayMetrics().density;
	    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    Point size = new Point();
	    // Uses getSize, not getRealSize, so the heights below exclude system decorations.
	    display.getSize(size);
	    LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
	    
	    LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(40.0f*m_iDPI));

	    LinearLayout layout=new LinearLayout(this);
	    layout.setOrientation(LinearLayout.HORIZONTAL);
	    layout.setLayoutParams(param);
	    
	    mainLayout.setBackgroundColor(0xffffffff);

	    mainLayout.addView(layout);
	    TextView text=new TextView(this);
		// The title is 80dp narrower than the screen; 2000 px at density 2.0 gives 1840 px, next
		// to the 40dp OK button.
		text.setLayoutParams(new LinearLayout.LayoutParams(size.x-(int)(80.0f*m_iDPI),(int)(40.0f*m_iDPI)));
		text.setBackgroundColor(ZensarenFrame.TITLEBACKGROUND);
		text.setText(hString.getstrSigncontract());
		text.setTextColor(0xffffffff);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    layout.addView(text);
	    
	    final TextView okbut=new TextView(this);
	    okbut.setLayoutParams(new LinearLayout.LayoutParams((int)(40.0f*m_iDPI),(int)(40.0f*m_iDPI)));
	    okbut.setBackgroundColor(ZensarenFrame.TITLEBACKGROUND);
		okbut.setText(hString.getstrOkbut());
		okbut.setTextColor(0xffffffff);
		okbut.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    layout.addView(okbut);

	    // The drawing area fills the height below the bar; 1080 px at density 2.0 gives 1000 px.
	    LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,size.y-(int)(40.0f*m_iDPI));
	    image = new SignView(this);
	    image.setLayoutParams(param2);
	    image = new SignView(this);
	    image.setLayoutParams(param2);
	    image.setBackgroundColor(0xffffffff);
	    mainLayout.addView(image);
	    		
	    okbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if( click != 0)
					return;

				click = 1;
				// The snapshot comes from the drawing cache, which holds what the view has drawn
				// so far.
				image.buildDrawingCache();
				Bitmap bitmap = image.getDrawingCache();
				Intent intent=new Intent();
				// Set before saving so SaveFile can replace it with RESULT_CANCELED on failure;
				// the result is delivered at finish().
				setResult(Activity.RESULT_OK,intent);
				SaveFile(bitmap);
				// Recycled only after SaveFile has finished compressing it to disk.
				bitmap.recycle();
				finish();
			}
		});
	    HappyString.hString.topActivity=this;
	}
	@Override
	protected void onDestroy(){
		HappyString.hString.topActivity=null;
		super.onDestroy();
	}
	/**
	 * Writes to <external cache>/zensaren/temp.jpg at quality 100, replacing the previous file.
	 * A file that cannot be opened or written turns the result back to RESULT_CANCELED.
	 */
	void SaveFile(Bitmap bitmap){
		// 저장할 Config 설정 : 이미지를 저장할 설정을 설정 - png(손실없지만 용량 큼), jpg(손실 되지만 용량 작음)
        Bitmap.CompressFormat capture = Bitmap.CompressFormat.JPEG;
 
        // 저장할 경로 설정
        String strFilePath = getExternalCacheDir().toString() + File.separator + "zensaren"+ File.separator+"temp";
        // The final path is <external cache>/zensaren/temp.jpg.
        strFilePath += ".jpg";
 
        File fileCacheItem = new File(strFilePath);
        OutputStream out = null;
 
        // 이미지 저장
        try {
            out = new FileOutputStream( fileCacheItem );
            // A false return from compress marks a failed encode; this setResult carries no
            // intent.
            if(!bitmap.compress(capture, 100, out))
                setResult(Activity.RESULT_CANCELED);
            out.close();
        } catch ( IOException e) {
            e.printStackTrace();
            // Any IOException, including failing to open the file, cancels the result.
            setResult(Activity.RESULT_CANCELED);
        }
	}
}
