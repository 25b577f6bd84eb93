/*
 * Handles the rebind dialog. Confirming runs the WeChat union check for the union id carried by
 * the original bind callback, reached through ConfirmRebindRunnable; cancelling does nothing.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.CommonDialogs;

public class ConfirmRebindListener implements CommonDialogs.ConfirmCancelListener {
    public final ConfirmRebindRunnable rebindRunnable;

    public ConfirmRebindListener(ConfirmRebindRunnable rebindRunnable) {
        this.rebindRunnable = rebindRunnable;
    }

    @Override
    public void onConfirm() {
        EditUserInfoActivity.callWeChatUnionCheck(rebindRunnable.callback.activity, rebindRunnable.callback.wechatUnionId);
    }

    @Override
    public void onCancel() {
        //do nothing
    }
}
