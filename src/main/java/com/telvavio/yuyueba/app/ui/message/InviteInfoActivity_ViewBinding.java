/*
 * Binds InviteInfoActivity's back button, list, empty view and refresh layout to its public fields
 * by id, and clears them on unbind.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteInfoActivity_ViewBinding<T extends InviteInfoActivity> implements Unbinder {
  public T target;

  @UiThread
  public InviteInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: if the layout lacks one of these ids, or it has a different view class,
    // ButterKnife throws during binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerView = null;
    target.llEmptyView = null;
    target.refreshLayout = null;

    // Releasing the reference keeps this binding from holding the activity after unbind.
    this.target = null;
  }
}
