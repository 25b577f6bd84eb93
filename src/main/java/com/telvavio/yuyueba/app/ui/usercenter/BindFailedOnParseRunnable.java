/*
 * Shows the same bind-failed tip dialog. WeChatBindCallback posts it on the UI thread when the
 * reply has an unknown status or is not valid JSON.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.CommonDialogs;

public class BindFailedOnParseRunnable implements Runnable {
    public final WeChatBindCallback callback;

    public BindFailedOnParseRunnable(WeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonDialogs.showTipDialog(callback.activity, "提示", "绑定失败！", "确定");
    }
}
