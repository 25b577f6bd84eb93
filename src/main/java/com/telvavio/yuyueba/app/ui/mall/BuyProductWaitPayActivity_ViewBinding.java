/*
 * Binds the activity's view fields from a source view. The constructor looks up each id, checks
 * that it exists and has the expected type, and stores the view on the target; unbind later clears
 * the same fields. unbind may run only once, because the second call finds target already null and
 * throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BuyProductWaitPayActivity_ViewBinding<T extends BuyProductWaitPayActivity> implements Unbinder {

    protected T target;

    @UiThread
    public BuyProductWaitPayActivity_ViewBinding(T target, View source) {
        // Kept so unbind can clear the same fields; a null value marks the bindings as cleared.
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another view
        // type; the quoted field name is used in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
        target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCountDownTime, "field 'tvCountDownTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.ivAliPay, "field 'ivAliPay'", ImageView.class);
        target.tvAliPayText = Utils.findRequiredViewAsType(source, R.id.tvAliPayText, "field 'tvAliPayText'", TextView.class);
        target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cbAliPay, "field 'cbAliPay'", CheckBox.class);
        target.rlAliPayLayout = Utils.findRequiredViewAsType(source, R.id.rlAliPayLayout, "field 'rlAliPayLayout'", RelativeLayout.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.ivWx, "field 'ivWx'", ImageView.class);
        target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cbWeChat, "field 'cbWeChat'", CheckBox.class);
        target.rlWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlWeChatLayout, "field 'rlWeChatLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so a repeated unbind fails at the check above.
        this.target = null;

        // Releases every view reference set in the constructor, so the activity no longer holds
        // the old views.
        target.ivBack = null;
        target.llBottomLayout = null;
        target.btnPay = null;
        target.tvCountDownTime = null;
        target.tvMoney = null;
        target.ivAliPay = null;
        target.tvAliPayText = null;
        target.cbAliPay = null;
        target.rlAliPayLayout = null;
        target.ivWx = null;
        target.cbWeChat = null;
        target.rlWeChatLayout = null;
    }
}
