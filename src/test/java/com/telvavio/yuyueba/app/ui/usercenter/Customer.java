package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.AddQuanActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the user-center jobs of vouchers, publications, tools and social: users stored on the device as login leaves them, requests, next screens. */
final class Customer {
    private static int phones;

    private Customer() {
    }

    /** A new user registered with the stand-in. */
    static StubServer.User create(StubServer server) {
        return server.addUser("133" + String.format("%08d", ++phones), "abc12345");
    }

    /** Stores the user on the device the way the login screens do. */
    static StubServer.User signIn(StubServer.User u) {
        AppDatabase.clearUsers(RuntimeEnvironment.getApplication());
        AppDatabase.saveUser(RuntimeEnvironment.getApplication(), u.userId, "", (String) u.profile.get("userName"),
                u.password, u.phone, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0,
                (String) u.profile.get("inviteCode"), 0, 0, 0, null, null, (String) u.profile.get("imUserId"),
                (String) u.profile.get("imUserPassword"), 0, u.token, 0, 0, 0, 0, 0, 0, 0);
        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
        PreferenceHelper.getInstance().putString("current_token", u.token);
        return u;
    }

    /** Sets a coupon (100 less 20, two clicks) on the post from its screen, opened as the coupon centre opens it; waits for what it says. */
    static void addCoupon(int post, String says) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        AddQuanActivity add = Robolectric.buildActivity(AddQuanActivity.class, new Intent().putExtra("publishId", post)).setup().get();
        add.etManJianYuan.setText("100");
        add.etManJianJian.setText("20");
        add.etPeopleCount.setText("2");
        Touch.tap(add.btnSureAdd);
        Member.awaitDialog(says);
    }

    /** Posts the fields through the app's ApiClient and returns the answer once it is in. */
    static String post(String url, String... fields) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        String[] answer = new String[1];
        new ApiClient(RuntimeEnvironment.getApplication()).post2(params, url, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                answer[0] = body;
            }

            @Override
            public void onError(String error) {
                answer[0] = error;
            }
        });
        Backend.await(() -> answer[0] != null);
        return answer[0];
    }

    /** The first view of the type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under root, separated by "|". */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) root).getText()).append('|');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The next screen the activity starts, once the backend has answered. */
    static Intent next(Activity from, Class<?> expected) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
