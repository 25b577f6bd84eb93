/*
 * Binds the six views that NewServiceActivity declares with @BindView and routes taps on ll_back
 * to its back() method, as a ButterKnife Unbinder. unbind() clears those fields and the listener,
 * and a second call throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewServiceActivity_ViewBinding<T extends NewServiceActivity> implements Unbinder {
  protected T target;

  private View llBack;

  @UiThread
  public NewServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    // The field cameraLinear is filled from R.id.line_camera; the id and the field name differ.
    target.cameraLinear = Utils.findRequiredViewAsType(source, R.id.line_camera, "field 'cameraLinear'", ListView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.ll_sure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", LinearLayout.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    target.rl_sure = Utils.findRequiredViewAsType(source, R.id.rl_sure, "field 'rl_sure'", RelativeLayout.class);
    View view;
    // ll_back has no field on the target; it is kept in llBack only so unbind() can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBack = view;
    // Debouncing drops a repeat tap before the first is handled, so back() does not run twice from
    // a fast double tap.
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
    // A null target means the bindings were already cleared by an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_none = null;
    target.cameraLinear = null;
    target.ll_add = null;
    target.ll_sure = null;
    target.rl_add = null;
    target.rl_sure = null;

    llBack.setOnClickListener(null);
    llBack = null;

    this.target = null;
  }
}
