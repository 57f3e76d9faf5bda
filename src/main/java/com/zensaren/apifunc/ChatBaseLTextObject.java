/*
 * Builds a chat bubble for a long text message. AddView first measures the text on a detached
 * TextView to get TextWidth, which SetWidth clamps to contentwidth as basewidth. It then calls the
 * base AddView and fills datalayout with the message, a button row and a long-press menu.
 * SetTextScale must run before AddView, since both TextView setups read TextSize and TextSpacing
 * when they are built. The row's label button opens a page for largeidx, and the rest of the row
 * opens a forwarding page with largeidx and the text; deletion is confirmed in a dialog and routed
 * by UserMode.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

public class ChatBaseLTextObject extends ChatBaseChatObject {
    /**
     * Measured single-line width of the text in pixels plus padding; set by AddView and 0 until
     * then.
     */
    int TextWidth = 0;

    public final static int DEFAULTTEXTSIZE = 18;
    public final static float DEFAULTTEXTSPACING = 3;
    float TextSpacing = DEFAULTTEXTSPACING;
    int TextSize = DEFAULTTEXTSIZE;
    /**
     * Raw message text, read at click time by the forwarding and save actions; only the shown copy
     * goes through emoticon conversion.
     */
    String ObjectText = null;
    /**
     * Key sent in both page requests; empty until AddView sets it.
     */
    String largeidx = "";

    public ChatBaseLTextObject(Activity parent, Chatframenew frame, int usermode)
    {
        super(parent, frame, usermode);
    }

    /**
     * Takes the narrower of the measured text and contentwidth, e.g. TextWidth 300 px with
     * contentwidth 250 px gives basewidth 250.
     */
    public void SetWidth()
    {
        if(TextWidth < contentwidth)
            basewidth = TextWidth;
        else
            basewidth = contentwidth;
    }


    /**
     * Call before AddView. AddView reads both values when it builds the views, so later calls have
     * no effect on a built bubble. Size is in dp and is used for the message and the label. spacing
     * is line spacing in dp.
     */
    public void SetTextScale(int Size, float spacing)
    {
        TextSize = Size;
        TextSpacing = spacing;
    }

    /**
     * Deletes the chat row by its parsed Idx through delChatData, then leaves the rest of the
     * removal to the base DeleteThis.
     */
    public void DeleteThis()
    {
        int idx = hString.parseInt(Idx);
        dbManager.delChatData(idx);
        super.DeleteThis();
    }

    /**
     * Used on confirm for the user's own messages: deletes through DeleteTextObject and detaches
     * root from mainlayout itself, without the base DeleteThis.
     */
    public void DeleteThisop()
    {
        int idx = hString.parseInt(Idx);
        dbManager.DeleteTextObject(idx);
        mainlayout.removeView(root);
    }


    /**
     * Text must not be null, since its length is read for measuring; the stored fields are read by
     * the click handlers when they fire.
     */
    public void AddView(String Text, String LargeIdx)
    {
        ObjectText = Text;
        largeidx = LargeIdx;
        LinearLayout.LayoutParams textparm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textLeftView = new TextView(Parent);

        // Measuring view only: used to compute the bubble width
        textLeftView.setLayoutParams(textparm);
        textLeftView.setText(Text);
        textLeftView.setTextColor(0xFF333333);
        textLeftView.setGravity(Gravity.LEFT);
        // Line spacing is converted from dp to pixels and added as extra space with multiplier 1,
        // the same as on the shown TextView below.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics());
        textLeftView.setLineSpacing(px, 1.0f);
        textLeftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
        textLeftView.requestLayout();
        Rect bounds = new Rect();
        Paint textpaint = textLeftView.getPaint();
        // getTextBounds measures the whole string as one line, so a long message gives a width
        // well above contentwidth and SetWidth clamps it. An empty string gives 0 and leaves only
        // the padding. Example: bounds 140 px plus 60 px of converted padding gives TextWidth 200.
        textpaint.getTextBounds(Text, 0, Text.length(), bounds);
        TextWidth =  bounds.width();
        TextWidth += getDpi(ARROWWIDTH +30);
        // TextWidth is final before this call, so any SetWidth reached from here sees the measured
        // width. The lines below read datalayout and depend on this call having built it.
        super.AddView(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cast needs datalayout to carry LinearLayout params; the height becomes wrap content
        // so the bubble grows with the wrapped message.
        LinearLayout.LayoutParams datalayoutparm =	(android.widget.LinearLayout.LayoutParams) datalayout.getLayoutParams();
        datalayoutparm.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        datalayout.setLayoutParams(datalayoutparm);
        // Message width is datalayout's width minus the arrow width and 17 dp, the same inner
        // width the button row uses.
        LinearLayout.LayoutParams textobjectparm = new LinearLayout.LayoutParams(datalayoutparm.width - getDpi(ARROWWIDTH+17),LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView mytext = new TextView(Parent);
        textobjectparm.leftMargin = getDpi(12);
        textobjectparm.topMargin = getDpi(12);
        textobjectparm.bottomMargin = getDpi(12);
        mytext.setLayoutParams(textobjectparm);
        mytext.setText(MainFrame.changeToEmoticon(ObjectText));
        mytext.setTextColor(0xFF333333);
        mytext.setGravity(Gravity.LEFT);

        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics());
        mytext.setLineSpacing(px, 1.0f);
        mytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);

        datalayout.addView(mytext);
        LinearLayout BtnView = new LinearLayout(Parent);
        BtnView.setLayoutParams(new LinearLayout.LayoutParams(datalayoutparm.width - getDpi(ARROWWIDTH+17),LinearLayout.LayoutParams.WRAP_CONTENT));
        BtnView.setGravity(Gravity.RIGHT);
        BtnView.setOrientation(LinearLayout.HORIZONTAL);
        datalayout.addView(BtnView);
        // The label button is 30 dp narrower than its row, leaving room for the 25 dp icon added
        // after it.
        LinearLayout.LayoutParams btnparm = new LinearLayout.LayoutParams(datalayoutparm.width - getDpi(ARROWWIDTH+17) - getDpi(30),LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView btn = new TextView(Parent);
        btn.setLayoutParams(btnparm);

        btn.setBackgroundColor(0xFFC0C0C0);
        btn.setTextColor(0xFFFFFFFF);
        btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btn.setText("더보기 >>  ");
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
        BtnView.addView(btn);
        // A tap on the label button is taken by this listener, so it opens the long text page and
        // does not reach the row's forwarding listener.
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sintent = new Intent(Parent, WebviewActivity.class);
                String address = "https://" + hString.getHostaddress() + "/moduhamge10/viewlargetext.php?deviceid=" + dbManager.getDeviceId() + "&largeidx=" + largeidx;
                sintent.putExtra("url",address);
                sintent.putExtra("title", "장문보기");
                Parent.startActivity(sintent);
            }
        });

        ImageView NaviIcon = new ImageView(Parent);
        NaviIcon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(25),getDpi(25)));
        NaviIcon.setImageResource(R.drawable.icon_chat_navi2_off);
        BtnView.addView(NaviIcon);


        // Taps on the icon or any part of the row outside the label button open the forwarding
        // page.
        BtnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // largeidx and the raw text are joined with an @$ separator and encoded as one
                // query value, so spaces and ampersands in the message do not break the query.
                String argment = largeidx + "@$" + ObjectText;
                String address = "https://" + hString.getHostaddress() + "/moduhamge10/chattrans.php?deviceid=" + dbManager.getDeviceId()  + "&style=3&argment=" + Uri.encode(argment) + "&argment2=" + 0;
                Intent gintent = new Intent(Parent, WebviewActivity.class);
                gintent.putExtra("url", address);
                gintent.putExtra("title", "전달하기");
                Parent.startActivity(gintent);
            }
        });

        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                PopupMenu popup = new PopupMenu(Parent, datalayout);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.chattext, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item){
                        int id = item.getItemId();
                        if(id == R.id.textcopy)
                        {

                            // The copy item opens the same forwarding page as the button row, not
                            // a clipboard action.
                            String argment = largeidx + "@$" + ObjectText;
                            String address = "https://" + hString.getHostaddress() + "/moduhamge10/chattrans.php?deviceid=" + dbManager.getDeviceId()  + "&style=3&argment=" + Uri.encode(argment) + "&argment2=" + 0;
                            Intent gintent = new Intent(Parent, WebviewActivity.class);
                            gintent.putExtra("url", address);
                            gintent.putExtra("title", "전달하기");
                            Parent.startActivity(gintent);

                            return true;
                        }

                        if (id == R.id.textsave) {
                            dbManager.SaveChatText(ObjectText);
                        }
                        if (id == R.id.textdelete) {
                            String delstring = "";
                            // The confirm text differs for own and others' bubbles, as does the
                            // delete method run on confirm.
                            if(UserMode == ME)
                                delstring = hString.getstrDelchatop();
                            else
                                delstring = hString.getstrDelchatopno();

                            new AlertDialog.Builder(Parent)
                                    .setTitle(hString.getstrDelchat())
                                    .setMessage(delstring)
                                    .setIcon(R.drawable.header_logo)
                                    .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            if(UserMode == ME)
                                                DeleteThisop();
                                            else
                                                DeleteThis();
                                        }
                                    })
                                    .setNegativeButton(hString.getstrCancel(), null).show();

                        }


                        // Every item is reported as handled, even one no branch matches.
                        return true;
                    }
                });

                popup.show();
                // Returns false after showing the popup, so the long press is reported as not
                // consumed.
                return false;
            }
        });

    }
}
