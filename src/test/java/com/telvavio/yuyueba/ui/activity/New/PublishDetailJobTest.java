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
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** O6: a publish opened from the feed shows its detail, and collecting it is kept. */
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
        open(publish(u, "古镇一日游"), "古镇一日游");
    }

    @Test
    public void collectIsKept() throws Exception {
        StubServer.User u = OldUser.signIn(server, "13900000062");
        String id = publish(u, "湖边露营");
        open(id, "湖边露营").findViewById(R.id.iv_collect).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        // Opened again, the detail shows it collected, so a tap cancels it.
        open(id, "湖边露营").findViewById(R.id.iv_collect).performClick();
        Backend.await(() -> !"添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
    }

    private static String publish(StubServer.User u, String name) throws Exception {
        FormBody body = new FormBody.Builder().add("userId", u.userId).add("publishName", name)
                .add("status", "1").add("positionType", "3").add("publishDetails", "含午餐").build();
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(UrlPath.QINIU_PUBLISH)
                .post(body).build()).execute().body().string()).getString("data");
    }

    private static NewDetailActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class)
                .putExtra("publish_id", id).putExtra("distance", "0");
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.tv_detail_title);
        Backend.await(() -> name.equals(title.getText().toString()));
        assertEquals(name, title.getText().toString());
        return detail;
    }
}
