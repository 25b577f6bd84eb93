/*
 * After a view screenshot is saved, passes it to the activity's shareOneKey with the Wechat.NAME
 * platform, using the listener's title and link and the activity's image URL and content. On a
 * failed save it requests storage permission instead.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import cn.sharesdk.wechat.friends.Wechat;

import app.util.PermissionUtils;
import app.util.ViewScreenshotSaver;

/**
 * 微信好友分享回调
 */
public class WechatShareCallback implements ViewScreenshotSaver.SaveCallback {

    public final ShareMenuListener shareMenuListener;

    public WechatShareCallback(ShareMenuListener listener) {
        this.shareMenuListener = listener;
    }

    @Override
    public void onSaveSucceeded(String filePath) {
        // The path is written to the activity before the share call; only the platform name
        // differs from the moments callback.
        shareMenuListener.activity.sharePicPath = filePath;
        shareMenuListener.activity.shareOneKey(
                shareMenuListener.activity.shareImageUrl,
                shareMenuListener.title,
                shareMenuListener.link,
                shareMenuListener.activity.shareContent,
                Wechat.NAME);
    }

    @Override
    public void onSaveFailed() {
        // A failed save requests WRITE_EXTERNAL_STORAGE with the same code 27 as the moments
        // callback; nothing is shared until the user tries again.
        PermissionUtils.requestPermission(
                shareMenuListener.activity,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                27
        );
    }
}
