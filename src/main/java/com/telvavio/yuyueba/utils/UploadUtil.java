/*
 * Writes a multipart/form-data POST by hand on a new thread per call: params go as text parts,
 * then the file is streamed in 4 KB chunks, then the closing boundary is sent. The listener hears
 * initUpload with the file length, onUploadProcess with a running total after each chunk, and
 * onUploadDone at the end. All three run on the upload thread, not the UI thread.
 */
package com.telvavio.yuyueba.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one file as a multipart POST on a background thread and reports the size, the bytes
 * sent and the server's answer to the listener.
 */
public class UploadUtil {
    /**
     * Separates the parts, so it must not appear in any field value or in the file.
     */
    private static final String BOUNDARY = "----YuYueBaUpload";
    private static UploadUtil instance;
    private OnUploadProcessListener listener;

    public interface OnUploadProcessListener {
        void initUpload(int fileSize);

        void onUploadProcess(int uploadSize);

        void onUploadDone(int responseCode, String message);
    }

    /**
     * Lazily created under a lock; all callers share this instance and its one listener.
     */
    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.listener = listener;
    }

    /** fileName names the part's file; null uses the file's own name. params go as form fields. */
    public void uploadFile(final File file, final String fileKey, final String requestURL,
                           final Map<String, String> params, final String fileName) {
        // Captured now, so setting another listener later does not affect this upload.
        final OnUploadProcessListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 if an IOException ends the upload before a code is read.
                int code = -1;
                String message;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    // Reported before any byte is sent; a missing file reports 0 and then fails on
                    // opening.
                    if (l != null) l.initUpload((int) file.length());
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                            // Values go out as UTF-8; header lines use writeBytes, which writes
                            // one byte per char.
                            out.write(e.getValue().getBytes("UTF-8"));
                            out.writeBytes("\r\n");
                        }
                    }
                    out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey
                            + "\"; filename=\"" + (fileName != null ? fileName : file.getName())
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[4096];
                    int n, sent = 0;
                    try {
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            // A 10,000-byte file reports 4096, 8192, then 10000.
                            sent += n;
                            if (l != null) l.onUploadProcess(sent);
                        }
                    } finally {
                        in.close();
                    }
                    out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
                    out.flush();
                    // Reading the code completes the request and waits for the server.
                    code = conn.getResponseCode();
                    // Codes of 400 and up read the error stream, which may be null, leaving the
                    // message empty.
                    InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    if (body != null) {
                        while ((n = body.read(buf)) != -1) text.write(buf, 0, n);
                        body.close();
                    }
                    message = text.toString("UTF-8");
                } catch (IOException e) {
                    message = "上传失败：" + e.getMessage();
                }
                // Called once per upload, with either the body or the failure text.
                if (l != null) l.onUploadDone(code, message);
            }
        }).start();
    }
}
