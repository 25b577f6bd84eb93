/*
 * Drives the three batch screens for a merchant's posts against the stub server: audited posts on
 * show, audited posts taken down, and failed posts. Posts are created directly in the stub server
 * with a state argument. The test reads each post's status back from the server to see that a
 * batch action reached every selected post.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.business.batch.AuditFailedPublishBatchActivity;
import com.telvavio.yuyueba.app.ui.business.batch.AuditedPublishBatchActivity;
import com.telvavio.yuyueba.app.ui.business.batch.AuditedUnderPublishBatchActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.ClickThrottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The merchant's audited posts are taken down and up again in a batch. */
@RunWith(RobolectricTestRunner.class)
public class PublishBatchJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void postsGoDownAndUpInABatch() {
        StubServer.User u = Merchant.signIn(server, true);
        // a and b are created with the state 2 that this screen lists; the third post, with state
        // 1, must stay out of the list of two.
        int a = MerchantEndpoints.current.post(u, "早餐店开业", 2, 1);
        int b = MerchantEndpoints.current.post(u, "午市套餐", 2, 1);
        MerchantEndpoints.current.post(u, "审核中的信息", 1, 1);

        AuditedPublishBatchActivity up = Robolectric.buildActivity(AuditedPublishBatchActivity.class).setup().get();
        Backend.await(() -> up.publishList != null && up.publishList.size() == 2);
        // cbCheck selects both listed posts, since both statuses change below.
        Touch.tap(up.cbCheck);
        // Zeroes ClickThrottle's last click time, so the checkbox tap just before is not the
        // latest recorded click when the action button is tapped.
        ClickThrottle.lastClickTime = 0;
        Touch.tap(up.btnXiaJia);
        // Status becomes 2 after the take-down; b is awaited and a is then checked at once.
        Backend.await(() -> MerchantEndpoints.current.post(b).get("status").equals(2));
        assertEquals(2, MerchantEndpoints.current.post(a).get("status"));

        AuditedUnderPublishBatchActivity down = Robolectric.buildActivity(AuditedUnderPublishBatchActivity.class).setup().get();
        // The two posts just taken down are the two listed here.
        Backend.await(() -> down.publishList != null && down.publishList.size() == 2);
        Touch.tap(down.cbCheck);
        ClickThrottle.lastClickTime = 0;
        Touch.tap(down.btnShangJia);
        // Status becomes 1 after they are put back up.
        Backend.await(() -> MerchantEndpoints.current.post(a).get("status").equals(1));
        assertEquals(1, MerchantEndpoints.current.post(b).get("status"));
    }

    @Test
    public void offerLeftAfterADeleteShowsItsPrice() {
        StubServer.User u = Merchant.signIn(server, true);
        MerchantEndpoints.current.post(u, "违规的体验课", 3, 1);
        int offer = MerchantEndpoints.current.post(u, "违规的双人套餐", 3, 1);
        // Only this post is made a buyable offer, with an original price of 128 and a promotion
        // price of 30.
        MerchantEndpoints.current.post(offer).put("isBuy", 1);
        MerchantEndpoints.current.post(offer).put("originalPrice", 128);
        MerchantEndpoints.current.post(offer).put("promotionPrice", 30);

        AuditFailedPublishBatchActivity failed = Robolectric.buildActivity(AuditFailedPublishBatchActivity.class).setup().get();
        Backend.await(() -> failed.publishList != null && failed.publishList.size() == 2);
        // Only the first row is checked, so one of the two posts is deleted.
        Touch.tap(Touch.row(failed.recyclerView, 0).findViewById(R.id.cbCheck));
        ClickThrottle.lastClickTime = 0;
        Touch.tap(failed.btnShanChu);
        Backend.await(() -> failed.publishList.size() == 1);
        TextView price = Touch.row(failed.recyclerView, 0).findViewById(R.id.tvCurrentPrice);
        assertTrue(price.isShown());
        // The remaining offer shows its promotion price as a double, not the original 128.
        assertEquals("¥30.0", price.getText().toString());
    }
}
