/*
 * Binds the service detail activity's annotated fields to views found in the inflated layout and
 * nulls them again on unbind(). No click handlers are set here; the activity adds its own
 * listeners after binding.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * T may be TimeServiceDetailActivity or a subclass; target stays set until unbind().
 */
public class TimeServiceDetailActivity_ViewBinding<T extends TimeServiceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TimeServiceDetailActivity_ViewBinding(T target, View source) {
    // Runs on the UI thread with source as the root holding all the ids below.
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from
    // activity_service_detail or the view is of another type.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    target.mTvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'mTvPhotoNum'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'mTvServiceContent'", TextView.class);
    target.mRlvTime = Utils.findRequiredViewAsType(source, R.id.rlv_time, "field 'mRlvTime'", RecyclerView.class);
    target.mIvChooseDate = Utils.findRequiredViewAsType(source, R.id.iv_choose_date, "field 'mIvChooseDate'", ImageView.class);
    target.mLlAddRemark = Utils.findRequiredViewAsType(source, R.id.ll_add_remark, "field 'mLlAddRemark'", RelativeLayout.class);
    target.mLlMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'mLlMark'", AutoLinearLayout.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'mBtnSure'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBack = null;
    target.mVpGuide = null;
    target.mTvPhotoNum = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvServiceContent = null;
    target.mRlvTime = null;
    target.mIvChooseDate = null;
    target.mLlAddRemark = null;
    target.mLlMark = null;
    target.mBtnSure = null;

    // Dropping target lets the activity be collected even if this binding object lives on.
    this.target = null;
  }
}
