/*
 * Connects the activity's annotated view fields and its back action to the inflated layout, and
 * releases them again. The constructor looks up each id in source, checks its type and assigns it
 * to the matching field of target. It then gives ll_back a debounced click listener that calls
 * back(). unbind clears those fields and that listener, and may run only once.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class YuYueCarDeatailActivty_ViewBinding<T extends YuYueCarDeatailActivty> implements Unbinder {
  protected T target;

  private View llBack;

  @UiThread
  public YuYueCarDeatailActivty_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the message uses the given field description.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.ll_delete_order = Utils.findRequiredViewAsType(source, R.id.ll_delete_order, "field 'll_delete_order'", LinearLayout.class);
    target.ll_see_score = Utils.findRequiredViewAsType(source, R.id.ll_see_score, "field 'll_see_score'", LinearLayout.class);
    target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_yuyue_num = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num, "field 'tv_yuyue_num'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The back view is kept so unbind can remove its listener.
    llBack = view;
    // DebouncingOnClickListener ignores further clicks until its pending reset runs, so rapid taps
    // call back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the activity object may still be
    // referenced.
    target.iv_status = null;
    target.ll_delete_order = null;
    target.ll_see_score = null;
    target.ll_end = null;
    target.ll_time = null;
    target.ll_edit = null;
    target.iv_head = null;
    target.tv_service_title = null;
    target.tv_service_content = null;
    target.head_image = null;
    target.tv_name = null;
    target.tv_yuyue_num = null;
    target.tv_order_num = null;
    target.tv_position = null;
    target.tvCount = null;
    target.llStop = null;
    target.tvAddress = null;
    target.llCancel = null;

    llBack.setOnClickListener(null);
    llBack = null;

    this.target = null;
  }
}
