/*
 * Binds the sign-in screen's views to fields of the activity and clears them again. The
 * constructor fills each field from the source view by resource id. The unbind method nulls those
 * same fields and then the target, so it is valid only once after construction.
 */
package com.telvavio.yuyueba.app.ui.usercenter.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.calendar.CalendarDateView;

/**
 * T lets subclasses of SignActivity share this binding; the fields it writes must be accessible
 * from this package.
 */
public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  public T target;

  @UiThread
  public SignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any id missing from source, or a view of the wrong class, makes ButterKnife throw with the
    // quoted field name in the message.
    target.ivTopBgLayout = Utils.findRequiredViewAsType(source, R.id.ivTopBgLayout, "field 'ivTopBgLayout'", ImageView.class);
    target.ivCalendarIcon = Utils.findRequiredViewAsType(source, R.id.ivCalendarIcon, "field 'ivCalendarIcon'", ImageView.class);
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tvSignDays, "field 'tvSignDays'", TextView.class);
    target.tvReSign = Utils.findRequiredViewAsType(source, R.id.tvReSign, "field 'tvReSign'", TextView.class);
    target.ivTimeIcon = Utils.findRequiredViewAsType(source, R.id.ivTimeIcon, "field 'ivTimeIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The scroll view and calendar are project widgets, so the layout must declare those exact
    // classes under these ids for the cast to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    // Found without a type, so the field holds a plain View and no cast can fail here; only a
    // missing id throws.
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivBackCopy = Utils.findRequiredViewAsType(source, R.id.ivBackCopy, "field 'ivBackCopy'", ImageView.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlTitleLayout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.llWeeksLayout = Utils.findRequiredViewAsType(source, R.id.llWeeksLayout, "field 'llWeeksLayout'", LinearLayout.class);
    target.calendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'calendarDateView'", CalendarDateView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btnSign, "field 'btnSign'", Button.class);
    target.tvTodayDate = Utils.findRequiredViewAsType(source, R.id.tvTodayDate, "field 'tvTodayDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBgLayout = null;
    target.ivCalendarIcon = null;
    target.tvSignDays = null;
    target.tvReSign = null;
    target.ivTimeIcon = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.viewTitleBgLayout = null;
    target.ivBack = null;
    target.ivBackCopy = null;
    target.rlTitleLayout = null;
    target.llWeeksLayout = null;
    target.calendarDateView = null;
    target.btnSign = null;
    target.tvTodayDate = null;

    // Done after clearing the fields so that a repeat call is caught by the guard above.
    this.target = null;
  }
}
