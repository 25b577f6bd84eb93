package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditedManagerActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.FullScreenDialog;

import static org.junit.Assert.assertEquals;

/** J11 and J12: the points quota screen; the invite page counts the users who bound my code and pays their rewards; my invite QR. */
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
    public void usedUpQuotaLeadsToTheQuotaScreen() {
        StubServer.User me = Member.signIn(server);
        me.profile.put("earnedScoreCount", 30000);
        int post = Member.publish(me, "额度用完后的分享", "南京市");
        AuditedManagerActivity manager = Robolectric.buildActivity(AuditedManagerActivity.class, new Intent().putExtra("publishId", post)).setup().get();
        manager.checkAndShowEduDialog(); // as when a share is answered 209 (quota used up)
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof FullScreenDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEduBuzu).performClick();
        EduGuanLiActivity edu = Robolectric.buildActivity(EduGuanLiActivity.class, Member.next(manager, EduGuanLiActivity.class)).setup().get();
        assertEquals("0", edu.tvShengYuEdu.getText().toString());
    }

    @Test
    public void invitePageCountsInvitedFriends() {
        StubServer.User me = Member.signIn(server);
        StubServer.User friend = server.addUser("13500000001", "pw");
        friend.profile.put("userCode", me.profile.get("inviteCode"));
        friend.profile.put("isCertification", 1); // no face check passes here
        HomeInviteActivity invite = Robolectric.setupActivity(HomeInviteActivity.class);
        Backend.await(() -> invite.inviteData != null && invite.inviteReward != null);
        assertEquals("1", invite.tvInviteCount.getText().toString());
        assertEquals("0", invite.tvRealInviteCount.getText().toString());
        assertEquals(1, invite.invites.size());
        // the friend's real-name reward is claimed from the row
        RecyclerView.ViewHolder row = invite.adapter.createViewHolder(invite.recyclerView, 0);
        invite.adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.btnGoPlaint).performClick();
        Backend.await(() -> invite.invites.get(0).getUserInviteRealNameStatus() == 3);
        assertEquals(3000, me.profile.get("userScoreCount"));

        invite.rlInviteCodeLayout.performClick();
        MyInviteCodeActivity code = Robolectric.buildActivity(MyInviteCodeActivity.class, Member.next(invite, MyInviteCodeActivity.class)).setup().get();
        Backend.await(() -> code.ivCodeImg.getDrawable() != null);
    }
}
