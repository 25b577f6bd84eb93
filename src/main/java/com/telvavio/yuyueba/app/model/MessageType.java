/*
 * Read-only description of one message category: id, name, two icon addresses, its unread count
 * and a send time. The send time is kept as display text, not parsed into a date. It has getters
 * only and appears in the list inside MessageAll.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class MessageType implements Serializable {

	private int messageClassifyId;
	private String messageClassifySmallIcon;
	private int messageNotReadCount;

	private String messageClassifyName;
	private String messageClassifyIcon;
	private String messageShowSendTime;

	public String getMessageClassifyIcon() {
		return messageClassifyIcon;
	}

	public int getMessageClassifyId() {
		return messageClassifyId;
	}

	public String getMessageClassifyName() {
		return messageClassifyName;
	}

	public String getMessageClassifySmallIcon() {
		return messageClassifySmallIcon;
	}

	public int getMessageNotReadCount() {
		return messageNotReadCount;
	}

	public String getMessageShowSendTime() {
		return messageShowSendTime;
	}
}
