/*
 * Shows a paged list of promoted publish entries, filtered by classify, reward type and area, and
 * inserts one native express ad into each loaded page. Filters, refresh and load-more each reset
 * or advance pageNum and then call loadHomeData, which hands the response to bindListData.
 * bindListData creates, replaces or extends dataList and then calls loadAd, and the ad handlers
 * later insert the ad view into that same list. The shared loadingMore flag keeps at most one next
 * page pending. City and location events from EventBus reload the area types, and then the list.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Area;
import com.telvavio.yuyueba.app.model.AreaType;
import com.telvavio.yuyueba.app.model.ClassifyChild;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.model.IncentivesType;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.ads.InfoVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.ads.VipVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.picker.AreaTypePopup;
import app.picker.ClassifyPopup;
import app.picker.IncentivesPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonChildFragment extends Fragment {
    @BindView(R.id.llRecyclerLayout)
    public LinearLayout llRecyclerLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.rlClassifies)
    public RelativeLayout rlClassifies;
    @BindView(R.id.rlIncentives)
    public RelativeLayout rlIncentives;
    @BindView(R.id.rlArea)
    public RelativeLayout rlArea;
    @BindView(R.id.llSortLayout)
    public LinearLayout llSortLayout;
    @BindView(R.id.tvClassifySortName)
    public TextView tvClassifySortName;
    @BindView(R.id.tvIncentivesSortName)
    public TextView tvIncentivesSortName;
    @BindView(R.id.tvAreaSortName)
    public TextView tvAreaSortName;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public Unbinder unbinder;
    public UserBean user;
    public HomeData homeData;
    public List<ClassifyChild> classifyChildList;
    /**
     * Holds publish entries and rendered ad views together, in display order. It stays null until
     * the first non-empty page arrives.
     */
    public List<Object> dataList;
    public CommonChildRecyclerViewAdapter adapter;
    public ClassifyPopup classifyPopup;
    /**
     * Null means no child classify is chosen, and fatherClassifyId is sent as classifyId instead.
     */
    public ClassifyChild selectedClassify = null;
    public IncentivesPopup incentivesPopup;
    /**
     * Null sends rewardType "all", the same value as the "all" entry in the incentives popup.
     */
    public IncentivesType selectedIncentives = null;
    public AreaTypePopup areaPopup;
    public AreaType selectedArea = null;
    public String cityName;
    public String areaName;
    public String depth;
    /**
     * Sent only when non-empty. It is set from the default area type, from a chosen area type or
     * from a city event.
     */
    public String areaId;
    public int fatherClassifyId;
    /**
     * One-based number of the page to request. Load-more raises it before the request; a failed
     * request or an empty page lowers it again.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True while a next page is pending. Besides a refresh, a filter change, a failed request or an
     * empty next page, only the ad callbacks clear it (render success or failure, or no ad), so
     * another page cannot be requested until the ad for the current one has resolved.
     */
    public boolean loadingMore = false;
    /**
     * Every ad that rendered with a view, kept so that onDestroyView can destroy them.
     */
    public List<NativeExpressADData2> adList = new ArrayList<>();
    public NativeExpressAD2 adLoader;
    /**
     * Set by the city and location events so that the next successful area load also reloads the
     * list from page one.
     */
    public boolean areaChanged = false;
    /**
     * Maps each inserted ad view to the dataList index it was inserted at.
     */
    public HashMap<View, Integer> adPositions = new HashMap<>();

    /**
     * Converts the screen width from pixels to density-independent units and treats a non-positive
     * density as 1. The added 0.5 makes the int cast in loadAd round to the nearest value: 1080 px
     * at density 3.0 gives 360.5, which is cast to 360. A null context gives 0.
     */
    public static float screenWidthDp(Context context) {
        if (null != context) {
            //获取当前的屏幕密度
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            if (density <= 0) {
                density = 1;
            }
            //获取屏幕的宽度
            return dm.widthPixels / density + 0.5f;
        } else {
            return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the two Map subscribers receive events
        // only while the view exists.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(getActivity());
        Bundle data = getArguments();
        // A new view starts with no adapter, so the first data sets one on the new RecyclerView.
        dataList = null;
        adapter = null;
        classifyChildList = new ArrayList<>();
        if (data != null) {
            fatherClassifyId = data.getInt("fatherClassifyId");
            // Missing keys leave defaults: Bundle.getInt gives 0 and getString gives null, and
            // both are then sent as request parameters.
            List<ClassifyChild> children = (List<ClassifyChild>) data.getSerializable("classifyChildList");
            if (children != null) {
                classifyChildList.addAll(children);
            }
            cityName = data.getString("cityName");
            areaName = data.getString("areaName");
            depth = data.getString("depth");
        }
        // Order matters here. The classify popup reads fatherClassifyId and the list copied above.
        // loadHomeData is sent before any area type is known, so its first request uses the city,
        // area and depth from the arguments, and no areaId.
        initSortClicks();
        initClassifyPopup();
        initIncentivesPopup();
        loadCityAreas();
        initRecyclerView();
        initRefresh();
        loadHomeData();
        return view;
    }

    /**
     * @param currentUserId
     * @param toUserId
     * @param index         关注好友
     */
    public final void requestFollow(String currentUserId, String toUserId, int index) {
        // Posts the follow request. On status 200 it marks the entry at index as followed
        // (mutualFans 1) and redraws the whole list. The index is the dataList position taken at
        // click time, and the entry there must be a publish entry for the cast. Errors and non-200
        // replies show a tip dialog with the message.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", currentUserId);
        params.put("beConcernUserId", toUserId);
        apiClient.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(getActivity(), "提示", error, "确定");
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    HomeData.PromotePublishListEntity promotePublishListEntity = (HomeData.PromotePublishListEntity) dataList.get(index);
                    promotePublishListEntity.setMutualFans(1);
                    dataList.set(index, promotePublishListEntity);
                    if (adapter != null) {
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * @param currentUserId
     * @param toUserId
     * @param index         取消关注好友
     */
    public final void requestUnfollow(String currentUserId, String toUserId, int index) {
        // Same flow as requestFollow, but against the cancel endpoint, and it sets mutualFans back
        // to 0 on success.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", currentUserId);
        params.put("beConcernUserId", toUserId);
        apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(getActivity(), "提示", error, "确定");
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    HomeData.PromotePublishListEntity promotePublishListEntity = (HomeData.PromotePublishListEntity) dataList.get(index);
                    promotePublishListEntity.setMutualFans(0);
                    dataList.set(index, promotePublishListEntity);
                    if (adapter != null) {
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * 加载首页数据
     */
    public final void loadHomeData() {
        // Builds the query from the current filters and page and hands the parsed page to
        // bindListData. The same call serves the first load, refresh, filter changes and
        // load-more. bindListData tells these apart by whether a list exists and by loadingMore.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("areaName", areaName);
        params.put("cityName", cityName);
        if (selectedClassify != null) {
            params.put("classifyId", String.valueOf(selectedClassify.getClassifyId()));
        } else {
            params.put("classifyId", String.valueOf(fatherClassifyId));
        }
        if (selectedIncentives != null) {
            params.put("rewardType", selectedIncentives.getId());
        } else {
            params.put("rewardType", "all");
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        params.put("depth", depth);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // userId is added only when the stored login flag is true, and the user is read again each
        // time.
        boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        if (currentLoginStatus) {
            user = AppDatabase.getUser(getActivity());
            params.put("userId", user.getUserId());
        }
        apiClient.get2(params, ApiUrls.PROMOTE_PUBLISH_LIST_URL, new MainThreadCallback() {

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // The untyped data field is serialized back to JSON and parsed again as
                    // HomeData to get a typed object.
                    homeData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<HomeData>() {
                    }.getType());
                    List<Object> publishList = new ArrayList<>();
                    // An empty or missing list is passed to bindListData as an empty page. The page
                    // size passed on is where the ad is placed.
                    if (getActivity() != null && !ActivityUtils.isActivityDestroyed(getActivity())) {
                        if (homeData.getPromotePublishList() != null) {
                            for (int i = 0; i < homeData.getPromotePublishList().size(); i++) {
                                publishList.add(homeData.getPromotePublishList().get(i));
                            }
                        }
                        bindListData(publishList, publishList.size());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Only a failed load-more undoes its page step. If page 3 fails, pageNum drops
                // back to 2 and the next load-more asks for 3 again.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
            }
        });
    }

    /**
     * 城市地区加载
     */
    public final void loadCityAreas() {
        // Fetches the area types for cityName, picks the first one as the default area and builds
        // the area popup from the list. The success path reloads the list only when areaChanged is
        // set, so the call from onCreateView does not send a second page request. An empty or
        // missing list returns early and leaves the previous area state and popup as they were.
        // Errors are ignored.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("cityName", cityName);
        apiClient.get2(params, ApiUrls.AREA_TYPE_LIST, new MainThreadCallback() {

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200) {
                    List<AreaType> areaTypes = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<AreaType>>() {
                    }.getType());
                    if (areaTypes == null || areaTypes.isEmpty()) {
                        return;
                    }
                    // The first area type becomes the default, and its city name is used for both
                    // cityName and areaName.
                    selectedArea = areaTypes.get(0);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        tvAreaSortName.setText(areaTypes.get(0).getCityName());
                        cityName = selectedArea.getCityName();
                        areaName = selectedArea.getCityName();
                        depth = String.valueOf(selectedArea.getDepth());
                        areaId = String.valueOf(selectedArea.getId());
                        // Choosing an area changes areaName, depth and areaId but keeps cityName.
                        // It then clears loadingMore and restarts from page one, so bindListData
                        // replaces the list.
                        areaPopup = new AreaTypePopup(getActivity(), selectedArea, areaTypes, new AreaTypePopup.OnAreaTypeSelectedListener() {
                            @Override
                            public void onAreaTypeSelected(AreaType areaType) {
                                selectedArea = areaType;
                                tvAreaSortName.setText(areaType.getCityName());
                                tvAreaSortName.setTextColor(Color.parseColor("#ff4f54"));
                                areaName = selectedArea.getCityName();
                                depth = String.valueOf(selectedArea.getDepth());
                                areaId = String.valueOf(selectedArea.getId());
                                pageNum = 1;
                                loadingMore = false;
                                loadHomeData();
                            }
                        });
                        if (areaChanged) {
                            areaChanged = false;
                            pageNum = 1;
                            //重新加载首页数据
                            loadHomeData();
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Each call inserts another "all" entry at the head of the list, so it is called once per
     * view, from onCreateView.
     */
    public final void initClassifyPopup() {
        // Adds an "all" entry at index 0 that carries the parent id. Choosing it queries the same
        // classify as having no selection. It goes into this fragment's own copy of the argument list.
        classifyChildList.add(0, new ClassifyChild(fatherClassifyId, "全部分类"));
        classifyPopup = new ClassifyPopup(getActivity(), selectedClassify, classifyChildList, new ClassifyPopup.OnClassifySelectedListener() {
            @Override
            public void onClassifySelected(ClassifyChild classifyChild) {
                // Any pick, including "all", restarts at page one and clears loadingMore, so the
                // reload replaces the list instead of appending to it.
                selectedClassify = classifyChild;
                tvClassifySortName.setText(classifyChild.getClassifyName());
                tvClassifySortName.setTextColor(Color.parseColor("#ff4f54"));
                pageNum = 1;
                loadingMore = false;
                loadHomeData();
            }
        });
    }

    /**
     * Builds a new popup from three fixed reward types and passes in the current selection. The
     * ids are the values loadHomeData sends as rewardType.
     */
    public final void initIncentivesPopup() {
        List<IncentivesType> incentives = new ArrayList<>();
        incentives.add(new IncentivesType("all", "全部"));
        incentives.add(new IncentivesType("1", "分享奖励"));
        incentives.add(new IncentivesType("2", "点宣奖励"));
        incentivesPopup = new IncentivesPopup(getActivity(), selectedIncentives, incentives, new IncentivesPopup.OnIncentivesSelectedListener() {
            @Override
            public void onIncentivesSelected(IncentivesType incentivesType) {
                selectedIncentives = incentivesType;
                tvIncentivesSortName.setText(incentivesType.getName());
                tvIncentivesSortName.setTextColor(Color.parseColor("#ff4f54"));
                pageNum = 1;
                loadingMore = false;
                loadHomeData();
            }
        });
    }

    /**
     * 选择分类、激励语及位置等筛选项
     */
    public final void initSortClicks() {
        // Each of the three filter headers toggles its popup. Tapping while the popup is showing
        // dismisses it. Otherwise the arrow flips up, a dismiss listener is set to flip it back,
        // and the popup opens below llSortLayout.
        rlClassifies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classifyPopup != null && classifyPopup.isShowing()) {
                    classifyPopup.dismiss();
                } else {
                    initIncentivesPopup();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_drop_upper);
                    tvClassifySortName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvClassifySortName.setCompoundDrawablePadding(10);
                    if (classifyPopup != null) {
                        classifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_drop_down);
                                tvClassifySortName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                tvClassifySortName.setCompoundDrawablePadding(10);
                            }
                        });
                        classifyPopup.showAsDropDown(llSortLayout);
                        classifyPopup.update();
                    }
                }
            }
        });
        rlIncentives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (incentivesPopup != null && incentivesPopup.isShowing()) {
                    incentivesPopup.dismiss();
                } else {
                    // The popup is rebuilt on each tap, so it opens showing the current
                    // selectedIncentives.
                    initIncentivesPopup();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_drop_upper);
                    tvIncentivesSortName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvIncentivesSortName.setCompoundDrawablePadding(10);
                    if (incentivesPopup != null) {
                        incentivesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_drop_down);
                                tvIncentivesSortName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                tvIncentivesSortName.setCompoundDrawablePadding(10);
                            }
                        });
                        incentivesPopup.showAsDropDown(llSortLayout);
                        incentivesPopup.update();
                    }
                }
            }
        });
        rlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                } else {
                    initIncentivesPopup();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_drop_upper);
                    tvAreaSortName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvAreaSortName.setCompoundDrawablePadding(10);
                    // areaPopup stays null until loadCityAreas succeeds with at least one area
                    // type. Until then, a tap shows no popup.
                    if (areaPopup != null) {
                        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_drop_down);
                                tvAreaSortName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                tvAreaSortName.setCompoundDrawablePadding(10);
                            }
                        });
                        areaPopup.showAsDropDown(llSortLayout);
                        areaPopup.update();
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh always restarts at page one and clears loadingMore, so bindListData replaces
     * the list.
     */
    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageNum = 1;
                loadingMore = false;
                //刷新数据加载
                loadHomeData();
                // The refresh indicator closes after a fixed delay, not when the response arrives.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // While loadingMore is true, the gesture only closes the indicator. pageNum is
                // raised before the request; a failure or an empty page lowers it again.
                if (!loadingMore) {
                    loadingMore = true;
                    pageNum++;
                    //加载更多数据
                    loadHomeData();
                }
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With no item animator, the inserts, removals and full redraws below apply without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Handles three cases: no list yet (the first data), an appended load-more page, or a
     * replacement after a refresh or filter change. adPositions is the number of entries in the
     * page. It is passed to loadAd so that the ad lands inside that page. Each non-empty case ends
     * by requesting one ad.
     */
    public final void bindListData(List<Object> objects, int adPositions) {
        if (dataList == null && adapter == null) {
            if (objects != null && !objects.isEmpty()) {
                dataList = new ArrayList<>();
                dataList.addAll(objects);
                adapter = new CommonChildRecyclerViewAdapter(getActivity(), dataList);
                adapter.setListener(new CommonChildRecyclerViewAdapter.ItemActionListener() {
                    @Override
                    public void onInfoClick(int publishType, int publishId) {
                        // Type 1 opens the info detail with an int id, and type 2 opens the
                        // product detail with the id widened to long. Other types do nothing.
                        if (publishType == 1) {
                            Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                            intent.putExtra("publishId", publishId);
                            startActivity(intent);
                        } else if (publishType == 2) {
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            intent.putExtra("productId", (long) publishId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFollowClick(int index, int mutualFans) {
                        // 0 follows, and 1 or 2 unfollows. A signed-out user is sent to the login
                        // screen instead. The index must point at a publish entry, not an ad view,
                        // for the cast below.
                        switch (mutualFans) {
                            case 0: //未关注
                                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                                if (currentLoginStatus) {
                                    user = AppDatabase.getUser(getActivity());
                                    HomeData.PromotePublishListEntity entity = (HomeData.PromotePublishListEntity) dataList.get(index);
                                    requestFollow(user.getUserId(), String.valueOf(entity.getUserId()), index);
                                } else {
                                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            case 1:
                            case 2:
                                boolean loginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                                if (loginStatus) {
                                    user = AppDatabase.getUser(getActivity());
                                    HomeData.PromotePublishListEntity entity = (HomeData.PromotePublishListEntity) dataList.get(index);
                                    requestUnfollow(user.getUserId(), String.valueOf(entity.getUserId()), index);
                                } else {
                                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onVideoClick(int publishId, String coverImageUrl, String videoTitle, String videoUrl, int goldCount) {
                        //进入视频播放
                        boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                        // Regular videos need a login, while the VIP handler below opens without
                        // checking.
                        if (currentLoginStatus) {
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
                    public void onVipVideoClick(String coverImageUrl, final String videoUrl) {
                        //进入视频播放
                        Intent intent = new Intent(getActivity(), VipVideoAdsActivity.class);
                        intent.putExtra("coverImageUrl", coverImageUrl);
                        intent.putExtra("videoUrl", videoUrl);
                        startActivity(intent);
                    }
                });
                // The adapter is attached only while the activity is alive. dataList and adapter
                // are set either way, so later loads take the other branches.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    llRecyclerLayout.setVisibility(View.VISIBLE);
                    //加载广告
                    loadAd(adPositions);
                }
            } else {
                // An empty first response keeps dataList and adapter null, so the next non-empty
                // page still takes this branch.
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                if (objects != null && !objects.isEmpty()) {
                    // Appends after the old end and notifies only the new range. With 11 entries
                    // and a 10-item page, positions 11 to 20 are inserted.
                    int start = dataList.size();
                    dataList.addAll(objects);
                    adapter.setItems(dataList);
                    adapter.notifyItemRangeInserted(start, objects.size());
                    //加载广告
                    loadAd(adPositions);
                } else {
                    // An empty next page undoes the page step, clears the flag and requests no ad.
                    loadingMore = false;
                    pageNum--;
                }
            } else {
                if (objects != null && !objects.isEmpty()) {
                    llRecyclerLayout.setVisibility(View.VISIBLE);
                    rlEmptyLayout.setVisibility(View.GONE);
                    // A new list replaces the old one, which drops earlier pages and their ad
                    // views. Those ads stay in adList until onDestroyView.
                    dataList = new ArrayList<>();
                    dataList.addAll(objects);
                    adapter.setItems(dataList);
                    adapter.notifyDataSetChanged();
                    //加载广告
                    loadAd(adPositions);
                } else {
                    // An empty replacement shows the empty layout but keeps the previous dataList.
                    llRecyclerLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Creates a new loader for each page, replacing adLoader, and asks for one ad. The ad is sized
     * to the screen width minus 30, with a height of 300. The page size goes to AdLoadHandler,
     * which uses it to place the rendered ad.
     */
    public final void loadAd(int adPositions) {
        adLoader = new NativeExpressAD2(getActivity(), "YOUR_NATIVE_EXPRESS_POS_ID",
                new AdLoadHandler(this, adPositions));
        //设置广告样式
        int screenWidth = (int) screenWidthDp(getContext());
        adLoader.setAdSize(screenWidth - 30, 300);
        adLoader.loadAd(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityClick(Map<String, Object> event) {
        // Both Map subscribers receive every posted Map, so each one checks the event key. A city
        // pick sets the names and areaId, and loadCityAreas then overwrites them with its first
        // area type. areaChanged makes that load also reload page one.
        if (event.containsKey("event") && event.get("event").equals("onCityClick")) {
            Area area = (Area) event.get("area");
            cityName = area.getCityName();
            areaName = area.getCityName();
            areaId = String.valueOf(area.getId());
            //重新加载城市地区
            loadCityAreas();
            areaChanged = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys every rendered ad before the view goes away. It then unregisters from EventBus,
        // pairing with the register in onCreateView, and releases the bound views.
        for (NativeExpressADData2 ad : adList) {
            if (ad != null) {
                ad.destroy();
            }
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSelect(Map<String, Object> event) {
        if (event.containsKey("event") && event.get("event").equals("onLocateSelect")) {
            Area area = (Area) event.get("area");
            // Depths 1 and 2 use the city name for both fields, and depth 3 uses the short name as
            // areaName. Any other depth leaves both fields unchanged but still reloads. areaId is
            // not touched here.
            if (area.getDepth() == 1) {
                cityName = area.getCityName();
                areaName = area.getCityName();
            } else if (area.getDepth() == 2) {
                cityName = area.getCityName();
                areaName = area.getCityName();
            } else if (area.getDepth() == 3) {
                cityName = area.getCityName();
                areaName = area.getShortName();
            }
            //重新加载城市地区
            loadCityAreas();
            areaChanged = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so that the start and end of the page pair up in the
        // statistics.
        StatService.onPageEnd(getActivity(), "CommonChildFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "CommonChildFragment");
    }
}
