/*
 * Runs one shop-side scenario of the bookings tab against the stub server. It hosts YuYueFragment
 * in a bare FragmentActivity and builds each screen a tap starts from the intent Member.next hands
 * back. Backend.await polls fields the screens fill on the main thread, such as shopSetStatus,
 * servers and adapter, so the assertions read loaded data. Approval is played by writing
 * isMerchant into the stub user's profile and resuming the host. The steps build on each other:
 * the service saved on the add screen is the one the list and the category picker must show.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.telvavio.yuyueba.R;

import com.telvavio.yuyueba.app.model.YuYueServer;
import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** From the bookings tab the contract is signed; once settled, a booking service is added, listed under its tabs, and picked for a category. */
@RunWith(RobolectricTestRunner.class)
public class BookingServiceJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        // Backend.server resets the stub server when a new test class first calls it, so this
        // scenario starts with no users or services.
        server = Backend.server();
    }

    @Test
    public void contractSignedThenServiceAddedListedAndPutInCategory() {
        StubServer.User u = Member.signIn(server);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        YuYueFragment tab = new YuYueFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab's second page is the shop entry; its shopSetStatus stays null until the shop
        // status has loaded.
        StoreEntryFragment entry = (StoreEntryFragment) tab.fragments.get(1);
        Backend.await(() -> entry.shopSetStatus != null);
        // Taps the radio buttons alternately; each tap must move the pager to the matching page.
        for (int page : new int[]{0, 1, 0, 1}) {
            Touch.tap(page == 0 ? tab.radioButton1 : tab.radioButton2);
            assertEquals(page, tab.viewPager.getCurrentItem());
        }

        Touch.tap(entry.ivRightImage2);
        SignContractActivity sign = Robolectric.buildActivity(SignContractActivity.class,
                Member.next(host.get(), SignContractActivity.class)).setup().visible().get();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // x is 50 + action * 40, and with DOWN 0, MOVE 2 and UP 1 the stroke touches 50, 130
            // and 90 at y 80.
            sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50 + action * 40, 80, 0));
        }
        Touch.tap(sign.btnApply);
        Member.awaitDialog("信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。");

        // The platform approves the shop: the tab shows its overview.
        u.profile.put("isMerchant", 1);
        // Cleared so the await below passes only once the resume has loaded the status again.
        entry.shopSetStatus = null;
        host.pause().resume();
        Backend.await(() -> entry.shopSetStatus != null && entry.tvTime.getText().toString().startsWith("营业时间"));
        assertEquals(1, entry.shopSetStatus.getShopContractStatus());

        Touch.tap(entry.rlYuYueServerSettingLayout);
        YuYueServerListActivity list = Robolectric.buildActivity(YuYueServerListActivity.class,
                Member.next(host.get(), YuYueServerListActivity.class)).setup().visible().get();
        Touch.tap(list.tvAddYuYue);
        AddYuYueServerActivity add = Robolectric.buildActivity(AddYuYueServerActivity.class,
                Member.next(list, AddYuYueServerActivity.class)).setup().visible().get();
        // Hands the add screen a RESULT_OK result whose PHOTOS list holds one picture URL on the
        // stub server, so the form has its photo.
        add.onActivityResult(136, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS",
                new ArrayList<>(Arrays.asList(server.base() + "/img/wash.jpg"))));
        add.etYuYueName.setText("精致洗车");
        add.etDetailInfo.setText("内外清洗");
        add.etOldPrice.setText("50");
        add.etCurrentPrice.setText("30");
        Touch.tap(Touch.row(add.recyclerTypeView, 0).findViewById(R.id.llItemLayout));
        Touch.tap(add.btnSave);
        Member.awaitDialog("信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。");

        // Built without an intent, this new list screen loads afresh and so shows what the save
        // stored.
        YuYueServerListActivity again = Robolectric.buildActivity(YuYueServerListActivity.class).setup().visible().get();
        AllYuYueServerFragment all = (AllYuYueServerFragment) again.fragments.get(0);
        Backend.await(() -> all.servers != null && !all.servers.isEmpty());
        assertEquals("精致洗车", all.servers.get(0).getSubscribeTitle());

        AddYuYueServerToCategoryActivity pick = Robolectric.buildActivity(AddYuYueServerToCategoryActivity.class)
                .setup().visible().get();
        Backend.await(() -> pick.adapter != null);
        YuYueServer shown = pick.adapter.servers.get(0);
        assertEquals("精致洗车", shown.getSubscribeTitle());
        Touch.tap(Touch.row(pick.recyclerView, 0).findViewById(R.id.checkBox));
        Touch.tap(pick.tvSure);
        // The picker returns the ticked services as a serializable list under selectList.
        List<?> picked = (List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("selectList");
        assertNotNull(picked);
        assertEquals("精致洗车", ((YuYueServer) picked.get(0)).getSubscribeTitle());

        // Last, the category row must start YuYueCategoryActivity, which is checked through
        // Member.next.
        Touch.tap(entry.rlYuYueTypeSettingLayout);
        Member.next(host.get(), YuYueCategoryActivity.class);
    }
}
