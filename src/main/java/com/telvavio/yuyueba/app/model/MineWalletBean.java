/*
 * Mutable holder for the wallet figures of one account: score counts, merchant income totals,
 * withdrawal amounts and record counts, WeChat name and head image, real name, two int status
 * fields, and the withdrawal limits with the currently withdrawable amount. Every field has a
 * plain getter and setter that stores values as given, so no rule ties the figures together. The
 * class never checks that today's score stays within the total, or that canWithdrawScoreMoney lies
 * between the min and max limits. It does not implement Serializable.
 */
package com.telvavio.yuyueba.app.model;

public class MineWalletBean {

	private int userScoreCount;
	private int userTotalScoreCount;
	private int userTodayScoreCount;
	/**
	 * The merchant income and withdrawal amounts are float, which keeps about seven significant
	 * digits: 123456.78 stored here reads back as 123456.78125, so exact cent values are not kept
	 * once amounts grow.
	 */
	private float merchantTodayIncomeCount;
	private float merchantTotalIncomeCount;
	private float merchantRemainIncomeCount;
	private float withdrawalMoney;
	private int withdrawalRecordCount;
	private String weChatHeadImage;
	private int todayWithdrawalRecordCount;
	private String weChatName;
	private String userRealName;
	/**
	 * Both are plain int codes whose values the class neither checks nor interprets.
	 */
	private int accountTaskFinishStatus;
	private int accountIrregularities;
	/**
	 * The limits are ints while canWithdrawScoreMoney is a double, so a limit cannot hold a
	 * fraction. Any comparison between them widens the int: with a minimum of 10 and a maximum of
	 * 500, an amount of 12.5 compares as 10.0 <= 12.5 <= 500.0.
	 */
	private int canWithdrawScoreMinLimitMoney;
	private int canWithdrawScoreMaxLimitMoney;
	private double canWithdrawScoreMoney;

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
