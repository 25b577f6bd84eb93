package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import app.util.CommonDialogs;

import h.e_2;
import h.f0;
import h.f_2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信绑定回调
 */
public class WeChatBindCallback implements f_2 {

    final SelectDrawCashWayActivity activity;
    final String userName;
    final String wechatUnionId;

    public WeChatBindCallback(SelectDrawCashWayActivity activity, String userName, String wechatUnionId) {
        this.activity = activity;
        this.userName = userName;
        this.wechatUnionId = wechatUnionId;
    }

    @Override
    public void onFailure(e_2 httpCall, IOException e) {
        activity.runOnUiThread(new BindNetworkFailedRunnable(this));
    }

    @Override
    public void onResponse(e_2 httpCall, f0 httpResponse) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(httpResponse.a().string());
            if (jsonObject.has("status")) {
                String respStatus = jsonObject.getString("status");
                if (respStatus.equals("200")) {
                    activity.runOnUiThread(new BindSuccessRunnable(this));
                } else if (respStatus.equals("203")) {
                    CommonDialogs.showConfirmDialog(activity, "该微信号已经授权，请更换微信号或者先解绑", "取消", "放弃原账号", new ReplaceAccountCallback(this));
                } else {
                    activity.runOnUiThread(new BindRejectedRunnable(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
