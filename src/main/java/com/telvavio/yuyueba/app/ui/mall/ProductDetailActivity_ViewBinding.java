/*
 * Looks up each view the activity declares by its resource id inside a source view, stores it in
 * the matching field of the target, and clears all of those fields again on unbind. The
 * constructor does every lookup in one pass, so the activity's fields are usable only after it
 * returns. Unbind drops this object's own target reference, and a second call throws. The
 * constructor and unbind hold mirrored lists, so a field added to one needs a matching line in the
 * other.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.youth.banner.Banner;

/**
 * Generic in T so the same binding serves ProductDetailActivity and any subclass of it; the fields
 * it writes are assigned directly, so they cannot be private on the activity.
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  public T target;

  /**
   * Marked for the main thread because it reads views out of the live hierarchy; source is the
   * view tree searched and target receives the results.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and checks the view against the given class; a
    // missing id or a view of another class throws, and the quoted field name goes into that
    // exception's message. Lookups run in order, so a failure leaves earlier fields set and later
    // ones still null.
    target.ivBackCopy = Utils.findRequiredViewAsType(source, R.id.ivBackCopy, "field 'ivBackCopy'", ImageView.class);
    target.ivMoreCopy = Utils.findRequiredViewAsType(source, R.id.ivMoreCopy, "field 'ivMoreCopy'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    // Banner comes from the youth banner library, so the view under this id must be that class or
    // a subclass for the type check to pass.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.rlTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rlTopBarLayout, "field 'rlTopBarLayout'", RelativeLayout.class);
    // The scroll view must be the app's own CustomScrollView; a plain ScrollView under this id
    // would fail the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvCollectText = Utils.findRequiredViewAsType(source, R.id.tvCollectText, "field 'tvCollectText'", TextView.class);
    target.llCollectLayout = Utils.findRequiredViewAsType(source, R.id.llCollectLayout, "field 'llCollectLayout'", LinearLayout.class);
    target.llGetQuanLayout = Utils.findRequiredViewAsType(source, R.id.llGetQuanLayout, "field 'llGetQuanLayout'", LinearLayout.class);
    // Only the RecyclerView itself is bound here; this class sets no adapter or layout manager on
    // it.
    target.quanRecyclerView = Utils.findRequiredViewAsType(source, R.id.quanRecyclerView, "field 'quanRecyclerView'", RecyclerView.class);
    target.llQuanLayout = Utils.findRequiredViewAsType(source, R.id.llQuanLayout, "field 'llQuanLayout'", LinearLayout.class);
    target.llImagesLayout = Utils.findRequiredViewAsType(source, R.id.llImagesLayout, "field 'llImagesLayout'", LinearLayout.class);
    target.llShopLayout = Utils.findRequiredViewAsType(source, R.id.llShopLayout, "field 'llShopLayout'", LinearLayout.class);
    target.llChatLayout = Utils.findRequiredViewAsType(source, R.id.llChatLayout, "field 'llChatLayout'", LinearLayout.class);
    // Buttons are only looked up; no click listeners are attached in this binding.
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", Button.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlBottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.tvBannerIndex = Utils.findRequiredViewAsType(source, R.id.tvBannerIndex, "field 'tvBannerIndex'", TextView.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.llImageItemLayout = Utils.findRequiredViewAsType(source, R.id.llImageItemLayout, "field 'llImageItemLayout'", LinearLayout.class);
    target.btnAddCar = Utils.findRequiredViewAsType(source, R.id.btnAddCar, "field 'btnAddCar'", Button.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvShareMoneyTipCount = Utils.findRequiredViewAsType(source, R.id.tvShareMoneyTipCount, "field 'tvShareMoneyTipCount'", TextView.class);
    target.llShareMoneyTipLayout = Utils.findRequiredViewAsType(source, R.id.llShareMoneyTipLayout, "field 'llShareMoneyTipLayout'", LinearLayout.class);
    target.tvImageInfo = Utils.findRequiredViewAsType(source, R.id.tvImageInfo, "field 'tvImageInfo'", TextView.class);
    // Every id from here to the coupon card layout must be present in the layout the activity
    // uses, whether or not it is visible; deleting one from the layout makes this constructor
    // throw.
    target.tvProductPriceAfterQuan = Utils.findRequiredViewAsType(source, R.id.tvProductPriceAfterQuan, "field 'tvProductPriceAfterQuan'", TextView.class);
    target.tvQuanPoint = Utils.findRequiredViewAsType(source, R.id.tvQuanPoint, "field 'tvQuanPoint'", TextView.class);
    // The field and the id both keep the spelling Moeny, so renaming either one means changing the
    // other and the layout as well.
    target.tvProductQuanMoeny = Utils.findRequiredViewAsType(source, R.id.tvProductQuanMoeny, "field 'tvProductQuanMoeny'", TextView.class);
    target.llProductQuanMoneyLayout = Utils.findRequiredViewAsType(source, R.id.llProductQuanMoneyLayout, "field 'llProductQuanMoneyLayout'", LinearLayout.class);
    target.tvProductQuanTitle = Utils.findRequiredViewAsType(source, R.id.tvProductQuanTitle, "field 'tvProductQuanTitle'", TextView.class);
    target.tvProductQuanTime = Utils.findRequiredViewAsType(source, R.id.tvProductQuanTime, "field 'tvProductQuanTime'", TextView.class);
    target.rlProductQuanLeft = Utils.findRequiredViewAsType(source, R.id.rlProductQuanLeft, "field 'rlProductQuanLeft'", RelativeLayout.class);
    target.tvProductQuanGet = Utils.findRequiredViewAsType(source, R.id.tvProductQuanGet, "field 'tvProductQuanGet'", TextView.class);
    target.rlProductQuanRight = Utils.findRequiredViewAsType(source, R.id.rlProductQuanRight, "field 'rlProductQuanRight'", RelativeLayout.class);
    target.llProductQuanLayout = Utils.findRequiredViewAsType(source, R.id.llProductQuanLayout, "field 'llProductQuanLayout'", LinearLayout.class);
    target.tvGiftLeftTitle = Utils.findRequiredViewAsType(source, R.id.tvGiftLeftTitle, "field 'tvGiftLeftTitle'", TextView.class);
    target.ivGiftRightIcon = Utils.findRequiredViewAsType(source, R.id.ivGiftRightIcon, "field 'ivGiftRightIcon'", ImageView.class);
    target.giftRecyclerView = Utils.findRequiredViewAsType(source, R.id.giftRecyclerView, "field 'giftRecyclerView'", RecyclerView.class);
    target.rlGiftLayout = Utils.findRequiredViewAsType(source, R.id.rlGiftLayout, "field 'rlGiftLayout'", RelativeLayout.class);
    target.tvNewAllQuanTitle = Utils.findRequiredViewAsType(source, R.id.tvNewAllQuanTitle, "field 'tvNewAllQuanTitle'", TextView.class);
    target.ivNewAllQuanRightIcon = Utils.findRequiredViewAsType(source, R.id.ivNewAllQuanRightIcon, "field 'ivNewAllQuanRightIcon'", ImageView.class);
    target.tvXRZXInfo = Utils.findRequiredViewAsType(source, R.id.tvXRZXInfo, "field 'tvXRZXInfo'", TextView.class);
    target.llXRZXQuanLayout = Utils.findRequiredViewAsType(source, R.id.llXRZXQuanLayout, "field 'llXRZXQuanLayout'", LinearLayout.class);
    target.tvDPInfo = Utils.findRequiredViewAsType(source, R.id.tvDPInfo, "field 'tvDPInfo'", TextView.class);
    target.llDPQuanLayout = Utils.findRequiredViewAsType(source, R.id.llDPQuanLayout, "field 'llDPQuanLayout'", LinearLayout.class);
    target.tvSPInfo = Utils.findRequiredViewAsType(source, R.id.tvSPInfo, "field 'tvSPInfo'", TextView.class);
    target.llSPQuanLayout = Utils.findRequiredViewAsType(source, R.id.llSPQuanLayout, "field 'llSPQuanLayout'", LinearLayout.class);
    target.rlNewAllQuanLayout = Utils.findRequiredViewAsType(source, R.id.rlNewAllQuanLayout, "field 'rlNewAllQuanLayout'", RelativeLayout.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tvShareCount, "field 'tvShareCount'", TextView.class);
    target.tvImageTextInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvImageTextInfoTitle, "field 'tvImageTextInfoTitle'", TextView.class);
    target.tvXianGouCount = Utils.findRequiredViewAsType(source, R.id.tvXianGouCount, "field 'tvXianGouCount'", TextView.class);
    target.llXianGouLayout = Utils.findRequiredViewAsType(source, R.id.llXianGouLayout, "field 'llXianGouLayout'", LinearLayout.class);
    // Hours, minutes and seconds are three separate TextViews, each bound on its own, so all three
    // ids must exist in the layout.
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMinutes = Utils.findRequiredViewAsType(source, R.id.tvMinutes, "field 'tvMinutes'", TextView.class);
    target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.tvSeconds, "field 'tvSeconds'", TextView.class);
    target.llCountDownTimeLayout = Utils.findRequiredViewAsType(source, R.id.llCountDownTimeLayout, "field 'llCountDownTimeLayout'", LinearLayout.class);
    // This is the last lookup; once it returns, every field set here is non-null until unbind.
    target.ivProductCar = Utils.findRequiredViewAsType(source, R.id.ivProductCar, "field 'ivProductCar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the null check and the clearing below work on one reference.
    T target = this.target;
    // A second call finds the target already null and throws instead of doing nothing, so callers
    // must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must name the same fields as the constructor; a field that is bound but not
    // cleared here keeps its view reachable from the activity after unbind.
    target.ivBackCopy = null;
    target.ivMoreCopy = null;
    target.rlTopLayout = null;
    target.banner = null;
    target.ivBack = null;
    target.ivMore = null;
    target.rlTopBarLayout = null;
    target.scrollView = null;
    target.tvPoint = null;
    target.tvCurrentPrice = null;
    target.tvOldPrice = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.tvCollectText = null;
    target.llCollectLayout = null;
    target.llGetQuanLayout = null;
    target.quanRecyclerView = null;
    target.llQuanLayout = null;
    target.llImagesLayout = null;
    target.llShopLayout = null;
    target.llChatLayout = null;
    target.btnBuy = null;
    target.rlBottomLayout = null;
    target.tvBannerIndex = null;
    target.flBaseLayout = null;
    target.llImageItemLayout = null;
    target.btnAddCar = null;
    target.ivShare = null;
    target.tvShareMoneyTipCount = null;
    target.llShareMoneyTipLayout = null;
    target.tvImageInfo = null;
    target.tvProductPriceAfterQuan = null;
    target.tvQuanPoint = null;
    target.tvProductQuanMoeny = null;
    target.llProductQuanMoneyLayout = null;
    target.tvProductQuanTitle = null;
    target.tvProductQuanTime = null;
    target.rlProductQuanLeft = null;
    target.tvProductQuanGet = null;
    target.rlProductQuanRight = null;
    target.llProductQuanLayout = null;
    target.tvGiftLeftTitle = null;
    target.ivGiftRightIcon = null;
    target.giftRecyclerView = null;
    target.rlGiftLayout = null;
    target.tvNewAllQuanTitle = null;
    target.ivNewAllQuanRightIcon = null;
    target.tvXRZXInfo = null;
    target.llXRZXQuanLayout = null;
    target.tvDPInfo = null;
    target.llDPQuanLayout = null;
    target.tvSPInfo = null;
    target.llSPQuanLayout = null;
    target.rlNewAllQuanLayout = null;
    target.tvShareCount = null;
    target.tvImageTextInfoTitle = null;
    target.tvXianGouCount = null;
    target.llXianGouLayout = null;
    target.tvHours = null;
    target.tvMinutes = null;
    target.tvSeconds = null;
    target.llCountDownTimeLayout = null;
    target.ivProductCar = null;

    // Dropping the target last releases the activity from this binding object and arms the check
    // above for any later call.
    this.target = null;
  }
}
