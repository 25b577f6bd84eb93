package com.telvavio.yuyueba.app.ui.pullnew;

import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** X7: the older pull-new screens show the invite reward and the friends who used the user's code. */
@RunWith(RobolectricTestRunner.class)
public class PullNewJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void invitePagesShowRewardAndInvitedFriends() {
        StubServer.User me = Member.signIn(server);
        server.addUser("13500000002", "pw").profile.put("userCode", me.profile.get("inviteCode"));
        PullNewActivity pull = Robolectric.setupActivity(PullNewActivity.class);
        Backend.await(() -> pull.reward != null);
        assertEquals("邀请一位好友得 500 积分", pull.tvMoney.getText().toString());

        CircleFragment circle = new CircleFragment();
        pull.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circle).commitNow();
        Backend.await(() -> circle.tvMoney.getText().length() > 0);
        assertEquals("邀请一位好友得 500 积分", circle.tvMoney.getText().toString());

        InviteFriendsActivity invite = Robolectric.setupActivity(InviteFriendsActivity.class);
        Backend.await(() -> invite.laXinInvites != null && invite.inviteReward != null);
        assertEquals(me.profile.get("inviteCode"), invite.tvInviteCode.getText().toString());
        assertEquals(1, invite.laXinInvites.size());
        assertEquals("用户0002", invite.laXinInvites.get(0).getUserName());
    }
}
