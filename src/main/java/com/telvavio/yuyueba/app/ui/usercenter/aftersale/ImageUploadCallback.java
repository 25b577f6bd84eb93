/*
 * Handles the OkHttp reply to one photo's upload-token request. When status is "200", it passes
 * the token in data to the activity's uploadToQiniu with the same index and temp file. A network
 * error, any other status or a parse error instead posts an UploadFailureNotifier to the UI
 * thread, so the failure callback runs there.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class ImageUploadCallback implements Callback {

    public final AfterSaleBarterActivity activity;
    public final AfterSaleBarterActivity.UploadCallback uploadCallback;
    public final int index;
    public final File file;

    public ImageUploadCallback(AfterSaleBarterActivity activity,
                               AfterSaleBarterActivity.UploadCallback uploadCallback,
                               int index, File file) {
        this.activity = activity;
        this.uploadCallback = uploadCallback;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new UploadFailureNotifier(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());
            // The status is read as a string and compared with "200"; a body with no status counts
            // as failure.
            if(json.has("status") && json.getString("status").equals("200")) {
                // data 为七牛上传凭证
                String data = json.getString("data");
                // Runs on the OkHttp thread, not the UI thread; only failures are moved to the UI
                // thread.
                activity.uploadToQiniu(index, file, data, uploadCallback);
            } else {
                activity.runOnUiThread(new UploadFailureNotifier(this,
                        new IOException("Upload token request did not return status 200")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new UploadFailureNotifier(this, e));
        }
    }
}
