/*
 * Handles the cancel-follow reply. A 200 status removes the row from the activity's list and
 * animates its removal; any other status, or a request error, shows a tip dialog with the message.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import com.telvavio.yuyueba.app.model.Result;
import com.google.gson.Gson;

import app.util.CommonDialogs;
import app.net.http.MainThreadCallback;

public class UnfollowResultCallback extends MainThreadCallback {
    public final ConfirmUnfollowListener confirmListener;

    public UnfollowResultCallback(ConfirmUnfollowListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onError(String message) {
        CommonDialogs.showTipDialog(confirmListener.clickListener.activity, "提示", message, "确定");
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        Result result = gson.fromJson(response, Result.class);
        if (result.getStatus() == 200) {
            // Uses the position stored when the dialog opened, and changes the list and the
            // adapter together so that their counts stay equal.
            MyFollowActivity.getFollows(confirmListener.clickListener.activity).remove(confirmListener.position);
            MyFollowActivity.getAdapter(confirmListener.clickListener.activity).notifyItemRemoved(confirmListener.position);
        } else {
            CommonDialogs.showTipDialog(confirmListener.clickListener.activity, "提示", result.getErrorMessage(), "确定");
        }
    }
}
