package com.zensaren.client.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zensaren.apifunc.ContentDocObject;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.LmemakerView;
import com.zensaren.apifunc.PhotoScaleView;
import com.zensaren.frame.ContentEditorMainframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Jobs 13 (LMS whiteboard and picker), 31 (content editor), 32 (photo viewers), 33 (QR/barcode scan). */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    // Job 13: the web page opens the whiteboard; a lecture is drawn, recorded, uploaded (port 2000 and
    // addlms.php), then picked from the lecture list and played from its uploaded copy.
    @Test
    public void lmsWhiteboardRecordsUploadsAndPicksALecture() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-lms");
        WebviewActivity web = web(main, "lmsmain.php");
        page(web, "lmsmaker</>");
        assertTrue(web.isFinishing());
        View screen = main.getWindow().getDecorView();
        clickText(screen, "녹음시작");
        View subject = dialog("제목을 입력하세요.");
        find(subject, EditText.class, e -> true).get(0).setText("Fractions");
        List<View> buttons = find(subject, View.class, v -> v.hasOnClickListeners() && v.isShown());
        buttons.get(buttons.size() - 1).performClick();
        LmemakerView board = find(screen, LmemakerView.class, v -> true).get(0);
        touch(board, MotionEvent.ACTION_DOWN, 20, 20);
        touch(board, MotionEvent.ACTION_MOVE, 80, 120);
        touch(board, MotionEvent.ACTION_UP, 80, 120);
        // The recorder is a shadow that writes nothing: leave the voice files the lecture names.
        main.Lmsmakerframe.SaveFile();
        File lms = cacheFiles("\\d+\\.lms").get(0);
        assertTrue(read(lms).contains("</>2<@>"));  // the stroke
        for (String record : read(lms).split("</>"))
            if (record.startsWith("6<@>")) write(cache(record.split("<@>")[3]), "voice".getBytes());
        clickText(dialog("저장하기"), "저장하기");
        AppHarness.idleUntil("the lecture uploaded", () -> "서버에 저장하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        String url = String.format("http://%s/image/lmsbox/%010d/%s", AppHarness.HOST,
                Integer.parseInt(main.dbManager.getIdx()), lms.getName());
        assertArrayEquals(Files.readAllBytes(lms.toPath()), fetch(url));

        Files.copy(lms.toPath(), cache("temp.lms").toPath());  // a lecture the player downloaded is not listed
        clickText(dialog("강의리스트"), "강의리스트");
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        LmsManagerActivity manager = Robolectric.buildActivity(LmsManagerActivity.class, pick).setup().get();
        List<TextView> rows = find(manager.getWindow().getDecorView(), TextView.class, View::hasOnClickListeners);
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        Intent result = shadowOf(manager).getResultIntent();
        assertEquals(rows.get(0).getText() + "</>" + url, result.getStringExtra("result"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LmePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("file"));
        assertEquals(1, player.getIntExtra("mode", 0));
    }

    // Job 33: the main screen's QR button scans a frame; a friend card goes to QrcodeActivity, which
    // opens the card page.
    @Test
    public void qrScanFromMainScreenRoutesTheCode() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-qr");
        clickText(main.getWindow().getDecorView(), HappyString.hString.getstrGetQrcode());
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("qrcode", scan.getStringExtra("mode"));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        String code = "http://www.store-server.example/myinfo.php?idx=77";
        Intent result = decode(capture, new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200), false);
        assertEquals("QR_CODE", result.getStringExtra("BarcodeFormat"));
        assertEquals("URI", result.getStringExtra("BarcodeType"));
        assertEquals(code, result.getStringExtra("BarcodeMetadata"));

        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), route.getComponent().getClassName());
        QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class, route).setup().get();
        Intent card = shadowOf(qr).getNextStartedActivity();
        assertTrue(card.getStringExtra("url"), card.getStringExtra("url").contains("&friendidx=77&deviceid=dev-ed-qr"));
        assertTrue(qr.isFinishing());
        // an attendance code a lecture page had drawn opens the attendance page
        WebviewActivity lecture = web(main, "lecture.php");
        page(lecture, "attendqrcode</>33");
        QrcodeView attend = Robolectric.buildActivity(QrcodeView.class, shadowOf(lecture).getNextStartedActivity()).setup().get();
        assertTrue(MainJobsTest.routed(main, MainJobsTest.scanned(attend)).endsWith("/moduinattend.php?33&deviceid=dev-ed-qr"));
        // a square's invite code, scanned by another member, opens the square's page
        WebviewActivity square = web(main, "thenview_android_new2.php");
        page(square, "squareqrcode</>45");
        Intent invite = MainJobsTest.scanned(
                Robolectric.buildActivity(QrcodeView.class, shadowOf(square).getNextStartedActivity()).setup().get());
        assertTrue(MainJobsTest.routed(AppHarness.member("dev-ed-qr2"), invite)
                .endsWith("/moduhamge10/thenview_android_new2.php?deviceid=dev-ed-qr2&mailidx=45"));
    }

    // Job 33: a web page scans a product barcode; a QR code in the frame is not taken in barcode mode.
    @Test
    public void barcodeScanFromWebPageLoadsTheCodePage() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-bar");
        WebviewActivity web = web(main, "goodslist.php");
        page(web, "barcode</>goodsinfo.php,shop=3");
        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.onPreviewFrame(frame(capture, new QRCodeWriter().encode("qr text", BarcodeFormat.QR_CODE, 200, 200), false),
                capture.mCamera);
        AppHarness.idleUntil("the QR frame refused", () -> !capture.bDecoding);
        assertFalse(capture.isFinishing());
        Intent result = decode(capture, new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 300, 200), true);
        assertEquals("EAN_13", result.getStringExtra("BarcodeFormat"));
        assertEquals("PRODUCT", result.getStringExtra("BarcodeType"));
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, result);
        assertTrue(webView(web).getUrl(), webView(web).getUrl().endsWith(
                "/moduhamge10/goodsinfo.php?deviceid=dev-ed-bar&shop=3&code=4006381333931"));
    }

    // Job 33: the camera permission denied (or never to be asked again): the scanner ends as a back
    // press ends it, in place of asking again on each resume.
    @Test
    public void qrScanWithTheCameraDeniedEndsTheScanner() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-qrno");
        shadowOf(main.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        clickText(main.getWindow().getDecorView(), HappyString.hString.getstrGetQrcode());
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertNotNull(shadowOf(capture).getLastRequestedPermission());
        capture.onRequestPermissionsResult(1000, new String[]{android.Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
    }

    // Job 33: the camera held by another app when the scanner opens: it stays open with no camera,
    // as on a phone with none, in place of crashing.
    @Test
    @Config(shadows = BusyCamera.class)
    public void qrScanWithABusyCameraStaysOpen() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-qrbusy");
        clickText(main.getWindow().getDecorView(), HappyString.hString.getstrGetQrcode());
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertNull(capture.mCamera);
        assertFalse(capture.isFinishing());
    }

    /** A camera as a phone has it while another app holds it: open fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    // Job 33: QrcodeResultActivity's steps; nothing in the app starts it, so it is started as a scan
    // result would start it.
    @Test
    public void qrcodeResultSplitsThePriceIntoMileageAndCoin() {
        AppHarness.member("dev-ed-qres");
        Intent scan = new Intent().putExtra("BarcodeFormat", "QR_CODE").putExtra("BarcodeType", "URI")
                .putExtra("BarcodeMetadata", "http://www.storely.example/storeinfo.php?storenum=5");
        QrcodeResultActivity result = Robolectric.buildActivity(QrcodeResultActivity.class, scan).setup().get();
        result.OnPostExecute("3\nx\nCafe\n1000\n300\n200");
        assertEquals(View.VISIBLE, result.milegepayframe.getVisibility());
        assertEquals("300", result.qcmilegepayedit.getText().toString());
        assertEquals("200", result.qchappycoinpayedit.getText().toString());
        result.OnPostExecute("3\nx\nCafe\n1000\n300\n800");
        assertEquals("700", result.qchappycoinpayedit.getText().toString());
        result.OnPostExecute("3\nx\nCafe\n1000\n1500\n200");
        assertEquals("1000", result.qcmilegepayedit.getText().toString());
        result.OnPostExecute("2\nx\nCafe\n1000\n50");
        assertEquals(View.VISIBLE, result.milegeframe.getVisibility());
        assertEquals("Cafe", result.qcstorename.getText().toString());
        result.OnPostExecute("4");
        assertTrue(result.isFinishing());
    }

    // Job 32: a web page shows a photo by URL; a photo sent in a 1:1 room opens by URL over its cached
    // thumbnail; a group room opens a local photo full screen; a shop's order page opens in WebRoopActivity.
    @Test
    public void photoViewersShowTheirPhotoAndPage() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-photo");
        WebviewActivity web = web(main, "story.php");
        page(web, "photoview</>https://" + AppHarness.HOST + "/image/story/p1.jpg");
        Intent show = shadowOf(web).getNextStartedActivity();
        PhotoWebViewActivity photoweb = Robolectric.buildActivity(PhotoWebViewActivity.class, show).setup().get();
        assertTrue(shadowOf(photoweb.webview).getLastLoadDataWithBaseURL().data.contains("/image/story/p1.jpg"));

        File photo = cache("sent.jpg");
        jpeg(photo, 300, 200);
        main.SetChatRoom("1", "2", "0", AppHarness.HOST, "0", "friend", "0");
        main.onActivityResult(HappyMainActivity.PICK_FROM_GALLERY, Activity.RESULT_OK,
                new Intent().putExtra("data", "1").putExtra("path", photo.getPath()));
        ViewGroup room = main.Htelframe.getMainLayout();
        find(room.getChildAt(room.getChildCount() - 1), View.class, View::hasOnClickListeners).get(0).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        PhotoWebViewActivity sentweb = Robolectric.buildActivity(PhotoWebViewActivity.class, sent).setup().get();
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(sentweb.webview).getLastLoadDataWithBaseURL();
        assertTrue(shown.data, shown.data.contains("src='https://" + AppHarness.HOST + "/image/"));
        String thumb = shown.data.replaceAll(".*background:url\\(([^)]*)\\).*", "$1");
        assertTrue(thumb, new File(Uri.parse(shown.baseUrl + thumb).getPath()).exists());

        // A group room shows a photo whose path is not on the server from the local file.
        MultiChatActivity group = Robolectric.buildActivity(MultiChatActivity.class,
                new Intent(main, MultiChatActivity.class).putExtra("roomidx", "5")).setup().get();
        group.Mainframe.ShowPhoto(photo.getPath(), "0");
        Intent full = shadowOf(group).getNextStartedActivity();
        PhotoViewActivity local = Robolectric.buildActivity(PhotoViewActivity.class, full).setup().get();
        assertEquals(1, find(local.getWindow().getDecorView(), PhotoScaleView.class, v -> true).size());
        assertFalse(local.isFinishing());

        String order = "https://" + AppHarness.HOST + "/moduhamge10/bedal_orderinfochat.php?deviceid=dev-ed-photo&shopidx=4&roomidx=9";
        WebRoopActivity roop = Robolectric.buildActivity(WebRoopActivity.class,
                new Intent(main, WebRoopActivity.class).putExtra("url", order)).setup().get();
        assertEquals(order, shadowOf(roop.webview).getLastLoadedUrl());
        roop.onBackPressed();
        assertTrue(roop.isFinishing());
    }

    // Job 31: a web page opens the editor for new content; text, a photo drawn over the text, a photo,
    // video, voice, document, LMS, mind map and a content link go in; save uploads the files, registers
    // the content (contentadd_mdh.php) and hands its infoidx back to the page.
    @Test
    public void contentEditorMakesAndSavesNewContent() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-new");
        WebviewActivity web = web(main, "storylist.php");
        page(web, "exewithinfo</>nc1,My story,0,0,storyview.php,story,mailbox,0,0,0,summary");
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        ContentEditorActivity ed = Robolectric.buildActivity(ContentEditorActivity.class, open).setup().get();
        ContentEditorMainframe frame = ed.Mainframe;
        frame.AddTextObject();
        List<EditText> edits = find(ed.getWindow().getDecorView(), EditText.class, e -> true);
        edits.get(edits.size() - 1).setText("Hello content");
        File photo = cache("pick.jpg");
        jpeg(photo, 400, 300);
        frame.LoadPhotoDraw();
        pick(ed, photo);
        frame.LoadPhoto();
        pick(ed, photo);
        File video = cache("clip.mp4");
        write(video, new byte[3000]);
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        frame.LoadVideo();
        pick(ed, video);
        write(cache("temp.3gp"), "voice".getBytes());
        frame.LoadRecord();
        answer(ed, new Intent());
        frame.LoadDocument();
        answer(ed, new Intent().putExtra("result", "docs/0000000001|plan.pdf|the plan"));
        frame.LoadLms();
        answer(ed, new Intent().putExtra("result", "Fractions</>http://" + AppHarness.HOST + "/image/lmsbox/0000000001/1.lms"));
        frame.LoadMindmap();
        answer(ed, new Intent().putExtra("result", "Plans,m12"));
        frame.SelectLinkContent();
        answer(ed, new Intent().putExtra("result", "4711"));
        clickText(ed.getWindow().getDecorView(), "저장");
        AppHarness.idleUntil("the content saved", ed::isFinishing);

        String infoidx = shadowOf(ed).getResultIntent().getStringExtra("infoidx");
        shadowOf(web).receiveResult(open, Activity.RESULT_OK, shadowOf(ed).getResultIntent());
        assertTrue(webView(web).getUrl(), webView(web).getUrl().endsWith("/storyview.php?deviceid=dev-ed-new&info=" + infoidx));
        String[] info = new String(fetch("http://" + AppHarness.HOST + "/moduhamge10/getcontentinfo.php?info=nc1"), "UTF-8").split("</>");
        assertEquals("mailbox", info[3]);
        for (String file : info[1].split(",")) {
            String[] nameSize = file.split("=");
            assertEquals(file, Long.parseLong(nameSize[1]), fetch("http://" + AppHarness.HOST + "/image/mailbox/" + nameSize[0]).length);
        }
        assertEquals(5, info[1].split(",").length);
        String saved = read(cache("nc1.mdh"));
        for (String part : new String[] {"Hello content", "plan.pdf", "Fractions", "Plans", "4711"})
            assertTrue(part, saved.contains(part));
        assertArrayEquals(saved.getBytes("UTF-8"), fetch("http://" + AppHarness.HOST + "/image/mailbox/nc1.mdh"));
        // The document record of the .sml file loads back whole, its description included.
        String sml = java.util.Arrays.stream(read(cache("nc1.sml")).split("</>")).filter(r -> r.startsWith("8<@>")).findFirst().get();
        ContentDocObject doc = new ContentDocObject(ed, frame);
        doc.LoadServerData(sml, 0);
        assertEquals(sml, doc.GetServerData());
        // A saved document item whose width ratio is below 100 loads too, keeping its ratio.
        String narrow = doc.GetSaveData().replaceFirst("<@>100<@>", "<@>50<@>");
        ContentDocObject loaded = new ContentDocObject(ed, frame);
        loaded.LoadInfoData(narrow, 0);
        assertEquals(narrow, loaded.GetSaveData());
        // So do LMS and mind map items.
        for (com.zensaren.apifunc.ContentTextObject item : new com.zensaren.apifunc.ContentTextObject[] {
                new com.zensaren.apifunc.ContentLmsObject(ed, frame), new com.zensaren.apifunc.ContentMindmapObject(ed, frame)}) {
            String half = item.GetSaveData().replaceFirst("<@>100<@>", "<@>50<@>");
            item.LoadInfoData(half, 0);
            assertEquals(half, item.GetSaveData());
        }
    }

    // Job 31: the size button with no object picked does nothing; a save whose registration cannot
    // reach the server hides its progress, and saved again, the text file holds the text once.
    @Test
    public void contentEditorSavesAgainAfterAFailedRegistration() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-again");
        WebviewActivity web = web(main, "storylist.php");
        page(web, "exewithinfo</>ag1,My story,0,0,storyview.php,story,mailbox,0,0,0,summary");
        ContentEditorActivity ed = Robolectric.buildActivity(ContentEditorActivity.class,
                shadowOf(web).getNextStartedActivityForResult().intent).setup().get();
        ed.Mainframe.ObjectMode();
        clickText(ed.getWindow().getDecorView(), "크기비율");
        ed.Mainframe.AddTextObject();
        List<EditText> edits = find(ed.getWindow().getDecorView(), EditText.class, e -> true);
        edits.get(edits.size() - 1).setText("Twice saved");
        View progress = (View) find(ed.getWindow().getDecorView(), android.widget.ProgressBar.class, p -> true).get(0).getParent();
        String[] hosts = HappyString.strHostadress.clone();
        java.util.Arrays.fill(HappyString.strHostadress, AppHarness.HOST + ":1");
        try {
            clickText(ed.getWindow().getDecorView(), "저장");
            AppHarness.idleUntil("the progress hidden", () -> progress.getVisibility() == View.GONE);
        } finally {
            System.arraycopy(hosts, 0, HappyString.strHostadress, 0, hosts.length);
        }
        assertFalse(ed.isFinishing());
        clickText(ed.getWindow().getDecorView(), "저장");
        AppHarness.idleUntil("the content saved", ed::isFinishing);
        assertEquals("Twice saved", read(cache("ag1.txt")));
    }

    // Job 31: the page's contenteditor command edits version 2 content (contentadd_mdh_new.php with
    // its folder and file host); opened again without the cached copy, the editor downloads it.
    @Test
    public void contentEditorOpensSavedContentFromTheServer() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-open");
        WebviewActivity web = web(main, "mycontent.php");
        String idx = main.dbManager.getIdx();
        String args = "oc1,%s," + idx + ",content/" + idx + "," + AppHarness.HOST + ",story,0,0,contentview.php,0,0,0,Notes";
        page(web, "contenteditor</>" + String.format(args, "new"));
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        ContentEditorActivity ed = Robolectric.buildActivity(ContentEditorActivity.class, open).setup().get();
        ed.Mainframe.AddTextObject();
        List<EditText> edits = find(ed.getWindow().getDecorView(), EditText.class, e -> true);
        edits.get(edits.size() - 1).setText("Saved words");
        File photo = cache("pick.jpg");
        jpeg(photo, 400, 300);
        ed.Mainframe.LoadPhoto();
        pick(ed, photo);
        clickText(ed.getWindow().getDecorView(), "저장");
        AppHarness.idleUntil("the content saved", ed::isFinishing);
        assertNotNull(shadowOf(ed).getResultIntent().getStringExtra("infoidx"));
        shadowOf(web).receiveResult(open, Activity.RESULT_OK, shadowOf(ed).getResultIntent());
        assertTrue(webView(web).getUrl().endsWith("/contentview.php?deviceid=dev-ed-open"));

        for (File f : cacheFiles("oc1.*")) assertTrue(f.delete());
        page(web, "contenteditor</>" + String.format(args, "open"));
        ContentEditorActivity again = Robolectric.buildActivity(ContentEditorActivity.class,
                shadowOf(web).getNextStartedActivityForResult().intent).setup().get();
        AppHarness.idleUntil("the content downloaded", () -> !find(again.getWindow().getDecorView(), TextView.class,
                t -> !(t instanceof EditText) && "Saved words".contentEquals(t.getText())).isEmpty());
        assertEquals(1, cacheFiles("oc1\\d+\\.jpg").size());
    }

    // Job 31: text-only mode: writetext opens the editor without the subject bar and refuses an empty
    // save; the saved text's infoidx goes back to the page, and modifytext opens it again.
    @Test
    public void contentEditorTextOnlyMode() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-text");
        WebviewActivity web = web(main, "mailview.php");
        String square = new String(fetch("http://" + AppHarness.HOST + "/moduhamge10/makethenrrom.php?deviceid=dev-ed-text&info=sq"),
                "UTF-8").split("</>")[1];
        page(web, "writetext</>thwritetext.php,mailidx=" + square + ",self");
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        ContentEditorActivity ed = Robolectric.buildActivity(ContentEditorActivity.class, open).setup().get();
        List<EditText> edits = find(ed.getWindow().getDecorView(), EditText.class, e -> true);
        assertFalse(edits.get(0).isShown());
        clickText(ed.getWindow().getDecorView(), "저장");
        assertTrue(dialog("입력된 데이터가 없습니다.").isShown());
        assertFalse(ed.isFinishing());
        ed.Mainframe.AddTextObject();
        edits = find(ed.getWindow().getDecorView(), EditText.class, e -> true);
        edits.get(edits.size() - 1).setText("Only words");
        clickText(ed.getWindow().getDecorView(), "저장");
        AppHarness.idleUntil("the text saved", ed::isFinishing);
        shadowOf(web).receiveResult(open, Activity.RESULT_OK, shadowOf(ed).getResultIntent());

        String tag = open.getStringExtra("imgtag");
        page(web, "modifytext</>" + square + "," + tag + ".tml,thwritetext.php,self");
        Intent modify = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(2, modify.getIntExtra("onlytext", 0));
        ContentEditorActivity again = Robolectric.buildActivity(ContentEditorActivity.class, modify).setup().get();
        assertFalse(find(again.getWindow().getDecorView(), EditText.class, e -> true).get(0).isShown());
        assertEquals(1, find(again.getWindow().getDecorView(), TextView.class,
                t -> !(t instanceof EditText) && "Only words".contentEquals(t.getText())).size());
    }

    // Job 13: while recording, after a first photo, a picked item with no file path leaves the
    // photo on the board and the voice recording on; a photo too big for memory leaves a blank
    // background, and the lecture records it.
    @Test
    public void lmsWhiteboardPhotosThatDoNotLoad() throws Exception {
        HappyMainActivity main = AppHarness.member("dev-ed-lmsbig");
        page(web(main, "lmsmain.php"), "lmsmaker</>");
        View screen = main.getWindow().getDecorView();
        clickText(screen, "녹음시작");
        View subject = dialog("제목을 입력하세요.");
        find(subject, EditText.class, e -> true).get(0).setText("Big");
        List<View> buttons = find(subject, View.class, v -> v.hasOnClickListeners() && v.isShown());
        buttons.get(buttons.size() - 1).performClick();
        File first = cache("first.jpg"), big = cache("big.jpg");
        jpeg(first, 40, 30);
        jpeg(big, 40, 30);
        clickText(screen, "사진");
        pick(main, first);
        LmemakerView board = find(screen, LmemakerView.class, v -> true).get(0);
        Uri cloud = Uri.parse("content://picker.example/cloud");
        shadowOf(main.getContentResolver()).setCursor(cloud, new PathCursor(null));
        clickText(screen, "사진");
        answer(main, new Intent().setData(cloud));
        assertFalse(((android.graphics.drawable.BitmapDrawable) board.getDrawable()).getBitmap().isRecycled());
        // A decode this size runs out of memory on any phone.
        org.robolectric.shadows.ShadowBitmapFactory.provideWidthAndHeightHints(big.getPath(), 1, Integer.MAX_VALUE);
        clickText(screen, "사진");
        pick(main, big);
        assertEquals("메모리 부족으로 사진을 로드 할수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.graphics.drawable.BitmapDrawable) board.getDrawable()).getBitmap().isRecycled());
        main.Lmsmakerframe.SaveFile();
        String lms = read(cacheFiles("\\d+\\.lms").get(0));
        assertEquals(3, lms.split("</>1<@>", -1).length - 1);  // images
        assertEquals(4, lms.split("</>6<@>", -1).length - 1);  // voice files
    }

    // ------------------------------------------------------------------ helpers

    /** A web screen of the app's host, as the app opens it. */
    static WebviewActivity web(Activity from, String page) {
        Intent intent = new Intent(from, WebviewActivity.class)
                .putExtra("url", "https://" + AppHarness.HOST + "/moduhamge10/" + page).putExtra("title", page);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /** The web view the page runs in, the one that offers the customermanager bridge. */
    static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class,
                v -> shadowOf(v).getJavascriptInterface("customermanager") != null).get(0);
    }

    /** Plays the page's part: customermanager.viewinfo(info), as its script would call it. */
    static void page(Activity activity, String info) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("customermanager");
        java.lang.reflect.Method viewinfo = bridge.getClass().getMethod("viewinfo", String.class);
        viewinfo.setAccessible(true);
        viewinfo.invoke(bridge, info);
        AppHarness.idleUntil("the page command", () -> true);
    }

    static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        collect(root, type, test, found);
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, Predicate<T> test, List<T> found) {
        if (type.isInstance(v) && test.test(type.cast(v))) found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, test, found);
    }

    /** Clicks the view showing the text, or the nearest of its parents that takes clicks. */
    static void clickText(View root, String text) {
        List<TextView> views = find(root, TextView.class, t -> text.contentEquals(t.getText()));
        assertFalse("no view shows " + text, views.isEmpty());
        View v = views.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppHarness.idleUntil("the click", () -> true);
    }

    /** The window of the shown dialog that holds the text. */
    static View dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (!find(d.getWindow().getDecorView(), TextView.class, t -> text.contentEquals(t.getText())).isEmpty())
                return d.getWindow().getDecorView();
        throw new AssertionError("no dialog shows " + text);
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Feeds one camera frame showing the code, as the preview callback would, and waits for the result. */
    static Intent decode(CaptureActivity capture, BitMatrix code, boolean across) {
        capture.onPreviewFrame(frame(capture, code, across), capture.mCamera);
        AppHarness.idleUntil("the code decoded", capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        return shadowOf(capture).getResultIntent();
    }

    /**
     * An NV21 preview frame of the camera's size with the code in its luminance plane; "across" lays
     * it the way a code held level on the portrait screen lies in the landscape sensor's frame.
     */
    static byte[] frame(CaptureActivity capture, BitMatrix code, boolean across) {
        Camera.Size size = capture.mCamera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] data = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(data, (byte) 128);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int cx = across ? h - 1 - y : x - (w - code.getWidth()) / 2, cy = across ? x : y - (h - code.getHeight()) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                data[y * w + x] = (byte) (dark ? 0 : 255);
            }
        return data;
    }

    static File cache(String name) {
        return new File(HappyMainActivity.hMainActivity.getExternalCacheDir(), "zensaren/" + name);
    }

    static List<File> cacheFiles(String pattern) {
        List<File> files = new ArrayList<>();
        for (File f : cache("").listFiles())
            if (f.getName().matches(pattern)) files.add(f);
        return files;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    static void write(File f, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }

    static void jpeg(File f, int width, int height) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** What the stand-in serves at the address (the app's http:// addresses go over https). */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url.replace("http://", "https://")).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Answers the picker the editor just started, as the picker would. */
    static void answer(Activity activity, Intent result) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        AppHarness.idleUntil("the picked item", () -> true);
    }

    /** Answers the gallery the editor just started with the file, by a content URI as a gallery does. */
    static void pick(Activity activity, File file) {
        Uri uri = Uri.parse("content://picker.example/" + file.getName());
        shadowOf(activity.getContentResolver()).setCursor(uri, new PathCursor(file.getPath()));
        answer(activity, new Intent().setData(uri));
    }

    /** What a media picker's content URI resolves to: one row whose "_data" is the file. */
    static final class PathCursor extends BaseCursor {
        final String path;
        boolean moved;

        PathCursor(String path) {
            this.path = path;
        }

        @Override
        public boolean moveToNext() {
            return !moved && (moved = true);
        }

        @Override
        public boolean moveToFirst() {
            return moved = true;
        }

        @Override
        public int getColumnIndex(String column) {
            return 0;
        }

        @Override
        public int getColumnIndexOrThrow(String column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return path;
        }

        @Override
        public void close() {
        }
    }
}
