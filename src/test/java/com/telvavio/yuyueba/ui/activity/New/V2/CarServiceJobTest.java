package com.telvavio.yuyueba.ui.activity.New.V2;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.ui.activity.New.OldUser;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** O4: the car resources of a car service are listed for booking, with their free count. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void serviceListsItsResources() throws Exception {
        StubServer.User u = OldUser.signIn(server, "13900000041");
        JSONObject car = post(UrlPath.ADD_RESOURCE, new FormBody.Builder().add("userId", u.userId)
                .add("resourceName", "七座商务车").add("resourceType", "1").add("resourceCount", "3").build());
        JSONObject service = post(UrlPath.QINIU_SERVICE, new FormBody.Builder().add("userId", u.userId)
                .add("appointmentType", "3").add("appointmentTitle", "拼车")
                .add("resourceIds[0]", car.getJSONObject("data").getString("resourceId")).build());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCarServiceActivity.class)
                .putExtra("serviceId", service.getInt("data")).putExtra("address", "人民路1号");
        AllCarServiceActivity screen = Robolectric.buildActivity(AllCarServiceActivity.class, intent).setup().get();
        final GridView grid = (GridView) screen.findViewById(R.id.prGridView);
        Backend.await(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("七座商务车", ((TextView) cell.findViewById(R.id.tvServiceName)).getText().toString());
        assertEquals("0/3", ((TextView) cell.findViewById(R.id.tvProgressCount)).getText().toString());
    }

    private static JSONObject post(String url, FormBody body) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build())
                .execute().body().string());
    }
}
