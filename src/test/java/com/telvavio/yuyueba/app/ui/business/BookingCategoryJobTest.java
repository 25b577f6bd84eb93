/*
 * Runs the category screens as a signed-in merchant against the stub server. It adds a category
 * from the empty list, reopens the list, edits its first row and checks that the returned result
 * makes the list reload.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.app.Activity;
import android.content.Intent;

import com.telvavio.yuyueba.app.ui.yuyue.AddYuYueCategoryActivity;
import com.telvavio.yuyueba.app.ui.yuyue.YuYueCategoryActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A booking category is added, then renamed from the category list. */
@RunWith(RobolectricTestRunner.class)
public class BookingCategoryJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void categoryIsAddedAndRenamed() {
        Merchant.signIn(server, true);
        YuYueCategoryActivity empty = Robolectric.buildActivity(YuYueCategoryActivity.class).setup().get();
        Touch.tap(empty.llAddLayout);
        // The intent that the add tap started is used to build the add screen, so it opens as the
        // app would start it.
        AddYuYueCategoryActivity add = Robolectric.buildActivity(AddYuYueCategoryActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        add.etCategoryName.setText("洗车");
        Touch.tap(add.tvSave);
        Backend.await(add::isFinishing);

        // Built after the save, so its first load already holds the new category.
        YuYueCategoryActivity list = Robolectric.buildActivity(YuYueCategoryActivity.class).setup().get();
        Backend.await(() -> list.adapter != null);
        assertEquals("洗车", list.categoryList.get(0).getCategoryName());
        // Calls the adapter's edit callback for row 0 directly instead of tapping the row.
        list.adapter.listener.onEdit(0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddYuYueCategoryActivity rename = Robolectric.buildActivity(AddYuYueCategoryActivity.class, edit).setup().get();
        assertEquals("洗车", rename.etCategoryName.getText().toString());
        rename.etCategoryName.setText("精洗");
        Touch.tap(rename.tvSave);
        Backend.await(rename::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());

        // The result is handed to the list by hand with request code 128. The await then checks
        // that the list reloads and shows the new name.
        list.onActivityResult(128, Activity.RESULT_OK, null);
        Backend.await(() -> "精洗".equals(list.categoryList.get(0).getCategoryName()));
    }
}
