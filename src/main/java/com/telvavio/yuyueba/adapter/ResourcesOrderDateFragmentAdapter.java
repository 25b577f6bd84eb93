/*
 * Feeds a ViewPager with prebuilt fragments, one per page. Each tab title is the resource date of
 * the ResourcesOrderDateBean at the same index. Because this is a FragmentStatePagerAdapter,
 * fragments leaving the screen can be destroyed with their state saved and restored later.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvavio.yuyueba.bean.ResourcesOrderDateBean;

import java.util.ArrayList;
import java.util.List;

public class ResourcesOrderDateFragmentAdapter extends FragmentStatePagerAdapter {

    private List<ResourcesOrderDateBean> resBeanList= new ArrayList<>();
    private List<Fragment> fragmentList;
    private Context context;

    public ResourcesOrderDateFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList,
                                             Context context, List<ResourcesOrderDateBean> resBeanList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.context = context;
        this.resBeanList = resBeanList;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of throwing.
        return fragmentList!=null?fragmentList.size():0;
    }

    /**
     * 重写这个方法，将设置每个Tab的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed with the pager position, so resBeanList must hold at least as many entries as
        // fragmentList.
        return resBeanList.get(position).getResource_date();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged rebuilds all pages instead of
        // keeping the existing fragments.
        return POSITION_NONE;

    }
}
