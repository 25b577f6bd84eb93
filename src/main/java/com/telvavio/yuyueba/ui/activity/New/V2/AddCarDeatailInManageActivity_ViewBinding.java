/*
 * Looks up eleven views in a source view and stores them in the matching fields of the target
 * activity, then makes the ll_back view call the target's back() through a debouncing click
 * listener. The constructor does all the lookups and the listener setup. unbind() undoes them in
 * reverse: it nulls each field, detaches the listener and drops the target, so the binding can be
 * cleared only once.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddCarDeatailInManageActivity_ViewBinding<T extends AddCarDeatailInManageActivity>
    implements Unbinder {
  /**
   * Holds the bound activity until unbind(), and unbind() uses its null value to detect a second
   * call.
   */
  protected T target;

  /**
   * Keeps the ll_back view so unbind() can remove the click listener it was given.
   */
  private View view2131296983;

  /**
   * Must run on the UI thread after the target's layout is inflated, because each lookup searches
   * source for an id.
   */
  @UiThread
  public AddCarDeatailInManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field (the description string) if the
    // id is absent from source or the view is not of the requested class.
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
    target.rl_details_layout = Utils.findRequiredViewAsType(source, R.id.rl_details_layout, "field 'rl_details_layout'", RelativeLayout.class);
    target.ll_detail_content = Utils.findRequiredViewAsType(source, R.id.ll_detail_content, "field 'll_detail_content'", LinearLayout.class);
    target.tv_detail_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tv_detail_content'", TextView.class);
    target.recy_photo = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'recy_photo'", RecyclerView.class);
    target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
    target.iv_title_add = Utils.findRequiredViewAsType(source, R.id.iv_title_add, "field 'iv_title_add'", ImageView.class);
    target.my_order_edit = Utils.findRequiredViewAsType(source, R.id.my_order_edit, "field 'my_order_edit'", TextView.class);
    target.rbCountSame = Utils.findRequiredViewAsType(source, R.id.rbCountSame, "field 'rbCountSame'", CheckBox.class);
    // Only the plain view is needed here because it is used just to attach a click handler, not
    // stored in a target field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
    // The debouncing listener drops a rapid repeated click, so back() runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Must be called once, from the UI thread, when the target's views go away; overriding classes
   * have to call it too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_name = null;
    target.iv_add = null;
    target.edit_text = null;
    target.rl_details_layout = null;
    target.ll_detail_content = null;
    target.tv_detail_content = null;
    target.recy_photo = null;
    target.title_content = null;
    target.iv_title_add = null;
    target.my_order_edit = null;
    target.rbCountSame = null;

    // Detaching the listener removes the anonymous class's reference to the target.
    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}
