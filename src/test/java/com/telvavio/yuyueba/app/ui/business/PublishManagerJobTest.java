package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.business.publishmanage.AuditFailedMyPublishFragment;
import com.telvavio.yuyueba.app.ui.business.publishmanage.AuditedMyPublishFragment;
import com.telvavio.yuyueba.app.ui.business.publishmanage.BusinessRecommendDetailActivity;
import com.telvavio.yuyueba.app.ui.business.publishmanage.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.publish.DianXuanPeopleDetailActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;

/** J35: publish management from the business tab: a post's data shows who shared and spread it; a failed post its reason. */
@RunWith(RobolectricTestRunner.class)
public class PublishManagerJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void postDataAndFailedReason() {
        StubServer.User u = Merchant.signIn(server, true);
        int post = Member.publish(u, "开业大酬宾", "杭州市西湖区");
        MerchantEndpoints.current.post(u, "违规信息", 3, 1);
        StubServer.User reader = Member.signIn(server);
        InfoDetailActivity read = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("publishId", post)).setup().get();
        Backend.await(() -> read.publishDetail != null);
        read.shareOneKey("", "title", "url", "text", WechatMoments.NAME);
        Backend.await(() -> MerchantEndpoints.current.post(post).get("sharers") != null);

        Merchant.signIn(u);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessCenterFragment tab = new BusinessCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.await(() -> tab.merchantsInfo != null);
        tab.llFaBuGuanLi.performClick();
        MyPublishActivity manage = Robolectric.buildActivity(MyPublishActivity.class, Member.next(host, MyPublishActivity.class)).setup().visible().get();
        Backend.await(() -> manage.fragments.size() == 4);
        AuditedMyPublishFragment up = (AuditedMyPublishFragment) manage.fragments.get(0);
        Backend.await(() -> up.adapter != null);
        Member.row(up.recyclerView, 0).findViewById(R.id.btnShuJu).performClick();

        BusinessRecommendDetailActivity data = Robolectric.buildActivity(BusinessRecommendDetailActivity.class,
                Member.next(host, BusinessRecommendDetailActivity.class)).setup().get();
        Backend.await(() -> "1".equals(data.tvLeJiFenXiangCount.getText().toString()));
        assertEquals("开业大酬宾", data.tvPublishTitle.getText().toString());
        data.btnDianXuanMingXi1.performClick();
        DianXuanPeopleDetailActivity spread = Robolectric.buildActivity(DianXuanPeopleDetailActivity.class,
                Member.next(data, DianXuanPeopleDetailActivity.class)).setup().get();
        Backend.await(() -> spread.items != null);
        assertEquals(reader.profile.get("userName"), spread.items.get(0).getUserName());

        // The tabs 审核中, then 审核失败 (a page is loaded when it shows after it was attached).
        manage.viewPager.setCurrentItem(2);
        manage.viewPager.setCurrentItem(3);
        AuditFailedMyPublishFragment failed = (AuditFailedMyPublishFragment) manage.fragments.get(3);
        Backend.await(() -> failed.adapter != null);
        assertEquals("审核失败：内容不符合发布规范",
                ((TextView) Member.row(failed.recyclerView, 0).findViewById(R.id.tvShenHeMessage)).getText().toString());
    }
}
