/*
 * Finds 27 views in a ServiceDetailActivity layout and writes them into the activity's fields, and
 * unbind() sets the same 27 fields back to null. It attaches no click listeners, so it keeps no
 * view of its own and unbind() only clears fields and target.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.CustomScrollView;
import com.zhy.autolayout.AutoLinearLayout;

public class ServiceDetailActivity_ViewBinding<T extends ServiceDetailActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind().
     */
    protected T target;

    /**
     * target is not final here because no listener captures it.
     */
    @UiThread
    public ServiceDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws during
        // construction, naming the field in the message.
        target.tv_photo_num = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tv_photo_num'", TextView.class);
        target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
        // Several fields differ from their ids, e.g. vp_guide goes to vpGuide and ll_position to
        // llPosition; the description strings carry the field names.
        target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
        // ll_back is bound only as a field, not to a method, so any click handling on it comes
        // from the activity's own code.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // findRequiredView checks no type, so view_divide is held as a plain View.
        target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
        // The cast to AutoLinearLayout means the layout must use that class for this id, and the
        // field must be declared as it or a supertype.
        target.ll_appointment_detail = Utils.findRequiredViewAsType(source, R.id.ll_appointment_detail, "field 'll_appointment_detail'", AutoLinearLayout.class);
        target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", AutoLinearLayout.class);
        target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tv_appointment_spread = Utils.findRequiredViewAsType(source, R.id.tv_appointment_spread, "field 'tv_appointment_spread'", TextView.class);
        target.rlv_photos = Utils.findRequiredViewAsType(source, R.id.rlv_photos, "field 'rlv_photos'", RecyclerView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.rlv_date = Utils.findRequiredViewAsType(source, R.id.rlv_date, "field 'rlv_date'", RecyclerView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_phototext_spread = Utils.findRequiredViewAsType(source, R.id.tv_phototext_spread, "field 'tv_phototext_spread'", TextView.class);
        target.iv_choose_date = Utils.findRequiredViewAsType(source, R.id.iv_choose_date, "field 'iv_choose_date'", ImageView.class);
        target.rlv_time = Utils.findRequiredViewAsType(source, R.id.rlv_time, "field 'rlv_time'", RecyclerView.class);
        target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", AutoLinearLayout.class);
        // et_content and tvLength are bound separately; this binder adds no text listener between
        // them.
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
        target.ll_sure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", AutoLinearLayout.class);
        target.ll_add_remark = Utils.findRequiredViewAsType(source, R.id.ll_add_remark, "field 'll_add_remark'", AutoLinearLayout.class);
        // btnSure is bound as a field only; no click is wired to it here.
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws here instead of re-clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field bound in the constructor is nulled here, so the two lists must be kept in
        // step when a view is added or removed.
        target.tv_photo_num = null;
        target.tv_service_content = null;
        target.vpGuide = null;
        target.scrollView = null;
        target.ll_back = null;
        target.tv_title = null;
        target.view_divide = null;
        target.ll_appointment_detail = null;
        target.llPosition = null;
        target.ivPosition = null;
        target.tvPosition = null;
        target.tv_appointment_spread = null;
        target.rlv_photos = null;
        target.time = null;
        target.tv_time = null;
        target.tv_date = null;
        target.rlv_date = null;
        target.rl_time = null;
        target.tv_phototext_spread = null;
        target.iv_choose_date = null;
        target.rlv_time = null;
        target.ll_mark = null;
        target.et_content = null;
        target.tvLength = null;
        target.ll_sure = null;
        target.ll_add_remark = null;
        target.btnSure = null;

        // Clearing target last is what makes a later unbind() fail at the guard.
        this.target = null;
    }
}
