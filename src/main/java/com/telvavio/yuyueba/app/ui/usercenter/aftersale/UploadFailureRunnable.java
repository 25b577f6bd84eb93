/*
 * When run, reports an upload IOException to the UploadCallback held by a
 * ReturnGoodsImageUploadCallback, passing that callback's photo index and the exception's text as
 * the error.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import java.io.IOException;

class UploadFailureRunnable implements Runnable {
    final private ReturnGoodsImageUploadCallback imageUploadCallback;
    final private IOException e;

    UploadFailureRunnable(ReturnGoodsImageUploadCallback imageUploadCallback, IOException e) {
        this.imageUploadCallback = imageUploadCallback;
        this.e = e;
    }

    @Override
    public void run() {
        imageUploadCallback.callback.onFailure(imageUploadCallback.index, e.toString());
    }
}
