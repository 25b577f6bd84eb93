/*
 * ButterKnife view binding for MyWebListActivity. The constructor finds the four layout views by
 * id and fails if one is missing or has another type, then sends ll_back clicks to back() through
 * a debouncing listener. unbind clears those fields and the listener, and a second call throws
 * IllegalStateException.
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

public class MyWebListActivity_ViewBinding<T extends MyWebListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the back view's click listener.
   */
  private View view2131296983;

  @UiThread
  public MyWebListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_none = null;
    target.ll_add = null;
    target.ll_sure = null;
    target.rl_add = null;

    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}
