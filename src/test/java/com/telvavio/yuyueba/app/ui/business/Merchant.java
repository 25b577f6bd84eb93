package com.telvavio.yuyueba.app.ui.business;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppDatabase;
import app.util.PreferenceHelper;


/** Test helpers for the merchant jobs: a server user stored on the device as login leaves it. */
final class Merchant {
    private static int phones;

    private Merchant() {
    }

    /** A new user signed in on the device; a merchant when merchant is true. */
    static StubServer.User signIn(StubServer server, boolean merchant) {
        StubServer.User u = server.addUser("136" + String.format("%08d", ++phones), "abc12345");
        u.profile.put("isMerchant", merchant ? 1 : 0);
        AppDatabase.clearUsers(RuntimeEnvironment.getApplication());
        AppDatabase.saveUser(RuntimeEnvironment.getApplication(), u.userId, "", (String) u.profile.get("userName"),
                u.password, u.phone, null, null, null, null, null, null, null, null, null, null, 0, 0, 0, 0, 0,
                (String) u.profile.get("inviteCode"), 0, 0, 0, null, null, (String) u.profile.get("imUserId"),
                (String) u.profile.get("imUserPassword"), 0, u.token, 0, 0, 0, merchant ? 1 : 0, 0, 0, 0);
        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
        PreferenceHelper.getInstance().putString("current_token", u.token);
        return u;
    }

    /** An offer of the shop, bought (by the signed-in shop itself) on its pay screen; returns the order number. */
    static String sell(StubServer.User shop, double money) {
        return Member.buy(Member.publish(shop, "洗车套餐", "成都市锦江区", "isBuy", "1", "promotionPrice", String.valueOf(money)), money);
    }

    /** A bought offer of the shop written off on the write-off screen; returns the screen. */
    static HxOrderDetailActivity writeOff(StubServer.User shop, double money) {
        String number = sell(shop, money);
        HxOrderDetailActivity screen = Robolectric.buildActivity(HxOrderDetailActivity.class,
                new Intent().putExtra("orderNumber", number)).setup().get();
        Backend.await(() -> "待核销".equals(screen.tvTopStatus.getText().toString()));
        Touch.tap(screen.btnHeXiao);
        Backend.await(screen::isFinishing);
        return screen;
    }

    /** Every text shown in the latest dialog, separated by "|". */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        if (d != null && d.isShowing()) {
            texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
