/*
 * Binds an inviter on BindInviterActivity. submit types a phone into et_input and taps iv_submit;
 * each test then awaits the toast and checks the userCode in the signed-in stub user's profile. A
 * known phone is bound and stored as that userCode, and an unknown one leaves it null.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.widget.EditText;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Binding an inviter by the inviter's phone; an unknown phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindInviterJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void inviterIsBoundByPhone() {
        // The inviter exists on the stub server but is not signed in; u, signed in next, is the
        // user whose profile the bind must change.
        StubServer.User inviter = server.addUser("13900000081", "secret");
        StubServer.User u = OldUser.signIn(server, "13900000082");
        submit(inviter.phone);
        // Awaited rather than read at once, so the main looper runs until a toast has been shown.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(inviter.phone, u.profile.get("userCode"));
    }

    @Test
    public void unknownInviterIsRefused() {
        StubServer.User u = OldUser.signIn(server, "13900000083");
        // No user was added with this phone.
        submit("13900000999");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("邀请人信息错误", ShadowToast.getTextOfLatestToast());
        assertNull(u.profile.get("userCode"));
    }

    private static void submit(String phone) {
        BindInviterActivity screen = Robolectric.buildActivity(BindInviterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_input)).setText(phone);
        Touch.tap(screen.findViewById(R.id.iv_submit));
    }
}
