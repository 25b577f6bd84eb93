/*
 * Handles the two WeChat buttons of ShareCardPopup for the item held by actionListener. The view
 * the popup passes in is saved as PNG. Then PopupWechatPermissionCallback shares to Wechat
 * friends, or PopupWechatMomentsPermissionCallback shares to WechatMoments.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.view.View;

import app.dialog.ShareCardPopup;
import app.util.ViewScreenshotSaver;

public class PopupShareListener implements ShareCardPopup.ShareCardListener {


    public final ShareActionListener actionListener;

    public PopupShareListener(ShareActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onWeChatFriendsClick(View view) {
        ViewScreenshotSaver screenshotSaver = new ViewScreenshotSaver(actionListener.itemListener.fragment.getActivity());
        screenshotSaver.saveViewAsPng(actionListener.itemListener.fragment.getActivity(), view, new PopupWechatPermissionCallback(this));
    }

    @Override
    public void onWeChatCircleClick(View view) {
        ViewScreenshotSaver screenshotSaver = new ViewScreenshotSaver(actionListener.itemListener.fragment.getActivity());
        screenshotSaver.saveViewAsPng(actionListener.itemListener.fragment.getActivity(), view, new PopupWechatMomentsPermissionCallback(this));
    }
}
