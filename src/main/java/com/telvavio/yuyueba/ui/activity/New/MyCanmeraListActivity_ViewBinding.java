/*
 * Wires MyCanmeraListActivity's annotated view fields and its back click when it is constructed,
 * and undoes that wiring in unbind. The constructor looks up each id in source, and
 * findRequiredViewAsType fails if a view is missing or of the wrong type. Clicks on ll_back go
 * through a debouncing listener to back().
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

public class MyCanmeraListActivity_ViewBinding<T extends MyCanmeraListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can remove its click listener.
   */
  private View view2131296983;

  @UiThread
  public MyCanmeraListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cameraLinear = Utils.findRequiredViewAsType(source, R.id.line_camera, "field 'cameraLinear'", SideslipListView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    target.ll_sure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", LinearLayout.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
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
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraLinear = null;
    target.ll_add = null;
    target.ll_none = null;
    target.ll_sure = null;
    target.rl_add = null;

    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}
