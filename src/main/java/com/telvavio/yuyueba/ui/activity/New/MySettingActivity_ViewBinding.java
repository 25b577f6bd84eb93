/*
 * Connects MySettingActivity to its layout. The constructor looks up each required view by id,
 * checks it against the expected widget type, and assigns it straight to the activity's
 * package-visible fields. It also attaches a click handler on the back view that calls back().
 * unbind reverses all of this and may be called only once.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class MySettingActivity_ViewBinding<T extends MySettingActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MySettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, with the quoted field name in the
    // error message.
    target.rl_clear_cache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rl_clear_cache'", RelativeLayout.class);
    target.tv_cache_num = Utils.findRequiredViewAsType(source, R.id.tv_cache_num, "field 'tv_cache_num'", TextView.class);
    target.rl_modify_password = Utils.findRequiredViewAsType(source, R.id.rl_modify_password, "field 'rl_modify_password'", RelativeLayout.class);
    target.rl_advice_submit = Utils.findRequiredViewAsType(source, R.id.rl_advice_submit, "field 'rl_advice_submit'", RelativeLayout.class);
    target.rl_about_app = Utils.findRequiredViewAsType(source, R.id.rl_about_app, "field 'rl_about_app'", RelativeLayout.class);
    target.bt_exit = Utils.findRequiredViewAsType(source, R.id.bt_exit, "field 'bt_exit'", Button.class);
    // The view is kept in a field so that unbind can remove its listener later.
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener drops clicks that arrive in quick succession, so back() is not
    // called twice for a double tap.
    backView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_clear_cache = null;
    target.tv_cache_num = null;
    target.rl_modify_password = null;
    target.rl_advice_submit = null;
    target.rl_about_app = null;
    target.bt_exit = null;

    // Removing the listener releases its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
