/*
 * Attaches MyPhotoTextListActivity's list, add button, empty-state layout and title to their
 * fields, and routes ll_back clicks to back(). The constructor fails if any of the five ids is
 * missing from the source view. unbind nulls the four fields, removes the back listener and clears
 * target. ll_add gets no listener here because the activity sets its own in initClick.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

public class MyPhotoTextListActivity_ViewBinding<T extends MyPhotoTextListActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MyPhotoTextListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", SideslipListView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener ignores a repeat tap that arrives before the first is handled, so
    // back() runs once per burst.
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
    // target doubles as the bound flag: once unbind has cleared it, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.ll_add = null;
    target.ll_none = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
