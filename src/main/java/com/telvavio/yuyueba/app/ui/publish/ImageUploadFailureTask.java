/*
 * A Runnable that is posted to the UI thread and reports an image-upload error to the held
 * UploadCallback, using that callback's position and the exception's toString text.
 */
package com.telvavio.yuyueba.app.ui.publish;

import java.io.IOException;

public class ImageUploadFailureTask implements Runnable {
    public final IOException error;
    public final ImageUploadCallback callback;

    public ImageUploadFailureTask(ImageUploadCallback uploadCallback, IOException ex) {
        this.callback = uploadCallback;
        this.error = ex;
    }

    @Override
    public void run() {
        callback.uploadCallback.onFailure(callback.position, error.toString());
    }
}
