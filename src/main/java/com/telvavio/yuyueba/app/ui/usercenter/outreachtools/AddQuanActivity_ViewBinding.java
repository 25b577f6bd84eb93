/*
 * Binds the views of AddQuanActivity's layout into the activity's fields and later clears them.
 * The constructor looks up each view by its R.id inside the given root view, casts it to the
 * declared widget type and assigns it straight to the matching field on the target, so those
 * fields must exist on AddQuanActivity and must not be private. unbind reverses this by setting
 * every one of those fields to null and dropping its own reference to the target, so one instance
 * supports one bind followed by one unbind.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddQuanActivity_ViewBinding<T extends AddQuanActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses that null to detect a second call.
   */
  public T target;

  /**
   * Must run on the UI thread, and source must contain all 27 ids below, because every lookup is
   * required rather than optional.
   */
  @UiThread
  public AddQuanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view is not of
    // the given class; the quoted field description appears in that message and points to the
    // field whose view could not be bound.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvQuanTypeName = Utils.findRequiredViewAsType(source, R.id.tvQuanTypeName, "field 'tvQuanTypeName'", TextView.class);
    target.llSelectQuanTypeLayout = Utils.findRequiredViewAsType(source, R.id.llSelectQuanTypeLayout, "field 'llSelectQuanTypeLayout'", LinearLayout.class);
    target.etManJianYuan = Utils.findRequiredViewAsType(source, R.id.etManJianYuan, "field 'etManJianYuan'", EditText.class);
    target.etManJianJian = Utils.findRequiredViewAsType(source, R.id.etManJianJian, "field 'etManJianJian'", EditText.class);
    target.llManJianLayout = Utils.findRequiredViewAsType(source, R.id.llManJianLayout, "field 'llManJianLayout'", LinearLayout.class);
    target.etManZheYuan = Utils.findRequiredViewAsType(source, R.id.etManZheYuan, "field 'etManZheYuan'", EditText.class);
    target.etManZheZhe = Utils.findRequiredViewAsType(source, R.id.etManZheZhe, "field 'etManZheZhe'", EditText.class);
    target.llManZheLayout = Utils.findRequiredViewAsType(source, R.id.llManZheLayout, "field 'llManZheLayout'", LinearLayout.class);
    target.etManZengYuan = Utils.findRequiredViewAsType(source, R.id.etManZengYuan, "field 'etManZengYuan'", EditText.class);
    target.etManZengWuPin = Utils.findRequiredViewAsType(source, R.id.etManZengWuPin, "field 'etManZengWuPin'", EditText.class);
    target.llManZengLayout = Utils.findRequiredViewAsType(source, R.id.llManZengLayout, "field 'llManZengLayout'", LinearLayout.class);
    target.etZheKou = Utils.findRequiredViewAsType(source, R.id.etZheKou, "field 'etZheKou'", EditText.class);
    target.llZheKouLayout = Utils.findRequiredViewAsType(source, R.id.llZheKouLayout, "field 'llZheKouLayout'", LinearLayout.class);
    target.etDuiHuan = Utils.findRequiredViewAsType(source, R.id.etDuiHuan, "field 'etDuiHuan'", EditText.class);
    target.llDuiHuanLayout = Utils.findRequiredViewAsType(source, R.id.llDuiHuanLayout, "field 'llDuiHuanLayout'", LinearLayout.class);
    target.etPeopleCount = Utils.findRequiredViewAsType(source, R.id.etPeopleCount, "field 'etPeopleCount'", EditText.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.rlSelectDayLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectDayLayout, "field 'rlSelectDayLayout'", RelativeLayout.class);
    target.tvQuanCount = Utils.findRequiredViewAsType(source, R.id.tvQuanCount, "field 'tvQuanCount'", TextView.class);
    target.rlSelectQuanCountLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectQuanCountLayout, "field 'rlSelectQuanCountLayout'", RelativeLayout.class);
    target.ivStartTimeRightIcon = Utils.findRequiredViewAsType(source, R.id.ivStartTimeRightIcon, "field 'ivStartTimeRightIcon'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.ivEndTimeRightIcon = Utils.findRequiredViewAsType(source, R.id.ivEndTimeRightIcon, "field 'ivEndTimeRightIcon'", ImageView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnSureAdd = Utils.findRequiredViewAsType(source, R.id.btnSureAdd, "field 'btnSureAdd'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because target was nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the detached views be collected even while the activity object lives
    // on; any later code in the activity that touches these fields gets null.
    target.ivBack = null;
    target.tvQuanTypeName = null;
    target.llSelectQuanTypeLayout = null;
    target.etManJianYuan = null;
    target.etManJianJian = null;
    target.llManJianLayout = null;
    target.etManZheYuan = null;
    target.etManZheZhe = null;
    target.llManZheLayout = null;
    target.etManZengYuan = null;
    target.etManZengWuPin = null;
    target.llManZengLayout = null;
    target.etZheKou = null;
    target.llZheKouLayout = null;
    target.etDuiHuan = null;
    target.llDuiHuanLayout = null;
    target.etPeopleCount = null;
    target.tvDay = null;
    target.rlSelectDayLayout = null;
    target.tvQuanCount = null;
    target.rlSelectQuanCountLayout = null;
    target.ivStartTimeRightIcon = null;
    target.tvStartTime = null;
    target.ivEndTimeRightIcon = null;
    target.tvEndTime = null;
    target.btnSureAdd = null;
    target.llBaseLayout = null;

    // Cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
