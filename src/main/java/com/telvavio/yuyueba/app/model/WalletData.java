/*
 * Carries a snapshot of a user's wallet figures: score balances, merchant income totals,
 * withdrawal limits and counts, and the display name and head image. Each field is private and
 * reached only through its own plain getter and setter, with no validation, no derived values and
 * no defaults beyond Java's zero and null. Implementing Serializable lets a whole snapshot be
 * written and restored with Java object serialization, as long as every field type stays
 * serializable.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class WalletData implements Serializable {

    /**
     * Held as a plain int; this class gives no meaning to particular values, so callers must agree
     * on them with whatever fills the object.
     */
    private int accountIrregularities;
    private int accountTaskFinishStatus;
    /**
     * Both withdrawal limits are whole-number ints, while the withdrawable amount below is a
     * double, so comparing them promotes the int; nothing here checks that the minimum is at most
     * the maximum.
     */
    private int canWithdrawScoreMaxLimitMoney;
    private int canWithdrawScoreMinLimitMoney;
    /**
     * The only double among the money fields; the merchant income fields and withdrawalMoney are
     * float, which holds fewer significant digits, so mixing them in arithmetic widens the float
     * to double.
     */
    private double canWithdrawScoreMoney;
    private float merchantRemainIncomeCount;
    private float merchantTodayIncomeCount;
    private float merchantTotalIncomeCount;
    /**
     * Today's and overall withdrawal counts are separate ints with no relation enforced, so the
     * today figure is not guaranteed to be no larger than the total.
     */
    private int todayWithdrawalRecordCount;
    /**
     * The three score counters (current balance, today's gain and running total) are stored
     * independently; none is computed from the others.
     */
    private int userScoreCount;
    private int userTodayScoreCount;
    private int userTotalScoreCount;
    /**
     * The profile strings, like userRealName, stay null until set, so display code must handle
     * null.
     */
    private String weChatHeadImage;
    private String weChatName;
    private float withdrawalMoney;
    private int withdrawalRecordCount;
    private String userRealName;

    public int getAccountIrregularities() {
        return accountIrregularities;
    }

    public int getAccountTaskFinishStatus() {
        return accountTaskFinishStatus;
    }

    public int getCanWithdrawScoreMaxLimitMoney() {
        return canWithdrawScoreMaxLimitMoney;
    }

    public int getCanWithdrawScoreMinLimitMoney() {
        return canWithdrawScoreMinLimitMoney;
    }

    public double getCanWithdrawScoreMoney() {
        return canWithdrawScoreMoney;
    }

    public float getMerchantRemainIncomeCount() {
        return merchantRemainIncomeCount;
    }

    public float getMerchantTodayIncomeCount() {
        return merchantTodayIncomeCount;
    }

    public float getMerchantTotalIncomeCount() {
        return merchantTotalIncomeCount;
    }

    public int getTodayWithdrawalRecordCount() {
        return todayWithdrawalRecordCount;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public int getUserScoreCount() {
        return userScoreCount;
    }

    public int getUserTodayScoreCount() {
        return userTodayScoreCount;
    }

    public int getUserTotalScoreCount() {
        return userTotalScoreCount;
    }

    public String getWeChatHeadImage() {
        return weChatHeadImage;
    }

    public String getWeChatName() {
        return weChatName;
    }

    public float getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public int getWithdrawalRecordCount() {
        return withdrawalRecordCount;
    }

    /**
     * Each setter below copies its argument straight into the field, accepting negatives, NaN for
     * the float and double fields, and null for the strings.
     */
    public void setAccountIrregularities(int accountIrregularities) {
        this.accountIrregularities = accountIrregularities;
    }

    public void setAccountTaskFinishStatus(int accountTaskFinishStatus) {
        this.accountTaskFinishStatus = accountTaskFinishStatus;
    }

    public void setCanWithdrawScoreMaxLimitMoney(int canWithdrawScoreMaxLimitMoney) {
        this.canWithdrawScoreMaxLimitMoney = canWithdrawScoreMaxLimitMoney;
    }

    public void setCanWithdrawScoreMinLimitMoney(int canWithdrawScoreMinLimitMoney) {
        this.canWithdrawScoreMinLimitMoney = canWithdrawScoreMinLimitMoney;
    }

    public void setCanWithdrawScoreMoney(double canWithdrawScoreMoney) {
        this.canWithdrawScoreMoney = canWithdrawScoreMoney;
    }

    public void setMerchantRemainIncomeCount(float merchantRemainIncomeCount) {
        this.merchantRemainIncomeCount = merchantRemainIncomeCount;
    }

    public void setMerchantTodayIncomeCount(float merchantTodayIncomeCount) {
        this.merchantTodayIncomeCount = merchantTodayIncomeCount;
    }

    public void setMerchantTotalIncomeCount(float merchantTotalIncomeCount) {
        this.merchantTotalIncomeCount = merchantTotalIncomeCount;
    }

    public void setTodayWithdrawalRecordCount(int todayWithdrawalRecordCount) {
        this.todayWithdrawalRecordCount = todayWithdrawalRecordCount;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserScoreCount(int userScoreCount) {
        this.userScoreCount = userScoreCount;
    }

    public void setUserTodayScoreCount(int userTodayScoreCount) {
        this.userTodayScoreCount = userTodayScoreCount;
    }

    public void setUserTotalScoreCount(int userTotalScoreCount) {
        this.userTotalScoreCount = userTotalScoreCount;
    }

    public void setWeChatHeadImage(String weChatHeadImage) {
        this.weChatHeadImage = weChatHeadImage;
    }

    public void setWeChatName(String weChatName) {
        this.weChatName = weChatName;
    }

    public void setWithdrawalMoney(float withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    public void setWithdrawalRecordCount(int withdrawalRecordCount) {
        this.withdrawalRecordCount = withdrawalRecordCount;
    }
}
