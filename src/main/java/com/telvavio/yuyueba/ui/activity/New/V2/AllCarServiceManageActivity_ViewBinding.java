/*
 * Assigns the manage screen's six bound view fields from the inflated layout and sets them back to
 * null on unbind.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AllCarServiceManageActivity_ViewBinding<T extends AllCarServiceManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllCarServiceManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.myOrderEdit = Utils.findRequiredViewAsType(source, R.id.my_order_edit, "field 'myOrderEdit'", TextView.class);
    target.prGridView = Utils.findRequiredViewAsType(source, R.id.prGridView, "field 'prGridView'", GridView.class);
    target.btnAddCarService = Utils.findRequiredViewAsType(source, R.id.btnAddCarService, "field 'btnAddCarService'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderBack = null;
    target.llBack = null;
    target.myOrderEdit = null;
    target.prGridView = null;
    target.btnAddCarService = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
