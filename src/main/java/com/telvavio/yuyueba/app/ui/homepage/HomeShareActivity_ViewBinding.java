/*
 * Connects each view field of HomeShareActivity to its view in the layout, and clears those fields
 * again. The constructor looks up every id in the source view, and the required-view helpers throw
 * if a view is missing or of the wrong type. unbind nulls the same fields and drops the target, so
 * a second call throws.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeShareActivity_ViewBinding<T extends HomeShareActivity> implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public HomeShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is kept as a plain View with no cast, while the other fields are checked
    // against their declared types. The string names the field in any error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivShareIcon = Utils.findRequiredViewAsType(source, R.id.ivShareIcon, "field 'ivShareIcon'", ImageView.class);
    target.llShareNumberLayout = Utils.findRequiredViewAsType(source, R.id.llShareNumberLayout, "field 'llShareNumberLayout'", LinearLayout.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tvShareCount, "field 'tvShareCount'", TextView.class);
    target.ivYongJinIcon = Utils.findRequiredViewAsType(source, R.id.ivYongJinIcon, "field 'ivYongJinIcon'", ImageView.class);
    target.llYongJinNumberLayout = Utils.findRequiredViewAsType(source, R.id.llYongJinNumberLayout, "field 'llYongJinNumberLayout'", LinearLayout.class);
    target.tvYongJin = Utils.findRequiredViewAsType(source, R.id.tvYongJin, "field 'tvYongJin'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivBack = null;
    target.ivShareIcon = null;
    target.llShareNumberLayout = null;
    target.tvShareCount = null;
    target.ivYongJinIcon = null;
    target.llYongJinNumberLayout = null;
    target.tvYongJin = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llEmptyView = null;

    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
