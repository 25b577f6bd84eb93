/*
 * Fills one tab of the coupon screen with a nested pager of three coupon-list fragments, labelled
 * by tabTitles in the same order. onCreateView inflates the layout, binds the views, then builds
 * the pages, in that order because initPages needs the bound views. onDestroyView clears the
 * bindings, and onResume and onPause report page start and end to Baidu statistics.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends Fragment {

    public Unbinder unbinder;

    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;

    /**
     * Uses OfflineFragmentPagerAdapter, which serves fragments and titles by position for any list
     * length.
     */
    public OfflineFragmentPagerAdapter pagerAdapter;

    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    public final void initPages() {
        // Index-paired with the fragments below: title 0 labels UnUseOnlineQuanFragment, and so on
        // through FailedOnlineQuanFragment.
        tabTitles.add("未使用");
        tabTitles.add("已使用");
        tabTitles.add("已失效");

        fragments.add(new UnUseOnlineQuanFragment());
        fragments.add(new UsedOnlineQuanFragment());
        fragments.add(new FailedOnlineQuanFragment());

        // The child fragment manager keeps the nested pages tied to this fragment's lifecycle.
        pagerAdapter = new OfflineFragmentPagerAdapter(getChildFragmentManager(),
                fragments,
                getActivity(),
                tabTitles);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the first page, the one paired with the first title.
        viewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_line_quan, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPages();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, nulling the bound tab layout and pager.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "OnlineFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "OnlineFragment");
    }

}
