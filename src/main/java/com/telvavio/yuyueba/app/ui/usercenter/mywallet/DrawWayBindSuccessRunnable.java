/*
 * Applies a successful WeChat binding on the cash-out screen. It stores the nickname and the bind
 * flag 1 for the activity's user and shows a success dialog. It then hides llNoBindWeChatLayout
 * and llAliPayLayout, shows llWeChatBindLayout, and fills that layout's name and amount.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.view.View;

import app.util.AppDatabase;
import app.util.CommonDialogs;

public class DrawWayBindSuccessRunnable implements Runnable {

    private final DrawWayWeChatBindCallback callback;

    public DrawWayBindSuccessRunnable(DrawWayWeChatBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppDatabase.updateUserStringField(callback.activity, callback.activity.user.getUserId(), "weChatNickName", callback.userName);
        AppDatabase.updateUserIntField(callback.activity, callback.activity.user.getUserId(), "isBindingWeChat", 1);
        CommonDialogs.showTipDialog(callback.activity, "提示", "绑定成功！", "确定");
        callback.activity.llNoBindWeChatLayout.setVisibility(View.GONE);
        callback.activity.llWeChatBindLayout.setVisibility(View.VISIBLE);
        callback.activity.llAliPayLayout.setVisibility(View.GONE);
        callback.activity.tvWeChatName.setText("提现到微信：" + callback.userName);
        // cashMoney is shown exactly as stored after the ￥ sign; nothing here formats or rounds
        // it.
        callback.activity.tvWeChatMoney.setText("￥" + callback.activity.cashMoney);
    }
}
