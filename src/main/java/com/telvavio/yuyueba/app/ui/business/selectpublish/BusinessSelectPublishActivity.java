/*
 * Shows a two-tab screen whose pages are WeiTuiGuangFragment and TuiGuangZhongFragment, paged by a
 * NoScrollViewPager and labelled by an XTabLayout. onCreate inflates the layout, binds views,
 * reads the integer "rewardType" extra and only then wires the back button and builds the pager,
 * since both steps use bound views and the pager step copies rewardType into each fragment's
 * arguments. onResume and onPause report page start and end to StatService under the same page
 * name.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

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
 * 选择发布界面
 */
public class BusinessSelectPublishActivity extends BaseActivity{
    public SelectPublishFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    /**
     * Index-matched with fragments: titles.get(i) labels fragments.get(i). The adapter holds these
     * same list objects.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to 0 when the launching intent carries no "rewardType" extra.
     */
    public int rewardType ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_select_publish);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout. Called earlier, the two init methods would meet null fields.
        ButterKnife.bind(this);
        rewardType = getIntent().getIntExtra("rewardType",0);
        initBackButton();
        initViewPager();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(BusinessSelectPublishActivity.this,"BusinessSelectPublishActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(BusinessSelectPublishActivity.this,"BusinessSelectPublishActivity");
    }

    public final void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViewPager(){
        // Titles are added in the same order as the fragments below, so tab 0 reads "未推广" over
        // WeiTuiGuangFragment and tab 1 reads "推广中" over TuiGuangZhongFragment. A second call
        // would append duplicates to both lists.
        titles.add("未推广");
        titles.add("推广中");
        Fragment weiTuiGuangFragment = new WeiTuiGuangFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("rewardType",rewardType);
        weiTuiGuangFragment.setArguments(bundle1);

        fragments.add(weiTuiGuangFragment);

        Fragment tuiGuangZhongFragment = new TuiGuangZhongFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rewardType",rewardType);
        tuiGuangZhongFragment.setArguments(bundle);
        fragments.add(tuiGuangZhongFragment);

        pagerAdapter = new SelectPublishFragmentPagerAdapter(getSupportFragmentManager(),fragments,this,titles);

        // With two pages and a limit of 1, the page next to the current one is kept created as
        // well.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }
}
