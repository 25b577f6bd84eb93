/*
 * Checks the older main screen's home feed and its channel popup under Robolectric, against one
 * shared stub server. One test publishes two items and reads the newest row by binding a
 * ViewHolder by hand. It then switches the ViewPager to a later tab to check that tab's list, and
 * taps the first home notice popup. The other test drags a channel ahead of another with built
 * touch events and the main looper's clock, then checks which tab a tap selects.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tabs open on the home feed, newest publish first, and the home notices pop up; a channel dragged in the channel popup opens its own tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobTest {
    /**
     * Created once for the class; each test signs in its own phone number.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void homeFeedListsPublished() {
        StubServer.User u = OldUser.signIn(server, "13900000011");
        OldUser.publish(u, "古镇两日游", false, false);
        // Published in this order, so 湖边民宿 is the newest and must be row 0.
        OldUser.publish(u, "湖边民宿", false, false);

        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        // feed returns null until a homepage list is in the view tree, so both the list and its
        // adapter are awaited.
        Backend.await(() -> feed(main) != null && feed(main).getAdapter() != null);
        RecyclerView.Adapter adapter = feed(main).getAdapter();
        // Row 0 is created and bound through the adapter itself, so the check does not depend on
        // what has been laid out on screen.
        RecyclerView.ViewHolder newest = adapter.createViewHolder(feed(main), adapter.getItemViewType(0));
        adapter.bindViewHolder(newest, 0);
        assertEquals("湖边民宿", ((TextView) newest.itemView.findViewById(R.id.homepage_title)).getText().toString());

        // The publishes are of the first classify (美食): the 亲子 tab doesn't list them.
        ViewPager pages = main.findViewById(R.id.view_pager);
        assertEquals("亲子", pages.getAdapter().getPageTitle(2));
        Touch.tab((XTabLayout) main.findViewById(R.id.tab_layout), pages, 2);
        // The ViewPager keeps neighbour pages as children too; the page on show is the child whose
        // left edge equals the current scroll offset.
        RecyclerView kids = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                kids = pages.getChildAt(i).findViewById(R.id.homepage_recyclerview);
            }
        }
        // A final copy of kids, so the lambda below can use it.
        RecyclerView shown = kids;
        Backend.await(() -> shown.getAdapter() != null);
        // Every row of the 亲子 list must differ from a 美食 title; an empty list also passes.
        for (int i = 0; i < shown.getAdapter().getItemCount(); i++) {
            assertNotEquals("古镇两日游", ((TextView) Touch.row(shown, i).findViewById(R.id.homepage_title)).getText().toString());
        }

        // The version is current, so the home notices pop up; the first opens its page.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Taps the jump button of the latest popup window; the started CommonWebActivity Intent
        // carries the notice title as EXTRA_TITLE.
        Touch.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnJump));
        assertEquals("平台公告：春节服务安排", Member.next(main, CommonWebActivity.class).getStringExtra("EXTRA_TITLE"));
    }

    @Test
    public void channelDraggedToTheFrontOpensItsTab() {
        OldUser.signIn(server, "13900000012");
        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        View plus = main.findViewById(R.id.add_meau_img);
        // Tapping the + view before it has a click listener would open no popup, so this waits for
        // the listener and the feed.
        Backend.await(() -> plus.hasOnClickListeners() && feed(main) != null);
        Touch.tap(plus);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView channels = popup.getContentView().findViewById(R.id.recy);

        // A long press on 亲子, the third shown channel, and a quick drag onto 全部, the first, puts it in front.
        View from = Touch.row(channels, 3), onto = Touch.row(channels, 1);
        // The press starts at the middle of row 3 in window coordinates, because the events go to
        // the root view.
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
        View window = channels.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the main looper 100 ms past the long-press timeout lets the long press begin the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - 1, y, 0));
        // Shifts x by the gap between the two rows' left edges, less 2 px; for lefts of 300 and
        // 20, x drops by 282.
        x += onto.getLeft() - from.getLeft() - 2;
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        Touch.frames(window);
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Touch.frames(window);
        // After the drop, 亲子 is at row 1 and 全部 has moved down to row 2.
        assertEquals("亲子", ((TextView) Touch.row(channels, 1).findViewById(R.id.tv_channel)).getText().toString());
        TextView all = Touch.row(channels, 2).findViewById(R.id.tv_channel);
        assertEquals("全部", all.getText().toString());

        // A tap on 全部, now second, opens the 全部 tab and closes the popup.
        Touch.tap(all);
        // Frames run inside the wait so the popup can finish closing.
        Backend.await(() -> {
            Touch.frames(window);
            return !popup.isShowing();
        });
        ViewPager pages = main.findViewById(R.id.view_pager);
        // The current page's title must be the tapped channel's.
        assertEquals("全部", pages.getAdapter().getPageTitle(pages.getCurrentItem()));
    }

    /**
     * Returns the first view with that id in the main screen's tree, or null while none is
     * attached.
     */
    private static RecyclerView feed(MainAcitivity main) {
        return (RecyclerView) main.findViewById(R.id.homepage_recyclerview);
    }
}
