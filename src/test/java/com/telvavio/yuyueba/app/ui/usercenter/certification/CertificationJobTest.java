/*
 * Walks the real-name flow on one screen: an injected card photo that cannot be read, the manual
 * name and ID form, the slide to the face page, then the consent screen twice, first with a
 * 14-digit ID that is refused and then with an 18-character ID whose face check fails. It ends by
 * confirming that the server profile holds no certification flag.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.stubserver.StubServer;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Name and ID number, then the face check, which the RPSDK stand-in never passes. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void identityThenFaceCheck() throws IOException {
        StubServer.User u = Member.signIn(server);
        NewRealNameCertificationActivity screen = Robolectric.setupActivity(NewRealNameCertificationActivity.class);
        // Runs the screen's first posted work before the photo result is injected.
        shadowOf(Looper.getMainLooper()).idle();
        // A photo of the card is stored through the Qiniu stand-in, but no card can be read here.
        screen.onActivityResult(136, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", cardPhoto()));
        Member.awaitDialog("未能识别身份证信息，请手动填写");

        screen.identityFragment.etRealName.setText("张三");
        // This 14-digit number passes the first page but is refused later at the consent step.
        screen.identityFragment.etCardNumber.setText("11010119900307");
        Touch.tap(screen.identityFragment.btnNext);
        // Page index 1 is the face page.
        assertEquals(1, screen.viewPager.getCurrentItem());
        // The pager slides to the face page; the frames drawn once the slide's time has passed show it there.
        Touch.frames(screen.getWindow().getDecorView());
        Touch.tap(screen.faceFragment.btnStartFace);
        Intent intent = Member.next(screen, NewAuthorizeTipActivity.class);
        // The number typed on the first page travels in the intent to the consent screen.
        assertEquals("11010119900307", intent.getStringExtra("cardNumber"));

        NewAuthorizeTipActivity tip = Robolectric.buildActivity(NewAuthorizeTipActivity.class, intent).setup().get();
        Touch.tap(tip.btnAgree);
        Member.awaitDialog("身份证号格式不正确");

        // The same intent is reused with an 18-character number, so only the ID differs in the
        // second attempt.
        intent.putExtra("cardNumber", "110101199003070011");
        NewAuthorizeTipActivity tip2 = Robolectric.buildActivity(NewAuthorizeTipActivity.class, intent).setup().get();
        Touch.tap(tip2.btnAgree);
        Member.awaitDialog("认证失败");
        // The failed check leaves isCertification unset on the server profile.
        assertNull(u.profile.get("isCertification"));
    }

    private static ArrayList<String> cardPhoto() throws IOException {
        // An 8 by 8 PNG written to the app's cache dir gives the photo path a real file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (OutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(f.getPath());
        return photos;
    }
}
