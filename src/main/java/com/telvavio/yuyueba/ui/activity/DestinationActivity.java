/*
 * Shows the address passed in the intent, then fetches the saved address list for the user stored
 * in the local database. The list is parsed into DestinationBean objects and handed to a new
 * adapter on the UI thread.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.DestinationRecyclerViewAdapter;
import com.telvavio.yuyueba.bean.DestinationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The current place (extras "address", "longitude", "latitude") and the user's saved
 * destinations.
 */
public class DestinationActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the layout is set, the "address" extra fills the current-address view; a missing
        // extra gives null, which TextView shows as empty text.
        setContentView(R.layout.activity_destination);
        ((TextView) findViewById(R.id.tv_current_address)).setText(getIntent().getStringExtra("address"));
        recyclerView = findViewById(R.id.destination_recycler_view);
        // The layout manager is set now so the list can show as soon as the adapter arrives from
        // the network callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // With no stored user or no user id, the request is sent with an empty userId.
        String userId = user == null || user.getUserId() == null ? "" : user.getUserId();
        // The same address-list request as the search screen, sent with a new client and run off
        // the main thread.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.GET_MY_ADDRESS_LIST + "?userId=" + userId).get().build())
                .enqueue(new Callback() {
                    // On a network failure nothing is shown, and the list stays empty.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // A non-200 status or a missing data field also leaves the list empty,
                            // with no message.
                            if (!"200".equals(object.optString("status")) || !object.has("data")) {
                                return;
                            }
                            // Gson fills each DestinationBean from the JSON fields of the same
                            // names and ignores keys it has no field for.
                            final List<DestinationBean> list = new Gson().fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<DestinationBean>>() {}.getType());
                            // The adapter is created and set on the UI thread, because views can't
                            // be touched from OkHttp's thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setAdapter(new DestinationRecyclerViewAdapter(DestinationActivity.this, list));
                                }
                            });
                        } catch (JSONException e) {
                            // A malformed reply only logs, and the list stays empty.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
