package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;

import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J28: a new nickname, set from the Mine tab's profile screen, shows on the Mine tab; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void changeNickname() {
        StubServer.User u = Member.signIn(server);
        NewMineFragment tab = Member.mineTab(true);
        tab.ivHeadImg.performClick();
        EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class,
                Member.next(tab.getActivity(), EditUserInfoActivity.class)).setup().get();
        profile.rlNickNameLayout.performClick();
        Intent intent = Member.next(profile, ChangeNickNameActivity.class);
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class, intent).setup().get();

        screen.etNickName.setText("");
        assertFalse(screen.btnFinish.isEnabled());
        screen.etNickName.setText("  ");
        screen.btnFinish.performClick();
        Member.awaitDialog("1-30个字符，支持中英文、数字");

        screen.etNickName.setText("新名字");
        screen.btnFinish.performClick();
        Member.awaitDialog("修改成功");
        Member.confirmDialog("修改成功");
        assertEquals("新名字", u.profile.get("userName"));
        assertEquals("新名字", tab.tvNickName.getText().toString());
        assertEquals("新名字", Member.mineTab(true).tvNickName.getText().toString());
    }
}
