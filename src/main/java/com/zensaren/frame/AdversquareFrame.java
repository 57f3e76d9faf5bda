/*
 * Builds in code the screen of a broadcast square inside an AddverActivity: a row of six menu
 * buttons, a hidden search bar, a hidden category row and a WebView below them, all added to the
 * given root layout. The constructor only measures the display and caches the activity's DbManager
 * and the shared HappyString. AddView must be called afterwards to create the views; it ends by
 * loading the main listing and setting the subscribe badge. Listings are loaded by Loadurl,
 * LoadSeekUrl and LoadWanturl, which build a server address from the host, the device id, the
 * category held in selectpart and the search text. Pages call back through the AndroidBridge
 * object registered as "customermanager"; its calls are posted to the handler's thread and routed
 * by ViewInfo, which splits a "</>"-separated command and opens WebviewActivity screens or error
 * dialogs.
 */
package com.zensaren.frame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.AddverActivity;
import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

/**
 * Keeps references to every view it creates, so the click listeners and the load methods can
 * change the panels and the WebView after AddView has run.
 */
public class AdversquareFrame
{
    /**
     * Category codes written to selectpart and sent as the part parameter. The category row also
     * uses the literals 1 and 2 for its second and third buttons; 1 equals SEEK_AD, and SEEK_ALL
     * gets the main listing instead of a search.
     */
    static public final int SEEK_ALL=0;
    static public final int SEEK_AD=1;
    static public final int SEEK_YU=3;
    static public final int SEEK_ED=4;
    static public final int SEEK_IF=5;
    static public final int SEEK_BE=6;
    static public final int SEEK_NEWS=7;
    /**
     * Request codes passed to startActivityForResult, so results from WebviewActivity can be
     * matched to the kind of screen that was opened.
     */
    static public final int WRITESTORY=10;
    static public final int VIEWSTORY=11;
    /**
     * The hosting activity. mParent is the same object cast to AddverActivity, for members that
     * only that class has.
     */
    Activity Parent=null;


    FrameLayout frFrame=null;
    LinearLayout root=null;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this frame. AndroidBridge uses it to move JavaScript callbacks off the WebView's thread
     * before touching views.
     */
    private final Handler handler = new Handler();
    /**
     * Display size in pixels, set once in the constructor. It drives the column widths of both
     * panels and the WebView height.
     */
    int nScreenX=0;
    int nScreenY=0;

    /**
     * Static, so each new frame overwrites the density used by getDpi in all instances.
     */
    static public float m_iDPI;

    DbManager dbManager=null;
    WebView webview=null;

    LinearLayout  first_pan_layout;
    LinearLayout  second_pan_layout;
    LinearLayout  gomain_layout;
    LinearLayout  openbroad_layout;
    LinearLayout  makebroad_layout;
    LinearLayout  subscribe_layout;
    LinearLayout  seek_layout;
    LinearLayout  category_layout;

    LinearLayout  seek_pan_layout;

    ImageView btGomain;
    ImageView btOpenbroad;
    ImageView btMakebroad;
    BadgeImageView btSubscribe;
    ImageView btSeek;
    ImageView btCategory;


    TextView makebroadtext;
    /**
     * Visibility flags for the category row and the search bar. Each toggle listener flips its
     * flag together with the matching panel, so they stay in step only while nothing else changes
     * that panel's visibility.
     */
    Boolean secondview=false;
    Boolean seekview=false;
    EditText editseek;
    AddverActivity mParent;

    ImageView allview=null;
    ImageView musicview=null;
    ImageView newsview=null;
    ImageView cultureview=null;
    ImageView eduview=null;
    ImageView etcview=null;
    ImageView religionview=null;
    /**
     * Selected category, starting at SEEK_ALL. The category buttons set it before SetSeekButImage
     * highlights the match, and every listing load sends it as part.
     */
    int selectpart=0;
    HappyString hString;

    /**
     * The activity must be an AddverActivity, or the cast below throws ClassCastException. Views
     * are not built here; AddView does that.
     */
    public AdversquareFrame(Activity activity,FrameLayout frFrame,LinearLayout root)
    {
        Parent=activity;
        mParent=(com.zensaren.client.android.AddverActivity)Parent;
        // Read once, so this frame keeps whatever DbManager the activity held at construction
        // time.
        dbManager=mParent.dbManager;
        this.frFrame=frFrame;
        this.root=root;
        m_iDPI=Parent.getResources().getDisplayMetrics().density;
        hString=HappyString.hString;
        Display display=((WindowManager)Parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size=new Point();
        // getRealSize exists from API 17 and includes the system bars. Older devices fall back to
        // getSize, which leaves decor out, so the same phone can report a smaller nScreenY there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getRealSize(size);
        }else
        {
            display.getSize(size);
        }
        nScreenX=size.x;
        nScreenY=size.y;
    }

    /**
     * Adds the children to root in a fixed order: the 70dp menu row, a 1dp grey rule, a 2dp white
     * gap, the 40dp search bar (gone), the 50dp category row (gone) and the WebView. Calling it
     * twice would add a second full set, because nothing removes earlier views.
     */
    public  void AddView()
    {
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(70));
        first_pan_layout=new LinearLayout(Parent);
         first_pan_layout.setLayoutParams(lp);
         first_pan_layout.setBackgroundColor(Color.WHITE);
         first_pan_layout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView( first_pan_layout);

        LinearLayout.LayoutParams lpa= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(1));
        TextView tv=new TextView(Parent);
        tv.setLayoutParams(lpa);
        tv.setBackgroundColor(0xffa0a0a0);
        root.addView(tv);

        LinearLayout.LayoutParams lptv= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(2));
        TextView gm=new TextView(Parent);
        gm.setLayoutParams(lptv);
        gm.setBackgroundColor(0xffffffff);
        root.addView(gm);

        LinearLayout.LayoutParams lps= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getDpi(40));
        seek_pan_layout=new LinearLayout(Parent);
        seek_pan_layout.setLayoutParams(lps);
        seek_pan_layout.setBackgroundColor(Color.WHITE);
        seek_pan_layout.setOrientation(LinearLayout.HORIZONTAL);
        seek_pan_layout.setGravity(Gravity.CENTER);
        root.addView( seek_pan_layout);
        seek_pan_layout.setVisibility(View.GONE);

        LinearLayout.LayoutParams lpsecondpan= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(50));
        second_pan_layout=new LinearLayout(Parent);
        second_pan_layout.setLayoutParams(lpsecondpan);
        second_pan_layout.setBackgroundColor(Color.WHITE);
        second_pan_layout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView( second_pan_layout);
        second_pan_layout.setVisibility(View.GONE);

        // Six buttons share the width equally. On a 1080 px wide display each cell is 180 px, and
        // integer division drops any remainder.
        int menuwidth=nScreenX/6;
        LinearLayout.LayoutParams lpga= new LinearLayout.LayoutParams(menuwidth, getDpi(70));
        gomain_layout=new LinearLayout(Parent);
        gomain_layout.setLayoutParams(lpga);
        gomain_layout.setBackgroundColor(Color.WHITE);
        gomain_layout.setOrientation(LinearLayout.VERTICAL);
        gomain_layout.setGravity(Gravity.CENTER);
        first_pan_layout.addView( gomain_layout);

        btGomain=new ImageView(Parent);
        // Each cell stacks a 42dp icon and a 15dp label inside its 70dp height, centred by the
        // cell's gravity.
        LinearLayout.LayoutParams   lpli= new LinearLayout.LayoutParams(menuwidth, getDpi(42));
        btGomain.setLayoutParams(lpli);
        btGomain.setImageResource(R.drawable.broad_menuicon0);
        btGomain.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        gomain_layout.addView(btGomain);

        LinearLayout linear=new LinearLayout(Parent);
        LinearLayout.LayoutParams   lpgomainlabel= new LinearLayout.LayoutParams(menuwidth, getDpi(15));

        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpgomainlabel);
        linear.setBackgroundColor(Color.WHITE);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        gomain_layout.addView( linear);


        TextView texttitle=new TextView(Parent);
        LinearLayout.LayoutParams lpta= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        texttitle.setLayoutParams(lpta);

        texttitle.setTextColor(0xff303030);
        texttitle.setText("홈으로");
        texttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        linear.addView(texttitle);

        // The listener is on the whole cell, not just the icon, so a tap on the label works too.
        // Finishing the activity is the only action here.
        gomain_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mParent.finish();
            }
        });

        LinearLayout.LayoutParams lpopenbroadlayout= new LinearLayout.LayoutParams(menuwidth, getDpi(70));
        openbroad_layout=new LinearLayout(Parent);
        openbroad_layout.setLayoutParams(lpopenbroadlayout);
        openbroad_layout.setBackgroundColor(Color.WHITE);
        openbroad_layout.setOrientation(LinearLayout.VERTICAL);
        openbroad_layout.setGravity(Gravity.CENTER);
        first_pan_layout.addView( openbroad_layout);

        btOpenbroad=new ImageView(Parent);
        LinearLayout.LayoutParams lpopenbroad= new LinearLayout.LayoutParams(menuwidth, getDpi(42));
        btOpenbroad.setLayoutParams(lpopenbroad);
        btOpenbroad.setImageResource(R.drawable.broad_menuicon1);
        btOpenbroad.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        openbroad_layout.addView(btOpenbroad);

        linear=new LinearLayout(Parent);

        LinearLayout.LayoutParams   lpopenbroadlabel= new LinearLayout.LayoutParams(menuwidth, getDpi(15));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpopenbroadlabel);
        linear.setBackgroundColor(Color.WHITE);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        openbroad_layout.addView( linear);

        TextView openbroadtext=new TextView(Parent);
        LinearLayout.LayoutParams lpopenbroadtext= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        openbroadtext.setLayoutParams(lpopenbroadtext);

        openbroadtext.setTextColor(0xff303030);
        openbroadtext.setText("방송국개설");
        openbroadtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        linear.addView(openbroadtext);
        openbroad_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The device id is the only identity sent. The page opens in WebviewActivity with
                // WRITESTORY as the request code.
                String id=dbManager.getDeviceId();
                String url=String.format("https://%s/moduhamge10/makebroadcast.php?deviceid=%s",hString.getHostaddress(),id);
                Intent intent=new Intent(Parent,WebviewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title","방송국 개설");
                Parent.startActivityForResult(intent,WRITESTORY);

            }
        });

        LinearLayout.LayoutParams lpmakebroadlayout= new LinearLayout.LayoutParams(menuwidth, getDpi(70));
        makebroad_layout=new LinearLayout(Parent);
        makebroad_layout.setLayoutParams(lpmakebroadlayout);
        makebroad_layout.setBackgroundColor(Color.WHITE);
        makebroad_layout.setOrientation(LinearLayout.VERTICAL);
        makebroad_layout.setGravity(Gravity.CENTER);
        first_pan_layout.addView( makebroad_layout);

        btMakebroad=new ImageView(Parent);
        LinearLayout.LayoutParams lpmakebroad= new LinearLayout.LayoutParams(menuwidth, getDpi(42));
        btMakebroad.setLayoutParams(lpmakebroad);
        btMakebroad.setImageResource(R.drawable.broad_menuicon2);
        btMakebroad.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        makebroad_layout.addView(btMakebroad);

        linear=new LinearLayout(Parent);

        LinearLayout.LayoutParams   lpmakebroadlabel= new LinearLayout.LayoutParams(menuwidth,getDpi(15));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpmakebroadlabel);
        linear.setBackgroundColor(Color.WHITE);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        makebroad_layout.addView( linear);

        makebroadtext=new TextView(Parent);
        LinearLayout.LayoutParams lpmakebroadtext= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        makebroadtext.setLayoutParams(lpmakebroadtext);
        makebroadtext.setTextColor(0xff303030);
        makebroadtext.setText("방송제작");
        makebroadtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        linear.addView(makebroadtext);
        makebroad_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Runtime checks exist only from Android M. Each missing permission starts its own
                // request in the activity, and Makelecture is called right after without waiting
                // for the user's answers.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                {
                    if (Parent.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
                    {
                        mParent.CheckPermissionDisk();
                    }

                    if (Parent.checkSelfPermission(Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED)
                    {
                        mParent.CheckPermissionAudio();
                    }

                    if (Parent.checkSelfPermission(Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED)
                    {
                        mParent.CheckPermissionCamera();
                    }
                }
                Makelecture();
            }
        });

        LinearLayout.LayoutParams lpsubscribelayout= new LinearLayout.LayoutParams(menuwidth, getDpi(70));
        subscribe_layout=new LinearLayout(Parent);
        subscribe_layout.setLayoutParams(lpsubscribelayout);
        subscribe_layout.setBackgroundColor(Color.WHITE);
        subscribe_layout.setOrientation(LinearLayout.VERTICAL);
        subscribe_layout.setGravity(Gravity.CENTER);
        first_pan_layout.addView(subscribe_layout);

        btSubscribe=new BadgeImageView(Parent);
        LinearLayout.LayoutParams lpsubscribe= new LinearLayout.LayoutParams(menuwidth,getDpi(42));
        btSubscribe.setLayoutParams(lpsubscribe);
        btSubscribe.setImageResource(R.drawable.broad_menuicon3);
        btSubscribe.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        subscribe_layout.addView(btSubscribe);

        linear=new LinearLayout(Parent);

        LinearLayout.LayoutParams   lpsubscribelabel= new LinearLayout.LayoutParams(menuwidth,getDpi(15));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpsubscribelabel);
        linear.setBackgroundColor(Color.WHITE);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        subscribe_layout.addView( linear);

        TextView subscribetext=new TextView(Parent);
        LinearLayout.LayoutParams lpsubscribetext= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subscribetext.setLayoutParams(lpsubscribetext);
        subscribetext.setTextColor(0xff303030);
        subscribetext.setText("구독");
        subscribetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        linear.addView(subscribetext);
        subscribe_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Swaps the WebView content to the subscription listing. It leaves the search
                // text, selectpart and the panels as they are.
                LoadWanturl();
            }
        });

        LinearLayout.LayoutParams lpseeklayout= new LinearLayout.LayoutParams(menuwidth, getDpi(70));
        seek_layout=new LinearLayout(Parent);
        seek_layout.setLayoutParams(lpseeklayout);
        seek_layout.setBackgroundColor(Color.WHITE);
        seek_layout.setOrientation(LinearLayout.VERTICAL);
        seek_layout.setGravity(Gravity.CENTER);
        first_pan_layout.addView( seek_layout);

        btSeek=new ImageView(Parent);
        LinearLayout.LayoutParams lpseek= new LinearLayout.LayoutParams(menuwidth, getDpi(42));
        btSeek.setLayoutParams(lpseek);
        btSeek.setImageResource(R.drawable.broad_menuicon4);
        btSeek.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        seek_layout.addView(btSeek);

        linear=new LinearLayout(Parent);

        LinearLayout.LayoutParams   lpseeklabel= new LinearLayout.LayoutParams(menuwidth, getDpi(15));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpseeklabel);
        linear.setBackgroundColor(Color.WHITE);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        seek_layout.addView( linear);

        TextView seektext=new TextView(Parent);
        LinearLayout.LayoutParams lpseektext= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seektext.setLayoutParams(lpseektext);
        seektext.setTextColor(0xff303030);
        seektext.setText("검색");
        seektext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        linear.addView( seektext);

        seek_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing the search bar also empties the text. Later listing loads then send "0"
                // as the search word.
                if(seekview)
                {
                    seekview = false;
                    seek_pan_layout.setVisibility(View.GONE);
                    editseek.setText("");
                }
                else
                {
                    seekview = true;
                    seek_pan_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayout.LayoutParams lpcategorylayout= new LinearLayout.LayoutParams(menuwidth, getDpi(70));
        category_layout=new LinearLayout(Parent);
        category_layout.setLayoutParams(lpcategorylayout);
        category_layout.setBackgroundColor(Color.WHITE);
        category_layout.setOrientation(LinearLayout.VERTICAL);
        category_layout.setGravity(Gravity.CENTER);
        first_pan_layout.addView( category_layout);

        btCategory=new ImageView(Parent);
        LinearLayout.LayoutParams lpcategory= new LinearLayout.LayoutParams(menuwidth,getDpi(42));
        btCategory.setLayoutParams(lpcategory);
        btCategory.setImageResource(R.drawable.broad_menuicon5);
        btCategory.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        btCategory.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        category_layout.addView(btCategory);

        linear=new LinearLayout(Parent);

        LinearLayout.LayoutParams   lpcategorylabel= new LinearLayout.LayoutParams(menuwidth, getDpi(15));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpcategorylabel);
        linear.setBackgroundColor(Color.WHITE);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        category_layout.addView( linear);

        TextView categorytext=new TextView(Parent);
        LinearLayout.LayoutParams lpcategorytext= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        categorytext.setLayoutParams(lpcategorytext);
        categorytext.setTextColor(0xff303030);
        categorytext.setText("항목");
        categorytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        linear.addView(categorytext);
        category_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only shows or hides the category row. Choosing a category happens in the button
                // listeners built by SetSecondLayout.
                if (secondview)
                {
                    second_pan_layout.setVisibility(View.GONE);
                    secondview = false;
                }
                else
                {
                    second_pan_layout.setVisibility(View.VISIBLE);
                    secondview = true;
                }
            }
        });

        // Height is the screen height minus the menu row only. For a 1920 px tall screen at
        // density 3 that is 1920 - 210 = 1710 px, so the rule, gap and any open panel push part of
        // the WebView past the bottom of root.
        webview=new WebView(Parent);
        int webheight=nScreenY-getDpi(70);
        LinearLayout.LayoutParams  lprainfo=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,webheight);
        webview.setLayoutParams(lprainfo);
        root.addView(webview);

        // These two must run before Loadurl. Loadurl reads editseek, which SetSeekLayout creates,
        // and the category images that SetSeekButImage changes only exist after SetSecondLayout.
        SetSecondLayout();
        SetSeekLayout();
        Loadurl();
        // Shows the unread count held in the shared HappyString at the time the view is built.
        SetWantBageNum(hString.WantReadNum);
    }
    /**
     * From Android 8.0 (API O) the lecture screen opens at once. Older versions first see a
     * warning dialog about memory, and the screen opens only if the positive button is pressed.
     */
    public void Makelecture()
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            Intent intent=new Intent(Parent,LectureActivity.class);
            Parent.startActivity(intent);
        }
        else
        {
            AlertDialog.Builder ad=new AlertDialog.Builder(Parent);
            ad.setTitle("모두함께 알림");
            ad.setMessage("모두함께 방송 제작에서 권장하는 안드로이드 버전은 8.0 이상입니다. 8.0 이하는 제작 도중 메모리 부족으로 멈춤 현상이 발생할수 있습니다.");
            ad.setIcon(R.drawable.header_logo);
            ad.setPositiveButton("실행함",new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent=new Intent(Parent,LectureActivity.class);
                    Parent.startActivity(intent);
                }
            });

            // A null listener still closes the dialog, so cancelling just leaves the user on this
            // screen.
            ad.setNegativeButton("취소",null);
            ad.show();
        }
    }

    /**
     * Works only after AddView, because btSubscribe is null until then.
     */
    public void SetWantBageNum(int num)
    {
        btSubscribe.setBadgenum(num);
    }

    /**
     * Splits the width into sevenths: the text field takes five and the search icon one. At 1080
     * px a unit is 154 px, giving a 770 px field and a 154 px icon, 924 px in all, centred in
     * seek_pan_layout. setTextSize with a bare number is in sp.
     */
    public void SetSeekLayout()
    {
        int unitwidth=nScreenX/7;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(unitwidth*5, getDpi(40));
        editseek=new EditText(Parent);
        editseek.setLayoutParams(layoutParams);
        editseek.setGravity(Gravity.CENTER_VERTICAL);
        editseek.setTextSize(20);
        editseek.setTextColor(0xff303030);
        seek_pan_layout.addView(editseek);

        LinearLayout.LayoutParams seekbuttonParams = new LinearLayout.LayoutParams(unitwidth, getDpi(40));
        ImageView ivseek=new ImageView(Parent);
        ivseek.setLayoutParams(seekbuttonParams);
        ivseek.setImageResource(R.drawable.shopinfo_icon_view);
        seek_pan_layout.addView(ivseek);
        ivseek.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Drops focus and hides the soft keyboard before loading, so the results are not
                // covered by the keyboard.
                editseek.clearFocus();
                InputMethodManager imm = (InputMethodManager)Parent.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editseek.getWindowToken(), 0);
                LoadSeekUrl();
            }
        });
    }

    /**
     * Resets all seven icons to their normal image, then swaps in the "_o" image for the one
     * matching selectpart. A value that matches none, such as 7, leaves nothing highlighted. The
     * religion button uses icon 5 and the etc button icon 6.
     */
    public void SetSeekButImage()
    {
        allview.setImageResource(R.drawable.broad_cate_icon0);
        musicview.setImageResource(R.drawable.broad_cate_icon1);
        newsview.setImageResource(R.drawable.broad_cate_icon2);
        cultureview.setImageResource(R.drawable.broad_cate_icon3);
        eduview.setImageResource(R.drawable.broad_cate_icon4);
        etcview.setImageResource(R.drawable.broad_cate_icon6);
        religionview.setImageResource(R.drawable.broad_cate_icon5);


        if (selectpart==SEEK_ALL)
        {
            allview.setImageResource(R.drawable.broad_cate_icon0_o);
        }
        if (selectpart==1)
        {
            musicview.setImageResource(R.drawable.broad_cate_icon1_o);
        }
        if (selectpart==2)
        {
            newsview.setImageResource(R.drawable.broad_cate_icon2_o);
        }
        if (selectpart==SEEK_YU)
        {
            cultureview.setImageResource(R.drawable.broad_cate_icon3_o);
        }
        if (selectpart==SEEK_ED)
        {
            eduview.setImageResource(R.drawable.broad_cate_icon4_o);
        }
        if (selectpart==SEEK_IF)
        {
            religionview.setImageResource(R.drawable.broad_cate_icon5_o);
        }

        if (selectpart==SEEK_BE)
        {
            etcview.setImageResource(R.drawable.broad_cate_icon6_o);
        }
    }

    /**
     * Adds seven columns, each nScreenX/7 wide, with a 30dp icon over a 20dp label in a 50dp
     * height. "전체" reloads the main listing through Loadurl; every other column sets its code and
     * searches through LoadSeekUrl with the current search text.
     */
    public  void SetSecondLayout()
    {
        int categorywidth=nScreenX/7;
        LinearLayout.LayoutParams   lpallcolumn= new LinearLayout.LayoutParams(categorywidth, getDpi(50));
        LinearLayout linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpallcolumn);
        linear.setOrientation(LinearLayout.VERTICAL);
        second_pan_layout.addView( linear);

        LinearLayout.LayoutParams lpallview= new LinearLayout.LayoutParams(categorywidth, getDpi(30));
        allview=new ImageView(Parent);
        allview.setLayoutParams(lpallview);
        allview.setImageResource(R.drawable.broad_cate_icon0);
        linear.addView( allview);

        // Selecting all resets selectpart to SEEK_ALL before Loadurl reads it, so the main listing
        // is asked for with part 0.
        allview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectpart=SEEK_ALL;
                SetSeekButImage();
                Loadurl();
            }
        });

        TextView alltext= new TextView(Parent);
        LinearLayout.LayoutParams lpat= new LinearLayout.LayoutParams(categorywidth, getDpi(20));
        alltext.setLayoutParams(lpat);
        alltext.setTextColor(0xff303030);
        alltext.setTextSize(12);
        alltext.setText("전체");
        alltext.setGravity(Gravity.CENTER_HORIZONTAL);
        linear.addView(alltext);

        LinearLayout.LayoutParams lpmusiccolumn= new LinearLayout.LayoutParams(categorywidth, getDpi(50));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpmusiccolumn);
        linear.setOrientation(LinearLayout.VERTICAL);

        second_pan_layout.addView( linear);

        LinearLayout.LayoutParams lpmusicview= new LinearLayout.LayoutParams(categorywidth, getDpi(30));
        musicview=new ImageView(Parent);
        musicview.setLayoutParams(lpmusicview);
        musicview.setImageResource(R.drawable.broad_cate_icon1);
        linear.addView( musicview);
        musicview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                selectpart=1;
                SetSeekButImage();
                LoadSeekUrl();
            }
        });

        TextView musictext=new TextView(Parent);
        LinearLayout.LayoutParams lpmusictext= new LinearLayout.LayoutParams(categorywidth,getDpi(20));
        musictext.setLayoutParams(lpmusictext);
        musictext.setTextColor(0xff303030);
        musictext.setTextSize(12);
        musictext.setText("음악");
        musictext.setGravity(Gravity.CENTER_HORIZONTAL);
        linear.addView(musictext);

        LinearLayout.LayoutParams lpnewscolumn= new LinearLayout.LayoutParams(categorywidth, getDpi(50));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpnewscolumn);
        linear.setOrientation(LinearLayout.VERTICAL);

        second_pan_layout.addView(linear);

        LinearLayout.LayoutParams lpnewsview= new LinearLayout.LayoutParams(categorywidth, getDpi(30));
        newsview=new ImageView(Parent);
        newsview.setLayoutParams(lpnewsview);
        newsview.setImageResource(R.drawable.broad_cate_icon2);
        linear.addView(newsview);
        newsview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                selectpart=2;
                SetSeekButImage();
                LoadSeekUrl();
            }
        });

        TextView newstext=new TextView(Parent);
        LinearLayout.LayoutParams lpnewstext= new LinearLayout.LayoutParams(categorywidth, getDpi(20));
        newstext.setLayoutParams(lpnewstext);
        newstext.setTextColor(0xff303030);
        newstext.setTextSize(12);
        newstext.setText("뉴스");
        newstext.setGravity(Gravity.CENTER_HORIZONTAL);
        linear.addView(newstext);

        LinearLayout.LayoutParams lpculturecolumn= new LinearLayout.LayoutParams(categorywidth, getDpi(50));
        linear= new LinearLayout(Parent);
        linear.setLayoutParams(lpculturecolumn);
        linear.setOrientation(LinearLayout.VERTICAL);
        second_pan_layout.addView(linear);

        LinearLayout.LayoutParams lpcultureview= new LinearLayout.LayoutParams(categorywidth, getDpi(30));
        cultureview=new ImageView(Parent);
        cultureview.setLayoutParams(lpcultureview);
        cultureview.setImageResource(R.drawable.broad_cate_icon3);
        linear.addView(cultureview);
        cultureview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                selectpart=SEEK_YU;
                SetSeekButImage();
                LoadSeekUrl();
            }
        });

        TextView culturetext=new TextView(Parent);
        LinearLayout.LayoutParams lpculturetext= new LinearLayout.LayoutParams(categorywidth, getDpi(20));
        culturetext.setLayoutParams(lpculturetext);
        culturetext.setTextColor(0xff303030);
        culturetext.setTextSize(12);
        culturetext.setText("문화");
        culturetext.setGravity(Gravity.CENTER_HORIZONTAL);
        linear.addView(culturetext);

        LinearLayout.LayoutParams lpeducolumn= new LinearLayout.LayoutParams(categorywidth, getDpi(50));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpeducolumn);
        linear.setOrientation(LinearLayout.VERTICAL);
        second_pan_layout.addView( linear);

        LinearLayout.LayoutParams lpeduview= new LinearLayout.LayoutParams(categorywidth, getDpi(30));
        eduview=new ImageView(Parent);
        eduview.setLayoutParams(lpeduview);
        eduview.setImageResource(R.drawable.broad_cate_icon4);
        linear.addView( eduview);
        eduview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                selectpart=SEEK_ED;
                SetSeekButImage();
                LoadSeekUrl();
            }
        });

        TextView edutext=new TextView(Parent);
        LinearLayout.LayoutParams lpedutext= new LinearLayout.LayoutParams(categorywidth, getDpi(20));
        edutext.setLayoutParams(lpedutext);
        edutext.setTextColor(0xff303030);
        edutext.setTextSize(12);
        edutext.setText("교육");
        edutext.setGravity(Gravity.CENTER_HORIZONTAL);
        linear.addView(edutext);

        LinearLayout.LayoutParams lpreligioncolumn= new LinearLayout.LayoutParams(categorywidth, getDpi(50));
        linear=new LinearLayout(Parent);
        linear.setLayoutParams(lpreligioncolumn);
        linear.setOrientation(LinearLayout.VERTICAL);
        second_pan_layout.addView(linear);

        LinearLayout.LayoutParams lpreligionview= new LinearLayout.LayoutParams(categorywidth, getDpi(30));
        religionview=new ImageView(Parent);
        religionview.setLayoutParams(lpreligionview);
        religionview.setImageResource(R.drawable.broad_cate_icon5);
        linear.addView(religionview);
        religionview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                selectpart=SEEK_IF;
                SetSeekButImage();
                LoadSeekUrl();
            }
        });

        TextView religiontext=new TextView(Parent);
        LinearLayout.LayoutParams lpreligiontext= new LinearLayout.LayoutParams(categorywidth, getDpi(20));
        religiontext.setLayoutParams(lpreligiontext);
        religiontext.setTextColor(0xff303030);
        religiontext.setTextSize(12);
        religiontext.setText("종교");
        religiontext.setGravity(Gravity.CENTER_HORIZONTAL);
        linear.addView(religiontext);

        LinearLayout.LayoutParams lpetccolumn= new LinearLayout.LayoutParams(categorywidth, getDpi(50));
        linear= new LinearLayout(Parent);
        linear.setLayoutParams(lpetccolumn);
        linear.setOrientation(LinearLayout.VERTICAL);
        second_pan_layout.addView( linear);

        LinearLayout.LayoutParams lpetcview= new LinearLayout.LayoutParams(categorywidth, getDpi(30));
        etcview=new ImageView(Parent);
        etcview.setLayoutParams(lpetcview);
        etcview.setImageResource(R.drawable.broad_cate_icon6);
        linear.addView(etcview);
        etcview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                selectpart=SEEK_BE;
                SetSeekButImage();
                LoadSeekUrl();
            }
        });

        TextView etctext=new TextView(Parent);
        LinearLayout.LayoutParams lpetctext= new LinearLayout.LayoutParams(categorywidth, getDpi(20));
        etctext.setLayoutParams(lpetctext);
        etctext.setTextColor(0xff303030);
        etctext.setTextSize(12);
        etctext.setText("기타");
        etctext.setGravity(Gravity.CENTER_HORIZONTAL);

        linear.addView(etctext);
    }
    /**
     * Sends the search text and selectpart to the search page. Empty text becomes "0", and
     * Uri.encode percent-encodes spaces, Korean and reserved characters; for example, the text "a
     * b" with selectpart 3 gives part=3&seekdata=a%20b. clearCache(true) also drops cached files
     * on disk, and clearHistory keeps back navigation from returning to the previous listing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void LoadSeekUrl()
    {
        String seekword=editseek.getText().toString();
        if (seekword.length()==0)
            seekword="0";

        String url=String.format("https://%s/moduhamge10/broadcastseek.php?deviceid=%s&part=%d&seekdata=%s",hString.getHostaddress(),dbManager.getDeviceId(),selectpart,Uri.encode(seekword));
        webview.clearCache(true);
        webview.clearHistory();
        webview.loadUrl(url);

        // Each load enables JavaScript again, installs a new HostWebViewClient and registers a new
        // AndroidBridge under the same name, so pages can always reach viewinfo and seterror.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }
    /**
     * Subscription listing: only the device id is sent, with no category or search word. Cache and
     * history are cleared as in the other loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void LoadWanturl()
    {
        String url=String.format("https://%s/moduhamge10/broadcastwant.php?deviceid=%s",hString.getHostaddress(),dbManager.getDeviceId());
        webview.clearCache(true);
        webview.clearHistory();
        webview.loadUrl(url);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }
    /**
     * Same steps as LoadSeekUrl but for the main listing page, and the search text goes in a
     * parameter named seekword instead of seekdata. Called by AddView at start-up and by the "전체"
     * button.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl()
    {
        String seekword=editseek.getText().toString();
        if (seekword.length()==0)
            seekword="0";

        String url=String.format("https://%s/moduhamge10/broadcastmain.php?deviceid=%s&part=%d&seekword=%s",hString.getHostaddress(),dbManager.getDeviceId(),selectpart,Uri.encode(seekword));
        webview.clearCache(true);
        webview.clearHistory();
        webview.loadUrl(url);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new HostWebViewClient());
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    /**
     * The story index is put into the address without encoding, so it is expected to hold only
     * characters that are valid in a query value. Opened with VIEWSTORY as the request code.
     */
    public void ViewStory(String idx)
    {
        String url=String.format("https://%s/moduhamge10/viewstory_new.php?deviceid=%s&storyidx=%s",hString.getHostaddress(),dbManager.getDeviceId(),idx);
        Intent intent=new Intent(Parent,WebviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title","스토리보기");
        Parent.startActivityForResult(intent,VIEWSTORY);
    }
    /**
     * Opens a page on the same host in a new WebviewActivity, without waiting for a result. info
     * is appended as a raw query string: phpname "a.php" and info "x=1" give
     * a.php?deviceid=<id>&x=1.
     */
    public  void NewWebView(String phpname,String info)
    {
        String url=String.format("https://%s/moduhamge10/%s?deviceid=%s&%s",hString.getHostaddress(),phpname,dbManager.getDeviceId(),info);
        Intent intent=new Intent(Parent,WebviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title","모두함께");
        Parent.startActivity(intent);
    }
    /**
     * Routes a command string from a page. It is split on "</>"; the first part names the action
     * and the rest are its arguments. For example "viewstory</>12" gives ["viewstory", "12"] and
     * calls ViewStory("12"). Input with fewer than two parts, or an unknown action, does nothing.
     */
    public void ViewInfo(String info)
    {
        String[] output;
        // "</>" has no regex special characters, so split matches it literally. Trailing empty
        // parts are dropped, so "viewstory</>" yields one part and is ignored by the length check.
        output=info.split("</>");
        if(output.length<2)
        {
            return;
        }
        if(output[0].contentEquals("viewstory"))
        {
            ViewStory(output[1]);
        }
        else if (output[0].contentEquals("seterror"))
        {
            SetError(output[1]);
        }
        else if(output[0].contentEquals("newwebview"))
        {
            // This action needs a page name and a query string, so a third part is required.
            if(output.length<3)
            {
                return;
            }
            NewWebView(output[1],output[2]);
        }
        else if(output[0].contentEquals("myidcard"))
        {
            // Shortcut for the ID card page, with the given index sent as friendidx.
            NewWebView("myidcard.php","friendidx="+output[1]);
        }
        else if(output[0].contentEquals("broadcastlist"))
        {
            String idx=output[1];
            String url=String.format("https://%s/moduhamge10/broadcastlist.php?deviceid=%s&castidx=%s",hString.getHostaddress(),dbManager.getDeviceId(),idx);
            Intent intent=new Intent(Parent,WebviewActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title","방송광장");
            Parent.startActivityForResult(intent,WRITESTORY);
        }
        else if(output[0].contentEquals("broadcastlistnew"))
        {
            // Unlike "broadcastlist", this form carries the number of read items, so it needs
            // three parts.
            if(output.length<3)
            {
                return;
            }
            String idx=output[1];
            // The third part is how many unread items this list contains. It is taken off the
            // shared counter before the badge is redrawn; with WantReadNum 5 and "2" the badge
            // shows 3. Nothing stops the count going below zero.
            int nRemoveReaded=hString.parseInt(output[2]);
            hString.WantReadNum-=nRemoveReaded;
            SetWantBageNum(hString.WantReadNum);
            String url=String.format("https://%s/moduhamge10/broadcastlist.php?deviceid=%s&castidx=%s",hString.getHostaddress(),dbManager.getDeviceId(),idx);
            Intent intent=new Intent(Parent,WebviewActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title","방송광장");
            Parent.startActivityForResult(intent,WRITESTORY);
        }
    }
    /**
     * Shows the message text as it was passed in. Both buttons only close the dialog; the positive
     * listener is empty.
     */
    public void SetError(String message)
    {
        AlertDialog.Builder ad=new AlertDialog.Builder(Parent);
        ad.setTitle("모두함께");
        ad.setMessage(message);
        ad.setIcon(R.drawable.header_logo);
        ad.setPositiveButton("확인",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        ad.setNegativeButton("취소",null);
        ad.show();
    }
    /**
     * Converts dp to pixels by multiplying by the density and truncating: at density 2.75,
     * getDpi(70) is 192.5, which becomes 192.
     */
    public int getDpi(int a)
    {
        return (int)(m_iDPI*a);
    }
    private class AndroidBridge
    {

        @JavascriptInterface
        public void seterror(final String  data)
        {
            // data is declared final so the Runnable can capture it. The dialog is then built on
            // the handler's thread.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    SetError(data);
                }
            });

        }
        @JavascriptInterface
        public void viewinfo(final String data)
        {
            // Passes the raw command string on unchanged; ViewInfo does all the parsing and checks
            // the number of parts.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    ViewInfo(data);
                }
            });
        }
    }
}
