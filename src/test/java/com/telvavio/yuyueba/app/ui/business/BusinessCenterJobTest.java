/*
 * Hosts BusinessCenterFragment in a bare FragmentActivity and checks it against the stub server.
 * The merchant test follows the dashboard to the dial intent, the shop code screen and the order
 * list. The two non-merchant tests check that btnSmhx, and the money screen's 提现, show the shop
 * set-up dialog instead of opening a screen.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard shows the shop's figures; a user who is not a merchant is offered the shop set-up. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCenterJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void merchantSeesFiguresAndShopCode() {
        StubServer.User u = Merchant.signIn(server, true);
        Merchant.sell(u, 30.0);
        BusinessCenterFragment tab = open();
        // merchantsInfo is set once the dashboard data has loaded, so views are read only after
        // it.
        Backend.await(() -> tab.merchantsInfo != null);
        // After the one sale above, the count reads 1.
        assertEquals("1", tab.tvUnReadKsy.getText().toString());
        // the approved shop's adviser card: name, masked phone, and 联系 dials the full number
        assertEquals(View.VISIBLE, tab.rlManagerLayout.getVisibility());
        assertEquals("李顾问 138****0000", tab.tvManagerName.getText() + " " + tab.tvManagerPhone.getText());
        Touch.tap(tab.btnLianXiManager);
        // The dial intent carries the full number, while the card shows it masked.
        assertEquals("tel:13800000000", shadowOf(tab.getActivity()).getNextStartedActivity().getDataString());
        Touch.tap(tab.btnShopCode);
        assertEquals(MyBusinessCodeActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // 订单管理 lists the sold offer; with its rows in, the tab 待核销 is still in reach and lists it too.
        Touch.tap(tab.llDingDanGuanLi);
        MyBusinessOrderListActivity orders = Robolectric.buildActivity(MyBusinessOrderListActivity.class,
                shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        // Page 0 is the all-orders fragment, and page 1 is the one the later asserts read.
        AllMyBusinessOrderFragment all = (AllMyBusinessOrderFragment) orders.fragments.get(0);
        Backend.await(() -> all.recyclerView.getAdapter() != null);
        Touch.frames(orders.getWindow().getDecorView());
        // Row 1 of the screen's own list is the second tab. Tapping it moves the pager to page 1,
        // as the assert below checks.
        Touch.tap(Touch.row(orders.recyclerView, 1).findViewById(R.id.llItemLayout));
        CanUseMyBusinessOrderFragment canUse = (CanUseMyBusinessOrderFragment) orders.fragments.get(1);
        Backend.await(() -> canUse.recyclerView.getAdapter() != null);
        assertEquals(1, orders.viewPager.getCurrentItem());
        assertEquals("洗车套餐", ((TextView) Touch.row(canUse.recyclerView, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void nonMerchantIsOfferedShopSetUp() {
        StubServer.User u = Merchant.signIn(server, false);
        BusinessCenterFragment tab = open();
        Backend.await(() -> tab.merchantsInfo != null);
        // A non-merchant's shop name is the user's name followed by 的小店.
        assertEquals(u.profile.get("userName") + "的小店", tab.tvShopName.getText().toString());
        assertEquals(View.GONE, tab.rlManagerLayout.getVisibility());
        Touch.tap(tab.btnSmhx);
        assertTrue(Merchant.dialogText().contains("前往店铺设置"));
        // No started activity shows that the dialog came instead of navigation.
        assertEquals(null, shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    private static BusinessCenterFragment open() {
        // A bare host tests the fragment apart from the app's main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessCenterFragment tab = new BusinessCenterFragment();
        // commitNow attaches the fragment at once, so its views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void nonMerchantWithdrawIsOfferedShopSetUp() {
        Merchant.signIn(server, false);
        BusinessCenterFragment tab = open();
        Backend.await(() -> tab.merchantsInfo != null);
        Touch.tap(tab.llZiJinZhongXin);
        MyBusinessMoneyActivity money = Robolectric.buildActivity(MyBusinessMoneyActivity.class,
                shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        // Waits for the money data to load, so 提现 is tapped on a filled screen.
        Backend.await(() -> money.cashData != null);
        // Nothing to withdraw yet: 提现 still tells a non-merchant how to become one.
        Touch.tap(money.btnTiXian);
        assertTrue(Merchant.dialogText().contains("前往店铺设置"));
    }
}
