/*
 * Turns the like-reward popup's callbacks for one list item into fragment actions or confirm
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
import app.ui.recommend.RecommendDianxuanPopup;

public class LikePopupListener implements RecommendDianxuanPopup.RecommendDianxuanListener {
    public final RecommendItemClickListener listener;
    public final BusinessRecommendDetail detail;

    public LikePopupListener(RecommendItemClickListener listener, BusinessRecommendDetail detail) {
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
        CommonDialogs.showConfirmDialog(listener.fragment.getActivity(), "当前先先贝余额不足", "取消", "去充值", new LikeRechargeConfirmListener(this));
    }

    @Override
    public void onSubmit(int giveLikeAmount, int maxGiveLikeTotalCount) {
        listener.fragment.submitLikeBonus(giveLikeAmount, maxGiveLikeTotalCount, detail.getPublishId());
    }

    @Override
    public void onStop() {
        // The refund quoted is the item's remaining like bonus pool, read from detail when stop is
        // tapped.
        CommonDialogs.showConfirmDialog(listener.fragment.getActivity(), "暂停投放，当前剩余" + detail.getGiveLikeBonusPoolRemaining() +
                "先先贝，将如数退回你的账户", "取消", "暂停投放", new LikePauseConfirmListener(this));
    }
}
