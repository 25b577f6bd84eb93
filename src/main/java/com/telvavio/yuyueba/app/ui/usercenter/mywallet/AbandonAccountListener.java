/*
 * Confirm-dialog listener that, on confirm, resends the WeChat union id held by the given bind
 * callback through its activity's postWeChatUnionId; cancel does nothing.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import app.util.CommonDialogs;

public class AbandonAccountListener implements CommonDialogs.ConfirmCancelListener {
    public final WeChatBindCallback callback;

    public AbandonAccountListener(WeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.postWeChatUnionId(callback.unionId);
    }

    @Override
    public void onCancel() {

    }
}
