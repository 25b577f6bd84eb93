/*
 * Binds WeiTuiGuangFragment's five view fields from the source view by id and expected type: the
 * recycler list, its SmartRefreshLayout, the empty-state layout, the empty-tip text and the base
 * FrameLayout. unbind sets each field back to null and drops the target reference. Once released,
 * a further unbind throws IllegalStateException instead of clearing again.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeiTuiGuangFragment_ViewBinding<T extends WeiTuiGuangFragment> implements Unbinder {
  public T target;

  @UiThread
  public WeiTuiGuangFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an error whose message uses the quoted
    // field name, and the fields after it are not set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.tvEmptyTip = null;
    target.flBaseLayout = null;

    // With target cleared, this binding holds nothing of the fragment.
    this.target = null;
  }
}
