/*
 * Feeds a view pager from two parallel public lists, fragments and titles, which the caller must
 * set before use. getCount reports 0 while fragments is null. getItem and getPageTitle index both
 * lists by the same position, so titles needs an entry for every fragment.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class StjFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so replaced
        // list contents show up.
        return POSITION_NONE;
    }

    protected StjFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
