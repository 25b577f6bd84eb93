/*
 * Connects the views of a CountDetailActivity screen to that activity's fields, and releases them
 * again. The constructor finds thirty views by resource id under the source view and writes each
 * one, cast to its expected class, into the target's field. unbind nulls the same thirty fields
 * and then the target. The two methods must be kept in step: a field added to one but not the
 * other is either never bound or never released. unbind is meant to run once after construction,
 * since a repeat finds no target and throws.
 */
package com.telvavio.yuyueba.release.countmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.CustomScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CountDetailActivity_ViewBinding<T extends CountDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  @UiThread
  public CountDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws when the id is absent under source or the view
    // is of another class, and the quoted text names the field in that error, so a layout missing
    // any of these ids fails at construction.
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    target.detailBack = Utils.findRequiredViewAsType(source, R.id.detail_back, "field 'detailBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", AutoLinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.pbProgressBar = Utils.findRequiredViewAsType(source, R.id.pbProgressBar, "field 'pbProgressBar'", ProgressBar.class);
    // The field name and the id differ here: tvProgress is filled from R.id.tvCount, so renaming
    // either side must keep this pairing.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvProgress'", TextView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    target.tvPositionTitle = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'tvPositionTitle'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.ivArrowRight, "field 'ivArrowRight'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.rlPositionLayout = Utils.findRequiredViewAsType(source, R.id.rl_position_layout, "field 'rlPositionLayout'", AutoRelativeLayout.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", AutoLinearLayout.class);
    target.tvPhototextSpread = Utils.findRequiredViewAsType(source, R.id.tv_phototext_spread, "field 'tvPhototextSpread'", TextView.class);
    target.rlPhototext = Utils.findRequiredViewAsType(source, R.id.rl_phototext, "field 'rlPhototext'", AutoRelativeLayout.class);
    target.tvPhototext = Utils.findRequiredViewAsType(source, R.id.tv_phototext, "field 'tvPhototext'", TextView.class);
    target.ivPhototext = Utils.findRequiredViewAsType(source, R.id.iv_phototext, "field 'ivPhototext'", ImageView.class);
    target.recyPhototext = Utils.findRequiredViewAsType(source, R.id.recy_phototext, "field 'recyPhototext'", RecyclerView.class);
    target.llPhototext = Utils.findRequiredViewAsType(source, R.id.ll_phototext, "field 'llPhototext'", AutoLinearLayout.class);
    // llPhotoText and llPhototext are separate fields bound to separate ids, ll_photo_text and
    // ll_phototext, which differ only in letter case and an underscore.
    target.llPhotoText = Utils.findRequiredViewAsType(source, R.id.ll_photo_text, "field 'llPhotoText'", AutoLinearLayout.class);
    target.tvMaxCountText = Utils.findRequiredViewAsType(source, R.id.tvMaxCountText, "field 'tvMaxCountText'", TextView.class);
    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btnMinus, "field 'btnMinus'", Button.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    // The scroll container is the app's own CustomScrollView type, so the layout must declare that
    // class at this id or the type check fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.llAddRemark = Utils.findRequiredViewAsType(source, R.id.ll_add_remark, "field 'llAddRemark'", AutoLinearLayout.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here with this message instead of failing on the first field
    // assignment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpGuide = null;
    target.tvPhotoNum = null;
    target.detailBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.pbProgressBar = null;
    target.tvProgress = null;
    target.ivPosition = null;
    target.tvPositionTitle = null;
    target.ivArrowRight = null;
    target.tvPosition = null;
    target.rlPositionLayout = null;
    target.llPosition = null;
    target.tvPhototextSpread = null;
    target.rlPhototext = null;
    target.tvPhototext = null;
    target.ivPhototext = null;
    target.recyPhototext = null;
    target.llPhototext = null;
    target.llPhotoText = null;
    target.tvMaxCountText = null;
    target.btnMinus = null;
    target.tvNum = null;
    target.btnAdd = null;
    target.scrollView = null;
    target.llAddRemark = null;
    target.btnSure = null;
    target.etContent = null;
    target.tvLength = null;
    target.llMark = null;

    // Cleared last, after the fields, so the guard above catches any later call.
    this.target = null;
  }
}
