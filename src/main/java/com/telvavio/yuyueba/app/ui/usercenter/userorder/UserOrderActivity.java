/*
 * Hosts the user's orders as five tabs over a pager, one fragment per list, and opens on the tab
 * whose index arrives in the pageIndex extra. onCreate binds the views, builds the tabs and wires
 * the back arrow. onResume and onPause report page start and end to StatService.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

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

public class UserOrderActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    public List<String> titles = new ArrayList<>();

    public List<Fragment> fragments = new ArrayList<>();
    public UserOrderFragmentPagerAdapter adapter;
    /**
     * Starting tab index from the intent, 0 when absent; for example, 1 opens the second tab.
     */
    public int pageIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order);
        ButterKnife.bind(this);
        this.pageIndex = getIntent().getIntExtra("pageIndex", 0);
        initTabs();
        initClickListeners();
    }

    public final void initClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initTabs() {
        // Titles and fragments are added in the same order, so position i of each list belongs
        // together. Adding a tab means adding to both lists.
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");

        fragments.add(new AllUserOrderFragment());
        fragments.add(new WaitPayUserOrderFragment());
        fragments.add(new WaitSendUserOrderFragment());
        fragments.add(new WaitGetUserOrderFragment());
        fragments.add(new FinishedUserOrderFragment());

        adapter = new UserOrderFragmentPagerAdapter(
                getSupportFragmentManager(),
                fragments,
                this,
                titles);
        // Keeps one page on each side of the current one alive while paging.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selected after the pager has its adapter and is linked to the tabs, so the tab row shows
        // the same position.
        viewPager.setCurrentItem(this.pageIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UserOrderActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "UserOrderActivity");
    }
}
