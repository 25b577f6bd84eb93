/*
 * Hosts four publish-list pages in a NoScrollViewPager, with a horizontal RecyclerView acting as
 * the tab strip. initViewPager pairs tabTitles and fragments by index, so both lists must keep the
 * same length and order. A tab tap moves the pager through setCurrentItem. Each page change marks
 * that tab as selected and redraws the strip, keeping tabs and pages in step from the initial
 * index 0.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 */

public class MyPublishActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Entry i is the title of fragments entry i; the pager adapter and the tab adapter both read
     * it by position.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MyPublishFragmentPagerAdapter pagerAdapter;
    public MyPublishTabRecyclerAdapter tabAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        ButterKnife.bind(this);

        // The horizontal orientation lays the tabs out in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        initViewPager();
        initBackListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyPublishActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyPublishActivity");
    }

    public final void initBackListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initViewPager() {
        tabTitles.add(" 全部 ");
        tabTitles.add("审核通过");
        tabTitles.add("审核未通过");
        tabTitles.add(" 审核中 ");

        // This order must match tabTitles above; the fourth page is the under-review list.
        fragments.add(new AllMyPublishFragment());
        fragments.add(new AuditedMyPublishFragment());
        fragments.add(new AuditFailedMyPublishFragment());
        fragments.add(new AuditingMyPublishFragment());

        pagerAdapter = new MyPublishFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        // The pager keeps one neighbouring page on each side attached besides the current one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabAdapter = new MyPublishTabRecyclerAdapter(this, tabTitles, new MyPublishTabRecyclerAdapter.OnTabClickListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        // Matches setCurrentItem(0) below, so the first tab starts highlighted.
        tabAdapter.setSelectedIndex(0);
        recyclerView.setAdapter(tabAdapter);

        // Only onPageSelected does work; it also fires for page changes started by tab taps, so
        // the highlight follows the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(tabAdapter != null){
                    tabAdapter.setSelectedIndex(position);
                    // Redraws every tab so that the previously selected tab loses its highlight.
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);
    }
}
