package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;

import com.telvavio.yuyueba.app.model.UserOrder;
import com.telvavio.yuyueba.app.ui.usercenter.aftersale.ApplyMoneyActivity;
import com.telvavio.yuyueba.app.ui.usercenter.logistics.LookLogisticsActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.FinishedUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitGetUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitPayUserOrderFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;

/** J20: my mall orders by state: cancel one unpaid, follow a shipped one, confirm it, ask a refund. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void cancelShipConfirmRefund() {
        StubServer.User u = Shopper.signIn(server);
        Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "101", "productCount", "1");
        String paid = Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "104", "productCount", "1");
        UserOrderActivity screen = Robolectric.setupActivity(UserOrderActivity.class);
        WaitPayUserOrderFragment waitPay = (WaitPayUserOrderFragment) screen.fragments.get(1);
        Backend.await(() -> waitPay.orders != null && waitPay.orders.size() == 2);
        UserOrder apples = waitPay.orders.get(0).getShopUserId() == 501 ? waitPay.orders.get(0) : waitPay.orders.get(1);
        UserOrder cup = waitPay.orders.get(1 - waitPay.orders.indexOf(apples));
        waitPay.cancelOrder(waitPay.orders.indexOf(apples), apples);
        Backend.await(() -> apples.getOrderStatus() == -1);

        // The other order is paid on the pay screen, and the seller ships it.
        Shopper.pay(paid);
        Shopper.signedPost(ApiUrls.BUSINESS_SURE_SEND, "shopUserId", "502", "orderId", String.valueOf(cup.getOrderId()),
                "deliveryCode", "shunfeng", "deliveryCompany", "顺丰速运", "deliveryNumber", "SF100200");

        screen.viewPager.setCurrentItem(3);
        WaitGetUserOrderFragment waitGet = (WaitGetUserOrderFragment) screen.fragments.get(3);
        Backend.await(() -> waitGet.orders != null && waitGet.orders.size() == 1);
        waitGet.openLogistics(waitGet.orders.get(0));
        LookLogisticsActivity logistics = Robolectric.buildActivity(LookLogisticsActivity.class,
                Shopper.next(screen, LookLogisticsActivity.class)).setup().get();
        Backend.await(() -> logistics.adapter != null);
        assertEquals(1, logistics.adapter.getItemCount());

        waitGet.confirmReceipt(0, waitGet.orders.get(0));
        Backend.await(() -> waitGet.orders.get(0).getOrderStatus() == 4);
        screen.viewPager.setCurrentItem(4);
        FinishedUserOrderFragment finished = (FinishedUserOrderFragment) screen.fragments.get(4);
        finished.refreshLayout.autoRefresh();
        Backend.await(() -> finished.orders != null && finished.orders.size() == 1);

        Intent refund = new Intent(RuntimeEnvironment.getApplication(), ApplyMoneyActivity.class)
                .putExtra("userOrderProduct", finished.orders.get(0).getMallOrderProductList().get(0));
        ApplyMoneyActivity apply = Robolectric.buildActivity(ApplyMoneyActivity.class, refund).setup().get();
        apply.btnConfirm.performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        apply.tvReason.setText("不想要了");
        apply.btnConfirm.performClick();
        Backend.await(() -> Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId).contains("\"refundReason\":\"不想要了\""));
    }
}
