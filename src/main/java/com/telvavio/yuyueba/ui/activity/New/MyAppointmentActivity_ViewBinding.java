/*
 * Connects MyAppointmentActivity's annotated fields and its back-button method to the views of the
 * inflated layout. The constructor looks up each view by id, checks its type and writes it into
 * the activity's fields, then wires ll_back to bacK. unbind reverses all of this and may be called
 * only once.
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

public class MyAppointmentActivity_ViewBinding<T extends MyAppointmentActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null as the sign that bindings are
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener installed here.
   */
  private View backView;

  @UiThread
  public MyAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error message.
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
    target.list_appointment = Utils.findRequiredViewAsType(source, R.id.list_appointment, "field 'list_appointment'", ListView.class);
    // No field holds the ll_back view, so only the view itself is looked up; the description names
    // the bound method for the missing-view error.
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'bacK'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a quick double tap on back calls bacK only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bacK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views; the activity must not use
    // them after this.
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
    target.list_appointment = null;

    // Removes the listener that captures target, so the view no longer calls bacK.
    backView.setOnClickListener(null);
    backView = null;

    // Marks this binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
