package com.talrivel.saas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrivel.saas.constant.Address;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The tests' stand-in platform server: one per test JVM (per Robolectric sandbox), started on a
 * free 127.0.0.1 port the first time a test asks for it, with Address.API_URL pointed at it.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the server once and points the app's request address at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        Address.API_URL = server.url();
        return server;
    }

    /** The server's state (only test code may change it, e.g. mark an order paid). */
    public static Store store() {
        return server().store();
    }

    /** "http://127.0.0.1:<port>/" */
    public static String url() {
        return server().url();
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the condition did not hold within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted while waiting", e);
            }
        }
    }
}
