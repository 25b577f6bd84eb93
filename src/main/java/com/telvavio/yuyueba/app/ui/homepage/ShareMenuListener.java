/*
 * Handles the two share-card buttons. Each button saves the given view as a PNG through
 * ViewScreenshotSaver and passes a callback that shares the saved picture to Wechat friends or to
 * moments. The callbacks read the activity, title and link from this listener.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.view.View;

import app.dialog.ShareCardPopup;
import app.util.ViewScreenshotSaver;

public class ShareMenuListener implements ShareCardPopup.ShareCardListener {

    /**
     * Final fields are read by the save callbacks after the screenshot finishes, so they must be
     * set when this listener is constructed.
     */
    public final InfoDetailActivity activity;

    public final String title;

    public final String link;

    public ShareMenuListener(InfoDetailActivity activity, String title, String link) {
        this.activity = activity;
        this.title = title;
        this.link = link;
    }

    @Override
    public void onWeChatFriendsClick(View view) {
        new ViewScreenshotSaver(
                activity
        ).saveViewAsPng(
                activity,
                view,
                new WechatShareCallback(this)
        );
    }

    @Override
    public void onWeChatCircleClick(View view) {
        new ViewScreenshotSaver(
                activity
        ).saveViewAsPng(
                activity,
                view,
                new WechatMomentsShareCallback(this)
        );
    }
}
