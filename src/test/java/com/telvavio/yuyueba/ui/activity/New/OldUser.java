package com.telvavio.yuyueba.ui.activity.New;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.telvavio.yuyueba.ui.activity.ChooseClassifyActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the older version: a signed-in user, and the title, photo and publish screens as a user goes through them. */
public final class OldUser {
    private OldUser() {
    }

    /** A new server user kept in the old version's local store, as its login leaves it, with the home location its main screen stores. */
    public static StubServer.User signIn(StubServer server, String phone) {
        return keep(server.addUser(phone, "secret"));
    }

    /** Makes the user the one the local store keeps. */
    public static StubServer.User keep(StubServer.User u) {
        DBUtils.deleteUserDetail(RuntimeEnvironment.getApplication());
        DBUtils.insertUserDetail(RuntimeEnvironment.getApplication(), u.userId, "", "old" + u.phone, u.password,
                u.phone, null, null, null, null, null, null, null, null);
        DBUtils.insertHomeLocation(RuntimeEnvironment.getApplication(), "120.15", "30.28", "人民路1号");
        return u;
    }

    /** Taps the view that opens the title list and takes the title it returns. */
    public static void title(Activity screen, int view, String title) {
        Touch.tap(screen.findViewById(view));
        shadowOf(screen).receiveResult(Member.next(screen, MyTitleListActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("title", title));
    }

    /** Taps the view that opens the photo library, adds a photo to it (through its 添加 entry) when it has none, and picks the first. */
    public static void photo(Activity screen, int view) {
        Touch.tap(screen.findViewById(view));
        Intent open = Member.next(screen, PhotoLibraryActivity.class);
        PhotoLibraryActivity library = Robolectric.buildActivity(PhotoLibraryActivity.class, open).setup().get();
        GridView grid = library.findViewById(R.id.photo_gridview);
        Backend.await(() -> grid.getAdapter() != null);
        if (grid.getAdapter().getCount() == 1) {
            Touch.tap(library.findViewById(R.id.ll_add));
            Intent add = Member.next(library, PhotoActivity.class);
            PhotoActivity upload = Robolectric.buildActivity(PhotoActivity.class, add).setup().get();
            shadowOf(upload).receiveResult(Member.next(upload, LocalPhotoActivity.class), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(picture()))));
            Backend.await(upload::isFinishing);
            shadowOf(library).receiveResult(add, shadowOf(upload).getResultCode(), null);
            Backend.await(() -> grid.getAdapter().getCount() == 2);
        }
        Touch.tap(Touch.item(grid, 1));
        Backend.await(library::isFinishing);
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(library).getResultIntent());
    }

    /**
     * Publishes from NewEditPublishActivity: a title, the first classify, a photo from the photo library and,
     * with services, every service of the user's service library; a draft is kept in the drafts. Answers its id.
     */
    public static String publish(StubServer.User u, String title, boolean draft, boolean services) {
        NewEditPublishActivity edit = Robolectric.buildActivity(NewEditPublishActivity.class).setup().get();
        title(edit, R.id.rl_publish_title, title);
        Touch.tap(edit.findViewById(R.id.publish_category_layout));
        Intent pick = Member.next(edit, ChooseClassifyActivity.class);
        ChooseClassifyActivity classify = Robolectric.buildActivity(ChooseClassifyActivity.class, pick).setup().get();
        RecyclerView classes = classify.findViewById(R.id.choose_classify_recycler_view);
        Backend.await(() -> classes.getAdapter() != null);
        Touch.tap(Touch.row(classes, 0));
        Touch.tap(classify.findViewById(R.id.btn_selected));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
        photo(edit, R.id.ll_bg_publish);
        if (services) {
            Touch.tap(edit.findViewById(R.id.rl_add_contact));
            Intent choose = Member.next(edit, NewServiceActivity.class);
            NewServiceActivity library = Robolectric.buildActivity(NewServiceActivity.class, choose).setup().get();
            ListView list = library.findViewById(R.id.line_camera);
            Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Touch.tap(Touch.item(list, i).findViewById(R.id.rl_check));
            }
            Touch.tap(library.findViewById(R.id.rl_sure));
            shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        }
        Touch.tap(edit.findViewById(draft ? R.id.rl_draft : R.id.rl_publish));
        Backend.await(edit::isFinishing);
        String mine = Member.get(com.telvavio.yuyueba.UrlPath.MY_PUBLISH_LIST + "?userId=" + u.userId + "&statusId=" + (draft ? 4 : 1));
        return mine.replaceAll("(?s).*\"publishId\":(\\d+).*", "$1");
    }

    private static String picture() {
        try {
            File file = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
