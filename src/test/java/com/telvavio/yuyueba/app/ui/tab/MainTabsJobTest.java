package com.telvavio.yuyueba.app.ui.tab;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four tabs and their login gate; J04 through the clipboard's invite code. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void loggedOutUserIsSentToLoginFromBusinessAndMessageTabs() {
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertSame(main.homeFragment, main.currentFragment);
        main.rlBusinessPageTab.performClick();
        next(main, WeChatLoginActivity.class);
        main.rlMessageTab.performClick();
        next(main, WeChatLoginActivity.class);
        main.rlMineTab.performClick();
        assertSame(main.mineFragment, main.currentFragment);
    }

    @Test
    public void clipboardInviteCodeBindsInviterAndTabsOpen() {
        logInByCode("13500000001");
        String code = AppDatabase.getUser(RuntimeEnvironment.getApplication()).getInviteCode();
        logInByCode("13500000002");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvInviteCode) != null);
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("邀请码：" + code, ((TextView) bind.findViewById(R.id.tvInviteCode)).getText().toString());
        bind.findViewById(R.id.btnSureBind).performClick();
        Backend.await(() -> code.equals(server.userByPhone("13500000002").profile.get("userCode")));

        // a person taps each tab where it shows in the tab bar
        tap(main, main.rlBusinessPageTab);
        assertSame(main.businessFragment, main.currentFragment);
        tap(main, main.rlMessageTab);
        assertSame(main.messageFragment, main.currentFragment);
        tap(main, main.rlMineTab);
        assertSame(main.mineFragment, main.currentFragment);
        tap(main, main.rlHomePageTab);
        assertSame(main.homeFragment, main.currentFragment);
    }

    /** Touches the tab at its middle on the screen, as a person would; it must show, with a size, within the window. */
    private static void tap(MainActivity main, View tab) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = main.getWindow().getDecorView();
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        assertTrue(tab.isShown() && tab.getWidth() > 0 && tab.getHeight() > 0 && at[1] + tab.getHeight() <= window.getHeight());
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
