/*
 * Binds the four views of HeadImgPreViewActivity by id when constructed and clears them in unbind.
 * findRequiredViewAsType fails at bind time if a view is missing or has the wrong type, and a
 * second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import uk.co.senab.photoview.PhotoView;

public class HeadImgPreViewActivity_ViewBinding<T extends HeadImgPreViewActivity> implements Unbinder {
  public T target;

  @UiThread
  public HeadImgPreViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivOptions = Utils.findRequiredViewAsType(source, R.id.ivOptions, "field 'ivOptions'", ImageView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivOptions = null;
    target.photoView = null;
    target.llBaseLayout = null;

    this.target = null;
  }
}
