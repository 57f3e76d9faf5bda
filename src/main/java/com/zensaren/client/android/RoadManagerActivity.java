/*
 * Opens a portrait screen that keeps the display on and hands its layout to a
 * RoadManagerMainFrame, which fills it through AddView. onCreate first stores the screen size and
 * density in fields, then constructs the frame.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.frame.RoadManagerMainFrame;

public class RoadManagerActivity extends Activity {
    public DbManager dbManager=null;
    public int nScreenX=0;
    public int nScreenY=0;
    LinearLayout mainlayout=null;
    RoadManagerMainFrame mainFrame=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_road_manager);
        dbManager=new DbManager(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        // API 17 and later report the full physical size including the system bars; older versions
        // use getSize.
        if (Build.VERSION.SDK_INT >= 17) { display.getRealSize(outSize); }
        else {
            display.getSize(outSize);
        }
        nScreenX=outSize.x;
        nScreenY=outSize.y;
        m_iDPI = getResources().getDisplayMetrics().density;
        mainlayout=(LinearLayout) findViewById(R.id.mainlayout);
        mainFrame=new RoadManagerMainFrame(this,mainlayout);
        mainFrame.AddView();
    }
    public static float m_iDPI;
}
