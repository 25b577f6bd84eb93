/*
 * Hosts two tabs of wallet records in a pager, withdrawal details first and income details second,
 * each backed by its own fragment. onCreate binds the views, then initViewPager builds matching
 * title and fragment lists and links the tab layout to the pager. initListeners makes the back
 * icon close the screen, and page start and end are reported to Baidu StatService.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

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

public class CashListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    /**
     * titles and fragments pair by index, so adding an entry to one needs an entry at the same
     * position in the other.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MyCashListFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_list);
        ButterKnife.bind(this);

        initViewPager();

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CashListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CashListActivity");
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViewPager() {
        titles.add("提现明细");
        titles.add("收入明细");

        fragments.add(new CashDetailListFragment());
        fragments.add(new IntegralDetailListFragment());

        pagerAdapter = new MyCashListFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, titles);
        // A limit of 1 keeps the page next to the current one alive. With only two pages, both
        // fragments are created and both begin fetching their records.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the withdrawal-details tab, index 0.
        viewPager.setCurrentItem(0);
    }
}
