/*
 * Walks a merchant's wallet against the stub server. The first test sells one offer for 20 and
 * writes off another of 50, then sets the Alipay payout account with the SMS code the stub server
 * recorded. It withdraws 30 of the 50 through the newer withdraw screen, is refused a second 30,
 * and checks the pending list, the withdrawn list and the withdrawal's detail. It then withdraws
 * the remaining 20 through the older wallet screen, whose list ends up with two entries. The
 * second test writes off one of two pending sales and pulls the pending list down with synthetic
 * touches until only the other remains. Each screen is built from the intent the previous one
 * started.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessAliPayCashResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessCashDetailListFragment;
import com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessDrawCashActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.MyWalletActivity;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.yuyue.AlipayAccountActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A payout account set with an SMS code, then a withdrawal of written-off money, listed with its detail beside the order
 *  still to write off; the older
 *  wallet withdraws the rest. */
@RunWith(RobolectricTestRunner.class)
public class MerchantWalletJobTest {
    /**
     * Shared by both tests; Merchant.signIn adds a new user each time, so the tests do not see
     * each other's sales.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void alipayAccountSetWithSmsCodeThenWithdraw() {
        StubServer.User shop = Merchant.signIn(server, true);
        Merchant.sell(shop, 20.0);
        // Only this 50 is written off; the 20 sale stays pending, so 50 is the amount that may be
        // withdrawn.
        Merchant.writeOff(shop, 50.0);

        AlipayAccountActivity account = Robolectric.buildActivity(AlipayAccountActivity.class,
                new Intent().putExtra("accountStatus", 0)).setup().get();
        account.etName.setText("张三");
        account.etNumber.setText("13912345678");
        Touch.tap(account.btnSendCode);
        // The code is read back from the stub server once it has been sent to that number, just as
        // a phone would receive it.
        Backend.await(() -> server.smsCode("13912345678") != null);
        account.etCode.setText(server.smsCode("13912345678"));
        Touch.tap(account.btnSet);
        Backend.await(account::isFinishing);

        MyBusinessMoneyActivity money = Robolectric.buildActivity(MyBusinessMoneyActivity.class,
                new Intent().putExtra("isMerchants", 1)).setup().get();
        // cashData arrives asynchronously, and both the account status and the withdraw tap depend
        // on it.
        Backend.await(() -> money.cashData != null);
        assertEquals("已设置", money.tvAccountStatus.getText().toString());
        Touch.tap(money.btnTiXian);
        Intent next = shadowOf(money).getNextStartedActivity();
        // The withdrawable amount passed on is 50.0: the written-off sale only, not the 20 still
        // pending.
        assertEquals(50.0, next.getDoubleExtra("noWitgdraw", 0), 0.001);

        // Only create runs here, so the buttons are checked before the account request can have
        // answered.
        ActivityController<BusinessSelectDrawCashWayActivity> opening = Robolectric.buildActivity(BusinessSelectDrawCashWayActivity.class, next).create();
        // Until the account loads (and then until an amount is typed), neither button withdraws.
        assertFalse(opening.get().btnWeChatDrawCash.isEnabled() || opening.get().btnAliPayDrawCash.isEnabled());
        // The rest of the lifecycle runs on the same controller; the account then loads, and its
        // phone number appears once it is there.
        BusinessSelectDrawCashWayActivity draw = opening.start().postCreate(null).resume().visible().get();
        Backend.await(() -> "13912345678".equals(draw.tvUserPhone.getText().toString()));
        Touch.tap(draw.llAliPayTitleLayout);
        // Withdrawing 30 of the 50 leaves 20, the amount the older wallet screen shows further
        // down.
        draw.etAlipayMoney.setText("30");
        Touch.tap(draw.btnAliPayDrawCash);
        Backend.await(draw::isFinishing);
        assertEquals(BusinessDrawCashWaitActivity.class.getName(), shadowOf(draw).getNextStartedActivity().getComponent().getClassName());

        // 20 are left: a second withdrawal of 30 is refused.
        draw.requestDrawCash(2);
        // The refusal may come as a dialog or as a toast, so either one is accepted.
        Backend.await(() -> Merchant.dialogText().contains("可提现金额不足") || "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));

        // The list screen is built from the intent this tap started; its first fragment holds
        // pending orders and its second holds withdrawals.
        Touch.tap(money.rlYiTiXianLayout);
        BusinessCashListActivity cash = Robolectric.buildActivity(BusinessCashListActivity.class, shadowOf(money).getNextStartedActivity()).setup().visible().get();
        BusinessCashWeiHeXiaoFragment pending = (BusinessCashWeiHeXiaoFragment) cash.fragments.get(0);
        Backend.await(() -> pending.adapter != null);
        // The first pending row carries, as its title, the account name typed on the account
        // screen.
        assertEquals("张三", ((TextView) Touch.row(pending.recyclerView, 0).findViewById(R.id.tvTitle)).getText().toString());
        BusinessCashYiTiXianFragment done = (BusinessCashYiTiXianFragment) cash.fragments.get(1);
        Backend.await(() -> done.adapter != null);
        // Switches to the second tab before its first row is tapped.
        Touch.tap(((ViewGroup) cash.tabLayout.getChildAt(0)).getChildAt(1));
        Touch.tap(Touch.row(done.recyclerView, 0).findViewById(R.id.rlItemLayout));
        // This is the detail of the 30 withdrawal: still in progress, paid to the account with the
        // middle digits of 13912345678 masked.
        BusinessTiXianDetailActivity log = Robolectric.buildActivity(BusinessTiXianDetailActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        assertEquals("提现中", log.tvStatus.getText().toString());
        assertEquals("支付宝(139****5678)", log.tvTiXianZhangHao.getText().toString());

        // The older merchant wallet withdraws the 20 left; its list holds both withdrawals.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The older screen receives the wallet object loaded here as its walletData extra, so the
        // wait must finish first.
        Backend.await(() -> wallet.wallet != null);
        BusinessDrawCashActivity older = Robolectric.buildActivity(BusinessDrawCashActivity.class,
                new Intent().putExtra("walletData", wallet.wallet)).setup().get();
        // 50 written off less the 30 withdrawn.
        assertEquals("20.0", ((TextView) older.findViewById(R.id.tvCurrentShengYu)).getText().toString());
        ((TextView) older.findViewById(R.id.etInputNumber)).setText("20");
        Touch.tap(older.findViewById(R.id.btnCash));
        Backend.await(older::isFinishing);
        assertEquals(BusinessAliPayCashResultActivity.class.getName(), shadowOf(older).getNextStartedActivity().getComponent().getClassName());
        com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessCashListActivity list = Robolectric.buildActivity(
                com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessCashListActivity.class).setup().visible().get();
        BusinessCashDetailListFragment details = (BusinessCashDetailListFragment) list.getSupportFragmentManager().getFragments().get(0);
        Backend.await(() -> details.cashDetails != null);
        // The two entries are the 30 withdrawal and the 20 withdrawal.
        assertEquals(2, details.cashDetails.size());
    }

    @Test
    public void writtenOffOrderLeavesThePendingListOnPull() {
        StubServer.User shop = Merchant.signIn(server, true);
        Merchant.sell(shop, 20.0);
        // Two pending sales, of 20 and 30; only the second's order number is kept, for the
        // write-off below.
        String second = Merchant.sell(shop, 30.0);
        MyBusinessMoneyActivity money = Robolectric.buildActivity(MyBusinessMoneyActivity.class,
                new Intent().putExtra("isMerchants", 1)).setup().get();
        Backend.await(() -> money.cashData != null);
        Touch.tap(money.rlWeiHeXiaoLayout);
        BusinessCashListActivity cash = Robolectric.buildActivity(BusinessCashListActivity.class, shadowOf(money).getNextStartedActivity()).setup().visible().get();
        BusinessCashWeiHeXiaoFragment pending = (BusinessCashWeiHeXiaoFragment) cash.fragments.get(0);
        Backend.await(() -> pending.adapter != null);
        // Asks for the row at index 1 while both sales are still listed, before the write-off.
        Touch.row(pending.recyclerView, 1);

        HxOrderDetailActivity writeOff = Robolectric.buildActivity(HxOrderDetailActivity.class,
                new Intent().putExtra("orderNumber", second)).setup().get();
        Backend.await(() -> "待核销".equals(writeOff.tvTopStatus.getText().toString()));
        Touch.tap(writeOff.btnHeXiao);
        Backend.await(writeOff::isFinishing);

        // The merchant pulls the pending list down: only the 20 still to write off is listed.
        View list = pending.recyclerView;
        // The pull starts 10 pixels below the list's top edge, at its horizontal middle, in window
        // coordinates, because the events are dispatched to the root view.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int x = at[0] + list.getWidth() / 2;
        int y = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        View window = list.getRootView();
        // Down, then ten moves 40 pixels apart and 20 ms apart, then up at 220 ms: a 400-pixel
        // downward drag from y to y + 400.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + 400, 0));
        // The refreshed data holds only the 20 sale; the frames then let the recycler view lay out
        // that data before its rows are read.
        Backend.await(() -> pending.buyOrders.size() == 1);
        Touch.frames(cash.getWindow().getDecorView());
        assertEquals("20.0", ((TextView) Touch.row(pending.recyclerView, 0).findViewById(R.id.tvMoney)).getText().toString());
        // One child means the written-off row is gone from the view as well, not only from the
        // data.
        assertEquals(1, pending.recyclerView.getChildCount());
    }
}
