/*
 * Shows a merchant's orders as four pages in a NoScrollViewPager, switched through a horizontal
 * RecyclerView tab strip. onCreate binds the views, reads the starting tab from the intent and
 * calls setupTabs. setupTabs builds matching title and fragment lists, wires both adapters and
 * then moves the pager to that tab. Tab clicks drive the pager through TabSelectListener, and page
 * changes drive the tab highlight back through onPageSelected, so the two stay in step whichever
 * side changes first.
 */
package com.telvavio.yuyueba.app.ui.business;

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

public class MyBusinessOrderListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MyBusinessOrderFragmentPagerAdapter pagerAdapter;
    public MyBusinessOrderTabRecyclerAdapter tabAdapter;
    /**
     * Page to open first, read from the "tabIndex" intent extra; it is 0 when the extra is absent.
     */
    public int tabIndex = 0; //tab下标

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_order_list);
        ButterKnife.bind(this);

        tabIndex = getIntent().getIntExtra("tabIndex", 0);

        // Lays the tab strip out in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        setupTabs();
        setBackClickListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the statistics page session started in onResume; both calls use the same page name
        // so they pair up.
        StatService.onPageEnd(this, "MyBusinessOrderListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyBusinessOrderListActivity");
    }

    /**
     * Titles and fragments are added in the same order, so title i labels fragment i; adding a tab
     * means adding to both lists at the same position.
     */
    public final void setupTabs() {
        tabTitles.add(" 全部 ");
        tabTitles.add("待核销");
        tabTitles.add("已完成");
        tabTitles.add("退款单");

        fragments.add(new AllMyBusinessOrderFragment());
        fragments.add(new CanUseMyBusinessOrderFragment());
        fragments.add(new FinishMyBusinessOrderFragment());
        fragments.add(new TKMyBusinessOrderFragment());
        pagerAdapter = new MyBusinessOrderFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabAdapter = new MyBusinessOrderTabRecyclerAdapter(this, tabTitles, new MyBusinessOrderTabRecyclerAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // The highlight starts on tab 0 to match the pager's initial page, and the final
        // setCurrentItem moves both when tabIndex differs.
        tabAdapter.setSelectedIndex(0);
        recyclerView.setAdapter(tabAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                if(tabAdapter != null) {
                    tabAdapter.setSelectedIndex(position);
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Runs after the page listener is registered, so when tabIndex is, say, 2,
        // onPageSelected(2) fires and moves the highlight from tab 0 to tab 2.
        viewPager.setCurrentItem(tabIndex);
    }


    public final void setBackClickListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
