/*
 * Builds a chat bubble that shows a phone number beside a phone icon and opens the dialer when
 * tapped. AddView stores the text as the number and sets a fixed 200 dp width, which SetWidth
 * returns as basewidth. It lets the base class build a 50 dp tall bubble, then lays out the row
 * with the icon on the left for the user's own messages and on the right for others. Long press
 * offers deletion through a confirm dialog, which runs DeleteThisop for own messages and
 * DeleteThis for others.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.zensaren.frame.Chatframenew;

public class ChatBaseMytelObject extends ChatBaseChatObject {
    /**
     * Bubble width in pixels: 0 before AddView, 200 dp after.
     */
    int imagewidth = 0;
    /**
     * The number as given, used unchanged for the label and the dial URI.
     */
    String mytelstr = "";

    public ChatBaseMytelObject(Activity parent, Chatframenew frame, int usermode)
    {
        super(parent, frame, usermode);
    }

    public void SetWidth()
    {
        basewidth = imagewidth;
    }


    /**
     * Deletes the chat row by its parsed Idx, then lets the base DeleteThis finish.
     */
    public void DeleteThis()
    {
        int idx = hString.parseInt(Idx);
        dbManager.delChatData(idx);
        super.DeleteThis();
    }

    /**
     * Own-message path: DeleteTextObject, then root is detached from mainlayout directly.
     */
    public void DeleteThisop()
    {
        int idx = hString.parseInt(Idx);
        dbManager.DeleteTextObject(idx);
        mainlayout.removeView(root);
    }


    public void AddView(String Text)
    {
        mytelstr = Text;
        // The width is set before the base AddView call, which gets the 50 dp height.
        imagewidth = getDpi(200);
        AddView(getDpi(50));

        // ME bubbles align left with icon then text; others align right with text then icon.
        if(UserMode == ME)
        {
            datalayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout leftrow = new LinearLayout(Parent);
            // Row width is 200 dp minus the arrow width and 17 dp; the 50 dp icon and the 120 dp
            // label with its 12 dp margin sit inside it.
            LinearLayout.LayoutParams dtextobjectparm = new LinearLayout.LayoutParams(getDpi(200) - getDpi(ARROWWIDTH + 17), getDpi(50));
            leftrow.setLayoutParams(dtextobjectparm);
            leftrow.setOrientation(LinearLayout.HORIZONTAL);
            datalayout.addView(leftrow);
            ImageView telicon = new ImageView(Parent);
            telicon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50), getDpi(50)));
            telicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            telicon.setImageResource(R.drawable.shopinfo_icon_tel);
            leftrow.addView(telicon);
            TextView mytext = new TextView(Parent);
            LinearLayout.LayoutParams textobjectparm = new LinearLayout.LayoutParams(getDpi(120),getDpi(50));
            textobjectparm.leftMargin = getDpi(12);
            textobjectparm.topMargin = getDpi(12);
            textobjectparm.bottomMargin = getDpi(12);
            mytext.setLayoutParams(textobjectparm);
            mytext.setText(mytelstr);
            mytext.setTextColor(0xFF333333);
            mytext.setGravity(Gravity.LEFT);
            mytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            leftrow.addView(mytext);
        }
        else
        {
            datalayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout rightrow = new LinearLayout(Parent);
            LinearLayout.LayoutParams dtextobjectparm = new LinearLayout.LayoutParams(getDpi(200) - getDpi(ARROWWIDTH+17), getDpi(50));
            rightrow.setLayoutParams(dtextobjectparm);
            rightrow.setOrientation(LinearLayout.HORIZONTAL);
            datalayout.addView(rightrow);

            TextView mytext = new TextView(Parent);
            LinearLayout.LayoutParams textobjectparm = new LinearLayout.LayoutParams(getDpi(120),getDpi(50));
            textobjectparm.leftMargin = getDpi(12);
            textobjectparm.topMargin = getDpi(12);
            textobjectparm.bottomMargin = getDpi(12);
            mytext.setLayoutParams(textobjectparm);
            mytext.setText(mytelstr);
            mytext.setTextColor(0xFF333333);
            mytext.setGravity(Gravity.LEFT);
            mytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            rightrow.addView(mytext);

            ImageView telicon = new ImageView(Parent);
            telicon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50),getDpi(50)));
            telicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            telicon.setImageResource(R.drawable.shopinfo_icon_tel);
            rightrow.addView(telicon);

        }

        datalayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
                // Example: text 1234 gives tel:1234.
                String tel = "tel:"+ mytelstr;
                Parent.startActivity(new Intent("android.intent.action.DIAL",
                        Uri.parse(tel)));
            }
        });



        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                PopupMenu popup = new PopupMenu(Parent, datalayout);
                MenuInflater inflater = popup.getMenuInflater();
                // The objectmenu's delete item asks for confirmation before anything is removed.
                inflater.inflate(R.menu.objectmenu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item){
                        int id = item.getItemId();
                        if (id == R.id.objdelete) {
                            String delstring = "";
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
                                            // Own messages are removed through DeleteTextObject;
                                            // others go through delChatData and the base class.
                                            if(UserMode == ME)
                                                DeleteThisop();
                                            else
                                                DeleteThis();
                                        }
                                    })
                                    .setNegativeButton(hString.getstrCancel(), null).show();
                        }
                        // Every menu item is reported as handled, even one no branch matches.
                        return true;
                    }
                });

                popup.show();
                // The popup is already shown. Returning true reports the long press as consumed.
                return true;
            }
        });

    }
}
