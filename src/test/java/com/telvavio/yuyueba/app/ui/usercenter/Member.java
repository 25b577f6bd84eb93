package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppDatabase;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the user-center jobs: a signed-in user, the Mine tab, dialogs and next screens. */
public final class Member {
    private static int phones;

    private Member() {
    }

    /** A new user registered with the stand-in and stored on the device as the login screens leave it. */
    public static StubServer.User signIn(StubServer server) {
        StubServer.User u = server.addUser("136" + String.format("%08d", ++phones), "abc12345");
        AppDatabase.clearUsers(RuntimeEnvironment.getApplication());
        AppDatabase.saveUser(RuntimeEnvironment.getApplication(), u.userId, "", (String) u.profile.get("userName"),
                u.password, u.phone, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0,
                (String) u.profile.get("inviteCode"), 0, 0, 0, null, null, (String) u.profile.get("imUserId"),
                (String) u.profile.get("imUserPassword"), 0, u.token, 0, 0, 0, 0, 0, 0, 0);
        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
        PreferenceHelper.getInstance().putString("current_token", u.token);
        return u;
    }

    /** The Mine tab shown in a host activity, once the user info (when logged in) is in. */
    public static NewMineFragment mineTab(boolean loggedIn) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        NewMineFragment tab = new NewMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        if (loggedIn) {
            Backend.await(() -> tab.walletData != null);
        }
        return tab;
    }

    /** The shown dialog (the app's tip, confirm and toast dialogs) with this message, or null. */
    public static Dialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.tvMsg);
            if (d.isShowing() && msg != null && message.equals(String.valueOf(msg.getText()))) {
                return d;
            }
        }
        return null;
    }

    /** Waits for a dialog with this message. */
    public static void awaitDialog(String message) {
        Backend.await(() -> dialog(message) != null);
    }

    /** Clicks the sure button of the dialog with this message. */
    public static void confirmDialog(String message) {
        Touch.tap(dialog(message).findViewById(R.id.tvSure));
    }

    /** The next screen the activity starts, once the backend has answered. */
    public static Intent next(Activity from, Class<?> expected) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
