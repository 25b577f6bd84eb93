// Stand-in for the Qiniu Android SDK (cloud file storage): stores the file with the backend
// stand-in instead of the cloud. It POSTs the bytes to
// System.getProperty("yuyueba.server") + "/stub/qiniu/upload?key=<key>" (header
// "Authorization: UpToken <token>") and answers the handler, on the main thread, with the key and
// hash from the server's JSON answer ({"key","hash"}, or the same inside "data").
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The options argument is ignored in this stub, whereas the Qiniu SDK reads extra params, MIME
     * type, progress handler and cancel signal from it.
     */
    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (file == null || !file.isFile()) {
            answer(handler, key, new ResponseInfo(-3, "file not found: " + file), null);
            return;
        }
        upload(RequestBody.create(OCTET, file), key, token, handler);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (data == null) {
            answer(handler, key, new ResponseInfo(-4, "no data"), null);
            return;
        }
        upload(RequestBody.create(OCTET, data), key, token, handler);
    }

    private void upload(RequestBody body, final String key, String token, final UpCompletionHandler handler) {
        String server = System.getProperty("yuyueba.server");
        if (server == null) {
            answer(handler, key, new ResponseInfo(-1, "no storage server set (yuyueba.server)"), null);
            return;
        }
        String url;
        try {
            url = server + "/stub/qiniu/upload"
                    + (key == null ? "" : "?key=" + URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            answer(handler, key, new ResponseInfo(-1, e.toString()), null);
            return;
        }
        Request.Builder request = new Request.Builder().url(url).post(body);
        // The token goes out unchecked here, while the Qiniu SDK answers a malformed token with an
        // error before sending anything.
        if (token != null) {
            request.header("Authorization", "UpToken " + token);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(handler, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    answer(handler, key, new ResponseInfo(response.code(), text), null);
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(text);
                    if (answer.optJSONObject("data") != null) {
                        answer = answer.getJSONObject("data");
                    }
                    JSONObject res = new JSONObject();
                    res.put("key", answer.optString("key", key));
                    res.put("hash", answer.optString("hash"));
                    answer(handler, res.getString("key"), new ResponseInfo(200, null), res);
                } catch (Exception e) {
                    answer(handler, key, new ResponseInfo(-1, "bad answer: " + text), null);
                }
            }
        });
    }

    private void answer(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject res) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, res);
            }
        });
    }
}
