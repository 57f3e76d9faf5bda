/*
 * Builds and manages a scrollable list of shop entries from the local database for the shop-video
 * manager screen. AddView lays out a title, a register button and a ScrollView, then calls
 * LoadShopList, which clears the list and builds one ShopShell per cursor row. Each shell adds an
 * info block and a row of five action buttons to listLayout, and most buttons hand off to the
 * parent activity. Deleting goes through a confirmation dialog that stores the pending ids in
 * DelIdx and DelShopIdx, removes the local row, posts a server request whose reply comes back
 * through mhandler, and reloads the list. Uploaded lets the parent update one shell's sent status
 * by its shop id.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.R;
import com.zensaren.client.android.ShopVideoManagerActivity;
import com.zensaren.client.android.WebviewActivity;

public class ShopVideoMainFrame {

    /**
     * Message codes passed to HttpProcess and matched in mhandler: DELETESHOPVIDEO for a reply,
     * HTTPERROR for a failed request.
     */
    final static int HTTPERROR = 2;
    final static int DELETESHOPVIDEO = 1;

    /**
     * Density scale copied from ShopVideoManagerActivity in the constructor; being static, every
     * instance shares the last value written.
     */
    public static float m_iDPI;

    ShopVideoManagerActivity mParent = null;
    LinearLayout mainLayout = null;

    LinearLayout listLayout = null;
    TextView titleView = null;
    ScrollView shopList = null;

    DbManager dbManager;

    /**
     * One shell per row from the last LoadShopList that found rows, in cursor order; Uploaded
     * searches it by shop id.
     */
    ShopShell[] shopShell = null;

    /**
     * Converts dp to pixels by truncating dp times the density, e.g. 40 dp at density 2.75 gives
     * 110.0, so 110 px.
     */
    public int getDpi(int dp)
    {
        return (int)(dp*m_iDPI);
    }

    public ShopVideoMainFrame(ShopVideoManagerActivity mparent, LinearLayout mainlayout)
    {
        mParent = mparent;
        dbManager = mParent.dbManager;
        mainLayout = mainlayout;
        m_iDPI = ShopVideoManagerActivity.m_iDPI;
    }

    /**
     * Must run before LoadShopList or any delete path, because listLayout only exists once this
     * method has created it.
     */
    public void AddView()
    {
        LinearLayout.LayoutParams param;

        param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
        titleView = new TextView(mParent);
        titleView.setLayoutParams(param);
        titleView.setBackgroundColor(0xffffffff);
        titleView.setTextColor(0xffa0a0a0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        titleView.setText("상점 리스트");
        mainLayout.addView(titleView);

        LinearLayout toplayout = new LinearLayout(mParent);
        LinearLayout.LayoutParams topparam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40));
        // The register button is the screen width less 50 dp, e.g. 1080 px at density 3 gives 1080
        // - 150 = 930 px.
        int sizex = mParent.nScreenX-getDpi(50);
        toplayout.setLayoutParams(topparam);
        toplayout.setOrientation(LinearLayout.HORIZONTAL);
        toplayout.setGravity(Gravity.CENTER);
        mainLayout.addView(toplayout);

        TextView storebutton = new TextView(mParent);
        storebutton.setLayoutParams(new LinearLayout.LayoutParams(sizex,getDpi(30)));
        storebutton.setBackgroundColor(0xffd35400);
        storebutton.setTextColor(0xffffffff);
        storebutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        storebutton.setGravity(Gravity.CENTER);
        storebutton.setText(" 상점등록");
        toplayout.addView(storebutton);
        storebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device id from DbManager goes into the query string, and the parent's
                // LoadUrl opens the page.
                String url = "https://"+HappyString.hString.getHostaddress()+"/moduhamge10/shopvdeo_make.php?deviceid="+mParent.dbManager.getDeviceId();
                mParent.LoadUrl(url);
            }
        });

        // The list leaves 170 dp of the screen height outside it, e.g. 1920 px at density 3 gives
        // 1920 - 510 = 1410 px.
        int sizey = mParent.nScreenY-getDpi(170);

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, sizey);
        shopList = new ScrollView(mParent);
        shopList.setLayoutParams(param2);
        mainLayout.addView(shopList);

        // listLayout gets the same fixed height as the ScrollView it sits in, and its black
        // background matches the black shell rows.
        param2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, sizey);
        listLayout = new LinearLayout(mParent);
        listLayout.setLayoutParams(param2);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(0xff000000);
        shopList.addView(listLayout);

        LoadShopList();
    }

    /**
     * Shows text in a modal dialog whose single button only dismisses it; used for a failed server
     * reply and for network errors.
     */
    public void SetError(String text)
    {
        new AlertDialog.Builder(mParent)
                .setTitle("모두함께")
                .setMessage(text)
                .setIcon(R.drawable.header_logo)


                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .show();
    }
    /**
     * The reply is fields separated by "</>", and only a first field of exactly "1" counts as
     * success. For example, "1</>ok" gives result[0] = "1" and no dialog, while any other reply is
     * shown whole. The list is reloaded in both cases.
     */
    void OnDeleteVideo(String strResponse)
    {
        String[] result = strResponse.split("</>");
        if(!result[0].contentEquals("1"))
        {
            SetError(strResponse);
        }

        LoadShopList();
    }

    /**
     * Pending delete target: DelIdx is the local row key and DelShopIdx the shop id sent to the
     * server. DeleteShopVideo sets them and DeleteVideo reads them on confirmation, so a second
     * DeleteShopVideo before confirming replaces the first target.
     */
    int DelIdx = 0;
    int DelShopIdx = 0;
    /**
     * DELETESHOPVIDEO replies and HTTPERROR messages are acted on. An HTTPERROR shows an error
     * dialog and reloads the list.
     */
    Handler mhandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {

            if(msg.what == DELETESHOPVIDEO)
            {
                // msg.obj carries the reply text from HttpProcess, cast to String here.
                OnDeleteVideo((String) msg.obj);
            }
            else if(msg.what == HTTPERROR)
            {
                SetError("삭제하지 못했습니다. 네트워크를 확인해 주세요.");
                LoadShopList();
            }
        }
    };

    /**
     * The local row is removed first, so the reloaded list no longer shows the entry whether the
     * server replies with success, failure or a network error. The request sends the device id and
     * shop id, and start() runs it; its outcome arrives in mhandler as DELETESHOPVIDEO or
     * HTTPERROR.
     */
    void DeleteVideo()
    {
        dbManager.DeleteShopView(DelIdx);

        String url = "https://"+HappyString.hString.getHostaddress()+"/moduhamge10/delete_shopvideo.php";

        HttpProcess Http = new HttpProcess(url, mhandler, DELETESHOPVIDEO, HTTPERROR, 10);
        Http.AddArgment("deviceid",dbManager.getDeviceId());
        Http.AddArgment("shopidx",""+DelShopIdx);
        Http.start();
    }

    /**
     * Records both ids, then asks for confirmation; only the delete button leads to DeleteVideo,
     * and cancelling leaves local and server data unchanged.
     */
    public void DeleteShopVideo(final int idx, final int shopidx)
    {
        DelIdx = idx;
        DelShopIdx = shopidx;

        new AlertDialog.Builder(mParent)
                .setTitle("모두함께")
                .setMessage("본 동영상을 삭제 하시겠습니까?")
                .setIcon(R.drawable.header_logo)


                .setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        DeleteVideo();
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })

                .setNegativeButton("취소", null).show();
    }


    /**
     * Rebuilds the list from scratch: it removes every view, queries DbManager, builds shells only
     * when the cursor has rows, and closes the cursor. With zero rows the list stays empty and
     * AddShell is never called.
     */
    public void LoadShopList()
    {
        listLayout.removeAllViews();
        Cursor cursor = dbManager.getShopList();
        int cnt = cursor.getCount();

        if(cnt > 0)
        {
            AddShell(cnt, cursor);
        }
        cursor.close();

    }

    /**
     * Compares the given text with each shell's shopidx written as decimal, e.g. "42" matches
     * shopidx 42. Only the first match is marked sent, and an unknown id changes nothing.
     */
    public void Uploaded(String shopidx)
    {
        for(int ii=0;ii<shopShell.length;ii++)
        {
            ShopShell shell = shopShell[ii];
            if(shopidx.contentEquals(""+shell.shopidx))
            {
                shell.Sended();
                break;
            }
        }
    }

    /**
     * Moves to the first row before reading, then reads one row per pass and advances at the end
     * of it; the loop stops after cnt rows or when the cursor runs out. Columns are read by
     * position (0 to 4 and 6 to 9, column 5 unused), so the query's column order must match.
     */
    void AddShell(int cnt, Cursor cursor)
    {
        if(cursor.moveToNext()==false) return;

        shopShell = new ShopShell[cnt];

        for(int ii=0;ii<cnt;ii++) {
            int idx = cursor.getInt(0);
            int shopidx = cursor.getInt(1);
            String sname = cursor.getString(2);
            String stel = cursor.getString(3);
            String saddress = cursor.getString(4);
            String path = cursor.getString(6);
            String fname = cursor.getString(7);
            int idatetime = cursor.getInt(8);
            int upload = cursor.getInt(9);

            // The constructor takes upload before the date, the reverse of their column order.
            ShopShell shell = new ShopShell(idx, shopidx, sname, stel, saddress, path, fname, upload, idatetime);
            shell.AddView();
            shopShell[ii] = shell;

            if(cursor.moveToNext()==false) break;
        }
    }

    /**
     * Holds one database row and its views: a 100 dp block with name, phone plus status, and
     * address, followed by a separate 40 dp button row.
     */
    class ShopShell
    {
        LinearLayout mlayout = null;

        /**
         * Idx is the local row key used for DbManager deletes, while shopidx is the id sent to the
         * server and put into URLs; upload is 1 once sent.
         */
        int Idx = 0;
        int shopidx = 0;
        String sname = "";
        String saddress = "";
        String stel = "";
        String Path = "";
        String Filename = "";
        int upload = 0;
        int idate = 0;

        /**
         * Kept so that Sended can rewrite the phone line without rebuilding the list.
         */
        TextView sendText = null;

        public ShopShell(int idx, int _shopidx, String _sname, String _stel, String _saddress, String path, String fname, int _upload, int date)
        {
            Idx = idx;
            shopidx = _shopidx;
            sname = _sname;
            stel = _stel;
            saddress = _saddress;
            upload = _upload;
            Filename = fname;
            Path = path;
            idate = date;
        }

        public void AddView()
        {
            LinearLayout.LayoutParams param;
            param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, getDpi(100));
            mlayout = new LinearLayout(mParent);
            mlayout.setLayoutParams(param);
            mlayout.setOrientation(LinearLayout.VERTICAL);
            listLayout.addView(mlayout);

            // Tapping the info block passes this row's stored fields to the parent's ShopView.
            mlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mParent.ShopView(shopidx, sname,stel,saddress,Path,Filename,upload, idate);
                }
            });

            TextView textview = new TextView(mParent);
            textview.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, getDpi(30)));
            textview.setBackgroundColor(0xff000000);
            textview.setTextColor(0xffffffff);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            textview.setGravity(Gravity.CENTER_VERTICAL);
            textview.setText(" "+sname);
            mlayout.addView(textview);

            String text = "";
            // Any upload value other than 1 appends a status label after the phone number.
            if(upload == 1)
                text = "";
            else
                text="전송안됨";
            sendText = new TextView(mParent);
            LinearLayout.LayoutParams phoneParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, getDpi(30));
            sendText.setLayoutParams(phoneParam);
            sendText.setBackgroundColor(0xff000000);
            sendText.setTextColor(0xffffffff);
            sendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            sendText.setGravity(Gravity.CENTER_VERTICAL);
            sendText.setText(" "+stel+" "+text);
            mlayout.addView(sendText);

            textview = new TextView(mParent);
            textview.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40)));
            textview.setBackgroundColor(0xff000000);
            textview.setTextColor(0xffffffff);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            textview.setGravity(Gravity.CENTER_VERTICAL);
            textview.setText(" "+saddress);
            mlayout.addView(textview);

            LinearLayout buttonlayout = new LinearLayout(mParent);
            buttonlayout.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, getDpi(40)));
            buttonlayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonlayout.setGravity(Gravity.CENTER_VERTICAL);
            // The button row is added to listLayout, not to mlayout, so each shell adds two
            // children to the list.
            listLayout.addView(buttonlayout);

            // Each of the five buttons takes a fifth of the screen width, e.g. 1080 / 5 = 216 px,
            // so together they fill the row.
            int sizex = mParent.nScreenX/5;

            TextView viewbutton = new TextView(mParent);
            viewbutton.setLayoutParams(new LinearLayout.LayoutParams( sizex, getDpi(30)));
            viewbutton.setBackgroundColor(0xffe74c3c);
            viewbutton.setTextColor(0xffffffff);
            viewbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            viewbutton.setGravity(Gravity.CENTER);
            viewbutton.setText("상점보기");
            buttonlayout.addView(viewbutton);

            viewbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shop page in WebviewActivity with the title and URL as intent
                    // extras; the URL carries the device id and this shell's shopidx.
                    String url = "https://"+HappyString.hString.getHostaddress()+"/moduhamge10/bedal_shopmenu.php?deviceid="+ dbManager.getDeviceId()+"&shopidx="+shopidx;

                    Intent intent = new Intent(mParent, WebviewActivity.class);
                    intent.putExtra("title", "상점 정보 보기");
                    intent.putExtra("url", url);

                    mParent.startActivity(intent);
                }
            });

            viewbutton = new TextView(mParent);
            viewbutton.setLayoutParams(new LinearLayout.LayoutParams( sizex, getDpi(30)));
            viewbutton.setBackgroundColor(0xff21618c);
            viewbutton.setTextColor(0xffffffff);
            viewbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            viewbutton.setGravity(Gravity.CENTER);
            viewbutton.setText("서버전송");
            buttonlayout.addView(viewbutton);

            viewbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent handles the upload, and also server playback below, given the
                    // shop id as text.
                    mParent.Upload(""+shopidx);
                }
            });

            viewbutton = new TextView(mParent);
            viewbutton.setLayoutParams(new LinearLayout.LayoutParams( sizex, getDpi(30)));
            viewbutton.setBackgroundColor(0xff0e6655);
            viewbutton.setTextColor(0xffffffff);
            viewbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            viewbutton.setGravity(Gravity.CENTER);
            viewbutton.setText("서버재생");
            buttonlayout.addView(viewbutton);

            viewbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mParent.OnPlayServer(""+shopidx);
                }
            });

            viewbutton = new TextView(mParent);
            viewbutton.setLayoutParams(new LinearLayout.LayoutParams( sizex, getDpi(30)));
            viewbutton.setBackgroundColor(0xff515a5a);
            viewbutton.setTextColor(0xffffffff);
            viewbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            viewbutton.setGravity(Gravity.CENTER);
            viewbutton.setText("폰에서제거");
            buttonlayout.addView(viewbutton);

            viewbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes only the local row, with no confirmation and no server request.
                    DeletePhoneData(Idx);
                }
            });

            viewbutton = new TextView(mParent);
            viewbutton.setLayoutParams(new LinearLayout.LayoutParams( sizex, getDpi(30)));
            viewbutton.setBackgroundColor(0xff424949);
            viewbutton.setTextColor(0xffffffff);
            viewbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            viewbutton.setGravity(Gravity.CENTER);
            viewbutton.setText("삭제");
            buttonlayout.addView(viewbutton);

            viewbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the previous button, this one asks for confirmation and then also
                    // asks the server to delete the shop.
                    DeleteShopVideo(Idx,shopidx);
                }
            });
        }

        /**
         * Marks the row as sent and drops the status label, leaving only the phone number on that
         * line.
         */
        public void Sended()
        {
            upload = 1;
            sendText.setText(stel);
        }
    }
    /**
     * Deletes a local row by its key and redraws the whole list.
     */
    void DeletePhoneData(int idx)
    {
        dbManager.DeleteShopView(idx);
        LoadShopList();
    }

}
