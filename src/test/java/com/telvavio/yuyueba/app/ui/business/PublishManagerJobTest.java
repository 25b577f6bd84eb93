/*
 * Follows a merchant through publish management. It starts at the business tab's fragment in a
 * plain host and moves to the publish list, the post's data screen, the click campaign screen, the
 * bonus popup, the spreaders' list and, last, the failed tab. Each next screen is built from the
 * intent the previous one started, fetched with Member.next, and popups are read as the
 * application's latest popup. Balances are set and read in the stub server's user profile, so each
 * charge or refund is checked as arithmetic starting from 15000. Opening the shared link through
 * the stub server produces the one paid click.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.business.dianxuan.DianXuanTuiGuangActivity;
import com.telvavio.yuyueba.app.ui.business.publishmanage.AuditFailedMyPublishFragment;
import com.telvavio.yuyueba.app.ui.business.publishmanage.AuditedMyPublishFragment;
import com.telvavio.yuyueba.app.ui.business.publishmanage.BusinessRecommendDetailActivity;
import com.telvavio.yuyueba.app.ui.business.publishmanage.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.publish.DianXuanPeopleDetailActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.ShareCardPopup;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish management from the business tab: a post shared as a poster and to WeChat; its data shows who spread it and the clicks, leads to
 *  the 点宣推广 screen that starts a click campaign, resets that campaign's bonus and pays what is left back when it is paused; a failed post
 *  its reason. */
@RunWith(RobolectricTestRunner.class)
public class PublishManagerJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void sharedPostDataBonusAndFailedReason() {
        StubServer.User u = Member.signIn(server);
        // Made a merchant in the stub server's profile, with a balance of 15000 for the campaigns
        // below.
        u.profile.put("isMerchant", 1);
        u.profile.put("userRechargeScore", 15000);
        int post = Member.publish(u, "开业大酬宾", "杭州市西湖区");
        // A post created with state 3, whose failure reason is read on the last tab.
        MerchantEndpoints.current.post(u, "违规信息", 3, 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessCenterFragment tab = new BusinessCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab's merchant info must have loaded before its publish-management entry is tapped.
        Backend.await(() -> tab.merchantsInfo != null);
        Touch.tap(tab.llFaBuGuanLi);
        MyPublishActivity manage = Robolectric.buildActivity(MyPublishActivity.class, Member.next(host, MyPublishActivity.class)).setup().visible().get();
        // Four tabs; the first lists the audited posts.
        Backend.await(() -> manage.fragments.size() == 4);
        AuditedMyPublishFragment up = (AuditedMyPublishFragment) manage.fragments.get(0);
        Backend.await(() -> up.adapter != null);
        View row = Touch.row(up.recyclerView, 0);
        Touch.tap(row.findViewById(R.id.btnFenXiang));
        // The share popup's card option, checked to have opened a ShareCardPopup.
        Touch.tap(popup().getContentView().findViewById(R.id.llCardLayout));
        assertTrue(popup() instanceof ShareCardPopup);
        Touch.tap(row.findViewById(R.id.btnFenXiang));
        // Shared a second time, to the WeChat circle, after which the server records sharers on
        // the post.
        Touch.tap(popup().getContentView().findViewById(R.id.llWeChatCircleLayout));
        Backend.await(() -> MerchantEndpoints.current.post(post).get("sharers") != null);
        Touch.tap(row.findViewById(R.id.btnShuJu));

        BusinessRecommendDetailActivity data = Robolectric.buildActivity(BusinessRecommendDetailActivity.class,
                Member.next(host, BusinessRecommendDetailActivity.class)).setup().get();
        // One share is counted, and there are no clicks yet.
        Backend.await(() -> "1".equals(data.tvLeJiFenXiangCount.getText().toString()));
        assertEquals("开业大酬宾", data.tvPublishTitle.getText().toString());
        assertEquals("0", data.tvLeJiDianXuanCount.getText().toString());
        // rechargeScore is private, so it is read by reflection; it is positive once the balance
        // has loaded.
        Backend.await(() -> (int) ReflectionHelpers.getField(data, "rechargeScore") > 0);
        Touch.tap(data.llLeiJiDianXuanLayout);
        // No dianxuan campaign runs yet: the tab's picture leads to the 点宣推广 screen (the data screen closes);
        // a custom campaign of 300 a click for 20 clicks takes 6000 of the 15000 balance.
        Touch.tap(data.ivBottomImage4);
        ActivityController<DianXuanTuiGuangActivity> promote = Robolectric.buildActivity(DianXuanTuiGuangActivity.class,
                Member.next(data, DianXuanTuiGuangActivity.class)).setup().visible();
        DianXuanTuiGuangActivity dianxuan = promote.get();
        Backend.await(() -> dianxuan.balance == 15000);
        // The fast campaign costs 30000, twice the 15000 held, so the custom one is used instead.
        assertEquals("30000", dianxuan.tvDianXuanPayMoneyJiSu.getText().toString());
        assertEquals(post, dianxuan.publishId);
        // Runs frames so the tab strip has laid out its children before one of them is tapped.
        Touch.frames(dianxuan.getWindow().getDecorView());
        Touch.tap(((ViewGroup) dianxuan.tabLayout.getChildAt(0)).getChildAt(1));
        Touch.tap(dianxuan.tvOnceDianXuanCount1);
        Touch.tap(dianxuan.tvDianXuanCountsItem1);
        // 300 a click times 20 clicks.
        assertEquals("6000", dianxuan.tvDianXuanPayMoneyCustom.getText().toString());
        Touch.tap(dianxuan.btnDianXuanPayCustom);
        Backend.await(() -> Merchant.dialogText().contains("设置点宣推广成功"));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        // Confirming closes both the campaign screen and the data screen it came from.
        assertTrue(dianxuan.isFinishing() && data.isFinishing());
        promote.pause().stop().destroy();
        // 15000 − 6000.
        assertEquals(9000, u.profile.get("userRechargeScore"));

        // back on the publish list, the post's data again: its campaign runs, 20 of 20 clicks left
        Touch.tap(row.findViewById(R.id.btnShuJu));
        BusinessRecommendDetailActivity again = Robolectric.buildActivity(BusinessRecommendDetailActivity.class,
                Member.next(host, BusinessRecommendDetailActivity.class)).setup().get();
        // The new data screen shows the campaign's 20 clicks, none of them used yet.
        Backend.await(() -> (int) ReflectionHelpers.getField(again, "rechargeScore") == 9000
                && "20/20次".equals(again.tvDianXuanProgressCount.getText().toString()));
        Touch.tap(again.llLeiJiDianXuanLayout);
        Touch.tap(again.btnChongZhiJiangLi2);
        View bonus = popup().getContentView();
        assertEquals("当前剩余6000先先贝，重置后将如数退回", ((TextView) bonus.findViewById(R.id.tvShengYuXianXianBei)).getText().toString());
        assertEquals("9000", ((TextView) bonus.findViewById(R.id.tvYuE)).getText().toString());
        // reset to 300 a click for 30 clicks: 9000, which the balance just covers; the 6000 left goes back first
        ((EditText) bonus.findViewById(R.id.etInputEdu)).setText("300");
        ((EditText) bonus.findViewById(R.id.etInputCiShu)).setText("30");
        // 300 × 30 = 9000, all of the 9000 balance.
        assertEquals("9000", ((TextView) bonus.findViewById(R.id.tvPayMoney)).getText().toString());
        Touch.tap(bonus.findViewById(R.id.btnReset));
        Backend.await(() -> "30/30次".equals(again.tvDianXuanProgressCount.getText().toString()));
        // 9000 + 6000 refunded − 9000 charged leaves 6000.
        assertEquals(6000, u.profile.get("userRechargeScore"));
        Member.get(server.base() + "/share/publish?publishId=" + post + "&userId=" + u.userId); // a friend opens the shared link
        // one click of the 30 is paid (300); pausing pays the 29 left (8700) back: 6000 + 8700
        Touch.tap(again.llLeiJiDianXuanLayout);
        Touch.tap(again.btnChongZhiJiangLi2);
        // Stops the campaign; the confirm dialog follows.
        Touch.tap(popup().getContentView().findViewById(R.id.btnStop));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        // The friend's one click is now counted.
        Backend.await(() -> "1".equals(again.tvLeJiDianXuanCount.getText().toString()));
        assertEquals(14700, u.profile.get("userRechargeScore"));
        Touch.tap(again.llLeiJiDianXuanLayout);
        Touch.tap(again.btnDianXuanMingXi2);
        DianXuanPeopleDetailActivity spread = Robolectric.buildActivity(DianXuanPeopleDetailActivity.class,
                Member.next(again, DianXuanPeopleDetailActivity.class)).setup().get();
        Backend.await(() -> spread.items != null);
        // The only spreader listed is the merchant, who shared the post.
        assertEquals(u.profile.get("userName"), spread.items.get(0).getUserName());

        // The tabs 审核中, then 审核失败 (a page is loaded when it shows after it was attached).
        manage.viewPager.setCurrentItem(2);
        manage.viewPager.setCurrentItem(3);
        AuditFailedMyPublishFragment failed = (AuditFailedMyPublishFragment) manage.fragments.get(3);
        Backend.await(() -> failed.adapter != null);
        // The failed post's row shows its reason after the 审核失败 prefix.
        assertEquals("审核失败：内容不符合发布规范",
                ((TextView) Touch.row(failed.recyclerView, 0).findViewById(R.id.tvShenHeMessage)).getText().toString());
    }

    private static PopupWindow popup() {
        // Returns whichever popup was shown last, so each call must follow the tap that opens the
        // popup wanted.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
