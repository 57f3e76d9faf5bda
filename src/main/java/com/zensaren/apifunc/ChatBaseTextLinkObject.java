/*
 * Renders a text chat bubble that opens a web page when tapped. AddView measures the string into
 * TextWidth, which SetWidth caps at contentwidth to pick basewidth. It then calls the inherited
 * AddView(int) and adds an emoticon-converted TextView sized from datalayout's width. The tap
 * handler turns the stored LinkString into a URL and shows it in WebviewActivity. DeleteThis and
 * DeleteThisop both delete by the parsed Idx, each through a different database call.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

public class ChatBaseTextLinkObject extends ChatBaseChatObject {
    public static final int DEFAULTTEXTSIZE = 18;
    public static final float DEFAULTTEXTSPACING = 3f;

    int TextWidth = 0;

    float TextSpacing = DEFAULTTEXTSPACING;
    int TextSize = DEFAULTTEXTSIZE;
    String ObjectText = null;
    String LinkString = "";


    public ChatBaseTextLinkObject(Activity parent, Chatframenew frame,int usermode) {
        super(parent, frame, usermode);
    }

    public void SetWidth()
    {
        // Bubble width follows the text but never exceeds contentwidth. With contentwidth 600,
        // TextWidth 300 gives 300 and TextWidth 900 gives 600.
        if(TextWidth < contentwidth) {
            basewidth = TextWidth;
        }else{
            basewidth = contentwidth;
        }
    }

    public void SetTextScale(int sizedp, float spacing)
    {
        TextSize = sizedp;
        TextSpacing = spacing;
    }

    public void DeleteThis()
    {
        // Removes the stored chat row before the inherited removal runs.
        int Index = hString.parseInt(Idx);
        dbManager.delChatData(Index);
        super.DeleteThis();
    }

    public void DeleteThisop()
    {
        // Deletes through DeleteTextObject and detaches root from mainlayout itself, without
        // calling the inherited DeleteThis.
        int Index = hString.parseInt(Idx);
        dbManager.DeleteTextObject(Index);
        mainlayout.removeView(root);
    }

    public void AddView(String str,String linkstring)
    {
        ObjectText = str;
        LinkString = linkstring;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measuring view used only to compute the bubble width
        TextView textView = new TextView(Parent);
        textView.setLayoutParams(params);
        textView.setText(str);
        textView.setTextColor(Color.rgb(0x33,0x33,0x33));
        textView.setGravity(Gravity.LEFT);
        textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
        textView.requestLayout();

        Rect bounds = new Rect();
        TextPaint textPaint = textView.getPaint();
        // getTextBounds measures the whole string as one line, so long text gives a large
        // TextWidth that SetWidth then caps. ARROWWIDTH+30 dp is added for the arrow and padding.
        textPaint.getTextBounds(str, 0, str.length(), bounds);

        TextWidth = bounds.width() + (getDpi(ARROWWIDTH+30));

        super.AddView(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Height is set back to WRAP_CONTENT, whatever the inherited call chose, so the bubble
        // grows with wrapped lines.
        params = (LinearLayout.LayoutParams)datalayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        datalayout.setLayoutParams(params);

        // The text width is the bubble width minus the arrow allowance. The 12dp margins are
        // applied inside that space.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(params.width-getDpi(ARROWWIDTH+17),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView postingText = new TextView(Parent);
        params1.leftMargin = getDpi(12);
        params1.topMargin = getDpi(12);
        params1.bottomMargin = getDpi(12);
        postingText.setLayoutParams(params1);
        postingText.setText(MainFrame.changeToEmoticon(ObjectText));
        postingText.setTextColor(Color.rgb(0x33,0x33,0x33));
        postingText.setGravity(Gravity.LEFT);
        postingText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
        postingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
        datalayout.addView(postingText);

        datalayout.setOnClickListener(new View.OnClickListener(){



            @Override
            public void onClick(View view) {

                String id = dbManager.getDeviceId();

                // Any link that is not a recognised portal link is opened exactly as stored.
                String msg = LinkString;

                // Portal links are encoded as "viewinfo<0>potal<0>page<0>seekdata"
                if(LinkString.contains("viewinfo") == true)
                {
                   String [] linkdata =  LinkString.split("<0>");
                   // Needs at least four parts with "potal" second.
                   // "viewinfo<0>potal<0>page.php<0>12" opens /moduhamge10/page.php with this
                   // device's id and seekdata=12, and parts beyond the fourth are ignored.
                   if(linkdata.length > 3 && linkdata[1].contentEquals("potal") == true)
                   {
                       msg =  "https://"+hString.getHostaddress()+"/moduhamge10/"+linkdata[2]+"?deviceid="+id+"&seekdata="+linkdata[3];
                   }
                }
                Intent intent;
                intent = new Intent(Parent,WebviewActivity.class);
                intent.putExtra("url",msg);
                intent.putExtra("title","모두함께");
                Parent.startActivity(intent);
            }
        });

    }
}
