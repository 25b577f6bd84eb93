/*
 * Opens a confirm dialog when a row's unfollow control is tapped and passes the tapped position to
 * ConfirmUnfollowListener, which sends the request only on confirm.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.CommonDialogs;

public class UnfollowClickListener implements MyFollowRecyclerAdapter.FollowClickListener {
    public final MyFollowActivity activity;

    public UnfollowClickListener(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClick(final int position) {
        CommonDialogs.showConfirmDialog(activity, "确定不再关注此人？", "取消", "确定", new ConfirmUnfollowListener(this, position));
    }

}
