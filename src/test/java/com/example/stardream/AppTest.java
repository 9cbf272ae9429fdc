package com.example.stardream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.stardream.stub.StubServer;
import com.example.stardream.utils.SPUtils;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Starts a fresh stand-in server for each test (on the port the build hands the JVM as its HTTPS
 * proxy), so no test sees another's changes, and waits for replies by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    protected AppTest() {
        synchronized (AppTest.class) {
            if (server != null) server.stop();
            server = StubServer.start(Integer.getInteger("https.proxyPort"));
        }
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the action while the stand-in is down, so every request fails, then starts a fresh one on its port. */
    protected static void offline(Runnable action) {
        int port = server.port();
        server.stop();
        try {
            action.run();
        } finally {
            server = StubServer.start(port);
        }
    }

    /** Idles the main looper for 50 ms of clock, so animations (pull to refresh/load) move on. */
    protected static boolean advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /** Posts JSON straight to the stand-in (as a test-only caller, e.g. the merchant's notify path). */
    protected static String post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://admin.server.example/appMan/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** What the main thread let fall while the action ran: on a device each of these ends the app. */
    protected static List<Throwable> crashes(Runnable action) {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            action.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** Logs in as the seed user through the stand-in, storing what LoginActivity stores. */
    protected static void loginAs(String userId, String nickName) {
        SPUtils.getInstance().putString("user_token", "token-" + userId);
        SPUtils.getInstance().putString("USER_ID", userId);
        SPUtils.getInstance().putString("user_nick_name", nickName);
    }

    /** Every shown text under the view, in layout order; once laid out, one that is cut or squeezed out is not shown. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && whole((TextView) view)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Whether a laid-out text has the width of all its lines, inside its parent. */
    private static boolean whole(TextView view) {
        if (!view.isLaidOut()) return true;
        Layout layout = view.getLayout();
        if (layout == null) return false;
        int width = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        View parent = (View) view.getParent();
        boolean fits = width > 0 && view.getLeft() >= 0 && view.getRight() <= parent.getWidth();
        for (int i = 0; fits && i < layout.getLineCount(); i++) fits = layout.getLineWidth(i) <= width + 1;
        return fits;
    }

}
