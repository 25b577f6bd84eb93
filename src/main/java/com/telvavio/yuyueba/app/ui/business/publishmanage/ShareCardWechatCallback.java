/*
 * Handles the result of saving the free-style card. On success it shares the item to Wechat.NAME
 * through shareToPlatform with the share title, URL and content. An image URL that does not start
 * with "http" is prefixed with ApiUrls.imageBaseUrl, and a fixed query suffix is appended. On
 * failure it requests WRITE_EXTERNAL_STORAGE with code 27.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.Manifest;

import cn.sharesdk.wechat.friends.Wechat;

import app.api.ApiUrls;
import app.util.PermissionUtils;
import app.util.ViewScreenshotSaver;

public class ShareCardWechatCallback implements ViewScreenshotSaver.SaveCallback {
    public final FreeCardImageTarget target;

    public ShareCardWechatCallback(FreeCardImageTarget freeCardImageTarget) {
        this.target = freeCardImageTarget;
    }

    @Override
    public void onSaveSucceeded(String savedPath) {
        target.actions.listener.fragment.shareToPlatform(target.actions.bean.getPublishId(), (target.actions.bean.getImageUrl().startsWith("http") ? target.actions.bean.getImageUrl() : ApiUrls.imageBaseUrl + target.actions.bean.getImageUrl()) + "?imageView2/0/w/80/h/80", target.actions.bean.getShareTitle(), target.actions.bean.getShareUrl(), target.actions.bean.getShareContent(), Wechat.NAME);
    }

    @Override
    public void onSaveFailed() {
        PermissionUtils.requestPermission(target.actions.listener.fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
    }
}
