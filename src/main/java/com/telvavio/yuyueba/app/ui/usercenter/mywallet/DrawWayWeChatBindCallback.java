/*
 * Handles the server's reply to a WeChat bind request from SelectDrawCashWayActivity and posts
 * exactly one UI runnable for it with runOnUiThread, because OkHttp calls back off the main
 * thread. Status "200" leads to DrawWayBindSuccessRunnable and "203" to
 * DrawWayAlreadyBoundRunnable. Any other status, a missing status or JSON that fails to parse
 * leads to BindRejectedRunnable, and a network failure leads to BindNetworkFailedRunnable. The
 * activity and userName fields are read by those runnables.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信绑定回调
 */
public class DrawWayWeChatBindCallback implements Callback {

    final SelectDrawCashWayActivity activity;
    final String userName;
    final String wechatUnionId;

    public DrawWayWeChatBindCallback(SelectDrawCashWayActivity activity, String userName, String wechatUnionId) {
        this.activity = activity;
        this.userName = userName;
        this.wechatUnionId = wechatUnionId;
    }

    @Override
    public void onFailure(Call httpCall, IOException e) {
        activity.runOnUiThread(new BindNetworkFailedRunnable(this));
    }

    @Override
    public void onResponse(Call httpCall, Response httpResponse) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(httpResponse.body().string());
            if (jsonObject.has("status")) {
                // getString also converts a numeric status, so both 200 and "200" match below.
                String respStatus = jsonObject.getString("status");
                if (respStatus.equals("200")) {
                    activity.runOnUiThread(new DrawWayBindSuccessRunnable(this));
                } else if (respStatus.equals("203")) {
                    activity.runOnUiThread(new DrawWayAlreadyBoundRunnable(this));
                } else {
                    activity.runOnUiThread(new BindRejectedRunnable(this));
                }
            } else {
                activity.runOnUiThread(new BindRejectedRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new BindRejectedRunnable(this));
        }
    }
}
