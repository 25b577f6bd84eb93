/*
 * Builds OkHttp requests (form POSTs, query GETs and JSON POSTs) and passes each one to send,
 * which enqueues it on one shared client. For each failure it catches (an unparsable GET url, a
 * call that cannot be created, a network error, an unreadable body or a non-2xx status), it posts
 * onError with a message to the main looper. Otherwise it posts onSuccess with the body text.
 * getDeviceIdentifier stands apart: it reads ANDROID_ID and falls back to an id stored in private
 * preferences.
 */
package app.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests to the backend with OkHttp and hands each answer to its callback on
 * the main thread.
 */
public class ApiClient {
    /**
     * This one static client is shared by every ApiClient instance, so all of them share its
     * connection pool and threads. Connecting may take up to 15 s, and each read up to 30 s.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;
    /**
     * Callbacks are posted through this handler because OkHttp calls its own callbacks on
     * background threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        this.context = context;
    }

    /** POSTs the parameters as a form. */
    public void post2(Map<String, String> params, String url, MainThreadCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or a null value are skipped rather than sent as empty
                // fields.
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        send(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /** GETs the url with the parameters in its query. */
    public void get2(Map<String, String> params, String url, MainThreadCallback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            // This error goes through the main handler like the others, so the callback runs later
            // on the main thread, not inside this call.
            deliverError(callback, "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /** POSTs a JSON body. */
    public void postJson(String json, String url, MainThreadCallback callback) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callback);
    }

    /** The id of this device sent with requests: ANDROID_ID, else one made once and kept. */
    public String getDeviceIdentifier() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("deviceIdentifier", null);
        if (id == null) {
            // An id is made only when ANDROID_ID is empty and nothing is stored yet. These 32 hex
            // characters are then returned on every later call.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceIdentifier", id).apply();
        }
        return id;
    }

    private void send(Request request, final MainThreadCallback callback) {
        Call call;
        try {
            call = HTTP.newCall(request);
        } catch (RuntimeException e) {
            deliverError(callback, e.getMessage());
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fixed message is used when the exception carries no message, so onError
                // never receives null from here.
                deliverError(callback, e.getMessage() == null ? "网络请求错误" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read and the response closed before the status check, so even an
                    // error response is consumed and released.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverError(callback, e.getMessage() == null ? "网络请求错误" : e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    // A non-2xx reply drops the body and reports only the status, for example
                    // "HTTP 404".
                    deliverError(callback, "HTTP " + response.code());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }

    private void deliverError(final MainThreadCallback callback, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }
}
