/*
 * Shows a paged list of the user's publish items for one reward type, taken from the arguments,
 * and lets the user fund or pause a reward on an item or open its details. onCreateView binds the
 * views, loads the stored user and starts two independent requests: one for the first list page
 * and one for the user's recharge score. Pull-to-refresh and load-more both go through loadList,
 * and pageNum and loadingMore tell updateList whether to replace or append. Row taps reach the
 * popup listeners, which call the submit and pause methods; each of these signs its fields, posts
 * them and finishes the activity on status 200.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 未推广- select_publish fragment
 */
public class WeiTuiGuangFragment extends Fragment {
    /**
     * Holds the ButterKnife binding made in onCreateView. onDestroyView unbinds it, which sets the
     * bound view fields back to null, so async callbacks test refreshLayout for null before
     * touching views.
     */
    public Unbinder unbinder;
    /**
     * Anchor view for the reward popups opened by RecommendItemClickListener.
     */
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;
    /**
     * Wraps the list. Each request ends its spinner with finishRefresh or finishLoadMore, and the
     * view is hidden whenever a load switches to the empty layout.
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Null until the first non-empty page arrives. From then on it is the same list instance
     * handed to the adapter, so row positions index straight into it.
     */
    public List<BusinessRecommendDetail> items;
    /**
     * Created together with items. updateList treats both being null as "no page shown yet".
     */
    public MyPublishInfoRecyclerAdapter adapter;
    /**
     * Loaded before any request is started, since loadList and loadRechargeScore both read its
     * userId.
     */
    public UserBean user;
    /**
     * Stays 0 when the fragment has no arguments. The list request then sends 0, and reward taps
     * do nothing.
     */
    public int rewardType; // 1.分享；2.点赞；3.推荐

    /**
     * 1-based page index. Refresh resets it to 1, load-more advances it before requesting, and a
     * failed load-more steps it back so the retry asks for the same page.
     */
    public int pageNum = 1;
    /**
     * Sent with every list request; a load-more page is appended whatever its size.
     */
    public int pageSize = 30;
    /**
     * True only between a load-more request and its result. updateList uses it to append instead
     * of replace, then clears it.
     */
    public boolean loadingMore = false;
    /**
     * Stays 0 until loadRechargeScore succeeds. Popups read it at the moment they open.
     */
    public int rechargeScore; // 充值的先先贝
    /**
     * With the default of 5, an item with 12 remaining shows is worth 60.
     */
    public int recommendScoreFactor = 5; // 推荐时，展示次数需要乘以的系数

    /**
     * Order matters: the views must be bound before the layout manager and the listeners touch
     * them, and user and rewardType must be set before loadList builds its query.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_publish_wtg, container, false);
        unbinder = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        Bundle bundle = getArguments();
        if (bundle != null) {
            rewardType = bundle.getInt("rewardType");
        }
        initRefreshListeners();
        loadList();
        loadRechargeScore();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Page end here and page start in onResume use the same page name, so StatService can pair the
     * two calls into one visit.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),"WeiTuiGuangFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"WeiTuiGuangFragment");
    }

    /**
     * Asks the server to pause the recommend reward for publishId. The other pause and submit
     * methods follow the same pattern: they sign the fields, post them with post2 and, on status
     * 200 while the fragment is still attached, finish the activity. A failed request changes
     * nothing on screen.
     */
    public final void pauseRecommend(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        // Unix time in whole seconds. The same string goes into both the signed map and the sent
        // map.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // The TreeMap keeps its keys sorted, so SignUtils receives them in alphabetical order:
        // nonceStr, publishId, timestamp.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        // The sent map carries the same values as the signed one, plus the sign itself, which is
        // added after signing and so is not part of its own input.
        Map<String, String> map = new HashMap<>();
        map.put("publishId", String.valueOf(publishId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        apiClient.post2(map, ApiUrls.PAUSE_RECOMMEND, new MainThreadCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // getActivity() is null once the fragment has been detached before the response
                // arrives; in that case nothing happens.
                if (result != null && result.getStatus() == 200 && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Funds the like reward for publishId with the per-like amount and the cap on total likes
     * chosen in the popup. The request is built and signed as in pauseRecommend.
     */
    public final void submitLikeBonus(int giveLikeAmount, int maxGiveLikeTotalCount, int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Signed keys sort as giveLikeAmount, maxGiveLikeTotalCount, nonceStr, publishId,
        // timestamp.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        params.put("giveLikeAmount", String.valueOf(giveLikeAmount)); // 店铺点赞奖励
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("publishId", String.valueOf(publishId));
        map.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        map.put("giveLikeAmount", String.valueOf(giveLikeAmount)); // 店铺点赞奖励
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        apiClient.post2(map, ApiUrls.SUBMIT_LIKE_BONUS, new MainThreadCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200 && getActivity() != null) {
                    getActivity().finish();

                }
            }
        });
    }

    /**
     * Pauses the like reward for publishId. The request matches pauseRecommend apart from the
     * endpoint.
     */
    public final void pauseLike(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("publishId", String.valueOf(publishId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        apiClient.post2(map, ApiUrls.PAUSE_LIKE, new MainThreadCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200 && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Requests page pageNum for the current rewardType and passes the result to updateList, which
     * branches on loadingMore. On error a toast is shown, a failed refresh is finished, and a
     * failed load-more clears loadingMore and steps pageNum back.
     */
    public final void loadList() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<>();
        // Unlike the pause and submit calls, this GET carries no nonce, timestamp or sign.
        map.put("userId", user.getUserId());
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("rewardType", String.valueOf(rewardType)); // 1.分享；2.点赞；3.推荐
        // Each request asks for rewardStatus "0"; only pageNum changes between pages.
        map.put("rewardStatus", "0");
        apiClient.get2(map, ApiUrls.REWARD_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
                finishFailedLoad();
            }

            @Override
            public void onSuccess(String response) {
                // Returns early after onDestroyView, when ButterKnife has nulled the views, so a
                // late response touches nothing.
                if (refreshLayout == null) {
                    return;
                }
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // getData() is written back to JSON and parsed again with a TypeToken to get
                    // typed BusinessRecommendDetail objects.
                    List<BusinessRecommendDetail> list = new Gson().fromJson(
                            new Gson().toJson(result.getData()),
                            new TypeToken<List<BusinessRecommendDetail>>() {
                            }.getType());

                    updateList(list);
                } else {
                    // A null result or a non-200 status is handled like a network error, apart
                    // from the toast.
                    finishFailedLoad();
                }
            }
        });
    }

    /**
     * Example: if load-more moved pageNum from 2 to 3 and the request fails, pageNum returns to 2,
     * so the next load-more asks for page 3 again.
     */
    private void finishFailedLoad() {
        if (loadingMore) {
            loadingMore = false;
            pageNum -= 1;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Fetches the user's recharge score into rechargeScore. A failed request leaves the field at
     * its previous value, which is 0 before the first success.
     */
    public final void loadRechargeScore() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        apiClient.get2(map, ApiUrls.USER_RECHARGE_SCORE, new MainThreadCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200) {
                    ThreeXianXianBei threeXianXianBei = new Gson().fromJson(
                            new Gson().toJson(result.getData()),
                            new TypeToken<ThreeXianXianBei>() {
                            }.getType());
                    // Only this field is taken from the response; popups opened later pass it
                    // along.
                    rechargeScore = threeXianXianBei.getUserRechargeScore();
                }
            }
        });
    }

    /**
     * Both gestures set pageNum and loadingMore before calling loadList, because loadList,
     * updateList and finishFailedLoad all read these two fields.
     */
    public final void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1 and takes the replace path in updateList.
                pageNum = 1;
                loadingMore = false;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag and the page step are set before the request, so updateList appends and
                // finishFailedLoad can undo the step.
                loadingMore = true;
                pageNum += 1;
                loadList();
            }
        });
    }

    /**
     * Applies one loaded page. The first shown page is detected by items and adapter both being
     * null; after that, loadingMore chooses between appending and replacing. Every path stops the
     * matching spinner and leaves loadingMore false.
     */
    public final void updateList(List<BusinessRecommendDetail> list) {
        if (items == null && adapter == null) {
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            // An empty first page leaves items and adapter null, so the next load takes this
            // branch again and can still create them.
            if (list != null && !list.isEmpty()) {
                items = new ArrayList<>();
                items.addAll(list);
                adapter = new MyPublishInfoRecyclerAdapter(getActivity(), items, 0, new RecommendItemClickListener(this));
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) { // 加载更多
                if (list != null && !list.isEmpty()) {
                    items.addAll(list);
                    // New rows start at the old size: with 30 items and a 12-item page, items
                    // grows to 42 and rows 30 to 41 are inserted.
                    adapter.notifyItemRangeInserted(items.size() - list.size(), list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else { // 刷新列表
                // A refresh refills the same list instance the adapter was built over, instead of
                // assigning a new list.
                if (list != null && !list.isEmpty()) {
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh switches to the empty layout, which hides the refresh
                    // layout along with the list.
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Funds the share reward for publishId with the per-share reward score and the cap on total
     * shares. The request is signed and posted as in pauseRecommend.
     */
    public final void submitShareBonus(int merchantRewardScore, int maxShareTotalCount, int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Signed keys sort as maxShareTotalCount, merchantRewardScore, nonceStr, publishId,
        // timestamp.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        params.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("publishId", String.valueOf(publishId));
        map.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        map.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        apiClient.post2(map, ApiUrls.SUBMIT_SHARE_BONUS, new MainThreadCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200 && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Pauses the share reward for publishId. The request matches pauseRecommend apart from the
     * endpoint.
     */
    public final void pauseShare(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("publishId", String.valueOf(publishId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        apiClient.post2(map, ApiUrls.PAUSE_SHARE, new MainThreadCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200 && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Funds the recommend reward for publishId with the maximum show count chosen in the popup.
     * The request is signed and posted as in pauseRecommend.
     */
    public final void submitRecommendBonus(int maxRecommendShowCount, int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Signed keys sort as maxRecommendShowCount, nonceStr, publishId, timestamp.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("publishId", String.valueOf(publishId));
        map.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        apiClient.post2(map, ApiUrls.SUBMIT_RECOMMEND_BONUS, new MainThreadCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200 && getActivity() != null) {
                    // Closing the activity is the only visible result of success; any other
                    // response leaves the screen as it was.
                    getActivity().finish();
                }
            }
        });
    }
}
