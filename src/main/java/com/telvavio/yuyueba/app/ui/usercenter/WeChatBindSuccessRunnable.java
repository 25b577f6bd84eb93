/*
 * Shows a newly bound WeChat nickname on the user-info screen and saves the binding for the
 * current user. It sets the name label, stores the nickname and the bind flag 1, hands the
 * reloaded user to EditUserInfoActivity and then shows a success dialog. It sets view text, so it
 * must run on the UI thread.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.AppDatabase;
import app.util.CommonDialogs;

public class WeChatBindSuccessRunnable implements Runnable {
    public final WeChatBindCallback callback;

    public WeChatBindSuccessRunnable(WeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.tvWeChatName.setText(callback.userName);
        //同步更新到数据库中
        AppDatabase.updateUserStringField(callback.activity, callback.activity.getUserBean(callback.activity).getUserId(), "weChatNickName", callback.userName);
        AppDatabase.updateUserIntField(callback.activity, callback.activity.getUserBean(callback.activity).getUserId(), "isBindingWeChat", 1);
        // The user is read only after both writes, so the bean passed on already carries the new
        // nickname and flag.
        EditUserInfoActivity.setUserBean(callback.activity, AppDatabase.getUser(callback.activity));
        CommonDialogs.showTipDialog(callback.activity,"提示", "绑定成功！", "确定");
    }
}
