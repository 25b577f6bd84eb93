/*
 * Shows the signed-in user's published items, fetched with auditStatus 2, in a horizontal strip,
 * previews one of them in a detail panel and lets the user ask for the previewed item to be put on
 * top. onCreate binds views, reads the user, prepares the list and wires clicks before the first
 * load; loadPublishList feeds updatePublishView, which previews the first item and creates the
 * adapter once. Picking an item in the adapter refills the panel and sets publishId, the shared
 * value that the top button sends through requestTopPublish as a signed request. onRestart reloads
 * the list whenever the screen comes back into view.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.MyPublish;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.UserPublishRecyclerViewAdapter;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class AdRecommendActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivPublish)
    public ImageView ivPublish;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.ivPublishImage)
    public ImageView ivPublishImage;
    @BindView(R.id.tvPublishTitle)
    public TextView tvPublishTitle;
    @BindView(R.id.tvPublishTime)
    public TextView tvPublishTime;
    @BindView(R.id.tvNumberOfViews)
    public TextView tvNumberOfViews;
    @BindView(R.id.publishRecyclerView)
    public RecyclerView publishRecyclerView;
    @BindView(R.id.llPublishInfoLayout)
    public LinearLayout llPublishInfoLayout;
    @BindView(R.id.btnTop)
    public Button btnTop;
    @BindView(R.id.tvHistory)
    public TextView tvHistory;

    /**
     * Created on the first non-empty load and reused afterwards, so later loads only notify it.
     */
    public UserPublishRecyclerViewAdapter adapter;
    /**
     * 发布列表
     */
    public List<MyPublish> publishList;


    /**
     * Zero means no item has been previewed yet, and the top button then does nothing.
     */
    public int publishId = 0;//要置顶的发布id
    /**
     * Read once in onCreate; both requests send its user id.
     */
    public UserBean user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_recommend);
        // Binding must come before initRecyclerView and setClickListeners, which both touch bound
        // views.
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        initRecyclerView();
        setClickListeners();
        // Runs last so the views and user it depends on are already set.
        loadPublishList();
    }





    /**
     * 获取发布列表
     */
    public final void loadPublishList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", "1");
        // A page size of Integer.MAX_VALUE on page 1 asks for every matching item in a single
        // response.
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        params.put("auditStatus", "2");
        apiClient.get2(params, ApiUrls.USER_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                Result result = gson.fromJson(body, Result.class);
                // An unparseable body or a non-200 status leaves the list and the views as they
                // were.
                if (result !=null && result.getStatus() == 200){
                    // Round-trips the data through JSON so Gson can rebuild it as a typed
                    // List<MyPublish>.
                    String json = gson.toJson(result.getData());
                    List<MyPublish> loaded = gson.fromJson(json, new TypeToken<List<MyPublish>>() {}.getType());
                    // The adapter keeps a reference to publishList, so later loads refill it in place.
                    if (publishList != null) {
                        publishList.clear();
                        if (loaded != null) {
                            publishList.addAll(loaded);
                        }
                    } else {
                        // The first load keeps the parsed list itself; if it is null,
                        // updatePublishView treats it as empty and the next load assigns again.
                        publishList = loaded;
                    }
                    updatePublishView();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }


    public final void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdRecommendActivity.this.finish();
            }
        });

        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(AdRecommendActivity.this, NewPublishActivity.class);
                startActivity(intent);
            }
        });

        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a previewed item there is no id to send, so the request is skipped.
                if (publishId != 0){
                    requestTopPublish();
                }
            }
        });

        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdRecommendActivity.this, AdRecommendHistoryActivity.class);
                startActivity(intent);
            }
        });
    }



    public final void initRecyclerView() {
        // Every item, including the last, gets 10dp of space on its right.
        publishRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10.0F)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal so the items scroll sideways as a strip.
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        publishRecyclerView.setLayoutManager(layoutManager);
    }


    public final void updatePublishView() {
        // Null and empty are handled alike: the empty layout replaces the detail panel.
        if (publishList == null || publishList.isEmpty()){
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llPublishInfoLayout.setVisibility(View.GONE);
        }else {
            rlEmptyLayout.setVisibility(View.GONE);
            llPublishInfoLayout.setVisibility(View.VISIBLE);
            // Each load previews the first item again, replacing any earlier selection.
            MyPublish publish = publishList.get(0);
            // Skips image loading when the activity is already destroyed, as the response may
            // arrive after the user has left.
            if (!NetworkUtils.isActivityDestroyed(AdRecommendActivity.this)){
                // Relative paths are prefixed with ApiUrls.imageBaseUrl, while any value starting
                // with "http" is used as it is; for example "/a.jpg" becomes imageBaseUrl +
                // "/a.jpg".
                Glide.with(AdRecommendActivity.this).load(publish.getImageUrl().startsWith("http") ? publish.getImageUrl() : ApiUrls.imageBaseUrl + publish.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPublishImage);
            }
            tvPublishTitle.setText(publish.getPublishName());
            tvPublishTime.setText(publish.getAddTime());
            // For example, a visit count of 12 shows as "12浏览".
            tvNumberOfViews.setText(publish.getVisitCount()+"浏览");
            // Records the previewed item so the top button acts on what the panel shows.
            publishId = publish.getPublishId();
            if (adapter == null){
                // The adapter is handed publishList itself, which is why loads refill that list in
                // place rather than replacing it.
                adapter = new UserPublishRecyclerViewAdapter(this, publishList, new UserPublishRecyclerViewAdapter.OnPublishActionListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // The position indexes the same publishList the adapter displays.
                        MyPublish publish = publishList.get(position);
                        if (!NetworkUtils.isActivityDestroyed(AdRecommendActivity.this)){
                            Glide.with(AdRecommendActivity.this).load(publish.getImageUrl().startsWith("http") ? publish.getImageUrl() : ApiUrls.imageBaseUrl + publish.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPublishImage);
                        }
                        tvPublishTitle.setText(publish.getPublishName());
                        tvPublishTime.setText(publish.getAddTime());
                        tvNumberOfViews.setText(publish.getVisitCount()+"浏览");
                        publishId = publish.getPublishId();
                    }

                    @Override
                    public void onFooterClick() {
                        // The footer opens the same new-publish screen as the publish icon.
                        Intent intent =new Intent(AdRecommendActivity.this, NewPublishActivity.class);
                        startActivity(intent);
                    }
                });
                publishRecyclerView.setAdapter(adapter);
            }else {
                // The list was refilled in place, so a full refresh is enough to redraw it.
                adapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * 请求置顶操作
     */
    public final void requestTopPublish() {
        ApiClient apiClient = new ApiClient(this);
        // The timestamp is in seconds, not milliseconds.
        String timestamp = String. valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // The TreeMap keeps keys sorted; the sign is computed from this copy, which holds the same
        // four values that are sent.
        SortedMap<String, String> signParame = new TreeMap<>();
        signParame.put("userId", user.getUserId());
        signParame.put("publishId", String.valueOf(publishId));
        signParame.put("nonceStr", nonceStr);
        signParame.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        // The sign goes only into the sent parameters, never into the map it was computed from.
        params.put("sign", SignUtils.sign("UTF-8", signParame));

        apiClient.post2(params, ApiUrls.PUBLISH_TOP, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                Result result = gson.fromJson(body, Result.class);
                // Only a 200 status gives feedback; other statuses show nothing.
                if (result != null && result.getStatus() == 200){
                    ToastUtil.showLongToast(AdRecommendActivity.this, "置顶成功");
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart does not run on first launch, so this reload covers returning from the publish
        // or history screens without a second load after onCreate.
        loadPublishList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so page statistics cover only the time the screen is in
        // the foreground.
        StatService.onPageStart(AdRecommendActivity. this, "AdRecommendActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(AdRecommendActivity. this, "AdRecommendActivity");
    }

    /**
     * Adds spacing pixels to the right of each item and nothing on the other sides.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }


}
