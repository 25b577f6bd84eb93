/*
 * Runs one long scenario on a shared test server: a user with 10030 recharge score posts an item,
 * reaches its manager through the publications screen, buys the click tool, funds a bonus pool,
 * and then checks shares and clicks, first by the owner and then by a second user. The server
 * clock is moved two days ahead with clockOffset to grow the shown days and per-day views, and is
 * put back afterwards. Score changes are checked on the server profile, and screen figures on
 * newly opened pool screens.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.NewMineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditedManagerActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditedMyPublishFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.JinRiShouYiActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.stubserver.UserToolsEndpoints;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An approved post's manager opens its click tool's bonus pool; with the tool bought there, a pool under 5000 is
 *  refused, then 6000 with 200 a share and 150 a click comes off the balance and shows on the pool screen; another user's
 *  share and the click on its link are paid from the pool. */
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
        // 10030 covers the tool's 30 and leaves 10000, which the later checks start from.
        u.profile.put("userRechargeScore", 10030);
        // Creates the post on the server; the returned id is used later to read its sharers and to
        // open its page.
        int post = MerchantEndpoints.current.post(u, "周末亲子活动", 2, 1);
        MyPublishActivity mine = Robolectric.setupActivity(MyPublishActivity.class);
        // Tapping row 1 and then drawing frames brings fragment 1, the approved list, into view.
        Touch.tap(Touch.row(mine.recyclerView, 1).findViewById(R.id.llItemLayout));
        Touch.frames(mine.getWindow().getDecorView());
        AuditedMyPublishFragment audited = (AuditedMyPublishFragment) mine.fragments.get(1);
        Backend.await(() -> audited.adapter != null);
        Touch.tap(Touch.row(audited.recyclerView, 0).findViewById(R.id.rlItemLayout));
        AuditedManagerActivity manager = Robolectric.buildActivity(AuditedManagerActivity.class,
                Member.next(mine, AuditedManagerActivity.class)).setup().get();
        Backend.await(() -> manager.publishDetail != null);
        // A single entry in totalViewCounts: one day, one view.
        assertArrayEquals(new String[]{"1"}, manager.totalViewCounts); // the chart: today's one view
        Touch.tap(manager.flDianXuanLayout);
        MyBonusPoolActivity unpaid = Robolectric.buildActivity(MyBonusPoolActivity.class,
                Member.next(manager, MyBonusPoolActivity.class)).setup().get();
        Backend.await(() -> unpaid.shangJinChi != null);
        // the click tool has no days yet: its 7 days (30) are bought from the pool screen, which opens again
        Touch.tap(unpaid.ivRecharge);
        BuyDianXuanToolActivity buy = Robolectric.buildActivity(BuyDianXuanToolActivity.class,
                Member.next(unpaid, BuyDianXuanToolActivity.class)).setup().get();
        // The buy screen has a selected template once loaded; the purchase then goes through a
        // confirm dialog.
        Backend.await(() -> buy.selectedTemplate != null);
        Touch.tap(buy.btnInvest);
        Member.confirmDialog("确定要购买此工具吗？");
        MyBonusPoolActivity pool = Robolectric.buildActivity(MyBonusPoolActivity.class,
                Member.next(buy, MyBonusPoolActivity.class)).setup().get();
        Backend.await(() -> pool.shangJinChi != null);
        // 10030 − 30 = 10000 after the tool is bought.
        assertEquals(10000, u.profile.get("userRechargeScore"));

        Touch.tap(pool.btnSet);
        // The set button opens a dialog form whose fields are filled directly.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etShangJinChiCount)).setText("4000");
        ((EditText) form.findViewById(R.id.etSignleShareCount)).setText("200");
        ((EditText) form.findViewById(R.id.etSingleCount)).setText("150");
        Touch.tap(form.findViewById(R.id.btnSure));
        // 4000 is under the 5000 minimum, so the form is refused.
        Member.awaitDialog("赏金池5000先先贝起，每次最少加1000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the toast goes
        // Still 10000, so the refused form spent nothing.
        assertEquals(10000, u.profile.get("userRechargeScore"));

        ((EditText) form.findViewById(R.id.etShangJinChiCount)).setText("6000");
        Touch.tap(form.findViewById(R.id.btnSure));
        Backend.await(() -> "6000".equals(pool.tvAllXianXianBeiCount.getText().toString()));
        // 10000 − 6000 = 4000 left once the pool is funded.
        assertEquals(4000, u.profile.get("userRechargeScore"));
        assertEquals("200", pool.tvSingleShareCount.getText().toString());
        assertEquals("150", pool.tvSingleXianXianBeiCount.getText().toString());

        // shared from the manager (the link of the my-publications row), opened by a friend, seen again two days on:
        // the figures count it, 明细 lists it
        Touch.tap(manager.btnAuditedShareShort);
        // Picking the share option in the popup sends the share, which the server records under
        // sharers.
        Touch.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llWeChatCircleLayout));
        Backend.await(() -> MerchantEndpoints.current.post(post).get("sharers") != null);
        // The share URL is requested as the friend's visit.
        com.telvavio.yuyueba.app.ui.homepage.Member.get(manager.shareUrl);
        // Moves the server clock two days ahead so the shown days and per-day views grow.
        UserToolsEndpoints.current.clockOffset = 2 * UserToolsEndpoints.DAY;
        Touch.tap(manager.btnRefresh);
        Backend.await(() -> "1".equals(manager.tvAllDianXuanCount.getText().toString()));
        // Two days shown, one share, one click, joined with spaces into one string for a single
        // check.
        assertEquals("已展示2天 1 1", manager.tvAuditedDays.getText() + " " + manager.tvAllShareCount.getText() + " " + manager.tvDianXuanCount.getText());
        // Two days now have view entries, one view each.
        assertArrayEquals(new String[]{"1", "1"}, manager.totalViewCounts);
        Touch.tap(manager.flDianXuanLayout);
        MyBonusPoolActivity again = Robolectric.buildActivity(MyBonusPoolActivity.class, Member.next(manager, MyBonusPoolActivity.class)).setup().get();
        Backend.await(() -> again.shangJinChi != null);
        // The three counts follow the used-days text, each one at 1.
        assertEquals("点宣工具已使用2天，剩余 1 1 1", again.tvUseDays.getText() + " " + again.tvShareCount.getText() + " "
                + again.tvDianXuanCount.getText() + " " + again.tvBaoGuangCount.getText());
        Touch.tap(again.ivPeople);
        SharedAndDianXuanDetailActivity lists = Robolectric.buildActivity(SharedAndDianXuanDetailActivity.class,
                Member.next(again, SharedAndDianXuanDetailActivity.class)).setup().visible().get();
        Touch.frames(lists.getWindow().getDecorView());
        // Both list fragments must have loaded before their first items are read.
        Backend.await(() -> lists.detailFragment.items != null && lists.dianXuanFragment.dataList != null);
        // The owner's own share and click are listed under the owner's name.
        assertEquals(u.profile.get("userName"), lists.detailFragment.items.get(0).getUserName());
        assertEquals(u.profile.get("userName"), lists.dianXuanFragment.dataList.get(0).getUserName());
        assertNotNull(lists.dianXuanFragment.dataList.get(0).getOperateTime());
        // The clock is put back before the second user acts, so that income falls on today.
        UserToolsEndpoints.current.clockOffset = 0;

        // another user shares the post from its page and a friend opens that link: the pool pays the share's 200 and the
        // click's 150, which the sharer's today's income shows and the pool's remainder loses
        int before = Integer.parseInt(again.tvXianXianBeiCount.getText().toString());
        // A newly signed-in user becomes the sharer.
        Member.signIn(server);
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("publishId", post)).setup().get();
        Backend.await(() -> detail.publishDetail != null);
        Touch.tap(detail.rlShareLayout);
        Touch.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llWeChatCircleLayout));
        // Waits for the second sharer, so the share URL read below belongs to the new user.
        Backend.await(() -> ((java.util.List<?>) MerchantEndpoints.current.post(post).get("sharers")).size() == 2);
        com.telvavio.yuyueba.app.ui.homepage.Member.get(detail.shareUrl);
        NewMineFragment sharer = Member.mineTab(true);
        Touch.tap(sharer.llJinRiShouYiLayout);
        JinRiShouYiActivity today = Robolectric.buildActivity(JinRiShouYiActivity.class, Member.next(sharer.getActivity(), JinRiShouYiActivity.class)).setup().get();
        // 200 for the share plus 150 for the click gives 350.
        assertEquals("350", today.tvMoney.getText().toString());
        // The owner is signed back in before the pool is reopened from the manager screen kept
        // from before.
        com.telvavio.yuyueba.app.ui.homepage.Member.signIn(u);
        Touch.tap(manager.flDianXuanLayout);
        MyBonusPoolActivity after = Robolectric.buildActivity(MyBonusPoolActivity.class, Member.next(manager, MyBonusPoolActivity.class)).setup().get();
        Backend.await(() -> after.shangJinChi != null);
        // The pool paid out 350, so its remainder drops by exactly that.
        assertEquals(String.valueOf(before - 350), after.tvXianXianBeiCount.getText().toString());
    }
}
