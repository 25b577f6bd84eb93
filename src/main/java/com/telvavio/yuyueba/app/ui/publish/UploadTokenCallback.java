/*
 * OkHttp callback for the upload-token request made in NewPublishActivity.uploadPhotoFile. A
 * response with status "200" passes the token in data, together with the photo index, temp file
 * and UploadCallback, on to uploadToQiniu. A network failure, any other status or a parse error is
 * wrapped in an IOException and delivered to onUploadFailure on the UI thread through
 * UploadErrorRunnable.
 */
package com.telvavio.yuyueba.app.ui.publish;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

class UploadTokenCallback implements Callback {

    final NewPublishActivity activity;
    final NewPublishActivity.UploadCallback callback;
    final int index;
    final File file;

    public UploadTokenCallback(NewPublishActivity activity, NewPublishActivity.UploadCallback callback, int index, File file) {
        this.activity = activity;
        this.callback = callback;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new UploadErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (json.has("status") && json.getString("status").equals("200")) {
                final String token = json.getString("data");
                // uploadToQiniu starts from this OkHttp worker thread, unlike the error paths,
                // which switch to the UI thread.
                activity.uploadToQiniu(index, file, token, callback);
            } else {
                activity.runOnUiThread(new UploadErrorRunnable(this, new IOException(json.toString())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new UploadErrorRunnable(this, new IOException(e)));
        }
    }
}
