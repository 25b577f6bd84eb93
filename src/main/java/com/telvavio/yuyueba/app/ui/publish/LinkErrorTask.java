/*
 * Runs on the UI thread after the link-title request fails at the network level. It toasts the
 * exception text and shows the plain link card with the entered URL. visitUrl was already set, so
 * the link is still sent on publish.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.view.View;

import app.util.ToastUtil;

import java.io.IOException;

public class LinkErrorTask implements Runnable {
    public final LinkInfoCallback callback;
    public final IOException error;

    public LinkErrorTask(LinkInfoCallback linkInfoCallback, IOException ex) {
        this.callback = linkInfoCallback;
        this.error = ex;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(callback.activity, error.toString());
        callback.activity.rlInputLinkLayout.setVisibility(View.GONE);
        callback.activity.rlLinkContentLayout.setVisibility(View.VISIBLE);
        callback.activity.rlLinkInfoWithImageLayout.setVisibility(View.GONE);
        callback.activity.tvLink.setText(callback.linkUrl);
    }
}
