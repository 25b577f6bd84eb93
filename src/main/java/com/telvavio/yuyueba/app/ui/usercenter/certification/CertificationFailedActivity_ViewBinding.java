/*
 * Finds the failed screen's re-upload button in the bound root view and assigns it to the
 * activity's field. unbind clears that field and the target, so a second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class CertificationFailedActivity_ViewBinding<T extends CertificationFailedActivity> implements Unbinder {
    public T target;

    @UiThread
    public CertificationFailedActivity_ViewBinding(T target, View bind) {
        this.target = target;
        // The lookup fails if the layout has no view with this id, or if that view is not a
        // Button. The quoted field name is used in the failure message.
        target.btnReUpLoad = Utils.findRequiredViewAsType(bind, R.id.btnReUpLoad, "field 'btnReUpLoad'", Button.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.btnReUpLoad = null;
        this.target = null;
    }

}
