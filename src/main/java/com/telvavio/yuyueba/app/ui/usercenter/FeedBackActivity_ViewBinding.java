/*
 * Binds FeedBackActivity's five view fields from a root view: the constructor finds each by id and
 * casts it to the field's class, failing with the quoted field name if an id is missing, and
 * unbind later sets them all back to null.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  public T target;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View view) {
    this.target = target;
    target.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(view, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(view, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target last makes a second unbind throw instead of silently doing nothing.
    T t = this.target;
    if (t == null)
      throw new IllegalStateException("Bindings already cleared."); 
    t.ivBack = null;
    t.etContent = null;
    t.tvPhotoCount = null;
    t.recyclerView = null;
    t.btnConfirm = null;
    this.target = null;
  }
}
