/*
 * Fills the five view fields of a BusinessCashWeiHeXiaoFragment from a source view by id, each
 * looked up as a required view of the given type, and clears them again in unbind. The fragment
 * keeps the returned Unbinder and calls unbind in onDestroyView. Its callbacks then find
 * refreshLayout null and return early.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCashWeiHeXiaoFragment_ViewBinding<T extends BusinessCashWeiHeXiaoFragment> implements Unbinder {
  public T target;

  @UiThread
  public BusinessCashWeiHeXiaoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.tvWhxMoney = Utils.findRequiredViewAsType(source, R.id.tvWhxMoney, "field 'tvWhxMoney'", TextView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.tvWhxMoney = null;
    target.llBaseLayout = null;

    // Releases the fragment and marks this binding as cleared for the check above.
    this.target = null;
  }
}
