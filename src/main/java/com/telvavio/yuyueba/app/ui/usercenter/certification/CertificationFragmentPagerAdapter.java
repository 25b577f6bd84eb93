/*
 * Feeds a ViewPager from a fragment list and a title list, both supplied by the caller. The title
 * list is indexed by the same position as the fragment list, so it needs at least as many entries
 * as there are fragments.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CertificationFragmentPagerAdapter extends FragmentStatePagerAdapter {
    //Fragment管理
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;    //这个list是ViewPager管理的所有fragment
    public Context context;
    public List<String> titles = new ArrayList<>();

    public CertificationFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context mContext, List<String> mTitles) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragmentList;
        this.context = mContext;
        this.titles = mTitles;
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged, so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of throwing.
        return fragments != null ? fragments.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * The body is empty and super is not called, so the base class's removal of the fragment and
     * saving of its state are skipped for pages leaving the window.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
