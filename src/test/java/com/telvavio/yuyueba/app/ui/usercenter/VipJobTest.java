package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** J25: buying VIP stays behind the payment stand-in, and the VIP perks stay closed to a user who is not VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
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
}
