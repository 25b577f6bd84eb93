/*
 * Fills the view fields of a BuyOnLineOrderPayActivity by looking up each of its sixteen views by
 * id under a root view, and later sets those same fields back to null. The constructor does every
 * lookup at once, so the layout holding those ids must already be inflated when it runs. unbind
 * may be called only once, because it clears the stored target and a second call throws.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BuyOnLineOrderPayActivity_ViewBinding<T extends BuyOnLineOrderPayActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It stays set until unbind, which uses null here to
   * detect a repeated call.
   */
  public T target;

  /**
   * Runs on the UI thread and needs a source view that contains every id below, since each lookup
   * is required.
   */
  @UiThread
  public BuyOnLineOrderPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view with the given id under source and casts it to the named class. A
    // missing id or a view of another class makes it throw IllegalStateException, and the quoted
    // field name appears in that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tvSinglePrice, "field 'tvSinglePrice'", TextView.class);
    target.btnJian = Utils.findRequiredViewAsType(source, R.id.btnJian, "field 'btnJian'", Button.class);
    target.btnJia = Utils.findRequiredViewAsType(source, R.id.btnJia, "field 'btnJia'", Button.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvDiKouTip = Utils.findRequiredViewAsType(source, R.id.tvDiKouTip, "field 'tvDiKouTip'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.tvDingDanJinE = Utils.findRequiredViewAsType(source, R.id.tvDingDanJinE, "field 'tvDingDanJinE'", TextView.class);
    target.tvYouHuiJinE = Utils.findRequiredViewAsType(source, R.id.tvYouHuiJinE, "field 'tvYouHuiJinE'", TextView.class);
    target.tvHeJiJinE = Utils.findRequiredViewAsType(source, R.id.tvHeJiJinE, "field 'tvHeJiJinE'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
  }

  /**
   * Drops the references to all sixteen views so the activity no longer holds them after teardown,
   * then clears target so any later call is rejected.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.etPhone = null;
    target.etRealName = null;
    target.tvSinglePrice = null;
    target.btnJian = null;
    target.btnJia = null;
    target.tvCount = null;
    target.tvDiKouTip = null;
    target.checkBox = null;
    target.etNote = null;
    target.tvDingDanJinE = null;
    target.tvYouHuiJinE = null;
    target.tvHeJiJinE = null;
    target.btnPay = null;

    this.target = null;
  }
}
