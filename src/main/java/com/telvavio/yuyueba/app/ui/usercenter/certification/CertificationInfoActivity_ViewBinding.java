/*
 * Finds the seven views of the certification info screen in the bound root view and assigns them
 * to the activity's public fields. unbind nulls all seven fields and then the target.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class CertificationInfoActivity_ViewBinding<T extends CertificationInfoActivity> implements Unbinder {
    public T target;

    @UiThread
    public CertificationInfoActivity_ViewBinding(T target, View bind) {
        this.target = target;
        // Each lookup requires the id to exist in the layout with the stated widget type. The
        // quoted field name appears in the failure message.
        target.ivBack = Utils.findRequiredViewAsType(bind, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivFrontCart = Utils.findRequiredViewAsType(bind, R.id.ivFrontCart, "field 'ivFrontCart'", ImageView.class);
        target.ivBackCart = Utils.findRequiredViewAsType(bind, R.id.ivBackCart, "field 'ivBackCart'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(bind, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(bind, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(bind, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvTimeLong = Utils.findRequiredViewAsType(bind, R.id.tvTimeLong, "field 'tvTimeLong'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call throws instead of
        // clearing the fields a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivBack = null;
        target.ivFrontCart = null;
        target.ivBackCart = null;
        target.tvName = null;
        target.tvCardNumber = null;
        target.tvAddress = null;
        target.tvTimeLong = null;
        // The target is cleared last; this is what lets the null check above detect a second
        // unbind.
        this.target = null;
    }

}
