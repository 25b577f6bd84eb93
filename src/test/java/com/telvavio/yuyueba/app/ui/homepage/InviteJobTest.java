package com.telvavio.yuyueba.app.ui.homepage;

import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J11 and J12: the points quota screen; the invite page counts the users who bound my code. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void quotaShowsRemainingPoints() {
        EduGuanLiActivity edu = Robolectric.buildActivity(EduGuanLiActivity.class,
                new android.content.Intent().putExtra("accountIntegralMaxLimit", 15000)).setup().get();
        assertEquals("15,000", edu.tvShengYuEdu.getText().toString());
    }

    @Test
    public void invitePageCountsInvitedFriends() {
        StubServer.User me = Member.signIn(server);
        server.addUser("13500000001", "pw").profile.put("userCode", me.profile.get("inviteCode"));
        HomeInviteActivity invite = Robolectric.setupActivity(HomeInviteActivity.class);
        Backend.await(() -> invite.inviteData != null && invite.inviteReward != null);
        assertEquals("1", invite.tvInviteCount.getText().toString());
        assertEquals("0", invite.tvRealInviteCount.getText().toString());
        assertEquals(1, invite.invites.size());

        invite.rlInviteCodeLayout.performClick();
        Member.next(invite, MyInviteCodeActivity.class);
    }
}
