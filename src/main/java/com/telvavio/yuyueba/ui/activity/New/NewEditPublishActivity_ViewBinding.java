/*
 * Connects the fields of a NewEditPublishActivity to the views of its inflated layout, and later
 * releases them. The constructor looks up each view by resource id under the given root view and
 * stores it, typed, in the matching field of the target. unbind sets those same fields back to
 * null and drops the target reference. Calls must come in that order, and unbind succeeds once per
 * instance: a second call finds the target already cleared and throws. The activity may use these
 * view fields only between binding and unbinding.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.MyListView;

/**
 * The bound type is T rather than NewEditPublishActivity itself, so one binding can serve
 * subclasses of the activity. Every field is assigned directly from this class in the same
 * package, so none of them can be private in the activity.
 */
public class NewEditPublishActivity_ViewBinding<T extends NewEditPublishActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind, which sets it to null. That null is the
   * marker unbind checks to detect a second call.
   */
  protected T target;

  /**
   * Every lookup below is required. Utils.findRequiredViewAsType throws IllegalStateException if
   * the id is missing under source or if the found view is not an instance of the given class. Its
   * error message uses the quoted field description. So a layout change that drops or retypes any
   * of these ids fails here, at bind time, instead of leaving a null field for later code.
   */
  @UiThread
  public NewEditPublishActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup so unbind can later reach the same activity to clear
    // its fields.
    this.target = target;

    // Each class argument must match the element declared in the layout, or be a superclass of it.
    // For example, a FrameLayout under ll_back would make this lookup throw, even though the
    // field's name says nothing about the type.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.etPublishTitle = Utils.findRequiredViewAsType(source, R.id.et_publish_title, "field 'etPublishTitle'", EditText.class);
    target.publishCamera = Utils.findRequiredViewAsType(source, R.id.publish_camera, "field 'publishCamera'", ImageView.class);
    target.publishCategoryLayout = Utils.findRequiredViewAsType(source, R.id.publish_category_layout, "field 'publishCategoryLayout'", RelativeLayout.class);
    target.publishContactLayout = Utils.findRequiredViewAsType(source, R.id.publish_contact_layout, "field 'publishContactLayout'", RelativeLayout.class);
    target.publishOfficialWebsiteLayout = Utils.findRequiredViewAsType(source, R.id.publish_official_website_layout, "field 'publishOfficialWebsiteLayout'", RelativeLayout.class);
    target.etPublishCost = Utils.findRequiredViewAsType(source, R.id.et_publish_cost, "field 'etPublishCost'", EditText.class);
    target.publishAddCameraLayout = Utils.findRequiredViewAsType(source, R.id.publish_add_camera_layout, "field 'publishAddCameraLayout'", RelativeLayout.class);
    target.publishAddVoiceLayout = Utils.findRequiredViewAsType(source, R.id.publish_add_voice_layout, "field 'publishAddVoiceLayout'", RelativeLayout.class);
    target.publishAddDescribeLayout = Utils.findRequiredViewAsType(source, R.id.publish_add_describe_layout, "field 'publishAddDescribeLayout'", RelativeLayout.class);
    // The three location buttons and their RadioGroup are bound as separate fields. The layout
    // must therefore contain both the group and each button id, not just the group.
    target.unchangeLocationButton = Utils.findRequiredViewAsType(source, R.id.unchange_location_button, "field 'unchangeLocationButton'", RadioButton.class);
    target.changeLocationButton = Utils.findRequiredViewAsType(source, R.id.change_location_button, "field 'changeLocationButton'", RadioButton.class);
    target.hideLocationButton = Utils.findRequiredViewAsType(source, R.id.hide_location_button, "field 'hideLocationButton'", RadioButton.class);
    target.locationRadioGroup = Utils.findRequiredViewAsType(source, R.id.location_radio_group, "field 'locationRadioGroup'", RadioGroup.class);
    // Each yes/no pair below is bound alongside its own RadioGroup, using the same pattern as the
    // location choices. The activity can read a choice either from the group or from the
    // individual buttons.
    target.relatedAccountYes = Utils.findRequiredViewAsType(source, R.id.related_account_yes, "field 'relatedAccountYes'", RadioButton.class);
    target.relatedAccountNo = Utils.findRequiredViewAsType(source, R.id.related_account_no, "field 'relatedAccountNo'", RadioButton.class);
    target.relatedAccountRadioGroup = Utils.findRequiredViewAsType(source, R.id.related_account_radio_group, "field 'relatedAccountRadioGroup'", RadioGroup.class);
    target.ishaveSubscribeYes = Utils.findRequiredViewAsType(source, R.id.ishave_subscribe_yes, "field 'ishaveSubscribeYes'", RadioButton.class);
    target.ishaveSubscribeNo = Utils.findRequiredViewAsType(source, R.id.ishave_subscribe_no, "field 'ishaveSubscribeNo'", RadioButton.class);
    target.ishaveSubscribeRadioGroup = Utils.findRequiredViewAsType(source, R.id.ishave_subscribe_radio_group, "field 'ishaveSubscribeRadioGroup'", RadioGroup.class);
    target.ishaveVertifyYes = Utils.findRequiredViewAsType(source, R.id.ishave_vertify_yes, "field 'ishaveVertifyYes'", RadioButton.class);
    target.ishaveVertifyNo = Utils.findRequiredViewAsType(source, R.id.ishave_vertify_no, "field 'ishaveVertifyNo'", RadioButton.class);
    target.ishaveVertifyRadioGroup = Utils.findRequiredViewAsType(source, R.id.ishave_vertify_radio_group, "field 'ishaveVertifyRadioGroup'", RadioGroup.class);
    target.getPhotoImage = Utils.findRequiredViewAsType(source, R.id.get_photo_image, "field 'getPhotoImage'", ImageView.class);
    target.getPhotoImageLoading = Utils.findRequiredViewAsType(source, R.id.get_photo_image_loading, "field 'getPhotoImageLoading'", ProgressBar.class);
    target.btnAddContact = Utils.findRequiredViewAsType(source, R.id.btn_add_contact, "field 'btnAddContact'", Button.class);
    target.btnAddSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_add_subscribe, "field 'btnAddSubscribe'", Button.class);
    // btnPublish is cast to TextView, so any TextView subclass in the layout passes. A Button
    // would pass too, because Button extends TextView.
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    target.ll_replace_image = Utils.findRequiredViewAsType(source, R.id.ll_replace_image, "field 'll_replace_image'", LinearLayout.class);
    target.iv_publish_image = Utils.findRequiredViewAsType(source, R.id.iv_publish_image, "field 'iv_publish_image'", ImageView.class);
    target.ll_bg_publish = Utils.findRequiredViewAsType(source, R.id.ll_bg_publish, "field 'll_bg_publish'", RelativeLayout.class);
    target.rl_publish_title = Utils.findRequiredViewAsType(source, R.id.rl_publish_title, "field 'rl_publish_title'", RelativeLayout.class);
    // This RecyclerView is the support library class imported above. A layout that declares the
    // AndroidX RecyclerView instead would fail the type check.
    target.recy_fenlei = Utils.findRequiredViewAsType(source, R.id.recy_fenlei, "field 'recy_fenlei'", RecyclerView.class);
    target.tv_fenlei_more = Utils.findRequiredViewAsType(source, R.id.tv_fenlei_more, "field 'tv_fenlei_more'", TextView.class);
    target.list_fenlei = Utils.findRequiredViewAsType(source, R.id.list_fenlei, "field 'list_fenlei'", RelativeLayout.class);
    target.rl_details_layout = Utils.findRequiredViewAsType(source, R.id.rl_details_layout, "field 'rl_details_layout'", RelativeLayout.class);
    target.publish_back = Utils.findRequiredViewAsType(source, R.id.publish_back, "field 'publish_back'", ImageView.class);
    target.iv_title_add = Utils.findRequiredViewAsType(source, R.id.iv_title_add, "field 'iv_title_add'", ImageView.class);
    target.title_content = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title_content'", TextView.class);
    target.ll_contacts = Utils.findRequiredViewAsType(source, R.id.ll_contacts, "field 'll_contacts'", LinearLayout.class);
    target.rl_telephone = Utils.findRequiredViewAsType(source, R.id.rl_telephone, "field 'rl_telephone'", RelativeLayout.class);
    target.tv_telephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
    target.rl_qq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.rl_wx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.position_content = Utils.findRequiredViewAsType(source, R.id.position_content, "field 'position_content'", TextView.class);
    target.iv_position_add = Utils.findRequiredViewAsType(source, R.id.iv_position_add, "field 'iv_position_add'", ImageView.class);
    // MyListView is a custom view class. The layout must declare that class, or a subclass of it,
    // for list_camera, list_offical, list_service and newListService, or binding throws.
    target.list_camera = Utils.findRequiredViewAsType(source, R.id.list_camera, "field 'list_camera'", MyListView.class);
    target.list_offical = Utils.findRequiredViewAsType(source, R.id.list_offical, "field 'list_offical'", MyListView.class);
    target.rl_add_contact = Utils.findRequiredViewAsType(source, R.id.rl_add_contact, "field 'rl_add_contact'", RelativeLayout.class);
    target.iv_fenlei = Utils.findRequiredViewAsType(source, R.id.iv_fenlei, "field 'iv_fenlei'", ImageView.class);
    target.rl_publish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'rl_publish'", RelativeLayout.class);
    target.recy_photo = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'recy_photo'", RecyclerView.class);
    target.tv_detail_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tv_detail_content'", TextView.class);
    target.ll_detail_content = Utils.findRequiredViewAsType(source, R.id.ll_detail_content, "field 'll_detail_content'", LinearLayout.class);
    target.list_service = Utils.findRequiredViewAsType(source, R.id.list_service, "field 'list_service'", MyListView.class);
    // rl_draft is cast to LinearLayout despite its prefix, so the layout element for this id has
    // to be a LinearLayout.
    target.rl_draft = Utils.findRequiredViewAsType(source, R.id.rl_draft, "field 'rl_draft'", LinearLayout.class);
    // If any lookup throws, the constructor stops at that point. Fields assigned before it stay
    // set, and target has already been stored.
    target.newListService = Utils.findRequiredViewAsType(source, R.id.newListService, "field 'newListService'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local once. The null check and all of the clearing below then act
    // on the same activity reference.
    T target = this.target;
    // Calling unbind a second time on the same instance lands here, because the first call cleared
    // target. The caller must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is set back to null, in the same order. After this,
    // the activity no longer references the layout's views through these fields. Any later use of
    // one of them in the activity gets a NullPointerException.
    target.ll_back = null;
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
    target.hideLocationButton = null;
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
    target.ll_replace_image = null;
    target.iv_publish_image = null;
    target.ll_bg_publish = null;
    target.rl_publish_title = null;
    target.recy_fenlei = null;
    target.tv_fenlei_more = null;
    target.list_fenlei = null;
    target.rl_details_layout = null;
    target.publish_back = null;
    target.iv_title_add = null;
    target.title_content = null;
    target.ll_contacts = null;
    target.rl_telephone = null;
    target.tv_telephone = null;
    target.rl_qq = null;
    target.tv_qq = null;
    target.rl_wx = null;
    target.tv_wx = null;
    target.rl_phone = null;
    target.tv_phone = null;
    target.position_content = null;
    target.iv_position_add = null;
    target.list_camera = null;
    target.list_offical = null;
    target.rl_add_contact = null;
    target.iv_fenlei = null;
    target.rl_publish = null;
    target.recy_photo = null;
    target.tv_detail_content = null;
    target.ll_detail_content = null;
    target.list_service = null;
    target.rl_draft = null;
    target.newListService = null;

    // Cleared only after every field is nulled, so the guard above rejects any later call to
    // unbind.
    this.target = null;
  }
}
