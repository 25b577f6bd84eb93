/*
 * Hosts two swipeable tabs of withdrawal and income records under one header with a back button.
 * onCreate inflates the layout and binds views first, because the setup steps that follow use the
 * bound ViewPager, tab layout and back icon. The titles and fragments lists are filled in matching
 * order and handed to BusinessCashListFragmentPagerAdapter. The tab layout then takes its labels
 * from that adapter. onResume and onPause open and close a StatService page record under the same
 * page name.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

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
 * 提现明细列表
 */
public class BusinessCashListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Index i here labels fragment i in the fragments list, so both lists must grow together.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private BusinessCashListFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_cash_list);
        // Must run before the setup calls, which dereference the bound fields.
        ButterKnife.bind(this);
        setupViewPager();
        setupBackButton();
    }

    /**
     * 百度统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The name must match the one passed to onPageStart so the two calls pair up as one visit.
        StatService.onPageEnd(this, "BusinessCashListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessCashListActivity");
    }

    /**
     * 返回按钮
     */
    private void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 配置ViewPager
     */
    private void setupViewPager() {
        titles.add("提现明细");
        titles.add("收入明细");
        // Position 0 is the withdrawal list and position 1 the income list, matching the title
        // order above.
        fragments.add(new BusinessCashDetailListFragment());
        fragments.add(new BusinessIntegralDetailListFragment());
        pagerAdapter = new BusinessCashListFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, titles);
        // With only two pages, a limit of 1 keeps both pages alive whichever one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle, so this must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the withdrawal tab.
        viewPager.setCurrentItem(0);
    }
}
