/*
 * Handles the reply to the single-reward request sent by SingleXuanClickListener. On status 200 it
 * dismisses the dialog and asks the owner activity to reload. Every other status, and every
 * transport error, produces a toast and re-enables the button. There is no recharge prompt in this
 * flow.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import com.telvavio.yuyueba.app.model.Result;
import com.google.gson.Gson;

import app.net.http.MainThreadCallback;
import app.util.CommonDialogs;

public class SingleXuanCallback extends MainThreadCallback {

    public final SingleXuanClickListener listener;

    public SingleXuanCallback(SingleXuanClickListener singleXuanClickListener) {
        this.listener = singleXuanClickListener;
    }

    @Override
    public void onError(String error) {
        CommonDialogs.showMessageToast(listener.context, error);
        listener.button.setEnabled(true);
    }

    @Override
    public void onSuccess(String json) {
        Result result = new Gson().fromJson(json, Result.class);
        // No button re-enable on success: the dialog closes and the reload redraws the screen.
        if (result.getStatus() == 200) {
            if (listener.dialog != null) {
                listener.dialog.dismiss();
            }
            MyBonusPoolActivity.reloadBonusPool(listener.owner);
        } else {
            CommonDialogs.showMessageToast(listener.context, result.getErrorMessage());
            listener.button.setEnabled(true);
        }
    }
}
