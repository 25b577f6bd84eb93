/*
 * Looks up the five @BindView views of AuditingMyPublishFragment by id in the fragment's inflated
 * view and assigns them to its fields. unbind sets them back to null. A missing or wrongly typed
 * view makes the lookup fail, so the layout and the fields must agree. unbind can run once only,
 * because a second call throws.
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

public class AuditingMyPublishFragment_ViewBinding<T extends AuditingMyPublishFragment> implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public AuditingMyPublishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The SmartRefreshLayout lookup below also checks that the view has that exact type.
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
    // Throws rather than silently doing nothing on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the fragment's null checks on recyclerView and refreshLayout take
    // effect.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.tvEmptyTip = null;
    target.btnPublish = null;
  }
}
