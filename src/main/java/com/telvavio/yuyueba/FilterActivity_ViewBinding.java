package com.telvavio.yuyueba;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telvavio.yuyueba.ui.activity.FilterActivity;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds FilterActivity's fields. findRequiredViewAsType throws if an id is missing from the layout
 * or has another view type.
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.activityFilter = Utils.findRequiredViewAsType(source, R.id.activity_filter, "field 'activityFilter'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once. A second call throws because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.activityFilter = null;

    this.target = null;
  }
}
