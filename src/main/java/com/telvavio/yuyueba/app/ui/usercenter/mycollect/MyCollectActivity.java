/*
 * Hosts the two collection lists, info and products, as tabs over a pager, opening on the tab
 * given by the pageIndex intent extra. onCreate sets the layout, binds the views, creates the
 * lists and reads the extra before building the pager, so all of these exist when initViewPager
 * uses them. titles and fragments are filled in the same order, so tab 0 is info and tab 1 is
 * products. The back arrow only finishes the activity.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mycollect;

import android.content.Intent;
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

public class MyCollectActivity extends BaseActivity {
	@BindView(R.id.ivBack)
	public ImageView ivBack;

	@BindView(R.id.tabLayout)
	public XTabLayout tabLayout;
	@BindView(R.id.viewPager)
	public NoScrollViewPager viewPager;

	public List<String> titles;
	public List<Fragment> fragments;
	public MyCollectFragmentPagerAdapter pagerAdapter;

	public int startIndex = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_collect);

		ButterKnife.bind(this);

		titles = new ArrayList<>();
		fragments = new ArrayList<>();

		Intent intent = getIntent();
		// Defaults to 0, the info tab; 1 opens the products tab.
		startIndex = intent.getIntExtra("pageIndex", 0);

		initViewPager();
		initBackButton();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "MyCollectActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "MyCollectActivity");
	}

	public final void initBackButton() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public final void initViewPager() {
		titles.add("信息");
		titles.add("商品");

		fragments.add(new CollectInfoFragment());
		fragments.add(new CollectProductFragment());

		pagerAdapter = new MyCollectFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, titles);
		// With only two pages, a limit of 1 keeps both fragments alive, so both lists are created
		// and each one sends its own first request.
		viewPager.setOffscreenPageLimit(1);//预加载个数
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		// This is called after setAdapter because the pager needs its pages before it can jump to
		// one.
		viewPager.setCurrentItem(startIndex);
	}
}
