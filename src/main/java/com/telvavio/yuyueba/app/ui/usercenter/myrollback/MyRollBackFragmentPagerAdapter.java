/*
 * Feeds a ViewPager from a fixed list of fragments and a matching list of titles, both supplied by
 * the caller; pages and tab labels are looked up by the same position.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myrollback;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyRollBackFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;
    public List<String> titles = new ArrayList<>();

    public MyRollBackFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages rather than an exception.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance the caller built instead of creating one, so a position maps to the
        // same fragment object while the list is unchanged.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面
    }

    @Override
    public int getItemPosition(Object object) {
        //当数据发生改变时，强制刷新数据
        return POSITION_NONE;
    }
}
