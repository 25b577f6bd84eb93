/*
 * Resolves twenty-nine views of an inflated layout by resource id into fields of an
 * EditTimeServiceActivity, casting each one to its declared type, and nulls those fields again on
 * unbind. The ids and types match the add-time binding one for one, so a change to the shared
 * layout affects both. The constructor runs once on the UI thread after the layout exists. unbind
 * then runs at most once, since the cleared target makes a second call throw.
 */
package com.telvavio.yuyueba.release.timemodel;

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
import com.telvavio.yuyueba.release.common.view.wheelview.WheelView;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import com.zhy.autolayout.AutoLinearLayout;

public class EditTimeServiceActivity_ViewBinding<T extends EditTimeServiceActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; after that it is null.
   */
  protected T target;

  /**
   * UI-thread only. A missing id or a view of an incompatible type makes the lookup throw with the
   * quoted field name in its message, so every id below must be present in source.
   */
  @UiThread
  public EditTimeServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", AutoLinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    // Must resolve to a RoundImageView4; a plain ImageView under this id fails the cast.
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
    // The twelve fields from here on cover the date and time part of the layout and are the ones
    // the count-service binding does not look up.
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    target.llDateLayout = Utils.findRequiredViewAsType(source, R.id.llDateLayout, "field 'llDateLayout'", AutoLinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    // The hour and minute wheels, and the two duration wheels further down, must all be the app's
    // WheelView.
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wvHour, "field 'wvHour'", WheelView.class);
    target.wvMin = Utils.findRequiredViewAsType(source, R.id.wvMin, "field 'wvMin'", WheelView.class);
    target.llStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.llStartTimeLayout, "field 'llStartTimeLayout'", AutoLinearLayout.class);
    target.tvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tvTimeDuration, "field 'tvTimeDuration'", TextView.class);
    target.wvHourLong = Utils.findRequiredViewAsType(source, R.id.wvHourLong, "field 'wvHourLong'", WheelView.class);
    target.wvMinLong = Utils.findRequiredViewAsType(source, R.id.wvMinLong, "field 'wvMinLong'", WheelView.class);
    target.llTimeDurationLayout = Utils.findRequiredViewAsType(source, R.id.llTimeDurationLayout, "field 'llTimeDurationLayout'", AutoLinearLayout.class);
    target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recyclerDate, "field 'recyclerDate'", RecyclerView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tvDateTitle, "field 'tvDateTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once so the check and the clears share a reference.
    T target = this.target;
    // Reached on a repeated unbind, which throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same twenty-nine fields the constructor filled, so the activity keeps no view
    // references; the two lists must stay in step.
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
    target.ivCalendar = null;
    target.llDateLayout = null;
    target.tvStartTime = null;
    target.wvHour = null;
    target.wvMin = null;
    target.llStartTimeLayout = null;
    target.tvTimeDuration = null;
    target.wvHourLong = null;
    target.wvMinLong = null;
    target.llTimeDurationLayout = null;
    target.recyclerDate = null;
    target.tvDateTitle = null;

    // Marks the binding cleared, so the guard above rejects any later unbind.
    this.target = null;
  }
}
