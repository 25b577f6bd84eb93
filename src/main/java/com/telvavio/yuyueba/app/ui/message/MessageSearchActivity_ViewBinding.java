/*
 * Binds the seven views of the message search layout to MessageSearchActivity's fields and
 * releases them again. The constructor must finish before the activity's listeners use those
 * fields. unbind nulls each field and then the target, and a second call throws
 * IllegalStateException.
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

public class MessageSearchActivity_ViewBinding<T extends MessageSearchActivity> implements Unbinder {
  public T target;

  @UiThread
  public MessageSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the given class; a missing id or a mismatched type throws an error
    // naming the quoted field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.etSearch = null;
    target.ivClearText = null;
    target.rlTopLayout = null;
    target.recyclerView = null;
    target.llEmptyView = null;
    target.llBaseLayout = null;

    // Clearing the target last is what makes a repeated unbind fail.
    this.target = null;
  }
}
