/*
 * ButterKnife binding for GuideActivity. The constructor looks up each bound id in the source view
 * and assigns the typed view to the matching activity field. unbind sets those fields to null and
 * then clears its own target, so calling unbind a second time throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  public T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is not found or the
    // view is of the wrong type.
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.ivPoint1 = Utils.findRequiredViewAsType(source, R.id.ivPoint1, "field 'ivPoint1'", ImageView.class);
    target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.ivPoint2, "field 'ivPoint2'", ImageView.class);
    target.ivPoint3 = Utils.findRequiredViewAsType(source, R.id.ivPoint3, "field 'ivPoint3'", ImageView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpGuide = null;
    target.ivPoint1 = null;
    target.ivPoint2 = null;
    target.ivPoint3 = null;
    target.ivStart = null;

    // Clearing the target drops this binding's reference to the activity.
    this.target = null;
  }
}
