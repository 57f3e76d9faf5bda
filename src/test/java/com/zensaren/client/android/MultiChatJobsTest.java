/*
 * Robolectric tests that drive group chat the way a user does: tapping visible text through
 * clickText, answering web pages through their customermanager bridge, and handing each started
 * screen's result back with receiveResult. A second member exists only as direct server posts
 * through AppHarness.post, and what the server queues for that member is read by polling
 * getmessagetotal and splitting the replies with records. makeRoom is the common start: it goes
 * through the main screen's group tab, lets the picker page answer, and builds the room's
 * MultiChatActivity from the intent the main screen starts. Tests that repoint the static host
 * address put it back in a finally block, because later tests share it.
 */
package com.zensaren.client.android;

import static com.zensaren.client.android.AppHarness.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.apifunc.ChatMBaseObject;
import com.zensaren.apifunc.HappyString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MultiChatJobsTest {

    // Job 8: the group tab's menu opens the room picker page, its answer makes the room on the
    // server, the list shows it and its chat screen opens; the restore menu loads it back from the server.
    @Test
    public void groupRoomListMakesRoomAndLoadsRooms() {
        HappyMainActivity main = AppHarness.member("dev-multi-make");
        MultiChatActivity room = makeRoom(main, "Study group");
        // Only the maker is in a new room, so the title shows a member count of one.
        assertTrue(AppHarness.screen(room), AppHarness.screen(room).contains("Study group (1)"));
        String list = AppHarness.screen(main);
        assertTrue(list, list.contains("Study group\n개설자: " + main.dbManager.getNickName() + "\n참여인원: 1명"));
        room.onBackPressed();

        clickText(main.getWindow().getDecorView(), "메뉴");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "방리스트 복구");
        // The restore is started from the group tab's own menu, not from the room's screen.
        AppHarness.idleUntil("the rooms loaded from the server", () -> AppHarness.screen(main).contains("Study group\n개설자: "));
        // Restoring a room the phone already holds must not add a second row, so the count stays
        // at one.
        assertEquals(1, main.dbManager.GetMultiRoomList("order by idate desc").getCount());

        // Every room the server holds comes back; with the server out of reach the rooms stay.
        for (String title : new String[] {"Room b", "Room c", "Room d"})
            post("makemultiroom", "deviceid", main.dbManager.getDeviceId(), "roomtitle", title, "imagefile", "", "capture", "", "invite", "");
        // These three rooms exist only on the server, so only the restore can bring them in: 1 + 3
        // = 4 rows.
        restoreRooms(main);
        assertEquals(4, main.dbManager.GetMultiRoomList("").getCount());
        String host = HappyString.strHostadress[HappyString.countrymode];
        // Port 1 on the test host refuses the connection, so the restore's request fails.
        HappyString.strHostadress[HappyString.countrymode] = AppHarness.HOST + ":1";
        try {
            restoreRooms(main);
        } finally {
            HappyString.strHostadress[HappyString.countrymode] = host;
        }
        // A failed restore leaves the four stored rooms as they were rather than clearing them.
        assertEquals(4, main.dbManager.GetMultiRoomList("").getCount());
    }

    static void restoreRooms(HappyMainActivity main) {
        clickText(main.getWindow().getDecorView(), "메뉴");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "방리스트 복구");
        // The restore is treated as done once its loading message has left the main screen.
        AppHarness.idleUntil("the restore done", () -> !AppHarness.screen(main).contains("서버에서 정보를 얻어 옵니다"));
    }

    // Job 9: every kind the room sends reaches the other member, every kind that member sends is
    // shown, and the read status comes back both ways.
    @Test
    public void groupChatSendsEachKindReceivesAndReadStatusComesBack() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-multi-a");
        MultiChatActivity room = makeRoom(main, "Weekend trip");
        String roomidx = room.getIntent().getStringExtra("roomidx");
        String b = "dev-multi-b";
        // Field 1 of the server's reply is the id it gave B's message; the read record below is
        // matched on it.
        String sidB = post("chatsendtext_multi", "deviceid", b, "idx", "1", "roomidx", roomidx, "content", "Hello from B",
                "style", "1", "title", "Hello from B").split("</>")[1];
        poll(main, "B's text in the room", () -> AppHarness.screen(room).contains("Hello from B"));
        StringBuilder inbox = new StringBuilder();
        // The inbox keeps every reply, so a record from an earlier poll still counts on later
        // attempts.
        AppHarness.idleUntil("B told A read it", () -> inbox.append(post("getmessagetotal", "deviceid", b)).indexOf("</>" + sidB + "</>1</>1</>") > 0);

        View screen = room.getWindow().getDecorView();
        EditText edit = (EditText) find(screen, v -> v instanceof EditText);
        edit.setText("Hi all");
        clickText(screen, "전송");
        // 450 characters is past the 400-character part size, so this send goes out as more than
        // one message.
        edit.setText(new String(new char[450]).replace('\0', 'x'));
        clickText(screen, "전송");
        File jpg = new File(room.getExternalCacheDir(), "pick.jpg");
        // A real 64x48 JPEG, so the album result points at an image that can be decoded.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        attach(room, "사진", new Intent().putExtra("data", "Album").putExtra("path", jpg.getPath()));
        File mp4 = new File(room.getExternalCacheDir(), "clip.mp4");
        // 5000 zero bytes, with the retriever's shadow given width, height, duration and a frame
        // for that path, so the video's metadata reads succeed.
        Files.write(mp4.toPath(), new byte[5000]);
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The provider answers the picker's content uri with the file path in its DATA column.
        Robolectric.setupContentProvider(Videos.class, "videos.test");
        attach(room, "동영상", new Intent().setData(Uri.parse("content://videos.test/" + mp4.getPath())));
        attach(room, "문서", result("http://" + AppHarness.HOST + "/image/doc/plan.pdf|plan.pdf|Plan"));
        attach(room, "위치", result("Seoul@@126.97@@37.56@@Jung-gu"));
        attach(room, "콘텐트", result("1<@>img7<@>Notes<@>" + AppHarness.HOST));
        attach(room, "마인드맵", result("Plan,77"));
        attach(room, "LMS", result("2024.01.01 10:00</>http://" + AppHarness.HOST + "/image/lmsbox/0000000001/1.lms"));
        attach(room, "강의실", result("12,Math"));
        clickText(screen, "+");
        clickText(screen, "연락처");
        clickText(screen, "+");
        clickText(screen, "웹주소");
        answer("https://example.org");
        clickText(screen, "+");
        clickText(screen, "음성");
        // The recorder's file name is read from the frame's voicerecord object, and 300 bytes are
        // written there so a file exists before OK sends it.
        Files.write(new File(room.getExternalCacheDir(), "zensaren/" + field(field(room.Mainframe, "voicerecord"), "filename")).toPath(),
                new byte[300]);
        answer(null);

        String[] styles = {"1", "2", "3", "4", "6", "7", "15", "16", "17", "155", "174", "176", "180"};
        // Compared as sets of the style field (index 3): several records of one style, such as the
        // two parts of the long text, still count once.
        AppHarness.idleUntil("every kind queued for B", () -> {
            inbox.append(post("getmessagetotal", "deviceid", b));
            return records(inbox.toString(), "multichat").stream().map(r -> r[3]).collect(Collectors.toSet())
                    .equals(new HashSet<>(Arrays.asList(styles)));
        });
        List<String[]> fromA = records(inbox.toString(), "multichat");
        // Entry 0 of the room's list is B's first message, so A's own sends are the next
        // fromA.size() entries.
        List<String> sent = kinds(room).subList(1, fromA.size() + 1);
        for (String[] r : fromA)
            post("chatsendtext_multi", "deviceid", b, "idx", "2", "roomidx", roomidx, "content", r[2], "style", r[3], "title", "x");
        // 1 message from B at the start, n sent by A, n copies from B: 2n + 1 entries in all.
        poll(main, "B's copies shown", () -> kinds(room).size() == 2 * fromA.size() + 1);
        List<String> got = new ArrayList<>(kinds(room).subList(fromA.size() + 1, 2 * fromA.size() + 1));
        sent = new ArrayList<>(sent);
        Collections.sort(got);
        Collections.sort(sent);
        // Both sides are sorted, so only the kinds are checked, not the order the copies arrived
        // in.
        assertEquals(sent, got);

        StringBuilder ids = new StringBuilder();
        // Field 17 of each record is the id the read status is reported against, joined with
        // commas.
        for (String[] r : fromA) ids.append(ids.length() == 0 ? "" : ",").append(r[17]);
        post("mchatreadstatus", "deviceid", b, "data", ids.toString(), "ncount", "" + fromA.size());
        poll(main, "the read status for A", () -> main.dbManager.GetMchatReadInfo(fromA.get(0)[17]) == 1);
        // A fresh room screen draws the read count from stored data, not from the screen that
        // received the update.
        MultiChatActivity again = Robolectric.buildActivity(MultiChatActivity.class, room.getIntent()).setup().get();
        assertTrue(AppHarness.screen(again).contains("1/1명 읽음"));
    }

    // Job 9, the room's menu: the owner hands the room to a member the owner page picks, talks to
    // one member the member page picks, then leaves the room through that page.
    @Test
    public void groupChatMenuHandsOverOwnerTalksToMemberAndLeaves() {
        HappyMainActivity main = AppHarness.member("dev-multi-owner");
        MultiChatActivity room = makeRoom(main, "Club");
        String roomidx = room.getIntent().getStringExtra("roomidx");
        String b = "dev-multi-member";
        String[] login = post("mobilelogin_new5", "deviceid", b).split("</>");
        // B sends one message into the room before any menu is used.
        post("chatsendtext_multi", "deviceid", b, "idx", "1", "roomidx", roomidx, "content", "Hi", "style", "1", "title", "Hi");

        // The owner page opens with request code 159; its answer names B by login fields 1 and 22.
        WebviewActivity page = roomMenu(room, "방장 넘기기", 159);
        assertTrue(page.getIntent().getStringExtra("url").contains("multichatowner.php?deviceid=dev-multi-owner&roomidx=" + roomidx));
        answerPage(room, page, "ownertrans</>" + login[1] + "," + login[22]);
        assertEquals(login[1], main.dbManager.GetMultiOwnerIdx(roomidx));
        clickText(room.getWindow().getDecorView(), "메뉴");
        // After the handover, the owner's menu lists four items.
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        page = roomMenu(room, "대화상대 / 나가기", 163);
        answerPage(room, page, "multichattotalk</>" + login[1] + "," + login[22]);
        // Picking the member opens a text dialog; the text typed there is queued for B as an
        // "mtalk" record.
        answer("Only for you");
        AppHarness.idleUntil("the talk queued for the member", () -> records(post("getmessagetotal", "deviceid", b), "mtalk")
                .stream().anyMatch(r -> r[2].equals("Only for you")));

        page = roomMenu(room, "대화상대 / 나가기", 163);
        answerPage(room, page, "gooutmroom</>" + roomidx);
        // Leaving through the member page finishes the room's screen and deletes its stored row.
        assertTrue(room.isFinishing());
        assertNull(main.dbManager.GetMultiRoomData(roomidx));
    }

    // A saved text past 400 characters goes out as 400-character messages, one after another.
    @Test
    public void longSavedTextIsSentIn400CharacterPartsInOrder() {
        HappyMainActivity main = AppHarness.member("dev-multi-long");
        MultiChatActivity room = makeRoom(main, "Long");
        String roomidx = room.getIntent().getStringExtra("roomidx");
        String b = "dev-multi-reader";
        post("chatsendtext_multi", "deviceid", b, "idx", "1", "roomidx", roomidx, "content", "Hi", "style", "1", "title", "Hi");
        StringBuilder text = new StringBuilder();
        // Numbers and spaces are appended until at least 2100 characters exist; the total stays
        // below 2400, so it splits into six parts.
        for (int i = 0; text.length() < 2100; i++) text.append(i).append(' ');
        main.dbManager.SaveChatText(text.toString());
        attach(room, "챙긴글", new Intent().putExtra("idx", 1));
        StringBuilder inbox = new StringBuilder();
        AppHarness.idleUntil("every part queued", () -> records(inbox.append(post("getmessagetotal", "deviceid", b)).toString(),
                "multichat").size() == 6);
        StringBuilder joined = new StringBuilder();
        for (String[] r : records(inbox.toString(), "multichat")) {
            assertTrue(r[2].length() <= 400);
            joined.append(r[2]);
        }
        // Joining the parts in arrival order gives back the whole text, so no part is lost, cut
        // short or out of order.
        assertEquals(text.toString(), joined.toString());

        // Exactly 800 characters make two parts, with no empty third message.
        String even = new String(new char[800]).replace('\0', 'y');
        main.dbManager.SaveChatText(even);
        attach(room, "챙긴글", new Intent().putExtra("idx", 2));
        StringBuilder inbox2 = new StringBuilder();
        AppHarness.idleUntil("the last part answered", () -> {
            inbox2.append(post("getmessagetotal", "deviceid", b));
            try {
                // The wait ends when the frame's sendpos and sendtexttotal fields are equal.
                return field(room.Mainframe, "sendpos").equals(field(room.Mainframe, "sendtexttotal"));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // One more poll collects any record queued after the last check, so a stray third part
        // would still be seen.
        inbox2.append(post("getmessagetotal", "deviceid", b));
        List<String[]> parts = records(inbox2.toString(), "multichat");
        assertEquals(2, parts.size());
        assertEquals(even, parts.get(0)[2] + parts.get(1)[2]);
    }

    // The room opens on its last 40 messages; scrolling to the top brings the older ones above.
    @Test
    public void roomShowsLast40MessagesAndLoadsOlderAtTheTop() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-multi-scroll");
        MultiChatActivity first = makeRoom(main, "Busy");
        String roomidx = first.getIntent().getStringExtra("roomidx");
        first.onBackPressed();
        for (int i = 0; i < 45; i++)
            post("chatsendtext_multi", "deviceid", "dev-multi-talker", "idx", "" + i, "roomidx", roomidx, "content", "m" + i,
                    "style", "1", "title", "m" + i);
        // Polling goes on until all 45 messages are stored, so the room opens with its full
        // history.
        poll(main, "every message stored", () -> main.dbManager.GetMultiChatDataCountInroom(Integer.parseInt(roomidx)) == 45);

        clickText(main.getWindow().getDecorView(), "Busy");
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        MultiChatActivity room = Robolectric.buildActivity(MultiChatActivity.class, open.intent).setup().get();
        // Only the newest 40 are drawn at first: m5 to m44.
        assertEquals(40, kinds(room).size());
        assertTrue(AppHarness.screen(room).contains("m44"));
        // The "\n" keeps m40 to m44 from matching; m4 is one of the five oldest, which are not
        // drawn yet.
        assertFalse(AppHarness.screen(room).contains("m4\n"));
        room.Mainframe.getMainScroll().scrollTo(0, 0);
        // what the window's next draw reports to the scroll listeners
        java.lang.reflect.Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(room.Mainframe.getMainScroll().getViewTreeObserver());
        assertEquals(45, kinds(room).size());
        // All 45 messages are now drawn, the oldest at the top, just under the room's title.
        assertTrue(AppHarness.screen(room).startsWith("Busy") && AppHarness.screen(room).contains("m0\n"));
    }

    // ------------------------------------------------------------------ helpers

    /** The video picker's content: the path of the file in the uri. */
    public static class Videos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single-row cursor whose DATA column holds the uri's path, so a content uri leads
            // back to a file.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA});
            c.addRow(new Object[] {uri.getPath()});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric attach the provider.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The remaining methods change nothing: inserts give no uri, and deletes and updates
            // report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The room's title menu item, and the page it opens for a result. */
    static WebviewActivity roomMenu(MultiChatActivity room, String item, int requestCode) {
        clickText(room.getWindow().getDecorView(), "메뉴");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        int i = 0;
        while (!menu.getListView().getAdapter().getItem(i).toString().equals(item)) i++;
        shadowOf(menu).clickOnItem(i);
        ShadowActivity.IntentForResult r = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        // The page is built from the intent the room started, so the test can call its bridge and
        // read its result.
        return Robolectric.buildActivity(WebviewActivity.class, r.intent).setup().get();
    }

    /** The page answers through its bridge and its result comes back to the room. */
    static void answerPage(Activity room, Activity page, String data) {
        // bridge returns only after the page has finished, so its result intent is set by then.
        bridge(page, data);
        shadowOf(room).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // Idling runs the room's work on that result before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the app's poll, as each push does, until the condition holds. */
    static void poll(HappyMainActivity main, String what, java.util.function.BooleanSupplier done) {
        AppHarness.idleUntil(what, () -> {
            // The test has no push, so each attempt runs the app's poll first and then checks the
            // condition.
            main.GetMessageTotal();
            return done.getAsBoolean();
        });
    }

    /** The "+" panel's item, and the screen it opens answering with data. */
    static void attach(Activity room, String item, Intent data) {
        View screen = room.getWindow().getDecorView();
        clickText(screen, "+");
        clickText(screen, item);
        ShadowActivity.IntentForResult r = shadowOf(room).getNextStartedActivityForResult();
        // The started screen's result is handed back as RESULT_OK with the caller's data, standing
        // for what that picker would return.
        shadowOf(room).receiveResult(r.intent, Activity.RESULT_OK, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Intent result(String result) {
        // The picker pages return their answer under the "result" extra.
        return new Intent().putExtra("result", result);
    }

    /** Types into the open dialog's field, when given, and presses its OK button. */
    static void answer(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // With null, OK is pressed without typing anything.
        if (text != null) ((EditText) find(d.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The kinds of message the room shows, in order. */
    static List<String> kinds(MultiChatActivity room) {
        List<String> l = new ArrayList<>();
        // chat_root is a head node and is not counted; each message after it gives its class's
        // simple name.
        for (ChatMBaseObject o = room.Mainframe.chat_root.next; o != null; o = o.next) l.add(o.getClass().getSimpleName());
        return l;
    }

    /** The records of one kind in a member's poll replies. */
    static List<String[]> records(String replies, String kind) {
        List<String[]> l = new ArrayList<>();
        // Replies are "<bl>" blocks; in each block, "<m@>" field 0 is the kind and field 2 holds
        // the records, joined by "<#>".
        for (String block : replies.split("<bl>")) {
            String[] f = block.split("<m@>");
            if (f[0].equals(kind) && f.length > 2)
                for (String r : f[2].split("<#>")) l.add(r.split("</>", -1));
        }
        return l;
    }

    static Object field(Object o, String name) throws ReflectiveOperationException {
        // The search climbs the superclasses, so private fields a parent declares are found too.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        // Thrown only after every class up to Object lacks the field.
        throw new NoSuchFieldException(name);
    }

    /** The group tab, its menu, "make a room", the picker page answering, and the room's screen. */
    static MultiChatActivity makeRoom(HappyMainActivity main, String title) {
        View screen = main.getWindow().getDecorView();
        clickText(screen, "모두채팅");
        clickText(screen, "단체채팅");
        clickText(screen, "메뉴");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "방만들기");
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HappyMainActivity.MAKEMULTICHATROOM, pick.requestCode);
        assertTrue(pick.intent.getStringExtra("url").contains("/makemultichat.php?deviceid="));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, pick.intent).setup().get();
        // The picker page's answer: the title, then three flags.
        bridge(page, "makemultichat</>" + title + ",0,1,0"); // no room photo, capture allowed, no invite
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // A one-element array holds the started intent, because the lambda below can only capture
        // an effectively final local.
        ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        // The room's screen starts only after the server answers, so the test waits until a
        // started intent shows up.
        AppHarness.idleUntil("the room's screen", () -> (open[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(MultiChatActivity.class.getName(), open[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(MultiChatActivity.class, open[0].intent).setup().get();
    }

    /** Calls the page bridge as the page's script would. */
    static void bridge(Activity page, String data) {
        // Hidden views are searched as well, so the page's web view is found even when it is not
        // shown.
        WebView web = (WebView) find(page.getWindow().getDecorView(), false,
                v -> v instanceof WebView && shadowOf((WebView) v).getJavascriptInterface("customermanager") != null);
        Object bridge = shadowOf(web).getJavascriptInterface("customermanager");
        try {
            java.lang.reflect.Method m = bridge.getClass().getMethod("viewinfo", String.class);
            m.setAccessible(true);
            m.invoke(bridge, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Only answers that close the page suit this helper; the wait fails otherwise.
        AppHarness.idleUntil("the page's answer", () -> page.isFinishing());
    }

    static View find(View v, Predicate<View> p) {
        return find(v, true, p);
    }

    static View find(View v, boolean visibleOnly, Predicate<View> p) {
        // A view that is not visible is skipped along with all its children; the search is
        // depth-first and returns the first match.
        if (visibleOnly && v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), visibleOnly, p);
                if (f != null) return f;
            }
        return null;
    }

    /** Clicks the shown text, through the nearest view that takes the click. */
    static void clickText(View root, String text) {
        // Text is matched after trimming, so padded labels still match.
        View v = find(root, t -> t instanceof TextView && ((TextView) t).getText().toString().trim().equals(text));
        // On failure, the message lists every visible text on the screen.
        assertNotNull("no \"" + text + "\" on the screen:\n" + dump(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling lets the click's posted work run before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String dump(View root) {
        StringBuilder sb = new StringBuilder();
        // The test always returns false, so find visits every visible view and gathers each one's
        // text on its own line.
        find(root, v -> {
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
            return false;
        });
        return sb.toString();
    }

}
