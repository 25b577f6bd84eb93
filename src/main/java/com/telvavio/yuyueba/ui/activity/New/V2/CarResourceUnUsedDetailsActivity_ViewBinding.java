/*
 * Assigns the view fields of a CarResourceUnUsedDetailsActivity from an inflated layout and clears
 * them again. The constructor fills each field with the view of the matching id, and unbind nulls
 * those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * Works the same way as the order details binder but covers this layout's count fields instead of
 * the order fields.
 */
public class CarResourceUnUsedDetailsActivity_ViewBinding<T extends CarResourceUnUsedDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarResourceUnUsedDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout lacks the id or its view has a
    // different type.
    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tvServiceTitle'", TextView.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", TextView.class);
    // These three TextViews receive the total, used and unused counts in setData.
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tvAllCount, "field 'tvAllCount'", TextView.class);
    target.tvUsedCount = Utils.findRequiredViewAsType(source, R.id.tvUsedCount, "field 'tvUsedCount'", TextView.class);
    target.tvUnUsedCount = Utils.findRequiredViewAsType(source, R.id.tvUnUsedCount, "field 'tvUnUsedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, since target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.llSave = null;
    target.rlBack = null;
    target.ivHead = null;
    target.tvServiceTitle = null;
    target.tvServiceContent = null;
    target.tvAllCount = null;
    target.tvUsedCount = null;
    target.tvUnUsedCount = null;

    // Releasing the activity reference keeps this binder from holding the activity in memory.
    this.target = null;
  }
}
