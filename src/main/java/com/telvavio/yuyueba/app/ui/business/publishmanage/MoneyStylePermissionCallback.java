/*
 * Finishes the reward-style WeChat friends share once the card image has been saved as JPEG. A
 * failed save asks for WRITE_EXTERNAL_STORAGE with request code 27, which the fragment's
 * onRequestPermissionsResult checks. A successful save shares the item to Wechat through the
 * fragment's share method, with its title, share URL, content and the thumbnail URL built as in
 * ShareActionListener.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import cn.sharesdk.wechat.friends.Wechat;

import app.api.ApiUrls;
import app.util.PermissionUtils;
import app.util.ViewScreenshotSaver;

public class MoneyStylePermissionCallback implements ViewScreenshotSaver.SaveCallback {

    public final MoneyStyleSharePosterTarget target;

    public MoneyStylePermissionCallback(MoneyStyleSharePosterTarget target) {
        this.target = target;
    }

    @Override
    public void onSaveFailed() {
        PermissionUtils.requestPermission(target.actionListener.itemListener.fragment.getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
    }

    @Override
    public void onSaveSucceeded(String imagePath) {
        target.actionListener.itemListener.fragment.share(target.actionListener.detail.getPublishId(), target.actionListener.detail.getImageUrl().startsWith("http")
                        ? (target.actionListener.detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + target.actionListener.detail.getImageUrl() + "?imageView2/0/w/80/h/80"),
                target.actionListener.detail.getShareTitle(), target.actionListener.detail.getShareUrl(),
                target.actionListener.detail.getShareContent(), Wechat.NAME);
    }
}
