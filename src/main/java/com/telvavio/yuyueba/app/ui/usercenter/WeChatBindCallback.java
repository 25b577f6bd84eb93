/*
 * Receives the OkHttp reply to the WeChat bind request and maps it to one UI-thread action. It
 * keeps the activity, user name and union id so the posted runnables can reach the screen and, for
 * a rebind, reuse the union id. OkHttp calls these methods off the main thread, so each outcome
 * goes through runOnUiThread.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatBindCallback implements Callback {
    public final EditUserInfoActivity activity;
    public final String userName;
    public final String wechatUnionId;

    public WeChatBindCallback(EditUserInfoActivity activity, String userName, String wechatUnionId) {
        this.activity = activity;
        this.userName = userName;
        this.wechatUnionId = wechatUnionId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new BindFailedOnNetworkRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            // Status 200 posts the success runnable, 203 the rebind prompt and any other status
            // the failure dialog. A reply with no status key shows nothing.
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if (status.equals("200")) {
                    activity.runOnUiThread(new WeChatBindSuccessRunnable(this));
                } else if (status.equals("203")) {
                    activity.runOnUiThread(new ConfirmRebindRunnable(this));
                } else {
                    activity.runOnUiThread(new BindFailedOnParseRunnable(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new BindFailedOnParseRunnable(this));
        }

    }
}
