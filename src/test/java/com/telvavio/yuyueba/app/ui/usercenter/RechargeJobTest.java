/*
 * Checks a 先先贝 recharge with PayTask answering unpaid and then paid, switched by paid() through
 * reflection. The unpaid attempt must leave the server balance unset. The paid attempt must raise
 * the shown balance to 25000 and add one matching record to the recharge history. The @After
 * method sets the answer back to unpaid after every test.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import com.alipay.sdk.app.PayTask;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeTypeFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recharge the 先先贝 balance; unpaid keeps it, a payment the test sets to paid grows it and its history. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @After
    public void unpaid() throws Exception {
        // The paid flag is a static field, so it is reset after each test to keep a paid answer
        // from reaching later tests.
        paid(false);
    }

    @Test
    public void rechargeUnpaidThenPaid() throws Exception {
        StubServer.User u = Customer.signIn(Customer.create(server));
        RechargeActivity screen = Robolectric.setupActivity(RechargeActivity.class);
        Backend.await(() -> screen.selectedMode != null);
        // A new user's balance text starts at 0.
        assertEquals("0", screen.tvDays.getText().toString());
        Touch.tap(screen.rlAliPayLayout);
        screen.etElseMoney.setText("25");

        Touch.tap(screen.btnRecharge);
        assertFalse(Customer.next(screen, RechargeResultActivity.class).getBooleanExtra("status", true));
        Backend.await(() -> screen.btnRecharge.isEnabled());
        // The unpaid attempt must leave no userRechargeScore entry in the server profile, hence
        // null rather than 0.
        assertEquals(null, u.profile.get("userRechargeScore"));
        // The result reloads the templates: the default one is picked again beside the typed 25.
        Backend.await(() -> screen.selectedMode != null);

        paid(true);
        Touch.tap(screen.btnRecharge);
        assertTrue(Customer.next(screen, RechargeResultActivity.class).getBooleanExtra("status", false));
        // Alipay told the backend: the typed 25 yuan are 25000 先先贝, as the result screen counts.
        screen.loadTemplates();
        Backend.await(() -> "25000".equals(screen.tvDays.getText().toString()));
        Touch.tap(screen.tvDetail);
        RechargeDetailActivity detail = Robolectric.buildActivity(RechargeDetailActivity.class,
                Customer.next(screen, RechargeDetailActivity.class)).setup().get();
        // The fragment at index 1 of tabFragments is cast to RechargeTypeFragment, and its list
        // must hold exactly one entry.
        RechargeTypeFragment recharges = (RechargeTypeFragment) detail.tabFragments.get(1);
        Backend.await(() -> recharges.details != null && recharges.details.size() == 1);
        assertEquals(25000, recharges.details.get(0).getRecordCount());
        assertEquals(25000, recharges.details.get(0).getIntegralAfter());
    }

    /** Sets the payment stand-in's answer; only tests may do this. */
    static void paid(boolean paid) throws Exception {
        // The static field is found by name and set with a null target; setAccessible is needed
        // because the field is not reachable from here.
        Field f = PayTask.class.getDeclaredField("paid");
        f.setAccessible(true);
        f.set(null, paid);
    }
}
