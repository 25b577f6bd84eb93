/*
 * Writes four views found in an inflated layout into TobePaindFragment's fields, and nulls those
 * fields on unbind(). The fragment's own null checks on recyclerView and refreshLayout rely on
 * that clearing.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TobePaindFragment_ViewBinding<T extends TobePaindFragment> implements Unbinder {
  public T target;

  @UiThread
  public TobePaindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if an id is absent or the
    // view has another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() works once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.flBaseLayout = null;

    this.target = null;
  }
}
