/*
 * Connects the crop screen's eleven views to HeadImgCropActivity's fields. The constructor finds
 * each id under the source view, casting the typed views and keeping the four edge views as plain
 * View. unbind nulls every field and then the target, so the activity no longer holds the views.
 */
package com.telvavio.yuyueba.app.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import uk.co.senab.photoview.PhotoView;

public class HeadImgCropActivity_ViewBinding<T extends HeadImgCropActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HeadImgCropActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has a different type,
    // naming the field in the message.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.rightView, "field 'rightView'");
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.rlBitMapLayout = Utils.findRequiredViewAsType(source, R.id.rlBitMapLayout, "field 'rlBitMapLayout'", RelativeLayout.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.ivRotate, "field 'ivRotate'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.rlImageLayout = Utils.findRequiredViewAsType(source, R.id.rlImageLayout, "field 'rlImageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;
    target.leftView = null;
    target.rightView = null;
    target.topView = null;
    target.rlBitMapLayout = null;
    target.bottomView = null;
    target.ivRotate = null;
    target.tvCancel = null;
    target.tvReset = null;
    target.tvFinish = null;
    target.rlImageLayout = null;

    this.target = null;
  }
}
