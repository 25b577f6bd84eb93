/*
 * Checks the six promotion panels, which cover the fast and custom kinds of share, like and
 * recommend campaigns, each hosted alone in a plain activity. The panels show the balance read
 * from the stub server. A map posted on the default EventBus, carrying the event name and a post
 * id, selects the post they act on; a pay button then sets that campaign on the post and takes its
 * price from the balance. Further tests destroy the host right after paying, before the answer
 * arrives, and request a custom like campaign priced beyond the balance.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import com.telvavio.yuyueba.app.ui.business.dianxuan.DianXuanCustomFragment;
import com.telvavio.yuyueba.app.ui.business.dianxuan.DianXuanJisuFragment;
import com.telvavio.yuyueba.app.ui.business.share.ShareCustomFragment;
import com.telvavio.yuyueba.app.ui.business.share.ShareJisuFragment;
import com.telvavio.yuyueba.app.ui.business.stj.ShangTuiJianCustomFragment;
import com.telvavio.yuyueba.app.ui.business.stj.ShangTuiJianJisuFragment;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each promotion-configuration panel shows the balance; the fast ones set their campaign on the post. */
@RunWith(RobolectricTestRunner.class)
public class PromotionConfigJobTest {
    /**
     * Shared by all tests; each test signs in its own user, with its own balance of 100000.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void panelsShowBalanceAndFastOnesSetCampaigns() {
        StubServer.User u = Merchant.signIn(server, true);
        u.profile.put("userRechargeScore", 100000);
        int post = MerchantEndpoints.current.post(u, "开业大酬宾", 2, 1);

        // The fast panels are kept for paying; the custom ones are only checked for the balance.
        ShareJisuFragment share = show(new ShareJisuFragment());
        DianXuanJisuFragment like = show(new DianXuanJisuFragment());
        ShangTuiJianJisuFragment stj = show(new ShangTuiJianJisuFragment());
        shown(share.tvYuE2);
        shown(like.tvYuE2);
        shown(stj.tvYuE2);
        shown(show(new ShareCustomFragment()).tvYuE2);
        shown(show(new DianXuanCustomFragment()).tvYuE2);
        shown(show(new ShangTuiJianCustomFragment()).tvYuE2);

        // Posted once every panel is up; the pay buttons below act on the post id it carries.
        Map<String, Object> selected = new HashMap<>();
        selected.put("event", "SelectBusinessPublishInfo");
        selected.put("currentPublishId", post);
        EventBus.getDefault().post(selected);
        pay(share.btnSharePay, "设置分享推广成功");
        pay(like.btnDianXuanPay, "设置点宣推广成功");
        pay(stj.btnStjPay, "设置上推荐推广成功");
        // Fast share and fast like each set 100, and fast recommend sets 2000 shows.
        assertEquals(100, MerchantEndpoints.current.post(post).get("maxShareTotalCount"));
        assertEquals(100, MerchantEndpoints.current.post(post).get("maxGiveLikeTotalCount"));
        assertEquals(2000, MerchantEndpoints.current.post(post).get("maxRecommendShowCount"));
        // Share and like cost 30000 each and recommend 10000, which leaves 30000 of the 100000.
        assertEquals(100000 - 30000 - 30000 - 10000, u.profile.get("userRechargeScore"));
    }

    /** The screen is left before the campaign's answer comes: the campaign is set and the answer finds no screen. */
    @Test
    public void leavingBeforeTheAnswerStillSetsTheCampaign() {
        StubServer.User u = Merchant.signIn(server, true);
        u.profile.put("userRechargeScore", 100000);
        int post = MerchantEndpoints.current.post(u, "开业大酬宾", 2, 1);
        // The controller is kept so that the host can be torn down right after the pay tap.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareJisuFragment share = new ShareJisuFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        shown(share.tvYuE2);
        Map<String, Object> selected = new HashMap<>();
        selected.put("event", "SelectBusinessPublishInfo");
        selected.put("currentPublishId", post);
        EventBus.getDefault().post(selected);
        Touch.tap(share.btnSharePay);
        // Destroyed before the server's answer is handled, so that answer arrives with no screen
        // left.
        host.pause().stop().destroy();
        // 100000 less the 30000 of a fast share campaign shows the charge went through anyway.
        Backend.await(() -> Integer.valueOf(70000).equals(u.profile.get("userRechargeScore")));
        assertEquals(100, MerchantEndpoints.current.post(post).get("maxShareTotalCount"));
    }

    /** The fragment in a plain host activity, as the promotion screens' pagers host it. */
    private static <T extends Fragment> T show(T fragment) {
        // A new host for each fragment, so every panel has its own activity and view tree.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its views exist when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void shown(TextView balance) {
        // Matches only the 100000 every test here sets, so a panel still showing an earlier value
        // keeps the wait going.
        Backend.await(() -> "100000".equals(balance.getText().toString()));
    }

    private static void pay(Button button, String done) {
        Touch.tap(button);
        // Waits for the success dialog that names the campaign, so each payment is done before the
        // next tap.
        Backend.await(() -> Merchant.dialogText().contains(done));
    }

    @Test
    public void customLikeCampaignBeyondTheBalanceAsksForRecharge() {
        StubServer.User u = Merchant.signIn(server, true);
        u.profile.put("userRechargeScore", 100000);
        int post = MerchantEndpoints.current.post(u, "周末特惠", 2, 1);
        DianXuanCustomFragment like = show(new DianXuanCustomFragment());
        shown(like.tvYuE2);
        Map<String, Object> selected = new HashMap<>();
        selected.put("event", "SelectBusinessPublishInfo");
        selected.put("currentPublishId", post);
        EventBus.getDefault().post(selected);
        // 50000 a like for 50000 people: 2500000000, far more than the 100000 held
        enter(like.tvOnceDianXuanCountCustom, "50000");
        enter(like.tvDianXuanCountsCustom, "50000");
        Touch.tap(like.btnDianXuanPay);
        Backend.await(() -> Merchant.dialogText().contains("当前先先贝余额不足"));
        // Refused before any charge, so the balance is untouched.
        assertEquals(100000, u.profile.get("userRechargeScore"));
    }

    private static void enter(TextView option, String number) {
        Touch.tap(option);
        // The popup this tap opened is read as the latest popup the application shadow saw, so the
        // tap must come first.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etInputNumber)).setText(number);
        Touch.tap(popup.findViewById(R.id.btnSure));
    }
}
