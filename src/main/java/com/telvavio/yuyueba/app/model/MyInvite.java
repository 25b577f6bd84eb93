/*
 * Holds one invited user's record: the invitee's id, IM user id, name, phone, head image and
 * invite time, plus a reward count, several int status flags and task finish and total counts. No
 * constructor is declared, so ints start at 0 and strings at null until the setters fill them.
 * Every field is a primitive or a String, so default serialization covers the whole object.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class MyInvite implements Serializable{
	
	private int inviteRewardCount;
	private String inviteTime;
	private String userHeadImage;
	private String userIMUserId;
	private int userId;
	/**
	 * The four userInvite status fields and userTaskFinishStatus are independent int codes;
	 * nothing here derives one from another or limits their range.
	 */
	private int userInviteFinishStatus;
	private int userInvitePublishStatus;
	private int userInviteRealNameStatus;
	private int userInviteRechargeStatus;
	private String userName;
	private String userPhoneNumber;
	/**
	 * userTaskFinishCount and userTaskTotalCount are stored separately, with no check that the
	 * finish count stays within the total, so a finish count of 5 against a total of 3 is
	 * accepted. A caller computing progress as finish / total with ints must guard against a total
	 * of 0, which throws ArithmeticException.
	 */
	private int userTaskFinishCount;
	private int userTaskFinishStatus;
	private int userTaskTotalCount;
	public int getInviteRewardCount() {
		return inviteRewardCount;
	}
	public String getInviteTime() {
		return inviteTime;
	}
	public String getUserHeadImage() {
		return userHeadImage;
	}
	public String getUserIMUserId() {
		return userIMUserId;
	}
	public int getUserId() {
		return userId;
	}
	public int getUserInviteFinishStatus() {
		return userInviteFinishStatus;
	}
	public int getUserInvitePublishStatus() {
		return userInvitePublishStatus;
	}
	public int getUserInviteRealNameStatus() {
		return userInviteRealNameStatus;
	}
	public int getUserInviteRechargeStatus() {
		return userInviteRechargeStatus;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}
	public int getUserTaskFinishCount() {
		return userTaskFinishCount;
	}
	public int getUserTaskFinishStatus() {
		return userTaskFinishStatus;
	}
	public int getUserTaskTotalCount() {
		return userTaskTotalCount;
	}
	public void setInviteRewardCount(int inviteRewardCount) {
		this.inviteRewardCount = inviteRewardCount;
	}
	public void setInviteTime(String inviteTime) {
		this.inviteTime = inviteTime;
	}
	public void setUserHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}
	public void setUserIMUserId(String userIMUserId) {
		this.userIMUserId = userIMUserId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserInviteFinishStatus(int userInviteFinishStatus) {
		this.userInviteFinishStatus = userInviteFinishStatus;
	}
	public void setUserInvitePublishStatus(int userInvitePublishStatus) {
		this.userInvitePublishStatus = userInvitePublishStatus;
	}
	public void setUserInviteRealNameStatus(int userInviteRealNameStatus) {
		this.userInviteRealNameStatus = userInviteRealNameStatus;
	}
	public void setUserInviteRechargeStatus(int userInviteRechargeStatus) {
		this.userInviteRechargeStatus = userInviteRechargeStatus;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}
	public void setUserTaskFinishCount(int userTaskFinishCount) {
		this.userTaskFinishCount = userTaskFinishCount;
	}
	public void setUserTaskFinishStatus(int userTaskFinishStatus) {
		this.userTaskFinishStatus = userTaskFinishStatus;
	}
	public void setUserTaskTotalCount(int userTaskTotalCount) {
		this.userTaskTotalCount = userTaskTotalCount;
	}
	
	
}
