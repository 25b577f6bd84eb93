/*
 * Connects the activity's four view fields to views found by ID under the given root, and nulls
 * them again in unbind. ButterKnife's findRequiredViewAsType throws an exception when an ID is
 * missing or the view has the wrong type, and the quoted field text is used in that error message.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class YuYueServerListActivity_ViewBinding<T extends YuYueServerListActivity> implements Unbinder {
  public T target;

  @UiThread
  public YuYueServerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvAddYuYue = Utils.findRequiredViewAsType(source, R.id.tvAddYuYue, "field 'tvAddYuYue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: the target is cleared at its end, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvAddYuYue = null;
    target.recyclerView = null;
    target.viewPager = null;

    // Dropping the reference releases the activity and marks the bindings as cleared for the check
    // above.
    this.target = null;
  }
}
