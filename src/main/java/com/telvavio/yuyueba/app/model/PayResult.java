package com.telvavio.yuyueba.app.model;

import java.util.Map;

/**
 * The answer of an Alipay payment, read from the map PayTask.payV2 returns: resultStatus "9000"
 * means paid; result holds the signed answer text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
