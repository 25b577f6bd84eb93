package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the upload-token response for one photo and passes the token on to the storage upload.
 */
class ReturnGoodsImageUploadCallback implements Callback {
    final int index;
    final AfterSaleReturnGoodsActivity.UploadCallback callback;
    final private File file;
    final private AfterSaleReturnGoodsActivity activity;
    ReturnGoodsImageUploadCallback(AfterSaleReturnGoodsActivity activity, AfterSaleReturnGoodsActivity.UploadCallback callback, int index, File file) {
        this.activity = activity;
        this.callback = callback;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // OkHttp calls this on a background thread; runOnUiThread lets the callback show a toast
        // and re-enable the button.
        activity.runOnUiThread(new UploadFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            // getString coerces, so both a numeric 200 and the string "200" pass.
            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                String token = jsonObject.getString("data");

                activity.uploadFileToQiniu(index, file, token, callback);
            } else {
                activity.runOnUiThread(new UploadFailureRunnable(this,
                        new IOException("Upload token request did not return status 200")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new UploadFailureRunnable(this, new IOException(e)));
        }
    }
}
