/*
 * Follows a purchase from cart to payment for a signed-in shopper, with the address and cart lines
 * posted straight to the backend. The cart screen selects all and opens
 * MallOrderLotsConfirmActivity, which holds a freight fee per shop, takes a note for one shop's
 * order and places the orders. BuyProductWaitPayActivity then pays them. The payment answer comes
 * from a private static paid field on PayTask, set by reflection in paid(). The @After method sets
 * it back to false, so a paying test cannot leave success behind for the next one.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BuyProductResult;
import com.telvavio.yuyueba.app.model.UserOrder;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitSendUserOrderFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cart of two shops -> order confirmation with freight -> payment, which the stand-in leaves unpaid unless a test pays. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutJobTest {
    /**
     * Shared stub backend, assigned once in startBackend.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @After
    public void unpaid() throws Exception {
        // Runs even when a test fails, so the next test starts unpaid.
        paid(false);
    }

    @Test
    public void cartConfirmPay() throws Exception {
        StubServer.User u = Shopper.signIn(server);
        // Setup goes straight to the backend, so only the cart and the screens after it are driven
        // through the UI.
        Shopper.post(ApiUrls.ADD_ADDRESS_URL, "userId", u.userId, "consigneeName", "张三", "consigneePhoneNumber", "13812345678",
                "addressProvince", "广东省", "addressCity", "深圳市", "addressCounty", "南山区", "addressDetail", "科技园1号", "isDefault", "1");
        Shopper.post(ApiUrls.ADD_TO_CART, "userId", u.userId, "productId", "101", "productSkuId", "1011", "productCount", "1");
        Shopper.post(ApiUrls.ADD_TO_CART, "userId", u.userId, "productId", "104", "productSkuId", "1041", "productCount", "2");

        ProductCarActivity cart = Robolectric.setupActivity(ProductCarActivity.class);
        Backend.await(() -> !cart.shopCarList.isEmpty());
        // shopCarList holds one entry per shop, so two here means the two products belong to
        // different shops.
        assertEquals(2, cart.shopCarList.size());
        Touch.tap(cart.cbBuySelectAll);
        Touch.tap(cart.btnConfirmOrder);
        MallOrderLotsConfirmActivity confirm = Robolectric.buildActivity(MallOrderLotsConfirmActivity.class,
                Shopper.next(cart, MallOrderLotsConfirmActivity.class)).setup().get();
        // Shop 501 is under the free-freight amount and pays 8; shop 502 (98.0) pays 5.
        Backend.await(() -> confirm.extraFees.size() == 2);
        // extraFees is keyed by shop id, here 501 and 502.
        assertEquals(8f, confirm.extraFees.get(501), 0.001f);
        assertEquals(5f, confirm.extraFees.get(502), 0.001f);
        // The first shop's 订单备注 reaches its own order; the shops' rows draw once both shops' coupons are in.
        Backend.await(() -> confirm.couponVisible.size() == 2);
        Touch.frames(confirm.getWindow().getDecorView());
        EditText note = Touch.row(confirm.recyclerView, 1).findViewById(R.id.etNote);
        Touch.tap(note);
        note.setText("下午送");

        Touch.tap(confirm.btnOrderConfirm);
        Intent payIntent = Shopper.next(confirm, BuyProductWaitPayActivity.class);
        BuyProductResult order = (BuyProductResult) payIntent.getSerializableExtra("buyProductResult");
        // The total is 29.9 + 8 + 98 + 5 = 140.9, compared within 0.01 because a float like 29.9f
        // is not exact.
        assertEquals(29.9f + 8 + 98f + 5, order.getPayMoneyAmount(), 0.01f);

        BuyProductWaitPayActivity pay = Robolectric.buildActivity(BuyProductWaitPayActivity.class, payIntent).setup().get();
        Touch.tap(pay.btnPay);
        // With paid false, the screen shows its failure message and leaves pay enabled for another
        // try.
        Backend.await(() -> "支付失败".equals(Shopper.message()));
        assertTrue(pay.btnPay.isEnabled());

        // Switching the answer to success, with no new screen, exercises a retry on the same
        // order.
        paid(true);
        Touch.tap(pay.btnPay);
        Shopper.next(pay, BuyProductPaySuccessActivity.class);
        // Alipay told the backend: both shops' orders wait to be sent.
        UserOrderActivity orders = Robolectric.setupActivity(UserOrderActivity.class);
        // Index 2 is the wait-to-send tab; its fragment is taken from the same index and cast.
        orders.viewPager.setCurrentItem(2);
        WaitSendUserOrderFragment waitSend = (WaitSendUserOrderFragment) orders.fragments.get(2);
        Backend.await(() -> waitSend.orders != null && waitSend.orders.size() == 2);
        for (UserOrder o : waitSend.orders) {
            // Only the order whose shop matches the first cart shop carries the note; the other
            // order's note must be null, not empty.
            assertEquals(o.getShopUserId() == confirm.shopCarList.get(0).getShopId() ? "下午送" : null, o.getOrderNote());
        }
    }

    /** Back in the cart after a product of another shop went in, both shops are listed and can be bought. */
    @Test
    public void cartReloadsWithANewShop() {
        StubServer.User u = Shopper.signIn(server);
        Shopper.post(ApiUrls.ADD_TO_CART, "userId", u.userId, "productId", "101", "productSkuId", "1011", "productCount", "1");
        // The controller is kept so the screen can be taken through its lifecycle later.
        ActivityController<ProductCarActivity> screen = Robolectric.buildActivity(ProductCarActivity.class).setup();
        ProductCarActivity cart = screen.get();
        Backend.await(() -> cart.shopCarList.size() == 1);
        // Added while the cart screen is open, so only a reload can show it.
        Shopper.post(ApiUrls.ADD_TO_CART, "userId", u.userId, "productId", "104", "productSkuId", "1041", "productCount", "2");
        // Stop, restart and resume, as when the user comes back from another screen, must reload
        // the cart.
        screen.pause().stop().restart().start().resume();
        Backend.await(() -> cart.shopCarList.size() == 2);
        Touch.tap(cart.cbBuySelectAll);
        // The label counts lines, not pieces: product 104 has count 2, so counting pieces would
        // show 3.
        assertEquals("结算(2)", cart.btnConfirmOrder.getText().toString());
    }

    /** Sets the payment stand-in's answer; only tests may do this. */
    private static void paid(boolean paid) throws Exception {
        // paid is a private static field, so it is made accessible and set with a null target.
        Field f = PayTask.class.getDeclaredField("paid");
        f.setAccessible(true);
        f.set(null, paid);
    }
}
