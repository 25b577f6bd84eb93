/*
 * Connects ChooseClassifyActivity's three view fields to the views under a root by id. The
 * constructor assigns them through Utils.findRequiredViewAsType, and unbind sets them back to null
 * and drops the target.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ChooseClassifyActivity_ViewBinding<T extends ChooseClassifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseClassifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseClassifyBack = Utils.findRequiredViewAsType(source, R.id.choose_classify_back, "field 'chooseClassifyBack'", ImageView.class);
    target.chooseClassifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.choose_classify_recycler_view, "field 'chooseClassifyRecyclerView'", RecyclerView.class);
    target.btnSelected = Utils.findRequiredViewAsType(source, R.id.btn_selected, "field 'btnSelected'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here instead of touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseClassifyBack = null;
    target.chooseClassifyRecyclerView = null;
    target.btnSelected = null;

    this.target = null;
  }
}
