/*
 * Posted to the UI thread when the token request fails at the network level; it forwards the
 * exception text as that photo's upload failure.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import java.io.IOException;

class TokenFailureRunnable implements Runnable {
    private final UploadTokenCallback callback;
    private final IOException exception;

    TokenFailureRunnable(UploadTokenCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    public void run() {
        callback.uploadCallback.onFailure(callback.position, exception.toString());
    }
}
