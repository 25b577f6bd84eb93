// Stand-in for the Alipay SDK (payment): nothing is paid. payV2 answers resultStatus "6001"
// (the user cancelled). Only test code may set the private field "paid" (by reflection) to have
// it answer "9000" (paid); then, as Alipay does, it first tells the backend: it posts the order
// string's fields (with trade_status TRADE_SUCCESS) to the notify_url the order string names.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {
    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            notifyPaid(orderInfo);
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }

    /** Posts the order's fields to its notify_url, when it names one. */
    private static void notifyPaid(String orderInfo) {
        FormBody.Builder form = new FormBody.Builder().add("trade_status", "TRADE_SUCCESS");
        String notifyUrl = null;
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (key.equals("notify_url")) {
                    notifyUrl = value;
                } else {
                    form.add(key, value);
                }
            }
            if (notifyUrl != null) {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(notifyUrl).post(form.build()).build()).execute()) {
                    Log.i("PayTask", "notify " + notifyUrl + ": " + response.body().string());
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w("PayTask", "notify failed: " + e);
        }
    }
}
