/*
 * Publishes an offer and signs in a member holding 5215 points, then runs the pay screen twice.
 * The first run, with the stub Alipay task answering unpaid, leads to the failure screen. The
 * second run, with its static paid flag set, leads to the success screen and spends the points.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Buy a post's offer with a points discount; the payment service answers unpaid unless a test pays. */
@RunWith(RobolectricTestRunner.class)
public class BuyOfferJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @After
    public void unpay() {
        // The flag is a static field and lives for the whole JVM, so it is reset after each test
        // to keep a paid run from carrying into the next.
        ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
    }

    @Test
    public void pointsDiscountThenPay() {
        int offer = Member.publish(server.addUser("13400000041", "pw"), "双人火锅套餐", "成都市锦江区",
                "isBuy", "1", "originalPrice", "128", "promotionPrice", "30");
        StubServer.User me = Member.signIn(server);
        // Sets the points balance that the discount below is computed from.
        me.profile.put("userScoreCount", 5215);

        BuyOnLineOrderPayActivity unpaid = pay(offer);
        shows(Robolectric.buildActivity(BuyOnlinePayErrorActivity.class,
                Member.next(unpaid, BuyOnlinePayErrorActivity.class)).setup().get(), "支付失败");

        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        BuyOnLineOrderPayActivity paid = pay(offer);
        shows(Robolectric.buildActivity(BuyOnlinePaySuccessActivity.class,
                Member.next(paid, BuyOnlinePaySuccessActivity.class)).setup().get(), "支付成功");
        // Alipay told the backend: the points that took part are spent.
        assertEquals(5, me.profile.get("userScoreCount"));
    }

    /** The result screen says what happened. */
    private static void shows(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Every view in the window is searched, so the check does not depend on which view holds
        // the text.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Uses the expected text as the failure message, so a miss names what was looked for.
        assertFalse(text, found.isEmpty());
    }

    /** Opens the pay screen for two of the offer, takes the points discount and pays by Alipay. */
    private static BuyOnLineOrderPayActivity pay(int offer) {
        // The price and name travel in the intent; the id ties the order to the published offer.
        Intent open = new Intent().putExtra("publishId", offer).putExtra("publishPrice", 30.0)
                .putExtra("publishName", "双人火锅套餐").putExtra("imageUrl", "");
        BuyOnLineOrderPayActivity buy = Robolectric.buildActivity(BuyOnLineOrderPayActivity.class, open).setup().get();
        Touch.tap(buy.btnJia);
        // the discount goes to the cent: 5215 points pay 5.21 yuan
        Backend.await(() -> buy.tvDiKouTip.getText().toString().contains("5210"));
        assertEquals("可用5210先先贝抵扣5.21元", buy.tvDiKouTip.getText().toString());
        buy.checkBox.setChecked(true);
        buy.etRealName.setText("张三");
        buy.etPhone.setText("13900000000");
        Touch.tap(buy.btnPay);
        // Pay opens a dialog of payment ways, and the Alipay row in it starts the payment.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llAliPayLayout));
        return buy;
    }
}
