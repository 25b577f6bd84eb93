/*
 * Shows a paged feed of published items in a RecyclerView, with pull-to-refresh and load-more, and
 * requests one native express ad after each page that has items. loadHomeData fetches a page for
 * the current area and page number; its callback hands the items to showList. The first time data
 * arrives, showList builds the list and the adapter; while loading more it appends; otherwise it
 * replaces the list. In each of these cases it then calls loadAd. Area changes arrive as EventBus
 * map events that reset to page one and reload. isLoadingMore, pageNum, dataList and the adapter
 * are shared with the refresh listeners and with the ad callback classes, which reach them through
 * static accessors.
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
import com.telvavio.yuyueba.app.model.Area;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChildFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.llRecyclerLayout)
    public LinearLayout llRecyclerLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public Unbinder unbinder;

    /**
     * This is 1-based. It is incremented before a load-more request and stepped back by
     * cancelLoadMore when that request brings nothing.
     */
    public int pageNum = 1;

    public int pageSize = 10;

    /**
     * Set when a load-more starts and cleared by a refresh, by a failed or empty load-more, or by
     * the ad callbacks (no ad, render failure or render success). While it is true, further
     * load-more gestures are ignored and
     * showList appends instead of replacing.
     */
    public boolean isLoadingMore = false;

    /**
     * It stays null until the first non-empty page. showList treats dataList and adapter both
     * being null as the first fill.
     */
    public CommonChildRecyclerViewAdapter adapter;

    public HomeData homeData;
    /**
     * Sent as a request parameter; onCityClick sets it and onLocateSelect clears it, so the first
     * load goes out without it.
     */
    public String areaId;
    public String cityName;
    public String areaName;
    public String depth;

    /**
     * The fragment's own copy of the feed, holding item entities and, after ads render, ad views;
     * the adapter receives it through setItems.
     */
    public List<Object> dataList;

    public UserBean currentUser;

    /**
     * A new loader replaces this on every loadAd call.
     */
    public NativeExpressAD2 nativeExpressAd;
    /**
     * Every ad that rendered with a view is added here; onDestroyView destroys each one.
     */
    public List<NativeExpressADData2> adDataList = new ArrayList<>();
    /**
     * Maps an ad view to the list index it was given when it was inserted.
     */
    public HashMap<View, Integer> adPositions = new HashMap<>();

    /**
     * Each Map posted on the bus reaches both handlers, so the "event" key selects the right one.
     * Depths 1 and 2 set both names to the city name, depth 3 uses the short name as areaName, and
     * any other depth keeps the previous names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSelect(Map<String, Object> event) {
        if (event.containsKey("event") && event.get("event").equals("onLocateSelect")) {
            Area area = (Area) event.get("area");
            if (area.getDepth() == 1) {
                this.cityName = area.getCityName();
                this.areaName = area.getCityName();
            } else if (area.getDepth() == 2) {
                this.cityName = area.getCityName();
                this.areaName = area.getCityName();
            } else if (area.getDepth() == 3) {
                this.cityName = area.getCityName();
                this.areaName = area.getShortName();
            }
            this.depth = String.valueOf(area.getDepth());
            this.areaId = null;
            this.pageNum = 1;
            loadHomeData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityClick(Map<String, Object> event) {
        if (event.containsKey("event") && event.get("event").equals("onCityClick")) {
            // The Area cast relies on the poster putting an Area under "area".
            Area area = (Area) event.get("area");
            this.cityName = area.getCityName();
            this.areaName = area.getCityName();
            this.depth = String.valueOf(area.getDepth());
            // Unlike onLocateSelect, which clears areaId, this handler sets it.
            this.areaId = String.valueOf(area.getId());
            this.pageNum = 1;
            loadHomeData();
        }
    }

    /**
     * The views must be bound before initRecyclerView and initRefresh use them. The arguments fill
     * the area names before the first loadHomeData, and register is matched by unregister in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home_child, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        EventBus.getDefault().register(this);
        currentUser = AppDatabase.getUser(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            cityName = args.getString("cityName");
            areaName = args.getString("areaName");
            depth = args.getString("depth");
        }
        onViewsReady();
        initRecyclerView();
        initRefresh();
        loadHomeData();
        return contentView;
    }

    public final void onViewsReady() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with onPageStart in onResume under the same page name.
        StatService.onPageEnd(getActivity(), "HomeChildFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "HomeChildFragment");
    }

    /**
     * Posts an unfollow request. On status 200 it sets mutualFans to 0 on the entity at position
     * and redraws the whole list; any other status shows the server's message. position must still
     * index a PromotePublishListEntity in dataList when the reply arrives, since the item there is
     * cast to that type.
     */
    public final void requestUnfollow(String concernUserId, String beConcernUserId, final int position) {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", concernUserId);
        params.put("beConcernUserId", beConcernUserId);
        client.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                if (result.getStatus() == 200) {
                    HomeData.PromotePublishListEntity entity = (HomeData.PromotePublishListEntity) getPromoteList(HomeChildFragment.this).get(position);
                    entity.setMutualFans(0);
                    getPromoteList(HomeChildFragment.this).set(position, entity);
                    if (getAdapter(HomeChildFragment.this) != null) {
                        getAdapter(HomeChildFragment.this).setItems(getPromoteList(HomeChildFragment.this));
                        getAdapter(HomeChildFragment.this).notifyDataSetChanged();
                    }
                } else {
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
     * This mirrors requestUnfollow, calling the follow endpoint and setting mutualFans to 1 on
     * success.
     */
    public final void requestFollow(String concernUserId, String beConcernUserId, final int position) {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", concernUserId);
        params.put("beConcernUserId", beConcernUserId);
        client.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                if (result.getStatus() == 200) {
                    HomeData.PromotePublishListEntity entity = (HomeData.PromotePublishListEntity) getPromoteList(HomeChildFragment.this).get(position);
                    entity.setMutualFans(1);
                    getPromoteList(HomeChildFragment.this).set(position, entity);
                    if (getAdapter(HomeChildFragment.this) != null) {
                        getAdapter(HomeChildFragment.this).setItems(getPromoteList(HomeChildFragment.this));
                        getAdapter(HomeChildFragment.this).notifyDataSetChanged();
                    }
                } else {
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
     * Requests the page given by pageNum for the current area. userId is sent only when the stored
     * login flag is true, and the user is reread from the database for it.
     */
    public final void loadHomeData() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("classifyId", "recommend");
        params.put("areaName", areaName);
        params.put("cityName", cityName);
        params.put("areaId", areaId);
        params.put("depth", depth);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            currentUser = AppDatabase.getUser(getActivity());
            params.put("userId", currentUser.getUserId());
        }
        client.get2(params, ApiUrls.HOME_DATA, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                // A null parse result is ignored, leaving isLoadingMore and pageNum unchanged.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // result.getData() is turned back into JSON and parsed again, to convert
                        // it into a typed HomeData.
                        homeData = new Gson()
                                .fromJson(
                                        new Gson().toJson(result.getData()),
                                        new TypeToken<HomeData>() {
                                        }.getType());
                        // The items are copied into a List<Object>, because showList and the
                        // adapter hold mixed entries.
                        List<Object> localDataList = new ArrayList<>();
                        if (homeData.getPromotePublishList() != null && !homeData.getPromotePublishList().isEmpty()) {
                            // Skipped when the host activity or the view is gone, because showList
                            // touches views and uses the activity as the ad context.
                            if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                                if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity()) && recyclerView != null) {
                                    for (int i = 0; i < homeData.getPromotePublishList().size(); i++) {
                                        localDataList.add(homeData.getPromotePublishList().get(i));
                                    }
                                    // The page's item count becomes the ad position, so the ad is
                                    // placed relative to the end of this page.
                                    showList(localDataList, homeData.getPromotePublishList().size());
                                }
                            }
                        } else {
                            // An empty page ends a load-more and steps the page back: if page 3
                            // comes back empty, pageNum returns to 2 and the next gesture asks for
                            // page 3 again.
                            cancelLoadMore();
                        }
                    } else {
                        cancelLoadMore();
                        ToastUtil.showShortToast(getActivity(), "获取首页数据失败:" + result.getStatus());
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                cancelLoadMore();
                ToastUtil.showShortToast(getActivity(), errorMessage);
            }
        });
    }

    /**
     * It acts only while a load-more is running, so failures after a refresh or an area change
     * leave pageNum alone.
     */
    private void cancelLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNum--;
        }
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isLoadingMore = false;
                reloadData(HomeChildFragment.this);
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The guard keeps a second gesture from bumping pageNum again while a load-more is
                // pending; finishLoadMore still runs, so the indicator closes even when the
                // gesture is ignored.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    reloadData(HomeChildFragment.this);
                }
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void initRecyclerView() {
        // With the item animator removed, the inserts and removals that the ad callbacks notify
        // take effect without animation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter field outlives the view, so a recreated view gets the existing adapter
        // again; on first creation it is null and showList attaches it later.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public static void reloadData(HomeChildFragment fragment) {
        fragment.loadHomeData();
    }

    /**
     * Returns the live dataList as a raw List, so callers can read and change it in place and
     * insert View objects into it.
     */
    public static List getPromoteList(HomeChildFragment fragment) {
        return fragment.dataList;
    }

    public static CommonChildRecyclerViewAdapter getAdapter(HomeChildFragment fragment) {
        return fragment.adapter;
    }

    public static HomeData getHomeData(HomeChildFragment fragment) {
        return fragment.homeData;
    }

    public static UserBean getCurrentUser(HomeChildFragment fragment) {
        return fragment.currentUser;
    }

    public static List getAdDataList(HomeChildFragment fragment) {
        return fragment.adDataList;
    }

    public static HashMap getAdPositions(HomeChildFragment fragment) {
        return fragment.adPositions;
    }

    public static boolean isLoadingMore(HomeChildFragment fragment) {
        return fragment.isLoadingMore;
    }

    public static int setPageNum(HomeChildFragment fragment, int pageNum) {
        fragment.pageNum = pageNum;
        return pageNum;
    }

    public static int incrementPageNum(HomeChildFragment fragment) {
        return ++fragment.pageNum;
    }

    public static UserBean setCurrentUser(HomeChildFragment fragment, UserBean currentUser) {
        fragment.currentUser = currentUser;
        return currentUser;
    }

    public static HomeData setHomeData(HomeChildFragment fragment, HomeData homeData) {
        fragment.homeData = homeData;
        return homeData;
    }

    public static boolean setLoadingMore(HomeChildFragment fragment, boolean loadingMore) {
        fragment.isLoadingMore = loadingMore;
        return loadingMore;
    }

    /**
     * There are three cases. If dataList and adapter are both null, this is the first fill and
     * both are built. If a load-more is running, the items are appended. Otherwise the list is
     * replaced. homeDataListsize is passed on to loadAd as the ad position.
     */
    public final void showList(final List<Object> datas, final int homeDataListsize) {
        if (this.dataList == null && this.adapter == null) {
            if (datas != null && !datas.isEmpty()) {
                dataList = new ArrayList<>();
                dataList.addAll(datas);

                adapter = new CommonChildRecyclerViewAdapter(getActivity(), datas);

                adapter.setListener(new CommonChildRecyclerViewAdapter.ItemActionListener() {
                    @Override
                    public void onInfoClick(int infoType, int infoId) {
                        // An infoType other than 1 or 2 does nothing.
                        if (infoType == 1) { //资讯
                            Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                            intent.putExtra("publishId", infoId);
                            startActivity(intent);
                        } else if (infoType == 2) { //好物
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            // productId goes out as a long while publishId above is an int, so
                            // each receiving activity must read the matching type.
                            intent.putExtra("productId", (long) infoId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onVideoClick(int publishId, String coverImageUrl, String videoTitle, String videoUrl, int goldCount) {
                        // The rewarded video screen needs a login; without one the login screen
                        // opens instead. The VIP video below has no such check.
                        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                            Intent intent = new Intent(getActivity(), InfoVideoAdsActivity.class);
                            intent.putExtra("publishId", publishId);
                            intent.putExtra("goldCount", goldCount);
                            intent.putExtra("coverImageUrl", coverImageUrl);
                            intent.putExtra("videoTitle", videoTitle);
                            intent.putExtra("videoUrl", videoUrl);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onVipVideoClick(String coverImageUrl, String videoUrl) {
                        Intent intent = new Intent(getActivity(), VipVideoAdsActivity.class);
                        intent.putExtra("coverImageUrl", coverImageUrl);
                        intent.putExtra("videoUrl", videoUrl);
                        startActivity(intent);
                    }

                    @Override
                    public void onFollowClick(int position, int showFollow) {
                        // showFollow 0 leads to a follow, 1 or 2 to an unfollow, and any other
                        // value is ignored. position indexes dataList, and the item there is cast
                        // to an entity.
                        switch (showFollow) {
                            case 0://关注
                                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                                    currentUser = AppDatabase.getUser(getActivity());
                                    HomeData.PromotePublishListEntity entity = (HomeData.PromotePublishListEntity) getPromoteList(HomeChildFragment.this).get(position);
                                    followUser(HomeChildFragment.this, currentUser.getUserId(), String.valueOf(entity.getUserId()), position);
                                } else {
                                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            case 1:
                            case 2:
                                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                                    currentUser = AppDatabase.getUser(getActivity());
                                    HomeData.PromotePublishListEntity entity = (HomeData.PromotePublishListEntity) getPromoteList(HomeChildFragment.this).get(position);
                                    unfollowUser(HomeChildFragment.this, currentUser.getUserId(), String.valueOf(entity.getUserId()), position);
                                } else {
                                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                                    startActivity(intent);
                                }

                                break;
                        }
                    }
                });
                // If the activity is finishing, the adapter is built but not attached and no ad is
                // requested.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    llRecyclerLayout.setVisibility(View.VISIBLE);
                    loadAd(homeDataListsize);
                }
            } else {
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (isLoadingMore) {
                if (datas != null && !datas.isEmpty()) {
                    // The old size is the first new index: with 10 items and 10 more, the insert
                    // is reported at 10 with a count of 10.
                    int start = dataList.size();
                    dataList.addAll(datas);
                    adapter.setItems(dataList);
                    adapter.notifyItemRangeInserted(start, datas.size());
                    loadAd(homeDataListsize);
                }
            } else {
                if (datas != null && !datas.isEmpty()) {
                    // A refresh swaps in a fresh list holding only the new items, so ad views
                    // inserted earlier drop out of the feed while their ads stay in adDataList.
                    dataList = new ArrayList<>();
                    dataList.addAll(datas);
                    adapter.setItems(dataList);

                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    llRecyclerLayout.setVisibility(View.VISIBLE);
                    loadAd(homeDataListsize);
                } else {
                    llRecyclerLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void loadAd(int position) {
        // Each page gets its own loader and callback, and the callback carries that page's item
        // count for the insertion offset.
        nativeExpressAd = new NativeExpressAD2(getActivity(), "YOUR_AD_PLACEMENT_ID", new AdLoadCallback(this, position));
        //设置广告大小
        nativeExpressAd.setAdSize((int) getScreenWidthDp(getContext()) - 30, 300);
        //单次拉取1条广告
        nativeExpressAd.loadAd(1);
    }

    public static void displayList(HomeChildFragment fragment, List list, int size) {
        fragment.showList(list, size);
    }

    /**
     * These static wrappers let the adapter listener start follow and unfollow requests by
     * position.
     */
    public static void followUser(HomeChildFragment fragment, String concernUserId, String beConcernUserId, int position) {
        fragment.requestFollow(concernUserId, beConcernUserId, position);
    }

    public static void unfollowUser(HomeChildFragment fragment, String concernUserId, String beConcernUserId, int position) {
        fragment.requestUnfollow(concernUserId, beConcernUserId, position);
    }

    /*
     * 根据手机的分辨率 dp
     */
    public static float getScreenWidthDp(Context context) {
        // widthPixels is divided by density, and 0.5 is added so that truncation rounds: 1080 px
        // at density 3 gives 360.5, which loadAd truncates to 360 and then sets an ad width of
        // 330. A density of zero or below is treated as 1, and a null context gives 0.
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            if (density <= 0) {
                density = 1;
            }
            return (context.getResources().getDisplayMetrics().widthPixels / density + 0.5f);
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        // Ads are destroyed before the view goes away. unregister matches the register in
        // onCreateView, and unbind then sets the bound view fields to null.
        for (NativeExpressADData2 ad : adDataList) {
            if (ad != null) {
                ad.destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }
}
