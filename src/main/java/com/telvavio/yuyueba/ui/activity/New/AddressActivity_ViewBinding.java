/*
 * Connects AddressActivity's five annotated view fields and its back handler to views found under
 * the given root, and undoes this on unbind. Each view is looked up by id and expected class, and
 * the lookup throws if the view is absent or of another type. The layout must therefore hold
 * ll_save, et_address_name, ll_choose_province, tv_province_name, et_detail_address and ll_back.
 * unbind clears the fields, detaches the back listener and drops target, so a second call throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the listener.
   */
  private View backView;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.et_address_name = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'et_address_name'", EditText.class);
    target.ll_choose_province = Utils.findRequiredViewAsType(source, R.id.ll_choose_province, "field 'll_choose_province'", RelativeLayout.class);
    target.tv_province_name = Utils.findRequiredViewAsType(source, R.id.tv_province_name, "field 'tv_province_name'", TextView.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backView = view;
    // Debouncing drops repeated taps that arrive in quick succession, so back() is not called
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_save = null;
    target.et_address_name = null;
    target.ll_choose_province = null;
    target.tv_province_name = null;
    target.et_detail_address = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
