/*
 * Connects AddDestinationActivity's @BindView fields to views found under a given root, and clears
 * them again. The constructor looks up each id through ButterKnife's findRequiredViewAsType, which
 * throws if a required view is absent, passing a description that names the field. unbind sets
 * every bound field and then the target to null, so a second unbind throws IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddDestinationActivity_ViewBinding<T extends AddDestinationActivity> implements Unbinder {
  /**
   * Held until unbind; null marks bindings already cleared.
   */
  protected T target;

  @UiThread
  public AddDestinationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each field must match a view of the stated type in the layout set before binding, so
    // changing an id or widget type needs both the layout and this line updated.
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.position_city = Utils.findRequiredViewAsType(source, R.id.position_city, "field 'position_city'", TextView.class);
    target.position_floor = Utils.findRequiredViewAsType(source, R.id.position_floor, "field 'position_floor'", TextView.class);
    target.ll_position_nearby = Utils.findRequiredViewAsType(source, R.id.ll_position_nearby, "field 'll_position_nearby'", LinearLayout.class);
    target.tv_position_nearby = Utils.findRequiredViewAsType(source, R.id.tv_position_nearby, "field 'tv_position_nearby'", TextView.class);
    target.ll_position_often = Utils.findRequiredViewAsType(source, R.id.ll_position_often, "field 'll_position_often'", LinearLayout.class);
    target.tv_position_often = Utils.findRequiredViewAsType(source, R.id.tv_position_often, "field 'tv_position_often'", TextView.class);
    target.iv_position_nearby = Utils.findRequiredViewAsType(source, R.id.iv_position_nearby, "field 'iv_position_nearby'", ImageView.class);
    target.iv_position_often = Utils.findRequiredViewAsType(source, R.id.iv_position_often, "field 'iv_position_often'", ImageView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops references to the views.
    target.iv_search = null;
    target.position_city = null;
    target.position_floor = null;
    target.ll_position_nearby = null;
    target.tv_position_nearby = null;
    target.ll_position_often = null;
    target.tv_position_often = null;
    target.iv_position_nearby = null;
    target.iv_position_often = null;
    target.edit_name = null;
    target.edit_content = null;

    this.target = null;
  }
}
