/*
 * Looks up the four views of MoreFollowActivity by resource id in the given root view and stores
 * them in the activity's fields. unbind sets those fields back to null. Each lookup fails if the
 * view is missing or has another type, and the error message names the field.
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

public class MoreFollowActivity_ViewBinding<T extends MoreFollowActivity> implements Unbinder {
  /**
   * The activity is held until unbind. Null afterwards marks the bindings as cleared, so a second
   * unbind throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public MoreFollowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerView = null;
    target.llEmptyView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
