/*
 * Binds and clears the nine annotated view fields of a PublishHomeActivity for ButterKnife. The
 * constructor looks each field's view up by id in the given source view and casts it to the
 * field's type. unbind sets those fields back to null and clears the target, after which a second
 * unbind throws.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PublishHomeActivity_ViewBinding<T extends PublishHomeActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
     * already cleared.
     */
    public T target;

    @UiThread
    public PublishHomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message when the id is
        // absent from source or the view has another type, so a layout mismatch surfaces here
        // rather than as a null field later.
        target.llPublishTeach = Utils.findRequiredViewAsType(source, R.id.llPublishTeach, "field 'llPublishTeach'", LinearLayout.class);
        target.llGreenHandTeach = Utils.findRequiredViewAsType(source, R.id.llGreenHandTeach, "field 'llGreenHandTeach'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.recyclerViewPublishType = Utils.findRequiredViewAsType(source, R.id.recyclerViewPublishType, "field 'recyclerViewPublishType'", RecyclerView.class);
        target.rlPublishLinkLayout = Utils.findRequiredViewAsType(source, R.id.rlPublishLinkLayout, "field 'rlPublishLinkLayout'", RelativeLayout.class);
        target.ivPublishProduct = Utils.findRequiredViewAsType(source, R.id.ivPublishProduct, "field 'ivPublishProduct'", ImageView.class);
        target.rlPublishProductLayout = Utils.findRequiredViewAsType(source, R.id.rlPublishProductLayout, "field 'rlPublishProductLayout'", RelativeLayout.class);
        target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llPublishTeach = null;
        target.llGreenHandTeach = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.recyclerViewPublishType = null;
        target.rlPublishLinkLayout = null;
        target.ivPublishProduct = null;
        target.rlPublishProductLayout = null;
        target.llBaseLayout = null;

        this.target = null;
    }
}
