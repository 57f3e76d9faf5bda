/*
 * Shows a shared-content message: a bubble holding a document icon, the content title and a
 * download button, and tapping the bubble passes the raw message string to
 * MainFrame.DownLoadOutContent. AddView(String) parses the message and measures it to set
 * TextWidth before calling the inherited AddView. The inherited AddView's SetWidth call reaches
 * the override here, so the bubble narrows to fit the text. The content views are then added into
 * the datalayout the parent created.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.Chatframenew;

public class ChatBaseContentObject extends ChatBaseChatObject {

    /**
     * Must be set before the inherited AddView runs, because SetWidth reads it from there.
     */
    int TextWidth=0;
    float TextSpacing=3;
    int TextSize=18;
    String ObjectText=null;

    String senduser="";
    String fileserver="";
    String imgtag="";
    String cttitle="";
    String outresult="";

    public ChatBaseContentObject(Activity activity, Chatframenew frame, int usermode) {
        super(activity,frame,usermode);

    }

    /**
     * Picks the smaller of the measured text width and contentwidth. For example, TextWidth 300
     * with contentwidth 500 gives a 300-wide bubble, while TextWidth 600 is capped at 500.
     */
    public void SetWidth()
    {
        if(TextWidth<contentwidth)
            basewidth=TextWidth;
        else
            basewidth=contentwidth;

    }
    /**
     * Only affects views built afterwards, so call it before AddView; the measuring view in
     * AddView always uses size 18.
     */
    public void SetTextScale(int scale,float spacing)
    {
        TextSize=scale;
        TextSpacing=spacing;
    }

    /**
     * Removes the chat row whose id comes from Idx, then lets the base class do its own removal.
     */
    public void DeleteThis() {
        int idx=hString.parseInt(Idx);
        dbManager.delChatData(idx);
        super.DeleteThis();

    }


    /**
     * Unlike DeleteThis, uses DeleteTextObject and removes root from mainlayout directly, without
     * calling the base DeleteThis.
     */
    public void DeleteThisop() {
        int idx=hString.parseInt(Idx);
        dbManager.DeleteTextObject(idx);
        mainlayout.removeView(root);
    }
    public void AddView(String out)
    {
        outresult=out;
        // Fields are sender, image tag, title and file server, separated by "<@>". Fields past the
        // fourth are ignored; fewer than four, including trailing empty fields that split drops,
        // throw ArrayIndexOutOfBoundsException.
        String[] array =out.split("<@>");
        senduser=array[0];
        imgtag=array[1];
        cttitle=array[2];
        fileserver=array[3];
        LinearLayout.LayoutParams layoutparams= new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Used only for measuring and never added to a layout.
        TextView textView=new TextView(Parent);
        textView.setLayoutParams(layoutparams);
        textView.setText(cttitle);
        textView.setTextColor(0xff333333);
        textView.setGravity(Gravity.LEFT);
        textView.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources()
                        .getDisplayMetrics()),1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        textView.requestLayout();
        Rect bounds = new Rect();
        // Measures the whole raw string, all four fields and separators included, not just the
        // title.
        textView.getPaint().getTextBounds(out, 0, out.length(), bounds);

        TextWidth=bounds.width();
        // Adds ARROWWIDTH+30 of padding, so a 300-pixel text bound becomes 300 + getDpi(38).
        TextWidth+=(getDpi(ARROWWIDTH+30));

        // Builds the bubble; its SetWidth call uses the override above, so datalayout ends up
        // min(TextWidth, contentwidth) minus ARROWWIDTH wide.
        super.AddView(LinearLayout.LayoutParams.WRAP_CONTENT);


        LinearLayout.LayoutParams datalayout_param=(LinearLayout.LayoutParams)datalayout.getLayoutParams();
        // The parent gave datalayout the fixed RealHeight; switching it to WRAP_CONTENT lets it
        // grow with the rows added below.
        datalayout_param.height= LinearLayout.LayoutParams.WRAP_CONTENT;
        datalayout.setLayoutParams(datalayout_param);

        int textwidth=0;
        textwidth=datalayout_param.width;
        // Leaves ARROWWIDTH+17 of inner margin inside the bubble for the content rows.
        textwidth=textwidth-getDpi(ARROWWIDTH+17);

        LinearLayout.LayoutParams layoutparams_pan= new
                LinearLayout.LayoutParams(textwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout pan=new LinearLayout(Parent);
        pan.setLayoutParams(layoutparams_pan);
        pan.setOrientation(LinearLayout.HORIZONTAL);
        pan.setGravity(Gravity.CENTER_VERTICAL);
        datalayout.addView(pan);

        LinearLayout.LayoutParams layoutparams_bm= new
                LinearLayout.LayoutParams(getDpi(30), getDpi(40));
        ImageView docicon = new ImageView(Parent);
        docicon.setLayoutParams(layoutparams_bm);
        docicon.setImageResource(R.drawable.icon_doc);
        docicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        pan.addView(docicon);




        // Takes 40 off the row width to leave room for the 30-wide document icon beside the title.
        layoutparams_pan= new
                LinearLayout.LayoutParams(textwidth-getDpi(40), LinearLayout.LayoutParams.WRAP_CONTENT);

        textView=new TextView(Parent);
        textView.setLayoutParams(layoutparams_pan);
        textView.setText("[콘텐트]"+ cttitle);
        textView.setTextColor(0xff333333);
        textView.setGravity(Gravity.LEFT);
        textView.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources()
                        .getDisplayMetrics()),1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);

        pan.addView(textView);

        textwidth=datalayout_param.width;
        textwidth=textwidth-getDpi(ARROWWIDTH+17);
       textView=new TextView(Parent);

        LinearLayout.LayoutParams wrap= new LinearLayout.LayoutParams(textwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins separate the download button from the bubble edges and from the title row
        // above it.
        wrap.leftMargin=getDpi(12);
        wrap.topMargin=getDpi(12);
        wrap.bottomMargin=getDpi(12);

        textView.setLayoutParams(wrap);
        textView.setText("다운받기");
        textView.setBackgroundColor(0xffbf974d);
        textView.setTextColor(0xff333333);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources()
                        .getDisplayMetrics()),1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
        datalayout.addView(textView);


        // Tapping anywhere on the bubble passes the whole unparsed message string to
        // MainFrame.DownLoadOutContent.
        datalayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MainFrame.DownLoadOutContent(outresult);
            }
        });
        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
        public void AddView(int height){
            super.AddView(height);



        }





}
