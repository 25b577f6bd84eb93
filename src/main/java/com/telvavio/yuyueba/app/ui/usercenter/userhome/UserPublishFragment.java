/*
 * Shows one user's published items as a paged two-column grid inside a pull-to-refresh layout, or
 * an empty-state panel when there are none. onCreateView binds the views, reads the target userId
 * and isSelf flag from the arguments, sets up the grid, sends the first request and installs the
 * listeners. loadPublishes posts a signed, paged request. Its callback parses the reply and hands
 * the list to updateList, or calls finishLoading on failure. pageNum and loadingMore are shared by
 * the refresh and load-more listeners, the callback and updateList, and decide whether a reply
 * replaces the list or is appended to it.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserHomeData;
import com.telvavio.yuyueba.app.model.UserHomePublish;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.UserPublishInfoRecyclerAdapter;
import com.telvavio.yuyueba.app.widget.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.util.PreferenceHelper;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.RandomUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * description:用户的发布信息页面
 */
public class UserPublishFragment extends Fragment{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private UserPublishInfoRecyclerAdapter adapter;
    /**
     * Created together with adapter on the first non-empty reply, and it is the list that item
     * clicks index into; it stays null while every reply so far has been empty.
     */
    private List<UserHomePublish> publishes;
    @BindView(R.id.tvEmptyTip)
    TextView tvEmptyTip;
    @BindView(R.id.btnPublish)
    Button btnPublish;
    @BindView(R.id.llMyEmptyView)
    LinearLayout llMyEmptyView;
    @BindView(R.id.llElseEmptyView)
    LinearLayout llElseEmptyView;

    private UserBean user;
    private String userId;//通过arguments传递过来的userId

    /**
     * Set from the isSelf argument; it picks the empty-state text and whether the publish button
     * is shown.
     */
    private  boolean self = false;

    /**
     * 1-based page number sent with each request: refresh resets it to 1, load-more raises it, and
     * a failed load-more lowers it again.
     */
    private int pageNum = 1;

    private int pageSize = 30;

    /**
     * True while a load-more request is pending; it tells updateList to append rather than
     * replace, and tells finishLoading which spinner to stop.
     */
    private boolean loadingMore = false;

    private UserHomeData homeData;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_publish,container,false);
        // Views must be bound before initRecyclerView, loadPublishes and setListeners use them.
        unbinder = ButterKnife.bind(this,view);

        // loadPublishes calls user.getUserId(), so a stored user must exist here or the first
        // request throws.
        user = AppDatabase.getUser(getActivity());

        // Arguments are read before loadPublishes because userId goes into the request; with no
        // arguments userId stays null and self stays false.
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("userId");
            self = bundle.getBoolean("isSelf");
        }

        initRecyclerView();

        loadPublishes();

        setListeners();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; replies that arrive afterwards see refreshLayout as null
        // and return early.
        unbinder.unbind();

    }

    //加载发布的信息
    private void loadPublishes(){
        // Unix time in seconds; the same timestamp and nonce go into both the signed map and the
        // sent map, so the signature refers to the values actually sent.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);

        String nonceStr = RandomUtils.randomString(16);
        // The signature covers token, userId, requesterId, nonceStr and timestamp; the token is
        // only signed and not sent, while pageNum and pageSize are sent but not signed.
        SortedMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("token", PreferenceHelper.getInstance().getString("current_token"));
        signMap.put("userId",userId);
        signMap.put("requesterId",user.getUserId());
        signMap.put("nonceStr",nonceStr);
        signMap.put("timestamp",timestamp);

        SortedMap<String,String> map = new TreeMap<>();
        map.put("userId",userId);
        map.put("requesterId",user.getUserId());
        map.put("nonceStr",nonceStr);
        map.put("timestamp",timestamp);
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));

        // The TreeMap keeps the keys in ascending order when SignUtils.sign reads signMap.
        map.put("sign", SignUtils.sign("UTF-8", signMap));

        ApiClient mClient = new ApiClient(getActivity());
        mClient.post2(map, ApiUrls.USER_HOME_PUBLISH,new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                // The view may have been destroyed before the reply arrives, and every later step
                // touches bound views.
                if (refreshLayout == null){
                    return;
                }
                Result mResult = new Gson().fromJson(result,Result.class);
                if (mResult != null){
                    if (mResult.getStatus() == 200){

                        // Gson leaves data as a generic structure, so it is serialized again and
                        // parsed as UserHomeData.
                        homeData = new Gson().fromJson(new Gson().toJson(mResult.getData()),new TypeToken<UserHomeData>(){}.getType());

                        updateList(homeData.getPublishList());
                    }else {

                        ToastUtil.showShortToast(getActivity(),mResult.getErrorMessage());
                        finishLoading();
                    }
                }

            }

            @Override
            public void onError(String result) {
                if (refreshLayout != null){
                    ToastUtil.showShortToast(getActivity(),result);
                    finishLoading();
                }
            }
        });
    }

    //结束刷新或加载更多的状态
    private void finishLoading(){
        // A failed load-more undoes its page step: a request for page 3 drops pageNum back to 2,
        // so the next pull asks for page 3 again.
        if (loadingMore){
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
        }
    }

    private void setListeners(){

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1. loadingMore is cleared, so updateList
                // replaces the list.
                pageNum = 1;
                loadingMore = false;
                loadPublishes();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // loadingMore is set before the request so updateList appends the reply; the first
                // pull moves pageNum from 1 to 2.
                loadingMore = true;
                pageNum++;
                loadPublishes();
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),NewPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    //设置RecyclerView
    private void initRecyclerView(){
        // 10dp spacing for a two-column grid; the span count here must match the layout manager's
        // 2, or the column test in getItemOffsets picks the wrong items.
        recyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(10f),2));
        LinearLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(),2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * 更新List数据源
     */
    private void updateList(List<UserHomePublish> dataList) {
        // Both fields stay null until the first non-empty reply, so an empty first reply, and any
        // refresh that also comes back empty, return to this branch.
        if (publishes == null && adapter == null) {
            if (dataList != null && !dataList.isEmpty()) {
                publishes = new ArrayList<>();
                publishes.addAll(dataList);
                adapter = new UserPublishInfoRecyclerAdapter(getActivity(), publishes, new UserPublishInfoRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        Intent intent = new Intent(getActivity(),InfoDetailActivity.class);
                        intent.putExtra("publishId",publishes.get(pos).getPublishId());
                        startActivity(intent);
                    }
                });
                // Stable-id mode can only be changed before the adapter has observers, so this
                // call comes before setAdapter.
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llMyEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                if (refreshLayout != null){
                    refreshLayout.setVisibility(View.GONE);

                }
                llMyEmptyView.setVisibility(View.VISIBLE); //如果数据源为空，则显示页面为空的View
                if (self){
                    tvEmptyTip.setText("你还没有发布信息哦~");
                    btnPublish.setVisibility(View.VISIBLE);
                }else {
                    tvEmptyTip.setText("TA还没有发布信息哦~");
                    btnPublish.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            // Append case: new rows go after the current last index, so 30 existing rows plus 30
            // new ones notify positions 30 to 59.
            if (this.loadingMore){
                if (dataList != null && !dataList.isEmpty()){
                    int positionStart = publishes.size();
                    publishes.addAll(dataList);
                    adapter.notifyItemRangeInserted(positionStart, dataList.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();//用于更新加载更多的状态
            }else {
                // Refresh case: a non-empty page replaces every row; an empty one hides the list
                // and shows the empty panel, and publishes keeps its old rows.
                if (dataList != null && !dataList.isEmpty()) {
                    publishes.clear();
                    publishes.addAll(dataList);
                    adapter.notifyDataSetChanged();
                    llMyEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    llMyEmptyView.setVisibility(View.VISIBLE); //如果数据源为空，则显示页面为空的View
                    if (self){
                        tvEmptyTip.setText("你还没有发布信息哦~");
                        btnPublish.setVisibility(View.VISIBLE);
                    }else {
                        tvEmptyTip.setText("TA还没有发布信息哦~");
                        btnPublish.setVisibility(View.INVISIBLE);
                    }
                }

                // Stops the refresh spinner in both the replace and the empty outcome.
                refreshLayout.finishRefresh();

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面统计
        StatService.onPageStart(getActivity(), "UserPublishFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart so that the statistics service can pair the start
        // and end calls.
        StatService.onPageEnd(getActivity(),"UserPublishFragment");
    }

    //网格Item之间的间隔
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration{

        // 每个Item之间的间隔
        private int spacing;
        // Item一行就显示spanCount个view
        private int spanCount;

        /**
         * spacing is in pixels; spanCount must equal the grid's column count.
         */
        public RecyclerItemDecoration(int spacing,int spanCount) {

            this.spacing = spacing;

            this.spanCount = spanCount;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildPosition(view); // 获得RecyclerView中view的位置
            // With spanCount 2, positions 0, 2 and 4 leave remainder 0 and get no left gap, while
            // positions 1, 3 and 5 get spacing on their left, so the gap falls only between the
            // columns; every item gets spacing below it.
            if (position % spanCount == 0){
                //第一列
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }else {
                outRect.left = spacing;
                outRect.right = 0 ;
                outRect.top = 0;
                outRect.bottom = spacing;

            }

        }
    }
}
