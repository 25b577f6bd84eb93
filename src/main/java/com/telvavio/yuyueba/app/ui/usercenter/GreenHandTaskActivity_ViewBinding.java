/*
 * Binds the six views GreenHandTaskActivity uses by finding each id in the given root and storing
 * it in the activity's field; unbind sets the same fields back to null.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;

public class GreenHandTaskActivity_ViewBinding<T extends GreenHandTaskActivity> implements Unbinder {
  public T target;

  @UiThread
  public GreenHandTaskActivity_ViewBinding(T target, View view) {
    this.target = target;
    // statusBarView and viewTitleBgLayout are plain View fields, so they are found without a type
    // cast; the others are cast to their declared classes. A missing id throws with the quoted
    // field name.
    target.statusBarView = Utils.findRequiredView(view, R.id.statusBarView, "field 'statusBarView'");
    target.ivTopBgLayout = Utils.findRequiredViewAsType(view, R.id.ivTopBgLayout, "field 'ivTopBgLayout'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.viewTitleBgLayout = Utils.findRequiredView(view, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    target.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared at the end, a second call throws; after the first call all six
    // view fields on the activity are null.
    T t = this.target;
    if (t == null)
      throw new IllegalStateException("Bindings already cleared."); 
    t.statusBarView = null;
    t.ivTopBgLayout = null;
    t.recyclerView = null;
    t.scrollView = null;
    t.viewTitleBgLayout = null;
    t.ivBack = null;
    this.target = null;
  }
}
