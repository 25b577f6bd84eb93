/*
 * Connects NewTextDetailActivity's annotated view fields and click methods to views found under
 * the given source view, and undoes that in unbind. The constructor fills five fields and attaches
 * debouncing listeners so my_order_edit calls keepData and ll_back calls back. It keeps both
 * clicked views so unbind can detach them. unbind nulls the fields, removes both listeners and
 * clears target, so a second call throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewTextDetailActivity_ViewBinding<T extends NewTextDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener on the my_order_edit view.
   */
  private View view2131297115;

  private View view2131296983;

  @UiThread
  public NewTextDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated type,
    // naming the field in the message.
    target.recy_photo = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'recy_photo'", RecyclerView.class);
    target.rl_add_photo = Utils.findRequiredViewAsType(source, R.id.rl_add_photo, "field 'rl_add_photo'", RelativeLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_order_edit, "method 'keepData'");
    view2131297115 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // cannot start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keepData();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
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
    // Guards against a second unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recy_photo = null;
    target.rl_add_photo = null;
    target.et_content = null;
    target.tv_title = null;
    target.tvLength = null;

    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}
