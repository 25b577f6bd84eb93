/*
 * Drives the user-centre follow, fan and collection screens under Robolectric against a shared
 * StubServer, and checks each screen's lists and the mine tab's counters after every change on the
 * server. Each test creates its own users with Customer.create and switches the signed-in account
 * with Customer.signIn, so the next screen built loads data for that account. Actions either tap
 * real views through Touch or post straight to ApiUrls endpoints through Customer.post. Before any
 * assertion reads an activity's fields, Backend.await waits on a condition until the asynchronous
 * load has landed.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mycollect.CollectProductFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mycollect.MyCollectActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewUserHomeActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiUrls;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A follow from a user's homepage shows in my follows and the other's fans, unfollowing from my follows removes it; a collected product shows until uncollected. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobTest {
    /**
     * Set once for the whole class; tests keep apart by creating fresh users on it, not by
     * resetting the server.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void followUnfollowCollect() {
        // other is created but never signed in at this point; me is signed in last, so the
        // homepage and its follow request act as me.
        StubServer.User other = Customer.create(server);
        StubServer.User me = Customer.signIn(Customer.create(server));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserHomeActivity.class).putExtra("userId", other.userId);
        NewUserHomeActivity home = Robolectric.buildActivity(NewUserHomeActivity.class, intent).setup().get();
        // Waits for the loaded status 0 before tapping, so the tap toggles from a known state; the
        // status then turns 1.
        Backend.await(() -> home.followStatus == 0);
        Touch.tap(home.btnGuanZhu);
        Backend.await(() -> home.followStatus == 1);
        // mineTab(true) builds the mine tab afresh for the signed-in user; one follow gives the
        // text "1".
        assertEquals("1", Member.mineTab(true).tvFollowCount.getText().toString());

        MyFollowActivity follows = Robolectric.setupActivity(MyFollowActivity.class);
        // follows stays null until the first load, so it is null-checked before size is read.
        Backend.await(() -> follows.follows != null && follows.follows.size() == 1);
        assertEquals(other.profile.get("userName"), follows.follows.get(0).getUserName());

        // Signing in as the followed user lets the mine tab and the fans screen load from the
        // other side of the follow.
        Customer.signIn(other);
        assertEquals("1", Member.mineTab(true).tvFansCount.getText().toString());
        MyFansActivity fans = Robolectric.setupActivity(MyFansActivity.class);
        Backend.await(() -> fans.fansList != null && fans.fansList.size() == 1);
        // getConcernUserId is compared as an int while userId is a String, so the id is parsed
        // first.
        assertEquals(Integer.parseInt(me.userId), fans.fansList.get(0).getConcernUserId());

        // Back to me, so the unfollow from the follows screen built earlier is made by the
        // follower.
        Customer.signIn(me);
        // The row's follow button only opens a confirmation dialog; tapping tvSure on it sends the
        // unfollow.
        Touch.tap(follows.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFollow));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Touch.tap(confirm.findViewById(R.id.tvSure));
        Backend.await(() -> follows.follows.isEmpty());
        // A fresh screen confirms the server state: with no follows left the empty view shows and
        // the list field is never filled, so it stays null.
        MyFollowActivity again = Robolectric.setupActivity(MyFollowActivity.class);
        Backend.await(() -> again.llEmptyView.getVisibility() == android.view.View.VISIBLE);
        assertTrue(again.follows == null);

        // The collection is made through the API rather than the product screen; product id 101 is
        // the one checked on the list below.
        Customer.post(ApiUrls.ADD_COLLECTION, "userId", me.userId, "productId", "101");
        MyCollectActivity collects = Robolectric.setupActivity(MyCollectActivity.class);
        // Index 1 of the collect screen's fragments is cast to the product list, so the cast fails
        // if the fragment order changes.
        CollectProductFragment products = (CollectProductFragment) collects.fragments.get(1);
        Backend.await(() -> products.products != null && products.products.size() == 1);
        assertEquals(101L, products.products.get(0).getProductId());
        assertEquals("1", Member.mineTab(true).tvCollectCount.getText().toString());
        // Sends the cancel directly with row position 0 and product id 101, without the long press
        // and dialog that the next test goes through.
        products.sendCancelRequest(0, 101L);
        Backend.await(() -> products.products.isEmpty());
    }

    /** Two collected products cancelled in turn, each by a long press on the top row, both leave the list and the count. */
    @Test
    public void cancelTwoCollectedProductsInTurn() {
        // Both products are collected through their detail screens, one after the other.
        Customer.signIn(Customer.create(server));
        for (long productId : new long[]{101L, 102L}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", productId);
            ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
            // The collect tap waits for the detail to load; getHaveCollection turning 1 shows the
            // collect took effect on the loaded detail.
            Backend.await(() -> detail.productDetail != null);
            Touch.tap(detail.llCollectLayout);
            Backend.await(() -> detail.productDetail.getHaveCollection() == 1);
        }
        MyCollectActivity collects = Robolectric.setupActivity(MyCollectActivity.class);
        CollectProductFragment products = (CollectProductFragment) collects.fragments.get(1);
        // Switches the pager to tab 1 so the product fragment is on screen before its rows are
        // touched.
        Touch.tab(collects.tabLayout, collects.viewPager, 1);
        Backend.await(() -> products.products != null && products.products.size() == 2);
        // left is the count expected after each cancel, 1 and then 0; row 0 is looked up again
        // each pass because the remaining product moves up into it.
        for (int left = 1; left >= 0; left--) {
            View top = Touch.row(products.recyclerView, 0);
            int[] at = new int[2];
            top.getLocationInWindow(at);
            // Centre of the row in window coordinates, which is where touch events dispatched to
            // the root view are aimed.
            float x = at[0] + top.getWidth() / 2f, y = at[1] + top.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            top.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // Advances the main looper to the long-press timeout plus 100 ms, so the long press
            // fires before the up event arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            // The up event keeps the same down time, now, so the two events form one gesture.
            top.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
            // left changes between passes, so it is copied into an effectively final local for the
            // lambda.
            int n = left;
            Backend.await(() -> products.products.size() == n);
        }
        // After both cancels the mine tab's collect counter reads "0".
        assertEquals("0", Member.mineTab(true).tvCollectCount.getText().toString());
    }

    /** My follows shows a VIP's row with the badge; after the VIP is swapped for a plain user and the list refreshed, the row shows no badge. */
    @Test
    public void refreshedRowOfAVipShowsNoBadge() {
        // vip is made a VIP by writing isVip into its server profile; plain gets no isVip entry.
        StubServer.User vip = Customer.create(server), plain = Customer.create(server);
        vip.profile.put("isVip", 1);
        StubServer.User me = Customer.signIn(Customer.create(server));
        // Follows are created with me as concernUserId, the follower, and the followed user as
        // beConcernUserId.
        Customer.post(ApiUrls.FOLLOW_USER, "concernUserId", me.userId, "beConcernUserId", vip.userId);
        MyFollowActivity follows = Robolectric.setupActivity(MyFollowActivity.class);
        Backend.await(() -> follows.follows != null && follows.follows.size() == 1);
        IdentityImageView head = Touch.row(follows.recyclerView, 0).findViewById(R.id.ivHeadImg);
        // Waiting for the small circle image's drawable confirms that the VIP row drew its badge
        // before the swap.
        Backend.await(() -> head.getSmallCircleImageView().getDrawable() != null);
        Customer.post(ApiUrls.CANCEL_FOLLOW, "concernUserId", me.userId, "beConcernUserId", vip.userId);
        Customer.post(ApiUrls.FOLLOW_USER, "concernUserId", me.userId, "beConcernUserId", plain.userId);
        // autoRefresh reloads the list on the same screen, so row 0 is bound again with the new
        // data instead of being built by a new screen.
        follows.refreshLayout.autoRefresh();
        // Waits on the user name rather than on size, since the list holds exactly one follow both
        // before and after the swap.
        Backend.await(() -> plain.profile.get("userName").equals(follows.follows.get(0).getUserName()));
        IdentityImageView next = Touch.row(follows.recyclerView, 0).findViewById(R.id.ivHeadImg);
        // Both the badge drawable and radiusScale must reflect the plain user after rebinding; 0.3
        // is the scale expected for a row without a badge, compared with zero tolerance.
        assertEquals(null, next.getSmallCircleImageView().getDrawable());
        assertEquals(0.3f, next.radiusScale, 0f);
    }

    /** Of two follows, unfollowing the top row and then the row that took its place leaves my follows empty. */
    @Test
    public void unfollowTwoInTurnFromTheTopRow() {
        StubServer.User first = Customer.create(server), second = Customer.create(server);
        StubServer.User me = Customer.signIn(Customer.create(server));
        for (StubServer.User other : new StubServer.User[]{first, second}) {
            Customer.post(ApiUrls.FOLLOW_USER, "concernUserId", me.userId, "beConcernUserId", other.userId);
        }
        MyFollowActivity follows = Robolectric.setupActivity(MyFollowActivity.class);
        Backend.await(() -> follows.follows != null && follows.follows.size() == 2);
        // Row 0 is tapped on each pass because the second user moves up into it after the first
        // unfollow; n is the count left, 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            Touch.tap(Touch.row(follows.recyclerView, 0).findViewById(R.id.btnFollow));
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
            int n = left;
            Backend.await(() -> follows.follows.size() == n);
        }
    }
}
