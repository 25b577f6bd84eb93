package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.util.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J28: a new nickname, set from the Mine tab's profile screen, shows on the Mine tab; an empty one is refused; area, phone and head image change. */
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

    @Test
    public void changeAreaPhoneAndHeadImage() {
        StubServer.User u = Member.signIn(server);
        NewMineFragment tab = Member.mineTab(true);
        tab.ivHeadImg.performClick();
        EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class,
                Member.next(tab.getActivity(), EditUserInfoActivity.class)).setup().get();

        profile.rlAreaLayout.performClick();
        ChangeAreaActivity area = Robolectric.buildActivity(ChangeAreaActivity.class, Member.next(profile, ChangeAreaActivity.class)).setup().get();
        assertFalse(area.btnFinish.isEnabled());
        pick(area.recyclerProvinceView, 3);
        pick(area.recyclerCityView, 1);
        pick(area.recyclerCountyView, 0);
        area.btnFinish.performClick();
        Backend.await(area::isFinishing);
        assertEquals("广东省 深圳市 南山区", u.profile.get("registerArea"));

        profile.llHaveBindPhoneLayout.performClick();
        BindOtherPhoneActivity phone = Robolectric.buildActivity(BindOtherPhoneActivity.class, Member.next(profile, BindOtherPhoneActivity.class)).setup().get();
        phone.btnSendCode1.performClick();
        Backend.await(() -> server.smsCode(u.phone) != null);
        phone.etCode1.setText(server.smsCode(u.phone));
        phone.btnNext.performClick();
        Backend.await(() -> phone.llPage2Layout.getVisibility() == View.VISIBLE);
        phone.etPhoneNumber.setText("13599990000");
        phone.btnSendCode2.performClick();
        Backend.await(() -> server.smsCode("13599990000") != null);
        phone.etCode2.setText(server.smsCode("13599990000"));
        phone.btnBind.performClick();
        Backend.await(phone::isFinishing);
        assertEquals(u, server.userByPhone("13599990000"));

        profile.rlHeadImgLayout.performClick();
        Robolectric.buildActivity(HeadImgPreViewActivity.class, Member.next(profile, HeadImgPreViewActivity.class)).setup();
        // The crop screen hands the cropped image on.
        Map<String, Object> cropped = new HashMap<>();
        cropped.put("event", "HeadImg");
        cropped.put("fileBitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        EventBus.getDefault().post(cropped);
        Member.awaitDialog("修改成功");
        assertEquals(u.profile.get("userHeadimg"), AppDatabase.getUser(profile).getUserHeadimg());
    }

    /** Taps the row at position of a list of the area screen. */
    private static void pick(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlItemLayout).performClick();
    }
}
