/*
 * Drives the older publish screens under Robolectric against one shared stub server. Each test
 * signs in its own phone number through OldUser and builds the activities it needs. It follows
 * each screen change by building the next activity from the Intent that Member.next returns for
 * the tap. Results are handed back by hand with receiveResult, and server replies are waited on
 * with Backend.await on a condition. The tests cover the drafts filter and row delete, the
 * back-key confirm dialog, the camera list editor, and an uploaded audio file ending up in a kept
 * draft.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.ui.activity.AddCanmeraActivity;
import com.telvavio.yuyueba.ui.activity.ChooseClassifyActivity;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A publish kept as a draft shows in the drafts, a published one does not. */
@RunWith(RobolectricTestRunner.class)
public class DraftsJobTest {
    /**
     * Created once for the class and shared by every test; each test signs in a different phone
     * number, so their users and publishes stay apart.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void draftsListOnlyDrafts() {
        StubServer.User u = OldUser.signIn(server, "13900000021");
        // One publish is kept as a draft (true) and one is published (false), both without
        // services; the drafts screen must list only the first.
        OldUser.publish(u, "草稿：钓鱼", true, false);
        OldUser.publish(u, "已发布：露营", false, false);

        // The drafts open from the older main screen's 我的 tab.
        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        // The drafts entry is reached through the 我的 tab, so the tab is tapped before the entry
        // that starts MyDraftsActivity.
        Touch.tap(main.findViewById(R.id.my_layout));
        Touch.tap(main.findViewById(R.id.iv_publish_draft));
        MyDraftsActivity drafts = Robolectric.buildActivity(MyDraftsActivity.class, Member.next(main, MyDraftsActivity.class)).setup().get();
        final ListView list = drafts.findViewById(R.id.list_drafts);
        // Waits until an adapter is attached before counting; with one draft and one published
        // item, the count must be 1.
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("草稿：钓鱼", ((NewHomeItemBean) list.getAdapter().getItem(0)).getPublishName());
        // Deleted from its row: the stand-in's answer shows as a toast.
        Backend.await(() -> list.getChildCount() > 0);
        // Row views exist only once the list has laid out, so the wait above comes before tapping
        // the first row's delete control.
        Touch.tap(list.getChildAt(0).findViewById(R.id.txtv_delete));
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backKeyAsksBeforeLeavingThePublishScreen() {
        OldUser.signIn(server, "13900000022");
        NewEditPublishActivity edit = Robolectric.buildActivity(NewEditPublishActivity.class).setup().get();
        // A full back press, down then up; the screen must still be open afterwards because a
        // confirm dialog is shown instead.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        // Leaving is the dialog's 确定 to decide.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure_dialog));
        // Only the 确定 button of the latest dialog makes the activity finish.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void olderCameraScreenListsTheCamerasItIsGivenAndAdds() {
        // Started as the older edit screen starts it, with the publish's cameras.
        AddCanmeraActivity cameras = Robolectric.buildActivity(AddCanmeraActivity.class, new Intent()
                .putExtra("webcams", "[{\"webcam_deviceSN\":\"SN1\",\"webcam_name\":\"门口\"}]")).setup().get();
        // The webcams extra holds a JSON array with one camera, so the list starts with one row.
        ListView list = cameras.findViewById(R.id.line_camera);
        assertEquals(1, list.getAdapter().getCount());
        Touch.tap(cameras.findViewById(R.id.camera_add));
        // The add button opens a dialog, taken as the latest shown dialog and filled with a name
        // and a serial.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_camera_name)).setText("后院");
        ((EditText) add.findViewById(R.id.edit_camera_id)).setText("SN2");
        Touch.tap(add.findViewById(R.id.btn_sure_dialog));
        // Confirming adds the new camera to the same adapter, so the list goes from 1 to 2 rows.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void audioPickedForADraftIsKept() throws Exception {
        StubServer.User u = OldUser.signIn(server, "13900000023");
        NewEditPublishActivity edit = Robolectric.buildActivity(NewEditPublishActivity.class).setup().get();
        // Same steps as OldUser.publish up to the photo: a title, then the first classify, whose
        // result goes back to the edit screen.
        OldUser.title(edit, R.id.rl_publish_title, "草稿：评书");
        Touch.tap(edit.findViewById(R.id.publish_category_layout));
        Intent pick = Member.next(edit, ChooseClassifyActivity.class);
        ChooseClassifyActivity classify = Robolectric.buildActivity(ChooseClassifyActivity.class, pick).setup().get();
        RecyclerView classes = classify.findViewById(R.id.choose_classify_recycler_view);
        Backend.await(() -> classes.getAdapter() != null);
        Touch.tap(Touch.row(classes, 0));
        Touch.tap(classify.findViewById(R.id.btn_selected));
        // The classify result is passed under the Intent that started it, so the edit screen can
        // match it to its request.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
        OldUser.photo(edit, R.id.ll_bg_publish);
        // An mp3 picked from the file picker is uploaded before the draft is kept.
        File voice = File.createTempFile("voice", ".mp3");
        // Three bytes give the temp file some content to upload; its .mp3 suffix is what the final
        // check looks for.
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        Touch.tap(edit.findViewById(R.id.publish_add_voice_layout));
        // The picker's answer is built by hand as a paths list holding the one temp path.
        shadowOf(edit).receiveResult(Member.next(edit, LFilePickerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(voice.getPath()))));
        // The draft is kept only after the upload toast shows, so the saved draft can carry the
        // uploaded file.
        Backend.await(() -> "上传语音成功！".equals(ShadowToast.getTextOfLatestToast()));
        Touch.tap(edit.findViewById(R.id.rl_draft));
        Backend.await(edit::isFinishing);
        // Reads the user's publish list with statusId 4, the status OldUser.publish uses for
        // drafts; the raw reply doubles as the failure message.
        String drafts = Member.get(UrlPath.MY_PUBLISH_LIST + "?userId=" + u.userId + "&statusId=4");
        assertTrue(drafts, drafts.contains(".mp3"));
    }
}
