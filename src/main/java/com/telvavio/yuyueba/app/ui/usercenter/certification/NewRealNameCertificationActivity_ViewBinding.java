/*
 * Connects the activity's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Every lookup is required, so a missing or wrongly typed view fails
 * at bind time, and the message names the field.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class NewRealNameCertificationActivity_ViewBinding<T extends NewRealNameCertificationActivity> implements Unbinder {
  public T target;

  @UiThread
  public NewRealNameCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.ivPage1 = Utils.findRequiredViewAsType(source, R.id.ivPage1, "field 'ivPage1'", ImageView.class);
    target.tvPage1 = Utils.findRequiredViewAsType(source, R.id.tvPage1, "field 'tvPage1'", TextView.class);
    target.ivPage2 = Utils.findRequiredViewAsType(source, R.id.ivPage2, "field 'ivPage2'", ImageView.class);
    target.tvPage2 = Utils.findRequiredViewAsType(source, R.id.tvPage2, "field 'tvPage2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind drops the target reference, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the activity's references to its views; the null checks on
    // viewPager in the activity's back handling would then see these cleared values.
    target.statusBarView = null;
    target.ivBack = null;
    target.viewPager = null;
    target.ivPage1 = null;
    target.tvPage1 = null;
    target.ivPage2 = null;
    target.tvPage2 = null;

    this.target = null;
  }
}
