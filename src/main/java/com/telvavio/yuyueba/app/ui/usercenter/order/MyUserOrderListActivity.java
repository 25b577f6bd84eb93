/*
 * Shows the user's orders as four fragment pages under a horizontal strip of tabs, opening on the
 * page given by the "tabIndex" intent extra (default 0). onCreate binds the views, reads that
 * extra, and then builds the pager and the tab strip. The tab adapter's onTabSelected callback
 * moves the pager, and each page change moves the tab highlight back, so the two stay in step
 * whichever side starts the change.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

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

public class MyUserOrderListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MyUserOrderFragmentPagerAdapter pagerAdapter;
    public MyUserOrderTabRecyclerAdapter tabAdapter;

    public int initialTab = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user_order_list);
        // Must follow setContentView, since the bound views are looked up in the inflated layout,
        // and must come before any use of recyclerView or viewPager below.
        ButterKnife.bind(this);
        // Read before setupPagerAndTabs, whose last step jumps to this page.
        initialTab = getIntent().getIntExtra("tabIndex", 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the tab titles out in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        setupPagerAndTabs();
        setupBackButton();
    }

    /**
     * Ends the page record under the same name that onResume starts it with, so the two calls pair
     * up.
     */
    @Override
    public void onPause() {
        super.onPause();
        /**
         *  MTJ统计Fragment、Activity的所有自定义页面名称及页面跳转，请务必添加对应的接口
         */
        StatService.onPageEnd(MyUserOrderListActivity.this, "MyUserOrderListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         *  MTJ统计Fragment、Activity的所有自定义页面名称及页面跳转，请务必添加对应的接口
         */
        StatService.onPageStart(MyUserOrderListActivity.this, "MyUserOrderListActivity");
    }

    public final void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void setupPagerAndTabs() {
        // Titles and fragments are added in the same order because both adapters index them by the
        // same position.
        tabTitles.add(" 全部 ");
        tabTitles.add("可使用");
        tabTitles.add("已完成");
        tabTitles.add("退款单");

        fragments.add(new AllMyUserOrderFragment());
        fragments.add(new CanUseMyUserOrderFragment());
        fragments.add(new FinishMyUserOrderFragment());
        fragments.add(new TKMyUserOrderFragment());

        pagerAdapter = new MyUserOrderFragmentPagerAdapter(getSupportFragmentManager(), fragments, MyUserOrderListActivity.this, tabTitles);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabAdapter = new MyUserOrderTabRecyclerAdapter(MyUserOrderListActivity.this, tabTitles, new MyUserOrderTabRecyclerAdapter.OnTabClickListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        // Highlights the first tab up front. If initialTab is also 0, the final setCurrentItem
        // changes nothing and fires no page-selected event, so this call is what marks the tab.
        tabAdapter.setSelected(0);
        recyclerView.setAdapter(tabAdapter);

        // Registered before the final setCurrentItem, so a non-zero initialTab such as 2 fires
        // onPageSelected(2) and moves the highlight off tab 0.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != null) {
                    tabAdapter.setSelected(position);
                    // Redraws every tab so the old highlight is cleared along with the new one
                    // being set.
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(initialTab);
    }
}
