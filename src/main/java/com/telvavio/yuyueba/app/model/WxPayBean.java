/*
 * Bundles the string parameters of a payment request (package, app id, signature, prepay id,
 * partner id, nonce, timestamp and order info), so they can be built in one constructor call or
 * set field by field. Unlike the other model classes here, it does not implement Serializable.
 * toString prints every field, the signature included.
 */
package com.telvavio.yuyueba.app.model;

public class WxPayBean {
    private String packageStr;
    private String appId;
    private String sign;
    private String prepayId;
    private String partnerId;

    /**
     * setNonceStr and setOrderInfo sit above the fields they write; method bodies may refer to
     * fields declared later, so this placement changes nothing.
     */
    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    private String nonceStr;
    private String timestamp;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    private String orderInfo;

    /**
     * The no-argument constructor leaves all eight fields null until the setters run.
     */
    public WxPayBean() {
    }

    /**
     * All eight parameters are Strings, so the compiler cannot catch two passed in the wrong
     * order; the order is package, app id, sign, prepay id, partner id, nonce, timestamp, order
     * info.
     */
    public WxPayBean(String packageStr, String appId,
                     String sign, String prepayId, String partnerId,
                     String nonceStr, String timestamp, String orderInfo) {
        this.packageStr = packageStr;
        this.appId = appId;
        this.sign = sign;
        this.prepayId = prepayId;
        this.partnerId = partnerId;
        this.nonceStr = nonceStr;
        this.timestamp = timestamp;
        this.orderInfo = orderInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Concatenating a null field yields the text null inside the quotes, e.g. appId='null', not an
     * empty value.
     */
    @Override
    public String toString() {
        return "WxPayBean{" +
                "packageStr='" + packageStr + '\'' +
                ", appId='" + appId + '\'' +
                ", sign='" + sign + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                '}';
    }
}
