/*
 * Drives time services from both sides against the stub server. An owner saves a service on
 * AddTimeServiceActivity and publishes it with OldUser.publish, and a booker reaches its slots
 * from NewDetailActivity. The acting user is switched with OldUser.signIn or OldUser.keep before
 * the next screen is built, and screens opened by a tap are rebuilt from the intent Member.next
 * returns. Shared helpers carry the common paths, from setting up a service to reaching its slot
 * screen, a grouped list's first booking or the owner's slot list. Some checks read the stub
 * server's JSON through Member.get instead of a screen.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.release.timemodel.AddTimeServiceActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.telvavio.yuyueba.ui.activity.YuYueDeatailActivty;
import com.telvavio.yuyueba.ui.customView.CalendarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A time service set up on its screen is published; another user books one of its
 * slots from the publish's detail, sees the booking, and the publisher starts the service.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void offeredSlotIsBookedAndServed() {
        StubServer.User owner = OldUser.signIn(server, "13900000051");
        AddTimeServiceActivity service = Robolectric.buildActivity(AddTimeServiceActivity.class,
                new Intent().putExtra("photo", "cover.jpg").putExtra("title", "理发")).setup().get();
        Touch.tap(service.findViewById(R.id.tvSave));
        Backend.await(service::isFinishing);
        // The id of the new publish; the booker's detail screen opens it under publish_id.
        String publishId = OldUser.publish(owner, "街角理发店", false, true);

        StubServer.User booker = OldUser.signIn(server, "13900000052");
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("publish_id", publishId).putExtra("distance", "0")).setup().get();
        ListView services = detail.findViewById(R.id.list_service);
        Backend.await(() -> services.getAdapter() != null);
        // ll_reserve on the first service row starts ServiceDetailActivity, which the test builds
        // from Member.next's intent.
        Touch.tap(shown(services, 0).findViewById(R.id.ll_reserve));
        ServiceDetailActivity slots = Robolectric.buildActivity(ServiceDetailActivity.class,
                Member.next(detail, ServiceDetailActivity.class)).setup().get();
        RecyclerView times = slots.findViewById(R.id.rlv_time);
        Backend.await(() -> times.getAdapter() != null);
        Touch.tap(Touch.row(times, 0).findViewById(R.id.ll_back));
        // Picking the first slot shows its start, 08:00, in tv_time.
        assertEquals("08:00", text(slots, R.id.tv_time));
        Touch.tap(slots.findViewById(R.id.btnSure));
        // The await ends once ll_sure reports enabled; after that, the booking is read back from
        // the lists.
        Backend.await(() -> slots.findViewById(R.id.ll_sure).isEnabled());

        MyAppointmentActivity mine = Robolectric.buildActivity(MyAppointmentActivity.class).setup().get();
        AppointmentDeatailActivty booked = Robolectric.buildActivity(AppointmentDeatailActivty.class,
                open(mine, R.id.list_appointment, AppointmentDeatailActivty.class)).setup().get();
        assertEquals("理发", text(booked, R.id.tv_service_title));
        // The booking's detail shows the same start with seconds, 08:00:00.
        assertEquals("08:00:00", text(booked, R.id.tv_time));

        // The owner acts again, and the order list shows the booking as an order.
        OldUser.keep(owner);
        NewMyOrderActivity orders = Robolectric.buildActivity(NewMyOrderActivity.class).setup().get();
        YuYueDeatailActivty order = Robolectric.buildActivity(YuYueDeatailActivty.class,
                open(orders, R.id.list_order, YuYueDeatailActivty.class)).setup().get();
        assertEquals("用户0052", text(order, R.id.tv_name));
        // Tapping ll_time starts the service and closes the order screen.
        Touch.tap(order.findViewById(R.id.ll_time));
        Backend.await(order::isFinishing);

        OldUser.keep(booker);
        ListView now = bookings(Robolectric.buildActivity(MyAppointmentActivity.class).setup().get(), R.id.list_appointment);
        // getView builds the first row afresh with no recycled view, so tv_status comes from the
        // adapter's current data.
        assertEquals("进行中", ((TextView) now.getAdapter().getView(0, null, now).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void tabWithNoBookingsListsNone() {
        // Books 修眉 as user 55 from owner 54; these phones recur in several tests, and the stub
        // server keeps its users across this class.
        bookFirstSlot(slotScreen("13900000054", "13900000055", "修眉"));
        // The waiting booking is listed under 全部; the 已取消 tab, which has none, lists nothing.
        MyAppointmentActivity mine = Robolectric.buildActivity(MyAppointmentActivity.class).setup().get();
        // bookings waits for the 全部 list to load before the tab is switched.
        bookings(mine, R.id.list_appointment);
        // rl_cancel switches to the 已取消 tab; the await waits for its empty-list toast.
        Touch.tap(mine.findViewById(R.id.rl_cancel));
        Backend.await(() -> "没有预约订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) mine.findViewById(R.id.list_appointment)).getAdapter().getCount());
    }

    @Test
    public void slotPickedOnAnotherDateIsNotBooked() {
        // A second date, the 1st of next month, ticked on the service's calendar beside today.
        Intent open = slotScreen("13900000054", "13900000055", "修脚", 1);
        ServiceDetailActivity slots = Robolectric.buildActivity(ServiceDetailActivity.class, open).setup().get();
        RecyclerView dates = slots.findViewById(R.id.rlv_date);
        // Two dates: today and the ticked 1st.
        Backend.await(() -> dates.getAdapter() != null && dates.getAdapter().getItemCount() == 2);
        Touch.tap(Touch.row((RecyclerView) slots.findViewById(R.id.rlv_time), 0).findViewById(R.id.ll_back));
        // A slot is picked on the first date, then the second date is shown, and btnSure is tapped
        // with nothing picked there.
        Touch.tap(Touch.row((RecyclerView) slots.findViewById(R.id.rlv_date), 1).findViewById(R.id.time_text));
        Touch.tap(slots.findViewById(R.id.btnSure));
        // The slot picked on the first date is not the one shown now: the user is asked to pick again.
        assertEquals("请先选择预约时间!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceWithEverySlotPausedStillOpens() {
        Intent open = slotScreen("13900000056", "13900000057", "按摩");
        // The owner stops each slot from its 查看详情 on the service's slot list.
        OldUser.keep(server.userByPhone("13900000056"));
        MyServiceDetailActivity mine = slotList();
        RecyclerView slots = mine.findViewById(R.id.service_time_recycler);
        // The last row holds rl_add rather than a slot, so the loop stops one short of the count.
        for (int row = 0; row < slots.getAdapter().getItemCount() - 1; row++) {
            Touch.tap(Touch.row(slots, row).findViewById(R.id.ll_see_detail));
            TimeServiceDeatailActivty slot = Robolectric.buildActivity(TimeServiceDeatailActivty.class,
                    Member.next(mine, TimeServiceDeatailActivty.class)).setup().get();
            Touch.tap(slot.findViewById(R.id.ll_stop));
            // Each stop closes the slot screen before the next row is opened.
            Backend.await(slot::isFinishing);
        }
        OldUser.keep(server.userByPhone("13900000057"));
        ServiceDetailActivity screen = Robolectric.buildActivity(ServiceDetailActivity.class, open).setup().get();
        // The title shows once the service has loaded; with every slot stopped, btnSure finds none
        // picked.
        Backend.await(() -> "按摩".equals(text(screen, R.id.tv_title)));
        Touch.tap(screen.findViewById(R.id.btnSure));
        assertEquals("请先选择预约时间!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A time service of the owner, open today and on the given days of next month, published; as the
     * booker, the intent its publish's detail opens its slots with.
     */
    private static Intent slotScreen(String owner, String booker, String title, int... days) {
        StubServer.User u = OldUser.signIn(server, owner);
        AddTimeServiceActivity service = Robolectric.buildActivity(AddTimeServiceActivity.class,
                new Intent().putExtra("photo", "cover.jpg").putExtra("title", title)).setup().get();
        // With no days, the calendar popup is never opened.
        if (days.length > 0) {
            Touch.tap(service.findViewById(R.id.ivCalendar));
            // The calendar is a popup window, found as the application's latest one.
            View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            Touch.tap(((ViewGroup) calendar.findViewById(R.id.txt_date).getParent()).getChildAt(2)); // 下个月
            for (int day : days) {
                ((CalendarView) calendar.findViewById(R.id.calendarView)).clickDay(day);
            }
            Touch.tap(calendar.findViewById(R.id.btn_sure));
        }
        Touch.tap(service.findViewById(R.id.tvSave));
        Backend.await(service::isFinishing);
        // The publish name is built from the title, for example 街角修脚店 for 修脚.
        String publishId = OldUser.publish(u, "街角" + title + "店", false, true);
        OldUser.signIn(server, booker);
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("publish_id", publishId).putExtra("distance", "0")).setup().get();
        ListView services = detail.findViewById(R.id.list_service);
        Backend.await(() -> services.getAdapter() != null);
        Touch.tap(shown(services, 0).findViewById(R.id.ll_reserve));
        // The intent the tap on ll_reserve started, which the caller uses to build
        // ServiceDetailActivity.
        return Member.next(detail, ServiceDetailActivity.class);
    }

    /** Books the first slot on the slot screen the intent opens. */
    private static void bookFirstSlot(Intent open) {
        ServiceDetailActivity slots = Robolectric.buildActivity(ServiceDetailActivity.class, open).setup().get();
        RecyclerView times = slots.findViewById(R.id.rlv_time);
        Backend.await(() -> times.getAdapter() != null);
        Touch.tap(Touch.row(times, 0).findViewById(R.id.ll_back));
        Touch.tap(slots.findViewById(R.id.btnSure));
        Backend.await(() -> slots.findViewById(R.id.ll_sure).isEnabled());
    }

    /** The publisher starts a booking its booker has just cancelled: the screen says why nothing happens. */
    @Test
    public void startingACancelledBookingSaysWhy() {
        bookFirstSlot(slotScreen("13900000054", "13900000055", "修甲"));
        // Both users exist from slotScreen and are looked up by phone.
        StubServer.User owner = server.userByPhone("13900000054"), booker = server.userByPhone("13900000055");

        OldUser.keep(owner);
        YuYueDeatailActivty order = Robolectric.buildActivity(YuYueDeatailActivty.class,
                open(Robolectric.setupActivity(NewMyOrderActivity.class), R.id.list_order, YuYueDeatailActivty.class)).setup().get();
        OldUser.keep(booker);
        AppointmentDeatailActivty booked = Robolectric.buildActivity(AppointmentDeatailActivty.class,
                open(Robolectric.setupActivity(MyAppointmentActivity.class), R.id.list_appointment, AppointmentDeatailActivty.class)).setup().get();
        // ll_edit cancels the booking and closes the booker's screen.
        Touch.tap(booked.findViewById(R.id.ll_edit));
        Backend.await(booked::isFinishing);

        OldUser.keep(owner);
        // The owner taps ll_time on that earlier screen, and the screen answers with the toast
        // 订单状态已变更.
        Touch.tap(order.findViewById(R.id.ll_time));
        Backend.await(() -> "订单状态已变更".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The rating screen of an order it could not load says so: submitting sends nothing and keeps the screen. */
    @Test
    public void ratingAnOrderThatDidNotLoadSendsNothing() {
        // Opened with orderId "0", for which the detail fails to load and the screen shows
        // 获取订单详情失败.
        PushAssessActivity assess = Robolectric.buildActivity(PushAssessActivity.class,
                new Intent().putExtra("orderId", "0")).setup().get();
        Backend.await(() -> "获取订单详情失败".equals(ShadowToast.getTextOfLatestToast()));
        Touch.tap(assess.findViewById(R.id.rl_sure));
        // Nothing is sent, so the screen must not finish.
        assertFalse(assess.isFinishing());
    }

    /** The bookings of the first publish in a grouped list, once it has loaded. */
    private static ListView bookings(Activity screen, int list) {
        ListView groups = screen.findViewById(list);
        Backend.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        // Each group row holds its own ListView, lv, whose rows are the bookings; only the first
        // group is used.
        return (ListView) shown(groups, 0).findViewById(R.id.lv);
    }

    /** Taps the first booking of a grouped list and answers the screen it opens. */
    private static Intent open(Activity screen, int list, Class<?> detail) {
        // shown waits for the row to be laid out, so the tap lands on a drawn row.
        Touch.tap(shown(bookings(screen, list), 0));
        return Member.next(screen, detail);
    }

    /** The row at position as the list lays it out on the screen. */
    private static View shown(ListView list, int position) {
        Backend.await(() -> list.getChildCount() > position);
        // getChildAt counts from the first row laid out, so position matches the adapter position
        // only while the list is at its top, as these freshly opened lists are.
        return list.getChildAt(position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void switchTurnsOffTheTappedService() {
        StubServer.User owner = OldUser.signIn(server, "13900000053");
        // Two services are saved, so the set screen's list has rows 0 and 1.
        for (String title : new String[]{"洗头", "剪发"}) {
            AddTimeServiceActivity service = Robolectric.buildActivity(AddTimeServiceActivity.class,
                    new Intent().putExtra("photo", "cover.jpg").putExtra("title", title)).setup().get();
            Touch.tap(service.findViewById(R.id.tvSave));
            Backend.await(service::isFinishing);
        }
        OldUser.publish(owner, "街角理发店", false, true);
        // The owner's service list as the stub server returns it; the loop below counts its
        // appointmentStatus fields.
        String list = com.telvavio.yuyueba.UrlPath.MY_SERVICE_LIST + "?userId=" + owner.userId;
        // One service is switched off; then, on the screen opened again, the other one.
        for (int row = 1; row >= 0; row--) {
            // A fresh MainAcitivity each round reopens the set screen, so its list shows the state
            // after the previous switch.
            MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
            Touch.tap(main.findViewById(R.id.my_layout));
            Touch.tap(main.findViewById(R.id.ll_service_set));
            NewServiceSetActivity set = Robolectric.buildActivity(NewServiceSetActivity.class, Member.next(main, NewServiceSetActivity.class)).setup().get();
            ListView services = bookings(set, R.id.list_order);
            // ll_reserve on a service row of this screen is the switch under test.
            Touch.tap(shown(services, row).findViewById(R.id.ll_reserve));
            int off = 2 - row;
            // off is 1 after tapping row 1, then 2 after row 0, so each switch must add one
            // "appointmentStatus":2. Splitting with limit -1 keeps a match at the very end, so the
            // number of pieces minus one counts the matches.
            Backend.await(() -> Member.get(list).split("\"appointmentStatus\":2", -1).length - 1 == off);
        }
    }

    @Test
    public void cancelledCalendarKeepsTheBusinessDates() {
        StubServer.User owner = OldUser.signIn(server, "13900000054");
        AddTimeServiceActivity service = Robolectric.buildActivity(AddTimeServiceActivity.class,
                new Intent().putExtra("photo", "cover.jpg").putExtra("title", "修眉")).setup().get();
        Touch.tap(service.findViewById(R.id.ivCalendar));
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // a day is tapped, then the calendar is cancelled: only today stays a business date
        Touch.tap(calendar.findViewById(R.id.calendarView));
        Touch.tap(calendar.findViewById(R.id.btn_canel));
        Touch.tap(service.findViewById(R.id.tvSave));
        Backend.await(service::isFinishing);
        String library = Member.get(com.telvavio.yuyueba.UrlPath.GET_ALL_SERCICE + "?userId=" + owner.userId);
        // LocalDate prints as yyyy-MM-dd, so the list must hold exactly today's date and no tapped
        // day.
        assertTrue(library, library.contains("\"businessDateList\":[\"" + java.time.LocalDate.now() + "\"]"));
    }

    @Test
    public void slotAddedOnTheServiceIsOffered() {
        StubServer.User owner = OldUser.signIn(server, "13900000058");
        AddTimeServiceActivity service = Robolectric.buildActivity(AddTimeServiceActivity.class,
                new Intent().putExtra("photo", "cover.jpg").putExtra("title", "美发")).setup().get();
        Touch.tap(service.findViewById(R.id.tvSave));
        Backend.await(service::isFinishing);
        OldUser.publish(owner, "街角美发店", false, true);
        MyServiceDetailActivity mine = slotList();
        RecyclerView slots = mine.findViewById(R.id.service_time_recycler);
        // The last row's rl_add opens the screen for a new slot.
        Touch.tap(Touch.row(slots, slots.getAdapter().getItemCount() - 1).findViewById(R.id.rl_add));
        AddServiceTimeActivity add = Robolectric.buildActivity(AddServiceTimeActivity.class, Member.next(mine, AddServiceTimeActivity.class)).setup().get();
        Touch.tap(add.findViewById(R.id.rl_choose_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:05 is set on the dialog and confirmed with its positive button, as choosing a time
        // would.
        time.updateTime(21, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Touch.tap(add.findViewById(R.id.ll_save));
        Backend.await(add::isFinishing);
        // The service is read back by the appointmentId the add screen was opened with, and its
        // new slot must start at 21:05:00.
        String offered = Member.get(com.telvavio.yuyueba.UrlPath.NEW_YUYUE_DETAIL + "?appointmentId=" + add.getIntent().getStringExtra("appointmentId"));
        assertTrue(offered, offered.contains("\"timeStart\":\"21:05:00\""));
    }

    /** As the signed-in owner, the slot list of the first service, opened from 服务设置 on 我的. */
    private static MyServiceDetailActivity slotList() {
        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        Touch.tap(main.findViewById(R.id.my_layout));
        Touch.tap(main.findViewById(R.id.ll_service_set));
        NewServiceSetActivity set = Robolectric.buildActivity(NewServiceSetActivity.class, Member.next(main, NewServiceSetActivity.class)).setup().get();
        MyServiceDetailActivity mine = Robolectric.buildActivity(MyServiceDetailActivity.class,
                open(set, R.id.list_order, MyServiceDetailActivity.class)).setup().get();
        RecyclerView slots = mine.findViewById(R.id.service_time_recycler);
        Backend.await(() -> slots.getAdapter() != null);
        return mine;
    }
}
