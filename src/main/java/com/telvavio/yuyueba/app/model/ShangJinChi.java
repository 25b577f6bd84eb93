/*
 * A mutable holder of eight int counters about a like-reward pool, each with a plain getter and
 * setter. They cover amounts, pool, like, view and share counts, days used and remaining, and a
 * merchant reward score. Unlike most neighbouring models it does not implement Serializable, so it
 * cannot be passed where Java serialization is required.
 */
package com.telvavio.yuyueba.app.model;

public class ShangJinChi {

    /**
     * All counters are int, so each starts at 0 and wraps to a negative value past 2147483647; the
     * setters store values without range checks, so negatives are kept as given.
     */
    private int giveLikeAmount;
    private int giveLikeBonusPoolsCount;
    private int giveLikeRemainingDays;
    private int giveLikeTotalCount;
    private int giveLikeUsedDays;
    private int giveLikeViewCount;
    private int merchantRewardScore;
    private int shareTotalCount;

    public int getGiveLikeAmount() {
        return giveLikeAmount;
    }

    public int getGiveLikeBonusPoolsCount() {
        return giveLikeBonusPoolsCount;
    }

    /**
     * Nothing ties remaining days to used days; each is set and read on its own.
     */
    public int getGiveLikeRemainingDays() {
        return giveLikeRemainingDays;
    }

    public int getGiveLikeTotalCount() {
        return giveLikeTotalCount;
    }

    public int getGiveLikeUsedDays() {
        return giveLikeUsedDays;
    }

    public int getGiveLikeViewCount() {
        return giveLikeViewCount;
    }

    public int getMerchantRewardScore() {
        return merchantRewardScore;
    }

    public int getShareTotalCount() {
        return shareTotalCount;
    }

    public void setGiveLikeAmount(int giveLikeAmount) {
        this.giveLikeAmount = giveLikeAmount;
    }

    public void setGiveLikeBonusPoolsCount(int giveLikeBonusPoolsCount) {
        this.giveLikeBonusPoolsCount = giveLikeBonusPoolsCount;
    }

    public void setGiveLikeRemainingDays(int giveLikeRemainingDays) {
        this.giveLikeRemainingDays = giveLikeRemainingDays;
    }

    public void setGiveLikeTotalCount(int giveLikeTotalCount) {
        this.giveLikeTotalCount = giveLikeTotalCount;
    }

    public void setGiveLikeUsedDays(int giveLikeUsedDays) {
        this.giveLikeUsedDays = giveLikeUsedDays;
    }

    public void setGiveLikeViewCount(int giveLikeViewCount) {
        this.giveLikeViewCount = giveLikeViewCount;
    }

    public void setMerchantRewardScore(int merchantRewardScore) {
        this.merchantRewardScore = merchantRewardScore;
    }

    public void setShareTotalCount(int shareTotalCount) {
        this.shareTotalCount = shareTotalCount;
    }
}
