/*
 * Binds the four view fields of UnUseQuanFragment to views in its inflated layout and clears them
 * on unbind. ButterKnife.bind in the fragment's onCreateView builds this binding, and the
 * fragment's onDestroyView calls unbind, after which its refreshLayout is null for late network
 * callbacks.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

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

public class UnUseQuanFragment_ViewBinding<T extends UnUseQuanFragment> implements Unbinder {
  public T target;

  @UiThread
  public UnUseQuanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is of another type, so the
    // fragment never sees a missing view here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind finds a target; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.flBaseLayout = null;

    this.target = null;
  }
}
