/*
 * Wires the views of UpdatePassWodActivity's layout into the activity's fields and routes taps on
 * ll_back to back(). Each lookup uses the given source view, so the layout must be set before the
 * constructor runs. unbind() undoes the wiring and may run only once.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class UpdatePassWodActivity_ViewBinding<T extends UpdatePassWodActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public UpdatePassWodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, and names the field
    // in the message.
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.et_tel_num = Utils.findRequiredViewAsType(source, R.id.et_tel_num, "field 'et_tel_num'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    target.et_pass_new = Utils.findRequiredViewAsType(source, R.id.et_pass_new, "field 'et_pass_new'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backView = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so a double tap does not run back() twice.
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
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_save = null;
    target.ll_next = null;
    target.tv_next = null;
    target.et_tel_num = null;
    target.et_pass = null;
    target.et_pass_new = null;

    // backView is kept so its listener can be removed here, which drops the listener's reference
    // to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
