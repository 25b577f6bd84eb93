/*
 * Creates mall orders on the stub server through signed posts, then follows them through the
 * my-orders tabs at fragment indices 0 to 4: all, to pay, to send, to receive and finished. The
 * tests tap each row's buttons and check which buttons show. The first test pays one order,
 * cancels another, asks a refund, has the seller ship the paid order and confirms receipt. The
 * second test checks that paying from the all tab removes only that order from the to-pay list.
 * shownButtons reports a row's visible buttons in the fixed BUTTONS order, and indexOf finds a row
 * by order id.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserOrder;
import com.telvavio.yuyueba.app.ui.usercenter.aftersale.ApplyMoneyActivity;
import com.telvavio.yuyueba.app.ui.usercenter.logistics.LookLogisticsActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.AllUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.FinishedUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.OrderWaitPayActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitGetUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitPayUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitSendUserOrderFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiUrls;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** My mall orders by state, through the tabs and the buttons each row offers for its state: pay one unpaid from the list, open the
 *  next row's pay screen, cancel it; ask a refund of the paid one while it waits to ship; follow it once shipped, confirm it. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest {
    /**
     * Every order row must hold all eight ids. The order of this array is the order shownButtons
     * reports and the assertions compare against.
     */
    private static final int[] BUTTONS = {R.id.btnPay, R.id.btnCancelOrder, R.id.btnChangeAddress, R.id.btnSureGet, R.id.btnLookWhere,
            R.id.btnFinishedLookWhere, R.id.btnFinishedDelete, R.id.btnCancelDelete};
    /**
     * Started once for the class; both tests sign in on it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void payCancelShipConfirmRefund() {
        StubServer.User u = Shopper.signIn(server);
        // Two unpaid orders, for products 101 and 104, are created before the screen opens so the
        // to-pay tab finds both.
        Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "101", "productCount", "1");
        Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "104", "productCount", "1");
        UserOrderActivity screen = Robolectric.setupActivity(UserOrderActivity.class);
        WaitPayUserOrderFragment waitPay = (WaitPayUserOrderFragment) screen.fragments.get(1);
        Touch.tab(screen.tabLayout, screen.viewPager, 1);
        Backend.await(() -> waitPay.orders != null && waitPay.orders.size() == 2);
        // These are the list's own objects, so the later wait on other's status can only end if
        // the fragment updates that object in place.
        UserOrder first = waitPay.orders.get(0), other = waitPay.orders.get(1);
        assertEquals(asList(R.id.btnPay, R.id.btnCancelOrder), shownButtons(Touch.row(waitPay.recyclerView, 0)));

        // The first row is paid from the list and leaves it; the next row's 去支付 opens its own order, which is cancelled.
        Touch.tap(Touch.row(waitPay.recyclerView, 0).findViewById(R.id.btnPay));
        // Paying on the pay screen that the row started takes that order out of the to-pay list
        // and leaves one.
        Shopper.pay(Shopper.next(screen, OrderWaitPayActivity.class), OrderWaitPayActivity.class);
        assertEquals(1, waitPay.orders.size());
        Touch.tap(Touch.row(waitPay.recyclerView, 0).findViewById(R.id.btnPay));
        // Row 0 is now the other order, and the pay screen it opens carries that order's number.
        assertEquals(other.getOrderNumber(), Shopper.next(screen, OrderWaitPayActivity.class).getStringExtra("orderNumber"));
        Touch.tap(Touch.row(waitPay.recyclerView, 0).findViewById(R.id.btnCancelOrder));
        // The cancel asks for confirmation in a dialog, and tvSure is the dialog's confirm view.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        Backend.await(() -> other.getOrderStatus() == -1);

        // The paid one waits to ship: its row offers 修改地址, and its product 申请退款, which asks a reason first.
        Touch.tab(screen.tabLayout, screen.viewPager, 2);
        WaitSendUserOrderFragment waitSend = (WaitSendUserOrderFragment) screen.fragments.get(2);
        // The tab is refreshed so it loads the newly paid order.
        waitSend.refreshLayout.autoRefresh();
        Backend.await(() -> waitSend.orders != null && waitSend.orders.size() == 1);
        View sendRow = Touch.row(waitSend.recyclerView, 0);
        assertEquals(asList(R.id.btnChangeAddress), shownButtons(sendRow));
        // A refund is asked per product: the button sits in the order row's inner product list.
        Touch.tap(Touch.row((RecyclerView) sendRow.findViewById(R.id.recyclerView), 0).findViewById(R.id.ivApplyMoney));
        ApplyMoneyActivity apply = Robolectric.buildActivity(ApplyMoneyActivity.class, Shopper.next(screen, ApplyMoneyActivity.class)).setup().get();
        Touch.tap(apply.btnConfirm);
        // With no reason picked, confirm only shows this toast.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        apply.tvReason.setText("不想要了");
        Touch.tap(apply.btnConfirm);
        // The refund is checked on the server side: the after-sale list is fetched again until it
        // holds the reason.
        Backend.await(() -> Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId).contains("\"refundReason\":\"不想要了\""));

        // The seller ships it: its row offers 查看物流 and 确认收货.
        Shopper.signedPost(ApiUrls.BUSINESS_SURE_SEND, "shopUserId", String.valueOf(first.getShopUserId()), "orderId", String.valueOf(first.getOrderId()),
                "deliveryCode", "shunfeng", "deliveryCompany", "顺丰速运", "deliveryNumber", "SF100200");
        // After the seller's shipment, posted with the paid order's shop user id and order id, the
        // order is looked for on the tab at index 3.
        Touch.tab(screen.tabLayout, screen.viewPager, 3);
        WaitGetUserOrderFragment waitGet = (WaitGetUserOrderFragment) screen.fragments.get(3);
        waitGet.refreshLayout.autoRefresh();
        Backend.await(() -> waitGet.orders != null && waitGet.orders.size() == 1);
        assertEquals(asList(R.id.btnSureGet, R.id.btnLookWhere), shownButtons(Touch.row(waitGet.recyclerView, 0)));
        Touch.tap(Touch.row(waitGet.recyclerView, 0).findViewById(R.id.btnLookWhere));
        LookLogisticsActivity logistics = Robolectric.buildActivity(LookLogisticsActivity.class,
                Shopper.next(screen, LookLogisticsActivity.class)).setup().get();
        Backend.await(() -> logistics.adapter != null);
        // The logistics screen lists one entry for this shipment.
        assertEquals(1, logistics.adapter.getItemCount());

        Touch.tap(Touch.row(waitGet.recyclerView, 0).findViewById(R.id.btnSureGet));
        // The order must reach status 4 before the finished tab is opened and refreshed.
        Backend.await(() -> waitGet.orders.get(0).getOrderStatus() == 4);
        Touch.tab(screen.tabLayout, screen.viewPager, 4);
        FinishedUserOrderFragment finished = (FinishedUserOrderFragment) screen.fragments.get(4);
        finished.refreshLayout.autoRefresh();
        Backend.await(() -> finished.orders != null && finished.orders.size() == 1);
        assertEquals(asList(R.id.btnFinishedLookWhere, R.id.btnFinishedDelete), shownButtons(Touch.row(finished.recyclerView, 0)));
    }

    /** A pay screen opened from 待付款 closes unpaid when its time runs out, and that order is cancelled; paying another
     *  order from 全部 then takes only the paid order out of 待付款, not the first row. */
    @Test
    public void payElsewhereKeepsOtherUnpaidRows() {
        StubServer.User u = Shopper.signIn(server);
        // Three unpaid orders, for products 101, 104 and 101. After the first is cancelled two
        // remain, and the one to be paid is not the top row.
        for (String product : asList("101", "104", "101")) {
            Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", product, "productCount", "1");
        }
        UserOrderActivity screen = Robolectric.setupActivity(UserOrderActivity.class);
        WaitPayUserOrderFragment waitPay = (WaitPayUserOrderFragment) screen.fragments.get(1);
        Touch.tab(screen.tabLayout, screen.viewPager, 1);
        Backend.await(() -> waitPay.orders != null && waitPay.orders.size() == 3);
        UserOrder lapsed = waitPay.orders.get(0);
        Touch.tap(Touch.row(waitPay.recyclerView, 0).findViewById(R.id.btnPay));
        // The pay screen is opened but left unpaid.
        Shopper.next(screen, OrderWaitPayActivity.class);
        Touch.tap(Touch.row(waitPay.recyclerView, 0).findViewById(R.id.btnCancelOrder));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        Backend.await(() -> lapsed.getOrderStatus() == -1);
        waitPay.refreshLayout.autoRefresh();
        // The refreshed list must hold two orders, and its top row must no longer be the cancelled
        // one.
        Backend.await(() -> waitPay.orders.size() == 2 && waitPay.orders.get(0).getOrderId() != lapsed.getOrderId());
        // first stays on top; paid is the second row and is paid from the all tab.
        UserOrder first = waitPay.orders.get(0), paid = waitPay.orders.get(1);

        Touch.tab(screen.tabLayout, screen.viewPager, 0);
        AllUserOrderFragment all = (AllUserOrderFragment) screen.fragments.get(0);
        all.refreshLayout.autoRefresh();
        // indexOf is checked for >= 0 before get, because it returns -1 while the cancelled order
        // is missing from the reloaded list.
        Backend.await(() -> all.orders != null && indexOf(all.orders, lapsed) >= 0
                && all.orders.get(indexOf(all.orders, lapsed)).getOrderStatus() == -1);
        // The row is found by order id, because the all tab also holds the cancelled order and its
        // positions differ from the to-pay tab.
        Touch.tap(Touch.row(all.recyclerView, indexOf(all.orders, paid)).findViewById(R.id.btnPay));
        Shopper.pay(Shopper.next(screen, OrderWaitPayActivity.class), OrderWaitPayActivity.class);
        // The to-pay list's top row is still first, so only the paid order left it.
        assertEquals(first.getOrderId(), waitPay.orders.get(0).getOrderId());
    }

    /**
     * Compares order ids rather than objects, so a row matches the order even when the list holds
     * a different object for it; returns -1 when no row matches.
     */
    private static int indexOf(List<UserOrder> orders, UserOrder order) {
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOrderId() == order.getOrderId()) {
                return i;
            }
        }
        return -1;
    }

    /** The order row's action buttons that a person sees. */
    private static List<Integer> shownButtons(View row) {
        List<Integer> shown = new ArrayList<>();
        for (int id : BUTTONS) {
            // isShown is true only when the button and all its ancestors are visible, so a button
            // inside a hidden group counts as not shown. A missing id would make findViewById
            // return null and throw here.
            if (row.findViewById(id).isShown()) {
                shown.add(id);
            }
        }
        return shown;
    }
}
