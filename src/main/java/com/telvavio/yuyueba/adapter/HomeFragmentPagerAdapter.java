/*
 * Supplies fragments and tab titles for a state-saving fragment pager. Titles come from the
 * channel list at the same index as each fragment.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvavio.yuyueba.bean.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragmentList;
    Context context;
    List<ChannelEntity> channelEntityList = new ArrayList<>();
    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context context, List<ChannelEntity> CategoryName) {
        super(fm);
        this.fragmentList = fragmentList;
        this.context = context;
        this.channelEntityList = CategoryName;
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
    @Override
    public int getCount() {
        return fragmentList!=null?fragmentList.size():0;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The channel list must be at least as long as the fragment list, or the lookup throws
        // IndexOutOfBoundsException.
        return channelEntityList.get(position).getClassifyName();
    }
    /**
     * Copies the new fragments into the held list, so that list must be mutable, and then replaces
     * the channel list.
     */
    public void UpdateList(List<Fragment> list,List<ChannelEntity> channelEntityList) {
        this.fragmentList.clear();
        this.fragmentList.addAll(list);
        this.channelEntityList = channelEntityList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager drop and recreate every page after
        // notifyDataSetChanged, so the replaced fragments appear.
        return POSITION_NONE;
    }
}
