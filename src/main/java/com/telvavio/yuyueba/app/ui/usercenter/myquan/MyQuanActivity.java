/*
 * Hosts the coupon screen: two tabs, each backed by its own fragment in a NoScrollViewPager.
 * onCreate sets the layout, binds the views with ButterKnife, then builds the pages and the
 * back-button listener. Binding must come first, because both later steps use the bound views.
 * onResume and onPause report page start and end to Baidu statistics under the same page name.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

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

public class MyQuanActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    public MyQuanFragmentPagerAdapter pagerAdapter;

    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quan);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyQuanActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyQuanActivity");
    }
    
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initViews() {
        // Titles and fragments are paired by index, so the first title labels OnlineFragment and
        // the second labels OfflineFragment.
        tabTitles.add("线上消费");
        tabTitles.add("到店消费");

        fragments.add(new OnlineFragment());
        fragments.add(new OfflineFragment());

        // getSupportFragmentManager makes the activity own the two tab fragments.
        pagerAdapter = new MyQuanFragmentPagerAdapter(getSupportFragmentManager(),
                fragments,
                this,
                tabTitles);
        // Keeps one page on each side alive; with only two pages, both stay created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter's getPageTitle, so titles must be filled before
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
    }
}
