/*
 * Builds one mail row in a store's mail list. Each row has an image with a badge, a title line, a
 * line with content and registration date, and a divider, all appended to the main layout.
 * setStoreIdx supplies Idx, which the click handlers use. Tapping the title or the content marks
 * the answer read in DbManager, refreshes the badge from GetReplaynum, and opens the mail with
 * ViewMail. The DbManager comes from the static HappyMainActivity.hMainActivity, so that activity
 * must exist before any instance is constructed.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.R;
import com.zensaren.frame.ZensarenFrame;
import com.zensaren.frame.StoreImageView;

public class StoremailPartObject {
    LinearLayout root = null;
    Activity Parent = null;
    ZensarenFrame Pframe = null;
    LinearLayout Mainlayout = null;
    protected int nScreenX = 0;
    protected int nScreenY = 0;
    /**
     * Static, so every instance shares the most recently read density, which getDpi uses.
     */
    public static float m_iDPI;
    private int Storeidx = 0;
    private int Sendidx = 0;
    private int Readnum = 0;
    private int AnsReadnum = 0;
    private int Idx = 0;
    Bitmap photo = null;
    HappyString hString = null;
    StoreImageView memphoto = null;
    DbManager dbManager = null;

    public StoremailPartObject(Activity activity, ZensarenFrame ChildFrame, LinearLayout MainLayout) {
        super();
        Pframe = ChildFrame;
        Parent = activity;
        Mainlayout = MainLayout;
        m_iDPI = Parent.getResources().getDisplayMetrics().density;
        Display display = ((WindowManager) Parent.getSystemService(Parent.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        nScreenX = size.x;
        nScreenY = size.y;
        hString = HappyString.hString;
        dbManager = HappyMainActivity.hMainActivity.dbManager;
    }

    /**
     * Converts dp to pixels and truncates: at density 3, getDpi(27) = 81.
     */
    int getDpi(int size) {
        return (int) (m_iDPI * size);
    }

    /**
     * Idx is the key used by the click handlers and the badge count; it must be set before the
     * user taps the row.
     */
    public void setStoreIdx(int Idx, int Storeidx, int SendIndex) {
        this.Idx = Idx;
        Sendidx = SendIndex;
        this.Storeidx = Storeidx;
    }


    /**
     * Recounts replies for Idx and shows the count as the badge; memphoto is created in
     * MakeObject, so MakeObject must run first.
     */
    public void setAnsReadnum() {
        AnsReadnum = 0;
        AnsReadnum = dbManager.GetReplaynum("" + Idx);
        memphoto.setBadgenum(AnsReadnum);
    }

    /**
     * bRead selects the title colour; the row is built in the order image, title line,
     * content/date line, divider.
     */
    public void MakeObject(String Title, String Regdate, int Answer, int bRead, String Content) {
        LinearLayout linearLayout = new LinearLayout(Parent);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(60));
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        Mainlayout.addView(linearLayout);
        //1
        memphoto = new StoreImageView(Parent);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(getDpi(60), getDpi(60));
        memphoto.setLayoutParams(params2);
        // A generic photo icon stays in place until LoadBitmap receives a bitmap.
        memphoto.setBitmap(R.drawable.main_icon_photo);
        linearLayout.addView(memphoto);

        //2
        LinearLayout linearLayout2 = new LinearLayout(Parent);
        ViewGroup.LayoutParams params4 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(60));
        linearLayout2.setLayoutParams(params4);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout2);
//        2(1)
        LinearLayout linearLayout3 = new LinearLayout(Parent);
        ViewGroup.LayoutParams params5 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(30));
        linearLayout3.setLayoutParams(params5);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(linearLayout3);
//        2(1)-1
        TextView textarea = new TextView(Parent);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(getDpi(10), getDpi(30));
        textarea.setLayoutParams(llp);
        textarea.setBackgroundColor(0xffffffff);
        linearLayout3.addView(textarea);
//        2(1)-2
        TextView textView = new TextView(Parent);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(27));
        textView.setLayoutParams(params3);
        textView.setBackgroundColor(0xffffffff);
        // bRead 0 shows the title in black; any other value, e.g. 1, shows it in light gray.
        if (bRead == 0) textView.setTextColor(0xff000000);
        else textView.setTextColor(0xffa0a0a0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setText(Title);
        linearLayout3.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the answer read before recounting, so the badge count is taken after the
                // update and then the mail view opens.
                dbManager.SetReadedAnswer(Idx);
                setAnsReadnum();
                ((HappyMainActivity) Parent).ViewMail(Idx);
            }
        });
        //2(2)
        LinearLayout linearLayout4 = new LinearLayout(Parent);
        ViewGroup.LayoutParams params7 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(30));
        linearLayout4.setLayoutParams(params7);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(linearLayout4);
        // 2(2)-1
        TextView textarea4 = new TextView(Parent);
        LinearLayout.LayoutParams llp14 = new LinearLayout.LayoutParams(getDpi(10), getDpi(30));

        textarea4.setLayoutParams(llp14);
        textarea4.setBackgroundColor(0xffffffff);
        linearLayout4.addView(textarea4);
        //2(2)-2
        TextView Contentview = new TextView(Parent);
        // Screen width minus 170dp leaves a fixed 100dp for the date view on the same line.
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(nScreenX - getDpi(170), getDpi(25));
        Contentview.setLayoutParams(params8);
        Contentview.setBackgroundColor(0xffffffff);
        Contentview.setTextColor(0xffa0a0a0);
        Contentview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        Contentview.setText(Content);
        linearLayout4.addView(Contentview);
        // Tapping the content runs the same steps as tapping the title.
        Contentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbManager.SetReadedAnswer(Idx);
                setAnsReadnum();
                ((HappyMainActivity) Parent).ViewMail(Idx);
            }
        });
        // The registration date text is shown as given, with no formatting applied here.
        TextView timeview = new TextView(Parent);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
        timeview.setLayoutParams(params6);
        timeview.setBackgroundColor(0xffffffff);
        timeview.setTextColor(0xffc0c0c0);
        timeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        timeview.setText(Regdate);
        linearLayout4.addView(timeview);


        // The divider is added to Mainlayout, not to the row, so rows and dividers alternate.
        TextView vline = new TextView(Parent);
        LinearLayout.LayoutParams vline1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(1));
        vline.setLayoutParams(vline1);
        vline.setBackgroundColor(0xff505050);
        Mainlayout.addView(vline);
    }

    /**
     * A null bitmap leaves the placeholder icon unchanged.
     */
    public void LoadBitmap(Bitmap photo) {
        if (photo == null) return;
        memphoto.LoadBitmap(photo);
    }


}
