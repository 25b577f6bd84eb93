/*
 * Delivers an OkHttp network failure from UploadCallback to its listener on the UI thread, with
 * the callback's photo index and the exception text.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import java.io.IOException;

public class UploadFailureRunnable implements Runnable {

    private final IOException e;
    private final UploadCallback callback;

    public UploadFailureRunnable(UploadCallback callback, IOException e) {
        this.callback = callback;
        this.e = e;
    }

    @Override
    public void run() {
        callback.listener.onUploadFailure(callback.index, e.toString());
    }
}
