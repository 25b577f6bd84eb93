/*
 * A Robolectric test that follows one buyer's orders through list, detail, redemption code, refund
 * and delete against the stub server. A shop user publishes two buyable offers that are bought
 * while the second user is signed in; each screen is built from the intent the previous one
 * started, and Backend.await waits on loaded orders or new dialogs between steps. A second list
 * screen opened at the end checks that the deleted order is gone and that the one left shows on
 * the usable tab.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.usercenter.order.AllMyUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.order.CanUseMyUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.order.MyUserOrderCodeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.order.MyUserOrderDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.order.MyUserOrderListActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My bought offers by state, the detail, its redemption QR, refund and delete. */
@RunWith(RobolectricTestRunner.class)
public class BoughtOffersJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void listDetailRefundDelete() {
        StubServer.User shop = Customer.create(server);
        // me is signed in before the purchases and stays the device user for every screen below;
        // shop is only registered.
        StubServer.User me = Customer.signIn(Customer.create(server));
        Member.buy(Member.publish(shop, "双人套餐", "成都市锦江区", "isBuy", "1", "promotionPrice", "88"), 88.0);
        Member.buy(Member.publish(shop, "单人套餐", "成都市锦江区", "isBuy", "1", "promotionPrice", "48"), 48.0);

        MyUserOrderListActivity list = Robolectric.setupActivity(MyUserOrderListActivity.class);
        AllMyUserOrderFragment all = (AllMyUserOrderFragment) list.fragments.get(0);
        // Both orders must be loaded before row 0 is read; that row leads to the 双人套餐 detail, as
        // checked below.
        Backend.await(() -> all.orders != null && all.orders.size() == 2);
        View row = Touch.row(all.recyclerView, 0);
        // An offer still to use offers 申请退款, 再来一单 and 核销码; the row opens its detail.
        assertTrue(row.findViewById(R.id.btnHeXiaoMa).isShown());
        assertFalse(row.findViewById(R.id.btnZaiLai2).isShown());
        Touch.tap(row.findViewById(R.id.rlItemLayout));
        MyUserOrderDetailActivity detail = Robolectric.buildActivity(MyUserOrderDetailActivity.class,
                Customer.next(list, MyUserOrderDetailActivity.class)).setup().get();
        Backend.await(() -> detail.order != null);
        assertEquals("双人套餐", detail.tvTitle.getText().toString());
        Touch.tap(detail.btnHeXiaoMa);
        MyUserOrderCodeActivity code = Robolectric.buildActivity(MyUserOrderCodeActivity.class,
                Customer.next(detail, MyUserOrderCodeActivity.class)).setup().get();
        Backend.await(() -> code.ivCodeImg.getDrawable() != null);
        assertEquals("x1", code.tvCount.getText().toString());

        Touch.tap(detail.btnShenQingTuiKuan);
        // The refund goes through a confirmation dialog; orderType turning 3 is the sign the
        // detail holds the refunded order.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        Backend.await(() -> detail.order.getOrderType() == 3);
        // Refunded, the detail offers 删除订单 and 再来一单 in place of the usable order's buttons.
        assertFalse(detail.btnShenQingTuiKuan.isShown());
        Touch.tap(detail.btnShanChu);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Touch.tap(confirm.findViewById(R.id.tvSure));
        // The confirm dialog is kept so the wait can tell when a newer dialog, the delete result,
        // has been shown.
        Backend.await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("删除成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        assertTrue(detail.isFinishing());

        MyUserOrderListActivity again = Robolectric.setupActivity(MyUserOrderListActivity.class);
        AllMyUserOrderFragment all2 = (AllMyUserOrderFragment) again.fragments.get(0);
        // A new list screen loads again from the stub server, so a single order means the delete
        // reached it.
        Backend.await(() -> all2.orders != null && all2.orders.size() == 1);
        // With its rows in, the tab 可使用 is still in reach and lists the one left.
        Touch.frames(again.getWindow().getDecorView());
        // Row 1 of the activity's own recycler view is the tab that moves the pager to page 1.
        Touch.tap(Touch.row(again.recyclerView, 1).findViewById(R.id.llItemLayout));
        assertEquals(1, again.viewPager.getCurrentItem());
        CanUseMyUserOrderFragment canUse = (CanUseMyUserOrderFragment) again.fragments.get(1);
        Backend.await(() -> canUse.orders != null && canUse.orders.size() == 1);
        // The order left is the single-person offer, the one neither refunded nor deleted.
        assertEquals("单人套餐", canUse.orders.get(0).getGoodsName());
    }
}
