/*
 * Connects MyDraftsActivity's list_drafts field to the layout and routes ll_back clicks to back(),
 * then undoes both on unbind. The constructor fails if either id is missing from the source view.
 * unbind nulls the field, removes the listener and clears target.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

public class MyDraftsActivity_ViewBinding<T extends MyDraftsActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MyDraftsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.list_drafts = Utils.findRequiredViewAsType(source, R.id.list_drafts, "field 'list_drafts'", SideslipListView.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener ignores a repeat tap that arrives before the first is handled, so
    // one burst of taps calls back() once.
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
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_drafts = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
