/*
 * Lists the user's car resources, fetched from GET_RESOURCE_BY_ID by the stored user id, through
 * ChooseCarListAdapter, which holds the selection. Confirming returns the adapter's selected ids
 * as "idList" with RESULT_OK. The adapter stays null until a successful reply arrives, and confirm
 * refuses to go on until then.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.ChooseCarListAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.CarResource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picks some of the user's car resources; their ids go back as "idList".
 */
public class ChooseCarActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * Created only after a successful reply; it owns the selected ids that confirm reads.
     */
    private ChooseCarListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);
        listView = findViewById(R.id.choose_car_list);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_choose_car_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused while the list has not loaded or nothing is selected.
                if (adapter == null || adapter.getIdList().isEmpty()) {
                    ToastUtil.showShortToast(ChooseCarActivity.this, "请选择资源");
                    return;
                }
                Intent data = new Intent();
                // The adapter's id list is returned as it stands, as a string list.
                data.putStringArrayListExtra("idList", adapter.getIdList());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // With no stored user or user id, the query is sent with an empty userId.
        String userId = user == null || user.getUserId() == null ? "" : user.getUserId();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.GET_RESOURCE_BY_ID + "?userId=" + userId).get().build())
                .enqueue(new Callback() {
                    // A failed request is ignored: the list stays empty and no message appears.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // A status other than "200", or a reply with no data, leaves the list
                            // unloaded.
                            if (!"200".equals(object.optString("status")) || !object.has("data")) {
                                return;
                            }
                            final List<CarResource> cars = new Gson().fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<CarResource>>() {}.getType());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Built on the UI thread because it touches listView; each
                                    // successful reply replaces the earlier adapter and its
                                    // selection.
                                    adapter = new ChooseCarListAdapter(ChooseCarActivity.this, cars);
                                    listView.setAdapter(adapter);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
