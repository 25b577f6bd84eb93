/*
 * After a successful title lookup, hides the input row and the plain link card and shows the
 * titled card with the fetched title above the entered URL.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.view.View;

public class LinkTitleTask implements Runnable {
    public final LinkInfoCallback callback;
    public final String title;

    public LinkTitleTask(LinkInfoCallback linkInfoCallback, String title) {
        this.callback = linkInfoCallback;
        this.title = title;
    }

    @Override
    public void run() {
        callback.activity.rlInputLinkLayout.setVisibility(View.GONE);
        callback.activity.rlLinkContentLayout.setVisibility(View.GONE);
        callback.activity.rlLinkInfoWithImageLayout.setVisibility(View.VISIBLE);
        callback.activity.tvLinkName.setText(title);
        callback.activity.tvLinkUrl.setText(callback.linkUrl);
    }
}
