/*
 * Builds one chat-list row out of nested LinearLayouts and adds it to the frame's main layout, at
 * the top when Insert is set and at the bottom otherwise. The constructor records screen size and
 * density. AddView(int) then sets the row heights and calls the SetHeight and SetContentGravity
 * hooks, so a subclass can adjust sizes and gravity before any view is sized. It lays out a
 * content column between two narrow user columns, and ShowUser hides the avatar panels in those
 * columns. next and prev can link rows into a list, but this class never sets or follows them.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.frame.Chatframenew;

public class ChatBaseObject {

    /**
     * Stored as given by SetIdx and SetUserIdx; nothing in this class reads them.
     */
    public String ServerIdx = "";
    public String Idx = "";
    public String Useridx = "";

    public int Style = 0;

    /**
     * Neighbour links for a doubly linked list of rows; DeleteThis leaves them unchanged.
     */
    public ChatBaseObject next = null;
    public ChatBaseObject prev = null;


    Activity Parent = null;
    /**
     * Read during field initialisation, so HappyMainActivity.hMainActivity must already be set, or
     * constructing any row throws NullPointerException.
     */
    DbManager dbManager = HappyMainActivity.hMainActivity.dbManager;
    HappyString hString = HappyString.hString;

    Chatframenew MainFrame = null;
    LinearLayout mainlayout = null;
    ScrollView mainscroll = null;

    public LinearLayout root = null;
    LinearLayout topblank = null;
    LinearLayout bottomblank = null;

    /**
     * Pixel size of the default display, captured once in the constructor; contentwidth is derived
     * from nScreenX.
     */
    protected int nScreenX = 0;
    protected int nScreenY = 0;

    /**
     * Totalheight is the content height plus blanks and status area, and RealHeight is the content
     * height alone; both become WRAP_CONTENT (-2) when AddView receives WRAP_CONTENT.
     */
    protected int contentwidth = 0;
    protected int Totalheight = 0;
    protected int RealHeight = 0;
    protected int contentgravity = Gravity.LEFT;

    /**
     * The size constants below are in dp and pass through getDpi before use.
     */
    final static int STATUSHEIGHT = 40;

    /**
     * Static, so each constructor overwrites the one density value shared by every row.
     */
    public static float m_iDPI = 0;

    final static int USERWIDTH = 40;
    final static int USERWIDTHBLANK = 5;
    final static int USERTOPMARGIN = 35;

    final static int TOPBOTTOMBLANK = 10;

    final static int USERPANWIDTH = USERWIDTH;

    ImageView userbitmap = null;
    int userbackcolor = Color.WHITE;

    /**
     * When true, AddView puts the row at index 0 of mainlayout instead of appending it.
     */
    Boolean Insert = false;

    public ChatBaseObject(Activity parent, Chatframenew MainFrame) {
        Parent = parent;
        this.MainFrame = MainFrame;
        mainlayout = MainFrame.getMainLayout();
        mainscroll = MainFrame.getMainScroll();

        final Display display = ((WindowManager) Parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        nScreenX = size.x;
        nScreenY = size.y;

        m_iDPI = Parent.getResources().getDisplayMetrics().density;

    }



    public void SetIdx(String vServerIdx, String vIdx) {
        ServerIdx = vServerIdx;
        Idx = vIdx;
    }

    public void SetInsert(Boolean value) {
        Insert = value;
    }

    public void SetUserIdx(String value) {
        Useridx = value;
    }

    /**
     * Converts dp to pixels by truncating the product: at density 1.5, getDpi(5) gives 7.5, cut to
     * 7.
     */
    int getDpi(int dp) {
        return (int) (m_iDPI * dp);

    }

    /**
     * Called by AddView after Totalheight and RealHeight are set and before any view is sized, so
     * an override can change them; empty here.
     */
    public void SetHeight() {

    }

    /**
     * Detaches only root from mainlayout; the object and its links stay as they are.
     */
    public void DeleteThis() {
        mainlayout.removeView(root);
    }

    /**
     * Hides both avatar panels. It dereferences mypan and visitorpan, so it works only after
     * AddView has created them.
     */
    public void ShowUser() {
        mypan.setVisibility(View.GONE);
        visitorpan.setVisibility(View.GONE);
    }

    LinearLayout visitorlayout = null;
    LinearLayout mylayout = null;

    LinearLayout contentlayout = null;
    LinearLayout contentmain = null;
    LinearLayout visitorpan = null;
    LinearLayout mypan = null;

    public void SetUpPos(int pos) {

    }

    public void Free() {

    }

    /**
     * root stacks topblank, contentmain and bottomblank vertically. contentmain places a spacer,
     * the visitor column, the content column and the own column side by side. height is the
     * content height in pixels, or WRAP_CONTENT.
     */
    public void AddView(int height) {
        // Fixed heights get room for the top/bottom blanks and the status area
        if (height != LinearLayout.LayoutParams.WRAP_CONTENT) {
            // At density 3.0 with height 270, Totalheight is 270 + 60 + 120 = 450, and RealHeight
            // stays 270.
            Totalheight = height + getDpi(TOPBOTTOMBLANK + TOPBOTTOMBLANK) + getDpi(STATUSHEIGHT);
            RealHeight = height;
        } else {
            // WRAP_CONTENT passes through unchanged, so the side columns, which use Totalheight,
            // also wrap.
            Totalheight = height;
            RealHeight = height;
        }

        SetHeight();


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        root = new LinearLayout(Parent);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(params);
        if (Insert == true) {
            mainlayout.addView(root, 0);

        } else {
            mainlayout.addView(root);

        }

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getDpi(TOPBOTTOMBLANK));
        topblank = new LinearLayout(Parent);
        topblank.setLayoutParams(params);
        topblank.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(topblank);

        contentmain = new LinearLayout(Parent);

        // contentmain leaves out the blanks: 270 + 120 = 390 px at density 3.0, while topblank and
        // bottomblank take 30 px each.
        if (height != LinearLayout.LayoutParams.WRAP_CONTENT) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    RealHeight + getDpi(STATUSHEIGHT));
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);

        }

        contentmain.setLayoutParams(params);
        contentmain.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(contentmain);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getDpi(TOPBOTTOMBLANK));
        bottomblank = new LinearLayout(Parent);
        bottomblank.setLayoutParams(params);
        bottomblank.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(bottomblank);


        // Fixed spacer USERWIDTHBLANK wide and USERTOPMARGIN tall, placed first in contentmain.
        LinearLayout top = new LinearLayout(Parent);
        params = new LinearLayout.LayoutParams(
                getDpi(USERWIDTHBLANK), getDpi(USERTOPMARGIN));
        top.setLayoutParams(params);
        top.setOrientation(LinearLayout.HORIZONTAL);
        contentmain.addView(top);
        // Side columns take Totalheight, which includes both blanks, so they can be taller than
        // contentmain.
        params = new LinearLayout.LayoutParams(getDpi(USERWIDTH), Totalheight);
        visitorlayout = new LinearLayout(Parent);
        visitorlayout.setLayoutParams(params);
        visitorlayout.setOrientation(LinearLayout.VERTICAL);
        contentmain.addView(visitorlayout);

        // Must run before contentlayout applies contentgravity below; the base leaves it at
        // Gravity.LEFT.
        SetContentGravity();


        // Width left after two user columns and two blanks: on a 1080 px screen at density 3.0,
        // that is 1080 - 270 = 810.
        contentwidth = nScreenX - getDpi(USERWIDTH + USERWIDTHBLANK + USERWIDTH + USERWIDTHBLANK);


        contentlayout = new LinearLayout(Parent);
        // Tests RealHeight rather than height; both hold the same value here, so this branch
        // matches the one above.
        if (RealHeight != LinearLayout.LayoutParams.WRAP_CONTENT) {
            params = new LinearLayout.LayoutParams(contentwidth,
                    RealHeight + getDpi(STATUSHEIGHT));
        } else {
            params = new LinearLayout.LayoutParams(contentwidth,
                    RealHeight);

        }
        contentlayout.setLayoutParams(params);
        contentlayout.setGravity(contentgravity);
        contentlayout.setOrientation(LinearLayout.VERTICAL);
        contentlayout.setBackgroundColor(Color.WHITE);

        contentmain.addView(contentlayout);

        params = new LinearLayout.LayoutParams(getDpi(USERWIDTH), Totalheight);
        mylayout = new LinearLayout(Parent);
        mylayout.setLayoutParams(params);
        mylayout.setOrientation(LinearLayout.VERTICAL);
        contentmain.addView(mylayout);

        // Empty TextView used as a square spacer above the visitor panel.
        TextView toptext = new TextView(Parent);
        params = new LinearLayout.LayoutParams(
                getDpi(USERWIDTH - 5), getDpi(USERWIDTH - 5));
        toptext.setLayoutParams(params);
        visitorlayout.addView(toptext);

        visitorpan = new LinearLayout(Parent);
        params = new LinearLayout.LayoutParams(
                getDpi(USERPANWIDTH), getDpi(USERPANWIDTH));
        visitorpan.setLayoutParams(params);
        visitorpan.setOrientation(LinearLayout.VERTICAL);

        visitorlayout.addView(visitorpan);


        // The same spacer, placed above the own panel.
        toptext = new TextView(Parent);
        params = new LinearLayout.LayoutParams(
                getDpi(USERWIDTH - 5), getDpi(USERWIDTH - 5));
        toptext.setLayoutParams(params);
        mylayout.addView(toptext);

        mypan = new LinearLayout(Parent);
        params = new LinearLayout.LayoutParams(
                getDpi(USERPANWIDTH), getDpi(USERPANWIDTH));
        mypan.setLayoutParams(params);
        mypan.setOrientation(LinearLayout.VERTICAL);

        mylayout.addView(mypan);

        // Both panels end hidden, so showing one requires setting its visibility again after
        // AddView returns.
        ShowUser();
    }

    void SetContentGravity() {

    }

    /**
     * These status hooks have empty bodies here, so calling them on this class has no effect.
     */
    public void SendError() {
    }

    public void UploadStart(int vPercent) {
    }

    public void SetSended() {
    }

    public void Sending() {
    }
}
