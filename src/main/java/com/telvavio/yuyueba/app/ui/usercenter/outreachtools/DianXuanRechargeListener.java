/*
 * Handles the two buttons of the insufficient-balance prompt opened by DianXuanCallback, reaching
 * the dialog, button and activity through callback.listener. Confirm dismisses the edit dialog and
 * starts RechargeActivity. Cancel re-enables the submit button so the user can edit the values and
 * try again.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Intent;

import app.util.CommonDialogs;

public class DianXuanRechargeListener implements CommonDialogs.ConfirmCancelListener {

    public final DianXuanCallback callback;

    public DianXuanRechargeListener(DianXuanCallback dianXuanCallback) {
        this.callback = dianXuanCallback;
    }

    @Override
    public void onConfirm() {
        if (callback.listener.dialog != null) {
            callback.listener.dialog.dismiss();
        }
        Intent intent = new Intent(callback.listener.context, RechargeActivity.class);
        callback.listener.owner.startActivity(intent);
    }

    @Override
    public void onCancel() {
        callback.listener.button.setEnabled(true);
    }
}
