package com.zensaren.client.android;

import static com.zensaren.client.android.AppHarness.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;


/** Jobs 2, 5, 10, 11, 12, 14, 15: the start and the main screens, reached as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    static final String PAGES = "https://" + AppHarness.HOST + "/moduhamge10/";

    // Job 2: a new phone answers the permission chain, the join page sends the code and starts, myinfo is filled.
    @Test
    public void firstRunJoinsThroughTheJoinPage() {
        AppHarness.server();
        AppHarness.endAppThreads();
        HappyMainActivity main = Robolectric.buildActivity(HappyMainActivity.class).setup().get();
        for (int i = 0; i < 6 && main.frStorejoin == null; i++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            // the system's answer: all granted (PERMISSION_GRANTED is 0)
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.requestedPermissions.length]);
            try {
                java.lang.reflect.Method m = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(main, asked.requestCode, answer);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(View.VISIBLE, main.frStorejoin.getVisibility());
        WebView page = web(main.frStorejoin, "firstagree_android_new.php?deviceid=");
        String url = url(page), dev = url.substring(url.indexOf("deviceid=") + 9);
        // a link off the join page's host opens in the browser, not in the page that reaches the app
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/terms"));
        assertEquals("https://www.example.org/terms", shadowOf(main).getNextStartedActivity().getDataString());
        bridge(page, "viewinfo", "sendcercode</>" + dev + "</>01055550002");
        AppHarness.idleUntil("the code", () -> url(page).startsWith("javascript:setcercode("));
        assertTrue(url(page), url(page).matches("javascript:setcercode\\(\"\\d{6}\"\\)"));
        bridge(page, "viewinfo", "gostart</>" + dev + "</>" + AppHarness.HOST);
        AppHarness.idleUntil("the first login", () -> main.Mainframe != null && main.Htelframe != null);
        assertEquals(View.GONE, main.frStorejoin.getVisibility());
        assertEquals(View.VISIBLE, main.frMain.getVisibility());
        assertEquals(dev, main.dbManager.getDeviceId());
        assertEquals("01055550002", main.dbManager.getTel());
        assertEquals(AppHarness.HOST, HappyString.hString.chataddress);
        // Job 1, a phone the server no longer knows (the stand-in knows any id but an empty one):
        // its tables are dropped and it is told to start again, without crashing.
        main.dbManager.chkCreateAllTable("0", "0", "0", "0", "", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                "0", "0", "0", "0", "0", "0", "0", "0");
        AppHarness.endAppThreads();
        HappyMainActivity again = Robolectric.buildActivity(HappyMainActivity.class).setup().get();
        AppHarness.idleUntil("the login's answer", () -> dialogMessage().equals("기존의 정보를 제거하고 새로 시작합니다. 다시 실행 시켜주세요."));
        assertEquals(0, again.dbManager.IsExistTable("myinfo"));
    }

    // Storage was denied before, so its rationale shows: it is asked for once, and the chain waits on that answer.
    @Test
    public void storageDeniedBeforeIsAskedOnce() {
        AppHarness.endAppThreads();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        HappyMainActivity main = Robolectric.buildActivity(HappyMainActivity.class).setup().get();
        assertEquals(HappyMainActivity.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    // Job 5: each tab of the main screen and the page's commands reach their screens.
    @Test
    public void mainScreenTabsAndCommandsReachTheirScreens() {
        HappyMainActivity main = AppHarness.member("dev-main-5");
        String dev = main.dbManager.getDeviceId();
        click(main.frMain, "모두배달");
        next(main, BedalActivity.class, -1);
        click(main.frMain, "함께쇼핑");
        next(main, MyshopActivity.class, -1);
        click(main.frMain, "함께방송");
        next(main, AddverActivity.class, -1);
        click(main.frMain, "모두채팅");
        assertEquals(View.VISIBLE, main.frChatlist.getVisibility());
        main.onBackPressed();
        click(main.frMain, "모두함께");
        assertEquals(View.VISIBLE, main.frMailmanager.getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.frMain.getVisibility());
        WebView map = web(main.frMain, "movement_main.php");
        WebView home = web(main.frMain, "main_final_200906.php?deviceid=" + dev);
        click(main.frMain, "설정");
        assertTrue(AppHarness.screen(main).contains("내QR코드"));
        assertEquals(View.INVISIBLE, home.getVisibility());
        bridge(home, "viewinfo", "mapmode</>1");
        assertTrue(url(map), url(map).endsWith("deviceid=" + dev + "&mode=1"));
        bridge(home, "viewinfo", "newwebview</>notice.php</>n=2</>공지");
        Intent web = next(main, WebviewActivity.class, -1);
        assertEquals(PAGES + "notice.php?deviceid=" + dev + "&n=2", web.getStringExtra("url"));
        assertEquals("공지", web.getStringExtra("title"));
        bridge(home, "viewinfo", "loadweb</>area=3");
        assertTrue(next(main, WebviewActivity.class, 49).getStringExtra("url").endsWith("&deviceid=" + dev + "&area=3"));
    }

    // Job 10: an order the shop's owner takes opens its room; the biz chat list opens it and its order page.
    @Test
    public void bizChatListOpensRoomAndOrderPage() {
        HappyMainActivity main = AppHarness.member("dev-main-10");
        String dev = main.dbManager.getDeviceId(), shop = post("shopvdeo_make", "deviceid", "dev-main-10-shop", "name", "가게방").split("</>")[1];
        String order = post("bedal_shopmenu", "deviceid", dev, "shopidx", shop, "menu", "주문 확인").split("</>")[1];
        String roomidx = post("bedal_ordering", "deviceid", "dev-main-10-shop", "orderidx", order).split("</>")[1];
        MultiChatJobsTest.poll(main, "the order's room filed", () -> main.dbManager.GetBizRoomData(roomidx) != null);
        click(main.frMain, "모두채팅");
        click(main.frChatlist, "비즈채팅");
        assertEquals(View.VISIBLE, main.frChatstore.getVisibility());
        click(main.frChatstore, "가게방");
        Intent room = next(main, MultiChatActivity.class, HappyMainActivity.LOADBIZROOMLIST);
        assertEquals(roomidx, room.getStringExtra("roomidx"));
        assertEquals(1, room.getIntExtra("bizchat", 0));
        assertEquals(roomidx, main.multichatroomnum);
        shadowOf(main).receiveResult(room, Activity.RESULT_OK, new Intent());
        click(main.frChatstore, "주문정보");
        Intent page = next(main, WebRoopActivity.class, -1);
        assertEquals(PAGES + "bedal_orderinfochat.php?deviceid=" + dev + "&shopidx=" + shop + "&roomidx=" + roomidx,
                page.getStringExtra("url"));
    }

    // Job 11: the friend list opens a chat and a meeting, seeks friends, the asks page and the setup screen.
    @Test
    public void friendsMeetSeekAsksAndSetup() {
        HappyMainActivity main = AppHarness.member("dev-main-11");
        String dev = main.dbManager.getDeviceId(), friend = login("dev-main-11-friend")[1];
        click(main.frMain, "모두채팅");
        click(main.frChatlist, "친구목록");
        WebView list = web(main.frFriend, "friendlist_new.php?deviceid=" + dev);
        bridge(list, "chatconnect", friend);
        AppHarness.idleUntil("the room", () -> main.frHtel.getVisibility() == View.VISIBLE);
        assertEquals(post("chatconnect", "deviceid", dev, "friendidx", friend).split("</>")[2], main.Htelframe.m_Roomnum);
        main.onBackPressed();
        click(main.frChatlist, "친구목록");
        bridge(list, "friendmeet", friend);
        assertEquals(View.VISIBLE, main.frFriendmeet.getVisibility());
        WebView meet = web(main.frFriendmeet, "friendmeet.php?deviceid=" + dev + "&friendidx=" + friend);
        bridge(meet, "writemeet", "5");
        Intent write = next(main, GpsMapActivity.class, HappyMainActivity.MEETCOMMENT);
        assertTrue(write.getStringExtra("url"), write.getStringExtra("url").endsWith("?language=kr&deviceid=" + dev + "&idx=5"));
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.frFriend.getVisibility());
        click(main.frFriend, "메뉴");
        WebView seek = web(main.frSeekfriend, "seekfriend_new.php?deviceid=" + dev);
        Robolectric.setupContentProvider(CoinJobsTest.Contacts.class, CoinJobsTest.Contacts.AUTHORITY);
        bridge(seek, "viewinfo", "phonebook");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .setData(android.net.Uri.parse("content://" + CoinJobsTest.Contacts.AUTHORITY + "/phones/%2B82%2010-1234-5678")));
        assertTrue(url(seek), url(seek).endsWith("?deviceid=" + dev + "&seektel=%2B821012345678"));
        main.onBackPressed();
        click(main.frFriend, "비즈채팅");
        click(main.frChatstore, "메뉴");
        web(main.frChatask, "chatask.php?language=kr&deviceid=" + dev + "&process=0");
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.frMain.getVisibility());
        bridge(web(main.frMain, "main_final_200906.php"), "viewinfo", "onsetup");
        assertEquals(View.VISIBLE, main.frSetup.getVisibility());
        CheckBox alarm = (CheckBox) find(main.frSetup, v -> v instanceof CheckBox);
        assertTrue(alarm.isChecked() == main.dbManager.getAsound().contentEquals("1"));
        alarm.performClick();
        String expected = alarm.isChecked() ? "1" : "0";
        main.onBackPressed();
        assertEquals(View.GONE, main.frSetup.getVisibility());
        assertEquals(expected, main.dbManager.getAsound());
    }

    // Job 12: the squares tab lists squares, makes one, gives a square its id and opens the diary.
    @Test
    public void squaresMakeGiveIdAndOpenDiary() {
        HappyMainActivity main = AppHarness.member("dev-main-12");
        String dev = main.dbManager.getDeviceId();
        String areas = PAGES + HappyString.hString.getstrArealistweb() + "?deviceid=" + dev;
        click(main.frMain, "모두함께");
        WebView list = web(main.frMailmanager, areas);
        bridge(list, "viewinfo", "loadurl</>square.php?n=1");
        assertEquals(PAGES + "square.php?n=1&deviceid=" + dev, url(list));
        click(main.frMailmanager, "광장개설");
        Intent make = next(main, WebviewActivity.class, HappyMainActivity.MAKESQUARE);
        assertEquals(PAGES + "makemailbox.php?deviceid=" + dev, make.getStringExtra("url"));
        shadowOf(main).receiveResult(make, Activity.RESULT_OK, new Intent());
        assertEquals(areas, url(list));
        // the make page's server side has made the square
        String mailidx = post("makethenrrom", "deviceid", dev, "info", "k12").split("</>")[1];
        String id = "sq" + mailidx;
        bridge(list, "viewinfo", "addtheenid</>" + mailidx);
        AppHarness.idleUntil("the id dialog", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), v -> v instanceof EditText) != null);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((EditText) find(dialog, v -> v instanceof EditText)).setText(id);
        clickables(dialog).get(1).performClick();
        AppHarness.idleUntil("the id stored", () -> "등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, post("gettheenid", "deviceid", dev, "mailidx", mailidx).split("</>")[2]);
        click(main.frMailmanager, "일정관리");
        next(main, DiaryActivity.class, -1);
    }

    // Job 14: a scanned wallet code from the main screen asks the server for the coins and shows its answer; the send
    // steps find the receiver and are refused the approval code.
    @Test
    public void qrCoinScanAsksForCoinsAndShowsTheEmptyWallet() {
        HappyMainActivity main = AppHarness.member("dev-main-14");
        String[] other = login("dev-main-14-other");
        main.dbManager.UpdatePassword("2468");
        click(main.frMain, "설정");
        click(main.frMain, HappyString.hString.getstrGetQrcode());
        Intent scan = next(main, CaptureActivity.class, HappyMainActivity.PICK_QRCODE);
        assertEquals("qrcode", scan.getStringExtra("mode"));
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, scanned("http://www.chatapp1.example/mypocket.php?idx=" + other[1]));
        AppHarness.idleUntil("the coin reply", () -> dialogMessage().startsWith("지갑이 비워져 있습니다."));
        // the wallet set to paid by the test alone: the frame shows a wallet holding 5 D; the server still refuses
        main.Mainframe.SelectCoinDlg("0", "5");
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "모두코인 D( 5 D )");
        AppHarness.idleUntil("the receiver", () -> find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals("   이름:   " + other[2])) != null);
        View send = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((EditText) find(send, v -> v instanceof EditText)).setText("5");
        click(send, "승인번호 받기");
        AppHarness.idleUntil("the refusal", () -> dialogMessage().equals("0</>not enough coins"));
        // the server out of reach while sending: the waiting ends and the error is shown
        String chat = HappyString.hString.chataddress;
        HappyString.hString.chataddress = "localhost:1";
        try {
            ((EditText) find(send, v -> v instanceof EditText && "비밀번호".equals(String.valueOf(((EditText) v).getHint())))).setText("2468");
            click(send, "보내기");
            AppHarness.idleUntil("the network error", () -> dialogMessage().startsWith("네트워크 장애로 코인 전송이"));
            assertTrue(!main.progressDlg.isShowing());
        } finally {
            HappyString.hString.chataddress = chat;
        }
        // my own wallet code, as my QR screen draws it, names me as the payee
        QrcodeView wallet = Robolectric.buildActivity(QrcodeView.class, new Intent().putExtra("mode", 3)).setup().get();
        main.onActivityResult(HappyMainActivity.PICK_QRCODE, Activity.RESULT_OK, scanned(wallet));
        assertEquals(main.dbManager.getIdx(), payee(main));
    }

    // Job 15: my QR codes: the name card code pairs with the friend who scans it, the wallet code carries my idx.
    @Test
    public void myQrCodesPairAFriendAndShowTheWallet() {
        HappyMainActivity main = AppHarness.member("dev-main-15");
        String me = main.dbManager.getIdx(), friend = login("dev-main-15-friend")[1];
        click(main.frMain, "설정");
        click(main.frMain, "내QR코드");
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "네임카드 큐알코드");
        Intent card = next(main, QrcodeView.class, HappyMainActivity.MYQRCODESHOW);
        QrcodeView view = Robolectric.buildActivity(QrcodeView.class, card).setup().get();
        AppHarness.idleUntil("the pairing window", () -> post("friendtemprev", "deviceid", main.dbManager.getDeviceId())
                .startsWith("1</>"));
        assertTrue(post("myidcard", "deviceid", "dev-main-15-friend", "friendidx", me).startsWith("1</>"));
        AppHarness.idleUntil("the friend", view::isFinishing);
        Intent paired = shadowOf(view).getResultIntent();
        assertEquals(friend, paired.getStringExtra("friendidx"));
        shadowOf(main).receiveResult(card, Activity.RESULT_OK, paired);
        assertTrue(next(main, WebviewActivity.class, -1).getStringExtra("url").contains("&friendidx=" + friend + "&"));
        click(main.frMain, "내QR코드");
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "지갑용 큐알코드");
        QrcodeView wallet = Robolectric.buildActivity(QrcodeView.class, next(main, QrcodeView.class, 23)).setup().get();
        assertTrue(wallet.m_strQrcode.endsWith("/mypocket.php?idx=" + me));
        // my store's code, asked for on my business page, scanned from the main screen shows the store waiting for a sale
        String shop = post("shopvdeo_make", "deviceid", main.dbManager.getDeviceId(), "name", "Cafe15").split("</>")[1];
        click(main.frMain, "내 비즈니스");
        WebviewActivity biz = WebJobsTest.open(main);
        WebJobsTest.page(biz, "milegeqrcode");
        QrcodeView store = Robolectric.buildActivity(QrcodeView.class, next(biz, QrcodeView.class, -1)).setup().get();
        AppHarness.idleUntil("the store code", () -> "Cafe15".contentEquals(store.titletext.getText()));
        main.onActivityResult(HappyMainActivity.PICK_QRCODE, Activity.RESULT_OK, scanned(store));
        QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class, next(main, QrcodeActivity.class, -1)).setup().get();
        AppHarness.idleUntil("the store's waiting page", () -> find(qr.getWindow().getDecorView(),
                v -> v instanceof WebView && ("" + url((WebView) v)).endsWith("&storeidx=" + shop)) != null);
        // my name card, read off its picture and scanned by another member, opens my card page for that member
        assertTrue(routed(AppHarness.member("dev-main-15-friend"), scanned(view))
                .contains("&friendidx=" + me + "&deviceid=dev-main-15-friend&"));
    }

    // Refusals the main screens rest on: no coin request without a password; a square id another square
    // holds is refused with the server's reason and not stored.
    @Test
    public void refusalsAreShownAndChangeNothing() {
        HappyMainActivity main = AppHarness.member("dev-main-r");
        String dev = main.dbManager.getDeviceId();
        main.Mainframe.SetSendIdx("1");
        main.Mainframe.GetCoinInfo();
        assertTrue(dialogMessage().startsWith("비밀번호를 설정하지 않았습니다."));
        String first = post("makethenrrom", "deviceid", dev, "info", "a").split("</>")[1];
        String second = post("makethenrrom", "deviceid", dev, "info", "b").split("</>")[1];
        post("addtheenid", "deviceid", dev, "mailidx", first, "theenid", "taken" + first);
        main.Mailmanagerframe.MakeTheenIdHttp(second, "taken" + first);
        AppHarness.idleUntil("the refusal", () -> "the id is taken".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", post("gettheenid", "deviceid", dev, "mailidx", second).split("</>")[2]);
    }

    // My store's QR screen shows the store's name whole, a slash in it included.
    @Test
    public void storeQrCodeShowsANameWithASlash() {
        AppHarness.member("dev-main-qs");
        post("shopvdeo_make", "deviceid", "dev-main-qs", "name", "Cafe 1/2");
        QrcodeView store = Robolectric.buildActivity(QrcodeView.class).setup().get();
        AppHarness.idleUntil("the store's name", () -> "Cafe 1/2".contentEquals(store.titletext.getText()));
    }

    // A store's counter reply shows each field in its row: a slash in the address cuts nothing, and a
    // shorter reply keeps nothing of the one before.
    @Test
    public void storeCounterReplyKeepsItsFields() {
        AppHarness.member("dev-main-qc");
        String shop = post("shopvdeo_make", "deviceid", "dev-main-qc", "name", "Cafe").split("</>")[1];
        QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class,
                scanned("http://www.store-server.example/storeinfo.php?storenum=" + shop)).setup().get();
        AppHarness.idleUntil("the store's waiting page", () -> find(qr.getWindow().getDecorView(), v -> v instanceof WebView) != null);
        qr.Mainframe.onPostExecute("1</>Cafe</>1000</>50</>1050</>0</>1050</>3</>0212345678</>Seoul 1/2");
        assertTrue(AppHarness.screen(qr), AppHarness.screen(qr).contains("\nSeoul 1/2\n"));
        qr.Mainframe.onPostExecute("1</>Cafe</>1000");
        assertTrue(AppHarness.screen(qr), !AppHarness.screen(qr).contains("Seoul"));
    }

    // ------------------------------------------------------------------ helpers

    static Intent scanned(String code) {
        return new Intent().putExtra("BarcodeFormat", "QR_CODE").putExtra("BarcodeType", "URI").putExtra("BarcodeMetadata", code);
    }

    /** The scanner's result for the code a QR screen drew, read off its picture. */
    static Intent scanned(QrcodeView view) {
        return scanned(AppHarness.qrText(((android.graphics.drawable.BitmapDrawable) view.imageView.getDrawable()).getBitmap()));
    }

    /** The page QrcodeActivity opens for a code the main screen scanned. */
    static String routed(HappyMainActivity main, Intent scan) {
        main.onActivityResult(HappyMainActivity.PICK_QRCODE, Activity.RESULT_OK, scan);
        QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class, next(main, QrcodeActivity.class, -1)).setup().get();
        return next(qr, WebviewActivity.class, -1).getStringExtra("url");
    }

    /** Whom the main screen's coin transfer pays: the member a scanned wallet code named. */
    static String payee(HappyMainActivity main) {
        try {
            java.lang.reflect.Field f = com.zensaren.frame.HappyMainFrame.class.getDeclaredField("m_MemberIdx");
            f.setAccessible(true);
            return (String) f.get(main.Mainframe);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity started, of that class, and its request code (-1: no result asked). */
    static Intent next(Activity a, Class<?> cls, int request) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        if (request >= 0) assertEquals(request, shadowOf(a).getNextStartedActivityForResult().requestCode);
        return i;
    }

    static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    /** A tap on the visible text, taken by the nearest view that listens for taps. */
    static void click(View root, String text) {
        View v = find(root, x -> x instanceof TextView && ((TextView) x).getText().toString().trim().equals(text));
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, Predicate<View> p) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    static List<View> clickables(View v) {
        List<View> l = new ArrayList<>();
        if (v.hasOnClickListeners()) l.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(clickables(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    /** The visible web view under root whose page address contains the part. */
    static WebView web(View root, String part) {
        WebView w = (WebView) find(root, v -> v instanceof WebView && url((WebView) v) != null && url((WebView) v).contains(part));
        assertNotNull(part, w);
        return w;
    }

    static String url(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    /** The page's part: a customermanager method called as the page's script would. */
    static void bridge(WebView w, String method, String... args) {
        Object bridge = shadowOf(w).getJavascriptInterface("customermanager");
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
            m.setAccessible(true);
            m.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another member's phone: logs in once, and its fields. */
    static String[] login(String dev) {
        return post("mobilelogin_new5", "deviceid", dev).split("</>");
    }

    // The main screen's rest paths on plain input: the process view shows and hides, and back
    // leaves it; a wallet code from another host pays the idx it names; a back call's argument
    // with no value is left out, and the others reach the server.
    @Test
    public void processViewWalletCodeAndBackCallsHold() {
        HappyMainActivity main = AppHarness.member("dev-main-p");
        String dev = main.dbManager.getDeviceId();
        main.SetProcessView();
        assertEquals(View.VISIBLE, main.frProcess.getVisibility());
        main.HideProcessView();
        assertEquals(View.GONE, main.frProcess.getVisibility());
        main.SetProcessView();
        main.onBackPressed();
        assertEquals(View.GONE, main.frProcess.getVisibility());
        main.onActivityResult(HappyMainActivity.PICK_QRCODE, Activity.RESULT_OK, scanned("https://www.chatapp1.example/mypocket.php?idx=42"));
        assertEquals("42", payee(main));
        String first = post("makethenrrom", "deviceid", dev, "info", "p1").split("</>")[1];
        String second = post("makethenrrom", "deviceid", dev, "info", "p2").split("</>")[1];
        main.ExecWidthphotoBackHttp("addtheenid.php", "p.jpg", "f", "1", "mailidx=" + first + "&theenid=pa" + first + "&memo=");
        main.PateBackHttp("addtheenid.php", "mailidx=" + second + "&theenid=pb" + second + "&memo=");
        AppHarness.idleUntil("both ids stored", () -> post("gettheenid", "deviceid", dev, "mailidx", first).endsWith("</>pa" + first)
                && post("gettheenid", "deviceid", dev, "mailidx", second).endsWith("</>pb" + second));
    }

    // The biz chat list shows 40 of 100 rooms a page: paging down by a whole page keeps the next
    // page, by a part keeps the last row seen at the bottom; paging up keeps the row that was on top.
    @Test
    public void bizChatListPagesKeepTheRowsInView() {
        HappyMainActivity main = AppHarness.member("dev-main-pages");
        for (int i = 0; i < 100; i++)
            main.dbManager.InsertBizchatlist("" + (900 + i), "1", "n", "room " + i, "", "", "", "2", "" + (100000 - i), "hi", "", "");
        click(main.frMain, "모두채팅");
        click(main.frChatlist, "비즈채팅");
        android.widget.ScrollView list = (android.widget.ScrollView) find(main.frChatstore, v -> v instanceof android.widget.ScrollView);
        drag(list, list.getChildAt(0).getHeight());
        assertEquals("room 40", room(list, list.getScrollY()));
        drag(list, 300);
        drag(list, list.getChildAt(0).getHeight());
        assertEquals("room 79", room(list, list.getScrollY() + list.getHeight() - 1));
        drag(list, 300);
        drag(list, 0);
        assertEquals("room 59", room(list, list.getScrollY() + list.getHeight() - 1));
        drag(list, 300);
        drag(list, 0);
        assertEquals("room 20", room(list, list.getScrollY()));
    }

    /** The user's drag of the list to y, then the scroll events the screen sends while the list moves. */
    static void drag(android.widget.ScrollView list, int y) {
        list.setScrollY(y);
        for (int last = -1; last != list.getScrollY(); ) {
            last = list.getScrollY();
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** The name of the room whose row (or the line under it) lies at y in the list. */
    static String room(android.widget.ScrollView list, int y) {
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        String name = null;
        for (int i = 0; i < rows.getChildCount() && rows.getChildAt(i).getTop() <= y; i++) {
            View title = find(rows.getChildAt(i), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("room"));
            if (title != null) name = ((TextView) title).getText().toString();
        }
        return name;
    }

}
