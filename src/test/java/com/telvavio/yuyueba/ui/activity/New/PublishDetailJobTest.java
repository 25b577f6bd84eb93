package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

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

/** O6: a publish opened from the feed shows its detail. */
@RunWith(RobolectricTestRunner.class)
public class PublishDetailJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void detailShowsPublish() throws Exception {
        StubServer.User u = OldUser.signIn(server, "13900000061");
        FormBody body = new FormBody.Builder().add("userId", u.userId).add("publishName", "古镇一日游")
                .add("status", "1").add("positionType", "3").add("publishDetails", "含午餐").build();
        String id = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(UrlPath.QINIU_PUBLISH)
                .post(body).build()).execute().body().string()).getString("data");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("publish_id", id).putExtra("distance", "0");
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.tv_detail_title);
        Backend.await(() -> "古镇一日游".equals(title.getText().toString()));
        assertEquals("古镇一日游", title.getText().toString());
    }
}
