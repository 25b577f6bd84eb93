/*
 * Looks up seventeen views in an inflated layout by resource id and stores each one, cast to its
 * declared type, in a field of an EditCountServiceActivity, then sets the same fields back to null
 * on unbind. The constructor must run once a layout holding every id exists, and unbind may follow
 * at most once. target is the only shared state, and a null target marks the binding as spent.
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

public class EditCountServiceActivity_ViewBinding<T extends EditCountServiceActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread. Each lookup searches source, and a missing id or a view of another type
   * makes the Butter Knife lookup throw with the quoted field name in its message, so the layout
   * and these fields must change together.
   */
  @UiThread
  public EditCountServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", AutoLinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    // The view with this id must be a RoundImageView4, not a plain ImageView, or the cast in the
    // lookup fails.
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
    // Copied to a local so the check and the clears below act on one reference.
    T target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is nulled so the activity no longer holds its views; a field
    // added above must be added here too.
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

    // Marks this binding spent, so the check above fails on any later call.
    this.target = null;
  }
}
