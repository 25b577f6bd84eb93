/*
 * Checks MainActivity's tab bar and invite-code binding against the shared StubServer. Logged out,
 * the business and message tabs start the login screen, while the mine tab switches fragments.
 * Logged in through LoginJobTest's helpers, a code on the clipboard is offered in a bind dialog,
 * confirmed and checked on the server, and every tab then switches the current fragment.
 */
package com.telvavio.yuyueba.app.ui.tab;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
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

import app.util.AppDatabase;
import app.util.PreferenceHelper;

import static com.telvavio.yuyueba.app.ui.login.LoginJobTest.logInByCode;
import static com.telvavio.yuyueba.app.ui.login.LoginJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The four tabs and their login gate; the inviter bound through the clipboard's invite code. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void loggedOutUserIsSentToLoginFromBusinessAndMessageTabs() {
        // The stored login status is forced to false, so the tabs see a logged-out user whatever
        // earlier tests left behind.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertSame(main.homeFragment, main.currentFragment);
        Touch.tap(main.rlBusinessPageTab);
        // The business tab's tap must start the login screen.
        next(main, WeChatLoginActivity.class);
        Touch.tap(main.rlMessageTab);
        next(main, WeChatLoginActivity.class);
        Touch.tap(main.rlMineTab);
        // Mine opens without a login.
        assertSame(main.mineFragment, main.currentFragment);
    }

    @Test
    public void clipboardInviteCodeBindsInviterAndTabsOpen() {
        logInByCode("13500000001");
        // The first user's invite code is read from the local database right after that login,
        // before the second login replaces the stored user.
        String code = AppDatabase.getUser(RuntimeEnvironment.getApplication()).getInviteCode();
        logInByCode("13500000002");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is placed on the clipboard for MainActivity to find when it starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The bind dialog appears asynchronously; the wait lasts until the latest dialog has an
        // invite-code view.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvInviteCode) != null);
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("邀请码：" + code, ((TextView) bind.findViewById(R.id.tvInviteCode)).getText().toString());
        Touch.tap(bind.findViewById(R.id.btnSureBind));
        // Binding has gone through once the server stores the first user's code as the second
        // user's userCode.
        Backend.await(() -> code.equals(server.userByPhone("13500000002").profile.get("userCode")));

        // a person taps each tab where it shows in the tab bar
        Touch.tap(main.rlBusinessPageTab);
        // Now logged in, the business and message tabs switch fragments instead of starting the
        // login screen.
        assertSame(main.businessFragment, main.currentFragment);
        Touch.tap(main.rlMessageTab);
        assertSame(main.messageFragment, main.currentFragment);
        Touch.tap(main.rlMineTab);
        assertSame(main.mineFragment, main.currentFragment);
        Touch.tap(main.rlHomePageTab);
        assertSame(main.homeFragment, main.currentFragment);
    }
}
