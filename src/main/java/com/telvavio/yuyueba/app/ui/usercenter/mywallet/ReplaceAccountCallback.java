/*
 * Confirm/cancel listener: confirming calls postWeChatUnionId on the bind callback's activity,
 * passing that callback's stored union id, while cancelling does nothing at all.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import app.util.CommonDialogs;

public class ReplaceAccountCallback implements CommonDialogs.ConfirmCancelListener {
    private final DrawWayWeChatBindCallback callback;

    public ReplaceAccountCallback(DrawWayWeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.postWeChatUnionId(callback.wechatUnionId);
    }

    @Override
    public void onCancel() {
    }
}
