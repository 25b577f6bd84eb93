/*
 * Confirm-dialog callback for pausing the share reward: confirming calls the fragment's pauseShare
 * with the stored item's publishId, reached through the popup listener, and cancelling does
 * nothing.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import app.util.CommonDialogs;

public class SharePauseConfirmListener implements CommonDialogs.ConfirmCancelListener {
    public final SharePopupListener popupListener;

    public SharePauseConfirmListener(SharePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onConfirm() {
        popupListener.listener.fragment.pauseShare(popupListener.detail.getPublishId());
    }

    @Override
    public void onCancel() {

    }
}
