/*
 * Connects BuyQuanToolActivity's view fields to the views inside a given root. The constructor
 * looks up each id in source and stores the result on target. unbind later sets every one of those
 * fields to null so the activity no longer holds the views. The constructor must run on the UI
 * thread before the fields are used, and unbind may run only once per instance.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullGridView;

public class BuyQuanToolActivity_ViewBinding<T extends BuyQuanToolActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as released.
   */
  public T target;

  @UiThread
  public BuyQuanToolActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView and viewTitleBgLayout are kept as plain View with no type check; every other
    // lookup also checks the view's class.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.tvXianXianBeiCount = Utils.findRequiredViewAsType(source, R.id.tvXianXianBeiCount, "field 'tvXianXianBeiCount'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnInvest = Utils.findRequiredViewAsType(source, R.id.btnInvest, "field 'btnInvest'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.gvView = Utils.findRequiredViewAsType(source, R.id.gvView, "field 'gvView'", FullGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.tvXianXianBeiCount = null;
    target.ivPic = null;
    target.ivBack = null;
    target.btnInvest = null;
    target.llBaseLayout = null;
    target.gvView = null;
    target.scrollView = null;
    target.viewTitleBgLayout = null;

    this.target = null;
  }
}
