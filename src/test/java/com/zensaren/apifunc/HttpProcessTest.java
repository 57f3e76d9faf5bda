package com.zensaren.apifunc;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zensaren.client.android.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpProcessTest {
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    };

    // Values go URL-encoded in the form body: '&', '=', spaces, '+' and Korean reach the server
    // whole, and the reply line comes back to the handler with the success code.
    @Test
    public void argumentsArriveWholeAndReplyReachesHandler() {
        AppHarness.server();
        String text = "a&b=c d+e 한글 </>";
        HttpProcess post = new HttpProcess("http://" + AppHarness.HOST + "/moduhamge10/addlargetext.php", handler, 7, -1, 10);
        post.AddArgment("deviceid", "dev-http-1");
        post.AddArgment("largetext", text);
        post.start();
        AppHarness.idleUntil("addlargetext reply", () -> replies.size() == 1);
        assertEquals(7, replies.get(0).what);
        String[] reply = ((String) replies.get(0).obj).split("</>");
        assertEquals("1", reply[0]);

        HttpProcess view = new HttpProcess("http://" + AppHarness.HOST + "/android/viewlargetext.php", handler, 8, -1, 10);
        view.AddArgment("name", reply[1]);
        view.start();
        AppHarness.idleUntil("viewlargetext reply", () -> replies.size() == 2);
        assertEquals(text, replies.get(1).obj);
    }

    // A request that cannot connect posts the caller's error code, so the caller stops waiting.
    @Test
    public void failedRequestPostsTheErrorCode() {
        HttpProcess post = new HttpProcess("http://" + AppHarness.HOST + ":1/moduhamge10/addlargetext.php", handler, 7, 9, 10);
        post.AddArgment("deviceid", "dev-http-2");
        post.start();
        AppHarness.idleUntil("the error code", () -> replies.size() == 1);
        assertEquals(9, replies.get(0).what);
    }
}
