/*
 * Carries five int values through plain getters and setters, with no logic between them.
 */
package com.telvavio.yuyueba.app.model;

public class CashMoneyMode {
    /**
     * All five start at 0; withdrawalMoney is an int, so it holds only whole units, unlike the
     * float amount in CashDetail.
     */
    private int countDown,novice,weekTemplateStatus,withdrawalMoney,withdrawalScoreCount;

    public int getCountDown() {
        return countDown;
    }

    public int getNovice() {
        return novice;
    }

    public int getWeekTemplateStatus() {
        return weekTemplateStatus;
    }

    public int getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public int getWithdrawalScoreCount() {
        return withdrawalScoreCount;
    }

    /**
     * Setters accept any int, negatives included, without checks.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public void setWeekTemplateStatus(int weekTemplateStatus) {
        this.weekTemplateStatus = weekTemplateStatus;
    }

    public void setWithdrawalMoney(int withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    public void setWithdrawalScoreCount(int withdrawalScoreCount) {
        this.withdrawalScoreCount = withdrawalScoreCount;
    }
}
