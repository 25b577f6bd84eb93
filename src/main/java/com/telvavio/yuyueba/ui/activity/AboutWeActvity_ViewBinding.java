/*
 * Binds AboutWeActvity's annotated fields. The constructor looks up the three required views in
 * source and routes clicks on the back view to target.back() through a debouncing listener. unbind
 * nulls those fields, removes that click listener and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AboutWeActvity_ViewBinding<T extends AboutWeActvity> implements Unbinder {
  protected T target;

  private View view2131296983;

  @UiThread
  public AboutWeActvity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rl_use = Utils.findRequiredViewAsType(source, R.id.rl_use, "field 'rl_use'", RelativeLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // Kept so unbind can detach the click listener from the back view.
    view2131296983 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_phone = null;
    target.rl_use = null;
    target.tvVersionName = null;

    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}
