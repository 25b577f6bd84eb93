/*
 * Answers the insufficient-balance prompt raised by BonusPoolCallback and reaches the original
 * click listener through callback.listener. Confirm closes the top-up dialog and starts
 * RechargeActivity from the owning activity. Cancel re-enables the submit button that the click
 * left disabled.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Intent;

import app.util.CommonDialogs;

public class BonusPoolRechargeListener implements CommonDialogs.ConfirmCancelListener {

    public final BonusPoolCallback callback;

    public BonusPoolRechargeListener(BonusPoolCallback bonusPoolCallback) {
        this.callback = bonusPoolCallback;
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
