/*
 * Shows the current user's publish list, requested with auditStatus 0 and status 2, in a paged
 * RecyclerView with pull-to-refresh and load-more, and runs sharing and share reporting for its
 * rows. Becoming visible or refreshing loads page 1 through loadPublishList, and its response goes
 * to updateList. updateList builds the adapter, appends a page or replaces the rows, depending on
 * whether data was shown before and on isLoadingMore. pageNum, isLoadingMore, businessList and
 * adapter are shared by these paths, and ShareItemListener reads businessList and flBaseLayout. A
 * completed share calls reportShareRecord, which posts a signed, encrypted record and maps the
 * reply's status to an error dialog, showEduDialog or a local logout.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseApplication;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.EduBean;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.business.batch.AuditedUnderPublishBatchActivity;
import com.telvavio.yuyueba.app.ui.homepage.EduGuanLiActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.api.ApiUrls;
import app.dialog.ErrorDialog;
import app.dialog.FullScreenDialog;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditedUnderMyPublishFragment extends Fragment {
    /**
     * Released in onDestroyView; ButterKnife then sets the bound views to null, which is why the
     * asynchronous callbacks check refreshLayout and recyclerView for null before using them.
     */
    public Unbinder unbinder;

    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.flDataLayout)
    public FrameLayout flDataLayout;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    @BindView(R.id.btnFaBuXinXi)
    public Button btnFaBuXinXi;
    @BindView(R.id.btnPiLiangGuanLi)
    public Button btnPiLiangGuanLi;

    /**
     * Created once, from the first non-empty page; while it and businessList are both null,
     * updateList treats any response as the first data.
     */
    public AuditedUnderPublishRecyclerAdapter adapter;
    /**
     * One-based page index sent as pageNum. Refresh and becoming visible reset it to 1, and
     * load-more raises it. A failed load-more lowers it again, so after a failed load of page 3
     * the next load-more asks for page 3 again.
     */
    public int pageNum = 1;
    /**
     * Page size sent with every list request; nothing here changes it.
     */
    public int pageSize = 30;
    /**
     * Set only by the load-more handler and cleared when its page arrives or fails, so a page
     * that arrives while it is true is appended, not swapped in.
     */
    public boolean isLoadingMore = false;
    /**
     * Reread from AppDatabase on each loadPublishList call; share completion, showEduDialog and
     * reportShareRecord take the user id from here.
     */
    public UserBean userBean;
    /**
     * Backing list for the adapter. Later pages are added to this same object, and reloads clear
     * and refill it, so the adapter keeps seeing it. ShareItemListener indexes it by row position.
     */
    public List<BusinessRecommendDetail> businessList;
    /**
     * Filter values sent unchanged with every list request.
     */
    public int auditStatus = 0;
    public int status = 2;
    /**
     * Taken from the isBusiness argument, 0 when there are no arguments, and passed on as the
     * isBusiness extra to NewPublishActivity.
     */
    public int businessFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audited_under_my_publish, container, false);
        // Views must be bound before the layout manager and initListeners touch them.
        unbinder = ButterKnife.bind(this, view);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Bundle args = getArguments();
        if (args != null) {
            businessFlag = args.getInt("isBusiness");
        }
        // Needs the bound refreshLayout and buttons, so it stays after the bind call.
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end statistic under the same name as the page start in onResume, so the two calls
        // pair up.
        StatService.onPageEnd(getActivity(), "AuditedUnderMyPublishFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AuditedUnderMyPublishFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list reloads from page 1. This can happen before
        // onCreateView; loadPublishList touches no view until the response arrives, and updateList
        // checks for unbound views.
        if (getUserVisibleHint()) {
            pageNum = 1;
            loadPublishList();
        }
    }

    public final void initListeners() {
        // Pull-to-refresh asks for page 1 with isLoadingMore cleared, so updateList replaces the
        // rows instead of appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isLoadingMore = false;
                loadPublishList();
            }
        });
        // Load-more asks for the next page, for example raising pageNum from 2 to 3, and sets
        // isLoadingMore so the page is appended; a failure turns pageNum back to 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadingMore = true;
                pageNum += 1;
                loadPublishList();
            }
        });

        // Both publish buttons open NewPublishActivity the same way, carrying businessFlag as the
        // isBusiness extra.
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                intent.putExtra("isBusiness", businessFlag);
                startActivity(intent);
            }
        });
        btnFaBuXinXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                intent.putExtra("isBusiness", businessFlag);
                startActivity(intent);
            }
        });
        // Opens batch management with no extras.
        btnPiLiangGuanLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AuditedUnderPublishBatchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches page pageNum for the stored user and does nothing when no user is stored. Errors and
     * non-200 results leave the list as it was and end the pending refresh or load-more.
     */
    public final void loadPublishList() {
        // The user is reread on every call, so a change of login since the last load is picked up.
        userBean = AppDatabase.getUser(getActivity());
        if (userBean != null) {
            ApiClient apiClient = new ApiClient(getActivity());
            Map<String, String> paramsMap = new HashMap<>();
            // Numbers are sent as decimal strings; for example, page 2 of 30 gives pageNum=2 and
            // pageSize=30.
            paramsMap.put("userId", userBean.getUserId());
            paramsMap.put("pageNum", String.valueOf(pageNum));
            paramsMap.put("pageSize", String.valueOf(pageSize));
            paramsMap.put("auditStatus", String.valueOf(auditStatus));
            paramsMap.put("status", String.valueOf(status));
            apiClient.get2(paramsMap, ApiUrls.PUBLISH_LIST_URL, new MainThreadCallback() {
                @Override
                public void onSuccess(String responseStr) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(responseStr, Result.class);
                    if (result != null && result.getStatus() == 200) {
                        // The data field is serialized back to JSON and parsed again with a
                        // TypeToken to get a typed list.
                        List<BusinessRecommendDetail> businessList = gson.fromJson(gson.toJson(result.getData()),
                                new TypeToken<List<BusinessRecommendDetail>>() {
                                }.getType());
                        updateList(businessList);
                    } else {
                        // A missing envelope or a status other than 200 takes the same path as a
                        // network error.
                        onError(null);
                    }
                }

                @Override
                public void onError(String msg) {
                    // Only a load-more raised pageNum, so only that case is stepped back; a failed
                    // refresh keeps page 1.
                    if (isLoadingMore) {
                        isLoadingMore = false;
                        pageNum -= 1;
                    }
                    // refreshLayout is null once the view is unbound; both indicators are ended
                    // because this callback cannot tell which one is running.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Applies one page in one of three ways, chosen by whether data was shown before and by
     * isLoadingMore; each branch that reaches the views ends its pending indicator.
     */
    public final void updateList(List<BusinessRecommendDetail> data) {
        // With no bound views the page is dropped, and a pending load-more is undone as in
        // onError.
        if (recyclerView == null) {
            if (isLoadingMore) {
                isLoadingMore = false;
                pageNum -= 1;
            }
            return;
        }
        // First data: both stay null until a non-empty page arrives, so after an empty first page
        // the next response takes this branch again.
        if (businessList == null && adapter == null) {
            if (data == null || data.isEmpty()) {
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                // The rows are copied into a new list, and the adapter is built on that list.
                businessList = new ArrayList<>();
                businessList.addAll(data);
                adapter = new AuditedUnderPublishRecyclerAdapter(getActivity(), businessList, new ShareItemListener(this));
                adapter.setHasStableIds(false);
                // The adapter is attached and the data layout shown only while the activity exists
                // and is not destroyed.
                if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    flDataLayout.setVisibility(View.VISIBLE);
                }
            }
            // This branch can answer either a refresh or a load-more, so the flag is cleared and
            // both indicators are ended.
            isLoadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (isLoadingMore) {
            if (data != null && !data.isEmpty()) {
                businessList.addAll(data);
                // The inserted range starts at the old size. For example, 30 rows plus a page of
                // 30 give size 60 and notify 30 rows from position 30. An empty page adds nothing.
                adapter.notifyItemRangeInserted(businessList.size() - data.size(), data.size());
            }
            isLoadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            // A refresh or reload replaces the rows inside the same list object the adapter holds.
            if (data != null && !data.isEmpty()) {
                businessList.clear();
                businessList.addAll(data);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                flDataLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty reload only switches to the empty layout; the previous rows stay in
                // businessList.
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            // Only the refresh indicator is ended here, since no load-more is pending in this
            // branch.
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 已登录时查询积分上限，为0时弹出提示框
     */
    public final void showEduDialog() {
        // Login state comes from the current_login_status preference, false when unset; when
        // logged out nothing is requested.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            ApiClient apiClient = new ApiClient(getActivity());
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userId", userBean.getUserId());
            apiClient.get2(paramsMap, ApiUrls.EDU_INFO_URL, new MainThreadCallback() {
                @Override
                public void onSuccess(String responseStr) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(responseStr, Result.class);
                    if (result != null && result.getStatus() == 200) {
                        // The data field is reparsed as an EduBean, the same way loadPublishList
                        // handles its list.
                        final EduBean eduBean = gson.fromJson(gson.toJson(result.getData()), new TypeToken<EduBean>() {
                        }.getType());
                        // Shown only for a limit of exactly 0 and only while the application-wide
                        // flag allows it. The flag is cleared right after showing, so the dialog
                        // appears at most once while the flag stays cleared.
                        if (eduBean.getAccountIntegralMaxLimit() == 0 && BaseApplication.getInstance().isCanShowEduDialog()) {
                            Dialog dialog = new FullScreenDialog(getActivity(), new FullScreenDialog.OnConfirmListener() {
                                @Override
                                public void onClick() {
                                    // Login is checked again when the user confirms. Logged in
                                    // opens EduGuanLiActivity with the limit; logged out opens
                                    // WeChatLoginActivity.
                                    if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                                        Intent intent = new Intent(getActivity(), EduGuanLiActivity.class);
                                        if (eduBean != null) {
                                            intent.putExtra("accountIntegralMaxLimit", eduBean.getAccountIntegralMaxLimit());
                                        }
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            // Dims the background to half before showing.
                            DialogUtil.setDimAmount(dialog, 0.5f);
                            dialog.show();
                            BaseApplication.getInstance().setCanShowEduDialog(false);
                        }
                    }
                }

                // Failures are ignored and no dialog is shown.
                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 27 is the request code the screenshot save callbacks use when asking for
        // WRITE_EXTERNAL_STORAGE; if the first result is a denial, a dialog points the user to the
        // app's permission settings.
        if (requestCode == 27) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.showPermissionDialog(getActivity(), "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the one-key share for platformName with the given texts and thumbnail, using shareUrl
     * as title link, link and site link. Only a completed share is reported, and only for a stored
     * user with a non-empty id; errors and cancels do nothing.
     */
    public final void share(final int publishId, String imageUrl, String shareTitle, String shareUrl, String shareContent,
               String platformName) {
        final OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(shareTitle);
        // 标题链接
        oks.setTitleUrl(shareUrl);
        // 分享文本
        oks.setText(shareContent);
        // 分享网络图片
        oks.setImageUrl(imageUrl);
        // 链接
        oks.setUrl(shareUrl);
        // 网站名称
        oks.setSite(shareTitle);
        // 网站地址
        oks.setSiteUrl(shareUrl);
        // platformName is one of the NAME constants passed in by the share listeners and
        // callbacks.
        oks.setPlatform(platformName);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (userBean != null && userBean.getUserId() != null && !TextUtils.isEmpty(userBean.getUserId())) {
                    reportShareRecord(publishId);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Reports a completed share of publishId and reacts to the status code in the reply; userBean
     * must already be set.
     */
    public final void reportShareRecord(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        String deviceIdentifier = apiClient.getDeviceIdentifier();
        // Unix time in whole seconds; for example, 1234567890 ms gives "1234567".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A 16-character random nonce; both maps carry the same value, so the signed values match
        // the sent ones.
        String nonceStr = RandomUtils.randomString(16);
        // 参与签名的参数
        SortedMap<String, String> params = new TreeMap<>();
        // The signed set holds the token, which is not sent, and lacks platform and shareLocation,
        // which are sent unsigned. TreeMap hands the keys to SignUtils in sorted order.
        params.put("token", PreferenceHelper.getInstance().getString("current_token"));
        params.put("deviceIdentifier", deviceIdentifier);
        params.put("nonceStr", nonceStr);
        params.put("userId", userBean.getUserId());
        params.put("publishId", "" + publishId);
        params.put("timestamp", timestamp);
        // 提交的参数，附带签名，加密后以h3字段发送
        SortedMap<String, String> otherParams = new TreeMap<>();
        otherParams.put("deviceIdentifier", deviceIdentifier);
        otherParams.put("nonceStr", nonceStr);
        otherParams.put("userId", userBean.getUserId());
        otherParams.put("publishId", "" + publishId);
        otherParams.put("timestamp", timestamp);
        otherParams.put("platform", "android");
        otherParams.put("shareLocation", "");
        otherParams.put("sign", SignUtils.sign("UTF-8", params));
        String json = new Gson().toJson(otherParams);
        try {
            String h3Params = TripleDesCipher.encrypt(json);
            // A new client per report. enqueue runs the call asynchronously, and OkHttp delivers
            // its callbacks off the main thread, hence runOnUiThread for every UI step below.
            OkHttpClient httpClient = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("h3", h3Params);
            FormBody requestBody = builder.build();
            Request httpRequest = new Request.Builder().url(ApiUrls.SHARE_REPORT_URL)
                    .post(requestBody)
                    .build();
            httpClient.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The status is read as a string and compared as text; a body that is not
                        // JSON is only printed.
                        JSONObject json = new JSONObject(response.body().string());
                        final FragmentActivity activity = getActivity();
                        // Nothing is shown once the fragment is detached.
                        if (activity == null) return;
                        if (json.has("status")) {
                            String status = json.getString("status");
                            String errorMessage = "";
                            if (json.has("errorMessage")) {
                                errorMessage = json.getString("errorMessage");
                            }
                            // Status 200 needs no follow-up.
                            if (status.equals("200")) {
                            } else if (status.equals("204") || status.equals("205") || status.equals("206")
                                    || status.equals("207") || status.equals("208")) {
                                // Codes 204 to 208 show the server's errorMessage in an
                                // ErrorDialog, or an empty text when it is absent.
                                final String errorText = errorMessage;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Dialog dialog = new ErrorDialog(getActivity(), errorText);
                                        DialogUtil.setDimAmount(dialog, 0.5f);
                                        dialog.show();
                                    }
                                });
                            } else if (status.equals("209")) {
                                // Status 209 runs the limit check of showEduDialog on the main
                                // thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showEduDialog();
                                    }
                                });
                            } else if (status.equals("200001")) {
                                // Status 200001 logs the user out locally.
                                // JPushInterface.deleteAlias is called with the user id parsed as
                                // an int, the login flag is cleared, and a map with event=exit is
                                // posted on the default EventBus.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (json.has("errorMessage")) {
                                                String msg = json.getString("errorMessage");
                                            }
                                            JPushInterface.deleteAlias(getActivity(), Integer.parseInt(userBean.getUserId()));
                                            PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                            Map<String, String> map = new HashMap<>();
                                            map.put("event", "exit");
                                            org.greenrobot.eventbus.EventBus.getDefault().post(map);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
