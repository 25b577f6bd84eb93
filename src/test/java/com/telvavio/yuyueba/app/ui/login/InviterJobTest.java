/*
 * Exercises ConfirmInviterInfoActivity, which receives an invite code in the "userCode" extra,
 * shows the code's owner and binds that owner as the logged-in user's inviter. Users are created
 * and switched with LoginJobTest.logInByCode, so the screen runs as whoever logged in last. Two
 * tests replace the inviterInfoUrl handler with server.on. In finally they register a fresh
 * AccountEndpoints to bring the normal handlers back. Each test logs in with its own phone number,
 * so users left on the server by other tests do not clash.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.content.Intent;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.HomeInviteActivity;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.stubserver.AccountEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiUrls;
import app.util.AppDatabase;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static com.telvavio.yuyueba.app.ui.login.LoginJobTest.logInByCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A logged-in user binds the owner of an invite code as its inviter, who gets an invite notice. */
@RunWith(RobolectricTestRunner.class)
public class InviterJobTest {
    /**
     * Shared stub backend, assigned once in startBackend.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void bindInviterFromCode() {
        // The first login creates the inviter; its invite code is read from the local user store
        // before the second login replaces that user.
        logInByCode("13600000001");
        String code = AppDatabase.getUser(RuntimeEnvironment.getApplication()).getInviteCode();
        logInByCode("13600000002");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmInviterInfoActivity.class)
                .putExtra("userCode", code);
        ConfirmInviterInfoActivity screen = Robolectric.buildActivity(ConfirmInviterInfoActivity.class, intent).setup().get();
        Backend.await(() -> screen.tvMyInviteCode.getText().length() > 0);
        assertEquals(code, screen.tvMyInviteCode.getText().toString());
        // The phone is masked to its first three and last four digits: 13600000001 shows as
        // 136****0001.
        assertEquals("136****0001", screen.tvPhoneNumber.getText().toString());

        Touch.tap(screen.btnSureBind);
        // The screen finishing marks success; the toast and the server-side profile are checked
        // after it.
        Backend.await(() -> screen.isFinishing());
        assertEquals("绑定邀请人成功", ShadowToast.getTextOfLatestToast());
        // The bind is checked on the server: the invitee's profile now holds the inviter's code
        // under userCode.
        assertEquals(code, server.userByPhone("13600000002").profile.get("userCode"));
        // the inviter's message centre has no invite notice yet: the invitee has neither passed the real-name check nor recharged
        assertFalse(Member.get(ApiUrls.INVITE_INFO_LIST + "?userId=" + server.userByPhone("13600000001").userId)
                .contains("\"relevanceUserName\":\"" + server.userByPhone("13600000002").profile.get("userName")));
        // the inviter's invite page dates the friend's row with the day the code was bound
        logInByCode("13600000001");
        // Logging back in as the inviter is needed because HomeInviteActivity lists the current
        // user's invites.
        HomeInviteActivity invite = Robolectric.setupActivity(HomeInviteActivity.class);
        Backend.await(() -> invite.invites != null && invite.invites.size() == 1);
        // LocalDate.toString gives an ISO year-month-day string, so only the date prefix is
        // compared and any time after it is ignored.
        assertTrue(((TextView) Touch.row(invite.recyclerView, 0).findViewById(R.id.tvTime)).getText().toString().startsWith(LocalDate.now().toString()));
    }

    @Test
    public void unknownCodeShowsServerMessage() {
        logInByCode("13600000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmInviterInfoActivity.class)
                .putExtra("userCode", "NOSUCH");
        Robolectric.buildActivity(ConfirmInviterInfoActivity.class, intent).setup();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void okAnswerWithoutInviterLeavesTheScreenOpen() {
        logInByCode("13600000004");
        // the backend answers OK but sends no inviter; the user still taps the bind button
        boolean[] asked = {false};
        // The handler records that the lookup was made and returns null as the reply.
        server.on(ApiUrls.inviterInfoUrl, false, call -> {
            asked[0] = true;
            return null;
        });
        ConfirmInviterInfoActivity screen;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmInviterInfoActivity.class)
                    .putExtra("userCode", "YY1");
            screen = Robolectric.buildActivity(ConfirmInviterInfoActivity.class, intent).setup().get();
            // Waiting on asked keeps the normal handlers from being restored before the screen has
            // received the null reply.
            Backend.await(() -> asked[0]);
        } finally {
            // Restores the regular account handlers so the bind tap below and later tests reach
            // them.
            new AccountEndpoints().register(server);
        }
        Touch.tap(screen.btnSureBind);
        // With no inviter loaded, tapping bind must leave the screen open.
        assertFalse(screen.isFinishing());
    }

    /** The user closes the screen before the inviter's card comes: the late card finds no screen to show in. */
    @Test
    public void closingBeforeTheInviterArrives() {
        logInByCode("13600000005");
        // The latch holds the handler's thread until the screen has been destroyed, so the reply
        // can only arrive after close.
        CountDownLatch closed = new CountDownLatch(1);
        server.on(ApiUrls.inviterInfoUrl, false, call -> {
            try {
                closed.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the handler's thread still sees it.
                Thread.currentThread().interrupt();
            }
            Map<String, Object> card = new HashMap<>();
            card.put("userHeadimg", "head.png");
            // The card is encrypted with the server's own helper so the client can decode it like
            // any normal reply.
            return server.encrypt(card);
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmInviterInfoActivity.class)
                    .putExtra("userCode", "YY1");
            ActivityController<ConfirmInviterInfoActivity> screen = Robolectric.buildActivity(ConfirmInviterInfoActivity.class, intent).setup();
            Touch.tap(screen.get().ivLoginClose);
            // The controller takes the activity through pause, stop and destroy, so the late reply
            // meets a destroyed screen.
            screen.pause().stop().destroy();
        } finally {
            // Releasing the latch in finally frees the handler even if setup throws, so its thread
            // is never left blocked.
            closed.countDown();
            new AccountEndpoints().register(server);
        }
    }
}
