/*
 * Binds fourteen views of a ShopCertificationActivity to its fields by id through ButterKnife, and
 * clears them again on unbind. Ten of them form five pairs of ImageViews, each an ivAdd view with
 * its matching picture view. The rest are a back icon, a top tip text, an apply button and its
 * layout. Construction fills the fields on the UI thread, and unbind empties them once.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ShopCertificationActivity_ViewBinding<T extends ShopCertificationActivity> implements Unbinder {
  /**
   * Held between construction and unbind; null afterwards, which unbind uses to reject a second
   * call.
   */
  public T target;

  @UiThread
  public ShopCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the field from the quoted description. Fields assigned before a failing
    // lookup stay set on the target.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.ivAddYyzzPic = Utils.findRequiredViewAsType(source, R.id.ivAddYyzzPic, "field 'ivAddYyzzPic'", ImageView.class);
    target.ivYyzzPic = Utils.findRequiredViewAsType(source, R.id.ivYyzzPic, "field 'ivYyzzPic'", ImageView.class);
    target.ivAddShopOutSidePic = Utils.findRequiredViewAsType(source, R.id.ivAddShopOutSidePic, "field 'ivAddShopOutSidePic'", ImageView.class);
    target.ivShopOutSidePic = Utils.findRequiredViewAsType(source, R.id.ivShopOutSidePic, "field 'ivShopOutSidePic'", ImageView.class);
    target.ivAddShopInSidePic = Utils.findRequiredViewAsType(source, R.id.ivAddShopInSidePic, "field 'ivAddShopInSidePic'", ImageView.class);
    target.ivShopInSidePic = Utils.findRequiredViewAsType(source, R.id.ivShopInSidePic, "field 'ivShopInSidePic'", ImageView.class);
    target.ivAddCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivAddCardFrontPic, "field 'ivAddCardFrontPic'", ImageView.class);
    target.ivCardFrontPic = Utils.findRequiredViewAsType(source, R.id.ivCardFrontPic, "field 'ivCardFrontPic'", ImageView.class);
    target.ivAddCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivAddCardBackPic, "field 'ivAddCardBackPic'", ImageView.class);
    target.ivCardBackPic = Utils.findRequiredViewAsType(source, R.id.ivCardBackPic, "field 'ivCardBackPic'", ImageView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this check, a second call would fail with a NullPointerException on the first field
    // write rather than this clearer message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTopTip = null;
    target.ivAddYyzzPic = null;
    target.ivYyzzPic = null;
    target.ivAddShopOutSidePic = null;
    target.ivShopOutSidePic = null;
    target.ivAddShopInSidePic = null;
    target.ivShopInSidePic = null;
    target.ivAddCardFrontPic = null;
    target.ivCardFrontPic = null;
    target.ivAddCardBackPic = null;
    target.ivCardBackPic = null;
    target.btnApply = null;
    target.llButtonLayout = null;

    // Dropping the reference lets the activity be collected even while this binding object is
    // still held, and arms the check above.
    this.target = null;
  }
}
