/*
 * Robolectric tests of the profile editing screens reached from the Mine tab, against the stub
 * server. Member signs a user in and builds the tab; each screen is built from the intent its
 * predecessor started. Results are checked in the user's profile held by the stub server, on the
 * screens, and in the device database. A result that Robolectric does not pass back between built
 * activities is delivered by hand with receiveResult, and list rows are found by their text
 * through pick and row.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.photo.HeadImgCropActivity;
import com.telvavio.yuyueba.app.ui.photo.HeadImgSelectActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new nickname, set from the Mine tab's profile screen, shows on the Mine tab; an empty one is refused; area, phone and head image change. */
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
        Touch.tap(tab.ivHeadImg);
        EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class,
                Member.next(tab.getActivity(), EditUserInfoActivity.class)).setup().get();
        Touch.tap(profile.rlNickNameLayout);
        Intent intent = Member.next(profile, ChangeNickNameActivity.class);
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class, intent).setup().get();

        // An empty name disables finish outright, while a name of spaces leaves it enabled and is
        // refused by a dialog after the tap.
        screen.etNickName.setText("");
        assertFalse(screen.btnFinish.isEnabled());
        screen.etNickName.setText("  ");
        Touch.tap(screen.btnFinish);
        Member.awaitDialog("1-30个字符，支持中英文、数字");

        screen.etNickName.setText("新名字");
        Touch.tap(screen.btnFinish);
        Member.awaitDialog("修改成功");
        Member.confirmDialog("修改成功");
        // The new name is checked on the stub server, on the Mine tab that opened the profile, and
        // on a freshly built Mine tab.
        assertEquals("新名字", u.profile.get("userName"));
        assertEquals("新名字", tab.tvNickName.getText().toString());
        assertEquals("新名字", Member.mineTab(true).tvNickName.getText().toString());
    }

    @Test
    public void changeAreaPhoneAndHeadImage() throws Exception {
        StubServer.User u = Member.signIn(server);
        NewMineFragment tab = Member.mineTab(true);
        Touch.tap(tab.ivHeadImg);
        EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class,
                Member.next(tab.getActivity(), EditUserInfoActivity.class)).setup().get();

        Touch.tap(profile.rlAreaLayout);
        Intent toArea = Member.next(profile, ChangeAreaActivity.class);
        ChangeAreaActivity area = Robolectric.buildActivity(ChangeAreaActivity.class, toArea).setup().get();
        // Finish starts disabled and is tapped only after all three levels have been picked.
        assertFalse(area.btnFinish.isEnabled());
        pick(area.recyclerProvinceView, "江苏");
        pick(area.recyclerCityView, "南京");
        pick(area.recyclerCountyView, "玄武区");
        Touch.tap(area.btnFinish);
        Backend.await(area::isFinishing);
        // The stored area joins full names with spaces, although rows were picked by the short
        // names 江苏 and 南京.
        assertEquals("江苏省 南京市 玄武区", u.profile.get("registerArea"));
        // The literal boxes to an Integer, so the stored areaId must be an Integer for
        // assertEquals(Object, Object) to pass.
        assertEquals(320102, u.profile.get("areaId"));
        // Robolectric does not deliver the area screen's result to the profile screen by itself,
        // so its result intent is handed back against the same request intent.
        shadowOf(profile).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("江苏省 南京市 玄武区", profile.tvArea.getText().toString());
        // after the mine tab refreshes the user info, the area screen still marks the saved county
        NewMineFragment refreshed = Member.mineTab(true);
        Touch.tap(refreshed.ivHeadImg);
        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class, Member.next(refreshed.getActivity(), EditUserInfoActivity.class)).setup().get();
        Touch.tap(again.rlAreaLayout);
        ChangeAreaActivity marked = Robolectric.buildActivity(ChangeAreaActivity.class, Member.next(again, ChangeAreaActivity.class)).setup().get();
        pick(marked.recyclerProvinceView, "江苏");
        pick(marked.recyclerCityView, "南京");
        // Only province and city are picked here; the county list then marks the county saved
        // before.
        assertEquals(View.VISIBLE, row(marked.recyclerCountyView, "玄武区").findViewById(R.id.ivCheck).getVisibility());

        Touch.tap(profile.llHaveBindPhoneLayout);
        BindOtherPhoneActivity phone = Robolectric.buildActivity(BindOtherPhoneActivity.class, Member.next(profile, BindOtherPhoneActivity.class)).setup().get();
        // The new phone field stays hidden until a code sent to the current phone, read from the
        // stub server, has passed.
        assertFalse(phone.etPhoneNumber.isShown());
        Touch.tap(phone.btnSendCode1);
        Backend.await(() -> server.smsCode(u.phone) != null);
        phone.etCode1.setText(server.smsCode(u.phone));
        Touch.tap(phone.btnNext);
        Backend.await(() -> phone.etPhoneNumber.isShown());
        assertFalse(phone.etCode1.isShown());
        phone.etPhoneNumber.setText("13599990000");
        Touch.tap(phone.btnSendCode2);
        Backend.await(() -> server.smsCode("13599990000") != null);
        phone.etCode2.setText(server.smsCode("13599990000"));
        Touch.tap(phone.btnBind);
        Backend.await(phone::isFinishing);
        // The same user is now found under the new number.
        assertEquals(u, server.userByPhone("13599990000"));

        Touch.tap(profile.rlHeadImgLayout);
        HeadImgPreViewActivity preview = Robolectric.buildActivity(HeadImgPreViewActivity.class, Member.next(profile, HeadImgPreViewActivity.class)).setup().get();
        Touch.tap(preview.ivOptions);
        Touch.tap(preview.optionsPopup.getContentView().findViewById(R.id.tvSelectPhotoFromLocal));
        // Only the start of the select screen is checked; the crop screen is then built with a
        // picture written to the cache, passed the way the select screen passes it.
        Member.next(preview, HeadImgSelectActivity.class);
        // The picture picked on the select screen, handed on as it hands it on.
        File picture = new File(preview.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HeadImgCropActivity crop = Robolectric.buildActivity(HeadImgCropActivity.class,
                new Intent().putExtra("localImgUri", picture.getPath())).setup().get();
        // The old head value is kept to show it changed, and the device database must then hold
        // the server's new value.
        Object head = u.profile.get("userHeadimg");
        Touch.tap(crop.findViewById(R.id.tvFinish));
        Backend.await(crop::isFinishing);
        Member.awaitDialog("修改成功");
        assertNotEquals(head, u.profile.get("userHeadimg"));
        assertEquals(u.profile.get("userHeadimg"), AppDatabase.getUser(profile).getUserHeadimg());
    }

    /** Taps the row of a list of the area screens (profile and shop) that shows the name. */
    public static void pick(RecyclerView list, String name) {
        Touch.tap(row(list, name).findViewById(R.id.rlItemLayout));
    }

    /** The row of such a list that shows the name. */
    private static View row(RecyclerView list, String name) {
        // Rows are checked from index 0 until one holds a view whose text matches;
        // findViewsWithText matches case-insensitive containment, so 江苏 would also find a row
        // showing 江苏省.
        ArrayList<View> shown = new ArrayList<>();
        for (int i = 0; ; i++) {
            View row = Touch.row(list, i);
            row.findViewsWithText(shown, name, View.FIND_VIEWS_WITH_TEXT);
            if (!shown.isEmpty()) {
                return row;
            }
        }
    }
}
