/*
 * Checks the count-service screen against the stub server: a service saved on
 * AddCountServiceActivity, opened with photo and title extras, must then show in
 * NewServiceActivity's list. Each test signs in a different phone because the stub server keeps
 * its state across the tests of a class, and a library count of 1 holds only for a user with no
 * earlier services. The third test also takes NewServiceActivity through a stop and restart to
 * check that a ticked row survives the reload.
 */
package com.telvavio.yuyueba.release.countmodel;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.ServiceListBean;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.telvavio.yuyueba.ui.activity.New.NewServiceActivity;
import com.telvavio.yuyueba.ui.activity.New.OldUser;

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

/** A count service set up on its screen joins the user's service library. */
@RunWith(RobolectricTestRunner.class)
public class CountServiceJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void countServiceIsListedInLibrary() {
        OldUser.signIn(server, "13900000031");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCountServiceActivity.class)
                .putExtra("photo", "cover.jpg").putExtra("title", "洗车十次卡");
        AddCountServiceActivity add = Robolectric.buildActivity(AddCountServiceActivity.class, intent).setup().get();
        Touch.tap(add.findViewById(R.id.tvSave));
        // Finishing marks the end of the save; Backend.await idles the main looper until it
        // happens.
        Backend.await(add::isFinishing);
        assertTrue(add.isFinishing());

        NewServiceActivity services = Robolectric.buildActivity(NewServiceActivity.class).setup().get();
        final ListView list = services.findViewById(R.id.line_camera);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        ServiceListBean service = (ServiceListBean) list.getAdapter().getItem(0);
        assertEquals("洗车十次卡", service.getAppointmentTitle());
        // No count was typed, so the total is the 8 the screen shows by default.
        assertEquals(8, service.getTotalCount());
    }

    @Test
    public void countTypedOverTheShownOneReplacesIt() {
        OldUser.signIn(server, "13900000033");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCountServiceActivity.class)
                .putExtra("photo", "cover.jpg").putExtra("title", "洗车卡");
        AddCountServiceActivity add = Robolectric.buildActivity(AddCountServiceActivity.class, intent).setup().get();
        EditText count = add.findViewById(R.id.etCount);
        // the person selects the 8 shown and types 12 over it
        count.setSelection(0, count.length());
        // Replacing the selection copies typing over it: the whole 8 goes, leaving 12 rather than
        // 812 or 128.
        count.getText().replace(count.getSelectionStart(), count.getSelectionEnd(), "12");
        assertEquals("12", count.getText().toString());
    }

    @Test
    public void tickedServiceStaysChosenAfterReturningToTheApp() {
        OldUser.signIn(server, "13900000032");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCountServiceActivity.class)
                .putExtra("photo", "cover.jpg").putExtra("title", "洗车十次卡");
        AddCountServiceActivity add = Robolectric.buildActivity(AddCountServiceActivity.class, intent).setup().get();
        Touch.tap(add.findViewById(R.id.tvSave));
        Backend.await(add::isFinishing);

        ActivityController<NewServiceActivity> screen = Robolectric.buildActivity(NewServiceActivity.class, new Intent().putExtra("type", 2)).setup();
        final ListView list = screen.get().findViewById(R.id.line_camera);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Touch.tap(Touch.item(list, 0).findViewById(R.id.rl_check));
        // The adapter before leaving; the await below ends only once the screen has set a new one.
        final Object shown = list.getAdapter();
        // Leaves the screen and returns through pause, stop, restart, start and resume, as
        // switching apps does.
        screen.pause().stop().restart().start().resume();
        Backend.await(() -> list.getAdapter() != shown);
        Touch.tap(screen.get().findViewById(R.id.rl_sure));
        // rl_sure returns the choice as a string extra named service, which must still name the
        // ticked service.
        String chosen = shadowOf(screen.get()).getResultIntent().getStringExtra("service");
        assertTrue(chosen, chosen.contains("洗车十次卡"));
    }
}
