/*
 * Shows a 提示 dialog with 绑定失败！ on the activity held by the given WeChat bind callback whenever
 * this Runnable is run.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import app.util.CommonDialogs;

public class BindNetworkFailedRunnable implements Runnable {

    private final DrawWayWeChatBindCallback callback;

    public BindNetworkFailedRunnable(DrawWayWeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonDialogs.showTipDialog(callback.activity, "提示", "绑定失败！", "确定");
    }
}
