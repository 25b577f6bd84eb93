/*
 * Generated ButterKnife binder that copies views from the inflated layout into the activity's
 * public fields and later clears them. The constructor looks up each id in source and casts the
 * view to the field's type; the string names the field in the error raised if a view is missing or
 * has another type. unbind may be called only once: it nulls every bound field and drops target,
 * and a second call throws IllegalStateException.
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

public class BuyDianXuanToolActivity_ViewBinding<T extends BuyDianXuanToolActivity> implements Unbinder {
  /**
   * Held until unbind, and also used there to detect a repeated unbind.
   */
  public T target;

  @UiThread
  public BuyDianXuanToolActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView and viewTitleBgLayout are declared as plain Views, so they are looked up
    // without a type cast.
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

    // Clearing target releases the activity reference and makes any later unbind fail at the null
    // check above.
    this.target = null;
  }
}
