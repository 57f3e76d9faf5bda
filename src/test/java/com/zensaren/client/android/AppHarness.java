package com.zensaren.client.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;

import org.robolectric.Robolectric;

import javax.net.ssl.HttpsURLConnection;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Starts the app's server stand-in once for the test run and the app the way its users do. */
public final class AppHarness {
    /** The app's own host (HappyString.strHostadress), which stubs/hosts points at this machine. */
    public static final String HOST = "www.apphost.example";
    private static Process server;

    private AppHarness() {
    }

    /** The stand-in server, in its own process, once per test JVM. */
    public static synchronized void server() {
        if (listening()) return;
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            server = new ProcessBuilder(java, "-Dfile.encoding=UTF-8", "-cp", "target/test-classes", "stubserver.StubServer").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        long end = System.nanoTime() + 20_000_000_000L;
        while (!listening()) {
            if (System.nanoTime() > end) throw new IllegalStateException("stand-in server did not start");
            sleep(50);
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper, as the device would, until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            sleep(20);
        }
    }

    /** Grants what the app asks for at its start, as a user answering yes. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
    }

    /**
     * A returning member's device: what the join left behind (the myinfo row and the host), then
     * the launcher activity, logged in and showing the main screen. The app's statics outlive a
     * test here, not a process there, so the main-screen flag starts fresh; notification sound and
     * vibration are off as the setup screen sets them, since no ringtone plays here.
     */
    public static HappyMainActivity member(String deviceid) {
        endAppThreads();
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        server();
        grantPermissions();
        Activity seed = Robolectric.buildActivity(Activity.class).create().get();
        DbManager db = new DbManager(seed);
        db.chkCreateAllTable("0", "0", "0", "0", deviceid, "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
                "0", "0", "0", "0", "0", "0", "0", "0");
        db.SetupHost(HOST, HOST);
        db.SetupData("0", "0");
        db.Close();
        if (HappyString.hString != null) HappyString.hString.bLoadMain = false;
        HappyMainActivity main = Robolectric.buildActivity(HappyMainActivity.class).setup().get();
        idleUntil("login and the main screen", () -> main.Mainframe != null && main.frMain.getVisibility() == View.VISIBLE
                && main.Htelframe != null);
        return main;
    }

    /**
     * The app's own threads outlive a test here (the road recorder's loop never ends, and the rider
     * map's ends only once its screen is destroyed, which a test may not do); one left running would poll for the next member
     * while it logs in, or post a late reply to the last device's screens, which reach the new one
     * through the app's statics. A device starts with none, and with nothing queued for its screens.
     */
    @SuppressWarnings({"deprecation", "removal"})
    static void endAppThreads() {
        long end = System.nanoTime() + 3_000_000_000L;
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t != Thread.currentThread() && t.getClass().getName().startsWith("com.zensaren.")) {
                t.stop();
                try {
                    t.join(Math.max(1, (end - System.nanoTime()) / 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
    }

    /** A page of the stand-in, posted as another phone's app (or the server's own page) would send it. */
    public static String post(String page, String... kv) {
        server();
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + HOST + "/moduhamge10/" + page + ".php").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the code drawn in a QR picture, read as a scanner reads it. */
    static String qrText(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (NotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text a user sees on the activity's screen, one line per visible text view. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
