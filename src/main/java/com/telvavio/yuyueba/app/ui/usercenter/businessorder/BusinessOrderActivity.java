/*
 * Hosts the shop-order screens as five tabs over a pager, with one order fragment per tab. The
 * screen opens on the tab given by the "pageIndex" intent extra. initViewPager fills tabTitles and
 * fragments in matching order and hands both to BusinessOrderFragmentPagerAdapter. tabLayout then
 * takes its tabs from the pager.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    public BusinessOrderFragmentPagerAdapter pagerAdapter;
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Position of the tab shown first, from 0 to 4, matching the five entries added in
     * initViewPager.
     */
    public int initialPageIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_order);
        ButterKnife.bind(this);

        // Defaults to 0, the first tab, when the caller passes no index.
        initialPageIndex = getIntent().getIntExtra("pageIndex", 0);

        initViewPager();
        initBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessOrderActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessOrderActivity");
    }

    public final void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViewPager() {
        // Title i labels fragment i, so the two lists below must stay in the same order and have
        // the same length.
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("已完成");

        fragments.add(new AllBusinessOrderFragment());
        fragments.add(new WaitPayBusinessOrderFragment());
        fragments.add(new WaitSendBusinessOrderFragment());
        fragments.add(new WaitGetBusinessOrderFragment());
        fragments.add(new FinishedBusinessOrderFragment());

        pagerAdapter = new BusinessOrderFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);

        // Keeps one page on each side of the current one. Pages further away can have their views
        // destroyed and recreated, which AllBusinessOrderFragment handles by reattaching its
        // adapter.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Called after setAdapter so the pager has pages to select.
        viewPager.setCurrentItem(initialPageIndex);
    }

}
