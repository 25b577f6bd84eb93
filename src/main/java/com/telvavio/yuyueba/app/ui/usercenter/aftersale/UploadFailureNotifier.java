/*
 * Runnable posted to the UI thread that reports one upload failure to the ImageUploadCallback's
 * callback, passing that callback's index and the exception text.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

public class UploadFailureNotifier implements Runnable {

    public final ImageUploadCallback outer;
    public final Exception exception;

    public UploadFailureNotifier(ImageUploadCallback outer, Exception exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public void run() {
        outer.uploadCallback.onUploadFailure(outer.index, exception.toString());
    }
}
