/*
 * Links the six views of the coupon-tool screen to OutreachQuanToolsActivity's fields by id, and
 * unlinks them again. The constructor fills each field from the given source view, and unbind
 * nulls them. unbind may run only once per instance.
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

public class OutreachQuanToolsActivity_ViewBinding<T extends OutreachQuanToolsActivity> implements Unbinder {
  public T target;

  @UiThread
  public OutreachQuanToolsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted description names the field in the error raised when its id is missing from
    // source. statusBarView is not cast because its field is declared as a plain View.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", Button.class);
    target.ivToRecharge = Utils.findRequiredViewAsType(source, R.id.ivToRecharge, "field 'ivToRecharge'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.statusBarView = null;
    target.tvFinish = null;
    target.btnSet = null;
    target.ivToRecharge = null;
    target.tvDay = null;

    this.target = null;
  }
}
