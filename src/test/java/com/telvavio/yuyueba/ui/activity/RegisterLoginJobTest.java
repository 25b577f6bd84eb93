package com.telvavio.yuyueba.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** O8: a new user registers with the SMS code, then logs in and is kept in the local store. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginJobTest {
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
        register.findViewById(R.id.get_verify).performClick();
        // The older envelope carries errorMessage on success too, which the screen reads first.
        Backend.await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        text(register, R.id.et_message_verify, server.smsCode(PHONE));
        text(register, R.id.et_register_psw, "pass123");
        register.findViewById(R.id.btn_register).performClick();
        Backend.await(register::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(login, R.id.et_login_phone, PHONE);
        text(login, R.id.et_login_password, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
        assertEquals(server.userByPhone(PHONE).userId, DBUtils.queryUserDetail(RuntimeEnvironment.getApplication()).getUserId());
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }
}
