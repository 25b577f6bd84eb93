/*
 * Receives the adapter's item actions for AuditedMyPublishFragment. Both methods index
 * fragment.publishList directly, so a position must match the list the adapter shows.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;

import app.dialog.ShareChannelPopup;

public class PublishItemListener implements AuditedPublishRecyclerAdapter.AuditedPublishActionListener {
    public final AuditedMyPublishFragment fragment;

    public PublishItemListener(AuditedMyPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare(int position) {
        BusinessRecommendDetail bean = fragment.publishList.get(position);
        // A new popup is built for each tap, so the isShowing check passes each time. The window
        // is dimmed to alpha 0.4 and the popup is shown at the bottom centre of flBaseLayout.
        PopupWindow shareChannelPopup = new ShareChannelPopup(fragment.getActivity(), new ShareDialogActions(this, bean));
        if (!shareChannelPopup.isShowing()) {
            WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
            lp.alpha = 0.4F;
            fragment.getActivity().getWindow().setAttributes(lp);
            shareChannelPopup.showAtLocation(fragment.flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onItemClick(int position) {
        BusinessRecommendDetail detail = fragment.publishList.get(position);
        Intent intent = new Intent(fragment.getActivity(), NewPublishActivity.class);
        // from is 1 and the item's publishId is passed, together with the fragment's businessType.
        intent.putExtra("from", 1);
        intent.putExtra("publishId", detail.getPublishId());
        intent.putExtra("isBusiness", fragment.businessType);
        fragment.startActivity(intent);
    }
}
