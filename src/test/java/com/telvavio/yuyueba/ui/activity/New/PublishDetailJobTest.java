/*
 * Drives the publish detail screen against the stub server: a test signs a user in and publishes
 * through OldUser, then open starts NewDetailActivity for that publish id and returns it once the
 * title shows the expected name. Collecting is judged by the toasts the screen raises, and in
 * CollectActivity, where the row is removed in edit mode. The last test opens id 999999, expects
 * the 网络错误! toast and checks that a tap on the position row leaves the screen running.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.telvavio.yuyueba.ui.activity.CollectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A publish opened from the feed shows its detail, and collecting it is kept. */
@RunWith(RobolectricTestRunner.class)
public class PublishDetailJobTest {
    /**
     * Assigned once for the class and shared by every test, so users, publishes and collects made
     * by one test can remain on the server for the next.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void detailShowsPublish() {
        StubServer.User u = OldUser.signIn(server, "13900000061");
        open(OldUser.publish(u, "古镇一日游", false, false), "古镇一日游");
    }

    @Test
    public void collectIsKept() {
        StubServer.User u = OldUser.signIn(server, "13900000062");
        String id = OldUser.publish(u, "湖边露营", false, false);
        Touch.tap(open(id, "湖边露营").findViewById(R.id.iv_collect));
        // The toast expected to be showing before the tap is 发布成功, so any other toast ends the
        // wait, and the assert then demands the add message.
        Backend.await(() -> !"发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        // Opened again, the detail shows it collected, so a tap cancels it.
        Touch.tap(open(id, "湖边露营").findViewById(R.id.iv_collect));
        // Same pattern one step on: the add message is now the old toast, and the newer one must
        // be the cancel message, full-width exclamation mark included.
        Backend.await(() -> !"添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectIsDeletedFromTheCollectList() {
        StubServer.User u = OldUser.signIn(server, "13900000063");
        String id = OldUser.publish(u, "山间小屋", false, false);
        Touch.tap(open(id, "山间小屋").findViewById(R.id.iv_collect));
        Backend.await(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        CollectActivity collects = Robolectric.buildActivity(CollectActivity.class).setup().visible().get();
        RecyclerView list = collects.findViewById(R.id.collect_recycler_view);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Touch.tap(collects.findViewById(R.id.collect_edit));
        Touch.tap(Touch.row(list, 0).findViewById(R.id.delete_item_image));
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After 删除成功 the adapter itself must be empty, so the row has to leave the list on screen,
        // not only on the server.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void goneDetailIsToldAndItsPositionDoesNotCrash() {
        OldUser.signIn(server, "13900000063");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("publish_id", "999999").putExtra("distance", "0");
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        Backend.await(() -> "网络错误!".equals(ShadowToast.getTextOfLatestToast()));
        Touch.tap(detail.findViewById(R.id.rl_position_layout));
        // Not finishing is the whole check; an exception thrown by the tap would fail the test
        // instead.
        assertFalse(detail.isFinishing());
    }

    /**
     * Passes the publish id and a distance of "0" as extras, waits until tv_detail_title reads
     * name, asserts it, and returns the running activity so callers can tap its views.
     */
    private static NewDetailActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("publish_id", id).putExtra("distance", "0");
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        final TextView title = detail.findViewById(R.id.tv_detail_title);
        Backend.await(() -> name.equals(title.getText().toString()));
        assertEquals(name, title.getText().toString());
        return detail;
    }
}
