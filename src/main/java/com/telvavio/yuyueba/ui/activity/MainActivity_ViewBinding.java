/*
 * Connects each @BindView field of MainActivity to its view in the given root by resource id, and
 * clears those fields again on unbind. The constructor fills all eighteen fields and unbind nulls
 * the same eighteen, then drops the target, so calling unbind twice throws.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; the guard in unbind checks for that
   * null.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root view searched for every id.
   */
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mainFragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'mainFragment'", FrameLayout.class);
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.home_image, "field 'homeImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'homeText'", TextView.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    target.midImg = Utils.findRequiredViewAsType(source, R.id.mid_img, "field 'midImg'", ImageView.class);
    target.midText = Utils.findRequiredViewAsType(source, R.id.mid_text, "field 'midText'", TextView.class);
    target.midLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'midLayout'", RelativeLayout.class);
    target.myImage = Utils.findRequiredViewAsType(source, R.id.my_image, "field 'myImage'", ImageView.class);
    target.myText = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'myText'", TextView.class);
    target.myLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myLayout'", RelativeLayout.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", RelativeLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.destinationLayout = Utils.findRequiredViewAsType(source, R.id.destination_layout, "field 'destinationLayout'", RelativeLayout.class);
    target.mainTitleLayout = Utils.findRequiredViewAsType(source, R.id.main_title_layout, "field 'mainTitleLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", RelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.filterImage = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'filterImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainFragment = null;
    target.homeImage = null;
    target.homeText = null;
    target.homeLayout = null;
    target.midImg = null;
    target.midText = null;
    target.midLayout = null;
    target.myImage = null;
    target.myText = null;
    target.myLayout = null;
    target.filterLayout = null;
    target.activityMain = null;
    target.destinationLayout = null;
    target.mainTitleLayout = null;
    target.collectLayout = null;
    target.mapLayout = null;
    target.searchText = null;
    target.filterImage = null;

    // Dropping the reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
