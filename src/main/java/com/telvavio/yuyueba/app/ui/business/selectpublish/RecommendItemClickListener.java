/*
 * Handles taps on the rows of the fragment's publish list. A position indexes fragment.items, the
 * same list the adapter was built over, so each row maps to its item. Two taps leave the screen:
 * one posts the chosen item on the default EventBus, the other opens its detail page. Both then
 * finish the activity. The reward tap opens one of three popups, chosen by fragment.rewardType,
 * and wires each popup to a listener holding this object and the tapped item.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.ui.business.publishmanage.BusinessRecommendDetailActivity;

import app.ui.recommend.RecommendDianxuanPopup;
import app.ui.recommend.RecommendSharePopup;
import app.ui.recommend.RecommendTuijianPopup;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RecommendItemClickListener implements MyPublishInfoRecyclerAdapter.OnPublishItemClickListener {
    public final WeiTuiGuangFragment fragment;

    public RecommendItemClickListener(WeiTuiGuangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTuiGuangClick(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", "SelectPublishInfoToTuiGuang");
        map.put("myPublish", fragment.items.get(position));
        // The item object itself, not only its publishId, travels in the map under "myPublish".
        EventBus.getDefault().post(map);
        fragment.getActivity().finish();
    }

    @Override
    public void onViewDataClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), BusinessRecommendDetailActivity.class);
        intent.putExtra("publishId", fragment.items.get(position).getPublishId());
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }

    @Override
    public void onRechargeRewardClick(int position) {
        BusinessRecommendDetail detail = fragment.items.get(position);

        // rewardType comes from the fragment arguments. Any value other than 1, 2 or 3, including
        // the 0 left when no arguments were given, makes this tap do nothing.
        if (fragment.rewardType == 1) { // 1.分享奖励
            // The popup gets the item's remaining share pool and the user's recharge score as last
            // loaded. rechargeScore is 0 until loadRechargeScore succeeds.
            PopupWindow popupWindow = new RecommendSharePopup(fragment.getActivity(), detail.getShareBonusPoolRemaining(),
                    fragment.rechargeScore, new SharePopupListener(this, detail));
            if (!popupWindow.isShowing()) {
                WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
                // The window behind the popup is dimmed to 40% opacity. The popup is then shown at
                // the top-left of flBaseLayout's window.
                params.alpha = 0.4f;
                fragment.getActivity().getWindow().setAttributes(params);
                popupWindow.showAtLocation(fragment.flBaseLayout, Gravity.NO_GRAVITY, 0, 0); // 指定显示的位置
            }
        } else if (fragment.rewardType == 2) { // 2.点赞奖励
            PopupWindow popupWindow = new RecommendDianxuanPopup(fragment.getActivity(), detail.getGiveLikeBonusPoolRemaining(),
                    fragment.rechargeScore, new LikePopupListener(this, detail));
            if (!popupWindow.isShowing()) {
                WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
                params.alpha = 0.4f;
                fragment.getActivity().getWindow().setAttributes(params);
                popupWindow.showAtLocation(fragment.flBaseLayout, Gravity.NO_GRAVITY, 0, 0); // 指定显示的位置
            }
        } else if (fragment.rewardType == 3) { // 3.推荐奖励
            // Here the amount is derived rather than read from a pool: show count times
            // recommendScoreFactor, so 20 shows with a factor of 5 pass 100.
            PopupWindow popupWindow = new RecommendTuijianPopup(fragment.getActivity(),
                    detail.getRecommendShowCount() * fragment.recommendScoreFactor, fragment.rechargeScore,
                    new RecommendPopupListener(this, detail));
            if (!popupWindow.isShowing()) {
                WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
                params.alpha = 0.4f;
                fragment.getActivity().getWindow().setAttributes(params);
                popupWindow.showAtLocation(fragment.flBaseLayout, Gravity.NO_GRAVITY, 0, 0); // 指定显示的位置
            }
        }
    }
}
