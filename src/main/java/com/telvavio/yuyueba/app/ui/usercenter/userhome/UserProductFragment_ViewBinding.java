/*
 * Finds the five views that UserProductFragment uses by id and writes them into its fields,
 * checking each against the expected class. A missing or wrongly typed view aborts binding with an
 * exception that names the field. unbind releases the target and nulls those fields, which is why
 * the fragment's refreshLayout null checks detect a destroyed view.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserProductFragment_ViewBinding<T extends UserProductFragment> implements Unbinder {
  public T target;

  @UiThread
  public UserProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
    target.llMyEmptyView = Utils.findRequiredViewAsType(source, R.id.llMyEmptyView, "field 'llMyEmptyView'", LinearLayout.class);
    target.llElseEmptyView = Utils.findRequiredViewAsType(source, R.id.llElseEmptyView, "field 'llElseEmptyView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyTip = null;
    target.llMyEmptyView = null;
    target.llElseEmptyView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
