package com.telvavio.yuyueba.app.ui.usercenter.sign;

import android.support.v7.widget.RecyclerView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.SignData;
import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.app.ui.usercenter.RoutineTaskActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J26: sign in once a day, then claim the daily task's reward. */
@RunWith(RobolectricTestRunner.class)
public class SignInTaskJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void signInOnceThenClaimTask() {
        StubServer.User u = Member.signIn(server);
        SignActivity sign = Robolectric.setupActivity(SignActivity.class);
        Backend.await(() -> sign.signData != null && sign.btnSign.isEnabled());
        SignData before = sign.signData;
        sign.btnSign.performClick();
        Backend.await(() -> sign.signData != before);
        assertEquals(1, sign.signData.getUserSignInDays());
        assertFalse(sign.btnSign.isEnabled());
        assertEquals(100, u.profile.get("userScoreCount"));

        // A second sign-in the same day is refused.
        sign.signIn();
        Member.awaitDialog("今日已签到");

        RoutineTaskActivity tasks = Robolectric.setupActivity(RoutineTaskActivity.class);
        Backend.await(() -> tasks.taskAdapter != null);
        assertEquals(3, tasks.taskList.get(0).getTaskFinishStatus());
        RecyclerView.ViewHolder row = tasks.taskAdapter.createViewHolder(tasks.recyclerView, 0);
        tasks.taskAdapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.btnRightButton).performClick();
        Backend.await(() -> Integer.valueOf(150).equals(u.profile.get("userScoreCount")));
        Backend.await(() -> tasks.taskList.get(0).getTaskFinishStatus() == 4);
    }
}
