package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditedManagerActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditedMyPublishFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.MyPublishActivity;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J32: an approved post's manager opens its click tool's bonus pool; with the tool bought there, a pool under 5000 is
 *  refused, then 6000 with 200 a share and 150 a click comes off the balance and shows on the pool screen. */
@RunWith(RobolectricTestRunner.class)
public class BonusPoolJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void poolAndRewardsSetFromTheClickTool() {
        StubServer.User u = Member.signIn(server);
        u.profile.put("userRechargeScore", 10030);
        MerchantEndpoints.current.post(u, "周末亲子活动", 2, 1);
        MyPublishActivity mine = Robolectric.setupActivity(MyPublishActivity.class);
        Touch.tap(Touch.row(mine.recyclerView, 1).findViewById(R.id.llItemLayout));
        Touch.frames(mine.getWindow().getDecorView());
        AuditedMyPublishFragment audited = (AuditedMyPublishFragment) mine.fragments.get(1);
        Backend.await(() -> audited.adapter != null);
        Touch.tap(Touch.row(audited.recyclerView, 0).findViewById(R.id.rlItemLayout));
        AuditedManagerActivity manager = Robolectric.buildActivity(AuditedManagerActivity.class,
                Member.next(mine, AuditedManagerActivity.class)).setup().get();
        Backend.await(() -> manager.publishDetail != null);
        Touch.tap(manager.flDianXuanLayout);
        MyBonusPoolActivity unpaid = Robolectric.buildActivity(MyBonusPoolActivity.class,
                Member.next(manager, MyBonusPoolActivity.class)).setup().get();
        Backend.await(() -> unpaid.shangJinChi != null);
        // the click tool has no days yet: its 7 days (30) are bought from the pool screen, which opens again
        Touch.tap(unpaid.ivRecharge);
        BuyDianXuanToolActivity buy = Robolectric.buildActivity(BuyDianXuanToolActivity.class,
                Member.next(unpaid, BuyDianXuanToolActivity.class)).setup().get();
        Backend.await(() -> buy.selectedTemplate != null);
        Touch.tap(buy.btnInvest);
        Member.confirmDialog("确定要购买此工具吗？");
        MyBonusPoolActivity pool = Robolectric.buildActivity(MyBonusPoolActivity.class,
                Member.next(buy, MyBonusPoolActivity.class)).setup().get();
        Backend.await(() -> pool.shangJinChi != null);
        assertEquals(10000, u.profile.get("userRechargeScore"));

        Touch.tap(pool.btnSet);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etShangJinChiCount)).setText("4000");
        ((EditText) form.findViewById(R.id.etSignleShareCount)).setText("200");
        ((EditText) form.findViewById(R.id.etSingleCount)).setText("150");
        Touch.tap(form.findViewById(R.id.btnSure));
        Member.awaitDialog("赏金池5000先先贝起，每次最少加1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the toast goes
        assertEquals(10000, u.profile.get("userRechargeScore"));

        ((EditText) form.findViewById(R.id.etShangJinChiCount)).setText("6000");
        Touch.tap(form.findViewById(R.id.btnSure));
        Backend.await(() -> "6000".equals(pool.tvAllXianXianBeiCount.getText().toString()));
        assertEquals(4000, u.profile.get("userRechargeScore"));
        assertEquals("200", pool.tvSingleShareCount.getText().toString());
        assertEquals("150", pool.tvSingleXianXianBeiCount.getText().toString());
    }
}
