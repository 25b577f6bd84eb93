/*
 * Lists the user's publications for one reward type with rewardStatus 1, page by page, and lets
 * each row be handed back through EventBus, opened in a detail screen, or given a reward campaign.
 * onCreateView starts both the list request and a score request. Pull-to-refresh and load-more
 * share pageNum and loadingMore, which applyPublishListData and finishLoading settle when a
 * response arrives. The row listener picks one of three popups by rewardType and passes it
 * userRechargeScore, which stays 0 until the score response lands. Every config or stop action
 * sends a signed POST and finishes the host activity on status 200.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.telvavio.yuyueba.app.ui.business.publishmanage.BusinessRecommendDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.recommend.RecommendDianxuanPopup;
import app.ui.recommend.RecommendSharePopup;
import app.ui.recommend.RecommendTuijianPopup;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Expects an int "rewardType" argument. Without arguments it stays 0, which matches none of the
 * popup branches, so the reward button then opens nothing.
 */
public class TuiGuangZhongFragment extends Fragment {

    /**
     * Each successful first-load or refresh response makes exactly one of this layout and
     * rlEmptyLayout visible. Load-more responses and failures leave visibility as it is.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvEmptyTip)
    TextView tvEmptyTip;
    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;
    /**
     * Gets a vertical LinearLayoutManager in onCreateView. Its adapter is attached only once the
     * first non-empty page arrives.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Anchor view for all three reward popups.
     */
    @BindView(R.id.flBaseLayout)
    FrameLayout flBaseLayout;

    /**
     * Read once in onCreateView. Its user id is sent with both the list request and the score
     * request.
     */
    private UserBean userBean;

    /**
     * Holds the ButterKnife bindings made in onCreateView until onDestroyView releases them.
     */
    private Unbinder unbinder;

    /**
     * One-based page index. Refresh resets it to 1, and load-more raises it before sending.
     * finishLoading lowers it again when a load-more fails, e.g. 2 becomes 3 for the request and
     * returns to 2.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request, sent as the string "30".
     */
    private int pageSize = 30;
    /**
     * True from onLoadMore until its response is handled. It tells applyPublishListData to append
     * rather than replace, and tells both handlers to end load-more instead of refresh.
     */
    private boolean loadingMore = false;

    /**
     * Taken from the arguments. It is sent with the list request and selects the share (1), like
     * (2) or recommend (3) popup in onRechargeRewardClick.
     */
    private int rewardType;

    /**
     * Created with the first non-empty page and handed to the adapter. It stays null while every
     * response so far has been empty or failed.
     */
    private List<BusinessRecommendDetail> publishList;
    /**
     * Created together with publishList. The pair being null is what marks that no page has been
     * shown yet.
     */
    private MyPublishInfoRecyclerAdapter adapter;

    /**
     * Balance from the score endpoint. It keeps its default of 0 until a status-200 response sets
     * it, and is passed to whichever popup opens.
     */
    private int userRechargeScore;

    //每次推荐展示对应的先先贝数
    private int recommendMultiplier = 5;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * configuration arrives through getArguments instead.
     */
    public TuiGuangZhongFragment() {
    }

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_select_publish_tgz, container, false);
        // Must run before any @BindView field is touched below.
        unbinder =  ButterKnife.bind(this, view);
        userBean = AppDatabase.getUser(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Bundle.getInt returns 0 when the key is absent, so rewardType then stays 0.
        Bundle bundle = getArguments();
        if(bundle != null) {
            rewardType = bundle.getInt("rewardType");
        }
        // Listeners are registered before the first load is sent. The list and score requests then
        // run independently, in no guaranteed order.
        setupRefresh();
        loadRecommendList();
        loadUserScore();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call under the same page name, so the statistics service can
        // measure the time this page is visible.
        StatService.onPageEnd(getActivity(),"TuiGuangZhongFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "TuiGuangZhongFragment");
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1 and drops any load-more state, so its
                // response replaces the list.
                pageNum = 1;
                loadingMore = false;
                loadRecommendList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag is set before pageNum is raised, so whichever handler receives the
                // response knows it is an append and which page to roll back.
                loadingMore = true;
                pageNum += 1;
                loadRecommendList();
            }
        });
    }

    private void loadUserScore() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> requestParams = new HashMap<String, String>();
        // A plain GET with only the user id, without the nonce and signature the POST calls below
        // add.
        requestParams.put("userId", userBean.getUserId());
        apiClient.get2(requestParams, ApiUrls.USER_SCORE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                // The envelope is parsed first. Its data part is then turned back into JSON and
                // parsed again through a TypeToken to get the typed ThreeXianXianBei object.
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    Type type = new TypeToken<ThreeXianXianBei>() {}.getType();
                    ThreeXianXianBei threeXianXianBei = new Gson().fromJson(new Gson().toJson(result.getData()), type);
                    userRechargeScore = threeXianXianBei.getUserRechargeScore();
                }
            }
            // Failures are ignored, leaving userRechargeScore at its previous value, which is 0 on
            // the first load.
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Sends a request built from the current pageNum, pageSize and rewardType. Every outcome ends
     * in either applyPublishListData or finishLoading, so the refresh or load-more spinner is
     * always closed.
     */
    private void loadRecommendList() {
        ApiClient apiClient = new ApiClient(getActivity());

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", userBean.getUserId());
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("rewardType", String.valueOf(rewardType));
        requestParams.put("rewardStatus", "1");

        apiClient.get2(requestParams, ApiUrls.RECOMMEND_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    Type type = new TypeToken<List<BusinessRecommendDetail>>(){}.getType();
                    // The same double parse as the score request, this time into a list of
                    // BusinessRecommendDetail.
                    List<BusinessRecommendDetail> listData = new Gson().fromJson(new Gson().toJson(result.getData()), type);
                    applyPublishListData(listData);
                } else {
                    // A response whose status is not 200 changes no rows; it only ends the
                    // spinner, and rolls back the page if this was a load-more.
                    finishLoading();
                }
            }
            @Override
            public void onError(String errMsg) {
                // Network or transport errors are shown as a toast before the spinner is ended.
                ToastUtil.showShortToast(getActivity(), errMsg);
                finishLoading();
            }
        });
    }

    /**
     * Ends the spinner without changing any rows. For a load-more it also lowers pageNum, so the
     * next load-more asks for the same page again: page 3 fails and pageNum goes back to 2, and
     * the retry sends 3.
     */
    private void finishLoading() {
        if(loadingMore) {
            loadingMore = false;
            pageNum -= 1;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Handles two cases. When nothing has been shown yet, it builds the list and adapter from the
     * first non-empty page. Otherwise it appends a load-more page or replaces everything on
     * refresh, and it ends the matching spinner in each case.
     */
    private void applyPublishListData(List<BusinessRecommendDetail> listData) {
        if(publishList == null && adapter == null) {
            // Load-more can reach this case when every earlier response was empty. It is then
            // handled like a first load, and pageNum keeps its raised value.
            if(loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            // A null or empty first page leaves publishList and adapter null, so the next response
            // again takes this first-load case.
            if(listData != null && !listData.isEmpty()) {
                publishList = new ArrayList<>();
                publishList.addAll(listData);

                adapter = new MyPublishInfoRecyclerAdapter(getActivity(), publishList, 1, new RecyclerItemListener());
                // RecyclerView rejects changes to stable-id mode once an adapter has observers, so
                // this has to come before setAdapter.
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }

        }else {
            if(loadingMore) {
                if(listData != null && !listData.isEmpty()) {
                    publishList.addAll(listData);
                    // The start position is taken after addAll. If the adapter counts the same
                    // list, 30 shown rows plus 12 new ones give a count of 42, so the range
                    // inserted starts at 30 with 12 items.
                    adapter.notifyItemRangeInserted(adapter.getItemCount() - listData.size(), listData.size());
                }
                // An empty load-more page adds nothing but still clears the flag and ends
                // load-more, and pageNum keeps its raised value.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if(listData != null && !listData.isEmpty()) {
                    // The list is refilled in place rather than replaced, so the object passed to
                    // the adapter is the one updated before notifyDataSetChanged.
                    publishList.clear();
                    publishList.addAll(listData);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }else {
                    // A refresh returning no rows only swaps in the empty layout; the old rows
                    // stay in publishList.
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Sends a signed POST that stops the recommend campaign of one publication. It is reached from
     * the recommend popup's stop dialog.
     */
    private void closeRecommendPublish(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());

        // Unix time in seconds, e.g. 1234567890123 ms becomes "1234567890".
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        // Fresh 16-character random string, generated for each request.
        String nonceStr = RandomUtils.randomString(16);

        //参与签名的参数，按参数名排序
        SortedMap<String, String> map = new TreeMap<>();
        // The TreeMap orders keys by name, so the signed order here is nonceStr, publishId,
        // timestamp.
        map.put("publishId", String.valueOf(publishId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("publishId", String.valueOf(publishId));
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timeStamp);
        // The signature covers exactly the entries of the sorted map. Any parameter added to the
        // request must be put in both maps with the same value, or the two will not match.
        requestParams.put("sign", SignUtils.sign("UTF-8", map));

        apiClient.post2(requestParams, ApiUrls.CLOSE_RECOMMEND_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    // On success the host activity is closed. Non-200 replies and errors produce
                    // no message.
                    getActivity().finish();
                }
            }
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Sends a signed POST that sets a share campaign's reward and its cap. The share popup's
     * rewardAmount arrives as merchantRewardScore.
     */
    private void setShareConfig(int merchantRewardScore, int maxShareTotalCount, int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        //参与签名的参数，按参数名排序
        SortedMap<String, String> map = new TreeMap<>();
        // Signed order: maxShareTotalCount, merchantRewardScore, nonceStr, publishId, timestamp.
        map.put("publishId", String.valueOf(publishId));
        map.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        map.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("publishId", String.valueOf(publishId));
        requestParams.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        requestParams.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timeStamp);
        requestParams.put("sign", SignUtils.sign("UTF-8", map));

        apiClient.post2(requestParams, ApiUrls.SHARE_CONFIG_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    // Closes the host activity only on status 200.
                    getActivity().finish();
                }
            }
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Sends a signed POST that stops the share campaign, reached from the share popup's stop
     * dialog.
     */
    private void closeSharePublish(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        //参与签名的参数，按参数名排序
        SortedMap<String, String> map = new TreeMap<>();
        // Signed order: nonceStr, publishId, timestamp.
        map.put("publishId", String.valueOf(publishId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("publishId", String.valueOf(publishId));
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timeStamp);
        requestParams.put("sign", SignUtils.sign("UTF-8", map));

        apiClient.post2(requestParams, ApiUrls.CLOSE_SHARE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    getActivity().finish();
                }
            }
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Sends a signed POST that sets the like campaign's amount and cap. It is called with the like
     * popup's submitted values.
     */
    private void setLikeConfig(int giveLikeAmount, int maxGiveLikeTotalCount, int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        //参与签名的参数，按参数名排序
        SortedMap<String, String> map = new TreeMap<>();
        // Signed order: giveLikeAmount, maxGiveLikeTotalCount, nonceStr, publishId, timestamp.
        map.put("publishId", String.valueOf(publishId));
        map.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        map.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("publishId", String.valueOf(publishId));
        requestParams.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        requestParams.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timeStamp);
        requestParams.put("sign", SignUtils.sign("UTF-8", map));

        apiClient.post2(requestParams, ApiUrls.LIKE_CONFIG_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    getActivity().finish();
                }
            }
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Sends a signed POST that stops the like campaign, reached from the like popup's stop dialog.
     */
    private void closeLikePublish(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        //参与签名的参数，按参数名排序
        SortedMap<String, String> map = new TreeMap<>();
        map.put("publishId", String.valueOf(publishId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("publishId", String.valueOf(publishId));
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timeStamp);
        requestParams.put("sign", SignUtils.sign("UTF-8", map));

        apiClient.post2(requestParams, ApiUrls.CLOSE_LIKE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    getActivity().finish();
                }
            }
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Sends a signed POST that sets the recommend campaign. The recommend popup's single
     * rewardAmount is sent as maxRecommendShowCount.
     */
    private void setRecommendConfig(int maxRecommendShowCount, int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());

        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        //参与签名的参数，按参数名排序
        SortedMap<String, String> map = new TreeMap<>();
        // Signed order: maxRecommendShowCount, nonceStr, publishId, timestamp.
        map.put("publishId", String.valueOf(publishId));
        map.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("publishId", String.valueOf(publishId));
        requestParams.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timeStamp);
        requestParams.put("sign", SignUtils.sign("UTF-8", map));

        apiClient.post2(requestParams, ApiUrls.RECOMMEND_CONFIG_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if(result != null && result.getStatus() == 200) {
                    getActivity().finish();
                }
            }
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Every index received here is used directly as a position in publishList.
     */
    private class RecyclerItemListener implements MyPublishInfoRecyclerAdapter.OnPublishItemClickListener {

        /**
         * Passes the chosen row back to EventBus subscribers as a map rather than a typed event.
         */
        @Override
        public void onTuiGuangClick(int index) {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "SelectPublishInfoToTuiGuang");
            // The selected item travels under "myPublish", tagged with the "event" string. The
            // activity finishes right after it is passed to EventBus.
            map.put("myPublish", publishList.get(index));
            EventBus.getDefault().post(map);
            getActivity().finish();
        }

        @Override
        public void onViewDataClick(int index) {
            Intent intent = new Intent(getActivity(), BusinessRecommendDetailActivity.class);
            // Only the publication id travels to the detail screen, and this screen closes behind
            // it.
            intent.putExtra("publishId", publishList.get(index).getPublishId());
            startActivity(intent);
            getActivity().finish();
        }

        @Override
        public void onRechargeRewardClick(final int index) {
            // The row is read once at click time. Its pool values are the ones from the last
            // loaded page, not fresh from the server.
            BusinessRecommendDetail business = publishList.get(index);
            // Share campaigns: the popup gets the remaining share pool and the user's balance.
            if(rewardType == 1) {
                RecommendSharePopup popup = new RecommendSharePopup(getActivity(), business.getShareBonusPoolRemaining(), userRechargeScore, new RecommendSharePopup.OnShareListener() {
                    @Override
                    public void onConfirm(int rewardAmount, int maxCount) {
                        // The popup's rewardAmount and maxCount become merchantRewardScore and
                        // maxShareTotalCount.
                        setShareConfig(rewardAmount, maxCount, business.getPublishId());
                    }

                    @Override
                    public void onRecharge() {
                        // Recharge opens the recharge screen without closing this one.
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        // Lets the user cancel or go straight to the recharge screen.
                        CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                startActivity(intent);
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    @Override
                    public void onStop() {
                        // The dialog quotes the remaining share pool read at click time. Only
                        // confirming sends the stop request.
                        CommonDialogs.showConfirmDialog(getActivity(), "暂停投放，当前剩余"+business.getShareBonusPoolRemaining()+"先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                closeSharePublish(business.getPublishId());
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });

                if (!popup.isShowing()) {
                    //弹窗显示时调暗背景
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    // Dims the whole window to 40% opacity while the popup is shown. The popup is
                    // then placed at offset 0,0 relative to flBaseLayout.
                    attributes.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(attributes);
                    popup.showAtLocation(flBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }

            } else if(rewardType == 2) {
                // Like campaigns: the popup shows the remaining like pool next to the balance.
                RecommendDianxuanPopup popup = new RecommendDianxuanPopup(getActivity(), business.getGiveLikeBonusPoolRemaining(), userRechargeScore, new RecommendDianxuanPopup.RecommendDianxuanListener() {
                    @Override
                    public void onSubmit(int rewardAmount, int maxCount) {
                        // The submitted amount and cap are sent unchanged to setLikeConfig.
                        setLikeConfig(rewardAmount, maxCount, business.getPublishId());
                    }

                    @Override
                    public void onStop() {
                        // Quotes the remaining like pool read at click time before confirming the
                        // stop.
                        CommonDialogs.showConfirmDialog(getActivity(), "暂停投放，当前剩余"+business.getGiveLikeBonusPoolRemaining()+"先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                closeLikePublish(business.getPublishId());
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    @Override
                    public void onRecharge() {
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                startActivity(intent);
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });

                if (!popup.isShowing()) {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    // Same dimming and placement as the share popup.
                    attributes.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(attributes);
                    popup.showAtLocation(flBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            } else if(rewardType == 3) {
                // Recommend campaigns express the remaining value as show count times
                // recommendMultiplier, e.g. 8 shows remaining × 5 = 40.
                RecommendTuijianPopup popup = new RecommendTuijianPopup(getActivity(), business.getRecommendShowCount() * recommendMultiplier, userRechargeScore, new RecommendTuijianPopup.OnTuijianListener() {
                    @Override
                    public void onConfirm(int rewardAmount) {
                        // The single amount from the popup becomes maxRecommendShowCount.
                        setRecommendConfig(rewardAmount, business.getPublishId());
                    }

                    @Override
                    public void onStop() {
                        // Uses the same product as the popup, so the dialog quotes the same
                        // figure, e.g. 40 for 8 shows.
                        CommonDialogs.showConfirmDialog(getActivity(), "暂停投放，当前剩余"+business.getRecommendShowCount()*recommendMultiplier+"先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                closeRecommendPublish(business.getPublishId());
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    @Override
                    public void onRecharge() {
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                startActivity(intent);
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });

                if (!popup.isShowing()) {
                    // Same dimming and placement as the other two popups.
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(attributes);
                    popup.showAtLocation(flBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        }
    }
}
