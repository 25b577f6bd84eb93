/*
 * Binds nine views of the fragment's layout to fields of an AuditedUnderMyPublishFragment and
 * releases them again. The constructor finds each view by resource id under the supplied root and
 * casts it to the field's declared type. unbind nulls each of those fields and then the target, so
 * it is valid exactly once per binding.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuditedUnderMyPublishFragment_ViewBinding<T extends AuditedUnderMyPublishFragment> implements Unbinder {
  /**
   * The fragment whose fields were filled; null once unbind has run, which the guard in unbind
   * relies on.
   */
  public T target;

  @UiThread
  public AuditedUnderMyPublishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class, naming the quoted field in its message, so a layout that loses or retypes one of
    // these ids fails as soon as the binding is built.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.flDataLayout = Utils.findRequiredViewAsType(source, R.id.flDataLayout, "field 'flDataLayout'", FrameLayout.class);
    target.btnPiLiangGuanLi = Utils.findRequiredViewAsType(source, R.id.btnPiLiangGuanLi, "field 'btnPiLiangGuanLi'", Button.class);
    target.btnFaBuXinXi = Utils.findRequiredViewAsType(source, R.id.btnFaBuXinXi, "field 'btnFaBuXinXi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.tvEmptyTip = null;
    target.btnPublish = null;
    target.flBaseLayout = null;
    target.flDataLayout = null;
    target.btnPiLiangGuanLi = null;
    target.btnFaBuXinXi = null;

    // Cleared only after the fields, so any further unbind hits the guard above.
    this.target = null;
  }
}
