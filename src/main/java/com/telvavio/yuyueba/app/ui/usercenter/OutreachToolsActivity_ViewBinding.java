/*
 * Links the four icon views of OutreachToolsActivity to its fields by id, and nulls them in
 * unbind. A second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class OutreachToolsActivity_ViewBinding<T extends OutreachToolsActivity> implements Unbinder {
  public T target;

  @UiThread
  public OutreachToolsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is cast to ImageView. The quoted description names the field in the error raised
    // when the id is missing from source.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivDianXuan = Utils.findRequiredViewAsType(source, R.id.ivDianXuan, "field 'ivDianXuan'", ImageView.class);
    target.ivQuan = Utils.findRequiredViewAsType(source, R.id.ivQuan, "field 'ivQuan'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so this check rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.ivDianXuan = null;
    target.ivQuan = null;
    target.ivMore = null;

    this.target = null;
  }
}
