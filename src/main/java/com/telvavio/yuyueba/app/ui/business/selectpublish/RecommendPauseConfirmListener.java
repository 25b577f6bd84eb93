/*
 * Confirm-dialog callback for pausing the recommend reward: confirming calls the fragment's
 * pauseRecommend with the stored item's publishId, reached through the popup listener, and
 * cancelling does nothing.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import app.util.CommonDialogs;

public class RecommendPauseConfirmListener implements CommonDialogs.ConfirmCancelListener {
    public final RecommendPopupListener popupListener;

    public RecommendPauseConfirmListener(RecommendPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onConfirm() {
        popupListener.listener.fragment.pauseRecommend(popupListener.detail.getPublishId());
    }

    @Override
    public void onCancel() {

    }
}
