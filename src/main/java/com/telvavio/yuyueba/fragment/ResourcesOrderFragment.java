/*
 * Shows a two-step booking picker: a horizontal list of time slots for one appointment and date,
 * then a vertical list of resources for the slot the user taps. The appointment id and date come
 * from fragment arguments read in onCreate, and onCreateView starts the slot query. Each query
 * posts a form from a new thread, Gson parses the response's "data" array into a list field, and a
 * message to mHandler brings the result to the handler's thread: 10 fills the slots, 11 fills the
 * resources and 9 shows a failure toast. Tapping a slot stores its time and loads its resources.
 * Tapping a resource toggles its check icon and commits the id, or "false", under "resource_id" in
 * the "get_resource_id" preferences.
 */
package com.telvavio.yuyueba.fragment;

import app.api.ApiUrls;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.ResourcesOrderResAdapter;
import com.telvavio.yuyueba.adapter.ResourcesOrderTimeAdapter;
import com.telvavio.yuyueba.bean.ResourcesOrderResBean;
import com.telvavio.yuyueba.bean.ResourcesOrderTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourcesOrderFragment extends Fragment{

    /**
     * Sent with both queries; set once in onCreate from the arguments.
     */
    private String resource_date;
    private String appointment_id;
    /**
     * Holds the time of the last tapped slot and is sent as "resource_time" by getResItemUrl,
     * which runs only after such a tap.
     */
    private String resource_time;
    private RecyclerView timeRecycle;
    private RecyclerView resRes;
    /**
     * Replaced as a whole on the network callback thread before message 10 is posted; the handler
     * then builds the adapter from it and looks up tapped positions in it.
     */
    private List<ResourcesOrderTimeBean> resBeanList = new ArrayList<ResourcesOrderTimeBean>();
    private List<ResourcesOrderResBean> resOrderResBeanList = new ArrayList<ResourcesOrderResBean>();
    private ResourcesOrderTimeAdapter timeAdapter;
    private ResourcesOrderResAdapter resAdapter;
    /**
     * Id of the last tapped resource, set even when that tap cleared the check; only the
     * preference value tells whether it is selected.
     */
    private String resource_id;

    /**
     * Page start and end use the same page name so the statistics service can pair them.
     */
    @Override
    public void onResume(){
        super.onResume();
        StatService.onPageStart(getActivity(), "ResourcesOrderFragment");
    }
    @Override
    public void onPause(){
        super.onPause();
        StatService.onPageEnd(getActivity(), "ResourcesOrderFragment");
    }

    /**
     * Builds and returns a separate fragment rather than configuring this one; its argument keys
     * must match the ones onCreate reads.
     */
    public ResourcesOrderFragment newInstance(String id,String resource_date){
        ResourcesOrderFragment resOrderFragment = new ResourcesOrderFragment();
        Bundle args = new Bundle();
        args.putString("appointment_id",id);
        args.putString("resource_date",resource_date);
        resOrderFragment.setArguments(args);
        return resOrderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set as in newInstance; without them getArguments() returns null and
        // these calls throw.
        appointment_id = getArguments().getString("appointment_id");
        resource_date = getArguments().getString("resource_date");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_order, container, false);
        timeRecycle = view.findViewById(R.id.res_recycle);
        resRes = view.findViewById(R.id.res_res);
        // Slots scroll sideways, while resources below scroll vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        timeRecycle.setLayoutManager(layoutManager);

        LinearLayoutManager resLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        resRes.setLayoutManager(resLayoutManager);
        // Runs each time the view is created, so a recreated view fetches the slots again.
        getResTimeItemUrl();
        return view;
    }

    /**
     * The new thread only builds and enqueues the call; OkHttp runs it and its callbacks on its
     * own threads, so the results return through mHandler.
     */
    private void getResTimeItemUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody requestBody = new FormBody.Builder()
                        .add("appointment_id",appointment_id)
                        .add("resource_date",resource_date)
                        .build();

                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://api.booking-service.example/app/resource/queryTime.php", "/app/resource/queryTime.php"))
                        .post(requestBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(9);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The whole body is read into one string; a body that is not a JSON
                            // object throws JSONException and ends in message 9.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // getString coerces values, so a numeric 200 matches as well as the
                            // string. Any other status posts 9; a missing "data" sends no message:
                            // the view stays as it was and no toast appears.
                            if(jsonObject.has("status") && jsonObject.getString("status").equals("200")){
                                if(jsonObject.has("data")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    String dataJson = jsonArray.toString();
                                    Gson gson = new Gson();
                                    // The list is replaced before message 10 is sent, so the
                                    // handler sees the new slots.
                                    resBeanList = gson.fromJson(dataJson, new TypeToken<List<ResourcesOrderTimeBean>>(){}.getType());
                                    mHandler.sendEmptyMessage(10);
                                }
                            } else {
                                mHandler.sendEmptyMessage(9);
                            }
                        } catch (JSONException e) {
                            // A malformed body is reported like a failed request.
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(9);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same flow as the slot query, with the tapped slot's time added. Each slot tap starts a new
     * request, and since responses can arrive in any order, the list shows the one that arrives
     * last.
     */
    private void getResItemUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody requestBody = new FormBody.Builder()
                        .add("appointment_id",appointment_id)
                        .add("resource_date",resource_date)
                        .add("resource_time",resource_time)
                        .build();

                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://api.booking-service.example/app/resource/queryResource.php", "/app/resource/queryResource.php"))
                        .post(requestBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(9);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if(jsonObject.has("status") && jsonObject.getString("status").equals("200")){
                                if(jsonObject.has("data")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    String dataJson = jsonArray.toString();
                                    Gson gson = new Gson();
                                    resOrderResBeanList = gson.fromJson(dataJson, new TypeToken<List<ResourcesOrderResBean>>(){}.getType());
                                    mHandler.sendEmptyMessage(11);
                                }
                            } else {
                                mHandler.sendEmptyMessage(9);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(9);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Built with no Looper, so it runs messages on the looper of the thread that constructs the
     * fragment. Network threads only send message codes; the data travels through the list fields.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached, getActivity() is null and late results are dropped.
            if(getActivity() == null){
                return false;
            }
            if(msg.what == 9){
                Toast.makeText(getActivity(),"网络请求失败，请检查您的网络。",Toast.LENGTH_SHORT).show();
            }
            if(msg.what == 10){
                // A new adapter is made for each message 10, and its click listener is attached
                // right after it.
                timeAdapter = new ResourcesOrderTimeAdapter(getActivity(),resBeanList);
                timeRecycle.setAdapter(timeAdapter);

                timeAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                    @Override
                    public void OnItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                        // The position indexes the same list the adapter was built from.
                        resource_time = resBeanList.get(position).getResource_time();
                        timeAdapter.setSelectItem(position);
                        timeAdapter.notifyDataSetChanged();
                        // A resource picked for the slot before is no longer the one to book.
                        getActivity().getSharedPreferences("get_resource_id", getActivity().MODE_PRIVATE).edit().putString("resource_id", "false").commit();
                        // Resources shown for the previous slot stay on screen until message 11
                        // replaces them.
                        getResItemUrl();
                    }
                });
            }
            if (msg.what == 11){
                // A fresh adapter starts with no checked icon, which matches the "false" stored
                // when the slot was tapped.
                resAdapter = new ResourcesOrderResAdapter(getActivity(),resOrderResBeanList);
                resRes.setAdapter(resAdapter);
                resAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                    @Override
                    public void OnItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                        resource_id = resOrderResBeanList.get(position).getResource_id();
                        ImageView selector = null;
                        //遍历列表中的每一项
                        for (int i = 0; i < resOrderResBeanList.size(); i++) {
                            //获取到当前位置的Layout，未显示的项为空
                            View v = resRes.getLayoutManager().findViewByPosition(i);
                            if (v == null) {
                                continue;
                            }
                            //在layout中获取选择图标
                            ImageView itemSelector = v.findViewById(R.id.res_selector_res);
                            if (i == position) //判断i是否为选中项的索引
                            {
                                //切换选中状态
                                itemSelector.setSelected(!itemSelector.isSelected());
                                // Kept so the stored value follows the tapped row's new state
                                // after the loop.
                                selector = itemSelector;
                            } else {
                                itemSelector.setSelected(false);
                            }
                        }

                        // For example, tapping an unchecked row checks it and stores its id;
                        // tapping it again unchecks it and stores "false". If the tapped row's
                        // view was not found, selector stays null and "false" is stored. commit
                        // writes before returning.
                        if (selector != null && selector.isSelected()) {
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("get_resource_id", getActivity().MODE_PRIVATE).edit();
                            editor.putString("resource_id", resource_id);
                            editor.commit();
                        }else{
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("get_resource_id", getActivity().MODE_PRIVATE).edit();
                            editor.putString("resource_id","false");
                            editor.commit();
                        }



                    }
                });
            }

            return false;
        }
    });
}
