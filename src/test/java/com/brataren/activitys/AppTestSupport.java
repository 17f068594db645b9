package com.brataren.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.utils.UserInforUtil;

import server.ServerData;
import server.StandInServer;

/** Starts the server stand-in once, and waits for replies that arrive on the main looper. */
public final class AppTestSupport {
    private static StandInServer server;

    private AppTestSupport() {
    }

    /** The server this test class started. */
    public static StandInServer server() {
        return server;
    }

    /** Each test class starts its own server, with fresh data, and stops it when done. */
    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(StandInServer.DEFAULT_PORT);
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Signs in the seeded user with this phone number on the server and stores the user and token in the
     * app, as a finished login does (UserInforUtil.saveUserInfo). Returns the token.
     */
    public static String signIn(String mobile) {
        String token = server.signIn(mobile);
        JSONObject user = ServerData.userInfo(server, mobile);
        user.put("access_token", token);
        UserInforUtil.saveUserInfo(user.toJSONString());
        return token;
    }

    /** What the stand-in serves at this address, as the app's web view would get it. */
    public static String read(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first text view under root that shows exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper, its clock going on 50 ms a turn, until the condition holds, at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
