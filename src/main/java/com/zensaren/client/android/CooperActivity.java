/*
 * Hosts two stacked frames, a main content frame and a menu frame, and routes menu picks and the
 * back key between them. onCreate builds both frames, then loads the main frame's page. nProcess
 * records what the back key should undo: 1 means the menu is showing, 2 means a menu link replaced
 * the main page, and 0 means nothing is pending.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.CooperMainFrame;
import com.zensaren.frame.CooperMenuFrame;

public class CooperActivity extends Activity {
    FrameLayout frMain = null;
    LinearLayout Mainlayout = null;
    CooperMainFrame Mainframe = null;

    FrameLayout frMenu = null;
    LinearLayout Menulayout = null;
    CooperMenuFrame Menuframe = null;

    int nProcess = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay ahead of setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_cooper);
        frMain = (FrameLayout) findViewById(R.id.mainframe);
        Mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        Mainframe = new CooperMainFrame(this, frMain, Mainlayout, 0);
        Mainframe.AddView();
        Mainframe.OnCreate();

        frMenu = (FrameLayout) findViewById(R.id.menuframe);
        Menulayout = (LinearLayout) findViewById(R.id.menulayout);
        Menuframe = new CooperMenuFrame(this, frMenu, Menulayout, 0);
        Menuframe.AddView();
        Menuframe.OnCreate();

        Mainframe.LoadUrl();
        // Set last and cleared in onDestroy, so the shared topActivity points here only while this
        // activity is alive.
        HappyString.hString.topActivity=this;
    }

    @Override
    protected void onDestroy(){
        HappyString.hString.topActivity=null;
        super.onDestroy();
    }

    /**
     * Back-key handling by state: after ShowMenu then MenuSelect (state 2), one back press reloads
     * the main frame's default page and resets to 0, and a second press finishes the activity.
     * With the menu merely open (state 1), back only hides it.
     */
    public void ShowMain(){
        if( nProcess == 2 ){
            Mainframe.LoadUrl();
            nProcess = 0;
        } else if( nProcess == 1 ){
            HideMenu();
            nProcess = 0;
        } else {
            finish();
        }
    }

    /**
     * Applies the new size first, then builds the menu and loads its page.
     */
    public void setMenusize(int width, int height){
        Menuframe.SetMenusize(width, height);
        Menuframe.LoadCooperMenu();
        Menuframe.Loadurl();
    }

    public void ShowMenu(){
        nProcess = 1;
        frMenu.setVisibility(View.VISIBLE);
    }

    public void HideMenu(){
        nProcess = 0;
        frMenu.setVisibility(View.GONE);
    }

    /**
     * Marking state 2 lets the next back press restore the main frame's own page instead of
     * closing the activity.
     */
    public void MenuSelect(String clickUrl){// 메뉴에서 클릭한것을 Mainframe에 연결한다.
        nProcess = 2;
        Mainframe.LoadUrl(clickUrl);
        frMenu.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed(){
        ShowMain();
    }

}
