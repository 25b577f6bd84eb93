package com.telvavio.yuyueba.app.ui.business;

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

/** J35: the merchant's audited posts are taken down and up again in a batch. */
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
        int a = MerchantEndpoints.current.post(u, "早餐店开业", 2, 1);
        int b = MerchantEndpoints.current.post(u, "午市套餐", 2, 1);
        MerchantEndpoints.current.post(u, "审核中的信息", 1, 1);

        AuditedPublishBatchActivity up = Robolectric.buildActivity(AuditedPublishBatchActivity.class).setup().get();
        Backend.await(() -> up.publishList != null && up.publishList.size() == 2);
        Touch.tap(up.cbCheck);
        ClickThrottle.lastClickTime = 0;
        Touch.tap(up.btnXiaJia);
        Backend.await(() -> MerchantEndpoints.current.post(b).get("status").equals(2));
        assertEquals(2, MerchantEndpoints.current.post(a).get("status"));

        AuditedUnderPublishBatchActivity down = Robolectric.buildActivity(AuditedUnderPublishBatchActivity.class).setup().get();
        Backend.await(() -> down.publishList != null && down.publishList.size() == 2);
        Touch.tap(down.cbCheck);
        ClickThrottle.lastClickTime = 0;
        Touch.tap(down.btnShangJia);
        Backend.await(() -> MerchantEndpoints.current.post(a).get("status").equals(1));
        assertEquals(1, MerchantEndpoints.current.post(b).get("status"));
    }
}
