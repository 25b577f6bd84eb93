/*
 * Connects MyPublishActivity's annotated view fields to the views of its inflated layout and
 * clears them again. The constructor looks up each id in the source view and assigns it with the
 * expected type, and unbind nulls every field and drops the target, after which a second unbind
 * throws.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  public T target;

  @UiThread
  public MyPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llDataPageLayout = Utils.findRequiredViewAsType(source, R.id.llDataPageLayout, "field 'llDataPageLayout'", LinearLayout.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.viewPager = null;
    target.recyclerView = null;
    target.llDataPageLayout = null;
    target.llEmptyLayout = null;
    target.btnPublish = null;

    this.target = null;
  }
}
