/*
 * Supplies a ViewPager with a list of fragments and a parallel list of titles, both indexed by the
 * same position. The page count follows the fragment list and is zero when that list is null.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class UserHomeFragmentPagerAdapter extends FragmentStatePagerAdapter{
    public FragmentManager manager;
    public List<Fragment> fragments;
    public Context context;
    public List<String> pageTitles = new ArrayList<>();

    public UserHomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context,List<String> pageTitles) {
        super(fm);
        this.manager = fm;
        this.fragments = fragments;
        this.context = context;
        this.pageTitles = pageTitles;
    }

    public int getCount() {
        return fragments != null ? fragments.size():0;
    }

    public Fragment getItem(int paramInt) {
        return fragments.get(paramInt);
    }

    /**
     * The empty body replaces the base class's fragment removal, so this adapter does not remove
     * or save pages that scroll off.
     */
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
    {
    }

    /**
     * pageTitles needs an entry for every fragment index, or get throws for the missing position.
     */
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    /**
     * Returning POSITION_NONE tells the pager that every current page has moved, so
     * notifyDataSetChanged makes it request all items again.
     */
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }


}
