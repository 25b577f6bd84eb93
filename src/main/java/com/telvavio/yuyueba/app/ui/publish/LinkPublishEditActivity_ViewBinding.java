/*
 * Connects LinkPublishEditActivity to the views of its inflated layout. The constructor looks up
 * each view by id under the given root and writes it into the matching activity field, and unbind
 * writes null back into every one of those fields. Between the two calls the binding holds the
 * activity in target, so unbind must come after construction and may run only once. Because the
 * fields are assigned directly, each one named here must exist on the activity and be assignable
 * from this package, or the class does not compile.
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
 * T allows a subclass of LinkPublishEditActivity as the target; every assignment reaches only
 * fields that T inherits from LinkPublishEditActivity, so one binding class serves the whole
 * hierarchy.
 */
public class LinkPublishEditActivity_ViewBinding<T extends LinkPublishEditActivity> implements Unbinder {
  /**
   * Set in the constructor and held until unbind sets it back to null; that null is the only
   * signal unbind uses to reject a repeat call.
   */
  public T target;

  /**
   * Must be called on the main thread. source is the root whose subtree must contain every id
   * bound below; an id missing from the layout file used for this activity fails here.
   */
  @UiThread
  public LinkPublishEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType searches source for the id and casts the view to the class
    // given. It throws IllegalStateException when the id is absent or the view has another type,
    // and the quoted text names the field in that message. A layout mismatch therefore fails at
    // bind time instead of surfacing later as a null field.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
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
    // Each lookup is independent of the others, so the order of these statements does not change
    // the result; a new field can go anywhere in the list as long as unbind clears it too.
    target.rlSelectTouFangLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectTouFangLayout, "field 'rlSelectTouFangLayout'", RelativeLayout.class);
    target.tvTouFangInfo = Utils.findRequiredViewAsType(source, R.id.tvTouFangInfo, "field 'tvTouFangInfo'", TextView.class);
    target.ivClearTouFang = Utils.findRequiredViewAsType(source, R.id.ivClearTouFang, "field 'ivClearTouFang'", ImageView.class);
    target.rlTouFangContentLayout = Utils.findRequiredViewAsType(source, R.id.rlTouFangContentLayout, "field 'rlTouFangContentLayout'", RelativeLayout.class);
    target.rlSelectProductLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectProductLayout, "field 'rlSelectProductLayout'", RelativeLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.ivClearProduct = Utils.findRequiredViewAsType(source, R.id.ivClearProduct, "field 'ivClearProduct'", ImageView.class);
    target.rlProductInfoLayout = Utils.findRequiredViewAsType(source, R.id.rlProductInfoLayout, "field 'rlProductInfoLayout'", RelativeLayout.class);
    target.flTagLayout = Utils.findRequiredViewAsType(source, R.id.flTagLayout, "field 'flTagLayout'", FrameLayout.class);
    target.rlBindProductTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlBindProductTitleLayout, "field 'rlBindProductTitleLayout'", RelativeLayout.class);
    target.flBindProductContentLayout = Utils.findRequiredViewAsType(source, R.id.flBindProductContentLayout, "field 'flBindProductContentLayout'", FrameLayout.class);
    target.rlSelectTypeLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectTypeLayout, "field 'rlSelectTypeLayout'", RelativeLayout.class);
    target.tvTypeInfo = Utils.findRequiredViewAsType(source, R.id.tvTypeInfo, "field 'tvTypeInfo'", TextView.class);
    target.ivClearType = Utils.findRequiredViewAsType(source, R.id.ivClearType, "field 'ivClearType'", ImageView.class);
    target.rlTypeContentLayout = Utils.findRequiredViewAsType(source, R.id.rlTypeContentLayout, "field 'rlTypeContentLayout'", RelativeLayout.class);
    // Views of the same class are told apart only by id, so the EditText bound here and the one
    // bound two lines below must carry different ids in the layout, or both fields would point to
    // one view.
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call ends here with IllegalStateException, because the last step of the first call
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field removes the activity's references to its old view tree, so those views
    // are not kept alive through the activity. Activity code that reads any of these fields after
    // unbind gets null, so such reads must check for it or run before unbind.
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
    target.rlSelectTouFangLayout = null;
    target.tvTouFangInfo = null;
    target.ivClearTouFang = null;
    target.rlTouFangContentLayout = null;
    target.rlSelectProductLayout = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.ivClearProduct = null;
    target.rlProductInfoLayout = null;
    target.flTagLayout = null;
    target.rlBindProductTitleLayout = null;
    target.flBindProductContentLayout = null;
    target.rlSelectTypeLayout = null;
    target.tvTypeInfo = null;
    target.ivClearType = null;
    target.rlTypeContentLayout = null;
    target.etWeChat = null;
    target.ivClearWeChat = null;
    target.etPhoneNumber = null;
    target.ivClearPhoneNumber = null;
    target.etTipButtonText = null;
    target.ivClearTipText = null;
    target.tvTipButtonTextContent1 = null;
    target.tvTipButtonTextContent2 = null;
    target.tvTipButtonTextContent3 = null;

    // Done last, after every field is cleared; it drops the binding's own hold on the activity and
    // arms the check at the top against a repeat call.
    this.target = null;
  }
}
