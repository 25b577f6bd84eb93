/*
 * ButterKnife binding for NewCreateServiceActivity. The constructor resolves ten required views by
 * id, each cast to the type named in its lookup, and stores them in the activity's fields. It then
 * attaches debounced click listeners that call save() on the my_order_edit view and back() on the
 * back view. unbind() nulls every field and listener holder and clears target, so a second call
 * throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewCreateServiceActivity_ViewBinding<T extends NewCreateServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the save listener from this view.
   */
  private View myOrderEditView;

  private View llBackView;

  @UiThread
  public NewCreateServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_replace_image = Utils.findRequiredViewAsType(source, R.id.ll_replace_image, "field 'll_replace_image'", LinearLayout.class);
    target.iv_publish_image = Utils.findRequiredViewAsType(source, R.id.iv_publish_image, "field 'iv_publish_image'", ImageView.class);
    target.edit_camera_name = Utils.findRequiredViewAsType(source, R.id.edit_camera_name, "field 'edit_camera_name'", EditText.class);
    target.edit_service_time = Utils.findRequiredViewAsType(source, R.id.edit_service_time, "field 'edit_service_time'", EditText.class);
    target.edit_service_detail_text = Utils.findRequiredViewAsType(source, R.id.edit_service_detail_text, "field 'edit_service_detail_text'", EditText.class);
    target.rl_service_detail_photo = Utils.findRequiredViewAsType(source, R.id.rl_service_detail_photo, "field 'rl_service_detail_photo'", LinearLayout.class);
    target.recy_photo = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'recy_photo'", RecyclerView.class);
    target.edit_rundate = Utils.findRequiredViewAsType(source, R.id.edit_rundate, "field 'edit_rundate'", TextView.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    View view;
    // Required lookups throw if the id is missing, with the method or field name in the message,
    // so a layout lacking any of these views fails when the screen is bound.
    view = Utils.findRequiredView(source, R.id.my_order_edit, "method 'save'");
    myOrderEditView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until it resets, so a fast double
    // tap calls save() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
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
    // The target check comes first, so a repeated unbind fails before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_replace_image = null;
    target.iv_publish_image = null;
    target.edit_camera_name = null;
    target.edit_service_time = null;
    target.edit_service_detail_text = null;
    target.rl_service_detail_photo = null;
    target.recy_photo = null;
    target.edit_rundate = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;

    // Listeners are removed before the views are released so the views keep no reference back to
    // the activity.
    myOrderEditView.setOnClickListener(null);
    myOrderEditView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
