/*
 * Publishes posts from other users and sets reward pools on them directly in the stub backend. It
 * then checks what the share-to-earn list, the click list, their counters and the wallet's today's
 * income show after a share and a click. Two tests change a pool while a list is open and pull the
 * list down to refresh. MerchantEndpoints.current is shared by every test, so the test that adds
 * pooled posts empties them again in a finally block.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.NewMineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.JinRiShouYiActivity;

import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;

/** Posts with a share reward pool list under share-to-earn; a share earns its reward (income in the wallet), a click on the shared link its click reward; rows count the clicks. */
@RunWith(RobolectricTestRunner.class)
public class EarnListsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void sharingEarnsThePostsReward() {
        int rewarded = Member.publish(server.addUser("13400000031", "pw"), "开业转发有礼", "广州市天河区");
        Member.publish(server.addUser("13400000032", "pw"), "没有奖励的动态", "广州市越秀区");
        // The share pool pays 20 per share and the click pool 7 per click, with 5 of each left;
        // the second post has no pool and must stay off the share list.
        MerchantEndpoints.current.post(rewarded).put("remainShareCount", 5);
        MerchantEndpoints.current.post(rewarded).put("merchantRewardScore", 20);
        MerchantEndpoints.current.post(rewarded).put("remainGiveLikeCount", 5);
        MerchantEndpoints.current.post(rewarded).put("giveLikeAmount", 7);
        Member.signIn(server);

        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent().putExtra("publishId", rewarded)).setup().get();
        Backend.await(() -> detail.publishDetail != null);
        // Shares straight to WeChat Moments without the share sheet; the backend then takes one
        // from the pool, so 5 becomes 4.
        detail.shareOneKey("", "title", "url", "text", WechatMoments.NAME);
        Backend.await(() -> MerchantEndpoints.current.post(rewarded).get("remainShareCount").equals(4));
        Member.get(detail.shareUrl); // a friend opens the shared link: a click (点宣)

        HomeShareActivity share = Robolectric.setupActivity(HomeShareActivity.class);
        Backend.await(() -> share.tvShareCount.getText().length() > 0);
        // One share, paid at the pool's 20.
        assertEquals("1", share.tvShareCount.getText().toString());
        assertEquals("20", share.tvYongJin.getText().toString());
        assertEquals(1, share.recyclerView.getAdapter().getItemCount());

        HomeDianXuanActivity dianXuan = Robolectric.setupActivity(HomeDianXuanActivity.class);
        Backend.await(() -> dianXuan.tvShareCount.getText().length() > 0);
        assertEquals("1", dianXuan.tvShareCount.getText().toString());
        // One click at 7 each gives 7.
        assertEquals("1", dianXuan.tvDianXuanCount.getText().toString());
        assertEquals("7", dianXuan.tvYongJinCount.getText().toString());
        assertEquals(1, dianXuan.recyclerView.getAdapter().getItemCount());
        assertEquals("1点宣", ((TextView) Touch.row(dianXuan.recyclerView, 0).findViewById(R.id.tvDianXuanCount)).getText().toString());

        // the share's reward and the click's are income in the wallet: the Mine tab's today's income lists both
        NewMineFragment mine = com.telvavio.yuyueba.app.ui.usercenter.Member.mineTab(true);
        Touch.tap(mine.llJinRiShouYiLayout);
        JinRiShouYiActivity today = Robolectric.buildActivity(JinRiShouYiActivity.class, Member.next(mine.getActivity(), JinRiShouYiActivity.class)).setup().get();
        Backend.await(() -> today.cashDetails != null);
        // Today's income sums both rewards: 20 for the share plus 7 for the click makes 27.
        assertEquals("27", today.tvMoney.getText().toString());
        assertEquals(2, today.cashDetails.size());
        // The click's record of 7 comes first and the share's 20 second, so the share's row is at
        // index 1.
        assertEquals(7, today.cashDetails.get(0).getRecordCount());
        assertEquals(20, today.cashDetails.get(1).getRecordCount());
        View shared = Touch.row(today.recyclerView, 1);
        assertEquals("开业转发有礼", ((TextView) shared.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("分享奖励", ((TextView) shared.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void clickListPulledDownAfterItsLastPoolRanOutShowsTheEmptyView() {
        int post = Member.publish(server.addUser("13400000035", "pw"), "开业点宣有礼", "拉萨市城关区");
        MerchantEndpoints.current.post(post).put("remainGiveLikeCount", 5);
        Member.signIn(server);
        HomeDianXuanActivity dianXuan = Robolectric.buildActivity(HomeDianXuanActivity.class,
                new Intent().putExtra("cityName", "拉萨市")).setup().get();
        Backend.await(() -> dianXuan.recyclerView.getAdapter() != null);
        // The pool is emptied while the list is open, so the refresh has nothing to list and must
        // show the empty view in place of the list.
        MerchantEndpoints.current.post(post).put("remainGiveLikeCount", 0);
        dianXuan.refreshLayout.autoRefresh();
        Backend.await(() -> dianXuan.llEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dianXuan.recyclerView.getVisibility());
    }

    @Test
    public void shareListPulledDownListsANewRewardedPost() {
        // the share-to-earn list, pulled down after another post gets a share reward pool, lists it too
        int first = Member.publish(server.addUser("13400000033", "pw"), "新店试吃转发有礼", "深圳市南山区");
        int second = Member.publish(server.addUser("13400000034", "pw"), "周年庆转发送券", "深圳市福田区");
        try {
            MerchantEndpoints.current.post(first).put("remainShareCount", 5);
            Member.signIn(server);
            HomeShareActivity share = Robolectric.setupActivity(HomeShareActivity.class);
            Backend.await(() -> share.recyclerView.getAdapter() != null);
            // Counted, not fixed, because the shared backend may still hold pooled posts from
            // other tests.
            int shown = share.recyclerView.getAdapter().getItemCount();
            MerchantEndpoints.current.post(second).put("remainShareCount", 5);
            share.refreshLayout.autoRefresh();
            // The refresh must add exactly one row, the newly pooled post.
            Backend.await(() -> share.recyclerView.getAdapter().getItemCount() == shown + 1);
        } finally {
            // their pools run out, so the other tests' lists don't show them
            MerchantEndpoints.current.post(first).put("remainShareCount", 0);
            MerchantEndpoints.current.post(second).put("remainShareCount", 0);
        }
    }
}
