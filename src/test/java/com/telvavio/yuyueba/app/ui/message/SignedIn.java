package com.telvavio.yuyueba.app.ui.message;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.telvavio.yuyueba.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import app.util.AppDatabase;
import app.util.PreferenceHelper;

/** Test helpers: a server user signed in on the device as the login screens leave it, and view lookup. */
final class SignedIn {
    private SignedIn() {
    }

    /** Stores the user the way the login screens do, and logs in to chat as MainActivity does. */
    static void as(StubServer.User u) {
        String im = (String) u.profile.get("imUserId");
        String imPassword = (String) u.profile.get("imUserPassword");
        AppDatabase.clearUsers(RuntimeEnvironment.getApplication());
        AppDatabase.saveUser(RuntimeEnvironment.getApplication(), u.userId, "", (String) u.profile.get("userName"),
                u.password, u.phone, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0,
                (String) u.profile.get("inviteCode"), 0, 0, 0, null, null, im, imPassword, 0, u.token, 0, 0, 0, 0, 0, 0, 0);
        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
        PreferenceHelper.getInstance().putString("current_token", u.token);
        EMClient.getInstance().login(im, imPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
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
}
