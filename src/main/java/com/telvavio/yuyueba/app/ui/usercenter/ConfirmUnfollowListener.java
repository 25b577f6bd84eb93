/*
 * Sends the unfollow request once the user confirms the dialog. It posts the signed-in user's id
 * and the followed user's id, read from the activity's list at the stored position, and passes the
 * reply to UnfollowResultCallback; cancelling does nothing.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import com.telvavio.yuyueba.app.model.MyFollow;

import app.api.ApiUrls;
import app.util.CommonDialogs;
import app.net.http.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class ConfirmUnfollowListener implements CommonDialogs.ConfirmCancelListener {
    public final UnfollowClickListener clickListener;
    public final int position;

    public ConfirmUnfollowListener(UnfollowClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        ApiClient httpClient = new ApiClient(clickListener.activity);
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", MyFollowActivity.getUser(clickListener.activity).getUserId());
        // The entry is read at confirm time, so position must still index the row that was tapped
        // when the dialog opened.
        params.put("beConcernUserId", String.valueOf(((MyFollow) MyFollowActivity.getFollows(clickListener.activity).get(position)).getBeConcernUserId()));

        httpClient.post2(params, ApiUrls.CANCEL_FOLLOW, new UnfollowResultCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
