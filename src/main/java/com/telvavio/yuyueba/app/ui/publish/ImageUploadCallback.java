/*
 * Receives the reply to the upload-token request that compressAndUploadImage sends, and either
 * passes the token on to InfoPublishActivity.uploadToQiniu or sends the failure back to the UI
 * thread. Network errors, replies with a missing or non-"200" status, and bodies that fail to
 * parse are each wrapped in an ImageUploadFailureTask. That task runs on the activity's UI thread
 * and calls the per-image UploadCallback with the stored position.
 */
package com.telvavio.yuyueba.app.ui.publish;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the upload-token response. Status "200" passes data as the token to uploadToQiniu; any
 * other or missing status is reported through the upload failure callback.
 */
public class ImageUploadCallback implements Callback {
    public final InfoPublishActivity activity;
    public final InfoPublishActivity.UploadCallback uploadCallback;
    /**
     * Index into the activity's imagePaths list for the image being uploaded. Every success or
     * failure report passes it on unchanged.
     */
    public final int position;
    public final File file;

    public ImageUploadCallback(InfoPublishActivity mActivity, InfoPublishActivity.UploadCallback uCallback, int pos, File image) {
        this.activity = mActivity;
        this.uploadCallback = uCallback;
        this.position = pos;
        this.file = image;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new ImageUploadFailureTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The body is read once as a string. A body that is not JSON throws, and the catch
            // below reports it as a failure.
            JSONObject object = new JSONObject(response.body().string());
            if (object.has("status")) {
                if (object.getString("status").equals("200")) {
                    String token = object.getString("data");
                    String startUploadTag = "开始上传" + System.currentTimeMillis();
                    // This call happens on OkHttp's callback thread, not the UI thread.
                    // uploadToQiniu's own completion handler reports the final result.
                    activity.uploadToQiniu(position, file, token, uploadCallback);
                    return;
                }
            }
            activity.runOnUiThread(new ImageUploadFailureTask(this,
                    new IOException("Upload token status: " + object.optString("status"))));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ImageUploadFailureTask(this, new IOException(e)));
        }
    }
}
