/*
 * Lists a sample text in each size from 5 to 59 dip, one clickable row per size, and returns the
 * tapped size to the caller as the "fontsize" extra.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;

public class FontSelectActivity extends Activity {
LinearLayout mainlayout=null;
HappyString hString=null;
int size=0;
    /**
     * Display density, set in onCreate before getDpi first uses it.
     */
    public static float m_iDPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_font_select);
        hString=HappyString.hString;
        m_iDPI = getResources().getDisplayMetrics().density;
        mainlayout = (LinearLayout) findViewById(R.id.fontmainlayout);

        for(size=5; size<60; size++){
            int height=size;
            // Rows never drop below 30 dip plus 5 of padding. Size 12 gives 35 dip, which is 70 px
            // at density 2.0, while size 40 gives 45 dip, which is 90 px.
            if( size < 30 ) height=30;
            int nsize=getDpi(height+5);
            TextView tx = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, nsize);
            tx.setLayoutParams(params);
            tx.setBackgroundColor(0xffffffff);
            tx.setTextColor(0xff000000);
            tx.setText("size=" + size + ","+hString.getstrTesttext());
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            mainlayout.addView(tx);
            tx.setOnClickListener(new View.OnClickListener(){
                // Copies the field's value at this iteration; reading size inside onClick would
                // see 60, its value after the loop.
                int fontSize=size;
                @Override
                public void onClick(View v){
                    SetFontSize(fontSize);
                }
            });
        }
        HappyString.hString.topActivity=this;
    }

    @Override
    protected void onDestroy(){
        HappyString.hString.topActivity=null;
        super.onDestroy();
    }

    public void SetFontSize(int fontSize){
        Intent intent = new Intent(); //Intent 클래스 선언
        intent.putExtra("fontsize", fontSize);
        setResult(RESULT_OK, intent);
        finish(); //현재 액티비티 소멸
    }

    int getDpi(int dip){
        // The cast truncates toward zero: 35 dip at density 1.5 is 52.5, giving 52 px.
        return (int) ((dip)*m_iDPI);
    }
}
