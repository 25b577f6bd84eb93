/*
 * Connects an activity's view fields to views inside a given root view and later disconnects them,
 * following the ButterKnife Unbinder contract. The constructor looks up each field's view by
 * resource ID and checked type and writes it straight into the target's fields. unbind sets the
 * same fields back to null and drops the target. The calls must come in that order, once each:
 * construct, use the fields, then unbind once, since a second unbind is rejected.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets one binding serve InfoPublishActivity or any subclass, while the fields
 * written stay those declared on InfoPublishActivity; each must be accessible from this package
 * because it is assigned directly.
 */
public class InfoPublishActivity_ViewBinding<T extends InfoPublishActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats a null value as proof that the
   * bindings were already cleared.
   */
  public T target;

  /**
   * Must run on the main thread, and only after the layout has been inflated into source, so every
   * ID below can be found beneath it.
   */
  @UiThread
  public InfoPublishActivity_ViewBinding(T target, View source) {
    // Stored before any lookup; if a lookup below throws, the constructor fails and this binding
    // object is never handed back.
    this.target = target;

    // Each lookup searches source for the ID and casts the view to the given class. A missing ID,
    // or a view that is not that class or a subclass, makes ButterKnife throw an
    // IllegalStateException whose message includes the quoted field description. That text serves
    // only the message. Fields assigned before the failing line keep their views.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // RecyclerView fields receive only the view; the binding attaches no adapter or layout
    // manager.
    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'recyclerImg'", RecyclerView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
    target.llLocationLayout = Utils.findRequiredViewAsType(source, R.id.llLocationLayout, "field 'llLocationLayout'", LinearLayout.class);
    target.ivShowLocation = Utils.findRequiredViewAsType(source, R.id.ivShowLocation, "field 'ivShowLocation'", ImageView.class);
    target.tvShowLocation = Utils.findRequiredViewAsType(source, R.id.tvShowLocation, "field 'tvShowLocation'", TextView.class);
    target.llShowLocationLayout = Utils.findRequiredViewAsType(source, R.id.llShowLocationLayout, "field 'llShowLocationLayout'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.recyclerTagView = Utils.findRequiredViewAsType(source, R.id.recyclerTagView, "field 'recyclerTagView'", RecyclerView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerViewPublishType = Utils.findRequiredViewAsType(source, R.id.recyclerViewPublishType, "field 'recyclerViewPublishType'", RecyclerView.class);
    // The remaining lookups follow the same required, typed pattern. Line order only decides which
    // fields are already set if one lookup fails.
    target.rlSelectTouFangLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectTouFangLayout, "field 'rlSelectTouFangLayout'", RelativeLayout.class);
    target.tvTouFangInfo = Utils.findRequiredViewAsType(source, R.id.tvTouFangInfo, "field 'tvTouFangInfo'", TextView.class);
    target.ivClearTouFang = Utils.findRequiredViewAsType(source, R.id.ivClearTouFang, "field 'ivClearTouFang'", ImageView.class);
    target.rlTouFangContentLayout = Utils.findRequiredViewAsType(source, R.id.rlTouFangContentLayout, "field 'rlTouFangContentLayout'", RelativeLayout.class);
    target.rlInputLinkLayout = Utils.findRequiredViewAsType(source, R.id.rlInputLinkLayout, "field 'rlInputLinkLayout'", RelativeLayout.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.ivClearLink1 = Utils.findRequiredViewAsType(source, R.id.ivClearLink1, "field 'ivClearLink1'", ImageView.class);
    target.rlLinkContentLayout = Utils.findRequiredViewAsType(source, R.id.rlLinkContentLayout, "field 'rlLinkContentLayout'", RelativeLayout.class);
    target.ivLinkImage = Utils.findRequiredViewAsType(source, R.id.ivLinkImage, "field 'ivLinkImage'", ImageView.class);
    target.tvLinkName = Utils.findRequiredViewAsType(source, R.id.tvLinkName, "field 'tvLinkName'", TextView.class);
    target.tvLinkUrl = Utils.findRequiredViewAsType(source, R.id.tvLinkUrl, "field 'tvLinkUrl'", TextView.class);
    target.ivClearLink2 = Utils.findRequiredViewAsType(source, R.id.ivClearLink2, "field 'ivClearLink2'", ImageView.class);
    target.rlLinkInfoWithImageLayout = Utils.findRequiredViewAsType(source, R.id.rlLinkInfoWithImageLayout, "field 'rlLinkInfoWithImageLayout'", RelativeLayout.class);
    target.rlSelectProductLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectProductLayout, "field 'rlSelectProductLayout'", RelativeLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.ivClearProduct = Utils.findRequiredViewAsType(source, R.id.ivClearProduct, "field 'ivClearProduct'", ImageView.class);
    target.rlProductInfoLayout = Utils.findRequiredViewAsType(source, R.id.rlProductInfoLayout, "field 'rlProductInfoLayout'", RelativeLayout.class);
    // FrameLayout and RelativeLayout fields need that exact container class or a subclass in the
    // layout, so changing the container tag also means changing the field's declared type.
    target.flTagLayout = Utils.findRequiredViewAsType(source, R.id.flTagLayout, "field 'flTagLayout'", FrameLayout.class);
    target.rlBindProductTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlBindProductTitleLayout, "field 'rlBindProductTitleLayout'", RelativeLayout.class);
    target.flBindProductContentLayout = Utils.findRequiredViewAsType(source, R.id.flBindProductContentLayout, "field 'flBindProductContentLayout'", FrameLayout.class);
    target.etWeChat = Utils.findRequiredViewAsType(source, R.id.etWeChat, "field 'etWeChat'", EditText.class);
    target.ivClearWeChat = Utils.findRequiredViewAsType(source, R.id.ivClearWeChat, "field 'ivClearWeChat'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.ivClearPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ivClearPhoneNumber, "field 'ivClearPhoneNumber'", ImageView.class);
    target.etTipButtonText = Utils.findRequiredViewAsType(source, R.id.etTipButtonText, "field 'etTipButtonText'", EditText.class);
    target.ivClearTipText = Utils.findRequiredViewAsType(source, R.id.ivClearTipText, "field 'ivClearTipText'", ImageView.class);
    target.tvTipButtonTextContent1 = Utils.findRequiredViewAsType(source, R.id.tvTipButtonTextContent1, "field 'tvTipButtonTextContent1'", TextView.class);
    target.tvTipButtonTextContent2 = Utils.findRequiredViewAsType(source, R.id.tvTipButtonTextContent2, "field 'tvTipButtonTextContent2'", TextView.class);
    target.tvTipButtonTextContent3 = Utils.findRequiredViewAsType(source, R.id.tvTipButtonTextContent3, "field 'tvTipButtonTextContent3'", TextView.class);
  }

  /**
   * CallSuper obliges any overriding subclass to call this version, or these fields would stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing, so callers
    // must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields the constructor set, so the activity no longer holds its views;
    // reading any of them afterwards yields null.
    target.etContent = null;
    target.recyclerImg = null;
    target.tvLocationName = null;
    target.llLocationLayout = null;
    target.ivShowLocation = null;
    target.tvShowLocation = null;
    target.llShowLocationLayout = null;
    target.etTitle = null;
    target.recyclerTagView = null;
    target.btnPublish = null;
    target.llBaseLayout = null;
    target.ivBack = null;
    target.recyclerViewPublishType = null;
    target.rlSelectTouFangLayout = null;
    target.tvTouFangInfo = null;
    target.ivClearTouFang = null;
    target.rlTouFangContentLayout = null;
    target.rlInputLinkLayout = null;
    target.tvLink = null;
    target.ivClearLink1 = null;
    target.rlLinkContentLayout = null;
    target.ivLinkImage = null;
    target.tvLinkName = null;
    target.tvLinkUrl = null;
    target.ivClearLink2 = null;
    target.rlLinkInfoWithImageLayout = null;
    target.rlSelectProductLayout = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.ivClearProduct = null;
    target.rlProductInfoLayout = null;
    target.flTagLayout = null;
    target.rlBindProductTitleLayout = null;
    target.flBindProductContentLayout = null;
    target.etWeChat = null;
    target.ivClearWeChat = null;
    target.etPhoneNumber = null;
    target.ivClearPhoneNumber = null;
    target.etTipButtonText = null;
    target.ivClearTipText = null;
    target.tvTipButtonTextContent1 = null;
    target.tvTipButtonTextContent2 = null;
    target.tvTipButtonTextContent3 = null;

    // Dropping the reference last releases the activity and arms the null check above against a
    // repeated call.
    this.target = null;
  }
}
