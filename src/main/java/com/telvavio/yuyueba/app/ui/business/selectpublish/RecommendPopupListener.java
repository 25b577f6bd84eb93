/*
 * Turns the recommend-reward popup's callbacks for one list item into fragment actions. It holds
 * the item click listener, which reaches the fragment, and the item's detail for its publishId.
 * Recharge opens RechargeActivity directly, and low balance and stop first show a confirm dialog
 * whose listener keeps this object. Confirm submits the chosen maximum show count.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.content.Intent;

import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;

import app.util.CommonDialogs;
import app.ui.recommend.RecommendTuijianPopup;

public class RecommendPopupListener implements RecommendTuijianPopup.OnTuijianListener {
    public final RecommendItemClickListener listener;
    public final BusinessRecommendDetail detail;

    public RecommendPopupListener(RecommendItemClickListener listener, BusinessRecommendDetail detail) {
        this.listener = listener;
        this.detail = detail;
    }

    @Override
    public void onRecharge() {
        Intent intent = new Intent(listener.fragment.getActivity(), RechargeActivity.class);
        listener.fragment.startActivity(intent);
    }

    @Override
    public void onInsufficientBalance() {
        CommonDialogs.showConfirmDialog(listener.fragment.getActivity(), "当前先先贝余额不足", "取消", "去充值", new RecommendRechargeConfirmListener(this));
    }

    @Override
    public void onConfirm(int maxRecommendShowCount) {
        listener.fragment.submitRecommendBonus(maxRecommendShowCount, detail.getPublishId());
    }

    @Override
    public void onStop() {
        // The refund quoted is show count times the fragment's recommendScoreFactor, so 20
        // remaining shows with the factor of 5 read as 100.
        CommonDialogs.showConfirmDialog(listener.fragment.getActivity(), "暂停投放，当前剩余" + detail.getRecommendShowCount() * listener.fragment.recommendScoreFactor +
                "先先贝，将如数退回你的账户", "取消", "暂停投放", new RecommendPauseConfirmListener(this));
    }
}
