/*
 * Confirm-dialog callback shown when the balance is too low for a like reward: confirming starts
 * RechargeActivity from the fragment reached through the popup listener, and cancelling does
 * nothing.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.content.Intent;

import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;

import app.util.CommonDialogs;

public class LikeRechargeConfirmListener implements CommonDialogs.ConfirmCancelListener {
    public final LikePopupListener popupListener;

    public LikeRechargeConfirmListener(LikePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(popupListener.listener.fragment.getActivity(), RechargeActivity.class);
        popupListener.listener.fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
