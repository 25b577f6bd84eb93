/*
 * Connects YuYueCategoryActivity's four view fields to views in a given root and clears them
 * again. The constructor looks up each id, checks the view's type and assigns the public field;
 * unbind nulls those fields and the target.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class YuYueCategoryActivity_ViewBinding<T extends YuYueCategoryActivity> implements Unbinder {
  public T target;

  @UiThread
  public YuYueCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llAddLayout = Utils.findRequiredViewAsType(source, R.id.llAddLayout, "field 'llAddLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tvSave is bound the same way as the others, so the layout must contain it.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llAddLayout = null;
    target.recyclerView = null;
    target.tvSave = null;

    this.target = null;
  }
}
