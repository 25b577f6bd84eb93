/*
 * Handles the reply to fetchLinkInfo's title lookup and posts one of three tasks to the UI thread:
 * LinkTitleTask for status "200" with the title in data, LinkResponseErrorTask for any other
 * status, and LinkErrorTask for a network failure.
 */
package com.telvavio.yuyueba.app.ui.publish;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

public class LinkInfoCallback implements Callback {
    public final InfoPublishActivity activity;
    public final String linkUrl;

    public LinkInfoCallback(InfoPublishActivity mActivity, String url) {
        this.activity = mActivity;
        this.linkUrl = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new LinkErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject object = new JSONObject(response.body().string());
            // A body with no status field, or one that fails to parse, posts no task, so the link
            // views stay as they were.
            if (object.has("status")) {
                if (object.getString("status").equals("200")) {
                    String title = object.getString("data");
                    activity.runOnUiThread(new LinkTitleTask(this, title));
                } else {
                    activity.runOnUiThread(new LinkResponseErrorTask(this, object));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
