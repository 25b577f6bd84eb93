/*
 * Feeds MallFragment's pager: page fragments come from the fragments list and tab titles from the
 * category list at the same index. The two lists must be the same length, which setupViewPager
 * ensures by building one fragment per entry. As a FragmentStatePagerAdapter it can drop page
 * fragments and restore their saved state.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telvavio.yuyueba.app.model.ProductClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城界面ViewPager适配器
 */

public class MallFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public Context context;
    public List<ProductClassify> classifies = new ArrayList<>();
    public FragmentManager fragmentManager;

    public MallFragmentPagerAdapter(FragmentManager manager, List<Fragment> fragments, Context context, List<ProductClassify> classifies) {
        super(manager);
        this.fragmentManager = manager;
        this.fragments = fragments;
        this.context = context;
        this.classifies = classifies;
    }

    @Override
    public int getCount() {
        return null != fragments ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if classifies is shorter than fragments, because getCount follows fragments only.
        return classifies.get(position).getName();
    }


    //数据刷新时页面重新创建
    @Override
    public int getItemPosition(Object object) {
        // Every page is then treated as removed, so none is kept for reuse.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
