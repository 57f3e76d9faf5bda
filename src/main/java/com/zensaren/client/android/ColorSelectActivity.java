/*
 * Fills a column with 40-unit color swatches, starting from the intent's color and stepping
 * channels by depth until a channel passes 255. SelectColor returns a chosen color with RESULT_OK
 * and closes the activity.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.zensaren.apifunc.ColorSelectView;
import com.zensaren.apifunc.HappyString;

public class ColorSelectActivity extends Activity {	  	
	 LinearLayout mainlayout = null;
	 
	 /**
	  * Static, and overwritten from the intent on every launch, defaulting to 10.
	  */
	 public static int INCDEPTH = 10;
	 public static  int checkcolor = 0;
	 public static float m_iDPI; // 화소밀도값 
		
	 int basecolor = 0;
	 int alpha = 0;
	 int red = 0;
	 int green = 0;
	 int blue= 0;
	 int base = 0; 
	 	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_color_select);           
        
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        Intent intent =  getIntent();
        basecolor = intent.getIntExtra("color", 0); // 색정보전송
        base = intent.getIntExtra("base", 0); // 베이스 색정보 전송 
        INCDEPTH = intent.getIntExtra("depth", 10); // 색상간격 전송 
        
        red =  Color.red(basecolor);
        green =  Color.green(basecolor);
        blue =   Color.blue(basecolor);
        
        m_iDPI = getResources().getDisplayMetrics().density;
        HappyString.hString.topActivity = this;
                
        // Each pass adds a swatch and then steps the channels. With depth 10, base 0, and green
        // and blue starting at 100, green goes 100, 110 … 250, so 16 swatches are added before 260
        // ends the loop. The loop ends only through these channel checks, so it needs a positive
        // depth and a base from 0 to 5.
        while (true) { // 색상설정 
        	// 40 dp 높이의 색기준
            ColorSelectView colorselectview = new ColorSelectView(this);
            colorselectview.setLayoutParams(new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40)));
            // checkcolor is static and ends up holding the last swatch's color.
            checkcolor= Color.argb(0xFF, red, green, blue);
            colorselectview.setBackgroundColor(checkcolor);
            colorselectview.SetColor(checkcolor); // 색상 전달 
            mainlayout.addView(colorselectview); // 최종 추가 
        	
        	// Bases 0 to 2 clamp their own channel at 255 and stop when either other channel
        	// passes it. Base 3 clamps red and green and stops on blue. Bases 4 and 5 pin two
        	// channels at 255 and step the third.
        	if (base == 0) { // rgb 중에 R이 기준 
        		red += INCDEPTH;
        		if (red > 255) red = 255;
        		green += INCDEPTH;
        		blue += INCDEPTH;
        		if (green > 255 || blue > 255) break;
        	} else if (base == 1) {
                green += INCDEPTH;
                if (green > 255) green = 255;
            	red += INCDEPTH;
            	blue += INCDEPTH;
        		if (red > 255 || blue > 255) break;
        	} else if (base == 2) {
                blue += INCDEPTH;
                if (blue > 255) blue = 255;
                green += INCDEPTH;
            	red += INCDEPTH;
        		if (green > 255 || red > 255) break;
        	} else if (base == 3) {
                red += INCDEPTH;
                if (red > 255) red = 255;
                green += INCDEPTH;
                if (green > 255) green = 255;
                blue += INCDEPTH;
                if (blue > 255) break;
        	} else if (base == 4) {
                red += INCDEPTH;
                green = 255;
                blue = 255;
                if (red > 255) break;
        	} else if (base == 5) {
                green += INCDEPTH;
                red = 255;
                blue = 255;
                if (green > 255) break;
        	}
        }        
    }	

    @Override protected void onDestroy () {
    	HappyString.hString.topActivity = null;
    	super.onDestroy();
    }
        
    public void SelectColor(int selectcolor) { // 색선택
        Intent intent =  new Intent();
        intent.putExtra("color", selectcolor);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    
    /**
     * Scales dp to pixels with the density read in onCreate, truncating, so 40 at density 2.75
     * gives 110.
     */
    int getDpi(int px) {        
        return (int)(px*m_iDPI);
   }	    
}
