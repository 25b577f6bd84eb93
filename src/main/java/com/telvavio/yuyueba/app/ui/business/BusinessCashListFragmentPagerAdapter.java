/*
 * Pager adapter over a fixed list of fragments and a parallel list of titles, both owned by the
 * caller. Position n returns fragments[n] and titles[n], so the two lists must have the same
 * length.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BusinessCashListFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;

    public List<String> titles = new ArrayList<>();


    public BusinessCashListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fs,
                                                  Context context, List<String> ts) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fs;
        this.context = context;
        this.titles = ts;
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages.
        if (null != fragments){
            return fragments.size();
        }else{
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance each time rather than creating a new one.
        return fragments.get(position);
    }

    /**
     * Does not call the superclass, so a page that leaves the offscreen range keeps its fragment
     * and is not removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    //该方法目的在于每次添加、删除Fragment时更新缓存，不然删除或添加Fragment后再切换还会
    //显示之前的缓存
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
