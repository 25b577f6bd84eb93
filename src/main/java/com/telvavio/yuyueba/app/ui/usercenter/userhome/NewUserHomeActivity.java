/*
 * Shows one user's profile page: a header with avatar, name and counts, follow and chat controls,
 * and a two-column grid of that user's posts loaded a page at a time. onCreate binds the views,
 * reads the profile's user id from the Intent, sets up the grid and listeners, then initUserInfo
 * decides whether the viewer is looking at their own page and calls loadUserHomeData. That
 * request's response goes to updatePublishList, which builds, replaces or extends the list and, on
 * the first response, calls bindUserInfo to fill the header from server data. The refresh and
 * load-more listeners set the shared pageNum and loadingMore fields before each request, and
 * updatePublishList reads loadingMore to decide how to use the response. The follow buttons switch
 * on followStatus, which bindUserInfo sets from the server and the follow callbacks update
 * afterwards.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserHomeData;
import com.telvavio.yuyueba.app.model.UserHomePublish;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.message.ChatRoomActivity;
import com.telvavio.yuyueba.app.widget.FullyGridLayoutManager;
import com.telvavio.yuyueba.app.widget.StickyScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.PreferenceHelper;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Header state lives in followStatus, cachedFollowStatus and isSelf, paging state in pageNum and
 * loadingMore; the network callbacks change them on the main thread through MainThreadCallback.
 */
public class NewUserHomeActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivHeadImage)
    public CircleImageView ivHeadImage;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.tvFenSiCount)
    public TextView tvFenSiCount;
    @BindView(R.id.tvGuanZhuCount)
    public TextView tvGuanZhuCount;
    @BindView(R.id.tvShouCangCount)
    public TextView tvShouCangCount;
    @BindView(R.id.ivBgImage)
    public ImageView ivBgImage;
    @BindView(R.id.ivSmallHeadImage)
    public CircleImageView ivSmallHeadImage;
    @BindView(R.id.tvSmallNickName)
    public TextView tvSmallNickName;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;
    @BindView(R.id.ivShare)
    public ImageView ivShare;
    @BindView(R.id.scrollView)
    public StickyScrollView scrollView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Stays null until a response brings a non-empty post list; updatePublishList uses that null,
     * together with publishList being null, to detect the first data load.
     */
    public NewPublishInfoRecyclerAdapter adapter;
    /**
     * Owned by this activity and shared with the adapter, so it is mutated in place (clear,
     * addAll) rather than replaced once created.
     */
    public List<UserHomePublish> publishList;

    /**
     * One-based page index sent with each request; the load-more listener increments it before the
     * call and the error callback decrements it again, so a failed page is asked for again next
     * time.
     */
    public int pageNum = 1;
    /**
     * Sent as pageSize with every request; the code never compares the returned count against it
     * to stop paging.
     */
    public int pageSize = 30;
    /**
     * True only while a load-more request is in flight; it tells updatePublishList to append
     * instead of replace and tells onError which refresh indicator to close.
     */
    public boolean loadingMore = false;

    /**
     * Recomputed as 208dp on every scroll event; scroll offsets between 0 and this value fade the
     * title bar in proportionally.
     */
    public int headerHeight = 0;

    @BindView(R.id.llDataLayout)
    public LinearLayout llDataLayout;
    @BindView(R.id.llFenSiLayout)
    public LinearLayout llFenSiLayout;
    @BindView(R.id.llGuanZhuLayout)
    public LinearLayout llGuanZhuLayout;
    @BindView(R.id.llShouCangLayout)
    public LinearLayout llShouCangLayout;

    @BindView(R.id.llElseEmptyView)
    public LinearLayout llElseEmptyView;

    @BindView(R.id.btnGuanZhu)
    public Button btnGuanZhu;
    @BindView(R.id.btnSmallGuanZhu)
    public Button btnSmallGuanZhu;
    @BindView(R.id.rlChatLayout)
    public RelativeLayout rlChatLayout;
    @BindView(R.id.llChatLayout)
    public LinearLayout llChatLayout;
    @BindView(R.id.btnCellPhone)
    public Button btnCellPhone;

    @BindView(R.id.llTitleLayout)
    public LinearLayout llTitleLayout;

    @BindView(R.id.llMyEmptyView)
    public LinearLayout llMyEmptyView;
    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;
    @BindView(R.id.btnPublish)
    public Button btnPublish;

    /**
     * True when the profile id equals the logged-in user's id; set in initUserInfo before the
     * first request, and read by bindUserInfo, the empty-state text and the scroll listener.
     */
    public boolean isSelf = false;
    public UserBean currentUser;
    /**
     * Comes from the "userId" Intent extra and is sent both as the profile to load and as
     * beConcernUserId in follow requests.
     */
    public String profileUserId;
    /**
     * Replaced wholesale on each successful load; null until then, which the scroll listener and
     * the phone button check before using it.
     */
    public UserHomeData userHomeData;

    /**
     * Keeps the relation value the server reported, written only in bindUserInfo; following again
     * after an unfollow uses it to choose between state 1 and state 2.
     */
    public int cachedFollowStatus = -1;
    /**
     * Current relation that drives the follow buttons: 0 not following, 1 following, 2 the mutual
     * state; -1 (initial, or own page) makes both click handlers do nothing.
     */
    public int followStatus = -1;


    /**
     * Spaces a two-column grid by giving each item a bottom gap and pushing only the non-first
     * columns right, so the outer left edge stays flush.
     */
    public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int spanCount;

        public GridSpaceItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        /**
         * Column comes from adapter position modulo spanCount; with spanCount 2, position 4 gives
         * 0 (left column, no left inset) and position 3 gives 1 (left inset of spacing), and every
         * item gets spacing below it.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildPosition(view) % spanCount == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }
        }
    }

    /**
     * Lets content draw under the status bar; setSystemUiVisibility replaces the whole flag set,
     * so calling this also drops the light-status-bar flag that setLightStatusBar adds.
     */
    public final void setFullscreenLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * Keeps the fullscreen layout and adds the light-status-bar flag, which asks for dark
     * status-bar icons once the title bar behind them turns opaque.
     */
    public final void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sizes the placeholder view under the status bar to the real status-bar height so the title
     * bar content starts below it; on older releases the placeholder collapses to zero height.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This runs from onCreate before the first layout pass, so changing the existing
            // params object is picked up when the view is first measured.
            layoutParams.height = ScreenUtils.getStatusBarHeight(NewUserHomeActivity.this);
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * The order matters: views must be bound before adjustStatusBarHeight and the listeners touch
     * them, and currentUser and profileUserId must be set before initUserInfo compares them and
     * starts the first request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_home);
        ButterKnife.bind(this);
        adjustStatusBarHeight();

        // The logged-in user is read from local storage; its id goes into every request as
        // requesterId or concernUserId.
        currentUser = AppDatabase.getUser(NewUserHomeActivity.this);

        //获取用户userId
        Intent intent = getIntent();
        // initUserInfo calls equals on this value, so the launching Intent has to supply the
        // "userId" extra.
        profileUserId = intent.getStringExtra("userId");

        // The grid is configured before any data can arrive, so the first response only needs to
        // attach an adapter.
        initRecyclerView();

        initListeners();
        // Starts the first load last, after the refresh listeners exist, because updatePublishList
        // finishes those refresh indicators.
        initUserInfo();
    }

    /**
     * Uses a two-span grid to match the decoration's spanCount of 2; both numbers must change
     * together or the column insets go wrong.
     */
    public final void initRecyclerView() {
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(DensityUtils.dpToPx(10), 2));

        //定义布局管理器，这里使用的是GridLayoutManager
        LinearLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        //设置布局管理器显示的方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //为RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);


        // The grid sits inside the StickyScrollView, so with nested scrolling off the outer view
        // does all the scrolling and reports the offsets the title-bar fade depends on.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Page analytics are paired by the same page name: onPageEnd here, onPageStart in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(NewUserHomeActivity.this, "NewUserHomeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(NewUserHomeActivity.this, "NewUserHomeActivity");
    }

    /**
     * Routes one response's post list three ways: first load (no adapter yet), append for
     * load-more, or replace for refresh; an empty list shows the empty view with text that depends
     * on isSelf.
     */
    public final void updatePublishList(List<UserHomePublish> newList) {
        // Both being null means no non-empty page has arrived yet, so an empty first response
        // leaves them null and the next response takes this branch again.
        if (publishList == null && adapter == null) {
            // Viewing your own page shows the publish button; for someone else it is INVISIBLE,
            // which keeps its space in the layout.
            if (newList == null || newList.isEmpty()) {
                if (llDataLayout != null) {
                    llDataLayout.setVisibility(View.GONE);
                }
                llMyEmptyView.setVisibility(View.VISIBLE);
                if (isSelf) {
                    tvEmptyTip.setText("你还没有发布信息哦~");
                    btnPublish.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyTip.setText("TA还没有发布信息哦~");
                    btnPublish.setVisibility(View.INVISIBLE);
                }
            } else {
                // A copy is made so later clear and addAll calls change this activity's list, not
                // the one inside the parsed response.
                publishList = new ArrayList<>();
                publishList.addAll(newList);

                // The click handler looks up publishList when clicked, so items appended later by
                // load-more open the right post.
                adapter = new NewPublishInfoRecyclerAdapter(NewUserHomeActivity.this, publishList, new NewPublishInfoRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(NewUserHomeActivity.this, InfoDetailActivity.class);
                        intent.putExtra("publishId", publishList.get(position).getPublishId());
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                llMyEmptyView.setVisibility(View.GONE);
                llDataLayout.setVisibility(View.VISIBLE);
            }

            // The header is bound from server data only on this first-load path; later refreshes
            // update the list but do not call bindUserInfo again.
            bindUserInfo();

            // Both indicators are finished because this first response may have come from the
            // initial load, a pull-to-refresh or a load-more.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            // Appends only when new items came back; an empty page just ends the load-more spinner
            // and leaves the list as it was.
            if (loadingMore) {
                if (newList != null && !newList.isEmpty()) {
                    // Example: 30 items shown and a page of 30 arrives, so start is 30 and
                    // notifyItemRangeInserted(30, 30) animates only the new rows.
                    int start = publishList.size();
                    publishList.addAll(newList);
                    adapter.notifyItemRangeInserted(start, newList.size());
                }

                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh that returns nothing switches to the empty view but keeps the old
                // items in publishList and the adapter.
                if (newList == null || newList.isEmpty()) {
                    llDataLayout.setVisibility(View.GONE);
                    llMyEmptyView.setVisibility(View.VISIBLE);
                    if (isSelf) {
                        tvEmptyTip.setText("你还没有发布信息哦~");
                        btnPublish.setVisibility(View.VISIBLE);
                    } else {
                        tvEmptyTip.setText("TA还没有发布信息哦~");
                        btnPublish.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // In-place replacement keeps the adapter's reference valid;
                    // notifyDataSetChanged then redraws every row.
                    publishList.clear();
                    publishList.addAll(newList);

                    adapter.notifyDataSetChanged();

                    llMyEmptyView.setVisibility(View.GONE);
                    llDataLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Fills the header for someone else's profile from userHomeData; on your own page it does
     * nothing, because initUserInfo already filled the header from the local user.
     */
    public final void bindUserInfo() {
        if (!isSelf) {

            // Relative image paths get the image base URL prepended, e.g. "head/a.jpg" becomes
            // ApiUrls.imageBaseUrl + "head/a.jpg"; a value starting with "http" is used as is, and
            // a failed load shows the default avatar.
            Glide.with(this)
                    .load(userHomeData.getUserHeadImg().startsWith("http") ? userHomeData.getUserHeadImg() : ApiUrls.imageBaseUrl + userHomeData.getUserHeadImg())
                    .error(R.drawable.img_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivHeadImage);

            Glide.with(this)
                    .load(userHomeData.getUserHeadImg().startsWith("http") ? userHomeData.getUserHeadImg() : ApiUrls.imageBaseUrl + userHomeData.getUserHeadImg())
                    .error(R.drawable.img_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivSmallHeadImage);
            tvNickName.setText(userHomeData.getUserName());
            tvSmallNickName.setText(userHomeData.getUserName());

            // The empty-string prefix turns the numeric counts into text, so setText shows the
            // number rather than looking it up as a resource id.
            tvFenSiCount.setText("" + userHomeData.getFansCount());
            tvGuanZhuCount.setText("" + userHomeData.getConcernCount());

            // The server's relation value 0, 1 or 2 picks matching big and small button
            // backgrounds and seeds both followStatus and cachedFollowStatus.
            switch (userHomeData.getMutualFans()) {
                case 0:
                    btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_red));
                    btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));

                    followStatus = 0;
                    cachedFollowStatus = 0;

                    break;
                case 1:
                    btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_gray));
                    btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_gray_black));

                    followStatus = 1;
                    cachedFollowStatus = 1;

                    break;
                case 2:
                    btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_hxgz));
                    btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_hxgz_black));

                    followStatus = 2;
                    cachedFollowStatus = 2;

                    break;
                // Any other value leaves both status fields at -1, so the follow buttons keep
                // their layout background and clicks on them do nothing.
                default:
                    break;
            }


            // The small follow button starts hidden; the scroll listener shows it once the page
            // scrolls and data is present.
            btnGuanZhu.setVisibility(View.VISIBLE);
            btnSmallGuanZhu.setVisibility(View.GONE);

            rlChatLayout.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Posts a signed request for the profile and one page of posts; success goes to
     * updatePublishList, failure only closes indicators and undoes a load-more page step.
     */
    public final void loadUserHomeData() {
        // The timestamp is in whole seconds, e.g. 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // The signature source includes the stored token but not pageNum or pageSize; the TreeMap
        // keeps keys in sorted order for SignUtils.sign.
        SortedMap<String, String> origin = new TreeMap<>();
        origin.put("token", PreferenceHelper.getInstance().getString("current_token"));
        origin.put("userId", profileUserId);
        origin.put("requesterId", currentUser.getUserId());
        origin.put("nonceStr", nonceStr);
        origin.put("timestamp", timestamp);

        // The sent parameters repeat the signed fields except the token, and add paging and the
        // computed sign; nonceStr and timestamp must be the same values in both maps.
        SortedMap<String, String> param = new TreeMap<>();
        param.put("userId", profileUserId);
        param.put("requesterId", currentUser.getUserId());
        param.put("nonceStr", nonceStr);
        param.put("timestamp", timestamp);
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        // Computed from origin, so it covers token, userId, requesterId, nonceStr and timestamp
        // only.
        param.put("sign", SignUtils.sign("UTF-8", origin));

        ApiClient apiClient = new ApiClient(NewUserHomeActivity.this);
        // The callback runs on the main thread, so it can touch views and the shared paging fields
        // directly.
        apiClient.post2(param, ApiUrls.USER_HOME_DATA, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result, Result.class);
                if (response != null) {
                    if (response.getStatus() == 200) {
                        // The generic data object is turned back into JSON and parsed again as
                        // UserHomeData to get a typed value.
                        userHomeData = new Gson().fromJson(new Gson().toJson(response.getData()), new TypeToken<UserHomeData>() {
                        }.getType());

                        // A null post list from the server is treated the same as an empty one by
                        // updatePublishList.
                        updatePublishList(userHomeData.getPublishList());
                    } else {
                        ToastUtil.showShortToast(NewUserHomeActivity.this, response.getErrorMessage());
                    }
                }
            }

            // On failure a load-more undoes its page increment so the same page is requested next
            // time; a refresh only closes its indicator.
            @Override
            public void onError(String error) {
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Wires every interactive control; the follow and chat handlers rely on currentUser,
     * profileUserId and, once loaded, userHomeData.
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Turns the transparent title bar opaque as the header scrolls away, swaps icon colours to
        // match, and shows the compact avatar, name and follow button once scrolled.
        scrollView.setOnScrollChangedListener(new StickyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Example: at 3x density 208dp is 624px, and the layouts below compare the raw
                // scroll offset t against it.
                headerHeight = DensityUtils.dpToPx(208);

                if (t <= 0) {
                    viewTitleBgLayout.setAlpha(0);
                    statusBarView.setAlpha(0);
                    setFullscreenLayout();
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_back_white));
                    ivShare.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_share_white));
                    ivSmallHeadImage.setVisibility(View.GONE);
                    tvSmallNickName.setVisibility(View.GONE);
                    btnSmallGuanZhu.setVisibility(View.GONE);
                } else if (t > 0 && t <= headerHeight) {
                    // Linear fade: with headerHeight 624px and t 156px, alpha is 0.25 for both the
                    // title background and the status-bar strip.
                    float scale = (float) t / headerHeight;
                    viewTitleBgLayout.setAlpha(scale);
                    statusBarView.setAlpha(scale);
                    setLightStatusBar();
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                    ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));

                    // The compact header appears only after data has loaded, so the small avatar
                    // and name never show empty.
                    if (userHomeData != null) {
                        ivSmallHeadImage.setVisibility(View.VISIBLE);
                        tvSmallNickName.setVisibility(View.VISIBLE);
                        if (!isSelf) {
                            btnSmallGuanZhu.setVisibility(View.VISIBLE);
                        } else {
                            btnSmallGuanZhu.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewTitleBgLayout.setAlpha(1);
                    statusBarView.setAlpha(1);
                    setLightStatusBar();
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                    ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));

                    if (userHomeData != null) {
                        ivSmallHeadImage.setVisibility(View.VISIBLE);
                        tvSmallNickName.setVisibility(View.VISIBLE);

                        if (!isSelf) {
                            btnSmallGuanZhu.setVisibility(View.VISIBLE);
                        } else {
                            btnSmallGuanZhu.setVisibility(View.GONE);
                        }
                    }
                }

                // A separate 218dp threshold controls llTitleLayout, which becomes visible once
                // the offset reaches it (e.g. 654px at 3x density).
                int dataLayoutHeight = DensityUtils.dpToPx(218);

                if (t < dataLayoutHeight) {
                    llTitleLayout.setVisibility(View.GONE);
                } else if (t >= dataLayoutHeight) {
                    llTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pull-to-refresh and load-more share loadUserHomeData; only pageNum and loadingMore tell
        // the response handler which one asked.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1. updatePublishList then replaces the list, because
                // loadingMore is cleared.
                pageNum = 1;
                loadingMore = false;

                loadUserHomeData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                // Incremented before the request; onError decrements it if the page fails.
                pageNum++;

                loadUserHomeData();
            }
        });

        // Follow toggle: from state 0 it follows at once; from 1 or 2 it asks for confirmation
        // before unfollowing; -1 ignores the click.
        btnGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // followStatus, not the button image, is the source of truth; both buttons are
                // redrawn together so they always show the same state.
                switch (followStatus) {
                    case 0:     //点击关注
                        ApiClient apiClient = new ApiClient(NewUserHomeActivity.this);

                        Map<String, String> params = new HashMap<>();
                        params.put("concernUserId", currentUser.getUserId());
                        params.put("beConcernUserId", profileUserId);

                        apiClient.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
                            @Override
                            public void onError(String error) {
                                CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", error, "确定");
                            }

                            @Override
                            public void onSuccess(String result) {
                                Result response = new Gson().fromJson(result, Result.class);
                                if (response != null) {
                                    if (response.getStatus() == 200) {
                                        // cachedFollowStatus still holds the server's first value,
                                        // so if the page opened in state 2, unfollowing and
                                        // following again returns to state 2 rather than 1.
                                        if (cachedFollowStatus == 2) {
                                            btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_hxgz));
                                            btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_hxgz_black));
                                            followStatus = 2;
                                        } else {
                                            btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_gray));
                                            btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_gray_black));
                                            followStatus = 1;
                                        }

                                        // Broadcasts a map with event FollowStatusChange so other
                                        // screens subscribed to the default EventBus can refresh
                                        // follow data.
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("event", "FollowStatusChange");
                                        EventBus.getDefault().post(params);
                                    } else {
                                        CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", response.getErrorMessage(), "确定");
                                    }
                                }
                            }
                        });

                        break;
                    // States 1 and 2 both unfollow the same way, through CANCEL_FOLLOW after
                    // confirmation, and both end in state 0.
                    case 1:
                        CommonDialogs.showConfirmDialog(NewUserHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient = new ApiClient(NewUserHomeActivity.this);

                                Map<String, String> params = new HashMap<>();
                                params.put("concernUserId", currentUser.getUserId());
                                params.put("beConcernUserId", profileUserId);

                                apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onError(String error) {
                                        CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", error, "确定");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Result response = new Gson().fromJson(result, Result.class);
                                        if (response != null) {
                                            if (response.getStatus() == 200) {
                                                btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_red));
                                                btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));
                                                followStatus = 0;

                                                Map<String, Object> params = new HashMap<>();
                                                params.put("event", "FollowStatusChange");
                                                EventBus.getDefault().post(params);
                                            } else {
                                                CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", response.getErrorMessage(), "确定");
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 2:
                        CommonDialogs.showConfirmDialog(NewUserHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient = new ApiClient(NewUserHomeActivity.this);

                                Map<String, String> params = new HashMap<>();
                                params.put("concernUserId", currentUser.getUserId());
                                params.put("beConcernUserId", profileUserId);

                                apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onError(String error) {
                                        CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", error, "确定");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Result response = new Gson().fromJson(result, Result.class);
                                        if (response != null) {
                                            if (response.getStatus() == 200) {
                                                btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_red));
                                                btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));
                                                followStatus = 0;

                                                Map<String, Object> params = new HashMap<>();
                                                params.put("event", "FollowStatusChange");
                                                EventBus.getDefault().post(params);
                                            } else {
                                                CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", response.getErrorMessage(), "确定");
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        // Same behaviour as the large follow button; it is shown in the compact title bar so the
        // user can follow after scrolling.
        btnSmallGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (followStatus) {
                    case 0:     //点击关注
                        ApiClient apiClient = new ApiClient(NewUserHomeActivity.this);

                        Map<String, String> params = new HashMap<>();
                        params.put("concernUserId", currentUser.getUserId());
                        params.put("beConcernUserId", profileUserId);

                        apiClient.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
                            @Override
                            public void onError(String error) {
                                CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", error, "确定");
                            }

                            @Override
                            public void onSuccess(String result) {
                                Result response = new Gson().fromJson(result, Result.class);
                                if (response != null) {
                                    if (response.getStatus() == 200) {
                                        if (cachedFollowStatus == 2) {
                                            btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_hxgz));
                                            btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_hxgz_black));
                                            followStatus = 2;
                                        } else {
                                            btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_gray));
                                            btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_gray_black));
                                            followStatus = 1;
                                        }

                                        Map<String, Object> params = new HashMap<>();
                                        params.put("event", "FollowStatusChange");
                                        EventBus.getDefault().post(params);
                                    } else {
                                        CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", response.getErrorMessage(), "确定");
                                    }
                                }
                            }
                        });

                        break;
                    case 1:
                        CommonDialogs.showConfirmDialog(NewUserHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient = new ApiClient(NewUserHomeActivity.this);

                                Map<String, String> params = new HashMap<>();
                                params.put("concernUserId", currentUser.getUserId());
                                params.put("beConcernUserId", profileUserId);

                                apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onError(String error) {
                                        CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", error, "确定");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Result response = new Gson().fromJson(result, Result.class);
                                        if (response != null) {
                                            if (response.getStatus() == 200) {
                                                btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_red));
                                                btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));
                                                followStatus = 0;

                                                Map<String, Object> params = new HashMap<>();
                                                params.put("event", "FollowStatusChange");
                                                EventBus.getDefault().post(params);
                                            } else {
                                                CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", response.getErrorMessage(), "确定");
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 2:
                        CommonDialogs.showConfirmDialog(NewUserHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient = new ApiClient(NewUserHomeActivity.this);

                                Map<String, String> params = new HashMap<>();
                                params.put("concernUserId", currentUser.getUserId());
                                params.put("beConcernUserId", profileUserId);

                                apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onError(String error) {
                                        CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", error, "确定");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Result response = new Gson().fromJson(result, Result.class);
                                        if (response != null) {
                                            if (response.getStatus() == 200) {
                                                btnGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_big_follow_red));
                                                btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));
                                                followStatus = 0;

                                                Map<String, Object> params = new HashMap<>();
                                                params.put("event", "FollowStatusChange");
                                                EventBus.getDefault().post(params);
                                            } else {
                                                CommonDialogs.showTipDialog(NewUserHomeActivity.this, "提示", response.getErrorMessage(), "确定");
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        // Dialing uses the profile's number from userHomeData, while initUserInfo shows this
        // button based on the viewer's own stored number.
        btnCellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userHomeData != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userHomeData.getUserPhoneNumber()));
                    startActivity(intent);
                }
            }
        });

        // Opens a chat only for a logged-in viewer on someone else's profile when both sides have
        // an IM id; if either IM id is missing, the tap does nothing.
        llChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored login flag decides this; without it the tap goes to the WeChat login
                // screen.
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    // Compares app user ids, not IM ids; your own page shows a toast instead of
                    // opening a chat.
                    if (!currentUser.getUserId().equals(profileUserId)) {
                        // userHomeData is read without a null check here, so this relies on the
                        // profile having loaded before the tap.
                        if (userHomeData.getImUserId() != null && !TextUtils.isEmpty(userHomeData.getImUserId())) {
                            if (currentUser.getImUserId() != null && !TextUtils.isEmpty(currentUser.getImUserId())) {
                                Intent intent = new Intent(NewUserHomeActivity.this, ChatRoomActivity.class);
                                //他的Ids
                                intent.putExtra("user_Id", userHomeData.getImUserId());  //其他人的Id
                                intent.putExtra("user_name", userHomeData.getUserName());     //其他人的昵称
                                intent.putExtra("user_heading", userHomeData.getUserHeadImg());       //其他人的头像
                                //自己的Ids
                                intent.putExtra("my_Id", currentUser.getImUserId());      //自己的Id
                                intent.putExtra("my_name", currentUser.getUserName());        //自己的昵称
                                intent.putExtra("my_heading", currentUser.getUserHeadimg());      //自己的头像
                                startActivity(intent);
                            }
                        }
                    } else {
                        CommonDialogs.showMessageToast(NewUserHomeActivity.this, "不能和自己聊一聊哦~");
                    }
                } else {
                    Intent intent = new Intent(NewUserHomeActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Decides isSelf, fills the header from the local user on your own page or sets the phone
     * button for another profile, then starts the first page load.
     */
    public final void initUserInfo() {
        // Example: profileUserId "42" and currentUser id "42" makes isSelf true, which hides the
        // follow, phone and chat controls.
        isSelf = profileUserId.equals(currentUser.getUserId());

        if (isSelf) {

            Glide.with(this)
                    .load(currentUser.getUserHeadimg().startsWith("http") ? currentUser.getUserHeadimg() : ApiUrls.imageBaseUrl + currentUser.getUserHeadimg())
                    .error(R.drawable.img_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivHeadImage);

            Glide.with(this)
                    .load(currentUser.getUserHeadimg().startsWith("http") ? currentUser.getUserHeadimg() : ApiUrls.imageBaseUrl + currentUser.getUserHeadimg())
                    .error(R.drawable.img_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivSmallHeadImage);
            tvNickName.setText(currentUser.getUserName());
            tvSmallNickName.setText(currentUser.getUserName());

            tvFenSiCount.setText("" + currentUser.getFansCount());
            tvGuanZhuCount.setText("" + currentUser.getConcernCount());

            // -1 makes both follow click handlers skip every case, so your own page can never send
            // a follow request.
            followStatus = -1;

            btnCellPhone.setVisibility(View.GONE);
            btnGuanZhu.setVisibility(View.GONE);
            btnSmallGuanZhu.setVisibility(View.GONE);

            rlChatLayout.setVisibility(View.GONE);
        } else {
            // Visibility depends on whether the logged-in viewer has a stored phone number; null
            // and empty are both treated as missing.
            if (currentUser.getUserPhonenum() != null && !TextUtils.isEmpty(currentUser.getUserPhonenum())) {
                btnCellPhone.setVisibility(View.VISIBLE);
            } else {
                btnCellPhone.setVisibility(View.GONE);
            }
        }

        // Runs for both own and other profiles with pageNum 1 and loadingMore false, so the
        // response takes updatePublishList's first-load path.
        loadUserHomeData();
    }
}
