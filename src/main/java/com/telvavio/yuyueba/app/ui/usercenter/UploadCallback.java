/*
 * Handles the reply to the upload-token request made by FeedBackActivity.uploadPhotoAt. A reply
 * with status "200" passes the token from "data" to uploadToQiniu with the same index, file and
 * listener. A network error, a non-200 status, a missing status or unparsable JSON is reported to
 * the listener's onFailure on the UI thread.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class UploadCallback implements Callback {
    public final FeedBackActivity.UploadListener listener;
    public final FeedBackActivity activity;
    public final int index;
    public final File file;
    public UploadCallback(FeedBackActivity activity, FeedBackActivity.UploadListener listener, int index, File file){
        this.activity = activity;
        this.listener = listener;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new UploadFailureTask(this,e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.has("status")){
                // getString also turns a numeric 200 into "200", so either form passes.
                if (jsonObject.getString("status").equals("200")){
                    String uploadToken = jsonObject.getString("data");
                    // Called from the OkHttp worker thread; the storage upload runs asynchronously
                    // from here.
                    activity.uploadToQiniu(index,file,uploadToken,listener);
                } else {
                    // Throwing sends bad statuses into the same catch as parse errors, so there is
                    // a single failure path.
                    throw new IOException("status " + jsonObject.getString("status"));
                }
            } else {
                throw new IOException("missing status");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // The listener touches views, so report on the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(index,e.toString());
                }
            });
        }
    }
}
