/*
 * Turns the share-reward popup's callbacks for one list item into fragment actions or confirm
 * dialogs. It keeps the item click listener, which reaches the fragment, and the tapped item's
 * detail, so each later callback acts on that item's publishId. Recharge opens RechargeActivity at
 * once, while low balance and stop each ask first through a dialog whose listener holds this
 * object.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.content.Intent;

import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;

import app.util.CommonDialogs;
import app.ui.recommend.RecommendSharePopup;

public class SharePopupListener implements RecommendSharePopup.OnShareListener {
    public final RecommendItemClickListener listener;
    public final BusinessRecommendDetail detail;

    public SharePopupListener(RecommendItemClickListener listener, BusinessRecommendDetail detail) {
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
        CommonDialogs.showConfirmDialog(listener.fragment.getActivity(), "当前先先贝余额不足", "取消", "去充值", new ShareRechargeConfirmListener(this));
    }

    @Override
    public void onConfirm(int merchantRewardScore, int maxShareTotalCount) {
        listener.fragment.submitShareBonus(merchantRewardScore, maxShareTotalCount, detail.getPublishId());
    }

    @Override
    public void onStop() {
        // The refund quoted is the item's remaining share bonus pool, read from detail when stop
        // is tapped.
        CommonDialogs.showConfirmDialog(listener.fragment.getActivity(), "暂停投放，当前剩余" + detail.getShareBonusPoolRemaining() +
                "先先贝，将如数退回你的账户", "取消", "暂停投放", new SharePauseConfirmListener(this));
    }
}
