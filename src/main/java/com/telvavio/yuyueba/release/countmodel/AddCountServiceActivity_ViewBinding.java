/*
 * Connects the views of an AddCountServiceActivity screen to that activity's fields, and later
 * releases them. The constructor looks up seventeen views by resource id under the given source
 * view and stores each one, cast to its expected class, in the matching field of the target.
 * unbind then nulls those same fields and drops the target. The constructor must run first, and
 * unbind may run only once, because a second call finds no target and throws.
 */
package com.telvavio.yuyueba.release.countmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import com.zhy.autolayout.AutoLinearLayout;

public class AddCountServiceActivity_ViewBinding<T extends AddCountServiceActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind, and is null afterwards, which is how
   * unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public AddCountServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Butterknife's findRequiredViewAsType throws if the id is not found
    // under source or the view has another class, and the quoted field name appears in that error.
    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", AutoLinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.ivCoverImg = Utils.findRequiredViewAsType(source, R.id.ivCoverImg, "field 'ivCoverImg'", RoundImageView4.class);
    target.tvChangeImg = Utils.findRequiredViewAsType(source, R.id.tvChangeImg, "field 'tvChangeImg'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.ivTitleRight, "field 'ivTitleRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnDecraese = Utils.findRequiredViewAsType(source, R.id.btnDecraese, "field 'btnDecraese'", Button.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.etCount, "field 'etCount'", EditText.class);
    target.btnIncrease = Utils.findRequiredViewAsType(source, R.id.btnIncrease, "field 'btnIncrease'", Button.class);
    target.ivDetailRight = Utils.findRequiredViewAsType(source, R.id.ivDetailRight, "field 'ivDetailRight'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvPhototext = Utils.findRequiredViewAsType(source, R.id.tv_phototext, "field 'tvPhototext'", TextView.class);
    target.ivPhototext = Utils.findRequiredViewAsType(source, R.id.iv_phototext, "field 'ivPhototext'", ImageView.class);
    target.recyPhototext = Utils.findRequiredViewAsType(source, R.id.recy_phototext, "field 'recyPhototext'", RecyclerView.class);
    target.btnDeleteDetail = Utils.findRequiredViewAsType(source, R.id.btnDeleteDetail, "field 'btnDeleteDetail'", Button.class);
    target.llPhototext = Utils.findRequiredViewAsType(source, R.id.ll_phototext, "field 'llPhototext'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this check a second call would fail with a NullPointerException at the first field
    // assignment instead of this clearer message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderBack = null;
    target.llBack = null;
    target.tvSave = null;
    target.ivCoverImg = null;
    target.tvChangeImg = null;
    target.ivTitleRight = null;
    target.tvTitle = null;
    target.btnDecraese = null;
    target.etCount = null;
    target.btnIncrease = null;
    target.ivDetailRight = null;
    target.tvDetail = null;
    target.tvPhototext = null;
    target.ivPhototext = null;
    target.recyPhototext = null;
    target.btnDeleteDetail = null;
    target.llPhototext = null;

    // Dropping the reference last lets the activity be garbage collected and arms the guard above
    // for any later call.
    this.target = null;
  }
}
