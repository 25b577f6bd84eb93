/*
 * Handles the already-authorized dialog: confirming calls requestCodeCheck with the phone number
 * and SMS code carried by the originating PhoneBindCallback, and cancelling does nothing.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.CommonDialogs;

public class AuthorizedDialogListener implements CommonDialogs.ConfirmCancelListener {
    public final AlreadyAuthorizedRunnable runnable;

    public AuthorizedDialogListener(AlreadyAuthorizedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfirm() {
        runnable.callback.activity.requestCodeCheck(runnable.callback.phoneNumber, runnable.callback.code);
    }

    @Override
    public void onCancel() {
    }
}
