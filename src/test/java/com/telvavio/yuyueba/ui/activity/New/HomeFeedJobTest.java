package com.telvavio.yuyueba.ui.activity.New;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvavio.yuyueba.DBUtils.DBUtils;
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

/** O1: the tabs open on the home feed, newest publish first. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void homeFeedListsPublished() throws Exception {
        StubServer.User u = OldUser.signIn(server, "13900000011");
        DBUtils.insertHomeLocation(RuntimeEnvironment.getApplication(), "120.15", "30.28", "人民路1号");
        FormBody publish = new FormBody.Builder().add("userId", u.userId).add("publishName", "湖边民宿")
                .add("status", "1").add("longitude", "120.15").add("latitude", "30.28").build();
        assertEquals("200", new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(UrlPath.QINIU_PUBLISH).post(publish).build()).execute().body().string()).getString("status"));

        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        Backend.await(() -> feed(main) != null && feed(main).getAdapter() != null);
        RecyclerView.Adapter adapter = feed(main).getAdapter();
        RecyclerView.ViewHolder newest = adapter.createViewHolder(feed(main), adapter.getItemViewType(0));
        adapter.bindViewHolder(newest, 0);
        assertEquals("湖边民宿", ((TextView) newest.itemView.findViewById(R.id.homepage_title)).getText().toString());
    }

    private static RecyclerView feed(MainAcitivity main) {
        return (RecyclerView) main.findViewById(R.id.homepage_recyclerview);
    }
}
