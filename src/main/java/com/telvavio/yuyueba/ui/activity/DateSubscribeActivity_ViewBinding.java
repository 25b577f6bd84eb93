/*
 * Binds the six view fields of DateSubscribeActivity to views found by id in the given view tree,
 * and clears them on unbind. findRequiredViewAsType throws if an id is missing or the view has a
 * different type, and names the field in its message.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class DateSubscribeActivity_ViewBinding<T extends DateSubscribeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DateSubscribeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.dateSubscribeBack = Utils.findRequiredViewAsType(source, R.id.date_subscribe_back, "field 'dateSubscribeBack'", ImageView.class);
    target.tvDateSubscribeFinish = Utils.findRequiredViewAsType(source, R.id.tv_date_subscribe_finish, "field 'tvDateSubscribeFinish'", TextView.class);
    target.dateSubscribeImage = Utils.findRequiredViewAsType(source, R.id.date_subscribe_image, "field 'dateSubscribeImage'", ImageView.class);
    target.dateImageLayout = Utils.findRequiredViewAsType(source, R.id.date_image_layout, "field 'dateImageLayout'", RelativeLayout.class);
    target.dateSubscribeTitle = Utils.findRequiredViewAsType(source, R.id.date_subscribe_title, "field 'dateSubscribeTitle'", EditText.class);
    target.addDateLayout = Utils.findRequiredViewAsType(source, R.id.add_date_layout, "field 'addDateLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared only at the end of unbind, so a second unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateSubscribeBack = null;
    target.tvDateSubscribeFinish = null;
    target.dateSubscribeImage = null;
    target.dateImageLayout = null;
    target.dateSubscribeTitle = null;
    target.addDateLayout = null;

    this.target = null;
  }
}
