package com.telvavio.yuyueba.app.ui.homepage;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the home jobs: a user signed in on the device, list rows, the next screen. */
public final class Member {
    private static int phones;

    private Member() {
    }

    /** A new user registered with the stand-in and stored on the device as login leaves it. */
    public static StubServer.User signIn(StubServer server) {
        return signIn(server.addUser("136" + String.format("%08d", ++phones), "abc12345"));
    }

    /** The user stored on the device as login leaves it. */
    public static StubServer.User signIn(StubServer.User u) {
        AppDatabase.clearUsers(RuntimeEnvironment.getApplication());
        AppDatabase.saveUser(RuntimeEnvironment.getApplication(), u.userId, (String) u.profile.get("userHeadimg"), (String) u.profile.get("userName"),
                u.password, u.phone, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0,
                (String) u.profile.get("inviteCode"), 0, 0, 0, null, null, (String) u.profile.get("imUserId"),
                (String) u.profile.get("imUserPassword"), 0, u.token, 0, 0, 0, 0, 0, 0, 0);
        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
        PreferenceHelper.getInstance().putString("current_token", u.token);
        return u;
    }

    /** Publishes a post of the author's as the publish screen sends it, with extra form fields; returns its id. */
    public static int publish(StubServer.User author, String text, String address, String... extra) {
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("token", author.token);
        signed.put("deviceIdentifier", client.getDeviceIdentifier());
        signed.put("nonceStr", RandomUtils.randomString(16));
        signed.put("userId", author.userId);
        signed.put("platform", "android");
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, String> params = new HashMap<>(signed);
        params.remove("token");
        params.remove("platform");
        params.put("sign", SignUtils.sign("UTF-8", signed));
        params.put("publishDetails", text);
        params.put("address", address);
        params.put("positionType", "1");
        params.put("imageDetailList[0].imageUrl", "post/" + text.hashCode() + ".jpg");
        for (int i = 0; i < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        String[] answer = new String[1];
        client.post2(params, ApiUrls.PUBLISH, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                answer[0] = body;
            }
        });
        Backend.await(() -> answer[0] != null);
        Result result = new Gson().fromJson(answer[0], Result.class);
        assertEquals(200, result.getStatus());
        return ((Number) ((Map<?, ?>) result.getData()).get("publishId")).intValue();
    }

    /** The signed-in user buys one of the offer on its pay screen by Alipay, which the test sets paid; returns the order number. */
    public static String buy(int offer, double price) {
        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        try {
            Intent open = new Intent().putExtra("publishId", offer).putExtra("publishPrice", price).putExtra("imageUrl", "");
            BuyOnLineOrderPayActivity buy = Robolectric.buildActivity(BuyOnLineOrderPayActivity.class, open).setup().get();
            buy.etRealName.setText("张三");
            buy.etPhone.setText("13900000000");
            Touch.tap(buy.btnPay);
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llAliPayLayout));
            next(buy, BuyOnlinePaySuccessActivity.class);
            return buy.orderInfo.replaceAll(".*out_trade_no=([^&]+).*", "$1");
        } finally {
            ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
        }
    }

    /** The body the stand-in answers to a GET of url (for waiting on requests whose answer the app drops). */
    public static String get(String url) {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity starts, once the backend has answered. */
    public static Intent next(Activity from, Class<?> expected) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
