/*
 * Shows one mall promotion passed in the intent as a serialized banner: its title, an optional
 * detail image, one tab and list fragment per navigation entry, and a list of product types for
 * the selected tab. onCreate binds views, sets up the product-type list, reads the banner and then
 * builds the header. Tabs exist only when the banner has navigation entries, and building them
 * sends the first product-type request. Each later tab selection sends a new request, and
 * currentNavigationId keeps only the reply to the latest request on screen.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.MallActivityBanner;
import com.telvavio.yuyueba.app.model.MallActivityNavigation;
import com.telvavio.yuyueba.app.model.ProductPromoteTypeData;
import com.telvavio.yuyueba.app.model.Result;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.utils.MyViewPager;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallPromoteActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public MyViewPager viewPager;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivPic)
    public ImageView ivPic;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * One fragment per navigation, in the same order as navigations, so tab position i maps to
     * navigations.get(i).
     */
    public List<Fragment> fragments;
    public List<MallActivityNavigation> navigations;
    public MallActivityFragmentPagerAdapter pagerAdapter;
    public MallActivityBanner banner;
    public MallActivityProductTypeRecyclerViewAdapter productTypeAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_promote);
        // Must come before any view access, since the annotated fields stay null until bound.
        ButterKnife.bind(this);
        initRecyclerView();
        // Read before initHeader, which dereferences banner for the title, the image and the
        // navigations.
        banner = (MallActivityBanner) getIntent().getSerializableExtra("mallActivityBanner");
        initHeader();
        initBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so page statistics cover
        // the period the screen is in the foreground.
        StatService.onPageEnd(this, "MallPromoteActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MallPromoteActivity");
    }

    public List<ProductPromoteTypeData> productTypes;
    /**
     * Navigation id of the latest request; replies for any other id are dropped.
     */
    private int currentNavigationId;
    private void loadProductTypes(final int navigationId) {
        currentNavigationId = navigationId;
        ApiClient client = new ApiClient(this);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("navigationId", String.valueOf(navigationId));
        client.get2(paramsMap, ApiUrls.PROMOTE_PRODUCT_TYPE_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // The navigationId comparison discards a reply that arrives after the user
                // switched tabs, so a slow earlier request cannot overwrite the list for the
                // current tab.
                if (result != null && result.getStatus() == 200 && navigationId == currentNavigationId) {
                    Gson gson = new Gson();
                    // result.getData() is untyped, so it is serialized back to JSON and parsed
                    // again with a TypeToken to obtain a typed List.
                    productTypes = gson.fromJson(gson.toJson(result.getData()), new TypeToken<List<ProductPromoteTypeData>>(){}.getType());
                    MallPromoteActivity.this.showProductTypes(productTypes);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void showProductTypes(List<ProductPromoteTypeData> productTypes) {
        // A null or empty list hides the section; otherwise a new adapter replaces the previous
        // one.
        if (productTypes != null && !productTypes.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            productTypeAdapter = new MallActivityProductTypeRecyclerViewAdapter(this, productTypes);
            recyclerView.setAdapter(productTypeAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initHeader() {
        tvTitle.setText(banner.getActivityTitle());
        // The image is shown only for a non-empty URL; the startsWith("http") check also matches
        // https addresses.
        if (banner.getActivityDetailImageUrl() != null && !TextUtils.isEmpty(banner.getActivityDetailImageUrl())) {
            ivPic.setVisibility(View.VISIBLE);
            // Relative image paths are prefixed with the server address
            Glide.with(this).load(banner.getActivityDetailImageUrl().startsWith("http") ? banner.getActivityDetailImageUrl() : ApiUrls.imageBaseUrl + banner.getActivityDetailImageUrl()).into(ivPic);
        } else {
            ivPic.setVisibility(View.GONE);
        }
        // Tabs are built only when navigation entries exist, which keeps navigations.get(0) in
        // initTabs valid.
        if (banner.getActivityNavigationList() != null && !banner.getActivityNavigationList().isEmpty()) {
            navigations = banner.getActivityNavigationList();
            initTabs();
        }
    }

    private void initTabs() {
        // New fragments are appended to any list that already exists.
        if(fragments == null) {
            fragments = new ArrayList<>();
        }
        for (int i = 0; i < navigations.size(); i ++) {
            Fragment fragment = new MallActivityListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("navigationId", navigations.get(i).getNavigationId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new MallActivityFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, navigations);
        // An offscreen limit above the page count keeps every tab's fragment alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(navigations.size() + 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tab listener is attached only after this, so the first tab's product types are
        // requested explicitly on the next line.
        viewPager.setCurrentItem(0);
        loadProductTypes(navigations.get(0).getNavigationId());
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab position indexes navigations in the same order used to build the fragments.
                loadProductTypes(MallPromoteActivity.this.navigations.get(tab.getPosition()).getNavigationId());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

}
