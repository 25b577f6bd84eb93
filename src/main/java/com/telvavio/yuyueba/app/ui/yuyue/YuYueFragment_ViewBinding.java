/*
 * Connects YuYueFragment's status bar spacer, two radio buttons and pager to views in a root view
 * and clears them again. YuYueFragment keeps the Unbinder that ButterKnife.bind returns and calls
 * unbind in onDestroyView.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class YuYueFragment_ViewBinding<T extends YuYueFragment> implements Unbinder {
  public T target;

  @UiThread
  public YuYueFragment_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is taken as a plain View, so any view type in the layout works; the other
    // three are type-checked.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.viewPager = null;

    this.target = null;
  }
}
