/*
 * Serves a fixed list of fragments and titles to a ViewPager by position. getCount reports 0 when
 * fragments is null, and getPageTitle uses the same position, so titles needs at least as many
 * entries as fragments.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyPublishFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public FragmentManager fragmentManager;
    public Context context;
    public List<String> titles = new ArrayList<>();

    public MyPublishFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                         Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The null check covers only fragments; getItem and getPageTitle index their lists
        // directly.
        return fragments != null?fragments.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
        // instantiate each one again.
        return POSITION_NONE;
    }

    //不执行销毁
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
