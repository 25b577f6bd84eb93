/*
 * Carries a photo upload on once OkHttp answers the token request. A JSON body whose status is
 * "200" passes its data string as the token to putToQiniu; every other outcome reaches the photo's
 * UploadCallback.onFailure on the UI thread. OkHttp runs these callbacks off the main thread,
 * which is why runOnUiThread is used.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

class UploadTokenCallback implements Callback {
    private final CompanyApplyActivity activity;
    /**
     * Package-private so TokenFailureRunnable can read them when it reports a failure.
     */
    final CompanyApplyActivity.UploadCallback uploadCallback;
    final int position;
    private final File file;

    public UploadTokenCallback(CompanyApplyActivity activity,
                               CompanyApplyActivity.UploadCallback callback, int position, File file) {
        this.activity = activity;
        this.uploadCallback = callback;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new TokenFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {


        try {
            final JSONObject resultJSON = new JSONObject(response.body().string());
            if (resultJSON.has("status")) {
                String status = resultJSON.getString("status");
                // status is compared as a string; getString also turns a numeric 200 into "200",
                // so either form matches.
                if (status.equals("200")) {
                    String uptoken = resultJSON.getString("data");
                    activity.putToQiniu(position, file, uptoken, uploadCallback);
                    return;
                }
            }
            // Throwing into its own catch sends a missing or non-200 status down the same
            // UI-thread failure path as a body that fails to parse.
            throw new IOException("Upload token request failed: " + resultJSON);
        } catch (final Exception e) {
            e.printStackTrace();
            // 失败回调会更新界面,需切回主线程
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadCallback.onFailure(position, e.toString());
                }
            });
        }
    }
}
