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

    private static String lastCaller;

    /**
     * The running stand-in; call it (e.g. in @BeforeClass) before anything reads ApiUrls. Each test class
     * starts on a fresh stand-in: the first call from another class than the last forgets all state.
     */
    public static StubServer server() {
        StubServer server = StubServer.start();
        String caller = testClass();
        if (!caller.equals(lastCaller)) {
            lastCaller = caller;
            server.reset();
        }
        if (!ApiUrls.appointmentBaseUrl.startsWith(server.base())) {
            throw new IllegalStateException("ApiUrls was read before the stand-in started");
        }
        return server;
    }

    /** The test class being run: the outermost frame that is not JUnit's, Robolectric's or the JDK's. */
    private static String testClass() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = stack.length - 1; i >= 0; i--) {
            String name = stack[i].getClassName();
            if (name.startsWith("com.telvavio.") || name.startsWith("app.")) {
                return name.replaceAll("\\$.*", "");
            }
        }
        return "";
    }

    /**
     * Idles the main looper until done holds, for a bounded number of rounds (15 s at most). It idles at least once, so
     * what a click posted (ButterKnife re-enables clicks that way) has run even when the answer came at once.
     */
    public static void await(BooleanSupplier done) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int round = 0; round < 1500 && !done.getAsBoolean(); round++) {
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
