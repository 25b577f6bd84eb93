/*
 * Shows the booking-service page, a layout holding an empty-state image. It binds that view on
 * creation, releases the binding when the view is destroyed, and reports page start and end to
 * analytics while resumed.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;

/**
 * 预约服务
 */
public class YuYueServerFragment extends Fragment {
    @BindView(R.id.ivEmptyImage)
    public ImageView ivEmptyImage;
    public Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_yuyue_server,container,false);
        unbinder=ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder from onCreateView clears ivEmptyImage, so the fragment does not keep the
        // old view after it is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "YuYueServerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "YuYueServerFragment");
    }
}
