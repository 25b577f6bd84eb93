/*
 * Binds the status bar placeholder, the back button and the two text views of
 * NewCertificationInfoActivity, and releases them in unbind. statusBarView is looked up as a plain
 * View with no type check, while the other three are checked against their widget class. A missing
 * id fails with the field name. unbind nulls each field and then the target, so a second call
 * throws.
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

public class NewCertificationInfoActivity_ViewBinding<T extends NewCertificationInfoActivity> implements Unbinder {
  public T target;

  @UiThread
  public NewCertificationInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivBack = null;
    target.tvCardNumber = null;
    target.tvRealName = null;

    this.target = null;
  }
}
