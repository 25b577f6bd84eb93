/*
 * Sets the fragment's recyclerView field from the inflated layout and clears it on unbind. After
 * onDestroyView, code in the fragment then finds recyclerView null.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class RoutineTaskFragment_ViewBinding<T extends RoutineTaskFragment> implements Unbinder {
  public T target;

  @UiThread
  public RoutineTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding instance can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
