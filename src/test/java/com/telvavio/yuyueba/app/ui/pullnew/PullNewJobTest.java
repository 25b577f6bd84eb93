/*
 * Checks the invite screens against the shared StubServer. The signed-in user first gains two
 * certified friends whose userCode is the user's invite code. The reward text is then read on
 * PullNewActivity and on a CircleFragment added to it, and the invite list is checked on
 * InviteFriendsActivity. Finally both friends' rewards are claimed, one from its list row and one
 * from its detail screen, with the user's score checked after each claim.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.InviteProgressDetailActivity;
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

/** The older pull-new screens show the invite reward and the friends who used the user's code, and claim their rewards. */
@RunWith(RobolectricTestRunner.class)
public class PullNewJobTest {
    /**
     * Created once and shared by every test in the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void invitePagesShowRewardAndInvitedFriends() {
        StubServer.User me = Member.signIn(server);
        for (String phone : new String[]{"13500000002", "13500000003"}) {
            StubServer.User friend = server.addUser(phone, "pw");
            // Setting a friend's userCode to the user's inviteCode is what ties the friend to this
            // user's invites.
            friend.profile.put("userCode", me.profile.get("inviteCode"));
            friend.profile.put("isCertification", 1);
        }
        PullNewActivity pull = Robolectric.setupActivity(PullNewActivity.class);
        Backend.await(() -> pull.reward != null);
        assertEquals("邀请一位好友得 500 积分", pull.tvMoney.getText().toString());
        Touch.tap(pull.llInviteCodeLayout);
        // Only checks that the invite-code layout starts MyInviteCodeActivity; that screen is not
        // built.
        Member.next(pull, MyInviteCodeActivity.class);

        CircleFragment circle = new CircleFragment();
        // commitNow attaches the fragment at once, so its views exist before the wait below.
        pull.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circle).commitNow();
        Backend.await(() -> circle.tvMoney.getText().length() > 0);
        assertEquals("邀请一位好友得 500 积分", circle.tvMoney.getText().toString());

        InviteFriendsActivity invite = Robolectric.setupActivity(InviteFriendsActivity.class);
        // The wait needs both fields set, since either may load last.
        Backend.await(() -> invite.laXinInvites != null && invite.inviteReward != null);
        assertEquals(me.profile.get("inviteCode"), invite.tvInviteCode.getText().toString());
        assertEquals(2, invite.laXinInvites.size());
        assertEquals("用户0002", invite.laXinInvites.get(0).getUserName());
        // of the two novice tasks the detail lists, a certified friend has done one
        View first = Touch.row(invite.recyclerLaXinView, 0);
        // The two views' texts are concatenated, so the expected 1/2) spans both of them: one task
        // done of two.
        assertEquals("1/2)", ((TextView) first.findViewById(R.id.tvProgress)).getText() + "" + ((TextView) first.findViewById(R.id.tvAllCount)).getText());

        // Both friends are certified: claim the first one's reward in the list, remind and claim the second in its detail.
        // The certified friend has published nothing: the row reads what its 领取奖励 then pays.
        String reads = ((TextView) first.findViewById(R.id.tvCoin)).getText().toString();
        assertEquals("+500", reads);
        Touch.tap(Touch.row(invite.recyclerLaXinView, 0).findViewById(R.id.btnGoPlaint));
        // Waits for the first invite's finish status to read 3 after the claim; the row's +500 is
        // what it paid, so the score then equals 500.
        Backend.await(() -> invite.laXinInvites.get(0).getUserInviteFinishStatus() == 3);
        assertEquals(reads, "+" + me.profile.get("userScoreCount"));
        Touch.tap(Touch.row(invite.recyclerLaXinView, 1).findViewById(R.id.rlItemLayout));
        // The detail screen is built from the intent the second row's tap started.
        InviteProgressDetailActivity detail = Robolectric.buildActivity(InviteProgressDetailActivity.class,
                Member.next(invite, InviteProgressDetailActivity.class)).setup().get();
        Touch.tap(detail.btnNoticeFriend);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("已通知好友", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        Touch.tap(detail.btnGoPlaint);
        Backend.await(() -> detail.ivFinish.getVisibility() == View.VISIBLE);
        // Two claims of 500 points each: 500 + 500 = 1000.
        assertEquals(1000, me.profile.get("userScoreCount"));
    }
}
