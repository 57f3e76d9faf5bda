/*
 * Shows a shared-content message as a chat bubble holding a document icon, a title and a download
 * button. AddView(String) splits its input on "<@>" into sender, image tag, title and file server.
 * It then measures the packed string to set TextWidth before the parent AddView runs, and the
 * overridden SetWidth uses that width to size the bubble. A tap passes the full packed string to
 * MainFrame.DownLoadOutContent, and a long press opens MainFrame's content menu for this object.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseContentObject extends ChatMBaseChatObject{

    /**
     * Filled only by AddView(String). Until then it is 0, and SetWidth would make the bubble 0
     * wide.
     */
    int TextWidth = 0 ;
    float TextSpacing = 3f ;
    int TextSize = 18 ;
    String ObjectText = null ;

    String senduser = "" ;
    String fileserver = "" ;
    String imgtag = "" ;
    String cttitle = "" ;
    String outresult ="" ;


    public ChatMBaseContentObject(Activity _P, MultiChatframe _M, int _Mode) {


        super(_P, _M, _Mode);


    }


    // 백 길이를 설정해 주는 함수
    public  void SetWidth()
    {
        if( TextWidth < contentwidth  )
            basewidth = TextWidth   ;
        else
            basewidth = contentwidth  ;
    }

    public void	SetTextScale(int _n, float _v)
    {

        TextSize = _n   ;
        TextSpacing = _v ;
    }

    /**
     * Removes the chat row from the database by the parsed Idx, then lets the parent finish the
     * deletion.
     */
    public void DeleteThis()
    {
        int n =   hString.parseInt(Idx) ;
        dbManager.delChatData(n);
        super.DeleteThis();
    }


    /**
     * Uses a different database delete and removes root from mainlayout directly, without the
     * parent's DeleteThis.
     */
    public void DeleteThisop()
    {

        int n =   hString.parseInt(Idx) ;
        dbManager.DeleteTextObject(n);
        mainlayout.removeView(root);
    }


    public void AddView(String _s)
    {

        outresult = _s  ;
        // Input with fewer than four "<@>" parts throws ArrayIndexOutOfBoundsException on the
        // indexes below.
        String[] split = _s.split("<@>");
        senduser = split[0]  ;
        imgtag = split[1]  ;
        cttitle = split[2]  ;
        fileserver = split[3]  ;


        LinearLayout.LayoutParams	param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,	LinearLayout.LayoutParams.WRAP_CONTENT) ;
        // This TextView is never added to a layout. Its paint at size 18 only measures the text
        // width.
        TextView text = new TextView(Parent) ;
        text.setLayoutParams(param);
        text.setText(cttitle) ;
        text.setTextColor(0xff333333) ;
        text.setGravity(Gravity.LEFT);
        text.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics())  , 1.0f) ;
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        text.requestLayout() ;

        Rect bounds = new Rect();
        Paint textPaint = text.getPaint() ;
        // Measures the whole packed string _s, not only the title, and adds getDpi(38) for the
        // arrow and padding.
        textPaint.getTextBounds(_s, 0, _s.length(), bounds);


        TextWidth = bounds.width() + getDpi(ARROWWIDTH+30 );

        super.AddView(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The parent built datalayout. Its height becomes WRAP_CONTENT so the bubble grows to fit
        // the title row and the button.
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) datalayout.getLayoutParams() ;
        param2.height = LinearLayout.LayoutParams.WRAP_CONTENT ;
        datalayout.setLayoutParams(param2);

        // 첨부 파일 타이틀 붙여주기
        int pw = param2.width - getDpi(ARROWWIDTH + 17) ;
        LinearLayout.LayoutParams	para7 = new LinearLayout.LayoutParams(pw,  LinearLayout.LayoutParams.WRAP_CONTENT ) ;
        LinearLayout titlerow = new LinearLayout(Parent) ;
        titlerow.setLayoutParams(para7);
        titlerow.setOrientation(LinearLayout.HORIZONTAL);
        titlerow.setGravity(Gravity.CENTER_VERTICAL) ;
        datalayout.addView(titlerow);

        LinearLayout.LayoutParams	para8 = new LinearLayout.LayoutParams(getDpi(30), getDpi(40) ) ;
        ImageView typesymbol = new ImageView(Parent) ;
        typesymbol.setLayoutParams(para8);
        typesymbol.setImageResource(R.drawable.icon_doc) ;
        typesymbol.setScaleType(ImageView.ScaleType.CENTER_INSIDE) ;
        titlerow.addView(typesymbol);

        // Leaves getDpi(40) beside the 30-wide icon so the title wraps inside the row.
        int titlewidth = pw-getDpi(40) ;
        LinearLayout.LayoutParams	para9 = new LinearLayout.LayoutParams(titlewidth,  LinearLayout.LayoutParams.WRAP_CONTENT) ;
        TextView contenttitle = new TextView(Parent) ;
        contenttitle.setLayoutParams(para9);
        contenttitle.setText("[콘텐트]"+ cttitle) ;
        contenttitle.setTextColor(0xff333333) ;
        contenttitle.setGravity(Gravity.LEFT);
        contenttitle.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics())  , 1.0f) ;
        contenttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) TextSize);
        titlerow.addView(contenttitle);


        LinearLayout.LayoutParams	para10 = new LinearLayout.LayoutParams(pw  ,  LinearLayout.LayoutParams.WRAP_CONTENT) ;
        TextView downbutton = new TextView(Parent) ;
        para10.leftMargin = getDpi(12) ;
        para10.topMargin = getDpi(12) ;
        para10.bottomMargin = getDpi(12) ;
        downbutton.setLayoutParams(para10);
        downbutton.setText("다운받기") ;
        downbutton.setBackgroundColor(0xffbf974d) ;
        downbutton.setTextColor(0xff333333) ;
        downbutton.setGravity(Gravity.CENTER);
        downbutton.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics())  , 1.0f) ;
        downbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) TextSize);
        datalayout.addView(downbutton);

        // The listener reads outresult when tapped. A later AddView(String) call on the same
        // object changes what is downloaded.
        datalayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        MainFrame.DownLoadOutContent(outresult);
                    }
                } );

        datalayout.setOnLongClickListener(
                new  View.OnLongClickListener()
                {
                    public boolean onLongClick(View view)
                    {

                        MainFrame.ContentObjectMenuDlg(ChatMBaseContentObject.this)   ;

                        return true ;
                    }
                }
        );


    }


    /**
     * Keeps TextWidth as it is, so the width comes from the last AddView(String) or stays 0.
     */
    public void  AddView(int _n)
    {
        super.AddView(_n);

    }
}
