/*
 * Hosts two tabs of a shop's cash list, a tab layout over a pager. initViews reads the starting
 * tab and two amounts from intent extras and forwards each amount to its own fragment as an
 * argument under the same key. onCreate must bind views before initViews and bindListeners,
 * because both use the bound fields.
 */
package com.telvavio.yuyueba.app.ui.business;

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
 * 商家提现列表
 */
public class BusinessCashListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public BusinessCashListFragmentPagerAdapter pagerAdapter;
    public int tabIndex = 0;
    public double noCancelAmount = 0;
    public double yesWithdrawAmount = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_crnter_cash_list);
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    public final void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessCashListActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessCashListActivity");
    }

    public final void initViews(){
        // tabIndex picks the page shown first; 0 is the first tab, and the value is passed to
        // setCurrentItem unchanged.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        noCancelAmount = getIntent().getDoubleExtra("noCancel", 0.0);
        // The key yesWitgdraw is also used for the fragment's arguments below, so the spelling has
        // to match in the intent and in both places here.
        yesWithdrawAmount = getIntent().getDoubleExtra("yesWitgdraw", 0.0);
        // Titles and fragments are added in the same order because the pager adapter pairs them by
        // index.
        titles.add("未核销");
        titles.add("已提现");
        Fragment whxFragment = new BusinessCashWeiHeXiaoFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("noCancel", noCancelAmount);
        whxFragment.setArguments(bundle);
        fragments.add(whxFragment);

        Fragment yesWithdrawFragment = new BusinessCashYiTiXianFragment();
        Bundle yesBundle = new Bundle();
        yesBundle.putDouble("yesWitgdraw", yesWithdrawAmount);
        yesWithdrawFragment.setArguments(yesBundle);
        fragments.add(yesWithdrawFragment);

        pagerAdapter = new BusinessCashListFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, titles);
        // With only two pages, a limit of 1 keeps both pages alive at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab labels from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(tabIndex);
    }
}
