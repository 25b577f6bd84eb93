package com.telvavio.yuyueba.app.ui.business;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.ShareCardPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35: publish management from the business tab: a post shared as a poster and to WeChat; its data shows who spread it and the clicks, takes a
 *  click bonus and pays what is left back when it is paused; a failed post its reason. */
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
        u.profile.put("isMerchant", 1);
        u.profile.put("userRechargeScore", 7000);
        int post = Member.publish(u, "开业大酬宾", "杭州市西湖区");
        MerchantEndpoints.current.post(u, "违规信息", 3, 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessCenterFragment tab = new BusinessCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.await(() -> tab.merchantsInfo != null);
        Touch.tap(tab.llFaBuGuanLi);
        MyPublishActivity manage = Robolectric.buildActivity(MyPublishActivity.class, Member.next(host, MyPublishActivity.class)).setup().visible().get();
        Backend.await(() -> manage.fragments.size() == 4);
        AuditedMyPublishFragment up = (AuditedMyPublishFragment) manage.fragments.get(0);
        Backend.await(() -> up.adapter != null);
        View row = Touch.row(up.recyclerView, 0);
        Touch.tap(row.findViewById(R.id.btnFenXiang));
        Touch.tap(popup().getContentView().findViewById(R.id.llCardLayout));
        assertTrue(popup() instanceof ShareCardPopup);
        Touch.tap(row.findViewById(R.id.btnFenXiang));
        Touch.tap(popup().getContentView().findViewById(R.id.llWeChatCircleLayout));
        Backend.await(() -> MerchantEndpoints.current.post(post).get("sharers") != null);
        Touch.tap(row.findViewById(R.id.btnShuJu));

        BusinessRecommendDetailActivity data = Robolectric.buildActivity(BusinessRecommendDetailActivity.class,
                Member.next(host, BusinessRecommendDetailActivity.class)).setup().get();
        Backend.await(() -> "1".equals(data.tvLeJiFenXiangCount.getText().toString()));
        assertEquals("开业大酬宾", data.tvPublishTitle.getText().toString());
        assertEquals("0", data.tvLeJiDianXuanCount.getText().toString());
        Backend.await(() -> (int) ReflectionHelpers.getField(data, "rechargeScore") > 0);
        Touch.tap(data.llLeiJiDianXuanLayout);
        // no dianxuan campaign runs yet, so its panel (and this button) is hidden: clicked in code
        data.btnChongZhiJiangLi2.performClick();
        View bonus = popup().getContentView();
        ((EditText) bonus.findViewById(R.id.etInputEdu)).setText("300");
        ((EditText) bonus.findViewById(R.id.etInputCiShu)).setText("20");
        Touch.tap(bonus.findViewById(R.id.btnReset));
        Backend.await(() -> "20/20次".equals(data.tvDianXuanProgressCount.getText().toString()));
        Member.get(server.base() + "/share/publish?publishId=" + post + "&userId=" + u.userId); // a friend opens the shared link
        Touch.tap(data.llLeiJiDianXuanLayout);
        Touch.tap(data.btnChongZhiJiangLi2);
        Touch.tap(popup().getContentView().findViewById(R.id.btnStop));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        Backend.await(() -> "1".equals(data.tvLeJiDianXuanCount.getText().toString()));
        assertEquals(6700, u.profile.get("userRechargeScore"));
        Touch.tap(data.llLeiJiDianXuanLayout);
        Touch.tap(data.btnDianXuanMingXi2);
        DianXuanPeopleDetailActivity spread = Robolectric.buildActivity(DianXuanPeopleDetailActivity.class,
                Member.next(data, DianXuanPeopleDetailActivity.class)).setup().get();
        Backend.await(() -> spread.items != null);
        assertEquals(u.profile.get("userName"), spread.items.get(0).getUserName());

        // The tabs 审核中, then 审核失败 (a page is loaded when it shows after it was attached).
        manage.viewPager.setCurrentItem(2);
        manage.viewPager.setCurrentItem(3);
        AuditFailedMyPublishFragment failed = (AuditFailedMyPublishFragment) manage.fragments.get(3);
        Backend.await(() -> failed.adapter != null);
        assertEquals("审核失败：内容不符合发布规范",
                ((TextView) Touch.row(failed.recyclerView, 0).findViewById(R.id.tvShenHeMessage)).getText().toString());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
