/*
 * Loads the feed each time the view is created. It reads the stored home location and user, sends
 * one asynchronous GET for page 1, and turns the JSON reply into NewHomeItemBean items. OkHttp
 * calls back on a worker thread, so each screen update is posted with runOnUiThread and first
 * rechecks that the fragment is attached. A failed call shows a toast, while a non-200 status,
 * missing data or a JSON error ends silently with no adapter set.
 */
package com.telvavio.yuyueba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.HomeItemRecyclerViewAdapter;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.New.NewDetailActivity;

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
 * The home tab of the first main screen: the first page of all publishes around the home
 * location kept in the local store; a publish opens its detail.
 */
public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_home, container, false);
        recyclerView = view.findViewById(R.id.home_feed_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HomeLocationBean home = DBUtils.queryHomeLocation(getActivity());
        UserDetailBean user = DBUtils.queryUserDetail(getActivity());
        // Parameters are joined as raw text. sort and keyword go empty, and a missing user gives
        // an empty user_id: longitude 116.3, latitude 39.9 and no user end in
        // longitude=116.3&latitude=39.9&user_id=&keyword=.
        String url = UrlPath.NEW_PUBLISH_DATA + "?page=1&classify_id=all&sort=&longitude=" + home.getLongitude()
                + "&latitude=" + home.getLatitude() + "&user_id=" + (user == null ? "" : user.getUserId()) + "&keyword=";
        // enqueue returns at once, so the view is returned before any data arrives and the list
        // stays blank until show runs.
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment may detach between posting and
                        // running.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // optString also turns a numeric 200 into "200", so either form of status
                    // passes the check below.
                    JSONObject object = new JSONObject(response.body().string());
                    if (!"200".equals(object.optString("status")) || !object.has("data") || getActivity() == null) {
                        return;
                    }
                    // Gson maps each element of the data array onto NewHomeItemBean by field name.
                    final List<NewHomeItemBean> items = new Gson().fromJson(object.getJSONArray("data").toString(),
                            new TypeToken<List<NewHomeItemBean>>() {}.getType());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(items);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    private void show(final List<NewHomeItemBean> items) {
        if (getActivity() == null) {
            return;
        }
        // Builds a fresh adapter on each call; the click handler indexes this same list.
        HomeItemRecyclerViewAdapter adapter = new HomeItemRecyclerViewAdapter(getActivity(), items);
        adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), NewDetailActivity.class);
                // Extras go as strings, so publishId 42 arrives as "42" and must be read with
                // getStringExtra.
                intent.putExtra("publish_id", "" + items.get(position).getPublishId());
                intent.putExtra("distance", "" + items.get(position).getDistance());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
