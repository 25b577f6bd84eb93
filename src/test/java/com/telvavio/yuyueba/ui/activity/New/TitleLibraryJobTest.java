/*
 * Exercises the user's libraries on the stub server: titles written on PublishSetTitleActivity,
 * photos, and official websites. Robolectric starts no activity on its own, so each next screen is
 * built by hand from the intent Member.next gives for the screen that started it, and results are
 * returned with shadowOf(...).receiveResult. The first test lists a new title and then deletes a
 * photo until the empty view shows; the second keeps a checked website checked across an add; the
 * third reopens a saved title and saves it unchanged.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.Member;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A title written on the title screen shows in the user's title library; a photo picked in the photo library is deleted. */
@RunWith(RobolectricTestRunner.class)
public class TitleLibraryJobTest {
    /**
     * Shared by all tests; the second and third sign in with the same phone number, so websites
     * saved by one can be present for the other.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void addedTitleIsListedInLibrary() {
        OldUser.signIn(server, "13900000071");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), PublishSetTitleActivity.class).putExtra("type", 1);
        final PublishSetTitleActivity writer = Robolectric.buildActivity(PublishSetTitleActivity.class, add).setup().get();
        ((EditText) writer.findViewById(R.id.et_title)).setText("周末亲子游");
        // my_order_edit is the save control on this screen; the screen finishing is what the test
        // takes as a successful save.
        Touch.tap(writer.findViewById(R.id.my_order_edit));
        Backend.await(writer::isFinishing);
        assertTrue(writer.isFinishing());

        ActivityController<MyTitleListActivity> list = Robolectric.buildActivity(MyTitleListActivity.class).setup();
        final ListView listView = list.get().findViewById(R.id.listview);
        Backend.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        // Exactly one row, since 13900000071 is signed in only by this test and wrote one title.
        assertEquals(1, listView.getAdapter().getCount());
        // The row is built straight from the adapter with no convertView, which gives a bound row
        // without the ListView laying it out.
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("周末亲子游", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // A photo is added first, through the publish editor's background picker, so the photo
        // library has an item to delete.
        OldUser.photo(Robolectric.buildActivity(NewEditPublishActivity.class).setup().get(), R.id.ll_bg_publish);
        // The libraries open from the older main screen's 我的 tab.
        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        Touch.tap(main.findViewById(R.id.my_layout));
        Touch.tap(main.findViewById(R.id.iv_publish_center));
        MylistActivity libraries = Robolectric.buildActivity(MylistActivity.class, Member.next(main, MylistActivity.class)).setup().get();
        Touch.tap(libraries.findViewById(R.id.ll_photo));
        PhotoLibraryActivity photos = Robolectric.buildActivity(PhotoLibraryActivity.class, Member.next(libraries, PhotoLibraryActivity.class)).setup().get();
        Backend.await(() -> photos.findViewById(R.id.ll_edit).getVisibility() == View.VISIBLE);
        Touch.tap(photos.findViewById(R.id.ll_edit));
        Intent edit = Member.next(photos, PhotoLibraryDeleteActivity.class);
        PhotoLibraryDeleteActivity delete = Robolectric.buildActivity(PhotoLibraryDeleteActivity.class, edit).setup().get();
        GridView grid = delete.findViewById(R.id.photo_delete_grid);
        Backend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // The first cell's image is tapped before the delete button, choosing which photo goes.
        Touch.tap(grid.getChildAt(0).findViewById(R.id.imageview_photo));
        Touch.tap(delete.findViewById(R.id.tv_photo_delete));
        Backend.await(delete::isFinishing);
        // The delete screen's result code is handed to the photo library by hand; the test then
        // waits for ll_none, the view it expects once no photo is left.
        shadowOf(photos).receiveResult(edit, shadowOf(delete).getResultCode(), null);
        Backend.await(() -> photos.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickedWebsiteStaysPickedAfterAnAdd() {
        OldUser.signIn(server, "13900000072");
        // A first website is saved before the picker opens, so the picker's list has a row to
        // check.
        addWebsite(Robolectric.buildActivity(AddWebActivity.class).setup().get(), "老街官网");
        // Picking websites for a publish: one is checked, then another is added from the picker.
        MyWebListActivity picker = Robolectric.buildActivity(MyWebListActivity.class, new Intent().putExtra("type", 2)).setup().get();
        final ListView list = picker.findViewById(R.id.line_camera);
        Backend.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Checks row 0, the website 老街官网 saved just above.
        Touch.tap(list.getChildAt(0).findViewById(R.id.rl_check));
        Touch.tap(picker.findViewById(R.id.rl_add));
        Intent add = Member.next(picker, AddWebActivity.class);
        addWebsite(Robolectric.buildActivity(AddWebActivity.class, add).setup().get(), "新街官网");
        // The add screen's outcome is delivered as RESULT_OK with no data, and the test then waits
        // for the picker's list to hold both websites.
        shadowOf(picker).receiveResult(add, android.app.Activity.RESULT_OK, null);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        Touch.tap(picker.findViewById(R.id.ll_sure));
        // web_url must still include 老街官网, the row checked before the add and the reload of the
        // list.
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("web_url").contains("老街官网"));
    }

    /**
     * Fills in the name and a URL built from the title's hashCode, so the address depends only on
     * the title, then saves and waits for the screen to finish.
     */
    private static void addWebsite(final AddWebActivity screen, String title) {
        ((EditText) screen.findViewById(R.id.edit_offical_name)).setText(title);
        ((EditText) screen.findViewById(R.id.edit_offical_content)).setText("http://example.com/" + title.hashCode());
        Touch.tap(screen.findViewById(R.id.ll_add));
        Backend.await(screen::isFinishing);
    }

    @Test
    public void titleOpenedFromLibrarySavesUnchanged() {
        OldUser.signIn(server, "13900000072");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), PublishSetTitleActivity.class).putExtra("type", 1);
        PublishSetTitleActivity writer = Robolectric.buildActivity(PublishSetTitleActivity.class, add).setup().get();
        ((EditText) writer.findViewById(R.id.et_title)).setText("周末亲子游");
        Touch.tap(writer.findViewById(R.id.my_order_edit));
        Backend.await(writer::isFinishing);

        MyTitleListActivity list = Robolectric.buildActivity(MyTitleListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listview);
        Backend.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        Touch.tap(Touch.item(listView, 0));
        PublishSetTitleActivity editor = Robolectric.buildActivity(PublishSetTitleActivity.class,
                Member.next(list, PublishSetTitleActivity.class)).setup().get();
        // The editor must come up holding the saved title, and saving it unchanged must still
        // finish the screen.
        assertEquals("周末亲子游", ((EditText) editor.findViewById(R.id.et_title)).getText().toString());
        Touch.tap(editor.findViewById(R.id.my_order_edit));
        Backend.await(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }
}
