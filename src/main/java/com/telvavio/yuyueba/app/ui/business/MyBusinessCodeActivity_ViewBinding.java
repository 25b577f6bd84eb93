/*
 * Binds the activity's eleven annotated view fields by id when constructed with the activity and
 * its root view, and clears them all in unbind. Each lookup goes through findRequiredViewAsType,
 * which throws an exception naming the field when the id is missing from the layout or the view
 * has another type. The binding holds the target only until unbind, after which a second unbind
 * throws.
 */
package com.telvavio.yuyueba.app.ui.business;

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

public class MyBusinessCodeActivity_ViewBinding<T extends MyBusinessCodeActivity> implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
     */
    public T target;

    @UiThread
    public MyBusinessCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is used only in the error message when the view is absent
        // or of the wrong type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivShopImage = Utils.findRequiredViewAsType(source, R.id.ivShopImage, "field 'ivShopImage'", ImageView.class);
        target.ivCodeImg = Utils.findRequiredViewAsType(source, R.id.ivCodeImg, "field 'ivCodeImg'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
        target.llShareLayout = Utils.findRequiredViewAsType(source, R.id.llShareLayout, "field 'llShareLayout'", LinearLayout.class);
        target.ivShopImage2 = Utils.findRequiredViewAsType(source, R.id.ivShopImage2, "field 'ivShopImage2'", ImageView.class);
        target.tvShopName2 = Utils.findRequiredViewAsType(source, R.id.tvShopName2, "field 'tvShopName2'", TextView.class);
        target.ivCodeImg2 = Utils.findRequiredViewAsType(source, R.id.ivCodeImg2, "field 'ivCodeImg2'", ImageView.class);
        target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise work on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.ivShopImage = null;
        target.ivCodeImg = null;
        target.tvShopName = null;
        target.btnSave = null;
        target.btnShare = null;
        target.llShareLayout = null;
        target.ivShopImage2 = null;
        target.tvShopName2 = null;
        target.ivCodeImg2 = null;
        target.llBaseLayout = null;

        // Dropping the reference means this binding no longer keeps the activity reachable.
        this.target = null;
    }

}
