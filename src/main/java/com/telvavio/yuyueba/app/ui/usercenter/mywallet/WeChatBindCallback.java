/*
 * OkHttp callback for the WeChat bind request sent by DrawCashByModeActivity.postWeChatBind. It
 * holds the activity, nickname and union id so the result runnables can reach them. Both methods
 * run off the UI thread, so each outcome is handed to activity.runOnUiThread as a runnable.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatBindCallback implements Callback {
    public final DrawCashByModeActivity activity;
    public final String nickName;
    public final String unionId;

    public WeChatBindCallback(DrawCashByModeActivity activity, String nickName, String unionId) {
        this.activity = activity;
        this.nickName = nickName;
        this.unionId = unionId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new BindFailedRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject jsonObject;
        try {
            String responseStr = response.body().string();
            jsonObject = new JSONObject(responseStr);
            if (jsonObject.has("status")) {
                // getString coerces a numeric status to text, so 200 and "200" both match. Status
                // 203 goes to the already-bound runnable, and any other status goes to the failure
                // alert.
                String status = jsonObject.getString("status");
                if (status.equals("200")) {
                    activity.runOnUiThread(new BindSuccessRunnable(this));
                } else if (status.equals("203")) {
                    activity.runOnUiThread(new AlreadyBoundRunnable(this));
                } else {
                    activity.runOnUiThread(new BindFailedAlertOnErrorRunnable(this));
                }
            } else {
                activity.runOnUiThread(new BindFailedRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new BindFailedRunnable(this));
        }
    }
}
