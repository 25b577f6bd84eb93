/*
 * Walks one car booking through the stub server. The owner adds a car resource with a count of 3,
 * then a car service holding it, picked on ChooseCarActivity; the service id from
 * NewServiceActivity's first row opens both the public and managed car grids. A second user then
 * books the car from the owner's publish, and the booking shows on MyAppointmentActivity with
 * number 1. Screens the app would start are built from Member.next, and results passed back with
 * receiveResult.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.bean.newbean.ServiceListBean;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.telvavio.yuyueba.ui.activity.New.MyAppointmentActivity;
import com.telvavio.yuyueba.ui.activity.New.NewDetailActivity;
import com.telvavio.yuyueba.ui.activity.New.NewServiceActivity;
import com.telvavio.yuyueba.ui.activity.New.OldUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A car resource and a car service made of it on their screens; the service lists it for booking with its free count. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void serviceListsItsResources() {
        StubServer.User owner = OldUser.signIn(server, "13900000041");
        AddCarDeatailActivity car = Robolectric.setupActivity(AddCarDeatailActivity.class);
        OldUser.title(car, R.id.rl_name, "七座商务车");
        OldUser.photo(car, R.id.iv_add);
        ((EditText) car.findViewById(R.id.edit_text)).setText("3");
        Touch.tap(car.findViewById(R.id.my_order_edit));
        Backend.await(car::isFinishing);

        AddCarServiceActivity add = Robolectric.setupActivity(AddCarServiceActivity.class);
        OldUser.photo(add, R.id.ll_replace_image);
        OldUser.title(add, R.id.rl_service_name, "拼车");
        // Touching the content row starts ChooseCarActivity; it is built from that intent, and its
        // result goes back to the add screen by hand further down.
        Touch.tap(add.findViewById(R.id.rl_service_content));
        Intent choose = Member.next(add, ChooseCarActivity.class);
        ChooseCarActivity cars = Robolectric.buildActivity(ChooseCarActivity.class, choose).setup().get();
        ListView list = cars.findViewById(R.id.choose_car_list);
        Backend.await(() -> list.getChildCount() > 0);
        Touch.tap(list.getChildAt(0).findViewById(R.id.cbSelect));
        Touch.tap(cars.findViewById(R.id.tv_choose_car_sure));
        // The chooser's own result intent, holding the checked first car, is what the add screen
        // receives, since Robolectric passes no results between separately built activities.
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        Touch.tap(add.findViewById(R.id.my_order_edit));
        // The test relies on the 添加服务成功 toast before it reads the service library.
        Backend.await(() -> "添加服务成功".equals(ShadowToast.getTextOfLatestToast()));

        NewServiceActivity library = Robolectric.setupActivity(NewServiceActivity.class);
        ListView services = library.findViewById(R.id.line_camera);
        Backend.await(() -> services.getAdapter() != null);
        // The first row's appointment id serves as the serviceId extra; the same intent, with its
        // address, opens both grids.
        Intent intent = new Intent().putExtra("serviceId", ((ServiceListBean) services.getAdapter().getItem(0)).getAppointmentId())
                .putExtra("address", "人民路1号");
        AllCarServiceActivity screen = Robolectric.buildActivity(AllCarServiceActivity.class, intent).setup().get();
        final GridView grid = screen.findViewById(R.id.prGridView);
        Backend.await(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("七座商务车", ((TextView) cell.findViewById(R.id.tvServiceName)).getText().toString());
        // 0/3: none of the 3 entered on the car screen is booked yet.
        assertEquals("0/3", ((TextView) cell.findViewById(R.id.tvProgressCount)).getText().toString());

        // The managed list opens a car's bookings when its cell is touched.
        AllCarServiceManageActivity manage = Robolectric.buildActivity(AllCarServiceManageActivity.class, intent).setup().get();
        GridView cells = manage.findViewById(R.id.prGridView);
        Backend.await(() -> cells.getAdapter() != null);
        Touch.tap(Touch.item(cells, 0));
        // The title extra of the intent the tap started must name the car, showing the cell opened
        // that car's bookings.
        assertEquals("七座商务车", Member.next(manage, CarResourceOrderActivity.class).getStringExtra("title"));

        // Another user books the car from the published post; the booking's row shows its number.
        String publishId = OldUser.publish(owner, "城东车行", false, true);
        // From here on the screens run as the second user, 13900000042, who makes the booking.
        OldUser.signIn(server, "13900000042");
        NewDetailActivity post = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("publish_id", publishId).putExtra("distance", "0")).setup().get();
        ListView offered = post.findViewById(R.id.list_service);
        Backend.await(() -> offered.getChildCount() > 0);
        Touch.tap(offered.getChildAt(0).findViewById(R.id.ll_reserve));
        CarServiceDetailsActivity one = Robolectric.buildActivity(CarServiceDetailsActivity.class,
                Member.next(post, CarServiceDetailsActivity.class)).setup().get();
        // A filled tv_count is taken as the detail having loaded before the book button is tapped.
        Backend.await(() -> ((TextView) one.findViewById(R.id.tv_count)).length() > 0);
        Touch.tap(one.findViewById(R.id.btn_car_book));
        UseAppointmetDeatailActivty book = Robolectric.buildActivity(UseAppointmetDeatailActivty.class,
                Member.next(one, UseAppointmetDeatailActivty.class)).setup().get();
        Touch.tap(book.findViewById(R.id.btnSure));
        Backend.await(() -> book.findViewById(R.id.btnSure).isEnabled());
        ListView mine = Robolectric.setupActivity(MyAppointmentActivity.class).findViewById(R.id.list_appointment);
        Backend.await(() -> mine.getChildCount() > 0);
        ListView rows = mine.getChildAt(0).findViewById(R.id.lv);
        // Each appointment row holds its own inner list; its first item's number must be 1, the
        // single booking made above.
        assertEquals("1", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_yuyue_number)).getText().toString());
    }
}
