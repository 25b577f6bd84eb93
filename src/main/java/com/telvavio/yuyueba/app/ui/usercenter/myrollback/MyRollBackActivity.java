/*
 * Hosts four rebate-order tabs in a pager and closes when the back icon is tapped. onCreate sets
 * the layout, binds the views, reads from the intent which tab to open, builds the pager and wires
 * the back button. initViewPager fills titles and fragments in matching order and passes both to
 * MyRollBackFragmentPagerAdapter. It then links the tab strip to the pager, so tab labels come
 * from the adapter's getPageTitle, and selects the requested page.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myrollback;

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
 * 我的返利界面
 */

public class MyRollBackActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    /**
     * Entry i of titles labels entry i of fragments, so the two lists must keep the same length
     * and order.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MyRollBackFragmentPagerAdapter pagerAdapter;
    /**
     * Replaced in onCreate by the intent's pageIndex extra; a value of 3, for example, opens the
     * fourth tab.
     */
    public int pageIndex = 0; // 默认打开第一个

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_roll_back);
        ButterKnife.bind(this);
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
        initViewPager();
        initBackButton();
    }

    public final void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends to the lists rather than replacing them, so each call would add four more tabs;
     * onCreate calls it once.
     */
    public final void initViewPager() {
        titles.add("全部");
        titles.add("已付款");
        titles.add("待领取");
        titles.add("已领取");
        fragments.add(new AllRollBackFragment());
        fragments.add(new PayRollBackFragment());
        fragments.add(new WaitingGetRollBackFragment());
        fragments.add(new GotRollBackFragment());
        pagerAdapter = new MyRollBackFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, titles);
        // Keeps one page on each side of the current one; setCurrentItem runs last because the
        // pager needs its adapter before a page can be selected.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts on resume and ends on pause under the same name.
        StatService.onPageStart(this, "MyRollBackActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyRollBackActivity");
    }
}
