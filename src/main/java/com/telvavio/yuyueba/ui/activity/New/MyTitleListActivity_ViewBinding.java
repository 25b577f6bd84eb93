/*
 * Connects MyTitleListActivity to its layout. It assigns the swipe list, the add row and the
 * empty-state view to the activity's package-visible fields, and it routes clicks on the back view
 * to back(). unbind clears those fields and the listener and may be called only once.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

public class MyTitleListActivity_ViewBinding<T extends MyTitleListActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MyTitleListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with the quoted field name if the view is missing or is not a SideslipListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", SideslipListView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    // The view is kept so that unbind can detach its listener.
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener drops rapid repeated taps, so back() runs once per burst.
    backView.setOnClickListener(new DebouncingOnClickListener() {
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
    // Calling unbind again after bindings are cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.ll_add = null;
    target.ll_none = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
