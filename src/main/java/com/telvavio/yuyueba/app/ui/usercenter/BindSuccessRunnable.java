/*
 * Runs on the UI thread after a 200 bind reply. It toasts success, stores the new number in the
 * local user record under user_phoneNum, returns RESULT_OK and closes the activity.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.AppDatabase;
import app.util.ToastUtil;

public class BindSuccessRunnable implements Runnable {
    public final PhoneBindCallback callback;

    public BindSuccessRunnable(PhoneBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.showLongToast(callback.activity, "绑定成功");
        AppDatabase.updateUserStringField(callback.activity, callback.activity.user.getUserId(), "user_phoneNum", callback.phoneNumber);
        callback.activity.setResult(BindPhoneActivity.RESULT_OK);
        callback.activity.finish();
    }
}
