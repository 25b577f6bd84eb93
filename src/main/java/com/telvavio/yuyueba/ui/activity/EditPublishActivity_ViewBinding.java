/*
 * Connects an EditPublishActivity to the views of its layout and later disconnects them. The
 * constructor looks up each view by resource id inside the given source view and stores it, with
 * its required type, in a field of the activity. unbind() sets those same fields back to null and
 * forgets the activity. After that, the binding cannot be used again.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * T is bounded by EditPublishActivity, so the same binding code serves that activity or any
 * subclass of it.
 */
public class EditPublishActivity_ViewBinding<T extends EditPublishActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind(); null here is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread; each lookup is a required one, so a missing id or a view of another
   * class makes construction fail instead of leaving a field null.
   */
  @UiThread
  public EditPublishActivity_ViewBinding(T target, View source) {
    // Stored before any lookup so that unbind() later knows which activity's fields to clear.
    this.target = target;

    // The quoted text such as "field 'editPublishBack'" only names the field in the failure
    // message when the view cannot be found or cast.
    target.editPublishBack = Utils.findRequiredViewAsType(source, R.id.edit_publish_back, "field 'editPublishBack'", ImageView.class);
    target.etPublishTitle = Utils.findRequiredViewAsType(source, R.id.et_publish_title, "field 'etPublishTitle'", EditText.class);
    target.publishCamera = Utils.findRequiredViewAsType(source, R.id.publish_camera, "field 'publishCamera'", ImageView.class);
    target.publishCategoryLayout = Utils.findRequiredViewAsType(source, R.id.publish_category_layout, "field 'publishCategoryLayout'", RelativeLayout.class);
    target.publishContactLayout = Utils.findRequiredViewAsType(source, R.id.publish_contact_layout, "field 'publishContactLayout'", RelativeLayout.class);
    target.publishOfficialWebsiteLayout = Utils.findRequiredViewAsType(source, R.id.publish_official_website_layout, "field 'publishOfficialWebsiteLayout'", RelativeLayout.class);
    target.etPublishCost = Utils.findRequiredViewAsType(source, R.id.et_publish_cost, "field 'etPublishCost'", EditText.class);
    target.publishAddCameraLayout = Utils.findRequiredViewAsType(source, R.id.publish_add_camera_layout, "field 'publishAddCameraLayout'", RelativeLayout.class);
    target.publishAddVoiceLayout = Utils.findRequiredViewAsType(source, R.id.publish_add_voice_layout, "field 'publishAddVoiceLayout'", RelativeLayout.class);
    target.publishAddDescribeLayout = Utils.findRequiredViewAsType(source, R.id.publish_add_describe_layout, "field 'publishAddDescribeLayout'", RelativeLayout.class);
    // Each yes/no pair of radio buttons is bound next to its enclosing RadioGroup, so the activity
    // can both check a single button and listen on the group.
    target.unchangeLocationButton = Utils.findRequiredViewAsType(source, R.id.unchange_location_button, "field 'unchangeLocationButton'", RadioButton.class);
    target.changeLocationButton = Utils.findRequiredViewAsType(source, R.id.change_location_button, "field 'changeLocationButton'", RadioButton.class);
    target.locationRadioGroup = Utils.findRequiredViewAsType(source, R.id.location_radio_group, "field 'locationRadioGroup'", RadioGroup.class);
    target.relatedAccountYes = Utils.findRequiredViewAsType(source, R.id.related_account_yes, "field 'relatedAccountYes'", RadioButton.class);
    target.relatedAccountNo = Utils.findRequiredViewAsType(source, R.id.related_account_no, "field 'relatedAccountNo'", RadioButton.class);
    target.relatedAccountRadioGroup = Utils.findRequiredViewAsType(source, R.id.related_account_radio_group, "field 'relatedAccountRadioGroup'", RadioGroup.class);
    target.ishaveSubscribeYes = Utils.findRequiredViewAsType(source, R.id.ishave_subscribe_yes, "field 'ishaveSubscribeYes'", RadioButton.class);
    target.ishaveSubscribeNo = Utils.findRequiredViewAsType(source, R.id.ishave_subscribe_no, "field 'ishaveSubscribeNo'", RadioButton.class);
    target.ishaveSubscribeRadioGroup = Utils.findRequiredViewAsType(source, R.id.ishave_subscribe_radio_group, "field 'ishaveSubscribeRadioGroup'", RadioGroup.class);
    target.ishaveVertifyYes = Utils.findRequiredViewAsType(source, R.id.ishave_vertify_yes, "field 'ishaveVertifyYes'", RadioButton.class);
    target.ishaveVertifyNo = Utils.findRequiredViewAsType(source, R.id.ishave_vertify_no, "field 'ishaveVertifyNo'", RadioButton.class);
    target.ishaveVertifyRadioGroup = Utils.findRequiredViewAsType(source, R.id.ishave_vertify_radio_group, "field 'ishaveVertifyRadioGroup'", RadioGroup.class);
    // The photo image and its ProgressBar are bound as separate fields, so the activity can show
    // one while the other loads.
    target.getPhotoImage = Utils.findRequiredViewAsType(source, R.id.get_photo_image, "field 'getPhotoImage'", ImageView.class);
    target.getPhotoImageLoading = Utils.findRequiredViewAsType(source, R.id.get_photo_image_loading, "field 'getPhotoImageLoading'", ProgressBar.class);
    target.btnAddContact = Utils.findRequiredViewAsType(source, R.id.btn_add_contact, "field 'btnAddContact'", Button.class);
    target.btnAddSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_add_subscribe, "field 'btnAddSubscribe'", Button.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides it has to call this version so these fields
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, fails here rather than quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the view hierarchy, so the
    // views are not kept alive through the activity after teardown.
    target.editPublishBack = null;
    target.etPublishTitle = null;
    target.publishCamera = null;
    target.publishCategoryLayout = null;
    target.publishContactLayout = null;
    target.publishOfficialWebsiteLayout = null;
    target.etPublishCost = null;
    target.publishAddCameraLayout = null;
    target.publishAddVoiceLayout = null;
    target.publishAddDescribeLayout = null;
    target.unchangeLocationButton = null;
    target.changeLocationButton = null;
    target.locationRadioGroup = null;
    target.relatedAccountYes = null;
    target.relatedAccountNo = null;
    target.relatedAccountRadioGroup = null;
    target.ishaveSubscribeYes = null;
    target.ishaveSubscribeNo = null;
    target.ishaveSubscribeRadioGroup = null;
    target.ishaveVertifyYes = null;
    target.ishaveVertifyNo = null;
    target.ishaveVertifyRadioGroup = null;
    target.getPhotoImage = null;
    target.getPhotoImageLoading = null;
    target.btnAddContact = null;
    target.btnAddSubscribe = null;
    target.btnPublish = null;

    // Clearing the target last makes any later unbind() call hit the guard above.
    this.target = null;
  }
}
