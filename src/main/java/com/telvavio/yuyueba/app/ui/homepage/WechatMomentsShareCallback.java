/*
 * After a view screenshot is saved, shares it to WechatMoments through the activity's shareOneKey.
 * It takes the title and link from the ShareMenuListener and the image URL and content from the
 * activity. A failed save asks for storage permission instead.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import cn.sharesdk.wechat.moments.WechatMoments;

import app.util.PermissionUtils;
import app.util.ViewScreenshotSaver;

public class WechatMomentsShareCallback implements ViewScreenshotSaver.SaveCallback {

    public final ShareMenuListener shareMenuListener;

    public WechatMomentsShareCallback(ShareMenuListener listener) {
        this.shareMenuListener = listener;
    }

    @Override
    public void onSaveSucceeded(String filePath) {
        // The saved path is stored on the activity first, then shareOneKey is called with the
        // platform set to WechatMoments.NAME.
        shareMenuListener.activity.sharePicPath = filePath;
        shareMenuListener.activity.shareOneKey(
                shareMenuListener.activity.shareImageUrl,
                shareMenuListener.title,
                shareMenuListener.link,
                shareMenuListener.activity.shareContent,
                WechatMoments.NAME);
    }

    @Override
    public void onSaveFailed() {
        // A failed save requests WRITE_EXTERNAL_STORAGE on the activity with code 27; the share is
        // not retried here.
        PermissionUtils.requestPermission(
                shareMenuListener.activity,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                27
        );
    }
}
