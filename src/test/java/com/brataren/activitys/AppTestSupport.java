package com.brataren.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the server stand-in once, and waits for replies that arrive on the main looper. */
public final class AppTestSupport {
    private static StandInServer server;

    private AppTestSupport() {
    }

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            try {
                server = StandInServer.start(StandInServer.DEFAULT_PORT);
            } catch (BindException alreadyRunning) {
                // another test sandbox of this run started it
            }
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
