/*
 * Assigns the view fields of a CarResourceOrderDetailsActivity from an inflated layout and clears
 * them again. The constructor looks up each id under source and stores the view, cast to the
 * field's type, in the matching field. unbind sets those fields to null and drops the target, so
 * any later call to unbind throws.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of the activity reuse these bindings; target stays set until
 * unbind.
 */
public class CarResourceOrderDetailsActivity_ViewBinding<T extends CarResourceOrderDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarResourceOrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // its view has the wrong type; the quoted field name appears in that error message.
    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tvServiceTitle'", TextView.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.tvYuyueNum = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num, "field 'tvYuyueNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    // These two fields receive the cancel and finish click listeners in the activity, so they must
    // be bound before initListener runs.
    target.llServiceCancel = Utils.findRequiredViewAsType(source, R.id.llServiceCancel, "field 'llServiceCancel'", LinearLayout.class);
    target.llServiceOK = Utils.findRequiredViewAsType(source, R.id.llServiceOK, "field 'llServiceOK'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.llSave = null;
    target.rlBack = null;
    target.ivHead = null;
    target.tvServiceTitle = null;
    target.tvServiceContent = null;
    target.ivPhone = null;
    target.headImage = null;
    target.tvName = null;
    target.llUser = null;
    target.tvYuyueNum = null;
    target.tvOrderNum = null;
    target.tvCount = null;
    target.tvAddress = null;
    target.tvPosition = null;
    target.llServiceCancel = null;
    target.llServiceOK = null;

    // Dropping the reference lets the activity be garbage collected even if this binder object is
    // kept.
    this.target = null;
  }
}
