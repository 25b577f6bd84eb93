/*
 * Checks the outreach tools screen and the older recommend-purchase screens for a newly signed-in
 * Customer on a shared StubServer. The first test buys the coupon tool with a balance of 50, then
 * checks that OutreachToolsActivity routes each tile. The second test checks the empty product
 * list and the low-balance dialog, then a paid purchase and the balance it leaves. The third test
 * checks that AdRecommendActivity reloads its posts when it comes back to the front.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Dialog;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyDianXuanToolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyQuanToolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.BusinessRecommendActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.RecommendPayResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.UserRecommendActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** OutreachToolsActivity opens the tool that was bought; the older recommend screens buy traffic with the balance. */
@RunWith(RobolectricTestRunner.class)
public class OutreachRecommendJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void toolsScreenOpensTheBoughtTool() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        // The balance is set before the buy screen loads, and doExchange is called directly once
        // selectedTemplate is loaded.
        u.profile.put("userRechargeScore", 50);
        BuyQuanToolActivity buy = Robolectric.setupActivity(BuyQuanToolActivity.class);
        Backend.await(() -> buy.selectedTemplate != null);
        buy.doExchange();
        Customer.next(buy, OutreachQuanToolsActivity.class);

        OutreachToolsActivity tools = Robolectric.setupActivity(OutreachToolsActivity.class);
        Backend.await(() -> tools.toolsBuyStatus != null);
        // Checks both that the coupon tile has been laid out with a height above zero and that its
        // label text appears somewhere in the window.
        assertTrue(tools.ivQuan.getHeight() > 0 && Customer.texts(tools.getWindow().getDecorView()).contains("优惠券工具"));
        Touch.tap(tools.ivQuan);
        Customer.next(tools, OutreachQuanToolsActivity.class);
        Touch.tap(tools.ivDianXuan);
        Customer.next(tools, BuyDianXuanToolActivity.class);
    }

    @Test
    public void recommendPurchaseNeedsBalance() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        BusinessRecommendActivity products = Robolectric.setupActivity(BusinessRecommendActivity.class);
        Backend.await(() -> products.products != null);
        // The new user has no recommendable products yet, so the empty layout is shown.
        assertEquals(View.VISIBLE, products.rlEmptyLayout.getVisibility());

        MerchantEndpoints.current.post(u, "周末亲子活动", 2, 1);
        UserRecommendActivity screen = Robolectric.setupActivity(UserRecommendActivity.class);
        Backend.await(() -> screen.trafficRecommendId != 0);
        Touch.tap(screen.btnPay);
        // With no balance set, paying opens a dialog containing the low-balance text, and its sure
        // button must lead to RechargeActivity.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog low = ShadowDialog.getLatestDialog();
        assertTrue(Customer.texts(low.getWindow().getDecorView()).contains("余额不足"));
        Touch.tap(low.findViewById(R.id.tvSure));
        Customer.next(screen, RechargeActivity.class);

        // Worked numbers: with a balance of 12000 the purchase shows 10000 on the result screen
        // and leaves 12000 - 10000 = 2000 in the server profile.
        u.profile.put("userRechargeScore", 12000);
        Touch.tap(screen.btnPay);
        RecommendPayResultActivity result = Robolectric.buildActivity(RecommendPayResultActivity.class,
                Customer.next(screen, RecommendPayResultActivity.class)).setup().get();
        assertEquals("10000", result.tvMoney.getText().toString());
        assertEquals(2000, u.profile.get("userRechargeScore"));
    }

    @Test
    public void topScreenListsAPostPublishedMeanwhile() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        // Member here is the homepage helper: the explicit import shadows the usercenter Member in
        // this package.
        Member.publish(u, "周末特价洗车", "成都市锦江区");
        ActivityController<AdRecommendActivity> screen = Robolectric.buildActivity(AdRecommendActivity.class).setup();
        AdRecommendActivity pin = screen.get();
        Backend.await(() -> pin.publishList != null);
        // the add tile opens the publish screen; back from it, the screen reloads its list
        Member.publish(u, "湖边露营两日游", "杭州市西湖区");
        // Pause, stop, restart, start and resume bring the screen back to the front, and this must
        // reload publishList so that it includes the second post.
        screen.pause().stop().restart().start().resume();
        Backend.await(() -> pin.publishList.size() == 2);
        // The adapter counts one row per post plus the add tile: 2 + 1 = 3.
        assertEquals("two posts and the add tile", 3, pin.publishRecyclerView.getAdapter().getItemCount());
        // Tapping the image in row 1 selects that post, so the title must show the name of
        // publishList entry 1.
        Touch.tap(Touch.row(pin.publishRecyclerView, 1).findViewById(R.id.ivPublishImage));
        assertEquals(pin.publishList.get(1).getPublishName(), pin.tvPublishTitle.getText().toString());
    }
}
