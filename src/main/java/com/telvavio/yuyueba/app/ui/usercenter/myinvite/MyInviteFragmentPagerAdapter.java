/*
 * Feeds a ViewPager from the public fragments and titles lists, which the caller fills after
 * construction. titles needs an entry for each fragment position.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 邀请Fragment pager adapter
 */
public class MyInviteFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    protected MyInviteFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // With fragments unset, the pager shows no pages instead of failing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
        // rebuild it.
        return POSITION_NONE;
    }

    /**
     * super is not called, so pages scrolled away are not removed by the state adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁页面
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
