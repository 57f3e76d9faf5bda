/*
 * Drives the app's secondary screens under Robolectric against the local server process that
 * AppHarness starts. Each test logs a device in with AppHarness.member and taps visible text. It
 * calls a page's customermanager bridge by reflection and answers each started activity with
 * receiveResult. Server state is written and read with AppHarness.post over HTTPS and with upload
 * over the file port, so what one device sends is checked through another device's poll. Every
 * helper walks only visible views, and each action ends by idling the main looper so posted work
 * runs before the next assertion.
 */
package com.zensaren.client.android;

import static com.zensaren.client.android.AppHarness.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;


/**
 * Jobs 55-63: coins, diary, documents, phone book, cooperation, photo, gallery, pickers and the
 * helper screens. Screens nothing in the app starts are started with the intent their code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {
    /**
     * Prefix of every page address the app loads from its host. web() matches a view by a
     * substring of its address, so some tests pass only the page name instead of this full prefix.
     */
    static final String PAGES = "https://" + AppHarness.HOST + "/moduhamge10/";

    // Job 55: the coin screen shows the empty wallet, sends, cancels and reports an escrow code,
    // opens the board and the D coin page, claims coins and opens the exchange.
    @Test
    public void coinsEscrowBoardTransferClaimAndExchange() {
        // Each test uses its own device id because the server process lives for the whole test
        // JVM, and its rows from earlier tests stay in place.
        HappyMainActivity main = AppHarness.member("dev-coin-55");
        String dev = main.dbManager.getDeviceId();
        // This is the password the claim form below is checked against; the form is filled with
        // the same 1357, so the claim gets past the local check and reaches the server.
        main.dbManager.UpdatePassword("1357");
        // coin() returns only after the first wallet request's progress dialog closes, so the
        // screen text read next already reflects the server's reply.
        CoinActivity coin = coin(main);
        assertTrue(AppHarness.screen(coin).contains("0 M"));
        // The deviceid in the expected address shows that the escrow frame loaded its page for
        // this logged-in device.
        WebView escrow = web(coin.frMainframe, PAGES + "coinescro_new2.php?deviceid=" + dev);
        // Bridge arguments are joined with </> as the page script sends them; send, cancel and
        // report all use code c55, so all three act on one escrow.
        bridge(escrow, "viewinfo", "sendcoin</>c55");
        assertEquals("모두코인 양도 완료", dialogTitle());
        bridge(escrow, "viewinfo", "cancelcoin</>c55");
        assertEquals("모두코인 양도 취소 완료", dialogTitle());
        bridge(escrow, "viewinfo", "noticeerror</>c55");
        assertEquals("사고신고 접수 완료", dialogTitle());
        // The report sends a request; waiting for the progress dialog to close keeps that reply
        // from arriving after the claim dialog opens.
        AppHarness.idleUntil("the report sent", () -> !coin.progressDialog.isShowing());
        bridge(escrow, "viewinfo", "takecoin");
        View form = dialog();
        // fill types into the edit fields in tree order: password, id number, then name.
        fill(form, "1357", "9001011234567", "Kim");
        // The second view with a click listener in the form is the one the test uses to submit it.
        clickables(form).get(1).performClick();
        // The server's answer for a name with no coins becomes the dialog message; the request
        // runs off the main thread, so the looper is idled until the message appears.
        AppHarness.idleUntil("the claim answer", () -> dialogMessage().equals("no coins are registered to Kim"));

        // tap finds the tab by its label and clicks the nearest parent that has a click listener.
        tap(coin, "코인광장");
        web(coin.frGlobalframe, PAGES + "coinbbs_new.php?deviceid=" + dev);
        tap(coin, "D코인");
        AppHarness.idleUntil("the D coin page", () -> !coin.progressDialog.isShowing());
        // The D coin tab loads its page into frUserframe, not into the frame that held the escrow
        // page.
        WebView trans = web(coin.frUserframe, PAGES + "cointrans.php?deviceid=" + dev);
        bridge(trans, "viewinfo", "transdcoin");
        // texts joins every text view of the dialog; the balance line showing 0D proves the dialog
        // was filled from the server's reply.
        AppHarness.idleUntil("the D coins held", () -> texts(dialog()).contains("사용가능 D코인: 0D"));
        tap(coin, "내모두코인");
        // Returning to the first tab makes frMainframe visible again.
        assertEquals(View.VISIBLE, coin.frMainframe.getVisibility());
    }

    // The coin checks: a repeated escrow code, the claim's password, the exchange's password
    // (none set, then wrong) and its balance refuse without sending.
    @Test
    public void coinChecksRefuse() {
        HappyMainActivity main = AppHarness.member("dev-coin-rules");
        CoinActivity coin = coin(main);
        // Only the page name is given, since web() matches on part of the address.
        WebView escrow = web(coin.frMainframe, "coinescro_new2.php");
        bridge(escrow, "viewinfo", "sendcoin</>c9");
        // The same code c9 is sent again while the first send is still open, so the app shows the
        // toast instead of sending a second request.
        bridge(escrow, "viewinfo", "sendcoin</>c9");
        assertEquals("진행중입니다.", ShadowToast.getTextOfLatestToast());
        main.dbManager.UpdatePassword("2468");
        bridge(escrow, "viewinfo", "takecoin");
        View form = dialog();
        // The password typed (1111) differs from the stored one (2468).
        fill(form, "1111", "9001011234567", "Kim");
        clickables(form).get(1).performClick();
        assertEquals("비밀번호가 맞지 않습니다.", ShadowToast.getTextOfLatestToast());
        // The claim dialog stays open after a wrong password, so the user can type it again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // After a stored password of "0", the exchange asks the user to set a password, as the
        // assertion below shows.
        main.dbManager.UpdatePassword("0");
        tap(coin, "D코인");
        AppHarness.idleUntil("the D coin page", () -> !coin.progressDialog.isShowing());
        WebView trans = web(coin.frUserframe, "cointrans.php");
        bridge(trans, "viewinfo", "transdcoin");
        assertTrue(texts(dialog()).contains("비밀번호를 설정해 주세요."));
        main.dbManager.UpdatePassword("2468");
        bridge(trans, "viewinfo", "transdcoin");
        // With a real password stored, the exchange dialog opens and shows the balance fetched
        // from the server.
        AppHarness.idleUntil("the D coins held", () -> texts(dialog()).contains("사용가능 D코인: 0D"));
        View amount = dialog();
        // Five D coins is more than the 0D held, so the amount check refuses before any request is
        // sent.
        fill(amount, "5");
        clickables(amount).get(1).performClick();
        assertEquals("보유코인을 초과 합니다.", ShadowToast.getTextOfLatestToast());
        // the wallet set to paid by the test alone: the frame gets a paid wallet's reply
        coin.Userframe.SetDcoinInfo("1</>25</>bank</>123</>Kim");
        // The same amount dialog is submitted again; with the wallet info now set, it passes the
        // local check and opens the confirm form.
        clickables(amount).get(1).performClick();
        View confirm = dialog();
        // The confirm form is filled as bank, account, name and password; 1111 is wrong, so the
        // local check refuses.
        fill(confirm, "bank", "123", "Kim", "1111");
        clickables(confirm).get(1).performClick();
        assertEquals("비밀번호가 맞지 않습니다.", ShadowToast.getTextOfLatestToast());
        fill(confirm, "bank", "123", "Kim", "2468");
        clickables(confirm).get(1).performClick();
        // With the right password the request goes out, and the server refuses it. The expected
        // text is put first in equals so that a null latest toast still compares safely.
        AppHarness.idleUntil("the refused exchange", () -> "보유 D 코인 보다 환전 금액이 큽니다. 환전 취소 되었습니다."
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    // Job 56: the diary, from the squares tab, adds a day's entry through the main calendar and a
    // repeating one through the range calendar and the repeat page, deletes the repeat, and turns
    // to a day picked on the select calendar; a second delete is refused with the server's reason.
    @Test
    public void diaryAddsDaysAndRepeatsThroughTheCalendars() {
        HappyMainActivity main = AppHarness.member("dev-coin-56");
        String dev = main.dbManager.getDeviceId();
        tap(main.frMain, "모두함께");
        // The schedule screen is reached by its label inside frMailmanager after the first tab
        // tap.
        tap(main.frMailmanager, "일정관리");
        // A request code of -1 makes next check only the started class; build then runs the diary
        // with that exact intent.
        DiaryActivity diary = build(DiaryActivity.class, next(main, DiaryActivity.class, -1));
        WebView page = web(diary.frMain, PAGES + "daybusiness_new.php?deviceid=" + dev);
        tap(diary, "업무지시");
        Intent order = next(diary, WebviewActivity.class, 48);
        // The work order opens the people picker page for this device with request code 48.
        assertEquals(PAGES + "selectpeople.php?deviceid=" + dev, order.getStringExtra("url"));
        // Result "7" is handed back as the people page would return it.
        shadowOf(diary).receiveResult(order, Activity.RESULT_OK, new Intent().putExtra("result", "7"));
        tap(diary, "일정등록");
        // pick taps OK once, which is enough for a single-day calendar, and hands the calendar's
        // answer back to the diary.
        Intent picked = pick(diary, next(diary, CalenderActivity.class, 1), 1);
        // The alarm choice dialog follows the day pick; the no-alarm item lets the editor open
        // next.
        tap(dialog(), "알람없음");
        Intent editor = next(diary, ContentEditorActivity.class, 2);
        assertEquals("diary", editor.getStringExtra("infostyle"));
        // The editor's infoidx d56 is the entry id that the diary then saves.
        shadowOf(diary).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("infoidx", "d56"));
        // "select" holds comma-separated millisecond times; the first, divided by 1000, is the
        // seconds value the page address uses as curtime. For example 1735689600000 gives
        // curtime=1735689600.
        long start = Long.parseLong(picked.getStringExtra("select").split(",")[0]) / 1000;
        // The save runs off the main thread, so the test waits until the page reloads at the
        // entry's day.
        AppHarness.idleUntil("the entry's day", () -> url(page).equals(PAGES + "daybusiness_new.php?deviceid=" + dev + "&curtime=" + start));

        bridge(page, "viewinfo", "repeatdiary");
        // The repeat action opens the calendar in range mode with request code 5.
        Intent range = next(diary, CalenderActivity.class, 5);
        assertEquals("range", range.getStringExtra("mode"));
        // Two OK taps choose the range's start and end days.
        pick(diary, range, 2);
        Intent repeat = next(diary, WebviewActivity.class, 7);
        assertTrue(repeat.getStringExtra("url").startsWith(PAGES + "makerangediary.php?deviceid=" + dev + "&startday="));
        // The repeat page's result string is passed as the page would send it; the diary then asks
        // for the entry text.
        shadowOf(diary).receiveResult(repeat, Activity.RESULT_OK, new Intent().putExtra("result", "repeatday</>9,0,10,30,0,1,0"));
        Intent text = next(diary, ContentEditorActivity.class, 6);
        shadowOf(diary).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("infoidx", "r56"));
        // After the repeat is saved the page moves to the repeat list for this device.
        AppHarness.idleUntil("the repeat list", () -> url(page).startsWith(PAGES + "diaryrepeat.php?deviceid=" + dev));
        bridge(page, "viewinfo", "gomain");
        bridge(page, "viewinfo", "deleterepeat</>r56");
        // The delete asks first; clicking the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil("the repeat list after the delete", () -> url(page).startsWith(PAGES + "diaryrepeat.php"));
        bridge(page, "viewinfo", "deleterepeat</>r56");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The second delete of r56 is refused by the server, and the dialog shows the server's raw
        // reply, the 0</> prefix included.
        AppHarness.idleUntil("the refusal", () -> dialogMessage().equals("0</>no such schedule"));

        bridge(page, "viewinfo", "setsomeday");
        // Picking a day for the page opens the calendar with request code 4.
        Intent select = next(diary, CalenderActivity.class, 4);
        String day = pick(diary, select, 1).getStringExtra("select");
        // This check runs right after pick, with no wait, so the page reload happens on the main
        // looper during the idle at the end of pick.
        assertEquals(PAGES + "daybusiness_new.php?deviceid=" + dev + "&curtime=" + Long.parseLong(day) / 1000, url(page));
        // the work order is no chat message: a 1:1 text after it still goes out
        room(dev, "dev-coin-56b").Htelframe.OnSendText("after the order");
        // received splits each row on </>; field 4 holds the text that was sent.
        assertEquals("after the order", received("dev-coin-56b", 1).get(0)[4]);
    }

    // A diary entry whose save cannot reach the server tells the user so.
    @Test
    public void diaryEntryThatCannotReachTheServerSaysSo() {
        HappyMainActivity main = AppHarness.member("dev-coin-56c");
        tap(main.frMain, "모두함께");
        tap(main.frMailmanager, "일정관리");
        DiaryActivity diary = build(DiaryActivity.class, next(main, DiaryActivity.class, -1));
        tap(diary, "일정등록");
        pick(diary, next(diary, CalenderActivity.class, 1), 1);
        tap(dialog(), "알람없음");
        Intent editor = next(diary, ContentEditorActivity.class, 2);
        // The host list is a shared static array; a copy is kept so the finally block can restore
        // it.
        String[] hosts = HappyString.strHostadress.clone();
        // Every host entry points at port 1 of the test host, where a connection fails in the same
        // way as in HttpProcessTest's failure test.
        java.util.Arrays.fill(HappyString.strHostadress, AppHarness.HOST + ":1");
        try {
            shadowOf(diary).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("infoidx", "d56c"));
            // The failing save must end with the message dialog, not with the screen still
            // waiting.
            AppHarness.idleUntil("the failure shown", () -> dialogMessage().equals("서버와 통신에 실패했습니다. 다시 시도해 주세요."));
        } finally {
            // The hosts are copied back into the same array object, because other code holds that
            // array through HappyString.
            System.arraycopy(hosts, 0, HappyString.strHostadress, 0, hosts.length);
        }
    }

    // The calendar's next month keeps the picked day: the 5th stays the 5th, and the 31st, which
    // February lacks, becomes its last day.
    @Test
    public void calendarNextMonthKeepsThePickedDay() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The calendar is built in its own layout with a 600 by 600 size and mode 1, apart from
        // any activity that would start it.
        com.zensaren.apifunc.MyCalendar c = new com.zensaren.apifunc.MyCalendar(a, new android.widget.LinearLayout(a), 600, 600, 1);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // SetMonth reads a date without zero padding; SetDays has to run before NextMonth for the
        // picked day to carry over.
        c.SetMonth("2025-1-5");
        c.SetDays();
        c.NextMonth();
        assertEquals("2025-02-05", day.format(new java.util.Date(c.getSelectDay())));
        c.SetMonth("2025-1-31");
        c.SetDays();
        c.NextMonth();
        // 2025 is not a leap year, so 31 January moves to 28 February, the month's last day.
        assertEquals("2025-02-28", day.format(new java.util.Date(c.getSelectDay())));
    }

    // An entry picked from 23:00 to 01:00 ends at 01:00 the next day, two hours after its start.
    @Test
    public void diaryTimePastMidnightEndsAfterItsStart() {
        // Real spinner selection makes setSelection notify listeners after layout, as it would on
        // a device; the property is cleared in finally for later tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            CalenderActivity calendar = build(CalenderActivity.class, new Intent());
            List<View> spinners = all(calendar.getWindow().getDecorView(), v -> v instanceof android.widget.Spinner);
            ((android.widget.Spinner) spinners.get(0)).setSelection(14);
            // Idling between the two selections lets the first spinner's listener run before the
            // third spinner is set.
            shadowOf(Looper.getMainLooper()).idle();
            ((android.widget.Spinner) spinners.get(2)).setSelection(16);
            tap(calendar, "확인");
            String[] times = shadowOf(calendar).getResultIntent().getStringExtra("select").split(",");
            // From 23:00 to 01:00 the next day the end minus the start is 7,200,000 ms; an end
            // kept on the start's day would give a negative difference.
            assertEquals(2 * 60 * 60 * 1000, Long.parseLong(times[1]) - Long.parseLong(times[0]));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    // Job 57: the chat's document item lists the documents, deletes one on the server and hands
    // the picked one back to the room, which sends it.
    @Test
    public void documentsDeleteOneAndPickOneForTheChat() {
        HappyMainActivity main = room("dev-coin-57", "dev-coin-57b");
        String dev = main.dbManager.getDeviceId();
        // attach opens the room's "+" panel, taps the document item, and checks that
        // DocumentActivity started with PIC_DOCUMENT_CHAT.
        Intent docs = attach(main, HappyString.hString.getstrDocument(), DocumentActivity.class, HappyMainActivity.PIC_DOCUMENT_CHAT);
        DocumentActivity list = build(DocumentActivity.class, docs);
        WebView page = web(list.frMain, PAGES + "mydocmanager.php?deviceid=" + dev);
        // The document is created on the server directly; field 1 of the upload reply is its new
        // idx.
        String idx = post("uploaddocument", "deviceid", dev, "filename", "a.pdf", "path", "docs", "ext", "pdf", "comment", "plan")
                .split("</>")[1];
        // Loading the view page first makes the delete act from the page that shows that document.
        page.loadUrl(PAGES + "mydocview.php?idx=" + idx);
        bridge(page, "viewinfo", "docdelete</>" + idx);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete the screen goes back to the document list.
        AppHarness.idleUntil("the list again", () -> url(page).startsWith(PAGES + "mydocmanager.php"));
        // A second delete of the same idx returns "0", which shows the first delete removed the
        // document on the server.
        assertEquals("0", post("docdelete", "delidx", idx));
        // The selected value, path|name|comment, becomes the list's result, and the list finishes
        // itself.
        bridge(page, "viewinfo", "fileselect</>docs/b.pdf|b.pdf|notes");
        assertTrue(list.isFinishing());
        // The list's result is handed to main under the request it was started with, and the room
        // sends it.
        shadowOf(main).receiveResult(docs, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        String[] sent = received("dev-coin-57b", 1).get(0);
        assertEquals("docs/b.pdf|b.pdf|notes", sent[4]);
        // Field 5 of the received row is the value the room set for a document message.
        assertEquals("15", sent[5]);
    }

    // Job 58: the room list's invitation lists a member and a number to text, the investor page
    // registers investors (an investor registered before is refused) and the fighter page texts
    // the new one.
    @Test
    public void phoneBookInvitesFriendsInvestorsAndFighters() {
        AppHarness.server();
        // Field 6 of the other device's login reply is used below as a contact number that belongs
        // to a member.
        String member = post("mobilelogin_new5", "deviceid", "dev-coin-58b").split("</>")[6];
        // Registers the Contacts provider under its authority so the picker's answer uri resolves
        // to a row.
        Robolectric.setupContentProvider(Contacts.class, Contacts.AUTHORITY);
        HappyMainActivity main = AppHarness.member("dev-coin-58");
        HappyString h = HappyString.hString;
        tap(main.frMain, "모두채팅");
        tap(main.frChatlist, h.getstrMenu());
        tap(dialog(), "친구초대하기");
        PhoneBookActivity book = build(PhoneBookActivity.class, next(main, PhoneBookActivity.class, -1));
        for (String tel : new String[] {member, "010-9999-0058"}) {
            contact(book, h.getstrAddReceiver(), tel);
            // The list shows numbers with their dashes removed, so the check strips them from the
            // number that was added.
            AppHarness.idleUntil("the number listed", () -> texts(book.frPhonebook).contains(tel.replace("-", "")));
        }
        tap(book, h.getstrSendsms());
        // Only the number that belongs to no member is texted, followed by telsep; the member's
        // number is left out of the SMS.
        assertEquals("smsto:01099990058" + h.telsep, shadowOf(book).getNextStartedActivity().getData().toString());
        main.onBackPressed();

        // newwebview opens WebviewActivity on invest.php; the page action after it comes from the
        // same bridge call.
        bridge(web(main.frMain, "main_final_200906.php"), "viewinfo", "newwebview</>invest.php</>n=1</>invest");
        WebviewActivity web = build(WebviewActivity.class, next(main, WebviewActivity.class, -1));
        // page finds the web view that carries the bridge even when it is hidden behind another.
        bridge(page(web.getWindow().getDecorView()), "viewinfo", "managerinvest</>0");
        Intent invest = next(web, PhoneBookActivity.class, -1);
        // The investor page opens the phone book with sendmode 4.
        assertEquals(4, invest.getIntExtra("sendmode", 0));
        PhoneBookActivity investors = build(PhoneBookActivity.class, invest);
        // The member's number is registered twice; the second try is refused with the toast
        // checked after the loop.
        for (String tel : new String[] {member, "01088880058", member}) {
            fill(investors.frInvester, "", "Lee", tel, "100");
            tapBefore(investors.frInvester, "등록");
            EditText number = (EditText) all(investors.frInvester, v -> v instanceof EditText).get(2);
            // A registration ends either by clearing the number field on success or by showing the
            // already-registered toast.
            AppHarness.idleUntil("the investor", () -> number.length() == 0
                    || "투자자로 등록되어 있습니다.".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("투자자로 등록되어 있습니다.", ShadowToast.getTextOfLatestToast());
        // The fifth edit field is set to a comma, and the SMS address list ends with it.
        fill(investors.frInvester, "", "", "", "", ",");
        tap(investors.frInvester, "보내기");
        // Only the investor who is not a member is texted.
        assertEquals("smsto:01088880058,", shadowOf(investors).getNextStartedActivity().getData().toString());

        bridge(page(web.getWindow().getDecorView()), "viewinfo", "intfighter</>0");
        PhoneBookActivity fighters = build(PhoneBookActivity.class, next(web, PhoneBookActivity.class, -1));
        // The fighter page adds a number through the contact picker item, as the invitation did.
        contact(fighters, "전화번호부", "01077770058");
        tapBefore(fighters.frHappyfighter, "등록");
        EditText number = (EditText) all(fighters.frHappyfighter, v -> v instanceof EditText).get(2);
        // A cleared number field marks the fighter as registered.
        AppHarness.idleUntil("the fighter", () -> number.length() == 0);
        fill(fighters.frHappyfighter, "", "", "", ",");
        tap(fighters.frHappyfighter, "보내기");
        assertEquals("smsto:01077770058,", shadowOf(fighters).getNextStartedActivity().getData().toString());
    }

    // Job 59: the cooperation screen sizes its menu from the page, opens it and loads the page
    // picked there; back returns to the start page, then closes.
    @Test
    public void cooperationMenuLoadsThePickedPage() {
        HappyMainActivity main = AppHarness.member("dev-coin-59");
        String dev = main.dbManager.getDeviceId();
        CooperActivity cooper = build(CooperActivity.class, new Intent(main, CooperActivity.class));
        WebView page = web(cooper.frMain, PAGES + "coopermainframe.php?deviceid=" + dev);
        // Integer arguments map to int parameters in bridge, which lets the menu be sized from the
        // page's numbers.
        bridge(page, "menusize", 200, 300);
        tap(cooper.frMain, HappyString.hString.getstrMenu());
        assertEquals(View.VISIBLE, cooper.frMenu.getVisibility());
        bridge(web(cooper.frMenu, PAGES + "coopermenu.php?deviceid=" + dev), "setloadurl", "cooperinfo.php");
        // The picked page loads in the main frame with this device's id appended, and the menu is
        // hidden.
        assertEquals(PAGES + "cooperinfo.php?deviceid=" + dev, url(page));
        assertEquals(View.GONE, cooper.frMenu.getVisibility());
        cooper.onBackPressed();
        // The first back returns to the start page instead of closing the screen.
        assertEquals(PAGES + "coopermainframe.php?deviceid=" + dev, url(page));
        cooper.onBackPressed();
        // A second back at the start page finishes the screen.
        assertTrue(cooper.isFinishing());
    }

    // Job 60: the chat's camera item takes a photo, turns and flips it, and the room sends the
    // edited file; an area can't be set before the photo is edited.
    @Test
    public void photoFromTheCameraIsTurnedFlippedAndSent() throws Exception {
        HappyMainActivity main = room("dev-coin-60", "dev-coin-60b");
        Intent camera = attach(main, "카메라", PhotoActivity.class, HappyMainActivity.PIC_FROM_CAMERA_CHAT);
        PhotoActivity photo = build(PhotoActivity.class, camera);
        // The photo screen starts the camera capture as soon as it opens.
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // A 60x40 JPEG is written where the screen reads the capture, before the camera result
        // arrives.
        File temp = jpeg(new File(photo.getExternalCacheDir(), "zensaren/temp.jpg"), 60, 40);
        shadowOf(photo).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        // Setting an area before any edit only shows the edit-mode toast.
        menu(photo, R.id.areaset);
        assertEquals(HappyString.hString.getstrUseteditmode(), ShadowToast.getTextOfLatestToast());
        edit(photo, R.id.rotation90);
        // The width is read by reflection from the image view's private field once the turn is
        // done.
        assertEquals(1000, field(photo.imageView, "m_nWidth"));
        edit(photo, R.id.rotatehorz);
        // The second view with a click listener saves the edited photo.
        clickables(photo.getWindow().getDecorView()).get(1).performClick();
        Intent edited = shadowOf(photo).getResultIntent();
        assertEquals("temp.jpg", edited.getStringExtra("data"));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(temp.getPath(), size);
        // A 60x40 picture turned a quarter is taller than it is wide, which proves the turn was
        // written to the file.
        assertTrue(size.outHeight > size.outWidth);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, edited);
        String[] sent = received("dev-coin-60b", 1).get(0);
        // Field 5 of the received row is the value the room set for a photo message.
        assertEquals("3", sent[5]);
    }

    // Job 60, the album: a page's photo upload opens the album with the area frame; the picked
    // picture, once turned, is saved cut to that square.
    @Test
    public void photoFromTheAlbumIsCutToTheArea() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("dcim").toFile();
        // Media.paths is static and read by every provider query, so it is set before the provider
        // is registered.
        Media.paths = new String[] {jpeg(new File(dir, "c.jpg"), 60, 40).getPath()};
        Robolectric.setupContentProvider(Media.class, "media");
        HappyMainActivity main = AppHarness.member("dev-coin-60a");
        bridge(web(main.frMain, "main_final_200906.php"), "viewinfo", "newwebview</>myphoto.php</>n=1</>photo");
        WebviewActivity web = build(WebviewActivity.class, next(main, WebviewActivity.class, -1));
        // The upload arguments are comma-separated, and "area" makes the album open with an area
        // frame.
        bridge(page(web.getWindow().getDecorView()), "uploadphoto", "gallery,area,upphoto.php,null,0,photo");
        Intent album = next(web, PhotoActivity.class, 1);
        // The album is started with request code 1 and areamode 1.
        assertEquals(1, album.getIntExtra("areamode", 0));
        PhotoActivity photo = build(PhotoActivity.class, album);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
        edit(photo, R.id.rotationm90);
        clickables(photo.getWindow().getDecorView()).get(1).performClick();
        assertEquals("temp.jpg", shadowOf(photo).getResultIntent().getStringExtra("data"));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(new File(photo.getExternalCacheDir(), "zensaren/temp.jpg").getPath(), size);
        // Equal sides show the saved picture was cut to the square area.
        assertEquals(size.outWidth, size.outHeight);
    }

    // Job 61: the chat's photo item lists the phone's pictures; two picked are sent by the room.
    @Test
    public void galleryPicksTwoPhotosForTheChat() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("dcim").toFile();
        // One landscape and one portrait picture are listed.
        Media.paths = new String[] {jpeg(new File(dir, "a.jpg"), 40, 30).getPath(), jpeg(new File(dir, "b.jpg"), 30, 40).getPath()};
        Robolectric.setupContentProvider(Media.class, "media");
        HappyMainActivity main = room("dev-coin-61", "dev-coin-61b");
        Intent pick = attach(main, HappyString.hString.getstrSelectphoto(), GalleryActivity.class, HappyMainActivity.PICK_FROM_GALLERY);
        GalleryActivity gallery = build(GalleryActivity.class, pick);
        tap(gallery, HappyString.hString.getstrOkbut());
        // OK with nothing checked leaves the gallery open.
        assertTrue(!gallery.isFinishing());
        // The pictures load off the main thread, so the test waits for both check marks.
        AppHarness.idleUntil("the two pictures", () -> checks(gallery).size() == 2);
        for (View check : checks(gallery)) check.performClick();
        // After two picks the button label shows the count as 2/12.
        tap(gallery, HappyString.hString.getstrOkbut() + " 2/12");
        assertTrue(gallery.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        List<String[]> sent = received("dev-coin-61b", 2);
        // Each picked photo goes out as its own message.
        assertEquals("3", sent.get(0)[5]);
        assertEquals("3", sent.get(1)[5]);
    }

    // A picture in a folder with a dot in its name is listed; its viewer closed by the title bar,
    // back then leaves the gallery.
    @Test
    public void galleryListsDottedFolderAndLeavesAfterTheViewer() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("dcim").toFile();
        // The folder my.photos has a dot in its name; jpeg creates it first.
        Media.paths = new String[] {jpeg(new File(dir, "my.photos/a.jpg"), 40, 30).getPath()};
        Robolectric.setupContentProvider(Media.class, "media");
        HappyMainActivity main = AppHarness.member("dev-coin-61v");
        GalleryActivity gallery = build(GalleryActivity.class, new Intent(main, GalleryActivity.class));
        AppHarness.idleUntil("the picture", () -> checks(gallery).size() == 1);
        // The picture's own view (FIT_XY), not its check mark, opens the viewer.
        all(gallery.mainlayout, v -> v.hasOnClickListeners() && v instanceof android.widget.ImageView
                && ((android.widget.ImageView) v).getScaleType() == android.widget.ImageView.ScaleType.FIT_XY).get(0).performClick();
        // Tapping the title bar closes the viewer, so back then leaves the gallery.
        gallery.viewtitlelayout.performClick();
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    // Job 62 (no starter in the app): the colour list ends without a given step and returns the
    // tapped colour, the font list the tapped size, the animation page the picked file, and the
    // signature pad saves the drawing.
    @Test
    public void pickersReturnColourFontAnimationAndSignature() {
        HappyMainActivity main = AppHarness.member("dev-coin-62");
        ColorSelectActivity colour = build(ColorSelectActivity.class, new Intent(main, ColorSelectActivity.class));
        List<View> rows = all(colour.mainlayout, v -> v instanceof com.zensaren.apifunc.ColorSelectView);
        // The colour list shows 26 rows.
        assertEquals(26, rows.size());
        // A down touch at (1,1) on the fourth row returns its colour as the result right away.
        rows.get(3).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0xff1e1e1e, shadowOf(colour).getResultIntent().getIntExtra("color", 0));

        FontSelectActivity font = build(FontSelectActivity.class, new Intent(main, FontSelectActivity.class));
        // The font row's label carries its size, so tapping it returns 20.
        tap(font, "size=20," + HappyString.hString.getstrTesttext());
        assertEquals(20, shadowOf(font).getResultIntent().getIntExtra("fontsize", 0));

        AnimationSelectorActivity ani = build(AnimationSelectorActivity.class, new Intent(main, AnimationSelectorActivity.class));
        // seterror with a file name is the page call that hands the picked animation back.
        bridge(web(ani.frMain, "https://" + AppHarness.HOST + "/aniimage/animationselect.php"), "seterror", "ani3.gif");
        assertEquals("ani3.gif", shadowOf(ani).getResultIntent().getStringExtra("data"));

        SignActivity sign = build(SignActivity.class, new Intent(main, SignActivity.class).putExtra("contracttext", "contract<br>Kim"));
        File saved = new File(sign.getExternalCacheDir(), "zensaren/temp.jpg");
        // The old file is deleted first, so a non-empty file afterwards proves this run wrote it.
        saved.delete();
        View pad = all(sign.getWindow().getDecorView(), v -> v instanceof com.zensaren.frame.SignView).get(0);
        // The actions are MotionEvent codes: 0 down, 2 move, 1 up, which draw one stroke.
        for (int[] e : new int[][] {{0, 10, 10}, {2, 40, 30}, {2, 80, 60}, {1, 80, 60}})
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
        tap(sign, HappyString.hString.getstrOkbut());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertTrue(saved.length() > 0);
    }

    // Job 63: the friend list's comment page closes back to the list; help shows its pages; the
    // room restore (no starter) stores the server's rooms and member photos; the intro (no
    // starter) fetches its script and pictures and plays them.
    @Test
    public void gpsMapHelpRestoreAndIntro() throws Exception {
        AppHarness.server();
        // Field 1 of the other device's login reply is its member idx.
        String friend = post("mobilelogin_new5", "deviceid", "dev-coin-63b").split("</>")[1];
        HappyMainActivity main = AppHarness.member("dev-coin-63");
        String dev = main.dbManager.getDeviceId(), me = main.dbManager.getIdx();
        tap(main.frMain, "모두채팅");
        tap(main.frChatlist, "친구목록");
        // writecomment opens the comment page for that friend with request FRIENDCOMMENT.
        bridge(web(main.frFriend, "friendlist_new.php"), "writecomment", friend);
        Intent comment = next(main, GpsMapActivity.class, HappyMainActivity.FRIENDCOMMENT);
        GpsMapActivity map = build(GpsMapActivity.class, comment);
        WebView page = web(map.layout, HappyString.hString.getstrFriendcommentweb() + "&deviceid=" + dev + "&friendidx=" + friend);
        bridge(page, "closeweb");
        // closeweb ends the comment screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(main).receiveResult(comment, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        HelpActivity help = build(HelpActivity.class, new Intent(main, HelpActivity.class));
        // The help page loads from the app's assets; its address is read back from the web view.
        String index = url(web(help.getWindow().getDecorView(), "file:///android_asset/html-"));
        // open throws if the asset is missing, so closing it without an error proves the help page
        // exists.
        help.getAssets().open(index.substring("file:///android_asset/".length())).close();

        // The other device connects to this member, and field 2 of the reply is the room idx.
        String room = post("chatconnect", "deviceid", "dev-coin-63b", "friendidx", me).split("</>")[2];
        upload("memberphoto", "mem" + friend + ".jpg", "PHOTO63".getBytes(StandardCharsets.UTF_8));
        BackupActivity restore = build(BackupActivity.class, new Intent(main, BackupActivity.class));
        // The restore runs as soon as its screen opens and ends with the finish message.
        AppHarness.idleUntil("the restore done", () -> dialogMessage().equals(HappyString.hString.getstrBackupfinish()));
        // The restored room is now stored in the local database under the server's room idx.
        assertNotNull(main.dbManager.GetChatListinfo(Integer.parseInt(room)));
        // The member photo was copied into the cache under the name the server uses.
        assertEquals("PHOTO63", new String(java.nio.file.Files.readAllBytes(
                new File(restore.getExternalCacheDir(), "zensaren/mem" + friend + ".jpg").toPath()), StandardCharsets.UTF_8));

        upload("game", "bg.png", png(restore));
        upload("game", "hero.png", png(restore));
        // The script lists the pictures to fetch and one action that shows bg.png.
        upload("game", "prolog.txt", ("<object>\ni,bg.png,https://www.store-server.example/image/game/bg.png\n"
                + "i,hero.png,http://203.0.113.49/image/game/hero.png\n</object>\n<action>\n0,fade,bg.png,0,0\n</action>\n<end>\n")
                .getBytes(StandardCharsets.UTF_8));
        PrologActivity intro = build(PrologActivity.class, new Intent(main, PrologActivity.class));
        // The intro fetches the script and pictures off the main thread, so the test waits for the
        // first picture.
        AppHarness.idleUntil("the first picture shown", () -> intro.mainimage.getDrawable() != null);
        // hero.png is fetched into the cache even though no action shows it.
        assertTrue(new File(intro.getExternalCacheDir(), "zensaren/hero.png").length() > 0);
        intro.onBackPressed();
    }

    // A signature that cannot be written is not handed back as saved.
    @Test
    public void unsavedSignatureIsNotReturned() {
        HappyMainActivity main = AppHarness.member("dev-coin-r9");
        SignActivity sign = build(SignActivity.class, new Intent(main, SignActivity.class).putExtra("contracttext", "contract"));
        File saved = new File(sign.getExternalCacheDir(), "zensaren/temp.jpg");
        saved.delete();
        // A directory made at the file's path makes writing the file fail.
        assertTrue(saved.mkdirs());
        tap(sign, HappyString.hString.getstrOkbut());
        // A failed write ends the screen as cancelled instead of saved.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sign).getResultCode());
    }

    // ------------------------------------------------------------------ helpers

    /** Device dev with the other device's room open, the way the chat tab and the room list open it. */
    static HappyMainActivity room(String dev, String other) {
        AppHarness.server();
        // Both devices log in on the server first so each has a member idx.
        String me = post("mobilelogin_new5", "deviceid", dev).split("</>")[1];
        String you = post("mobilelogin_new5", "deviceid", other).split("</>")[1];
        // The other device opens the room toward this member; field 2 of the reply is the room
        // idx.
        String room = post("chatconnect", "deviceid", other, "friendidx", me).split("</>")[2];
        HappyMainActivity main = AppHarness.member(dev);
        // The login must store the room and nThreadStart must read zero before the chat list can
        // be tapped.
        AppHarness.idleUntil("the room list", () -> main.dbManager.GetRoomData(room) != null && main.nThreadStart == 0);
        tap(main.frMain, "모두채팅");
        // The list entry is labelled "member" followed by the other device's idx.
        tap(main.frChatlist, "member" + you);
        assertEquals(View.VISIBLE, main.frHtel.getVisibility());
        return main;
    }

    /** The room's "+" panel, then one of its items; the screen it started. */
    static Intent attach(HappyMainActivity main, String item, Class<?> cls, int request) {
        tap(main, "+");
        tap(main, item);
        // next asserts the started class and its request code.
        return next(main, cls, request);
    }

    /** The 1:1 messages the other device's poll returns, once there are n. */
    static List<String[]> received(String dev, int n) {
        // got fills across polls; the wait ends once at least n rows have come back.
        List<String[]> got = new ArrayList<>();
        AppHarness.idleUntil(n + " messages for " + dev, () -> {
            // Each poll reply is split into blocks on <bl>, and only the chatdata block holds
            // messages.
            for (String block : post("getmessagetotal", "deviceid", dev).split("<bl>"))
                if (block.startsWith("chatdata<m@>"))
                    for (String r : block.split("<m@>", 3)[2].split("<#>")) got.add(r.split("</>"));
            return got.size() >= n;
        });
        return got;
    }

    /** The phone's contacts as the picker hands one back: the row's number is the uri's last part. */
    public static class Contacts extends android.content.ContentProvider {
        static final String AUTHORITY = "com.zensaren.test.contacts";

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // A single-row cursor with the number and display name columns that the picker reads.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {
                    android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
                    android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            c.addRow(new Object[] {uri.getLastPathSegment(), "Friend " + uri.getLastPathSegment()});
            return c;
        }

        @Override
        public boolean onCreate() {
            // All methods except query are no-ops, so the provider only answers reads.
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The phone's pictures as the media store lists them. */
    public static class Media extends Contacts {
        /**
         * Set by each test before registering; starts empty, which gives an empty cursor.
         */
        static String[] paths = {};

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // Extends Contacts to reuse its no-op methods; only query differs.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_data", "_id"});
            // The _id starts at 1, so media id 1 is the first path.
            for (int i = 0; i < paths.length; i++) c.addRow(new Object[] {paths[i], i + 1});
            return c;
        }
    }

    /** Taps the phone book item, then answers the contact picker with that number. */
    static void contact(PhoneBookActivity book, String item, String tel) {
        tap(book, item);
        // The picker intent is taken off the queue and answered with a uri whose last part is the
        // number.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(book).getNextStartedActivityForResult();
        shadowOf(book).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://" + Contacts.AUTHORITY + "/phones/" + tel)));
        // Idles so the phone book handles the answer before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button drawn just before the label. */
    static void tapBefore(View root, String text) {
        // Finds the first visible label with exactly this text.
        View v = all(root, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(text)).get(0);
        ViewGroup g = (ViewGroup) v.getParent();
        // Clicks the sibling placed just before the label in the same parent.
        g.getChildAt(g.indexOfChild(v) - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The photo screen's menu, then one of its items. */
    static void menu(PhotoActivity photo, int item) {
        // The third view with a click listener on the photo screen opens its popup menu.
        clickables(photo.getWindow().getDecorView()).get(2).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item found by its id.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A turn or flip from the menu, done once its new picture is shown. */
    static void edit(PhotoActivity photo, int item) {
        // The bitmap is compared by reference, since each edit sets a new bitmap object.
        Object before = field(photo.imageView, "m_Bitmap");
        menu(photo, item);
        // The edit counts as done once the bitmap has changed and m_Processing reads 0.
        AppHarness.idleUntil("the edited photo", () -> field(photo.imageView, "m_Bitmap") != before
                && (int) field(photo.imageView, "m_Processing") == 0);
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The gallery's check marks, one a loaded picture. */
    static List<View> checks(GalleryActivity gallery) {
        return all(gallery.mainlayout, v -> v instanceof android.widget.ImageView && v.hasOnClickListeners()
                && ((android.widget.ImageView) v).getScaleType() == android.widget.ImageView.ScaleType.CENTER_INSIDE);
    }

    static File jpeg(File f, int w, int h) throws Exception {
        // Makes any missing folders first, such as my.photos.
        f.getParentFile().mkdirs();
        try (OutputStream out = new java.io.FileOutputStream(f)) {
            // A blank picture of the given size, saved as JPEG at quality 90.
            android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    static byte[] png(Activity a) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A blank 20x10 PNG held in memory for the game uploads.
        android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A file sent to the file port as the app's uploads send it, served afterwards under /image/. */
    static void upload(String folder, String name, byte[] data) throws Exception {
        try (java.net.Socket s = new java.net.Socket(AppHarness.HOST, 2000); OutputStream out = s.getOutputStream()) {
            // The head is always 2048 bytes, zero-padded after the text.
            byte[] head = new byte[2048];
            // The head text is the length, folder and name, for example "7 memberphoto mem12.jpg"
            // for the 7-byte PHOTO63.
            byte[] h = (data.length + " " + folder + " " + name).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(h, 0, head, 0, h.length);
            out.write(head);
            out.write(data);
        }
        // The file is served under /image/, and the test waits until the served byte count equals
        // the data length.
        AppHarness.idleUntil(name + " stored", () -> {
            try (InputStream in = new URL("https://" + AppHarness.HOST + "/image/" + folder + "/" + name).openStream()) {
                return in.readAllBytes().length == data.length;
            } catch (java.io.IOException e) {
                // A fetch that fails counts as not stored yet, so the wait goes on.
                return false;
            }
        });
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so the screen is live once this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The calendar started by the diary: its OK tapped (twice for a range), its answer handed back. */
    static Intent pick(DiaryActivity diary, Intent started, int taps) {
        // spinners report their selection after layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Declared outside the try so its result can be read after the property is cleared.
        CalenderActivity calendar;
        try {
            calendar = build(CalenderActivity.class, started);
            // Each tap is one OK: once for a day, twice for a range.
            for (int i = 0; i < taps; i++) tap(calendar, "확인");
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // The answer has to be read before it is handed to the diary.
        Intent answer = shadowOf(calendar).getResultIntent();
        // The calendar closes itself after its last OK.
        assertTrue(calendar.isFinishing());
        // The diary gets the answer under the intent that started the calendar.
        shadowOf(diary).receiveResult(started, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The coin screen, which nothing in the app starts, once its first wallet request is answered. */
    static CoinActivity coin(Activity from) {
        CoinActivity coin = Robolectric.buildActivity(CoinActivity.class, new Intent(from, CoinActivity.class)).setup().get();
        // The first wallet request shows the progress dialog; its close marks the reply.
        AppHarness.idleUntil("my coins", () -> !coin.progressDialog.isShowing());
        return coin;
    }

    static View dialog() {
        // Idles first so a dialog that was posted is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Fails here if no dialog was ever shown.
        assertNotNull("a dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The texts shown under root, one a line. */
    static String texts(View root) {
        StringBuilder b = new StringBuilder();
        // Hidden views are skipped, since all() walks only visible views.
        for (View v : all(root, x -> x instanceof TextView)) b.append(((TextView) v).getText()).append('\n');
        return b.toString();
    }

    static String dialogTitle() {
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence t = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
        // Returns "" when the dialog has no title.
        return t == null ? "" : t.toString();
    }

    static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when there is no dialog or no message, so wait conditions can call equals
        // without a null check.
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    /** Types the values into the edit fields under root, in their order. */
    static void fill(View root, String... values) {
        List<View> edits = all(root, v -> v instanceof EditText);
        // Fewer values than fields leave the later fields as they were, and "" clears a field.
        for (int i = 0; i < values.length; i++) ((EditText) edits.get(i)).setText(values[i]);
    }

    static List<View> clickables(View root) {
        // Views are taken in tree order, which is what the index-based picks above rely on.
        return all(root, View::hasOnClickListeners);
    }

    static List<View> all(View v, Predicate<View> p) {
        List<View> l = new ArrayList<>();
        // A hidden view and everything under it are skipped.
        if (v.getVisibility() != View.VISIBLE) return l;
        // A parent is added before its children (depth-first, pre-order).
        if (p.test(v)) l.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i), p));
        return l;
    }

    /** A tap on the visible text, taken by the nearest view that listens for taps. */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        // Labels are trimmed before the compare, and the first match in tree order is used.
        List<View> l = all(root, x -> x instanceof TextView && ((TextView) x).getText().toString().trim().equals(text));
        assertTrue(text, !l.isEmpty());
        View v = l.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idles so the click's posted work runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible web view under root whose page address starts with the part. */
    static WebView web(View root, String part) {
        // Matches any part of the last loaded address, so a page name alone is enough.
        List<View> l = all(root, v -> v instanceof WebView && url((WebView) v) != null && url((WebView) v).contains(part));
        assertTrue(part, !l.isEmpty());
        return (WebView) l.get(0);
    }

    /** The web view that carries the page's bridge, shown or still waiting behind another. */
    static WebView page(View v) {
        // Unlike all(), visibility is not checked, so a hidden web view is still found.
        if (v instanceof WebView && shadowOf((WebView) v).getJavascriptInterface("customermanager") != null) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = page(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    static String url(WebView w) {
        // Gives the last address loaded into the view through the shadow.
        return shadowOf(w).getLastLoadedUrl();
    }

    /** The page's part: a customermanager method called as the page's script would. */
    static void bridge(WebView w, String method, Object... args) {
        Object bridge = shadowOf(w).getJavascriptInterface("customermanager");
        Class<?>[] types = new Class<?>[args.length];
        // An Integer argument maps to int and anything else to String, so only methods with those
        // parameter types can be called.
        for (int i = 0; i < args.length; i++) types[i] = args[i] instanceof Integer ? int.class : String.class;
        try {
            java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
            // getMethod finds public methods only; setAccessible also allows the call when the
            // bridge's class is not public.
            m.setAccessible(true);
            m.invoke(bridge, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Idles so whatever the bridge posted runs before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, of that class, and its request code (-1: none asked). */
    static Intent next(Activity a, Class<?> cls, int request) {
        // Both shadow calls remove what they return, so each started screen is checked once, in
        // start order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // A request code of -1 skips the for-result check.
        if (request >= 0) assertEquals(request, shadowOf(a).getNextStartedActivityForResult().requestCode);
        return i;
    }

}
