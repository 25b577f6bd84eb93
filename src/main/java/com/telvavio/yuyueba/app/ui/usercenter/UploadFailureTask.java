/*
 * Reports a failed token request to the upload listener, passing the photo index and the
 * exception's text; UploadCallback posts it to the UI thread.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import java.io.IOException;

public class UploadFailureTask implements Runnable{

    public final UploadCallback callback;
    public final IOException exception;

    public UploadFailureTask(UploadCallback callback, IOException exception){
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        // Reads the listener and index from the callback that created it, so the failure reaches
        // the same listener and photo index as the request.
        callback.listener.onFailure(callback.index,exception.toString());
    }
}
