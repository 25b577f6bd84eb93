/*
 * Connects each @BindView field of UseAppointmetDeatailActivty to its view by resource id when
 * constructed, and sets them all back to null in unbind. All 14 annotated fields are assigned
 * here, so adding or renaming a field or id must be matched in both the constructor and unbind.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * Generic over subclasses of the activity so that a subclass instance can be bound with the same
 * field assignments.
 */
public class UseAppointmetDeatailActivty_ViewBinding<T extends UseAppointmetDeatailActivty> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup searches source for the id and casts it to the field's
   * type; a missing view or wrong type throws, and the quoted field name appears in the error
   * message.
   */
  @UiThread
  public UseAppointmetDeatailActivty_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
    target.ll_add_remark = Utils.findRequiredViewAsType(source, R.id.ll_add_remark, "field 'll_add_remark'", LinearLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tvMaxCount = Utils.findRequiredViewAsType(source, R.id.tvMaxCount, "field 'tvMaxCount'", TextView.class);
    target.tvMaxCountText = Utils.findRequiredViewAsType(source, R.id.tvMaxCountText, "field 'tvMaxCountText'", TextView.class);
    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btnMinus, "field 'btnMinus'", Button.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.llStatusPauseyuyue = Utils.findRequiredViewAsType(source, R.id.ll_status_pauseyuyue, "field 'llStatusPauseyuyue'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call super. A second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_mark = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_position = null;
    target.et_content = null;
    target.btnSure = null;
    target.ll_add_remark = null;
    target.ll_back = null;
    target.tvMaxCount = null;
    target.tvMaxCountText = null;
    target.btnMinus = null;
    target.tvCount = null;
    target.btnAdd = null;
    target.llStatusPauseyuyue = null;

    // Dropping the reference lets the activity be collected and makes a later unbind call fail
    // fast.
    this.target = null;
  }
}
