/*
 * Walks the registration and password screens. A new phone gets an SMS code on GetCodeActivity, is
 * logged in, sets a first password, resets it through the forgot-password path and logs in with
 * it. A second test binds a phone to a third-party account passed in as extras. enterCode drives
 * the code screen the same way in each flow, and start builds any screen from an Intent after
 * pointing it at the right class. Before each test the login flag is cleared and
 * RapidClickChecker.lastClickTime is zeroed, so state left by the previous test does not carry
 * over.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.PreferenceHelper;
import app.util.RapidClickChecker;

import static com.telvavio.yuyueba.app.ui.login.LoginJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, set and reset the password, bind a phone after a third-party login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    /**
     * Shared stub backend, assigned once in startBackend.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Before
    public void loggedOut() {
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        // lastClickTime is static, so it persists across tests unless reset here.
        RapidClickChecker.lastClickTime = 0;
    }

    @Test
    public void registerSetPasswordResetItAndLogIn() {
        String phone = "13700000001";
        // The phone arrives as an extra, the way the previous screen would pass it.
        AccountRegistrationActivity reg = start(AccountRegistrationActivity.class, new Intent().putExtra("phoneNumber", phone));
        Touch.tap(reg.btnNext);
        GetCodeActivity code = start(GetCodeActivity.class, next(reg, GetCodeActivity.class));
        enterCode(code, phone);
        Backend.await(() -> PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false));

        // A new user has no password yet: the dialog offers to set one.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSet));
        // The dialog's set option starts SetNewPsdActivity, which is built from the started
        // Intent.
        SetNewPsdActivity set = start(SetNewPsdActivity.class, next(code, SetNewPsdActivity.class));
        set.etPsd.setText("first123");
        set.etPsdAgain.setText("first123");
        Touch.tap(set.btnNext);
        Backend.await(() -> set.successDialog != null);
        assertEquals("first123", server.userByPhone(phone).password);
        // Three seconds of looper time let the screen move on to BindingInviterActivity after the
        // success dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(set, BindingInviterActivity.class);

        // Forgot password: a new code, then a new password, then the password login.
        LoginPsdActivity login = start(LoginPsdActivity.class, new Intent().putExtra("userPhoneNum", phone).putExtra("imei", "device-1"));
        Touch.tap(login.tvForgetPsd);
        GetCodeActivity reset = start(GetCodeActivity.class, next(login, GetCodeActivity.class));
        enterCode(reset, phone);
        SetNewPsdActivity again = start(SetNewPsdActivity.class, next(reset, SetNewPsdActivity.class));
        again.etPsd.setText("second123");
        again.etPsdAgain.setText("second123");
        Touch.tap(again.btnNext);
        Backend.await(() -> again.successDialog != null);
        // The reset password replaces the first one on the server.
        assertEquals("second123", server.userByPhone(phone).password);

        // Cleared so the final await passes only when this password login succeeds.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        login.etPsd.setText("wrong123");
        Touch.tap(login.btnLogin);
        // btnLogin enabled again marks the end of the failed attempt; the message is read from
        // tvMsg in the latest dialog.
        Backend.await(() -> login.btnLogin.isEnabled());
        assertEquals("账号或者密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        login.etPsd.setText("second123");
        Touch.tap(login.btnLogin);
        Backend.await(() -> PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false));
    }

    @Test
    public void bindPhoneAfterWeChatLogin() {
        String phone = "13700000002";
        // oauth_type 2 with the open id, union id and name carries the third-party account into
        // the bind screen.
        BindUserPhoneActivity bind = start(BindUserPhoneActivity.class, new Intent().putExtra("oauth_type", 2)
                .putExtra("QQ_OpenId", "wx-open-1").putExtra("wechatUnionId", "union-1").putExtra("thirdUserName", "微信用户"));
        bind.etPhoneNum.setText(phone);
        Touch.tap(bind.btnNext);
        Intent codeIntent = next(bind, GetCodeActivity.class);
        // flag is read as a String; getStringExtra returns null for an int extra, so the type is
        // checked too.
        assertEquals("3", codeIntent.getStringExtra("flag"));
        enterCode(start(GetCodeActivity.class, codeIntent), phone);
        Backend.await(() -> PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false));
        // The id passed as QQ_OpenId ends up in userWx for oauth_type 2, and the third-party name
        // becomes userName.
        assertEquals("wx-open-1", server.userByPhone(phone).profile.get("userWx"));
        assertEquals("微信用户", server.userByPhone(phone).profile.get("userName"));
    }

    /** Asks for a code on the code screen, types the one the backend issued and goes on. */
    private static void enterCode(GetCodeActivity screen, String phone) {
        // Resets toasts so the await below matches only the toast from this tap, not one left by
        // an earlier flow.
        ShadowToast.reset();
        Touch.tap(screen.btnGetCode);
        Backend.await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode(phone);
        // Each digit goes into its own child EditText: for a four-digit code, children 0 to 3 each
        // get one character.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) screen.mVerifyEditText.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Checks that filling every box enabled the next button before it is tapped.
        assertTrue(screen.btnNext.isEnabled());
        Touch.tap(screen.btnNext);
    }

    private static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        // setClass makes any Intent, including one taken from next(), target the class being
        // built.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
