/*
 * Connects SearchProductActivity's nine view fields to views under a given root and disconnects
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws an
 * exception that names the field when a view is missing or of the wrong type, and stores the view
 * on target. unbind sets each of those fields to null and drops target, so a second unbind fails.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchProductActivity_ViewBinding<T extends SearchProductActivity> implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  public T target;

  @UiThread
  public SearchProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist under source with a matching view class, or the constructor throws before
    // the remaining fields are set.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.flowHistoryLayout = Utils.findRequiredViewAsType(source, R.id.flowHistoryLayout, "field 'flowHistoryLayout'", TagFlowLayout.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.flowAllSearchLayout = Utils.findRequiredViewAsType(source, R.id.flowAllSearchLayout, "field 'flowAllSearchLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.flowHistoryLayout = null;
    target.ivClearText = null;
    target.rlTopLayout = null;
    target.llBaseLayout = null;
    target.ivBack = null;
    target.flowAllSearchLayout = null;

    // Clearing the reference is what the null check above detects on a repeated call.
    this.target = null;
  }
}
