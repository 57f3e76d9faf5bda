/*
 * Builds one chat bubble row and tracks its send state. Before AddView, callers set the sender
 * mode (constructor), background (SetBackcolor), photo (SetUserPhoto) and date (SetDate), because
 * AddView reads these fields only while it builds the views. AddView stacks two rows under
 * contentlayout. The first is a status row holding the date/read line and the upload progress
 * line. The second is a FrameLayout that overlays a background row carrying datalayout with a
 * foreground row carrying the pointer arrow. Afterwards, UploadStart/SetUpPos, progresshandler and
 * Sending/SendError/SetSended update the views AddView created, so none of them may run before it.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.ChatPointView;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseChatObject extends ChatMBaseObject {

    /**
     * ME and YOU are the two UserMode values. Any mode other than ME is laid out as the other
     * side.
     */
    public static final int ME = 1 ;
    public static final int YOU = 2 ;
    /**
     * Background choices read by SetBackcolor. The BACK_CHO numbers skip 6 because GREEN_BACK uses
     * it, so each constant stays distinct.
     */
    public static final int BACK_CHO1 = 1;
    public static final int BACK_CHO2 = 2 ;
    public static final int BACK_CHO3 = 3;
    public static final int BACK_CHO4 = 4 ;
    public static final int BACK_CHO5 = 5;
    public static final int BACK_CHO6 = 7 ;
    public static final int BACK_CHO7 = 8;
    public static final int BACK_CHO8 = 9 ;
    public static final int BACK_CHO9 = 10;
    public static final int WHITE_BACK = 11 ;
    public static final int GREEN_BACK = 6 ;
    public static final int CHATUPLOADPOS = 1 ;

    /**
     * The view fields stay null until AddView creates them.
     */
    FrameLayout chatframe = null ;
    LinearLayout batanglayout = null ;          // 기둥 배경을 위한 레이 아웃
    LinearLayout forgrandlayout = null ;
    LinearLayout statuslayout = null ;
    LinearLayout datalayout = null ;
    int UserMode = 0 ;
    /**
     * The constructor never calls SetBackcolor, so Backresourceid stays 0 unless SetBackcolor runs
     * before AddView.
     */
    int BackcolorMode = BACK_CHO1 ;
    int Backresourceid = 0 ;
    int arrowcolor = 0 ;
    Bitmap userphoto = null ;
    int basewidth = 0 ;


    LinearLayout datelayout = null ;
    LinearLayout progresslayout = null ;
    ProgressBar progressBar = null ;
    ProgressBar progressw = null ;
    TextView datetext = null ;
    ImageView arrived = null ;
    ImageView resend = null ;
    String datetexstr = "" ;
    /**
     * Upload byte counters. UploadStart resets them and SetUpPos adds to upsize.
     */
    int totalsize = 0  ;
    int upsize = 0 ;
    /**
     * Width of the arrow column, passed through getDpi wherever it is used.
     */
    static int ARROWWIDTH =   8 ;




    public ChatMBaseChatObject(Activity _p, MultiChatframe _m , int _mode)
    {
        super(_p,_m) ;
        UserMode = _mode ;


    }

    public void SetUserPhoto(Bitmap bit)
    {
        userphoto = bit  ;
    }


    // 백 색깔 설정해 주기
    public void SetBackcolor(int _n)
    {
        BackcolorMode = _n ;

        if( BackcolorMode == WHITE_BACK )
        {
            arrowcolor = 0xffffffff ;
            Backresourceid = R.drawable.roundbox ;
        }
        else if( BackcolorMode == GREEN_BACK )
        {
            arrowcolor = 0xff83eab8 ;
            Backresourceid = R.drawable.roundboxme ;
        }
        else if( BackcolorMode == BACK_CHO1 )
        {
            arrowcolor = 0xffff8da7 ;
            Backresourceid= R.drawable.round01 ;
        }
        else if( BackcolorMode == BACK_CHO2 )
        {
            arrowcolor = 0xfffec5e5 ;
            Backresourceid= R.drawable.round02 ;
        }
        else if( BackcolorMode == BACK_CHO3 )
        {
            arrowcolor = 0xffffc58d ;
            Backresourceid= R.drawable.round03 ;
        }
        else if( BackcolorMode == BACK_CHO4 )
        {
            arrowcolor = 0xffffe89c ;
            Backresourceid= R.drawable.round04 ;
        }
        else if( BackcolorMode == BACK_CHO5 )
        {
            arrowcolor = 0xffcbe174 ;
            Backresourceid= R.drawable.round05 ;
        }
        else if( BackcolorMode == BACK_CHO6 )
        {
            arrowcolor = 0xff9adbef ;
            Backresourceid= R.drawable.round06 ;
        }
        else if( BackcolorMode == BACK_CHO7 )
        {
            arrowcolor = 0xffc4c9f1 ;
            Backresourceid= R.drawable.round07 ;
        }
        else if( BackcolorMode == BACK_CHO8 )
        {
            arrowcolor = 0xffe1b2e8 ;
            Backresourceid= R.drawable.round08 ;
        }
        else if( BackcolorMode == BACK_CHO9 )
        {
            arrowcolor = 0xffeeeeee ;
            Backresourceid= R.drawable.round09 ;
        }
    }


    /**
     * Subclasses override this to narrow the bubble. AddView calls it, so the override decides
     * basewidth.
     */
    public  void SetWidth()
    {
        basewidth = contentwidth ;
    }


    /**
     * Shows only the photo panel for the sender's side. The panel that SetUserBitmap fills is the
     * one that stays visible.
     */
    public  void ShowUser()
    {
        if( UserMode == ME )
        {
            mypan.setVisibility(View.VISIBLE) ;
            visitorpan.setVisibility(View.GONE) ;
        }
        else
        {
            mypan.setVisibility(View.GONE) ;
            visitorpan.setVisibility(View.VISIBLE) ;
        }
    }
    /**
     * Only ME sets right gravity. For any other mode, contentgravity keeps whatever value it
     * already had.
     */
    void SetContentGravity()
    {
        if( UserMode == ME )
            contentgravity = Gravity.RIGHT ;
    }


    /**
     * Only stores the text. datetext copies it once in AddView, so calling this after AddView
     * changes nothing on screen.
     */
    public void SetDate(String _d)
    {



        datetexstr = _d  ;

    }

    /**
     * Adds _n to the uploaded count and shows the percentage. Example: totalsize 1200, three calls
     * with 100 each gives upsize 300, so 300/1200*100 = 25.
     */
    public void SetUpPos(int _n)
    {
        // A zero total becomes 1 to avoid dividing by zero. Progress then equals upsize*100 and
        // can exceed 100.
        if( totalsize == 0 )
            totalsize = 1 ;

        progresslayout.setVisibility(View.VISIBLE)  ;
        progressBar.setVisibility(View.VISIBLE) ;

        upsize += _n  ;
        // The float cast keeps the fraction; integer division would give 0 until the upload
        // finished.
        int percent =  (int) ((upsize / (float)  totalsize) *100) ;

        progressBar.setProgress(percent) ;
    }

    /**
     * Call before the first SetUpPos so the percentage uses the new total instead of the previous
     * upload's count.
     */
    public void UploadStart(int _n)
    {
        totalsize = _n ;
        upsize = 0 ;

    }


    /**
     * Hides both progress indicators and the resend icon and shows the date row. The early returns
     * make a call before AddView a no-op.
     */
    public  void SetSended()
    {

        if( progresslayout == null )
            return ;

        if( progressBar == null )
            return ;
        if( arrived == null )
            return ;
        if( datelayout == null )
            return ;


        progresslayout.setVisibility(View.GONE)  ;
        progressBar.setVisibility(View.GONE) ;
        arrived.setVisibility(View.GONE);
        resend.setVisibility(View.GONE);
        datelayout.setVisibility(View.VISIBLE)   ;


    }

    /**
     * Unlike SetSended, this method and SendError have no null checks, so AddView must run first.
     */
    public  void Sending()
    {
        progresslayout.setVisibility(View.VISIBLE)   ;
        datelayout.setVisibility(View.GONE)  ;
        arrived.setVisibility(View.GONE);
        resend.setVisibility(View.GONE);
    }

    public void  SendError()
    {
        progresslayout.setVisibility(View.GONE)  ;
        arrived.setVisibility(View.GONE);
        resend.setVisibility(View.VISIBLE);
        datelayout.setVisibility(View.VISIBLE)   ;
    }


    /**
     * The steps below add children to contentlayout, so the base setup runs before them. SetWidth
     * runs next so every width below uses basewidth.
     */
    public void   AddView(int _n)
    {
        super.AddView(_n)  ;

        SetWidth()  ;
        contentlayout.setBackgroundColor(0x00000000 );

        LinearLayout.LayoutParams	para1 = new LinearLayout.LayoutParams(contentwidth ,
                getDpi(STATUSHEIGHT) ) ;
        statuslayout = new LinearLayout(Parent) ;
        statuslayout.setLayoutParams(para1);
        statuslayout.setOrientation(LinearLayout.VERTICAL);
        // The status row holds the date/read row and the progress row stacked vertically.
        contentlayout.addView(statuslayout);


        LinearLayout.LayoutParams	para2 = new LinearLayout.LayoutParams(contentwidth ,
                getDpi(20) ) ;
        datelayout = new LinearLayout(Parent)  ;
        datelayout.setLayoutParams(para2);
        datelayout.setGravity(Gravity.CENTER) ;
        statuslayout.addView(datelayout);

        int iconwidth = 26 ;
        LinearLayout.LayoutParams	para3 = new LinearLayout.LayoutParams(getDpi(iconwidth) ,
                getDpi(20) ) ;
        resend = new ImageView(Parent) ;
        resend.setLayoutParams(para3);
        resend.setImageResource(R.drawable.icon_notice_red) ;
        resend.setScaleType(ImageView.ScaleType.CENTER_INSIDE) ;
        datelayout.addView(resend);




        datetext = new TextView(Parent)  ;
        LinearLayout.LayoutParams	para4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT) ;
        datetext.setLayoutParams(para4);
        datetext.setText(datetexstr) ;
        datetext.setTextColor(0xff909090);
        datetext.setGravity(Gravity.CENTER);
        datetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        datelayout.addView(datetext);


        // The read counts come from the local database by ServerIdx. With no cursor, the read
        // label and its click target are simply left out.
        Cursor c = dbManager.GetMchatReadInfoData(ServerIdx)  ;


        if( c != null )
        {
            // Columns 3 and 4 are shown as "n2/n1". The cursor is closed right after reading,
            // before any view uses the values.
            int n1 =   c.getInt(3) ;
            int n2 =   c.getInt(4) ;
            c.close() ;

            String readtext = "  "+n2+"/"+n1+"명 읽음" ;


            LinearLayout.LayoutParams	para55 = new LinearLayout.LayoutParams(getDpi(80) ,
                    getDpi(20) ) ;
            TextView readt = new TextView(Parent) ;
            readt.setLayoutParams(para55);
            readt.setBackgroundColor(0x00000000);
            readt.setTextColor( 0xffa0a0a0) ;
            readt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            readt.setGravity(Gravity.RIGHT  | Gravity.BOTTOM) ;
            readt.setText(readtext) ;
            datelayout.addView(readt);
            // Tapping the read count opens WebviewActivity with a URL built from the host, the
            // device id and ServerIdx.
            readt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent viewintent = new Intent(Parent, WebviewActivity.class) ;
                    String strHttpUrl = "https://"+hString.getHostaddress()+"/moduhamge10/mchatreadinfo.php?deviceid="+ dbManager.getDeviceId()+"&mchatidx="+ServerIdx  ;
                    viewintent.putExtra("url", strHttpUrl);
                    viewintent.putExtra("title", "채팅 읽음 정보");

                    Parent.startActivity(viewintent) ;

                }
            });


        }


        // The check icon is added after the read label so it sits at the end of the date row. It
        // is hidden again at the end of AddView.
        arrived = new ImageView(Parent) ;
        LinearLayout.LayoutParams	para5 = new LinearLayout.LayoutParams(getDpi(iconwidth) ,
                getDpi(20) ) ;
        arrived.setLayoutParams(para5);
        arrived.setImageResource(R.drawable.icon_check) ;
        arrived.setScaleType(ImageView.ScaleType.CENTER_INSIDE) ;
        datelayout.addView(arrived);

        LinearLayout.LayoutParams	para6 = new LinearLayout.LayoutParams(contentwidth ,
                getDpi(20) ) ;
        progresslayout = new LinearLayout(Parent) ;
        progresslayout.setLayoutParams(para6);
        progresslayout.setGravity(Gravity.CENTER);
        statuslayout.addView(progresslayout);


        LinearLayout.LayoutParams	para7 = new LinearLayout.LayoutParams(getDpi(10) ,
                getDpi(10) ) ;
        progressw = new ProgressBar(Parent) ;
        progressw.setLayoutParams(para7);
        progresslayout.addView(progressw);



        // The horizontal bar takes half the content width beside the small spinner. SetUpPos and
        // progresshandler drive it.
        LinearLayout.LayoutParams	para8= new LinearLayout.LayoutParams(contentwidth/2 ,
                getDpi(10) ) ;
        progressBar = new ProgressBar(Parent, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(para8);
        progresslayout.addView(progressBar);

        // Both child rows get the same basewidth x RealHeight size, so the arrow row lies exactly
        // over the bubble row.
        chatframe =  new FrameLayout(Parent) ;
        LinearLayout.LayoutParams	param4 = new LinearLayout.LayoutParams(basewidth,  RealHeight) ;
        chatframe.setLayoutParams(param4);
        contentlayout.addView(chatframe) ;

        LinearLayout.LayoutParams	param5 = new LinearLayout.LayoutParams(basewidth,  RealHeight) ;
        batanglayout = new LinearLayout(Parent) ;
        batanglayout.setLayoutParams(param5);
        batanglayout.setOrientation(LinearLayout.HORIZONTAL);
        chatframe.addView(batanglayout) ;



        LinearLayout.LayoutParams	param6 = new LinearLayout.LayoutParams(basewidth,  RealHeight) ;
        forgrandlayout = new LinearLayout(Parent) ;
        forgrandlayout.setLayoutParams(param6);
        forgrandlayout.setOrientation(LinearLayout.HORIZONTAL);
        chatframe.addView(forgrandlayout) ;

        // Choosing the side here also decides which arrow builder runs, since each batang method
        // ends by calling its own arrow method.
        if( UserMode == ME )
        {
            SetBatangMe();
        }
        else
        {
            SetBatang();
        }

        ShowUser() ;
        // Adds the photo that SetUserPhoto stored earlier. With null it falls back to the default
        // icon.
        SetUserBitmap(userphoto) ;

        arrived.setVisibility(View.GONE);

    }

    /**
     * For ME the bubble fills the left part, and the last getDpi(ARROWWIDTH) of basewidth stays
     * free for the arrow.
     */
    public  void   SetBatangMe()
    {
        int width = basewidth -  getDpi( ARROWWIDTH)   ;

        datalayout = new LinearLayout(Parent) ;
        LinearLayout.LayoutParams	param6 = new LinearLayout.LayoutParams(width,  RealHeight) ;
        datalayout.setLayoutParams(param6);
        datalayout.setOrientation(LinearLayout.VERTICAL);
        datalayout.setBackgroundDrawable(Parent.getResources().getDrawable(Backresourceid));
        batanglayout.addView(datalayout);
        SetArrowMe() ;
    }

    /**
     * For the other side, an empty column getDpi(ARROWWIDTH) wide comes first, so the bubble is
     * pushed right and the arrow has room on the left.
     */
    public  void   SetBatang()
    {
        LinearLayout.LayoutParams	param5 = new LinearLayout.LayoutParams(getDpi(ARROWWIDTH) ,  RealHeight) ;
        LinearLayout bangt = new LinearLayout(Parent) ;
        bangt.setLayoutParams(param5);
        bangt.setOrientation(LinearLayout.VERTICAL);
        batanglayout.addView(bangt);

        int width = basewidth -  getDpi( ARROWWIDTH)   ;

        datalayout = new LinearLayout(Parent) ;
        LinearLayout.LayoutParams	param6 = new LinearLayout.LayoutParams(width,  RealHeight) ;
        datalayout.setLayoutParams(param6);
        datalayout.setOrientation(LinearLayout.VERTICAL);
        datalayout.setBackgroundDrawable(Parent.getResources().getDrawable(Backresourceid));
        batanglayout.addView(datalayout);
        SetArrow() ;


    }

    // 화살표 그려주는 함수
    public void		SetArrowMe()
    {
        // The spacer is 3 units narrower in the getDpi call than the bubble gap, so the arrow,
        // getDpi(ARROWWIDTH+3) wide, overlaps the bubble edge. Its height of 100 is not passed
        // through getDpi.
        int width = basewidth -  getDpi(ARROWWIDTH+3)   ;

        LinearLayout spacer = new LinearLayout(Parent)  ;
        LinearLayout.LayoutParams spacerparams = new LinearLayout.LayoutParams(width,  RealHeight);
        spacer.setLayoutParams(spacerparams);
        spacer.setOrientation(LinearLayout.VERTICAL);
        forgrandlayout.addView(spacer);

        ChatPointView arrow = new ChatPointView(Parent) ;
        arrow.SetColor(arrowcolor);
        arrow.SetPointDirect(1);
        LinearLayout.LayoutParams	param2 = new LinearLayout.LayoutParams( getDpi(ARROWWIDTH+3) , 100) ;
        arrow.setLayoutParams(param2);

        forgrandlayout.addView(arrow) ;


    }

    // 화살표 그려주는 함수
    public void	SetArrow()
    {
        // A spacer getDpi(1) wide puts the arrow almost at the left edge, over the empty column
        // SetBatang reserved. Direction 0 mirrors the 1 used for ME.
        LinearLayout spacer = new LinearLayout(Parent)  ;
        LinearLayout.LayoutParams spacerparams = new LinearLayout.LayoutParams(getDpi(1) ,  RealHeight);
        spacer.setLayoutParams(spacerparams);
        spacer.setOrientation(LinearLayout.VERTICAL);
        forgrandlayout.addView(spacer);

        ChatPointView arrow = new ChatPointView(Parent) ;
        arrow.SetColor(arrowcolor);
        arrow.SetPointDirect(0);
        LinearLayout.LayoutParams	param2 = new LinearLayout.LayoutParams( getDpi(ARROWWIDTH+3) , 100) ;
        arrow.setLayoutParams(param2);
        forgrandlayout.addView(arrow) ;


    }


    /**
     * On Lollipop and later, an oval background plus clipToOutline crops the photo to a circle.
     * Older versions show it rectangular.
     */
    @SuppressLint("NewApi")
    public void  SetUserBitmap(Bitmap bit)
    {
        // Each call creates a new ImageView and adds it to the visible panel, so a second call
        // adds a second photo.
        userbitmap = new ImageView(Parent) ;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( getDpi(USERPANWIDTH) ,  getDpi(USERPANWIDTH) )  ;
        userbitmap.setLayoutParams(param);
        userbitmap.setScaleType(ImageView.ScaleType.FIT_XY);
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            userbitmap.setBackground(new ShapeDrawable(new OvalShape()));
            userbitmap.setClipToOutline(true);
        }


        if( bit == null)
        {
            userbitmap.setImageResource(R.drawable.mypage_icon_id);
        }
        else
        {
            userbitmap.setImageBitmap(bit);
        }

        if( UserMode == ME )
        {
            mypan.addView(userbitmap) ;
        }
        else
        {
            visitorpan.addView(userbitmap) ;
        }
    }



    /**
     * The no-argument Handler binds to the looper of the thread that creates the object. Messages
     * other than CHATUPLOADPOS are ignored, and arg1 is used as a percentage directly.
     */
    public Handler progresshandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case CHATUPLOADPOS:
                    progressBar.setProgress(msg.arg1) ;

                    break;
            }
        }
    };





}
