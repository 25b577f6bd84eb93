/*
 * Exposes two invite status codes read-only. Nothing here assigns them, so they stay 0 unless
 * deserialization or reflection fills them.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class MyInviteStatus implements Serializable{
	private int userInviteRealNameStatus;
	private int userInviteRechargeStatus;
	public int getUserInviteRealNameStatus() {
		return userInviteRealNameStatus;
	}
	public int getUserInviteRechargeStatus() {
		return userInviteRechargeStatus;
	}
	
}
