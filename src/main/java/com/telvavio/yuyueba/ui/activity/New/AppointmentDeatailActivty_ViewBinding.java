/*
 * Generated ButterKnife binding, built when ButterKnife.bind is called on
 * AppointmentDeatailActivty. The constructor finds each bound id in source, casts the view to its
 * field's type and assigns it to target, then routes clicks on ll_back to target.back(). unbind
 * reverses this: it nulls every bound field, removes the back listener and clears target, so a
 * second unbind throws.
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
 * The type parameter lets a subclass of the activity reuse this binding unchanged.
 */
public class AppointmentDeatailActivty_ViewBinding<T extends AppointmentDeatailActivty> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View ll_back;

  @UiThread
  public AppointmentDeatailActivty_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description when the id is missing from source
    // or the view has another type, instead of leaving the field null.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.ll_delete_order = Utils.findRequiredViewAsType(source, R.id.ll_delete_order, "field 'll_delete_order'", LinearLayout.class);
    target.ll_see_score = Utils.findRequiredViewAsType(source, R.id.ll_see_score, "field 'll_see_score'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_yuyue_num = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num, "field 'tv_yuyue_num'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.ll_go_score = Utils.findRequiredViewAsType(source, R.id.ll_go_score, "field 'll_go_score'", LinearLayout.class);
    target.ll_delete_order_new = Utils.findRequiredViewAsType(source, R.id.ll_delete_order_new, "field 'll_delete_order_new'", LinearLayout.class);
    View view;
    // ll_back has no field in the activity; it is looked up only as the click source for back().
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    ll_back = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // back() once.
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
    // target is null only after an earlier unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_status = null;
    target.ll_delete_order = null;
    target.ll_see_score = null;
    target.ll_time = null;
    target.ll_edit = null;
    target.iv_head = null;
    target.tv_service_title = null;
    target.tv_service_content = null;
    target.head_image = null;
    target.tv_name = null;
    target.tv_yuyue_num = null;
    target.tv_order_num = null;
    target.tv_time = null;
    target.tv_position = null;
    target.ll_go_score = null;
    target.ll_delete_order_new = null;

    // Detaching the listener drops its reference to target, and nulling ll_back releases the view
    // itself.
    ll_back.setOnClickListener(null);
    ll_back = null;

    this.target = null;
  }
}
