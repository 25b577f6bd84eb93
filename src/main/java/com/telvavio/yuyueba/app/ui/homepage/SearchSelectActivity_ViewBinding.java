/*
 * Connects SearchSelectActivity's bound view fields to its layout. The constructor looks up each
 * of the eleven views by id under the source view and assigns it to the matching public field of
 * the target. unbind sets all those fields to null and drops the target, and
 * Utils.findRequiredViewAsType throws when an id is missing or a view has the wrong type.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchSelectActivity_ViewBinding<T extends SearchSelectActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  public T target;

  @UiThread
  public SearchSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when the lookup fails.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.flowHistoryLayout = Utils.findRequiredViewAsType(source, R.id.flowHistoryLayout, "field 'flowHistoryLayout'", TagFlowLayout.class);
    target.flowAllSearchLayout = Utils.findRequiredViewAsType(source, R.id.flowAllSearchLayout, "field 'flowAllSearchLayout'", TagFlowLayout.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.lvCompleteListView = Utils.findRequiredViewAsType(source, R.id.lvCompleteListView, "field 'lvCompleteListView'", ListView.class);
    target.llPopupLayout = Utils.findRequiredViewAsType(source, R.id.llPopupLayout, "field 'llPopupLayout'", LinearLayout.class);
    target.llResultEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llResultEmptyLayout, "field 'llResultEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.flowHistoryLayout = null;
    target.flowAllSearchLayout = null;
    target.ivClearText = null;
    target.rlTopLayout = null;
    target.llBaseLayout = null;
    target.lvCompleteListView = null;
    target.llPopupLayout = null;
    target.llResultEmptyLayout = null;

    // Dropping the reference both releases the activity and arms the already-cleared check above.
    this.target = null;
  }
}
