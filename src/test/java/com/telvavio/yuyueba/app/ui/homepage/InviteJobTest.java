/*
 * Four tests against the stub backend cover the points quota screen, a share refused for a used-up
 * quota, the invite page with one invited friend's rewards, and the invite QR. The quota screen is
 * built straight from an intent extra in one test and reached through the detail screen's
 * full-screen dialog in another. The invite test chains screens in a fixed order: a friend bound
 * to my code, the real-name reward claim, a recharge made while signed in as the friend with
 * PayTask forced to report paid, then back as me to the invite notice and the recharge reward. The
 * stub server is shared by the whole class.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.message.InviteInfoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeResultActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.FullScreenDialog;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points quota screen, shown when a share finds the quota used up; the invite page counts the users who bound my code and pays their rewards, and the invite notice tells of a friend's recharge; my invite QR. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    /**
     * Fetched once in the class setup and shared by all four tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void quotaShowsRemainingPoints() {
        // The screen is given only the intent extra, so no wait for the backend is needed before
        // the assertion.
        EduGuanLiActivity edu = Robolectric.buildActivity(EduGuanLiActivity.class,
                new android.content.Intent().putExtra("accountIntegralMaxLimit", 15000)).setup().get();
        // The extra 15000 is shown with a grouping comma.
        assertEquals("15,000", edu.tvShengYuEdu.getText().toString());
    }

    @Test
    public void usedUpQuotaLeadsToTheQuotaScreen() {
        int post = Member.publish(server.addUser("13400000061", "pw"), "额度用完后的分享", "南京市");
        // Both fields are set on the stub's own record of the post, so the test can read
        // remainShareCount back after the share.
        MerchantEndpoints.current.post(post).put("remainShareCount", 5);
        MerchantEndpoints.current.post(post).put("merchantRewardScore", 20);
        StubServer.User me = Member.signIn(server);
        me.profile.put("earnedScoreCount", 30000); // rewards earned before used the quota up
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("publishId", post)).setup().get();
        Backend.await(() -> detail.publishDetail != null);
        detail.shareOneKey("", "title", "url", "text", WechatMoments.NAME); // the share is answered 209 and pays nothing
        // The refusal shows up as a FullScreenDialog. Waiting on the latest dialog's type gives
        // the asynchronous answer time to arrive.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof FullScreenDialog);
        // The refused share leaves the remaining share count at the 5 set above.
        assertEquals(5, MerchantEndpoints.current.post(post).get("remainShareCount"));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnEduBuzu));
        EduGuanLiActivity edu = Robolectric.buildActivity(EduGuanLiActivity.class, Member.next(detail, EduGuanLiActivity.class)).setup().get();
        // Reached from the refused share, the screen shows 0 remaining, unlike the value given by
        // extra in the first test.
        assertEquals("0", edu.tvShengYuEdu.getText().toString());
    }

    @Test
    public void invitePageCountsInvitedFriends() {
        StubServer.User me = Member.signIn(server);
        StubServer.User friend = server.addUser("13500000001", "pw");
        // Setting the friend's userCode to my inviteCode binds the friend to me as an invitee.
        friend.profile.put("userCode", me.profile.get("inviteCode"));
        friend.profile.put("isCertification", 1); // no face check passes here
        HomeInviteActivity invite = Robolectric.setupActivity(HomeInviteActivity.class);
        // The invite data and the reward data come in separate answers, so both are awaited.
        Backend.await(() -> invite.inviteData != null && invite.inviteReward != null);
        assertEquals("1", invite.tvInviteCount.getText().toString());
        // The two counters differ: one invitee is counted, while the real-invite counter stays 0.
        assertEquals("0", invite.tvRealInviteCount.getText().toString());
        assertEquals(1, invite.invites.size());
        // my invite QR
        Touch.tap(invite.rlInviteCodeLayout);
        MyInviteCodeActivity code = Robolectric.buildActivity(MyInviteCodeActivity.class, Member.next(invite, MyInviteCodeActivity.class)).setup().get();
        Backend.await(() -> code.ivCodeImg.getDrawable() != null);
        // the friend's real-name reward is claimed from the row
        claim(invite);
        // Status 3 marks the real-name reward as claimed, and the score check below relies on it.
        Backend.await(() -> invite.invites.get(0).getUserInviteRealNameStatus() == 3);
        // The real-name reward alone brings my score to 3000.
        assertEquals(3000, me.profile.get("userScoreCount"));

        // the friend recharges 398 yuan on the recharge screen (the payment set paid)
        Member.signIn(friend);
        // The forced flag lets the Alipay step succeed without a payment. The finally block resets
        // it, so later tests see the default.
        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        try {
            RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
            // The recharge screen has a selected mode only after the stub answers.
            Backend.await(() -> recharge.selectedMode != null);
            // The amount is typed into the free-amount field instead of picking a preset.
            recharge.etElseMoney.setText("398");
            Touch.tap(recharge.rlAliPayLayout);
            Touch.tap(recharge.btnRecharge);
            // Member.next asserts that the result screen started, which shows the recharge went
            // through.
            Member.next(recharge, RechargeResultActivity.class);
        } finally {
            ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
        }
        // my invite notice tells of the recharge; its 领取 leads to the invite page, where the reward is claimed
        Member.signIn(me);
        InviteInfoActivity notices = Robolectric.setupActivity(InviteInfoActivity.class);
        Backend.await(() -> notices.adapter != null);
        assertEquals(1, notices.inviteInfos.size());
        View notice = Touch.row(notices.recyclerView, 0);
        assertEquals("完成了相应充值", ((TextView) notice.findViewById(R.id.tvSmallTitle)).getText().toString());
        assertEquals("+100", ((TextView) notice.findViewById(R.id.tvInviteInfoMoney)).getText().toString());
        Touch.tap(notice.findViewById(R.id.btnLingQu));
        // The 领取 button must start the invite page; its intent opens the page where the claim
        // happens.
        HomeInviteActivity again = Robolectric.buildActivity(HomeInviteActivity.class, Member.next(notices, HomeInviteActivity.class)).setup().get();
        Backend.await(() -> again.invites != null);
        claim(again);
        Backend.await(() -> again.invites.get(0).getUserInviteRechargeStatus() == 3);
        // 103000 is the earlier 3000 plus 100000 added by claiming the recharge reward.
        assertEquals(103000, me.profile.get("userScoreCount"));
        InviteInfoActivity claimed = Robolectric.setupActivity(InviteInfoActivity.class);
        Backend.await(() -> claimed.adapter != null);
        // Once claimed, the notice row shows its claimed button.
        assertEquals(View.VISIBLE, Touch.row(claimed.recyclerView, 0).findViewById(R.id.btnYiLingQu).getVisibility());
    }

    /** Taps the first row's claim button on the invite page. */
    private static void claim(HomeInviteActivity invite) {
        // Row 0 is the only invitee, as the page's list holds one friend.
        Touch.tap(Touch.row(invite.recyclerView, 0).findViewById(R.id.btnGoPlaint));
    }

    @Test
    public void inviteQrCodeWithoutHeadImage() {
        StubServer.User me = Member.signIn(server);
        // An empty head image checks that the QR is still produced without one.
        me.profile.put("userHeadimg", "");
        // Signing in again stores the edited profile on the device, since signIn copies
        // userHeadimg from it.
        Member.signIn(me);
        HomeInviteActivity invite = Robolectric.setupActivity(HomeInviteActivity.class);
        Backend.await(() -> invite.inviteData != null);
        Touch.tap(invite.rlInviteCodeLayout);
        MyInviteCodeActivity code = Robolectric.buildActivity(MyInviteCodeActivity.class, Member.next(invite, MyInviteCodeActivity.class)).setup().get();
        // the layout's placeholder is a shape; the QR code is a bitmap
        assertTrue(code.ivCodeImg.getDrawable() instanceof BitmapDrawable);
    }
}
