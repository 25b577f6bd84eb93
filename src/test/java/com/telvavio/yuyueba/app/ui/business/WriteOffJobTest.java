/*
 * Sells one offer from a signed-in merchant's shop, then opens the write-off detail screen twice
 * with the same order number. The first write-off finishes the screen and starts the success
 * screen. The second opening warns that the order is done, and a forced submit is refused with a
 * toast.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;

import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A bought offer is written off once; a second write-off is refused. */
@RunWith(RobolectricTestRunner.class)
public class WriteOffJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void offerIsWrittenOffOnceAndRefusedTheSecondTime() {
        StubServer.User shop = Merchant.signIn(server, true);
        // Sells an offer priced at 50.0 and returns the order number that the detail screen loads.
        String number = Merchant.sell(shop, 50.0);
        Intent intent = new Intent().putExtra("orderNumber", number);

        HxOrderDetailActivity first = Robolectric.buildActivity(HxOrderDetailActivity.class, intent).setup().get();
        Backend.await(() -> "待核销".equals(first.tvTopStatus.getText().toString()));
        assertEquals("洗车套餐", first.tvTitle.getText().toString());
        Touch.tap(first.btnHeXiao);
        // The screen finishes itself once the write-off is accepted.
        Backend.await(first::isFinishing);
        assertEquals(HxSuccessActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        HxOrderDetailActivity second = Robolectric.buildActivity(HxOrderDetailActivity.class, intent).setup().get();
        Backend.await(() -> Merchant.dialogText().contains("此订单已被核销"));
        // Submitting past the warning still draws the backend's refusal, which shows as a toast.
        second.submitWriteOff();
        Backend.await(() -> "此订单已被核销".equals(ShadowToast.getTextOfLatestToast()));
    }
}
