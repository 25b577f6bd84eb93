/*
 * Supplies the view fields of an AdRecommendActivity from its inflated layout and later clears
 * them, following Butter Knife's Unbinder contract. The constructor finds all eleven views by id
 * with a type check, and unbind nulls the same eleven fields before dropping its target, so it can
 * succeed only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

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

public class AdRecommendActivity_ViewBinding<T extends AdRecommendActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public AdRecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or has another view class; the quoted name is used
    // only in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.ivPublish, "field 'ivPublish'", ImageView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
    target.publishRecyclerView = Utils.findRequiredViewAsType(source, R.id.publishRecyclerView, "field 'publishRecyclerView'", RecyclerView.class);
    target.llPublishInfoLayout = Utils.findRequiredViewAsType(source, R.id.llPublishInfoLayout, "field 'llPublishInfoLayout'", LinearLayout.class);
    target.btnTop = Utils.findRequiredViewAsType(source, R.id.btnTop, "field 'btnTop'", Button.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call has nothing left to clear and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases each view reference so the activity no longer holds the old hierarchy.
    target.ivBack = null;
    target.ivPublish = null;
    target.rlEmptyLayout = null;
    target.ivPublishImage = null;
    target.tvPublishTitle = null;
    target.tvPublishTime = null;
    target.tvNumberOfViews = null;
    target.publishRecyclerView = null;
    target.llPublishInfoLayout = null;
    target.btnTop = null;
    target.tvHistory = null;

    // Cleared after the fields so the guard above rejects later calls.
    this.target = null;
  }
}
