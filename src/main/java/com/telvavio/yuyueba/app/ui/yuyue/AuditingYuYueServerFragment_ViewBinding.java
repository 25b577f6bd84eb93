/*
 * Binds AuditingYuYueServerFragment's recyclerView, refreshLayout, rlEmptyLayout and btnAddYuYue
 * from the inflated view by id, requiring each view to exist and match its type. unbind clears
 * those fields and the target, so each binding can be released only once.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuditingYuYueServerFragment_ViewBinding<T extends AuditingYuYueServerFragment> implements Unbinder {
  public T target;

  @UiThread
  public AuditingYuYueServerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.btnAddYuYue = Utils.findRequiredViewAsType(source, R.id.btnAddYuYue, "field 'btnAddYuYue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because target was cleared on that first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.btnAddYuYue = null;

    // Setting target to null makes any later unbind fail, and stops this binding from keeping the
    // fragment reachable.
    this.target = null;
  }
}
