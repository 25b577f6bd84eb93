/*
 * Holds the settings of one HTTP request: URL, result callback, an arbitrary tag, header,
 * query-parameter and form-data maps, and the method name, plus a class-wide debug flag. The work
 * of building, sending and reading the request is done by native methods. Results come back as a
 * Response object or through ResponseCallback.onResult.
 */
package com.bun.miitmdid.net;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

@Keep
public class HttpRequest {
    @Keep
    private String url;
    @Keep
    private ResponseCallback callback;
    @Keep
    private Object tag;
    @Keep
    private static boolean debugEnabled;
    @Keep
    private Map<String,String> headers;
    @Keep
    private Map<String,String> params;
    @Keep
    private Map<String,String> formData;
    @Keep
    private String method;

    @Keep
    public native static HttpRequest a(@NonNull Context context);

    @Keep
    public native HttpRequest a();

    @Keep
    public native HttpRequest a(@NonNull String url);

    @Keep
    public native static String a(HttpRequest request);

    @Keep
    public native static ResponseCallback d(HttpRequest request);

    @Keep
    public native HttpRequest a(ResponseCallback callback);

    @Keep
    public native HttpRequest a(Object tag);

    @Keep
    public native HttpRequest a(@NonNull String key, @NonNull String value);

    @Keep
    public native HttpRequest a(Map<String,String> headers);

    @Keep
    public native static Response b(HttpRequest request);

    @Keep
    public native static Response c(HttpRequest request);

    @Keep
    native private Response b();

    @Keep
    native private Response c();

    /**
     * Private, so instances come only from inside the class. The context argument is not stored
     * here.
     */
    @Keep
    private HttpRequest(Context context) {
        url = null;
        callback = null;
        tag = null;
        // All three maps start empty rather than null, so entries can be added without a null
        // check.
        headers = new HashMap();
        params = new HashMap();
        formData = new HashMap();
        // The method defaults to GET until something else changes it.
        method = "GET";
    }

    @Keep
    native private String d();

    @Keep
    native private void a(HttpURLConnection connection);

    @Keep
    native private static void b(@NonNull String url);

    /**
     * Immutable result record holding a message, an exception and a status code, all set once in
     * the constructor. There are no Java getters; the fields are read through the static native
     * accessors.
     */
    @Keep
    public static class Response {
        @Keep
        private String message;
        @Keep
        private Exception exception;
        @Keep
        private int code;
        @Keep
        public Response(String message, Exception exception, int code) {
            this.message = message;
            this.exception = exception;
            this.code = code;
        }
        @Keep
        public native static String c(Response response);
        @Keep
        public native static Exception a(Response response);
        @Keep
        public native static int b(Response response);
    }

    @Keep
    public interface ResponseCallback {
        /**
         * Receives the exception, status code and body text in one call, so one callback covers
         * both failure and success.
         */
        @Keep
        void onResult(Exception exception, int responseCode, String responseBody);
    }
}
