/*
 * Connects OutreachDianXuanToolsActivity to the eight views it uses and later disconnects it. The
 * constructor looks up each id in source and writes the view into the matching activity field.
 * ButterKnife throws if an id is missing or its view has the wrong class. unbind nulls the same
 * eight fields and then target, and throws IllegalStateException if it is called a second time.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;

public class OutreachDianXuanToolsActivity_ViewBinding<T extends OutreachDianXuanToolsActivity> implements Unbinder {
  public T target;

  @UiThread
  public OutreachDianXuanToolsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // statusBarView and viewTitleBgLayout are taken as plain Views, so no class check applies to
    // them.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", Button.class);
    target.ivToRecharge = Utils.findRequiredViewAsType(source, R.id.ivToRecharge, "field 'ivToRecharge'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.statusBarView = null;
    target.tvFinish = null;
    target.btnSet = null;
    target.ivToRecharge = null;
    target.tvDay = null;
    target.scrollView = null;
    target.viewTitleBgLayout = null;

    // Clearing target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
