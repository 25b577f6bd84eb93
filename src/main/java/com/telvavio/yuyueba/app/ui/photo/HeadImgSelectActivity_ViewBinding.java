/*
 * Butter Knife binding for HeadImgSelectActivity: the constructor assigns llBaseLayout and routes
 * ll_back1 clicks to OnBack, and unbind clears both references.
 */
package com.telvavio.yuyueba.app.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class HeadImgSelectActivity_ViewBinding<T extends HeadImgSelectActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public HeadImgSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back1, "method 'OnBack'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBaseLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
