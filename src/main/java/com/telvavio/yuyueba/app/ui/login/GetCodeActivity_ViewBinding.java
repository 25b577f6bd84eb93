/*
 * Binds GetCodeActivity's view fields to a layout and routes three click targets to its
 * onViewClicked. The close icon, get-code button and next button each get a debounced listener
 * that passes the clicked view along, so the activity must tell them apart by view id. Those three
 * views are kept in fields so unbind can remove their listeners; the other views are only assigned
 * to the target.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;

public class GetCodeActivity_ViewBinding<T extends GetCodeActivity> implements Unbinder {
  public T target;

  /**
   * Held only so that unbind can detach the listener set on this view.
   */
  public View loginCloseView;

  public View getCodeView;

  public View nextView;

  @UiThread
  public GetCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For views that need both a field and a click handler, the view is found once and then cast,
    // so the same view instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivLoginClose' and method 'onViewClicked'");
    target.ivLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
    loginCloseView = view;
    // The debouncing listener drops rapid repeat taps, so one tap leads to a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views need no click handler and are assigned with one typed lookup.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mVerifyEditText = Utils.findRequiredViewAsType(source, R.id.VerifyEditText, "field 'mVerifyEditText'", VerifyEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLoginClose = null;
    target.tvPhone = null;
    target.mVerifyEditText = null;
    target.btnGetCode = null;
    target.tvErrorMsg = null;
    target.btnNext = null;
    target.llBaseLayout = null;
    target.statusBarView = null;

    // Listeners are removed before the view references are dropped, so no view keeps an anonymous
    // listener that holds the target.
    loginCloseView.setOnClickListener(null);
    loginCloseView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
