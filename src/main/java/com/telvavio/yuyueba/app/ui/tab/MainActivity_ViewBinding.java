/*
 * Supplies the view fields of a MainActivity from its inflated layout and later clears them,
 * following Butter Knife's Unbinder contract. The constructor looks up each of the fifteen views
 * by resource id and casts it to the field's type, covering the fragment container, the base
 * layout, the tab bar and the icon, title and container of each of its four tabs. unbind nulls the
 * same fifteen fields and then drops its own target reference, so a second call fails.
 */
package com.telvavio.yuyueba.app.ui.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, so null here means the bindings have
   * already been cleared.
   */
  public T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not the given
    // class; the quoted field name only appears in that error message, so each field must exist in
    // the layout that was inflated.
    target.flFragmentLayout = Utils.findRequiredViewAsType(source, R.id.flFragmentLayout, "field 'flFragmentLayout'", FrameLayout.class);
    target.ivHomePageIcon = Utils.findRequiredViewAsType(source, R.id.ivHomePageIcon, "field 'ivHomePageIcon'", ImageView.class);
    target.rlHomePageTab = Utils.findRequiredViewAsType(source, R.id.rlHomePageTab, "field 'rlHomePageTab'", RelativeLayout.class);
    target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.ivMessageIcon, "field 'ivMessageIcon'", ImageView.class);
    target.rlMessageTab = Utils.findRequiredViewAsType(source, R.id.rlMessageTab, "field 'rlMessageTab'", RelativeLayout.class);
    target.ivMineIcon = Utils.findRequiredViewAsType(source, R.id.ivMineIcon, "field 'ivMineIcon'", ImageView.class);
    target.rlMineTab = Utils.findRequiredViewAsType(source, R.id.rlMineTab, "field 'rlMineTab'", RelativeLayout.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.llTabLayout, "field 'llTabLayout'", LinearLayout.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.tvHomePageTitle = Utils.findRequiredViewAsType(source, R.id.tvHomePageTitle, "field 'tvHomePageTitle'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tvMessageTitle, "field 'tvMessageTitle'", TextView.class);
    target.tvMineTitle = Utils.findRequiredViewAsType(source, R.id.tvMineTitle, "field 'tvMineTitle'", TextView.class);
    target.rlBusinessPageTab = Utils.findRequiredViewAsType(source, R.id.rlBusinessPageTab, "field 'rlBusinessPageTab'", RelativeLayout.class);
    target.tvBusinessPageTitle = Utils.findRequiredViewAsType(source, R.id.tvBusinessPageTitle, "field 'tvBusinessPageTitle'", TextView.class);
    target.ivBusinessPageIcon = Utils.findRequiredViewAsType(source, R.id.ivBusinessPageIcon, "field 'ivBusinessPageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind call, which would otherwise have no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field releases the activity's hold on the view hierarchy once the views
    // are no longer needed.
    target.flFragmentLayout = null;
    target.ivHomePageIcon = null;
    target.rlHomePageTab = null;
    target.ivMessageIcon = null;
    target.rlMessageTab = null;
    target.ivMineIcon = null;
    target.rlMineTab = null;
    target.llTabLayout = null;
    target.flBaseLayout = null;
    target.tvHomePageTitle = null;
    target.tvMessageTitle = null;
    target.tvMineTitle = null;
    target.rlBusinessPageTab = null;
    target.tvBusinessPageTitle = null;
    target.ivBusinessPageIcon = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
