/*
 * Connects AppointmentCarDeatailActivty's @BindView fields to views found under a source view, and
 * wires the ll_back row to its back() method. The constructor must run on the UI thread before the
 * activity touches those fields. unbind() nulls the same fields, removes the back listener, and
 * can run only once per instance.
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

public class AppointmentCarDeatailActivty_ViewBinding<T extends AppointmentCarDeatailActivty> implements Unbinder {
  protected T target;

  /**
   * The back row is kept so unbind can remove its listener. The other views have no listener and
   * are only nulled.
   */
  private View llBackView;

  @UiThread
  public AppointmentCarDeatailActivty_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view is not of
    // the given class. The quoted text names the field in that error.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.ll_delete_order = Utils.findRequiredViewAsType(source, R.id.ll_delete_order, "field 'll_delete_order'", LinearLayout.class);
    target.ll_see_score = Utils.findRequiredViewAsType(source, R.id.ll_see_score, "field 'll_see_score'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.ll_go_score = Utils.findRequiredViewAsType(source, R.id.ll_go_score, "field 'll_go_score'", LinearLayout.class);
    target.tvYuyueNum = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num, "field 'tvYuyueNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llFinishLayout = Utils.findRequiredViewAsType(source, R.id.llFinishLayout, "field 'llFinishLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
    // The debouncing listener drops a rapid repeat click, so back() is not called twice for a
    // double tap.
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
    // A second unbind fails here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_status = null;
    target.ll_delete_order = null;
    target.ll_see_score = null;
    target.ll_time = null;
    target.ll_edit = null;
    target.iv_head = null;
    target.tv_service_title = null;
    target.tv_service_content = null;
    target.tv_position = null;
    target.ll_go_score = null;
    target.tvYuyueNum = null;
    target.tvOrderNum = null;
    target.tvCount = null;
    target.tvAddress = null;
    target.llFinishLayout = null;

    // Removing the listener drops its reference to the target, so the view no longer holds on to
    // the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
