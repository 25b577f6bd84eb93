/*
 * Shows the signed-in user's coupons in a paged pull-to-refresh list and lets a coupon card be
 * shared to WeChat. onCreateView loads the user and the saved location, wires the refresh
 * listeners and starts fetchCoupons. Each reply goes to renderCoupons or to handleFetchFailure,
 * and the shared pageNum and loadingMore fields decide whether a page replaces or extends the
 * list. A share request from the adapter stores publishId and opens ShareCardPopup, whose
 * screenshot is sent through OnekeyShare. A completed share then posts a share record in
 * requestLogout, whose reply may clear the login state.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.util.ViewScreenshotSaver;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.ShareCardPopup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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

public class MissionQuanFragment extends Fragment{
    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView to release the bound
     * views.
     */
    private Unbinder unbinder;
    /**
     * Backing list for the adapter, created on the first non-empty load and null until then.
     * Afterwards it is only changed in place, each change followed by an adapter notify call so
     * the list and the rows stay in step.
     */
    private List<MyQuan> coupons;
    private MyQuanRecyclerAdapter adapter;
    private ShareCardPopup sharePopup;
    /**
     * Page length sent with every request; page numbers start at 1, see pageNum.
     */
    private int pageSize = 30;
    /**
     * True only while a load-more request is in flight. renderCoupons and handleFetchFailure read
     * it to choose between appending and replacing, and both reset it to false.
     */
    private boolean loadingMore = false;
    private UserBean user;
    /**
     * Sent as couponStatus and included in the signed fields; nothing in this class changes it, so
     * every request asks for the same status.
     */
    private int couponStatus = 1;
    /**
     * Set from the adapter's share request and sent with the share record in requestLogout; it is
     * 0 until a share has been requested.
     */
    private int publishId = 0;
    /**
     * The three location parts are filled only when all three stored preferences are non-empty;
     * otherwise all three stay null.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * These bound views are filled by ButterKnife.bind and set to null by unbind in onDestroyView,
     * so network callbacks must check for null before touching them.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;
    @BindView(R.id.flBaseLayout)
    FrameLayout flBaseLayout;
    /**
     * 获取优惠券列表
     */
    private void fetchCoupons() {
        ApiClient apiClient = new ApiClient(getActivity());
        // The timestamp is in whole seconds, and the same timestamp and 16-character nonceStr
        // values go into both the signed map and the sent map.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);
        // The signature covers only the five entries of this key-sorted map, including token,
        // which is not itself sent. pageNum and pageSize are sent but are not part of the signed
        // input.
        SortedMap<String, String> paramsMap = new TreeMap<String, String>();
        // user must be non-null here; onCreateView loads it from AppDatabase before the first
        // call.
        paramsMap.put("userId", user.getUserId());
        paramsMap.put("couponStatus", String.valueOf(couponStatus));
        paramsMap.put("nonceStr", nonceStr);
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("token", user.getToken());

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("couponStatus", String.valueOf(couponStatus));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sign", SignUtils.sign("UTF-8", paramsMap));
        apiClient.post2(params, ApiUrls.MY_COUPON_LIST, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(), error);
                handleFetchFailure();
            }

            @Override
            public void onSuccess(String response) {
                // The view may already have been unbound by onDestroyView when the reply arrives;
                // in that case only the paging state is reset and no view is touched.
                if (refreshLayout == null) {
                    handleFetchFailure();
                    return;
                }
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData() comes back as a generic structure, so it is written back to
                        // JSON and parsed again with a TypeToken to get typed MyQuan items.
                        List<MyQuan> data =  new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyQuan>>(){}.getType());
                        renderCoupons(data);
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取优惠券列表失败:" + result.getStatus());
                        handleFetchFailure();
                    }
                }
            }
        });
    }
    /**
     * Undoes the state change of the failed request. For a load-more, pageNum is rolled back so
     * the next load-more asks for the same page again: pageNum 2 becomes 3 on load-more and
     * returns to 2 on failure. Then the matching refresh or load-more indicator is stopped if the
     * view still exists.
     */
    private void handleFetchFailure() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Must run after binding because it uses refreshLayout. Pull-to-refresh restarts from page 1
     * and load-more advances the page; both call fetchCoupons and differ only in pageNum and
     * loadingMore.
     */
    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // loadingMore is cleared here, so renderCoupons replaces the list instead of
                // appending.
                pageNum = 1;
                loadingMore = false;
                fetchCoupons();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingMore = true;
                // Incremented before the request so fetchCoupons sends the next page number.
                pageNum++;
                fetchCoupons();
            }
        });
    }

    /**
     * Builds a new popup on every share request, replacing the previous one. Each WeChat button
     * saves the given view as a PNG and shares that file to its platform. If saving fails,
     * write-storage permission is requested with code 27, which onRequestPermissionsResult checks.
     */
    private void createSharePopup(String imgPath, String name, String desc, String shareUrl) {
        sharePopup = new ShareCardPopup(getActivity(), imgPath, name, desc, shareUrl, new ShareCardPopup.ShareCardListener() {
            @Override
            public void onWeChatFriendsClick(View view) {
                ViewScreenshotSaver screenshotSaver = new ViewScreenshotSaver(getActivity());
                screenshotSaver.saveViewAsPng(getContext(), view, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String filePath) {
                        shareCoupon(filePath, Wechat.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE ,27);
                    }
                });
            }

            @Override
            public void onWeChatCircleClick(View view) {
                ViewScreenshotSaver screenshotSaver = new ViewScreenshotSaver(getActivity());
                screenshotSaver.saveViewAsPng(getContext(), view, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String filePath) {
                        shareCoupon(filePath, WechatMoments.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE ,27);
                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mission_quan, container, false);
        // Binding must come before any use of the annotated views below; the returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // fetchCoupons and requestLogout read user fields without a null check, so this screen
        // needs a stored user.
        user = AppDatabase.getUser(getActivity());

        // All three parts must be present; a partial location leaves all three fields null, and
        // requestLogout then sends an empty shareLocation.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationProvinceName"))
                && !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationCityName"))
                && !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
            provinceName = PreferenceHelper.getInstance().getString("locationProvinceName");
            cityName = PreferenceHelper.getInstance().getString("locationCityName");
            areaName = PreferenceHelper.getInstance().getString("locationAreaName");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        bindRefreshListeners();

        // The first load runs with pageNum 1 and loadingMore false, so renderCoupons takes its
        // first-load branch.
        fetchCoupons();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which the refreshLayout checks in the fetch
        // callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        StatService.onPageEnd(getActivity(),"MissionQuanFragment");
    }
    /**
     * Current page number, starting at 1. The refresh listeners change it and handleFetchFailure
     * rolls it back.
     */
    private int pageNum = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 27:
                // Only a denial of the storage request made after a failed screenshot save shows
                // the settings dialog; an empty result array is ignored.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showPermissionDialog(getActivity(),"需要权限","缺少读写权限，请到应用权限设置中打开");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"MissionQuanFragment");
    }

    /**
     * Handles three cases. With no adapter yet, a non-empty page creates the list and adapter, and
     * an empty page shows the empty layout. Later, during a load-more the page is appended and
     * only the new range is notified; for example, 30 existing items plus 12 new ones insert
     * positions 30 to 41. Otherwise the list is replaced, or the empty layout is shown when the
     * page is empty. An empty first load leaves coupons null, so the next reply goes through the
     * first-load branch again.
     */
    private void renderCoupons(List<MyQuan> data) {
        if (coupons == null && adapter == null) {
            if (data != null && !data.isEmpty()) {
                coupons = new ArrayList<>();
                coupons.addAll(data);
                adapter = new MyQuanRecyclerAdapter(getActivity(), coupons, flBaseLayout, new MyQuanRecyclerAdapter.ShareRequestListener() {
                    @Override
                    public void onShareRequest(String imgPath, String name, String desc, String shareUrl, int publishId) {
                        // Kept for requestLogout, which reports it after a completed share.
                        MissionQuanFragment.this.publishId = publishId;
                        createSharePopup(imgPath, name, desc, shareUrl);
                        if (sharePopup != null && !sharePopup.isShowing()) {
                            // The popup is shown first by the line below, and the window is dimmed
                            // to alpha 0.4 only 200 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                        /*设置颜色透明度  */
                                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                                    params.alpha = 0.4f;
                                    getActivity().getWindow().setAttributes(params);
                                }
                            }, 200);
                            sharePopup.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                if (data != null && !data.isEmpty()) {
                    // lastSize is the position of the first appended item, so only the new rows
                    // are reported as inserted.
                    int lastSize = coupons.size();
                    coupons.addAll(data);
                    adapter.notifyItemRangeInserted(lastSize, data.size());
                }
                // Cleared whether or not the page had items, and the load-more indicator is
                // stopped in both cases.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (data != null && !data.isEmpty()) {
                    coupons.clear();
                    coupons.addAll(data);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Shares only the saved image file to the given platform, with title, text and links left
     * null. The callback calls requestLogout only after a completed share and only when the user
     * has a non-empty id; errors and cancels do nothing.
     */
    private void shareCoupon(String imgPath, String type) {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(null);
        oks.setTitleUrl(null);
        oks.setText(null);
        oks.setImagePath(imgPath);
        oks.setUrl(null);
        oks.setPlatform(type);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (user != null && user.getUserId() != null && !TextUtils.isEmpty(user.getUserId())) {
                    requestLogout();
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
     * Reports a completed share to ApiUrls.SHARE_RECORD. The signature is computed over a separate
     * sorted map that holds the stored current_token but not platform or shareLocation. The sent
     * map holds those two fields and the sign, but no token. It is converted to JSON, encrypted
     * with TripleDesCipher and posted as the single form field h3. A reply with status 200001
     * removes the push alias, clears the login status and posts an exit event; any other status,
     * or a network failure, changes nothing.
     */
    private void requestLogout() {
        ApiClient apiClient = new ApiClient(getActivity());
        //设备唯一标识
        String deviceIdentifier = apiClient.getDeviceIdentifier();
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("token",PreferenceHelper.getInstance().getString("current_token"));
        paramsMap.put("deviceIdentifier",deviceIdentifier);
        paramsMap.put("nonceStr", nonceStr);
        paramsMap.put("userId", user.getUserId());
        paramsMap.put("publishId",publishId + "");
        paramsMap.put("timestamp", timestamp);
        SortedMap<String, String> params = new TreeMap<String, String>();

        params.put("deviceIdentifier",deviceIdentifier);
        params.put("nonceStr", nonceStr);
        params.put("userId", user.getUserId());
        params.put("publishId",publishId + "");
        params.put("timestamp", timestamp);
        params.put("platform", "android");

        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)) {
            // The parts are joined with hyphens; for example, province P, city C and area A give
            // P-C-A.
            params.put("shareLocation", provinceName + "-" + cityName + "-" + areaName);
        } else {
            params.put("shareLocation", "");
        }
        params.put("sign",SignUtils.sign("UTF-8", paramsMap));

        try {
            String h3Param = TripleDesCipher.encrypt(new Gson().toJson(params));
            // A new OkHttpClient is built for this one call, and enqueue delivers its callbacks on
            // an OkHttp background thread.
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("h3", h3Param);
            FormBody formBody = formBodyBuilder.build();
            Request request = new Request.Builder().url(ApiUrls.SHARE_RECORD).post(formBody).build();
            Call httpCall = client.newCall(request);
            httpCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        final JSONObject json = new JSONObject(response.body().string());
                        if(json.has("status")) {
                            String status = json.getString("status");
                            if(!status.equals("200")) {
                                if(status.equals("200001")) {
                                    // Push, preference and event work is moved to the main thread
                                    // because onResponse runs on a background thread; the fragment
                                    // must still be attached so that getActivity is non-null.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (json.has("errorMessage")) {
                                                    json.getString("errorMessage");
                                                }

                                                // The user id must parse as an int here, since the
                                                // alias is removed by its numeric form.
                                                JPushInterface.deleteAlias(getActivity(), Integer.parseInt(user.getUserId()));

                                                PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                                Map<String, String> stringMap = new HashMap<>();
                                                stringMap.put("event", "exit");
                                                // Subscribers of the default EventBus receive a map
                                                // whose only entry is event=exit.
                                                org.greenrobot.eventbus.EventBus.getDefault().post(stringMap);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or encrypting the request; they are only printed,
            // and no request is sent.
            e.printStackTrace();
        }
    }
}
