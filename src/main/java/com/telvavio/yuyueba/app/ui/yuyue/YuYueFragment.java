/*
 * Hosts two pages, a booking-service page and a store-entry page, in a pager that cannot be swiped
 * and is switched only by two radio buttons. onCreateView binds the views, sizes the status bar
 * spacer, fills the pager and then wires the buttons; onDestroyView releases the bindings. The
 * pager opens on the second page.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.util.ScreenUtils;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 */
public class YuYueFragment extends Fragment {
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.radioButton1)
    public RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    public RadioButton radioButton2;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    public Unbinder unbinder;
    /**
     * Parallel lists: the title at each index labels the fragment at the same index.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public YuYueFragmentPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_yuyue, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initStatusBarHeight();
        initViewPager();
        bindRadioListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "YuYueFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "YuYueFragment");
    }

    /**
     * 初始化状态栏的高度
     */
    public final void initStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams=statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
        }else {
            layoutParams.height=0;
        }
    }


    public final void initViewPager() {
        // Both lists are cleared first because onCreateView runs again whenever the view is
        // recreated, and appending again would duplicate the pages.
        titles.clear();
        fragments.clear();
        titles.add("预约服务");
        titles.add("店铺入驻");
        fragments.add(new YuYueServerFragment());
        fragments.add(new StoreEntryFragment());
        pagerAdapter = new YuYueFragmentPagerAdapter(getChildFragmentManager(), fragments, getActivity(), titles);
        // With two pages, a limit of one keeps both pages alive at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        viewPager.setNoScroll(true);
    }

    public final void bindRadioListeners() {
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the button that becomes checked moves the pager; an unchecked event is
                // ignored, so a button losing its check does not move the pager.
                if (isChecked){
                    viewPager.setCurrentItem(0);
                }
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

}
