package com.telvavio.yuyueba.testing;

import android.os.Looper;

import com.telvavio.yuyueba.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import app.api.ApiUrls;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once and waits for answers handed to the main thread. */
public final class Backend {

    private Backend() {
    }

    /** The running stand-in; call it (e.g. in @BeforeClass) before anything reads ApiUrls. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        if (!ApiUrls.appointmentBaseUrl.startsWith(server.base())) {
            throw new IllegalStateException("ApiUrls was read before the stand-in started");
        }
        return server;
    }

    /** Idles the main looper until done holds, for a bounded number of rounds. */
    public static void await(BooleanSupplier done) {
        for (int round = 0; round < 500 && !done.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no answer on the main thread");
        }
    }
}
