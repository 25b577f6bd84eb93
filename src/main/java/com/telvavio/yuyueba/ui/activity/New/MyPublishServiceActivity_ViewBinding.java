/*
 * Ties MyPublishServiceActivity's listview field to the layout and routes ll_back clicks to back()
 * through a debounced listener. The constructor fails if either id is missing from the source
 * view. unbind reverses each step: it nulls the field, removes the listener and clears target.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyPublishServiceActivity_ViewBinding<T extends MyPublishServiceActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MyPublishServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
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
    // Because target stays null after the first unbind, a second call throws IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
