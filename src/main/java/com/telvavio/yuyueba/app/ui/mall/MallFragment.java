/*
 * Shows the mall screen: a top bar with search, category and cart buttons over a tab strip, and a
 * pager whose pages are built from a category list fetched from the server. onCreateView binds the
 * views, sizes the status-bar spacer, registers on EventBus, starts the request and wires the
 * buttons. The success callback hands the list to setupViewPager, which builds one page per
 * category behind a leading home page. EventBus handlers recolor the top bar and jump to pages;
 * they share productClassifies, pagerAdapter and initialPageIndex with setupViewPager.
 * onDestroyView unregisters and unbinds, so async callbacks must check for null views.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LoopingPicture;
import com.telvavio.yuyueba.app.model.ProductClassify;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.PreferenceHelper;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城界面
 */

public class MallFragment extends Fragment {

    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.ivClassify)
    public ImageView ivClassify;

    @BindView(R.id.ivSearch)
    public ImageView ivSearch;

    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    @BindView(R.id.ivProductCar)
    public ImageView ivProductCar;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.llTopBarLayout)
    public LinearLayout llTopBarLayout;

    /**
     * One page per entry of the list passed to setupViewPager, in the same order; the first is
     * always the home page.
     */
    public List<Fragment> fragments;
    public MallFragmentPagerAdapter pagerAdapter;

    /**
     * Server categories; once setupViewPager has run, this same list also holds the home entry at
     * index 0, and the jump handlers' size checks count that entry.
     */
    public List<ProductClassify> productClassifies;

    /**
     * Page to open the next time the pager is set up; a jump event that arrives before the
     * categories load stores its target here instead of switching pages.
     */
    public int initialPageIndex = 0;

    public Unbinder unbinder;

    public MallFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        // Must run before the steps below, since each of them touches bound view fields.
        unbinder = ButterKnife.bind(this, view);
        initStatusBarHeight();
        tvTitle.setTextSize(22);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // views are bound.
        EventBus.getDefault().register(this);
        requestProductClassifies();
        bindClickListeners();
        return view;
    }

    /**
     * 请求商品分类信息
     */
    public final void requestProductClassifies() {
        new ApiClient(getActivity()).get2(null, ApiUrls.PRODUCT_CLASSIFY_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                // The reply can arrive after onDestroyView has unbound the views and left
                // viewPager null; building the pager then would fail.
                if (null == viewPager) {
                    return;
                }
                Result result = new Gson().fromJson(json, Result.class);
                if (null != result) {
                    if (result.getStatus() == 200) {
                        // Round-trips getData() through JSON so that Gson can rebuild it as a List
                        // of ProductClassify from the TypeToken's generic type.
                        productClassifies = new Gson().fromJson(
                                new Gson().toJson(result.getData()), new TypeToken<List<ProductClassify>>() {
                                }.getType());
                        setupViewPager(productClassifies);
                    } else {
                        CommonDialogs.showMessageToast(getActivity(), result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(getActivity(), message);
            }
        });
    }

    /**
     * 绑定点击事件监听
     */
    public final void bindClickListeners() {
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchProductActivity.class);
                startActivity(intent);
            }
        });

        ivClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SmallProductAsTypeActivity.class);
                startActivity(intent);
            }
        });

        // 进入购物车界面
        ivProductCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart needs a logged-in user; the flag defaults to false when it was never
                // stored, so a first-time user goes to the login screen.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), ProductCarActivity.class);
                    startActivity(intent);
                } else {
                    // 进入登录界面
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 刷新ViewPager
     */
    public final void setupViewPager(List<ProductClassify> data) {

        // The list is reused across calls and cleared, so a repeated setup rebuilds every page
        // from scratch.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        // Inserts into the caller's list, which is productClassifies itself, so tab titles and
        // pages share indices. For example, three server categories become four entries and four
        // pages: home, then three MallChildFragments, since the loop skips index 0.
        data.add(0, new ProductClassify(0, "首页"));
        fragments.add(new MallHomePageFragment());
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                Fragment fragment = new MallChildFragment();
                Bundle bundle = new Bundle();
                // Each child page receives its category through arguments, which survive when the
                // system recreates the fragment.
                bundle.putSerializable("productClassify", data.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        pagerAdapter = new MallFragmentPagerAdapter(
                getChildFragmentManager(),
                fragments,
                getActivity(),
                data);
        // The limit is above the page count (4 entries give 5), so every page stays attached while
        // the user swipes.
        viewPager.setOffscreenPageLimit(data.size() + 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                // Leaving the home page turns the bar white after 500 ms, while page 0 keeps the
                // color set by banner and scroll events. The Runnable checks llTopBarLayout
                // because the views may be unbound before it runs.
                if (i != 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null == llTopBarLayout) {
                                return;
                            }
                            llTopBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                            statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }, 500);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Linked after the adapter is set, so the tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Opens the page requested by a jump event that arrived before the categories loaded; it
        // is 0 by default.
        viewPager.setCurrentItem(initialPageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are started here and ended in onPause, so each visit is paired.
        StatService.onPageStart(getActivity(), "MallFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "MallFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMallHomeChildScrollChange(Map<String, String> params) {
        // Every Map event reaches all three Map subscribers, so each one filters on the "event"
        // key.
        if (params.containsKey("event")) {
            if (params.get("event").equals("MallHomeChildScrollChange")) {
                llTopBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerPageChange(LoopingPicture params) {
        // Only banner entries with a color string recolor the bar; Color.parseColor throws on a
        // string it cannot parse.
        if (null != params.getBackgroundColor() && !TextUtils.isEmpty(params.getBackgroundColor())) {
            llTopBarLayout.setBackgroundColor(Color.parseColor(params.getBackgroundColor()));
            statusBarView.setBackgroundColor(Color.parseColor(params.getBackgroundColor()));
        }
    }

    // 跳转会员专区
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpHuiYuanZhuanQu(Map<String, String> params) {
        if (params.containsKey("event")) {
            if (params.get("event").equals("JumpHuiYuanZhuanQu")) {
                // After 500 ms, if the pager is ready and productClassifies has more than two
                // entries (home plus at least two categories), it switches to page 2. Otherwise it
                // stores 2 so that setupViewPager opens that page once it is built.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != productClassifies && productClassifies.size() > 2 && null != pagerAdapter && null != viewPager) {
                            viewPager.setCurrentItem(2);
                        } else {
                            initialPageIndex = 2;
                        }
                    }
                }, 500);
            }
        }
    }

    // 跳转优选爆款
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpYouXuanBaoKuan(Map<String, String> params) {
        if (params.containsKey("event")) {
            if (params.get("event").equals("JumpYouXuanBaoKuan")) {
                Handler handler = new Handler();
                // Same as the jump above, but for page 1, which needs only a non-empty list.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != productClassifies && !productClassifies.isEmpty() && null != pagerAdapter && null != viewPager) {
                            viewPager.setCurrentItem(1);
                        } else {
                            initialPageIndex = 1;
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops the main-thread handlers from touching views that
        // unbind is about to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 初始化状态栏高度
     */
    public final void initStatusBarHeight() {

        // Changes the params object in place during onCreateView, before the view is first laid
        // out.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();

        /**
         * 4.4及以上占位高度为状态栏高度，以下为0
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.height = ScreenUtils.getStatusBarHeight(getActivity());
        } else {
            lp.height = 0;
        }
    }
}
