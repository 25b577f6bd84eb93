/*
 * Confirm-dialog callback for pausing the like reward: confirming calls the fragment's pauseLike
 * with the stored item's publishId, reached through the popup listener, and cancelling does
 * nothing.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import app.util.CommonDialogs;

public class LikePauseConfirmListener implements CommonDialogs.ConfirmCancelListener {
    public final LikePopupListener popupListener;

    public LikePauseConfirmListener(LikePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onConfirm() {
        popupListener.listener.fragment.pauseLike(popupListener.detail.getPublishId());
    }

    @Override
    public void onCancel() {

    }
}
