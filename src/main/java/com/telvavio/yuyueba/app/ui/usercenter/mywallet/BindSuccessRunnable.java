/*
 * Runs on the UI thread after a successful WeChat bind. It stores the nickname and the bound flag
 * in the local user record and shows a success tip. It then reloads the activity's user so later
 * withdrawal checks see the binding, and swaps the bind prompt for the nickname.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.view.View;

import app.util.AppDatabase;
import app.util.CommonDialogs;

public class BindSuccessRunnable implements Runnable {
    public final WeChatBindCallback callback;

    public BindSuccessRunnable(WeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppDatabase.updateUserStringField(callback.activity, callback.activity.user.getUserId(), "weChatNickName", callback.nickName);  //绑定成功之后，更新本地weChatNickName
        AppDatabase.updateUserIntField(callback.activity, callback.activity.user.getUserId(), "isBindingWeChat", 1);
        CommonDialogs.showTipDialog(callback.activity, "提示", "绑定成功！", "确定");
        callback.activity.user = AppDatabase.getUser(callback.activity);
        callback.activity.tvBindWeChat.setVisibility(View.GONE);
        callback.activity.tvWeChatName.setVisibility(View.VISIBLE);
        callback.activity.tvWeChatName.setText(callback.nickName);
    }
}
