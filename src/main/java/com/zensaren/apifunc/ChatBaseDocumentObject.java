/*
 * Shows one document message in the chat as a bubble holding a document icon, a file name and a
 * line of document text, all taken from one pipe-separated string. AddView(String) splits the
 * string into path, name and text, measures the raw string into TextWidth, and then calls
 * super.AddView before filling datalayout. SetWidth caps that measured width at contentwidth. A
 * tap hands the stored path to Intent.ACTION_VIEW. A long press offers deletion, where UserMode
 * picks DeleteThisop (DeleteTextObject plus removing root from mainlayout) or DeleteThis
 * (delChatData plus the parent's DeleteThis).
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.Chatframenew;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

//문서 대화 하나를 출력하는 클라스
public class ChatBaseDocumentObject extends ChatBaseChatObject
{
    /**
     * Measured width of the raw message plus getDpi(ARROWWIDTH + 30), in pixels. It stays zero
     * until AddView(String) runs, and SetWidth copies it into basewidth when it is narrower than
     * contentwidth.
     */
    int TextWidth = 0;
    /**
     * Line spacing in dp, converted to pixels with applyDimension for each TextView built.
     * SetTextScale replaces it.
     */
    float TextSpacing = 3.0f;
    /**
     * Text size in dp for the file name and the document text. The measuring view in AddView uses
     * a fixed 18 instead.
     */
    int TextSize = 18;

    String ObjectText = null;

    /**
     * The three fields parsed from the message by AddView. AddView resets each to "0", so a
     * message with fewer parts leaves the rest at "0". filepath is later parsed as a Uri by the
     * tap handler.
     */
    String filepath = "";
    String filename  = "";
    String doctext = "";

    public  ChatBaseDocumentObject(Activity act, Chatframenew frame, int index)
    {
        super(act,frame,index);
    }

    public void SetWidth()
    {
        // basewidth becomes the smaller of the two widths. For example, TextWidth 900 with
        // contentwidth 600 gives 600.
        if(TextWidth< contentwidth)
            basewidth = TextWidth;
        else
            basewidth = contentwidth;
    }

    /**
     * Only stores the values. Views already built keep their old size and spacing.
     */
    public void SetTextScale(int size, float space)
    {
        TextSize = size;
        TextSpacing = space;
    }



    public void DeleteThis()
    {
        // Idx is parsed to an int for the database call, and the row is deleted through
        // delChatData before the parent's DeleteThis runs.
        int idx = hString.parseInt(Idx);
        dbManager.delChatData(idx);
        super.DeleteThis();
    }

    public void DeleteThisop()
    {
        // Unlike DeleteThis, this calls DeleteTextObject and removes root from mainlayout itself,
        // without going through the parent.
        int idx = hString.parseInt(Idx);
        dbManager.DeleteTextObject(idx);
        mainlayout.removeView(root);
    }



    public void AddView(String str)
    {
        //데이터를 설정한다.
        StringTokenizer st = new StringTokenizer(str);
        // These defaults of "0" remain for every field the string does not supply.
        filepath = "0";
        filename  = "0";
        doctext = "0";

        // nextToken("|") switches the delimiter to the pipe, so "a|b|c" gives path a, name b and
        // text c. StringTokenizer skips empty tokens, so "a||c" gives name c and leaves doctext at
        // "0". When tokens run out, NoSuchElementException ends the parsing and the fields read so
        // far are kept.
        try {
            filepath = st.nextToken("|");
            filename  = st.nextToken("|");
            doctext = st.nextToken("|");
        }catch (NoSuchElementException ne)
        {

        }


        //화면에 출력한다.
        LinearLayout.LayoutParams txlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This TextView holds the whole raw string only so that its paint can measure it. It is
        // not added to any layout, and its size is fixed at 18 dp whatever TextSize is.
        TextView txt = new TextView(Parent);
        txt.setLayoutParams(txlp);
        txt.setText(str);
        txt.setTextColor(0xff333333);
        txt.setGravity(Gravity.LEFT);
        txt.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing,Parent.getResources().getDisplayMetrics()),1.0f);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        txt.requestLayout();

        Rect bound = new Rect();
        // getTextBounds measures the string as a single line, so a long message gives a wide
        // bound. For example, a 500 px string becomes 500 + getDpi(ARROWWIDTH + 30), which
        // SetWidth then caps at contentwidth.
        txt.getPaint().getTextBounds(str,0,str.length(), bound);
        TextWidth = bound.width();
        TextWidth = TextWidth  + getDpi(ARROWWIDTH + 30);

        // The parent builds the bubble with a wrap-content height. datalayout and its params are
        // read only after this call.
        super.AddView(ViewGroup.LayoutParams.WRAP_CONTENT);



        // The height is forced to wrap content so that the bubble grows with the views added
        // below. The cast requires datalayout's params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams)datalayout.getLayoutParams();
        parm.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        datalayout.setLayoutParams(parm);



        // The row is narrower than the bubble width by getDpi(ARROWWIDTH + 17). It holds the 30 dp
        // icon beside the file name, centered vertically.
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(parm.width - getDpi(ARROWWIDTH + 17),ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout flayout = new LinearLayout(Parent);
        flayout.setLayoutParams(flp);
        flayout.setOrientation(LinearLayout.HORIZONTAL);
        flayout.setGravity(Gravity.CENTER_VERTICAL);
        datalayout.addView(flayout);


        LinearLayout.LayoutParams imlp = new LinearLayout.LayoutParams( getDpi(30),getDpi(30));
        ImageView fileimage = new ImageView(Parent);
        fileimage.setLayoutParams(imlp);
        fileimage.setImageResource(R.drawable.icon_doc);
        fileimage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        flayout.addView(fileimage);

        // The name gets the row width minus the 30 dp icon, so the icon and the name fit side by
        // side without overflowing the row.
        LinearLayout.LayoutParams filen = new LinearLayout.LayoutParams( parm.width - getDpi(30) - getDpi(ARROWWIDTH + 17),ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtfilename = new TextView(Parent);
        txtfilename.setLayoutParams(filen);
        txtfilename.setText(filename);
        txtfilename.setTextColor(0xff333333);
        txtfilename.setGravity(Gravity.LEFT);
        txtfilename.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing,Parent.getResources().getDisplayMetrics()),1.0f);
        txtfilename.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
        flayout.addView(txtfilename);


        // The document text sits below the row at the same width, with 12 dp margins on its left,
        // top and bottom.
        LinearLayout.LayoutParams doc = new LinearLayout.LayoutParams( parm.width - getDpi(ARROWWIDTH + 17),ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtdoc= new TextView(Parent);
        doc.leftMargin =getDpi(12);
        doc.topMargin = getDpi(12);
        doc.bottomMargin = getDpi(12);
        txtdoc.setLayoutParams(doc);
        txtdoc.setText(doctext);
        txtdoc.setTextColor(0xff333333);
        txtdoc.setGravity(Gravity.LEFT);
        txtdoc.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing,Parent.getResources().getDisplayMetrics()),1.0f);
        txtdoc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
        datalayout.addView(txtdoc);


        // A tap opens filepath with ACTION_VIEW. If no app handles it, ActivityNotFoundException
        // is caught and nothing happens. If parsing left filepath at "0", that string is what gets
        // parsed as the Uri.
        datalayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData( Uri.parse(filepath));
                try {
                    Parent.startActivity(it);
                } catch (ActivityNotFoundException ae) {
                }
            }
        });

        // A long press shows objectmenu anchored on the bubble. Only the objdelete item does
        // anything, and it asks for confirmation first.
        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {



                PopupMenu popup = new PopupMenu(Parent,datalayout );

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.objectmenu, popup.getMenu());



                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {

                        int id = item.getItemId();
                        if(id==R.id.objdelete) { // 메뉴 아이템의 아이디로 클릭 이벤트를 처리할 수 있다.
                            String strmessage = "";
                            // Both the dialog message and the delete path taken on confirmation
                            // depend on whether UserMode equals ME.
                            if(UserMode==ME)
                                strmessage = hString.getstrDelchatop();
                            else
                                strmessage = hString.getstrDelchatopno();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
                            builder.setTitle(hString.getstrDelchat()).setMessage(strmessage)
                                    .setIcon(R.drawable.header_logo)
                                    .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // ME deletes through DeleteThisop. Any other mode
                                            // deletes through DeleteThis.
                                            if(UserMode==ME)
                                                DeleteThisop();
                                            else
                                                DeleteThis();
                                        }
                                    }).setNegativeButton(hString.getstrCancel(), null).show();

                        }

                        // true reports the item as handled even when it is not objdelete.
                        return true;
                    }
                });

                popup.show();



                // Returning true consumes the long press, so the click listener does not also fire
                // and open the file.
                return true;
            }
        });
    }


    /**
     * Passes height straight to the parent's AddView. The String overload above calls
     * super.AddView directly instead.
     */
    public void AddView(int height)
    {
        super.AddView(height);
    }
}
