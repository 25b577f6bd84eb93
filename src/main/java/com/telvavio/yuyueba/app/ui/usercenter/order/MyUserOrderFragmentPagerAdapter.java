/*
 * Supplies a ViewPager with pages and titles drawn from two caller-owned lists kept index-aligned,
 * so position i shows fragments.get(i) titled titles.get(i). The lists are stored by reference, so
 * the caller's later changes show up once the adapter is notified.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyUserOrderFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public FragmentManager fragmentManager;
    public Context context;
    public List<String> titles = new ArrayList<>();

    public MyUserOrderFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    //重写这个方法，将设置每个ViewPager页面的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes the pager rebuild all pages whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    /**
     * 获取每个Item
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * With no super call, a page moving out of range is neither removed nor has its state saved.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
