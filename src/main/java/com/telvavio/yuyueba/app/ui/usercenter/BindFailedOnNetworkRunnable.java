/*
 * Shows the "绑定失败！" (bind failed) tip dialog on the bind callback's activity. WeChatBindCallback
 * posts it to the UI thread after a network failure.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.CommonDialogs;

public class BindFailedOnNetworkRunnable implements Runnable {
    public final WeChatBindCallback callback;

    public BindFailedOnNetworkRunnable(WeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonDialogs.showTipDialog(callback.activity, "提示", "绑定失败！", "确定");
    }
}
