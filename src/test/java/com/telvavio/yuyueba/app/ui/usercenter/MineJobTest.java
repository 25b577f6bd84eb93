/*
 * Checks the NewMineFragment against a StubServer that both tests share, using the Member helpers
 * to build the tab and to check which screen starts next. One test signs a user in and changes the
 * server profile before the tab loads. It then checks the shown nickname, invite code and VIP
 * flag, and taps two entries. The other test marks the device as logged out and checks that two
 * entries both lead to WeChatLoginActivity.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.view.View;

import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewRealNameCertificationActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;

/** The Mine tab shows the user's profile, VIP and certification state; logged out, its entries go to login. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void profileFromServerThenEntries() {
        StubServer.User u = Member.signIn(server);
        // The name is changed on the server after signIn saved the user on the device, so a
        // matching nickname shows that the tab displays the fetched profile, not the stored one.
        u.profile.put("userName", "小明");
        NewMineFragment tab = Member.mineTab(true);
        assertEquals("小明", tab.tvNickName.getText().toString());
        assertEquals(u.profile.get("inviteCode"), tab.tvInviteCode.getText().toString());
        assertEquals(View.VISIBLE, tab.rlLoginLayout.getVisibility());
        assertEquals(0, tab.userBean.getIsVip());

        Touch.tap(tab.ivRealName);
        Member.next(tab.getActivity(), NewRealNameCertificationActivity.class);
        Touch.tap(tab.ivVipCard);
        Member.next(tab.getActivity(), VipActivity.class);
    }

    @Test
    public void loggedOutEntriesGoToLogin() {
        // The flag is set before the tab is created so that the tab starts logged out;
        // mineTab(false) then returns without waiting for wallet data.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        NewMineFragment tab = Member.mineTab(false);
        assertEquals(View.VISIBLE, tab.llWelcomeLayout.getVisibility());
        Touch.tap(tab.ivSetting);
        Member.next(tab.getActivity(), WeChatLoginActivity.class);
        Touch.tap(tab.rlMeiRiQianDaoLayout);
        Member.next(tab.getActivity(), WeChatLoginActivity.class);
    }
}
