/*
 * Connects each of the 13 annotated view fields of EditAddressActivity to its view under a given
 * root view, and clears the same 13 fields again in unbind. The constructor fills every field.
 * unbind nulls those fields and then drops the target, so it succeeds once per binding.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder
{
    public T target;

    @UiThread
    public EditAddressActivity_ViewBinding(T target, View source)
    {
        // The target is stored before the lookups so unbind can reach it later. Each lookup needs
        // a view with that id and class under source, or it throws with the quoted field
        // description. Fields assigned before the failing lookup stay set.
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btnAddAddress, "field 'btnAddAddress'", Button.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        target.etTag = Utils.findRequiredViewAsType(source, R.id.etTag, "field 'etTag'", EditText.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", Switch.class);
        target.tvAreaTextLeft = Utils.findRequiredViewAsType(source, R.id.tvAreaTextLeft, "field 'tvAreaTextLeft'", TextView.class);
        target.ivAreaIconRight = Utils.findRequiredViewAsType(source, R.id.ivAreaIconRight, "field 'ivAreaIconRight'", ImageView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.btnAddAddress = null;
        target.llBottomLayout = null;
        target.tvName = null;
        target.etName = null;
        target.etPhoneNumber = null;
        target.tvCity = null;
        target.etAddress = null;
        target.etTag = null;
        target.switchButton = null;
        target.tvAreaTextLeft = null;
        target.ivAreaIconRight = null;
        target.tvDelete = null;

        // Cleared last, after the fields, which is what lets the check above catch a repeated
        // call.
        this.target = null;
    }
}
