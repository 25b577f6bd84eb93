/*
 * Shows a screen with two tabs, the share detail list and the DianXuan detail list, switched
 * through a NoScrollViewPager under an XTabLayout. onCreate binds the views and reads publishId,
 * promoteType and viewPage from the launching intent, each defaulting to 0. It then builds both
 * fragments with the same id arguments and opens the page given by viewPage. Page start and end
 * are reported to StatService in onResume and onPause, and the back image finishes the activity.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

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

/*
分享和点宣的明细活动页面
* */
public class SharedAndDianXuanDetailActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    public int publishId;
    public int promoteType;
    /**
     * titles and fragments are kept index-aligned: the title at position i labels the fragment at
     * position i in the pager.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public SharedDianXuanFragmentPagerAdapter pagerAdapter;
    public SharedDetailFragment detailFragment;
    public DianXuanDetailFragment dianXuanFragment;
    /**
     * Index of the page shown first. Following the order in setupViewPager, 0 is the share list
     * and 1 is the DianXuan list.
     */
    public int viewPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_dianxuan_detail);
        ButterKnife.bind(this);

        // The extras must be read before setupViewPager, because it copies publishId and
        // promoteType into the fragments' arguments.
        publishId = getIntent().getIntExtra("publishId",0);
        promoteType = getIntent().getIntExtra("promoteType",0);
        viewPage = getIntent().getIntExtra("viewPage",0);


        setupViewPager();

        setupBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"SharedAndDianXuanDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"SharedAndDianXuanDetailActivity");
    }

    public final void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void setupViewPager() {
        titles.add("分享明细");
        titles.add("点宣明细");

        // One Bundle is given to both fragments as arguments, so both query with the same
        // publishId and promoteType.
        Bundle bundle = new Bundle();
        bundle.putInt("publishId",publishId);
        bundle.putInt("promoteType",promoteType);
        detailFragment = new SharedDetailFragment();
        detailFragment.setArguments(bundle);
        dianXuanFragment = new DianXuanDetailFragment();
        dianXuanFragment.setArguments(bundle);
        fragments.add(detailFragment);
        fragments.add(dianXuanFragment);
        pagerAdapter = new SharedDianXuanFragmentPagerAdapter(getSupportFragmentManager(),fragments,this, titles);
        // With two pages and a limit of 1, the page next to the current one is kept, so both
        // fragments exist at the same time.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The page is chosen after the tabs are linked to the pager, so the tab strip highlights
        // the same page.
        viewPager.setCurrentItem(viewPage);
    }
}
