/*
 * Receives row events from the list adapter and turns a row position into the matching item of the
 * fragment's businessList. onShare dims the activity window and opens ShareChannelPopup at the
 * bottom of flBaseLayout, with a ShareActionListener for that item. onItemClick opens
 * NewPublishActivity with from set to 1, the item's publishId and the fragment's business flag.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;

import app.dialog.ShareChannelPopup;

public class ShareItemListener implements AuditedUnderPublishRecyclerAdapter.AuditedUnderPublishListener {

    public final AuditedUnderMyPublishFragment fragment;

    public ShareItemListener(AuditedUnderMyPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare(int position) {
        // position must be a valid index into businessList, the list the adapter shows.
        final BusinessRecommendDetail detail = fragment.businessList.get(position);
        PopupWindow popup = new ShareChannelPopup(fragment.getActivity(), new ShareActionListener(this, detail));
        if (!popup.isShowing()) {
            WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
            // Window alpha 0.4 dims the screen behind the popup.
            lp.alpha = 0.4f;
            fragment.getActivity().getWindow().setAttributes(lp);
            popup.showAtLocation(fragment.flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onItemClick(int position) {
        final BusinessRecommendDetail detail = fragment.businessList.get(position);
        Intent intent = new Intent(fragment.getActivity(), NewPublishActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("publishId", detail.getPublishId());
        intent.putExtra("isBusiness", fragment.businessFlag);
        fragment.startActivity(intent);
    }
}
