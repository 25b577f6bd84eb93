/*
 * Carries out ButterKnife binding for MemberTaskFragment. The constructor finds three required
 * views in the source view by id and stores them in the fragment's fields. unbind sets those
 * fields to null and clears target, so a second unbind throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MemberTaskFragment_ViewBinding<T extends MemberTaskFragment> implements Unbinder {
  public T target;

  @UiThread
  public MemberTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or holds a view of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btnBuyVip, "field 'btnBuyVip'", Button.class);
    target.llNotVipLayout = Utils.findRequiredViewAsType(source, R.id.llNotVipLayout, "field 'llNotVipLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.btnBuyVip = null;
    target.llNotVipLayout = null;

    this.target = null;
  }
}
