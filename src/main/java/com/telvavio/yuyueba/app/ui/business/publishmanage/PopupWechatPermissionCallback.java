/*
 * Continues a Wechat friends share from the card popup once its PNG save reports back. A failed
 * save requests WRITE_EXTERNAL_STORAGE with code 27, matched in the fragment's
 * onRequestPermissionsResult. A successful save calls the fragment's share with the item's
 * thumbnail URL, title, share URL, content and Wechat.NAME.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import cn.sharesdk.wechat.friends.Wechat;

import app.api.ApiUrls;
import app.util.PermissionUtils;
import app.util.ViewScreenshotSaver;

public class PopupWechatPermissionCallback implements ViewScreenshotSaver.SaveCallback {

    public final PopupShareListener popupListener;

    public PopupWechatPermissionCallback(PopupShareListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onSaveFailed() {
        PermissionUtils.requestPermission(popupListener.actionListener.itemListener.fragment.getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
    }

    @Override
    public void onSaveSucceeded(String imagePath) {
        // The thumbnail URL follows ShareActionListener's rule: an http URL is kept, anything else
        // is prefixed with ApiUrls.imageBaseUrl, and the query suffix is appended.
        popupListener.actionListener.itemListener.fragment.share(popupListener.actionListener.detail.getPublishId(), popupListener.actionListener.detail.getImageUrl().startsWith("http")
                        ? (popupListener.actionListener.detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + popupListener.actionListener.detail.getImageUrl() + "?imageView2/0/w/80/h/80"),
                popupListener.actionListener.detail.getShareTitle(), popupListener.actionListener.detail.getShareUrl(),
                popupListener.actionListener.detail.getShareContent(), Wechat.NAME);
    }
}
