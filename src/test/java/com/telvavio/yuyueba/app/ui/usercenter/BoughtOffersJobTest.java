package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Dialog;
import android.content.Intent;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J22: my bought offers by state, the detail, its redemption QR, refund and delete. */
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
        StubServer.User me = Customer.signIn(Customer.create(server));
        Member.buy(Member.publish(shop, "双人套餐", "成都市锦江区", "isBuy", "1", "promotionPrice", "88"), 88.0);
        Member.buy(Member.publish(shop, "单人套餐", "成都市锦江区", "isBuy", "1", "promotionPrice", "48"), 48.0);

        MyUserOrderListActivity list = Robolectric.setupActivity(MyUserOrderListActivity.class);
        AllMyUserOrderFragment all = (AllMyUserOrderFragment) list.fragments.get(0);
        Backend.await(() -> all.orders != null && all.orders.size() == 2);
        int id = all.orders.get(0).getBuyOrdersId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUserOrderDetailActivity.class).putExtra("buyOrdersId", id);
        MyUserOrderDetailActivity detail = Robolectric.buildActivity(MyUserOrderDetailActivity.class, intent).setup().get();
        Backend.await(() -> detail.order != null);
        assertEquals("双人套餐", detail.tvTitle.getText().toString());
        detail.btnHeXiaoMa.performClick();
        MyUserOrderCodeActivity code = Robolectric.buildActivity(MyUserOrderCodeActivity.class,
                Customer.next(detail, MyUserOrderCodeActivity.class)).setup().get();
        Backend.await(() -> code.ivCodeImg.getDrawable() != null);
        assertEquals("x1", code.tvCount.getText().toString());

        detail.btnShenQingTuiKuan.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        Backend.await(() -> detail.order.getOrderType() == 3);
        detail.btnShanChu.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvSure).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("删除成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(detail.isFinishing());

        MyUserOrderListActivity again = Robolectric.setupActivity(MyUserOrderListActivity.class);
        CanUseMyUserOrderFragment canUse = (CanUseMyUserOrderFragment) again.fragments.get(1);
        Backend.await(() -> canUse.orders != null && canUse.orders.size() == 1);
        assertEquals("单人套餐", canUse.orders.get(0).getGoodsName());
        AllMyUserOrderFragment all2 = (AllMyUserOrderFragment) again.fragments.get(0);
        Backend.await(() -> all2.orders != null && all2.orders.size() == 1);
    }
}
