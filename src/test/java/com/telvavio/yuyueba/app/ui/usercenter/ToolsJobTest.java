/*
 * Exercises the outreach coupon tool and the publish screens against the StubServer: buying the
 * tool with the recharge balance, the tool lapsing when the server clock moves, posts split by
 * audit state, the discount range check, and the manager chart after a restart.
 * MerchantEndpoints.current.post creates a post for a user and returns its id, which the coupon,
 * manager and coupon-centre screens take as the publishId extra.
 * UserToolsEndpoints.current.clockOffset shifts the server's idea of now, and the @After method
 * puts it back after every test.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishManagerDetail;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AllMyPublishFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditedManagerActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditedMyPublishFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.AuditingMyPublishFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.AddQuanActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyQuanToolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.MyQuanSetCenterActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.stubserver.UserToolsEndpoints;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon tool is bought with the balance, runs out after its days, and a user without days is refused. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @After
    public void clock() {
        // The offset lives on the object held in UserToolsEndpoints.current, so a test that fails
        // after moving the clock would otherwise leave the next test's tool expired.
        UserToolsEndpoints.current.clockOffset = 0;
    }

    @Test
    public void buyToolThenItExpires() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        // The third argument picks the post's audit state; publicationsByAuditState shows 2
        // landing in the audited tab.
        int post = MerchantEndpoints.current.post(u, "周末亲子活动", 2, 1);
        // Before any purchase the set button is disabled, and Customer.addCoupon is expected to
        // end with the given refusal text.
        assertFalse(toolsScreen().btnSet.isEnabled());
        Customer.addCoupon(post, "圈选工具已到期，请先购买");

        // Without balance the purchase goes to recharging.
        BuyQuanToolActivity buy = Robolectric.setupActivity(BuyQuanToolActivity.class);
        Backend.await(() -> buy.selectedTemplate != null);
        Touch.tap(buy.btnInvest);
        Customer.next(buy, RechargeActivity.class);

        // A balance of 50 is written straight into the profile; the exchange then takes 30, which
        // leaves the 20 asserted below.
        u.profile.put("userRechargeScore", 50);
        BuyQuanToolActivity buy2 = Robolectric.setupActivity(BuyQuanToolActivity.class);
        Backend.await(() -> buy2.selectedTemplate != null);
        // doExchange is called directly, which skips the button path already tried above.
        buy2.doExchange();
        Customer.next(buy2, OutreachQuanToolsActivity.class);
        assertEquals(20, u.profile.get("userRechargeScore"));
        OutreachQuanToolsActivity tools = toolsScreen();
        // One purchase gives 7 days.
        assertEquals("7", tools.tvDay.getText().toString());
        assertTrue(tools.btnSet.isEnabled());
        Customer.addCoupon(post, "添加成功");
        // the post's manager: none of the coupon's unlimited copies used, seen once since it was added
        AuditedManagerActivity manager = Robolectric.buildActivity(AuditedManagerActivity.class,
                new Intent().putExtra("publishId", post)).setup().get();
        Backend.await(() -> manager.publishDetail != null);
        // The used/total text and the exposure count are joined with a space so that one assertion
        // checks both.
        assertEquals("0/不限 1", manager.tvQuanShengYu.getText() + " " + manager.tvQuanCount.getText());
        MyQuanSetCenterActivity centre = Robolectric.buildActivity(MyQuanSetCenterActivity.class,
                new Intent().putExtra("publishId", post)).setup().get();
        Backend.await(() -> centre.quanSetCenter != null);
        // The centre's first coupon has a reduction amount of 20, and its exposure count matches
        // the manager's 1.
        assertEquals(20, centre.quanSetCenter.getCouponList().get(0).getCouponReductionAmount());
        assertEquals("1", centre.tvBaoGuangCount.getText().toString());

        // Moving the server clock 8 days ahead passes the 7 days bought, so the tools screen
        // disables the set button again.
        UserToolsEndpoints.current.clockOffset = 8 * UserToolsEndpoints.DAY;
        assertFalse(toolsScreen().btnSet.isEnabled());
        Customer.addCoupon(post, "圈选工具已到期，请先购买");
        // bought again: the coupon centre counts the days from the first purchase
        u.profile.put("userRechargeScore", 30);
        // 30 pays for exactly one more purchase, the price shown by the drop from 50 to 20.
        BuyQuanToolActivity buy3 = Robolectric.setupActivity(BuyQuanToolActivity.class);
        Backend.await(() -> buy3.selectedTemplate != null);
        buy3.doExchange();
        Customer.next(buy3, OutreachQuanToolsActivity.class);
        MyQuanSetCenterActivity later = Robolectric.buildActivity(MyQuanSetCenterActivity.class,
                new Intent().putExtra("publishId", post)).setup().get();
        Backend.await(() -> later.quanSetCenter != null);
        // The 8 in the used-days text comes from the eight-day clock offset; the remaining days
        // from tvDays are appended to the same string.
        assertEquals("优惠券工具已使用8天，剩余7", later.tvUseDays.getText() + "" + later.tvDays.getText());
    }

    @Test
    public void publicationsByAuditState() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        MerchantEndpoints.current.post(u, "审核中的信息", 1, 1);
        MerchantEndpoints.current.post(u, "已通过的信息", 2, 1);
        MyPublishActivity screen = Robolectric.setupActivity(MyPublishActivity.class);
        // Page 3 is selected before its fragment is read; fragments.get(3) must be the auditing
        // fragment or the cast fails.
        screen.viewPager.setCurrentItem(3);
        AuditingMyPublishFragment auditing = (AuditingMyPublishFragment) screen.fragments.get(3);
        Backend.await(() -> auditing.publishes != null);
        assertEquals(1, auditing.publishes.size());
        assertEquals("审核中的信息", auditing.publishes.get(0).getPublishName());
        // The audited fragment at index 1 is read without switching pages, and its first item is
        // the post created in state 2.
        AuditedMyPublishFragment audited = (AuditedMyPublishFragment) screen.fragments.get(1);
        Backend.await(() -> audited.publishes != null);
        assertEquals("已通过的信息", audited.publishes.get(0).getPublishName());
    }

    @Test
    public void discountOfOnlyAPointIsRefused() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        int post = MerchantEndpoints.current.post(u, "周末亲子活动", 2, 1);
        // AddQuanActivity gets the post through the publishId extra.
        AddQuanActivity add = Robolectric.buildActivity(AddQuanActivity.class, new Intent().putExtra("publishId", post)).setup().get();
        Touch.tap(add.llSelectQuanTypeLayout);
        // The type selector opens a popup window; tvItem4 in its content is the option that brings
        // up etZheKou.
        Touch.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvItem4));
        // the decimal keyboard lets a lone point through: the range message, not a crash
        add.etZheKou.setText(".");
        Touch.tap(add.btnSureAdd);
        Member.awaitDialog("请输入0.1~9.9之间的折扣");
        // The button stays enabled after the refusal, so the value can be corrected and sent
        // again.
        assertTrue(add.btnSureAdd.isEnabled());
    }

    /**
     * Builds the tools screen and waits for toolsBuyStatus, because callers read btnSet and tvDay
     * straight after it returns.
     */
    private static OutreachQuanToolsActivity toolsScreen() {
        OutreachQuanToolsActivity tools = Robolectric.setupActivity(OutreachQuanToolsActivity.class);
        Backend.await(() -> tools.toolsBuyStatus != null);
        return tools;
    }

    @Test
    public void managerShownAgainKeepsThreeChartLines() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        MerchantEndpoints.current.post(u, "已通过的信息", 2, 1);
        MyPublishActivity screen = Robolectric.buildActivity(MyPublishActivity.class).setup().visible().get();
        AllMyPublishFragment all = (AllMyPublishFragment) screen.fragments.get(0);
        Backend.await(() -> all.publishList != null);
        // Tapping the row starts the manager screen; Customer.next returns that intent, which is
        // used to build the activity.
        Touch.tap(Touch.row(all.recyclerView, 0).findViewById(R.id.rlItemLayout));
        ActivityController<AuditedManagerActivity> shown = Robolectric.buildActivity(AuditedManagerActivity.class,
                Customer.next(screen, AuditedManagerActivity.class)).setup().visible();
        AuditedManagerActivity manager = shown.get();
        Backend.await(() -> manager.publishDetail != null);
        // The first detail object is kept so the reload can be detected by identity, not by
        // content.
        PublishManagerDetail first = manager.publishDetail;
        // back on it from another screen: the detail loads again and redraws the same three lines
        shown.pause().stop().restart().start().resume();
        // Waits for a different object, since the reloaded detail may match the first field by
        // field.
        Backend.await(() -> manager.publishDetail != first);
        // After the redraw the chart still holds exactly 3 data sets.
        assertEquals(3, manager.lineChart.getData().getDataSetCount());
    }
}
