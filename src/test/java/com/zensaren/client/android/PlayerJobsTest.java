/*
 * Robolectric tests that drive the lecture player end to end: a lecture is recorded in
 * LectureActivity, uploaded or played locally, and opened in LecturePlayer from the lecture
 * activity or through commands passed to a web screen's JavaScript bridge. Each test then checks
 * what the player shows by counting slide and stroke pixels, by the states of the shadow media
 * recorder and player, and by the dialogs it raises. Server answers are captured in the shared
 * `replies` map through a ResponseCache that is installed before each test and removed after it,
 * and `reply` reads them by page name. Activities are created one by one from the intents the
 * previous one started, so the order of `page`, `start` and `ok` calls follows the order in which
 * the app opens its screens.
 */
package com.zensaren.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensaren.apifunc.BroadListen;
import com.zensaren.apifunc.LectureRecord;
import com.zensaren.apifunc.PointBlockList;
import com.zensaren.apifunc.VoiceCompressor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.InetAddress;
import java.net.ResponseCache;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

/** Jobs 36-39: the lecture player (LecturePlayer) local, in a lecture room, in a broadcast and from the internet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlayerJobsTest.JpegCamera.class)
public class PlayerJobsTest {

    // Job 36: a lecture recorded in LectureActivity plays in LecturePlayer mode 0 (slide, pen stroke, end), then
    // the same lecture is exported as MP4: the player records the screen while it plays and closes at the end.
    @Test
    public void playLectureLocallyAndExportMp4() throws Exception {
        AppHarness.member("dev-player-36");
        // One block: the red slide with a blue stroke drawn during its voice.
        LectureActivity lecture = record("lesson", 1);
        lecture.PlayLecture();
        // `start` asserts that the lecture activity really started LecturePlayer before building
        // it.
        LecturePlayer player = start(lecture, LecturePlayer.class);
        // Before playback the pan already shows the first slide, which is filled red, so some red
        // pixels must be found.
        assertTrue(pixels(player, Color.RED) > 0);
        click(player, "재생");
        AppHarness.idleUntil("the pen stroke drawn while recording", () -> pixels(player, Color.BLUE) > 0);
        AppHarness.idleUntil("the end of the lecture", () -> !player.bPlayStart);
        // Once playback ends, the text of the button clicked to start it is on screen again.
        assertTrue(AppHarness.screen(player).contains("재생"));
        close(player);

        // The export path: the video dialog, the file name typed into it, then MakeMp4, which
        // starts a capturing player.
        lecture.VideoRecordDlg();
        lecture.invideofilename.setText("lesson");
        lecture.MakeMp4();
        LecturePlayer capture = start(lecture, LecturePlayer.class);
        click(capture, "재생");
        ShadowMediaRecorder recorder = shadowOf(capture.mMediaRecorder);
        // The output path is the name typed in, with .mp4, under the moduhamge folder of the
        // player's external cache directory.
        assertEquals(capture.getExternalCacheDir() + "/moduhamge/lesson.mp4", recorder.getOutputPath());
        // The player asks for screen-capture consent through startActivityForResult; answering
        // RESULT_OK with the projection token is what moves the recorder to recording.
        Intent ask = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(ask, Activity.RESULT_OK, projection());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The capture player finishes by itself when the lecture ends, and the recorder is
        // released by then.
        AppHarness.idleUntil("the capture to end with the lecture", capture::isFinishing);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    }

    // Job 37: the teacher opens the uploaded lecture's room (LectureActivity open 1) and records; the student
    // (LecturePlayer mode 2) downloads the lecture, follows the room and sees the teacher's stroke and slide.
    @Test
    public void lectureRoomStudentFollowsTeacher() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-player-37");
        // The uploaded lecture's record number serves as the room number in the bridge commands.
        String room = upload(record("room", 1));
        WebviewActivity web = web(main);
        // Fields are joined with "</>": the room, the member's own index (the side that opens the
        // room) and the lecture file name.
        page(web, "onlectureroom</>" + room + "</>" + main.dbManager.getIdx() + "</>room.mlk");
        LectureActivity teacher = start(web, LectureActivity.class);
        ok();
        teacher.Record_button.performClick();
        // The same room with index 0 opens the player side instead of the lecture side.
        page(web, "onlectureroom</>" + room + "</>0</>room.mlk");
        LecturePlayer student = start(web, LecturePlayer.class);
        // The play button only appears once the room's lecture is downloaded, so the test waits
        // for it before counting pixels.
        AppHarness.idleUntil("the room's lecture", () -> find(student.getWindow().getDecorView(), "재생") != null);
        assertTrue(pixels(student, Color.RED) > 0);
        click(student, "재생");
        teacher.SelectColor = Color.BLUE;
        touch(teacher.mPanView, MotionEvent.ACTION_DOWN, 40, 40);
        // A blue stroke from (40, 40) to (200, 80), drawn on the teacher's pan while recording.
        touch(teacher.mPanView, MotionEvent.ACTION_UP, 200, 80);
        AppHarness.idleUntil("the teacher's stroke", () -> pixels(student, Color.BLUE) > 0);
        teacher.mPanView.NextImage();
        // The next slide is the blue one, so the student's red count falling to 0 shows that the
        // slide change arrived.
        AppHarness.idleUntil("the teacher's next slide", () -> pixels(student, Color.RED) == 0);
        // The same button clicked a second time, as when the recording started.
        teacher.Record_button.performClick();
        close(student);
    }

    // Job 38: the caster broadcasts the uploaded lecture (LectureActivity open 2); the listener (LecturePlayer
    // mode 3) joins its relay room, follows its slide, chats with it and, asked for its camera, sends pictures.
    @Test
    public void broadcastListener() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-player-38");
        String me = main.dbManager.getIdx(), room = upload(record("cast", 1));
        WebviewActivity web = web(main);
        page(web, "onbroadcastroom</>" + room + "</>" + me + "</>cast.mlk");
        LectureActivity caster = start(web, LectureActivity.class);
        ok();
        caster.Record_button.performClick();
        // The caster's room is ready once the casterinroom page has answered with a reply that
        // starts with "1</>".
        AppHarness.idleUntil("the broadcast open", () -> reply("casterinroom").startsWith("1</>"));
        page(web, "onbroadcastroom</>" + room + "</>0</>cast.mlk");
        LecturePlayer listener = start(web, LecturePlayer.class);
        AppHarness.idleUntil("the listener in the broadcast", () -> listener.broadcast_layout.getVisibility() == View.VISIBLE);
        // The chat button is found by the drawable resource it was created from; every image view
        // showing that icon is clicked.
        for (ImageView v : find(listener.getWindow().getDecorView(), ImageView.class, new ArrayList<>()))
            if (v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.main_icon_chatting) v.performClick();
        View chat = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(chat, "감사합니다").performClick();
        find(chat, "보내기").performClick();
        AppHarness.idleUntil("the listener's line in the room's chat", () -> AppHarness.screen(listener).contains("감사합니다"));
        caster.mPanView.NextImage();
        // After the caster's next slide the listener shows only the blue slide: no red, some blue.
        AppHarness.idleUntil("the caster's next slide", () -> pixels(listener, Color.RED) == 0 && pixels(listener, Color.BLUE) > 0);
        // The caster asks the listener's member index for its camera; the listener's alert is
        // answered with `ok`.
        caster.AskCamera("0", me);
        AppHarness.idleUntil("the caster asking for the camera",
                () -> message().contains("카메라 오픈 요청"));
        ok();
        // The member index is zero-padded to ten digits, so index 42 gives "mailbox/0000000042/";
        // a non-numeric index makes parseInt throw.
        String pictures = String.format("mailbox/%010d/", Integer.parseInt(me));
        AppHarness.idleUntil("the camera's picture on the file host", () -> {
            // Each check first lets 500 ms of main-looper time pass, so the camera's timed work
            // advances between polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Both files must be on the host and be non-empty: `fetch` gives -1 when a file is
            // missing and 0 when its body is empty.
            return fetch(pictures + "visitcamera.cfg") > 0 && fetch(pictures + "visitcamera0.jpg") > 0;
        });
        // Closing the broadcast on the caster side is what ends the listener's player, which then
        // reports that it closed.
        caster.CloseBroadDlg();
        ok();
        AppHarness.idleUntil("the broadcast's end closing the player",
                () -> message().equals("플레이어가 종료 되었습니다."));
        ok();
        assertTrue(listener.isFinishing());
    }

    // Job 38, the listener's voice (BroadListen): frames whose length prefix is cut by a read, and frames that
    // arrive together in one read, all play.
    @Test
    public void broadcastVoiceFramesCutOrJoinedAllPlay() throws Exception {
        VoiceCompressor compressor = new VoiceCompressor(VoiceCompressor.COMPRESS);
        // A frame of DEFAULTBUFFERSIZE zero bytes; `size` is the length of its compressed block.
        int size = compressor.Compress(new byte[BroadListen.DEFAULTBUFFERSIZE]);
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            // A four-byte little-endian length prefix: a size of 300 gives 0x2C, 0x01, 0, 0, so
            // only sizes up to 65535 fit in these two bytes.
            frames.write(new byte[] {(byte) size, (byte) (size >> 8), 0, 0});
            frames.write(compressor.GetCompressBlock(), 0, size);
        }
        AtomicInteger played = new AtomicInteger();
        // Each block written to an AudioTrack counts as one played frame.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.incrementAndGet());
        // A one-connection relay on the loopback address and a free port takes the place of the
        // broadcast server.
        try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AtomicInteger connected = new AtomicInteger();
            // The 7 passed here is the same number the relay echoes in its "1,7</>" answer.
            BroadListen listen = new BroadListen(relay.getInetAddress().getHostAddress(), relay.getLocalPort(), 7,
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // Only the connected message is counted; other messages from
                            // BroadListen are ignored.
                            if (msg.what == BroadListen.CONNECTLISTEN) connected.incrementAndGet();
                        }
                    });
            listen.Connect();
            Socket caster = relay.accept();
            // The listener's opening bytes are read and dropped before the relay answers;
            // readNBytes blocks until all 80 arrive or the stream ends.
            caster.getInputStream().readNBytes(80);
            OutputStream out = caster.getOutputStream();
            out.write("1,7</>".getBytes());
            AppHarness.idleUntil("the listener connected", () -> connected.get() == 1);
            byte[] all = frames.toByteArray();
            // Only half of the first length prefix is sent, and the pause lets the listener's read
            // return with just those two bytes.
            out.write(all, 0, 2);
            out.flush();
            Thread.sleep(300);
            // The rest of frame one and all of frames two and three then arrive in a single write.
            out.write(all, 2, all.length - 2);
            out.flush();
            AppHarness.idleUntil("three frames played", () -> played.get() == 3);
            listen.Stop();
        }
    }

    // Job 39: a lecture page asks to study a lecture; the identity photo is taken and checked
    // (CameraCaptureActivity, chkphotoforstudy.php), the lecture is downloaded and played in LecturePlayer
    // mode 1, and closing it stores the study (updatestudy.php).
    @Test
    public void internetLectureWithIdentityPhoto() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-player-39");
        String lecture = upload(record("study", 1));
        WebviewActivity web = web(main);
        // A lecture page asks to study the uploaded lecture; the dialog that follows is answered
        // yes, which starts the camera screen for a result.
        page(web, "lecturestudy</>" + lecture);
        ok();
        ShadowActivity.IntentForResult ask = shadowOf(web).getNextStartedActivityForResult();
        // The camera screen is built from the very intent the web screen started it with, so its
        // result can be handed back.
        CameraCaptureActivity camera = Robolectric.buildActivity(CameraCaptureActivity.class, ask.intent).setup().get();
        click(camera, "카메라 열기");
        // JpegCamera delivers a small JPEG, which the camera screen sends for checking before it
        // finishes.
        click(camera, "사진찍기");
        AppHarness.idleUntil("the photo checked", camera::isFinishing);
        // The camera's result code and data are passed back to the web screen, which then starts
        // the player.
        shadowOf(web).receiveResult(ask.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        LecturePlayer player = start(web, LecturePlayer.class);
        AppHarness.idleUntil("the lecture downloaded", () -> find(player.getWindow().getDecorView(), "재생") != null);
        click(player, "재생");
        AppHarness.idleUntil("the pen stroke of the lecture", () -> pixels(player, Color.BLUE) > 0);
        AppHarness.idleUntil("the end of the lecture", () -> !player.bPlayStart);
        // Leaving the player after the full lecture reports how much was studied; the yes answer
        // stores it through updatestudy.
        player.onBackPressed();
        assertTrue(message().contains("100% 공부하셨습니다."));
        ok();
        // Both the stored-study reply and a closing notice must be present before the last dialog
        // is answered.
        AppHarness.idleUntil("the study stored and the closing notice", () -> reply("updatestudy").startsWith("1</>") && alert() != null);
        ok();
        assertTrue(player.isFinishing());
    }

    // Without the camera permission the first tap only asks for it: the button still opens the camera.
    @Test
    public void cameraCaptureAsksBeforeItOpens() {
        HappyMainActivity main = AppHarness.member("dev-player-45c");
        // Only the camera permission is denied, on the application that the screen built below
        // belongs to.
        shadowOf(main.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        CameraCaptureActivity camera = Robolectric.buildActivity(CameraCaptureActivity.class, new Intent(main, CameraCaptureActivity.class)).setup().get();
        click(camera, "카메라 열기");
        // `find` skips views that are not visible, so the button must still be shown after the
        // first tap.
        assertTrue(find(camera.getWindow().getDecorView(), "카메라 열기") != null);
    }

    // The block list of the control bar plays the block picked (its slide, from its start), and the seek
    // bar shows the slide at the place dragged to.
    @Test
    public void blockListAndSeekBar() throws Exception {
        AppHarness.member("dev-player-list");
        // Two blocks: the first on the red slide with the stroke, the second on the blue slide.
        LectureActivity lecture = record("blocks", 2);
        lecture.PlayLecture();
        LecturePlayer player = start(lecture, LecturePlayer.class);
        click(player, "목록");
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<TextView> rows = new ArrayList<>();
        for (TextView t : find(list, TextView.class, new ArrayList<>()))
            if (t.getText().toString().equals("바로재생")) rows.add(t);
        assertEquals(2, rows.size());
        rows.get(1).performClick();
        // The second block plays on the blue slide, so while it plays no red is seen.
        AppHarness.idleUntil("the second block on the blue slide", () -> player.bPlayStart && pixels(player, Color.RED) == 0);
        // dragged back past the pen stroke of the first block, the stroke is drawn once
        SeekBar seek = find(player.getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0);
        // Setting the progress alone does not seek; the stop-tracking call is what the player acts
        // on.
        seek.setProgress(250);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // The seek finishes off the main thread, so the test sleeps and then runs what it posted
        // to the main looper.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A single stroke after seeking back past it shows that it was not added a second time.
        assertEquals(1, strokes(player));
        AppHarness.idleUntil("the end of the lecture", () -> !player.bPlayStart);
        // A change from the user at 900 shows the blue slide, and at 100 the red one, without
        // starting playback.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 900, true);
        assertEquals(0, pixels(player, Color.RED));
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 100, true);
        assertTrue(pixels(player, Color.RED) > 0);
        close(player);
    }

    // A block's preview in the block list stops when a block is played straight away from the list.
    @Test
    public void blockListPreviewStopsOnPlay() throws Exception {
        AppHarness.member("dev-player-preview");
        LectureActivity lecture = record("preview", 1);
        lecture.PlayLecture();
        LecturePlayer player = start(lecture, LecturePlayer.class);
        click(player, "목록");
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Starting the preview opens a media player held by the list dialog.
        find(list, "미리보기").performClick();
        View play = find(list, "바로재생");
        // The play-now listener is an inner object of an inner object of the dialog; two hops
        // through `outer` reach the dialog that holds the preview player.
        Object dlg = outer(outer(shadowOf(play).getOnClickListener()));
        // The preview's MediaPlayer is reached through the dialog's mediaPlayer field and that
        // object's own mediaPlayer field, read by LectureJobsTest.field.
        android.media.MediaPlayer preview = (android.media.MediaPlayer) LectureJobsTest.field(
                LectureJobsTest.field(dlg, "mediaPlayer"), "mediaPlayer");
        assertTrue(preview.isPlaying());
        play.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // END means the preview was released, not only paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        close(player);
    }

    /** The instance an inner class object belongs to. */
    static Object outer(Object inner) throws Exception {
        for (java.lang.reflect.Field f : inner.getClass().getDeclaredFields())
            if (f.getName().startsWith("this$")) {
                f.setAccessible(true);
                return f.get(inner);
            }
        throw new AssertionError("no outer instance of " + inner);
    }

    // What the player can't play is refused with its reason: a file that is no lecture or from a newer
    // version, an unknown lecture, a room without a lecture, and an uploaded lecture not being broadcast.
    @Test
    public void refusedLectures() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-player-refused");
        String room = upload(record("quiet", 1));
        // A file that does not begin with the MLKFILE line is refused with the player's first-line
        // message.
        assertEquals("첫줄은 <MLKFILE> 이어야 합니다. ", local(main, "<LECTURE>\n<END>\n"));
        // A header with version 2 is refused as coming from a newer version.
        assertEquals("상위 버전 파일 입니다.", local(main, "<MLKFILE>\nversion:2\nsize:320,180\n</MLKFILE>\n<END>\n"));
        WebviewActivity web = web(main);
        page(web, "lecturestudy</>99999");
        // This time the study dialog is answered with its negative button, and the player is still
        // started for the unknown lecture 99999.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        start(web, LecturePlayer.class);
        AppHarness.idleUntil("the lecture refused", () -> message().equals("강의 정보가 잘못 되었습니다."));
        // Room 99999 has no lecture, so the player refuses the room and closes after its alert is
        // answered.
        page(web, "onlectureroom</>99999</>0</>x.mlk");
        LecturePlayer student = start(web, LecturePlayer.class);
        AppHarness.idleUntil("the room refused", () -> message().equals("방정보가 없습니다."));
        ok();
        assertTrue(student.isFinishing());
        // The lecture exists and is uploaded, but no caster has opened it as a broadcast, so the
        // listener is refused.
        page(web, "onbroadcastroom</>" + room + "</>0</>quiet.mlk");
        LecturePlayer listener = start(web, LecturePlayer.class);
        AppHarness.idleUntil("the broadcast refused", () -> message().equals("방정보가 없습니다."));
        ok();
        assertTrue(listener.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The error the player shows for a local lecture file with that content. */
    static String local(Activity from, String mlk) throws Exception {
        // The file name carries the content's length, so two contents of different lengths are
        // kept in separate files.
        File f = new File(from.getExternalCacheDir(), "bad" + mlk.length() + ".mlk");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(mlk.getBytes("UTF-8"));
        }
        // Mode 0 is the local mode, in which the url extra is a path on the device.
        Intent intent = new Intent(from, LecturePlayer.class).putExtra("url", f.getPath()).putExtra("mode", 0);
        // setup runs the player's creation, where the file is read and any error alert is shown.
        Robolectric.buildActivity(LecturePlayer.class, intent).setup();
        return message();
    }

    /** The alert with a message on screen shown last. */
    static AlertDialog alert() {
        // Searched from the most recent dialog back, skipping dialogs that were dismissed or show
        // no message; null when none is left.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing() && shadowOf((AlertDialog) shown.get(i)).getMessage() != null)
                return (AlertDialog) shown.get(i);
        return null;
    }

    static String message() {
        // An empty string when no such alert is showing, so polling for a message never fails on
        // null.
        return alert() == null ? "" : shadowOf(alert()).getMessage().toString();
    }

    /** A camera whose pictures are small JPEGs, as a device's camera delivers them. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 64 by 48 green picture compressed as JPEG at quality 90; only the JPEG callback is
            // called, so it must not be null.
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.GREEN);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** The size of a file the file host serves, -1 when it has none. */
    static int fetch(String path) {
        try {
            // The file host's /image/ folder on AppHarness.HOST, over HTTPS.
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + AppHarness.HOST + "/image/" + path).openConnection();
            // With caches off the ResponseCache is not asked, so these checks never replace the
            // app's captured replies.
            c.setUseCaches(false);
            // The body's length on status 200, otherwise -1.
            return c.getResponseCode() == 200 ? c.getInputStream().readAllBytes().length : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /** What the stand-in answered the app, by page name, as the app reads it. */
    static final Map<String, ByteArrayOutputStream> replies = new ConcurrentHashMap<>();

    @Before
    public void watchReplies() {
        // Each test starts with no captured replies.
        replies.clear();
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Nothing is ever served from the cache, so every request goes to the server.
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection conn) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The connection copies the response body into this stream as the app reads it, so
                // a reply holds only what has been read so far.
                replies.put(uri.getPath().replaceFirst(".*/", "").replaceFirst("\\.php$", ""), body);
                return new CacheRequest() {
                    @Override
                    public OutputStream getBody() {
                        return body;
                    }

                    @Override
                    public void abort() {
                    }
                };
            }
        });
    }

    @After
    public void stopWatching() {
        // Removing the process-wide cache keeps it from capturing requests in other test classes.
        ResponseCache.setDefault(null);
    }

    static String reply(String page) {
        ByteArrayOutputStream b = replies.get(page);
        // An empty string when that page has not answered yet.
        return b == null ? "" : b.toString();
    }

    /** Uploads the lecture as its upload menu does (port-2000 files, then upload_lecture.php); its record number. */
    static String upload(LectureActivity lecture) {
        lecture.Lecturerecord.Upload();
        AppHarness.idleUntil("the lecture uploaded", () -> message().equals("업로드 되었습니다."));
        ok();
        // The record number is the second "</>" field of the reply, so "1</>57" gives "57".
        return reply("upload_lecture").split("</>")[1];
    }

    /** A lecture page the main page opens in a web screen; the test plays the pages through their customermanager bridge. */
    static WebviewActivity web(HappyMainActivity main) {
        // The main page's bridge command opens a web screen on the lecture list; `start` then
        // asserts that a WebviewActivity was started.
        page(main, "newwebview</>lecturelist.php</>kind=1</>강의");
        return start(main, WebviewActivity.class);
    }

    static void page(Activity a, String command) {
        Object bridge = null;
        // The bridge is taken from the first WebView in the tree that has a "customermanager"
        // interface.
        for (WebView v : find(a.getWindow().getDecorView(), WebView.class, new ArrayList<>()))
            if (bridge == null) bridge = shadowOf(v).getJavascriptInterface("customermanager");
        try {
            // viewinfo is found and called by reflection, with access forced in case the bridge's
            // class is not public.
            java.lang.reflect.Method m = bridge.getClass().getMethod("viewinfo", String.class);
            m.setAccessible(true);
            m.invoke(bridge, command);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Running the main looper lets the screens and dialogs the command posts appear before the
        // test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first walk that includes `v` itself and collects views of any visibility, in tree
     * order.
     */
    static <T extends View> List<T> find(View v, Class<T> cls, List<T> found) {
        if (cls.isInstance(v)) found.add(cls.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, found);
        return found;
    }

    /**
     * Records a lecture the way LectureActivity does: two slides (red, blue), a voice block on the red slide
     * during which a blue stroke is drawn, with more blocks a block on the blue slide, then saved to its .mlk.
     */
    static LectureActivity record(String name, int blocks) throws Exception {
        // Camera 0 faces the back and camera 1 the front, and a QVGA profile is registered for
        // camera 0, for LectureActivity's camera setup.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_QVGA,
                ShadowCamcorderProfile.createProfile(30, 7, 2, 2, 512000, 15, 320, 240, 3, 96000, 44100, 1));
        LectureActivity lecture = Robolectric.buildActivity(LectureActivity.class).setup().get();
        // Two slide files filled with solid red and blue, so the player's pixel counts tell the
        // slides apart.
        lecture.mPanView.SetImageList(new String[] {slide(lecture, "red.png", Color.RED), slide(lecture, "blue.png", Color.BLUE)});
        lecture.RecordStart(name);
        lecture.SelectColor = Color.BLUE;
        for (int i = 0; i < blocks; i++) {
            if (i > 0) lecture.mPanView.NextImage();
            // The block being recorded is the last one in the chain from the root.
            LectureRecord.RecordBlock block = lecture.Lecturerecord.getRoot();
            while (block.next != null) block = block.next;
            // the voice the microphone records; as recorded, and where a player downloads it
            String voice = lecture.Lecturerecord.DirPath + "/" + block.getRecordfile();
            // 2048 zero bytes are written in place of the microphone's recording.
            try (FileOutputStream out = new FileOutputStream(voice)) {
                out.write(new byte[2048]);
            }
            // Both the recorded path and the download path get a 1500 ms media entry, so the
            // shadow media player can prepare the voice in either place.
            for (String path : new String[] {voice, lecture.getExternalCacheDir() + "/moduhamgedata/" + name + "/" + block.getRecordfile()})
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
            // The stroke begins 300 ms into the block, giving it a time inside the voice.
            Thread.sleep(300);
            // Only the first block, on the red slide, gets the stroke: (40, 40), then (120, 60),
            // then (200, 80).
            if (i == 0) {
                touch(lecture.mPanView, MotionEvent.ACTION_DOWN, 40, 40);
                touch(lecture.mPanView, MotionEvent.ACTION_MOVE, 120, 60);
                touch(lecture.mPanView, MotionEvent.ACTION_UP, 200, 80);
            }
            // Together with the first sleep, each block lasts about 1.5 s, the duration registered
            // for its voice.
            Thread.sleep(1200);
        }
        // Saving writes the lecture's .mlk file, which the player and upload then read.
        lecture.SaveLecture();
        return lecture;
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the pool once dispatched.
        e.recycle();
    }

    static String slide(Activity a, String name, int color) throws Exception {
        File f = new File(a.getExternalCacheDir(), name);
        // A 32 by 18 bitmap of one colour, written as PNG so the colour stays exact.
        Bitmap b = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The activity the given one started last, created as the system would. */
    static <T extends Activity> T start(Activity from, Class<T> cls) {
        // Taking the intent removes it from the queue, so each call sees the next activity started
        // after the one before.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through creation, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** How many pixels of that colour the player's lecture pan shows. */
    static int pixels(LecturePlayer player, int color) {
        View pan = player.Mainframe.Playpan;
        ViewGroup.LayoutParams lp = pan.getLayoutParams();
        // The pan's layout params must hold pixel sizes, since they give the bitmap's width and
        // height.
        Bitmap b = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888);
        pan.draw(new Canvas(b));
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color) n++;
        return n;
    }

    /** How many pen strokes the player's lecture pan holds. */
    static int strokes(LecturePlayer player) throws Exception {
        // The pan's strokes are a chain of PointBlockList nodes starting at its private pRoot
        // field.
        java.lang.reflect.Field root = player.Mainframe.Playpan.getClass().getDeclaredField("pRoot");
        root.setAccessible(true);
        int n = 0;
        for (PointBlockList b = (PointBlockList) root.get(player.Mainframe.Playpan); b != null; b = b.next)
            if (b.Points != null) n++;
        return n;
    }

    /** The user closes the player: back, then yes, then the closing notice. */
    static void close(LecturePlayer player) {
        player.onBackPressed();
        // The first yes confirms leaving, the second answers the closing notice.
        ok();
        ok();
        assertTrue(player.isFinishing());
    }

    /** Answers the dialog shown last with its positive button. */
    static void ok() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the button's effects, such as a next dialog, happen before
        // the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the visible view that shows exactly that text. */
    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no button " + text, v != null);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // An invisible or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The text must match exactly; the first match in tree order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** What the system's screen-capture consent returns: the projection token. */
    static Intent projection() {
        Binder token = new Binder() {
            // Every boolean method of the projection answers true and every int method 0, asBinder
            // returns this binder, and any other method returns null.
            IInterface impl = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                    new Class<?>[] {IMediaProjection.class}, (p, m, args) -> m.getReturnType() == boolean.class ? true
                            : m.getReturnType() == int.class ? 0 : m.getName().equals("asBinder") ? this : null);

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Whatever interface is asked for, the projection proxy is returned.
                return impl;
            }
        };
        Bundle extras = new Bundle();
        // The token is put under the extra key from which the platform's projection manager reads
        // the projection binder.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }
}
