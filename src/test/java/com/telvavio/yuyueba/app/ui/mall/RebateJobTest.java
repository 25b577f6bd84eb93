/*
 * Walks one order through the rebate screen's tabs against the shared StubServer. A signed-in
 * shopper creates and pays an order, and the order must then appear on the paid tab. The shop
 * ships it and the shopper confirms receipt through signed posts. The waiting tab then lists the
 * order's share reward, claiming it moves the reward into the user's points, and the received tab
 * lists the order. Each backend step comes before the tab that shows its result is refreshed.
 */
package com.telvavio.yuyueba.app.ui.mall;

import com.telvavio.yuyueba.app.ui.usercenter.myrollback.GotRollBackFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myrollback.MyRollBackActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myrollback.PayRollBackFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myrollback.WaitingGetRollBackFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;

/** An order's share reward waits until the goods are received, then is claimed into the points. */
@RunWith(RobolectricTestRunner.class)
public class RebateJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void claimAfterReceipt() {
        StubServer.User u = Shopper.signIn(server);
        String order = Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "104", "productCount", "2");
        // Pulls the orderNumber out of the create answer and drops its first character; for an
        // orderNumber of D1001 the id posted below is 1001.
        String orderId = order.replaceAll(".*\"orderNumber\":\"([^\"]+)\".*", "$1").substring(1);
        Shopper.pay(order);

        MyRollBackActivity screen = Robolectric.setupActivity(MyRollBackActivity.class);
        screen.viewPager.setCurrentItem(1);
        PayRollBackFragment paid = (PayRollBackFragment) screen.fragments.get(1);
        Backend.await(() -> paid.orders != null && paid.orders.size() == 1);

        // Shipping has to come before the receipt confirmation, since receipt is confirmed on a
        // shipped order.
        Shopper.signedPost(ApiUrls.BUSINESS_SURE_SEND, "shopUserId", "502", "orderId", orderId,
                "deliveryCode", "shunfeng", "deliveryCompany", "顺丰速运", "deliveryNumber", "SF100300");
        Shopper.signedPost(ApiUrls.CONFIRM_RECEIPT, "userId", u.userId, "orderId", orderId);
        screen.viewPager.setCurrentItem(2);
        WaitingGetRollBackFragment waiting = (WaitingGetRollBackFragment) screen.fragments.get(2);
        // The waiting tab was built with the activity before the receipt, so it is refreshed to
        // load the received order.
        waiting.refreshLayout.autoRefresh();
        Backend.await(() -> waiting.orders != null && waiting.orders.size() == 1);
        assertEquals(40, waiting.orders.get(0).getProductShareRewardCount());
        waiting.requestRemoveOrder(0, waiting.orders.get(0).getOrderId());
        Backend.await(() -> waiting.orders.isEmpty());
        // The claimed reward of 40 lands in the server-side profile's userScoreCount.
        assertEquals(40, u.profile.get("userScoreCount"));

        screen.viewPager.setCurrentItem(3);
        GotRollBackFragment got = (GotRollBackFragment) screen.fragments.get(3);
        got.refreshLayout.autoRefresh();
        Backend.await(() -> got.orders != null && got.orders.size() == 1);
    }
}
