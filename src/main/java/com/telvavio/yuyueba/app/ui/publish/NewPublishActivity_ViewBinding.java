/*
 * Connects NewPublishActivity to its layout's views. The constructor finds each view by id under
 * the root view and stores it in the activity field of the same name, and unbind puts null back in
 * each field and then drops the binding's reference to the activity. The two calls pair up: one
 * construction, then at most one unbind, since a second unbind throws. Every field bound in the
 * constructor is also cleared in unbind, and any field added later needs a line in both places.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * T may be NewPublishActivity or a subclass; assignments only use fields inherited from
 * NewPublishActivity.
 */
public class NewPublishActivity_ViewBinding<T extends NewPublishActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to find the fields to clear and sets
   * it to null at the end.
   */
  public T target;

  /**
   * Annotated for the main thread, because it reads the view hierarchy under source.
   */
  @UiThread
  public NewPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, with the quoted field name in its
    // message, when the id is missing from source or the found view is not an instance of the
    // class given. The activity cannot end up half bound with some fields silently null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'recyclerImg'", RecyclerView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
    target.llLocationLayout = Utils.findRequiredViewAsType(source, R.id.llLocationLayout, "field 'llLocationLayout'", LinearLayout.class);
    target.ivPublishTagIcon = Utils.findRequiredViewAsType(source, R.id.ivPublishTagIcon, "field 'ivPublishTagIcon'", ImageView.class);
    target.recyclerTagView = Utils.findRequiredViewAsType(source, R.id.recyclerTagView, "field 'recyclerTagView'", RecyclerView.class);
    target.llSelectPublishTagLayout = Utils.findRequiredViewAsType(source, R.id.llSelectPublishTagLayout, "field 'llSelectPublishTagLayout'", LinearLayout.class);
    target.ivKeyBoardStatus = Utils.findRequiredViewAsType(source, R.id.ivKeyBoardStatus, "field 'ivKeyBoardStatus'", ImageView.class);
    target.ivPublishPhone = Utils.findRequiredViewAsType(source, R.id.ivPublishPhone, "field 'ivPublishPhone'", ImageView.class);
    target.ivPublishWeChat = Utils.findRequiredViewAsType(source, R.id.ivPublishWeChat, "field 'ivPublishWeChat'", ImageView.class);
    target.ivPublishLink = Utils.findRequiredViewAsType(source, R.id.ivPublishLink, "field 'ivPublishLink'", ImageView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.llSetTagLayout = Utils.findRequiredViewAsType(source, R.id.llSetTagLayout, "field 'llSetTagLayout'", LinearLayout.class);
    target.llPublishPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llPublishPhoneLayout, "field 'llPublishPhoneLayout'", LinearLayout.class);
    target.tvPublishTelephone = Utils.findRequiredViewAsType(source, R.id.tvPublishTelephone, "field 'tvPublishTelephone'", TextView.class);
    target.llPublishWeChatLayout = Utils.findRequiredViewAsType(source, R.id.llPublishWeChatLayout, "field 'llPublishWeChatLayout'", LinearLayout.class);
    target.tvPublishWeChat = Utils.findRequiredViewAsType(source, R.id.tvPublishWeChat, "field 'tvPublishWeChat'", TextView.class);
    target.llPublishLinkLayout = Utils.findRequiredViewAsType(source, R.id.llPublishLinkLayout, "field 'llPublishLinkLayout'", LinearLayout.class);
    target.tvPublishLink = Utils.findRequiredViewAsType(source, R.id.tvPublishLink, "field 'tvPublishLink'", TextView.class);
    // Switch here is android.widget.Switch; a layout that declares a different switch widget under
    // this id fails the type check at bind time.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", Switch.class);
    target.etYuanJia = Utils.findRequiredViewAsType(source, R.id.etYuanJia, "field 'etYuanJia'", EditText.class);
    target.etHuoDongJia = Utils.findRequiredViewAsType(source, R.id.etHuoDongJia, "field 'etHuoDongJia'", EditText.class);
    target.llIsBuyLayout = Utils.findRequiredViewAsType(source, R.id.llIsBuyLayout, "field 'llIsBuyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is null only after a completed earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these clears any activity code still holding a listener or callback that reads the
    // fields sees null, so such code must not run after unbind or must check for null.
    target.ivBack = null;
    target.btnPublish = null;
    target.etContent = null;
    target.recyclerImg = null;
    target.tvLocationName = null;
    target.llLocationLayout = null;
    target.ivPublishTagIcon = null;
    target.recyclerTagView = null;
    target.llSelectPublishTagLayout = null;
    target.ivKeyBoardStatus = null;
    target.ivPublishPhone = null;
    target.ivPublishWeChat = null;
    target.ivPublishLink = null;
    target.llBaseLayout = null;
    target.llSetTagLayout = null;
    target.llPublishPhoneLayout = null;
    target.tvPublishTelephone = null;
    target.llPublishWeChatLayout = null;
    target.tvPublishWeChat = null;
    target.llPublishLinkLayout = null;
    target.tvPublishLink = null;
    target.switchButton = null;
    target.etYuanJia = null;
    target.etHuoDongJia = null;
    target.llIsBuyLayout = null;

    // Cleared after the fields so the check above rejects later calls and the binding stops
    // referencing the activity.
    this.target = null;
  }
}
