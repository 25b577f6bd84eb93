/*
 * Runs on the UI thread for a title reply whose status is not "200". It toasts the server's
 * errorMessage and falls back to the plain link card holding the entered URL.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.view.View;

import app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkResponseErrorTask implements Runnable {
    public final LinkInfoCallback callback;
    public final JSONObject response;

    public LinkResponseErrorTask(final LinkInfoCallback linkInfoCallback, final JSONObject object) {
        this.callback = linkInfoCallback;
        this.response = object;
    }

    @Override
    public void run() {
        try {
            // If errorMessage is absent, getString throws before any view changes, so the link
            // views are left as they were.
            ToastUtil.showShortToast(callback.activity, response.getString("errorMessage"));
            callback.activity.rlInputLinkLayout.setVisibility(View.GONE);
            callback.activity.rlLinkContentLayout.setVisibility(View.VISIBLE);
            callback.activity.rlLinkInfoWithImageLayout.setVisibility(View.GONE);
            callback.activity.tvLink.setText(callback.linkUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
