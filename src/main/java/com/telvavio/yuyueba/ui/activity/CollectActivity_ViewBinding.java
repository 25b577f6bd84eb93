/*
 * Binds CollectActivity's three annotated views and clears them again, in the Butter Knife binding
 * style. The constructor fills the fields from the source view; findRequiredViewAsType fails if an
 * id is missing or has the wrong type. unbind nulls the fields and the target.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public CollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.collectEdit = Utils.findRequiredViewAsType(source, R.id.collect_edit, "field 'collectEdit'", TextView.class);
    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recycler_view, "field 'collectRecyclerView'", RecyclerView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectEdit = null;
    target.collectRecyclerView = null;
    target.ll_back = null;

    this.target = null;
  }
}
