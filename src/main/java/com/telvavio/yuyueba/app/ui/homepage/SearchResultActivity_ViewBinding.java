/*
 * Binds twelve views from the layout by id into the activity's public fields and nulls them again
 * on unbind, so the fields are usable only between these two calls.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  public T target;

  /**
   * Each lookup throws an exception naming the field if its id is missing from source or the view
   * has a different type, so a layout change fails here rather than later.
   */
  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.llRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.llRecyclerLayout, "field 'llRecyclerLayout'", LinearLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.lvCompleteListView = Utils.findRequiredViewAsType(source, R.id.lvCompleteListView, "field 'lvCompleteListView'", ListView.class);
    target.llPopupLayout = Utils.findRequiredViewAsType(source, R.id.llPopupLayout, "field 'llPopupLayout'", LinearLayout.class);
    target.llResultEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llResultEmptyLayout, "field 'llResultEmptyLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it. A second call throws, because the first clears
   * target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the activity's references to its views after unbinding.
    target.tvCancel = null;
    target.etSearch = null;
    target.ivClearText = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlTopLayout = null;
    target.llBaseLayout = null;
    target.llRecyclerLayout = null;
    target.rlEmptyLayout = null;
    target.lvCompleteListView = null;
    target.llPopupLayout = null;
    target.llResultEmptyLayout = null;

    this.target = null;
  }
}
