/*
 * Wraps a total unread count and a list of MessageType; the total is stored as given, not summed
 * from the per-type counts.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class MessageAll implements Serializable {

	private int allNotReadCount;
	private List<MessageType> data;

	public int getAllNotReadCount() {
		return allNotReadCount;
	}

	public List<MessageType> getData() {
		return data;
	}
}
