/*
 * An AsyncTask that wraps one HttpRequest. The framework runs doInBackground on a worker thread
 * and then passes its return value to onPostExecute on the main thread. Both steps are native.
 */
package com.bun.miitmdid.net;

import android.os.AsyncTask;
import android.support.annotation.Keep;

@Keep
public class RequestTask extends AsyncTask {
    @Keep
    public final HttpRequest request;
    @Keep
    public HttpRequest host;

    @Keep
    public RequestTask(HttpRequest request) {
        this.request = request;
        // host starts out as the same object as the final request field, but unlike request it can
        // be reassigned later.
        this.host = request;
    }

    @Override
    @Keep
    public native Object doInBackground(Object[] voids);

    @Override
    @Keep
    public native void onPostExecute(Object response);

    @Keep
    public native HttpRequest.Response a(Void... voids);

    @Keep
    public native void a(HttpRequest.Response response);
}
