/*
 * OkHttp callback for the bind request. On a background thread it parses the response body and
 * posts one Runnable to the activity's UI thread, chosen by the status field. It keeps the
 * activity, phone number and code so those Runnables, and the later code check, can reach them.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindCallback implements Callback {
    public final BindPhoneActivity activity;
    public final String phoneNumber;
    public final String code;

    public PhoneBindCallback(BindPhoneActivity activity, String phoneNumber, String code) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new BindFailedRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject object;
        String status;
        try {
            object = new JSONObject(response.body().string());
            // A reply without a status field is handled the same way as a network failure.
            if (!object.has("status")) {
                activity.runOnUiThread(new BindFailedRunnable(this));
                return;
            }
            status = object.getString("status");
            // Status 200 leads to BindSuccessRunnable; any status besides 200 and 203 shows
            // errorMessage through BindErrorRunnable.
            if (status.equals("200")) {
                activity.runOnUiThread(new BindSuccessRunnable(this));
            } else if (status.equals("203")) {
                //203：该手机号已被授权
                activity.runOnUiThread(new AlreadyAuthorizedRunnable(this));
            } else {
                activity.runOnUiThread(new BindErrorRunnable(this, object));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new BindFailedRunnable(this));
        }
    }
}
