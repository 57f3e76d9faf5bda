/*
 * Robolectric tests that drive the app's web screens by calling, through reflection, the methods
 * of the JavaScript bridge each page registers as "customermanager". After each call they check
 * the page URL the WebView last loaded, the activities started, the dialogs and toasts shown, or
 * the server's own answers read through AppHarness.post. Each test makes a member with
 * AppHarness.member, opens a page from the main screen or a square, and plays commands in the
 * "</>"-separated form the bridge's viewinfo takes. Helpers walk the view tree to find text,
 * images, fields and bridges, and use AppHarness.idleUntil for work that finishes later. Two tests
 * overwrite the shared static HappyString.strHostadress array and copy the saved hosts back in a
 * finally block.
 */
package com.zensaren.client.android;

import static com.zensaren.client.android.AppHarness.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/** Jobs 17-30: the web screen (WebviewActivity hosting WebViewFrame), its pages played through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Base folder of every expected page URL; the asserts expect each page the bridge loads to sit
     * under this folder on AppHarness.HOST.
     */
    static final String PAGES = "https://" + AppHarness.HOST + "/moduhamge10/";

    // Job 17: the main screen opens a page; the page sets its title, a back page, loads another, opens a new screen and closes.
    @Test
    public void browseAndGoBack() {
        HappyMainActivity main = AppHarness.member("dev-web-17");
        String dev = main.dbManager.getDeviceId();
        click(main, "내 비즈니스");
        // open consumes the intent main started last, so the click must have started a
        // WebviewActivity or the assertion inside open fails.
        WebviewActivity web = open(main);
        // The screen appends the member's device id as the first query parameter, so the expected
        // URL ends in "?deviceid=" plus the id.
        assertEquals(PAGES + "storemanager_new.php?deviceid=" + dev, url(web));
        assertTrue(AppHarness.screen(web).contains("내 비즈니스"));
        call(web, "settitle", "상점");
        assertTrue(AppHarness.screen(web).contains("상점"));
        page(web, "setbackurl</>back.php");
        // goback loads the page stored by setbackurl, resolved under PAGES, and not the page shown
        // before.
        page(web, "goback");
        assertEquals(PAGES + "back.php", url(web));
        page(web, "loadurl</>list.php?n=1");
        // When the loaded page has its own query, the device id follows it with "&", as in
        // list.php?n=1&deviceid=...
        assertEquals(PAGES + "list.php?n=1&deviceid=" + dev, url(web));
        // The back page set earlier still holds after another page was loaded, so goback returns
        // to back.php once more.
        page(web, "goback");
        assertEquals(PAGES + "back.php", url(web));
        page(web, "newwebview</>view.php</>idx=3</>보기");
        WebviewActivity next = open(web);
        // newwebview puts the device id first and the page's third field after "&". With idx=3 the
        // URL ends "&idx=3"; with an empty field it ends in a bare "&", as the next assertion
        // shows.
        assertEquals(PAGES + "view.php?deviceid=" + dev + "&idx=3", url(next));
        page(web, "newwebview</>view.php</>");
        assertEquals(PAGES + "view.php?deviceid=" + dev + "&", url(open(web)));
        // After nogoback, the back key finishes the new screen instead of going back, and its
        // result intent carries mode 1.
        page(next, "nogoback");
        next.onBackPressed();
        assertTrue(next.isFinishing());
        assertEquals(1, shadowOf(next).getResultIntent().getIntExtra("mode", 0));
        page(web, "viewclose");
        assertTrue(web.isFinishing());
    }

    // Job 18: a picker page hands its choice back to the screen that opened it as "result".
    @Test
    public void pickersReturnResult() {
        HappyMainActivity main = AppHarness.member("dev-web-18");
        mainPage(main, "onmindmap");
        // onmindmap starts the picker for result with request code 48, and every pick below is
        // replayed on that same intent.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(48, picker.requestCode);
        // Each row holds a command and the expected "result". Most commands return only the text
        // after the first "</>", such as "m7". The last three rows return the whole command, so
        // "repeatweek</>2</>3" comes back unchanged.
        String[][] picks = {{"selectmind</>m7", "m7"}, {"sendgps</>127.0,37.5", "127.0,37.5"}, {"mapresult</>37.5,127.0", "37.5,127.0"},
                {"selectlectureroom</>12", "12"}, {"loadcontent</>c9", "c9"}, {"makemultichat</>3,4", "3,4"},
                {"ownertrans</>5,nick", "5,nick"}, {"invitmysquare</>sq.php?a=1", "sq.php?a=1"}, {"repeatweek</>2</>3", "repeatweek</>2</>3"},
                {"multichattotalk</>6,nick", "multichattotalk</>6,nick"}, {"gooutmroom</>8", "gooutmroom</>8"}};
        for (String[] pick : picks) {
            // A fresh screen is built for each pick because the previous one has already finished.
            WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, picker.intent).setup().get();
            page(web, pick[0]);
            assertTrue(pick[0], web.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
            // The pick's command is passed to assertTrue as its message, so a failing row names
            // the command that failed.
            assertEquals(pick[1], shadowOf(web).getResultIntent().getStringExtra("result"));
        }
    }

    // Job 19: the page sends a code to a phone and checks it; the member moves to that phone and the screen closes.
    @Test
    public void phoneCertificate() {
        HappyMainActivity main = AppHarness.member("dev-web-19");
        WebviewActivity web = myInfo(main);
        String tel = "01055501919";
        // The helper's alert captures the message of the dialog that sendcercode ends in.
        assertEquals("인증코드를 전송 했습니다.", alert(() -> call(web, "sendcercode", tel)));
        // A wrong code such as "x" gets the app's own no-code string and does not move the member.
        assertEquals(HappyString.hString.getstrNocercode(), alert(() -> call(web, "checkcernumber", tel, "x")));
        call(web, "checkcernumber", tel, code(tel));
        // The right code logs in on the new phone in the background, so the test waits until the
        // screen finishes and only then reads the stored phone.
        AppHarness.idleUntil("the login fields of the new phone", web::isFinishing);
        assertEquals(tel, main.dbManager.getTel());
    }

    // Job 20: password (with the phone's code), nickname, id, phone number, my info editor and my photo.
    @Test
    public void myProfile() {
        HappyMainActivity main = AppHarness.member("dev-web-20");
        String dev = main.dbManager.getDeviceId(), ok = HappyString.hString.getstrOkbut();
        WebviewActivity web = myInfo(main);
        page(web, "mypassword");
        // The password form is the latest dialog. Its fields in tree order are the new password,
        // its repeat, and the code.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("인증코드를 전송 했습니다.", alert(() -> click(root(form), "인증번호요청")));
        edit(form, 0, "pw2020");
        edit(form, 1, "pw2020");
        // The code is read back from the server for the member's stored phone, so field 2 holds
        // the value the form checks.
        edit(form, 2, code(main.dbManager.getTel()));
        assertEquals(HappyString.hString.getstrModified(), alert(() -> click(root(form), ok)));
        assertEquals("pw2020", main.dbManager.GetPassword());
        page(web, "setnickname");
        edit(ShadowAlertDialog.getLatestAlertDialog(), 0, "별빛");
        // Confirming the nickname makes the page load again. reload blanks the view first so the
        // wait cannot end before that reload.
        reload(web, () -> click(root(ShadowAlertDialog.getLatestAlertDialog()), ok));
        page(web, "setmyid");
        edit(ShadowAlertDialog.getLatestAlertDialog(), 0, "myid20");
        reload(web, () -> click(root(ShadowAlertDialog.getLatestAlertDialog()), ok));
        String tel = "01055502020";
        assertEquals("인증코드를 전송 했습니다.", alert(() -> call(web, "sendcercode", tel)));
        page(web, "myphonenumber");
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        edit(phone, 0, code(tel));
        edit(phone, 1, tel);
        assertEquals(HappyString.hString.getstrModified(), alert(() -> click(root(phone), ok)));
        // A fresh login for the same device returns the member's fields. As the asserts show,
        // field 3 is the id, field 6 the phone and field 22 the nickname.
        String[] login = post("mobilelogin_new5", "deviceid", dev).split("</>");
        assertEquals("myid20", login[3]);
        assertEquals(tel, login[6]);
        assertEquals("별빛", login[22]);
        call(web, "makemyinfo");
        // makemyinfo opens the info editor with request code 27, and its "infoidx" result reloads
        // the page.
        ShadowActivity.IntentForResult editor = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(27, editor.requestCode);
        reload(web, () -> shadowOf(web).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("infoidx", "i20")));
        page(web, "myphotoupload");
        ShadowActivity.IntentForResult gallery = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(25, gallery.requestCode);
        // The gallery result carries a real JPEG file URI, so the upload has bytes to send.
        reload(web, () -> shadowOf(web).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked(web))));
        String idx = main.dbManager.getIdx();
        // Both the full photo and the "s"-prefixed small copy must exist on the file host.
        assertTrue(fetch("memberphoto/mem" + idx + ".jpg") > 0 && fetch("memberphoto/smem" + idx + ".jpg") > 0);
        // Field 23 of the login reply turns to "1" once the photo has been uploaded.
        assertEquals("1", post("mobilelogin_new5", "deviceid", dev).split("</>")[23]);
    }

    // Refusals of the profile pages show their reason and change nothing: a taken id, a wrong code.
    @Test
    public void profileRefusalsShowTheReason() {
        HappyMainActivity main = AppHarness.member("dev-web-20r");
        String ok = HappyString.hString.getstrOkbut(), password = main.dbManager.GetPassword();
        // Another device claims "taken20" first, so the member's own request for that id is
        // refused.
        post("modifyid", "deviceid", "dev-web-20r-other", "id", "taken20");
        WebviewActivity web = myInfo(main);
        page(web, "setmyid");
        AlertDialog id = ShadowAlertDialog.getLatestAlertDialog();
        edit(id, 0, "taken20");
        assertEquals(HappyString.hString.getstrSameid(), alert(() -> click(root(id), ok)));
        page(web, "mypassword");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        edit(form, 0, "pw");
        edit(form, 1, "pw");
        edit(form, 2, "000");
        // The message "wrong code" is the server's reply shown as it is. The next assert proves
        // the stored password is unchanged.
        assertEquals("wrong code", alert(() -> click(root(form), ok)));
        assertEquals(password, main.dbManager.GetPassword());
        page(web, "myphonenumber");
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        edit(phone, 0, "000");
        edit(phone, 1, "01055502021");
        assertEquals(HappyString.hString.getstrNocercode(), alert(() -> click(root(phone), ok)));
        // A refused phone change leaves its dialog open so the member can correct the fields.
        assertTrue(phone.isShowing());
    }

    // Job 21: a post written in the editor, a like, an opinion deleted, a consultant agreed, an advert and a square
    // deleted, a notice, a free plaza id for an advert, and the square deleted.
    @Test
    public void squarePosts() {
        HappyMainActivity main = AppHarness.member("dev-web-21");
        String sq = square(main, "sq21");
        // Every later step runs on this square's page, whose bridge is the WebViewFrame one.
        WebviewActivity web = squarePage(main, sq);
        // writetext takes comma-separated fields: the page to run, its query and "self". It opens
        // the editor with request code 2.
        page(web, "writetext</>thwritetext.php,mailidx=" + sq + ",self");
        ShadowActivity.IntentForResult editor = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(2, editor.requestCode);
        reload(web, () -> shadowOf(web).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("infoidx", "post21")));
        assertEquals(HappyString.hString.getstrRegisterstore(), alert(() -> page(web, "liketheen</>" + sq)));
        String dev = main.dbManager.getDeviceId(), ad = square(main, "ad21"), all = square(main, "all21");
        // The opinion is written straight through the server, and field 1 of the reply is its idx.
        String opinion = post("thwritetext", "deviceid", dev, "mailidx", sq, "content", "의견", "style", "0").split("</>")[1];
        reload(web, () -> {
            page(web, "delthenmsg</>" + opinion);
            // The delete asks for confirmation. Pressing the positive button inside the reload
            // action makes the wait cover the page's reload after the delete.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        assertEquals("0", post("thwrtextupdate", "deviceid", dev, "info", opinion));
        assertEquals(HappyString.hString.getstrRegister(), alert(() -> page(web, "agreeconsertant</>" + dev + "," + sq)));
        // Each row holds a delete command, the idx it removes and the list page the screen must
        // move to afterwards.
        for (String[] delete : new String[][] {{"deleteadver", ad, "advermain_new.php"}, {"deletesquare", all, "theenarealist_191201.php"}}) {
            page(web, delete[0] + "</>" + delete[1]);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHarness.idleUntil(delete[0], () -> url(web).equals(PAGES + delete[2] + "?deviceid=" + dev));
            // After a delete, the server answers "0" as the first field when asked to write into
            // the removed square.
            assertEquals("0", post("thwritetext", "deviceid", dev, "mailidx", delete[1]).split("</>")[0]);
        }
        // chkplazaid's second part holds the advert's fields joined by "<@>". After the accept
        // message the page moves on to makeadver_new.php with chktheen=1.
        assertEquals("사용가능합니다.", alert(() -> page(web, "chkplazaid</>plaza21</>광고<@>0100<@>plaza21<@>1<@>0<@>0")));
        assertTrue(url(web).startsWith(PAGES + "makeadver_new.php?deviceid=") && url(web).endsWith("&chktheen=1"));
        assertEquals(HappyString.hString.getstrSendnotice(), alert(() -> page(web, "sendnotice</>" + sq + "," + sq + ",공지")));
        // sendnotice closes the square's screen, so the last step opens a new one for the same
        // square.
        assertTrue(web.isFinishing());
        WebviewActivity again = squarePage(main, sq);
        page(again, "removethenview</>" + sq);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil("the square deleted", again::isFinishing);
        assertEquals("0", post("thwritetext", "deviceid", main.dbManager.getDeviceId(), "mailidx", sq).split("</>")[0]);
    }

    // Job 22: photos taken for a post go over the file port, then the page's query file; a store photo reloads the page.
    @Test
    public void postPhotos() {
        HappyMainActivity main = AppHarness.member("dev-web-22");
        // The folder is the member's idx padded to ten digits; for idx 42 it is
        // "mailbox/0000000042".
        String sq = square(main, "sq22"), box = String.format("mailbox/%010d", Integer.parseInt(main.dbManager.getIdx()));
        WebviewActivity web = squarePage(main, sq);
        String args = ",upimagethen.php,mailidx=" + sq + ",self," + box;
        // Each row is a bridge method and its argument. The third row reaches the same upload
        // through viewinfo's storephoto command.
        String[][] commands = {{"uploadphoto", "camera,area" + args}, {"uploadphotothumnail", "gallery,0" + args},
                {"viewinfo", "storephoto</>camera,0" + args}};
        for (String[] command : commands) {
            call(web, command[0], command[1]);
            ShadowActivity.IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
            assertEquals(PhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
            // temp.jpg is written where PhotoActivity leaves its picture before the result
            // arrives, because the screen reads the file from there.
            photo(web, "temp.jpg");
            reload(web, () -> shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, new Intent()));
        }
    }

    // Job 23: a new group: its photo kept, its info edited, the store registered and the photo sent; then the store's photos.
    @Test
    public void groupAndStoreInfo() {
        HappyMainActivity main = AppHarness.member("dev-web-23");
        String dev = main.dbManager.getDeviceId();
        WebviewActivity web = squarePage(main, square(main, "sq23"));
        page(web, "setthphoto</>tmp23,key23,camera");
        ShadowActivity.IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        photo(web, "temp.jpg");
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The camera result makes the page reload with the temp idx, the key plus ".jpg" and
        // process=2, all taken from setthphoto's three fields.
        assertEquals(PAGES + "theenaddnew.php?deviceid=" + dev + "&idx=tmp23&photo=key23.jpg&process=2", url(web));
        page(web, "makestoreinfo</>key23,tmp23,0105550023");
        ShadowActivity.IntentForResult editor = shadowOf(web).getNextStartedActivityForResult();
        // makestoreinfo opens the editor with request code 12. Its result registers the store, and
        // the page then loads with an addkey.
        assertEquals(12, editor.requestCode);
        shadowOf(web).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("infoidx", "st23"));
        AppHarness.idleUntil("the store registered", () -> url(web).startsWith(PAGES + "theenaddnew.php?deviceid=" + dev + "&addkey="));
        page(web, "storephotoall</>77");
        page(web, "storeallphotogallery");
        ShadowActivity.IntentForResult album = shadowOf(web).getNextStartedActivityForResult();
        // The store album opens with request code 18.
        assertEquals(18, album.requestCode);
        photo(web, "temp.jpg");
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
        AppHarness.idleUntil("the store photo sent", () -> url(web).startsWith(PAGES + "addstoreallinfo.php"));
        assertTrue(fetch(String.format("mailbox/%010d/000000077.jpg", Integer.parseInt(main.dbManager.getIdx()))) > 0);
        page(web, "gpsstart");
        // With no location fix, both coordinates are formatted as 0.000000, to six decimals.
        AppHarness.idleUntil("the stores near here",
                () -> url(web).equals(PAGES + "theenaddnewall.php?deviceid=" + dev + "&gpsx=0.000000&gpsy=0.000000"));
    }

    // Job 24: a story made in the editor, saved, viewed, modified and deleted.
    @Test
    public void stories() {
        HappyMainActivity main = AppHarness.member("dev-web-24");
        // nanoTime makes the story key new on each run, so stories saved by earlier runs cannot
        // match it.
        String dev = main.dbManager.getDeviceId(), key = "story" + System.nanoTime();
        mainPage(main, "newwebview</>storymain_new.php</>n=1</>스토리");
        WebviewActivity web = open(main);
        page(web, "makestory");
        ShadowActivity.IntentForResult editor = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(15, editor.requestCode);
        // The editor's "infoidx" comes back as the info parameter of writestory_new.php.
        shadowOf(web).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("infoidx", "s24"));
        assertTrue(url(web).startsWith(PAGES + "writestory_new.php?deviceid=" + dev + "&info=s24"));
        page(web, "onaddstory</>" + key);
        AppHarness.idleUntil("the story saved", () -> url(web).equals(PAGES + "storymain_new.php?deviceid=" + dev));
        page(web, "viewstory</>" + key);
        WebviewActivity view = open(web);
        assertEquals(PAGES + "viewstory_new.php?deviceid=" + dev + "&storyidx=" + key, url(view));
        page(view, "modifystorynew</>s24.sml</>" + key + "</>nstory");
        ShadowActivity.IntentForResult modify = shadowOf(view).getNextStartedActivityForResult();
        shadowOf(view).receiveResult(modify.intent, Activity.RESULT_OK, new Intent().putExtra("infoidx", "s24b"));
        // The modify result saves the story and closes the viewing screen. The server then reports
        // the story as "1" with the new info idx s24b.
        AppHarness.idleUntil("the story modified", view::isFinishing);
        assertTrue(post("viewstory_new", "deviceid", dev, "storyidx", key).startsWith("1</>s24b</>"));
        page(web, "deletestory</>" + key);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil("the story deleted", web::isFinishing);
        // A confirmed delete closes the list screen with "OK" as its result, and a second delete
        // request gets "0".
        assertEquals("OK", shadowOf(web).getResultIntent().getStringExtra("result"));
        assertEquals("0", post("deletestory", "deviceid", dev, "storyidx", key));
    }

    // Job 25: a post's text, then a document, copied to the clipboard and pasted into another square; a copy the
    // server refuses ends the waiting and shows the failure.
    @Test
    public void copyAndPaste() {
        HappyMainActivity main = AppHarness.member("dev-web-25");
        String dev = main.dbManager.getDeviceId(), from = square(main, "a25"), to = square(main, "b25");
        String post = post("thwritetext", "deviceid", dev, "mailidx", from, "content", "hello 25", "style", "0").split("</>")[1];
        WebviewActivity web = squarePage(main, to);
        assertEquals(HappyString.hString.getstrCopyclipboard(), alert(() -> page(web, "copydata</>" + post)));
        // copydata of a text post puts the post's text into HappyString.hString.ClipData.
        assertEquals("hello 25", HappyString.hString.ClipData);
        // pastedata with all nine fields at zero only shows the paste hint.
        assertEquals(HappyString.hString.getstrCliptextuse(), alert(() -> page(web, "pastedata</>0,0,0,0,0,0,0,0,0")));
        reload(web, () -> page(web, "paste</>" + to));
        String doc = post("thwritedoc", "deviceid", dev, "mailidx", from, "content", "{\"doc\":25}", "style", "0").split("</>")[1];
        alert(() -> page(web, "copydata</>" + doc));
        // Copying a document sets the shared ClipMode to 3, not the text mode.
        assertEquals(3, HappyString.ClipMode);
        reload(web, () -> page(web, "paste</>" + to));
        // The fourth field of pastedata names the page loaded after the paste, here pasted.php.
        page(web, "pastedata</>0,0,0,pasted.php,0,0,0,0,0");
        AppHarness.idleUntil("the page after the paste", () -> url(web).startsWith(PAGES + "pasted.php?deviceid=" + dev));
        String[] hosts = HappyString.strHostadress.clone();
        // Every host is pointed at the file folder, where the copy request gets no page, so the
        // copy fails.
        Arrays.fill(HappyString.strHostadress, AppHarness.HOST + "/image");
        try {
            assertEquals(HappyString.hString.getstrFail(), alert(() -> page(web, "copydata</>" + post)));
        } finally {
            // The saved hosts are copied back into the same shared array so the tests that follow
            // reach the real host.
            System.arraycopy(hosts, 0, HappyString.strHostadress, 0, hosts.length);
        }
        // No ProgressDialog is still showing, so the failure also ended the waiting indicator.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    // Job 26: commands that run a server page, then load the next page with its answer.
    @Test
    public void runThenLoad() {
        HappyMainActivity main = AppHarness.member("dev-web-26");
        String dev = main.dbManager.getDeviceId();
        WebviewActivity web = squarePage(main, square(main, "sq26"));
        // exewithinfo's comma fields include the tag file, a title, the page to run with its
        // query, and infoview.php as the page to load with the answer. The editor uses request
        // code 21.
        page(web, "exewithinfo</>tag26.sml,제목,adddiary.php,starttime=1,infoview.php,style,mailbox,0,0,0,요약");
        ShadowActivity.IntentForResult editor = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(21, editor.requestCode);
        shadowOf(web).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("infoidx", "i26"));
        AppHarness.idleUntil("the info page", () -> url(web).startsWith(PAGES + "infoview.php?deviceid=" + dev + "&info="));
        // exewithphoto passes the photo key, the upload page, the after page, the folder and an
        // idx. The gallery uses request code 30.
        page(web, "exewithphoto</>key26,upimagethen.php,0,after.php,1,0,0,mailbox/26,7,0,0,0,0,0");
        ShadowActivity.IntentForResult gallery = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(30, gallery.requestCode);
        shadowOf(web).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked(web)));
        // The after page gets photo=key26.jpg, forder=mailbox/26 and idx=7, built from the
        // command's key, folder and idx fields.
        AppHarness.idleUntil("the page after the photo", () -> url(web).equals(PAGES + "after.php?deviceid=" + dev
                + "&photo=key26.jpg&forder=mailbox/26&idx=7"));
        assertTrue(fetch("mailbox/26/skey26.jpg") > 0);
        page(web, "contenteditor</>c26,new,1,mailbox,host,style,adddiary.php,starttime=4,cview.php,0,0,0,내용");
        ShadowActivity.IntentForResult content = shadowOf(web).getNextStartedActivityForResult();
        // The first field of contenteditor reaches the editor as its "imgtag" extra.
        assertEquals("c26", content.intent.getStringExtra("imgtag"));
        shadowOf(web).receiveResult(content.intent, Activity.RESULT_OK, new Intent().putExtra("infoidx", "c26"));
        AppHarness.idleUntil("the content page", () -> url(web).equals(PAGES + "cview.php?deviceid=" + dev));
        page(web, "yesnodialog</>adddiary.php</>starttime=2</>done.php</>0</>기록할까요?</>예</>아니오");
        // The dialog's buttons carry the labels given in the command. Tapping the first runs
        // adddiary.php and then loads done.php.
        click(root(ShadowAlertDialog.getLatestAlertDialog()), "예");
        AppHarness.idleUntil("the page after yes", () -> url(web).equals(PAGES + "done.php?deviceid=" + dev));
    }

    // Job 27: a phone ask and a buy chat from the group list return to the main screen; a question and a business chat ask.
    @Test
    public void chatAsks() {
        HappyMainActivity main = AppHarness.member("dev-web-27");
        // Logging in a second device creates the seller. Field 6 is its phone and field 22 its
        // nickname; field 1 is also passed to the pages.
        String[] seller = post("mobilelogin_new5", "deviceid", "dev-web-27-seller").split("</>");
        mainPage(main, "loadweb</>0");
        ShadowActivity.IntentForResult list = shadowOf(main).getNextStartedActivityForResult();
        // loadweb</>0 opens the group list with request code 49. Each page result below is fed
        // back to main on that request.
        assertEquals(49, list.requestCode);
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, list.intent).setup().get();
        page(web, "askconnect</>" + seller[6] + "," + seller[1]);
        AppHarness.idleUntil("the ask sent", web::isFinishing);
        // The finished screen's result intent is handed to main by hand, as the system would
        // deliver it, and it shows the store chat frame.
        shadowOf(main).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        assertEquals(View.VISIBLE, main.frChatstore.getVisibility());
        // A new list screen is built for each step because the one before has finished.
        WebviewActivity buy = Robolectric.buildActivity(WebviewActivity.class, list.intent).setup().get();
        page(buy, "gobuychat</>" + seller[1]);
        AppHarness.idleUntil("the buy chat room", buy::isFinishing);
        shadowOf(main).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(buy).getResultIntent());
        assertTrue(AppHarness.screen(main).contains(seller[22]));
        WebviewActivity ask = Robolectric.buildActivity(WebviewActivity.class, list.intent).setup().get();
        page(ask, "chatask</>" + seller[1]);
        edit(ShadowAlertDialog.getLatestAlertDialog(), 0, "재고 있나요?");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("내용을 전송했습니다.", alert(() -> click(root(form), HappyString.hString.getstrOkbut())));
        page(ask, "chatsendmsg</>" + seller[1] + "</>0</>안녕하세요");
        AlertDialog biz = ShadowAlertDialog.getLatestAlertDialog();
        // A second business ask to the same seller is refused while a chat with them is open.
        assertEquals("상대방과 이미 채팅 중입니다.", alert(() -> click(root(biz), HappyString.hString.getstrOkbut())));
    }

    // Job 28: D coins to a member found by phone number, a D transfer and M coin purchases (refused: every wallet is
    // empty) and a sale income refused.
    @Test
    public void coinsFromPages() {
        HappyMainActivity main = AppHarness.member("dev-web-28");
        String[] friend = post("mobilelogin_new5", "deviceid", "dev-web-28-friend").split("</>");
        WebviewActivity web = squarePage(main, square(main, "sq28"));
        page(web, "senddcoin");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        edit(form, 0, "01099999999");
        // clickImage finds the next button by its drawable resource. An unknown number is refused
        // before any amount is asked for.
        assertEquals("등록되지 않은 전화번호 입니다.", alert(() -> clickImage(root(form), R.drawable.btn_coin_next)));
        edit(form, 0, friend[6]);
        clickImage(root(form), R.drawable.btn_coin_next);
        // A known number shows the receiver as field 1 with the nickname in parentheses.
        AppHarness.idleUntil("the receiver's name", () -> shows(root(form)).contains(friend[1] + "(" + friend[22] + ")"));
        edit(form, 1, "5");
        edit(form, 2, "pw");
        assertEquals("not enough coins", alert(() -> clickImage(root(form), R.drawable.btn_coin_next)));
        // The server's whole answer, status "0" and reason, is shown as the alert text.
        assertEquals("0</>the sale is not paid", alert(() -> page(web, "confinmoney</>77")));
        page(web, "senddcoinprotect");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        edit(ask, 0, "01099999999");
        assertEquals("no member has that number", alert(() -> click(root(ask), "확인")));
        edit(ask, 0, friend[6]);
        click(root(ask), "확인");
        // The protected transfer shows the receiver as field 2 with the nickname in square
        // brackets.
        AppHarness.idleUntil("the receiver", () -> shows(root(ShadowAlertDialog.getLatestAlertDialog()))
                .contains(friend[2] + "[" + friend[22] + "]"));
        click(root(ShadowAlertDialog.getLatestAlertDialog()), "수신자 맞음");
        AlertDialog send = ShadowAlertDialog.getLatestAlertDialog();
        edit(send, 0, "5");
        assertEquals("0</>not enough coins", alert(() -> click(root(send), "승인번호 받기")));
        page(web, "changedcoin");
        AlertDialog pass = ShadowAlertDialog.getLatestAlertDialog();
        edit(pass, 0, "pw");
        assertEquals("not enough coins", alert(() -> click(root(pass), "확인")));
        // For purchase type "0" the amount is the second field of the form; for types "1" and "3"
        // it is the first.
        for (String type : new String[] {"1", "3", "0"}) {
            page(web, "buymcoin</>" + type + "</>10");
            AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
            edit(buy, type.equals("0") ? 1 : 0, "5");
            assertEquals("the purchase is not paid", alert(() -> click(root(buy), "승인코드 받기")));
        }
    }

    // Job 29: goods into the bag and bought, or bought with a QR code, my shop joined, and the delivery screens the pages open.
    @Test
    public void shopAndDelivery() {
        HappyMainActivity main = AppHarness.member("dev-web-29");
        String dev = main.dbManager.getDeviceId();
        WebviewActivity web = squarePage(main, square(main, "sq29"));
        // goodsbag takes comma fields for the goods, and the alert's text only has to start with
        // the added message.
        assertTrue(alert(() -> page(web, "goodsbag</>11,3,2,red")).startsWith("장바구니에 등록 하였습니다."));
        page(web, "goodsbagbuy");
        AppHarness.idleUntil("the payment page", () -> url(web).startsWith(PAGES + "buystep1.php?deviceid=" + dev + "&addkey="));
        // The first purchase empties the bag, so a second goodsbagbuy is refused with the server's
        // answer.
        assertEquals("0</>the goods bag is empty", alert(() -> page(web, "goodsbagbuy")));
        alert(() -> page(web, "goodsbag</>12,3,1,blue"));
        page(web, "mybagbuy");
        AppHarness.idleUntil("the order's QR code sent", () -> url(web).startsWith(PAGES + "shop_takegoodsresult.php?buyidx="));
        // The QR file's path is built from the URL's forder and sendfile values. For
        // "&sendfile=a.png&forder=qr/5&x", it gives "qr/5/a.png".
        String qr = url(web).replaceAll(".*&sendfile=([^&]*)&forder=([^&]*)&.*", "$2/$1");
        assertTrue(qr, fetch(qr) > 0);
        page(web, "joinmyshop</>joinmyshop.php</>내가게");
        AppHarness.idleUntil("my shop's square", () -> url(web).startsWith(PAGES + "thenview_android_new2.php?deviceid=" + dev + "&mailidx="));
        // Each row maps a bridge command to the activity it must start.
        String[][] screens = {{"ridermain", RiderActivity.class.getName()}, {"roadmanager", RoadManagerActivity.class.getName()},
                {"hamgerider", HamgeRider.class.getName()}, {"shoprecord", ShopVideoManagerActivity.class.getName()}};
        for (String[] s : screens) {
            page(web, s[0]);
            assertEquals(s[1], shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        }
        // a direct buy's order code, read off its picture and scanned by another member, opens the seller's payment page
        page(web, "directbuy</>" + post("addgoodsbag", "deviceid", dev, "goodsidx", "13").split("</>")[1]);
        AppHarness.idleUntil("the direct buy's QR code sent", () -> url(web).startsWith(PAGES + "shop_takegoodsresult.php?buyidx="));
        String buy = url(web).replaceAll(".*buyidx=(\\d+)&.*", "$1"), file = url(web).replaceAll(".*&sendfile=([^&]*)&.*", "$1");
        // The QR picture is read from the cache's zensaren folder and decoded by
        // AppHarness.qrText.
        String code = AppHarness.qrText(BitmapFactory.decodeFile(new File(web.getExternalCacheDir(), "zensaren/" + file).getPath()));
        // Another member's scan of that code routes to the seller's payment page with memberidx
        // set to the buy idx.
        assertEquals(PAGES + "shop_buygoos_shop.php?deviceid=dev-web-29s&memberidx=" + buy,
                MainJobsTest.routed(AppHarness.member("dev-web-29s"), MainJobsTest.scanned(code)));
    }

    // Job 30: lecture rooms, broadcasts, QR codes, a barcode and the media players the pages open.
    @Test
    public void lecturesAndMedia() {
        HappyMainActivity main = AppHarness.member("dev-web-30");
        String dev = main.dbManager.getDeviceId(), me = main.dbManager.getIdx();
        WebviewActivity web = squarePage(main, square(main, "sq30"));
        // Each row holds a command, the activity it must start, an extra's key and the expected
        // value. Values are compared as objects, so 2 must arrive as an integer and "14" as a
        // string.
        Object[][] screens = {{"onlectureroom</>12</>0</>f.mlk", LecturePlayer.class, "mode", 2},
                {"onlectureroom</>12</>" + me + "</>f.mlk", LectureActivity.class, "open", 1},
                {"onbroadcastroom</>13</>0</>f", LecturePlayer.class, "mode", 3}, {"golectureroom</>14", LecturePlayer.class, "url", "14"},
                {"attendqrcode</>15", QrcodeView.class, "mode", 5}, {"qrcodedata</>제목</>https://q", QrcodeView.class, "argment", "https://q"},
                {"lmsplay</>a.lms", LmePlayerActivity.class, "file", "a.lms"}, {"videoplay</>v.mp4", ViceoPlayerActivity.class, "path", "v.mp4"},
                {"photoview</>p.jpg", PhotoWebViewActivity.class, "filename", "p.jpg"}};
        for (Object[] s : screens) {
            page(web, (String) s[0]);
            Intent started = shadowOf(web).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), started.getComponent().getClassName());
            assertEquals(s[3], started.getExtras().get((String) s[2]));
        }
        page(web, "barcode</>scan.php,a=1");
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("BarcodeMetadata", "8801"));
        // The barcode's "BarcodeMetadata" result is appended as code= after the page's own query.
        assertEquals(PAGES + "scan.php?deviceid=" + dev + "&a=1&code=8801", url(web));
    }

    // ------------------------------------------------------------------ helpers

    /** "내정보 관리" on the main screen: the member's own page. */
    static WebviewActivity myInfo(HappyMainActivity main) {
        // Opens the member's page from the main screen and checks its URL before any test uses it.
        click(main, "내정보 관리");
        WebviewActivity web = open(main);
        assertEquals(PAGES + "mypage_setup.php?deviceid=" + main.dbManager.getDeviceId(), url(web));
        return web;
    }

    /** A square the member made (TheenListFrame's makethenrrom.php), its idx. */
    static String square(HappyMainActivity main, String info) {
        // Field 1 of the makethenrrom reply is the new square's idx.
        return post("makethenrrom", "deviceid", main.dbManager.getDeviceId(), "info", info).split("</>")[1];
    }

    /** The main page opens the square's page in the web screen. */
    static WebviewActivity squarePage(HappyMainActivity main, String square) {
        mainPage(main, "newwebview</>thenview_android_new2.php</>mailidx=" + square + "</>광장");
        return open(main);
    }

    /** The main screen's page calls customermanager.viewinfo(command). */
    static void mainPage(HappyMainActivity main, String command) {
        // The class-name prefix picks the bridge that HappyMainFrame registered, not the one of a
        // web screen.
        invoke(bridge(main, "com.zensaren.frame.HappyMainFrame$"), "viewinfo", command);
    }

    /** Runs the action that reloads the page, and waits for the page to load again. */
    static void reload(Activity web, Runnable action) {
        // The URL is remembered first, and the view is blanked so that the last loaded URL differs
        // until the page really loads again.
        String first = url(web);
        pageView(web).loadUrl("about:blank");
        action.run();
        // Without the blank step this wait would succeed at once, before the action's reload had
        // happened.
        AppHarness.idleUntil("the page reloaded", () -> first.equals(url(web)));
    }

    /** The message of the alert the action ends in. */
    static String alert(Runnable action) {
        // Clearing the latest dialog keeps an alert from an earlier step from being returned.
        ShadowAlertDialog.reset();
        action.run();
        // ProgressDialog is an AlertDialog, so the wait skips it and any dialog without a message
        // until the real alert appears.
        AppHarness.idleUntil("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The code the stand-in texts to a phone, as the member reads it. */
    static String code(String tel) {
        // Field 2 of the server's reply to sendcercode is the code for that phone.
        return post("sendcercode", "tel", tel).split("</>")[2];
    }

    /** A photo in the app's cache, as PhotoActivity leaves it. */
    static File photo(Activity a, String name) {
        // The folder is created first because the cache may not have it yet. A failed write fails
        // the test through AssertionError.
        File dir = new File(a.getExternalCacheDir(), "zensaren");
        dir.mkdirs();
        File f = new File(dir, name);
        // A solid blue 320x240 picture, saved as a quality-90 JPEG.
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** A photo picked in the gallery. */
    static Uri picked(Activity a) {
        return Uri.fromFile(photo(a, "picked.jpg"));
    }

    /** The size of a file the stand-in serves, -1 when it has none. */
    static int fetch(String path) {
        try {
            // Asks the file host over HTTPS under /image/. The body length is returned on status
            // 200, otherwise -1, and any IOException also gives -1. Tests check for > 0 so an
            // empty file also fails.
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + AppHarness.HOST + "/image/" + path).openConnection();
            return c.getResponseCode() == 200 ? c.getInputStream().readAllBytes().length : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The web screen the activity started last, created as the system would. */
    static WebviewActivity open(Activity from) {
        // The intent is taken off the started queue, so each call consumes one start. setup runs
        // the new screen through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /** The page's part: customermanager.viewinfo(command) on the screen's page. */
    static void page(Activity a, String command) {
        call(a, "viewinfo", command);
    }

    /**
     * The bridge is chosen by the WebViewFrame class-name prefix, so this works only on screens
     * that host that frame's page.
     */
    static void call(Activity a, String method, String... args) {
        invoke(bridge(a, "com.zensaren.frame.WebViewFrame$"), method, args);
    }

    static void invoke(Object bridge, String method, String... args) {
        try {
            // Every parameter type is String, so the bridge method must take exactly args.length
            // strings.
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            Method m = bridge.getClass().getMethod(method, types);
            // The bridge's class may not be public, so the public method is made accessible before
            // it is invoked.
            m.setAccessible(true);
            m.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Idling the main looper runs the UI work the bridge posted before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object bridge(Activity a, String frame) {
        // Returns the first WebView in tree order whose "customermanager" interface has a class
        // name starting with the given prefix.
        for (View v : views(a.getWindow().getDecorView())) {
            Object bridge = v instanceof WebView ? shadowOf((WebView) v).getJavascriptInterface("customermanager") : null;
            if (bridge != null && bridge.getClass().getName().startsWith(frame)) return bridge;
        }
        throw new AssertionError("no page of " + frame + " on " + a);
    }

    static WebView pageView(Activity a) {
        // Unlike bridge, this takes the first WebView with any "customermanager" interface,
        // whatever frame registered it.
        for (View v : views(a.getWindow().getDecorView()))
            if (v instanceof WebView && shadowOf((WebView) v).getJavascriptInterface("customermanager") != null)
                return (WebView) v;
        throw new AssertionError("no page with the bridge on " + a);
    }

    static String url(Activity a) {
        // This is the URL last handed to loadUrl, as recorded by Robolectric, so it is never a
        // redirect target.
        return shadowOf(pageView(a)).getLastLoadedUrl();
    }

    /** The texts shown under root. */
    static String shows(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(root))
            if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        return sb.toString();
    }

    static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Types into the dialog's i-th text field. */
    static void edit(Dialog d, int i, String text) {
        // i counts down on each EditText in tree order, so index 0 is the first field.
        for (View v : views(root(d)))
            if (v instanceof EditText && i-- == 0) {
                ((EditText) v).setText(text);
                return;
            }
        throw new AssertionError("no text field " + i);
    }

    /**
     * Depth-first and parent-first: the root, then each child's whole subtree in child order.
     */
    static List<View> views(View root) {
        List<View> l = new ArrayList<>();
        l.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) l.addAll(views(((ViewGroup) root).getChildAt(i)));
        return l;
    }

    /** Taps the view showing text, or its nearest clickable parent. */
    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        // The first TextView in tree order whose text equals the given text exactly is tapped.
        for (View v : views(root))
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                tap(v);
                return;
            }
        throw new AssertionError("no view shows " + text);
    }

    static void clickImage(View root, int drawable) {
        for (View v : views(root))
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                    && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable) {
                tap(v);
                return;
            }
        throw new AssertionError("no image " + drawable);
    }

    /** Taps the view where a finger on it lands: itself, a listening sibling it lies on, or a parent. */
    static void tap(View v) {
        // Climbs until a view with a click listener is found. In a FrameLayout, a sibling with a
        // listener stacks over v, and the last such sibling is taken; otherwise the parent is
        // tried next.
        while (!v.hasOnClickListeners()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = 0; i < parent.getChildCount(); i++)
                if (parent.getChildAt(i).hasOnClickListeners() && parent instanceof android.widget.FrameLayout) v = parent.getChildAt(i);
            if (!v.hasOnClickListeners()) v = parent;
        }
        v.performClick();
        // The looper is idled after the click so the click's posted work has run before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The squares tab's requests that fail end the waiting and say so: the host out of reach, a page the server
    // refuses, the file host out of reach for a photo; an after page with its own query gets the photo's fields after it;
    // a finish argument with no value is left out, and the others reach the server.
    @Test
    public void squareFailuresEndTheWaiting() {
        HappyMainActivity main = AppHarness.member("dev-web-sq");
        String dev = main.dbManager.getDeviceId(), box = String.format("mailbox/%010d", Integer.parseInt(main.dbManager.getIdx()));
        // The tab's label is tapped inside frMain to show the squares list, whose bridge belongs
        // to TheenListFrame.
        click(main.frMain, "모두함께");
        Object squares = bridge(main, "com.zensaren.frame.TheenListFrame$");
        String[] hosts = HappyString.strHostadress.clone();
        try {
            // The first host cannot be resolved, and the second serves no such page. Each must end
            // in an "http error" toast with no dialog left showing.
            for (String host : new String[] {"nohost.invalid", AppHarness.HOST + "/image"}) {
                Arrays.fill(HappyString.strHostadress, host);
                assertEquals(host, "http error", toast(() -> invoke(squares, "viewinfo", "addtheenid</>1")));
                assertTrue(host, !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            System.arraycopy(hosts, 0, HappyString.strHostadress, 0, hosts.length);
        }
        String photo = "exewithphoto</>sq,0,0,%s,0,0,0," + box + ",7,0,0,0,0,0";
        // The second host, used for the photo's file upload, cannot be reached, so the upload
        // fails with the same toast.
        main.dbManager.SetupHost(AppHarness.HOST, "nohost.invalid");
        assertEquals("http error", toast(() -> squarePhoto(main, squares, String.format(photo, "after.php"))));
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        main.dbManager.SetupHost(AppHarness.HOST, AppHarness.HOST);
        squarePhoto(main, squares, String.format(photo, "after.php?n=1"));
        WebView list = (WebView) views(main.frMailmanager).stream().filter(v -> v instanceof WebView).findFirst().get();
        AppHarness.idleUntil("the after page", () -> shadowOf(list).getLastLoadedUrl().contains("after.php"));
        // With after.php?n=1, the device id, sendfile, forder and idx follow the page's own query.
        assertEquals(PAGES + "after.php?n=1&deviceid=" + dev + "&sendfile=sq.jpg&forder=" + box + "&idx=7", shadowOf(list).getLastLoadedUrl());
        String square = post("makethenrrom", "deviceid", dev, "info", "sq").split("</>")[1];
        // The finish fields are set directly before the call. The empty memo value is left out of
        // the request, and the id must still be stored.
        main.Mailmanagerframe.finishurl = "addtheenid.php";
        main.Mailmanagerframe.finishurlargment = "mailidx=" + square + "&theenid=sq" + square + "&memo=";
        main.Mailmanagerframe.ExecWidthphotoBackHttp();
        AppHarness.idleUntil("the id stored", () -> post("gettheenid", "deviceid", dev, "mailidx", square).endsWith("</>sq" + square));
    }

    /** The squares page sends a photo: the album gives temp.jpg back. */
    static void squarePhoto(HappyMainActivity main, Object squares, String command) {
        invoke(squares, "viewinfo", command);
        // The squares page starts PhotoActivity for result on the main screen itself, not on a web
        // screen.
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PhotoActivity.class.getName(), album.getComponent().getClassName());
        photo(main, "temp.jpg");
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent());
    }

    /** The text of the toast the action ends in. */
    static String toast(Runnable action) {
        // Clearing earlier toasts makes the wait end only on a toast raised by this action.
        org.robolectric.shadows.ShadowToast.reset();
        action.run();
        AppHarness.idleUntil("a toast", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
