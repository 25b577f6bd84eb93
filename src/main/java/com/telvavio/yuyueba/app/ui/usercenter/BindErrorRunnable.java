/*
 * Shows the server's errorMessage as a short toast when a bind reply carries a status other than
 * 200 or 203.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindErrorRunnable implements Runnable {
    public final PhoneBindCallback callback;
    public final JSONObject object;

    public BindErrorRunnable(PhoneBindCallback callback, JSONObject object) {
        this.callback = callback;
        this.object = object;
    }

    @Override
    public void run() {
        try {
            ToastUtil.showShortToast(callback.activity, object.getString("errorMessage"));
        } catch (JSONException e) {
            // Without an errorMessage field nothing is shown; the trace is only logged.
            e.printStackTrace();
        }
    }
}
