package com.telvavio.yuyueba.testing;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.telvavio.yuyueba.stubserver.StubServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.api.ApiUrls;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once and waits for answers handed to the main thread; after each test (see EndOfTest)
 * lets the work that the test started end in the app, so none of it runs in the next test.
 */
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

    /**
     * Robolectric ends the application after each test (robolectric.properties names this shadow). First the HTTP
     * calls still in flight end and their answers run while the screens are there; then every window is closed, so no
     * frame or layout listener of it fires later, and the screens the test left are destroyed; last the app's threads
     * (a countdown ends when its screen does) and the calls they make end too. Nothing runs on the main thread after
     * the screens are gone: what those threads hand on is dropped with the main looper's queue when the test ends.
     */
    @Implements(Application.class)
    public static class EndOfTest extends ShadowApplication {

        @Implementation
        protected void onTerminate() {
            settle(false);
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (View root : new ArrayList<View>(ReflectionHelpers.getField(windows, "mViews"))) {
                windows.removeView(root, true);
            }
            Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
            Map<?, ?> records = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mActivities");
            for (Object record : new ArrayList<>(records.values())) {
                Activity activity = ReflectionHelpers.getField(record, "activity");
                if (activity == null || activity.isDestroyed()) {
                    continue;
                }
                if (activity.isResumed()) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (!(boolean) ReflectionHelpers.getField(activity, "mStopped")) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
            settle(true);
        }
    }

    /** For each class seen on a stack: whether it is the app's own (its source is in src/main/java). */
    private static final Map<String, Boolean> APP_CLASSES = new HashMap<>();

    /**
     * Waits until no other thread does the app's work; while the screens are there, idles the main looper too, until
     * what that work handed on has run.
     */
    private static void settle(boolean screensGone) {
        Thread busy = null;
        for (int round = 0; round < 1500; round++) {
            Thread before = busyThread(screensGone);
            if (!screensGone) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            busy = busyThread(screensGone);
            if (before == null && busy == null) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        AssertionError error = new AssertionError("the test's work still runs after it: " + busy);
        error.setStackTrace(busy == null ? new StackTraceElement[0] : busy.getStackTrace());
        throw error;
    }

    /**
     * A thread doing the app's work, or null: one in an OkHttp call, or, when threads counts, one with the app's code
     * on its stack that is not a looper's. The stand-in's threads and idle pools are not counted.
     */
    private static Thread busyThread(boolean threads) {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            boolean app = false;
            for (StackTraceElement frame : e.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("okhttp3.RealCall")) {
                    return e.getKey();
                }
                if (name.equals("android.os.Looper")) {
                    app = false;
                    break;
                }
                app |= threads && APP_CLASSES.computeIfAbsent(name.replaceAll("\\$.*", ""),
                        outer -> new File("src/main/java/" + outer.replace('.', '/') + ".java").exists());
            }
            if (app) {
                return e.getKey();
            }
        }
        return null;
    }
}
