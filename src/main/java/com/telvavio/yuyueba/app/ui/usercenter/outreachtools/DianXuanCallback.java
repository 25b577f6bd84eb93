/*
 * Handles the reply to the combined pool-and-reward request sent by DianXuanClickListener, using
 * that listener's dialog, button, context and owner. It branches the same way as the plain top-up:
 * 200 dismisses the dialog and reloads the pool, 205 opens a recharge prompt, and any other status
 * or error shows a toast and re-enables the button.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import com.telvavio.yuyueba.app.model.Result;
import com.google.gson.Gson;

import app.net.http.MainThreadCallback;
import app.util.CommonDialogs;

public class DianXuanCallback extends MainThreadCallback {

    public final DianXuanClickListener listener;

    public DianXuanCallback(DianXuanClickListener dianXuanClickListener) {
        this.listener = dianXuanClickListener;
    }

    @Override
    public void onError(String error) {
        CommonDialogs.showMessageToast(listener.context, error);
        listener.button.setEnabled(true);
    }

    @Override
    public void onSuccess(String json) {
        Result result = new Gson().fromJson(json, Result.class);
        // The button is not re-enabled on success, because the dialog holding it goes away and the
        // screen reloads.
        if (result.getStatus() == 200) {
            if (listener.dialog != null) {
                listener.dialog.dismiss();
            }
            MyBonusPoolActivity.reloadBonusPool(listener.owner);
        } else if (result.getStatus() == 205) {
            // DianXuanRechargeListener decides what happens to the still-disabled button: cancel
            // re-enables it, confirm leaves for RechargeActivity.
            CommonDialogs.showConfirmDialog(listener.context, "当前先先贝余额不足", "取消", "去充值", new DianXuanRechargeListener(DianXuanCallback.this));
        } else {
            CommonDialogs.showMessageToast(listener.context, result.getErrorMessage());
            listener.button.setEnabled(true);
        }
    }
}
