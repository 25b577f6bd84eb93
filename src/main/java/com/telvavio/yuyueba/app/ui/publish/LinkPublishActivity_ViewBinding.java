/*
 * Connects LinkPublishActivity's four view fields to views found under source and later clears
 * them. The constructor must finish before the fields are used. unbind may run only once, because
 * a repeat call throws.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class LinkPublishActivity_ViewBinding<T extends LinkPublishActivity> implements Unbinder {
  public T target;

  @UiThread
  public LinkPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each ID must exist under source with the named class or a subclass, or ButterKnife throws
    // and binding stops at that line.
    target.etLink = Utils.findRequiredViewAsType(source, R.id.etLink, "field 'etLink'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.ivClearLink = Utils.findRequiredViewAsType(source, R.id.ivClearLink, "field 'ivClearLink'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same four fields the constructor set, then drops the target so that a second call
    // throws.
    target.etLink = null;
    target.btnNext = null;
    target.ivClearLink = null;
    target.ivBack = null;

    this.target = null;
  }
}
