/*
 * Shows a list screen with four audit-status pages that a horizontal tab strip switches between.
 * onCreate binds the views, makes the RecyclerView horizontal, then calls setupViewPager to build
 * the title and fragment lists that both adapters read by index, and finally wires the back and
 * add buttons. A tab click moves the ViewPager, and a page change pushes the index back into the
 * tab adapter, so the strip and the pages stay in step whichever one the user drives. onResume and
 * onPause bracket the screen with StatService start and end calls under one page name.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的预约
 */
public class YuYueServerListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvAddYuYue)
    public TextView tvAddYuYue;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    public YuYueServerListFragmentPagerAdapter pagerAdapter;//ViewPager的适配器

    /**
     * Shares index order with fragments: the title at index i labels the fragment at index i, so
     * both lists must keep the same length and order.
     */
    public List<String> tabTitles = new ArrayList<>();//顶部Tab标题

    public List<Fragment> fragments = new ArrayList<>();

    public YuYueServerListTabRecyclerAdapter tabAdapter;//Tab标题的适配器

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_server_list);
        // The @BindView fields stay null until this bind runs, so every use of them must come
        // after it.
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager is set before setupViewPager attaches the tab adapter.
        recyclerView.setLayoutManager(linearLayoutManager);
        setupViewPager();

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart so the statistics library can pair the start and
        // end of this screen.
        StatService.onPageEnd(this, "YuYueServerListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "YuYueServerListActivity");
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAddYuYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with startActivity, so no result comes back to this
                // activity.
                Intent intent = new Intent(YuYueServerListActivity.this, AddYuYueServerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置ViewPager相关的设置
     */
    public final void setupViewPager() {
        // This order fixes the tab indices: 0 all, 1 approved, 2 rejected, 3 under review. The
        // fragments added below must follow the same order.
        tabTitles.add(" 全部 ");
        tabTitles.add("审核通过");
        tabTitles.add("审核未通过");
        tabTitles.add(" 审核中 ");

        fragments.add(new AllYuYueServerFragment());
        fragments.add(new AuditedYuYueServerFragment());
        fragments.add(new AuditFailedYuYueServerFragment());
        fragments.add(new AuditingYuYueServerFragment());

        pagerAdapter = new YuYueServerListFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);

        // Keeps one page on each side of the current page attached.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(pagerAdapter);

        // The callback only moves the pager, because the tab adapter has already stored the
        // clicked index and refreshed itself before it calls back.
        tabAdapter = new YuYueServerListTabRecyclerAdapter(this, tabTitles, new YuYueServerListTabRecyclerAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // Sets the highlight before the adapter is attached, so the first bind already marks tab 0
        // to match the pager's first page.
        tabAdapter.setSelectedPosition(0);

        recyclerView.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != null) {
                    // setSelectedPosition only stores the index, so notifyDataSetChanged is needed
                    // to redraw the highlight after a swipe.
                    tabAdapter.setSelectedPosition(position);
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
