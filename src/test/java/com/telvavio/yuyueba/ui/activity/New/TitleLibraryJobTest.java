package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** O7: a title written on the title screen shows in the user's title library. */
@RunWith(RobolectricTestRunner.class)
public class TitleLibraryJobTest {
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
        writer.findViewById(R.id.my_order_edit).performClick();
        Backend.await(writer::isFinishing);
        assertTrue(writer.isFinishing());

        ActivityController<MyTitleListActivity> list = Robolectric.buildActivity(MyTitleListActivity.class).setup();
        final ListView listView = (ListView) list.get().findViewById(R.id.listview);
        Backend.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        assertEquals(1, listView.getAdapter().getCount());
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("周末亲子游", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }
}
