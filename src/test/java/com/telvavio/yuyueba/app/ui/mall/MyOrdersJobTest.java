package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserOrder;
import com.telvavio.yuyueba.app.ui.usercenter.aftersale.ApplyMoneyActivity;
import com.telvavio.yuyueba.app.ui.usercenter.logistics.LookLogisticsActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.FinishedUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.OrderWaitPayActivity;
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

/** J20: my mall orders by state: pay one unpaid from the list, then the next row, cancel it, follow the shipped one, confirm it, ask a refund. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void payCancelShipConfirmRefund() {
        StubServer.User u = Shopper.signIn(server);
        Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "101", "productCount", "1");
        Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "104", "productCount", "1");
        UserOrderActivity screen = Robolectric.setupActivity(UserOrderActivity.class);
        WaitPayUserOrderFragment waitPay = (WaitPayUserOrderFragment) screen.fragments.get(1);
        Backend.await(() -> waitPay.orders != null && waitPay.orders.size() == 2);
        UserOrder first = waitPay.orders.get(0), other = waitPay.orders.get(1);

        // The first row is paid from the list and leaves it; the next row's 去支付 opens its own order, which is cancelled.
        row(waitPay, 0).findViewById(R.id.btnPay).performClick();
        Shopper.pay(Shopper.next(screen, OrderWaitPayActivity.class), OrderWaitPayActivity.class);
        assertEquals(1, waitPay.orders.size());
        row(waitPay, 0).findViewById(R.id.btnPay).performClick();
        assertEquals(other.getOrderNumber(), Shopper.next(screen, OrderWaitPayActivity.class).getStringExtra("orderNumber"));
        waitPay.cancelOrder(0, other);
        Backend.await(() -> other.getOrderStatus() == -1);

        // The seller ships the paid one.
        Shopper.signedPost(ApiUrls.BUSINESS_SURE_SEND, "shopUserId", String.valueOf(first.getShopUserId()), "orderId", String.valueOf(first.getOrderId()),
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

    /** The list's row at the adapter position, laid out as on screen. */
    private static View row(WaitPayUserOrderFragment tab, int position) {
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 1000, 2000);
        return tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
