/*
 * Builds a chat bubble for a learning content message whose text is a comma-separated record.
 * AddView parses the record into a kind code in bNewLecture, a path in lmspath and a label in
 * mytelstr. It then lays out an icon and the label in a fixed 200 dp wide bubble and installs tap
 * and long-press handlers. The tap handler splits lmspath again and, by kind, starts a lecture
 * player object, a lecture room, a live stream viewer or the file player. Long press offers only
 * deletion, confirmed in a dialog and routed by UserMode.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.LmePlayerActivity;
import com.zensaren.client.android.R;
import com.zensaren.frame.Chatframenew;

public class ChatBaseLmsObject extends ChatBaseChatObject {
    /**
     * Bubble width in pixels, set to 200 dp in AddView and returned by SetWidth as basewidth.
     */
    int imagewidth = 0;
    /**
     * Label text, or a fixed failure text when the record is too short; for a plain file it is
     * also the player title.
     */
    String mytelstr = "";
    /**
     * Kind code set by AddView: 0 plain file, 1 lecture, 2 lecture room, 3 live broadcast; the tap
     * handler branches on it.
     */
    int bNewLecture = 0;
    /**
     * The whole record for kinds 1 to 3, the second field for a plain file, and empty when parsing
     * fails.
     */
    String lmspath = "";

    public ChatBaseLmsObject(Activity parent, Chatframenew frame, int usermode)
    {
        super(parent, frame, usermode);
    }

    public void SetWidth()
    {
        basewidth = imagewidth;
    }


    /**
     * Deletes the chat row by its parsed Idx, then hands the rest to the base DeleteThis.
     */
    public void DeleteThis()
    {
        int idx = hString.parseInt(Idx);
        dbManager.delChatData(idx);
        super.DeleteThis();
    }

    /**
     * For own messages: deletes through DeleteTextObject and detaches root from mainlayout,
     * without the base DeleteThis.
     */
    public void DeleteThisop()
    {
        int idx = hString.parseInt(Idx);
        dbManager.DeleteTextObject(idx);
        mainlayout.removeView(root);
    }


    public void AddView(String Text)
    {
        // Each kind must have enough fields for the indexes read later: lecture 3, lectureroom 4,
        // any other 2. A comma inside a name splits it, so only the part before the comma is used.
        String[] split_str = Text.split(",");
        if(split_str.length < 2
                || (split_str[0].contentEquals("lecture") && split_str.length < 3)
                || (split_str[0].contentEquals("lectureroom") && split_str.length < 4))
        {
            // On a short record bNewLecture keeps its initial 0 and lmspath stays empty, so a tap
            // opens the file player with an empty file.
            mytelstr = "전송안됨";
        }
        else
        {
            if(split_str[0].contentEquals("lecture"))
            {
                // [1] 멤판번호, [2] 멤판이름
                bNewLecture = 1;
                lmspath = Text;
                mytelstr = split_str[2];
            }
            else if(split_str[0].contentEquals("lectureroom"))
            {
                // [1] 강의실번호, [2] 강사멤판번호, [3] 강의실이름
                bNewLecture = 2;
                // Example: lectureroom,12,34,Math keeps the whole record here and labels the
                // bubble with the room prefix and Math.
                lmspath = Text;
                mytelstr = "[강의실]" + split_str[3];
            }
            else if(split_str[0].contentEquals("broadcastroom"))
            {
                bNewLecture = 3;
                // A broadcast record needs only its stream id in the second field; the label is
                // fixed.
                lmspath = Text;
                mytelstr = "[생방송]";
            }
            else
            {
                // Any other first field is the title and the second is the path. For example,
                // intro.mlk,/files/a gives path /files/a and, once .mlk is stripped below, label
                // intro.
                lmspath = split_str[1];
                mytelstr = split_str[0];
            }
        }

        // Only the shown label loses .mlk; mytelstr keeps it for the player title.
        String showstr = mytelstr.replace(".mlk", "");
        // The width is set before the base AddView call, which builds the bubble 70 dp tall.
        imagewidth = getDpi(200);
        AddView(getDpi(70));

        // Own bubbles align left with the icon before the label; others align right with the label
        // first.
        if(UserMode == ME)
        {
            datalayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout leftrow = new LinearLayout(Parent);
            // Row width is the 200 dp bubble minus the arrow width and 17 dp.
            LinearLayout.LayoutParams dtextobjectparm = new LinearLayout.LayoutParams(getDpi(200) - getDpi(ARROWWIDTH + 17), getDpi(70));
            leftrow.setLayoutParams(dtextobjectparm);
            leftrow.setOrientation(LinearLayout.HORIZONTAL);
            datalayout.addView(leftrow);
            ImageView lmsicon = new ImageView(Parent);
            lmsicon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50), getDpi(50)));
            lmsicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            lmsicon.setImageResource(R.drawable.mypage_icon_edit);
            leftrow.addView(lmsicon);
            TextView mytext = new TextView(Parent);
            LinearLayout.LayoutParams textobjectparm = new LinearLayout.LayoutParams(getDpi(120),getDpi(70));
            textobjectparm.leftMargin = getDpi(12);
            textobjectparm.topMargin = getDpi(12);
            textobjectparm.bottomMargin = getDpi(12);
            mytext.setLayoutParams(textobjectparm);
            mytext.setText(showstr);
            mytext.setTextColor(0xFF333333);
            mytext.setGravity(Gravity.LEFT);
            mytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            leftrow.addView(mytext);
        }
        else
        {
            datalayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout rightrow = new LinearLayout(Parent);
            LinearLayout.LayoutParams dtextobjectparm = new LinearLayout.LayoutParams(getDpi(200) - getDpi(ARROWWIDTH+17), getDpi(70));
            rightrow.setLayoutParams(dtextobjectparm);
            rightrow.setOrientation(LinearLayout.HORIZONTAL);
            datalayout.addView(rightrow);

            TextView mytext = new TextView(Parent);
            LinearLayout.LayoutParams textobjectparm = new LinearLayout.LayoutParams(getDpi(120),getDpi(50));
            textobjectparm.leftMargin = getDpi(12);
            textobjectparm.topMargin = getDpi(12);
            textobjectparm.bottomMargin = getDpi(12);
            mytext.setLayoutParams(textobjectparm);
            mytext.setText(showstr);
            mytext.setTextColor(0xFF333333);
            mytext.setGravity(Gravity.LEFT);
            mytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            rightrow.addView(mytext);

            ImageView lmsicon = new ImageView(Parent);
            lmsicon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(50),getDpi(70)));
            lmsicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            lmsicon.setImageResource(R.drawable.mypage_icon_edit);
            rightrow.addView(lmsicon);

        }

        datalayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(bNewLecture == 1)
                {
                    // Index 1 of the record is the key given to MhPlayer; the player is stored in
                    // hString.mhPlayer before GetLectureInfo runs.
                    String[] split_str = lmspath.split(",");
                    hString.mhPlayer = new MhPlayer(split_str[1], Parent);
                    hString.mhPlayer.GetLectureInfo();
                }
                else  if(bNewLecture == 2)
                {
                    String[] split_str = lmspath.split(",");
                    String roomid = split_str[1];
                    String mpidx = split_str[2];
                    String roomname = split_str[3];

                    // The lecturer opens the room; everyone else joins as a viewer
                    if(mpidx.contentEquals(dbManager.getIdx())) {
                        Intent gintent = new Intent(Parent, LectureActivity.class);
                        // open=1 with the room name and id opens the room; viewers get
                        // LecturePlayer in mode 2 with the room id as url.
                        gintent.putExtra("open", 1);
                        gintent.putExtra("filename", roomname);
                        gintent.putExtra("roomidx", roomid);
                        Parent.startActivity(gintent);
                    }
                    else
                    {
                        Intent intent = new Intent(Parent, LecturePlayer.class);
                        intent.putExtra("url", roomid);
                        intent.putExtra("mode", 2);
                        Parent.startActivity(intent);
                    }
                }
                else  if(bNewLecture == 3)
                {
                    String[] split_str = lmspath.split(",");
                    String streamid = split_str[1];
                    // Tapping one's own broadcast bubble does nothing; only others' bubbles open
                    // LecturePlayer in mode 3 on the stream id.
                    if(UserMode != ME)
                    {
                        Intent intent = new Intent(Parent, LecturePlayer.class);
                        intent.putExtra("url", streamid);
                        intent.putExtra("mode", 3);
                        Parent.startActivity(intent);
                    }
                }
                else {
                    // Kind 0 passes the unstripped label as title and lmspath as file, in mode 1.
                    Intent intent = new Intent(Parent, LmePlayerActivity.class);
                    intent.putExtra("title", mytelstr);
                    intent.putExtra("mode", 1);
                    intent.putExtra("file", lmspath);
                    Parent.startActivity(intent);
                }
            }
        });


        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                PopupMenu popup = new PopupMenu(Parent, datalayout);
                MenuInflater inflater = popup.getMenuInflater();
                // The objectmenu offers only the delete item handled below.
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
                                            if(UserMode == ME)
                                                DeleteThisop();
                                            else
                                                DeleteThis();
                                        }
                                    })
                                    .setNegativeButton(hString.getstrCancel(), null).show();
                        }
                        // Any item is reported as handled.
                        return true;
                    }
                });

                popup.show();
                // The popup is already shown. Returning true consumes the long press so the tap
                // handler does not also run.
                return true;
            }
        });

    }
}
