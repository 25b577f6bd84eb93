/*
 * Supplies a ViewPager with a fixed list of fragments and titles each tab with the time date of
 * the TimeOrderDateBean at the same position. As a FragmentPagerAdapter, it keeps the fragments it
 * has created in the FragmentManager instead of destroying them when they leave the screen.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvavio.yuyueba.bean.TimeOrderDateBean;

import java.util.ArrayList;
import java.util.List;

public class TimeOrderDateFragmentAdapter extends FragmentPagerAdapter {

    private List<TimeOrderDateBean> timeOrderBeanList= new ArrayList<>();
    private List<Fragment> fragmentList;
    private Context context;

    public TimeOrderDateFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, Context context, List<TimeOrderDateBean> timeOrderBeanList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.context = context;
        this.timeOrderBeanList = timeOrderBeanList;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Returns zero pages for a null fragment list instead of throwing.
        return fragmentList!=null?fragmentList.size():0;
    }

    /**
     * 重写这个方法，将设置每个Tab的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Looked up by pager position, so timeOrderBeanList needs at least as many entries as
        // fragmentList.
        return timeOrderBeanList.get(position).getTime_date();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged makes the ViewPager redo all of its
        // pages.
        return POSITION_NONE;

    }
}
