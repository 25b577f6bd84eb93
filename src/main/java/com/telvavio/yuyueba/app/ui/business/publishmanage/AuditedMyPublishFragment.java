/*
 * Loads the current user's published items and shows them in a RecyclerView with pull-to-refresh
 * and load-more, and lets each item be edited or shared. loadPublishInfoList sends the shared
 * pageNum, pageSize, auditStatus and status fields. renderPublishList then does one of three
 * things: it builds the adapter on the first non-empty page, appends on load-more, or replaces the
 * list on refresh. On a failed request finishLoading stops the indicator instead. The listeners
 * and the visibility hooks reset or advance pageNum before each load, and isLoadMore carries the
 * mode from the listener to the response. Share actions on an item pass through
 * PublishItemListener and helper classes and end in shareToPlatform. After a completed share,
 * requestPublishShare reports it with a signed, encrypted POST.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseApplication;
import app.dialog.FullScreenDialog;
import app.dialog.ErrorDialog;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.EduBean;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.business.batch.AuditedPublishBatchActivity;
import com.telvavio.yuyueba.app.ui.homepage.EduGuanLiActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import app.util.AppDatabase;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sharesdk.onekeyshare.OnekeyShare;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditedMyPublishFragment extends Fragment {

    @BindView(R.id.btnFaBuXinXi)
    public Button btnFaBuXinXi;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    @BindView(R.id.flDataLayout)
    public FrameLayout flDataLayout;
    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    @BindView(R.id.btnPiLiangGuanLi)
    public Button btnPiLiangGuanLi;
    /**
     * Created by ButterKnife in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Re-read from AppDatabase at the start of every load. The share, report and quota code reads
     * this field later, so it holds whatever user the last load saw.
     */
    public UserBean user;
    /**
     * Null until the first non-empty page arrives. The same list object is passed to the adapter,
     * and later pages are added to or replace its contents in place, followed by an adapter
     * notification.
     */
    public List<BusinessRecommendDetail> publishList;
    /**
     * Created together with publishList. renderPublishList treats "both null" as the first render.
     */
    public AuditedPublishRecyclerAdapter adapter;
    /**
     * One-based page index. Refresh and visibility reset it to 1, and load-more increments it
     * before the request. A failed load-more takes the page back, so from page 2 a load-more asks
     * for 3 and falls back to 2 on failure.
     */
    public int pageNum = 1;
    /**
     * Sent as the page size of every list request, as a decimal string.
     */
    public int pageSize = 30;
    /**
     * Set only by the load-more listener and cleared when the response is handled. It decides
     * whether the next result is appended or replaces the list.
     */
    public boolean isLoadMore = false;
    /**
     * Sent as the auditStatus filter of the list request.
     */
    public int auditStatus = 2;
    /**
     * Sent as the status filter of the list request.
     */
    public int status = 1;
    /**
     * Read from the "isBusiness" argument in onCreateView and stays 0 when there are no arguments.
     * It is forwarded as the "isBusiness" extra whenever NewPublishActivity is opened.
     */
    public int businessType;

    /**
     * 加载我发布过得信息
     */
    public final void loadPublishInfoList() {
        // With no stored user the method returns without sending anything.
        user = AppDatabase.getUser(getActivity());
        if (user != null) {
            ApiClient apiClient = new ApiClient(getActivity());
            Map<String, String> params = new HashMap<>();
            params.put("userId", user.getUserId());
            params.put("pageNum", String.valueOf(pageNum));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("auditStatus", String.valueOf(auditStatus));
            params.put("status", String.valueOf(status));
            // After a failed request renderPublishList does not run; a load-more takes its page
            // back and finishLoading stops the refresh or load-more indicator.
            apiClient.get2(params, ApiUrls.PUBLISH_LIST_URL, new MainThreadCallback() {
                @Override
                public void onSuccess(String content) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(content, Result.class);
                    // A body that is unparsable or has a non-200 status is dropped in the same
                    // way as a network error.
                    if (result == null || result.getStatus() != 200) {
                        if (isLoadMore) pageNum = pageNum - 1;
                        finishLoading();
                        return;
                    }
                    // The untyped data part is turned back into JSON and parsed again with a
                    // TypeToken, so that Gson yields a List of BusinessRecommendDetail.
                    List<BusinessRecommendDetail> list = gson.fromJson(gson.toJson(result.getData()), new TypeToken<List<BusinessRecommendDetail>>() {
                    }.getType());
                    // renderPublishList also stops the refresh or load-more indicator on each of
                    // its paths where the view is still bound.
                    renderPublishList(list);
                }

                @Override
                public void onError(String content) {
                    if (isLoadMore) pageNum = pageNum - 1;
                    finishLoading();
                }
            });
        }
    }

    /**
     * 初始化事件监听
     */
    public final void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again at page 1 and clears the flag, so the result replaces the
                // list instead of being appended.
                pageNum = 1;
                isLoadMore = false;
                loadPublishInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag is set before the page is advanced and the request sent, so that the
                // response appends and a failure can take the page back.
                isLoadMore = true;
                pageNum = pageNum + 1;
                loadPublishInfoList();
            }
        });

        // Both publish buttons open the same screen with the same businessType extra.
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                intent.putExtra("isBusiness", businessType);
                startActivity(intent);
            }
        });
        btnFaBuXinXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                intent.putExtra("isBusiness", businessType);
                startActivity(intent);
            }
        });
        btnPiLiangGuanLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the batch screen with no extras.
                Intent intent = new Intent(getActivity(), AuditedPublishBatchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can fire before the view exists, and its result is then dropped by
        // renderPublishList. Loading again here once the activity is created fills the list for a
        // fragment that is already visible.
        if (getUserVisibleHint()) {
            pageNum = 1;
            loadPublishInfoList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audited_my_publish, container, false);
        // Binds the annotated views. This has to happen before initListeners and the layout
        // manager setup below touch them.
        unbinder = ButterKnife.bind(this, view);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Arguments are optional; without them businessType keeps its default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessType = bundle.getInt("isBusiness");
        }
        initListeners();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible it reloads from page 1. This can run before
        // onCreateView, so the response handling checks for an unbound view.
        if (getUserVisibleHint()) {
            pageNum = 1;
            loadPublishInfoList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null. The early returns in renderPublishList
        // and finishLoading depend on this for responses that arrive late.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the same name in onResume and onPause, so the start and end events
        // pair up.
        StatService.onPageStart(getActivity(), "AuditedMyPublishFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AuditedMyPublishFragment");
    }

    /**
     * 我发布过的信息
     */
    public final void renderPublishList(List<BusinessRecommendDetail> list) {
        // With no view, the result is dropped. A load-more also gives its page back, so pageNum 3
        // with the flag set becomes 2 and the flag is cleared.
        if (recyclerView == null) {
            if (isLoadMore) {
                isLoadMore = false;
                pageNum = pageNum - 1;
            }
            return;
        }
        // This is the first render. If the first result is empty, only the empty layout is shown
        // and both fields stay null, so the next result is again handled as a first render.
        if (publishList == null && adapter == null) {
            finishLoading();
            if (list == null || list.isEmpty()) {
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            publishList = new ArrayList<>();
            publishList.addAll(list);
            adapter = new AuditedPublishRecyclerAdapter(getActivity(), publishList, new PublishItemListener(AuditedMyPublishFragment.this));
            adapter.setHasStableIds(false);
            // The adapter is attached and the data layout shown only while the hosting activity
            // exists and is not destroyed.
            if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                flDataLayout.setVisibility(View.VISIBLE);
            }
        } else if (isLoadMore) {
            if (list != null && !list.isEmpty()) {
                publishList.addAll(list);
                // The insert position is the new size minus the page length. For example, with 30
                // items and 12 appended the size becomes 42, so 12 items are inserted at position
                // 30.
                adapter.notifyItemRangeInserted(publishList.size() - list.size(), list.size());
            }
            // The flag is cleared and the indicator stopped even when the page came back empty.
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        } else {
            // On refresh, an empty result switches to the empty layout but leaves the old items in
            // publishList.
            if (list == null || list.isEmpty()) {
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                publishList.clear();
                publishList.addAll(list);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                flDataLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoading() {
        // Returns when the view is unbound. Otherwise it stops whichever indicator matches the
        // current mode and clears the load-more flag.
        if (refreshLayout == null) return;
        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }


    /**
     * Opens the share sheet for a single platform chosen by platformName. titleUrl is used as the
     * title link, the content link and the site link, and title is also used as the site name.
     */
    public final void shareToPlatform(int id, String imageLocalUrl, String title, String titleUrl, String text, String platformName) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        oks.setImageUrl(imageLocalUrl);
        oks.setUrl(titleUrl);
        oks.setSite(title);
        oks.setSiteUrl(titleUrl);
        oks.setPlatform(platformName);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share by a user with a non-empty id is reported to the server.
                // Errors and cancels do nothing.
                if (user != null && user.getUserId() != null && !TextUtils.isEmpty(user.getUserId())) {
                    requestPublishShare(id);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(getActivity());
    }

    /**
     * Reports a share of publishId. Two maps are built: signparams includes the stored token but
     * not platform or shareLocation, while params includes those two and the resulting sign but
     * not the token.
     */
    public final void requestPublishShare(int publishId) {
        ApiClient apiClient = new ApiClient(getActivity());
        String deviceIdentifier = apiClient.getDeviceIdentifier();
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is whole seconds, so 123456 ms becomes 123.
        long timestamp = currentTimeMillis / 1000;
        // The same nonce and timestamp go into both maps, so the sign stays consistent with the
        // values that are sent.
        String nonceStr = RandomUtils.randomString(16);

        // TreeMap keeps the keys in sorted order for SignUtils.sign and for the JSON that is
        // encrypted.
        SortedMap<String, String> signparams = new TreeMap<>();
        signparams.put("token", PreferenceHelper.getInstance().getString("current_token"));
        signparams.put("deviceIdentifier", deviceIdentifier);
        signparams.put("nonceStr", nonceStr);
        signparams.put("userId", user.getUserId());
        signparams.put("publishId", publishId + "");
        signparams.put("timestamp", String.valueOf(timestamp));

        SortedMap<String, String> params = new TreeMap<>();
        params.put("deviceIdentifier", deviceIdentifier);
        params.put("nonceStr", nonceStr);
        params.put("userId", user.getUserId());
        params.put("publishId", publishId + "");
        params.put("timestamp", String.valueOf(timestamp));
        params.put("platform", "android");
        params.put("shareLocation", "");
        // The sign is computed over signparams only, using UTF-8.
        params.put("sign", SignUtils.sign("UTF-8", signparams));
        try {
            String json = new Gson().toJson(params);
            // The whole parameter map is serialized to JSON, encrypted, and posted as the single
            // form field "h3".
            String encrypt = TripleDesCipher.encrypt(json);
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder urlBuilder = new FormBody.Builder();
            urlBuilder.add("h3", encrypt);
            FormBody formBody = urlBuilder.build();
            Request request = new Request.Builder()
                    .url(ApiUrls.publishShareUrl)
                    .post(formBody)
                    .build();
            Call call = client.newCall(request);
            // The request runs asynchronously, and a failed call is ignored. OkHttp runs
            // onResponse off the main thread, so every UI action below is posted through
            // runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        final JSONObject json = new JSONObject(response.body().string());
                        final FragmentActivity activity = getActivity();
                        // If the fragment is no longer attached, the response is ignored.
                        if (activity == null) return;
                        if (json.has("status")) {
                            String status = json.getString("status");
                            String errorMessage = "";
                            if (json.has("errorMessage")) {
                                errorMessage = json.getString("errorMessage");
                            }
                            // Status is compared as a string, and "200" needs no action.
                            if (status.equals("200")) {
                                //成功
                            } else if (status.equals("204") || status.equals("205") || status.equals("206") || status.equals("207") || status.equals("208")) {
                                // For the listed statuses, errorMessage is shown in an
                                // ErrorDialog. The message is an empty string when the field is
                                // missing.
                                final String dialogMessage = errorMessage;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Dialog errorDialog = new ErrorDialog(getActivity(), dialogMessage);
                                        DialogUtil.setDimAmount(errorDialog, 0.5f);
                                        errorDialog.show();
                                    }
                                });
                            } else if (status.equals("209")) {
                                // Status "209" triggers the quota check on the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkEduDialog();
                                    }
                                });
                            } else if (status.equals("200001")) {
                                //退出登录
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (json.has("errorMessage")) {
                                                String errorMessage = json.getString("errorMessage");
                                            }
                                            // For status "200001", the push alias is removed using
                                            // the user id parsed as an int. The stored login
                                            // status is then set to false, and a map with event
                                            // "exit" is posted on the default EventBus.
                                            JPushInterface.deleteAlias(getActivity(), Integer.parseInt(user.getUserId()));
                                            PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("event", "exit");
                                            org.greenrobot.eventbus.EventBus.getDefault().post(map);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkEduDialog() {
        // Does nothing unless the stored login status is true.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            ApiClient apiClient = new ApiClient(getActivity());
            Map<String, String> params = new HashMap<>();
            params.put("userId", user.getUserId());
            apiClient.get2(params, ApiUrls.EDU_INFO_URL, new MainThreadCallback() {
                @Override
                public void onSuccess(String content) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(content, Result.class);
                    // A missing or non-200 result is ignored without any feedback.
                    if (result == null) return;
                    if (result.getStatus() != 200) return;
                    final EduBean eduBean = gson.fromJson(gson.toJson(result.getData()), new TypeToken<EduBean>() {
                    }.getType());
                    // The full-screen dialog appears only when accountIntegralMaxLimit is 0 and
                    // the app-wide flag allows it.
                    if (eduBean.getAccountIntegralMaxLimit() == 0) {
                        if (BaseApplication.getInstance().isCanShowEduDialog()) {
                            final Dialog errorDialog = new FullScreenDialog(getActivity(), new FullScreenDialog.OnConfirmListener() {
                                @Override
                                public void onClick() {
                                    // Login status is checked again at click time. A logged-in
                                    // user goes to EduGuanLiActivity with the limit, and anyone
                                    // else goes to WeChatLoginActivity.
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
                            DialogUtil.setDimAmount(errorDialog, 0.5f);
                            errorDialog.show();
                            // Clearing the app-wide flag stops further shows until other code sets
                            // it again.
                            BaseApplication.getInstance().setCanShowEduDialog(false);
                        }
                    }
                }

                @Override
                public void onError(String content) {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 27 is the one the screenshot-save callbacks use when they request storage
        // permission. Only the first result is checked, and a denial shows a dialog pointing to
        // the app's permission settings.
        if (requestCode == 27) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.showPermissionDialog(getActivity(), "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
