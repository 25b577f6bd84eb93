package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** O5: a time slot booked with a note shows among the user's appointments. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void bookedSlotIsListedInMyAppointments() {
        OldUser.signIn(server, "13900000051");
        ServiceDetailBean service = new ServiceDetailBean();
        service.setAppointmentId(7);
        service.setAppointmentTitle("理发");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserYuYueDeatailActivty.class)
                .putExtra("serviceDetailBean", service).putExtra("publishId", "31").putExtra("timeId", "5")
                .putExtra("timeStart", "09:00").putExtra("timeOrderNumber", "1");
        UserYuYueDeatailActivty booking = Robolectric.buildActivity(UserYuYueDeatailActivty.class, intent).setup().get();
        ((EditText) booking.findViewById(R.id.et_content)).setText("靠窗");
        booking.findViewById(R.id.ll_sure).performClick();
        Backend.await(booking::isFinishing);
        assertTrue(booking.isFinishing());

        MyAppointmentActivity mine = Robolectric.buildActivity(MyAppointmentActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.list_appointment);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        MyPublishOrderBean publish = (MyPublishOrderBean) list.getAdapter().getItem(0);
        assertEquals("31", publish.getPublishId());
        assertEquals("靠窗", publish.getOrderDetailList().get(0).getOrderNote());
    }
}
