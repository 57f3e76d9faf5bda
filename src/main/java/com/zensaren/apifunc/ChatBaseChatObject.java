/*
 * Builds one chat message row: a bubble background with a pointer arrow, the sender's round photo,
 * and a status area that switches between a date line, an upload progress bar and a resend icon.
 * AddView builds these views inside the base object's contentlayout, so SetBackcolor, SetDate and
 * SetUserPhoto must be called before it, because it reads their values. Sending, SendError,
 * SetUpPos and progresshandler touch views that only exist after AddView has run. UserMode decides
 * whether the bubble, arrow and photo are arranged for the local user (ME) or for the other party.
 * Subclasses override SetWidth to size the bubble, and add their own content into datalayout after
 * AddView returns.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zensaren.frame.ChatPointView;
import com.zensaren.frame.Chatframenew;

public  class ChatBaseChatObject extends ChatBaseObject{

    /**
     * Width of the arrow gap, passed through getDpi; the bubble itself is basewidth minus this
     * amount.
     */
    static int ARROWWIDTH=8;
    /**
     * Values accepted by SetBackcolor; BACK_CHO6 onward continue at 7 because 6 is already taken
     * by GREEN_BACK.
     */
    public static final int GREEN_BACK=6;
    public static final int BACK_CHO1=1;
    public static final int BACK_CHO2=2;
    public static final int BACK_CHO3=3;
    public static final int BACK_CHO4=4;
    public static final int BACK_CHO5=5;
    public static final int BACK_CHO6=7;
    public static final int BACK_CHO7=8;
    public static final int BACK_CHO8=9;
    public static final int BACK_CHO9=10;
    public static final int WHITE_BACK=11; // 끝

    public static final int ME=1;
    public static final int YOU=2;
    /**
     * Message code that progresshandler reacts to; any other what value is ignored.
     */
    public static final int CHATUPLOADPOS=1;
    FrameLayout chatframe=null;
    LinearLayout batanglayout=null;
    LinearLayout forgrandlayout=null;
    LinearLayout statuslayout=null;
    LinearLayout datalayout =null;

    /**
     * Every branch tests only for ME, so YOU and any other value are laid out as the other party.
     */
    int UserMode=0;
    int BackcolorMode=BACK_CHO1;
    /**
     * Stays 0 until SetBackcolor matches one of the known modes, and SetBatang and SetBatangMe
     * pass it to getDrawable.
     */
    int Backresourceid=0;
    int arrowcolor=0;
    Bitmap userphoto=null;
    int basewidth=0;
    LinearLayout datelayout=null;
    LinearLayout progresslayout=null;
    ProgressBar progressBar=null;
    ProgressBar progressw=null;
    TextView datetext = null;
    ImageView arrived=null;
    ImageView resend=null;
    String datetexstr="";
    /**
     * upsize accumulates the increments passed to SetUpPos, and totalsize is the total set by
     * UploadStart, in the same units.
     */
    int totalsize=0;
    int upsize=0;
    public Handler progresshandler=null;

    public ChatBaseChatObject( Activity activity, Chatframenew frame, int usermode) {
        super(activity,frame);
        // The anonymous Handler binds to the looper of the thread running the constructor. Unlike
        // SetUpPos, it takes msg.arg1 directly as the bar's progress value, so senders must
        // already supply a percentage; progressBar is null until AddView runs.
        progresshandler=new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                if(msg.what==CHATUPLOADPOS)
                {
                    progressBar.setProgress(msg.arg1);
                }
            }
        };
        UserMode=usermode;
    }
    public void SetUserPhoto(Bitmap bit)
    {
        userphoto=bit;
    }
    public void SetBackcolor(int backcolor)
    {
        // A value matching none of the branches leaves arrowcolor and Backresourceid as they were,
        // so the bubble keeps the previous or default resource id.
        BackcolorMode=backcolor;
        if(BackcolorMode==WHITE_BACK)
        {
            arrowcolor = 0xffffffff;
            Backresourceid= R.drawable.roundbox;
        }
        else if(BackcolorMode==GREEN_BACK)
        {
            arrowcolor = 0xff83eab8;
            Backresourceid= R.drawable.roundboxme;
        }
        else if(BackcolorMode==BACK_CHO1)
        {
            arrowcolor = 0xffff8da7;
            Backresourceid= R.drawable.round01;
        }
        else if(BackcolorMode==BACK_CHO2)
        {
            arrowcolor = 0xfffec5e5;
            Backresourceid= R.drawable.round02;
        }
        else if(BackcolorMode==BACK_CHO3)
        {
            arrowcolor = 0xffffc58d;
            Backresourceid= R.drawable.round03;
        }
        else if(BackcolorMode==BACK_CHO4)
        {
            arrowcolor = 0xffffe89c;
            Backresourceid= R.drawable.round04;
        }
        else if(BackcolorMode==BACK_CHO5)
        {
            arrowcolor = 0xffcbe174;
            Backresourceid= R.drawable.round05;
        }
        else if(BackcolorMode==BACK_CHO6)
        {
            arrowcolor = 0xff9adbef;
            Backresourceid= R.drawable.round06;
        }
        else if(BackcolorMode==BACK_CHO7)
        {
            arrowcolor = 0xffc4c9f1;
            Backresourceid= R.drawable.round07;
        }
        else if(BackcolorMode==BACK_CHO8)
        {
            arrowcolor = 0xffe1b2e8;
            Backresourceid= R.drawable.round08;
        }
        else if(BackcolorMode==BACK_CHO9)
        {
            arrowcolor = 0xffeeeeee;
            Backresourceid= R.drawable.round09;
        }
    }

    /**
     * AddView calls this right after super.AddView, so contentwidth is already set; subclasses
     * override it to narrow the bubble.
     */
    public void SetWidth()
    {
        basewidth=contentwidth;
    }
    public void ShowUser()
    {
        if(UserMode==ME)
        {
            mypan.setVisibility(View.VISIBLE);
            visitorpan.setVisibility(View.GONE);
        }
        else {
            mypan.setVisibility(View.GONE);
            visitorpan.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only ME changes the gravity; other modes keep whatever contentgravity the base object holds.
     */
    void SetContentGravity()
    {
        if(UserMode==ME)
        {
            contentgravity=Gravity.RIGHT;
        }
    }

    public void SetDate(String date)
    {
        datetexstr=date;
    }
    /**
     * pos is an increment, not a position. After UploadStart(200), two calls of SetUpPos(50) make
     * upsize 100, so p = 100/200*100 = 50.
     */
    public void SetUpPos(int pos)
    {
        // Guards the division when UploadStart was never called or was given 0; progress then
        // becomes upsize*100.
        if(totalsize==0)
            totalsize=1;
        progresslayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        upsize+=pos;
        float p=((float)upsize/totalsize)*100;
        progressBar.setProgress((int) p);
    }
    public void UploadStart(int total)
    {
        totalsize=total;
        upsize=0;
    }
    public void SetSended()
    {
        // Returns without change when AddView has not yet created the status views.
        if(progresslayout==null)
            return;
        if(progressBar==null)
            return;
        if(arrived==null)
            return;
        if(datelayout==null)
            return;
        progresslayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        arrived.setVisibility(View.GONE);
        resend.setVisibility(View.GONE);
        datelayout.setVisibility(View.VISIBLE);
    }
    /**
     * Must run after AddView: it shows the progress row in place of the date row and hides both
     * status icons.
     */
    public void Sending()
    {
        progresslayout.setVisibility(View.VISIBLE);
        datelayout.setVisibility(View.GONE);
        arrived.setVisibility(View.GONE);
        resend.setVisibility(View.GONE);
    }
    /**
     * Hides the progress row and shows the resend icon next to the date so a failed send is
     * visible.
     */
    public void SendError()
    {
        progresslayout.setVisibility(View.GONE);
        arrived.setVisibility(View.GONE);
        resend.setVisibility(View.VISIBLE);
        datelayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the status area is added to contentlayout before chatframe, so it sits above
     * the bubble, and both use the widths fixed by SetWidth.
     */
    public void AddView(int height)
    {
        super.AddView(height);
        SetWidth();
        // Transparent so only the bubble drawable set on datalayout shows as the background.
        contentlayout.setBackgroundColor(0x00000000);

        // status layout 설정
       LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(contentwidth, getDpi(STATUSHEIGHT));

        // The status area has height STATUSHEIGHT and stacks two 20-unit rows vertically: the date
        // row, then the progress row.
        statuslayout = new LinearLayout(Parent);
        statuslayout.setLayoutParams(layoutParams);
        statuslayout.setOrientation(LinearLayout.VERTICAL);
        contentlayout.addView(statuslayout);

        // date 설정
        layoutParams=new LinearLayout.LayoutParams(contentwidth,getDpi(20));
        datelayout = new LinearLayout(Parent);
        datelayout.setLayoutParams(layoutParams);
        datelayout.setGravity(Gravity.CENTER);
        statuslayout.addView(datelayout);

        // Shared width for the resend and check icons that sit on either side of the date text.
        int iconwidth=26;
        layoutParams=new LinearLayout.LayoutParams(getDpi(iconwidth), getDpi(20));
        resend = new ImageView(Parent);
        resend.setLayoutParams(layoutParams);
        resend.setImageResource(R.drawable.icon_notice_red);
        resend.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        datelayout.addView(resend);

        datetext=new TextView(Parent);
        LinearLayout.LayoutParams layoutParams_date= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        datetext.setLayoutParams(layoutParams_date);
        datetext.setText(datetexstr);
        datetext.setTextColor(0xff909090);
        datetext.setGravity(Gravity.CENTER);
        datetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        datelayout.addView(datetext);

        arrived = new ImageView(Parent);
        layoutParams=new LinearLayout.LayoutParams(getDpi(iconwidth), getDpi(20));
        arrived.setLayoutParams(layoutParams);
        arrived.setImageResource(R.drawable.icon_check);
        arrived.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        datelayout.addView(arrived);

        // progress 설정
        layoutParams=new LinearLayout.LayoutParams(contentwidth, getDpi(20));
        progresslayout = new LinearLayout(Parent);
        progresslayout.setLayoutParams(layoutParams);
        progresslayout.setGravity(Gravity.CENTER);
        statuslayout.addView(progresslayout);

        layoutParams=new LinearLayout.LayoutParams(getDpi(10), getDpi(10));
        // Small spinner with the default ProgressBar style, shown beside the horizontal bar.
        progressw = new ProgressBar(Parent);
        progressw.setLayoutParams(layoutParams);
        progresslayout.addView(progressw);

        layoutParams=new LinearLayout.LayoutParams(contentwidth/2, getDpi(10));
        // Horizontal bar half the content width, fed by SetUpPos and progresshandler.
        progressBar = new ProgressBar(Parent,null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(layoutParams);
        progresslayout.addView(progressBar);

        // frame
        layoutParams = new
                LinearLayout.LayoutParams(basewidth,
                RealHeight);
        // A FrameLayout draws its children on top of each other, so batanglayout (bubble) and
        // forgrandlayout (arrow) share one origin and the later-added arrow layer draws over the
        // bubble.
        chatframe = new FrameLayout(Parent);
        chatframe.setLayoutParams(layoutParams);

        contentlayout.addView(chatframe);

        // batang layout 설정
        LinearLayout.LayoutParams layoutparams= new
                LinearLayout.LayoutParams(basewidth,
                RealHeight);
        batanglayout = new LinearLayout(Parent);
        batanglayout.setLayoutParams(layoutparams);
        batanglayout.setOrientation(LinearLayout.HORIZONTAL);
        chatframe.addView(batanglayout);


        LinearLayout.LayoutParams layoutparams_grand= new
                LinearLayout.LayoutParams(basewidth,
                RealHeight);
        forgrandlayout = new LinearLayout(Parent);
        forgrandlayout.setLayoutParams(layoutparams_grand);
        forgrandlayout.setOrientation(LinearLayout.HORIZONTAL);
        chatframe.addView(forgrandlayout);


        if(UserMode==ME)
        {
            // me 처리
            SetBatangMe();
        }
        else {
            SetBatang();
        }
        //리소스 할당
        ShowUser();
        // Runs after ShowUser, since SetUserBitmap adds the photo to whichever pan UserMode
        // selects.
        SetUserBitmap(userphoto);
        // The check icon starts hidden; SetSended also keeps it hidden.
        arrived.setVisibility(View.GONE);
    }
        public void SetBatangMe()
        {
            // The bubble leaves ARROWWIDTH free on the right, where the arrow layer's pointer
            // falls.
            int datawidth=basewidth-getDpi(ARROWWIDTH);
            datalayout = new LinearLayout(Parent);
            LinearLayout.LayoutParams layoutParams =
                    new  LinearLayout.LayoutParams(datawidth, RealHeight);
            datalayout.setLayoutParams(layoutParams);
            datalayout.setOrientation(LinearLayout.VERTICAL);
            // Uses Backresourceid, so SetBackcolor must have chosen a resource before AddView.
            datalayout.setBackgroundDrawable(Parent.getResources().getDrawable(Backresourceid));
            batanglayout.addView(datalayout);

            SetArrowMe();

        }
        public void SetBatang()
        {

            // Left spacer of ARROWWIDTH pushes the bubble right, leaving the gap that SetArrow's
            // pointer fills.
            LinearLayout bl = new LinearLayout(Parent);
            LinearLayout.LayoutParams layoutParams =
                    new  LinearLayout.LayoutParams(getDpi(ARROWWIDTH), RealHeight);
            bl.setLayoutParams(layoutParams);
            bl.setOrientation(LinearLayout.VERTICAL);
            batanglayout.addView(bl);

            int datawidth=basewidth-getDpi(ARROWWIDTH);
            datalayout = new LinearLayout(Parent);
            layoutParams =
                    new  LinearLayout.LayoutParams(datawidth, RealHeight);
            datalayout.setLayoutParams(layoutParams);
            datalayout.setOrientation(LinearLayout.VERTICAL);
            datalayout.setBackgroundDrawable(Parent.getResources().getDrawable(Backresourceid));
            batanglayout.addView(datalayout);

            SetArrow();
        }
    public void SetArrowMe()
    {
         // The spacer ends at basewidth minus ARROWWIDTH+3, so the pointer of width ARROWWIDTH+3
         // sits at the right edge, overlapping the bubble by about 3 units and filling the gap
         // beyond it.
         int  parentwidth=basewidth-getDpi(ARROWWIDTH+3);
        ChatPointView point;

        LinearLayout blvoid = new LinearLayout(Parent);
        LinearLayout.LayoutParams layoutParams =
                new  LinearLayout.LayoutParams(parentwidth, RealHeight);
        blvoid.setLayoutParams(layoutParams);
        blvoid.setOrientation(LinearLayout.VERTICAL);
        forgrandlayout.addView(blvoid);

        // The height 100 is given as raw pixels, without getDpi.
        layoutParams =
                new  LinearLayout.LayoutParams(getDpi(ARROWWIDTH+3), 100);

        point = new ChatPointView(Parent);
        point.SetColor(arrowcolor);
        // Direction value 1 is used for the right-side arrow, and SetArrow passes 0 for the left
        // side.
        point.SetPointDirect(1);
        point.setLayoutParams(layoutParams);
        forgrandlayout.addView(point);


    }
    public void SetArrow()
    {
        ChatPointView point;

        // A 1-unit spacer places the pointer so that it covers the 8-unit left gap and overlaps
        // the start of the bubble by about 3 units.
        LinearLayout blvoid = new LinearLayout(Parent);
        LinearLayout.LayoutParams layoutParams =
                new  LinearLayout.LayoutParams(getDpi(1), RealHeight);
        blvoid.setLayoutParams(layoutParams);
        blvoid.setOrientation(LinearLayout.VERTICAL);
        forgrandlayout.addView(blvoid);

        layoutParams =
                new  LinearLayout.LayoutParams(getDpi(ARROWWIDTH+3), 100);

        point = new ChatPointView(Parent);
        point.SetColor(arrowcolor);
        point.SetPointDirect(0);
        point.setLayoutParams(layoutParams);
        forgrandlayout.addView(point);
    }
    @SuppressLint("NewApi")
    public void SetUserBitmap( Bitmap bitmap)
    {
        // Creates and adds a new ImageView on each call, so calling it again adds a second photo
        // view to the pan.
        userbitmap= new ImageView(Parent);
        LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(getDpi(USERPANWIDTH), getDpi(USERPANWIDTH));
        userbitmap.setLayoutParams(layoutparams);
        userbitmap.setScaleType(ImageView.ScaleType.FIT_XY);
        // On API 21 and later, an oval background together with setClipToOutline clips the photo
        // to a circle; older versions show it unclipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ShapeDrawable oval = new ShapeDrawable (new OvalShape());
            userbitmap.setBackground(oval);
            userbitmap.setClipToOutline(true);
        }
        // Without a photo, a stock icon resource is shown instead.
        if(bitmap==null){
            userbitmap.setImageResource(R.drawable.mypage_icon_id);
        }
        else {
            userbitmap.setImageBitmap(bitmap);

        }

        if(UserMode==ME) {
            mypan.addView(userbitmap);
        }
        else {
            visitorpan.addView(userbitmap);
        }

    }

}
