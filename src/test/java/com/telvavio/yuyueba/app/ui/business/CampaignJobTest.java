/*
 * Drives the share promotion screen against the stub server, with a signed-in merchant who owns
 * one post. The first test pays the fast campaign twice: it is refused at a balance of 100 and
 * accepted at 30500. It then prices a typed custom reward. The second test checks that typed text
 * which replaces the old value, rather than adding to it, sets the reward. Balances and post
 * fields are read straight from the stub server's maps, so each assertion checks what the screen
 * actually sent.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvavio.yuyueba.R;

import com.telvavio.yuyueba.app.ui.business.share.ShareTuiGuangActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A share campaign is refused while the balance is too low, and paid from it once topped up; a custom reward is typed in. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobTest {
    /**
     * Shared by both tests; each test signs in a fresh user with a new phone number, so their
     * posts and balances do not mix.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void shareCampaignNeedsEnoughBalance() {
        StubServer.User u = Merchant.signIn(server, true);
        u.profile.put("userRechargeScore", 100);
        // The wait below checks that the screen has taken this post as its publishId before
        // anything is tapped.
        int post = MerchantEndpoints.current.post(u, "开业大酬宾", 2, 1);

        ShareTuiGuangActivity screen = Robolectric.buildActivity(ShareTuiGuangActivity.class,
                new Intent().putExtra("isBusiness", 1)).setup().get();
        Backend.await(() -> screen.publishId == post && screen.userBalance == 100);
        // The fast campaign costs 30000, far above the 100 held, so the tap below must be refused.
        assertEquals("30000", screen.tvSharePayMoneyJiSu.getText().toString());
        Touch.tap(screen.btnSharePayJiSu);
        assertTrue(Merchant.dialogText().contains("当前先先贝余额不足"));

        u.profile.put("userRechargeScore", 30500);
        // Re-fetches the balance so the screen holds 30500, not the old 100, before the second
        // tap.
        screen.loadUserBalance();
        Backend.await(() -> screen.userBalance == 30500);
        Touch.tap(screen.btnSharePayJiSu);
        Backend.await(() -> Merchant.dialogText().contains("设置分享推广成功"));
        // 30500 − 30000 leaves 500, and the campaign allows 100 shares on the post.
        assertEquals(500, u.profile.get("userRechargeScore"));
        assertEquals(100, MerchantEndpoints.current.post(post).get("maxShareTotalCount"));

        // the custom tab: a reward of one's own for each share, typed into its popup
        Touch.tap(((ViewGroup) screen.tabLayout.getChildAt(0)).getChildAt(1));
        // The custom reward option opens onceSharePopup, whose input and confirm button are used
        // next.
        Touch.tap(screen.tvOnceShareCountCustom);
        ((EditText) screen.onceSharePopup.getContentView().findViewById(R.id.etInputNumber)).setText("400");
        Touch.tap(screen.onceSharePopup.getContentView().findViewById(R.id.btnSure));
        // 8000 is 20 times the 400 typed; in the second test, 350 gives 7000 the same way.
        assertEquals("400先先贝", screen.tvOnceShareCountCustom.getText().toString());
        assertEquals("8000", screen.tvSharePayMoneyCustom.getText().toString());
    }

    /** A typed reward that is selected and typed over is replaced, not added to. */
    @Test
    public void typedOverRewardIsReplaced() {
        StubServer.User u = Merchant.signIn(server, true);
        int post = MerchantEndpoints.current.post(u, "开业大酬宾", 2, 1);
        ShareTuiGuangActivity screen = Robolectric.buildActivity(ShareTuiGuangActivity.class,
                new Intent().putExtra("isBusiness", 1)).setup().get();
        // No balance is set here, because only the price shown is checked and nothing is paid.
        Backend.await(() -> screen.publishId == post);
        // The second child of the tab strip is the custom tab.
        Touch.tap(((ViewGroup) screen.tabLayout.getChildAt(0)).getChildAt(1));
        Touch.tap(screen.tvOnceShareCountCustom);
        EditText input = screen.onceSharePopup.getContentView().findViewById(R.id.etInputNumber);
        input.setText("400");
        input.getText().replace(0, input.length(), "350"); // all of it selected, then 350 typed
        Touch.tap(screen.onceSharePopup.getContentView().findViewById(R.id.btnSure));
        assertEquals("350先先贝", screen.tvOnceShareCountCustom.getText().toString());
        assertEquals("7000", screen.tvSharePayMoneyCustom.getText().toString());
    }
}
