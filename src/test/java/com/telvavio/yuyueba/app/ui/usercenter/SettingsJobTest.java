/*
 * Checks the settings jobs against a shared StubServer, each starting from a user signed in
 * through Member. The first test changes the password using the SMS code that the server recorded.
 * It then logs in twice through PasswordInputActivity, checking that the old password fails and
 * the new one works. The second test sends feedback with a generated PNG and checks the text and
 * uploaded file on the server. It then logs out and checks the cleared flag.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telvavio.yuyueba.app.ui.login.PasswordInputActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.stubserver.UserCenterEndpoints;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Change the password (the old one no longer logs in), send feedback with a photo, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void changePasswordThenOldOneFails() {
        StubServer.User u = Member.signIn(server);
        ChangePwdActivity screen = Robolectric.setupActivity(ChangePwdActivity.class);
        Touch.tap(screen.btnSendCode);
        // Waits until the server has recorded a code for this phone, then types that code into the
        // form.
        Backend.await(() -> server.smsCode(u.phone) != null);
        screen.etCode.setText(server.smsCode(u.phone));
        screen.etPasswordFirst.setText("newpass123");
        screen.etPasswordSecond.setText("newpass123");
        Touch.tap(screen.btnChange);
        Member.awaitDialog("修改成功！");
        // The server's user object must now hold the new password.
        assertEquals("newpass123", u.password);

        // The flag is cleared so that the result of each logIn call depends only on that attempt.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        assertFalse(logIn(u.phone, "abc12345"));
        assertTrue(logIn(u.phone, "newpass123"));
    }

    @Test
    public void feedbackWithPhotoThenLogout() throws IOException {
        Member.signIn(server);
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        assertFalse(feedback.btnConfirm.isEnabled());
        feedback.etContent.setText("列表加载慢");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo().getPath());
        // onActivityResult is called directly with request code 136 and a PHOTOS list holding the
        // generated file's path.
        feedback.onActivityResult(136, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", photos));
        Touch.tap(feedback.btnConfirm);
        Member.awaitDialog("感谢您的意见反馈！我们会认真对待每一份意见反馈！");
        // The last entry in the feedback list is the newest, so the check reads this test's
        // feedback even when earlier feedback exists.
        Map<String, Object> sent = UserCenterEndpoints.feedback().get(UserCenterEndpoints.feedback().size() - 1);
        assertEquals("列表加载慢", sent.get("suggestionDetail"));
        // The part of the image URL after the last slash is used as the file name, and the server
        // must hold a file under that name.
        String url = (String) sent.get("detailImageList[0].imageUrl");
        assertNotNull(server.file(url.substring(url.lastIndexOf('/') + 1)));

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Touch.tap(settings.btnLogout);
        // With a default of true, this check passes only when the flag is stored as false, not
        // when it is missing.
        assertFalse(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", true));
        assertTrue(settings.isFinishing());
    }

    /** Logs in by password through the password screen; true when the app is then logged in. */
    private static boolean logIn(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordInputActivity.class).putExtra("phoneNumber", phone);
        PasswordInputActivity screen = Robolectric.buildActivity(PasswordInputActivity.class, intent).setup().get();
        screen.checkbox.setChecked(true);
        screen.etInputPsd.setText(password);
        Touch.tap(screen.btnLogin);
        // Waits until the login button is enabled or the logged-in flag turns true; the flag alone
        // then decides the result.
        Backend.await(() -> screen.btnLogin.isEnabled()
                || PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false));
        return PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
    }

    private static File photo() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.png");
        // An 8 by 8 ARGB bitmap is written as a PNG into the cache directory, giving the upload a
        // real image file; try-with-resources closes the stream.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
