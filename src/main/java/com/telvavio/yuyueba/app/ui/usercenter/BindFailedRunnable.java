/*
 * Shows a fixed short failure toast on the UI thread when the bind request fails, lacks a status
 * or returns unparseable JSON.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.ToastUtil;

public class BindFailedRunnable implements Runnable {
    public final PhoneBindCallback callback;

    public BindFailedRunnable(PhoneBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(callback.activity, "绑定手机号失败");
    }
}
