package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** J25: buying VIP stays behind the payment stand-in, and the VIP perks stay closed to a user who is not VIP; a paid order opens them. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @After
    public void unpay() {
        ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
    }

    @Test
    public void unpaidOrderLeavesPerksClosed() {
        StubServer.User u = Member.signIn(server);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        Backend.await(() -> vip.priceModeAdapter != null);
        assertEquals("您还不是VIP会员", vip.tvVipDays.getText().toString());

        vip.btnRecharge.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llAliPayLayout).performClick();
        Member.awaitDialog("开通会员失败");
        assertEquals(0, AppDatabase.getUser(vip).getIsVip());
        assertNull(u.profile.get("isVip"));

        Intent perks = new Intent(RuntimeEnvironment.getApplication(), SettingVipActivity.class)
                .putExtra("topTotalCount", vip.buyVipMode.getTopTotalCount())
                .putExtra("topRemainingCount", vip.buyVipMode.getTopRemainingCount())
                .putExtra("videoTotalCount", vip.buyVipMode.getVideoTotalCount())
                .putExtra("videoRemainingCount", vip.buyVipMode.getVideoRemainingCount());
        SettingVipActivity setting = Robolectric.buildActivity(SettingVipActivity.class, perks).setup().get();
        assertFalse(setting.btnSetting1.isEnabled());
        assertFalse(setting.btnSetting2.isEnabled());
    }

    @Test
    public void paidOrderMakesVipWhoPinsAPost() {
        StubServer.User u = Member.signIn(server);
        com.telvavio.yuyueba.app.ui.homepage.Member.publish(u, "周末特价洗车", "成都市锦江区");
        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        Backend.await(() -> vip.priceModeAdapter != null);
        vip.btnRecharge.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llAliPayLayout).performClick();
        Member.awaitDialog("开通会员成功");
        assertEquals(1, u.profile.get("isVip"));
        VipActivity again = Robolectric.setupActivity(VipActivity.class);
        Backend.await(() -> again.tvVipDays.getText().toString().endsWith(" 到期"));

        AdRecommendActivity pin = Robolectric.setupActivity(AdRecommendActivity.class);
        Backend.await(() -> pin.publishList != null);
        pin.btnTop.performClick();
        Backend.await(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        AdRecommendHistoryActivity history = Robolectric.setupActivity(AdRecommendHistoryActivity.class);
        Backend.await(() -> history.historyList != null && !history.historyList.isEmpty());
        assertEquals("周末特价洗车", history.historyList.get(0).getPublishTitle());
        assertEquals(2, u.profile.get("topRemainingCount"));
    }
}
