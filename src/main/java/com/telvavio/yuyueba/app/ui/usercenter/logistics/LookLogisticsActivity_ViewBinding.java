/*
 * Connects the logistics-lookup activity's seven view fields to their views by id, and releases
 * them on unbind. The constructor fills every field from the source view. unbind nulls the same
 * fields and then forgets the target, and it throws if called a second time.
 */
package com.telvavio.yuyueba.app.ui.usercenter.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class LookLogisticsActivity_ViewBinding<T extends LookLogisticsActivity> implements Unbinder {
  public T target;

  @UiThread
  public LookLogisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Field order differs from the activity's declarations; only the pairing of id and field
    // matters. Every id must exist with the stated class, or the lookup throws.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.llClearLayout = Utils.findRequiredViewAsType(source, R.id.llClearLayout, "field 'llClearLayout'", LinearLayout.class);
    target.etOrderNumber = Utils.findRequiredViewAsType(source, R.id.etOrderNumber, "field 'etOrderNumber'", EditText.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.llContentLayout, "field 'llContentLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSearch = null;
    target.llClearLayout = null;
    target.etOrderNumber = null;
    target.rlEmptyLayout = null;
    target.recyclerView = null;
    target.llContentLayout = null;

    // Clearing the target last makes any later unbind hit the already-cleared check above.
    this.target = null;
  }
}
