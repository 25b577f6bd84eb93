/*
 * Continues one image upload after the token request. A body whose "status" is "200" yields a
 * token from "data", which is passed with the same index and file to
 * LinkPublishEditActivity.uploadToQiniu. A network failure, a different status or any exception
 * while parsing is reported as onUploadFailure for that index, posted to the UI thread through
 * runOnUiThread.
 */
package com.telvavio.yuyueba.app.ui.publish;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 获取七牛上传凭证的请求回调
 */
public class PhotoUploadCallback implements Callback {
        public final LinkPublishEditActivity activity;
        public final LinkPublishEditActivity.UploadListener callback;
        public final int index;
        public final File file;

        public PhotoUploadCallback(LinkPublishEditActivity activity, LinkPublishEditActivity.UploadListener callback, int index, File file) {
            this.activity = activity;
            this.callback = callback;
            this.index = index;
            this.file = file;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new UploadFailureRunnable(this, e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                JSONObject object = new JSONObject(response.body().string());
                // getString turns a numeric status into text, so 200 matches whether it arrives as
                // a number or a string; for any other status the whole JSON becomes the error
                // text.
                if (object.has("status") && object.getString("status").equals("200")) {
                    String token = object.getString("data");
                    // This call runs on the OkHttp callback thread, not through runOnUiThread.
                    activity.uploadToQiniu(index, file, token, callback);
                } else {
                    final String message = object.toString();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadFailure(index, message);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 失败回调会操作界面，切回主线程
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadFailure(index, e.toString());
                    }
                });
            }
        }
    }
