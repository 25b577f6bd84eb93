/*
 * Connects AddAddressActivity's view fields to the views in an inflated layout. The constructor
 * looks up each id in source, checks its type and stores it in the matching public field of
 * target. unbind sets all of those fields to null and drops the target, so the binding can be
 * cleared once. A second call throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the binding as cleared.
   */
  public T target;

  @UiThread
  public AddAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btnAddAddress, "field 'btnAddAddress'", Button.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etTag = Utils.findRequiredViewAsType(source, R.id.etTag, "field 'etTag'", EditText.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", Switch.class);
    target.tvAreaTextLeft = Utils.findRequiredViewAsType(source, R.id.tvAreaTextLeft, "field 'tvAreaTextLeft'", TextView.class);
    target.ivAreaIconRight = Utils.findRequiredViewAsType(source, R.id.ivAreaIconRight, "field 'ivAreaIconRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding that was already cleared is rejected instead of being cleared a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the views so the activity does not keep the old layout alive.
    target.ivBack = null;
    target.btnAddAddress = null;
    target.llBottomLayout = null;
    target.tvName = null;
    target.etName = null;
    target.etPhoneNumber = null;
    target.tvCity = null;
    target.etAddress = null;
    target.etTag = null;
    target.switchButton = null;
    target.tvAreaTextLeft = null;
    target.ivAreaIconRight = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
