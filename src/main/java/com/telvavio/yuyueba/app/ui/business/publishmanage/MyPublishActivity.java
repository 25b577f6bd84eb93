/*
 * Shows the signed-in user's published entries as a pager of four status tabs, or an empty-state
 * layout with a publish button when there are none. onCreate binds the views, loads the stored
 * user and the isBusiness extra, wires the clicks, then asks the server for a one-item page of the
 * publish list. A non-empty answer shows the data layout and builds the fragments and tab strip. A
 * later onRestart repeats the query but can only switch to the empty layout. The horizontal tab
 * RecyclerView and the pager stay in step in both directions through a shared position index.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.BindPhoneActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.AppDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.llDataPageLayout)
    public LinearLayout llDataPageLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    //页面数据
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Pager pages, kept in the same order as tabTitles so that index i of both lists describes the
     * same tab.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public MyPublishFragmentPagerAdapter pagerAdapter;
    private MyPublishTabRecyclerAdapter tabAdapter;

    /**
     * Read from the local database in onCreate and again on each publish click; both list queries
     * read its user id, so it must be non-null before they run.
     */
    private UserBean user;
    @BindView(R.id.llEmptyLayout)
    public LinearLayout llEmptyLayout;
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    /**
     * 是否是企业账号
     */
    private int isBusiness;


    /**
     * Views are bound before anything touches them, and the user is loaded before
     * refreshPublishState because that query reads the user id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_manager);
        ButterKnife.bind(MyPublishActivity.this);
        user = AppDatabase.getUser(MyPublishActivity.this);
        // Defaults to 0 when the extra is absent; the value is passed unchanged to every page
        // fragment and to the publish screen.
        isBusiness = getIntent().getIntExtra("isBusiness", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        bindClickListeners();
        // Called last because its callback changes the visibility of views bound above.
        refreshPublishState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume under the same page name, so each visible
        // period is reported as one page view.
        StatService.onPageEnd(this, "MyPublishActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity returns from being stopped, not on first launch,
        // so only the empty-state check is repeated here.
        refreshEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyPublishActivity");
    }

    /**
     * Decides between the data layout and the empty layout from a single query; the pager and tabs
     * are built only when at least one record comes back.
     */
    public final void refreshPublishState() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("pageNum", "1");
        // A page size of one is enough, because only whether the list is empty is used, not its
        // contents.
        map.put("pageSize", "1");
        map.put("auditStatus", "0");
        map.put("status", "0");
        apiClient.get2(map, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result r = gson.fromJson(result, Result.class);
                if (r != null) {
                    if (r.getStatus() == 200) {
                        // The data payload is serialized back to JSON and parsed again with a
                        // TypeToken, turning it into a typed list of BusinessRecommendDetail.
                        List<BusinessRecommendDetail> recommendDetails = new Gson().fromJson(new Gson().toJson(r.getData()), new TypeToken<List<BusinessRecommendDetail>>() {
                        }.getType());
                        if (recommendDetails != null && !recommendDetails.isEmpty()) {
                            llDataPageLayout.setVisibility(View.VISIBLE);
                            llEmptyLayout.setVisibility(View.GONE);
                            // Runs on every non-empty success, and each run appends four titles
                            // and four fragments to the shared lists.
                            buildPagerAndTabs();
                        } else {
                            llDataPageLayout.setVisibility(View.GONE);
                            llEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same query as refreshPublishState, but it only reacts to an empty or missing list; a
     * non-empty answer leaves the current layouts untouched.
     */
    public final void refreshEmptyState() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("pageNum", "1");
        map.put("pageSize", "1");
        map.put("auditStatus", "0");
        map.put("status", "0");
        apiClient.get2(map, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result r = gson.fromJson(result, Result.class);
                if (r != null) {
                    if (r.getStatus() == 200) {
                        List<BusinessRecommendDetail> recommendDetails = new Gson().fromJson(new Gson().toJson(r.getData()), new TypeToken<List<BusinessRecommendDetail>>() {
                        }.getType());
                        if (recommendDetails == null || recommendDetails.isEmpty()) {
                            llDataPageLayout.setVisibility(View.GONE);
                            llEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Back closes the screen; publish routes the user to login, to phone binding, or to the
     * publish screen, in that order of checks.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag comes from preferences and is treated as false when it has never
                // been stored.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // The user is reloaded here so that a phone number bound after this screen
                    // opened is seen.
                    user = AppDatabase.getUser(MyPublishActivity.this);
                    if (user.getUserPhonenum() != null && !TextUtils.isEmpty(user.getUserPhonenum())) {
                        Intent intent = new Intent(MyPublishActivity.this, NewPublishActivity.class);
                        intent.putExtra("isBusiness", isBusiness);
                        startActivity(intent);
                    } else {
                        // The message says no phone number is bound yet; confirming opens the
                        // binding screen, and cancelling does nothing.
                        CommonDialogs.showConfirmDialog(MyPublishActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(MyPublishActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(MyPublishActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills tabTitles and fragments in matching order, attaches the pager adapter and tab adapter,
     * and links tab clicks and page swipes so both show the same position.
     */
    private void buildPagerAndTabs() {
        // Titles are, in order: listed, delisted, under review, review failed; this order must
        // match the fragments added below.
        tabTitles.add("上架中");
        tabTitles.add("已下架");
        tabTitles.add("审核中");
        tabTitles.add("审核失败");

        Fragment audited = new AuditedMyPublishFragment();
        // Each fragment gets its own Bundle carrying isBusiness, because each fragment keeps the
        // arguments it is given.
        Bundle bundle = new Bundle();
        bundle.putInt("isBusiness", isBusiness);
        audited.setArguments(bundle);
        fragments.add(audited);

        Fragment auditedUnder = new AuditedUnderMyPublishFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("isBusiness", isBusiness);
        auditedUnder.setArguments(bundle2);
        fragments.add(auditedUnder);

        Fragment auditing = new AuditingMyPublishFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("isBusiness", isBusiness);
        auditing.setArguments(bundle3);
        fragments.add(auditing);

        Fragment auditFailed = new AuditFailedMyPublishFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("isBusiness", isBusiness);
        auditFailed.setArguments(bundle4);
        fragments.add(auditFailed);

        pagerAdapter = new MyPublishFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        // Keeps one page on each side of the current one alive, so swiping to a neighbouring tab
        // does not recreate it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        //build tabs
        tabAdapter = new MyPublishTabRecyclerAdapter(this, tabTitles, new MyPublishTabRecyclerAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Changing the page here also fires onPageSelected below, which sets the highlight
                // again and rebinds the tabs.
                viewPager.setCurrentItem(position);
            }
        });
        // Set before the adapter is attached, so the first bind already highlights tab 0 without a
        // separate notify.
        tabAdapter.selectPosition(0);
        recyclerView.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // selectPosition alone does not redraw, so notifyDataSetChanged follows to restyle
                // every visible tab.
                if (tabAdapter != null) {
                    tabAdapter.selectPosition(position);
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first tab, which matches the highlight set before the adapter was attached.
        viewPager.setCurrentItem(0);
    }
}
