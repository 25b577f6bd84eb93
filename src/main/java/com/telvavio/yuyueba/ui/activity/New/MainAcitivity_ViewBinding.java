/*
 * ButterKnife view binding: the constructor looks up each required view by id in source and stores
 * it in the matching field of target. unbind nulls those fields and clears target, so a second
 * unbind call throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MainAcitivity_ViewBinding<T extends MainAcitivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainAcitivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the field
    // description names the field in that error.
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.home_image, "field 'homeImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'homeText'", TextView.class);
    target.myImage = Utils.findRequiredViewAsType(source, R.id.my_image, "field 'myImage'", ImageView.class);
    target.myText = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'myText'", TextView.class);
    target.myLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myLayout'", RelativeLayout.class);
    target.midText = Utils.findRequiredViewAsType(source, R.id.mid_text, "field 'midText'", TextView.class);
    target.midLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'midLayout'", RelativeLayout.class);
    target.publish_image = Utils.findRequiredViewAsType(source, R.id.publish_image, "field 'publish_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeLayout = null;
    target.homeImage = null;
    target.homeText = null;
    target.myImage = null;
    target.myText = null;
    target.myLayout = null;
    target.midText = null;
    target.midLayout = null;
    target.publish_image = null;

    this.target = null;
  }
}
