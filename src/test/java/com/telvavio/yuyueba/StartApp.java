package com.telvavio.yuyueba;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.testing.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would, under Robolectric, with the backend stand-in running:
 * the Application comes from the manifest, the launcher is found through its MAIN/LAUNCHER
 * intent, and each activity a screen starts is started in turn. Each screen's class and visible
 * texts are printed. Where a screen waits for the user, the ids named in -Dtaps are used in
 * order: a ViewPager is swiped to its next page, any other view is touched at its middle, in the
 * dialog that shows over the screen if there is one; a view that doesn't show (0 px) can't be
 * touched and stops the run. A permission that a screen asks for is granted, as a user tapping
 * "allow" would.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtaps=vp_guide,vp_guide,ivStart,ivClose
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Backend.server();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Deque<String> taps = new ArrayDeque<>();
        String given = System.getProperty("taps", "");
        if (!given.isEmpty()) {
            taps.addAll(Arrays.asList(given.split(",")));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 20; screens++) {
            ActivityController<? extends Activity> controller = start(intent);
            Activity screen = controller == null ? null : controller.get();
            intent = null;
            while (intent == null && screen != null) {
                intent = waitForNext(controller);
                print(screen);
                if (intent == null && !taps.isEmpty()) {
                    tap(screen, taps.poll());
                    intent = waitForNext(controller);
                } else if (intent == null) {
                    break;
                }
            }
        }
    }

    private static ActivityController<? extends Activity> start(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("(leaves the app: " + intent + ")");
            return null;
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the screen run (its requests answered, its timers fired) until it starts another. Android's
     * permission dialog is answered "allow": the permission is granted, the screen gets the result
     * and resumes.
     */
    private static Intent waitForNext(ActivityController<? extends Activity> controller) {
        Activity screen = controller.get();
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (next != null && asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                System.out.println("(user allows: " + String.join(",", asked.requestedPermissions) + ")");
                shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                controller.pause().resume();
                continue;
            }
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** The window the user sees on top: a dialog shown over the screen, else the screen. */
    private static View top(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != screen) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == screen && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
    }

    private static void tap(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        View root = top(screen);
        View view = id == 0 ? null : root.findViewById(id);
        System.out.println("(user: " + idName + ")");
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (view != null) {
            if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
                throw new AssertionError(idName + " doesn't show (" + view.getWidth() + "x" + view.getHeight() + " px): it can't be tapped");
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(top(screen), texts);
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : "")
                + (top(screen) != screen.getWindow().getDecorView() ? " (dialog over it)" : ""));
        for (String t : texts) {
            System.out.println("   " + t);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
