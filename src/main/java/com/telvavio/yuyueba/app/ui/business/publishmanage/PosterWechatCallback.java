/*
 * Handles the result of saving a poster view from SharePosterMenuListener. On success it shares
 * the item to Wechat.NAME with its share title, URL and content. An image URL that does not start
 * with "http" is prefixed with ApiUrls.imageBaseUrl, and a fixed query suffix is appended. For
 * example, "a.jpg" becomes imageBaseUrl plus "a.jpg" plus the suffix. On failure it requests
 * WRITE_EXTERNAL_STORAGE with request code 27.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.Manifest;

import cn.sharesdk.wechat.friends.Wechat;

import app.api.ApiUrls;
import app.util.PermissionUtils;
import app.util.ViewScreenshotSaver;

public class PosterWechatCallback implements ViewScreenshotSaver.SaveCallback {
    public final SharePosterMenuListener menuListener;

    public PosterWechatCallback(SharePosterMenuListener sharePosterMenuListener) {
        this.menuListener = sharePosterMenuListener;
    }

    @Override
    public void onSaveSucceeded(String savedPath) {
        menuListener.actions.listener.fragment.shareToPlatform(
                menuListener.actions.bean.getPublishId(),
                (menuListener.actions.bean.getImageUrl().startsWith("http") ? menuListener.actions.bean.getImageUrl() : ApiUrls.imageBaseUrl + menuListener.actions.bean.getImageUrl()) + "?imageView2/0/w/80/h/80",
                menuListener.actions.bean.getShareTitle(),
                menuListener.actions.bean.getShareUrl(),
                menuListener.actions.bean.getShareContent(),
                Wechat.NAME);
    }

    @Override
    public void onSaveFailed() {
        PermissionUtils.requestPermission(menuListener.actions.listener.fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
    }
}
