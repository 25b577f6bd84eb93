package com.telvavio.yuyueba.app.ui.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BuyProductResult;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the mall jobs: a server user stored on the device as login leaves it, and the next screen. */
public final class Shopper {
    private static int phones;

    private Shopper() {
    }

    /** A new user registered with the stand-in and signed in on the device. */
    public static StubServer.User signIn(StubServer server) {
        StubServer.User u = server.addUser("137" + String.format("%08d", ++phones), "abc12345");
        AppDatabase.clearUsers(RuntimeEnvironment.getApplication());
        AppDatabase.saveUser(RuntimeEnvironment.getApplication(), u.userId, "", (String) u.profile.get("userName"),
                u.password, u.phone, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0,
                (String) u.profile.get("inviteCode"), 0, 0, 0, null, null, (String) u.profile.get("imUserId"),
                (String) u.profile.get("imUserPassword"), 0, u.token, 0, 0, 0, 0, 0, 0, 0);
        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
        return u;
    }

    /** Posts the fields with nonceStr, timestamp and the sign over all of them, as the app signs. */
    public static String signedPost(String url, String... fields) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            signed.put(fields[i], fields[i + 1]);
        }
        signed.put("nonceStr", RandomUtils.randomString(16));
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            all.add(e.getKey());
            all.add(e.getValue());
        }
        all.add("sign");
        all.add(SignUtils.sign("UTF-8", signed));
        return post(url, all.toArray(new String[0]));
    }

    /** Posts the fields to url through the app's ApiClient and returns the answer once it is in. */
    public static String post(String url, String... fields) {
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

    /** Pays the order that an order request answered on the pay screen by Alipay, which the test sets paid. */
    public static void pay(String orderAnswer) {
        BuyProductResult order = new Gson().fromJson(JsonParser.parseString(orderAnswer).getAsJsonObject().get("data"), BuyProductResult.class);
        pay(new Intent().putExtra("buyProductResult", order), BuyProductWaitPayActivity.class);
    }

    /** Pays on the pay screen (the mall's or my orders') that the intent opens, by Alipay set paid; the screen closes once paid. */
    public static void pay(Intent screen, Class<? extends Activity> type) {
        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        try {
            Activity pay = Robolectric.buildActivity(type, screen).setup().get();
            Touch.tap(pay.findViewById(R.id.btnPay));
            Backend.await(pay::isFinishing);
        } finally {
            ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
        }
    }

    /** The text of the latest message dialog (CommonDialogs.showMessageToast), or null. */
    public static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null ? null : d.findViewById(R.id.tvMsg);
        return msg == null ? null : msg.getText().toString();
    }

    /** The next screen the activity starts, once the backend has answered. */
    public static Intent next(Activity from, Class<?> expected) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
