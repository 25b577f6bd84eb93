/*
 * Shows a paged, pull-to-refresh list of publish items for one classify_id, loaded from
 * UrlPath.NEW_PUBLISH_DATA. The query is kept in fields: page number value, sort or sorts, the
 * location source in type, and the keyword searchContent. EventBus subscribers and the
 * MainActivity.CallBack getResult change these fields and call getHomeItemUrl. That method fetches
 * on a new thread through OkHttp and posts each parsed page back to handler, which replaces or
 * appends homeItemBeanList and drives the views through message codes 5 to 8. Each fetch also
 * posts a MapEvent carrying the same query parameters.
 */
package com.telvavio.yuyueba.fragment;

import app.api.ApiUrls;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.HomeItemRecyclerViewAdapter;
import com.telvavio.yuyueba.bean.HomeItemBean;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.PostionEvent;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.MapEvent;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.bean.newbean.PublishEvent;
import com.telvavio.yuyueba.bean.newbean.SearchEvent;
import com.telvavio.yuyueba.bean.newbean.SortEvent;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.MainActivity;
import com.telvavio.yuyueba.ui.activity.New.MainAcitivity;
import com.telvavio.yuyueba.ui.activity.New.NewDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class RecommendFragment extends Fragment implements MainActivity.CallBack,Serializable {
    XRecyclerView xRecyclerView;
    private MaterialRefreshLayout materialRefreshLayout;
    HomeItemRecyclerViewAdapter adapter;
    /**
     * The list the adapter shows. A page-1 load replaces it with a new list, and a load-more
     * appends to it in place.
     */
    private List<NewHomeItemBean> homeItemBeanList = new ArrayList<>();
    /**
     * Holds only the page most recently fetched by a load-more, before it is appended to
     * homeItemBeanList.
     */
    private List<NewHomeItemBean> homeItemBeanList1 = new ArrayList<>();
    /**
     * The sort parameter used when type is 1 or 2. It starts as "2" and is replaced by getResult.
     */
    private String sort = "2";
    /**
     * Read from DBUtils. A null longitude means no location is stored yet, so fetching waits on
     * message 7.
     */
    HomeLocationBean homeLocationBean = new HomeLocationBean();
    /**
     * A 1-based page number. Refreshes and PublishEvent reset it to 1 and onLoadMore adds 1. A
     * failed or empty load-more takes it back down, so page 2 becomes 3 and then returns to 2.
     */
    private int value = 1;
    private List<Map<String, Object>> data = new ArrayList<>();
    /**
     * Marks the request in flight as a next-page load. The response is then appended and not used
     * as a replacement, and a failure rolls value back.
     */
    private boolean isLoadMore = false;
    private ProgressDialog mProgressDialog;
    /**
     * Picks the query source: 1 uses the stored home location with sort, 2 uses the PostionEvent
     * coordinates with sort, and 3 uses the stored location with sorts.
     */
    private int type = 1;
    /**
     * Set by the last PostionEvent. The coordinates are used only when type is 2, and address goes
     * into every MapEvent.
     */
    private String latitude, longitude, address;
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * The search keyword, empty until a SearchEvent arrives. It is URI-encoded into every later
     * request.
     */
    private String searchContent = "";
    /**
     * The sort from the last SortEvent, used only when type is 3.
     */
    private String sorts;
    @Override
    public void onResume() {
        super.onResume();
        // Starts StatService page timing under "RecommendFragment", which onPause closes with the
        // same name.
        StatService.onPageStart(getActivity(), "RecommendFragment");
    }

    /**
     * 功能：百度API数据统计：结束页面统计
     */
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "RecommendFragment");
    }
    /**
     * Callbacks from the network threads only post message codes here, so list and view updates
     * run on the thread that created the fragment: 5 is a failed request, 6 means data is ready, 7
     * retries the location lookup and 8 means there are no more pages. Messages arriving after the
     * fragment is detached are dropped.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            if (msg.what == 5) {
                Toast.makeText(getActivity(), "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
                materialRefreshLayout.finishRefresh();
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // A failed next-page load undoes onLoadMore's increment, so the next scroll asks
                // again for the same page.
                if (isLoadMore) {
                    isLoadMore = false;
                    value--;
                }
            }
            if (msg.what == 6) {
                try {
                    // The progress dialog is created only by the SortEvent subscriber, which is
                    // also the only place type is set to 3.
                    if (type == 3) {
                        mProgressDialog.dismiss();
                    }
                    materialRefreshLayout.finishRefresh();
                    xRecyclerView.refreshComplete();
                    xRecyclerView.refreshComplete();
                    // A null adapter means the list was just replaced, so a new adapter is bound
                    // to the new list object. Otherwise the same list grew and a notify is enough.
                    if (adapter == null) {
                        adapter = new HomeItemRecyclerViewAdapter(getActivity(), homeItemBeanList);
                        xRecyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The listener is set again after every load. Position indexes
                    // homeItemBeanList, and the id and distance travel as strings built with "" +.
                    adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                        @Override
                        public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            NewHomeItemBean homeItemBean = homeItemBeanList.get(position);
                            Intent intent = new Intent(getActivity(), NewDetailActivity.class);
                            intent.putExtra("publish_id", "" + homeItemBean.getPublishId());
                            intent.putExtra("distance", "" + homeItemBean.getDistance());
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == 7) {
                Log.e("RecommendFragment", "进来一次");
                // Re-reads the stored location. While the longitude is still null, message 7 is
                // reposted at once, so this polls until a location row exists and then fetches.
                homeLocationBean = DBUtils.queryHomeLocation(getActivity());
                if (homeLocationBean.getLongitude() == null) {
                    handler.sendEmptyMessage(7);
                } else {
                    getHomeItemUrl();
                }
            }
            if (msg.what == 8) {
                Toast.makeText(getActivity(), "已经没有数据", Toast.LENGTH_SHORT).show();
                xRecyclerView.loadMoreComplete();
            }
            return false;
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishEvent event) {
        value = 1;
        getHomeItemUrl();
    }

    public RecommendFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 the classify id.
     * @return A new instance of fragment RecommendFragment.
     */
    public static RecommendFragment newInstance(String param1) {
        // Puts classify_id into the arguments. onCreate reads them back without a null check, so
        // the fragment must be created through this method.
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString("classify_id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private String classify_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classify_id = getArguments().getString("classify_id");
        // The stored user supplies the user_id sent with every list request.
        userDetailBean = DBUtils.queryUserDetail(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        materialRefreshLayout = view.findViewById(R.id.refresh);
        xRecyclerView = view.findViewById(R.id.homepage_recyclerview);
        homeLocationBean = DBUtils.queryHomeLocation(getActivity());
        // Without a stored location the first fetch is deferred to the message 7 polling loop.
        if (homeLocationBean.getLongitude() == null) {
            handler.sendEmptyMessage(7);
        } else {
            getHomeItemUrl();
        }
        // The guard avoids registering twice, because onHiddenChanged can also register and
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MainAcitivity mainActivity = (MainAcitivity) getActivity();


        initData();
        // The refresh layout only handles pull-down. Paging goes through XRecyclerView's
        // onLoadMore instead.
        materialRefreshLayout.setLoadMore(false);
        return view;
    }

    private void initData() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                value = 1;
                getHomeItemUrl();
                System.out.println("下拉刷新" + value);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setPullRefreshEnabled(true);
        // XRecyclerView's own onRefresh is empty because pull-down is handled by
        // materialRefreshLayout.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The flag is set before the fetch so the response is appended. For example, with
                // page 1 shown, value becomes 2 and page 2 is requested.
                isLoadMore = true;
                value++;
                getHomeItemUrl();
                System.out.println("下拉加载" + value);
            }
        });
    }


    /**
     * 联网查询附近所有数据
     */
    private void getHomeItemUrl() {
        // Each call starts its own thread and OkHttp client. The enqueued callbacks run off the
        // main thread, so they hand results to handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();

                Log.e("RecommendFragment",sort);
                Log.e("classifyId",classify_id);
                Request home;
                // The three branches differ only in the coordinates and sort sent. Each posts a
                // MapEvent with the same values and its type as the last argument, so a map
                // subscriber can mirror the query. Only the keyword is URI-encoded, and the other
                // values are concatenated as they are.
                if (type == 1) {
                    EventBus.getDefault().post(new MapEvent(sort,value+"",classify_id,searchContent,homeLocationBean.getLongitude(),  homeLocationBean.getLatitude(),address,"1"));
                    home = new Request.Builder().url(UrlPath.NEW_PUBLISH_DATA + "?page=" + value + "&classify_id=" + classify_id+"&sort="+sort+"&longitude="+homeLocationBean.getLongitude()+"&latitude="+homeLocationBean.getLatitude()+"&user_id="+userDetailBean.getUserId()+"&keyword="+Uri.encode(searchContent)).get().build();
                } else if (type == 2) {
                    EventBus.getDefault().post(new MapEvent(sort,value+"",classify_id,searchContent,longitude,  latitude,address,"2"));
                    home = new Request.Builder().url(UrlPath.NEW_PUBLISH_DATA + "?page=" + value + "&classify_id=" + classify_id+"&sort="+sort+"&longitude="+longitude+"&latitude="+latitude+"&user_id="+ userDetailBean.getUserId()+"&keyword="+Uri.encode(searchContent)).get().build();
                } else {
                    EventBus.getDefault().post(new MapEvent(sorts,value+"",classify_id,searchContent,homeLocationBean.getLongitude(),  homeLocationBean.getLatitude(),address,"3"));
                    home = new Request.Builder().url(UrlPath.NEW_PUBLISH_DATA + "?page=" + value + "&classify_id=" + classify_id+"&sort="+ sorts+"&longitude="+homeLocationBean.getLongitude()+"&latitude="+homeLocationBean.getLatitude()+"&user_id="+ userDetailBean.getUserId()+"&keyword="+Uri.encode(searchContent)).get().build();
                }
                System.out.println("首页请求数据" + UrlPath.NEW_PUBLISH_DATA + "?page=" + value + "&classify_id=" + classify_id+"&sort="+ sort+"&longitude="+homeLocationBean.getLongitude()+"&latitude="+homeLocationBean.getLatitude()+"&user_id="+ userDetailBean.getUserId()+"&keyword="+searchContent);
                okHttpClient.newCall(home).enqueue(new Callback() {


                    @Override
                    public void onFailure(Call call, IOException e) {

                        System.out.println("网络问题");
                        e.printStackTrace();
                        // Code 5 shows the error, stops both refresh indicators and rolls back a
                        // pending load-more page.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // A response whose status is not "200" is reported as a failed
                            // request; one that has no data field sends no message.
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                                if (jsonObject.has("data")) {
                                    JSONArray datas = jsonObject.getJSONArray("data");
                                    System.out.println("页数" + value + "查看返回数据" + datas);
                                    // Gson maps the data array into the item list. An empty array
                                    // yields an empty list, which counts as the last page when
                                    // loading more.
                                    final List<NewHomeItemBean> items = new Gson().fromJson(datas.toString(), new TypeToken<List<NewHomeItemBean>>() {
                                    }.getType());
                                    // The list and adapter are only changed on the handler's thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isLoadMore) {
                                                isLoadMore = false;
                                                homeItemBeanList1 = items;
                                                if (homeItemBeanList1 != null && homeItemBeanList1.size() > 0) {
                                                    homeItemBeanList.addAll(homeItemBeanList1);
                                                    handler.sendEmptyMessage(6);
                                                } else {
                                                    // no more pages: step back to the last page that had data
                                                    value--;
                                                    handler.sendEmptyMessage(8);
                                                }
                                            } else {
                                                // Dropping the adapter before replacing the list
                                                // makes code 6 bind a fresh adapter to the new list
                                                // object.
                                                adapter = null;
                                                homeItemBeanList = items;
                                                handler.sendEmptyMessage(6);
                                            }
                                        }
                                    });
                                }
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();


    }

    @Override
    public void getResult(String sorts) {
        // The MainActivity.CallBack result becomes the sort for types 1 and 2. The fetch reuses
        // the current page number without resetting it.
        sort = sorts;
        getHomeItemUrl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(String searchResult) {
        initSearchUrl(searchResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SortEvent event) {
        System.out.println("onEventMainThread收到了消息：" + event.getSort());
        // The dialog is dismissed by code 6 while type is 3. Setting it cancelable lets the user
        // close it with back.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "loading...");
        mProgressDialog.setCancelable(true);
        sorts = event.getSort();
        // Type 3 stays in force until a PostionEvent switches it to 1 or 2.
        type = 3;
        getHomeItemUrl();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(PostionEvent event) {
        System.out.println("onEventMainThread收到了消息：" + event.getLongitude()+"photo"+event.getLatitude()+event.getAddress());
        // positionType "1" goes back to the stored home location and ignores the event's
        // coordinates in the URL. Any other value uses the event's coordinates. The address is
        // kept in both cases.
        if (event.getPositionType().equals("1")){
            type =1;
        }else{
            type=2;
        }
        longitude = event.getLongitude();
        latitude = event.getLatitude();
        address = event.getAddress();
        getHomeItemUrl();


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        System.out.println("onEventMainThread收到了消息：" + event.getSearch());
        // The keyword applies to this and all later list requests until another SearchEvent
        // replaces it.
        searchContent=event.getSearch();
        getHomeItemUrl();

    }


    /**
     * 联网查询所有的搜索内容的列表数据
     */
    private void initSearchUrl(final String content) {
        // Searches by POSTing the stored location, a fixed page of 1 and the publish name. The
        // result replaces the list as a page-1 load does, but searchContent is not changed, so
        // later refreshes and pages go back through getHomeItemUrl without this term.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                final FormBody body = new FormBody.Builder()

                        .add("longitude", homeLocationBean.getLongitude())
                        .add("latitude", homeLocationBean.getLatitude())

                        .add("page", "1")
                        .add("publish_name", content)
                        .build();
                // The endpoint is resolved through ApiUrls.server from the full URL and the path
                // given.
                Request home = new Request.Builder().url(ApiUrls.server("http://www.app-service.example/app/publish/search.php", "/app/publish/search.php")).post(body).build();
                okHttpClient.newCall(home).enqueue(new Callback() {


                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only a 200 status with a data array changes the list. Only a
                            // JSONException reports a failure through code 5.
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                                if (jsonObject.has("data")) {
                                    JSONArray datas = jsonObject.getJSONArray("data");
                                    final List<NewHomeItemBean> items = new Gson().fromJson(datas.toString(), new TypeToken<List<NewHomeItemBean>>() {
                                    }.getType());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter = null;
                                            homeItemBeanList = items;
                                            handler.sendEmptyMessage(6);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stops receiving events. Showing it again re-registers it unless it is
        // already registered.
        if (hidden) {
            EventBus.getDefault().unregister(this);
        } else if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus holds no reference to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
