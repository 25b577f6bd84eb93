/*
 * Covers login through the screens: phone plus SMS code (which also registers a new number),
 * setting a password, and password login, along with input checks on the phone and third-party
 * login screens. Login state is read from the "current_login_status" preference. It is set to
 * false before each flow, so a later true can only come from that flow. The static helpers
 * requestCode, logInByCode and next are shared with other test classes. next takes the Intent an
 * activity started and checks its target, and each following screen is built from that Intent, so
 * screens chain the way the app starts them.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppDatabase;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone and SMS code, then by password, through the login screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * Shared stub backend, assigned once in startBackend.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void codeLoginRegistersThenPasswordLogin() {
        String phone = "13900000001";
        // Cleared so that loggedIn() can only turn true through this flow.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        PhoneInputCodeActivity codeScreen = requestCode(phone);
        // Picks a code sure to differ from the issued one: 1111 if the server's code is 0000,
        // otherwise 0000, so the wrong-code toast must appear.
        codeScreen.verifyEditText.setText("0000".equals(server.smsCode(phone)) ? "1111" : "0000");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Only the text is set and no button is tapped: typing the right code is enough to log in.
        codeScreen.verifyEditText.setText(server.smsCode(phone));
        Backend.await(() -> loggedIn());
        assertEquals(phone, AppDatabase.getUser(codeScreen).getUserPhonenum());
        // Advances the main looper three seconds, so work the screen posts with a delay of up to
        // three seconds runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(codeScreen.isFinishing());

        // The new user sets a password with the same code, then logs in with it.
        Intent set = new Intent(RuntimeEnvironment.getApplication(), SetNewPsdActivity.class)
                .putExtra("userPhoneNum", phone).putExtra("verificationCode", server.smsCode(phone));
        // The SMS code issued for the login is passed again as verificationCode for the password
        // set.
        SetNewPsdActivity setScreen = Robolectric.buildActivity(SetNewPsdActivity.class, set).setup().get();
        setScreen.etPsd.setText("abc12345");
        setScreen.etPsdAgain.setText("abc12345");
        Touch.tap(setScreen.btnNext);
        // successDialog is non-null once the reply has come; the stored password is then read from
        // the server.
        Backend.await(() -> setScreen.successDialog != null);
        assertEquals("abc12345", server.userByPhone(phone).password);

        // Reset to false so the password login must set it again for loggedIn to pass.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        PasswordLoginActivity phoneScreen = Robolectric.setupActivity(PasswordLoginActivity.class);
        phoneScreen.checkbox.setChecked(true);
        phoneScreen.etInputPhone.setText(phone);
        Touch.tap(phoneScreen.btnNext);
        PasswordInputActivity psdScreen = Robolectric.buildActivity(PasswordInputActivity.class,
                next(phoneScreen, PasswordInputActivity.class)).setup().get();
        psdScreen.etInputPsd.setText("wrong123");
        Touch.tap(psdScreen.btnLogin);
        // btnLogin is enabled again once the reply arrives, which is when the error tip can be
        // read.
        Backend.await(() -> psdScreen.btnLogin.isEnabled());
        assertEquals(View.VISIBLE, psdScreen.llErrorTipLayout.getVisibility());
        // The tip text is the first child of llErrorTipLayout.
        assertEquals("密码错误，请重新输入", ((TextView) psdScreen.llErrorTipLayout.getChildAt(0)).getText().toString());
        assertFalse(loggedIn());

        psdScreen.etInputPsd.setText("abc12345");
        Touch.tap(psdScreen.btnLogin);
        Backend.await(() -> loggedIn());
        // The token saved in preferences must equal the one the server holds for this user.
        assertEquals(server.userByPhone(phone).token, PreferenceHelper.getInstance().getString("current_token"));
    }

    @Test
    public void emptyOrShortPhoneIsRefused() {
        PhoneLoginActivity screen = Robolectric.setupActivity(PhoneLoginActivity.class);
        // The send button is enabled only for a full number: empty and three digits leave it off,
        // eleven digits turn it on, and clearing with ivClearPhone turns it off again.
        assertFalse(screen.btnSendCode.isEnabled());
        screen.etInputPhone.setText("139");
        assertFalse(screen.btnSendCode.isEnabled());
        screen.etInputPhone.setText("13900000002");
        assertTrue(screen.btnSendCode.isEnabled());
        Touch.tap(screen.ivClearPhone);
        assertFalse(screen.btnSendCode.isEnabled());
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        WeChatLoginActivity screen = Robolectric.setupActivity(WeChatLoginActivity.class);
        // The agreement is unticked first, so the first tap gets the agreement toast rather than
        // the install check.
        screen.checkbox.setChecked(false);
        Touch.tap(screen.btnWeChatLogin);
        assertEquals("请先同意并勾选《用户协议》《隐私权条款》", ShadowToast.getTextOfLatestToast());
        screen.checkbox.setChecked(true);
        Touch.tap(screen.btnWeChatLogin);
        assertEquals("授权失败，您的手机未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** PhoneLoginActivity with the phone typed and the agreement ticked sends the code. */
    static PhoneInputCodeActivity requestCode(String phone) {
        // Builds a fresh login screen on each call.
        PhoneLoginActivity screen = Robolectric.setupActivity(PhoneLoginActivity.class);
        screen.checkbox.setChecked(true);
        screen.etInputPhone.setText(phone);
        Touch.tap(screen.btnSendCode);
        // next checks that the started screen is PhoneInputCodeActivity; the phone must travel in
        // the phoneNumber extra.
        Intent intent = next(screen, PhoneInputCodeActivity.class);
        assertEquals(phone, intent.getStringExtra("phoneNumber"));
        // The code is read through StubServer.start() because this static helper has no server
        // field of its own; null would mean no code was issued for the phone.
        assertNotNull(StubServer.start().smsCode(phone));
        return Robolectric.buildActivity(PhoneInputCodeActivity.class, intent).setup().get();
    }

    /** Registers or logs in the phone through the code login screens. */
    public static void logInByCode(String phone) {
        // Clearing the flag first makes the await below wait for this login instead of passing on
        // a previous user's state.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        requestCode(phone).verifyEditText.setText(StubServer.start().smsCode(phone));
        Backend.await(() -> loggedIn());
        // The three-second idle lets delayed work after login run before the caller opens its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The next screen the activity starts, once the backend has answered. */
    public static Intent next(Activity from, Class<?> expected) {
        // peekNextStartedActivity leaves the Intent queued while waiting; getNextStartedActivity
        // then removes it, so each started Intent is returned once.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a wrong target fails here with both names shown.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean loggedIn() {
        // A missing preference counts as logged out.
        return PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
    }
}
