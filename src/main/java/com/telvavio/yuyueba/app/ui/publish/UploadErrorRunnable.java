/*
 * Runnable that UploadTokenCallback posts to the UI thread to report a token failure to the
 * photo's UploadCallback, passing the photo index and the exception text.
 */
package com.telvavio.yuyueba.app.ui.publish;

import java.io.IOException;

class UploadErrorRunnable implements Runnable {

    private final UploadTokenCallback tokenCallback;
    private final IOException exception;

    public UploadErrorRunnable(UploadTokenCallback tokenCallback, IOException exception) {
        this.tokenCallback = tokenCallback;
        this.exception = exception;
    }

    @Override
    public void run() {
        tokenCallback.callback.onUploadFailure(tokenCallback.index, exception.toString());
    }
}
