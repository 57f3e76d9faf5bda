/*
 * Shows a web link as a chat bubble sized to its text, and opens it on tap. AddView measures the
 * shown text to set TextWidth, which SetWidth then clamps to contentwidth. After that it builds
 * the text view and the listeners. A link containing "deviceid" switches to protected mode, where
 * the bubble shows a fixed notice and a tap opens an in-app web view at an address built from the
 * host, the link and the device id. Other links open in the video player when they end in MP4, and
 * otherwise through an ACTION_VIEW intent.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

public class ChatBaseWeblinkObject extends ChatBaseChatObject {
    public static final int DEFAULTTEXTSIZE = 18;
    public static final float DEFAULTTEXTSPACING = 3.0f;

    int imagewidth = 0;
    String webaddress = "";

    int TextWidth = 0;                                      // 포스트 텍스트 폭
    float TextSpacing = DEFAULTTEXTSPACING;                 // 포스트의 줄 간격.
    int TextSize = DEFAULTTEXTSIZE;                         // 포스트의 글자 표시 크기

    String ObjectText = null;

    /**
     * Set to 1 only in protected mode, and then address holds the full URL the tap opens.
     */
    int promode = 0;
    String address = "";

    public ChatBaseWeblinkObject(Activity parent, Chatframenew objmanager, int mode) {
        super(parent, objmanager, mode);
    }

    @Override
    public void SetWidth() {
        // Takes the smaller of the measured width and contentwidth. For example, TextWidth 850
        // with contentwidth 600 gives basewidth 600, and the text then wraps inside the bubble.
        if (TextWidth < contentwidth)
            basewidth = TextWidth;
        else
            basewidth = contentwidth;
    }

    /**
     * Used for the other party's message: delChatData with the parsed Idx, then the base class
     * DeleteThis.
     */
    public void DeleteThis() {
        int datid = hString.parseInt(Idx);
        dbManager.delChatData(datid);
        super.DeleteThis();
    }

    /**
     * Used for the user's own message: DeleteTextObject with the parsed Idx, then root is detached
     * from mainlayout directly.
     */
    public void DeleteThisop() {
        int datid = hString.parseInt(Idx);
        dbManager.DeleteTextObject(datid);
        mainlayout.removeView(root);
    }

    public void AddView(String weblinkAddr) {
        // indexOf must be greater than 0, so "deviceid" at the very start of the string does not
        // trigger protected mode.
        if (weblinkAddr.indexOf("deviceid") > 0) {
            promode = 1;
            // The device id is appended directly after the link text, with no separator added.
            address = String.format("https://%s/moduhamge10/%s%s", hString.getHostaddress(), weblinkAddr, dbManager.getDeviceId());
            webaddress = "보호 모드 웹데이터 입니다. 클릭하시면 보실수 있습니다.";
        } else
            webaddress = weblinkAddr;

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This TextView is never added to a layout. It exists only to supply a Paint for measuring
        // the shown text's pixel width at TextSize.
        TextView tmptext = new TextView(Parent);
        tmptext.setLayoutParams(param1);
        tmptext.setText(webaddress);
        tmptext.setTextColor(0xff333333);
        tmptext.setGravity(Gravity.LEFT);
        tmptext.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
        tmptext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
        tmptext.requestLayout();

        // webaddress is measured, so in protected mode the bubble width follows the notice text.
        String ltstring = webaddress;
        Rect r = new Rect();
        Paint p = tmptext.getPaint();
        p.getTextBounds(ltstring, 0, ltstring.length(), r);
        // The measured text width plus (ARROWWIDTH + 30) dp covers the arrow and the side padding.
        // The value is set before super.AddView, and SetWidth reads it.
        TextWidth = r.width() + getDpi(ARROWWIDTH + 30);    // 화살표 + 좌 우 여백 + 텍스트 길이

        super.AddView(LinearLayout.LayoutParams.WRAP_CONTENT);

        // The height is forced back to WRAP_CONTENT after the base layout is built, so multi-line
        // text can make the bubble taller.
        LinearLayout.LayoutParams datalayoutparam = (LinearLayout.LayoutParams) datalayout.getLayoutParams();
        datalayoutparam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        datalayout.setLayoutParams(datalayoutparam);

        // The text width is derived from the width already on datalayout, minus the arrow and
        // padding, in the same way as the voice bubble's row.
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(datalayoutparam.width - getDpi(ARROWWIDTH+17), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView postingText = new TextView(Parent);
        param2.leftMargin = getDpi(12);
        param2.topMargin = getDpi(12);
        param2.bottomMargin = getDpi(12);
        postingText.setLayoutParams(param2);
        postingText.setText(webaddress);
        postingText.setTextColor(0xff333333);
        postingText.setGravity(Gravity.LEFT);
        postingText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
        postingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
        datalayout.addView(postingText);

        datalayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promode == 1) {
                    Intent srv = new Intent(Parent, WebviewActivity.class);
                    srv.putExtra("title", "상담 문의");
                    srv.putExtra("url", address);
                    Parent.startActivity(srv);
                } else {
                    // The last three characters are compared case-insensitively. For example, a
                    // link ending in ".Mp4" becomes "MP4" and goes to the video player.
                    if (webaddress.substring(webaddress.length() - 3).toUpperCase().contentEquals("MP4")) {
                        Intent Android_Video = new Intent(Parent, ViceoPlayerActivity.class);
                        Android_Video.putExtra("path", webaddress);
                        Parent.startActivity(Android_Video);
                    } else {
                        Intent browserintent = new Intent(Intent.ACTION_VIEW);
                        browserintent.setData(Uri.parse(webaddress));
                        Parent.startActivity(browserintent);
                    }
                }
            }
        });

        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopupMenu popup = new PopupMenu(Parent, datalayout);
                popup.getMenuInflater().inflate(R.menu.objectmenu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.objdelete) {
                            String msg = (UserMode == ME) ? hString.getstrDelchatop() : hString.getstrDelchatopno();
                            AlertDialog.Builder ad = new AlertDialog.Builder(Parent);

                            ad.setTitle(hString.getstrDelchat()).setMessage(msg).setIcon(R.drawable.header_logo).setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 확인시 처리 로직
                                    if (UserMode == ME)
                                        DeleteThisop();
                                    else
                                        DeleteThis();
                                }
                            }).setNegativeButton(hString.getstrCancel(), null).show();
                        }
                        // Any item click counts as handled, even one that is not objdelete.
                        return true;
                    }
                });
                popup.show();
                // Returning true consumes the long press, so the click listener does not fire
                // after the popup appears.
                return true;
            }
        });
    }
}
