/*
 * Drives a points exchange of product 106 through its detail screen, spec popup and confirmation
 * screen against the shared stub server, and checks the user's point balance at each step. The
 * confirm helper builds each confirmation screen and returns it only once the screen holds a
 * selected address, so the test adds an address before calling it. The main test is refused for
 * lack of points, then exchanges twice, pays the first and cancels the second from my orders. The
 * other test collects the product and reopens its detail.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitPayUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitSendUserOrderFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A points-exchange order is refused while the points are too few, and takes the points once they suffice;
 * its zero cash is paid and it waits to be sent, and a cancelled exchange gives its points back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest {
    /**
     * Set once for the class and shared by both tests; each test signs in on it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void exchangePayAndCancel() {
        StubServer.User u = Shopper.signIn(server);
        // A default address must exist, because confirm() waits until the confirmation screen has
        // picked one.
        Shopper.post(ApiUrls.ADD_ADDRESS_URL, "userId", u.userId, "consigneeName", "张三", "consigneePhoneNumber", "13812345678",
                "addressProvince", "广东省", "addressCity", "深圳市", "addressCounty", "南山区", "addressDetail", "科技园1号", "isDefault", "1");
        DuiHuanOrderConfirmActivity confirm = confirm();
        Touch.tap(confirm.btnOrderConfirm);
        // The wait for the button to be enabled again marks the refused request as finished, so
        // the message read next is its answer.
        Backend.await(() -> confirm.btnOrderConfirm.isEnabled());
        assertEquals("积分不足，当前积分0，需要500", Shopper.message());

        // Writing the stub user's profile raises the balance directly; 1100 covers two exchanges
        // of 500.
        u.profile.put("userScoreCount", 1100);
        Touch.tap(confirm.btnOrderConfirm);
        // The first order's pay intent is kept and paid only later, after the second exchange is
        // made.
        Intent pay = Shopper.next(confirm, BuyProductWaitPayActivity.class);
        DuiHuanOrderConfirmActivity again = confirm();
        Touch.tap(again.btnOrderConfirm);
        Shopper.next(again, BuyProductWaitPayActivity.class);
        // 1100 less two exchanges of 500 leaves 100.
        assertEquals(100, u.profile.get("userScoreCount"));

        // The first one's zero cash is paid on the pay screen; the other is cancelled from my orders.
        Shopper.pay(pay, BuyProductWaitPayActivity.class);
        UserOrderActivity orders = Robolectric.setupActivity(UserOrderActivity.class);
        WaitPayUserOrderFragment waitPay = (WaitPayUserOrderFragment) orders.fragments.get(1);
        Backend.await(() -> waitPay.orders != null);
        // Only the second exchange still waits for payment, because the first was paid just above.
        assertEquals(1, waitPay.orders.size());
        waitPay.cancelOrder(0, waitPay.orders.get(0));
        // The wait ends once the held order shows -1, the status this test waits for after a
        // cancel.
        Backend.await(() -> waitPay.orders.get(0).getOrderStatus() == -1);
        // The cancel gives the 500 points back, so 100 + 500 = 600.
        assertEquals(600, u.profile.get("userScoreCount"));
        orders.viewPager.setCurrentItem(2);
        WaitSendUserOrderFragment waitSend = (WaitSendUserOrderFragment) orders.fragments.get(2);
        // The paid first exchange is the single order that waits to be sent.
        Backend.await(() -> waitSend.orders != null && waitSend.orders.size() == 1);
    }

    /** The exchange product's confirmation, its one spec picked. */
    private static DuiHuanOrderConfirmActivity confirm() {
        // Product 106 is the exchange product whose price the next assertion fixes at 500 points.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuiHuanProductDetailActivity.class).putExtra("productId", 106L);
        DuiHuanProductDetailActivity detail = Robolectric.buildActivity(DuiHuanProductDetailActivity.class, intent).setup().get();
        Backend.await(() -> detail.productDetail != null);
        assertEquals(500, detail.productDetail.getIntegralExchangeCount());

        Touch.tap(detail.btnBuy);
        View popup = detail.skuPopup.getContentView();
        // Picks the first choice of the popup's first spec row before buying.
        Touch.tap(((TagFlowLayout) Touch.row(popup.findViewById(R.id.recyclerView), 0).findViewById(R.id.flowAttribute)).getChildAt(0));
        Touch.tap(popup.findViewById(R.id.btnBuy));
        // The confirmation activity is built from the intent the detail screen started.
        DuiHuanOrderConfirmActivity confirm = Robolectric.buildActivity(DuiHuanOrderConfirmActivity.class,
                Shopper.next(detail, DuiHuanOrderConfirmActivity.class)).setup().get();
        Backend.await(() -> confirm.selectedAddress != null);
        return confirm;
    }

    /** A collected exchange product shows the collected icon when its detail opens again. */
    @Test
    public void collectedOnReopen() {
        Shopper.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuiHuanProductDetailActivity.class).putExtra("productId", 106L);
        DuiHuanProductDetailActivity detail = Robolectric.buildActivity(DuiHuanProductDetailActivity.class, intent).setup().get();
        Backend.await(() -> detail.productDetail != null);
        Touch.tap(detail.llCollectLayout);
        Backend.await(() -> detail.productDetail.getHaveCollection() == 1);
        // A fresh screen built from the same intent loads the product again, so the collected
        // state it shows comes from the earlier tap.
        DuiHuanProductDetailActivity again = Robolectric.buildActivity(DuiHuanProductDetailActivity.class, intent).setup().get();
        Backend.await(() -> again.productDetail != null);
        // The icon is compared by the resource it was created from, read through Robolectric's
        // drawable shadow.
        assertEquals(R.drawable.icon_collection_pre, shadowOf(again.ivCollect.getDrawable()).getCreatedFromResId());
    }
}
