/*
 * Binds FilterActivity's radio group, back row, root layout and five sort radio buttons to its
 * fields by resource id. The constructor performs required lookups in the source view. unbind()
 * nulls the same fields once and forgets the activity.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The generic bound lets this binding serve FilterActivity or a subclass of it; target stays
 * non-null until unbind().
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; a missing id or a view of the wrong class makes the lookup fail rather
   * than leave the field null.
   */
  @UiThread
  public FilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.activityFilter = Utils.findRequiredViewAsType(source, R.id.activity_filter, "field 'activityFilter'", LinearLayout.class);
    target.defaultRadioButton = Utils.findRequiredViewAsType(source, R.id.default_radio_button, "field 'defaultRadioButton'", RadioButton.class);
    target.newRadioButton = Utils.findRequiredViewAsType(source, R.id.new_radio_button, "field 'newRadioButton'", RadioButton.class);
    target.nearestRadioButton = Utils.findRequiredViewAsType(source, R.id.nearest_radio_button, "field 'nearestRadioButton'", RadioButton.class);
    target.mostAttentionRadioButton = Utils.findRequiredViewAsType(source, R.id.most_attention_radio_button, "field 'mostAttentionRadioButton'", RadioButton.class);
    target.lowestPriceRadioButton = Utils.findRequiredViewAsType(source, R.id.lowest_price_radio_button, "field 'lowestPriceRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), since the target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases every view reference so the activity no longer keeps its layout reachable after
    // teardown.
    target.radioGroup = null;
    target.ll_back = null;
    target.activityFilter = null;
    target.defaultRadioButton = null;
    target.newRadioButton = null;
    target.nearestRadioButton = null;
    target.mostAttentionRadioButton = null;
    target.lowestPriceRadioButton = null;

    // Clearing the target last is what makes the guard above fire on a repeat call.
    this.target = null;
  }
}
