/*
 * Connects SetNewPsdActivity's public view fields to its layout in the ButterKnife style. The
 * constructor finds each required view in source, casts it, and assigns it to the target. It also
 * routes clicks on the close and Next views to target.onViewClicked. unbind reverses this by
 * clearing the fields and click listeners, and it may run only once.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class SetNewPsdActivity_ViewBinding<T extends SetNewPsdActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  public T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the target's
   * fields are nulled.
   */
  public View btnNextView;

  public View ivLoginCloseView;

  @UiThread
  public SetNewPsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing id yields an
    // error message that identifies what needed it.
    view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivLoginClose' and method 'onViewClicked'");
    target.ivLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
    ivLoginCloseView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivLoginLock = Utils.findRequiredViewAsType(source, R.id.iv_login_lock, "field 'ivLoginLock'", ImageView.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.ivLoginLock2 = Utils.findRequiredViewAsType(source, R.id.iv_login_lock2, "field 'ivLoginLock2'", ImageView.class);
    target.etPsdAgain = Utils.findRequiredViewAsType(source, R.id.et_psd_again, "field 'etPsdAgain'", EditText.class);
    target.tvErrorMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_error_msg2, "field 'tvErrorMsg2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivLoginClose = null;
    target.tvText = null;
    target.ivLoginLock = null;
    target.etPsd = null;
    target.tvErrorMsg = null;
    target.ivLoginLock2 = null;
    target.etPsdAgain = null;
    target.tvErrorMsg2 = null;
    target.btnNext = null;
    target.llBaseLayout = null;
    target.statusBarView = null;

    // Removing the listeners stops the views from calling back into the target after it is
    // released.
    ivLoginCloseView.setOnClickListener(null);
    ivLoginCloseView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
