/*
 * Assigns BindInviterActivity's submit image and input field from its layout and hooks ll_back to
 * back(); unbind clears the fields and the listener. It runs inside ButterKnife.bind, before
 * onCreate's initClick uses iv_submit.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BindInviterActivity_ViewBinding<T extends BindInviterActivity> implements Unbinder {
  protected T target;

  private View llBack;

  @UiThread
  public BindInviterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name when the id is absent or the view's type differs.
    target.iv_submit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'iv_submit'", ImageView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_submit = null;
    target.et_input = null;

    // Detaching the listener releases the click handler that holds the activity.
    llBack.setOnClickListener(null);
    llBack = null;

    this.target = null;
  }
}
