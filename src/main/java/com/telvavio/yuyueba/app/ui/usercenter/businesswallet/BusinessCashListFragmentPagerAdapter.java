/*
 * Supplies a fixed set of fragments and titles to a ViewPager. getItem hands back the same
 * fragment instances held in the given list. destroyItem does nothing, so pages are not removed or
 * state-saved when they scroll away. getItemPosition reports every page as changed, so a data-set
 * change rebuilds the pages.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细 Pager Adapter
 */
public class BusinessCashListFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, so titles must be passed in.
     */
    private List<String> titles = new ArrayList<>();

    public BusinessCashListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so each position always maps to
        // the same fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * Skipping the superclass call keeps the fragment added and skips saving its state when the
     * page leaves the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed and rebuild it.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least as many entries as fragments, or an index past the end throws.
        return titles.get(position);
    }


}
