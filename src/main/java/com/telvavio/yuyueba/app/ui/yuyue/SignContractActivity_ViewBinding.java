/*
 * Wires the sign-contract screen's views into fields of a SignContractActivity. The constructor
 * looks up each view under the given source by resource id and stores it on the target, and unbind
 * nulls those same fields and drops the target reference. Both methods share the target field, so
 * unbind must follow construction and may run only once.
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
import com.telvavio.yuyueba.app.widget.SignatureView;

public class SignContractActivity_ViewBinding<T extends SignContractActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the same activity; it is set to null after unbinding, which is how
     * a repeated unbind is detected.
     */
    public T target;

    @UiThread
    public SignContractActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: the Butterknife helper fails with an error naming the quoted
        // field if the id is absent under source or the view is not of the given class.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvReSign = Utils.findRequiredViewAsType(source, R.id.tvReSign, "field 'tvReSign'", TextView.class);
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
        target.tvHeTongTitle = Utils.findRequiredViewAsType(source, R.id.tvHeTongTitle, "field 'tvHeTongTitle'", TextView.class);
        target.ivLastImage = Utils.findRequiredViewAsType(source, R.id.ivLastImage, "field 'ivLastImage'", ImageView.class);
        target.ivUserSignTextImage = Utils.findRequiredViewAsType(source, R.id.ivUserSignTextImage, "field 'ivUserSignTextImage'", ImageView.class);
        target.tvClearSignText = Utils.findRequiredViewAsType(source, R.id.tvClearSignText, "field 'tvClearSignText'", TextView.class);
        target.llSignTextLayout = Utils.findRequiredViewAsType(source, R.id.llSignTextLayout, "field 'llSignTextLayout'", LinearLayout.class);
        target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.signatureView = Utils.findRequiredViewAsType(source, R.id.signatureView, "field 'signatureView'", SignatureView.class);
        // viewBottomLine is fetched as a plain View, so no class check applies to it.
        target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
        target.llHeTongLayout = Utils.findRequiredViewAsType(source, R.id.llHeTongLayout, "field 'llHeTongLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field means the activity no longer holds references to these views
        // after unbinding.
        target.ivBack = null;
        target.tvReSign = null;
        target.tvTopTip = null;
        target.tvHeTongTitle = null;
        target.ivLastImage = null;
        target.ivUserSignTextImage = null;
        target.tvClearSignText = null;
        target.llSignTextLayout = null;
        target.btnApply = null;
        target.btnSave = null;
        target.signatureView = null;
        target.viewBottomLine = null;
        target.llHeTongLayout = null;

        // Clearing the reference marks the binding as spent for the check above.
        this.target = null;
    }
}
