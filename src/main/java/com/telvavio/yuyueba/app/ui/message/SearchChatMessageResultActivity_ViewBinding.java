/*
 * Connects SearchChatMessageResultActivity's view fields to its layout and releases them again.
 * The constructor looks up each view id in source and stores the view in the matching field of
 * target. unbind sets those same fields, and its own target reference, to null, so the activity no
 * longer holds its views.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class SearchChatMessageResultActivity_ViewBinding<T extends SearchChatMessageResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchChatMessageResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the quoted field in the message.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.llPopupLayout = Utils.findRequiredViewAsType(source, R.id.llPopupLayout, "field 'llPopupLayout'", LinearLayout.class);
    target.llResultEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llResultEmptyLayout, "field 'llResultEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy, because the field itself is set to null once the views are released.
    T target = this.target;
    // Because target is nulled after the fields are cleared, a second unbind call fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.etSearch = null;
    target.ivClearText = null;
    target.recyclerView = null;
    target.rlTopLayout = null;
    target.llBaseLayout = null;
    target.llPopupLayout = null;
    target.llResultEmptyLayout = null;

    this.target = null;
  }
}
