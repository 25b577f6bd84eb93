/*
 * Connects the product detail screen's view fields to the views in its inflated layout. The
 * constructor looks up each id under source, checks the view's type and stores it in the matching
 * field of target. Later, unbind sets every one of those fields back to null. The binding holds
 * target between the two calls, so unbind works once: a second call finds target null and throws.
 * The type parameter lets the same binding serve subclasses of the activity.
 */
package com.telvavio.yuyueba.app.ui.mall;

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
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.youth.banner.Banner;

public class DuiHuanProductDetailActivity_ViewBinding<T extends DuiHuanProductDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until the first unbind,
   * and the check in unbind relies on that.
   */
  public T target;

  /**
   * Must run on the main thread. Each lookup throws, naming the field given in the description
   * string, if the id is missing under source or the view is not of the requested class. So a
   * layout change that drops or retypes one of these views fails here rather than leaving a null
   * field.
   */
  @UiThread
  public DuiHuanProductDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBackCopy = Utils.findRequiredViewAsType(source, R.id.ivBackCopy, "field 'ivBackCopy'", ImageView.class);
    target.ivMoreCopy = Utils.findRequiredViewAsType(source, R.id.ivMoreCopy, "field 'ivMoreCopy'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.rlTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rlTopBarLayout, "field 'rlTopBarLayout'", RelativeLayout.class);
    // The scroll view is the app's own subclass, so the layout must declare that class at this id
    // for the type check to pass.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.tvXianXianBei = Utils.findRequiredViewAsType(source, R.id.tvXianXianBei, "field 'tvXianXianBei'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvCollectText = Utils.findRequiredViewAsType(source, R.id.tvCollectText, "field 'tvCollectText'", TextView.class);
    target.llCollectLayout = Utils.findRequiredViewAsType(source, R.id.llCollectLayout, "field 'llCollectLayout'", LinearLayout.class);
    target.llImagesLayout = Utils.findRequiredViewAsType(source, R.id.llImagesLayout, "field 'llImagesLayout'", LinearLayout.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", Button.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlBottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.tvBannerIndex = Utils.findRequiredViewAsType(source, R.id.tvBannerIndex, "field 'tvBannerIndex'", TextView.class);
    target.rlBaseLayout = Utils.findRequiredViewAsType(source, R.id.rlBaseLayout, "field 'rlBaseLayout'", RelativeLayout.class);
    target.llImageItemLayout = Utils.findRequiredViewAsType(source, R.id.llImageItemLayout, "field 'llImageItemLayout'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvImageInfo = Utils.findRequiredViewAsType(source, R.id.tvImageInfo, "field 'tvImageInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null, so a repeat throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.ivBackCopy = null;
    target.ivMoreCopy = null;
    target.rlTopLayout = null;
    target.banner = null;
    target.ivBack = null;
    target.ivMore = null;
    target.rlTopBarLayout = null;
    target.scrollView = null;
    target.tvXianXianBei = null;
    target.tvCurrentPrice = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.tvCollectText = null;
    target.llCollectLayout = null;
    target.llImagesLayout = null;
    target.btnBuy = null;
    target.rlBottomLayout = null;
    target.tvBannerIndex = null;
    target.rlBaseLayout = null;
    target.llImageItemLayout = null;
    target.ivShare = null;
    target.tvImageInfo = null;

    // Dropping the reference releases the activity and marks this binding as spent for the check
    // above.
    this.target = null;
  }
}
