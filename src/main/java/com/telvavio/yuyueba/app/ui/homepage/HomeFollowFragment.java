/*
 * Shows a paged list of followed-publish entries fetched with classifyId "concern", lets the user
 * follow or unfollow an entry's author, and requests a native express ad after rendered pages.
 * onCreateView binds the views, reads the cityName, areaName and depth arguments, wires the list
 * and refresh listeners, and then calls loadHomeData for page 1. loadHomeData hands each non-empty
 * page to renderList, which creates the adapter once, appends while loading is set, and otherwise
 * replaces the list. pageNum and loading are shared by the refresh listeners, loadHomeData and
 * stopLoading, which rolls pageNum back when a load-more fails or returns nothing.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.ads.InfoVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.ads.VipVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound view fields are null until ButterKnife.bind runs in onCreateView, and again after
 * unbinder.unbind in onDestroyView.
 */
public class HomeFollowFragment extends Fragment{

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.llRecyclerLayout)
    public LinearLayout llRecyclerLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * onLoadMore increments pageNum before requesting, and stopLoading decrements it when that
     * request yields no page. For example, 3 becomes 4, and an empty reply returns it to 3, so the
     * same page is asked for next time.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    public String cityName;
    public String areaName;
    public String depth;
    public HomeData homeData;
    /**
     * Created only when renderList receives its first non-empty page, so it is null before then.
     * Its indexes are the adapter positions that onFollowClick receives.
     */
    public List<Object> items;
    public CommonChildRecyclerViewAdapter recyclerAdapter;
    public Unbinder unbinder;
    /**
     * onLoadMore sets this before requesting the next page and makes no new request while it is
     * set. stopLoading and onRefresh clear it. While it is true, renderList appends instead of
     * replacing.
     */
    public boolean loading = false;
    /**
     * onDestroyView calls destroy on each non-null entry here.
     */
    public List<NativeExpressADData2> adDataList = new ArrayList<>();
    // 保存广告View与其位置的映射
    public HashMap<View, Integer> adViewPositions = new HashMap<View, Integer>();
    public NativeExpressAD2 nativeExpressAD;
    public UserBean user;

    /**
     * Divides the width in pixels by the density and adds 0.5 to round. For example, 1080 px at
     * density 3.0 gives 360.5, which loadAd truncates to 360. A non-positive density is treated as
     * 1.0, and a null context returns 0.
     */
    public static float getScreenWidthDp(Context context) {
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            if (density <= 0) {
                density = 1.0f;
            }

            float screenWidth = context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
            return screenWidth;
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_follow, container, false);
        // Binding has to come before the init calls below, because they use recyclerView and
        // refreshLayout directly.
        unbinder = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null){
            cityName = bundle.getString("cityName");
            areaName = bundle.getString("areaName");
            depth = bundle.getString("depth");
        }
        initViews();
        initRecyclerView();
        initRefresh();
        // The first request runs with pageNum 1 and loading false, so a non-empty result goes
        // through renderList's create branch.
        loadHomeData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Ads are destroyed before the view is torn down. unbinder.unbind then nulls the bound
        // view fields.
        for(NativeExpressADData2 ad:adDataList){
            if(ad!=null){
                ad.destroy();
            }
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        StatService.onPageEnd(getActivity(), "HomeFollowFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "HomeFollowFragment");
    }

    public final void initViews(){

    }

    /**
     * Posts a cancel-follow request. On status 200 it removes the entry at position from items and
     * tells the adapter about that single removal; otherwise it shows the server's error message,
     * or the request error, in a tip dialog. position is captured when the request is sent, so it
     * has to still index the same entry when the reply arrives.
     */
    public final void unfollowUser(String concernUserId, String beConcernUserId, final int position){
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", concernUserId);
        params.put("beConcernUserId", beConcernUserId);
        apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Result result = new Gson().fromJson(responseBody, Result.class);
                if (result.getStatus() == 200){
                    items.remove(position);
                    if (recyclerAdapter != null){
                        recyclerAdapter.setItems(items);
                        recyclerAdapter.notifyItemRemoved(position);
                    }
                }else{
                    //非正常200逻辑
                    CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
                }
            }

            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showTipDialog(getActivity(), "提示", errorMessage, "确定");
            }
        });
    }

    /**
     * On status 200 it sets mutualFans to 1 on the entry at position and redraws the whole list.
     * The cast needs that entry to be a HomeData.PromotePublishListEntity, which every item added
     * through loadHomeData is.
     */
    public final void followUser(String concernUserId, String beConcernUserId, final int position){
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", concernUserId);
        params.put("beConcernUserId", beConcernUserId);
        apiClient.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Result result = new Gson().fromJson(responseBody, Result.class);
                if (result.getStatus() == 200){
                    HomeData.PromotePublishListEntity currentLearnInfo = (HomeData.PromotePublishListEntity) items.get(position);
                    currentLearnInfo.setMutualFans(1);
                    items.set(position, currentLearnInfo);
                    if (recyclerAdapter != null){
                        recyclerAdapter.setItems(items);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }else{
                    //非正常200逻辑
                    CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
                }
            }

            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showTipDialog(getActivity(), "提示", errorMessage, "确定");
            }
        });
    }

    /**
     * Requests page pageNum of pageSize entries, adding userId only when the stored login flag is
     * set. A non-empty publish list is copied into homeList and passed to renderList with its
     * size. An empty list, a non-200 status or a request error calls stopLoading instead.
     */
    public final void loadHomeData(){
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("classifyId", "concern");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        if (isLogin) {
            user = AppDatabase.getUser(getActivity());
            params.put("userId", user.getUserId());
        }
        apiClient.get2(params, ApiUrls.HOME_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Result result = new Gson().fromJson(responseBody, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Re-serializes result.getData() and parses it with a HomeData type, so
                        // the list entries come back as HomeData types.
                        homeData = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<HomeData>() {
                                }.getType());
                        List<Object> homeList = new ArrayList<>();
                        // An empty page never reaches renderList; only stopLoading runs for it.
                        if (homeData.getPromotePublishList() != null && !homeData.getPromotePublishList().isEmpty()) {
                            // A detached fragment, or one without a view, skips rendering, since
                            // the adapter and its intents need an activity and the bound views.
                            if (getActivity() != null && getView() != null){
                                // Rendering goes ahead only when NetworkUtils.isActivityDestroyed
                                // returns false for the host activity.
                                boolean isWifi = NetworkUtils.isActivityDestroyed(getActivity());
                                if (!isWifi){
                                    for(int i = 0; i < homeData.getPromotePublishList().size(); i ++){
                                        homeList.add(homeData.getPromotePublishList().get(i));
                                    }
                                    renderList(homeList, homeData.getPromotePublishList().size());
                                }
                            }
                        } else {
                            stopLoading();
                        }
                    } else {
                        stopLoading();
                        // The toast includes the returned status code, for example "获取数据失败:500".
                        ToastUtil.showShortToast(getActivity(), "获取数据失败:" + result.getStatus());
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                stopLoading();
                ToastUtil.showShortToast(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Undoes onLoadMore's increment only while a load-more is marked in progress. For the first
     * load or a refresh, loading is false, so pageNum stays at 1. For example, pageNum 4 with
     * loading true becomes 3 with loading false.
     */
    private void stopLoading() {
        if (loading) {
            loading = false;
            pageNum--;
        }
    }

    public final void initRefresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 with loading cleared, so renderList replaces
                // the list instead of appending to it.
                pageNum = 1;
                loading = false;
                loadHomeData();
                // Closes the header after 1000 ms whether or not the request has returned.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A new page is requested only while no load-more is marked in progress. The
                // footer is closed after 1000 ms either way.
                if (!loading){
                    loading = true;
                    pageNum = pageNum + 1;
                    loadHomeData();
                }
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With no item animator, removals and range inserts apply without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(linearLayoutManager);
        // recyclerAdapter is non-null here only when the view is created again after a list was
        // already built. In that case the existing adapter and its items are attached again.
        if (recyclerAdapter != null) {
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    /**
     * Chooses one of three paths. With no items and no adapter yet, a non-empty page creates both
     * and shows the list, while an empty one shows the empty layout. With loading set, a non-empty
     * page is appended. Otherwise the page replaces items, or an empty page shows the empty
     * layout. Non-empty pages then trigger loadAd with dataSize.
     */
    public final void renderList(List<Object> data, int dataSize) {
        if (items == null && recyclerAdapter == null) {
            if (data != null && !data.isEmpty()) {
                items = new ArrayList<>();
                items.addAll(data);
                recyclerAdapter = new CommonChildRecyclerViewAdapter(getActivity(), items);
                recyclerAdapter.setListener(new CommonChildRecyclerViewAdapter.ItemActionListener() {
                    @Override
                    public void onInfoClick(int itemType, int productId) {
                        // itemType 1 opens InfoDetailActivity with an int publishId. itemType 2
                        // opens ProductDetailActivity with productId widened to long. Any other
                        // type does nothing.
                        if (itemType == 1) {
                            Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                            intent.putExtra("publishId", productId);
                            startActivity(intent);
                        }else if (itemType == 2){
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            intent.putExtra("productId", (long)productId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFollowClick(int position, int followId) {
                        // followId 0 follows the author, and 1 or 2 unfollow; any other value does
                        // nothing. In both cases a signed-out user is sent to WeChatLoginActivity
                        // instead.
                        switch (followId){
                            case 0:
                                //去关注
                                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                                if (isLogin) {
                                    user = AppDatabase.getUser(getActivity());
                                    HomeData.PromotePublishListEntity currentLearnInfo = (HomeData.PromotePublishListEntity) items.get(position);
                                    followUser(user.getUserId(), String.valueOf(currentLearnInfo.getUserId()), position);
                                } else {
                                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            case 1:
                            case 2:
                                //取消关注
                                boolean isCurrentLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                                if (isCurrentLogin) {
                                    user = AppDatabase.getUser(getActivity());
                                    HomeData.PromotePublishListEntity currentLearnInfo = (HomeData.PromotePublishListEntity) items.get(position);
                                    unfollowUser(user.getUserId(), String.valueOf(currentLearnInfo.getUserId()), position);
                                } else {
                                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onVideoClick(int publishId, String coverImageUrl, String title, String videoUrl, int goldCount) {
                        // Playing a video requires the stored login flag; a signed-out user goes
                        // to the login screen.
                        boolean isCurrentLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                        if (isCurrentLogin){
                            Intent intent = new Intent(getActivity(), InfoVideoAdsActivity.class);
                            intent.putExtra("publishId", publishId);
                            intent.putExtra("goldCount", goldCount);
                            intent.putExtra("coverImageUrl", coverImageUrl);
                            intent.putExtra("videoTitle", title);
                            intent.putExtra("videoUrl", videoUrl);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onVipVideoClick(String coverImageUrl, String videoUrl) {
                        // Unlike onVideoClick, no login check comes before this.
                        Intent intent = new Intent(getActivity(), VipVideoAdsActivity.class);
                        intent.putExtra("coverImageUrl", coverImageUrl);
                        intent.putExtra("videoUrl", videoUrl);
                        startActivity(intent);
                    }
                });
                // A missing or finishing activity stops here, after the adapter is created but
                // before it is attached. items and recyclerAdapter therefore stay set, and later
                // pages take the append or replace paths.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.setAdapter(recyclerAdapter);
                rlEmptyLayout.setVisibility(View.GONE);
                llRecyclerLayout.setVisibility(View.VISIBLE);
                loadAd(dataSize);
            } else {
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (loading) {
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                recyclerAdapter.setItems(items);
                // The inserted range starts at the old size. For example, 10 items plus a page of
                // 10 notifies positions 10 through 19.
                recyclerAdapter.notifyItemRangeInserted(items.size() - data.size(), data.size());
                loadAd(dataSize);
            }
        } else {
            if (data != null && !data.isEmpty()) {
                // The replace path, used after a refresh, swaps the whole list and redraws
                // everything.
                items.clear();
                items.addAll(data);
                recyclerAdapter.setItems(items);
                recyclerAdapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                llRecyclerLayout.setVisibility(View.VISIBLE);
                loadAd(dataSize);
            } else {
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Each call creates a new NativeExpressAD2 that replaces the field, then requests one ad sized
     * to the screen width in dp minus 30 by 300. FollowAdLoadCallback receives this fragment and
     * dataSize.
     */
    public final void loadAd(int dataSize){
        nativeExpressAD = new NativeExpressAD2(getActivity(), "YOUR_AD_POSITION_ID", new FollowAdLoadCallback(this, dataSize));
        nativeExpressAD.setAdSize((int) getScreenWidthDp(getContext()) - 30, 300);
        nativeExpressAD.loadAd(1);
    }

}
