/*
 * Drives the seller's order screens and both sides' after-sale screens under Robolectric against
 * one test server, switching the device's signed-in user between steps with onDevice. The first
 * test builds state partly through direct posts (coupon, signed order, payment, refund) and partly
 * through the screens (shipping, agreeing), then checks each screen against what the server
 * returns. The second test checks that the wait-to-ship list holds the paid order exactly once
 * after an empty load-more followed by two refreshes.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.mall.Shopper;
import com.telvavio.yuyueba.app.ui.usercenter.businessorder.AllBusinessOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.businessorder.AllDeliveryCompanyActivity;
import com.telvavio.yuyueba.app.ui.usercenter.businessorder.BusinessOrderActivity;
import com.telvavio.yuyueba.app.ui.usercenter.businessorder.BusinessSureSendActivity;
import com.telvavio.yuyueba.app.ui.usercenter.businessorder.WaitSendBusinessOrderFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.SignUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller ships a paid order, the buyer asks for a refund, the seller agrees to it. */
@RunWith(RobolectricTestRunner.class)
public class SellerAfterSaleJobTest {
    /**
     * Assigned once before any test in the class runs, and both tests use it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void sellerShipsAndHandlesAnAfterSaleRequest() {
        StubServer.User buyer = Shopper.signIn(server);
        // with the shop's coupon 满50减5元, which the order form sends beside the signed fields
        Shopper.post(ApiUrls.RECEIVE_COUPON, "userId", buyer.userId, "couponId", "71");
        // Seconds since the epoch, as text; the same value is signed and posted as timestamp, so
        // the two must match.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // TreeMap sorts the keys, so the signed string is built in key order; orderUseCouponId is
        // not in the signed set.
        String sign = SignUtils.sign("UTF-8", new TreeMap<>(Map.of("userId", buyer.userId, "productId", "101", "productCount", "2", "nonceStr", "n1", "timestamp", time)));
        String order = Shopper.post(ApiUrls.CREATE_ORDER, "userId", buyer.userId, "productId", "101", "productCount", "2",
                "orderUseCouponId", "71", "nonceStr", "n1", "timestamp", time, "sign", sign);
        // After payment the order is one the seller can ship, and the list below expects exactly
        // one order for this shop.
        Shopper.pay(order);

        // From here shop 501 is the device login, so the business screens load that shop's orders.
        onDevice("501", "13900000501", "shop501");
        BusinessOrderActivity orders = Robolectric.setupActivity(BusinessOrderActivity.class);
        // Fragment 0 is the all-orders tab; its orders list stays null until the first load
        // answers, which await polls for.
        AllBusinessOrderFragment all = (AllBusinessOrderFragment) orders.fragments.get(0);
        Backend.await(() -> all.orders != null);
        assertEquals(1, all.orders.size());
        // On the first order card, the label is the first child of the parent that holds
        // tvShopQuanInfo; its text shows the order carried a shop coupon.
        View coupon = Touch.row(all.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tvShopQuanInfo);
        assertEquals("店铺券", ((TextView) ((ViewGroup) coupon.getParent()).getChildAt(0)).getText().toString());

        // The ship screen is opened directly with the loaded order in its intent, not by tapping
        // through the list.
        BusinessSureSendActivity send = Robolectric.buildActivity(BusinessSureSendActivity.class,
                new Intent().putExtra("businessOrder", all.orders.get(0))).setup().get();
        Touch.tap(send.rlSelectCompany);
        // The company row starts a picker for a result; that intent is replayed into a real
        // AllDeliveryCompanyActivity so its result can be handed back.
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        AllDeliveryCompanyActivity companies = Robolectric.buildActivity(AllDeliveryCompanyActivity.class, pick.intent).setup().get();
        Backend.await(() -> companies.deliveryCompanyAdapter != null);
        // Picks the first company through the adapter's listener, which gives the picker the
        // result intent read below.
        companies.deliveryCompanyAdapter.listener.onItemClick(0);
        // Feeds the picker's result back to the ship screen as onActivityResult would, which fills
        // tvCompany.
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        send.etOrderNumber.setText("SF2026");
        Touch.tap(send.btnSureSend);
        // The list is queried only after the ship screen has begun finishing.
        Backend.await(send::isFinishing);
        // The raw reply must carry the tracking number typed above and the company name the picker
        // put on screen.
        String shipped = Shopper.post(ApiUrls.BUSINESS_ORDER_LIST, "shopUserId", "501", "orderStatus", "0");
        assertTrue(shipped, shipped.contains("SF2026") && shipped.contains(send.tvCompany.getText().toString()));
        // 待付款 shows another buyer's unpaid order, 待收货 the one shipped.
        String unpaid = Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", Shopper.signIn(server).userId, "productId", "101", "productCount", "1");
        // Shop 501 is saved again as the device user before a fresh BusinessOrderActivity loads
        // its tabs.
        onDevice("501", "13900000501", "shop501");
        BusinessOrderActivity tabs = Robolectric.setupActivity(BusinessOrderActivity.class);
        // Tab 1 is checked by finding its first order number, quoted, in the unpaid order's create
        // reply; tab 3 must show the shipped order's number.
        assertTrue(unpaid, unpaid.contains("\"" + firstRow(tabs, 1) + "\""));
        assertEquals(all.orders.get(0).getOrderNumber(), firstRow(tabs, 3));

        // The greedy leading .* runs to the last mallOrderProductId key, so only the digits after
        // it remain, e.g. ..."mallOrderProductId":9,... gives "9"; (?s) lets . cross newlines, and
        // with no match the whole reply is returned unchanged.
        String line = Shopper.post(ApiUrls.USER_ORDER_LIST, "userId", buyer.userId).replaceAll("(?s).*\"mallOrderProductId\":(\\d+).*", "$1");
        String refund = Shopper.signedPost(ApiUrls.REFUND_USER_ORDER, "userId", buyer.userId, "mallOrderProductId", line,
                "refundType", "1", "refundReason", "尺码不合适", "refundExpressNumber", "YT77");
        // The JSON reply must hold status 200; on failure the assertion message is the whole
        // reply.
        assertTrue(refund, refund.contains("\"status\":200"));
        // The buyer's own id, phone and token become the device login, so the buyer's after-sale
        // list loads.
        onDevice(buyer.userId, buyer.phone, buyer.token);
        UserAfterSaleListActivity mine = Robolectric.setupActivity(UserAfterSaleListActivity.class);
        Backend.await(() -> mine.afterSales != null);
        UserLookAfterSaleActivity look = Robolectric.buildActivity(UserLookAfterSaleActivity.class,
                new Intent().putExtra("userAfterSale", mine.afterSales.get(0))).setup().get();
        // The reason and tracking number posted with the refund come back on the buyer's detail
        // screen.
        assertEquals("尺码不合适", look.tvReason.getText().toString());
        assertEquals("YT77", look.tvOrderNumber.getText().toString());

        onDevice("501", "13900000501", "shop501");
        BusinessAfterSaleListActivity requests = Robolectric.setupActivity(BusinessAfterSaleListActivity.class);
        // The first row's view holder is null until the list has laid it out, so the tap waits for
        // it.
        Backend.await(() -> requests.recyclerView.findViewHolderForAdapterPosition(0) != null);
        Touch.tap(requests.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivLookDetail));
        // Shopper.next reads the intent the list started, which is replayed into the seller's
        // detail screen.
        BusinessDealAfterSaleActivity deal = Robolectric.buildActivity(BusinessDealAfterSaleActivity.class,
                Shopper.next(requests, BusinessDealAfterSaleActivity.class)).setup().get();
        assertEquals("尺码不合适", deal.tvReason.getText().toString());
        // The seller taps btnLeft, then the server's after-sale list is polled until
        // productReturnStatus reads 3.
        Touch.tap(deal.btnLeft);
        Backend.await(() -> Shopper.post(ApiUrls.BUSINESS_AFTER_SALE_LIST_URL, "shopUserId", "501").contains("\"productReturnStatus\":3"));
    }

    /** The order number on the first row of the tab, touched as a person would. */
    private static String firstRow(BusinessOrderActivity screen, int tab) {
        // Switches the pager as a tap on the tab would, then reads the fragment at the same index.
        Touch.tab(screen.tabLayout, screen.viewPager, tab);
        RecyclerView list = screen.fragments.get(tab).getView().findViewById(R.id.recyclerView);
        // Waits until the tab's adapter exists and holds at least one row.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The result is row 0's tvOrderNumber text.
        return ((TextView) Touch.row(list, 0).findViewById(R.id.tvOrderNumber)).getText().toString();
    }

    /** The user signed in on the device: the buyer, or the seed's shop 501, which sells product 101. */
    private static void onDevice(String userId, String phone, String token) {
        // Clearing first keeps an earlier user's login from remaining beside the new one.
        AppDatabase.clearUsers(RuntimeEnvironment.getApplication());
        // Only the id, phone, the "im"-prefixed id and the token carry values; every other field
        // is empty, null or zero.
        AppDatabase.saveUser(RuntimeEnvironment.getApplication(), userId, "", "", "", phone, null, null, null, null,
                null, null, null, null, null, null, 0, 0, 0, 0, 0, "", 0, 0, 0, null, null, "im" + userId, "", 0, token, 0, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void waitSendShowsAPaidOrderOnceAfterAnEmptyLoadMore() {
        // Shop 502 keeps this test away from the orders shop 501 holds in the other test.
        onDevice("502", "13900000502", "shop502");
        BusinessOrderActivity tabs = Robolectric.setupActivity(BusinessOrderActivity.class);
        // Index 2 is the wait-to-ship tab, which the cast below relies on.
        Touch.tab(tabs.tabLayout, tabs.viewPager, 2);
        WaitSendBusinessOrderFragment waitSend = (WaitSendBusinessOrderFragment) tabs.fragments.get(2);
        // Nothing to ship yet: the seller pulls up for more, then a buyer pays for 抽纸12包.
        assertTrue(waitSend.refreshLayout.autoLoadMore());
        // A new buyer orders and pays for product 103 after the load-more has started.
        Shopper.pay(Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", Shopper.signIn(server).userId, "productId", "103", "productCount", "1"));
        for (int pull = 0; pull < 2; pull++) {
            // One second of main-looper time lets pending callbacks finish before each refresh
            // starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each pass must start a refresh.
            assertTrue(waitSend.refreshLayout.autoRefresh());
            // the stand-in answers in turn, so the refresh has been answered once this is
            Shopper.post(ApiUrls.BUSINESS_ORDER_LIST, "shopUserId", "502", "orderStatus", "2");
        }
        // After the empty load-more and two refreshes, the paid order must be listed once, not
        // doubled.
        assertEquals(1, waitSend.recyclerView.getAdapter().getItemCount());
    }
}
