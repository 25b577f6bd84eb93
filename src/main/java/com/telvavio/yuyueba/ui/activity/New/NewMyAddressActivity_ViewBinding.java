/*
 * Connects the activity's annotated fields to the views in the source layout by id, and sends
 * clicks on ll_back to target.back() through a debouncing listener. unbind reverses this by
 * clearing every field and the click listener, and then the stored target.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

public class NewMyAddressActivity_ViewBinding<T extends NewMyAddressActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is the check that stops a second unbind.
   */
  protected T target;

  /**
   * Holds the back view so that unbind can remove its click listener.
   */
  private View view2131296983;

  @UiThread
  public NewMyAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted description is used in the error message.
    target.iv_add_address = Utils.findRequiredViewAsType(source, R.id.iv_add_address, "field 'iv_add_address'", ImageView.class);
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    target.list_address = Utils.findRequiredViewAsType(source, R.id.list_address, "field 'list_address'", SideslipListView.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_current_position = Utils.findRequiredViewAsType(source, R.id.ll_current_position, "field 'll_current_position'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
    // DebouncingOnClickListener ignores clicks that repeat too quickly, so rapid taps do not call
    // back() more than once.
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
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_add_address = null;
    target.ll_none = null;
    target.list_address = null;
    target.ll_save = null;
    target.tv_title = null;
    target.ll_current_position = null;
    target.tv_address = null;

    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}
