/*
 * Builds and drives a per-shop screen for managing recorded videos: a header with save, record,
 * play, music and edit buttons, volume fields, and a scrolling list of recordings. The recordings
 * are held in a doubly linked list of RecordList nodes behind a sentinel head, pRoot, and the list
 * views are rebuilt from that chain after every change. AddView must run first, because it creates
 * pRoot and every view the other methods write to, and it ends by calling OpenData. Server replies
 * come back through svhandler, which hands loaded data to OnOpenData and save results to
 * OnSaveData. Reordering, deleting, retitling, recording and choosing music each change the list
 * or fields and then call SaveData, which sends the whole state back to the server.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.HttpUpload;
import com.zensaren.apifunc.MhVideo;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ShopVideoManagerActivity;
import com.zensaren.client.android.ShowVidRecordActivity;
import com.zensaren.client.android.ViceoPlayerActivity;

import java.io.File;
import java.io.IOException;

public class ShopViewPartFrame {
    ShopVideoManagerActivity mParent;
    DbManager dbManager;
    LinearLayout mainLayout;
    ScrollView shopList;

    /**
     * Display names and paths of the two music slots; an empty path is sent to the server as "0"
     * by SaveData.
     */
    String backMusic = "";
    String frMusic = "";
    String backMusicPath = "";
    String frMusicPath = "";

    String shop_name = "";
    String shop_address = "";
    String shop_tel = "";
    int shop_idx = 0;
    int shop_update = 0;
    int idate = 0;

    /**
     * Volume defaults, kept when the server sends 0 for a volume, because OnOpenData only
     * overwrites these on a non-zero value.
     */
    int musicvolume = 40;
    int frvolume = 100;
    int micvolume = 100;

    String shop_path = "";
    String shop_filename = "";

    //비디오 모델
    class RecordList {
        String Filename = "";
        String Title = "";
        long Recordtime = 0;
        RecordList next = null;
        RecordList prev = null;
        TextView titleview;

        public RecordList(String filename, String title, long recordtime) {
            Filename = filename;
            Title = title;
            Recordtime = recordtime;
        }

        /**
         * Requires AddView to have run first, since it writes to titleview; an empty title keeps
         * Title as "" but shows a placeholder label.
         */
        public void SetTitle(String title) {
            Title = title;

            String stitle = Title;
            if (stitle.contentEquals("")) stitle = "타이틀 없음";
            titleview.setText(stitle);
        }

        /**
         * Adds two children to listLayout for this record: a 90 dp block holding the 30 dp file
         * name and the 60 dp tappable title, then a 30 dp row of four buttons. Each button is a
         * quarter of nScreenX wide, so the four together fill the screen width.
         */
        public void AddView() {
            String stitle = Title;
            if (stitle.contentEquals("")) stitle = "타이틀 없음";

            LinearLayout.LayoutParams mlp;

            LinearLayout mainlayout = new LinearLayout(mParent);
            mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(90));
            mainlayout.setLayoutParams(mlp);
            mainlayout.setOrientation(LinearLayout.VERTICAL);
            listLayout.addView(mainlayout);

            TextView fileview = new TextView(mParent);
            mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(30));
            fileview.setLayoutParams(mlp);
            fileview.setGravity(Gravity.CENTER_VERTICAL);
            fileview.setBackgroundColor(0xff000000);
            fileview.setTextColor(0xffffffff);
            fileview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            fileview.setText(Filename);
            mainlayout.addView(fileview);

            titleview = new TextView(mParent);
            mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(60));
            titleview.setLayoutParams(mlp);
            titleview.setGravity(Gravity.CENTER_VERTICAL);
            titleview.setBackgroundColor(0xff000000);
            titleview.setTextColor(0xffffffff);
            titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleview.setText(stitle);
            mainlayout.addView(titleview);

            titleview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row handler stores its record in pSelect before calling the shared
                    // method, because OnTextEditor, UpVideo, DownVideo and DeleteMessage all act
                    // on pSelect rather than take an argument.
                    pSelect = RecordList.this;
                    OnTextEditor();
                }
            });

            LinearLayout buttonlayout = new LinearLayout(mParent);
            mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(30));
            buttonlayout.setLayoutParams(mlp);
            buttonlayout.setOrientation(LinearLayout.HORIZONTAL);
            listLayout.addView(buttonlayout);

            int iwidth = mParent.nScreenX / 4;

            TextView playview = new TextView(mParent);
            mlp = new LinearLayout.LayoutParams(iwidth, getDpi(30));
            playview.setLayoutParams(mlp);
            playview.setBackgroundColor(0xffd35400);
            playview.setTextColor(0xffffffff);
            playview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            playview.setGravity(Gravity.CENTER_VERTICAL);
            playview.setText("재생");
            buttonlayout.addView(playview);

            playview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file is looked up by name in the app's external files directory, the
                    // same directory RecordNewVideo's recording and DeleteVideo use.
                    String url = mParent.getExternalFilesDir(null).getPath() + "/" + Filename;
                    Intent intent = new Intent(mParent, ViceoPlayerActivity.class);
                    intent.putExtra("path", url);
                    mParent.startActivity(intent);
                }
            });

            TextView upview = new TextView(mParent);
            mlp = new LinearLayout.LayoutParams(iwidth, getDpi(30));
            upview.setLayoutParams(mlp);
            upview.setBackgroundColor(0xff1f618d);
            upview.setTextColor(0xffffffff);
            upview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            upview.setGravity(Gravity.CENTER_VERTICAL);
            upview.setText("위로");
            buttonlayout.addView(upview);

            upview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pSelect = RecordList.this;
                    UpVideo();
                }
            });

            TextView downview = new TextView(mParent);
            mlp = new LinearLayout.LayoutParams(iwidth, getDpi(30));
            downview.setLayoutParams(mlp);
            downview.setBackgroundColor(0xff2980b9);
            downview.setTextColor(0xffffffff);
            downview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            downview.setGravity(Gravity.CENTER_VERTICAL);
            downview.setText("아래로");
            buttonlayout.addView(downview);

            downview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pSelect = RecordList.this;
                    DownVideo();
                }
            });

            TextView deleteview = new TextView(mParent);
            mlp = new LinearLayout.LayoutParams(iwidth, getDpi(30));
            deleteview.setLayoutParams(mlp);
            deleteview.setBackgroundColor(0xff707b7c);
            deleteview.setTextColor(0xffffffff);
            deleteview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            deleteview.setGravity(Gravity.CENTER_VERTICAL);
            deleteview.setText("삭제");
            buttonlayout.addView(deleteview);

            deleteview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pSelect = RecordList.this;
                    DeleteMessage();
                }
            });
        }
    }

    /**
     * Counts only real records by starting after the sentinel pRoot; for a chain pRoot → a → b it
     * returns 2. Requires AddView to have created pRoot.
     */
    int GetListCount()
    {
        int iCount = 0;

        RecordList list = pRoot.next;
        while(list != null)
        {
            iCount++;
            list = list.next;
        }

        return iCount;
    }

    /**
     * Sentinel head with empty file name and title, never shown and never sent. Because it always
     * precedes the first real record, a record's prev is never null.
     */
    RecordList pRoot = null;

    TextView titleView;
    TextView backMusicView;
    TextView frMusicView;
    EditText editMusicvolume;
    EditText editFrvolume;
    EditText editMicvolume;
    TextView saveView;
    LinearLayout listLayout;

    /**
     * Server index of this shop's video, taken from the load reply. It stays "" until OnOpenData
     * runs, and PLAY and the upload finish request send whatever it holds.
     */
    String videoIdx = "";

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this object. Upload threads pass it along so their results are handled on that
     * thread. Only UPDATESHOPDATA and GETVIDDATA are matched here; a message with any other code,
     * HTTPERROR included, runs neither branch.
     */
    Handler svhandler = new Handler() {

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            if (msg.what == UPDATESHOPDATA) {
                String rStr = (String) msg.obj;
                OnSaveData(rStr);
            } else
            if (msg.what == GETVIDDATA) {
                String rStr = (String)msg.obj;
                OnOpenData(rStr);
            }
        }
    };

    final static int UPDATESHOPDATA = 1;
    final static int GETVIDDATA = 2;
    final static int HTTPERROR = -1;

    Boolean bEdit = false;

    public ShopViewPartFrame (ShopVideoManagerActivity parent, LinearLayout smainlayout)
    {
        pRoot = null;
        mParent = parent;
        dbManager = mParent.dbManager;

        mainLayout = smainlayout;

        m_iDPI = ShopVideoManagerActivity.m_iDPI;
    }

    //비디오 데이터 읽기.
    void OnOpenData(String rStr)
    {
        String[] rData = rStr.split("</>");
        if (!rData[0].contentEquals("1")) {
            SetError(rStr);
            return;
        }

        videoIdx = rData[1];

        String stemp = rData[2];

        if (!stemp.contentEquals("0")) {
            String[] tempArray = stemp.split("<@>");
            backMusicPath = tempArray[0];
            backMusic = tempArray[1];
            backMusicView.setText(backMusic);
        }
        else
        {
            backMusicView.setText("배경음악 없음");
        }

        stemp = rData[3];
        if (!stemp.contentEquals("0")) {
            String[] tempArray = stemp.split("<@>");
            frMusicPath = tempArray[0];
            frMusic = tempArray[1];
            frMusicView.setText(frMusic);
        } else
            frMusicView.setText("처음 음악 없음");

        stemp = rData[4];
        int istemp = HappyString.hString.parseInt(stemp);
        // A reply of 0 leaves the current value in place. With the field at "0", musicvolume stays
        // 40 and the edit box keeps showing 40.
        if (istemp != 0) {
            musicvolume = istemp;
            editMusicvolume.setText(""+ musicvolume);
        }

        stemp = rData[5];
        istemp = HappyString.hString.parseInt(stemp);
        if (istemp != 0) {
            frvolume = istemp;
            editFrvolume.setText(""+ frvolume);
        }

        stemp = rData[6];
        istemp = HappyString.hString.parseInt(stemp);
        if (istemp != 0) {
            micvolume = istemp;
            editMicvolume.setText(""+ micvolume);
        }

        stemp = rData[7];
        if (!stemp.contentEquals("0"))
        {
            // New records are appended after whatever chain already exists, which on the first
            // load is just pRoot as created by AddView.
            ParseData(stemp);
            ReLoadList();
        }

        stemp = rData[8];

        // The script arrives with "<br>" where newlines were; it is converted back before being
        // passed to the parent together with videoIdx.
        stemp = stemp.replace("<br>", "\n");

        mParent.SetScriptData(videoIdx, stemp);

    }

    /**
     * Decodes "count<BL>file<@>title<@>time<BL>...", the format SaveData sends. For example
     * "1<BL>a.mp4<@>it&#39s<@>12" appends one record with file a.mp4, title it's and time 12. A
     * title of "0" becomes an empty title, and each block needs all three fields.
     */
    void ParseData(String preData)
    {
        String tempStr;

        String[] blockArray = preData.split("<BL>");
        String tempArray[];
        int iCount = HappyString.hString.parseInt(blockArray[0]);

        // Walks to the current tail so the parsed records are appended after it, keeping each prev
        // link pointing back along the chain.
        RecordList lrecord = pRoot;
        while(lrecord.next != null)
            lrecord = lrecord.next;

        for (int i = 1; i < blockArray.length; i++) {
            tempArray = blockArray[i].split("<@>");
            tempStr = tempArray[1];

            if (tempStr.contentEquals("0"))
                tempStr = "";
            else
                tempStr = tempStr.replace("&#39","'");

            tempStr = tempStr.replace("&#34","\"");
            tempStr = tempStr.replace("<br>", "\n");

            lrecord.next = new RecordList(tempArray[0], tempStr, HappyString.hString.parseInt(tempArray[2]));
            lrecord.next.prev = lrecord;
            lrecord = lrecord.next;
        }
    }

    public void OpenData()
    {
        // The device id and shop index select the data; the reply is routed by svhandler as
        // GETVIDDATA to OnOpenData.
        String mUrl = "https://" + HappyString.hString.getHostaddress() + "/moduhamge10/getshopviddata.php";

        HttpProcess vhttpProcess = new HttpProcess(mUrl, svhandler, GETVIDDATA, HTTPERROR,10);
        vhttpProcess.AddArgment("deviceid", dbManager.getDeviceId());
        vhttpProcess.AddArgment("shopidx", "" + shop_idx);
        vhttpProcess.start();
    }

    /**
     * Handles a save reply; only a first field of "1" counts as success, and any other reply is
     * shown in full through SetError.
     */
    void OnSaveData(String rStr)
    {
        String[] rData = rStr.split("</>");
        if (!rData[0].contentEquals("1")) {
            SetError(rStr);
            return;
        }

        // bNoMessage is set by the automatic saves so they finish silently. It is cleared only on
        // a successful reply, so after a failure the next successful save is silent too.
        if (!bNoMessage)
            SetError("저장하였습니다.");
        bNoMessage = false;
    }

    Boolean bNoMessage = false;

    /**
     * Picks the slot OnSelectMusic fills: 0 for background music, any other value for the first
     * music. The two music buttons set it just before opening the selection page.
     */
    int nSelectMusic = 0;

    /**
     * Shows any message in a one-button dialog whose button does nothing beyond the dialog's own
     * dismissal. It is used both for error replies and for the save confirmation.
     */
    public void SetError(String esMessage)
    {
        new AlertDialog.Builder(mParent).setTitle("모두함께").setMessage(esMessage).setIcon(R.drawable.header_logo).setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Serializes the whole screen state and posts it. Volumes are read from the edit boxes, and
     * the records are joined in chain order, so the order shown is the order saved. With two
     * records and one title empty the data looks like "2<BL>a.mp4<@>0<@>12<BL>b.mp4<@>intro<@>30".
     */
    public void SaveData()
    {
        musicvolume = HappyString.hString.parseInt(editMusicvolume.getText().toString());
        frvolume = HappyString.hString.parseInt(editFrvolume.getText().toString());
        micvolume = HappyString.hString.parseInt(editMicvolume.getText().toString());

        // The leading count comes from GetListCount, which walks the same chain as the loop below,
        // so it always matches the number of blocks that follow.
        String preData = ""+ GetListCount();

        RecordList precord = pRoot.next;
        String encodedTitle;
        while(precord != null)
        {
            encodedTitle = precord.Title;

            // An empty title is sent as "0". Otherwise quotes and newlines are replaced so they
            // cannot collide with the "<@>" and "<BL>" separators. For example, it's becomes
            // it&#39s.
            if (encodedTitle.length() == 0)
                encodedTitle = "0";
            else
            {
                encodedTitle = encodedTitle.replace("'", "&#39");
                encodedTitle = encodedTitle.replace("\"", "&#34");
                encodedTitle = encodedTitle.replace("\n", "<br>");
            }

            preData = preData + "<BL>"+ precord.Filename +"<@>"+encodedTitle+"<@>"+ precord.Recordtime;
            precord = precord.next;
        }

        String mUrl = "https://" + HappyString.hString.getHostaddress() + "/moduhamge10/updateshopvideo.php";

        HttpProcess vhttpProcess = new HttpProcess(mUrl, svhandler, UPDATESHOPDATA, HTTPERROR,10);
        vhttpProcess.AddArgment("deviceid", mParent.dbManager.getDeviceId());
        vhttpProcess.AddArgment("shopidx", ""+ shop_idx);

        // Music slots are sent in the same "0" or "path<@>name" form that OnOpenData parses, so an
        // empty path round-trips as no music.
        String stemp = backMusicPath;
        if (stemp.length() == 0) stemp = "0";
        else stemp = stemp+"<@>"+backMusic;

        vhttpProcess.AddArgment("backmusic", stemp);

        stemp = frMusicPath;
        if (stemp.length() == 0) stemp = "0";
        else stemp = stemp+"<@>"+ frMusic;

        vhttpProcess.AddArgment("frmusic", stemp);
        vhttpProcess.AddArgment("backvolume", ""+musicvolume);
        vhttpProcess.AddArgment("frvolume", ""+ frvolume);
        vhttpProcess.AddArgment("micvolume", ""+ micvolume);

        vhttpProcess.AddArgment("data", preData);

        vhttpProcess.start();
    }

    //음악 파일 주소 열기.
    void Navigate(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mParent.startActivity(intent);
    }

    /**
     * Starts a new screen for a shop: it replaces pRoot with a fresh sentinel, dropping any
     * earlier chain, and clears mainLayout. It stores the shop fields, builds every header view
     * and the list container, and then requests the shop's data.
     */
    public void AddView(int shopIdx, String shopName, String shopTel, String shopAddress, String spath, String sfilename, int _shopUpdate, int _idate)
    {
        pRoot = new RecordList("", "", 0);

        mainLayout.removeAllViews();
        shop_idx = shopIdx;
        shop_name = shopName;
        shop_tel = shopTel;
        shop_address = shopAddress;
        shop_path = spath;
        shop_filename = sfilename;
        shop_update = _shopUpdate;
        idate = _idate;

        LinearLayout.LayoutParams mlp;

        mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
        titleView = new TextView(mParent);
        titleView.setLayoutParams(mlp);
        titleView.setBackgroundColor(0xffffffff);
        titleView.setTextColor(0xffa0a0a0);
        titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setText(shop_name);

        mainLayout.addView(titleView);

        mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(40));
        saveView = new TextView(mParent);
        saveView.setLayoutParams(mlp);
        saveView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        saveView.setBackgroundColor(0xffe74c3c);
        saveView.setTextColor(0xffffffff);
        saveView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        saveView.setText("저장");
        mainLayout.addView(saveView);

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveData();
            }
        });

        //버튼배열.
        LinearLayout buttonLayout = new LinearLayout(mParent);
        mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(40));
        // Five header buttons each take a fifth of nScreenX, so the row spans the screen width.
        int ibsize = mParent.nScreenX / 5;
        buttonLayout.setLayoutParams(mlp);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(buttonLayout);

        TextView rbutton = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(ibsize, getDpi(30));
        rbutton.setLayoutParams(mlp);
        rbutton.setBackgroundColor(0xffc0392b);
        rbutton.setTextColor(0xffffffff);
        rbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rbutton.setGravity(Gravity.CENTER_VERTICAL);
        rbutton.setText("녹화");
        buttonLayout.addView(rbutton);

        rbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordNewVideo();
            }
        });

        TextView pbutton = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(ibsize, getDpi(30));
        pbutton.setLayoutParams(mlp);
        pbutton.setBackgroundColor(0xff2e86c1);
        pbutton.setTextColor(0xffffffff);
        pbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        pbutton.setGravity(Gravity.CENTER_VERTICAL);
        pbutton.setText("PLAY");
        buttonLayout.addView(pbutton);

        pbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses videoIdx as loaded by OnOpenData; tapped before that reply arrives, it
                // passes "".
                new MhVideo(mParent, videoIdx, true, true, "","");
            }
        });

        TextView mbbutton = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(ibsize, getDpi(30));
        mbbutton.setLayoutParams(mlp);
        mbbutton.setBackgroundColor(0xffb97700);
        mbbutton.setTextColor(0xffffffff);
        mbbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mbbutton.setGravity(Gravity.CENTER_VERTICAL);
        mbbutton.setText("첫음악");
        buttonLayout.addView(mbbutton);

        mbbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nSelectMusic = 1;
                // Opens the music selection page for this device through the parent. The chosen
                // entry is expected back in OnSelectMusic, which reads nSelectMusic to decide
                // which slot to fill.
                String url = "https://"+ HappyString.hString.getHostaddress()+"/moduhamge10/select_shopmusic.php?deviceid="+dbManager.getDeviceId();
                mParent.LoadUrl(url);
            }
        });

        TextView mbbutton2 = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(ibsize, getDpi(30));
        mbbutton2.setLayoutParams(mlp);
        mbbutton2.setBackgroundColor(0xffb97700);
        mbbutton2.setTextColor(0xffffffff);
        mbbutton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mbbutton2.setGravity(Gravity.CENTER_VERTICAL);
        mbbutton2.setText("배경음악");
        buttonLayout.addView(mbbutton2);

        mbbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nSelectMusic = 0;
                String url = "https://"+ HappyString.hString.getHostaddress()+"/moduhamge10/select_shopmusic.php?deviceid="+dbManager.getDeviceId();
                mParent.LoadUrl(url);
            }
        });

        TextView eabutton = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(ibsize, getDpi(30));
        eabutton.setLayoutParams(mlp);
        eabutton.setBackgroundColor(0xff2c3e50);
        eabutton.setTextColor(0xff808b96);
        eabutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        eabutton.setGravity(Gravity.CENTER_VERTICAL);
        eabutton.setText("고급편집");
        buttonLayout.addView(eabutton);

        eabutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParent.ShowEdit();
            }
        });

        //배경음악 파트
        LinearLayout backsLayout = new LinearLayout(mParent);
        mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(30));
        backsLayout.setLayoutParams(mlp);
        backsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(backsLayout);

        String bttitle;
        if (backMusic.length() == 0)
            bttitle = "배경 음악 없음";
        else
            bttitle = backMusic;

        backMusicView = new TextView(mParent);
        // The label takes the screen width minus the 80 dp volume box beside it, so each of the
        // three rows fills the screen width.
        mlp = new LinearLayout.LayoutParams(mParent.nScreenX - getDpi(80), getDpi(30));
        backMusicView.setLayoutParams(mlp);
        backMusicView.setBackgroundColor(0xff000000);
        backMusicView.setTextColor(0xffffffff);
        backMusicView.setGravity(Gravity.CENTER_VERTICAL);
        backMusicView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        backMusicView.setText(bttitle);
        backsLayout.addView(backMusicView);

        backMusicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backMusicPath.length() > 0)
                    Navigate(backMusicPath);
            }
        });

        editMusicvolume = new EditText(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(80), getDpi(30));
        editMusicvolume.setLayoutParams(mlp);
        editMusicvolume.setBackgroundColor(0xffffffff);
        editMusicvolume.setTextColor(0xff000000);
        editMusicvolume.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        editMusicvolume.setGravity(Gravity.CENTER_VERTICAL);
        editMusicvolume.setText(""+musicvolume);
        backsLayout.addView(editMusicvolume);

        //첫음악 고르기..
        LinearLayout musicLayout = new LinearLayout(mParent);
        mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(30));
        musicLayout.setLayoutParams(mlp);
        musicLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(musicLayout);

        if (frMusic.length() == 0)
            bttitle = "처음 음악 없음";
        else
            bttitle = frMusic;

        frMusicView = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(mParent.nScreenX - getDpi(80), getDpi(30));
        frMusicView.setLayoutParams(mlp);
        frMusicView.setBackgroundColor(0xff000000);
        frMusicView.setTextColor(0xffffffff);
        frMusicView.setGravity(Gravity.CENTER_VERTICAL);
        frMusicView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        frMusicView.setText(bttitle);
        musicLayout.addView(frMusicView);

        frMusicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frMusicPath.length() > 0)
                    Navigate(frMusicPath);
            }
        });

        editFrvolume = new EditText(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(80), getDpi(30));
        editFrvolume.setLayoutParams(mlp);
        editFrvolume.setBackgroundColor(0xffffffff);
        editFrvolume.setTextColor(0xff000000);
        editFrvolume.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        editFrvolume.setGravity(Gravity.CENTER_VERTICAL);
        editFrvolume.setText(""+frvolume);
        musicLayout.addView(editFrvolume);

        //마이크 볼륨크기
        LinearLayout mvolLayout = new LinearLayout(mParent);
        mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, getDpi(30));
        mvolLayout.setLayoutParams(mlp);
        mvolLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(mvolLayout);

        mlp = new LinearLayout.LayoutParams(mParent.nScreenX - getDpi(80), getDpi(30));
        TextView micLabel = new TextView(mParent);
        micLabel.setLayoutParams(mlp);
        micLabel.setBackgroundColor(0xff000000);
        micLabel.setTextColor(0xffffffff);
        micLabel.setGravity(Gravity.CENTER_VERTICAL);
        micLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        micLabel.setText("마이크 볼륨");
        mvolLayout.addView(micLabel);

        editMicvolume = new EditText(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(80), getDpi(30));
        editMicvolume.setLayoutParams(mlp);
        editMicvolume.setBackgroundColor(0xffffffff);
        editMicvolume.setTextColor(0xff000000);
        editMicvolume.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        editMicvolume.setGravity(Gravity.CENTER_VERTICAL);
        editMicvolume.setText(""+ micvolume);
        mvolLayout.addView(editMicvolume);

        // The scrolling list gets the screen height minus 170 dp, the space left for the header
        // rows above it.
        int iheight = mParent.nScreenY - getDpi(170);
        mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, iheight);
        shopList = new ScrollView(mParent);
        shopList.setLayoutParams(mlp);
        mainLayout.addView(shopList);

        mlp = new LinearLayout.LayoutParams(mlp.MATCH_PARENT, iheight);
        listLayout = new LinearLayout(mParent);
        listLayout.setLayoutParams(mlp);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(0xff000000);
        shopList.addView(listLayout);

        // Called last because OnOpenData writes into backMusicView, frMusicView, the volume boxes
        // and listLayout, all of which exist only after the lines above.
        OpenData();
    }

    //배경음악, 첫음악 선택시
    public void OnSelectMusic(String selectMusic)
    {
        String[] tArray = selectMusic.split("@");

        if (nSelectMusic == 0) {
            backMusic = tArray[0];
            backMusicPath = tArray[1];
            backMusicView.setText(backMusic);
        } else {
            frMusic = tArray[0];
            frMusicPath = tArray[1];
            frMusicView.setText(frMusic);
        }

        bNoMessage = true;
        SaveData();
    }

    String recordFile = "";

    /**
     * Builds the file name from "shopv", the user index and the current time in seconds, with no
     * separators; index 7 at time 1000 gives "shopv71000.mp4". It is kept in recordFile so
     * OnRecordViewFinish can add the same name to the list.
     */
    public void RecordNewVideo()
    {
        String fileName = "shopv"+ dbManager.getIdx() + System.currentTimeMillis()/1000+".mp4";
        recordFile = fileName;

        Intent intent = new Intent(mParent, ShowVidRecordActivity.class);
        intent.putExtra("filename", fileName);
        mParent.startActivityForResult(intent,1);
    }

    //동영상녹화가 끝났을때
    public void OnRecordViewFinish(long lTime)
    {
        RecordList lrecord = pRoot;
        while(lrecord.next != null)
            lrecord = lrecord.next;

        lrecord.next = new RecordList(recordFile,"",lTime);
        lrecord.next.prev = lrecord;

        ReLoadList();

        bNoMessage = true;
        SaveData();
    }

    /**
     * Rebuilds every record row from the chain. Each call replaces every record's titleview, so
     * SetTitle always writes to the row currently on screen.
     */
    public void ReLoadList()
    {
        listLayout.removeAllViews();

        RecordList lrecord = pRoot.next;

        while(lrecord != null)
        {
            lrecord.AddView();
            lrecord = lrecord.next;
        }

    }

    //위로
    void UpVideo()
    {
       if (pSelect.prev.prev == null)
           return;

       RecordList p0 = pSelect.prev.prev;
       RecordList p1 = pSelect.prev;
       RecordList p2 = pSelect.next;

       // Relinks the node two steps back, the selection and the node before it in the order back,
       // selection, old previous, and repairs the following node's prev when one exists.
       p0.next = pSelect;
       pSelect.prev = p0;

       pSelect.next = p1;
       p1.prev = pSelect;

       p1.next = p2;

       if (p2 != null)
           p2.prev = p1;

       ReLoadList();

       bNoMessage = true;
       SaveData();
    }

    //아래로
    void DownVideo()
    {
        if (pSelect.next == null)
            return;

        RecordList p0 = pSelect.prev;
        RecordList p1 = pSelect.next;
        RecordList p2 = p1.next;

        p0.next = p1;
        p1.prev = p0;

        p1.next = pSelect;
        pSelect.prev = p1;

        pSelect.next = p2;

        if (p2 != null)
            p2.prev = pSelect;

        ReLoadList();

        bNoMessage = true;
        SaveData();
    }

    //삭제
    void DeleteVideo()
    {
        String mBasePath = mParent.getExternalFilesDir(null).getPath();
        String mFilename = mBasePath+"/"+pSelect.Filename;
        File deleteFile = new File(mFilename);
        if (isInsideFolder(new File(mBasePath), deleteFile))
            deleteFile.delete();

        RecordList p0 = pSelect.prev;
        RecordList p1 = pSelect.next;

        // The previous node is at least the sentinel, so the selection can always be bypassed; the
        // next node's prev is repointed only if one follows.
        p0.next = p1;

        if (p1 != null)
            p1.prev = p0;

        ReLoadList();

        bNoMessage = true;
        SaveData();
    }

    /**
     * Compares canonical paths with a separator appended to the base, so a sibling such as files2
     * does not match a base of files. If either path cannot be resolved it returns false and
     * nothing is deleted.
     */
    private boolean isInsideFolder(File base, File file)
    {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    EditText mtext_edit;
    AlertDialog mtextdialog;

    RecordList pSelect = null;

    /**
     * Opens a dialog to edit the selected record's title, pre-filled with its current title. The
     * dialog is kept in mtextdialog so the confirm handler can hide it.
     */
    public void OnTextEditor() {


        if (pSelect == null)
            return;


        LinearLayout loutLayout = new LinearLayout(mParent);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loutLayout.setLayoutParams(mlp);
        loutLayout.setOrientation(LinearLayout.VERTICAL);
        loutLayout.setBackgroundColor(0xff000000);

        LinearLayout mainLayout = new LinearLayout(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(280), getDpi(300));
        mainLayout.setLayoutParams(mlp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(0xffe0ffff);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        loutLayout.addView(mainLayout);

        TextView titleLabel = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(280), getDpi(50));
        titleLabel.setLayoutParams(mlp);
        titleLabel.setBackgroundColor(0xff000000);
        titleLabel.setTextColor(0xffffffff);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        titleLabel.setText("타이틀 내용");
        mainLayout.addView(titleLabel);

        TextView blank = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(280), getDpi(10));
        blank.setLayoutParams(mlp);
        mainLayout.addView(blank);

        LinearLayout tView = new LinearLayout(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(280), getDpi(220));
        tView.setLayoutParams(mlp);
        tView.setOrientation(LinearLayout.VERTICAL);
        tView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mainLayout.addView(tView);

        mtext_edit = new EditText(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(260), getDpi(130));
        mtext_edit.setLayoutParams(mlp);
        mtext_edit.setBackgroundColor(0xffffffff);
        mtext_edit.setTextColor(0xff000000);
        mtext_edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mtext_edit.setText(pSelect.Title);
        tView.addView(mtext_edit);

        TextView blank2 = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(280), getDpi(10));
        blank2.setLayoutParams(mlp);
        tView.addView(blank2);

        TextView svbutton = new TextView(mParent);
        mlp = new LinearLayout.LayoutParams(getDpi(260), getDpi(50));
        svbutton.setLayoutParams(mlp);
        svbutton.setBackgroundColor(0xff4169e1);
        svbutton.setTextColor(0xffffffff);
        svbutton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        svbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        svbutton.setText("확인");
        tView.addView(svbutton);

        svbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry is ignored and the dialog stays open, so this dialog never sets a
                // title back to empty.
                if (mtext_edit.getText().toString().length() == 0) return;

                pSelect.SetTitle(mtext_edit.getText().toString());
                bNoMessage = true;
                SaveData();
                mtextdialog.hide();
            }
        });

        mtextdialog = new AlertDialog.Builder(mParent).setView(loutLayout).show();
    }

    /**
     * Asks for confirmation before deleting; only the positive button reaches DeleteVideo, which
     * acts on the pSelect set when the row's delete button was tapped.
     */
    public void DeleteMessage()
    {
        new AlertDialog.Builder(mParent).setTitle("모두함께").setMessage("본 동영상을 삭제 하시겠습니까?").setIcon(R.drawable.header_logo).setPositiveButton("삭제", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DeleteVideo();
            }
        }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton("취소",null) .show();
    }

    //첫 번째 동영상 업로드 스레드 시작
    public int VideoUpload()
    {
        RecordList plist = pRoot.next;
        if (plist == null) return 0;

        UploadVideo uploadVideo = new UploadVideo(null, plist);
        uploadVideo.start();
        return 1;
    }


    /**
     * Background thread that uploads a chain of recordings and then reports completion; it reads
     * shop_path, videoIdx and the device id from the enclosing screen.
     */
    class UploadVideo extends Thread {
        Handler uploadhandler = null;
        String Fileaddress = "";
        String Forder = "";
        RecordList plist = null;
        public UploadVideo(Handler _uploadhandler, RecordList listData)
        {
            plist = listData;
            uploadhandler = _uploadhandler;
            String[] aArray = shop_path.replace("https://", "").replace("/", "@").split("@");
            Fileaddress = aArray[0];
            Forder = aArray[1] + "/" + aArray[2];
        }

        /**
         * Sends each recording from plist on over port 2000 into the shop's folder, then reports
         * the finished video to the server; the reply goes to svhandler like a save.
         */
        @Override
        public void run() {
            // Uploads run one after another in chain order; the first Upload returning 0 ends the
            // thread, so the finish request is sent only after every file has gone through.
            for (RecordList p = plist; p != null; p = p.next)
                if (new HttpUpload(mParent.getExternalFilesDir(null).getPath() + "/" + p.Filename, p.Filename, Fileaddress, Forder, svhandler, HTTPERROR, HTTPERROR, HTTPERROR, HTTPERROR).Upload() == 0) return;
            // The finish reply uses UPDATESHOPDATA, so svhandler treats it like a save reply and
            // OnSaveData handles it.
            HttpProcess process = new HttpProcess("https://" + HappyString.hString.getHostaddress() + "/moduhamge10/videouploadfinish.php", svhandler, UPDATESHOPDATA, HTTPERROR, 10);
            process.AddArgment("deviceid", dbManager.getDeviceId());
            process.AddArgment("videoidx", videoIdx);
            process.AddArgment("server", Fileaddress);
            process.AddArgment("forder", Forder);
            process.start();
        }
    }

    /**
     * Scales a dp size by m_iDPI and truncates toward zero; with m_iDPI at 2.5, getDpi(30) gives
     * 75 and getDpi(3) gives 7.
     */
    public int getDpi(int iSize)
    {
        return (int)(iSize * m_iDPI);

    }

    /**
     * Static scale factor copied from ShopVideoManagerActivity in the constructor, so every
     * instance shares the last value copied.
     */
    public static float m_iDPI;

}
