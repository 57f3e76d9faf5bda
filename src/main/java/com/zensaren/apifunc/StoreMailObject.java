/*
 * Builds one store row in a list. MakeObject appends a 60dp-high horizontal row to the main layout
 * and then a 1dp divider. The row holds a 60dp store image and a column with two 30dp lines: store
 * name plus address, and content. Tapping the image calls HappyMainActivity.ViewStore; tapping the
 * name or the content calls SetStoremail with the store index. The activity must therefore be a
 * HappyMainActivity. LoadBitmap later fills the image and badge from values MakeObject saved, so
 * MakeObject must run first.
 */
package com.zensaren.apifunc;

import android.app.Activity;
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

public class StoreMailObject {
    LinearLayout root = null;
    Activity Parent = null;
    ZensarenFrame Pframe = null;
    LinearLayout Mainlayout = null;
    protected int nScreenX = 0;
    protected int nScreenY = 0;
    /**
     * Static, so every instance shares the value most recently read from the display metrics;
     * getDpi scales by it.
     */
    public static float m_iDPI;
    private int Storeidx = 0;
    private int Sendidx = 0;
    private int Readnum = 0;
    StoreImageView storephoto = null;

    /**
     * Captures the density and the display size in pixels once; all widths below are derived from
     * nScreenX.
     */
    public StoreMailObject(Activity activity, ZensarenFrame ChildFrame, LinearLayout MainLayout) {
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
    }

    /**
     * Converts dp to pixels and truncates: at density 2.75, getDpi(60) = 165 and getDpi(1) = 2.
     */
    int getDpi(int size) {
        return (int) (m_iDPI * size);
    }

    /**
     * Each call appends a new row and divider to Mainlayout and replaces storephoto and the saved
     * indexes, so LoadBitmap acts on the latest row only.
     */
    public void MakeObject(String StoreName, String Content, String Addr, int Storeidx, int SendIndex, int ReadNum) {
        Sendidx = SendIndex;
        this.Storeidx = Storeidx;
        Readnum = ReadNum;
        LinearLayout linearLayout = new LinearLayout(Parent);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(60));
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        Mainlayout.addView(linearLayout);

        storephoto = new StoreImageView(Parent);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(getDpi(60), getDpi(60));
        storephoto.setLayoutParams(params2);
        storephoto.setBitmap(R.drawable.btn_gray);
        linearLayout.addView(storephoto);
        // The store index is read from the field at click time, not captured when the listener is
        // created.
        storephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HappyMainActivity) Parent).ViewStore(StoreMailObject.this.Storeidx + "");
            }
        });

        LinearLayout linearLayout2 = new LinearLayout(Parent);
        // Screen width minus 70dp; at 1080 px and density 3 this is 1080 - 210 = 870 px.
        ViewGroup.LayoutParams params4 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(60));
        linearLayout2.setLayoutParams(params4);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout2);

        LinearLayout linearLayout3 = new LinearLayout(Parent);
        ViewGroup.LayoutParams params5 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(30));
        linearLayout3.setLayoutParams(params5);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(linearLayout3);


        // A 10dp white spacer that indents the name line.
        TextView textarea = new TextView(Parent);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(getDpi(10), getDpi(30));
        textarea.setLayoutParams(llp);
        textarea.setBackgroundColor(0xffffffff);
        linearLayout3.addView(textarea);
        TextView textView = new TextView(Parent);
        // The name width is screen width minus 170dp, which leaves a fixed 100dp for the address
        // view on the same line.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(nScreenX - getDpi(170), getDpi(30));
        textView.setLayoutParams(params3);
        textView.setBackgroundColor(0xffffffff);
        textView.setTextColor(0xff000000);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        textView.setText(StoreName);
        linearLayout3.addView(textView);
        // Tapping the name and tapping the content (below) do the same thing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HappyMainActivity) Parent).SetStoremail(StoreMailObject.this.Storeidx);
            }
        });

        TextView addrview = new TextView(Parent);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(getDpi(100), getDpi(30));
        addrview.setLayoutParams(params6);
        addrview.setBackgroundColor(0xffffffff);
        addrview.setTextColor(0xffc0c0c0);
        addrview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        addrview.setText(Addr);
        linearLayout3.addView(addrview);

        LinearLayout linearLayout4 = new LinearLayout(Parent);
        ViewGroup.LayoutParams params7 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(30));
        linearLayout4.setLayoutParams(params7);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(linearLayout4);

        // The same 10dp white spacer indents the content line.
        TextView textarea4 = new TextView(Parent);
        LinearLayout.LayoutParams llp14 = new LinearLayout.LayoutParams(getDpi(10), getDpi(30));

        textarea4.setLayoutParams(llp14);
        textarea4.setBackgroundColor(0xffffffff);
        linearLayout4.addView(textarea4);

        TextView Contentview = new TextView(Parent);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(nScreenX - getDpi(70), getDpi(25));
        Contentview.setLayoutParams(params8);
        Contentview.setBackgroundColor(0xffffffff);
        Contentview.setTextColor(0xff707070);
        Contentview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        Contentview.setText(Content);
        linearLayout4.addView(Contentview);
        Contentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HappyMainActivity) Parent).SetStoremail(StoreMailObject.this.Storeidx);
            }
        });
        // The divider is added to Mainlayout, not to the row, so the layout alternates row,
        // divider, row, divider.
        TextView vline = new TextView(Parent);
        LinearLayout.LayoutParams vline1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(1));
        vline.setLayoutParams(vline1);
        vline.setBackgroundColor(0xff505050);
        Mainlayout.addView(vline);

    }


    public void LoadMemBitmap(int StoreIdx) {

    }


    /**
     * Loads the image for the saved store index; a return of 0 falls back to the gray placeholder.
     * The badge shows the read count passed to MakeObject.
     */
    public void LoadBitmap() {
        if (storephoto.LoadBitmap(Storeidx, 0) == 0) storephoto.setBitmap(R.drawable.btn_gray);
        storephoto.setBadgenum(Readnum);
    }
}
