/*
 * Takes one account through registration, login and two account changes in a single test. SMS
 * codes are read back from the stub server, the login is checked in the local store through
 * DBUtils, and the phone and password changes start from MainAcitivity's 我的 tab, each next screen
 * built from the intent Member.next gives. The final check reads the password on the server under
 * the new phone number, so both changes must land on the same account.
 */
package com.telvavio.yuyueba.ui.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.ui.activity.New.EditMyMessageActivity;
import com.telvavio.yuyueba.ui.activity.New.MainAcitivity;
import com.telvavio.yuyueba.ui.activity.New.MySettingActivity;
import com.telvavio.yuyueba.ui.activity.New.UpdatePassWodActivity;
import com.telvavio.yuyueba.ui.activity.New.UpdatePhoneActivity;
import com.telvavio.yuyueba.ui.activity.New.UpdateSendCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A new user registers with the SMS code, then logs in and is kept in the local store; moves to a new phone and changes the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginJobTest {
    /**
     * Used for registration and login; after the phone change the same account is looked up under
     * 13900000092.
     */
    private static final String PHONE = "13900000091";
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void registeredUserLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        text(register, R.id.register_phone, PHONE);
        Touch.tap(register.findViewById(R.id.get_verify));
        // The older envelope carries errorMessage on success too, which the screen reads first.
        Backend.await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server recorded for PHONE is typed in, as a user would from the SMS.
        text(register, R.id.et_message_verify, server.smsCode(PHONE));
        text(register, R.id.et_register_psw, "pass123");
        Touch.tap(register.findViewById(R.id.btn_register));
        // The register screen finishing is the success signal; login then runs on a fresh
        // LoginActivity.
        Backend.await(register::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(login, R.id.et_login_phone, PHONE);
        text(login, R.id.et_login_password, "pass123");
        Touch.tap(login.findViewById(R.id.btn_login));
        Backend.await(login::isFinishing);
        // Login must have stored, in the local user record, the id the server holds for this
        // phone.
        assertEquals(server.userByPhone(PHONE).userId, DBUtils.queryUserDetail(RuntimeEnvironment.getApplication()).getUserId());

        // Both account changes start from the older main screen's 我的 tab: its details row, the phone row, the change button.
        // The home location the main screen's locating stores (as OldUser keeps it); without one its home tab waits for it.
        DBUtils.insertHomeLocation(RuntimeEnvironment.getApplication(), "120.15", "30.28", "人民路1号");
        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        Touch.tap(main.findViewById(R.id.my_layout));
        TextView hi = main.findViewById(R.id.tv_username);
        // A greeting starting with HI, shows the tab has the user loaded before its rows are
        // tapped.
        Backend.await(() -> hi.getText().toString().startsWith("HI,"));
        Touch.tap(main.findViewById(R.id.ll_edit_data));
        EditMyMessageActivity details = Robolectric.buildActivity(EditMyMessageActivity.class, Member.next(main, EditMyMessageActivity.class)).setup().get();
        Touch.tap(details.findViewById(R.id.rl_phone));
        UpdatePhoneActivity change = Robolectric.buildActivity(UpdatePhoneActivity.class, Member.next(details, UpdatePhoneActivity.class)).setup().get();
        Touch.tap(change.findViewById(R.id.bt_update_phone));
        UpdateSendCodeActivity phone = Robolectric.buildActivity(UpdateSendCodeActivity.class, Member.next(change, UpdateSendCodeActivity.class)).setup().get();
        text(phone, R.id.et_new_phone, "13900000092");
        Touch.tap(phone.findViewById(R.id.tv_send_code));
        // The test waits until the server has a code for the new number before typing it.
        Backend.await(() -> server.smsCode("13900000092") != null);
        text(phone, R.id.et_phone_code, server.smsCode("13900000092"));
        Touch.tap(phone.findViewById(R.id.bt_change_phone));
        Backend.await(phone::isFinishing);
        // The settings picture of the 我的 tab, then its change-password row.
        Touch.tap(main.findViewById(R.id.setting_image));
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class, Member.next(main, MySettingActivity.class)).setup().get();
        Touch.tap(settings.findViewById(R.id.rl_modify_password));
        UpdatePassWodActivity password = Robolectric.buildActivity(UpdatePassWodActivity.class, Member.next(settings, UpdatePassWodActivity.class)).setup().get();
        // The first field gets the current password, the other two the new one.
        text(password, R.id.et_tel_num, "pass123");
        text(password, R.id.et_pass, "pass456");
        text(password, R.id.et_pass_new, "pass456");
        Touch.tap(password.findViewById(R.id.ll_next));
        Backend.await(password::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // Looking up by 13900000092 checks that the new password sits on the account that changed
        // its phone.
        assertEquals("pass456", server.userByPhone("13900000092").password);
    }

    /**
     * Casts the view to EditText, so id must name an EditText on that screen or a
     * ClassCastException is thrown.
     */
    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }
}
