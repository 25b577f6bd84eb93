/*
 * Serializable, read-only record of one traffic-recommendation purchase. It holds the
 * recommendation id and name, the show and used counts, the integral paid, the purchase time and
 * type, the like bonus and pool figures, and the buyer id. Only getters exist, so a
 * default-constructed instance reports 0 and null until it is populated some other way.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * <p>
 * 推荐的时候使用的裂变订单
 */

public class RecommendBuy implements Serializable {


    /**
     * recordId : 6
     * trafficRecommendId : 20
     * trafficRecommendName : 靠左
     * trafficShowCount : 4
     * trafficUsedCount : 0
     * purchaseIntegralCount : 20
     * purchaseTime : 2017-08-22 17:24:21
     * trafficGiveLikeBonus : 30
     * trafficGiveLikePool : 55
     * purchaseType : 3443
     * purchaseUserId : 86
     */

    private int recordId;
    private int trafficRecommendId;
    private String trafficRecommendName;
    /**
     * The sample has 4 shows and 0 used. No method here relates trafficUsedCount to
     * trafficShowCount or checks one against the other.
     */
    private int trafficShowCount;
    private int trafficUsedCount;
    private int purchaseIntegralCount;
    /**
     * Purchase time as unparsed text. Parse it before comparing or doing date arithmetic.
     */
    private String purchaseTime;
    private int trafficGiveLikeBonus;
    private int trafficGiveLikePool;
    /**
     * Type code stored as given; no set of valid values is defined here.
     */
    private int purchaseType;
    private int purchaseUserId;

    public int getRecordId() {
        return recordId;
    }

    public int getTrafficRecommendId() {
        return trafficRecommendId;
    }

    public String getTrafficRecommendName() {
        return trafficRecommendName;
    }

    public int getTrafficShowCount() {
        return trafficShowCount;
    }

    public int getTrafficUsedCount() {
        return trafficUsedCount;
    }

    public int getPurchaseIntegralCount() {
        return purchaseIntegralCount;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public int getTrafficGiveLikeBonus() {
        return trafficGiveLikeBonus;
    }

    public int getTrafficGiveLikePool() {
        return trafficGiveLikePool;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public int getPurchaseUserId() {
        return purchaseUserId;
    }
}
