/*
 * Handles the response to the upload-token request for one photo. A JSON body with status "200"
 * supplies the token in "data", which is passed to uploadToQiniu together with the same index,
 * file and listener. A network failure, a different status or a parse error ends in
 * onUploadFailure on the UI thread.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class UploadCallback implements Callback {

    private final AddYuYueServerActivity activity;
    /**
     * Package-visible so UploadFailureRunnable can read them.
     */
    final AddYuYueServerActivity.UploadListener listener;
    final int index;
    private final File file;

    public UploadCallback(AddYuYueServerActivity activity, AddYuYueServerActivity.UploadListener listener, int index, File file) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onFailure(Call x, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new UploadFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call x, final Response response) throws IOException {
        try {
            JSONObject json = new JSONObject(response.body().string());

            // A different status is thrown as an IOException so it shares the single failure path
            // in the catch below.
            if (json.has("status") && json.getString("status").equals("200")) {
                final String token = json.getString("data");
                // Called from OkHttp's callback thread, not the UI thread.
                activity.uploadToQiniu(index, file, token, listener);
            } else {
                throw new IOException("status " + json.optString("status"));
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadFailure(index, ex.toString());
                }
            });
        }
    }
}
