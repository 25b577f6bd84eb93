/*
 * Shows a three-tab pager of the user's balance history, with one fragment per tab and a back
 * arrow that closes the screen. onCreate binds the views first. It then fills the parallel title
 * and fragment lists, hands them to the pager adapter, and links the tab layout to the pager. Page
 * visits are reported to the Baidu stats service between onResume and onPause.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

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

/**
 * 充值明细
 */
public class RechargeDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    public RechargeDetailFragmentPagerAdapter pagerAdapter;
    /**
     * Titles and fragments are matched by index, so both lists must keep the same length and
     * order.
     */
    public List<String> tabTitles = new ArrayList<String>();
    public List<Fragment> tabFragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        ButterKnife.bind(this);

        // Both setup calls use view fields that stay null until ButterKnife.bind has run.
        setupTabs();
        setupBackButton();
    }

    public final void setupTabs() {

        tabTitles.add("全部");
        tabTitles.add("充值明细");
        tabTitles.add("支出明细");

        tabFragments.add(new AllRechargeDetailFragment());
        tabFragments.add(new RechargeTypeFragment());
        tabFragments.add(new ExpenditureTypeFragment());

        // The adapter keeps these same list objects rather than copies of them.
        pagerAdapter = new RechargeDetailFragmentPagerAdapter(getSupportFragmentManager(), tabFragments, this, tabTitles);
        // Keeps one page on each side of the current page attached.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab layout can read the three page titles from the
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page name matches the one passed to onPageStart, so the two stats calls pair up.
        StatService.onPageEnd(this, "RechargeDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "RechargeDetailActivity");
    }

    public final void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
