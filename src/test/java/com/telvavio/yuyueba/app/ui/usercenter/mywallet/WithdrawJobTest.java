/*
 * Tests the withdraw screens against a shared test server, changing the user's score and
 * certification flag between taps so that each attempt meets a different refusal or success. The
 * first test reopens the withdraw screen from the Mine tab through openFromMine, repeats one set
 * of taps through withdrawFirstAmount, then follows the withdrawal into the history list. The
 * second opens the way screen directly. The third puts a third-party account into a static field
 * by reflection and binds it for two users in turn.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.app.ui.usercenter.NewMineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewRealNameCertificationActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.stubserver.UserCenterEndpoints;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

import static org.junit.Assert.assertEquals;

/** Withdraw a preset amount from the Mine tab's balance: refused when too low, sent to real-name, then paid to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void withdrawOneYuan() {
        StubServer.User u = Member.signIn(server);
        DrawCashByModeActivity screen = openFromMine();
        // A newly signed-in user starts with a zero balance.
        assertEquals("0", screen.tvXianXianBeiCount.getText().toString());
        withdrawFirstAmount(screen);
        Member.awaitDialog("当前先先贝不足");

        // 1500 is added on the server, and the screen is reopened so it loads the new balance.
        UserCenterEndpoints.addScore(u, 1500);
        screen = openFromMine();
        withdrawFirstAmount(screen);
        Member.awaitDialog("根据国家相关法律规定\n请先完成实名认证！");
        Member.confirmDialog("根据国家相关法律规定\n请先完成实名认证！");
        // Confirming the dialog starts the real-name screen; the test only checks that it was
        // started.
        Member.next(screen, NewRealNameCertificationActivity.class);

        // Setting the flag on the server profile lets the same open screen go on, with no reload.
        u.profile.put("isCertification", 1);
        withdrawFirstAmount(screen);
        Intent result = Member.next(screen, AliPayCashResultActivity.class);
        // The first preset is 1, and the balance falls from 1500 to 500, so this withdrawal cost
        // 1000 score.
        assertEquals(1, result.getIntExtra("cashMoney", 0));
        assertEquals(500, u.profile.get("userScoreCount"));

        // The withdrawal shows in the withdrawal history.
        Touch.tap(screen.ivCashDetail);
        CashListActivity history = Robolectric.buildActivity(CashListActivity.class, Member.next(screen, CashListActivity.class)).setup().get();
        CashDetailListFragment cash = (CashDetailListFragment) history.fragments.get(0);
        Backend.await(() -> cash.cashDetails != null);
        assertEquals(1, cash.cashDetails.size());
        // cashMoney is a float, so it is compared with a small tolerance.
        assertEquals(1f, cash.cashDetails.get(0).getCashMoney(), 0.001f);
    }

    @Test
    public void withdrawWayScreenShowsTheAmountDrawn() {
        StubServer.User u = Member.signIn(server);
        UserCenterEndpoints.addScore(u, 1000);
        u.profile.put("isCertification", 1);
        // The way screen is opened straight with an empty WalletData and 1 as the amount, skipping
        // the amount grid.
        Intent open = new Intent().putExtra("walletData", new WalletData()).putExtra("cashMoney", 1f);
        SelectDrawCashWayActivity way = Robolectric.buildActivity(SelectDrawCashWayActivity.class, open).setup().get();
        Touch.tap(way.llAliPayTitleLayout);
        Touch.tap(way.btnAliPayDrawCash);
        // The result carries the amount from the opening intent, read back as the int 1.
        assertEquals(1, Member.next(way, AliPayCashResultActivity.class).getIntExtra("cashMoney", 0));
    }

    /** A WeChat account that another user has bound is refused with the offer to give up that binding. */
    @Test
    public void bindingAWeChatAccountBoundToAnotherUserAsksToGiveItUp() {
        HashMap<String, String> weChat = new HashMap<>();
        weChat.put("userID", "wx-59");
        weChat.put("nickname", "微信用户");
        weChat.put("unionid", "union-59");
        // Sets Platform's static account map by reflection, so the bind step reads these ids
        // without a real login.
        ReflectionHelpers.setStaticField(Platform.class, "account", weChat);
        try {
            // The first user binds the account successfully.
            Member.signIn(server);
            bindWeChat();
            Member.awaitDialog("绑定成功！");
            // A second signed-in user tries the same unionid and is refused.
            Member.signIn(server);
            bindWeChat();
            Member.awaitDialog("该微信号已经授权，请更换微信号或者先解绑");
        } finally {
            // Reset in finally, so later tests see no account even when an assertion fails.
            ReflectionHelpers.setStaticField(Platform.class, "account", null);
        }
    }

    /** Opens the withdraw-way screen and taps bind WeChat. */
    private static void bindWeChat() {
        Intent open = new Intent().putExtra("walletData", new WalletData()).putExtra("cashMoney", 1f);
        // Only the bind button is used; the built screen is not kept.
        Touch.tap(Robolectric.buildActivity(SelectDrawCashWayActivity.class, open).setup().get().btnBindWeChat);
    }

    /** The Mine tab's balance opens the withdraw screen with the wallet the user info carried. */
    private static DrawCashByModeActivity openFromMine() {
        NewMineFragment tab = Member.mineTab(true);
        // The balance row starts the withdraw screen, and its intent carries the wallet.
        Touch.tap(tab.llShengYuLayout);
        Intent intent = Member.next(tab.getActivity(), DrawCashByModeActivity.class);
        DrawCashByModeActivity screen = Robolectric.buildActivity(DrawCashByModeActivity.class, intent).setup().get();
        // The preset grid can be tapped only once its adapter is set, so the screen is returned
        // only then.
        Backend.await(() -> screen.cashModeAdapter != null);
        return screen;
    }

    /** Picks the first preset amount, Alipay, and taps withdraw. */
    private static void withdrawFirstAmount(DrawCashByModeActivity screen) {
        // Preset index 0 in the grid; its llItemLayout takes the tap.
        Touch.tap(Touch.item(screen.gvView, 0).findViewById(R.id.llItemLayout));
        Touch.tap(screen.llAliPayLayout);
        Touch.tap(screen.btnCashDraw);
    }
}
