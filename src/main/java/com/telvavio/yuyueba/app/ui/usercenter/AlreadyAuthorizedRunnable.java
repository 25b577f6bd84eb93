/*
 * Runs on the UI thread when a bind reply has status 203, opening a confirm dialog whose listener
 * re-submits the same number and code for checking.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.CommonDialogs;

public class AlreadyAuthorizedRunnable implements Runnable {
    public final PhoneBindCallback callback;

    public AlreadyAuthorizedRunnable(PhoneBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonDialogs.showConfirmDialog(callback.activity, "该手机号已经授权，请更换手机号或者先解绑", "取消", "放弃原账号", new AuthorizedDialogListener(this));
    }
}
