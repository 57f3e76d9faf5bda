/*
 * Renders a text chat bubble in which http(s) URLs become tappable links, followed by a forward
 * icon, with a long-press menu on the bubble. AddView measures the raw text into TextWidth for
 * SetWidth, calls the inherited AddView(int), then builds the message view. If any URL matched, it
 * shows HTML-escaped text with anchors and emoticon tags stripped; otherwise emoticon tags are
 * converted. The bweburl flag set during that scan is shared with the forward icon and the menu.
 * They use it to choose between token substitution and Uri.encode when passing the text to the
 * chattrans page in WebviewActivity. The menu can also save the text or delete the message after a
 * confirmation dialog, with the delete route chosen by UserMode.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatBaseTextObject extends ChatBaseChatObject {
    public static final int DEFAULTTEXTSIZE = 18;
    public static final float DEFAULTTEXTSPACING = 3f;

    int TextWidth = 0;

    float TextSpacing = DEFAULTTEXTSPACING;
    int TextSize = DEFAULTTEXTSIZE;
    String ObjectText = null;
    /**
     * Set in AddView once an http URL is found and not cleared anywhere in this class. It decides
     * both how the text is rendered and how it is escaped for forwarding.
     */
    Boolean bweburl = false;
    public ChatBaseTextObject(Activity parent, Chatframenew frame,int usermode) {
        super(parent, frame,usermode);
    }

    public void SetWidth()
    {
        // Caps the measured width at contentwidth. For example, TextWidth 900 against contentwidth
        // 600 gives basewidth 600.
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

    @Override
    public void DeleteThis()
    {
        // Removes the stored chat row by its parsed Idx before the inherited removal.
        int Index = hString.parseInt(Idx);
        dbManager.delChatData(Index);
        super.DeleteThis();
    }

    public void DeleteThisop()
    {
        // The route used for the user's own messages: deletes through DeleteTextObject and
        // detaches root from mainlayout without calling the inherited DeleteThis.
        int Index = hString.parseInt(Idx);
        dbManager.DeleteTextObject(Index);
        mainlayout.removeView(root);
    }


    // Strips emoticon tags of the form |name|
    public String RemoveEmoticon(String str)
    {
        // Matches one or more pipes, then lowercase letters or digits, then one pipe, so
        // "hi|smile|there" becomes "hithere". Tags containing uppercase letters or other
        // characters are left in place.
        String tagregex = "[|]+[a-z0-9]+[|]";
        Pattern tagpattern = Pattern.compile(tagregex);
        Matcher tagmatcher = tagpattern.matcher(str);
        while (tagmatcher.find() == true) {
            String tag = tagmatcher.group(0);
            // replace drops every copy of the tag at once. The matcher keeps scanning the original
            // input, so a later find of the same tag replaces nothing.
            str = str.replace(tag,"");
        }
        return str;
    }



    public void AddView(String str)
    {
        ObjectText = str;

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
        textPaint.getTextBounds(str, 0, str.length(), bounds);
        // These are single-line bounds of the raw text, including any emoticon tags and full URLs,
        // plus ARROWWIDTH+30 dp.
        TextWidth = bounds.width() + (getDpi(ARROWWIDTH+30));

        super.AddView(ViewGroup.LayoutParams.WRAP_CONTENT);

        params = (LinearLayout.LayoutParams)datalayout.getLayoutParams();
        // A WRAP_CONTENT height lets the bubble grow with wrapped lines.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        datalayout.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(params.width-getDpi(ARROWWIDTH+17),
        ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView postingText = new TextView(Parent);
        params1.leftMargin = getDpi(12);
        params1.topMargin = getDpi(12);
        params1.bottomMargin = getDpi(12);
        postingText.setLayoutParams(params1);

        String htmltext = ObjectText;
        String webreplacestr = ObjectText;
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(webreplacestr);
        // Wrap every http(s) URL in an anchor so it becomes clickable
        StringBuilder htmlbuilder = new StringBuilder();
        int lastend = 0;
        // Each text segment is HTML-encoded, so characters such as < or & show literally after
        // Html.fromHtml. For text "go to X", where X is an http URL, the builder ends up holding
        // "go to <a href='X'>X</a>".
        while (m.find())
        {
            String webcheck = m.group();
            // WEB_URL also matches bare domains without a scheme. Those fail this check and leave
            // lastend unchanged, so they come out as plain encoded text inside the next segment.
            if(webcheck.contains("http") == true) {
                htmlbuilder.append(TextUtils.htmlEncode(webreplacestr.substring(lastend, m.start())));
                String encodedurl = TextUtils.htmlEncode(webcheck);
                htmlbuilder.append("<a href='").append(encodedurl).append("'>").append(encodedurl).append("</a>");
                lastend = m.end();
                bweburl = true;
            }
        }
        // Appends the tail after the last anchor, or the whole text when no URL matched.
        htmlbuilder.append(TextUtils.htmlEncode(webreplacestr.substring(lastend)));
        htmltext = htmlbuilder.toString();

        if(bweburl == true ) {
            // In the link branch, emoticon tags are removed rather than converted;
            // changeToEmoticon is used only in the plain branch.
            postingText.setText(Html.fromHtml(RemoveEmoticon(htmltext)));
            // LinkMovementMethod makes the anchors respond to taps.
            postingText.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            postingText.setText(MainFrame.changeToEmoticon(String.valueOf(ObjectText)));
        }

        postingText.setTextColor(Color.rgb(0x33,0x33,0x33));
        postingText.setGravity(Gravity.LEFT);
        postingText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
        postingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
        datalayout.addView(postingText);


        // Right-aligned row beneath the text, as wide as the text area, that holds the forward
        // icon.
        LinearLayout linearLayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams paramslinear = new LinearLayout.LayoutParams(params.width-getDpi(ARROWWIDTH+17),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(paramslinear);
        linearLayout.setGravity(Gravity.RIGHT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        datalayout.addView(linearLayout);

        ImageView forwardicon = new ImageView(Parent);
        LinearLayout.LayoutParams paramslinear1 = new LinearLayout.LayoutParams(getDpi(25),getDpi(25));
        forwardicon.setLayoutParams(paramslinear1);
        forwardicon.setImageResource(R.drawable.icon_chat_navi2_off);
        linearLayout.addView(forwardicon);

        forwardicon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                String ChatData = ObjectText;
                // Escape URL-significant characters before passing the text as a query argument
                if(bweburl == true){
                    ChatData = ChatData.replace("/","@B");
                    ChatData = ChatData.replace("&","@A");
                    ChatData = ChatData.replace("\n","@RB");
                    ChatData = ChatData.replace("=","@EQ");
                }else{
                    ChatData = Uri.encode(ChatData);
                }

                // style evaluates to 1 and argment2 is always 0. The escaped text travels in
                // argment.
                String url = "https://"+hString.getHostaddress()+"/moduhamge10/chattrans.php?deviceid="+dbManager.getDeviceId()+"&style="+(0+1)+"&argment="+ChatData+"&argment2="+0;
                Intent intent;
                intent = new Intent(Parent, WebviewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title", "전달하기");
                Parent.startActivity(intent);


            }
        });


        datalayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view)
            {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(Parent, datalayout);

                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.chattext, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // This item opens the same forwarding page as the forward icon, with
                        // identical escaping; nothing is copied locally.
                        if(item.getItemId() == R.id.textcopy)
                        {
                            String ChatData = ObjectText;
                            if(bweburl == true){
                                ChatData = ChatData.replace("/","@B");
                                ChatData = ChatData.replace("&","@A");
                                ChatData = ChatData.replace("\n","@RB");
                                ChatData = ChatData.replace("=","@EQ");
                            }else{
                                ChatData = Uri.encode(ChatData);
                            }

                            String url = "https://"+hString.getHostaddress()+"/moduhamge10/chattrans.php?deviceid="+dbManager.getDeviceId()+"&style="+(0+1)+"&argment="+ChatData+"&argment2="+0;
                            Intent intent;
                            intent = new Intent(Parent, WebviewActivity.class);
                            intent.putExtra("url",url);
                            intent.putExtra("title", "전달하기");
                            Parent.startActivity(intent);

                            return true;

                        }


                        if(item.getItemId() == R.id.textsave)
                        {
                            // Saves the original, unescaped text.
                            dbManager.SaveChatText(ObjectText);
                        }
                        if(item.getItemId() == R.id.textdelete)
                        {
                            String strmsg;

                            // Own messages (UserMode == ME) get a different confirmation text and
                            // are deleted through DeleteThisop; other messages go through
                            // DeleteThis.
                            if(UserMode == ME)
                                strmsg = hString.getstrDelchatop();
                            else
                                strmsg  = hString.getstrDelchatopno();

                            new AlertDialog.Builder(Parent)
                                    .setTitle(hString.getstrDelchat())
                                    .setMessage(strmsg)
                                    .setIcon(R.drawable.header_logo)
                                    .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            if (UserMode == ME)
                                            {
                                                DeleteThisop();
                                            }
                                            else
                                            {
                                                DeleteThis();
                                            }
                                        }
                                    }).setNegativeButton(hString.getstrCancel(), null).show();

                        }


                        // Every item, including an unmatched one, is reported as handled.
                        return true;
                    }
                });

                popup.show();//showing popup menu
                // Returning false leaves the long press unconsumed. No click listener is set on
                // datalayout in this class.
                return false;
            }
        });

    }


}
