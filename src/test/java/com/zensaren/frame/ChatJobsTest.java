/*
 * Robolectric tests that drive the app's chat features from end to end against the server that
 * AppHarness.post reaches, with a second device played by posting to that server directly. The
 * first helpers act as the other device: they log in for a member idx, open a 1:1 room, send, read
 * its poll inbox, and upload a file over port 2000, waiting until it is served back over HTTPS.
 * The next helpers act as the user: they start a member device, find and tap views by their text,
 * open a room, run the app's poll and answer the activities it starts. Each test builds server
 * state, runs the app's screens or poll, and then checks the app's local database, the chat
 * objects shown or the other device's inbox. Every test uses its own device ids, so server state
 * from one test never meets another's. Tests that point HappyString.hString.chataddress at an
 * unreachable address put it back in a finally block, because that field is shared.
 */
package com.zensaren.frame;

import static com.zensaren.client.android.AppHarness.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zensaren.apifunc.ChatBaseObject;
import com.zensaren.apifunc.HappyString;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zensaren.client.android.AppHarness;
import com.zensaren.client.android.ChatTextActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.CustomFirebaseMessagingService;
import com.zensaren.client.android.HappyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


/**
 * The Robolectric runner supplies the Android classes, shadows and main looper that every test
 * here idles.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    // ------------------------------------------------------------------ the other device

    /** The member idx the stand-in gives a device (login field 1). */
    static String idxOf(String dev) {
        // The login reply is a row of fields joined by "</>", so a reply shaped like a</>b</>c
        // yields b.
        return post("mobilelogin_new5", "deviceid", dev).split("</>")[1];
    }

    /** The 1:1 room of dev and the member toIdx (chatconnect.php), made once. */
    static String room(String dev, String toIdx) {
        // The room idx is field 2 of the chatconnect reply. Callers use it as the room both
        // devices share.
        return post("chatconnect", "deviceid", dev, "friendidx", toIdx).split("</>")[2];
    }

    /** Sends one 1:1 message from dev to the member toIdx; returns the server idx. */
    static String send(String dev, String toIdx, String room, int style, String content) {
        // The sender's idx is looked up with one more login post on every call. The fields idx "1"
        // and title "t" are fixed for all sends.
        String[] r = post("chatsendtext_new3", "deviceid", dev, "idx", "1", "roomidx", room, "receiveidx", toIdx,
                "content", content, "style", "" + style, "sendidx", idxOf(dev), "title", "t").split("</>");
        // A first field other than "1" means the server refused the send. The message names the
        // sender, receiver and room, so a failing send among many can be told apart.
        assertEquals(dev + " to " + toIdx + " in " + room, "1", r[0]);
        // The server idx is what the app's rows are looked up by, and a style 14 delete carries it
        // as its content.
        return r[1];
    }

    /** The chatdata records the poll hands dev, each split into its fields. */
    static List<String[]> inbox(String dev) {
        List<String[]> l = new ArrayList<>();
        // The poll reply is a list of blocks joined by "<bl>". Within a block, fields are joined
        // by "<m@>" and the first field names the block's kind.
        for (String block : post("getmessagetotal", "deviceid", dev).split("<bl>")) {
            String[] b = block.split("<m@>");
            // A chatdata block with only two fields carries no records and is skipped, so b[2] is
            // never read past the end. The -1 limit keeps trailing empty fields, so the callers'
            // indexes such as [5] stay in range.
            if (b[0].equals("chatdata") && b.length > 2)
                for (String rec : b[2].split("<#>")) l.add(rec.split("</>", -1));
        }
        // Each call makes a fresh poll request. received() adds the results of repeated calls
        // together.
        return l;
    }

    /** A file as the app uploads it over port 2000, once the stand-in serves it back. */
    static void upload(String folder, String name, byte[] data) throws Exception {
        // The upload protocol is a fixed 2048-byte header followed by the raw bytes.
        try (Socket s = new Socket(AppHarness.HOST, 2000)) {
            byte[] head = new byte[2048];
            // The header text is "<length> <folder> <name>". For 8 bytes of poll1.jpg into
            // mailbox/0000000077 it reads "8 mailbox/0000000077 poll1.jpg", and the rest of the
            // 2048 bytes stay zero. Header text longer than 2048 bytes would make arraycopy throw.
            byte[] h = (data.length + " " + folder + " " + name).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(h, 0, head, 0, h.length);
            OutputStream out = s.getOutputStream();
            out.write(head);
            out.write(data);
            out.flush();
        }
        // The server stores the file after the socket closes, so the helper polls the HTTPS copy
        // until its length matches. A fetch that throws, for example before the file exists,
        // counts as not yet stored.
        AppHarness.idleUntil(name + " stored", () -> {
            try {
                return served(folder + "/" + name).length == data.length;
            } catch (Exception e) {
                return false;
            }
        });
    }

    // ------------------------------------------------------------------ the app's side

    /** The app's device: a returning member whose alarm sounds (raw alarm1..7) the media player knows. */
    static HappyMainActivity device(String dev) {
        // The seven consecutive resource ids each get a 1000 ms duration and a zero preparation
        // delay. The shadow media player only plays sources registered this way.
        for (int id = 2131492868; id <= 2131492874; id++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zensaren.client.android/" + id),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AppHarness.member starts the main activity for this device id and returns it once
        // launched.
        return AppHarness.member(dev);
    }

    /** The shown view whose text is exactly text, or null. */
    static View find(View v, String text) {
        // A hidden view hides its whole subtree, so text on a screen that is GONE never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is exact, with no trimming, so a label's leading space has to be kept in the
        // search text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match wins.
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the text as a user does: the nearest clickable view around it takes the tap. */
    static void tap(Activity a, String text) {
        // Screens fill in after background work, so the helper waits for the text to appear. It
        // then searches again because the lambda's result is not kept.
        AppHarness.idleUntil("\"" + text + "\" on the screen", () -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Running the main looper's posted tasks lets the click's effects show before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's chat tab, then the row of the room with that nickname. */
    static ChatManagerFrame openRoom(HappyMainActivity a, String nickname) {
        // A row's text is the room's nickname, which these tests build as "member" plus the other
        // member's idx.
        a.Mainframe.theen_chat.performClick();
        tap(a, nickname);
        // A visible room frame is how the test knows that the tap opened a room and not just the
        // list.
        assertEquals(View.VISIBLE, a.Htelframe.frFrame.getVisibility());
        return a.Htelframe;
    }

    static List<ChatBaseObject> shown(ChatManagerFrame room) {
        List<ChatBaseObject> l = new ArrayList<>();
        // The shown objects form a linked list after the chat_root head, and the head itself is
        // left out, so an empty room gives an empty list.
        for (ChatBaseObject o = room.chat_root.next; o != null; o = o.next) l.add(o);
        return l;
    }

    // ------------------------------------------------------------------ jobs

    /** Device dev's room with the other device, made before dev starts, opened from the list. */
    static ChatManagerFrame chatWith(String dev, String other) {
        // The other device makes the room before this device starts, so the app's startup loading
        // is what lists it.
        String room = room(other, idxOf(dev));
        HappyMainActivity a = device(dev);
        // An nThreadStart of 0 is what these tests take as "no poll running". Waiting for it keeps
        // the room tap from racing a poll that is still filling the list.
        AppHarness.idleUntil("the room list", () -> a.dbManager.GetRoomData(room) != null && a.nThreadStart == 0);
        ChatManagerFrame f = openRoom(a, "member" + idxOf(other));
        // This confirms that the row tapped opened the very room the other device made.
        assertEquals(room, f.m_Roomnum);
        return f;
    }

    /** Runs the app's poll once, after any poll already running, and lets its results show. */
    static void poll(HappyMainActivity a) {
        // Waiting first keeps the new poll from overlapping one already in progress. The second
        // wait lets this poll's rows and views settle.
        AppHarness.idleUntil("the running poll done", () -> a.nThreadStart == 0);
        a.GetMessageTotal();
        AppHarness.idleUntil("the poll done", () -> a.nThreadStart == 0);
    }

    /** Waits until the other device's poll holds n messages, and returns them. */
    static List<String[]> received(String dev, int n) {
        List<String[]> l = new ArrayList<>();
        // idleUntil runs the lambda again and again. Each round adds a fresh inbox to l, so
        // records from earlier rounds are kept, and the list can hold more than n.
        AppHarness.idleUntil(n + " messages for " + dev, () -> {
            l.addAll(inbox(dev));
            return l.size() >= n;
        });
        return l;
    }

    static byte[] served(String path) throws Exception {
        // Files are fetched from the host's /image/ path over HTTPS, with the folder and name as
        // the rest of the path.
        try (InputStream in = new URL("https://" + AppHarness.HOST + "/image/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A photo file as the gallery or camera leaves it. */
    static File photo(Activity a, String name) throws Exception {
        File f = new File(a.getExternalCacheDir(), name);
        try (OutputStream out = new java.io.FileOutputStream(f)) {
            // A 40 by 30 bitmap saved as JPEG at quality 90 gives a real, decodable file for the
            // app to scale and send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The "+" panel, then one of its items; returns what it started. */
    static Intent attach(HappyMainActivity a, String item) {
        tap(a, "+");
        tap(a, item);
        // The started intent is returned so that result() can answer that same request.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static void result(HappyMainActivity a, Intent started, Intent data) {
        // RESULT_OK is delivered, and the looper is idled so that the app's onActivityResult work
        // finishes first.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 3: the poll stores the other device's 1:1 message, its room, its photo file and a group record.
    @Test
    public void messagePollStoresRecordsAndDownloadsMedia() throws Exception {
        HappyMainActivity a = device("chat-poll-a");
        String me = a.dbManager.getIdx();
        // The file is uploaded before the message that names it, so the app's download during the
        // poll finds it.
        upload("mailbox/0000000077", "poll1.jpg", "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        String room = room("chat-poll-b", me);
        String text = send("chat-poll-b", me, room, 1, "hello a");
        // Style 3 content is file@thumbnail@host@folder. Here the file and the thumbnail are the
        // same uploaded name.
        send("chat-poll-b", me, room, 3, "poll1.jpg@poll1.jpg@" + AppHarness.HOST + "@mailbox/0000000077");
        // The group room is made by device b. Device a then posts into it, so a is a member and
        // its poll carries b's group message.
        String group = post("makemultiroom", "deviceid", "chat-poll-b", "roomtitle", "team").split("</>")[1];
        post("chatsendtext_multi", "deviceid", "chat-poll-a", "roomidx", group, "content", "joined", "style", "1");
        post("chatsendtext_multi", "deviceid", "chat-poll-b", "roomidx", group, "content", "to the team", "style", "1");
        poll(a);
        // Only the two 1:1 messages land in the chat table. The group message is checked through
        // the multi-room table instead.
        AppHarness.idleUntil("both rows stored", () -> a.dbManager.GetChatDataCount() == 2);
        AppHarness.idleUntil("the group row stored", () -> a.dbManager.GetMultiRoomData(group) != null);
        Cursor row = a.dbManager.GetReceiveData(Integer.parseInt(text));
        // Column 4 of the received row holds the content.
        assertEquals("hello a", row.getString(4));
        // The poll saves media under the zensaren folder in the external cache, keeping the name
        // from the content.
        File got = new File(a.getExternalCacheDir(), "zensaren/poll1.jpg");
        assertEquals("JPEGDATA", new String(java.nio.file.Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));
        // Only the 1:1 room counts in the room table. The group room is kept apart.
        assertEquals(1, a.dbManager.GetRoomTotal().getCount());
    }

    // Job 4: a push runs the poll; the device's push token reached the server at the start.
    @Test
    public void pushRunsThePollAndTheTokenReachesTheServer() {
        HappyMainActivity a = device("chat-push-a");
        String me = a.dbManager.getIdx();
        // Field 46 of the login reply holds the push token the server has for the device. It must
        // equal the local Firebase token once startup has sent it.
        AppHarness.idleUntil("the token on the server and the first poll done", () -> a.nThreadStart == 0
                && post("mobilelogin_new5", "deviceid", "chat-push-a").split("</>")[46].equals(FirebaseInstanceId.getInstance().getToken()));
        String sid = send("chat-push-b", me, room("chat-push-b", me), 1, "pushed");
        // A push message whose data holds only a title reaches the service directly through
        // onMessageReceived.
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(java.util.Map.of("title", "chat")));
        // A count of 1 right after the call shows that the push started a poll before returning.
        assertEquals(1, a.nThreadStart);
        AppHarness.idleUntil("the pushed message stored", () -> a.dbManager.GetReceiveData(Integer.parseInt(sid)) != null);
    }

    // Job 6: the room list loads the rooms this member made and visits from the server; a tap opens one.
    @Test
    public void roomListLoadsRoomsAndOpensOne() {
        String me = idxOf("chat-list-a");
        // Two rooms are made by other members with this one, and one more is made by this member
        // itself, so the list must hold three from both directions.
        String visited = room("chat-list-b", me), next = room("chat-list-d", me);
        String made = post("chatconnect", "deviceid", "chat-list-a", "friendidx", idxOf("chat-list-c")).split("</>")[2];
        HappyMainActivity a = device("chat-list-a");
        AppHarness.idleUntil("the three rooms stored", () -> a.dbManager.GetRoomTotal().getCount() == 3);
        assertNotNull(a.dbManager.GetRoomData(visited));
        assertNotNull(a.dbManager.GetRoomData(next));
        // A refresh with the server out of reach keeps the rooms.
        String host = HappyString.hString.chataddress;
        // Port 1 on the host is unreachable, so the refresh below fails to connect.
        HappyString.hString.chataddress = AppHarness.HOST + ":1";
        try {
            a.Mainframe.theen_chat.performClick();
            // The label is the chat list's menu button. Its Korean text is matched exactly as
            // shown.
            tap(a, "메뉴");
            View refresh = null;
            // The first dialog still showing that contains the refresh item is used. Its label
            // starts with a space, which the exact match needs.
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
                if (d.isShowing() && refresh == null) refresh = find(d.getWindow().getDecorView(), " 채팅방 정보 새로고침");
            ((View) refresh.getParent()).performClick();
            // The refresh is over once its please-wait message is no longer on the screen.
            AppHarness.idleUntil("the refresh done", () -> find(a.getWindow().getDecorView(), "서버에서 정보를 얻어 옵니다. 잠시기다리세요.") == null);
        } finally {
            HappyString.hString.chataddress = host;
        }
        // A failed refresh leaves the three stored rooms in place.
        assertEquals(3, a.dbManager.GetRoomTotal().getCount());
        ChatManagerFrame room = openRoom(a, "member" + idxOf("chat-list-c"));
        // The row titled with member c's nickname opens the room this member made with c, and the
        // title bar shows that nickname.
        assertEquals(made, room.m_Roomnum);
        assertEquals("member" + idxOf("chat-list-c"), room.Title.getText().toString());
    }

    // Job 7: each kind sent from the room arrives queued for the other device, media served back.
    @Test
    public void chatRoomSendsEachKindToTheOtherDevice() throws Exception {
        ChatManagerFrame room = chatWith("chat-send-a", "chat-send-b");
        HappyMainActivity a = room.mParent;
        HappyString h = HappyString.hString;
        room.chatedit.setText("hi b");
        tap(a, h.getstrSendsms());
        // Five hundred characters are long enough to go as a style 2 large text, which is stored
        // on the server with only its first 200 characters in the message.
        String longText = "long ".repeat(100);
        room.chatedit.setText(longText);
        tap(a, h.getstrSendsms());

        // The selection list holds two photo paths. Each entry is followed by two comma-separated
        // numbers and ends with "=".
        h.SetImageSelectList(photo(a, "pick.jpg").getPath() + ",0,0=" + photo(a, "pick2.jpg").getPath() + ",0,90=");
        result(a, attach(a, h.getstrSelectphoto()), new Intent().putExtra("data", "OK"));
        Intent record = attach(a, h.getstrSelectVoice());
        // The voice file must exist at zensaren/temp.3gp before the recorder's result, which
        // carries a length of 3, is delivered.
        java.nio.file.Files.write(new File(a.getExternalCacheDir(), "zensaren/temp.3gp").toPath(), "VOICE".getBytes());
        result(a, record, new Intent().putExtra("rtime", "3"));
        File video = new File(a.getExternalCacheDir(), "clip.mp4");
        java.nio.file.Files.write(video.toPath(), "MP4DATA".getBytes());
        // The video is sent through OnVideoSend with a thumbnail bitmap instead of through a
        // started activity.
        room.OnVideoSend(video.getPath(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        result(a, attach(a, h.getstrDocument()), new Intent().putExtra("result", "/doc/a.pdf|a.pdf|a text"));
        tap(a, "+");
        tap(a, h.getstrPosition());
        // The position item opens a list dialog. Item 1 of it starts a picker whose result is the
        // place string.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        result(a, shadowOf(a).getNextStartedActivityForResult().intent, new Intent().putExtra("result", "Seoul@@127.0@@37.5@@Seoul"));
        tap(a, "+");
        // The phone number item opens no activity and sends this member's number as style 6.
        tap(a, h.getstrMytel());
        result(a, attach(a, "콘텐트"), new Intent().putExtra("result", "7<@>img1<@>my content<@>" + AppHarness.HOST));
        result(a, attach(a, "LMS"), new Intent().putExtra("result", "lecture</>12</>first lecture"));
        // The lecture room is uploaded by device b, and its idx from field 1 is what the lecture
        // room item sends.
        String lectureRoom = post("upload_lecture", "deviceid", "chat-send-b", "serverfile", "one.mlk", "forder", "lecture").split("</>")[1];
        result(a, attach(a, "강의실"), new Intent().putExtra("result", lectureRoom));

        java.util.Map<String, String> got = new java.util.TreeMap<>();
        List<String> lms = new ArrayList<>(), images = new ArrayList<>();
        // Twelve messages are expected: two texts, two photos, a voice clip, a video, a document,
        // a place, a phone number, a content item and two LMS items.
        for (String[] r : received("chat-send-b", 12)) {
            // Field 5 is the style and field 4 the content. Keying by style keeps only the last
            // message of each style, so the two photos and the two LMS items are also listed
            // apart.
            got.put(r[5], r[4]);
            if (r[5].equals("155")) lms.add(r[4]);
            if (r[5].equals("3")) images.add(r[4]);
        }
        assertEquals(java.util.Set.of("1", "2", "3", "4", "6", "7", "15", "17", "155", "158"), got.keySet());
        assertEquals("hi b", got.get("1"));
        // Large text content is "name<##>first 200 characters". viewlargetext then returns the
        // full text for that name.
        String[] large = got.get("2").split("<##>");
        assertEquals(longText.substring(0, 200), large[1]);
        assertEquals(longText, post("viewlargetext", "name", large[0]));
        assertEquals(2, new java.util.HashSet<>(images).size());
        for (String i : images) {
            // Split on "@", [0] is the file, [1] the thumbnail and [3] the folder, so the photo's
            // file and thumbnail are each fetched back.
            String[] image = i.split("@");
            assertTrue(served(image[3] + "/" + image[0]).length > 0);
            assertTrue(served(image[3] + "/" + image[1]).length > 0);
        }
        String[] voice = got.get("4").split("@");
        assertEquals("VOICE", new String(served(voice[3] + "/" + voice[0])));
        // For a video, [1] holds the video file and [0] its thumbnail.
        String[] clip = got.get("7").split("@");
        assertEquals("MP4DATA", new String(served(clip[3] + "/" + clip[1])));
        assertEquals(a.dbManager.getTel(), got.get("6"));
        assertEquals("/doc/a.pdf|a.pdf|a text", got.get("15"));
        assertEquals("Seoul@@127.0@@37.5@@Seoul", got.get("17"));
        assertEquals("7<@>img1<@>my content<@>" + AppHarness.HOST, got.get("158"));
        // Both LMS items arrive in the order sent, and a lecture room is an LMS item with a
        // "lectureroom" prefix.
        assertEquals(List.of("lecture,12,first lecture", "lectureroom," + lectureRoom + ",one.mlk,lecture"), lms);
        // A null from getSendData means the local send queue is empty, so every row was sent.
        AppHarness.idleUntil("every row marked sent", () -> a.dbManager.getSendData() == null);
    }

    // Job 7: each style the other device sends reaches the open room through the poll and shows
    // as its object; rows shown in the open room count as read, others wait as unread.
    @Test
    public void chatRoomShowsEachStyleTheOtherDeviceSends() throws Exception {
        ChatManagerFrame room = chatWith("chat-recv-a", "chat-recv-b");
        HappyMainActivity a = room.mParent;
        String me = a.dbManager.getIdx(), r = room.m_Roomnum, b = "chat-recv-b", h = AppHarness.HOST;
        String folder = "mailbox/0000000088";
        byte[] jpeg = java.nio.file.Files.readAllBytes(photo(a, "src.jpg").toPath());
        upload(folder, "r1.jpg", jpeg);
        upload(folder, "t1.jpg", jpeg);
        upload(folder, "v1.3gp", "VOICE".getBytes());
        // The large text is stored first, and its name starts the style 2 content, just as the app
        // builds it.
        String large = post("addlargetext", "deviceid", b, "largetext", "x".repeat(450)).split("</>")[1];
        // Eighteen messages with one per style, except that 156 and 157 both map to the same
        // receive-coin object. Media messages name files uploaded just above.
        String[][] sent = {{"1", "text"}, {"2", large + "<##>" + "x".repeat(200)}, {"3", "r1.jpg@r1.jpg@" + h + "@" + folder},
            {"4", "v1.3gp@3@" + h + "@" + folder}, {"6", "01012345678"}, {"7", "t1.jpg@v1.mp4@" + h + "@" + folder + "@/x/v1.mp4"},
            {"15", "/doc/b.pdf|b.pdf|doc"}, {"16", "https://" + h + "/"}, {"17", "Seoul@@127.0@@37.5@@Seoul"},
            {"100", "notice"}, {"101", "notice.php?idx=1"}, {"155", "lecture,12,first"}, {"158", "7<@>img<@>title<@>" + h},
            {"159", "link<##>https://" + h + "/"}, {"151", "p1,10"}, {"152", "p2,10,2030-01-01"}, {"156", "p3,10"}, {"157", "p4,10"}};
        for (String[] m : sent) send(b, me, r, Integer.parseInt(m[0]), m[1]);
        poll(a);
        AppHarness.idleUntil("every message shown", () -> shown(room).size() == sent.length);
        List<String> kinds = new ArrayList<>();
        // The class name is cut down to a kind by removing "ChatBase" and "Object", so
        // ChatBaseTextObject becomes Text.
        for (ChatBaseObject o : shown(room)) kinds.add(o.getClass().getSimpleName().replace("ChatBase", "").replace("Object", ""));
        // The objects show in the order sent, one for each message.
        assertEquals(List.of("Text", "LText", "Image", "Voice", "Mytel", "Video", "Document", "Weblink", "Gps", "ChatNotice",
                "ChatNoticeWeb", "Lms", "Content", "TextLink", "ReceiveCoin", "ReceiveCoinEs", "ReceiveDCoin", "ReceiveDCoin"), kinds);
        // Rows shown while the room is open are counted as read, so no unread rows are left.
        assertEquals(0, a.dbManager.GetCountReceiveChat(Integer.parseInt(r)));

        // Back closes the room, so the next message waits as unread and is not added to the room's
        // objects.
        a.onBackPressed();
        send(b, me, r, 1, "while away");
        poll(a);
        AppHarness.idleUntil("one unread row", () -> a.dbManager.GetCountReceiveChat(Integer.parseInt(r)) == 1);
        assertEquals(sent.length, shown(room).size());
        // Reopening the room loads the waiting row and marks it read.
        openRoom(a, "member" + idxOf(b));
        assertEquals(0, a.dbManager.GetCountReceiveChat(Integer.parseInt(r)));
        assertEquals(sent.length + 1, shown(room).size());
    }

    // Job 7: the room menu sets colours, text size, background and copy mode, kept in roominfo.
    @Test
    public void roomMenuChangesItsSettings() throws Exception {
        ChatManagerFrame room = chatWith("chat-set-a", "chat-set-b");
        HappyMainActivity a = room.mParent;
        HappyString h = HappyString.hString;
        int r = Integer.parseInt(room.m_Roomnum);
        tap(a, h.getstrMenu());
        // Item 0 of the room menu opens the colour dialog.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        android.app.AlertDialog colors = ShadowAlertDialog.getLatestAlertDialog();
        List<com.zensaren.apifunc.ChatSelectcolor> pick = new ArrayList<>();
        collect(colors.getWindow().getDecorView(), com.zensaren.apifunc.ChatSelectcolor.class, pick);
        // Selections 2, 4 and 6 are stored as 3, 5 and 7 in roominfo columns 2 to 4, one more than
        // the index picked.
        pick.get(0).SetSelect(2);
        pick.get(1).SetSelect(4);
        pick.get(2).SetSelect(6);
        ok(colors);
        Cursor info = a.dbManager.getRoominfo(r);
        assertEquals(List.of(3, 5, 7), List.of(info.getInt(2), info.getInt(3), info.getInt(4)));
        // The scroll background takes its colour from BACKCOLORS at the first stored value, 3.
        assertEquals(Chatframenew.BACKCOLORS[3], ((android.graphics.drawable.ColorDrawable) room.mainscroll.getBackground()).getColor());

        tap(a, h.getstrMenu());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        android.app.AlertDialog size = ShadowAlertDialog.getLatestAlertDialog();
        List<android.widget.SeekBar> bars = new ArrayList<>();
        collect(size.getWindow().getDecorView(), android.widget.SeekBar.class, bars);
        // Progress values of 10 and 4 on the two bars are expected to give a text size of 22 and a
        // spacing of 5.
        bars.get(0).setProgress(10);
        bars.get(1).setProgress(4);
        ok(size);
        assertEquals(22, room.ObjectTextSize);
        assertEquals(5f, room.ObjectTextSpacing, 0.01);

        tap(a, h.getstrMenu());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        // Item 2 starts a gallery pick. The test then calls SetBackImage itself with the path the
        // gallery would return.
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        room.SetBackImage(photo(a, "back.jpg").getPath());
        // The background path is kept in roominfo column 5.
        assertEquals(photo(a, "back.jpg").getPath(), a.dbManager.getRoominfo(r).getString(5));

        tap(a, h.getstrMenu());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        // Item 3 turns copy mode on, both in the activity and in roominfo column 8.
        assertEquals(1, a.GetCopyMode());
        assertEquals(1, a.dbManager.getRoominfo(r).getInt(8));
    }

    /**
     * Confirms a dialog through its positive button and runs the work that button posts.
     */
    static void ok(android.app.AlertDialog dialog) {
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view itself is checked before its children, so matches come in depth-first order.
     */
    static <T> void collect(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
    }

    // Job 16: a received text kept from its menu is picked in ChatTextActivity and sent again.
    @Test
    public void savedTextIsPickedAndSent() {
        ChatManagerFrame room = chatWith("chat-save-a", "chat-save-b");
        HappyMainActivity a = room.mParent;
        send("chat-save-b", a.dbManager.getIdx(), room.m_Roomnum, 1, "keep this");
        poll(a);
        AppHarness.idleUntil("the text shown", () -> shown(room).size() == 1);
        View text = find(room.mainlayout, "keep this");
        while (!text.isLongClickable()) text = (View) text.getParent();
        text.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item is chosen by calling its listener with the textsave item, as a user's
        // pick would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.textsave));

        Intent started = attach(a, HappyString.hString.getstrSavetextstr());
        // The saved texts screen is built from the intent the app started, so its result answers
        // that request.
        ChatTextActivity texts = Robolectric.buildActivity(ChatTextActivity.class, started).setup().get();
        tap(texts, "keep this");
        // Tapping a saved text finishes the screen with the text as its result, which is then
        // delivered back to the room.
        assertTrue(texts.isFinishing());
        result(a, started, shadowOf(texts).getResultIntent());
        assertEquals("keep this", received("chat-save-b", 1).get(0)[4]);
    }

    // Closing a room (style 9) sends "close", drops the room here and shows the list; the other
    // side's close drops it from this device's list too.
    @Test
    public void closingARoomDropsItOnBothSides() {
        ChatManagerFrame room = chatWith("chat-close-a", "chat-close-b");
        HappyMainActivity a = room.mParent;
        String r = room.m_Roomnum;
        tap(a, HappyString.hString.getstrMenu());
        // Item 4 of the room menu asks to close the room, and the confirm button below does it.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        ok(ShadowAlertDialog.getLatestAlertDialog());
        String[] close = received("chat-close-b", 1).get(0);
        // The close record carries the room idx in field 1, "close" as its content and style 9.
        assertEquals(List.of(r, "close", "9"), List.of(close[1], close[4], close[5]));
        // m_Roomnum goes back to "0" once no room is open, and the local room row is gone.
        AppHarness.idleUntil("the list shown again", () -> a.dbManager.GetRoomData(r) == null && "0".equals(room.m_Roomnum));
        assertEquals(View.GONE, room.frFrame.getVisibility());

        String other = room("chat-close-c", a.dbManager.getIdx());
        send("chat-close-c", a.dbManager.getIdx(), other, 1, "hi");
        poll(a);
        AppHarness.idleUntil("the new room listed", () -> a.dbManager.GetRoomData(other) != null && a.nThreadStart == 0);
        // A style 9 message from the other side drops the room from this device's list on the next
        // poll.
        send("chat-close-c", a.dbManager.getIdx(), other, 9, "close");
        poll(a);
        AppHarness.idleUntil("the closed room dropped", () -> a.dbManager.GetRoomData(other) == null);
    }

    // A deleted message (style 14, content the server idx) leaves the open room on both devices.
    @Test
    public void deletedMessagesLeaveBothDevices() {
        ChatManagerFrame room = chatWith("chat-del-a", "chat-del-b");
        HappyMainActivity a = room.mParent;
        String me = a.dbManager.getIdx();
        String sid = send("chat-del-b", me, room.m_Roomnum, 1, "oops");
        poll(a);
        AppHarness.idleUntil("the text shown", () -> shown(room).size() == 1);
        // A style 14 message carries the server idx of the message to delete as its content.
        send("chat-del-b", me, room.m_Roomnum, 14, sid);
        poll(a);
        AppHarness.idleUntil("the text gone", () -> shown(room).isEmpty() && find(room.mainlayout, "oops") == null);

        room.chatedit.setText("mine");
        tap(a, HappyString.hString.getstrSendsms());
        // Field 0 of the received record is the server idx of this device's message.
        String mine = received("chat-del-b", 1).get(0)[0];
        // Deleting uses the message's server idx, so the test waits until the shown object has it.
        AppHarness.idleUntil("marked sent", () -> mine.equals(shown(room).get(0).ServerIdx));
        View text = find(room.mainlayout, "mine");
        while (!text.isLongClickable()) text = (View) text.getParent();
        text.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.textdelete));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(find(room.mainlayout, "mine") == null);
        String[] del = received("chat-del-b", 1).get(0);
        // The delete goes to the other device as style 14 with this message's idx as its content.
        assertEquals(List.of("14", mine), List.of(del[5], del[4]));
    }

    // A text whose send finds no connection is not marked sent with the previous reply's idx.
    @Test
    public void failedSendIsNotMarkedSent() {
        ChatManagerFrame room = chatWith("chat-fail-a", "chat-fail-b");
        HappyMainActivity a = room.mParent;
        room.chatedit.setText("first");
        tap(a, HappyString.hString.getstrSendsms());
        String first = received("chat-fail-b", 1).get(0)[0];
        AppHarness.idleUntil("marked sent", () -> first.equals(shown(room).get(0).ServerIdx));
        String host = HappyString.hString.chataddress;
        // Port 1 on localhost refuses connections, so the second send cannot reach the server.
        HappyString.hString.chataddress = "localhost:1";
        try {
            room.chatedit.setText("second");
            tap(a, HappyString.hString.getstrSendsms());
            // An empty queue and a sender thread in a timed wait mean the attempt is over and the
            // sender is idle.
            AppHarness.idleUntil("the send tried", () -> a.dbManager.getSendData() == null
                    && room.sendchat.getState() == Thread.State.TIMED_WAITING);
            shadowOf(Looper.getMainLooper()).idle();
            // The failed text must not be given the first reply's server idx.
            assertNotEquals(first, shown(room).get(1).ServerIdx);
        } finally {
            HappyString.hString.chataddress = host;
        }
    }

    // A coin the server refuses shows its reason and sends nothing to the room.
    @Test
    public void refusedCoinShowsTheReason() {
        ChatManagerFrame room = chatWith("chat-coin-a", "chat-coin-b");
        HappyMainActivity a = room.mParent;
        tap(a, "+");
        // The coin item opens a dialog only after the app has fetched what it needs, hence the
        // wait for it to show.
        tap(a, HappyString.hString.getstrCallstr());
        AppHarness.idleUntil("the coin dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog coin = ShadowAlertDialog.getLatestAlertDialog();
        List<android.widget.EditText> amount = new ArrayList<>();
        collect(coin.getWindow().getDecorView(), android.widget.EditText.class, amount);
        amount.get(0).setText("5");
        ok(coin);
        // The server's refusal text reaches the user as a toast.
        AppHarness.idleUntil("the refusal shown", () -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(room).isEmpty());
        // A refused coin adds no object here and nothing to the other device's inbox.
        assertTrue(inbox("chat-coin-b").isEmpty());
    }

    // The push service's alarm follows the member's setting: vibration on buzzes the phone.
    @Test
    public void pushAlarmVibratesWhenSet() {
        HappyMainActivity a = device("chat-alarm-a");
        // The test expects this setup value to turn vibration on for the alarm.
        a.dbManager.SetupData("0", "1");
        CustomFirebaseMessagingService push = Robolectric.setupService(CustomFirebaseMessagingService.class);
        push.AlarmSound();
        // The alarm is expected to vibrate for 300 ms.
        assertEquals(300, shadowOf((android.os.Vibrator) push.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    // A sent photo is registered with the original as its file and the thumbnail as its
    // thumbnail, each with its own size, as the other device reads them ([0] and [1]).
    @Test
    public void sentPhotoRegistersTheOriginalAsItsFile() throws Exception {
        ChatManagerFrame room = chatWith("chat-cloud-a", "chat-cloud-b");
        HappyMainActivity a = room.mParent;
        // The room's own sender thread is stopped and joined first, so only the subclass below
        // sends the queued photo.
        room.sendchat.setExit(1);
        room.sendchat.join();
        List<String> cloud = new ArrayList<>();
        // This subclass records each cloud registration's file, thumbnail and sizes, then runs the
        // real upload.
        SendChatData sender = new SendChatData(room) {
            @Override
            int UploadCloudDriveChatImage(String file, String thum, String server, String folder, long size, long thumsize,
                    String roomidx, String type) {
                cloud.add(file + " " + size + " " + thum + " " + thumsize);
                return super.UploadCloudDriveChatImage(file, thum, server, folder, size, thumsize, roomidx, type);
            }
        };
        // SelectImage queues the photo, and one SendChat call sends it.
        room.SelectImage(photo(a, "cloud.jpg").getPath());
        sender.SendChat();
        String[] image = received("chat-cloud-b", 1).get(0)[4].split("@");
        File cache = new File(a.getExternalCacheDir(), "zensaren");
        // There is exactly one registration. Its file is content field [0] and its thumbnail field
        // [1], and each size equals that file's length in the cache folder.
        assertEquals(List.of(image[0] + " " + new File(cache, image[0]).length() + " " + image[1] + " "
                + new File(cache, image[1]).length()), cloud);
    }
}
