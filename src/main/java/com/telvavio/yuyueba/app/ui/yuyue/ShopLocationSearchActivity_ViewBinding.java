/*
 * Binds the activity's eight view fields to the views with matching ids in the given source view,
 * and sets them back to null on unbind.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ShopLocationSearchActivity_ViewBinding<T extends ShopLocationSearchActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShopLocationSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type,
    // so a layout lacking any of these views fails when binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.llTopBarLayout = Utils.findRequiredViewAsType(source, R.id.llTopBarLayout, "field 'llTopBarLayout'", LinearLayout.class);
    target.lvSearchList = Utils.findRequiredViewAsType(source, R.id.lvSearchList, "field 'lvSearchList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ivClearText = null;
    target.recyclerView = null;
    target.llBaseLayout = null;
    target.llTopBarLayout = null;
    target.lvSearchList = null;

    // Dropping the reference is what makes a repeated unbind detectable by the check above.
    this.target = null;
  }
}
