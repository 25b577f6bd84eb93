/*
 * Receives the poster-sharing taps from ShareCardPopup along with the poster view. It saves that
 * view as a PNG and passes PosterWechatCallback or PosterWechatMomentsCallback, which share to the
 * matching platform once the save succeeds.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.view.View;

import app.dialog.ShareCardPopup;
import app.util.ViewScreenshotSaver;

public class SharePosterMenuListener implements ShareCardPopup.ShareCardListener {
    public final ShareDialogActions actions;

    public SharePosterMenuListener(ShareDialogActions shareDialogActions) {
        this.actions = shareDialogActions;
    }

    @Override
    public void onWeChatFriendsClick(View contentVw) {
        new ViewScreenshotSaver(actions.listener.fragment.getActivity()).saveViewAsPng(actions.listener.fragment.getActivity(), contentVw, new PosterWechatCallback(this));
    }

    @Override
    public void onWeChatCircleClick(View contentVw) {
        new ViewScreenshotSaver(actions.listener.fragment.getActivity()).saveViewAsPng(actions.listener.fragment.getActivity(), contentVw, new PosterWechatMomentsCallback(this));
    }
}
