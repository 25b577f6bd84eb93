/*
 * Walks one signed-in user through the older user-center screens against a shared StubServer. The
 * first test goes through the mine tab, mission centre, wallet and draw-cash screens, VIP
 * purchase, manager application, invites and certification. It ends with the older home tab's
 * recommended-post popup. Each step builds its activity with Robolectric and waits through Backend
 * until the data from the server is shown. The second test checks how the draw-cash input treats a
 * lone point and the full balance.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.HomePageFragment;
import com.telvavio.yuyueba.app.ui.mall.Shopper;

import com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessCashDetailListFragment;
import com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessCashListActivity;
import com.telvavio.yuyueba.app.ui.usercenter.businesswallet.BusinessDrawCashActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.CertificationFailedActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.CertificationInfoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.CertificationWaitingActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.RealNameCertificationActivity;
import com.telvavio.yuyueba.app.ui.usercenter.missioncentre.MissionCentreActivity;
import com.telvavio.yuyueba.app.ui.usercenter.missioncentre.NoviceTaskFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.CashApplyResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.DrawCashActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.MyWalletActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.SelectDrawCashWayActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.AllInviteFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.MyInviteActivity;
import com.telvavio.yuyueba.app.ui.usercenter.tuiguang.ApplyTuiGuangManagerActivity;
import com.telvavio.yuyueba.app.ui.usercenter.tuiguang.TuiGuangManagerActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.stubserver.UserCenterEndpoints;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The older mine tab, the older home tab's recommended posts, mission centre, wallet, VIP, manager application, invites and certification. */
@RunWith(RobolectricTestRunner.class)
public class OlderUserCenterJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void olderScreensShowTheUsersData() {
        StubServer.User u = Member.signIn(server);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Waits until the nickname shown on the mine tab equals the userName that the server holds
        // for this user.
        Backend.await(() -> u.profile.get("userName").equals(mine.tvNickName.getText().toString()));

        MissionCentreActivity missions = Robolectric.buildActivity(MissionCentreActivity.class,
                new Intent().putExtra("pageIndex", 0)).setup().visible().get();
        // The first entry of fragments is cast to NoviceTaskFragment, and its task list is awaited
        // before its first name is checked.
        NoviceTaskFragment novice = (NoviceTaskFragment) missions.fragments.get(0);
        Backend.await(() -> novice.tasks != null);
        assertEquals("修改昵称", novice.tasks.get(0).getTaskName());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Backend.await(() -> wallet.wallet != null);
        assertEquals(wallet.wallet.getUserScoreCount() + "", wallet.tvMoney.getText().toString());
        // The wallet object fetched by MyWalletActivity is passed as the walletData extra, so the
        // three draw-cash screens below start from that same data; they are only set up, which
        // checks that they start with it.
        Intent withWallet = new Intent().putExtra("walletData", wallet.wallet);
        Robolectric.buildActivity(DrawCashActivity.class, withWallet).setup();
        Robolectric.buildActivity(CashApplyResultActivity.class, withWallet).setup();
        Robolectric.buildActivity(BusinessDrawCashActivity.class, withWallet).setup();
        BusinessCashListActivity cash = Robolectric.buildActivity(BusinessCashListActivity.class).setup().visible().get();
        // Waits on every BusinessCashDetailListFragment that the cash list hosts, each until its
        // refreshLayout is GONE.
        for (Fragment f : cash.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessCashDetailListFragment) {
                Backend.await(() -> ((BusinessCashDetailListFragment) f).refreshLayout.getVisibility() == View.GONE);
            }
        }

        BuyVipActivity vip = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        // The modes list and then the exact price text are awaited one after the other, so the
        // check does not race the text being set.
        Backend.await(() -> vip.vipModes != null);
        Backend.await(() -> "¥ 30.00".equals(vip.tvMoney.getText().toString()));

        ApplyTuiGuangManagerActivity apply = Robolectric.buildActivity(ApplyTuiGuangManagerActivity.class).setup().get();
        Touch.tap(apply.btnApplyManager);
        Member.next(apply, TuiGuangManagerActivity.class);
        // Besides opening TuiGuangManagerActivity, the application must set isPromotionManager to
        // 1 in the server profile.
        assertEquals(1, u.profile.get("isPromotionManager"));

        StubServer.User friend = server.addUser("13900000001", "abc12345");
        // The friend's userCode equals the signed-in user's inviteCode, and the invite list below
        // is expected to show this friend first.
        friend.profile.put("userCode", u.profile.get("inviteCode"));
        MyInviteActivity invites = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        Backend.await(() -> invites.inviteList != null);
        assertEquals(friend.profile.get("userName"), invites.inviteList.get(0).getUserName());
        AllInviteFragment all = new AllInviteFragment();
        // AllInviteFragment is added to the host activity from the start of the test, on top of
        // the mine tab.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        Backend.await(() -> all.invites != null);

        // No card read yet: nothing to submit.
        assertFalse(Robolectric.buildActivity(RealNameCertificationActivity.class).setup().get().btnSubmit.isEnabled());
        Robolectric.buildActivity(CertificationFailedActivity.class).setup();
        // The extras carry the card fields and both image paths; the waiting screen must then go
        // on to CertificationInfoActivity without a tap.
        CertificationWaitingActivity waiting = Robolectric.buildActivity(CertificationWaitingActivity.class, new Intent()
                .putExtra("frontImagePath", "front.jpg").putExtra("backImagePath", "back.jpg")
                .putExtra("name", "张三").putExtra("cardNumber", "110101199001011234")
                .putExtra("address", "北京市").putExtra("timeLong", "2030.01.01")).setup().get();
        Member.next(waiting, CertificationInfoActivity.class);
        // This info screen is built without any extras, so the name and card number it shows must
        // come from the server.
        CertificationInfoActivity info = Robolectric.buildActivity(CertificationInfoActivity.class).setup().get();
        Backend.await(() -> "张三".equals(info.tvName.getText().toString()));
        assertEquals("110101199001011234", info.tvCardNumber.getText().toString());

        // The older home tab pops up the posts whose recommend campaign runs.
        int post = MerchantEndpoints.current.post(u, "推荐的露营地", 2, 1);
        // The user gets a balance of 100 before the signed SET_RECOMMEND request for the new post,
        // sent with maxRecommendShowCount 10.
        u.profile.put("userRechargeScore", 100);
        Shopper.signedPost(ApiUrls.SET_RECOMMEND, "userId", u.userId, "publishId", "" + post, "maxRecommendShowCount", "10");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePageFragment()).commitNow();
        // The popup is read from the application shadow; the test waits for it, then for its list
        // adapter, and expects exactly the one post.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView recommended = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        Backend.await(() -> recommended.getAdapter() != null);
        assertEquals(1, recommended.getAdapter().getItemCount());
    }

    @Test
    public void drawCashTakesAPointFirstAndTheWholeBalance() {
        StubServer.User u = Member.signIn(server);
        // 12300 points appear as 12.3 yuan in the comment below, which is 1000 points to a yuan,
        // the same rate as 25 yuan to 25000 in RechargeJobTest.
        UserCenterEndpoints.addScore(u, 12300);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Backend.await(() -> wallet.wallet != null);
        DrawCashActivity draw = Robolectric.buildActivity(DrawCashActivity.class,
                new Intent().putExtra("walletData", wallet.wallet)).setup().visible().get();
        // A point typed first is no amount yet.
        draw.etInputNumber.setText(".");
        assertFalse(draw.btnCash.isEnabled());
        // The whole balance, 12.3 yuan, may be drawn.
        draw.etInputNumber.setText("12.3");
        // Member.next fails the test unless SelectDrawCashWayActivity starts, so typing exactly
        // the whole balance must be accepted.
        Touch.tap(draw.btnCash);
        Member.next(draw, SelectDrawCashWayActivity.class);
    }
}
