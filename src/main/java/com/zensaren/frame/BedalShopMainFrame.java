/*
 * Builds a full-screen web view with a thin progress bar and an overlaid row of five menu buttons,
 * and routes messages from the loaded pages back into native actions. AddView must run first: it
 * creates every view and wires the menu so each button closes the list, loads its section through
 * Loadurl and records the section number in nCurrent, then opens section 1. Loadurl resets cache
 * and history, forces https and installs the bridge object that pages call as customermanager.
 * Bridge calls are posted to the handler, checked against the configured host by isHostPage, and
 * passed to ViewInfo, which opens an error dialog, the phone dialer or a new WebviewActivity.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zensaren.apifunc.HostWebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.client.android.BedalShopActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;

public class BedalShopMainFrame {
    /**
     * Created without a Looper, so it posts to the Looper of the thread that builds this object;
     * bridge calls reach the UI only if construction happens on the main thread.
     */
    private final Handler handler = new Handler();

    BedalShopActivity mParent;
    DbManager dbManager;
    WebView webview = null;
    /**
     * Set just before each load so that onPageFinished clears the history once, after the new page
     * has finished loading.
     */
    boolean bClearHistory = false;
    ProgressBar iprocess = null;
    HappyString hString = HappyString.hString;

    LinearLayout mainLayout;
    FrameLayout mainFrame = null;
    LinearLayout weblayout = null;
    LinearLayout menulayout = null;
    LinearLayout topmenulayout = null;
    LinearLayout menulistlayout = null;
    ImageView menutoggle = null;
    /**
     * Tracks whether the menu list is shown; the toggle flips it and every menu button resets it
     * to false.
     */
    Boolean bMenu = false;
    /**
     * Section shown in the web view: 1 to 5 in menu order, set by the menu buttons and by AddView;
     * ShowOrder reloads only while it is 1.
     */
    public int nCurrent = 0;

    public BedalShopMainFrame(BedalShopActivity parent, LinearLayout layout) {
        mParent = parent;
        mainLayout = layout;
        // The DbManager is read once here, so the parent must have created it before this
        // constructor runs.
        dbManager = mParent.dbManager;
    }

    /**
     * Must be called before Loadurl, ShowOrder or any bridge call, since webview, iprocess and
     * menulistlayout stay null until here.
     */
    public void AddView() {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A FrameLayout stacks its children, so the menu layout added next is drawn over the web
        // layout rather than beside it.
        mainFrame = new FrameLayout(mParent);
        mainFrame.setLayoutParams(lparams);
        mainLayout.addView(mainFrame);

        LinearLayout.LayoutParams wlparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        weblayout = new LinearLayout(mParent);
        weblayout.setLayoutParams(wlparams);
        weblayout.setOrientation(LinearLayout.VERTICAL);
        mainFrame.addView(weblayout);

        LinearLayout.LayoutParams mlparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        menulayout = new LinearLayout(mParent);
        menulayout.setLayoutParams(mlparams);
        menulayout.setOrientation(LinearLayout.HORIZONTAL);
        mainFrame.addView(menulayout);

        LinearLayout.LayoutParams iplparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.getDpi(10));
        iprocess = new ProgressBar(mParent, null, android.R.attr.progressBarStyleHorizontal);
        iprocess.setLayoutParams(iplparams);
        weblayout.addView(iprocess);

        iprocess.setVisibility(View.GONE);

        // The web view height is the screen height minus the value getDpi returns for 50, the same
        // size used for the menu row.
        LinearLayout.LayoutParams wvlparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.nScreenY - mParent.getDpi(50));
        webview = new WebView(mParent);
        webview.setLayoutParams(wvlparams);
        weblayout.addView(webview);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress above 90 hides the bar; for example 45 shows it filled to 45, while 95
                // or 100 hides it.
                if (newProgress > 90) {
                    iprocess.setVisibility(View.GONE);
                }
                else {
                    iprocess.setVisibility(View.VISIBLE);
                    iprocess.setProgress(newProgress);
                }
            }
        });

        LinearLayout.LayoutParams topmenuparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParent.getDpi(50));
        topmenulayout = new LinearLayout(mParent);
        topmenulayout.setLayoutParams(topmenuparams);
        topmenulayout.setGravity(Gravity.RIGHT);
        topmenulayout.setOrientation(LinearLayout.HORIZONTAL);
        menulayout.addView(topmenulayout);

        // The list takes the screen width minus getDpi(100) and sits right-aligned next to the
        // toggle; if getDpi(100) returned 300 on a 1080-wide screen, the list would be 780 wide.
        LinearLayout.LayoutParams listparams = new LinearLayout.LayoutParams(mParent.nScreenX- mParent.getDpi(100), mParent.getDpi(50));
        menulistlayout = new LinearLayout(mParent);
        menulistlayout.setLayoutParams(listparams);
        menulistlayout.setOrientation(LinearLayout.HORIZONTAL);
        menulistlayout.setGravity(Gravity.CENTER_VERTICAL);
        topmenulayout.addView(menulistlayout);

        LinearLayout.LayoutParams mtlparams = new LinearLayout.LayoutParams(mParent.getDpi(50), mParent.getDpi(50));
        menutoggle = new ImageView(mParent);
        menutoggle.setLayoutParams(mtlparams);
        menutoggle.setImageResource(R.drawable.icon_chat_menu5);
        topmenulayout.addView(menutoggle);

        menutoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!bMenu)
                {
                    bMenu = true;
                    menulistlayout.setVisibility(View.VISIBLE);
                }
                else {
                    bMenu = false;
                    menulistlayout.setVisibility(View.GONE);
                }
            }
        });

        // Each of the five buttons gets a fifth of the list width; with the numbers above, 780 / 5
        // gives 156 per button, and any remainder is left as a gap.
        int menuwidth = (mParent.nScreenX - mParent.getDpi(100)) / 5;

        LinearLayout.LayoutParams orderparams = new LinearLayout.LayoutParams(menuwidth,  mParent.getDpi(40));
        TextView ordertext = new TextView(mParent);
        ordertext.setLayoutParams(orderparams);
        ordertext.setBackgroundColor(Color.rgb(214, 137, 16));
        ordertext.setTextColor(Color.WHITE);
        ordertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ordertext.setGravity(Gravity.CENTER);
        ordertext.setText("주문내역");
        menulistlayout.addView(ordertext);

        // Each menu button follows the same steps: hide the list, load its page with the device id
        // as a query value, then record its section number in nCurrent.
        ordertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bMenu = false;
                menulistlayout.setVisibility(View.GONE);

                String weburl = "https://" + hString.getHostaddress() + "/moduhamge10/bedal_ordering.php?deviceid=" + dbManager.getDeviceId();
                Loadurl(weburl);

                nCurrent = 1;
            }
        });

        LinearLayout.LayoutParams riderparams = new LinearLayout.LayoutParams(menuwidth,  mParent.getDpi(40));
        TextView ridertext = new TextView(mParent);
        ridertext.setLayoutParams(riderparams);
        ridertext.setBackgroundColor(Color.rgb(214, 137, 16));
        ridertext.setTextColor(Color.WHITE);
        ridertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ridertext.setGravity(Gravity.CENTER);
        ridertext.setText("라이더배달");
        menulistlayout.addView(ridertext);

        ridertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bMenu = false;
                menulistlayout.setVisibility(View.GONE);

                String weburl = "https://" + hString.getHostaddress() + "/moduhamge10/bedal_shoprider.php?deviceid=" + dbManager.getDeviceId();
                Loadurl(weburl);

                nCurrent = 2;
            }
        });

        LinearLayout.LayoutParams directparams = new LinearLayout.LayoutParams(menuwidth,  mParent.getDpi(40));
        TextView directtext = new TextView(mParent);
        directtext.setLayoutParams(directparams);
        directtext.setBackgroundColor(Color.rgb(214, 137, 16));
        directtext.setTextColor(Color.WHITE);
        directtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        directtext.setGravity(Gravity.CENTER);
        directtext.setText("직접배달");
        menulistlayout.addView(directtext);

        directtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bMenu = false;
                menulistlayout.setVisibility(View.GONE);

                String weburl = "https://" + hString.getHostaddress() + "/moduhamge10/bedal_mybedal.php?deviceid=" + dbManager.getDeviceId();
                Loadurl(weburl);

                nCurrent = 3;
            }
        });

        LinearLayout.LayoutParams accountparams = new LinearLayout.LayoutParams(menuwidth,  mParent.getDpi(40));
        TextView accounttext = new TextView(mParent);
        accounttext.setLayoutParams(accountparams);
        accounttext.setBackgroundColor(Color.rgb(214, 137, 16));
        accounttext.setTextColor(Color.WHITE);
        accounttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        accounttext.setGravity(Gravity.CENTER);
        accounttext.setText("정산");
        menulistlayout.addView(accounttext);

        accounttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bMenu = false;
                menulistlayout.setVisibility(View.GONE);

                String weburl = "https://" + hString.getHostaddress() + "/moduhamge10/bedal_shopacount.php?deviceid=" + dbManager.getDeviceId();
                Loadurl(weburl);

                nCurrent = 4;
            }
        });

        LinearLayout.LayoutParams externalparams = new LinearLayout.LayoutParams(menuwidth,  mParent.getDpi(40));
        TextView externaltext = new TextView(mParent);
        externaltext.setLayoutParams(externalparams);
        externaltext.setBackgroundColor(Color.rgb(214, 137, 16));
        externaltext.setTextColor(Color.WHITE);
        externaltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        externaltext.setGravity(Gravity.CENTER);
        externaltext.setText("외부배달");
        menulistlayout.addView(externaltext);

        externaltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bMenu = false;
                menulistlayout.setVisibility(View.GONE);

                String weburl = "https://" + hString.getHostaddress() + "/moduhamge10/onlybedal_setaddress.php?deviceid=" + dbManager.getDeviceId();
                Loadurl(weburl);

                nCurrent = 5;
            }
        });

        // The list starts hidden, matching bMenu being false, so the first toggle tap shows it.
        menulistlayout.setVisibility(View.GONE);

        // Section 1 is set before its page loads, so ShowOrder can refresh it right away.
        nCurrent = 1;

        String strurl = "https://" + hString.getHostaddress() + "/moduhamge10/bedal_ordering.php?deviceid=" + dbManager.getDeviceId();
        Loadurl(strurl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void Loadurl(final String strurl) {
        final String cvturl = strurl.replace("http://", "https://");

        // Clearing history here does not drop the page being replaced, because the new one is not
        // loaded yet; the flag below clears it again once the new page finishes.
        webview.clearCache(true);
        webview.clearHistory();
        bClearHistory = true;
        webview.loadUrl(cvturl);
        webview.getSettings().setJavaScriptEnabled(true);
        // A new client is installed on every call, replacing the previous one; its onPageFinished
        // clears history only for the first page that finishes after the flag was set.
        webview.setWebViewClient(new HostWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (bClearHistory) {
                    bClearHistory = false;
                    view.clearHistory();
                }
            }
        });

        // Registered again on each load under the same name, so pages see one bridge object; its
        // methods are called off the UI thread, which is why they post to the handler.
        webview.addJavascriptInterface(new AndroidBridge(), "customermanager");
    }

    public void ShowOrder() {
        // Refreshes the section only while section 1 is shown, so a refresh never pulls the user
        // away from another section.
        if (nCurrent != 1) return;

        String weburl = "https://" + hString.getHostaddress() + "/moduhamge10/bedal_ordering.php?deviceid=" + dbManager.getDeviceId();
        Loadurl(weburl);
    }

    public void CallDial(final String callnumber) {
        final String callurl = "tel:" + callnumber;
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        mParent.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(callurl)));
    }

    public void NewWebView(final String strurl, final String param) {
        String cvturl;
        if (strurl.contains("http://") || strurl.contains("https://"))
            cvturl = strurl + "?deviceid=" + dbManager.getDeviceId() + "&" + param;
        else
            cvturl = "http://" + hString.getHostaddress() + "/moduhamge10/" + strurl + "?deviceid=" + dbManager.getDeviceId() + "&" + param;

        cvturl = cvturl.replace("http://", "https://");

        Intent appintent = new Intent(mParent, WebviewActivity.class);
        appintent.putExtra("url", cvturl);
        appintent.putExtra("title", "모두함께");
        mParent.startActivity(appintent);
    }

    /**
     * Same URL building as the two-argument form, but the caller chooses the title shown by
     * WebviewActivity.
     */
    public void NewWebView(final String strurl, final String param, final String title) {
        String cvturl;
        if (strurl.contains("http://") || strurl.contains("https://"))
            cvturl = strurl + "?deviceid=" + dbManager.getDeviceId() + "&" + param;
        else
            cvturl = "http://" + hString.getHostaddress() + "/moduhamge10/" + strurl + "?deviceid=" + dbManager.getDeviceId() + "&" +param;

        cvturl = cvturl.replace("http://", "https://");

        Intent appintent = new Intent(mParent, WebviewActivity.class);
        appintent.putExtra("url", cvturl);
        appintent.putExtra("title", title);
        mParent.startActivity(appintent);
    }

    void ViewInfo(final String data) {
        // The message is a command followed by its arguments, separated by "</>"; split drops
        // trailing empty pieces, so "seterror</>" yields just one element.
        String[] resstr = data.split("</>");

        // seterror works without a message; calldial and newwebview need at least one argument, or
        // reading resstr[1] throws ArrayIndexOutOfBoundsException; unknown commands do nothing.
        if (resstr[0].contentEquals("seterror")) SetError(resstr.length > 1 ? resstr[1] : "");
        else if (resstr[0].contentEquals("calldial")) CallDial(resstr[1]);
        else if (resstr[0].contentEquals("newwebview")) {
            // With four or more pieces the title is used, so
            // "newwebview</>page.php</>id=3</>Title" calls NewWebView("page.php", "id=3",
            // "Title"); with two pieces the param is empty.
            if (resstr.length > 3) NewWebView(resstr[1], resstr[2], resstr[3]);
            else NewWebView(resstr[1], resstr.length > 2 ? resstr[2] : "");
        }
    }

    /**
     * The only button has an empty handler; the dialog closes by itself when it is tapped.
     */
    void SetError(final String msg) {
        new AlertDialog.Builder(mParent)
                .setTitle("모두함께")
                .setMessage(msg)
                .setIcon(R.drawable.header_logo)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }

    /**
     * Compares the host of the page now shown with the configured host, ignoring case; a missing
     * URL or a host that cannot be parsed counts as not matching.
     */
    private boolean isHostPage() {
        String current = webview.getUrl();
        if (current == null) return false;
        String pageHost = Uri.parse(current).getHost();
        String hostName = Uri.parse("https://" + hString.getHostaddress()).getHost();
        return pageHost != null && hostName != null && pageHost.equalsIgnoreCase(hostName);
    }

    /**
     * Its methods are exposed to page scripts as customermanager and pass work to the UI thread
     * through the handler, where isHostPage runs against the page shown at that moment.
     */
    private class AndroidBridge {
        @android.webkit.JavascriptInterface
        public void seterror(final String data){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Messages are dropped unless the page shown is on the configured host.
                    if (!isHostPage()) return;
                    SetError(data);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void viewinfo(final String data){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same host check as seterror, applied before the message is dispatched by
                    // ViewInfo.
                    if (!isHostPage()) return;
                    ViewInfo(data);
                }
            });
        }
    }
}
