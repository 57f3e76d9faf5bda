package com.zensaren.client.android;

import static com.zensaren.client.android.AppHarness.post;
import static com.zensaren.client.android.AppHarness.HOST;
import static com.zensaren.client.android.AppHarness.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Predicate;


/** Jobs 46-54: broadcast square, delivery, shop owner desk, riders, road recording, shop videos, my shop, shop QR code. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /** Every sound and clip the app plays lasts a second here. */
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // ------------------------------------------------------------------ helpers

    static byte[] read(InputStream in) throws Exception {
        try (InputStream i = in) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            i.transferTo(b);
            return b.toByteArray();
        }
    }

    static String field(String reply, int n) {
        return reply.split("</>")[n];
    }

    /** The member index the server gives a device. */
    static String idx(String device) {
        return field(post("mobilelogin_new5", "deviceid", device), 1);
    }

    /** A shop registered by its owner's device on the shop page; returns its index. */
    static String shop(String owner) {
        return field(post("shopvdeo_make", "deviceid", owner, "name", "Noodle house", "tel", "0212345678", "lat", "37.5",
                "lng", "127.0", "address", "Seoul"), 1);
    }

    /** A customer orders from the shop's menu page and asks the shop to take the order. */
    static void order(String customer, String shop) {
        String order = field(post("bedal_shopmenu", "deviceid", customer, "shopidx", shop, "menu", "noodles 2"), 1);
        assertEquals("1</>" + order, post("bedal_askshoporder", "deviceid", customer, "orderidx", order));
    }

    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the control that shows the text. */
    static void tap(View root, String text) {
        View v = find(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view whose page talks to the app, once its page is loaded. */
    static WebView page(View root) {
        Predicate<View> talks = v -> v instanceof WebView && shadowOf((WebView) v).getJavascriptInterface("customermanager") != null;
        idleUntil("a page", () -> find(root, talks) != null);
        return (WebView) find(root, talks);
    }

    static String url(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    /** Plays the page's part: its script calls customermanager.viewinfo(command). */
    static void say(WebView w, String command) {
        try {
            Object bridge = shadowOf(w).getJavascriptInterface("customermanager");
            Method m = bridge.getClass().getMethod("viewinfo", String.class);
            m.setAccessible(true);
            m.invoke(bridge, command);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Class<? extends Activity> cls) {
        return started(cls, () -> { });
    }

    /** The next screen the app started, of the given class, doing meanwhile what leads there. */
    static Intent started(Class<? extends Activity> cls, Runnable meanwhile) {
        Intent[] found = new Intent[1];
        idleUntil(cls.getSimpleName() + " started", () -> {
            meanwhile.run();
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** A location fix reaching the listeners of these screens. */
    static void fix(double lat, double lng, Activity... screens) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        for (Activity a : screens)
            shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** A push arrives: the app fetches what waits for it. */
    static void push() {
        Robolectric.setupService(CustomFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Collections.emptyMap()));
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** From the delivery screen, a page opened in the web screen. */
    static WebviewActivity webScreen(HappyMainActivity main, String php) {
        tap(root(main), "모두배달");
        BedalActivity bedal = open(BedalActivity.class);
        say(page(root(bedal)), "newwebview</>" + php + "</>from=bedal</>배달");
        return open(WebviewActivity.class);
    }

    // ------------------------------------------------------------------ jobs

    // Job 46: the "함께방송" tab opens the broadcast square, whose page opens a story.
    @Test
    public void broadcastSquareOpensStory() {
        HappyMainActivity main = AppHarness.member("dev-shop-46");
        tap(root(main), "함께방송");
        WebView w = page(root(open(AddverActivity.class)));
        assertTrue(url(w), url(w).startsWith("https://" + HOST + "/moduhamge10/broadcastmain.php?deviceid=dev-shop-46"));
        say(w, "viewstory</>7");
        assertEquals("https://" + HOST + "/moduhamge10/viewstory_new.php?deviceid=dev-shop-46&storyidx=7",
                started(WebviewActivity.class).getStringExtra("url"));
    }

    // Job 47: a customer's delivery screen finds the phone's position and shows the shops around it.
    @Test
    public void deliveryFindsPositionAndShowsShops() {
        HappyMainActivity main = AppHarness.member("dev-shop-47");
        tap(root(main), "모두배달");
        BedalActivity bedal = open(BedalActivity.class);
        WebView w = page(root(bedal));
        assertEquals("https://" + HOST + "/moduhamge10/delivery.php?deviceid=dev-shop-47", url(w));
        say(w, "startgps");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String shops = "https://" + HOST + "/moduhamge10/delivery_gps.php?deviceid=dev-shop-47&lat=37.51&lng=127.02";
        idleUntil("shops around the fix", () -> {
            fix(37.51, 127.02, bedal);
            return shops.equals(url(w));
        });
        Cursor gps = bedal.dbManager.GetGpsInfo();
        assertEquals("37.51 127.02", gps.getString(2) + " " + gps.getString(3));
        // not a shop owner: the shop button opens the customer's shop
        tap(root(bedal), "함께쇼핑");
        started(MyshopActivity.class);
    }

    // Job 48: a shop owner's order desk, opened from the delivery screen and by an order's push.
    @Test
    public void ownerOrderDeskOpensAndHearsOrders() {
        String shop = shop("dev-shop-48");
        HappyMainActivity main = AppHarness.member("dev-shop-48");
        tap(root(main), "모두배달");
        BedalActivity bedal = open(BedalActivity.class);
        idleUntil("owner menu", () -> AppHarness.screen(bedal).contains("사장님항목"));
        tap(root(bedal), "사장님항목");
        started(BedalShopActivity.class);
        // the desk is closed: an order's push opens it
        order("dev-shop-48c", shop);
        BedalShopActivity desk = Robolectric.buildActivity(BedalShopActivity.class, started(BedalShopActivity.class, ShopJobsTest::push)).setup().get();
        assertEquals("https://" + HOST + "/moduhamge10/bedal_ordering.php?deviceid=dev-shop-48", url(page(root(desk))));
        // the desk is open: the next order is announced there
        order("dev-shop-48c", shop);
        idleUntil("order announced", () -> {
            push();
            return "음식 주문이 왔습니다.".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    // Job 49: the rider work screen sends each new position and hears delivery requests.
    @Test
    public void riderWorkSendsPositionAndHearsRequests() {
        HappyMainActivity main = AppHarness.member("dev-shop-49");
        WebviewActivity web = webScreen(main, "mybedal_work.php");
        say(page(root(web)), "ridermain");
        RiderActivity rider = open(RiderActivity.class);
        assertTrue(url(page(root(rider))).contains("/moduhamge10/bedal_ridermain.php?deviceid=dev-shop-49"));
        // a page link whose parameter part is empty
        say(page(root(rider)), "newwebview</>bedal_riderinfo.php</>");
        assertEquals("https://" + HOST + "/moduhamge10/bedal_riderinfo.php?deviceid=dev-shop-49&", started(WebviewActivity.class).getStringExtra("url"));
        idleUntil("position sent", () -> {
            fix(37.55, 126.97, rider);
            return post("getmyridergps", "deviceid", "dev-shop-49").equals("1</>37.55</>126.97");
        });
        String shop = shop("dev-shop-49o");
        assertEquals("1", post("bedal_shoprider", "deviceid", "dev-shop-49o", "rideridx", idx("dev-shop-49")));
        order("dev-shop-49c", shop);
        idleUntil("delivery request", () -> {
            push();
            return "배달 요청이 왔습니다.".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    // Job 50: a rider's order push opens the rider map; the rider talks to another rider and hears the answer.
    @Test
    public void riderMapTalksAndHears() throws Exception {
        String shop = shop("dev-shop-50o"), me = idx("dev-shop-50"), mate = idx("dev-shop-50m");
        post("bedal_shoprider", "deviceid", "dev-shop-50o", "rideridx", me);
        HappyMainActivity main = AppHarness.member("dev-shop-50");
        order("dev-shop-50c", shop);
        HamgeRider rider = Robolectric.buildActivity(HamgeRider.class, started(HamgeRider.class, ShopJobsTest::push)).setup().get();
        WebView map = page(rider.findViewById(R.id.mainlayout));
        idleUntil("rider position on the map", () -> {
            fix(37.4, 127.1, main);
            return "javascript:changepos(37.4,127.1)".equals(url(map));
        });
        assertEquals("https://" + HOST + "/moduhamge10/bedal_ridermain_grapic_new.php?deviceid=dev-shop-50", rider.mainFrame.mainUrl);
        // talk to the mate: the recorder leaves temp.3gp, the talk goes over port 2000 and to the mate's poll
        say(map, "dockingman</>" + mate);
        Intent rec = started(RecordActivity.class);
        byte[] voice = "voice of the rider".getBytes(StandardCharsets.UTF_8);
        File temp = new File(rider.getExternalCacheDir(), "zensaren/temp.3gp");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), voice);
        shadowOf(rider).receiveResult(rec, Activity.RESULT_OK, new Intent().putExtra("rtime", "2"));
        String[] got = new String[1];
        idleUntil("talk queued for the mate", () -> (got[0] = post("getmessagetotal", "deviceid", "dev-shop-50m")).contains("mtalk"));
        String talk = got[0].split("mtalk<m@>1<m@>")[1].split("<bl>")[0];
        String vpath = field(talk, 1);
        assertEquals(me, field(talk, 0));
        assertEquals("0", field(talk, 5));
        assertTrue(vpath, vpath.startsWith("https://" + HOST + "/image/talkdata/talk" + me));
        assertEquals(new String(voice, StandardCharsets.UTF_8), new String(read(new URL(vpath).openStream()), StandardCharsets.UTF_8));
        // the mate answers with the same clip: the rider's app plays it
        assertEquals("1", post("bedal_uploadedtalk", "deviceid", "dev-shop-50m", "shopidx", shop, "vpath", vpath, "receiveidx", me));
        idleUntil("answer played", () -> {
            push();
            return rider.mainFrame.mediaPlayer != null;
        });
        assertEquals(DataSource.toDataSource(vpath), shadowOf(rider.mainFrame.mediaPlayer).getDataSource());
    }

    // Job 51: the road recorder keeps the rider's path and uploads it point by point.
    @Test
    public void roadRecorderUploadsPath() {
        String shop = shop("dev-shop-51o");
        post("bedal_shoprider", "deviceid", "dev-shop-51o", "rideridx", idx("dev-shop-51"));
        HappyMainActivity main = AppHarness.member("dev-shop-51");
        WebviewActivity web = webScreen(main, "bedal_roadpos.php");
        say(page(root(web)), "roadmanager");
        RoadManagerActivity road = open(RoadManagerActivity.class);
        WebView w = page(root(road));
        String pageUrl = url(w);
        say(w, "start");
        idleUntil("first point", () -> {
            fix(37.5, 127.0, main);
            return "javascript:addpos(37.5,127.0)".equals(url(w));
        });
        idleUntil("second point", () -> {
            fix(37.5003, 127.0004, main);
            return "javascript:addpos(37.5003,127.0004)".equals(url(w));
        });
        // a real web view keeps its page's address after a javascript: call; Robolectric's reports the call
        road.mainFrame.Loadurl(pageUrl);
        say(w, "stop");
        say(w, "upload</>" + shop);
        ProgressBar bar = (ProgressBar) find(root(road), v -> v instanceof ProgressBar);
        idleUntil("path uploaded", () -> bar.getProgress() == 100 && bar.getVisibility() == View.GONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        say(w, "upload</>" + shop);
        idleUntil("path uploaded again", () -> bar.getProgress() == 100 && bar.getVisibility() == View.GONE);
        // recording started again elsewhere keeps the new place
        say(w, "start");
        idleUntil("point after the restart", () -> {
            fix(37.6, 127.1, main);
            return "javascript:addpos(37.6,127.1)".equals(url(w));
        });
    }

    // A talk clip that cannot be loaded keeps no later talk from playing.
    @Test
    public void riderTalkPlaysAfterUnreadableClip() {
        HappyMainActivity main = AppHarness.member("dev-shop-r3");
        String me = idx("dev-shop-r3"), bad = "https://" + HOST + "/image/talkdata/bad.3gp", good = "https://" + HOST + "/image/talkdata/good.3gp";
        idx("dev-shop-r3m");
        say(page(root(webScreen(main, "mybedal_work.php"))), "hamgerider");
        HamgeRider rider = open(HamgeRider.class);
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("unreadable"));
        assertEquals("1", post("bedal_uploadedtalk", "deviceid", "dev-shop-r3m", "shopidx", "1", "vpath", bad, "receiveidx", me));
        idleUntil("unreadable talk tried", () -> {
            push();
            return rider.mainFrame.mediaPlayer != null;
        });
        assertEquals("1", post("bedal_uploadedtalk", "deviceid", "dev-shop-r3m", "shopidx", "1", "vpath", good, "receiveidx", me));
        idleUntil("next talk played", () -> {
            push();
            return DataSource.toDataSource(good).equals(shadowOf(rider.mainFrame.mediaPlayer).getDataSource());
        });
    }

    // Job 52: a shop's promo clip is recorded, kept with the shop, sent over port 2000 and served back.
    @Test
    public void shopVideoRecordedUploadedAndServed() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-shop-52");
        WebviewActivity web = webScreen(main, "bedal_shopacount.php");
        say(page(root(web)), "shoprecord");
        ShopVideoManagerActivity videos = open(ShopVideoManagerActivity.class);
        tap(root(videos), " 상점등록");
        WebView w = page(videos.findViewById(R.id.shopwebview));
        assertEquals("https://" + HOST + "/moduhamge10/shopvdeo_make.php?deviceid=dev-shop-52", url(w));
        String shop = shop("dev-shop-52");
        say(w, "shoprecord</>" + shop);
        idleUntil("shop listed", () -> AppHarness.screen(videos).contains(" Noodle house"));
        // nothing recorded yet: nothing to send
        tap(root(videos), "서버전송");
        idleUntil("nothing to send", () -> dialog().equals("녹화된 데이터가 없습니다."));
        tap(root(videos), " Noodle house");
        idleUntil("shop's clips loaded", () -> AppHarness.screen(videos).contains("배경음악 없음"));
        tap(root(videos), "녹화");
        Intent rec = started(ShowVidRecordActivity.class);
        // the phone's back camera and its QVGA recording profile
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_QVGA, ShadowCamcorderProfile.createProfile(30,
                CamcorderProfile.QUALITY_QVGA, 2, 2, 384000, 15, 320, 240, 3, 64000, 44100, 1));
        ShowVidRecordActivity camera = Robolectric.buildActivity(ShowVidRecordActivity.class, rec).setup().get();
        camera.Record_button.performClick();
        byte[] clip = "clip of the shop".getBytes(StandardCharsets.UTF_8);
        String file = rec.getStringExtra("filename");
        Files.write(new File(videos.getExternalFilesDir(null), file).toPath(), clip);
        camera.Record_button.performClick();
        shadowOf(videos).receiveResult(rec, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        idleUntil("clip kept with the shop", () -> post("getshopviddata", "deviceid", "dev-shop-52", "shopidx", shop).contains("<BL>" + file + "<@>0<@>"));
        videos.onBackPressed();
        tap(root(videos), "서버전송");
        idleUntil("uploaded", () -> dialog().equals("업로드 되었습니다."));
        assertEquals(new String(clip, StandardCharsets.UTF_8), new String(read(new URL("https://" + HOST + "/image/shopvideo/" + shop + "/" + file).openStream()), StandardCharsets.UTF_8));
    }

    // Job 53: my shop puts goods in the bag, buys the bag, is refused an empty bag, buys one goods by QR code, and starts an event.
    @Test
    public void myShopBagBuyAndEvent() {
        HappyMainActivity main = AppHarness.member("dev-shop-53");
        tap(root(main), "함께쇼핑");
        MyshopActivity shop = open(MyshopActivity.class);
        WebView w = page(shop.findViewById(R.id.mainlayout));
        assertEquals("https://" + HOST + "/moduhamge10/shop_main_200826.php?deviceid=dev-shop-53", url(w));
        say(w, "goodsbag</>11,5");
        idleUntil("in the bag", () -> dialog().startsWith("장바구니에 등록 하였습니다."));
        say(w, "goodsbagbuy");
        String pay = started(WebviewActivity.class).getStringExtra("url");
        assertTrue(pay, pay.matches("https://" + HOST + "/moduhamge10/buystep1\\.php\\?deviceid=dev-shop-53&addkey=\\d+"));
        say(w, "goodsbagbuy");
        idleUntil("empty bag refused", () -> dialog().equals("0</>the goods bag is empty"));
        say(w, "directbag</>12");
        WebviewActivity direct = open(WebviewActivity.class);
        String bag = url(page(root(direct))).replaceAll(".*/shop_directbuy\\.php\\?deviceid=dev-shop-53&bagidx=", "");
        say(page(root(direct)), "directbuy</>" + bag);
        idleUntil("the order's QR code sent", () -> url(page(root(direct))).startsWith("https://" + HOST + "/moduhamge10/shop_takegoodsresult.php?buyidx="));
        say(w, "addevent");
        View event = shop.findViewById(R.id.eventlayout);
        tap(event, "확인");
        tap(event, "확인");
        assertTrue(url(w), url(w).matches("https://" + HOST + "/moduhamge10/makeevent\\.php\\?deviceid=dev-shop-53&startdate=\\d+&enddate=\\d+"));
    }

    // Job 53, online my shop: nothing in the app starts it, so it opens with the intent its code reads.
    @Test
    public void onlineMyShopPutsGoodsInTheBag() {
        AppHarness.member("dev-shop-53o");
        OnlineMyShopActivity shop = Robolectric.buildActivity(OnlineMyShopActivity.class).setup().get();
        WebView w = page(shop.findViewById(R.id.mainlayout));
        assertEquals("https://" + HOST + "/moduhamge10/myshop_main.php?deviceid=dev-shop-53o", url(w));
        say(w, "goodsbag</>11,5");
        idleUntil("in the bag", () -> dialog().startsWith("장바구니에 등록 하였습니다."));
    }

    // Job 54: the shop's QR code shows the code the page gave, readable by a scanner.
    @Test
    public void shopQrCodeReadsBack() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-shop-54");
        tap(root(main), "함께쇼핑");
        MyshopActivity shop = open(MyshopActivity.class);
        say(page(shop.findViewById(R.id.mainlayout)), "buyqrcode</>PAY-54-0001</>결제 코드</>매장에서 보여주세요");
        ShopQrcodeActivity qr = open(ShopQrcodeActivity.class);
        assertTrue(AppHarness.screen(qr).contains("결제 코드\n"));
        Bitmap b = ((BitmapDrawable) ((ImageView) find(root(qr), v -> v instanceof ImageView)).getDrawable()).getBitmap();
        assertEquals("PAY-54-0001", AppHarness.qrText(b));
    }

    // ------------------------------------------------------------------ rules

    // The address page hands over latitude first, then longitude (BedalMainFrame once swapped them).
    @Test
    public void addressPageGivesLatitudeThenLongitude() {
        HappyMainActivity main = AppHarness.member("dev-shop-r1");
        tap(root(main), "모두배달");
        BedalActivity bedal = open(BedalActivity.class);
        WebView w = page(root(bedal));
        say(w, "updategps</>35.1</>129.05");
        assertEquals("https://" + HOST + "/moduhamge10/delivery_gps.php?deviceid=dev-shop-r1&lat=35.1&lng=129.05", url(w));
        Cursor gps = bedal.dbManager.GetGpsInfo();
        assertEquals("35.1 129.05", gps.getString(2) + " " + gps.getString(3));
    }

    // A clip the phone no longer holds cannot be sent: the upload says so and the shop list comes back.
    @Test
    public void uploadOfAMissingClipIsReported() {
        AppHarness.member("dev-shop-r3");
        String shop = shop("dev-shop-r3");
        post("updateshopvideo", "deviceid", "dev-shop-r3", "shopidx", shop, "data", "1<BL>gone.mp4<@>0<@>");
        ShopVideoManagerActivity videos = Robolectric.buildActivity(ShopVideoManagerActivity.class).setup().get();
        tap(root(videos), " 상점등록");
        say(page(videos.findViewById(R.id.shopwebview)), "shoprecord</>" + shop);
        idleUntil("shop listed", () -> AppHarness.screen(videos).contains(" Noodle house"));
        tap(root(videos), "서버전송");
        idleUntil("failure shown", () -> dialog().equals("업로드하지 못했습니다."));
        assertEquals(View.VISIBLE, videos.mainlayout.getVisibility());
    }

    // A member who rides for no shop is told so on the rider map; docking and cancelled alarms show until confirmed.
    @Test
    public void riderMapRefusesNonRiderAndShowsAlarms() {
        HappyMainActivity main = AppHarness.member("dev-shop-r2");
        WebviewActivity web = webScreen(main, "mybedal_work.php");
        say(page(root(web)), "hamgerider");
        HamgeRider rider = open(HamgeRider.class);
        idleUntil("refusal shown", () -> "0</>not a rider".equals(ShadowToast.getTextOfLatestToast()));
        View alarm = rider.findViewById(R.id.alarmlayout);
        for (int code : new int[] {77, 44}) {
            main.m_Handler.obtainMessage(318, code, 0).sendToTarget();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, alarm.getVisibility());
            assertTrue(AppHarness.screen(rider), AppHarness.screen(rider).contains(code == 77 ? "도킹입니다. 그자리에서" : "배달이 취소 되었습니다. 확인"));
            tap(alarm, "확인");
            assertEquals(View.GONE, alarm.getVisibility());
        }
    }

    // A rider who leaves before the stored position comes back starts no location updates.
    @Test
    public void riderLeavingBeforeTheReplyStartsNoUpdates() {
        AppHarness.member("dev-shop-r4");
        post("updateridergps", "deviceid", "dev-shop-r4", "lat", "37.2", "lng", "127.3");
        org.robolectric.android.controller.ActivityController<RiderActivity> screen = Robolectric.buildActivity(RiderActivity.class).create();
        RiderActivity rider = screen.destroy().get();
        idleUntil("the stored position", () -> rider.Lat == 37.2);
        assertTrue(shadowOf((LocationManager) rider.getSystemService(Context.LOCATION_SERVICE)).getRequestLocationUpdateListeners().isEmpty());
    }

    // The rider map's position loop ends with its screen.
    @Test
    public void riderMapLoopEndsWithItsScreen() throws Exception {
        AppHarness.member("dev-shop-r5");
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        org.robolectric.android.controller.ActivityController<HamgeRider> screen = Robolectric.buildActivity(HamgeRider.class).setup();
        Thread loop = null;
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getClass().getSimpleName().equals("RoopThread")) loop = t;
        screen.pause().stop().destroy();
        loop.join(3000);
        assertEquals(Thread.State.TERMINATED, loop.getState());
    }
}
