/*
 * Wires the detail screen's views to its activity's fields when bound and clears them again in
 * unbind(). The constructor looks up each view in source by id, stores it in the matching field of
 * target, and hooks the back row to target.back(); unbind() reverses both.
 */
package com.telvavio.yuyueba.ui.activity.New;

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

/**
 * T is any subclass of TimeServiceDeatailActivty, so one binding class serves that activity and
 * its subclasses; the binding keeps target until unbind() nulls it.
 */
public class TimeServiceDeatailActivty_ViewBinding<T extends TimeServiceDeatailActivty> implements Unbinder {
  protected T target;

  /**
   * Holds the back-row view so unbind() can remove the click listener it set.
   */
  private View view2131755794;

  @UiThread
  public TimeServiceDeatailActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout change that drops one of these ids fails here at bind
    // time.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.ll_delete_order=Utils.findRequiredViewAsType(source,R.id.ll_delete_order,"field 'll_delete_order'", LinearLayout.class);
    target.ll_see_score=Utils.findRequiredViewAsType(source,R.id.ll_see_score,"field 'll_see_score'", LinearLayout.class);
    target.ll_end=Utils.findRequiredViewAsType(source,R.id.ll_end,"field 'll_end'", LinearLayout.class);
    target.ll_time=Utils.findRequiredViewAsType(source,R.id.ll_time,"field 'll_time'", LinearLayout.class);
    target.ll_edit=Utils.findRequiredViewAsType(source,R.id.ll_edit,"field 'll_edit'", LinearLayout.class);
    target.iv_head=Utils.findRequiredViewAsType(source,R.id.iv_head,"field 'iv_head'", ImageView.class);
    target.tv_service_title=Utils.findRequiredViewAsType(source,R.id.tv_service_title,"field 'tv_service_title'", TextView.class);
    target.tv_service_content=Utils.findRequiredViewAsType(source,R.id.tv_service_content,"field 'tv_service_content'", TextView.class);
    target.head_image=Utils.findRequiredViewAsType(source,R.id.head_image,"field 'head_image'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_yuyue_num = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num, "field 'tv_yuyue_num'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_time=Utils.findRequiredViewAsType(source,R.id.tv_time,"field 'tv_time'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.ll_stop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'll_stop'", LinearLayout.class);
    target.ll_restart = Utils.findRequiredViewAsType(source, R.id.ll_restart, "field 'll_restart'", LinearLayout.class);

    // The message names the method 'back' so a missing ll_back view is reported against that
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131755794 = view;
    // DebouncingOnClickListener drops a second click that comes before the first has been handled,
    // so back() is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_status = null;
    target.ll_delete_order=null;
    target.ll_see_score=null;
    target.ll_end=null;
    target.ll_time=null;
    target.ll_edit=null;
    target.iv_head=null;
    target.tv_service_title=null;
    target.tv_service_content=null;
    target.head_image=null;
    target.tv_name = null;
    target.tv_yuyue_num = null;
    target.tv_order_num=null;
    target.tv_time=null;
    target.tv_position = null;
    target.ll_user = null;
    target.ll_stop = null;
    target.ll_restart = null;

    // Removing the listener first stops the view from holding the activity through the anonymous
    // listener once the bindings are gone.
    view2131755794.setOnClickListener(null);
    view2131755794 = null;

    this.target = null;
  }
}
