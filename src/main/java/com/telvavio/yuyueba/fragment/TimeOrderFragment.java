/*
 * Shows the time slots of one appointment on one date in a two-column grid and records the slot
 * the user taps. The appointment id and date come from fragment arguments, and onCreateView sets
 * up the grid and starts the query. The query posts a form from a new thread, parses the
 * response's "data" array into timeBeanList with Gson, and sends mHandler 10 on success or 9 on
 * failure. On 10 the handler builds the adapter; a tap highlights the slot and commits its time_id
 * under "time_id" in the "get_time_id" preferences.
 */
package com.telvavio.yuyueba.fragment;

import app.api.ApiUrls;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.TimerOrderTimeAdapter;
import com.telvavio.yuyueba.bean.TimeOrderTimeBean;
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

public class TimeOrderFragment extends Fragment {
    private String time_date;
    private String appointment_id;
    /**
     * Holds the id of the last tapped slot; the same value is written to preferences.
     */
    private String time_id;
    private RecyclerView timeRecycle;
    /**
     * Replaced on the network callback thread before message 10; the handler builds the adapter
     * from it and looks up tapped positions in it.
     */
    private List<TimeOrderTimeBean> timeBeanList = new ArrayList<TimeOrderTimeBean>();
    private TimerOrderTimeAdapter timeAdapter;

    /**
     * Page start and end share one name so the statistics service can pair them.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "TimeOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "TimeOrderFragment");
    }

    /**
     * Returns a separate fragment; its keys "appointment_id" and "time_date" must match the ones
     * onCreate reads.
     */
    public TimeOrderFragment newInstance(String id,String date) {
        TimeOrderFragment fragment = new TimeOrderFragment();
        Bundle args = new Bundle();
        args.putString("appointment_id",id);
        args.putString("time_date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set as in newInstance; with none, getArguments() is null and these
        // calls throw.
        appointment_id = getArguments().getString("appointment_id");
        time_date = getArguments().getString("time_date");

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_order, container, false);
        timeRecycle = view.findViewById(R.id.time_recycle);
        // Two columns, so slots fill the grid left to right, two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        timeRecycle.setLayoutManager(layoutManager);
        // Runs each time the view is created, so a recreated view queries the slots again.
        getTimeItemUrl();
        Log.e("-----------","11111111111111111");
        return view;
    }

    /**
     * The thread only builds and enqueues the request; OkHttp delivers the callbacks on its own
     * threads, and mHandler carries the result back.
     */
    private void getTimeItemUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody requestBody = new FormBody.Builder()
                        .add("appointment_id",appointment_id)
                        .add("time_date",time_date)
                        .build();

                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://api.booking-service.example/app/time/queryTime.php", "/app/time/queryTime.php"))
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
                            // A body that is not a JSON object throws JSONException and is
                            // reported through message 9.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // getString coerces values, so a numeric 200 also matches. Any other
                            // status or a JSON error posts 9; a missing "data" posts nothing and
                            // shows no toast.
                            if(jsonObject.has("status") && jsonObject.getString("status").equals("200")){
                                if(jsonObject.has("data")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    String dataJson = jsonArray.toString();
                                    Gson gson = new Gson();
                                    // The list is replaced before message 10 is sent, so the
                                    // handler reads the new data.
                                    timeBeanList = gson.fromJson(dataJson, new TypeToken<List<TimeOrderTimeBean>>(){}.getType());
                                    mHandler.sendEmptyMessage(10);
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
     * Created without a Looper, so it handles messages on the looper of the thread that constructs
     * the fragment; the null check drops results after detach.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(getActivity() == null){
                return false;
            }
            if(msg.what == 9){
                Toast.makeText(getActivity(),"网络请求失败，请检查您的网络。",Toast.LENGTH_SHORT).show();
            }
            if(msg.what == 10){
                // The adapter is recreated for each message 10, and the click listener is attached
                // to that new adapter.
                timeAdapter = new TimerOrderTimeAdapter(getActivity(),timeBeanList);
                timeRecycle.setAdapter(timeAdapter);
                timeAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                    @Override
                    public void OnItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                        time_id = timeBeanList.get(position).getTime_id();
                        // The adapter highlights by position and the full refresh redraws the old
                        // and new highlight.
                        timeAdapter.setSelectItem(position);
                        timeAdapter.notifyDataSetChanged();
                        // Unlike the resource picker, tapping the same slot again keeps it
                        // selected and rewrites the same id; commit writes before returning.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("get_time_id", getActivity().MODE_PRIVATE).edit();
                        editor.putString("time_id",time_id);
                        editor.commit();


                    }
                });
            }
            return false;
        }
    });
}
