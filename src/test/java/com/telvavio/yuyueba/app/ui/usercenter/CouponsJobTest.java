/*
 * Robolectric tests of users' coupons against the stub server. One test receives a coupon through
 * the API and follows it into the unused online list, the voucher screen and a failing scan;
 * another walks a shop buying a coupon tool, attaching a coupon to its post, a reader sharing the
 * post, two opens of the shared link earning the coupon, and the shop scanning it. The last leaves
 * the coupon screen before its lists load. Nested pages are reached through each screen's
 * fragments list, and every wait on the server goes through Backend.await.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyQuanToolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewBusinessHomeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.MyElectronicActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.MyQuanActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.OfflineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.OnlineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.SacnQuanResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.UnUseOnlineQuanFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.UnUseQuanFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import cn.sharesdk.wechat.moments.WechatMoments;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A coupon the user received shows in its tab; the electronic voucher opens with its QR code; an unknown scanned code is refused;
 *  a shop's post opens the shop's home; its in-store coupon is earned by sharing the post (clicks on the shared link) and used at the shop. */
@RunWith(RobolectricTestRunner.class)
public class CouponsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void receivedCouponShowsAndVoucherOpens() {
        StubServer.User u = Customer.signIn(Customer.create(server));
        // Receiving coupon 71 through the API gives this new user exactly one coupon in the unused
        // online list.
        assertTrue(Customer.post(ApiUrls.RECEIVE_COUPON, "userId", u.userId, "couponId", "71").contains("\"status\":200"));
        MyQuanActivity screen = Robolectric.setupActivity(MyQuanActivity.class);
        // Page 0 of the coupon screen is the online page, and its own page 0 is the unused list.
        UnUseOnlineQuanFragment unused = (UnUseOnlineQuanFragment) ((OnlineFragment) screen.fragments.get(0)).fragments.get(0);
        Backend.await(() -> unused.quanList != null);
        assertEquals(1, unused.quanList.size());
        assertEquals(71, unused.quanList.get(0).getCouponId());

        MyQuan coupon = unused.quanList.get(0);
        // The voucher screen is given the coupon object itself, with a verification code set here
        // for the QR image.
        coupon.setCouponVerificationCode("YYB-71-" + u.userId);
        MyElectronicActivity voucher = Robolectric.buildActivity(MyElectronicActivity.class,
                new Intent().putExtra("coupon", coupon)).setup().get();
        assertTrue(Customer.texts(voucher.getWindow().getDecorView()).contains("满减券"));
        assertNotNull(((ImageView) voucher.findViewById(R.id.ivQrCodeImg)).getDrawable());

        // A code no held coupon carries: the scan screen shows its error part.
        SacnQuanResultActivity scan = Robolectric.buildActivity(SacnQuanResultActivity.class,
                new Intent().putExtra("couponVerificationCode", "nope")).setup().get();
        Backend.await(() -> scan.llQuanInfoLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, scan.llErrorLayout.getVisibility());
    }

    @Test
    public void sharedPostsCouponIsEarnedThenUsedInStore() throws Exception {
        StubServer.User shop = Customer.signIn(Customer.create(server));
        int post = com.telvavio.yuyueba.app.ui.homepage.Member.publish(shop, "湖边烧烤", "杭州市");
        // The shop's profile is changed on the stub server directly, a recharge score of 50 and
        // the merchant flag, before the tool screen loads.
        shop.profile.put("userRechargeScore", 50);
        shop.profile.put("isMerchant", 1);
        BuyQuanToolActivity buy = Robolectric.setupActivity(BuyQuanToolActivity.class);
        Backend.await(() -> buy.selectedTemplate != null);
        // doExchange is called only after a template has been selected; the exchange then starts
        // the outreach tools screen.
        buy.doExchange();
        Customer.next(buy, OutreachQuanToolsActivity.class);
        Customer.addCoupon(post, "添加成功");

        // A reader shares the post carrying the coupon: it becomes the reader's task (two clicks needed).
        Customer.signIn(Customer.create(server));
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("publishId", post)).setup().get();
        Backend.await(() -> detail.publishDetail != null);
        // The reduction of 20 is the one set by addCoupon, 100 less 20.
        assertEquals(20, detail.publishDetail.getCouponList().get(0).getCouponReductionAmount());
        Touch.tap(detail.ivHeadImg);
        NewBusinessHomeActivity home = Robolectric.buildActivity(NewBusinessHomeActivity.class,
                Customer.next(detail, NewBusinessHomeActivity.class)).setup().get();
        // a shop that saved no head picture: its card, the owner's name with 的小店
        Backend.await(() -> (shop.profile.get("userName") + "的小店").equals(home.tvNickName.getText().toString()));
        // shareOneKey is called directly for the moments platform; the wait below ends once the
        // stub server lists a sharer for the post.
        detail.shareOneKey("", "t", detail.publishDetail.getShareUrl(), "x", WechatMoments.NAME);
        Backend.await(() -> Customer.post(ApiUrls.SHARE_PEOPLE_LIST_URL, "publishId", "" + post).contains("userName"));
        MyQuanActivity quans = Robolectric.setupActivity(MyQuanActivity.class);
        // Tab 1 is the offline page; its page 0 holds the task list, found as the first
        // RecyclerView under that page's view.
        Touch.tab(quans.tabLayout, quans.viewPager, 1);
        RecyclerView tasks = Customer.find(((OfflineFragment) quans.fragments.get(1)).fragments.get(0).getView(), RecyclerView.class);
        Backend.await(() -> tasks.getAdapter() != null);
        View row = Touch.row(tasks, 0);
        // texts ends each TextView with |, so 0/|2| means adjacent views show 0/ and 2: none of
        // the two clicks yet.
        assertTrue(Customer.texts(row).contains("0/|2|"));
        Touch.tap(row.findViewById(R.id.ivShareButton));
        // The share button opens a popup window, and its WeChat circle item performs the share.
        Touch.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llWeChatCircleLayout));
        Backend.await(() -> Customer.post(ApiUrls.QuanSetCenterInfo, "publishId", "" + post).contains("\"shareTotalCount\":2"));

        // Two people open the shared link: the coupon is the reader's, with its code, and the shop uses it.
        for (int i = 0; i < 2; i++) {
            // Each open of the share URL is one click on the stub server; two meet the people
            // count of 2 set with the coupon.
            new URL(detail.publishDetail.getShareUrl()).openStream().close();
        }
        // A new coupon screen loads the lists again; the offline page's page 1 is the unused
        // in-store list.
        UnUseQuanFragment unused = (UnUseQuanFragment) ((OfflineFragment) Robolectric.setupActivity(MyQuanActivity.class).fragments.get(1)).fragments.get(1);
        Backend.await(() -> unused.quanList != null);
        String code = unused.quanList.get(0).getCouponVerificationCode();
        // The shop is signed in to scan, as the coupon is used at its shop.
        Customer.signIn(shop);
        SacnQuanResultActivity scan = Robolectric.buildActivity(SacnQuanResultActivity.class,
                new Intent().putExtra("couponVerificationCode", code.replace("quan://", ""))).setup().get();
        Backend.await(() -> scan.quan != null);
        Touch.tap(scan.ivSure);
        Member.awaitDialog("消费成功");
    }

    @Test
    public void leavingCouponsBeforeTheListsArriveDoesNotCrash() {
        Customer.signIn(Customer.create(server));
        // back at once: the stand-in (held here) answers the coupon lists after the screen and its pages are gone
        synchronized (server) {
            Robolectric.buildActivity(MyQuanActivity.class).setup().pause().stop().destroy();
        }
        // ApiClient's static HTTP client is read by reflection so the test can wait until every
        // call the screen started has finished.
        OkHttpClient http = ReflectionHelpers.getStaticField(ApiClient.class, "HTTP");
        Backend.await(() -> http.dispatcher().runningCallsCount() == 0);
        // Idling the main looper runs the callbacks those calls posted, now after the screen and
        // its pages were destroyed; the test passes if none throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
