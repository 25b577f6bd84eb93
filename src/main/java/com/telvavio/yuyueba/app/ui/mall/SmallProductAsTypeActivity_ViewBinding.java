/*
 * Connects SmallProductAsTypeActivity's annotated view fields to views in a given layout, and
 * later disconnects them. The constructor looks up the back icon and both lists by id and fails if
 * any is missing or has the wrong type. unbind sets those fields to null and then clears the
 * target, so calling it a second time throws.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class SmallProductAsTypeActivity_ViewBinding<T extends SmallProductAsTypeActivity> implements Unbinder {
  public T target;

  @UiThread
  public SmallProductAsTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed; a missing id or wrong view class throws an exception that
    // names the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerLeftView = Utils.findRequiredViewAsType(source, R.id.recyclerLeftView, "field 'recyclerLeftView'", RecyclerView.class);
    target.recyclerRightView = Utils.findRequiredViewAsType(source, R.id.recyclerRightView, "field 'recyclerRightView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerLeftView = null;
    target.recyclerRightView = null;

    // Dropping the activity reference marks this binding as cleared for the check above.
    this.target = null;
  }
}
