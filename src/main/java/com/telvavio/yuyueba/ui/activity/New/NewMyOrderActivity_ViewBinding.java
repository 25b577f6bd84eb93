/*
 * Binds NewMyOrderActivity's layout views into its package-visible fields and sends ll_back taps
 * to back(); unbind undoes both. The constructor looks up each id under source and assigns the
 * field, failing at once if a required view is absent. unbind nulls the same fields, removes the
 * click listener and then clears target, so it can run only once.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewMyOrderActivity_ViewBinding<T extends NewMyOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  protected T target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  private View llBackView;

  /**
   * Must be called on the UI thread; source is the root view searched for every id.
   */
  @UiThread
  public NewMyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing, and
    // it also fails when the view is not of the given class.
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.rl_yuyue = Utils.findRequiredViewAsType(source, R.id.rl_yuyue, "field 'rl_yuyue'", RelativeLayout.class);
    target.tv_yuyue = Utils.findRequiredViewAsType(source, R.id.tv_yuyue, "field 'tv_yuyue'", TextView.class);
    target.iv_yuyue = Utils.findRequiredViewAsType(source, R.id.iv_yuyue, "field 'iv_yuyue'", ImageView.class);
    target.rl_runing = Utils.findRequiredViewAsType(source, R.id.rl_runing, "field 'rl_runing'", RelativeLayout.class);
    target.tv_runing = Utils.findRequiredViewAsType(source, R.id.tv_runing, "field 'tv_runing'", TextView.class);
    target.iv_runing = Utils.findRequiredViewAsType(source, R.id.iv_runing, "field 'iv_runing'", ImageView.class);
    target.rl_evaluate = Utils.findRequiredViewAsType(source, R.id.rl_evaluate, "field 'rl_evaluate'", RelativeLayout.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.iv_evaluate = Utils.findRequiredViewAsType(source, R.id.iv_evaluate, "field 'iv_evaluate'", ImageView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.list_order = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'list_order'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run again, so a
    // quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rl_all = null;
    target.tv_all = null;
    target.iv_all = null;
    target.rl_yuyue = null;
    target.tv_yuyue = null;
    target.iv_yuyue = null;
    target.rl_runing = null;
    target.tv_runing = null;
    target.iv_runing = null;
    target.rl_evaluate = null;
    target.tv_evaluate = null;
    target.iv_evaluate = null;
    target.rl_finish = null;
    target.tv_finish = null;
    target.iv_finish = null;
    target.rl_cancel = null;
    target.tv_cancel = null;
    target.iv_cancel = null;
    target.list_order = null;

    // Removing the listener drops its reference to target before the view reference itself is
    // released.
    llBackView.setOnClickListener(null);
    llBackView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
