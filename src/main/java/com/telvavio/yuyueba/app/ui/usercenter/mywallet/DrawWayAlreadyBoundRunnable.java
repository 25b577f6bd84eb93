/*
 * Shows a confirm dialog on the cash-out screen saying that the WeChat account is already
 * authorized. Its listener is a ReplaceAccountCallback that wraps the same bind callback.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import app.util.CommonDialogs;

public class DrawWayAlreadyBoundRunnable implements Runnable {

    private final DrawWayWeChatBindCallback callback;

    public DrawWayAlreadyBoundRunnable(DrawWayWeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonDialogs.showConfirmDialog(callback.activity, "该微信号已经授权，请更换微信号或者先解绑", "取消", "放弃原账号", new ReplaceAccountCallback(callback));
    }
}
