/*
 * Connects AuditedMyPublishFragment's five @BindView fields to views under the fragment's root
 * view and clears them again. The constructor finds each id with Utils.findRequiredViewAsType,
 * which throws and names the field if a view is missing or of the wrong class. unbind nulls those
 * fields and then its own target, so a second call throws IllegalStateException. The fragment gets
 * this object from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuditedMyPublishFragment_ViewBinding<T extends AuditedMyPublishFragment> implements Unbinder {
  public T target;

  @UiThread
  public AuditedMyPublishFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.tvEmptyTip = null;
    target.btnPublish = null;

    this.target = null;
  }
}
