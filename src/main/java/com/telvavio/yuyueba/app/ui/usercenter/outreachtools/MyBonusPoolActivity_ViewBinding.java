/*
 * Connects MyBonusPoolActivity's view fields to the views inside a given root. The constructor
 * looks up each id in source, checks that the view is of the declared class and writes it to the
 * matching field on target. unbind writes null to each of those same fields and then drops target.
 * Every field set in the constructor is cleared in unbind, so a view added to one list must be
 * added to the other. The constructor is meant for the UI thread and must run before the activity
 * touches these fields.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyBonusPoolActivity_ViewBinding<T extends MyBonusPoolActivity> implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which uses the null to refuse a second call.
   */
  public T target;

  @UiThread
  public MyBonusPoolActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a layout missing any of these views fails here rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivBall = Utils.findRequiredViewAsType(source, R.id.ivBall, "field 'ivBall'", ImageView.class);
    target.tvCountTip1 = Utils.findRequiredViewAsType(source, R.id.tvCountTip1, "field 'tvCountTip1'", TextView.class);
    target.tvCountTip2 = Utils.findRequiredViewAsType(source, R.id.tvCountTip2, "field 'tvCountTip2'", TextView.class);
    target.tvXianXianBeiCount = Utils.findRequiredViewAsType(source, R.id.tvXianXianBeiCount, "field 'tvXianXianBeiCount'", TextView.class);
    target.tvUseDays = Utils.findRequiredViewAsType(source, R.id.tvUseDays, "field 'tvUseDays'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.ivRecharge, "field 'ivRecharge'", ImageView.class);
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", Button.class);
    // rlNotSetLayout and llHaveSetLayout are bound as different layout classes, RelativeLayout and
    // LinearLayout, so the layout must use those types for these ids.
    target.rlNotSetLayout = Utils.findRequiredViewAsType(source, R.id.rlNotSetLayout, "field 'rlNotSetLayout'", RelativeLayout.class);
    target.tvLeftText1 = Utils.findRequiredViewAsType(source, R.id.tvLeftText1, "field 'tvLeftText1'", TextView.class);
    target.tvAllXianXianBeiCount = Utils.findRequiredViewAsType(source, R.id.tvAllXianXianBeiCount, "field 'tvAllXianXianBeiCount'", TextView.class);
    // Despite the tv prefix this view is bound as a Button, as are tvReset and tvShareReset; the
    // layout must declare them as Button or a subclass.
    target.tvContinuousCharging = Utils.findRequiredViewAsType(source, R.id.tvContinuousCharging, "field 'tvContinuousCharging'", Button.class);
    target.tvLeftText2 = Utils.findRequiredViewAsType(source, R.id.tvLeftText2, "field 'tvLeftText2'", TextView.class);
    target.tvSingleXianXianBeiCount = Utils.findRequiredViewAsType(source, R.id.tvSingleXianXianBeiCount, "field 'tvSingleXianXianBeiCount'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", Button.class);
    target.llHaveSetLayout = Utils.findRequiredViewAsType(source, R.id.llHaveSetLayout, "field 'llHaveSetLayout'", LinearLayout.class);
    target.ivDataIcon = Utils.findRequiredViewAsType(source, R.id.ivDataIcon, "field 'ivDataIcon'", ImageView.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.ivPeople, "field 'ivPeople'", ImageView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tvShareCount, "field 'tvShareCount'", TextView.class);
    target.tvDianXuanCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCount, "field 'tvDianXuanCount'", TextView.class);
    target.ivBaoGuangIcon = Utils.findRequiredViewAsType(source, R.id.ivBaoGuangIcon, "field 'ivBaoGuangIcon'", ImageView.class);
    target.tvBaoGuangTitle = Utils.findRequiredViewAsType(source, R.id.tvBaoGuangTitle, "field 'tvBaoGuangTitle'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
    target.tvBaoGuangCount = Utils.findRequiredViewAsType(source, R.id.tvBaoGuangCount, "field 'tvBaoGuangCount'", TextView.class);
    target.tvLeftText3 = Utils.findRequiredViewAsType(source, R.id.tvLeftText3, "field 'tvLeftText3'", TextView.class);
    target.tvSingleShareCount = Utils.findRequiredViewAsType(source, R.id.tvSingleShareCount, "field 'tvSingleShareCount'", TextView.class);
    target.tvShareReset = Utils.findRequiredViewAsType(source, R.id.tvShareReset, "field 'tvShareReset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivBall = null;
    target.tvCountTip1 = null;
    target.tvCountTip2 = null;
    target.tvXianXianBeiCount = null;
    target.tvUseDays = null;
    target.tvDays = null;
    target.ivRecharge = null;
    target.btnSet = null;
    target.rlNotSetLayout = null;
    target.tvLeftText1 = null;
    target.tvAllXianXianBeiCount = null;
    target.tvContinuousCharging = null;
    target.tvLeftText2 = null;
    target.tvSingleXianXianBeiCount = null;
    target.tvReset = null;
    target.llHaveSetLayout = null;
    target.ivDataIcon = null;
    target.ivPeople = null;
    target.tvShareCount = null;
    target.tvDianXuanCount = null;
    target.ivBaoGuangIcon = null;
    target.tvBaoGuangTitle = null;
    target.ivTip = null;
    target.tvBaoGuangCount = null;
    target.tvLeftText3 = null;
    target.tvSingleShareCount = null;
    target.tvShareReset = null;

    // Dropping target last means this binding no longer holds a reference to the activity.
    this.target = null;
  }
}
