/*
 * Reports a failed token request to the upload listener for the same image index with the
 * exception text; PhotoUploadCallback runs it on the UI thread.
 */
package com.telvavio.yuyueba.app.ui.publish;

import java.io.IOException;

public class UploadFailureRunnable implements Runnable {
        public final PhotoUploadCallback outer;
        public final IOException exception;

        public UploadFailureRunnable(PhotoUploadCallback outer, IOException exception) {
            this.outer = outer;
            this.exception = exception;
        }

        @Override
        public void run() {
            outer.callback.onUploadFailure(outer.index, exception.toString());
        }
    }
