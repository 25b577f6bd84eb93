/*
 * Runs on the UI thread after a bind reply with status 203 and shows a dialog saying this WeChat
 * id is already authorized; its confirm button is "放弃原账号".
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.CommonDialogs;

public class ConfirmRebindRunnable implements Runnable {
    public final WeChatBindCallback callback;

    public ConfirmRebindRunnable(WeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonDialogs.showConfirmDialog(callback.activity, "该微信号已经授权，请更换微信号或者先解绑", "取消", "放弃原账号", new ConfirmRebindListener(this));
    }
}
